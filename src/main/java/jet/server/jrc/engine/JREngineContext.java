/*
 * Wraps one JREngine for the server: the caller registers the sheets to run, creates the engine,
 * configures it through delegating setters, loads the report and finally exits, which gives back
 * the queue slots and reference counts taken through the inherited local manager. Sheet names,
 * queue elements and report engines sit in parallel arrays indexed by sheet position, so
 * setRunningSheets must run before createJREngine or createReportEngine. The copyFromRemote flag,
 * assigned only by engineExit, makes the long resolution and loading steps abort with
 * TaskCanceledException. Engine callbacks are relayed to the remote task listener. For bursting,
 * data block sets are prepared on a background thread, handed out by id, read in chunks of up to
 * 32768 bytes and forgotten once reported finished, while a sub-bursting task builds its report
 * set engine from blocks supplied through setSharedData.
 */
package jet.server.jrc.engine;

import com.jinfonet.common.api.JdbcDriversConfig;
import com.jinfonet.common.impl.DriverConfigFactory;
import com.jinfonet.report.convert.ConverterFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.bean.EngineProperties;
import jet.bean.JREngine;
import jet.bean.ReportInfo;
import jet.dataengine.api.DSException;
import jet.dataengine.api.DataBlock;
import jet.dataengine.api.DataBlockSet;
import jet.datasource.InputStreamFactory;
import jet.datasource.JRExternalQueryRunner;
import jet.jetc.ReadFailureException;
import jet.report.JetRptReportPanel;
import jet.rptengine.EngineMsgListener;
import jet.rptservice.api.exception.JRScheduleException;
import jet.security.PageACL;
import jet.server.ServerEnv;
import jet.server.api.ReportSheetInfo;
import jet.server.api.SecurityContext;
import jet.server.api.ServerInfo;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.server.intf.engine.EngineContext;
import jet.server.intf.engine.ReportEngine;
import jet.server.intf.engine.ReportSetEngine;
import jet.server.jrc.resource.ResourceToolkit;
import jet.server.jrc.resource.nls.NLSUtil;
import jet.server.jrserver.JRReportSheetInfo;
import jet.server.jrserver.JRResourceManager;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;
import jet.server.schedule.bursting.BurstingExecutor;
import jet.server.schedule.bursting.SubBurstingTaskController;
import jet.server.schedule.jrtasks.TaskCanceledException;
import jet.universe.JetUUniverse;
import jet.util.EngineErrorListener;
import jet.util.EngineRuntimeInfo;
import jet.util.NLSBundleInfo;
import jet.util.RuntimeInfo;

/**
 * The context registers itself as the engine's listener, so engine events arrive at the callback
 * methods below and go on to taskListener, which those methods dereference without a null check;
 * addEngineListener or getTaskListener must have supplied it first.
 */
