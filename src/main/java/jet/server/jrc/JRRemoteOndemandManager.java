/*
 * Keeps an in-memory registry of on-demand report records for RMI callers and indexes it three
 * ways: per user by ondemand ID, ondemand ID to owning user, and ondemand ID to result name. Every
 * registerOndemandReport overload ends in the one that takes a record. Status and completion
 * updates refresh the result index. Removals clear the ID indexes, drop the record and, when
 * needed, clean up its files either locally through the task manager or on the member server
 * stored in the record. With a positive per-user limit, a queue per user evicts the oldest record
 * once the limit is passed. setTaskManager must be called before a local record needing cleanup is
 * removed.
 */
package jet.server.jrc;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.api.OndemandReportRecord;
import jet.server.api.ReportSheetInfo;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.intf.jrs.RemoteOndemandManager;
import jet.server.jrserver.JROndemandReportRecord;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

/**
 * remote ondemand report manager.
 */

public class JRRemoteOndemandManager extends UnicastRemoteObject implements RemoteOndemandManager {
    /* contains JROndemandReportRecord objects. */
    /* userID is key, and tables of records keyed by ondemandID are values. */
    private Hashtable reportsByUser = null;
    /**
     * Result name keyed by ondemand ID. It is filled only by notifyCompleted and changeStatus, not
     * at registration, so removal by result name can find only records that have been updated at
     * least once.
     */
    private Hashtable resultsById = new Hashtable();
    /**
     * Maps an ondemand ID to its owning userID, so a lookup by ID alone reaches the right per-user
     * table without scanning every user.
     */
    private Hashtable userIdById = null;
    private JRTaskManager taskManager = null;
    /**
     * Read once at construction; zero or less turns off the per-user cap and the queues.
     */
    private int maxRecordsPerUser = 0;
    /**
     * Maps a userID to a LinkedList of its ondemand IDs in registration order. It stays null
     * unless maxRecordsPerUser is positive, and every use of it checks that same condition first.
     */
    private Hashtable recordQueues = null;

    public JRRemoteOndemandManager() throws RemoteException  {
        super();
        reportsByUser = new Hashtable(100);
        userIdById = new Hashtable(20);
        maxRecordsPerUser =  ServerEnv.getOndemandUserMaxRecords();
        if (maxRecordsPerUser > 0) recordQueues = new Hashtable(20);
    }

    public void setTaskManager(JRTaskManager tm) {
        taskManager = tm;
    }

    /**
     * Copies the user's records into a new Vector in Hashtable enumeration order, which is
     * unspecified. An unknown user gives an empty Vector, never null.
     */
    public Vector getOndemandReports(String userID) throws RemoteException  {
        Vector v = new Vector();
        Hashtable h = (Hashtable)reportsByUser.get(userID);
        if (h != null) {
            Enumeration e = h.elements();
            while (e.hasMoreElements()) {
                v.addElement(e.nextElement());
            }
            return v;
        }
        return v;
    }

    /**
     * Two-step lookup: from the ID to the owning user, then from that user's table to the record.
     * An unregistered ID returns null.
     */
    public OndemandReportRecord getOndemandReportRecord(String ondemandID) throws RemoteException {
        String userID = (String)userIdById.get(ondemandID);
        if (userID != null) {
            Hashtable h = (Hashtable)reportsByUser.get(userID);
            if (h != null) {
                return (OndemandReportRecord)h.get(ondemandID);
            }
        }
        return null;

    }

    /**
     * Follows the same two-step lookup, marks the record complete and stores its current result
     * under the ID, so that removeOndemandReport(String) can later find it by result name. An
     * unknown ID returns null.
     */
    public OndemandReportRecord notifyCompleted(String onDemandID) throws RemoteException  {
        String userID = (String)userIdById.get(onDemandID);
        if (userID != null) {
            Hashtable h = (Hashtable)reportsByUser.get(userID);
            if (h != null) {
                JROndemandReportRecord r = (JROndemandReportRecord)h.get(onDemandID);
                r.setCompleted();
                resultsById.put(onDemandID, r.getResult());
                return r;
            }
        }
        return null;
    }

