package jet.server.intf.engine;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.dataengine.api.DSException;
import jet.datasource.InputStreamFactory;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.api.ReportSheetInfo;
import jet.server.api.SecurityContext;
import jet.server.api.ServerInfo;
import jet.server.schedule.bursting.SubBurstingTaskController;
import jet.server.schedule.jrtasks.TaskCanceledException;
import jet.util.NLSBundleInfo;

/**
 * The context of one report run on an engine node, reached over RMI when the node is a remote
 * cluster member: the run settings, the report engines of its sheets, its state and, for bursting,
 * the data blocks it shares with the sub tasks.
 */
public interface EngineContext extends Remote
{
	/**
	 * Host and port come back as Strings, not as a number; callers that need a port number must
	 * parse it.
	 */
	public String getHost() throws RemoteException;

	public String getPort() throws RemoteException;

	public String getLocalHost() throws RemoteException;

	public String getLocalPort() throws RemoteException;

	/**
	 * The Local getters and isLocal let a caller tell a context on its own node from one on a
	 * remote cluster member.
	 */
	public boolean isLocal() throws RemoteException;

	public void setTaskID(String taskID) throws RemoteException;

	public String getTaskID() throws RemoteException;

	public void setSequenceID(String sequenceID) throws RemoteException;

	public String getSequenceID() throws RemoteException;

	/**
	 * ReportEngine extends Remote, so an exported engine comes back as a stub and every call on it
	 * runs on the node that made it.
	 */
	public ReportEngine createReportEngine(String sheetName)
			throws TaskCanceledException, JRScheduleException, RemoteException;

	public void decRptEngineRef() throws RemoteException;

	public void setRunningSheets(String[] sheetNames) throws RemoteException;

	/**
	 * Same as the form above, with the run priority for these sheets given at once.
	 */
	public void setRunningSheets(String[] sheetNames, int priority) throws RemoteException;

	public void createJREngine(String remoteTaskListener, String reportPassword, String db_password,
			boolean enableReturnPreConnection) throws TaskCanceledException, RemoteException;

	public boolean hasPageSecurity() throws RemoteException;

	public void setSingleThread(boolean isSingleThread) throws RemoteException;

	public void setPriority(int priority) throws RemoteException;

	public void setLocale(Locale locale) throws RemoteException;

	/**
	 * Takes the locale as a String, for callers that hold no Locale object.
	 */
	public void setLocale(String locale) throws RemoteException;

	public void setEncoding(String encoding) throws RemoteException;

	public void setConvertEncoding(int start, int end) throws RemoteException;

	public void setStyleGroup(String styleGroup) throws RemoteException;

	public void setUserName(String username) throws RemoteException;

	public void setClientName(String clientName) throws RemoteException;

	public void setParamFile(String remoteParamName) throws RemoteException;

	public void deleteParamFile() throws RemoteException;

	public void setConnection(String conn_name, String user, String password, String otherParas,
			boolean jrtsDBConn) throws RemoteException;

	/**
	 * Connection is neither Remote nor Serializable as an interface; the object passed must be one
	 * of these for the call to cross RMI.
	 */
	public void setConnection(Connection conn, boolean closable) throws RemoteException;

	public void setConnection(String conn_name, Connection conn) throws RemoteException;

	public void setConnection(String datasource, String username, String password) throws RemoteException;

	public void setConnection(String datasource, String username, String password, String dbtype,
			String database) throws RemoteException;

	public void setThrowException(boolean isThrowException) throws RemoteException;

	public void addEngineListener(String taskListener) throws RemoteException;

	public void setServerInfo(ServerInfo serverInfo) throws RemoteException;

	public void setReportName(String rptAlias, String rptPath, String rptEngineVersion)
			throws TaskCanceledException, RemoteException;

	public void setReportName(String rptAlias, String rptType, int rptVersion, String rptPath,
			int rptEndType) throws TaskCanceledException, RemoteException;

	public void setParamValues(String paramValues) throws RemoteException;

	public void setParamValues(Properties paramValues) throws RemoteException;

	public void setNamedWherePortion(String namedWherePortion) throws RemoteException;

