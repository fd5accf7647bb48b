package app.events;

import app.dispatch.ParamAction;

import java.util.Set;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

public final class EventBroadcaster extends MvpViewState implements EventListener {
   @Override
   public final void dispatchEvent(Event event) {
      // commands.beforeApply gets the action before any listener runs. commands.afterApply is called only when the
      // set is non-empty.
      ParamAction action = new ParamAction(1, event);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (EventListener listener : (Set<EventListener>) listeners) {
            listener.dispatchEvent(event);
         }

         commands.afterApply(action);
      }

   }
}
