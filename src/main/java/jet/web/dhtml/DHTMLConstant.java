package jet.web.dhtml;

import java.io.File;

/**
 * Constant holder for the DHTML layer. It extends DHTMLOldConstant, so the constants declared
 * there are reachable by the same name. A field here with the same name as one in the parent hides
 * the parent's.
 */
public class DHTMLConstant extends DHTMLOldConstant {
	// 新的 DHTML path 配置
	public static final int USE_NEW_DHTML_PATH = 1;

	/**
	 * Name of the properties file, given without a directory.
	 */
	public static final String DHTML_PROPERTIES_FILE = "dhtml.properties";
	// ---------------------------------------------------------------------------
	// check info
	// ---------------------------------------------------------------------------
	// the key to set whether the user has cancel the exceed session user
	// the value is 'yes' means cancel,others not
	public static final int CREATE_SESSION_EXCEED_USER = 1;

	// 是否显示提示框
	public static final String IS_SHOW = "is_show";

	// 检查码，确认取消session时加的
	public static final String CHECK_CODE = "CheckCode";

	// 用来标识是否已是最大的session数
	public static final String CHECK_OVER_MAXOPEN_STATES = "CHECK_OVER_MAXOPEN_STATES";

	// 用来标识打开的状态
	public static final String CHECK_OPEN_STATES = "CHECK_OPEN_STATES";

	// ---------------------------------------------------------------------------
	// the following keys NOTE : if you change the name, you should change the
	// content below
	// ---------------------------------------------------------------------------
	// session id,String
	public static final String SESSION_ID = "sessionid";

	// report set id,String
	public static final String RPTSET_ID = "rptsetid";

	// open task id
	public static final String OPEN_TASK_ID = "opentaskid";

	// report name,String
	public static final String RPT_NAME = "rptname";

	// engine keyword,used to identify the engine
	public static final String ENGINE_KEYWORD = "engine_keyword";

	// data source id,only one dsid string,String
	public static final String DS_ID = "dsid";

	// data source id array, this is a temp id,String[]
	public static final String DS_ID_ARRAY = "dsidarr";

	// Id of component install
	public static final String COM_INST_NAME = "com_inst_name";

	// Name of tag
	public static final String INST_NAME = "inst_name";

	// panel name
	public static final String PANEL_INST_NAME = "panel_inst_name";

	// key of session contain report set and report sheets
	public static final String SESSION = "session";

	// report set objects,a HashMap,HashMap
	public static final String RPTSET = "rptset";

	// report sheets objects,a List,ArrayList
	public static final String RPTSHEET = "rptsheet";

	// user name
	public static final String USER_NAME = "username";

	// user skin
	public static final String USER_SKIN = "userskin";

	// whether do translate to url or not
	public static final String TRANSLATE = "translate";

	// path info
	public static final String PATHINFO = "pathinfo";

	// query string
	public static final String QUERYSTRING = "QueryString";

	// error message
	public static final String ERROR_MSG = "errorMsg";

	// targeturi
	public static final String TARGET_URI = "targeturi";

	// absoluteuri
	public static final String ABSOLUTE_URI = "absuri";

	// js code
	public static final String JSCODE = "jscode";

	// operator,this is a String,String
	public static final String OPERATE = "op";

	// old operator
	public static final String OLD_OPERATE = "old_op";

	// old params
	public static final String OLD_PARAMS_TRANSLATE = "old_params";

	// column of a table or point of cell,String
	public static final String COLUMN = "col";

	// connect.html
	public static final String CONNECTH = "connect.html";

	// exception id
	public static final String EXCEPTIONID = "ExceptionID";

	/**
	 * Key under which a DHTML exception is stored. It is separate from EXCEPTIONID, which holds an
	 * id.
	 */
	public static final String DHTML_EXCEPTION = "DHTML_Exception";

	// prefix of dhtml title
	public static final String DHTML_TITLE_PREFIX = "JReport Web";

	/**
	 * This is the platform's file separator: "\" on Windows, "/" elsewhere. It is meant for file
	 * system paths, not for URLs.
	 */
	public static final String FILESEPARATOR = File.separator;

	// catalog name
	public static final String CATALOG_NAME = "catalog_name";

	// report name
	public static final String REPORT_NAME = "report_name";

	// new report name
	public static final String NEW_RPT_NAME = "newRptName";

	// new catalog
	public static final String NEW_CATALOG = "newCatalog";

	// run_report_Params
	public static final String RUNRPTPARAMS = "run_report_Params";

	// Taglib ComponentId,String
	public static final String DHTML_TAGLIB_COMPONENT_ID = "DHTML_Taglib_Component_ID";

	// this indicate the dhtml is from Designer or others.
	public static final String FROM_DESIGNER = "ispreviewfordesigner";

	// whether the reportset has extra channel or not
	public static final String ISEXTRA_CHANNEL = "isExtraChannel";

	// whether the parent window has frames or not
	public static final String ISNOFRAME = "isNoFrame";

	// whether it is dynamic content
	public static final String ISDYNAMIC = "isDynamic";

	// whether it is RMI
	public static final String ISRMI = "isRMI";

	// the divs which need to refresh
	public static final String REFRESHDIVS = "refreshDIVs";

	// the div of main menu
	public static final String REFRESH_MAINMENU = "|mainmenu|";

	// the div of userinfo bar
	public static final String REFRESH_USERINFOBAR = "|userinfobar|";

	// the div of report set bar
	public static final String REFRESH_RPTSETBAR = "|rptsetbar|";

	// the div of toolbar
	public static final String REFRESH_TOOLBAR = "|commontoolbar|";

	// the div of drills tree
	public static final String REFRESH_DRILLPATH = "|drillpathtree|";

	// the div of toc tree
	public static final String REFRESH_TOC = "|toctree|";

	// the div of dso tree
	public static final String REFRESH_DSO = "|dsotree|";

	// the div of report
	public static final String REFRESH_REPORT = "|report|";

	// the div of link path tree
	public static final String REFRESH_LINKPATH = "|linkpath|";

	// the div of search bar
	public static final String REFRESH_SEARCH = "|search|";

	// the div of toolbox
	public static final String REFRESH_TOOLBOX = "|toolbox|";

	// change skin
	public static final String CHANGSKIN = "|changeskin|";

	// resize panel,such as reportPanel,outlinePanel etc
	public static final String RESIZE_PANEL = "|resizepanel|";

	// for toolbar
	public static final String TOOLBAR_STANDARD_NAME = "Standard";

	// for toolbar
	public static final String TOOLBAR_VIEW_NAME = "View";

	// for toolbar
	public static final String TOOLBAR_ANALYSIS_NAME = "Analysis";

	/**
	 * Request key flag. Its value is an identifier string, not a URL.
	 */
	public static final String ISESPECIALCONNECT = "isEspecialConnect";

	/**
	 * Toolbar button ids. They run 0..42 without gaps, apart from the three large values near
	 * 99999. A new button should take the next free small number.
	 */
	public static final int TOOLBAR_LINE = 0;
	public static final int TOOLBAR_ZOOM = 1;
	public static final int TOOLBAR_NAVFIRST = 2;
	public static final int TOOLBAR_NAVPREVIOUS = 3;
	public static final int TOOLBAR_NAVNEXT = 4;
	public static final int TOOLBAR_END = 5;
	public static final int TOOLBAR_PAGE = 6;
	public static final int TOOLBAR_UNDO = 7;
	public static final int TOOLBAR_REDO = 8;
	public static final int TOOLBAR_SEARCH = 9;
	public static final int TOOLBAR_REFRESH = 10;
	/**
	 * Kept far outside the 0..42 run of toolbar ids. Adding buttons in sequence never reaches this
	 * value.
	 */
	public static final int TOOLBAR_RESET = 99998;
	public static final int TOOLBAR_TOOLBOX = 11;
	public static final int TOOLBAR_TOCTREE = 12;
	public static final int TOOLBAR_DSOTREE = 13;
	public static final int TOOLBAR_USERINFOBAR = 14;
	public static final int TOOLBAR_HELP = 15;
	public static final int TOOLBAR_NEW = 16;
	public static final int TOOLBAR_OPEN = 17;
	public static final int TOOLBAR_SAVE = 18;
	public static final int TOOLBAR_SAVEAS = 19;
	public static final int TOOLBAR_SAVERESULT = 20;
	public static final int TOOLBAR_PAGESETUP = 21;
	public static final int TOOLBAR_PRINT = 22;
	public static final int TOOLBAR_STYLE = 23; // this is 'Inherit Style'
	/**
	 * Highest toolbar id. TOOLBAR_CHECKRSC is derived from it, so changing this value moves that
	 * id too.
	 */
	public static final int TOOLBAR_GROUP = 99999;

	public static final int TOOLBAR_SORT = 24;
	public static final int TOOLBAR_FILTER = 25;
	public static final int TOOLBAR_TOCHART = 26;
	public static final int TOOLBAR_TOCROSSTAB = 27;
	public static final int TOOLBAR_ROTATECROSSTAB = 28;
	public static final int TOOLBAR_CHARTTYPE = 29;
	public static final int TOOLBAR_SPLIT = 30;
	public static final int TOOLBAR_MERGE = 31;
	public static final int TOOLBAR_EDIT_MARK = 32;
	public static final int TOOLBAR_RECORD_NUMBER = 33;
	public static final int TOOLBAR_EXPORTTOHTML = 34;
	public static final int TOOLBAR_EXPORTTOPDF = 35;
	public static final int TOOLBAR_EXPORTTOXML = 36;
	public static final int TOOLBAR_EXPORTTORTF = 37;
	public static final int TOOLBAR_EXPORTTOXLS = 38;
	public static final int TOOLBAR_EXPORTTOTEXT = 39;
	public static final int TOOLBAR_EXPORTTOPS = 40;
	public static final int TOOLBAR_ROTATETABLE = 41;
	public static final int TOOLBAR_BC_FILTER = 42;

