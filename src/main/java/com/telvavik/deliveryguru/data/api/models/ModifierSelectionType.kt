/*
 * Names the four ways a modifier group may be chosen, with two static checks callable from Java.
 */
package com.telvavik.deliveryguru.data.api.models

/** How a modifier group is chosen: OR one of them, AND any of them; the REQUIRED kinds need at least one. */
enum class ModifierSelectionType {
    OR, OR_REQUIRED, AND, AND_REQUIRED;

    companion object {
        /**
         * True for both AND kinds, where several modifiers of a group may be picked together.
         */
        @JvmStatic
        fun isAndOrAndRequired(type: ModifierSelectionType): Boolean = type == AND || type == AND_REQUIRED

        /** A group that needs at least one modifier chosen. */
        @JvmStatic
        fun isRequired(type: ModifierSelectionType): Boolean = type == OR_REQUIRED || type == AND_REQUIRED
    }
}
