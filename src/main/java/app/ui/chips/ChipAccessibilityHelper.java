package app.ui.chips;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import R.k_2;

public final class ChipAccessibilityHelper extends Z.b_2 {
    public final Chip chip;

    /**
     * chip supplies the state for the virtual views, and chip2 goes to the superclass.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    // Virtual view 0 is the chip body, 1 is the close icon when it is shown.
    @Override
    public final void l(ArrayList arrayList) {
        boolean z = false;
        arrayList.add(0);
        Rect rect = Chip.x;
        Chip chip = this.chip;
        // The close icon becomes a virtual view only when chip.c() holds, the drawable's L flag is
        // set and chip.h is non-null.
        if (chip.c()) {
            e3.e_2 drawable = chip.e;
            if (drawable != null && drawable.L) {
                z = true;
            }
            if (z && chip.h != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void o(int i, k_2 info) {
        AccessibilityNodeInfo accessibilityNodeInfo = info.a;
        // Any id other than 1 gets an empty description and the Chip.x bounds.
        if (i != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.x);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            // Without a close-icon description, the chip text is formatted into a string resource.
            // Empty or null text becomes "", and the result is trimmed.
            CharSequence text = chip.getText();
            accessibilityNodeInfo.setContentDescription(chip.getContext().getString(2131886467, !TextUtils.isEmpty(text) ? text : "").trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        info.b(R.d_2.g);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }
}
