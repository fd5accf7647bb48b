package presenter

/** The app's presenter base under the name the checkout presenter uses. */
typealias BasePresenter<V> = app.ui.base.BasePresenter<V>
