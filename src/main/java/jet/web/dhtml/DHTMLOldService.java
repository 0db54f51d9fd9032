/*
 * Adapts the older DHTML viewer API onto the session, report-set and configuration state kept by
 * DHTMLServiceBase. Most methods split a runtime id with parseRuntimeID into session id, report
 * set id and report name. They then read or write a DHTMLConfig feature or component flag, a
 * DHTMLSession field or a DHTMLRptSet. Application-wide toggles are stored as "true"/"false"
 * strings in reservedPreference and read back through getAppPrefrenceValue. Page and CSS producers
 * build character arrays, and their PrintWriter or OutputStream overloads write the same content,
 * while file methods stream report-set files and resources confined to the dhtmljsp folder. Many
 * operations log failures through JDLog and return null or false instead of throwing.
 */
package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.server.ServerEnv;
import jet.server.api.ResourceManager;
import jet.server.api.RptServerException;
import jet.server.api.UserPreferenceManager;
import jet.server.api.UserSession;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.JRResourceManager;

/**
 * Uses base-class state directly (dhtmlSessions, reservedPreference, actLogic, dProperty,
 * mainpage). The toolkit factories cast this instance to DHTMLClientService, so it must be one at
 * run time or those calls throw ClassCastException.
 */
public class DHTMLOldService extends DHTMLServiceBase implements DHtmlAPI {

    /**
     * uri is written by setURI. rscUri and rscPath stay null here, so their getters fall back to
     * "public_html/".
     */
    private String uri, rscUri, rscPath;
    /**
     * Base folder for the viewer's JSP resources under the server home. openOctet resets it to
     * this same value before resolving each file, so a value given to setPath does not survive an
     * openOctet call.
     */
    private String path = ServerEnv.homePath + "public_html" + File.separatorChar + "dhtmljsp";
    /**
     * jsCssPath, imagePath and helpImagePath override the computed defaults in their getters only
     * while non-null. jsFolder, cssFolder and imageFolder do the same for the web-relative folders
     * and have their own setters.
     */
    String jsCssPath = null;
    String jsFolder = null;
    String cssFolder = null;
    String imagePath = null;
    String imageFolder = null;

    String helpImagePath = null;

    private boolean checkSession = false;
    /**
     * setMaxConcurrent writes this field, while getMaxConcurrent reads the limit from dProperty.
     */
    private int maxConcurrent = 0;
    /**
     * Holds the code last chosen by setUserAgent; it starts at 0.
     */
    private int userAgentType = 0;

    public DHTMLOldService() {
        super();
    }

    /**
     * Returns the queue length constant QUEUE_LENGH inherited from the base type or interface;
     * nothing in this class changes it.
     */
    public int getQueueSize() {
        return QUEUE_LENGH;
    }

    public void setPath(String s) {
        path = s;
    }

    /**
     * Rebuilds the dhtmljsp folder path from ServerEnv.homePath on each call. For example, home
     * "/srv/" gives "/srv/public_html/dhtmljsp" where the separator is '/'.
     */
    public String getPath() {
        return ServerEnv.homePath + "public_html" + File.separatorChar + "dhtmljsp";
    }

    public void setURI(String uri) throws IOException {
        this.uri = uri;
    }

    /**
     * Resolves the web application name from the "jsp.webapp.dhtml" setting through HttpUtil on
     * every call.
     */
    public String getURI() {
        return HttpUtil.getJSPWebAppName("jsp.webapp.dhtml");
    }

    /**
     * Falls back to the relative "public_html/" when no resource URI is held; getRscPath uses the
     * same fallback.
     */
    public String getRscUri() {
        if (rscUri != null)
            return rscUri;
        else
            return "public_html/";
    }

    public String getRscPath() {
        if (rscPath != null)
            return rscPath;
        else
            return "public_html/";
    }

    /**
     * Both setSkins overloads hand the skin location to the shared DHTMLConfig. The File form
     * passes the full path as the first argument and the bare file name as the second.
     */
    public void setSkins(String skinClassName, String skinFileName) throws IOException {
        getDHTMLConfig().setSkinFilePath(skinClassName, skinFileName);
    }

    public void setSkins(File skinFile) throws IOException {
        getDHTMLConfig().setSkinFilePath(skinFile.getPath(), skinFile.getName());
    }

    /**
     * The global title is kept as a reserved application preference under "dhtml.title" and read
     * back by getTitle() through the base-class preference lookup.
     */
    public void setTitle(String title) {
        reservedPreference.put("dhtml.title", title);
    }

    public String getTitle() {
        return super.getAppPrefrenceValue("dhtml.title");
    }

    /**
     * Only the first runtime-id part, the session id, reaches the config, so the report set id and
     * report name do not influence which title is set or read.
     */
    public void setTitle(String runtimeId, String title) {
        getDHTMLConfig().setTitle(parseRuntimeID(runtimeId)[0], title);
    }

    public String getTitle(String runtimeId) {
        return getDHTMLConfig().getTitle(parseRuntimeID(runtimeId)[0]);
    }

    public void setStyle(String[] style) {
        getDHTMLConfig().setStyle(style);
    }

    public String[] getStyle() {
        return getDHTMLConfig().getStyle();
    }

    /**
     * Uses the first key yielded by the session map's keys() enumeration. With several sessions,
     * which one answers depends on that enumeration order. With none, the result is null.
     */
    public String getHostName() {
        if (dhtmlSessions != null && dhtmlSessions.size() > 0) {
            DHTMLSession dhtmlSession = (DHTMLSession) dhtmlSessions.get((String) (dhtmlSessions.keys().nextElement()));
            return dhtmlSession.getServerHost();
        } else {
            return null;
        }
    }

    /**
     * Updates the host of that same first-enumerated session; with no sessions the call does
     * nothing.
     */
    public void setHostName(String host) {
        if (dhtmlSessions != null && dhtmlSessions.size() > 0) {
            DHTMLSession dhtmlSession = (DHTMLSession) dhtmlSessions.get((String) (dhtmlSessions.keys().nextElement()));
            dhtmlSession.setServerHost(host);
        }
    }

    /**
     * Checks the password against the session named by the runtime id's first part. Any failure,
     * including a bad runtime id, is logged at level 2 and rethrown as an RptServerException with
     * an empty message and the original as cause.
     */
    public int checkUser(String runtimeId, String password) throws RptServerException, IOException {
        try {
            return checkSession(parseRuntimeID(runtimeId)[0], password);
        } catch (Exception e) {
            if (JDLog.isError(2))
                JDLog.error(2, e);
            throw new RptServerException("", e);
        }
    }

    /**
     * The password-less check reports any failure as false after logging, rather than throwing.
     */
    public boolean checkUser(String runtimeId) {
        try {
            return checkSession(parseRuntimeID(runtimeId)[0]);
        } catch (Exception e) {
            if (JDLog.isError(2))
                JDLog.error(2, e);
        }
        return false;
    }

    /**
     * Writes a level-3 error log entry with a fixed message code when that level is enabled, and
     * otherwise does nothing. setImagePath, setHelpImagePath, setDebug, setApplyToOpenedReports
     * and the detail queries follow the same pattern.
     */
    public void setJS_CSSPath(String path) {
        if (JDLog.isError(3))
            JDLog.error(3, 3910069);
    }

