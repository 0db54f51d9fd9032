package jet.api;

import java.awt.Frame;
import java.io.File;
import java.util.Enumeration;

import jet.Env;
import jet.ReportEnv;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.report.JetRptReportPanel;
import jet.reportLogic.service.ActionManager;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUUniverse;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;

/**
 * Jet Report Designer is the entry point for creating and modifying 
 * JPT format report templates. The <code>Designer</code> class gives access
 * to the catalog through {@link #getCatalogAPI()}.
 */
public class Designer extends API {

  protected static int rptnum = 0, pw = 0;
  String BUILTINTYPES;

  String B;
  String BuildDefaultUniverse = ".cls";
  
  public static final int REPORT              		= 0;
  public static final int PAGE             		  	= 1;
  public static final int GROUP           			= 2;
  public static final int REPORTHEADER        		= 3;
  public static final int REPORTFOOTER        		= 4;
  public static final int PAGEHEADER          		= 5;
  public static final int PAGEFOOTER          		= 6;
  public static final int GROUPHEADER        		= 7;
  public static final int GROUPFOOTER 		       	= 8;
  public static final int DETAIL              		= 9;
  public static final int LABEL               		= 10;
  public static final int DBFIELD             		= 11;
  public static final int COMPUTEDCOLUMN      		= 12;
  public static final int FORMULA             		= 13;
  public static final int SUMMARY             		= 14;
  public static final int PARAMETER          		= 15;
  public static final int IMAGE               		= 16;
  public static final int USERNAME            		= 17;
  public static final int PRINTDATE           		= 18;
  public static final int PRINTTIME           		= 19;
  public static final int FETCHDATE           		= 20;
  public static final int FETCHTIME           		= 21;
  public static final int MODIFIEDDATE          	= 22;
  public static final int MODIFIEDTIME          	= 23;
  public static final int RECORDNUMBER        		= 24;
  public static final int GROUPNAME           		= 25;
  public static final int GROUPNUMBER         		= 26;
  public static final int GROUPNUMBERS        		= 27;
  public static final int PAGENUMBER          		= 28;
  public static final int PAGENUMBERS         		= 29;
  public static final int SQLSTATMENT         		= 30;
  public static final int TEXT                		= 31;
  public static final int CHARTLABEL          		= 32;
  public static final int CHARTLEGEND         		= 33;
  public static final int CHARTPLATFORM       		= 34;
  public static final int CHARTCOORDINATEPAPER 		= 35;
  public static final int CROSSTAB            		= 36;
  public static final int CTAGGFIELD          		= 37;
  public static final int CTAGGINFO           		= 38;
  public static final int CTDBFIELD           		= 39;
  public static final int CTHDDBFIELD         		= 40;
  public static final int CTHDTEXTFIELD       		= 41;
  public static final int SUBREPORT           		= 42;
  public static final int SUBLINK            		= 43;
  public static final int SUBPARAMLINK        		= 44;
  public static final int SUBRETVALUE         		= 45;
  public static final int LINE                		= 46;
  public static final int BOX                 		= 47;
  public static final int ROUNDBOX            		= 48;
  public static final int OVAL               	  	= 49;
  public static final int ARC                 		= 50;
  public static final int RPTDATASOURCE       		= 51;
  public static final int JHYPERLINK							= 52;
  public static final int JBROWSER                	= 53;
  public static final int DATAOBJECT              	= 54;
  public static final int TABLE                   	= 55;
  public static final int COLUMN                  	= 56;
  public static final int MEDIAFIELD           			= 57;
  public static final int UDO                   		= 58;
  public static final int CHART2DCOORDINATEPAPER 		= 59;
  public static final int BARCODEFIELD           		= 60;
  public static final int PAGENOFM           		  = 61;
  public static final int NEWSTYLETABLE             = 62;
  public static final int TABLECELL								  = 63;
  public static final int REPORTSET			            = 64;
  public static final int DATASET                   = 65;
  public static final int REPORTBODY                = 66;
  public static final int PARAGRAPH                 = 67;
  public static final int TEXTBOX                   = 68;
  public static final int MULTI_VALUE_BOX						= 69;
  public static final int PARALLELDETAIL						= 70;
  public static final int PAGEBREAK						= 71;
  public static final int PAGESTART 						=  72;
  public static final int PAGEEND 						=  73;
  public static final int REPORTSHEET 						=  74;
  public static final int TABULARCELL 						=  75;
  public static final int BANDEDOBJECT	 		= 76;
  public static final int BANDEDOBJECT_PAGEHEADER = 77; 
  public static final int BANDEDOBJECT_PAGEFOOTER = 78; 
  public static final int BANDEDOBJECT_HEADER= 79; 
  public static final int BANDEDOBJECT_FOOTER = 80; 
  public static final int SHAPE = 81;   	   	  		  	

