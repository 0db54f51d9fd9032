package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import jet.JDException;
import jet.ReportEnv;
import jet.server.ServerEnv;
import jet.server.api.http.HttpUtil;
import jet.server.util.nls.PropertyMessageResourcesFactory;
import jet.server.util.nls.PropertyMessageResourcesFactoryUtils;

/**
 * DHTMLToolkitImpl class is implementation the interface of  DHTMLToolkit .
 * 
 */
public class DHTMLToolkitImpl implements DHTMLToolkit {

    private DHTMLClientService service = null;
    private DHTMLConfig config = null;
    private DHTMLAction action = null;
    private DHTMLWriter writer = null;

    private String sessionID = null;
    private String rptSetId = null;
    private String rptName = null;

    private String dhtmlCssPath = null; //path for CSS file
    private String dhtmlJsPath = null; //path for JavaScript file
    private String dhtmlImagePath = null; //path for skin image folder
    private String dhtmlBaseUrl = null; //base url
    private String skinCssPath = "";
    private boolean noFrame = false;
    private boolean locked = false;

    private String skinImagePath = null;

    /**
     * Initialize with sessionid.
     * @param sessionId a session id
     */
    public void init(String sessionId) {
        // The session id is expected to split into at least three parts: session id, report set id
        // and report name. Fewer parts make the index access below throw.
        String[] idtemp = service.parseRuntimeID(sessionId);
        init(idtemp[0], idtemp[1], idtemp[2]);
    }

    /**
     * Constructor
     * @param service Service
     */
    public DHTMLToolkitImpl(DHTMLClientService service) {
        super();
        this.service = service;
    }

    /**
     * Initialize with session id, report set id anmd report name.
     * @param sessionId session id
     * @param rptSetId report set id
     * @param rptName report name
     */
    public void init(String sessionId, String rptSetId, String rptName) {
        // The ids are stored before any lookup, because every call below is keyed on these fields.
        // Reordering would query the service and config with stale or null ids.
        this.sessionID = sessionId;
        this.rptSetId = rptSetId;
        this.rptName = rptName;
        // The skin image path is reset to an empty string on every init, so a toolkit reused for
        // another session does not keep the earlier value.
        this.skinImagePath = "";
        // The writer depends on both the session and the report set. The action and config below
        // are shared, not per id.
        writer = this.service.getDHTMLWriter(this.sessionID, this.rptSetId);
        action = this.service.getDHTMLAction();
        // The config must be fetched before the path and flag lookups, because they all go through
        // it.
        config = this.service.getDHTMLConfig();
        this.dhtmlCssPath = config.getDHTMLCssPath(this.sessionID, this.rptSetId);
        // The JavaScript path is looked up by session alone, unlike the other paths.
        dhtmlJsPath = config.getDHTMLJsPath(this.sessionID);
        dhtmlImagePath = this.config.getDHTMLSkinImagePath(this.sessionID, this.rptSetId);
        skinCssPath = config.getDHTMLSkinCssPath(this.sessionID, this.rptSetId);
        noFrame = this.config.isNoFrame(this.sessionID, rptSetId);
        // Only the locked flag also depends on the report name. The other settings are per session
        // and report set.
        locked = this.config.isLocked(this.sessionID, this.rptSetId, this.rptName);
    }

