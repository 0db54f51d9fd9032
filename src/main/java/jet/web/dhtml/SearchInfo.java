package jet.web.dhtml;

import java.io.Serializable;

/**
 * The state of a search in a DHTML report.
 */
public class SearchInfo implements Serializable {
}