  public static final int BARCHART 					= 0;
  public static final int SIDEBYSIDEBARCHART 		= 1;
  public static final int STACKEDBARCHART 			= 2;
  public static final int BENCHARRAYCHART 			= 3;
  public static final int BENCHCHART 				= 4;
  public static final int STACKEDBENCH 				= 5;
  public static final int PIECHART 					= 6;
  public static final int LINECHART 				= 7;
  public static final int AREACHART 				= 8;
  
  public static final int BAR_SIDEBYSIDE_2D			= 9;
  public static final int BAR_STACK_2D					= 10;
  public static final int BAR_PERCENT_2D				= 11;
  
  /**
   * 3D chart codes 0 to 8 share their values with BARCHART to AREACHART above, for example
   * BAR_ARRAY_3D and BARCHART are both 0.
   */
  public static final int BAR_SIDEBYSIDE_3D			= 1;
  public static final int BAR_STACK_3D					= 2;
  public static final int BAR_PERCENT_3D				= 12;
  public static final int BAR_ARRAY_3D				= 0;
  
  public static final int BENCH_SIDEBYSIDE_2D			= 13;
  public static final int BENCH_STACK_2D				= 14;
  public static final int BENCH_PERCENT_2D			= 15;

  public static final int BENCH_SIDEBYSIDE_3D			= 4;
  public static final int BENCH_STACK_3D				= 5;
  public static final int BENCH_PERCENT_3D			= 16;
  public static final int BENCH_ARRAY_3D				= 3;

  public static final int LINE_ARRAY_2D				= 17;
  public static final int LINE_STACK_2D				= 18;
  public static final int LINE_PERCENT_2D			= 19;

  public static final int LINE_ARRAY_3D				= 7;
  public static final int AREA_STACK_2D				= 20;
  public static final int AREA_PERCENT_2D			= 21;


  public static final int AREA_STACK_3D				= 8;
  public static final int AREA_PERCENT_3D			= 22;
  public static final int PIE_SIDEBYSIDE_2D		= 23;
  public static final int PIE_SIDEBYSIDE_3D		= 6;
  public static final int BAR_SIDEBYSIDE_LINE_ARRAY_2D		= 24;
  public static final int BAR_STACK_LINE_ARRAY_2D			= 25;
  public static final int BAR_PERCENT_LINE_ARRAY_2D		= 26;
  public static final int LINE_ARRAY_LINE_ARRAY_2D		= 27;
  public static final int AREA_ARRAY_2D								= 28;
  public static final int AREA_ARRAY_3D								= 29;
  public static final int BAR_SIDEBYSIDE_LINE_STACK_2D		= 30;
  public static final int BAR_STACK_LINE_STACK_2D					= 31;
  public static final int BAR_PERCENT_LINE_STACK_2D				= 32;
  public static final int BAR_SIDEBYSIDE_AREA_STACK_2D		= 33;
  public static final int BAR_STACK_AREA_STACK_2D					= 34;
  public static final int BAR_PERCENT_AREA_STACK_2D				= 35;
  public static final int STOCK_HIGH_LOW_CLOSE_2D					= 36;
  public static final int STOCK_OPEN_HIGH_LOW_CLOSE_2D		= 37;
  public static final int RADAR_2D																= 38;
  public static final int SCATTER_POINTS_2D												= 39;
  public static final int SCATTER_SMOOTH_LINES_2D								  = 40;
  public static final int SCATTER_STRAIGHT_LINES_2D								= 41;
  public static final int BUBBLE_2D																= 42;
  public static final int GAUGE_DIALS_2D													= 43;
  public static final int GAUGE_BARS_2D														= 44;
  public static final int GAUGE_BALLS_2D													= 45;
  public static final int SURFACE_3D															  = 46;
  public static final int STOCK_HIGH_LOW_2D												  = 47;

