package jet.web.dhtml;

/**
 * Tools of the DHTML viewer for one client service.
 */
public interface DHTMLToolkit {
	StringBuffer getMainPage(String mode);
	StringBuffer getConnectFrame(String sessionId, String reportSetId, int width);
	/**
	 * The same frame, with its position and size given.
	 */
	StringBuffer getConnectFrame(String sessionId, String reportSetId, int width, int top, int left, int widthBr, int height);
}
