package jet.web.dhtml;

import jet.rptservice.api.design.DesignService;

/**
 * The client actions of the DHTML service in this server (DHTMLAction declares none).
 */
public class DHTMLActionImpl implements DHTMLAction {
	/**
	 * The design service is not kept, and the class declares no actions.
	 */
	public DHTMLActionImpl(DesignService ds) {
	}
}
