/*
 * Serves report-server files over HTTP. Every GET or POST runs through one handler. That handler
 * prunes expired user sessions for most paths, refreshes the caller's session and checks login. It
 * then either dispatches a jrs.cmd command or streams a file. File requests map a URL prefix such
 * as /result/, /history/, /help/ or /report/ onto a server directory, check ownership or
 * authorization, and copy the file to the response from local disk or through the remote file
 * service. Commands fetch, delete or export temporary results, send stored result files, redirect
 * to a pipeline page, or log out. init fixes the encoding, authentication scheme and path-decoding
 * switch that later requests read.
 */
package jet.server.servlets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

import jet.JCliResource;
import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.ExportedFileList;
import jet.server.api.RemoteFileService;
import jet.server.api.RptServerException;
import jet.server.api.SendFileAuthorizor;
import jet.server.api.SendFileAuthorizorFactory;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.api.http.TooManyTimesException;
import jet.server.jrserver.JRResourceManager;
import jet.server.jrserver.JRRptServer;
import jet.server.jrserver.http.JRStringBufferPrintWriter;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;
import jet.server.util.HtmlEncoder;
import jet.server.util.ServerUtil;

/**
 * Instance fields are written in init and read by every request. leftFrameUrl is also written by
 * requests, so one servlet instance carries that value from one caller's request into HTML written
 * for later ones.
 */
public class SendFileServlet extends HttpServlet {
	
	/**
	 * After a normal init this holds "Digest", "Basic" or whatever HttpUtil.getAuthScheme
	 * returned. It is handed to sendUnauthorizedResponse whenever the login check fails.
	 */
	private String authScheme = null;
	//url path is transfered by Converted Server
	private boolean convertedServletPath = false;
	/**
	 * Charset name passed to every JRStringBufferPrintWriter built by createWriter. It stays null
	 * unless the output_encoding init parameter names an encoding the JVM accepts.
	 */
	private String outputEncoding = null;
	/**
	 * Last non-null "left" request parameter seen by any request. When set, writeDocumentHead adds
	 * an onunload handler to the body that points the parent's leftframe at it.
	 */
	private String leftFrameUrl = null;
	
        @Override
	public void init(ServletConfig cfg) throws ServletException {
		try {
			super.init(cfg);
		
			// Only a case-insensitive "true" turns escape decoding on. Any other value, or no
			// parameter, leaves request paths undecoded in getPathInfo.
			String tmp = getInitParameter("isConvertedServletPath");
			if(tmp != null && tmp.equalsIgnoreCase("true"))
				convertedServletPath = true;
                        
                        tmp = getInitParameter("output_encoding");
            if (tmp != null && tmp.length() > 0) {
                try
                {
                    // Encoding a probe string throws for a charset name the JVM does not support,
                    // so outputEncoding is assigned only after the name has been proven usable. An
                    // unknown name is logged and leaves the field null.
                    new String("1").getBytes(tmp);
                    outputEncoding = tmp;
                }
                catch(Throwable ex)
                {
                    ServiceLogger.logError(ex);
                    ServiceLogger.logError(2680001, outputEncoding, 2);
                }
            }
            
            //http authentication scheme
            authScheme = getInitParameter("auth_scheme");
            if(authScheme != null)
            {
                // The value is trimmed and matched without regard to case, then stored in
                // canonical capitalisation. For example " digest " becomes "Digest" and "BASIC"
                // becomes "Basic".
                authScheme = authScheme.trim();
                if(authScheme.equalsIgnoreCase("Digest"))
                    authScheme = "Digest";
                else if(authScheme.equalsIgnoreCase("Basic"))
                    authScheme = "Basic";
                else
                {
                    // Any other value falls back to the server-wide scheme from HttpUtil, and then
                    // to Basic with a logged warning when that is also unset.
                    authScheme = HttpUtil.getAuthScheme();
                    if(authScheme == null)
                    {
                        authScheme = "Basic";
                        ServiceLogger.logError(2680002, "Basic", 2);
                    }
                }
            }
            else
            {
                // Without the parameter the same fallback chain applies: HttpUtil's scheme first,
                // then Basic.
                authScheme = HttpUtil.getAuthScheme();
                if(authScheme == null)
                {
                    authScheme = "Basic";
                    ServiceLogger.logError(2680002, "Basic", 2);
                }
            }
		}
		catch(ServletException ex)
                {
                    ServiceLogger.logError(ex);
                }
                catch(Throwable ex)
                {
                    ServiceLogger.logError(ex);
                }
                // This sits after both catch blocks, so the effective scheme, decoding switch and
                // encoding are logged even when initialisation stopped part way.
                ServiceLogger.logEvent(4680003, new Object[]{authScheme, String.valueOf(convertedServletPath), 
                        "output_encoding", outputEncoding}, 4);
	}
        
        /**
         * POST and GET share one handler, so a form post and a link carrying the same parameters
         * reach the same code path.
         */
        @Override
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws IOException 
	{
		action(request, response);
	}
	
        @Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws IOException 
	{
		action(request, response);
	}
        
