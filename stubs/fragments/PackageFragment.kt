// Stand-in for kotlin-reflect's deserialized package fragment, under the name app.functions.SwitchFunction's kinds 7-9 use.
package fragments

import classes.DeserializedScope
import descriptors.SourceElement
import deserialization.DeserializationComponents

interface PackageFragment {
    val source: SourceElement?

    fun memberScope(): DeserializedScope

    fun initialize(components: DeserializationComponents)
}
