package jet.server.api.http;

import jet.server.api.RptServer;

/**
 * The report server as the servlets use it: a RptServer whose user sessions are kept by an
 * HttpUserSessionManager.
 */
public interface HttpRptServer extends RptServer {
    /**
     * The manager given to setHttpUserSessionManager, through which the servlets find and check
     * sessions.
     */
    public HttpUserSessionManager getHttpUserSessionManager();

    public void setHttpUserSessionManager(HttpUserSessionManager manager);
}
