/*
 * Answers report-server client requests by writing plain-text replies to the HTTP response. The
 * replies cover catalog and report names, realm folder files, version listings, scheduled, active
 * and completed tasks, node and version properties, result files and result file names. Most
 * handlers follow the same order: read values from the parameter table, log the access, set status
 * 200, write lines through the writer from I.getWriter, and close it. Each version listing writes
 * a count line followed by one marker-delimited line per version, in reverse order when "VCol" is
 * "1". The enable, disable and delete schedule handlers finish by calling responseGetSchds, so the
 * client gets the updated schedule list back.
 */
package jet.server.servlets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.cs.util.APIConst;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.ActiveTaskRecord;
import jet.server.api.CatalogVersionRecord;
import jet.server.api.CompletedTaskRecord;
import jet.server.api.CompletedTaskTable;
import jet.server.api.PathInfo;
import jet.server.api.ReportVersionRecord;
import jet.server.api.ResourceManager;
import jet.server.api.ResultFiles;
import jet.server.api.ResultVersionRecord;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.http.JRStringBufferPrintWriter;
import jet.server.log.ServiceLogger;

public class ViewerOperation2 extends OperationBase {
    /**
     * Only forwards the servlet to OperationBase; the handlers rely on that base for I.
     */
    public ViewerOperation2(JRServlet jrservlet) {
        super(jrservlet);
    }

    /**
     * Writes four "key=value" lines: servlet path, path info, catalog and report. The catalog and
     * report come from splitting the path info.
     */
    public void responseGetCatalogOfReport(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        // When the flag is true, the servlet path and path info are written as received; otherwise
        // both go through HttpUtil.encodeEsc first.
        boolean isConvertedServletPath = APIUtil.getBoolean((String)parHT.get("isConvertedServletPath"), false);
        String servletPath;
        String patInfo = I.getPathInfo(request);
        StringBuffer catalog = new StringBuffer();
        StringBuffer report = new StringBuffer();

        // Passes the two StringBuffers as out parameters that the call fills; they are trimmed
        // only when written out below.
        ServletUtil._getCatAndRptNames(patInfo, catalog, report);
        // Turns a null servlet path into "" so the first line reads "jrs.jrservlet_path=" instead
        // of carrying the text null.
        if ((servletPath = HttpUtil.getServletPath(request)) == null) {
            servletPath = "";
        }
        String jrservletPath = isConvertedServletPath?servletPath:HttpUtil.encodeEsc(servletPath, false);
        String path_ = isConvertedServletPath?patInfo:HttpUtil.encodeEsc(patInfo, false);
        // Status is set before the writer is taken, and the body goes out only once close is
        // called at the end.
        response.setStatus(200);
        JRStringBufferPrintWriter writer = I.getWriter(response);
        writer.println("jrs.jrservlet_path=" + jrservletPath);
        writer.println("jrs.path=" + path_);
        writer.println("jrs.catalog=" + catalog.toString().trim());
        writer.println("jrs.report=" + report.toString().trim());
        writer.close();
    }


    /**
     * Refreshes the user's folders in the resource manager, then streams a realm XML file back
     * through the servlet operation's responseFile.
     */
    public void responseRefreshFolders(HttpServletRequest request, HttpServletResponse response, Properties parPr) throws Exception {

        File fSource = null;
        String user = I.getUser(request);
        HttpRptServer rptServer = I.getHttpRptServer();
        ResourceManager resMgr = rptServer.getResourceManager();

        // The refresh runs before the file is picked and sent, so any changes it writes come
        // first.
        resMgr.refreshFolders(user);
        
        // With security on, the file is named after the user, for example user "u1" gives realm
        // path + "u1.xml"; without security, one shared "folders.xml" is used.
        if (ServerEnv.needSecurity()) {
            fSource = new File(getRealmPath() + user + ".xml");
        } 
        else
        {
            fSource = new File(getRealmPath() + "folders.xml");
        }
         // parPr is handed through unchanged to responseFile.
         I.getServletOperation().responseFile(request,response,fSource,parPr);

    }

    /**
     * Returns the realm directory, always ending in File.separator. The shared realm directory
     * from the cluster configuration is used if it is set and non-empty; otherwise the server home
     * path is joined directly with "realm".
     */
    public static String getRealmPath() {
        HttpRptServer httpRptServer = HttpUtil.getHttpRptServer();
        String sharedDir = httpRptServer.getAdminService().getConfigService().getConfigurationCluster().getShareRealmDirectory();
        String finalRealmPath;
        // For example, a shared dir of "/data/share" becomes "/data/share/". With no shared dir
        // and a home path of "/opt/srv/", the result is "/opt/srv/realm/".
        if (sharedDir != null && sharedDir.length() != 0) {
            finalRealmPath = sharedDir;
        } else {
            // The home path is joined to "realm" with no separator added, so the home path needs
            // its own trailing separator for "realm" to land inside it.
            finalRealmPath = (new StringBuffer()).append(httpRptServer.getServerEnv().getHomePath()).append("realm").toString();
        }
        // The trailing separator lets callers append a bare file name, as responseRefreshFolders
        // does with "folders.xml".
        if (!finalRealmPath.endsWith(File.separator)) {
            finalRealmPath = (new StringBuffer()).append(finalRealmPath).append(File.separator).toString();
        }
        return finalRealmPath;
    }

