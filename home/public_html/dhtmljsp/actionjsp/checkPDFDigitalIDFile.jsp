<%@ page contentType="text/html; charset=UTF-8" %><html>
<head><title>Digital ID</title></head>
<body>
<% if (String.valueOf(jet.web.dhtml.DHTMLOldConstant.DIGITALID_SUCCESS).equals(request.getAttribute("DIGITALID_CHECKCODE"))) { %>
<p>The digital ID file and its password are accepted: the PDF will be signed with it.</p>
<% } else { %>
<p>The digital ID file or its password was refused (check code <%= jet.web.dhtml.DHTMLUtil.toHtmlString((String) request.getAttribute("DIGITALID_CHECKCODE")) %>).</p>
<% } %>
</body>
</html>
