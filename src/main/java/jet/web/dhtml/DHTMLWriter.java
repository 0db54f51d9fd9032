package jet.web.dhtml;

/**
 * Writes the pages of a DHTML report.
 */
public interface DHTMLWriter {
}
