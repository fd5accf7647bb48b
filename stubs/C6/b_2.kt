// Stand-in for Hilt's GeneratedComponentManager under its R8 name: z() is generatedComponent().
package C6

interface b_2 {
    fun z(): Any
}
