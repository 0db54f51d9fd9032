package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import jet.cs.ExProperties;
import jet.server.api.monitor.CurrentMonitorStatistics;
import jet.server.api.monitor.FinishedReportTable;
import jet.server.api.monitor.RunningReportTable;

/**
 * What a cluster server offers the other servers over RMI (registered as "MemberMonitor"): its
 * load and monitor data, the shared settings of the admin server, and a few remote actions.
 */
public interface MemberMonitor extends Remote {
    /**
     * Like every method here, a dropped connection during the call surfaces as RemoteException.
     */
    public void broadcastDefaultPreference() throws RemoteException;
    public void deleteOndemandReport(String reportID) throws RemoteException;

    /** @return the numbers of active and of waiting tasks */
    public int[] getActiveAndWaiting() throws RemoteException;

    /** @return the server properties every member shares with the admin server */
    public ExProperties getCommonProps() throws RemoteException;

    /** @return the number of reports this server is running */
    public int getConcurrentReports() throws RemoteException;

    /**
     * The statistics come back by value over RMI and show the moment of the call, not a live view.
     */
    public CurrentMonitorStatistics getCurrentMonitorStatistics() throws RemoteException;

    /** @return the connection settings of a realm's database */
    public Properties getDatabaseInfo(String realm, String dbName) throws RemoteException;

    /** Builds a result file name from a name template, on this server's file system. */
    public String getFileNameFromTemplate(String dir, String template, String catalog, String report, String dmValue) throws RemoteException;
    /** Builds a result directory from a path template, on this server's file system. */
    public String getPathNameFromTemplate(String template, String catalog, String report, String dmValue) throws RemoteException;

    public FinishedReportTable getFinishedReportTable() throws RemoteException;
    public RunningReportTable getRunningReportTable() throws RemoteException;
    public Properties getLdapConfig() throws RemoteException;
    /**
     * Properties extends Hashtable, so the Properties from getLdapConfig can be passed back here.
     */
    public void setLdapConfig(Hashtable ldapConfig) throws RemoteException;
    public Properties getMailConfig() throws RemoteException;
    /**
     * These monitor limits come back as plain numbers; their units are set by the implementing
     * server.
     */
    public int getMonitorMaxMinuteSaveReport() throws RemoteException;
    public int getMonitorMaxNumberSaveReport() throws RemoteException;
    public long getMonitorOverTimeRunning() throws RemoteException;
    public long getMonitorRefreshInterval() throws RemoteException;

    /** @return the realms path of this server */
    public String getRemoteRealmsPath() throws RemoteException;

    public String[] getSupportStyleNames() throws RemoteException;
    public void removePipelineFilenames(String reportID) throws RemoteException;

    /** Runs a test report with these properties and gives the time it took. */
    public long runTestReport(Properties props) throws RemoteException;

    /**
     * The caller may get a RemoteException if the server stops before its reply is sent.
     */
    public void stopServer() throws RemoteException;
}
