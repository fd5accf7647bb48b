// Stand-in for androidx's fragment transaction record (BackStackRecord, which is not public), as the app's pager code
// uses it: one real FragmentTransaction of the manager. doAddOp adds (op 1, the only one the code uses), remove and
// setMaxLifecycle as their names say; ops = the operations added so far; addToBackStack = whether it goes on the back
// stack (nothing here asks for that), allowAddToBackStack = whether it still may; manager.execSingleAction(record,
// allowStateLoss) runs it now (commitNow).
package m0

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

class BackStackRecord(fragmentManager: FragmentManager) {
    private val transaction: FragmentTransaction = fragmentManager.beginTransaction()

    @JvmField
    val ops = ArrayList<Fragment>()

    @JvmField
    var addToBackStack = false

    @JvmField
    var allowAddToBackStack = true

    @JvmField
    val manager = Manager()

    fun doAddOp(containerViewId: Int, fragment: Fragment, tag: String?, opcmd: Int) {
        if (opcmd != 1) throw IllegalArgumentException("Unsupported op $opcmd")
        transaction.add(containerViewId, fragment, tag)
        ops.add(fragment)
    }

    fun remove(fragment: Fragment) {
        transaction.remove(fragment)
        ops.add(fragment)
    }

    fun setMaxLifecycle(fragment: Fragment, state: Lifecycle.State) {
        transaction.setMaxLifecycle(fragment, state)
        ops.add(fragment)
    }

    /** The record's FragmentManager side: runs one record now. */
    class Manager {
        fun execSingleAction(record: BackStackRecord, allowStateLoss: Boolean) {
            if (allowStateLoss) record.transaction.commitNowAllowingStateLoss() else record.transaction.commitNow()
        }
    }
}
