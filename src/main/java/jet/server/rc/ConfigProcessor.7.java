package jet.server.rc;

import guitools.toolkit.JDebug;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;

import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.export.mail.mailconfig;
import jet.server.ServerEnv;
import jet.server.api.admin.cfg.ConfigService;
import jet.server.api.admin.cfg.ConfigurationLDAPServer;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

public class ConfigProcessor extends ActionProcessor {
    public static String IDS_REQUEST_CONFIG_SERVICE = "RequestConfigService";
    public static String IDS_REQUEST_CONFIG_MAIL = "RequestConfigMail";
    public static String IDS_REQUEST_CONFIG_ADVANCE = "RequestConfigAdvance";
    public static String IDS_REQUEST_CONFIG_LDAP = "RequestConfigLdap";
    public static String IDS_REQUEST_CONFIG_LDAP_IMPORT = "RequestConfigLdapImport";
    public static String IDS_REQUEST_CONFIG_LDAP_CHECKSYNCHRONIZATION_CONFIRM = "RequestConfigLdapSynchronizationCheckConfirm";

    public static String IDS_CONFIG_MAIL = "ConfigMail";

    ConfigService IDS_LIST_REALM = (IDS_LIST_PROTECT.getAdminService()).getConfigService();
    ConfigurationLDAPServer IDS_LIST_ROOT_RESOURCE = null;

    private String[] IDS_LIST_USER = new String[]{"access", "manage", "error", "event", "debug", "engine", "viaWebDesg", "viaWebCat"};

    // addresses of the local host, used to validate the service addresses
    private static InetAddress[] MIN_RESULT_LIFE;

    /**
     * This only reports that the config log is no longer served; nothing is read or changed.
     */
    private void IDS_LIST_REALM() throws IOException {
        String message = "The config log has been deprecated from RCServlet since V8";
        writeResponse(message);
    }

