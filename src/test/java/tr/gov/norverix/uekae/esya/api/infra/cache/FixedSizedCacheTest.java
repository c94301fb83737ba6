/*
 * Checks the cache's size bound and expiry. A third put into a two-entry cache drops the oldest
 * key, and the loader form calls its supplier only on a miss. A zero lifetime makes an item stale
 * at once.
 */
package tr.gov.norverix.uekae.esya.api.infra.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class FixedSizedCacheTest {

    @Test
    void cacheKeepsAtMostItsSizeAndFetchesMissingItems() throws Exception {
        FixedSizedCache<String, String> cache = new FixedSizedCache<>(2, Duration.ofHours(1));
        cache.put("a", "1");
        cache.put("b", "2");
        cache.put("c", "3");
        assertEquals(2, cache.getEntryCount());
        assertNull(cache.getItem("a"));
        assertEquals("3", cache.getItem("c"));

        AtomicInteger fetches = new AtomicInteger();
        assertEquals("x", cache.getItem("d", () -> { fetches.incrementAndGet(); return "x"; }));
        // This supplier would give y, so getting x shows the stored value was used.
        assertEquals("x", cache.getItem("d", () -> { fetches.incrementAndGet(); return "y"; }));
        assertEquals(1, fetches.get());
    }

    @Test
    void staleItemIsDropped() {
        FixedSizedCache<String, String> cache = new FixedSizedCache<>(2, Duration.ZERO);
        cache.put("a", "1");
        // The stale item is removed on read, not only hidden.
        assertNull(cache.getItem("a"));
        assertEquals(0, cache.getEntryCount());
    }
}
