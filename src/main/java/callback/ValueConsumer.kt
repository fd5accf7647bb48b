package callback

import io.reactivex.rxjava3.functions.Consumer

/** A consumer of one value (RxJava's Consumer under the name ResultConsumer uses). */
typealias ValueConsumer = Consumer<Any?>
