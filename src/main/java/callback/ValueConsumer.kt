package callback

/** A consumer of one value (RxJava's Consumer under the name ResultConsumer uses). */
typealias ValueConsumer = L6.c_2<Any?>
