/*
 * A Moxy view that receives the region the user has chosen.
 */
package app.ui.base;

import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.MvpView;

/** A view that shows the selected region. */
public interface RegionView extends MvpView {
    void onRegionSelected(Region region);
}
