/*
 * Servlet that checks login and permission on every request, then either streams a stored file or
 * acts on a jrs.cmd parameter. service turns the user-limit, remote-server and privilege
 * exceptions into 406 errors before the normal GET/POST dispatch, and both GET and POST end in
 * action, which copies the parameters into a Properties and picks a handler. Names are confined to
 * the temp and history directories by resolving them there and comparing canonical paths. Temp
 * results also require the user to be registered as owner, and responseReport registers that
 * ownership when it produces a result. A result is either sent as bytes or answered with a
 * redirect to a result page that carries the file name and report parameters.
 */
package jet.server.servlets;

import guitools.toolkit.JDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

import jet.server.api.ExportedFileList;
import jet.server.api.RptServerException;
import jet.server.api.TooManyUsersException;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NoRemoteServerException;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.api.http.TooManyTimesException;
import jet.server.log.ServiceLogger;

/**
 * This is served as a view servlet to render result to the client.
 * 
 * It runs reports and serves the result files.
 */
public class WebViewServlet extends HttpServlet {
	/**
	 * This default result page is replaced by the "rstPage" init parameter when that parameter is
	 * set.
	 */
	private String redirectPage = "/jinfonet/rsthtml.jsp";
	
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		String rstPage = this.getInitParameter("rstPage");
		if(rstPage!=null)
			redirectPage = rstPage;
		ServiceLogger.logDebug(6680064,redirectPage,6);
	}
	
	/**
	 * This is a overrided service method.
	 * 
	 * It will check the privilegs for the request.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException { 
		try {
			// A false result ends the request here, and this servlet writes nothing more.
			if(!HttpUtil.checkLogin(request,response))
				return;
			if(!HttpUtil.checkPermission(request))
				return;
		} catch( TooManyUsersException t ){
			response.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE,"Too many users!");
			return;
		} catch( TooManyTimesException t ){
			response.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE,"Too many times!");
			return;
		} catch( NoRemoteServerException t ){
			response.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE,t.getMessage());
			return;
		} catch( NoPrivilegeException t ){
			response.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE,t.getMessage());
			return;
		}
		// Reached only after both checks pass; HttpServlet then dispatches to doGet or doPost.
		super.service(request,response);
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws IOException {
		action(request, response);
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws IOException {
		ServiceLogger.logDebug(6680065,request.getPathInfo(),6);
		action(request, response);
	}

	/**
	 * Process the request
	 */
	private void action(HttpServletRequest request, HttpServletResponse response) throws IOException {
		try {
			// Only the first value of each parameter is kept.
			Properties pros = new Properties();
			String key, value;
			for (Enumeration e = request.getParameterNames();
				e.hasMoreElements();) {
				key = (String) e.nextElement();
				value = request.getParameter(key);
				JDebug.INFO(key + "=" + value);
				pros.put(key, value);
			}
			// The command is trimmed and lowercased, and the comparisons below ignore case anyway.
			String cmd = (String) pros.get("jrs.cmd");
			if (cmd != null)
				cmd = cmd.trim().toLowerCase();
			// With no command, the path info is treated as a file path under /result/, /history/,
			// /report/ or /catalog/, and an unresolved path gets 404.
			if (cmd == null) {
				File result = resolveFile(request, request.getPathInfo());
				if (result == null) {
					response.sendError(HttpServletResponse.SC_NOT_FOUND, "Cannot find file:" + request.getPathInfo());
					return;
				}
				sendFile(request, response, result);
				return;
			}
			if (cmd.equalsIgnoreCase("jrs.get_temp_result")) {
				responseTempResult(request, response, pros);
				return;
			}
			if (cmd.equalsIgnoreCase("jrs.get_ver_rst")) {
				responseHistResult(request, response, pros);
				return;
			}
			if (cmd.equalsIgnoreCase("jrs.remove_temp_result")) {
				removeTempResult(request, response, pros);
				return;
			}
			if (cmd.equalsIgnoreCase("jrs.exp_rst")) {
				responseExportResult(request, response, pros);
				return;
			}
			// Any other command runs a report, or exports a history file.
			responseReport(request, response, pros);
		} catch (Throwable t) {
			ServiceLogger.logError(t);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, t.getMessage());
		}
	}
	
	/**
	 *  Run the report, then redirect to the jsp page to render the file.
	 */
	private void responseReport(
		HttpServletRequest request,
		HttpServletResponse response,
		Properties pros)
		throws IOException {
		try {
			// The presence of jrs.hist_file chooses the history branch instead of running the
			// report.
			boolean runReport = pros.get("jrs.hist_file") == null;
			HttpRptServer his = HttpUtil.getHttpRptServer();
			String uid = HttpUtil.getUser(request);
			String resultFile = null;
			// The result type defaults to 0. Type 0 redirects to the result page, types 1 to 6
			// redirect to the file's /result/ URL, and any other type streams the file.
			int rt = HttpUtil.getResultType(request.getParameter("jrs.result_type"), 0);
			if (runReport) {
				String catalog = request.getParameter("jrs.catalog");
				String report = request.getParameter("jrs.report");
				ServiceLogger.logDebug(6680066,new Object[]{catalog,report},6);
				// The client address and request URL are added so the report server receives them
				// with the other parameters.
				pros.put("jrs.remote_addr",request.getRemoteAddr());
				pros.put("jrs.request_url",HttpUtils.getRequestURL(request).toString());
				resultFile = his.runReport(uid, catalog, report, pros);
				ServiceLogger.logDebug(6680067,resultFile,6);
			} else {
				String histFile = request.getParameter("jrs.hist_file");
				if (histFile == null) {
					response.sendError(HttpServletResponse.SC_NOT_FOUND, "The result version file was not specified!");
					return;
				}
				// resolveInDir rejects names such as "../x" that lead outside the history
				// directory.
				File f = resolveInDir(getHistDir(), histFile);
				ServiceLogger.logDebug(6680068,f,6);
				if (f == null || !f.exists() || f.isDirectory()) {
					response.sendError(HttpServletResponse.SC_NOT_FOUND, "Not found the file " + histFile);
					return;
				}
				// For type 0, a history file is shown as it is, with no export, and
				// tempResult=false is passed.
				if(rt==0) {
					this.redirect(request, response, makeRedirectUrl(request,f,runReport),redirectPage);
					return;
				}
				pros.put("jrs.remote_addr",request.getRemoteAddr());
				pros.put("jrs.request_url",HttpUtils.getRequestURL(request).toString());
				// The export reads from the history directory path plus the name.
				resultFile = his.exportResultToOneFormat(uid, getHistDir() + histFile, pros);
			}
			if (resultFile == null) {
				response.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE, "result file is null!");
			} else {
				File f = new File(resultFile);
				// Registers the user as owner of the result's key, so that user's later /result/
				// and temp-result requests pass the ownership check.
				his.getTempResultOwnerManager().registerOwner(uid, HttpUtil.getTempResultKey(f.getName()));
				switch(rt) {
					case 0 : {
						this.redirect(request, response,makeRedirectUrl(request,f,runReport),redirectPage);
						break;
					}
					// exported formats are redirected to the result url
					case 1 :
					case 2 :
					case 3 :
					case 4 :
					case 5 :
					case 6 : {
						// For example, result "r1.pdf" gives base + "/result/r1.pdf", and the file
						// name is used as the link text.
						String url = HttpUtil.getBaseNoPath(request,false) + "/result/" + f.getName();
						this.redirect(request, response,url,f.getName());
						break;
					}
					default : {
						// Resolving through the /result/ path applies the same ownership and
						// directory checks as a direct file request.
						f = resolveFile(request,"/result/" + f.getName());
						if (f != null)
							sendFile(request, response, f);
					}
				}
			}
		} catch (Throwable t) {
			ServiceLogger.logError(t);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, t.getMessage());
		}
	}
	
	/**
	 * Remove the temp result file.
	 */
	private void removeTempResult(
		HttpServletRequest request,
		HttpServletResponse response,
		Properties pros)
		throws IOException {
		String fileName = (String) pros.get("jrs.file");
		// A user who does not own the named file gets 403, and nothing is removed.
		if (fileName != null && !HttpUtil.getHttpRptServer().getTempResultOwnerManager().isOwner(HttpUtil.getUser(request), HttpUtil.getTempResultKey(fileName))) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "Not the owner of " + fileName);
			return;
		}
		// Ownership is dropped before the file is deleted.
		HttpUtil.getHttpRptServer().getTempResultOwnerManager().removeOwner(HttpUtil.getUser(request),HttpUtil.getTempResultKey(fileName));
		if (fileName != null) {
			try {
				// Only a file inside the temp directory is deleted; a deletion error is logged,
				// and "OK!" is still sent.
				File f = resolveInDir(getTempDir(), fileName);
				if (f != null)
					f.delete();
			} catch (Throwable t) {
				ServiceLogger.logError(t);
			}
		}
		HttpUtil.sendMessage(request, response, HttpServletResponse.SC_OK, "OK!");
	}
	
	/**
	 * response with the export result
	 */
	public void responseExportResult(HttpServletRequest request, HttpServletResponse response, Properties pros) throws IOException {
		try {
			HttpRptServer httpReportServer = HttpUtil.getHttpRptServer();
			String uid = HttpUtil.getUser(request);
			File f = null;
			String file = (String) pros.get("jrs.file");
			if (file != null) {
				// jrs.file is a full path, accepted only if its canonical path lies under the temp
				// or history directory. Otherwise jrs.temp_file and then jrs.hist_file are
				// resolved as names, in that order.
				f = new File(file);
				if (!isUnder(getTempDir(), f) && !isUnder(getHistDir(), f))
					f = null;
			} else {
				file = (String) pros.get("jrs.temp_file");
				if (file != null) {
					f = resolveInDir(getTempDir(), file);
				} else {
					file = (String) pros.get("jrs.hist_file");
					if (file != null) {
						f = resolveInDir(getHistDir(), file);
					}
				}
			}
			if ((f == null) || (! f.exists())) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND, f + " not found!");
				return;
			}
			if (uid != null)
				pros.put("jrs.uid", uid);
			pros.put("jrs.remote_addr",request.getRemoteAddr());
			pros.put("jrs.request_url",HttpUtils.getRequestURL(request).toString());
			// The canonical path is passed, so the report server gets a path with no "..".
			ExportedFileList eff = httpReportServer.exportResult( uid, f.getCanonicalPath(), pros );
			if( eff != null ){
				response.setStatus( HttpServletResponse.SC_OK );
				ServletOutputStream os = response.getOutputStream();
				// The exported file list is written as a single query-string line.
				os.println( eff.toHttpQueryString() );
				os.close();
			} else {
				response.sendError( HttpServletResponse.SC_NOT_ACCEPTABLE, request.getRequestURI() );
			}
		} catch (Throwable t) {
			ServiceLogger.logError(t);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, t.getMessage());
		}
	}
	
	/**
	 * process the temp result requests
	 */
	private void responseTempResult(
		HttpServletRequest request,
		HttpServletResponse response,
		Hashtable pstHT)
		throws IOException {
		String fileName = (String) pstHT.get("jrs.file");
		if (fileName == null) {
			response.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE, "The result file was not specified!");
			return;
		}
		// Ownership is checked before the file is looked up, so a non-owner gets 403 even for a
		// name that does not exist.
		if (!HttpUtil.getHttpRptServer().getTempResultOwnerManager().isOwner(HttpUtil.getUser(request), HttpUtil.getTempResultKey(fileName))) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "Not the owner of " + fileName);
			return;
		}
		File f = resolveInDir(getTempDir(), fileName);
		if (f == null || !f.exists()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, fileName + " not found!");
			return;
		}
		sendFile(request, response, f);
	}
	
	/**
	 * process the history result requests
	 */
	private void responseHistResult(
		HttpServletRequest req,
		HttpServletResponse resp,
		Hashtable pstHT)
		throws IOException {
		String fileName = (String) pstHT.get("jrs.file");
		if (fileName == null) {
			resp.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE, "The result file was not specified!");
			return;
		}
		// The file is resolved inside the history directory only; there is no ownership check
		// here.
		File f = resolveInDir(getHistDir(), fileName);
		if (f == null || !f.exists()) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, fileName + " not found!");
			return;
		}
		sendFile(req, resp, f);
	}
	
	/**
	 * Build the url of the result page for the given result file.
	 */
	private String makeRedirectUrl(HttpServletRequest request, File f, boolean isTemp) {
		// Each value is escaped with encodeEsc, and tempResult is "true" only for a freshly run
		// report.
		String param = "jrs.filename=" + HttpUtil.encodeEsc(f.getName()) + "&tempResult=" + isTemp;
	    param +="&"+"jrs.applet_type"+"="+HttpUtil.encodeEsc(request.getParameter("jrs.applet_type"));
	    param +="&"+"jrs.catalog"+"="+HttpUtil.encodeEsc(request.getParameter("jrs.catalog"))
	    		+"&"+"jrs.report"+"="+HttpUtil.encodeEsc(request.getParameter("jrs.report"));
		String fapplet = request.getParameter("jrs.frameapplet");
		if(fapplet!=null) {
		    param += "&jrs.frameapplet="+HttpUtil.encodeEsc(fapplet);
		}
		String url = request.getScheme() + "://" + request.getServerName()+":"+request.getServerPort() 
				+ this.redirectPage + "?" + param;
		ServiceLogger.logDebug(6680069,url,6);
		return url;
	}
	
	/**
	 * Write the file to the client, then log the access.
	 */
	private void sendFile(HttpServletRequest req, HttpServletResponse resp, File f) throws IOException {
		ServiceLogger.logDebug(6680070,f,6);
		HttpRptServer httpRptServer = HttpUtil.getHttpRptServer();
		String fileName = f.getName();
		String ext = "";
		// The extension keeps its dot: "r.pdf" gives ".pdf". Because pos must be above 0, a name
		// like ".x" gets no extension.
		int pos = fileName.lastIndexOf('.');
		if(pos>0){
			ext = fileName.substring(pos);
		}
		String contentType = httpRptServer.getResourceManager().getMIMEType( ext );
		resp.setStatus( HttpServletResponse.SC_OK );
		resp.setContentType( contentType );
		// The length is cast to int for the header.
		resp.setContentLength( (int)f.length() );
		OutputStream out = resp.getOutputStream();
		FileInputStream fin = new FileInputStream ( f );
		// The file is copied in 8 KB chunks until read returns 0 or less.
		byte buffer[] = new byte[ 8192 ];
		int i = 0;
		try{
			i = fin.read( buffer );
			while( i>0 ){
				out.write( buffer, 0, i );
				i = fin.read( buffer );
			}
		} catch( Throwable t ){
			ServiceLogger.logError(t);
		}
		fin.close();
		out.close();
		// getSession(false) reads the session id without creating a session.
		HttpSession session = req.getSession( false );
		String sessionId = session == null ? null : session.getId();
		ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(), HttpUtil.getUser(req), sessionId, 5680043,
								f.getCanonicalPath(), 5);
	}	
	
	/**
	 * Get temp file directory.
	 */
	private String getTempDir(){
		String tempDir = HttpUtil.getHttpRptServer().getResourceManager().getTempDir();
		// The trailing separator lets resolveInDir form a path by plain concatenation of directory
		// and name.
		if( !tempDir.endsWith( File.separator ) ) tempDir = tempDir + File.separator;
		return tempDir;
	}
	
	/**
	 * Get history file directory.
	 */	
	private String getHistDir(){
		String histDir = HttpUtil.getHttpRptServer().getResourceManager().getHistDir();
		if( !histDir.endsWith( File.separator ) ) histDir = histDir + File.separator;
		return histDir;		
	}
	
	/**
	 * Tells whether the given file lies under the given directory.
	 */
	private boolean isUnder( String dir, File f ) throws IOException {
		String base = new File( dir ).getCanonicalPath();
		// The separator is appended so a base "/tmp/a" does not accept "/tmp/ab/x". Canonical
		// paths resolve ".." before the comparison.
		if( !base.endsWith( File.separator ) ) base = base + File.separator;
		return f.getCanonicalPath().startsWith( base );
	}

	/**
	 * Get the file of the given name under the given directory, or null if it lies outside.
	 */
	private File resolveInDir( String dir, String name ){
		if( name == null ) return null;
		try{
			// For example, dir "/data/temp/" and name "../x" give the canonical path "/data/x",
			// which is not under the directory, so null is returned. An IOException also gives
			// null.
			File f = new File( dir + name );
			return isUnder( dir, f ) ? f : null;
		} catch( IOException e ){
			return null;
		}
	}

	/**
	 * Resolve the relative file path.
	 */
	private File resolveFile( HttpServletRequest request, String path ){
		ServiceLogger.logDebug(6680071,path,6);
		HttpRptServer httpRptServer = HttpUtil.getHttpRptServer();
		String realPath = null;
		if( path.startsWith( "/result/" ) ){
			// A /result/ file needs the user to own it, except for paths ending in "chart.jar".
			// The web separators are converted before the name is resolved in the temp directory.
			if( !path.endsWith( "chart.jar" ) && !httpRptServer.getTempResultOwnerManager().isOwner( HttpUtil.getUser(request), HttpUtil.getTempResultKey( path.substring( "/result/".length() ) ) ) ) return null;
			File inDir = resolveInDir( getTempDir(), path.replace('/',File.separatorChar).substring( "/result/".length() ) );
			if( inDir == null ) return null;
			realPath = inDir.getPath();
		} else if( path.startsWith( "/history/" ) ){
			File inDir = resolveInDir( getHistDir(), path.replace('/',File.separatorChar).substring( "/history/".length() ) );
			if( inDir == null ) return null;
			realPath = inDir.getPath();
		} else if( path.startsWith( "/report/" ) || path.startsWith( "/catalog/" ) ){
			try{				
				// the resource path keeps its leading slash
				int offset = "/report".length();
				if (!path.startsWith( "/report/" )){
					offset = "/catalog".length();
				}
				String pathInfo = path.substring( offset );
				// The resource manager maps the path to a real file for this user, and an
				// RptServerException gives null.
				realPath = (httpRptServer.getResourceManager().getPathInfo( HttpUtil.getUser(request), pathInfo )).getRealPath();
				ServiceLogger.logDebug(6680072, new Object[]{pathInfo,realPath}, 6);
			} catch( RptServerException e ) {
				ServiceLogger.logError(e);
				return null;
			}
		} else {
			return null;
		}
		File f = new File( realPath );
		ServiceLogger.logDebug(6680073,f,6);
		// Only an existing file that is not a directory is returned.
		if( f.exists() ) {
			if( !f.isDirectory() ){
				return f;
			} else {
				return null;	
			}
		} else {
			return null;
		}
	}	

	/** 
	 * Tells the client browser to redirect the request to the given URL.
	 * This method sends a response with a status code of 302 and the
	 * Location header set to the given url, together with a page that
	 * links to the url for browsers that do not support redirection.
	 */
	public void redirect (HttpServletRequest req,HttpServletResponse resp,String url,String linkNote) throws IOException {
		ServiceLogger.logDebug(6680074,new Object[]{url,linkNote},6);
		// Sends 302 with Location and Content-Location, plus a fallback page that links to the
		// URL.
		resp.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY); 
		resp.setHeader("Location",url);
		resp.setHeader("Content-Location",url);
		ServletOutputStream outs=resp.getOutputStream();	
		outs.println("<html>");	
		outs.println("<head>");
		outs.println("<title>Redirection Page</title>");
		outs.println("</head>");
		outs.println("<body>");
		outs.println("<H1>Redirection Page</H1>");
		outs.println("If this page appears, it means your browser does not support redirection. Please click the following address to redirect:");
		outs.print("<A href=\""+url+"\">");
		// The link text is written as bytes in the platform's default charset.
		outs.write(linkNote.getBytes());	
		outs.println("</b></A>");
		outs.println("</body>");	
		outs.println("</html>");
		outs.close();
	}
}
