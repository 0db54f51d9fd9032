package jet.server.cache.core.intf;

/**
 * A named cache of elements by key.
 */
public interface Cache
{
    /** The element under the key, marked as just used; null when there is none. */
    CacheElement get(Object key);

    /** The element under the key without marking it as used. */
    CacheElement getQuiet(Object key);

    /**
     * CacheShrinker walks this array while removing entries, so the array must not change under
     * the caller.
     */
    Object[] getKeys();

    /** Puts the element in, replacing one under the same key. */
    void update(CacheElement element);

    /**
     * The boolean reports whether anything was removed.
     */
    boolean remove(Object key);

    void removeAll();

    /** Lets go of the cache's resources (its shrinker). */
    void dispose();

    int getSize();

    String getCacheName();

    CacheAttributes getCacheAttributes();

    void setCacheAttributes(CacheAttributes attributes);
}
