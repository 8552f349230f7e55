/*
 * Callback receiving each event with the bus that dispatched it.
 */
package app.event;

public interface Listener {
   void onEvent(EventBus bus, Object event);
}
