package jet.server.cache.core.intf;

/**
 * A value kept in a cache under its key, with its life attributes.
 */
public interface CacheElement
{
    String getCacheName();

    Object getKey();

    Object getVal();

    ElementAttributes getElementAttributes();

    void setElementAttributes(ElementAttributes attr);
}
