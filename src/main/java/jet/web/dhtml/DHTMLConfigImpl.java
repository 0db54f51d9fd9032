/*
 * Builds the settings and menus for a browser-based report viewer. It resolves skin, style and
 * script paths and keeps per-session and per-report-set settings such as features, visible
 * components, zoom, record number, panel sizes, language and URLs. It also assembles the main menu
 * bar, the toolbar button lists and the right-click shortcut menus. Most methods fetch a
 * DHTMLSession, then its DHTMLRptSet and DHTMLRptSheet, through one shared DHTMLService, and a
 * report-set value takes precedence over the session value. Menu builders add items to a
 * ShortCutMenu or Menu and return how many entries they added, and getShortcutMenu uses those
 * counts to place separators. The int masks featureFlags, menuOptions and
 * CHART_TYPE_COMBO_ENUMERATIONS start at -1, so every bit test passes until setShortcutMenu stores
 * one computed mask in all three.
 */
package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.datastream.DSSection;
import jet.datastream.JRObjectResult;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBTitleField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDBField;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableHeader;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.ServerEnv;
import jet.server.util.nls.PropertyMessageResourcesFactory;
import java.util.Locale;
import jet.connect.DbValue;
import jet.datastream.DSDBField;
import jet.datastream.DSPage;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPicture;
import jet.report.JetRptTextBox;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptTableDetail;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;
import jet.rptservice.api.design.BrowseInfo;
import jet.util.DbValueFormat;
import jet.util.IntVector;
import jet.util.Propertiable;
import jet.ReportEnv;
import jet.datastream.DSField;
import jet.datastream.DSParagraphText;
import jet.datastream.DSPicture;
import jet.report.JetLink;
import jet.report.JetRptParameterField;
import jet.datastream.DSBody;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSContainer;
import jet.datastream.JRVisiableResult;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptReportBody;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import java.util.HashMap;
import jet.report.JetRptCTHdDBField;
import jet.reportset.JetRptReportSet;
import jet.controls.JetBoolean;
import jet.datastream.CTGridInfo;
import jet.datastream.DSCTField;
import java.util.Map;
import jet.datastream.DSCrossTab;
import jet.datastream.DSMultiValueContainer;
import jet.datastream.DSSubReport;
import jet.datastream.DSTableCell;
import jet.datastream.DSTableObject;
import jet.datastream.DSTableRow;
import jet.datastream.DSTabular;
import jet.datastream.DSTabularCell;
import jet.datastream.DSTemplatible;
import jet.datastream.DSTextBox;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.server.util.nls.PropertyMessageResourcesFactoryUtils;
import chart.ChartDefinition;
import chart.ChartPropertyValues;
import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;
import java.util.Iterator;
import java.util.Set;
import jet.report.chart.JetRptChartLabel;
import jet.report.chart.JetRptChartLegend;
import jet.report.chart.JetRptChartPaper;
import jet.datastream.DSArea;
import jet.datastream.DSParagraph;
import jet.datastream.DSSubBody;

/**
 * Used as a lazily created singleton through getInstance, so every field below is shared by all
 * sessions and report sets that reach this instance. A value written by one caller, such as the
 * menu masks set in setShortcutMenu, is seen by every later caller.
 */
public class DHTMLConfigImpl implements DHTMLConfig {
	
	/**
	 * Service used by the older methods. getInstance also copies it into dhtmlService and C, so
	 * all three names refer to the same object and any of them can be used to reach sessions,
	 * report sets and sheets.
	 */
	private DHTMLService service = null;
	/**
	 * Bit mask read by the drill and goto builders (bits 4, 8, 0x10, 0x20 and 0x80). Its starting
	 * value of -1 has every bit set, so those builders are unrestricted until setShortcutMenu
	 * assigns the shared mask.
	 */
	private int featureFlags = -1;
	private String errorPagePath = "errorpage.jsp";
	/**
	 * Default location of the skin list under the server home path, built with the platform
	 * separator; setSkinFilePath replaces the whole value.
	 */
	private String skinFilePath = ServerEnv.homePath + "public_html" + java.io.File.separatorChar + "dhtmljsp" + File.separator + "skin.txt";
	
	/**
	 * The session id takes no part in the result. The path is rebuilt under
	 * public_html/pages/dhtml/skin.txt, and then a separator and skinPath are appended after
	 * skin.txt. For skinPath "blue" the result ends in pages/dhtml/skin.txt/blue, using the
	 * platform separator between parts.
	 */
	public void setSkinFilePath(String sessionID, String skinPath){
		skinFilePath = ServerEnv.homePath + "public_html" + java.io.File.separatorChar + "pages" + java.io.File.separatorChar + "dhtml" + File.separator + "skin.txt";
		skinFilePath = skinFilePath + File.separator + skinPath;
	}
	/**
	 * Single shared instance, created by the first getInstance call and returned by every later
	 * one.
	 */
	private static DHTMLConfigImpl instance = null;
	
	/**
	 * Creates the instance on first use and wires the given service into service, dhtmlService and
	 * C in one step. Later calls return the same object and ignore their argument, so the service
	 * from the first call stays in place for the life of the class.
	 */
	public static DHTMLConfig getInstance(DHTMLService service){
		if(instance == null){
			instance = new DHTMLConfigImpl();
			instance.service = service;
			instance.dhtmlService = instance.C = service;
		}
		return instance;
	}
	
	public void customizeToolbar(String runtimeID, int toolbarButtonID, boolean isAdd){
		// The three parts of the runtime id are used in order as session id, report set name and
		// toolbar name by the call below.
		String[] IDs = service.parseRuntimeID(runtimeID);
		// Wraps the single button so the array overload can be reused. isAdd is passed on as
		// isReplace: true makes this button the toolbar's only entry, and false removes this
		// button from the toolbar's existing entries.
		int[] buttonIDs = new int[1];
		buttonIDs[0] = toolbarButtonID;

		this.customizeToolbar(IDs[0], IDs[1], IDs[2], buttonIDs, isAdd);
	}

	public void customizeToolbar(String sessionID, String rptSetName, String toolbarName, int[] buttonIds){
		// Replacing is the default mode, so the toolbar ends up holding exactly the entries for
		// buttonIds, each marked with two "false" flags.
		customizeToolbar(sessionID, rptSetName, toolbarName, buttonIds, true);
	}
	
	
	/**
	*@param isReplace : true : replace the toolbar's items with the given buttons
	*					false : remove the given buttons from the toolbar's items
	*/
	public void customizeToolbar(String sessionID, String rptSetName, String toolbarName, int[] buttonIds, boolean isReplace){
		// A blank toolbar name or an empty button array ends the call after a debug log line. A
		// null array passes this check, unlike an empty one.
		if(toolbarName==null || toolbarName.trim().equals("")){
			if(JDLog.isAd()) JDLog.print("You have input a null toolbarname in the customizeToolbar()!");
			return;
		}
		
		if(buttonIds!=null && buttonIds.length==0){
			if(JDLog.isAd()) JDLog.print("You have input a null buttonId in the customizeToolbar()!");
			return;
		}
		
		// Without the report set or its toolbar name list there is nothing to change, so the call
		// returns after logging.
		DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionID, rptSetName);
		if(rptSet == null) {
			if(JDLog.isAd()) JDLog.print("rptset is null in the customizeToolbar()!");
			return;
		}

		// toolbarsInfo holds toolbar names, and getToolbarItems holds one Vector of button entries
		// per name at the same index. Every branch below keeps the two lists aligned by index,
		// because getToolbar and getCurrentToolbarInfo look toolbars up by position.
		java.util.List toolbarsInfo = rptSet.getToolbarsInfo();
		if(toolbarsInfo == null){
			if(JDLog.isAd()) JDLog.print("toolbarsinfo is null toolbarname in the customizeToolbar()!");
			return;
		}

		// Filled only in replace mode. In remove mode for a toolbar name that is not yet known it
		// stays empty, so a new toolbar with no buttons gets registered.
		java.util.Vector newtoolbarItems = new java.util.Vector();

		if(isReplace){
			for(int i = 0; i < buttonIds.length; i++){
				// Each entry is the three-string array {id, "false", "false"}, the same shape
				// getToolbarBtnStatus later fills with the disabled and checked state.
				String[] buttonInfo = { String.valueOf(buttonIds[i]), "false", "false" };
				newtoolbarItems.add(buttonInfo);
			}
		}
		
		java.util.List toolbarItemsList = rptSet.getToolbarItems();
		
