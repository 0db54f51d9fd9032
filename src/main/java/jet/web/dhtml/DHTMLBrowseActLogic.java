package jet.web.dhtml;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import jet.JDException;
import jet.connect.DbValue;
import jet.datastream.Communicator;
import jet.datastream.JRObjectResult;
import jet.report.JetRptObject;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRInvalidActionException;
import jet.rptservice.design.ReportRst;
import jet.web.dhtml.scene.Event;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.web.dhtml.scene.bcfilter.BCFilterScene;

/**
 * The viewer actions of a DHTML report sheet that DHTMLActLogic hands on for moving through the report: search, drill path and drill back, expand, browse and go-to, navigator, TOC, detail links, reset, top-N and more filters, the column icons, the tag library's and the business filter's actions.
 */
class DHTMLBrowseActLogic {
	/** The design service's actions of moving through a report: drill up, reset and browse a component, apply a business filter. */
	static final int DESIGN_DRILL_UP = 301, DESIGN_RESET = 302, DESIGN_GOTO = 303, DESIGN_BUSINESS_FILTER = 308;

	/**
	 * Runs the design actions, so undo steps and page resets stay DHTMLActLogic's.
	 */
	private DHTMLActLogic logic;

	private DesignService ds;

	DHTMLBrowseActLogic(DHTMLActLogic logic, DesignService ds) {
		this.logic = logic;
		this.ds = ds;
	}

