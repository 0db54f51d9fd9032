/*
 * Declares string constants shared across the program. Most are property keys under a "dhtml."
 * namespace, and a few are "jrs." command names built from a shared prefix. The rest are a
 * sentinel style value with its label, a temporary-folder root name, and an encoded default
 * toolbar layout. There is no behaviour or state here: any class can read the values through the
 * interface name or, by implementing it, use them unqualified. Each key is matched by its string
 * value, not by the constant's name.
 */
package jet.cs.util;

/**
 * Every field in an interface is implicitly public, static and final, so the explicit modifiers
 * below change nothing. Each value is a constant expression, which lets it serve as a switch case
 * label.
 */
public interface DHTMLAPIConst
{
    /**
     * Top-level feature keys: each is "dhtml." followed by one lower-case word. Several have
     * companion keys further down that append ".edit" or ".default" to the same stem.
     */
    public static final String DHTML_TITLE = "dhtml.title";
    /**
     * Appending ".edit" to a base key yields a distinct key, so "dhtml.title" and
     * "dhtml.title.edit" are separate entries that share a prefix; the same pattern recurs for the
     * lock timeout, report timeouts, report limits, catalog-linked mode and background-mode
     * timeout.
     */
    public static final String DHTML_TITLE_EDIT = "dhtml.title.edit";
    public static final String DHTML_USERBAR = "dhtml.userbar";
    public static final String DHTML_MENU = "dhtml.menu";
    public static final String DHTML_TOOLBAR = "dhtml.toolbar";
    public static final String DHTML_NAVIBAR = "dhtml.navibar";
    public static final String DHTML_TOC = "dhtml.toc";
    public static final String DHTML_FILTER = "dhtml.filter";
    public static final String DHTML_SORT = "dhtml.sort";
    public static final String DHTML_SAVE = "dhtml.save";
    public static final String DHTML_SAVERESULT = "dhtml.saveresult";
    public static final String DHTML_EXPORTTO = "dhtml.exportto";
    public static final String DHTML_PRINT = "dhtml.print";
    public static final String DHTML_SEARCH = "dhtml.search";
    public static final String DHTML_STYLE = "dhtml.style";
    public static final String DHTML_ZOOM = "dhtml.zoom";
    public static final String DHTML_SKIN = "dhtml.skin";
    public static final String DHTML_POPUP = "dhtml.popup";
    public static final String DHTML_DRILL = "dhtml.drill";
    public static final String DHTML_REFRESH = "dhtml.refresh";
    public static final String DHTML_RESET = "dhtml.reset";
    public static final String DHTML_UNREDO = "dhtml.unredo";
    public static final String DHTML_NAV = "dhtml.nav";
    public static final String DHTML_LOCK = "dhtml.lock";
    public static final String DHTML_CREATE = "dhtml.create";
    public static final String DHTML_NEWPAGE = "dhtml.newpage";
    public static final String DHTML_SIMPLEEDIT = "dhtml.simpleedit";
    public static final String DHTML_ADVANCEUSER = "dhtml.advanceuser";
    public static final String DHTML_AUTOREFRESH = "dhtml.autorefresh";
    /**
     * A ".edit" companion key, built from its base key in the same way as the title pair.
     */
    public static final String DHTML_LOCKTIMEOUT = "dhtml.locktimeout";
    public static final String DHTML_LOCKTIMEOUT_EDIT = "dhtml.locktimeout.edit";
    /**
     * A third segment after "dhtml.toc" makes this a key distinct from both "dhtml.toc" and
     * "dhtml.toc.default".
     */
    public static final String DHTML_TOC_GROUPBYNAME = "dhtml.toc.groupbyname";
    public static final String DHTML_TOC_DEFAULT = "dhtml.toc.default";
    /**
     * The ".default" keys sit beside their base keys; for example, "dhtml.userbar" becomes
     * "dhtml.userbar.default". Not every default follows its constant's name, so take the key from
     * the string, as with DHTML_SHOWMSTRPT_DEFAULT, whose key is under "dhtml.master".
     */
    public static final String DHTML_USERBAR_DEFAULT = "dhtml.userbar.default";
    public static final String DHTML_MENU_DEFAULT = "dhtml.menu.default";
    public static final String DHTML_TOOLBAR_DEFAULT = "dhtml.toolbar.default";
    public static final String DHTML_NAVIBAR_DEFAULT = "dhtml.navibar.default";
    public static final String DHTML_POPUP_DEFAULT = "dhtml.popup.default";
    public static final String DHTML_SHOWMSTRPT_DEFAULT = "dhtml.master.default";
    public static final String DHTML_FRAME = "dhtml.frame";

