package jet.server.intf.jrs;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.OndemandReportRecord;
import jet.server.api.ReportSheetInfo;
import jet.server.jrserver.JROndemandReportRecord;

/**
 * The admin server's list of on-demand reports (registered over RMI as "OndemandReportManager" in
 * a cluster): each server registers its on-demand runs there and reads their status back.
 */
public interface RemoteOndemandManager extends Remote {
    /**
     * Each record and Vector returned crosses RMI, so the caller gets a snapshot, not a live view.
     */
    public Vector getOndemandReports(String userID) throws RemoteException;
    public OndemandReportRecord getOndemandReportRecord(String ondemandID) throws RemoteException;
    /**
     * notifyCompleted and changeStatus both return the record after the change.
     */
    public OndemandReportRecord notifyCompleted(String onDemandID) throws RemoteException;
    public OndemandReportRecord changeStatus(String onDemandID, String status) throws RemoteException;
    public void removeOndemandReport(String ondemandID, boolean deleteFile) throws RemoteException;
    /**
     * The one-argument form takes no deleteFile flag.
     */
    public void removeOndemandReport(String rpt) throws RemoteException;
    public void removeAllOndemandReport(String userID) throws RemoteException;
    public void registerOndemandReport(JROndemandReportRecord ondemand) throws RemoteException;
    /**
     * The second form below adds address and password and is otherwise the same.
     */
    public String registerOndemandReport(String onDemandID, String userID, String reportName, int format, String result, ReportSheetInfo ri, int priority, Properties params, String status, boolean isShared, String sessionID, String user, int timeout) throws RemoteException;
    public void setErrorMessage(String ondemandID, String name) throws RemoteException;
    public String registerOndemandReport(String onDemandID, String userID, String reportName, int format, String result, ReportSheetInfo ri, int priority, Properties params, String status, boolean isShared, String sessionID, String user, String address, String password, int timeout) throws RemoteException;
    public void clearUserOndemandList(String userId, boolean deleteFile) throws RemoteException;
    /**
     * getOndemandID and the three-argument removeOndemandReport both address a report by userId
     * and result.
     */
    public String getOndemandID(String userId, String result) throws RemoteException;
    public void removeOndemandReport(String userId, String result, boolean deleteFile) throws RemoteException;
}
