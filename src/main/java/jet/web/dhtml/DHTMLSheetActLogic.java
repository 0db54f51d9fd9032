package jet.web.dhtml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.formula.ParamDesc;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.design.ReportRst;
import jet.server.api.ResourceManager;
import jet.web.dhtml.util.HashtablePlus;

/**
 * The viewer actions of a DHTML report sheet that DHTMLActLogic hands on for the sheets and the set: save, open, close, delete and rename sheets, join paths, parameters, rerun, undo and redo, the session's end, OLE files, close tasks and the set's errors.
 */
class DHTMLSheetActLogic {
	private DHTMLActLogic logic;

	private DesignService ds;

	DHTMLSheetActLogic(DHTMLActLogic logic, DesignService ds) {
		this.logic = logic;
		this.ds = ds;
	}

	/**
	 * Runs the op of the request (see DHTMLActLogic.dispatch for what the request holds) into
	 * result; null for an op of another kind.
	 */
	Hashtable dispatch(int op, Hashtable params, Hashtable result) throws Exception {
		DHTMLService service = DHTMLService.getInstance();
		DHTMLSession session = (DHTMLSession) params.get("session");
		DHTMLRptSet rptSet = (DHTMLRptSet) params.get("rptset");
		DHTMLRptSheet rptSheet = (DHTMLRptSheet) params.get("rptsheet");
		// The session is required: a request without one fails here, whatever the op.
		String sessionId = session.getSessionId();
		String rptSetId = (String) params.get("rptsetid");
		String rptName = (String) params.get("rptname");
		switch (op) {
		case DHTMLConstant.SAVE:
			// written back to the resource the set was opened from, as Save As writes it to a new one
			rptSet.setRptSetFullPath(logic.save(session, rptSet, rptSet.getReportSetName()).getRealPath());
			rptSet.setSaved(true);
			return DHTMLActLogic.refresh(result, "|commontoolbar|");
		case DHTMLConstant.CLOSE_RPT_SHEETS:
		case DHTMLConstant.DELETE_RPT_SHEETS: {
			// each sheet of "rptNames" closed (as op 55 closes the current one) or deleted (as op 126
			// does) while another stays open; the current sheet is then one that is left
			Vector open = service.parseOpenedRpts(sessionId, rptSetId);
			String[] names = names(params.get(DHTMLConstant.RPT_NAMES));
			for (int i = 0; i < names.length; i++) {
				// Unknown sheets are skipped, and the last open sheet is never closed or deleted.
				if (!open.contains(names[i]) || open.size() < 2)
					continue;
				if (op == DHTMLConstant.CLOSE_RPT_SHEETS)
					service.closeRptSheet(sessionId, rptSetId, names[i]);
				else {
					ds.removeReportSheets(rptSetId, new String[] { names[i] });
					rptSet.removeRptSheet(names[i]);
				}
				// Kept in step, so the size check above sees only the sheets left.
				open.remove(names[i]);
			}
			JetRptReportSet set = ds.getReportSetById(rptSetId);
			// When the current sheet is gone, the first sheet left becomes current and its filters
			// are loaded.
			if (!open.contains(set.getCurReportId())) {
				set.setCurReportId((String) open.get(0));
				rptSet.addDHTMLRptSheet(set.getCurReportId()).loadFilterComponents();
			}
			result.put("rptname", set.getCurReportId());
			result.put("newWindow", Boolean.FALSE);
			result.put("targeturi", "actionjsp/changelocation.jsp");
			return result;
		}
		case DHTMLConstant.RENAME_RPT_SHEETS: {
			// each sheet of "rptNames" renamed to the "newRptName" in the same place, as op 98
			// renames the current one
			String[] names = names(params.get(DHTMLConstant.RPT_NAMES)), newNames = names(params.get(DHTMLConstant.NEW_RPT_NAME));
			// Names and new names pair by position; extra entries on either side are ignored.
			for (int i = 0; i < names.length && i < newNames.length; i++) {
				// Old names are trimmed; new names are trimmed and unescaped from the request
				// form.
				Hashtable action = DHTMLActLogic.actionParams(rptSetId, names[i].trim(), null);
				action.put("new_name", DHTMLUtil.unescape(newNames[i].trim()));
				ReportRst rst = ds.doAction(DesignService.ACTION_RENAME, action);
				// Stops at the first failed rename; the sheets before it stay renamed.
				if (rst.getException() != null)
					throw new JDException(rst.getException());
			}
			return DHTMLActLogic.refresh(result, "|toctree||commontoolbar||rptsetbar||report|");
		}
		case DHTMLConstant.OPEN_REPORT_SET:
		case DHTMLConstant.OPEN_REPORT:
			return open(params, session, rptSet, result);
		case DHTMLConstant.CANCEL_JOIN_PATH:
			// the question of a join path is dropped with the op that asked it
			rptSet.sceneId = null;
			rptSet.joinPath = null;
			rptSet.backupParams = null;
			return DHTMLActLogic.refresh(result, "|report|");
		case DHTMLConstant.SUBMIT_PARAMETERS:
			// a submit with the values flagged ("parameters") resumes the op that asked for them
			// (DHTMLServiceBase.action); without the flag it took that op's place, and the question stays
			return DHTMLActLogic.refresh(result, "|report|");
		case DHTMLConstant.CANCEL_PARAMETERS:
			// the question of the parameter values is dropped with the op that asked it
			rptSet.parameters = null;
			rptSet.parametersList = null;
			rptSet.sceneId = null;
			rptSet.backupParams = null;
			return DHTMLActLogic.refresh(result, "|report|");
		case DHTMLConstant.RERUNENGINE: {
			// here when the rerun before the old op (DHTMLServiceBase.clone) did not go: the report
			// runs again, and what stops it is told
			logic.handleReportRst(rptSet, op, ds.runReportForRsd(rptSetId), result);
			logic.resetPipeLinePage(rptSheet);
			return DHTMLActLogic.refresh(result, "|report||commontoolbar|");
		}
		case DHTMLConstant.UNDO:
		case DHTMLConstant.REDO: {
			// the report back to the state before the last edit, or after the last undone one; the
			// step goes to the other stack
			ReportRst rst = ds.doAction(op == DHTMLConstant.UNDO ? DesignService.ACTION_UNDO : DesignService.ACTION_REDO,
					DHTMLActLogic.actionParams(rptSetId, rptName, null));
			logic.handleReportRst(rptSet, op, rst, result);
			// The step pushed is always marked modified, so the other stack's top shows a change.
			DHTMLUndoResult step = new DHTMLUndoResult();
			step.isModified = true;
			if (op == DHTMLConstant.UNDO)
				rptSet.setRedoStack(step);
			else
				rptSet.setUndoStack(step);
			// Undo stays offered only while the design service still has steps.
			rptSet.currentUndoValid = ds.canUndo(rptSetId);
			logic.resetPipeLinePage(rptSheet);
			return DHTMLActLogic.refresh(result, "|report||commontoolbar||toctree|");
		}
		case DHTMLConstant.DEEXPIRE_SESSION:
			// Closes the session's report sets now, as the end of a server session would.
			service.expire(sessionId);
			result.put("targeturi", "actionjsp/expire.jsp");
			return result;
		case DHTMLConstant.GET_OLEOBJ_RESOURCE:
			// the file "ole_filename" is sent by the view, as op 153's (WebActLogic.buildView)
			return result;
		case DHTMLConstant.CANCEL_CLOSE_REPORT_TASK:
			rptSet.cancelCloseReportTask();
			result.put("targeturi", "actionjsp/blank.jsp");
			return result;
		case DHTMLConstant.START_CLOSE_REPORT_TASK:
			// the set is closed in this session once the user's timeout has passed, unless cancelled
			rptSet.startCloseReportTask(sessionId, session.getUserName());
			result.put("targeturi", "actionjsp/blank.jsp");
			return result;
		case DHTMLConstant.CHECK_EXCEPTION:
			// the set's errors go to the page that lists them, and are cleared as the error page
			// clears those it shows
			result.put("exceptions", service.getDHTMLExceptions(sessionId, rptSetId));
			// Cleared once read, so each error is listed only once.
			service.clearDHTMLExceptions(sessionId, rptSetId);
			result.put("targeturi", "actionjsp/exceptions.jsp");
			return result;
		default:
			return null;
		}
	}

