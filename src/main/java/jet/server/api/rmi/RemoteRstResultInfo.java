package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.RptServerException;

/**
 * The remote form of jet.server.api.RstResultInfo.
 */
public interface RemoteRstResultInfo extends Remote
{
	/**
	 * Through RMI the Vector arrives as a serialized copy, so editing it changes nothing on the
	 * server.
	 */
	public Vector getReportSheetInfos() throws RemoteException, RptServerException;
}
