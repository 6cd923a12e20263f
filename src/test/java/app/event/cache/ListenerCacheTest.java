package app.event.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListenerCacheTest {

    @Test
    public void dispatchReachesEachListenerOfTheKeyOnce() {
        ListenerCache cache = new ListenerCache();
        List<String> calls = new ArrayList<>();
        EventListener first = (key, param) -> calls.add("first:" + key);
        EventListener other = (key, param) -> calls.add("other:" + key);
        cache.register("ad_loaded", first);
        cache.register("ad_loaded", first);
        cache.register("ad_shown", other);

        cache.dispatch("ad_loaded");

        assertEquals(List.of("first:ad_loaded"), calls);
    }

    @Test
    public void listenerRemovedDuringDispatchStillGetsThatDispatchOnly() {
        ListenerCache cache = new ListenerCache();
        List<String> calls = new ArrayList<>();
        EventListener[] self = new EventListener[1];
        self[0] = (key, param) -> {
            calls.add(key);
            cache.unregister(self[0]);
        };
        cache.register("ad_closed", self[0]);

        cache.dispatch("ad_closed");
        cache.dispatch("ad_closed");

        assertEquals(List.of("ad_closed"), calls);
        assertFalse(cache.listeners.containsKey("ad_closed"));
    }
}
