package jet.web.dhtml;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.web.dhtml.util.ActionParam;

/**
 * The entry of the DHTML viewer; the server finds its path by this class's name. It opens the
 * report the request names (jrs.report, jrs.catalog, jrs.param$...) and shows the view the open
 * names: the main page of the report, or the message of a refused open.
 */
public class DHTMLRunReportlet extends HttpServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			if (!WebActLogic.checkLogin(request, response))
				return;
			ActionParam props = WebActLogic.parseRequest(request);
			// Marks the request as an open, so the view built below is that of an opened report.
			props.setActionOP(DHTMLConstant.ACTION_OP_OPENRPT);
			Hashtable attributes = toAttributes(WebActLogic.runReport(request));
			// A refused open with no view to go to sends its message as the page itself.
			if (attributes.get("targeturi") == null && attributes.get("errorMsg") != null) {
				response.setContentType("text/html");
				PrintWriter out = response.getWriter();
				out.print(attributes.get("errorMsg"));
				out.flush();
				return;
			}
			WebActLogic.buildView(props, attributes, getServletContext(), request, response);
		} catch (Exception e) {
			// Any failure, the login check included, goes to the error page with the open-new and
			// clear flags.
			WebActLogic.sendToErrorpage(request, response, e,
					WebActLogic.ERRORPAGE_FLAG_OPENNEW | WebActLogic.ERRORPAGE_FLAG_CLEAR);
		}
	}

	/**
	 * The result of an open as the attributes of its view (null values left out).
	 */
	static Hashtable toAttributes(Map result) {
		Hashtable attributes = new Hashtable();
		// A null result gives empty attributes, and the view is built with no error message.
		if (result != null) {
			for (Iterator it = result.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				// Hashtable takes no null keys or values, so such entries are left out.
				if (e.getKey() != null && e.getValue() != null)
					attributes.put(e.getKey(), e.getValue());
			}
		}
		return attributes;
	}
}
