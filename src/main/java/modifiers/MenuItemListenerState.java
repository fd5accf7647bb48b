package modifiers;

import app.menu.MenuItem;

import java.util.Iterator;
import java.util.Set;
import moxy.MvpView;

/** The modifiers screen's view state: records onItemClick and forwards it to every attached view. */
public final class MenuItemListenerState extends Y0.a implements MenuItemListener {
    @Override
    public final void onItemClick(MenuItem item) {
        ItemCommand command = new ItemCommand(item);
        A2.f_2 recorder = a;
        recorder.j(command);
        Set views = this.b;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((MenuItemListener) it.next()).onItemClick(item);
        }
        recorder.q(command);
    }

    /** The recorded onItemClick, replayed to a view that attaches later. */
    public static final class ItemCommand extends Y0.b_2 {
        public final MenuItem item;

        public ItemCommand(MenuItem item) {
            this.item = item;
        }

        @Override
        public final void a(MvpView view) {
            ((MenuItemListener) view).onItemClick(item);
        }
    }
}
