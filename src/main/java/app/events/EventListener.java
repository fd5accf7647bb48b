/*
 * Single callback to which EventBroadcaster forwards each Event unchanged.
 */
package app.events;

import moxy.MvpView;

public interface EventListener extends MvpView {
   void dispatchEvent(Event event);
}
