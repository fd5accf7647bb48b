/*
 * Shows one image in a bottom-sheet dialog. The image URL comes from the fragment arguments and
 * feeds a one-page pager. The host window's status-bar color is switched while the dialog is
 * started and set to black when it stops.
 */
package app.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.data.binding.PhotoViewerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dispatch.DispatchClickListener
import app.ui.base.BaseBindingFragment
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.HackyViewPager
import com.telvavik.deliveryguru.utils.LocationUtils
import androidx.viewbinding.ViewBindings

class ImageViewerDialogFragment : BaseBindingFragment<PhotoViewerBinding>() {
  override fun createBinding(
      inflater: LayoutInflater, container: ViewGroup?): PhotoViewerBinding {
    val view = inflater.inflate(R.layout.photo_viewer, container, false)
    // missingId holds the id of the view being looked up, so the exception below names the first
    // required view that is absent; e.g. with photo_close found but photo_pager missing, the
    // message names photo_pager.
    var missingId = R.id.photo_close
    val closeButton = ViewBindings.findChildViewById(view, R.id.photo_close) as ImageView?
    if (closeButton != null) {
      missingId = R.id.photo_pager
      val viewPager = ViewBindings.findChildViewById(view, R.id.photo_pager) as HackyViewPager?
      if (viewPager != null) {
        return PhotoViewerBinding(view as RelativeLayout, closeButton, viewPager)
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
  
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    super.onCreateDialog(savedInstanceState).let {
      // The cast throws ClassCastException if the base dialog is not a BottomSheetDialog.
      it as BottomSheetDialog
    }.apply {
      setOnShowListener(ImageViewerShowListener(this, this@ImageViewerDialogFragment))
    }

  override fun onStart() {
    super.onStart()

    // When isLightColor reports the status-bar color as light, the light-status-bar flag is added
    // so the system draws dark icons over it; otherwise the background color is applied instead
    // and the flag is left as it is.
    when (LocationUtils.isLightColor(ContextCompat.getColor(requireContext(), R.color.photo_viewer_status_bar))) {
      true -> {
        view?.let {
          it.systemUiVisibility = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        applyStatusBarColor(R.color.photo_viewer_status_bar)
      }
      false -> applyStatusBarColor(R.color.photo_viewer_background)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The URL argument is required; without it, setting up the view throws IllegalStateException.
    val imageUrl = arguments?.getString(ARGUMENT_IMAGE_URL) ?: throw IllegalStateException()

      binding!!.viewpager.adapter = ImagePagerAdapter(listOf(imageUrl))
  }

  override fun onStop() {
    super.onStop()
    // The status bar goes back to black after super.onStop().
    applyStatusBarColor(android.R.color.black)
  }

  private fun applyStatusBarColor(
    @ColorRes color: Int,
  ) {
    val statusBarColor = ContextCompat.getColor(requireContext(), color)
    activity?.window?.statusBarColor = statusBarColor
    // Each call also installs a fresh click listener on binding.progress that dismisses the
    // dialog.
    binding!!.progress.setOnClickListener { dismiss() }
  }

  companion object {
    private const val ARGUMENT_IMAGE_URL = "image_url"

  }
}
