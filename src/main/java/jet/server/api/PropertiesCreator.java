package jet.server.api;

/**
 * Something that writes itself into properties.
 */
public interface PropertiesCreator
{
}
