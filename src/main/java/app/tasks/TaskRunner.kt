/*
 * Runs one of many small, unrelated jobs as a Runnable, picked by the integer kind and acting on
 * two untyped slots. Each branch casts target and payload to the types that its job expects, so a
 * mismatched pair fails with a ClassCastException only when run() is called. The jobs cover
 * completing futures and result sources, thread setup, view changes, cart validation, and writing
 * menu data to the database and caches. Apart from the queueOrDeliver helper, each branch works
 * alone, and nothing is shared between runs except the objects passed in.
 */
package app.tasks

import android.content.Intent
import android.graphics.Typeface
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import app.cart.CartItem
import app.cart.CartManager
import app.compat.SerialTaskExecutor
import app.components.DeferredSet
import app.components.PendingProvider
import app.concurrent.PriorityThreadFactory
import app.concurrent.ScheduledResult
import app.data.binding.SearchBinding
import app.cart.CartData
import app.db.MenuItemEntity
import app.menu.MenuItem
import app.events.MenuGroupListener
import app.fonts.TypefaceCallback
import app.futures.FutureCompleter
import app.groups.MenuGroupHost
import app.inject.ValueProvider
import app.intents.IntentTracker
import app.groups.autoScrollTask
import app.groups.autoScrolled
import app.groups.viewPager
import app.menu.MenuFragment
import app.menu.MenuRepository
import app.results.TaskResultSource
import app.search.SearchFragment
import app.sync.MenuSyncTask
import app.work.ValueComputation
import com.google.firebase.messaging.FirebaseMessaging
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.MenuResponse
import com.telvavik.deliveryguru.entity.MenuStorageModel
import com.telvavik.deliveryguru.ui.checkout.CreateOrderError
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.RefreshSignal
import java.util.concurrent.Callable

/**
 * Holds one job as a (target, kind, payload) triple; the meaning of target and payload depends
 * entirely on kind, and any kind not listed in run() goes to the menu-reload branch.
 */
