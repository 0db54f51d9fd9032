<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,jet.datastream.*,jet.report.*,jet.web.dhtml.*" %><%
// The report page the viewer writes for the sheet of sessionid/rptsetid/rptname, and the viewer's
// own operations on it, as links and forms to its servlet.
String sessionid = request.getParameter("sessionid");
String rptsetid = request.getParameter("rptsetid");
String rptname = request.getParameter("rptname");
DHTMLService service = DHTMLService.getInstance();
if (rptname == null)
	rptname = service.getCurReportId(rptsetid);
String act = service.getDHTMLConfig().getDHTMLServletUrl(sessionid, rptsetid);
String ids = "sessionid=" + sessionid + "&rptsetid=" + rptsetid + "&rptname=" + DHTMLUtil.escape(rptname);
String hidden = "<input type=\"hidden\" name=\"sessionid\" value=\"" + sessionid + "\"><input type=\"hidden\" name=\"rptsetid\" value=\""
	+ rptsetid + "\"><input type=\"hidden\" name=\"rptname\" value=\"" + DHTMLUtil.toHtmlString(rptname) + "\">";
DHTMLDataInfo info = service.getDHTMLDataInfo();
// the page first: making it tells the number of pages; its stylesheet link takes the URL the
// exporter gives beside it
String report = new String(service.getDHTMLWriter(sessionid, rptsetid).exportReport(sessionid, rptsetid, rptname), "UTF-8");
java.util.regex.Matcher css = java.util.regex.Pattern.compile("id=\"jro_csslink_hidden\" name=\"jro_csslink_hidden\" value=\"([^\"]*)\"").matcher(report);
if (css.find())
	report = report.replace("id=\"jro_csslink\" href=\"\"", "id=\"jro_csslink\" href=\"" + css.group(1) + "\"");
