// Stand-in for Hilt's FragmentContextWrapper under its R8 name: the context a Hilt fragment hands out, bound to the
// fragment; built from a base context or from an inflater's context.
package A6

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

class i(base: Context?, @JvmField val fragment: Fragment) : ContextWrapper(base) {
    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)

    private var inflater: LayoutInflater? = null

    override fun getSystemService(name: String): Any? {
        if (name != Context.LAYOUT_INFLATER_SERVICE) return baseContext.getSystemService(name)
        return inflater ?: LayoutInflater.from(baseContext).cloneInContext(this).also { inflater = it }
    }
}