  public static final int UPC_A                        = 0;
  public static final int UPC_E               				 = 1;
  public static final int EAN_13                 			 = 2;
  public static final int EAN_8                      	 = 3;
  public static final int CODE_39                  		 = 4;
  public static final int CODE_128                 		 = 5;
  public static final int CODABAR             			 = 6;

  /**
   * Codes 1 to 9 run left to right, then top to bottom across a 3×3 grid. 10 to 12 are the
   * justified rows.
   */
  public static final int LEFTTOP=1;
  public static final int CENTERTOP=2;
  public static final int RIGHTTOP=3;
  public static final int LEFTCENTER=4;
  public static final int CENTERCENTER=5;
  public static final int RIGHTCENTER=6;
  public static final int LEFTBOTTOM=7;
  public static final int CENTERBOTTOM=8;
  public static final int RIGHTBOTTOM=9;
  public static final int JUSTIFYTOP=10;
  public static final int JUSTIFYCENTER=11;
  public static final int JUSTIFYBOTTOM=12;
  
  /**
   * Numbered clockwise from the upper left: 1 upper left, 2 upper right, 3 lower right, 4 lower
   * left.
   */
  public static final int LEFT_UPSIDE_POINT=1;
  public static final int LEFT_UNDERSIDE_POINT=4;
  public static final int RIGHT_UPSIDE_POINT=2;
  public static final int RIGHT_UNDERSIDE_POINT=3;
  
  public static final int LEFT=99;
  public static final int RIGHT=98;

  public static final int RENDER_TEXT = 0;
  public static final int RENDER_RANK = 1;
  public static final int RENDER_BARCODE = 2;
  public static final int RENDER_IMAGE = 3;
  public static final int RENDER_TEXTFIELD = 4;
  public static final int RENDER_TEXTAREA = 5;
  public static final int RENDER_CHECKBOX = 6;
  public static final int RENDER_RADIOBTN = 7;
  public static final int RENDER_LIST = 8;
  public static final int RENDER_DROPDOWNLIST = 8;
  public static final int RENDER_IMAGEBUTTON = 10;
  public static final int RENDER_BUTTON = 11;
  public static final int RENDER_SUBMITBUTTON = 12;
  public static final int RENDER_RESETBUTTON = 13;
  
  public static final int DATASET_TYPE_QUERY=1;
  public static final int DATASET_TYPE_HDS=3;
  public static final int DATASET_TYPE_ONDEMAND=4;
  
  public static final int ZORDER_TOP = 95;
  public static final int ZORDER_BOTTOM = 94;
  public static final int ZORDER_BACKWARD = 97;
  public static final int ZORDER_FORWARD = 96;
  

  
  /**
   * Labels are indexed by the element-type constants. Entries 0 to 58 (REPORT to UDO) line up with
   * the constants of the same value.
   */
  static final String[] D = {
    "REPORT",
    "PAGE",
    "GROUP",
    "REPORT HEADER",
    "REPORT FOOTER",
    "PAGE HEADER",
    "PAGE FOOTER",
    "GROUP HEADER",
    "GROUP FOOTER",
    "DETAIL",
    "LABEL",
    "DBFIELD",
    "COMPUTED COLUMN",
    "FORMULA",
    "SUMMARY",
    "PARAMETER",
    "IMAGE",
    "USER NAME",
    "PRINT DATE",
    "PRINT TIME",
    "FETCH DATE",
    "FETCH TIME",
    "MODIFIED DATE",
    "MODIFIED TIME",
    "RECORD NUMBER",
    "GROUP NAME",
    "GROUP NUMBER",
    "TOTAL GROUP NUMBER",
    "PAGE NUMBER",
    "TOTAL PAGE NUMBER",
    "SQLSTATMENT",
    "TEXT",
    "CHART LABEL",
    "CHART LEGEND",
    "CHART PLATFORM",
    "CHART COORDINATE PAPER",
    "CROSSTAB",
    "CT_AGG FIELD",
    "CT_AGG INFO",
    "CT_DB FIELD",
    "CT_HD DBFIELD",
    "CT_HD TEXT FIELD",
    "SUB-REPORT",
    "SUB-LINK",
    "SUB-PARAM LINK",
    "SUB-RET VALUE",
    "LINE",
    "BOX",
    "ROUND BOX",
    "OVAL",
    "ARC",
    "RPTDATASOURCE",
    "JHYPERLINK",
	"JBROWSER",
	"DATAOBJECT",
	"TABLE",
	"COLUMN",
	"MEDIAFIELD",
	"UDO",
  "BARCODEFIELD",
  "NEW STYLE TABLE",
  "NEW STYLE COLUMN",
  "TABLE CELL",
  "REPORTSET",
  "DATASET",
  "REPORTBODY",
  "PARAGRAPH",
  "TEXTBOX",
	"MULTI_VALUE_BOX",
	"PARALLELDETAIL"	
  };
  
