package jet.server.util.nls;

/**
 * The message resources of one language, looked up by key.
 */
public class PropertyMessageResourcesFactory {
}
