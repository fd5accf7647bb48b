package com.telvavik.deliveryguru.utils

import B5.ActivityErrorHandler

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The two untyped fields mean different things depending on which constructor ran. Each method
 * casts them back to the types that its matching constructor stored.
 */
class n_2 : f_2, z4.c_2 {

    @JvmField
    val a: Any?
    @JvmField
    val b: Any?

    constructor(a: Any?) {
        this.a = a
        this.b = Thread.currentThread()
    }

    companion object {
        @JvmStatic
        fun b(list: List<*>): y8.G_2 {
            // An empty list maps to the shared instance y8.G_2.c instead of a new wrapper.
            return if (list.isEmpty()) y8.G_2.c else y8.G_2(list)
        }
    }

    override fun a(h: v4.h_2) {
        (this.a as ConcurrentHashMap<Any, Any>).put((this.b as z4.b_2).a(h), h)
    }

    constructor() {
        this.a = ConcurrentHashMap<Any, Any>()
        this.b = AtomicInteger(0)
    }

    constructor(b: z4.b_2) {
        this.a = ConcurrentHashMap<Any, Any>()
        this.b = b
    }

    constructor(b: o_2, a: f_2) {
        this.b = b
        this.a = a
    }

    override fun c(c: c_2?, s: S_2?) {
        (this.b as o_2).a.execute(N3.B_2(this, this.a as f_2, s, 9))
    }

    override fun d(c: c_2?, throwable: Throwable?) {
        (this.b as o_2).a.execute(N3.B_2(this, this.a as f_2, throwable, 10))
    }

    fun e(kClass: z7.d_2): Int {
        val map = this.a as ConcurrentHashMap<String, Int>
        // This throws if a() returns null for the class.
        val key = kClass.a()!!
        val compute = ActivityErrorHandler(2, this)
        // The lock-free read serves keys already cached. The key is read again under the lock
        // because another thread may have stored it in the meantime.
        val cached = map[key]
        return if (cached == null) {
            // computes and stores the id at most once per key
            synchronized(map) {
                var number = map[key]
                if (number == null) {
                    val computed = compute.invoke(key)
                    map.putIfAbsent(key, (computed as Number).toInt())
                    number = computed as Int
                }
                number
            }
        } else {
            cached
        }
    }
}
