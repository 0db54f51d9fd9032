<html>
<head><title>Error</title></head>
<body>
<div id="error">The report could not be opened.</div>
</body>
</html>
