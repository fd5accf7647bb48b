/*
 * A Moxy view that takes a list of menu items and a refresh call.
 */
package app.data;

import java.util.List;
import moxy.MvpView;

/** A view showing one list of data. */
public interface DataListener extends MvpView {
    void setData(List<app.menu.MenuItem> data);

    void refresh();
}
