// Stand-ins for kotlin-reflect's types (KotlinType, its refinement, lazy supertypes, erasure key and attributes,
// projections and substitution), under the names app.functions.SwitchFunction's kinds 1, 13-15 and its erasure branch use.
package types

import descriptors.TypeParameter
import refinement.TypeRefiner

/** A type: its constructor (a type parameter for a parameter's type) and its arguments. */
open class TypeRef(val constructor: Any, val arguments: List<TypeRef> = emptyList()) {
    /**
     * Always returns this type itself; kotlin-reflect's unwrap instead follows a wrapped type's
     * delegates to the type underneath.
     */
    open fun unwrap(): TypeRef = this
}

interface RefinableType {
    fun refine(refiner: TypeRefiner): TypeRef
}

class SupertypeSet(val allSupertypes: Collection<TypeRef>) {
    var supertypes: List<TypeRef> = emptyList()
}

interface LazyTypeConstructor {
    fun supertypeLoopChecker()

    fun defaultSupertype(): TypeRef?

    fun processSupertypes(supertypes: List<TypeRef>): List<TypeRef>
}

data class TypeAttr(val visitedTypeParameters: Set<TypeParameter>?)

data class ErasureKey(val typeParameter: TypeParameter, val typeAttr: TypeAttr)

/** A type argument: [type] as it is, or a star (any type within the parameter's bound). */
data class TypeProjection(val type: TypeRef?, val star: Boolean)

object TypeProjections {
    fun starProjection(parameter: TypeParameter, typeAttr: TypeAttr) = TypeProjection(parameter.upperBounds.firstOrNull(), true)
}

class ConstructorSubstitution(val map: Map<Any, Any>, val approximateCapturedTypes: Boolean)

class TypeSubstitutor(val substitution: ConstructorSubstitution) {
    companion object {
        fun create(substitution: ConstructorSubstitution) = TypeSubstitutor(substitution)
    }
}
