package jet.web.dhtml;

import java.util.Hashtable;

import jet.rptservice.api.design.DesignService;

/**
 * The viewer actions of a DHTML report sheet that DHTMLActLogic hands on for moving through the report: search, drill path and drill back, expand, browse and go-to, navigator, TOC, detail links, reset, top-N and more filters, the column icons, the tag library's and the business filter's actions.
 */
class DHTMLBrowseActLogic {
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
		return null;
	}
}
