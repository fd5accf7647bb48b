// Stand-in for kotlin-reflect's package fragment provider, under the name app.functions.SwitchFunction's kinds 7 and 8 use.
package loaders

import deserialization.DeserializationComponents
import fragments.PackageFragment
import names.QualifiedName

interface PackageProvider {
    val components: DeserializationComponents

    fun findFragment(name: QualifiedName): PackageFragment?

    fun fragments(name: QualifiedName): List<Any>
}

/** The provider's fragments of a package (kotlin-reflect's packageFragments). */
fun packageFragments(provider: PackageProvider, fqName: QualifiedName): List<Any> = provider.fragments(fqName)
