<%@ page contentType="text/html; charset=UTF-8" import="jet.web.dhtml.*" %><%
// The new table is wider than the page: whether to widen the page for it, sent back as the op it
// came from (oldop), which makes the report from the request kept in the session.
String sessionid = (String) request.getAttribute("sessionid");
String rptsetid = (String) request.getAttribute("rptsetid");
String rptname = (String) request.getAttribute("rptname");
%><html>
<head><title>Report</title></head>
<body>
<form action="<%= DHTMLService.getInstance().getDHTMLConfig().getDHTMLServletUrl(sessionid, rptsetid) %>" method="get">
<input type="hidden" name="op" value="<%= request.getAttribute("oldop") %>"><input type="hidden" name="sessionid" value="<%= sessionid %>"><input type="hidden" name="rptsetid" value="<%= rptsetid %>"><input type="hidden" name="rptname" value="<%= DHTMLUtil.toHtmlString(rptname) %>">
<p>The table is wider than the page. Widen the page for it?
<select name="increasePanel"><option value="true">yes</option><option value="false">no</option></select></p>
<p><input type="checkbox" name="promptvalue" value="true"> Do not ask again</p>
<input type="submit" value="OK"></form>
</body>
</html>
