package ui.menu;

import java.util.List;

/** The category tree view (ListEvent kind 3). */
public interface MenuContract extends W0.d_2 {
    void showMenu(List groups);
}
