/*
 * Keeps the chosen tag ids and builds tag lists from MenuRepository.loadTags on demand. Each
 * Source wraps its loader in Single.fromCallable, so nothing runs until subscription and every
 * subscription reloads. selectedTags and tagsSource both read selectedTagIds at that moment. The
 * field is volatile, so a choice written on one thread is seen by the thread that builds the
 * lists.
 */
package app.delivery.functions

import app.events2.TagItem
import app.menu.MenuRepository
import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider

/** The menu's tags and the user's choice of them (kept for this run of the app); the search filters by the chosen tags. */
class TagsRepository(@JvmField val menuRepository: Provider<MenuRepository>) {
    /** A source read afresh on each subscription. */
    class Source<T : Any>(private val load: () -> T) {
        /**
         * A new Single on each read; the loader's exception becomes the Single's error.
         */
        val data: Single<T> get() = Single.fromCallable(load)
    }

    /** The chosen tags' ids. */
    @Volatile
    var selectedTagIds: List<Long> = emptyList()

    /** The names of the chosen tags (the search matches items by tag name). */
    val selectedTags: List<String>
        get() = if (selectedTagIds.isEmpty()) emptyList()
        else menuRepository.get().loadTags().filter { it.id in selectedTagIds }.map { it.name }

    /**
     * GET tags, each a fresh copy marked selected when it is chosen (the cached ones are left alone: the tags screen
     * marks its own copies until the choice is applied). Blocks: subscribe on the io scheduler.
     */
    val tagsSource = Source<List<TagItem>> {
        // Example: chosen ids [2, 5] and loaded tags 1, 2 and 3 give three copies, with only tag 2
        // selected.
        menuRepository.get().loadTags().map { TagItem(it.id, it.name, it.color).apply { isSelected = id in selectedTagIds } }
    }

    /** A signal that the choice can be read (on subscription). */
    val state = Source { Signal }
}