    /**
     * The default is <home>public_html/javascript/dhtml/ built with the platform separator. It
     * ends with a separator, so callers can append a file name directly.
     */
    public String getJS_CSSPath() {
        if (jsCssPath != null) {
            return jsCssPath;
        } else
            return ServerEnv.homePath
                    + "public_html"
                    + File.separator
                    + "javascript"
                    + File.separator
                    + "dhtml"
                    + File.separator;
    }

    public void setImagePath(String path) {
        if (JDLog.isError(3))
            JDLog.error(3, 3910069);
    }

    /**
     * The default adds the standard image theme folder, <home>public_html/images/dhtml/standard/,
     * ending in a separator.
     */
    public String getImagePath() {
        if (imagePath != null) {
            return imagePath;
        } else
            return ServerEnv.homePath
                    + "public_html"
                    + File.separator
                    + "images"
                    + File.separator
                    + "dhtml"
                    + File.separator
                    + "standard"
                    + File.separator;
    }

    public void setHelpImagePath(String path) {
        if (JDLog.isError(3))
            JDLog.error(3, 3910069);
    }

    /**
     * The default points at the English server user guide under ServerEnv.helpPath. A separator is
     * always inserted right after helpPath and also appended at the end.
     */
    public String getHelpImagePath() {
        if (helpImagePath != null)
        {
            return helpImagePath;
        }
        else {
            return ServerEnv.helpPath
                    + File.separator
                    + "server"
                    + File.separator
                    + "en"
                    + File.separator
                    + "userguide"
                    + File.separator;
        }
    }

    /**
     * Repackages the runtime id into the table form used by copyText(Hashtable): part 0 goes in as
     * "sessionid", part 1 as "rptsetid", part 2 as "rptname", and the prefix as "translate". Any
     * exception is logged and turns into a null result. This includes a null prefix, since
     * Hashtable.put rejects null values.
     */
    public char[] copyText(String runtimeId, String prefix) throws IOException {
        try {
            Hashtable ht = new Hashtable();
            String[] params = parseRuntimeID(runtimeId);
            ht.put("sessionid", params[0]);
            ht.put("rptsetid", params[1]);
            ht.put("rptname", params[2]);
            ht.put("translate", prefix);
            return copyText(ht);
        } catch (Exception ex) {
            if (JDLog.isError(2))
                JDLog.error(2, ex);
            return null;
        }
    }

    /**
     * Same packaging as copyText but returns binary content. A null prefix or a failing lookup
     * yields null after logging.
     */
    public byte[] copyOctet(String runtimeId, String prefix) throws IOException {
        try {
            Hashtable ht = new Hashtable();
            String[] params = parseRuntimeID(runtimeId);
            ht.put("sessionid", params[0]);
            ht.put("rptsetid", params[1]);
            ht.put("rptname", params[2]);
            ht.put("translate", prefix);
            return copyOctet(ht);
        } catch (Exception ex) {
            if (JDLog.isError(2))
                JDLog.error(2, ex);
            return null;
        }
    }

    /**
     * Looks up the writer for the session and report set, then converts the CSS it publishes for
     * the named report into characters. Any failure is logged and gives null.
     */
    public char[] publishRptCss(String runtimeId) throws IOException {
        try {
            String[] params = parseRuntimeID(runtimeId);
            DHTMLWriter dw = getDHTMLWriter(params[0], params[1]);
            return new String(dw.publishCss(params[0], params[1], params[2])).toCharArray();
        } catch (Exception ex) {
            if (JDLog.isError(2))
                JDLog.error(2, ex);
            return null;
        }
    }

    /**
     * An exception here is logged and nothing more is written. This includes a null array from
     * publishRptCss, which makes write throw.
     */
    public void publishRptCss(String runtimeId, PrintWriter out) throws IOException {
        try {
            out.write(publishRptCss(runtimeId));
        } catch (Exception ex) {
            if (JDLog.isError(2))
                JDLog.error(2, ex);
        }
    }

    /**
     * Builds a fresh toolkit for each call. Exceptions from producing the main page propagate
     * unchanged.
     */
    public char[] mainPage(String sessionId) throws IOException, RptServerException {
        DHTMLToolkit dt = getDHTMLToolkit();
        StringBuffer sb = dt.getMainPage(sessionId);
        return sb.toString().toCharArray();
    }

    public void mainPage(String sessionId, PrintWriter out) throws IOException, RptServerException {
        out.write(mainPage(sessionId));
    }

    /**
     * Both factories create a new DHTMLToolkitImpl bound to this service on every call. Nothing is
     * cached, so state set on one toolkit instance is not seen by the next.
     */
    public DHTMLToolkit getDHTMLToolkit() {
        return new DHTMLToolkitImpl((DHTMLClientService) this);
    }

    public DHTMLToolkitImpl getDHTMLToolkitImpl() {
        return new DHTMLToolkitImpl((DHTMLClientService) this);
    }

