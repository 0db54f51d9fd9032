package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.api.BurstingRecipientInfo;
import jet.server.api.RptServerException;

/**
 * The remote form of jet.server.api.ReportSheetInfo: one sheet of a report.
 */
public interface RemoteReportSheetInfo extends Remote
{
	public String getName() throws RemoteException;

	public String getDisplayName() throws RemoteException;

	public String getDesc() throws RemoteException;

	public boolean isPrecisionSensitive() throws RemoteException;

	public String[] getFormatStyleGroups() throws RemoteException;

	/**
	 * RMI can return this only if it is Serializable or a remote object.
	 */
	public BurstingRecipientInfo getBurstingRecipientInfo() throws RemoteException;

	public boolean isBurstingReport() throws RemoteException;

	public Vector getParamInfosForRecipient() throws RemoteException;

	/**
	 * The only method here that can also throw RptServerException.
	 */
	public Vector getParamInfosByValueForRecipient(String first, String second, String third) throws RptServerException, RemoteException;
}
