/*
 * Names the map screen's views on OrderBinding. Each property casts a generic slot of the binding
 * to a concrete view type, which also becomes the property's inferred type, so a slot holding
 * another view fails with ClassCastException only when that property is read.
 */
package com.telvavik.deliveryguru.ui.select_order_type

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.binding.OrderBinding
import app.data.sheet.AddressBottomSheetBinding
import app.views.RestaurantBottomSheetBinding
import com.google.android.material.button.MaterialButton
import com.mapbox.maps.MapView

// The map screen's views in its binding (OrderBinding kind 2), by name.
val OrderBinding.acceptButton get() = headerView as MaterialButton
val OrderBinding.acceptRestaurantButton get() = primaryContent as MaterialButton
val OrderBinding.addressBottomSheet get() = secondaryContent as AddressBottomSheetBinding
val OrderBinding.backButton get() = mainView as ImageView
val OrderBinding.buttonsContainer get() = infoView as LinearLayoutCompat
/**
 * Reads buttonsContainer, so it is the same view as the one above, unless OrderBinding has its own
 * member of that name, which Kotlin would pick over the extension.
 */
val OrderBinding.bottomButtonsContainer get() = buttonsContainer
val OrderBinding.countryBarrier get() = bodyView as ConstraintLayout
val OrderBinding.mapView get() = detailContent as MapView
val OrderBinding.myLocationButton get() = extraContent as MaterialButton
val OrderBinding.pinView get() = containerView as ImageView
val OrderBinding.regionButton get() = optionContent as MaterialButton
val OrderBinding.restaurantBottomSheet get() = footerContent as RestaurantBottomSheetBinding
val OrderBinding.restaurantLoadingIndicator get() = statusContent as ProgressBar
val OrderBinding.skipAddressButton get() = actionButton as AppCompatButton