    /**
     * Produces the interim page shown while a report opens. A non-null "cancel" parameter
     * short-circuits to a small cancellation notice. Otherwise a new report set id is created and
     * embedded in a page that re-requests the current URL with that id and, after a delay, offers
     * a cancel link.
     */
    public char[] welcomePage(String sessionId, Hashtable params) throws IOException, RptServerException {
        DHTMLToolkitImpl dt = getDHTMLToolkitImpl();
        // The toolkit must be initialised with the session before its session id, title and image
        // path are read further down.
        dt.init(sessionId);
        String rptSetId = (String) params.get("cancel");

        StringBuffer sb = new StringBuffer();

        // Any value of "cancel", even an empty string, takes this branch; the value itself is not
        // used in the notice.
        if (rptSetId != null) {
            sb.append(
                "<STYLE type=\"text/css\">.style4 {font-size: 18px; color: #FF6600; font-family: Verdana, Arial, Helvetica, sans-serif;}</STYLE>");
            sb.append(
                "<TABLE height='50%' width='100%' border='0'><TR><TD class='style4' align='center'>Processing report has been canceled.</TD></TR></TABLE>");
            return sb.toString().toCharArray();
        }
        // The id is allocated once here, so the reload URL and the cancel link both carry the same
        // report set id.
        rptSetId = createReportSetId();

        // Boolean.valueOf yields true only for "true" in any letter case, so an absent flag means
        // false and no test registration happens.
        boolean forTestLoadRunner = Boolean.valueOf((String) params.get("forTestLoadRunner")).booleanValue();
        if (forTestLoadRunner) {
            DHTMLUtil.setRptSetIdForTest((String) params.get("sessionid"), rptSetId);
        }

        // NLS settings are passed on to the report request
        boolean enable_nls = Boolean.valueOf((String)params.get("jrs.enable_nls")).booleanValue();
        StringBuffer strParams = new StringBuffer();
        // jrs.enable_nls is always sent; language and country follow only when it is true,
        // URL-encoded as UTF-8. For example, "en" and "US" give
        // "&jrs.enable_nls=true&jrs.rpt_language=en&jrs.rpt_country=US". An absent value is
        // encoded as the text "null" through String.valueOf.
        strParams.append('&').append("jrs.enable_nls").append('=').append(String.valueOf(enable_nls));
        if(enable_nls)
        {
            strParams.append('&').append("jrs.rpt_language").append('=').append(URLEncoder.encode(String.valueOf(params.get("jrs.rpt_language")), "UTF-8"));
            strParams.append('&').append("jrs.rpt_country").append('=').append(URLEncoder.encode(String.valueOf(params.get("jrs.rpt_country")), "UTF-8"));
        }

        sb.append("<html>\n");
        sb.append("<head>\n");
        // The title comes from the config for the session id the toolkit was initialised with.
        sb.append("<title>" + dt.getDhtmlConfig().getTitle(dt.getSessionID()) + "</title>\n");
        sb.append("<style type='text/css'>\n");
        sb.append("  .unnamed1 { font-family: Tahoma, Verdana, Times New Roman, Arial; font-size: 0.8em;}\n");
        sb.append("  .unnamed2 { font-family: Tahoma, Verdana, Times New Roman, Arial; font-size: 12px; width: 80px;}\n");
        sb.append("</style>\n");
        sb.append("<script>\n");
        // Both images are preloaded in the head so the body script can insert them as soon as it
        // runs.
        sb.append("  var img_E = new Image();\n");
        sb.append("  img_E.src =\"" + dt.getDhtmlimagepath() + "welcome.gif\";\n");
        sb.append("  var img_W = new Image();\n");
        sb.append("  img_W.src =\"" + dt.getDhtmlimagepath() + "waiting.gif\";\n");
        sb.append("  function cancelOP()\n");
        sb.append("  {\n");
        // The cancel link carries the report set id and the same NLS suffix to cancelreport.jsp.
        sb.append("      location.href=\"cancelreport.jsp?cancel=" + rptSetId + strParams + "\";\n");
        sb.append("  }\n");
        sb.append("</script>\n");
        sb.append("</head>\n");

        sb.append("<body bgcolor=\"white\" >\n");
        sb.append("<table border=\"0\" width=\"\" height=\"100%\" align=\"center\">\n");
        sb.append("<tr>\n");
        sb.append("<td>\n");
        // The wait panel starts hidden and the logo starts visible; the timer set at the end of
        // the page swaps them.
        sb.append("<div id=\"jro_wait\" style=\"position:relative;display:none\">\n");
        sb.append("<table border=\"0\" align=\"center\" cellpadding=\"5\" cellspacing=\"0\" style=\"font-size: 12px; line-height:130%;\">\n");
        sb.append("<tr><td id=\"jro_waitImg\"></td><td>Processing report...<br>    Please wait or <a href=\"javascript:cancelOP()\">click here</a> to cancel report processing.</td></tr>\n");
        sb.append("</table>\n");
        sb.append("</div>\n");
        sb.append("<div id=\"jro_logo\" style=\"position:relative;left:0px;top:0px;display:block;\"></div>\n");
        sb.append("</td>\n");
        sb.append("</tr>\n");
        sb.append("</table>\n");
        sb.append("<script language=JavaScript>\n");
        sb.append("  var img_Eobj = document.createElement(\"IMG\");\n");
        sb.append("  img_Eobj.src = img_E.src;\n");
        sb.append("  document.getElementById('jro_logo').appendChild(img_Eobj);\n");
        sb.append("  img_Eobj = document.createElement(\"IMG\");\n");
        sb.append("  img_Eobj.src = img_W.src;\n");
        sb.append("  img_Eobj.width=40;\n");
        sb.append("  img_Eobj.height=40;\n");
        sb.append("  document.getElementById('jro_waitImg').appendChild(img_Eobj);\n");
        // Appends "&rptsetid=<id>" plus the NLS suffix to the current URL with '&', so the page
        // relies on that URL already having a query string.
        sb.append("  location.href=document.URL+\"&rptsetid=" + rptSetId + strParams + "\";\n");

        // After 2000 ms the logo is hidden and the wait panel with its cancel link is shown, so a
        // response arriving sooner never shows the panel.
        sb.append(
            "  window.setTimeout(\""
                + "document.getElementById('jro_logo').style.display='none';document.getElementById('jro_wait').style.display='block';\""
                + ",2000);\n");
        sb.append("</script>\n");
        sb.append("</body>\n");
        sb.append("</html>\n");
        return sb.toString().toCharArray();
    }

    /**
     * Writes exactly the characters built by welcomePage(sessionId, params).
     */
    public void welcomePage(String sessionId, PrintWriter out, Hashtable params) throws IOException, RptServerException {
        out.write(welcomePage(sessionId, params));
    }

    /**
     * getOP runs outside the try, so its exceptions reach the caller, while failures in
     * actLogic.dispatch are only logged. The result is always null and sessionId is not consulted.
     */
    public Vector dispatch(String sessionId, Hashtable params) throws RptServerException, IOException {
        DHTMLAssembler.getOP(params);
        try {
            actLogic.dispatch(params);
        } catch (Exception ex) {
            if (JDLog.isError(2))
                JDLog.error(2, ex);
        }
        return null;
    }

    /**
     * Same dispatch, but it returns the operation code read from params even when dispatch failed.
     * The stream argument is not written here.
     */
    public int dispatch(String sessionId, OutputStream os, Hashtable params)
        throws RptServerException, IOException {
        int op = DHTMLAssembler.getOP(params);
        try {
            actLogic.dispatch(params);
        } catch (Exception ex) {
            if (JDLog.isError(2))
                JDLog.error(2, ex);
        }
        return op;
    }

    /**
     * Only delegates to the base-class cleanup.
     */
    public void destroy() {
        super.destroy();
    }

    public void setDebug(boolean enabled) {
        if (JDLog.isError(3))
            JDLog.error(3, 3910069);
    }

    /**
     * Global toggles store the boolean as the string "true" or "false" in reservedPreference. The
     * matching is* method reads the application preference with the same key and compares
     * case-insensitively, so only "true" counts as on.
     */
    public void setUserbarEnabled(boolean enabled) {
        reservedPreference.put("dhtml.userbar", String.valueOf(enabled));
    }

    public boolean isUserbarEnabled() {
        return super.getAppPrefrenceValue("dhtml.userbar").equalsIgnoreCase("true");
    }

