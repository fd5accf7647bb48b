/*
 * Tag callbacks for a view: loaded and applied lists, a reset, disable or select by id, and a
 * selected count.
 */
package app.events2;

import moxy.MvpView;
import app.ui.UiListener;

import java.util.ArrayList;

public interface StateListener extends MvpView, UiListener {

    void onTagsLoaded(ArrayList objects);

    void resetTags();

    void disableTag(long id);

    void onTagsApplied(ArrayList objects);

    void selectTag(long id);

    void showSelectedCount(int count);
}
