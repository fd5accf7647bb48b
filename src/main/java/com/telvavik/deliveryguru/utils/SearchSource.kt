/*
 * Only SEARCH_BAR is defined, so every search reports that one source.
 */
package com.telvavik.deliveryguru.utils

/** Where the menu search was opened from (the "WhereIs" parameter of its analytics event). */
enum class SearchSource {
    SEARCH_BAR
}
