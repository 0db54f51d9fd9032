<html>
<head><title>Report</title></head>
<body>
<div id="alert">The report is no longer open.</div>
</body>
</html>
