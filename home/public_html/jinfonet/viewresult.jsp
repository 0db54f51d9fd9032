<%@ page import="jet.server.api.http.HttpUtil,jet.server.util.HtmlEncoder" %>
<%
if (!HttpUtil.checkLogin(request, response))
	return;
String report = request.getParameter("jrs.report");
String file = request.getParameter("jrs.temp_file");
String url = HttpUtil.getJSPWebAppName("jsp.webapp.sendfile") + "/result/" + HttpUtil.encodeEsc(file);
%>
<html>
<head><title><%= HtmlEncoder.encode(report) %></title></head>
<body>
<h1><%= HtmlEncoder.encode(report) %></h1>
<p><a href="<%= url %>"><%= HtmlEncoder.encode(file) %></a></p>
<iframe src="<%= url %>" width="100%" height="600"></iframe>
</body>
</html>
