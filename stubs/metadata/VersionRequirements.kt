// Stand-in for kotlin-reflect's version requirement table of a deserialized class (EMPTY when it lists none).
package metadata

class VersionRequirements(val requirements: List<Any> = emptyList()) {
    companion object {
        @JvmField
        val EMPTY = VersionRequirements()
    }
}