	/**
	 * Runs the op of the request (see DHTMLActLogic.dispatch for what the request holds) into
	 * result; null for an op of another kind.
	 */
	Hashtable dispatch(int op, Hashtable params, Hashtable result) throws Exception {
		DHTMLSession session = (DHTMLSession) params.get("session");
		DHTMLRptSet rptSet = (DHTMLRptSet) params.get("rptset");
		DHTMLRptSheet rptSheet = (DHTMLRptSheet) params.get("rptsheet");
		String rptSetId = (String) params.get("rptsetid");
		String rptName = (String) params.get("rptname");
		String dsid = (String) params.get(DHTMLConstant.DS_ID);
		// The subreport key of the clicked object's component ("dsid"), named in every action
		// built here.
		String engineKeyword = DToolkit.getSubReportKey(rptSheet, dsid);
		switch (op) {
		case DHTMLConstant.BUILD_SEARCH: {
			// the search dialog's choices, and its lists again
			Search search = search(params, session, rptSheet);
			result.put(DHTMLConstant.REFRESH_ARRAY, search.refreshArray(false));
			return DHTMLActLogic.refresh(result, DHTMLConstant.REFRESH_SEARCH);
		}
		case DHTMLConstant.SEARCH_NEXT:
			return find(search(params, session, rptSheet), rptSheet, result);
		case DHTMLConstant.ONESTEP_SEARCH:
			// the clicked value, searched in its column (or as text)
			DHTMLService.getInstance().getSearchInfo(session.getSessionId(), rptSetId, rptName, dsid);
			return find(rptSheet.getSearch(), rptSheet, result);
		case DHTMLConstant.SHOW_DRILLPATH: {
			String comp = component(params, rptSheet);
			if (comp != null)
				rptSheet.setSelectedComp(engineKeyword, comp);
			rptSheet.getDrillPath();
			return DHTMLActLogic.refresh(result, DHTMLConstant.REFRESH_DRILLPATH);
		}
		case DHTMLConstant.DRILL_UP: {
			// one drill step back
			String comp = component(params, rptSheet);
			// The drill path info is read before the drill-up action runs, so it is the path as it
			// stands before the step.
			rptSheet.undoDrillPath(comp, ds.getDrillPathInfo(rptSetId, rptName, engineKeyword, comp));
			Hashtable action = DHTMLActLogic.actionParams(rptSetId, rptName, engineKeyword);
			action.put("comp_name", comp);
			return logic.run(DESIGN_DRILL_UP, action, rptSet, rptSheet, op, result);
		}
		case DHTMLConstant.DRILL_BACK_TO: {
			// back to the drill path's node (groupIndex, actionIndex)
			rptSheet.getDrillPath();
			Hashtable action = DHTMLAssembler.getDrillPathParams(ds, params);
			return logic.run(Integer.parseInt((String) action.get("op")), action, rptSet, rptSheet, op, result);
		}
		case DHTMLConstant.EXPAND_GROUP:
			// the group header section's state, kept over the page made again
			rptSheet.expandItem.put(dsid, String.valueOf(Boolean.valueOf((String) params.get("expand"))));
			result.put("initExpandGroup", "true");
			return DHTMLActLogic.refresh(result, DHTMLConstant.REFRESH_REPORT);
		case DHTMLConstant.SET_CROSSTAB_EXPAND_STATE:
			// the crosstab cell's state: the report is not made again, which would forget it
			rptSheet.setExpandCrosstabState((String) params.get(DHTMLConstant.INST_NAME),
					Boolean.valueOf(DHTMLConstant.CROSSTAB_EXPANDED.equals(params.get(DHTMLConstant.CROSSTAB_EXPAND_PROPERTY))));
			return DHTMLActLogic.refresh(result, "");
		case DHTMLConstant.GOTO:
		case DHTMLConstant.GOUP:
		case DHTMLConstant.GODOWN:
		case DHTMLConstant.GODETAIL:
		case DHTMLConstant.RESETSECTION: {
			Hashtable action = DHTMLAssembler.getBrowseActionParameter(ds, params, op == DHTMLConstant.RESETSECTION);
			// Maps each op by its distance from GOTO onto the design actions from 303; an op two
			// after GOTO gives 305. The constants' order and spacing must match.
			int design = DESIGN_GOTO + op - DHTMLConstant.GOTO;
			if (op != DHTMLConstant.GODETAIL)
				return logic.run(design, action, rptSet, rptSheet, op, result);
			// the group value's rows, in a report of their own that goes back to this one
			DHTMLRptSheet detail = open(ds.doAction(design, action), op, session, rptSet, result);
			// The detail set points back to this one, and this sheet records the detail report and
			// its value.
			detail.getRptSet().setMainRptSetId(rptSetId);
			detail.setGoToDetailMode(true);
			rptSheet.setGotoRptSetId(detail.getRptSetId());
			rptSheet.setGotoRptId(detail.getRptId());
			rptSheet.setGotoValue((String) action.get("gotoValue"));
			rptSheet.setHasGotoReport(true);
			return result;
		}
		case DHTMLConstant.NAVIGATOR: {
			// the component's part: its page
			Hashtable action = DHTMLAssembler.getNavigatorParams(params);
			Communicator com = ds.getCommunicator(rptSetId, rptName);
			int part = Integer.parseInt((String) action.get("value"));
			// Clamped to 1..total, and a total under 1 gives page 1.
			rptSheet.setCurPageNum(Math.max(1, Math.min(part, rptSheet.getTotalPageNum(com))));
			return DHTMLActLogic.refresh(result, "|report||commontoolbar|");
		}
		case DHTMLConstant.TOC_ACTION: {
			// the page of the table of contents' node
			Communicator com = ds.getCommunicator(rptSetId, rptName);
			int page = Integer.parseInt((String) params.get(DHTMLConstant.PAGENUM));
			// Same clamp as the navigator; the TOC tree is redrawn as well.
			rptSheet.setCurPageNum(Math.max(1, Math.min(page, rptSheet.getTotalPageNum(com))));
			return DHTMLActLogic.refresh(result, "|report||commontoolbar||toctree|");
		}
		case DHTMLConstant.RESET_REPORT: {
			// the clicked object's component as it was opened
			String comp = component(params, rptSheet);
			rptSheet.clearDrillPath(comp);
			Hashtable action = DHTMLActLogic.actionParams(rptSetId, rptName, engineKeyword);
			action.put("comp_name", comp);
			return logic.run(DESIGN_RESET, action, rptSet, rptSheet, op, result);
		}
		case DHTMLConstant.LINKDETAIL: {
			// the rows of the clicked value, in a detail report of this one
			Hashtable action = DHTMLAssembler.getLinkDetailParameter(params);
			// When the clicked value has no detail link, the page is left as it is.
			if (action.isEmpty())
				return DHTMLActLogic.refresh(result, "");
			rptSheet.addDetail(open(ds.openDetailReport(action), op, session, rptSet, result));
			return result;
		}
		case DHTMLConstant.FILTER_TOPN:
			return topN(params, rptSet, rptSheet, engineKeyword, result);
		case DHTMLConstant.FILTER_MORE:
		case DHTMLConstant.FIELD_FILTERABLE:
		case DHTMLConstant.FIELD_SORTRABLE:
		case DHTMLConstant.TAGLIB_ACTION:
			// column answers null for a tag-library op other than sort or filter, and this
			// dispatch then answers null too.
			return column(op, params, rptSet, rptSheet, engineKeyword, result);
		case DHTMLConstant.UIEVENT: {
			// to the session's scenes; the scene's answer is shown on the report's page
			Hashtable answer = session.getSceneContainer().DispatchMessage(new Event(params));
			// The three ids override the scene's keys of the same name, and refresh then sets the
			// redraw list and target.
			answer.putAll(result);
			return DHTMLActLogic.refresh(answer, "");
		}
		case DHTMLConstant.EDIT_BCFILTER: {
			// the filter chosen in the business filter scene (the one of the index the request
			// names, else the scene's), applied to its component
			BCFilterScene scene = (BCFilterScene) session.getSceneContainer().getUIScene((String) params.get("sceneid"));
			String index = (String) params.get("selected_pre_defined_filters_index");
			IExpressionInfo filter = scene.getIExpressionInfo();
			if (index != null) {
				// The filter's expression is the third entry of the chosen row; an index outside
				// the list throws.
				filter = new IExpressionInfo(scene.getUIPreDefinedFilters()[Integer.parseInt(index)][2]);
				try {
					filter.setIExp(scene.getIExpressionByName(filter.getName()));
				} catch (Exception e) {
					throw e;
				} catch (Throwable t) {
					throw new JDException(t);
				}
			}
			Hashtable action = DHTMLActLogic.actionParams(rptSetId, rptName, engineKeyword);
			action.put("comp_name", params.get("component"));
			// Without a filter the action carries no "pre_expression".
			if (filter != null)
				action.put("pre_expression", filter);
			// The scene is destroyed before the action runs, so it is gone even if the action
			// fails.
			scene.destroy();
			return logic.run(DESIGN_BUSINESS_FILTER, action, rptSet, rptSheet, op, result);
		}
		}
		return null;
	}