    private void IDS_LIST_ROOT_RESOURCE() throws IOException {
        Properties props = null;
        try {
            // If the mail config cannot be loaded, an empty Properties is used, so every field
            // below falls back to the mailconfig defaults.
            props = SchdTools.loadMailConfig();
        } catch (Exception ex) {
            props = new Properties();
            ServiceLogger.logError(ex);
        }
        String html = "";
        html += "<form method=\"POST\">";
        html += " <table border=\"0\" width=\"100%\">";
        html += "  <tr>";
        html += "   <td width=\"100%\"><strong><font face=\"Arial\">Mail Configuration</font></strong></td>";
        html += "  </tr>";
        html += " </table>";
        html += " <hr>";
        html += " <table border=\"0\" width=\"100%\" height=\"179\">";
        String SMTPServer = props.getProperty("smtp.server");
        if (SMTPServer == null) {
            if (mailconfig.SMTPServerIP == null)
                SMTPServer = "";
            else
                SMTPServer = mailconfig.SMTPServerIP;
        }
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"1\"><u><small><font face=\"Arial\">SMTP";
        html += "   Server:</font></small></u></td>";
        html += "   <td width=\"82%\" height=\"1\" valign=\"top\">";
        html += "    <input type=\"text\" name=\"smtp\" size=\"20\" value=\"" + htmlAttr(SMTPServer) + "\"></td>";
        html += "  </tr>";
        String SMTPPort = props.getProperty("smtp.server.port");
        if (SMTPPort == null)
            SMTPPort = String.valueOf(mailconfig.SMTPServerPort);
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"25\"><u><small><font face=\"Arial\">SMTP";
        html += "   Server Port:</font></small></u></td>";
        html += "   <td width=\"82%\" height=\"25\" valign=\"top\">";
        html += "    <input type=\"text\" name=\"Port\" size=\"20\" value=\"" + htmlAttr(SMTPPort) + "\"></td>";
        html += "  </tr>";
        String mailBox = props.getProperty("mailbox");
        if (mailBox == null) {
            if (mailconfig.MyMailAddress == null)
                mailBox = "";
            else
                mailBox = mailconfig.MyMailAddress;
        }
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"25\"><u><small><font face=\"Arial\">Mail";
        html += "   Box:</font></small></u></td>";
        html += "   <td width=\"82%\" height=\"25\" valign=\"top\">";
        html += "    <input type=\"text\" name=\"mailbox\" size=\"20\" value=\"" + htmlAttr(mailBox) + "\"></td>";
        html += "  </tr>";
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"21\"><u><small><font face=\"Arial\">Default";
        html += "   Mail Format:</font></small></u></td>";
        html += "   <td width=\"82%\" height=\"21\" valign=\"top\">";
        html += "    <select name=\"format\" size=\"1\">";
        // The stored format is an index into mailconfig.mailformat. An option is marked selected
        // when its index matches.
        int defaultFormat = CSUtil.parseInt(props.getProperty("default.format"), mailconfig.DefaultFormat);
        for (int i = 0; i < mailconfig.mailformat.length; i++) {
            html += "<option " + (defaultFormat == i ? "selected" : "") + " value=\"" + i + "\">" + mailconfig.mailformat[i] + "</option>";
        }
        html += "    </select></td>";
        html += "  </tr>";
        // The checkbox is checked from "compress.mail", falling back to mailconfig.CompressMail.
        boolean isCompress = CSUtil.getBoolean(props.getProperty("compress.mail"), mailconfig.CompressMail);
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"1\"></td>";
        html += "   <td width=\"82%\" valign=\"top\" height=\"1\"><small><font face=\"Arial\">";
        html += "    <input type=\"checkbox\" name=\"compress\" value=\"ON\" " + (isCompress ? "checked" : "") + ">Java Archive Compress</font></small></td>";
        html += "  </tr>";
        html += "  <tr>";
        html += "   <td width=\"30%\" valign=\"middle\" align=\"right\" height=\"24\"></td>";
        html += "   <td width=\"82%\" valign=\"bottom\" height=\"24\">";
        // The submit button is named "button" followed by IDS_CONFIG_MAIL.
        html += "    <input  type=\"submit\" value=\" OK \" name=\"button" + IDS_CONFIG_MAIL + "\"></td>";
        html += "  </tr>";
        html += " </table>";
        html += "</form>";
        writeResponse(html);
    }

