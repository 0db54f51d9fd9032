/*
 * Exposes one local ReportSheetInfo over RMI: each remote method forwards to the wrapped object
 * and returns its value. The two parameter-info methods pass their Vector through
 * JRRemoteReportInfo.exportElements before returning it, and the object is exported when
 * constructed.
 */
package jet.server.jrserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import jet.server.api.BurstingRecipientInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.RptServerException;
import jet.server.api.rmi.RemoteReportSheetInfo;

public class JRRemoteReportSheetInfo extends UnicastRemoteObject implements RemoteReportSheetInfo {
	private ReportSheetInfo reportSheetInfo = null;

	/**
	 * UnicastRemoteObject's constructor exports the object, which is why it can throw
	 * RemoteException. The wrapped info is not checked, so a null makes every later call fail with
	 * NullPointerException.
	 */
	public JRRemoteReportSheetInfo(ReportSheetInfo info) throws RemoteException {
		this.reportSheetInfo = info;
	}

	public String getName() throws RemoteException {
		return this.reportSheetInfo.getName();
	}

	public String getDisplayName() throws RemoteException {
		return this.reportSheetInfo.getDisplayName();
	}

	public String getDesc() throws RemoteException {
		return this.reportSheetInfo.getDesc();
	}

	public boolean isPrecisionSensitive() throws RemoteException {
		return this.reportSheetInfo.isPrecisionSensitive();
	}

	public String[] getFormatStyleGroups() throws RemoteException {
		return this.reportSheetInfo.getFormatStyleGroups();
	}

	public BurstingRecipientInfo getBurstingRecipientInfo() throws RemoteException {
		return this.reportSheetInfo.getBurstingRecipientInfo();
	}

	public boolean isBurstingReport() throws RemoteException {
		return this.reportSheetInfo.isBurstingReport();
	}

	public Vector getParamInfosForRecipient() throws RemoteException {
		return JRRemoteReportInfo.exportElements(this.reportSheetInfo.getParamInfosForRecipient());
	}

	/**
	 * The three strings are forwarded in order, and a RptServerException from the wrapped object
	 * reaches the remote caller as declared.
	 */
	public Vector getParamInfosByValueForRecipient(String first, String second, String third) throws RptServerException, RemoteException {
		return JRRemoteReportInfo.exportElements(this.reportSheetInfo.getParamInfosByValueForRecipient(first, second, third));
	}
}
