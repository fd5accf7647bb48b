// Stand-in for RxJava consumers R8 merged under the name the cart check uses, chosen by kind. Kind 7 (the one the
// app creates): hands the value on to the target consumer.
@file:Suppress("UNCHECKED_CAST")

package handlers

import io.reactivex.rxjava3.functions.Consumer

class SwitchConsumer(val kind: Int, private val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            7 -> (target as Consumer<Any>).accept(value)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
