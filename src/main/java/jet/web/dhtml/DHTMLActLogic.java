package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.File;
import java.util.Hashtable;

import jet.JDException;
import jet.datastream.Communicator;
import jet.jetc.ReportLoader;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRInteractionException;
import jet.rptservice.api.exception.JRInvalidActionException;
import jet.rptservice.design.ReportRst;
import jet.server.api.UserPreferenceManager;
import jet.server.api.VersionRecord;

/**
 * Runs the viewer actions of a DHTML report sheet that the service hands on (page moves, sort,
 * filter, drill, zoom, refresh, saving the result and saving the report as): the request is
 * turned into the design service's action (through DHTMLAssembler), the action is run on the
 * report and the answer tells the client which parts of the page to refresh.
 * <p>
 * The request holds the client's parameters and, under "session", "rptset" and "rptsheet", the
 * objects of the sheet it is for.
 */
public class DHTMLActLogic {
	/** The user preferences of the DHTML viewer; set by the service. */
	public UserPreferenceManager dhtmlupm;

	private DesignService ds;

	/** The ops that edit the report, move through it, and act on its sheets and the set. */
	private DHTMLEditActLogic edits;
	private DHTMLBrowseActLogic browse;
	private DHTMLSheetActLogic sheets;

	/**
	 * The sub-logics get this object, so their data-changing ops go through run and share its undo
	 * step and page reset.
	 */
	public DHTMLActLogic(DesignService ds) {
		this.ds = ds;
		edits = new DHTMLEditActLogic(this, ds);
		browse = new DHTMLBrowseActLogic(this, ds);
		sheets = new DHTMLSheetActLogic(this, ds);
	}