	/**
	 * Evaluates to 99997, just below TOOLBAR_RESET (99998) and TOOLBAR_GROUP (99999). All three
	 * sit far above the sequential toolbar ids 0..42, so new ordinary buttons can keep counting up
	 * without hitting them.
	 */
	public static final int TOOLBAR_CHECKRSC = -2 + TOOLBAR_GROUP;

	// ---------------------------------------------------------------------------
	// the following keys are the operation actions
	// NOTE: be sure it unequal to 0
	// ---------------------------------------------------------------------------
	// unknown operation
	public static final int UNKNOWN_OP = -1;

	// change toolbar status
	public static final int CHANGE_TOOLBAR_STATUS = 10;

	// get context menu
	public static final int CONTEXT_MENU = 11;

	// sort
	public static final int SORT = 12;

	// drill to
	public static final int DRILL_TO = 13;

	// change option
	public static final int CHANGE_OPTION = 14;

	// show user info bar
	public static final int SHOW_USERINFOBAR = 15;

	// show toc tree
	public static final int SHOW_TOC = 16;

	// show dso tree
	public static final int SHOW_DSO = 17;

	// show drillpath tree
	public static final int SHOW_DRILLPATH = 18;

	// get dynamic resource,for example,js file,css file or other resource
	public static final int GET_DYNAMIC_RESOURCE = 19;

	// operate first page of report
	public static final int FIRST_PAGE = 20;

	// operate previous page of report
	public static final int PREV_PAGE = 21;

	// operate next page of report
	public static final int NEXT_PAGE = 22;

	// operate last page of report
	public static final int LAST_PAGE = 23;

	// operate goto page of report
	public static final int GOTO_PAGE = 24;

	// filter
	public static final int FILTER = 25;

	// OPEN_REPORT_SET
	public static final int OPEN_REPORT_SET = 26;

	// close report set
	public static final int CLOSE_RPTSET = 27;

	// expand group
	public static final int EXPAND_GROUP = 28;

	// print
	public static final int PRINT = 29;

	// link
	public static final int LINK = 30;

	// detail
	public static final int DETAIL = 31;

	// move field
	public static final int MOVE_COMPONENT = 32;

	// resize field
	public static final int RESIZE_COMPONENT = 33;

	// search next occurance
	public static final int SEARCH_NEXT = 34;

	// merge cells of tabular
	public static final int MERGE_TABULAR = 35;

	// resize cell of table or tabular
	public static final int RESIZE_TABLE_CELL = 36;

	// build search param
	public static final int BUILD_SEARCH = 37;

	// pivot onto crosstab
	public static final int PIVOT_ON_CROSSTAB = 38;

	// drill to with specified value
	public static final int DRILL_TO_BY_VALUE = 39;

	// insert dimensions onto crosstab
	public static final int INSERT_DIMENSIONS_ON_CROSSTAB = 40;

	// drill to detail
	public static final int DRILL_TO_DETAIL = 41;

	// rotate crosstab
	public static final int ROTATE_CROSSTAB = 42;

	// change table column
	public static final int CHANGE_TABLE_COLUMN = 43;

	// drill down
	public static final int DRILL_DOWN = 44;

	// drill up
	public static final int DRILL_UP = 45;

	// split
	public static final int SPLIT_TABULAR_CELL = 46;

	// unlock screen when it is locked
	public static final int REQUEST_UNLOCK_SCREEN = 47;

	// commit request to lock screen
	public static final int LOCK_SCREEN = 48;

	// remove dimension on crosstab
	public static final int REMOVE_DIMENSION_ON_CROSSTAB = 49;

	// zoom in or out
	public static final int ZOOM = 50;

	// save result
	public static final int SAVE_RESULT = 51;

	// change property of components
	public static final int CHANGE_PROPERTY = 52;

	// set expand status of crosstab's header
	public static final int SET_CROSSTAB_EXPAND_STATE = 53;

	// set active report
	public static final int SET_ACTIVE_REPORT = 54;

	// close current rptsheet
	public static final int CLOSE_CURRENT_RPTSHEET = 55;

	// OPEN_NEW_REPORT
	public static final int OPEN_NEW_REPORT = 56;

	// navigate detail
	public static final int NAVIGATE_DETAIL = 57;

	// Navigator
	public static final int NAVIGATOR = 58;

	// changeRptSheet
	public static final int CHANGERPTSHEET = 59;

	// change report style
	public static final int CHANGERPTSTYLE = 60;

	// SaveAs the report
	public static final int SAVE_AS = 61;

	// apply filter with topn
	public static final int FILTER_TOPN = 62;

	// do toc action
	public static final int TOC_ACTION = 63;

	// insert measure on crosstab
	public static final int INSERT_CROSSTAB_MEASURE = 64;

	// remove measure on crosstab
	public static final int REMOVE_CROSSTAB_MEASURE = 65;

	// set dlg's status
	public static final int SET_DLG_STATUS = 66;

	// run the "More Filtering Options" dialog
	public static final int FILTER_MORE = 67;

	// do join path
	public static final int DO_JOIN_PATH = 68;

	// cancel join path
	public static final int CANCEL_JOIN_PATH = 69;

	// insert group on table
	public static final int INSERT_GROUP_ON_TABLE = 70;

	// remove group on table
	public static final int REMOVE_GROUP_ON_TABLE = 71;

	// insert group on section
	public static final int INSERT_GROUP_ON_SECTION = 72;

	// remove group on section
	public static final int REMOVE_GROUP_ON_SECTION = 73;

	// insert dbfields onto report
	public static final int INSERT_DBFIELDS = 74;

	// remove dbfields onto report
	public static final int REMOVE_DBFIELDS = 75;

	// reset report
	public static final int RESET_REPORT = 76;

	// open reportsheets
	public static final int OPEN_RPT_SHEETS = 77;

	// submit parameters
	public static final int SUBMIT_PARAMETERS = 78;

	// cancel parameters
	public static final int CANCEL_PARAMETERS = 79;

	// expand the group header of PivotTableData
	public static final int PIVOT_TABLE_GROUP_HEADER = 80;

	// expand the group header of PivotSectionData
	public static final int PIVOT_SECTION_GROUP_HEADER = 81;

	// save report
	public static final int SAVE = 82;

	/**
	 * Operation codes must stay unique and non-zero, as the section header requires. UNKNOWN_OP is
	 * -1, and the real codes start at 10.
	 */
	public static final int REFRESH = 83;

	// undo
	public static final int UNDO = 84;

	// redo
	public static final int REDO = 85;

	// showStyleDialog
	public static final int STYLE = 86;

	// close currentRPT Sheets
	public static final int CLOSE_RPT_SHEETS = 87;

	// delete rpt sheets
	public static final int DELETE_RPT_SHEETS = 88;

	// rename rpt sheets
	public static final int RENAME_RPT_SHEETS = 89;

	// save rptsheets
	public static final int SAVE_RPT_SHEETS = 90;

	// customize web,implements by users
	public static final int CUSTOMIZE_WEB_ACTION = 91;

	/**
	 * Op code. It follows CUSTOMIZE_WEB_ACTION (91) in the same unique sequence.
	 */
	public static final int PDF_SIGN_DIGITALID_FILE_VERIFY = 92;

	// insert table column
	public static final int INSERT_TABLE_COLUMN = 93;

	// not remove,just set hiddle
	public static final int REMOVE_TABLE_COLUMN = 94;

	/**
	 * Op code 95, used together with FIELD_SORTRABLE (96).
	 */
	public static final int FIELD_FILTERABLE = 95;

	/**
	 * Op code 96.
	 */
	public static final int FIELD_SORTRABLE = 96;

	/**
	 * Op code 97. It is listed in OP_CAN_MODIFIED_REPORT.
	 */
	public static final int RESIZE_MAINPAGE_PANEL = 97;

	// rename the current report sheet
	public static final int RENAME_CURRENT_RPTSHEET = 98;

	// create a new report
	public static final int CREATE_NEWREPORT = 99;

	// rerun engine
	public static final int RERUNENGINE = 100;

	// goto
	public static final int GOTO = 101;

	// goup
	public static final int GOUP = 102;

	// godown
	public static final int GODOWN = 103;

	// gotodetail
	public static final int GODETAIL = 104;

	// restet section's data
	public static final int RESETSECTION = 105;

	// cancel the load of report
	public static final int CANCEL_REPORT = 106;

	// expire the current session
	public static final int DEEXPIRE_SESSION = 107;

	// get embedded OLE objects resource
	public static final int GET_OLEOBJ_RESOURCE = 108;

	// remember the filter setting and save it
	public static final int REMEMBER_SAVE_FILTER = 109;

	// link detail
	public static final int LINKDETAIL = 110;

	// open dialog
	public static final int OPENDLG = 111;

	// rotate table
	public static final int ROTATE_TABLE = 112;

	// to chart
	public static final int TO_CHART = 113;

	// to crosstab
	public static final int TO_CROSSTAB = 114;

	// show toolbox
	public static final int SHOW_TOOLBOX = 115;

	// insert component onto the current report
	public static final int INSERT_COMPONENT = 116;

	// create a new report from the one on the server
	public static final int CREATERPT_FROMSERVER = 117;

	/**
	 * Op code 118. It is listed in OP_CAN_MODIFIED_REPORT.
	 */
	public static final int CONVERT_QUERY = 118;

	// this is used for chart toolbar
	public static final int CHART_FORMAT = 119;