        /**
         * Shared request handler. It lazily initialises the report server, maintains sessions,
         * then authenticates and routes the request. Exceptions from the routing body become 500
         * responses, and only IOException is rethrown to the container after the error message has
         * been attempted.
         */
        private void action(HttpServletRequest request, HttpServletResponse response) throws IOException 
	{
            // When nothing has created the report server yet, it is initialised from the JVM
            // system properties and fetched again.
            HttpRptServer httpRptServer = HttpUtil.getHttpRptServer();
            if(httpRptServer == null)
            {
                HttpUtil.initEnv(System.getProperties());
                httpRptServer = HttpUtil.getHttpRptServer();
            }
            
            // remove the expired user session
            String requestPath = request.getPathInfo();
            
            // Expired-session cleanup is skipped when there is no path info and for this one
            // service-descriptor path. Failures are only logged, so a cleanup error cannot stop
            // the request from being served.
            if (requestPath != null && !requestPath.equals("/META-INF/services/javax.print.PrintServiceLookup"))
            {
                try
                {
                    httpRptServer.getHttpUserSessionManager().removeExpiredUserSessions(request);
                }
                catch(Throwable ex)
                {
                    ServiceLogger.logError(ex);
                }
            }
            
            // refresh the user session
            try
            {
                // Refreshing the last access time keeps an active caller's session from expiring.
                // A request without a session is not an error at this point, and any failure here
                // is only logged.
                UserSession userSession = httpRptServer.getHttpUserSessionManager().getUserSession(request);
                if(userSession != null)
                {
                    userSession.refreshLastAccessTime();
                }
            }
            catch(Throwable ex)
            {
                ServiceLogger.logError(ex);
            }

            try 
            {
                // getPathInfo never returns null: a missing or empty path becomes "/".
                String pathInfo = getPathInfo(request);
                Properties props = HttpUtil.getParameters(request);
                // The command is trimmed and lower-cased once here, so every later comparison sees
                // the normalised form.
                String cmd = (String) props.get("jrs.cmd");
                if (cmd != null) {
                    cmd = cmd.trim().toLowerCase();
                }
                ServiceLogger.logEvent(6680004, new Object[]{cmd, pathInfo, props}, 6);
                // The wait-in-queue form posts jrs.wait_user. Its No button submits B2, which ends
                // the request with a message before any login check. Yes continues with the
                // original path taken from the hidden path field.
                if (cmd != null && cmd.equalsIgnoreCase("jrs.wait_user")) {
                    if ((String) props.get("B2") != null) {
                        sendWaitMessage(request, response, JCliResource.getMessage("CS_MSG_151"));
                        return;
                    }

                    pathInfo = (String) props.get("path");
                }

                // The value is stored in an instance field rather than per request, so it persists
                // and shapes the HTML head written by later generateWaitInQueue calls.
                if ((String) props.get("left") != null) {
                    leftFrameUrl = (String) props.get("left");
                }

                // Login is checked against the resource manager's realm. A failed check sends a
                // challenge using the scheme chosen in init, not an error page.
                if (!httpRptServer.getHttpUserSessionManager().checkLogin(request, response, httpRptServer.getResourceManager().getRealm(), props)) 
                {
                    httpRptServer.getHttpUserSessionManager().sendUnauthorizedResponse(request, response, authScheme, httpRptServer.getResourceManager().getRealm());
                } 
                else 
                {
                    // Once logged in, a Yes answer from the wait page only receives a confirmation
                    // message. The requested file is not sent in the same response.
                    if (cmd != null && cmd.equalsIgnoreCase("jrs.wait_user")) 
                    {
                        sendWaitMessage(request, response, JCliResource.getMessage("CS_MSG_152"));
                        return;
                    }

                    // Any non-empty command is checked per user against the request path before
                    // dispatch. Commands not recognised by dispatchCommand pass this step and then
                    // write nothing.
                    if (cmd != null && cmd.length() > 0) 
                    {
                        UserSession userSession = httpRptServer.getHttpUserSessionManager().getUserSession(request);
                        if (!httpRptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(userSession.getRealm(), userSession.getUserID(), pathInfo, cmd)) 
                        {
                            HttpUtil.sendMessage(request, response, 403, JSvrResource.getMessage("SLT_ERR_4") + pathInfo);
                            return;
                        }

                        dispatchCommand(cmd, props, request, response, httpRptServer);
                    }
                    else
                    {
                        // files are served through the remote file service
                        if (HttpUtil.isRemoteServer()) 
                        {
                            streamRemoteFile(request, response, pathInfo, props, httpRptServer);
                            return;
                        }
                        
                        int idx;
                        String resTmp = pathInfo;
                        ServiceLogger.logDebug(6680005, pathInfo, 6);
                        // resolveFile returns null for refused, missing and directory paths. The
                        // else branch below answers those cases with a 404.
                        File file = resolveFile(request, response, resTmp, props,
                            httpRptServer);
                        ServiceLogger.logDebug(6680006, file, 6);
                        if (file != null) {
                            // Page-secured files are refused with a 500 at this point for every
                            // prefix, while resolveFile itself tests page security only for
                            // /history/ paths.
                            if (JRRptServer.hasPageSecurity(file.getPath())) {
                                HttpUtil.sendMessage(request, response, 500, JCliResource.getMessage("CS_MSG_140"));
                                return;
                            }

                            idx = pathInfo.toLowerCase().indexOf("/result/");
                            String tmpkey = null;
                            if (idx >= 0) {
                                tmpkey = pathInfo.substring(idx + "/result/".length());
                            }

                            String fileName = file.getName();
                            String fileType = "";
                            // The extension keeps its dot and is the key for getMIMEType. For
                            // example "report.pdf" gives ".pdf". A name like ".cfg" has its dot at
                            // index 0 and so gets the empty type.
                            idx = fileName.lastIndexOf('.');
                            if (idx > 0) {
                                fileType = fileName.substring(idx);
                            }

                            String contentType = httpRptServer.getResourceManager().getMIMEType(fileType);
                            ServiceLogger.logDebug(6680007, contentType, 6);
                            response.setContentType(contentType);

                            try {
                                // When ServerUtil reports the file as unmodified for this request,
                                // the method returns without writing a body. An exception from the
                                // check is logged, and the full file is sent instead.
                                if (ServerUtil.isFileNotModified(
                                    file, request, response)) {
                                    return;
                                }
                            } catch (Throwable e) {
                                ServiceLogger.logError(e);
                            }

                            response.setStatus(200); //HTTP_OK
                            // The status and content length come from the file before any bytes
                            // are copied, so they are in place before the output stream is opened.
                            response.setContentLength((int) file.length());

                            OutputStream os;

                            // Forced download applies only when the server environment enables it,
                            // and then per content type. A MIME type ending in excel, pdf, rtf,
                            // postscript, xml or plain gets an attachment Content-Disposition only
                            // if that format's switch is on. For example, application/pdf is
                            // forced when isForcePdf() is true. Other types are never forced.
                            if (ServerEnv.hasForce()) {
                                if (contentType.toLowerCase().endsWith("excel")) {
                                    if (ServerEnv.isForceExcel()) {
                                        response.setHeader("Content-Disposition",
                                            "attachment;filename=\""
                                            + file.getName() + "\"");
                                    }
                                } else if (contentType.toLowerCase().endsWith("pdf")) {
                                    if (ServerEnv.isForcePdf()) {
                                        response.setHeader("Content-Disposition",
                                            "attachment;filename=\""
                                            + file.getName() + "\"");
                                    }
                                } else if (contentType.toLowerCase().endsWith("rtf")) {
                                    if (ServerEnv.isForceRtf()) {
                                        response.setHeader("Content-Disposition",
                                            "attachment;filename=\""
                                            + file.getName() + "\"");
                                    }
                                } else if (contentType.toLowerCase().endsWith("postscript")) {
                                    if (ServerEnv.isForcePs()) {
                                        response.setHeader("Content-Disposition",
                                            "attachment;filename=\""
                                            + file.getName() + "\"");
                                    }
                                } else if (contentType.toLowerCase().endsWith("xml")) {
                                    if (ServerEnv.isForceXml()) {
                                        response.setHeader("Content-Disposition",
                                            "attachment;filename=\""
                                            + file.getName() + "\"");
                                    }
                                } else if (contentType.toLowerCase().endsWith("plain")) {
                                    if (ServerEnv.isForceText()) {
                                        response.setHeader("Content-Disposition",
                                            "attachment;filename=\""
                                            + file.getName() + "\"");
                                    }
                                }
                            }

                            // getSession(false) reads an existing session for the access log
                            // without creating a new one.
                            HttpSession session = request.getSession(false);
                            os = response.getOutputStream();

                            // The copy uses 8 KB blocks, and read returns -1 at end of file, which
                            // ends the loop. A failure during the copy is only logged; the streams
                            // are then closed and the access event recorded either way.
                            FileInputStream fis = new FileInputStream(file);
                            int len;
                            byte bs[] = new byte[8192];

                            try {
                                len = fis.read(bs);
                                while (len >= 0) {
                                    os.write(bs, 0, len);
                                    len = fis.read(bs);
                                }
                            } catch (Throwable e) {
                                ServiceLogger.logError(e);
                            }
                            fis.close();
                            os.close();

                            String sessionId = (session == null ? null
                                : session.getId());
                            ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),
                                HttpUtil.getUser(request), sessionId, 5680012, file.getCanonicalPath(),
                                5);
                        } else {
                            // The requested path is HTML-encoded before it is echoed into the 404
                            // page.
                            HttpUtil.sendMessage(request, response, 404,
                                HtmlEncoder.encode(
                                resTmp) + "not found!");
                        }
                    }
                }
            } 
            catch (TooManyUsersException ex) 
            {
                // Refusals for too many users or too many attempts are answered as 500 responses
                // carrying the exception's own message, and are not propagated.
                HttpUtil.sendMessage(request, response, 500, ex.getMessage());
                ServiceLogger.logError(ex);
            } 
            catch (TooManyTimesException ex) 
            {
                HttpUtil.sendMessage(request, response, 500, ex.getMessage());
                ServiceLogger.logError(ex);
            } 
            catch (IOException ex) 
            {
                // IOException is reported and then rethrown, which makes it the only failure the
                // container sees directly.
                HttpUtil.sendMessage(request, response, 500, ex);
                ServiceLogger.logError(ex);
                throw ex;
            } 
            catch (Throwable ex) 
            {
                HttpUtil.sendMessage(request, response, 500, ex);
                ServiceLogger.logError(ex);
            }
	}
        
        /**
         * Turns a request path and file-selecting parameters into a local File, or null. The first
         * non-empty of jrs.temp_file, jrs.hist_file or jrs.file, or failing those the file
         * parameter, replaces the URL path. The result is mapped by prefix to a server directory
         * and checked by a SendFileAuthorizor before the existence test.
         */
        private File resolveFile(HttpServletRequest request,
            HttpServletResponse response,
            String originalPath,
            Properties props,
            HttpRptServer httpRptServer) {
            int idx;
            String pathInfo = originalPath;

            idx = pathInfo.toLowerCase().indexOf("/result/");
            String tmpkey = pathInfo;
            if (idx >= 0) {
                tmpkey = pathInfo.substring(idx + "/result/".length());
            }

            // Parameter precedence, with a worked case. jrs.temp_file=abc.pdf yields
            // /result/abc.pdf. Otherwise jrs.hist_file=h.rst yields /history/h.rst. Otherwise
            // jrs.file, or the file parameter, is used exactly as given.
            String temp_file = (String) props.get("jrs.temp_file");
            if (temp_file != null && temp_file.length() != 0) {
                //result
                pathInfo = "/result/" + temp_file;
            } else {
                //history
                String hist_file = (String) props.get("jrs.hist_file");
                if (hist_file != null && hist_file.length() != 0) {
                    pathInfo = "/history/" + hist_file;
                } else {
                    String jrs_file = (String) props.get("jrs.file");
                    if (jrs_file != null && jrs_file.length() != 0) {
                        pathInfo = jrs_file;
                    } else {
                        String file = (String) props.get("file");
                        if (file != null && file.length() >= 0) {
                            pathInfo = file;
                        }
                    }
                }
            }

            //######### start translate to path ###########
            //result/
            if (pathInfo.startsWith("/result/")) {
                // chart.jar requests skip the owner check. Any other temporary result must be
                // registered to the current user under the key getTempResultKey derives from its
                // name.
                if (!pathInfo.endsWith("chart.jar")) {
                    if (!httpRptServer.getTempResultOwnerManager().isOwner(HttpUtil.getUser(request), HttpUtil.getTempResultKey(pathInfo.substring("/result/".length())))) {
                        HttpUtil.sendMessage(request, response, 403, JSvrResource.getMessage("SLT_ERR_45", (Object) pathInfo));
                        return null;
                    }
                }
                String tmpdpath = httpRptServer.getResourceManager().getTempDir();
                if (!tmpdpath.endsWith(File.separator)) {
                    tmpdpath = tmpdpath + File.separator;
                }
                // "/result/" is 8 characters long, so substring(8) drops it after the separators
                // have been converted. For example, /result/a/b.pdf with temp directory /tmp/
                // becomes /tmp/a/b.pdf.
                String tmp = pathInfo.replace('/', File.separatorChar);
                pathInfo = tmpdpath + tmp.substring(8);
            } //end result/
            //history/
            else if (pathInfo.startsWith("/history/")) {
                String histpath = httpRptServer.getResourceManager().getHistDir();
                if (!histpath.endsWith(File.separator)) {
                    histpath = histpath + File.separator;
                }
                String tmp = pathInfo.replace('/', File.separatorChar);
                // "/history/" is 9 characters long. Unlike /result/, history paths get a
                // page-security check here instead of an ownership check.
                pathInfo = histpath + tmp.substring(9);
                if (JRRptServer.hasPageSecurity(pathInfo)) {
                    HttpUtil.sendMessage(request, response, 500, JCliResource.getMessage("CS_MSG_140"));
                    return null;
                }
            } //end history
            //help/
            else if (pathInfo.startsWith("/help/")) {
                String homepath = httpRptServer.getServerEnv().getHomePath();
                if (!homepath.endsWith(File.separator)) {
                    homepath = homepath + File.separator;
                }
                String tmp = pathInfo.replace('/', File.separatorChar);
                // substring(1) drops only the leading separator, so the prefix directory stays in
                // the path. For example, /help/x.html maps to <home>/help/x.html.
                pathInfo = homepath + tmp.substring(1);
            } //end help
            else if (pathInfo.startsWith("/lib/")) {
                String homepath = httpRptServer.getServerEnv().getHomePath();
                if (!homepath.endsWith(File.separator)) {
                    homepath = homepath + File.separator;
                }
                String tmp = pathInfo.replace('/', File.separatorChar);
                // Same mapping as /help/: /lib/... resolves beneath the home directory with "lib"
                // kept in the path.
                pathInfo = homepath + tmp.substring(1);
            } else if (pathInfo.startsWith("/javascripts/")) {
                String homepath = httpRptServer.getServerEnv().getHomePath();
                if (!homepath.endsWith(File.separator)) {
                    homepath = homepath + File.separator;
                }
                String tmp = pathInfo.replace('/', File.separatorChar);
                // Same mapping again: /javascripts/... resolves beneath the home directory with
                // "javascripts" kept in the path.
                pathInfo = homepath + tmp.substring(1);
            } //map a repository path to its real path
            else if (pathInfo.startsWith("/report/") || pathInfo.startsWith("/catalog/")) {
                try {
                    // "/report/" has 8 characters but only 7 are dropped, and "/catalog/" has 9 of
                    // which 8 are dropped. Either way the leading slash is kept, so the resource
                    // manager sees "/name". A lookup failure is logged and yields null.
                    String tmp = pathInfo.substring(pathInfo.startsWith("/report/") ? 7 : 8);
                    pathInfo = httpRptServer.getResourceManager().getPathInfo(HttpUtil.getUser(request), tmp).getRealPath();
                    ServiceLogger.logDebug(6680008, new Object[]{tmp, pathInfo}, 6);
                } catch (RptServerException ex) {
                    ServiceLogger.logError(ex);
                    return null;
                }
            } else if (pathInfo.startsWith("/realm/")) {
                String realmpath = httpRptServer.getServerEnv().getHomePath();
                if (!realmpath.endsWith(File.separator)) {
                    realmpath = realmpath + File.separator;
                }
                String tmp = pathInfo.substring(7);
                // Removing "/realm/" leaves the rest of the path, which is appended directly to
                // the realm directory without inserting a separator.
                pathInfo = HttpUtil.getRealmDir() + tmp;
            } else if (pathInfo.startsWith("/folderTree/")) {
                // The folder-tree path is taken verbatim from the xmlFile parameter.
                pathInfo = request.getParameter("xmlFile");
            } else if (pathInfo == null) {
                try {
                    pathInfo = httpRptServer.getResourceManager().getPathInfo(HttpUtil.getUser(request),
                        request.getPathInfo()).getRealPath();
                } catch (RptServerException ex) {
                    ServiceLogger.logError(ex);
                    return null;
                }
            }

            //####check authorization############
            ServiceLogger.logDebug(6680009, pathInfo, 6);
            // A SendFileAuthorizor from the api factory decides when one is configured. Otherwise
            // the http package's factory supplies the authorizor. A refusal returns null without
            // writing a response, so the caller's 404 follows.
            SendFileAuthorizor auth = SendFileAuthorizorFactory.getInstance();
            if (auth != null) {
                if (!auth.isAuthorized(HttpUtil.getUser(request), pathInfo, httpRptServer)) {
                    ServiceLogger.logDebug(6680010, new Object[]{pathInfo, HttpUtil.getUser(request)}, 6);
                    return null;
                } else {
                    ServiceLogger.logDebug(6680010, new Object[]{pathInfo, HttpUtil.getUser(request)}, 6);
                }
            } else {
                if (!jet.server.api.http.SendFileAuthorizorFactory.getInstance().isAuthorized(HttpUtil.getUser(request), pathInfo, httpRptServer)) {
                    ServiceLogger.logDebug(6680010, new Object[]{pathInfo, HttpUtil.getUser(request)}, 6);
                    return null;
                } else {
                    ServiceLogger.logDebug(6680010, new Object[]{pathInfo, HttpUtil.getUser(request)}, 6);
                }
            }
            //#################################			
            File file = new File(pathInfo);
            // Directories and missing paths fall through to here. Only chart.jar then gets a
            // second lookup in the lib folder of the home directory. Every other name yields null.
            if (file.exists() && !file.isDirectory())
            {
                return file;
            } else {
                pathInfo = file.getName();
                if (pathInfo.equalsIgnoreCase("chart.jar")) {
                    String libPath = httpRptServer.getServerEnv().getHomePath() + "lib" + File.separator;
                    file = new File(libPath, pathInfo);
                    if (file.exists()) {
                        return file;
                    }
                }
                return null;
            }
	}


        /**
         * Returns "/" for a missing or empty path, so callers can use string methods without null
         * checks. HttpUtil.decodeEsc is applied only when init turned convertedServletPath on.
         */
        private String getPathInfo(HttpServletRequest request) throws IOException 
	{
		String pathInfo = request.getPathInfo();
		if (pathInfo == null || pathInfo.length() == 0)
			pathInfo = "/";
		else {
			if(convertedServletPath)
				pathInfo = HttpUtil.decodeEsc(pathInfo);
		}
		
		return pathInfo;
	}
	
	/**
	 * Wraps the response output stream in a writer carrying outputEncoding, which is null unless
	 * init accepted an encoding.
	 */
	private JRStringBufferPrintWriter createWriter(HttpServletResponse response) 
    	throws IOException
	{
		return new JRStringBufferPrintWriter(response, response.getOutputStream(), outputEncoding);
	}

    /**
     * Maps the already lower-cased command to its handler. A command matching none of these
     * branches does nothing, leaving the response empty.
     */
    private void dispatchCommand(String cmd,
        Properties params,
        HttpServletRequest request,
        HttpServletResponse response,
        HttpRptServer httpRptServer) throws Throwable {
            
        if (cmd.equalsIgnoreCase("jrs.get_temp_result")) 
        {
            // The temporary result's name comes from jrs.file. sendTempResult answers a missing
            // name with a 404.
            String filename = (String) params.get("jrs.file");
            sendTempResult(request, response, filename, params, httpRptServer);
        } 
        else if (cmd.equalsIgnoreCase("jrs.remove_temp_result")) 
        {
            removeTempResult(request, response, params, httpRptServer);
        } 
        else if (cmd.equalsIgnoreCase("jrs.get_ver_rst")) 
        {
            sendResultFile(request, response, params, httpRptServer);
        } 
        else if (cmd.equalsIgnoreCase("jrs.exp_rst")) 
        {
            responseExportResult(request, response, params, httpRptServer);
        }
        else if (cmd.equalsIgnoreCase("jrs.open_pipeline_html")) 
        {
            responseOpenPipeLineHtml(request, response, params, httpRptServer);
        }
        else if (cmd.equalsIgnoreCase("jrs.logout")) 
        {
            handleLogout(request, response, params, httpRptServer);
        }
    }

    /**
     * Redirects to one page of a pipeline result. The last URL segment is used as the run id, the
     * server maps the run id and pgnum to a child file name, and that name replaces the last
     * segment. pgnum is parsed with -1 as the fallback value.
     */
    public void responseOpenPipeLineHtml(HttpServletRequest request,
        HttpServletResponse response,
        Properties params,
        HttpRptServer httpRptServer) throws Throwable 
    {
            
        int page = CSUtil.parseInt((String) params.get("pgnum"), -1);
        String tempResult = getRequestBase(request, true);
        // Splitting at the final slash turns "/a/b/run1" into run id "run1" and prefix "/a/b/".
        // With no slash, lastIndexOf gives -1, so the whole string is the id and the prefix is
        // empty.
        String filename = tempResult.substring(tempResult.lastIndexOf("/") + 1);
        String path = tempResult.substring(0, tempResult.lastIndexOf("/") + 1);
        String runID = filename;
        String childFn = httpRptServer.getFilenames(runID, page);
        String location = path + childFn;
        JRStringBufferPrintWriter pw = createWriter(response);
        response.setContentType("text/html");
        // A 301 with Location and Content-Location headers redirects the client. The small HTML
        // body with a link covers clients that do not follow redirects.
        response.setStatus(HttpServletResponse.SC_MOVED_PERMANENTLY); //301
        response.setHeader("Location", location);
        response.setHeader("Content-Location", location);
        pw.println("<html><head><title>" + JSvrResource.getMessage("SLT_PG_125") + "</title>");
        pw.println("</head><body><H1>" + JSvrResource.getMessage("SLT_PG_125") + "</H1>");
        pw.println(JSvrResource.getMessage("SLT_PG_126") + ":");
        pw.println("<a href=\"" + location + "\">" + location + "</a></body></html>");
        pw.close();
    }

    /**
     * Ends the session through the session manager, then replies 200 with a localized message.
     */
    private void handleLogout(HttpServletRequest request, HttpServletResponse response, Hashtable params, HttpRptServer httpRptServer) throws Exception {
        logout(request, response, params, httpRptServer);

        HttpUtil.sendMessage(request, response, HttpServletResponse.SC_OK,
                JSvrResource.getMessage("SLT_ERR_53"));
    }

    /**
     * The session manager identifies and ends the caller's session from the request alone; the
     * params and response arguments are not used.
     */
    private void logout(HttpServletRequest request, HttpServletResponse response, Hashtable params, HttpRptServer httpRptServer) throws Exception {
        httpRptServer.getHttpUserSessionManager().logout(request);
    }

    /**
     * Streams a temporary result to its owner. chart.jar is exempt from ownership; other names are
     * checked by result key or, with jrs.check_fullname, by the full name. The file is located in
     * the temp directory or a per-format subdirectory and must resolve inside the temp directory.
     */
    private void sendTempResult(HttpServletRequest request,
        HttpServletResponse response,
        String filename,
        Hashtable params,
        HttpRptServer httpRptServer) throws Exception {
        if (filename == null) {
            HttpUtil.sendMessage(request, response, HttpServletResponse.SC_NOT_FOUND,
                JSvrResource.getMessage("SLT_ERR_43"));
            return;
        }
        // The html flag is computed before the ownership check. HTML files later skip the
        // existence test and chart fallback below.
        boolean html = filename.toLowerCase().endsWith(".html");
        boolean chart = false;

        if (filename.trim().equalsIgnoreCase("chart.jar")) {
            chart = true;
        } else {
            // jrs.check_fullname defaults to false, so normally the name is reduced by
            // getTempResultKey before the owner lookup. This matches how responseExportResult
            // registers RST, text, Excel and PS outputs.
            boolean checkfullname =
                APIUtil.getBoolean((String) params.get("jrs.check_fullname"), false);
            String tmpName = filename;
            if (!checkfullname) {
                tmpName = HttpUtil.getTempResultKey(filename);
            }
            if (!httpRptServer.getTempResultOwnerManager().isOwner(HttpUtil.getUser(request), tmpName)) {
                HttpUtil.sendMessage(request, response, HttpServletResponse.SC_FORBIDDEN,
                    JSvrResource.getMessage("SLT_ERR_45", (Object) filename));
                return;
            }
        }

        // Default location: the name appended directly to the temp directory string.
        File file = new File(httpRptServer.getResourceManager().getTempDir() + filename);

        //Based on jrs.html_temp_dir, jrs.pdf_temp_dir etc. get the
        //files generated in a user-specified temporary directory
        String userTempDirPath = (String) params.get("jrs.html_temp_dir");
        if (userTempDirPath != null) {
            file = new File(httpRptServer.getResourceManager().getTempDir() + userTempDirPath + File.separator + filename);
        }
        userTempDirPath = (String) params.get("jrs.pdf_temp_dir");
        if (userTempDirPath != null) {
            file = new File(httpRptServer.getResourceManager().getTempDir() + userTempDirPath + File.separator + filename);
        }
        userTempDirPath = (String) params.get("jrs.rtf_temp_dir");
        if (userTempDirPath != null) {
            file = new File(httpRptServer.getResourceManager().getTempDir() + userTempDirPath + File.separator + filename);
        }

        userTempDirPath = (String) params.get("jrs.xml_temp_dir");
        if (userTempDirPath != null) {
            file = new File(httpRptServer.getResourceManager().getTempDir() + userTempDirPath + File.separator + filename);
        }

        // Canonical paths are compared, so a name or subdirectory whose ".." segments lead outside
        // the temp directory is answered with 403 before any file is read.
        if (!isUnder(httpRptServer.getResourceManager().getTempDir(), file)) {
            HttpUtil.sendMessage(request, response, HttpServletResponse.SC_FORBIDDEN,
                JSvrResource.getMessage("SLT_ERR_45", (Object) filename));
            return;
        }

        // HTML results skip the existence check and the chart fallback and are handed straight to
        // HttpUtil.sendFile.
        if (html) {
            response.setContentType("text/html");
            HttpUtil.sendFile(request, response, file);
            return;
        }

        // A missing chart.jar falls back to the lib folder of the home directory. Any other
        // missing file, or a chart.jar missing from both places, gets a 404.
        if (!file.exists()) {
            if (chart) {
                String libPath = httpRptServer.getServerEnv().getHomePath() + "lib" + File.separator;
                file = new File(libPath, filename);
                if (!file.exists()) {
                    HttpUtil.sendMessage(request, response, HttpServletResponse.SC_NOT_FOUND,
                        JSvrResource.getMessage("SLT_ERR_29", (Object) filename));
                    return;
                }
            } else {
                HttpUtil.sendMessage(request, response, HttpServletResponse.SC_NOT_FOUND,
                    JSvrResource.getMessage("SLT_ERR_29", (Object) filename));
                return;
            }
        }

        // JRClient requests go through HttpUtil.processPartialRequest with the request parameters.
        // Every other client gets the whole file.
        if (!HttpUtil.isJRClient(request, params)) {
            HttpUtil.sendFile(request, response, file);
        } else {
            HttpUtil.processPartialRequest(request, response, file, params);
        }
	}

    /**
     * Deletes a temporary result and its ownership record. When jrs.file is given, the caller must
     * own it under either its result key or its full name. Every supplied per-format directory
     * must canonically lie inside the temp directory before anything is deleted.
     */
    void removeTempResult(HttpServletRequest request,
        HttpServletResponse response,
        Properties params,
        HttpRptServer httpRptServer) throws IOException {
        String filename = (String) params.get("jrs.file");
        // Ownership under either form of the name is accepted, because exports register some files
        // by key and others by bare file name.
        if (filename != null && !httpRptServer.getTempResultOwnerManager().isOwner(HttpUtil.getUser(request), HttpUtil.getTempResultKey(filename))
            && !httpRptServer.getTempResultOwnerManager().isOwner(HttpUtil.getUser(request), filename)) {
            HttpUtil.sendMessage(request, response, HttpServletResponse.SC_FORBIDDEN,
                JSvrResource.getMessage("SLT_ERR_45", (Object) filename));
            return;
        }

        String userTmpDirPath = (String) params.get("jrs.html_temp_dir");
        String userTmpDirPath_pdf = (String) params.get("jrs.pdf_temp_dir");
        String userTmpDirPath_rtf = (String) params.get("jrs.rtf_temp_dir");
        String userTmpDirPath_xml = (String) params.get("jrs.xml_temp_dir");
        String tempDir = httpRptServer.getResourceManager().getTempDir();
        if ((userTmpDirPath != null && !isUnder(tempDir, new File(tempDir + userTmpDirPath)))
            || (userTmpDirPath_pdf != null && !isUnder(tempDir, new File(tempDir + userTmpDirPath_pdf)))
            || (userTmpDirPath_rtf != null && !isUnder(tempDir, new File(tempDir + userTmpDirPath_rtf)))
            || (userTmpDirPath_xml != null && !isUnder(tempDir, new File(tempDir + userTmpDirPath_xml)))) {
            HttpUtil.sendMessage(request, response, HttpServletResponse.SC_FORBIDDEN,
                JSvrResource.getMessage("SLT_ERR_45", (Object) filename));
            return;
        }
        // Ownership is dropped before any file is deleted. Deletion errors below are only logged,
        // and the reply is still 200 OK.
        httpRptServer.getTempResultOwnerManager().removeOwner(HttpUtil.getUser(request), HttpUtil.getTempResultKey(filename));

        if (filename != null) {
            try {
                // For each format directory given, the file is deleted from it and then the
                // directory itself. File.delete removes a directory only when it is empty, so a
                // directory still holding other files survives.
                if (userTmpDirPath != null) {//for html file
                    SchdTools.deleteFile(httpRptServer.getResourceManager().getTempDir() + userTmpDirPath + File.separator, filename);
                    new File(httpRptServer.getResourceManager().getTempDir() + userTmpDirPath).delete();
                }
                if (userTmpDirPath_pdf != null) {//for pdf file
                    SchdTools.deleteFile(httpRptServer.getResourceManager().getTempDir() + userTmpDirPath_pdf + File.separator, filename);
                    new File(httpRptServer.getResourceManager().getTempDir() + userTmpDirPath_pdf).delete();
                }
                if (userTmpDirPath_rtf != null) {//for rtf file
                    SchdTools.deleteFile(httpRptServer.getResourceManager().getTempDir() + userTmpDirPath_rtf + File.separator, filename);
                    new File(httpRptServer.getResourceManager().getTempDir() + userTmpDirPath_rtf).delete();
                }

                // This else pairs only with the xml test. So the temp root is also searched
                // whenever no xml directory was given. For example, an html directory without an
                // xml directory deletes from both the html directory and the temp root.
                if (userTmpDirPath_xml != null) {//for xml file
                    SchdTools.deleteFile(httpRptServer.getResourceManager().getTempDir() + userTmpDirPath_xml + File.separator, filename);
                    new File(httpRptServer.getResourceManager().getTempDir() + userTmpDirPath_xml).delete();
                } else {
                    SchdTools.deleteFile(httpRptServer.getResourceManager().getTempDir(), filename);
                }
            } catch (Throwable e) {
                ServiceLogger.logError(e);
            }
        }

        HttpUtil.sendMessage(request, response, HttpServletResponse.SC_OK, "OK!");
    }

    /**
     * Exports a stored result to other formats. The source is jrs.file validated by checkRealPath,
     * else an owned jrs.temp_file, else a jrs.hist_file confined to the history directory. Request
     * details are added to params, the server runs the export, each produced file is registered to
     * the user, and the file list is written back as a query string.
     */
    public void responseExportResult(HttpServletRequest request,
        HttpServletResponse response,
        Properties params,
        HttpRptServer httpRptServer) throws Throwable {
        File src = null;
        String userName = HttpUtil.getUser(request);
        String path = (String) params.get("jrs.file");
        if (path != null) {
            JRResourceManager resMngr = (JRResourceManager) httpRptServer.getResourceManager();
            try {
                // checkRealPath signals a rejected path by throwing. The 404 body then carries the
                // request base URL.
                path = resMngr.checkRealPath(path);
            } catch (Exception ex) {
                ServiceLogger.logError(ex);
                HttpUtil.sendMessage(request, response, HttpServletResponse.SC_NOT_FOUND,
                    HttpUtil.getBase(request, true));
                return;
            }
            src = new File(path);
        } else {
            String temp_file = (String) params.get("jrs.temp_file");
            if (temp_file != null) {
                //check owner authority
                boolean checkfullname =
                    APIUtil.getBoolean((String) params.get("jrs.check_fullname"), false);
                String tmpName = temp_file;
                if (!checkfullname) {
                    tmpName = HttpUtil.getTempResultKey(temp_file);
                }
                // Same ownership rule as sendTempResult: a key lookup unless jrs.check_fullname is
                // true. A refusal is a 403.
                if (!httpRptServer.getTempResultOwnerManager().isOwner(userName, tmpName)) {
                    HttpUtil.sendMessage(request, response, HttpServletResponse.SC_FORBIDDEN,
                        JSvrResource.getMessage("SLT_ERR_56", (Object) temp_file));
                    return;
                }

                src = new File(httpRptServer.getResourceManager().getTempDir() + temp_file);
            } else {
                String hist_file = (String) params.get("jrs.hist_file");
                if (hist_file != null) {
                    if (JRRptServer.hasPageSecurity(hist_file)) {
                        HttpUtil.sendMessage(request, response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, JCliResource.getMessage("CS_MSG_140"));
                        return;
                    }
                    String histDir = httpRptServer.getResourceManager().getHistDir();
                    // A history path that already starts with the history directory is used as
                    // given; any other value is taken relative to it. Either way, isUnder must
                    // confirm the canonical location, and a null history directory is refused.
                    if (histDir != null && hist_file.startsWith(histDir)) {
                        src = new File(hist_file);
                    } else {
                        src = new File(histDir + hist_file);
                    }
                    if (histDir == null || !isUnder(histDir, src)) {
                        HttpUtil.sendMessage(request, response, HttpServletResponse.SC_FORBIDDEN,
                            JSvrResource.getMessage("SLT_ERR_56", (Object) hist_file));
                        return;
                    }
                }
            }
        }

        if (src != null && src.exists()) {
            String paraUName = HttpUtil.getUser(request);
            // Caller identity and origin go into params, the same Properties object parsed from
            // the request. These entries therefore replace any same-named request parameters
            // before exportResult sees them.
            if (paraUName != null) {
                params.put("jrs.uid", paraUName);
            }
            String remote_host = request.getRemoteHost();
            if (remote_host != null) {
                params.put("jrs.remote_host", remote_host);
            }
            params.put("jrs.remote_addr", request.getRemoteAddr());
            params.put("jrs.request_url", HttpUtils.getRequestURL(request).toString());
            ExportedFileList fileList = null;

            // The canonical source path is passed, so the server receives a path with any ".."
            // segments resolved.
            fileList = httpRptServer.exportResult(userName, src.getCanonicalPath(), params);

            if (fileList != null) {
                // Registration keys differ by format. RST, text, Excel and PS names go through
                // getTempResultKey, while the HTML, PDF, RTF and XML lists register the bare file
                // name. Later fetch and delete checks must therefore accept either form.
                String tmpFile = fileList.getRSTFilename();
                if (tmpFile != null) {
                    File file = new File(tmpFile);
                    String fileName = file.getName();
                    httpRptServer.getTempResultOwnerManager().registerOwner(userName, HttpUtil.getTempResultKey(fileName));
                }

                Vector tmpList = fileList.getHTMLFilenameList();
                if (tmpList != null) {
                    for (int i = 0, n = tmpList.size(); i < n; i++) {
                        tmpFile = (String) tmpList.elementAt(i);
                        if (tmpFile != null) {
                            File file = new File(tmpFile);
                            String fileName = file.getName();
                            httpRptServer.getTempResultOwnerManager().registerOwner(userName, fileName);
                        }
                    }
                }
                tmpList = fileList.getPDFFilename();
                if (tmpList != null) {
                    for (int i = 0, n = tmpList.size(); i < n; i++) {
                        tmpFile = (String) tmpList.elementAt(i);
                        if (tmpFile != null) {
                            File file = new File(tmpFile);
                            String fileName = file.getName();
                            httpRptServer.getTempResultOwnerManager().registerOwner(userName, fileName);
                        }
                    }
                }

                tmpFile = fileList.getTEXTFilename();
                if (tmpFile != null) {
                    File file = new File(tmpFile);
                    String fileName = file.getName();
                    httpRptServer.getTempResultOwnerManager().registerOwner(userName, HttpUtil.getTempResultKey(fileName));
                }
                tmpFile = fileList.getExcelFilename();
                if (tmpFile != null) {
                    File file = new File(tmpFile);
                    String fileName = file.getName();
                    httpRptServer.getTempResultOwnerManager().registerOwner(userName, HttpUtil.getTempResultKey(fileName));
                }

                tmpFile = fileList.getPSFilename();
                if (tmpFile != null) {
                    File file = new File(tmpFile);
                    String fileName = file.getName();
                    httpRptServer.getTempResultOwnerManager().registerOwner(userName, HttpUtil.getTempResultKey(fileName));
                }

                tmpList = fileList.getRTFFilenameList();
                if (tmpList != null) {
                    for (int i = 0, n = tmpList.size(); i < n; i++) {
                        tmpFile = (String) tmpList.elementAt(i);
                        if (tmpFile != null) {
                            File file = new File(tmpFile);
                            String fileName = file.getName();
                            httpRptServer.getTempResultOwnerManager().registerOwner(userName, fileName);
                        }
                    }
                }

                tmpList = fileList.getXMLFilenameList();
                if (tmpList != null) {
                    for (int i = 0, n = tmpList.size(); i < n; i++) {
                        tmpFile = (String) tmpList.elementAt(i);
                        if (tmpFile != null) {
                            File file = new File(tmpFile);
                            String fileName = file.getName();
                            httpRptServer.getTempResultOwnerManager().registerOwner(userName, fileName);
                        }
                    }
                }
                // The reply body is fileList.toHttpQueryString(), written with the configured
                // encoding. The same string is recorded in the access log.
                response.setStatus(HttpServletResponse.SC_OK);

                JRStringBufferPrintWriter out = createWriter(response);

                String retMsg = fileList.toHttpQueryString();

                out.println(retMsg);
                out.close();
                ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),
                    HttpUtil.getUser(request), getSessionId(request), 6680013,
                    retMsg, 6);
            } else {
                // A null export result gets 406 with the request URI. A missing or unresolved
                // source, in the outer else, gets 404 with the base URL.
                HttpUtil.sendMessage(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE,
                    request.getRequestURI());
            }
        } else {
            HttpUtil.sendMessage(request, response, HttpServletResponse.SC_NOT_FOUND,
                HttpUtil.getBase(request, true));
        }
    }

	//send a result file after checking its real path
    private void sendResultFile(HttpServletRequest request,
        HttpServletResponse response, Hashtable params,
        HttpRptServer httpRptServer) throws IOException {
        // jrs.file names the result. checkRealPath maps it to a real path or throws; a thrown
        // exception or a missing file both give a 404 echoing the name.
        String filename = (String) params.get("jrs.file");

        if (filename == null) {
            HttpUtil.sendMessage(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE,
                "The result file was not specified!");
            return;
        }

        JRResourceManager resMngr = (JRResourceManager) httpRptServer.getResourceManager();
        try {
            filename = resMngr.checkRealPath(filename);
        } catch (Exception ex) {
            ServiceLogger.logError(ex);
            HttpUtil.sendMessage(request, response, HttpServletResponse.SC_NOT_FOUND,
                filename + " not found!");
            return;
        }

        File file = new File(filename);
        if (!file.exists()) {
            HttpUtil.sendMessage(request, response, HttpServletResponse.SC_NOT_FOUND,
                filename + " not found!");
        } else {
            // Page-secured files are refused with 500 before sending, as in action.
            if (JRRptServer.hasPageSecurity(file.getPath())) {
                HttpUtil.sendMessage(request, response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, JCliResource.getMessage("CS_MSG_140"));
                return;
            }

            HttpUtil.sendFile(request, response, file);
        }
    }

    /**
     * Streams a file through RemoteFileService. With URL path info, /result/ and /history/ paths
     * are mapped and checked here, and /folderTree/ reads xmlFile. Without path info, resolveFile
     * does the mapping, parameter overrides and authorization. The final path uses the remote
     * separator.
     */
    private void streamRemoteFile(HttpServletRequest request,
        HttpServletResponse response, String filename, Properties params,
        HttpRptServer httpRptServer) throws IOException {

        String fPath;
        File file;
        InputStream is;
        // 64 KB read buffer, eight times the block size used for local files in action.
        int chunk_sz = 64 * 1024;
        byte buffer[] = new byte[chunk_sz];

        RemoteFileService rfs = HttpUtil.getRemoteFileService();

        // The raw request.getPathInfo() is tested rather than filename, because getPathInfo
        // substitutes "/" for a missing path and filename is therefore never null.
        if (request.getPathInfo() != null) {
            // this is a direct path info request:
            // determine the remote file system path
            // and send its resource

            fPath = filename;

            if (fPath.startsWith("/result/")) {
                if (!fPath.endsWith("chart.jar")
                    && !httpRptServer.getTempResultOwnerManager().isOwner(HttpUtil.getUser(request), HttpUtil.getTempResultKey(fPath.substring(8)))) {
                    HttpUtil.sendMessage(request, response, HttpServletResponse.SC_FORBIDDEN, JSvrResource.getMessage("SLT_ERR_45", (Object) fPath));
                    return;
                }
                String tmpdpath = httpRptServer.getResourceManager().getTempDir();
                if (!tmpdpath.endsWith(File.separator)) {
                    tmpdpath = tmpdpath + File.separator;
                }
                String tmp = fPath.replace('/', File.separatorChar);
                fPath = tmpdpath + tmp.substring(8);
            } else if (fPath.startsWith("/history/")) {
                String histpath = httpRptServer.getResourceManager().getHistDir();
                if (!histpath.endsWith(File.separator)) {
                    histpath = histpath + File.separator;
                }
                // History paths are switched to the remote separator here already. The general
                // conversion below leaves them unchanged and converts the local history directory
                // prefix.
                String tmp = fPath.replace('/', File.separatorChar).replace(File.separatorChar, rfs.getRemoteFileSeparator().charAt(0));
                fPath = histpath + tmp.substring(9);
                if (JRRptServer.hasPageSecurity(fPath)) {
                    HttpUtil.sendMessage(request, response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, JCliResource.getMessage("CS_MSG_140"));
                    return;
                }
            } else if (fPath.startsWith("/folderTree/")) {
                fPath = request.getParameter("xmlFile");
            }

            filename = fPath;
        } else {
            file = resolveFile(request, response, filename, params, httpRptServer);
            filename = file.getPath();
        }

        // convert to remote file system path
        filename =
            filename.replace(File.separatorChar, rfs.getRemoteFileSeparator().charAt(0));

        try {
            long offs = 0;

            // The remote length is fetched before the stream is opened and is sent as
            // Content-Length.
            long len = rfs.length(filename);
            is = rfs.readFile(filename);

            // determine default content type
            String ct = null;
            // A name with no extension, or with only a leading dot, leaves ct null. An extension
            // unknown to the MIME table becomes application/octet-stream.
            int idx = filename.lastIndexOf('.');
            if (idx > 0) {
                ct = filename.substring(idx).toLowerCase();
                ct = HttpUtil.getHttpRptServer().getResourceManager().getMIMEType(ct);
                if (ct == null || ct.trim().length() == 0) {
                    ct = "application/octet-stream";
                }
            }

            response.setStatus(HttpServletResponse.SC_OK);
            response.setContentType(ct);
            response.setContentLength((int) len);
            // A max-age of 1 second and a Last-Modified of the current time make clients
            // revalidate almost at once, since the remote file's own date is not read.
            response.setHeader("Cache-Control", "max-age=" + 1);
            response.setDateHeader("Last-Modified", System.currentTimeMillis());

            // get the content from remote service and stream it

            OutputStream os = response.getOutputStream();
            int readed = 0;

            readed = is.read(buffer, 0, chunk_sz);
            // Zero-byte reads are skipped, and the loop ends only when read returns -1.
            while (readed >= 0) {
                if (readed > 0) {
                    os.write(buffer, 0, readed);
                }
                readed = is.read(buffer, 0, chunk_sz);
            } // while

            // close stream and flush
            is.close();
            os.flush();
            os.close();
            // done
            return;

        } catch (Exception ex) {
            // Any failure, such as the remote file being unreadable, is only logged. No error
            // status is written here.
            ServiceLogger.logError(ex);
        }

    }

    /**
     * Canonical containment test: true when f resolves to root itself or to something below it.
     * Adding the separator stops prefix matches on siblings; for example, root /tmp/res does not
     * contain /tmp/results/x. getCanonicalPath resolves ".." segments.
     */
    private static boolean isUnder(String root, File f) throws IOException {
        String r = new File(root).getCanonicalPath();
        String p = f.getCanonicalPath();
        return p.equals(r) || p.startsWith(r + File.separator);
    }

        /**
         * Returns the existing session's id, or null, without creating a session.
         */
        private static String getSessionId(HttpServletRequest request)
	{
		HttpSession session = request.getSession(false);
		if(session == null)
			return null;
                
		return session.getId();
	}
        
        /**
         * Writes the queue prompt page. It is a Yes/No form posting jrs.wait_user, with the
         * current path HTML-encoded in a hidden field. action handles the answer on the next
         * request: B2 for No, otherwise a confirmation after login.
         */
        public void generateWaitInQueue(HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		response.setStatus(HttpServletResponse.SC_OK);
		final String CMD = "jrs.wait_user";
		String heading = JCliResource.getMessage("CS_MSG_147");
		JRStringBufferPrintWriter pw = createWriter(response);
		final String strVal = getPathInfo(request);

		response.setContentType("text/html");
		writeDocumentStart(request, pw, heading);
		pw.println("<font face=\"Arial\"><small>");
		pw.println("<form method=\"POST\" action=\"\\servlet\\sendfile\\\">");

		pw.println("<table style=\"font-family:Arial;font-size:10pt;\" border=\"0\" width=\"100%\">");
		pw.println("<tr bgcolor=\"#000000\"><td align=\"left\"><b><font color=\"#ECECEC\">"+heading+"</b></td></tr>");
		pw.println("</table>");

		pw.print("<input type=hidden name=jrs.cmd value=\"" + CMD + "\">");
		pw.print("<input type=hidden name=path value=\"" + HtmlEncoder.encode(strVal) + "\">");
		pw.print("<input type=hidden name=\"isWait\" value=\"true\">");

		pw.println("<p><input type=\"submit\" value=\"Yes\" name=\"Submit_Btn\">");
		pw.println("<input type=\"submit\" value=\"No\" name=\"B2\"></p>");

		pw.println("</form>");
		pw.println("</small></font>");
		pw.println("</body>");
		pw.println("</html>");
		pw.close();
	}
        
        private String getRequestBase(HttpServletRequest request, boolean withPath) throws Exception 
	{
		// Chooses the query base with or without the path. The boolean passed to HttpUtil is the
		// negation of convertedServletPath.
		return (withPath) ? HttpUtil.getQueryBase(request, !convertedServletPath) : HttpUtil.getQueryBaseNoPath(request, !convertedServletPath);
	}
        
	/**
	 * Writes only the document head and the opening body tag. Callers close body and html
	 * themselves.
	 */
	private void writeDocumentStart(HttpServletRequest request, JRStringBufferPrintWriter pw, String heading) throws Exception
	{
                writeDocumentHead(request, pw, heading);
	}
        private void writeDocumentHead(HttpServletRequest request, JRStringBufferPrintWriter pw, String heading) throws Exception
	{
                pw.println("<html>");
                pw.println("<head>");
                pw.println("<title>" + heading + "</title>");
                pw.println("</head>");
                // With a stored left URL, the body's onunload handler sets
                // parent.leftframe.location to it. Without one, a plain body tag is written.
                if (leftFrameUrl == null)
                {
                    pw.println("<body >");
                }
                else
                {
                    pw.println("<body onunload=parent.leftframe.location=\"" + leftFrameUrl + "\">");
		}
        }
        /**
         * Replies 200 with the message both in a JRS-MESSAGE header, escaped by
         * CSUtil.replWithEsc, and in a minimal HTML body. A null message becomes empty, and output
         * errors are only logged.
         */
        private static void sendWaitMessage(HttpServletRequest request, HttpServletResponse response, String waitMessage) 
	{
		if(waitMessage == null)
			waitMessage = "";

		response.setStatus(HttpServletResponse.SC_OK);
		// The header is set before any body output, because headers set after the response is
		// committed are ignored.
		response.setHeader("JRS-MESSAGE", CSUtil.replWithEsc(waitMessage));
		try {
			ServletOutputStream os = response.getOutputStream();
			// Setting the content type after getOutputStream still takes effect, because nothing
			// has been written or committed yet.
			response.setContentType("text/html");
			os.println("<html>");
			os.println("<head>");
			os.println("<title>" + JSvrResource.getMessage("SLT_ERR_66") + "</title>");
			os.println("</head>");
			os.println("<body>");

                            // getBytes() here uses the platform default charset, not
                            // outputEncoding, since this static method writes straight to the
                            // servlet stream.
                            os.write(waitMessage.getBytes());
			os.println();
			os.println("</body>");
			os.println("</html>");
		} catch (Throwable ex) {
			ServiceLogger.logError(ex);
		}
		
	}
}