	/** The names of a parameter given once (a text) or more (an array). */
	static String[] names(Object given) {
		// A null parameter gives no names, so a request without them changes nothing.
		return given instanceof String[] ? (String[]) given : given == null ? new String[0] : new String[] { (String) given };
	}

	/**
	 * Opens the report "jrs.report" over the catalog "jrs.catalog" (resource paths) as /jrdhtml
	 * opens one (its parameters in a HashtablePlus, which takes null values), with the parameter values "jrs.param$name", and goes to it. A report that has
	 * parameters without values given asks for them on the page (scene -1: nothing runs yet); the
	 * values submitted resume this op (resumeAction "param", the values in rptSet.parameters).
	 */
	private Hashtable open(Hashtable params, DHTMLSession session, DHTMLRptSet rptSet, Hashtable result) throws Exception {
		DHTMLService service = DHTMLService.getInstance();
		ResourceManager rm = DHTMLUtil.getResourceManager();
		String user = session.getUserName(), report = (String) params.get("jrs.report"), catalog = (String) params.get("jrs.catalog");
		// A HashtablePlus, so entries below whose value is null do not throw.
		Hashtable open = new HashtablePlus();
		open.put("sessionid", session.getSessionId());
		open.put("username", user);
		open.put("isExtraChannel", "false");
		open.put("browser", String.valueOf(rptSet.getBROWSER_TYPE()));
		// Every open gets a new report set id, even for a set that is already open.
		open.put("rpt_set_id", service.createReportSetId());
		open.put("report_name", report);
		open.put("rpt_set_name", rm.getPathInfo(user, report).getRealPath());
		open.put("catalog_name", catalog);
		open.put("cat_name", rm.getPathInfo(user, catalog).getRealPath());
		Properties values = new Properties();
		// A resumed open takes the values the user submitted and clears the pending question.
		boolean resumed = "param".equals(params.get("resumeAction"));
		if (resumed) {
			values.putAll(rptSet.parameters);
			rptSet.parameters = null;
			rptSet.parametersList = null;
			rptSet.sceneId = null;
		}
		// Request values are set after the submitted ones, so a name given in both takes the
		// request's value.
		for (Enumeration e = params.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(DHTMLConstant.PARAM_PREFIX))
				values.setProperty(key.substring(DHTMLConstant.PARAM_PREFIX.length()), (String) params.get(key));
		}
		open.put("param_properties", values);
		// A resumed open asks nothing again, even for parameters that still have no value.
		Vector asked = resumed ? new Vector() : ds.getParameter(open);
		Hashtable questions = new Hashtable();
		// Walked from the end, so a removal does not shift entries not yet seen; asked keeps only
		// the unanswered ones, in order.
		for (int i = asked.size() - 1; i >= 0; i--)
			if (values.getProperty(((ParamDesc) asked.get(i)).getName()) == null)
				questions.put(((ParamDesc) asked.get(i)).getName(), asked.get(i));
			else
				asked.remove(i);
		if (!questions.isEmpty()) {
			rptSet.parameters = questions;
			rptSet.parametersList = asked;
			// Scene -1 shows the question on the page; nothing runs until the values come back.
			rptSet.sceneId = "-1";
			return DHTMLActLogic.refresh(result, "|report|");
		}
		Hashtable out = service.openReport(open);
		if (out.get("Exception") != null)
			throw new JDException((Throwable) out.get("Exception"));
		// No set id means the open was refused; the message of its CheckCode, with its HTML
		// cleared, is thrown.
		if (out.get("rptsetid") == null)
			throw new JDException(new Exception(DHTMLUtil.clearHtml(DHTMLUtil.getErrorMsg(Integer.parseInt((String) out.get("CheckCode"))))));
		result.put("rptsetid", out.get("rptsetid"));
		result.put("rptname", out.get("rptname"));
		result.put("newWindow", Boolean.FALSE);
		result.put("targeturi", "actionjsp/changelocation.jsp");
		return result;
	}
}
