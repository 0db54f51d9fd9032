package jet.server.intf.engine;

import java.rmi.Remote;

/**
 * Supplies the report engine with the database connection information of the server; it is an
 * RMI object (exported by the admin service) that the task manager hands to every engine it runs.
 */
public interface ConnectionInfoProvider extends Remote {
}
