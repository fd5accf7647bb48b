/*
 * Declares the one call a record list's view receives: the records to show.
 */
package app.records;

import java.util.List;
import moxy.MvpView;

/** A view showing a list of records. */
public interface RecordsView extends MvpView {
    void setRecords(List records);
}
