<%@ page contentType="text/html; charset=UTF-8" %><html>
<head><title>Report cancelled</title></head>
<body>
<p>The report <%= jet.web.dhtml.DHTMLUtil.toHtmlString(request.getParameter("rptsetid")) %> was cancelled.</p>
</body>
</html>
