package jet.server.cache.util;

import jet.server.cache.core.intf.CacheElement;
import jet.server.cache.core.intf.ElementAttributes;
import jet.server.cache.core.memory.intf.MemoryCache;

/**
 * One run takes out of a memory cache the elements that stayed unused longer than the cache
 * allows, and those that are not eternal and outlived their own life or idle time.
 */
public class CacheShrinker implements Runnable
{
    private final MemoryCache cache;

    public CacheShrinker(MemoryCache cache)
    {
        this.cache = cache;
    }

    public void run()
    {
        long now = System.currentTimeMillis();
        // A value of 0 or less means there is no cache-wide idle limit.
        long cacheIdle = cache.getCacheAttributes().getMaxMemoryObjectIdleSeconds() * 1000L;
        // The keys are taken once. An element removed meanwhile comes back null from getQuiet and
        // is skipped.
        Object[] keys = cache.getKeys();
        for (int i = 0; i < keys.length; i++)
        {
            // getQuiet is used rather than get so that checking an element does not refresh its
            // last access time and keep it alive.
            CacheElement ce = cache.getQuiet(keys[i]);
            if (ce == null)
                continue;
            ElementAttributes ea = ce.getElementAttributes();
            long idle = now - ea.getLastAccessTime();
            // The cache-wide idle limit applies even to eternal elements.
            boolean expired = cacheIdle > 0 && idle > cacheIdle;
            if (!ea.getIsEternal())
            {
                // 1000L makes the product a long. In int arithmetic, a life over 2147483 seconds
                // (about 24.8 days) would overflow.
                if (ea.getMaxLifeSeconds() > 0 && now - ea.getCreateTime() > ea.getMaxLifeSeconds() * 1000L)
                    expired = true;
                if (ea.getMaxIdleSeconds() > 0 && idle > ea.getMaxIdleSeconds() * 1000L)
                    expired = true;
            }
            if (expired)
                cache.remove(keys[i]);
        }
    }
}
