/*
 * Turns a tap on a check row into a change of that row's quantity, then refreshes the row's check
 * mark, the group's required mark and the price on EditModifiersActivity. Which constructor is
 * used, told apart only by argument order, decides whether the group behaves as single-choice.
 */
package modifiers

import android.view.View
import com.telvavik.deliveryguru.data.api.models.ModifierSelectionType
import com.telvavik.deliveryguru.entity.ModifierGroup
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity

/**
 * A tap on a check row. Made as (row, group, activity) for AND groups: the row toggles on its own. Made as
 * (group, row, activity) for OR groups: choosing the row clears the group's others, and a chosen row of an
 * OR_REQUIRED group stays chosen. Then the group's required mark and the price follow.
 */
class ModifierRowClickListener private constructor(
    private val row: ModifierRow,
    private val group: ModifierGroup,
    private val activity: EditModifiersActivity,
    private val single: Boolean
) : View.OnClickListener {

    constructor(row: ModifierRow, group: ModifierGroup, activity: EditModifiersActivity) : this(row, group, activity, false)

    constructor(group: ModifierGroup, row: ModifierRow, activity: EditModifiersActivity) : this(row, group, activity, true)

    override fun onClick(view: View) {
        val chosen = row.quantity > 0
        if (single) {
            // Tapping the already chosen row of an OR_REQUIRED group changes nothing, so such a
            // group can never be left with no choice.
            if (chosen && group.selectionType == ModifierSelectionType.OR_REQUIRED) return
            // The group's other rows are cleared before this row is set, so getGroupQuantity
            // afterwards counts this row alone.
            if (!chosen) activity.clearOtherSelections(row, group)
        }
        // Any quantity above 0 goes back to 0, and 0 becomes 1.
        row.quantity = if (chosen) 0 else 1
        EditModifiersActivity.setCheckVisible(row.view, row.quantity > 0)
        // For example, unchoosing the last chosen row of a required group gives a group quantity
        // of 0, so the required mark comes back.
        activity.setGroupRequired(ModifierSelectionType.isRequired(group.selectionType) && activity.getGroupQuantity(group.id) <= 0, group.id)
        activity.updatePrice()
    }
}
