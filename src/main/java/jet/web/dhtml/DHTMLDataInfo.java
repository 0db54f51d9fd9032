package jet.web.dhtml;

/**
 * Data-side information of the reports a DHTML service has open (sort and filter components, patterns).
 */
public interface DHTMLDataInfo {
}
