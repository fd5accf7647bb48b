package app.events;

import app.dispatch.ParamAction;

import java.util.Set;

public final class EventBroadcaster extends Y0.a implements EventListener {
   @Override
   public final void dispatchEvent(Event event) {
      // commands.j gets the action before any listener runs. commands.q is called only when the
      // set is non-empty.
      ParamAction action = new ParamAction(1, event);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (EventListener listener : (Set<EventListener>) listeners) {
            listener.dispatchEvent(event);
         }

         commands.q(action);
      }

   }
}
