package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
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

/**
 * Reads skin, toolbar and feature settings for DHTML report sets and builds the context-menu
 * entries for report components; each add method returns how many top-level entries it added.
 */
public class DHTMLConfigImpl implements DHTMLConfig {
	
	private DHTMLService service = null;
	/**
	 * -1 has every bit set, so each featureFlags bit test below passes while the value stays -1.
	 */
	private int featureFlags = -1;
	private String errorPagePath = "errorpage.jsp";
	private String skinFilePath = ServerEnv.homePath + "public_html" + java.io.File.separatorChar + "dhtmljsp" + File.separator + "skin.txt";
	
	public void setSkinFilePath(String sessionID, String skinPath){
		skinFilePath = ServerEnv.homePath + "public_html" + java.io.File.separatorChar + "pages" + java.io.File.separatorChar + "dhtml" + File.separator + "skin.txt";
		skinFilePath = skinFilePath + File.separator + skinPath;
	}
	private static DHTMLConfigImpl instance = null;
	
	/**
	 * The service from the first call is kept; later calls return the same instance and ignore
	 * their argument.
	 */
	public static DHTMLConfig getInstance(DHTMLService service){
		if(instance == null){
			instance = new DHTMLConfigImpl();
			instance.service = service;
		}
		return instance;
	}
	
	public void customizeToolbar(String runtimeID, int toolbarButtonID, boolean isAdd){
		String[] IDs = service.parseRuntimeID(runtimeID);
		int[] buttonIDs = new int[1];
		buttonIDs[0] = toolbarButtonID;

		this.customizeToolbar(IDs[0], IDs[1], IDs[2], buttonIDs, isAdd);
	}

	public void customizeToolbar(String sessionID, String rptSetName, String toolbarName, int[] buttonIds){
		customizeToolbar(sessionID, rptSetName, toolbarName, buttonIds, true);
	}
	
	
	/**
	*@param isReplace : true : replace the toolbar's items with the given buttons
	*					false : remove the given buttons from the toolbar's items
	*/
	public void customizeToolbar(String sessionID, String rptSetName, String toolbarName, int[] buttonIds, boolean isReplace){
		if(toolbarName==null || toolbarName.trim().equals("")){
			if(JDLog.isAd()) JDLog.print("You have input a null toolbarname in the customizeToolbar()!");
			return;
		}
		
		// An empty array is rejected here, so a toolbar is never replaced by an empty item list.
		if(buttonIds!=null && buttonIds.length==0){
			if(JDLog.isAd()) JDLog.print("You have input a null buttonId in the customizeToolbar()!");
			return;
		}
		
		DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionID, rptSetName);
		if(rptSet == null) {
			if(JDLog.isAd()) JDLog.print("rptset is null in the customizeToolbar()!");
			return;
		}

		java.util.List toolbarsInfo = rptSet.getToolbarsInfo();
		if(toolbarsInfo == null){
			if(JDLog.isAd()) JDLog.print("toolbarsinfo is null toolbarname in the customizeToolbar()!");
			return;
		}

		java.util.Vector newtoolbarItems = new java.util.Vector();

		if(isReplace){
			for(int i = 0; i < buttonIds.length; i++){
				// Every new entry is an {id, "false", "false"} triple, the shape the remove branch
				// expects.
				String[] buttonInfo = { String.valueOf(buttonIds[i]), "false", "false" };
				newtoolbarItems.add(buttonInfo);
			}
		}
		
		java.util.List toolbarItemsList = rptSet.getToolbarItems();
		
