// Stand-in for RxJava's SingleDoOnSuccess under the name the sign-in code step uses (the same as U6.b_2).
package operators

typealias PeekSingle = U6.b_2