	/**
	 * The component an op is for: "inst_name", else the data component of the clicked object
	 * ("dsid"), else the sheet's selected one.
	 */
	private String component(Hashtable params, DHTMLRptSheet rptSheet) {
		String comp = (String) params.get(DHTMLConstant.INST_NAME);
		JRObjectResult clicked = rptSheet.getResultByKey((String) params.get(DHTMLConstant.DS_ID));
		if (comp == null && clicked != null) {
			// Walks up from the clicked object's template to the first section, table or crosstab
			// level component.
			JetRptObject o = RptToolkit.getCrosstabLevelComponentBySubObject((JetRptObject) clicked.getTemplate(),
					new String[] { "SectionObject", "NewTable", "CrossTab" });
			comp = o == null ? null : o.getInstName();
		}
		// The result may still be null when the sheet has no selected component.
		return comp == null ? rptSheet.getSelectedComp() : comp;
	}

	/**
	 * The sheet's search with the dialog's choices of the request: text or value, the text, match
	 * case, whole word, up, all values and all of the range, then the column, its range and value
	 * (by their index in the dialog's lists).
	 */
	private Search search(Hashtable params, DHTMLSession session, DHTMLRptSheet rptSheet) throws Exception {
		// The service makes the sheet's search on first use.
		if (rptSheet.getSearch() == null)
			DHTMLService.getInstance().getSearchInfo(session.getSessionId(), rptSheet.getRptSetId(), rptSheet.getRptId());
		Search search = rptSheet.getSearch();
		String v;
		// Each choice is set only when the request carries it; otherwise the search keeps its last
		// one.
		if ((v = (String) params.get(DHTMLConstant.ISCONTENT)) != null)
			search.setIsContent(Boolean.valueOf(v).booleanValue());
		if ((v = (String) params.get(DHTMLConstant.CONTENT)) != null)
			search.setContent(v);
		if ((v = (String) params.get(DHTMLConstant.ISMATCH_CASE)) != null)
			search.setIsMatchCase(Boolean.valueOf(v).booleanValue());
		if ((v = (String) params.get(DHTMLConstant.ISWHOLE_WORD)) != null)
			search.setIsWholeWord(Boolean.valueOf(v).booleanValue());
		if ((v = (String) params.get(DHTMLConstant.ISUP)) != null)
			search.setIsUp(Boolean.valueOf(v).booleanValue());
		if ((v = (String) params.get(DHTMLConstant.ISALL)) != null)
			search.setIsAll(Boolean.valueOf(v).booleanValue());
		if ((v = (String) params.get(DHTMLConstant.ISRANGEALL)) != null)
			search.setRangeAll(Boolean.valueOf(v).booleanValue());
		// each list follows the choice before it, as the dialog shows them
		if ((v = (String) params.get(DHTMLConstant.COLUMN_INDEX)) != null)
			search.setColumnIndex(v);
		search.getSearchInfo();
		if ((v = (String) params.get(DHTMLConstant.VALUE_RANGE_INDEX)) != null)
			search.setValueRangeIndex(v);
		search.getSearchInfo();
		if ((v = (String) params.get(DHTMLConstant.VALUE_INDEX)) != null)
			search.setValueIndex(v);
		return search;
	}

