/*
 * Suggests up to five menu items whose name starts with the typed text, ignoring case. state's
 * Source blocks on the menu load at each subscription.
 */
package app.delivery.functions

import app.menu.MenuRepository
import app.model.MenuItem2

/** Search suggestions: the menu's items whose name starts with the typed text. */
class SearchQueryRepository(private val menuRepository: MenuRepository) {
    /** Ready once the menu is loaded. */
    val state = TagsRepository.Source { menuRepository.getMenu(false).blockingGet() != null }

    /** Blocks: subscribe on the io scheduler. */
    fun loadSuggestions(query: String): List<MenuItem2> =
        menuRepository.findMenuItems(query, emptyList()).filter { it.name.startsWith(query.trim(), true) }.take(SUGGESTIONS)

    private companion object {
        // Example: eight prefix matches give the first five, in the order findMenuItems returned
        // them. That call gets the raw query; only the prefix check trims it.
        const val SUGGESTIONS = 5
    }
}
