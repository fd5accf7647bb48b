/*
 * Routes each click on the checkout screen to one action chosen by kind: opening the payment or
 * address picker for a result, warning before an order type change, showing the time picker,
 * validating and submitting the order, opening the terms or privacy page, or toggling the cart
 * summary. Kind 3 first passes the form to the presenter, then checks the shared
 * AppSettings.orderDetails. Only when no check fails does it build a chain that fetches the region
 * and runs three submitter steps in order on the io scheduler, with the presenter callbacks as the
 * result handlers. The subscription is then kept in presenter.disposables with the presenter's
 * other subscriptions.
 */
package app.checkout

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.ui.base.BaseActivity
import app.dialog.DialogBuilder
import app.ui.menu.DialogButtonAction
import app.filters.ResponseFilter
import app.repository.RepositoryCallback
import app.rx.RxFunction
import app.timechoose.TimeChooseDialog
import app.timelayout.LayoutTimeBinding
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.EventLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleSource
import androidx.core.widget.TextViewCompat
import com.telvavik.deliveryguru.R

/**
 * kind picks the branch in onClick: 0 payment, 1 order type warning, 2 time picker, 3 submit, 4
 * terms, 5 privacy, 6 cart toggle, and any other value, negatives included, opens the address
 * screen.
 */
