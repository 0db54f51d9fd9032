package jet.web.dhtml;

/**
 * Hands out the one DHTML service of this process, under the API each caller needs.
 */
public class DHTMLServiceFactory {
	public static DHtmlAPI getDHTMLAPI() {
		return DHTMLService.getInstance();
	}

	public static DHTMLClientService getDHTMLClientService() {
		return DHTMLService.getInstance();
	}
	// BEGIN GEN

	// END GEN
}
