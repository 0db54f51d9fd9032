<%@ page import="jet.server.api.http.HttpUtil" %>
<html>
<head><title>Report Server</title></head>
<body>
<h1>Report Server</h1>
<form method="post" action="<%= HttpUtil.getJRServletPath() %>">
<input type="hidden" name="jrs.cmd" value="jrs.main_frame">
<p>User: <input type="text" name="jrs.auth_uid"></p>
<p>Password: <input type="password" name="jrs.auth_pwd"></p>
<p><input type="submit" value="Log in"></p>
</form>
</body>
</html>
