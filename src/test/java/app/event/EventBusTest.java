/*
 * Checks the listener bus: dispatch gives each event to the listeners in the order they were
 * added. Changes made from inside a listener take effect only on the next dispatch. Removal
 * matches the listener by identity, not by equals, and clearing drops all listeners.
 */
package app.event;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {
    private final EventBus bus = new EventBus();
    private final List<String> seen = new ArrayList<>();

    /**
     * Records "name:event" in seen, so one list shows both which listeners ran and in what order.
     */
    private Listener named(String name) {
        return (b, e) -> seen.add(name + ":" + e);
    }

    @Test
    public void dispatchReachesEveryListener() {
        bus.addListener(named("a"));
        bus.addListener(named("b"));
        bus.dispatch(1);
        assertEquals(List.of("a:1", "b:1"), seen);
    }

    @Test
    public void changesDuringDispatchApplyAfterIt() {
        Listener late = named("late");
        Listener second = named("second");
        bus.addListener((b, e) -> {
            seen.add("first:" + e);
            // Removing second and adding late here must not change the dispatch already under way:
            // second still gets event 1, and late first sees event 2.
            b.removeListener(second);
            b.addListener(late);
        });
        bus.addListener(second);
        bus.dispatch(1);
        assertEquals(List.of("first:1", "second:1"), seen);
        seen.clear();
        bus.dispatch(2);
        assertEquals(List.of("first:2", "late:2"), seen);
    }

    @Test
    public void removalIsByIdentityAndClearRemovesAll() {
        class Same implements Listener {
            public void onEvent(EventBus b, Object e) { seen.add("same:" + e); }
            @Override public boolean equals(Object o) { return o instanceof Same; }
            @Override public int hashCode() { return 1; }
        }
        bus.addListener(new Same());
        // This is a distinct but equal instance; if removal went by equals, the registered
        // listener would go and event 1 would be unseen.
        bus.removeListener(new Same());
        bus.dispatch(1);
        assertEquals(List.of("same:1"), seen);
        bus.clearListeners();
        bus.dispatch(2);
        assertEquals(List.of("same:1"), seen);
    }
}