    /**
     * The dot is part of the prefix, so concatenation needs no separator: JRS_PREFIX +
     * "get_dhtml_preference_page" gives "jrs.get_dhtml_preference_page".
     */
    public static final String JRS_PREFIX = "jrs.";
    /**
     * Both command names are built from JRS_PREFIX, so changing the prefix changes both; the
     * background keys near the end spell "jrs." literally and would not follow such a change.
     */
    public static final String CMD_GET_DHTML_PREFERENCE_PAGE = JRS_PREFIX + "get_dhtml_preference_page";
    public static final String CMD_SUBMIT_CUSTOMIZE_DHTML_PAGE = JRS_PREFIX + "submit_customize_dhtml_page";

    /**
     * Report and report-set limits, each paired with an ".edit" key. These use a deeper
     * "dhtml.report." or "dhtml.reportset." path with underscores inside the last segment.
     */
    public static final String DHTML_REPORT_TIMEOUT = "dhtml.report.timeout";
    public static final String DHTML_REPORT_TIMEOUT_EDIT = "dhtml.report.timeout.edit";
    public static final String DHTML_REPORTSET_TIMEOUT = "dhtml.reportset.timeout";
    public static final String DHTML_REPORTSET_TIMEOUT_EDIT = "dhtml.reportset.timeout.edit";
    public static final String DHTML_REPORT_MAX_REPORTS = "dhtml.report.max_reports";
    public static final String DHTML_REPORT_MAX_REPORTS_EDIT = "dhtml.report.max_reports.edit";
    public static final String DHTML_REPORT_MAX_REPORTS_PER_SESSION = "dhtml.report.max_reports_per_session";
    public static final String DHTML_REPORT_MAX_REPORTS_PER_SESSION_EDIT = "dhtml.report.max_reports_per_session.edit";
    public static final String DHTML_REPORT_SERVER_MAX_REPORTS = "dhtml.report.server_max_reports";
    public static final String DHTML_REPORT_SERVER_MAX_REPORTS_EDIT = "dhtml.report.server_max_reports.edit";
    /**
     * The four filter-menu keys share the "dhtml.report.filter_menu_" stem and differ only in the
     * final word.
     */
    public static final String DHTML_REPORT_RUN_ENGINE_BASED_RSD_FILE = "dhtml.report.run_engine_based_rsd_file";
    public static final String DHTML_REPORT_FILTER_MENU_ALL = "dhtml.report.filter_menu_all";
    public static final String DHTML_REPORT_FILTER_MENU_TOPN = "dhtml.report.filter_menu_topn";
    public static final String DHTML_REPORT_FILTER_MENU_BOTTOMN = "dhtml.report.filter_menu_bottomn";
    public static final String DHTML_REPORT_FILTER_MENU_MORE = "dhtml.report.filter_menu_more";

    /**
     * Keys for toolbar information, toolbar items, the current skin and data-source panels, plus
     * further ".default" keys for the report set bar, panels and zoom.
     */
    public static final String DHTML_TOOLBAR_INFO = "dhtml.toolbar.info";
    public static final String DHTML_TOOLBAR_ITEMS = "dhtml.toolbar.items";
    public static final String DHTML_CURRENTSKIN = "dhtml.currentskin";
    public static final String DHTML_DSO = "dhtml.dso";
    public static final String DHTML_REPORTSETBAR = "dhtml.reportsetbar";
    public static final String DHTML_REPORTSETBAR_DEFAULT = "dhtml.reportsetbar.default";
    public static final String DHTML_DSO_DEFAULT = "dhtml.dso.default";
    public static final String DHTML_REPORTPANEL_DEFAULT = "dhtml.reportpanel.default";
    public static final String DHTML_LINKPANEL_DEFAULT = "dhtml.linkpanel.default";
    public static final String DHTML_ZOOM_DEFAULT = "dhtml.zoom.default";
    public static final String DHTML_REPORT_PIPE_LINE = "dhtml.report.pipe_line";
    public static final String DHTML_POPUP_LINK_DETAIL_DEFAULT = "dhtml.popup.link.detail.default";