		if(toolbarsInfo.contains(toolbarName)){
			int toolbarIndex = toolbarsInfo.indexOf(toolbarName);
			if(!isReplace){

				String buttonIDs = "";

				for(int i = 0; i < buttonIds.length; i++){
					// Each id is wrapped in bars so matching is exact: ids {1,12} give "|1||12|",
					// which holds "|12|" but not "|2|".
					buttonIDs = buttonIDs + "|" + String.valueOf(buttonIds[i] )+ "|";
				}

				java.util.Vector oldtoolbarItemList = rptSet.getToolbarItems(toolbarsInfo.indexOf(toolbarName));
				
				for(int i = 0; i < oldtoolbarItemList.size(); i++){
					String[] ids = (String[]) oldtoolbarItemList.get(i);

					// Entries that are not {id, flag, flag} triples are left untouched.
					if(ids == null || ids.length != 3) continue;
					String newId = "|"+ids[0]+"|";
					if(buttonIDs.indexOf(newId) >= 0 ){
						// Post-decrement keeps i on the element that shifted into the removed
						// slot, so adjacent matches are not skipped.
						oldtoolbarItemList.remove(i--);
					}
				}

				// toolbarsInfo and toolbarItemsList are parallel by index, so the new list goes
				// back into the same slot.
				toolbarItemsList.remove(toolbarIndex);
				toolbarItemsList.add(toolbarIndex, oldtoolbarItemList);
				rptSet.setToolbarItems(toolbarItemsList);
				return;
			}
			
			toolbarItemsList.remove(toolbarIndex);
			toolbarItemsList.add(toolbarIndex, newtoolbarItems);
			rptSet.setToolbarItems(toolbarItemsList);
		}
		else {
			// A new toolbar name and its item list are appended together to keep both lists
			// aligned by index.
			toolbarsInfo.add(toolbarName);
			rptSet.setToolbarsInfo(toolbarsInfo);
			toolbarItemsList.add(newtoolbarItems);
			rptSet.setToolbarItems(toolbarItemsList);
		}
	}

	private int addCrossTabItems(String sessionID, String rptSetName, JetRptObject component, JetRptCTCrossTab crosstab, ShortCutMenu crossMenu, int menuCounter){

		boolean isExpandCollapsed = false;
		
		if(component instanceof JetRptCTAggField) isExpandCollapsed = true;
		if(component instanceof JetRptCTHdTextField) isExpandCollapsed = true;

		if(component instanceof JetRptCTCrossTab) isExpandCollapsed = true;
		
		if((component instanceof JetRptCTHdDBTitleField)){
			// A title field whose crosstab DB field has no column name counts as expandable.
			String value = RptToolkit.getCTDBFieldFromCTHDTitle((JetRptCTHdDBTitleField)component, crosstab).getColumnName(null);
			if(value == null || value.equals("")) isExpandCollapsed = true;
			else isExpandCollapsed = false;
		}
		
		return endsWith(sessionID, rptSetName, isExpandCollapsed, crossMenu, menuCounter);
	}

	
	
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
					// A set or session without its own skin falls back to "standard".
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

		// Null is returned only when an exception is thrown before a skin name is chosen.
		return skinName;
			
	}

	
	/**
	 * @return Hashtable{
	 *		CurrentToolbarId, String
	 *		ToolbarDisplayName, String
	 *}
	 */
	public Hashtable getCurrentToolbarInfo(String sessionID, String rptSetName, String rptSheetName){
		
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
						// currentToolBarId is used as an index into the toolbar name list.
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

			// Both keys get defaults ("0" and "") when the session, set or sheet is missing; only
			// an exception leaves the table empty.
			hashtable.put("CurrentToolbarId", String.valueOf(currentToolbarId));
			hashtable.put("ToolbarDisplayName", toolbarDisplayName);

		} catch (Exception e) {
			if(JDLog.isError(2)) JDLog.error(2, e);
		}

		return hashtable;
			
	}


	private int addEmptyBindItems(String sessionID, String rptSetName, JetRptObject component, JetRptSectionObject sectionobject, ShortCutMenu menu, int menuCounter){
		boolean isExpandCollapsed = false;

		if(component instanceof JetRptTextField){
			Object value = ((JetRptTextField)component).getPropertyByName("BindColumn").getObject();

			// Only a text field with a null or empty BindColumn counts as expandable.
			if(value == null || value.equals("")) isExpandCollapsed = true;
		}
		return endsWith(sessionID, rptSetName, isExpandCollapsed, menu, menuCounter);
	}

	public String getDHTMLSkinCssPath(String sessionID, String rptSetName){
		String cssFileName = "dhtml_ie.css";
		
		// Browser type 0 gets the IE stylesheet; any other value gets the W3C one.
		if(service.getBrowserType(sessionID, rptSetName, null) == 0) cssFileName = "dhtml_ie.css";
		else cssFileName =  "dhtml_w3c.css";

		// For the "standard" skin on a non-IE browser this ends in
		// "style/dhtml/standard/dhtml_w3c.css" after the context path.
		return getDHTMLCssPath(sessionID, rptSetName)+getCurrentSkinName(sessionID, rptSetName)+"/"+cssFileName;
	}
	
	public String getDHTMLSkinImagePath(String sessionID, String rptSetName){
		StringBuffer strBuffer = new StringBuffer(getDHTMLContextPath(sessionID));
		strBuffer.append("images/dhtml/").append(getCurrentSkinName(sessionID, rptSetName)).append("/");
		return strBuffer.toString();
	}
	
	public String getDHTMLCssPath(String sessionID, String rptSetName){
		StringBuffer strBuffer = new StringBuffer().append(getDHTMLContextPath(sessionID));
		strBuffer.append("style/dhtml/");
		return strBuffer.toString();
	}

	public String getDHTMLJsPath(String sessionID){
		StringBuffer strBuffer = new StringBuffer().append(getDHTMLContextPath(sessionID));
		strBuffer.append("javascript/dhtml/");
		return strBuffer.toString();
	}

	public String getDHTMLSkinPath(String sessionID, String rptSetName){
		return getCurrentSkinName(sessionID, rptSetName);
	}

	public List getDHTMLSkins(String sessionID, String rptSetName) throws JDException{
		List skins = new ArrayList();
		DHTMLSession session = service.getDHTMLSession(sessionID);

		if(session != null)
			skins = session.getDHTMLSkins();
		
		return skins;
	}

	public void setDHTMLSkins(String sessionID, String skinFilePath){
		DHTMLSession session = service.getDHTMLSession(sessionID);
		List skinlist = new ArrayList();
		Properties p = new Properties();
		try{
			// The parameter, not the field, is opened as a URL.
			InputStream is = new URL(skinFilePath).openConnection().getInputStream();
			p.load(is);
			Enumeration em = p.keys();
			while(em.hasMoreElements())
			{
				String key = (String)em.nextElement();
				String value = p.getProperty(key);
				// Each skin is stored as {key, value}; Properties is a Hashtable, so the list
				// order is not the file order.
				skinlist.add(new String[] { key, value } );
			}
			session.setDHTMLSkins(skinlist);
		}catch(Exception e){
			// On any failure the session's skin list is left as it was.
			if(JDLog.isError(2)) JDLog.error(2, 2910273, e);
		}
	}

	/**
	 * Adds the rotate item for a crosstab or table, unless the browser type check
	 * for <b>contextment_rotate</b> holds.
	 */
	private int addRotateItem(String sessionID, String rptSetName, String sheetName, JetRptObject component, JRObjectResult objectResult, ShortCutMenu menu){
		// A true browser check means the rotate item is not offered.
		if(getBrowserType(sessionID, rptSetName, "contextment_rotate")) return 0;
		if(component == null) return 0;
		if(!isFeatureEnabled(sessionID, rptSetName, "feature_RotateCrosstab")) return 0;

		if(component instanceof JetRptCTCrossTab){
			// Only a crosstab or a new table gets a rotate item, so at most one entry is added.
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
		
	private int addRemoveColumnItem(String sessionID, String rptSetName, String sheetName, String subReportKey, JetRptObject component, JRObjectResult objectResult, boolean IsCharter, boolean isSS, ShortCutMenu menu){
		
		if(component == null) return 0;
		
		// The component must be a table cell, or sit directly in one, and the cell or its parent
		// must be a table header.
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

	private int addDrillItems(String sessionID, String rptSetName, String sheetName, JetRptObject component, JRObjectResult objectResult, boolean IsCharter, boolean isSS, ShortCutMenu menu){

		if(!((component instanceof JetRptDBField) || (component instanceof JetRptSystemField))) return 0;

		DHTMLSession session = service.getDHTMLSession(sessionID);
		DHTMLRptSet rptset = service.getDHTMLRptSet(sessionID, rptSetName);

		if(!isFeatureEnabled(sessionID, rptSetName, "feature_Drill")) return 0;

		if(!getBrowserType(sessionID, rptSetName, "contextment_drill")) return 0;
		if(session.isDesignerViewMode()) return 0;
		
		int numDrill = 0; //drill number

		JetRptObject crossTabObject = null;
		crossTabObject = RptToolkit.getCrosstabLevelComponentBySubObject(component, new String[]{"CrossTab", "NewTable", "SectionObject"});

		if(crossTabObject == null) return 0;

		// Bit 4 gates all drill entries.
		if((featureFlags & 4) == 0) return 0;
		if(!isFeatureEnabled(sessionID, rptSetName, "feature_Drill")) return 0; 

		String subReportKey = DToolkit.getSubReportKey(this.service.getDHTMLRptSheet(sessionID, rptSetName, sheetName), objectResult);
		
		// When IsCharter is true, drillCharter is false; otherwise it takes isSS.
		boolean drillCharter = IsCharter ? false : isSS;

		// Drilling is offered only for charts or when isSS is set.
		if(!IsCharter && !drillCharter) return 0;

		numDrill += addDrillDownItems( rptSetName, sheetName, component, crossTabObject, menu, drillCharter);
		numDrill += addDrillToItems(sessionID, rptSetName, sheetName, subReportKey, component, crossTabObject, menu, drillCharter);
		
		return numDrill;
	}

	private int addDrillDownItems(String rptSetName, String sheetName, JetRptObject component, JetRptObject crossTabObject, ShortCutMenu menu, boolean IsCharter){
		
		int drillDownNum = 0;

		// Bit 0x20 gates drill-down.
		if((featureFlags & 0x20) != 0)
		{
			Vector vResult = new Vector();//parameter for function service.getDrillDownColumns
	
			try{
	
				service.getDrillDownColumns(vResult, rptSetName, sheetName, component);
	
			}catch(Exception e ){
				if(JDLog.isError(2)) JDLog.error(2, e);
				// A lookup failure adds no entries.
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
				// The submenu counts once however many columns it lists.
				drillDownNum++;
			}
		}
		return drillDownNum;
	}

	private int addDrillToItems(String sessionID, String rptSetName, String sheetName, String subReportKey, JetRptObject component, JetRptObject crossTabObject, ShortCutMenu menu, boolean IsCharter){
		
		int drillToNum = 0;
		ShortCutMenu menu2 = null;
		boolean isClose = false;
		Vector vResult_col = new Vector();//parameter for function service.getDrilltoColumns
		Vector vResult_fact = new Vector();//parameter for function service.getDrilltoColumns
		
		try{

			// Columns are looked up before the flag checks, so the lookup runs even when both
			// drill-to bits are clear.
			service.getDrilltoColumns(vResult_col,vResult_fact, rptSetName, sheetName, subReportKey, component);
		}
		catch(JRScheduleException e){
			if(JDLog.isError(2)) JDLog.error(2, e);
			return drillToNum;
		}

		PropertyMessageResourcesFactory messages = menu.getMessageFactory();
		// Bit 8 gates the drill-to submenu and bit 0x10 the by-value submenu, so this returns 0, 1
		// or 2.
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

	private int addGotoItems(String sessionID, String rptSetName, String sheetName, JetRptObject component, JRObjectResult objectResult, boolean IsCharter, ShortCutMenu menu)
	{
		// Go-to entries are only built for non-chart components; charts get 0.
		if(!IsCharter)
		{
			int goToNum = 0; //normal goto number
			
			DSSection dSSection = objectResult.getSection();
			JetRptObject goToObject = null;
			JetRptObject goToObjectCrossTab = null;
			goToObjectCrossTab = RptToolkit.getCrosstabLevelComponentBySubObject(component, new String[]{"GroupPanel"});
			
			// A table group found as the group panel is dropped, so the section lookup starts from
			// the component itself.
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
				// Bit 0x80 and the feature_goto setting must both allow go-to entries.
				if((featureFlags & 0x80) == 0) return goToNum;
				if(!isFeatureEnabled(sessionID, rptSetName, "feature_goto")) return goToNum; 

				try{
					DHTMLRptSheet rptSheet = service.getDHTMLRptSheet(sessionID, rptSetName,  sheetName);

					// A template that RptToolkit.isHDS accepts gets no go-to entries.
					if(RptToolkit.isHDS((JetRptObject) dSSection.getTemplate())) return goToNum;

					if (DHTMLExporter.I(dSSection)) {
						String subReportKey = DToolkit.getSubReportKey(rptSheet, dSSection);
						
						rptSheet.I(subReportKey, dSSection);
							
						String[][] oInfo = DHTMLUtil.buildDisplayNameListArray(DisplayNames.getCanGotoMappingNamesAndDisplayNames(sessionID, rptSetName, sheetName, subReportKey, goToObject.getInstName()));

						goToNum += SIMPLE_VIEW_TOOLBAR(rptSheet, subReportKey, goToObject, dSSection, menu, oInfo);

						goToNum += add(rptSheet, subReportKey, goToObject, dSSection, menu, oInfo);

						goToNum += addMenuItem(rptSheet, subReportKey, goToObject, dSSection, menu, oInfo);
					}

					// These entries are added whether or not the DHTMLExporter.I check passed.
					goToNum += buildDisplayNameListArray(rptSheet, component, goToObject, dSSection, menu);
				}catch(JRScheduleException e){
					if(JDLog.isError(2)) JDLog.error(2, null, e);
					return goToNum;
				}
			}
		
			return goToNum;
		}
		
		return 0;
	}
}