%><%!
// The columns of a component, as the options of a list: the column's name, shown by its display name.
static String columns(DHTMLDataInfo info, String sessionid, String rptsetid, String rptname, String comp) throws Exception {
	String[][] cols = info.getFilterColumns(sessionid, rptsetid, rptname, null, comp, false);
	StringBuffer options = new StringBuffer();
	for (int c = 0; c < cols.length; c++)
		options.append("<option value=\"").append(DHTMLUtil.toHtmlString(cols[c][1])).append("\">").append(DHTMLUtil.toHtmlString(cols[c][0])).append("</option>");
	return options.toString();
}
%><html>
<head><title><%= DHTMLUtil.toHtmlString(rptname) %></title></head>
<body>
<p>Page <%= service.getCurrentPageNumber(sessionid, rptsetid, rptname) %> of <%= service.getTotalPageNumnber(sessionid, rptsetid, rptname) %>:
<a href="<%= act %>?op=<%= DHTMLConstant.FIRST_PAGE %>&<%= ids %>">first</a>
<a href="<%= act %>?op=<%= DHTMLConstant.PREV_PAGE %>&<%= ids %>">previous</a>
<a href="<%= act %>?op=<%= DHTMLConstant.NEXT_PAGE %>&<%= ids %>">next</a>
<a href="<%= act %>?op=<%= DHTMLConstant.LAST_PAGE %>&<%= ids %>">last</a>
<a href="<%= jet.server.ServerEnv.getHelpUrl().startsWith("/") ? request.getContextPath() + jet.server.ServerEnv.getHelpUrl() : jet.server.ServerEnv.getHelpUrl() %>">help</a></p>
<form action="<%= act %>" method="get"><%= hidden %><input type="hidden" name="op" value="<%= DHTMLConstant.GOTO_PAGE %>">
Go to page <input type="text" name="pagenum" size="4"> <input type="submit" value="Go"></form>
<form action="<%= act %>" method="get"><%= hidden %><input type="hidden" name="op" value="<%= DHTMLConstant.ZOOM %>">
Zoom to <input type="text" name="zoom" size="4" value="<%= service.getDHTMLConfig().getCurrentZoom(sessionid, rptsetid, rptname) %>">% <input type="submit" value="Zoom"></form>
<% String[] comps = info.getSortComponents(rptsetid, rptname, null);
for (int i = 0; comps != null && i < comps.length; i++) { %>
<form action="<%= act %>" method="get"><%= hidden %><input type="hidden" name="op" value="<%= DHTMLConstant.SORT %>"><input type="hidden" name="comp" value="<%= DHTMLUtil.toHtmlString(comps[i]) %>">
Sort <%= DHTMLUtil.toHtmlString(comps[i]) %> by <select name="col"><%= columns(info, sessionid, rptsetid, rptname, comps[i]) %></select>
<select name="ord"><option value="<%= DHTMLConstant.ASCENDING %>">ascending</option><option value="<%= DHTMLConstant.DESCENDING %>">descending</option></select>
<input type="submit" value="Sort"></form>
<% }
comps = info.getFilterComponents(rptsetid, rptname, null);
for (int i = 0; comps != null && i < comps.length; i++) { %>
<form action="<%= act %>" method="get"><%= hidden %><input type="hidden" name="op" value="<%= DHTMLConstant.FILTER %>"><input type="hidden" name="comp" value="<%= DHTMLUtil.toHtmlString(comps[i]) %>"><input type="hidden" name="logic" value="and">
Filter <%= DHTMLUtil.toHtmlString(comps[i]) %>: <select name="col"><%= columns(info, sessionid, rptsetid, rptname, comps[i]) %></select>
<select name="operate"><option value="<%= DHTMLConstant.EQUALS %>">=</option><option value="<%= DHTMLConstant.NOT_EQUALS %>">&lt;&gt;</option>
<option value="<%= DHTMLConstant.MORE_THAN %>">&gt;</option><option value="<%= DHTMLConstant.MORE_THAN_EQUALS %>">&gt;=</option>
<option value="<%= DHTMLConstant.LESS_THAN %>">&lt;</option><option value="<%= DHTMLConstant.LESS_THAN_EQUALS %>">&lt;=</option></select>
<input type="text" name="value"> <input type="submit" value="Filter"></form>
<% } %>
<form action="<%= act %>" method="get"><%= hidden %><input type="hidden" name="op" value="<%= DHTMLConstant.SAVE_RESULT %>">
Save the result as <select name="option_format"><option value="0">HTML</option><option value="5">text</option></select>
named <input type="text" name="Save_to_Filename" value="<%= DHTMLUtil.toHtmlString(rptname) %>"> <input type="submit" value="Save"></form>
<form action="<%= act %>" method="get"><%= hidden %><input type="hidden" name="op" value="<%= DHTMLConstant.SAVE_AS %>">
Save the report as <input type="text" name="<%= DHTMLConstant.REPORT_NAME %>"> (folder and name) <input type="submit" value="Save as"></form>
<p>Drill on a value:
<% Map byKey = new HashMap();
for (Iterator it = service.getDHTMLRptSheet(sessionid, rptsetid, rptname).getRstObjMap().entrySet().iterator(); it.hasNext();) {
	Map.Entry e = (Map.Entry) it.next();
	byKey.put(e.getValue(), e.getKey());
}
for (int i = 0; byKey.containsKey("d" + i); i++) {
	JRObjectResult r = (JRObjectResult) byKey.get("d" + i);
	// a value of a data field, drilled in the group it is in
	JetRptObject group = r instanceof DSDBField ? RptToolkit.getCrosstabLevelComponentBySubObject((JetRptObject) r.getTemplate(), new String[] { "GroupPanel" }) : null;
	if (group != null) { %>
<a href="<%= act %>?op=<%= DHTMLConstant.DRILL_TO_BY_VALUE %>&<%= ids %>&inst_name=<%= DHTMLUtil.escape(group.getInstName()) %>&dsid=d<%= i %>&col=<%= DHTMLUtil.escape(((JetRptField) r.getTemplate()).getColumnName(null)) %>&dhtmlview=false"><%= DHTMLUtil.toHtmlString(((DSDBField) r).getText()) %></a>
<% } } %></p>
<%@ include file="edits.jspf" %>
<%@ include file="browse.jspf" %>
<%@ include file="sheets.jspf" %>
<div id="report" style="position:relative"><%= report %></div>
</body>
</html>
