// Stand-in for kotlin-reflect's metadata type table: the class's types by index.
package tables

/**
 * Types are kept as given, while kotlin-reflect's table marks every type from its firstNullable
 * index onward as nullable.
 */
class TypeTable(val types: List<Any>)
