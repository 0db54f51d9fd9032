package jet.server.cache.core.intf;

/**
 * The settings of one cache: its name, how many elements it keeps, how long an element may stay
 * unused, and whether and how often a shrinker thread takes such elements out.
 */
public interface CacheAttributes
{
    String getCacheName();

    void setCacheName(String cacheName);

    int getMaxObjects();

    void setMaxObjects(int maxObjects);

    boolean isUseMemoryShrinker();

    void setUseMemoryShrinker(boolean useMemoryShrinker);

    /**
     * The getter returns a long but the setter takes an int. CacheShrinker multiplies by 1000L, so
     * 300 gives 300000 ms without overflow.
     */
    long getMaxMemoryObjectIdleSeconds();

    void setMaxMemoryObjectIdleSeconds(int maxIdleSeconds);

    /** The period of the shrinker, in seconds. */
    int getShrinkerRunTime();

    /**
     * The setter is named for seconds, the same unit getShrinkerRunTime reports.
     */
    void setShrinkerRunSeconds(int shrinkerRunSeconds);

    CacheAttributes copy();
}
