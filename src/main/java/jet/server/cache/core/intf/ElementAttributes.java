package jet.server.cache.core.intf;

/**
 * The life of one cache element: when it was made and last used, and how long it may live and
 * stay unused unless it is eternal.
 */
public interface ElementAttributes
{
    /**
     * A value of 0 or below turns the life limit off in CacheShrinker.
     */
    void setMaxLifeSeconds(int maxLifeSeconds);

    int getMaxLifeSeconds();

    long getCreateTime();

    long getLastAccessTime();

    void setLastAccessTimeNow();

    /**
     * A value of 0 or below turns the idle limit off in CacheShrinker. Eternal elements skip this
     * check.
     */
    int getMaxIdleSeconds();

    boolean getIsEternal();

    void setIsEternal(boolean eternal);

    ElementAttributes copy();
}
