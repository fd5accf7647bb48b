/*
 * CompositeFactory gathers several unrelated hooks in one class: building a stream loader,
 * creating ViewModels, choosing between local and remote module versions, handling API errors, and
 * feeding ByteBuffer media to extractors. Each method works only on its arguments and keeps no
 * instance state. The only shared state is in the companion object, where getInstance creates the
 * singleton lazily when asked to.
 */
package app.startup

import io.reactivex.rxjava3.core.Observable
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import androidx.lifecycle.SavedStateHandlesViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelFactory
import app.api.ApiErrorKind
import app.auth.ApiException
import app.cache.CacheEntry
import app.inject.AppComponent
import app.errors.ApiErrorHandler
import app.inject.ValueProvider
import app.loading.DataLoader
import app.loading.DataLoaderFactory
import app.loading.DataLoaderRegistry
import app.loading.RemoteUrl
import app.loading.StreamLoader
import locator.ServiceLocator
import app.mapping.FieldMapper
import app.markers.ServiceMarker
import app.media.ByteBufferDataSource
import app.media.VideoSourceSetter
import app.modules.ModuleVersionPolicy
import app.modules.ModuleVersions
import app.refresh.ChainedCall
import kotlin.reflect.KClass
import app.requests.RequestSpec
import app.selection.ResolveResult
import app.session.SessionState
import app.settings.SettingsHolder
import app.storage.StorageHost
import app.storage.StorageNames
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodels.FactoryDefaults
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

class CompositeFactory() : ViewModelFactory, ApiErrorHandler, DataLoaderFactory, VideoSourceSetter, ValueProvider, FieldMapper,
    ModuleVersionPolicy, ServiceMarker {

    constructor(storageManager: StorageHost) : this() {
        val defaultName = StorageNames.defaultName
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    override fun build(registry: DataLoaderRegistry): DataLoader {
        // Asks the registry for the loader that turns a RemoteUrl into an InputStream and wraps it
        // in a StreamLoader.
        return StreamLoader(registry.build(RemoteUrl::class.java, InputStream::class.java), 1)
    }

    /**
     * Returns the holder's value unchanged.
     */
    override fun map(holder: SettingsHolder): Any? {
        return holder.value
    }

    /**
     * Always throws. Creation only works through both create overloads, which take extras.
     */
    override fun create(modelClass: Class<*>): ViewModel {
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    /**
     * The remote version is queried with true only when there is no local version, meaning the
     * local lookup returned 0.
     */
    override fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ResolveResult {
        val result = ResolveResult()
        result.localVersion = versions.localVersion(context, moduleId)
        if (result.localVersion != 0) {
            result.remoteVersion = versions.remoteVersion(context, moduleId, false)
        } else {
            result.remoteVersion = versions.remoteVersion(context, moduleId, true)
        }
        val local = result.localVersion
        val remote = result.remoteVersion
        // Neither version available: nothing to select
        if (local == 0 && remote == 0) {
            result.selection = 0
            return result
        }
        result.selection = if (local >= remote) -1 else 1
        return result
    }

    override fun onError(error: ApiException): Observable<Any> {
        // Only an invalid refresh token with an available session becomes a chained call. Every
        // other case is passed to Observable.error.
        if (error.kind == ApiErrorKind.INVALID_REFRESH_TOKEN) {
            (ServiceLocator.current().component() as AppComponent).apiProvider()
            if (SessionState.isAvailable()) {
                // The API client comes from the app component reached through the service locator.
                val client = (ServiceLocator.current().component() as AppComponent).apiProvider().client()
                val request = RequestSpec(RequestSpec.REFRESH_SESSION, false)
                // The ChainedCall is returned in place of the error, so the subscriber continues
                // with the session-refresh request instead of failing.
                return ChainedCall(client, request, 1)
            }
        }
        // All other errors reach the subscriber unchanged, as a terminal error.
        return Observable.error(error)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when the package is not installed. The returned array can
        // be null.
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun get(): Any {
        // Each call returns a new CacheEntry.
        return CacheEntry(0)
    }

    override fun create(modelClass: Class<*>, extras: CreationExtras): ViewModel {
        // Ignores modelClass and extras and always returns a SavedStateHandlesViewModel, whatever
        // class was requested.
        return SavedStateHandlesViewModel()
    }

    @Throws(IOException::class)
    override fun initExtractor(extractor: MediaExtractor, source: Any?) {
        // A null or non-ByteBuffer source makes this cast throw before the extractor is touched.
        val buffer = source as ByteBuffer
        extractor.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun create(type: KClass<*>, extras: CreationExtras): ViewModel {
        // Passes this factory along with the type and extras to FactoryDefaults.create.
        return FactoryDefaults.create(this, type, extras)
    }

    override fun initRetriever(retriever: MediaMetadataRetriever, source: Any?) {
        val buffer = source as ByteBuffer
        // Same requirement as initExtractor: the source must be a non-null ByteBuffer.
        retriever.setDataSource(ByteBufferDataSource(buffer))
    }

    companion object {
        @JvmField
        var instance: CompositeFactory? = null

        @JvmField
        var flag: Boolean? = null

        @JvmField
        var defaultInstance: CompositeFactory? = null

        /** Returns the shared instance, creating it first when [create] is set. */
        @JvmStatic
        fun getInstance(create: Boolean): CompositeFactory? {
            // With create set to false, this returns null until some earlier call has created the
            // instance.
            if (instance == null && create) {
                instance = CompositeFactory()
            }
            return instance
        }
    }
}
