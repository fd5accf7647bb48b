package app.checkout

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.databinding.ActivityCheckoutBinding
import app.dialog.DialogBuilder
import app.ui.menu.DialogButtonAction
import app.filters.ResponseFilter
import app.repository.RepositoryCallback
import app.rx.RxFunction
import app.section.SectionBinding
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
import androidx.core.widget.TextViewCompat

/**
 * One listener class serves several checkout buttons. kind selects the action, and any value above
 * 6 opens the delivery address screen.
 */
class CheckoutClickListener(val activity: CheckoutActivity, val kind: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        val defaultDelivery = false
        val checkout = activity
        when (kind) {
            0 -> {
                val launcher = checkout.activityLauncher
                val intent = Intent(launcher.activity as BaseActivity, PaymentMethodActivity::class.java)
                (launcher.paymentLauncher as ActivityResultLauncher<Intent>).launch(intent)
                // Remember the section position to scroll back to
                launcher.scrollTarget = (((launcher.binding as ActivityCheckoutBinding).paymentSection as SectionBinding).linearRoot as LinearLayout).bottom
            }
            1 -> {
                val helper = checkout.snackbarHelper
                val builder = DialogBuilder(checkout)
                builder.iconResId = 2131165427
                builder.setTitle(2131886124)
                builder.addButton(2131886279, DialogButtonAction.NO_ACTION)
                // The second button runs CheckoutNavigationAction kind 7, which opens the order
                // type screen.
                builder.addButton(2131886243, CheckoutNavigationAction(checkout, 7))
                helper.show(builder.build())
            }
            2 -> {
                // Choosing a time needs a shipping type. Without one, only a toast is shown.
                if (AppSettings.orderDetails.shippingType == null) {
                    Toast.makeText(checkout, 2131886656, Toast.LENGTH_SHORT).show()
                } else {
                    // IS_DELIVERY is true only for ShippingType.DELIVERY. Every other shipping
                    // type passes false.
                    val isDelivery = if (AppSettings.orderDetails.shippingType == ShippingType.DELIVERY) true else defaultDelivery
                    val bundle = Bundle()
                    bundle.putBoolean("IS_DELIVERY", isDelivery)
                    val dialog = TimeChooseDialog()
                    dialog.arguments = bundle
                    dialog.show(checkout.supportFragmentManager, "timeChooseDialog")
                }
            }
            3 -> {
                // The current form values reach the presenter before validation, so the checks
                // below read up-to-date order details.
                checkout.presenter().onFormChanged(checkout.formData())
                // Every missing field is collected instead of stopping at the first one, so all
                // errors are shown and logged together.
                val list = ArrayList<String>()
                val details = AppSettings.orderDetails
                if (details.shippingType == null) {
                    checkout.showShippingError(true)
                    list.add("delivery")
                }
                if (details.paymentMethod == null) {
                    checkout.showPaymentError(true)
                    list.add("payment")
                }
                val method = AppSettings.orderDetails.shippingType
                // A delivery time is required only when the region's method for the chosen
                // shipping type has order-on-time enabled and as soon as possible is not selected.
                val time = if (method != null) checkout.region?.getShippingMethod(method)?.orderOnTime else null
                if (time != null && time.enabled) {
                    val currentDetails = AppSettings.orderDetails
                    if (!checkout.isAsSoonAsPossible() && currentDetails.desiredAt == null) {
                        TextViewCompat.setTextAppearance((checkout.binding.timeLayout as LayoutTimeBinding).timeShipping as TextView, 2131951954)
                        list.add("delivery time")
                    }
                }
                if (list.isEmpty()) {
                    // Form is valid: place the order
                    val presenter = checkout.presenter()
                    (presenter.view as CheckoutView).showProgress()
                    // The region for the selected id is fetched, mapped and filtered, then the
                    // submitter steps 0, 1 and 2 are chained in that order.
                    val submitter = presenter.orderSubmitter
                    val repository = submitter.repository
                    val regionId = AppSettings.regionId
                    val regionSingle = com.bumptech.glide.ServerCalls.withApiErrors(repository.api.fetchRegion(regionId))
                    val repositoryCallback = RepositoryCallback(repository, 5)
                    val mapper = RxFunction(repositoryCallback, 4)
                    val mapped = U6.b_2(regionSingle, mapper, 1)
                    val filter = ResponseFilter(26, false)
                    val filtered = U6.e_2(mapped, filter, 1)
                    val firstStep = SubmitterCallback(submitter, 0)
                    val firstConsumer = ConsumerAdapter(firstStep, 10)
                    val firstStage = U6.e_2(filtered, firstConsumer, 0)
                    val secondStep = SubmitterCallback(submitter, 1)
                    val secondConsumer = ConsumerAdapter(secondStep, 11)
                    val secondStage = U6.e_2(firstStage, secondConsumer, 0)
                    val thirdStep = SubmitterCallback(submitter, 2)
                    val thirdConsumer = ConsumerAdapter(thirdStep, 12)
                    val single = U6.e_2(secondStage, thirdConsumer, 0)
                    // The chain is set to the io scheduler, and the observer is wrapped with
                    // mainScheduler for delivering callbacks.
                    val scheduled = single.e(AppSchedulers.io())
                    val mainScheduler = I6.b_2.a()
                    val successCallback = PresenterCallback(presenter, 0)
                    val onSuccess = ConsumerAdapter(successCallback, 2)
                    val errorCallback = PresenterCallback(presenter, 1)
                    val onError = ConsumerAdapter(errorCallback, 3)
                    val observer = P6.d_2(onSuccess, 1, onError)
                    // A NullPointerException from subscribing is rethrown unchanged. Any other
                    // Throwable is wrapped with the message "subscribeActual failed".
                    try {
                        scheduled.c(U6.g_2(observer, mainScheduler))
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
                    }
                    // The observer joins the presenter's disposables so it can be disposed with
                    // the rest.
                    presenter.disposables.a(observer)
                } else {
                    // All failed fields go into one event, joined by "; ", for example "delivery;
                    // payment; delivery time".
                    val map = LinkedHashMap<String, Any?>()
                    map.put("ErrorType", TextUtils.join("; ", list))
                    EventLogger.logEvent("checkout form validation error", map)
                }
            }
            4 -> {
                val string = App.instance.getString(2131886639)
                // Kinds 4 and 5 differ only in the string resource passed to the web view.
                checkout.startActivity(WebViewActivity.createIntent(checkout, "", string))
            }
            5 -> {
                val string = App.instance.getString(2131886270)
                checkout.startActivity(WebViewActivity.createIntent(checkout, "", string))
            }
            6 -> {
                // The summary is rebuilt after every toggle.
                checkout.isCartExpanded = !checkout.isCartExpanded
                checkout.presenter().updateSummary()
                // Only collapsing scrolls back to the top. Expanding keeps the current position.
                if (!checkout.isCartExpanded) {
                    (checkout.binding.scrollView as ScrollView).scrollTo(0, 0)
                }
            }
            else -> {
                val launcher = checkout.activityLauncher
                val intent = Intent(launcher.activity as BaseActivity, DeliveryAddressActivity::class.java)
                (launcher.addressLauncher as ActivityResultLauncher<Intent>).launch(intent)
                // Remember the section position to scroll back to
                launcher.scrollTarget = (((launcher.binding as ActivityCheckoutBinding).addressSection as SectionBinding).constraintRoot as ConstraintLayout).bottom
            }
        }
    }
}
