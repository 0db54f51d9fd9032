<%@ page contentType="text/html; charset=UTF-8" import="jet.web.dhtml.*" %><%
// The errors the viewer noted for the report set of this request (then cleared, so the next
// action does not show them again), and the message it was given.
String sessionid = DHTMLUtil.getSessionID(request);
String rptsetid = DHTMLUtil.getRptSetId(request);
Throwable[] errors = DHTMLUtil.getAllDHTMLExceptions(request);
DHTMLServiceFactory.getDHTMLClientService(request).clearDHTMLExceptions(sessionid, rptsetid);
Object errorMsg = request.getAttribute("errorMsg");
%><html>
<head><title>Error</title></head>
<body>
<h1>The action on the report failed</h1>
<% if (errorMsg != null) { %><p><%= DHTMLUtil.toHtmlString(errorMsg.toString()) %></p><% } %>
<% for (int i = 0; errors != null && i < errors.length; i++) { %><p><%= DHTMLUtil.toHtmlString(String.valueOf(errors[i].getMessage())) %></p>
<% } %>
<% if (request.getParameter("rptname") != null) { %><p><a href="<%= DHTMLService.getInstance().getDHTMLConfig().getDHTMLServletUrl(sessionid, rptsetid) %>?op=<%= DHTMLConstant.REFRESH %>&sessionid=<%= sessionid %>&rptsetid=<%= rptsetid %>&rptname=<%= DHTMLUtil.escape(request.getParameter("rptname")) %>">Back to the report</a></p><% } %>
</body>
</html>
