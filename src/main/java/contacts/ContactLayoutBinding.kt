package contacts

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.component.binding.ComponentHolder

/** Binding of the order screen's contact block (icon, title, subtitle, arrow). */
class ContactLayoutBinding(
    @JvmField val root: FrameLayout,
    @JvmField val contactIcon: AppCompatImageView,
    @JvmField val contactRightArrow: AppCompatImageView,
    @JvmField val contactSubtitle: TextView,
    @JvmField val contactTitle: TextView
) : ComponentHolder(root)
