package jet.web.dhtml;

import java.util.Hashtable;

import jet.rptservice.api.design.DesignService;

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
		return null;
	}
}
