package jet.web.dhtml;

import com.jinfonet.util.JDLog;
import java.util.HashMap;
import java.util.Hashtable;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSDBField;
import jet.datastream.JRObjectResult;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.util.nls.PropertyMessageResourcesFactory;
import jet.util.Propertiable;

public class DHTMLConfigImpl implements DHTMLConfig
{
	private DHTMLService C = null;

	private int CHART_TYPE_COMBO_ENUMERATIONS = -1;

	/**
	 * Builds the JavaScript removal call for a node, or returns null when none applies. Types 128,
	 * 257 and 260 always get removeComponent. Everything else is considered only for a menu or
	 * header.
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
			// Field removal is offered only for types 256 to 267 inside a NewTable or
			// SectionObject.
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
	 * Adds a "sort" submenu with three items and always returns 1. sortState 0, 1 or 2 marks
	 * ascending, descending or no-sort as selected. Any other value leaves none selected.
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
	 * Returns the number of sort menus added, either 0 or 1. Every failed precondition returns 0
	 * instead of throwing.
	 */
	private int equals(String session, String reportSet, String reportSheetname, String sheetname, JetRptObject node, JRObjectResult nodeResult, ShortCutMenu contextMenu)
	{
		// The field starts at -1, with every bit set, so this test passes unless the field is
		// reassigned.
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
			// A detail panel or table detail is replaced by its enclosing SectionObject or
			// NewTable. This makes the sort check and state lookups below run against the
			// container.
			crosstabLevel = RptToolkit.getCrosstabLevelComponentBySubObject(crosstabLevel, new String[] { "SectionObject" });
		}
		else if ((Object) crosstabLevel instanceof JetRptTableDetail)
		{
			crosstabLevel = RptToolkit.getCrosstabLevelComponentBySubObject(crosstabLevel, new String[] { "NewTable" });
		}
		JetRptObject whereObject = crosstabLevel;
		String columnName = null;
		// Crosstab header DB fields never get a sort menu here. This test comes before the general
		// JetRptField branch.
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
				// Requires nodeResult to be a DSDBField whenever node is a JetRptDBField,
				// otherwise the cast fails.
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
		// A group panel with no field column falls back to its groupBy value. If that is blank,
		// the display name mapped from its business-logic column is used.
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
		int sortFlag = RptToolkit.getSortColState(C.ds, session, reportSet, reportSheetname, sheetname, whereObject.getInstName(), columnName);
		// The crosstab case is tested first. An unrecognised container type adds nothing and
		// returns 0.
		if (crosstabLevel != null)
		{
			if (crosstabLevel instanceof JetRptCTCrossTab)
			{
				return C(session, reportSet, node, (JetRptCTCrossTab) crosstabLevel, contextMenu, sortFlag);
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
				return CHART_TYPE_COMBO_ENUMERATIONS(session, reportSet, node, (JetRptSectionObject) crosstabLevel, contextMenu, sortFlag);
			}
		}
		return 0;
	}

	public String[] getStyle()
	{
		return new String[] { "style1", "style2", "style3" };
	}

	private int equalsIgnoreCase(String session, String reportSet, JetRptObject node, JetRptNewTable crosstable, ShortCutMenu contextMenu, int sortState)
	{
		return endsWith(session, reportSet, false, contextMenu, sortState);
	}

	/**
	 * Adds an "applyStyle" item only for CrossTab, Chart, NewTable and SectionObject components,
	 * and only when feature_Style is enabled. Returns 1 when the item is added, otherwise 0.
	 */
	private int error(String sessionid, String reportSetId, String reportSheetname, JetRptObject rptObject, ShortCutMenu contextMenu, Hashtable nodeDescriptor)
	{
		int cmdFlag = 0;
		boolean radioFlag = false;
		String dsidValue = (String) nodeDescriptor.get("dsid");
		DHTMLRptSheet dhtmlReportSheet = C.getDHTMLRptSheet(sessionid, reportSetId, reportSheetname);
		JRObjectResult jRObjectResult = dhtmlReportSheet.I(dsidValue);
		String componentType = RptToolkit.getComponentTypeString(rptObject);
		String componentInstName = rptObject.getInstName();
		String componentStyle = "";
		String componentInherit = "";
		if (jRObjectResult != null)
		{
			Propertiable property = jRObjectResult.getPropertyByName("StyleFile");
			jRObjectResult.getPropertyByName("StyleList");
			// The style comes from StyleFile, then StyleName, and is "" when neither exists.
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
			// Assumes rptObject is a JetRptChartPlatform whenever its result is a DSChartPlatform.
			// Only the first dataset sequence entry is examined.
			currentChartType = (String) ((JetRptChartPlatform) rptObject).getChartDefinition().getChartDatasetSequence().get(0);
			if (currentChartType == null)
			{
				currentChartType = "";
			}
			else if (currentChartType.indexOf("High-Low") == -1)
			{
				String[] typeNames = C.getChartPrimTypeName();
				// The first primary type name found as a substring wins, so the order of
				// getChartPrimTypeName matters. If nothing matches, the whole sequence string is
				// kept.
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
				// For example, 7.9 and 8.1 give "true", while 8.2 and 9.0 give "false". When the
				// report set is not found, the value stays null and the URL carries the text null.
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
				// "425+10" is evaluated by the browser, giving a dialog height of 435.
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

	public String getTitle(String sessionId)
	{
		// Used when the session is not found.
		String title = "Powered by JReport";
		DHTMLSession session = C.getDHTMLSession(sessionId);
		if (session != null)
		{
			title = session.getDHTMLtitle();
		}
		return title;
	}

	public void setTitle(String sessionId, String title)
	{
		DHTMLSession session = C.getDHTMLSession(sessionId);
		if (session != null)
		{
			session.setDHTMLtitle(title);
			// The title is stored both on the session and under the key "dhtml.title".
			session.I.put("dhtml.title", title);
		}
	}

	// maps toolbar action ids to the feature names that control them
	public static HashMap getFeatureMap()
	{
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
	 * descriptor[0] holds the action id as a decimal string, and the array is filled in place and
	 * returned. descriptor[1] is "true" when the button is disabled, so it is the negation of
	 * escape(). descriptor[2] carries visibility. A null id returns the array untouched, and a
	 * non-numeric id throws NumberFormatException.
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
		case 11:
			boolean canToolboxFlag = escape(sessionId, reportSetId, userName, toolbarBtn);
			descriptor[1] = String.valueOf(!canToolboxFlag);
			if (canToolboxFlag)
			{
				descriptor[2] = (isComponentVisible(sessionId, reportSetId, "component_Toolbox") ? "true" : "false");
			}
			break;
		case 12:
			// Cases 12 and 14 set only visibility and leave descriptor[1] as passed in.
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
		case 18:
			descriptor[1] = (escape(sessionId, reportSetId, userName, toolbarBtn) ? "false" : "true");
			// An enabled save on a new report set is reported as "false-saveAs" rather than
			// "false".
			if (descriptor[1].equals("false") && C.isNewReportSet(sessionId, reportSetId))
			{
				descriptor[1] = "false-saveAs";
			}
			break;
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
	 * Returns whether a toolbar action is enabled in the sheet's current mode. Detail mode and an
	 * unfinished pipeline allow only a short whitelist. Every other action in those modes is
	 * disabled.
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
				// Back navigation needs a page before the current one. For example, page 1
				// disables actions 2 and 3.
				enabled = dhtmlReportSheet.getCurPageNum() > 1;
				break;
			case 4:
			case 5:
				int pageCount = C.getTotalPageNumnber(sessionId, reportSetId, userName);
				// A total of -1 means the count is not yet known, so forward paging stays enabled.
				// On page 3 of 3, actions 4 and 5 are disabled.
				enabled = (pageCount == -1 ? true : dhtmlReportSheet.getCurPageNum() < pageCount);
				break;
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
			// Covers the normal case: no pipeline, or a pipeline that has finished. The full
			// per-action rules apply only here.
			if (!isInPipelineMode || isInPipelineMode && isFinishPipelineMode)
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
				// While a pipeline is still running, only paging and actions 1, 6, 14 and 15 are
				// allowed.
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
	 * Returns false for a missing report set, a non-adhoc report set or designer view mode.
	 * Otherwise it needs a non-RSD file with a business view.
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

	private boolean filterOptions(String sessionId, String reportSetId)
	{
		boolean enableFilter = false;
		DHTMLRptSet dhtmlRptSet = C.getDHTMLSession(sessionId).getDHTMLRptSet(reportSetId);
		if (dhtmlRptSet != null)
		{
			// RSD files never allow this action. A missing report set also gives false.
			enableFilter = !dhtmlRptSet.isRsdFile();
		}
		return enableFilter;
	}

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
	 * Returns whether save is allowed. A new report opened for the first time can always be saved,
	 * as long as the write check below passes. Otherwise save needs unsaved modifications and a
	 * non-RSD file.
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
						dhtmlRptSet.I = true;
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
					// A resource path without "/" disables saving. A null path leaves the earlier
					// result unchanged.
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
}
