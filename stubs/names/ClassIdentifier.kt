// Stand-ins for kotlin-reflect's FqName and ClassId (a package and the class's names inside it, outermost first), under
// the names app.functions.SwitchFunction's kinds 7-9 use.
package names

data class QualifiedName(val asString: String)

data class ClassIdentifier(val packageName: QualifiedName, val relativeNames: List<String>) {
    fun packageFqName(): QualifiedName = packageName

    fun shortClassName(): SymbolName = SymbolName(relativeNames.last())

    fun outerClassId(): ClassIdentifier? =
        if (relativeNames.size > 1) ClassIdentifier(packageName, relativeNames.dropLast(1)) else null
}
