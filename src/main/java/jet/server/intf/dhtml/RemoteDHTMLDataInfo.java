package jet.server.intf.dhtml;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

/**
 * The DHTML data information over RMI (the data-side information of the open reports: their sort
 * and filter components, columns and patterns). A JRScheduleException of the server comes back
 * as the cause of a RemoteException.
 */
public interface RemoteDHTMLDataInfo extends Remote {
	public String getDisplayNameByInstName(String rptSetId, String rptId, String location, String instName)
			throws RemoteException;

	/**
	 * The caller's Locale is sent by value with the request. Display and input patterns take the
	 * same argument list.
	 */
	public String getDisplayPattern(String sessionId, String rptSetId, String rptId, String location,
			String compInstName, String column, boolean isDataSet, Locale locale) throws RemoteException;

	public String getInputPattern(String sessionId, String rptSetId, String rptId, String location,
			String compInstName, String column, boolean isDataSet, Locale locale) throws RemoteException;

	public String[][] getFilterColumns(String sessionId, String rptSetId, String rptId, String location,
			String compInstName, boolean isDataSet) throws RemoteException;

	public String[] getFilterComponents(String rptSetId, String rptId, String location) throws RemoteException;

	public String[] getSortComponents(String rptSetId, String rptId, String location) throws RemoteException;

	/**
	 * Unlike its siblings, this lookup starts from a dsId and has no location argument.
	 */
	public String getTopNCompName(String dsId, String sessionId, String rptSetId, String rptId) throws RemoteException;
}
