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
import java.util.Vector;
import jet.JResource;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.exception.UserException;
import jet.jetc.LoaderNoCache;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDataSource;
import jet.report.JetRptPagePanel;
import jet.report.JetRptSection;
import com.jinfonet.util.loader.DynamicClassManager;
import jet.report.JetRptArcShape;
import jet.report.JetRptBarcode;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptColumn;
import jet.report.JetRptCompDetailPanel;
import jet.report.JetRptCompFooterPanel;
import jet.report.JetRptCompGroupFooterPanel;
import jet.report.JetRptCompGroupHeaderPanel;
import jet.report.JetRptCompHeaderPanel;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGTBox;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptLine;
import jet.report.JetRptOvalShape;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptParamLink;
import jet.report.JetRptPicture;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubReport;
import jet.report.JetRptSubReturnValue;
import jet.report.JetRptSystemField;
import jet.report.JetRptTable;
import jet.report.JetRptTextField;
import jet.report.JetRptTextObject;
import jet.udo.UDOManager;
import jet.report.JetRptDBField;
import jet.report.JetRptMediaField;
import jet.report.JetRptObject;
import jet.report.JetRptParameterField;
import jet.reportset.DataSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUResourceEntity;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDataContainer;
import java.util.ArrayList;
import chart.data.ChartTypeInfo;
import jet.dataengine.groupengine.GroupModel;
import jet.dataengine.groupengine.RangGroupBreaker;
import jet.util.GroupOption;
import guitools.GuiUtil;
import jet.connect.DbColDesc;
import jet.controls.JetProperty;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.universe.JetUFormula;
import jet.universe.JetUSummary;
import java.io.FileInputStream;
import java.io.IOException;
import jet.jetc.ReportLoader;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptQueryComponent;
import jet.report.JetRptSectionObject;
import jet.reportset.JetRptReport;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUView;
import jet.upgrade.UpgradeUtil;
import guitools.tree.SimpleTreeNode;
import javax.swing.tree.DefaultMutableTreeNode;
import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptHDSDataSource;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptReportBody;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.util.ReportFormat;
import guitools.toolkit.Unit;
import java.util.Hashtable;
import jet.report.JetRptParallelGroupPanel;
import jet.universe.JetUDBField;
import jet.universe.JetUHDSField;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.InvalidEntityException;
import java.sql.Types;
import jet.controls.JetNumber;
import jet.dataengine.api.expression.ConditionException;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.builder.AddDataSetActionBuilder;
import jet.reportLogic.builder.CreateDataSetActionBuilder;
import jet.reportLogic.builder.CreateReportActionBuilder;
import jet.reportLogic.builder.CreateRptSetActionBuilder;
import jet.reportLogic.builder.CreateTableActionBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertReportActionBuilder;
import jet.reportLogic.builder.RemoveReportActionBuilder;
import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportLogic.objectInfo.SpecifieldDesc;
import jet.reportLogic.objectInfo.SpecifieldOption;
import jet.reportLogic.objectLogic.DataSetLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.impl.Measure;
import jet.report.JetRptCTAggSpecialField;
import jet.report.JetRptField;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableGroup;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.AddTableGroupBuilder;
import jet.reportLogic.builder.CreateCrossTabActionBuilder;
import jet.reportLogic.builder.CreateFieldActionBuilder;
import jet.reportLogic.builder.HideTableColumnBuilder;
import jet.reportLogic.builder.InsertCTColumnsBuilder;
import jet.reportLogic.builder.InsertCTRowsBuilder;
import jet.reportLogic.builder.InsertTableClmBuilder;
import jet.reportLogic.builder.MergeTableCellsBuilder;
import jet.reportLogic.builder.MoveTableColumnsBuilder;
import jet.reportLogic.builder.PivotTableActionBuilder;
import jet.reportLogic.builder.RemoveTableColumnsBuilder;
import jet.reportLogic.builder.RemoveTableGroupBuilder;
import jet.reportLogic.builder.ResizeTableBuilder;
import jet.reportLogic.builder.ResizeTableClmWidthBuilder;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.util.IntVector;
import jet.reportLogic.builder.AppendTabulaColumnBuilder;
import jet.reportLogic.builder.AppendTabulaRowBuilder;
import jet.reportLogic.builder.ChangeTabulaCellWidthBuilder;
import jet.reportLogic.builder.ChangeTabulaTotalHeightBuider;
import jet.reportLogic.builder.ChangeTabulaTotalWidthBuilder;
import jet.reportLogic.builder.CreateTabulaActionBuilder;
import jet.reportLogic.builder.InsertCTAggregationsBuilder;
import jet.reportLogic.builder.MoveCTAggregationsBuilder;
import jet.reportLogic.builder.MoveCTColumnsBuilder;
import jet.reportLogic.builder.MoveCTRowsBuilder;
import jet.reportLogic.builder.PivotCrossTabActionBuilder;
import jet.reportLogic.builder.RemoveCTAggregationsBuilder;
import jet.reportLogic.builder.RemoveCTColumnsBuilder;
import jet.reportLogic.builder.RemoveCTRowsBuilder;
import jet.reportLogic.builder.ResizeTabulaBuilder;
import jet.reportLogic.builder.SetCTAggFieldHeightBuilder;
import jet.reportLogic.builder.SetCTAggFieldWidthBuilder;
import jet.reportLogic.builder.SetCTAggTitleHeightBuilder;
import jet.reportLogic.builder.SetCTAggTitleWidthBuilder;
import jet.reportLogic.builder.SetCTClmheaderDBFieldHeightBuilder;
import jet.reportLogic.builder.SetCTRowHeaderDBFieldWidthBuilder;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPageStart;
import jet.report.JetRptSectionPagePanel;
import jet.report.tabular.JetRptColumnGroup;
import jet.reportLogic.builder.AddHeaderOrFooterActionBuilder;
import jet.reportLogic.builder.AddPagePanelActionBuilder;
import jet.reportLogic.builder.ChangeTabulaCellHeightBuilder;
import jet.reportLogic.builder.CreateDetailPanelActionBuilder;
import jet.reportLogic.builder.CreateGroupPanelActionBuilder;
import jet.reportLogic.builder.CreateOtherObjectActionBuilder;
import jet.reportLogic.builder.CreatePagePanelActionBuilder;
import jet.reportLogic.builder.CreateSectionObjActionBuilder;
import jet.reportLogic.builder.DeleteTabulaColumnBuilder;
import jet.reportLogic.builder.DeleteTabulaRowBuilder;
import jet.reportLogic.builder.InsertDetailPanelActionBuilder;
import jet.reportLogic.builder.InsertGroupPanelActionBuilder;
import jet.reportLogic.builder.InsertPageControllerActionBuilder;
import jet.reportLogic.builder.InsertSectionObjActionBuilder;
import jet.reportLogic.builder.MergeTabulaCellsBuilder;
import jet.reportLogic.builder.RemoveDetailPanelActionBuilder;
import jet.reportLogic.builder.RemoveGroupPanelActionBuilder;
import jet.reportLogic.builder.RemovePageControllerActionBuilder;
import jet.reportLogic.builder.RemovePagePanelActionBuilder;
import jet.reportLogic.builder.RemoveSectionObjActionBuilder;
import jet.reportLogic.builder.SplitTabulaBuilder;
import jet.css.JCSSException;
import jet.report.JetRptView;
import jet.report.chart.JetRptChartLegend;
import jet.reportLogic.builder.ApplyCSSStyleActionBuilder;
import jet.reportLogic.builder.CreateChartActionBuilder;
import jet.reportLogic.builder.InsertShapeActionBuilder;
import jet.reportLogic.builder.RemoveHeadersOrFootersActionBuilder;
import jet.reportLogic.builder.SetCSSORStyleGroupBuilder;
import jet.controls.JetVector;
import jet.report.JetRptColAttr;
import jet.report.JetRptColGrpOption;
import jet.report.JetRptColGrpOptionList;
import jet.report.JetRptColumns;
import java.util.List;
import jet.naming.EnumerationConstant;
import jet.reportLogic.builder.ChangeZOrderBuilder;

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
			// ret becomes false when error and warning are both set after quitting a handle. The loop
			// still goes on to the remaining handles.
			if (error != null && warning != null)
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

    /**
     * Create a report.
     *
     * @param reportName the name of report
     * @param sourceName the name of data source
     * @param queryName the name of query
     * @return report handle, or null if fails
     */
    public String create(String reportName, String sourceName, String queryName) {
        checkUser();

        // Every public entry point is gated on S; when it is false the call fails with the message
        // held in A, which BuildDefaultUniverse fills when the report limit is hit.
        if (S == true) {
            //already open one reportset, check if a user
            if( B != null ){
                setError( "Only user can open one report set at same time. please close current report then try again.");
                return null;
            }
            String handle = getReportHandle(reportName);
            File reportFile = new File(getReportFileName(handle));
            clearMsg();

            // A new report needs both a free handle and no file on disk; either one makes this a
            // duplicate.
            if ((handles.get(handle) == null) && (!reportFile.exists())) {
                handle = create(reportFile, handle, sourceName, queryName );

                // The check against add runs only after the report is already built and its handle
                // registered; on refusal that handle stays in handles.
                if( add != null ){
                    if( add.I(handle) ){
                        setError( "The report with same name is edited by another user. This report can not be opened." );
                        return null;
                    } else {
                    		QOIV( handle, addDatabase );
                    }
                }

                if (handle != null) {
                    BUILTINTYPES = handle;
                    return handle;
                }
            } else {
                setError("create(\"" + reportName + "\",\"" + queryName + "\"): Report " + reportName + " has existed in current catalog.");
            }
        } else {
            setError(A);
        }

        return null;
    }

    String create(File reportFile, String handle, String sourceName, String queryName) {
        return create(reportFile, handle, queryName, getQueries( sourceName ), sourceName, catapi.S );
    }

    String create(File reportFile, String handle, String queryName, String[] queryNames, String sourceName, JetUUniverse universe) {
        JetUUniverse.setUniverse( universe );
        JetRptReportPanel jrr = null;

        // This takes a report slot by bumping the static counter; every later failure path must
        // give it back through C().
        if (BuildDefaultUniverse()) {
            // The query name must match, ignoring case, one of the source's queries or its UDS,
            // SQL or procedure names.
            boolean queryFound = GetCurrentUniverse(queryName, queryNames, sourceName);
            if (queryFound) {
                if (build(sourceName, queryName)) {
                    jrr = afterInit(sourceName, queryName );
                } else {
                    jrr = adjustSize();
                }

                //make as editable
                jrr.getDataSource().setEditable();
                jrr.getTOC().setEditable();
                // The query and source names are stored on the data source so that open can check
                // them against the universe later.
                jrr.getDataSource().uQueryName.set( queryName );
                jrr.getDataSource().sourceName.set( sourceName );

                jrr.setInstName(handle);
                
                // The handle must be in handles before createHandles registers the handles of the
                // children under it.
                handles.put(handle, jrr);
                createHandles(jrr, handle);
                JetRptPagePanel jrpp = jrr.getPage();
                jrpp.afterInit();

                // set page layout width
                pw = jrpp.getPageWidth();
                BUILTINTYPES = handle;

                // Key generated
                int[] key = BUILTINTYPES(jrr.getInstName(), ReportEnv.ie());
                jrr.setEditable();
                jrr.key.set( key[0] );

                return handle;
            }

            C();
            setError("create(\"" + handle + "\",\"" + queryName + "\"): Illegal query name " + queryName + '.');
        }
        return null;
    }

    private final int[] BUILTINTYPES(String reportName, boolean flag) {
        int i = 0;
        int j = 0;
        int[] result = new int[3];

        result[i] = 0;
        result[j] = 0;

        // The seed depends on the flag, so the same name gives a different key for each flag
        // value.
        int seed = (!(flag)) ? 987654321 : 1234567890;

        int factor = 237523281;

        String username = ReportEnv.getuid();

        String pn = "acmesoft";

        for (i = 0; i < reportName.length(); i++) {
            result[0] = result[0] + reportName.charAt(i) * seed;

            char nameChar = reportName.charAt(i);

            // A null user id skips this mixing and leaves result[1] at 0.
            if (username != null) {
                for (j = 0; j < username.length(); j++) {
                    char keyChar = username.charAt(j);
                    result[1] += (result[1] + nameChar + keyChar) * nameChar * keyChar * factor;
                }
            }

            for (j = 0; j < pn.length(); j++) {
                char keyChar = pn.charAt(j);
                result[2] += (result[2] + nameChar + keyChar) * nameChar * keyChar * factor;
            }
        }

        return result;
    }

    /**
     * @return false if the licensed number of reports is exceeded, return true otherwise
     */
    synchronized boolean BuildDefaultUniverse() {
        // A limit of 0 means unlimited, and nothing is counted. rptnum is static, so all Designer
        // instances in the JVM share one count.
        int max = ReportEnv.getR();
        if (max == 0) {
            return true;
        }

        if (rptnum < max) {
            rptnum++;
            return true;
        }

        // The error text is kept in A, so later calls gated on S can report it again.
        A = "The license you have acquired for " + ReportEnv.getProdNameFromKey() + " supports up to " + max
                + " Report(s).  You cannot run the product in your computer " + "which more than " + max + " Report(s).";
        setError(A);
        return (false);
    }

    /**
     * To release a report after it's close
     */
    synchronized boolean C() {
        // With no limit nothing was counted, so the release always succeeds. Otherwise it fails
        // once the count is already 0.
        if (ReportEnv.getR() == 0) {
            return true;
        }
        if (rptnum > 0) {
            rptnum--;
            return true;
        } else {
            return false;
        }
    }

    private boolean GetCurrentUniverse(String queryName, String[] queryNames, String dataSourceName) {
        //to see if the query is available
        String[] udsNames = getUDS(dataSourceName);
        String[] sqlNames = getSQLs(dataSourceName);
        String[] proceduresNames = getProcedures(dataSourceName);

        // Each list is scanned from the end and the first match returns true. Order matters only
        // for speed.
        int k = queryNames.length;

        while (--k >= 0) {
            if (queryName.equalsIgnoreCase(queryNames[k])) {
                return true;
            }
        }

        k = udsNames.length;

        while (--k >= 0) {
            if (queryName.equalsIgnoreCase(udsNames[k])) {
                return true;
            }
        }

        k = sqlNames.length;

        while (--k >= 0) {
            if (queryName.equalsIgnoreCase(sqlNames[k])) {
                return true;
            }
        }

        k = proceduresNames.length;

        while (--k >= 0) {
            if (queryName.equalsIgnoreCase(proceduresNames[k])) {
                return true;
            }
        }

        return false;

    }

    /**
     * Delete a report or template
     *
     * @param reportName the name of report
     * @return true if it is deleted successfully, else false
     */
    public boolean deleteReport(String reportName) {
        checkUser();
        if (S == true) {
            String reportHandle = getReportHandle(reportName);
            if( add != null ){
                // Deletion is refused only when another entry holds the handle and the current
                // database does not match it.
                if( add.I(reportHandle) && !add.I( reportHandle, addDatabase ) ){
                    setError( "The report with same name is edited by another user. This report can not be deleted." );
                    return false;
                }
            }

            File reportFile = new File(getReportFileName(reportHandle));
            JetObject obj = getObj(reportHandle);

            if (reportFile.exists()) {
                // The method returns true whenever the file existed, even if the report was not
                // open.
                reportFile.delete();
                if (obj != null) {
                    handles.remove(reportHandle);
                    destroyHandles((JetContainable) obj, reportHandle);
                }
                return true;
            } else {
                // A report that is open but has no file is still dropped from handles, yet the
                // call reports false.
                if (obj != null) {
                    handles.remove(reportHandle);
                    destroyHandles((JetContainable) obj, reportHandle);
                } else {
                    setError("deleteReport(\"" + reportName + "\"): Report " + reportName + " does not exist.");
                }
            }
        } else {
            setError(A);
        }

        return false;
    }

    /**
     * Open a report.
     *
     * @param reportName the name of report
     * @return report handle, or null if fails
     */
    public String open(String reportName) {
        // Messages are cleared before checkUser, so anything checkUser sets stays visible.
        clearMsg();
        
        checkUser();
        
        if (S == true) {

            //already open one reportset, check if a user
            if( B != null ){
                setError( "Only user can open one report set at same time. please close current report then try again.");
                return null;
            }

            String handle = getReportHandle(reportName);
            if( add != null ){
                if( add.I(handle) && !add.I( handle, addDatabase ) ){
                    setError( "The report with same name is edited by another user. This report can not be opened." );
                    return null;
                } else if( handles.get( handle ) != null ){ //opened by same user
                    I( "open(\"" + reportName + "\"): Report " + reportName + " has been opened." );
                    return handle;
                }
            } else if( handles.get( handle ) != null ){
                    I( "open(\"" + reportName + "\"): Report " + reportName + " has been opened." );
                    return handle;
            }

            File reportFile = new File(getReportFileName(handle));
            // The slot is taken before the file is read; each rejection below calls C() to give it
            // back.
            if (BuildDefaultUniverse() && reportFile.exists()) {
                JetRptReportPanel jrr = null;
                JetRptReportSet jrs = null;
                LoaderNoCache reportLoader = new LoaderNoCache(reportFile.getPath());

                try {
                    JetObject jo = reportLoader.load();

                    if( (jo instanceof JetRptReportPanel) || (jo instanceof JetRptReportSet) ){

                        if( catapi.S != null ){
                            // The universe is set globally, so it is reset here before the loaded
                            // report's queries are resolved against it.
                            JetUUniverse.setUniverse( catapi.S ); //make sure universe is reset
                            if( jo instanceof JetRptReportPanel ){
                                jrr = ( JetRptReportPanel )jo;
                                JetRptDataSource datasource = jrr.getDataSource();
                                String queryName = datasource.uQueryName.get();
                                String sourceName = datasource.sourceName.get();

                                // A saved report is accepted only if its stored source and query
                                // still resolve in the current universe.
                                if (catapi.S.getQueriableByResourceName( sourceName, queryName ) != null) {
                                    datasource.setUniverse(catapi.S);
                                    datasource.addMappngFldsToDS();
                                } else {
                                    C();
                                    jrr = null;
                                    setError( "open(\"" + reportName + "\"): " + JResource.getMessage( "RPT_24", queryName ) );
                                }
                            } else if( jo instanceof JetRptReportSet ){
                                jrs = ( JetRptReportSet )jo;
                                // A report set is stored under its qualified name in B, while the
                                // caller gets its instance name back.
                                B = jrs.getQualifyName();
                            }
                        } else {
                            C();
                            setError("open(\"" + reportName + "\"): " + JResource.getMessage("RPT_25"));
                        }

                    } else {
                        C();
                        setError("open(\"" + reportName + "\"): " + JResource.getMessage("RPT_23", reportName));
                    }
                } catch (UserException ue) {
                    C();
                    I(ue);
                } catch (ReadFailureException re) {
                    C();
                    I(re);
                }

                if( jrs != null ){
                    handle = jrs.getInstName();
                    handles.put( B, jrs);
                    createHandles(jrs, B);

                    if( add != null ){
                        QOIV( B, addDatabase );
                    }

                    return handle;
                } else if( jrr != null ){
                    // Loaded reports are marked stand-alone; reports from create are not.
                    jrr.setStandAlone( true );
                    handle = jrr.getInstName();
                    handles.put(handle, jrr);
                    createHandles(jrr, handle);

                    // set page layout width
                    JetRptPagePanel panel = jrr.getPage();

                    pw = panel.getPageWidth();

                    BUILTINTYPES = handle;
                    B = handle;

                    if( add != null ){
                        QOIV( handle, addDatabase );
                    }
                    return handle;
                } else {
                    C();
                    setError("open(\"" + reportName + "\"): Fail to open " + reportName + '.');
                }
            } else if (!reportFile.exists()) {
                C();
                setError("open(\"" + reportName + "\"): Report " + reportName + " does not exist in current catalog.");
            }
        } else {
            setError(A);
        }

        return null;
    }

    boolean QOIV( String handle, String databaseName ){
		JetObject obj = getObj( handle );
		if( obj != null ){
			// The first registration wins. Later calls only report whether the stored database
			// matches.
			UserData userData = (UserData)add.I.get( handle );
    		if( userData == null ){
				RegisterUDO( handle, databaseName, obj );
				return true;
			} else {
				return userData.owner.equals( databaseName );
			}	
		} else {
			return false;
		}
	}

	private void RegisterUDO( String reportHandle, String databaseName, JetObject obj ){
		//register reportHandle : UserData( databaseName, obj )
		add.I.put( reportHandle, new UserData( databaseName, obj ) );
		
		//save to databaseName : reportHandleVector
   	Vector handleVector = (Vector)add.Z.get( databaseName );
   	// The reverse index keeps one vector per database, created when first needed.
   	if( handleVector == null ){
			handleVector = new Vector();
			add.Z.put( databaseName, handleVector );
   	}
	
   	// This keeps a handle from being listed twice when it is registered again.
   	if( !handleVector.contains( reportHandle ) ){
      	handleVector.addElement( reportHandle );
   	}
   }

    /**
     * Returns whether report contains page security.
     *
     * @param reportHandle the report handle
     * @return true if page security is contained else false
     */
    public boolean hasPageSecurity(String reportHandle) {
        boolean ps = false;
        clearMsg();
        JetObject jo = getObj(reportHandle);

        // The instanceof test also rejects a null object; report sets and other objects count as a
        // void handle.
        if (jo != null && jo instanceof JetRptReportPanel) {
            ps = ((JetRptReportPanel) jo).isSecurity();
        } else {
            setError("hasPageSecurity(\"" + reportHandle + "\"):void handle[" + reportHandle + "].");
        }

        return ps;
    }

    /**
     * Closes a report and saves the current report to the catalog.
     *
     * @param handle the report handle
     * @return true if report was successfully closed.
     */
    public boolean close(String handle) {
        JetObject jo = (JetObject) handles.get(handle);
        clearMsg();

        boolean ret = false;

        if (jo != null) {
            if (jo instanceof JetRptReportPanel) {

                // The report is saved first. It is still removed and its slot released even if the
                // save fails, and the save result is returned.
                ret = save(handle);

                if (ret == false) {
                    setError("close(\"" + handle + "\"): " + handle + " cannot be closed.");
                }

                handles.remove(handle);
                destroyHandles((JetRptReportPanel) jo, ((JetRptReportPanel) jo).getInstName());
		            if( add != null ){
		            	  SELECTTYPE_STR_NAMES( handle, addDatabase );
		            }
                // B is cleared even when a plain report is closed, which lifts the one-open-set
                // block.
                B = null; //clear
                C();
            }
        } else {
            setError("close(\"" + handle + "\"): Illegal handle " + handle + '.');
        }

        return ret;
    }

    boolean SELECTTYPE_STR_NAMES( String reportHandle, String databaseName ){
		if( add.I( reportHandle, databaseName ) ){
			// An empty vector is removed, so the reverse index never keeps a database with no
			// handles.
			Vector handleVector = (Vector)add.Z.get( databaseName );
			handleVector.removeElement( reportHandle );
			if( handleVector.isEmpty() ){
				add.Z.remove( databaseName );
			}
			add.I.remove( reportHandle );
			return true;
		} else {
			return false;
		}
	}

    /**
     * Closes the current open report set.
     *
     * @return true if the current open report set is successfully closed.
     */
    public boolean closeReportSet() {
        // The report set is looked up through B, not through a caller-supplied handle.
        JetObject jo = (JetObject) handles.get(B);
        clearMsg();

        boolean ret = false;

        if (jo != null) {
            if (jo instanceof JetRptReportSet) {
                ret = save(B);

                if (ret == false) {
                    setError("close(): fail to close current report set " + B + '.');
                }

                handles.remove(B);
                destroyHandles((JetRptReportSet) jo, ((JetRptReportSet) jo).getInstName());
					if( add != null ){
						SELECTTYPE_STR_NAMES( B, addDatabase );
					}
                C();
                B = null; //clear
            }
        } else {
            setError("close(): fail to close current report set " + B + '.');
        }

        return ret;
    }

    /**
     * The quit method closes a report.
     *
     * @param handle the report handle
     * @return true if the report is successfully closed
     */
    public synchronized boolean quit(String handle) {
        JetObject jo = (JetObject) handles.get(handle);
        clearMsg();

        if (jo != null) {
            // quit does not save. Because C() comes after the type test, a slot is released only
            // for a report or report set. When a limit is set and the count is already 0, the quit
            // fails and the handle stays registered.
            if ((jo instanceof JetRptReportPanel || jo instanceof JetRptReportSet) && C()) {
                handles.remove(handle);
                destroyHandles((JetContainable) jo, jo.getInstName());
			            if( add != null ){
			            	  SELECTTYPE_STR_NAMES( handle, addDatabase );
			            }
			     	if( jo instanceof JetRptReportSet ){
			     		B = null;
			     	}
                return true;
            } else {
                setError("quit(\"" + handle + "\"): " + handle + " cannot be quited.");
            }
        } else {
            setError("quit(\"" + handle + "\"): Illegal handle " + handle + '.');
        }

        return false;
    }

    /**
     * An internal method not intended for public use.
     */
    protected String insert(String handle, String objectName, JRObjectTemplate buffer) {
        JetObject jo = (JetObject) handles.get(handle);
        if (jo != null) {
            // A null or empty name keeps the buffer's existing instance name.
            if (objectName != null && objectName.length() > 0) {
                buffer.setInstName(objectName);
            }
            // Sections insert the new object at index 0, in front of their existing children;
            // other containers use their own add.
            if (jo instanceof JetRptSection) {
                ((JetRptSection) jo).add(buffer, 0);
            } else {
                ((JetContainable) jo).add(buffer);
            }
            // The qualified name is read after insertion, since it can depend on the parent the
            // buffer now has.
            String objHandle = buffer.getQualifyName();
            handles.put(objHandle, buffer);

            if (buffer instanceof JetContainable) {
                createHandles((JetContainable) buffer, objHandle);
            }
            return (objHandle);
        }
        return (null);
    }
	
	/**
	*	Insert an object of the given type into the container object with the given handle.<br>
	*	All the properties are default except the instance's name.
	*	@param handle (String) container object's handle.<br>.
	*	@param type (int) type indicating which kind of object will be inserted.<br>
	*	@param instName (String) the instance name of the new object.<br>
	*	@return the new object's qualify name, in case of error, return null.	
	*/
	public String insert(String handle, int type, String instName)
	{	
		clearMsg();
		
		// Types 0 and 1 can never be children, so they are refused before the handle is looked up.
		if(type == 0 || type == 1)
		{
			setError("insert(\""+handle+"\","+type+",\""+instName+"\"): The "+D[type]+" can not insert any parent.");
			return null;
		}
		
		JetObject jo = (JetObject)handles.get(handle);
		
		if(jo == null)
		{
			setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Illegal handle "+handle+".");
			return null;
		}
		
		if(!(jo instanceof JetContainable))
		{
			setError("insert(\""+handle+"\","+type+",\""+instName+"\"): The "+handle+" is not a container.");
			return null;
		}
		
		// J stays null on every rejected path. The code after the switch inserts only when a case
		// built an object, so each failure returns null with the message left by setError.
		JetObject J = null;
		switch(type)
		{			
			case 10:
				if(!(jo instanceof JetRptSection || jo instanceof JetRptTextObject))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert label into "+handle+
						", because of the ["+handle+"] is not a section or text object.");
					break;					
				}
				J = new JetRptTextField();
				J.setEditable();
				break;	
			case 16:
				if(!(jo instanceof JetRptSection || jo instanceof JetRptTextObject))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert image into "+handle+
						", because of the ["+handle+"] is not a section or text object.");
					break;
				}
				J = new JetRptPicture();
				J.setEditable();
				break;
			case 31:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert text object into "+handle+
						", because of the ["+handle+"] is not a section instance.");
					break;
				}
				J = new JetRptTextObject();
				J.setEditable();
				break;
			case 60:
				if(!(jo instanceof JetRptSection || jo instanceof JetRptTextObject))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert barcode into "+handle+
						", because of the ["+handle+"] is not a section or text object.");
					break;
				}
				J = new JetRptBarcode();
				J.setEditable();
				break;
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 61:
				if(!(jo instanceof JetRptSection || jo instanceof JetRptTextObject))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert special field into "+handle+
						", because of the ["+handle+"] is not a section or text object.");
					break;
				}
				J = new JetRptSystemField();
				J.setEditable();
				// Types 17 to 30 map to field types 1 to 14 by type-17+1, so type 20 gives 4. Type
				// 61 maps to 16, so 15 is never set here. The format is still looked up by the
				// original type, not the mapped one.
				if(type == 61)
					((JetRptSystemField)J).fieldType.set(new Integer(16));
				else
					((JetRptSystemField)J).fieldType.set(new Integer(type-17+1));					
				((JetRptSystemField)J).format.set(getSystemFieldFormat(type));
				break;
			case 11:
			case 13:
			case 14:
			case 15:
				// These types are refused because they need a parameter mapping name, which this
				// three-argument form does not take.
				setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Insert "+D[type]+" need parameter mapping name.");
				break;
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
				// Types 32 to 41 are never inserted through this method.
				setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot use this method to insert "+D[type]+'.');
				break;
			case 42:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert sub-report into "+handle+
						", because of the ["+handle+"] is not a section instance.");
					break;
				}
				J = new JetRptSubReport();
				J.setEditable();
				break;
			case 43:
				// Sub-links, parameter links and return values can only be children of a
				// sub-report.
				if(!(jo instanceof JetRptSubReport))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert sub-link into "+handle+
						", because of the ["+handle+"] is not a sub-report instance.");
					break;
				}
				J = new JetRptSubLink();
				J.setEditable();
				break;
			case 44:
				if(!(jo instanceof JetRptSubReport))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert sub-parameter-link into "+handle+
						", because of the ["+handle+"] is not a sub-report instance.");
					break;
				}
				J = new JetRptParamLink();
				J.setEditable();
				break;
			case 45:
				if(!(jo instanceof JetRptSubReport))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert sub-return-value into "+handle+
						", because of the ["+handle+"] is not a sub-report instance.");
					break;
				}
				J = new JetRptSubReturnValue();
				J.setEditable();
				break;
			case 52:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert JHyperlink into "+handle+
						", because the ["+handle+"] is not a report section instance.");
					break;
				}
				try{
					// On each such insert the UDO registry is read again from udo.ini under
					// ReportEnv.libPath, and the template class is loaded by name. Any exception
					// in these steps is turned into an error message instead of propagating.
					UDOManager.RegisterUDO(ReportEnv.libPath+"udo.ini");
					J = (JRObjectTemplate)DynamicClassManager.getInstance().getClass(UDOManager.getUDO("JHyperLink").getTemplate()).newInstance();
					J.setEditable();
					((JRObjectTemplate)J).setUDOName("JHyperLink");
				}catch(Exception ex){
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert JHyperlink into "+handle+":\n"+ex);
				}
				break;
			case 53:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert JBrowser into "+handle+
						", because the ["+handle+"] is not a report section instance.");
					break;
				}
				try{
					UDOManager.RegisterUDO(ReportEnv.libPath+"udo.ini");
					J = (JRObjectTemplate)DynamicClassManager.getInstance().getClass(UDOManager.getUDO("JBrowser").getTemplate()).newInstance();
					J.setEditable();
					((JRObjectTemplate)J).setUDOName("JBrowser");
				}catch(Exception ex){
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert JBrowser into "+handle+":\n"+ex);
				}
				break;
			case 46:
				// Lines and shapes go into the report panel itself, not into a section.
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert line into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptLine();
				J.setEditable();
				break;
			case 47:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert box into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptGTBox();
				J.setEditable();
				break;
			case 48:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert round box into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptRoundBoxShape();
				J.setEditable();
				break;
			case 49:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert oval into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptOvalShape();
				J.setEditable();
				break;
			case 50:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert arc into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptArcShape();
				J.setEditable();
				break;
			case 54:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert data object into "+handle+
						", because the ["+handle+"] is not a report section instance.");
					break;
				}
				J = new JetRptQueryFloat();
				J.setEditable();
				break;
			case 55:
				// A table may sit directly in a report or inside a data object, but nowhere else.
				if(!(jo instanceof JetRptReportPanel || jo instanceof JetRptQueryFloat))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert table into "+handle+
						", because of the ["+handle+"] is not a report or data object instance.");
					break;
				}
				// Only one table is allowed per report or data object. Any existing type-55 handle
				// under this container refuses the insert.
				if(getHandles(jo.getQualifyName(),55).length > 0)
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert table into "+handle+", because of a table existed yet.");
					break;
				}
				J = new JetRptTable();
				J.setEditable();
				break;
			case 56:
				if(!(jo instanceof JetRptTable))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert column into "+handle+
						", because of the ["+handle+"] is not a table object instance.");
					break;					
				}
				J = new JetRptColumn();
				J.setEditable();
				break;
			case 2:
				if(!(jo instanceof JetRptPagePanel || jo instanceof JetRptGroupPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert group into "+handle+
						", because of the ["+handle+"] is not a page or group instance.");
					break;
				}
				// A true result from beforeSave(jo) blocks group insertion, with the HDS
				// datasource message.
				if(beforeSave(jo))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert group into a report with HDS datasource.");
					break;
				}
				J = new JetRptGroupPanel();
				J.setEditable();
				break;
			case 7:
				if(!(jo instanceof JetRptGroupPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert group header into "+handle+
						", because of the ["+handle+"] is not a group instance.");
					break;
				}
			    // When addResourceAttr(jo) is true the Comp variant is built and no width is set
			    // on it. Otherwise the plain section takes its width from pw.
			    if(addResourceAttr(jo))
			    {
			         J = new JetRptCompGroupHeaderPanel();
			         J.setEditable();
		        }
			    else
			    { 
    				J = new JetRptGroupHeaderPanel();
	    			J.setEditable();
				    ((JetRptSection)J).width.set(pw);
		        }   
				break;
			case 8:
				if(!(jo instanceof JetRptGroupPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert group footer into "+handle+
						", because of the ["+handle+"] is not a group instance.");
					break;
				}
			    if(addResourceAttr(jo))
			    {
			         J = new JetRptCompGroupFooterPanel();
			         J.setEditable();
		        }
			    else
			    {
			         J = new JetRptGroupFooterPanel();
			         J.setEditable();
			         ((JetRptSection)J).width.set(pw);
		        }
				break;
			case 5:
				if(!(jo instanceof JetRptPagePanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert page header into "+handle+
						", because of the ["+handle+"] is not a page instance.");
					break;
				}
				J = new JetRptPageHeaderPanel();
				J.setEditable();
				((JetRptSection)J).width.set(pw);
				break;
			case 6:
				if(!(jo instanceof JetRptPagePanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert page footer into "+handle+
						", because of the ["+handle+"] is not a page instance.");
					break;
				}
				J = new JetRptPageFooterPanel();
				J.setEditable();
				((JetRptSection)J).width.set(pw);
				break;
			case 3:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert report header into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				// Same rule as the group header: the Comp variant keeps its own width, and the
				// plain panel gets pw.
				if(addResourceAttr(jo))
				{
					J = new JetRptCompHeaderPanel();
					J.setEditable();
				}
				else
				{
					J = new JetRptReportHeaderPanel();
					J.setEditable();
					((JetRptSection)J).width.set(pw);
				}
				break;
			case 4:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert report footer into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				if(addResourceAttr(jo))
				{
					J = new JetRptCompFooterPanel();
					J.setEditable();
				}
				else
				{
					J = new JetRptReportFooterPanel();
					J.setEditable();
					((JetRptSection)J).width.set(pw);
				}
				break;
			case 9:
				if(jo instanceof JetRptPagePanel)
				{
				    // A page accepts a detail only when SaveNoParseFml returns true. If it is
				    // false, the error states that the page has a group.
				    if(SaveNoParseFml((JetRptBreakContainer)jo))
				    {
				        // Page details follow the same Comp-or-plain choice, and only the plain
				        // one gets pw.
				        if(addResourceAttr(jo))
				        {
						    J = new JetRptCompDetailPanel();
						    J.setEditable();
				    	}	
				    	else
					    {
						    J = new JetRptDetailPanel();
						    J.setEditable();
						    ((JetRptSection)J).width.set(pw);
				        }						
				    }
					else
					{
						setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert detail into "+handle+", because of in the page ["+handle+"] has group.");
					}							
				}
				else if(jo instanceof JetRptGroupPanel)
				{
					// Inside a group the detail is always the plain panel, even where a page would
					// have taken the Comp variant.
					if(SaveNoParseFml((JetRptBreakContainer)jo))
					{
						J = new JetRptDetailPanel();
						J.setEditable();
						((JetRptSection)J).width.set(pw);
					}
					else
					{
						// For a group container the same call decides, and the error says the
						// group is not the innermost.
						setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert detail into "+handle+", because of the group ["+handle+"] is not most inner.");
					}				
				}
				break;
			default:
				setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Illegal class type.");
				break;			
		}

		if(J != null)
		{
			// When this returns true the clash is reported and the requested name is dropped, so
			// the object is still inserted under its default instance name instead of the call
			// failing.
			if(I((JetContainable)jo,instName))
			{
				I("insert(\""+handle+"\","+type+",\""+instName+"\"): The "+instName+" has existed in ["+handle+"].");
				instName = null;
			}	

			// A null or empty name leaves the default instance name in place.
			if(instName != null && instName.length() > 0)
				J.setInstName(instName);
			
			// Sections receive the new child at index 0, ahead of their existing children; other
			// containers use their plain add.
			if(jo instanceof JetRptSection)
				((JetRptSection)jo).add(J,0);
			else
				((JetContainable)jo).add(J);
							
			// The qualified name is read only after naming and adding. That same string is the key
			// stored in handles and the value returned to the caller.
			String qfn = J.getQualifyName();
			handles.put(qfn,J);
			if(J instanceof JetRptTable)
			{
				// attach the new table to the first page header and page footer
				String[] tp = getSections(qfn,true,5);
				String[] bt = getSections(qfn,true,6);
				setReference(qfn,"TopAttach",tp[0]);
				setReference(qfn,"BottomAttach",bt[0]);
			}	
			return qfn;			
		}
		else
			return null;			
	}

    /**
     * Adds a user-defined object to a section.
     */
    public String insert(String parent, String instName, String UDOName) {
        // The UDO registry is loaded again from udo.ini in the library path on every call, before
        // the template class is looked up.
        clearMsg();
        JetObject parentObj = (JetObject) this.handles.get(parent);
        if (parentObj != null) {
            JRObjectTemplate object = null;
            if (parentObj instanceof JetRptSection) {
                try {
                    UDOManager.RegisterUDO(ReportEnv.libPath + "udo.ini");
                    Class cls = DynamicClassManager.getInstance()
                            .getClass(UDOManager.getUDO(UDOName).getTemplate());
                    // Any failure while loading the template class, creating the instance or
                    // casting it is caught here. object stays null, so only the error is recorded
                    // and null is returned.
                    object = (JRObjectTemplate) cls.newInstance();
                    object.setUDOName(UDOName);
                } catch (Exception ex) {
                    this.setError("insert(\"" + parent + "\"," + instName + ",\"" + UDOName + "\"): Cannot insert UDO " + UDOName + "into " + parent + ":\n" + ex);
                }
            } else {
                // Only report sections can hold a user-defined object; nothing is created for
                // other containers.
                this.setError("insert(\"" + parent + "\"," + instName + ",\"" + UDOName + "\"): Cannot insert UDO " + UDOName + "into " + parent + ", because the [" + parent + "] is not a report section instance.");
            }
            if (object != null) {
                if (this.I((JetContainable) parentObj, instName)) {
                    this.I("insert(\"" + parent + "\"," + instName + ",\"" + UDOName + "\"): The " + instName + " has existed in [" + parent + "].");
                    // A duplicate instance name is reported only as information. The object keeps
                    // its default name and is still inserted.
                    instName = null;
                }
                if (instName != null && instName.length() > 0) object.setInstName(instName);
                ((JetRptSection) parentObj).add(object, 0);
                String qualify = object.getQualifyName();
                this.handles.put(qualify, object);
                return qualify;
            }
        } else {
            this.setError("insert(\"" + parent + "\"," + instName + ",\"" + UDOName + "\"): Illegal handle " + parent + '.');
        }
        return null;
    }

    /**
     * Inserts a designer object.
     *
     * @param parent   is the qualified identification name of parent object, which can be returned by {@link #getSections(String,boolean,int)}.
     * @param type     is the type of designer object, for example:
     *                 <BR>2 - Group, 11 - DBField, 12 - Parameter (as a DBField), 13 - Formula, 14 - Summary, 15 - Parameter,
     *                 <BR>56 - Column, 57 - MediaField, 60 - BarcodeField.
     * @param instName the instance name of the new object, or null.
     * @param name     the mapping name of database field, formula, summary, parameter or group.
     * @return the qualified identification name of designer object, or null on error.
     */
    public String insert(String parent, int type, String instName, String name) {
        String handle;
        // Messages from earlier calls are cleared, so errors and information seen after return
        // belong to this call.
        clearMsg();

        // types 0 and 1 cannot be inserted at all
        if (type == 0 || type == 1) {
            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\"," + name + "\"): The " + D[type] + " can not be inserted into " + parent + ".");
            return null;
        }

        // find object using handle
        JetObject parentObj = (JetObject) this.handles.get(parent);
        if (parentObj != null) {
            // Only containers can take children. A handle to a leaf object is rejected before the
            // type is examined.
            if (parentObj instanceof JetContainable) {
                JetObject object = null; JetRptGroupHeaderPanel groupHeader; JetRptGroupFooterPanel groupFooter;
                // object stays null on every error path. Only a non-null object reaches the common
                // block that adds and registers it, and all other paths return null.
                switch (type) {
                    case 11:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            // For type 11, a name is accepted when it is found among either the
                            // database fields or the formulae.
                            if (this.Z(this.getDBFields(parent), name) || this.Z(this.getFormulae(parent), name)) {    // check name in DataSource
                                JetUResourceEntity re;
                                JetRptReportPanel rp = this.B(parentObj.getQualifyName());
                                // The entity is looked up through the data source of the report
                                // panel when B returns a JetRptReportPanel. Otherwise, including
                                // when it returns null, it is looked up through the parent's own
                                // data set in the current universe.
                                if (rp instanceof JetRptReportPanel) {
                                    JetRptDataSource rptDataSet = rp.getDataSource();
                                    re = rptDataSet.getUniverse().getResourceByName(rptDataSet.sourceName.get(), rptDataSet.uQueryName.get(), name);
                                } else {
                                    DataSet dataSet = ReportTools.getDataSet((JetRptObject) parentObj);
                                    re = JetUUniverse.GetCurrentUniverse().getResourceByName(dataSet.getDataSourceName(), dataSet.getQueryName(), name);
                                }
                                // A media entity becomes a JetRptMediaField with no format. Any
                                // other entity becomes a JetRptDBField whose format comes from
                                // getFormat for this parent.
                                if (re.isMediaField()) {
                                    object = new JetRptMediaField();
                                    ((JetRptMediaField) object).setEditable();
                                    ((JetRptMediaField) object).columnName.set(name);
                                } else {
                                    object = new JetRptDBField();
                                    ((JetRptDBField) object).setEditable();
                                    ((JetRptDBField) object).columnName.set(name);
                                    ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                                    if (this.beforeSave(parentObj) && (parentObj instanceof JetRptSection)) {
                                        handle = arraycopy(object, (JetRptSection) parentObj);
                                        if (handle != null && handle.length() > 0) {
                                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + handle);
                                        }
                                    }
                                }
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Mapping name " + name + " of DBField cannot be used in current query.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert database field into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 12:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            String[] dbfields = this.getDBFields(parent);
                            if (this.Z(dbfields, name)) {
                                // Type 12 is checked against the database fields, not the
                                // parameters, and is created as a plain JetRptDBField on that
                                // column.
                                object = new JetRptDBField();
                                ((JetRptDBField) object).setEditable();
                                ((JetRptDBField) object).columnName.set(name);
                                ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Illegal mapping name of parameter.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert parameter into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 13:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            String[] formulaNames = this.getFormulae(parent);
                            if (this.Z(formulaNames, name)) {    // check name in DataSource
                                JetUResourceEntity re;
                                JetRptReportPanel rp = this.B(parentObj.getQualifyName());
                                if (rp instanceof JetRptReportPanel) {
                                    JetRptDataSource rptDataSet = rp.getDataSource();
                                    re = rptDataSet.getUniverse().getResourceByName(rptDataSet.sourceName.get(), rptDataSet.uQueryName.get(), name);
                                } else {
                                    DataSet dataSet = ReportTools.getDataSet((JetRptObject) parentObj);
                                    re = JetUUniverse.GetCurrentUniverse().getResourceByName(dataSet.getDataSourceName(), dataSet.getQueryName(), name);
                                }
                                if (re.isMediaField()) {
                                    object = new JetRptMediaField();
                                    ((JetRptMediaField) object).setEditable();
                                    ((JetRptMediaField) object).columnName.set(name);
                                } else {
                                    object = new JetRptDBField();
                                    ((JetRptDBField) object).setEditable();
                                    ((JetRptDBField) object).columnName.set(name);
                                    ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                                    // When beforeSave(parentObj) holds, the field is handed to
                                    // arraycopy instead, and object is set to null so the common
                                    // block below does not add it a second time. Any non-empty
                                    // string from arraycopy is reported as an error.
                                    if (this.beforeSave(parentObj) && (parentObj instanceof JetRptSection)) {
                                        handle = arraycopy(object, (JetRptSection) parentObj);
                                        if (handle != null && handle.length() > 0) {
                                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + handle);
                                        }
                                        object = null;
                                    }
                                }
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Mapping name " + name + " of formula cannot be used in current query.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert formula into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 14:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            String[] summaryNames = this.getSummaries(parent);
                            if (this.Z(summaryNames, name)) {    // check name in DataSource
                                // Summaries are refused in page header and footer panels even when
                                // the name passed the check above.
                                if ((parentObj instanceof JetRptPageHeaderPanel)
                                        || (parentObj instanceof JetRptPageFooterPanel)) {
                                    this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + parent + '.');
                                } else if (parentObj instanceof JetRptDetailPanel) {
                                    object = new JetRptDBField();
                                    ((JetRptDBField) object).setEditable();
                                    ((JetRptDBField) object).columnName.set(name);
                                    ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                                    // The same arraycopy route as for formulae: object becomes
                                    // null, so the common block adds nothing and the method
                                    // returns null even when arraycopy reports no problem.
                                    if (this.beforeSave(parentObj)) {
                                        handle = arraycopy(object, (JetRptSection) parentObj);
                                        if (handle != null && handle.length() > 0) {
                                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + handle);
                                        }
                                        object = null;
                                    }
                                } else {
                                    // Outside page header, page footer and detail panels, a
                                    // summary is accepted only when add(parentObj, name) holds;
                                    // otherwise the aggregate message is reported.
                                    if (this.add(parentObj, name)) {
                                        object = new JetRptDBField();
                                        ((JetRptDBField) object).setEditable();
                                        ((JetRptDBField) object).columnName.set(name);
                                        ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                                        if (this.beforeSave(parentObj)) {
                                            handle = arraycopy(object, (JetRptSection) parentObj);
                                            if (handle != null && handle.length() > 0) {
                                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + handle);
                                            }
                                            object = null;
                                        }
                                    } else {
                                        this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + parent + '.');
                                    }
                                }
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Mapping name " + name + " of summary cannot be used in current query.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert summary into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 15:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            // Type 15 is checked against the report parameters and builds a
                            // JetRptParameterField bound to name.
                            if (this.Z(this.getParameter(), name)) {
                                object = new JetRptParameterField();
                                ((JetRptParameterField) object).setEditable();
                                ((JetRptParameterField) object).param.set(name);
                                ((JetRptParameterField) object).format.set(this.getFormat(parentObj, name));
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Illegal mapping name of parameter.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert parameter into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 61:
                        // These types take no mapping name through this method, so they are
                        // refused with an error. Types 51 to 55, 58, 59 and anything above 61 go
                        // to the default case instead.
                        this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Insert " + D[type] + " unnecessary mapping name.");
                        break;
                    case 2:
                        if ((parentObj instanceof JetRptPagePanel)
                                || (parentObj instanceof JetRptGroupPanel)) {
                            object = new JetRptGroupPanel();
                            ((JetRptGroupPanel) object).setEditable();
                            ((JetRptGroupPanel) object).groupBy.set(name);
                            Vector cs = ((JetContainable) parentObj).getChildren();
                            // Each detail or group child of the parent is detached and moved under
                            // the new group, so the new group wraps the existing body. Its old
                            // handles are dropped first because they were built under the old
                            // parent's handle; createHandles registers them again under the group's
                            // handle once the group itself is attached.
                            for (int i = 0; i < cs.size(); i++) {
                                JetObject c = (JetObject) cs.elementAt(i);
                                if ((c instanceof JetRptDetailPanel)
                                        || (c instanceof JetRptGroupPanel)) {
                                    handle = c.getQualifyName();
                                    this.handles.remove(handle);
                                    this.destroyHandles((JetContainable) c, handle);     // destroy handles and their mapping relation
                                    ((JetContainable) parentObj).remove(c);
                                    ((JetContainable) object).add(c);
                                }
                            }
                            // Header and footer are appended after the moved children, with fixed
                            // instance names.
                            groupHeader = new JetRptGroupHeaderPanel();
                            groupHeader.setEditable();
                            // pw is static, so every Designer shares the same width. It is 0 until
                            // something assigns it.
                            groupHeader.width.set(Designer.pw);
                            groupHeader.setInstName("GroupHeader");
                            ((JetContainable) object).add(groupHeader);
                            groupFooter = new JetRptGroupFooterPanel();
                            groupFooter.setEditable();
                            groupFooter.width.set(Designer.pw);
                            groupFooter.setInstName("GroupFooter");
                            ((JetContainable) object).add(groupFooter);
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\"): Cannot insert group into " + parent + ", because of the " + parent + " is not a page or group instance.");
                        }
                        break;
                    case 56:
                        // Columns go only into tables. name is not used to build the column; it is
                        // used below for the field the column refers to.
                        if (parentObj instanceof JetRptTable) {
                            object = new JetRptColumn();
                            object.setEditable();
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert column into " + parent + ", because of the [" + parent + "] is not a table instance.");
                        }
                        break;
                    case 57:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            // As with type 11, database fields and formulae are both accepted as
                            // the source of a media field, but no entity lookup is done.
                            if (this.Z(this.getDBFields(parent), name) || this.Z(this.getFormulae(parent), name)) {
                                object = new JetRptMediaField();
                                ((JetRptMediaField) object).setEditable();
                                ((JetRptMediaField) object).columnName.set(name);
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Mapping name " + name + " of MediaField cannot be used in current query.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert database field into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 60:
                        if ((parentObj instanceof JetRptSection) || (parentObj instanceof JetRptTextObject)) {
                            object = new JetRptBarcode();
                            object.setEditable();
                            // The column name is set only when name is a known database field. Any
                            // other name still inserts the barcode, without a column name and
                            // without an error.
                            String[] dbfields = this.getDBFields(parent);
                            if (this.Z(dbfields, name)) {
                                ((JetRptDBField) object).columnName.set(name);
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert barcode field into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    default:
                        this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Illegal class type.");
                }
                // From here on, every type is handled the same way: the name is checked, the
                // object is added to its parent, and a handle is registered.
                if (object != null) {
                    // A duplicate instance name is reported only as information. instName is
                    // cleared so the object keeps its default name, and the insert goes on.
                    if (this.I((JetContainable) parentObj, instName)) {
                        this.I("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): The " + instName + " has existed in " + parent + '.');
                        instName = null;
                    }
                    if (instName != null && instName.length() > 0) object.setInstName(instName);
                    // In a section the new object goes to index 0, the front of its children; any
                    // other container appends it.
                    if (parentObj instanceof JetRptSection) ((JetRptSection) parentObj).add(object, 0);
                    else ((JetContainable) parentObj).add(object);
                    // The handle is read only after the object is attached to its parent, and it
                    // is the key under which the object is registered.
                    handle = object.getQualifyName();
                    this.handles.put(handle, object);
                    if (object instanceof JetRptGroupPanel)
                        this.createHandles((JetContainable) object, handle);
                    // afterInit runs only after the object is attached and registered.
                    if (object instanceof JRObjectTemplate)
                        ((JRObjectTemplate) this.handles.get(handle)).afterInit();

                    if ((parentObj instanceof JetRptTable)
                            && (object instanceof JetRptColumn)) {
                        // insert a field for the column into its first section and let the column refer to it
                        String colHandle = null;
                        // A new column gets a field of type 11 with the same mapping name in the
                        // first section returned for it, and refers is pointed at that field. If
                        // there is no section, or that insert fails, refers is not set and the
                        // column is still kept. adjustSize runs in every case.
                        String[] allHandles = this.getSections(handle, true, 9);
                        if (allHandles.length > 0) {
                            String firstSection = allHandles[0];
                            // This recursive call runs clearMsg again, so messages from the nested
                            // insert replace those of this call.
                            colHandle = this.insert(firstSection, 11, null, name);
                            if (colHandle != null) {
                                ((JetRptColumn) object).refers.set(this.getObj(colHandle));
                            }
                            ((JetRptColumn) object).refers.get();
                        }
                        ((JetRptTable) parentObj).adjustSize();
                    }
                    // The handle is the object's qualified name; callers pass it as parent to
                    // later calls.
                    return handle;
                }
            } else {
                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): The " + parent + " is not a container.");
            }
        } else {
            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Illegal handle " + parent + '.');
        }
        return null;
    }

	public String insertColumn(String handle, int index, String ctColName, String name, int position)
	{
		clearMsg();
		JetObject obj = (JetObject) handles.get(handle);
		JetObject column = null;
		if (obj != null)
		{
			if (obj instanceof JetRptTable)
			{
				column = new JetRptColumn();
				((JetRptColumn) column).setEditable();
			}
			else
			{
				setError("insertColumn (\"" + handle + "\"," + ctColName + ",\"" + name + ",\"" + position + "\"): Cannot insert column into " + handle
					+ ", because of the [" + handle + "] is not a table instance.");
			}
		}
		else
		{
			setError("insertColumn(\"" + handle + "\"," + ctColName + ",\"" + name + ",\"" + position + "\"): Cannot insert column into " + handle + ", because of the [" + handle
				+ "] is a void handle.");
		}
		if (column != null)
		{
			//first verify the name is available to insert
			if (I((JetContainable) obj, ctColName))
			{
				I("insert(\"" + handle + "\"," + ctColName + "\",\"" + name + "\"): The " + ctColName + " has existed in " + handle + '.');
				// A name clash does not stop the insert; dropping the requested name lets the
				// column keep the instance name it already has.
				ctColName = null;
			}
			if ((ctColName != null)
				&& (ctColName.length() > 0))
			{
				((JetRptColumn) column).setInstName(ctColName);
			}
			((JetRptDataContainer) obj).add(column, position);
			// The handle is the column's qualified name, read only after the column has been added
			// to the table, and the column is registered under it.
			String shandle = column.getQualifyName();
			handles.put(shandle, column);
			if ((column instanceof JRObjectTemplate))
			{
				((JRObjectTemplate) handles.get(shandle)).afterInit();
			}
			//now bind name to a group
			String[] hnds = getSections(shandle, true, 9);
			// Only the first section found is used for binding. When none is found, the column is
			// still inserted and its handle returned, with no name bound.
			if (hnds.length > 0)
			{
				String refhnd = insert(hnds[0], index, null, name); /* bind to 1st found lvl */
				// A null result from insert leaves the column's reference unset rather than
				// clearing it.
				if (refhnd != null)
				{
					((JetRptColumn) column).refers.set(getObj(refhnd));
				}
				((JetRptColumn) column).refers.get();
			}
			((JetRptTable) obj).adjustSize();
			return shandle;
		}
		// Null means the handle was unknown or did not name a table; the error message says which.
		return null;
	}

	/**
	 * Builds a new crosstab inside a report or group header/footer panel. At least one aggregate
	 * field is required, and each of the column, row and aggregate arrays must pass the check
	 * against the panel's database fields or formulas. Returns the crosstab handle, or null with
	 * an error set.
	 */
	public String insert(String handle,
		String colName,
		CTRowColFieldInfo[] columnFieldInfo,
		CTRowColFieldInfo[] rowFieldInfo,
		CTAggFieldInfo[] aggFieldInfo)
	{
		clearMsg();
		String returnValue = null;
		if ((aggFieldInfo == null)
			|| (aggFieldInfo.length == 0))
		{
			setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo) + ','
				+ formatArray("CTAggFieldInfo", aggFieldInfo) + "): In a crosstab at least there is a aggregate field.");
		}
		else
		{
			JetObject obj = (JetObject) handles.get(handle);
			if (obj != null)
			{
				if ((obj instanceof JetContainable))
				{
					if ((obj instanceof JetRptReportHeaderPanel)
						|| (obj instanceof JetRptReportFooterPanel)
						|| (obj instanceof JetRptGroupHeaderPanel)
						|| (obj instanceof JetRptGroupFooterPanel))
					{
						String[] dbfs = getDBFields(handle);
						String[] formulas = getFormulae(handle);
						if ((I(dbfs, columnFieldInfo) || I(formulas, columnFieldInfo))
							&& (I(dbfs, rowFieldInfo) || I(formulas, rowFieldInfo)) && (I(dbfs, aggFieldInfo) || I(formulas, aggFieldInfo)))
						{
							// The crosstab handler is created on first use and reused by every
							// crosstab insert.
							if (J == null)
							{
								J = new CrosstabHandler();
							}
							JetRptCTCrossTab crosstab = J.create(B(obj.getQualifyName()).getDataSource(), columnFieldInfo, rowFieldInfo, aggFieldInfo);
							if ((colName != null)
								&& (colName.length() > 0))
							{
								crosstab.setInstName(colName);
							}
							((JetContainable) obj).add(crosstab);
							Vector children = crosstab.getChildren();
							String shandle = crosstab.getQualifyName();
							handles.put(shandle, crosstab);
							createHandles(crosstab, shandle);
							//set default format
							for (int i = 0; i < children.size(); i++)
							{
								JetObject object = (JetObject) children.elementAt(i);
								if (object instanceof JetRptCTDBField)
								{
									if (object instanceof JetRptCTAggField)
									{
										((JetRptCTDBField) object).format.set("#,###.00");
									}
									else
									{
										String[] formatStrs = I(object, catapi.S);
										// With no candidate format the field keeps its existing
										// format.
										if (formatStrs.length > 0)
										{
											((JetRptCTDBField) object).format.set(formatStrs[0]);
										}
									}
								}
							}
							crosstab.setEditable();
							return shandle;
						}
						else
						{
							setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo) + ','
								+ formatArray("CTAggFieldInfo", aggFieldInfo)
								+ "): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
						}
					}
					else
					{
						setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo) + ','
							+ formatArray("CTAggFieldInfo", aggFieldInfo) + "): The crosstab can not be put in the " + obj.getInstName()
							+ ". Because of it only is put in the header/footer of page or group.");
					}
				}
				else
				{
					setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo) + ','
						+ formatArray("CTAggFieldInfo", aggFieldInfo) + "): The " + handle + " is not a container.");
				}
			}
			else
			{
				setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo) + ','
					+ formatArray("CTAggFieldInfo", aggFieldInfo) + "): Illegal handle " + handle + '.');
			}
		}
		return returnValue;
	}

	/**
	 * Same checks as the five-argument form, but layout options are applied before the crosstab is
	 * added, and no default cell formats are set.
	 */
	public String insert(String handle,
		String colName,
		boolean avoidOrphanHeader,
		boolean columnTotalOnLeft,
		boolean rowTotalOnTop,
		boolean repeatRowHeader,
		boolean verticalLayout,
		int boundaryValue,
		CTRowColFieldInfo[] columnFieldInfo,
		CTRowColFieldInfo[] rowFieldInfo,
		CTAggFieldInfo[] aggFieldInfo)
	{
		clearMsg();
		String returnValue = null;
		if ((aggFieldInfo == null)
			|| (aggFieldInfo.length == 0))
		{
			setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo) + ','
				+ formatArray("CTAggFieldInfo", aggFieldInfo) + "): In a crosstab at least there is a aggregate field.");
		}
		else
		{
			JetObject obj = (JetObject) handles.get(handle);
			if (obj != null)
			{
				if ((obj instanceof JetContainable))
				{
					if ((obj instanceof JetRptReportHeaderPanel)
						|| (obj instanceof JetRptReportFooterPanel)
						|| (obj instanceof JetRptGroupHeaderPanel)
						|| (obj instanceof JetRptGroupFooterPanel))
					{
						String[] dbfs = getDBFields(handle);
						String[] formulas = getFormulae(handle);
						if ((I(dbfs, columnFieldInfo) || I(formulas, columnFieldInfo))
							&& (I(dbfs, rowFieldInfo) || I(formulas, rowFieldInfo)) && (I(dbfs, aggFieldInfo) || I(formulas, aggFieldInfo)))
						{
							if (J == null)
							{
								J = new CrosstabHandler();
							}
							JetRptCTCrossTab crosstab = J.create(B(obj.getQualifyName()).getDataSource(), columnFieldInfo, rowFieldInfo, aggFieldInfo);
							crosstab.setEditable();
							crosstab.boundaryValue.set(boundaryValue);
							crosstab.rowTotalOnTop.set(rowTotalOnTop);
							crosstab.columnTotalOnLeft.set(columnTotalOnLeft);
							crosstab.repeatRowHeader.set(repeatRowHeader);
							crosstab.verticalLayout.set(verticalLayout);
							crosstab.avoidOrphanHeader.set(avoidOrphanHeader);
							if ((colName != null)
								&& (colName.length() > 0))
							{
								crosstab.setInstName(colName);
							}
							((JetContainable) obj).add(crosstab);
							String shandle = crosstab.getQualifyName();
							handles.put(shandle, crosstab);
							createHandles(crosstab, shandle);
							crosstab.setEditable();
							return shandle;
						}
						else
						{
							setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo)
								+ ',' + formatArray("CTAggFieldInfo", aggFieldInfo)
								+ "): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
						}
					}
					else
					{
						setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo) + ','
							+ formatArray("CTAggFieldInfo", aggFieldInfo) + "): The crosstab can not be put in the " + obj.getInstName()
							+ ". Because of it only is put in the header/footer of page or group.");
					}
				}
				else
				{
					setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo) + ','
						+ formatArray("CTAggFieldInfo", aggFieldInfo) + "): The " + handle + " is not a container.");
				}
			}
			else
			{
				setError("insert(\"" + handle + "\",\"" + colName + "\"," + formatArray("CTRowColFieldInfo", columnFieldInfo) + ',' + formatArray("CTRowColFieldInfo", rowFieldInfo) + ','
					+ formatArray("CTAggFieldInfo", aggFieldInfo) + "): Illegal handle " + handle + '.');
			}
		}
		return returnValue;
	}

	/**
	 * Adds fields to an existing crosstab. All three info objects must be non-null, since each
	 * one's D is read during validation.
	 */
	public String insert(String tableHandle, CTRowColFieldInfo columnInfo, CTRowColFieldInfo rowInfo, CTAggFieldInfo aggInfo)
	{
		clearMsg();
		String returnValue = null;
		JetObject crosstab = (JetObject) handles.get(tableHandle);
		if (crosstab != null)
		{
			if ((crosstab instanceof JetRptCTCrossTab))
			{
				String[] dbfs = getDBFields(tableHandle);
				String[] formulas = getFormulae(tableHandle);
				if ((Z(dbfs, columnInfo.D) || Z(formulas, columnInfo.D)) && (Z(dbfs, rowInfo.D) || Z(formulas, rowInfo.D))
					&& (Z(dbfs, aggInfo.D) || Z(formulas, aggInfo.D)))
				{
					if (J == null)
					{
						J = new CrosstabHandler();
					}
					J.insert((JetRptCTCrossTab) crosstab, columnInfo, rowInfo, aggInfo);
					String shandle = crosstab.getQualifyName();
					// Handles are created again so children added by the handler become
					// addressable.
					createHandles((JetRptCTCrossTab) crosstab, shandle);
					crosstab.setEditable();
					return shandle;
				}
				else
				{
					setError("insert(\"" + tableHandle + "\"," + columnInfo + ',' + rowInfo
						+ ',' + aggInfo
						+ "): Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
				}
			}
			else
			{
				setError("insert(\"" + tableHandle + "\"," + columnInfo + ',' + rowInfo + ',' + aggInfo + "): The " + tableHandle + " is not a crosstab.");
			}
		}
		else
		{
			setError("insert(\"" + tableHandle + "\"," + columnInfo + ',' + rowInfo + ',' + aggInfo + "): Illegal handle " + tableHandle + '.');
		}
		return returnValue;
	}

	public String insert(String pAreaName, String pSubAreaName,
		String pSeriesType, int pDataInfoType, String pDataObjNames, String pDataObjTitle,
		String pLegendName, ChartLegendInfo pLegendInfo, ChartLabelInfo pLabelInfo)
	{
		// The single legend name is wrapped in a one-element array, and the series is always
		// inserted with pIsCRYSeries set to true.
		String[] pDataItem = new String[1];
		pDataItem[0] = pLegendName;
		return insert(pAreaName,
			pSubAreaName,
			pSeriesType,
			pDataInfoType, true, pDataObjNames, pDataObjTitle, pDataItem, pLegendInfo, pLabelInfo);
	}

	// takes a legend list instead of a single legend name
	public String insert(String pAreaName, String pSubAreaName,
		int pDataInfoType, boolean pIsCRYSeries,
		String pSeriesType, String pDataObjNames, String[] pLegendList)
	{
		// Supplies the fixed "Coordinatepaper1" argument, a "Legend1" legend info built with
		// false, and a fresh label info.
		return insert(pAreaName,
			pSubAreaName,
			"Coordinatepaper1",
			pDataInfoType, pIsCRYSeries, pSeriesType, pDataObjNames, pLegendList, new ChartLegendInfo("Legend1", false), new ChartLabelInfo());
	}

	public String insertChartCRY(String pAreaName, String pSubAreaName,
		int pDataInfoType, boolean pIsCRYSeries,
		String pSeriesType, String pDataObjNames, String[] pLegendList)
	{
		// Same as the legend-list insert, but passes null legend and label info instead of
		// defaults.
		return insert(pAreaName,
			pSubAreaName,
			"Coordinatepaper1",
			pDataInfoType, pIsCRYSeries, pSeriesType, pDataObjNames, pLegendList, null, null);
	}

	/**
	 * Only CryChartLabelInfo is handled; any other label info, including null, yields null. When
	 * several labels are created, only the first handle is returned.
	 */
	public String insert(String pAreaName,
		ChartLabelInfo pLabelInfo)
	{
		if (pLabelInfo instanceof CryChartLabelInfo)
		{
			CryChartLabelInfo parm = (CryChartLabelInfo) pLabelInfo;
			// This local array shadows the handles map field inside this block.
			String[] handles = insertCryLabel(pAreaName, parm);
			if ((handles != null)
				&& (handles.length > 0))
			{
				return handles[0];
			}
		}
		return null;
	}

	public String[] insertCryLabel(String pAreaName,
		CryChartLabelInfo pLabelInfo)
	{
		// Needs a handle naming a chart platform and a non-null label info; otherwise null is
		// returned.
		JetObject obj = (JetObject) handles.get(pAreaName);
		if ((obj != null)
			&& (obj instanceof JetRptChartPlatform)
			&& (pLabelInfo != null))
		{
			JetRptChartLabel[] labels = new ChartHandler().createTitleLabels((JetRptChartPlatform) obj, pLabelInfo);
			String[] shandle = null;
			if ((obj != null)
				&& (labels != null))
			{
				int size = labels.length;
				if (size > 0)
				{
					shandle = new String[size];
					for (int i = 0; i < labels.length; i++)
					{
						// A null label leaves a null slot at the same index, so the result array
						// length always equals the label count.
						if (labels[i] != null)
						{
							shandle[i] = ((JetObject) labels[i]).getQualifyName();
							JetObject jet = (JetObject) labels[i];
							String shndle = jet.getQualifyName();
							handles.put(shndle, jet);
							createHandles((JetRptChartLabel) jet, shndle);
						}
					}
					// An empty or null label result falls through to return null instead of an
					// empty array.
					return shandle;
				}
			}
		}
		return null;

	}	
	
	/**
	* Insert an element into the container with the given handle.<br>
	* The types 0 and 1 can not be inserted this way.
	* @param handle the handle of the container
	* @param type the element type
	* @param instName the instance name of the element
	* @param mapping the mapping name of the element
	* @return the handle of the new element. If there is an error occurred, null will be returned.
	*/
	public String insertCry(String handle, int type, String instName, String mapping){
		this.clearMsg();
		// Types 0 and 1 are refused before any lookup, so D[type] is read here only at index 0 or
		// 1.
		if(type==0||type==1){
			setError("insert(\""+handle+"\","+type+",\""+instName+ "\","+ mapping+"\"): The "+D[type]+" can not be inserted into "+handle+".");
			return null;
		}
		
		Object box=null;
		JetObject obj = (JetObject) handles.get(handle);
		if(obj!=null) {
			if(obj instanceof JetContainable){
				switch(type){
					case 2:
						// A group may only be nested in a page or another group. Otherwise the
						// error is set and box stays null, so nothing is inserted.
						if(obj instanceof JetRptPagePanel || obj instanceof JetRptGroupPanel){
							box=new JetRptGroupPanel();
							((JetRptGroupPanel)box).setEditable();
							((JetRptGroupPanel)box).groupBy.set(mapping);
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\"): Cannot insert group into "+handle+", because of the "+handle+" is not a page or group instance.");
							break;
						}
						// Only detail and group panels move under the new group. Other children,
						// such as page headers and footers, stay where they are. Their handles are
						// dropped before the move and are registered again by createHandles once
						// the group itself has a handle.
						Vector group_child=((JetContainable)obj).getChildren();
						//move all the old children to the new panel.
						for(int i=0;i<group_child.size();i++){
							JetObject elem=(JetObject)group_child.elementAt(i);
							if( elem instanceof JetRptDetailPanel || elem instanceof JetRptGroupPanel){
								String newhandle=elem.getQualifyName();
								handles.remove(newhandle);
								destroyHandles((JetContainable)elem,newhandle);
								((JetContainable)obj).remove(elem);
								((JetContainable)box).add(elem);
							}
						}
						//add group header panel and group footer panel
						JetObject jrgroupHead=new JetRptGroupHeaderPanel();
						((JetRptSection)jrgroupHead).setEditable();
						((JetRptSection)jrgroupHead).width.set(pw);
						jrgroupHead.setInstName("GroupHeader");
						((JetContainable)box).add(jrgroupHead);
						JetObject jrgroupFoot=new JetRptGroupFooterPanel();
						((JetRptSection)jrgroupFoot).setEditable();
						((JetRptSection)jrgroupFoot).width.set(pw);
						jrgroupFoot.setInstName("GroupFooter");
						((JetContainable)box).add(jrgroupFoot);
						break;
					// These types take no mapping through this method; the error is set and null
					// is returned.
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Insert "+D[type]+" unnecessary mapping name.");
						break;
					case 10:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 41:
					case 42:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
					case 48:
					case 49:
					case 50:
					case 61:
						setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Insert "+D[type]+" unnecessary mapping name.");
						break;
					// Media columns of the report's data source become media fields. Any other
					// mapping, including one the universe does not return, becomes a DB field with
					// a format from getFormat. For a container that is neither a section nor a
					// text object, no error is set and null is returned.
					case 11:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							// The root of obj is cast to JetRptReportPanel, so any other root type
							// throws ClassCastException.
							JetRptDataSource dataSource = ((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource();
							JetUResourceEntity columnDef=dataSource.getUniverse().getResourceByName(dataSource.sourceName.get(),dataSource.uQueryName.get(),mapping);
							if(columnDef!=null&&columnDef.isMediaField()){
								box=new JetRptMediaField();
								((JetRptMediaField)box).setEditable();
								((JetRptMediaField)box).columnName.set(mapping);
							}else{
								box=new JetRptDBField();
								((JetRptDBField)box).setEditable();
								((JetRptDBField)box).columnName.set(mapping);
								((JetRptDBField)box).format.set(getFormat(obj,mapping));
							}
						}
						break;
					// The DB field is built only when Z(getDBFields(handle), mapping) holds;
					// otherwise an error is set.
					case 12:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							if(Z(getDBFields(handle), mapping))
							{
								box=new JetRptDBField();
								((JetRptDBField)box).setEditable();
								((JetRptDBField)box).columnName.set(mapping);
								((JetRptDBField)box).format.set(getFormat(obj,mapping));
							}
							else {
								setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Illegal mapping name of parameter.");
							}
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert parameter into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					case 13:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							JetRptDataSource dataSource = ((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource();
							JetUResourceEntity columnDef=dataSource.getUniverse().getResourceByName(dataSource.sourceName.get(),dataSource.uQueryName.get(),mapping);
							if(columnDef!=null&&columnDef.isMediaField()){
								box=new JetRptMediaField();
								((JetRptMediaField)box).setEditable();
								((JetRptMediaField)box).columnName.set(mapping);
							}else{
								box=new JetRptDBField();
								((JetRptDBField)box).setEditable();
								((JetRptDBField)box).columnName.set(mapping);
								((JetRptDBField)box).format.set(getFormat(obj,mapping));
							}
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert formula into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					case 14:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							if(obj instanceof JetRptPageHeaderPanel ||obj instanceof JetRptPageFooterPanel){
								setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): "+JResource.getMessage("RPT_CANNOT_INS_AGG")+' '+handle+'.');
							}
							box=new JetRptDBField();
							((JetRptDBField)box).setEditable();
							((JetRptDBField)box).columnName.set(mapping);
							((JetRptDBField)box).format.set(getFormat(obj,mapping));
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert summary into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					case 15:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							box=new JetRptParameterField();
							((JetRptParameterField)box).setEditable();
							((JetRptParameterField)box).param.set(mapping);
							((JetRptParameterField)box).format.set(getFormat(obj,mapping));
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert parameter into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					// Columns go only into tables.
					case 56:
						if(obj instanceof JetRptTable){
							box=new JetRptColumn();
							((JetObject)box).setEditable();
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert column into "+handle+", because of the ["+handle+"] is not a table instance.");
						}
						break;
					case 57:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							box=new JetRptMediaField();
							((JetRptMediaField)box).setEditable();
							((JetRptMediaField)box).columnName.set(mapping);
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert database field into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					case 60:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							box=new JetRptBarcode();
							((JetRptBarcode)box).setEditable();
							if(Z(getDBFields(handle), mapping)){
								((JetRptDBField)box).columnName.set(mapping);
							}
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert barcode field into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					default:
						setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Illegal class type.");
						break;
				}
			}else{
				setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): The "+handle+" is not a container.");
			}//end if JetContainable
		}else{
			setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Illegal handle "+handle+'.');
		}//end if obj
		
		if(box!=null){
			// an instance name that already exists in the container is dropped
			if(I((JetContainable)obj, instName)){
				I("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): The "+instName+" has existed in "+handle+'.');
				instName = null;
			}

			if(instName!=null&&instName.length()>0){
				((JetObject)box).setInstName(instName);
			}
			// Sections take the new element at index 0, in front of existing children; other
			// containers append it.
			if(obj instanceof JetRptSection){
				((JetRptSection)obj).add((JetObject)box,0);
			}else{
				((JetContainable)obj).add((JetObject)box);
			}

			// The handle is read only after the name is set and the element is added. It is the
			// key stored in handles and the value returned to the caller.
			String boxHandle= (((JetObject)box).getQualifyName());
			handles.put(boxHandle,box);
			if(box instanceof JetRptGroupPanel){
				// A new group panel already holds the moved children and its header and footer, so
				// all of them get handles here.
				createHandles((JetContainable)box,boxHandle);
			}
			if(box instanceof JRObjectTemplate){
				((JRObjectTemplate)handles.get(boxHandle)).afterInit();
			}
			// A new table column gets a field for mapping in its first section, made through a
			// nested insert of type 11. refers points at that field only when the nested insert
			// returned a handle. The table size is adjusted even when the column has no sections.
			if(obj instanceof JetRptTable&&box instanceof JetRptColumn){
				// put a field for the mapping into the first section of the new column
				String[] secs=getSections(boxHandle,true,9);
				if(secs.length>0){
					String secHandle=this.insert(secs[0],11,null,mapping);
					if(secHandle!=null){
						((JetRptColumn)box).refers.set(getObj(secHandle));
					}
					((JetRptColumn)box).refers.get();
				}
				((JetRptTable)obj).adjustSize();
			}
			return boxHandle;
		}else{
			return null;
		}
	}

	/**
	* Insert a chart built from the legend info into the chart platform with the given handle.
	* @return the handle of the new object, or null if the handle is not a chart platform or the info is null.
	*/
	public String insert(String holderHandle, ChartLegendInfo lInfo, String instanceName){
         JetObject jro = null;

         jro = (JetObject) handles.get(holderHandle);

         // Returns null without setting an error when the holder is missing, is not a chart
         // platform, or lInfo is null. The new chart's children are registered under its handle as
         // well.
         if(jro != null && jro instanceof JetRptChartPlatform && lInfo != null){
        	 ChartHandler handler = new ChartHandler();
                JetObject jrochart = handler.addLegend((JetRptChartPlatform) jro, lInfo, instanceName);
                String boxHandle= (jrochart.getQualifyName());
                 handles.put(boxHandle,jrochart);
                 createHandles((JetContainable)jrochart,boxHandle);

                 return boxHandle;
         }

         return null;
	}
	
	/**
	* Insert a combination chart made of two chart types into a report.
	* @param handle the handle of the report or group header/footer to hold the chart
	* @param instName the instance name of the chart
	* @param type1 the first chart type, one of the permitted combination types
	* @param type2 the second chart type, one of the permitted combination types
	* @return the handle of the chart. If there is an error occurred, null will be returned.
	*/	
	public String insert(String handle,String instName,String mapping,int type1,int type2,boolean byGroup,String groupName1,String groupName2,String[] calcField,ChartLegendInfo chartLI,ChartLabelInfo chartLabLI){
		String errorMsg = null;

		this.clearMsg();

		// Both types are checked before reporting. When both are illegal, only the message for
		// type2 survives, since it is written last.
		if (!isPermittedComboType(type1)) {
			errorMsg = "Illegal chart type1 " + String.valueOf(type1) ;
		} 
		if (!isPermittedComboType(type2)) {
			errorMsg = "Illegal chart type2 " + String.valueOf(type2) ;
		} 

		if (errorMsg != null) {
			// The error message lists every permitted combination type, joined by ", " and ended
			// with ".".
			String temp = GetCurrentUniverse[0];
			for (int i=1; i<GetCurrentUniverse.length;i++) {
				temp = temp + ", " + GetCurrentUniverse[i];
			}
			temp = temp + ".";
			setError("insert chart: " + errorMsg +
					 ". The type must be one of the " + temp + ".") ;
			return null;
		}

		// Only the first entry of each mapped list is used, so each permitted type stands for a
		// single chart type here.
		int chartType1 = ((Integer)mapChartType(type1).get(0)).intValue();
		int chartType2 = ((Integer)mapChartType(type2).get(0)).intValue();

		return Save(handle, instName, mapping, true, chartType1, chartType2, byGroup, 
						groupName1, groupName2, calcField, chartLI, chartLabLI) ;
	}

	/**
	* Insert a chart into a report.
	* @param handle the handle of the report or group header/footer to hold the chart
	* @param instName the instance name of the chart
	* @param type the chart type
	* @return the handle of the chart. If there is an error occurred, null will be returned.
	*/	
	public String insert(String handle,String instName,String mapping,int type,boolean byGroup,String groupName1,String groupName2,String[] calcField,ChartLegendInfo chartLI,ChartLabelInfo chartLabLI){
		ArrayList typesRetStr=mapChartType(type);
		
		// mapChartType yields one entry for a plain chart and two for a combination, and the
		// second entry becomes type2. Null or empty means the type is unknown, and the error lists
		// every name in F, for example "A, B, C.".
		if(typesRetStr!=null&&typesRetStr.size()!=0)
		{
			int type1=-1,type2=-1;
			boolean isCombination=false;
			if(typesRetStr.size()==1)
			{
				type1=((Integer)typesRetStr.get(0)).intValue();
			}
			else
			{
				type1=((Integer)typesRetStr.get(0)).intValue();
				type2=((Integer)typesRetStr.get(1)).intValue();
				isCombination=true;
			}
			return Save(handle, instName, mapping, isCombination, type1, type2, byGroup, groupName1, groupName2, calcField, chartLI, chartLabLI) ;
		}else
		{
			String temp=F[0];
			for(int i=1;i<F.length;i++)
			temp=temp+", "+F[i];
			temp = temp + ".";
			setError("insert chart: Illegal chart type " + type + ". The type must be one of the "+temp +" that have been defined in the Designer.");
			return null;
		}
	}
	
	/**
	* Checks the groups and aggregate fields and puts the chart into the report or group header/footer.
	* @return the handle of the chart. If there is an error occurred, null will be returned.
	*/	
	private String Save(String handle,String instName,String mapping,boolean isCombination,int type1, int type2,boolean byGroup,String groupName1,String groupName2,String[] calcField,ChartLegendInfo chartLI,ChartLabelInfo chartLabLI){
		String boxHandle=null;
		JetObject obj = null;
		// An empty second group is treated like a missing one, so the single-group path and the
		// no-swap branch below apply.
		if( groupName2!=null&&groupName2.length()==0) groupName2=null;

		obj = (JetObject) handles.get(handle);
		if(obj!=null) {
			// Charts may only go into report or group header and footer panels.
			if(obj instanceof JetRptReportHeaderPanel || obj instanceof JetRptReportFooterPanel || obj instanceof JetRptGroupHeaderPanel || obj instanceof JetRptGroupFooterPanel){
				ChartHandler handler = null;
				boolean flag = false;

				if (byGroup) {
					// With byGroup, every calcField entry must pass the summary check, and the
					// loop stops at the first failure. An empty calcField leaves flag false, so
					// the call is rejected as an illegal aggregate.
					for (int i=0; i< calcField.length; ++i) {
						if (!(flag=Z(getSummaries(handle), calcField[i])))
							break ;
					}
				}

				if(byGroup && !flag){
					this.setError("insert chart: Illlegal aggregate function mapping name "+ calcField +'.');
				}else if(byGroup) {//common group chart
					//check groupname1
					if(groupName1!=null&&groupName1.length()!=0&&!groupName1.equalsIgnoreCase("report")){
						if (Z(getDBFields(handle), groupName1)
								|| Z(getFormulae(handle), groupName1))
						{
							if (groupName2!=null&&groupName2.equalsIgnoreCase("report")){
								this.setError("insert chart: The parameter group2 can not be report.");
							}else if(groupName2==null){
								// With a single group, each calcField must pass addDatabase for
								// groupName1. With two groups, each is checked against groupName2
								// instead.
								if (I(obj, groupName1, groupName2)) {
									for (int i=0; i<calcField.length; ++i) {
										if (addDatabase(handle, groupName1, calcField[i])) {
											flag = true;
										} else {
											flag = false;
											break ;
										}
									}
									if (flag) {
										handler = new ChartHandler();
									} else {
										this.setError("insert chart: "+calcField+" is not a aggregate function grouped by "+groupName1+'.');
									}
								}
								else
									this.setError("insert chart: The " + groupName1+" is not a group of "+ handle+'.');
							}else if(Z(getDBFields(handle), groupName2)
									||Z(getFormulae(handle), groupName2)){
								if (I(obj, groupName1, groupName2)) {
									for (int i=0; i<calcField.length; ++i) {
										if (addDatabase(handle, groupName2, calcField[i])) {
											flag = true;
										} else {
											flag = false;
											break;
										}
									}
									if (flag) {
										handler = new ChartHandler();
									} else {
										this.setError("insert chart: The "+calcField+" is not a aggregate function grouped by "+groupName2+'.');
									}
								}
								else 
									this.setError("insert chart: The " + groupName1+" is not a group of "+ handle+" or "+groupName2+" is not a group of "+groupName1+'.');
							}else{
								this.setError("insert chart: Illegal mapping name "+groupName2+'.');
							}
						}
					}else{
						this.setError("insert chart: The parameter group1 can not be null, blank or report.");
					}
				} else {
					// Without byGroup, group1 is still required and must name a DB field or
					// formula of the container.
					if (groupName1!=null&&groupName1.length()!=0) {
						if (Z(getDBFields(handle), groupName1)
								|| Z(getFormulae(handle), groupName1)) {
							handler = new ChartHandler();
						}
						else 
							this.setError("insert chart: Invalid group1 name.");
					} else
						this.setError("insert chart: The parameter group1 can not be null, blank or report.");
				}
				// with a second group given, the two groups change places
				String chartGroup1;
				String chartGroup2;
				if(groupName2==null){
					chartGroup1=groupName1;
					chartGroup2=groupName2;
				}else{
					chartGroup1=groupName2;
					chartGroup2=groupName1;
				}

				// handler is set only when every check above passed; otherwise nothing is added
				// and null is returned.
				if (handler != null) {
					JetRptChartPlatform chtplatform=null;
					// Without label info, mapping and legend info are passed as null too, so the
					// legend only takes effect together with label info.
					if(chartLabLI!=null)
						chtplatform=handler.create(this.B(obj.getQualifyName()).getDataSource(),mapping,isCombination,type1,type2,chartGroup1,chartGroup2,calcField,chartLI,chartLabLI,byGroup);
					else
						chtplatform=handler.create(this.B(obj.getQualifyName()).getDataSource(),(String)null,isCombination,type1,type2,chartGroup1,chartGroup2,calcField,(ChartLegendInfo)null,(ChartLabelInfo)null,byGroup);
					((JetContainable)obj).add(chtplatform);
					// an instance name that already exists in the container is dropped
					if (I((JetContainable) obj, instName)) {
						I("insert chart: The " + instName + " has existed in " + handle + '.');
						instName = null;
					}
					if (instName != null && instName.length() > 0) {
						chtplatform.setInstName(instName);
					}

					boxHandle = chtplatform.getQualifyName();
					handles.put(boxHandle, chtplatform);

					this.createHandles((JetContainable) chtplatform, boxHandle);

					return boxHandle;
				}
			}else{
				setError("insert chart: The chart can not be put into the "+handle+'.'+" Because  it only can be put in the header/footer of report or group.");
			}
		}else{
			this.setError("insert chart: Illegal handle "+handle+'.');
		}//if obj
		return null;
	}
	public String insert(String handle, int type, String instName, String topItem, String bottomItem)
	{
		clearMsg();
		JetObject parent = (JetObject) handles.get(handle);
		Object topBox = getObj(topItem);
		Object bottomBox = getObj(bottomItem);
		// Both attach items are checked before the parent handle, so when several arguments are
		// bad the message names the top item first.
		if (topBox == null || !(topBox instanceof JetRptSection))
		{
			setError("insert(\"" + handle + "\"," + type + ",\"" + instName + "\"," + topItem + "\"," + bottomItem + "\"): illegal handle " + topItem + '.');
			return null;
		}
		if (bottomBox == null || !(bottomBox instanceof JetRptSection))
		{
			setError("insert(\"" + handle + "\"," + type + ",\"" + instName + "\"," + topItem + "\"," + bottomItem + "\"): illegal handle " + bottomItem + '.');
			return null;
		}
		if (parent == null)
		{
			setError("insert(\"" + handle + "\"," + type + ",\"" + instName + "\"," + topItem + "\"," + bottomItem + "\"): Illegal handle " + handle + '.');
			return null;
		}
		if (!(parent instanceof JetContainable))
		{
			setError("insert(\"" + handle + "\"," + type + ",\"" + instName + "\"," + topItem + "\"," + bottomItem + "\"): The " + handle + " is not a container.");
			return null;
		}
		JetObject newObj = null;
		// Only types 46 to 50 are accepted, and only into a report panel. For any other parent the
		// error is set but newObj stays null, so the call still returns null after the switch.
		switch (type)
		{
			case 46: // line
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptLine();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert line into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			case 47: // box
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptGTBox();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert box into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			case 48: // round box
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptRoundBoxShape();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert round box into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			case 49: // oval
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptOvalShape();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert oval into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			case 50: // arc
				if (parent instanceof JetRptReportPanel)
				{
					newObj = new JetRptArcShape();
					newObj.setEditable();
				}
				else
					setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
							"\"," + topItem + "\"," + bottomItem + "\"): " +
							"Cannot insert arc into " + handle + ", " +
							"because of the " + handle + " is not a report instance.");
				break;
			default:
				setError("insert(\"" + handle + "\"," + type + ",\"" + instName +
						"\"," + topItem + "\"," + bottomItem + "\"): " +
						"Illegal object type.");
				return null;
		}
		if (newObj != null)
		{
			// When this holds, the requested name is dropped and the object keeps its default
			// name; the insert itself still goes ahead.
			if (I((JetContainable) parent, instName))
			{
				I("insert(\"" + handle + "\"," + type + ",\"" + instName +
						"\"," + topItem + "\"," + bottomItem + "\"): " +
						"The " + instName + " has existed in " + handle + '.');
				instName = null;
			}
			if (instName != null && instName.length() > 0)
				newObj.setInstName(instName);
			((JetContainable) parent).add(newObj);
			// The qualified name is read only after the object has been added to its parent. The
			// attach references are then set under that name once it is registered.
			String qName = newObj.getQualifyName();
			handles.put(qName, newObj);
			setReference(qName, "TopAttach", topItem);
			setReference(qName, "BottomAttach", bottomItem);
			return qName;
		}
		return null;
	}

	/**
	 * The type argument is not used. The spec info is stored into the caller's GroupInfo, which is
	 * changed by this call.
	 */
	public String insert(String parentHandle, int type, String instName, GroupInfo groupOption, SpecGroupInfo sgo)
	{
		groupOption.setSpecGroupInfo(sgo);
		return insert(parentHandle, instName, groupOption);
	}

	public String insert(String parentHandle, String instName, GroupInfo go)
	{
		clearMsg();
		JetObject parent = getObj(parentHandle);
		// This refusal comes before the null check, so beforeSave also receives a null parent.
		if (beforeSave(parent))
		{
			setError("insert(\"" + parentHandle + "\",\"" + instName + "\",\"" + go.toString() +
					"\"): Cannot insert group into a report with HDS datasource."
			);
			return null;
		}
		if (parent == null)
		{
			setError("insert(\"" + parentHandle + "\",\"" + instName + "\",\"" + go.toString() +
					"\"): Illegal handle " + parentHandle + '.');
			return null;
		}
		if (!(parent instanceof JetRptPagePanel) && !(parent instanceof JetRptGroupPanel))
		{
			setError("insert(\"" + parentHandle + "\",\"" + instName + "\",\"" + go.toString() +
					"\"): Cannot insert group into " + parentHandle + ", " +
					"because of the " + parentHandle + " is not a page or group instance.");
			return null;
		}
		JetContainable c = (JetContainable)  parent;
		Vector v = c.getChildren();
		Vector details = new Vector();
		JetRptGroupPanel groupPanel = new JetRptGroupPanel();
		// A null name skips the check and leaves the group with its default name.
		if (instName != null && I((JetContainable) parent, instName))
		{
			I("insert(\"" + parentHandle + "\",\"" + instName + "\",\"" + go.toString() +
					"\"): The " + instName + " has existed in " + parentHandle + '.');
			instName = null;
		}
		if (instName != null && instName.length() > 0)
			groupPanel.setInstName(instName);
		setGroupOption(groupPanel, go);
		// move the existing detail and group panels into the new group
		for (int i = 0; i < v.size(); i++)
		{
			JetObject j = (JetObject) v.elementAt(i);
			if (j instanceof JetRptDetailPanel || j instanceof JetRptGroupPanel)
			{
				String qualifyName = j.getQualifyName();
				handles.remove(qualifyName);
				destroyHandles((JetContainable) j, qualifyName);
				c.remove(j);
				if (j instanceof JetRptDetailPanel)
					details.addElement(j);
				else
					groupPanel.add(j);
			}
		}
		// Resulting child order in the new group: moved group panels, then header, then footer,
		// then the moved detail panels in their original order.
		JetRptGroupHeaderPanel jbp = new JetRptGroupHeaderPanel();
		JetRptGroupFooterPanel jft = new JetRptGroupFooterPanel();
		jbp.setEditable();
		jft.setEditable();
		jbp.width.set(pw);
		jft.width.set(pw);
		groupPanel.add(jbp);
		groupPanel.add(jft);
		for (int i = 0; i < details.size(); i++)
			groupPanel.add((JetRptDetailPanel) details.elementAt(i));
		c.add(groupPanel);
		String qualifyName = groupPanel.getQualifyName();
		handles.put(qualifyName, groupPanel);
		createHandles(groupPanel, qualifyName);
		return qualifyName;
	}

	public void setPageWidth(double pw)
	{
		clearMsg();
		// Does nothing until a report is created or opened (BUILTINTYPES holds its handle).
		if (BUILTINTYPES == null) return;
		JetRptPagePanel page = ((JetRptReportPanel) getObj(BUILTINTYPES)).getPage();
		set(page.getQualifyName(), "PageType", "Custom size");
		set(page.getQualifyName(), "Width", pw);
		// The shared width is read back from the page after the set, not taken from the argument,
		// which this parameter shadows. Every section is then widened to it.
		Designer.pw = page.getPageWidth();
		String[] st = getSections(BUILTINTYPES);
		for (int i = 0; i < st.length; i++)
		{
			((JetRptSection) getObj(st[i])).setEditable();
			((JetRptSection) getObj(st[i])).width.set(Designer.pw);
		}
	}

	public void setSortInfo(String groupHandle, SortInfo[] sortInfo)
	{
		clearMsg();
		JetObject jo = getObj(groupHandle);
		if (jo == null || !(jo instanceof JetRptGroupPanel)) return;
		setSortInfo((JetRptGroupPanel) jo, sortInfo);
	}

	protected void setSortInfo(JetRptGroupPanel jrgp, SortInfo[] sortInfo)
	{
		clearMsg();
		// Old sort entries are always cleared, so a null array leaves the group with no sort.
		jrgp.sortBy.clear();
		jrgp.sortOrder.clear();
		if (sortInfo != null)
			for (int i = 0; i < sortInfo.length; i++)
			{
				jrgp.sortBy.add(sortInfo[i].sortBy);
				// sortBy and sortOrder are parallel lists, so entry i of one pairs with entry i of
				// the other.
				jrgp.sortOrder.add(GroupModel.getStringForOrder(sortInfo[i].sortOrder));
			}
	}

	/**
	 * The page panel gets afterInit only after a successful set of PageType or Orientation; other
	 * properties and other objects are passed through unchanged.
	 */
	public boolean set(String objHandle, String propName, int pv)
	{
		boolean set = super.set(objHandle, propName, pv);
		if (set)
		{
			JetObject obj = getObj(objHandle);
			if (obj != null && obj instanceof JetRptPagePanel &&
					(propName.equals("PageType") || propName.equals("Orientation")))
				((JetRptPagePanel) obj).afterInit();
		}
		return set;
	}

	public void setReportSortInfo(String reportHandle, ReportSortInfo sortInfo)
	{
		clearMsg();
		JetObject jo = getObj(reportHandle);
		if (jo == null || !(jo instanceof JetRptReportPanel)) return;
		JetRptReportPanel jrrp = (JetRptReportPanel) jo;
		jrrp.sortBy.clear();
		jrrp.sortOrder.clear();
		if (sortInfo != null)
		{
			SortInfo[] si = sortInfo.getSortInfo();
			for (int i = 0; i < si.length; i++)
			{
				jrrp.sortBy.add(si[i].sortBy);
				jrrp.sortOrder.add(GroupModel.getStringForOrder(si[i].sortOrder));
			}
		}
		// As elsewhere in this class, setEditable is called before the property writes.
		jrrp.setEditable();
		jrrp.needTopN.set(sortInfo.getNeedTopN());
		jrrp.topN.set(sortInfo.getTopN());
		// groupType is set to 1 on the plain and top N path, to 2 for specified groups, and to 0
		// when no group info is given.
		jrrp.groupType.set(1);
	}

	protected void setGroupOption(JetRptGroupPanel jrgp, GroupOption go)
	{
		jrgp.groupBy.set(go.sortBy);
		jrgp.groupOrder.set(GroupModel.getStringForOrder(go.sortOrder));
	}

	protected void setGroupOption(JetRptGroupPanel jrgp, GroupInfo go)
	{
		if (go != null)
		{
			jrgp.setEditable();
			jrgp.groupBy.set(go.groupBy);
			jrgp.groupOrder.set(GroupModel.getStringForOrder(go.groupOrder));
			SpecGroupInfo sgo = go.specGroupInfo;
			// The specified path is taken only when there is at least one definition. An empty
			// array falls back to the plain path.
			boolean hasSGO = sgo != null && sgo.getSpecifiedDes().length > 0;
			if (!hasSGO)
			{
				if (go.needTopN)
				{
					jrgp.needTopN.set(true);
					jrgp.topN.set(go.topN);
				}
				if (go.keepOthers)
				{
					jrgp.keepOthers.set(true);
					jrgp.othersName.set(go.otherName);
				}
				SortInfo[] sorts = go.getSortInfo();
				jrgp.sortBy.clear();
				jrgp.sortOrder.clear();
				if (sorts != null)
				{
					for (int i = 0; i < sorts.length; i++)
					{
						SortInfo sort = sorts[i];
						jrgp.sortBy.add(sort.sortBy);
						jrgp.sortOrder.add(GroupModel.getStringForOrder(sort.sortOrder));
					}
				}
				jrgp.groupType.set(1);
			}
			else
			{
				// The specified path leaves the top N and sort lists untouched.
				jrgp.keepOthers.set(sgo.includeOther);
				jrgp.othersName.set(sgo.othersName);
				SpecifiedDes[] defs = sgo.getSpecifiedDes();
				for (int i = 0; defs != null && i < defs.length; i++)
				{
					SpecifiedDes def = defs[i];
					jrgp.specNames.add(def.getGroupName());
					jrgp.specOperators.add(RangGroupBreaker.getPresentationName(def.getOperator()));
					// specOprands is one flat list, so specOpNum records how many operands each
					// definition added. The first operand is always added, and the second only
					// when it is non-null and non-empty. For example, definitions with operands
					// (a) and (b, c) give specOprands [a, b, c] and specOpNum ["1", "2"].
					int opnum = 0;
					jrgp.specOprands.add(def.getOperand(1));
					opnum ++;
					if (def.getOperand(2) != null && def.getOperand(2).length() > 0)
					{
						jrgp.specOprands.add(def.getOperand(2));
						opnum ++;
					}
					jrgp.specOpNum.add(Integer.toString(opnum));
				}
				jrgp.groupType.set(2);
			}
		}
		else
		{
			jrgp.setEditable();
			jrgp.groupType.set(0);
		}
	}

	// Maps an API chart type to the built-in chart type ids used to draw it.
	protected static ArrayList mapChartType(int apiType)
	{
		// An unknown apiType returns an empty list. Types 24 to 27 and 30 to 35 return two ids in
		// the order added.
		ArrayList aux = new ArrayList();
		switch(apiType)
		{
			case 0 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][6]));
				break;
			case 1 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][3]));
				break;
			case 2 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][4]));
				break;
			case 3 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][6]));
				break;
			case 4 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][3]));
				break;
			case 5 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][4]));
				break;
			case 6 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[4][1]));
				break;
			case 7 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][3]));
				break;
			case 8 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][4]));
				break;
			case 9 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
				break;
			case 10 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
				break;
			case 11 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
				break;
			case 12 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][5]));
				break;
			case 13 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][0]));
				break;
			case 14 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][1]));
				break;
			case 15 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][2]));
				break;
			case 16 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[1][5]));
				break;
			case 17 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 18 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));
				break;
			case 19 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][2]));
				break;
			case 20 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
				break;
			case 21 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][2]));
				break;
			case 22 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][5]));
				break;
			case 23 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[4][0]));
				break;
			case 24 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 25 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 26 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 27 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][0]));
				break;
			case 28 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][0]));
				break;
			case 29 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][3]));
				break;
			case 30 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));
				break;
			case 31 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));
				break;
			case 32 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[2][1]));
				break;
			case 33 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][0]));
				break;
			case 34 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][1]));
				break;
			case 35 :
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[3][1]));
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[0][2]));
				break;
			case 36:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][1]));
				break;
			case 37:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][2]));
				break;
			case 38:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[5][0]));
				break;
			case 39:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][0]));
				break;
			case 40:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][2]));
				break;
			case 41:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[8][1]));
				break;
			case 42:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[9][0]));
				break;
			case 43:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][0]));
				break;
			case 44:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][1]));
				break;
			case 45:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[6][2]));
				break;
			case 46:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[7][0]));
				break;
			case 47:
				aux.add(new Integer(ChartTypeInfo.BUILTINTYPES[10][0]));
				break;
		}
		return aux;
	}

	/**
	 * Lists the API chart types that this class accepts as parts of a combination chart. Every
	 * other type returns false.
	 */
	protected static boolean isPermittedComboType(int type)
	{
		switch (type)
		{
			case 9:
			case 10:
			case 11:
			case 13:
			case 14:
			case 15:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 28:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Formats as handle, then each element's toString followed by a comma, inside brackets. For
	 * example, handle "x" with {1, 2} gives "x[1,2,]". A null array returns null, and a null
	 * element throws.
	 */
	String formatArray(String objHandle, Object[] vs)
	{
		if (vs != null)
		{
			String aux1 = objHandle + '[';
			for (int i = 0; i < vs.length; i++)
			{
				aux1 += vs[i].toString() + ',';
			}
			aux1 += ']';
			return aux1;
		}
		return null;
	}

    /**
     * Returns true if the container holds no group panel.
     */
    boolean SaveNoParseFml(JetRptBreakContainer jetrptbreakcontainer)
    {
        // An empty container has no group panel and gives true.
        Vector vector = jetrptbreakcontainer.getChildren();
        for(int i = vector.size(); --i >= 0;)
            if(vector.elementAt(i) instanceof JetRptGroupPanel)
                return false;

        return true;
    }

    /**
     * Returns true if <i>arg</i> is in <i>args</i>, ignoring case.
     */
    boolean Z(String[] args, String arg)
    {
        if(args == null) {
            return false;
        } else {
            int i = args.length;
            do {
                // A null array gives false. A null element in it would fail on equalsIgnoreCase.
                if(--i < 0) break;
                if(args[i].equalsIgnoreCase(arg)) return true;
            } while(true);
            return false;
        }
    }

    /**
     * Returns true if <i>arg</i> is empty or one of its crosstab field infos names a field in <i>args</i>.
     */
    boolean I(String[] args, Object[] arg)
    {
        // A null or empty info list places no restriction and gives true.
        if(arg != null && arg.length > 0) {
            int i = arg.length;
            do {
                if(--i < 0) break;
                // Only aggregate and row/column field infos are checked; entries of any other type
                // are passed over.
                if(arg[i] instanceof CTAggFieldInfo) {
                    if(Z(args, ((CTAggFieldInfo) arg[i]).D))
                        return true;
                } else
                if((arg[i] instanceof CTRowColFieldInfo) && Z(args, ((CTRowColFieldInfo) arg[i]).D))
                    return true;
            } while(true);
            return false;
        } else {
            return true;
        }
    }

    boolean add(JetObject jetobject, String s)
    {
        // Text objects pass without any resource lookup.
        if(jetobject instanceof JetRptTextObject)
            return true;
        JetUResourceEntity juresourceentity;
        // When B returns an object, its data source's universe supplies the resource. Otherwise
        // the dataset of the object in the current universe does.
        if(B(jetobject.getQualifyName()) != null) {
            JetRptDataSource jetrptdatasource = B(jetobject.getQualifyName()).getDataSource();
            juresourceentity = jetrptdatasource.getUniverse().getResourceByName(jetrptdatasource.sourceName.get(), jetrptdatasource.uQueryName.get(), s);
        } else {
            DataSet dataset = ReportTools.getDataSet((JetRptObject)jetobject);
            juresourceentity = JetUUniverse.GetCurrentUniverse().getResourceByName(dataset.getDataSourceName(), dataset.getQueryName(), s);
        }
        java.lang.String s1;
        // Report header and footer panels are checked against the "REPORT" group. Any other object
        // must sit directly in a group panel, whose group field is used.
        if((jetobject instanceof JetRptReportHeaderPanel) || (jetobject instanceof JetRptReportFooterPanel))
            s1 = "REPORT";
        else
            s1 = ((JetRptGroupPanel)jetobject.getParent()).groupBy.get();
        // The resource named s must be a formula, otherwise the cast fails.
        if(!((JetUFormula)(Object)juresourceentity).isGroupBy(s1))
            return false;
        else
            return true;
    }

    boolean addDatabase(String s, String s1, String s2)
    {
        // s must be a registered handle; the object found is used without a null check.
        JetObject jetobject = (JetObject)handles.get(s);
        boolean flag = false;
        JetUResourceEntity juresourceentity;
        if(B(jetobject.getQualifyName()) != null) {
            JetRptDataSource jetrptdatasource = B(jetobject.getQualifyName()).getDataSource();
            juresourceentity = jetrptdatasource.getUniverse().getResourceByName(jetrptdatasource.sourceName.get(), jetrptdatasource.uQueryName.get(), s2);
        } else {
            DataSet dataset = ReportTools.getDataSet((JetRptObject)jetobject);
            juresourceentity = JetUUniverse.GetCurrentUniverse().getResourceByName(dataset.getDataSourceName(), dataset.getQueryName(), s2);
        }
        // A summary matches only its own group field, ignoring case, while a formula is asked
        // directly. Any other kind of resource gives false.
        if((Object)juresourceentity instanceof JetUSummary) {
            flag = ((JetUSummary)(Object)juresourceentity).getGroupByFld().equalsIgnoreCase(s1);
        } else
        if((Object)juresourceentity instanceof JetUFormula)
            flag = ((JetUFormula)(Object)juresourceentity).isGroupBy(s1);
        return flag;
    }

    /**
     * Returns true if a group on <i>s</i> exists for the object and, when <i>s1</i> is given,
     * a group on <i>s1</i> exists inside it.
     */
    boolean I(JetObject jetobject, String s, String s1)
    {
        boolean flag = false;
        // An empty or null s1 asks only for the outer group. Otherwise the group on s1 must be a
        // direct child of the group on s.
        JetObject jetobject1 = addElement(jetobject, s);
        if(jetobject1 != null)
            if(s1 == null || s1.length() == 0)
                flag = true;
            else
                flag = addElement(jetobject1, s1) != null;
        return flag;
    }

    /**
     * Finds the group panel grouped by <i>s</i> among the panels reachable from the object.
     */
    JetObject addElement(JetObject jetobject, String s)
    {
        Vector vector = null;
        // Report header and footer search the page's children. Group header and footer search
        // their own group's children, and a group panel searches its children. Any other object
        // finds nothing.
        if((jetobject instanceof JetRptReportHeaderPanel) || (jetobject instanceof JetRptReportFooterPanel))
            vector = B(jetobject.getQualifyName()).getPage().getChildren();
        else
        if((jetobject instanceof JetRptGroupHeaderPanel) || (jetobject instanceof JetRptGroupFooterPanel))
            vector = ((JetRptGroupPanel)jetobject.getParent()).getChildren();
        else
        if(jetobject instanceof JetRptGroupPanel)
            vector = ((JetRptGroupPanel)jetobject).getChildren();
        if(vector != null) {
            // Scans last to first, so when two groups share a field name the last one is returned.
            // The name is compared ignoring case.
            for(int i = vector.size(); --i >= 0;) {
                JetObject jetobject1 = (JetObject)vector.elementAt(i);
                if((jetobject1 instanceof JetRptGroupPanel) && ((JetRptGroupPanel)jetobject1).groupBy.toString().equalsIgnoreCase(s))
                    return jetobject1;
            }

        }
        return null;
    }

    /**
     * Returns the sort information of the group panel with handle <i>s</i>, or null.
     */
    public SortInfo[] getSortInfo(String s)
    {
        clearMsg();
        Vector vector = new Vector();
        JetObject jetobject = getObj(s);
        if(jetobject != null && (jetobject instanceof JetRptGroupPanel))
        {
            Vector vector1 = ((JetRptGroupPanel)jetobject).sortBy.get();
            Vector vector2 = ((JetRptGroupPanel)jetobject).sortOrder.get();
            // sortBy and sortOrder pair up by index: entry i of one gives the field, entry i of
            // the other its order.
            SortInfo asortinfo[] = new SortInfo[vector2.size()];
            for(int i = 0; i < vector1.size(); i++)
                asortinfo[i] = new SortInfo((String)vector1.elementAt(i), GroupModel.getOrderForString((String)vector2.elementAt(i)));

            return asortinfo;
        } else
        {
            return null;
        }
    }

    /**
     * Returns the sort information for report panel with handle <i>rptPanelHandle</i>,
     * or null if the handle is not a report panel.
     */
    public ReportSortInfo getReportSortInfo(String rptPanelHandle)
    {
        clearMsg();
        JetObject jetobject = getObj(rptPanelHandle);
        if(jetobject != null && (jetobject instanceof JetRptReportPanel))
        {
            Vector vector1 = ((JetRptReportPanel)jetobject).sortBy.get();
            Vector vector2 = ((JetRptReportPanel)jetobject).sortOrder.get();
            SortInfo asortinfo[] = new SortInfo[vector2.size()];
            for(int i = 0; i < vector1.size(); i++)
            {
                asortinfo[i] = new SortInfo((String)vector1.elementAt(i), GroupModel.getOrderForString((String)vector2.elementAt(i)));
            }
            // Top-N settings are returned together with the sort list.
            boolean flag = ((JetRptReportPanel)jetobject).needTopN.get();
            int j = ((JetRptReportPanel)jetobject).topN.get();
            return new ReportSortInfo(flag, j, asortinfo);
        } else
        {
            return null;
        }
    }

    /**
     * Returns the grouping information of the report panel with handle <i>s</i>.
     */
    public GroupInfo[] getGroupInfo(String s)
    {
        clearMsg();
        Vector vector = new Vector();
        JetObject jetobject = getObj(s);
        if(jetobject != null && (jetobject instanceof JetRptReportPanel))
        {
            Vector vector1 = ((JetRptReportPanel)jetobject).getGroupPanels();
            // A report with no groups gives an empty array, not null.
            if(vector1.size() > 0)
            {
                GroupInfo agroupinfo[] = new GroupInfo[vector1.size()];
                for(int i = 0; i < vector1.size(); i++)
                {
                    JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)vector1.elementAt(i);
                    Vector vector2 = jetrptgrouppanel.sortBy.get();
                    Vector vector3 = jetrptgrouppanel.sortOrder.get();
                    SortInfo asortinfo[] = new SortInfo[vector3.size()];
                    for(int j = 0; j < vector2.size(); j++)
                        asortinfo[j] = new SortInfo((String)vector2.elementAt(j), GroupModel.getOrderForString((String)vector3.elementAt(j)));

                    agroupinfo[i] = new GroupInfo(jetrptgrouppanel.groupBy.get(), GroupModel.getOrderForString(jetrptgrouppanel.groupOrder.get()), jetrptgrouppanel.needTopN.get(), jetrptgrouppanel.topN.get(), jetrptgrouppanel.keepOthers.get(), jetrptgrouppanel.othersName.get(), asortinfo);
                }

                return agroupinfo;
            } else
            {
                return new GroupInfo[0];
            }
        } else
        {
            // An invalid handle also gives an empty array, but with an error set, unlike the sort
            // getters, which return null.
            setError((new StringBuffer()).append("getGroupInfo(\"").append(s).append("\"): void handle").toString());
            return new GroupInfo[0];
        }
    }

    /**
     * Removes the object with handle <i>s</i> from the report layout.
     * <p>The following objects cannot be removed:
     * <ul>
     *     <li>Report, Page and DataSource objects.
     *     <li>The last report header, report footer, page header, page footer,
     *         group header, group footer or detail panel of its parent.
     *     <li>The last aggregate info field of a crosstab.
     *     <li>Aggregate fields and header text fields of a crosstab.
     * </ul>
     *
     * @param s                             handle of the object to remove.
     * @return true if the object was removed; otherwise false, and the detailed
     *    error message is recorded.
     */
    public boolean delete(String s)
    {
        clearMsg();
        JetObject jetobject = getObj(s);
        if(jetobject != null)
        {
            if(jetobject instanceof JetRptReportPanel)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Report ").append(s).append(" cannot be deleted.").toString());
                return false;
            }
            if(jetobject instanceof JetRptPagePanel)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Page ").append(s).append(" cannot be deleted.").toString());
                return false;
            }
            if(jetobject instanceof JetRptDataSource)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): DataSource ").append(s).append(" cannot be deleted.").toString());
                return false;
            }
            // A panel can only be deleted while its parent holds at least one other panel of the
            // same kind.
            if((jetobject instanceof JetRptReportHeaderPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 3).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delele last report header ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptReportFooterPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 4).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last report footer ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptPageHeaderPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 5).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last page header ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptPageFooterPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 6).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last page footer ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptGroupHeaderPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 7, 0).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last group header ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptGroupFooterPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 8, 0).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last group footer ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptDetailPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 9).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last detail ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptCTAggInfo) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 38).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last aggregate info field ").append(s).append(" from crosstab.").toString());
                return false;
            }
            // Aggregate fields and header text fields are refused outright. Their count in the
            // crosstab is not checked.
            if(jetobject instanceof JetRptCTAggField)
            {
                setError((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete ").append(D[37]).append(" field ").append(s).append(" from crosstab.").toString());
                return false;
            }
            if(jetobject instanceof JetRptCTHdTextField)
            {
                setError((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete ").append(D[41]).append(" field ").append(s).append(" from crosstab.").toString());
                return false;
            }
            if((jetobject instanceof JetRptCTHdDBField) || (jetobject instanceof JetRptCTAggInfo))
            {
                // The handler is created on the first crosstab removal and reused after that.
                if(J == null)
                    J = new CrosstabHandler();
                JetRptCTCrossTab jetrptctcrosstab;
                if(jetobject instanceof JetRptCTHdDBField)
                    jetrptctcrosstab = J.remove((JetRptCTHdDBField)jetobject);
                else
                    jetrptctcrosstab = J.remove((JetRptCTAggInfo)jetobject);
                // Removing a header field or aggregate info reshapes the crosstab. All handles
                // below it are dropped and rebuilt, so they match the remaining children.
                String s1 = jetrptctcrosstab.getQualifyName();
                destroyHandles(jetrptctcrosstab, s1);
                createHandles(jetrptctcrosstab, s1);
                return true;
            }
            if (jetobject instanceof JetRptGroupPanel)
            {
                Vector vector = ((JetContainable)jetobject).getChildren();
                JetContainable jetcontainable1 = jetobject.getParent();
                String s3 = getParent(s);
                // move nested detail and group panels up to the parent before the group is removed
                for (int i = 0; i < vector.size(); i++) 
                {
                    JetObject jetobject2 = (JetObject)vector.elementAt(i);
                    if ((jetobject2 instanceof JetRptDetailPanel) || (jetobject2 instanceof JetRptGroupPanel))
                    {
                        ((JetContainable)jetobject).remove(jetobject2);
                        jetcontainable1.add(jetobject2);
                        createHandles(jetcontainable1, s3);
                    }
                }

                // The group's handle and those of its remaining children go first, then the panel
                // is detached from its parent.
                handles.remove(s);
                destroyHandles((JetContainable)jetobject, s);
                jetcontainable1.remove(jetobject);
                return true;
            }
            if (jetobject instanceof JetRptTable)
            {
                JetContainable jetcontainable3 = jetobject.getParent();
                Vector vector2 = ((JetRptTable)jetobject).getChildren();
                if (vector2 != null)
                {
                    // Walks from the last child to the first, so a child removed by the recursive
                    // delete does not shift the children still to visit.
                    int k = vector2.size();
                    do
                    {
                        if (--k < 0)
                            break;
                        delete(((JetObject)vector2.elementAt(k)).getQualifyName());
                    } while (true);
                }
                handles.remove(s);
                jetcontainable3.remove(jetobject);
                return true;
            }
            if (jetobject instanceof JetRptColumn)
            {
                JetContainable jetcontainable4 = jetobject.getParent();
                JetObject ajetobject[] = ((JetRptColumn)jetobject).refers.get();
                // Every object that refers to the column is deleted before the column itself.
                for (int l = ajetobject.length; --l >= 0;)
                    delete(ajetobject[l].getQualifyName());

                handles.remove(s);
                // The parent of a column must be a table; it is cast as one so its size can be
                // recalculated once the column is gone.
                jetcontainable4.remove(jetobject);
                ((JetRptTable)jetcontainable4).adjustSize();
                return true;
            }
            // Handles of a container's descendants are dropped before its own, then it is detached
            // from its parent.
            if(jetobject instanceof JetContainable)
                destroyHandles((JetContainable)jetobject, s);
            handles.remove(s);
            jetobject.getParent().remove(jetobject);
            return true;
        } else
        {
            setError((new StringBuffer()).append("delete(\"").append(s).append("\"): Illegal handle ").append(s).append('.').toString());
            return false;
        }
    }

    /**
     * Determines whether the object with handle <i>s</i> can be removed from
     * the report layout.
     * <p>
     * Crosstab aggregate fields and header text fields, objects of some fixed
     * types and the last panel of its kind in its parent cannot be removed.
     *
     * @param s                             handle of the object.
     * @return                              true if the object can be removed,
     *                                      false otherwise or for an illegal
     *                                      handle.
     * @see                                 #delete
     * @see                                 #setError
     */
    public boolean canDeleted(String s)
    {
        // Messages from earlier calls are left in place; only an illegal handle sets a new one
        // here.
        boolean flag = true;
        JetObject jetobject = getObj(s);
        if(jetobject != null)
        {
            if(!(jetobject instanceof JetRptCTAggField) && !(jetobject instanceof JetRptCTHdTextField))
            {
                int i = getClassType(jetobject);
                switch(i)
                {
                case 0:
                case 1:
                case 2:
                case 51:
                    flag = false;
                    break;

                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 38:
                    // Uses the same per-kind handle count as delete: the last one of its kind
                    // under its parent cannot be removed.
                    if(getHandles(((JetObject)jetobject.getParent()).getQualifyName(), i).length == 1)
                        flag = false;
                    break;
                }
            } else
            {
                return false;
            }
        } else
        {
            // An illegal handle both sets an error and counts as not deletable.
            setError((new StringBuffer()).append("canDeleted(\"").append(s).append("\"): Illegal handle ").append(s).append('.').toString());
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the name of the field that controls a property of an object.
     *
     * @param s                             handle of the object.
     * @param s1                            name of the property.
     * @return                              the name of the controlling field,
     *                                      or <code>null</code> with an error
     *                                      set if the handle or property is
     *                                      invalid or the property is not
     *                                      controlled by another field.
     * @see                                 #getControlFields
     * @see                                 #setControlFields
     * @see                                 #setError
     */
    public String getControlField(String s, String s1)
    {
        clearMsg();
        JetObject jetobject = getObj(s);
        String object = null;
        if(jetobject == null)
        {
            setError((new StringBuffer()).append("getControlField(\"").append(s).append("\",\"").append(s1).append("\"):").append("Illegal handle ").append(s).append('.').toString());
            return object;
        }

        JetProperty property = jetobject.nameToProperty(s1);
        if(property != null)
        {
            // A property that no field controls gives null with an error set.
            if(property.isChangeByOther())
                object = property.getChangeByObject().toString();
            else
                setError((new StringBuffer()).append("getControlField(\"").append(s).append("\",\"").append(s1).append("\"): Property ").append(s1).append(" of ").append(s).append(" is not be controled ").append(" by other field.").toString());
        }else
        {
            setError((new StringBuffer()).append("getControlField(\"").append(s).append("\",\"").append(s1).append("\"):").append(s1).append(" is not a property in ").append(s).append('.').toString());
        }
        
        return object;
    }

    /**
     * Returns the names of all fields that may control a property of an object.
     *
     * @param s                             handle of the object.
     * @param s1                            name of the property.
     * @return                              the names of the fields whose SQL
     *                                      type matches the property, or
     *                                      <code>null</code> with an error set
     *                                      if the handle or property is invalid,
     *                                      the property cannot be changed at
     *                                      runtime or the fields cannot be read.
     * @see                                 #getControlField
     * @see                                 #setControlFields
     * @see                                 #setError
     */
    public String[] getControlFields(String s, String s1)
    {
        clearMsg();
        JetObject jetobject = getObj(s);
        if(jetobject == null)
        {
            setError((new StringBuffer()).append("getControlFields(\"").append(s).append("\",\"").append(s1).append("\"): Illegal handle ").append(s).append('.').toString());
            return null;
        }
        JetProperty property = jetobject.nameToProperty(s1);
        if(property != null)
        {
            if(property.canChangeByOthers())
            {
                int i = 0;
                int ai[] = property.getMatchingSqlType();
                try
                {
                    Vector vector = blColumnName(jetobject);
                    Vector vector1 = booleanValue(jetobject);
                    Vector vector2 = bgColor(jetobject);
                    // The result array is sized for the worst case, every candidate from all three
                    // vectors, with a null vector counting as zero.
                    String as[] = new String[(vector == null ? 0 : vector.size()) + (vector1 == null ? 0 : vector1.size()) + (vector2 == null ? 0 : vector2.size())];
                    JetObject jetobject1 = jetobject;
                    // find the enclosing group panel to match summaries against its group field
                    for(; jetobject1 != null && !(jetobject1 instanceof JetRptGroupPanel); jetobject1 = (JetObject)jetobject1.getParent());
                    java.lang.String s3;
                    if(jetobject1 != null)
                    {
                        s3 = ((JetRptGroupPanel)jetobject1).groupBy.get();
                        // A blank group field counts as no group, so summaries are then matched as
                        // if the object were outside every group.
                        if(s3 != null && s3.trim().length() == 0)
                            s3 = null;
                    } else
                    {
                        s3 = null;
                    }
                    for(int l = vector1.size(); --l >= 0;)
                    {
                        JetUFormula juformula = (JetUFormula)vector1.elementAt(l);
                        DbColDesc dbcoldesc = juformula.getColDesc();
                        if(dbcoldesc == null)
                            continue;
                        if((Object)juformula instanceof JetUSummary)
                        {
                            Vector vector3 = juformula.getGroupByVector();
                            int i1 = vector3 == null ? 0 : vector3.size();
                            // A summary is kept only if its grouping matches the enclosing group
                            // exactly. Inside a group on Country, a summary grouped by [Country]
                            // is kept, while one grouped by [Country, City] or by nothing is
                            // skipped. Outside any group, only summaries with no group field are
                            // kept.
                            if(i1 == 0 && s3 != null || i1 != 0 && s3 == null || i1 > 1 || s3 != null && !s3.equalsIgnoreCase(vector3.elementAt(0).toString()))
                                continue;
                        }
                        if(contains(ai, dbcoldesc.getSqlType()))
                            as[i++] = juformula.getResourceName();
                    }

                    for(int j = vector2.size(); --j >= 0;)
                    {
                        JetUSummary jusummary = (JetUSummary)vector2.elementAt(j);
                        DbColDesc dbcoldesc1 = jusummary.getColDesc();
                        if(dbcoldesc1 != null && GuiUtil.areEqualIgnoreCase(s3, jusummary.getGroupByFld()) && contains(ai, dbcoldesc1.getSqlType()))
                            as[i++] = jusummary.getResourceName();
                    }

                    for(int k = vector.size(); --k >= 0;)
                    {
                        JetUResourceEntity juresourceentity = (JetUResourceEntity)vector.elementAt(k);
                        if(contains(ai, juresourceentity.getColDesc().getSqlType()))
                            as[i++] = juresourceentity.getResourceName();
                    }

                    // Only the first i slots were filled, so the result is trimmed to the names
                    // that passed the SQL type and grouping checks.
                    String as1[] = new String[i];
                    System.arraycopy(as, 0, as1, 0, i);
                    return as1;
                }
                catch(Exception exception)
                {
                    // Any exception while collecting the fields ends with the null return below
                    // rather than a partial list.
                    I(exception);
                }
            } else
            {
                I((new StringBuffer()).append("getControlFields(\"").append(s).append("\",\"").append(s1).append("\"): Property ").append(s1).append(" of ").append(s).append(" cannot be changed at runtime.").toString());
            }
        } else
        {
            setError((new StringBuffer()).append("getControlFields(\"").append(s).append("\",\"").append(s1).append("\"): ").append(s1).append(" is not a property in ").append(s).append('.').toString());
        }
        return null;
    }

    /**
     * Sets the field that controls a property of an object.
     * <p>
     * The field must be one of the names returned by
     * {@link #getControlFields(String, String)}.
     *
     * @param s                             handle of the object.
     * @param s1                            name of the property.
     * @param s2                            name of the controlling field.
     * @return                              true if set successfully, otherwise
     *                                      false with an error set.
     * @see                                 #getControlField
     * @see                                 #getControlFields
     * @see                                 #setError
     */
    public boolean setControlFields(String s, String s1, String s2)
    {
        clearMsg();
        JetObject jetobject = getObj(s);
        if(jetobject == null)
        {
            setError((new StringBuffer()).append("setControlFields(\"").append(s).append("\",\"").append(s1).append("\",\"").append(s2).append("\"): Illegal handle ").append(s).append('.').toString());
            return false;
        }
        JetProperty property = jetobject.nameToProperty(s1);
        if(property != null)
        {
            if(property.canChangeByOthers())
            {
                // Only names that getControlFields would offer for this object and property are
                // accepted as controlling fields.
                String as[] = getControlFields(s, s1);
                if(as != null)
                {
                    int i = as.length;
                    do
                    {
                        if(--i < 0)
                            break;
                        // The name must match exactly, including case.
                        if(s2.equals(as[i]))
                        {
                            ((JetObject)handles.get(s)).nameToProperty(s1).setChangeByObject(s2);
                            return true;
                        }
                    } while(true);
                }
                setError((new StringBuffer()).append("setControlFields(\"").append(s).append("\",\"").append(s1).append("\",\"").append(s2).append("\""  ).append("): Illegal field name ").append(s2).append('.').toString());
                return false;
            } else
            {
                I((new StringBuffer()).append("setControlFields(\"").append(s).append("\",\"").append(s1).append("\",\"").append(s2).append("\""  ).append("): Property ").append(s1).append(" of ").append(s).append(" cannot be changed at runtime.").toString());
                return false;
            }
        } else
        {
            setError((new StringBuffer()).append("setControlFields(\"").append(s).append("\",\"").append(s1).append("\",\"").append(s2).append("\""  ).append("): ").append(s1).append(" is not a property in ").append(s).append('.').toString());
            return false;
        }
    }
	
	public String[] getDBFields(String s)
	{
		clearMsg();
		JetObject obj = getObj(s);
		String as[];
		if(obj != null)
		{
			// A JetRptReport takes the names from its DataSet, a report panel from its own data
			// source. Any other object gives null with no error set.
			if(C(obj.getQualifyName()) instanceof JetRptReport)
			{
				DataSet dataset = ReportTools.getDataSet((JetRptObject)obj);
				as = catapi.getColumnMappingnames(dataset.getDataSourceName(), dataset.getQueryName());
			}else if(B(obj.getQualifyName()) instanceof JetRptReportPanel)
			{
				JetRptDataSource uds = B(obj.getQualifyName()).getDataSource();
				as = catapi.getColumnMappingnames(uds.sourceName.get(), uds.uQueryName.get());
			}else{
				return null;
			}
		}else{
			setError((new StringBuffer()).append("getDBFields(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = null;
		}
		return as;
	}
	
    protected String getGroupBy(String s)
    {
        JetObject jetobject = getObj(s);
        // Any object that is not a group panel gives null with no error set.
        if(jetobject != null && jetobject instanceof JetRptGroupPanel)
        {
            JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)jetobject;
            return jetrptgrouppanel.groupBy.get();
        } else
        {
            return null;
        }
    }
    
	
	public String[] getGroups(String s)
	{
		clearMsg();
		String as[];
		if(getObj(s) != null){
			Vector vector = B(s).getGroupPanels();
			as = new String[vector.size()];
			int i=vector.size();
			// Filled back to front at the same index, so names keep the vector's order.
			while (--i>=0){
				JetRptGroupPanel grp = (JetRptGroupPanel) vector.elementAt(i);
				as[i] = grp.getQualifyName();
			}
		}else{
			setError((new StringBuffer()).append("getGroups(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = null;
		}
		return as;
	}
	
	public String[] getGeometries(String s)
	{
		clearMsg();
		String as[];
		if(getObj(s) != null)
		{
			Vector vector = B(s).getBodyObjects();
			as = new String[vector.size()];
			int i=vector.size();
			while(--i>=0){
				JetRptGeometryObject geo = (JetRptGeometryObject) vector.elementAt(i);
				as[i] = geo.getQualifyName(); 
			}
		}else{
			setError((new StringBuffer()).append("getGeometries(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
	
	public String[] getGeometries(String s, boolean flag)
	{
		clearMsg();
		JetObject jetobject = getObj(s);
		String as[];
		Vector vec = new Vector();
		if(jetobject != null)
		{
			Vector vector = B(s).getBodyObjects();
			int i=vector.size();
			while ( --i>=0 ) 
			{
				JetRptGeometryObject jetrptgeometryobject = (JetRptGeometryObject)vector.elementAt(i);
				// Keeps objects whose invisible flag differs from flag, so true gives visible
				// ones. The loop runs backwards, so body [a,b,c], all visible, gives [c,b,a].
				if(jetrptgeometryobject.invisible.get() != flag) 
					vec.addElement(jetrptgeometryobject);
			}
			as = new String[vec.size()];
			for(int j=0; j<vec.size(); j++){
				as[j] = ((JetRptGeometryObject)vec.elementAt(j)).getQualifyName();
			}
		} else
		{
			setError((new StringBuffer()).append("getGeometries(\"").
					append(s).append("\", \"").
					append(flag).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
    
	public String[] getSections(String s)
	{
		String as[];
		Vector vector;
		clearMsg();
		if(getObj(s) != null)
		{
			JetRptSectionObject section = convertPixelToInch(s);
			if(section != null){
				vector = section.getSections();
			}else{
				vector = B(s).getSections();
			}
			as = new String[vector.size()];
			int i=vector.size();
			while(--i>=0){
				JetRptSection jetrptsection = (JetRptSection)vector.elementAt(i);
				as[i] = jetrptsection.getQualifyName();
			}
		}else{
			setError((new StringBuffer()).append("getSections(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
	
	public String[] getSections(String s, boolean flag)
	{
		clearMsg();
		int counts=0;
		String as[];
		Vector vector;
		if(getObj(s) != null)
		{
			JetRptSectionObject section = convertPixelToInch(s);
			if(section != null){
				vector = section.getSections();
			}else{
				vector = B(s).getSections();
			}
			as = new String[vector.size()];

			for(int i = 0; i < vector.size(); i++)
			{
				JetRptSection jetrptsection = (JetRptSection)vector.elementAt(i);
				if(jetrptsection.invisible.get() != flag)
				{
					as[counts++] = jetrptsection.getQualifyName();
				}
			}
	
			// The array is sized for every section and trimmed to the matches: five sections with
			// three matching give length 3.
			if(counts < as.length)
			{
				String as1[];
				as1 = new String[counts];
				System.arraycopy(as, 0, as1, 0, counts);
				as = as1;
			}
		}else{
			setError((new StringBuffer()).append("getSections(\"").
					append(s).append("\", \"").
					append(flag).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
	
	public String[] getSections(String s, boolean flag, int i)
	{
		clearMsg();
		int j=0;
		String as[];
		Vector vector;
		if(getObj(s) != null)
		{
			JetRptSectionObject section = convertPixelToInch(s);
			if(section != null){
				vector = section.getSections();
			}else{
				vector = B(s).getSections();
			}
			as = new String[vector.size()];
			
			for(int k = 0; k < vector.size(); k++)
			{
				JetRptSection jetrptsection = (JetRptSection)vector.elementAt(k);
				// A section must pass both the visibility test and the class type test.
				if(jetrptsection.invisible.get() != flag && getClassType(jetrptsection) == i)
				{
					as[j++] = jetrptsection.getQualifyName();
				}
			}

			if(j < as.length)
			{
				String as1[];
				as1 = new String[j];
				System.arraycopy(as, 0, as1, 0, j);
				as = as1;
			}
		}else{
			setError((new StringBuffer()).append("getSections(\"").
					append(s).append("\", \"").
					append(flag).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = new String[0];
		}
		return as;
	}
	
	public String getQueryName(String s)
	{
		clearMsg();
		Object obj = getObj(s);
		String s1;
		if(obj != null)
		{
			if(C(s) instanceof JetRptReport)
			{
				DataSet dataset = ReportTools.getDataSet((JetRptObject)obj);
				s1 = dataset.getQueryName();
			
			} else
			if(B(s) instanceof JetRptReportPanel)
			{
				JetRptReportPanel jetrptreportpanel = B(s);
				s1 = jetrptreportpanel.getDataSource().uQueryName.get();
			
			} else
			{
				// Objects of other types give null without an error, unlike an illegal handle.
				s1 = null;
			}
		} else
		{
			setError((new StringBuffer()).append("getQueryName(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			s1 = null;
		}
		return s1;
	}
	
	public String[] getFormulae(String s)
	{
		clearMsg();
		Object obj = getObj(s);
		String as[];		
			
		if(obj != null)
		{
			Vector vector = addMappngFldsToDS((JetObject)obj);
			as = new String[vector == null ? 0 : vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUFormula) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			setError((new StringBuffer()).append("getFormulae(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = null;
		}
		return as;
	}

	Vector addMappngFldsToDS(JetObject jetobject)
	{
		return booleanValue(jetobject);
	}
	
	/**
	 * Linear search; false for an empty array or a null s, and a null element throws.
	 */
	boolean C(String as[], String s)
	{
		int i=as.length;
		while (--i>=0) 
		{
			if (as[i].equals(s) )
				return true;
		}
		return false;
	}

	public String[] getSummaries(String s)
	{
		clearMsg();

		JetObject obj = getObj(s);
		String as[];
		if(obj != null)
		{
			Vector vector = bgColor(obj);
			as = new String[vector == null ? 0 : vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUSummary) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			setError((new StringBuffer()).append("getSummaries(\"").
					append(s).append("\"): Illegal handle ").
					append(s).append('.').toString());
			as = null;
		}
		return as;
	}
	
	public String[] getParameter()
	{
		String str = convertUnitToCentimeter(BUILTINTYPES);
		Vector vector = catapi.S.getParameters(str);
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUParameter) vector.elementAt(i)).getResourceName();
		}
		// Messages are cleared only after the lookup has run without throwing.
		clearMsg();
		return as;
	}
	
	public String[] getQueries()
	{
		String str = convertUnitToCentimeter(BUILTINTYPES);
		Vector vector = catapi.S.getQueriables(str);
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUQueriable) vector.elementAt(i)).getResourceName();
		}
		clearMsg();
		return as;
	}
	
	public String[] getQueries(String s)
	{
		Vector vector = catapi.S.getQueriables(s);
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUQueriable) vector.elementAt(i)).getResourceName();
		}
		clearMsg();
		return as;
	}
	
	public String[] getSQLs(String s)
	{
		clearMsg();
		String as[];
		// A database without a connection gives an empty array.
		if(catapi.S.getDatabase(s).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(s).getConnection().getFileQueries();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUFileQuery) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	public String[] getSQLs()
	{
		clearMsg();
		String as[];
		String str = convertUnitToCentimeter(BUILTINTYPES);

		if(catapi.S.getDatabase(str).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(str).getConnection().getFileQueries();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUFileQuery) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	public String[] getUDS()
	{
		String str = convertUnitToCentimeter(BUILTINTYPES);
		Vector vector = catapi.S.getDatabase(str).getDataSources();
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUUserDataSource) vector.elementAt(i)).getResourceName();
		}
		clearMsg();
		return as;
	}
	
	public String[] getUDS(String s)
	{
		Vector vector = catapi.S.getDatabase(s).getDataSources();
		String as[] = new String[vector.size()];
		int i=as.length;
		while (--i>=0)
		{
			as[i] = ((JetUUserDataSource) vector.elementAt(i)).getResourceName();
		}
		clearMsg();
		return as;
	}
	
	public String[] getViews()
	{
		clearMsg();
		JetObject obj = getObj(BUILTINTYPES);
		String s=null;
		if(obj!=null){
			JetRptDataSource jetrptdatasource = ((JetRptReportPanel)obj).getDataSource();
			s=jetrptdatasource.sourceName.get();
		}
		String as[];
		if(catapi.S.getDatabase(s).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(s).getConnection().getViews();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUView) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	public String[] getProcedures(String s)
	{
		clearMsg();
		String as[];
		if(catapi.S.getDatabase(s).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(s).getConnection().getProcedures();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUProcedure) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	public String[] getProcedures()
	{
		clearMsg();
		String as[];
		String str = convertUnitToCentimeter(BUILTINTYPES);
		if(catapi.S.getDatabase(str).getConnection() != null)
		{
			Vector vector = catapi.S.getDatabase(str).getConnection().getProcedures();
			as = new String[vector.size()];
			int i=as.length;
			while (--i>=0) 
			{
				as[i] = ((JetUProcedure) vector.elementAt(i)).getResourceName();
			}
		} else
		{
			as = new String[0];
		}
		return as;
	}
	
	protected boolean saveSelfReport(String s)
	{
		try{
			JetRptReportPanel jetrptreportpanel = (JetRptReportPanel)handles.get(s);
			if (jetrptreportpanel != null){
				String sReportFilePathName = getSelfReportFileName(s);
				jetrptreportpanel.beforeSave();
				LoaderNoCache.save(jetrptreportpanel, s, sReportFilePathName);
				// The name is cut at the first '.' in the whole path: "dir/rpt.cls" gives
				// "dir/rpt.paramdesc". A path with no '.' throws here, and the catch returns
				// false.
				jetrptreportpanel.saveParamDesc(sReportFilePathName.substring(0, sReportFilePathName.indexOf('.'))+".paramdesc");
				return true;
			}
		}catch(Exception ex){
			I(ex);
		}
		return false;
	}
	
	/**
	 * Builds a self-contained copy of the report named by BUILTINTYPES. It collects every data
	 * source the report and its query components use, builds two temporary universes from
	 * reportdir+sSource and merges into them. It then embeds the formula bytes, saves, and finally
	 * restores renamed files and deletes temporaries. Returns false when the merge returns a
	 * non-null result, otherwise whether saveTo gave a name.
	 */
	public boolean saveSelfReport(String reportdir, String sSource, String crRptFmlFileName) 
			throws IOException, WriteFailureException, FMLFileException, ReadFailureException, UniverseFileException{
		
		String fReportName = BUILTINTYPES;
		MergeResourceTool mrt = new MergeResourceTool();
		JetRptReportPanel localRpt = (JetRptReportPanel)getObj(BUILTINTYPES);
		JetRptDataSource uds = localRpt.getDataSource();
		JetUUniverse cls = uds.getUniverse();
		Vector vec = localRpt.getQueryCompnents();
		Vector  vts = new Vector();
		Vector  vSource = new Vector();
		for(int i=0; i<vec.size(); i++){
			JetRptQueryComponent qcomp = (JetRptQueryComponent)vec.elementAt(i);
			JetRptDataSource ds = qcomp.getDataSource();
			vts.addElement(ds);
		}
		// The report's own data source goes last, after those of its query components.
		vts.addElement(uds);
		for(int i=0; i< vts.size(); i++){
			JetRptDataSource ds = (JetRptDataSource)vts.elementAt(i);
			String sn = ds.sourceName.get();
			// Each source name is kept once, so each formula file is backed up and deleted once.
			if(!vSource.contains(sn))
				vSource.addElement(sn);
		}
		MultiUserCatalogAPI sapi = new MultiUserCatalogAPI(cls.getFilePath(),cls.name.get()+".cat");
		MultiUserDesigner ms = new MultiUserDesigner(sapi);
		ms.setCallerID("89Sfdswer470eGs190dfew324C");
		String sOriRptName = fReportName; //copy
		ms.handles.put(fReportName, localRpt);
		ms.createHandles(localRpt,fReportName);
		
		// Backups happen only when sSource is the catalog named after the report, case ignored:
		// report "sales" matches "SALES.cat".
		boolean overWrite = sSource.equalsIgnoreCase(fReportName+".cat");
		
		JetUUniverse backupc1 = null;
		JetUUniverse backupc2 = null;
		
		File n1backup = null;
		
		Vector backupc1Source = new Vector();
		Vector srcfle = new Vector();
		if(overWrite){
			//backup c1
			for(int i=0; i<vSource.size(); i++){
				File se1 = cls.getFMLFile((String)vSource.elementAt(i));
				if(se1.exists()){
					String l = se1.getName();
					backupc1Source.addElement(l);
					// Each existing formula file is renamed to reportdir/<name>.src so the
					// deletion after saving cannot remove it. backupc1Source and srcfle are filled
					// together and read by the same index when restoring.
					File n1 = new File(reportdir,l+".src");     
					se1.renameTo(n1);
					srcfle.addElement(n1);
				}
			}
		}
		// reportdir is joined by plain concatenation, so it must end with a separator.
		backupc1 = JetUUniverse.BuildDefaultUniverse(reportdir+sSource);
		backupc2 = JetUUniverse.BuildDefaultUniverse(reportdir+sSource);
		for(int i=0; i<vts.size(); i++){
			JetRptDataSource ds = (JetRptDataSource)vts.elementAt(i);
			String s= ds.sourceName.get();
			JetUQueriable queriable = cls.getQueriableByResourceName(s, ds.uQueryName.get());
			// User data sources bring no connection into the temporary universes.
			if(queriable instanceof JetUUserDataSource)continue;
			
			JetUConnection conn = cls.getDatabase(s).getConnection().createNew();
			conn.removeall();
			JetUDatabase ud = backupc1.getDatabase(s);
			// A database is always added to both universes together, so checking backupc1 alone
			// stands for both.
			if(ud == null){
				backupc1.addDatabase(s);
				backupc2.addDatabase(s);
				ud = backupc1.getDatabase(s);
			}
			// Only the first data source of a database name adds a connection; later ones with the
			// same name reuse it.
			if(ud.getConnection() == null){
				ud.add(conn);
				// backupc2 gets its own copy of the connection, so the two universes never share
				// one connection object.
				backupc2.getDatabase(s).add(conn.createNew());
			}
		}
		MultiUserCatalogAPI msapi = new MultiUserCatalogAPI(backupc1,backupc2,reportdir, crRptFmlFileName+".cat");
		MultiUserDesigner nms = new MultiUserDesigner(msapi);
		nms.setCallerID("89Sfdswer470eGs190dfew324C");
		
		if(overWrite){
			// The original catalog is moved to <sSource>.src for the merge and renamed back after
			// the save.
			n1backup = new File(reportdir,sSource);//Ori file
			if(n1backup.exists()){
				File n2 = new File(reportdir,sSource+".src");//Ori file
				n1backup.renameTo(n2);
				n1backup = n2;
			}
		}
		Object n = mrt.merge(ms, nms, fReportName, "examplevendor");
		// Returning here skips every restore and delete step below.
		if(n!=null){
			return false;
		} 
		FileInputStream f = new FileInputStream(backupc1.getFMLFile());
		String fr = ms.saveTo(fReportName, crRptFmlFileName, nms);
		JetRptDataSource ds = ((JetRptReportPanel)nms.getObj(fr)).getDataSource();
        try{
        	// available() is taken as the whole file length and read in a single call.
        	byte[] bs = new byte[f.available()];
        	f.read(bs);
        	ds.setFormulae(bs);
			ds.add(backupc1);
			nms.saveSelfReport(fr);
//			detach the temporary universe and clear the embedded formulae
			ds.remove(backupc1);
			// Points the saved report's data source back at the report's own universe.
			ds.setUniverse(cls);
			ds.setFormulae(new byte[0]);
		}catch(IOException iex){
			f.close();
		}finally{
			f.close();
		}
//		delete the temporary catalog
		new File(reportdir,crRptFmlFileName+".cat").delete();
		if(n1backup!=null && n1backup.exists()){
			n1backup.renameTo(new File(reportdir,sSource));// rename xxxx.cat.src xxxxx.cat
		}
		// The temporary universe's FML file for each source is deleted before the backed-up
		// originals are renamed back below; the other order would delete the restored files.
		for(int i=0; i< vSource.size(); i++){
			backupc1.getFMLFile((String)vSource.elementAt(i)).delete();
		}
		for(int i=0; i<backupc1Source.size(); i++){
			String s = (String)backupc1Source.elementAt(i);
			File from = (File)srcfle.elementAt(i);
			if(s!=null) from.renameTo(new File(reportdir,s));
		}
		new File(reportdir,crRptFmlFileName+".cat"+".backup").delete();// delete nms .backup
		new File(reportdir,sSource+".backup").delete();//delete c1 .backup
		new File(reportdir, fr+".paramdesc").delete();
		MultiUserCatalogAPI mcapi = new MultiUserCatalogAPI(cls.getFilePath(),cls.name.get()+".cat");
		MultiUserDesigner mrd =  new MultiUserDesigner(mcapi);
		mrd.quit();
		nms.quit();
		ms.quit();
		return fr!=null;
	}
	
	/**
	 * Save a report, report set and a self-contained report.
	 * @param handle String that represents the report, the report set or the self-contained report to 
	 * be saved by its unique identification name.
	 * @return <tt>true</tt> if the specified report, report set or self-contained report is saved successfully;
	 * otherwise, <tt>false</tt>.
	 */
	protected boolean save(String handle){
		try{
			// A handle whose object is not a JetRptObject throws here and ends in false.
			JetRptObject localObj = (JetRptObject)handles.get(handle);
			String sReportFilePathName = getReportFileName(handle);
			if(localObj instanceof JetRptReportPanel){
				JetRptReportPanel report = (JetRptReportPanel)localObj;
				int oldKey = report.key.get();
				report.setInstName(handle);
				report.beforeSave();
				// setLevel(2) runs only when beforeSave changed the key; a UserException from it
				// is ignored and saving goes on.
				if(oldKey != report.key.get()){
					try{
						report.setLevel(2);
					}catch(UserException ex){
						
					}
				}
				// Only report panels are upgraded, and the upgraded object is what gets saved.
				localObj = UpgradeUtil.upgradeRpt(report, catapi.S);
			}
			ReportLoader.save(localObj, handle, sReportFilePathName);
			return true;
		}catch(Exception ex){
			I(ex);
			ex.printStackTrace();
		}
		return false;
	}
	
	protected boolean saveReportSet(String instName){
		try{
			JetRptReportSet localRS = (JetRptReportSet)handles.get(instName);
			if(localRS!=null){
				String sReportFilePathName = getReportFileName(instName);
				localRS.key.get();
				localRS.setInstName(instName);
				localRS.beforeSave();
				ReportLoader.save(localRS, instName, sReportFilePathName);
				return true;
			}
		}catch(Exception ex){
			I(ex);
		}
		return false;
	}
	
	//---------------- Save As -----------------//
	
	/**
	 * Saves the specified report under a new name.
	 * @param reportName String that represents 
	 * the current name of the report to be saved. 
	 * @param newreportName String that represents 
	 * the new name.
	 * @return String that represents the report name if
	 * 		   it is saved successfully; or <tt>null</tt> if
	 * 		   it fails.
	 */
	public String saveAs(String reportName, String newreportName){
		try{
			JetRptObject objj = (JetRptObject)handles.get(reportName);
			if(objj!=null){
				// From here the old name is unregistered, also when a later step throws and null
				// is returned.
				handles.remove(reportName);
				destroyHandles((JetContainable)objj, reportName);
				String handle = getReportHandle(newreportName);
				// The file and instance name carry the BuildDefaultUniverse suffix, but the handle
				// map key does not: handle "rpt" is stored as "rpt" and "rpt.cls" is returned.
				String facade = handle + BuildDefaultUniverse;
				String sReportFilePathName = getReportFileName(facade);
				objj.setInstName(facade);
				if(objj instanceof JetRptReportPanel){
					objj = UpgradeUtil.upgradeRpt(objj);
				}
				handles.put(handle, objj);
				createHandles((JetContainable)objj, handle);
				LoaderNoCache.save(objj, handle, sReportFilePathName);
				return facade;
			}else{
				setError((new StringBuffer()).append("save as(\"").
						append(reportName).append("\"): Illegal handle [").
						append(reportName).append("].").toString());
			}
		}catch(Exception ex){
			I(ex);
		}
		return null;
	}

  /**
   * Strips a known extension and records it in BuildDefaultUniverse as a side effect. For example,
   * "sales.rpt" returns "sales" and sets ".rpt". A name with no dot keeps whatever extension the
   * previous call left. A dotted name with an unknown ending, such as "a.b", is returned whole
   * with ".cls".
   */
  protected String getReportHandle(String repName) {
    String rpt = repName;

    if (repName.endsWith(".cls.xml")) {
        BuildDefaultUniverse = ".cls.xml";
        // The full two-part suffix is cut here, because lastIndexOf('.') would remove only ".xml"
        // and leave "x.cls".
        rpt = repName.substring(
                        0, repName.length() - ".cls.xml".length());
    }
    else if (repName.endsWith(".cls")) {
      BuildDefaultUniverse = ".cls";

      rpt = repName.substring(0, repName.lastIndexOf('.'));
    }

    else if (repName.endsWith(".rpt")) {
        BuildDefaultUniverse = ".rpt";
        rpt = repName.substring(0, repName.lastIndexOf('.'));
      }
    else if (repName.endsWith(".clx")) {
          BuildDefaultUniverse = ".clx";
          rpt = repName.substring(0, repName.lastIndexOf('.'));
    } else if (repName.indexOf('.') > 0 && !repName.endsWith(".cls")) {
      BuildDefaultUniverse = ".cls";

    }

    return rpt;
  }

  protected String getReportFileName(String repName) {
    // Java evaluates the concatenation left to right, so getReportHandle runs and updates
    // BuildDefaultUniverse before the field is read. Reading the field first would pick up the
    // extension left over from the previous call.
    return catapi.S.getFilePath() + getReportHandle(repName) +
        BuildDefaultUniverse;
  }

  /**
   * 取扩展名为.clx的文件的绝对路径.
   */
  protected String getSelfReportFileName(String subRepName){
	  return catapi.S.getFilePath() + getReportHandle(subRepName) + ".clx" ;
  }

  /**
     * 取XML文件的绝对路径，文件后缀为.cls.xml
     * 
     *  @param repName
     *  @return
     */
  protected String getXMLReportFileName(String repName) {
      return catapi.S.getFilePath() + getReportHandle(repName) + ".cls.xml";
    }

  protected String getReportFileName(String repName, boolean bReport) {
    return catapi.S.getFilePath() + getReportHandle(repName) +
        (bReport ? ".rpt" : ".cls");
  }

  public String getFilePath() {
    return catapi.S.getFilePath();
  }

  protected JetUUniverse getCatalog() {
    return catapi.S;
  }

  public int getObjectType(String curItem) {
    int type = -1;
    JetObject fct = getObj(curItem);
    if (fct != null) {
      type = getClassType(fct);
    }
    else
      setError("getObjectType(" +
               "\"" + curItem + "\"): Illegal handle [" + curItem + "].");
    return type;
  }

  protected int getClassType(JetObject curObj) {
    String fldType = "";
    if (curObj instanceof JRObjectTemplate) {
      // These five template classes are matched by exact class name and skip the type switch. The
      // else branch below gives each of them its own code.
      if (!curObj.getClass().getName().equals(
          "jet.udos.JHyperLinkTmpl") &&
          !curObj.getClass().getName().equals("jet.udos.JBrowserTmpl") &&
          !curObj.getClass().getName().equals("jet.report.JetRptPageBreaker") &&
          !curObj.getClass().getName().equals("jet.report.JetRptPageStart") &&
          !curObj.getClass().getName().equals("jet.report.JetRptPageEnd")) {
        if (!(curObj instanceof JetRptReportBody)) {
          fldType = curObj.getQualifyName();
          fldType = convertUnitToCentimeter(fldType);

          // Maps template object types to API type codes; any type not listed gives -1. Several
          // types share a code: 2563 and 514 both give 5, 2564 and 517 both give 6, and 262177
          // gives 66 like a report body.
          switch (((JRObjectTemplate) curObj).getObjectType()) {
            case 18:
              return 50;
            case 19:
              return 49;
            case 20:
              return 48;
            case 22:
              return 46;
            case 23:
              return 47;
            case 33:
              return 42;
            case 34:
              return 36;
            case 36:
              return 31;
            case 37:
              return 54;
            case 45:
              return 76;
            case 47:
              return 75;
            case 69:
              return 32;
            case 70:
              return 33;
            case 71:
              return 34;
            case 72:
              return 35;
            case 74:
              return 59;
            case 128:
              return 16;
            case 129:
              return 57;
            case 257:
              return 10;
            case 258:
            { //数据库字段
              JetRptDBField Field = (JetRptDBField) curObj;

              // The static current universe is set before the lookup, because formula resolution
              // can depend on it.
              JetUUniverse.setUniverse(catapi.S);
              JetUFormula uformula = catapi.S.getDatabase(fldType)
                  .getFormulaByResourceName(Field.columnName.get());
              // A database field with no formula under its column name is a plain field. Otherwise
              // it is a summary (14) or a formula (13).
              if (uformula == null) { //普通字段
                return 11;
              }
              else if (uformula instanceof JetUSummary) { //统计字段
                return 14;
              }
              else { //公式字段
                return 13;
              }
            }
            case 260:
            { //系统字段
              int type = ( (JetRptSystemField) curObj).fieldType.intValue();
              if (type == 16) {
                return 61;
              }
              else {
                // The codes are consecutive, so type 1 gives 17 and type 3 gives 19. Type 16 is
                // the one exception and gives 61. getSystemFieldFormat relies on this exact
                // mapping to reverse it.
                return 17 + (type - 1);
                /* ---- 各系统字段的类型值是连续的, 只加个偏移即可 --- */
              }
            }
            case 261:
              return 15;
            case 263:
            { //交叉表字段
              if (curObj instanceof JetRptCTHdTextField) {
                return 41;
              }
              if (curObj instanceof JetRptCTHdDBField) {
                return 40;
              }
              if (curObj instanceof JetRptCTAggField) {
                return 37;
              }
              // A cross-table field that is none of the three header or aggregate kinds gets 39.
              return 39;
            }
            case 264:
              return 60;
            case 513:
              return 3;
            case 514:
              return 5;
            case 515:
              return 7;
            case 516:
              return 4;
            case 517:
              return 6;
            case 518:
              return 8;
            case 519:
              return 9;
            case 2561:
              return 79;
            case 2562:
              return 80;
            case 2563:
              return 5;
            case 2564:
              return 6;
            case 4096:
              return 58;
            case 16385:
              return 55;
            case 16386:
              return 56;
            case 262177:
              return 66;
            case 262178:
              return 67;
            case 262179:
              return 62;
            case 262180:
              return 63;
            case 262181:
              return 68;
            case 262183:
              return 69;
            default:
              return -1;
          } //end switch
        } //(curObj instanceof JetRptReportBody)
        else
          return 66; //联动报表分枝
      }
      else {
        String className = curObj.getClass().getName();
        if (className.equals("jet.udos.JHyperLinkTmpl")) {
          return 52;
        }
        else if (className.equals("jet.udos.JBrowserTmpl")) {
          return 53;
        }
        else if (className.equals("jet.report.JetRptPageBreaker")) {
          return 71;
        }
        else if (className.equals("jet.report.JetRptPageStart")) {
          return 72;
        }
        else if (className.equals("jet.report.JetRptPageEnd")) {
          return 73;
        }
      }
    }
    else { //curObj is NOt  instanceof JRObjectTemplate
      String className = curObj.getClass().getName();

      // The exact class name is compared, so subclasses of the report panel fall through to the
      // instanceof checks below.
      if (className.equals("jet.report.JetRptReportPanel")) {
        return 0;
      }

      else if (curObj instanceof JetRptReportSet) {
        return 64;
      }

      if (curObj instanceof JetRptDataSet) {
        return 65;
      }

      else if (curObj instanceof JetRptPagePanel) {
        return 1;
      }
	  /* ----- 按类名判断分组，避免把同类型的其他容器当作分组 ----- */
      else if (className.equals("jet.report.JetRptGroupPanel")) {
        return 2;
      }
      else if (curObj instanceof JetRptParamLink) {
        return 44;
      }
      else if (curObj instanceof JetRptSubLink) {
        return 43;
      }
      else
      if (curObj instanceof JetRptSubReturnValue) {
        return 45;
      }
      else if (curObj instanceof JetRptCTAggInfo) { //交叉表聚集方法：汇总/求平均
        return 38;
      }
      else if (curObj instanceof JetRptDataSource) {
        return 51;
      }
	  else if (curObj instanceof JetRptReport){
		  return 74;
      }
    }
    return -1;
  }

  /**
   * 对于系统字段，根据不同的类型获得不同的系统字段格式.
   * @param fieldType int
   * @return String
   */
  protected String getSystemFieldFormat(int fieldType){
      String format = "XXXXXXXXXX..." ;

      // Reverses the offset used in getClassType: 61 gives 16, and any other code gives fieldType
      // - 16, so 19 gives 3.
      int dbFieldType = fieldType==61 ? 16 : (fieldType-17+1) ;
      DbColDesc cd = null;
      try {
          // An unsupported type leaves cd null, and the placeholder format is returned.
          cd = JetRptSystemField.getColDescForType(dbFieldType) ;
      } catch (JRUnSupportedSpecialTypeException e) {
      }

      if (cd!=null) {
        Vector result = ReportFormat.getMoreFormat(cd);
          if (result==null||result.size()==0) {
              return format ;
          }
          format = (String) result.firstElement() ;
    }
      return format ;
  }

  /**
   * 取某一对象相应字段的格式
   * @param curObj - 对象
   * @param fieldName - 字段(可能是数据表字段，也可能是参数或系统字段).
   * @return 返回一个格式串，可传给 SetFmt
   */
  protected String getFormat(JetObject curObj, String fieldName) {
    return I(curObj, fieldName, catapi.S);
  }

  String I(JetObject curObj, String fieldName, JetUUniverse universe) {
    String format = "XXXXXXXXXX...";
    String tableName = curObj.getQualifyName();
    tableName = convertUnitToCentimeter(tableName);
    // The field is first looked up in the given universe by table and field name. If that fails,
    // the current static universe is searched with the query name as well.
    JetUResourceEntity resourceEntity = universe.getResourceByName(tableName, fieldName);
    DbColDesc cd;
    if (resourceEntity != null)
      cd = resourceEntity.getColDesc(); /* -------- 对数据源的字段，取格式 -------*/
    else {
      String queryName = getQueryName(curObj.getQualifyName());
      resourceEntity = JetUUniverse.GetCurrentUniverse().getResourceByName(tableName,
		      queryName,
		      fieldName);
      cd = resourceEntity == null ? null : resourceEntity.getColDesc();
    }

    if (cd != null) {
      Vector vFormats = ReportFormat.getMoreFormat(cd);
      if (vFormats != null && vFormats.size() > 0) {
        format = (String) vFormats.firstElement();
      }
    }
    // The placeholder format is returned when no column description or no format is found.
    return format;
  }

  /**
   * 取对象字段所支持的格式，返回一个串数组。
   * @param curItem - 对像句柄
   * @return - 返回格式串数组
   */
  public String[] getFormats(String curItem) {
    JetObject curObj = getObj(curItem);
    return I(curObj, catapi.S);
  }

  /**
   * 取某一对象相应字段所支持的格式
   * @param curObj - 对象
   * @return 返回格式串数组
   */
  String[] I(JetObject curObj, JetUUniverse universe) {
    String[] fmtlist = new String[0];

    String fieldName = null;
    // The result is never null: a null object, or one that is neither a database nor a parameter
    // field, gives an empty array.
    if (curObj == null) {
      return fmtlist;
    }
    if (curObj instanceof JetRptDBField) {
      fieldName = ( (JetRptDBField) curObj).columnName.get();
    }
    else if (curObj instanceof JetRptParameterField) {
      fieldName = ( (JetRptParameterField) curObj).param.get();
    }
    else {
      return fmtlist;
    }

    String tableName = curObj.getQualifyName();
    tableName = convertUnitToCentimeter(tableName);
    JetUResourceEntity resourceEntity = universe.getResourceByName(tableName, fieldName);
    DbColDesc cd;
    if (resourceEntity != null)
      cd = resourceEntity.getColDesc(); /* -------- 对数据源的字段，取格式 -------*/
    else {
      String queryName = getQueryName(curObj.getQualifyName());
      resourceEntity = JetUUniverse.GetCurrentUniverse().getResourceByName(tableName,
          queryName,
          fieldName);
      cd = resourceEntity == null ? null : resourceEntity.getColDesc();
    }

    if (cd != null) {
      Vector vFormats = ReportFormat.getMoreFormat(cd);
      if (vFormats != null) {
        if (vFormats.size() > 0) {
          fmtlist = new String[vFormats.size()];
          for (int i = 0; i < vFormats.size(); i++) {
            fmtlist[i] = (String) vFormats.elementAt(i);
          }
        }
      }
    }

    return fmtlist;
  }

  boolean addResourceAttr(JetObject obj) { //判断对象是否位于独立查询下
    boolean add = false;
    JetObject p = obj;
    // The walk includes obj itself, so a query float passed in directly gives true. A null obj
    // gives false.
    while (p != null) {
      if (p instanceof JetRptQueryFloat) {
        add = true;
        break;
      }
      p = (JetObject) p.getParent();
    } //end while
    return add;
  }

  public String getSrcPath() {
    clearMsg();
    JetUUniverse u = getCatalog();
    if (u != null)
      return u.getFilePath();

    // Returns null when there is no catalog.
    return null;
  }

  JetRptReportPanel adjustSize() {
    JetRptReportPanel rep = new JetRptReportPanel();
    JetRptDataSource ds = new JetRptDataSource();
    rep.add(ds);

    JetRptReportHeaderPanel rhp = new JetRptReportHeaderPanel();
    rhp.setEditable();
    rhp.label.set(rhp.getPrefix());
    JetRptPagePanel pg = new JetRptPagePanel();
    pg.setEditable();

    JetRptPageHeaderPanel php = new JetRptPageHeaderPanel();
    php.setEditable();
    php.label.set(php.getPrefix());
    JetRptDetailPanel dp = new JetRptDetailPanel();
    dp.setEditable();
    dp.dataSource.setObject(ds);
    dp.label.set(dp.getPrefix());
    JetRptPageFooterPanel pf = new JetRptPageFooterPanel();
    pf.setEditable();
    pf.label.set(pf.getPrefix());
    JetRptReportFooterPanel rf = new JetRptReportFooterPanel();
    rf.setEditable();
    rf.label.set(rf.getPrefix());

    pg.add(php);
    pg.add(dp);
    pg.add(pf);

    rep.add(rhp);
    rep.add(pg);
    rep.add(rf);

    // pw is static, so every Designer instance sees the width from the most recently built report.
    // It is read after the sections are added to the page panel.
    pw = pg.getPageWidth();
    int phh = php.height.get();
    int pfh = pf.height.get();
    int rhh = rhp.height.get();
    int dpday = dp.height.get();
    rhp.reshape(0, 0, pw, rhh);
    php.reshape(0, 0, pw, phh);
    // Sections are stacked by height. With rhh 20, phh 30, dpday 100 and pfh 25, the detail is
    // placed at y 30, the page footer at 130 and the report footer at 175.
    dp.reshape(0, phh, pw, dpday);
    pf.reshape(0, phh + dpday, pw, pfh);
    rf.reshape(0, rhh + phh + dpday + pfh, pw, rf.height.get());

    // The naming system is created only after the whole tree is assembled, and afterNewTree and
    // beforeSave run after it in that order.
    rep.createNamingSystem();
    JetObject.afterNewTree(rep);
    rep.beforeSave();

    return rep;

  }
  public static DefaultMutableTreeNode initHierDataSourceFieldItems(
	        DefaultMutableTreeNode rootInList, JetUHierDataSource dsource,
	        boolean noform) {
	    DefaultMutableTreeNode bb = null;
	    // Where formulas are added only when noform is true. Null vectors count as empty. Children
	    // are added in this order: formulas, columns, then tables.
	    if (noform) {
	      Vector j = dsource.getWhereFormulas();
	      int mWhereformula = j == null ? 0 : j.size();
	      for (int r = 0; r < mWhereformula; r++) {
	        bb = new DefaultMutableTreeNode(j.get(r));
	        rootInList.add(bb);
	      }
	    }

	    Vector obj = dsource.getColumns();
	    int optc = obj == null ? 0 : obj.size();
	    for (int steps = 0; steps < optc; steps++)
	      rootInList.add(new DefaultMutableTreeNode(obj.get(steps)));

	    Vector c2i = dsource.getTables();
	    int kc2i = c2i == null ? 0 : c2i.size();
	    for (int k = 0; k < kc2i; k++) {
	      JetUHDSTable nim = (JetUHDSTable) c2i.get(k);
	      bb=new DefaultMutableTreeNode(nim);
	      rootInList.add(bb);
	      // The tables recurse, and the same root that was passed in is returned.
	      initHDSFieldItems(bb, nim);
	    }
	    return rootInList;
	}
  /**
	 * 遍历一张表的字段及其子表
	 * @param rootInList
	 *            要初始化的树根
	 * @param dsource
	 *            表结构
	 */
  public static DefaultMutableTreeNode initHDSFieldItems(
		  DefaultMutableTreeNode rootInList, JetUHDSTable dsource) {

    Vector obf = dsource.getFields();
    int optf = obf == null ? 0 : obf.size();
    DefaultMutableTreeNode bb = null;
	// Fields come before child tables. The recursion stops only at tables that have no child
	// tables.
	for (int nfnum = 0; nfnum < optf; nfnum++) {
		bb = new DefaultMutableTreeNode(obf.get(nfnum));
        rootInList.add(bb);
      }
    Vector c2i = dsource.getTables();
    int kc2i = c2i == null ? 0 : c2i.size();
          for (int k = 0; k < kc2i; k++) {
            JetUHDSTable nim = (JetUHDSTable) c2i.get(k);
			bb = new DefaultMutableTreeNode(c2i.get(k));
			rootInList.add(bb);
			initHDSFieldItems(bb,nim);
    	}
    return rootInList;
  }
  public static SimpleTreeNode covertJTreeNodeToSimpleNode(
		  DefaultMutableTreeNode jtreeNode) {
	  Object usrObj = jtreeNode.getUserObject();
	  int optf = 0;
	  // Only nodes whose user object is a JetUDBTreeNode are converted. Any other node gives null.
	  if (usrObj != null && usrObj instanceof JetUDBTreeNode) {
		  String name = ((JetUDBTreeNode) usrObj).getResourceName();
		  SimpleTreeNode simpleNode = new SimpleTreeNode(null, name, usrObj);
		  int nfnum = 0;
		  optf = jtreeNode.getChildCount();
		  SimpleTreeNode simpleChildNode = null;
		  for (nfnum = 0; nfnum < optf; nfnum++) {
			  simpleChildNode = covertJTreeNodeToSimpleNode((DefaultMutableTreeNode) jtreeNode
					  .getChildAt(nfnum));
			  simpleNode.insert(simpleChildNode, -1);
		  }
		  return simpleNode;
	  }
	  return null;
  }
	JetRptReportPanel afterInit(String owner,String nn){
		JetRptReportPanel rep = new JetRptReportPanel();
		JetRptDataSource ds = new JetRptDataSource();
		JetUHierDataSource hdsource = (JetUHierDataSource)catapi.S.getQueriableByResourceName(owner, nn);
		java.util.Vector roots =null;
		DefaultMutableTreeNode defaultRoot = new DefaultMutableTreeNode(hdsource);
		// The root wraps the data source itself, and noform is false, so no where formulas are
		// added.
		defaultRoot = initHierDataSourceFieldItems(defaultRoot, hdsource,false);
		roots = new Vector(1);
		SimpleTreeNode simpleNode=covertJTreeNodeToSimpleNode(defaultRoot);
		roots.add(simpleNode);
		JetRptHDSDataSource hds=new JetRptHDSDataSource(ds);
		hds.setRoots(roots);
		hds.fillTabsAndFlds();
		ds.setHDSDS(hds);
		rep.add(ds);
		JetRptReportHeaderPanel rhp = new JetRptReportHeaderPanel();
		rhp.setEditable();
		rhp.label.set(rhp.getPrefix());
		JetRptPagePanel pg = new JetRptPagePanel();
		pg.setEditable();
		JetRptPageHeaderPanel php = new JetRptPageHeaderPanel();
		php.setEditable();
		php.label.set(php.getPrefix());
		// Detail panels for the groups are inserted after the page header and before the page
		// footer. Unlike adjustSize, nothing is reshaped here.
		Vector groups=hds.getGroups();
		pg.add(php);
		afterNewTree(groups,pg);
		JetRptPageFooterPanel pf = new JetRptPageFooterPanel();
		pf.setEditable();
		pf.label.set(pf.getPrefix());
		JetRptReportFooterPanel rf = new JetRptReportFooterPanel();
		rf.setEditable();
		rf.label.set(rf.getPrefix());
		pg.add(pf);
		rep.add(rhp);
		rep.add(pg);
		rep.add(rf);
		pw = pg.getPageWidth();
		rep.createNamingSystem();
		JetObject.afterNewTree(rep);
		rep.beforeSave();
		return rep;
	}
	private boolean append(Vector groups){
		int j,cont;
		Vector vec;
		boolean bol=false;
		// Returns true when there is more than one group, or when the single group holds more than
		// one nested Vector. An empty list gives false.
		if(groups.size()>1){
			bol=true;
		}else if(groups.size()>0){
			vec=(Vector)groups.elementAt(0);
			cont=0;
			for(j=0;j<vec.size();j++){
				if(vec.elementAt(j) instanceof Vector){
					cont++;
					if(cont>1){
						bol=true;
						break;
					}
				}
			}	//end for 个数判断
		}	//end else if
		return bol;
	}
	private void afterNewTree(Vector groups,JetRptPagePanel pg ){
		int i;
		boolean is;
		Vector vec;
		JetRptDetailPanel pan;
		JetRptParallelDetailPanel pan1;
		// A null list adds nothing. A non-null list must have at least one entry, and its first
		// entry must be a Vector, or this check throws.
		if(groups!=null&&((Vector)groups.elementAt(0)).size()>0){
			for(i=0;i<groups.size();i++){
				pan=null;
				pan1=null;
				JetRptBreakContainer bc=pg;
				if(groups.elementAt(i) instanceof Vector){
					vec=(Vector)groups.elementAt(i);
					is=append(groups);
					areEqualIgnoreCase(vec,bc,is,false);
				}else{
					// With several groups each branch gets a parallel detail panel, labelled with
					// the part after the last dot. For example, "a.b.orders" adds "(orders)" to
					// the label.
					if(groups.size()>1){
						pan1=new JetRptParallelDetailPanel();
						pan1.setEditable();
						pan1.branchName.set((String)groups.elementAt(i));
						pan1.label.set(pan1.label.get()+
	                    "("+pan1.branchName.get().substring(pan1.branchName.get().lastIndexOf('.')+1)+")");
						bc.add(pan1);
					}else{
						pan = new JetRptDetailPanel();
						pan.setEditable();
						bc.add(pan);
					}//end else 并行带状
				}	//end else 串行树分组
			}	//end for	in groups
		}	//end if
	}

    /**
     * Builds group and detail panels under container from a nested vector. A nested Vector
     * recurses under the current parent, a String adds a detail panel for that branch name, and
     * any other element is read as a GroupOption. Each GroupOption's panel nests inside the
     * previous one, so options listed in sequence form a chain rather than siblings.
     */
    private void areEqualIgnoreCase(Vector vector, JetRptBreakContainer container, boolean isParallel, boolean useParallelDetail) {
        JetRptBreakContainer parent = container;
        JetRptGroupPanel groupPanel = null;

        GroupOption option = null;

        // container that receives the next detail panel
        JetRptBreakContainer detailParent = null;

        // More than two entries, or a parallel caller, switches detail panels to the parallel
        // kind. The flag is a local copy, so the caller's value is unchanged.
        if(isParallel || vector.size()>2)
            useParallelDetail = true;

        for(int i=0; i<vector.size(); i++) {
            if(vector.elementAt(i) instanceof Vector) {
                // The recursive call gets the current parent but cannot move it, so entries after
                // the nested vector still attach where this level left off.
                areEqualIgnoreCase((Vector)vector.elementAt(i), parent, isParallel||vector.size()>2, useParallelDetail);
            } else if(vector.elementAt(i) instanceof String) {
                //for sub-detail parallel detail
                if((parent instanceof JetRptPagePanel) || (parent instanceof JetRptGroupPanel && !(parent instanceof JetRptParallelGroupPanel))){
                    detailParent = parent;
                } else if(parent instanceof JetRptParallelGroupPanel) {
                    // A name matches a parallel group when it equals the group's branch or starts
                    // with the branch plus "."; the dot keeps branch "a" from claiming "ab".
                    if (((String)vector.elementAt(i)).equals(((JetRptParallelGroupPanel)parent).branchName.get()) || ((String)vector.elementAt(i)).startsWith(((JetRptParallelGroupPanel)parent).branchName.get()+".")){
                        detailParent = parent;
                    } else {
                        // Climbs ancestors until the page panel or a parallel group whose branch
                        // covers the name. The loop treats every ancestor below the page panel as
                        // a JetRptParallelGroupPanel. Because parent itself moves, later
                        // GroupOptions in this vector attach at that ancestor.
                        parent = (JetRptBreakContainer)parent.getParent();
                        while(parent != null){
                            if ((parent instanceof JetRptPagePanel) || ((String)vector.elementAt(i)).equals(((JetRptParallelGroupPanel)parent).branchName.get()) || ((String)vector.elementAt(i)).startsWith(((JetRptParallelGroupPanel)parent).branchName.get()+"."))
                                break;
                            parent = (JetRptBreakContainer)parent.getParent();
                        }
                        if (parent != null)
                            detailParent = parent;
                    }
                }

                //add detail panel
                if(useParallelDetail) {
                    JetRptParallelDetailPanel pdetail = new JetRptParallelDetailPanel();
                    pdetail.setEditable();
                    pdetail.branchName.set((String)vector.elementAt(i));
                    // The label uses only the last path segment: branch "orders.items" gives
                    // prefix + "(items)". A name without a dot gives lastIndexOf -1 + 1 = 0, so
                    // the whole name is used.
                    pdetail.label.set(pdetail.getPrefix() + "(" + pdetail.branchName.get().substring(pdetail.branchName.get().lastIndexOf('.') + 1) + ")");
                    detailParent.add(pdetail);

                } else {
                    JetRptDetailPanel detail = new JetRptDetailPanel();
                    detail.setEditable();
                    detailParent.add(detail);

                }
            } else {
                option = (GroupOption)vector.elementAt(i);

                if (isParallel){
                    groupPanel = new JetRptParallelGroupPanel();
                    ((JetRptParallelGroupPanel)groupPanel).branchName.set(option.branchName);
                    // Once a parallel group is added, every later string at this level gets a
                    // parallel detail panel.
                    useParallelDetail = true;
                } else {
                    groupPanel = new JetRptGroupPanel();
                }

                JetRptGroupHeaderPanel header = new JetRptGroupHeaderPanel();
                header.setEditable();
                header.label.set(header.getPrefix() + "(" + option.sortBy + ")");
                groupPanel.add(header);

                setGroupOption(groupPanel, option);
                parent.add(groupPanel);
                parent = groupPanel;
            }
        }

        // Only parallel groups get a footer here, and its label uses the sortBy of the last
        // GroupOption seen at this level.
        if (parent instanceof JetRptParallelGroupPanel) {
            JetRptGroupFooterPanel footer = new JetRptGroupFooterPanel();
            footer.setEditable();
            footer.label.set(footer.getPrefix() + "(" + option.sortBy + ")");
            groupPanel.add(footer);
        }
    }

    /* Checks whether objdst may be placed into the section objSource of a report
     * that uses a hierarchical data source.
     *
     * 返回: "" if allowed, otherwise a word telling the user that
     * the column or the condition is wrong for the parallel branch
     */

    String arraycopy(JetObject objdst, JetRptSection objSource){
        JetObject obj = JetObject.getRoot(objSource);
        JetRptDataSource dsSource = null;
        JetUUniverse universe = null;
        JetRptHDSDataSource hdsRDS = null;
        Vector parallelBranch = null;
        String found = "";

        if (obj instanceof JetRptReportPanel) {
            dsSource = ((JetRptReportPanel)obj).getDataSource();
            hdsRDS = dsSource.getHDSDS();
            universe = dsSource.getUniverse();
        }
        // Reports without a hierarchical data source, or whose root is not a report panel, accept
        // every placement.
        if (hdsRDS == null){
            return found;
        }

        // 判断 column or condition 的合法性
        String strColumnName = null;
        // strColumnName becomes the hierarchical field path of the dropped object. For a formula
        // it is the deepest path among its referenced fields.
        if (objdst instanceof JetRptDBField) {
            if (((JetRptDBField)objdst).beFormula()) {
                strColumnName = available(dsSource, (JetUFormula)universe.getResourceByName(dsSource.sourceName.get(), dsSource.uQueryName.get(), ((JetRptDBField)objdst).getFldName()));
            } else {
                strColumnName = (String)hdsRDS.getFields().get(((JetRptDBField)objdst).columnName.getDispName());
            }
        } else if (objdst instanceof JetUHDSField) {
            strColumnName = (String)hdsRDS.getFields().get(((JetUHDSField)objdst).getResourceName());
        } else if (objdst instanceof JetUFormula) {
            strColumnName = available(dsSource, (JetUFormula)objdst);
        }

        // Sections outside a parallel branch keep an empty path. Every name starts with "", so
        // beFormula then accepts any column.
        String strParallelPath = "";
        if (objSource instanceof JetRptParallelDetailPanel) {
            strParallelPath = ((JetRptParallelDetailPanel)objSource).branchName.get();
        } else if ((objSource instanceof JetRptGroupHeaderPanel ||objSource instanceof JetRptGroupFooterPanel) && (objSource.getParent() instanceof JetRptParallelGroupPanel)) {
            strParallelPath = ((JetRptParallelGroupPanel)objSource.getParent()).branchName.get();

        } else if (objSource instanceof JetRptGroupHeaderPanel || objSource instanceof JetRptGroupFooterPanel || objSource instanceof JetRptReportFooterPanel || objSource instanceof JetRptReportHeaderPanel) {
            // For plain group and report headers or footers, only the first database field child
            // is compared. The loop stops there whatever its resource type.
            for (int i = 0; i < objSource.getChildren().size(); i++) {
                Object o = (Object)objSource.getChildren().get(i);
                if (o instanceof JetRptDBField) {
                    JetUResourceEntity resource = dsSource.getResourceByName(((JetRptDBField)o).getFldName());
                    if (resource instanceof JetUFormula) {
                        found = avoidOrphanHeader(strColumnName, available(dsSource, (JetUFormula)resource));
                        if (!found.equals(""))
                            return found;
                    } else if (resource instanceof JetUHDSField) {
                        found = avoidOrphanHeader(strColumnName, (String)hdsRDS.getFields().get(((JetUHDSField)resource).getResourceName()));
                        if (!found.equals(""))
                            return found;
                    }
                    break;
                }
            }
        }

        if (objdst instanceof JetRptCTCrossTab){
            for (int i =0; i < parallelBranch.size(); i++) {
                if (((String)parallelBranch.elementAt(i)).startsWith(strParallelPath) || strParallelPath.startsWith((String)parallelBranch.elementAt(i))) {
                    return "";
                }
            }
            return "can not insert";
        }

        // Returns "" or "condition error", depending on whether the column path and the section's
        // branch path are prefixes of one another.
        return beFormula(strColumnName, strParallelPath);
    }

    /**
     * Returns the deepest hierarchical path among the formula's referenced fields, but only along
     * the first path found. For refs mapping to "a", "a.b", "c" the result is "a.b". A later path
     * replaces the current one only when it is longer and extends it, so "c" is ignored. With no
     * referenced fields the result is "".
     */
    String available(JetRptDataSource source, JetUFormula formula) {
        String str = "";
        JetUUniverse universe = source.getUniverse();
        JetRptHDSDataSource rds = source.getHDSDS();
        Vector refFields = formula.getRefDbFld();
        Hashtable h = rds.getFields();

        for (int i = 0; i < refFields.size(); i++) {
            String columnName = universe.getResourceByName(
                                    source.sourceName.get(),
                                    source.uQueryName.get(),
                                    (String)refFields.elementAt(i)).getResourceName();
            if (str.length() > 0) {
                String columName = (String)h.get(columnName);
                if (columName.length() > str.length()){
                    if (columName.startsWith(str))
                        str = columName;
                }
            } else {
                str = (String)h.get(columnName);
            }
        }
        return str;
    }

    /* 对于 GroupHeader/Footer
     * column and groupby 可以相同
     * column is parent and groupby is child: legal
     * column is child and groupby is parent: legal
     */

    String avoidOrphanHeader(String strFieldName, String strGroupByName){
        if(strFieldName.trim().length() != 0 && (!strFieldName.startsWith(strGroupByName) && !strGroupByName.startsWith(strFieldName))){
            return "can not insert";
        }
        return "";
    }

    /**
     * Same prefix rule as avoidOrphanHeader, applied to the section's parallel path instead of a
     * group-by column.
     */
    String beFormula(String strFieldName, String strParallelPath){
        if(strFieldName.trim().length() != 0 && (!strFieldName.startsWith(strParallelPath) && !strParallelPath.startsWith(strFieldName))){
            return "condition error";
        }
        return "";
    }

    /* true:  有 HDS
     * false: 没有 HDS
     */
    boolean beforeSave(JetObject object) {

        // Report panel roots are checked through their data source; any other object is checked
        // through its data set.
        if (JetObject.getRoot(object) instanceof JetRptReportPanel) {
            if (((JetRptReportPanel)JetObject.getRoot(object)).getDataSource().getHDSDS() != null)
                return true;
            else
                return false;

        } else {
            DataSet reportSet = ReportTools.getDataSet((JetRptObject)object);
            return reportSet.isHDS();
        }
    }

    /**
     * Returns null and records an error when the handle does not resolve.
     */
    public ObjectInfo getObjectInfo(String handle) {
        JetObject obj = getObj(handle);
        Hashtable props = new Hashtable();

        if(obj != null) {
            props = obj.getProperties();
            ObjectInfo oinfo = new ObjectInfo();
            oinfo.load(props);
            return oinfo;

        } else {
            setError("getObjectInfo(" + handle + ") void handle.");
        }

        return null;
    }

    /**
     * Never returns null. An unknown handle or any exception while collecting names yields an
     * empty array.
     */
    public String[] getChangedByFields(String handle, String property) {
        clearMsg();
        String[] result;
        JetObject obj = getObj(handle);

        if(obj != null) {
            Vector v = new Vector();

            try {
                v = I(obj, property);
            } catch (Exception e) {}

            result = new String[v.size()];
            v.copyInto(result);

        } else {
            result = new String[0];
            setError("getChangedByFields(\"" + handle + "\", \"" + property + "\"): void handle");
        }
        return result;
    }

    /**
     * Returns -1 for an unknown or non-section handle. Otherwise it returns the lowest bottom edge
     * (y + height, in pixels) among the children, converted to the current unit. An empty section
     * gives 0.
     */
    public float getMinSectionHeight(String handle) {
        float height = -1;
        JetObject obj = getObj(handle);
        int maxHeight = 0;

        if (obj != null) {
            if (obj instanceof JetRptSection) {
                Vector children = ((JetRptSection)obj).getChildren();
                JRObjectTemplate child;
                int len = children.size();

                while (--len >= 0) {
                    child = (JRObjectTemplate)children.elementAt(len);
                    int h = child.y.get() + child.height.get();
                    maxHeight = (h > maxHeight) ? h : maxHeight;
                }

                // unit 1: centimeter, 2: pixel, otherwise inch
                switch (getUnit()) {
                    case CENTIMETER:
                        height = (float)Unit.convertPixelToCentimeter(maxHeight);
                        break;
                    case PIXEL:
                        height = maxHeight;
                        break;
                    default:
                        height = (float)Unit.convertPixelToInch(maxHeight);
                        break;
                }

            } else {
                setError("getMinSectionHeight(\"" + handle + "\"): Illegal handle. [" + handle + "] is not a section. ");
            }
        } else {
            setError("getMinSectionHeight(\"" + handle + "\"): Illegal handle [" + handle + "]. ");
        }

        return height;
    }

    /**
     * Any other object gets an empty vector, so callers can iterate the result without a null
     * check.
     */
    private Vector bgColor(JetObject obj){
        if(C(obj.getQualifyName()) instanceof JetRptReport) {
            DataSet ds = ReportTools.getDataSet((JetRptObject)obj);
            return JetUUniverse.GetCurrentUniverse().getDatabase(ds.getDataSourceName()).getAllSumsValidToQuery(ds.getQueryName());
        } else if(B(obj.getQualifyName()) instanceof JetRptReportPanel) {
            return B(obj.getQualifyName()).getDataSource().getSummariesInCurQuery();
        } else {
            return new Vector();
        }
    }

    private Vector blColumnName(JetObject obj) throws CannotFindQuery, UserException, InvalidEntityException{
        if(C(obj.getQualifyName()) instanceof JetRptReport) {
            DataSet ds = ReportTools.getDataSet((JetRptObject)obj);
            return JetUUniverse.GetCurrentUniverse().getQueriableByResourceName(ds.getDataSourceName(), ds.getQueryName()).getFields();
        } else if(B(obj.getQualifyName()) instanceof JetRptReportPanel) {
            return B(obj.getQualifyName()).getDataSource().getAllColumnsInCurQry();
        } else {
            return new Vector();
        }
    }

    private Vector booleanValue(JetObject obj) {
        if(C(obj.getQualifyName()) instanceof JetRptReport) {
            DataSet ds = ReportTools.getDataSet((JetRptObject)obj);
            return JetUUniverse.GetCurrentUniverse().getDatabase(ds.getDataSourceName()).getAllFomulasValidToQuery(ds.getQueryName());
        } else if(B(obj.getQualifyName()) instanceof JetRptReportPanel) {
            return B(obj.getQualifyName()).getDataSource().getAllFomulasInCurQuery();
        } else {
            return new Vector();
        }
    }


    /**
     * Collects resource names whose SQL type is among those the property accepts. Formulas come
     * first, then summaries of the enclosing group, then DB columns. Entries lacking a column
     * description are skipped, and the inner break adds each name at most once per source. An
     * unknown property name records an error and returns an empty vector.
     */
    Vector I(JetObject obj, String property)
       throws CannotFindQuery,
           InvalidEntityException,
           UserException {

        int[] matchingSqlTypeArray;
        Vector ret = new Vector();
        Vector v = new Vector();
        JetUFormula eu = null;
        int nEu = 0;
        v = booleanValue(obj);
        nEu = (v == null) ? 0 : v.size();

        JetProperty jetProperty = obj.nameToProperty(property);
        if(jetProperty != null) {
        }
        else {
            setError("getChangedByFields(\"" + obj.getQualifyName() + "\", \"" + property + "\"): void propertyName");
            return ret;
        }

        matchingSqlTypeArray = jetProperty.getMatchingSqlType();

        for (int i = 0; i < nEu; ++i) {
            eu = (JetUFormula)v.elementAt(i);
            DbColDesc colDesc = eu.getColDesc();
            if (colDesc == null) continue;
            int sqlType = colDesc.getSqlType();

            for (int j = 0; j < matchingSqlTypeArray.length; j++) {
                if (matchingSqlTypeArray[j] == sqlType) {
                    ret.addElement(eu.getResourceName());
                    break;
                }
            }
        } // end for loop


        JetUSummary summary = null;
        Vector summaries = null;
        summaries = boundaryValue(obj);
        nEu = summaries == null ? 0 : summaries.size();
        for (int i = 0; i < nEu; ++i) {
            summary = (JetUSummary)summaries.elementAt(i);
            DbColDesc colDesc = summary.getColDesc();
            if (colDesc == null) continue;
            int sqlType = colDesc.getSqlType();

            for (int j = 0; j < matchingSqlTypeArray.length; j++) {
                if (matchingSqlTypeArray[j] == sqlType) {
                    ret.addElement(summary.getResourceName());
                    break;
                }
            }
        }

        Vector columnName = null;
        columnName = blColumnName(obj);
        Object objCname = null;

        for (int i = 0; i < columnName.size(); ++i) {
            objCname = columnName.elementAt(i);
            if (objCname instanceof JetUDBField) {
                int sqlType = ((JetUDBField) objCname).getSqlType();
                for (int j = 0; j < matchingSqlTypeArray.length; j++) {
                    if (matchingSqlTypeArray[j] == sqlType) {
                        ret.addElement(((JetUResourceEntity) objCname).getResourceName());
                        break;
                    }
                }//for
            }//if
        }
        return ret;
    }

    /**
     * Keeps only the summaries whose group-by field matches the nearest enclosing group's groupBy,
     * ignoring case. It edits the vector from bgColor in place. Walking backwards keeps removals
     * from shifting unvisited elements.
     */
    Vector boundaryValue(JetObject obj){
            String parentName = branchName(obj);

            Vector summary = bgColor(obj);
            JetUSummary tmpObj = null;

            for (int i = summary.size() - 1; i >= 0; i--) {
                tmpObj = (JetUSummary)summary.elementAt(i);
                if(!GuiUtil.areEqualIgnoreCase(parentName, tmpObj.getGroupByFld())){
                    summary.removeElement(tmpObj);
                }//if
            }//for
            return summary;
    }

    /**
     * Finds the nearest JetRptGroupPanel, starting with obj itself, and returns its groupBy;
     * returns null when no ancestor is a group panel.
     */
    String branchName(JetObject obj){
       JetObject temp = obj;
       String column = null;

       while(temp != null){
          if (temp instanceof JetRptGroupPanel) {
             }
           else{
               temp = (JetObject) temp.getParent();
               continue;
           }
           break;
       }

       if(temp != null){
           column = ((JetRptGroupPanel)temp).groupBy.get();
       }
           return column;
   }

    /**
     * Returns null in both failure cases. A missing parent only records a message, while an
     * unknown handle records an error.
     */
    public String getParent(String handle) {
        clearMsg();
        String parentHandle = null;
        JetObject obj = getObj(handle);

        if (obj != null) {
            JetObject parentObject = (JetObject)obj.getParent();
            if (parentObject != null) {
                parentHandle = parentObject.getQualifyName();
            } else {
                I("getparent(" + handle + "): this object did not have parent.");
            }
        } else {
            setError("getparent(" + handle + "): void handle.");
        }
        return parentHandle;
    }

    /**
     * Both chart platform classes are read the same way. Only North, West and South labels are
     * reported, and a later label with the same location overwrites an earlier one. Any other
     * handle yields null with an error.
     */
    public ChartLabelInfo getChartLabel(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);

        if (obj != null && obj instanceof jet.report.chart.JetRptChartPlatform) {
            Vector v = ((jet.report.chart.JetRptChartPlatform)obj).getChildren();
            String northHandle = null, southHandle = null, westHandle = null;
            String northValue = null, southValue = null, westValue = null;

            for (int i = 0; i < v.size(); i++) {
                Object o = v.elementAt(i);

                if (o instanceof jet.report.chart.JetRptChartLabel) {
                    jet.report.chart.JetRptChartLabel label = (jet.report.chart.JetRptChartLabel)o;

                    if (label.location.get().equals("North")) {
                        northHandle = label.getInstName();
                        northValue = label.text.get();
                    } else if (label.location.get().equals("West")) {
                        westHandle = label.getInstName();
                        westValue = label.text.get();
                    } else if (label.location.get().equals("South")) {
                        southHandle = label.getInstName();
                        southValue = label.text.get();
                    }
                }
            }

            return new ChartLabelInfo(northHandle, northValue,
                        westHandle, westValue, southHandle, southValue);

        } else if (obj != null && obj instanceof JetRptChartPlatform) {
            Vector v = ((JetRptChartPlatform)obj).getChildren();
            String northHandle = null, southHandle = null, westHandle = null;
            String northValue = null, southValue = null, westValue = null;

            for (int i = 0; i < v.size(); i++) {
                Object o = v.elementAt(i);

                if (o instanceof JetRptChartLabel) {
                    JetRptChartLabel label = (JetRptChartLabel)o;

                    if (label.location.get().equals("North")) {
                        northHandle = label.getInstName();
                        northValue = label.text.get();
                    } else if (label.location.get().equals("West")) {
                        westHandle = label.getInstName();
                        westValue = label.text.get();
                    } else if (label.location.get().equals("South")) {
                        southHandle = label.getInstName();
                        southValue = label.text.get();
                    }
                }
            }

            return new ChartLabelInfo(northHandle, northValue,
                        westHandle, westValue, southHandle, southValue);

        } else {
            setError("getChartLabel(" + handle + "): void handle.");
        }
        return null;
    }

    /**
     * True only when the named query resolves to a hierarchical data source; an unknown query
     * gives false.
     */
    private boolean build(String sourceName, String queryName) {
        JetUQueriable queriable = catapi.S.getQueriableByResourceName(sourceName, queryName);
        if (queriable == null)
            return false;

        if (queriable instanceof JetUHierDataSource)
            return true;

        return false;
    }

    /**
     * Returns null unless the handle is a report panel that has a data source.
     */
    JetRptDataSource Z(String handle) {
        JetObject obj = getObj(handle);
        JetRptDataSource rptDs;

        if (obj != null && obj instanceof JetRptReportPanel) {
            rptDs = ((JetRptReportPanel)obj).getDataSource();
            if (rptDs != null)
                return rptDs;
        }

        return null;
    }

    /**
     * Returns the 1-based position of the chart's group among the report's group panels, matching
     * groupBy ignoring case. 0 covers report-level sections, no match and a bad handle alike.
     */
    public int getChartPosition(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);

        if (obj != null && obj instanceof jet.report.JetRptChartPlatform) {
            JetRptSection section = (JetRptSection)obj.getParent();
            int type = getObjectType(section.getQualifyName());

            // sections of type 3 and 4 are not inside a group panel
            if (type == 3
                || type == 4) {
                return 0;

            } else {
                JetRptReportPanel panel = B(obj.getQualifyName());
                Vector v = panel.getGroupPanels();
                JetRptGroupPanel group = (JetRptGroupPanel)section.getParent();
                String groupBy = group.groupBy.get();

                for (int i = 0; i < v.size(); i++) {
                    if (groupBy.equalsIgnoreCase(((JetRptGroupPanel)v.elementAt(i)).groupBy.get()))
                        return i + 1;
                }
            }
        } else {
            setError("getChartLabel(" + handle + "): void handle.");
        }

        return 0;
    }

    /**
     * Tests bits 12–15 of the mapped type. 0x1003 gives true, while 0x2003 and 0x0003 give false.
     */
    public static boolean is3DChart(int chartType){
        chartType = ((Integer)mapChartType(chartType).get(0)).intValue();
        if ((chartType & 0xF000) == 0x1000)
            return true;
        else
            return false;
    }

    /**
     * A report counts as existing when its handle is already held or its file is on disk.
     */
    public boolean isReportExist(String reportHandle) {
        String realReportHandle = getReportHandle(reportHandle);
        File f = new File(getReportFileName(realReportHandle));
        return (handles.get(realReportHandle) != null || f.exists());
    }

	/**
	 * Create a reportset in current project. Only create the reportset object without adding a report object.
	 *
	 *@param		instName		name of the reportset instance.
	 */
	public String createReportSet(String instName)
		throws DesignerErrorException
	{
		clearMsg();

		checkUser();

		// Both checks must pass before anything is created; otherwise the text is recorded with
		// setError and also thrown.
		if (!(S && BuildDefaultUniverse()))
		{
			C();
			setError(A);
			throw new DesignerErrorException(A);
		}

		String reportSetHandle = getReportHandle(instName);

		File f = new File(getReportFileName(reportSetHandle));

		clearMsg();

		// A name is rejected if it is already open as a handle or if a file with that name exists
		// on disk, even when that file is not loaded.
		if (handles.get(reportSetHandle) != null || f.exists())
		{
			String e =
				"createReportSet(\""
					+ instName
					+ "\"): ReportSet "
					+ instName
					+ " has existed in current catalog.";
			setError(e);
			throw new DesignerErrorException(e);
		}
		String tempProps[] = new String[1];
		tempProps[0] = reportSetHandle;
		Vector v =
			new CreateRptSetActionBuilder(tempProps[0], null, catapi.S, tempProps[0]).build().doAction();
		// Only the first element of the action result is used; if it is null, nothing is
		// registered and null is returned.
		JetRptReportSet jo = (JetRptReportSet) v.get(0);
		if (jo != null)
		{
			jo.setInstName(instName);
			String handle = jo.getQualifyName();
			// The reportset is registered under its qualified name, not the handle computed from
			// instName, and then its contained objects are registered through createHandles.
			handles.put(handle, jo);
			createHandles(jo, handle);
			B = handle;
			return handle;
		}
		else
		{
			return null;
		}
	}

	public String addReport(String rsHandle, String reportInstName)
		throws DesignerErrorException
	{
		clearMsg();

		JetObject jo = getObj(rsHandle);

		if (jo == null || !(jo instanceof JetRptReportSet))
		{
			String e =
				"addReport(\""
					+ rsHandle
					+ ","
					+ reportInstName
					+ "\"): void reportset handle "
					+ rsHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		if (((JetRptReportSet) jo).getReport(reportInstName) != null)
		{
			String e =
				"addReport(\""
					+ rsHandle
					+ ","
					+ reportInstName
					+ "\"): Report"
					+ reportInstName
					+ " has existed in current reportset .";
			setError(e);
			throw new DesignerErrorException(e);
		}
		Vector v = new CreateReportActionBuilder(reportInstName, null).build().doAction();
		JetRptReport jo1 = (JetRptReport) v.get(0);
		if (jo1 != null)
		{
			jo1.setInstName(reportInstName);
		}
		else
		{
			return null;
		}

		// The qualified name is read only after the report has been inserted and linked back to
		// its reportset.
		new InsertReportActionBuilder(jo, jo1).build().doAction();

		jo1.setReportset((JetRptReportSet) jo);

		if (jo1 != null)
		{
			String handle = jo1.getQualifyName();
			handles.put(handle, jo1);
			createHandles(jo1, handle);
			return handle;
		}
		else
		{
			return null;
		}

	}

	public String addDataset(
		String rsHandle,
		String driver,
		String url,
		String user,
		String pass,
		int catalogType)
		throws DesignerErrorException
	{
		clearMsg();

		JetObject jo = getObj(rsHandle);

		if (jo == null || !(jo instanceof JetRptReportSet))
		{
			String e =
				"addDataset(\""
					+ rsHandle
					+ ","
					+ driver
					+ ","
					+ url
					+ ","
					+ user
					+ ","
					+ pass
					+ "\"): void reportset handle "
					+ rsHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		// The user argument serves as the dataset's instance name and must be unique within the
		// reportset.
		if (((JetRptReportSet) jo).getDataSet(user) != null)
		{
			String e =
				"addDataset(\""
					+ rsHandle
					+ ","
					+ driver
					+ ","
					+ url
					+ ","
					+ user
					+ ","
					+ pass
					+ "\"): DataSet "
					+ user
					+ " has existed in current reportset .";
			setError(e);
			throw new DesignerErrorException(e);
		}
		Vector v =
			new CreateDataSetActionBuilder(
				catalogType,
				new String[] { this.G, driver, url, pass })
				.build()
				.doAction();
			
		
		JetRptDataSet jo1 = (JetRptDataSet) v.get(0);
		if (jo1 != null)
		{
			jo1.setInstName(user);
		}
		else
		{
			return null;
		}

		new AddDataSetActionBuilder(jo, jo1).build().doAction();

		if (jo1 != null)
		{
			String handle = jo1.getQualifyName();
			handles.put(handle, jo1);
			createHandles(jo1, handle);
			return handle;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Set the dataset of the specified report.
	 *@param		reportHandle	report handle string.
	 *@param		dataSetHandle	dataset handle string.
	*/
	public boolean setDataset(String reportHandle, String dataSetHandle)
		throws DesignerErrorException
	{
		clearMsg();
		JetObject jo = getObj(reportHandle);

		if (jo == null)
		{
			String e =
				"setDataset(\""
					+ reportHandle
					+ ","
					+ dataSetHandle
					+ "\"): void report obj handle "
					+ reportHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		JetObject jo1 = getObj(dataSetHandle);
		
		if (jo1 == null || !(jo1 instanceof JetRptDataSet))
		{
			String e =
				"setDataset(\""
					+ reportHandle
					+ ","
					+ dataSetHandle
					+ "\"): void data set obj handle "
					+ dataSetHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		// Only the dataset handle's type is checked; the link is stored under the "dataSet"
		// reference name, and setReference's result is returned as is.
		return setReference(reportHandle, "dataSet", dataSetHandle);
	}

	public boolean setDatasetBLFilter(String rsHandle, BLFilterInformation blfilter)
		throws DesignerErrorException
	{
		clearMsg();
		JetObject jo = getObj(rsHandle);

		if (jo == null || !(jo instanceof JetRptDataSet))
		{
			String e =
				"setDatasetBLFilter(\""
					+ rsHandle
					+ ","
					+ blfilter
					+ "\"): void data set obj handle "
					+ rsHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}

		try
		{
			IExpressionInfo exp = new IExpressionInfo();
			exp.setName(blfilter.getName());
			exp.setDisplayName(blfilter.getDisplayName());
			exp.setDescription(blfilter.getDescription());
			exp.setIExp(blfilter.getIExpression());
			try
			{
				((JetRptDataSet) jo).setPreIExpression(exp);
			}
			catch (ConditionException e1)
			{
				throw new DesignerErrorException(e1);				
			}
		}
		catch (Exception e)
		{
		}
		return true;
	}

	public BLFilterInformation getDatasetBLFilter(String rsHandle)
		throws DesignerErrorException
	{
		clearMsg();
		JetObject jo = getObj(rsHandle);

		if (jo == null || !(jo instanceof JetRptDataSet))
		{
			String e =
				"getDatasetBLFilter(\""
					+ rsHandle
					+ "\"): void data set obj handle "
					+ rsHandle;
			setError(e);
			throw new DesignerErrorException(e);
		}
		BLFilterInformation blfilter = null;
		JetRptDataSet ds = (JetRptDataSet) jo;
		try
		{
			// A BLFilterInformation is always returned; with no expression set, its fields keep
			// their defaults.
			IExpressionInfo exp = ds.getPreIExpressionWithName(false);
			blfilter = new BLFilterInformation();
			if (exp != null)
			{
				blfilter.setName(exp.getName());
				blfilter.setDisplayName(exp.getDisplayName());
				blfilter.setDescription(exp.getDescription());
				blfilter.setIExpression(exp.getIExp());
			}
		}
		catch (ConditionException e1)
		{
			throw new DesignerErrorException(e1);
		}
		return blfilter;
	}

	public boolean deleteReport(String rsHandle, String name)
		throws DesignerErrorException
	{
		checkUser();
		if (S)
		{
			Object ob = getObj(rsHandle);
			if (!(ob instanceof JetRptReportSet))
			{
				String e =
					"deleteReport(\""
						+ rsHandle
						+ ","
						+ name
						+ "\"): void reportset handle "
						+ rsHandle;

				setError(
					"deleteReport(\""
						+ rsHandle
						+ ","
						+ name
						+ "\"): void reportset handle "
						+ rsHandle);
			}
			else
			{ //若Reportset中只有一个Report不容许删除
				JetRptReportSet jrptS = ((JetRptReportSet) ob);
				String[] rptsName = jrptS.getAllReportsName();
				// The check is an exact, case-sensitive match; a lone report with a different name
				// falls through to the lookup below and fails there.
				if (rptsName != null && rptsName.length == 1 && rptsName[0].equals(name))
				{
					setError("deleteReport(\""
						+ rsHandle
						+ ","
						+ name
						+ "\"):ReportSet must contain a report object.");
					return false;
				}
				Object o = jrptS.getReport(name);
				if (o == null || !(o instanceof JetRptReport))
				{
					setError("deleteReport(\""
						+ rsHandle
						+ ","
						+ name
						+ "\"): void reportset handle "
						+ rsHandle);
					return false;
				}
				else
				{
					// The qualified name is read and its handles dropped while the report is still
					// in the reportset, before the remove action runs.
					String reportqn = ((JetObject) o).getQualifyName();
					handles.remove(reportqn);
					destroyHandles((JetContainable) o, reportqn);

					new RemoveReportActionBuilder(jrptS, (JetRptReport) o).build().doAction();
					return true;
				}
			}
		}
		else
		{
			setError(A);
		}
		return false;
	}

	public String getCatalogName()
	{
		return this.G;
	}

	/**
	 * Insert one table template into a report.
	 * @param rptHandle handle of report.
	 * @param tableTemplate specified TableTemplateInfo.
	 * @return if insert success, return handle of table, else return null.
	  */
	public String insertTable(String rptHandle, TableTemplateInfo tableTemplate) throws DesignerErrorException
	{
		return insertTable(rptHandle, tableTemplate,false);
	}

	/**
	 * Returns the width of the table built from the template, in the current unit.
	 * @param rptHandle handle of report.
	 * @param tti specified TableTemplateInfo.
	 * @return the table width, 0 if the report is not found.
	 */
	public double getTableWidth(String rptHandle, TableTemplateInfo tti)
	{
		clearMsg();
		JetRptReport rpt = C(rptHandle);
		double preferSize =0;
		if (rpt != null)
		{
			JetRptDataSet ds = rpt.getReportset().getDataSet(tti.getDataSet());
		
			jet.reportLogic.objectInfo.TableInfo ti = canChangeByOthers(tti, ds);
			
			int width = ti.getTableWidth();
			
			// A value of 2 passes the width through unchanged, 0 converts it to inches, and any
			// other value converts it to centimetres.
			if(unit==PIXEL)
			{
			    preferSize = width;
			}
			else if(unit==INCH)
			{
			    preferSize = Unit.convertUnitToInch(width);
			}
			else
			{
			    preferSize = Unit.convertUnitToCentimeter(width);
			}
		}
		return preferSize;
	}	
	
	/**
	 * Insert a table built from the template into a report.
	 * @param rptHandle handle of report.
	 * @param tableParam specified TableTemplateInfo.
	 * @param isCopy passed to the insert action; when false, the width is taken from the template or the report.
	 * @return if insert success, return handle of table, else return null.
	  */
	public String insertTable(
		String rptHandle,
		TableTemplateInfo tableParam,
		boolean isCopy) throws DesignerErrorException
	{
		clearMsg();
		JetRptReport rpt = C(rptHandle);
		if (rpt != null)
		{
			JetObject rptObject = getObj(rptHandle);
			if (rptObject != null)
			{
				JetRptDataSet ds = rpt.getReportset().getDataSet(tableParam.getDataSet());
				jet.reportLogic.objectInfo.TableInfo ti = canChangeByOthers(tableParam, ds);
				int x = 0;
				if(!isCopy)
				{
				    if(tableParam.getWidth() > 0)
				    {
				        x = columnTotalOnLeft(tableParam.getWidth());
				    }
				    else
				    {
				        // The report's Width unit string must parse as a whole number, or
				        // NumberFormatException leaves this method before any table is created.
				        int width = Integer.parseInt(
				                ((JetNumber)rptObject.nameToProperty("Width")).toUnitString());
				        x = width >= 0?width:0;
				    }
				}
				// This replaces the width canChangeByOthers already took from the template. When
				// isCopy is true, x stays 0; for a report whose Width unit string is "-5", x is
				// clamped to 0.
				ti.setWidth(x);
				JetRptNewTable table =(JetRptNewTable)new CreateTableActionBuilder(ti).build().doAction().get(0);
				try
				{
					new InsertOtherObjectActionBuilder(rpt,rptObject,table,getDefaultIndex(rptHandle), 0,0,isCopy).build().doAction();
					convertPixelToUnit(table);
					// The table handle is registered only after the insert and unit conversion
					// succeed; otherwise null is returned.
					String tableHandle = table.getQualifyName();
					handles.put(tableHandle, table);
					createHandles(table, tableHandle);
					return tableHandle;
				}
				catch (Exception ex)
				{
					I(ex);
				}
			}
		}
		return null;
	}

	private jet.reportLogic.objectInfo.TableInfo canChangeByOthers(TableTemplateInfo ti, JetRptDataSet dataset)
	{
		jet.reportLogic.objectInfo.TableInfo tti = null;
		//table group info
		try
		{
			Vector vecGroupInfo = new Vector();
			Vector groupInfo = ti.getChildren();
			// Only group and detail children are kept, in their original order; children of other
			// types are skipped.
			for (int  i =0; i <  groupInfo.size(); i++)
			{
				if(groupInfo.elementAt(i) instanceof TableGroupInfo)
				{
					TableGroupInfo tgi = (TableGroupInfo) groupInfo.elementAt(i);
					vecGroupInfo.add(canMergeTableCell(tgi, dataset));				
				}
				else if(groupInfo.elementAt(i) instanceof TableDetailInfo)
				{
				    vecGroupInfo.add(clear(
				            (TableDetailInfo)groupInfo.elementAt(i), dataset));
				}	
			}   

			// The table header is built with title true; the footer and all group and detail
			// fields use false. Any exception returns null after printing the stack trace.
			tti = new jet.reportLogic.objectInfo.TableInfo(
					dataset,
					null,
					clearMsg(
							ti.getHeaderInfo(),
							dataset,true),
					close(ti.getFooterInfo(), dataset),
					vecGroupInfo,
					ti.isHorizontal());

			tti.setHeight(columnTotalOnLeft(ti.getHeight()));
			tti.setWidth(columnTotalOnLeft(ti.getWidth()));
			tti.setStyleInherit(ti.isStyleInherit());
			tti.setAlignSummaryVertically(ti.isAlignSummaryVertically());
			return tti;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Converts one template group, recursing through nested groups. Lists that are empty leave the
	 * group's defaults untouched, because their setters are never called.
	 */
	private jet.reportLogic.objectInfo.GroupInfo canMergeTableCell(TableGroupInfo tgi, DataSet dataset)
	{
		jet.reportLogic.objectInfo.GroupInfo gi = new jet.reportLogic.objectInfo.GroupInfo(
				tgi.getBLName(),
				tgi.getGroupFieldName(),
				tgi.getSortType(),
				null);

		//header info
		if (tgi.getHeaderInfos().size() > 0)
		{
			Vector v = tgi.getHeaderInfos();
			Vector hTemp = new Vector();
			for (int i = 0; i < v.size(); i++)
			{
				// Each header item is converted on its own; one that throws is left out and the
				// rest are kept. The footer, sort and filter lists below follow the same rule.
				try
				{
					// Group headers pass title false, unlike the table header.
					hTemp.add(
						clearMsg((TableHeaderFooterInfo) v.elementAt(i), dataset, false));
				}
				catch (Exception e)
				{
					I(e); 
				}
			}
			gi.setHeaderInfos(hTemp);
		}

		//footer info
		if (tgi.getFooterInfos().size() > 0)
		{
			Vector v = tgi.getFooterInfos();
			Vector fTemp = new Vector();
			for (int i = 0; i < v.size(); i++)
			{
				try
				{
					fTemp.add(close((TableHeaderFooterInfo) v.elementAt(i), dataset));
				}
				catch (Exception e)
				{
					I(e);
				}
			}
			gi.setFooterInfos(fTemp);
		}
		//sort condition

		if (tgi.getSortInfos().size() > 0)
		{
			Vector v = tgi.getSortInfos();
			Vector sTemp = new Vector();
			for (int i = 0; i < v.size(); i++)
			{
				try
				{
					sTemp.add(checkEnv((SortInfo) v.elementAt(i)));
				}
				catch (Exception e)
				{
					I(e);
				}
			}
			gi.setSortInfos(sTemp);
		}

		//filter condition
		if (tgi.getGroupFilterInfos().size() > 0)
		{
			Vector v = tgi.getGroupFilterInfos();
			Vector fTemp = new Vector();
			for (int i = 0; i < v.size(); i++)
			{
				try
				{
					fTemp.add(check((FilterInfo) v.elementAt(i)));
				}
				catch (Exception e)
				{
					I(e);
				}
			}
			gi.setGroupFilterInfos(fTemp);
		}

		//advance
		if (tgi.getAdvOption() != null)
		{
			TableAdvanceOption adv = tgi.getAdvOption();
			gi.setAdvOption(charAt(adv));
		}
		if (tgi.getSpecOption() != null)
		{
			TableSpecifieldOption specO = tgi.getSpecOption();
			gi.setSpecOption(canMergeTabularCell(specO));
		}
		if (tgi.getChildren().size() > 0)
		{
			// Nested groups and details keep their order; other child types are dropped.
			Vector v = tgi.getChildren();
			Vector cTemp = new Vector();
			for (int i =0; i < v.size(); i++)
			{
			    if(v.elementAt(i) instanceof TableGroupInfo)
				{
				    cTemp.add(canMergeTableCell((TableGroupInfo)v.elementAt(i),dataset));
				}
				else if(v.elementAt(i) instanceof TableDetailInfo)
				{
				    cTemp.add(clear((TableDetailInfo)v.elementAt(i),dataset));
				}
			}
			gi.setChildren(cTemp);
		}

		//indent group
		gi.setIndentGroupName(tgi.isIndentGroup());
		// The indent interval is converted through columnTotalOnLeft, the same as the other sizes.
		gi.setIndentSize(columnTotalOnLeft(tgi.getIndentInterval()));
		return gi;
	}

	/**
	 * Each specified description is copied in order, together with the option's other name.
	 */
	private SpecifieldOption canMergeTabularCell(TableSpecifieldOption tableSo)
	{
		Vector v = tableSo.getSpecifieldDescs();
		Vector vTemp = new Vector();
		for (int i = 0; i < v.size(); i++)
		{
			vTemp.add(catapi((SpecifiedDes) v.elementAt(i)));
		}
		return new SpecifieldOption(tableSo.getOtherName(), vTemp);
	}

	private SpecifieldDesc catapi(SpecifiedDes sd)
	{
		return new SpecifieldDesc(sd.getGroupName(), sd.getOperator(), sd.getOperands());
	}

	/**
	 * Maps the template's top-N parameter name, N and other name onto an AdvanceOption.
	 */
	private AdvanceOption charAt(TableAdvanceOption tao)
	{
		AdvanceOption ao = new AdvanceOption();
		ao.setParameterNameForSelectN(tao.getParameterName());
		ao.setSelectN(tao.getTopN());
		ao.setOtherName(tao.getOtherName());
		return ao;
	}

	private jet.reportLogic.objectInfo.FilterInfo check(FilterInfo fi)
	{
		return new jet.reportLogic.objectInfo.FilterInfo(
			fi.isNot(),
			fi.getFunction(),
			fi.getFieldName1(),
			fi.getFieldName2(),
			fi.getOperator(),
			fi.getValue(),
			fi.getMore());
	}

	private jet.reportLogic.objectInfo.SortInfo checkEnv(SortInfo si)
	{
		return new jet.reportLogic.objectInfo.SortInfo(si.getSortBy(), si.getSortOrder());
	}

	private DetailInfo clear(TableDetailInfo tdi, DataSet dataSet)
	{
		try
		{
			//temp detailInfos
			Vector v = new Vector();
			// A failure on any one field drops the whole detail, and null is returned.
			Vector vTemp = tdi.getDisplayInfos();
			for (int i = 0; i < vTemp.size(); i++)
			{
				v.add(closeReportSet((DisplayFieldInfo) vTemp.elementAt(i), dataSet, false));
			}
			return new DetailInfo(
					v,
					columnTotalOnLeft(tdi.getWidth()),
					columnTotalOnLeft(tdi.getHeight()),
					tdi.isParallel(),
					tdi.isTileDetail(),
					tdi.isTileHorizontal());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private HeaderInfo clearMsg(TableHeaderFooterInfo thfi, DataSet dataSet,boolean title)
	{
		//dataSet may be null
		try
		{
			Vector v = new Vector();
			Vector vTemp = thfi.getDisplayInfos();
			for (int i = 0; i < vTemp.size(); i++)
			{
				v.add(closeReportSet((DisplayFieldInfo) vTemp.elementAt(i), dataSet,title));
			}
			return new HeaderInfo(
					v,
					columnTotalOnLeft(thfi.getWidth()),
					columnTotalOnLeft(thfi.getHeight()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private FooterInfo close(TableHeaderFooterInfo thfi, DataSet dataSet)
	{
		try
		{
			Vector v = new Vector();
			Vector vTemp = thfi.getDisplayInfos();
			for (int i = 0; i < vTemp.size(); i++)
			{
				v.add(closeReportSet((DisplayFieldInfo) vTemp.elementAt(i), dataSet, false));
			}
			return new FooterInfo(
					v,
					columnTotalOnLeft(thfi.getWidth()),
					columnTotalOnLeft(thfi.getHeight()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Copies a template field into a logic field, taking width, height, x and y through
	 * columnTotalOnLeft, and adds dataset styles, SQL type and measure summary when a dataset is
	 * given.
	 */
	private jet.reportLogic.objectInfo.DisplayFieldInfo closeReportSet(DisplayFieldInfo dfi, DataSet dataSet,boolean title)
	{
		JetObject attachObj = (dfi.getTitleAttachingPlace() == null) ? null : getObj(dfi.getTitleAttachingPlace());
		jet.reportLogic.objectInfo.DisplayFieldInfo newDfi = new jet.reportLogic.objectInfo.DisplayFieldInfo(
				dfi.getBLName(),
				dfi.getFieldName(),
				dfi.getDisplayName(),
				attachObj,
				columnTotalOnLeft(dfi.getWidth()),
				columnTotalOnLeft(dfi.getHeight()),
				columnTotalOnLeft(dfi.getX()),
				columnTotalOnLeft(dfi.getY()));

		newDfi.setFieldType(dfi.getFieldType());
		newDfi.setTitle(title);
		int type = -1;
		// Without a dataset, only the name, geometry, field type and title flag are filled in.
		if(dataSet!=null){
			boolean isFromBL = (dfi.getBLName()!=null && dfi.getBLName().length()>0);

			DataSetLogic dsLogic = ObjectLogicFactory.getDataSetLogic();
			
			// A non-empty BL name takes precedence over the field name; if the chosen name is
			// null, no styles, type or summary are applied.
			String entName = isFromBL? dfi.getBLName() : dfi.getFieldName();
			
			if(entName != null)
			{
				Hashtable ht = null;
				// field type 9: only the title styles are taken from the field
				if(dfi.getFieldType()== 9)
				{
					Vector titleStyles = new Vector();
					titleStyles.add("FontFace");
					titleStyles.add("FontSize");
					titleStyles.add("HorizontalAlignment");
					titleStyles.add("VerticalAlignment");
					ht = dsLogic.getFieldStyleProps(dataSet,entName,isFromBL,titleStyles, false);					
				}
				else
				{
					ht = dsLogic.getFieldStyleProps(dataSet,entName,isFromBL, null, false);
				}
	
				// getFieldStyleProps must return a table here; "ColumnName" is removed from the
				// dataset styles before the template properties are merged in.
				ht.remove("ColumnName");
				if(dfi.getProperties()!=null){
					Hashtable userHT = dfi.getProperties();
					Hashtable newUserHt = columnName(userHT);
					// The template properties are merged last, so for any key they share, the
					// user's setting wins over the style read from the dataset.
					ht.putAll(newUserHt);
				}
				newDfi.setProperties(ht);
				Hashtable mark = dfi.getControlByOtherSet();
				if(mark != null)
				{
					newDfi.setMarks(mark);
				}
				
				// A business-logic field is looked up under its mapped name, a plain field under
				// its own name; if nothing is found, the render type is left unchanged.
				JetUResourceEntity ad = (JetUResourceEntity) dataSet.getResourceByName(
						isFromBL? dataSet.getRefMappingName(entName):entName);
				if(ad != null){
					type = ad.getColDesc().getSqlType();
					// binary columns shown in an image field
					if (dfi.getFieldType() == 10 &&
							(type == Types.LONGVARBINARY || type == Types.BLOB)) {
						newDfi.setRenderType(3);
					}	
				}
				
				if(isFromBL)
				{
					BLNode blNode = dsLogic.getRefDataElement(dataSet,entName);
					// element type 5: measure
					if(blNode != null && blNode.getElementType() == 5 )
					{
						// The summary goes on the measure's mapped column and uses the measure's
						// own aggregation function.
						newDfi.setSumOnFieldName(((Measure)blNode).getRefMappingName());
						newDfi.setSummaryInfo(true, ((Measure)blNode).getAggFunction(),null);
					}					
				}	
			}
		}
		
		return newDfi;
	}

/**
 * Builds a new table with the same keys and string values; the input table is not modified.
 * Hashtable allows no null keys or values, so every element is non-null here.
 */
private Hashtable<String, String> columnName(Hashtable<String, Object> table) {
        Hashtable<String, String> result = new Hashtable<String, String>();

        Enumeration<String> keys = table.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            Object element = table.get(key);
            String column = "";

            if (element instanceof Double) {
                // A Double is passed through columnTotalOnLeft and stored as the decimal string of
                // the resulting int. Any other value must be a String, or the cast throws
                // ClassCastException.
                column = String.valueOf(columnTotalOnLeft(((Double) element).doubleValue()));
            } else {
                column = (String) element;
            }

            result.put(key, column);
        }
        return result;
    }



    /** Inserts a column in the given table object.
      * @param name a table identifier;
      * @param pos a column position;
      * @param width a new column' width initial value.
      * @return The column identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertTableColumn(String name, int pos, int width) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // The first element of the action's result is taken as the new column. It is
                    // registered under its own qualified name before its children's handles are
                    // created.
                    JetRptTableColumn clm = (JetRptTableColumn) new InsertTableClmBuilder(rpt, obj, pos, width).build().doAction().get(0);
                    String qn = clm.getQualifyName();
                    handles.put(qn, clm);
                    createHandles((JetContainable) clm, qn);
                    return qn;
                } catch (Exception e) {
                    I(e);
                }
            }
        }
        return null;
    }

    /** Inserts a column in the given table object.
      * @param name a table identifier;
      * @param pos a column position;
      * @param width a new column' width initial value.
      * @param detail if not empty, a detail field is created for the column;
      * @param header if not empty, a header field is created for the column.
      * @return The column identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertTableColumn(String name, int pos, int width, String detail, String header, boolean wrap, boolean vertAlign) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    JetRptField detailField = null;
                    if (detail != null && detail.length() > 0) {
                        // A field is created only for a non-empty detail or header string. A null
                        // or empty string leaves the matching argument to the column builder null.
                        detailField = (JetRptField) new CreateFieldActionBuilder(26, null, null, 0).build().doAction().get(0);
                    }
                    JetRptField headerField = null;
                    if (header != null && header.length() > 0) {
                        headerField = (JetRptField) new CreateFieldActionBuilder(37, null, null, 0).build().doAction().get(0);
                    }

                    JetRptTableColumn clm = (JetRptTableColumn) new InsertTableClmBuilder(rpt, obj, pos, width, detailField, headerField, wrap, vertAlign, vertAlign).build().doAction().get(0);
                    String qn = clm.getQualifyName();
                    handles.put(qn, clm);
                    createHandles((JetContainable) clm, qn);
                    return qn;
                } catch (Exception e) {
                    I(e);
                }
            }
        }
        return null;
    }

    /** Deletes selected columns in the given table object.
      * @param name a table identifier;
      * @param selectedClms a selection of columns.
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean deleteTableColumns(String name, int[] selectedClms) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // remove all handles associated with the table object (and its children)
                    String qn = ((JetRptNewTable) obj).getQualifyName();
                    // Handles are dropped while the table still has its old children, so
                    // destroyHandles walks the pre-change structure. After the action they are
                    // rebuilt from the new structure under the same qualified name.
                    handles.remove(qn);
                    destroyHandles(((JetRptNewTable) obj), qn);

                    new RemoveTableColumnsBuilder(rpt, obj, selectedClms).build().doAction();

                    // create a new handle for the changed table
                    handles.put(qn, obj);
                    createHandles(((JetContainable) obj), qn);
                    return true;
                } catch (Exception e) {
                    I(e);
                }
            }
        }
        return false;
    }

    /** Moves selected columns in the given table object.
      * @param name a table identifier;
      * @param selectedClms a selection of columns;
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean moveTableColumns(String name, int[] selectedClms, int step, int minWidth) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // remove all handles associated with the table object (and its children)
                    String qn = ((JetRptNewTable) obj).getQualifyName();
                    // Same order as for deletion: destroy handles against the old column layout,
                    // move, then rebuild from the moved layout.
                    handles.remove(qn);
                    destroyHandles(((JetRptNewTable) obj), qn);

                    new MoveTableColumnsBuilder(rpt, obj, selectedClms, step, minWidth).build().doAction();

                    // create a new handle for the changed table
                    handles.put(qn, obj);
                    createHandles(((JetContainable) obj), qn);
                    return true;
                } catch (Exception e) {
                    I(e);
                }
            }
        }
        return false;
    }

    /** Merges selected cells in the given table object.
      * @param name a table identifier;
      * @param cells cell identifiers.
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean mergeTableCells(String name, String[] cells) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    Vector objects = new Vector();
                    for (int i = 0; i < cells.length; i++) {
                        JetObject tmp = getObj(cells[i]);
                        if (tmp instanceof JetRptTableCell) {
                            objects.add(tmp);
                        } else {
                            setError("mergeTableCells(): void cells handle: ");
                        }
                    }

                    // canMergeTableCell resolves the cell names again on its own. Names that are
                    // not table cells are left out of both the check and the merge, with an error
                    // recorded, yet the merge can still go ahead with the remaining cells.
                    if (canMergeTableCell(name, cells)) {
                        // remove all handles associated with the table object (and its children)
                        String qn = ((JetRptNewTable) obj).getQualifyName();
                        // Handles are destroyed only after the merge check passes, so a rejected
                        // merge leaves them intact.
                        handles.remove(qn);
                        destroyHandles(((JetRptNewTable) obj), qn);

                        new MergeTableCellsBuilder(rpt, obj, objects).build().doAction();

                        // create a new handle for the changed table
                        handles.put(qn, obj);
                        createHandles(((JetContainable) obj), qn);
                        return true;
                    } else {
                        setError("mergeTableCells(): void cells handle: ");
                    }
                } catch (Exception e) {
                    I(e);
                }
            } else {
                setError("mergeTableCells(): void table handle: " + name);
            }
        } else {
            setError("mergeTableCells(): void table handle: " + name);
        }
        return false;
    }

    /** Checks whether selected cells in the given table are mergable.
      * @param name a table identifier;
      * @param cells cell identifiers.
      * @return <code>true</code> if the cells can be merged or <code>false</code> otherwise. */
    public boolean canMergeTableCell(String name, String[] cells) {
        IntVector selectedCells = new IntVector();

        if (getObj(name) instanceof JetRptNewTable) {
            JetRptNewTable table = (JetRptNewTable) getObj(name);
            for (int i = 0; i < cells.length; i++) {
                JetObject obj = getObj(cells[i]);
                if (obj instanceof JetRptTableCell) {
                    // Mergeability is decided on the cells' ids. A name that does not resolve to a
                    // table cell only adds an error message and does not by itself make the result
                    // false.
                    selectedCells.addElement(((JetRptTableCell) obj).getId());
                } else {
                    setError("canMergeTableCell(): void cell handle: " + cells[i]);
                }
            }
            return (table.getTabular()).isMergable(selectedCells);
        }

        setError("canMergeTableCell(): void table handle: " + name);
        return false;
    }

    /** Checks whether selected cells in the given tabular are mergable.
      * @param name a tabular identifier;
      * @param cells cell identifiers.
      * @return <code>true</code> if the cells can be merged or <code>false</code> otherwise. */
    public boolean canMergeTabularCell(String name, String[] cells) {
        IntVector selectedCells = new IntVector();

        if (getObj(name) instanceof JetRptTabular) {
            JetRptTabular table = (JetRptTabular) getObj(name);
            for (int i = 0; i < cells.length; i++) {
                JetObject obj = getObj(cells[i]);
                if (obj instanceof JetRptTabularCell) {
                    selectedCells.addElement(((JetRptTabularCell) obj).getTabularCellId());
                } else {
                    setError("canMergeTabularCell(): void cell handle: " + cells[i]);
                }
            }
            // The tabular frame is parsed again on every check, and cells are identified by
            // getTabularCellId rather than getId.
            return (table.parseTabularFrame()).isMergable(selectedCells);
        }

        setError("canMergeTabularCell(): void tabular handle: " + name);
        return false;
    }

    /** Hides a column in the given table object.
      * @param name a table identifier;
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean hideTableColumn(String name, int flag) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            // If the object is not a table, false is returned without an error message; only a
            // missing report sets one.
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    new HideTableColumnBuilder(rpt, obj, flag).build().doAction();
                    return true;
                } catch (Exception e) {
                    I(e);
                }
            }
        } else {
            setError("hideTableColumn(): void table handle: " + name);
        }
        return false;
    }

    /** Resizes the given table object.
      * @param name a table object identifier;
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean resizeTable(String name, int type, double value, double addWidth, boolean calcWidth) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    new ResizeTableBuilder(rpt, obj, type, value, addWidth, calcWidth, calcWidth).build().doAction();
                    return true;
                } catch (Exception e) {
                    I(e);
                    // Unlike the insert, delete, move and merge methods, a failure here is
                    // rethrown as DesignerErrorException after I(e) instead of ending in a false
                    // return.
                    throw new DesignerErrorException(e);
                }
            }
        } else {
			setError("resizeTable(): void table handle: " + name);
		}
        return false;
    }

    /** Sets a column width.
      * @param name a table identifier;
      * @param colPos a column position;
      * @param width a new column' width (in the current unit).
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean setTableColumnWidth(String name, int colPos, double width, boolean calcTableWidth, boolean calcColWidth) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // The width goes through columnTotalOnLeft before the builder sees it, so the
                    // builder receives the converted int, not the caller's double.
                    new ResizeTableClmWidthBuilder(rpt, obj, colPos, columnTotalOnLeft(width), calcTableWidth, calcColWidth, calcColWidth).build().doAction();
                    return true;
                } catch (Exception e) {
                    I(e);
                    throw new DesignerErrorException(e);
                }
            }
        } else {
			setError("setTableColumnWidth(): void table handle: " + name);
		}
        return false;
    }

    /** Converts a value in the current unit (inch, centimeter or pixel) to internal units.
      * @param in a value in the current unit;
      * @return The value in internal units, or 0 for an unknown unit. */
    private int columnTotalOnLeft(double in) {
        int outValue = 0;
        switch (unit) {
            case INCH:
                outValue = Unit.convertInchToUnit(in);
                break;
            case CENTIMETER:
                outValue = Unit.convertCentimeterToUnit(in);
                break;
            case PIXEL:
                // The pixel case truncates toward zero before converting, so 12.9 is treated as
                // 12.
                outValue = Unit.convertPixelToUnit((int) in);
                break;
        }
        return outValue;
    }

    /** Pivots the table object.
      * @param name a table object identifier;
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean pivotTable(String name, int selectedClms, int pivotPos) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // selectedClms here is a single int, not an array of column positions.
                    new PivotTableActionBuilder(rpt, obj, selectedClms, pivotPos).build().doAction();
                    return true;
                } catch (Exception e) {
                    I(e);
                    throw new DesignerErrorException(e);
                }
            } else {
				setError("pivotTable(): void table handle: " + name);			
			}
        } else {
			setError("pivotTable(): void table handle: " + name);
		}
        return false;
    }

    /** Adds a group to the table object.
      * @param name a table object identifier;
      * @param column a table group identifier;
      * @return a group's qualified name if successful or <code>null</code> if failed.
      * @throws DesignerErrorException */
    public String insertTableGroup(String name, String column, String field, String start) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable){
				JetObject obj2 = getObj(column);
				// If column does not name a table group, nothing changes and null is returned
				// without an error message.
				if (obj2 != null && obj2 instanceof JetRptTableGroup) {
					try {
						// remove all handles associated with the table object (and its children)
						String qn = ((JetRptNewTable) obj).getQualifyName();
						// Handles are destroyed only after both the table and the group have been
						// resolved.
						handles.remove(qn);
						destroyHandles(((JetRptNewTable) obj), qn);

                        String expr = start;
                        // A null start expression is passed on as an empty string, so the builder
                        // never receives null.
                        if (expr == null) expr="";
						new AddTableGroupBuilder(rpt, obj, obj2, expr, field).build().doAction();
						// create a new handle for the changed table
						handles.put(qn, obj);
						createHandles(((JetContainable) obj), qn);
					
						// Returns the group's qualified name, not the table's.
						return ((JetRptTableGroup) obj2).getQualifyName();
					} catch (Exception e) {
						I(e);
                        throw new DesignerErrorException(e);
					}
				}
            } else {
				setError("insertTableGroup(): void table handle: " + name);			
			}
        } else {
			setError("insertTableGroup(): void table handle: " + name);
		}
        return null;
    }

    /** Removes a group from the table object.
      * @param table a table object identifier;
      * @param group a group to delete from a table;
      * @return the table's qualified name if successful or <code>null</code> if failed.
      * @throws DesignerErrorException */
    public String removeTableGroup(String table, String group) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(table);
		if (rpt != null) {
			JetObject obj = getObj(table);
            if (obj != null && obj instanceof JetRptNewTable) {
				JetObject grp = getObj(group);
				// If group does not name a table group, nothing changes and null is returned
				// without an error message.
				if (grp != null && grp instanceof JetRptTableGroup) {
					try {
						// remove all handles associated with the table object (and its children)
						String qn = ((JetRptNewTable) obj).getQualifyName();
						handles.remove(qn);
						destroyHandles(((JetRptNewTable) obj), qn);

						new RemoveTableGroupBuilder(rpt, obj, grp).build().doAction();

						// create a new handle for the changed table
						handles.put(qn, obj);
						createHandles(((JetContainable) obj), qn);
                        // Returns the table's qualified name, taken before the removal and reused
                        // as the handle key.
                        return qn;
					} catch (Exception e) {
						I(e);
                        throw new DesignerErrorException(e);
					}
				}
			} else {
				setError("removeTableGroup(): void table handle: " + table);			
			}
        } else {
			setError("removeTableGroup(): void table handle: " + table);
		}
        return null;
    }

    /** Converts CrossTabInfo to CrosstableInfo.
      * @param ctabInfo information about a CrossTab that is converted;
      * @param ds a related Dataset.
      * @return The CrossTab information for CrossTab creating. */
    private CrosstableInfo contains(CrossTabInfo ctabInfo, JetRptDataSet ds) {
        Vector columnFldInfos = new Vector();
        Vector rowFldInfos = new Vector();
        Vector summaryFldInfos = new Vector();

        try{
            Vector list = ctabInfo.getColumnFldInfos();
            for(int idx = 0; idx < list.size(); idx++){
                columnFldInfos.add(containsKey((CTRowColFieldInfo)list.elementAt(idx), true));
            }
            list = ctabInfo.getRowFldInfos();
            for(int idx = 0; idx < list.size(); idx++){
                rowFldInfos.add(containsKey((CTRowColFieldInfo)list.elementAt(idx), false));
            }
            Vector aggs = ctabInfo.getSummaryFldInfos();
            for(int idx = 0; idx < aggs.size(); idx++){
                if(aggs.elementAt(idx) instanceof CTSpecialFldInfo){
                    CTSpecialFldInfo rela = (CTSpecialFldInfo)aggs.elementAt(idx);
                    // find the index of the related summary field
                    for(int i = 0; i < aggs.size(); i++){
                        // Matching uses reference identity rather than equals, and stops at the
                        // first match. If no summary entry is the same object as rela.L, rela.A
                        // keeps whatever value it already had.
                        if(aggs.elementAt(i) == rela.L){
                            // This writes into the caller's CrossTabInfo entry. It must happen
                            // before convertInchToUnit below, which passes A on as its last
                            // argument.
                            rela.A = i;
                            break;
                        }
                    }
                    summaryFldInfos.add(convertInchToUnit(rela));
                }else{
                    summaryFldInfos.add(convertCentimeterToUnit((CTAggFieldInfo)aggs.elementAt(idx)));
                }
            }
        }catch(Exception e){
            // Any failure while converting stops the loops early, including an out-of-range index
            // into CTAggFieldInfo.I or CTSpecialFldInfo.J. The error message is then empty, and
            // the CrosstableInfo is still built from whatever entries were already added.
            setError("");
        }

        CrosstableInfo ctInfo = new CrosstableInfo(null, ds, columnFldInfos, rowFldInfos, summaryFldInfos, ctabInfo.isHorizontal());
        ctInfo.setHeight(columnTotalOnLeft(ctabInfo.getHeight()));
        ctInfo.setWidth(columnTotalOnLeft(ctabInfo.getWidth()));
        ctInfo.setBoundary(ctabInfo.getBoundary());
        ctInfo.setInheritDataSet(ctabInfo.isInheritDataSet());
        ctInfo.setStyleInherit(ctabInfo.isStyleInherit());
        return ctInfo;
    }

    /** Inserts a CrossTab object in a parent object.
      * @param name a parent object identifier;
      * @param ctabInfo information about the CrossTab.
      * @return A CrossTab object identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertCrossTab(String name, CrossTabInfo ctabInfo) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
            JetObject pane = getObj(name);
			if (pane != null) {
				JetRptDataSet ds = rpt.getReportset().getDataSet(ctabInfo.getDataSet());
                CrosstableInfo info = contains(ctabInfo, ds);
				// Exceptions from building or creating the CrossTab are thrown outside the try
				// below. They reach the caller instead of being passed to I(e).
				JetRptCTCrossTab crossTab = (JetRptCTCrossTab) new CreateCrossTabActionBuilder(info).build().doAction().get(0);
				// A null result is reported as void CrossTab information, and nothing is inserted.
				if (crossTab != null) {
                    try {
                        new InsertOtherObjectActionBuilder(rpt, pane, crossTab, getDefaultIndex(name), 0, 0).build().doAction();

                        convertPixelToUnit(crossTab);

                        String qn = crossTab.getQualifyName();
                        // The CrossTab is registered only after it has been inserted into the
                        // parent pane.
                        this.handles.put(qn, crossTab);
                        createHandles(crossTab, qn);

                        String[] summaryFlds = getHandles(qn, 37);
                        JetObject obj = null;

						// Only special aggregate fields whose function is 0 get the "###.##%"
						// format. Every other field returned by getHandles(qn, 37) keeps the
						// format it was created with.
						for(int idx = 0; idx < summaryFlds.length; idx++){
							obj = getObj(summaryFlds[idx]);
							if((obj instanceof JetRptCTAggSpecialField) && (((JetRptCTAggSpecialField)obj).function.get() == 0)){
								((JetRptCTAggSpecialField)obj).format.set("###.##%");
							}
						}

                        return qn;
                    } catch (Exception e) {
                        I(e);
                    }
                } else {
					setError("insertCrossTab(): void CrossTab information: " + ctabInfo);			
				}
			} else {
				setError("insertCrossTab(): void parent object  handle: " + name);
			}
        } else {
			setError("insertCrossTab(): void parent object  handle: " + name);
		}
        return null;
    }

	/** Converts CTRowColFieldInfo to CTHdFldInfo. */
	private CTHdFldInfo containsKey(CTRowColFieldInfo ctInfo, boolean isColumn){
		CTHdFldInfo hdFldInfo = new CTHdFldInfo(ctInfo.D, isColumn, ctInfo.I);
		hdFldInfo.bgColor = ctInfo.Z;
		hdFldInfo.sortOrder = ctInfo.C;
		hdFldInfo.blColumnName = ctInfo.getBlName();
		return hdFldInfo;
	}

	/** Converts CTAggFieldInfo to CTSumFldInfo. */
	private CTSumFldInfo convertCentimeterToUnit(CTAggFieldInfo crossTabInfo){
		// Z indexes the static array I, so a value outside its bounds throws
		// ArrayIndexOutOfBoundsException. When called from contains(), that ends the conversion
		// loops.
		CTSumFldInfo info = new CTSumFldInfo(crossTabInfo.D, CTAggFieldInfo.I[crossTabInfo.Z], crossTabInfo.F);
		info.blColumnName = crossTabInfo.getBlName();
		return info;
	}

    /** Converts CTSpecialFldInfo to jet.reportLogic.objectInfo.CTSpecialFldInfo. */
    private jet.reportLogic.objectInfo.CTSpecialFldInfo convertInchToUnit(CTSpecialFldInfo special){
        // K is used twice, once as an index into J and once as a plain argument. An out-of-range K
        // throws before the info object is created.
        return new jet.reportLogic.objectInfo.CTSpecialFldInfo(special.D, CTSpecialFldInfo.J[special.K], special.F, special.H, special.S, special.G, special.K, special.E, special.A);
    }

    /** Inserts a group of CrossTab column fields in an existing CrossTab.
      * @param name a CrossTab object identifier;
      * @param index a group index;
      * @param crossTabClmInfo information about CrossTab column fields.
      * @return A CrossTab object identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertCrossTabColumns(String name, CTRowColFieldInfo[] crossTabClmInfo, int index) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
            JetObject obj = getObj(name);
			if (obj != null && obj instanceof JetRptCTCrossTab) {
				try {
					// The field infos are converted before any handle is removed, so a conversion
					// failure leaves the CrossTab's handles untouched.
					Vector<CTHdFldInfo> hdFldInfos = new Vector<CTHdFldInfo>(crossTabClmInfo.length);
	                for (int i = 0; i < crossTabClmInfo.length; i++) {
		                hdFldInfos.add(containsKey(crossTabClmInfo[i], true));
	                }


					String qn = ((JetRptCTCrossTab) obj).getQualifyName();
					// The CrossTab's handles are dropped against its old header layout and rebuilt
					// after the insert under the same qualified name.
					handles.remove(qn);
					destroyHandles(((JetContainable) obj), qn);

					// create an action for a CrossTab column fields inserting
	                new InsertCTColumnsBuilder(rpt, obj, hdFldInfos, index).build().doAction();

	                // create a new handle for the changed CrossTab
					handles.put(qn, obj);
					createHandles(((JetContainable) obj), qn);

	                return qn;
                } catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabColumns(): void CrossTab object handle: " + name);
			}
		} else {
			setError("insertCrossTabColumns(): void CrossTab object handle: " + name);
		}
		return null;
    }

    /** Inserts a group of CrossTab row fields in an existing CrossTab.
      * @param name a CrossTab object identifier;
      * @param index a group index;
      * @param crossTabRowInfo information about CrossTab row fields.
      * @return A CrossTab object identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertCrossTabRows(String name, CTRowColFieldInfo[] crossTabRowInfo, int index) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
			if (obj != null && obj instanceof JetRptCTCrossTab) {
				try {
					// As with columns, conversion happens first, so handles are only destroyed
					// once the inputs are ready.
					Vector<CTHdFldInfo> hdFldInfos = new Vector<CTHdFldInfo>(crossTabRowInfo.length);
	                for (int i = 0; i < crossTabRowInfo.length; i++) {
		                hdFldInfos.add(containsKey(crossTabRowInfo[i], false));
	                }

					String qn = ((JetRptCTCrossTab) obj).getQualifyName();
					handles.remove(qn);
					destroyHandles(((JetContainable) obj), qn);

					// create an action for a CrossTab row fields inserting
	                new InsertCTRowsBuilder(rpt, obj, hdFldInfos, index).build().doAction();

	                // create a new handle for the changed CrossTab
					handles.put(qn, obj);
					createHandles(((JetContainable) obj), qn);

	                return qn;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabRows(): void CrossTab object handle: " + name);
			}
        } else {
			setError("insertCrossTabRows(): void CrossTab object handle: " + name);
		}

        return null;
    }

	/**
	 * Inserts the given aggregations at index in the crosstab named by handle. Returns the
	 * crosstab's qualified name, or null if the handle does not resolve to a crosstab or the
	 * action fails.
	 */
	public String insertCrossTabAggregations(String handle, CTAggFieldInfo[] ctAggFields, int index) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					// A null ctAggFields fails here inside the try, so the method returns null
					// instead of propagating.
					Vector ctAggs = new Vector(ctAggFields.length);
					for (int i = 0; i < ctAggFields.length; i++) {
						// Each field goes through convertCentimeterToUnit first, so a conversion
						// failure ends the call before any handle is removed.
						CTSumFldInfo element = convertCentimeterToUnit(ctAggFields[i]);
						ctAggs.add(element);
					}
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					// The crosstab's handle and its children's handles are dropped before the
					// builder runs. They are rebuilt afterwards from the structure the action
					// leaves behind. If the builder throws, the re-registration below is skipped
					// and the handles stay removed.
					handles.remove(qualifyName);
					this.destroyHandles((JetContainable) jetObj, qualifyName);
					
					new InsertCTAggregationsBuilder(report, jetObj, ctAggs, index)
										.build()
										.doAction();
					
					// Registered again under the same qualifyName read before the action, so the
					// returned string equals the caller's existing handle.
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return qualifyName;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabAggregations(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("insertCrossTabAggregations(): void CrossTab object handle: " + handle);
		}
		return null;
	}
	
	/**
	 * Moves the aggregations at indexes to position index. It follows the same handle teardown and
	 * rebuild order as insertCrossTabAggregations.
	 */
	public String moveCrossTabAggregations(String handle, int[] indexes, int index) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetContainable) jetObj, qualifyName);
					
					new MoveCTAggregationsBuilder(report, jetObj, indexes, index)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return qualifyName;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("moveCrossTabAggregations(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("moveCrossTabAggregations(): void CrossTab object handle: " + handle);
		}
		return null;
	}
	
	public String moveCrossTabRows(String handle, int[] indexes, int index) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetContainable) jetObj, qualifyName);
					
					new MoveCTRowsBuilder(report, jetObj, indexes, index)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return qualifyName;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabRows(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("insertCrossTabRows(): void CrossTab object handle: " + handle);
		}
		return null;
	}
	
	public String moveCrossTabColumns(String handle, int[] indexes, int index) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetContainable) jetObj, qualifyName);
					
					new MoveCTColumnsBuilder(report, jetObj, indexes, index)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return qualifyName;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabColumns(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("insertCrossTabColumns(): void CrossTab object handle: " + handle);
		}
		return null;
	}
	
	/**
	 * Returns true once the columns at indexes are removed, and false for a bad handle or a failed
	 * action. The two cases are told apart only by the message set.
	 */
	public boolean deleteCrossTabColumns(String handle, int[] indexes) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptCTCrossTab) jetObj, qualifyName);
					
					new RemoveCTColumnsBuilder(report, jetObj, indexes)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetRptCTCrossTab) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("deleteCrossTabColumns(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("deleteCrossTabColumns(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean deleteCrossTabRows(String handle, int[] indexes) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptCTCrossTab) jetObj, qualifyName);
					
					new RemoveCTRowsBuilder(report, jetObj, indexes)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetRptCTCrossTab) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("deleteCrossTabRows(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("deleteCrossTabRows(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean deleteCrossTabAggregations(String handle, int[] indexes) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptCTCrossTab) jetObj, qualifyName);
					
					new RemoveCTAggregationsBuilder(report, jetObj, indexes)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetRptCTCrossTab) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("deleteCrossTabAggregations(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("deleteCrossTabAggregations(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Size setters below pass the value through columnTotalOnLeft and leave the registered handles
	 * as they are. Only the structural actions tear handles down and rebuild them.
	 */
	public boolean setCTColHeaderHeight(String handle, int index, double height) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTClmheaderDBFieldHeightBuilder(report, jetObj, index, columnTotalOnLeft(height))
											.build()
											.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTColHeaderHeight(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTColHeaderHeight(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean setCTRowHeaderWidth(String handle, int index, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTRowHeaderDBFieldWidthBuilder(report, jetObj, index, columnTotalOnLeft(width))
											.build()
											.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTRowHeaderWidth(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTColHeaderHeight(): void CrossTab object handle: " + handle);
		}
		return false;
	}

	public boolean setCTAggTitleHeight(String handle, int index, double height) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTAggTitleHeightBuilder(report, jetObj, index, columnTotalOnLeft(height))
							.build()
							.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTAggTitleHeight(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTAggTitleHeight(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean setCTAggTitleWidth(String handle, int index, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTAggTitleWidthBuilder(report, jetObj, index, columnTotalOnLeft(width))
							.build()
							.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTAggTitleWidth(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTAggTitleWidth(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean setCTAggFieldHeight(String handle, int rowIndex, int colIndex, double height) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTAggFieldHeightBuilder(report, jetObj, rowIndex, colIndex, columnTotalOnLeft(height))
							.build()
							.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTAggFieldHeight(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTAggFieldHeight(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean setCTAggFieldWidth(String handle, int rowIndex, int colIndex, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTAggFieldWidthBuilder(report, jetObj, rowIndex, colIndex, columnTotalOnLeft(width))
							.build()
							.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTAggFieldWidth(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTAggFieldWidth(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Swaps the crosstab's layout and rebuilds its handles under the unchanged qualified name.
	 */
	public boolean pivotCrossTab(String handle) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptCTCrossTab) jetObj, qualifyName);
					
					new PivotCrossTabActionBuilder(report, jetObj)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
					// Unlike the other crosstab methods, a failure here is also rethrown as
					// DesignerErrorException. A false return therefore means only that the handle
					// did not resolve.
					throw new DesignerErrorException(e);
				}
			} else {
				setError("pivotCrossTab(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("pivotCrossTab(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Creates a numRows by numCols tabular, inserts it into the object named by parentHandle and
	 * returns the new tabular's handle.
	 */
	public String insertTabular(String parentHandle, String tabularName, int numRows, int numCols) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(parentHandle);
		if (report != null) {
			JetObject obj = getObj(parentHandle);
			if (obj != null) {
				// This is built outside the try, so a failure while creating the tabular
				// propagates as thrown rather than wrapped in DesignerErrorException. The first
				// element of the action's result is taken as the new tabular.
				JetRptTabular tabular = (JetRptTabular) new CreateTabulaActionBuilder(numRows, numCols)
							.build()
							.doAction()
							.get(0);
				
				try {
					// A null or empty name keeps whatever name the builder assigned.
					if (tabularName != null && tabularName.length() > 0)
						tabular.setInstName(tabularName);
					new InsertOtherObjectActionBuilder(report, obj, tabular, getDefaultIndex(parentHandle), 0, 0)
												.build()
												.doAction();
					
					// Read after setInstName and the insert, so the returned handle carries the
					// chosen name.
					String handle = tabular.getQualifyName();
					// A freshly created tabular has no earlier handle, so nothing is removed
					// before registering it.
					handles.put(handle, tabular);
					this.createHandles(tabular, handle);	
					return handle;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("insertTabular(): void parent handle: " + parentHandle);
			}
		} else {
			setError("insertTabular(): void parent handle: " + parentHandle);
		}
		return null;
	}
	
	/**
	 * Resizes the tabular by the given type. Failures are rethrown as DesignerErrorException, as
	 * in all the tabular methods.
	 */
	public boolean resizeTabular(String handle, int type, double width, double height, boolean fitIn) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			// Going through Object lets this check and the casts below compile whatever the static
			// relation between JetObject and JetRptTabular is.
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					new ResizeTabulaBuilder(report, jetObj, type, width, height, fitIn)
										.build()
										.doAction();
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("resizeTabular(): void tabular handle: " + handle);
			}
		} else {
			setError("resizeTabular(): void tabular handle: " + handle);
		}
		return false;
	}
	
	public boolean appendTabularColumn(String handle) throws DesignerErrorException{
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					// The tabular's handles are torn down before the column is appended and
					// recreated afterwards, in the same order as the crosstab structural actions.
					String qualifyName = ((JetRptTabular) (Object) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptTabular) (Object) jetObj, qualifyName);
					
					new AppendTabulaColumnBuilder(report, jetObj)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("appendTabularColumn(): void tabular handle: " + handle);
			}
		} else {
			setError("appendTabularColumn(): void tabular handle: " + handle);
		}
		return false;
	}
	
	public boolean appendTabularRow(String handle) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					String qualifyName = ((JetRptTabular) (Object) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptTabular) (Object) jetObj, qualifyName);
					
					new AppendTabulaRowBuilder(report, jetObj)
														.build()
														.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("appendTabularRow(): void tabular handle: " + handle);
			}
		} else {
			setError("appendTabulaRow(): void tabular handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Only the width value reaches the builder, after columnTotalOnLeft. Handles are left in
	 * place.
	 */
	public boolean changeTabularWidth(String handle, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					new ChangeTabulaTotalWidthBuilder(report, jetObj, columnTotalOnLeft(width))
														.build()
														.doAction();
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("changeTabularWidth(): void tabular handle: " + handle);
			}
		} else {
			setError("changeTabularWidth(): void tabular handle: " + handle);
		}
		return false;
	}
	
	public boolean changeTabularHeight(String handle, double height) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					new ChangeTabulaTotalHeightBuider(report, jetObj, columnTotalOnLeft(height))
														.build()
														.doAction();
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("changeTabularHeight(): void tabular handle: " + handle);
			}
		} else {
			setError("changeTabularHeight(): void tabular handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Both handles must resolve: the first to a tabular, the second to a tabular cell.
	 */
	public boolean changeTabularCellWidth(String tabularHandle, String cellHandle, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(tabularHandle);
		if (report != null) {
			JetObject jetObj = getObj(tabularHandle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				JetObject cellObj = getObj(cellHandle);
				// The tabular handle is checked first, so when both handles are bad the tabular
				// error is the one reported.
				if (cellObj != null && (Object) cellObj instanceof JetRptTabularCell) {
					try {
						JetRptTabularCell cell = (JetRptTabularCell) (Object) cellObj;
						// The builder receives the cell's tabular id, not the cell object itself.
						new ChangeTabulaCellWidthBuilder(report, jetObj, cell.getTabularCellId(), columnTotalOnLeft(width))
															.build()
															.doAction();
						return true;
					} catch (Exception e) {
						I(e);
						throw new DesignerErrorException(e);
					}
				} else {
					setError("changeTabularCellWidth(): void cell handle: " + cellHandle);
				}
			} else {
				setError("changeTabularCellWidth(): void tabular handle: " + tabularHandle);
			}
		} else {
			setError("changeTabularCellWidth(): void tabular handle: " + tabularHandle);
		}
		return false;
	}

	/**
	*	merge specified tabular cells.
	*	@param tabularHandle Tabular object's handle.
	*	@param mergedHandles Handles of the tabular cells to be merged.
	*	@return The merged cell's qualify name.
	*/
	public String mergeTabularCells( String tabularHandle, String [] mergedHandles )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( tabularHandle );
		
		if( report != null )
		{
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular )
			{
				try
				{
				
					// Only handles that resolve to tabular cells are collected. A bad handle
					// records an error but does not stop the loop, and the merge check below still
					// receives the full handle array.
					Vector castedMerged = new Vector();
					
					for ( int i=0; i<mergedHandles.length; i++)
					{
						JetObject obj = getObj( mergedHandles[ i ] );
						if( obj instanceof JetRptTabularCell )
						{
							castedMerged.add( obj );
						}
						else
						{
							this.setError( "void cell handle");
						}
					}
					
					if( canMergeTabularCell( tabularHandle, mergedHandles ) == true )
					{
				
						String qualifyName = ((JetRptTabular)op).getQualifyName();
					
						// Handles under the tabular are dropped before the merge and rebuilt
						// afterwards, because merging removes cells. Cell ids come from the cell
						// objects gathered above, not from handles, so they are still valid here.
						handles.remove( qualifyName );
				
						destroyHandles( (JetRptTabular)op, qualifyName );
							
						IntVector intv = new IntVector();
						
						for ( int i=0; i<castedMerged.size() ; i++)
						{
							intv.addElement( ((JetRptTabularCell)castedMerged.get(i)).getTabularCellId() );
						}
											
						new MergeTabulaCellsBuilder( report, op,  intv ).
							build().
							doAction();
					
						// the cell that is still attached after merging is the merged one
						JetRptTabularCell masterCell = null;
					
						for( int i=0;i<castedMerged.size(); i++) 
						{
							if( ((JetRptTabularCell)castedMerged.get(i)).getParent() != null )
							{
								masterCell = (JetRptTabularCell)castedMerged.get(i);
								break;
							}
						}
					
						// The tabular is registered again before createHandles rebuilds the
						// handles of its current cells, so the merged cell's name is valid once
						// returned.
						handles.put( qualifyName, op );
					
						createHandles( (JetContainable)op, qualifyName );

						return masterCell.getQualifyName();
					}
					else
					{
						this.setError( "can not merge");
					}
				}
				catch( Exception e ) {
					I( e );
					return null;
				}
			}
		}
		else
		{
			this.setError( "mergeTabularCells(): void tabular handle: " + tabularHandle);
		}

		return null;
	} 
	/**
	*	split tabular cell by specified rows and columns.
	*	@param tabularHandle Qualify name of tabular.
	*	@param splitHandle Qualify name of cell need to be splited.
	*	@param splitByRow Expected rows.
	*	@param splitByCol Expected columns.
	*	@return true if succeed, else false.
	*/
	public boolean splitTabularCell(  String tabularHandle, String splitHandle, int splitByRow, int splitByCol )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C(tabularHandle);

		if( report != null ) 
		{
		
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular)
			{
				JetObject cell = getObj( splitHandle );
			
				if( cell != null && cell instanceof JetRptTabularCell )
				{	
					String qualifyName = ((JetRptTabular)op).getQualifyName();
		
					handles.remove( qualifyName );
		
					destroyHandles( (JetRptTabular)op, qualifyName );
				
					try
					{		
						// This is the same rebuild as in the merge: handles under the tabular were
						// dropped before the split and are restored from the changed tabular
						// afterwards. Errors here are rethrown, not answered with false.
						new SplitTabulaBuilder( report, op,  
										((JetRptTabularCell)cell).getTabularCellId(),
										splitByRow,	splitByCol ).
										build().
										doAction();
										
					
						handles.put( qualifyName, op );
					
						createHandles( (JetContainable)op, qualifyName );

						return true;
					}
					catch( Exception e ) 
					{
						I( e ); 
						throw new DesignerErrorException( e );
					}
				}
				else
				{
					this.setError( "splitTabularCell(): void cell handle: " + splitHandle);
				}
			}
			else
			{
				this.setError( "splitTabularCell(): void tabular handle: " + tabularHandle);
			}
		}
		else
		{
			this.setError( "splitTabularCell(): void tabular handle: " + tabularHandle );
		}
	
		return false;
	}
	/**
	*	delete a tabular row.
	*	@param tabularHandle Qualify name of tabular.
	*	@param cellHandle One cell's qualify name in the spec row.
	*	@return true if succeed, else false.
	*/
	public boolean deleteTabularRow( String tabularHandle, String cellHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C(tabularHandle);

		if( report != null ) 
		{
		
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular)
			{
				JetObject cell = getObj( cellHandle );
			
				if( cell != null && cell instanceof JetRptTabularCell )
				{
					String qualifyName = ((JetRptTabular)op).getQualifyName();
		
					handles.remove( qualifyName );
		
					destroyHandles( (JetRptTabular)op, qualifyName );
				
					// The cell handle only selects the row, through the cell's id. Tabular handles
					// are rebuilt around the delete as in the split.
					new DeleteTabulaRowBuilder( report, op, 
										((JetRptTabularCell)cell).getTabularCellId() ).
										build().
										doAction();
					
					handles.put( qualifyName, op );
					
					createHandles( (JetContainable)op, qualifyName );

					return true;
				}
				
			}
		}
	
		return false;
	
	}
	/**
	*	delete a tabular column.
	*	@param tabularHandle Qualify name of tabular.
	*	@param cellHandle One cell's qualify name in the spec column.
	*	@return true if succeed, else false.
	*/
	public boolean deleteTabularColumn( String tabularHandle, String cellHandle )
	{
		clearMsg();
				
		JetRptReport report = C(tabularHandle);

		if( report != null ) 
		{
		
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular)
			{
				JetObject cell = getObj( cellHandle );
			
				if( cell != null && cell instanceof JetRptTabularCell )
				{
					String qualifyName = ((JetRptTabular)op).getQualifyName();
		
					handles.remove( qualifyName );
		
					destroyHandles( (JetRptTabular)op, qualifyName );
				
					// The cell handle only selects the column, through the cell's id. Tabular
					// handles are rebuilt around the delete as in the split.
					new DeleteTabulaColumnBuilder( report, op, 
										((JetRptTabularCell)cell).getTabularCellId() ).
										build().
										doAction();
					
					handles.put( qualifyName, op );
					
					createHandles( (JetContainable)op, qualifyName );

					return true;
				}
				
			}
		}
	
		return false;
	
	}
	/**
	*	change the qualify cell's height.
	*	@param tabularHandle Qualify name of tabular.
	*	@param cellHandle One cell's qualify name need to be changed.
	*	@param distanceY The height to be resized to.
	*/
	public boolean changeTabularCellHeight( String tabularHandle, String cellHandle, double distanceY )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C(tabularHandle);

		if( report != null ) 
		{
		
			JetObject op = getObj( tabularHandle );
		
			if( op != null && op instanceof JetRptTabular)
			{
				JetObject cell = getObj( cellHandle );
			
				if( cell != null && cell instanceof JetRptTabularCell )
				{
					// The set of cells does not change, so the handle table is left as is.
					// distanceY goes through columnTotalOnLeft before reaching the builder instead
					// of being passed as given.
					new ChangeTabulaCellHeightBuilder( report, op, 
										((JetRptTabularCell)cell).getTabularCellId(),
										columnTotalOnLeft( distanceY ) ).
										build().
										doAction();
										
					return true;
				}
				else
				{
					this.setError( "changeTabularCellHeight(): void cell handle: " + cellHandle );
				}
			}
			else
			{
				this.setError( "changeTabularCellHeight(): void tabular handle: " + tabularHandle );
			}
		}
		else
		{
			this.setError( "changeTabularCellHeight(): void tabular handle: " + tabularHandle );
		}
	
		return false;
	
	}
	/**
	*	return all cells of specify column of a tabular.
	*	@param tabularHandle Qualify name of tabular.
	*	@param columnIndex Column index.
	*/
	public String[] getTabularColumnCells( String tabularHandle, int columnIndex )
		throws DesignerErrorException
	{
		clearMsg();
		
		Vector result = new Vector();
		
		JetObject op = getObj( tabularHandle );
		
		if( op != null && op instanceof JetRptTabular)
		{
			// true selects the cells of a column. An unknown or non-tabular handle yields an empty
			// array without setting an error.
			Vector cells = ObjectLogicFactory.getTabularLogic().getTabularCellsByRowOrColumnIndex( (JetRptTabular)op, true, columnIndex );

			for( int i=0;i<cells.size();i++)
			{
				result.add( ((JetRptColumnGroup)cells.elementAt(i)).getQualifyName() );
			}
		}
		
		String [] str = new String [result.size() ];
				
		result.copyInto( str );
			
		return str;
	
	}
	/**
	*	return all cells of specify row of a tabular.
	*	@param tabularHandle Qualify name of tabular.
	*	@param rowIndex Row index.
	*/
	public String[] getTabularRowCells( String tabularHandle, int rowIndex )
		throws DesignerErrorException
	{
		clearMsg();
		
		Vector result = new Vector();
		
		JetObject op = getObj( tabularHandle );
		
		if( op != null && op instanceof JetRptTabular)
		{
			// false selects the cells of a row. The same empty-array rule applies to an unknown
			// handle.
			Vector cells = ObjectLogicFactory.getTabularLogic().getTabularCellsByRowOrColumnIndex( (JetRptTabular)op, false, rowIndex );

			for( int i=0;i<cells.size();i++)
			{
				result.add( ((JetRptColumnGroup)cells.elementAt(i)).getQualifyName() );
			}
		}
		
		String [] str = new String [result.size() ];
				
		result.copyInto( str );
			
		return str;
	
	}
	/**
	*	return a cell by index of a tabular.
	*	@param tabularHandle Qualify name of tabular.
	*	@param colIndex Column index.
	*	@param rowIndex Row index.
	*	@return cell's qualify name.
	*/
	public String getTabularCell( String tabularHandle, int colIndex, int rowIndex  )
		throws DesignerErrorException
	{
		clearMsg();
		
		Vector result = new Vector();
		
		JetObject op = getObj( tabularHandle );
		
		if( op != null && op instanceof JetRptTabular)
		{
			// The logic call takes the row before the column, the reverse of this method's
			// parameter order.
			JetRptTabularCell cell = ObjectLogicFactory.getTabularLogic().getTabularCellByRowAndColumnIndex( (JetRptTabular)op, rowIndex, colIndex );

			if( cell != null )
				return cell.getQualifyName();
			else
				this.setError( "incorrect row or column index");
		}
		else
		{
			this.setError( "void tabular handle ");	
		}
				
		return null;

	}
	/**
	*	insert a page into a report.
	*	@param reportHandle Qualify name of report object.
	*	@return The qualify name of inserted page panel object.
	*/
	public String insertPage( String reportHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		Object op = getObj( reportHandle );

		if( op != null && op instanceof JetRptReport ) 
		{

			JetRptReport report = (JetRptReport)getObj(reportHandle);

			// The page is created and added to the report before its qualify name is read and
			// registered.
			JetRptPagePanel page = (JetRptPagePanel)new CreatePagePanelActionBuilder( true, true ).build().doAction().get( 0 );

			try
			{
				new AddPagePanelActionBuilder( report, page ).build().doAction();
		
				String qualifyName = page.getQualifyName();
						
				handles.put( qualifyName, page );
						
				createHandles( page, qualifyName );
		
				return qualifyName;
			}
			catch ( Exception e ) {
				I( e ); 
                throw new DesignerErrorException( e );
			}
		}
	
		return null;
	}
	
	/**
	*	delete a page from a report.
	*	@param pagePanelHandle Qualify name of page panel object.
	*	@return true if succeed, else false.
	*/
	public boolean deletePage( String pagePanelHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C(pagePanelHandle);

		if( report != null ) 
		{
			JetObject page = getObj( pagePanelHandle );
		
			try
			{
				// The builder returns the removed page. Its handle subtree is then dropped under
				// the name the caller passed.
				Object op = new RemovePagePanelActionBuilder( report, page).build().doAction().get( 0 );
		
				handles.remove( pagePanelHandle );
					
				destroyHandles( (JetRptPagePanel)op, pagePanelHandle );
			
				return true;
			}
			catch ( Exception e ) {
				I( e ); 
                throw new DesignerErrorException( e );
			}
		}
	
		return false;
	}
	
	
	/**
	*	insert a page break for specified page panel.
	*	@param reportHandle Qualify name of report object.
	*	@param relativeHandle Qualify name the anchor relative by.
	*	@param before Is the breaker insert before/after the relative handle object.
	*	@return The created breaker's qualify name, null if creat failed.
	*/
	public String insertPageBreak( String reportHandle, String relativeHandle, boolean before )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
		
		if( report != null )
		{
			JetObject op = getObj(reportHandle);
		
			if( op != null ) 
			{
				// object type 18: page breaker
				JetRptPageBreaker breaker = (JetRptPageBreaker)new CreateOtherObjectActionBuilder ( 18 ).build().doAction().get( 0 );
			
				JetObject cRef = getObj( relativeHandle );
			
				try
				{
					String qualifyName = "";
				
					// With the relative object at index 2 among its siblings, the breaker goes in
					// at 2 when before is true and at 3 otherwise. A relativeHandle that resolves
					// to nothing fails here, inside the try, and is rethrown as
					// DesignerErrorException.
					int index = cRef.getParent().getChildren().indexOf( cRef );
					if ( !before ) index++;
				
					new InsertPageControllerActionBuilder( report, op, breaker, index ).build().doAction();
				
		
					qualifyName = breaker.getQualifyName();
						
					// Only the breaker's own handle is registered. No createHandles call follows,
					// unlike the panel inserts.
					handles.put( qualifyName, breaker );		
										
					return qualifyName;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
	
		return null;
	}
	
	/**
	*	insert page start and end.
	*	@param pagePanelHandle Qualify name of the page panel.
	*	@param reportHandle Qualify name of report object.
	*	@param startAfter The index start to add PageStart objects
	*	@param endBefore The index end to add the PageEnd object after.
	*	@return The created objects' qualify names, an empty array if the report or object is not found. First item in array is PageStart, and the second is PageEnd.
	*/
	public String[] insertPageStartEnd( String pagePanelHandle, String reportHandle, int startAfter, int endBefore )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
		
		if( report != null )
		{
			JetObject op = getObj(reportHandle);
		
			if( op != null ) 
			{
				
				// pagePanelHandle must name a page panel. This cast is outside the try, so a
				// mismatch is not wrapped in DesignerErrorException.
				JetRptPagePanel pagePanel = (JetRptPagePanel)getObj( pagePanelHandle );   

				// object types 16 and 17: page start and page end
				JetRptPageStart start = (JetRptPageStart)new CreateOtherObjectActionBuilder ( 16 ).build().doAction().get( 0 );
			
				JetRptPageEnd end = (JetRptPageEnd)new CreateOtherObjectActionBuilder ( 17 ).build().doAction().get( 0 );
			
				try
				{
					// The returned vector holds the page start first and the page end second, the
					// same order as the result array.
					Vector v = new InsertPageControllerActionBuilder( report, pagePanel, op, start, end, startAfter, endBefore ).build().doAction();
				
					String[] result = new String [] 
														{
															((JetObject)v.elementAt( 0 )).getQualifyName(),
															((JetObject)v.elementAt( 1 )).getQualifyName() 
														};
						
					handles.put( result[ 0 ], v.elementAt( 0 ) );		
		
					handles.put( result[ 1 ], v.elementAt( 1 ) );		
										
					return result;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
	
		// An unresolved report yields an empty array, not null.
		return new String [ 0 ];
	}
	
	/**
	*	delete a page controller object from specified page.
	*	@param controllerHandle Qualify name of page controller object.
	*	@return true if succeed.
	*/
	public boolean deletePageController(  String controllerHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( controllerHandle );
		
		if( report != null )
		{
			JetObject op = getObj( controllerHandle );
		
			try
			{
				new RemovePageControllerActionBuilder( report, op	).
					build().doAction().get(0);
				
				// Only the controller's own entry is dropped; no destroyHandles call follows.
				handles.remove( controllerHandle );
						
				return true;
			}
			catch ( Exception e ) {
				I( e ); 
                throw new DesignerErrorException( e );
			}
		}
	
		return false;
	}
	
	/**
	*	insert a banded object to specified page.
	*	@param reportHandle Qualify name of the object the banded object is inserted into.
	*	@param header Header added.
	*	@param footer Footer added.
	*	@param insertAfter Passed to the section object builder.
	*	@return The qualify name of created banded object.
	*/
	public String insertBandedObject( 
					String reportHandle,  boolean header, boolean footer, boolean insertAfter )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
		
		if( report != null )
		{
			JetObject op = getObj( reportHandle );
		
			if( op != null ) 
			{
				JetRptSectionObject sectionObject = (JetRptSectionObject)new CreateSectionObjActionBuilder ( header, footer, insertAfter ).build().doAction().get( 0 );
							
				try
				{
					// The section object is placed at the target's default index. Its pixel values
					// are converted only after insertion. Header and footer bands are then added
					// to every section page panel it holds, all before createHandles runs on it.
					new InsertSectionObjActionBuilder( report, op

						, sectionObject, getDefaultIndex( reportHandle ), 0, 0 ).build().doAction(); 
				
					convertPixelToUnit( sectionObject );	

					Vector v = sectionObject.getChildren();

					for( int i=0;i<v.size();i++)
					{
						if( v.get( i ) instanceof JetRptSectionPagePanel  )
						{
							if( header == true )
							{
								new AddHeaderOrFooterActionBuilder( report, (JetRptSectionPagePanel)v.get( i ), true ).build().doAction();
							}

							if( footer == true ) 
							{
								new AddHeaderOrFooterActionBuilder( report, (JetRptSectionPagePanel)v.get( i ), false ).build().doAction();
							}
						}
					}
				
					String qualifyName = sectionObject.getQualifyName();
						
					handles.put( qualifyName, sectionObject );
						
					createHandles( sectionObject, qualifyName );
		
					return qualifyName;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
	
		return null;
	}
	/**
	*	Delete a banded object from specified page.
	*	@param bandedObjectHandle Qualify name of banded object that should be deleted.
	*	@return true if succeed.
	*/
	public boolean deleteBandedObject( String bandedObjectHandle )
		throws DesignerErrorException
	{
		clearMsg();
		JetRptReport report = C( bandedObjectHandle );
		
		if( report != null )
		{
			JetObject op = getObj( bandedObjectHandle );
		
			if( op != null ) 
			{
				try
				{
					JetRptSectionObject sectionObjectRemoved
					 =(JetRptSectionObject)new RemoveSectionObjActionBuilder( report, op).build().doAction().get(0);
					
					// The removed section object's own qualify name keys the handle removal, not
					// the name the caller passed.
					String qualifyName = sectionObjectRemoved.getQualifyName();
											
					handles.remove( qualifyName );
												
					destroyHandles( sectionObjectRemoved, qualifyName );
														
					
					return true;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
		
		return false;
	}
	/**
	*	insert a group panel into a section object, section page panel or group panel.
	*	@param pageHandle The object that the group panel will be added to.
	*	@param groupInfo A group info obj that contain group name, by index etc.
	*	@return The handle of created group panel if succeed, or null.
	*	@see GroupInfo
	*/
	public String insertSectionGroup( String pageHandle, GroupInfo groupInfo )
		throws DesignerErrorException
	{
		clearMsg();
		
		JetRptReport report = C( pageHandle );
		
		if( report != null )
		{
			JetObject op = getObj( pageHandle );
		
			if( op != null ) 
			{
				try 
				{		
					JetRptGroupPanel groupPanel = (JetRptGroupPanel)
						(new CreateGroupPanelActionBuilder( groupInfo.getBLName(),
								groupInfo.getGroupBy() ).build().doAction().get( 0 ));
				
					setGroupOption( groupPanel, groupInfo );
				
					Vector v = op.getChildren();
				
					// the existing group or detail panel the new group is inserted at
					Object parentAlter = null;
				
					if( op instanceof JetRptSectionObject )
					{
						// The break below leaves only the inner loop. When several section page
						// panels hold a group or detail panel, the first such child of the last
						// one is used. If none is found, the builder receives null. Types other
						// than the three checked also leave it null.
						for( int i=0;i<v.size();i++)
						{
							if( v.get( i ) instanceof JetRptSectionPagePanel )
							{
								Vector tmp = ((JetRptSectionPagePanel)v.get( i )).getChildren();
							
								for( int m=0;m<tmp.size();m++)
								{
									if( tmp.get( m ) instanceof JetRptGroupPanel ||
										tmp.get( m ) instanceof JetRptDetailPanel  )
									{
										parentAlter = tmp.get( m );
									
										break;
									}
								}
							}
						}
					}
					else if( op instanceof JetRptSectionPagePanel || op instanceof JetRptGroupPanel )	
					{
						for( int i=0;i<v.size();i++)
						{
							if( v.get( i ) instanceof JetRptGroupPanel ||
								v.get( i ) instanceof JetRptDetailPanel  )
							{
								parentAlter = v.get( i );
							
								break;
							}
						}
					}
										
					new InsertGroupPanelActionBuilder( report, parentAlter, groupPanel).build().doAction();
						
					String qualifyName = groupPanel.getQualifyName();
							
					handles.put( qualifyName, groupPanel );
							
					createHandles( groupPanel, qualifyName );
				
					return qualifyName;
			
				}
				catch ( Exception e ) {
					I( e ); 
					throw new DesignerErrorException( e );
				}
				
			}
		}
		return null;
	}
	
	/**
	*	delete a group panel from page panel.
	*	@param handle Qualify name of group that will be deleted.
	*	@param deleteChildren If delete its child groups.
	*	@return true if delete succeed.
	*/
	public boolean deleteGroup( String handle, boolean deleteChildren )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( handle );
		
		if( report != null )
		{
			JetObject op = getObj( handle );
		
			if( op != null ) 
			{
				try
				{
					// The parent is read before anything is removed, because it is needed to
					// rebuild handles once the group has left the tree. A handle that names no
					// group panel fails this cast and is rethrown as DesignerErrorException.
					JetContainable parentRemoved = ((JetRptGroupPanel)op).getParent();

					if( deleteChildren == true )
					{
						// With deleteChildren true, only the removed group's handle subtree is
						// dropped, using the group returned by the builder.
						JetRptGroupPanel groupRemoved = (JetRptGroupPanel)new RemoveGroupPanelActionBuilder( report, op, deleteChildren	).build().doAction().get( 0 );  
						
							
						handles.remove( handle );
																	
						destroyHandles( groupRemoved, handle );
																			
					}
					else	
					{
						// With deleteChildren false, the parent's whole handle subtree is dropped
						// before the removal. It is rebuilt from parentRemoved afterwards, because
						// the removal can change what hangs under the parent.
						String parentQn = getParent( handle );
						
						handles.remove( parentQn );
			
						destroyHandles( parentRemoved, parentQn );
						
						JetRptGroupPanel groupRemoved = (JetRptGroupPanel)new RemoveGroupPanelActionBuilder( report, op, deleteChildren	).build().doAction().get( 0 );  
					 
						handles.put( parentQn, parentRemoved );
						
						createHandles( parentRemoved, parentQn );
					}
						
					return true;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}

		return false;
	}

	/**
	*	return the objects index at his parent.
	*	@param objectHandle Qualify name of the object.
	*	@return Index of the object, -1 if not found.
	*/	
	public int getIndex( String objectHandle )
	{
		JetObject op = getObj( objectHandle );
		
		if( op != null )
		{
			// The object must have a parent; only an unknown handle yields -1.
			return op.getParent().getChildren().indexOf( op );
		}
		else
		{
			return -1;
		}
	}
		
	/**
	*	insert a detail panel for specify page or group.
	*	@param reportHandle Qualify name of report.
	*	@param relativeHandle Qualify name of relative object. insert  the handle before it or after it.
	*	@param before Is the handle anchor insert before/after the relative handle object.
	*	@return Qualify name of detail panel .
	*/
	public String insertDetailPanel( String reportHandle, String relativeHandle, boolean before )	
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
				
		if( report != null )
		{
			JetObject op = getObj( reportHandle );
		
			if( op != null ) 
			{
				try
				{
					JetRptDetailPanel detailPanel = 
						(JetRptDetailPanel)new CreateDetailPanelActionBuilder().build().
														doAction().get( 0 );
					
					// The builder receives -1 when relativeHandle resolves to nothing. Otherwise,
					// with the relative object at index 1, the panel goes to 1 when inserted
					// before it and to 2 when inserted after.
					int index = -1;
					
					if( getObj( relativeHandle ) != null )
					{
						index = getIndex( relativeHandle );
						if( before == false )
							index++;
					}

					new InsertDetailPanelActionBuilder( report, op, 
														detailPanel,
														index
						).build().doAction();
									
					String qualifyName = detailPanel.getQualifyName();
						
					handles.put( qualifyName, detailPanel );
							
					createHandles( detailPanel, qualifyName );
				
					return qualifyName;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
		return null;	
		
	}
	
	/**
	*	delete detail panel from specified group or page. 
	*	@param detailPanelHandle Qualify name of detail panel that will be deleted.
	*	@return true if success.
	*/
	public boolean deleteDetailPanel( String detailPanelHandle )
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( detailPanelHandle );
		
		if( report != null )
		{
			JetObject op = getObj( detailPanelHandle );
		
			if( op != null ) 
			{
				try
				{
					// The builder returns the removed panel. Its handle subtree is then dropped
					// under the name the caller passed.
					JetRptDetailPanel detailRemoved  = (JetRptDetailPanel)new RemoveDetailPanelActionBuilder( report, op
						 ).build().doAction().get( 0 );  
						
											
					handles.remove( detailPanelHandle );
																																	
					destroyHandles( detailRemoved, detailPanelHandle );
																											
					
					return true;
				}
				catch ( Exception e ) {
					I( e ); 
                    throw new DesignerErrorException( e );
				}
			}
		}
		
		return false;
	}

	/**
	*	insert a header panel for section.
	*	@param reportHandle Qualify name of report.
	*	@param relativeHandle Qualify name of relative object. A handle of group panel or detail panel.
	*	@param before Is the handle anchor insert before/after the relative handle object.
	*	@return Qualify name of section header panel. 
	*/
	public String insertSectionHeaderPanel( String reportHandle, String relativeHandle, boolean before )	
		throws DesignerErrorException
	{
		clearMsg();
				
		JetRptReport report = C( reportHandle );
				
		if( report != null )
		{
			JetObject op = getObj( reportHandle );
		
			if( op != null ) 
			{
				try
				{
					// object type 63: section header
					JetRptSection section = (JetRptSection)new CreateOtherObjectActionBuilder ( 63 ).build().doAction().get( 0 ); 
					
					// Same index rule as insertDetailPanel: -1 for an unknown relativeHandle,
					// otherwise its index, plus one when inserting after.
					int index = -1;
					
					if( getObj( relativeHandle ) != null )
					{
						index = getIndex( relativeHandle );
						if( before == false )
							index++;
					}

					new AddHeaderOrFooterActionBuilder( report, op, section,
														index
						).build().doAction();
									
					String qualifyName = section.getQualifyName();
						
					handles.put( qualifyName, section );
							
					createHandles( section, qualifyName );
				
					return qualifyName;
				}
				catch ( Exception e ) {
					I( e );
                    throw new DesignerErrorException( e );
				}
			}
		}
		return null;	
		
	}

	public boolean deleteSectionHeaderPanel(String handle)
		throws DesignerErrorException
	{
		clearMsg();
		
		boolean result = false;
		
		JetRptReport report = C(handle);
		
		if ( report != null ) {
			JetObject obj = getObj(handle);
			if ( obj != null ) {
				try {
					Vector v = new Vector();
					v.add(obj);
					// The section is removed from the report first. Handles are dropped only after
					// that succeeds, so a failed removal leaves them registered.
					RemoveHeadersOrFootersActionBuilder act = new RemoveHeadersOrFootersActionBuilder(report, v);
					act.build().doAction();
					result = true;

					//delete handle in handles
					handles.remove(handle);
					//delete handle+cursor in cursers
					destroyHandles((JetRptSection)obj, handle);
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}

		return result;
	}
	
	public String insertSectionFooterPanel(String parentHandle, String siblingHandle, boolean before)
		throws DesignerErrorException
	{
		clearMsg();
		
		String handle = null;
		
		JetRptReport report = C(parentHandle);
		if ( report != null ) {
			JetObject obj = getObj(parentHandle);
			if ( obj != null ) {
				try {
					// Object type 64 is the same one that section type 80 maps to in
					// insertSectionPanel.
					CreateOtherObjectActionBuilder create = 
						new CreateOtherObjectActionBuilder(64);
					Vector v = create.build().doAction();
					JetRptSection section = (JetRptSection)v.get(0);
					
					int position = -1;
					JetObject siblingObj = getObj(siblingHandle);
					if (siblingObj != null) {
						position = getIndex(siblingHandle);
						if (!before) position++;
					}
					
					AddHeaderOrFooterActionBuilder add = 
						new AddHeaderOrFooterActionBuilder(report, obj, section, position);
					add.build().doAction();
				
					handle = section.getQualifyName();
					handles.put(handle, section);
					
					createHandles(section, handle);
					
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}
		
		return handle;
	}
	
	
	public String insertSectionPanel(String parentHandle, String siblingHandle, int type, boolean before) 
						throws DesignerErrorException
	{
		clearMsg();
		
		String handle = null;
		
		JetRptReport report = C(parentHandle);
		if ( report != null ) {
			JetObject obj = getObj(parentHandle);
			if ( obj != null ) {
				try {
					// map the section type to the object type of the new section
					int _type = -1;
					// Section type codes map to section object types. Any other code leaves _type
					// at -1, so nothing is created, no error is set and null is returned.
					switch (type) {
						case 5:
							_type = 59;
							break;
						case 6:
							_type = 60;
							break;
						case 7:
							_type = 65;
							break;
						case 8:
							_type = 66;
							break;
						case 77:
							_type = 61;
							break;
						case 78:
							_type = 62;
							break;
						case 79:
							_type = 63;
							break;
						case 80:
							_type = 64;
							break;
					}
					
					if ( _type != -1 ) {
						CreateOtherObjectActionBuilder create = 
							new CreateOtherObjectActionBuilder(_type);
						Vector v = create.build().doAction();
						JetRptSection section = (JetRptSection)v.get(0);
						
						// With no sibling, position stays -1. Otherwise the new section goes at
						// the sibling's index, or one past it when before is false.
						int position = -1;
						JetObject siblingObj = getObj(siblingHandle);
						if (siblingObj != null) {
							position = getIndex(siblingHandle);
							if (!before) position++;
						}
						
						AddHeaderOrFooterActionBuilder add = 
							new AddHeaderOrFooterActionBuilder(report, obj, section, position);
						add.build().doAction();
					
						handle = section.getQualifyName();
						handles.put(handle, section);
						
						createHandles(section, handle);
						
					}					
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}
		
		return handle;
	}
	
	
	public boolean deleteSectionFooterPanel(String handle)
		throws DesignerErrorException
	{
		clearMsg();
		
		boolean result = false;
		
		JetRptReport report = C(handle);
		
		if ( report != null ) {
			JetObject obj = getObj(handle);
			if ( obj != null ) {
				try {
					Vector v = new Vector();
					v.add(obj);
					RemoveHeadersOrFootersActionBuilder act = new RemoveHeadersOrFootersActionBuilder(report, v);
					act.build().doAction();
					result = true;
				
					//delete handle in handles
					handles.remove(handle);
					//delete handle+cursor in cursers
					destroyHandles((JetRptSection)obj, handle);
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}

		return result;
	}
	
	public String insertField(String handle, String name, String fxString, 
		int fieldType, int summaryType) throws DesignerErrorException 
	{
		clearMsg();
		
		String fHandle = null;
			
		JetRptReport report = C(handle);
		if ( report != null ) {
			JetObject parentObj = getObj(handle);
			if ( parentObj != null ) {		
				// map the field type to the object type of the new field
				int objectType = -1;
				// Several field codes share one object type. 11, 13, 14 and 57 make a field of
				// type 26; 57 also forces summaryType 3. Codes 17..30 and 61 make a system field.
				switch (fieldType) {
					case 10:
						objectType = 37;
						break;
					case 11:
					case 13:
					case 14:
						objectType = 26;
						break;
					case 15:
						objectType = 31;
						break;
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 61:
						objectType = 30;
						break;
					case 57:
						objectType = 26;
						summaryType = 3;
						break;						
				}
								
				CreateFieldActionBuilder create = 
					new CreateFieldActionBuilder(objectType, fxString, name, summaryType);
				Vector v = create.build().doAction();
				JetRptField field = (JetRptField)v.get(0);
				
				if ( objectType == 30 ) {
					// A fieldType of 61 becomes system field type 16. Codes 17..30 become 1..14,
					// for example 17 gives 1 and 30 gives 14.
					if (fieldType == 61) {
						((JetRptSystemField)(Object)field).fieldType.set(new Integer(16));
					} else {
						((JetRptSystemField)(Object)field).fieldType.set(new Integer(fieldType - 17 + 1));
					}	
				}
				
				try {
					InsertOtherObjectActionBuilder insert = 
						new InsertOtherObjectActionBuilder(report, parentObj, field, 
						getDefaultIndex(handle), 0, 0);
					insert.build().doAction();
				
					// Type 10 gets no format. Types 11, 13, 14 and 15 take the data format of
					// their data set. System fields take the format for their code.
					if (fieldType != 10) {
						if (fieldType == 15 || 
							fieldType == 11 ||
							fieldType == 13 ||
							fieldType == 14) {
							convertPixelToUnit(field);
						}
						else {
							if ( objectType == 30 ) {
								((JetRptSystemField)(Object)field).format.set(getSystemFieldFormat(fieldType));	
							}				
						}
					}
					
					fHandle = field.getQualifyName();
					handles.put(fHandle, field);
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}
		
		return fHandle;
	}
	
	public String insertShape(String parentHandle, Shape shape)	
		throws DesignerErrorException 
	{
		clearMsg();
		
		String handle = null;
			
		JetRptReport report = C(parentHandle);
		if ( report != null ) {
			JetObject parentObj = getObj(parentHandle);
			Hashtable parameters = new Hashtable();
			if ( parentObj != null ) {
				int objectType = -1;
				// The casts to RoundBox and Arc rely on the shape type code matching the shape's
				// class. An unknown code sets an error and returns null before anything is
				// created.
				switch (shape.getShapeType()) {
					case 46:
						objectType = 41;
						break;
					case 47:
						objectType = 40;
						break;
					case 48:
						objectType = 43;
						parameters.put("CornerFactor", new Integer(
							columnTotalOnLeft(((RoundBox)shape).getCornerFactor())));
						break;
					case 49:
						objectType = 42;
						break;
					case 50:
						objectType = 39;
						parameters.put("StartAngle", new Integer(((Arc)shape).getStartAngle()));
						parameters.put("ArcAngle", new Integer(((Arc)shape).getArcAngle()));
						break;
					default:
						setError("insertShape(): Illegal shape type: " + shape.getShapeType() + '.');
						return null;
				}
				
				//attach info
				parameters.put("TopAttach", shape.getTopAttach());
				parameters.put("BottomAttach", shape.getBottomAttach());
				// Attach positions go through columnTotalOnLeft, as the corner factor does, before
				// they are passed on.
				parameters.put("TopAttachPosX", new Integer(columnTotalOnLeft(shape.getTopAttachX())));
				parameters.put("TopAttachPosY", new Integer(columnTotalOnLeft(shape.getTopAttachY())));
				parameters.put("BottomAttachPosX", new Integer(columnTotalOnLeft(shape.getBottomAttachX())));
				parameters.put("BottomAttachPosY", new Integer(columnTotalOnLeft(shape.getBottomAttachY())));
				
				CreateOtherObjectActionBuilder create = new CreateOtherObjectActionBuilder(objectType);
				Vector v = create.build().doAction();
				JetRptGeometryObject field = (JetRptGeometryObject)v.get(0);
			
				try {
					InsertShapeActionBuilder insert = new InsertShapeActionBuilder(
						report, parentObj, field, parameters);
					insert.build().doAction();
				
					handle = field.getQualifyName();
					handles.put(handle, field);
				}
				catch (Exception ex) {
					I(ex);
					throw new DesignerErrorException(ex);
				}
			}
		}
		
		return handle;
	}
	
	

	
	/**
	 * 设置报表文件的根
	 * @param path
	 */
	public void setReporthome(String path)
	{
		// Overrides the report home. While this is null, getReporthome falls back to ReportEnv.
		this.SaveNoParseFml = path;
	}

	/**
	 * 得到当前报表模板文件的根目录
	 * @return 如果没有调用过 setReporthome 函数，则返回系统环境变量中的 ReportHome，否则返回
	 * 上次设置过的值
	 */
	public String getReporthome()
	{
		if (SaveNoParseFml != null)
			return SaveNoParseFml;
		else
			return ReportEnv.getReportHome();
	}

	public boolean bindDataSet(String handle, String datasetName)
	{
		clearMsg();
		
		boolean ok = false;
		JetRptReport report = C(handle);
		if ( report != null ) {
			JetObject container = getObj(handle);
			if ((Object)container instanceof JetRptDataContainer) {
				JetRptDataSet dataset = report.getReportset().getDataSet(datasetName);
				if (dataset != null) {
					((JetRptDataContainer)(Object)container).dataSet.setObject(dataset);
					((JetRptDataContainer)(Object)container).dataInherit.set(false);
					ok = true;	
				}
				else {
					// Every failure path sets an error message and returns false instead of
					// throwing.
					setError("bindDataSet(): Illegal dataset name: " + datasetName + '.');
				}				
			}
			else{
				setError("bindDataSet(): this object(" + handle +") is not a container.");
			}
		}
		else {
			setError("bindDataSet(): Illegal handle: " + handle + '.');
		}
		
		return ok;
	}


	public String setObject(JetContainable obj)
	{
		String handle = ((JetObject)obj).getQualifyName();
		// Registers the object and its child handles under the object's qualified name. A later
		// object with the same name replaces the entry.
		handles.put(handle, obj);
		
		createHandles(obj, handle);
		
		// QOIV runs only when add has been set.
		if(add!=null){
			QOIV(handle, addDatabase);
		}
		
		return handle;
	}
	
	
	
	
	/**
	 * Creates a chart from the chart information and inserts it into the parent object.
	 *
	 * @param parentHandle
	 * @param chartInfo
	 */
	public String insertChart(String parentHandle, ChartInfo chartInfo) 
		throws DesignerErrorException
	{
		clearMsg();
		
		String handle = null;

		JetRptReport report = C(parentHandle);
		if ( report != null ) {
			JetObject parent = getObj(parentHandle);
			if ( parent != null ) {
				
				CreateChartActionBuilder build = new CreateChartActionBuilder(
						chartInfo.getDefinition(), 
						dataSet(chartInfo.getCategoryGroupInfo()), 
						dataSet(chartInfo.getSeriesGroupInfo()), 
						null, false);
				jet.report.chart.JetRptChartPlatform chartPlatform = 
					(jet.report.chart.JetRptChartPlatform)build.build().doAction().get(0);
						
				//-----------------------
				// Chart style
				//-----------------------
				chartPlatform.getPaper().resetDefault(chartPlatform);
				// style inherit
				chartPlatform.styleInherit.set(chartInfo.isStyleInherit());
				
				//-----------------------
				// Chart Legend tab
				//-----------------------
				JetRptChartLegend legend = chartPlatform.getLegend();
				if ( legend != null ) {				
					legend.setEditable();			
					// legend placement(chartLegendInfo.layout)
					
					ChartLegendInfo chartLegendInfo = chartInfo.getChartLegendInfo();
					if ( chartLegendInfo != null ) {
						legend.placement.set( convertPixelToCentimeter(chartLegendInfo.layout) );
						legend.iNX = -1;
						legend.iNY = -1;
						legend.iNHeight = -1;
						legend.iNWidth = -1;
						if (chartLegendInfo.name!=null && chartLegendInfo.name.length()!=0) {
							legend.setInstName(chartLegendInfo.name);
						}
					}
				}
				
				//------------------------
				// Chart Label
				//------------------------
				ChartLabelInfo chartLabelInfo = chartInfo.getChartLabelInfo();
				// The labels are laid out as fractions of the chart size using integer division.
				// For a 480x320 chart, the head note is 480x20 at the top. The left note starts at
				// y 20 and is 30x280. The footnote starts at y 300 and is 480x20.
				if (chartLabelInfo != null) {
					//-- Header Note
					JetRptChartLabel headNote = new JetRptChartLabel();
					headNote.setEditable();
					headNote.location.set("HeadNote");
					chartPlatform.add(headNote);
					// header note text(titleText)
					if (chartLabelInfo != null) {
						// Text and geometry are set only when text is given. The label is still
						// added to the chart when its text is null.
						if (chartLabelInfo.titleText != null) {
							headNote.text.set(chartLabelInfo.titleText);
							headNote.iNX = 0;
							headNote.iNY = 0;
							headNote.iNWidth = chartPlatform.iNWidth;
							headNote.iNHeight = chartPlatform.iNHeight / 16;
						}
						if (chartLabelInfo.headName!=null && chartLabelInfo.headName.length()!=0) {
							headNote.setInstName(chartLabelInfo.headName);
						}
					}
					
					
					//-- Left Note
					JetRptChartLabel leftNote = new JetRptChartLabel();
					leftNote.setEditable();
					leftNote.location.set("LeftNote");
					chartPlatform.add(leftNote);
					if (chartLabelInfo != null) {
						if (chartLabelInfo.leftText != null) {
							leftNote.text.set(chartLabelInfo.leftText);
							leftNote.iNX = 0;
							leftNote.iNY = chartPlatform.iNHeight / 16;
							leftNote.iNWidth = chartPlatform.iNWidth / 16;
							leftNote.iNHeight = chartPlatform.iNHeight * 7 / 8;
						}
						if (chartLabelInfo.leftName!=null && chartLabelInfo.leftName.length()!=0) {
							leftNote.setInstName(chartLabelInfo.leftName);
						}
					}
						
					
					//-- Footnote 
					JetRptChartLabel footnote = new JetRptChartLabel();
					footnote.setEditable();
					footnote.location.set("FootNote");
					chartPlatform.add(footnote);
					if (chartLabelInfo != null) {
						if (chartLabelInfo.bottomText != null) {
							footnote.text.set(chartLabelInfo.bottomText);
							footnote.iNX = 0;
							footnote.iNY = chartPlatform.iNHeight * 15 / 16;
							footnote.iNWidth = chartPlatform.iNWidth;
							footnote.iNHeight = chartPlatform.iNHeight / 16;
						}
						if (chartLabelInfo.bottomName!=null && chartLabelInfo.bottomName.length()!=0) {
							footnote.setInstName(chartLabelInfo.bottomName);
						}
					}
				}
				
				if (chartPlatform != null) {
					try {
						InsertOtherObjectActionBuilder insert = 
							new InsertOtherObjectActionBuilder(report, parent,
							chartPlatform, getDefaultIndex(parentHandle), 0, 0); 
						insert.build().doAction();
							
						convertPixelToUnit(chartPlatform);
						
						handle = chartPlatform.getQualifyName();
						handles.put(handle, chartPlatform);
						createHandles(chartPlatform, handle);
					}
					catch (Exception ex) {
						I(ex);
					}
				}
				else {
					setError("insertChart(): void chart information: " + chartInfo);
				}
			}
			else {
				setError("insertChart(): void parent handle: " + parentHandle);
			}
		}
		else {
			setError("insertChart(): void parent handle: " + parentHandle);
		}
		
		return handle;
	}
	
	
	
	/**
	 * Convert position of chart-legend to its placement name
	 *
	 * @param position	Position of chart-legend
	 */
	private static String convertPixelToCentimeter(int position)
	{
		String pos = null;
		switch (position) {
			case 0:
				pos = "Auto";
				break;
			case 1:
				pos = "Top";
				break;
			case 2:
				pos = "Right";
				break;
			case 3:
				pos = "Bottom";
				break;
			case 4:
				pos = "Left";
				break;
		}
		
		return pos;
	}


	public boolean setStyle(String handle, String method, String styleDecl)
	{
		clearMsg();
		JetObject object = getObj(handle);
		if (object == null || !(object instanceof JetRptReport)) { 
			setError("setStyle("+handle+", " + method + ", " + styleDecl + "\"): Illegal report handle: " + 
			handle + '.');
			return false;
		}
		
		JetRptReport report = (JetRptReport)getObj(handle);
		JetRptView view = null;
		// A null or empty method name means the report's current view.
		if (method == null || method.length() == 0) {
			view = report.getCurrentViewObject();
		}
		else {
			view = report.getViewObject(method);
		}
		
		if (view == null) {
			setError("setStyle("+handle+", " + method + ", " + styleDecl + "\"): Illegal view name " + 
				method + '.');
			return false;
		}
		
		try {
			SetCSSORStyleGroupBuilder build = new SetCSSORStyleGroupBuilder(report, view, styleDecl);
			build.build().doAction();
			return true;
		}
		catch (Exception ex) {
			I(ex);
		}
		
		return false;
	}

	public boolean setStyle(String reportHandle, 
							String[] handleArray, 
							String style,
							boolean fromAPI) 
	{
		clearMsg();
		JetObject object = getObj(reportHandle);
		if (object == null || !(object instanceof JetRptReport)) { 
			setError("setStyle(): Illegal report handle: " + 
			reportHandle + '.');
			return false;
		}
		
		JetRptReport report = (JetRptReport)getObj(reportHandle);
		Vector objList = new Vector();
		String warning = "setStyle warning:\n";
		// Handles that resolve to no object are skipped. If none resolve, no style is applied and
		// false is returned.
		for (int i = 0; i < handleArray.length; i++) {
			JetObject obj = getObj(handleArray[i]);
			if (obj != null) {
				objList.add(obj);
			} else {
				warning += "void handle :" + handleArray[i] + ".\n";
			}
		}
						
		if( objList.size() > 0 ) {
			try {
				ApplyCSSStyleActionBuilder action = 
					new ApplyCSSStyleActionBuilder(report, objList, style, fromAPI);
				action.build().doAction();
				return true;
			}
			catch (JCSSException jcsse ) {
				I( jcsse );
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the report that holds the object of this handle, or null when the handle is unknown.
	 */
	JetRptReport C(String handle) {
		JetObject jets = getObj(handle);
		
		if (jets != null) {
			return JetRptReport.getReport(jets);
		}
		else {
			return null;
		}
	}

	JetRptReportPanel B(String handle){
		JetObject jets = getObj(handle);
		
		if (jets != null) {
			return JetRptReportPanel.getReportPanel(jets);
		}
		else {
			return null;
		}		
	}
	
	
	/**
	 * Find the section object that contains the object of the given handle
	 * 
	 * @param handle	Qualify-name of object
	 * 
	 * @return			The enclosing section object, or null if there is none
	 */
	JetRptSectionObject convertPixelToInch(String handle)
	{
		JetObject targetObject = getObj(handle);
		
		JetObject sectionObject = null;
		// get  section-object in which target-object is located
		while (targetObject != null) {
			if (targetObject instanceof JetRptSectionObject) {
				sectionObject = targetObject;
				break;
			}
			targetObject = (JetObject)targetObject.getParent();
		}
		
		if ( !(sectionObject instanceof JetRptSectionObject) )
			return null;
		
		return (JetRptSectionObject)sectionObject;
	}
	
	
	/**
	 * 设置 JetRptObject 的数据格式
	 * @param handle
	 * @return
	 */	
	public boolean setDefaultFormat(String handle) {	
		// The cast comes before the null check, so a handle whose object is not a JetRptObject
		// throws ClassCastException.
		JetRptObject jetRptObject = (JetRptObject)getObj(handle);
		if (jetRptObject != null) {
			DataSet dataset = ReportTools.getDataSet(jetRptObject);
			if( dataset != null ){
				ObjectLogicFactory.getDataSetLogic().setDataFormat(dataset, jetRptObject);
				return true;
			}
		}  
		return false;
	}

	/**
	 * Apply the data format of the object's data set to the object
	 * 
	 * @param jetRptObject
	 */
	private boolean convertPixelToUnit(JetRptObject jetRptObject)
	{
		{
			DataSet dataset = ReportTools.getDataSet(jetRptObject);
			if( dataset != null ){
				ObjectLogicFactory.getDataSetLogic().setDataFormat(dataset, jetRptObject);
				return true;
			}
		}

		return false;
	}
	
	/**
	 * 
	 * @return data source name of the object's data set
	 */
	private String convertUnitToCentimeter(String handle)
	{
		JetRptReport jr = C(handle);
		// Stays empty when no report, data set or panel data source is found.
		String dsn = "";

		if ( jr !=null )
		{
			if ( jr instanceof JetRptReport )
			{
				DataSet dataset = ReportTools.getDataSet((JetRptObject)getObj(handle));
				if( dataset != null ){
					dsn = dataset.getDataSourceName();
				}
			}
			else if ((Object)jr instanceof JetRptReportPanel )
			{
				dsn = ((JetRptReportPanel)(Object)jr).getDataSource().sourceName.get();
			}
		}
		else{
			// With no enclosing report, the data source of the enclosing report panel is used
			// instead.
			JetRptReportPanel ji = B(handle);
			if ( ji instanceof JetRptReportPanel )
			{
				dsn = ji.getDataSource().sourceName.get();
			}			
		}
	
		 return dsn;

	}


	/**
	 * Only a top-level report panel (no parent) or a report set is saved. Any other handle saves
	 * nothing but still returns true. Any exception is logged and gives false.
	 */
	public boolean saveSelfContainedReport(String handle, String filename, String path) throws IOException, WriteFailureException, FMLFileException, ReadFailureException, UniverseFileException{
		try {
			JetRptObject obj = (JetRptObject)handles.get(handle);
			if (obj instanceof JetRptReportPanel && obj.getParent() == null || obj instanceof JetRptReportSet) {
				if (obj instanceof JetRptReportPanel) {
					JetRptReportPanel rp = (JetRptReportPanel)obj;
					int level = rp.key.get();
					// beforeSave may change the key level. When it does, the panel is set to level
					// 2 and a UserException from that is ignored.
					rp.beforeSave();
					if (level != rp.key.get()) {
						try {
							rp.setLevel(2);
						} catch (UserException e) {
						}
					}
					// From here obj is the upgraded object. It is cast to JetRptReportSet below,
					// so the upgrade must yield a report set.
					obj = UpgradeUtil.upgradeRpt(rp);
				}
				((JetRptReportSet)obj).setBoundUniverse(this.catapi.S);
				// A separator is appended if missing. For example, filename "out" gives
				// "out/<report handle>.clx" on a "/" file system.
				if (!filename.endsWith(File.separator)) filename += File.separatorChar;
				ReportLoader.save(obj, "", filename + getReportHandle(path) + ".clx");
			}
		} catch (Exception e) {
			I(e);
			return false;
		}

		return true;
	}

  /**
   * Add display name to the columns of a report panel
   * @param reportName
   * @param info
   */
  public void addDisplayName( String reportName, DisplayNameInfo info ){
    String mappingName = info.I;
    String displayName = info.Z;
    // A name of only blanks is rejected like null, before the report is looked up.
    if ( displayName == null || displayName.trim ( ).length ( ) == 0 ){
      setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
          "The display name can not be null. \n");
      return;
    }
    boolean isSortOn = info.C;
    boolean isFilterOn = info.B;
    boolean isDrillOn = info.D;
    boolean isSearchOn = info.F;
    JetObject curObj = getObj(reportName);
    if ( curObj != null ){
      // A JetRptReport is turned away here even if it is also a panel. Reports take their columns
      // from a data set through the three-argument overload.
      if ( curObj instanceof JetRptReportPanel && !( curObj instanceof JetRptReport ) ){
        //check resource name
        if ( Z( getAllResourceNames( reportName ) , mappingName ) ){
                       JetRptReportPanel rp = (JetRptReportPanel)curObj;
                       JetRptDataSource ds = rp.getDataSource();
                       Vector cs = ds.getChildren();
                       JetRptColumns _cls = null;
                       // There is no break, so if the data source holds several JetRptColumns, the
                       // last one is used.
                       for (int i = 0; i < cs.size(); ++ i) {
                         Object o = cs.elementAt(i);
                         if (o instanceof JetRptColumns) {
                           _cls = (JetRptColumns)o;
                         }
                       }
                       // The container is created on first use and its handle is registered, so
                       // later lookups by qualified name find it.
                       if (_cls == null) {
                         _cls = new JetRptColumns();
                         _cls.setInstName("Columns");
                         ds.add(_cls);
                         String key = _cls.getQualifyName();
                         handles.put(key, _cls);
                       }
            
                       Vector colAttrList = _cls.getChildren();
            // The display-name clash is checked before the duplicate resource name, so a clash is
            // reported first. copyInto sets its own error, so the caller only returns.
            if ( !copyInto( mappingName , displayName, colAttrList ) ) return;
                       JetRptColAttr colAttr;
                       for (int i = 0; i < colAttrList.size(); ++ i) {
                         colAttr = (JetRptColAttr)colAttrList.elementAt(i);
                         // Matching ignores case because names are stored upper-cased below. For
                         // example, "price" collides with a stored "PRICE".
                         if (colAttr.resourceName.get().equalsIgnoreCase(mappingName)) {
                           setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): The Resource Name \"" + mappingName + "\" has existed in "+reportName+'.');
                           return;
                         }
                       }
            colAttr = new JetRptColAttr();
            // The resource name and the instance name set below are both the upper-cased mapping
            // name.
            colAttr.resourceName.set(mappingName.toUpperCase());
          //Formula name
            if (info.isFormulaed ( )){
              //get formula names
              String[] formulaNames = getFormulas( reportName );
              if (Z(formulaNames, displayName)){
                colAttr.displayName.setChangeByObject(displayName);
              }else{
                  setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Formula name \"" + displayName + "\" not exists in current report.\n");
              }
            }
          //display name
            colAttr.displayName.set(displayName);
            colAttr.setInstName(mappingName.toUpperCase());
            colAttr.sort.set( isSortOn );
            colAttr.filter.set( isFilterOn );
            colAttr.drill.set( isDrillOn );
            colAttr.search.set( isSearchOn );
          //Group name
            Vector groupNames = rp.getGroupbys ( );
            // A null group list counts as no groups.
            int grpLen = groupNames == null ? 0 : groupNames.size ( );
            Hashtable groupNamesHashtable = info.I ( );
                        JetRptColGrpOptionList optList = null;
                        JetRptColGrpOption opt;
                        String groupName;
                        Vector extraGrpName = new Vector();
                        if (grpLen > 0){
                                  // This runs before the new attribute is added, so it only gives
                                  // attributes already in the list a full, sort-on option list.
                                  // The new attribute gets its own list below.
                                  convertUnitToInch( groupNames , colAttrList );
              // Only the first key that the table's enumeration yields is checked against the
              // report's groups. Hashtable gives no fixed key order, so extraGrpName holds at most
              // one name. An empty table makes createHandles return false, and the size test keeps
              // that case silent.
              if ( !createHandles( groupNamesHashtable, groupNames, extraGrpName ) && groupNamesHashtable.size ( ) > 0 ){
                String extra = "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): ";
                for ( int i = 0 ;i < extraGrpName.size ( ); i++ ){
                  extra += "The Group Name \""+ ( ( String )extraGrpName.get ( i ) )+"\" is not exist in "+reportName+'.';
                }
                // Unmatched group names are only reported. The attribute is still built with one
                // option for every group the report has.
                I( extra );
              }
              optList = new JetRptColGrpOptionList();
                          for (int i = 0; i < grpLen; ++ i) {
                opt = new JetRptColGrpOption();
                groupName = ( String )groupNames.get ( i );

                            opt.setGroupName(groupName);
                            boolean isSortOn1 = true;
                            // Names are looked up upper-cased, so a table whose keys are in mixed
                            // case never matches and the group keeps sort on. A value in the table
                            // that is not a Boolean fails the cast here.
                            if ( create( groupName , groupNamesHashtable ) ){
                isSortOn1 = ( ( Boolean )groupNamesHashtable.get ( groupName.toUpperCase ( ) ) ).booleanValue ( );
                            }
                            opt.setSortOn( isSortOn1 );
                                  optList.add(opt);
                          }
                        }else{
              if ( groupNamesHashtable.size ( ) > 0 ){
                I( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Can't get Group Name in "+reportName+'.' );
              }
                        }
                        // With no groups, optList stays null and the attribute has no group
                        // options. A later call on a report that has groups fills them in through
                        // convertUnitToInch.
                        colAttr.setGroupOptions(optList);
            _cls.add(colAttr);
            String key = colAttr.getQualifyName();
                // The handle is keyed by the qualified name, which is taken after the attribute is
                // added to _cls.
                handles.put(key, colAttr);
        }else {
          setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
              "Mapping name \""+ mappingName + "\" of DBField cannot be used in current query.\n" );
        }
      }else {
        setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
          "Illegal report " + reportName+ ".\n" );
      }
    }else {
      setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
        "Illegal report " + reportName+ ".\n" );
    }
  }

  /**
   * Add display name to a data set of a report, or to the columns of a report panel
   * @param reportName
   * @param dataSetName
   * @param info
   */
  public void addDisplayName( String reportName, String dataSetName, DisplayNameInfo info ){
    String mappingName = info.I;
    String displayName = info.Z;
    if ( displayName == null || displayName.trim ( ).length ( ) == 0 ){
      setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
          "The display name can not be null. \n");
      return;
    }
    boolean isSortOn = info.C;
    boolean isFilterOn = info.B;
    boolean isDrillOn = info.D;
    boolean isSearchOn = info.F;
    JetObject curObj = getObj(reportName);
    if ( curObj != null ){
      // A JetRptReport is tested before the panel case, so it never reaches the panel branch
      // below. dataSetName is read only in this branch.
      if ( curObj instanceof JetRptReport ){
        //check resource name
        if (Z(getAllResourceNames(reportName), mappingName)){
                JetRptReport report = (JetRptReport)curObj;
          //查找DataSet
          JetObject dataSetObj = getObj( dataSetName );
          JetRptColAttr colAttr;
          // Anything other than a JetRptDataSet, including a missing handle, ends the call with an
          // error.
          if (dataSetObj == null || !((Object) dataSetObj instanceof JetRptDataSet )) {
            setError("addDisplayName( "+reportName+","+dataSetName+","+info.toString ( )+"): void datadet handle. \n");
            return;
          }else{
            Vector colAttrList = ((JetRptDataSet)(Object)dataSetObj).getResourceAttrs ( );
            if ( !copyInto( mappingName , displayName, colAttrList ) ) return;
                        // A null attribute list is allowed here, in copyInto and in
                        // convertUnitToInch, so a data set with no attributes yet can still take
                        // the new one.
                        for (int i = 0; colAttrList != null && i < colAttrList.size(); ++ i) {
                          colAttr = (JetRptColAttr)colAttrList.elementAt(i);
                          if (colAttr.resourceName.get().equalsIgnoreCase(mappingName)) {
                            setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): The Resource Name \"" + mappingName + "\" has existed in "+reportName+'.');
                            return;
                          }
                        }
            colAttr = new JetRptColAttr();
            colAttr.resourceName.set(mappingName.toUpperCase());
          //Formula name
            if ( info.isFormulaed ( ) ){
              //get formula names
              DataSetLogic dataSet = ObjectLogicFactory.getDataSetLogic ( );
              // Formula names come from the data set, because getFormulas covers only panels.
              Vector formulaNamesList = dataSet.getFormulaNames( (JetRptDataSet)(Object)dataSetObj ,0 );
              String[] formulaNames = new String[formulaNamesList.size ( )];
              formulaNamesList.copyInto ( formulaNames );
              if (Z(formulaNames, displayName)){
                colAttr.displayName.setChangeByObject( displayName );
              }else{
                  setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Formula name \"" + displayName + "\" not exists in current report.\n");
              }
            }
          //display name
            colAttr.displayName.set(displayName);
            colAttr.setInstName(mappingName.toUpperCase());
            colAttr.sort.set( isSortOn );
            colAttr.filter.set( isFilterOn );
            colAttr.drill.set( isDrillOn );
            colAttr.search.set( isSearchOn );
                        //Group name
            Vector groupNames = report.getGroupbys ( );
            int grpLen = groupNames == null ? 0 : groupNames.size ( );
            Hashtable groupNamesHashtable = info.I ( );
                        JetRptColGrpOptionList optList = null;
                        JetRptColGrpOption opt;
                        String groupName;
                        Vector extraGrpName = new Vector();
                        if (grpLen > 0){
              convertUnitToInch( groupNames , colAttrList );
              // The same single-key check as in the panel overload: one name from the table is
              // tested, and an empty table reports nothing.
              if ( !createHandles( groupNamesHashtable, groupNames, extraGrpName ) && groupNamesHashtable.size ( ) > 0 ){
                String extra = "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): ";
                for ( int i = 0 ;i < extraGrpName.size ( ); i++ ){
                  extra += "The Group Name \""+ ( ( String )extraGrpName.get ( i ) )+"\" is not exist in "+reportName+'.';
                }
                I( extra);
              }
              optList = new JetRptColGrpOptionList();
                          for (int i = 0; i < grpLen; ++ i) {
                opt = new JetRptColGrpOption();
                groupName = ( String )groupNames.get ( i );

                            opt.setGroupName(groupName);
                            boolean isSortOn1 = true;
                            if ( create( groupName , groupNamesHashtable ) ){
                isSortOn1 = ( ( Boolean )groupNamesHashtable.get ( groupName.toUpperCase ( ) ) ).booleanValue ( );
                            }
                            opt.setSortOn( isSortOn1 );
                            optList.add(opt);
                          }
                        }else{
              if ( groupNamesHashtable.size ( ) > 0 ){
                I( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Can't get Group Name in "+reportName+'.' );
              }
                        }
                        colAttr.setGroupOptions(optList);
            ( ( JetRptDataSet )(Object)dataSetObj ).addResourceAttr ( colAttr );
            String key = colAttr.getQualifyName();
                handles.put(key, colAttr);
          }
        }else {
          setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
              "Mapping name \""+ mappingName + "\" of DBField cannot be used in current query.\n" );
        }
      }else if (curObj instanceof JetRptReportPanel){
        //check resource name
        if ( Z( getAllResourceNames( reportName ) , mappingName ) ){
                       // The same steps as the panel-only overload, with dataSetName unused.
                       JetRptReportPanel rp = (JetRptReportPanel)curObj;
                       JetRptDataSource ds = rp.getDataSource();
                       Vector cs = ds.getChildren();
                       JetRptColumns _cls = null;
                       for (int i = 0; i < cs.size(); ++ i) {
                         Object o = cs.elementAt(i);
                         if (o instanceof JetRptColumns) {
                           _cls = (JetRptColumns)o;
                         }
                       }
                       if (_cls == null) {
                         _cls = new JetRptColumns();
                         _cls.setInstName("Columns");
                         ds.add(_cls);
                         String key = _cls.getQualifyName();
                         handles.put(key, _cls);
                       }
            
                       Vector colAttrList = _cls.getChildren();
            if ( !copyInto( mappingName , displayName, colAttrList ) ) return;
                       JetRptColAttr colAttr;
                       for (int i = 0; i < colAttrList.size(); ++ i) {
                         colAttr = (JetRptColAttr)colAttrList.elementAt(i);
                         if (colAttr.resourceName.get().equalsIgnoreCase(mappingName)) {
                           setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): The Resource Name \"" + mappingName + "\" has existed in "+reportName+'.');
                           return;
                         }
                       }
            colAttr = new JetRptColAttr();
            colAttr.resourceName.set(mappingName.toUpperCase());
          //Formula name
            if (info.isFormulaed ( )){
              //get formula names
              String[] formulaNames = getFormulas( reportName );
              if (Z(formulaNames, displayName)){
                colAttr.displayName.setChangeByObject(displayName);
              }else{
                  setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Formula name \"" + displayName + "\" not exists in current report.\n");
              }
            }
          //display name
            colAttr.displayName.set(displayName);
            colAttr.setInstName(mappingName.toUpperCase());
            colAttr.sort.set( isSortOn );
            colAttr.filter.set( isFilterOn );
            colAttr.drill.set( isDrillOn );
            colAttr.search.set( isSearchOn );
          //Group name
            Vector groupNames = rp.getGroupbys ( );
            int grpLen = groupNames == null ? 0 : groupNames.size ( );
            Hashtable groupNamesHashtable = info.I ( );
                        JetRptColGrpOptionList optList = null;
                        JetRptColGrpOption opt;
                        String groupName;
                        Vector extraGrpName = new Vector();
                        if (grpLen > 0){
                                  convertUnitToInch( groupNames , colAttrList );
              // The same single-key check; at most one unmatched group name reaches the message.
              if ( !createHandles( groupNamesHashtable, groupNames, extraGrpName ) && groupNamesHashtable.size ( ) > 0 ){
                String extra = "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): ";
                for ( int i = 0 ;i < extraGrpName.size ( ); i++ ){
                  extra += "The Group Name \""+ ( ( String )extraGrpName.get ( i ) )+"\" is not exist in "+reportName+'.';
                }
                I( extra );
              }
              optList = new JetRptColGrpOptionList();
                          for (int i = 0; i < grpLen; ++ i) {
                opt = new JetRptColGrpOption();
                groupName = ( String )groupNames.get ( i );

                            opt.setGroupName(groupName);
                            boolean isSortOn1 = true;
                            if ( create( groupName , groupNamesHashtable ) ){
                isSortOn1 = ( ( Boolean )groupNamesHashtable.get ( groupName.toUpperCase ( ) ) ).booleanValue ( );
                            }
                            opt.setSortOn( isSortOn1 );
                                  optList.add(opt);
                          }
                        }else{
              if ( groupNamesHashtable.size ( ) > 0 ){
                I( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Can't get Group Name in "+reportName+'.' );
              }
                        }
                        colAttr.setGroupOptions(optList);
            _cls.add(colAttr);
            String key = colAttr.getQualifyName();
                handles.put(key, colAttr);
        }else {
          setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
              "Mapping name \""+ mappingName + "\" of DBField cannot be used in current query.\n" );
        }
      }
    }else {
      setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
        "Illegal report " + reportName+ ".\n" );
    }
  }
  /**
   * Get formula in report
   * @param reportName
   * @return
   */
  public String[] getFormulas( String reportName ){
    // This clears earlier messages, so an error set before this call is gone when it returns.
    clearMsg();
    JetObject datasetObj = getObj(reportName);
    if (datasetObj == null || !(datasetObj instanceof JetRptReportPanel)) {
       setError("getFormulas(\"" + reportName + "\"): " +
                "Illegal report " + reportName+ '.' );
       return null;
    }else{
      JetRptDataSource dataSource = ((JetRptReportPanel) datasetObj).getDataSource();
      Vector formulas = dataSource.getAllFomulasInCurQuery ( );
      // A null formula list yields an empty array, not null. Null is returned only for an illegal
      // report.
      String[] formulaNames = new String[formulas == null ? 0 : formulas.size ( )];
      // The array is filled from the last index down, and each slot takes the formula at the same
      // index, so the order matches the list.
      for (int i = formulaNames.length; -- i >= 0;) {
              JetUFormula formula = (JetUFormula)formulas.elementAt(i);
        formulaNames[i] = formula.getResourceName ( );
      }
      return formulaNames;
    }
  }
  /**
   * Get group names
   * @param reportName
   * @return
   */
  public Vector getGroupNames( String reportName ){
    clearMsg();
    JetObject datasetObj = getObj(reportName);
    if (datasetObj == null || !(datasetObj instanceof JetRptReportPanel)) {
      setError("getGroupNames(\"" + reportName + "\"): " +
               "Illegal report " + reportName+ '.' );
      return null;
       }else{
      JetRptReportPanel rp = (JetRptReportPanel) datasetObj;
      return rp.getGroupbys();
    }

  }
  /**
   * Gives every column attribute without group options a list of options,
   * one per group name, sorted on.
   * @param groupNames
   * @param colAttrList
   */
  private void convertUnitToInch( Vector groupNames , Vector colAttrList ){
    JetRptColAttr colAttr = null;
    JetRptColGrpOption opt = null;
    JetRptColGrpOptionList opts = null;
    if (groupNames != null){
      for (int i = 0; colAttrList != null && i < colAttrList.size(); ++ i) {
        colAttr = (JetRptColAttr)colAttrList.elementAt(i);
        // Attributes that already have options keep them, even if they name fewer groups than the
        // report now has.
        if (colAttr.getGroupOptions() == null) {
          opts = new JetRptColGrpOptionList();
          for (int j = 0; j < groupNames.size(); ++ j) {
            opt = new JetRptColGrpOption();
            opt.setGroupName( (String)groupNames.get(j) );
            opt.setSortOn(true);
            opts.add(opt);
                        }
          colAttr.setGroupOptions(opts);
        }
      }
    }
  }

  /**
   * Checks that the display name is not used by another resource name
   * @param resourceName
   * @param displayName
   * @param colAttrList
   * @return false if the display name is taken
   */
  private boolean copyInto( String resourceName , String displayName , Vector colAttrList ){
    JetRptColAttr colAttr;
    for (int i = 0; colAttrList != null && i < colAttrList.size(); ++ i) {
      colAttr = (JetRptColAttr)colAttrList.elementAt(i);
      // The comparison ignores case. The same display name on the same resource name is allowed,
      // so giving a resource its current display name passes this check.
      if (colAttr.displayName.get().equalsIgnoreCase( displayName ) &&
          !colAttr.resourceName.get().equalsIgnoreCase(resourceName) ) {
        setError( "Display name \"" + displayName + "\" has used by Resource name \"" + colAttr.resourceName.get()+ "\".\n" );
        return false;
      }
    }
    return true;
  }
  /**
   * Checks whether a group name is one of the group names
   * @param szGrpName : the group name to look for
   * @param groupNames : the group names of the report
   * @param extraGrpNames : receives the group name when it is not found
   * @return true if the group name is found
   */
  private boolean covertJTreeNodeToSimpleNode( String szGrpName , Vector groupNames, Vector extraGrpNames  ){
    for (int i = 0; i < groupNames.size(); ++ i){
      // The match ignores case. Only a miss is recorded in extraGrpNames.
      if ( szGrpName.equalsIgnoreCase ( ( String )groupNames.get ( i ) ) ) return true;
    }
    extraGrpNames.add ( szGrpName );
    return false;
  }
  /**
   * Whether the table holds the upper-cased group name
   * @param szGrpName
   * @param groupNamesHashtable
   * @return
   */
  private boolean create( String szGrpName , Hashtable groupNamesHashtable ){
      // Only the given name is upper-cased, so the table's keys must already be upper-case to
      // match.
      return groupNamesHashtable.containsKey ( szGrpName.toUpperCase ( ) );
  }
  /**
   * Checks the first group name of the table against the group names
   * @param groupNamesHashtable
   * @param groupNames
   * @param extraGrpNames
   * @return false if the table is empty or the name is not found
   */
  private boolean createHandles( Hashtable groupNamesHashtable , Vector groupNames, Vector extraGrpNames ){
    boolean isTrue = true;
    Enumeration enumer = groupNamesHashtable.keys ( );
    // An empty table returns false, the same as a miss, so callers tell the two apart by the
    // table's size.
    if ( !enumer.hasMoreElements ( ) )  return false;
    String szGrpName = ( String )enumer.nextElement ( );
    if ( !covertJTreeNodeToSimpleNode( szGrpName , groupNames , extraGrpNames ) ) isTrue =false;
    return isTrue;
  }
  /**
   * getAllResourceNames
   * @param reportName
   * @return
   */
  public String[] getAllResourceNames( String reportName ){
    JetObject o = getObj(reportName);
    String[] allResourceNames = null;
    // Returns null when the handle is missing or is neither a report nor a panel.
    if (o != null) {
      if (o instanceof JetRptReport) {
        JetRptReport rp = (JetRptReport) o;
        ObjectLogicFactory.getReportLogic().getAllUsedResourceNames(rp);
        //将DataSet中所有属性取出
          DataSetLogic dataSet = ObjectLogicFactory.getDataSetLogic ( );
        Vector dataSets = createNew(rp);
        Vector dataSetResourceNames = new Vector();
          // For a report, names from all data sets are collected as returned, keeping duplicates
          // and their case.
          for(int i = 0; i < dataSets.size(); i++) {
          JetRptDataSet dt = (JetRptDataSet) dataSets.get(i);
          Vector dts = dataSet.getResourceNames(dt,0);
          for(int j = 0; j < dts.size(); j++) {
              dataSetResourceNames.add(dts.get(j));
            }
          }
        allResourceNames = new String[dataSetResourceNames.size ( )];
        for (int i = 0; i < dataSetResourceNames.size ( ); i++){
          allResourceNames[i] = ( String )dataSetResourceNames.get ( i );
        }
      }else if (o instanceof JetRptReportPanel) {
          JetRptReportPanel rpp = (JetRptReportPanel) o;
        JetRptDataSource ds = rpp.getDataSource();
      
        JetUUniverse uu = ds.getUniverse();
          //Used in fields
          Vector allUsedResources = new Vector();
          String[] ss = getDBFields(reportName);
          for (int i = 0; i < ss.length; ++ i) {
            // Field names are upper-cased but not deduplicated. Names from columns, formulas,
            // groups and sorts below are added only if not already present.
            allUsedResources.add(ss[i].toUpperCase());
          }
          //Used in Columns tag
        Hashtable ht = createNamingSystem(rpp);
        for (Enumeration e = ht.keys(); e.hasMoreElements(); ) {
            String colName = (String) e.nextElement();
          if (!allUsedResources.contains(colName.toUpperCase())) {
            allUsedResources.add(colName.toUpperCase());
          }
          // Only the first field mapped to each column name is examined.
          JetRptDBField dbField = (JetRptDBField) ((Vector) ht.get(colName)).elementAt(0);
            dbField.columnName.get();
          //If the resource is formula, get resource items from formula
          if (dbField.beFormula()) {
            // For a formula column, the resources the formula refers to count as used too.
            Vector formulaResourceItems = ( (JetUFormula) (Object) uu.getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), dbField.getFldName ( ))).getRefDbFld();
            for (int i = 0; i < formulaResourceItems.size(); ++i) {
              String rname = (String) formulaResourceItems.elementAt(i);
              if (!allUsedResources.contains(rname.toUpperCase())) {
                allUsedResources.add(rname.toUpperCase());
              }
            }
          }
          }
          //Used in Group tag
        Vector grps = rpp.getGroupbys();
        for (int i = 0; i < grps.size(); ++i) {
          String grpName = (String)grps.elementAt(i);
          if (!allUsedResources.contains(grpName.toUpperCase())) {
            allUsedResources.add(grpName.toUpperCase());
          }
        }
          //Used in Sort tag, parameters excepted
        Vector sortBy = ( (JetVector) (Object) rpp.nameToProperty("SortBy")).get();

          for (int i = 0; i < sortBy.size(); ++i) {
          String cn = (String) sortBy.elementAt(i);
            JetUResourceEntity re = uu.getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), cn);
            // Sort entries that name a parameter are left out. A name the universe does not know
            // is still counted as used.
            if (re == null || !((Object) re instanceof JetUParameter)) {
              cn = cn.toUpperCase();
              if (!allUsedResources.contains(cn)) {
                allUsedResources.add(cn);
              }
            }
        }
        allResourceNames = new String[allUsedResources.size()];
        for (int i = allResourceNames.length; -- i >= 0;) {
          allResourceNames[i] = (String) allUsedResources.elementAt(i);
          }
        }
      }
    return allResourceNames;
  }

    /**
     * Builds a map from each DB field's column display name to every JetRptDBField that carries
     * it, across all sections. Within one section, fields are added in reverse child order.
     */
    private Hashtable createNamingSystem(JetRptReportPanel reportPanel) {
        Hashtable namingSystem = new Hashtable();
        for (Enumeration em = reportPanel.getSections().elements(); em.hasMoreElements();) {
            JetRptSection sec = (JetRptSection) em.nextElement();
            Vector children = sec.getChildren();
            for (int i = children.size(); --i >= 0;) {
                Object o = children.elementAt(i);
                if (o instanceof JetRptDBField) {
                    String resourceName = ((JetRptDBField) o).columnName.getDispName();
                    Vector objs = (Vector) namingSystem.get(resourceName);
                    if (objs == null) {
                        objs = new Vector();
                        namingSystem.put(resourceName, objs);
                    }
                    objs.addElement(o);
                }
            }
        }
        return namingSystem;
    }

    // copy of the data sets used by the report
    private Vector createNew(JetRptReport engine) {
        List datasets = ObjectLogicFactory.getReportLogic().getUsedDataSet(engine);
        // Vector(Collection) copies the element references, so the caller can change this vector
        // without altering the list the report logic returned.
        return new Vector(datasets);
    }

   

    //------------------- Column Attributes Operation -----------------------------

    public void removeDisplayName(String handleId, DisplayNameInfo info) {
        String resourceName = info.I;
        JetObject obj = getObj(handleId);
        // A null object skips this check and ends in the final "Illegal report" branch instead of
        // the mapping-name error.
        if (obj != null && !Z(getAllResourceNames(handleId), resourceName)) {
            setError("removeDisplayName(\"" + handleId + "\",\"" + info.toString() + "\"): Mapping name \""
                    + resourceName + "\" of DBField cannot be used in current query.\n");
            return;
        }
        if (obj instanceof JetRptReport) {
            Vector dataset = createNew((JetRptReport) obj);
            if (dataset != null && dataset.size() > 0) {
                JetRptDataSet datas = null;
                JetRptColAttr colattr = null;
                for (int i = 0; i < dataset.size(); i++) {
                    datas = (JetRptDataSet) dataset.get(i);
                    Vector colattrs = datas.getResourceAttrs();
                    for (int j = 0; colattrs != null && j < colattrs.size(); j++) {
                        colattr = (JetRptColAttr) colattrs.elementAt(j);
                        // Matching is case-insensitive. Only the first matching attribute across
                        // all data sets is removed.
                        if (colattr.resourceName.get().equalsIgnoreCase(resourceName)) {
                            String qyname = colattr.getQualifyName();
                            // handles is keyed by the attribute's qualified name, so that entry
                            // goes together with the attribute.
                            handles.remove(qyname);
                            datas.removeResourceAttr(colattr);
                            return;
                        }
                    }
                }
            }
            I("removeDisplayName(\"" + handleId + "\",\"" + info.toString()
                    + "\"): The Display Name not exists which it's resource name is \"" + resourceName + "\" in report "
                    + handleId + ".\n");
        } else if (obj instanceof JetRptReportPanel) {
            // If the data source holds several JetRptColumns, the last one is used, because the
            // loop does not stop at the first.
            Vector children = ((JetRptReportPanel) obj).getDataSource().getChildren();
            JetRptColumns column = null;
            for (int i = 0; i < children.size(); i++) {
                Object dataObj = children.elementAt(i);
                if (dataObj instanceof JetRptColumns) {
                    column = (JetRptColumns) dataObj;
                }
            }
            if (column == null) {
                I("removeDisplayName(\"" + handleId + "\",\"" + info.toString()
                        + "\"): The Display Name is not exist in report " + handleId + ".\n");
                return;
            }
            Vector colattrs = column.getChildren();
            JetRptColAttr colAttr = null;
            for (int i = 0; i < colattrs.size(); i++) {
                colAttr = (JetRptColAttr) colattrs.elementAt(i);
                if (colAttr.resourceName.get().equalsIgnoreCase(resourceName)) {
                    column.remove(colAttr);
                    String qyname = colAttr.getQualifyName();
                    handles.remove(qyname);
                    return;
                }
            }
            I("removeDisplayName(\"" + handleId + "\",\"" + info.toString()
                    + "\"): The Display Name not exists which it's resource name is \"" + resourceName + "\" in report "
                    + handleId + ".\n");

        } else {
            setError("removeDisplayName(\"" + handleId + "\",\"" + info.toString() + "\"): Illegal report " + handleId
                    + ".\n");
        }
    }

    /**
     * Never returns null. Errors and missing data yield an empty vector.
     */
    public Vector getAllDisplayNames(String reportHandle) {
        Vector result = new Vector();
        JetRptColAttr colAttr = null;
        JetObject obj = getObj(reportHandle);
        if (obj != null) {
            if (obj instanceof JetRptReport) {
                Vector dataSets = createNew((JetRptReport) obj);
                Vector resourceAttrs = new Vector();
                for (int i = 0; i < dataSets.size(); i++) {
                    resourceAttrs.add(((JetRptDataSet) dataSets.get(i)).getResourceAttrs());
                }
                Vector tmpAttrs = null;
                for (int i = 0; i < resourceAttrs.size(); i++) {
                    tmpAttrs = (Vector) resourceAttrs.get(i);
                    for (int j = 0; j < tmpAttrs.size(); j++) {
                        colAttr = (JetRptColAttr) tmpAttrs.elementAt(j);
                        DisplayNameInfo info = new DisplayNameInfo(colAttr.resourceName.get(), colAttr.displayName
                                .get(), colAttr.sort.get(), colAttr.filter.get(), colAttr.drill.get(),colAttr.search.get());
                        // The formulaed flag mirrors whether the display name is bound by another
                        // object.
                        info.setFormulaed(colAttr.displayName.isChangeByOther());
                        result.add(info);
                    }
                }
                return result;
            } else if (obj instanceof JetRptReportPanel) {
                Vector children = ((JetRptReportPanel) obj).getDataSource().getChildren();
                JetRptColumns column = null;
                for (int i = 0; i < children.size(); i++) {
                    Object dataObj = children.elementAt(i);
                    if (dataObj instanceof JetRptColumns) {
                        column = (JetRptColumns) dataObj;
                    }
                }
                if (column != null) {
                    Vector children2 = column.getChildren();
                    for (int i = 0; i < children2.size(); i++) {
                        colAttr = (JetRptColAttr) children2.elementAt(i);
                        DisplayNameInfo info = new DisplayNameInfo(colAttr.resourceName.get(), colAttr.displayName
                                .get(), colAttr.sort.get(), colAttr.filter.get(), colAttr.drill.get(),colAttr.search.get());
                        info.setFormulaed(colAttr.displayName.isChangeByOther());
                        result.add(info);
                    }
                    return result;
                } else {
                    // A panel with no columns node gives an empty result and no error.
                    return result;
                }
            } else {
                setError("getAllDisplayNames(\"" + reportHandle + ")\"): Illegal report handle" + reportHandle + ".\n");
                return result;
            }
        }
        setError("getAllDisplayNames(\"" + reportHandle + ")\"): Illegal report handle" + reportHandle + ".\n");
        return result;
    }

    public DisplayNameInfo getDisplayName(String reportHandle, String resourceName) {
        DisplayNameInfo lastInfo = null;
        JetObject obj = getObj(reportHandle);
        if (obj != null) {
            // The mapping-name check runs before the blank check. A null or blank name therefore
            // goes to Z first and gets the mapping error if Z returns false.
            if (!Z(getAllResourceNames(reportHandle), resourceName)) {
                setError("getDisplayName(\"" + reportHandle + "\",\"" + resourceName + "\"): Mapping name \""
                        + resourceName + "\" of DBField cannot be used in current query.\n");
                return null;
            } else if (resourceName == null || resourceName.trim().length() == 0) {
                setError("getDisplayName(\"" + reportHandle + "\",\"" + resourceName + "\"): Mapping name \""
                        + resourceName + "\" is invalid.\n");
                return null;
            } else {
                if (obj instanceof JetRptReport) {
                    Vector dataSets = createNew((JetRptReport) obj);
                    if (dataSets != null) {
                        Vector resourceAttributes = null;
                        JetRptDataSet ds = null;
                        for (int i = 0; i < dataSets.size(); i++) {
                            ds = (JetRptDataSet) dataSets.get(i);
                            resourceAttributes = ds.getResourceAttrs();
                            if (resourceAttributes != null) {
                                JetRptColAttr colAttr1 = null;
                                for (int j = 0; j < resourceAttributes.size(); j++) {
                                    colAttr1 = (JetRptColAttr) resourceAttributes.elementAt(j);
                                    if (colAttr1.resourceName.get().equalsIgnoreCase(resourceName)) {
                                        lastInfo = new DisplayNameInfo(colAttr1.resourceName.get(), colAttr1.displayName
                                                .get(), colAttr1.sort.get(), colAttr1.filter.get(), colAttr1.drill.get(), colAttr1.search.get());
                                        lastInfo.setFormulaed(colAttr1.displayName.isChangeByOther());
                                        return lastInfo;
                                    }
                                }
                            }
                        }
                        // A name that passed the checks but matches no attribute returns null
                        // without setting an error.
                        return lastInfo;
                    } else {
                        return null;
                    }
                } else if (obj != null && obj instanceof JetRptReportPanel) {
                    Vector children = ((JetRptReportPanel) obj).getDataSource().getChildren();
                    JetRptColumns column = null;
                    for (int i = 0; i < children.size(); i++) {
                        Object dataObj = children.elementAt(i);
                        if (dataObj instanceof JetRptColumns) {
                            column = (JetRptColumns) dataObj;
                        }
                    }
                    if (column != null) {
                        Vector children2 = column.getChildren();
                        JetRptColAttr colAttr = null;
                        for (int i = 0; i < children2.size(); i++) {
                            colAttr = (JetRptColAttr) children2.elementAt(i);
                            if (colAttr.resourceName.get().equalsIgnoreCase(resourceName)) {
                                lastInfo = new DisplayNameInfo(colAttr.resourceName.get(), colAttr.displayName.get(),
                                        colAttr.sort.get(), colAttr.filter.get(), colAttr.drill.get(),colAttr.search.get());
                                lastInfo.setFormulaed(colAttr.displayName.isChangeByOther());
                                return lastInfo;
                            }
                        }
                        return null;
                    } else {
                        return null;
                    }

                }
            }
        }
        // Objects other than a report or a panel also end here, with null and no error.
        return null;
    }

    /**
     * Returns the first used data set whose resource attributes include info.I, compared
     * case-insensitively, or null when none does.
     */
    private JetRptDataSet dataInherit(JetRptReport report, DisplayNameInfo info) {
        Vector dataSets = createNew(report);
        JetRptDataSet result = null;
        if (dataSets != null && dataSets.size() > 0) {
            JetRptDataSet ds = null;
            JetRptColAttr colattr = null;
            Vector resourceattrs;
            for (int i = 0; i < dataSets.size(); i++) {
                ds = (JetRptDataSet) dataSets.get(i);
                resourceattrs = ds.getResourceAttrs();
                for (int j = 0; resourceattrs != null && j < resourceattrs.size(); j++) {
                    colattr = (JetRptColAttr) resourceattrs.elementAt(j);
                    if (colattr.resourceName.get().equalsIgnoreCase(info.I)) {
                        return ds;
                    }
                }
                ds = null;
            }
        }
        return result;
    }

    public void updateDisplayName(String reportHandle, DisplayNameInfo info) {
        String resourceName = info.I;
        String ctrlName = info.Z;
        boolean sortOn = info.C;
        boolean filterOn = info.B;
        boolean drillOn = info.D;
        boolean searchOn=info.F;
        JetObject obj = getObj(reportHandle);
        if (obj != null) {
            if (!Z(getAllResourceNames(reportHandle), resourceName)) {
                setError("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString() + "\"): Mapping name \""
                        + resourceName + "\" of DBField cannot be used in current query.\n");
                return;
            } else if (ctrlName == null || ctrlName.trim().length() == 0) {
                setError("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                        + "\"): The display name can not be null. \n");
                return;
            } else if (obj instanceof JetRptReport) {
                Vector colattrs;
                // If no used data set holds the name, ds is null and the call ends at the "Illegal
                // report" error below.
                JetRptDataSet ds = dataInherit((JetRptReport) obj, info);
                if (ds != null) {
                    colattrs = ds.getResourceAttrs();
                    // When copyInto returns false, the update stops before any attribute is
                    // changed.
                    if (!copyInto(resourceName, ctrlName, colattrs)) {
                        return;
                    }
                    JetRptColAttr colattr = null;
                    for (int i = 0; i < colattrs.size(); i++) {
                        colattr = (JetRptColAttr) colattrs.elementAt(i);
                        if (colattr.resourceName.get().equalsIgnoreCase(resourceName)) {
                            // Formula binding is tried when the caller marks the name as formulaed
                            // or the attribute is already bound. An unknown formula name only sets
                            // an error, and the display name and flags below are still written.
                            if (info.isFormulaed() || colattr.displayName.isChangeByOther()) {
                                // Report formulas come from the owning data set. The panel branch
                                // uses getFormulas on the handle instead.
                                Vector formulaNames = ObjectLogicFactory.getDataSetLogic().getFormulaNames(ds, 0);
                                String[] formulas = new String[formulaNames.size()];
                                formulaNames.copyInto(formulas);
                                if (Z(formulas, ctrlName)) {
                                    colattr.displayName.setChangeByObject(ctrlName);
                                } else {
                                    setError("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                                            + "\"): Formula name \"" + ctrlName + "\" not exists in current report.\n");
                                }
                            }
                            // This runs after setChangeByObject, so the display name is set to
                            // ctrlName whether or not the formula binding succeeded.
                            colattr.displayName.set(ctrlName);
                            colattr.sort.set(sortOn);
                            colattr.filter.set(filterOn);
                            colattr.drill.set(drillOn);
                            colattr.search.set(searchOn);
                            Vector GroupNames = ((JetRptReport) obj).getGroupbys();
                            // A null group-by list counts as no groups.
                            int groupCount = GroupNames == null ? 0 : GroupNames.size();
                            Hashtable groupDisplayNames = info.I();
                            JetRptColGrpOptionList option = null;
                            Vector noGroupName = new Vector();
                            if (groupCount > 0) {
                                convertUnitToInch(GroupNames, colattrs);
                                // The warning is built only when createHandles returns false and
                                // the caller supplied group settings. The names it lists are read
                                // from noGroupName.
                                if (!createHandles(groupDisplayNames, GroupNames, noGroupName)
                                        && groupDisplayNames.size() > 0) {
                                    String msg = "updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                                            + "\"): ";
                                    // Each missing group name adds one sentence to a single
                                    // message.
                                    for (int j = 0; j < noGroupName.size(); j++) {
                                        msg += ("The Group Name \"" + ((String) noGroupName.get(j))
                                                + "\" is not exist in " + reportHandle + ".");
                                    }
                                    I(msg);
                                }
                                option = new JetRptColGrpOptionList();
                                String gName = null;
                                for (int j = 0; j < groupCount; j++) {
                                    JetRptColGrpOption opt = new JetRptColGrpOption();
                                    gName = (String) GroupNames.get(j);
                                    opt.setGroupName(gName);
                                    // Groups absent from the caller's table default to sort on.
                                    // Entries that are present must hold Boolean values, or the
                                    // cast fails.
                                    boolean sort = true;
                                    if (create(gName, groupDisplayNames)) {
                                        sort = ((Boolean) groupDisplayNames.get(gName))
                                                .booleanValue();
                                    }
                                    opt.setSortOn(sort);
                                    option.add(opt);
                                }
                            } else {
                                if (groupDisplayNames.size() > 0) {
                                    I("updateDisplayName(\"" + reportHandle + "\",\""
                                            + info.toString() + "\"): Can't get Group Name in " + reportHandle + '.');
                                }
                            }
                            // When the report has no groups, option is still null here, and null
                            // is what gets passed.
                            colattr.setGroupOptions(option);
                            return;
                        }
                    }
                    I("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                            + ")\"): The Display Name not exists which it's resource name is \"" + resourceName
                            + "\" in report " + reportHandle + ".\n");
                }
            } else if (obj instanceof JetRptReportPanel) {
                Vector children = ((JetRptReportPanel) obj).getDataSource().getChildren();
                JetRptColumns column = null;
                for (int i = 0; i < children.size(); i++) {
                    Object dataObj = children.elementAt(i);
                    if (dataObj instanceof JetRptColumns) {
                        column = (JetRptColumns) dataObj;
                    }
                }
                if (column != null) {
                    Vector colattrs = column.getChildren();
                    if (!copyInto(resourceName, ctrlName, colattrs)) {
                        return;
                    }
                    JetRptColAttr colattr = null;
                    for (int i = 0; i < colattrs.size(); i++) {
                        colattr = (JetRptColAttr) colattrs.elementAt(i);
                        if (colattr.resourceName.get().equalsIgnoreCase(resourceName)) {
                            if (info.isFormulaed() || colattr.displayName.isChangeByOther()) {
                                String[] formulas = getFormulas(reportHandle);
                                if (Z(formulas, ctrlName)) {
                                    colattr.displayName.setChangeByObject(ctrlName);

                                } else {
                                    setError("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                                            + "\"): Formula name \"" + ctrlName + "\" not exists in current report.\n");
                                }
                            }
                            colattr.displayName.set(ctrlName);
                            colattr.sort.set(sortOn);
                            colattr.filter.set(filterOn);
                            colattr.drill.set(drillOn);
                            colattr.search.set(searchOn);
                            Vector GroupNames = ((JetRptReportPanel) obj).getGroupbys();
                            int groupCount = GroupNames == null ? 0 : GroupNames.size();
                            Hashtable groupDisplayNames = info.I();
                            JetRptColGrpOptionList option = null;
                            Vector noGroupName = new Vector();
                            if (groupCount > 0) {
                                convertUnitToInch(GroupNames, colattrs);
                                if (!createHandles(groupDisplayNames, GroupNames, noGroupName)
                                        && groupDisplayNames.size() > 0) {
                                    String msg = "updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                                            + "\"): ";
                                    for (int j = 0; j < noGroupName.size(); j++) {
                                        msg += ("The Group Name \"" + ((String) noGroupName.get(j))
                                                + "\" is not exist in " + reportHandle + ".");
                                    }
                                    I(msg);
                                }
                                option = new JetRptColGrpOptionList();
                                String gName = null;
                                for (int j = 0; j < groupCount; j++) {
                                    JetRptColGrpOption opt = new JetRptColGrpOption();
                                    gName = (String) GroupNames.get(j);
                                    opt.setGroupName(gName);
                                    boolean sort = true;
                                    if (create(gName, groupDisplayNames)) {
                                        sort = ((Boolean) groupDisplayNames.get(gName))
                                                .booleanValue();
                                    }
                                    opt.setSortOn(sort);
                                    option.add(opt);
                                }
                            } else {
                                if (groupDisplayNames.size() > 0) {
                                    I("updateDisplayName(\"" + reportHandle + "\",\""
                                            + info.toString() + "\"): Can't get Group Name in " + reportHandle + '.');
                                }
                            }
                            colattr.setGroupOptions(option);
                            return;
                        }
                    }
                    I("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                            + ")\"): The Display Name not exists which it's resource name is \"" + resourceName
                            + "\" in report " + reportHandle + ".\n");
                }
            }
            // Reached for more than objects that are neither a report nor a panel. Both branches
            // also fall through here when no attribute matches. So do a report with no data set
            // holding the name and a panel with no columns node.
            setError("updateDisplayName(\"" + reportHandle + ")\"): Illegal report " + reportHandle + ".\n");
        } else {
            setError("updateDisplayName(\"" + reportHandle + ")\"): Illegal report " + reportHandle + ".\n");
        }
    }
    
	public boolean changeZOrder(String junitobjhandle, int i) {
		clearMsg();
		JetObject ob = getObj(junitobjhandle);
		if (ob != null) {
			JetRptReport engine = C(junitobjhandle);
			// A handle that resolves but whose engine from C is null returns false without an
			// error. True is returned only after the z-order action has run.
			if (engine != null) {
				if (engine instanceof JetRptReport) {
					new ChangeZOrderBuilder(engine, ob, i).build().doAction();
					return true;
				}
			}
		} else {
			// The message names setZOrder, not changeZOrder.
			setError("setZOrder(\"" + junitobjhandle + "," + i + "\"): Illegal handle " + junitobjhandle + '.');
		}
		return false;
	}
    
    /**
     * Returns the index for a new child: the child count, or one less when the last child is a
     * JetRptPageEnd, so the page end stays last. Five children ending in a page end give 4, and no
     * children give -1. The handle must resolve to an object.
     */
    public int getDefaultIndex(String reportHandle){
    	int index=-1;
    	Vector vector=getObj(reportHandle).getChildren();
    	if (vector != null && vector.size() > 0) { // get report index
			index = vector.size();
			Object object = vector.get(index - 1);
			if (object instanceof JetRptPageEnd) {
				index--;
			}
    	}
    	return index;
    }
    
    /**
     * Unlike the other methods here, a handle that is missing or not a report set is thrown as
     * DesignerErrorException rather than recorded with setError.
     */
    public boolean isReportExist(String repsetHandle, String repName) throws DesignerErrorException {
    	JetObject obj = getObj(repsetHandle);
        if(obj != null){
        	if(obj instanceof JetRptReportSet){
        		if (((JetRptReportSet)obj).getReport(repName) != null) {
					return true;
				} else {
					return false;
				}
        	}
        }
        String msg = "isReportExist(\"" + repsetHandle + "," + repName + "\"): void reportset handle " + repsetHandle;
        throw new DesignerErrorException(msg);
    }
    
    /**
     * Converts the API group settings into a reportLogic GroupInfo. Null input gives null.
     */
    private jet.reportLogic.objectInfo.GroupInfo dataSet(GroupInfo groupInfo){
    	if(groupInfo==null)return null;
    	SpecGroupInfo sgi=groupInfo.specGroupInfo;
    	int selectType = 1;
    	if(sgi != null && sgi.getSpecifiedDes() != null && sgi.getSpecifiedDes().length > 0){
    		selectType = 2;
    	}
    	jet.reportLogic.objectInfo.GroupInfo gi = new jet.reportLogic.objectInfo.GroupInfo(groupInfo.getBLName(),
    			groupInfo.getGroupBy(), groupInfo.getGroupOrder(), null);
    	SortInfo[] sortInfos =groupInfo.getSortInfo();
    	if(sortInfos!=null && sortInfos.length>0){
    		Vector sorts =new Vector();
    		for(int i=0;i<sortInfos.length;i++){
    			try {
    				sorts.add(checkEnv(sortInfos[i]));
    			}catch(Exception e){
    				I(e);
    			}
    		}
    		gi.setSortInfos(sorts);
    	}
    	AdvanceOption ao =new AdvanceOption();
    	if(groupInfo.needTopN){
    		ao.setSelectN(groupInfo.topN);
    	}
    	ao.setSelectType(dataSource(groupInfo.getSelectType()));
    	// This runs regardless of C and after the conditional call above, so getSelectN() is the
    	// last value passed to setSelectN.
    	ao.setSelectN(groupInfo.getSelectN());
    	if(groupInfo.keepOthers){
    		// Inside this branch D is true, so keep-others is always set to true.
    		ao.setKeepOthers(groupInfo.keepOthers);
    		ao.setOtherName(groupInfo.otherName);
    	}
    	gi.setAdvOption(ao);
    	return gi;
    }
    
    /**
     * Select types 0 to 2 map to their names by index. Any other value, such as -1 or 3, falls
     * back to the entry at index 0.
     */
    private String dataSource(int selectType){
    	if(selectType>=0&& selectType<=2){
    		return EnumerationConstant.SELECTTYPE_STR_NAMES[selectType];
    	}else{
    		return EnumerationConstant.SELECTTYPE_STR_NAMES[0];
    	}
    }

}
