// Stand-in for a library's holder of one setting value, read by app.mapping.FieldMapper.
package app.settings

class SettingsHolder(@JvmField val value: Any?)
