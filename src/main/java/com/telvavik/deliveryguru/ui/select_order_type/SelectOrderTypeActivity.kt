/*
 * Lets the user choose where an order goes on a Mapbox map: a delivery address under a centre pin
 * with an address bottom sheet, or a pickup restaurant picked from markers and shown in a
 * restaurant card sheet. The mode comes from the intent extra PARAM_MODE and defaults to NORMAL.
 * onCreate builds the view binding by hand, creates the annotation managers for zone fills, zone
 * outlines and markers, loads a map style chosen from AppSettings, wires the listeners and
 * attaches the activity to RegionSelectPresenter as its last step. From then on the presenter
 * drives the screen through DeliveryListener callbacks: zones become polygons with outline
 * polylines, markers get pin bitmaps, a loaded restaurant fills the card and recentres the camera,
 * and region events raise dialogs. onDestroy releases the observer, the marker manager and the
 * presenter, and clears the pending region id.
 */
package com.telvavik.deliveryguru.ui.select_order_type

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.animation.MapAnimationOptions.Companion.mapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.scalebar.scalebar
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse
import com.telvavik.deliveryguru.data.api.models.LocationJson
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView
import com.telvavik.deliveryguru.ui.restaurant.bottomSheetHandle
import com.telvavik.deliveryguru.ui.widget.progressBar.GradientProgressView
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Currency
import app.actions.BaseActivity
import app.actions.MapTouchListener
import app.auth.AddressSheetController
import app.address.DeliveryAddress
import app.callbacks.StateCallback
import app.colors.ContextColors
import app.common.CallbackAction
import app.common.ClickAction
import app.data.binding.OrderBinding
import app.data.sheet.AddressBottomSheetBinding
import app.delivery.AddressPanelController
import app.delivery.BackPressedHandler
import app.delivery.CameraChangeHandler
import app.delivery.DeliveryListener
import app.delivery.DialogButtonHandler
import app.delivery.MapGestureConfig
import app.delivery.gesturesPlugin
import app.delivery.MarkerImageCallback
import app.delivery.OrderMode
import app.delivery.RegionSelectPresenter
import app.delivery.RestaurantCard
import app.delivery.RestaurantCardClickListener
import app.delivery.SelectOrderTypeClickListener
import app.extensions.ActivityExtensions
import app.graphics.ColorAlpha
import app.holder.ValueHolder
import app.lifecycle.Releasable
import app.lifecycle.noop.NoOpReleasable
import timber.log.Timber
import app.map.MarkerManager
import app.permissions.PermissionCallback
import app.debug.DebugOption
import app.tasks.BackgroundTask
import app.ui.menu.AppDialogBuilder
import app.ui.menu.DialogButtonAction
import app.views.RestaurantBottomSheetBinding
import java.io.Serializable
import androidx.viewbinding.ViewBindings

/**
 * Callbacks from the presenter read lateinit fields that are assigned in onCreate, so they rely on
 * attachView being called only after all of those fields are set.
 */
class SelectOrderTypeActivity : BaseActivity(4), DeliveryListener {
    companion object {
        const val ZERO_VALUE = 0
        /**
         * getOrderMode reads this key with the literal "PARAM_MODE", so changing the value here
         * without changing that literal would make the mode always fall back to NORMAL.
         */
        const val PARAM_MODE = "PARAM_MODE"
        /**
         * onCreate reads this key with a literal string of the same text, so the two must stay
         * equal or the back arrow never appears.
         */
        const val PARAM_SHOW_BACK_ARROW = "PARAM_SHOW_BACK_ARROW"
        /**
         * Read only in onZonesLoaded, also through a literal string. It opens the region picker
         * automatically, at most once per activity instance.
         */
        const val PARAM_OPEN_REGIONS = "PARAM_OPEN_REGIONS"

        /** The map for both order types; showBack adds the back arrow. */
        @JvmStatic
        fun createIntent(context: Context, showBack: Boolean): Intent =
            Intent(context, SelectOrderTypeActivity::class.java).putExtra(PARAM_SHOW_BACK_ARROW, showBack)

        /** The map for the cart's order type (a delivery address or a pickup restaurant), with the back arrow. */
        @JvmStatic
        fun placeIntent(activity: Activity, saveChanges: Boolean, fromCart: Boolean, currentDeliveryType: OrderMode): Intent =
            createIntent(activity, true).putExtra(PARAM_MODE, currentDeliveryType)
    }