		if(toolbarsInfo.contains(toolbarName)){
			int toolbarIndex = toolbarsInfo.indexOf(toolbarName);
			if(!isReplace){

				// Ids are wrapped as |id| so a lookup cannot match part of another id. For buttons
				// 1 and 12 the string is "|1||12|", and an entry with id 2 looks for "|2|" and is
				// kept.
				String buttonIDs = "";

				for(int i = 0; i < buttonIds.length; i++){
					buttonIDs = buttonIDs + "|" + String.valueOf(buttonIds[i] )+ "|";
				}

				java.util.Vector oldtoolbarItemList = rptSet.getToolbarItems(toolbarsInfo.indexOf(toolbarName));
				
				// Entries that are not three-string arrays are skipped. The i-- after a removal
				// makes the next pass look at the index that the following entry has moved into,
				// so two adjacent matches are both removed.
				for(int i = 0; i < oldtoolbarItemList.size(); i++){
					String[] ids = (String[]) oldtoolbarItemList.get(i);

					if(ids == null || ids.length != 3) continue;
					String newId = "|"+ids[0]+"|";
					if(buttonIDs.indexOf(newId) >= 0 ){
						oldtoolbarItemList.remove(i--);
					}
				}

				// The edited vector is put back at the same index so the name list and the item
				// list stay aligned.
				toolbarItemsList.remove(toolbarIndex);
				toolbarItemsList.add(toolbarIndex, oldtoolbarItemList);
				rptSet.setToolbarItems(toolbarItemsList);
				return;
			}
			
			// Replace mode swaps the whole entry vector of this toolbar for the newly built one.
			toolbarItemsList.remove(toolbarIndex);
			toolbarItemsList.add(toolbarIndex, newtoolbarItems);
			rptSet.setToolbarItems(toolbarItemsList);
		}
		else {
			// An unknown toolbar name is appended to both lists together, so its index in
			// toolbarsInfo matches the index of its entry vector.
			toolbarsInfo.add(toolbarName);
			rptSet.setToolbarsInfo(toolbarsInfo);
			toolbarItemsList.add(newtoolbarItems);
			rptSet.setToolbarItems(toolbarItemsList);
		}
	}

	/**
	 * Builds the sort submenu for a component inside a cross tab and always returns 1. The disable
	 * flag is set for aggregate fields, header text fields and the cross tab itself. For a header
	 * title field it depends on the matching cross tab DB field. menuCounter is the current sort
	 * state handed on to endsWith, not a count.
	 */
	private int addCrossTabItems(String sessionID, String rptSetName, JetRptObject component, JetRptCTCrossTab crosstab, ShortCutMenu crossMenu, int menuCounter){

		boolean isExpandCollapsed = false;
		
		if(component instanceof JetRptCTAggField) isExpandCollapsed = true;
		if(component instanceof JetRptCTHdTextField) isExpandCollapsed = true;

		if(component instanceof JetRptCTCrossTab) isExpandCollapsed = true;
		
		// A title field is sortable only when its cross tab DB field has a non-empty column name;
		// a null or empty name disables the sort submenu.
		if((component instanceof JetRptCTHdDBTitleField)){
			String value = RptToolkit.getCTDBFieldFromCTHDTitle((JetRptCTHdDBTitleField)component, crosstab).getColumnName(null);
			if(value == null || value.equals("")) isExpandCollapsed = true;
			else isExpandCollapsed = false;
		}
		
		return endsWith(sessionID, rptSetName, isExpandCollapsed, crossMenu, menuCounter);
	}


	/**
	 * Returns the report set's skin, else the session's skin, and "standard" when either is null
	 * or the session is missing. If a lookup throws, the exception is logged and null is returned
	 * because skinName was never set.
	 */
	public String getCurrentSkinName(String sessionID, String rptSetName){
		
		String skinName = null;
		DHTMLRptSet rptSet = null;
		DHTMLSession session = null;

		try {
			session = service.getDHTMLSession(sessionID);
			
			if(session != null){
				rptSet = session.getDHTMLRptSet(rptSetName);
				if(rptSet!=null){
					skinName = rptSet.getSkinName();
					if(skinName==null) skinName="standard";
				}else{
					skinName = session.getSkinName();
					if(skinName==null) skinName="standard";
				}
			}else{
				skinName="standard";//default skin
				if(JDLog.isAd()) JDLog.print("Session is null in the getCurrentToolbarInfo! ");
			}
		} catch (Exception e) {
			if(JDLog.isError(2)) JDLog.error(2, e);
		}

		return skinName;
			
	}

	
	/**
	 * @return Hashtable{
	 *		CurrentToolbarId, String
	 *		ToolbarDisplayName, String
	 *}
	 */
	public Hashtable getCurrentToolbarInfo(String sessionID, String rptSetName, String rptSheetName){
		
		// The defaults "0" and "" are stored when the session, set or sheet is missing. The
		// sheet's currentToolBarId serves both as the returned id and as the index into the set's
		// toolbar name list.
		Hashtable hashtable = new Hashtable();

		DHTMLRptSet rptSet = null;
		DHTMLSession session = null;
		DHTMLRptSheet rptSheet = null;
		
		int currentToolbarId = 0;
		String toolbarDisplayName = "";

		try {
			session = service.getDHTMLSession(sessionID);
			
			if(session != null){
				rptSet = session.getDHTMLRptSet(rptSetName);
				
				if(rptSet!=null){
					rptSheet = rptSet.getDHTMLRptSheet(rptSheetName);
					
					if(rptSheet!=null){
						// If the sheet's toolbar id is outside the name list, the get throws, the
						// exception is logged, and the table is returned without either key.
						toolbarDisplayName = (String) rptSet.getToolbarsInfo().get(rptSheet.currentToolBarId);
						currentToolbarId = rptSheet.currentToolBarId;
					}else{
						if(JDLog.isAd()) JDLog.print("rpt sheet is null in the getCurrentToolbarInfo!");
					}
					
				}else{
					if(JDLog.isAd()) JDLog.print("rpt set is null in the getCurrentToolbarInfo!");
				}
			}else{
				if(JDLog.isAd()) JDLog.print("Session is null in the getCurrentToolbarInfo! ");
			}

			hashtable.put("CurrentToolbarId", String.valueOf(currentToolbarId));
			hashtable.put("ToolbarDisplayName", toolbarDisplayName);

		} catch (Exception e) {
			if(JDLog.isError(2)) JDLog.error(2, e);
		}

		return hashtable;
			
	}


	/**
	 * Sort submenu for fields in a banded section object. A text field with no BindColumn value
	 * gets a disabled submenu and anything else an enabled one. Returns 1 from endsWith;
	 * menuCounter is the sort state.
	 */
	private int addEmptyBindItems(String sessionID, String rptSetName, JetRptObject component, JetRptSectionObject sectionobject, ShortCutMenu menu, int menuCounter){
		boolean isExpandCollapsed = false;

		if(component instanceof JetRptTextField){
			Object value = ((JetRptTextField)component).getPropertyByName("BindColumn").getObject();

			if(value == null || value.equals("")) isExpandCollapsed = true;
		}
		return endsWith(sessionID, rptSetName, isExpandCollapsed, menu, menuCounter);
	}

	/**
	 * Browser type 0 selects dhtml_ie.css and any other type dhtml_w3c.css. With context path
	 * "/app/", skin "standard" and type 1, the result is
	 * "/app/style/dhtml/standard/dhtml_w3c.css".
	 */
	public String getDHTMLSkinCssPath(String sessionID, String rptSetName){
		String cssFileName = "dhtml_ie.css";
		
		if(service.getBrowserType(sessionID, rptSetName, null) == 0) cssFileName = "dhtml_ie.css";
		else cssFileName =  "dhtml_w3c.css";

		return getDHTMLCssPath(sessionID, rptSetName)+getCurrentSkinName(sessionID, rptSetName)+"/"+cssFileName;
	}
	
	/**
	 * Image folder of the current skin, as context path + images/dhtml/<skin>/. Menu icons below
	 * append file names such as sort.gif to it.
	 */
	public String getDHTMLSkinImagePath(String sessionID, String rptSetName){
		StringBuffer strBuffer = new StringBuffer(getDHTMLContextPath(sessionID));
		strBuffer.append("images/dhtml/").append(getCurrentSkinName(sessionID, rptSetName)).append("/");
		return strBuffer.toString();
	}
	
	/**
	 * Returns context path + "style/dhtml/", the base that getDHTMLSkinCssPath extends with the
	 * skin folder and CSS file name.
	 */
	public String getDHTMLCssPath(String sessionID, String rptSetName){
		StringBuffer strBuffer = new StringBuffer().append(getDHTMLContextPath(sessionID));
		strBuffer.append("style/dhtml/");
		return strBuffer.toString();
	}

	/**
	 * Script folder under the context path, "javascript/dhtml/".
	 */
	public String getDHTMLJsPath(String sessionID){
		StringBuffer strBuffer = new StringBuffer().append(getDHTMLContextPath(sessionID));
		strBuffer.append("javascript/dhtml/");
		return strBuffer.toString();
	}

	/**
	 * Same value as getCurrentSkinName: the skin name itself, which callers use as a relative
	 * folder.
	 */
	public String getDHTMLSkinPath(String sessionID, String rptSetName){
		return getCurrentSkinName(sessionID, rptSetName);
	}

	/**
	 * Returns an empty list when the session is missing, otherwise the session's skin list as
	 * stored by setDHTMLSkins.
	 */
	public List getDHTMLSkins(String sessionID, String rptSetName) throws JDException{
		List skins = new ArrayList();
		DHTMLSession session = service.getDHTMLSession(sessionID);

		if(session != null)
			skins = session.getDHTMLSkins();
		
		return skins;
	}

	/**
	 * Loads a properties file from the given URL and stores one {key, value} pair per entry in the
	 * session. Because Properties is a Hashtable, the pair order is not the file order. Any
	 * failure, including a missing session, is logged, and the session's previous skin list stays
	 * in place.
	 */
	public void setDHTMLSkins(String sessionID, String skinFilePath){
		DHTMLSession session = service.getDHTMLSession(sessionID);
		List skinlist = new ArrayList();
		Properties p = new Properties();
		try{
			InputStream is = new URL(skinFilePath).openConnection().getInputStream();
			p.load(is);
			Enumeration em = p.keys();
			while(em.hasMoreElements())
			{
				String key = (String)em.nextElement();
				String value = p.getProperty(key);
				skinlist.add(new String[] { key, value } );
			}
			session.setDHTMLSkins(skinlist);
		}catch(Exception e){
			if(JDLog.isError(2)) JDLog.error(2, 2910273, e);
		}
	}

	/**
	 * Adds the rotate item for a crosstab or table, only when the context menu item
	 * <b>contextment_rotate</b> is visible.
	 */
	private int addRotateItem(String sessionID, String rptSetName, String sheetName, JetRptObject component, JRObjectResult objectResult, ShortCutMenu menu){
		// A false browser check means the rotate item is not offered.
		if(!getBrowserType(sessionID, rptSetName, "contextment_rotate")) return 0;
		// Rotation needs a component and the feature_RotateCrosstab feature. Only cross tabs and
		// new tables get an item, each counted as 1 so the caller adds a separator after it.
		if(component == null) return 0;
		if(!isFeatureEnabled(sessionID, rptSetName, "feature_RotateCrosstab")) return 0;

		if(component instanceof JetRptCTCrossTab){
			menu.addMenuItem("rotate",
				menu.getMessageFactory().getMessage("31012206"),
				"rotateCrossTab();", "", 1, false, null, getDHTMLSkinImagePath(sessionID, rptSetName) + "rotatecrosstab.gif");
			return 1;
		}
		else if(component instanceof JetRptNewTable){
			menu.addMenuItem("rotate",
				menu.getMessageFactory().getMessage("31012210"),
				"rotateTable();", "", 1, false, null, getDHTMLSkinImagePath(sessionID, rptSetName) + "rotatetable.gif");
			return 1;
		}
		
		return 0;
	}
		
	/**
	 * Adds a remove-column item when the component is a table cell, or sits directly inside one,
	 * and that cell lies in a table header (its parent or grandparent is the header). Returns 1
	 * when added, else 0.
	 */
	private int addRemoveColumnItem(String sessionID, String rptSetName, String sheetName, String subReportKey, JetRptObject component, JRObjectResult objectResult, boolean IsCharter, boolean isSS, ShortCutMenu menu){
		
		if(component == null) return 0;
		
		if(
			(
			((component instanceof JetRptTableCell) || (component.getParent() instanceof JetRptTableCell)) &&
			((component.getParent() instanceof JetRptTableHeader) || ((JetRptObject)component.getParent()).getParent() instanceof JetRptTableHeader)
			)
		  )
		{
			
		menu.addMenuItem("remove",
			menu.getMessageFactory().getMessage("31012337"),
			"removeTableCol();", "", 1);

		return 1;
		}

		return 0;
	}

	/**
	 * Combines drill-down and drill-to entries for DB and system fields outside designer view
	 * mode. Returns how many submenus were added, from 0 to 3 (one drill-down plus up to two
	 * drill-to submenus).
	 */
	private int addDrillItems(String sessionID, String rptSetName, String sheetName, JetRptObject component, JRObjectResult objectResult, boolean IsCharter, boolean isSS, ShortCutMenu menu){

		if(!((component instanceof JetRptDBField) || (component instanceof JetRptSystemField))) return 0;

		DHTMLSession session = service.getDHTMLSession(sessionID);
		DHTMLRptSet rptset = service.getDHTMLRptSet(sessionID, rptSetName);

		// Both gates must pass: the feature switch on the session or report set, and the
		// visibility of the drill context item.
		if(!isFeatureEnabled(sessionID, rptSetName, "feature_Drill")) return 0;

		if(!getBrowserType(sessionID, rptSetName, "contextment_drill")) return 0;
		if(session.isDesignerViewMode()) return 0;
		
		int numDrill = 0; //drill number

		JetRptObject crossTabObject = null;
		// The field must sit under a cross tab, table or banded section object; otherwise
		// getCrosstabLevelComponentBySubObject returns null and no drill item is built.
		crossTabObject = RptToolkit.getCrosstabLevelComponentBySubObject(component, new String[]{"CrossTab", "NewTable", "SectionObject"});

		if(crossTabObject == null) return 0;

		// Bit 4 stays set in the mask that setShortcutMenu builds, unless that call was made with
		// isEnabled false and a menu argument containing bit 4.
		if((featureFlags & 4) == 0) return 0;
		if(!isFeatureEnabled(sessionID, rptSetName, "feature_Drill")) return 0; 

		String subReportKey = DToolkit.getSubReportKey(this.service.getDHTMLRptSheet(sessionID, rptSetName, sheetName), objectResult);
		
		// IsCharter and isSS carry the request's BC and CC flags. BC true gives drillCharter
		// false; BC false with CC true gives true; with both false the method returns here.
		boolean drillCharter = IsCharter ? false : isSS;

		if(!IsCharter && !drillCharter) return 0;

		// The flag handed to both builders is drillCharter, so the client script receives true
		// only in the CC-only case.
		numDrill += addDrillDownItems( rptSetName, sheetName, component, crossTabObject, menu, drillCharter);
		numDrill += addDrillToItems(sessionID, rptSetName, sheetName, subReportKey, component, crossTabObject, menu, drillCharter);
		
		return numDrill;
	}

	/**
	 * Needs bit 0x20. Asks the service for drill-down columns as {id, caption} pairs and, when any
	 * exist, adds one drilldown submenu whose entries call drillDown(44,this,flag). A service
	 * failure is logged and counts as no item.
	 */
	private int addDrillDownItems(String rptSetName, String sheetName, JetRptObject component, JetRptObject crossTabObject, ShortCutMenu menu, boolean IsCharter){
		
		int drillDownNum = 0;

		if((featureFlags & 0x20) != 0)
		{
			Vector vResult = new Vector();//parameter for function service.getDrillDownColumns
	
			try{
	
				service.getDrillDownColumns(vResult, rptSetName, sheetName, component);
	
			}catch(Exception e ){
				if(JDLog.isError(2)) JDLog.error(2, e);
				return drillDownNum;
			}

			if(vResult.size() > 0){
				
				ShortCutMenu menu2 = null;
				menu2 = menu.addMenuItem("drilldown",
							menu.getMessageFactory().getMessage("31012317"), 
							"", "", 0);
	
				for(int i = 0; i < vResult.size(); i++){
					String[] cols = (String[]) vResult.get(i);
					menu2.addMenuItem(cols[0],
						    cols[1],
							"drillDown(44,this," + IsCharter + ");", "", 1);
				}
				drillDownNum++;
			}
		}
		return drillDownNum;
	}

	private int addDrillToItems(String sessionID, String rptSetName, String sheetName, String subReportKey, JetRptObject component, JetRptObject crossTabObject, ShortCutMenu menu, boolean IsCharter){
		
		int drillToNum = 0;
		ShortCutMenu menu2 = null;
		boolean isClose = false;
		// The two vectors are filled by one service call before any bit test. Each holds {id,
		// caption} pairs. Entries from the first get the dimension icon and the caller's flag;
		// entries from the second get the field icon and a fixed false.
		Vector vResult_col = new Vector();//parameter for function service.getDrilltoColumns
		Vector vResult_fact = new Vector();//parameter for function service.getDrilltoColumns
		
		try{

			service.getDrilltoColumns(vResult_col,vResult_fact, rptSetName, sheetName, subReportKey, component);
		}
		catch(JRScheduleException e){
			if(JDLog.isError(2)) JDLog.error(2, e);
			return drillToNum;
		}

		PropertyMessageResourcesFactory messages = menu.getMessageFactory();
		// Bit 8 adds a drillto submenu whose entries use operation code 13. The tip text is the
		// localized drill-to label followed by the column caption.
		if((featureFlags & 8) != 0)
		{
			if((vResult_col.size() > 0) || (vResult_fact.size() > 0))
			{
				menu2 = menu.addMenuItem(
							"drillto",
							messages.getMessage("31012315"), 
							"", "", 0, isClose);
				drillToNum++;
	
				for(int i = 0; i < vResult_col.size(); i++){
					String[] ids = (String[]) vResult_col.get(i);
					menu2.addMenuItem(ids[0],
						    ids[1],
							"drillTo(13,this,"+ IsCharter + ");",
							messages.getMessage("31012315") + ((String[])vResult_col.get(i))[1], 1, false, null, getDHTMLSkinImagePath(sessionID, rptSetName) + "dimension.gif");
				}

				for(int i = 0; i < vResult_fact.size(); i++){
					menu2.addMenuItem(((String[])vResult_fact.get(i))[0],
						    ((String[])vResult_fact.get(i))[1],
							"drillTo(13,this,false);",
							messages.getMessage("31012315") + ((String[])vResult_fact.get(i))[1], 1, false, null, getDHTMLSkinImagePath(sessionID, rptSetName) + "field.gif");
				}
			}
		}
		
		// Bit 0x10 adds a second submenu, drilltobyvalue, with the same entries but code 39, and
		// only for DB or system fields. Each submenu raises the returned count by one.
		if(((featureFlags & 0x10) != 0))
		{
			if((vResult_col.size() > 0) || (vResult_fact.size() > 0))
			{
				if((component instanceof JetRptDBField) || (component instanceof JetRptSystemField))
				{
					menu2 = menu.addMenuItem(
								"drilltobyvalue",
								messages.getMessage("31012316"),
								"", "", 0, isClose );

					drillToNum++;

					for(int i = 0; i < vResult_col.size(); i++){
						String[] ids = (String[]) vResult_col.get(i);
						menu2.addMenuItem(ids[0],
							    ids[1],
								"drillTo(39,this,"+ IsCharter + ");",
								messages.getMessage("31012315") + ((String[])vResult_col.get(i))[1], 1, false, null, getDHTMLSkinImagePath(sessionID, rptSetName) + "dimension.gif");
					}

					for(int i = 0; i < vResult_fact.size(); i++){
						menu2.addMenuItem(((String[])vResult_fact.get(i))[0],
							    ((String[])vResult_fact.get(i))[1],
								"drillTo(39,this,false);",
								messages.getMessage("31012315") + ((String[])vResult_fact.get(i))[1], 1, false, null, getDHTMLSkinImagePath(sessionID, rptSetName) + "field.gif");
					}
					
				}
			}

		}

		return drillToNum;
	}

	/**
	 * Goto entries are built only when IsCharter (the request's BC flag) is false. The target is
	 * the banded section object above the nearest non-table group panel, or above the component
	 * itself when there is none. The section result, bit 0x80 and feature_goto are also required.
	 */
	private int addGotoItems(String sessionID, String rptSetName, String sheetName, JetRptObject component, JRObjectResult objectResult, boolean IsCharter, ShortCutMenu menu)
	{
		if(!IsCharter)
		{
			int goToNum = 0; //normal goto number
			
			DSSection dSSection = objectResult.getSection();
			JetRptObject goToObject = null;
			JetRptObject goToObjectCrossTab = null;
			goToObjectCrossTab = RptToolkit.getCrosstabLevelComponentBySubObject(component, new String[]{"GroupPanel"});
			
			// Group panels of a new table do not count, so the search falls back to the
			// component's own section object.
			if(goToObjectCrossTab instanceof JetRptTableGroup) goToObjectCrossTab = null;
			
			if(goToObjectCrossTab != null)
			{
				goToObject = RptToolkit.getCrosstabLevelComponentBySubObject(goToObjectCrossTab, new String[]{"SectionObject"});
			}
			else{
				goToObject = RptToolkit.getCrosstabLevelComponentBySubObject(component, new String[]{"SectionObject"});
			}
			if((dSSection != null) && (goToObject != null))
			{
				if((featureFlags & 0x80) == 0) return goToNum;
				if(!isFeatureEnabled(sessionID, rptSetName, "feature_goto")) return goToNum; 

				try{
					DHTMLRptSheet rptSheet = service.getDHTMLRptSheet(sessionID, rptSetName,  sheetName);

					// Sections whose template RptToolkit.isHDS accepts get no goto entries at all,
					// not even go-to-detail.
					if(RptToolkit.isHDS((JetRptObject) dSSection.getTemplate())) return goToNum;

					// Only for sections that DHTMLExporter.I accepts. Browse info for the sub
					// report is collected into the sheet first, because addGotoMenu reads it back
					// through getBrowseNodes.
					if (DHTMLExporter.I(dSSection)) {
						String subReportKey = DToolkit.getSubReportKey(rptSheet, dSSection);
						
						rptSheet.collectBrowseInfo(subReportKey, dSSection);
							
						// The group names allowed for goto become a {name, display} array. Of the
						// three builders only addGoDownMenu uses it, to rename branches and to
						// skip names that are not mapped.
						String[][] oInfo = DHTMLUtil.buildDisplayNameListArray(DisplayNames.getCanGotoMappingNamesAndDisplayNames(sessionID, rptSetName, sheetName, subReportKey, goToObject.getInstName()));

						goToNum += addGotoMenu(rptSheet, subReportKey, goToObject, dSSection, menu, oInfo);

						goToNum += addGoUpMenu(rptSheet, subReportKey, goToObject, dSSection, menu, oInfo);

						goToNum += addGoDownMenu(rptSheet, subReportKey, goToObject, dSSection, menu, oInfo);
					}

					// Go-to-detail is tried for every section that passed the checks above,
					// whether or not DHTMLExporter.I accepted it, because addGotoDetailMenu
					// applies its own section test.
					goToNum += addGotoDetailMenu(rptSheet, component, goToObject, dSSection, menu);
				}catch(JRScheduleException e){
					if(JDLog.isError(2)) JDLog.error(2, null, e);
					return goToNum;
				}
			}
		
			return goToNum;
		}
		
		return 0;
	}

	/**
	 * Bit mask for goto entries, tested with 0x100 in addGotoMenu, 0x200 in addGoDownMenu, 0x400
	 * in addGoUpMenu and 0x800 in addGotoDetailMenu. It stays -1 until setShortcutMenu copies the
	 * shared mask in.
	 */
	private int menuOptions = -1;
	/**
	 * Page name returned by getErrorPage and replaced by setErrorPage.
	 */
	private String errorPage = "errorpage.jsp";

	// build GoTo menu item and its sub menu items
	private int addGotoMenu(DHTMLRptSheet sheet, String sdid, JetRptObject comp, DSSection section, ShortCutMenu contextMenu, String[][] mapping) throws JRScheduleException {
		// if this function is enabled
		if((menuOptions & 0x100) == 0)
			return 0;
		
		// Browse nodes are looked up by the target's instance name and the section's group tree
		// index. The goto item is disabled when there are no nodes or only a single node without
		// children, and even then 1 is returned so the caller adds a separator.
		String tt = comp.getInstName();
		BrowseInfoNode[] nodes = sheet.getBrowseNodes(tt, section.getGroupTreeIDX());
		boolean menuEnable = (nodes.length>0 && !((nodes.length==1) && (nodes[0].size()==0)));
		ShortCutMenu parentMenu = contextMenu.addMenuItem("goto", contextMenu.getMessageFactory().getMessage("31012331"), "", "", 0, !menuEnable);
		if(!menuEnable)
			return 1;
		
		// Each non-empty root becomes a ROOT entry whose id is its group path string. With several
		// roots, each gets a Branch(name)i submenu, where the index keeps ids distinct when branch
		// names repeat.
		for(int i=0; i<nodes.length; i++) {
			if(nodes[i].size()==0)
				continue;
			int branch = nodes[i].getValue().getBranchIndex();
			int[][] rootNode = nodes[i].getValue().getGroupNodeIndex();
			String str = buildGroupPathString(sheet, tt, rootNode, section.getGroupTreeIDX());
			ShortCutMenu sub = parentMenu;
			if(nodes.length>1) {
				String branchStr = "Branch(" + nodes[i].getBranchName(branch) + ")";
				sub = parentMenu.addMenuItem(branchStr + i, branchStr, "", "", 0);
			}
			sub.addMenuItem(str, "ROOT", "goTo(105,this);", "", 1);
			if(nodes[i].size()>0) {
				sub.addSplitLine();
				addBranchMenuItems(sub, sheet, sdid, tt, nodes[i], rootNode, section.getGroupTreeIDX());
			}
		}
		return 1;
	}
	
	// build GoTo sub menu items recursively
	private void addBranchMenuItems(ShortCutMenu contextMenu, DHTMLRptSheet sheet, String sdid, String tt, BrowseInfoNode node, int[][] rootNode, int IDX) throws JRScheduleException {
		// Walks the browse tree depth first. Branch heads add no entry of their own. Other nodes
		// add one entry whose id is their group path and whose type is 4 when they have children
		// and 1 otherwise, and their children go beneath that entry. An exception is caught at the
		// node where it occurs, so siblings already handled stay in the menu.
		try {
			if(node==null)
				return;
			// items that have child nodes get a different show flag
			ShortCutMenu parentMenu = contextMenu;
			if(!node.isBranchHead()) {
				String str = buildGroupPathString(sheet, tt, rootNode, IDX);
				int showflag = (node.size()>0) ? 4 : 1;
				parentMenu = contextMenu.addMenuItem(str, formatBrowseValue(sheet, sdid, tt, node.getValue()), "goTo(101,this);", "", showflag);
			}
			Integer[] nextIndex = node.getBranchKeys();
			for(int k=0; k<nextIndex.length; k++) {
				BrowseInfoNode[] nextNode = node.getChildren(nextIndex[k]);
				ShortCutMenu sub = parentMenu;
				// Several branch keys get one Branch(name)k submenu each; a single key puts the
				// children straight under the parent entry.
				if(nextIndex.length>1) {
					String branchStr = "Branch(" + node.getBranchName(nextIndex[k].intValue()) + ")";
					sub = parentMenu.addMenuItem(branchStr + k, branchStr, "", "", 0);
				}
				for(int j=0; j<nextNode.length; j++) {
					// The child's own group node index becomes the path used for its entry id.
					rootNode = nextNode[j].getValue().getGroupNodeIndex();
					addBranchMenuItems(sub, sheet, sdid, tt, nextNode[j], rootNode, IDX);
				}
			}
		} catch (Exception ex) {
			if(JDLog.isError(2))
				JDLog.error(2, ex);
		}
	}
	
	// build GoUp menu item and its sub menu items
	private int addGoUpMenu(DHTMLRptSheet sheet, String sdid, JetRptObject comp, DSSection section, ShortCutMenu contextMenu, String[][] mapping) throws JRScheduleException {
		// if this function is enabled
		if((menuOptions & 0x400) == 0)
			return 0;
		
		// Needs bit 0x400. When the data service says the current group path cannot go up, 1 is
		// returned without an item. Otherwise a goup entry is added, disabled when there are no
		// values, and each value becomes a child whose id is its group path and whose text is the
		// formatted value.
		String tt = comp.getInstName();
		int IDX = section.getGroupTreeIDX();
		int[][] nodeIndex = section.getGroupPath();
		if(!service.ds.canGoUp(sheet.getRptSetId(), sheet.getRptId(), sdid, tt, IDX, nodeIndex))
			return 1;
		
		BrowseInfo[] values = service.ds.getGoUpValues(sheet.getRptSetId(), sheet.getRptId(), sdid, tt, IDX, nodeIndex);
		ShortCutMenu parentMenu = contextMenu.addMenuItem("goup", contextMenu.getMessageFactory().getMessage("31012332"), "", "", 0, values.length<=0);
		if(values.length<=0)
			return 1;
		String[] sv = buildDisplayValues(sheet, sdid, tt, values);
		for(int i=0; i<values.length; i++) {
			String str = buildGroupPathString(sheet, tt, values[i].getGroupNodeIndex(), IDX);
			parentMenu.addMenuItem(str, sv[i], "goUp(102,this);", "", 1);
		}
		return 1;
	}
	
	// build GoDown menu item and its sub menu items
	private int addGoDownMenu(DHTMLRptSheet sheet, String sdid, JetRptObject comp, DSSection section, ShortCutMenu contextMenu, String[][] mapping) throws JRScheduleException {
		// if this function is enabled
		if((menuOptions & 0x200) == 0)
			return 0;
		
		// Needs bit 0x200. A disabled godown entry is added when the path cannot go down.
		// Otherwise one block of values is added per branch whose group name maps through mapping,
		// with a godownN submenu per branch when there are several.
		String tt = comp.getInstName();
		int IDX = section.getGroupTreeIDX();
		int[][] nodeIndex = section.getGroupPath();
		if(!service.ds.canGoDown(sheet.getRptSetId(), sheet.getRptId(), sdid, tt, IDX, nodeIndex)){
			contextMenu.addMenuItem("godown", contextMenu.getMessageFactory().getMessage("31012333"), "", "", 0, true);
			return 1;
		}
		
		ShortCutMenu subMenu = contextMenu.addMenuItem("godown", contextMenu.getMessageFactory().getMessage("31012333"), "", "", 0, false);
		int branch = -1; 
		BrowseInfo[] branches = service.ds.getGoDownBranches(sheet.getRptSetId(), sheet.getRptId(), sdid, tt, IDX, nodeIndex);
		for(int i=0; i<branches.length; i++) {
			branch = branches[i].getBranchIndex();
			String str;
			// mapGroupName returns null for names missing from a non-null mapping, so those
			// branches are left out.
			if((str = mapGroupName(branches[i].getGroupName(), mapping))==null)
				continue;
			ShortCutMenu parentMenu = subMenu;
			if(branches.length>1) {
				parentMenu = subMenu.addMenuItem("godown" + i, str, "", "", 0);
			}
			BrowseInfo[] tempinfo = service.ds.getGoDownValues(sheet.getRptSetId(), sheet.getRptId(), sdid, comp.getInstName(), IDX, nodeIndex, branch);
			if(tempinfo.length<=0)
				continue;
			String[] sv = buildDisplayValues(sheet, sdid, tt, tempinfo);
			for(int k=0; k<tempinfo.length; k++) {
				// The child path extends every row of the current path by one column: row 0 gets
				// the child's group index and every other row its group number. For {{0,2},{1,3}},
				// group index 5 and group number 7, the result is {{0,2,5},{1,3,7}}. All rows are
				// sized from row 0's length.
				int[][] newGroupIndex = new int[nodeIndex.length][nodeIndex[0].length+1];
				for(int j=0; j<nodeIndex.length; j++) {
					for(int s=0; s<nodeIndex[j].length; s++) {
						newGroupIndex[j][s] = nodeIndex[j][s];
						if(s==nodeIndex[j].length-1) {
							if(j==0)
								newGroupIndex[j][s+1] = 
								tempinfo[k].getGroupIndex();
							else
								newGroupIndex[j][s+1] = 
								tempinfo[k].getGroupNo();
						}
					}
				}
				String str2 = buildGroupPathString(sheet, tt, newGroupIndex, section.getGroupTreeIDX());
				parentMenu.addMenuItem(str2, sv[k], "goDown(103,this);", "", 1);
			}
		}
		return 1;
	}
	
	// maps a group name through the given pairs; null when the name is not mapped
	private String mapGroupName(String value, String[][] mapping) {
		// A null mapping passes names through unchanged. Otherwise the first pair whose key equals
		// value gives the result: with {{"Region","Area"}}, "Region" maps to "Area" and "City" to
		// null.
		if(mapping==null){
			return value;
		} else {
			for(int i=0; i<mapping.length; i++) {
				if(value.equals(mapping[i][0]))
					return mapping[i][1];
			}
			return null;
		}
	}
	
	/**
	 * The pattern and format come from the first entry only and are applied to all entries.
	 * Callers pass arrays with at least one element, since infos[0] is read.
	 */
	private String[] buildDisplayValues(DHTMLRptSheet sheet, String sdid, String tt, BrowseInfo[] infos) throws JRScheduleException {
		String pattern = lookupDisplayPattern(sheet, sdid, tt, infos[0]);
		DbValueFormat format = createValueFormat(sheet.getSession().getBrowserLocale(), pattern, infos[0].getValue());
		String[] values = new String[infos.length];
		for(int i=0; i<infos.length; i++)
			values[i] = formatOrDefault(sheet, format, infos[i]);
		return values;
	}
	
	/**
	 * Formats one browse value with the display pattern of its column.
	 */
	private String formatBrowseValue(DHTMLRptSheet sheet, String sdid, String tt, BrowseInfo info) throws JRScheduleException {
		String pattern = lookupDisplayPattern(sheet, sdid, tt, info);
		return formatWithPattern(sheet, pattern, info);
	}
	
	private String formatWithPattern(DHTMLRptSheet sheet, String pattern, BrowseInfo info) {
		DbValueFormat format = createValueFormat(sheet.getSession().getBrowserLocale(), pattern, info.getValue());
		return formatOrDefault(sheet, format, info);
	}
	
	/**
	 * Without a format, the value goes through DataTools.parseValueToString using the sheet's
	 * encoding.
	 */
	private String formatOrDefault(DHTMLRptSheet sheet, DbValueFormat format, BrowseInfo info) {
		if(format==null)
			return DataTools.parseValueToString(info.getValue(), sheet.encoding);
		return format.format(info.getValue());
	}
	
	/**
	 * The pattern is looked up by the value's column name for the sheet's set, report, sub report
	 * key and target instance.
	 */
	private String lookupDisplayPattern(DHTMLRptSheet sheet, String sdid, String tt, BrowseInfo info) throws JRScheduleException {
		return service.getDHTMLDataInfo().getDisplayPattern(sheet.getSessionId(), sheet.getRptSetId(), sheet.getRptId(),
				sdid, tt, info.getValue().getColDesc().getColName(), false, null);
	}
	
	/**
	 * A null or empty pattern yields no format, which makes formatOrDefault fall back to the plain
	 * conversion.
	 */
	private DbValueFormat createValueFormat(Locale locale, String pattern, DbValue value) {
		DbValueFormat format = null;
        if(pattern!=null && !pattern.equals("")){
        	format = DataTools.makeDbValueFormat(value.getSqlType(), pattern, locale);
        }
        return format;
	}
	
	/**
	 * The branch comes from the first root's group index (0 when there are no roots), and
	 * DHTMLRptSheet.sliceNodeIndex trims the path for it. Numbers are joined with "," inside a row
	 * and rows with "~", so a sliced {{0,2},{1}} gives "0,2~1". Goto entry ids use this string.
	 */
	private static String buildGroupPathString(DHTMLRptSheet sheet, String tt, int[][] groupIndex, int IDX) {
		int branch = 0;
		BrowseInfoNode[] roots = sheet.getBrowseNodes(tt, IDX);
		if(roots.length>0) branch = roots[0].getValue().getGroupIndex();
		int[][] nodeIndex = DHTMLRptSheet.sliceNodeIndex(groupIndex, branch);
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<nodeIndex.length; i++) {
			for(int k=0; k<nodeIndex[i].length; k++) {
				sb.append(nodeIndex[i][k]);
				if(k<nodeIndex[i].length-1)
					sb.append(",");
			}
			if(i<nodeIndex.length-1)
				sb.append("~");
		}
		return sb.toString();
	}
	
	// build GoToDetail menu item
	private int addGotoDetailMenu(DHTMLRptSheet sheet, JetRptObject targetComp, JetRptObject comp, DSSection section, ShortCutMenu contextMenu) {
		// if this function is enabled
		if((menuOptions & 0x800) == 0)
			return 0;
		
		// only for sections that support going to detail
		if(!DHTMLExporter.I(section)
				|| DHTMLExporter.Z(section))
			return 0;
		
		// Needs bit 0x800 and a section that DHTMLExporter.I accepts and DHTMLExporter.Z rejects.
		// A GotoDetail property on a field or picture decides; without one, a DB field qualifies
		// when it is a summary. DHTMLExporter.getToDetailOP must also be positive.
		boolean enable = false;
		Propertiable pro = null;
		if(targetComp instanceof JetRptField)
			pro = ((JetRptField)targetComp).getPropertyByName("GotoDetail");
		else if(targetComp instanceof JetRptPicture)
			pro = ((JetRptPicture)targetComp).getPropertyByName("GotoDetail");
		if(pro!=null) // GotoDetails already exists
			enable = ((Boolean)pro.getObject()).booleanValue();
		else if(targetComp instanceof JetRptDBField)
			enable = ((JetRptDBField)targetComp).beSummary();
		
		if(!enable || DHTMLExporter.getToDetailOP(targetComp)<=0)
			return 0;
		
		contextMenu.addMenuItem("gotodetail", contextMenu.getMessageFactory().getMessage("31012334"), "goDetail(104,this);", "", 1);
		return 1;
	}
	
	public String getErrorPage()
	{
		return errorPage;
	}
	
	/**
	 * Returns the filter entries the target field allows as a bit set: 1 clear, 2 top N, 4 bottom
	 * N, 8 the value list's more entry, which are the same bits canConvertToRC tests. Returns 0
	 * when the field has no filter options or no column name can be found.
	 */
	public int getFilterOption(Hashtable para,String echartDataValue){
		int supportOption = 0;
		
		String sessionId = (String) para.get("sessionid");
		DHTMLSession dhtmlSession = service.getDHTMLSession(sessionId);
		String rptSetId = (String) para.get("rptsetid");
		DHTMLRptSet rptSet = dhtmlSession.getDHTMLRptSet(rptSetId);
	    String rptId = (String) para.get("rptname");
	    String sdId = (String) para.get("dsid");
		JetRptObject comp = (JetRptObject) service.getDHTMLRptSheet(sessionId, rptSetId,
				rptId).getResultByKey(sdId).getTemplate();
		// targetComp starts at the nearest container that supports sorting and is refined by the
		// walk below.
		JetRptObject targetComp = RptToolkit.getCrosstabLevelComponentBySubObject(comp, DHTMLConstant.canDoSortComponentTypes_fromContextMenu);
		JRObjectResult result = service.getDHTMLRptSheet(sessionId, rptSetId, rptId).getResultByKey(sdId);
		String instName = DToolkit.getSubReportKey(service.getDHTMLRptSheet(sessionId, rptSetId, rptId), sdId);
		IntVector options = null;
		String targetColName = null;
		boolean isSelected = false;
		boolean beforeDetail = true;
		boolean canDosumandgasFilter = false;
		// walk up to the container that decides the filter; a group panel counts only before a detail is passed
		while(targetComp!=null && !(targetComp instanceof JetRptReport)) {
			if ( targetComp instanceof JetRptTableDetail || targetComp instanceof JetRptDetailPanel)
			{
				beforeDetail = false;
			}
			else if (beforeDetail && targetComp instanceof JetRptGroupPanel
						|| targetComp instanceof JetRptSectionObject
						|| targetComp instanceof JetRptNewTable
						|| targetComp instanceof JetRptCTCrossTab)
			{
				break;
			}
			
			targetComp = (JetRptObject) targetComp.getParent();
		}
		// For DB fields, a summary field sets canDosumandgasFilter, and so does an exception while
		// asking. The display name read here is later replaced by the mapping name.
		if (comp instanceof JetRptDBField){
			if(((JetRptDBField)comp).filterOptions == null)
				return 0;
			if(((JetRptDBField)comp).columnName==null)
				return 0;
			try{
			if(comp!=null && ((JetRptDBField)comp).beSummary())
				canDosumandgasFilter=true;
			}catch(Exception ex){
				canDosumandgasFilter=true;
			}
			// When isSelected(4) is true, the whole computed result is later replaced by the
			// report set's filterOptionEnable value.
			options = ((JetRptDBField)comp).filterOptions.getSelectedItems();
			isSelected = ((JetRptDBField)comp).filterOptions.isSelected(4);
			targetColName = ((JetRptDBField)comp).columnName.getDispName();
		}
		try {
			// Text fields need both filter options and a non-blank BindColumn, and the bound
			// column name is used as given.
			if(comp instanceof JetRptTextField) {
				if(((JetRptTextField) comp).filterOptions == null)
					return 0;
				if (((JetRptTextField) comp).bindColumn == null)
					return 0;
				options = ((JetRptTextField) comp).filterOptions.getSelectedItems();
				isSelected = ((JetRptTextField) comp).filterOptions.isSelected(4);
				targetColName = (String)((JetRptTextField) comp).getPropertyByName("BindColumn").getObject();
				if (targetColName == null || targetColName.trim().equals("")) return 0;
			} else if (comp instanceof JetRptField){
				if(comp instanceof JetRptDBField)
					targetColName = DisplayNames.getMappingName(sessionId, 
							rptSetId, 
							rptId, 
							(DSDBField) result,null);
				else
					targetColName = ((JetRptField) comp).getColumnName(null);
							
			} 
			// Fields without a column name inside a group panel fall back to the panel's group-by
			// column, then to a mapping name derived from its blColumnName.
			if (targetColName == null && targetComp instanceof JetRptGroupPanel)
			{
				targetColName = ((JetRptGroupPanel) targetComp).groupBy.get();
				if (targetColName == null || targetColName.trim().equals(""))
				{
					targetColName = DisplayNames.getMappinNameByBlname(sessionId,
							rptSetId, rptId, instName, targetComp.getInstName(),
							((JetRptGroupPanel) targetComp).blColumnName.get());	
				}
			}
		} catch (Exception ex) {
			// Any exception in the lookups means no filter options.
			return 0;
		}
		if (targetColName == null)
			return 0;
		
		if(options==null)
			return 0;
		else {
			int size = options.size();
			int value = 0;
			for(int i=0; i<size; i++) { 
				// Option 0 maps to 1, option 1 to 2, option 2 to 4 and option 3 to 8, all OR-ed
				// together, so options {0,2} give 5. value is not reset, so an option outside 0–3
				// repeats the previous bit, or adds nothing when it comes first.
				switch(options.elementAt(i)) {
					case 0:
						value = 1;
						break;
					case 1:
						value = 2;
						break;
					case 2:
						value = 4;
						break;
					case 3:
						value = 8;
						break;
				}
				supportOption |= value;
			}	
			if(isSelected){
				supportOption = rptSet.filterOptionEnable;
			}
			
			// limit the options offered for summary fields
			if(canDosumandgasFilter && supportOption > 7)
				supportOption = 7;
			// The cap for summary fields replaces the value rather than masking it: 9 (clear plus
			// more) becomes 7 (clear, top N and bottom N).
			return supportOption;
		}
	}
	
	/**
	 * Adds a refresh item for section objects, tables, cross tabs, text boxes, tabulars and charts
	 * when feature_Refresh is on and escape allows action 10. The script passes the quoted dsid to
	 * refreshReport.
	 */
	private int addRefreshMenu(String sessionId, String rptSetId, String rptId, JetRptObject comp, ShortCutMenu contextMenu, Hashtable para) {
		boolean enable = false;
	    String sdId = (String) para.get("dsid");
		JetRptObject targetComp =
			(JetRptObject) (service.getDHTMLRptSheet(sessionId, rptSetId,
					rptId)).getResultByKey(sdId).getTemplate();
			
		if (targetComp instanceof JetRptSectionObject
				|| targetComp instanceof JetRptNewTable
				|| targetComp instanceof JetRptCTCrossTab
				|| targetComp instanceof JetRptTextBox
				|| targetComp instanceof JetRptTabular
				|| targetComp instanceof JetRptChartPlatform)
		{
			enable = true;
		}
		if(!enable)
			return 0;
		if(!this.isFeatureEnabled(sessionId,rptSetId, "feature_Refresh"))
			return 0;
		if (!escape(sessionId, rptSetId, rptId, 10))
			return 0;
		
		
		String resImgPath = getDHTMLSkinImagePath(sessionId, rptSetId) + "refresh.gif";
		contextMenu.addMenuItem("refresh", contextMenu.getMessageFactory().getMessage("31012336"), "refreshReport(\"" + sdId +"\")", "", 1, false, "", resImgPath);
		return 1;
	}
	
	/**
	 * Walks up from the clicked object's section to the nearest result whose template is a section
	 * object, or whose parent is a page, and asks the data service whether that instance can be
	 * reset in the current sub report. A failure is logged as a debug message and counts as not
	 * resettable.
	 */
	private int addResetMenu(String sessionId, String rptSetId, String rptId, JetRptObject comp,  ShortCutMenu contextMenu, Hashtable para) {
	    String sdId = (String) para.get("dsid");
		DHTMLRptSheet sheet = service.getDHTMLRptSheet(sessionId, rptSetId, rptId);
		JRObjectResult section = sheet.getResultByKey(sdId).getSection();
		// A section whose parent is not a report result offers no reset.
		if (section == null || !(section.getParent() instanceof JRObjectResult))
			return 0;
		JRObjectResult jRObjectParent = null;
		jRObjectParent = (JRObjectResult) section.getParent(); 
		while(jRObjectParent != null)
		{
			if ((jRObjectParent.getTemplate() instanceof JetRptSectionObject)
					|| (jRObjectParent.getParent() instanceof DSPage))
				break;
			jRObjectParent = (JRObjectResult) jRObjectParent.getParent();
		}
		if (jRObjectParent == null)
			return 0;
		
		String instName = jRObjectParent.getTemplate().getInstName();
		String subReportKey = DToolkit.getSubReportKey(sheet, sdId);
			
		boolean canReset = false;
		try{
			canReset = service.ds.canReset(rptSetId, rptId, instName, subReportKey);
		} catch (Exception ex)
		{
			if(JDLog.isAd())
				JDLog.print(ex);
		}
		
		if(!this.isFeatureEnabled(sessionId,rptSetId, "feature_Reset"))
			return 0;
		if(!canReset)
			return 0;
		
		contextMenu.addMenuItem("reset", contextMenu.getMessageFactory().getMessage("31012335"), "resetReport(\"" + sdId +"\")", "", 1, false, "", "");
		return 1;
	}


    /**
     * Same service as service and C, set in getInstance.
     */
    private DHTMLService dhtmlService = null;

    /**
     * Shared shortcut menu mask built by setShortcutMenu. The bits tested are 1 filter, 2 sort,
     * 0x1000 conversion, 0x2000 properties, 0x4000 link, 0x8000 detail, 0x40000 search and 0x80000
     * chart types. The starting value -1 enables all of them.
     */
    private int CHART_TYPE_COMBO_ENUMERATIONS = -1;

    /**
     * Builds the filter submenu for a clicked field: clear, top N, bottom N, up to ten values to
     * filter by, and a more entry. It needs bit 1, an enclosing banded section or table, a field
     * name, filter options from getFilterOption and at least one value. Returns 1 when the submenu
     * is added, else 0.
     */
    private int canConvertToRC(String sessionId, String rptSetId,
            String rptId, JetRptObject conectObj, JRObjectResult jro,
            ShortCutMenu menu, Hashtable params) {
        int count = 0;
        String dsId = (String) params.get("dsid");

        // compKey names the component used for the filter-clear check below.
        String compKey = dhtmlService.getDHTMLDataInfo().getTopNCompName(dsId,
                sessionId, rptSetId, rptId);
        String fieldName = null;
        String value = null;
        Vector vcReal = new Vector();
        String[] strReal = null;

        boolean isFilterClear = false;
        boolean disableFilter = true;
        boolean disableClear = true;

        int selectedColumn = -1;

        DHTMLSession dhtmlSession = dhtmlService.getDHTMLSession(sessionId);
        DHTMLRptSheet dhtmlPainter = dhtmlService.getDHTMLRptSheet(sessionId,
                rptSetId, rptId);

        Locale curLocale = null;
        if (dhtmlSession != null) {
            curLocale = dhtmlSession.getBrowserLocale();
        }

        String pattern = null;
        String realPattern = null;
        String subId = null;
        if (dsId != null) {
            subId = DToolkit.getSubReportKey(dhtmlPainter, dsId);
        }

        if ((CHART_TYPE_COMBO_ENUMERATIONS & 1) != 0) {

            PropertyMessageResourcesFactory RESOURCE = menu
                    .getMessageFactory();

            // The bits of filterOption decide which of clear, top N, bottom N and more are offered
            // later.
            int filterOption = getFilterOption(params, "Filter");
            String instName = null;

            // walk up to the enclosing section or table; a cross tab stops the search
            JetRptObject parent = conectObj;
            while (!(parent instanceof JetRptSectionObject)
                    && !(parent instanceof JetRptNewTable)
                    && !(parent instanceof JetRptReport)) {
                parent = (JetRptObject) parent.getParent();

                if (parent instanceof JetRptCTCrossTab) {
                    break;
                }
            }

            // Only a section object or table yields an instance name. Stopping at a cross tab or
            // the report leaves instName null, which disables filtering below.
            if (parent instanceof JetRptSectionObject
                    || parent instanceof JetRptNewTable) {
                instName = parent.getInstName();

                // DB fields use their mapping name and text fields their bound column; the clear
                // check then looks for an existing filter on that name.
                if (conectObj instanceof JetRptDBField) {
                    fieldName = DisplayNames.getMappingName(sessionId, rptSetId,
                            rptId, (DSDBField) jro, null);
                }

                if ((Object) conectObj instanceof JetRptTextField) {
                    fieldName = ((JetRptTextField) (Object) conectObj).bindColumn
                            .get();
                }

                isFilterClear = RptToolkit.checkCanFilterClear(
                        dhtmlService.ds, sessionId, rptSetId, rptId, subId,
                        compKey, fieldName);
            }

            if (filterOption > 0) {
                disableFilter = false;
            }

            // Each failed condition sets disableFilter. An exception from the filter check is
            // logged and leaves the earlier setting.
            try {
                if (instName == null) {
                    disableFilter = true;
                } else if (!RptToolkit.checkCanFilter(dhtmlService.ds,
                        sessionId, rptSetId, rptId, subId, instName,
                        fieldName)) {
                    disableFilter = true;
                }
                if (fieldName == null) {
                    disableFilter = true;
                }

            } catch (Exception ex) {
                if (JDLog.isError(2)) {
                    JDLog.error(2, ex);
                }
            }

            if (filterOption == 0) {
                disableFilter = true;
            }

            // Display and input patterns are fetched for the field; on failure both become empty
            // strings. The value list is then filled into vcReal as {display, real} pairs.
            if (!disableFilter && instName != null && fieldName != null
                    && fieldName.length() > 0) {
                try {
                    pattern = dhtmlService.getDHTMLDataInfo().getDisplayPattern(
                            sessionId, rptSetId, rptId, subId, instName,
                            fieldName, false, curLocale);
                    realPattern = dhtmlService.getDHTMLDataInfo().getInputPattern(
                            sessionId, rptSetId, rptId, subId, instName,
                            fieldName, false, curLocale);
                } catch (JRScheduleException ex1) {
                    if (JDLog.isError(2)) {
                        JDLog.error(2, ex1);
                    }
                    pattern = "";
                    realPattern = "";
                }
                selectedColumn = ((DHTMLDataInfoImpl) dhtmlService.getDHTMLDataInfo())
                        .getComponentDisplayAndRealValues(sessionId,
                                rptSetId, rptId, subId, instName,
                                fieldName, 0, 11, vcReal, pattern,
                                curLocale, true);
            }

            // No values means no filter submenu at all, even when clear or top N would apply.
            if (vcReal.size() == 0) {

                if (JDLog.isError(5)) {
                    JDLog.error(5, 30940012);
                }
                return 0;
            }

            if (vcReal.size() > 0) {
                strReal = (String[]) vcReal.get(0);
            }

            ShortCutMenu filterItem = null;

            // The submenu appears only when filtering is allowed and feature_Filter is on.
            // selectedColumn is set to 0 so that the value list below is shown.
            if (!disableFilter
                    && isFeatureEnabled(sessionId, rptSetId, "feature_Filter")) {
                filterItem = menu.addMenuItem(
                        "filter", RESOURCE
                                .getMessage("31012310"),
                        "",
                        "",
                        0, disableFilter, "", getDHTMLSkinImagePath(
                                sessionId, rptSetId) + "filter.gif");
                selectedColumn = 0;
            }

            if (filterItem == null) {
                return 0;
            }
            if (isFilterClear) {
                disableClear = false;
            }

            // Ids and names are escaped before going into the JavaScript calls. A null dsid stays
            // null and is printed as the text null inside the script.
            String escDsId = dsId == null ? null : DHTMLUtil.escape(dsId);
            String escInstName = DHTMLUtil.escape(instName);
            String escFieldName = DHTMLUtil.escape(fieldName);

            // The clear entry is disabled unless checkCanFilterClear found a filter to clear; top
            // N and bottom N are always enabled when offered.
            if ((filterOption & 1) != 0) {
                filterItem
                        .addMenuItem(
                                "filterclear",
                                RESOURCE
                                        .getMessage("31012300"),
                                "filter_clear(\"" + escDsId + "\",\"" + escFieldName
                                        + "\", \"" + escInstName + "\")", RESOURCE
                                        .getMessage("31012300"),
                                1, disableClear);
                count++;
            }

            if ((filterOption & 2) != 0) {
                filterItem.addMenuItem("filtertopn", RESOURCE
                        .getMessage("31012303"), "filter_topN(\""
                        + escDsId + "\", \"topN\", \"" + escInstName + "\", \""
                        + escFieldName + "\" )", RESOURCE
                        .getMessage("31012307"), 1,
                        false);
                count++;
            }
            if ((filterOption & 4) != 0) {
                filterItem.addMenuItem("filterbottomn", RESOURCE
                        .getMessage("31012304"), "filter_topN(\""
                        + escDsId + "\", \"bottomN\", \"" + escInstName
                        + "\", \"" + escFieldName + "\" )", RESOURCE
                        .getMessage("31012308"), 1,
                        false);
                count++;
            }

            // A separator follows the clear, top N and bottom N block when any of it was added.
            if (count > 0) {
                filterItem
                        .addMenuItem("", "", "", "", 3);
            }

            boolean bMore;
            int shownCount;

            // at most ten values are listed directly in the menu
            if (vcReal.size() <= 10) {
                // bMore is the more entry's disable flag. With 10 or fewer values it is disabled.
                // With 11 or more, only the first 10 are listed and the more entry is enabled.
                bMore = true;
                shownCount = vcReal.size();
            } else {
                bMore = false;
                shownCount = 10;
            }

            if (selectedColumn >= 0) {
                for (int p = 0; p < shownCount; p++) {
                    strReal = (String[]) vcReal.get(p);
                    String display = strReal[0];
                    value = strReal[1];
                    // Rows whose display or real value is null or the text NULL are skipped. The
                    // display text loses CRLF pairs and is HTML-escaped, and the real value is
                    // script-escaped.
                    if (display == null || display.equals("NULL")
                            || value == null || value.equals("NULL")) {
                        continue;
                    }

                    display = DHTMLUtil.toHtmlString(display.replaceAll(
                            "\\r\\n", ""));
                    value = DHTMLUtil.escape(value);
                    String script = "filter_by_value(\"" +
                            escDsId + "\",\"" + escInstName +
                            "\",\"" + escFieldName + "\",\"" +
                            value + "\")";
                    filterItem.addMenuItem("value" + String.valueOf(p), display, script, value, 1);
                }
                // value holds the real value of the last row the loop visited.
                if ((filterOption & 8) != 0 && !value.equals("NULL")) {

                    filterItem.addMenuItem("", "", "", "", 3);
                    String[][] columns = null;
                    String typeName = "UNKNOWN";
                    // The column type is looked up among the filter columns by the escaped field
                    // name. When the lookup throws, bMore turns true, the search is skipped and
                    // typeName stays UNKNOWN.
                    try {

                        columns = dhtmlService.getDHTMLDataInfo()
                                .getFilterColumns(sessionId, rptSetId, rptId, subId, escInstName, false);
                    } catch (Exception ex3) {
                        bMore = true;
                    }
                    for (int i = 0; !bMore && i < columns.length; i++) {
                        if (escFieldName != null && columns[i][1] != null
                                && escFieldName.trim().equals(columns[i][1].trim())) {
                            typeName = columns[i][2];
                            break;
                        }
                    }
                    // The patterns are URL-encoded with the platform default encoding so they can
                    // travel as plain script arguments.
                    String script = "filter_more(\"" + escDsId + "\",";
                    script += "\"" + escFieldName + "\",";
                    script += "\"" + escInstName + "\",";
                    script += "\"" + typeName + "\",";
                    script += "\"" + URLEncoder
                            .encode((pattern == null ? "" : pattern)) + "\",";
                    script += "\"" + URLEncoder.encode(
                            realPattern == null ? "" : realPattern) + "\")";
                    filterItem.addMenuItem("filtermore", RESOURCE
                            .getMessage("31012305"), script, RESOURCE
                            .getMessage("31012309"),
                            1, bMore);
                }
            }
            return 1;
        }
        return 0;
    }

    /**
     * Adds the business filter item for cross tabs, tables, section objects and charts. The item
     * is enabled only when the component is built on business logic, and in that case its script
     * opens the filter for the component's RC name. Returns 1 for those component types, else 0.
     */
    private int canDoSortComponentTypes_fromContextMenu(
            String sessionId, String rptSetId, String rptId,
            JetRptObject conectObj, JRObjectResult jro,
            ShortCutMenu menu, Hashtable params) throws JRScheduleException {
        int count = 0;

        // queried, but the business filter item is not gated on it
        isFeatureEnabled(sessionId, rptSetId, "feature_BusinessFilter");

        if (conectObj != null) {
            if ((conectObj instanceof JetRptCTCrossTab)
                    || (conectObj instanceof JetRptNewTable)
                    || (conectObj instanceof JetRptSectionObject)
                    || (conectObj instanceof JetRptChartPlatform)) {
                String insName = conectObj.getInstName();

                DHTMLRptSheet dhtmlPainter = dhtmlService
                        .getDHTMLRptSheet(sessionId, rptSetId, rptId);

                String subId = DToolkit.getSubReportKey(dhtmlPainter, jro);
                boolean allowQuery = canGoDown(dhtmlPainter, insName, subId);

                StringBuffer script = new StringBuffer();
                if (allowQuery) {
                    String rcURL = dhtmlService.ds.getRCNameForComp(
                            rptSetId, rptId, insName, subId);
                    script.append("showBcFilter(");
                    script.append("\"").append(rcURL).append("\",");
                    String dsId = (String) params.get("dsid");
                    script.append("\"").append(
                            dsId == null ? null : DHTMLUtil.escape(dsId))
                            .append("\",");
                    script.append("\"").append(subId).append("\",");
                    script.append("\"").append(insName).append("\",");
                    // The trailing arguments are the literal true, an empty string and "false".
                    script.append("true").append(",\"\",").append("\"false\"");
                    script.append(");");
                }
                menu.addMenuItem("menu_bcFilter", menu
                        .getMessageFactory().getMessage("31012212"),
                        script.toString(), "", 1,
                        !allowQuery, "", getDHTMLSkinImagePath(
                                sessionId, rptSetId) + "bcfilter.gif");
                count++;
            }
        }
        return count;
    }

    /**
     * Answers whether the component is built on business logic for the given sub report key. A
     * schedule failure is logged and treated as false.
     */
    private boolean canGoDown(DHTMLRptSheet dhtmlPainter,
            String insName, String subKey) {
        boolean result = false;
        try {
            result = dhtmlService.ds.isBaseOnBusinessLogic(dhtmlPainter.getRptSetId(),
                    dhtmlPainter.getRptId(), subKey, insName);
        } catch (JRScheduleException ex) {
            if (JDLog.isError(2)) {
                JDLog.error(2, ex);
            }
            result = false;
        }
        return result;
    }

    /**
     * Sort submenu for a component in a group panel; a text field with no BindColumn value gets it
     * disabled. count is the current sort state passed on to endsWith.
     */
    private int canGoUp(String sessionId, String rptSetId,
            JetRptObject conectObj, JetRptGroupPanel groupPanel,
            ShortCutMenu menu, int count) {
        boolean noBindColumn = false;

        if ((Object) conectObj instanceof JetRptTextField) {
            Object bindColumnObj = ((JetRptTextField) (Object) conectObj)
                    .getPropertyByName("BindColumn")
                    .getObject();
            if (bindColumnObj == null || bindColumnObj.equals("")) {
                noBindColumn = true;
            }
        }
        return endsWith(sessionId, rptSetId, noBindColumn,
                menu, count);
    }

    /**
     * Adds link and detail entries for the clicked result. Bit 0x4000 with the linkreport context
     * item allows linkto, and bit 0x8000 with the detailreport context item allows detail. Returns
     * how many were added, from 0 to 2.
     */
    private int canNewReport(String sessionId, String rptSetId,
            String rptId, JRObjectResult jro, ShortCutMenu menu) {
        int count = 0;

        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x4000) != 0
                && getBrowserType(sessionId, rptSetId,
                        "contextment_linkreport")) {
            if (RptToolkit.hasLink(jro)) {
                boolean allowLinkTo = false;
                JetLink link = null;
                // The link comes from the picture or field template. Fields also refuse a link
                // back to the same report.
                if (jro instanceof DSPicture) {
                    link = ((JetRptPicture) jro.getTemplate()).link;
                } else if (jro instanceof DSField) {
                    link = ((JetRptField) jro.getTemplate()).link;
                }
                if (jro instanceof DSPicture) {
                    allowLinkTo = link.linkReport();
                } else if (jro instanceof DSField) {
                    allowLinkTo = link.linkReport();
                    if (allowLinkTo) {
                        allowLinkTo = !RptToolkit.isLinkSelf(
                                dhtmlService.getDHTMLRptSet(sessionId,
                                        rptSetId), link, rptId);
                    }
                }

                if (allowLinkTo) {
                    menu.addMenuItem("linkto",
                            menu.getMessageFactory().getMessage(
                                    "31012320"), "linkTo(this);", "",
                            1);
                    count++;
                }
            }
        }
        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x8000) != 0
                && getBrowserType(sessionId, rptSetId,
                        "contextment_detailreport")) {
            if (RptToolkit.hasDetail(jro)) {
                // sameEnc on the template is passed to detailTo as its second argument.
                boolean iso = false;
                if (jro instanceof DSPicture) {
                    iso = ((JetRptPicture) jro.getTemplate()).sameEnc.get();
                } else if (jro instanceof DSField) {
                    iso = ((JetRptField) jro.getTemplate()).sameEnc.get();
                }
                menu.addMenuItem("detail", menu
                        .getMessageFactory().getMessage("31012321"),
                        "detailTo(this," + iso + ");", "", 1);
                count++;
            }
        }

        return count;
    }

    /**
     * Adds the report property dialog item for adhoc sets with bit 0x2000, and only for advanced
     * users; it is disabled when the sheet has no report panel. Returns 1 whenever the adhoc and
     * bit checks pass, even when no item was added.
     */
    private int canReset(String sessionId, String rptSetId,
            String rptId, ShortCutMenu menu) {
        if (!isAdhoc(sessionId, rptSetId)) {
            return 0;
        }

        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x2000) == 0) {
            return 0;
        }

        DHTMLRptSheet dhtmlRptSheet = dhtmlService.getDHTMLRptSheet(
                sessionId, rptSetId, rptId);
        JetRptReport report = dhtmlRptSheet.getReportPanel();
        if (isAdvanceUser(sessionId, rptSetId)) {
            menu.addMenuItem("reportproperty",
                    menu.getMessageFactory().getMessage("31012324"),
                    "openDlg(\"dialogjsp/reportproperty.jsp\",false, \"\", 560, 340,\"&dsid="
                            + "REPORT_PANEL" + "&\");", "",
                    1, report == null);
        }

        return 1;
    }

    /**
     * Adds a property dialog item for fields and pictures in adhoc sets with bit 0x2000. Labels,
     * data, special and parameter fields get dialog types 12, 11, 13 and 14 and are always
     * enabled. Pictures use the image dialog and are enabled only for advanced users. Other
     * objects get nothing.
     */
    private int changeType(String sessionId, String rptSetId,
            String rptId, JetRptObject conectObj, String dsViewId,
            ShortCutMenu menu) {

        if (!isAdhoc(sessionId, rptSetId)) {
            return 0;
        }

        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x2000) == 0) {
            return 0;
        }

        String url = "";
        int dlgType = -1;
        String title = "";

        if ((Object) conectObj instanceof JetRptTextField) {
            url += "dialogjsp/fieldproperty.jsp";
            dlgType = 12;
            title = "Label Properties";
        } else if (conectObj instanceof JetRptDBField) {
            url += "dialogjsp/fieldproperty.jsp";
            dlgType = 11;
            title = "Data Field Properties";
        } else if ((Object) conectObj instanceof JetRptSystemField) {
            url += "dialogjsp/fieldproperty.jsp";
            dlgType = 13;
            title = "Special Field Properties";
        } else if (conectObj instanceof JetRptPicture) {
            url += "dialogjsp/imageproperty.jsp";
        } else if ((Object) conectObj instanceof JetRptParameterField) {
            url += "dialogjsp/fieldproperty.jsp";
            dlgType = 14;
            title = "Parameter Field Properties";
        }

        boolean disableMenu = !isAdvanceUser(sessionId, rptSetId);
        String fmtParam = "";

        // Render types 0 to 14 are passed on as rendertype=N; any other render type adds no
        // parameter.
        if (dlgType == 12
                || dlgType == 11
                || dlgType == 13
                || dlgType == 14) {
            disableMenu = false;
            int renderType = ((JetRptField) conectObj)
                    .getJetRptMode().getCurrentRender().getRenderType();
            switch (renderType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                fmtParam += "rendertype=" + String.valueOf(renderType);
                break;
            default:
                break;
            }
        }
        if ((dlgType == -1) && !(conectObj instanceof JetRptPicture)) {
            disableMenu = true;
        }

        String dlgArgument = "";
        if (!disableMenu) {
            int dlgHeight = 405;
            if (conectObj instanceof JetRptPicture) {
                dlgHeight = 385;
            }
            // For a data field with render type 3 and dsid d1, the script is
            // openDlg("dialogjsp/fieldproperty.jsp",false, "", 575, 405,"&type=11&title=Data Field
            // Properties&dsid=d1&rendertype=3"); and pictures use height 385.
            dlgArgument += "openDlg(\"" + url
                    + "\",false, \"\", 575, " + dlgHeight + ",\"&type="
                    + dlgType + "&title=" + title + "&dsid=" + dsViewId
                    + "&" + fmtParam + "\");";
            menu.addMenuItem("property", menu
                    .getMessageFactory().getMessage("31012322"),
                    dlgArgument, "", 1, disableMenu);
            return 1;
        }
        return 0;
    }

    /**
     * Adds the search item when bit 0x40000 is set. Fields and paragraph text pass their dsid so
     * the search starts from them. A DB field whose non-null value has SQL type 2004
     * (java.sql.Types.BLOB) passes an empty id, as do other objects. Always returns 1.
     */
    public int getSearchShortcutMenu(String session, String rptSet,
            String report, JetRptObject conectObj, ShortCutMenu menu,
            String dsViewId) {
        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x40000) == 0) {
            return 0;
        }
        DHTMLSession dhtmlSession = dhtmlService.getDHTMLSession(session);
        DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(rptSet);
        DHTMLRptSheet dhtmlRptSheet = dhtmlRptSet.getDHTMLRptSheet(report);
        JRObjectResult jro = dhtmlRptSheet.getResultByKey(dsViewId);

        boolean searchForUseres = false;
        if (jro instanceof DSField
                || jro instanceof DSParagraphText) {
            searchForUseres = true;
            if (jro instanceof DSDBField) {
                DbValue db = ((DSDBField) jro).getValue();
                if (db != null && !db.isNull()) {
                    // binary large objects are not searchable
                    if (db.getColDesc().getSqlType() == 2004) {
                        searchForUseres = false;
                    }
                }
            }
        }
        menu.addMenuItem("search", menu.getMessageFactory()
                .getMessage("31012326"), "openSearch(true,\""
                + (searchForUseres ? dsViewId : "") + "\")", "",
                1, false, "", getDHTMLSkinImagePath(
                        session, rptSet) + "finddbfield.gif");
        return 1;
    }

    /**
     * Builds the menu bar in a fixed order: File; Edit when undo/redo or search is on; View;
     * Insert for web adhoc with feature_insertorremove; Report when any of its features is on;
     * Help. Returns null when an id is missing. An exception stops the build, is logged, and the
     * partly filled menu is returned.
     */
    public Menu getMainMenu(Hashtable params) {
        String sessionId = (String) params.get("sessionid");
        String rptSetId = (String) params.get("rptsetid");
        String rptId = (String) params.get("rptname");
        Menu menu = null;

        if (sessionId == null || rptSetId == null || rptId == null) {
            return menu;
        }

        DHTMLRptSheet dsvDHTMLRptSheet = dhtmlService.getDHTMLRptSheet(
                sessionId, rptSetId, rptId);

        menu = new Menu(getUILanguage(sessionId, rptSetId));
        try {
            PropertyMessageResourcesFactory rsPMRF = menu.getResources();
            String skinImgPath = getDHTMLSkinImagePath(sessionId, rptSetId);

            menu.addMenuItem(checkCanFilter(rsPMRF,
                    dsvDHTMLRptSheet, skinImgPath));

            boolean canRedo = isFeatureEnabled(sessionId,
                            rptSetId, "feature_UndoRedo");
            boolean canSearch = isFeatureEnabled(sessionId,
                    rptSetId, "feature_Search");
            if (canRedo || canSearch) {
                menu.addMenuItem(checkCanFilterClear(rsPMRF,
                        dsvDHTMLRptSheet, skinImgPath));
            }

            menu.addMenuItem(checkCanSort(rsPMRF,
                    dsvDHTMLRptSheet, skinImgPath));

            if (ReportEnv.isWebAdHoc()) {
                if (isFeatureEnabled(sessionId,
                        rptSetId, "feature_insertorremove")) {
                    menu.addMenuItem(currentToolBarId(rsPMRF,
                            dsvDHTMLRptSheet, skinImgPath));
                }
            }
            Menu toolbarMenu = customizeToolbar(rsPMRF,
                    dsvDHTMLRptSheet, skinImgPath);
            if (toolbarMenu != null) {
                menu.addMenuItem(toolbarMenu);
            }
            menu.addMenuItem(elementAt(rsPMRF, skinImgPath,
                    sessionId, rptSetId, rptId));
        } catch (Exception ex1) {
            if (JDLog.isError(2)) {
                JDLog.error(2, ex1);
            }
        }
        return menu;
    }


	/**
	 * Third name for the shared service, used by the later methods.
	 */
	private DHTMLService C = null;

    /**
     * Builds the File menu. Each entry appears when its feature is on and is enabled by escape
     * with its action id: 16 new, 17 open, 18 save, 19 save as, 20 save result, 21 page setup and
     * 22 print.
     */
    private Menu checkCanFilter(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
    	String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        boolean bnew = isFeatureEnabled(sessionID, rptSetId, "feature_New");
        boolean bopen = isFeatureEnabled(sessionID, rptSetId, "feature_Open");
        boolean bsave = isFeatureEnabled(sessionID, rptSetId, "feature_Save");
        boolean bsaveas = isFeatureEnabled(sessionID, rptSetId, "feature_SaveAs");
        boolean bsaveresult = isFeatureEnabled(sessionID, rptSetId, "feature_SaveResult");
        boolean bpageSetup = isFeatureEnabled(sessionID, rptSetId, "feature_PageSetup");
        boolean bprint = isFeatureEnabled(sessionID, rptSetId, "feature_Print");
        boolean v_new = escape(sessionID, rptSetId, rptName, 16);
        boolean v_save = escape(sessionID, rptSetId, rptName, 18);
        boolean v_saveas = escape(sessionID, rptSetId, rptName, 19);
        boolean v_open = escape(sessionID, rptSetId, rptName, 17);
        boolean v_saveresult = escape(sessionID, rptSetId, rptName, 20);
        boolean v_pageSetup = escape(sessionID, rptSetId, rptName, 21);
        boolean v_print = escape(sessionID, rptSetId, rptName, 22);
        String lastSrc_file = "";
        boolean bLoad = C.isNewReportSet(sessionID, rptSetId);
        String[] theName = C.getOpenedRptNames(rptSetId);
        // Goto-detail sheets, sheets with a master and sets with more than one open report close
        // only the current sheet. Closing the last sheet passes whether the set is new, saved and
        // in designer view.
        if (page.isGoToDetailMode() || page.hasMaster())
        {
            lastSrc_file = "closeCurrRptSheet()";
        } else
        {
            if(theName!= null && theName.length>1) {
                lastSrc_file = "closeCurrRptSheet()";
            }
            else {
                lastSrc_file = "closeLastRptSheet('"+bLoad+"','"+C.isSaved(sessionID, rptSetId)+"','"+C.isDesignerViewMode(sessionID, rptSetId)+"')"; 
            }
        }
        Menu menu = new Menu("menu_file", messages.getMessage("31012100"), "", "", "", 0, true, false);
        if(bnew)
        {
            menu.addMenuItem("menu_file_new", messages.getMessage("31012101"), "", "createRptSet(this,false);", im_path + "new.gif", 1, v_new);
            menu.addMenuItem("menu_file_newSet", messages.getMessage("31012110"), "", "createRptSet(this,true);", im_path + "new.gif", 1, v_new);
        }
        if(bopen)
            menu.addMenuItem("menu_file_openReportSet", messages.getMessage("31012102"), "", "openDlg('openrptdlg.jsp',1,window,500,330-8);", im_path + "open.gif", 1, v_open);
        // Rename is enabled only outside goto-detail mode; close and exit are always enabled.
        menu.addMenuItem("menu_file_renameReport", messages.getMessage("31012111"), "", "OpenRenameCurrRptSheetDlg()", 1, !page.isGoToDetailMode());
        menu.addMenuItem("menu_file_closeReport", messages.getMessage("31012103"), "", lastSrc_file, 1, true);
        menu.addSplitLine();
        boolean enableLinkCatalogMode = page.getSession().enableLinkCatalogMode();
        if(bsave)
        {
            boolean bfirstOpen = C.isReportSetFirstOpen(sessionID, rptSetId);
            // A new set that is being saved for the first time goes through the save-as dialog
            // marked isNew instead of a plain save.
            if (bLoad && bfirstOpen)
            {
                lastSrc_file = "saveAsDlg('isNew', 'notClose', "+enableLinkCatalogMode+");";
            }
            else
            {
                lastSrc_file = "save(this);";
            }
            menu.addMenuItem("menu_file_save", messages.getMessage("31012104"), "", lastSrc_file, im_path + "save.gif", 1, v_save);
        }
        if(bsaveas)
        {
            lastSrc_file = "saveAsDlg(null, null, "+enableLinkCatalogMode+");";
            menu.addMenuItem("menu_file_saveAs", messages.getMessage("31012105"), "", lastSrc_file, im_path + "saveas.gif", 1, v_saveas);
        }
        if(bsaveresult)
            menu.addMenuItem("menu_file_saveTo", messages.getMessage("31012106"), "", "saveResultDlg();", im_path + "saveresult.gif", 1, v_saveresult);
        // Each separator is added only when at least one entry of the group before it was added.
        if(bsave || bsaveas || bsaveresult)
            menu.addSplitLine();
        if(bpageSetup)
            menu.addMenuItem("menu_file_pageSetup", messages.getMessage("31012107"), "", "openDlg('dialogjsp/pageproperty.jsp',false,'', 540,360-8,'&dsid=REPORT_PAGE_PANEL&');", im_path + "pagesetup.gif", 1, v_pageSetup);
        if(bprint)
            menu.addMenuItem("menu_file_print", messages.getMessage("31012108"), "", "printDlg();", im_path + "print.gif", 1, v_print);
        if(bpageSetup || bprint)
            menu.addSplitLine();
        menu.addMenuItem("menu_file_exit", messages.getMessage("31012109"), "", "closeWindow(false, false, false);", im_path + "exit.gif", 1, true);
        return menu;
    }

    /**
     * Builds the Edit menu: undo and redo (actions 7 and 8) under feature_UndoRedo and search
     * (action 9) under feature_Search, with a separator only when both groups are present.
     */
    private Menu checkCanFilterClear(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        boolean bundo = isFeatureEnabled(sessionID, rptSetId, "feature_UndoRedo");
        boolean bsearch = isFeatureEnabled(sessionID, rptSetId, "feature_Search");
        boolean v_undo = escape(sessionID, rptSetId, rptName, 7);
        boolean v_redo = escape(sessionID, rptSetId, rptName, 8);
        boolean v_search = escape(sessionID, rptSetId, rptName, 9);
        Menu menu = new Menu("menu_edit", messages.getMessage("31012121"), "", "", "", 0, true, false);
        if(bundo)
        {
            menu.addMenuItem("menu_edit_undo", messages.getMessage("31012122"), "", "undoAction(this);", im_path + "undo.gif", 1, v_undo);
            menu.addMenuItem("menu_edit_redo", messages.getMessage("31012123"), "", "redoAction(this);", im_path + "redo.gif", 1, v_redo);
        }
        if(bundo && bsearch)
            menu.addSplitLine();
        if(bsearch)
            menu.addMenuItem("menu_edit_search", messages.getMessage("31012124"), "", "openSearch(false,null);", im_path + "finddbfield.gif", 1, v_search);
        return menu;
    }

    /**
     * Builds the View menu. Toggle entries (type 2) carry an enabled flag and a checked flag. The
     * toolbox and resource view are checked only when they are both visible and enabled; the TOC
     * tree is checked whenever it is visible.
     */
    private Menu checkCanSort(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        boolean shiftpreview = isFeatureEnabled(sessionID, rptSetId, "feature_preview");
        boolean btoolbar = isFeatureEnabled(sessionID, rptSetId, "feature_ToolBar");
        boolean buserinfo = isFeatureEnabled(sessionID, rptSetId, "feature_UserInfoBar");
        boolean btoolbox = isFeatureEnabled(sessionID, rptSetId, "feature_Toolbox");
        boolean bdsotree = isFeatureEnabled(sessionID, rptSetId, "feature_DSOTree");
        boolean btoctree = isFeatureEnabled(sessionID, rptSetId, "feature_TOCTree");
        boolean bgoto = isFeatureEnabled(sessionID, rptSetId, "feature_Navigation");
        boolean brefresh = isFeatureEnabled(sessionID, rptSetId, "feature_Refresh");
        boolean bzoom = isFeatureEnabled(sessionID, rptSetId, "feature_Zoom");
        boolean bgrid = isFeatureEnabled(sessionID, rptSetId, "feature_grid");
        boolean v_shiftPreview = escape(sessionID, rptSetId, rptName, 32);
        boolean refresh = escape(sessionID, rptSetId, rptName, 10);
        Menu menu = new Menu("menu_view", messages.getMessage("31012141"), "", "", "", 0, true, false);
        if(btoolbar)
        menu.addMenuItem(closeMode(messages, page));
        if(buserinfo)
        {
            boolean bvisible = isComponentVisible(sessionID, rptSetId, "component_UserInfoBar ");
            menu.addMenuItem("menu_view_userInfoBar", messages.getMessage("31012143"), "", "showUserInfoBar();", 2, true, bvisible);
        }
        if(btoolbar || buserinfo)
            menu.addSplitLine();
        if(btoolbox)
        {
            boolean v_open_toolbox = escape(sessionID, rptSetId, rptName, 11);
            boolean Visible = isComponentVisible(sessionID, rptSetId, "component_Toolbox");
            menu.addMenuItem("menu_view_toolBox", messages.getMessage("31012144"), "", "controlLeftPanel('toolbox');", 2, v_open_toolbox, Visible & v_open_toolbox);
        }
        if(bdsotree)
        {
            boolean v_open_dso = escape(sessionID, rptSetId, rptName, 13);
            boolean Visible = isComponentVisible(sessionID, rptSetId, "component_DSOTree");
            menu.addMenuItem("menu_view_resourceView", messages.getMessage("31012145"), "", "controlLeftPanel('dso');", 2, v_open_dso, Visible & v_open_dso);
        }
        if(btoctree)
        {
            boolean v_open_toc = escape(sessionID, rptSetId, rptName, 12);
            boolean Visible = isComponentVisible(sessionID, rptSetId, "component_TOCTree");
            menu.addMenuItem("menu_view_tocBrowser", messages.getMessage("31012146"), "", "controlLeftPanel('toc');", 2, v_open_toc, Visible);
        }
        if(btoolbox || bdsotree || btoctree)
            menu.addSplitLine();
        if(shiftpreview) {
            boolean bvisible = isComponentVisible(sessionID, rptSetId, "preview_mode");
            // Editing marks are checked when the preview_mode component is not visible.
            menu.addMenuItem("menu_view_editingMarks", messages.getMessage("31012156"), "", "controlPriview();", 2, v_shiftPreview, !bvisible);
        }
        if(shiftpreview)
            menu.addSplitLine();
        if(bgoto)
        	menu.addMenuItem(columnName(messages, page, im_path));
        if(brefresh)
            menu.addMenuItem("menu_view_refresh", messages.getMessage("31012148"), "", "refreshAllDataSet();", im_path + "refresh.gif", 1, refresh);
        if(bzoom)
        {
            boolean v_zoom = escape(sessionID, rptSetId, rptName, 1);
            menu.addMenuItem("menu_view_zoom", messages.getMessage("31012155"), "", "openDlg('zoom.jsp', false, null, 350, 180-10)", 1, v_zoom);
        }
        if(bgoto || brefresh || bzoom)
            menu.addSplitLine();
        menu.addMenuItem("menu_view_options", messages.getMessage("31012149"), "", "openDlg('option.jsp',false,window,560,390+10);", 1, true);            
        // Grid toggles appear only in frameless mode with feature_grid, checked from the report
        // set's show and snap settings.
        if(bgrid && isNoFrame(sessionID, rptSetId)) {
        	menu.addSplitLine();
            boolean showGrid = page.getRptSet().isShowGrids();
            boolean snapGrid = page.getRptSet().isSnapGrids();

            menu.addMenuItem("menu_view_showGrids", messages.getMessage("31012157"), "", "controlShowGrids()", 2, true, showGrid);
            menu.addMenuItem("menu_view_snapToGrids", messages.getMessage("31012158"), "", "controlSnapGrids()", 2, true, snapGrid);
        }
        return menu;
    }

    /**
     * Toolbar submenu with one toggle per toolbar name from getToolbarInfo, checked when the sheet
     * uses that toolbar. Clicking calls changeToolbar with the opposite state.
     */
    private Menu closeMode(PropertyMessageResourcesFactory messages, DHTMLRptSheet page)
    {
        String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        String toolbars[][] = getToolbarInfo(sessionID, rptSetId, rptName);
        Menu menu = new Menu("menu_view_toolbar", messages.getMessage("31012142"), "", "", "", 0, true, false);
        if(toolbars != null)
        {
            for(int i = 0; i < toolbars.length; i++)
            {
                boolean colse = Boolean.valueOf(toolbars[i][1]).booleanValue();
                menu.addMenuItem("menu_toolbar_" + i, toolbars[i][0], "", "changeToolbar('" + toolbars[i][0] + "','" + !colse + "');", 2, true, colse);
            }

        }
        return menu;
    }

    /**
     * Go To submenu for paging, enabled by escape with actions 2 first, 3 previous, 4 next, 5 last
     * and 6 page number.
     */
    private Menu columnName(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        String sessionID = page.getSessionId();
        String rptSetId = page.getRptSetId();
        String rptName = page.getRptId();
        boolean v_firstPage = escape(sessionID, rptSetId, rptName, 2);
        boolean v_perviousPage = escape(sessionID, rptSetId, rptName, 3);
        boolean v_nextPage = escape(sessionID, rptSetId, rptName, 4);
        boolean v_gotoPage = escape(sessionID, rptSetId, rptName, 6);
        boolean v_latePage = escape(sessionID, rptSetId, rptName, 5);
        Menu menu = new Menu("menu_view_goto", messages.getMessage("31012147"), "", "", "", 0, true, false);
        menu.addMenuItem("menu_view_firstPage", messages.getMessage("31012150"), "", "firstPage(this);", im_path + "first.gif", 1, v_firstPage);
        menu.addMenuItem("menu_view_previousPage", messages.getMessage("31012151"), "", "prevPage(this);", im_path + "prev.gif", 1, v_perviousPage);
        menu.addMenuItem("menu_view_nextPage", messages.getMessage("31012152"), "", "nextPage(this);", im_path + "next.gif", 1, v_nextPage);
        menu.addMenuItem("menu_view_lastPage", messages.getMessage("31012153"), "", "lastPage(this);", im_path + "last.gif", 1, v_latePage);
        menu.addMenuItem("menu_view_page", messages.getMessage("31012154"), "", "openDlg('gotopage.jsp', false, null, 350, 180-10)", 1, v_gotoPage);
        return menu;
    }

    private Menu contains(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        page.getSessionId();
        page.getRptSetId();
        page.getRptId();
        // Special field submenu. Every entry inserts through dragMenuInsert, is always enabled,
        // and its menu id names the kind of field.
        Menu menu = new Menu("menu_insert_specialfield", messages.getMessage("31012189"), "", "", "", 0, true, false);
        menu.addMenuItem("special_printdate", messages.getMessage("310121891"), "", "dragMenuInsert(event,this);", im_path + "com_printdate.gif", 1, true);
        menu.addMenuItem("special_printtime", messages.getMessage("310121892"), "", "dragMenuInsert(event,this);", im_path + "com_printtime.gif", 1, true);
        menu.addMenuItem("special_fetchdate", messages.getMessage("310121893"), "", "dragMenuInsert(event,this);", im_path + "com_fetchdate.gif", 1, true);
        menu.addMenuItem("special_fetchtime", messages.getMessage("310121894"), "", "dragMenuInsert(event,this);", im_path + "com_fetchtime.gif", 1, true);
        menu.addMenuItem("special_recordnumber", messages.getMessage("310121895"), "", "dragMenuInsert(event,this);", im_path + "com_recordnumber.gif", 1, true);
        menu.addMenuItem("special_totalrecords", messages.getMessage("3101218920"), "", "dragMenuInsert(event,this);", im_path + "com_totalrecords.gif", 1, true);
        menu.addMenuItem("special_totalfetchrecords", messages.getMessage("3101218921"), "", "dragMenuInsert(event,this);", im_path + "com_totalfetchedrecords.gif", 1, true);
        menu.addMenuItem("special_groupname", messages.getMessage("310121896"), "", "dragMenuInsert(event,this);", im_path + "com_groupname.gif", 1, true);
        menu.addMenuItem("special_groupnumber", messages.getMessage("310121897"), "", "dragMenuInsert(event,this);", im_path + "com_groupnumber.gif", 1, true);
        menu.addMenuItem("special_totalgroupnumber", messages.getMessage("310121898"), "", "dragMenuInsert(event,this);", im_path + "com_totalgroupnumber.gif", 1, true);
        menu.addMenuItem("special_pagenumber", messages.getMessage("310121899"), "", "dragMenuInsert(event,this);", im_path + "com_pagenumber.gif", 1, true);
        menu.addMenuItem("special_globalpagenumber", messages.getMessage("3101218910"), "", "dragMenuInsert(event,this);", im_path + "com_globalpagenumber.gif", 1, true);
        menu.addMenuItem("special_totalpagenumber", messages.getMessage("3101218911"), "", "dragMenuInsert(event,this);", im_path + "com_totalpagenumber.gif", 1, true);
        menu.addMenuItem("special_globaltotalpagenumber", messages.getMessage("3101218912"), "", "dragMenuInsert(event,this);", im_path + "com_globaltotalpagenumber.gif", 1, true);
        menu.addMenuItem("special_sqlstatement", messages.getMessage("3101218913"), "", "dragMenuInsert(event,this);", im_path + "com_sqlstatement.gif", 1, true);
        menu.addMenuItem("special_username", messages.getMessage("3101218914"), "", "dragMenuInsert(event,this);", im_path + "com_username.gif", 1, true);
        menu.addMenuItem("special_modifieddate", messages.getMessage("3101218915"), "", "dragMenuInsert(event,this);", im_path + "com_modifieddate.gif", 1, true);
        menu.addMenuItem("special_modifiedtime", messages.getMessage("3101218916"), "", "dragMenuInsert(event,this);", im_path + "com_modifiedtime.gif", 1, true);
        menu.addMenuItem("special_taskid", messages.getMessage("3101218917"), "", "dragMenuInsert(event,this);", im_path + "com_taskid.gif", 1, true);
        menu.addMenuItem("special_pagenofm", messages.getMessage("3101218918"), "", "dragMenuInsert(event,this);", im_path + "com_pagenofm.gif", 1, true);
        menu.addMenuItem("special_globalpagenofm", messages.getMessage("3101218919"), "", "dragMenuInsert(event,this);", im_path + "com_globalpagenofm.gif", 1, true);
        return menu;
    }

    /**
     * Insert menu. Entries are enabled outside goto-detail mode when filterOptionEnable allows: an
     * adhoc set outside designer view that is not an RSD file and has a business view. The special
     * field submenu is added only then. The single & evaluates filterOptionEnable in every case.
     */
    private Menu currentToolBarId(PropertyMessageResourcesFactory messages, DHTMLRptSheet page, String im_path)
    {
        String sessionId = page.getSessionId();
        String rptSetId = page.getRptSetId();
        boolean enable = !page.isGoToDetailMode() & filterOptionEnable(sessionId, rptSetId);
        Menu menu = new Menu("menu_insert", messages.getMessage("31012181"), "", "", "", 0, true, false);
        menu.addMenuItem("label", messages.getMessage("31012187"), "", "dragMenuInsert(event,this)", im_path + "com_label.gif", 1, enable);
        menu.addMenuItem("image", messages.getMessage("31012188"), "", "dragMenuInsert(event,this)", im_path + "com_image.gif", 1, enable);
        menu.addMenuItem("tabular", messages.getMessage("31012185"), "", "dragMenuInsert(event,this)", im_path + "com_tabular.gif", 1, enable);
        menu.addMenuItem("section", messages.getMessage("31012186"), "", "dragMenuInsert(event,this)", im_path + "com_section.gif", 1, enable);
        menu.addMenuItem("table", messages.getMessage("31012182"), "", "dragMenuInsert(event,this)", im_path + "com_table.gif", 1, enable);
        menu.addMenuItem("crosstab", messages.getMessage("31012183"), "", "dragMenuInsert(event,this)", im_path + "com_crosstab.gif", 1, enable);
        menu.addMenuItem("chart", messages.getMessage("31012184"), "", "dragMenuInsert(event,this)", im_path + "com_chart.gif", 1, enable);
        if(enable)
        {
            menu.addSplitLine();
            Menu me= contains(messages, page, im_path);
            menu.addMenuItem(me);
        }
        return menu;
    }


    private String CHART_TYPE_ENUMERATIONS = "errorpage.jsp";
    private String CHART_TYPE_INTEGERS = ServerEnv.homePath + "public_html" + File.separatorChar + "dhtmljsp" + File.separator + "skin.txt";

    private static DHTMLConfigImpl CHART_TYPE_LIMITETION_ENUMERATIONS = null;

    /**
     * Builds the Report menu, or returns null when none of its eleven features is enabled so that
     * getMainMenu can leave it out. Both rotation entries read feature_RotateCrosstab.
     */
    private Menu customizeToolbar(PropertyMessageResourcesFactory mf, DHTMLRptSheet mm, String imgRoot)
    {
        String sessionId = mm.getSessionId();
        String rptSetId = mm.getRptSetId();
        String rptSheetId = mm.getRptId();

        boolean bcFilterAccess = isFeatureEnabled(sessionId, rptSetId, "feature_BusinessFilter");
        boolean filterAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Filter");
        boolean sortAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Sort");
        boolean tochartAccess = isFeatureEnabled(sessionId, rptSetId, "feature_ToChart");
        boolean RotateChartAccess = isFeatureEnabled(sessionId, rptSetId, "feature_RotateCrosstab");
        boolean tocrosstabAccess = isFeatureEnabled(sessionId, rptSetId, "feature_ToCrosstab");
        boolean rotatetableAccess = isFeatureEnabled(sessionId, rptSetId, "feature_RotateCrosstab");
        boolean mergeAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Merge");
        boolean splitAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Split");
        boolean numAccess = isFeatureEnabled(sessionId, rptSetId, "feature_RecordNumber");
        boolean styleAccess = isFeatureEnabled(sessionId, rptSetId, "feature_Style");

        Menu em = null;

        if (bcFilterAccess || filterAccess || sortAccess || tochartAccess || RotateChartAccess ||
            tocrosstabAccess || rotatetableAccess || mergeAccess || splitAccess || numAccess ||
            styleAccess)
        {
            em = new Menu("menu_report", mf.getMessage("31012201"), "", "", "", 0, true, false);

            if (bcFilterAccess) {
                // escape returns false for action 42 in every mode, and also for 26–31 and 41 used
                // below, so those entries always appear but disabled.
                boolean action = escape(sessionId, rptSetId, rptSheetId, 42);
                em.addMenuItem("menu_report_bcFilter", mf.getMessage("31012212"), "", "toShowBcFilter()",
                        imgRoot + "bcfilter.gif", 1, action);
            }
            if (bcFilterAccess) {
                em.addSplitLine();
            }
            if (filterAccess) {
                boolean action = escape(sessionId, rptSetId, rptSheetId, 25);
                em.addMenuItem("menu_report_filter", mf.getMessage("31012202"), "", "filterDlg(this);",
                        imgRoot + "filter.gif", 1, action);
            }
            if (sortAccess) {
                boolean action = escape(sessionId, rptSetId, rptSheetId, 24);
                em.addMenuItem("menu_report_sort", mf.getMessage("31012203"), "", "sortDlg(this);",
                        imgRoot + "sort.gif", 1, action);
            }
            if (filterAccess || sortAccess) {
                em.addSplitLine();
            }
            if (tochartAccess) {
                em.addMenuItem("menu_report_toChart", mf.getMessage("31012204"), "", "toChartDlg(this)",
                        imgRoot + "tochart.gif", 1, escape(sessionId, rptSetId, rptSheetId, 26));
            }
            if (tocrosstabAccess) {
                em.addMenuItem("menu_report_toCrosstab", mf.getMessage("31012205"), "", "toCrosstabDlg(this)",
                        imgRoot + "tocrosstab.gif", 1, escape(sessionId, rptSetId, rptSheetId, 27));
            }
            if (rotatetableAccess) {
                em.addMenuItem("menu_report_rotateTable", mf.getMessage("31012210"), "", "rotateTable()",
                        imgRoot + "rotatetable.gif", 1, escape(sessionId, rptSetId, rptSheetId, 41));
            }
            if (RotateChartAccess) {
                em.addMenuItem("menu_report_rotateCrosstab", mf.getMessage("31012206"), "", "rotateCrossTab()",
                        imgRoot + "rotatecrosstab.gif", 1, escape(sessionId, rptSetId, rptSheetId, 28));
            }
            if (tochartAccess || tocrosstabAccess || rotatetableAccess || RotateChartAccess) {
                em.addSplitLine();
            }
            if (mergeAccess) {
                em.addMenuItem("menu_report_merge", mf.getMessage("31012207"), "", "mergeCell();",
                        imgRoot + "merge.gif", 1, escape(sessionId, rptSetId, rptSheetId, 31));
            }
            if (splitAccess) {
                em.addMenuItem("menu_report_split", mf.getMessage("31012208"), "",
                        "openDlg('split.jsp',false,window,360,210-10);", imgRoot + "split.gif", 1,
                        escape(sessionId, rptSetId, rptSheetId, 30));
            }
            // The separator before record number needs merge or split and record number.
            if ((mergeAccess || splitAccess) && numAccess) {
                em.addSplitLine();
            }

            if (numAccess) {
                boolean action = escape(sessionId, rptSetId, rptSheetId, 33);
                em.addMenuItem("view_recordnumber", mf.getMessage("31012211"), "", "openDlg('recordnumber.jsp', false, null, 350, 180-10)", 1, action);
            }
            // The style submenu is added only outside goto-detail mode; the single & evaluates
            // both sides.
            if (styleAccess & !mm.isGoToDetailMode()) {
                em.addSplitLine();
                em.addMenuItem(ds(mf, mm, sessionId));
            }
        }
        return em;
    }


    /**
     * Style submenu with one radio entry per style name, checked when the name matches the sheet's
     * current style ignoring case. When the user's only_css_style preference is "true", names
     * ending in * are left out.
     */
    private Menu ds(PropertyMessageResourcesFactory mf, DHTMLRptSheet mm, String sessionId)
    {
        String[][] styleList = C.getStyleList();
        String userName = C.getUserName(sessionId);
        String defaultStyle = C.getCurrentStyle(mm.getSessionId(), mm.getRptSetId(), mm.getRptId());
        Menu em = new Menu("menu_report_style", mf.getMessage("31012209"), "", "", "", 0, true, false);
        boolean enableStylePost4_0;

        enableStylePost4_0 = !"true".equals(DHTMLHttpUtil.getHttpRptServer(null).getUserPreferenceManager()
                .getUserPreference(userName).getProperty("only_css_style"));

        if(styleList != null) {
            for (int i = 0; i < styleList.length; i++) {
                // when only CSS styles are allowed, styles marked with a trailing '*' are skipped
                if (!enableStylePost4_0 && styleList[i][0].endsWith("*")) continue;
                em.addMenuItem("menu_report_style_" + i, styleList[i][0], "",
                        "changeRptStyle('"+styleList[i][0]+"')" , 2,
                        true,defaultStyle.equalsIgnoreCase(styleList[i][0]));
            }
            return em;
        }
        return em;
    }

    /**
     * Help menu. The user guide entry depends on feature_Help; the two external pages and About
     * are always added.
     */
    private Menu elementAt(PropertyMessageResourcesFactory mf, String imgRoot, String sessionId, String rptSetId, String rptSheetId) {
        Menu em = new Menu("menu_help", mf.getMessage("31012221"), "", "", "", 0, true, false);

        if (isFeatureEnabled(sessionId, rptSetId, "feature_Help")) {
            em.addMenuItem("menu_help_userGuide", mf.getMessage("31012222"), "", "help('40035');",
                    imgRoot + "help.gif", 1, true);
        }
        em.addMenuItem("menu_help_jinfonetHomepage", mf.getMessage("31012223"), "",
                "window.open('http://www.vendor.example').focus()",
                imgRoot + "homesite.gif", 1, true);
        em.addMenuItem("menu_help_technicalSupport", mf.getMessage("31012224"), "",
                "window.open('http://www.vendor.example/support/support.htm').focus()", 1, true);
        em.addSplitLine();

        em.addMenuItem("help_about", mf.getMessage("31012225"), "",
                "openDlg('dialogjsp/aboutdhtml.jsp', false, null, 450, 265)", 1, true);
        return em;
    }

    /**
     * Menu for RSD sheets: a single re-run entry, added with false as its disable flag. Returns 1.
     */
    private int enableLinkCatalogMode(String sessionId, String rptSetName, String rptName, ShortCutMenu scm, Hashtable scmReq) {
        boolean action = false;
        scm.addMenuItem("re-run", scm.getMessageFactory().getMessage("31012340"),
                            "rerunEngineFromContext()",
                            "", 1, action, "","");
        return 1;
    }

    /**
     * Builds the right-click menu for the object with the request's dsid. Each group of builders
     * returns a count, and a separator (type 3) follows any group that added something; at the end
     * the last entry is removed when there are at least two. Returns an empty menu when popups are
     * off or a pipeline is still running, and null for an aggregate field of a blank-structure
     * cross tab.
     */
    public ShortCutMenu getShortcutMenu(Hashtable rqst) {
        String sessionId = (String) rqst.get("sessionid");
        String rptSetName = (String) rqst.get("rptsetid");
        String rptName = (String) rqst.get("rptname");

        String componentID = (String) rqst.get("dsid");

        // BC and CC arrive as strings; anything other than "true" (in any case) reads as false.
        // They are passed to the drill, goto, delete and conversion builders.
        boolean isBCHiddenColumn = Boolean.valueOf((String) rqst.get("BC")).booleanValue();
        boolean isCCHiddenColumn = Boolean.valueOf((String) rqst.get("CC")).booleanValue();

        String inst_name;
        if (rqst.get("inst_name") != null) {
            inst_name = (String) rqst.get("inst_name");
        } else {
            inst_name = null;
        }

        ShortCutMenu scm = new ShortCutMenu(getUILanguage(sessionId, rptSetName));
        DHTMLSession mSess = C.getDHTMLSession(sessionId);
        DHTMLRptSheet mmReport = C.getDHTMLRptSheet(sessionId, rptSetName, rptName);
        boolean bAdhoc = isAdhoc(sessionId, rptSetName);

        // feature_PopupMenu and the session's showPopupMenu flag both have to allow popups.
        if (!mSess.isFeatureEnabled("feature_PopupMenu") || mSess.showPopupMenu == false) {
            return scm;
        }

        if (mmReport.isPipeLineMode() && !mmReport.isFinishPipeline()) {
            return scm;
        }

        // RSD sheets get only the re-run entry, and the trailing separator is not trimmed for
        // them.
        if (mmReport.isRsd()) {
            enableLinkCatalogMode(sessionId, rptSetName, rptName, scm, rqst);
            return scm;
        }
        try {
            // An exception anywhere below is logged, and whatever was added up to that point is
            // returned.
            JRObjectResult or = C.getDHTMLRptSheet(sessionId, rptSetName, rptName).getResultByKey(componentID);
            JetRptObject obj = (JetRptObject) or.getTemplate();
            // A null template fails the instanceof test and then the obj != null check, leaving
            // the menu empty.
            if (((Object) obj instanceof JetRptCTAggField) && ObjectLogicFactory.getCrosstabLogic().isBlankStructureCrosstab((JetRptCTCrossTab) obj.getParent())) {
                return null;
            }
            if (obj != null) {

                String subRptID = DToolkit.getSubReportKey(mmReport, componentID);

                // In goto-detail mode only goto, search, link and detail entries are offered, and
                // the menu returns before the trailing separator is trimmed.
                if (mmReport.isGoToDetailMode()) {
                    int gotoCount = 0;
                    if (getBrowserType(sessionId, rptSetName, "contextment_goto")) {
                        gotoCount += addGotoItems(sessionId, rptSetName, rptName, obj, or, isBCHiddenColumn, scm);
                    }
                    if (gotoCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }

                    int searchCount = 0;
                    if (getBrowserType(sessionId, rptSetName, "contextment_search")) {
                        searchCount += getSearchShortcutMenu(sessionId, rptSetName, rptName, obj, scm, componentID);
                    }

                    int createCount = 0;
                    // Link and detail entries need a set that is not an RSD file and a null sub
                    // report key.
                    if (!C.getDHTMLRptSet(sessionId, rptSetName).isRsdFile()
                            && (subRptID == null)) {
                        createCount += canNewReport(sessionId, rptSetName, rptName, or, scm);
                    }

                    return scm;
                }

                int filterCount = 0;
                int sortCount = 0;
                int gotoCount = 0;

                // Charts get their own menu from getChartDataSetInfos instead of the display name,
                // style, filter, sort and goto groups.
                if (or instanceof DSChartPlatform) {
                    if (filterCount + getChartDataSetInfos(sessionId, rptSetName, rptName, (DSChartPlatform) or, componentID, inst_name, scm, obj, rqst) > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }
                } else {
                    // The display name header is a disabled entry ending in a colon, followed by a
                    // separator. It is not counted, so filterCount is set back to 0.
                    if (getBrowserType(sessionId, rptSetName, "contextment_displayname")) {
                        String displayNameForDBField = null;
                        // DB fields prefer the display name service, then the object's display
                        // name, then its instance name.
                        if (obj instanceof JetRptDBField) {
                            displayNameForDBField = DisplayNames.getDisplayNameForDBField(sessionId, rptSetName, rptName, (DSDBField) or, null);
                            if (displayNameForDBField == null || displayNameForDBField.equals(""))
                                displayNameForDBField = obj.getRptObjectDisplayName();
                            if (displayNameForDBField == null || displayNameForDBField.equals(""))
                                displayNameForDBField = obj.getInstName();
                        } else {
                            displayNameForDBField = obj.getRptObjectDisplayName();
                            if (displayNameForDBField == null || displayNameForDBField.equals(""))
                                displayNameForDBField = obj.getInstName();
                        }
                        if (displayNameForDBField != null && !displayNameForDBField.equals("")) {
                            scm.addMenuItem("displayName", DHTMLUtil.toHtmlString(displayNameForDBField) + ":", "", "", 1, true);
                            scm.addMenuItem("", "", "", "", 3);
                            filterCount = 0;
                        }
                    }

                    // Style, filter and sort each need their feature switch and their context
                    // item; their counts are added together so one separator follows all three.
                    if (isFeatureEnabled(sessionId, rptSetName, "feature_Style") &&
                            getBrowserType(sessionId, rptSetName, "contextment_style")) {
                        filterCount += error(sessionId, rptSetName, rptName, obj, scm, rqst);
                    }

                    if (isFeatureEnabled(sessionId, rptSetName, "feature_Filter") &&
                            getBrowserType(sessionId, rptSetName, "contextment_filter")) {
                        filterCount += canConvertToRC(sessionId, rptSetName, rptName, obj, or, scm, rqst);
                    }

                    if (isFeatureEnabled(sessionId, rptSetName, "feature_Sort") &&
                            getBrowserType(sessionId, rptSetName, "contextment_sort")) {
                        sortCount += equals(sessionId, rptSetName, rptName, subRptID, obj, or, scm);
                    }
                    if (filterCount + sortCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }

                    // The goto group gets its own separator when it added anything.
                    if (getBrowserType(sessionId, rptSetName, "contextment_goto")) {
                        gotoCount += addGotoItems(sessionId, rptSetName, rptName, obj, or, isBCHiddenColumn, scm);
                    }
                    if (gotoCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }
                }

                int addColumnCount = 0;
                int removeColumnCount = 0;
                // Structure entries are built only when the request names no inst_name or names
                // the clicked object.
                if ((inst_name == null) || obj.getInstName().equals(inst_name)) {
                    String addColumn = null;
                    if (isFeatureEnabled(sessionId, rptSetName, "feature_insertorremove") &&
                            getBrowserType(sessionId, rptSetName, "contextment_delete") && bAdhoc) {
                        // encoding returns the remove script or null. The delete entry and its
                        // separator do not add to addColumnCount.
                        addColumn = encoding(rptSetName, rptName, subRptID, componentID, or, isBCHiddenColumn, isCCHiddenColumn);
                        if (addColumn != null) {
                            scm.addMenuItem("delete", scm.getMessageFactory().getMessage(
                                    "31012348"), addColumn, "", 1);
                            scm.addMenuItem("", "", "", "", 3);
                            addColumnCount = 0;
                        }
                    }

                    // The show/hide and remove-column entries share one group and one separator.
                    if (getBrowserType(sessionId, rptSetName, "contextment_showorhide")) {
                        addColumnCount += getHideMenu(sessionId, rptSetName, rptName, componentID, scm);
                    }


                    if (bAdhoc && isFeatureEnabled(sessionId, rptSetName, "feature_insertorremove") && getBrowserType(sessionId, rptSetName, "contextment_delete")) {
                        removeColumnCount += addRemoveColumnItem(sessionId, rptSetName, rptName, subRptID, obj, or, isBCHiddenColumn, isCCHiddenColumn, scm);
                    }
                    if (addColumnCount + removeColumnCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }

                    int expandCount = 0;
                    // Cross tab expand/collapse and group section expand/collapse share one group.
                    if (getBrowserType(sessionId, rptSetName, "contextment_expand")) {
                        expandCount += getBranchIndex(sessionId, rptSetName, rptName, or, obj, scm)
                                + encode(sessionId, rptSetName, rptName, componentID, or, obj, scm);
                    }
                    // Adhoc sets also get chart/cross tab conversion and rotation in this group.
                    if (bAdhoc) {
                        expandCount += getBrowserLocale(sessionId, rptSetName, rptName, subRptID, obj,
                                isBCHiddenColumn, isCCHiddenColumn, scm);
                        expandCount += addRotateItem(sessionId, rptSetName, rptName, obj, or, scm);
                    }
                    if (expandCount > 0) {
                        scm.addMenuItem("", "", "", "", 3);
                    }

                    int limitCount = 0;
                    if (!C.getDHTMLRptSet(sessionId, rptSetName).isRsdFile()
                            && (subRptID == null)) {
                        limitCount += canNewReport(sessionId, rptSetName, rptName, or, scm);
                    }

                    // Drill entries join link and detail in one group, and only for adhoc sets.
                    if (bAdhoc) {
                        limitCount += addDrillItems(sessionId, rptSetName, rptName, obj, or, isBCHiddenColumn, isCCHiddenColumn, scm);
                    }
                    if (limitCount > 0)
                        scm.addMenuItem("", "", "", "", 3);

                    int convertCount = 0;
                    // Reset and refresh share one group, each gated by its own context item.
                    if (getBrowserType(sessionId, rptSetName, "contextment_reset")) {
                        convertCount += addResetMenu(sessionId, rptSetName, rptName, obj, scm, rqst);
                    }
                    if (getBrowserType(sessionId, rptSetName, "contextment_refresh")) {
                        convertCount += addRefreshMenu(sessionId, rptSetName, rptName, obj, scm, rqst);
                    }
                    if (convertCount > 0)
                        scm.addMenuItem("", "", "", "", 3);

                    int bcFilterCount = 0;
                    // Business filter entries need an adhoc set, feature_BusinessFilter and the
                    // bcfilter context item.
                    if (bAdhoc && isFeatureEnabled(sessionId, rptSetName, "feature_BusinessFilter") &&
                            getBrowserType(sessionId, rptSetName, "contextment_bcfilter")) {
                        bcFilterCount += canDoSortComponentTypes_fromContextMenu(sessionId, rptSetName, rptName, obj, or, scm, rqst);
                        if (bcFilterCount > 0) {
                            scm.addMenuItem("", "", "", "", 3);
                        }
                    }
                }
                int searchCount = 0;
                // Search follows every other object-specific group, so it shows for objects
                // outside the inst_name match as well.
                if (getBrowserType(sessionId, rptSetName, "contextment_search")) {
                    searchCount += getSearchShortcutMenu(sessionId, rptSetName, rptName, obj, scm, componentID);
                }
                if (searchCount > 0)
                    scm.addMenuItem("", "", "", "", 3);

                int propertiesCount = 0;
                // Properties entries are for adhoc, non-chart objects outside goto-detail mode.
                // First come the enclosing container's properties, then report-level entries for
                // body, header and footer panels, then either the container's own properties or a
                // field or picture dialog.
                if (!(or instanceof DSChartPlatform)
                        && (isAdhoc(sessionId, rptSetName))) {
                    if (getBrowserType(sessionId, rptSetName, "contextment_properties")) {
                        if (!mmReport.isGoToDetailMode()) {
                            propertiesCount += getCTDBFieldFromCTHDTitle(sessionId, rptSetName, rptName, componentID, inst_name, scm);
                            if (propertiesCount > 0)
                                scm.addMenuItem("", "", "", "", 3);

                            propertiesCount = 0;
                            if ((Object) obj instanceof JetRptReportBody ||
                                    (Object) obj instanceof JetRptReportHeaderPanel ||
                                    (Object) obj instanceof JetRptReportFooterPanel ||
                                    (Object) obj instanceof JetRptPageHeaderPanel ||
                                    (Object) obj instanceof JetRptPageFooterPanel) {
                                propertiesCount += canReset(sessionId, rptSetName, rptName, scm);
                            }
                            if (or instanceof DSContainer) {
                                propertiesCount += getCanGotoMappingNamesAndDisplayNames(sessionId, rptSetName, rptName, componentID, inst_name, scm, true);
                            } else {
                                propertiesCount += changeType(sessionId, rptSetName, rptName, obj, componentID, scm);
                            }
                            if (propertiesCount > 0)
                                scm.addMenuItem("", "", "", "", 3);

                            propertiesCount = 0;
                        }
                    }
                }

                // drop the trailing separator
                if (scm.getSubmenuSize() >= 2)
                    scm.removeMenuItem(scm.getSubmenuSize() - 1);
            }
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
        }

        return scm;
    }
    /**
     * Expand/collapse submenu for a group section (object type 515) on a logic page. The walk
     * climbs toward the enclosing section object result and stops early at a body, a child of a
     * page, or the top. The clicked object's parent is then read as the group panel, and its
     * isExpandData property decides the entry states.
     */
    private int encode(String sessionId, String rptSetName, String rptName,
                       String componentID, JRObjectResult or, JetRptObject obj, ShortCutMenu scm)
    {
        DHTMLRptSheet mm = C.getDHTMLRptSheet(sessionId, rptSetName, rptName);
        int addPropertyCount = 0;

        if (mm.isLogicPage() && (or instanceof DSSection) &&
                (or.getObjectType() == 515)) {
            // walk up to the enclosing section
            JRVisiableResult jr = (JRVisiableResult) (Object) or.getParent();
            int level = 1;
            while (jr.getTemplate() instanceof JetRptSectionObject == false) {
                jr = (JRVisiableResult) (Object) jr.getParent();
                if (jr.getParent() == null ||
                    jr instanceof DSBody ||
                    (Object) jr.getParent() instanceof DSPage) {
                    break;
                }
            }

            if (jr == null || !(jr.getTemplate() instanceof JetRptSectionObject)) 
                return 0;

            JetRptGroupPanel jo = (JetRptGroupPanel) obj.getParent();
            boolean isExpandData = ((Boolean) jo.getPropertyByName("isExpandData").getObject()).booleanValue();
            String inst_name = jo.getInstName();
            PropertyMessageResourcesFactory mf = scm.getMessageFactory();
            String argu = "[[\"inst_name\",\"" + inst_name + "\"]]";
            // Collapse is disabled when data is already collapsed and expand when it is expanded.
            // Both call changeCompProperty with the panel's instance name as an extra argument
            // pair.
            ShortCutMenu sub = scm.addMenuItem("collapseExpand", mf.getMessage("31012327"), "", "", 0);
            sub.addMenuItem("collapse", mf.getMessage("31012328"),
                    "changeCompProperty(\"" + componentID + "\", \"isExpandData\", \"false\", false," + argu + ")",
                    "", 1, !isExpandData);
            sub.addMenuItem("expand", mf.getMessage("31012329"),
                    "changeCompProperty(\"" + componentID + "\", \"isExpandData\", \"true\", false," + argu + ")",
                    "", 1, isExpandData);
            addPropertyCount++;
        }
        return addPropertyCount;
    }


	/**
	 * Returns the removal script for the selected result, or null. Object types 128, 257 and 260
	 * always get removeComponent with the instance name and the sheetname argument. When isForMenu
	 * or isForHeader is true, types 45, 71, 262179, 34 and 46 that are not the main banded object
	 * get dhtmlAdhoc.removeComponent(), and types 256–267 inside a table or section object get
	 * dhtmlAdhoc.removeField().
	 */
	private String encoding(String sessionid, String gui, String reportsetid, String sheetname, JRObjectResult node, boolean isForMenu, boolean isForHeader)
	{
		int objectType = node.getObjectType();
		if (objectType == 128 || objectType == 257 || objectType == 260)
		{
			String instname = node.getTemplate().getInstName();
			return "removeComponent('" + instname + "','" + sheetname + "')";
		}
		else if (isForMenu || isForHeader)
		{
			if (objectType == 45 || objectType == 71 || objectType == 262179 || objectType == 34 || objectType == 46)
			{
				boolean isMainBandedObject = false;
				try
				{
					// A failed check is logged and treated as not the main banded object, which
					// leads to the removeComponent script.
					isMainBandedObject = C.ds.isMainBandedObject(sessionid, reportsetid, node.getTemplate().getInstName(), sheetname);
				}
				catch (JRScheduleException rE)
				{
					if (JDLog.isError(2))
					{
						JDLog.error(2, rE);
					}
				}
				if (!isMainBandedObject)
				{
					return "dhtmlAdhoc.removeComponent();";
				}
			}
			if (RptToolkit.getCrosstabLevelComponentBySubObject((JetRptObject) node.getTemplate(), new String[] { "NewTable", "SectionObject" }) != null)
			{
				if (objectType >= 256 && objectType <= 267)
				{
					return "dhtmlAdhoc.removeField();";
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Adds the sort submenu shared by all sort builders: ascending, descending and no-sort radio
	 * entries, with the one matching sortState 0, 1 or 2 checked. For sortState 1 only descending
	 * is "true". radioFalg is passed as the submenu's disable flag. Always returns 1.
	 */
	private int endsWith(String session, String reportSet, boolean radioFalg, ShortCutMenu contextMenu, int sortState)
	{
		PropertyMessageResourcesFactory factory = contextMenu.getMessageFactory();
		ShortCutMenu sortSubMenu = contextMenu.addMenuItem("sort", factory.getMessage("31012311"), "", "", 0, radioFalg, "", getDHTMLSkinImagePath(session, reportSet) + "sort.gif");
		sortSubMenu.addMenuItem("ascending", factory.getMessage("31012312"), "sortComponent(12,this);", "", 2, false, (sortState == 0 ? "true" : "false"));
		sortSubMenu.addMenuItem("descending", factory.getMessage("31012313"), "sortComponent(12,this);", "", 2, false, (sortState == 1 ? "true" : "false"));
		sortSubMenu.addMenuItem("nosort", factory.getMessage("31012314"), "sortComponent(12,this);", "", 2, false, (sortState == 2 ? "true" : "false"));
		return 1;
	}

	/**
	 * Builds sort entries when bit 2 is set. It finds the enclosing sortable container (a detail
	 * panel maps to its section object, a table detail to its table), works out the column name,
	 * checks with RptToolkit.checkCanSort and reads the current sort state. The container type
	 * then picks the builder. Cross tab header DB fields and objects without a column return 0.
	 */
	private int equals(String session, String reportSet, String reportSheetname, String sheetname, JetRptObject node, JRObjectResult nodeResult, ShortCutMenu contextMenu)
	{
		if ((CHART_TYPE_COMBO_ENUMERATIONS & 2) == 0)
		{
			return 0;
		}
		JetRptObject crosstabLevel = RptToolkit.getCrosstabLevelComponentBySubObject(node, DHTMLConstant.canDoSortComponentTypes_fromContextMenu);
		if (crosstabLevel == null)
		{
			return 0;
		}
		else if ((Object) crosstabLevel instanceof JetRptDetailPanel)
		{
			crosstabLevel = RptToolkit.getCrosstabLevelComponentBySubObject(crosstabLevel, new String[] { "SectionObject" });
		}
		else if ((Object) crosstabLevel instanceof JetRptTableDetail)
		{
			crosstabLevel = RptToolkit.getCrosstabLevelComponentBySubObject(crosstabLevel, new String[] { "NewTable" });
		}
		// whereObject is the container whose instance name is used for the sort check and the sort
		// state.
		JetRptObject whereObject = crosstabLevel;
		String columnName = null;
		if ((Object) node instanceof JetRptCTHdDBField)
		{
			return 0;
		}
		else if ((Object) node instanceof JetRptTextField)
		{
			JetRptTextField textField = (JetRptTextField) (Object) node;
			columnName = (String) textField.getPropertyByName("BindColumn").getObject();
		}
		else if (node instanceof JetRptField)
		{
			JetRptField rptField = (JetRptField) node;
			if (rptField instanceof JetRptDBField)
			{
				columnName = DisplayNames.getMappingName(session, reportSet, reportSheetname, (DSDBField) nodeResult, null);
			}
			else
			{
				columnName = rptField.getColumnName(null);
			}
		}
		else
		{
			columnName = null;
		}
		if (columnName == null && ((Object) crosstabLevel instanceof JetRptGroupPanel))
		{
			JetRptGroupPanel section = (JetRptGroupPanel) (Object) crosstabLevel;
			columnName = section.groupBy.get();
			if (columnName == null || columnName.trim().equals(""))
			{
				columnName = DisplayNames.getMappinNameByBlname(session, reportSet, reportSheetname, sheetname, crosstabLevel.getInstName(), section.blColumnName.get());
			}
		}
		if (columnName == null || columnName.equals(""))
		{
			return 0;
		}
		try
		{
			if (!RptToolkit.checkCanSort(C.ds, session, reportSet, sheetname, reportSheetname, whereObject.getInstName(), columnName))
			{
				return 0;
			}
		}
		catch (JRScheduleException rE)
		{
			if (JDLog.isError(2))
			{
				JDLog.error(2, rE);
			}
			return 0;
		}
		// sortFlag is the current sort state and is passed on to endsWith as the index of the
		// checked radio entry.
		int sortFlag = RptToolkit.getSortColState(C.ds, session, reportSet, reportSheetname, sheetname, whereObject.getInstName(), columnName);
		if (crosstabLevel != null)
		{
			if (crosstabLevel instanceof JetRptCTCrossTab)
			{
				return addCrossTabItems(session, reportSet, node, (JetRptCTCrossTab) crosstabLevel, contextMenu, sortFlag);
			}
			else if ((Object) crosstabLevel instanceof JetRptGroupPanel)
			{
				return canGoUp(session, reportSet, node, (JetRptGroupPanel) (Object) crosstabLevel, contextMenu, sortFlag);
			}
			else if (crosstabLevel instanceof JetRptNewTable)
			{
				return equalsIgnoreCase(session, reportSet, node, (JetRptNewTable) crosstabLevel, contextMenu, sortFlag);
			}
			else if (crosstabLevel instanceof JetRptSectionObject)
			{
				return addEmptyBindItems(session, reportSet, node, (JetRptSectionObject) crosstabLevel, contextMenu, sortFlag);
			}
		}
		return 0;
	}

	public String[] getStyle()
	{
		// Fixed list of three style names.
		return new String[] { "style1", "style2", "style3" };
	}

	/**
	 * Tables always get an enabled sort submenu.
	 */
	private int equalsIgnoreCase(String session, String reportSet, JetRptObject node, JetRptNewTable crosstable, ShortCutMenu contextMenu, int sortState)
	{
		return endsWith(session, reportSet, false, contextMenu, sortState);
	}

	/**
	 * Adds the apply-style entry for cross tabs, charts, tables and section objects when
	 * feature_Style is on. The dialog URL carries the type, instance name, current style
	 * (StyleFile, else StyleName), StyleInherit, the chart's primary type and whether the report
	 * set is older than 8.2. Returns 1 when added, else 0.
	 */
	private int error(String sessionid, String reportSetId, String reportSheetname, JetRptObject rptObject, ShortCutMenu contextMenu, Hashtable nodeDescriptor)
	{
		int cmdFlag = 0;
		boolean radioFlag = false;
		String dsidValue = (String) nodeDescriptor.get("dsid");
		DHTMLRptSheet dhtmlReportSheet = C.getDHTMLRptSheet(sessionid, reportSetId, reportSheetname);
		JRObjectResult jRObjectResult = dhtmlReportSheet.getResultByKey(dsidValue);
		String componentType = RptToolkit.getComponentTypeString(rptObject);
		String componentInstName = rptObject.getInstName();
		String componentStyle = "";
		String componentInherit = "";
		if (jRObjectResult != null)
		{
			Propertiable property = jRObjectResult.getPropertyByName("StyleFile");
			jRObjectResult.getPropertyByName("StyleList");
			if (property != null)
			{
				componentStyle = (String) property.getObject();
			}
			else
			{
				property = jRObjectResult.getPropertyByName("StyleName");
				componentStyle = (property == null ? "" : (String) property.getObject());
			}
			property = jRObjectResult.getPropertyByName("StyleInherit");
			if (property != null)
			{
				componentInherit = property.getObject() + "";
			}
		}
		String currentChartType = "";
		if (jRObjectResult instanceof DSChartPlatform)
		{
			// The chart type comes from the first dataset name. Names containing High-Low become
			// Stock; otherwise the first primary type name the name contains is used; with no
			// match the full name is kept.
			currentChartType = (String) ((JetRptChartPlatform) rptObject).getChartDefinition().getChartDatasetSequence().get(0);
			if (currentChartType == null)
			{
				currentChartType = "";
			}
			else if (currentChartType.indexOf("High-Low") == -1)
			{
				String[] typeNames = C.getChartPrimTypeName();
				for (int i = 0; i < typeNames.length; i++)
				{
					if (currentChartType.indexOf(typeNames[i]) != -1)
					{
						currentChartType = typeNames[i];
						break;
					}
				}
			}
			else
			{
				currentChartType = "Stock";
			}
		}
		if (componentType == null || componentInstName == null || componentStyle == null || currentChartType == null)
		{
			return 0;
		}
		if (componentType.equals("CrossTab") || componentType.equals("Chart") || componentType.equals("NewTable") || componentType.equals("SectionObject"))
		{
			if (componentType.equals("") || componentInstName.equals(""))
			{
				return 0;
			}
			JetRptReportSet rptSet = C.ds.getReportSetById(reportSetId);
			String isOldRptSet = null;
			if (rptSet != null)
			{
				// report sets older than version 8.2 are old ones
				int major = rptSet.major.get();
				// Version 8.1 gives "true", while 8.2 and 9.0 give "false". A missing report set
				// leaves isOldRptSet null, which is printed as null in the URL.
				if (major < 8 || (major == 8 && rptSet.minor.get() < 2))
				{
					isOldRptSet = "true";
				}
				else
				{
					isOldRptSet = "false";
				}
			}
			String urlString = "&comp_style_type=" + componentType;
			urlString += "&comp_style_name=" + componentInstName;
			urlString += "&comp_style_current_style=" + componentStyle;
			urlString += "&comp_style_chart_current_ptype=" + currentChartType;
			urlString += "&comp_style_inherit=" + componentInherit;
			urlString += "&isOldRptSet=" + isOldRptSet;
			if (isFeatureEnabled(sessionid, reportSetId, "feature_Style") == true)
			{
				contextMenu.addMenuItem("applyStyle", contextMenu.getMessageFactory().getMessage("31012708"), "openDlg(\"change_style.jsp\",false, \"\", 575, 425+10,\"" + urlString + "\");", "", 1, radioFlag);
				cmdFlag = 1;
			}
			return cmdFlag;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns the session's title, or a fixed default title when the session is missing.
	 */
	public String getTitle(String sessionId)
	{
		String title = "Powered by JReport";
		DHTMLSession session = C.getDHTMLSession(sessionId);
		if (session != null)
		{
			title = session.getDHTMLtitle();
		}
		return title;
	}

	/**
	 * Stores the title in the session and records it under dhtml.title in the session's overrides
	 * map.
	 */
	public void setTitle(String sessionId, String title)
	{
		DHTMLSession session = C.getDHTMLSession(sessionId);
		if (session != null)
		{
			session.setDHTMLtitle(title);
			session.overrides.put("dhtml.title", title);
		}
	}

	// maps toolbar action ids to the feature names that control them
	public static HashMap getFeatureMap()
	{
		// Builds a new map on each call. Several ids share one feature: 2–6 all need
		// feature_Navigation, 7 and 8 feature_UndoRedo, and 20 and 34–40 feature_SaveResult.
		// getToolbar drops buttons whose mapped feature is off and keeps ids that are not in the
		// map.
		HashMap featureMap = new HashMap();
		featureMap.put(String.valueOf(29), "feature_ChartType");
		featureMap.put(String.valueOf(99997), "feature_CheckStaticResource");
		featureMap.put(String.valueOf(13), "feature_DSOTree");
		featureMap.put(String.valueOf(5), "feature_Navigation");
		featureMap.put(String.valueOf(25), "feature_Filter");
		featureMap.put(String.valueOf(42), "feature_BusinessFilter");
		featureMap.put(String.valueOf(99999), "feature_Group");
		featureMap.put(String.valueOf(15), "feature_Help");
		featureMap.put(String.valueOf(31), "feature_Merge");
		featureMap.put(String.valueOf(2), "feature_Navigation");
		featureMap.put(String.valueOf(4), "feature_Navigation");
		featureMap.put(String.valueOf(3), "feature_Navigation");
		featureMap.put(String.valueOf(16), "feature_New");
		featureMap.put(String.valueOf(17), "feature_Open");
		featureMap.put(String.valueOf(6), "feature_Navigation");
		featureMap.put(String.valueOf(21), "feature_PageSetup");
		featureMap.put(String.valueOf(22), "feature_Print");
		featureMap.put(String.valueOf(8), "feature_UndoRedo");
		featureMap.put(String.valueOf(10), "feature_Refresh");
		featureMap.put(String.valueOf(99998), "feature_Reset");
		featureMap.put(String.valueOf(28), "feature_RotateCrosstab");
		featureMap.put(String.valueOf(18), "feature_Save");
		featureMap.put(String.valueOf(19), "feature_SaveAs");
		featureMap.put(String.valueOf(20), "feature_SaveResult");
		featureMap.put(String.valueOf(9), "feature_Search");
		featureMap.put(String.valueOf(24), "feature_Sort");
		featureMap.put(String.valueOf(30), "feature_Split");
		featureMap.put(String.valueOf(23), "feature_Style");
		featureMap.put(String.valueOf(26), "feature_ToChart");
		featureMap.put(String.valueOf(27), "feature_ToCrosstab");
		featureMap.put(String.valueOf(12), "feature_TOCTree");
		featureMap.put(String.valueOf(7), "feature_UndoRedo");
		featureMap.put(String.valueOf(14), "feature_UserInfoBar");
		featureMap.put(String.valueOf(1), "feature_Zoom");
		featureMap.put(String.valueOf(33), "feature_RecordNumber");
		featureMap.put(String.valueOf(11), "feature_Toolbox");
		featureMap.put(String.valueOf(32), "feature_EditReport");
		featureMap.put(String.valueOf(34), "feature_SaveResult");
		featureMap.put(String.valueOf(35), "feature_SaveResult");
		featureMap.put(String.valueOf(36), "feature_SaveResult");
		featureMap.put(String.valueOf(37), "feature_SaveResult");
		featureMap.put(String.valueOf(38), "feature_SaveResult");
		featureMap.put(String.valueOf(39), "feature_SaveResult");
		featureMap.put(String.valueOf(40), "feature_SaveResult");
		return featureMap;
	}

	/**
	 * Fills a toolbar descriptor {id, disabled, checked} in place and returns the same array. The
	 * disabled slot holds the text form of !escape(...), and the third argument is used as the
	 * report sheet name. A null id returns the array unchanged; a non-numeric id throws
	 * NumberFormatException.
	 */
	public String[] getToolbarBtnStatus(String sessionId, String reportSetId, String userName, String[] descriptor)
	{
		int toolbarBtn = -1;
		if (descriptor[0] == null)
		{
			return descriptor;
		}
		toolbarBtn = Integer.parseInt(descriptor[0]);
		switch (toolbarBtn)
		{
		// Toolbox (11) and resource view (13) set the checked slot only when enabled; TOC (12) and
		// user info (14) set only the checked slot.
		case 11:
			boolean canToolboxFlag = escape(sessionId, reportSetId, userName, toolbarBtn);
			descriptor[1] = String.valueOf(!canToolboxFlag);
			if (canToolboxFlag)
			{
				descriptor[2] = (isComponentVisible(sessionId, reportSetId, "component_Toolbox") ? "true" : "false");
			}
			break;
		case 12:
			descriptor[2] = (isComponentVisible(sessionId, reportSetId, "component_TOCTree") ? "true" : "false");
			break;
		case 13:
			boolean canFormatFlag = escape(sessionId, reportSetId, userName, toolbarBtn);
			descriptor[1] = String.valueOf(!canFormatFlag);
			if (canFormatFlag)
			{
				descriptor[2] = (isComponentVisible(sessionId, reportSetId, "component_DSOTree") ? "true" : "false");
			}
			break;
		case 14:
			descriptor[2] = (isComponentVisible(sessionId, reportSetId, "component_UserInfoBar ") ? "true" : "false");
			break;
		// Save (18) reports "false-saveAs" when it is enabled on a new report set. Boolean.valueOf
		// reads that text as false, so the button still counts as enabled.
		case 18:
			descriptor[1] = (escape(sessionId, reportSetId, userName, toolbarBtn) ? "false" : "true");
			if (descriptor[1].equals("false") && C.isNewReportSet(sessionId, reportSetId))
			{
				descriptor[1] = "false-saveAs";
			}
			break;
		// Editing marks (32): when disabled it is also unchecked; otherwise it is checked when
		// preview_mode is not visible.
		case 32:
			if (!escape(sessionId, reportSetId, userName, toolbarBtn))
			{
				descriptor[1] = "true";
				descriptor[2] = "false";
			}
			else
			{
				descriptor[1] = (!escape(sessionId, reportSetId, userName, toolbarBtn) ? "true" : "false");
				descriptor[2] = (!isComponentVisible(sessionId, reportSetId, "preview_mode") ? "true" : "false");
			}
			break;
		default:
			descriptor[1] = (escape(sessionId, reportSetId, userName, toolbarBtn) ? "false" : "true");
			break;
		}
		return descriptor;
	}

	/**
	 * Decides whether an action id is enabled for a sheet in one of three modes: goto-detail,
	 * normal or finished pipeline, and a pipeline still running. Paging works the same in all
	 * modes: 2 and 3 need current page > 1, and 4 and 5 need an unknown total (-1) or a current
	 * page below it, so page 3 of 3 disables next and last.
	 */
	private boolean escape(String sessionId, String reportSetId, String userName, int actionType)
	{
		DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
		DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(reportSetId);
		DHTMLRptSheet dhtmlReportSheet = dhtmlRptSet.getDHTMLRptSheet(userName);
		boolean enabled = true;
		if (dhtmlReportSheet.isGoToDetailMode())
		{
			switch (actionType)
			{
			case 2:
			case 3:
				enabled = dhtmlReportSheet.getCurPageNum() > 1;
				break;
			case 4:
			case 5:
				int pageCount = C.getTotalPageNumnber(sessionId, reportSetId, userName);
				enabled = (pageCount == -1 ? true : dhtmlReportSheet.getCurPageNum() < pageCount);
				break;
			// In goto-detail mode only zoom (1), search (9), TOC (12), user info (14), open (17),
			// save result (20) and page number (6) stay enabled besides paging.
			case 1:
			case 9:
			case 12:
			case 14:
			case 17:
			case 20:
				enabled = true;
				break;
			case 6:
				enabled = true;
				break;
			default:
				enabled = false;
				break;
			}
		}
		else
		// this is end for "if (dhtmlReportSheet.isGoToDetailMode())"
		{
			boolean isInPipelineMode = dhtmlReportSheet.isPipeLineMode();
			boolean isFinishPipelineMode = dhtmlReportSheet.isFinishPipeline();
			if (!isInPipelineMode || isInPipelineMode && isFinishPipelineMode)
			{
				// Most remaining actions delegate to a check: 10 refresh, 11 toolbox, 13 resource
				// view, 18 save, 19 save as, 24 sort, 25 filter, 16 new report, plus undo and
				// redo. Action 33 is enabled when the sheet's head() is null and 32 when the set
				// is not RSD; unlisted ids are enabled.
				switch (actionType)
				{
				case 2:
				case 3:
					enabled = dhtmlReportSheet.getCurPageNum() > 1;
					break;
				case 4:
				case 5:
					int pageCount = C.getTotalPageNumnber(sessionId, reportSetId, userName);
					enabled = (pageCount == -1 ? true : dhtmlReportSheet.getCurPageNum() < pageCount);
					break;
				case 7:
					enabled = C.getCanUndo(sessionId, reportSetId, userName);
					break;
				case 8:
					enabled = C.getCanRedo(sessionId, reportSetId, userName);
					break;
				case 10:
					enabled = filterOptions(sessionId, reportSetId);
					break;
				case 11:
					enabled = filterOptionEnable(sessionId, reportSetId);
					break;
				case 13:
					enabled = format(sessionId, reportSetId);
					break;
				case 18:
					enabled = get(sessionId, reportSetId, userName);
					break;
				case 19:
					enabled = getAxisInfo(sessionId, reportSetId);
					break;
				case 16:
					enabled = C.canNewReport(sessionId, reportSetId, userName);
					break;
				case 33:
					enabled = dhtmlReportSheet.head() == null;
					break;
				case 24:
					enabled = getChildren(reportSetId, userName);
					break;
				case 25:
					enabled = getChartType(reportSetId, userName);
					break;
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 41:
				case 42:
					// These ids are never enabled in this mode.
					enabled = false;
					break;
				case 32:
					enabled = !dhtmlRptSet.isRsd();
					break;
				default:
					enabled = true;
					break;
				}
			}
			else if (isInPipelineMode && !isFinishPipelineMode)
			{
				// While a pipeline is still running, only paging, zoom (1), page number (6), user
				// info (14) and help (15) stay enabled.
				switch (actionType)
				{
				case 2:
				case 3:
					enabled = dhtmlReportSheet.getCurPageNum() > 1;
					break;
				case 4:
				case 5:
					int pageCount = C.getTotalPageNumnber(sessionId, reportSetId, userName);
					enabled = (pageCount == -1 ? true : dhtmlReportSheet.getCurPageNum() < pageCount);
					break;
				case 1:
				case 6:
				case 14:
				case 15:
					enabled = true;
					break;
				default:
					enabled = false;
					break;
				}
			}
		}
		return enabled;
	}

	/**
	 * Used for the toolbox (action 11) and the Insert menu. True only for an adhoc set outside
	 * designer view that is not an RSD file and has a business view in its catalog; false when the
	 * set is missing.
	 */
	private boolean filterOptionEnable(String sessionId, String reportSetId)
	{
		boolean enableTOCTree = false;
		DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
		DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(reportSetId);
		if (dhtmlRptSet != null)
		{
			if (!dhtmlRptSet.isAdhoc || (dhtmlSession.isDesignerViewMode() == true))
			{
				return false;
			}
			if (!dhtmlRptSet.isRsdFile() && dhtmlRptSet.hasBusinessView(C.getCatalogName(reportSetId)))
			{
				enableTOCTree = true;
			}
		}
		return enableTOCTree;
	}

	/**
	 * Refresh (action 10) is allowed unless the set is an RSD file; a missing set gives false.
	 */
	private boolean filterOptions(String sessionId, String reportSetId)
	{
		boolean enableFilter = false;
		DHTMLRptSet dhtmlRptSet = C.getDHTMLSession(sessionId).getDHTMLRptSet(reportSetId);
		if (dhtmlRptSet != null)
		{
			enableFilter = !dhtmlRptSet.isRsdFile();
		}
		return enableFilter;
	}

	/**
	 * Resource view (action 13): needs an adhoc set outside designer view with a business view in
	 * its catalog.
	 */
	private boolean format(String sessionId, String reportSetId)
	{
		boolean enableDSOTree = false;
		DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
		DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(reportSetId);
		if (dhtmlRptSet != null)
		{
			if (!dhtmlRptSet.isAdhoc || (dhtmlSession.isDesignerViewMode() == true))
			{
				return false;
			}
			enableDSOTree = (dhtmlRptSet.hasBusinessView(C.getCatalogName(reportSetId)));
		}
		return enableDSOTree;
	}

	/**
	 * Save (action 18). Outside designer view, a new set opened for the first time is marked
	 * modified and can be saved; otherwise it follows isModified, except for RSD files. A savable
	 * set also needs a resource path containing "/" whose directory the user can write; a null
	 * path skips that check.
	 */
	private boolean get(String sessionId, String reportSetId, String reportSheetName)
	{
		boolean canSave = false;
		DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
		if (dhtmlSession != null)
		{
			if (dhtmlSession.isDesignerViewMode())
			{
				canSave = false;
			}
			else
			{
				DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(reportSetId);
				if (dhtmlRptSet != null)
				{
					boolean temp = C.isReportSetFirstOpen(sessionId, reportSetId);
					if (dhtmlRptSet.isNewReport() && temp)
					{
						// Setting modified here changes the set itself: from now on it counts as
						// modified for other checks as well.
						dhtmlRptSet.modified = true;
						canSave = true;
					}
					else
					{
						canSave = C.isModified(sessionId, reportSetId);
						if (dhtmlRptSet.isRsdFile())
						{
							canSave = false;
						}
					}
				}
			}
			if (canSave)
			{
				String path = C.getReportResourceName(sessionId, reportSetId, reportSheetName);
				if (path != null)
				{
					int lastIndex = path.lastIndexOf("/");
					if (lastIndex >= 0)
					{
						if (!DToolkit.getDirWritePermission(dhtmlSession.getUserName(), path))
						{
							canSave = false;
						}
					}
					else
					{
						canSave = false;
					}
				}
			}
		}
		return canSave;
	}

    /**
     * Save as (action 19): true without a session, otherwise only outside designer view and when
     * the set is not an RSD file.
     */
    private boolean getAxisInfo(String sessionId, String rptSetId) {
        boolean flag = true;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
            flag = !dhtmlsession.isDesignerViewMode() && !dhtmlrptset.isRsdFile();
        }
        return flag;
    }

    public Vector getToolbar(String sessionId, String rptSetId, String rptSheetId, int groupIndex) throws JDException {
        // Form of getToolbar without simple view.
        return getToolbar(sessionId, rptSetId, rptSheetId, groupIndex, false);
    }

    /**
     * Returns the button entries of one toolbar group. Simple view builds two groups from
     * DHTMLConstant on first use (simple view buttons, then page control buttons) and stores them
     * on the set; an out-of-range group index leaves an empty vector. Entries whose feature is off
     * are removed and the rest get fresh status. Exceptions are logged and rethrown as
     * JDException.
     */
    public Vector getToolbar(String sessionId, String rptSetId, String rptSheetId, int groupIndex, boolean simpleView) throws JDException {
        Vector vector = new Vector();
        DHTMLRptSet dhtmlrptset = null;
        try {
            DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
            if (dhtmlsession != null) {
                dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
                if (dhtmlrptset != null) {
                    if (simpleView) {
                        if (dhtmlrptset.getSimpleViewAndPageControlItems() == null) {
                            List list = new ArrayList();
                            Vector vector3 = new Vector();
                            for (int i = 0; i < DHTMLConstant.SIMPLE_VIEW_TOOLBAR.length; i++) {
                                vector3.add(new String[] { String.valueOf(DHTMLConstant.SIMPLE_VIEW_TOOLBAR[i]), "false", "false" });
                            }
                            list.add(vector3);
                            Vector vector4 = new Vector();
                            for (int i = 0; i < DHTMLConstant.PAGE_CONTROL_TOOLBAR.length; i++) {
                                vector4.add(new String[] { String.valueOf(DHTMLConstant.PAGE_CONTROL_TOOLBAR[i]), "false", "false" });
                            }
                            list.add(vector4);
                            dhtmlrptset.setSimpleViewAndPageControlItems(list);
                        }
                        if (groupIndex >= 0 && groupIndex < dhtmlrptset.getSimpleViewAndPageControlItems().size())
                            vector = dhtmlrptset.getSimpleViewAndPageControlItems(groupIndex);
                    } else {
                        vector = dhtmlrptset.getToolbarItems(groupIndex);
                    }
                    if (dhtmlrptset.getDHTMLRptSheet(rptSheetId) == null && JDLog.isAd())
                        JDLog.print("RptSheet is null in the getToolbar!");
                } else if (JDLog.isAd()) {
                    JDLog.print("RptSet is null in the getToolbar!");
                }
            } else if (JDLog.isAd()) {
                JDLog.print("Session is null in the getToolbar!");
            }
            if (vector != null) {
                HashMap hashmap = getFeatureMap();
                for (int j = 0; j < vector.size(); j++) {
                    String as[] = (String[])vector.get(j);
                    if (as[0] != null && hashmap.get(as[0]) != null)
                        if (!dhtmlrptset.isFeatureEnabled((String)hashmap.get(as[0]))) {
                            // Stepping j back by one makes the loop look at the entry that has
                            // moved into the removed slot.
                            int k = j;
                            j = k - 1;
                            vector.remove(k);
                        } else {
                            getToolbarBtnStatus(sessionId, rptSetId, rptSheetId, as);
                        }
                }

            }
        } catch (Exception exception) {
            if (JDLog.isError(2))
                JDLog.error(2, exception);
            throw new JDException(exception);
        }
        return vector;
    }

    /**
     * The set's toolbar name list, or null when the session or set is missing; exceptions become
     * JDException.
     */
    public List getToolbarsDisplayName(String sessionId, String rptSetId, String rptSheetId) throws JDException {
        List list = null;
        DHTMLRptSet dhtmlrptset = null;
        try {
            DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
            if (dhtmlsession != null) {
                dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
                if (dhtmlrptset != null)
                    list = dhtmlrptset.getToolbarsInfo();
                else if (JDLog.isAd())
                    JDLog.print("RptSet is null in the getToolbar!");
            } else if (JDLog.isAd()) {
                JDLog.print("Session is null in the getToolbar!");
            }
            return list;
        } catch (Exception exception) {
            if (JDLog.isError(2))
                JDLog.error(2, exception);
            throw new JDException(exception);
        }
    }

    /**
     * Expand/collapse for a cross tab header DB field when the cross tab's canExpandData is true
     * and the header cell spans more than one column (grid type 1) or row (grid type 2). Both
     * entries call expandCrosstab. Returns 1 when added.
     */
    private int getBranchIndex(String sessionId, String rptSetId, String rptSheetId, JRObjectResult jrobjectresult, JetRptObject jetrptobject, ShortCutMenu shortcutmenu) {
        int i = 0;
        JetRptObject jetrptobject1 = RptToolkit.getCrosstabLevelComponentBySubObject(jetrptobject, new String[] {
            "CrossTab"
        });
        if (jetrptobject1 instanceof JetRptCTCrossTab && ((JetBoolean)((JetRptCTCrossTab)jetrptobject1).getPropertyByName("canExpandData")).get() && ((Object)jetrptobject instanceof JetRptCTHdDBField)) {
            CTGridInfo ctgridinfo = ((DSCTField)(Object)jrobjectresult).getParentGridInfo();
            if (ctgridinfo.type == 1 && ctgridinfo.getColSpan() > 1 || ctgridinfo.type == 2 && ctgridinfo.getRowSpan() > 1) {
                PropertyMessageResourcesFactory propertymessageresourcesfactory = shortcutmenu.getMessageFactory();
                ShortCutMenu shortcutmenu1 = shortcutmenu.addMenuItem("collapseExpand", propertymessageresourcesfactory.getMessage("31012327"), "", "", 0);
                shortcutmenu1.addMenuItem("collapse", propertymessageresourcesfactory.getMessage("31012328"), "expandCrosstab(this,true);", "", 1);
                shortcutmenu1.addMenuItem("expand", propertymessageresourcesfactory.getMessage("31012329"), "expandCrosstab(this,false);", "", 1);
                i++;
            }
        }
        return i;
    }

    /**
     * Conversion between chart and cross tab, needing bit 0x1000 and either isJet or isIE (the BC
     * and CC flags). flag is true only when isJet is false and isIE is true, and it is passed to
     * openConvertDlg. Charts also need the tocrosstab context item and feature_ToCrosstab, and
     * cross tabs the tochart item and feature_ToChart.
     */
    private int getBrowserLocale(String sessionId, String rptSetId, String rptSheetId, String componentName, JetRptObject jetrptobject, boolean isJet, boolean isIE, ShortCutMenu shortcutmenu) {
        if ((CHART_TYPE_COMBO_ENUMERATIONS & 0x1000) == 0)
            return 0;
        if (jetrptobject == null)
            return 0;
        boolean flag = isJet ? false : isIE;
        if (!isJet && !flag)
            return 0;
        int i = 0;
        if (jetrptobject instanceof JetRptChartPlatform) {
            if (!getBrowserType(sessionId, rptSetId, "contextment_tocrosstab"))
                return 0;
            if (!isFeatureEnabled(sessionId, rptSetId, "feature_ToCrosstab"))
                return 0;
            boolean flag_;
            try {
                // The chart entry is disabled when isIE is false and the data service says the
                // chart cannot become a cross tab, or when that check throws.
                flag_ = !isIE && !C.ds.canConvertToCrosstab(rptSetId, rptSheetId, jetrptobject.getInstName(), componentName);
            } catch (JRScheduleException jrscheduleexception) {
                if (JDLog.isError(2))
                    JDLog.error(2, jrscheduleexception);
                flag_ = true;
            }
            PropertyMessageResourcesFactory propertymessageresourcesfactory = shortcutmenu.getMessageFactory();
            shortcutmenu.addMenuItem("turnto", propertymessageresourcesfactory.getMessage("31012339"), (new StringBuffer()).append("openConvertDlg(this, \"crosstab\",\"chart\",").append(flag).append(");").toString(), "", 1, flag_, null, (new StringBuffer()).append(getDHTMLSkinImagePath(sessionId, rptSetId)).append("tocrosstab").append(".gif").toString());
            i++;
        } else if (jetrptobject instanceof JetRptCTCrossTab) {
            if (!getBrowserType(sessionId, rptSetId, "contextment_tochart"))
                return 0;
            if (!isFeatureEnabled(sessionId, rptSetId, "feature_ToChart"))
                return 0;
            boolean flag1;
            try {
                // The cross tab entry is disabled when it cannot become a chart or when the check
                // throws.
                flag1 = !C.ds.canConvertToChart(rptSetId, rptSheetId, jetrptobject.getInstName(), componentName);
            } catch (JRScheduleException jrscheduleexception1) {
                if (JDLog.isError(2))
                    JDLog.error(2, jrscheduleexception1);
                flag1 = true;
            }
            PropertyMessageResourcesFactory propertymessageresourcesfactory1 = shortcutmenu.getMessageFactory();
            shortcutmenu.addMenuItem("turnto", propertymessageresourcesfactory1.getMessage("31012338"), (new StringBuffer()).append("openConvertDlg(this, \"chart\",\"crosstab\",").append(flag).append(");").toString(), "", 1, flag1, null, (new StringBuffer()).append(getDHTMLSkinImagePath(sessionId, rptSetId)).append("tochart").append(".gif").toString());
            i++;
        }
        return i;
    }

    /**
     * The report set's value first, then the session's; true when there is no session.
     */
    public boolean isNoFrame(String sessionId, String rptSetId) {
        boolean flag = true;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
            flag = dhtmlrptset != null ? dhtmlrptset.isNoFrame : dhtmlsession.getIsNoFrame();
        }
        return flag;
    }

    /**
     * Session-level values are also recorded under dhtml.frame in the overrides map; set-level
     * values are not.
     */
    public void setIsNoFrame(String sessionId, String rptSetId, boolean noFrame) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptSetId);
            if (dhtmlrptset != null)
                dhtmlrptset.isNoFrame = noFrame;
            else {
                dhtmlsession.setNoFrame(noFrame);
                dhtmlsession.overrides.put("dhtml.frame", String.valueOf(noFrame));
            }
        }
    }

    public void setErrorPage(String errorPage) {
        this.errorPage = errorPage;
    }

    public void setPopupFilterItemEnabled(String rptSheetId, int nItem, boolean isEnabled) {
        C.setPopupFilterItemEnabled(rptSheetId, nItem, isEnabled);
    }

    /**
     * Rebuilds the shared menu mask for the report set and stores it in
     * CHART_TYPE_COMBO_ENUMERATIONS, featureFlags and menuOptions, so it applies to every later
     * menu built by this instance. rptset_id is used as the session id and rptsheet_id as the
     * report set id.
     */
    public void setShortcutMenu(String rptset_id, String rptsheet_id, int menu, boolean isEnabled) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null)
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
        int mask = menu;
        // Starting from -1, the XOR steps toggle 1, 2, 4 and 8 twice each, so those stay set, and
        // they clear 0x10 through 0x800 as well as 0x40000 and 0x80000.
        CHART_TYPE_COMBO_ENUMERATIONS = -1;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 1;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 1;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 2;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 4;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 8;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 2;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 128;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 256;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 512;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 1024;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 2048;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 4;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 8;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 16;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 32;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 64;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 0x40000;
        CHART_TYPE_COMBO_ENUMERATIONS ^= 0x80000;
        // Each enabled feature sets its bits again. A disabled feature clears the same bits from
        // the caller's menu value instead, so that menu cannot turn them on.
        if (dhtmlrptset.isFeatureEnabled("feature_Filter")) {
            CHART_TYPE_COMBO_ENUMERATIONS |= 1;
            CHART_TYPE_COMBO_ENUMERATIONS |= 1;
            CHART_TYPE_COMBO_ENUMERATIONS |= 2;
            CHART_TYPE_COMBO_ENUMERATIONS |= 4;
            CHART_TYPE_COMBO_ENUMERATIONS |= 8;
        } else {
            menu &= 0xfffffffe;
            menu &= 0xfffffffe;
            menu &= 0xfffffffd;
            menu &= 0xfffffffb;
            menu &= 0xfffffff7;
        }
        if (dhtmlrptset.isFeatureEnabled("feature_Sort"))
            CHART_TYPE_COMBO_ENUMERATIONS |= 2;
        else
            menu &= 0xfffffffd;
        if (dhtmlrptset.isFeatureEnabled("feature_goto")) {
            CHART_TYPE_COMBO_ENUMERATIONS |= 128;
            CHART_TYPE_COMBO_ENUMERATIONS |= 256;
            CHART_TYPE_COMBO_ENUMERATIONS |= 512;
            CHART_TYPE_COMBO_ENUMERATIONS |= 1024;
            CHART_TYPE_COMBO_ENUMERATIONS |= 2048;
        } else {
            menu &= 0xffffff7f;
            menu &= 0xfffffeff;
            menu &= 0xfffffdff;
            menu &= 0xfffffbff;
            menu &= 0xfffff7ff;
        }
        if (dhtmlrptset.isFeatureEnabled("feature_Drill")) {
            CHART_TYPE_COMBO_ENUMERATIONS |= 4;
            CHART_TYPE_COMBO_ENUMERATIONS |= 8;
            CHART_TYPE_COMBO_ENUMERATIONS |= 16;
            CHART_TYPE_COMBO_ENUMERATIONS |= 32;
            CHART_TYPE_COMBO_ENUMERATIONS |= 64;
        } else {
            menu &= 0xfffffffb;
            menu &= 0xfffffff7;
            menu &= 0xffffffef;
            menu &= 0xffffffdf;
            menu &= 0xffffffbf;
        }
        if (dhtmlrptset.isFeatureEnabled("feature_Search"))
            CHART_TYPE_COMBO_ENUMERATIONS |= 0x40000;
        else
            menu &= 0xfffbffff;
        if (dhtmlrptset.isFeatureEnabled("feature_ChartType"))
            CHART_TYPE_COMBO_ENUMERATIONS |= 0x80000;
        else
            menu &= 0xfff7ffff;
        // With isEnabled, whatever is left of menu is OR-ed in; otherwise every bit of the
        // original menu is cleared, including bits the features allowed. For menu 0x80 with
        // feature_goto off and isEnabled true, nothing is added and the goto bits stay cleared.
        if (isEnabled)
            CHART_TYPE_COMBO_ENUMERATIONS |= menu;
        else
            CHART_TYPE_COMBO_ENUMERATIONS &= ~mask;
        featureFlags = menuOptions = CHART_TYPE_COMBO_ENUMERATIONS;
    }

    public void setStyle(String as[]) {
    }

    /**
     * closeMode 0 means the window closes; the set's value first, then the session's; true without
     * a session.
     */
    public boolean isCloseWindow(String rptset_id, String rptsheet_id) {
        boolean isClose = true;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                isClose = dhtmlrptset.closeMode == 0;
            else
                isClose = dhtmlsession.closeMode == 0;
        }
        return isClose;
    }

    /**
     * The first argument is looked up as a session id and the second as a report set id. The set's
     * setting wins over the session's, and a missing session gives false.
     */
    public boolean isFeatureEnabled(String rptset_id, String rptsheet_id, String nKey) {
        boolean isEnabled = false;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                isEnabled = dhtmlrptset.isFeatureEnabled(nKey);
            else
                isEnabled = dhtmlsession.isFeatureEnabled(nKey);
        }
        return isEnabled;
    }

    /**
     * Writes to the set when it exists. Otherwise it writes to the session and also records the
     * value in the overrides map under the feature key.
     */
    public void setFeatureEnabled(String rptset_id, String rptsheet_id, String nKey, boolean isEnabled) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null) {
                dhtmlrptset.setFeatureEnabled(nKey, isEnabled);
            } else {
                dhtmlsession.setFeatureEnabled(nKey, isEnabled);
                dhtmlsession.overrides.put(nKey, String.valueOf(isEnabled));
            }
        }
    }

    /**
     * Same lookup order as isFeatureEnabled, for component visibility keys; false without a
     * session.
     */
    public boolean isComponentVisible(String rptset_id, String rptsheet_id, String nKey) {
        boolean isVisible = false;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                isVisible = dhtmlrptset.isComponentVisible(nKey);
            else
                isVisible = dhtmlsession.isComponentVisible(nKey);
        }
        return isVisible;
    }

    /**
     * Session-level writes are also recorded in the overrides map, as in setFeatureEnabled.
     */
    public void setComponentVisible(String rptset_id, String rptsheet_id, String nKey, boolean isVisible) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null) {
                dhtmlrptset.setComponentVisible(nKey, isVisible);
            } else {
                dhtmlsession.setComponentVisible(nKey, isVisible);
                dhtmlsession.overrides.put(nKey, String.valueOf(isVisible));
            }
        }
    }

    /**
     * Visibility of a context menu entry (the contextment_* keys), set first and then session;
     * false without a session. The shortcut menu builders use it as their per-entry gate.
     */
    private boolean getBrowserType(String rptset_id, String rptsheet_id, String nKey) {
        boolean isVisible = false;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        if (dhtmlsession != null) {
            DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                isVisible = dhtmlrptset.isContextMenuItemVisible(nKey);
            else
                isVisible = dhtmlsession.isContextMenuItemVisible(nKey);
        }
        return isVisible;
    }

    /**
     * -1 without a session.
     */
    public int getRecordNumber(String sessionId, String rptsheet_id) {
        int recordNumber = -1;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                recordNumber = dhtmlrptset.recordNumber;
            else
                recordNumber = dhtmlsession.recordNumber;
        }
        return recordNumber;
    }

    /**
     * Session-level values are also recorded under dhtml.recordnumber.default in the overrides
     * map.
     */
    public void setRecordNumber(String sessionId, String rptsheet_id, int recordNumber) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionId);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null) {
                dhtmlrptset.recordNumber = recordNumber;
            } else {
                dhtmlsession.recordNumber = recordNumber;
                dhtmlsession.overrides.put("dhtml.recordnumber.default", String.valueOf(recordNumber));
            }
        }
    }

    /**
     * 100 without a session.
     */
    public int getZoomValue(String rptset_id, String rptsheet_id) {
        int zoomValue = 100;
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null)
                zoomValue = dhtmlrptset.zoomValue;
            else
                zoomValue = dhtmlsession.zoomValue;
        }
        return zoomValue;
    }

    /**
     * Session-level values are also recorded under dhtml.zoom.default in the overrides map.
     */
    public void setZoomValue(String rptset_id, String rptsheet_id, int zoomValue) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(rptset_id);
        DHTMLRptSet dhtmlrptset = null;
        if (dhtmlsession != null) {
            dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsheet_id);
            if (dhtmlrptset != null) {
                dhtmlrptset.zoomValue = zoomValue;
            } else {
                dhtmlsession.zoomValue = zoomValue;
                dhtmlsession.overrides.put("dhtml.zoom.default", String.valueOf(zoomValue));
            }
        }
    }

    public String getUserEncoding(String sessionID) {
        // Always UTF-8, whatever the session.
        return "UTF-8";
    }

    /**
     * Panel widths and heights are kept per report set and are read and written there directly.
     */
    public void setLeftPanelWidth(String sessionID, String rptsetId, int width) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        dhtmlsession.getDHTMLRptSet(rptsetId).setLeftPanelWidth(width);
    }

    public int getLeftPanelWidth(String sessionID, String rptsetId) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        return dhtmlsession.getDHTMLRptSet(rptsetId).getLeftPanelWidth();
    }

    public void setToolBoxPanelHeight(String sessionID, String rptsetId, int height) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        dhtmlsession.getDHTMLRptSet(rptsetId).setToolBoxPanelHeight(height);
    }

    public int getToolBoxPanelHeight(String sessionID, String rptsetId) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        return dhtmlsession.getDHTMLRptSet(rptsetId).getToolBoxPanelHeight();
    }

    public void setTocPanelHeight(String sessionID, String rptsetId, int height) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        dhtmlsession.getDHTMLRptSet(rptsetId).setTocPanelHeight(height);
    }

    public int getTocPanelHeight(String sessionID, String rptsetId) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        return dhtmlsession.getDHTMLRptSet(rptsetId).getTocPanelHeight();
    }

    public void setDSOPanelHeight(String sessionID, String rptsetId, int height) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        dhtmlsession.getDHTMLRptSet(rptsetId).setDSOPanelHeight(height);
    }

    public int getDSOPanelHeight(String sessionID, String rptsetId) {
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        return dhtmlsession.getDHTMLRptSet(rptsetId).getDSOPanelHeight();
    }

    /**
     * A report set is adhoc when its flag is on, it is not RSD and the session is not in designer
     * view. Without a set, the session's own answer is used.
     */
    public boolean isAdhoc(String sessionID, String rptsetId) {
        boolean isAdhoc = false;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        DHTMLRptSet dhtmlrptset = dhtmlsession.getDHTMLRptSet(rptsetId);
        if (dhtmlrptset != null)
            isAdhoc = dhtmlrptset.isAdhoc && !dhtmlrptset.isRsd() && !dhtmlsession.isDesignerViewMode();
        else
            isAdhoc = dhtmlsession.isAdhoc();
        return isAdhoc;
    }

    public int getAutoRefreshInterval(String sessionID, String rptsetId) {
        // -1 without a session.
        int autoRefreshInterval = -1;
        DHTMLSession dhtmlsession = C.getDHTMLSession(sessionID);
        DHTMLRptSet dhtmlrptset = dhtmlsession != null ? dhtmlsession.getDHTMLRptSet(rptsetId) : null;
        if (dhtmlsession != null) {
            if (dhtmlrptset != null)
                autoRefreshInterval = dhtmlrptset.autoRefreshInterval;
            else
                autoRefreshInterval = dhtmlsession.autoRefreshInterval;
        }
        return autoRefreshInterval;
    }


    public void setAutoRefreshInterval(String sessionId, String objectId, int autoRefreshInterval) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(objectId);
            if (dhtmlRptSet != null) {
                dhtmlRptSet.autoRefreshInterval = autoRefreshInterval;
            } else {
                dhtmlSession.autoRefreshInterval = autoRefreshInterval;
            }
        }
    }

    public int getLockScreenTimeOut(String sessionId, String objectid) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);

        if (dhtmlSession != null) {
            DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(objectid);
            if (dhtmlRptSet != null) {
                return dhtmlRptSet.lockScrTimeOut;
            } else {
                return dhtmlSession.lockScrTimeOut;
            }
        }

        // -1 without a session.
        return -1;
    }

    public void setLockScreenTimeOut(String sessionId, String objectid, int lockScrTimeOut) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(objectid);
            if (dhtmlRptSet != null) {
                dhtmlRptSet.lockScrTimeOut = lockScrTimeOut;
            } else {
                dhtmlSession.lockScrTimeOut = lockScrTimeOut;
            }
        }
    }

    /**
     * The set's flag when the set exists, else the session's answer.
     */
    public boolean isAdvanceUser(String sessionId, String objectid) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        DHTMLRptSet dhtmlRptSet = dhtmlSession.getDHTMLRptSet(objectid);
        if (dhtmlRptSet != null) {
            return dhtmlRptSet.isAdvanceUser;
        }
        return dhtmlSession.isAdvanceUser();
    }

    /**
     * Lists the toolbar button ids offered for customizing: 0 first, then every id in tb whose
     * feature (allToolbar[i][1]) is enabled, in the order of tb. With only feature_Zoom and
     * feature_Print enabled, the result is [0, 1, 22].
     */
    public List getToolbarIndexArray(String sessionId, String objectId, String sheetId)
            throws JDException {
        List lst = null;
        try {
            lst = getToolbarsDisplayName(sessionId, objectId, sheetId);
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            throw new JDException(e);
        }
        lst.size();

        // tb pairs index by index with allToolbar. Position 11 holds 99998 and position 32 holds
        // 11, so those two ids do not sit at their own index.
        int tb[] = new int[]{
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 99998, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27,
                28, 29, 30, 31, 11, 32, 33, 42
        };

        String[][] allToolbar = new String[tb.length][2];

        allToolbar[0][0] = "[\"0\",\"Separator\",\"-------------------------------------\", \"blank.gif\",\"Separator\"]";
        allToolbar[1][0] = "[\"1\",\"Zoom\",\"Zoom\", \"blank.gif\" , \"Zoom\"]";
        allToolbar[2][0] = "[\"2\",\"First\",\"First\", \"first.gif\" , \"First\"]";
        allToolbar[3][0] = "[\"3\",\"Previous\",\"Previous\", \"prev.gif\" , \"Previous\"]";
        allToolbar[4][0] = "[\"4\",\"Next\",\"Next\", \"next.gif\" , \"Next\"]";
        allToolbar[5][0] = "[\"5\",\"End\",\"End\", \"end.gif\" , \"End\"]";
        allToolbar[6][0] = "[\"6\",\"Page Number\",\"Page Number\", \"blank.gif\" , \"Page Number\"]";
        allToolbar[7][0] = "[\"7\",\"Undo\",\"Undo\", \"undo.gif\" , \"Undo\"]";
        allToolbar[8][0] = "[\"8\",\"Redo\",\"Redo\", \"redo.gif\" , \"Redo\"]";
        allToolbar[9][0] = "[\"9\",\"Search\",\"Search\", \"finddbfield.gif\" , \"Search\"]";
        allToolbar[10][0] = "[\"10\",\"Refresh\",\"Refresh\", \"refresh.gif\" , \"Refresh\"]";
        allToolbar[11][0] = "[\"99998\",\"Reset\",\"Reset\", \"reset.gif\" , \"Reset\"]";
        allToolbar[12][0] = "[\"12\",\"TOC\",\"TOC\", \"toc.gif\" , \"TOC\"]";
        allToolbar[13][0] = "[\"13\",\"Resource View\",\"Resource View\", \"dso.gif\" , \"Resource View\"]";
        allToolbar[14][0] = "[\"14\",\"User Information\",\"User Information\", \"userinformation.gif\" , \"User Information\"]";
        allToolbar[15][0] = "[\"15\",\"Help\",\"Help\", \"help.gif\" , \"Help\"]";
        allToolbar[16][0] = "[\"16\",\"New\",\"New\", \"new.gif\" , \"New\"]";
        allToolbar[17][0] = "[\"17\",\"Open\",\"Open\", \"open.gif\" , \"Open\"]";
        allToolbar[18][0] = "[\"18\",\"Save\",\"Save\", \"save.gif\" , \"Save\"]";
        allToolbar[19][0] = "[\"19\",\"Save As\",\"Save As\", \"saveas.gif\" , \"Save As\"]";
        allToolbar[20][0] = "[\"20\",\"Save Result\",\"Save Result\", \"saveresult.gif\" , \"Save Result\"]";
        allToolbar[21][0] = "[\"21\",\"Page Setup\",\"Page Setup\", \"pagesetup.gif\" , \"Page Setup\"]";
        allToolbar[22][0] = "[\"22\",\"Print\",\"Print\", \"print.gif\" , \"Print\"]";
        allToolbar[23][0] = "[\"23\",\"Style\",\"Style\", \"blank.gif\" , \"Style\"]";
        allToolbar[24][0] = "[\"24\",\"Sort\",\"Sort\", \"sort.gif\" , \"Sort\"]";
        allToolbar[25][0] = "[\"25\",\"Filter\",\"Filter\", \"filter.gif\" , \"Filter\"]";
        allToolbar[26][0] = "[\"26\",\"To Chart\",\"To Chart\", \"tochart.gif\" , \"To Chart\"]";
        allToolbar[27][0] = "[\"27\",\"To Crosstab\",\"To Crosstab\", \"tocrosstab.gif\" , \"To Crosstab\"]";
        allToolbar[28][0] = "[\"28\",\"Rotate Crosstab\",\"Rotate Crosstab\", \"rotatecrosstab.gif\" , \"Rotate Crosstab\"]";
        allToolbar[29][0] = "[\"29\",\"Chart Type\",\"Chart Type\", \"charttype_bar.gif\" , \"Chart Type\"]";
        allToolbar[30][0] = "[\"30\",\"Split\",\"Split\", \"split.gif\" , \"Split\"]";
        allToolbar[31][0] = "[\"31\",\"Merge\",\"Merge\", \"merge.gif\" , \"Merge\"]";
        allToolbar[32][0] = "[\"11\",\"Toolbox\",\"Toolbox\", \"toolbox.gif\" , \"Toolbox\"]";
        allToolbar[33][0] = "[\"32\",\"Editing Marks\",\"Editing Marks\", \"editing-marks.gif\" , \"Editing Marks\"]";
        allToolbar[34][0] = "[\"33\",\"Record Number\",\"Record Number\", \"blank.gif\" , \"Record Number\"]";
        allToolbar[35][0] = "[\"42\",\"Business Cube Filter\",\"Business Cube Filter\", \"bcfilter.gif\" , \"Business Cube Filter\"]";


        // The second column names the feature that must be on. Row 0's SEPARATOR is looked up like
        // any feature, so 0 appears a second time when that key is enabled.
        allToolbar[0][1] = "SEPARATOR";
        allToolbar[1][1] = "feature_Zoom";
        allToolbar[2][1] = "feature_Navigation";
        allToolbar[3][1] = "feature_Navigation";
        allToolbar[4][1] = "feature_Navigation";
        allToolbar[5][1] = "feature_Navigation";
        allToolbar[6][1] = "feature_Navigation";
        allToolbar[7][1] = "feature_UndoRedo";
        allToolbar[8][1] = "feature_UndoRedo";
        allToolbar[9][1] = "feature_Search";
        allToolbar[10][1] = "feature_Refresh";
        allToolbar[11][1] = "feature_Reset";
        allToolbar[12][1] = "feature_TOCTree";
        allToolbar[13][1] = "feature_DSOTree";
        allToolbar[14][1] = "feature_UserInfoBar";
        allToolbar[15][1] = "feature_Help";
        allToolbar[16][1] = "feature_New";
        allToolbar[17][1] = "feature_Open";
        allToolbar[18][1] = "feature_Save";
        allToolbar[19][1] = "feature_SaveAs";
        allToolbar[20][1] = "feature_SaveResult";
        allToolbar[21][1] = "feature_PageSetup";
        allToolbar[22][1] = "feature_Print";
        allToolbar[23][1] = "feature_Style";
        allToolbar[24][1] = "feature_Sort";
        allToolbar[25][1] = "feature_Filter";
        allToolbar[26][1] = "feature_ToChart";
        allToolbar[27][1] = "feature_ToCrosstab";
        allToolbar[28][1] = "feature_RotateCrosstab";
        allToolbar[29][1] = "feature_ChartType";
        allToolbar[30][1] = "feature_Split";
        allToolbar[31][1] = "feature_Merge";
        allToolbar[32][1] = "feature_Toolbox";
        allToolbar[33][1] = "feature_preview";
        allToolbar[34][1] = "feature_RecordNumber";
        allToolbar[35][1] = "feature_BusinessFilter";

        List arr = new ArrayList();
        //first item is always the separator
        arr.add(new Integer(tb[0]));
        for (int index = 0; index < tb.length; index++) {
            if (isFeatureEnabled(sessionId, objectId, allToolbar[index][1])) {  // only toolbars whose feature is enabled
                arr.add(new Integer(tb[index]));
            }
        }

        return arr;
    }

    /**
     * true without a report set.
     */
    public boolean isCheckAllReportTimeOut(String sessionId, String objectId) {
        DHTMLRptSet dhtmlRptSet = C.getDHTMLRptSet(sessionId, objectId);
        if (dhtmlRptSet != null) {
            return dhtmlRptSet.isCheckAllReportTimout;
        }
        return true;
    }

    public void setIsCheckAllReportTimeOut(String sessionId, String objectId, boolean isCheckAllReportTimout) {
        DHTMLRptSet dhtmlRptSet = C.getDHTMLRptSet(sessionId, objectId);
        if (dhtmlRptSet != null) {
            dhtmlRptSet.isCheckAllReportTimout = isCheckAllReportTimout;
        }
    }

    public String getHostName(String sessionId) {
        String hostName = null;
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            hostName = dhtmlSession.getServerHost();
        }
        return hostName;
    }

    public void setHostName(String sessionId, String hostName) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            dhtmlSession.setServerHost(hostName);
        }
    }

    public String getHostPort(String sessionId) {
        String hostPort = null;
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);

        if (dhtmlSession != null) {
            hostPort = dhtmlSession.getServerPort();
        }
        return hostPort;
    }

    public void setHostPort(String sessionId, String hostPort) {
        DHTMLSession dhtmlSession = C.getDHTMLSession(sessionId);
        if (dhtmlSession != null) {
            dhtmlSession.setServerPort(hostPort);
        }
    }


    /**
     * Add shortcut menu items for report editing
     * <p/>
     * This method adds a set of properties menu items based on the object type
     * for adhoc only, starting from the parent of the selected object.
     *
     * @param sessionId the session id.
     * @param objectId  the object id.
     * @param sheetId   the sheet id.
     * @param uniqueId  the selected object id.
     * @param iType     not used.
     * @param smenu     add the menu items into it.
     * @return 1 if any properties item was added, otherwise 0.
     */
    private int getCTDBFieldFromCTHDTitle(String sessionId, String objectId, String sheetId, String uniqueId, String iType, ShortCutMenu smenu) {
        return getCanGotoMappingNamesAndDisplayNames(sessionId, objectId, sheetId, uniqueId, iType, smenu, false);
    }

    /**
     * Adds container property entries. In menu mode it starts from the clicked result's parent,
     * which must be a table cell, row or table object, and climbs toward the page. In dialog mode
     * (isDsInfoDlg) it handles the given result once, captioned Properties.... Table rows, table
     * cells and tabular cells keep climbing after adding theirs, so a cell in a row of a table
     * yields three entries. Returns 1 when any were added.
     */
    private int getCanGotoMappingNamesAndDisplayNames(String sessionId, String objectId, String sheetId, String uniqueId, String iType, ShortCutMenu smenu, boolean isDsInfoDlg) {
        if (!isAdhoc(sessionId, objectId)) return 0;

        int iAddProperties = 0; // defines if any properties have been added

        boolean isNS = C.getBrowserType(sessionId, objectId, sheetId) == 0;

        boolean isDisplayContainerProperty = (CHART_TYPE_COMBO_ENUMERATIONS & 0x2000) != 0;

        if (!isDisplayContainerProperty) return 0;

        String sCaption = "";
        String sCmd = "";
        int iMenuType = 0;
        Map rstObjMap = C.getDHTMLRptSheet(sessionId, objectId, sheetId).getRstObjMap();

        JRObjectResult obj = C.getDHTMLRptSheet(sessionId, objectId, sheetId).getResultByKey(uniqueId);

        if (!isDsInfoDlg) {
            if (obj.getParent() instanceof DSPage) {
                return 0;
            }

            obj = (JRObjectResult) obj.getParent();

            // uniqueId follows obj: each step looks up the result's key in the sheet's result map.
            uniqueId = (String) rstObjMap.get(obj);
            if (!((obj instanceof DSTableCell) || (obj instanceof DSTableRow) || (obj instanceof DSTableObject))) {
                return 0;
            }
        }
        PropertyMessageResourcesFactory factory = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory(getUILanguage(sessionId, objectId));

        // walk up the parents until a container is found or the page is reached
        while (obj != null) {
            String url = "dialogjsp/containerproperty.jsp";
            String titleStr = "Properties...";

            // container property
            if (isDisplayContainerProperty) {
                if (obj instanceof DSBody) //DSBody - Report Body
                {
                    iMenuType = 15;
                    sCaption = factory.getMessage("31012595");
                    sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40043 + "&\");";
                    // The disable flag is !url.endsWith(".jsp"), which is false for these constant
                    // URLs, so every entry here is enabled.
                    smenu.addMenuItem("reportBody", isDsInfoDlg ? titleStr : "Report Body...", sCmd, "", 1, !url.endsWith(".jsp"));
                    iAddProperties = 1;
                    break;
                } else //DSSubReport
                {
                    // A sub report stops the climb, adding a Banded Object entry only when its
                    // template is a section object.
                    if (obj instanceof DSSubReport) {
                        //DSSection - Banded Object
                        if (obj.getTemplate() instanceof JetRptSectionObject) {
                            iMenuType = 16;
                            sCaption = factory.getMessage("31012597");
                            sCmd = "openDlg(\"" + url + "\",false, \"\",  " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40044 + "&\");";
                            smenu.addMenuItem("sectionObject", isDsInfoDlg ? titleStr : "Banded Object...", sCmd, "", 1, !url.endsWith(".jsp"));
                            iAddProperties = 1;
                        }
                        break;
                    } else if (obj instanceof DSTableObject) // DSTableObject - Table Object
                    {
                        iMenuType = 0;
                        sCaption = factory.getMessage("31012598");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40046 + "&\");";
                        smenu.addMenuItem("table", isDsInfoDlg ? titleStr : "Table...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSCrossTab) // DSCrossTab - Cross Tab
                    {
                        iMenuType = 1;
                        sCaption = factory.getMessage("31012599");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 615 + ", " + 390 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40039 + "&\");";
                        smenu.addMenuItem("crosstab", isDsInfoDlg ? titleStr : "Crosstab...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSSection) // DSSection - Banded Panel
                    {
                        // group properties - group header panel / group footer panel (inside the DSSection)
                        DSTemplatible objClone = obj.getTemplate();
                        // Group header and footer sections also get a Group entry for the
                        // enclosing group panel, placed before the Banded Panel entry.
                        if (objClone instanceof JetRptGroupHeaderPanel || objClone instanceof JetRptGroupFooterPanel) {
                            JetRptGroupPanel jrGroupPanel = (JetRptGroupPanel) ((JetRptObject) objClone).getParent();
                            String groupUrl = "dialogjsp/groupproperty.jsp";
                            iMenuType = 18;
                            sCaption = factory.getMessage("31012602");
                            sCmd = "openDlg(\"" + groupUrl + "\",false, \"\", " + 595 + ", " + 345 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&" + "inst_name" + "=" + jrGroupPanel.getInstName() + "&helpId=" + 40040 + "&\");";
                            smenu.addMenuItem("group", "Group...", sCmd, "", 1, !groupUrl.endsWith(".jsp"));
                        }

                        iMenuType = 3;
                        sCaption = factory.getMessage("31012600");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40045 + "&\");";
                        smenu.addMenuItem("section", isDsInfoDlg ? titleStr : "Banded Panel...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSTabular) // DSTabular - Tabular
                    {
                        iMenuType = 5;
                        sCaption = factory.getMessage("31012583");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40049 + "&\");";
                        smenu.addMenuItem("tabular", isDsInfoDlg ? titleStr : "Tabular...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSTextBox) // DSTextBox - TextBox
                    {
                        iMenuType = 4;
                        sCaption = factory.getMessage("31012584");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40051 + "&\");";
                        smenu.addMenuItem("textBox", isDsInfoDlg ? titleStr : "TextBox...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSMultiValueContainer) // DSMultiValueContainer - Multi Value Container
                    {
                        iMenuType = 6;
                        sCaption = factory.getMessage("31012585");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40041 + "&\");";
                        smenu.addMenuItem("multiValue", isDsInfoDlg ? titleStr : "Multivalued...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                        break;
                    } else if (obj instanceof DSTableRow) // DSTableRow - Table Row
                    {
                        iMenuType = 8;
                        sCaption = factory.getMessage("31012611");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40048 + "&\");";
                        smenu.addMenuItem("tableRow", isDsInfoDlg ? titleStr : "Table Row...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                    } else if (obj instanceof DSTableCell) // DSTableCell - Table Cell
                    {
                        iMenuType = 9;
                        sCaption = factory.getMessage("31012612");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40047 + "&\");";
                        smenu.addMenuItem("tableCell", isDsInfoDlg ? titleStr : "Table Cell...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                    } else if (obj instanceof DSTabularCell) // DSTabularCell - Tabular Cell
                    {
                        iMenuType = 10;
                        sCaption = factory.getMessage("31012613");
                        sCmd = "openDlg(\"" + url + "\",false, \"\", " + 565 + ", " + 340 + ",\"&title=" + sCaption + "&dsid=" + uniqueId + "&type=" + iMenuType + "&helpId=" + 40050 + "&\");";
                        smenu.addMenuItem("tabularCell", isDsInfoDlg ? titleStr : "Tabular Cell...", sCmd, "", 1, !url.endsWith(".jsp"));
                        iAddProperties = 1;
                    }

                }
            }


            if (isDsInfoDlg) {
                break;
            } else if (obj.getParent() instanceof DSPage) {
                break;
            }

            // get the parent
            obj = (JRObjectResult) obj.getParent();
            uniqueId = (String) rstObjMap.get(obj);
        }

        return iAddProperties;
    }


	/**
	 * Construct a shortCutMenu for ChartPlatform object.
	 * @param hashtable
	 * @return ShortCutMenu
	 */
	public ShortCutMenu getChartTypeMenu(Hashtable hashtable)
	{
		// Returns null for RSD sheets, when feature_ChartType is off at session level, or when the
		// chart has an empty dataset sequence. A result that is not a chart gives an empty menu,
		// and exceptions are logged.
		String sessionId = (String) hashtable.get("sessionid");
		String rptSetId = (String) hashtable.get("rptsetid");
		String rptName = (String) hashtable.get("rptname");
		String dsId = (String) hashtable.get("dsid");
		ShortCutMenu menu = new ShortCutMenu(this.getUILanguage(sessionId, rptSetId));
		DHTMLSession session = this.C.getDHTMLSession(sessionId);
		DHTMLRptSheet rptSheet = this.C.getDHTMLRptSheet(sessionId, rptSetId, rptName);
		if (rptSheet.isRsd() || !session.isFeatureEnabled("feature_ChartType"))
			return null;
		try
		{
			JRObjectResult objRes = rptSheet.getResultByKey(dsId);
			if (objRes instanceof DSChartPlatform)
			{
				DSChartPlatform chartObj = (DSChartPlatform) objRes;
				DSTemplatible ts = objRes.getTemplate();
				List datasetSequence = ((JetRptChartPlatform) ts)
						.getChartDefinition().getChartDatasetSequence();

				Hashtable types = ChartPropertyValues.CHART_TYPE_INTEGERS;
				String typeName;
				Object[][] enums = null;

				/* if datasetSequence is empty, no menu item is shown */
				if (datasetSequence != null)
				{
					// One dataset uses the plain type list and several use the combo list. When
					// the first dataset's name matches any type in the limited list, that list is
					// used instead. Each pass of the loop reads entry 0, so only the first dataset
					// decides.
					if (datasetSequence.size() < 1)
						return null;
					else if (datasetSequence.size() == 1)
					{
						enums = PropertyConstant.CHART_TYPE_ENUMERATIONS;
					}
					else if (datasetSequence.size() > 1)
					{
						enums = PropertyConstant.CHART_TYPE_COMBO_ENUMERATIONS;
					}

					for (int iL = 0; iL < datasetSequence.size(); iL++)
					{
						typeName = (String) datasetSequence.get(0);
						for (int ej = 0; ej < PropertyConstant.CHART_TYPE_LIMITETION_ENUMERATIONS.length; ej++)
						{
							int[] types1 = (int[]) PropertyConstant.CHART_TYPE_LIMITETION_ENUMERATIONS[ej][1];
							for (int ej1 = 0; ej1 < types1.length; ej1++)
							{
								if (typeName.equals((String) types
										.get(new Integer(types1[ej1]))))
								{
									enums = PropertyConstant.CHART_TYPE_LIMITETION_ENUMERATIONS;
								}
							}
						}
					}
					// Entries go straight into the returned menu here, without the chartType
					// submenu that getCanRedo adds.
					if (datasetSequence.size() == 1)										
					    getCanUndo(chartObj, dsId, enums, menu);
				    else if (datasetSequence.size()>1)
				        getCatalogName(chartObj, dsId, enums, menu);
				}
			}
		}
		catch (Exception e)
		{
			if (JDLog.isError(2))
				JDLog.error(2, e);
		}

		return menu;
	}

	/**
	 * Same type-list choice as getChartTypeMenu, but the entries go under a chartType submenu of
	 * the context menu. Returns 1 when built and 0 for an empty sequence.
	 */
	private int getCanRedo(DSChartPlatform chartObj, String dsId, ShortCutMenu menu)
	{
		DSTemplatible ts1 = chartObj.getTemplate();
		List datasetSequence = ((JetRptChartPlatform) ts1).getChartDefinition().getChartDatasetSequence();

		Hashtable types = ChartPropertyValues.CHART_TYPE_INTEGERS;
		String typeName;
		Object[][] enums = null;

		/* if datasetSequence is empty, no menu item is shown */
		if (datasetSequence != null)
		{
			if (datasetSequence.size() < 1)
				return 0;
			else if (datasetSequence.size() == 1)
			{
				enums = PropertyConstant.CHART_TYPE_ENUMERATIONS;
			}
			else if (datasetSequence.size() > 1)
			{
				enums = PropertyConstant.CHART_TYPE_COMBO_ENUMERATIONS;
			}

			for (int iL = 0; iL < datasetSequence.size(); iL++)
			{
				typeName = (String) datasetSequence.get(0);
				for (int ej = 0; ej < PropertyConstant.CHART_TYPE_LIMITETION_ENUMERATIONS.length; ej++)
				{
					int[] types1 = (int[]) PropertyConstant.CHART_TYPE_LIMITETION_ENUMERATIONS[ej][1];
					for (int ej1 = 0; ej1 < types1.length; ej1++)
					{
						if (typeName.equals((String) types.get(new Integer(types1[ej1]))))
						{
							enums = PropertyConstant.CHART_TYPE_LIMITETION_ENUMERATIONS;
						}
					}
				}
			}

			ShortCutMenu menuHide = menu.addMenuItem("chartType", menu
					.getMessageFactory().getMessage("31012342"),
					"", "", 0);

			if (datasetSequence.size() == 1)
			{
				return getCanUndo(chartObj, dsId, enums, menuHide);
			}
			else if (datasetSequence.size() > 1)
			{
			    return getCatalogName(chartObj, dsId, enums, menuHide);
			}
		}

		return 0;
	}

	/**
	 * Single-dataset chart: one submenu per type group and one entry per type. A type is disabled
	 * when it is the chart's current type, or when changing to it throws IllegalArgumentException.
	 * The trial change is made on the object returned by getCopyInstance, not on chartDef.
	 */
	private int getCanUndo(DSChartPlatform chartObj, String dsId, Object[][] enums, ShortCutMenu m)
	{
		DSTemplatible ts1 = chartObj.getTemplate();
		ChartDefinition chartDef = ((JetRptChartPlatform) ts1).getChartDefinition();
		ChartDataSetInfo[] infos = chartDef.getChartDataSetInfos();
		Hashtable types = ChartPropertyValues.CHART_TYPE_INTEGERS;
		ChartDataSetInfo csi = infos[0];
		int axis = csi.getAxisInfo();
		String onlyChartType = (String) types.get(new Integer(
				csi.getChartType()));
		for (int j = 0; j < enums.length; j++)
		{

			String typeTitle = (String) enums[j][0];
			int[] types1 = (int[]) enums[j][1];
			ShortCutMenu smi = m.addMenuItem(typeTitle, typeTitle, "", "",
					0);

			for (int ej1 = 0; ej1 < types1.length; ej1++)
			{
				boolean disabled = false;
				String typeName = (String) types.get(new Integer(types1[ej1]));

				if (onlyChartType.equals(typeName))
				{
					disabled = true;
				}

				// a type the chart cannot be changed to is disabled
				if (!disabled)
				{
					ChartDefinition chartDef2 = chartDef.getCopyInstance();
					try
					{
						chartDef2.changeType(onlyChartType, typeName,
								(axis != 0));
					}
					catch (IllegalArgumentException ie)
					{
						disabled = true;
					}
				}

				// For type T on axis 0 with dsid d1, the parameter reads
				// [["op","119"],["type","T"],["combo","false"],["dsid","d1"],["axis","0"],["actionType","type"]].
				String param = "[[\"op\",\"119\"],[\"type\",\"" + typeName + "\"],[\""
						+ "combo" + "\",\""
						+ false + "\"]"
						+ ",[\"dsid\",\"" + escapeJsString(dsId) + "\"],[\""
						+ "axis" + "\",\"" + axis + "\"],[\""
						+ "actionType" + "\",\""
						+ "type" + "\"]]";
				smi.addMenuItem(
						typeName,
						typeName,
						"changeChartType(" + param + ");",
						"",
						1,
						disabled);
			}

		}

		return 1;
	}

	/**
	 * Combo chart: one submenu per dataset, then one per type group, then one entry per type.
	 * Titles are numbered separately per axis: datasets on axes 0, 1 and 0 are titled (Axis Y1)
	 * type1, (Axis Y2) type1 and (Axis Y1) type2, with ids type1, type2 and type3.
	 */
	private int getCatalogName(DSChartPlatform chartObj, String dsId, Object[][] enums, ShortCutMenu m)
	{
		DSTemplatible ts1 = chartObj.getTemplate();
		ChartDefinition chartDef = ((JetRptChartPlatform) ts1)
				.getChartDefinition();
		chartDef.getChartDatasetSequence();
		ChartDataSetInfo[] infos = chartDef.getChartDataSetInfos();
		Hashtable types = ChartPropertyValues.CHART_TYPE_INTEGERS;

		int size = infos.length;
		int iY1 = 1;
		int iY2 = 1;

		for (int i = 0; i < size; i++)
		{
			ChartDataSetInfo csi = infos[i];
			int axis = csi.getAxisInfo();
			String onlyChartType = (String) types.get(new Integer(csi.getChartType()));

			String cName = "type" + (i + 1);
			String fTitle = null;
			String typeTitle = null;

			if (axis == 0)
			{
				fTitle = "type" + iY1++;
				fTitle = "(Axis Y1) " + fTitle;
			}
			else
			{
				fTitle = "type" + iY2++;
				fTitle = "(Axis Y2) " + fTitle;
			}

			ShortCutMenu first = m.addMenuItem(cName, fTitle, "", "",	0);

			for (int j = 0; j < enums.length; j++)
			{
				typeTitle = (String) enums[j][0];
				int[] types1 = (int[]) enums[j][1];
				List typeNamesArray;
				Set typeNames;
				typeNames = (axis == 0) ? chartDef.getY1Datasets().keySet() : chartDef.getY2Datasets().keySet();
				Iterator iter = typeNames.iterator();
				typeNamesArray = new ArrayList();
				while (iter.hasNext())
					typeNamesArray.add(iter.next());

				// The other dataset types on the same axis, leaving out this dataset's own type,
				// are types this dataset cannot switch to.
				typeNamesArray.remove(onlyChartType);

				ShortCutMenu smi = first.addMenuItem(typeTitle, typeTitle, "",
						"",
						0);

				for (int ej1 = 0; ej1 < types1.length; ej1++)
				{
					boolean disabled = false;
					String typeName = (String) types.get(new Integer(types1[ej1]));

					// A type is disabled when it is the current type, is already used on the axis
					// (compared ignoring case), or is rejected by a trial changeType.
					if (!onlyChartType.equals(typeName))
					{
						boolean isContained = false;

						int sizeT = typeNamesArray.size();
						for (int iT = 0; iT < sizeT; iT++)
						{
							String currentTypeName = (String) typeNamesArray.get(iT);
							if (typeName.equalsIgnoreCase(currentTypeName))
							{
								isContained = true;
								break;
							}
						}
						//this type already exist, so disable it!
						if (isContained)
						{
							disabled = true;
						}
					}
					else
					{
						disabled = true;
					}

					// a type the chart cannot be changed to is disabled
					if (!disabled)
					{
						ChartDefinition chartDef2 = chartDef.getCopyInstance();
						try
						{
							chartDef2.changeType(onlyChartType, typeName,
									(axis != 0));
						}
						catch (IllegalArgumentException ie)
						{
							disabled = true;
						}
					}

					// combo true and typeidx i are added so the handler can tell which dataset to
					// change.
					String param = "[[\"op\",\"119\"],[\"type\",\"" + typeName + "\"],[\""
							+ "combo"
							+ "\",\"" + true + "\"" + "],[\""
							+ "typeidx"
							+ "\",\"" + i + "\"]" + ",[\"dsid\",\"" + escapeJsString(dsId)
							+ "\"],[\"" + "axis" + "\",\"" + axis
							+ "\"],[\"" + "actionType"
							+ "\",\"" + "type" + "\"]]";
					smi.addMenuItem(
							typeName,
							typeName,
							"changeChartType(" + param + ");",
							"",
							1,
							disabled);
				}
			}

		}

		return 1;
	}

	/**
	 * Construct a shortcut menu for ChartPlatform object.
	 * @param sessionId
	 * @param rptsetId   report set id
	 * @param rptName report name
	 * @param chartPlatform RptObject of protocol
	 * @param dsId id of the chart platform object
	 * @param instName inst name of the chart child object that was hit
	 * @param m RptObject's shortCutMenu
	 * @param dro RptObject
	 * @param hashtable
	 * @return int 1 add successfully; 0 failed
	 */
	private int getChartDataSetInfos(String sessionId, String rptsetId,
			String rptName,
			DSChartPlatform chartPlatform, String dsId, String instName,
			ShortCutMenu m, JetRptObject dro, Hashtable hashtable)
	{
		// showFormat reads bit 0x2000 and showTypes bit 0x80000; with both clear, nothing is
		// added.
		boolean showFormat = (CHART_TYPE_COMBO_ENUMERATIONS & 0x2000) != 0;
		boolean showTypes = (CHART_TYPE_COMBO_ENUMERATIONS & 0x80000) != 0;
		if (!showFormat && !showTypes) // not show Chart Type and Chart Format, return directly
		{
			return 0;
		}
		String instName1 = "";
		int typeIndex = 2; // "grid mode"
		String cILabel = "";

		Vector children = chartPlatform.getChildren();

		ChartDefinition chartDefinition = chartPlatform.getDataLoader().getChartDefinition();
		String displayName = ((JetRptObject) chartPlatform.getTemplate()).getRptObjectDisplayName();

		// When the click hit a child of the chart (instName), that child's display name header is
		// shown. Legends and labels then get their own property dialog and end the method with 1.
		// Other children fall through to the platform menu.
		for (int i = 0; i < children.size(); i++)
		{
			JRObjectResult objectResult = (JRObjectResult) children.get(i);
			DSTemplatible ts = objectResult.getTemplate();
			String ti = ts.getInstName();

			if (instName != null && ti.equals(instName))
			{

				if (this.getBrowserType(sessionId, rptsetId, "contextment_displayname"))
				{
					displayName = ((JetRptObject) ts).getRptObjectDisplayName();
					if (displayName == null || displayName.equals(""))
						displayName = instName;
					if (displayName != null && !displayName.equals(""))
					{
						m.addMenuItem("displayName",
								DHTMLUtil.toHtmlString(displayName) + ":", "", "",
								1, true);
						m.addMenuItem("", "", "", "", 3);
					}
				}

				//only the adhoc session can use the chart menu items!
				if (!this.isAdhoc(sessionId, rptsetId))
					return 0;

				//check whether the properties menu is supported
				if (!this.getBrowserType(sessionId, rptsetId, "contextment_properties"))
					return 0;

				if (ts instanceof JetRptChartLegend)
				{
					String formName = "dialogjsp/chartlegendproperty.jsp";
					int type = 2;
					String title = m.getMessageFactory().getMessage("31012343");
					String item = ts.getInstName();
					m.addMenuItem("chartLegend", title
							+ "...", "openDlg(" + "\"" + formName + "\"," + "false, \"\", "
							+ 630 + "," + 374 + "," + "\"&" + "title=" + title + "&"
							+ "dsid=" + escapeJsString(dsId) + "&type=" + type + "&"
							+ "inst_name" + "=" + item + "&\"" + ");",
							"", 1,
							!formName.endsWith(".jsp"));
					return 1;
				}
				else if (ts instanceof JetRptChartLabel)
				{
					String formName = "dialogjsp/chartlabelproperty.jsp";
					int type = 2;
					String title = m.getMessageFactory().getMessage("31012344");
					String item = ts.getInstName();
					m.addMenuItem("chartLabel", title
							+ "...", "openDlg(" + "\"" + formName + "\","
							+ "false, \"\", "
							+ 560 + "," + 374 + "," + "\"&"
							+ "title=" + title + "&" + "dsid=" + escapeJsString(dsId) + "&type=" + type
							+ "&" + "inst_name" + "=" + item + "&\""	+ ");",
							"", 1,
							!formName.endsWith(".jsp"));
					return 1;
				}

			}
		}

		// Platform header: the chart's display name, else its instance name, as a disabled entry
		// followed by a separator.
		if (this.getBrowserType(sessionId, rptsetId, "contextment_displayname"))
		{
			if (displayName == null || displayName.equals(""))
				displayName = chartPlatform.getTemplate().getInstName();
			if (displayName != null && !displayName.equals(""))
			{
				m.addMenuItem("displayName", DHTMLUtil.toHtmlString(displayName) + ":",
						"", "", 1, true);
				m.addMenuItem("", "", "", "",	3);
			}
		}

		// only the adhoc session can use the chart menu items!
		if (!this.isAdhoc(sessionId, rptsetId))
			return 0;

		// Chart types need both bit 0x80000 and the charttype context item.
		if (!this.getBrowserType(sessionId, rptsetId, "contextment_charttype"))
			showTypes = false;

		int result = 0;
		if (showTypes && this.getBrowserType(sessionId, rptsetId, "contextment_charttype"))
			result += getCanRedo(chartPlatform, dsId, m);

		// add the style menu items when the style feature is enabled
		if (isFeatureEnabled(sessionId, rptsetId, "feature_Style")
				&& this.getBrowserType(sessionId, rptsetId, "contextment_style"))
		{
			result += this.error(sessionId, rptsetId, rptName, dro, m, hashtable);
		}

		//check whether the properties menu is supported
		if (!this.getBrowserType(sessionId, rptsetId, "contextment_properties"))
			return result;

		String subReportKey = DToolkit.getSubReportKey(C.getDHTMLRptSheet(sessionId, rptsetId, rptName), chartPlatform);
		String comInstName = chartPlatform.getTemplate().getInstName();
		boolean isBusinessLogic;

		// The format entry opens the chart format dialog directly for business-logic charts, or
		// through openConvertQueryDlg when the chart can be converted to an RC; otherwise there is
		// no format entry. A schedule failure is logged and the property entries are still added.
		try
		{
			isBusinessLogic = this.C.ds.isBaseOnBusinessLogic(rptsetId, rptName, subReportKey, comInstName);
			boolean canConvertToRC = this.C.ds.canConvertToRC(rptsetId, rptName, comInstName,subReportKey);

			// Check business logic or not, and add format menu item
			String rcName = this.C.ds.getRCNameForComp(rptsetId, rptName, comInstName, subReportKey);
			String formName = "";
			String currentStyleName = "";
			String openDlgString = "";

			JRObjectResult objRes = C.getDHTMLRptSheet(sessionId, rptsetId, rptName).getResultByKey(dsId);
			if (objRes != null)
			{
				Propertiable prop = objRes.getPropertyByName("StyleFile");
				if (prop != null)
					currentStyleName = (String) prop.getObject();
				else
				{
					prop = objRes.getPropertyByName("StyleName");
					currentStyleName = (prop == null) ? "" : (String) prop.getObject();
				}
			}

			// The current style name is sent only when it is non-empty.
			if (isBusinessLogic)
			{
				formName = "dialogjsp/chartformat.jsp";
				openDlgString = "openDlg("
						 + "\"" + formName + "\""
					 + ","
								 + "false, \"\", "
						 + 580
						 + ","
						 + 506
						 + ","
						 + "\"&"
						 + "rcName" + "="  + rcName
				 + "&"
						 + "dsid" + "="	+ escapeJsString(dsId)
						 + "&"
						 + "com_inst_name" + "=" + comInstName
						 + "&"
						 + "actionType" + "="	+ "format"
						 + "&"
						 + "engineKeyword" + "=" + (subReportKey==null ? "" : subReportKey)
						 + (currentStyleName!=null && !"".equals(currentStyleName)? ( "&comp_style_current_style=" +
						    currentStyleName) : "")
				 + "&\"" + ");";
			}
			else if (canConvertToRC)
			{
				formName = "dialogjsp/chartformat.jsp";
				openDlgString = "openConvertQueryDlg("
					+ "[[\"" + "convertURL"	+ "\",\"" + formName + "\"],"
					+ "[\"width\",\""
					+ 580 + "\"],[\"" + "height" + "\",\"" + 506	+ "\"],"
					+ "[\"rcName\",\"" + rcName + "\"],"
					+ "[\"" + "comp_style_current_style" + "\",\"" + currentStyleName + "\"]"
					+ ",[\"dsid\",\"" + escapeJsString(dsId) + "\"],[\""
					+ "actionop"	+ "\",\"" + 119 + "\"],[\""
					+ "com_inst_name" + "\",\"" + comInstName
					+ "\"],[\"actionType\",\"format\"]"
					+ ",[\"engineKeyword\",\"" + (subReportKey==null ? "" : subReportKey) + "\"]"
					+ "]);";
			}

			if (!openDlgString.equals(""))
			{
				String formatName = m.getMessageFactory().getMessage("31012345");
				m.addMenuItem("chartDefinition", formatName + "...",
						openDlgString, "",
						1,
						!formName.endsWith(".jsp"));
			}
		}
		catch (JRScheduleException e)
		{
			if (JDLog.isError(2))
				JDLog.error(2, e);
		}

		// Platform properties are always offered at this point, followed by one paper entry per
		// chart paper child that carries which axes and threshold line the chart has.
		String formName = "dialogjsp/chartplatformproperty.jsp";
		String title = m.getMessageFactory().getMessage("31012346");
		String item = chartPlatform.getTemplate().getInstName();
		m.addMenuItem("chartplatform",
				title + "...",
				"openDlg("
				+ "\"" + formName + "\",false, \"\", "
				+ 575 + "," + 370	+ ","
				+ "\"&" + "title=" + title + "&" + "dsid=" + escapeJsString(dsId) + "&type=" + typeIndex	+ "&" +
				"inst_name" + "=" + item + "&\");",
				"",
				1,
				!formName.endsWith(".jsp"));

		JRObjectResult objectResult;
		DSTemplatible ts;
		int type;

		for (int i = 0; i < children.size(); i++)
		{
			objectResult = (JRObjectResult) children.get(i);
			ts = objectResult.getTemplate();
			ts.getInstName();

			if (ts instanceof JetRptChartPaper)
			{
				formName = "dialogjsp/chartpaperproperty.jsp";
				type = 2;
				title = m.getMessageFactory().getMessage("31012347");
				item = ts.getInstName();
				m.addMenuItem("chartPaper", title + "...",
						"openDlg(" + "\"" + formName + "\"," + "false, \"\", "
						+ 625 + "," + 378 + "," + "\"&"
						+ "title="	+ title + "&" + "dsid=" + escapeJsString(dsId) + "&type=" + type	+ "&" +
						"inst_name" + "=" + item + "&" +
						"hasAxisX" + "=" + this.hasAxisX(chartDefinition) + "&" +
						"hasAxisZ" + "=" + this.hasAxisZ(chartDefinition) + "&" +
						"hasAxisY1"	+ "=" + this.hasAxisY1(chartDefinition)	+ "&" +
						"hasAxisY2" + "=" + this.hasAxisY2(chartDefinition) + "&" +
						"hasThresholdLine" + "=" + this.hasThresholdLine(chartDefinition) + "&\"" + ");",
						"",
						1,
						!formName.endsWith(".jsp"));
			}
		}

		// Returns 1 whenever the platform part was reached, even when the chart type and format
		// entries were skipped.
		return 1;
	}

	private boolean hasAxisX(ChartDefinition chartDef)
	{
		// Read from the first dataset: true for 3D charts or when its primary type is not 4; false
		// when there are no datasets.
		boolean ret = false;
		ChartDataSetInfo[] chartDataSetInfos = chartDef.getChartDataSetInfos();

		if (chartDataSetInfos != null && chartDataSetInfos.length > 0)
		{
			int chartType = chartDataSetInfos[0].getChartType();
			int primType = ChartTypeInfo.getPrimType(chartType);
			ret = chartDef.is3DEffect() || primType != 4;
		}

		return ret;
	}

	private boolean hasAxisZ(ChartDefinition chartDef)
	{
		// Read from the first dataset: true for 3D charts with subtype 768, or for primary type 6
		// with subtype 512; false when there are no datasets.
		boolean ret = false;
		ChartDataSetInfo[] chartDataSetInfos = chartDef.getChartDataSetInfos();

		if (chartDataSetInfos != null && chartDataSetInfos.length > 0)
		{
			int chartType = chartDataSetInfos[0].getChartType();
			int primType = ChartTypeInfo.getPrimType(chartType);
			int subType = ChartTypeInfo.getSubType(chartType);
			ret = (chartDef.is3DEffect() && subType == 768)
					|| (primType == 6
					&& subType == 512);
		}

		return ret;
	}

	private boolean hasAxisY1(ChartDefinition chartDef)
	{
		// Read from the first dataset: true for 3D charts, or for a primary type other than 4 that
		// has at least one Y1 dataset.
		boolean ret = false;
		ChartDataSetInfo[] chartDataSetInfos = chartDef.getChartDataSetInfos();

		if (chartDataSetInfos != null && chartDataSetInfos.length > 0)
		{
			int chartType = chartDataSetInfos[0].getChartType();
			int primType = ChartTypeInfo.getPrimType(chartType);
			ret = chartDef.is3DEffect() || (
					(primType != 4 &&
					chartDef.getY1Datasets() != null &&
					chartDef.getY1Datasets().size() > 0));
		}

		return ret;
	}

	private boolean hasAxisY2(ChartDefinition chartDef)
	{
		// Only charts that are not 3D and have Y2 datasets get a Y2 axis.
		return (!chartDef.is3DEffect() && chartDef.getY2Datasets() != null &&
				chartDef.getY2Datasets().size() > 0);
	}

	private static String escapeJsString(String s)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\')
				sb.append("\\\\");
			else if (c == '"')
				sb.append("\\\"");
			else if (c == '\'')
				sb.append("\\'");
			else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029')
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++)
					sb.append('0');
				sb.append(hex);
			}
			else
				sb.append(c);
		}
		return sb.toString();
	}


  private boolean hasThresholdLine(ChartDefinition chartDef)
  {
    // No threshold line for primary types 4, 5, 6, 8, 9 and 10, or when there are no datasets.
    boolean b = false;
    ChartDataSetInfo[] chartInfos = chartDef.getChartDataSetInfos();
    if ((chartInfos != null) && (chartInfos.length > 0))
    {
      int tp = ChartTypeInfo.getPrimType(chartInfos[0].getChartType());
      if ((tp != 4) && (tp != 6) && (tp != 5) && (tp != 8) && (tp != 9) && (tp != 10))
        b = true;
    }
    return b;
  }

  /**
   * Returns {name, "true"/"false"} for each toolbar of the set, where the flag says whether the
   * sheet uses that toolbar. Returns an empty array when anything is missing or fails.
   */
  public String[][] getToolbarInfo(String sessionId, String resultSetName, String currentSheet)
  {
    DHTMLRptSet rstSet = null;
    DHTMLRptSheet rptSheet = null;
    DHTMLSession session = null;
    try
    {
      session = this.dhtmlService.getDHTMLSession(sessionId);
      if (session != null)
      {
        rstSet = session.getDHTMLRptSet(resultSetName);
        if (rstSet != null)
        {
          rptSheet = rstSet.getDHTMLRptSheet(currentSheet);
          if (rptSheet != null)
          {
            List toolbars = rstSet.getToolbarsInfo();
            if ((toolbars != null) && (toolbars.size() > 0))
            {
              String[][] toolbarInfos = new String[toolbars.size()][2];
              for (int i = 0; i < toolbars.size(); i++)
              {
                String currentToolbar = (String)toolbars.get(i);
                toolbarInfos[i][0] = currentToolbar;
                toolbarInfos[i][1] = (rptSheet.isUsedToolbar(currentToolbar) ? "true" : "false");
              }
              return toolbarInfos;
            }
          }
          else if (JDLog.isAd())
          {
            JDLog.print("rpt sheet is null in the getCurrentToolbarInfo!");
          }
        }
        else if (JDLog.isAd())
          JDLog.print("rpt set is null in the getCurrentToolbarInfo!");
      }
      else if (JDLog.isAd())
      {
        JDLog.print("Session is null in the getCurrentToolbarInfo! ");
      }
    }
    catch (Exception e)
    {
      if (JDLog.isError(2))
        JDLog.error(2, e);
    }
    return new String[0][0];
  }

  /**
   * Show Field submenu for a sub report result. It collects fields from visible sections, one per
   * template, and makes each a toggle of its Invisible property; a non-Boolean Invisible value
   * counts as invisible. weight only marks that at least one field was seen. Returns 1 when there
   * are entries.
   */
  private int getChartDatasetSequence(String sessionID, String resultSetName, String currentSheet, String objectKey, ShortCutMenu popMenu)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, resultSetName, currentSheet);
    PropertyMessageResourcesFactory mf = popMenu.getMessageFactory();
    try
    {
      DSSubReport subReport = (DSSubReport)rptSheet.getResultByKey(objectKey);
      boolean flag = true;
      int weight = 0;
      List fp = new ArrayList();

      // collect one field per template from the visible sections
      Vector secs = subReport.getChildren();
      for (int j = 0; j < secs.size(); j++)
      {
        JRObjectResult rsObj = (JRObjectResult)secs.get(j);
        if ((rsObj instanceof DSSection))
        {
          Propertiable pro = rsObj.getPropertyByName("Invisible");
          boolean b = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;
          if (!b)
          {
            Vector fields = ((DSSection)rsObj).getChildren();

            for (int t = 0; t < fields.size(); t++)
            {
              flag = true;
              JRObjectResult field = (JRObjectResult)fields.get(t);
              DSTemplatible template = field.getTemplate();
              if ((field instanceof DSField))
              {
                if (weight==0)
                  weight = 1;
                for (int m = 0; m < fp.size(); m++)
                {
                  if (template.equals(((JRObjectResult)fp.get(m)).getTemplate()))
                  {
                    flag = false;
                  }
                }
                if (flag)
                  fp.add(field);
              }
            }
          }
        }
      }
      if (weight == 0)
      {
        return 0;
      }
      ShortCutMenu showField = popMenu.addMenuItem("showField", mf.getMessage("31012341"), "", "", 0);

      for (int i = 0; i < fp.size(); i++)
      {
        JRObjectResult field = (JRObjectResult)fp.get(i);
        if ((field instanceof DSField))
        {
          String FieldKey = (String)rptSheet.getRstObjMap().get(field);

          DSTemplatible template = field.getTemplate();
          Propertiable pro = template.getPropertyByName("Invisible");
          boolean bInvisible = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;
          String title = null;
          if ((template instanceof JetRptDBField))
          {
            title = DisplayNames.getDisplayNameForDBField(sessionID, resultSetName, currentSheet, (DSDBField)field, null);
            if ((title == null) || (title.equals("")))
              title = ((JetRptObject)template).getRptObjectDisplayName();
            if ((title == null) || (title.equals("")))
              title = template.getInstName();
          }
          else
          {
            title = ((JetRptObject)template).getRptObjectDisplayName();
            if ((title == null) || (title.equals("")))
              title = template.getInstName();
          }
          // Checked means visible; the script sets Invisible to the opposite of its current value.
          showField.addMenuItem(title, title, "changeCompProperty(\"" + FieldKey + "\", \"Invisible" + "\", \"" + (bInvisible ? false : true) + "\", " + "\"false\");", "", 2, false, bInvisible ? "false" : "true");
        }
      }

      return fp.size() > 0 ? 1 : 0;
    }
    catch (Exception e)
    {
      if (JDLog.isError(2))
      {
        JDLog.error(2, e);
      }
    }
    return 0;
  }

  /**
   * Show Column submenu for a table: one toggle per column, labeled with its display names joined
   * by commas and checked when the column index is in getShowColumns. Columns without display info
   * are skipped. Returns 0; getHideMenu records tables in its own result.
   */
  private int getChartDefinition(String sessionID, String resultSetName, String currentSheet, String objectKey, ShortCutMenu popMenu)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, resultSetName, currentSheet);
    PropertyMessageResourcesFactory mf = popMenu.getMessageFactory();
    try
    {
      DSTableObject tableObj = (DSTableObject)rptSheet.getResultByKey(objectKey);
      JetRptNewTable crossTab = (JetRptNewTable)tableObj.getTemplate();
      boolean rv = false;

      ShortCutMenu s_p = popMenu.addMenuItem("showColumn", mf.getMessage("31012696"), "", "", 0);

      int num = crossTab.getColumNum();
      IntVector showColums = crossTab.getShowColumns();
      String TableResultKey = DToolkit.getSubReportKey(rptSheet, objectKey);
      for (int j = 0; j < num; j++)
      {
        // The column info list is fetched again on each pass and indexed by column number.
        List columnInfos = this.dhtmlService.ds.getTableDisplayNameInfomationInComponent(resultSetName, currentSheet, crossTab.getInstName(), TableResultKey);

        Vector columnInfo = (Vector)columnInfos.get(j);
        if ((columnInfo == null) || (columnInfo.size() == 0))
        {
          continue;
        }
        String tableColumnDisplay = "";
        for (int m = 0; m < columnInfo.size(); m++)
        {
          tableColumnDisplay = tableColumnDisplay + columnInfo.get(m);
          if (m < columnInfo.size() - 1)
          {
            tableColumnDisplay = tableColumnDisplay + ",";
          }
        }
        s_p.addMenuItem(tableColumnDisplay, tableColumnDisplay, "hidenTableColumn(" + "\"" + crossTab.getInstName() + "\"" + "," + "\"" + objectKey + "\"" + "," + "\"" + (showColums.contains(j) ? false : true) + "\"" + "," + j + ", 1);", "", 2, false, showColums.contains(j) ? "true" : "false");
      }
      return rv ? 1 : 0;
    }
    catch (Exception e)
    {
      if (JDLog.isError(2))
      {
        JDLog.error(2, e);
      }
    }
    return 0;
  }

  /**
   * Builds show and hide entries for the clicked object and returns 1 when any were added;
   * exceptions are logged and give 0. Section objects and tables list their child sections or
   * rows, one per template. Other containers list child containers, and a report body also lists
   * the page's sections. Tables add column toggles, section objects field toggles, header cells
   * hide-column, and fields and containers hide-self.
   */
  public int getHideMenu(String sessionID, String sRstSetName, String sCurSheet, String objectKey, ShortCutMenu popMenu)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, sRstSetName, sCurSheet);
    PropertyMessageResourcesFactory mf = popMenu.getMessageFactory();
    try
    {
      JRObjectResult selectObj = rptSheet.getResultByKey(objectKey);

      JetRptObject selectTemplate = (JetRptObject)selectObj.getTemplate();
      boolean rv = false;
      if (((selectTemplate instanceof JetRptSectionObject)) || ((selectTemplate instanceof JetRptNewTable)))
      {
        ShortCutMenu s_p = popMenu.addMenuItem("show", mf.getMessage("31012693"), "", "", 0);

        // keep one section or table row per template
        Vector childList = ((DSContainer)selectObj).getChildren();
        List ChildTemplateList = new ArrayList();
        for (int i = 0; i < childList.size(); i++)
        {
          boolean flag = true;
          DSTemplatible childTemplate = ((JRObjectResult)childList.get(i)).getTemplate();
          if (((childList.get(i) instanceof DSSection)) || ((childList.get(i) instanceof DSTableRow)))
          {
            for (int j = 0; j < ChildTemplateList.size(); j++)
            {
              if (childTemplate.equals(((JRObjectResult)ChildTemplateList.get(j)).getTemplate()))
              {
                flag = false;
              }
            }
            if (flag)
              ChildTemplateList.add(childList.get(i));
          }
        }
        for (int i = 0; i < ChildTemplateList.size(); i++)
        {
          JRObjectResult Child = (JRObjectResult)ChildTemplateList.get(i);
          String childKey = (String)rptSheet.getRstObjMap().get(Child);
          DSTemplatible childTemplate = Child.getTemplate();
          Propertiable pro = childTemplate.getPropertyByName("Invisible");
          boolean bInvisible = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;

          String title = ((JetRptObject)childTemplate).getRptObjectDisplayName();
          if ((title == null) || (title.equals("")))
            title = childTemplate.getInstName();
          s_p.addMenuItem(title, title, "changeCompProperty(\"" + childKey + "\", \"Invisible" + "\", \"" + (bInvisible ? false : true) + "\", " + "\"false\");", "", 2, false, bInvisible ? "false" : "true");
        }
        rv = true;
      }
      else if ((selectObj instanceof DSContainer))
      {
        Vector fp = ((DSContainer)selectObj).getChildren();
        ShortCutMenu s_P = null;
        for (int j = 0; j < fp.size(); j++)
        {
          Object obj = fp.get(j);
          // A show submenu is opened as soon as one child container other than a table cell,
          // tabular cell, paragraph or area exists.
          if (((obj instanceof DSContainer)) && (!(obj instanceof DSTableCell)) && (!(obj instanceof DSTabularCell)) && (!(obj instanceof DSParagraph)) && (!(obj instanceof DSArea)))
          {
            s_P = popMenu.addMenuItem("show", mf.getMessage("31012693"), "", "", 0);

            break;
          }
        }

        // A report body (not a sub body) also offers the page's sections, opening the submenu if
        // no child container did.
        if (((selectObj instanceof DSBody)) && (!(selectObj instanceof DSSubBody)))
        {
          Vector subObjects = ((DSPage)selectObj.getParent()).getChildren();

          if (s_P == null)
          {
            for (int j = 0; j < subObjects.size(); j++)
            {
              if ((subObjects.get(j) instanceof DSSection))
              {
                s_P = popMenu.addMenuItem("show", mf.getMessage("31012693"), "", "", 0);

                break;
              }

            }
          }

          for (int j = 0; j < subObjects.size(); j++)
          {
            Object obj = subObjects.get(j);
            if ((obj instanceof DSSection))
            {
              String subComKey = (String)rptSheet.getRstObjMap().get(obj);
              DSTemplatible template = ((DSContainer)obj).getTemplate();
              Propertiable pro = template.getPropertyByName("Invisible");
              boolean bInvisible = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;

              String title = ((JetRptObject)template).getRptObjectDisplayName();
              if ((title == null) || (title.equals("")))
                title = template.getInstName();
              s_P.addMenuItem(title, title, "changeCompProperty(\"" + subComKey + "\", \"Invisible" + "\", \"" + (bInvisible ? false : true) + "\", " + "\"false\");", "", 2, false, bInvisible ? "false" : "true");

              rv = true;
            }
          }
        }

        for (int j = 0; j < fp.size(); j++)
        {
          Object subObj = fp.get(j);
          if (((subObj instanceof DSContainer)) && (!(subObj instanceof DSTableCell)) && (!(subObj instanceof DSTabularCell)) && (!(subObj instanceof DSParagraph)))
          {
            String subComKey = (String)rptSheet.getRstObjMap().get(subObj);
            DSTemplatible template = ((DSContainer)subObj).getTemplate();
            Propertiable pro = template.getPropertyByName("Invisible");
            boolean bInvisible = pro.getObject() instanceof Boolean ? ((Boolean)pro.getObject()).booleanValue() : true;

            String title = ((JetRptObject)template).getRptObjectDisplayName();
            if ((title == null) || (title.equals("")))
              title = template.getInstName();
            s_P.addMenuItem(title, title, "changeCompProperty(\"" + subComKey + "\", \"Invisible" + "\", \"" + (bInvisible ? false : true) + "\", " + "\"false\");", "", 2, false, bInvisible ? "false" : "true");

            rv = true;
          }
        }
      }
      if ((selectObj instanceof DSTableObject))
      {
        getChartDefinition(sessionID, sRstSetName, sCurSheet, objectKey, popMenu);

        rv = true;
      }

      if ((selectTemplate instanceof JetRptSectionObject))
      {
        getChartDatasetSequence(sessionID, sRstSetName, sCurSheet, objectKey, popMenu);

        rv = true;
      }

      // A table header cell, or a field inside one, gets hide column with the cell's x index and
      // column count. The table result is the cell's grandparent.
      if ((((selectTemplate instanceof JetRptTableCell)) || ((selectTemplate.getParent() instanceof JetRptTableCell))) && (((selectTemplate.getParent() instanceof JetRptTableHeader)) || ((((JetRptObject)selectTemplate.getParent()).getParent() instanceof JetRptTableHeader))))
      {
        JRObjectResult cell = selectObj;
        if ((selectTemplate.getParent() instanceof JetRptTableCell))
          cell = (JRObjectResult)selectObj.getParent();
        JetRptObject cellTemplate = (JetRptObject)cell.getTemplate();
        JRObjectResult crossTab = (JRObjectResult)((JRObjectResult)cell.getParent()).getParent();
        String crossKey = (String)rptSheet.getRstObjMap().get(crossTab);

        int xIndex = ((JetRptTableCell)cellTemplate).getXIndex();
        int colNums = ((JetRptTableCell)cellTemplate).getColNum();
        popMenu.addMenuItem("hide column", mf.getMessage("31012695"), "hidenTableColumn(" + "\"" + crossTab.getTemplate().getInstName() + "\"" + "," + "\"" + crossKey + "\"" + "," + "\"" + false + "\"" + "," + xIndex + "," + colNums + ");", "", 1);

        rv = true;
      }

      if (((selectObj instanceof DSField)) && ((selectObj.getParent() instanceof DSSection)))
      {
        int sectionType = ((DSSection)selectObj.getParent()).getObjectType();

        // Fields in sections of object types 514 and 517 get no hide entry.
        if ((sectionType != 514) && (sectionType != 517))
        {
          popMenu.addMenuItem("hide", mf.getMessage("31012694"), "changeCompProperty(\"" + objectKey + "\", \"Invisible" + "\", \"" + true + "\", " + "\"false\");", "", 1);

          rv = true;
        }
      }
      // Containers other than cells, bodies and paragraphs can hide themselves.
      if (((selectObj instanceof DSContainer)) && (!(selectObj instanceof DSTableCell)) && (!(selectObj instanceof DSTabularCell)) && (!(selectObj instanceof DSBody)) && (!(selectObj instanceof DSParagraph)))
      {
        popMenu.addMenuItem("hide", mf.getMessage("31012694"), "changeCompProperty(\"" + objectKey + "\", \"Invisible" + "\", \"" + true + "\", " + "\"false\");", "", 1);

        rv = true;
      }
      return rv ? 1 : 0;
    }
    catch (Exception e)
    {
      if (JDLog.isError(2))
      {
        JDLog.error(2, e);
      }
    }
    return 0;
  }

  public void setDisplayNameSortEnabled(String SessionID, boolean logic)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      session.setDisplayNameSort(logic);
  }

  /**
   * true without a session; the three sort-type getters below give 0 without one.
   */
  public boolean isDisplayNameSortEnabled(String SessionID)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      return session.isDisplayNameSort();
    return true;
  }

  public void setSortDisplayNameSortType(String SessionID, int type)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      session.setSortDisplayNameSortType(type);
  }

  public int getSortDisplayNameSortType(String SessionID)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      return session.getSortDisplayNameSortType();
    return 0;
  }

  public void setFilterDisplayNameSortType(String SessionID, int type)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      session.setFilterDisplayNameSortType(type);
  }

  public int getFilterDisplayNameSortType(String SessionID)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      return session.getFilterDisplayNameSortType();
    return 0;
  }

  public void setSearchDisplayNameSortType(String SessionID, int type)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      session.setSearchDisplayNameSortType(type);
  }

  public int getSearchDisplayNameSortType(String SessionID)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
      return session.getSearchDisplayNameSortType();
    return 0;
  }

  /**
   * false when the sheet is missing.
   */
  public boolean isLocked(String sessionID, String rstSetName, String sheetName)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, rstSetName, sheetName);
    if (rptSheet == null)
    {
      return false;
    }
    return rptSheet.getLocked();
  }

  public void setReportScroll(String SessionID, int scroll)
  {
    this.dhtmlService.getDHTMLSession(SessionID).setReportScroll(scroll);
  }

  public int getReportScroll(String SessionID)
  {
    return this.dhtmlService.getDHTMLSession(SessionID).getReportScroll();
  }

  /**
   * 100 when the sheet is missing.
   */
  public int getCurrentZoom(String sessionID, String resultSetName, String currentSheet)
  {
    DHTMLRptSheet rptSheet = this.dhtmlService.getDHTMLRptSheet(sessionID, resultSetName, currentSheet);
    if (rptSheet == null)
    {
      return 100;
    }
    return rptSheet.getZoomValue();
  }

  public String getDHTMLJspUrl(String SessionID)
  {
    DHTMLSession session = null;
    String rv = null;
    session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
    {
      rv = session.getJspUrl();
    }
    else
    {
      rv = this.dhtmlService.getJspPath();
    }
    if ((rv != null) && (!rv.startsWith("/")) && (!rv.toLowerCase().startsWith("http://")))
      rv = getDHTMLContextPath(SessionID) + rv;

    return rv;
  }

  /**
   * The session's servlet URL, else the service's.
   */
  public String getDHTMLServletUrl(String SessionID, String reportName)
  {
    DHTMLSession session = null;
    String rv = null;
    session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
    {
      rv = session.getServletUrl();
    }
    else
    {
      rv = this.dhtmlService.getServletUrl();
    }
    return rv;
  }

  /**
   * The session's context path, else the service's. An empty path becomes /, so appending relative
   * folders still gives a rooted path.
   */
  public String getDHTMLContextPath(String SessionID)
  {
    DHTMLSession session = null;
    String rv = null;
    session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
    {
      rv = session.getContextPath();
    }
    else
    {
      rv = this.dhtmlService.getContextPath();
    }
    if ("".equals(rv))
    {
      rv = "/";
    }
    return rv;
  }

  public void setDHTMLContextPath(String SessionID, String FileName)
  {
    DHTMLSession session = this.dhtmlService.getDHTMLSession(SessionID);
    if (session != null)
    {
      session.setContextPath(DHTMLUtil.getWebPath(getChartPrimTypeName(SessionID, FileName)));
    }
  }

	
	/**
	 * Strip an "http://host[:port]" prefix from the path, storing host and port
	 * (80 when none is given) in the session.
	 * @param sessionId :session id
	 * @param filePath :the path or url
	 * @return String :the path without the host part
	 */
	private String getChartPrimTypeName(String sessionId, String filePath)
	{
		String retName = filePath.trim();
		String path = retName;

		// The prefix test ignores case.
		if (retName.toLowerCase().startsWith("http://"))
		{
			//cut the prefix "http://"
			String rest = retName.substring("http://".length());
			// With rest h:8080/app, the host part is h:8080, giving host h, port 8080 and path
			// /app. With no / the path is empty, and with no port 80 is stored.
			int n = rest.indexOf("/");
			if (n < 0) n = rest.length();
			path = rest.substring(n);

			//get the host name
			String hostName = rest.substring(0, n);
			int k = hostName.indexOf(":");
			if (k > 0)
			{
				setHostName(sessionId, hostName.substring(0, k));
				setHostPort(sessionId, hostName.substring(k + 1));
			}
			else
			{
				setHostName(sessionId, hostName);
				setHostPort(sessionId, "80");
			}
		}

		return path;
	}
   
	/**
	 * set dhtml jsp url 
	 * @param sessionId  :session id
	 * @param jspUrl :the jsp url
	 */
	public void setDHTMLJspUrl(String sessionId, String jspUrl)
	{
		// Relative URLs are placed after the context path; without a session the call does
		// nothing.
		DHTMLSession session = this.service.getDHTMLSession(sessionId);
		if (session == null) {
			return;
		}
		String jurl = jspUrl;
		
		if (!jurl.startsWith("/"))
		{
			String dhtmlContextPath = getDHTMLContextPath(sessionId);

			jurl = dhtmlContextPath + jurl.trim();
		}
		jurl = DHTMLUtil.getWebPath(jurl);
		session.setJspUrl(jurl);
	}
	 
	/**
	 * set the servlet url for resouce
	 * @param sessionId  :session id
	 * @param rptSetName :report set name
	 * @param servletUrl :the servlet url
	 */
	public void setDHTMLServletUrl(String sessionId, String rptSetName, String servletUrl)
	{
		// Relative URLs are placed after the web context path and a /; without a session the call
		// does nothing.
		DHTMLSession session = this.service.getDHTMLSession(sessionId);
		if (session == null) {
			return;
		}
		String surl = servletUrl;
		
		if(!surl.startsWith("/"))
		{
			String currWebPath =DHTMLUtil.getWebContextPath(getDHTMLContextPath(sessionId));
			surl = currWebPath +"/" +surl.trim();
		}
		surl = DHTMLUtil.getWebPath(surl);
		session.setServletUrl(surl);
	}

	 
	/**
	 * get user's web scheme
	 * @param sessionId  :session id
	 * @return String :the web scheme
	 */
	public String getUserScheme(String sessionId)
	{
		DHTMLSession session = this.service.getDHTMLSession(sessionId);
		if(session != null){
			return session.getServerScheme();
		}
		return null;
	}
	
	/**
	 * Used for the filter action (25). True when the first sub report whose filter component list
	 * can be read has at least one component. Sub reports whose lookup throws are logged and
	 * skipped, and the loop stops after the first successful read.
	 */
	private boolean getChartType(String sessionId, String rptSetName)
	{
		boolean bChart = false;
		//check the first subpage whose filter components can be read
		String subPageKeyList[] = this.service.getSubReportKeys(sessionId,rptSetName);
		for (int i = 0; i < subPageKeyList.length; i++)
		{
			try 
			{
				String filters[] = service.getDHTMLDataInfo().getFilterComponents(sessionId, rptSetName, subPageKeyList[i]);
				if ((filters != null) && (filters.length > 0))
				{
					bChart = true;
				}
			} 
			catch (JRScheduleException e) 
			{
				if (JDLog.isError(2)) 
				{
					JDLog.error(2, null, e);
				}
				continue;
			}
			break;
		}
		
		return bChart;
	}
	
	/**
	 * Same scan for sort components, used for the sort action (24).
	 */
	private boolean getChildren(String sessionId, String rptSetName)
	{
		boolean bChildren = false;

		//check the first subpage whose sort components can be read
		String subPageKeyList[] = this.service.getSubReportKeys(sessionId, rptSetName);

		for (int i = 0; i < subPageKeyList.length; i++)
		{
			try 
			{
				String children[] = service.getDHTMLDataInfo().getSortComponents(sessionId, rptSetName, subPageKeyList[i]);

				if ((children != null) && (children.length > 0))
				{
					bChildren = true;
				}
			} 
			catch (JRScheduleException e) 
			{
				if (JDLog.isError(2)) 
				{
					JDLog.error(2, null, e);
				}
				continue;
			}
			break;
		}
		return bChildren;
	}
	
	/**
	 * get user's language
	 * @param sessionId  :session id
	 * @return Language that depends on user options.
	 */
	public String getUILanguage(String sessionId, String rptSetName)
	{
		// Order of choice: no session gives EN; then the session's NLS string, replaced by the
		// set's own when the set has one; then the browser locale as language_COUNTRY, for example
		// de_DE; otherwise EN.
		if (sessionId == null) return "EN";

		DHTMLSession session = this.service.getDHTMLSession(sessionId);
		if (session == null) return "EN";
		String nlsLocale = session.getNlsLocaleStr();
		if (nlsLocale != null)
		{
			if (rptSetName != null)
			{
				DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
				if (rptSet == null) return nlsLocale;
				String rptSetNlsLocale = rptSet.getNlsLocaleStr();
				if (rptSetNlsLocale != null) return rptSetNlsLocale;
				// A set without its own NLS string receives the session's, so later calls read it
				// from the set.
				setCurrentUILanguage(sessionId, rptSetName, null, nlsLocale);
				return nlsLocale;
			}
			return nlsLocale;
		}
		Locale ULocale = session.getBrowserLocale();
		if (ULocale != null)
		{
			return ULocale.getLanguage() + "_" + ULocale.getCountry();
		}
		return "EN";
	}
	
	/**
	 * get the Grid Size
	 */
	public int getGridSize(String sessionId, String rptSetName)
	{
		// Grid settings are read from the report set directly.
		DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionId, rptSetName);
		return rptSet.getGridSize();
	}
	
	/**
	 * ls the grids been displayed or not
	 */
	public boolean isShowGrid(String sessionId, String rptSetName)
	{
		DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionId, rptSetName);
		return rptSet.isShowGrids();
	}
	
	/**
	 * is the grids been snaped or not
	 */
	public boolean isSnapGrid(String sessionId, String rptSetName)
	{
		DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionId, rptSetName);
		return rptSet.isSnapGrids();
	}
	
	/**
	 * get the gridImage url upon PageLayout
	 * @param sessionId :session id
	 * @return String
	 */
	public String getGridImagePath(String sessionId, String rptSetName, String sheetName)
	{
		DHTMLRptSheet sheet = service.getDHTMLRptSheet(sessionId, rptSetName, sheetName);
		return sheet.getGridImagePath();
	}

	/**
	 * is linking enabled?
	 */
	public boolean enableLinkCatalogMode(String sessionId)
	{
		DHTMLSession session = service.getDHTMLSession(sessionId);
		return session.enableLinkCatalogMode();
	}

	/**
	 * return the link catalog mode of the session
	 */
	public String getLinkCatalogMode(String sessionId)
	{
		DHTMLSession session = service.getDHTMLSession(sessionId);
		return session.getLinkCatalogMode();
	}
		

	/**
	 * setCurrentUILanguage. session and reportset use the same nls
	 *
	 * @param sessionId      :session id
	 * @param rptSetName   :report name
	 * @param sheetName    :sheet name
	 * @param nls          :the language
	 */
	public void setCurrentUILanguage(String sessionId, String rptSetName, String sheetName, String nls)
	{
		// A null session id or language is ignored. The language goes to the session and, when a
		// set is named and present, to the set as well.
		if ((sessionId == null) || (nls == null)) return;
		DHTMLSession session = service.getDHTMLSession(sessionId);
		if (session == null) return;

		session.setNlsLocaleStr(nls);
		if (rptSetName != null)
		{
			DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
			if (rptSet != null) rptSet.setNlsLocaleStr(nls);
		}
	}
	
	/**
	 * Used Toolbar
	 *
	 * @param sessionId   :session id
	 * @param rptSetName :report name 
	 * @param pageName   :page name
	 * @param toolbarName:Name of Toolbar
	 * @param isUsed	 : true/false
	 */
	public void setUsedToolbar(String sessionId, String rptSetName, String pageName, String toolbarName, boolean isUsed)
	{
		// The narrowest named scope wins: the sheet when pageName is given, else the set, else the
		// session.
		if (sessionId == null) return;
		if (pageName != null)
		{
			DHTMLRptSheet rptSheet = service.getDHTMLRptSheet(sessionId, rptSetName, pageName);
			if (rptSheet != null) rptSheet.setUsedToolbar(toolbarName, isUsed);
		}
		else if (rptSetName != null)
		{
			DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionId, rptSetName);
			if (rptSet != null) rptSet.setUsedToolbar(toolbarName, isUsed);
		}
		else
		{
			DHTMLSession session = service.getDHTMLSession(sessionId);
			if (session != null) session.setUsedToolbar(toolbarName, isUsed);
		}
	}

	/**
	 * is the pipeline mode?
	 *
	 * @param sessionId   :session id
	 * @param rptSetName:report name 
	 * @param pageName   : the page name
	 * @return boolean  : true/false
	 */
	public boolean isPipeLineMode(String sessionId, String rptSetName, String pageName)
	{
		// Sheet first, then set, then session.
		DHTMLSession session = service.getDHTMLSession(sessionId);
		DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
		DHTMLRptSheet rptSheet = service.getDHTMLRptSheet(sessionId, rptSetName, pageName);
		if (rptSheet != null) return rptSheet.isPipeLineMode();
		if (rptSet != null) return rptSet.isPipeLineMode();
		return session.isPipeLineMode();
	}

	public boolean isSimpleViewMode(String sessionId, String rptSetName, String sheetName)
	{
		// false without a session, a set name or a set.
		if (sessionId == null) return false;
		DHTMLSession session = service.getDHTMLSession(sessionId);
		if (session == null) return false;

		if (rptSetName != null)
		{
			DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
			if (rptSet != null) return rptSet.isSimpleView();
		}
		return false;
	}

	public boolean isVisibleMenu(String sessionId, String rptSetName, String sheetName)
	{
		if (sessionId == null) return false;
		DHTMLSession session = service.getDHTMLSession(sessionId);
		if (session == null) return false;

		if (rptSetName != null)
		{
			DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
			if (rptSet != null) return rptSet.isVisibleMenu();
		}
		return false;
	}
	/**
	 * is the toolbar button disabled?
	 *
	 * @param sessionId   :session id
	 * @param rptSetName:report name 
	 * @param buttonName
	 * @param status
	 * @return boolean  : true/false
	 */
	public boolean getCurrentToolbarButtonIsDisabled(String sessionId, String rptSetName, String buttonName, int status)
	{
		// Builds {status, "false", "false"} and returns the disabled slot; buttonName is handed on
		// as the sheet name. Only "true" counts: for status 18 on a new set the slot reads
		// "false-saveAs", which gives false. A missing id returns true.
		if ((sessionId == null) || (rptSetName == null) || (buttonName == null) || buttonName.equals("")) return true;
		return Boolean.valueOf(getToolbarBtnStatus(sessionId, rptSetName, buttonName, new String[]{"" + status, "false", "false"})[1]).booleanValue();
	}
	
	/**
	 * getResolutionValue
	 *
	 * @param sessionId      :session id
	 * @param rptSetName   :report name
	 * @return  int : the resolution value
	 */
	public int getResolutionValue(String sessionId, String rptSetName)
	{
		// 96 when the session or set is missing.
		DHTMLSession session = service.getDHTMLSession(sessionId);
		if (session == null) return 96;

		DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
		if (rptSet == null) return 96;

		return rptSet.getDefResolution();

	}

	/**
	 * getCurrentResolution
	 *
	 * @param sessionId      :session id
	 * @param rptSetName   :report name
	 * @return  int : the resolution value
	 */
	public int getCurrentResolution(String sessionId, String rptSetName, String sheetName)
	{
		// 96 when the session, set or sheet is missing.
		DHTMLSession session = service.getDHTMLSession(sessionId);
		if (session == null) return 96;

		DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
		if (rptSet == null) return 96;

		DHTMLRptSheet rptSheet = rptSet.getDHTMLRptSheet(sheetName);
		if (rptSheet == null) return 96;

		return rptSheet.getCurResolution();
	}
}