	/**
	 * Runs the op the request names and answers with the client's next step. The request must hold
	 * a session, because it is read before the try block.
	 */
	public Hashtable dispatch(Hashtable params) throws JDException {
		int op = DHTMLAssembler.getOP(params);
		DHTMLSession session = (DHTMLSession) params.get("session");
		DHTMLRptSet rptSet = (DHTMLRptSet) params.get("rptset");
		DHTMLRptSheet rptSheet = (DHTMLRptSheet) params.get("rptsheet");
		String rptSetId = (String) params.get("rptsetid");
		String rptName = (String) params.get("rptname");
		// Every answer, whatever the op, carries these three ids back.
		Hashtable result = new Hashtable();
		result.put("sessionid", session.getSessionId());
		result.put("rptsetid", rptSetId);
		result.put("rptname", rptName);
		try {
			switch (op) {
			case DHTMLConstant.FIRST_PAGE:
			case DHTMLConstant.PREV_PAGE:
			case DHTMLConstant.NEXT_PAGE:
			case DHTMLConstant.LAST_PAGE:
			case DHTMLConstant.GOTO_PAGE:
				movePage(op, params, rptSheet);
				return refresh(result, "|report||commontoolbar|");
			case DHTMLConstant.SORT: {
				String engineKeyword = (String) params.get(DHTMLConstant.URI_SUBREPORTKEY);
				// sort holds the component, then the columns and their orders; without columns the
				// action names only the component.
				Object[] sort = DHTMLAssembler.buildDoSortParams(ds, params, session.getSessionId(), rptSetId, rptName,
						engineKeyword);
				Hashtable action = actionParams(rptSetId, rptName, engineKeyword);
				action.put("comp_name", sort[0]);
				if (sort[1] != null) {
					action.put("columns", sort[1]);
					action.put("orders", sort[2]);
				}
				return run(DesignService.ACTION_SORT, action, rptSet, rptSheet, op, result);
			}
			case DHTMLConstant.FILTER: {
				Hashtable action = DHTMLAssembler.getDoFilterParams(ds, params);
				action.put("rpt_set_id", rptSetId);
				action.put("rpt_name", rptName);
				return run(DesignService.ACTION_FILTER, action, rptSet, rptSheet, op, result);
			}
			case DHTMLConstant.DRILL_TO:
			case DHTMLConstant.DRILL_TO_BY_VALUE:
			case DHTMLConstant.DRILL_DOWN:
			case DHTMLConstant.NAVIGATE_DRILLPATH: {
				Hashtable action = op == DHTMLConstant.DRILL_DOWN ? DHTMLAssembler.getDrillDownParams(ds, params)
						: op == DHTMLConstant.NAVIGATE_DRILLPATH ? DHTMLAssembler.getDrillPathParams(ds, params)
						: DHTMLAssembler.getDrillParams(ds, params, op == DHTMLConstant.DRILL_TO_BY_VALUE);
				// nothing to drill on the clicked object: the page stays as it is
				if (action == null)
					return refresh(result, "");
				// The builder names the design action under "op" as a decimal string; the DHTML op
				// is passed on separately for the undo step.
				return run(Integer.parseInt((String) action.get("op")), action, rptSet, rptSheet, op, result);
			}
			case DHTMLConstant.ZOOM: {
				// the page is formatted at the resolution the zoom makes of the default, as at open
				int zoom = Integer.parseInt((String) params.get("zoom"));
				rptSheet.setZoomValue(zoom);
				// Example: zoom 150 of a default 96 gives 144; the cast truncates, so zoom 133 of
				// 96 gives 127.
				rptSheet.setCurResolution((int) (zoom / 100.0 * rptSheet.getDefResolution()));
				return refresh(result, "|report|");
			}
			case DHTMLConstant.REFRESH:
				return refresh(result, "|report||commontoolbar|");
			case DHTMLConstant.SAVE_RESULT: {
				DHTMLSaveResult save = new DHTMLSaveResult();
				save.setDRptSet(rptSet);
				Hashtable saved = save.saveResult(params, session, rptSet, rptSheet, ds);
				// When the save answers null, the result keeps just the three ids and no target
				// page.
				if (saved != null)
					result.putAll(saved);
				return result;
			}
			case DHTMLConstant.SAVE_AS: {
				// the report set as it is now, added to the resource tree at "report_name" (a folder and
				// the report's node name) with the set's catalog; the set is then that report
				String path = (String) params.get(DHTMLConstant.REPORT_NAME);
				// save runs first because it reads the set's id and catalog before the set is
				// repointed at the saved report.
				rptSet.setPathAfterSaveAs(save(session, rptSet, path).getRealPath(), rptSet.getCatalogName(), path);
				return refresh(result, "|commontoolbar|");
			}
			// Tried in order edits, browse, sheets. The first non-null answer wins, so an op an
			// earlier one claims never reaches the later ones.
			default:
				Hashtable done = edits.dispatch(op, params, result);
				if (done == null)
					done = browse.dispatch(op, params, result);
				if (done == null)
					done = sheets.dispatch(op, params, result);
				if (done == null)
					throw new JDException(new UnsupportedOperationException("DHTML action " + op));
				return done;
			}
		} catch (JDException e) {
			throw e;
		} catch (Exception e) {
			if (JDLog.isError(2))
				JDLog.error(2, e);
			throw new JDException(e);
		}
	}

	/**
	 * Adds the report set as it is now to the resource tree at path (a folder and the report's
	 * node name) with the set's catalog.
	 */
	VersionRecord save(DHTMLSession session, DHTMLRptSet rptSet, String path) throws Exception {
		// Example: "/a/b/r.cls" gives the name "r.cls" and the folder "/a/b/". With no slash the
		// name is the whole path and the folder is empty.
		String name = path.substring(path.lastIndexOf('/') + 1);
		File file = new File(DHTMLUtil.getResourceManager().getTempDir(), name);
		ReportLoader.save(ds.getReportSetById(rptSet.getRptSetId()), name, file.getPath());
		VersionRecord saved = DHTMLUtil.addResource(session.getUserName(), path.substring(0, path.lastIndexOf('/') + 1),
				(byte) 0, rptSet.getCatalogName(), name, file.getPath(), false, false, "");
		// The temporary copy is only needed until it is added; the result of delete is not
		// checked.
		file.delete();
		return saved;
	}

	static Hashtable actionParams(String rptSetId, String rptName, String engineKeyword) {
		Hashtable action = new Hashtable();
		action.put("rpt_set_id", rptSetId);
		action.put("rpt_name", rptName);
		if (engineKeyword != null)
			action.put("engine_keyword", engineKeyword);
		return action;
	}

