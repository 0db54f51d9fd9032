<%@ page contentType="text/html; charset=UTF-8" %><html>
<head><title>Server busy</title></head>
<body>
<p>Every report slot of the viewer is busy and no more requests may wait. Try again later.</p>
</body>
</html>
