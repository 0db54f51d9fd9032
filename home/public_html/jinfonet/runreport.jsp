<%@ page import="java.io.File,java.util.Properties,jet.server.ServerEnv,jet.server.api.http.HttpRptServer,jet.server.api.http.HttpUtil" %>
<%
if (!HttpUtil.checkLogin(request, response))
	return;
if (!HttpUtil.checkPermission(request)) {
	response.sendError(HttpServletResponse.SC_FORBIDDEN);
	return;
}
Properties props = HttpUtil.getParameters(request);
if (props.get("jrs.result_type") == null)
	props.put("jrs.result_type", String.valueOf(ServerEnv.getResultType()));
String user = HttpUtil.getUser(request);
String catalog = request.getParameter("jrs.catalog");
String report = request.getParameter("jrs.report");
HttpRptServer server = HttpUtil.getHttpRptServer();
String result = new File(server.runReport(user, catalog, report, props)).getName();
server.getTempResultOwnerManager().registerOwner(user, HttpUtil.getTempResultKey(result));
response.sendRedirect(HttpUtil.getJRServletPath() + "?jrs.cmd=jrs.view_ondemand&jrs.result=" + HttpUtil.encodeEsc(result)
	+ "&jrs.report=" + HttpUtil.encodeEsc(report));
%>
