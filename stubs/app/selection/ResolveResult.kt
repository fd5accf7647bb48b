// Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult: both versions and the choice.
package app.selection

class ResolveResult {
    @JvmField var localVersion = 0
    @JvmField var remoteVersion = 0
    @JvmField var selection = 0
}