    /**
     * Lists the versions of the result document named by "jrs.result". It writes one count line,
     * then one line per version built from marker strings, timestamps, the parameter file name and
     * result-type flags.
     */
    public void responseDocVersionList(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        boolean wrappedVTable;
        int i;
        String user = I.getUser(request);
        String resultName = (String)parHT.get("jrs.path");
        String rstDocPath = (String)parHT.get("jrs.result");
        // The access is logged with the result document path before any lookup or output.
        ServiceLogger.logAccessSuccessEvent(I.getRealm(), user, I.getSessionId(request), 6680014, rstDocPath, 6);
        String report = (String)parHT.get("jrs.report");
        String catalog = (String)parHT.get("jrs.catalog");

        // Each field of a version line is written straight after one of these marker strings; the
        // same five markers are used in every version list in this class.
        String jrsVEriD = "/?vEriD?/";
        String jrsVERrT = "/?vERrT?/";
        String jrsVERdT = "/?vERdT?/";
        String jrsVERdTsTr = "/?vERdTsTr?/";
        String jrsVERpM = "/?vERpM?/";

        response.setStatus(200);
        JRStringBufferPrintWriter writer = I.getWriter(response);

        HttpRptServer rptServer = I.getHttpRptServer();
        ResourceManager resMgr = rptServer.getResourceManager();

        // A null Vector from the resource manager is treated the same as an empty one: the count
        // line is 0 and no version lines follow.
        Vector vVersions = resMgr.getResultDocVersions(user, rstDocPath);
        int iVersionCount = 0;
        if (vVersions == null) {
            iVersionCount = 0;
        } else {
            iVersionCount = vVersions.size();
        }

        // A missing "VCol" defaults to "0", which means ascending order; only the exact string "1"
        // reverses it.
        String vCol = (String)parHT.get("VCol");
        if (vCol == null) {
            vCol = "0";
        }

        int vWVer = 0;

        // The loop adds one per version, so vWVer ends equal to iVersionCount; for example, 3
        // versions print "3".
        if (iVersionCount > 0) {
            for (i = 0; i < iVersionCount; i++) {
                vWVer = vWVer + 1;
            }
        }

        writer.println(vWVer);	// number of version lines that follow
        // When true, the versions are walked from the last index to the first, for example 2, 1, 0
        // for three versions. The else branch writes the same line layout in ascending order, so
        // format changes have to be made in both.
        wrappedVTable = vCol.equals("1");
        if (wrappedVTable) {
            for (i = iVersionCount - 1; i >= 0; i--) {
                ResultVersionRecord vRecord = (ResultVersionRecord)vVersions.elementAt(i);
                String verName = vRecord.getVersionName();
                String verDom = vRecord.getVersionID();
                int verNum = vRecord.getVersionNumber();
                String submitter = vRecord.getSubmitter();
                // Without an expiration time, xpTSM stays null and xpATSMV stays "0", so the line
                // carries the text null after "jrs.expired_time".
                String xpTSM = null;				// Time in millis
                String xpATSMV = "0";
                if (vRecord.getExpirationTime() != null) {
                    xpTSM = String.valueOf(vRecord.getExpirationTime().getTime());
                    xpATSMV = String.valueOf(vRecord.getExpirationMethod());
                }
                // Only the file name is kept; for example, "/x/y/p.txt" becomes "p.txt".
                String paramFile = vRecord.getParamFile();
                if (paramFile != null) {
                    paramFile = (new File(paramFile)).getName();
                }
                String rSTSTypesFlags = null;

                // Maps result keys to ResultFiles entries; an entry can be null, which
                // getResultTypeFlags turns into "00000000".
                Hashtable allRst = vRecord.getAllReportResultFiles();				// multiple rsts support

                // With no "jrs.report_result" key, the version holds several results. Every key
                // gets its own flag string in rsToRstTHT, and only the "jrs.rst_result" entry
                // supplies the path written after the second marker.
                if (!allRst.containsKey("jrs.report_result")) {
                    Hashtable rsToRstTHT = new Hashtable();
                    String _rstDoc = null;

                    for (Enumeration enkt = allRst.keys(); enkt.hasMoreElements();) {
                        String _rpt = (String)enkt.nextElement();
                        ResultFiles resultFiles = (ResultFiles)allRst.get(_rpt);	// Report: Catalog Result can be NULL
                        Vector allRPaths = resultFiles == null ? null : resultFiles.getResultFileNames();
                        // The flags are recomputed for each key, so rSTSTypesFlags holds the value
                        // of whichever key is enumerated last; only rsToRstTHT keeps the value for
                        // each key.
                        rSTSTypesFlags = getResultTypeFlags(resultFiles);

                        // Both branches store the same flags; the only extra work for
                        // "jrs.rst_result" is taking its first file name as the shown path.
                        if (_rpt.equals("jrs.rst_result")) {
                            if (allRPaths != null)		// first file name of the result
                                _rstDoc = (String)allRPaths.elementAt(0);

                            // Rebuilds the path as parent, File.separator and name, so the
                            // separator written is always the platform's.
                            if (_rstDoc != null) {
                                String parentDir = new File(_rstDoc).getParent();
                                String fileName = new File(_rstDoc).getName();
                                _rstDoc = parentDir + File.separator + fileName;
                            }

                            rsToRstTHT.put(_rpt, rSTSTypesFlags);
                        } else {
                            rsToRstTHT.put(_rpt, rSTSTypesFlags);
                        }
                    }
                    // Line layout: marker, version ID, marker, rst path (null if there was no
                    // "jrs.rst_result" entry), marker, created time in millis, marker, created
                    // time as Date.toString, marker, parameter file name. The labelled fields
                    // follow with no separators, ending in the per-key flags as a query string.
                    writer.println(jrsVEriD + vRecord.getVersionID()
                            + jrsVERrT + _rstDoc
                            + jrsVERdT + vRecord.getCreatedTime().getTime()
                            + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                            + jrsVERpM + (paramFile == null ? "" : paramFile)
                            + "jrs.version_number" + verNum
                                        + "jrs.expired_time" + xpTSM
                                        + "jrs.auto_delete_method" + xpATSMV
                                        + "jrs.version_files" + HttpUtil.makeQuery(rsToRstTHT) );
                } else {	// No MultiResult, means this is single: "jrs.report_result"
                    // Single-result version: only the "jrs.report_result" entry is read, and its
                    // flags go out after "jrs.report_result_types" instead of a query string.
                    ResultFiles resultFiles = (ResultFiles)allRst.get("jrs.report_result");	// Report: Catalog Result can be NULL
                    Vector allRPaths = resultFiles == null ? null : resultFiles.getResultFileNames();
                    rSTSTypesFlags = getResultTypeFlags(resultFiles);
                    String verResultDomRpt = null;
                    // Only the first file name of the entry is used as the shown path.
                    if (allRPaths != null)		// assume one name here
                        verResultDomRpt = (String)allRPaths.elementAt(0);

                    if (verResultDomRpt != null) {
                        String parentDir = new File(verResultDomRpt).getParent();
                        String fileName = new File(verResultDomRpt).getName();
                        verResultDomRpt = parentDir + File.separator + fileName;
                    }
                    writer.println(jrsVEriD + vRecord.getVersionID() + jrsVERrT + verResultDomRpt
                                   + jrsVERdT + vRecord.getCreatedTime().getTime()
                                   + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                                   + jrsVERpM + (paramFile == null ? "" : paramFile)
                                   + "jrs.version_number" + verNum
                               + "jrs.expired_time" + xpTSM
                               + "jrs.auto_delete_method" + xpATSMV
                                   + "jrs.report_result_types" + rSTSTypesFlags );
                }
            }
        } else {
            // Ascending-order twin of the branch above; each line is built the same way.
            for (i = 0; i < iVersionCount; i++) {
                ResultVersionRecord vRecord = (ResultVersionRecord)vVersions.elementAt(i);
                String verName = vRecord.getVersionName();
                String verDom = vRecord.getVersionID();
                int verNum = vRecord.getVersionNumber();
                String submitter = vRecord.getSubmitter();
                String xpTSM = null;				// Time in millis
                String xpATSMV = "0";
                if (vRecord.getExpirationTime() != null) {
                    xpTSM = String.valueOf(vRecord.getExpirationTime().getTime());
                    xpATSMV = String.valueOf(vRecord.getExpirationMethod());
                }
                String paramFile = vRecord.getParamFile();
                if (paramFile != null) {
                    paramFile = (new File(paramFile)).getName();
                }
                String rSTSTypesFlags = null;

                Hashtable allRst = vRecord.getAllReportResultFiles();				// multiple rsts support

                if (!allRst.containsKey("jrs.report_result")) {
                    Hashtable rsToRstTHT = new Hashtable();
                    String _rstDoc = null;

                    for (Enumeration enkt = allRst.keys(); enkt.hasMoreElements();) {
                        String _rpt = (String)enkt.nextElement();
                        ResultFiles resultFiles = (ResultFiles)allRst.get(_rpt);	// Report: Catalog Result can be NULL
                        Vector allRPaths = resultFiles == null ? null : resultFiles.getResultFileNames();
                        rSTSTypesFlags = getResultTypeFlags(resultFiles);

                        if (_rpt.equals("jrs.rst_result")) {
                            if (allRPaths != null)		// first file name of the result
                                _rstDoc = (String)allRPaths.elementAt(0);

                            if (_rstDoc != null) {
                                String parentDir = new File(_rstDoc).getParent();
                                String fileName = new File(_rstDoc).getName();
                                _rstDoc = parentDir + File.separator + fileName;
                            }

                            rsToRstTHT.put(_rpt, rSTSTypesFlags);
                        } else {
                            rsToRstTHT.put(_rpt, rSTSTypesFlags);
                        }
                    }
                    writer.println(jrsVEriD + vRecord.getVersionID()
                            + jrsVERrT + _rstDoc
                            + jrsVERdT + vRecord.getCreatedTime().getTime()
                            + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                            + jrsVERpM + (paramFile == null ? "" : paramFile)
                            + "jrs.version_number" + verNum
                                        + "jrs.expired_time" + xpTSM
                                        + "jrs.auto_delete_method" + xpATSMV
                                        + "jrs.version_files" + HttpUtil.makeQuery(rsToRstTHT) );
                } else {	// No MultiResult, means this is single: "jrs.report_result"
                    ResultFiles resultFiles = (ResultFiles)allRst.get("jrs.report_result");	// Report: Catalog Result can be NULL
                    Vector allRPaths = resultFiles == null ? null : resultFiles.getResultFileNames();
                    rSTSTypesFlags = getResultTypeFlags(resultFiles);
                    String verResultDomRpt = null;
                    if (allRPaths != null)		// assume one name here
                        verResultDomRpt = (String)allRPaths.elementAt(0);

                    if (verResultDomRpt != null) {
                        String parentDir = new File(verResultDomRpt).getParent();
                        String fileName = new File(verResultDomRpt).getName();
                        verResultDomRpt = parentDir + File.separator + fileName;
                    }
                    writer.println(jrsVEriD + vRecord.getVersionID() + jrsVERrT + verResultDomRpt
                               + jrsVERdT + vRecord.getCreatedTime().getTime()
                               + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                               + jrsVERpM + (paramFile == null ? "" : paramFile)
                                   + "jrs.version_number" + verNum
                               + "jrs.expired_time" + xpTSM
                               + "jrs.auto_delete_method" + xpATSMV
                                   + "jrs.report_result_types" + rSTSTypesFlags );
                }
            }
        }

        writer.close();
    }