	/**
	 * The next object the search finds, from the sheet's page on: its page, marked; else the
	 * search's answer (nothing found, the end reached, nothing to search for).
	 */
	private Hashtable find(Search search, DHTMLRptSheet rptSheet, Hashtable result) throws JDException {
		Find find = rptSheet.getFind();
		// The search starts from the sheet's current page.
		switch (find.find(ds.getCommunicator(rptSheet.getRptSetId(), rptSheet.getRptId()), search, rptSheet.getCurPageNum())) {
		case Find.SUSSES:
			rptSheet.setCurPageNum(find.targetPage);
			// The found object is highlighted when the page is drawn.
			rptSheet.setHeightLight(true);
			return DHTMLActLogic.refresh(result, "|report||commontoolbar|");
		case Find.FAIL:
			return alert(result, DHTMLConstant.ALERT_SEARCH_FAIL);
		case Find.FINISHED:
			return alert(result, DHTMLConstant.ALERT_SEARCH_FINISHED);
		default:
			return alert(result, DHTMLConstant.ALERT_SEARCH_INVALID);
		}
	}

	private static Hashtable alert(Hashtable result, String item) {
		result.put(DHTMLConstant.ALERT_ITEM, item);
		result.put(DHTMLConstant.TARGET_URI, "actionjsp/alert.jsp");
		return result;
	}

	/**
	 * The report set a design action opened (a detail of this one), shown next: its sheet.
	 */
	private DHTMLRptSheet open(ReportRst rst, int op, DHTMLSession session, DHTMLRptSet rptSet, Hashtable result) throws Exception {
		try {
			// A failure of the opening action ends here, before any set is added to the session.
			logic.handleReportRst(rptSet, op, rst, result);
		} catch (JRInvalidActionException e) {
			throw new JDException(e);
		}
		DHTMLRptSet set = session.addDHTMLRptSet(rst.getReportId());
		// The new set takes this set's browser type, name and catalog.
		set.setBROWSER_TYPE(rptSet.getBROWSER_TYPE());
		set.setReportSetName(rptSet.getReportSetName());
		set.setCatalogName(rptSet.getCatalogName());
		DHTMLRptSheet sheet = set.addDHTMLRptSheet(rst.getRptSheetName());
		// The answer sends the client to the new set and sheet.
		result.put("rptsetid", rst.getReportId());
		result.put("rptname", rst.getRptSheetName());
		result.put(DHTMLConstant.TARGET_URI, "actionjsp/changelocation.jsp");
		return sheet;
	}

	/**
	 * Top or bottom N ("istopn": topN, bottomN) of a column's values in the rows the component
	 * shows, from "start_position": the component keeps the rows of those values, with its filter.
	 */
	private Hashtable topN(Hashtable params, DHTMLRptSet rptSet, DHTMLRptSheet rptSheet, String engineKeyword, Hashtable result)
			throws Exception {
		String comp = DHTMLUtil.unescape((String) params.get(DHTMLConstant.URI_COMPONENT));
		String col = DHTMLUtil.unescape((String) params.get(DHTMLConstant.URI_COLUMN));
		int n = Integer.parseInt((String) params.get(DHTMLConstant.URI_TOPN_VALUE));
		String from = (String) params.get(DHTMLConstant.URI_START_POSITION);
		// Without "start_position", the values are taken from the first one.
		int start = from == null ? 0 : Integer.parseInt(from);
		Vector values = new Vector();
		RptToolkit.getComponentValuesList(ds, rptSheet.getSessionId(), rptSheet.getRptSetId(), rptSheet.getRptId(), engineKeyword,
				comp, col, 0, Integer.MAX_VALUE, values, true);
		// Sorted by the values' natural order, then reversed for top N. Anything but "bottomN",
		// including a missing "istopn", counts as top N.
		Collections.sort(values);
		if (!"bottomN".equals(params.get(DHTMLConstant.URI_IS_TOPN)))
			Collections.reverse(values);
		Vector kept = new Vector();
		// Example: for values 1 to 10 with n 3 and start 2, top N keeps 8, 7 and 6; a start past
		// the end keeps none.
		for (int i = start; i < values.size() && i < start + n; i++)
			kept.add(DataTools.parseValueToString((DbValue) values.get(i), rptSheet.encoding));
		Hashtable action = DHTMLActLogic.actionParams(rptSheet.getRptSetId(), rptSheet.getRptId(), engineKeyword);
		action.put("comp_name", comp);
		// With nothing kept, the action carries no filter expression.
		if (kept.size() > 0)
			action.put("filter_expression", RptToolkit.getTopNIExpression(ds, rptSheet.getSessionId(), rptSheet.getRptSetId(),
					rptSheet.getRptId(), engineKeyword, comp, kept, col));
		return logic.run(DesignService.ACTION_FILTER, action, rptSet, rptSheet, DHTMLConstant.FILTER_TOPN, result);
	}

