<%@ page contentType="text/html; charset=UTF-8" %><%-- The report changed: its page again, as the main page shows it. --%><jsp:include page="../index.jsp" />
