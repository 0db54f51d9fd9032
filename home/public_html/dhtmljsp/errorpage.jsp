<html>
<head><title>Error</title></head>
<body>
<div id="error">The action on the report failed.</div>
</body>
</html>
