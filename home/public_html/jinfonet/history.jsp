<%@ page import="java.util.Enumeration,java.util.Vector,jet.server.api.ResultFiles,jet.server.api.ResultVersionRecord,jet.server.api.http.HttpUtil,jet.server.util.HtmlEncoder" %>
<%
if (!HttpUtil.checkLogin(request, response))
	return;
if (!HttpUtil.checkPermission(request)) {
	response.sendError(HttpServletResponse.SC_FORBIDDEN);
	return;
}
String path = request.getParameter("jrs.path");
if (path == null || path.length() == 0)
	path = "/";
Vector versions = HttpUtil.getHttpRptServer().getResourceManager().getResultVersions(HttpUtil.getUser(request), path);
String versionResult = HttpUtil.getJRServletPath() + HttpUtil.encodeEsc(path) + "?jrs.cmd=jrs.get_ver_rst&jrs.version_number=";
%>
<html>
<head><title><%= HtmlEncoder.encode(path) %></title></head>
<body>
<h1><%= HtmlEncoder.encode(path) %></h1>
<table>
<tr><th>Version</th><th>Created</th><th>By</th><th>Results</th></tr>
<%
for (int i = 0; versions != null && i < versions.size(); i++) {
	ResultVersionRecord version = (ResultVersionRecord) versions.elementAt(i);
%>
<tr><td><%= version.getVersionNumber() %></td><td><%= version.getCreatedTime() %></td><td><%= HtmlEncoder.encode(version.getSubmitter()) %></td><td>
<%
	for (Enumeration e = version.getAllReportResultFiles().elements(); e.hasMoreElements();) {
		Vector names = ((ResultFiles) e.nextElement()).getResultFileNames();
		for (int j = 0; j < names.size(); j++) {
			String name = (String) names.elementAt(j);
			String type = name.substring(name.lastIndexOf('.') + 1);
%>
<a href="<%= versionResult + version.getVersionNumber() + "&jrs.result_type=" + type %>"><%= type %></a>
<%		}
	}
%>
</td></tr>
<% } %>
</table>
</body>
</html>
