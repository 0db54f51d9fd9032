package jet.server.cache.core.memory.intf;

import jet.server.cache.core.intf.Cache;
import jet.server.cache.core.intf.CacheAttributes;

/**
 * A cache kept in memory, set up from its attributes.
 */
public interface MemoryCache extends Cache
{
    /**
     * The attributes given here set the name, size and shrinker of this cache.
     */
    void initialize(CacheAttributes attributes);
}
