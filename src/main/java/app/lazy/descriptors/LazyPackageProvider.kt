package app.lazy.descriptors

import app.dispatch.CapturingLambda
import java.util.concurrent.ConcurrentHashMap

class LazyPackageProvider(c: U7.a
) : I7.H_2 {

    val context = H3.t_2(c, U7.b_2.b, g7.b_2())

    /**
     * Initial capacity 3, load factor 1.0, concurrency level 2.
     */
    val cache = x8.e_2(c.a as x8.l_2, ConcurrentHashMap(3, 1.0f, 2))

    override fun a(fqName: h8.c_2) = listOfNotNull(getFragment(fqName))

    /**
     * Always reports false, whatever the name.
     */
    override fun b(fqName: h8.c_2): Boolean {
        return false
    }

    override fun i(fqName: h8.c_2, nameFilter: (h8.f_2) -> Boolean): Collection<*> =
        getFragment(fqName).k.invoke() as List<*>? ?: emptyList<Any>()

    override fun c(fqName: h8.c_2, list: ArrayList<Any?>) {
        H8.k_2.a(list, getFragment(fqName))
    }

    /**
     * Each fqName's fragment is built once and then served from cache.
     */
    fun getFragment(fqName: h8.c_2) = cache.invoke(
        x8.g_2(fqName, CapturingLambda(this, 13,
            O7.x_2(fqName)))) as V7.r_2

    override fun toString() = "LazyJavaPackageFragmentProvider of module ${(context.b as U7.a).o}"
}
