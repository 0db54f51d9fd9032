<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,jet.web.dhtml.*" %><%
// What the service tells the user instead of a report page: the alert it names (alertItem) and
// what it hands with it.
String item = String.valueOf(request.getAttribute("alertItem"));
String sessionid = (String) request.getAttribute("sessionid");
String rptsetid = (String) request.getAttribute("rptsetid");
if (sessionid == null)
	sessionid = request.getParameter("sessionid");
if (rptsetid == null)
	rptsetid = request.getParameter("rptsetid");
String rptname = request.getParameter("rptname");
String act = DHTMLService.getInstance().getDHTMLConfig().getDHTMLServletUrl(sessionid, rptsetid);
%><html>
<head><title>Report</title></head>
<body>
<div id="alert">
<% if (item.equals("|reportsetTimeout|") || item.equals("|reportTimeout|")) { %>
<p>The report is no longer open.</p>
<% } else if (item.equals("New_Report_Error")) { %>
<p>The new report was not made: <%= DHTMLUtil.toHtmlString(String.valueOf(request.getAttribute("error_msg"))) %></p>
<% } else if (item.equals("Open_Report_Error")) {
	int[] states = (int[]) request.getAttribute("reportStates"); %>
<p>The reports were not opened: <%= states[0] %> of <%= states[1] %> opened.</p>
<% } else if (item.equals("|cannotDelete|")) { %>
<p>The report cannot be deleted: it is the only report open in its report set.</p>
<% } else if (item.equals("|hasParameter|")) {
	Map params = (Map) request.getAttribute("parameters"); %>
<p>The report asks for parameter values<%= params == null ? "" : ": " + DHTMLUtil.toHtmlString(new TreeSet(params.keySet()).toString()) %>.</p>
<% } else if (item.equals("|hasJoinPath|")) {
	List paths = (List) request.getAttribute("joinPath"); %>
<p>The report asks for a join path<%= paths == null ? "" : ": " + DHTMLUtil.toHtmlString(paths.toString()) %>.</p>
<% } else if (item.equals("confirm_rerunengine")) { %>
<p>This action runs the report again.
<a href="<%= act %>?op=<%= DHTMLConstant.RERUNENGINE %>&sessionid=<%= sessionid %>&rptsetid=<%= rptsetid %>&rptname=<%= DHTMLUtil.escape(String.valueOf(rptname)) %>&old_params=<%= DHTMLUtil.escape((String) request.getAttribute("old_params")) %>">Run it</a></p>
<% } else { %>
<p><%= DHTMLUtil.toHtmlString(item) %></p>
<% } %>
</div>
<% if (rptname != null && !item.endsWith("Timeout|")) { %><p><a href="<%= act %>?op=<%= DHTMLConstant.REFRESH %>&sessionid=<%= sessionid %>&rptsetid=<%= rptsetid %>&rptname=<%= DHTMLUtil.escape(rptname) %>">Back to the report</a></p><% } %>
</body>
</html>
