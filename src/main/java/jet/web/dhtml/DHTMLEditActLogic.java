package jet.web.dhtml;

import java.util.Hashtable;

import jet.rptservice.api.design.DesignService;

/**
 * The viewer actions of a DHTML report sheet that DHTMLActLogic hands on for the report edits: table columns and groups, section fields and groups, components, cross-tabs, charts, tabulars, styles and properties.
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
		return null;
	}
}
