/*
 * Holds the state of one browser session of the DHTML report viewer. The constructor creates a
 * working directory at rootPath + userName + separator + sessionId and seeds three used toolbars.
 * setFeatures turns a user-preference Properties object into session flags and display settings,
 * checking forced values and the overrides table before stored values. addDHTMLRptSet builds each
 * new DHTMLRptSet from those settings, so setFeatures and the public dhtmlupm field must be set up
 * before any set is added. destroy tears down every report set and deletes the working directory.
 */
package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.ReportEnv;
import jet.server.ServerEnv;
import jet.server.api.ProfileManager;
import jet.server.api.UserPreferenceManager;
import jet.web.dhtml.scene.UISceneContainer;
import jet.web.dhtml.scene.main.SessionScene;

/**
 * Many settings are public fields that other code reads and writes directly. addDHTMLRptSet copies
 * them into each report set at the moment the set is created.
 */
public class DHTMLSession
{
  /**
   * Maps a set id string to its DHTMLRptSet. The constructor creates it, addDHTMLRptSet fills it,
   * and removeRptSet removes single entries.
   */
  public Hashtable dhtmlRptSets = null;
  /**
   * Per-set parameter tables keyed by set id. The table is created on the first setOpenRPTParams
   * call, and the getters answer null until then.
   */
  private Hashtable openRPTParams = null;

  private String sessionId = null;
  private String userName = null;
  /**
   * Working directory of this session. No separator is added between rootPath and userName, so
   * rootPath must end with one. For example "/tmp/" + "u1" + "/" + "S1" gives "/tmp/u1/S1".
   */
  private String path = null;
  /**
   * Holds one Vector per toolbar. Each element is a String[3] of {item id, "false", "false"}.
   * setFeatures rebuilds it on every call.
   */
  private List toolbarItems = null;
  /**
   * Toolbar names split from "dhtml.toolbar.info". setFeatures replaces the list on every call.
   */
  private List toolbarsInfo = null;
  private String skinName = "standard";
  private List dhtmlSkins = null;
  /**
   * Copied into each new report set, as are the other public display fields below.
   */
  public int closeMode = 0;
  private String dhtmlTitle = "Powered by JReport";
  private boolean noFrame = true;
  private boolean adhoc = false;
  /**
   * Percentage zoom. setFeatures overwrites it only when an override or the "dhtml.zoom.default"
   * preference is present.
   */
  public int zoomValue = 100;
  public int recordNumber = -1;
  /**
   * Read from "dhtml.report.max_reports_per_session" whenever that preference exists, whatever its
   * edit flag says.
   */
  public int rptNum = -1;
  /**
   * Changed only when "dhtml.report.max_reports.edit" is "true". Otherwise it keeps its previous
   * value, which starts at -1.
   */
  public int maxRptNum = -1;
  public boolean hasExceedingMaxReports = false;
  private boolean showGrid = false;
  private boolean snapGrid = false;
  /**
   * setFeatures stores this in hundredths of an inch. For example "0.25" becomes 25.
   */
  private int gridSize = 7;
  private Color gridColor = Color.DARK_GRAY;

  /**
   * Cleared when the catalog edit flag is not "true". In that case linkCatalogMode keeps its last
   * value.
   */
  private boolean linkCatalogModeEnabled = true;
  private String  linkCatalogMode = "default";

  /**
   * Feature name to Boolean. Any name that is absent reads as false through isFeatureEnabled.
   */
  private Hashtable features = new Hashtable();
  /**
   * Component name to Boolean. Any name that is absent reads as not visible.
   */
  private Hashtable componentVisible = new Hashtable();
  /**
   * Context-menu item name to Boolean. Any name that is absent reads as not visible.
   */
  private Hashtable contextMenuVisible = new Hashtable();
  public boolean showPopupMenu = true;
  private boolean advanceUser = false;
  private boolean pipeLineMode = false;
  private boolean onDemandMode = false;

  public boolean popupDetailLink = false; 
  public boolean isRsdViewMode = false;

  public boolean showMasterReport = false;
  public int reportSetTimeOut = 0;
  public int reportTimeOut = 0;
  public int lockScrTimeOut = 0;

  public int autoRefreshInterval = 0;
  public boolean isLocal = false;
  public boolean forTestLoadRunner = false;
  public List rptSetIdList = new ArrayList();
  public UserPreferenceManager dhtmlupm = null;
  public ProfileManager profileMg = null;
  private boolean displayNameSort = true;
  private int sortDisplayNameSortType = 0;
  private int searchDisplayNameSortType = 0;
  private int filterDisplayNameSortType = 0;
  private String serverHost = null;
  private String serverPort = null;
  private String jspUrl = null;
  private String servletUrl = null;
  private String contextPath = null;
  private String serverScheme="http";
  private Locale browserLocale = null;
  /**
   * Stays true until addDHTMLRptSet creates the first report set of this session.
   */
  private boolean firstCreat = true;
  private int reportScroll = 3;
  /**
   * Values that setFeatures prefers over stored preferences for the title, frame, feature,
   * component, zoom and record-number keys. It is created empty in the constructor and must exist
   * before setFeatures runs, because setFeatures dereferences it.
   */
  Hashtable overrides = null;
  private boolean designerViewMode;
  public String  showSpalshScreen = null;

  private UISceneContainer sceneContainer;
  
  private boolean bcFilterPromptAgain = true;
  /**
   * Slot 0 holds the time reported by the browser in milliseconds. Slot 1 holds the local time at
   * which that report arrived.
   */
  private long[] currentBrowserTime = null;

  /**
   * Toolbar id mapped to "true" for each enabled toolbar. A missing key means the toolbar is
   * disabled.
   */
  private Hashtable usedToolbars = null;
  private Hashtable createReportParams = null;
  
  private String nlsLocaleStr = null;
  
  private String currentLanguageInProp = null;

  /**
   * Throws JDException when the working directory cannot be made.
   */
  public DHTMLSession(String rootPath, String SessionId, String userName) throws IOException, JDException
  {
    this.dhtmlRptSets = new Hashtable();
    this.sessionId = SessionId;
    this.userName = userName;

    this.path = new StringBuffer().append(rootPath).append(userName).append(File.separator)
            .append(SessionId).toString();

    File f = new File(this.path);
    // The mkdirs result is ignored and isDirectory is checked instead. This way a directory that
    // already exists for the same user and session id is accepted, not treated as an error.
    f.mkdirs();
    if (!f.isDirectory()) {
      if (JDLog.isError(2))
        JDLog.error(2, 2910029, this.path);

      throw new JDException(910006, new Object[] { this.path });
    }

    // Must be created before any setFeatures call, which reads it for every overridable key.
    this.overrides = new Hashtable();

    firstCreat = true;
    
    // The scene container is bound to this session id and handed out unchanged by
    // getSceneContainer.
    this.sceneContainer = new SessionScene(SessionId);
    if(usedToolbars == null)
    {
    	usedToolbars = new Hashtable();
    	// These three toolbars start enabled. Each report set later receives a clone of this
    	// table.
    	this.setUsedToolbar("Standard", true);
    	this.setUsedToolbar("View", true);
    	this.setUsedToolbar("Analysis", true);
    }
  }
  