    /**
     * Keys for individual editing and view actions. Each string value, rather than the constant's
     * spelling, is what identifies the key.
     */
    public static final String DHTML_ADHOC = "dhtml.adhoc";
    public static final String DHTML_PAGESETUP = "dhtml.pagesetup";
    public static final String DHTML_GROUP = "dhtml.group";
    public static final String DHTML_TOCHAET = "dhtml.tochart";
    public static final String DHTML_TOCROSSTAB = "dhtml.tocrosstab";
    public static final String DHTML_ROTATECROSSTAB = "dhtml.rotatecrosstab";
    public static final String DHTML_SPLIT = "dhtml.split";
    public static final String DHTML_MERGE = "dhtml.merge";
    public static final String DHTML_HELP = "dhtml.help";
    public static final String DHTML_CHARTTYPE = "dhtml.charttype";
    public static final String DHTML_OPEN = "dhtml.open";
    public static final String DHTML_SAVEAS = "dhtml.saveas";
    public static final String DHTML_CHECKSTATICRESOURCE = "dhtml.checkstaticresource";
    public static final String DHTML_GOTO = "dhtml.goto";
    /**
     * These keys nest under "dhtml.save." and sit beside "dhtml.save" itself as separate entries.
     */
    public static final String DHTML_SAVE_SORT_CRITERIA = "dhtml.save.sort.criteria";
    public static final String DHTML_SAVE_FILTER_CRITERIA = "dhtml.save.filter.criteria";
    public static final String DHTML_SAVE_SAVE_SUBREPORTS = "dhtml.save.save.subreprots";
    public static final String DHTML_TOOLBOX = "dhtml.toolbox";
    public static final String DHTML_TOOLBOX_DEFAULT = "dhtml.toolbox.default";
    public static final String DHTML_PREVIEW = "dhtml.preview";
    public static final String DHTML_PREVIEW_DEFAULT = "dhtml.privew.default";
    public static final String DHTML_RECORD_NUMBER = "dhtml.recordnumber";
    public static final String DHTML_RECORD_NUMBER_DEFAULT = "dhtml.recordnumber.default";
    public static final String DHTML_SAVE_SHOW_MESSAGE = "dhtml.save.showmessage";
    /**
     * The key's exact spelling, including letter case, is what identifies it, so copy the literal
     * rather than retyping it from the constant name.
     */
    public static final String DHTML_SHOWSPALSHSCREEN = "dhtml.showSpalshScreen";
    public static final String DHTML_REPORTlAYOUT = "dhtml.reportlayout";
    public static final String DHTML_STYLEGROUP = "dhtml.stylegroup";
    public static final String DHTML_REPORT_RUN_RSD_VIEW_ONLY_MODE = "dhtml.report.run_rsd_view_only_mode";
    public static final String DHTML_CURRENTPROFILE = "dhtml.currentprofile";
    public static final String DHTML_BCFILTER = "dhtml.bcfilter";
    public static final String DHTML_BCFILTER_PROMPT = "dhtml.bcfilter_prompt";

    /**
     * Grid keys. Show-grid, snap-to-grid, grid size in inches and grid colour are separate
     * entries, and "dhtml.grid" is a key of its own.
     */
    public static final String DHTML_SHOW_GRIDS = "dthml.show_grids";
    public static final String DHTML_SNAP_TO_GRIDS = "dhtml.snap_to_grids";
    public static final String DHTML_GRID_INCHES_SIZE = "dhtml.grid_inches_size";
    public static final String DHTML_GRID_COLOR = "dhtml.grid_color";
    public static final String DHTML_GRID = "dhtml.grid";
    public static final String DHTML_PIVOT = "dhtml.pivot";
    public static final String DHTML_INSERT_OR_REMOVE = "dhtml.insert_or_remove";
    public static final String DHTML_CREATE_REPORTSET = "dhtml.create_reportset";
    public static final String DHTML_CREATE_REPORT = "dhtml.create_report";

    public static final String DHTML_RESIZE = "dhtml.resize";
    public static final String DHTML_MOVE = "dhtml.move";

    /**
     * The ".edit" companion is declared before its base key here; the order of declaration has no
     * effect on the values.
     */
    public static final String DHTML_SAVE_CATALOG_LINKED_MODE_EDIT = "dhtml.save.catalog_linked_mode_edit";
    public static final String DHTML_SAVE_CATALOG_LINKED_MODE = "dhtml.save.catalog_linked_mode";

