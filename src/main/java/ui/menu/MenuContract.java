/*
 * A Moxy view for the category tree. showMenu takes a raw list and passes it on unchecked, so its
 * items must be MenuGroupWithChildren.
 */
package ui.menu;

import java.util.List;
import moxy.MvpView;

/** The category tree view (ListEvent kind 3). */
public interface MenuContract extends MvpView {
    default void showMenu(List groups) {
        showMenuGroups(groups);
    }

    // The tree of top-level groups with their children, and the empty state (a failed or empty load)
    void showMenuGroups(List<MenuGroupWithChildren> menuGroups);

    void showEmptyState(boolean shown);
}