class CheckoutClickListener(val activity: CheckoutActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val launcher = activity.activityLauncher
                val intent = Intent(launcher.activity as BaseActivity, PaymentMethodActivity::class.java)
                // The picked payment method comes back through paymentLauncher. scrollTarget is
                // set after the launch, from the payment section's current bottom edge.
                launcher.paymentLauncher.launch(intent)
                // Remember the section position to scroll back to
                launcher.scrollTarget = launcher.binding.paymentSection.linearRoot.bottom
            }
            1 -> {
                val helper = activity.snackbarHelper
                val builder = DialogBuilder(activity)
                builder.iconResId = R.drawable.ic_dialog_warning
                builder.setTitle(R.string.checkout_change_order_type_title)
                builder.addButton(R.string.cancel, DialogButtonAction.NO_ACTION)
                // Confirming runs CheckoutNavigationAction kind 7, which opens the order type
                // screen and logs that it was opened. The cancel button takes no action.
                builder.addButton(R.string.checkout_change_order_type, CheckoutNavigationAction(activity, 7))
                helper.show(builder.build())
            }
            2 -> {
                // The time picker needs an order type, because the dialog is told whether the
                // order is for delivery. Without a type, only a toast is shown.
                if (AppSettings.orderDetails.shippingType == null) {
                    Toast.makeText(activity, R.string.checkout_choose_order_type_first, Toast.LENGTH_SHORT).show()
                } else {
                    val isDelivery = AppSettings.orderDetails.shippingType == ShippingType.DELIVERY
                    val bundle = Bundle()
                    // Any non-null type other than ShippingType.DELIVERY is passed as false.
                    bundle.putBoolean("IS_DELIVERY", isDelivery)
                    val dialog = TimeChooseDialog()
                    dialog.arguments = bundle
                    dialog.show(activity.supportFragmentManager, "timeChooseDialog")
                }
            }
            3 -> {
                activity.presenter().onFormChanged(activity.formData())
                // The checks below collect every failing field instead of stopping at the first
                // one. All errors are marked at once and logged together as one event.
                val failedFields = ArrayList<String>()
                val details = AppSettings.orderDetails
                if (details.shippingType == null) {
                    activity.showShippingError(true)
                    failedFields.add("delivery")
                }
                if (details.paymentMethod == null) {
                    activity.showPaymentError(true)
                    failedFields.add("payment")
                }
                val method = AppSettings.orderDetails.shippingType
                // The time check runs only when a shipping type is chosen and the region's method
                // for that type has orderOnTime. A null region, method or setting skips the check.
                val time = if (method != null) activity.region?.getShippingMethod(method)?.orderOnTime else null
                if (time != null && time.enabled) {
                    val currentDetails = AppSettings.orderDetails
                    // A scheduled order (not as soon as possible) with no desiredAt fails the
                    // check. The time text gets the error style and "delivery time" is recorded.
                    if (!activity.isAsSoonAsPossible() && currentDetails.desiredAt == null) {
                        TextViewCompat.setTextAppearance((activity.binding.timeLayout as LayoutTimeBinding).timeShipping as TextView, R.style.TextAppearance_Checkout_Error)
                        failedFields.add("delivery time")
                    }
                }
                // With no failures the order is placed. Otherwise the names are joined for
                // logging, e.g. missing type and payment give ErrorType "delivery; payment".
                if (failedFields.isEmpty()) {
                    // Form is valid: place the order
                    val presenter = activity.presenter()
                    presenter.view.showProgress()
                    val submitter = presenter.orderSubmitter
                    val repository = submitter.repository
                    val regionId = AppSettings.regionId
                    // The region for AppSettings.regionId is fetched through withApiErrors. On
                    // success, the repository callback sees it before the response filter maps it.
                    val regionSingle = com.bumptech.glide.ServerCalls.withApiErrors(repository.api.fetchRegion(regionId))
                    val repositoryCallback = RepositoryCallback(repository, 5)
                    val mapper = RxFunction(repositoryCallback, 4)
                    val mapped = regionSingle.doOnSuccess(mapper)
                    val filter = ResponseFilter(26, false)
                    val filtered = mapped.map(filter)
                    val firstStep = SubmitterCallback(submitter, 0)
                    val firstConsumer = ConsumerAdapter(firstStep, 10)
                    // The three submitter steps run strictly one after another, and each starts
                    // from the result of the step before it. An error at any point skips the rest
                    // and goes to the error consumer.
                    val firstStage = filtered.flatMap { firstConsumer.apply(it) as SingleSource<Any> }
                    val secondStep = SubmitterCallback(submitter, 1)
                    val secondConsumer = ConsumerAdapter(secondStep, 11)
                    val secondStage = firstStage.flatMap { secondConsumer.apply(it) as SingleSource<Any> }
                    val thirdStep = SubmitterCallback(submitter, 2)
                    val thirdConsumer = ConsumerAdapter(thirdStep, 12)
                    val single = secondStage.flatMap { thirdConsumer.apply(it) as SingleSource<Any> }
                    // The whole chain is subscribed on the io scheduler. mainScheduler is handed
                    // over with the observer at subscription.
                    val scheduled = single.subscribeOn(AppSchedulers.io())
                    val mainScheduler = AndroidSchedulers.mainThread()
                    val successCallback = PresenterCallback(presenter, 0)
                    val onSuccess = ConsumerAdapter(successCallback, 2)
                    val errorCallback = PresenterCallback(presenter, 1)
                    val onError = ConsumerAdapter(errorCallback, 3)
                    val observer = P6.ConsumerSingleObserver(onSuccess, 1, onError)
                    // A NullPointerException from subscribe is rethrown unchanged. Any other
                    // Throwable is wrapped by subscribeFailure with the message "subscribeActual
                    // failed".
                    try {
                        scheduled.subscribe(U6.ObserveOnSingleObserver(observer, mainScheduler))
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
                    }
                    // The observer is added to presenter.disposables only after subscribe has
                    // returned.
                    presenter.disposables.add(observer)
                } else {
                    val params = LinkedHashMap<String, Any?>()
                    params.put("ErrorType", TextUtils.join("; ", failedFields))
                    EventLogger.logEvent("checkout form validation error", params)
                }
            }
            4 -> {
                // The terms page and the privacy page open in WebViewActivity with an empty title
                // and a URL read from string resources.
                val url = App.instance.getString(R.string.checkout_terms_url)
                activity.startActivity(WebViewActivity.createIntent(activity, "", url))
            }
            5 -> {
                val url = App.instance.getString(R.string.checkout_privacy_url)
                activity.startActivity(WebViewActivity.createIntent(activity, "", url))
            }
            6 -> {
                // The flag is flipped before updateSummary is called, so the summary is rebuilt
                // for the new state. Collapsing also scrolls the page back to the top.
                activity.isCartExpanded = !activity.isCartExpanded
                activity.presenter().updateSummary()
                if (!activity.isCartExpanded) {
                    activity.binding.scrollView.scrollTo(0, 0)
                }
            }
            else -> {
                val launcher = activity.activityLauncher
                val intent = Intent(launcher.activity as BaseActivity, DeliveryAddressActivity::class.java)
                launcher.addressLauncher.launch(intent)
                // Remember the section position to scroll back to
                launcher.scrollTarget = launcher.binding.addressSection.constraintRoot.bottom
            }
        }
    }
}