  public UISceneContainer getSceneContainer()
  {
  	return this.sceneContainer;
  }

  /**
   * Same as the two-argument form with no parameters, so no profile or resolution is applied.
   */
  public DHTMLRptSet addDHTMLRptSet(String setId) throws IOException, JDException
  {
    return addDHTMLRptSet(setId, null);
  }

  /**
   * Synchronized so that the lookup and the later put run as one step for callers of this method.
   * If a set already exists under setId, it is returned as it is and params are ignored. Any
   * exception, including a non-numeric resolution, is logged and rethrown wrapped in a
   * JDException.
   */
  public synchronized DHTMLRptSet addDHTMLRptSet(String setId, Map params) throws IOException, JDException
  {
    try
    {
      DHTMLRptSet dhtmlRptSet = getDHTMLRptSet(setId);

      if (dhtmlRptSet == null) {
        dhtmlRptSet = new DHTMLRptSet(this.path, this.sessionId, setId);

        // Requires dhtmlupm to be set. Profile entries below are written into the Properties
        // object that this manager returns.
        Properties userPref = this.dhtmlupm.getUserPreference(this.userName);

        String profileName = null;
        String resolution = null;
        if (params != null)
        {
          // A null profile name skips profile handling completely, including the setFeatures call.
          // An empty name selects the default profile through profileMg, so profileMg must be set
          // whenever this parameter is given.
          profileName = (String)params.get("reportset_profile");
          if (profileName != null)
          {
            Properties profile = null;
            if ("".equals(profileName))
              profile = this.profileMg.getDefaultProfile();
            else {
              profile = this.profileMg.getProfile(profileName);
            }
            if (profile != null)
            {
              // Profile values overwrite user preferences with the same key. For example, a
              // profile entry "dhtml.zoom.default=150" replaces the user's own zoom.
              Enumeration keys = profile.keys();
              while (keys.hasMoreElements())
              {
                String key = (String)keys.nextElement();
                userPref.setProperty(key, profile.getProperty(key));
              }
            }
            // Recomputes the session-wide flags from the merged properties before they are copied
            // below. This also changes what sets added later inherit from the session.
            this.setFeatures(userPref);
          }
          resolution = (String)params.get("reportset_resolution");
          // Parsed with Integer.parseInt, so a value such as "96dpi" throws and ends in the catch
          // block below.
          if (resolution != null)
            dhtmlRptSet.setDefResolution(Integer.parseInt(resolution));
        }
        if (resolution == null)
        {
          // This fallback reads "jrs.dhtml_resolution" from the server's user preference manager
          // rather than from dhtmlupm. If the preference is missing, the set keeps its own
          // default.
          String resoStr = DHTMLHttpUtil.getHttpRptServer(null).getUserPreferenceManager().getUserPreference(this.userName).getProperty("jrs.dhtml_resolution");
          if (resoStr != null) {
            dhtmlRptSet.setDefResolution(Integer.parseInt(resoStr));
          }
        }

        // The set receives the merged user and profile properties, not only the session flags.
        dhtmlRptSet.setFeatures(userPref);

        dhtmlRptSet.isNoFrame = this.noFrame;
        dhtmlRptSet.isAdhoc = this.adhoc;
        dhtmlRptSet.closeMode = this.closeMode;
        dhtmlRptSet.zoomValue = this.zoomValue;
        dhtmlRptSet.recordNumber = this.recordNumber;
        dhtmlRptSet.isAdvanceUser = this.advanceUser;
        dhtmlRptSet.closeMode = this.closeMode;
        dhtmlRptSet.DHTMLtitle = this.dhtmlTitle;
        dhtmlRptSet.isNoFrame = this.noFrame;
        dhtmlRptSet.isAdhoc = this.adhoc;
        dhtmlRptSet.zoomValue = this.zoomValue;
        dhtmlRptSet.recordNumber = this.recordNumber;
        dhtmlRptSet.rptNum = this.rptNum;
        dhtmlRptSet.hasExceedingMaxReports = this.hasExceedingMaxReports;
        // The clones give each set its own table. Later changes made through the session's
        // setFeatureEnabled, setComponentVisible and similar methods therefore do not reach sets
        // that already exist, and the reverse also holds. The Boolean values themselves cannot
        // change.
        dhtmlRptSet.htEnableFeatures = ((Hashtable)this.features.clone());
        dhtmlRptSet.htComponentVisible = ((Hashtable)this.componentVisible.clone());
        dhtmlRptSet.htContextMenuVisble = ((Hashtable)this.contextMenuVisible.clone());
        dhtmlRptSet.reportSetTimeOut = this.reportSetTimeOut;
        dhtmlRptSet.reportTimeOut = this.reportTimeOut;
        dhtmlRptSet.showPopupMenu = this.showPopupMenu;

        dhtmlRptSet.setPipeLineMode(this.pipeLineMode);
        dhtmlRptSet.setOnDemandMode(this.onDemandMode);
        
        dhtmlRptSet.popupDetailLink = this.popupDetailLink;
        dhtmlRptSet.autoRefreshInterval = this.autoRefreshInterval;
        dhtmlRptSet.lockScrTimeOut = this.lockScrTimeOut;

        dhtmlRptSet.setShowGrids(this.showGrid);
        dhtmlRptSet.setSnapGrids(this.snapGrid);
        dhtmlRptSet.setGridColor(this.gridColor);
        dhtmlRptSet.setGridSize(this.gridSize);

        dhtmlRptSet.setSkinName(getSkinName());
        // The session's own list objects are passed here. No copy is made in this method.
        dhtmlRptSet.setToolbarItems(getToolbarItems());
        dhtmlRptSet.setToolbarsInfo(getToolbarsInfo());
        dhtmlRptSet.setRsdViewMode(isRsdViewMode());
        // The clone lets each set switch its toolbars on or off without touching the session's
        // table.
        dhtmlRptSet.setUsedToolbars((Hashtable)usedToolbars.clone());
        // The set becomes visible to getDHTMLRptSet only after every setting above has been
        // applied.
        dhtmlRptSets.put(setId, dhtmlRptSet);
        firstCreat = false;
      }

      return dhtmlRptSet;
    }
    catch (Exception e)
    {
      if (JDLog.isError(2))
        JDLog.error(2, 2910018, e);

      throw new JDException(e);
    }
  }

