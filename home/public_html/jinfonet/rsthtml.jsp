<%@ page import="java.io.File,java.util.Properties,jet.server.api.ResourceManager,jet.server.api.http.HttpRptServer,jet.server.api.http.HttpUtil,jet.server.util.HtmlEncoder" %>
<%
if (!HttpUtil.checkLogin(request, response))
	return;
String user = HttpUtil.getUser(request);
String name = request.getParameter("jrs.filename");
HttpRptServer server = HttpUtil.getHttpRptServer();
ResourceManager resources = server.getResourceManager();
String dir = "true".equals(request.getParameter("tempResult")) ? resources.getTempDir() : resources.getHistDir();
Properties props = new Properties();
props.put("jrs.result_type", "1");
String html = new File(server.exportResultToOneFormat(user, new File(dir, name).getPath(), props)).getName();
server.getTempResultOwnerManager().registerOwner(user, HttpUtil.getTempResultKey(html));
String url = HttpUtil.getJSPWebAppName("jsp.webapp.sendfile") + "/result/" + HttpUtil.encodeEsc(html);
%>
<html>
<head><title><%= HtmlEncoder.encode(request.getParameter("jrs.report")) %></title></head>
<body>
<h1><%= HtmlEncoder.encode(request.getParameter("jrs.report")) %></h1>
<p><a href="<%= url %>"><%= HtmlEncoder.encode(name) %></a></p>
<iframe src="<%= url %>" width="100%" height="600"></iframe>
</body>
</html>
