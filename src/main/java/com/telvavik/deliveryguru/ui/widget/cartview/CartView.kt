/*
 * Shows the cart price in an animated counter, with a struck-through old price and a tinted cart
 * icon, and animates them as prices change. The presenter is built from injected components in the
 * first init block and is attached and detached with the window. setPrices, the CartContract entry
 * point, stores both prices and then takes one of three paths: hide, slide in, or update in place.
 * updatePrices formats the stored prices and removes the slide-in listener.
 */
package com.telvavik.deliveryguru.ui.widget.cartview

import app.actions.ActionRunnable
import animations.AnimationListenerAdapter
import app.cart.CartManager
import model.CheckoutResult
import cartwidget.CartAnimationCallback
import cartwidget.CartContract
import cartwidget.CartPresenter
import cartwidget.CartViewInjector
import compat.ColorHelper
import counter.CartCounter
import di.ViewComponentImpl
import pricing.PriceFormatter
import inject.ComponentOwner
import app.location.DispatchCallback
import viewinject.ViewComponentHolder
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppSchedulers
import java.math.BigDecimal

class CartView : FrameLayout, CartContract, ComponentOwner {

  private var componentHolder: ViewComponentHolder? = null
  private var injected = false
  lateinit var presenter: CartPresenter

  /**
   * Builds the presenter from the app component's cart manager and schedulers and the retained
   * activity component's lifecycle. If that lifecycle is null, checkNotNull throws
   * IllegalStateException, so the view cannot be created.
   */
  init {
    if (!injected) {
      injected = true
      val injector = generatedComponent() as CartViewInjector as ViewComponentImpl
      val appComponent = injector.appComponent
      val cartManager = appComponent.cartManagerProvider.get() as CartManager
      val schedulers = appComponent.schedulersProvider.get() as AppSchedulers
      val lifecycle = injector.activityComponent.retainedComponent().lifecycle
      checkNotNull(lifecycle)
      this.presenter = CartPresenter(cartManager, schedulers, lifecycle)
    }
  }

  private val priceView: CartCounter
  private val oldPriceView: TextView
  private val cartIcon: ImageView
  val container: ViewGroup

  /**
   * Both prices start at zero and are overwritten by every setPrices call before updatePrices
   * reads them.
   */
  var currentPrice: BigDecimal = BigDecimal.ZERO

  var oldPrice: BigDecimal = BigDecimal.ZERO
  val slideOutAnimation: Animation
  private val slideInAnimation: Animation