  public DHTMLRptSet getDHTMLRptSet(String setId)
  {
    // Hashtable.get throws NullPointerException on a null key, so a null id answers null instead.
    if (setId == null) {
      return null;
    }
    return (DHTMLRptSet)dhtmlRptSets.get(setId);
  }

  public Hashtable getDHTMLRptSets()
  {
    return dhtmlRptSets;
  }

  public void removeRptSet(String setId)
  {
    // An unknown id leaves the table unchanged and destroys nothing.
    DHTMLRptSet trptSet = (DHTMLRptSet)dhtmlRptSets.remove(setId);
    if(trptSet != null)
    	trptSet.destroy();
  }

  public String getSessionId()
  {
    return sessionId;
  }
  
  public String getUserName()
  {
    return userName;
  }

  /**
   * Destroys every report set without removing its entry from dhtmlRptSets. It then deletes the
   * session's working directory.
   */
  public void destroy()
  {
    Enumeration enum1 = getDHTMLRptSets().keys();
    while (enum1.hasMoreElements())
    {
      DHTMLRptSet tSet = getDHTMLRptSet((String)enum1.nextElement());
      if (tSet != null) {
        tSet.destroy();
      }
    }
    DToolkit.deleteFile(this.path);
  }

  /**
   * Returns the item Vector for the toolbar at position index. It returns null when toolbarItems
   * has not been built or has no entry at that position.
   */
  public Vector getToolbarItems(int index)
  {
    if ((this.toolbarItems != null) && (this.toolbarItems.size() > index))
    {
      return (Vector)this.toolbarItems.get(index);
    }
    return (Vector)null;
  }