	public void setWherePortion(String wherePortion) throws RemoteException;

	public void setDHTML(boolean isDHTML) throws RemoteException;

	/**
	 * Declares only Exception, which covers RemoteException and keeps this a legal RMI method;
	 * narrowing the clause below RemoteException would make the interface invalid for export.
	 */
	public boolean loadReport() throws Exception;

	public String getStatus() throws RemoteException;

	public String getReason() throws RemoteException;

	public String getReasonWithThrowable() throws RemoteException;

	public void getPageAcl() throws RemoteException;

	public boolean isPageAcl() throws RemoteException;

	/**
	 * Declares both; any checked exception may come out, so callers must catch Exception.
	 */
	public void writeACL(String fileName) throws RemoteException, Exception;

	public int[] getPages() throws RemoteException;

	public void engineExit() throws RemoteException;

	/**
	 * The two flags choose whether results are copied from the remote node and whether the report
	 * engine itself exits; the form without them leaves that choice to the implementation.
	 */
	public void engineExit(boolean copyFromRemote, boolean jrengineExit) throws RemoteException;

	public void stopEngineReport() throws RemoteException;

	public int getIOTime() throws RemoteException;

	public int getProcessTime() throws RemoteException;

	public boolean getBooleanReturnValue(String key) throws RemoteException;

	public Hashtable getJREngineProperty() throws RemoteException;

	public void setAllowFFP(boolean allowFFP) throws RemoteException;

	public void setSecurityContext(SecurityContext context) throws RemoteException;

	public void setAuthencatorMessage(String authName, String password, String authCodes)
			throws RemoteException;

	public void setJndiConnection(String nsfactory, String ursprovider, String dataSource,
			String dbLinkType) throws RemoteException, Exception;

	/**
	 * The provider is Remote, so it arrives as a stub and its calls go back to the admin service
	 * that exported it.
	 */
	public void setConnectionInfoProvider(ConnectionInfoProvider provider) throws RemoteException;

	public ReportSheetInfo getCurrentReport() throws RemoteException;

	public Vector getReportsOfReportSet() throws RemoteException;

	public ReportSetEngine getReportSetEngine(String[] originSvrs, String[] svrs, String[] instanceIds)
			throws Exception, RemoteException;

	public ReportSetEngine getReportSetEngine(String[] originSvrs, String[] svrs, boolean[] isLocked,
			String[] instanceIds, boolean[] outputLocks) throws Exception, RemoteException;

	public void setIsHtmlPipeLine(boolean isPipe) throws RemoteException;

	public void setNLSBundleInfo(NLSBundleInfo nlsInfo) throws RemoteException;

	public boolean getRuntimePrecision(String sheetName) throws RemoteException;

	public void setRuntimeInfo(String sheetName, boolean MHTPrecision, String styleGroup)
			throws RemoteException;

	/**
	 * The factory must be Serializable or Remote for the call to cross RMI when the context is on
	 * another node.
	 */
	public void setXmlStreamFactory(String sheetName, InputStreamFactory fac) throws RemoteException;

	public void setHDSStreamFactory(String sheetName, String dataSet, InputStreamFactory fac)
			throws RemoteException;

	public boolean prepareBurstingData(String burstingSetName, Properties bursterPrps)
			throws RemoteException;

	/**
	 * IOException covers RemoteException, so this stays a legal RMI method; the controllers are
	 * sent as one array.
	 */
	public void sendSharedData(SubBurstingTaskController[] subControllers) throws java.io.IOException;

	public Object[] hasNextDataBlockSet() throws DSException, RemoteException;

	/**
	 * blockSetId and index are the same pair getDataSetName takes. offset is a long, so positions
	 * past 2,147,483,647 bytes fit.
	 */
	public byte[] readDataBlock(int blockSetId, int index, long offset) throws java.io.IOException;

	public String getDataSetName(int blockSetId, int index) throws RemoteException;

	/**
	 * Takes only the block set id; no index is given here.
	 */
	public void notifyFinishedRunDataBlock(int blockSetId) throws RemoteException;
}
