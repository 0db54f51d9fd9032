/* Stand-in for the maker's report engine bean (not in this tree): keeps the run settings (the parameter values given, or read from the parameter file the server writes; the raw data queries it hands out run with them), loads the report and catalog, renders a report and its data rows as text pages and exports result files to text, HTML (one file a page, each linking to the first, previous, next and last), PDF, PostScript, RTF, XML and spreadsheet files. */
package jet.bean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaTray;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.datasource.InputStreamFactory;
import jet.datasource.JRExternalQueryRunner;
import jet.datastream.Communicator;
import jet.export.print.NoSuchPrintAttributeException;
import jet.formula.ParamDesc;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.report.JReportUtil;
import jet.report.JetRptReportPanel;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptengine.EngineListener;
import jet.rptengine.EngineMsgListener;
import jet.rptservice.api.DesignServiceFactory;
import jet.rptservice.api.RawDataQueryCreator;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.design.ReportRst;
import jet.rptservice.api.exception.JRScheduleException;
import jet.security.PageACL;
import jet.server.api.SecurityContext;
import jet.server.api.ServerInfo;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.server.intf.security.ExSecurityData;
import jet.server.schedule.jrtasks.JRTUtil;
import jet.report.JetRptDataSource;
import jet.dataengine.api.DataEngineFactory;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUUniverse;
import jet.universe.exception.UniverseFileException;
import jet.util.EngineTools;
import jet.util.NLSBundleInfo;
import jet.util.ReportsetEngineInfo;
import jet.util.RuntimeInfo;

/**
 * A report engine for one report (a report set file or a single report) and its catalog.
 * <p>
 * Settings are kept as given; the values of a parameter file (setParamFile) join those of
 * setParamValues. loadReport reads the report file (setReportName) through
 * ReportLoader; the catalog comes from setCatName, setUnvAndRpt or, for a self-contained report
 * set, the catalog bound into it. getCommunicator(sheet) renders a sheet: an outline of its
 * objects with their texts, the run parameters and the catalog, then the rows of its data as the
 * design service reads them, LINES_PER_PAGE lines a page.
 * <p>
 * The export methods read a result file (see Communicator), limited to the pages set with
 * setPageNumbers, and write it in the asked format. Status, reason and page counts answer for
 * the last action.
 */
public class JREngine
{
    public static final int LINES_PER_PAGE = 50;

    public static final String STATUS_CREATED = "created";
    public static final String STATUS_LOADED = "loaded";
    public static final String STATUS_FINISHED = "finished";
    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_STOPPED = "stopped";
    public static final String STATUS_EXITED = "exited";

    private static int lastID;
    private static ExSecurityData securityData;

    private final int id;
    private EngineProperties engineProperties;
    private String sid;
    private String engineType;
    private String engineKey;
    private boolean jit;

    // settings
    private String catName;
    private String reportName;
    private String paramFile;
    private Properties paramValues = new Properties();
    private String userName;
    private String clientName;
    private String encoding;
    private int convertStart = -1, convertEnd = -1;
    private Locale locale;
    private Properties bundle;
    private Locale bundleLocale;
    private String bundleEncoding;
    private NLSBundleInfo nlsBundleInfo;
    private String styleGroup;
    private String wherePortion;
    private String namedWherePortion;
    private int priority = Thread.NORM_PRIORITY;
    private boolean singleThread;
    private boolean throwException;
    private boolean allowFFP;
    private boolean dhtml;
    private boolean pipe;
    private int[] pageNumbers;
    private Hashtable connections = new Hashtable();
    private ConnectionInfoProvider connectionInfoProvider;
    private SecurityContext securityContext;
    private ServerInfo serverInfo;
    private String[] authenticator;
    private JRExternalQueryRunner externalQueryRunner;
    private Hashtable runtimeInfos = new Hashtable();
    private Hashtable streamFactories = new Hashtable();
    private String burstingSetName;
    private Vector listeners = new Vector();

    // state
    private JetUUniverse universe;
    private JetObject report;
    private Hashtable communicators = new Hashtable();
    private String status = STATUS_CREATED;
    private String reason = "";
    private Throwable throwable;
    private int ioTime;
    private int processTime;
    private int totalPageNumber;
    private boolean stopped;
    private String[] htmlFiles, pdfFiles, rtfFiles, xmlFiles;

    public JREngine(EngineProperties engineProperties)
    {
        this.id = nextID();
        this.engineProperties = engineProperties;
    }

    /**
     * @param sid the session (user) the engine runs for
     * @param type the engine type
     * @param key the engine definition key, kept as given
     * @param jit whether the engine is made just in time
     */
    public JREngine(String sid, String type, String key, boolean jit)
    {
        this.id = nextID();
        this.sid = sid;
        this.engineType = type;
        this.engineKey = key;
        this.jit = jit;
    }

    static synchronized int nextID()
    {
        return ++lastID;
    }

    public int getID()
    {
        return id;
    }

    public String getSID()
    {
        return sid;
    }

    // ---------------------------------------------------------------- static services

    public static synchronized void setSecurityData(ExSecurityData data)
    {
        securityData = data;
    }

    /**
     * The names of the printers of this machine.
     */
    public static Vector getAllPrinters(String homePath)
    {
        Vector v = new Vector();
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        for(int i = 0; i < services.length; i++)
            v.addElement(services[i].getName());
        return v;
    }

    /**
     * The media trays the printer offers.
     */
    public static Vector getAllMediaTray(String printer) throws NoSuchPrintAttributeException
    {
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        for(int i = 0; i < services.length; i++)
        {
            if(!services[i].getName().equals(printer))
                continue;
            Vector trays = new Vector();
            Object media = services[i].getSupportedAttributeValues(Media.class, null, null);
            if(media instanceof Media[])
            {
                Media[] m = (Media[])media;
                for(int j = 0; j < m.length; j++)
                    if(m[j] instanceof MediaTray)
                        trays.addElement(m[j].toString());
            }
            return trays;
        }
        throw new NoSuchPrintAttributeException("No printer "+printer);
    }

    /**
     * The data source names of the catalog file.
     */
    public static String[] getAllDataSource(String catalogPath) throws ReadFailureException, UniverseFileException
    {
        return dataSourceNames(JetUUniverse.LoadUniverse(catalogPath));
    }