  /**
   * Rebuilds every session display setting from props. Overridable keys use three levels: forced
   * values first (applied only when web ad hoc is off), then the overrides table, then props.
   * Integer settings use Integer.parseInt without a catch, so a bad zoom, record-number,
   * max-report or grid value throws out of this method.
   */
  public void setFeatures(Properties props)
  {
    this.toolbarsInfo = new ArrayList();

    String str = props.getProperty("dhtml.toolbar.info");
    int i = 0;
    int j = 0;

    if ((str == null) || (str.equals("")))
    {
      // Falls back to three standard toolbars, and logs an error because the preference is
      // missing.
      str = "Standard|View|Analysis|";
      if (JDLog.isError(3)) {
        JDLog.error(3, 3910191);
      }
    }
    // Splits on '|'. For example "Standard|View|Analysis|" gives Standard, View and Analysis.
    // Empty segments are kept, so "A||B" gives "A", "" and "B".
    for (i = str.indexOf('|', j); i != -1; i = str.indexOf('|', j))
    {
      this.toolbarsInfo.add(str.substring(j, i));
      j = i + 1;
    }
    // Adds text after the last bar as well, so "A|B" yields "B" even without a closing bar.
    if (!str.substring(j).equals(""))
    {
      this.toolbarsInfo.add(str.substring(j));
    }

    String strCurSkin = null;
    // The skin comes from the server's user preferences, not from props. It is lowercased, and it
    // falls back to "standard" when missing or empty.
    Properties pp = DHTMLHttpUtil.getHttpRptServer(null).getUserPreferenceManager().getUserPreference(this.userName);
  
    strCurSkin = pp.getProperty("skin_format");
    if ((strCurSkin != null) && (!strCurSkin.equals(""))) 
      setSkinName(strCurSkin.toLowerCase());
    else {
      setSkinName("standard");
    }
    
    String tmpTitle = null;
    // An override title wins over props. If neither is present, the previous title is kept.
    if (this.overrides.get("dhtml.title") != null) 
      this.dhtmlTitle = ((String)this.overrides.get("dhtml.title"));
    else {
      tmpTitle = props.getProperty("dhtml.title");
      if (tmpTitle != null) {
        this.dhtmlTitle = tmpTitle;
      }
    }
    // A blank title is replaced by a fixed default. Any other title gets a fixed prefix, which is
    // added to whatever title stands after the lookup above.
    if (this.dhtmlTitle.trim().equals("")) {
      this.dhtmlTitle = "JReport Web";
    } else {
      this.dhtmlTitle = ("JReport Web - " + this.dhtmlTitle);
    }

    // An override of "true" in any case sets noFrame to true. A stored "dhtml.frame" of exactly
    // "true" sets noFrame to false. Every other stored value, or a missing one, sets noFrame to
    // true.
    if (this.overrides.get("dhtml.frame") != null) 
      this.noFrame = ((String)this.overrides.get("dhtml.frame")).equalsIgnoreCase("true");
    else {
      tmpTitle = props.getProperty("dhtml.frame");
      if ((tmpTitle != null) && (tmpTitle.equals("true")))
        this.noFrame = false;
      else {
        this.noFrame = true;
      }
    }
    // Recomputed on every call from the global ad hoc setting.
    if (ReportEnv.isWebAdHoc()) {
      this.adhoc = true;
    }
    else {
      this.adhoc = false;
    }

		Hashtable override_features = new Hashtable();
		Hashtable override_components = new Hashtable();
		Hashtable override_contextmenus = new Hashtable();
    // When web ad hoc is off, the editing features are forced off, the DSO tree and toolbox are
    // hidden and preview_mode is forced on. These forced values win over both the overrides table
    // and props.
    if (!ReportEnv.isWebAdHoc()) {
			override_features.put("feature_ChartType", "false");
			override_features.put("feature_New", "false");
			override_features.put("feature_Drill", "false");
			override_features.put("feature_DSOTree", "false");
			override_features.put("feature_Toolbox", "false");
			override_features.put("feature_New", "false");
			override_features.put("feature_Merge", "false");
			override_features.put("feature_RotateCrosstab", "false");
			override_features.put("feature_EditReport", "false");
			override_features.put("feature_Split", "false");
			override_features.put("feature_ToChart", "false");
			override_features.put("feature_ToCrosstab", "false");
			override_features.put("feature_preview", "false");

			override_components.put("component_DSOTree", "false");
			override_components.put("component_Toolbox", "false");
			override_components.put("preview_mode", "true");
    }

    // Each row pairs a preference key with the feature name used in the features table.
    String[][] feature_keys = {
      { "dhtml.charttype", "feature_ChartType" },

      { "dhtml.checkstaticresource", "feature_CheckStaticResource" }, 
      { "dhtml.create", "feature_New" }, 
      { "dhtml.drill", "feature_Drill" }, 
      { "dhtml.dso", "feature_DSOTree" }, 
      { "dhtml.exportto", "feature_ExportTo" }, 
      { "dhtml.filter", "feature_Filter" }, 
      { "dhtml.goto", "feature_goto" }, 
      { "dhtml.group", "feature_Group" }, 
      { "dhtml.help", "feature_Help" }, 
      { "dhtml.menu", "feature_Menu" }, 
      { "dhtml.merge", "feature_Merge" }, 
      { "dhtml.nav", "feature_Navigation" }, 
      { "dhtml.open", "feature_Open" }, 
      { "dhtml.pagesetup", "feature_PageSetup" }, 
      { "dhtml.popup", "feature_PopupMenu" }, 
      { "dhtml.print", "feature_Print" }, 
      { "dhtml.refresh", "feature_Refresh" }, 
      { "dhtml.reportsetbar", "feature_RptSetBar" }, 
      { "dhtml.reset", "feature_Reset" }, 
      { "dhtml.rotatecrosstab", "feature_RotateCrosstab" }, 
      { "dhtml.save", "feature_Save" }, 
      { "dhtml.saveas", "feature_SaveAs" }, 
      { "dhtml.saveresult", "feature_SaveResult" }, 
      { "dhtml.search", "feature_Search" }, 
      { "dhtml.simpleedit", "feature_EditReport" }, 
      { "dhtml.skin", "feature_Skin" }, 
      { "dhtml.sort", "feature_Sort" }, 
      { "dhtml.split", "feature_Split" }, 
      { "dhtml.style", "feature_Style" }, 
      { "dhtml.toc", "feature_TOCTree" }, 
      { "dhtml.tochart", "feature_ToChart" }, 
      { "dhtml.tocrosstab", "feature_ToCrosstab" }, 
      { "dhtml.toolbar", "feature_ToolBar" }, 
      { "dhtml.unredo", "feature_UndoRedo" }, 
      { "dhtml.userbar", "feature_UserInfoBar" }, 
      { "dhtml.zoom", "feature_Zoom" }, 
      { "dhtml.recordnumber", "feature_RecordNumber" }, 
      { "dhtml.toc.groupbyname", "feature_showgroupbyname" }, 
      { "dhtml.save.filter.criteria", "feature_filter_critera" }, 
      { "dhtml.save.sort.criteria", "feature_sort_critera" }, 
      { "dhtml.save.save.subreprots", "feature_save_subreports" }, 
      { "dhtml.save.showmessage", "feature_show_message" }, 
      { "dhtml.toolbox", "feature_Toolbox" }, 
      { "dhtml.preview", "feature_preview" }, 
      { "dhtml.master.default", "feature_ShowMasterReport" }, 
      { "dhtml.bcfilter", "feature_BusinessFilter" }, 
      { "dhtml.grid", "feature_grid" }, 
      { "dhtml.pivot", "feature_pivot" }, 
      { "dhtml.insert_or_remove", "feature_insertorremove" }, 
      { "dhtml.create_reportset", "feature_createreportset" }, 
      { "dhtml.create_report", "feature_createreport" }, 
      { "dhtml.resize",	"feature_resize" }, 
      { "dhtml.convertquery_prompt",	"feature_convertqueryPrompt" }, 
      { "dhtml.move",	"feature_move" }, 
      { "dhtml.createreport_prompt", "feature_createreport_prompt" }, 
      { "dhtml.customize_indent", "feature_customize_indent" }, 
      { "dhtml.customize_indent_size", "feature_customize_indent_size" }, 
      { "dhtml.align_summaries", "feature_align_summaries" }, 
      { "dhtml.switch.reports.with.tab", "feature_switchreportwithtab" }, 
      { "dhtml.tooltips", "feature_show_tool_tips" }
    };

    boolean bValue = false;

    for (int idx = 0; idx < feature_keys.length; idx++)
    {
			// A forced value wins, then an override, and only then the stored preference.
			if (override_features.size() > 0 && override_features.get(feature_keys[idx][1]) != null)
      {
        tmpTitle = (String)override_features.get(feature_keys[idx][1]);
      }
      else if (this.overrides.get(feature_keys[idx][1]) != null)
      {
        tmpTitle = (String)this.overrides.get(feature_keys[idx][1]);
      }
      else {
        tmpTitle = props.getProperty(feature_keys[idx][0]);
      }
      // Only "true" in any case enables a feature. For example "TRUE" enables it, while "yes" or a
      // missing key disables it.
      if ((tmpTitle != null) && (tmpTitle.equalsIgnoreCase("true")))
        bValue = true;
      else {
        bValue = false;
      }
      setFeatureEnabled(feature_keys[idx][1], bValue);
    }

    // Each row holds a preference key, a component name, and a flag that says whether the stored
    // value is inverted.
    String[][] component_keys = {
      { "dhtml.userbar.default", "component_UserInfoBar ", "false" }, 
      { "dhtml.menu.default", "component_MainMenu", "false" }, 
      { "dhtml.dso.default", "component_DSOTree", "false" }, 
      { "dhtml.linkpanel.default", "component_LinkPanel", "false" }, 
      { "dhtml.reportsetbar.default", "component_RptSetBar", "false" }, 
      { "dhtml.toc.default", "component_TOCTree", "false" }, 
      { "dhtml.toolbar.default", "component_ToolBar", "false" }, 
      { "dhtml.toolbox.default", "component_Toolbox", "false" }, 
      { "dhtml.privew.default", "preview_mode", "true" } };

    for (int idx = 0; idx < component_keys.length; idx++)
    {
			// Components use the same three-level precedence as features; the inversion below
			// applies to the stored preference only, not to forced or overridden values.
			if (override_components.size() > 0 && override_components.get(component_keys[idx][1]) != null)
      {
        // Forced and overridden values are taken literally. For example, a forced preview_mode of
        // "true" shows the preview.
        tmpTitle = (String)override_components.get(component_keys[idx][1]);
      }
      else if (this.overrides.get(component_keys[idx][1]) != null)
      {
        tmpTitle = (String)this.overrides.get(component_keys[idx][1]);
      }
      else {
        tmpTitle = props.getProperty(component_keys[idx][0]);
        // a third column of "true" means the stored value is the inverse of the setting
        if ("true".equals(component_keys[idx][2])) {
          // For example, a stored "true" becomes "false", and a missing preference (null) becomes
          // "true". As a result preview_mode is visible when "dhtml.privew.default" is absent.
          tmpTitle = "true".equals(tmpTitle) ? "false" : "true";
        }
      }

      if ((tmpTitle != null) && (tmpTitle.equalsIgnoreCase("true")))
        bValue = true;
      else {
        bValue = false;
      }
      setComponentVisible(component_keys[idx][1], bValue);
    }

    // Each row pairs a preference key with a context-menu item name.
    String[][] contextment_keys = {
      { "dhtml.contextmenu.displayname", "contextment_displayname" }, 
      { "dhtml.contextmenu.filter", "contextment_filter" }, 
      { "dhtml.contextmenu.sort", "contextment_sort" }, 
      { "dhtml.contextmenu.goto", "contextment_goto" }, 
      { "dhtml.contextmenu.drill", "contextment_drill" }, 
      { "dhtml.contextmenu.show_or_hide", "contextment_showorhide" }, 
      { "dhtml.contextmenu.rotate", "contextment_rotate" }, 
      { "dhtml.contextmenu.reset", "contextment_reset" }, 
      { "dhtml.contextmenu.refresh", "contextment_refresh" }, 
      { "dhtml.contextmenu.search", "contextment_search" }, 
      { "dhtml.contextmenu.charttype", "contextment_charttype" }, 
      { "dhtml.contextmenu.tochart", "contextment_tochart" }, 
      { "dhtml.contextmenu.tocrosstab", "contextment_tocrosstab" }, 
      { "dhtml.contextmenu.linkreport", "contextment_linkreport" }, 
      { "dhtml.contextmenu.detailreport", "contextment_detailreport" }, 
      { "dhtml.contextmenu.delete", "contextment_delete" }, 
      { "dhtml.contextmenu.bcFilter", "contextment_bcfilter" }, 
      { "dhtml.contextmenu.properties", "contextment_properties" }, 
      { "dhtml.contextmenu.expand", "contextment_expand" }, 
      { "dhtml.contextmenu.style", "contextment_style" } };

    for (int idx = 0; idx < contextment_keys.length; idx++)
    {
			// Unlike features and components, the overrides table is not consulted for
			// context-menu items.
			if (override_contextmenus.size() > 0 && override_contextmenus.get(contextment_keys[idx][1]) != null)
      {
        tmpTitle = (String)override_contextmenus.get(contextment_keys[idx][1]);
      }
      else {
        tmpTitle = props.getProperty(contextment_keys[idx][0]);
      }
      if ((tmpTitle != null) && (tmpTitle.equalsIgnoreCase("true")))
        bValue = true;
      else {
        bValue = false;
      }
      setContextMenuItemVisible(contextment_keys[idx][1], bValue);
    }
    // Needs exactly "true". A missing key or a value in any other case hides the popup menu.
    String strPopup = props.getProperty("dhtml.popup.default");
    if ((strPopup != null) && (strPopup.equals("true")))
      this.showPopupMenu = true;
    else {
      this.showPopupMenu = false;
    }
    // Parsed with Integer.parseInt. A non-numeric value throws NumberFormatException out of
    // setFeatures.
    if (this.overrides.get("dhtml.zoom.default") != null) 
      this.zoomValue = Integer.parseInt((String)this.overrides.get("dhtml.zoom.default"));
    else {
      tmpTitle = props.getProperty("dhtml.zoom.default");
      if (tmpTitle != null) {
        this.zoomValue = Integer.parseInt(tmpTitle);
      }
    }
    if (this.overrides.get("dhtml.recordnumber.default") != null) 
      this.recordNumber = Integer.parseInt((String)this.overrides.get("dhtml.recordnumber.default"));
    else {
      tmpTitle = props.getProperty("dhtml.recordnumber.default");
      if (tmpTitle != null) {
        this.recordNumber = Integer.parseInt(tmpTitle);
      }
    }
    // Pipeline and on-demand modes each need exactly "true". Anything else turns them off.
    tmpTitle = props.getProperty("dhtml.report.pipe_line");
    if ((tmpTitle != null) && (tmpTitle.equals("true")))
      this.pipeLineMode = true;
    else {
      this.pipeLineMode = false;
    }
    tmpTitle = props.getProperty("dhtml.report.on_demand");
    if ((tmpTitle != null) && (tmpTitle.equals("true")))
      this.onDemandMode = true;
    else {
      this.onDemandMode = false;
    }

    tmpTitle = props.getProperty("dhtml.popup.link.detail.default");
    if ((tmpTitle != null) && (tmpTitle.equals("true")))
      this.popupDetailLink = true;
    else {
      this.popupDetailLink = false;
    }
    // Boolean.valueOf treats null as false and ignores case, so "True" also shows the master
    // report.
    this.showMasterReport = Boolean.valueOf(props.getProperty("dhtml.master.default")).booleanValue();

    tmpTitle = props.getProperty("dhtml.report.max_reports.edit");

    if ((tmpTitle != null) && (tmpTitle.equals("true")))
    {
      tmpTitle = props.getProperty("dhtml.report.max_reports");
      if (tmpTitle != null) {
        this.maxRptNum = Integer.parseInt(tmpTitle);
      }
    }
    // This flag needs exactly "true". rptNum below is read whether or not the flag is set.
    tmpTitle = props.getProperty("dhtml.report.max_reports_per_session.edit");

    if ((tmpTitle != null) && (tmpTitle.equals("true")))
      this.hasExceedingMaxReports = true;
    else {
      this.hasExceedingMaxReports = false;
    }
    tmpTitle = props.getProperty("dhtml.report.max_reports_per_session");
    if (tmpTitle != null) {
      this.rptNum = Integer.parseInt(tmpTitle);
    }
    tmpTitle = props.getProperty("dhtml.advanceuser");
    if ((tmpTitle != null) && (tmpTitle.equalsIgnoreCase("true")))
      this.advanceUser = true;
    else {
      this.advanceUser = false;
    }
    // The key is read exactly as written. A value of "true" in any case turns grids on.
    tmpTitle = props.getProperty("dthml.show_grids");
    if ((tmpTitle != null) && (tmpTitle.equalsIgnoreCase("true")))
      this.showGrid = true;
    else {
      this.showGrid = false;
    }
    tmpTitle = props.getProperty("dhtml.snap_to_grids");
    if ((tmpTitle != null) && (tmpTitle.equalsIgnoreCase("true")))
      this.snapGrid = true;
    else {
      this.snapGrid = false;
    }
    tmpTitle = props.getProperty("dhtml.grid_inches_size");
    if (tmpTitle != null) {
      // Converts inches to hundredths and truncates. For example "0.25" gives 25 and "0.125" gives
      // 12. A non-numeric value throws NumberFormatException.
      this.gridSize = ((int)(100.0D * Double.valueOf(tmpTitle).doubleValue()));
    }
    tmpTitle = props.getProperty("dhtml.grid_color");
    // Reads the hex digits after '#' as 0xRRGGBB. For example "#FF0000" gives red. A value without
    // '#' keeps the previous color.
    if ((tmpTitle != null) && (tmpTitle.startsWith("#"))) {
      this.gridColor = new Color(Integer.parseInt(tmpTitle.substring(1), 16));
    }
    // The timeout is used only when its edit flag is "true". Integer.parseInt throws
    // NumberFormatException for null as well, so a missing or non-numeric timeout is traced and
    // becomes 0.
    tmpTitle = props.getProperty("dhtml.reportset.timeout.edit");
    if ((tmpTitle != null) && (tmpTitle.equals("true")))
    {
      tmpTitle = props.getProperty("dhtml.reportset.timeout");
      try {
        this.reportSetTimeOut = Integer.parseInt(tmpTitle);
      } catch (NumberFormatException nex) {
        if (JDLog.isTrace(5)) {
          JDLog.trace(5, 34930347, tmpTitle + "");
        }

        this.reportSetTimeOut = 0;
      }
    }
    else {
      this.reportSetTimeOut = 0;
    }

    // Same rule as the report-set timeout: an edit flag of "true" is required, and a missing or
    // bad value becomes 0.
    tmpTitle = props.getProperty("dhtml.report.timeout.edit");
    if ((tmpTitle != null) && (tmpTitle.equals("true")))
    {
      tmpTitle = props.getProperty("dhtml.report.timeout");
      try {
        this.reportTimeOut = Integer.parseInt(tmpTitle);
      } catch (NumberFormatException nex) {
        if (JDLog.isTrace(5)) {
          JDLog.trace(5, 34930348, tmpTitle + "");
        }

        this.reportTimeOut = 0;
      }
    }
    else {
      this.reportTimeOut = 0;
    }

    // Same rule again for the screen-lock timeout.
    tmpTitle = props.getProperty("dhtml.locktimeout.edit");
    if ((tmpTitle != null) && (tmpTitle.equals("true")))
    {
      tmpTitle = props.getProperty("dhtml.locktimeout");
      try {
        this.lockScrTimeOut = Integer.parseInt(tmpTitle);
      } catch (NumberFormatException nex) {
        if (JDLog.isTrace(5)) {
          JDLog.trace(5, 34930349, tmpTitle + "");
        }

        this.lockScrTimeOut = 0;
      }
    }
    else {
      this.lockScrTimeOut = 0;
    }

    // When enabled, the interval is taken from the server session timeout, not from a preference
    // value.
    tmpTitle = props.getProperty("dhtml.autorefresh");
    if ((tmpTitle != null) && (tmpTitle.equals("true")))
    {
      try {
        this.autoRefreshInterval = ServerEnv.getSessionTimeout();
      } catch (NumberFormatException nex) {
        if (JDLog.isTrace(5)) {
          JDLog.trace(5, 34930350, tmpTitle + "");
        }

        this.autoRefreshInterval = 0;
      }
    }
    else {
      this.autoRefreshInterval = 0;
    }

    // A missing key keeps the previous splash setting, which starts as null.
    tmpTitle = props.getProperty("dhtml.showSpalshScreen");
    if (tmpTitle != null)
      this.showSpalshScreen = tmpTitle;
  
    tmpTitle = props.getProperty("dhtml.bcfilter_prompt");
    if ((tmpTitle != null) && (tmpTitle.equals("true")))
      this.bcFilterPromptAgain = true;
    else {
      this.bcFilterPromptAgain = false;
    }
    // With the edit flag set, exactly "default" selects "default" and any other value, including a
    // missing one, selects "link". Without the flag, linking is disabled and the mode keeps its
    // last value.
    tmpTitle = props.getProperty("dhtml.save.catalog_linked_mode_edit");

    if ((tmpTitle != null) && (tmpTitle.equals("true")))
    {
      this.linkCatalogModeEnabled = true;
      tmpTitle = props.getProperty("dhtml.save.catalog_linked_mode");

      if ((tmpTitle != null) && (tmpTitle.equals("default")))
        this.linkCatalogMode = "default";
      else
        this.linkCatalogMode = "link";
    }
    else {
      this.linkCatalogModeEnabled = false;
    }
    // Commas separate toolbars and bars separate items within a toolbar. For example
    // "16|17|0|,0|11|," gives two toolbars, [16, 17, 0] and [0, 11]. Each item is stored as {"16",
    // "false", "false"}.
    this.toolbarItems = new ArrayList();

    String toolbarItemsStr = props.getProperty("dhtml.toolbar.items");

    if ((toolbarItemsStr == null) || (toolbarItemsStr.equals("")))
    {
      // Built-in layout, used with an error log when the preference is missing or empty.
      toolbarItemsStr = "16|17|18|19|20|22|0|7|8|0|,0|11|13|0|9|25|24|1|0|,0|28|29|33|0|23|,";
      if (JDLog.isError(3)) {
        JDLog.error(3, 2910071);
      }
    }
    i = 0;

    j = toolbarItemsStr.indexOf(',', i);

    List list1 = new ArrayList();
    for (; j != -1; j = toolbarItemsStr.indexOf(',', i))
    {
      list1.add(toolbarItemsStr.substring(i, j));
      i = j + 1;
    }
    // Text after the last comma counts as one more toolbar, so a string that does not end in ','
    // still keeps its last group.
    if (!toolbarItemsStr.substring(i).equals("")) {
      list1.add(toolbarItemsStr.substring(i));
    }
    int k = 0;

    for (int l = 0; l < list1.size(); l++)
    {
      j = 0;
      String toolbarStr = (String)list1.get(l);
      k = toolbarStr.indexOf('|', j);

      List list2 = new ArrayList();
      for (; k != -1; k = toolbarStr.indexOf('|', j))
      {
        list2.add(toolbarStr.substring(j, k));
        j = k + 1;
      }
      // Same rule within a toolbar: items after the last bar are kept.
      if (!toolbarStr.substring(j).equals("")) {
        list2.add(toolbarStr.substring(j));
      }

      Vector vect = new Vector();
      for (int m = 0; m < list2.size(); m++)
      {
        String item = (String)list2.get(m);

        String[] items_status = new String[3];
        items_status[0] = item;
        items_status[1] = "false";
        items_status[2] = "false";

        vect.add(items_status);
      }
      this.toolbarItems.add(vect);
    }
  }

