package app.events;

/**
 * EventBroadcaster also implements this, so a broadcaster can sit in another broadcaster's
 * listener set.
 */
public interface EventListener extends W0.d_2 {
   void dispatchEvent(Event event);
}