    static String[] dataSourceNames(JetUUniverse u)
    {
        if(u == null)
            return new String[0];
        Vector dbs = u.getAllDatabases();
        String[] names = new String[dbs.size()];
        for(int i = 0; i < names.length; i++)
            names[i] = nameOf((JetObject)dbs.elementAt(i));
        return names;
    }

    /**
     * {user, password} of the connection of the data source in the catalog file (an empty name is
     * the default data source); null when it has none.
     */
    public static String[] getUserInfo(String catalogPath, String dsName) throws ReadFailureException, UniverseFileException
    {
        return userInfo(JetUUniverse.LoadUniverse(catalogPath), dsName);
    }

    /**
     * As getUserInfo, for the catalog bound into a self-contained report file.
     */
    public static String[] getUserInfoByReport(String reportPath, String dsName) throws ReadFailureException
    {
        JetObject o = new ReportLoader(reportPath).load();
        return o instanceof JetRptReportSet ? userInfo(((JetRptReportSet)o).getBoundUniverse(), dsName) : null;
    }

    /**
     * The "UID" and "PSWD" string properties of the first connection of the data source.
     */
    static String[] userInfo(JetUUniverse u, String dsName)
    {
        if(u == null)
            return null;
        JetUDatabase db = u.getDatabase(dsName);
        if(db == null)
            return null;
        JetObject con = first(db, JetUConnection.class);
        if(con == null)
            return null;
        return new String[] {string(con, "UID"), string(con, "PSWD")};
    }

    static JetObject first(JetObject root, Class type)
    {
        Vector v = root.getChildren();
        for(int i = 0; i < v.size(); i++)
        {
            JetObject o = (JetObject)v.elementAt(i);
            if(type.isInstance(o))
                return o;
            o = first(o, type);
            if(o != null)
                return o;
        }
        return null;
    }

    static String string(JetObject o, String prop)
    {
        JetProperty p = o.nameToProperty(prop);
        return p instanceof JetString ? ((JetString)p).get() : null;
    }

    static String nameOf(JetObject o)
    {
        String n = string(o, "Name");
        return n != null ? n : o.getInstName();
    }

    // ---------------------------------------------------------------- settings

    public void setCatName(String catName)
    {
        this.catName = catName;
        universe = null;
    }

    public void setReportName(String reportName)
    {
        this.reportName = reportName;
        report = null;
        communicators.clear();
    }

    /**
     * Takes the values of the parameter file, as the server writes it (JRTUtil.createParamFile), as
     * setParamValues does: the first value of each parameter. A missing file gives none.
     */
    public void setParamFile(String paramFile)
    {
        this.paramFile = paramFile;
        try {
            Hashtable values = paramFile == null ? null : JRTUtil.getAnalysisParamValues(new File(paramFile));
            if(values == null)
                return;
            for(Enumeration e = values.keys(); e.hasMoreElements();)
            {
                String name = (String)e.nextElement();
                List v = (List)values.get(name);
                if(!v.isEmpty())
                    paramValues.setProperty(name, (String)v.get(0));
            }
        } catch(IOException e) {
            fail(e);
        }
    }

    /**
     * Parameter values as "name=value" pairs separated by '&amp;'.
     */
    public void setParamValues(String values)
    {
        if(values == null)
            return;
        for(StringTokenizer st = new StringTokenizer(values, "&"); st.hasMoreTokens();)
        {
            String pair = st.nextToken();
            int eq = pair.indexOf('=');
            if(eq > 0)
                paramValues.setProperty(pair.substring(0, eq), pair.substring(eq+1));
        }
    }

    public void setParamValues(Properties values)
    {
        if(values != null)
            paramValues.putAll(values);
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setClientName(String clientName)
    {
        this.clientName = clientName;
    }

    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }

