package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.RptServerException;
import jet.server.api.RstResultInfo;
import jet.server.api.rmi.RemoteRstResultInfo;

/**
 * Exports the information of one result file over RMI: every call is forwarded to it.
 */
public class JRRemoteRstResultInfo extends UnicastRemoteObject implements RemoteRstResultInfo {

	private RstResultInfo info;

	public JRRemoteRstResultInfo(RstResultInfo info) throws RemoteException {
		super();
		this.info = info;
	}

	public Vector getReportSheetInfos() throws RemoteException, RptServerException {
		try {
			return info.getReportSheetInfos();
		} catch (RptServerException e) {
			// A failure to read the result reaches the caller as a RemoteException that keeps the
			// original message and cause.
			throw new RemoteException(e.getMessage(), e);
		}
	}

}