	/**
	 * divs lists the parts to redraw, each between bars, as "|report||commontoolbar|"; an empty
	 * string redraws none.
	 */
	static Hashtable refresh(Hashtable result, String divs) {
		result.put("refreshDIVs", divs);
		result.put("targeturi", "actionjsp/refresh.jsp");
		return result;
	}

	/**
	 * First, previous, next, last page, or the page "pagenum"; the page stays within the pages
	 * made so far.
	 */
	private void movePage(int op, Hashtable params, DHTMLRptSheet rptSheet) throws Exception {
		Communicator com = ds.getCommunicator(rptSheet.getRptSetId(), rptSheet.getRptId());
		int total = rptSheet.getTotalPageNum(com);
		int page = rptSheet.getCurPageNum();
		switch (op) {
		case DHTMLConstant.FIRST_PAGE:
			page = 1;
			break;
		case DHTMLConstant.PREV_PAGE:
			// From page 1 this gives 0, which the clamp below turns back into 1.
			page--;
			break;
		case DHTMLConstant.NEXT_PAGE:
			page++;
			break;
		case DHTMLConstant.LAST_PAGE:
			page = total;
			break;
		default:
			// A "pagenum" that is missing or not a number throws, and dispatch wraps it in a
			// JDException.
			page = Integer.parseInt(((String) params.get("pagenum")).trim());
		}
		// Keeps the page within 1..total, and a total under 1 still allows page 1. Example: total
		// 5 and page 7 gives 5.
		rptSheet.setCurPageNum(Math.max(1, Math.min(page, Math.max(total, 1))));
	}

	/**
	 * Runs a design action that changes the report's data; the sheet starts again on its first
	 * page.
	 */
	Hashtable run(int action, Hashtable actionParams, DHTMLRptSet rptSet, DHTMLRptSheet rptSheet, int op,
			Hashtable result) throws JDException {
		ReportRst rst;
		try {
			// Any failure of the action is wrapped here, so dispatch passes it on without logging
			// it.
			rst = ds.doAction(action, actionParams);
		} catch (Exception e) {
			throw new JDException(e);
		}
		try {
			handleReportRst(rptSet, op, rst, result);
		} catch (JRInvalidActionException e) {
			throw new JDException(e);
		}
		// A join path to choose means no undo step and no page reset until the user answers the
		// scene.
		if (result.get("sceneId") != null)
			return result;
		// a step undo can go back from
		DHTMLUndoResult step = new DHTMLUndoResult();
		step.isModified = true;
		rptSet.setUndoStack(step);
		rptSet.currentUndoOp = op;
		rptSet.currentUndoValid = true;
		resetPipeLinePage(rptSheet);
		return refresh(result, "|report||commontoolbar||toctree|");
	}

	/**
	 * Reads what a design action answered: a join path for the user to choose goes into the
	 * result under "sceneId" and "joinPath"; a failure is thrown.
	 */
	public void handleReportRst(DHTMLRptSet rptSet, int op, ReportRst rst, Hashtable result) throws JRInvalidActionException {
		// No answer is taken as a success.
		if (rst == null)
			return;
		if (DToolkit.getReportRstErrorMsg(rst) > 0 && JDLog.isError(2))
			JDLog.error(2, DToolkit.getReportRstErrorMsg(rst));
		Exception ex = rst.getException();
		// Only an interaction of type 0 is a question; other interactions are thrown as failures
		// like any other exception.
		if (ex instanceof JRInteractionException && ((JRInteractionException) ex).getType() == 0) {
			JRInteractionException question = (JRInteractionException) ex;
			result.put("sceneId", String.valueOf(question.getSceneId()));
			result.put("joinPath", question.getSelectList());
			result.put("op", String.valueOf(op));
			return;
		}
		if (ex != null)
			throw new JRInvalidActionException(ex);
	}

	/**
	 * After the report was made again: back to its first page, the number of pages unknown until
	 * the engine says.
	 */
	public void resetPipeLinePage(DHTMLRptSheet rptSheet) {
		rptSheet.setCurPageNum(1);
		// -1 marks the total as unknown; movePage's clamp still allows page 1 for it.
		rptSheet.setTotalPageNum(-1);
	}
}
