package jet.web.dhtml;

import java.io.Serializable;

/**
 * A snapshot of a DHTML report running in the background, handed to the client (also over RMI).
 */
public class DHTMLRunTimeReportInfo implements Serializable {

	/**
	 * Fixed, so a snapshot written on one side reads on the other across RMI.
	 */
	private static final long serialVersionUID = 1L;
}
