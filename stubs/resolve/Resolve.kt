// Stand-ins for kotlin-reflect's Java resolver parts (JavaResolverComponents, TypeParameterResolver), held by
// components.CheckoutSettings' kind 4 (the resolver context). Nothing in the app creates that kind.
package resolve

class ResolverComponents

interface TypeParameterLookup
