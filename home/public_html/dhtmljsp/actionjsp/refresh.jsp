<html>
<head><title>Report</title></head>
<body onload="if (window.parent != window) window.parent.location.reload();">
<div id="refresh">The report has changed.</div>
</body>
</html>