    /**
     * Obtained from the injected activity component in onCreate, and detached and destroyed in
     * onDestroy.
     */
    lateinit var presenter: RegionSelectPresenter
    lateinit var binding: OrderBinding
    /**
     * Nullable. While it is null, onItemsLoaded loads no pin bitmaps, onRestaurantLoaded
     * highlights no marker and onCleared deletes no markers.
     */
    var markerController: MarkerManager? = null
    /**
     * Holds the zone fills, and polylineManager holds their outlines. Both are emptied at the
     * start of onGeoZonesLoaded and in onCleared, so zones from earlier responses never stack up.
     */
    lateinit var polygonManager: PolygonAnnotationManager
    lateinit var polylineManager: PolylineAnnotationManager
    /**
     * Its isShown flag and its behaviour's peekHeight decide the bottom camera padding in
     * moveCamera and onPositionSelected.
     */
    lateinit var restaurantCard: RestaurantCard
    /**
     * Set in onCreate as hidden and hideable in PICKUP mode and as collapsed and not hideable
     * otherwise. onItemsLoaded later changes its peek height.
     */
    lateinit var addressBottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var addressView: AddressSheetController
    /**
     * Created in onCreate with collision checks turned off, and destroyed in onDestroy.
     */
    lateinit var markerManager: PointAnnotationManager
    var backgroundTask: BackgroundTask? = null
    /** The address sheet's pending reset after the restaurant card went (AddressPanelController). */
    var resetSelectionJob: kotlinx.coroutines.Job? = null

    var wasShown = false
    var isLoaded = false
    /**
     * Set before the automatic click in onZonesLoaded, so later zone loads do not reopen the
     * region picker.
     */
    var regionsOpened = false

    /**
     * Keeps the last address passed to onItemSelected, both from the presenter and from the
     * address result in onActivityResult.
     */
    val addressHolder = ValueHolder(29, false)
    val defaultListener: NoOpReleasable = NoOpReleasable.INSTANCE
    /**
     * Starts as a shared no-op so it always holds a Releasable. onCreate replaces it with the
     * lifecycle observer, which onDestroy releases.
     */
    var listener: Releasable = defaultListener