  /**
   * Chart-style names are indexed by chart-type code. Entries 0 to 19 line up with the constants
   * of the same value.
   */
  static final String[] F = {
		  "3DBarArray",
					 "3DBarSideBySide",
					 "3DBarStack",
					 "3DBenchArray",
					 "3DBenchSideBySide",
					 "3DBenchStack",
					 "3DPieSideBySide",
					 "3DLineArray",
					 "3DAreaStack",
					 "2DBarSideBySide",
					 "2DBarStack",
					 "2DBarPercent",
					 "3DBarPercent",
					 "2DBenchSideBySide",
					 "2DBenchStack",
					 "2DBenchPercent",
					 "3DBenchPercent",
					 "2DLineArray",
					 "2DLineStack",
					 "2DLinePercent",
					 "",
					 "2DAreaStack",
					 "2DAreaPercent",
					 "3DAreaPercent",
					 "2DPieSideBySide",
					 "2DBarSideBySide-LineArray2Y",
					 "2DBarStack-LineArray2Y",
					 "2DBarPercent-LineArray2Y",
					 "2DLineArray-LineArray2Y",
					 "2DAreaArray",
					 "3DAreaArray",
					 "2DBarSideBySide-LineStack2Y",
					 "2DBarStack-LineStack2Y",
					 "2DBarPercent-LineStack2Y",
					 "2DBarSideBySide-AreaStack2Y",
					 "2DBarStack-AreaStack2Y",
					 "2DBarPercent-AreaStack2Y",
					 "2DHigh_Low_CloseStock",
					 "2DOpen_High_Low_CloseStock",
					 "2DRadar",
					 "2DScatterArray",
					 "2DScatterStack",
					 "2DScatterSideBySide",
					 "2DBubble",
					 "2DGaugeDial",
					 "2DGaugeBar",
					 "2DGaugeBall",
					 "3DSurface",
					 "2DHigh_LowStock" };

  static final String[] GetCurrentUniverse = {
	        		"2DBarSideBySide",
	        		"2DBarStack",
	        		"2DBarPercent",
	        		"2DBenchSideBySide",
	        		"2DBenchStack",
	        		"2DBenchPercent",
	        		"2DLineArray",
	        		"2DLineStack",
	        		"2DLinePercent",
	        		"2DAreaStack",
	        		"2DAreaPercent",
					"2DAreaArray",
	        };


  /**
   * Barcode names are listed in the order of UPC_A (0) to CODABAR (6).
   */
  static final String[] RegisterUDO = {
				"UPC-A",
				"UPC-E",
				"EAN-13",
				"EAN-8",
				"Code39",
				"Code128",
				"Codabar",
			};


/**
 * Selects bits 12 to 15. EFFECT_3D sets bit 12 (0x1000) inside the mask, and EFFECT_2D sets none.
 */
public static final int EFFECT_MASK = 0x0000f000;

  public static final int EFFECT_2D = 0;

  public static final int EFFECT_3D = 0x00001000;

  CrosstabHandler J;
    
  protected CatalogAPI catapi;  

/**
 * Passed to ReportEnv.check as the last argument of the uid/key check.
 */
protected int iType = 2;
protected String uid;
protected String key;
/**
 * Set once the check is done, so later checkUser calls skip it. In the caller-ID branch it is set
 * only when the result matches; on a mismatch every later call runs the check again. In the
 * uid/key branch it is set whatever the result, so a failed check is never retried.
 */
private boolean SELECTTYPE_STR_NAMES;

  boolean S = true;
  String A;
  String E;
  
  private ActionManager Save;
  
  String G;
  private String SaveNoParseFml;
  
