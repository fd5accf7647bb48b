/*
 * Adapter for a ViewPager2 photo gallery: each page is a plain ImageView built in code, and Glide
 * loads the URL at its position into it.
 */
package app.ui.gallery

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** Pages of photos (by URL) for a ViewPager2, each filling its page. */
class ImagePagerAdapter(private val urls: List<String?>) : RecyclerView.Adapter<ImagePagerAdapter.PhotoHolder>() {

    class PhotoHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount(): Int = urls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val imageView = ImageView(parent.context)
        // ViewPager2 requires every page to fill the pager, hence match parent on both sides.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return PhotoHolder(imageView)
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        // Loading into the same view cancels its previous request, so recycled pages do not show
        // stale photos.
        Glide.with(holder.imageView).load(urls[position]).into(holder.imageView)
    }
}
