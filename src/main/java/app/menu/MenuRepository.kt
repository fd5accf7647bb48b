/*
 * Keeps the region's menu from the server in memory and turns it into list rows and search
 * results. getMenu answers from the cache while the cache belongs to the current region, and
 * fetches again otherwise. getMenuItem, uiItems and findMenuItems all start from that menu. Tags
 * are fetched once and kept for the life of the repository. findMenuItems and loadTags block the
 * calling thread.
 */
package app.menu

import app.auth.ApiService
import app.delivery.functions.RegionRepository
import app.events2.TagItem
import com.telvavik.deliveryguru.data.api.models.MenuGroup
import com.telvavik.deliveryguru.entity.Menu
import io.reactivex.rxjava3.core.Single

/** The region's menu from the server (GET menu), kept until the region changes or a forced reload. */
class MenuRepository(private val api: ApiService, private val regionRepository: RegionRepository) {
    /**
     * Volatile because doOnSuccess writes the cache on the io thread while other threads read it.
     */
    @Volatile
    private var cached: Menu? = null

    @Volatile
    private var tags: List<TagItem>? = null

    /** The menu of the user's region; [force] reloads it from the server. */
    fun getMenu(force: Boolean): Single<Menu> = Single.defer {
        // This runs inside defer, so the cache and the region are checked at subscribe time, not
        // when getMenu is called.
        val menu = cached
        // A cached menu for another region counts as a miss. Example: the cache holds region 3 and
        // the user is now in region 5, so the menu for 5 is fetched and replaces the cache.
        if (!force && menu != null && menu.regionId == regionRepository.id) Single.just(menu)
        else api.getMenu(regionRepository.id).doOnSuccess { cached = it }
    }

    /**
     * Searches the cached or fetched menu; an unknown id ends the Single with
     * NoSuchElementException.
     */
    fun getMenuItem(id: Long): Single<MenuItem> = getMenu(false).map { menu ->
        menu.items.firstOrNull { it.id == id } ?: throw NoSuchElementException("No menu item $id")
    }

    /** The rows of the menu list: each item with its top-level group and subgroup, in the groups' order. */
    fun uiItems(menu: Menu): List<UiMenuItem> {
        // A group lists its subgroups by id; byId resolves them, and mapNotNull skips ids that
        // match no group.
        val byId = menu.groups.associateBy { it.id }
        val rows = ArrayList<UiMenuItem>()
        for (top in menu.visibleGroups()) {
            // The top group comes first. Example: top A with subgroups [7, 9] gives A's items,
            // then 7's, then 9's.
            val groups = listOf(top) + top.subgroups.mapNotNull { byId[it] }
            for (group in groups) {
                // Items of the top group get no subgroup and take the top group's name as
                // category; subgroup items get the subgroup and its name.
                val sub: MenuGroup? = if (group === top) null else group
                // Items keep the menu's order within each group. An item whose groupId is in no
                // visible group or subgroup makes no row.
                menu.items.filter { it.groupId == group.id }
                    .forEach { rows.add(UiMenuItem(it, top, sub, sub?.name ?: top.name)) }
            }
        }
        return rows
    }

    /**
     * Items whose name or description holds [query] (any case) and that carry every tag named in [tagNames].
     * Blocks: the callers run it on the io scheduler.
     */
    fun findMenuItems(query: String, tagNames: List<String>): List<MenuItem> {
        // blockingGet waits for the menu, fetching it on a cache miss, and rethrows any failure.
        val menu = getMenu(false).blockingGet()
        // Tags are loaded only when names are given. Names that match no tag add no condition: for
        // ["vegan", "x"] with only vegan known, items need only vegan's id. An empty set matches
        // every item.
        val tagIds = if (tagNames.isEmpty()) emptySet() else loadTags().filter { it.name in tagNames }.map { it.id }.toSet()
        // A query that is blank after trimming matches every item, so only the tag filter applies.
        val q = query.trim()
        return menu.items.filter { item ->
            (q.isEmpty() || item.name.contains(q, true) || item.description.orEmpty().contains(q, true)) &&
                item.tagIds.containsAll(tagIds)
        }
    }

    /** The tags of GET tags, loaded once. Blocks. */
    fun loadTags(): List<TagItem> = tags ?: api.getTags().blockingGet().also { tags = it }

    // The menu sync kinds' stores (TaskRunner 27, 28, else): the stored menu rows, the menu cache (modifier
    // prices) and the tags cache
    @JvmField
    val menuItemDao = app.db.MenuItemDao()

    @JvmField
    val menuCache = app.db.DataCache()

    @JvmField
    val tagsCache = app.db.DataCache()

    val tagsRepository: MenuRepository get() = this
}