    /**
     * Lists catalog versions for "jrs.catalog" in the same count-then-lines format as the result
     * lists. Catalog versions carry no expiration or parameter file in this output.
     */
    public void responseCatVersionList(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        boolean wrappedVTable;
        int i;
        String catName = (String)parHT.get("jrs.catalog");
        String user = I.getUser(request);
        // The catalog name is decoded with HttpUtil.decodeEsc before it is logged and looked up; a
        // missing name stays null.
        if (catName != null) {
            catName = HttpUtil.decodeEsc(catName);
        }
        ServiceLogger.logAccessSuccessEvent(I.getRealm(), user, I.getSessionId(request), 6680015, catName, 6);

        String jrsVEriD = "/?vEriD?/";
        String jrsVERrT = "/?vERrT?/";
        String jrsVERdT = "/?vERdT?/";
        String jrsVERdTsTr = "/?vERdTsTr?/";
        String jrsVERpM = "/?vERpM?/";

        response.setStatus(200);
        JRStringBufferPrintWriter writer = I.getWriter(response);

        HttpRptServer rptServer = I.getHttpRptServer();
        ResourceManager resMgr = rptServer.getResourceManager();

        Vector vVersions = resMgr.getCatalogVersions(user, catName);
        int iVersionCount = 0;
        if (vVersions == null) {
            iVersionCount = 0;
        } else {
            iVersionCount = vVersions.size();
        }

        String vCol = (String)parHT.get("VCol");
        if (vCol == null) {
            vCol = "0";
        }

        int vWVer = 0;

        // Each element is cast while counting, so an element of another type throws here, before
        // the count line is written.
        if (iVersionCount > 0) {
            for (i = 0; i < iVersionCount; i++) {
                CatalogVersionRecord vRecord = (CatalogVersionRecord)vVersions.elementAt(i);
                vWVer = vWVer + 1;
            }
        }

        writer.println(vWVer);	// number of version lines that follow
        wrappedVTable = vCol.equals("1");
        if (wrappedVTable) {
            for (i = iVersionCount - 1; i >= 0; i--) {
                CatalogVersionRecord vRecord = (CatalogVersionRecord)vVersions.elementAt(i);
                String verName = vRecord.getVersionName();
                int verNum = vRecord.getVersionNumber();
                // xpTSM and xpATSMV stay null, so every catalog line ends with
                // "jrs.expired_timenulljrs.auto_delete_methodnull". paramFile stays null, so
                // nothing follows the parameter marker.
                String xpTSM = null;				// Time in millis
                String xpATSMV = null;
                String paramFile = null;

                // The version name takes the place of the result path and is rebuilt as parent,
                // File.separator and name.
                String verResultDomCat = verName;
                if (verResultDomCat != null) {
                    String parentDir = new File(verResultDomCat).getParent();
                    String fileName = new File(verResultDomCat).getName();
                    verResultDomCat = parentDir + File.separator + fileName;
                }
                if (paramFile != null) {
                    paramFile = (new File(paramFile)).getName();
                }
                writer.println(jrsVEriD + vRecord.getVersionID() + jrsVERrT + verResultDomCat
                            + jrsVERdT + vRecord.getCreatedTime().getTime()
                            + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                            + jrsVERpM + (paramFile == null ? "" : paramFile)
                            + "jrs.version_number" + verNum
                            + "jrs.expired_time" + xpTSM
                            + "jrs.auto_delete_method" + xpATSMV
                );
            }
        } else {
            // Ascending-order twin of the reverse branch above.
            for (i = 0; i < iVersionCount; i++) {
                CatalogVersionRecord vRecord = (CatalogVersionRecord)vVersions.elementAt(i);
                String verName = vRecord.getVersionName();
                int verNum = vRecord.getVersionNumber();
                String xpTSM = null;				// Time in millis
                String xpATSMV = null;
                String paramFile = null;

                String verResultDomCat = verName;
                if (verResultDomCat != null) {
                    String parentDir = new File(verResultDomCat).getParent();
                    String fileName = new File(verResultDomCat).getName();
                    verResultDomCat = parentDir + File.separator + fileName;
                }
                if (paramFile != null) {
                    paramFile = (new File(paramFile)).getName();
                }
                writer.println(jrsVEriD + vRecord.getVersionID() + jrsVERrT + verResultDomCat
                            + jrsVERdT + vRecord.getCreatedTime().getTime()
                            + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                            + jrsVERpM + (paramFile == null ? "" : paramFile)
                            + "jrs.version_number" + verNum
                            + "jrs.expired_time" + xpTSM
                            + "jrs.auto_delete_method" + xpATSMV
                );
            }
        }

        writer.close();
    }

    /**
     * Lists result versions of a report in the same layout as responseDocVersionList, but looks
     * them up with getResultVersions by report name.
     */
    public void responseVersionList(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        boolean wrappedVTable;
        int i;
        String report = (String)parHT.get("jrs.report");
        String catalog = (String)parHT.get("jrs.catalog");
        String user = I.getUser(request);

        // With no "jrs.report" parameter, the request path info names the report.
        if (report == null)
            report = I.getPathInfo(request);
        // Whichever source supplied the report, it is decoded before it is logged and looked up.
        String rptName = HttpUtil.decodeEsc(report);
        String resultName = request.getParameter("jrs.path");
        ServiceLogger.logAccessSuccessEvent(I.getRealm(), user, I.getSessionId(request), 6680016, rptName, 6);

        String jrsVEriD = "/?vEriD?/";
        String jrsVERrT = "/?vERrT?/";
        String jrsVERdT = "/?vERdT?/";
        String jrsVERdTsTr = "/?vERdTsTr?/";
        String jrsVERpM = "/?vERpM?/";

        response.setStatus(200);
        JRStringBufferPrintWriter writer = I.getWriter(response);

        HttpRptServer rptServer = I.getHttpRptServer();
        ResourceManager resMgr = rptServer.getResourceManager();

        // Null is treated as no versions, exactly as in the other listings.
        Vector vVersions = resMgr.getResultVersions(user, rptName);
        int iVersionCount = 0;
        if (vVersions == null) {
            iVersionCount = 0;
        } else {
            iVersionCount = vVersions.size();
        }

        String vCol = (String)parHT.get("VCol");
        if (vCol == null) {
            vCol = "0";
        }

        int vWVer = 0;

        if (iVersionCount > 0) {
            for (i = 0; i < iVersionCount; i++) {
                vWVer = vWVer + 1;
            }
        }

        writer.println(vWVer);	// number of version lines that follow
        wrappedVTable = vCol.equals("1");
        // Reverse-order branch, taken only for "VCol" equal to "1"; its line building matches the
        // ascending branch below.
        if (wrappedVTable) {
            for (i = iVersionCount - 1; i >= 0; i--) {
                ResultVersionRecord vRecord = (ResultVersionRecord)vVersions.elementAt(i);
                String verName = vRecord.getVersionName();
                String verDom = vRecord.getVersionID();
                int verNum = vRecord.getVersionNumber();
                String submitter = vRecord.getSubmitter();
                String xpTSM = null;				// Time in millis
                String xpATSMV = "0";
                if (vRecord.getExpirationTime() != null) {
                    xpTSM = String.valueOf(vRecord.getExpirationTime().getTime());
                    xpATSMV = String.valueOf(vRecord.getExpirationMethod());
                }
                String paramFile = vRecord.getParamFile();
                if (paramFile != null) {
                    paramFile = (new File(paramFile)).getName();
                }
                String rSTSTypesFlags = null;

                Hashtable allRst = vRecord.getAllReportResultFiles();				// multiple rsts support

                // Multi-result case: every key's flags go into the query string, and the shown
                // path comes from the "jrs.rst_result" entry only.
                if (!allRst.containsKey("jrs.report_result")) {
                    Hashtable rsToRstTHT = new Hashtable();
                    String _rstDoc = null;

                    for (Enumeration enkt = allRst.keys(); enkt.hasMoreElements();) {
                        String _rpt = (String)enkt.nextElement();
                        ResultFiles resultFiles = (ResultFiles)allRst.get(_rpt);	// Report: Catalog Result can be NULL
                        Vector allRPaths = resultFiles == null ? null : resultFiles.getResultFileNames();
                        rSTSTypesFlags = getResultTypeFlags(resultFiles);

                        if (_rpt.equals("jrs.rst_result")) {
                            if (allRPaths != null)		// first file name of the result
                                _rstDoc = (String)allRPaths.elementAt(0);

                            if (_rstDoc != null) {
                                String parentDir = new File(_rstDoc).getParent();
                                String fileName = new File(_rstDoc).getName();
                                _rstDoc = parentDir + File.separator + fileName;
                            }

                            rsToRstTHT.put(_rpt, rSTSTypesFlags);
                        } else {
                            rsToRstTHT.put(_rpt, rSTSTypesFlags);
                        }
                    }
                    writer.println(jrsVEriD + vRecord.getVersionID()
                            + jrsVERrT + _rstDoc
                            + jrsVERdT + vRecord.getCreatedTime().getTime()
                            + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                            + jrsVERpM + (paramFile == null ? "" : paramFile)
                            + "jrs.version_number" + verNum
                                        + "jrs.expired_time" + xpTSM
                                        + "jrs.auto_delete_method" + xpATSMV
                                        + "jrs.version_files" + HttpUtil.makeQuery(rsToRstTHT) );
                } else {	// No MultiResult, means this is single: "jrs.report_result"
                    // Single-result case: the path and flags come from the "jrs.report_result"
                    // entry alone.
                    ResultFiles resultFiles = (ResultFiles)allRst.get("jrs.report_result");	// Report: Catalog Result can be NULL
                    Vector allRPaths = resultFiles == null ? null : resultFiles.getResultFileNames();
                    rSTSTypesFlags = getResultTypeFlags(resultFiles);
                    String verResultDomRpt = null;
                    if (allRPaths != null)		// assume one name here
                        verResultDomRpt = (String)allRPaths.elementAt(0);

                    if (verResultDomRpt != null) {
                        String parentDir = new File(verResultDomRpt).getParent();
                        String fileName = new File(verResultDomRpt).getName();
                        verResultDomRpt = parentDir + File.separator + fileName;
                    }
                    writer.println(jrsVEriD + vRecord.getVersionID() + jrsVERrT + verResultDomRpt
                               + jrsVERdT + vRecord.getCreatedTime().getTime()
                               + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                               + jrsVERpM + (paramFile == null ? "" : paramFile)
                                   + "jrs.version_number" + verNum
                               + "jrs.expired_time" + xpTSM
                               + "jrs.auto_delete_method" + xpATSMV
                                   + "jrs.report_result_types" + rSTSTypesFlags );
                }
            }
        } else {
            // Ascending-order twin; keep its line format in step with the reverse branch above.
            for (i = 0; i < iVersionCount; i++) {
                ResultVersionRecord vRecord = (ResultVersionRecord)vVersions.elementAt(i);
                String verName = vRecord.getVersionName();
                String verDom = vRecord.getVersionID();
                int verNum = vRecord.getVersionNumber();
                String submitter = vRecord.getSubmitter();
                String xpTSM = null;				// Time in millis
                String xpATSMV = "0";
                if (vRecord.getExpirationTime() != null) {
                    xpTSM = String.valueOf(vRecord.getExpirationTime().getTime());
                    xpATSMV = String.valueOf(vRecord.getExpirationMethod());
                }
                String paramFile = vRecord.getParamFile();
                if (paramFile != null) {
                    paramFile = (new File(paramFile)).getName();
                }
                String rSTSTypesFlags = null;

                Hashtable allRst = vRecord.getAllReportResultFiles();				// multiple rsts support

                if (!allRst.containsKey("jrs.report_result")) {
                    Hashtable rsToRstTHT = new Hashtable();
                    String _rstDoc = null;

                    for (Enumeration enkt = allRst.keys(); enkt.hasMoreElements();) {
                        String _rpt = (String)enkt.nextElement();
                        ResultFiles resultFiles = (ResultFiles)allRst.get(_rpt);	// Report: Catalog Result can be NULL
                        Vector allRPaths = resultFiles == null ? null : resultFiles.getResultFileNames();
                        rSTSTypesFlags = getResultTypeFlags(resultFiles);

                        if (_rpt.equals("jrs.rst_result")) {
                            if (allRPaths != null)		// first file name of the result
                                _rstDoc = (String)allRPaths.elementAt(0);

                            if (_rstDoc != null) {
                                String parentDir = new File(_rstDoc).getParent();
                                String fileName = new File(_rstDoc).getName();
                                _rstDoc = parentDir + File.separator + fileName;
                            }

                            rsToRstTHT.put(_rpt, rSTSTypesFlags);
                        } else {
                            rsToRstTHT.put(_rpt, rSTSTypesFlags);
                        }
                    }
                    writer.println(jrsVEriD + vRecord.getVersionID()
                            + jrsVERrT + _rstDoc
                            + jrsVERdT + vRecord.getCreatedTime().getTime()
                            + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                            + jrsVERpM + (paramFile == null ? "" : paramFile)
                            + "jrs.version_number" + verNum
                                        + "jrs.expired_time" + xpTSM
                                        + "jrs.auto_delete_method" + xpATSMV
                                        + "jrs.version_files" + HttpUtil.makeQuery(rsToRstTHT) );
                } else {	// No MultiResult, means this is single: "jrs.report_result"
                    ResultFiles resultFiles = (ResultFiles)allRst.get("jrs.report_result");	// Report: Catalog Result can be NULL
                    Vector allRPaths = resultFiles == null ? null : resultFiles.getResultFileNames();
                    rSTSTypesFlags = getResultTypeFlags(resultFiles);
                    String verResultDomRpt = null;
                    if (allRPaths != null)		// assume one name here
                        verResultDomRpt = (String)allRPaths.elementAt(0);

                    if (verResultDomRpt != null) {
                        String parentDir = new File(verResultDomRpt).getParent();
                        String fileName = new File(verResultDomRpt).getName();
                        verResultDomRpt = parentDir + File.separator + fileName;
                    }
                    writer.println(jrsVEriD + vRecord.getVersionID() + jrsVERrT + verResultDomRpt
                               + jrsVERdT + vRecord.getCreatedTime().getTime()
                               + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                               + jrsVERpM + (paramFile == null ? "" : paramFile)
                                   + "jrs.version_number" + verNum
                               + "jrs.expired_time" + xpTSM
                               + "jrs.auto_delete_method" + xpATSMV
                                   + "jrs.report_result_types" + rSTSTypesFlags );
                }
            }
        }

        writer.close();
    }