    /**
     * Escapes a value so it can sit inside a double-quoted HTML attribute. Null gives "". For
     * example, a"b&c becomes a&quot;b&amp;c.
     */
    private static String htmlAttr(String s) {
        if (s == null)
            return "";
        // A single pass replaces each character at most once, so "&" is never escaped twice.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void IDS_LIST_USER() throws IOException {
        String message = null;

        int adminPort = 8889;
        if (ActionProcessor.isMyServer) {
            String adminPortStr = getPropertyIgnoreCase("adminPort");
            try {
                adminPort = Integer.parseInt(adminPortStr);
                // Zero, negatives and values above 65535 fail, as do non-numbers. All of them set
                // the same message.
                if (adminPort <= 0 || adminPort > 65535) throw new Exception();
            } catch (Exception e) {
                message = JSvrResource.getMessage("SVR_1", (Object) adminPortStr);
            }
            // The admin port may not equal the service port. This check runs even after a parse
            // error and replaces that message.
            if (adminPort == ServerEnv.getPort()) {
                message = JSvrResource.getMessage("SVR_66");
            }
        } else {
            // On other servers the admin port is not editable, so the current value is kept.
            adminPort = ServerEnv.getAdminPort();
        }

        int sessionTimeout = 180;
        String sessionTimeoutStr = getPropertyIgnoreCase("sessionTimeout");
        try {
            sessionTimeout = Integer.parseInt(sessionTimeoutStr);
            if (sessionTimeout <= 0) {
                message = JSvrResource.getMessage("SVR_68");
            }
        } catch (Exception e) {
            message = JSvrResource.getMessage("SVR_9", (Object) sessionTimeoutStr);
        }

        int resultLife = 86400;
        String resultLifeStr = getPropertyIgnoreCase("resultLife");
        try {
            resultLife = Integer.parseInt(resultLifeStr);
            // A value below ServerEnv.MIN_RESULT_LIFE is raised to that minimum rather than
            // rejected.
            resultLife = resultLife < ServerEnv.MIN_RESULT_LIFE ? (int) ServerEnv.MIN_RESULT_LIFE : resultLife;
            if (sessionTimeout <= 0) {
                message = JSvrResource.getMessage("SVR_70");
            }
        } catch (Exception e) {
            message = JSvrResource.getMessage("SVR_9", (Object) resultLifeStr);
        }

        String enginePrioritiesStr = getPropertyIgnoreCase("enginePriority");
        int enginePriorities = 0;
        try {
            // An unparsable engine priority is only logged. It stays 0 and does not block the
            // save.
            enginePriorities = Integer.parseInt(enginePrioritiesStr);
        } catch (Exception ie) {
            ServiceLogger.logError(ie, 3);
        }
        // These are checkbox fields: a box counts as checked if its name is present in the request
        // at all.
        boolean noSecurityCheck = (getPropertyIgnoreCase("security") != null);
        boolean scdShouldRun = (getPropertyIgnoreCase("schdShouldRun") != null);
        boolean publishTempToVersion = (getPropertyIgnoreCase("publishTempToVersion") != null);
        int reportTimeout = 170;
        String timeoutStr = getPropertyIgnoreCase("viewReportTimeout");
        try {
            reportTimeout = Integer.parseInt(timeoutStr);
            if (reportTimeout <= 0) {
                message = JSvrResource.getMessage("SVR_72");
            }
        } catch (Exception e) {
            message = JSvrResource.getMessage("SVR_9", (Object) timeoutStr);
        }

        // The checks above do not stop at the first failure, so a later bad field replaces an
        // earlier message.
        if (message == null) {
            if (adminPort != ServerEnv.getAdminPort() ||
                    sessionTimeout != ServerEnv.getSessionTimeout() ||
                    resultLife != ServerEnv.getResultLife() ||
                    noSecurityCheck == ServerEnv.needSecurity() ||
                    enginePriorities != ServerEnv.getInternalEnginePriority() ||
                    publishTempToVersion != ServerEnv.isPublishTempToVersion() ||
                    reportTimeout != ServerEnv.getViewReportTimeout() ||
                    scdShouldRun != ServerEnv.shouldSchedule()
                    ) {
                ExProperties props = new ExProperties();

                try {
                    // Load before setting so that unrelated keys in the server properties file
                    // survive the save.
                    props.load(ServerEnv.getServPropName());
                    props.setProperty("httpserver.admin.port", adminPort);
                    props.setProperty("server.session.timeout", sessionTimeout);
                    props.setProperty("resource.result.life", resultLife);
                    props.setProperty("server.security", !noSecurityCheck);
                    props.setProperty("engine.priority", enginePriorities);
                    props.setProperty("server.schedule_should_run", scdShouldRun);
                    props.setProperty("server.version.from.temp", publishTempToVersion);
                    props.setProperty("web.timeouts.report_wait", reportTimeout);
                    props.save(ServerEnv.getServPropName(), null);

                    logManageSuccessEvent("admin port:" + adminPort +
                            " no security check:" + noSecurityCheck);
                    // The button array holds pairs of label and request name.
                    if (ActionProcessor.isMyServer) {
                        printMessage("The change will take effect the next time " + JSvrResource.getMessage("SERVERNAME") +
                                " starts up.  Do you want to shutdown the server?",
                                new String[]{" Yes ", "Shutdown",
                                        " No ", HomeProcessor.IDS_REQUEST_HOME});
                    } else {
                        printMessage("The change will take effect the next time " + JSvrResource.getMessage("SERVERNAME") +
                                " starts up.", IDS_REQUEST_CONFIG_ADVANCE);
                    }
                    return;
                } catch (IOException ioe) {
                    message = JSvrResource.getMessage("SVR_6", (Object) ioe.getMessage());
                    ServiceLogger.logError(ioe);
                }
            }
        }
        printMessage(message == null ? "Nothing changed." : message, IDS_REQUEST_CONFIG_ADVANCE);
    }