  public String getDHTMLtitle()
  {
    return this.dhtmlTitle;
  }

  public void setDHTMLtitle(String title)
  {
    this.dhtmlTitle = title;
  }

  public String getSkinName()
  {
    return this.skinName;
  }

  public void setSkinName(String skinName) {
    this.skinName = skinName;
  }

  public List getToolbarItems() {
    return this.toolbarItems;
  }

  public void setToolbarItems(List items) {
    this.toolbarItems = items;
  }

  public List getToolbarsInfo() {
    return this.toolbarsInfo;
  }

  public void setToolbarsInfo(List infos) {
    this.toolbarsInfo = infos;
  }

  public boolean getIsNoFrame() {
    return this.noFrame;
  }

  public void setNoFrame(boolean bValue) {
    this.noFrame = bValue;
  }

  public int getFilterDisplayNameSortType() {
    return this.filterDisplayNameSortType;
  }
  public void setFilterDisplayNameSortType(int filterDisplayNameSortType) {
    this.filterDisplayNameSortType = filterDisplayNameSortType;
  }

  public boolean isDisplayNameSort() {
    return this.displayNameSort;
  }

  public void setDisplayNameSort(boolean displayNameSort) {
    this.displayNameSort = displayNameSort;
  }

  public int getSearchDisplayNameSortType() {
    return this.searchDisplayNameSortType;
  }

