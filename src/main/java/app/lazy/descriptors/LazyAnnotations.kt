package app.lazy.descriptors

import app.actions.ActivityErrorHandler

class LazyAnnotations (val context: H3.t_2, val annotationOwner: Y7.b_2, val forJava: Boolean) : J7.h_2 {

    val annotationsCache = ((context.b as U7.a).a as x8.l_2)
        .c(ActivityErrorHandler(16, this))

    /**
     * Uses the cached annotation when the owner has one; otherwise, or when the cache gives null,
     * falls back to S7.c_2.a.
     */
    override fun t(fqName: h8.c_2): J7.b_2? =
        annotationOwner.a(fqName)
            ?.let { annotationsCache.invoke(it) as J7.b_2? }
            ?: S7.c_2.a(fqName, annotationOwner, context)

    override fun z(fqName: h8.c_2) = v2.a.B(this, fqName)

    override fun iterator(): Iterator<J7.b_2> {
        // Yields the owner's annotations, then the one from S7.c_2.a for F7.n_2.m, with nulls
        // removed.
        return sequenceOf(
            annotationOwner.annotations.asSequence().map(annotationsCache),
            sequenceOf(S7.c_2.a(F7.n_2.m, annotationOwner, context))).flatten().filterNotNull().iterator()
    }

    /**
     * Counts only the owner's own annotations.
     */
    override fun isEmpty(): Boolean = annotationOwner.annotations.isEmpty()
}
