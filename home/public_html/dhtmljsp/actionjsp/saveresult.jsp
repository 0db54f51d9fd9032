<html>
<head><title>Report</title></head>
<body>
<div id="saveresult">The result has been saved.</div>
</body>
</html>
