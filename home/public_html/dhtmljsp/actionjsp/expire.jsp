<%@ page contentType="text/html; charset=UTF-8" %><html>
<head><title>Session expired</title></head>
<body>
<p>The viewer session of this report has ended. Open the report again.</p>
</body>
</html>