  public void setSearchDisplayNameSortType(int searchDisplayNameSortType) {
    this.searchDisplayNameSortType = searchDisplayNameSortType;
  }

  public int getSortDisplayNameSortType() {
    return this.sortDisplayNameSortType;
  }

  public void setSortDisplayNameSortType(int sortDisplayNameSortType) {
    this.sortDisplayNameSortType = sortDisplayNameSortType;
  }

  /**
   * Sums active sheets over all report sets. Any set that reports a timeout is destroyed here
   * instead of counted. It is not removed from dhtmlRptSets, so later calls see it again.
   */
  public int getActiveRptSheetNumber()
  {
    int renderedReportNumber = 0;

    Enumeration set = this.dhtmlRptSets.elements();
    while (set.hasMoreElements())
    {
      DHTMLRptSet tSet = (DHTMLRptSet)set.nextElement();
      if (tSet.isTimeout())
        tSet.destroy();
      else {
        renderedReportNumber += tSet.getActiveRptSheetNumber();
      }
    }

    return renderedReportNumber;
  }

  public Locale getBrowserLocale()
  {
    return this.browserLocale;
  }
  public void setBrowserLocale(Locale aBrowserLocale) {
    this.browserLocale = aBrowserLocale;
  }
  public void setJspUrl(String aJspUrl) {
    this.jspUrl = aJspUrl;
  }

