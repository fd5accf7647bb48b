// Stand-in for kotlin-reflect's upper-bound walk: collects into [result] the type parameters that [type]'s arguments
// (and the bounds of [baseType]'s own parameter) refer to, skipping the [visited] ones.
package bounds

import descriptors.TypeParameter
import types.TypeRef

fun computeImplicitlyApplicableUpperBounds(type: TypeRef, baseType: TypeRef, result: MutableSet<TypeParameter>, visited: Set<TypeParameter>?) {
    val parameter = type.constructor as? TypeParameter
    if (parameter != null) {
        if (type.constructor != baseType.constructor) {
            result.add(parameter)
        } else {
            for (bound in parameter.upperBounds) computeImplicitlyApplicableUpperBounds(bound, baseType, result, visited)
        }
        return
    }
    for (argument in type.arguments) {
        if (visited == null || argument.constructor !in visited) {
            computeImplicitlyApplicableUpperBounds(argument, baseType, result, visited)
        }
    }
}
