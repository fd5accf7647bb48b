// Stand-in for androidx's fragment transaction record (BackStackRecord) under the R8 name the app's pager code uses:
// one real FragmentTransaction of the manager. e = add (op 1, the only one the code uses), g(fragment) = remove,
// h(fragment, state) = setMaxLifecycle; a = the operations added so far; g = whether it goes on the back stack
// (nothing here asks for that), h = whether it still may; r.A(record, allowStateLoss) runs it now (commitNow).
package m0

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

class a(manager: FragmentManager) {
    private val transaction: FragmentTransaction = manager.beginTransaction()

    @JvmField
    val a = ArrayList<Fragment>()

    @JvmField
    var g = false

    @JvmField
    var h = true

    @JvmField
    val r = Runner()

    fun e(containerViewId: Int, fragment: Fragment, tag: String?, opcmd: Int) {
        if (opcmd != 1) throw IllegalArgumentException("Unsupported op $opcmd")
        transaction.add(containerViewId, fragment, tag)
        a.add(fragment)
    }

    fun g(fragment: Fragment) {
        transaction.remove(fragment)
        a.add(fragment)
    }

    fun h(fragment: Fragment, state: Lifecycle.State) {
        transaction.setMaxLifecycle(fragment, state)
        a.add(fragment)
    }

    class Runner {
        fun A(record: a, allowStateLoss: Boolean) {
            if (allowStateLoss) record.transaction.commitNowAllowingStateLoss() else record.transaction.commitNow()
        }
    }
}
