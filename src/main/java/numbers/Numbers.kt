/*
 * Double checks used to decide whether an amount is shown.
 */
package numbers

/** A price or points amount worth showing (more than zero). */
val Double.isPositiveDiscount: Boolean get() = this > 0.0

val Double.isZero: Boolean get() = this == 0.0
