<html>
<head><title>Report</title></head>
<body>
<div id="report">The report is open.</div>
</body>
</html>
