// Stand-ins for kotlin-reflect's Name and ClassId: a simple name and a class reference.
package names

data class SymbolName(val name: String) {
    override fun toString(): String = name
}

data class ClassRef(val fqName: String) {
    override fun toString(): String = fqName
}
