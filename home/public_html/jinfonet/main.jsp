<%@ page import="java.util.Vector,jet.server.api.PathInfo,jet.server.api.ResourceManager,jet.server.api.http.HttpUtil,jet.server.util.HtmlEncoder" %>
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
String user = HttpUtil.getUser(request);
ResourceManager resources = HttpUtil.getHttpRptServer().getResourceManager();
// a report or catalog: the folder it is in
if (!resources.getPathInfo(user, path).isDir())
	path = path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/";
Vector nodes = resources.getSubnodes(user, path);
Vector catalogs = resources.getCatalogsInPath(user, path);
String catalog = catalogs == null || catalogs.isEmpty() ? null : ((PathInfo) catalogs.elementAt(0)).getPath();
String jrserver = HttpUtil.getJRServletPath() + "?jrs.cmd=";
%>
<html>
<head><title><%= HtmlEncoder.encode(path) %></title></head>
<body>
<h1><%= HtmlEncoder.encode(path) %></h1>
<table>
<%
for (int i = 0; nodes != null && i < nodes.size(); i++) {
	PathInfo node = (PathInfo) nodes.elementAt(i);
	String p = HttpUtil.encodeEsc(node.getPath());
	String name = HtmlEncoder.encode(node.getName());
	if (node.isDir()) {
%>
<tr><td>Folder</td><td><a href="<%= jrserver %>jrs.get_subnodes&jrs.path=<%= p %>"><%= name %></a></td></tr>
<%	} else if (node.isReport()) { %>
<tr><td>Report</td><td><%= name %></td>
<td><a href="<%= jrserver %>jrs.run_vw&jrs.catalog=<%= HttpUtil.encodeEsc(catalog) %>&jrs.report=<%= p %>">Run</a></td>
<td><a href="<%= jrserver %>jrs.view_history&jrs.path=<%= p %>">History</a></td>
<td><a href="<%= jrserver %>jrs.get_dhtml_page&jrs.catalog=<%= HttpUtil.encodeEsc(catalog) %>&jrs.report=<%= p %>">DHTML</a></td></tr>
<%	} else { %>
<tr><td><%= node.isCatalog() ? "Catalog" : "File" %></td><td><%= name %></td></tr>
<%	}
} %>
</table>
</body>
</html>