    private void IDS_REQUEST_CONFIG_ADVANCE() throws IOException {
        String message = null;

        int port = 8888;
        String portStr = getPropertyIgnoreCase("port");
        try {
            port = Integer.parseInt(portStr);
            if (port <= 0 || port > 65535)
                throw new Exception();
        } catch (Exception e) {
            message = JSvrResource.getMessage("SVR_1", (Object) portStr);
        }
        // This check runs even when parsing failed, so a clash with the admin port replaces any
        // earlier port error.
        if (port == ServerEnv.getAdminPort()) {
            message = JSvrResource.getMessage("SVR_66");
        }

        // setPort runs as soon as the port passes, before timeout, handlers, connections and
        // addresses are checked.
        if (message == null)
            setPort(port);

        int timeout = 10000;
        // Each later field is checked only while no error is pending, so the first failing field
        // is the one reported.
        if (message == null) {
            String timeoutStr = getPropertyIgnoreCase("timeout");
            try {
                timeout = Integer.parseInt(timeoutStr);
                if (timeout < 0)
                    throw new Exception();
            } catch (Exception e) {
                message = JSvrResource.getMessage("SVR_2", (Object) timeoutStr);
            }
        }

        int maxHandlers = 50;
        if (message == null) {
            String maxHandlerStr = getPropertyIgnoreCase("maxHandler");
            try {
                maxHandlers = Integer.parseInt(maxHandlerStr);
                if (maxHandlers < 0)
                    throw new Exception();
            } catch (Exception e) {
                message = JSvrResource.getMessage("SVR_3", (Object) maxHandlerStr);
            }
        }

        int maxConnections = 1000;
        if (message == null) {
            String maxConnectionStr = getPropertyIgnoreCase("maxConnection");
            try {
                maxConnections = Integer.parseInt(maxConnectionStr);
                if (maxConnections < 0)
                    throw new Exception();
            } catch (Exception e) {
                message = JSvrResource.getMessage("SVR_71", (Object) maxConnectionStr);
            }
        }

        // Choosing "all" for the service address skips the per-address checks below, and no host
        // list is written.
        boolean allHosts = getPropertyIgnoreCase("serviceAddress").equals("all");
        String addresses = getPropertyIgnoreCase("addressValue");
        if (message == null && !allHosts) {
            if (addresses == null || addresses.equals("")) {
                message = JSvrResource.getMessage("SVR_5");
            } else {
                addresses = addresses.trim();
                // A lone "*" is accepted as it stands. Only other values are resolved and matched
                // against the local host's addresses.
                if (!addresses.equals("*")) {
                    // validate addresses
                    StringTokenizer tokenizer = new StringTokenizer(addresses, " \t;");
                    while (tokenizer.hasMoreTokens()) {
                        String addr = tokenizer.nextToken();
                        // The loop keeps going after a bad address, so the message names the last
                        // invalid one, not the first.
                        if (!IDS_REQUEST_CONFIG_LDAP(addr)) {
                            message = "Not a valid local address: " + addr;
                        }
                    }
                }
            }
        }

        if (message == null) {
            String activeRealm = getPropertyIgnoreCase("activeRealm");
            if (port != ServerEnv.getPort() ||
                    maxHandlers != ServerEnv.getMaxHandlers() ||
                    maxConnections != ServerEnv.getMaxConnections() ||
                    timeout != ServerEnv.getTimeout() ||
                    !activeRealm.equals(ServerEnv.getActiveRealm()) ||
                    allHosts != ServerEnv.useAllHosts() ||
                    !addresses.equals(ServerEnv.getHostName())) {
                ExProperties props = new ExProperties();

                try {
                    // The existing file is loaded first so that keys not set here keep their
                    // values when it is saved back.
                    props.load(ServerEnv.getServPropName());
                    props.setProperty("httpserver.port", port);
                    props.setProperty("httpserver.max.handlers", maxHandlers);
                    props.setProperty("httpserver.max.connections", maxConnections);
                    props.setProperty("httpserver.timeout", timeout);
                    props.setProperty("server.realm.active", activeRealm);
                    props.setProperty("httpserver.host.all", allHosts);
                    // The host list is written only when not serving all hosts; otherwise the
                    // stored list is left untouched.
                    if (!allHosts) {
                        props.setProperty("httpserver.host.name", addresses);
                    }

                    props.save(ServerEnv.getServPropName(), null);

                    logManageSuccessEvent("Service config changed");
                    if (ActionProcessor.isMyServer) {
                        printMessage("The change will take effect the next time " + JSvrResource.getMessage("SERVERNAME") +
                                " starts up.  Do you want to restart the server?",
                                new String[]{" Yes ", "Restart",
                                        " No ", HomeProcessor.IDS_REQUEST_HOME});
                    } else {
                        printMessage("The change will take effect the next time " + JSvrResource.getMessage("SERVERNAME") +
                                " starts up.", IDS_REQUEST_CONFIG_SERVICE);
                    }
                    // Returning here skips the final "Nothing changed." message. An IOException
                    // instead falls through and reports the error.
                    return;
                } catch (IOException ioe) {
                    message = JSvrResource.getMessage("SVR_6", (Object) ioe.getMessage());
                    ServiceLogger.logError(ioe);
                }
            }
        }
        printMessage(message == null ? "Nothing changed." : message, IDS_REQUEST_CONFIG_SERVICE);
    }

