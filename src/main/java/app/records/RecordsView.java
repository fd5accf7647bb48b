package app.records;

import java.util.List;

/** A view showing a list of records. */
public interface RecordsView extends W0.d_2 {
    void setRecords(List records);
}
