package jet.server.intf.jrs;

/**
 * The version service of a realm: keeps the catalog, report and result versions of its
 * resources.
 */
public interface VersionService
{
}
