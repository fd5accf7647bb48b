// Stand-ins for kotlin-reflect's module descriptor (its built-in types), source element and type parameter, under the
// names app.functions.SwitchFunction's kinds 0, 9 and its erasure branch use; nothing in the app creates those kinds.
package descriptors

import builtins.TypeKind
import types.TypeRef

interface TypeCatalog {
    fun findType(kind: TypeKind): TypeRef
}

interface ModuleContext {
    fun typeCatalog(): TypeCatalog
}

interface SourceElement {
    companion object {
        @JvmField
        val NONE: SourceElement = object : SourceElement {}
    }
}

interface TypeParameter {
    val upperBounds: List<TypeRef>

    fun original(): TypeParameter

    fun defaultType(): TypeRef

    fun typeConstructor(): Any
}
