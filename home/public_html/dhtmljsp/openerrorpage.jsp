<%@ page contentType="text/html; charset=UTF-8" import="jet.web.dhtml.*" %><%
// Why the report could not be opened: the errors the viewer noted for the open, and the message
// it was given.
Throwable[] errors = DHTMLUtil.getAllDHTMLExceptions(request);
DHTMLServiceFactory.getDHTMLClientService(request).clearDHTMLExceptions(DHTMLUtil.getSessionID(request), DHTMLUtil.getRptSetId(request));
Object errorMsg = request.getAttribute("errorMsg");
%><html>
<head><title>Error</title></head>
<body>
<h1>The report could not be opened</h1>
<% if (errorMsg != null) { %><p><%= DHTMLUtil.toHtmlString(errorMsg.toString()) %></p><% } %>
<% for (int i = 0; errors != null && i < errors.length; i++) { %><p><%= DHTMLUtil.toHtmlString(String.valueOf(errors[i].getMessage())) %></p>
<% } %>
</body>
</html>
