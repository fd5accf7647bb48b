// Stand-in for kotlin-reflect's version requirement table of a deserialized class (EMPTY when it lists none).
package metadata

class VersionRequirements {
    companion object {
        @JvmField
        val EMPTY = VersionRequirements()
    }
}
