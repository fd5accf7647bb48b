package app.data;

import java.util.List;

/** A view showing one list of data. */
public interface DataListener extends W0.d_2 {
    void setData(List<app.menu.MenuItem> data);

    void refresh();
}