	// replace originalName from oldFormula to alias of newFormula
	public static final int REPLACE_TABLE_COLUMN = 120;

	// show chart type menu
	public static final int CHARTTYPE_MENU = 121;

	// remove component
	public static final int REMOVE_COMPONENT = 122;

	// show toolbar
	public static final int SHOW_TOOLBAR = 123;

	// call the taglib action
	public static final int TAGLIB_ACTION = 124;

	// call preview
	public static final int PREVIEW = 125;

	/**
	 * Op code 126. It is listed in OP_CAN_MODIFIED_REPORT.
	 */
	public static final int DELETE_CURRENT_RPTSHEET = 126;

	// resize section panel
	public static final int RESIZE_SECTIONPANEL = 127;

	// search the item
	public static final int ONESTEP_SEARCH = 128;

	/**
	 * Op code 129.
	 */
	public static final int COMCONTROL_MENU = 129;

	/**
	 * Op code 130.
	 */
	public static final int NAVIGATE_DRILLPATH = 130;

	// record_number
	public static final int RECORD_NUMBER = 131;

	// remember show message
	public static final int REMEMBER_SHOW_MESSAGE = 132;

	// move field
	public static final int MOVE_FIELD = 133;

	// open report
	public static final int OPEN_REPORT = 134;

	// drill back target
	public static final int DRILL_BACK_TO = 135;

	/**
	 * Op code 136. Unlike REMOVE_TABLE_COLUMN it has its own code, and both are listed in
	 * OP_CAN_MODIFIED_REPORT.
	 */
	public static final int HIDEN_TABLE_COLUMN = 136;

	// uievent for ppc's features
	public static final int UIEVENT = 137;

	/**
	 * Op code 138. It is listed in OP_CAN_MODIFIED_REPORT.
	 */
	public static final int EDIT_BCFILTER = 138;

	// Show reference lines for moving components
	public static final int SHOW_GRIDS = 139;

	// When moving a component onto the guiding line, the origin of the line can
	// automatically jump to the orign of the guiding line.
	public static final int SNAP_GRIDS = 140;

	// cancel close report task
	public static final int CANCEL_CLOSE_REPORT_TASK = 141;

	// start close report task and save the current result
	public static final int START_CLOSE_REPORT_TASK = 142;

	// move running task to background
	public static final int TO_BACKGROUND = 143;

	// check pipeline task's status
	public static final int CHECK_PIPELINE_TASK = 144;

	/**
	 * Op code 145.
	 */
	public static final int SWITCH_SIMPLE_VIEW_MODE = 145;

	// dynamically insert a DBField onto the current report
	public static final int INSERT_FIELD = 146;

	// insert a picture
	public static final int INSERT_PICTURE = 147;

	// getActionStatus
	public static final int GET_ACTION_STATUS = 148;

	// check exception
	public static final int CHECK_EXCEPTION = 149;

	// 定义taglib标签的各个操作的参数
	public static final String TAGLIB_OPERATE = "taglib_op";

	// 定义taglib标签Sort action
	public static final int TAGLIB_ACTION_SORT = 0;

	// 定义taglib标签Filter action
	public static final int TAGLIB_ACTION_FILTER = 1;

	/**
	 * Operation codes that change the report. A new op code that alters the report must be added
	 * here as well, or it will not be counted among the modifying operations. Every entry must be
	 * one of the op constants below; a toolbar id or status flag with the same number would match
	 * by accident.
	 */
	public static final int[] OP_CAN_MODIFIED_REPORT = { SORT, FILTER, FILTER_TOPN, FILTER_MORE, MOVE_COMPONENT,
			RESIZE_COMPONENT, MERGE_TABULAR, INSERT_DIMENSIONS_ON_CROSSTAB, ROTATE_CROSSTAB, CHANGE_TABLE_COLUMN,
			DRILL_TO, DRILL_TO_BY_VALUE, DRILL_TO_DETAIL, DRILL_DOWN, DRILL_UP, SPLIT_TABULAR_CELL,
			REMOVE_DIMENSION_ON_CROSSTAB, DO_JOIN_PATH, CHANGE_PROPERTY, CHANGERPTSTYLE, INSERT_DBFIELDS,
			REMOVE_DBFIELDS, RESET_REPORT, REMOVE_GROUP_ON_TABLE, REMOVE_GROUP_ON_SECTION, CREATE_NEWREPORT,
			SET_ACTIVE_REPORT, OPEN_NEW_REPORT, RENAME_CURRENT_RPTSHEET, OPEN_RPT_SHEETS, CLOSE_CURRENT_RPTSHEET,
			TO_CHART, TO_CROSSTAB, INSERT_CROSSTAB_MEASURE, REMOVE_CROSSTAB_MEASURE, CANCEL_JOIN_PATH,
			INSERT_GROUP_ON_TABLE, INSERT_GROUP_ON_SECTION, INSERT_TABLE_COLUMN, REMOVE_TABLE_COLUMN,
			RESIZE_MAINPAGE_PANEL, RESETSECTION, ROTATE_TABLE, INSERT_COMPONENT, REPLACE_TABLE_COLUMN,
			REMOVE_COMPONENT, RESIZE_TABLE_CELL, DELETE_CURRENT_RPTSHEET, RESIZE_SECTIONPANEL, CHART_FORMAT,
			CONVERT_QUERY, HIDEN_TABLE_COLUMN, EDIT_BCFILTER };

	// -----------------------------------------------------------------------------------
	// file type
	// -----------------------------------------------------------------------------------
	public static final String HTMEXP = ".html";

	public static final String CSSEXP = ".css";

	public static final String GIFEXP = ".gif";

	public static final String JPGEXP = ".jpg";

	public static final String TPLXP = ".tpl";

	public static final String PNGEXP = ".png";

	// -----------------------------------------------------------------------------------
	// for group operation
	// -----------------------------------------------------------------------------------
	// group by
	public static final String GROUPBY = "groupBy";

	// group value
	public static final String GROUPVALUE = "groupValue";

	// 复合对象的id
	public static final String COMPID = "ci";

	// 堆积索引,String
	public static final String STACKIDX = "stkidx";

	// 柱线索引,String
	public static final String BARIDX = "baridx";

	// shtidx
	public static final String SHEETIDX = "shtidx";

	// color pos
	public static final String COLORPOS = "colorPos";

	// 细节报表名称
	public static final String DETAILRPT = "detailreport";

	// 记录下标
	public static final String RECINDX = "recIndex";

	// 用于传输的编码方式,gbk,utf-8等
	public static final String ENCODE = "encode";

	// 页码
	public static final String PAGENUM = "pn";

	// 锚位标识符
	public static final String ANCHOR = "anchor";

	// ---------------------------------------------------------------------------
	// the following keys NOTE : if you change the name, you should change the
	// content above
	// ---------------------------------------------------------------------------
	// browser's type
	public static final String BROWSER_TYPE = "browser";

	// -----------------------------------------------------------------------------------
	// browser's type
	// -----------------------------------------------------------------------------------
	// IE
	public static final int BROWSER_IE = 0;

	// Netscape
	public static final int BROWSER_NETSCAPE = 1;

	// Mozilla browser
	public static final int BROWSER_MOZILLA = 2;

	// Firefox
	public static final int BROWSER_FIREFOX = 3;

	// Opera
	public static final int BROWSER_OPERA = 4;

	/**
	 * Next browser type after Opera (4). Browser types run 0..5 without gaps.
	 */
	public static final int BROWSER_IE7 = 5;

	// dimension name
	public static final String DIMENSION_NAME = "dimname";

	// measure name
	public static final String MEASURE_NAME = "meaname";

	// browser locale language
	public static final String BROWSER_LOCALE = "browser_locale";

	// -----------------------------------------------------------------------------------
	// the following define the basic operator status
	// -----------------------------------------------------------------------------------
	// filter all,not apply the topn property
	public static final int FILTERALL = 0x0001;

	// filter all with topn
	public static final int FILTERTOPN = 0x0002;

	// filter all with bottomn
	public static final int FILTERBOMN = 0x0004;

	/**
	 * The filter kinds are single bits so they can be OR-ed together. FILTERCONTEXTMAXVALUE below
	 * is 0x000A, which equals FILTERTOPN | FILTERMORE (0x2 | 0x8).
	 */
	public static final int FILTERMORE = 0x0008;

	// 用来标识是否在filter时，允许在列值最前面出现topn/bottomn关键字
	public final static int FILTERCONTEXTMAXVALUE = 0x000A;

	// all menu items
	// default status(component can enable)
	// filter status(component can filter out)
	public static final int FILTERENABLE = 0x00000001;

	// sort status(component can sort)
	public static final int SORTENABLE = 0x00000002;

	// drill status(component can drill)
	public static final int DRILLENABLE = 0x00000004;

	// drill to status(component can drill to)
	public static final int DRILLTOENABLE = 0x00000008;

	// drill to by value status(component can do this drill to)
	public static final int DRILLTOBYVALUEENABLE = 0x00000010;

	// drill down status(component can drill down)
	public static final int DRILLDOWNENABLE = 0x00000020;

	// with detail(component can do detail)
	public static final int DRILLTODETAILENABLE = 0x00000040;

	// with goto(component can do goto)
	public static final int GOTOENABLE = 0x00000080;

	// with goto by value(component can do gotobyvalue)
	public static final int GOTOBYVALUEENABLE = 0x00000100;

	// with godown(component can do godown)
	public static final int GODOWNENABLE = 0x00000200;

	// with goup(component can do goup)
	public static final int GOUPENABLE = 0x00000400;

	// with godetail(component can do godetail)
	public static final int GOTODETAILENABLE = 0x00000800;

