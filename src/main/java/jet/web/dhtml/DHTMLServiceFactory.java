package jet.web.dhtml;

import javax.servlet.http.HttpServletRequest;

/**
 * Hands out the one DHTML service of this process, under the API each caller needs.
 */
public class DHTMLServiceFactory {
	public static DHtmlAPI getDHTMLAPI() {
		// The same local instance behind both APIs, unlike the request form below.
		return DHTMLService.getInstance();
	}

	public static DHTMLClientService getDHTMLClientService() {
		return DHTMLService.getInstance();
	}

	/**
	 * The client service of the report server a request of the DHTML servlets is for: this
	 * process's service, or the one of the remote server the servlets work for.
	 */
	public static DHTMLClientService getDHTMLClientService(HttpServletRequest request) {
		// Goes through the server HttpUtil holds, so a remote server's service is used when one is
		// set.
		return DHTMLHttpUtil.getHttpRptServer(request).getDHTMLClientService();
	}
}
