package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Vector;

/**
 * The remote form of jet.server.api.ReportInfo: the type, sheets and parameters of a report.
 */
public interface RemoteReportInfo extends Remote
{
	/**
	 * Most queries come in pairs, with and without an int n; a change to one form should be made
	 * to its pair.
	 */
	public boolean canExportDHTMLResult() throws RemoteException;

	public boolean canExportDHTMLResult(int n) throws RemoteException;

	public String[] getAllDataSource() throws RemoteException;

	public String[] getAllDataSource(int n) throws RemoteException;

	public Vector getAvailableGroupFields() throws RemoteException;

	public Vector getAvailableLanguages() throws RemoteException;

	public Vector getAvailableLanguages(int n) throws RemoteException;

	public Vector getBooleanColumns() throws RemoteException;

	/**
	 * Returns a remote type, so calls on the result go back to the server again.
	 */
	public RemoteReportSheetInfo getCurrentReportSheet() throws RemoteException;

	public RemoteReportSheetInfo getCurrentReportSheet(int n) throws RemoteException;

	public String getDefaultStyleGroupName() throws RemoteException;

	public String getDefaultStyleGroupName(int n) throws RemoteException;

	public Vector getOrderOfParams() throws RemoteException;

	public Vector getOrderOfParams(int n) throws RemoteException;

	public String getParamEngineId() throws RemoteException;

	public String getParamEngineId(int n) throws RemoteException;

	public Vector getParamInfos() throws RemoteException;

	public Vector getParamInfos(int n) throws RemoteException;

	public Vector getParamInfosByParam(String string, String string2, String string3) throws RemoteException;

	public Vector getParamInfosByParam(String string, String string2, String string3, int n) throws RemoteException;

	public Vector getParamInfosByValue(String string, String string2, String string3) throws RemoteException;

	public Vector getParamInfosByValue(String string, String string2, String string3, int n) throws RemoteException;

	public Vector getReportFontFiles() throws RemoteException;

	public Vector getReportImageFiles() throws RemoteException;

	public Vector getReportSheetInfos() throws RemoteException;

	public Vector getReportSheetInfos(int n) throws RemoteException;

	public Vector getReportSubreports() throws RemoteException;

	public Map getSheetParamNames(int n) throws RemoteException;

	public Vector getStyleGroupInfos() throws RemoteException;

	public Vector getStyleGroupInfos(int n) throws RemoteException;

	public boolean hasPageSecurity() throws RemoteException;

	public boolean hasPageSecurity(int n) throws RemoteException;

	public boolean hasReportParam() throws RemoteException;

	public boolean hasReportParam(int n) throws RemoteException;

	/**
	 * The only method here that returns nothing.
	 */
	public void removeParamEngineById(String string) throws RemoteException;
}
