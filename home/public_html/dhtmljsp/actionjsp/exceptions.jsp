<%@ page contentType="text/html; charset=UTF-8" import="jet.web.dhtml.*" %><%
// The errors the viewer noted for the report set (op 149), which are now cleared, and the way back
// to the report.
Throwable[] errors = (Throwable[]) request.getAttribute("exceptions");
String sessionid = request.getParameter("sessionid");
String rptsetid = request.getParameter("rptsetid");
%><html>
<head><title>Errors</title></head>
<body>
<p>The report set has <%= errors == null ? 0 : errors.length %> errors.</p>
<% for (int i = 0; errors != null && i < errors.length; i++) { %><p><%= DHTMLUtil.toHtmlString(String.valueOf(errors[i].getMessage())) %></p>
<% } %>
<p><a href="<%= DHTMLService.getInstance().getDHTMLConfig().getDHTMLServletUrl(sessionid, rptsetid) %>?op=<%= DHTMLConstant.REFRESH %>&sessionid=<%= sessionid %>&rptsetid=<%= rptsetid %>&rptname=<%= DHTMLUtil.escape(request.getParameter("rptname")) %>">Back to the report</a></p>
</body>
</html>