	/**
	 * A column's actions: the more-options filter (as a filter), the column icons' filter (the
	 * column's values to filter by, shown with the page) and sort (ascending, descending, unsorted
	 * by "ord" 0, 1, 2), and the tag library's sort or filter ("taglib_op").
	 */
	private Hashtable column(int op, Hashtable params, DHTMLRptSet rptSet, DHTMLRptSheet rptSheet, String engineKeyword,
			Hashtable result) throws Exception {
		String rptSetId = rptSheet.getRptSetId(), rptName = rptSheet.getRptId();
		// -1 for other ops, matching neither tag-library constant.
		int taglib = op == DHTMLConstant.TAGLIB_ACTION ? Integer.parseInt((String) params.get(DHTMLConstant.TAGLIB_OPERATE)) : -1;
		if (op == DHTMLConstant.FIELD_FILTERABLE) {
			String comp = (String) params.get(DHTMLConstant.INST_NAME), col = (String) params.get(DHTMLConstant.URI_COLUMN);
			Vector values = new Vector();
			RptToolkit.getComponentValuesList(ds, rptSheet.getSessionId(), rptSetId, rptName, engineKeyword, comp, col, 0,
					Integer.MAX_VALUE, values, true);
			result.put("filterable_comp", comp);
			result.put("filterable_col", col);
			result.put("filterable_values", values);
			result.put("filterable_clear", Boolean.valueOf(RptToolkit.checkCanFilterClear(ds, rptSheet.getSessionId(), rptSetId, rptName,
					engineKeyword, comp, col)));
			// Only shows the values; no design action runs, so there is no undo step or page
			// reset.
			return DHTMLActLogic.refresh(result, "");
		}
		if (op == DHTMLConstant.FILTER_MORE || taglib == DHTMLConstant.TAGLIB_ACTION_FILTER) {
			Hashtable action = DHTMLAssembler.getDoFilterParams(ds, params);
			action.put("rpt_set_id", rptSetId);
			action.put("rpt_name", rptName);
			return logic.run(DesignService.ACTION_FILTER, action, rptSet, rptSheet, op, result);
		}
		Hashtable action = DHTMLActLogic.actionParams(rptSetId, rptName, engineKeyword);
		if (op == DHTMLConstant.FIELD_SORTRABLE) {
			int ord = Integer.parseInt((String) params.get(DHTMLConstant.URI_ORDER));
			action.put("comp_name", params.get(DHTMLConstant.INST_NAME));
			// Unsorted sends only the component; any order other than ascending counts as
			// descending.
			if (ord != DHTMLConstant.SORT_NOTSORTED) {
				action.put("columns", new String[] { (String) params.get(DHTMLConstant.URI_COLUMN) });
				action.put("orders", new String[] { ord == DHTMLConstant.SORT_ASCENDING ? DHTMLConstant.ASCENDING : DHTMLConstant.DESCENDING });
			}
		} else if (taglib == DHTMLConstant.TAGLIB_ACTION_SORT) {
			Object[] sort = DHTMLAssembler.buildDoSortParams(ds, params, rptSheet.getSessionId(), rptSetId, rptName, engineKeyword);
			action.put("comp_name", sort[0]);
			if (sort[1] != null) {
				action.put("columns", sort[1]);
				action.put("orders", sort[2]);
			}
		} else
			return null;
		return logic.run(DesignService.ACTION_SORT, action, rptSet, rptSheet, op, result);
	}
}