  Designer() {
  }

  Designer(CatalogAPI api) {
    catapi = api;
  }

  /**
   * Creates a new <code>Designer</code> object instance for a report on
   * the default Universe. 
   *@param path The name of the directory where the file exists
   *@param FName The file name.  The ".cat" suffix is appended or if
   * not found, it is built from the default universe.
   *@exception ReadFailureException If an existing file is found, but is not
   * a valid report file.. check extension!
   */
  public Designer(String path, String FName) throws ReadFailureException, UniverseFileException {
	  this(path, FName, (DesignerUserInfo) null); 
  }
  /**
   * Creates a new <code>Designer</code> object instance for a report on
   * the default Universe. 
   *@param path The name of the directory where the file exists
   *@param FName The file name.  The ".cat" suffix is appended or if
   * not found, it is built from the default universe.
   *@param info The user information used for the access check
   *@exception ReadFailureException If an existing file is found, but is not
   * a valid report file.. check extension!
   */
  public Designer(String path, String FName, DesignerUserInfo info) throws ReadFailureException, UniverseFileException {    
	 File f = new File(path, FName);

    // check here if the env has been initialized.
	Env.checkEnv(null);

	if (info != null) {
		// A uid equal to one of the two fixed caller IDs, given without a key, is kept as a caller
		// ID in E rather than as uid/key.
		if (info.key == null && info.uid != null && 
				(info.uid.equals("Pasdf56q890weB2s5fC43fDE") || 
				 info.uid.equals("89Sfdswer470eGs190dfew324C"))) {
			E = info.uid;
	    }
		else {
			this.uid = info.uid;
			this.key = info.key;
		}
	}

	// The check runs only with both uid and key, or with a caller ID. An info with only a uid, or
	// no info at all, leaves it to a later call.
	if ((this.uid != null && this.key != null) || this.E != null)
	   checkUser();
	
	// Lookup order: FName as given, then FName + ".cat". Only if both are missing is a default
	// universe built.
	if (f.exists()) {
		  catapi = new CatalogAPI(path, FName);
	}
	else { 
			  File f2 = new File(path, FName+".cat");
			  if (f2.exists()) {
				  catapi = new CatalogAPI(path, FName+".cat");
			  } else {
				  String suffix = ".cat";
				  // Example: "sales.cat.xml" is missing, so the universe is built from
				  // path/sales.cat.xml, FName becomes "sales" and the suffix is ".cat.xml".
				  // indexOf finds the first ".cat", so "a.cat.cat" becomes "a".
				  if (FName.endsWith(".cat") || FName.endsWith(".cat.xml")) {
					  JetUUniverse universe = JetUUniverse.BuildDefaultUniverse(path+File.separatorChar+FName);
					  if (FName.endsWith(".cat")) {
						  suffix = ".cat";
						  FName = FName.substring(0, FName.indexOf(".cat"));
					  }
					  else {
						  int idx = FName.indexOf(".cat.xml");
						  if(idx != -1) {
							  suffix = ".cat.xml";
							  FName = FName.substring(0, idx);
						  }
					  }
					  catapi = new CatalogAPI(universe, path, FName, suffix);
				  }
				  else {
					  // A name without a catalog suffix gets ".cat" appended for building.
					  // CatalogAPI receives the bare name.
					  JetUUniverse universe = JetUUniverse.BuildDefaultUniverse(path+File.separatorChar+FName+suffix);
					  catapi = new CatalogAPI(universe, path, FName);
				  }
				 
			  }
	  }
	  Save = new ActionManager(20,20);
	  // G holds the suffix-stripped base name when a suffix was cut. Otherwise it holds the name
	  // as passed.
	  G = FName;
  }
  
  public Designer(String path, String FName, String universeName) throws ReadFailureException, UniverseFileException {    
	  this(path, FName, universeName, null); 
  }
  
