// Stand-in for kotlin-reflect's KotlinTypeRefiner, passed to types.RefinableType.refine.
package refinement

interface TypeRefiner
