// Stand-ins for kotlin-reflect's deserialized class and its member scope, which app.functions.SwitchFunction's kind 8 builds.
package classes

import descriptors.SourceElement
import deserialization.ClassProto
import deserialization.DeserializationContext
import names.SymbolName

class DeserializedScope(private val names: Set<SymbolName>) {
    fun classNames(): Set<SymbolName> = names
}

class DeserializedClass(
    val context: DeserializationContext,
    val classProto: ClassProto,
    val nameResolver: Any,
    val metadataVersion: Any,
    val source: SourceElement,
) {
    fun memberScope() = DeserializedScope(classProto.nestedClassNames.toSet())
}
