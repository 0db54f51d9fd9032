package jet.web.dhtml;

/**
 * Writes the pages of a DHTML report.
 */
public interface DHTMLWriter {
	byte[] exportReport(String sessionId, String rptSetId, String rptName) throws jet.JDException;
	byte[] publishCss(String sessionId, String rptSetId, String rptName) throws jet.JDException;
}
