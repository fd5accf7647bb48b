// Stand-ins for kotlin-reflect's constant values: a class literal and an array (list) constant.
package constants

import names.ClassRef
import types.ValueList

class ClassLiteral(val classRef: ClassRef, val arrayDimensions: Int)

class ListConstant(val value: ValueList)