	// with turnto(component can do turnto)
	// when DRILLTOENABLE is disable, but TURNTOENABLE is enable,
	// excute the turnto as the same of DRILLTO
	public static final int TURNTOENABLE = 0x00001000;

	// component property status
	public static final int PROPERTYENABLE = 0x00002000;

	// has link report
	public static final int LINKREPORTENABLE = 0x00004000;

	// has detail report
	public static final int DETAILREPORTENABLE = 0x00008000;

	// has topN
	public static final int TOPNENABLE = 0x00010000;

	// has remove filter
	public static final int REMOVEFILTERENABLE = 0x00020000;

	// hash search
	public static final int SEARCHENABLE = 0x00040000;

	// has charttype
	public static final int CHARTTYPEENABLE = 0x00080000;

	// ---------------------------------------------------------------------------
	// dynamic response key
	// ---------------------------------------------------------------------------
	// dynamicSrcName
	public static final String DYNAMIC_SRC_NAME = "dynamicSrcName";

	// -----------------------------------------------------------------------------------
	// key for save result
	// -----------------------------------------------------------------------------------
	// 定义存储format
	public static final String PDF = "pdf";

	/**
	 * Save format key, alongside PDF.
	 */
	public static final String HTML = "html";

	/**
	 * Request key for the file name used when opening a saved result.
	 */
	public static final String OPEN_FILENAME = "open_filename";

	/**
	 * Request key for the file name offered on download.
	 */
	public static final String DOWNLOAD_FILENAME = "download_filename";

	/**
	 * Request key for the chosen save format.
	 */
	public static final String OPTION_FORMAT = "option_format";

	// 定义:登录到版本库
	public static final String IS_SAVE_TO_VERSION = "Save_to_Version";

	// 定义:保存为文件
	public static final String IS_SAVE_TO_FILE = "Save_to_File";

	// 定义:保存在本地
	public static final String IS_SAVE_IN_LOCAL = "is_save_in_local";

	/**
	 * Request key for the kind of save result.
	 */
	public static final String SAVE_RESULT_TYPE = "save_result_type";

	// 定义:打开类型
	public static final String OPEN_TYPE = "opentype";

	// 定义:保存类型
	public static final String SAVE_TYPE = "savetype";

	// 是否同时打开多个文件
	public static final String OPEN_MULTIPLE_FILE_PATH = "open_multiple_file_path";

	// 是否使用脚本控制
	public static final String IS_USE_SCRIPT_API = "is_use_script_api";

	// dhtml prefix
	public static final String DHTML_PREFIX = "jro_";

	// ole filename
	public static final String OLE_FILENAME = "ole_filename";

	// ---------------------------------------------------------------------------
	// the following keys for filters
	// ---------------------------------------------------------------------------
	public static String IN = "in";

	// 不在..之内
	public static String NOT_IN = "notin";

	// 类似于
	public static String LIKE = "like";

	// 不类似于...
	public static String NOT_LIKE = "notlile";

	// 区间
	public static String BETWEEN = "between";

	// 不在区间内
	public static String NOT_BETWEEN = "notbetween";

	// 是空值
	public static String IS_NULL = "isnull";

	// 不是空值
	public static String IS_NOT_NULL = "isnotnull";

	// 等于
	public static String EQUALS = "eq";

	// 大于
	public static String MORE_THAN = "gt";

	// 大于等于
	public static String MORE_THAN_EQUALS = "geq";

	// 小于
	public static String LESS_THAN = "lt";

	// 小于等于
	public static String LESS_THAN_EQUALS = "leq";

	// 不等于
	public static String NOT_EQUALS = "neq";

	// filter chain
	// 和
	public static String AND = "AND";

	// 或
	public static String OR = "OR";

	// 结束
	public static String END = "END";

	// sort orders
	// 升序
	public static String ASCENDING = "true";

	// 降序
	public static String DESCENDING = "false";

	// data types
	public static String TYPE_NUMBER = "Number";

	public static String TYPE_DATE = "Date";

	public static String TYPE_TIME = "Time";

	public static String TYPE_DATETIME = "DateTime";

	public static String TYPE_BOOLEAN = "Boolean";

	public static String TYPE_STRING = "String";

	// ---------------------------------------------------------------------------
	// params key in js files
	// ---------------------------------------------------------------------------
	// sort order
	public static String URI_ORDER = "ord";

	// isdataset true or false
	public static String URI_ISDATASET = "isdataset";

	// column
	public static String URI_COLUMN = "col";

	// component type
	public static String URI_COMPONENT = "comp";

	// operate
	public static String URI_OPERATE = "operate";

	// value
	public static String URI_VALUE = "value";

	/**
	 * Parameter key in the client script requests, like the URI_ keys around it.
	 */
	public static String URI_IS_INPUT = "isInput";

	// logic
	public static String URI_LOGIC = "logic";

	/**
	 * Upper-case key, unlike the lower-case URI_ keys around it. Lookups are case-sensitive, so
	 * the exact spelling matters.
	 */
	public static String ISVALUELIST = "ISVALUELIST";

	/**
	 * Key that marks a request to clear the filter.
	 */
	public static String URI_FILTERCLEAR = "filterclear";

	/**
	 * This is the four-letter text "null", not a null reference. Compare it with equals, never
	 * with a null check.
	 */
	public static String FILTER_MAIN_REPORT_KEY = "null";

	// the key of subreport
	public static String URI_SUBREPORTKEY = "subrptkey";

	// sort type,numeric or unumeric
	public static String URI_SORT_TYPE = "sort_type";

	// the value of topn
	public static String URI_TOPN_VALUE = "topn_value";

	// start position of topn
	public static String URI_START_POSITION = "start_position";

	// the args of topn,bottomn or topnbycategory
	public static String URI_IS_TOPN = "istopn";

	// -----------------------------------------------------------------------------------
	// for crosstab
	// -----------------------------------------------------------------------------------
	// crosstab expands property
	public static String CROSSTAB_EXPAND_PROPERTY = "ex";

	// "e" means expanded
	public static String CROSSTAB_EXPANDED = "e";

	// "c" means collapse
	public static String CROSSTAB_COLLAPSE = "c";

	// -----------------------------------------------------------------------------------
	// current time in the user's browser
	// -----------------------------------------------------------------------------------
	public static String CURRENT_BROWSER_TIME = "current_browser_time";

	// -----------------------------------------------------------------------------------
	// key for search
	// -----------------------------------------------------------------------------------
	// columnIndex
	public static String COLUMN_INDEX = "columnIndex";

	// column
	public static String COLUMN_NAME = "column";

	// valueRangeIndex
	public static String VALUE_RANGE_INDEX = "valueRangeIndex";

	// valueRange
	public static String VALUE_RANGE_NAME = "valueRange";

	// valueIndex
	public static String VALUE_INDEX = "valueIndex";

	// value
	public static String VALUE_NAME = "value";

	// if need all from first
	public static String ISALL = "isall";

	// if need all of the range from first
	public static String ISRANGEALL = "israngeall";

	// content in columns
	public static String ISCONTENT = "isContent";

	// isMatchCase
	public static String ISMATCH_CASE = "isMatchCase";

	// isWholeWord
	public static String ISWHOLE_WORD = "isWholeWord";

	// isUp
	public static String ISUP = "isUp";

	// 标识搜索的对象
	public static String CONTENT = "content";

	// 刷新复合对象
	public static String REFRESH_SARCH_ALL = "refreshSearchAll";

	// 被刷新的对象
	public static String REFRESH_ARRAY = "refreshArray";

	/**
	 * This is DHTML_PREFIX ("jro_") followed by "_target", which gives the double underscore.
	 * Changing the prefix does not change this literal.
	 */
	public final static String TARGET_ID = "jro__target";

	// Java Sort Type
	// 升序
	public final static int SORT_ASCENDING = 0;

	// 降序
	public final static int SORT_DESCENDING = 1;

	// 不排序
	public final static int SORT_NOTSORTED = 2;

	// COMPOSITE OBJECT TYPE
	public final static String COM_TYPE_CROSSTABLE = "COM_TYPE_CROSSTABLE";

	/**
	 * Composite object type names. They are compared as strings, so they must match exactly.
	 */
	public final static String COM_TYPE_TABLE = "COM_TYPE_TABLE";

	/**
	 * Composite object type name for tabular.
	 */
	public final static String COM_TYPE_TABULAR = "COM_TYPE_TABULAR";

	/**
	 * Composite object type name for chart.
	 */
	public final static String COM_TYPE_CHART = "COM_TYPE_CHART";

	/**
	 * Composite object type name for section.
	 */
	public final static String COM_TYPE_SECTION = "COM_TYPE_SECTION";

	/**
	 * Request key. The window name itself travels under WINDOWNAME.
	 */
	public final static String NEWWINDOW = "newWindow";

	// newWindowName
	public final static String WINDOWNAME = "winName";

	/**
	 * Request key for the X value.
	 */
	public final static String X_VALUE = "xValue";

	/**
	 * Request key for the Z value.
	 */
	public final static String Z_VALUE = "zValue";

	/**
	 * Request key for the id of the alert message to show.
	 */
	public final static String ALERT_MESSAGE_ID = "alertMsgId";

	/**
	 * Request key for the alert item.
	 */
	public final static String ALERT_ITEM = "alertItem";

	/**
	 * Alert tokens are wrapped in "|" like the refresh tokens, so a pipe-joined list can be
	 * searched for "|name|" without partial matches.
	 */
	public final static String ALERT_SEARCH_FAIL = "|searchFail|";

	/**
	 * Alert token sent when a search has finished.
	 */
	public final static String ALERT_SEARCH_FINISHED = "|searchFinished|";

