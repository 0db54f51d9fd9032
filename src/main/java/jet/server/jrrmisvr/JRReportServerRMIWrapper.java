package jet.server.jrrmisvr;

import java.rmi.RemoteException;

import jet.server.jrserver.JRRptServer;
import jet.server.jrserver.rmi.JRRemoteRptServer;

/**
 * The report server as RMI programs reach it straight from the registry, under the name
 * "JReportServerRMIWrapper": the same remote report server that clients in remote mode get
 * through the object proxy as "RemoteRptServer".
 */
public class JRReportServerRMIWrapper extends JRRemoteRptServer
{
	/**
	 * A RemoteException from the superclass constructor propagates, so no wrapper is created.
	 */
	public JRReportServerRMIWrapper(JRRptServer server) throws RemoteException
	{
		super(server);
	}
}
