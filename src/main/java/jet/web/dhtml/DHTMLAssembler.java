/*
 * Translates request parameter tables from the DHTML page into the key/value tables that
 * DesignService operations expect. Most builders copy the report set id, report name and component
 * name, add the sub-report engine keyword and convert page pixels to engine units. Each request
 * table carries its DHTMLRptSheet under "rptsheet". That sheet resolves result keys ("dsid") to
 * rendered results and their templates, and it caches drill paths, which several builders fetch
 * from the service the first time a component is touched. Drill builders walk a component's parent
 * chain to choose an operation code, filter and sort builders produce expressions and sort arrays,
 * and insert and turn-to builders assemble info objects such as SectionObjectInfo, CrosstableInfo,
 * ChartDefinition and GroupInfo. Every method is static, and the class keeps no fields of its own.
 */
package jet.web.dhtml;

import chart.ChartDefinition;

import com.jinfonet.util.JDLog;

import guitools.toolkit.Unit;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.ReportEnv;
import jet.connect.DbValue;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.datastream.Communicator;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSSection;
import jet.datastream.JRObjectResult;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSectionFooter;
import jet.report.JetRptSectionHeader;
import jet.report.JetRptSectionObject;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.SortInfo;
import jet.rptengine.JCommunicator;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.design.DrillPathInfo;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;
import jet.universe.businesslogic.impl.Dimension;
import jet.web.dhtml.drillpath.ComponentDrillPath;
import jet.web.dhtml.drillpath.DrillPath;
import jet.web.dhtml.drillpath.DrillPathNode;
import jet.web.dhtml.filter.FilterCondition;
import jet.web.dhtml.filter.FilterLogic;
import jet.web.dhtml.filter.FilterToolkit;
import jet.web.dhtml.scene.UIScene;
import jet.web.dhtml.scene.bcfilter.BCFilterScene;

/**
 * this class will be used to build uri to execute DesignService
 */
public class DHTMLAssembler {
	
	/**
	 * The private constructor blocks instantiation, since every method here is called statically.
	 */
	private DHTMLAssembler(){		
	}
	
	/**
	 * get the real desgin operation
	 */
	public static int getOP(Hashtable p) {
		// Stays -1 when the "op" entry is missing, is not a number or is not a String. A missing
		// entry makes Integer.parseInt(null) throw NumberFormatException, and a value of another
		// type fails the cast and reaches the general handler. Both failures are only logged, so
		// callers must treat -1 as "no operation".
		int oper = -1;
		try {
			oper = Integer.parseInt((String) p.get("op"));
		} catch (NumberFormatException nfe) {
			if (JDLog.isAd()) {
				JDLog.print("nfe=" + nfe);
			}
			if (JDLog.isError(2)) {
				JDLog.error(2, nfe);
			}
		} catch (Exception e) {
			if (JDLog.isAd()) {
				JDLog.print("e=" + e);
			}
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
		}
		return oper;
	}

	/**
	 * Builds drill-down parameters from a named component ("inst_name") or, without one, from the
	 * template of the clicked result ("dsid"). Returns null when no drill-down column is
	 * configured, or when the parent walk finds no container that matches the source. Otherwise
	 * the table holds an operation code, the source group name, the destination column, the
	 * clicked result as value_info and, for sub-reports, the engine keyword.
	 */
	static Hashtable getDrillDownParams(DesignService service, Hashtable p) {
		
		DHTMLRptSheet rptSheet = (DHTMLRptSheet) p
				.get("rptsheet");
		String orgName = (String) p.get("inst_name");
		String dsid = (String) p.get("dsid");
		
		// The clicked result is passed on unchanged as value_info, so the service receives the
		// values of the exact cell that was clicked.
		JRObjectResult jrObject = rptSheet.getResultByKey(dsid);
		// getComponent prefers the named component in the design report and falls back to the
		// template behind the dsid result.
		JetRptObject orgComp = getComponent(service, rptSheet, orgName, dsid);
				
		String rptSetId = (String) p.get("rptsetid");
		String rptID = (String) p.get("rptname");
		String destination =  (String) p.get("col");
		//check the drill configuration
		if (destination == null) {
			// Without an explicit "col", the destination becomes the first string of the first
			// configured drill-down entry. An empty configuration means no drill-down is possible.
			Vector drilldown = new Vector();
			DHTMLService.getInstance().getDrillDownColumns(drilldown, rptSetId, rptID, orgComp);
			if (drilldown.size() <= 0) {
				return null;
			}
			destination = ((String[])drilldown.get(0))[0];			
		}
		
		//search the possible domain
		JetRptObject searchComp = orgComp;
		int operation = -1;
		// Walks up the parents until the report panel, so every component reached must have a
		// JetRptReportPanel ancestor. On the way, the source is replaced by the nearest enclosing
		// table group, or group panel, unless it already is one. The walk stops at the first new
		// table, crosstab or section object. It sets an operation only when the source kind fits
		// that container: a table group for a new table, a group panel for a section object, and
		// anything for a crosstab.
		while (!(searchComp instanceof JetRptReportPanel)) {
			if (searchComp instanceof JetRptTableGroup
					&& !(orgComp instanceof JetRptTableGroup)) {
				orgComp = searchComp;
			}
			if (searchComp instanceof JetRptGroupPanel
					&& !(orgComp instanceof JetRptGroupPanel)) {
				orgComp = searchComp;
			}
			if (searchComp instanceof JetRptNewTable) {
				if (orgComp instanceof JetRptTableGroup) {
					operation = 38;
				}
				break;
			}
			if (searchComp instanceof JetRptCTCrossTab) {
				operation = 37;
				break;
			}
			if (searchComp instanceof JetRptSectionObject) {
				if (orgComp instanceof JetRptGroupPanel) {
					operation = 39;
				}
				break;
			}
			searchComp = (JetRptObject) searchComp.getParent();
		}

		
		// -1 remains when the walk stopped at a container the source does not fit. An example is a
		// cell of a new table that sits in no table group: the source stays the cell, the walk
		// stops at the table, and the caller gets null.
		if (operation == -1) {
			return null;
		}
		Hashtable result = new Hashtable();
		result.put("op", String.valueOf(operation));
		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);
		// drill_source is the promoted group's instance name, which may differ from the component
		// the user clicked.
		result.put("drill_source", orgComp.getInstName());
		result.put("drill_destination", destination);
		result.put("value_info", jrObject);
		