	/**
	 * Alert token sent for an invalid search value.
	 */
	public final static String ALERT_SEARCH_INVALID = "|invalidValue|";

	/**
	 * Alert token sent when a report set times out.
	 */
	public final static String ALERT_REPORTSET_TIMEOUT = "|reportsetTimeout|";

	/**
	 * Alert token sent when a report times out.
	 */
	public final static String ALERT_REPORT_TIMEOUT = "|reportTimeout|";

	/**
	 * Alert token sent when parameters are present.
	 */
	public final static String ALERT_PARAMETER = "|hasParameter|";

	/**
	 * Alert token sent when a join path is present.
	 */
	public final static String ALERT_JOIN_PATH = "|hasJoinPath|";

	/**
	 * Alert token sent for an invalid inserted DB field.
	 */
	public final static String ALERT_INSERT_DBFIELD_INVALID = "|invalidDBField|";

	/**
	 * Unlike the alert tokens around it, this value has no surrounding "|".
	 */
	public final static String ALERT_INVALID_DBFIELD_NAME = "invalidDBField";

	/**
	 * Request key to confirm rerunning the engine.
	 */
	public final static String CONFIRM_RERUNENGINE = "confirm_rerunengine";

	/**
	 * Alert token sent when saving sort and filter has finished.
	 */
	public final static String ALERT_SAVE_SORT_FILTER_FINISHED = "|SaveSortFilterFinished|";

	/**
	 * Alert token sent for a wrong catalog.
	 */
	public final static String ALERT_WRONG_CATALOG = "|WrongCatalog|";

	/**
	 * Alert token sent when an item cannot be deleted.
	 */
	public final static String ALERT_CANNOT_DELETE = "|cannotDelete|";

	/**
	 * Alert token sent when a query cannot be converted.
	 */
	public final static String ALERT_CANNOT_CONVERT_QUERY = "|cannotConvertQuery|";
	
	/**
	 * Alert token sent when changing a property fails.
	 */
	public final static String ALERT_CHANGE_PROPERTY_FAIL = "|changePropertyFail|";
	
	/**
	 * Alert key with no surrounding "|", unlike the alert tokens.
	 */
	public final static String ALERT_NEW_REPORT_ERROR = "New_Report_Error";
	
	/**
	 * Alert token sent when a report name is already in use.
	 */
	public final static String ALERT_SAME_REPORT_NAME_ERROR = "|Same_Report_Name_Error|";
	
	/**
	 * Request key for the report name that clashed.
	 */
	public final static String SAME_REPORT_NAME = "SameReportName";
	
	/**
	 * Alert key with no surrounding "|", like ALERT_NEW_REPORT_ERROR.
	 */
	public final static String ALERT_OPEN_REPORT_ERROR = "Open_Report_Error";

	// Features
	public final static String FEATURE_USERINFOBAR = "feature_UserInfoBar";

	/**
	 * Feature switch keys share the "feature_" prefix. The text after it is compared exactly,
	 * including case.
	 */
	public final static String FEATURE_DRILL = "feature_Drill";

	public final static String FEATURE_DSOTREE = "feature_DSOTree";

	public final static String FEATURE_EDITREPORT = "feature_EditReport";

	public final static String FEATURE_EXPORTTO = "feature_ExportTo";

	public final static String FEATURE_FILTER = "feature_Filter";

	public final static String FEATURE_BC_FILTER = "feature_BusinessFilter";

	public final static String FEATURE_MENU = "feature_Menu";

	public final static String FEATURE_NAVIGATION = "feature_Navigation";

	public final static String FEATURE_NEW = "feature_New";

	public final static String FEATURE_POPUPMENU = "feature_PopupMenu";

	public final static String FEATURE_PRINT = "feature_Print";

	public final static String FEATURE_REFRESH = "feature_Refresh";

	public final static String FEATURE_RESET = "feature_Reset";

	public final static String FEATURE_RPTSETBAR = "feature_RptSetBar";

	public final static String FEATURE_SAVE = "feature_Save";

	public final static String FEATURE_SAVERESULT = "feature_SaveResult";

	public final static String FEATURE_SEARCH = "feature_Search";

	public final static String FEATURE_SKIN = "feature_Skin";

	public final static String FEATURE_SORT = "feature_Sort";

	public final static String FEATURE_STYLE = "feature_Style";

	public final static String FEATURE_TOCTREE = "feature_TOCTree";

	public final static String FEATURE_TOOLBOX = "feature_Toolbox";

	public final static String FEATURE_TOOLBAR = "feature_ToolBar";

	public final static String FEATURE_UNDOREDO = "feature_UndoRedo";

	public final static String FEATURE_ZOOM = "feature_Zoom";

	public final static String FEATURE_RECORD_NUMBER = "feature_RecordNumber";

	public final static String FEATURE_PREVIEW = "feature_preview";

	public final static String FEATURE_SHOW_MASTER_REPORT = "feature_ShowMasterReport";

	public final static String FEATURE_PAGESETUP = "feature_PageSetup";

	public final static String FEATURE_GROUP = "feature_Group";

	public final static String FEATURE_TOCHART = "feature_ToChart";

	public final static String FEATURE_TOCROSSTAB = "feature_ToCrosstab";

	public final static String FEATURE_ROTATECROSSTAB = "feature_RotateCrosstab";

	public final static String FEATURE_CHARTTYPE = "feature_ChartType";

	public final static String FEATURE_SPLIT = "feature_Split";

	public final static String FEATURE_MERGE = "feature_Merge";

	public final static String FEATURE_HELP = "feature_Help";

	public final static String FEATURE_OPEN = "feature_Open";

	public final static String FEATURE_SAVEAS = "feature_SaveAs";

	public final static String FEATURE_CHECKRSC = "feature_CheckStaticResource";

	public final static String FEATURE_GOTO = "feature_goto";

	public final static String FEATURE_SORT_CRITERA = "feature_sort_critera";

	public final static String FEATURE_FILTER_CRITERA = "feature_filter_critera";

	public final static String FEATURE_SAVE_SUBREPORTS = "feature_save_subreports"; // 子报表包装功能

	public final static String FEATURE_SHOW_MESSAGE = "feature_show_message"; // 显示提示信息

	public final static String FEATURE_TOC_SHOWGROUPBYNAME = "feature_showgroupbyname";

	public final static String FEATURE_GRID = "feature_grid";

	public final static String FEATURE_PIVOT = "feature_pivot";

	public final static String FEATURE_INSERT_OR_REMOVE = "feature_insertorremove";

	public final static String FEATURE_CREATE_REPORTSET = "feature_createreportset";

	public final static String FEATURE_CREATE_REPORT = "feature_createreport";

	public final static String FEATURE_RESIZE = "feature_resize";

	public final static String FEATURE_MOVE = "feature_move";
	
	public final static String FEATURE_CREATEREPORT_PROMPT = "feature_createreport_prompt";
	
	public final static String FEATURE_CUSTOMIZE_INDENT = "feature_customize_indent";
	
	public final static String FEATURE_CUSTOMIZE_INDENT_SIZE = "feature_customize_indent_size";
	
	public final static String FEATURE_ALIGN_SUMMARIES = "feature_align_summaries";
	
	public final static String FEATURE_CONVERTQUERY_PROMPT = "feature_convertqueryPrompt";
	
	public static final String FEATURE_SWITCH_REPORTS_WITH_TAB = "feature_switchreportwithtab";
	
	public static final String FEATURE_SHOW_TOOL_TIPS = "feature_show_tool_tips";
	
	/**
	 * Request key, not a feature switch, despite being placed among them.
	 */
	public static final String TABLE_EXCEED_PAGESIZE = "table_exceed_pagesize";

	// components
	public final static String COMP_USERINFOBAR = "component_UserInfoBar ";

	/**
	 * Component keys share the "component_" prefix and are compared exactly.
	 */
	public final static String COMP_MAINMENU = "component_MainMenu";

	public final static String COMP_TOOLBOX = "component_Toolbox";

	public final static String COMP_TOCTREE = "component_TOCTree";

	public final static String COMP_DSOTREE = "component_DSOTree";

	public final static String COMP_TOOLBAR = "component_ToolBar";

	public final static String COMP_RPTSETBAR = "component_RptSetBar";

	public final static String COMP_REPORTPANEL = "component_ReportPanel";

	public final static String COMP_LINKPANEL = "component_LinkPanel";

	// contextMenuId
	public final static String CONTEXTMENU_DISPLAYNAME = "contextment_displayname";

	/**
	 * Context menu ids share the "contextment_" spelling, and lookups must use it as written.
	 */
	public final static String CONTEXTMENU_FILTER = "contextment_filter";

	public final static String CONTEXTMENU_SORT = "contextment_sort";

	public final static String CONTEXTMENU_GOTO = "contextment_goto";

	public final static String CONTEXTMENU_DRILL = "contextment_drill";

	public final static String CONTEXTMENU_SHOWORHIDE = "contextment_showorhide";

	public final static String CONTEXTMENU_ROTATE = "contextment_rotate";

	public final static String CONTEXTMENU_RESET = "contextment_reset";

	public final static String CONTEXTMENU_REFRESH = "contextment_refresh";

	public final static String CONTEXTMENU_SEARCH = "contextment_search";

	public final static String CONTEXTMENU_CHARTTYPE = "contextment_charttype";

	public final static String CONTEXTMENU_TOCHART = "contextment_tochart";

	public final static String CONTEXTMENU_TOCROSSTAB = "contextment_tocrosstab";

	public final static String CONTEXTMENU_LINKREPORT = "contextment_linkreport";