public class JREngineContext extends RemoteEngineBase implements
        EngineMsgListener, EngineContext, EngineErrorListener {

    /**
     * Null until createJREngine; almost every delegating method dereferences it, so they all
     * require createJREngine to have run.
     */
    protected JREngine jrengine = null;

    /**
     * Created once by the first getReportSetEngine call and freed and cleared by engineExit when
     * jrengineExit is true.
     */
    private JRReportSetEngine reportSetEngine = null;

    /**
     * Local path of the report as resolved by setReportName, which is the converted file when the
     * report used an older schema.
     */
    String reportName = null;

    /**
     * Assigned only when the resolved report path does not end with ".clx"; otherwise it keeps its
     * earlier value, which is still passed to the conversion step.
     */
    String catalogPath = null;

    /**
     * Set only for a locally run, non-shared parameter file; deleteParamFile removes that path.
     */
    private String paramFile = null;

    /**
     * Sheet order defines the index shared with queueElements and reportEngines.
     */
    private String[] sheetNames = null;

    /**
     * One queue element per running sheet, or a single element when no sheets were named.
     */
    private EngineQueueElement[] queueElements = null;

    /**
     * Filled slot by slot by createReportEngine; a slot stays null until its sheet's engine is
     * created.
     */
    private ReportEngine[] reportEngines = null;

    /**
     * Cached by getPageAcl; isPageAcl and writeACL read only this cached value.
     */
    private PageACL pageAcl = null;

    /**
     * Kept here as well as on the engine so getServerInfo can answer without calling the engine.
     */
    private ServerInfo serverInfo = null;

    /**
     * Once true, setReportName, loadReport and getReportSetEngine throw TaskCanceledException at
     * their checkpoints, the no-argument engineExit returns at once, and createJREngine throws
     * when the queue controller refuses slots.
     */
    private boolean copyFromRemote = false;

    /**
     * Non-null only after prepareBurstingData succeeds; while set, engineExit calls its exit
     * instead of dequeueEngine.
     */
    BurstingExecutor burstingExecutor = null;

    private PrepareBurstingDataThread prepareDataThread = null;

    /**
     * Maps the Integer id of each handed-out bursting block set to the set, from
     * hasNextDataBlockSet until notifyFinishedRunDataBlock.
     */
    private Hashtable dataBlockSets;

    private String burstingDisplayName; // Displayed bursting task name

    /**
     * Listener name given to createJREngine, reused when prepareBurstingData builds the
     * BurstingExecutor.
     */
    private String createRemoteTaskListener;

    public JREngineContext(JRResourceManager manager, EngineManager engManager)
            throws RemoteException {
        super(manager, engManager);
    }

    public JREngineContext(String connectionID, String SID,
            JRResourceManager manager) throws RemoteException {
        super(connectionID, SID, manager);
    }

    public JREngine getJREngine() {
        return jrengine;
    }

    public ReportEngine createReportEngine(String sheetName)
            throws TaskCanceledException, JRScheduleException, RemoteException {
        // With no registered sheets this sheet becomes the only name, so findEngineIndex and
        // findQueueElement both land on index 0; the arrays themselves must already exist from
        // setRunningSheets.
        if (sheetNames == null) {
            sheetNames = new String[1];
            sheetNames[0] = sheetName;
        }
        JRReportEngine jr = new JRReportEngine(this, this.reportSetEngine,
                sheetName);
        jr.createEngine(findQueueElement(sheetName));
        // An unregistered sheet name maps to slot 0 here, overwriting the first engine.
        reportEngines[findEngineIndex(sheetName)] = jr;
        return jr;
    }

    /**
     * Linear search that returns 0 for a name it cannot find, rather than signalling the miss.
     */
    private int findEngineIndex(String sheetName) {
        int i = 0;
        for (; i < sheetNames.length; i++) {
            if (sheetNames[i].equals(sheetName))
                return i;

        }
        return 0;
    }

    /**
     * Releases only the first slot's engine and queue element; dequeueEngine walks every slot.
     */
    public void decRptEngineRef() {
        super.decRptEngineRef(reportEngines[0], queueElements[0]);
    }

    /**
     * @param sheetNames
     *            null ,or names of displayed sheet
     */
    public void setRunningSheets(String[] sheetNames) {
        // Replaces all three arrays, dropping engines stored earlier; for example ["A","B"] gives
        // queue elements for A and B with two empty engine slots, while null gives one queue
        // element whose sheet name is null.
        this.sheetNames = sheetNames;
        if (sheetNames != null) {
            reportEngines = new ReportEngine[sheetNames.length];
            queueElements = new EngineQueueElement[sheetNames.length];
            for (int i = 0; i < sheetNames.length; i++) {
                queueElements[i] = new EngineQueueElement(sheetNames[i]);
            }
        } else {
            reportEngines = new ReportEngine[1];
            queueElements = new EngineQueueElement[1];
            queueElements[0] = new EngineQueueElement(null);
        }
    }

    public void setRunningSheets(String[] sheetNames, int priority)
            throws RemoteException {
        // Kept so prepareBurstingData can apply the same priority to its preparing thread.
        this.priority = priority;
        setRunningSheets(sheetNames);
        // Every queue element carries the priority and this context's task id before
        // createJREngine claims slots for them.
        for (int i = 0; i < queueElements.length; i++) {
            queueElements[i].setPriority(priority);
            queueElements[i].setTaskID(getTaskID());
        }
    }

    private EngineQueueElement findQueueElement(String sheetName) {
        // With no named sheets the single element is used; with named sheets an unknown name
        // yields null, which createReportEngine passes on to createEngine unchanged.
        if (sheetNames == null)
            return queueElements[0];
        for (int i = 0; i < sheetNames.length; i++) {
            if (sheetNames[i].equals(sheetName)) {
                return queueElements[i];
            }
        }
        return null;
    }

    public void createJREngine(String remoteTaskListener, String reportPassword,
            String db_password, boolean enableReturnPreConnection)
            throws TaskCanceledException, RemoteException {
        this.createRemoteTaskListener = remoteTaskListener;
        // Both conditions must hold to abort: when the controller refuses but copyFromRemote is
        // still false, engine creation continues.
        if ((!localManager.incThreadQueueController(queueElements))
                && copyFromRemote)
            throw new TaskCanceledException(600032);
        JdbcDriversConfig config = DriverConfigFactory.getJdbcDriversConfig();
        jrengine = new JREngine(new EngineProperties(remoteTaskListener,
                reportPassword, db_password, config, ServerEnv
                        .getCompressIO()));
        ServiceLogger.logDebug(4600195, new Object[] { new Integer(
                jrengine.getID()) }, 4);
        // Sequence id and report name only feed the dump log below, so failures fetching them are
        // ignored and leave null.
        String seqid = null;
        String reportName = null;
        try {
            seqid = getSequenceID();
        } catch (Exception e) {
        }
        try {
            // This local shadows the field; the field is used only when the engine has no current
            // report.
            reportName = getCurrentReport() == null ? this.reportName
                    : getCurrentReport().getName();
        } catch (Exception e) {
        }
        // Checking the level first avoids building the log arguments when dump logging is off.
        if (ServiceLogger.isLoggable(6, 5)) {
            ServiceLogger.logDump(5600151, new Object[] { String
                    .valueOf(jrengine.getID()), seqid, reportName }, 5);
        }
        int engineID = jrengine.getID();
        // Tags each queue element with the engine id so later dequeuing can relate them to this
        // engine.
        for (int i = 0; i < queueElements.length; i++) {
            queueElements[i].setEngineID(engineID);
        }
        // Balanced by decRptSetEngineRef in dequeueEngine.
        localManager.incRptSetEngineRef(jrengine);
    }

    public boolean hasPageSecurity() throws RemoteException {
        return jrengine.hasPageSecurity();
    }

    public void setSingleThread(boolean isSingleThread) throws RemoteException {
        // Also kept locally because prepareBurstingData passes it to the BurstingExecutor.
        this.singleThread = isSingleThread;
        jrengine.setSingleThread(isSingleThread);
    }

    public void setPriority(int priority) throws RemoteException {
        jrengine.setPriority(priority);
    }

    public void setLocale(Locale locale) throws RemoteException {
        // When NLSUtil has a font map for the locale, its encoding entry is taken out and the
        // remaining entries go to the engine as bundle info with that encoding; with no map only
        // the locale is set.
        Properties p = NLSUtil.getFontMapInfo(locale);
        if (p == null) {
            jrengine.setLocale(locale);
        } else {
            String encoding = p.getProperty(NLSUtil.NLS_ENCODING);
            p.remove(NLSUtil.NLS_ENCODING);
            jrengine.setBoundleInfo(p, locale, encoding);
        }
    }

    public void setLocale(String locale) throws RemoteException {
        // The whole string becomes the language code of the Locale, with no split into country or
        // variant; when no font map exists the raw string itself is handed to the engine.
        Locale l = new Locale(locale);
        Properties p = NLSUtil.getFontMapInfo(l);
        if (p == null) {
            jrengine.setLocale(locale);
        } else {
            String encoding = p.getProperty(NLSUtil.NLS_ENCODING);
            p.remove(NLSUtil.NLS_ENCODING);
            jrengine.setBoundleInfo(p, l, encoding);
        }
    }

    public void setEncoding(String encoding) throws RemoteException {
        jrengine.setEncoding(encoding);
    }

    public void setConvertEncoding(int start, int end) throws RemoteException {
        jrengine.setConvertEncoding(start, end);
    }

    public void setStyleGroup(String styleGroup) throws RemoteException {
        jrengine.setStyleGroup(styleGroup);
    }

    public void setUserName(String username) throws RemoteException {
        jrengine.setUserName(username);
    }

    public void setClientName(String clientName) throws RemoteException {
        jrengine.setClientName(clientName);
    }

    public void setParamFile(String remoteParamName) throws RemoteException {
        // A shared-directory path is used as given; otherwise the file is mapped to a local name,
        // copied there when this server is remote, and recorded for deleteParamFile when local.
        boolean isSharedDir = isSharedDir(remoteParamName);
        String localParamName = null;
        localParamName = getLocalName(remoteParamName);
        if (!isSharedDir) {
            localParamName = getLocalName(remoteParamName);
            try {
                if (!isLocal) {
                    fileService
                            .copyFromRemote(remoteParamName, localParamName);
                } else {
                    paramFile = remoteParamName;
                }
            } catch (Exception e) {
                // Any copy failure reaches the caller as a RemoteException with an empty message
                // and the original as cause.
                throw new RemoteException("", e);
            }
        } else {
            localParamName = remoteParamName;
        }
        jrengine.setParamFile(localParamName);
    }

    public void deleteParamFile() throws RemoteException {
        // Only the recorded locally run file is deleted, and the boolean result of File.delete is
        // not checked.
        if (paramFile != null) {
            new File(paramFile).delete();
        }
    }

    public void setConnection(String conn_name, String user,
            String password, String otherParas, boolean jrtsDBConn)
            throws RemoteException {
        jrengine.setConnection(conn_name, user, password, otherParas,
                jrtsDBConn);
    }

    public void setConnection(Connection conn, boolean closable)
            throws RemoteException {
        jrengine.setConnection(conn, closable);
    }

    public void setConnection(String conn_name, Connection conn)
            throws RemoteException {
        jrengine.setConnection(conn_name, conn);
    }

    public void setConnection(String datasource, String username,
            String password) throws RemoteException {
        jrengine.setConnection(datasource, username, password);
    }

    public void setConnection(String datasource, String username,
            String password, String dbtype, String database)
            throws RemoteException {
        jrengine.setConnection(datasource, username, password, dbtype, database);
    }

    public void setThrowException(boolean isThrowException)
            throws RemoteException {
        jrengine.setThrowException(isThrowException);
    }

    public void addEngineListener(String taskListener) throws RemoteException {
        // The remote listener is created only once, so a later name is ignored; the engine gets
        // this context, not the listener.
        if (this.taskListener == null)
            this.taskListener = manager.createRemoteTaskListener(taskListener);
        jrengine.addEngineListener(this);
    }

    public void setServerInfo(ServerInfo serverInfo) throws RemoteException {
        jrengine.setServerInfo(serverInfo);
        this.serverInfo = serverInfo;
    }

    public ServerInfo getServerInfo() throws RemoteException {
        return this.serverInfo;
    }

    public void setReportName(String rptAlias, String rptPath,
            String rptEngineVersion) throws TaskCanceledException,
            RemoteException {

        try {
            // Cancellation is checked before and after resolving the local path, since that lookup
            // may have to fetch the report.
            if (copyFromRemote)
                throw new TaskCanceledException(600032);
            // The trailing true and the engine version go to the resource manager's path lookup.
            String localName = rscMan.getRptRealPath(rptAlias, rptPath,
                    rptEngineVersion, true);
            if (copyFromRemote)
                throw new TaskCanceledException(600032);
            if (!localName.endsWith(".clx"))
            { // get CATALOG real path
                String testCat = rscMan.getRealPath(rptAlias, rptPath);
                this.catalogPath = testCat;
                jrengine.setCatName(testCat);
            }
            // An older-schema report is converted first, and the converted file name then becomes
            // both the engine's report and reportName.
            boolean isPrevious = ConverterFactory.getConverter()
                    .isPreviousReportSchema(localName);
            ConverterFactory.destroy();
            if (isPrevious) {
                String report = ResourceToolkit.convertingOldReport(
                        catalogPath, localName);
                jrengine.setReportName(report);
                this.reportName = report;
            } else {

                jrengine.setReportName(localName);
                this.reportName = localName;
            }
        } catch (TaskCanceledException e) {
            throw e;
        } catch (Exception er) {
            ServiceLogger.logError(er);
        }
    }

    public void setReportName(String rptAlias, String rptType, int rptVersion,
            String rptPath, int rptEndType) throws TaskCanceledException,
            RemoteException {
        // Follows the same steps as the other overload, but resolves the report with rptEndType
        // and the catalog with type and version, and checks for cancellation once more before
        // handing the catalog to the engine.
        try {
            if (copyFromRemote)
                throw new TaskCanceledException(600032);
            String localName = rscMan.getRptRealPath(rptAlias, rptPath,
                    rptEndType);
            if (copyFromRemote)
                throw new TaskCanceledException(600032);
            if (!localName.endsWith(".clx")) {
                // get CATALOG real path
                String testCat = rscMan.getRealPath(rptAlias, rptType,
                        rptVersion);
                this.catalogPath = testCat;
                if (copyFromRemote)
                    throw new TaskCanceledException(600032);
                jrengine.setCatName(testCat);
            }

            boolean isPrevious = ConverterFactory.getConverter()
                    .isPreviousReportSchema(localName);
            ConverterFactory.destroy();
            ServiceLogger.logDebug(5600166, new Object[] { localName,
                    new Boolean(isPrevious) }, 5);
            if (isPrevious) {
                String report = ResourceToolkit.convertingOldReport(
                        catalogPath, localName);
                jrengine.setReportName(report);
                this.reportName = report;
            } else {
                jrengine.setReportName(localName);
                this.reportName = localName;
            }

            ServiceLogger.logDebug(6600165, new Object[] { reportName,
                    catalogPath }, 6);
        } catch (TaskCanceledException e) {
            throw e;
        } catch (Exception er) {
            ServiceLogger.logError(er);
        }
    }

    public void setParamValues(String paramValues) throws RemoteException {
        jrengine.setParamValues(paramValues);
    }

    public void setParamValues(Properties paramValues) throws RemoteException {
        jrengine.setParamValues(paramValues);
    }

    public void setNamedWherePortion(String namedWherePortion)
            throws RemoteException {
        jrengine.setNamedWherePortion(namedWherePortion);
    }

    public void setWherePortion(String wherePortion) throws RemoteException {
        jrengine.setWherePortion(wherePortion);
    }

    public void setExternalQueryRunner(JRExternalQueryRunner runner) {
        jrengine.setExternalQueryRunner(runner);
    }

    public void setDHTML(boolean isDHTML) throws RemoteException {
        jrengine.setDHTML(isDHTML);
    }

    public boolean loadReport() throws Exception {
        boolean r = false;
        try {
            // Both checkpoints report cancellation through the same catch, so a cancellation is
            // logged as an error before it is rethrown.
            if (copyFromRemote)
                throw new TaskCanceledException(600032);
            r = jrengine.loadReport();
            if (copyFromRemote)
                throw new TaskCanceledException(600032);
        } catch (Exception e) {
            ServiceLogger.logError(e);
            throw e;
        }
        return r;
    }

    public String getStatus() throws RemoteException {
        return jrengine.getStatus();
    }

    public String getReason() throws RemoteException {
        return jrengine.getReason();
    }

    public String getReasonWithThrowable() throws RemoteException {
        // Puts the stack trace on a new line after the reason when the engine holds a throwable.
        StringBuffer sb = new StringBuffer(jrengine.getReason());
        Throwable ex = jrengine.getThrowable();
        if (ex != null) {
            sb.append("\n").append(SchdTools.getStackTraceString(ex));
        }
        return sb.toString();
    }

    public void getPageAcl() throws RemoteException {
        // Must run before isPageAcl or writeACL, which see only this cached value.
        this.pageAcl = jrengine.getPageACL();
    }

    public boolean isPageAcl() throws RemoteException {
        return pageAcl != null;
    }

    public void writeACL(String fileName) throws RemoteException, Exception {
        // Requires a non-null cached ACL, which isPageAcl confirms.
        pageAcl.write(new FileOutputStream(fileName));
    }

    public int[] getPages() throws RemoteException {
        return jrengine.getPages();
    }

    public void engineExit() throws RemoteException {
        // A context already marked copyFromRemote has been exited, so the second exit is skipped.
        if (copyFromRemote)
            return;
        engineExit(false, true);
    }

    public void engineExit(boolean copyFromRemote, boolean jrengineExit)
            throws RemoteException {
        // Recorded first so the cancellation checkpoints in other methods see it.
        this.copyFromRemote = copyFromRemote;
        // With jrengineExit false the report set engine and the engine stay alive and only this
        // context's listener is removed from the engine.
        if (reportSetEngine != null && jrengineExit) {
            try {
                reportSetEngine.free(copyFromRemote);
                reportSetEngine = null;
            } catch (Throwable ex) {
                ServiceLogger.logError(ex);
            }
        }
        if (jrengine != null) {
            jrengine.removeEngineListener(this);
            if (jrengineExit) {
                try {
                    jrengine.exit();
                } catch (Throwable ex) {
                    ServiceLogger.logError(ex);
                }
            }
            ServiceLogger.logDebug(4600196, new Object[] { new Integer(
                    jrengine.getID()) }, 4);
        }
        // After bursting the executor's exit runs instead of dequeueEngine, so the reference
        // counts are not lowered here in that case.
        if (burstingExecutor != null) {
            burstingExecutor.exit();
            burstingExecutor = null;
        } else
            dequeueEngine();

        this.pendingResources.clear();
        this.pendingResources = null;
    }

    public void dequeueEngine() {
        // Lowers the report set engine count raised in createJREngine, then releases each slot
        // whose queue element is not already dequeued, so no element is released twice.
        decRptSetEngineRef();
        for (int i = 0; i < queueElements.length; i++) {
            if (queueElements[i].getStatus() != EngineQueueElement.STATUS_DEQUEUE) {
                decRptEngineRef(reportEngines[i], queueElements[i]);
            }
        }

    }

    public void stopEngineReport() throws RemoteException {
        jrengine.stopReport();
    }

    public int getIOTime() throws RemoteException {
        return jrengine.getIOTime();
    }

    public int getProcessTime() throws RemoteException {
        return jrengine.getProcessTime();
    }

    public boolean getBooleanReturnValue(String key) throws RemoteException {
        return jrengine.getBooleanReturnValue(key);
    }

    public Hashtable getJREngineProperty() {
        // Returns null before createJREngine; otherwise builds a string snapshot of the engine
        // state.
        if (jrengine == null) {
            return null;
        }
        Hashtable ht = new Hashtable();
        ht.put("SingleThread", String.valueOf(jrengine.getSingleThread()));

        String sidStr = jrengine.getSID();
        // Hashtable rejects null values, so SID is added only when present; a null reason instead
        // turns into the text "null" through String.valueOf.
        if (sidStr != null) {
            ht.put("SID", sidStr);
        }
        ht.put("totalPageNumber", String.valueOf(jrengine
                .getTotalPageNumber()));
        ht.put("reason", String.valueOf(jrengine.getReason()));
        ht.put("IOTime", String.valueOf(jrengine.getIOTime()));
        ht.put("processTime", String.valueOf(jrengine.getProcessTime()));
        ht.put("status", jrengine.getStatus());
        return ht;
    }

    public void setAllowFFP(boolean allowFFP) throws RemoteException {
        this.jrengine.setAllowFFP(allowFFP);
    }

    public void setSecurityContext(SecurityContext context)
            throws RemoteException {
        this.jrengine.setSecurityContext(context);
    }

    public void setAuthencatorMessage(String authName, String password,
            String authCodes) throws RemoteException {
        this.jrengine.setAuthencatorMessage(authName, password, authCodes);
    }

    public void setJndiConnection(String nsfactory, String ursprovider,
            String dataSource, String dbLinkType) throws RemoteException,
            Exception {
        this.jrengine.setJNDIConnection(nsfactory, ursprovider, dataSource,
                dbLinkType);
    }

    public void setConnectionInfoProvider(ConnectionInfoProvider provider)
            throws RemoteException {
        this.jrengine.setConnectionInfoProvider(provider);
    }

    public ReportSheetInfo getCurrentReport() throws RemoteException {
        // A null ReportInfo means no current report and gives null rather than an empty wrapper.
        ReportInfo ri = this.jrengine.getCurrentReport();
        if (ri != null) {
            return new JRReportSheetInfo(ri);
        }
        return null;
    }

    public Vector getReportsOfReportSet() throws RemoteException {
        Vector vri = null;
        try {
            // A read failure becomes a RemoteException carrying only its message, and a null list
            // from the engine is returned as null.
            vri = this.jrengine.getReportsOfReportSet();
        } catch (ReadFailureException e) {
            throw new RemoteException(e.getMessage());
        }
        if (vri != null) {
            Vector ret = new Vector();
            for (int i = 0; i < vri.size(); i++) {
                ReportInfo ri = (ReportInfo) vri.elementAt(i);
                ret.add(new JRReportSheetInfo(ri));
            }
            return ret;
        }
        return null;

    }

    public ReportSetEngine getReportSetEngine(String[] originSvrs,
            String[] svrs, String[] instanceIds) throws Exception,
            RemoteException {
        // The engine is built on the first call only; later calls return it whatever arguments
        // they pass, with cancellation checked before and after.
        if (copyFromRemote)
            throw new TaskCanceledException(600032);
        if (reportSetEngine == null) {
            this.reportSetEngine = new JRReportSetEngine(this,
                    ReportSetEngineFactory.getReportSetEngine(this.jrengine,
                            originSvrs, svrs, instanceIds));
        }
        if (copyFromRemote)
            throw new TaskCanceledException(600032);
        return reportSetEngine;
    }

    public ReportSetEngine getReportSetEngine(String[] originSvrs,
            String[] svrs, boolean[] isLocked, String[] instanceIds,
            boolean[] outputLocks) throws Exception, RemoteException {
        if (copyFromRemote)
            throw new TaskCanceledException(600032);
        if (reportSetEngine == null) {
            // A sub-bursting task ignores the server, lock and instance arguments and builds from
            // sharedBlocks under subBurstingName, so setIsSubBurstingTask and setSharedData must
            // come before the first call.
            if (!subBursting) {
                this.reportSetEngine = new JRReportSetEngine(this,
                        ReportSetEngineFactory.getReportSetEngine(this.jrengine,
                                originSvrs, svrs, isLocked, instanceIds,
                                outputLocks));
            } else // subbursting task
            {

                jrengine.initBurstingReportSetEngine(this.subBurstingName);
                this.reportSetEngine = new JRReportSetEngine(this,
                        ReportSetEngineFactory.getBurstingReportSetEngine(
                                this.jrengine, sharedBlocks));
            }
        }
        if (copyFromRemote)
            throw new TaskCanceledException(600032);
        return reportSetEngine;
    }

    public void getTaskListener(String detectorThread) throws RemoteException {
        // Like addEngineListener it creates the listener only once, but it does not register with
        // the engine.
        if (taskListener == null) {
            taskListener = manager.createRemoteTaskListener(detectorThread);
        }
    }

    public String getReportName() {
        return this.reportName;
    }

    public void noteError(Thread detectorThread, Throwable e, int errorType,
            String msg) {
        try {
            // Builds a detail string such as
            // "errorType=2;detectorThread=Thread[w,5,main];msg=timeout" from the thread's toString
            // and the message.
            String pdetail = new StringBuffer().append("errorType=").append(
                    errorType).append(";detectorThread=").append(
                    detectorThread).append(";msg=").append(msg).toString();
            ServiceLogger.logError(e);
            // A remote failure while forwarding is only logged, so engine error reporting never
            // throws from here.
            taskListener.noteError(pdetail, e);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void notifyReceiver(EngineErrorListener receiver) {

    }

    public void ThreadException(Thread thread, Throwable ex) {
        try {
            // Only the thread's toString crosses to the listener, or null when there is no thread.
            if (thread != null)
                taskListener.ThreadException(thread.toString(), ex);
            else
                taskListener.ThreadException(null, ex);
        } catch (RemoteException r) {
            ServiceLogger.logError(r);
        }
    }

    public void engineMassage(String msg) {
        try {
            // Relays the engine's text message; a remote failure is only logged.
            taskListener.engineMassage(msg);
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void started() {
        try {
            // A failed start notice is logged at level 3, unlike the other relays.
            taskListener.started();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex, 3);
        }
    }

    public void finished() {
        try {
            taskListener.finished();
        } catch (RemoteException ex) {
            ServiceLogger.logError(ex);
        }
    }

    public void setUnvAndRpt(JetUUniverse unv, JetRptReportPanel rpt) {
        jrengine.setUnvAndRpt(unv, rpt);
    }

    public String toString() {
        return new StringBuffer().append(super.toString()).append(
                "-[jrengine:").append(jrengine).append("]").toString();
    }

    public String getTempDir() {
        return this.rscMan.getTempDir();
    }

    public void setIsHtmlPipeLine(boolean isPipe) {
        this.jrengine.setIsPipe(isPipe);
    }

    public void setNLSBundleInfo(NLSBundleInfo nlsInfo) throws RemoteException {
        this.jrengine.setNLSBundleInfo(nlsInfo);
    }

    public boolean getRuntimePrecision(String sheetName) throws RemoteException {
        // When the engine has no runtime info for the sheet, the default info decides the answer.
        RuntimeInfo runInfo = jrengine.getRuntimeInfo(sheetName);
        if (runInfo == null) {
            runInfo = EngineRuntimeInfo.createDefaultRuntimeInfo();
        }
        return runInfo.isHighPrecision();
    }

    public void setRuntimeInfo(String sheetName, boolean MHTPrecision,
            String styleGroup) throws RemoteException {
        // Starts from the sheet's existing info, or the default, so other settings in it are kept
        // while precision and export style group are replaced.
        RuntimeInfo runInfo = jrengine.getRuntimeInfo(sheetName);
        if (runInfo == null) {
            runInfo = EngineRuntimeInfo.createDefaultRuntimeInfo();
        }
        runInfo.setHighPrecision(MHTPrecision);
        runInfo.setExportStyleGroup(styleGroup);
        jrengine.setRuntimeInfo(sheetName, runInfo);
    }

    public void setXmlStreamFactory(String sheetName, InputStreamFactory fac)
            throws RemoteException {
        try {
            // A JRScheduleException reaches the caller as a RemoteException with its message only,
            // losing the cause.
            this.jrengine.setXmlStreamFactory(sheetName, fac);
        } catch (JRScheduleException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    public void setHDSStreamFactory(String sheetName, String dataSet,
            InputStreamFactory fac) throws RemoteException {
        try {
            // Same conversion as setXmlStreamFactory, for one data set of the sheet.
            this.jrengine.setHDSStreamFactory(sheetName, dataSet, fac);
        } catch (JRScheduleException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    // Addition code for bursting

    private boolean singleThread = true;

    /**
     * Name of the report in the set being burst; the preparing thread works from this context.
     */
    private String burstingSetName;

    /**
     * -1 until setRunningSheets with a priority is called; applied as is to the preparing thread.
     */
    private int priority = -1;

    private Hashtable pendingResources = new Hashtable();

    /**
     * Supplied by setSharedData and consumed when a sub-bursting task first builds its report set
     * engine.
     */
    private DataBlock[] sharedBlocks;

    /**
     * Prepare bursting data, such as group key.
     * 
     * @param burstingSetName
     * @param bursterPrps
     * @throws RemoteException
     */
    public boolean prepareBurstingData(String burstingSetName,
            Properties bursterPrps) throws RemoteException {

        // The display name is resolved once here and prefixed to every bursting key.
        this.burstingSetName = burstingSetName;
        this.burstingDisplayName = getReportDisplayName(this.burstingSetName);

        try {
            // If the engine cannot start the bursting set the method returns false before any
            // executor exists, so a later engineExit falls back to dequeueEngine.
            jrengine.initBurstingReportSetEngine(burstingSetName);
        } catch (JRScheduleException e) {
            ServiceLogger.logError(2600231, e
                    .getMessage(), 2);
            ServiceLogger.logError(e, 3);
            return false;
        }

        // Uses the listener name stored by createJREngine and the singleThread flag, so both calls
        // must precede this one.
        burstingExecutor = new BurstingExecutor(jrengine,
                this.createRemoteTaskListener, singleThread, burstingSetName,
                bursterPrps);
        burstingExecutor.setMaxFileNumberInFolder(ServerEnv
                .getMaxTempFileNumberInFolder());
        // The map and the executor are in place before the preparing thread starts, and the method
        // returns true without waiting for it.
        dataBlockSets = new Hashtable();
        prepareDataThread = new PrepareBurstingDataThread(this);
        prepareDataThread.setPriority(priority);
        prepareDataThread.start();

        return true;

    }

    public void sendSharedData(SubBurstingTaskController[] subControllers)
            throws IOException {
        // With no shared blocks nothing is sent; otherwise each non-null controller receives the
        // block count, then every block streamed in chunks of up to 32768 bytes, each closed with
        // its index and data set name.
        DataBlock[] blocks = burstingExecutor.getSharedDataBlocks();
        byte[] buffer = new byte[32768];
        int read = 0;
        if (blocks != null) {
            for (int i = 0; i < subControllers.length; i++) {
                if (subControllers[i] == null) {
                    continue;
                }
                try {
                    subControllers[i].prepareToReceiveSharedData(blocks.length);
                    for (int j = 0; j < blocks.length; j++) {
                        InputStream insteam = blocks[j].getStream();
                        // Reads until end of stream, so a zero-length read just continues the
                        // loop.
                        while ((read = insteam.read(buffer)) >= 0) {
                            subControllers[i].writeShardDataBlock(buffer, 0,
                                    read);
                        }
                        subControllers[i].finishWriteSharedDataBlock(j,
                                blocks[j].getDataSetName());
                    }

                } catch (RemoteException e) {
                    ServiceLogger.logError(2600197, new Object[] {
                            subControllers[i], e.getMessage() },
                            2);
                    ServiceLogger.logError(e, 3);
                }
            }
        }
    }

    /**
     * 
     * @throws DSException
     * @return Object[],Object[0]-Integer,BurstingID,Object[1]-recipients,
     *         Object[2]-Integer,number of data blocks,Object[3]-bursting key.
     */
    public Object[] hasNextDataBlockSet() throws DSException {
        // Null means the executor has no further set to hand out.
        DataBlockSet set = burstingExecutor.getNextBurstingDataBlockSet();
        if (set != null) {
            Object[] obs = new Object[4];
            obs[0] = new Integer(set.getId());
            obs[1] = set.getRecipients();
            obs[2] = new Integer(set.getDataBlocks().length);
            obs[3] = buildBurstingKey(set.getKeyStr());
            ServiceLogger.logDebug(6600239, new Object[] { obs[0],
                    set.getKeyStr(), obs[2] }, 6);
            // Registered under the same Integer id the caller gets in obs[0], which readDataBlock
            // and getDataSetName rebuild by value.
            dataBlockSets.put(obs[0], set);
            return obs;
        }
        return null;
    }

    private String getReportDisplayName(String burstingSetName) {
        try {
            // Returns the first matching report's display name, and an empty string when none
            // matches or the list cannot be read.
            Vector vri = this.jrengine.getReportsOfReportSet();
            for (int i = 0; i < vri.size(); i++) {
                ReportInfo ri = (ReportInfo) vri.elementAt(i);
                if (ri.getRptName().equals(burstingSetName)) {
                    return ri.getRptDisplayName();
                }
            }
        } catch (ReadFailureException e) {
            return "";
        }

        return "";
    }

    /**
     * Joins the bursting display name and the key, cut to at most 60
     * characters.
     * 
     * @param key
     * @return
     */
    private String buildBurstingKey(String key) {
        // For display name "Sales" and key "East" this gives "Sales_East"; a joined string of 75
        // characters keeps only its first 60.
        StringBuffer sb = new StringBuffer(burstingDisplayName);
        sb.append("_").append(key);
        if (sb.length() <= 60) {
            return sb.toString();
        }
        return sb.substring(0, 60);
    }

    /**
     * 
     * @param blockSetId
     * @param index
     * @param offset
     * @throws IOException
     * @return data block data
     */
    public byte[] readDataBlock(int blockSetId, int index, long offset)
            throws IOException {
        DataBlockSet set = (DataBlockSet) this.dataBlockSets
                .get(new Integer(blockSetId));
        // Each call does one read from the stream that getStream returns for the block at that
        // index.
        InputStream is = set.getDataBlocks()[index].getStream();
        byte[] buffer = new byte[32768];
        int read;
        read = is.read(buffer, 0, 32768);
        // read is capped at 32768 by the call above, so this branch runs every time: the result is
        // trimmed to the bytes read, and an end-of-stream -1 becomes an empty array, for example
        // 1000 bytes read give a 1000-byte array.
        if (read <= 32768)
        {
            if (read == -1) {
                read = 0;
            }
            byte[] t_buffer = new byte[read];
            System.arraycopy(buffer, 0, t_buffer, 0, read);
            buffer = t_buffer;
        }
        return buffer;
    }

    /**
     * 
     * @param blockSetId
     * @param index
     * @throws RemoteException
     * @return name of a dataSet
     */
    public String getDataSetName(int blockSetId, int index)
            throws RemoteException {
        // The set must still be registered, meaning handed out and not yet reported finished.
        DataBlockSet set = (DataBlockSet) this.dataBlockSets
                .get(new Integer(blockSetId));
        return set.getDataBlocks()[index].getDataSetName();
    }

    public void notifyFinishedRunDataBlock(int blockSetId) throws RemoteException {
        // The set is forgotten before the executor is told, so its blocks can no longer be read
        // through this context.
        this.dataBlockSets.remove(new Integer(blockSetId));
        burstingExecutor.runBurstingDataBlockFinished(blockSetId);
    }

    void failToPrepareData(Exception e) throws RemoteException {
        // A remote failure here propagates to the caller instead of being logged.
        taskListener.failToPrepareData(e);
    }

    private boolean subBursting = false;

    private String subBurstingName = null;

    public void setIsSubBurstingTask(String repName) {
        // Changes which branch getReportSetEngine takes, and the name becomes the engine's
        // bursting report set.
        this.subBursting = true;
        this.subBurstingName = repName;

    }

    public boolean getIsSubBurstingTask() {
        return subBursting;
    }

    public void setSharedData(DataBlock[] blocks) {
        // Keeps the array reference as given until getReportSetEngine uses it.
        this.sharedBlocks = blocks;
    }
}
