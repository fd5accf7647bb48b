package app.rx

/** A Kotlin function as an Rx consumer and function (kind 4: the checkout's region step). */
class RxFunction(private val function: (Any?) -> Any?, private val kind: Int) : L6.c_2<Any?>, L6.e_2<Any?, Any?> {
    override fun accept(value: Any?) {
        function(value)
    }

    override fun apply(value: Any?): Any? = function(value)
}
