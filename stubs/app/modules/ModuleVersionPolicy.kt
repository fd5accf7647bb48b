// Stand-ins for Play services' DynamiteModule.VersionPolicy and its version lookups, under the names
// app.startup.CompositeFactory implements; no module is loaded here.
package app.modules

import android.content.Context
import app.selection.ResolveResult

interface ModuleVersions {
    fun localVersion(context: Context, moduleId: String): Int

    fun remoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int
}

fun interface ModuleVersionPolicy {
    fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ResolveResult
}