		// The engine keyword is added only when the sheet maps this dsid to a sub-report key.
		String engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);
		if (engineKeyword != null) {
			result.put("engine_keyword", engineKeyword);
		}
		
		// Drill paths are cached on the sheet by container instance name, and only for section
		// objects and new tables; a crosstab stop skips this step. A failed fetch is logged and
		// the parameters are still returned. Because nothing is cached after a failure, the next
		// call for that container tries the fetch again.
		if ((searchComp instanceof JetRptSectionObject || searchComp instanceof JetRptNewTable)
				&& !rptSheet.hasDrillPath(searchComp.getInstName())) {
			try {
				//cache the drillPath information
				DrillPathInfo path = 
					service.getDrillPathInfo(rptSetId, rptID,
						engineKeyword, searchComp.getInstName());
				rptSheet.addDrillPath(searchComp.getInstName(), path);
			} catch (JRScheduleException jre) {
				if (JDLog.isError(2)) {
					JDLog.error(2, jre);
				}
			}
		}
		
		return result;
	}

	/**
	 * Same parent walk and drill-path caching as getDrillDownParams, but the destination is always
	 * the raw "col" entry, which may be null. The result also carries comp_name (the container),
	 * if_new_report set to "false" and the page's dhtmlview. The model flag chooses between two
	 * operation codes for each container kind.
	 */
	static Hashtable getDrillParams(DesignService service, Hashtable p, boolean model) {

		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");

		String rptSetId = (String)p.get("rptsetid");
		String rptID = (String)p.get("rptname");
		String orgName = (String)p.get("inst_name");
		String dsid = (String)p.get("dsid");

		String col = (String)p.get("col");
		String dhtmlView = (String)p.get("dhtmlview");

		JRObjectResult jrObject = rptSheet.getResultByKey(dsid);
		JetRptObject orgComp = getComponent(service, rptSheet, orgName, dsid);
		JetRptObject searchComp = orgComp;
		int operation = -1;
		while (!(searchComp instanceof JetRptReportPanel)) {
			if (searchComp instanceof JetRptTableGroup
					&& !(orgComp instanceof JetRptTableGroup)) {
				orgComp = searchComp;
			}
			if (searchComp instanceof JetRptGroupPanel
					&& !(orgComp instanceof JetRptGroupPanel)) {
				orgComp = searchComp;
			}
			if (searchComp instanceof JetRptNewTable) {
				if (orgComp instanceof JetRptTableGroup) {
					// model picks the first code of each pair: a table group under a new table
					// gives 35 or 32, a crosstab 34 or 31, and a group panel under a section
					// object 36 or 33.
					operation = model ? 35
							: 32;
				}
				break;
			}
			if (searchComp instanceof JetRptCTCrossTab) {
				operation = model ? 34
							: 31;
				break;
			}
			if (searchComp instanceof JetRptSectionObject) {
				if (orgComp instanceof JetRptGroupPanel) {
					operation = model ? 36
							: 33;
				}
				break;
			}
			searchComp = (JetRptObject) searchComp.getParent();
		}

		if (operation == -1) {
			return null;
		}
		Hashtable result = new Hashtable();
		result.put("op", String.valueOf(operation));
		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);
		result.put("comp_name", searchComp.getInstName());
		result.put("drill_source", orgComp.getInstName());
		result.put("drill_destination", col);
		result.put("if_new_report", "false");
		result.put("from_dhtml_view", dhtmlView);
		
		// The clicked result is sent only in model mode; the other mode relies on the column and
		// source names alone.
		if(model){
			result.put("value_info", jrObject);			
		}
		
		String engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);
		if(engineKeyword != null){
			result.put("engine_keyword", engineKeyword);
		}
		
		if ((searchComp instanceof JetRptSectionObject || searchComp instanceof JetRptNewTable)
				&& !rptSheet.hasDrillPath(searchComp.getInstName())) {
			try {
				DrillPathInfo path = 
					service.getDrillPathInfo(rptSetId, rptID,
							engineKeyword, searchComp.getInstName());
				rptSheet.addDrillPath(searchComp.getInstName(), path);
			} catch (JRScheduleException jre) {
				if (JDLog.isError(2)) {			
					JDLog.error(2, jre);
				}
			}
		}
		
		return result;		
	}
	
	/**
	 * Returns parameters for operation 40 only when the source lies in or under a crosstab, as
	 * found by RptToolkit's search for a "CrossTab" level; otherwise it returns null. Unlike the
	 * other drill builders it sends no component, source or destination names and caches no drill
	 * path.
	 */
	static Hashtable getCrosstabDrillParams(DesignService service, Hashtable p) {
		DHTMLRptSheet rptSheet = (DHTMLRptSheet) p
				.get("rptsheet");

		String rptSetId = (String) p.get("rptsetid");
		String rptID = (String) p.get("rptname");
		String orgName = (String)p.get("inst_name");
		String dsid = (String)p.get("dsid");
		
		JRObjectResult jrObject = rptSheet.getResultByKey(dsid);
		JetRptObject orgComp = getComponent(service, rptSheet, orgName, dsid);
		
		int operation = -1;
		
		//if the current cell is in a crosstab or under a crosstab
		JetRptObject searchComp = RptToolkit.getCrosstabLevelComponentBySubObject(orgComp, new String[] {
				"CrossTab"});
		
		if (searchComp != null && searchComp instanceof JetRptCTCrossTab) {
			operation = 40;
		}
		
		if (operation == -1) {
			return null;
		}
		Hashtable result = new Hashtable();
		result.put("op", String.valueOf(operation));
		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);
		result.put("value_info", jrObject);

		String engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);
		if (engineKeyword != null) {
			result.put("engine_keyword", engineKeyword);
		}
		return result;
	}

	
	/**
	 * Replays one step of the sheet's current drill path. groupIndex picks the DrillPath and
	 * actionIndex the node inside it; both must be present and numeric, or parseInt throws. The
	 * pair is recorded on the sheet before the result is built. The result carries operation 102,
	 * the node name, the node's full value when it has one, the group name and a filter built from
	 * every valued node up to actionIndex.
	 */
	static Hashtable getDrillPathParams(DesignService service, Hashtable p) throws JDException, ConditionException {
		DHTMLRptSheet rptSheet = (DHTMLRptSheet) p.get("rptsheet");

		String rptSetId = (String)p.get("rptsetid");
		String rptID = (String)p.get("rptname");
		
		int groupIndex = Integer.parseInt((String)p.get("groupIndex"));
		int actionIndex = Integer.parseInt((String)p.get("actionIndex"));
		
		rptSheet.setGroupNodeIndex(new int[] {groupIndex, actionIndex});
		
		ComponentDrillPath drillPath = rptSheet.getCurrentPath();
		
		DrillPath path = drillPath.getDrillPath(groupIndex);
		DrillPathNode node = path.getNode(actionIndex);

		Hashtable result = new Hashtable();
		result.put("op", String
				.valueOf(102));
		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);
		result.put("comp_name",  drillPath.getInstName());
		result.put("field_name", node.getName());
		if (node.hasValue()) {
			result.put("value_info", node.getFullValue());
		}
		
		result.put("group_name", path.getGroupName());
		
		// The engine keyword comes from the sheet's current engine key, because this request is
		// addressed by path indexes rather than by a dsid.
		String engineKeyword = rptSheet.getCurEngineKey();
		if (engineKeyword != null) {
			result.put("engine_keyword", engineKeyword);
		}
		
		// The filter is omitted from the result when FilterToolkit returns null for the collected
		// conditions.
		IExpression filter = buildFilterExpression(service, path, actionIndex, rptSheet,
				 drillPath.getInstName(), engineKeyword);
		if (filter != null) {
			result.put("filter_expression", filter);
		}

		return result;
	}

	/**
	 * Turns the valued nodes of a drill path, from position 0 through index, into a chain of
	 * equality conditions on the dimensions they belong to.
	 */
	private static IExpression buildFilterExpression(DesignService service, DrillPath path,
			int index, DHTMLRptSheet rptSheet, String compName, String engineKeyword) throws JDException, ConditionException {
				
		Vector list = new Vector();
		
		// Finds the last node at or before index that has a value, defaulting to index itself when
		// none has one. That node's condition ends the chain. Example: with nodes 1 and 3 valued
		// and index 3, the result is 3.
		int lastDrillPathNodeHasValueIndex = index;
		
		for (int i = 0; i <= index; i ++) {
			DrillPathNode nodei = path.getNode(i);
			if (nodei.hasValue()) {
				lastDrillPathNodeHasValueIndex = i;
			}
		}
		
		try {
			//build filter condition
			for (int i = 0; i <= index; i++) {
				
				DrillPathNode nodei = path.getNode(i);
				
				if (nodei.hasValue()) {
					// A valued node is keyed by the node just before it: the dimension is looked
					// up by the name of node i-1, and the value comes from node i.
					DrillPathNode keyNode = path.getNode(i - 1);
					Dimension dimension = (Dimension)service
							.getRefDataElement(rptSheet.getRptSetId(), rptSheet.getRptId(), compName, keyNode.getName(), engineKeyword);
					
					String datasetId = RptToolkit.getDatasetIdByComName(service, rptSheet.getRptSetId(),
							 rptSheet.getRptId(), engineKeyword, compName);
					
					// The column type starts as "parameter". It becomes "dbfiled" when the
					// dimension's mapping name is a DB field of the component's dataset, or
					// "formula" when it is a formula there; the DB-field test is checked first.
					String tpye = "parameter";
					if (service.isDbFiled(rptSheet.getRptSetId(), datasetId, dimension.getRefMappingName())) {
						tpye	= "dbfiled";
					} else if (service.isFormula(rptSheet.getRptSetId(), datasetId, dimension.getRefMappingName())) {
						tpye	= "formula";
					}
					
					// Conditions compare for equality and join with AND, except the last valued
					// one, which gets END. Example: with valued nodes 1 and 3 and index 3, node 1
					// (keyed by node 0) gets AND and node 3 (keyed by node 2) gets END.
					FilterCondition fc = new FilterCondition(dimension.getRefMappingName(), 
							"eq", nodei.getValue(), 
							i == lastDrillPathNodeHasValueIndex ? "END"
									: "AND", tpye);
					list.add(fc);
				}
			}
			
		} catch (JRScheduleException js) {
			if (JDLog.isError(2)) {
				JDLog.error(2, js);
			}
		}
		
		
		return FilterToolkit.getFilterExpression(list);
	}
	
	/**
	 * Builds move parameters with offsets converted from page pixels to engine units; both offsets
	 * must be integer strings. comp_name is sent as a one-element array, and is_increase_container
	 * is always true.
	 */
	public static Hashtable getMoveParams(Hashtable p) {

		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		Hashtable result = new Hashtable();

		String offsetX = toEngineSize(p.get("offsetX"), rptSheet);
		String offsetY = toEngineSize(p.get("offsetY"), rptSheet);
		String orgName = (String)p.get("com_inst_name");
		
		// A missing or empty com_inst_name falls back to the template instance name of the dsid
		// result, so one of the two must be supplied.
		if(orgName == null || orgName.equals("")){
			orgName = rptSheet.getResultByKey((String)p.get("dsid")).getTemplate().getInstName();
		}
		
		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));
		result.put("comp_name", new String[] {orgName});
		
		putSubReportKey(p, result);
		result.put("horizontal_size", offsetX);
		result.put("vertical_size", offsetY);			
		result.put("is_increase_container", new Boolean(true));
		return result;
	}

	/**
	 * Builds removal parameters and also drops any drill path cached on the sheet for the removed
	 * component. A later component with the same name therefore fetches its drill path afresh.
	 */
	public static Hashtable getRemoveParams(Hashtable p) {
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		Hashtable result = new Hashtable();
		
		String orgName = (String)p.get("com_inst_name");
		
		if(orgName == null || orgName.equals("")){
			orgName = rptSheet.getResultByKey((String)p.get("dsid")).getTemplate().getInstName();
		}
		
		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));
		result.put("comp_name", orgName);
		
		putSubReportKey(p, result);
		if (rptSheet.hasDrillPath(orgName)) {
			rptSheet.clearDrillPath(orgName);
		}
		return result;
	}
	
	/**
	 * "cellid" must hold a String array, since it is cast before being sent as cell_ids.
	 */
	public static Hashtable getMergeTabularParams(Hashtable p) {
		Hashtable result = new Hashtable();
		String[] cellID = (String[])p.get("cellid");
		
		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p, result);
		result.put("cell_ids", cellID);
		return result;
	}

	/**
	 * Cell id, row count and column count are copied unchanged as request strings, with no parsing
	 * or unit conversion.
	 */
	public static Hashtable getSplitTabularParams(Hashtable p) {
		Hashtable result = new Hashtable();
		
		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p, result);
		result.put("cell_id", p.get("cellid"));
		result.put("row_num", p.get("rownum"));
		result.put("col_num", p.get("colnum"));
		return result;
	}

	/**
	 * Always resolves the component from the dsid result's template, with no com_inst_name
	 * fallback as in move. It sends new and original width and height in engine units, always
	 * grows the container, and fixes reference_point at 1.
	 */
	public static Hashtable getResizeComParams(Hashtable p) {
		DHTMLRptSheet rptSheet = (DHTMLRptSheet) p.get("rptsheet");
		Hashtable result = new Hashtable();
		
		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));
		
		JetRptObject sub = null;

		String orgName = rptSheet.getResultByKey((String)p.get("dsid")).getTemplate().getInstName();
		result.put("comp_name", new String[] {orgName});
		
		putSubReportKey(p, result);
		String width = toEngineSize(p.get("width"), rptSheet);
		String oriWidth = toEngineSize(p.get("oriWidth"), rptSheet);
		String height = toEngineSize(p.get("height"), rptSheet);
		String oriHeight = toEngineSize(p.get("oriHeight"), rptSheet);
		
		result.put("horizontal_size", width);
		result.put("vertical_size", height);
		result.put("horizontal_old_size", oriWidth);
		result.put("vertical_old_size", oriHeight);
		result.put("is_increase_container", new Boolean(true));
		result.put("reference_point", String.valueOf(1));
		
		return result;
	}

	/**
	 * Unlike the other builders, this edits the request table itself and returns it. "height" is
	 * removed, read as pixels and converted to inches. It is then stored under "Width" when
	 * isHorizontal is "true" and under "Height" otherwise, as the pair {size, "false"}. A
	 * horizontal panel's size therefore also travels in the "height" entry.
	 */
	public static Hashtable getResizePanelParams(Hashtable p) {
		String height = String.valueOf(Unit.convertPixelToInch(Integer.parseInt((String) p.remove("height"))));

		String attri = "Height";
		String hor = (String) p.get("isHorizontal");
		if (hor != null && hor.equals("true")) {
			attri = "Width";
		}
		p.put(attri, new String[] { height, "false" });

		return p;
	}

	/**
	 * column_index and row_index are sent only when the request carries them, so a caller can
	 * resize either a column or a row. The size is converted to engine units, and both table and
	 * container may grow.
	 */
	public static Hashtable getResizeCellParams(Hashtable p) {
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p, result);
		if (p.containsKey("colIndex")) {
			result.put("column_index", p
					.get("colIndex"));
		}

		if (p.containsKey("rowIndex")) {
			result.put("row_index", p
					.get("rowIndex"));
		}
		result.put("is_increase_table", new Boolean(true));
		result.put("is_increase_container", new Boolean(true));
		result.put("size", toEngineSize(p.get("size"), rptSheet));

		return result;
	}
	
	/**
	 * The single dimension name is wrapped in a Vector. depth becomes position_index and ifrow
	 * becomes if_row, both as request strings.
	 */
	public static Hashtable getPivotOnCrossTabParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p, result);
		
		Vector dimensionNames = new Vector();
		dimensionNames.add(p.get("dimname"));

		result.put("dimensions", dimensionNames);
		result.put("position_index", p.get("depth"));
		result.put("if_row", p.get("ifrow"));
		
		return result;
	}
	
	/**
	 * Source and target column indexes and the is_before flag are copied unchanged as request
	 * strings.
	 */
	public static Hashtable getChangeTableColParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p, result);
		result.put("from_index", p.get("fromindex"));
		result.put("to_index", p.get("toindex"));
		result.put("is_before", p.get("is_before"));
		return result;
	}
	
	
	/**
	 * dimname may be a single string or a String array; either way it is sent as an array, and it
	 * stays null when absent.
	 */
	public static Hashtable getInsertDimsOnCrossTabParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p, result);
		
		String[] dimensionNames = null;
		Object o = p.get("dimname");
		if (o instanceof String[]) {
			dimensionNames = (String[]) o;
		} else if (o instanceof String) {
			dimensionNames = new String[1];
			dimensionNames[0] = (String)o;
		}
		result.put("dimension_names", dimensionNames);
		result.put("position_index", p.get("depth"));
		result.put("dhtml_view", DHTMLUtil.unescape((String)p.get("dhtmlviewinstname")));
		result.put("if_row", p.get("ifrow"));
		
		
		return result;
	}
	
	/**
	 * fieldname is normalized to an array in the same way, and the view instance name is unescaped
	 * before it is sent.
	 */
	public static Hashtable getInsertTableColumnParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p,result);
		
		String[] fieldNames = null;
		Object o = p.get("fieldname");
		if (o instanceof String[]) {
			fieldNames = (String[]) o;
		} else if (o instanceof String) {
			fieldNames = new String[1];
			fieldNames[0] = (String)o;
		}

		result.put("dhtml_view", DHTMLUtil.unescape((String)p.get("dhtmlviewinstname")));		
		result.put("field_names", fieldNames);
		result.put("column_index", p.get("colindex"));
		result.put("is_before", p.get("is_before"));
		
		return result;
	}
	
	/**
	 * Unlike insertion, replacement takes exactly one field name and one column index, both as
	 * plain strings.
	 */
	public static Hashtable getReplaceTableColumnParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p,result);
		
		String fieldName = null;
		fieldName = (String)p.get("fieldname");
		
		String colIndex = null;
		colIndex = (String)p.get("colindex");

		result.put("dhtml_view", DHTMLUtil.unescape((String)p.get("dhtmlviewinstname")));
		result.put("column_index", colIndex);
		result.put("field_name", fieldName);
		
		
		return result;
	}
	
	/**
	 * Only the column index is added to the base identifiers and engine keyword.
	 */
	public static Hashtable getRemoveTableColumnParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p,result);

		result.put("column_index", p.get("colindex"));
		
		return result;
	}
	
	/**
	 * Expands a start column and a span into every covered index. Example: colindex "3" with
	 * colspan "2" sends {"3","4"}, and a span of 0 sends an empty array. Both entries must parse
	 * as integers.
	 */
	public static Hashtable getHidenTableColumnParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p,result);

		String startIndex = (String)p.get("colindex");
		String colNumbers = (String)p.get("colspan");
		
		int start = Integer.parseInt(startIndex);
		int cols = Integer.parseInt(colNumbers);
		String[] indexes = new String[cols];
		for (int i = 0; i < cols; i ++) {
			indexes[i] = String.valueOf(start + i);
		}
		result.put("column_index", indexes);
		
		return result;
	}
	
	/**
	 * Adds header_name and if_up only when tablegroupname is non-empty; the entry must be present,
	 * since equals is called on it. The target's drill path is fetched and cached once, using the
	 * engine keyword that putSubReportKey returns.
	 */
	public static Hashtable getInsertGroupOnTabParams(DesignService service, Hashtable p) {
		Hashtable result = new Hashtable();
		
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		
		String rptSetId = (String)p.get("rptsetid");
		String rptID = (String)p.get("rptname");
		String orgName = (String)p.get("com_inst_name");

		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);		
		result.put("comp_name", orgName);
		
		String engineKeyword = putSubReportKey(p, result);
		
		if (!((String)p.get("tablegroupname")).equals("")) {
			result.put("header_name", p
					.get("tablegroupname"));
			result.put("if_up", p.get("ifup"));
		}

		result.put("group_name", p
				.get("groupname"));
		result.put("dhtml_view", DHTMLUtil.unescape((String)p
				.get("dhtmlviewinstname")));
		
		if (!rptSheet.hasDrillPath(orgName)) {
			try {
				DrillPathInfo path = service.getDrillPathInfo(rptSetId,
						rptID, engineKeyword, orgName);
				rptSheet.addDrillPath(orgName, path);
			} catch (JRScheduleException jre) {
				if (JDLog.isError(2)) {
					JDLog.error(2, jre);
				}
			}
		}
		
		return result;	
	}
	
	/**
	 * Sends the source and destination group header names plus a direction code taken from ifup,
	 * which must be present. The drill path is cached as for group insertion.
	 */
	public static Hashtable getPivotTableGroupParams(DesignService service, Hashtable p) {
		Hashtable result = new Hashtable();
		
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		
		String rptSetId = (String)p.get("rptsetid");
		String rptID = (String)p.get("rptname");
		String orgName = (String)p.get("com_inst_name");

		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);		
		result.put("comp_name", orgName);
		String engineKeyword = putSubReportKey(p, result);
		
		if (((String)p.get("ifup")).equals("true")) {
			/**
			 * if ifup is true. the direction: move source to target is up
			 */
			result.put("direction", String
					.valueOf(97));
			
		} else {
			/**
			 * if ifup is false. the direction: move source to target is down
			 */		
			result.put("direction", String
					.valueOf(96));
		}
		result.put("source_group_header_name", p.get("srcInstName"));
		result.put("destination_group_header_name", p.get("tarInstName"));

		
		if (!rptSheet.hasDrillPath(orgName)) {
			try {
				DrillPathInfo path = service.getDrillPathInfo(rptSetId,
						rptID, engineKeyword, orgName);
				rptSheet.addDrillPath(orgName, path);
			} catch (JRScheduleException jre) {
				if (JDLog.isError(2)) {
					JDLog.error(2, jre);
				}
			}
		}
		
		return result;	
	}
	
	
	/**
	 * Mirrors group insertion on a table, but reads the anchor header from "headername", which
	 * must be present, instead of "tablegroupname".
	 */
	public static Hashtable getInsertGroupOnSectionParams(DesignService service, Hashtable p) {
		Hashtable result = new Hashtable();
		
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		
		String rptSetId = (String)p.get("rptsetid");
		String rptID = (String)p.get("rptname");
		String orgName = (String)p.get("com_inst_name");

		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);		
		result.put("comp_name", orgName);
		
		String engineKeyword = putSubReportKey(p, result);
		
		if (!((String)p.get("headername")).equals("")) {
			result.put("header_name", p.get("headername"));
			result.put("if_up", p.get("ifup"));
		}
		result.put("group_name", p.get("groupname"));
		result.put("dhtml_view", DHTMLUtil.unescape((String)p.get("dhtmlviewinstname")));
		
		if (!rptSheet.hasDrillPath(orgName)) {
			try {
				DrillPathInfo path = service.getDrillPathInfo(rptSetId,
						rptID, engineKeyword, orgName);
				rptSheet.addDrillPath(orgName, path);
			} catch (JRScheduleException jre) {
				if (JDLog.isError(2)) {
					JDLog.error(2, jre);
				}
			}
		}
				
		return result;	
	}

	/**
	 * Builds parameters for dropping fields onto a component at a position in engine units, and
	 * tries to supply a title for the target component.
	 */
	public static Hashtable getInsertDBFieldsParams(DesignService service,
			Hashtable p) {
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		String orgName = (String)p.get("com_inst_name");
		
		result.put("comp_name", orgName);
		
		// The engine keyword is looked up only when a dsid is sent; it is also used below to load
		// the matching report for the title search.
		String dsid =  (String)p.get("dsid");
		String engineKeyword = null;
		if(dsid != null){
			engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);
			if(engineKeyword != null){
				result.put("engine_keyword", engineKeyword);
			}
		}
		
		String[] fieldNames = null;
		Object o = p.get("fieldname");
		if (o instanceof String[]) {
			fieldNames = (String[]) o;
		} else if (o instanceof String) {
			fieldNames = new String[1];
			fieldNames[0] = (String)o;
		}
		
		result.put("field_names", fieldNames);
		result.put("dhtml_view", DHTMLUtil
				.unescape((String) p.get("dhtmlviewinstname")));
		
		String x = toEngineSize(p.get("offsetx"), rptSheet);
		String y = toEngineSize(p.get("offsety"), rptSheet);
		
		result.put("position_x", x);
		result.put("position_y", y);
		
		//look up a title for the target component
		String rptSetId = rptSheet.getRptSetId();
		String rptID = rptSheet.getRptId();

		try {
			JetRptObject rptObj = RptToolkit.getComponentByName(service.getReport(rptSetId, rptID, engineKeyword), orgName);
			
			// For a detail panel inside a section object, the title is the first component
			// collected under "SectionPageHeader" in that section object; without one, no title is
			// set.
			if (rptObj instanceof JetRptDetailPanel) {
				JetRptObject crosstab = RptToolkit.getCrosstabLevelComponentBySubObject(rptObj,
						new String[] { "SectionObject" });
				if (crosstab != null) {
					Vector pageheaders = new Vector();
					RptToolkit.getSubComponents(pageheaders, crosstab,
							new String[] { "SectionPageHeader" });
					if (pageheaders.size() > 0) {
						result.put("comp_title",
								pageheaders.get(0));
					}
				}
			}

			// Group headers and footers use their own instance name as the title.
			if (rptObj instanceof JetRptGroupFooterPanel
					|| rptObj instanceof JetRptGroupHeaderPanel) {
				result.put("comp_title", rptObj.getInstName());
			}

			if (rptObj instanceof JetRptSectionHeader
					|| rptObj instanceof JetRptSectionFooter) {
				result.put("comp_title", rptObj.getInstName());
			}

			// A table cell gets its own name as the title only when its parent is a table group
			// header or footer.
			if (rptObj instanceof JetRptTableCell) {
				JetRptObject parent = (JetRptObject) rptObj
						.getParent();
				if (parent instanceof JetRptTableGroupFooter
						|| parent instanceof JetRptTableGroupHeader) {
					result.put("comp_title", rptObj
							.getInstName());
				}
			}

		} catch (JRScheduleException js) {
		}
		
		return result;
	}
	
	/**
	 * fieldname is normalized to an array exactly as for insertion; no view name or position is
	 * needed here.
	 */
	public static Hashtable getRemoveDBFieldsParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p, result);
		String[] fieldNames = null;
		Object o = p.get("fieldname");
		if (o instanceof String[]) {
			fieldNames = (String[]) o;
		} else if (o instanceof String) {
			fieldNames = new String[1];
			fieldNames[0] = (String)o;
		}
		
		result.put("field_names", fieldNames);
				
		return result;
	}
	
	/**
	 * meaname is normalized to an array and sent as measure_name, with "index" giving
	 * position_index.
	 */
	public static Hashtable getInsertMeasOnCrossTabParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p,result);
		
		String[] meaNames = null;
		Object o = p.get("meaname");
		if (o instanceof String[]) {
			meaNames = (String[]) o;
		} else if (o instanceof String) {
			meaNames = new String[1];
			meaNames[0] = (String)o;
		}

		
		result.put("position_index", p.get("index"));
		result.put("measure_name", meaNames);
		result.put("dhtml_view", DHTMLUtil.unescape((String)p.get("dhtmlviewinstname")));
		
		
		return result;
	}

	/**
	 * dimname is normalized to an array. ifrow tells the service whether the dimensions come from
	 * the row or the column side.
	 */
	public static Hashtable getRemoveDimsOnCrossTabParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p, result);
		
		String[] dimensionNames = null;
		Object o = p.get("dimname");
		if (o instanceof String[]) {
			dimensionNames = (String[]) o;
		} else if (o instanceof String) {
			dimensionNames = new String[1];
			dimensionNames[0] = (String)o;
		}
		result.put("dimension_names", dimensionNames);
		
		result.put("if_row", p.get("ifrow"));
		
		return result;
	}
	
	/**
	 * The group to remove is named by panel_inst_name, and the table's drill path is cached once.
	 */
	public static Hashtable getRemoveGroupOnTableParams(DesignService service, Hashtable p ) {
		Hashtable result = new Hashtable();
		
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		
		String rptSetId = (String)p.get("rptsetid");
		String rptID = (String)p.get("rptname");
		String orgName = (String)p.get("com_inst_name");

		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);		
		result.put("comp_name", orgName);
		
		String engineKeyword = putSubReportKey(p, result);
		
		result.put("header_name", p.get("panel_inst_name"));

		if (!rptSheet.hasDrillPath(orgName)) {
			try {
				DrillPathInfo path = service.getDrillPathInfo(rptSetId,
						rptID, engineKeyword, orgName);
				rptSheet.addDrillPath(orgName, path);
			} catch (JRScheduleException jre) {
				if (JDLog.isError(2)) {
					JDLog.error(2, jre);
				}
			}
		}

		return result;
	}

	/**
	 * Same as the table variant, plus if_remove_children fixed to "false".
	 */
	public static Hashtable getRemoveGroupOnSectionParams(
			DesignService service, Hashtable p) {
		Hashtable result = new Hashtable();
		
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		
		String rptSetId = (String)p.get("rptsetid");
		String rptID = (String)p.get("rptname");
		String orgName = (String)p.get("com_inst_name");

		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);		
		result.put("comp_name", orgName);
		
		String engineKeyword = putSubReportKey(p, result);
		
		result.put("header_name", p.get("panel_inst_name"));
		result.put("if_remove_children", "false");
		
		if (!rptSheet.hasDrillPath(orgName)) {
			try {
				DrillPathInfo path = service.getDrillPathInfo(rptSetId,
						rptID, engineKeyword, orgName);
				rptSheet.addDrillPath(orgName, path);
			} catch (JRScheduleException jre) {
				if (JDLog.isError(2)) {
					JDLog.error(2, jre);
				}
			}
		}
		
		return result;		
	}
	
	/**
	 * meaname is normalized to an array and sent as measure_name.
	 */
	public static Hashtable getRemoveMeasOnCrossTabParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		
		putSubReportKey(p, result);
		String[] fieldNames = null;
		Object o = p.get("meaname");
		if (o instanceof String[]) {
			fieldNames = (String[]) o;
		} else if (o instanceof String) {
			fieldNames = new String[1];
			fieldNames[0] = (String)o;
		}
		
		result.put("measure_name", fieldNames);
		
		return result;		
	}
	
	/**
	 * partnumber must be numeric. The value -1 is replaced by Integer.MAX_VALUE and any other
	 * number is sent as parsed, so "-1" is sent as "2147483647" and "7" as "7". No engine keyword
	 * is added.
	 */
	public static Hashtable getNavigatorParams(Hashtable p) {
		Hashtable result = new Hashtable();
		
		int pageNumber = Integer.parseInt((String)p.get("partnumber"));
		
		if (pageNumber == -1) {
			pageNumber = Integer.MAX_VALUE;
		}
		
		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
		result.put("value", String.valueOf(pageNumber));

		return result;
	}

	/**
	 * Rotation needs only the base identifiers and the engine keyword.
	 */
	public static Hashtable getRotateCrossTabParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
				
		putSubReportKey(p, result);
		return result;	
	}

	/**
	 * Identical in shape to getRotateCrossTabParams, but for a table component.
	 */
	public static Hashtable getRotateTableParams(Hashtable p) {
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", p.get("rptsetid"));
		result.put("rpt_name", p.get("rptname"));		
		result.put("comp_name", p.get("com_inst_name"));
				
		putSubReportKey(p, result);
		
		return result;	
	}
	
	
	/**
	 * Builds filter parameters for one component, or clears a column's filter. The filter can be
	 * one condition, from String entries, or several, from parallel String arrays indexed
	 * together.
	 */
	public static Hashtable getDoFilterParams(DesignService service, Hashtable p) throws Exception {
		Object column = p.get(DHTMLConstant.URI_COLUMN);
		Object operate = p.get(DHTMLConstant.URI_OPERATE);
		Object value = p.get(DHTMLConstant.URI_VALUE);
		Object isInput = p.get(DHTMLConstant.URI_IS_INPUT);
		Object logic = p.get(DHTMLConstant.URI_LOGIC);
		String compInstName = DHTMLUtil.unescape((String)p.get(DHTMLConstant.URI_COMPONENT));
		String clearFilter = (String)p.get(DHTMLConstant.URI_FILTERCLEAR);
		
		String sessionId = (String)p.get("sessionid");
		String rptSetId = (String)p.get("rptsetid");
		String rptId = (String)p.get("rptname");

		String dsid = (String) p.get("dsid");
		String engineKeyword = (String)p.get(DHTMLConstant.URI_SUBREPORTKEY);
		
		// Set only when a dsid is sent. New conditions are then merged into the component's
		// current expression instead of replacing it.
		boolean useContextFilter = false;
		
		// The engine keyword comes from the dsid when one is sent; otherwise a keyword given in
		// the request is kept unless it is the main-report key. In every other case it is null.
		if(dsid != null){
			engineKeyword = DToolkit.getSubReportKey((DHTMLRptSheet)p.get("rptsheet"), dsid);
			useContextFilter = true;
		} else if (engineKeyword != null && !engineKeyword.equals(DHTMLConstant.FILTER_MAIN_REPORT_KEY)) {
			//keep the given sub report key
		} else {
			engineKeyword = null;
		}
		
		String dataSetID = (String) p.get(DHTMLConstant.URI_ISDATASET);

		String datasetId = null;
		
		// When isdataset is "true", the component name itself is the dataset id; otherwise the
		// dataset bound to the component is looked up.
		if (dataSetID != null && dataSetID.equals("true")){
			datasetId = compInstName;
		} else {
			datasetId = RptToolkit.getDatasetIdByComName(service, rptSetId, rptId,
					engineKeyword, compInstName);
		}
		
		Hashtable result = new Hashtable();

		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptId);		
		result.put("comp_name", compInstName);
		
		if (engineKeyword != null && engineKeyword != null) {
			result.put("engine_keyword", engineKeyword);
		}

		IExpression filter = null;

		boolean single = false;
		boolean incomplete = false;

		// Clearing needs clearFilter "true", a component and a single String column. RptToolkit
		// then builds the expression that remains after that column's filter is removed.
		if (clearFilter != null && clearFilter.equals("true")
				&& compInstName != null 
				&& column != null
				&& column instanceof String) {
			
			filter = RptToolkit.filterClearByCol(service, sessionId, rptSetId,
					rptId, engineKeyword, compInstName, (String) column);
			
		} else {
        		
            // column, operate, value and logic must all be present; otherwise no filter is built
            // and the result has no filter_expression. single becomes true when column is an
            // array, which selects the array branch below.
            if (column != null && operate != null && value != null && logic != null) {
                if (column instanceof String) {
                    single = false;
                } else if (column instanceof String[]) {
                    single = true;
                }
            } else {
                incomplete = true;
            }

			if (incomplete) {
				filter = null;
			} else if (single) {
				String[] operates = (String[]) operate;
				String[] dhtmlFilterValues = (String[]) value;
				String[] isFilterValInput = (String[]) isInput;
                Object[] filterValues = new Object[dhtmlFilterValues.length];
                
                for (int i = 0; i < dhtmlFilterValues.length; i ++) {
                    // A value equal to ISVALUELIST means the real value for position i was sent
                    // separately, under the value key plus i and the is-input key plus i. Both
                    // entries are removed from the request as they are read.
                    if (DHTMLConstant.ISVALUELIST.equals(dhtmlFilterValues[i])) {
                        Object filterValue = p
                                .remove(DHTMLConstant.URI_VALUE + i);
                        Object isInputValue = p.remove(DHTMLConstant.URI_IS_INPUT
                                + i);
                        
                        // A single string or each array element is converted by
                        // get_filter_StringValue_fromeUI with its own is-input flag. A missing
                        // flag means not input.
                        if (filterValue instanceof String) {
                            boolean filterValInput = false;
                            if(isInputValue == null){
                            	filterValInput = false;
                            }else{
                            	filterValInput = ((String)isInputValue).equals("true");
                            }                            
                        
                            filterValue = DHTMLUtil
                                    .get_filter_StringValue_fromeUI(
                                            (String) filterValue, filterValInput);
                        } else if (filterValue instanceof String[]) {
                            String[] strFilterValue = (String[]) filterValue;
                            String[] strIsInputValue = (String[])isInputValue;
                            for (int j = 0; j < strFilterValue.length; j ++) {

                                boolean filterValInput = false;
                                if(strIsInputValue == null){
                                	filterValInput = false;
                                }else{
                                	filterValInput = strIsInputValue[j].equals("true");
                                }   
                            	strFilterValue[j] = DHTMLUtil
                                    .get_filter_StringValue_fromeUI(
                                            strFilterValue[j], filterValInput);
                                
                            }
                            filterValue = strFilterValue;
                        }
                        
                        filterValues[i]  = filterValue;
                    } else {

                        // Ordinary values use the is-input array at the same position, so that
                        // array must be at least as long as the value array when it is present.
                        boolean filterValInput = false;
                        if(isFilterValInput == null){
                        	filterValInput = false;
                        }else{
                        	filterValInput = isFilterValInput[i].equals("true");
                        }   
                        
                        filterValues[i] = DHTMLUtil.get_filter_StringValue_fromeUI(dhtmlFilterValues[i], filterValInput);
                    }
                }
                // Column names are unescaped in place. Each one is typed "formula" or "dbfiled"
                // against the dataset; unlike drill filters, the "parameter" type is never chosen
                // here.
                String[] cols = (String[]) column;
                String type[] = new String[cols.length];
    			for (int i = 0; i < cols.length; i ++) {
    				cols[i] = DHTMLUtil.unescape(cols[i]);
    				if (service.isFormula(rptSetId,datasetId, cols[i])) {
    					type[i] = "formula";
    				} else {
    					type[i] = "dbfiled";
    				}
    			}

				// A context filter merges the new conditions into the component's current
				// expression; otherwise the expression is built from the new conditions alone.
				if (useContextFilter) {
					IExpression oldFilter = RptToolkit.getExpression(service,
							rptSetId, rptId, engineKeyword, compInstName);
					filter = FilterLogic.addContextFilter(oldFilter, cols,
							operates, filterValues, (String[]) logic, type);
				} else {
					filter = FilterLogic.getFilterIExpression(
							cols, operates, filterValues, 
							(String[]) logic, type);
				}
			} else {
				
				// In the scalar branch, a value list is read from the entries with suffix "0",
				// since there is only one condition.
				if (DHTMLConstant.ISVALUELIST.equals(value)) {
					Object filterValue = p
							.remove(DHTMLConstant.URI_VALUE + "0");
					Object isInputValue = p.remove(DHTMLConstant.URI_IS_INPUT
							+ "0");

					
					if (filterValue instanceof String) {

						boolean filterValInput = false;
                        if(isInputValue == null){
                        	filterValInput = false;
                        }else{
                        	filterValInput = ((String)isInputValue).equals("true");
                        }

						filterValue = DHTMLUtil
								.get_filter_StringValue_fromeUI(
										(String) filterValue, filterValInput);
						// A single list value is wrapped as a one-element array, so both list
						// forms reach FilterLogic as arrays.
						value = new String[] {(String)filterValue};
						
					} else if (filterValue instanceof String[]) {
						String[] strFilterValues = (String[]) filterValue;
						String[] filterValInputs = (String[])isInputValue;
						
						for (int j = 0; j < strFilterValues.length; j ++) {

							boolean filterValInput = false;
	                        if(filterValInputs == null){
	                        	filterValInput = false;
	                        }else{
	                        	filterValInput = filterValInputs[j].equals("true");
	                        }

	                        strFilterValues[j] = DHTMLUtil
	                                        .get_filter_StringValue_fromeUI(
	                                                strFilterValues[j], filterValInput);
	                    }
						
						
						value = strFilterValues;
					}
				} else {
					boolean filterValInput = false;
                    if(isInput == null){
                    	filterValInput = false;
                    }else{
                    	filterValInput = ((String)isInput).equals("true");
                    }

					// A plain value is converted with the single is-input flag; a missing flag
					// means not input.
					value = DHTMLUtil.get_filter_StringValue_fromeUI(
							(String) value, filterValInput);
				}

				String type = null;
				column = DHTMLUtil.unescape((String)column);
				if (service.isFormula(rptSetId,datasetId, (String)column)) {
					type = "formula";
				} else {
					type = "dbfiled";
				}
				
				if (useContextFilter) {
					IExpression oldFilter = RptToolkit.getExpression(service,
							rptSetId, rptId, engineKeyword, compInstName);
					filter = FilterLogic.addContextFilter(oldFilter,
							new String[] { (String) column },
							new String[] { (String) operate },
							new Object[] { value },
							new String[] { (String) logic },
							new String[] { type });
				} else {
                    filter = FilterLogic.getFilterIExpression(
                            new String[] { (String) column }, new String[] { (String) operate },
                            new Object[] { value }, new String[] { (String) logic },
                            new String[] { type });
				}			
			}
		}

		if (filter != null) {
			result.put("filter_expression", filter);
		}
		return result;	
	}
	
	
	/**
	 * Returns {component name, column array, order array}. Both arrays are null when no column is
	 * sent, or when several columns arrive without orders. A single column without an order gets
	 * one from getFirstClickOrder.
	 */
	public static Object[] buildDoSortParams(DesignService service, Hashtable p, String sessionId, String rptSetId, 
			String rptId, String engineKeyword) throws Exception {
		Object column = p.get(DHTMLConstant.URI_COLUMN);
		String compInstName = DHTMLUtil.unescape((String)p.get(DHTMLConstant.URI_COMPONENT));
		Object order = p.get(DHTMLConstant.URI_ORDER);
		
		String orders[] = null;
		String cols[] = null;
		
		if(column == null){
			cols = null;
			orders = null;			
		}else if(column instanceof String){
			cols = new String[1];
			orders = new String[1];
			if(order == null){
				order = getFirstClickOrder(
							service, sessionId, rptSetId, rptId, engineKeyword, compInstName, (String)column);
			}
			cols[0] = (String)column;
			orders[0] = (String)order;
		}else if(column instanceof String[]){
			if(order == null){
				cols = null;
				orders = null;
			}else{
				cols = (String[])column;
				orders = (String[])order;
			}
		}
		// unescape the column names
		if(cols != null)
			for(int i = 0;i < cols.length;i ++)
				cols[i] = DHTMLUtil.unescape(cols[i]);
		
		return new Object[]{compInstName, cols, orders};
	}

	/**
	 * Chooses the order for a column clicked without an explicit order by checking the component's
	 * current sort conditions, which are pairs of column name and order.
	 */
	private static String getFirstClickOrder(DesignService service, String sessionId, String rptSetId, 
			String rptId, String engineKeyword, String compInstName, String col)
			throws Exception {
		String ord = null;
		JetRptObject rptComps = RptToolkit.getComponentByName(service
				.getReportSetById(rptSetId).getReport(rptId), compInstName);
		
		RptToolkit
				.getCrosstabLevelComponentBySubObject(rptComps,
						new String[] { "CrossTab",
								"Chart", "NewTable",
								"GroupPanel",
								"SectionObject" });

		String[][] cols = RptToolkit.getSortConditions(service,
				sessionId, rptSetId, rptId, engineKeyword, compInstName);
		if (cols != null) {
			for (int i = 0; i < cols.length; i++) {
				// Only the first matching condition counts. Example: with {{"A", DESCENDING}} a
				// click on "A" gives ascending, any other recorded order gives descending, and a
				// click on an unsorted "B" gives ascending.
				if (cols[i][0].equals(col)) {
					/**
					 * if the col has been sort , set the new 'order' be
					 * the reverse function
					 */
					if (cols[i][1]
							.equalsIgnoreCase(DHTMLConstant.DESCENDING)) {
						ord = DHTMLConstant.ASCENDING;
					} else {
						ord = DHTMLConstant.DESCENDING;
					}
					break;
				}
			}
		}
		if (ord == null) {
			/*
			 * if the new col didn't ever sorted , set the order default
			 * ascending
			 */
			ord = DHTMLConstant.ASCENDING;
		}
		return ord;
	}
	
	/**
	 * Converts a page pixel string to engine units: value × 100 × engine resolution ÷ (zoom ×
	 * default resolution). Example: 96 with engine resolution 72, zoom 100 and default resolution
	 * 96 gives 96·100·72/(100·96) = 72. The input must be an integer string.
	 */
	private static String toEngineSize(Object point, DHTMLRptSheet rptSheet) {
		return String.valueOf((Integer.parseInt((String) point)) * 100
				* rptSheet.getEngineRes()
				/ (rptSheet.getZoomValue() * rptSheet.getDefResolution()));
	}
	
	/**
	 * Builds browse (group navigation) parameters for the clicked result. The section object above
	 * the result must exist, since it keys the browse nodes and the drill-path cache. endDrill
	 * chooses between sending level values and simply addressing the section object.
	 */
	public static Hashtable getBrowseActionParameter(DesignService service, Hashtable parameter, boolean endDrill) {
		Hashtable result = new Hashtable();

		DHTMLRptSheet rptSheet = (DHTMLRptSheet) parameter
				.get("rptsheet");

		String rptSetId = (String) parameter.get("rptsetid");
		String rptID = (String) parameter.get("rptname");
		String dsid = (String) parameter.get("dsid");

		String paraCode = (String) parameter.get("param");
		
		JRObjectResult jrResult = rptSheet.getResultByKey(dsid);		
		JetRptObject container = (JetRptObject)jrResult.getTemplate();	

		// The group panel level is the preferred parameter container, and the section object level
		// is the fallback.
		JetRptObject orgComp = RptToolkit.getCrosstabLevelComponentBySubObject(container, new String[]{
				"GroupPanel"});
		JetRptObject sectionobj = RptToolkit.getCrosstabLevelComponentBySubObject(container, new String[]{
				"SectionObject"});
		
		JetRptObject parameterContainer = orgComp;
		if (parameterContainer == null) {
			parameterContainer = sectionobj;
		}
		
		String engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);
		if(engineKeyword != null){
			result.put("engine_keyword", engineKeyword);
		}
		
		if(!endDrill){
			// The browse node for this section's group tree index is rebuilt from freshly
			// collected section info before the indexes and values are taken from it.
			DSSection section = jrResult.getSection();
			rptSheet.removeBrowseNode(sectionobj.getInstName(), section.getGroupTreeIDX());
			rptSheet.collectBrowseInfo(engineKeyword, section);
			
			// The action comes from the "param" code when given, and otherwise from a default
			// built from the section's group path. The last value of the level is also sent as
			// gotoValue, so the level must have at least one value.
			BrowseActionInfo actionInfo = parseBrowseActionInfo(paraCode);
			if (actionInfo == null) {
				actionInfo = createDefaultBrowseActionInfo(rptSheet, sectionobj.getInstName(), section);
			}
			BrowseInfoNode node = rptSheet.getBrowseNode(sectionobj.getInstName(), section.getGroupTreeIDX());
			int[] groupOfLevel = rptSheet.getGroupIndexes(node, actionInfo);
			DbValue[] valuesOfLevel = rptSheet.getValues(node, actionInfo);
			result.put("group_index", groupOfLevel);
			result.put("value", valuesOfLevel);
			result.put("gotoValue", valuesOfLevel[valuesOfLevel.length - 1].toString());
		}else{
			// When ending a drill, the section object is always the container. In go-to-detail
			// mode the main report set id is used instead of the requested one.
			parameterContainer = sectionobj;
			if(rptSheet.isGoToDetailMode()){
				rptSetId = rptSheet.getRptSet().getMainRptSetId();
			}
		}		

		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);		
		result.put("comp_name", parameterContainer.getInstName());		
		
		
		// The section object's drill path is cached once, under the report set id chosen above.
		if (!rptSheet.hasDrillPath(sectionobj.getInstName())) {
			try {
				DrillPathInfo drillPath = service.getDrillPathInfo(rptSetId,
						rptID, engineKeyword, sectionobj.getInstName());
				rptSheet.addDrillPath(sectionobj.getInstName(), drillPath);
			} catch (JRScheduleException jre) {
				if (JDLog.isError(2)) {
					JDLog.error(2, jre);
				}
			}
		}
		
		int operation = getOP(parameter);
		
		// Only the four navigation operations add the group tree index and, when the engine is a
		// JCommunicator, its parameter properties for the result.
		if(operation == DHTMLConstant.GOTO || operation == DHTMLConstant.GOUP
				|| operation == DHTMLConstant.GODOWN
				|| operation == DHTMLConstant.GODETAIL){
			
			Properties parameterInfo = null;
			Communicator engine = service.getCommunicator(rptSetId, rptID);
			
			if(engine instanceof JCommunicator){
				parameterInfo = ((JCommunicator)engine).getParameterInfoProperties(jrResult);				
			}			
			int groupTreeIndex = jrResult.getSection().getGroupTreeIDX();
			result.put("group_tree_index", String.valueOf(groupTreeIndex));
			if(parameterInfo != null){
				result.put("properties", parameterInfo);
			}
		}
				
		return result;
	}
	
	/**
	 * Uses the group index of the first browse node of the section, or 0 when there is none, to
	 * slice the section's group path into the two-row index array.
	 */
	private static BrowseActionInfo createDefaultBrowseActionInfo(DHTMLRptSheet rptSheet, String compName,
			DSSection section) {
		int[][] index;
		int groupIdx = 0;
		
		BrowseInfoNode[] nodes = rptSheet.getBrowseNodes(compName, section.getGroupTreeIDX());
		if(nodes.length > 0){
			groupIdx = nodes[0].getValue().getGroupIndex();
		}
		index = DHTMLRptSheet.sliceNodeIndex(section.getGroupPath(), groupIdx);
		return new BrowseActionInfo(index);
	}
	
	/**
	 * Parses a code of the form "groups~branches" with comma-separated integers. Example:
	 * "1,2~0,3" gives {{1,2},{0,3}}. The branch list needs at least as many entries as the group
	 * list, and null gives null.
	 */
	private static BrowseActionInfo parseBrowseActionInfo(String str) {
		if(str == null){
			return null;
		}
		String[] parts = str.split("~");
		String[] group = parts[0].split(",");
		String[] branch = parts[1].split(",");
		int[][] index = new int[2][group.length];
		for(int i = 0; i < group.length; i ++){
			index[0][i] = Integer.parseInt(group[i]);
			index[1][i] = Integer.parseInt(branch[i]);
		}
		
		return new BrowseActionInfo(index);
	}
	
	/**
	 * The class represents a parameter information, which contains which data object
	 * to be send to the engine
	 */
	static class BrowseActionInfo{
		/**
		 * When built by parseBrowseActionInfo, row 0 holds group indexes and row 1 the matching
		 * branch indexes. The array is stored and returned as given.
		 */
		private int[][] indexes;
		BrowseActionInfo(int[][] indexes){
			this.indexes = indexes;
		}
		
		int[][] getIndexes(){
			return indexes;
		}
	}
	
	/**
	 * Builds go-to-detail parameters for the section object containing the clicked result; without
	 * one, the returned table is empty. Chart results carry their category ("xValue") and series
	 * ("zValue") values, while other results are wrapped alone. The single ToDetailInfo goes into
	 * a Vector under value_info.
	 */
	public static Hashtable getLinkDetailParameter(Hashtable params){
		Hashtable result = new Hashtable();
		
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)params.get("rptsheet");
		String rptSetId = (String)params.get("rptsetid");
		String rptId = (String)params.get("rptname");
		
		JRObjectResult amt = rptSheet.getResultByKey((String)params.get("dsid"));
		JetRptObject root = (JetRptObject)amt.getTemplate();
		
		JetRptObject container = RptToolkit.getCrosstabLevelComponentBySubObject(root, new String[]{
				"SectionObject"});
		
		if (container != null) {
			result.put("rpt_set_id", rptSetId);
			result.put("rpt_name", rptId);
			result.put("comp_name", container.getInstName());
			String engineKeyword = DToolkit.getSubReportKey(rptSheet, amt);

			ToDetailInfo info = null;
			if (amt instanceof DSChartPlatform) {
				String categoryValue = (String) params
						.get("xValue");
				String seriesValue = (String) params
						.get("zValue");
				info = new ToDetailInfo((DSChartPlatform) amt, categoryValue,
						seriesValue);
			} else {
				info = new ToDetailInfo(amt);
			}
			Vector values = new Vector();
			values.add(info);
			result.put("value_info", values);
			if (engineKeyword != null) {
				result.put("engine_keyword", engineKeyword);
			}
		}		
		
		return result;
	}
	
	/**
	 * Shared by most builders. It resolves the engine keyword from "dsid" and puts it into result
	 * only when non-null. The keyword is returned (null without a dsid) so callers can reuse it
	 * for drill-path lookups.
	 */
	private static String putSubReportKey(Hashtable parameter, Hashtable result) {
		DHTMLRptSheet rptSheet = (DHTMLRptSheet) parameter
				.get("rptsheet");

		String engineKeyword = null;
		String dsid = (String) parameter.get("dsid");
		if (dsid != null) {
			engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);
			if (engineKeyword != null) {
				result.put("engine_keyword", engineKeyword);
			}
		}
		
		return engineKeyword;
	}

	/**
	 * Fills params with the common insert entries plus those of the component kind named in
	 * "comp", and returns that kind's operation code, or -1 for an unrecognized kind. "comp" must
	 * be present, since the kind tests call equalsIgnoreCase on it. params may already carry
	 * style_name, which section and crosstab infos reuse.
	 */
	public static int getInsertComponentParams(Hashtable p, Hashtable params) throws Exception{
		
		boolean styleInherit = false;
		String styleName = (String)params.get("style_name");
		
		DHTMLSession session = (DHTMLSession)p.get("session");
		DHTMLRptSheet rptSheet = (DHTMLRptSheet)p.get("rptsheet");
		String rptSetId = (String)p.get("rptsetid");
		String rptId = (String)p.get("rptname");
		String comptName = (String)p.get("comp");

		String orgName = (String)p.get("instName");
		String dsid = (String)p.get("dsid");
		String x = toEngineSize(p.get("x"), rptSheet);
		String y = toEngineSize(p.get("y"), rptSheet);

		String engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);

		// Without an instance name, the new component's parent is the template of the dsid result.
		if (orgName == null || orgName.equals("")) {
			orgName = rptSheet.getResultByKey(dsid).getTemplate().getInstName();			
		}
		JRObjectResult obj = rptSheet.getResultByKey(dsid);
		// The current resolution, as a string, is used for the pixel-to-unit conversions of labels
		// and images.
		String result = rptSheet.getCurResolution()
				+ "";

		// Style inheritance is on for one specific result type and for section results other than
		// the listed types. For a chart in a section, the request's isInheritStyle decides.
		if (obj.getObjectType() == 262180) {
			styleInherit = true;
		} else if (obj instanceof DSSection) {

			int type = obj.getObjectType();

			if (comptName != null && comptName.equalsIgnoreCase("chart")) {
				styleInherit = Boolean.valueOf((String) p
						.get("isInheritStyle")).booleanValue();
			} else if (type != 513
					&& type != 516
					&& type != 514
					&& type != 517
					&& type != 262177
					&& type != 262182
					&& type != 47) {
				styleInherit = true;
			}
		}

		params.put("parent_container", orgName);
		params.put("rpt_set_id", rptSetId);
		params.put("rpt_name", rptId);
		params.put("x", x);
		params.put("y", y);
		if (engineKeyword != null) {
			params.put("engine_keyword", engineKeyword);
		}
		params.put("style_inherit", String
				.valueOf(styleInherit));
		params.put("replace_current_style", "false");
		int op = -1;
		String widthStr = null;
		// A tabular gets width = converted w − x and a height of four fifths of that. Example:
		// engine w 500 and x 100 give width 400 and height 320, with a fixed 2×2 grid.
		if (comptName.equalsIgnoreCase("tabular")) {
			op = 93;
			int w = (Integer
					.parseInt(toEngineSize(p.get("w"), rptSheet)) - Integer
					.parseInt(x));

			widthStr = String.valueOf(w);
			String h = String.valueOf(Math.abs(w * 4 / 5));
			params.put("width", widthStr);
			params.put("height", h);
			params.put("col_num", "2");
			params.put("row_num", "2");
		} else if (comptName.equalsIgnoreCase("table")) {
			op = 92;
			params.put("col_num", "5");
		} else if (comptName.equalsIgnoreCase("section")) {
			op = 96;

			// The section width is the converted w minus x, less one, turned into units. Each of
			// the five bands (header, page header, page footer, footer, detail) gets the fixed
			// height h, so the object's height is five times h.
			int w = (Integer
					.parseInt(toEngineSize(p.get("w"), rptSheet)) - Integer
					.parseInt(x));
			w = Unit.convertPixelToUnit(w-1);

			int h = Unit.convertInchToUnit(0.20833);

			SectionObjectInfo info = new SectionObjectInfo();

			info.setHorizontal(false);
			info.setWidth(w);
			info.setHeight(h * 5);

			HeaderInfo header = new HeaderInfo(new Vector(), w, h);
			info.addHeaderInfo(header);

			HeaderInfo pageheader = new HeaderInfo(new Vector(), w, h);
			pageheader.setProperty("Suppressed", "false");
			info.addPageHeaderInfo(pageheader);

			FooterInfo pagefooter = new FooterInfo(new Vector(), w, h);
			pagefooter.setProperty("Suppressed", "false");
			info.addPageFooterInfo(pagefooter);

			FooterInfo footer = new FooterInfo(new Vector(), w, h);
			info.addFooterInfo(footer);
			
			DetailInfo detail = new DetailInfo(new Vector(), w, h, false,
					false, false);

			info.addChild(detail);
			info.setStyle(styleName);
			info.setStyleInherit(styleInherit);
			info.setClearCurStyle(false);
			params.put("sectionobject_infomation", info);
		} else if (comptName.equalsIgnoreCase("crosstab")) {
			op = 94;

			// A crosstab starts empty, with no column, row or summary fields, and only its style
			// settings filled in.
			CrosstableInfo info = new CrosstableInfo(null, null, new Vector(),
					new Vector(), new Vector());

			info.setHorizontal(false);
			info.setStyle(styleName);
			info.setStyleInherit(styleInherit);
			info.setClearCurStyle(false);

			params.put("crosstab_infomation", info);
		} else if (comptName.equalsIgnoreCase("chart")) {
			op = 95;
		
			String width = (String)p.get("w");
			String height = (String)p.get("h");
			// The chart size is sent only when both w and h are real values. Each is converted,
			// reduced by the position and by 3, and sent only if still positive.
			if (width != null && !width.equalsIgnoreCase("null")
					&& height != null && !height.equalsIgnoreCase("null")) {
				int w = Integer.parseInt(toEngineSize(
						p.get("w"), rptSheet))
						- Integer.parseInt(x) - 3;
				int h = Integer.parseInt(toEngineSize(
						p.get("h"), rptSheet))
						- Integer.parseInt(y) - 3;
				if(w > 0){
					params.put("width", w +"");
				}
				if(h > 0){
					params.put("height", h +"");
				}				
			}

			// The unescaped query name goes out as bl_name and is also compared with the scene's
			// business view below.
			String q = DHTMLUtil.unescape((String) p.get("query"));
			params.put("bl_name", q);
			ChartDefinition cd = getChartDefinition(p);
			params.put("chart_infomation", cd);

			// Category and series group infos are added only when the request carries the matching
			// sort order entry.
			GroupInfo categoryGroup = getGroupInfo(p, true);
			if (categoryGroup != null) {
				params.put("chart_category_group_info", categoryGroup);
			}

			GroupInfo seriesGroup = getGroupInfo(p, false);
			if (seriesGroup != null) {
				params.put("chart_series_group_info", seriesGroup);
			}

			// see whether add pre-expr into it
			String sceneID = (String)p.get("sceneid");
			
			UIScene scene = (sceneID != null) ? session.getSceneContainer()
					.getUIScene(sceneID) : null;
			
			if (scene != null) {
				BCFilterScene filterScene = (BCFilterScene) scene;
				IExpressionInfo exprInfo = filterScene.getIExpressionInfo();
				// only use the scene's expression when its business view equals q
				if (exprInfo != null
						&& filterScene.getBV().equals(q)) {
					params.put("pre_expression", exprInfo);
				}
			}
		} else if (comptName.equalsIgnoreCase("label")) {
			op = 104;

			// A label is a display field of field type 9, placed at the engine-unit position
			// converted with the current resolution.
			DisplayFieldInfo info = new DisplayFieldInfo(null, null, "Label",
					null, 6000, 1037, Unit.convertPixelToUnit(
							Integer.parseInt(x), Integer.parseInt(result)),
					Unit.convertPixelToUnit(Integer.parseInt(y), Integer
							.parseInt(result)));
			info.setFieldType(9);

			params.put("field_ifno", new DisplayFieldInfo[]{info});
			params.put("comp_name", orgName);

		} else if (comptName.startsWith("special")) {
			op = 104;

			// RptToolkit checks first whether this special field may be added to the target.
			RptToolkit.checkAddLableAvailability(
					comptName, session.getSessionId(), rptSetId, obj);
			DisplayFieldInfo info = new DisplayFieldInfo(null, null, null,
					new Integer(0), 6000, 1037, Unit.convertPixelToUnit(
							Integer.parseInt(x), Integer.parseInt(result)),
					Unit.convertPixelToUnit(Integer.parseInt(y), Integer
							.parseInt(result)));

			// Each recognized special name sets its own system field type; an unrecognized special
			// name keeps the constructor default.
			if (comptName.equals("special_printdate")) {
				info
						.setSystemFieldType(2);
			} else if (comptName.equals("special_printtime")) {
				info
						.setSystemFieldType(3);
			} else if (comptName.equals("special_fetchdate")) {
				info
						.setSystemFieldType(4);
			} else if (comptName.equals("special_fetchtime")) {
				info
						.setSystemFieldType(5);
			} else if (comptName.equals("special_recordnumber")) {
				info
						.setSystemFieldType(8);
			} else if (comptName.equals("special_totalrecords")) {
				info
						.setSystemFieldType(17);
			} else if (comptName.equals("special_totalfetchrecords")) {
				info
						.setSystemFieldType(18);
			} else if (comptName.equals("special_groupname")) {
				info
						.setSystemFieldType(9);
			} else if (comptName.equals("special_groupnumber")) {
				info
						.setSystemFieldType(10);
			} else if (comptName.equals("special_totalgroupnumber")) {
				info
						.setSystemFieldType(11);
			} else if (comptName.equals("special_pagenumber")) {
				info
						.setSystemFieldType(12);
			} else if (comptName.equals("special_globalpagenumber")) {
				info.setSystemFieldType(19);
			} else if (comptName.equals("special_totalpagenumber")) {
				info.setSystemFieldType(13);
			} else if (comptName.equals("special_globaltotalpagenumber")) {
				info.setSystemFieldType(20);
			} else if (comptName.equals("special_sqlstatement")) {
				info.setSystemFieldType(14);
			} else if (comptName.equals("special_username")) {
				info
						.setSystemFieldType(1);
			} else if (comptName.equals("special_modifieddate")) {
				info
						.setSystemFieldType(6);
			} else if (comptName.equals("special_modifiedtime")) {
				info
						.setSystemFieldType(7);
			} else if (comptName.equals("special_taskid")) {
				info.setSystemFieldType(15);
			} else if (comptName.equals("special_pagenofm")) {
				info
						.setSystemFieldType(16);
			} else if (comptName.equals("special_globalpagenofm")) {
				info
						.setSystemFieldType(21);
			}

			// Every special field uses field type 37 and is sent, like a label, as a one-element
			// array under the insert key.
			info.setFieldType(37);

			params.put("field_ifno", new DisplayFieldInfo[]{info});
			params.put("comp_name", orgName);

		} else if (comptName.equalsIgnoreCase("image")) {
			op = 105;

			// Image width and height come straight from the raw pixel entries and the current
			// resolution. The position starts from the already converted x and y.
			int w = Unit.convertPixelToUnit(Integer.parseInt((String)p.get("w")), Integer
					.parseInt(result));
			int h = Unit.convertPixelToUnit(Integer.parseInt((String)p.get("h")), Integer
					.parseInt(result));
			params.put("width", String.valueOf(w));
			params.put("height", String.valueOf(h));
			params.put("picture_name", DHTMLUtil
					.unescape((String) p.get("imageName")));
			params.put("display_name", DHTMLUtil.unescape(
					(String) p.get("displayName")));
			params.put("position_x", String.valueOf(Unit
					.convertPixelToUnit(Integer.parseInt(x),
							Integer.parseInt(result))));
			params.put("position_y", String.valueOf(Unit
					.convertPixelToUnit(Integer.parseInt(y),
							Integer.parseInt(result))));

			params.put("comp_name", orgName);
		}

		// op remains -1 when "comp" matched none of the kinds above.
		return op;
	}

	/**
	 * Builds a CrosstableInfo from counted request entries. "cs", "rs" and "as" give how many "C",
	 * "R" and "A" arrays follow (C0, C1 and so on). Each array is {column, title, sort type};
	 * summary arrays need only the first two entries.
	 */
	private static CrosstableInfo buildCrosstabInfo(Hashtable p) {
		Vector colHdFldInfos = new Vector();

		Vector rowHdFldInfos = new Vector();

		Vector sumFldInfos = new Vector();

		int cs = Integer.parseInt((String)p.get("cs"));

		for (int i = 0; i < cs; i++) {
			String[] tmp =(String[])p.get("C" + i);

			String blcolName = tmp[0];
			String title = tmp[1];

			int type = Integer.parseInt(tmp[2]);
			CTHdFldInfo cths = new CTHdFldInfo("", true);
			cths.blColumnName = blcolName;

			// Sort type 1 becomes sortOrder 2, type 2 becomes 1, and anything else 0. Example: C0
			// = {"col", "", "1"} makes a column header with sortOrder 2 and no title, since an
			// empty title is skipped.
			if (type == 1) {
				cths.sortOrder = 2;
			} else if (type == 2) {
				cths.sortOrder = 1;
			} else {
				cths.sortOrder = 0;
			}

			if (title != null && !title.equals("")) {
				cths.title = title;
			}
			colHdFldInfos.add(cths);
		}

		int rs = Integer.parseInt((String)p.get("rs"));

		for (int i = 0; i < rs; i++) {
			String[] tmp = (String[])p.get("R" + i);
			String blcolName = tmp[0];
			String title = tmp[1];
			int type = Integer.parseInt(tmp[2]);
			CTHdFldInfo cths = new CTHdFldInfo("", false);
			cths.blColumnName = blcolName;

			if (type == 1) {
				cths.sortOrder = 2;
			} else if (type == 2) {
				cths.sortOrder = 1;
			} else {
				cths.sortOrder = 0;
			}
			if (title != null && !title.equals("")) {
				cths.title = title;
			}
			rowHdFldInfos.add(cths);
		}

		int as =Integer.parseInt((String)p.get("as"));

		for (int i = 0; i < as; i++) {
			String[] tmp = (String[])p.get("A" + i);
			String blcolName = tmp[0];
			String title = tmp[1];
			
			CTSumFldInfo cts = new CTSumFldInfo();
			cts.blColumnName = blcolName;

			if (title != null && !title.equals("")) {
				cts.label = title;
			}
			sumFldInfos.add(cts);
		}

		CrosstableInfo ctInfo = new CrosstableInfo(null, null, colHdFldInfos,
				rowHdFldInfos, sumFldInfos);

		ctInfo.setHorizontal(false);

		return ctInfo;
	}
	
	
	
	/**
	 * Reads the category or series grouping, whose keys are prefixed "category" or "series", and
	 * returns null when no order entry exists. Orders map "ascending"→0, "descending"→1 and
	 * "nosort"→3, with anything else giving -1.
	 */
	public static GroupInfo getGroupInfo(Hashtable p, boolean ifCategory){
		String prex;
		if(ifCategory){
			prex = "category";
		}else{
			prex = "series";
		}
		
		Object order = p.get(prex + "order");
		if(order == null){  
			return null;
		}
		
		int type  = -1 ;
		
		if(((String)order).equals("ascending")){
			type = 0;
		}else if(((String)order).equals("descending")){
			type = 1;
		}else if(((String)order).equals("nosort")){
			type = 3;
		}else{
			type = -1;
		}
		
		GroupInfo gi = new GroupInfo(null, null, type);

		String selectNType  = (String)p.get(prex + "selectntype");
		String selectNType2  = null;
		
		// When an order is present, selectntype and selectnvalue must be too. "All", "Top" and
		// "Bottom" map to the engine names, other text gives a null select type, and the count
		// must parse as an integer.
		if(selectNType.equals("All")){
			selectNType2 = "ALL";
		}else if(selectNType.equals("Top")){
			selectNType2 = "TOP_N";
		}else if(selectNType.equals("Bottom")){
			selectNType2 = "BOTTOM_N";
		}else{
			selectNType2 = null;
		}		
		
		gi.getAdvOption().setSelectType(selectNType2);
		String selectNValue = (String)p.get(prex + "selectnvalue");
		gi.getAdvOption().setSelectN(Integer.parseInt(selectNValue));
		
		String isSort  = (String)p.get(prex + "is_baseon");
		boolean isSortValue  = Boolean.valueOf(isSort).booleanValue();
		
		// A sort based on another value is added only when is_baseon is "true". Its order maps
		// like the group order, except that unknown text gives 3.
		if(isSortValue){
			String by = (String)p.get(prex + "baseon");
			String orderby = (String)p.get(prex + "baseonorder");
			int orderby2 = orderby.equals("ascending")? 0 : 
				orderby.equals("descending") ? 1: 3;
			SortInfo si = new SortInfo(by, orderby2);
			gi.addSortInfo(si);
		}
		
		String isOther = (String)p.get(prex + "is_other");
		boolean isOtherValue = Boolean.valueOf(isOther).booleanValue();
		
		// keepOthers follows is_other, and the "other" name is read only when it is true.
		gi.getAdvOption().setKeepOthers(isOtherValue);
		
		if(isOtherValue){
			String other = (String)p.get(prex + "other");
			gi.getAdvOption().setOtherName(other);
		}
		
		return gi;
	}
		
	/**
	 * Builds the chart definition from X (category) and Z (series). "pa" and "sa" each name one or
	 * more entries; for each name, "pa_"+name or "sa_"+name supplies its values. Example: pa = "n"
	 * and pa_n = {"v1","v2"} adds type "n" with {"v1","v2"} and flag false, while sa entries are
	 * added with flag true.
	 */
	public static ChartDefinition getChartDefinition(Hashtable p){
		String detailStr = (String) p.get("isDetail");
		// isDetail is true only for a present entry that reads "true".
		boolean isDetail = detailStr != null && Boolean.valueOf(detailStr).booleanValue();

		String category = (String) p.get("X");
		String series = (String) p.get("Z");

		ChartDefinition cd = new ChartDefinition(category, series);

		Object paras = p.get("pa");
		
		String[] pas = new String[0];
		
		if(paras instanceof String){
			pas = new String[1];
			pas[0] = (String)paras;
		}else if(paras instanceof String[]){
			pas = (String[])paras;
		}			
		
		
		Object cas = p.get("sa");
		
		String[] cass = new String[0];
		
		if(cas instanceof String){
			cass = new String[1];
			cass[0] = (String)cas;
		}else if(cas instanceof String[]){
			cass = (String[])cas;
		}		

		for (int i = 0; i < pas.length; i++) {
			Vector v = new Vector();
			Object con = p.get("pa_" + pas[i]);
			if(con instanceof String){
				v.add((String)con);
			}else if(con instanceof String[]){
				String[] allCon = (String[])con;
				for(int j = 0; j < allCon.length; j ++){
					v.add(allCon[j]);
				}
			}
			cd.addType(pas[i], v, false, -1);
		}

		for (int i = 0; i < cass.length; i++) {
			Vector v = new Vector();
			Object con = p.get("sa_" + cass[i]);
			if(con instanceof String){
				v.add((String)con);
			}else if(con instanceof String[]){
				String[] allCon = (String[])con;
				for(int j = 0; j < allCon.length; j ++){
					v.add(allCon[j]);
				}
			}
			cd.addType(cass[i], v, true, -1);
		}

		cd.setDetail(isDetail);
		// Always set BVData as true, for chart created at DHTML runtime.
		cd.setBVData(true);
		return cd;
	}

	/**
	 * Builds chart-conversion parameters. Only "from" = "crosstab" selects operation 90 and the
	 * "Crosstab" search, so "from" must be present. The enclosing crosstab found from the source
	 * becomes comp_name.
	 */
	public static Hashtable getTurnToChartParams(DesignService service, Hashtable p,
			DHTMLRptSheet rptSheet) {
		String rptSetId = (String) p.get("rptsetid");
		String rptID = (String) p.get("rptname");
		String sourceName = (String) p.get("from");
		String orgName = (String) p.get("com_inst_name");
		String dsid = (String) p .get("dsid");

		JetRptObject orgComp = getComponent(service, rptSheet, orgName, dsid);
		String engineKeyword = null;
		
		if(dsid != null){
			engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);
		}
		
		// seek the component that can convert to chart
		int operation = -1;
		String[] classNames = null;

		if (sourceName.equals("crosstab")) {
			operation = 90;
			classNames = new String[] { "Crosstab" };
		}

		JetRptObject searchComp = RptToolkit
				.getCrosstabLevelComponentBySubObject(orgComp, classNames);

		ChartDefinition cd = DHTMLAssembler.getChartDefinition(p);
		String style = (String) p.get("cstyle");
		String inheritStyle = (String) p.get("isInheritStyle");
		String clearCurStyle = (String) p.get("isReplaceCurrent");

		Hashtable result = new Hashtable();

		GroupInfo categoryGroup = DHTMLAssembler.getGroupInfo(p, true);
		if (categoryGroup != null) {
			result.put("chart_category_group_info", categoryGroup);
		}

		GroupInfo seriesGroup = DHTMLAssembler.getGroupInfo(p, false);
		if (seriesGroup != null) {
			result.put("chart_series_group_info", seriesGroup);
		}

		if (style != null) {
			// A style name without "Customize" is turned into a file under ReportEnv.stylePath.
			// Example: "Blue" becomes stylePath + "Blue.css", while names containing "Customize"
			// pass unchanged.
			if (style.indexOf("Customize") < 0) {
				style = ReportEnv.stylePath + style + ".css";
			}

			result.put("style_name", style);

		}

		// Anything other than "true", including absence, is sent as "false" for both flags.
		if (!"true".equals(inheritStyle)) {
			inheritStyle = "false";
		}

		if (!"true".equals(clearCurStyle)) {
			clearCurStyle = "false";
		}

		result.put("style_inherit", inheritStyle);
		result.put("replace_current_style", clearCurStyle);

		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);

		result.put("comp_name", searchComp.getInstName());
		if(engineKeyword != null){
			result.put("engine_keyword", engineKeyword);
		}

		result.put("chart_infomation", cd);
		// Unlike the drill builders, the operation code is stored as an Integer rather than a
		// String.
		result.put("op", new Integer(operation));

		return result;
	}

	/**
	 * Builds crosstab-conversion parameters. Only "from" = "chart" selects operation 91 and the
	 * "Chart" search, and the enclosing chart becomes comp_name.
	 */
	public static Hashtable getTurnToCrosstabParams(DesignService service, Hashtable p,
			DHTMLRptSheet rptSheet) {
		String rptSetId = (String) p.get("rptsetid");
		String rptID = (String) p.get("rptname");
		String sourceName = (String) p.get("from");
		String orgName = (String) p.get("com_inst_name");
		String dsid = (String) p .get("dsid");

		JetRptObject orgComp = getComponent(service, rptSheet, orgName, dsid);
		String engineKeyword = null;
		
		if(dsid != null){
			engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);
		}		
		
		// seek the component that can convert to crosstab
		int operation = -1;
		String[] classNames = null;

		if (sourceName.equals("chart")) {
			operation = 91;
			classNames = new String[] { "Chart" };
		}

		JetRptObject searchComp = RptToolkit
				.getCrosstabLevelComponentBySubObject(orgComp, classNames);

		String style = (String) p.get("cstyle");
		String inheritStyle = (String) p.get("isInheritStyle");
		String clearCurStyle = (String) p.get("isReplaceCurrent");

		if (!"true".equals(inheritStyle)) {
			inheritStyle = "false";
		}

		if (!"true".equals(clearCurStyle)) {
			clearCurStyle = "false";
		}
		// Fields come from the C, R and A entries that buildCrosstabInfo reads.
		CrosstableInfo info = DHTMLAssembler.buildCrosstabInfo(p);
		
		Hashtable result = new Hashtable();				
		
		// Style, inheritance and clearing are set on the info only when cstyle is given; without
		// it, the normalized flags are not used.
		if (style != null) {
			if (style.indexOf("Customize") < 0) {
				style = ReportEnv.stylePath + style + ".css";
			}

			info.setStyle(style);
			info.setStyleInherit("true".equals(inheritStyle));
			info.setClearCurStyle("true".equals(clearCurStyle));
		}

		result.put("rpt_set_id", rptSetId);
		result.put("rpt_name", rptID);
		result.put("comp_name", searchComp.getInstName());

		if(engineKeyword != null){
			result.put("engine_keyword", engineKeyword);
		}

		result.put("crosstab_infomation", info);
		result.put("op", new Integer(operation));

		return result;
	}
	
	/**
	 * Looks the component up by name in the design report when a name is given. Otherwise it uses
	 * the template of the dsid result, and it returns null when both are absent.
	 */
	public static JetRptObject getComponent(DesignService service, DHTMLRptSheet rptSheet, String orgName, String dsid){
		JetRptObject orgComp = null;

		if (orgName != null) {
			orgComp = RptToolkit.getComponentByName(service
					.getReportSetById(rptSheet.getRptSetId())
					.getReport(rptSheet.getRptId()), orgName);
		} else if (dsid != null) {

			orgComp = (JetRptObject) rptSheet.getResultByKey(dsid)
					.getTemplate();
		}
		
		return orgComp;
	}
	
	/**
	 * Returns the display name of the business column named oldName in the component, or oldName
	 * itself when the service call fails or no entry matches.
	 */
	protected static String getDisplayName(DesignService service, String oldName,
			 String rptSetId, String rptId, String engineKeyword, String comInstName) {
		DisplayNameInformation dni = null;
		
		try {
			dni = service.getDisplayNameInfomationInComponent(
					 rptSetId, rptId, engineKeyword, comInstName);
		} catch (JRScheduleException jre) {
			return oldName;
		}
		
		Vector v = dni.getDisplayNames();
		int size = v.size();
		for (int i = 0; i < size; i++) {
			DisplayName cur = (DisplayName)v.get(i);
			if(cur.getBlColumnName().equals(oldName)){
				return cur.getBlDisplayName();
			}
		}
		
		return oldName;
	}
}
