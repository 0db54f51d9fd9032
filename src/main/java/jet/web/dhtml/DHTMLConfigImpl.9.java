package jet.web.dhtml;

import chart.ChartDefinition;
import chart.ChartPropertyValues;
import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;

import com.jinfonet.util.JDLog;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSTemplatible;
import jet.datastream.JRObjectResult;
import jet.report.JetRptObject;
import jet.report.chart.JetRptChartLabel;
import jet.report.chart.JetRptChartLegend;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.rptservice.api.exception.JRScheduleException;
import jet.util.Propertiable;

public class DHTMLConfigImpl implements DHTMLConfig
{
	private DHTMLService C = null;
	private int CHART_TYPE_COMBO_ENUMERATIONS = -1;

	/**
	 * Construct a shortCutMenu for ChartPlatform object.
	 * @param hashtable
	 * @return ShortCutMenu
	 */
	public ShortCutMenu getChartTypeMenu(Hashtable hashtable)
	{
		String sessionId = (String) hashtable.get("sessionid");
		String rptSetId = (String) hashtable.get("rptsetid");
		String rptName = (String) hashtable.get("rptname");
		String dsId = (String) hashtable.get("dsid");
		ShortCutMenu menu = new ShortCutMenu(this.getUILanguage(sessionId, rptSetId));
		DHTMLSession session = this.C.getDHTMLSession(sessionId);
		DHTMLRptSheet rptSheet = this.C.getDHTMLRptSheet(sessionId, rptSetId, rptName);
		// Returns null rather than an empty menu when the sheet is RSD or the chart-type feature
		// is off.
		if (rptSheet.isRsd() || !session.isFeatureEnabled("feature_ChartType"))
			return null;
		try
		{
			JRObjectResult objRes = rptSheet.I(dsId);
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
					// An empty dataset sequence also yields null. A null sequence yields the empty
					// menu.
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
						// If the first dataset's type appears anywhere in the limitation table,
						// that table replaces the single or combo list.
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
	 * Adds a "chartType" submenu to menu and fills it through the single or combo builder. Returns
	 * 0, with no submenu added, when the dataset sequence is null or empty. Otherwise it returns
	 * the builder's result.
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
	 * Builds the type submenus for a chart with exactly one dataset. Requires at least one entry
	 * in getChartDataSetInfos, since only infos[0] is used. The current type and any type
	 * changeType rejects are shown disabled. Always returns 1.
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
					// Trial change on a copy, so the real definition is never modified while the
					// menu is built.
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
	 * Builds one submenu per dataset of a combo chart, titled by axis, each listing the types in
	 * enums. Disabled entries are the dataset's own type, a type already used by another dataset
	 * on the same axis (compared ignoring case), and a type the definition rejects. Always returns
	 * 1.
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

			// cName counts all datasets, while the title numbers each axis separately. For
			// datasets on axes 0, 1, 0 the names are type1, type2, type3 and the titles are "(Axis
			// Y1) type1", "(Axis Y2) type1", "(Axis Y1) type2".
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

				// The dataset's own type is removed, so the same-axis check below only disables
				// types held by other datasets. The dataset's own type is disabled separately.
				typeNamesArray.remove((String) onlyChartType);

				ShortCutMenu smi = first.addMenuItem(typeTitle, typeTitle, "",
						"",
						0);

				for (int ej1 = 0; ej1 < types1.length; ej1++)
				{
					boolean disabled = false;
					String typeName = (String) types.get(new Integer(types1[ej1]));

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
						// changeType runs on a copy, so testing a candidate type leaves the live
						// chart definition unchanged. An IllegalArgumentException marks the type
						// as not allowed.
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

					// typeidx carries the dataset index i, so the client can tell which dataset of
					// the combo chart to change.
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
		// The field starts at -1, which has every bit set, so both flags are true unless the field
		// is given another value.
		boolean showFormat = (CHART_TYPE_COMBO_ENUMERATIONS & 0x2000) != 0;
		boolean showTypes = (CHART_TYPE_COMBO_ENUMERATIONS & 0x80000) != 0;
		if (!showFormat && !showTypes) // not show Chart Type and Chart Format, return directly
		{
			return 0;
		}
		String instName1 = "";
		// Type value sent to the chart platform property dialog. Legend, label and paper items
		// send 2.
		int typeIndex = 2; // "grid mode"
		String cILabel = "";

		Vector children = chartPlatform.getChildren();

		ChartDefinition chartDefinition = chartPlatform.getDataLoader().getChartDefinition();
		String displayName = ((JetRptObject) chartPlatform.getTemplate()).getRptObjectDisplayName();

		for (int i = 0; i < children.size(); i++)
		{
			JRObjectResult objectResult = (JRObjectResult) children.get(i);
			DSTemplatible ts = objectResult.getTemplate();
			String ti = ts.getInstName();

			// Only a legend or label that was hit returns early, with its one property item. A hit
			// on any other child falls through to the platform menu below.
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

		// Turning off the chart-type context entry suppresses the type submenu even when the flag
		// allows it.
		if (!this.getBrowserType(sessionId, rptsetId, "contextment_charttype"))
			showTypes = false;

		// The result counts the sections added. It is 0 when neither the type submenu nor the
		// style items were added.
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

		// A JRScheduleException here only drops the format item. The platform and paper property
		// items are still added after the catch.
		try
		{
			isBusinessLogic = this.C.ds.isBaseOnBusinessLogic(rptsetId, rptName, subReportKey, comInstName);
			boolean canConvertToRC = this.C.ds.canConvertToRC(rptsetId, rptName, comInstName,subReportKey);

			// Check business logic or not, and add format menu item
			String rcName = this.C.ds.getRCNameForComp(rptsetId, rptName, comInstName, subReportKey);
			String formName = "";
			String currentStyleName = "";
			String openDlgString = "";

			JRObjectResult objRes = C.getDHTMLRptSheet(sessionId, rptsetId, rptName).I(dsId);
			if (objRes != null)
			{
				// StyleFile takes precedence over StyleName. When neither property exists the
				// style is "".
				Propertiable prop = objRes.getPropertyByName("StyleFile");
				if (prop != null)
					currentStyleName = (String) prop.getObject();
				else
				{
					prop = objRes.getPropertyByName("StyleName");
					currentStyleName = (prop == null) ? "" : (String) prop.getObject();
				}
			}

			// A component based on business logic opens the format dialog directly. One that can
			// be converted opens the conversion query first. Otherwise openDlgString stays "" and
			// no format item is added.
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

			// Adds a paper property item for each paper child. The axis and threshold-line flags
			// are computed from the platform's chart definition.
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

		return 1;
	}

	/**
	 * Every axis check looks only at the first dataset's chart type. A chart with no dataset infos
	 * reports no X, Z or Y1 axis.
	 */
	private boolean hasAxisX(ChartDefinition chartDef)
	{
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
		boolean ret = false;
		ChartDataSetInfo[] chartDataSetInfos = chartDef.getChartDataSetInfos();

		if (chartDataSetInfos != null && chartDataSetInfos.length > 0)
		{
			int chartType = chartDataSetInfos[0].getChartType();
			int primType = ChartTypeInfo.getPrimType(chartType);
			int subType = ChartTypeInfo.getSubType(chartType);
			// True for a 3D chart with sub type 768, or for prim type 6 with sub type 512.
			ret = (chartDef.is3DEffect() && subType == 768)
					|| (primType == 6
					&& subType == 512);
		}

		return ret;
	}

	private boolean hasAxisY1(ChartDefinition chartDef)
	{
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
		// A 3D chart never reports a Y2 axis, even when it has Y2 datasets.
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
				// Left-pads the hex digits to four, so "3c" becomes "003c".
				for (int k = hex.length(); k < 4; k++)
					sb.append('0');
				sb.append(hex);
			}
			else
				sb.append(c);
		}
		return sb.toString();
	}

}