  public String getJspUrl()
  {
    return this.jspUrl;
  }
  public void setServletUrl(String aServletUrl) {
    this.servletUrl = aServletUrl;
  }

  public String getServletUrl()
  {
    return this.servletUrl;
  }
  public void setServerHost(String aServerHost) {
    this.serverHost = aServerHost;
  }

  public String getServerHost()
  {
    return this.serverHost;
  }
  public void setServerPort(String aServerPort) {
    this.serverPort = aServerPort;
  }

  public String getServerPort()
  {
    return this.serverPort;
  }

  /**
   * Returns rptNum, the per-session value read from "dhtml.report.max_reports_per_session".
   */
  public int getMAX_OpenRptSetNum()
  {
    return this.rptNum;
  }
  public void setMAX_OpenRptSetNum(int val) {
    this.rptNum = val;
  }

  /**
   * The argument is looked up as a feature name such as "feature_Zoom". Unknown names give false.
   */
  public boolean isFeatureEnabled(String rptSetId)
  {
    if (this.features != null)
    {
      Boolean bool = (Boolean)this.features.get(rptSetId);
      if (bool != null)
        return bool.booleanValue();
    }
    return false;
  }

  /**
   * Returns true only when an earlier value was replaced. It returns false the first time a name
   * is stored.
   */
  public boolean setFeatureEnabled(String rptSetId, boolean enabled)
  {
    if ((this.features != null) && (this.features.put(rptSetId, new Boolean(enabled)) != null))
    {
      return true;
    }
    return false;
  }

  public boolean isComponentVisible(String componentName)
  {
    if (this.componentVisible != null)
    {
      Boolean visible = (Boolean)this.componentVisible.get(componentName);
      if (visible != null)
        return visible.booleanValue();
    }
    return false;
  }

  /**
   * Returns true only when a previous visibility value was replaced.
   */
  public boolean setComponentVisible(String componentName, boolean visible)
  {
    if (componentName.endsWith("preview_mode")) {
      int a = 66;
    }

    if ((this.componentVisible != null) && (this.componentVisible.put(componentName, new Boolean(visible)) != null))
    {
      return true;
    }
    return false;
  }

  public boolean isContextMenuItemVisible(String itemName)
  {
    if (this.contextMenuVisible != null)
    {
      Boolean visible = (Boolean)this.contextMenuVisible.get(itemName);
      if (visible != null) {
        return visible.booleanValue();
      }
    }
    return false;
  }

  /**
   * Returns true only when a previous visibility value was replaced. It returns false the first
   * time an item is stored.
   */
  public boolean setContextMenuItemVisible(String itemName, boolean visible)
  {
    if ((this.contextMenuVisible != null) && (this.contextMenuVisible.put(itemName, new Boolean(visible)) != null))
    {
      return true;
    }
    return false;
  }

  public String getContextPath()
  {
    return this.contextPath;
  }

  public void setContextPath(String aContextPath) {
    this.contextPath = aContextPath;
  }

  public boolean isAdhoc() {
    return this.adhoc;
  }

  public boolean isAdvanceUser() {
    return this.advanceUser;
  }

  /**
   * Returns true until addDHTMLRptSet has created a report set in this session.
   */
  public boolean isFistCreat()
  {
    return this.firstCreat;
  }
  public int getReportScroll() {
    return this.reportScroll;
  }
  public void setReportScroll(int reportScroll) {
    this.reportScroll = reportScroll;
  }
  public String getServerScheme() {
    return this.serverScheme;
  }
  public void setServerScheme(String aServerScheme) {
    this.serverScheme = aServerScheme;
  }

  public void setDesignerViewMode(boolean designerViewMode)
  {
    this.designerViewMode = designerViewMode;
  }

  public boolean isDesignerViewMode() {
    return this.designerViewMode;
  }

  public Hashtable getOpenRPTParams(String setId)
  {
    if (this.openRPTParams != null) {
      return (Hashtable)this.openRPTParams.get(setId);
    }
    return null;
  }

  /**
   * Returns the parameters previously stored for setId, or null if there were none.
   */
  public Hashtable setOpenRPTParams(String setId, Hashtable params)
  {
    if (this.openRPTParams == null) {
      this.openRPTParams = new Hashtable();
    }
    return (Hashtable)this.openRPTParams.put(setId, params);
  }

  /**
   * Does nothing before the first setOpenRPTParams call or for an unknown id.
   */
  public void removeOpenRPTParams(String setId)
  {
    if (this.openRPTParams != null) {
      this.openRPTParams.remove(setId);
    }
  }

