/*
 * Adapts the base monitor server to HTTP by installing a JRHttpUserSessionManager during init. Its
 * HTTP-typed accessors store into and read from the base class's user session manager.
 */
package jet.server.monitor.jrmon.http;

import java.util.Properties;

import jet.server.monitor.api.http.HttpMonitorServer;
import jet.server.monitor.api.http.HttpUserSessionManager;
import jet.server.monitor.jrmon.JRMonitorServer;

public class JRHttpMonitorServer extends JRMonitorServer implements HttpMonitorServer {

    private HttpUserSessionManager userSessionManager = null;
        
    /**
     * Initializes the monitor server.
     *
     * @param config the properties for configuring the monitor server.
     */    
    public void init(Properties config) {
        super.init(config);

        setHttpUserSessionManager(new JRHttpUserSessionManager());
    }
    
    public HttpUserSessionManager getHttpUserSessionManager() {
        // The cast relies on the stored manager being an HttpUserSessionManager, as set by init or
        // setHttpUserSessionManager.
        return (HttpUserSessionManager)super.getUserSessionManager();
    }

    public void setHttpUserSessionManager(HttpUserSessionManager userSessionManager) {
        setUserSessionManager(userSessionManager);
    }


}
