<%@ page contentType="text/html; charset=UTF-8" import="jet.web.dhtml.*" %><%
// The join paths the report can be run on; the chosen one resumes the run (op 68).
String sessionid = DHTMLUtil.getSessionID(request);
String rptsetid = DHTMLUtil.getRptSetId(request);
String[] paths = DHTMLService.getInstance().getJoinPathList(sessionid, rptsetid);
%><html>
<head><title>Join path</title></head>
<body>
<form action="<%= DHTMLService.getInstance().getDHTMLConfig().getDHTMLServletUrl(sessionid, rptsetid) %>" method="get">
<input type="hidden" name="op" value="68"><input type="hidden" name="sessionid" value="<%= sessionid %>"><input type="hidden" name="rptsetid" value="<%= rptsetid %>">
<p>Run the report on the join path:</p>
<% for (int i = 0; paths != null && i < paths.length; i++) { %><p><input type="radio" name="joinPath" value="<%= DHTMLUtil.toHtmlString(paths[i]) %>"<%= i == 0 ? " checked" : "" %>> <%= DHTMLUtil.toHtmlString(paths[i]) %></p>
<% } %>
<input type="submit" value="Run"></form>
</body>
</html>
