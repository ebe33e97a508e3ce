/*
 * Tests the static region registry and single regions. Region names differ per test because the
 * registry is shared by the whole JVM, and a region stays defined until removed. The checks cover
 * defining a name again only after removal, expiry after the time to live, and eviction of the
 * oldest entry from a full region.
 */
package oracle.apps.fnd.ext.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.apps.fnd.ext.cache.cacheException.DuplicateCacheRegionException;

import org.junit.jupiter.api.Test;

class CacheTest {
    @Test
    void aNameIsDefinedOnceUntilRemoved() throws Exception {
        Cache.defineCacheRegion("CacheTest.once", 60, 10);
        assertThrows(DuplicateCacheRegionException.class, () -> Cache.defineCacheRegion("CacheTest.once", 60, 10));
        Cache.removeCacheRegion("CacheTest.once");
        Cache.defineCacheRegion("CacheTest.once", 60, 10);
    }

    @Test
    void anEntryExpiresAfterItsTime() throws Exception {
        IntCacheRegion<String, String> region = (IntCacheRegion<String, String>) Cache.defineCacheRegion("CacheTest.ttl", 1, 10);
        region.addToCache("k", "v");
        assertEquals("v", region.getFromCache("k"));
        // Sleeping 1.1 s passes the one-second time to live, so the entry counts as expired.
        Thread.sleep(1100);
        assertNull(region.getFromCache("k"));
    }

    @Test
    void theOldestLeavesAFullRegion() throws Exception {
        IntCacheRegion<String, String> region = (IntCacheRegion<String, String>) Cache.defineCacheRegion("CacheTest.full", 60, 2);
        region.addToCache("a", "1");
        region.addToCache("b", "2");
        // Re-adding a moves it behind b, so once the region is full, adding c evicts b rather than
        // a.
        region.addToCache("a", "1+");
        region.addToCache("c", "3");
        assertNull(region.getFromCache("b"));
        assertEquals("1+", region.getFromCache("a"));
        assertEquals("3", region.getFromCache("c"));
    }
}
