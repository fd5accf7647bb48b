package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallerInitializer
import app.activity.BackDispatcher
import app.activity.HostActivity
import app.cart.CartItem
import app.cart.CartManager
import app.compat.CompatActivity
import app.compat.SerialTaskExecutor
import app.components.DeferredSet
import app.components.PendingProvider
import app.concurrent.PriorityThreadFactory
import app.concurrent.ScheduledResult
import app.core.LifecycleActivity
import app.crash.CrashReportQueue
import app.data.binding.SearchBinding
import app.db.CartData
import app.db.MenuItemEntity
import app.db.SelectedModifier
import app.events.MenuGroupListener
import app.fonts.TypefaceCallback
import app.fragments.FragmentOperation
import app.fragments.TransitionController
import app.futures.FutureCompleter
import app.groups.MenuGroupHost
import app.inject.ValueProvider
import app.intents.IntentTracker
import app.menu.MenuFragment
import app.repository.MenuRepository
import app.results.TaskResultSource
import app.search.SearchFragment
import app.sending.SendPriority
import app.sync.MenuSyncTask
import app.transport.DefaultTransport
import app.transport.TransportHub
import app.work.ValueComputation
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.mapbox.bindgen.Expected
import com.mapbox.common.BatteryMonitorObserver
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleState
import com.mapbox.common.MovementInfo
import com.mapbox.common.MovementModeObserver
import com.mapbox.common.battery.AndroidBatteryMonitor
import com.mapbox.common.location.BaseLiveTrackingClient
import com.mapbox.common.location.LiveTrackingState
import com.mapbox.common.movement.AndroidMovementMonitor
import com.mapbox.maps.MapView
import com.mapbox.maps.renderer.MapboxRenderer
import com.mapbox.maps.renderer.RendererError
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.MenuResponse
import com.telvavik.deliveryguru.entity.MenuStorageModel
import com.telvavik.deliveryguru.ui.checkout.CreateOrderError
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.RefreshSignal
import io.appmetrica.analytics.impl.A0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.util.LinkedList
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlin.math.max

/**
 * Each kind casts target and payload to its own pair of types, so a runner built with a kind that
 * does not match them fails with ClassCastException when run.
 */