	  /**
	   * Creates a new <code>Designer</code> object instance for a report on
	   * a specified universe. 
	   *@param path The directory where the files are
	   *@param FName The file name.
	   *@param universeName The universe file suffix; if null, it is taken
	   * from the file name. If the file is not found, it is built from the
	   * default universe.
	   *@param info The user information used for the access check
	   *@exception ReadFailureException If an existing file is found, but is not
	   * a valid Report file in the uuniverse or freestanding
	   */
  public Designer(String path, String FName, String universeName, DesignerUserInfo info) throws ReadFailureException, UniverseFileException {
	  File  f;
	  
	  // ".cat.xml" is tested before ".cat" because both are found at the same index in
	  // "r.cat.xml". Testing ".cat" first would keep ".cat" as the suffix and drop ".xml". With
	  // neither present, FName is kept and the suffix defaults to ".cat".
	  if (universeName == null) {
		  int idx = FName.indexOf(".cat.xml");
		  universeName = ".cat.xml";
		  if (idx == -1) {
			  idx = FName.indexOf(".cat");
			  universeName = ".cat" ;
		  }
		  if (idx != -1) {
			  FName = FName.substring(0, idx);
		  }
		  f = new File(path, FName+universeName);
	  } else if (!".cat.xml".equals(universeName) && !".cat".equals(universeName)) {
		  f = new File(path, FName);
	  } else {
		  // An existing catalog suffix is stripped so it is not doubled. "r.cat" with ".cat" gives
		  // r.cat, and with ".cat.xml" gives r.cat.xml.
		  int idx = FName.indexOf(".cat.xml");
		  if (idx == -1) {
			  idx = FName.indexOf(".cat");
		  }
		  if (idx != -1) {
			  FName = FName.substring(0, idx);
		  }

		  f = new File(path, FName+universeName);
	  }

	Env.checkEnv(null);

	if (info != null) {
		if (info.key == null && info.uid != null && 
				(info.uid.equals("Pasdf56q890weB2s5fC43fDE") || 
				 info.uid.equals("89Sfdswer470eGs190dfew324C"))) {
			E = info.uid;
	    }
		else {
			this.uid = info.uid;
			this.key = info.key;
		}
	}

	if ((this.uid != null && this.key != null) || this.E != null)
	   checkUser();
	
	if (f.exists()) {
		 catapi = new CatalogAPI(path, FName, universeName);
	 } else {
		catapi = new CatalogAPI(JetUUniverse.BuildDefaultUniverse(path+File.separatorChar+FName+universeName), path, FName, universeName);
	 }
	 Save = new ActionManager(20,20);
	 G = FName;
  }

  /**
   * checkUser does nothing here if a check has already completed, so new credentials are not
   * evaluated again after that.
   */
  public void setUserInfo(String uid, String pwd) {
	  this.uid = uid;
	  this.key = pwd;
	  checkUser();
  }
  
  public String getUID() {
	  return uid;
  }
  
  public String getKey() {
	  return key;
  }
  
  /**
   * flag picks one of the two fixed caller IDs. Because the key is null, the delegate stores it in
   * E and runs the check.
   */
  public Designer(String r, String en, boolean flag) throws ReadFailureException, UniverseFileException {
	  this(r, en, new DesignerUserInfo(flag ? "Pasdf56q890weB2s5fC43fDE" : "89Sfdswer470eGs190dfew324C"));
  }
	  
  public void setCallerID(String callerId) {
	 this.E = callerId;
	 checkUser();
  }
  
  protected void setUserID(String uid) {
	  // Stored in addDatabase, which getCatalogAPI hands to catapi only when a factory is set.
	  this.addDatabase = uid;
  }

  public String getUserID() {
	  return addDatabase;
  }
  private String addDatabase;
  
  protected void setFactory(DesignerFactory  fac) {
	  add = fac;
  }
  private DesignerFactory add;

