package app.data;

import app.actions.ListEvent;
import app.dispatch.NoArgAction;

import java.util.List;
import java.util.Set;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

/**
 * This follows the EventBroadcaster pattern: build an action, hand it to commands.beforeApply, call every
 * listener, then call commands.afterApply.
 */
public final class DataBroadcaster extends MvpViewState implements DataListener {
   @Override
   public final void refresh() {
      NoArgAction action = new NoArgAction(7);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      // With a null or empty set, commands.afterApply is skipped, but commands.beforeApply has already run.
      if (listeners != null && !listeners.isEmpty()) {
         for (DataListener listener : (Set<DataListener>) listeners) {
            listener.refresh();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void setData(List data) {
      ListEvent action = new ListEvent(1, data);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (DataListener listener : (Set<DataListener>) listeners) {
            listener.setData(data);
         }

         commands.afterApply(action);
      }

   }
}
