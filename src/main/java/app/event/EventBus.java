/*
 * Delivers each dispatched event to every registered listener in insertion order, passing the bus
 * itself along.
 */
package app.event;

import com.badlogic.gdx.utils.SnapshotArray;

public class EventBus {
   private SnapshotArray listeners = new SnapshotArray();

   public void dispatch(Object event) {
      // The begin/end snapshot lets listeners be added or removed during dispatch without
      // disturbing this loop.
      Object[] items = this.listeners.begin();
      for(int i = 0, n = this.listeners.size; i < n; ++i) {
         Listener l = (Listener)items[i];
         l.onEvent(this, event);
      }

      this.listeners.end();
   }

   public void addListener(Listener l) {
      this.listeners.add(l);
   }

   public void removeListener(Listener l) {
      // Matches by identity, not equals.
      this.listeners.removeValue(l, true);
   }

   public void clearListeners() {
      this.listeners.clear();
   }
}
