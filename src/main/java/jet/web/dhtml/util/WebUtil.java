package jet.web.dhtml.util;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;

import jet.server.ServerEnv;

/**
 * Request helpers of the DHTML servlets. A value set on a request (setRequestParam) is kept as a
 * request attribute and wins over the request parameter of the same name, so later steps of the
 * same request see it.
 */
public class WebUtil
{
	public static Object getRequestParam(HttpServletRequest request, String key)
	{
		return getRequestParam(request, key, null);
	}

	/**
	 * The value set on the request, else the request parameter (a repeated parameter as the array
	 * of its values, as DHTMLUtil.getParameters keeps it), else def.
	 */
	public static Object getRequestParam(HttpServletRequest request, String key, Object def)
	{
		Object v = request.getAttribute(key);
		if (v == null)
		{
			String[] values = request.getParameterValues(key);
			v = values != null && values.length > 1 ? values : request.getParameter(key);
		}
		return v == null ? def : v;
	}

	public static void setRequestParam(HttpServletRequest request, String key, String value)
	{
		request.removeAttribute(key);
		request.setAttribute(key, value);
	}

	public static boolean isMultiPart(HttpServletRequest request)
	{
		String type = request.getContentType();
		// The prefix test ignores case, so "multipart/form-data; boundary=..." matches.
		return type != null && type.toLowerCase().startsWith("multipart/form-data");
	}

	/**
	 * The dispatcher of a view: a path starting with "/" as it is, any other path under the DHTML
	 * JSP folder of the server; a path with the request's context path in front (as the server
	 * keeps the DHTML JSP folder) within that context; null for no path.
	 */
	public static RequestDispatcher getRequestDispatcher(HttpServletRequest request, String uri)
	{
		if (uri == null)
			return null;
		if (!uri.startsWith("/"))
			uri = ServerEnv.getDhtmlJspPath() + "/" + uri;
		String context = request.getContextPath();
		// For example, "view.jsp" with folder /app/dhtml and context /app becomes
		// /app/dhtml/view.jsp, then /dhtml/view.jsp. The root context is "", which leaves every
		// path unchanged.
		if (uri.startsWith(context + "/"))
			uri = uri.substring(context.length());
		return request.getRequestDispatcher(uri);
	}
}