  /**
   * This is the only constructor, so the view needs an AttributeSet, as it gets when inflated from
   * XML.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

  init {
    View.inflate(context, R.layout.cart_view, this)

    // Each id must exist in cart_view; a null result fails the non-null assignment with a
    // NullPointerException.
    priceView = findViewById<CartCounter>(R.id.price)
    oldPriceView = findViewById<TextView>(R.id.old_price)
    cartIcon = findViewById<ImageView>(R.id.cart_icon)
    container = findViewById<ViewGroup>(R.id.container)

    // Lists the characters the counter can animate through: the ten digits, comma, period, the
    // ruble sign, three letters and a null character.
    priceView.setCharacterList(charArrayOf('1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '₽', ',', '.', 'р', 'у', 'б', '\u0000'))
    priceView.setAnimationDuration(500)

    slideOutAnimation = loadAnimation(R.anim.cart_slide_out)
    slideInAnimation = loadAnimation(R.anim.cart_slide_in)
    // Replaces any interpolator set in the XML, so the slide-in slows toward its end.
    slideInAnimation.interpolator = DecelerateInterpolator()

    // The cart price font wins over the default font. If both names are empty, the counter keeps
    // its own typeface. A name that is not an asset makes createFromAsset throw.
    val priceTypeface = resources.getString(R.string.default_cart_price_typeface)
    val defaultTypeface = resources.getString(R.string.default_typeface)
    if (!TextUtils.isEmpty(priceTypeface)) {
      priceView.typeface = Typeface.createFromAsset(context.assets, priceTypeface)
    } else if (!TextUtils.isEmpty(defaultTypeface)) {
      priceView.typeface = Typeface.createFromAsset(context.assets, defaultTypeface)
    }
  }

  override fun setPrices(result: CheckoutResult) {
    currentPrice = result.price
    oldPrice = result.oldPrice

    // The prices are compared with compareTo, so a price of 0.00 counts as zero here. This path
    // handles a price that falls to zero or below while the counter is shown.
    if (currentPrice <= BigDecimal.ZERO && priceView.getVisibility() == View.VISIBLE) {
      // The runnable runs at once or only after the old-price hide animation ends.
      val finishAnimationRunnable = ActionRunnable(29, this)
      if (oldPriceView.getVisibility() == View.VISIBLE) {
        oldPriceView.setVisibility(View.GONE)
        val anim = loadAnimation(R.anim.cart_old_price_hide)
        anim.setAnimationListener(AnimationListenerAdapter(DispatchCallback(12, finishAnimationRunnable)))
        container.startAnimation(anim)
      } else {
        finishAnimationRunnable.run()
      }
    } else if (currentPrice > BigDecimal.ZERO && priceView.getVisibility() != View.VISIBLE) {
      priceView.setVisibility(View.VISIBLE)
      // This must come before the listener is set below, because updatePrices clears the slide-in
      // listener.
      updatePrices(false)

      // Example: old 500 and current 400 attach the INITIAL_STATE callback. Old 0, or old 300 with
      // current 400, leave the slide-in without a listener.
      if (oldPrice > BigDecimal.ZERO) {
        if (oldPrice > currentPrice) {
          slideInAnimation.setAnimationListener(AnimationListenerAdapter(CartAnimationCallback(this, INITIAL_STATE)))
        }
      }
      container.startAnimation(slideInAnimation)
    } else {
      // Every other case lands here, including a zero price while hidden. The old price fades in
      // with an icon bounce only when it first becomes visible, and stays visible without
      // replaying afterward.
      if (oldPrice > BigDecimal.ZERO && oldPrice > currentPrice) {
        if(oldPriceView.getVisibility() != View.VISIBLE) {
          oldPriceView.setVisibility(View.VISIBLE)
          oldPriceView.startAnimation(loadAnimation(R.anim.cart_old_price_show))
          container.startAnimation(loadAnimation(R.anim.cart_icon_bounce))
        }
      } else {
        oldPriceView.setVisibility(View.GONE)
      }
      updatePrices(true)
    }
  }

  /**
   * Outside the layout editor, each attach is matched by a detach of the same view.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (!isInEditMode) {
      presenter.attach(this)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    if (!isInEditMode) {
      presenter.detach(this)
    }
  }

  /**
   * AnimationUtils inflates a new Animation on each call. That is why the one-off animations are
   * loaded per use, while the slide animations are loaded once.
   */
  fun loadAnimation(anim: Int): Animation {
    return AnimationUtils.loadAnimation(context, anim)
  }

  fun updatePrices(animate: Boolean) {
    val context = getContext()

    val oldPriceText = PriceFormatter.format(context, oldPrice)
    val newPriceText = PriceFormatter.format(context, currentPrice)
    val span = SpannableString(oldPriceText)
    // The old price text is set even when its view is hidden, so it is ready when shown.
    span.setSpan(StrikethroughSpan(), 0, span.length - 1, 0)
    oldPriceView.text = span
    // Example: a price of 0 gets cart_price_down and 12.50 gets cart_price_up.
    cartIcon.setColorFilter(ColorHelper.getColor(context, if (currentPrice > BigDecimal.ZERO) R.color.cart_price_up else R.color.cart_price_down))
    priceView.setValue(newPriceText, animate)
    // Keeps the INITIAL_STATE callback from carrying over to a later slide-in that has no higher
    // old price.
    slideInAnimation.setAnimationListener(null)
  }

  /**
   * Creates one ViewComponentHolder per view on first use and delegates to it afterward.
   */
  override fun generatedComponent(): Any {
    if (componentHolder == null) {
      componentHolder = ViewComponentHolder(this)
    }
    return componentHolder!!.generatedComponent()
  }

  companion object {

    const val INITIAL_STATE = 0
  }
}