class TaskRunner(
    val target: Any?,
    val kind: Int,
    val payload: Any?
) : Runnable {

    /**
     * Under the set's lock, a null values list means the values are not ready yet, so the provider
     * is parked in pendingProviders; otherwise provider.get() is called at once and its result
     * appended.
     */
    private fun queueOrDeliver() {
        val set = target as DeferredSet
        val provider = payload as ValueProvider
        synchronized(set) {
            val values = set.values
            if (values == null) {
                set.pendingProviders.add(provider)
            } else {
                values.add(provider.get())
            }
        }
    }

    /**
     * Dispatches on kind; every value not matched explicitly, including 0, falls into the final
     * branch.
     */
    override fun run() {
        when (kind) {
            1 -> {
                val callback = target as TypefaceCallback
                val typeface = payload as Typeface
                callback.onTypefaceRetrieved(typeface)
            }

            2 -> {
                val provider = target as PendingProvider
                val delegate = payload as ValueProvider
                // A provider may be supplied only once; any delegate other than the EMPTY sentinel
                // makes check throw an IllegalStateException before anything is changed.
                check(provider.delegate === PendingProvider.EMPTY) { "provide() can be called only once." }
                // The handler is taken out and the delegate installed in one locked step, so
                // another thread never sees the new delegate while the old handler is still
                // stored.
                val stash = synchronized(provider) {
                    val handler = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    handler
                }
                // The handler is called after the lock is released, so its code does not run while
                // holding the provider's monitor.
                stash!!.handle(delegate)
            }

            3 -> queueOrDeliver()

            4 -> {
                val factory = target as PriorityThreadFactory
                // Priority and StrictMode policy are applied to whichever thread executes this
                // runnable, before the wrapped task runs, so the task inherits both.
                android.os.Process.setThreadPriority(factory.priority)
                factory.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (payload as Runnable).run()
            }

            5 -> {
                val callable = target as Callable<*>
                val completer = payload as FutureCompleter
                // Only Exception is caught and routed to the future; an Error thrown by call()
                // leaves the future incomplete and propagates.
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
                action()
            }

            10 -> {
                val group = target as MenuGroupListener
                val fragmentHost = payload as MenuGroupHost
                val menuFragment = group.fragment as MenuFragment
                val drawer = (menuFragment.requireActivity() as MenuActivity).getDrawer()
                val drawerOpen = drawer.isDrawerOpen(GravityCompat.START)
                // The pager moves forward one page only while the start drawer is closed;
                // autoScrolled is set first, so it is already true during the page change.
                if (!drawerOpen) {
                    fragmentHost.autoScrolled = true
                    fragmentHost.viewPager.setCurrentItem(fragmentHost.viewPager.currentItem + 1, true)
                }
                // Whether or not the page moved, the pending auto-scroll task is removed and
                // posted again 5000 ms later, which keeps exactly one pending post per host.
                val handler = fragmentHost.handler
                handler.removeCallbacks(fragmentHost.autoScrollTask)
                handler.postDelayed(fragmentHost.autoScrollTask, 5000L)
            }

            11 -> {
                val fragment = target as SearchFragment
                @Suppress("UNCHECKED_CAST")
                val items = payload as List<MenuItem>
                // Both the empty-recommendations view and the list are made visible, then the
                // adapter's items are replaced wholesale, and notifyDataSetChanged redraws
                // everything.
                fragment.recommendationsShown = true
                val binding = fragment.viewBinding
                (binding!! as SearchBinding).emptyRecommendationsView.isVisible = true
                val viewBinding = fragment.viewBinding
                (viewBinding!! as SearchBinding).recyclerView.visibility = View.VISIBLE
                val adapter = fragment.resultsAdapter
                adapter.showingRecommendations = true
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()
            }

            20 -> {
                val executor = target as SerialTaskExecutor
                val task = payload as Runnable
                // scheduleNext runs in finally, so the serial queue moves on even when the task
                // throws.
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            21 -> {
                val manager = target as CartManager
                @Suppress("UNCHECKED_CAST")
                val validated = payload as List<MenuItem>

                // Lines are matched to the validation result by menu item id only; a stored line
                // whose id appears in the response is removed and rebuilt, and one whose id is
                // absent stays.
                val validatedIds = validated.map { it.id }
                val stored = manager.items

                // Stored entries present in the response are deleted and rebuilt below
                stored
                    .filter { it.menuItem.id in validatedIds }
                    .forEach { manager.storage.remove(it.key) }

                // Entries missing from the response stay, marked unavailable
                val kept = stored.filter { it.menuItem.id !in validatedIds }
                kept.forEach { it.unavailable = true }
                // Only lines that were kept unavailable trigger the later cart update and change
                // notice.
                val hadExistingItems = kept.isNotEmpty()

                // Rebuild validated entries from the current menu data
                val newItems = stored.filter { it.menuItem.id in validatedIds }.mapNotNull { line ->
                    validated.find { it.id == line.menuItem.id }?.let { menuItem ->
                        CartItem(
                            data = CartData(
                                modifiers = line.data.modifiers,
                                count = line.data.count.coerceAtMost(menuItem.maxCount).coerceAtLeast(1),
                            ),
                            menuItem = menuItem,
                            groupId = line.groupId,
                        )
                    }
                }

                // The rebuilt lines go back into the cart's store, which saves the cart (prefs) and
                // posts the cart signal.
                newItems.forEach { manager.storage[it.key] = it }
                // Rebuilt lines get their count clamped into the range [1, maxCount]: count 8 with
                // maxCount 5 becomes 5, and count 0 with maxCount 5 becomes 1.
                manager.updateItems(validated)

                if (hadExistingItems) {
                    manager.updateCart()
                    manager.notifyChanged()
                }
            }

            24 -> {
                // The cast only checks the target's type; finish is called on the companion, not
                // on the instance.
                target as IntentTracker
                val intent = payload as Intent
                IntentTracker.finish(intent)
            }

            25 -> {
                val messaging = target as FirebaseMessaging
                val source = payload as TaskResultSource
                try {
                    // blockingGetToken blocks the calling thread, so this branch must run off the
                    // main thread; any Exception it throws is handed to the result source instead
                    // of escaping.
                    source.setResult(messaging.blockingGetToken())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            26 -> {
                val client = target as ValueComputation
                val source = payload as TaskResultSource
                try {
                    // Works like the token branch: the computed value or the thrown Exception
                    // completes the source.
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
                    // contains on a List is a linear scan, so the cost grows with rows times
                    // stop-list ids; rows whose id is not listed are cleared to false.
                    item.isInStopList = stopListIds.contains(item.id)
                }

                // Write all rows back in a single transaction
                val database = dao.database
                // setTransactionSuccessful is reached only if every insert succeeds; if any
                // throws, endTransaction rolls back and no row is rewritten.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    val adapter = dao.insertionAdapter
                    val statement = adapter.acquire()
                    try {
                        for (item in freshItems) {
                            adapter.bind(statement, item)
                            statement.executeInsert()
                        }
                    } finally {
                        // The statement goes back to the adapter in an inner finally, before the
                        // transaction ends.
                        adapter.release(statement)
                    }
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
                    // Items missing from the local table are skipped; found rows take the price
                    // from the calculated order.
                    dao.getById(itemId)?.let { menuItem ->
                        menuItem.price = orderItem.price
                        dao.save(menuItem)
                    }
                    val storage = repository.menuCache
                    // The menu cache is read and written once per order item, so modifier changes
                    // from earlier items are already present when a later item is processed.
                    val dataSync = storage.getDataSync() as MenuStorageModel
                    val currentModels = dataSync.modifiers.toMutableList()

                    orderItem.modifiers.forEach { changed ->
                        currentModels.find { it.id == changed.id }?.let { toUpdate ->
                            currentModels.remove(toUpdate)
                            // remove then add moves each updated modifier to the end of the list,
                            // so the stored order can change; modifier ids that are not in the
                            // cache are ignored.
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
                // Only the deletion runs inside the transaction; the saves below happen one by one
                // after it has ended.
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
                    deleteAll.release(statement)
                }

                // position stores the index in the response list, so the response order is kept
                // after the table was cleared.
                val response = fetched.response as MenuResponse
                response.menuItems.forEachIndexed { index, json ->
                    // Search fields: lowercase with "\u0451"/"\u0401" folded to "\u0435"/"\u0415"
                    val searchName = json.name.lowercase()
                        .replace("\u0451", "\u0435").replace("\u0401", "\u0415")
                    // The description goes through the same lowercasing and character replacement
                    // as the name.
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
                    // The stop-list membership is computed for each item with the same linear scan
                    // as in the stop-list update branch.
                    @Suppress("UNCHECKED_CAST")
                    val stopListIds = fetched.stopListIds as List<Long>
                    menuItem.isInStopList = stopListIds.contains(json.id)
                    (fetched.repository as MenuRepository).menuItemDao.save(menuItem)
                }

                // Tags are written to their cache only after every menu item has been saved, so an
                // exception while saving leaves the old tags in place.
                val tags = response.tags
                repository.tagsRepository.tagsCache.setData(tags)
            }
        }
    }
}
