// Stand-ins for kotlin-reflect's class deserializer, its key, components, class data and context, under the names
// app.functions.SwitchFunction's kind 8 uses; nothing in the app creates that kind.
package deserialization

import app.functions.SwitchFunction
import descriptors.SourceElement
import loaders.PackageProvider
import metadata.VersionRequirements
import names.ClassIdentifier
import names.SymbolName
import tables.TypeTable

class VersionRequirementTable(val requirementList: List<Any>)

class ClassProto(val typeTable: List<Any>, val versionRequirementTable: VersionRequirementTable, val nestedClassNames: List<SymbolName>)

class ClassData(val nameResolver: Any, val classProto: ClassProto, val metadataVersion: Any, val source: SourceElement)

data class ClassKey(val classId: ClassIdentifier, val classData: ClassData?)

fun interface ClassFactory {
    fun createClass(classId: ClassIdentifier): Any?
}

fun interface ClassDataFinder {
    fun findClassData(classId: ClassIdentifier): ClassData?
}

class DeserializationContext(
    val components: DeserializationComponents,
    val containingDeclaration: Any,
    val nameResolver: Any,
    val typeTable: TypeTable,
    val versionRequirements: VersionRequirements,
    val metadataVersion: Any,
    val containerSource: Any?,
)

interface DeserializationComponents {
    val classFactories: Iterable<ClassFactory>
    val classDataFinder: ClassDataFinder
    val packageFragmentProvider: PackageProvider

    fun createContext(
        containingDeclaration: Any, nameResolver: Any, typeTable: TypeTable, versionRequirements: VersionRequirements,
        metadataVersion: Any, containerSource: Any?,
    ) = DeserializationContext(this, containingDeclaration, nameResolver, typeTable, versionRequirements, metadataVersion, containerSource)
}

/** Deserializes classes once each, by key, through SwitchFunction's kind 8. */
class ClassDeserializer(val components: DeserializationComponents) {
    private val classes = HashMap<ClassKey, Any?>()
    private val deserialize = SwitchFunction(8, this)

    fun deserializeClass(classId: ClassIdentifier, classData: ClassData?): Any? {
        val key = ClassKey(classId, classData)
        return if (classes.containsKey(key)) classes[key] else deserialize.invoke(key).also { classes[key] = it }
    }

    companion object {
        /**
         * Empty here; kotlin-reflect's class deserializer keeps kotlin.Cloneable out this way.
         */
        val excludedClassIds: Set<ClassIdentifier> = emptySet()
    }
}
