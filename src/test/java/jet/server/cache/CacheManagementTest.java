package jet.server.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import jet.server.cache.core.CacheAttributesImpl;
import jet.server.cache.core.CacheElementImpl;
import jet.server.cache.core.intf.Cache;

/**
 * The memory caches CacheManagement keeps by name.
 */
public class CacheManagementTest
{
    @Test
    public void fullCacheDropsTheLeastRecentlyUsedElement()
    {
        CacheManagement caches = new CacheManagement();
        Cache cache = caches.getCache(new CacheAttributesImpl("CacheManagementTest", 2, false, 120, 300), true);
        assertSame(cache, caches.getCache("CacheManagementTest", false));

        cache.update(new CacheElementImpl("CacheManagementTest", "a", "A"));
        cache.update(new CacheElementImpl("CacheManagementTest", "b", "B"));
        assertEquals("A", cache.get("a").getVal());
        cache.update(new CacheElementImpl("CacheManagementTest", "c", "C"));

        assertEquals(2, cache.getSize());
        assertNull(cache.getQuiet("b"));
        assertNotNull(cache.getQuiet("a"));
        assertEquals("C", cache.get("c").getVal());

        caches.remove("CacheManagementTest");
        assertNull(caches.getCache("CacheManagementTest", false));
    }

    @Test
    public void aCacheFilledAfterRemoveAllKeepsItsLimit()
    {
        Cache cache = new CacheManagement().getCache(new CacheAttributesImpl("CacheManagementTest.removeAll", 2, false, 120, 300), true);
        cache.update(new CacheElementImpl("CacheManagementTest.removeAll", "a", "A"));
        cache.update(new CacheElementImpl("CacheManagementTest.removeAll", "b", "B"));
        cache.removeAll();

        cache.update(new CacheElementImpl("CacheManagementTest.removeAll", "c", "C"));
        cache.update(new CacheElementImpl("CacheManagementTest.removeAll", "d", "D"));
        cache.update(new CacheElementImpl("CacheManagementTest.removeAll", "e", "E"));
        assertEquals(2, cache.getSize());
        assertNull(cache.getQuiet("c"));
    }
}
