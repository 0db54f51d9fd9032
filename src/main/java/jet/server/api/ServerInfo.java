package jet.server.api;

import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

/**
 * Because this extends Serializable, implementing classes and every field they keep must be
 * serializable too. Every getter may throw RptServerException, so callers must handle failure even
 * for simple lookups.
 */
public interface ServerInfo extends Serializable {

    /**
     * Retrieves a scheduled task's properties
     * @return 
     * @throws RptServerException
     */
    public Properties getTaskProperties() throws RptServerException;

    /**
     * Retrieves the schedule's properties
     * @return 
     * @throws RptServerException
     */
    public Properties getScheduleProperties() throws RptServerException;

    /**
     * Retrieves the request's URL
     * @return 
     * @throws RptServerException
     */
    public String getRequestURL() throws RptServerException;

    /**
     * Retrieves the client's address
     * @return 
     * @throws RptServerException
     */
    public String getRemoteAddress() throws RptServerException;

    /**
     * Retrieves groups that the user belongs to
     * @param userName The name of the user
     * @return 
     * @throws RptServerException
     */
	public Vector getUserGroups(String userName) throws RptServerException;
}