	public final static String CONTEXTMENU_DETAILREPORT = "contextment_detailreport";

	public final static String CONTEXTMENU_DELETE = "contextment_delete";

	public final static String CONTEXTMENU_BCFILTER = "contextment_bcfilter";

	public final static String CONTEXTMENU_PROPERTIES = "contextment_properties";

	public final static String CONTEXTMENU_EXPAND = "contextment_expand";
	
	public final static String CONTEXTMENU_STYLE = "contextment_style";

	// key for submit form in preview mode
	public final static String PREVIEW_MODE = "preview_mode";

	// key for report result string
	public final static String REPORT_RST = "reportRst";

	// key for scene id
	public final static String SCENE_ID = "sceneId";

	// key for join path
	public final static String JOIN_PATH = "joinPath";

	// key for has been submited or not
	public final static String HAS_SUBMITED = "hasSubmited";

	// key for has joinpath for open
	public final static String HAS_JOIN_PATH = "hasJoinPath";

	// key for has joinpath for open
	public final static String JOIN_PATH_FOR_OPEN = "joinpathForOpen";

	// key for has run joinpath for open
	public final static String JOIN_PATH_FOR_OPEN_OK = "joinpathForOpenOk";

	// key for parameters from client
	public final static String PARAMETERS = "parameters";

	/**
	 * Wrapped in "|" like the refresh and alert tokens.
	 */
	public final static String PARAMETER_NAME = "|PARAMETNAME|";

	// key for report page panel
	public final static String REPORT_PAGE_PANEL = "REPORT_PAGE_PANEL";

	// key for report panel
	public final static String REPORT_PANEL = "REPORT_PANEL";

	// key for current report
	public final static String CURRENT_RPT = "curRpt";

	// key for report names
	public final static String RPT_NAMES = "rptNames";

	// key for encoding
	public final static String ENCODING = "encoding";

	// key for convert encoding
	public final static String CONVERTENCODING = "ce";

	// key for convert_from_encoding
	public final static String CONVERT_FROM_ENCODING = "convert_from_encoding";

	// key for convert_to_encoding
	public final static String CONVERT_TO_ENCODING = "convert_to_encoding";

	// key for cancel_encoding
	public final static String CANCEL_ENCODING = "cancel";

	// 可排序的组件列表
	public static final String canDoSortComponentTypes[] = { "GroupPanel", "GroupHeader", "GorupFooter",
			"SectionObject", "NewTable" };

	// 从快捷菜单中可排序的组件列表
	public static final String canDoSortComponentTypes_fromContextMenu[] = { "GroupPanel", "SectionObject",
			"DetailPanel", "NewTable", "TableDetail" };

	// 可过滤的组件列表
	public static final String canDoFilterComponentTypes[] = { "SectionObject", "NewTable" };

	// 可TopN的组件列表
	public static final String canDoTopNComponentTypes[] = { "GroupPanel", "GroupHeader", "GorupFooter", "NewTable",
			"SectionObject" };

	// 从快捷菜单中可TopN的组件列表
	public static final String canDoTopNComponentTypes_fromContextMenu[] = { "GroupPanel", "NewTable", "SectionObject",
			"DetailPanel" };

	// 可以按指定值搜索的组件列表
	public static final String canDoSearchByValueComponentTypes[] = { "NewTable", "SectionObject" };

	// --------------------------------------------------------------------
	// the following is the keys for digital id certification
	// --------------------------------------------------------------------
	// 在数据密钥功能中用来校验校验码
	public static final String IS_DIGITALID_CHECKOK = "is_digitalid_checkok";

	// checkCode
	public static final String DIGITALID_CHECKCODE = "DIGITALID_CHECKCODE";

	// 帮助
	public static final String DHTML_HELP_OP = "HELP_OP";

	// 当前tag中保存的文件不是临时文件，以防止被误删
	public static final String TAG_IS_NOT_TEMP_FILE = "tag_is_not_temp_file";

	/**
	 * Property key for the resource path.
	 */
	public static final String JRS_RESOURCE_PATH = "jrs.resource_path";

	/**
	 * Property key for the file.
	 */
	public static final String JRS_FILE = "jrs.file";

	// --------------------------------------------------------------------
	// 定义帮助文档的所有id
	// --------------------------------------------------------------------

	// 保存
	public static final int HSAVE = 0x94;

	// 输出html
	public static final int HEXPHTML = 0x95;

	// 输出pdf
	public static final int HEXPPDF = 0x96;

	// 输出txt
	public static final int HEXPTXT = 0x97;

	// 输出xls
	public static final int HEXPXLS = 0x98;

	// 输出ps
	public static final int HEXPPS = 0x99;

	// 输出rtf
	public static final int HEXPRTF = 0x9a;

	// 输出xml
	public static final int HEXPXML = 0x9b;

	// 打印预览
	public static final int HPREPD = 0x9e;

	// 参数
	public static final int HPARAM = 0x9f;

	// 标签的设置
	public static final int HLABELDLG = 0xA0;

	// 数据库字段的设置
	public static final int HDBFDLG = 0xA2;

	// 风格的设置
	public static final int HSTYLEDLG = 0xA4;

	// 参数
	public static final int HPARAMDLG = 0xA5;

	// 参数设置
	public static final int HPARAMPROPDLG = 0xA6;

	// 特殊字段设置
	public static final int HSPECFDLG = 0xA7;

	// 段设置
	public static final int HSECDLG = 0xaa;

	/**
	 * Help id. Help ids are compared as ints, and some values repeat.
	 */
	public static final int HRPTHEADSECPROPDLG = 0xab;

	public static final int HPAGEHEADSECPROPDLG = 0xac;

	public static final int HPAGEFOOTSECPROPDLG = 0xaf;

	public static final int HDETAILSECDLG = 0xb0;

	// 组设置
	public static final int HGRPDLG = 0xB1;

	// 公式
	public static final int HFORMULA = 0xB8;

	// 汇总
	public static final int HSUMMARY = 0xB9;

	// 新的报表集
	public static final int HNEWRPTSET = 0x9c47;

	// 过滤
	public static final int HFILTERM = 0x9c45;

	/**
	 * Help id.
	 */
	public static final int HTOCHARTDLG = 0x9c46;

	public static final int HGRPHEADSECPROPDLG = 0xAD;

	public static final int HRPTFOOTSECPROPDLG = 0xAE;

	/**
	 * Help ids from here on sit in the 0x9cXX range.
	 */
	public static final int H_CREATE_CHART = 0x9c4B;

	public static final int H_CREATE_CROSSTAB = 0x9c4C;

	public static final int H_CREATE_SECTION = 0x9c4D;

	public static final int H_CREATE_TABLE = 0x9c4E;

	public static final int HDBFPROPDLG = 0x9c4F;

	public static final int HFLT = 0x9c50;

	public static final int HIMGPROPDLG = 0x9c51;

	public static final int HLABELPROPDLG = 0x9c52;

	// 打开报表
	public static final int HOPENRPTDLG = 0x9c55;

	/**
	 * Help id.
	 */
	public static final int HCUSTOMIZE = 0x9c56;

	// 页设置
	public static final int HPAGEDLG = 0x9c57;

	// 打印
	public static final int HPRINT = 0x9c58;

	// 报表属性
	public static final int HRPTPROPDLG = 0x9c59;

	// SaveAs
	public static final int HSAVEAS = 0x9c5A;

	// SaveResult
	public static final int HSAVERESULT = 0x9c5B;

	// Search
	public static final int HSEAR = 0x9c5C;

	// 选定值过滤
	public static final int HSELECTVALUEDLG = 0x9c5D;

	// 排序
	public static final int HSORTDLG = 0x9c5E;

	// Special Field Property
	public static final int HSPECFPROPDLG = 0x9c5F;

	/**
	 * Help id. It is not numerically next to HFILTER_BOTTOMN; 0x9c62 and 0x9c63 lie between them.
	 */
	public static final int HFILTER_TOPN = 0x9c61;

	/**
	 * Help id.
	 */
	public static final int HFILTER_BOTTOMN = 0x9c64;

	// 菜单中的默认设置
	public static final int HDEFAULT = 0x9c63;

	// 拆分单元格
	public static final int HSPLITCELL = 0x9c60;

	// 图表属性
	public static final int H_CHART_PLATFORM = 0x9c66;

	// 新老属性
	public static final int H_PROP_CROSSTAB = 0x9c67;

	/**
	 * Help ids for property dialogs run upward from 0x9c67.
	 */
	public static final int H_PROP_GROUP = 0x9c68;

	public static final int H_PROP_MULTI_VALUE = 0x9c69;

	public static final int H_PROP_PARAMETER_FIELD = 0x9c6a;

	public static final int H_PROP_REPORT_BODY = 0x9c6b;

	public static final int H_PROP_SECTION_OBJECT = 0x9c6c;

	public static final int H_PROP_SECTION_PANEL = 0x9c6d;

	public static final int H_PROP_TABLE = 0x9c6e;

	public static final int H_PROP_TABLE_CELL = 0x9c6f;

	public static final int H_PROP_TABLE_ROW = 0x9c70;

	public static final int H_PROP_TABULAR = 0x9c71;

	public static final int H_PROP_TABULAR_CELL = 0x9c72;

	public static final int H_PROP_TEXT_BOX = 0x9c73;

	public static final int H_PROP_TO_CROSSTAB = 0x9c74;

	public static final int H_PROP_CHART_DEFINITION = 0x9c76;// 统计图定义

	public static final int H_PROP_CONVERT_DATA_FIELDS = 0x9c77;// convertfields

	public static final int H_PROP_REPORT_PARAMETER = 0x9c78;// 新报表参数属性

