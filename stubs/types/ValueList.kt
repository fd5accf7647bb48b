// Stand-in for kotlin-reflect's list of constant values (the elements of an array argument).
package types

class ValueList(val values: List<Any?>)
