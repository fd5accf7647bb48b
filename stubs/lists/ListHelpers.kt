// Stand-in for kotlin-reflect's collection helper that turns the collected array elements into a constant list.
package lists

import types.ValueList

object ListHelpers {
    @JvmStatic
    fun toValueList(elements: ArrayList<*>): ValueList = ValueList(elements.toList())
}
