// Stand-in for fragment-ktx's FragmentManager.commit (fragment-ktx is not served here): runs the body on a new
// transaction and commits it (allowStateLoss = commitAllowingStateLoss).
package androidx.fragment.app

inline fun FragmentManager.commit(allowStateLoss: Boolean = false, body: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.body()
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}
