package jet.server.intf.dhtml;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

/**
 * The DHTML data information over RMI (the data-side information of the open reports: their sort
 * and filter components, columns and patterns).
 */
public interface RemoteDHTMLDataInfo extends Remote {
	public String getDisplayNameByInstName(String p0, String p1, String p2, String p3) throws RemoteException;

	public String getDisplayPattern(String p0, String p1, String p2, String p3, String p4, String p5, boolean p6, Locale p7) throws RemoteException;

	public String[][] getFilterColumns(String p0, String p1, String p2, String p3, String p4, boolean p5) throws RemoteException;

	public String[] getFilterComponents(String p0, String p1, Object p2) throws RemoteException;

	public String[] getFilterComponents(String p0, String p1, String p2) throws RemoteException;

	public String getInputPattern(String p0, String p1, String p2, String p3, String p4, String p5, boolean p6, Locale p7) throws RemoteException;

	public String[] getSortComponents(String p0, String p1, String p2) throws RemoteException;

	public String getTopNCompName(String p0, String p1, String p2, String p3) throws RemoteException;
}