    /**
     * Per-report toggles address the config by session id and report set id from the runtime id;
     * the report name part is not passed.
     */
    public void setUserbarEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_UserInfoBar", enabled);
    }

    /**
     * Reads the same feature_UserInfoBar entry that setUserbarEnabled(runtimeId, ...) writes.
     */
    public boolean isUserbarEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_UserInfoBar");
    }

    /**
     * TOC toggle; its global key is "dhtml.toc" and its per-report feature key is feature_TOCTree.
     */
    public void setTocEnabled(boolean enabled) {
        reservedPreference.put("dhtml.toc", String.valueOf(enabled));
    }

    public boolean isTocEnabled() {
        return super.getAppPrefrenceValue("dhtml.toc").equalsIgnoreCase("true");
    }

    public void setTocEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_TOCTree", enabled);
    }

    public boolean isTocEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_TOCTree");
    }

    public void setFilterEnabled(boolean enabled) {
        reservedPreference.put("dhtml.filter", String.valueOf(enabled));
    }

    /**
     * feature_Filter is also written and read by the advance-user methods, so changing either one
     * changes what both report.
     */
    public void setFilterEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Filter", enabled);
    }

    public boolean isFilterEnabled() {
        return super.getAppPrefrenceValue("dhtml.filter").equalsIgnoreCase("true");
    }

    public boolean isFilterEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Filter");
    }

    public void setSortEnabled(boolean enabled) {
        reservedPreference.put("dhtml.sort", String.valueOf(enabled));
    }

    public void setSortEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Sort", enabled);
    }

    public boolean isSortEnabled() {
        return super.getAppPrefrenceValue("dhtml.sort").equalsIgnoreCase("true");
    }

    public boolean isSortEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Sort");
    }

    /**
     * Save toggle; it is separate from the save-result and export toggles, which share keys with
     * each other.
     */
    public void setSaveEnabled(boolean enabled) {
        reservedPreference.put("dhtml.save", String.valueOf(enabled));
    }

    public void setSaveEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Save", enabled);
    }

    public boolean isSaveEnabled() {
        return super.getAppPrefrenceValue("dhtml.save").equalsIgnoreCase("true");
    }

    public boolean isSaveEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Save");
    }

    /**
     * The "dhtml.saveresult" key is also written by setExportEnabled, so the two global flags are
     * one setting.
     */
    public void setSaveResultEnabled(boolean enabled) {
        reservedPreference.put("dhtml.saveresult", String.valueOf(enabled));
    }

    public void setSaveResultEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_SaveResult", enabled);
    }

    public boolean isSaveResultEnabled() {
        return super.getAppPrefrenceValue("dhtml.saveresult").equalsIgnoreCase("true");
    }

    public boolean isSaveResultEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_SaveResult");
    }

    /**
     * Shares the "dhtml.saveresult" key with setSaveResultEnabled; the last call to either decides
     * the value.
     */
    public void setExportEnabled(boolean enabled) {
        reservedPreference.put("dhtml.saveresult", String.valueOf(enabled));
    }

    /**
     * Writes feature_SaveResult, the same per-report entry as setSaveResultEnabled(runtimeId,
     * ...).
     */
    public void setExportEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_SaveResult", enabled);
    }

    public boolean isExportEnabled() {
        return super.getAppPrefrenceValue("dhtml.saveresult").equalsIgnoreCase("true");
    }

    /**
     * Reads feature_SaveResult, so it answers the same as isSaveResultEnabled(runtimeId).
     */
    public boolean isExportEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_SaveResult");
    }

    public void setPrintEnabled(boolean enabled) {
        reservedPreference.put("dhtml.print", String.valueOf(enabled));
    }

    public void setPrintEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Print", enabled);
    }

    public boolean isPrintEnabled() {
        return super.getAppPrefrenceValue("dhtml.print").equalsIgnoreCase("true");
    }

    public boolean isPrintEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Print");
    }

    public void setSearchEnabled(boolean enabled) {
        reservedPreference.put("dhtml.search", String.valueOf(enabled));
    }

    public void setSearchEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Search", enabled);
    }

    public boolean isSearchEnabled() {
        return super.getAppPrefrenceValue("dhtml.search").equalsIgnoreCase("true");
    }

    public boolean isSearchEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Search");
    }

    public void setStyleEnabled(boolean enabled) {
        reservedPreference.put("dhtml.style", String.valueOf(enabled));
    }

    public void setStyleEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Style", enabled);
    }

    public boolean isStyleEnabled() {
        return super.getAppPrefrenceValue("dhtml.style").equalsIgnoreCase("true");
    }

    public boolean isStyleEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Style");
    }

    public void setZoomEnabled(boolean enabled) {
        reservedPreference.put("dhtml.zoom", String.valueOf(enabled));
    }

    public void setZoomEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Zoom", enabled);
    }

    public boolean isZoomEnabled() {
        return super.getAppPrefrenceValue("dhtml.zoom").equalsIgnoreCase("true");
    }

    public boolean isZoomEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Zoom");
    }

    public void setSkinEnabled(boolean enabled) {
        reservedPreference.put("dhtml.skin", String.valueOf(enabled));
    }

    public void setSkinEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Skin", enabled);
    }

    public boolean isSkinEnabled() {
        return super.getAppPrefrenceValue("dhtml.skin").equalsIgnoreCase("true");
    }

    public boolean isSkinEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Skin");
    }

    public void setPopupMenuEnabled(boolean enabled) {
        reservedPreference.put("dhtml.popup", String.valueOf(enabled));
    }

    public void setPopupMenuEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_PopupMenu", enabled);
    }

    public boolean isPopupMenuEnabled() {
        return super.getAppPrefrenceValue("dhtml.popup").equalsIgnoreCase("true");
    }

    public boolean isPopupMenuEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_PopupMenu");
    }

    public void setDrillEnabled(boolean enabled) {
        reservedPreference.put("dhtml.drill", String.valueOf(enabled));
    }

    public void setDrillEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Drill", enabled);
    }

    public boolean isDrillEnabled() {
        return super.getAppPrefrenceValue("dhtml.drill").equalsIgnoreCase("true");
    }

    public boolean isDrillEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Drill");
    }

    /**
     * "dhtml.refresh" is also written by setAutoRefresh and read by getAutoRefresh.
     */
    public void setRefreshEnabled(boolean enabled) {
        reservedPreference.put("dhtml.refresh", String.valueOf(enabled));
    }

    /**
     * feature_Refresh is shared with setUserAutoRefresh and getUserAutoRefresh.
     */
    public void setRefreshEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Refresh", enabled);
    }

    public boolean isRefreshEnabled() {
        return super.getAppPrefrenceValue("dhtml.refresh").equalsIgnoreCase("true");
    }

    public boolean isRefreshEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Refresh");
    }

    public void setResetEnabled(boolean enabled) {
        reservedPreference.put("dhtml.reset", String.valueOf(enabled));
    }

    public void setResetEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Reset", enabled);
    }

    public boolean isResetEnabled() {
        return super.getAppPrefrenceValue("dhtml.reset").equalsIgnoreCase("true");
    }

    public boolean isResetEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Reset");
    }

    /**
     * Undo/redo toggle; the global key is "dhtml.unredo" and the per-report feature key is
     * feature_UndoRedo.
     */
    public void setUnredoEnabled(boolean enabled) {
        reservedPreference.put("dhtml.unredo", String.valueOf(enabled));
    }

    public void setUnredoEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_UndoRedo", enabled);
    }

    public boolean isUnredoEnabled() {
        return super.getAppPrefrenceValue("dhtml.unredo").equalsIgnoreCase("true");
    }

    public boolean isUnredoEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_UndoRedo");
    }

    public void setNavEnabled(boolean enabled) {
        reservedPreference.put("dhtml.nav", String.valueOf(enabled));
    }

    /**
     * feature_Navigation is also written by setNavibarVisible.
     */
    public void setNavEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Navigation", enabled);
    }

    public boolean isNavEnabled() {
        return super.getAppPrefrenceValue("dhtml.nav").equalsIgnoreCase("true");
    }

    public boolean isNavEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Navigation");
    }

    public void setCreateEnabled(boolean enabled) {
        reservedPreference.put("dhtml.create", String.valueOf(enabled));
    }

    /**
     * The create toggle maps to the per-report key feature_New.
     */
    public void setCreateEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_New", enabled);
    }

    public boolean isCreateEnabled() {
        return super.getAppPrefrenceValue("dhtml.create").equalsIgnoreCase("true");
    }

    public boolean isCreateEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_New");
    }

    public void setMenuEnabled(boolean enabled) {
        reservedPreference.put("dhtml.menu", String.valueOf(enabled));
    }

    public void setMenuEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Menu", enabled);
    }

    public boolean isMenuEnabled() {
        return super.getAppPrefrenceValue("dhtml.menu").equalsIgnoreCase("true");
    }

    public boolean isMenuEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Menu");
    }

    public void setToolbarEnabled(boolean enabled) {
        reservedPreference.put("dhtml.toolbar", String.valueOf(enabled));
    }

    public void setToolbarEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_ToolBar", enabled);
    }

    public boolean isToolbarEnabled() {
        return super.getAppPrefrenceValue("dhtml.toolbar").equalsIgnoreCase("true");
    }

    public boolean isToolbarEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_ToolBar");
    }

    public void setAdvanceUserEnabled(boolean enabled) {
        reservedPreference.put("dhtml.advanceuser", String.valueOf(enabled));
    }

    /**
     * Writes feature_Filter, the same per-report key used by setFilterEnabled.
     */
    public void setAdvanceUserEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Filter", enabled);
    }

    public boolean isAdvanceUserEnabled() {
        return super.getAppPrefrenceValue("dhtml.advanceuser").equalsIgnoreCase("true");
    }

    /**
     * Answers from feature_Filter, so it matches isFilterEnabled(runtimeId).
     */
    public boolean isAdvanceUserEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Filter");
    }

    /**
     * Group-by-name visibility is stored like the feature toggles: a preference string globally
     * and a feature flag per report.
     */
    public void setTocGroupbyNameVisible(boolean visible) {
        reservedPreference.put("dhtml.toc.groupbyname", String.valueOf(visible));
    }

    public void setTocGroupbyNameVisible(String runtimeId, boolean visible) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_showgroupbyname", visible);
    }

    public boolean isTocGroupbyNameVisible() {
        return super.getAppPrefrenceValue("dhtml.toc.groupbyname").equalsIgnoreCase("true");
    }

    public boolean isTocGroupbyNameVisible(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_showgroupbyname");
    }

    /**
     * Component visibility lives in the config's component table, which is separate from the
     * feature flags even for matching parts such as the TOC.
     */
    public void setTocVisible(String runtimeId, boolean visible) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setComponentVisible(params[0], params[1], "component_TOCTree", visible);
    }

    public boolean isTocVisible(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isComponentVisible(params[0], params[1], "component_TOCTree");
    }

    public void setToolbarVisible(String runtimeId, boolean visible) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setComponentVisible(params[0], params[1], "component_ToolBar", visible);
    }

    public boolean isToolbarVisible(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isComponentVisible(params[0], params[1], "component_ToolBar");
    }

    public void setUserbarVisible(String runtimeId, boolean visible) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setComponentVisible(params[0], params[1], "component_UserInfoBar ", visible);
    }

    public boolean isUserbarVisible(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isComponentVisible(params[0], params[1], "component_UserInfoBar ");
    }

    public void setMainMenuVisible(String runtimeId, boolean visible) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setComponentVisible(params[0], params[1], "component_MainMenu", visible);
    }

    public boolean isMainMenuVisible(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isComponentVisible(params[0], params[1], "component_MainMenu");
    }

    /**
     * Visibility of the navigation bar is recorded as the feature_Navigation flag, the same entry
     * setNavEnabled writes.
     */
    public void setNavibarVisible(String runtimeId, boolean visible) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);

        config.setFeatureEnabled(
            params[0],
            params[1],
            "feature_Navigation",
            visible);
    }

    /**
     * Answers from the toolbar contents rather than from the feature_Navigation flag that
     * setNavibarVisible writes. It collects item ids across toolbars 0, 1 and 2 and checks for ids
     * "2" through "6".
     */
    public boolean isNavibarVisible(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        Vector v;
        // Number of toolbars scanned, indices 0 to 2.
        int vs = 3;
        Set sTool = new TreeSet();
        sTool.clear();
        // collect the ids of all toolbar items
        for (int i = 0; i < vs; i++) {
            v = null;
            try {
                // Unlike the feature methods, this lookup also needs the report name, params[2]. A
                // toolbar whose lookup throws or returns null counts as empty.
                v = config.getToolbar(params[0], params[1], params[2], i);
            } catch (Exception e) {
                v = null;
            }
            for (int j = 0; v != null && j < v.size(); j++) {
                // Each toolbar entry is a String[] whose first element is the item id; a TreeSet
                // removes duplicates across toolbars.
                String[] items = (String[]) v.get(j);
                sTool.add(items[0]);
            }
        }

        // the navigation bar is visible if any navigation item is on a toolbar
        return sTool.contains(String.valueOf(2))
            || sTool.contains(String.valueOf(3))
            || sTool.contains(String.valueOf(4))
            || sTool.contains(String.valueOf(5))
            || sTool.contains(String.valueOf(6));
    }

    /**
     * Changes the field on the session object directly, so the new interval applies to every
     * report of that session.
     */
    public void setRefreshInterval(String runtimeId, int sec) throws IOException {
        DHTMLSession session = this.getDHTMLSession(parseRuntimeID(runtimeId)[0]);
        session.autoRefreshInterval = sec;
    }

    public int getRefreshInterval(String runtimeId) {
        DHTMLSession session = this.getDHTMLSession(parseRuntimeID(runtimeId)[0]);
        return session.autoRefreshInterval;
    }

    /**
     * Reads whether the session saves locally from its isLocal field.
     */
    public boolean isLocalSave(String runtimeId) {
        DHTMLSession session = this.getDHTMLSession(parseRuntimeID(runtimeId)[0]);
        return session.isLocal;
    }

    /**
     * Keeps everything from the last separator on, separator included: "/data/sets/a.rst" gives
     * "/a.rst" where '/' is the separator. A path with no separator makes substring throw, because
     * lastIndexOf returns -1.
     */
    public String getRstFileName(String runtimeId) {
        String[] params = parseRuntimeID(runtimeId);
        String sURL, sFull;
        sFull = getDHTMLRptSet(params[0], params[1]).getRptSetFullPath();
        sURL = sFull.substring(sFull.lastIndexOf(File.separator), sFull.length());
        return sURL;
    }

    /**
     * Reads the whole report-set file into memory. Returns null when the report set or its path is
     * missing, or when the file is empty.
     */
    public byte[] copyRstFile(String runtimeId) throws IOException {
        byte[] bb = null;

        String[] params = parseRuntimeID(runtimeId);
        DHTMLRptSet drs = getDHTMLRptSet(params[0], params[1]);

        if (drs != null && drs.getRptSetFullPath() != null) {
            FileInputStream fis = new FileInputStream(drs.getRptSetFullPath());
            int iCounter = 0;

            // This array is only a read buffer. For a 10000-byte file the loop reads 8192 and then
            // 1808 bytes, iCounter reaches 10000, and bb is replaced by the 10000-byte result.
            bb = new byte[8192];

            int n;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((n = fis.read(bb)) != -1) {
                bos.write(bb, 0, n);
                iCounter += n;
            }

            // An empty file yields null rather than a zero-length array, and the raw buffer must
            // not be returned, so bb is cleared.
            if (iCounter == 0) {
                fis.close();
                fis = null;
                bb = null;
            } else {
                bb = bos.toByteArray();
            }

            if (fis != null)
                fis.close();
            fis = null;
        }

        return bb;
    }

    /**
     * Returns true when any of the listed names occurs in the string. The checks are
     * case-sensitive substring tests, and a null userAgent throws NullPointerException.
     */
    public boolean isSupport(String userAgent) {
        boolean isSupport = false;
        if(userAgent.indexOf("Opera") >= 0){
            isSupport = true;
        }
        if(userAgent.indexOf("Netscape") >= 0){
            isSupport = true;
        }
        if(userAgent.indexOf("Firefox") >= 0){
            isSupport = true;
        }
        if(userAgent.indexOf("MSIE") >= 0){
            isSupport = true;
        }
        if(userAgent.indexOf("Mozilla") >= 0){
            isSupport = true;
        }
        return isSupport;
    }
    
    /**
     * The checks run in a fixed order and each match overwrites the last, so the last matching
     * name wins. For example, a string containing both "MSIE" and "Mozilla" ends with 2. A string
     * matching none keeps the previous value.
     */
    public void setUserAgent(String agent){
        if(agent.indexOf("Opera") >= 0){
            this.userAgentType = 4;
        }
        if(agent.indexOf("Netscape") >= 0){
            this.userAgentType = 1;
        }
        if(agent.indexOf("Firefox") >= 0){
            this.userAgentType = 3;
        }
        if(agent.indexOf("MSIE") >= 0){
            this.userAgentType = 0;
        }
        if(agent.indexOf("Mozilla") >= 0){
            this.userAgentType = 2;
        }
    }

    /**
     * mainpage is a base-class field.
     */
    public void setMainPage(String mainpage) {
        this.mainpage = mainpage;
    }

    public void setIgnoreServerSetting(boolean flag) {
        super.setIgnoreServerSetting(flag);
    }

    public boolean isIgnoreServerSetting() {
        return super.isIgnoreServerSetting();
    }

    /**
     * The config is queried with the full runtime id rather than with its parsed parts.
     */
    public String getUserEncoding(String runtimeId) {
        DHTMLConfig dhtmlConfig = getDHTMLConfig();
        parseRuntimeID(runtimeId);

        return dhtmlConfig.getUserEncoding(runtimeId);
    }

    /**
     * Counts the report sets held by the session; a null or empty table gives 0.
     */
    public int getOpenedReports(String sessionid) {
        DHTMLSession dss = getDHTMLSession(sessionid);
        Hashtable hSets = dss.getDHTMLRptSets();

        if (hSets != null && hSets.size() > 0)
            return hSets.size();
        else
            return 0;
    }

    /**
     * Returns the i-th key of the session's report-set table in the table's enumeration order. It
     * returns null when i is at or beyond the size, and also when i is negative, since no count
     * then matches. Index positions stay meaningful only while the table is unchanged.
     */
    public String getReportName(String sessionid, int i) {
        DHTMLSession dss = getDHTMLSession(sessionid);
        Hashtable hSets = dss.getDHTMLRptSets();
        int iCount = 0;

        if (hSets != null && hSets.size() > i) {
            Enumeration msets = hSets.keys();
            String keys = null;

            while (msets != null && msets.hasMoreElements()) {
                keys = (String) msets.nextElement();

                // The post-increment compares before counting, so i = 0 returns the first key
                // enumerated.
                if (iCount++ == i)
                    return keys;
            }
        }

        return null;
    }

    /**
     * Logs like setJS_CSSPath and always answers false, as do isLastDetail and isDetailReport.
     */
    public boolean isFirstDetail(String runtimeId) {
        if (JDLog.isError(3))
            JDLog.error(3, 3910069);
        return false;
    }

    public boolean isLastDetail(String runtimeId) {
        if (JDLog.isError(3))
            JDLog.error(3, 3910069);
        return false;
    }

    public boolean isDetailReport(String runtimeId) {
        if (JDLog.isError(3))
            JDLog.error(3, 3910069);
        return false;
    }

    public void setUserAutoRefresh(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        config.setFeatureEnabled(params[0], params[1], "feature_Refresh", enabled);
    }

    /**
     * Reads the same feature_Refresh entry as isRefreshEnabled(runtimeId).
     */
    public boolean getUserAutoRefresh(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        return config.isFeatureEnabled(params[0], params[1], "feature_Refresh");
    }

    public void setAutoRefresh(boolean autoRefresh) {
        reservedPreference.put("dhtml.refresh", String.valueOf(autoRefresh));
    }

    /**
     * Reads the same "dhtml.refresh" preference as isRefreshEnabled().
     */
    public boolean getAutoRefresh() {
        return super.getAppPrefrenceValue("dhtml.refresh").equalsIgnoreCase("true");
    }

    public void setContextPath(String path) {
        super.setContextPath(path);
    }

    /**
     * Opens a report for the session and returns its report name. It returns null when the open
     * produced no session id or when anything throws; every exception is logged. The catalog and
     * report names from params are resolved to real paths for the session's user through the
     * resource manager before opening.
     */
    public String initMainPage(String sessionId, Hashtable params)
        throws IOException, RptServerException {
        try {
            String reportName = (String) params.get("report_name");
            String catName = (String) params.get("catalog_name");

            HttpRptServer httpRSTProdImpl = DHTMLHttpUtil.getHttpRptServer(null);

            String userID = super.getUserName(sessionId);

            String catPath =
                httpRSTProdImpl.getResourceManager().getPathInfo(userID, catName).getRealPath();
            String reportPath =
                httpRSTProdImpl.getResourceManager().getPathInfo(userID, reportName).getRealPath();

            // An old-format report is converted first, and the path of the converted report is
            // what gets opened.
            if (isOldReport(reportPath)) {
                reportPath = convertingOldReport(catPath, reportPath);
            }

            // "report_name" keeps the name as given, while "rpt_set_name" carries the resolved
            // real path.
            params.put("report_name", reportName);
            params.put("rpt_set_name", reportPath);

            // Catalog entries are added only for names not ending in ".clx", checked after
            // trimming and lower-casing, and only when the catalog resolved to a path.
            if (reportName != null
                && !reportName.trim().toLowerCase().endsWith(".clx")
                && catPath != null) {
                params.put("catalog_name", catName);
                params.put("cat_name", catPath);
            }

            // Forces single-threaded processing for this open request.
            params.put("single_thread", "true");

            // split "name=value&name=value" run parameters into properties
            Properties pts = new Properties();
            // Each "&"-separated piece is split at its first '='. For example, "a=1&b=x=y&c" gives
            // a=1 and b="x=y", while "c" and empty pieces are skipped. Keys and values are not
            // URL-decoded. The appended "&" makes the last piece end like the others, so the loop
            // needs no special case.
            String param_properties = (String) params.get("run_report_Params");
            if (param_properties != null) {
                String param_properties_temp = param_properties.trim();
                param_properties_temp += "&";

                int firstIndex = 0;
                int endIndex = param_properties_temp.indexOf("&", firstIndex);
                while (endIndex != -1) {
                    String properties = param_properties_temp.substring(firstIndex, endIndex);
                    firstIndex = endIndex + 1;
                    endIndex = param_properties_temp.indexOf("&", firstIndex);
                    if (properties != null && properties.indexOf("=") != -1) {
                        pts.setProperty(
                            properties.substring(0, properties.indexOf("=")),
                            properties.substring(properties.indexOf("=") + 1));
                    }
                }
            }
            params.put("param_properties", pts);

            params.put("sessionid", sessionId);
            params.put("username", userID);
            String rptSetId = createReportSetId();

            // Same load-test hook as welcomePage, registered under the session id just stored in
            // params.
            boolean forTestLoadRunner = Boolean.valueOf((String) params.get("forTestLoadRunner")).booleanValue();
            if (forTestLoadRunner) {
                DHTMLUtil.setRptSetIdForTest((String) params.get("sessionid"), rptSetId);
            }

            params.put("rpt_set_id", rptSetId);
            // Receives the fully prepared params, including the new rpt_set_id. A non-empty
            // "sessionid" in the returned map is what counts as a successful open.
            Map newParams = OpenAndGetReportInfo(params);

            String remoteID = "";

            String ssessionId = (String) newParams.get("sessionid");
            if (ssessionId != null && !ssessionId.equals("")) {
                remoteID += ssessionId + "-";
                remoteID += ((String) newParams.get("rptsetid")) + "-";
                remoteID += (String) newParams.get("rptname");
                return (String) newParams.get("rptname");
            }
        } catch (Exception ex) {
            if (JDLog.isError(2))
                JDLog.error(2, ex);
        }

        return null;
    }

    /**
     * Full server-side path of the report-set file, taken from the session's report set.
     */
    public String getRSTRemoteFullPath(String runtimeId) {
        String[] params = parseRuntimeID(runtimeId);

        return getDHTMLRptSet(params[0], params[1]).getRptSetFullPath();
    }

    public void setFrameEnabled(boolean enabled) {
        reservedPreference.put("dhtml.frame", String.valueOf(enabled));
    }

    /**
     * The value goes to setIsNoFrame, and isFrameEnabled(runtimeId) returns isNoFrame, so both
     * directions use the same config entry.
     */
    public void setFrameEnabled(String runtimeId, boolean enabled) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);

        config.setIsNoFrame(params[0], params[1], enabled);
    }

    public boolean isFrameEnabled() {
        return super.getAppPrefrenceValue("dhtml.frame").equalsIgnoreCase("true");
    }

    public boolean isFrameEnabled(String runtimeId) {
        DHTMLConfig config = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);

        return config.isNoFrame(params[0], params[1]);
    }

    public void setErrorPage(String errorPage) {
        DHTMLConfig cfg = getDHTMLConfig();
        cfg.setErrorPage(errorPage);
    }

    /**
     * Wraps the single id in a one-element array for the config's batch form; all three runtime-id
     * parts are used.
     */
    public void customizeToolbar(String runtimeId, int toolbarId, boolean visible) {
        DHTMLConfig cfg = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);
        int[] toolbarIds = new int[] { toolbarId };

        cfg.customizeToolbar(params[0], params[1], params[2], toolbarIds, visible);
    }

    /**
     * Caps how many report sets the session may hold open, through the session object.
     */
    public void setReportNum(String sessionId, int iNum) {
        DHTMLSession dss = getDHTMLSession(sessionId);
        dss.setMAX_OpenRptSetNum(iNum);
    }

    public void closeDHTMLReport(String sessionId, String rptSetId)
        throws RptServerException, IOException {
        super.closeReportSet(sessionId, rptSetId);
    }

    /**
     * Stores the timeout directly on the report-set object found through the session; the config
     * fetched above plays no part.
     */
    public void setReportTimeout(String runtimeId, int timeout) {
        DHTMLConfig cfg = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);

        DHTMLSession dss = super.getDHTMLSession(params[0]);
        DHTMLRptSet drptSet = dss.getDHTMLRptSet(params[1]);
        drptSet.reportSetTimeOut = timeout;
    }

    public int getReportTimeout(String runtimeId) {
        DHTMLConfig cfg = getDHTMLConfig();
        String[] params = parseRuntimeID(runtimeId);

        DHTMLSession dss = super.getDHTMLSession(params[0]);
        DHTMLRptSet drptSet = dss.getDHTMLRptSet(params[1]);

        return drptSet.reportSetTimeOut;
    }

    /**
     * Lists the session's report set ids in the table's enumeration order, as a new list the
     * caller may modify.
     */
    public List getReportsId(String sessionId) {
        DHTMLSession dss = super.getDHTMLSession(sessionId);
        Hashtable hSets = dss.getDHTMLRptSets();

        Enumeration keys = hSets.keys();

        List list = new ArrayList();

        while (hSets != null && keys.hasMoreElements())
            list.add((String) keys.nextElement());

        return list;
    }

    public List getRuntimesId(String sessionId) {
        return getReportsId(sessionId);
    }

    /**
     * Matches catalog and report-set names exactly and case-sensitively; both arguments must be
     * non-null or equals throws. Each entry is the session id directly followed by the report set
     * id, with no separator.
     */
    public List getRuntimesId(String sessionId, String catalogName, String reportName) {
        List list = new ArrayList();

        DHTMLSession dss = super.getDHTMLSession(sessionId);
        Hashtable hSets = dss.getDHTMLRptSets();

        Enumeration keys = hSets.keys();
        String rptSetId;
        DHTMLRptSet rptSet;

        while (hSets != null && keys.hasMoreElements()) {
            rptSetId = (String) keys.nextElement();
            rptSet = dss.getDHTMLRptSet(rptSetId);

            if (catalogName.equals(rptSet.getCatalogName())
                && reportName.equals(rptSet.getReportSetName()))
                list.add(sessionId + rptSet.getRptSetId());
        }

        return list;
    }

    public void setApplyToOpenedReports(String runtimeId, boolean applyToOpenedReports) {
        if (JDLog.isError(3))
            JDLog.error(3, 3910069);
    }

    /**
     * Keeps the session id, allocates a new report set id and builds a runtime id with an empty
     * report name. The array returned by parseRuntimeID is modified in place.
     */
    public String getNewOpenedRuntimeId(String runtimeId) {
        String[] params = parseRuntimeID(runtimeId);

        if (params != null && params[0] != null) {
            params[1] = createReportSetId();
            return DHTMLUtil.buildRuntimeID(params[0], params[1], "");
        } else {
            return null;
        }
    }

    /**
     * The display-name sort settings go through the factory's client service rather than this
     * instance, and are keyed by session id only.
     */
    public void setDisplayNameSortEnabled(String runtimeId, boolean enabled) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        String[] params = parseRuntimeID(runtimeId);

        dhtmls.getDHTMLConfig().setDisplayNameSortEnabled(params[0], enabled);
    }

    public boolean isDisplayNameSortEnabled(String runtimeId) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        String[] params = parseRuntimeID(runtimeId);

        return dhtmls.getDHTMLConfig().isDisplayNameSortEnabled(params[0]);
    }

    public void setSortDisplayNameSortType(String runtimeId, int dispNameSortType) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        String[] params = parseRuntimeID(runtimeId);

        dhtmls.getDHTMLConfig().setSortDisplayNameSortType(params[0], dispNameSortType);
    }

    public int getSortDisplayNameSortType(String runtimeId) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        String[] params = parseRuntimeID(runtimeId);

        return dhtmls.getDHTMLConfig().getSortDisplayNameSortType(params[0]);
    }

    public void setFilterDisplayNameSortType(String runtimeId, int dispNameSortType) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        String[] params = parseRuntimeID(runtimeId);

        dhtmls.getDHTMLConfig().setFilterDisplayNameSortType(params[0], dispNameSortType);
    }

    public int getFilterDisplayNameSortType(String runtimeId) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        String[] params = parseRuntimeID(runtimeId);

        return dhtmls.getDHTMLConfig().getFilterDisplayNameSortType(params[0]);
    }

    public void setSearchDisplayNameSortType(String runtimeId, int dispNameSortType) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        String[] params = parseRuntimeID(runtimeId);

        dhtmls.getDHTMLConfig().setSearchDisplayNameSortType(params[0], dispNameSortType);
    }

    public int getSearchDisplayNameSortType(String runtimeId) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        String[] params = parseRuntimeID(runtimeId);

        return dhtmls.getDHTMLConfig().getSearchDisplayNameSortType(params[0]);
    }

    /**
     * Reads the limit from dProperty; setMaxConcurrent writes a separate field of this class.
     */
    public int getMaxConcurrent() {
        return dProperty.getMaxConcurrent();
    }

    public boolean isRestrictAction(int op) {
        return dProperty.isRestrictAction(op);
    }

    /**
     * The manager is cast to JRResourceManager, so passing any other implementation throws
     * ClassCastException.
     */
    public void setResourceManager(ResourceManager manager) {
        super.setResourceManager((JRResourceManager) manager);
    }

    /**
     * Returns the resource manager of the HTTP report server obtained from DHTMLHttpUtil.
     */
    public ResourceManager getResourceManager() {
        return DHTMLHttpUtil.getHttpRptServer(null).getResourceManager();
    }

    /**
     * Writes the characters from copyText(runtimeId, sTranslate); a null result makes write throw.
     */
    public void copyText(String runtimeId, PrintWriter out, String sTranslate) throws IOException {
        out.write(copyText(runtimeId, sTranslate));
    }

    public void copyOctet(String runtimeId, OutputStream out, String sTranslate)
        throws IOException {
        out.write(copyOctet(runtimeId, sTranslate));
    }

    /**
     * Copies in 4096-byte chunks until end of stream; a null input writes nothing. The input is
     * closed in every case, and the output is never closed. Read or write failures are logged and
     * rethrown.
     */
    public void copyOctet(InputStream in, OutputStream out) throws IOException {
        try {
            if (in != null) {
                byte[] b = new byte[4096];
                int len;
                while ((len = in.read(b, 0, b.length)) != -1) {
                    out.write(b, 0, len);
                }
            }
        } catch (IOException ex) {
            if (JDLog.isError(2))
                JDLog.error(2, ex);
            throw ex;
        } finally {
            if (in != null)
                in.close();
        }
    }

    /**
     * Resolves a file name under the dhtmljsp folder and opens it; the caller owns the returned
     * stream and must close it. Returns null when the name leads outside that folder, when the
     * resolved file does not exist, or when anything throws.
     */
    public InputStream openOctet(String runtimeId, String sFullFileName) throws IOException {
        try {
            // Only names ending in ".dat" are URL-decoded, using the single-argument
            // URLDecoder.decode.
            if (sFullFileName.endsWith(".dat")) {
                sFullFileName = URLDecoder.decode(sFullFileName);
            }

            Hashtable ht = new Hashtable();
            // The base folder is recomputed here, overwriting any value from setPath before the
            // name is resolved against it.
            path = ServerEnv.homePath + "public_html" + File.separatorChar + "dhtmljsp";
            File requested = new File(path, sFullFileName);
            // Confinement is checked before getExistingFile sees the file. For example, "../x.js"
            // canonicalises outside the folder and returns null.
            if (!isInsideFolder(new File(path), requested)) {
                return null;
            }
            File f = DHTMLToolkitImpl.getExistingFile(ht, requested);

            return f.exists() ? new FileInputStream(f) : null;
        } catch (Exception ex) {
            if (JDLog.isError(2))
                JDLog.error(2, ex);
        }
        return null;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator appended to the base stops a sibling such as "/a/dhtmljsp2/f" from matching base
     * "/a/dhtmljsp". The base folder itself does not count as inside.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException {
    }

    /**
     * Writes the connect frame for the session as bytes in the platform default charset.
     */
    public void publishConnect(String sessionId, OutputStream os) throws IOException {
        os.write(getDHTMLToolkit().getConnectFrame(sessionId, "", 0).toString().getBytes());
    }

    /**
     * Passes the session id to publishRptCss in the runtime-id position.
     */
    public void publishDynamicCss(String sessionId, PrintWriter out) throws IOException {
        publishRptCss(sessionId, out);
    }

    /**
     * Passes the session id to copyRstFile in the runtime-id position; a null result makes write
     * throw.
     */
    public void copyRstFile(String sessionId, OutputStream os) throws IOException {
        os.write(copyRstFile(sessionId));
    }

    public UserSession getUserSession(HttpServletRequest req) {
        return DHTMLUtil.getUserSession(req);
    }

    /**
     * Reads the user id from the session that DHTMLUtil finds for the request.
     */
    public String getUserID(HttpServletRequest req) {
        UserSession session = DHTMLUtil.getUserSession(req);
        return session.getUserID();
    }

    public void setUserPreferenceManager(UserPreferenceManager userPreference) {
        super.setUserDHTMLPreferenceManager(userPreference);
    }

    public UserPreferenceManager getUserPreferenceManager() {
        return super.getUserDHTMLPreferenceManager();
    }
    
    /**
     * The event name is ignored; this behaves exactly like the three-argument customizeToolbar.
     */
    public void customizeToolbar(String runtimeId, int toolbarId, boolean visible, String forWhatEvent){
    	customizeToolbar(runtimeId, toolbarId, visible);
    }

    /**
     * The web-relative folder defaults begin and end with '/', independent of the platform
     * separator.
     */
    public String getJsFolder() {
        if (jsFolder != null)
            return jsFolder;
        return "/javascript/dhtml/";
    }

    public void setJsFolder(String jsFolder) {
        this.jsFolder = jsFolder;
    }

    public String getCssFolder() {
        if (cssFolder != null)
            return cssFolder;
        return "/style/dhtml/";
    }

    public void setCssFolder(String cssFolder) {
        this.cssFolder = cssFolder;
    }

    public String getImageFolder() {
        if (imageFolder != null)
            return imageFolder;
        return "/images/dhtml/standard/";
    }

    public void setImageFolder(String imageFolder) {
        this.imageFolder = imageFolder;
    }

    /**
     * Uses the base-class JSP path when one is set; otherwise the dhtmljsp folder under the server
     * home, ending in a separator.
     */
    public String getDHTMLJSPPath() {
        String dhtmljspPth = super.getJspPath();
        if (dhtmljspPth != null)
            return dhtmljspPth;
        else {
            return ServerEnv.homePath
                + "public_html"
                + File.separator
                + "dhtmljsp"
                + File.separator;
        }
    }

    public void setDHTMLJSPPath(String jspPath) {
        super.setJspPath(jspPath);
    }

    public void setMaxConcurrent(int max) {
        this.maxConcurrent = max;
    }

    /**
     * Falls back to "/" when the base class holds no context path.
     */
    public String getContextPath() {
        String contextPath = super.getContextPath();
        if (contextPath != null)
            return contextPath;
        else
            return "/";
    }

    /**
     * The factory's client service config is queried with the full runtime id, while
     * setReportScroll passes only the session id part.
     */
    public int getReportScroll(String runtimeId) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        return dhtmls.getDHTMLConfig().getReportScroll(runtimeId);
    }

    public void setReportScroll(String runtimeId, int mode) {
        DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
        String[] params = parseRuntimeID(runtimeId);

        dhtmls.getDHTMLConfig().setReportScroll(params[0], mode);
    }
}