    /**
     * Create main page's style.
     * @return StringBuffer main page html source
     */
    public StringBuffer getMainPage(String mode) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        // This log-and-delegate pattern repeats in every builder. The message is logged only when
        // level-3 errors are enabled, but the formatOutPut result is returned either way.
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getMainPage()", "dhtmljsp/index.jsp");
    }

    /**
     * Create main page's header .
     * @return StringBuffer main page html souce
     */
    public StringBuffer getMainPageHeader(String sessionId, String rptSetId, int top, int height) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getMainPageHeader()", "dhtmljsp/header.jsp");
    }

    /**
     * Create main body style.
     * @return StringBuffer main page html source
     */
    public StringBuffer getBody(int top, int left, int height, String id, String cName, String title) {
        // The body id defaults to "bodyId" when none is given.
        return getBody("bodyId", top, left, height, id, cName, title);
    }

    /**
     * Create body's html style.
     * @param bodyId body id
     * @param top top
     * @param left left
     * @param height height
     * @param id id
     * @param cName Class name
     * @param title title
     */
    public StringBuffer getBody(String bodyId, int top, int left, int height, String id, String cName, String title) {
        // The background defaults to white, "#FFFFFF".
        return getBody(bodyId, top, left, "#FFFFFF", height, id, cName, title);
    }

    /**
     * Create main body style.
     * @return StringBuffer main page html source
     */
    public StringBuffer getBody(String bodyId, int top, int left, String bg, int height, String id, String cName, String title) {
        // The warning text defaults to an empty string.
        return getBody(bodyId, top, left, bg, height, id, cName, "", title);
    }

    /**
     * Create main body style.
     * @return StringBuffer Page  html source
     */
    public StringBuffer getBody(String bodyId, int top, int left, String bg, int height, String id, String cName, String warnInfo, String title) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getBody()", "dhtmljsp/index.jsp");
    }

    /**
     * Create conect html style.
     * @param width width
     * @return StringBuffer Connect  html source
     */
    public StringBuffer getConnectFrame(String sessionId, String reportSetId, int width) {
        // All position and size values other than width default to zero.
        return getConnectFrame(sessionId, reportSetId, width, 0, 0, 0, 0);
    }

    /**
     * Create conect html style.
     * @param left left
     * @param top top
     * @param width width
     * @return StringBuffer Connect  html source
     */
    public StringBuffer getConnectFrame(String sessionId, String reportSetId, int width, int top, int left, int widthBr, int height) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getConnectFrame()", "dhtmljsp/connect.jsp");
    }

    /**
     * Create printing html style.
     * @param runtimeId runtimeId
     * @param bookmark bookmark
     * @return StringBuffer Connect  html source
     */
    public StringBuffer getPrintObject(String runtimeId, int bookmark) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPrintObject()", "dhtmljsp/index.jsp");
    }

    /**
     * Create userbar style .
     * @param top top
     * @param height height
     * @return StringBuffer Userbar  html source
     */
    public StringBuffer getUserbar(String sessionId, String reportSetId, int top, int height) {
        // Left, width and the second height default to zero.
        return getUserbar(sessionId, reportSetId, top, 0, height, 0, 0);
    }

    /**
     * Create userbar style .
     * @param top top
     * @param left left
     * @param height height
     * @param width width
     * @return StringBuffer Userbar  html source
     */
    public StringBuffer getUserbar(String sessionId, String reportSetId, int top, int left, int height, int width, int height2) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getUserbar()", "dhtmljsp/tool_button.jsp");
    }

    /**
     * Create menu style.
     * @param left left
     * @param top top
     * @return StringBuffer Menu  html source
     */
    public StringBuffer getMenu(String sessionid, String separator, int left, int top) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getMenu()", "dhtmljsp/commontoolbar.jsp");
    }

    /**
     * Create menu style.
     * @param left left
     * @param top top
     * @param width width
     * @param height height
     * @return StringBuffer Menu  html source
     */
    public StringBuffer getMenu(String sessionid, String separator, int left, int top, int width, int height, int index) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getMenu()", "dhtmljsp/commontoolbar.jsp");
    }

    /**
     * Create menu style.
     * @param sessionid sessionid
     * @param separator separator
     * @param left left
     * @return StringBuffer Menu  html source
     */
    public StringBuffer getMenu(String sessionid, String separator, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getMenu()", "dhtmljsp/commontoolbar.jsp");
    }

    /**
     * Create vertical splite bar style.
     * @param width width
     * @param left left
     * @param top top
     * @return StringBuffer Vertical splite bar html source
     */
    public StringBuffer getVSplitbar(String sessionid, int width, int left, int top) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getVSplitbar()", "dhtmljsp/commontoolbar.jsp");
    }

    /**
     * Create report tabbar style .
     * @param sessionId
     * @return StringBuffer Report tabbar html source
     */
    public StringBuffer getReportTabbar(String sessionId, String reportSetId, int left, int top, int bottom, int height) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getReportTabbar()", "dhtmljsp/rptsetbar.jsp");
    }

    /**
     * Create all toolbar in page top, include new version.
     * @param sessionId  sessionId
     * @param separator separator
     * @param top top
     * @param height Height
     * @return StringBuffer Menu bar&labels  html source
     */
    public StringBuffer getToolbar(String sessionId, String separator, int top, int height) {
        // The separator, top and height arguments are not passed on. The delegate always receives
        // a single space and zeros.
        return getToolbar(sessionId, " ", 0, 0, "");
    }

    /**
     * Create all toolbar in page top, include new version.
     * @param sessionId  sessionId
     * @param separator separator
     * @param top top
     * @param height Height
     * @param innerHTML Specified  string 
     * @return StringBuffer Menu bar&labels  html source
     */
    public StringBuffer getToolbar(String sessionId, String separator, int top, int height, String innerHTML) {
        // Every call ends in the seven-argument overload with a space separator, top 0 and -1 for
        // the remaining sizes. The size arguments given here do not reach it.
        return getToolbar(sessionId, " ", 0, -1, -1, -1, -1);
    }

    /**
     * Create all toolbar in page top, include new version.
     * @param sessionId  sessionId
     * @param separator separator
     * @param top top
     * @param height Height
     * @param left Left
     * @param right Right
     * @param width Width
     * @return StringBuffer Menu bar&labels  html source
     */
    public StringBuffer getToolbar(String sessionId, String separator, int top, int height, int left, int right, int width) {
        try {
            // Only this overload re-initialises the toolkit from the session id. It is the one
            // builder that replaces the writer, config and paths as a side effect.
            this.init(sessionId);
            StringBuffer sb = new StringBuffer();
            sb.append(DHTMLUtil.msg(1000108));
            if (JDLog.isError(3)) {
                JDLog.error(3, 3910069);
            }
            return this.formatOutPut(sb, "getToolbar()", "dhtmljsp/commontoolbar.jsp");
        }
        catch (Exception e) {
            if (JDLog.isError(3)) {
                JDLog.error(3, e);
            }
            return null;
        }

    }

    /**
     * Create navigation bar style .
     * @param left left
     * @param top top
     * @return StringBuffer Navigation  html source
     */
    public StringBuffer getNavibar(String sessionId, String reportSetId, int left, int top) {
        // The page-navigation button markup is wrapped in a new buffer, so the result is a copy of
        // that string. Top is not passed on.
        return new StringBuffer(getPageNavBtn(sessionId, reportSetId, left));
    }

    /**
     * Create navigation bar style .
     * @param left left
     * @param top top
     * @param height height
     * @param width width
     * @return StringBuffer Navigation  html source
     */
    public StringBuffer getNavibar(String sessionId, String reportSetId, int left, int top, int height, int width, int index) {
        return new StringBuffer(getPageNavBtn(sessionId, reportSetId, left));
    }

    /**
     * Create DHTML toc browser style.
     * @param frame  frame index
     * @param top top
     * @param left left
     * @param width width
     * @param height height
     * @return StringBuffer Syntax description 
     */
    public StringBuffer getTOCBrowser(String sessionId, String reportSetId, int frame, int top, int left, String width, String height, boolean borderDisplayed,
            String cssClass, String title) {

        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getTOCBrowser()", "dhtmljsp/tocmain.jsp");
    }

    /**
     * Create DHTML toc browser style.
     * @param frame frame index
     * @param top top
     * @param left left
     * @param width width
     * @param height height
     * @return StringBuffer Toc browser html source
     */
    public StringBuffer getTOCBrowser(String sessionId, String reportSetId, int frame, int top, int left, int width, int height) {
        // The integer sizes are turned into CSS pixel strings before delegating. For example,
        // width 200 and height 50 become "200px" and "50px". The border is always shown, and the
        // class and title are empty.
        return this.getTOCBrowser(sessionId, reportSetId, frame, top, left, new StringBuffer().append(String.valueOf(width)).append("px").toString(), new StringBuffer().append(
                String.valueOf(height)).append("px").toString(), true, "", "");
    }

    /**
     * Create toc tree style .
     * @param top top
     * @return StringBuffer Toc Tree html source
     */
    public StringBuffer getTOCTree(String sessionId, String reportSetId, int top) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getTOCTree()", "dhtmljsp/tocmain.jsp");
    }

    /**
     * Create report page style .
     * @param frame frame index
     * @param top top
     * @param left left
     * @param width width
     * @param height height
     * @return StringBuffer Report page html source
     */
    public StringBuffer getReportBrowser(String sessionId, String reportSetId, int frame, int top, int left, int width, int height) {
        // Unlike the TOC overloads, the sizes are passed as bare numbers with no "px" suffix. For
        // example, 200 is passed as "200".
        return getReportBrowser(sessionId, reportSetId, frame, top, left, String.valueOf(width), String.valueOf(height), true, "", "");
    }

    /**
     * Create filter panel style.
     * @param top top
     * @param left left
     * @param width width
     * @param height height
     * @return StringBuffer Filter Panel html source
     */
    public StringBuffer getFilterPanel(String sessionId, String reportSetId, int frame, int top, int left, int width, int height) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getFilterPanel()", "dhtmljsp/filter.jsp");
    }

    /**
     * Create sort panel style.
     * @param top top
     * @param left left
     * @param width wudth
     * @param height height
     * @return StringBuffer Sort Panel html source
     */
    public StringBuffer getSortPanel(String sessionId, String reportSetId, int frame, int top, int left, int width, int height) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getSortPanel()", "dhtmljsp/sort.jsp");
    }

    /**
     * Create GroupSort panel style.
     * @param top top
     * @param left left
     * @param width wudth
     * @param height height
     * @return StringBuffer GroupSort Panel html source
     */
    public StringBuffer getGroupSortPanel(String sessionId, String reportSetId, int frame, int top, int left, int width, int height) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        // The label passed is "getSortPanel()", so group-sort output is labelled the same as the
        // sort panel.
        return this.formatOutPut(sb, "getSortPanel()", "dhtmljsp/sort.jsp");
    }

    /**
     * Create page header style.
     * @param pageNos pagenumber info
     * @param args arguments for pagenumber info.
     * @param innerHTML innerhtml of header
     * @return StringBuffer Heasder html source
     */
    public StringBuffer getHeader(String sessionId, String runtimeId, String[][] pageNos, String[][] args, String innerHTML) {
        return getHeader(sessionId, runtimeId, null, pageNos, args, innerHTML);
    }

    /**
     * Create page header style.
     * @param header header
     * @param pageNos pagenumber info
     * @param args arguments for pagenumber info.
     * @param innerHTML innerhtml of header
     * @return StringBuffer Header html source
     */
    public StringBuffer getHeader(String sessionId, String runtimeId, String[] header, String[][] pageNos, String[][] args, String innerHTML) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getHeader()", "dhtmljsp/header.jsp");
    }

    /**
     * Create page footer style.
     * @return StringBuffer Footer html source
     */
    public StringBuffer getFooter() {
        return getFooter(true);
    }

    /**
     * Create page footer style.
     * @return StringBuffer Footer html source
     */
    public StringBuffer getFooter(boolean bool) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getFooter()", "dhtmljsp/footer.jsp");
    }

    /**
     * Exec javascript.
     * @return StringBuffer html source
     */
    public StringBuffer getExec(String sessionId, String reportSetId, String[] args) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        // "(None)" is only a label here, because formatOutPut does not use the jsp argument.
        return this.formatOutPut(sb, "getExec()", "(None)");
    }

    /**
     * toolbarButton
     * @param sessionId runtime id
     * @param rptSetId reportset id
     * @param left left distance
     * @param top top distance
     * @param height  height
     * @param buttonName button name
     * @param strValue button value
     * @param bChecked whether checked
     * @param iconPath  icon path
     * @param cName  Class name
     * @param title title
     * @param strEvent button event
     * @param className class name
     * @param strFormID form id
     * @param sb string buffer
     */
    public void toolbarButton(String sessionId, String rptSetId, int left, int top, int height, String buttonName, String strValue, boolean bChecked, String iconPath,
            String cName, String title, String strEvent, String className, String strFormID, StringBuffer sb) {
        // This writes nothing into the given buffer. It only logs.
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
    }

    /**
     * Get excel dialog javascript.
     * @return String javascript string
     */
    public String getExcelDialogAct(String sessionId, boolean isMulti, String rptSetId, int frame, int reportIndex) {
        // This always returns an empty script, so there is no excel dialog action.
        return "";
    }

    /**
     * Get print act.
     * @return String javascript string
     */
    public String getPrintDialogAct() {
        // These dialog actions return fixed script calls. The ids given are not used.
        return "printDlg();";
    }

    /**
     * Get Search dialog javascript.
     * @return String javascript string
     */
    public String getSearchDialogAct(String rptSetId) {
        return "openSearch(false);";
    }

    /**
     * Get SaveRst dialog javascript.
     * @return String javascript string
     */
    public String getSaveRstDialogAct(String rptSetId) {
        return "saveResultDlg();";
    }

    /**
     * Get SaveAs dialog javascript.
     * @return String javascript string
     */
    public String getSaveAsDialogAct(String rptSetId) {
        return "saveAsDlg();";
    }

    /**
     * Exit act.
     * @param sessionId session id
     * @return String javascript string
     */
    public String getExitAct(String sessionId) {
        return "closeWindow();";
    }

    /**
     * Indent the string. Does nothing here.
     * @param newStr The StringBuffer
     * @param srcSb String
     * @param tabNo The number of tab
     */
    public void indent(StringBuffer newStr, String srcSb, int tabNo) {

    }

    /**
     * getChars
     * @param sb StringBuffer
     * @return char[]
     */
    public char[] getChars(StringBuffer sb) {
        // This makes a fresh array copy of the current buffer content. A null buffer throws.
        return sb.toString().toCharArray();
    }

    /**
     * Layouts. Does nothing here.
     * @param page page
     * @param layouts layouts
     */
    public void setLayoutFunction(String page, String layouts) {
    }

    /**
     * Create toc browser style.
     * @param sessionId session id
     * @param reportSetId report set id
     * @param frame frame index
     * @param top topp style
     * @param left left style
     * @param width width style
     * @param height height style
     * @param title title
     * @param cssClassName
     * @return StringBuffer Toc Browser html source
     */
    public StringBuffer getTOCBrowser(String sessionId, String reportSetId, int frame, int top, int left, int width, int height, String cssClassName, String title,
            boolean borderDisplay, String message) {
        // This overload uses the same pixel conversion, but the given class name, title, border
        // flag and message are replaced by true and empty strings.
        return this.getTOCBrowser(sessionId, reportSetId, frame, top, left, new StringBuffer().append(String.valueOf(width)).append("px").toString(), new StringBuffer().append(
                String.valueOf(height)).append("px").toString(), true, "", "");
    }

    /**
     * Create toc browser style.
     * @param sessionId session id
     * @param top topp style
     * @param left left style
     * @param width width style
     * @param height height style
     * @param borderDisplay border
     * @param toCValue value
     * @return StringBuffer Toc Browser html source
     */
    public StringBuffer getTOCBrowser(String sessionId, int top, int left, int width, int height, boolean borderDisplay, String toCValue) {
        // The report set id is passed as an empty string and the frame index as 0. Sizes become
        // pixel strings, for example 300 becomes "300px".
        return this.getTOCBrowser(sessionId, "", 0, top, left, new StringBuffer().append(String.valueOf(width)).append("px").toString(), new StringBuffer().append(String
                .valueOf(height)).append("px").toString(), true, "", "");
    }

    /**
     * Create report browser style.
     * @param sessionId session id
     * @param reportSetId report set id
     * @param frame frame index
     * @param top top style
     * @param left left style
     * @param width width style
     * @param height height style
     * @param borderDisplayed the style of border displayed
     * @param title title
     * @return StringBuffer Report Browser html source
     */
    public StringBuffer getReportBrowser(String sessionId, String reportSetId, int frame, int top, int left, int width, int height, boolean borderDisplayed, String title) {
        // The sizes are passed as bare numbers, and the given title goes in the class-name
        // position while the title becomes empty.
        return this.getReportBrowser(sessionId, reportSetId, frame, top, left, String.valueOf(width), String.valueOf(height), borderDisplayed, title, "");
    }

    /**
     * Create report browser style.
     * @param sessionId session id
     * @param reportSetId report set id
     * @param frame frame index
     * @param top top style
     * @param left left style
     * @param width width over CSS style
     * @param height height over CSS style
     * @param borderDisplayed the style of border be displayed
     * @param className class name
     * @param title title
     * @return StringBuffer Report Browser html source
     */
    public StringBuffer getReportBrowser(String sessionId, String reportSetId, int frame, int top, int left, String width, String height, boolean borderDisplayed,
            String className, String title) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getReportBrowser()", "dhtmljsp/rptmain.jsp");
    }

    /**
     * Get page's menu button
     * @param reportSetId report set id
     * @param left left style's value
     * @return String  html source
     */
    public String getPageMenuBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageMenuBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get button for toc's show
     * @param reportSetId report set id
     * @param left left style's value
     * @return String html source
     */
    public String getPageTocBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageTocBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get page's zoom's selct html source
     * @param reportSetId report set id
     * @param left left style's value
     * @return String Zoom's Select html source
     */
    public String getPageZoomSelect(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageZoomSelect()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get  button for page Navigate
     * @param reportSetId report set id
     * @param left left style's value
     * @return String Navigation Button
     */
    public String getPageNavBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageNavBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get page's Search Button
     * @param reportSetId report set id
     * @param left left style's value
     * @return String Search Button
     */
    public String getPageSearchBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageSearchBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get page's Sort Button
     * @param reportSetId report set id
     * @param left left style's value
     * @return String Sort  Button
     */
    public String getPageSortBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageSortBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get page's Filter Button
     * @param reportSetId report set id
     * @param left left style's value
     * @return String Filter Button
     */
    public String getPageFilterBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageFilterBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get  button for Save
     * @param reportSetId report set id
     * @param left left style's value
     * @return String Save Button
     */
    public String getPageSaveBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageSaveBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get  button for Reset
     * @param reportSetId report set id
     * @param left left style's value
     * @return String  Reset Button
     */
    public String getPageResetBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageResetBtn()", "(None)").toString();
    }

    /**
     * Get page's print button
     * @param reportSetId report set id
     * @param left left style's value
     * @return String print Button
     */
    public String getPagePrintBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPagePrintBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get page's refresh button
     * @param reportSetId report set id
     * @param left left style's value
     * @return String Refresh Button
     */
    public String getPageRefreshBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageRefreshBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * Get page's Lock Button
     * @param reportSetId report set id
     * @param left left style's value
     * @return String Lock Button
     */
    public String getPageLockBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageLockBtn()", "(None)").toString();
    }

    /**
     * Get help's button
     * @param reportSetId report set id
     * @param left left style's value
     * @return String Help Button
     */
    public String getPageHelpBtn(String sessionId, String reportSetId, int left) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getPageHelpBtn()", "dhtmljsp/tool_button.jsp").toString();
    }

    /**
     * @param reportSetId :id
     * @param pageno: page number
     * @return String
     */
    public String getPageCloseBtn(String sessionId, String reportSetId, int pageno, boolean menu_enabled) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        // The label passed is "getPageHelpBtn()", so output from this method carries the help
        // button's label.
        return this.formatOutPut(sb, "getPageHelpBtn()", "dhtmljsp/rptmain.jsp").toString();
    }

    /**
     * setProperty by name=value
     * @param sessionId session id
     * @param reportSetId reportset id
     * @param key property name
     * @param value property value
     */
    public void setProperty(String sessionId, String reportSetId, String key, String value) throws Exception {
        // The property setters store nothing. They only log when error logging is enabled at this
        // level.
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }

    }

    /**
     * setProperty by name=value
     * @param sessionId session id
     * @param reportSetId reportset id
     * @param key property name
     * @param value property value
     */
    public void setProperty(String sessionId, String reportSetId, String key, int value) throws Exception {
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
    }

    /**
     * setProperty by name=value
     * @param sessionId session id
     * @param reportSetId reportset id
     * @param key property name
     * @param value property value
     */
    public void setProperty(String sessionId, String reportSetId, String key, float value) throws Exception {
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
    }

    /**
     * setProperty by name=value
     * @param sessionId session id
     * @param reportSetId reportset id
     * @param key property name
     * @param value property value
     */
    public void setProperty(String sessionId, String reportSetId, String key, double value) throws Exception {
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
    }

    /**
     * setProperty by hashtable
     * @param sessionId session id
     * @param reportSetId reportset id
     * @param table property hashtable
     */
    public void setProperty(String sessionId, String reportSetId, Hashtable table) throws Exception {
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
    }

    /**
     * get Required html code
     * @return StringBuffer html
     */
    public StringBuffer getRequiredHTML(String sessionId) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        // This is the one builder that returns its own buffer directly instead of passing it
        // through formatOutPut, so its output has no function-name prefix and no "<br>".
        return sb;
    }

    /**
    * @return the action
    */
    public DHTMLAction getAction() {
        return this.action;
    }

    /**
     * @param action the action to set
     */
    public void setAction(DHTMLAction action) {
        this.action = action;
    }

    /**
     * @return the dhtmlbaseurl
     */
    public String getDhtmlbaseurl() {
        // The base url is never set by init, so it stays null until the setter is called.
        return this.dhtmlBaseUrl;
    }

    /**
     * @param dhtmlbaseurl the dhtmlbaseurl to set
     */
    public void setDhtmlbaseurl(String dhtmlbaseurl) {
        this.dhtmlBaseUrl = dhtmlbaseurl;
    }

    /**
     * @return the dhtmlConfig
     */
    public DHTMLConfig getDhtmlConfig() {
        return this.config;
    }

    /**
     * @param dhtmlConfig the dhtmlConfig to set
     */
    public void setDhtmlConfig(DHTMLConfig dhtmlConfig) {
        // Replacing the config does not refresh the paths or flags already read in init. Call init
        // again to pick up the new config.
        this.config = dhtmlConfig;
    }

    /**
     * @return the dhtmlcsspath
     */
    public String getDhtmlcsspath() {
        return this.dhtmlCssPath;
    }

    /**
     * @param dhtmlcsspath the dhtmlcsspath to set
     */
    public void setDhtmlcsspath(String dhtmlcsspath) {
        this.dhtmlCssPath = dhtmlcsspath;
    }

    /**
     * @return the dhtmlimagepath
     */
    public String getDhtmlimagepath() {
        return this.dhtmlImagePath;
    }

    /**
     * @param dhtmlimagepath the dhtmlimagepath to set
     */
    public void setDhtmlimagepath(String dhtmlimagepath) {
        this.dhtmlImagePath = dhtmlimagepath;
    }

    /**
     * @return the dhtmljspath
     */
    public String getDhtmljspath() {
        return this.dhtmlJsPath;
    }

    /**
     * @param dhtmljspath the dhtmljspath to set
     */
    public void setDhtmljspath(String dhtmljspath) {
        this.dhtmlJsPath = dhtmljspath;
    }

    /**
     * @return the locked
     */
    public boolean isLocked() {
        return this.locked;
    }

    /**
     * @param locked the locked to set
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * @return the noFrame
     */
    public boolean isNoFrame() {
        return this.noFrame;
    }

    /**
     * @param noFrame the noFrame to set
     */
    public void setNoFrame(boolean noFrame) {
        this.noFrame = noFrame;
    }

    /**
     * @return the rptName
     */
    public String getRptName() {
        return this.rptName;
    }

    /**
     * @param rptName the rptName to set
     */
    public void setRptName(String rptName) {
        this.rptName = rptName;
    }

    /**
     * @return the rptSetId
     */
    public String getRptSetId() {
        return this.rptSetId;
    }

    /**
     * @param rptSetId the rptSetId to set
     */
    public void setRptSetId(String rptSetId) {
        this.rptSetId = rptSetId;
    }

    /**
     * @return the service
     */
    public DHTMLClientService getService() {
        return this.service;
    }

    /**
     * @param service the service to set
     */
    public void setService(DHTMLClientService service) {
        // Replacing the service affects only later init calls. The writer, action and config
        // already obtained are kept.
        this.service = service;
    }

    /**
     * @return the sessionID
     */
    public String getSessionID() {
        return this.sessionID;
    }

    /**
     * @param sessionID the sessionID to set
     */
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * @return the skinCssPath
     */
    public String getSkinCssPath() {
        return this.skinCssPath;
    }

    /**
     * @param skinCssPath the skinCssPath to set
     */
    public void setSkinCssPath(String skinCssPath) {
        this.skinCssPath = skinCssPath;
    }

    /**
     * @return the writer
     */
    public DHTMLWriter getWriter() {
        return this.writer;
    }

    /**
     * @param writer the writer to set
     */
    public void setWriter(DHTMLWriter writer) {
        this.writer = writer;
    }

    /**
     * get waiting page
     * @return StringBuffer html
     */
    public StringBuffer getWaiting(String sessionId) {
        StringBuffer sb = new StringBuffer();
        sb.append(DHTMLUtil.msg(1000108));
        if (JDLog.isError(3)) {
            JDLog.error(3, 3910069);
        }
        return this.formatOutPut(sb, "getWaiting()", "dhtmljsp/connect.jsp");
    }

    /**
     * First check the file with user name and report set id,
     * if it is not exist,
     * then check it with user name, session id, report set id and report name,
     * if it is not exist, then check the file from the javascript, image and help image folders,
     * if still not exist, it will throw an exception out.
     * @param ids
     *                      Hashtable
     * @param file
     *                      File
     */
    @SuppressWarnings("unchecked")
    public static File getExistingFile(Hashtable ids, File file) throws JDException {
        // get user web temporary path
        String webtmppath = ReportEnv.temporaryPath + "dhtml";
        // get default javascript, image and help image folders
        String jspath = ServerEnv.homePath + "javascripts";
        String imgpath = ServerEnv.homePath + "images" + File.separatorChar + "img";
        String helppath = ServerEnv.helpPath + "userguide" + File.separatorChar + "images";
        // The caller's file is kept so the final error and exception can name what was actually
        // requested. The file variable is replaced by each candidate in turn.
        File srcFile = file;
        if (!file.exists()) {
            // This is the second place searched: the web temporary folder, then the user name,
            // then the report set id. It is reached only when the given file does not exist. Only
            // the last name element of the given file is kept, so any folders in the request are
            // dropped. For example, ".../a/b/x.js" becomes "<webtmp>/<username>/<rptsetid>/x.js".
            file = new File(new StringBuffer().append(webtmppath).append(File.separatorChar).append((String)ids.get("username")).append(File.separatorChar).append((String)ids
                    .get("rptsetid")).toString(), file.getName());
            // Each candidate is held in its own variable so that every path tried can be logged
            // when all five are missing.
            File usrtmpfile = file;
            // The user folder is kept only if the file exists and its canonical path lies inside
            // the web temporary folder. A name that resolves outside that folder falls through to
            // the next candidate, as a missing file would.
            if (!file.exists() || !isUnderFolder(webtmppath, file)) {
                // This is the third place searched: the user name, session id, report set id and
                // the unescaped report name. The report name comes from the ids table in escaped
                // form, so it must be unescaped before it is used as a folder name.
                file = new File(new StringBuffer().append(webtmppath).append(File.separatorChar).append((String)ids.get("username")).append(File.separatorChar).append((String)ids
                        .get("sessionid")).append(File.separatorChar).append((String)ids.get("rptsetid")).append(File.separatorChar).append(DHTMLUtil.unescape((String)ids
                        .get("rptname"))).toString(), file.getName());
                File runtimefile = file;
                // This applies the same two conditions as the user folder. The unescaped report
                // name can contain path elements, so the canonical containment check is what keeps
                // this candidate inside the web temporary folder.
                if (!file.exists() || !isUnderFolder(webtmppath, file)) {
                    // not in the temp dirs, so look in the javascript, image and help image folders
                    file = new File(new StringBuffer().append(jspath).append(File.separatorChar).append(file.getName()).toString());
                    File jsfile = file;
                    if (!file.exists()) {
                        file = new File(new StringBuffer().append(imgpath).append(File.separatorChar).append(file.getName()).toString());
                        File imgfile = file;
                        if (!file.exists()) {
                            file = new File(new StringBuffer().append(helppath).append(File.separatorChar).append(file.getName()).toString());
                            File hlpfile = file;
                            if (!file.exists()) {
                                // Every failed candidate is logged before the exception is thrown,
                                // in the order they were tried. All entries share one message code
                                // and differ by file name and folder.
                                if (JDLog.isError(2)) {
                                    JDLog.error(2, 2910001, new Object[] { usrtmpfile.getName(),
                                            new StringBuffer().append(webtmppath).append(File.separatorChar).toString() });
                                }
                                if (JDLog.isError(2)) {
                                    JDLog.error(2, 2910001, new Object[] { runtimefile.getName(),
                                            new StringBuffer().append(webtmppath).append(File.separatorChar).toString() });
                                }
                                if (JDLog.isError(2)) {
                                    JDLog.error(2, 2910001, new Object[] { jsfile.getName(),
                                            new StringBuffer().append(jspath).append(File.separatorChar).toString() });
                                }
                                if (JDLog.isError(2)) {
                                    JDLog.error(2, 2910001, new Object[] { imgfile.getName(),
                                            new StringBuffer().append(imgpath).append(File.separatorChar).toString() });
                                }
                                if (JDLog.isError(2)) {
                                    JDLog.error(2, 2910001, new Object[] { hlpfile.getName(),
                                            new StringBuffer().append(helppath).append(File.separatorChar).toString() });
                                }
                                if (JDLog.isError(2)) {
                                    JDLog.error(2, 2910228, new Object[] { srcFile.getName() });
                                }
                                // This exception is reached only after every location has missed.
                                // Callers get a JDException rather than a missing file.
                                throw new JDException(910063, new Object[] { srcFile.getName() });
                            }
                        }
                    }
                }
            }
        }
        // The result is the given file when it already exists, otherwise the first candidate
        // found.
        return file;
    }

    /**
     * Checks whether the given file lies inside the given folder.
     */
    private static boolean isUnderFolder(String folder, File file) {
        try {
            // Both paths are made canonical so that ".." elements and links are resolved before
            // the comparison. Without this, "<webtmp>/../x" would pass a plain prefix test.
            String basePath = new File(folder).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // A trailing separator is added before the prefix test so that a sibling folder with a
            // longer name does not match. For example, "/tmp/dhtml2/x" does not start with
            // "/tmp/dhtml/", although it does start with "/tmp/dhtml".
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        }
        catch (IOException e) {
            // If a path cannot be made canonical, the file is treated as outside the folder, so
            // the lookup moves on instead of failing.
            return false;
        }
    }

    /**
     * @param language
     * @return PropertyMessageResourcesFactory
     */
    static PropertyMessageResourcesFactory getResourceFactory(String language) {
        PropertyMessageResourcesFactory fac = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory(language);
        // On a standalone server, the language path is redirected under the server home, to
        // <home>resources/server/languages/ with a trailing separator. In other modes the factory
        // keeps the path that PropertyMessageResourcesFactoryUtils gave it.
        if (HttpUtil.isStandaloneServer()) {
            fac.setLanguagePath(new StringBuffer().append(DHTMLHttpUtil.getHttpRptServer(null).getServerEnv().getHomePath()).append("resources").append(File.separator).append(
                    "server").append(File.separator).append("languages").append(File.separator).toString());
        }
        return fac;
    }

    /**
     * Builds the error text for the given function name; the input buffer and JSP path are not used.
     */
    public StringBuffer formatOutPut(StringBuffer sbfIn, String funct, String jsp) {
        // A new buffer is always built, so the caller's buffer is never changed or returned. The
        // output has the shape "<funct>:" followed by two messages and "<br>". The funct label is
        // the only part that varies per caller.
        StringBuffer sbfOut = new StringBuffer();
        sbfOut.append(funct);
        sbfOut.append(":");
        sbfOut.append(DHTMLUtil.msg(1000108));
        sbfOut.append(DHTMLUtil.msg(1000118));
        sbfOut.append("<br>");
        return sbfOut;
    }
}
