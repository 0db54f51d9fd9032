package jet.web.dhtml;

import javax.servlet.http.HttpServletRequest;

import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;

/**
 * The report server the DHTML viewer works for: the one HttpUtil holds (the local server, or the
 * remote one it is pointed at). The request is not needed to find it.
 */
public class DHTMLHttpUtil {
	public static HttpRptServer getHttpRptServer(HttpServletRequest request) {
		// Any request, even null, gives the same server, since the request is never read here.
		return HttpUtil.getHttpRptServer();
	}
}