	// 新统计图
	public static final int H_PROP_CHART_LEGEND = 0x9c79;

	/**
	 * Help id.
	 */
	public static final int H_PROP_CHART_LABEL = 0x9c7a;

	/**
	 * Help id.
	 */
	public static final int HCOLORPICKERDLG = 0x9c81;

	// 开始拖拽
	public static final int HDRAGDLG = 0x00;

	// 编码
	public static final int HENCODINGDLG = 0x9c7b;

	// 跳到某一页
	public static final int HGOTOPAGEDLG = 0x9c83;

	// PDF加密
	public static final int HPDFENCRYPTDLG = 0x9c7c;

	// PDF数据密钥
	public static final int HPDFSIGNDLG = 0x9c7d;

	// 记录号
	public static final int HRECORDNUMBERDLG = 0x9c7e;

	// 新建工具条名称
	public static final int HNEWTOOLBARNAMEDLG = 0x9c54;

	// 重命名sheet
	public static final int HRENAMESHEETDLG = 0x9c7f;

	// SaveValidateDialog
	public static final int HSAVEVALIDATEDLG = 0x9c80;
	
	// SaveAlertDialog
	public static final int HSAVEALERTDLG = 0x00;
	
	// SelectJoinPathDialog
	public static final int HSELECTJOINPATHDLG = 0x00;
	
	// selectParameterDialog
	public static final int HSELECTPARAMETERDLG = 0x9c78;
	
	// 缩放
	public static final int HZOOMDLG = 0x9c84;
	
	// 统计图布局
	public static final int H_PROP_CHART_PAPER = 0x9c65;
	
	/**
	 * Help ids are compile-time ints, so callers have the value inlined. Changing it means
	 * recompiling every class that uses it.
	 */
	public static final int HTOCHATDLG = 0x9c62;
	
	/**
	 * Help ids are not all distinct. This equals H_PROP_CHART_DEFINITION (0x9c76),
	 * HSELECTPARAMETERDLG equals H_PROP_REPORT_PARAMETER (0x9c78), and several dialogs use 0x00. A
	 * switch with case labels for two constants of the same value will not compile.
	 */
	public static final int HCHARTFORMATDLG = 0x9c76;
	
	/**
	 * Help id.
	 */
	public static final int HNEWREPORTDLG = 0x9c53;
	
	/**
	 * Help id. It is distinct from HNEWRPTSET (0x9c47).
	 */
	public static final int H_NEW_REPORT_SET = 0x9c82;
	
	// 业务过滤
    public static final int HELP_BCFILTER_DLG = 0x9c85;
    
    // 编辑业务过滤条件
    public static final int HELP_EDIT_CONDITION_BCFILTER_DLG = 0x9c86;
    
    // 按指定顺序取前N
    public static final int HELP_ORDER_SELECT_N_DLG = 0x9c87;
    
    // 套用样式
    public static final int HELP_APPLY_STYLE_DLG = 0x9c88;
    
    // 插入图像
    public static final int HELP_INS_IMG_DLG = 0x9c89;
    
    // 上传图像
    public static final int HELP_UPLOAD_IMG_DLG = 0x9c8a;
    
	// --------------------------------------------------------------------
	// 和dhtml的配置相关的
	// --------------------------------------------------------------------
	public static final String SERVERHOST = "serverhost";

	/**
	 * Configuration key. It is read alongside SERVERHOST and SERVERSCHEME.
	 */
	public static final String SERVERPORT = "serverport";

	/**
	 * Configuration key.
	 */
	public static final String SERVERSCHEME = "serverscheme";

	/**
	 * Request key. Its values are the OPEN_TYPE_ ints below.
	 */
	public static final String OPEN_RPT_TYPE = "open_rpt_type";
	
	// 新建还是打开
	public static final int OPEN_TYPE_UNKNOWN = -1;

	/**
	 * Open types. OPEN_TYPE_UNKNOWN is -1, and the known kinds run 1..6, so 0 is never a valid
	 * open type.
	 */
	public static final int OPEN_TYPE_RPTSET = 1;

	public static final int OPEN_TYPE_RPTSHEET = 2;

	public static final int OPEN_TYPE_LINKRPT = 3;

	public static final int OPEN_TYPE_MDRPT = 4;

	public static final int OPEN_TYPE_NEWRPT = 5;

	public static final int OPEN_TYPE_RSDRPT = 6;

	// 检查结果，说明正常，可以使用
	public static final int CHECK_OK = 0;

	// 第一次创建session时，检查是否可以多新建一个session
	public static final int CHECK_CREATE_SESSION_OK = 1;

	// 第一次创建session时，检查是否可以多新建一个session，返回这个是因为报表集已经打开了session
	public static final int CHECK_CREATE_SESSION_ERROR = 2;

	// 用户数超限了
	public static final int CHECK_EXCEED_USER = 3;

	// 报表数目（在线）超限了
	public static final int CHECK_EXCEED_REPORT_SESSION = 4;

	// 报表已经有了extrachannel
	public static final int CHECK_EXTRA_CHANNEL = 5;

	// 报表已经有了joinpath for open或者没有选择的参数
	public static final int CHECK_HAS_JOIN_PATH_FOR_OPEN = 6;

	// 出现了异常
	public static final int CHECK_HAVE_EXCEPTION = 7;

	// 报表(session)超过了license
	public static final int CHECK_EXCEED_REPORT_LICENSE = 8;

	// 同一个用户登录的太多了
	public static final int CHECK_OVER_MAXOPEN = 9;

	// 报表属于不同目录的报表
	public static final int CHECK_WRONG_CATALOG = 10;

	/** 曾经打开超过限制的数目了 **/
	public static final int CHECK_EXCEED_REPORT_CAN_OPEN = 11;

	// the series type of component
	// table
	public static final int CONTAINER_TYPE_TABLE = 0;

	// crosstab
	public static final int CONTAINER_TYPE_CROSSTAB = 1;

	// chart
	public static final int CONTAINER_TYPE_CHART = 2;

	// section
	public static final int CONTAINER_TYPE_SECTION = 3;

	// textbox
	public static final int CONTAINER_TYPE_TEXTBOX = 4;

	// tabular
	public static final int CONTAINER_TYPE_TABULAR = 5;

	// multi-value textbox
	public static final int CONTAINER_TYPE_MULTIVALUE = 6;

	// map
	public static final int CONTAINER_TYPE_MAP = 7;

	// tablerow
	public static final int CONTAINER_TYPE_TABLEROW = 8;

	// tablecell
	public static final int CONTAINER_TYPE_TABLECELL = 9;

	// tabular cell
	public static final int CONTAINER_TYPE_TABULARCELL = 10;

	/**
	 * Container and data-source field types share one numbering, 0..18. A new kind in either group
	 * must take a number not already used by the other.
	 */
	public static final int DSFIELD_TYPE_DBFIELD = 11;

	public static final int DSFIELD_TYPE_LABEL = 12;

	public static final int DSFIELD_TYPE_SPECIALFIELD = 13;

	public static final int DSFIELD_TYPE_PARAMETERFIELD = 14;

	/**
	 * Continues the shared numbering after the DSFIELD values 11..14.
	 */
	public static final int CONTAINER_TYPE_REPORTBODY = 15;

	// composite field
	public static final int CONTAINER_TYPE_SECTIONOBJECT = 16;

	/**
	 * Placed between the two CONTAINER values 16 and 18 in the shared sequence.
	 */
	public static final int DSFIELD_TYPE_MULTIVALUECONTAINER = 17;

	/**
	 * Highest value in the shared container/field numbering. The next new kind takes 19.
	 */
	public static final int CONTAINER_TYPE_GROUP = 18;

	// chart type
	// has Axis X
	public static final String PARAM_HAS_AXISX = "hasAxisX";

	// has Axis Z
	public static final String PARAM_HAS_AXISZ = "hasAxisZ";

	// has Axis Y1
	public static final String PARAM_HAS_AXISY1 = "hasAxisY1";

	// has Axis Y2
	public static final String PARAM_HAS_AXISY2 = "hasAxisY2";

	// has ThresholdLine amd Axis Y1
	public static final String PARAM_HAS_THRESHOLDLINE = "hasThresholdLine";

	// componentType
	public static final String COMPONENT_TYPE = "componentType";

	// report header panel
	public static final int COMPONENT_TYPE_REPORT_HEADER_PANEL = 0x201;

	// report body
	public static final int COMPONENT_TYPE_REPORT_BODY = 0x40021;

	// report footer panel
	public static final int COMPONENT_TYPE_REPORT_FOOTER_PANEL = 0x204;

	// page hader panel
	public static final int COMPONENT_TYPE_PAGE_HADER_PANEL = 0x202;

	// page footer panel
	public static final int COMPONENT_TYPE_PAGE_FOOTER_PANEL = 0x205;

	// section header panel
	public static final int COMPONENT_TYPE_SECTION_HEADER = 0xA01;

	// section footer
	public static final int COMPONENT_TYPE_SECTION_FOOTER = 0xA02;

	// section object
	public static final int COMPONENT_TYPE_SECTION_OBJECT = 0x2d;

	// section pagehader
	public static final int COMPONENT_TYPE_SECTION_PAGEHADER = 0xA03;

	// section pagefotter
	public static final int COMPONENT_TYPE_SECTION_PAGEFOOTER = 0xA04;

	// section page panel
	public static final int COMPONENT_TYPE_SECTION_PAGEPANEL = 0x20004;

	// group header panel
	public static final int COMPONENT_TYPE_GROUP_HEADER_PANEL = 0x203;

	// group footer panel
	public static final int COMPONENT_TYPE_GROUP_FOOTER_PANEL = 0x206;

