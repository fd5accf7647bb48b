// Stand-in for kotlin-reflect's TypeParameterUpperBoundEraser, the members app.functions.SwitchFunction's erasure branch calls.
package common

import descriptors.TypeParameter
import types.TypeAttr
import types.TypeRef
import types.TypeSubstitutor

interface TypeEraser {
    val projectionComputer: Any

    fun erasedDefault(typeAttr: TypeAttr): TypeRef

    fun erasedUpperBound(parameter: TypeParameter, typeAttr: TypeAttr): TypeRef

    fun substituteErasedBounds(substitutor: TypeSubstitutor, bounds: List<TypeRef>, typeAttr: TypeAttr): List<TypeRef>
}
