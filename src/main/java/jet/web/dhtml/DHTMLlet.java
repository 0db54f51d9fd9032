package jet.web.dhtml;

import javax.servlet.http.HttpServlet;

/**
 * The DHTML viewer's servlet; the server finds its path by this class's name.
 */
public class DHTMLlet extends HttpServlet {
	// BEGIN GEN

	// END GEN
}
