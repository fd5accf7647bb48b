// Stand-in for kotlin-reflect's JavaTypeResolver: made from a resolver context and its type parameter lookup.
package typing

import resolve.TypeParameterLookup

class TypeMapper(val context: Any, val typeParameterResolver: TypeParameterLookup)