class TaskRunner(
    val target: Any?,
    val kind: Int,
    val payload: Any?
) : Runnable {

    private fun queueOrDeliver() {
        val set = target as DeferredSet
        val provider = payload as ValueProvider
        // While values is null the provider is queued to be resolved later; once values exist it
        // is resolved immediately, both under the same lock.
        synchronized(set) {
            val values = set.values
            if (values == null) {
                set.pendingProviders.add(provider)
            } else {
                values.add(provider.get())
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                target as ProfileInstallerInitializer
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // nextInt(1000) yields 0..999, so the task runs between 5000 and 5999 ms after
                // posting.
                val delayMillis = Random().nextInt(max(1000, 1)).toLong()
                val context = payload as Context
                handler.postDelayed(SingleTaskRunner(0, context), delayMillis + 5000L)
            }

            1 -> {
                val callback = target as TypefaceCallback
                val typeface = payload as Typeface
                callback.onTypefaceRetrieved(typeface)
            }

            2 -> {
                val provider = target as PendingProvider
                val delegate = payload as ValueProvider
                // A second call fails here before any state is touched.
                check(provider.delegate === PendingProvider.EMPTY) { "provide() can be called only once." }
                // The handler is taken and cleared under the lock so no other caller can also
                // receive it; it is invoked outside the lock.
                val stash = synchronized(provider) {
                    val handler = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    handler
                }
                stash!!.handle(delegate)
            }

            3 -> queueOrDeliver()

            4 -> {
                val factory = target as PriorityThreadFactory
                // Priority and StrictMode policy are set on the calling thread and stay in effect
                // for anything it runs afterwards.
                android.os.Process.setThreadPriority(factory.priority)
                factory.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (payload as Runnable).run()
            }

            5 -> {
                val callable = target as Callable<*>
                val completer = payload as FutureCompleter
                // Any Exception from the callable completes the future exceptionally; Errors are
                // not caught.
                try {
                    val value = callable.call()
                    (completer.future as ScheduledResult).set(value)
                } catch (e: Exception) {
                    (completer.future as ScheduledResult).setException(e)
                }
            }

            6 -> {
                val container = target as View
                @Suppress("UNCHECKED_CAST")
                val action = payload as () -> Unit
                (container.parent as ViewGroup).removeView(container)
                // The view is detached from its parent before the action runs; the parent must be
                // a ViewGroup.
                action()
            }

            7 -> {
                val queue = target as CrashReportQueue
                val latch = payload as CountDownLatch
                try {
                    val transport = queue.transport
                    val forced = SendPriority.HIGHEST
                    if (transport is DefaultTransport) {
                        val sendContext = transport.context.withPriority(forced)
                        TransportHub.instance().uploader.upload(sendContext, 1)
                    } else {
                        val tag = com.bumptech.glide.d_2.V("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `$transport`.")
                        }
                    }
                } catch (ignored: Exception) {
                    // Ignore exception
                }
                // Runs after the try block, so the waiting thread is released whether the upload
                // succeeds or throws an Exception.
                latch.countDown()
            }

            8 -> EGLCore.a(target as HashSet<*>, payload as RendererError)

            9 -> EGLCore.b(target as LinkedList<*>, payload as RendererSetupErrorListener)

            10 -> {
                val group = target as MenuGroupListener
                val fragmentHost = payload as MenuGroupHost
                val menuFragment = group.fragment as MenuFragment
                val drawer = (menuFragment.requireActivity() as MenuActivity).getDrawer()
                val drawerView = drawer.f(GravityCompat.START)
                val drawerOpen = drawerView != null && DrawerLayout.o(drawerView)
                // Auto advance is skipped while the start drawer is open, but the next tick is
                // still scheduled.
                if (!drawerOpen) {
                    fragmentHost.autoScrolled = true
                    fragmentHost.viewPager.b(fragmentHost.viewPager.currentItem + 1, true)
                }
                val handler = fragmentHost.handler
                // Removing first keeps at most one pending tick; each run reschedules it 5000 ms
                // ahead.
                handler.removeCallbacks(fragmentHost.autoScrollTask)
                handler.postDelayed(fragmentHost.autoScrollTask, 5000L)
            }

            11 -> {
                val fragment = target as SearchFragment
                @Suppress("UNCHECKED_CAST")
                val items = payload as List<Any>
                fragment.recommendationsShown = true
                val binding = fragment.viewBinding
                (binding!! as SearchBinding).emptyRecommendationsView.isVisible = true
                val b = fragment.viewBinding
                (b!! as SearchBinding).recyclerView.visibility = View.VISIBLE
                val adapter = fragment.resultsAdapter
                adapter.showingRecommendations = true
                // The adapter list is replaced wholesale, so a full data-set change is reported.
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
            }

            12 -> {
                val gate = target as androidx.lifecycle.g_2
                val dispatch = payload as Runnable
                // offer returns false when the queue is full, which is treated as a hard failure
                // rather than dropping the runnable.
                if (!gate.d.offer(dispatch)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                gate.a()
            }

            13 -> {
                val activity = target as HostActivity
                val dispatcher = payload as BackDispatcher
                val owner: LifecycleActivity = activity as CompatActivity
                val observer = androidx.lifecycle.q_2(dispatcher, 1, owner)
                owner.lifecycleRegistry.addObserver(observer)
            }

            14 -> {
                val jobInfo = target as JobInfoSchedulerService
                val params = payload as JobParameters
                // Passing false tells JobScheduler the job is done and must not be rescheduled.
                jobInfo.jobFinished(params, false)
            }

            15 -> LifecycleMonitorAndroid.b(target as Map.Entry<*, *>, payload as LifecycleState)

            16 -> AndroidBatteryMonitor.a(target as BatteryMonitorObserver, payload as Expected<*, *>)

            17 -> BaseLiveTrackingClient.d(target as Map.Entry<*, *>, payload as LiveTrackingState)

            18 -> AndroidMovementMonitor.a(target as MovementModeObserver, payload as MovementInfo)

            19 -> MapboxRenderer.a(target as MapView.OnSnapshotReady, payload as MapboxRenderer)

            20 -> {
                val executor = target as SerialTaskExecutor
                val task = payload as Runnable
                try {
                    // The finally block schedules the next task even when this one throws, so the
                    // serial queue keeps draining.
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            21 -> {
                val manager = target as CartManager
                @Suppress("UNCHECKED_CAST")
                val validated = payload as List<CartValidationResponse.MenuItem>

                val validatedIds = validated.map { it.item.id }

                // Stored entries present in the response are deleted and rebuilt below
                manager.items
                    .filter { it.menuItem.id in validatedIds }
                    .forEach { manager.cartDao.delete(it.data) }

                // Entries missing from the response stay, marked unavailable
                manager.items = manager.items.filter { it.menuItem.id !in validatedIds }
                manager.items.forEach { it.unavailable = true }
                // Computed before the rebuilt entries are appended, so it is true only when some
                // stored entry was missing from the response and is now marked unavailable.
                val hadExistingItems = manager.items.isNotEmpty()

                // Rebuild validated entries from the current menu data
                val newItems = validated.mapNotNull { response ->
                    manager.menuData.menuItems.findById(response.item.id)?.let { menuItem ->
                        CartItem(
                            data = CartData(
                                itemId = response.item.id,
                                modifiers = response.modifiers.map { SelectedModifier(it.modifier.id, it.count) },
                                count = response.count.coerceAtMost(menuItem.maxCount).coerceAtLeast(menuItem.minCount),
                            ),
                            menuItem = menuItem,
                        )
                    }
                }

                // Rows are inserted before the in-memory list is replaced; an insert failure
                // leaves the list holding only the unavailable entries.
                newItems.forEach { manager.cartDao.insert(it.data) }
                manager.items = manager.items + newItems

                // Refresh events are posted only when such unavailable entries remain, e.g. stored
                // ids [1, 3] with validated ids [1, 2] leave 3 behind and post both signals.
                if (hadExistingItems) {
                    val menuData = manager.menuData
                    menuData.refreshEvents.post(RefreshSignal)
                    menuData.updateEvents.post(RefreshSignal)
                }
            }

            22 -> A0_2.a(target as A0_2, payload as PluginErrorDetails)

            23 -> {
                val binder = target as TransitionController
                val hostView = payload as ViewGroup
                binder.operations.forEach { entry ->
                    val holder = entry.operation as FragmentOperation
                    val composeCandidate = holder.fragment.fragmentView
                    // Operations whose fragment has no view are skipped.
                    if (composeCandidate == null) {
                        return@forEach
                    }
                    com.mapbox.maps.extension.style.utils.a.a(holder.finalState, composeCandidate, hostView)
                }
            }

            24 -> {
                target as IntentTracker
                val intent = payload as Intent
                IntentTracker.finish(intent)
            }

            25 -> {
                val messaging = target as FirebaseMessaging
                val source = payload as TaskResultSource
                try {
                    // The result or any Exception is delivered to the source, so waiters on it
                    // always complete unless an Error is thrown.
                    source.setResult(messaging.a())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            26 -> {
                val client = target as ValueComputation
                val source = payload as TaskResultSource
                try {
                    source.setResult(client.compute())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            27 -> {
                val repository = target as MenuRepository
                @Suppress("UNCHECKED_CAST")
                val stopListIds = payload as List<Long>
                val dao = repository.menuItemDao
                val freshItems = dao.getAll()
                for (item in freshItems) {
                    // Every row's flag is recomputed, so items dropped from the stop list are
                    // cleared as well as new ones set.
                    item.isInStopList = stopListIds.contains(item.id)
                }

                // Write all rows back in a single transaction
                val database = dao.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    val adapter = dao.insertionAdapter
                    // One compiled statement is bound and executed for every item, then handed
                    // back in the finally block.
                    val statement = adapter.acquire()
                    try {
                        for (item in freshItems) {
                            adapter.bind(statement, item)
                            statement.executeInsert()
                        }
                    } finally {
                        adapter.release(statement)
                    }
                    // Reached only if every insert succeeded; otherwise endTransaction rolls back
                    // all rows written here.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }

            28 -> {
                val calculatedOrder = target as CreateOrderError.CalculatedOrder
                val repository = payload as MenuRepository
                calculatedOrder.items.forEach { orderItem ->
                    val itemId = orderItem.id
                    val dao = repository.menuItemDao
                    // Order items with no stored menu item keep no price change but still update
                    // modifiers.
                    dao.getById(itemId)?.let { menuItem ->
                        menuItem.price = orderItem.price
                        dao.save(menuItem)
                    }
                    // The modifier cache is read and rewritten once per order item, so a later
                    // item works on the result of the earlier one.
                    val storage = repository.menuCache
                    val dataSync = storage.getDataSync() as MenuStorageModel
                    val currentModels = dataSync.modifiers.toMutableList()

                    orderItem.modifiers.forEach { changed ->
                        currentModels.find { it.id == changed.id }?.let { toUpdate ->
                            currentModels.remove(toUpdate)
                            // The updated copy is appended, so a changed modifier moves to the end
                            // of the list.
                            currentModels.add(toUpdate.copy(price = changed.price))
                        }
                    }
                    storage.setData(dataSync.copy(modifiers = currentModels))
                }
            }

            else -> {
                val repository = target as MenuRepository
                val fetched = payload as MenuSyncTask

                // Clear stored menu items in a single transaction
                val dao = repository.menuItemDao
                val database = dao.database
                database.assertNotSuspendingTransaction()
                val deleteAll = dao.deleteAllStatement
                val statement = deleteAll.acquire()
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    // The statement is released only after the transaction ends, even when the
                    // delete throws.
                    deleteAll.release(statement)
                }

                val response = fetched.response as MenuResponse
                response.menuItems.forEachIndexed { index, json ->
                    // Search fields: lowercase with "\u0451"/"\u0401" folded to "\u0435"/"\u0415"
                    val searchName = json.name.lowercase()
                        .replace("\u0451", "\u0435").replace("\u0401", "\u0415")
                    val searchDescription = json.description.lowercase()
                        .replace("\u0451", "\u0435").replace("\u0401", "\u0415")

                    val menuItem = MenuItemEntity(
                        id = json.id,
                        tagIds = json.tagIds,
                        price = json.price,
                        name = json.name,
                        searchName = searchName,
                        description = json.description,
                        searchDescription = searchDescription,
                        composition = json.composition,
                        calories = json.calories,
                        weight = json.weight,
                        proteins = json.proteins,
                        fats = json.fats,
                        carbohydrates = json.carbohydrates,
                        nutritionalValueType = json.nutritionalValueType,
                        thumbUrl = json.image.thumbUrl,
                        mainUrl = json.image.mainUrl,
                        position = index,
                        modifierGroupIds = json.modifierGroupIds,
                        hidden = json.hidden,
                        minCount = json.minCount,
                        maxCount = json.maxCount,
                    )
                    @Suppress("UNCHECKED_CAST")
                    val stopListIds = fetched.stopListIds as List<Long>
                    menuItem.isInStopList = stopListIds.contains(json.id)
                    (fetched.repository as MenuRepository).menuItemDao.save(menuItem)
                }

                val tags = response.tags
                // Tags are cached only after every item has been saved; an exception while saving
                // skips this.
                repository.tagsRepository.tagsCache.setData(tags)
            }
        }
    }
}