    /**
     * Uses the same path as notifyCompleted but only sets the status. It also refreshes the result
     * index, since the result name may be read after a status change.
     */
    public OndemandReportRecord changeStatus(String onDemandID, String status) throws RemoteException  {
        String userID = (String)userIdById.get(onDemandID);
        if (userID != null) {
            Hashtable h = (Hashtable)reportsByUser.get(userID);
            if (h != null) {
                JROndemandReportRecord r = (JROndemandReportRecord)h.get(onDemandID);
                r.setStatus(status);
                resultsById.put(onDemandID, r.getResult());
                return r;
            }
        }
        return null;
    }
    
    /**
     * Both ID indexes are cleared first, so the ID is unknown to later lookups whatever happens
     * below. A format-8 record is only dropped from the table. For a completed record, deleteFile
     * is ignored and only a pipeline HTML result triggers cleanup. For an unfinished record,
     * deleteFile alone decides whether its report is deleted.
     */
    public void removeOndemandReport(String ondemandID, boolean deleteFile) throws RemoteException {
        String userID = (String)userIdById.remove(ondemandID);
        resultsById.remove(ondemandID);
        if (userID != null) {
            Hashtable h = (Hashtable)reportsByUser.get(userID);
            if (h != null) {
                JROndemandReportRecord r = (JROndemandReportRecord)h.remove(ondemandID);

                if (r.getFormat() == 8)
                    return;

                if (r.isCompleted()) {
                    // completed pipeline html results: drop the pipeline file names sharing the base name
                    if (ServerEnv.isPipeline()&& r.getResult().endsWith(".html")) {
                       String filebase = r.getResult();
                       // Derives the base name shared by the pipeline files. For example,
                       // "sales_2.html" loses ".html" to give "sales_2", then is cut at the first
                       // underscore to give "sales". A name with no underscore keeps its whole
                       // stem.
                       filebase = filebase.substring(0, filebase.length()-".html".length());
                       if (filebase.indexOf("_") != -1) filebase = filebase.substring(0, filebase.indexOf("_"));
                       if (r.isLocal()) {
                           taskManager.removePipelineFilenames(filebase);
                       }
                       else  {
                            try {
                               // Splits the stored address at its first colon. Text before the
                               // colon is the host, and everything after it, including the
                               // appended "/MemberMonitor", goes to CSUtil.parseInt as the port.
                               // Any failure in the lookup or the remote call is logged, and the
                               // local removal above still stands.
                               String remoteAddress = r.getRemoteAddress() + "/" + "MemberMonitor";
                               int index = remoteAddress.indexOf(":");
                               String URL = remoteAddress.substring(0,index);
                               int port = CSUtil.parseInt(remoteAddress.substring(index+1));
                               MemberMonitor remote =
                                      (MemberMonitor)RemoteObjectFactory.getRemoteObject(URL, port, "MemberMonitor");
                               remote.removePipelineFilenames(filebase);
                            }
                            catch (Exception e) {
                                ServiceLogger.logError(e,5);
                            }
                        }
                   }

                }
                else {
                    // Only an unfinished record reaches this branch. enforceRecordLimit passes
                    // false, so evicted unfinished reports keep their files.
                    if (deleteFile) {
                        if (r.isLocal()) {
                            taskManager.deleteOndemandReport(ondemandID);
                        }    else  {
                            try {
                                String remoteAddress = r.getRemoteAddress() + "/" + "MemberMonitor";
                                int index = remoteAddress.indexOf(":");
                                String URL = remoteAddress.substring(0,index);
                                int port = CSUtil.parseInt(remoteAddress.substring(index+1));
                                MemberMonitor remote =
                                       (MemberMonitor)RemoteObjectFactory.getRemoteObject(URL, port, "MemberMonitor");
                                remote.deleteOndemandReport(ondemandID);
                            }  catch (Exception e) {
                                ServiceLogger.logError(e,5);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The argument may be a full path; only the part after the last File.separator is matched
     * against result names. For example, "/out/a.pdf" on a "/" system becomes "a.pdf". Only the
     * first matching ID is removed, and always with deleteFile true.
     */
    public void removeOndemandReport(String rpt) throws RemoteException {
        String id = null;
        String temp = rpt;
        if (temp.indexOf(File.separator) != -1) {
            temp = temp.substring(temp.lastIndexOf(File.separator) + 1);
        }
        // The containsValue check skips the key scan when no stored result matches.
        if (resultsById != null && resultsById.containsValue(temp)) {
            Enumeration e = resultsById.keys();
            while (e.hasMoreElements()) {
                id = (String)e.nextElement();
                if (temp.equals((String)resultsById.get(id))) {
                    removeOndemandReport(id,true);
                    break;
                }
            }
        }
    }

    /**
     * Removes each of the user's records with deleteFile true, walking the keys of the same table
     * that each removal deletes from.
     */
    public void removeAllOndemandReport(String userID) throws RemoteException {
        Hashtable h = (Hashtable)reportsByUser.get(userID);
        if (h != null) {
            String id = null;
            Enumeration e = h.keys();
            while (e.hasMoreElements()) {
                id = (String)e.nextElement();
                removeOndemandReport(id, true);
            }
        }
    }

    /**
     * Creates the user's table on the user's first record, and the user's queue too when the cap
     * is on. Registering an ID that is already present replaces the stored record, and the queue
     * receives that ID again.
     */
    public void registerOndemandReport(JROndemandReportRecord ondemand) {
        Hashtable h = null;
        if (reportsByUser.containsKey(ondemand.getUserID())) {
            h = (Hashtable)reportsByUser.get(ondemand.getUserID());
        }
        else {
            h = new Hashtable();
            reportsByUser.put(ondemand.getUserID(), h);
            if (maxRecordsPerUser > 0) {
                LinkedList q = new LinkedList();
                recordQueues.put(ondemand.getUserID(), q);
            }
        }
        h.put(ondemand.getOndemandID(), ondemand);
        userIdById.put(ondemand.getOndemandID(), ondemand.getUserID());
        if (maxRecordsPerUser > 0) {
            // The limit is checked after the new record is stored, so the new record counts toward
            // it. With a limit of 3, the fourth registration evicts the first.
            enforceRecordLimit(ondemand);
        }
    }

    /**
     * Builds a record from the arguments and registers it. The caller-supplied ID is returned
     * unchanged, and no ID is generated here.
     */
    public String registerOndemandReport(String onDemandID,
                                         String userID,
                                         String reportName,
                                         int format,
                                         String result,
                                         ReportSheetInfo ri,
                                         int priority,
                                         Properties params,
                                         String status,
                                         boolean isShared,
                                         String sessionID,
                                         String user,
                                         int timeout) throws RemoteException {

        JROndemandReportRecord or = new JROndemandReportRecord(onDemandID,
                                                               userID,
                                                               reportName,
                                                               format,
                                                               result,
                                                               ri,
                                                               priority,
                                                               params,
                                                               status,
                                                               isShared,
                                                               sessionID,
                                                               user,
                                                               timeout);

        registerOndemandReport(or);
        return onDemandID;
    }

    /**
     * Does nothing for an unknown ID.
     */
    public void setErrorMessage(String ondemandID, String name) throws RemoteException {
        JROndemandReportRecord or = (JROndemandReportRecord)getOndemandReportRecord(ondemandID) ;
        if (or != null)  or.setErrorMessage(name);
    }

    /**
     * Same as the overload above, except that the server address and password are stored on the
     * record before registration.
     */
    public String registerOndemandReport(String onDemandID,
                                         String userID,
                                         String reportName,
                                         int format,
                                         String result,
                                         ReportSheetInfo ri,
                                         int priority,
                                         Properties params,
                                         String status,
                                         boolean isShared,
                                         String sessionID,
                                         String user,
                                         String address,
                                         String password,
                                         int timeout) throws RemoteException {

        JROndemandReportRecord or = new JROndemandReportRecord(onDemandID,
                                                               userID,
                                                               reportName,
                                                               format,
                                                               result,
                                                               ri,
                                                               priority,
                                                               params,
                                                               status,
                                                               isShared,
                                                               sessionID,
                                                               user,
                                                               timeout);
        or.setClusteredServer(address, password);
        registerOndemandReport(or);
        return onDemandID;
    }


    /* keeps at most maxRecordsPerUser records per user, dropping the oldest */
    private void enforceRecordLimit(JROndemandReportRecord ondemand) {
       // With no queue for the user, nothing is tracked and nothing is evicted.
       LinkedList q = (LinkedList) recordQueues.get(ondemand.getUserID());
       if (q != null) {
           String oldestId = null;
           // Only queue changes are done under the queue's own lock. The eviction call below runs
           // after the lock is released, so file or remote work never holds it.
           synchronized (q) {
              q.addLast(ondemand.getOndemandID());
              if (q.size() > maxRecordsPerUser) {
                  oldestId = (String)q.removeFirst();
              }
           }
           if (oldestId != null) {
               try {
                  // Eviction passes deleteFile false, so an unfinished evicted report keeps its
                  // files, while a completed pipeline HTML result still has its pipeline names
                  // removed.
                  removeOndemandReport(oldestId, false);
               }
               catch (Exception e) {
                   ServiceLogger.logError(e,5);
               }
           }
         }
    }

    /**
    *  removes all ondemand reports of the user, closing their DHTML background reports
    **/
    public void clearUserOndemandList(String userId, boolean deleteFile) throws RemoteException {
        // A null user is a no-op. Every registered ID is checked against the owner index, so the
        // cost grows with all records and not only this user's.
        if (userId == null) return;
        Enumeration ids = userIdById.keys();
        String id = "";
        String owner = "";
        HttpRptServer svr = HttpUtil.getHttpRptServer();
        while (ids.hasMoreElements()) {
           id = (String)ids.nextElement();
           owner = (String)userIdById.get(id);
           if (owner != null && owner.compareTo(userId) == 0) {
               // Background reports are looked up by the ondemand ID itself. A matching one is
               // closed before the record is removed.
               if (svr.getDHTMLClientService().getBackgroundReportInfo(id) != null) {
                   svr.getDHTMLClientService().closeBackgroundReport(null, id);
               }
               removeOndemandReport(id, deleteFile);
           }
        }
    }

    /**
    *  finds the ondemand ID of the user's report with the given result, or "" if none
    **/
    public String getOndemandID(String userId, String result) throws RemoteException{
        // Returns "" and never null when an argument is null, the user is unknown or nothing
        // matches. It compares each record's own result, so it also finds records that were never
        // added to resultsById.
        if (userId == null || result == null) return "";
        Hashtable h = (Hashtable)reportsByUser.get(userId);
        if (h == null) return "";
        Enumeration ids = h.keys();
        String id = "";
        String rslt = "";
        while (ids.hasMoreElements()) {
           id = (String)ids.nextElement(); 
           rslt = ((JROndemandReportRecord)h.get(id)).getResult();
           if (rslt != null && rslt.compareTo(result) == 0) return id;
           // Resetting id here means that when the loop ends without a match, the method returns
           // "" and not the last key it checked.
           id = "";
        }
        return id;
    }

    /**
    *  removes the user's ondemand report with the given result
    **/
    public void removeOndemandReport(String userId, String result, boolean deleteFile) throws RemoteException {
       // An empty ID from getOndemandID means no match, so nothing is removed.
       String onDemaindId = getOndemandID(userId, result);
       if (onDemaindId != null && onDemaindId.length() > 0) {
          removeOndemandReport(onDemaindId, deleteFile);
       }
    }
}
