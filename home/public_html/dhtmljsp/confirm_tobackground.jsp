<%@ page contentType="text/html; charset=UTF-8" %><html>
<head><title>Report in the background</title></head>
<body>
<% if ("true".equals(request.getAttribute("infoisnull"))) { %>
<p>No report <%= jet.web.dhtml.DHTMLUtil.toHtmlString((String) request.getAttribute("rptsetid")) %> is running: nothing was moved to the background.</p>
<% } else { %>
<p>The report <%= jet.web.dhtml.DHTMLUtil.toHtmlString((String) request.getAttribute("rptsetid")) %> goes on running in the background.</p>
<% } %>
</body>
</html>
