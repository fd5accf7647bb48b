/*
 * Draws group headers over a RecyclerView whose adapter rows carry a category. Titles are cached
 * per adapter position, measured header views per title. getItemOffsets leaves a header-high gap
 * above each group's first item; onDrawOver fills those gaps, then draws the pinned header.
 * adapter, viewCache and positionCache must be set before the list lays out.
 */
package app.decoration

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.UiMenuItem
import com.telvavik.deliveryguru.R
import ui.menu.MenuAdapter

/**
 * The menu list's group headers: a header row (item_menu_header) is drawn above the first item of each group, and the
 * current group's header stays at the top while its items scroll ([sticky] pushes it up at the next group).
 */
class ScrollConfig : RecyclerView.ItemDecoration() {
    lateinit var adapter: MenuAdapter
    lateinit var viewCache: HashMap<String, View>
    lateinit var positionCache: HashMap<Int, String>
    var sticky = false

    /**
     * A row out of range or not a UiMenuItem gives null through the return, which leaves getOrPut
     * without caching anything.
     */
    private fun titleAt(position: Int): String? = positionCache.getOrPut(position) {
        val rows = adapter.data as List<*>
        (rows.getOrNull(position) as? UiMenuItem)?.category ?: return null
    }

    /**
     * Position 0 always starts a group; with categories A, A, B, positions 0 and 2 start groups.
     */
    private fun isFirstOfGroup(position: Int) = position == 0 || titleAt(position) != titleAt(position - 1)

    /**
     * Measured at the parent's exact width with free height and laid out at 0,0, so it can be
     * drawn without being attached; cached by title, so each title is inflated once.
     */
    private fun header(parent: RecyclerView, title: String): View = viewCache.getOrPut(title) {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_header, parent, false)
        (view as TextView).text = title
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view
    }

    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val title = if (position == RecyclerView.NO_POSITION) null else titleAt(position)
        // Example: a 48 px header makes outRect.top 48, the gap that onDrawOver fills.
        if (title != null && isFirstOfGroup(position)) outRect.top = header(parent, title).measuredHeight
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var topTitle: String? = null
        // Stays at Int.MAX_VALUE when no later group's header is on screen.
        var pushLimit = Int.MAX_VALUE
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val title = titleAt(position) ?: continue
            if (topTitle == null) topTitle = title
            if (isFirstOfGroup(position)) {
                val header = header(parent, title)
                val top = child.top - header.measuredHeight
                draw(canvas, header, top)
                if (title != topTitle) pushLimit = minOf(pushLimit, top)
            }
        }
        // The top group's header stays pinned at the top until the next group's header pushes it up.
        val title = topTitle ?: return
        val header = header(parent, title)
        // Example: with a 48 px header and the next header's top at 30, top is min(0, -18), so the
        // pinned header slides up 18 px; with no next header it stays at 0.
        val top = minOf(0, pushLimit - header.measuredHeight)
        sticky = true
        draw(canvas, header, top)
    }

    private fun draw(canvas: Canvas, header: View, top: Int) {
        // save and restore keep the translation from affecting anything drawn later on this
        // canvas.
        canvas.save()
        canvas.translate(0f, top.toFloat())
        header.draw(canvas)
        canvas.restore()
    }
}
