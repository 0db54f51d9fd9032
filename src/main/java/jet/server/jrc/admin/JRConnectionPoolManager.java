/*
 * Lists the pool's connections wrapped as JRConnectionInformation and disconnects a chosen one,
 * using a fresh ConnectionPoolService for each call.
 */
package jet.server.jrc.admin;

import jet.server.api.admin.ConnectionInformation;
import jet.server.api.admin.ConnectionPoolManager;
import jet.server.log.ServiceLogger;

import toolkit.db.version2.ConnectionInfo;
import toolkit.db.version2.ConnectionPoolService;

public class JRConnectionPoolManager
  implements ConnectionPoolManager
{
  public ConnectionInformation[] getConnections()
  {
    ConnectionPoolService connectionPoolService = new ConnectionPoolService();
    ConnectionInfo[] connInfos = connectionPoolService.getConnectionInfos();
    // No connection data gives null rather than an empty array, so callers must check for null.
    if (connInfos == null) {
      return null;
    }
    ConnectionInformation[] connectionInformations = new ConnectionInformation[connInfos.length];
    for (int i = 0; i < connInfos.length; i++) {
      connectionInformations[i] = new JRConnectionInformation(connInfos[i]);
    }
    return connectionInformations;
  }

  public void disconnect(ConnectionInformation connectionInformation)
  {
    ConnectionPoolService connectionPoolService = new ConnectionPoolService();
    try {
      // Only objects produced by getConnections can be disconnected; any other
      // ConnectionInformation is silently ignored, and errors from the pool are logged.
      if ((connectionInformation instanceof JRConnectionInformation))
        connectionPoolService.disconnect(((JRConnectionInformation)connectionInformation).getConnInfo());
    }
    catch (Exception e) {
      ServiceLogger.logError(e);
    }
  }
}
