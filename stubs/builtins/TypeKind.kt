// Stand-in for kotlin-reflect's primitive type kind, the key app.functions.SwitchFunction's kind 0 looks a type up by.
package builtins

data class TypeKind(val typeName: String)