    // true if the address resolves to one of the local host's addresses
    private boolean IDS_REQUEST_CONFIG_LDAP(String address) {
        try {
            InetAddress addr = InetAddress.getByName(address);
            for (int i = 0; i < MIN_RESULT_LIFE.length; ++i) {
                if (addr.equals(MIN_RESULT_LIFE[i]))
                    return true;
            }
        } catch (UnknownHostException uhe) {
            ServiceLogger.logError(uhe, 3);
        }
        return false;
    }

    private void IDS_REQUEST_CONFIG_LDAP_CHECKSYNCHRONIZATION_CONFIRM() throws IOException {
        logManageFailEvent("The config log has been deprecated from RCServlet since V8.");
    }

    private void IDS_REQUEST_CONFIG_LDAP_IMPORT() throws IOException {
        String message = null;
        String action = IDS_REQUEST_CONFIG_MAIL;

        Properties props = new Properties();
        props.put("smtp.server", getPropertyIgnoreCase("smtp"));
        props.put("mailbox", getPropertyIgnoreCase("mailbox"));
        String portstr = getPropertyIgnoreCase("port");
        int port = 0;
        try {
            // If parsing fails, the port stays 0 and the error message is set.
            port = Integer.parseInt(portstr);
        } catch (Exception e) {
            message = "Port value must be a positive integer value";
        }
        // Only negative ports are rejected here; zero passes.
        if (port < 0)
            message = "Port value must be a positive integer value";
        // The port is stored even when invalid, but nothing is saved while a message is pending.
        props.put("smtp.server.port", "" + port);

        props.put("default.format", getPropertyIgnoreCase("format"));
        String compress = getPropertyIgnoreCase("compress");
        // The checkbox is stored as "true" when present in the request and "false" when absent.
        props.put("compress.mail", (new Boolean(compress != null)).toString());
        // On a failed save, the exception text becomes the message shown to the user.
        if(message == null){
            try {
                // The properties are saved first, and the result is then applied to the running
                // mail configuration.
                SchdTools.setMailConfig(SchdTools.saveMailConfig(props));
            } catch (Exception ex) {
                ex.printStackTrace();
                ServiceLogger.logError(ex);
                message = ex.toString();
                JDebug.WARNING(ex);
            }
        }
        printMessage(message == null ? "Configuration has been changed!" : message, IDS_REQUEST_CONFIG_MAIL);
    }
}
