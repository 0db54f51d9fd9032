package jet.web.dhtml;

import java.util.Hashtable;

import jet.rptservice.api.design.DesignService;

/**
 * The viewer actions of a DHTML report sheet that DHTMLActLogic hands on for the report edits: table columns and groups, section fields and groups, components, cross-tabs, charts, tabulars, styles and properties.
 * <p>
 * Each op takes the design action's parameters from its DHTMLAssembler builder and runs the
 * action under the code the builder names ("op"), else under the design service's code for the
 * edit; the page is then made again.
 */
class DHTMLEditActLogic {
	private DHTMLActLogic logic;

	private DesignService ds;

	DHTMLEditActLogic(DHTMLActLogic logic, DesignService ds) {
		this.logic = logic;
		this.ds = ds;
	}

	/**
	 * Runs the op of the request (see DHTMLActLogic.dispatch for what the request holds) into
	 * result; null for an op of another kind.
	 */
	Hashtable dispatch(int op, Hashtable params, Hashtable result) throws Exception {
		Hashtable action;
		int code;
		// Each case must set both action and code before the break; paired labels share one
		// builder and one code.
		switch (op) {
		case DHTMLConstant.INSERT_TABLE_COLUMN:
			action = DHTMLAssembler.getInsertTableColumnParams(params);
			code = DesignService.ACTION_INSERT_TABLE_COLUMN;
			break;
		case DHTMLConstant.REMOVE_TABLE_COLUMN:
			action = DHTMLAssembler.getRemoveTableColumnParams(params);
			code = DesignService.ACTION_REMOVE_TABLE_COLUMN;
			break;
		case DHTMLConstant.CHANGE_TABLE_COLUMN:
			action = DHTMLAssembler.getChangeTableColParams(params);
			code = DesignService.ACTION_MOVE_TABLE_COLUMN;
			break;
		case DHTMLConstant.REPLACE_TABLE_COLUMN:
			action = DHTMLAssembler.getReplaceTableColumnParams(params);
			code = DesignService.ACTION_REPLACE_TABLE_COLUMN;
			break;
		case DHTMLConstant.RESIZE_TABLE_CELL:
			action = DHTMLAssembler.getResizeCellParams(params);
			code = DesignService.ACTION_RESIZE_TABLE_CELL;
			break;
		case DHTMLConstant.INSERT_GROUP_ON_TABLE:
			action = DHTMLAssembler.getInsertGroupOnTabParams(ds, params);
			code = DesignService.ACTION_INSERT_TABLE_GROUP;
			break;
		case DHTMLConstant.REMOVE_GROUP_ON_TABLE:
			action = DHTMLAssembler.getRemoveGroupOnTableParams(ds, params);
			code = DesignService.ACTION_REMOVE_TABLE_GROUP;
			break;
		case DHTMLConstant.INSERT_GROUP_ON_SECTION:
			action = DHTMLAssembler.getInsertGroupOnSectionParams(ds, params);
			code = DesignService.ACTION_INSERT_SECTION_GROUP;
			break;
		case DHTMLConstant.REMOVE_GROUP_ON_SECTION:
			action = DHTMLAssembler.getRemoveGroupOnSectionParams(ds, params);
			code = DesignService.ACTION_REMOVE_SECTION_GROUP;
			break;
		case DHTMLConstant.INSERT_DBFIELDS:
		case DHTMLConstant.INSERT_FIELD:
			action = DHTMLAssembler.getInsertDBFieldsParams(ds, params);
			code = DesignService.ACTION_INSERT_FIELDS;
			break;
		case DHTMLConstant.REMOVE_DBFIELDS:
			action = DHTMLAssembler.getRemoveDBFieldsParams(params);
			code = DesignService.ACTION_REMOVE_FIELDS;
			break;
		case DHTMLConstant.RESIZE_SECTIONPANEL:
			// the request itself, its height (or width) made inches; the section is com_inst_name
			action = DHTMLAssembler.getResizePanelParams(params);
			// putAll runs after the builder, so same-named keys from the builder are replaced by
			// the report set and report keys, and comp_name is set last.
			action.putAll(DHTMLActLogic.actionParams((String) params.get("rptsetid"), (String) params.get("rptname"), null));
			action.put("comp_name", params.get("com_inst_name"));
			code = DesignService.ACTION_RESIZE_SECTION;
			break;
		case DHTMLConstant.MOVE_COMPONENT:
		case DHTMLConstant.MOVE_FIELD:
			action = DHTMLAssembler.getMoveParams(params);
			code = DesignService.ACTION_MOVE;
			break;
		case DHTMLConstant.RESIZE_COMPONENT:
			action = DHTMLAssembler.getResizeComParams(params);
			code = DesignService.ACTION_RESIZE;
			break;
		case DHTMLConstant.REMOVE_COMPONENT:
			action = DHTMLAssembler.getRemoveParams(params);
			code = DesignService.ACTION_REMOVE;
			break;
		case DHTMLConstant.INSERT_COMPONENT:
		case DHTMLConstant.INSERT_PICTURE:
			action = new Hashtable();
			// Unlike the other cases, this builder fills the table handed to it and returns the
			// action code itself.
			code = DHTMLAssembler.getInsertComponentParams(params, action);
			break;
		case DHTMLConstant.CHANGE_PROPERTY: {
			// "property" of the object "inst_name" (else of the one shown at "dsid") set to "value"
			String name = (String) params.get("inst_name");
			// The fallback needs a report sheet and a result at dsid; either missing throws here.
			if (name == null || name.length() == 0)
				name = ((DHTMLRptSheet) params.get("rptsheet")).getResultByKey((String) params.get("dsid")).getTemplate().getInstName();
			action = DHTMLActLogic.actionParams((String) params.get("rptsetid"), (String) params.get("rptname"), null);
			action.put("comp_name", name);
			action.put("property", params.get("property"));
			action.put("value", params.get("value"));
			code = DesignService.ACTION_SET_PROPERTY;
			break;
		}
		case DHTMLConstant.CHANGERPTSTYLE:
		case DHTMLConstant.STYLE: {
			// the style named "style" (its style sheet) for the report, or for the object "comp_style_name"
			String style = DHTMLUtil.getStyleFilePath((String) params.get("style"));
			action = DHTMLActLogic.actionParams((String) params.get("rptsetid"), (String) params.get("rptname"), null);
			// Without a style file path the action is sent with no "style" key.
			if (style != null)
				action.put("style", style);
			if (op == DHTMLConstant.STYLE)
				action.put("comp_name", params.get("comp_style_name"));
			// CHANGERPTSTYLE styles the report; STYLE styles the one object named by
			// comp_style_name.
			code = op == DHTMLConstant.STYLE ? DesignService.ACTION_COMPONENT_STYLE : DesignService.ACTION_REPORT_STYLE;
			break;
		}
		case DHTMLConstant.PIVOT_TABLE_GROUP_HEADER:
			action = DHTMLAssembler.getPivotTableGroupParams(ds, params);
			code = DesignService.ACTION_PIVOT_TABLE_GROUPS;
			break;
		case DHTMLConstant.ROTATE_TABLE:
			action = DHTMLAssembler.getRotateTableParams(params);
			code = DesignService.ACTION_ROTATE_TABLE;
			break;
		case DHTMLConstant.HIDEN_TABLE_COLUMN:
			action = DHTMLAssembler.getHidenTableColumnParams(params);
			code = DesignService.ACTION_HIDE_TABLE_COLUMNS;
			break;
		case DHTMLConstant.INSERT_DIMENSIONS_ON_CROSSTAB:
			action = DHTMLAssembler.getInsertDimsOnCrossTabParams(params);
			code = DesignService.ACTION_INSERT_DIMENSIONS;
			break;
		case DHTMLConstant.REMOVE_DIMENSION_ON_CROSSTAB:
			action = DHTMLAssembler.getRemoveDimsOnCrossTabParams(params);
			code = DesignService.ACTION_REMOVE_DIMENSIONS;
			break;
		case DHTMLConstant.PIVOT_ON_CROSSTAB:
			action = DHTMLAssembler.getPivotOnCrossTabParams(params);
			code = DesignService.ACTION_MOVE_DIMENSION;
			break;
		case DHTMLConstant.ROTATE_CROSSTAB:
			action = DHTMLAssembler.getRotateCrossTabParams(params);
			code = DesignService.ACTION_ROTATE_CROSSTAB;
			break;
		case DHTMLConstant.INSERT_CROSSTAB_MEASURE:
			action = DHTMLAssembler.getInsertMeasOnCrossTabParams(params);
			code = DesignService.ACTION_INSERT_MEASURES;
			break;
		case DHTMLConstant.REMOVE_CROSSTAB_MEASURE:
			action = DHTMLAssembler.getRemoveMeasOnCrossTabParams(params);
			code = DesignService.ACTION_REMOVE_MEASURES;
			break;
		case DHTMLConstant.DRILL_TO_DETAIL:
			action = DHTMLAssembler.getCrosstabDrillParams(ds, params);
			// the clicked object is in no crosstab: the page stays as it is
			if (action == null)
				return DHTMLActLogic.refresh(result, "");
			// This builder stores "op" as text, while the chart and crosstab builders below store
			// an Integer; reading it the other way fails.
			code = Integer.parseInt((String) action.get("op"));
			break;
		case DHTMLConstant.TO_CHART:
			action = DHTMLAssembler.getTurnToChartParams(ds, params, (DHTMLRptSheet) params.get("rptsheet"));
			code = ((Integer) action.get("op")).intValue();
			break;
		case DHTMLConstant.TO_CROSSTAB:
			action = DHTMLAssembler.getTurnToCrosstabParams(ds, params, (DHTMLRptSheet) params.get("rptsheet"));
			code = ((Integer) action.get("op")).intValue();
			break;
		case DHTMLConstant.MERGE_TABULAR:
			action = DHTMLAssembler.getMergeTabularParams(params);
			code = DesignService.ACTION_MERGE_TABULAR_CELLS;
			break;
		case DHTMLConstant.SPLIT_TABULAR_CELL:
			action = DHTMLAssembler.getSplitTabularParams(params);
			code = DesignService.ACTION_SPLIT_TABULAR_CELL;
			break;
		default:
			// Null tells the caller the op is not an edit, so another handler can take it.
			return null;
		}
		// The viewer op goes along with the design code, as the two can differ.
		return logic.run(code, action, (DHTMLRptSet) params.get("rptset"), (DHTMLRptSheet) params.get("rptsheet"), op, result);
	}
}
