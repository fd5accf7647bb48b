/*
 * Holds one menu category header row in an expandable list. The constructor inflates the row
 * layout, and the binding block checks for its child views and collects them. The two overrides
 * drive the arrow: setArrowRotated sets its resting angle from the expanded state, and
 * animateArrow plays the turn. MenuAdapter sets the childless flag on each bind, and that flag
 * turns the animation off for groups with nothing to expand.
 */
package ui.menu

import expandable.ExpandableViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.events.MenuGroupListener
import app.data.binding.CartItemLayoutBinding

import com.telvavik.deliveryguru.R
import androidx.viewbinding.ViewBindings

class GroupViewHolder(parent: ViewGroup, val listener: MenuGroupListener) :
    ExpandableViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_category, parent, false)) {

    // true when the group has no children
    var childless: Boolean = false

    /**
     * Looks up each required child in order and moves id along, so the exception names the first
     * view that is missing. The binding is built only when all four views are found.
     */
    val binding: CartItemLayoutBinding = run {
        val view = itemView
        var id = R.id.groupArrow
        val groupArrow = ViewBindings.findChildViewById(view, R.id.groupArrow) as ImageView?
        if (groupArrow != null) {
            id = R.id.groupImage
            val groupImage = ViewBindings.findChildViewById(view, R.id.groupImage) as ImageView?
            if (groupImage != null) {
                val layout = view as ConstraintLayout
                id = R.id.nameText
                val groupName = ViewBindings.findChildViewById(view, R.id.nameText) as TextView?
                if (groupName != null) {
                    id = R.id.divider
                    if (ViewBindings.findChildViewById<android.view.View>(view, R.id.divider) != null) {
                        return@run CartItemLayoutBinding(layout, groupArrow, groupImage, groupName, 12)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Sets the resting angle with no animation: 180 degrees when expanded, 0 when collapsed.
     */
    override fun setArrowRotated(expanded: Boolean) {
        this.arrowRotated = expanded
        (binding.groupArrow as ImageView).rotation = if (expanded) 180f else 0f
    }

    override fun animateArrow(shouldExpand: Boolean) {
        if (childless) return // groups without children keep their arrow still
        // Both animations run from a half turn back to 0 around the view's centre. Expanding
        // starts from 180 and collapsing from -180, so the arrow spins in opposite directions.
        val arrowRotation = if (shouldExpand) RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        else RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        arrowRotation.duration = 200
        // fillAfter keeps the end frame once the 200 ms run is over.
        arrowRotation.fillAfter = true
        (binding.groupArrow as ImageView).startAnimation(arrowRotation)
    }
}
