package jet.server.userman;

/**
 * The properties of the resources of a realm's resource manager; the old file-based realm keeps
 * none of its own.
 */
public class ResourcePropertiesBase {
}
