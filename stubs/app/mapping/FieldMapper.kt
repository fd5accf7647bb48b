// Stand-in for a library's value mapper (reads the value a settings holder keeps), under the name
// app.startup.CompositeFactory implements.
package app.mapping

import app.settings.SettingsHolder

fun interface FieldMapper {
    fun map(holder: SettingsHolder): Any?
}
