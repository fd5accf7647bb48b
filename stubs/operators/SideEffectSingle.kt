// Stand-in for RxJava's SingleFlatMap under the name the sign-in code step uses (U6.e_2, kind 0 = flatMap).
package operators

typealias SideEffectSingle = U6.e_2
