/*
 * Builds each page's ImageView on demand and adds it to the container. It returns that view itself
 * as the page key, which is why isViewFromObject compares by identity and destroyItem removes the
 * same view. An empty url list yields zero pages.
 */
package app.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/** The photo viewer's pages: one full-size image per url, loaded with Glide. */
class ImagePagerAdapter(private val urls: List<String>) : PagerAdapter() {
    override fun getCount(): Int = urls.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        Glide.with(image).load(urls[position]).into(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
