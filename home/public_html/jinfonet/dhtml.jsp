<%@ page import="jet.server.ServerEnv" %>
<% response.sendRedirect(ServerEnv.getDhtmlServletEntryPath() + "?" + request.getQueryString()); %>