    /**
     * Sets or clears the maximum number of stored versions for the result at "jrs.path"; it writes
     * no body.
     */
    public void responseSubmitMaxVersion(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {

        String resultName = (String)parHT.get("jrs.path");
        String user = I.getUser(request);

        String jrsNeedMaxVersion = "jrs.need_maxversion";
        String jrsMaxVersion = "jrs.maxversion";

        ServiceLogger.logAccessSuccessEvent(I.getRealm(), user, I.getSessionId(request), 6680017, resultName, 6);

        HttpRptServer rptServer = I.getHttpRptServer();
        ResourceManager resMgr = rptServer.getResourceManager();

        // Missing or unparsable values fall back to false and 0.
        boolean needMaxVersion = (APIUtil.getBoolean((String)parHT.get(jrsNeedMaxVersion), false));
        int maxVersion = APIUtil.parseInt((String)parHT.get(jrsMaxVersion), 0);

        // For example, need=true with max 5 stores 5, while need=true with max 0 changes nothing.
        // With need=false, a current amount of 3 is reset to 0, and a current 0 causes no write.
        if (needMaxVersion) {
            if (maxVersion > 0)
                resMgr.setResultMaxVersionAmount(user, resultName, maxVersion);
        } else {
            // The current amount is read first, so the setter is called only when there is
            // something to clear.
            boolean needUpdate = resMgr.getResultMaxVersionAmount(user, resultName) != 0;
            if (needUpdate)
                resMgr.setResultMaxVersionAmount(user, resultName, 0);
        }
    }

    /**
     * Lists report versions for the decoded "jrs.report" value in the same count-then-lines
     * format, with no expiration or parameter file data.
     */
    public void responseRptVersionList(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        boolean wrappedVTable;
        int i;
        String report = (String)parHT.get("jrs.report");
        if (report != null) {
            report = HttpUtil.decodeEsc(report);
        }
        String user = I.getUser(request);
        // Logs the same fixed code as responseVersionList, with the decoded report name.
        ServiceLogger.logAccessSuccessEvent(I.getRealm(), user, I.getSessionId(request), 6680016, report, 6);

        String jrsVEriD = "/?vEriD?/";
        String jrsVERrT = "/?vERrT?/";
        String jrsVERdT = "/?vERdT?/";
        String jrsVERdTsTr = "/?vERdTsTr?/";
        String jrsVERpM = "/?vERpM?/";

        response.setStatus(200);
        JRStringBufferPrintWriter writer = I.getWriter(response);

        HttpRptServer rptServer = I.getHttpRptServer();
        ResourceManager resMgr = rptServer.getResourceManager();

        Vector vVersions = resMgr.getReportVersions(user, report);
        int iVersionCount = 0;
        if (vVersions == null) {
            iVersionCount = 0;
        } else {
            iVersionCount = vVersions.size();
        }

        String vCol = (String)parHT.get("VCol");
        if (vCol == null) {
            vCol = "0";
        }

        int vWVer = 0;

        if (iVersionCount > 0) {
            for (i = 0; i < iVersionCount; i++) {
                // Each element is cast while counting, so a record of the wrong type fails before
                // the count line goes out.
                ReportVersionRecord vRecord = (ReportVersionRecord)vVersions.elementAt(i);
                vWVer = vWVer + 1;
            }
        }

        writer.println(vWVer);	// number of version lines that follow
        wrappedVTable = vCol.equals("1");
        if (wrappedVTable) {
            for (i = iVersionCount - 1; i >= 0; i--) {
                ReportVersionRecord vRecord = (ReportVersionRecord)vVersions.elementAt(i);
                String verName = vRecord.getVersionName();
                int verNum = vRecord.getVersionNumber();
                String xpTSM = null;				// Time in millis
                String xpATSMV = null;
                String paramFile = null;

                // The version name is shown as the path, rebuilt with the platform separator; the
                // two trailing labelled fields carry the text null.
                String verResultDomRpt = verName;
                if (verResultDomRpt != null) {
                    String parentDir = new File(verResultDomRpt).getParent();
                    String fileName = new File(verResultDomRpt).getName();
                    verResultDomRpt = parentDir + File.separator + fileName;
                }
                if (paramFile != null) {
                    paramFile = (new File(paramFile)).getName();
                }
                writer.println(jrsVEriD + vRecord.getVersionID() + jrsVERrT + verResultDomRpt
                            + jrsVERdT + vRecord.getCreatedTime().getTime()
                            + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                            + jrsVERpM + (paramFile == null ? "" : paramFile)
                            + "jrs.version_number" + verNum
                            + "jrs.expired_time" + xpTSM
                            + "jrs.auto_delete_method" + xpATSMV
                );
            }
        } else {
            // Ascending-order twin of the reverse branch above.
            for (i = 0; i < iVersionCount; i++) {
                ReportVersionRecord vRecord = (ReportVersionRecord)vVersions.elementAt(i);
                String verName = vRecord.getVersionName();
                int verNum = vRecord.getVersionNumber();
                String xpTSM = null;				// Time in millis
                String xpATSMV = null;
                String paramFile = null;

                String verResultDomRpt = verName;
                if (verResultDomRpt != null) {
                    String parentDir = new File(verResultDomRpt).getParent();
                    String fileName = new File(verResultDomRpt).getName();
                    verResultDomRpt = parentDir + File.separator + fileName;
                }
                if (paramFile != null) {
                    paramFile = (new File(paramFile)).getName();
                }
                writer.println(jrsVEriD + vRecord.getVersionID() + jrsVERrT + verResultDomRpt
                            + jrsVERdT + vRecord.getCreatedTime().getTime()
                            + jrsVERdTsTr + vRecord.getCreatedTime().toString()
                            + jrsVERpM + (paramFile == null ? "" : paramFile)
                            + "jrs.version_number" + verNum
                            + "jrs.expired_time" + xpTSM
                            + "jrs.auto_delete_method" + xpATSMV
                );
            }
        }

        writer.close();
    }

    /**
     * Writes the scheduled tasks as one query-string line each, walking the task Vector from its
     * last element to its first.
     */
    public void responseGetSchds(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {

        String user;
        Vector vecScheduled;

        response.setStatus(200);

        JRStringBufferPrintWriter writer = I.getWriter(response);

        user = I.getUser(request);

        // The header is set before any body line is written, which is when headers can still be
        // changed.
        response.setHeader("jrs.timezone", APIUtil.getDefaultTimeZone());

        // In secure mode only the user's own scheduled tasks are listed; otherwise all of them
        // are.
        if (HttpUtil.isSecure()) {
            vecScheduled = I.getHttpRptServer().getScheduledTasksByUser(user);
        } else {
            vecScheduled = I.getHttpRptServer().getScheduledTasks();
        }

        ServiceLogger.logDebug(6680011, vecScheduled, 6);

        for (int vii = vecScheduled.size() - 1; vii >= 0; vii--) {
            Properties pr = (Properties)vecScheduled.elementAt(vii);
            // These three keys are removed before the query string is built, so they never reach
            // the output line.
            pr.remove("jrs.request_url");
            pr.remove("jrs.schd_props");
            pr.remove("web_handler_query");

            String hashTableSub = HttpUtil.makeQuery(pr);

            // The task class is compared case-insensitively; tasks of this class are dropped from
            // the output.
            boolean isPublishAnalysisRptTask = pr.getProperty("jrs.task_class").equalsIgnoreCase("jet.server.schedule.jrtasks.PublishAnalysisRptTask");

            // A task whose query string is empty or only whitespace produces no line.
            if (hashTableSub != null && hashTableSub.trim().length() > 0 && !isPublishAnalysisRptTask) {
                writer.println(hashTableSub);
            }
        }

        writer.close();
    }

    /**
     * Writes one query-string line per active task, built from selected fields of each
     * ActiveTaskRecord.
     */
    public void responseGetActive(HttpServletRequest request, HttpServletResponse response, Properties parHT) throws Exception {

        Vector activeTaskRecordArray;
        String user;

        response.setStatus(200);
        JRStringBufferPrintWriter writer = I.getWriter(response);

        user = I.getUser(request);

        I.getHttpRptServer().getUserPreferenceManager().getUserPreference(user);

        // Secure mode limits the list to the user's tasks, as in responseGetSchds.
        if (HttpUtil.isSecure()) {
            activeTaskRecordArray = I.getHttpRptServer().getActiveTasksByUser(user);
        } else {
            activeTaskRecordArray = I.getHttpRptServer().getActiveTasks();
        }

        if (activeTaskRecordArray != null) {
            int numberOfTasks = activeTaskRecordArray.size();
            // A single table is reused and cleared at the top of every iteration, so keys from one
            // task never carry into the next line.
            Hashtable keyValuesofTheTask = new Hashtable();

            for (int ii = 0; ii < numberOfTasks; ii++) {
                keyValuesofTheTask.clear();

                ActiveTaskRecord activeTaskInfo = (ActiveTaskRecord)activeTaskRecordArray.elementAt(ii);
                String ID = activeTaskInfo.getTaskID();
                if (ID != null) {
                    keyValuesofTheTask.put("jrs.task_id",ID);
                }
                String taskName = activeTaskInfo.getTaskName();
                if (taskName != null)
                    keyValuesofTheTask.put("jrs.schedule_name", taskName);
                keyValuesofTheTask.put("jrs.exe_date", activeTaskInfo.getStartedTime().toString());
                String taskType = activeTaskInfo.getTaskClass();
                // Catalog, report and report names are added only for the listed task classes,
                // matched case-insensitively.
                if (taskType != null && (taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.UpdateRptTask")
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.PublishToDiskTask")
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.SendJRMailTask")
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.PrintRptTask")
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.ValueTriggerTask")
                                         || taskType.equalsIgnoreCase(APIConst.TASK_TO_RPT_DISPLAY_NAME)
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.PublishRptTask"))
                   ) {
                    String catalog = activeTaskInfo.getCatalog();
                    if (catalog != null)
                        keyValuesofTheTask.put("jrs.catalog", catalog);

                    String rpt = activeTaskInfo.getReport();
                    if (rpt != null)
                        keyValuesofTheTask.put("jrs.report", rpt);

                    String reportNames = activeTaskInfo.getReportNames();
                    if (reportNames != null)
                        keyValuesofTheTask.put("jrs.report_names", reportNames);
                }

                // The publish type is written under the "jrs.task_class" key, not the task's class
                // name.
                String pFormat = activeTaskInfo.getPublishType();
                if (pFormat != null)
                    keyValuesofTheTask.put("jrs.task_class", pFormat);

                // The engine status is added for the same set of task classes as the catalog and
                // report fields.
                if (taskType != null && (taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.UpdateRptTask")
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.PublishToDiskTask")
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.SendJRMailTask")
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.PrintRptTask")
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.ValueTriggerTask")
                                         || taskType.equalsIgnoreCase(APIConst.TASK_TO_RPT_DISPLAY_NAME)
                                         || taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.PublishRptTask"))
                   ) {
                    String engStatus = activeTaskInfo.getEngineStatus();
                    if (engStatus != null)
                        keyValuesofTheTask.put("jrs.engine_message", engStatus);
                }

                // The numeric launch type is turned into its string form by
                // APIUtil.getLaunchTypeString; a null result adds nothing.
                String lType = APIUtil.getLaunchTypeString(activeTaskInfo.getLaunchType());
                if (lType != null)
                    keyValuesofTheTask.put("jrs.launch_type", lType);

                String submitter = activeTaskInfo.getSubmitter();
                if (submitter != null)
                    keyValuesofTheTask.put("jrs.uid", submitter);

                String paramFile = activeTaskInfo.getParamFile();
                if (paramFile != null)
                    keyValuesofTheTask.put("jrs.param_file", paramFile);

                int vii = 0;

                // Tasks of this class are still built into a query string but are never written.
                boolean isPublishAnalysisRptTask = taskType.equalsIgnoreCase("jet.server.schedule.jrtasks.PublishAnalysisRptTask");

                String hashTableSub = HttpUtil.makeQuery(keyValuesofTheTask);

                if (hashTableSub != null && hashTableSub.trim().length() > 0 && !isPublishAnalysisRptTask) {
                    writer.println(hashTableSub);
                }
            }
        }

        writer.close();
    }

    /**
     * Writes completed tasks as query-string lines. Tasks older than the user's
     * "days_definition_for_completed" preference are left out, and any stored parameter history
     * text is added to each line.
     */
    public void responseGetCompleted(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        Vector completedTasksArray;
        String user;

        response.setStatus(200);
        JRStringBufferPrintWriter writer = I.getWriter(response);

        user = I.getUser(request);

        Properties iPr = I.getHttpRptServer().getUserPreferenceManager().getUserPreference(user);


        CompletedTaskTable taskTable = I.getHttpRptServer().getCompletedTaskTable();
        completedTasksArray = new Vector();
        // Outside secure mode every record is copied into a new Vector; in secure mode the
        // per-user Vector from the table is used directly.
        if (!HttpUtil.isSecure()) {
            Enumeration iter = taskTable.getAllCompletedTaskRecords();
            while (iter.hasMoreElements()) {
                completedTasksArray.add(iter.nextElement());
            }
        } else {
            completedTasksArray = taskTable.getCompletedTaskRecordsByUser(user);
        }

        if (completedTasksArray != null) {
            // The cutoff is local midnight, amountOfDays days before today. The deprecated Date
            // constructor rolls a negative day into the previous month; for example, day 3 minus 5
            // gives -2, which lands late in the previous month.
            Date currentDate = new Date(System.currentTimeMillis());
            int currentDay = currentDate.getDate();
            int currentMonth = currentDate.getMonth();
            int currentYear = currentDate.getYear();

            // The preference is parsed into an int. A value of 0 turns the age filter off in the
            // test below.
            int amountOfDays = APIUtil.parseInt(iPr.getProperty("days_definition_for_completed"));

            Date nDaysAgo = new Date(currentYear, currentMonth, currentDay - amountOfDays, 0, 0, 0);

            for (int ii = 0; ii < completedTasksArray.size(); ii++) {
                CompletedTaskRecord activeTaskInfo = (CompletedTaskRecord)completedTasksArray.elementAt(ii);
                int vii = 0;
                // Records completed before the cutoff are skipped, but only when amountOfDays is
                // non-zero.
                if (activeTaskInfo.getCompletedTime().before(nDaysAgo) && amountOfDays != 0) {
                    continue;
                }

                // The record's fields as Properties form the base of its output line.
                Properties completedTaskSignature = activeTaskInfo.toProperties(null);
                //READ THE HISTORY FILE IF PASSED AS PARAM...
                String histFile = activeTaskInfo.getParamFile();
                // When a parameter history file is named and exists, its lines are joined with
                // "\r\n" after each; for example, lines "a" and "b" give "a\r\nb\r\n".
                String histFileAsString = null;
                if (histFile != null && histFile.trim().length() > 0) {
                    String realPathOfHistFile = I.getHttpRptServer().getResourceManager().getHistFile(histFile);
                    File fileOfHistFile = new File(realPathOfHistFile);
                    // A missing history file leaves histFileAsString null, which becomes "" below.
                    if (fileOfHistFile.exists()) {
                        BufferedReader reader = new BufferedReader(new FileReader(fileOfHistFile));
                        try {
                            StringBuffer buffer = new StringBuffer();
                            String histValue = null;
                            while ((histValue = reader.readLine()) != null) {
                                buffer.append(histValue).append("\r\n");
                            }
                            histFileAsString = buffer.toString();
                        } finally {
                            // The reader is closed in finally, so a read error does not leave the
                            // file open.
                            reader.close();
                        }
                    }
                }
                // "jrs.param_values" is always present in the line, as "" when there is no
                // history.
                completedTaskSignature.put("jrs.param_values", histFileAsString != null ? histFileAsString : "");

                // Completed tasks of this class are dropped from the output.
                boolean isPublishAnalysisRptTask = activeTaskInfo.getTaskClass().equalsIgnoreCase("jet.server.schedule.jrtasks.PublishAnalysisRptTask");

                String hashTableSub = HttpUtil.makeQuery(completedTaskSignature);

                if (hashTableSub != null && hashTableSub.trim().length() > 0 && !isPublishAnalysisRptTask) {
                    writer.println(hashTableSub);
                }
            }
        }

        writer.close();
    }

    /**
     * Enables the scheduled task named by "jrs.task_id", then answers with the full schedule list
     * from responseGetSchds.
     */
    public void responseEnableSchd(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        String taskID = (String)parHT.get("jrs.task_id");
        String user = I.getUser(request);
        // The access is logged before the null check, so a request without a task ID is still
        // logged.
        ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), user, I.getSessionId(request), 6680018, taskID, 6);
        // A missing task ID gets a 404 with the SLT_ERR_52 message, and nothing is changed.
        if (taskID == null) {
            I.getServletOperation().sendError(request, response, 404, JSvrResource.getMessage("SLT_ERR_52"), parHT);
            return;
        }

        // The change is made before responseGetSchds runs, so the list it writes is read after the
        // enable.
        I.getHttpRptServer().enableScheduledTask(taskID);
        responseGetSchds(request, response, parHT);
    }

    /**
     * Disables the scheduled task and returns the updated schedule list, in the same order of
     * steps as responseEnableSchd.
     */
    public void responseDisableSchd(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        String taskID = (String)parHT.get("jrs.task_id");
        String user = I.getUser(request);
        ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), user, I.getSessionId(request), 6680019, taskID, 6);
        // A missing task ID gets a 404 with the SLT_ERR_52 message and no change.
        if (taskID == null) {
            I.getServletOperation().sendError(request, response, 404, JSvrResource.getMessage("SLT_ERR_52"), parHT);
            return;
        }

        I.getHttpRptServer().disableScheduledTask(taskID);
        responseGetSchds(request, response, parHT);
    }