  public boolean isRsdViewMode()
  {
    return this.isRsdViewMode;
  }

  public void setRsdViewMode(boolean rsdViewMode) {
    this.isRsdViewMode = rsdViewMode;
  }

  /**
   * The field is updated first and then saved to the user's stored preferences through dhtmlupm.
   * If the save fails, the IOException is logged and the in-memory value is kept.
   */
  public void setBCFilterPromptAgain(boolean aBCFilterPromptAgain) {
    this.bcFilterPromptAgain = aBCFilterPromptAgain;
  
    Properties props = this.dhtmlupm.getUserPreference(getUserName());
    props.setProperty("dhtml.bcfilter_prompt", String.valueOf(aBCFilterPromptAgain));
    try {
      this.dhtmlupm.saveUserPreference(getUserName(), props);
    } catch (IOException ioe) {
      if (JDLog.isError(2))
        JDLog.error(2, ioe);
    }
  }

  public boolean getBCFilterPromptAgain()
  {
    return this.bcFilterPromptAgain;
  }

  public Color getGridColor()
  {
    return this.gridColor;
  }
  public void setGridColor(Color gridColor) {
    this.gridColor = gridColor;
  }
  public int getGridSize() {
    return this.gridSize;
  }
  public void setGridSize(int gridSize) {
    this.gridSize = gridSize;
  }
  public boolean isShowGrid() {
    return this.showGrid;
  }
  public void setShowGrid(boolean showGrid) {
    this.showGrid = showGrid;
  }
  public boolean isSnapGrid() {
    return this.snapGrid;
  }
  public void setSnapGrid(boolean snapGrid) {
    this.snapGrid = snapGrid;
  }

  // stores the browser's time together with the local time it was received at
  public void set_current_browser_time(Object time)
  {
    // A null argument leaves any earlier reading untouched.
    if (time != null)
    {
      if (this.currentBrowserTime == null) {
        this.currentBrowserTime = new long[2];
      }
      // The argument must be a String of decimal milliseconds. Any other object or text throws a
      // ClassCastException or a NumberFormatException.
      this.currentBrowserTime[0] = Long.parseLong((String)time);
      this.currentBrowserTime[1] = new Date().getTime();
    }
  }

  /**
   * Estimates the browser clock now as the reported browser time plus the local time elapsed since
   * it arrived. For example, a browser time of 1000 received at local 5000 gives 1300 at local
   * 5300. Before any reading it returns local time.
   */
  public long get_current_browser_time() {
    long currentMillis = new Date().getTime();
    if (this.currentBrowserTime != null)
    {
      long gap = currentMillis - this.currentBrowserTime[1];
      return this.currentBrowserTime[0] + gap;
    }
    return currentMillis;
  }

  public boolean enableLinkCatalogMode() {
    return this.linkCatalogModeEnabled;
  }
  public void setEnableLinkCatalogMode(boolean enable) {
    this.linkCatalogModeEnabled = enable;
  }
  public String getLinkCatalogMode() {
    return this.linkCatalogMode;
  }
  public void setLinkCatalogMode(String linkCatalogMode) {
    this.linkCatalogMode = linkCatalogMode;
  }

  public String getNlsLocaleStr() {
    return this.nlsLocaleStr;
  }
  public void setNlsLocaleStr(String aNlsLocale) {
    this.nlsLocaleStr = aNlsLocale;
  }

  public String getCurrentLanguageInProp() {
    return this.currentLanguageInProp;
  }
  public void setCurrentLanguageInProp(String aCurrentLanguageInProp) {
    this.currentLanguageInProp = aCurrentLanguageInProp;
  }

  /**
   * Any non-null list makes initDHTMLSkins skip loading.
   */
  public void setDHTMLSkins(List skins) throws JDException {
    this.dhtmlSkins = skins;
  }

  public void initDHTMLSkins() throws JDException
  {
    if (this.dhtmlSkins != null) {
      return;
    }
    List skinsList = new ArrayList();
    try
    {
      String skinDir = DHTMLHttpUtil.getHttpRptServer(null).getServerEnv().getWebPageOptions().getSkinDir();
      Properties props = new Properties();
      StringBuffer sb = new StringBuffer();
      sb.append(getServerScheme()).append("://").append(getServerHost()).append(":").append(getServerPort()).append(skinDir).append("/skin.properties");
      URL url = new URL(sb.toString());
      URLConnection urlConn = url.openConnection();
      InputStream in = urlConn.getInputStream();
      props.load(in);
      Enumeration enu = props.keys();
      String[] skinInfo = null;
      while (enu.hasMoreElements())
      {
        String key = (String)enu.nextElement();
        String value = props.getProperty(key);
        skinInfo = new String[2];
        skinInfo[0] = key;
        skinInfo[1] = value;
        skinsList.add(skinInfo);
      }
      this.dhtmlSkins = skinsList;
    } catch (Exception ex) {
      this.dhtmlSkins = new ArrayList();
    }
  }

  public List getDHTMLSkins() {
    return this.dhtmlSkins;
  }
  /**
   * Enabling stores "true" under the id. Disabling removes the id, and an id that is not present
   * is ignored.
   */
  public void setUsedToolbar(String toolbarID, boolean enable) {
    if (enable)
      usedToolbars.put(toolbarID, "true");
    else
      usedToolbars.remove(toolbarID);
  }

  public Hashtable getUsedToolbars() {
    return usedToolbars;
  }

  public String getPath() {
    return this.path;
  }
  /**
   * Empties the old table before replacing it, so anyone else holding that table sees it cleared.
   * If the same table is passed back in, it ends up empty.
   */
  public void setCreateReportParams(Hashtable params) {
    clearCreateReportParams();
    this.createReportParams = params;
  }
  public Hashtable getCreateReportParams() {
    return this.createReportParams;
  }
  void clearCreateReportParams() {
    if (this.createReportParams != null) {
      this.createReportParams.clear();
    }
  }
  /**
   * Set and read by other classes of the package. This class does not use it itself.
   */
  CreateReport createReportObj = null;
  public void setCreateReportObj(CreateReport obj) {
    this.createReportObj = obj;
  }
  public CreateReport getCreateReportObj() {
    return this.createReportObj;
  }
  
  public boolean isPipeLineMode() {
    return this.pipeLineMode;
  }
  /**
   * Changes only the session value. Sets that already exist keep the mode copied when they were
   * created.
   */
  public void setPipeLineMode(boolean pipeLineMode) {
    this.pipeLineMode = pipeLineMode;
  }
  public boolean isOnDemandMode() {
    return this.onDemandMode;
  }
  public void setOnDemandMode(boolean aOnDemandMode) {
    this.onDemandMode = aOnDemandMode;
  }
}
