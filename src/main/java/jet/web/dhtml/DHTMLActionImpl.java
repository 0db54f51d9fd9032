package jet.web.dhtml;

import jet.rptservice.api.design.DesignService;

/**
 * The client actions of the DHTML service in this server, over its design service.
 */
public class DHTMLActionImpl implements DHTMLAction {
	private DesignService ds;

	public DHTMLActionImpl(DesignService ds) {
		this.ds = ds;
	}
}