    /**
     * Removes the scheduled task and returns the remaining schedules through responseGetSchds.
     */
    public void responseDelSchd(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        String taskID = (String)parHT.get("jrs.task_id");
        String user = I.getUser(request);
        ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), user, I.getSessionId(request), 6680020, taskID, 6);
        // A missing task ID gets a 404 and no removal.
        if (taskID == null) {
            I.getServletOperation().sendError(request, response, 404, JSvrResource.getMessage("SLT_ERR_52"), parHT);
            return;
        }

        I.getHttpRptServer().removeScheduledTask(taskID);
        responseGetSchds(request, response, parHT);
    }

    /**
     * Writes one "&"-joined line of properties for the node at "jrs.path": type, description, real
     * path, archive settings, maximum versions, permission flag and sharing. Linked-catalog fields
     * are added for nodes that are neither catalogs nor self-contained reports.
     */
    public void responseGetNodeProp(HttpServletRequest req, HttpServletResponse resp, Hashtable parHT, boolean isCommand) throws Exception {
        String jrsCommand = (String)parHT.get("jrs.cmd");
        String resourcePath = (String)parHT.get("jrs.path");
        String catalog = (String)parHT.get("jrs.catalog");
        // The path is decoded, but a "jrs.report" value is used as given.
        resourcePath = HttpUtil.decodeEsc(resourcePath);
        String report = (String)parHT.get("jrs.report");
        String user = I.getUser(req);
        String loadType = (String)parHT.get("loadtype");
        // With no report parameter, the decoded resource path names the node.
        if (report == null) {
            report = resourcePath;
        }
        // A null resource path gets a 406 (SC_NOT_ACCEPTABLE) path error and nothing else is
        // written.
        if (resourcePath == null) {
            I.getServletOperation().sendPathError(req, resp, HttpServletResponse.SC_NOT_ACCEPTABLE, "The resource is null!", null);
            return;
        }
        String historyDate = "";
        String nodeType = null;
        ResourceManager resManager = I.getHttpRptServer().getResourceManager();
        PathInfo pathInfo = resManager.getPathInfo(user, report);
        // The checks run in order report, catalog, folder, result, and the first match wins. If
        // none match, nodeType stays null and is written as the text null.
        if (pathInfo.isReport()){
            nodeType = "Report";
        } else if (pathInfo.isCatalog()){
            nodeType = "Catalog";
        } else if (pathInfo.isDir()){
            nodeType = "Folder";
        } else if (pathInfo.isResult()){
            nodeType = "Result";
        }
        // The "jrs.get_node_prop" command forces loadType to "local".
        if (jrsCommand != null){
        	if (jrsCommand.equals("jrs.get_node_prop")){
        		loadType="local";
        	}
        }
        if (loadType == null) {
            loadType = "";
        }
        String realpath = pathInfo.getRealPath();
        File fileHis = null;
        if (realpath!= null){
        	fileHis= new File(realpath);
        	if (fileHis.exists()) {
                historyDate = APIUtil.toWinDateString(new Date(fileHis.lastModified()));
            } else {
                historyDate = "";
            }
        } else {
        	historyDate = "";
        }
        String description = pathInfo.getDescription();
        boolean isEnableArchivePolicy = pathInfo.isEnableArchivePolicy();
        boolean isArchiveNewVersion = pathInfo.isArchiveNewVersion();
        boolean isShared = pathInfo.isShared();
        int nMax = pathInfo.getMaxVersionAmount();
        HttpSession session = req.getSession(false);
        final String sessionID = (session == null ? null : session.getId());
        ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), user, sessionID, 6680021, new Object[]{catalog, report}, 6);
        resp.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter to = I.getWriter(resp);
        // definePermission goes false only for a non-command call whose permission lookup with
        // version 0 returns null.
        boolean definePermission = true;
        // false when no permission is defined for the user on this node
        if (!isCommand
         && I.getHttpRptServer().getResourceManager().getPermissions(user, report, 0) == null) {
            definePermission = false;
        }
        // Values are appended as they are, with no encoding, so a description containing "&" or
        // "=" is written raw into the line.
        StringBuffer buf = new StringBuffer();
        buf.append("jrs.report").append("=").append(report);
        buf.append("&").append("jrs.node_type").append("=").append(nodeType);
        buf.append("&").append("jrs.node_desc").append("=").append(description);
        buf.append("&").append("jrs.node_real_path").append("=").append(realpath);
        buf.append("&").append("jrs.enable_archive_policy").append("=").append(isEnableArchivePolicy);
        buf.append("&").append("jrs.archive_new_version").append("=").append(isArchiveNewVersion);
        buf.append("&").append("jrs.maxversion").append("=").append(nMax);
        // A command call always reports false here, whatever the lookup found.
        buf.append("&").append("jrs.define_permission").append("=").append(isCommand? false: definePermission);
        buf.append("&").append("jrs.node_share").append("=").append(isShared);
        buf.append("&").append("jrs.enable_dynamic_resource").append("=").append(pathInfo.isEnableDynamicResource());

        // Linked-catalog data applies only to nodes that are neither catalogs nor self-contained
        // reports.
        if (!pathInfo.isCatalog() && !pathInfo.isSelfContainReport()) {
            boolean isEnableLinkedCatalog = pathInfo.isEnableLinkedCatalog();
            // The inherited linked catalog is looked up by the decoded resource path, not by the
            // report value.
            String inheritedCatalog = resManager.getInheritedLinkedCatalog(user, resourcePath);
            String linkedCatalog = pathInfo.getLinkedCatalog();
            // The inherited flag and linked catalog are written only when linking is enabled; the
            // enabled flag itself is always written in this block.
            if (isEnableLinkedCatalog) {
                boolean isUseInherited = pathInfo.isUseInherited();
                buf.append("&").append("jrs.is.use.inherited").append("=").append(isUseInherited);
                buf.append("&").append("jrs.linked.catalog").append("=").append(linkedCatalog);
            }
            buf.append("&").append("jrs.enable.linked.catalog").append("=").append(isEnableLinkedCatalog);
            // The inherited catalog field is left out when the lookup returns null.
            if (inheritedCatalog != null)
            buf.append("&").append("jrs.inherited.linked.catalog").append("=").append(inheritedCatalog);
        }
        to.println(buf.toString());
        to.close();
    }

    /**
     * Reads a version record chosen by "jrs.cmd", works out expiration fields, then writes the
     * user, role and group permission tables for the chosen name and version as one line.
     */
    public void responseVerionProp(HttpServletRequest request, HttpServletResponse response, Hashtable parHT) throws Exception {
        String catalog, report, result, verNumber;
        catalog = (String)parHT.get("jrs.catalog");
        report = (String)parHT.get("jrs.report");
        result = (String)parHT.get("jrs.result");
        verNumber = (String)parHT.get("jrs.version_number");
        String path = (String)parHT.get("jrs.path");

        String jrscmd = (String)parHT.get("jrs.cmd");
        boolean isRst = false;
        String user = HttpUtil.getUser(request);
        HttpSession session = request.getSession(false);
        final String sessionID = (session == null ? null : session.getId());
        ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), user, sessionID, 6680022,
                                            new Object[]{catalog, report, result}, 6);
        String rptType = "Report";
        String jrsSavCmd = null;
        String resultType = null;
        String originalName = null;
        // Each of the four commands reads a different kind of version record and sets originalName
        // to the report, result or catalog whose permissions are read below. Any other command
        // leaves originalName null.
        if (jrscmd != null) {
            if (jrscmd.equals("jrs.get_rpt_ver_prop")) {
                rptType = "Report";
                jrsSavCmd = "jrs.save_rpt_ver_prop";
                // A missing or unparsable version number becomes -1 for the version lookups.
                ReportVersionRecord verInfo = I.getHttpRptServer().getResourceManager().getReportVersion(user, report, APIUtil.parseInt(verNumber, -1));
                resultType = verInfo.getReport();
                originalName = report;
            } else if (jrscmd.equals("jrs.get_rst_ver_prop")) {
                rptType = "Result";
                jrsSavCmd = "jrs.save_rst_ver_prop";
                ResultVersionRecord verInfo = I.getHttpRptServer().getResourceManager().getResultVersion(user, report, APIUtil.parseInt(verNumber, -1));
                resultType = verInfo.getResultFile();
                originalName = report;
                isRst = true;
            } else if (jrscmd.equals("jrs.get_rstdoc_ver_prop")) {
                rptType = "Result";
                jrsSavCmd = "jrs.save_rstdoc_ver_prop";
                ResultVersionRecord verInfo = I.getHttpRptServer().getResourceManager().getResultDocVersion(user, result, APIUtil.parseInt(verNumber, -1));
                resultType = verInfo.getResultFile();
                originalName = result;
            } else if (jrscmd.equals("jrs.get_cat_ver_prop")) {
                rptType = "Catalog";
                jrsSavCmd = "jrs.save_cat_ver_prop";
                CatalogVersionRecord verInfo = I.getHttpRptServer().getResourceManager().getCatalogVersion(user, catalog, APIUtil.parseInt(verNumber, -1));
                resultType = verInfo.getCatalog();
                originalName = catalog;
            }
        }

        response.setStatus(HttpServletResponse.SC_OK);
        JRStringBufferPrintWriter to = I.getWriter(response);
        Hashtable<String,String> vInfoT = new Hashtable<String,String>();

        // Expiration fields are worked out only when "jrs.expired_time" is a non-empty millisecond
        // value; the delete method then defaults to 1 if absent.
        String xpTSMS = (String)parHT.get("jrs.expired_time");
        long now = System.currentTimeMillis();
        String autoDeleteMethodStr = "0";
        boolean needExpire = false;
        int[] today = APIUtil.getYearMonthDate(new Date(now));
        String autoDeleteDateYear = "";
        String autoDeleteDateMonth = "";
        String autoDeleteDateDate = "";
        // expireDays stays 30 unless an expiration under 100 years ahead is given.
        int expireDays = 30;

        if (xpTSMS != null && xpTSMS.length() != 0) {
            int autoDeleteMethod = CSUtil.parseInt((String)parHT.get("jrs.auto_delete_method"), 1);
            autoDeleteMethodStr = String.valueOf(autoDeleteMethod);
            long xpdt = APIUtil.parseLong(xpTSMS);
            int[] YMD = APIUtil.getYearMonthDate(new java.sql.Date(xpdt));
            // don't need to show a date 100 years later
            if (YMD[0] - today[0] < 100) {
                needExpire = true;
                autoDeleteDateYear = String.valueOf(YMD[0]);
                autoDeleteDateMonth = String.valueOf(YMD[1]);
                autoDeleteDateDate = String.valueOf(YMD[2]);
                // Whole days from local midnight today to the expiration time, truncated. For
                // example, an expiration 10 days and 6 hours after midnight gives 10.
                expireDays = (int)((xpdt - (new Date(today[0] - 1900, today[1] - 1, today[2])).getTime()) / (24 * 60 * 60 * 1000));
            }
        }
        vInfoT.put("jrs.need_expire", String.valueOf (needExpire));
        vInfoT.put("jrs.auto_delete_method", String.valueOf (autoDeleteMethodStr));
        vInfoT.put("jrs.auto_delete_year", autoDeleteDateYear);
        vInfoT.put("jrs.auto_delete_month", autoDeleteDateMonth);
        vInfoT.put("jrs.auto_delete_date", autoDeleteDateDate);
        vInfoT.put("jrs.expire_days", String.valueOf (expireDays));

        Hashtable[] tableInfo;

        // The "jrs.get_rst_ver_prop" command reads permissions at version 0. The others use the
        // parsed version number, or 0 if it is missing or unparsable.
        if (jrscmd.equals("jrs.get_rst_ver_prop"))
            tableInfo = I.getHttpRptServer().getResourceManager().getPermissions(user, originalName, 0);
        else
            tableInfo = I.getHttpRptServer().getResourceManager().getPermissions(user, originalName, APIUtil.parseInt(verNumber, 0));

        // A null permission result is replaced by three empty slots, and definePermission goes
        // false.
        boolean definePermission = true;
        if (tableInfo == null) {
            tableInfo = new Hashtable[3];
            definePermission = false;
        }

        // Each null slot becomes an empty Hashtable, so the line always has three parts, such as
        // "{}" for an empty one.
        Hashtable ht0 = tableInfo[0];
        if (ht0 == null) {
            ht0 = new Hashtable();
        }
        Hashtable ht1 = tableInfo[1];
        if (ht1 == null) {
            ht1 = new Hashtable();
        }
        Hashtable ht2 = tableInfo[2];
        if (ht2 == null) {
            ht2 = new Hashtable();
        }
        // Hashtable.toString is written directly; with nothing defined the line is
        // "USER_PERMISSION={}&ROLE_PERMISSION={}&GROUP_PERMISSION={}".
        to.println( "USER_PERMISSION=" + ht0 + "&ROLE_PERMISSION=" + ht1 + "&GROUP_PERMISSION=" + ht2);
        to.close();
    }
    
    
    /**
     * Sends a file of a result version, looked up in the history directory next to that version.
     * @param request
     * @param response
     * @param parHT
     * @throws Exception
     */
    public void responseGetRptResult(HttpServletRequest request, HttpServletResponse response, Properties parHT)
            throws Exception {
        // "jrs.result" is the file name relative to the version's directory; a missing value makes
        // toString throw.
        String query = parHT.get("jrs.result").toString();
        String report = (String) parHT.get("jrs.report");
        String version = (String) parHT.get("jrs.version_number");
        String user = I.getUser(request);
        // Result-document paths use getResultDocVersion; all other paths use getResultVersion.
        boolean isRstDoc = I.getHttpRptServer().getResourceManager().getPathInfo(user, report).isResult();
        ResultVersionRecord verInfo = null;
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric version.
        int versionNum = Integer.parseInt(version);
        if (isRstDoc) {
        	verInfo = HttpUtil.getHttpRptServer().getResourceManager().getResultDocVersion(user, report, versionNum);
        }else{
        	verInfo = HttpUtil.getHttpRptServer().getResourceManager().getResultVersion(user, report, versionNum);
        }
        String historyDir = verInfo.getRealPath();
        // Keeps the version path up to and including its last separator; for example,
        // "a/b/v3/x.rst" with "/" as separator gives "a/b/v3/".
        String relativeDir = historyDir.substring(0, historyDir.lastIndexOf(File.separator) + 1);
        String realPath =  HttpUtil.getHttpRptServer().getResourceManager().getHistDir();
        File versionDir = new File(realPath + relativeDir);
        // The file path is the history directory, then the relative directory, then the requested
        // name, with no separators added between them.
        realPath += relativeDir + query;
        File fileSource = new File(realPath);
        // Names that resolve outside the version directory, such as "../v2/x.pdf", get a 404 and
        // nothing is streamed.
        if (!isInsideDir(versionDir, fileSource)) {
            I.getServletOperation().sendPathError(request, response, HttpServletResponse.SC_NOT_FOUND, "The resource is not found!", null);
            return;
        }
        ServletOperation sop = new ServletOperation(I);
        sop.responseFile(request,response,fileSource,parHT);
    }

    /**
     * Canonical paths resolve ".." parts and symbolic links before the prefix test, and
     * canonicalizing a missing file throws IOException.
     */
    private static boolean isInsideDir(File dir, File file) throws java.io.IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling from matching by prefix; for example, dir "/h/v3"
        // must not accept "/h/v3x/f".
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Builds eight '0'/'1' flags telling whether the result has an rst, html, pdf,
     * text, excel, postscript, rtf and xml file, in that order.
     * @param resultFiles
     * @return
     */
    private String getResultTypeFlags(ResultFiles resultFiles) {
        // Each flag starts at "0" and is set to "1" by the matching has-file check.
        String rst = "0";
        String html = "0";
        String pdf = "0";
        String text = "0";
        String excel = "0";
        String postScript = "0";
        String rtf = "0";
        String xml = "0";
        String allTypes = "";

        // A null entry gives "00000000", the same as an entry with no files of any of the eight
        // types.
        if (resultFiles == null) {
            return new StringBuffer().append(rst).append(html).append(pdf).append(text).append(excel).append(postScript).append(rtf).append(xml).toString();
        }
        if (resultFiles.hasRstFile()) {
            rst = "1";
        }
        if (resultFiles.hasHtmlFile()) {
            html = "1";
        }
        if (resultFiles.hasPdfFile()) {
            pdf = "1";
        }
        if (resultFiles.hasTextFile()) {
            text = "1";
        }
        if (resultFiles.hasExcelFile()) {
            excel = "1";
        }
        if (resultFiles.hasPostScriptFile()) {
            postScript = "1";
        }
        if (resultFiles.hasRtfFile()) {
            rtf = "1";
        }
        if (resultFiles.hasXmlFile()) {
            xml = "1";
        }
        // Order is rst, html, pdf, text, excel, postscript, rtf, xml; for example, rst and pdf
        // present gives "10100000".
        allTypes = new StringBuffer().append(rst).append(html).append(pdf).append(text).append(excel).append(postScript).append(rtf).append(xml).toString();
        return allTypes;
    }

    /**
     * Writes a count line and then matching file names from a result version's directory. Without
     * "jrs.report_sheet" it lists every file with the requested extension; with a sheet it lists
     * only files that also share the name stem of that sheet's main file.
     */
    public void responseGetAllofFileNames(HttpServletRequest request,HttpServletResponse response,Hashtable json) throws Exception {
    	  int sum = 0;
    	  String[] tempfiles = null;
    	  String histDir = HttpUtil.getHttpRptServer().getResourceManager().getHistDir();
        String reportPath = (String)json.get("jrs.report");
        String verNumber = (String)json.get("jrs.version_number");
        String reportSheet = (String)json.get("jrs.report_sheet");
        String user = I.getUser(request);
        boolean isResultDoc=false;//标记是否是追溯文件，不是则为原文文件
        String dirs = "";
        // Result-document paths use getResultDocVersion; all other paths use getResultVersion, as
        // in responseGetRptResult.
        isResultDoc = I.getHttpRptServer().getResourceManager().getPathInfo(user, reportPath).isResult();
        ResultVersionRecord verInfo = null;
        // A missing or non-numeric version number makes Integer.parseInt throw.
        int versionNum = Integer.parseInt(verNumber);
        if (isResultDoc) {
        	verInfo = HttpUtil.getHttpRptServer().getResourceManager().getResultDocVersion(user, reportPath, versionNum);
        }else{
        	verInfo = HttpUtil.getHttpRptServer().getResourceManager().getResultVersion(user, reportPath, versionNum);
        }
        String historyDir = verInfo.getRealPath();
        // Unlike responseGetRptResult, the last separator is dropped here; for example,
        // "a/b/v3/x.rst" gives "a/b/v3", so dirs is the history dir followed by "a/b/v3".
        String relativeDir = historyDir.substring(0, historyDir.lastIndexOf(File.separator));
        dirs = histDir + relativeDir;
        // The extension is matched as the last characters of each name, case-insensitively and
        // without a dot; for example, "pdf" matches "r.PDF".
        String extention = (String)json.get("jrs.result_type");
        int extentionLen = extention.length();
        File diretory = new File(dirs);
        // With no sheet, the directory is scanned twice: once to count the matches and size the
        // array, once to fill it in the same order.
        if(reportSheet==null){
        	File[] f = diretory.listFiles();
            int length = f.length;
            File[] arrays = new File[length];
            for(int i = 0;i < length;i++){
            	File temp = f[i];
            	String filePath = temp.getName();
            	int filePathLen = filePath.length();
            	String ends = filePath.substring(filePathLen - extentionLen, filePathLen);
            	if(ends.equalsIgnoreCase(extention)){
        	    	sum++;
            	} 
            }
            tempfiles = new String[sum];
            int count = 0;
            for(int j = 0;j < length;j++){
            	File temp = f[j];
            	String filePath = temp.getName();
            	int filePathLen = filePath.length();
            	String ends = filePath.substring(filePathLen - extentionLen, filePathLen);
            	if(ends.equalsIgnoreCase(extention)){
            	   tempfiles[count] = filePath;
            	   count++;
            	}
            }
            response.setStatus(HttpServletResponse.SC_OK);
        	JRStringBufferPrintWriter to = I.getWriter(response);
        	// The count line comes first, then one name per line.
        	to.println(sum);
        	for(int i = 0;i < sum;i++){
        		to.println(tempfiles[i]);
        	}
        	to.close();
        	return;
        }
        // Support files (css, jpg, gif, jar, png) are traced through the sheet's html file, and
        // xsd through its xml file; any other extension is looked up as itself.
        String jsbAimed = extention;
        if(extention.equals("css") || extention.equals("jpg") || extention.equals("gif") || extention.equals("jar") || extention.equals("png")){
        	jsbAimed = "html";
        }
        if(extention.equals("xsd")){
        	jsbAimed = "xml";
        }
        String filename = null;
        // The sheet's ResultFiles entry supplies the candidate names. The first one ending in
        // jsbAimed is taken, and this test is case-sensitive.
        Vector fileNames = ((ResultFiles)verInfo.getAllReportResultFiles().get(reportSheet)).getResultFileNames();      //直接获取文件名，
        if(fileNames != null && !(fileNames.isEmpty())){
        	for(int l = 0;l<fileNames.size();l++){
        		String temp = (String)fileNames.elementAt(l);
        		if(temp != null){
        			if(temp.endsWith(jsbAimed)){
        				filename = temp;
        				break;
        			}
        		}
        	}
        }
        // With no matching main file, the reply is just the count line "0".
        if (filename == null) {
            response.setStatus(HttpServletResponse.SC_OK);
            JRStringBufferPrintWriter to = I.getWriter(response);
            to.println(0);
            to.close();
            return;
        }
        // The name stem is the text before the first "_" when "_" is past index 0, otherwise the
        // text before the first "."; for example, "abc_main.html" and "abc.html" both give "abc".
        String realHis = filename.substring(filename.lastIndexOf(File.separator) + 1); //a00ecz5j_catalog.xml
        String compareName;
	    if(realHis.indexOf("_") > 0){
	    	compareName = realHis.substring(0,realHis.indexOf("_"));
	    }else{
	    	compareName = realHis.substring(0,realHis.indexOf("."));
	    }
	    
      	File[] f = diretory.listFiles();
        int length = f.length;
        File[] arrays = new File[length];
        for(int i = 0;i < length;i++){
        	File temp = f[i];
        	String filePath = temp.getName();
        	int filePathLen = filePath.length();
        	String ends = filePath.substring(filePathLen - extentionLen, filePathLen);
        	// A file counts only if it has the extension and contains the stem anywhere in its
        	// name.
        	if(ends.equalsIgnoreCase(extention) && filePath.indexOf(compareName) != -1){
    	    	sum++;                             //得到文件个数；
        	} 
        }
        tempfiles = new String[sum];
        int count = 0;
        // Second pass over the same listing, filling the names in directory order under the same
        // test as the count.
        for(int j = 0;j < length;j++){
        	File temp = f[j];
        	String filePath = temp.getName();
        	int filePathLen = filePath.length();
        	String ends = filePath.substring(filePathLen - extentionLen, filePathLen);
        	if(ends.equalsIgnoreCase(extention) && filePath.indexOf(compareName) != -1){
        	   tempfiles[count] = filePath;
        	   count++;
        	}
        }
        response.setStatus(HttpServletResponse.SC_OK);
    	JRStringBufferPrintWriter to = I.getWriter(response);
    	// Output matches the no-sheet case: the count, then the names.
    	to.println(sum);
    	for(int i = 0;i < sum;i++){
    		to.println(tempfiles[i]);
    	}
    	to.close();
    }
}