    /**
     * Context-menu keys all share the "dhtml.contextmenu." stem followed by an action word.
     * Several repeat top-level action names, such as filter, sort and drill, as separate keys.
     */
    public static final String DHTML_CONTEXTMENU_DISPLAYNAME = "dhtml.contextmenu.displayname";
    public static final String DHTML_CONTEXTMENU_FILTER = "dhtml.contextmenu.filter";
    public static final String DHTML_CONTEXTMENU_SORT = "dhtml.contextmenu.sort";
    public static final String DHTML_CONTEXTMENU_GOTO = "dhtml.contextmenu.goto";
    public static final String DHTML_CONTEXTMENU_DRILL = "dhtml.contextmenu.drill";
    public static final String DHTML_CONTEXTMENU_SHOWORHIDE = "dhtml.contextmenu.show_or_hide";
    public static final String DHTML_CONTEXTMENU_ROTATE = "dhtml.contextmenu.rotate";
    public static final String DHTML_CONTEXTMENU_RESET = "dhtml.contextmenu.reset";
    public static final String DHTML_CONTEXTMENU_REFRESH = "dhtml.contextmenu.refresh";
    public static final String DHTML_CONTEXTMENU_SEARCH = "dhtml.contextmenu.search";
    public static final String DHTML_CONTEXTMENU_CHARTTYPE = "dhtml.contextmenu.charttype";
    public static final String DHTML_CONTEXTMENU_TOCHART = "dhtml.contextmenu.tochart";
    public static final String DHTML_CONTEXTMENU_TOCROSSTAB = "dhtml.contextmenu.tocrosstab";
    public static final String DHTML_CONTEXTMENU_LINKREPORT = "dhtml.contextmenu.linkreport";
    public static final String DHTML_CONTEXTMENU_DETAILREPORT = "dhtml.contextmenu.detailreport";
    public static final String DHTML_CONTEXTMENU_DELETE = "dhtml.contextmenu.delete";
    public static final String DHTML_CONTEXTMENU_BCFILTER = "dhtml.contextmenu.bcFilter";
    public static final String DHTML_CONTEXTMENU_PROPERTIES = "dhtml.contextmenu.properties";
    public static final String DHTML_CONTEXTMENU_EXPAND = "dhtml.contextmenu.expand";
    public static final String DHTML_CONTEXTMENU_STYLE = "dhtml.contextmenu.style";

    public static final String DHTML_CONVERTQUERY_PROMPT = "dhtml.convertquery_prompt";

    /**
     * These two are not keys. They hold a style value and its matching display label for the
     * choice of no style, and they are meant to be used together.
     */
    public static final String DHTML_STYLE_NO_STYLE_VALUE = "None*.css";
    public static final String DHTML_STYLE_NO_STYLE_NAME = "<No Style>";

    /**
     * A background-mode timeout key, paired with its ".edit" companion in the same way as the
     * report timeouts.
     */
    public static final String DHTML_BACKGROUND_MODE_TIMEOUT_EDIT = "dhtml.background.mode.timeout.edit";
    public static final String DHTML_BACKGROUND_MODE_TIMEOUT = "dhtml.background.mode.timeout";

    public static final String DHTML_CREATEREPORT_PROMPT = "dhtml.createreport_prompt";

    /**
     * The indent switch and the indent size are two separate keys.
     */
    public static final String DHTML_CUSTOMIZE_INDENT = "dhtml.customize_indent";
    public static final String DHTML_CUSTOMIZE_INDENT_SIZE = "dhtml.customize_indent_size";

    public static final String DHTML_ALIGN_SUMMARIES = "dhtml.align_summaries";
    
    /**
     * Keys for switching reports with tabs and for tooltips, each a single setting under the
     * "dhtml." namespace.
     */
    public static final String DHTML_SWITCH_REPORTS_WITH_TAB = "dhtml.switch.reports.with.tab";
    public static final String DHTML_TOOLTIPS = "dhtml.tooltips";

    /**
     * "dhtml" with no trailing dot is used as a folder root name, not as a key prefix.
     */
    public static final String DHTML_TEMPFOLDER_ROOT = "dhtml";

    /**
     * Keys for the close-report task timeout and for multi-threaded actions. Both are dotted paths
     * under "dhtml." with no ".edit" or ".default" companion.
     */
    public static final String DHTML_CLOSE_REPORT_TASK_TIMEOUT = "dhtml.close.report.task.timeout";

    public static final String DHTML_IS_MULTI_THREAD_DO_ACTION = "dhtml.is.multi.thread.do.action";

    /**
     * Three concatenated groups, each ending in ",", whose items are integers each followed by
     * "|". The groups hold 10, 9 and 6 items and begin "16|17|…|0|,", "0|11|…|0|," and
     * "0|28|…|23|,". Zeros appear inside the groups as well as at their ends, so a reader must
     * split on "," before splitting on "|".
     */
    public static final String DHTML_TOOLBAR_DEFAULT_ITEM =
        "16|17|18|19|20|22|0|7|8|0|," + 
        "0|11|13|0|9|25|24|1|0|," +
        "0|28|29|33|0|23|,";

    /**
     * A report-level key under the same "dhtml.report." path as the timeouts and limits above.
     */
    public static final String DHTML_REPORT_ON_DEMAND = "dhtml.report.on_demand";

    /**
     * Hours, minutes and seconds are kept as three separate keys under a literal "jrs.background."
     * stem rather than under the "dhtml." namespace.
     */
    public static final String DHTML_BACKGROUND_HOURS = "jrs.background.hours";
    public static final String DHTML_BACKGROUND_MINUTES = "jrs.background.minutes";
    public static final String DHTML_BACKGROUND_SECONDS = "jrs.background.seconds";

}
