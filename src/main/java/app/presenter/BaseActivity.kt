package app.presenter

typealias BaseActivity = app.ui.base.BaseActivity
