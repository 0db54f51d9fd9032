<%@ page contentType="text/html; charset=UTF-8" import="jet.web.dhtml.*" %><%
// The report the action leads to: its page (the ids the service hands), or the address it names.
String absuri = (String) request.getAttribute("absuri");
String url = absuri != null ? absuri : DHTMLService.getInstance().getDHTMLConfig().getDHTMLServletUrl((String) request.getAttribute("sessionid"), (String) request.getAttribute("rptsetid"))
	+ "?op=" + DHTMLConstant.REFRESH + "&sessionid=" + request.getAttribute("sessionid") + "&rptsetid=" + request.getAttribute("rptsetid")
	+ "&rptname=" + DHTMLUtil.escape((String) request.getAttribute("rptname"));
%><html>
<head><title>Report</title></head>
<body>
<p>Go on to <a href="<%= DHTMLUtil.toHtmlString(url) %>"<%= Boolean.TRUE.equals(request.getAttribute("newWindow")) ? " target=\"_blank\"" : "" %>>the report</a>.</p>
</body>
</html>