    /**
     * The order of steps matters: the binding and setContentView come first, then the controllers
     * that take views from the binding, and presenter.attachView comes last so callbacks find
     * every field set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the generated component is not an
        // ActivityComponent.
        presenter = (generatedComponent() as app.inject.ActivityComponent).regionSelectPresenter()

        // Builds the exception that names the missing view by its resource entry name, so a layout
        // mismatch shows which id is gone.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Builds the screen binding, failing on the first required view that is absent
        val view = layoutInflater.inflate(2131492926, null, false)
        // findChildViewById returns null when no descendant has the id, which the elvis turns into
        // the exception. A view of the wrong class fails earlier, with ClassCastException from the
        // cast.
        val acceptButton = ViewBindings.findChildViewById(view, 2131296271) as MaterialButton?
            ?: throw missingView(view, 2131296271)
        val acceptRestaurantButton = ViewBindings.findChildViewById(view, 2131296273) as MaterialButton?
            ?: throw missingView(view, 2131296273)
        // The address sheet is looked up first, and its own fields are then searched inside it
        // rather than from the root.
        val sheetView = ViewBindings.findChildViewById<View>(view, 2131296341)
            ?: throw missingView(view, 2131296341)
        val sheetRoot = sheetView as NestedScrollView
        val addressButton = ViewBindings.findChildViewById(sheetView, 2131296342) as ConstraintLayout?
            ?: throw missingView(sheetView, 2131296342)
        val commentView = ViewBindings.findChildViewById(sheetView, 2131296503) as TextInputEditText?
            ?: throw missingView(sheetView, 2131296503)
        val entrance = ViewBindings.findChildViewById(sheetView, 2131296639) as TextInputEditText?
            ?: throw missingView(sheetView, 2131296639)
        val entranceIntercomContainer = ViewBindings.findChildViewById(sheetView, 2131296641) as LinearLayout?
            ?: throw missingView(sheetView, 2131296641)
        val flat = ViewBindings.findChildViewById(sheetView, 2131296669) as TextInputEditText?
            ?: throw missingView(sheetView, 2131296669)
        val floor = ViewBindings.findChildViewById(sheetView, 2131296674) as TextInputEditText?
            ?: throw missingView(sheetView, 2131296674)
        val hintView = ViewBindings.findChildViewById(sheetView, 2131296712) as TextView?
            ?: throw missingView(sheetView, 2131296712)
        val intercom = ViewBindings.findChildViewById(sheetView, 2131296745) as TextInputEditText?
            ?: throw missingView(sheetView, 2131296745)
        val nameView = ViewBindings.findChildViewById(sheetView, 2131296874) as AppCompatTextView?
            ?: throw missingView(sheetView, 2131296874)
        val progressView = ViewBindings.findChildViewById(sheetView, 2131297007) as GradientProgressView?
            ?: throw missingView(sheetView, 2131297007)
        // The sheet root is passed twice. The same view serves as the binding root and as the
        // addressBottomSheet view that BottomSheetBehavior.from uses later.
        val addressBottomSheet = AddressBottomSheetBinding(
            sheetRoot, sheetRoot, addressButton, commentView, entrance,
            entranceIntercomContainer, flat, floor, hintView, intercom, nameView,
            progressView, 5
        )
        val backButton = ViewBindings.findChildViewById(view, 2131296381) as ImageView?
            ?: throw missingView(view, 2131296381)
        val buttonsContainer = ViewBindings.findChildViewById(view, 2131296409) as LinearLayoutCompat?
            ?: throw missingView(view, 2131296409)
        val root = view as ConstraintLayout
        // These two containers are only checked to exist. Their views are not kept anywhere.
        if (ViewBindings.findChildViewById(view, 2131296528) as CoordinatorLayout? == null) {
            throw missingView(view, 2131296528)
        }
        if (ViewBindings.findChildViewById(view, 2131296677) as FrameLayout? == null) {
            throw missingView(view, 2131296677)
        }
        val mapView = ViewBindings.findChildViewById(view, 2131296789) as MapView?
            ?: throw missingView(view, 2131296789)
        val myLocationButton = ViewBindings.findChildViewById(view, 2131296872) as MaterialButton?
            ?: throw missingView(view, 2131296872)
        val pinView = ViewBindings.findChildViewById(view, 2131296984) as ImageView?
            ?: throw missingView(view, 2131296984)
        val regionButton = ViewBindings.findChildViewById(view, 2131297028) as MaterialButton?
            ?: throw missingView(view, 2131297028)
        val restaurantSheetView = ViewBindings.findChildViewById<View>(view, 2131297040)
            ?: throw missingView(view, 2131297040)
        val restaurantSheetRoot = restaurantSheetView as ConstraintLayout
        val restaurantView = ViewBindings.findChildViewById(restaurantSheetView, 2131297042) as RestaurantView?
            ?: throw missingView(restaurantSheetView, 2131297042)
        val restaurantBottomSheet = RestaurantBottomSheetBinding(restaurantSheetRoot, 27, restaurantView)
        val restaurantLoadingIndicator = ViewBindings.findChildViewById(view, 2131297041) as ProgressBar?
            ?: throw missingView(view, 2131297041)
        val skipAddressButton = ViewBindings.findChildViewById(view, 2131297115) as AppCompatButton?
            ?: throw missingView(view, 2131297115)

        // The root layout is passed twice, as the binding root and as a second constructor
        // argument. The restaurant sheet binding from the lines above is passed in whole.
        binding = OrderBinding(
            root, acceptButton, acceptRestaurantButton, addressBottomSheet, backButton,
            buttonsContainer, root, mapView, myLocationButton, pinView, regionButton,
            restaurantBottomSheet, restaurantLoadingIndicator, skipAddressButton
        )
        setContentView(root)

        // The controller gets the sheet's address button, name and progress views, the accept
        // button and the five entrance, intercom, floor, flat and comment fields, so binding an
        // address updates them all from one place.
        addressView = AddressSheetController(
            binding.addressBottomSheet.addressButton,
            binding.addressBottomSheet.nameView,
            binding.addressBottomSheet.progressView,
            binding.acceptButton,
            binding.addressBottomSheet.entrance,
            binding.addressBottomSheet.intercom,
            binding.addressBottomSheet.floor,
            binding.addressBottomSheet.flat,
            binding.addressBottomSheet.commentView
        )

        binding.mapView.scalebar.enabled = false

        binding.mapView.getMapboxMap().gesturesPlugin(MapGestureConfig.DEFAULT)

        polygonManager = binding.mapView.annotations.createPolygonAnnotationManager()
        polylineManager = binding.mapView.annotations.createPolylineAnnotationManager()
        markerManager = binding.mapView.annotations.createPointAnnotationManager()
        // With overlap allowed and placement ignored, every marker icon is drawn even where icons
        // collide, instead of Mapbox hiding some of them by collision detection.
        markerManager.iconAllowOverlap = true
        markerManager.iconIgnorePlacement = true

        // Map style depends on the map server and the map language (debug settings)
        val style = when {
            // Worked cases: "stage" with "english" gives map_style_stage.json; "production" with
            // "english", or "stage" with any language other than the two listed, falls through to
            // map_style.json.
            AppSettings.env == "production" && AppSettings.mapPrimaryLanguage == "arabic" -> "asset://map_style_arabic.json"
            AppSettings.env == "stage"      && AppSettings.mapPrimaryLanguage == "english" -> "asset://map_style_stage.json"
            AppSettings.env == "stage"      && AppSettings.mapPrimaryLanguage == "arabic"  -> "asset://map_style_arabic_stage.json"
            else                                                                  -> "asset://map_style.json"
        }
        Timber.d("using map style $style")
        binding.mapView.getMapboxMap().loadStyleUri(style, com.mapbox.maps.StyleLoadedCallback(3, this))

        // Two mutable flags shared by the camera change listener and, for cameraRef, the lifecycle
        // observer, so the two can see each other's changes.
        val cameraRef = kotlin.jvm.internal.Ref.BooleanRef()
        val centerRef = kotlin.jvm.internal.Ref.BooleanRef()
        binding.mapView.setOnTouchListener(MapTouchListener(2, this))
        binding.mapView.getMapboxMap().addOnCameraChangeListener(CameraChangeHandler(cameraRef, centerRef, this))
        // The Releasable returned here is stored so onDestroy can release the observer.
        listener = ActivityExtensions.observe(this, StateCallback(1, cameraRef))
        android.support.v4.media.session.Helpers.addBackPressedCallback(onBackPressedDispatcher, this, true, BackPressedHandler(this, 1))

        // Without extras, or with the flag false, the back button keeps its layout visibility and
        // gets no click listener.
        if ((intent != null) && (intent.extras != null)) {
            val showBack = intent.extras!!.getBoolean("PARAM_SHOW_BACK_ARROW", false)
            if (showBack) {
                binding.backButton.visibility = View.VISIBLE
                binding.backButton.setOnClickListener(SelectOrderTypeClickListener(this, 0))
            }
        }

        // Only PICKUP hides the centre pin. NORMAL and DELIVERY both show it, because any mode
        // other than PICKUP takes the visible branch.
        binding.pinView.visibility = if (getOrderMode() != OrderMode.PICKUP) View.VISIBLE else View.GONE
        // The entrance and intercom row shows only when the app currency is RUB or KGS.
        binding.addressBottomSheet.entranceIntercomContainer.visibility =
            if (listOf(Currency.RUB, Currency.KGS).contains(AppSettings.currency)) View.VISIBLE else View.GONE

        addressBottomSheetBehavior = BottomSheetBehavior.from(binding.addressBottomSheet.addressBottomSheet)
        if (getOrderMode() == OrderMode.PICKUP) {
            // isHideable is set to true before the state is set to STATE_HIDDEN, because a sheet
            // that is not hideable does not take the hidden state.
            addressBottomSheetBehavior.isHideable = true
            addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            binding.acceptButton.visibility = View.GONE
        } else {
            addressBottomSheetBehavior.isHideable = false
            addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // The pickup flag is worked out once here from the intent. The card does not follow any
        // later change of the mode.
        restaurantCard = RestaurantCard(
            binding,
            getOrderMode() == OrderMode.PICKUP,
            AddressPanelController(this),
        )

        binding.addressBottomSheet.addressButton.setOnClickListener(SelectOrderTypeClickListener(this, 1))
        binding.acceptButton.setOnClickListener(SelectOrderTypeClickListener(this, 2))

        // Both accept buttons read the same boolean resource, so their caps style always matches.
        binding.acceptButton.isAllCaps = resources.getBoolean(2130968578)
        binding.acceptRestaurantButton.isAllCaps = resources.getBoolean(2130968578)

        // Shown only when integration is off. The listener is attached either way.
        binding.skipAddressButton.visibility = if (!AppSettings.isIntegrationEnabled) View.VISIBLE else View.GONE
        binding.skipAddressButton.setOnClickListener(SelectOrderTypeClickListener(this, 3))
        binding.myLocationButton.setOnClickListener(SelectOrderTypeClickListener(this, 4))

        val backColor: Int = ContextColors.getColor(this, 2131034112)
        // The progress gradient runs from the colour to the same colour at alpha 0, which fades it
        // out at its end.
        val transparentColor: Int = ColorAlpha.withAlpha(backColor, 0)
        val progress: GradientProgressView = binding.addressBottomSheet.progressView
        progress.startColor = backColor
        progress.endColor = transparentColor
        // The stroke is 9 dp turned into pixels with the system density. For example, a density of
        // 2.0 gives an 18 px stroke.
        progress.setStrokeWidth(9 * Resources.getSystem().displayMetrics.density)
        val cardView: RestaurantView = binding.restaurantBottomSheet.restaurantView
        cardView.binding.bottomSheetHandle.visibility = View.VISIBLE

        // registerForActivityResult must run before the activity reaches STARTED, which is why the
        // launcher is created and launched here in onCreate. The request is made on every
        // creation.
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionCallback(3, false)).launch("android.permission.POST_NOTIFICATIONS")
        presenter.attachView(this)
    }

    /**
     * Fills the card's pickup point and view from the server data, sizes the sheet, sets up the
     * accept button, then highlights the matching marker and eases the camera to the restaurant.
     */
    override fun onRestaurantLoaded(restaurant: RestaurantFromServer) {
        Timber.d("onRestaurantLoaded")
        restaurantCard.state = 2
        restaurantCard.isShown = true
        val pickupPoint = restaurantCard.pickupPoint
        pickupPoint.id = restaurant.id
        pickupPoint.name = restaurant.name
        pickupPoint.landmark = restaurant.landmark
        pickupPoint.workingHours = restaurant.openingHours
        pickupPoint.region = restaurant.regionId
        val cardBinding = restaurantCard.binding
        cardBinding.restaurantBottomSheet.restaurantView.visibility = View.VISIBLE
        val restaurantSheet = cardBinding.restaurantBottomSheet
        // Only each image's main URL is carried into the card model.
        val images = restaurant.images.map { image -> Restaurant.Image(image.mainUrl) }
        restaurantSheet.restaurantView.setData(
            Restaurant(
                restaurant.id,
                restaurant.isPickupAvailable,
                restaurant.name,
                restaurant.phone,
                restaurant.address,
                restaurant.landmark,
                restaurant.coordinates,
                restaurant.openingHours,
                restaurant.description,
                images
            )
        )
        // The sheet must be measured before measuredHeight is read. Otherwise the peek height
        // would come from a stale or zero measurement. It is as wide as the screen, and as tall
        // as its content.
        restaurantSheet.root.measure(
            View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val behavior = restaurantCard.behavior
        // The peek height is set from the content just measured above. moveCamera, reached further
        // down through onPositionChanged, reads this height for the bottom padding, so it must be
        // set before the camera moves.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.peekHeight = restaurantSheet.restaurantView.binding.contentLayout.measuredHeight
        Timber.d("peekHeight = ${behavior.peekHeight} ${restaurantSheet.restaurantView.binding.contentLayout.measuredHeight}")
        val acceptButton = cardBinding.acceptRestaurantButton
        acceptButton.visibility = View.VISIBLE
        // The button stays visible when pickup is unavailable, but it is disabled.
        acceptButton.isEnabled = restaurant.isPickupAvailable
        // When the restaurant has no coordinates, the pickup point keeps whatever location it had
        // before.
        restaurant.coordinates?.let { location ->
            pickupPoint.location = LocationJson(location.latitude, location.longitude)
        }
        acceptButton.setText(2131886683)
        acceptButton.setOnClickListener(RestaurantCardClickListener(restaurantCard, 1))
        cardBinding.restaurantLoadingIndicator.visibility = View.GONE
        restaurantCard.panelController.setCardVisible(true)

        // clearSelection runs before the lookup result is used, so at most one marker stays
        // selected, even when the restaurant id has no annotation.
        val coordinates = restaurant.coordinates
        if (coordinates != null) {
            val controller = markerController
            if (controller != null) {
                val annotation = controller.annotationsById[restaurant.id]
                controller.clearSelection()
                if (annotation != null) {
                    controller.selectedAnnotation = annotation
                    // The selected icon name is the normal icon name with a "selected_" prefix.
                    // The bottom anchor puts the pin's tip on the coordinate, and update pushes
                    // the changed annotation to the map.
                    annotation.iconImage = "selected_" + MarkerManager.iconName(annotation)
                    annotation.iconAnchor = IconAnchor.BOTTOM
                    controller.annotationManager.update(annotation)
                }
            }
            // Eases to zoom 10, padded by the peek height just set, so the restaurant ends up
            // above the card.
            onPositionChanged(coordinates.latitude, coordinates.longitude)
        }
    }

    override fun resolveLocationSettings(option: DebugOption) {
        // The same request code is matched in onActivityResult, where a RESULT_OK answer leads to
        // presenter.retryLocation.
        option.resolve(this, 4687)
    }

    override fun onZonesLoaded(zones: ArrayList<Region>?, isEnabled: Boolean) {
        // The click listener is attached even while the button is hidden, and the zones may be
        // null.
        binding.regionButton.visibility = if (isEnabled) View.VISIBLE else View.GONE
        binding.regionButton.setOnClickListener(ClickAction(this, 24, zones))

        if (regionsOpened.not()) {
            // The extra is checked only until it has fired once. callOnClick runs the listener
            // just set above without any touch.
            if (intent.getBooleanExtra("PARAM_OPEN_REGIONS", false)) {
                regionsOpened = true
                binding.regionButton.callOnClick()
            }
        }
    }

    override fun onRegionRemoved(region: Region) {
        // Each region dialog is built with AppDialogBuilder and shown through the inherited
        // dialogsController: a dismiss button plus one action button that carries the region or a
        // handler.
        val dialogs = dialogsController
        val builder = AppDialogBuilder(this@SelectOrderTypeActivity)
        builder.iconResId = 2131165427
        builder.setTitle(2131886615)
        builder.addButton(2131886279, DialogButtonAction.DISMISS)
        builder.addButton(2131886211, CallbackAction(this, 19, region))
        dialogs.show(builder.build())
    }

    override fun onRegionSelected(region: Region) {
        val dialogs = dialogsController
        val builder = AppDialogBuilder(this@SelectOrderTypeActivity)
        builder.iconResId = 2131165447
        builder.message = getString(2131886371, region.name)
        builder.buttonsMode = 2
        builder.addButton(2131886244, DialogButtonAction.DISMISS)
        builder.addButton(2131886199, DialogButtonHandler(this, 1))
        dialogs.show(builder.build())
    }

    override fun onLoaded() {
        // An information dialog with a title and a single dismiss button.
        val dialogs = dialogsController
        val builder = AppDialogBuilder(this@SelectOrderTypeActivity)
        builder.iconResId = 2131165394
        builder.setTitle(2131886666)
        builder.addButton(2131886539, DialogButtonAction.DISMISS)
        dialogs.show(builder.build())
    }

    override fun onRefreshed() {
        // Gives only a long toast. The map is not changed here.
        Toast.makeText(this, 2131886207, Toast.LENGTH_LONG).show()
    }

    override fun onLoading() {
        // Loading and failure states are left entirely to the restaurant card.
        restaurantCard.showLoading()
    }

    override fun onRequestFailed(e: Throwable) {
        restaurantCard.showError()
    }

    override fun onPositionSelected(latitude: Double, longitude: Double) {
        // Uses the same padding rule as moveCamera but jumps with setCamera instead of animating.
        // For example, with the card shown at a 600 px peek, the centre shifts up into the 600 px
        // above the sheet; with the card hidden, the padding is 0.
        val bottomPadding = if (restaurantCard.isShown) {
            restaurantCard.behavior.peekHeight
        } else {
            0
        }
        Timber.d("bottomPadding = $bottomPadding")
        val cameraOptions = CameraOptions.Builder()
            .padding(EdgeInsets(0.0, 0.0, bottomPadding.toDouble(), 0.0))
            .center(Point.fromLngLat(longitude, latitude))
            .zoom(10.0)
            .build()
        binding.mapView.getMapboxMap().setCamera(cameraOptions)
    }

    override fun onReset() {
        val intent = Intent(this@SelectOrderTypeActivity, MenuActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the task, so Back from the menu does not
        // return to this map. finish also ends this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun onMessage(regionName: String?) {
        // onMessage and onTitle build the same two-button dialog and differ only in the message
        // string and the handler passed to the second button.
        val dialogs = dialogsController
        val builder = AppDialogBuilder(this@SelectOrderTypeActivity)
        builder.iconResId = 2131165427
        builder.message = getString(2131886212, regionName)
        builder.addButton(2131886279, DialogButtonAction.DISMISS)
        builder.addButton(2131886238, DialogButtonHandler(this, 0))
        dialogs.show(builder.build())
    }

    override fun onTitle(regionName: String?) {
        val dialogs = dialogsController
        val builder = AppDialogBuilder(this@SelectOrderTypeActivity)
        builder.iconResId = 2131165427
        builder.message = getString(2131886619, regionName)
        builder.addButton(2131886279, DialogButtonAction.DISMISS)
        builder.addButton(2131886238, DialogButtonHandler(this, 2))
        dialogs.show(builder.build())
    }

    override fun onLoadFailed(throwable: Throwable) {
        // Shows the error with a retry-style callback that carries the throwable and this
        // activity.
        errorsController.showError(throwable, getString(2131886150), false, CallbackAction(throwable, 18, this))
    }

    override fun onPositionChanged(latitude: Double, longitude: Double) {
        // Both moves animate through moveCamera: zoom 10 for a chosen position, and zoom 15 for a
        // device location update.
        moveCamera(latitude, longitude, 10.0)
    }

    override fun onLocationUpdated(latitude: Double, longitude: Double) {
        moveCamera(latitude, longitude, 15.0)
    }

    override fun onItemSelected(address: DeliveryAddress) {
        // Binds the views first, then stores the address, so the holder always matches what the
        // sheet shows.
        addressView.bind(address)
        addressHolder.value = address
    }

    override fun showRegionName(name: String?) {
        binding.regionButton.text = name
    }

    /**
     * An empty list gives the shorter 104 dp peek and the other hint, and returns before any image
     * loading. A non-empty list uses 120 dp and requests two bitmaps per marker, so three markers
     * lead to six Glide loads.
     */
    override fun onItemsLoaded(markers: List<RestaurantMarker>) {
        if (markers.isEmpty()) {
            binding.addressBottomSheet.hintView.setText(2131886650)
            addressBottomSheetBehavior.peekHeight = com.bumptech.glide.Dimensions.dpToPx(104)
            return
        }
        binding.addressBottomSheet.hintView.setText(2131886651)
        addressBottomSheetBehavior.peekHeight = com.bumptech.glide.Dimensions.dpToPx(120)
        val controller = markerController
        if (controller != null) {
            for (marker in markers) {
                val selectedPinUrl = marker.selectedPinUrl
                val onSelectedPinLoaded = MarkerImageCallback(controller, marker, 0)
                // Each load has its own error drawable, so a failing URL still delivers a bitmap
                // to the callback. The last argument of MarkerImageCallback tells the selected pin
                // from the plain pin.
                Glide.with(controller.context)
                    .asBitmap()
                    .error(2131165457)
                    .load(selectedPinUrl)
                    .into(onSelectedPinLoaded)

                val pinUrl = marker.pinUrl
                val onPinLoaded = MarkerImageCallback(controller, marker, 1)
                Glide.with(controller.context)
                    .asBitmap()
                    .error(2131165456)
                    .load(pinUrl)
                    .into(onPinLoaded)
            }
        }
    }

    override fun onGeoZonesLoaded(response: GeoZonesResponse) {
        // Both managers are emptied first, so a new response replaces the drawn zones instead of
        // adding to them.
        polygonManager.deleteAll()
        polylineManager.deleteAll()

        val fillColor = ContextColors.getColor(this, 2131034223)
        val fillOutLineColor = ContextColors.getColor(this, 2131034222)

        for (zone in response.zones) {
            // Each entry of zone.polygon is one ring. GeoJSON treats the first ring as the outer
            // boundary and any further rings as holes, and Point.fromLngLat takes longitude before
            // latitude.
            val polygons = mutableListOf<MutableList<Point>>()

            for (coordinates in zone.polygon) {
                val points = coordinates.map { point ->
                    Point.fromLngLat(point.longitude, point.latitude)
                }

                polygons.add(points.toMutableList())
            }

            val polygon = Polygon.fromLngLats(polygons)
            val options = PolygonAnnotationOptions()
                .withGeometry(polygon)
                .withFillColor(fillColor)
                .withFillOutlineColor(fillOutLineColor)

            polygonManager.create(options)

            // Each ring is also drawn as its own 2.0-wide outline. A zone with an outer ring and
            // one hole gives one polygon annotation and two polylines.
            for (coordinates in zone.polygon) {
                val points = coordinates.map { point ->
                    Point.fromLngLat(point.longitude, point.latitude)
                }

                val geometry = LineString.fromLngLats(points)

                val polylineOptions = PolylineAnnotationOptions()
                    .withGeometry(geometry)
                    .withLineWidth(2.0)
                    .withLineColor(fillOutLineColor)
                polylineManager.create(polylineOptions)
            }
        }
    }

    override fun onCleared() {
        // Removes zones and markers before loadRestaurants asks the presenter again, with the
        // banner flag set to true.
        polygonManager.deleteAll()
        polylineManager.deleteAll()
        markerController?.let { controller -> controller.annotationManager.deleteAll() }
        loadRestaurants(true)
    }

    /**
     * Shared by onPositionChanged and onLocationUpdated. It pads the bottom by the card's peek
     * height while the card is shown, so the target sits above the sheet, and eases there over 2.5
     * seconds.
     */
    fun moveCamera(lat: Double, lng: Double, zoom: Double) {
        val bottomPadding = if (restaurantCard.isShown) {
            restaurantCard.behavior.peekHeight
        } else {
            0
        }

        Timber.d("bottomPadding = $bottomPadding")

        val cameraOptions = CameraOptions.Builder()
            .padding(EdgeInsets(0.0, 0.0, bottomPadding.toDouble(), 0.0))
            .center(Point.fromLngLat(lng, lat))
            .zoom(zoom)
            .build()

        binding.mapView.getMapboxMap().easeTo(cameraOptions, mapAnimationOptions {
            duration(2500L)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // When the returned address has no coordinates, both values default to 0.0, and the
            // camera is moved to that point.
            requestCode == 45 && resultCode == Activity.RESULT_OK -> {
                data?.extras?.getParcelable<Address>("arg:address")?.let { address ->
                    val latitude = address.coordinates?.latitude ?: 0.0
                    val longitude = address.coordinates?.longitude ?: 0.0
                    val deliveryAddress = DeliveryAddress(
                        address.city,
                        address.street,
                        address.building,
                        false,
                        latitude,
                        longitude
                    )

                    // The address sheet is bound before the camera starts moving to the new point.
                    onItemSelected(deliveryAddress)
                    onPositionChanged(latitude, longitude)
                }

                data?.extras?.getString("arg:comment")?.let { comments ->
                    if (comments.isNotEmpty()) {
                        addressView.isCommentEdited = true
                        binding.addressBottomSheet.commentView.setText(comments)
                        val dialogs = dialogsController
                        val builder = AppDialogBuilder(this@SelectOrderTypeActivity)
                        builder.iconResId = 2131165395
                        builder.setTitle(2131886127)
                        builder.setMessage(2131886126)
                        builder.addButton(2131886539, DialogButtonAction.DISMISS)
                        dialogs.show(builder.build())
                    }
                }
            }

            // Pairs with the request code passed in resolveLocationSettings.
            requestCode == 4687 && resultCode == Activity.RESULT_OK -> {
                presenter.retryLocation()
            }
        }
    }

    override fun onDestroy() {
        // Teardown order: release the observer, destroy the marker manager, dispose the card's
        // permission subscription if there is one, then detach and destroy the presenter.
        // super.onDestroy runs last.
        listener.release()
        markerManager.onDestroy()
        restaurantCard.panelController.permissionDisposable?.dispose()
        presenter.detachView(this)
        presenter.onDestroy()
        // A region picked here but not committed does not outlive the screen.
        presenter.regionRepository.pendingRegionId = null
        super.onDestroy()
    }

    /**
     * The intent is read again on every call, and the method is called many times. Any
     * Serializable in the extra is returned as it is and compares unequal to PICKUP and DELIVERY,
     * so the caller then acts as in NORMAL mode.
     */
    fun getOrderMode(): Serializable {
        if ((intent != null) && (intent.extras != null)) {
            intent.extras!!.getSerializable("PARAM_MODE")?.let { serializable ->
                return serializable
            }
        }

        return OrderMode.NORMAL
    }

    /** Back on this screen: the restaurant card, then the expanded sheet, then the screen (BackPressedHandler). */
    internal fun backHandler() = BackPressedHandler(this, 1)

    fun loadRestaurants(isReloadingWithBanner: Boolean) {
        // Worked cases: PICKUP skips the address refresh and passes true; DELIVERY refreshes and
        // passes false; NORMAL refreshes and passes true.
        if (getOrderMode() != OrderMode.PICKUP) presenter.refreshAddress()
        presenter.loadMarkers(isReloadingWithBanner, getOrderMode() != OrderMode.DELIVERY)
    }
}
