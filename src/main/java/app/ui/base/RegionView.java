package app.ui.base;

import com.telvavik.deliveryguru.data.api.models.Region;

/** A view that shows the selected region. */
public interface RegionView extends W0.d_2 {
    void onRegionSelected(Region region);
}
