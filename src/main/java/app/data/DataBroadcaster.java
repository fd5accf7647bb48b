package app.data;

import app.actions.ListEvent;
import app.dispatch.NoArgAction;

import java.util.List;
import java.util.Set;

/**
 * This follows the EventBroadcaster pattern: build an action, hand it to commands.j, call every
 * listener, then call commands.q.
 */
public final class DataBroadcaster extends Y0.a implements DataListener {
   @Override
   public final void refresh() {
      NoArgAction action = new NoArgAction(7);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      // With a null or empty set, commands.q is skipped, but commands.j has already run.
      if (listeners != null && !listeners.isEmpty()) {
         for (DataListener listener : (Set<DataListener>) listeners) {
            listener.refresh();
         }

         commands.q(action);
      }

   }

   @Override
   public final void setData(List data) {
      ListEvent action = new ListEvent(1, data);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (DataListener listener : (Set<DataListener>) listeners) {
            listener.setData(data);
         }

         commands.q(action);
      }

   }
}