  /**
   * Synchronized so that concurrent callers cannot run the check twice or read
   * SELECTTYPE_STR_NAMES while it is being set.
   */
  final synchronized void checkUser() {
    Object[] obj;
    if (E != null && (E.equals("Pasdf56q890weB2s5fC43fDE") || 
                             E.equals("89Sfdswer470eGs190dfew324C"))) { 
    	if (!SELECTTYPE_STR_NAMES) {
	      obj = ReportEnv.checkEnv(this, null, 1);
	      // The first element returned must equal hashCode() % 126342217 + 126344669. Java's %
	      // keeps the sign of the left side, so a hashCode of 5 needs 126344674 and a hashCode of
	      // -5 needs 126344664.
	      if (((Integer) obj[0]).intValue() == this.hashCode()%126342217+126344669)
	        SELECTTYPE_STR_NAMES = true;
	      else {
	      	
        	// In a non-headless environment with no ReportEnv.frame, a new empty Frame is created
        	// and shown before the failure is recorded.
        	if (!ReportEnv.isHeadless())
        	{
        		Frame f  = ReportEnv.frame;
        		if(f == null)
        		{
        			f =  new Frame();
        			f.show();
        		}
              
        	}
        	S = false;
        	return;
	      }
	    }
    } else {
      if (!SELECTTYPE_STR_NAMES) {
	      Env.checkEnv(null);
        obj = ReportEnv.check(this, uid, key, iType);
        // A is filled only on this path. After a failed caller-ID check, A can still be null when
        // getCatalogAPI passes it to setError.
        if (((Integer) obj[0]).intValue() != this.hashCode()%126342217+126344669) {
          S = false;
          A = (String) obj[1];    
        }
        SELECTTYPE_STR_NAMES = true;
      }
    }
  }

  /**
   * Returns the <code>CatalogAPI</code> object. 
   */
  public CatalogAPI getCatalogAPI() {
	  // With a factory set, the user check is skipped. The factory and user ID are pushed into
	  // catapi on every call, and catapi is returned.
	  if(add != null)
	  {
		  catapi.setFactory(add);
		  catapi.setUserID(addDatabase);
		  return catapi;
	  }
	  
	  checkUser();
	  // S starts true and only checkUser sets it false. After that this method returns null.
	  if (S)
	   return catapi;
	  else {
	   setError(A);
	   return null;
	  }
  }

  /* Closes all open report documents, saves the universe and quits the catalog.	
   */ 
  public void exitAndSave() {  	
    String h;
    Enumeration e = handles.keys();
	  clearMsg();
	
	// Without B, each open report panel is closed. Otherwise the report set is closed, and B is
	// cleared only if that succeeds.
	if (B == null) {
	  while (e.hasMoreElements()) {
	    h = (String) e.nextElement();
	    if (handles.get(h) instanceof JetRptReportPanel)
	      close(h);
	  }
	} else {
	  if (closeReportSet())
	    B = null;	
	}  
	try {
	  JetUUniverse.GetCurrentUniverse().Save();
	  catapi.quit();
	} catch(FMLFileException eFml)
	{
		// On a formula-file error the universe is saved again without parsing formulas.
		// catapi.quit() is not reached on this path.
		try {
			JetUUniverse.GetCurrentUniverse().SaveNoParseFml();
		} catch (WriteFailureException ex) {
			I(ex);
		}
	}
	catch(Exception ex) {
	  I(ex);
	}
	
  }
  
  
  /* Exits and makes sure the Universe is saved. Open report windows are
	closed without being saved.
  */
 
   public void exit() {
  	String h;
  	Enumeration e = handles.keys();
  	clearMsg();  	
	
	if (B == null) {
	  while (e.hasMoreElements()) {
	    h = (String) e.nextElement();
	    if (handles.get(h) instanceof JetRptReportPanel)
	      close(h);
	  }
	} else {
	  if (closeReportSet())
	    B = null;	
	}  
	try {
	  JetUUniverse.GetCurrentUniverse().Save();
	  catapi.quit();
	}
	catch(Exception ex) {
	  I(ex);
	}   
  }

  /**
  Quits a Designer, checking all open objects.
  @return boolean indicating whether there was an error 
	Returns true for no error otherwise false */

  public boolean quit() {
    Object o;
    String h;
  	boolean ret = true;
  	Enumeration e = handles.keys();  	
	clearMsg();
	
	while (e.hasMoreElements()) {
	       	h = (String) e.nextElement();
      		o = handles.get(h);
		if(o instanceof JetRptReportPanel || o instanceof JetRptReportSet) {
	      	quit(h);
			// ret becomes false when C and Z are both non-null after quitting a handle. The loop
			// still goes on to the remaining handles.
			if (C != null && Z != null)
		  	  ret = false;
		}
	}
  	
	// The catalog is quit even when some handle reported an error.
	catapi.quit();
	
	return (ret);  
  }

  
  
/**Creates a new report based on a Jet default prototype.
@param Name The new report name.
@param Description The last argument passed on to the creating method.
*/
public String create(String Name, String Description) {
		// Delegates with an empty string as the middle argument.
		return create(Name, "", Description);
}

  

}
