<%@ page contentType="text/html; charset=UTF-8" import="jet.web.dhtml.*" %><%
// The file the result was saved to, fetched through the viewer's servlet (open_filename).
String name = (String) request.getAttribute("download_filename");
String url = (String) request.getAttribute("open_filename");
%><html>
<head><title><%= DHTMLUtil.toHtmlString(name) %></title></head>
<body>
<p>The result is saved as <a href="<%= DHTMLUtil.toHtmlString(url) %>"><%= DHTMLUtil.toHtmlString(name) %></a>.</p>
<p><a href="<%= DHTMLService.getInstance().getDHTMLConfig().getDHTMLServletUrl(request.getParameter("sessionid"), request.getParameter("rptsetid")) %>?op=<%= DHTMLConstant.REFRESH %>&sessionid=<%= request.getParameter("sessionid") %>&rptsetid=<%= request.getParameter("rptsetid") %>&rptname=<%= DHTMLUtil.escape(request.getParameter("rptname")) %>">Back to the report</a></p>
</body>
</html>
