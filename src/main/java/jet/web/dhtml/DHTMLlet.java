package jet.web.dhtml;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.web.dhtml.util.ActionParam;
import jet.web.dhtml.util.WebUtil;

/**
 * The DHTML viewer's servlet; the server finds its path by this class's name. Every action on an
 * open report (request parameter "op") comes here: the servlet's own actions are answered by
 * WebActLogic, the others go to the DHTML service, and the view the result names ("targeturi")
 * is shown.
 */
public class DHTMLlet extends HttpServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			if (!WebActLogic.checkLogin(request, response))
				return;
			ActionParam props = WebActLogic.parseRequest(request);
			Hashtable attributes = null;
			// A multipart post is taken as a digital ID upload for PDF signing, whatever its op.
			if (WebUtil.isMultiPart(request)) {
				props.setActionOP(DHTMLConstant.ACTION_OP_UNKNOWN);
				attributes = WebActLogic.checkPdfDigitalID(props, request);
			} else {
				switch (props.getActionOP()) {
				case DHTMLConstant.ACTION_OP_OPENRPT:
					attributes = DHTMLRunReportlet.toAttributes(WebActLogic.runReport(request));
					break;
				case DHTMLConstant.GET_DYNAMIC_RESOURCE:
					// String.valueOf keeps a missing path info from throwing; it reads "null" and
					// fails the test.
					if ("true".equals(props.get("isDynamic")) && String.valueOf(request.getPathInfo()).endsWith(".css")) {
						// the page's own styles, which the exporter links as <millis>.css: written
						// from the report's sheet
						String sessionid = (String) props.get("sessionid"), rptsetid = (String) props.get("rptsetid");
						byte[] css = DHTMLServiceFactory.getDHTMLClientService(request).getDHTMLWriter(sessionid, rptsetid)
								.publishCss(sessionid, rptsetid, (String) props.get("rptname"));
						response.setContentType("text/css");
						response.getOutputStream().write(css);
						// Answered here; no view is built for the styles.
						return;
					}
					// a file the service made for the report, named by the path (an exported
					// result): sent as a source file
					props.setActionOP(DHTMLConstant.ACTION_OP_GETDYNAMICSOURCEFILE);
					props.setPathInfo(request.getPathInfo());
					props.put("translate", request.getPathInfo());
					break;
				case DHTMLConstant.ACTION_OP_UNKNOWN:
				case DHTMLConstant.ACTION_OP_GETDYNAMICSOURCEFILE:
				case DHTMLConstant.ACTION_OP_SHOW_REFERED_FILE:
					// Nothing to dispatch: the view answers these from the request, with no
					// attributes.
					break;
				default:
					// Every other op goes to the service of the server the request is for, which
					// may be remote.
					attributes = DHTMLServiceFactory.getDHTMLClientService(request).dispatch(props);
				}
			}
			WebActLogic.buildView(props, attributes, getServletContext(), request, response);
		} catch (Exception e) {
			// Any failure goes to the error page in its form for an action.
			WebActLogic.sendToErrorpage(request, response, e, WebActLogic.ERRORPAGE_FLAG_FORACTION);
		}
	}
}