	// detail panel
	public static final int COMPONENT_TYPE_DETAIL_PANEL = 0x207;

	// tabular
	public static final int COMPONENT_TYPE_TABULAR = 0x2E;

	// tabular cell
	public static final int COMPONENT_TYPE_TABULAR_CELL = 0x2F;

	// table
	public static final int COMPONENT_TYPE_TABLE = 0x4001;

	// new table
	public static final int COMPONENT_TYPE_NEW_TABLE = 0x40023;

	// table cell
	public static final int COMPONENT_TYPE_TABLE_CELL = 0x40024;

	// table header
	public static final int COMPONENT_TYPE_TABLE_HEADER = 0x1000004;

	// table footer
	public static final int COMPONENT_TYPE_TABLE_FOOTER = 0x1000005;

	// table detail
	public static final int COMPONENT_TYPE_TABLE_DETAIL = 0x1000001;

	// table row
	public static final int COMPONENT_TYPE_TABLE_ROW = 0x1000000;

	// table group header
	public static final int COMPONENT_TYPE_TABLE_GROUP_HEADER = 0x1000002;

	// table group footer
	public static final int COMPONENT_TYPE_TABLE_GROUP_FOOTER = 0x1000003;

	// crosstab
	public static final int COMPONENT_TYPE_CROSS_TAB = 0x22;

	// paragraph
	public static final int COMPONENT_TYPE_PARAGRAPH = 0x40022;

	// text segment
	public static final int COMPONENT_TYPE_TEXT_SEGMENT = 0x80003;

	// textbox
	public static final int COMPONENT_TYPE_TEXT_BOX = 0x40025;

	// chart
	public static final int COMPONENT_TYPE_CHART = 0x40;

	// chartPlatform
	public static final int COMPONENT_TYPE_CHARTPLATFORM = 0x47;

	// chartLegend
	public static final int COMPONENT_TYPE_CHARTLEGEND = 0x46;

	// chartLabel
	public static final int COMPONENT_TYPE_CHARTLABEL = 0x45;

	// picture
	public static final int COMPONENT_TYPE_PICTURE = 0x80;

	// UDO
	public static final int COMPONENT_TYPE_UDO = 0x1000;

	// box
	public static final int COMPONENT_TYPE_BOX = 0x17;

	// line
	public static final int COMPONENT_TYPE_LINE = 0x16;

	// subreport
	public static final int COMPONENT_TYPE_SUB_REPORT = 0x21;

	// float composite
	public static final int COMPONENT_TYPE_COMPFLOAT = 0x25;

	// map
	public static final int COMPONENT_TYPE_MAP = 0x28;

	// multi value textbox
	public static final int COMPONENT_TYPE_MULTI_VALUE_BOX = 0x40027;

	// field
	public static final int COMPONENT_TYPE_FIELD = 0x100;

	// ole
	public static final int COMPONENT_TYPE_OLE = 0x100002;

	// groupcontrolimg ,用来标识复合单元格的那个小"+" or "-"图片的
	public static final int COMPONENT_TYPE_GROUPCONTROLIMG = 0x10003;
	
	// subreport body
	public static final int COMPONENT_TYPE_SUBREPORT_BODY = 0x40026;

	// text field
	public static final int COMPONENT_TYPE_TEXT_FIELD = 0x101;

	// the key for where to set the event information on the contextmenu
	public static final String EVENT_SRC = "event_src";

	// report page's mode logic
	public static final String REPORT_PAGE_MODE_LOGIC = "logic_page";

	// report page's mode physical
	public static final String REPORT_PAGE_MODE_PHYSICAL = "physical_page";

	// error source
	public static final String ERRORSRC = "errorsrc";

	// reportset profile
	public static final String REPORTSET_PROFILE = "reportset_profile";

	// reportset resolution
	public static final String REPORTSET_RESOLUTION = "reportset_resolution";

	/**
	 * Separators used in encoded request values. Each is a distinct single character, so a value
	 * containing one of them would be split there.
	 */
	public static final String SEPARATOR1 = "@";

	/**
	 * Second-level separator.
	 */
	public static final String SEPARATOR2 = "~";

	/**
	 * Third-level separator.
	 */
	public static final String SEPARATOR3 = ",";

	// use thread to run
	public static final String USE_THREAD_RUN = "use_thread_run";

	// only get info
	public static final String ONLY_GET_INFO = "only_get_info";

	// comp style type
	public static final String COMP_STYLE_TYPE = "comp_style_type";

	// comp style name
	public static final String COMP_STYLE_NAME = "comp_style_name";

	/**
	 * Request key for component style settings.
	 */
	public static final String COMP_STYLE_CURRENT_STYLE = "comp_style_current_style";

	/**
	 * Request key for component style settings.
	 */
	public static final String COMP_STYLE_CHART_CURRENT_PTYPE = "comp_style_chart_current_ptype";

	/**
	 * Request key for component style settings.
	 */
	public static final String COMP_STYLE_INHERIT = "comp_style_inherit";

	/**
	 * The key is spelled "repolace" as written; lookups must use this exact text.
	 */
	public static final String COMP_STYLE_REPLACE_CURRENT_STYLE = "comp_style_repolace_current_style";

	// export rsd
	public final static int EXPORT_TYPE_RSD = 999;

	// toolbar buttons shown in simple view mode
	public static final int[] SIMPLE_VIEW_TOOLBAR = { TOOLBAR_SAVERESULT, TOOLBAR_PRINT, TOOLBAR_UNDO, TOOLBAR_REDO,
			TOOLBAR_FILTER, TOOLBAR_SORT };

	// page control toolbar buttons
	public static final int[] PAGE_CONTROL_TOOLBAR = { TOOLBAR_PAGE, TOOLBAR_NAVFIRST, TOOLBAR_NAVPREVIOUS,
			TOOLBAR_NAVNEXT, TOOLBAR_END };

	// 用来标识操作的阶段
	public final static String OPEN_TASK_LAST_STEP = "lastStep";

	// Special Variable
	// Special Print Date
	public static final String SPECIAL_PRINT_DATE = "special_printdate";

	// Special Print Time
	public static final String SPECIAL_PRINT_TIME = "special_printtime";

	// Special Fetch Date
	public static final String SPECIAL_FETCH_DATE = "special_fetchdate";

	// Special Fetch Time
	public static final String SPECIAL_FETCH_TIME = "special_fetchtime";

	// Special Record Number
	public static final String SPECIAL_RECORD_NUMBER = "special_recordnumber";

	// Special Total Records
	public static final String SPECIAL_TOTAL_RECORDS = "special_totalrecords";

	// Special Total Fetched Records
	public static final String SPECIAL_TOTAL_FETCH_RECORDS = "special_totalfetchrecords";

	// Special Group Name
	public static final String SPECIAL_GROUP_NAME = "special_groupname";

	// Special Group Number
	public static final String SPECIAL_GROUP_NUMBER = "special_groupnumber";

	// Special Total Group Number
	public static final String SPECIAL_TOTAL_GROUP_NUMBER = "special_totalgroupnumber";

	// Special Page Number
	public static final String SPECIAL_PAGE_NUMBER = "special_pagenumber";

	// Special Global Page Number
	public static final String SPECIAL_GLOBAL_PAGE_NUMBER = "special_globalpagenumber";

	// Special Total Page Number
	public static final String SPECIAL_TOTAL_PAGE_NUMBER = "special_totalpagenumber";

	// Special Global Total Page Number
	public static final String SPECIAL_GLOBAL_TOTAL_PAGE_NUMBER = "special_globaltotalpagenumber";

	// Special SQL Statement
	public static final String SPECIAL_SQL_STATEMENT = "special_sqlstatement";

	// Special User Name
	public static final String SPECIAL_USER_NAME = "special_username";

	// Special Modified Date
	public static final String SPECIAL_MODIFIED_DATE = "special_modifieddate";

	// Special Modified Time
	public static final String SPECIAL_MODIFIED_TIME = "special_modifiedtime";

	// Special Task ID
	public static final String SPECIAL_TASK_ID = "special_taskid";

	// Special Page N of M
	public static final String SPECIAL_PAGE_N_OF_M = "special_pagenofm";

	// Special Global Page N of M
	public static final String SPECIAL_GLOBAL_PAGE_N_OF_M = "special_globalpagenofm";

	/**
	 * Request key for the action task id. It is distinct from OPEN_TASK_ID.
	 */
	public static final String URI_ACTION_TASK_ID = "actiontaskid";

	/**
	 * Declared as Object although the value is a String. It works as a key with equals and
	 * hashCode, but it needs a cast wherever a String is required.
	 */
	public static final Object CATALOG_VER_NUM = "catalog_version_number";

	/**
	 * Declared as Object, like CATALOG_VER_NUM. It needs a cast to be used as a String.
	 */
	public static final Object REPORT_VER_NUM = "report_version_number";

	// --------------------------------------------------------------------
	// 定义DHTML、taglib的Toolbar信息
	// --------------------------------------------------------------------
	public static final String TOOLBAR_INHERITSTYLE_NAME = "<Inherit Style>";

	/**
	 * Display name shown in the toolbar style list. The value actually stored is a separate
	 * constant.
	 */
	public static final String TOOLBAR_CUSTOMIZESTYLE_NAME = "<Custom>";

	public static final String TOOLBAR_STYLE_NO_STYLE_NAME = "";

	/**
	 * Stored value for the inherited style. The display text is TOOLBAR_INHERITSTYLE_NAME.
	 */
	public static final String TOOLBAR_INHERITSTYLE_VALUE = "Inherit_Style";
	
	/**
	 * Request key for the redirect target.
	 */
	public static final String REDIRECT_URL = "redirect_url";
	
}
