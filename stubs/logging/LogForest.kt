// Stand-in for Timber's tree registry under the name the app's start code uses (it plants its tree by
// hand): each new array of trees is handed on to the real Timber.
package logging

import timber.log.Timber

object LogForest {
    @JvmField
    val root: Any = Timber.Forest

    @JvmField
    val trees = ArrayList<Timber.Tree>()

    var treeArray: Array<Timber.Tree> = emptyArray()
        set(value) {
            field = value
            Timber.uprootAll()
            Timber.plant(*value)
        }
}
