/*
 * One class serves several unrelated callers, and kind is only stored. Each method casts owner to
 * the type its own caller passes, so calling a method meant for another kind throws
 * ClassCastException.
 */
package app.events

import com.telvavik.deliveryguru.data.api.models.MenuGroup

/**
 * A listener whose role is chosen by [kind], with [owner] the object it reports to:
 * 14 the categories list (owner = ui.menu.MenuFragment: a picked group closes the overlay and scrolls the menu to it),
 * 16 the banners (owner = app.banners.BannerHost), 12 the demo screen's phone field (owner = the screen).
 */
class MenuGroupListener(@JvmField val kind: Int, @JvmField val owner: Any) : widgets.PhoneTextListener {
    val fragment: Any get() = owner

    fun selectGroup(group: MenuGroup) {
        (owner as ui.menu.MenuFragment).onGroupSelected(group)
    }

    /**
     * The phone field's submit request is ignored here.
     */
    override fun onSubmitRequested() {}

    // Kind 3, Google Pay's result for the checkout presenter (owner)
    fun onPaymentResult(resultCode: Int, data: android.content.Intent?) {
        (owner as app.checkout.CheckoutPresenter).onGooglePaymentResult(resultCode, data)
    }
}