    public void setConvertEncoding(int start, int end)
    {
        this.convertStart = start;
        this.convertEnd = end;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * A locale name such as "en_US".
     */
    public void setLocale(String name)
    {
        if(name == null || name.length() == 0)
            locale = null;
        else
        {
            String[] p = name.split("_", 3);
            locale = new Locale(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
        }
    }

    public void setBoundleInfo(Properties bundle, Locale locale, String encoding)
    {
        this.bundle = bundle;
        this.bundleLocale = locale;
        this.bundleEncoding = encoding;
    }

    public void setNLSBundleInfo(NLSBundleInfo info)
    {
        this.nlsBundleInfo = info;
    }

    public void setStyleGroup(String styleGroup)
    {
        this.styleGroup = styleGroup;
    }

    public String getCurrStlGrpName()
    {
        return styleGroup;
    }

    public void setWherePortion(String wherePortion)
    {
        this.wherePortion = wherePortion;
    }

    public void setNamedWherePortion(String namedWherePortion)
    {
        this.namedWherePortion = namedWherePortion;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setSingleThread(boolean singleThread)
    {
        this.singleThread = singleThread;
    }

    public boolean getSingleThread()
    {
        return singleThread;
    }

    /**
     * With true, loadReport throws its failure instead of returning false.
     */
    public void setThrowException(boolean throwException)
    {
        this.throwException = throwException;
    }

    public void setAllowFFP(boolean allowFFP)
    {
        this.allowFFP = allowFFP;
    }

    public void setDHTML(boolean dhtml)
    {
        this.dhtml = dhtml;
    }

    public void setIsPipe(boolean pipe)
    {
        this.pipe = pipe;
    }

    /**
     * The physical pages (1 based) that exports and communicators show; null for all.
     */
    public void setPageNumbers(int[] pageNumbers)
    {
        this.pageNumbers = pageNumbers == null ? null : pageNumbers.clone();
    }

    public int[] getPageNumbers()
    {
        return pageNumbers;
    }

    /** Connection of a data source: user and password. */
    public void setConnection(String dataSource, String user, String password)
    {
        connections.put(key(dataSource), new Object[] {dataSource, user, password});
    }

    /** Catalog connection: JDBC url, user, password and driver. */
    public void setConnection(String url, String user, String password, String driver)
    {
        connections.put(key(url), new Object[] {url, user, password, driver});
    }

    public void setConnection(String dataSource, String a, String b, String c, String d)
    {
        connections.put(key(dataSource), new Object[] {dataSource, a, b, c, d});
    }

    public void setConnection(String name, String user, String password, String otherParams, boolean flag)
    {
        connections.put(key(name), new Object[] {name, user, password, otherParams, Boolean.valueOf(flag)});
    }

    public void setConnection(String name, Connection connection)
    {
        connections.put(key(name), new Object[] {name, connection});
    }

    /** The connection of the default data source. */
    public void setConnection(Connection connection, boolean closable)
    {
        connections.put("", new Object[] {"", connection, Boolean.valueOf(closable)});
    }

    public void setJNDIConnection(String a, String b, String c, String d)
    {
        connections.put(key(a), new Object[] {a, b, c, d, "JNDI"});
    }

    static String key(String name)
    {
        return name == null ? "" : name;
    }

    public void setConnectionInfoProvider(ConnectionInfoProvider provider)
    {
        this.connectionInfoProvider = provider;
    }

    public void setSecurityContext(SecurityContext context)
    {
        this.securityContext = context;
    }

    public void setServerInfo(ServerInfo serverInfo)
    {
        this.serverInfo = serverInfo;
    }

    public void setAuthencatorMessage(String name, String password, String codes)
    {
        this.authenticator = new String[] {name, password, codes};
    }

    public void setExternalQueryRunner(JRExternalQueryRunner runner)
    {
        this.externalQueryRunner = runner;
    }

    public RuntimeInfo getRuntimeInfo(String sheetName)
    {
        return (RuntimeInfo)runtimeInfos.get(key(sheetName));
    }

    public void setRuntimeInfo(String sheetName, RuntimeInfo info)
    {
        if(info == null)
            runtimeInfos.remove(key(sheetName));
        else
            runtimeInfos.put(key(sheetName), info);
    }

    /**
     * @exception JRScheduleException when the report has no such sheet
     */
    public void setXmlStreamFactory(String sheetName, InputStreamFactory factory) throws JRScheduleException
    {
        checkSheet(sheetName);
        streamFactories.put(key(sheetName), factory);
    }

    /**
     * @exception JRScheduleException when the report has no such sheet
     */
    public void setHDSStreamFactory(String sheetName, String dataSet, InputStreamFactory factory) throws JRScheduleException
    {
        checkSheet(sheetName);
        streamFactories.put(key(sheetName)+'/'+key(dataSet), factory);
    }

    /**
     * Makes the sheet the one a bursting run works on.
     * @exception JRScheduleException when the report has no such sheet
     */
    public void initBurstingReportSetEngine(String sheetName) throws JRScheduleException
    {
        checkSheet(sheetName);
        burstingSetName = sheetName;
    }

    void checkSheet(String sheetName) throws JRScheduleException
    {
        try {
            if(sheet(sheetName) == null)
                throw new JRScheduleException(new IllegalArgumentException("No sheet "+sheetName+" in "+reportName));
        } catch(ReadFailureException e) {
            throw new JRScheduleException(e);
        }
    }

    public void setUnvAndRpt(JetUUniverse universe, JetRptReportPanel report)
    {
        this.universe = universe;
        this.report = report;
        communicators.clear();
    }

    public void addEngineListener(EngineListener listener)
    {
        if(listener != null && !listeners.contains(listener))
            listeners.addElement(listener);
    }

    public void addEngineListener(EngineMsgListener listener)
    {
        if(listener != null && !listeners.contains(listener))
            listeners.addElement(listener);
    }

    public void removeEngineListener(EngineMsgListener listener)
    {
        listeners.removeElement(listener);
    }

    // ---------------------------------------------------------------- report and catalog

    /**
     * Reads the report file.
     * @return false when it cannot be read (or the exception, after setThrowException(true))
     */
    public boolean loadReport() throws ReadFailureException
    {
        long start = System.currentTimeMillis();
        try {
            if(reportName == null)
                throw new ReadFailureException("No report name set.");
            JetObject o = new ReportLoader(reportName).load();
            if(o == null)
                throw new ReadFailureException("Cannot read report "+reportName);
            report = o;
            communicators.clear();
            status = STATUS_LOADED;
            reason = "";
            throwable = null;
            return true;
        } catch(ReadFailureException e) {
            fail(e);
            if(throwException)
                throw e;
            return false;
        } finally {
            ioTime += (int)(System.currentTimeMillis()-start);
        }
    }

    JetObject report() throws ReadFailureException
    {
        if(report == null)
        {
            boolean t = throwException;
            throwException = true;
            try {
                loadReport();
            } finally {
                throwException = t;
            }
        }
        return report;
    }

    /**
     * The catalog: the one set with setUnvAndRpt, else the catalog file, else the catalog bound
     * into a self-contained report set; null when there is none.
     */
    public JetUUniverse getCurUniverse()
    {
        if(universe == null && catName != null)
        {
            try {
                universe = JetUUniverse.LoadUniverse(catName);
            } catch(Exception e) {
                fail(e);
            }
        }
        if(universe == null && report instanceof JetRptReportSet)
            universe = ((JetRptReportSet)report).getBoundUniverse();
        return universe;
    }

    public EngineTools getEngineTools()
    {
        return new EngineTools(getCurUniverse(), reportName);
    }

    /**
     * The raw data query of a data set: the catalog query its data source names, run with the
     * parameter values kept. A data set of a report set holds its data source as a child; a single
     * report's data source serves any name. null when the report has no such data source or no
     * catalog.
     */
    public RawDataQueryCreator getRawDataQueryCreator(String dataSetName)
    {
        JetObject r;
        try
        {
            r = report();
        }
        catch(ReadFailureException e)
        {
            return null;
        }
        JetRptDataSource ds = null;
        if(r instanceof JetRptReportSet)
        {
            JetObject set = ((JetRptReportSet)r).getDataSet(dataSetName);
            Vector c = set == null ? new Vector() : set.getChildren();
            for(int i = 0; ds == null && i < c.size(); i++)
                if(c.elementAt(i) instanceof JetRptDataSource)
                    ds = (JetRptDataSource)c.elementAt(i);
        }
        else if(r instanceof JetRptReportPanel)
            ds = ((JetRptReportPanel)r).getDataSource();
        JetUUniverse u = getCurUniverse();
        if(ds == null || u == null)
            return null;
        return DataEngineFactory.createRawDataQueryCreator(u, ds.sourceName.get(), ds.uQueryName.get(), paramValues);
    }

    /**
     * The sheets: the reports of a report set, or the single report.
     */
    Vector sheets() throws ReadFailureException
    {
        JetObject r = report();
        Vector v = new Vector();
        if(r instanceof JetRptReportSet)
        {
            Vector c = r.getChildren();
            for(int i = 0; i < c.size(); i++)
                if(c.elementAt(i) instanceof JetRptReport)
                    v.addElement(c.elementAt(i));
        }
        else if(r != null)
            v.addElement(r);
        return v;
    }

    String sheetName(JetObject sheet)
    {
        if(sheet.getInstName() != null)
            return sheet.getInstName();
        String n = new File(String.valueOf(reportName)).getName();
        int dot = n.indexOf('.');
        return dot > 0 ? n.substring(0, dot) : n;
    }

    /**
     * The sheet of that name; a null or empty name, or a single report, gives the current sheet.
     */
    JetObject sheet(String name) throws ReadFailureException
    {
        Vector v = sheets();
        if(name != null && name.length() > 0)
            for(int i = 0; i < v.size(); i++)
                if(name.equals(sheetName((JetObject)v.elementAt(i))))
                    return (JetObject)v.elementAt(i);
        if(name == null || name.length() == 0 || !(report instanceof JetRptReportSet))
            return currentSheet();
        return null;
    }

    JetObject currentSheet() throws ReadFailureException
    {
        Vector v = sheets();
        String cur = burstingSetName;
        if(cur == null && report instanceof JetRptReportSet)
            cur = ((JetRptReportSet)report).getCurReportId();
        for(int i = 0; i < v.size(); i++)
            if(cur != null && cur.equals(sheetName((JetObject)v.elementAt(i))))
                return (JetObject)v.elementAt(i);
        return v.size() > 0 ? (JetObject)v.elementAt(0) : null;
    }

    ReportInfo info(JetObject sheet)
    {
        String name = sheetName(sheet);
        String display = string(sheet, "DisplayName");
        JetProperty p = sheet.nameToProperty("PrecisionSensitive");
        JetProperty b = sheet.nameToProperty("BurstingSchema");
        Vector groups = JReportUtil.getInternalResource(sheet instanceof JetRptReportPanel ? (JetRptReportPanel)sheet : null)[JReportUtil.IRT_STYLEGROUP];
        return new ReportInfo(name, display == null || display.length() == 0 ? name : display, string(sheet, "Description"),
                              communicators.containsKey(name) ? ReportInfo.OPENED : ReportInfo.NOT_OPENED,
                              p instanceof JetBoolean && ((JetBoolean)p).get(),
                              (String[])groups.toArray(new String[groups.size()]),
                              b != null && b.getObject() instanceof BurstingSchema ? (BurstingSchema)b.getObject() : null);
    }

    public ReportInfo getCurrentReport()
    {
        try {
            JetObject s = currentSheet();
            return s == null ? null : info(s);
        } catch(ReadFailureException e) {
            fail(e);
            return null;
        }
    }

    public Vector getReportsOfReportSet() throws ReadFailureException
    {
        Vector v = sheets();
        Vector infos = new Vector();
        for(int i = 0; i < v.size(); i++)
            infos.addElement(info((JetObject)v.elementAt(i)));
        return infos;
    }

    /**
     * The sheet a result file holds.
     */
    public Vector getReportsOfResult(String resultFile) throws IOException
    {
        Communicator c = new Communicator(resultFile, null);
        Vector v = new Vector();
        String n = c.getReportName();
        v.addElement(new ReportInfo(n, n, null, ReportInfo.OPENED, false, new String[0], null));
        return v;
    }

    /**
     * Whether the report, or a sheet of the set, has page security ("Security" property).
     */
    public boolean hasPageSecurity()
    {
        try {
            Vector v = sheets();
            for(int i = 0; i < v.size(); i++)
                if(v.elementAt(i) instanceof JetRptReportPanel && ((JetRptReportPanel)v.elementAt(i)).isSecurity())
                    return true;
        } catch(ReadFailureException e) {
            fail(e);
        }
        return false;
    }

    /**
     * A page access list for a report with page security; null for one without.
     */
    public PageACL getPageACL()
    {
        return hasPageSecurity() ? new PageACL() : null;
    }

    /**
     * The pages the access list opens. This stand-in cannot read access lists, so it opens none.
     */
    public int[] getPages(PageACL acl)
    {
        return new int[0];
    }

    /**
     * The visible pages of the current sheet's last run: the page numbers set, else all.
     */
    public int[] getPages()
    {
        if(pageNumbers != null)
            return pageNumbers.clone();
        int[] all = new int[totalPageNumber];
        for(int i = 0; i < all.length; i++)
            all[i] = i+1;
        return all;
    }

    public boolean canSaveRSD()
    {
        return report != null && !hasPageSecurity();
    }

    public String[] getAllDataSource(int type)
    {
        return dataSourceNames(getCurUniverse());
    }

    /**
     * The group-by fields of the current sheet.
     */
    public Vector getAvlGroupFields()
    {
        try {
            JetObject s = currentSheet();
            return s instanceof JetRptReportPanel ? ((JetRptReportPanel)s).getGroupbys() : new Vector();
        } catch(ReadFailureException e) {
            fail(e);
            return new Vector();
        }
    }

    /**
     * The sort fields of the current sheet (its "SortBy" property).
     */
    public Vector getSortParameter()
    {
        try {
            JetObject s = currentSheet();
            JetProperty p = s == null ? null : s.nameToProperty("SortBy");
            return p != null && p.getObject() instanceof Vector ? new Vector((Vector)p.getObject()) : new Vector();
        } catch(ReadFailureException e) {
            fail(e);
            return new Vector();
        }
    }

    /**
     * The style groups the sheets refer to.
     */
    public Vector getStyleGroupNames()
    {
        Vector names = new Vector();
        try {
            Vector v = sheets();
            for(int i = 0; i < v.size(); i++)
            {
                Object s = v.elementAt(i);
                Vector g = JReportUtil.getInternalResource(s instanceof JetRptReportPanel ? (JetRptReportPanel)s : null)[JReportUtil.IRT_STYLEGROUP];
                for(int j = 0; j < g.size(); j++)
                    if(!names.contains(g.elementAt(j)))
                        names.addElement(g.elementAt(j));
            }
        } catch(ReadFailureException e) {
            fail(e);
        }
        return names;
    }

    /**
     * The locales with a language bundle "&lt;report&gt;_&lt;locale&gt;.properties" beside the
     * report file.
     */
    public Vector getAvailableLocales(String reportID)
    {
        Vector v = new Vector();
        if(reportName == null)
            return v;
        File f = new File(reportName).getAbsoluteFile();
        String base = f.getName();
        int dot = base.indexOf('.');
        if(dot > 0)
            base = base.substring(0, dot);
        String[] names = f.getParentFile() == null ? null : f.getParentFile().list();
        if(names == null)
            return v;
        Arrays.sort(names);
        for(int i = 0; i < names.length; i++)
            if(names[i].startsWith(base+'_') && names[i].endsWith(".properties"))
                v.addElement(names[i].substring(base.length()+1, names[i].length()-".properties".length()));
        return v;
    }

    /**
     * The value of the boolean property key of the current sheet.
     */
    public boolean getBooleanReturnValue(String key)
    {
        try {
            JetObject s = currentSheet();
            JetProperty p = s == null ? null : s.nameToProperty(key);
            return p instanceof JetBoolean && ((JetBoolean)p).get();
        } catch(ReadFailureException e) {
            fail(e);
            return false;
        }
    }

    /**
     * The boolean parameters of the catalog, by name.
     */
    public Vector getBooleanColumns()
    {
        Vector v = new Vector();
        Vector params = parameters();
        for(int i = 0; i < params.size(); i++)
        {
            JetUParameter p = (JetUParameter)params.elementAt(i);
            JetProperty t = p.nameToProperty("Type");
            if(t != null && "boolean".equalsIgnoreCase(String.valueOf(t.getObject())))
                v.addElement(nameOf(p));
        }
        return v;
    }

    Vector parameters()
    {
        JetUUniverse u = getCurUniverse();
        return u == null ? new Vector() : u.getParameters();
    }

    /**
     * The parameter descriptions of the catalog parameters. This stand-in shows every parameter
     * in every mode.
     */
    public Vector getReportParams(int mode)
    {
        Vector v = new Vector();
        Vector params = parameters();
        for(int i = 0; i < params.size(); i++)
        {
            ParamDesc d = ((JetUParameter)params.elementAt(i)).getParamDesc();
            if(d != null)
                v.addElement(d);
        }
        return v;
    }

    /**
     * The parameters of the sheets: they share the catalog, so the catalog parameters.
     */
    public Vector getReportParams(Vector sheetNames)
    {
        return getReportParams(2);
    }

    public Vector getReportParams(String owner, String reportID, String groupID, boolean flag)
    {
        return getReportParams(2);
    }

    public Vector getReportParamNames(int mode)
    {
        Vector v = new Vector();
        Vector params = parameters();
        for(int i = 0; i < params.size(); i++)
            if(((JetUParameter)params.elementAt(i)).getParamDesc() != null)
                v.addElement(nameOf((JetObject)params.elementAt(i)));
        return v;
    }

    public boolean hasReportParam(int mode)
    {
        return getReportParams(mode).size() > 0;
    }

    /**
     * Records the value and answers the parameters again.
     */
    public Vector paramValueChanged(String name, String value)
    {
        if(name != null)
        {
            if(value == null)
                paramValues.remove(name);
            else
                paramValues.setProperty(name, value);
        }
        return getReportParams(2);
    }

    // ---------------------------------------------------------------- running

    /**
     * The page channel of the sheet, rendered at the first call.
     * @return null when the report cannot be read (see getReason)
     */
    public synchronized Communicator getCommunicator(String sheetName)
    {
        try {
            JetObject s = sheet(sheetName);
            if(s == null)
                throw new ReadFailureException("No sheet "+sheetName+" in "+reportName);
            String name = sheetName(s);
            Communicator c = (Communicator)communicators.get(name);
            if(c == null)
            {
                c = render(name, s);
                communicators.put(name, c);
            }
            return c;
        } catch(ReadFailureException e) {
            fail(e);
            return null;
        }
    }

    /**
     * The page channel of a result file, showing the given pages (null for all).
     */
    public Communicator getCommunicator(String resultFile, int[] pages)
    {
        try {
            return new Communicator(resultFile, pages);
        } catch(IOException e) {
            fail(e);
            return null;
        }
    }

    Communicator render(String name, JetObject sheet)
    {
        long start = System.currentTimeMillis();
        stopped = false;
        Communicator c = new Communicator(name);
        if(encoding != null)
            c.setEncoding(encoding);
        c.setLocale(locale);
        Vector lines = new Vector();
        lines.addElement("Report: "+name);
        if(catName != null)
            lines.addElement("Catalog: "+catName);
        String[] keys = paramValues.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        for(int i = 0; i < keys.length; i++)
            lines.addElement("Parameter "+keys[i]+" = "+paramValues.getProperty(keys[i]));
        lines.addElement("");
        outline(sheet, 0, lines);
        data(name, lines);
        StringBuffer page = new StringBuffer();
        for(int i = 0; i < lines.size() && !stopped; i++)
        {
            page.append(lines.elementAt(i)).append('\n');
            if((i+1) % LINES_PER_PAGE == 0 || i == lines.size()-1)
            {
                c.addPage(page.toString());
                page.setLength(0);
            }
        }
        if(stopped)
            c.stopEngine();
        else
            c.setEngineFinished(true);
        c.setPageNumbers(pageNumbers);
        totalPageNumber = c.getPageNum();
        status = stopped ? STATUS_STOPPED : STATUS_FINISHED;
        processTime += (int)(System.currentTimeMillis()-start);
        return c;
    }

    /**
     * One line per object, indented by depth: its type, instance name and its texts.
     */
    static void outline(JetObject o, int depth, Vector lines)
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < depth; i++)
            sb.append("  ");
        String type = o.getClass().getName();
        sb.append(type.substring(type.lastIndexOf('.')+1));
        if(o.getInstName() != null)
            sb.append(' ').append(o.getInstName());
        Hashtable props = o.getProperties();
        String[] names = (String[])props.keySet().toArray(new String[0]);
        Arrays.sort(names);
        for(int i = 0; i < names.length; i++)
        {
            Object p = props.get(names[i]);
            if(p instanceof JetString && ((JetString)p).get() != null && ((JetString)p).get().length() > 0)
                sb.append(' ').append(names[i]).append("=\"").append(((JetString)p).get()).append('"');
        }
        lines.addElement(sb.toString());
        Vector v = o.getChildren();
        for(int i = 0; i < v.size(); i++)
            outline((JetObject)v.elementAt(i), depth+1, lines);
    }

    /**
     * The sheet as the design service runs it from the report and catalog files: its labels, then
     * a line of data fields a row of its data source's query. No lines when it cannot run there.
     */
    void data(String name, Vector lines)
    {
        if(reportName == null)
            return;
        Hashtable request = new Hashtable();
        request.put("rpt_set_name", reportName);
        if(catName != null)
            request.put("cat_name", catName);
        request.put("param_properties", paramValues);
        Vector sheets = new Vector();
        sheets.addElement(name);
        request.put("jrs.report_sheet", sheets);
        DesignService ds = DesignServiceFactory.createDesignService();
        try {
            ReportRst rst = ds.openReport(request);
            if(rst.getException() != null)
                return;
            Communicator c = ds.getCommunicator(rst.getReportId(), name);
            for(int i = 1; c != null && i <= c.getPageNum(); i++)
                lines.addAll(Arrays.asList(lines(c.getPageText(i))));
            ds.closeReport(rst.getReportId());
        } catch(JRScheduleException e) {
        }
    }

    public void stopReport()
    {
        stopped = true;
        for(Enumeration e = communicators.elements(); e.hasMoreElements();)
        {
            Communicator c = (Communicator)e.nextElement();
            if(!c.isEngineFinished())
                c.stopEngine();
        }
        status = STATUS_STOPPED;
    }

    public void exit()
    {
        stopReport();
        communicators.clear();
        listeners.removeAllElements();
        report = null;
        status = STATUS_EXITED;
    }

    public String getStatus()
    {
        return status;
    }

    public String getReason()
    {
        return reason;
    }

    public Throwable getThrowable()
    {
        return throwable;
    }

    public int getIOTime()
    {
        return ioTime;
    }

    public int getProcessTime()
    {
        return processTime;
    }

    public int getTotalPageNumber()
    {
        return totalPageNumber;
    }

    void fail(Throwable t)
    {
        throwable = t;
        reason = t.getMessage() == null ? t.toString() : t.getMessage();
        status = STATUS_FAILED;
    }

    public void getEngineInfo(ReportsetEngineInfo info)
    {
        info.setProperty("id", String.valueOf(id));
        info.setProperty("status", status);
        info.setProperty("reason", reason);
        info.setProperty("pages", String.valueOf(totalPageNumber));
        if(reportName != null)
            info.setProperty("report", reportName);
        if(catName != null)
            info.setProperty("catalog", catName);
        if(userName != null)
            info.setProperty("user", userName);
    }

    // ---------------------------------------------------------------- exports

    /**
     * The pages of the result file that exports write, or null after a failure.
     */
    Communicator result(String resultFile)
    {
        long start = System.currentTimeMillis();
        Communicator c = getCommunicator(resultFile, pageNumbers);
        ioTime += (int)(System.currentTimeMillis()-start);
        if(c != null)
            totalPageNumber = c.getPageNum();
        return c;
    }

    static String[] pageTexts(Communicator c)
    {
        String[] t = new String[c.getPageNum()];
        for(int i = 0; i < t.length; i++)
            t[i] = c.getPageText(i+1);
        return t;
    }

    interface Writer
    {
        void write(String[] pages, OutputStream out) throws IOException;
    }

    boolean export(String resultFile, String file, Writer w)
    {
        Communicator c = result(resultFile);
        if(c == null)
            return false;
        long start = System.currentTimeMillis();
        try {
            OutputStream out = open(file);
            try {
                w.write(pageTexts(c), out);
            } finally {
                out.close();
            }
            status = STATUS_FINISHED;
            reason = "";
            return true;
        } catch(Exception e) {
            fail(e);
            return false;
        } finally {
            processTime += (int)(System.currentTimeMillis()-start);
        }
    }

    static OutputStream open(String file) throws IOException
    {
        File f = new File(file).getAbsoluteFile();
        if(f.getParentFile() != null)
            f.getParentFile().mkdirs();
        return new FileOutputStream(f);
    }

    static PrintWriter writer(OutputStream out) throws UnsupportedEncodingException
    {
        return new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
    }

    static String xml(String s)
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            switch(ch)
            {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    static String[] lines(String page)
    {
        String p = page.endsWith("\n") ? page.substring(0, page.length()-1) : page;
        return p.split("\n", -1);
    }

    /**
     * Copies the pages to a result file.
     */
    public boolean exportToRst(String resultFile, final String rstFile)
    {
        final Communicator c = result(resultFile);
        if(c == null)
            return false;
        try {
            c.save(rstFile);
            status = STATUS_FINISHED;
            return true;
        } catch(IOException e) {
            fail(e);
            return false;
        }
    }

    /**
     * Text: the page lines, pages separated by a form feed; with forWindows the lines end with
     * CR LF; with isRepeat the report name heads every page.
     */
    public boolean exportToText(String resultFile, String txtFile, final boolean isNormalText, final boolean isRepeat,
                                char delimiter, int charWidth, int charHeight, boolean compress, int mode,
                                boolean quoteMark, boolean headFoot, final boolean forWindows)
    {
        final String name = new File(resultFile).getName();
        return export(resultFile, txtFile, new Writer() {
            public void write(String[] pages, OutputStream out) throws IOException
            {
                PrintWriter pw = writer(out);
                String eol = forWindows ? "\r\n" : "\n";
                for(int i = 0; i < pages.length; i++)
                {
                    if(i > 0)
                        pw.print('\f');
                    if(isRepeat)
                        pw.print(name+eol);
                    String[] l = lines(pages[i]);
                    for(int j = 0; j < l.length; j++)
                        pw.print(l[j]+eol);
                }
                pw.flush();
            }
        });
    }

    public boolean exportToText(ExportInfo info, TextParameter param)
    {
        return exportToText(info.getRstName(), info.getFileName(), true, false, ' ', 0, 0, false, -1, false, false, false);
    }

    /**
     * HTML: the base is htmlFile less a ".html" or ".htm" ending; multiple files are one a page,
     * &lt;base&gt;_1.html, &lt;base&gt;_2.html ..., each linking to the others (see links), else all
     * pages go to &lt;base&gt;.html; getAllHtmlFile lists them.
     */
    public boolean exportToHtml(String resultFile, String htmlFile, boolean chartApplet, boolean multiFiles, boolean b2,
                                boolean b3, boolean b4, boolean b5, int i1, boolean b6, boolean b7, Object o,
                                int i2, int i3, int i4)
    {
        return html(resultFile, htmlFile, multiFiles);
    }

    public boolean exportToHtml(ExportInfo info, HtmlParameter param)
    {
        return html(info.getRstName(), info.getFileName(), param.IsExportToMultiFiles());
    }

    boolean html(String resultFile, String htmlFile, boolean multiFiles)
    {
        Communicator c = result(resultFile);
        if(c == null)
            return false;
        String[] pages = pageTexts(c);
        String base = htmlFile.endsWith(".html") || htmlFile.endsWith(".htm") ? htmlFile.substring(0, htmlFile.lastIndexOf('.'))
                : htmlFile;
        String[] files = new String[multiFiles ? Math.max(pages.length, 1) : 1];
        try {
            for(int i = 0; i < files.length; i++)
            {
                files[i] = base+(multiFiles ? "_"+(i+1) : "")+".html";
                OutputStream out = open(files[i]);
                try {
                    PrintWriter pw = writer(out);
                    pw.println("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><title>"
                               +xml(String.valueOf(c.getReportName()))+(multiFiles ? " - "+(i+1) : "")+"</title></head><body>");
                    for(int j = multiFiles ? i : 0; j < (multiFiles ? Math.min(i+1, pages.length) : pages.length); j++)
                        pw.println("<pre class=\"page\">"+xml(pages[j])+"</pre>");
                    if(files.length > 1)
                        pw.println(links(new File(base).getName(), i+1, files.length));
                    pw.println("</body></html>");
                    pw.flush();
                } finally {
                    out.close();
                }
            }
            htmlFiles = files;
            status = STATUS_FINISHED;
            return true;
        } catch(IOException e) {
            fail(e);
            return false;
        }
    }

    /**
     * The links of page n of count, one a file named &lt;name&gt;_n.html, to the first, previous,
     * next and last page files, by their names.
     */
    static String links(String name, int n, int count)
    {
        String s = "<p class=\"pages\">";
        if(n > 1)
            s += "<a href=\""+xml(name)+"_1.html\">First</a> <a href=\""+xml(name)+"_"+(n-1)+".html\">Previous</a> ";
        if(n < count)
            s += "<a href=\""+xml(name)+"_"+(n+1)+".html\">Next</a> <a href=\""+xml(name)+"_"+count+".html\">Last</a>";
        return s+"</p>";
    }

    /**
     * DHTML: all pages in one file, one block a page.
     */
    public boolean exportToDhtml(String resultFile, String htmlFile, boolean chartApplet, boolean b1, boolean b2,
                                 boolean b3, boolean b4, boolean b5, int i1, boolean b6, boolean b7, Object o,
                                 int i2, int i3)
    {
        return export(resultFile, htmlFile, new Writer() {
            public void write(String[] pages, OutputStream out) throws IOException
            {
                PrintWriter pw = writer(out);
                pw.println("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body>");
                body(pages, pw);
                pw.println("</body></html>");
                pw.flush();
            }
        });
    }

    static void body(String[] pages, PrintWriter pw)
    {
        for(int i = 0; i < pages.length; i++)
            pw.println("<div class=\"page\" id=\"page"+(i+1)+"\"><pre>"+xml(pages[i])+"</pre></div>");
    }

    /**
     * The page blocks to the stream of info, the style of the blocks to cssOut.
     */
    public boolean exportHtmlBodyToStream(ExportInfo info, OutputStream cssOut, HtmlParameter param, String exportPath)
    {
        Communicator c = result(info.getRstName());
        if(c == null)
            return false;
        try {
            OutputStream bodyOut = info.getStream();
            if(bodyOut == null)
                throw new IOException("No stream to write the HTML body to.");
            PrintWriter pw = writer(bodyOut);
            body(pageTexts(c), pw);
            pw.flush();
            if(cssOut != null)
            {
                PrintWriter css = writer(cssOut);
                css.println(".page { page-break-after: always; font-family: monospace; }");
                css.flush();
            }
            status = STATUS_FINISHED;
            return true;
        } catch(IOException e) {
            fail(e);
            return false;
        }
    }

    /**
     * PDF: one page a result page, the lines in 10 point Courier.
     */
    public boolean exportToPdf(String resultFile, String pdfFile, boolean noMargin, boolean b1, int i1,
                               boolean b2, boolean b3, boolean b4, String s)
    {
        boolean ok = export(resultFile, pdfFile, new Writer() {
            public void write(String[] pages, OutputStream out) throws IOException
            {
                writePdf(pages, out);
            }
        });
        if(ok)
            pdfFiles = new String[] {pdfFile};
        return ok;
    }

    public boolean exportToPDF(ExportInfo info, PDFParameter param)
    {
        return exportToPdf(info.getRstName(), info.getFileName(), false, false, 0, false, false, false, null);
    }

    /** The PDF and PostScript page in points: letter size (as the result pages), half an inch margins. */
    static final int PAGE_WIDTH = 612, PAGE_HEIGHT = 792, MARGIN = 36;

    static void writePdf(String[] pages, OutputStream out) throws IOException
    {
        if(pages.length == 0)
            pages = new String[] {""};
        Vector objects = new Vector();
        int n = pages.length;
        // objects: 1 catalog, 2 pages, 3 font, then page and content per page
        objects.addElement("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuffer kids = new StringBuffer();
        for(int i = 0; i < n; i++)
            kids.append(4+2*i).append(" 0 R ");
        objects.addElement("<< /Type /Pages /Kids [ "+kids+"] /Count "+n+" >>");
        objects.addElement("<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>");
        for(int i = 0; i < n; i++)
        {
            StringBuffer content = new StringBuffer("BT /F1 10 Tf 12 TL "+MARGIN+" "+(PAGE_HEIGHT-MARGIN)+" Td\n");
            String[] l = lines(pages[i]);
            for(int j = 0; j < l.length; j++)
                content.append('(').append(pdfString(l[j])).append(") '\n");
            content.append("ET");
            objects.addElement("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 "+PAGE_WIDTH+" "+PAGE_HEIGHT+"] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                               +(5+2*i)+" 0 R >>");
            objects.addElement("<< /Length "+content.length()+" >>\nstream\n"+content+"\nendstream");
        }
        ByteCounter bc = new ByteCounter(out);
        bc.print("%PDF-1.4\n");
        long[] offsets = new long[objects.size()];
        for(int i = 0; i < objects.size(); i++)
        {
            offsets[i] = bc.count;
            bc.print((i+1)+" 0 obj\n"+objects.elementAt(i)+"\nendobj\n");
        }
        long xref = bc.count;
        bc.print("xref\n0 "+(objects.size()+1)+"\n0000000000 65535 f \n");
        for(int i = 0; i < offsets.length; i++)
        {
            String o = String.valueOf(offsets[i]);
            bc.print("0000000000".substring(o.length())+o+" 00000 n \n");
        }
        bc.print("trailer\n<< /Size "+(objects.size()+1)+" /Root 1 0 R >>\nstartxref\n"+xref+"\n%%EOF\n");
    }

    static String pdfString(String s)
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            if(ch == '(' || ch == ')' || ch == '\\')
                sb.append('\\').append(ch);
            else if(ch == '\t')
                sb.append(' ');
            else if(ch < 32 || ch > 126)
                sb.append('?');
            else
                sb.append(ch);
        }
        return sb.toString();
    }

    static class ByteCounter
    {
        OutputStream out;
        long count;

        ByteCounter(OutputStream out)
        {
            this.out = out;
        }

        void print(String s) throws IOException
        {
            byte[] b = s.getBytes("ISO-8859-1");
            out.write(b);
            count += b.length;
        }
    }

    private static java.util.Vector toVector(String[] files)
    {
        return files == null ? null : new java.util.Vector(java.util.Arrays.asList(files));
    }

    public java.util.Vector getAllPdfFile()
    {
        return toVector(pdfFiles);
    }

    public java.util.Vector getAllHtmlFile()
    {
        return toVector(htmlFiles);
    }

    /**
     * PostScript: one page a result page, the lines in 10 point Courier.
     */
    public boolean exportToPS(String resultFile, String psFile, final boolean noMargin)
    {
        return export(resultFile, psFile, new Writer() {
            public void write(String[] pages, OutputStream out) throws IOException
            {
                ByteCounter bc = new ByteCounter(out);
                bc.print("%!PS-Adobe-3.0\n%%Pages: "+pages.length+"\n%%EndComments\n<< /PageSize ["+PAGE_WIDTH+" "+PAGE_HEIGHT+"] >> setpagedevice\n");
                int left = noMargin ? 0 : MARGIN;
                int top = noMargin ? PAGE_HEIGHT : PAGE_HEIGHT - MARGIN;
                for(int i = 0; i < pages.length; i++)
                {
                    bc.print("%%Page: "+(i+1)+" "+(i+1)+"\n/Courier findfont 10 scalefont setfont\n");
                    String[] l = lines(pages[i]);
                    for(int j = 0; j < l.length; j++)
                        bc.print(left+" "+(top-12*(j+1))+" moveto ("+pdfString(l[j])+") show\n");
                    bc.print("showpage\n");
                }
                bc.print("%%EOF\n");
            }
        });
    }

    public boolean exportToPS(ExportInfo info, PSParameter param)
    {
        return exportToPS(info.getRstName(), info.getFileName(), false);
    }

    /**
     * RTF: the lines in Courier, a page break between pages.
     */
    public boolean exportToRtf(String resultFile, final String rtfFile, boolean noMargin)
    {
        boolean ok = export(resultFile, rtfFile, new Writer() {
            public void write(String[] pages, OutputStream out) throws IOException
            {
                StringBuffer sb = new StringBuffer("{\\rtf1\\ansi{\\fonttbl{\\f0 Courier New;}}\\f0\\fs20\n");
                for(int i = 0; i < pages.length; i++)
                {
                    if(i > 0)
                        sb.append("\\page\n");
                    String[] l = lines(pages[i]);
                    for(int j = 0; j < l.length; j++)
                        sb.append(rtf(l[j])).append("\\par\n");
                }
                sb.append('}');
                out.write(sb.toString().getBytes("ISO-8859-1"));
            }
        });
        if(ok)
            rtfFiles = new String[] {rtfFile};
        return ok;
    }

    public boolean exportToRtf(ExportInfo info, RtfParameter param)
    {
        return exportToRtf(info.getRstName(), info.getFileName(), false);
    }

    static String rtf(String s)
    {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            if(ch == '\\' || ch == '{' || ch == '}')
                sb.append('\\').append(ch);
            else if(ch > 126)
                sb.append("\\u").append((int)(short)ch).append('?');
            else
                sb.append(ch);
        }
        return sb.toString();
    }

    public java.util.Vector getAllRtfFile()
    {
        return toVector(rtfFiles);
    }

    /**
     * XML: a report element with one page element a page and one line element a line, in xmlName
     * with ".xml" added unless it ends so.
     */
    public boolean exportToXML(String resultFile, String xmlName, boolean onlyData, String s)
    {
        final Communicator c = result(resultFile);
        final String xmlFile = xmlName.endsWith(".xml") ? xmlName : xmlName+".xml";
        boolean ok = c != null && export(resultFile, xmlFile, new Writer() {
            public void write(String[] pages, OutputStream out) throws IOException
            {
                PrintWriter pw = writer(out);
                pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                pw.println("<report name=\""+xml(String.valueOf(c.getReportName()))+"\" pages=\""+pages.length+"\">");
                for(int i = 0; i < pages.length; i++)
                {
                    pw.println("<page number=\""+(i+1)+"\">");
                    String[] l = lines(pages[i]);
                    for(int j = 0; j < l.length; j++)
                        pw.println("<line>"+xml(l[j])+"</line>");
                    pw.println("</page>");
                }
                pw.println("</report>");
                pw.flush();
            }
        });
        if(ok)
            xmlFiles = new String[] {xmlFile};
        return ok;
    }

    public boolean exportToXML(ExportInfo info, XmlParameter param)
    {
        return exportToXML(info.getRstName(), info.getFileName(), false, null);
    }

    public java.util.Vector getAllXMLFile()
    {
        return toVector(xmlFiles);
    }

    /**
     * Spreadsheet (Excel 2003 XML): one worksheet a page, one row a line.
     */
    public boolean exportToXls(ExportInfo info, ExcelParameter param)
    {
        return export(info.getRstName(), info.getFileName(), new Writer() {
            public void write(String[] pages, OutputStream out) throws IOException
            {
                PrintWriter pw = writer(out);
                pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                pw.println("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">");
                for(int i = 0; i < pages.length; i++)
                {
                    pw.println("<Worksheet ss:Name=\"Page "+(i+1)+"\"><Table>");
                    String[] l = lines(pages[i]);
                    for(int j = 0; j < l.length; j++)
                        pw.println("<Row><Cell><Data ss:Type=\"String\">"+xml(l[j])+"</Data></Cell></Row>");
                    pw.println("</Table></Worksheet>");
                }
                pw.println("</Workbook>");
                pw.flush();
            }
        });
    }

    public String toString()
    {
        return "JREngine["+id+", "+status+(reportName == null ? "" : ", "+reportName)+"]";
    }
}
