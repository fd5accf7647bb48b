// Stand-in for kotlin-reflect's erasure projection computer, used by app.functions.SwitchFunction's erasure branch.
package projections

import common.TypeEraser
import descriptors.TypeParameter
import types.TypeAttr
import types.TypeRef

interface ProjectionComputer {
    fun computeProjection(parameter: TypeParameter, typeAttr: TypeAttr, eraser: TypeEraser, erasedUpperBound: TypeRef): Any
}
