/*
 * Serves the web side of a report server. It maps special URL paths to static resources, temporary
 * results and history files, redirects catalogs, reports and folders to JSP pages, and builds HTML
 * pages that embed a viewer applet for a result. Request paths are lowercased, split on "/",
 * rejoined with the platform separator under a base directory, and checked by isInside before a
 * file is sent through the context's servlet operation. setRedirectProps must run before any
 * redirect, because jspPath and the page names come from those properties.
 * responseUnauthSpecialPaths and responseSpecialPaths return false for paths they don't take, so a
 * caller can fall through to another handler such as responseNormalFile.
 */
package jet.server.servlets;

import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.PathInfo;
import jet.server.api.ResultVersionRecord;
import jet.server.api.UserSession;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.http.JRStringBufferPrintWriter;
import jet.server.log.ServiceLogger;
import jet.util.AsciiProperties;

public class WebOperation extends OperationBase
{
	/**
	 * Maps command names such as "jrs.login" to JSP page names, which are appended to jspPath. It
	 * starts empty, so until setRedirectProps runs every lookup gives null.
	 */
	private Properties redirectProps = new AsciiProperties();
	/**
	 * Prefix for every redirect target. It is null until setRedirectProps runs, and string
	 * concatenation then puts "null" in front of the page name.
	 */
	private String jspPath;
	
	public WebOperation(JRServlet servlet)
	{
		super(servlet);
	}
	public void setRedirectProps(Properties props)
	{
		redirectProps = props;
		// jspPath is read only once here, while redirect page names are looked up in the kept
		// props object at each redirect.
		jspPath = props.getProperty("jsp_path");
	}
	
	public void writePageHeader(HttpServletRequest req,
	JRStringBufferPrintWriter writer, String title)
	throws Exception
	{
		// The header is the same minimal HTML opening that writePageIndex writes.
		writePageIndex(req, writer, title);
	}
	
	
	public void writePageIndex(HttpServletRequest req,
	JRStringBufferPrintWriter writer, String title)
	throws Exception
	{
		context.getBaseQ(req,false);
		writer.println("<html>");
		writer.println("<head>");
		writer.println("<title>"+title+"</title>");
		writer.println("</head>");
		// The body is left open. The caller writes the content and closes body and html, as
		// sendPathError does.
		writer.println("<body>");
	}
	
	public void sendPathError(HttpServletRequest req,
	HttpServletResponse resp, int errorCode, String message,
	Hashtable params)
	{
		if (message == null)
		{
			message = "";
		}
		
		try
		{
			// A code of 200 renders the message as an HTML error page with an OK status. Any other
			// code goes to the container's sendError with the message.
			if (errorCode == 200)
			{
				JRStringBufferPrintWriter writer = context.getWriter(resp);
				writePageHeader(req,writer,
					JSvrResource.getMessage("SLT_ERR_66"));
				writer.println("<b>"+JSvrResource.getMessage("SLT_ERR_67")+"</b><br><pre>");
				// The message is written raw inside pre. Because null was replaced by an empty
				// string above, the page always renders.
				writer.println(message);
				writer.println("</pre></body>");
				writer.println("</html>");
				writer.close();
			}
			else
			{
				resp.sendError(errorCode, message);
			}
		}
		catch (Throwable e)
		{
			// Every failure, including I/O errors while writing, is only logged. The caller gets
			// no signal.
			ServiceLogger.logError(e);
		}
	}
	
	
	// returns true if the request was handled
	public boolean responseUnauthSpecialPaths(String path, Properties params,
	HttpServletRequest req, HttpServletResponse resp)
	throws Throwable
	{
		// done starts true, so each matched branch reports the request as handled, including its
		// 404 error replies and the codebase prefix that sends nothing. Only the final unmatched
		// branch clears it.
		boolean  done = true;
		// A null, empty or "/" path gets the default page and still returns true.
		if (path != null && path.length()!=0 && !path.equals("/"))
		{
			// Prefixes are matched on the lowercased copy, and the file paths below are built from
			// it too, so names on disk are looked up in lower case. The codebase test uses the
			// original case.
			String  spath = path.toLowerCase();
			if (path.startsWith("/C-O-D-E-B-A-S-E"))
			{
				// nothing is sent here, the path is still reported as handled
			}
			else if(spath.startsWith("/images/"))
			{
					String  relativePath = "";
					// StringTokenizer drops empty segments, so "/images//a/b.gif" gives images, a,
					// b.gif, rebuilt as separator+"images"+separator+"a"+separator+"b.gif". The
					// "images" segment is kept, so the file resolves under the home path's images
					// folder.
					StringTokenizer  tokenizer = new StringTokenizer(spath,"/");
					while (tokenizer.hasMoreTokens())
					{
							String token = tokenizer.nextToken();
							relativePath += (File.separator + token) ; 
					}
					String  homePath = context.getHttpRptServer().getServerEnv().getHomePath();
					// A trailing separator is stripped because relativePath already begins with
					// one. For example, a home of "/opt/srv/" becomes "/opt/srv", plus
					// "/images/x.gif".
					if (homePath.endsWith(File.separator))
						homePath = homePath.substring(0, homePath.length()-1);
					File  baseDir = new File(homePath + File.separator);
					homePath += relativePath;
					// isInside resolves ".." segments canonically, so a path that climbs out of
					// the home directory gets a 404 instead of a file.
					if (!isInside(baseDir, new File(homePath)))
					{
						context.getServletOperation().sendError(req, resp, 404,
							JSvrResource.getMessage("SLT_ERR_29", (Object)path), params);
						return done;
					}
					// Images go through sendImage. The other resource branches use responseFile
					// and pass the request params along.
					context.getServletOperation().sendImage(req, resp, homePath);
			}
			else if(spath.startsWith("/javascripts/"))
			{
					String  relativePath = "";
					StringTokenizer  tokenizer = new StringTokenizer(spath,"/");
					while (tokenizer.hasMoreTokens())
					{
							String  token = tokenizer.nextToken();
							relativePath += (File.separator + token) ;
					}
					String  homePath = context.getHttpRptServer().getServerEnv().getHomePath();
					if (homePath.endsWith(File.separator))
							homePath = homePath.substring(0, homePath.length()-1);
					File  baseDir = new File(homePath + File.separator);
					homePath += relativePath;

					File  file = new File(homePath);
					if (!isInside(baseDir, file))
					{
						context.getServletOperation().sendError(req, resp, 404,
							JSvrResource.getMessage("SLT_ERR_29", (Object)path), params);
						return done;
					}
					context.getServletOperation().responseFile(req, resp, file, params);
			}
			// other resource files under the realm directory
			else if(spath.startsWith("/realm/"))
			{
				String  relativePath = "";
				StringTokenizer  tokenizer = new StringTokenizer(spath,"/");
				// The first token is skipped because the realm directory itself is the base.
				// "/realm/x/y.css" becomes separator+"x"+separator+"y.css" under realmDir. A bare
				// "/realm/" leaves relativePath empty, and isInside then rejects the directory
				// itself with a 404.
				tokenizer.nextToken(); //"realm"
				while (tokenizer.hasMoreTokens())
				{
					String  token = tokenizer.nextToken();
					relativePath += (File.separator + token) ;
				}
				// The shared realm directory from the configuration cluster is preferred. When it
				// is unset or empty, the home path with "realm" appended is used.
				String realmDir = context.getHttpRptServer().getAdminService().getConfigService().getConfigurationCluster().getShareRealmDirectory();
				if(realmDir==null || realmDir.length()==0)
					realmDir = context.getHttpRptServer().getServerEnv().getHomePath()+"realm";
				if (realmDir.endsWith(File.separator))
					realmDir = realmDir.substring(0, realmDir.length()-1);
				File  baseDir = new File(realmDir + File.separator);
				realmDir += relativePath;

				File  file = new File(realmDir);
				if (!isInside(baseDir, file))
				{
					context.getServletOperation().sendError(req, resp, 404,
						JSvrResource.getMessage("SLT_ERR_29", (Object)path), params);
					return done;
				}
				context.getServletOperation().responseFile(req, resp, file, params);
			}
			else if( spath.startsWith("/style/"))
			{
					// Same path mapping as the images branch, but the file is sent through
					// responseFile.
					String  relativePath = "";
					StringTokenizer  tokenizer = new StringTokenizer(spath,"/");
					while (tokenizer.hasMoreTokens())
					{
							String  token = tokenizer.nextToken();
							relativePath += (File.separator + token) ;
					}
					String  homePath = context.getHttpRptServer().getServerEnv().getHomePath();
					if (homePath.endsWith(File.separator))
							homePath = homePath.substring(0, homePath.length()-1);
					File  baseDir = new File(homePath + File.separator);
					homePath += relativePath;

					File  file = new File(homePath);
					if (!isInside(baseDir, file))
					{
						context.getServletOperation().sendError(req, resp, 404,
							JSvrResource.getMessage("SLT_ERR_29", (Object)path), params);
						return done;
					}
					context.getServletOperation().responseFile(req, resp, file, params);
			}
			else
			{
				// Nothing matched, so the caller must handle the path itself.
				done = false;
			}
		}
		else
		{
			responseDefaultPage(req, resp);
		}
		return done;
	}
	
	private void responseDefaultPage(HttpServletRequest req,
	HttpServletResponse resp)
	throws Exception
	{
		// The default page is asked for in its login form.
		responseHome(req, resp, true);
	}

	private void responseHome(HttpServletRequest req, HttpServletResponse resp, boolean login)
	throws Exception
	{
		// Without a configured default document, the response is the dynamic home page, which is a
		// redirect.
		if (context.getDefaultDocument() == null)
		{
			if (login)
			{
				responseDynHomePage(req, resp, true);
			}
			else
			{
				responseDynHomePage(req, resp, false);
			}
			return;
		}
		File  file = new File(context.getDefaultDocument());
		// A configured document that exists is streamed as HTML. If it is missing, the code falls
		// back to the redirect.
		if (file.exists())
		{
			responseHtmlData(req, resp, file);
		}
		else
		{
			responseDynHomePage(req, resp);
		}
	}
	
	public void responseDynHomePage(HttpServletRequest req,
	HttpServletResponse resp)
	throws Exception
	{
		responseDynHomePage(req,resp,true);
	}
	
	public void responseDynHomePage(HttpServletRequest req,
	HttpServletResponse resp, boolean login)
	throws Exception
	{
		// The redirect target is jspPath plus the page name stored under "jrs.login".
		resp.sendRedirect(jspPath+(String)redirectProps.get("jrs.login"));
	}

	public void responseHtmlData(HttpServletRequest req,
	HttpServletResponse resp, File file)
	throws Exception
	{
		// The content type is set before sendFile so it is part of the response headers. The
		// access is logged afterwards with the file's canonical path.
		resp.setContentType("text/html");
		context.getServletOperation().sendFile(req, resp, file);
		ServiceLogger.logAccessSuccessEvent(
			context.getHttpRptServer().getResourceManager().getRealm(),
			context.getUser(req),
			context.getSessionId(req),
			5680044,
			file.getCanonicalPath(),
			5);
	}
	
	// returns true if the request was handled
	public boolean responseSpecialPaths(String path, Properties params,
	HttpServletRequest req, HttpServletResponse resp)
	throws Throwable
	{
		boolean  done = true;
		if (path != null && path.length()!=0 && !path.equals("/"))
		{
			String  spath = path.toLowerCase();
			// The index is found in the lowercased copy and applied to the original path. Example:
			// "/cat/rep.cls/result/r1.pdf" gives index 12, parentPath "/cat/rep.cls", parentName
			// "rep.cls" and grandParent "/cat".
			int  index = spath.indexOf("/" + "result" + "/");
			if (index >= 0)
			{
				String parentPath = path.substring(0, index);
				String parentName = parentPath.substring(parentPath.lastIndexOf("/") + 1, parentPath.length());
				String grandParent = parentPath.substring(0, parentPath.lastIndexOf("/"));
				// A top-level parent such as "/rep/result/x" leaves an empty grandparent, which is
				// treated as the root "/".
				if (grandParent.length() == 0)
					grandParent = "/";
				String validRoot;
				// When the grandparent is a catalog, the root is parentName placed in the
				// catalog's own containing folder. Example: grandParent "/a/c.cat" with parentName
				// "rep.cls" gives "/a/rep.cls". Otherwise the parent path itself is the root.
				if (context.getHttpRptServer().getResourceManager().getPathInfo(context.getUser(req), grandParent).isCatalog())
				{
					String parentFolder = grandParent.substring(0, grandParent.lastIndexOf("/") + 1);
					validRoot = parentFolder + parentName;
				}
				else
				{
					validRoot = parentPath;
				}

				PathInfo pathinfo = context.getHttpRptServer().getResourceManager().getPathInfo(context.getUser(req), validRoot);
				// Results are served only under a report or result root. All else is returned
				// unhandled.
				if (pathinfo.isReport()
				|| pathinfo.isResult())
				{
					// Everything after "/result/" becomes jrs.file, for example "r1.pdf". It is
					// stored in the shared params table that responseResultFile reads.
					params.put("jrs.file", path.substring(index + (("/" + "result" + "/").length())));
					responseResultFile(req, resp, params);
				}
				else
				{
					done = false;
				}
			}
			else if (spath.startsWith("/" + "history" + "/"))
			{
				String relativePath = "";
				StringTokenizer tokenizer = new StringTokenizer(spath, "/");
				while (tokenizer.hasMoreTokens())
				{
					String token = tokenizer.nextToken();
					relativePath += (File.separator + token) ; 
				}
				// The base is the history dir cut just before "history", and the request's own
				// "history" segment is added back. Example: hist dir "/srv/history" gives base
				// "/srv", so "/history/a.pdf" maps to "/srv/history/a.pdf".
				String homePath = context.getHistDir().substring(0, context.getHistDir().indexOf("history")-1);
				if (homePath.endsWith(File.separator))
				{
					homePath = homePath.substring(0, homePath.length()-1);
				}
				File  baseDir = new File(homePath + File.separator);
				homePath += relativePath;

				File  file = new File(homePath);
				if (!isInside(baseDir, file))
				{
					context.getServletOperation().sendError(req, resp, 404,
						JSvrResource.getMessage("SLT_ERR_29", (Object)path), params);
					return done;
				}
				String  suffix = "";
				String  fileName = file.getName();
				int  dotIndex = fileName.lastIndexOf('.');
				// The suffix keeps its dot, for example ".pdf", and the MIME type is looked up by
				// it. Because of dotIndex > 0, a name starting with a dot has no suffix.
				if (dotIndex > 0)
				{
					suffix = fileName.substring(dotIndex);
				}
				String  MIMEs = context.getHttpRptServer().getResourceManager().getMIMEType(suffix);
				resp.setContentType(MIMEs);

				context.getServletOperation().sendFile(req, resp, file);
			}
			else
			{
				done = false;
			}
		}
		else
		{
			responseDefaultPage(req, resp);
		}
		return done;
	}
	private void responseResultFile(HttpServletRequest req,
	HttpServletResponse resp, Hashtable params)
	throws Exception
	{
		// Without a jrs.file entry there is nothing to serve, so a 404 is sent.
		String  file = (String)params.get("jrs.file");
		if (file == null)
		{
			context.getServletOperation().sendError(req, resp, 404,
				JSvrResource.getMessage("SLT_ERR_43"), params);
			return;
		}
		boolean  wanthtml = file.toLowerCase().endsWith(".html");

		boolean jarfile = false;
		// "chart.jar", trimmed and in any case, skips the ownership check and may later be taken
		// from the server's lib directory.
		if ( !file.trim().equalsIgnoreCase("chart.jar") ) 
		{
			// only the owner of the temp result may fetch it
			String tmpFile = file;
			// Unless jrs.check_fullname is true, ownership is looked up by the key that
			// ServletUtil.getTempResultKey derives from the file name.
			if( !APIUtil.getBoolean( (String)params.get("jrs.check_fullname"), false ) )
				tmpFile = ServletUtil.getTempResultKey( file );
			// A user who does not own the temporary result gets a 403 before any file access.
			if (!context.getHttpRptServer().getTempResultOwnerManager().isOwner(context.getUser(req), tmpFile))
			{
				context.getServletOperation().sendError(req, resp, 403,
					JSvrResource.getMessage("SLT_ERR_45", (Object)file), params);
				return;
			}
		}
		else
		{
			jarfile = true;
		}
		// The name is appended to the temp directory string as is. The resolved file must stay
		// inside that directory, or a 404 is sent.
		File  f = new File(context.getTempDir() + file);
		if (!isInside(new File(context.getTempDir()), f))
		{
			context.getServletOperation().sendError(req, resp, 404,
				JSvrResource.getMessage("SLT_ERR_29", (Object)file), params);
			return;
		}
		// If the result is still not ready after the wait, responseNotReady sends a redirect that
		// repeats the request.
		if(!context.getServletOperation().testTempResultReadyWithWait(file))
		{
			responseNotReady(req, resp, params, file);
			return;
		}
		// The ready result is removed from the large-report manager before it is sent.
		context.getHttpRptServer().getLargeReportManager().removeLargeReport( file, false );
		if (wanthtml)
		{
			responseHtmlData(req, resp, f);
			return;
		}
		// Existence is checked only for non-HTML results, because HTML results have already
		// returned above.
		if (!f.exists())
		{
			if (! jarfile)
			{
				context.getServletOperation().sendError(req, resp, 404,
					JSvrResource.getMessage("SLT_ERR_29", (Object)file), params);
				return;
			}
			// chart.jar falls back to the server's lib directory
			String javalib = context.getHttpRptServer().getServerEnv().getHomePath()+"lib"+File.separator;
			f = new File(javalib,file);
			if (!f.exists())
			{
				context.getServletOperation().sendError(req, resp, 404,
					JSvrResource.getMessage("SLT_ERR_29", (Object)file), params);
				return;
			}
		}
		String resultType = (String)params.get("jrs.result_type");
		// A result type that HttpUtil.getResultType maps to 0 gets the applet page. A missing
		// type, or any other value, is sent as the file itself.
		if(resultType!=null
			&& HttpUtil.getResultType(resultType,-1)==0)
		{
			generateResultHtml(req,resp,params,f.getName(),true);
		}
		else
		context.getServletOperation().responseFile(req, resp, f, params);
	}

	
	public void generateResultHtml(HttpServletRequest req, HttpServletResponse resp,
	Hashtable params, String resultFile, boolean tempFile)
	throws Exception
	{
		String base = context.getBase(req, false);
		int  appletType;
		try
		{
			// The applet type comes from jrs.applet_type, or from the context default when that is
			// absent. Only 2 and 3 pass; other values, and values that fail to parse, get a 400.
			appletType = CSUtil.parseInt((String)params.get("jrs.applet_type"),
				context.getAppletType());
			switch (appletType)
			{
				case 2:
				case 3:
					break;
				default:
					context.getServletOperation().sendError(req, resp, 400,
						JSvrResource.getMessage("SLT_ERR_34",
						(Object)String.valueOf(appletType)), params);
					return;
			}
		}
		catch (Throwable th)
		{
			context.getServletOperation().sendError(req, resp, 400,
				JSvrResource.getMessage("SLT_ERR_34",
				params.get("jrs.applet_type")), th, params);
			return;
		}
		String  frameApplet = (String)params.get("jrs.frameapplet");
		// The frame is poppable only when jrs.frameapplet is "on", trimmed and in any case.
		boolean  poppableFrame = (frameApplet != null &&
		frameApplet.trim().equalsIgnoreCase("on"));
		
		HttpSession session = req.getSession(false);
		String dirLoc;
		// On a new session no page is built here. The client is redirected back with
		// jrs.get_rst_applet_page, the file, the applet type and the frame flag, so the page is
		// built on the follow-up request.
		if(session!=null && session.isNew())
		{
			JRStringBufferPrintWriter writer = context.getWriter(resp);
			dirLoc = (context.getBaseQ(req, true)
				+ "?" + "jrs.cmd" + "=" + "jrs.get_rst_applet_page"
				+ "&" + ((tempFile) ? "jrs.temp_file" : "jrs.hist_file") + "="
				+ HttpUtil.encodeEsc(resultFile)
				+ "&" + "jrs.applet_type" +"=" + appletType
				+ "&" + "jrs.frameapplet" +"="
				+ ((poppableFrame) ? "on"
				: "off"));
			append(resp, writer, dirLoc, resultFile, tempFile, null);
			return;
		}
		
		//	maximum size of window (pixel)
		Dimension  wSize = new Dimension(800,500);

		JRServlet.Token[] list = context.getToAppletTmpl(req, resp, appletType);

		// When no template tokens come back, this method writes nothing more.
		if (list == null)
			return;

		// collect the UDO jars found in the codebase's udo directory
		String udoInfo = "";
		boolean udoJarFound = false, udo12JarFound = false;
		Vector udoJars = new Vector(3), udoJars12 = new Vector(3);
		// Scans the codebase's udo folder. udo.jar and udo12.jar are collected separately. Every
		// other file is appended to udoInfo with a leading comma, in listing order.
		File codeBase = new File( context.getCodebase() );
		File udoPath = new File( codeBase, "udo" );
		if( udoPath.isDirectory() )
		{
			String files[] = udoPath.list();
			for( int iFile = 0; iFile < files.length; iFile++ )
			{
				if ( files[ iFile ].equalsIgnoreCase( "udo.jar" ) )
				{
					udoJarFound = true;
					udoJars.addElement( files[ iFile ] );
				}
				else if( files[ iFile ].equalsIgnoreCase( "udo12.jar" ) )
				{
					udo12JarFound = true;
					udoJars12.addElement( files[ iFile ] );
				}
				else
					udoInfo = udoInfo + "," + base + "/C-O-D-E-B-A-S-E" + "/udo/" + files[iFile];
			}
		}

		// udo.jar and udo12.jar are put in front of the other UDO jars
		switch ( appletType )
		{
			case 2:
			case 3:
				// Each collected jar is prepended to udoInfo. Listing udo.jar, x.jar and udo12.jar
				// therefore ends as udo12.jar, udo.jar, x.jar, each entry prefixed by a comma and
				// the codebase URL.
				if( udoJarFound )
				{
					for( int intidx = 0; intidx < udoJars.size(); intidx++ )
						udoInfo = "," + base + "/C-O-D-E-B-A-S-E" + "/udo/" + (String)udoJars.elementAt( intidx ) + udoInfo;
				}
				if( udo12JarFound )
				{
					for( int intidx = 0; intidx < udoJars12.size(); intidx++ )
						udoInfo = "," + base + "/C-O-D-E-B-A-S-E" + "/udo/" + (String)udoJars12.elementAt( intidx ) + udoInfo;
				}
				break;
			default:
				if( udoJarFound )
				{
					for( int intidx = 0; intidx < udoJars.size(); intidx++ )
						udoInfo = "," + base + "/C-O-D-E-B-A-S-E" + "/udo/" + (String)udoJars.elementAt( intidx ) + udoInfo;
				}
				else if( udo12JarFound )
				{
					for( int intidx = 0; intidx < udoJars12.size(); intidx++ )
						udoInfo = "," + base + "/C-O-D-E-B-A-S-E" + "/udo/" + (String)udoJars12.elementAt( intidx ) + udoInfo;
				}
				break;
		}

		String widthEx = (new StringBuffer( "\"" )).append( wSize.width ).
			append( "\"" ).toString();
		String heightEx = (new StringBuffer( "\"" )).append( wSize.height ).append("\"").toString();

		String udoClassEx = "\"jet.thinviewer.ViewerApplet\"";
		// The archive value is the quoted codebase URL plus "/viewer12.jar" for types 2 and 3. It
		// is followed by udoInfo, whose leading commas separate the jar entries.
		String archiveEx = "\"" + base + "/C-O-D-E-B-A-S-E";
		switch ( appletType )
		{
			case 2:
			case 3:
				archiveEx = archiveEx + "/viewer12.jar";
				break;
			default:
				break;
		}
		archiveEx = archiveEx + udoInfo + "\"";
		String cabUrlEx = "\"" + base + "/C-O-D-E-B-A-S-E" + "\"";

		String applTitle = "\"" + JSvrResource.getMessage("SLT_PG_120") + "\"";
		String applTitle4 = applTitle;

		String applMsg = JSvrResource.getMessage("SLT_PG_121");

		// tparams become the applet's parameters. reportName is a query back to
		// jrs.get_temp_result or jrs.get_ver_rst for the file, and it is prefixed by the full base
		// URL only when jrs.abs_url is true.
		Hashtable  tparams = new Hashtable();
		tparams.put("PopFrame", "" + poppableFrame);
		tparams.put("reportName",
		(APIUtil.getBoolean((String)params.get("jrs.abs_url"), false) ? context.getBaseFullURL(req) : "") + "?" + "jrs.cmd" + "=" +
				( (tempFile) ? "jrs.get_temp_result" : "jrs.get_ver_rst") +
				"&" + "jrs.file" + "=" + HttpUtil.encodeEsc(resultFile) );
		// The whole Cookie header, not just one cookie, is passed as the sessionId parameter.
		String  cookie_sessionId = req.getHeader("Cookie");
		if(cookie_sessionId!=null)
		{
			tparams.put("sessionId", cookie_sessionId);
		}
		tparams.put("HSInterval", "99999");
		JRStringBufferPrintWriter writer = context.getWriter(resp);
		resp.setContentType("text/html");
		// A JR client gets only a Content-Location line naming the result, not the page.
		if(HttpUtil.isJRClient(req, params))
		{
			writer.println("Content-Location:"+resultFile);
			writer.close();
			return;
		}
		else if(tempFile && ServerEnv.isPublishTempToVersion(CSUtil.getNameWithoutExt(resultFile)+".html"))
		{
			String tprefix=CSUtil.getNameWithoutExt(resultFile);
			String tresultFile=tprefix+".html";
			File tfile = new File(context.getTempDir()+tresultFile);
			FileWriter bwriter = new FileWriter(tfile);
			bwriter.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\n");
			bwriter.write("<HTML><HEAD> <TITLE>"+JSvrResource.getMessage("SLT_PG_122")+"</TITLE>\n");
			bwriter.write("<META http-equiv=Content-Type content=\"text/html; charset=windows-1252\"></HEAD>\n");
			bwriter.write("<BODY bgColor=#ffffff>\n");
			bwriter.write("<p>"+JSvrResource.getMessage("SLT_PG_123")+"\n");
			bwriter.write("<hr>\n");
			// Token types: 0 is literal template text, 1 to 7 are the quoted values built above, 8
			// writes PARAM tags, 9 writes key="value" lines, and 10 writes the message. Other
			// types write nothing.
			for(int i = 0; i < list.length; i++)
			{
				JRServlet.Token t = list[i];
				switch (t.type)
				{
					case 0:
						bwriter.write(t.value);
						break;
					case 1:
						bwriter.write(udoClassEx);
						break;
					case 2:
						bwriter.write(archiveEx);
						break;
					case 3:
						bwriter.write(cabUrlEx);
						break;
					case 4:
						bwriter.write(widthEx);
						break;
					case 5:
						bwriter.write(heightEx);
						break;
					case 6:
						bwriter.write(applTitle);
						break;
					case 7:
						bwriter.write(applTitle4);
						break;
					case 8:
						bwriter.write("\n");
						// Hashtable key order is unspecified, so the order of the parameters can
						// differ between pages.
						Enumeration	e = tparams.keys();
						for (; e.hasMoreElements(); )
						{
							String  key = (String)(e.nextElement());
							String  avalue = (String)(tparams.get(key));

							bwriter.write("<PARAM name = \"" + key + "\" value = \"" + avalue + "\">\n");
						}
						break;
					case 9:
						bwriter.write("\n");
						e = tparams.keys();
						for (; e.hasMoreElements(); )
						{
							String  key = (String)(e.nextElement());
							String  avalue = (String)(tparams.get(key));

							bwriter.write(key + " = \"" + avalue + "\" \n");
						}
						break;
					case 10:
						bwriter.write(applMsg);
						break;
					default:
				}
			}
			bwriter.write("\n");
			bwriter.write("<p>"+JSvrResource.getMessage("SLT_PG_124")+"\n");
			bwriter.write("<hr>\n");
			bwriter.write("</body></html>\n");
			bwriter.close();
			String tpath = context.getPathInfo(req);
			// The path is cut at "/result/" only when it occurs past position 0. The service URL
			// then ends in "/result/" plus the html name, and responseSpecialPaths routes it back
			// to the written file.
			int idx = tpath.indexOf("/result/");
			if(idx>0)
				tpath=tpath.substring(0,idx);
			String service_url = base+tpath+"/result/"+tresultFile;
			resp.setStatus(200);
			writer.println("<HTML><HEAD><TITLE>"+JSvrResource.getMessage("SLT_PG_125")+"</TITLE>");
			writer.println("</HEAD><FRAMESET framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"25, *\">");
			writer.println("<FRAME name=\"commandbar\" scrolling=\"no\" src=\"");
			writer.print(service_url + "?" + "jrs.cmd" + "=" +
							 "jrs.cmdbar_frame" + "&" +	"jrs.result" + "=" + resultFile);
			// Only "jrs.param$" entries are forwarded to the command bar, each one followed by
			// "&jrs.param_file= true".
			Enumeration e = params.keys();
			while (e.hasMoreElements())
			{
				String key = (String)e.nextElement();
	            if (key.startsWith("jrs.param$"))
	            {
	                String svalue = (String)params.get(key);
	                writer.print("&"+key + "=" +svalue);
	                writer.print("&jrs.param_file= true");
	            }
			}
			writer.println("\"");
			writer.println(" marginwith=\"0\" marginheight=\"0\">");
			writer.println("<FRAME name=\"clientarea\" src=\"" + service_url + "\">");
			writer.println("</FRAMESET></HTML>");
		}
		else
		{
		// Default case: the same token rendering, written straight into the response between a
		// page header and footer.
		writePageHeader(req,writer,JSvrResource.getMessage("SLT_PG_122"));
		writer.println("<p>"+JSvrResource.getMessage("SLT_PG_123"));
		writer.println("<hr>");
		for(int i = 0; i < list.length; i++)
		{
			JRServlet.Token t = list[i];
			switch (t.type)
			{
				case 0:
					writer.print(t.value);
					break;
				case 1:
					writer.print(udoClassEx);
					break;
				case 2:
					writer.print(archiveEx);
					break;
				case 3:
					writer.print(cabUrlEx);
					break;
				case 4:
					writer.print(widthEx);
					break;
				case 5:
					writer.print(heightEx);
					break;
				case 6:
					writer.print(applTitle);
					break;
				case 7:
					writer.print(applTitle4);
					break;
				case 8:
					writer.println();
					Enumeration	e = tparams.keys();
					for (; e.hasMoreElements(); )
					{
						String  key = (String)(e.nextElement());
						String  avalue = (String)(tparams.get(key));

						writer.println("<PARAM name = \"" + key + "\" value = \"" + avalue + "\">");
					}
					break;
				case 9:
					writer.println();
					e = tparams.keys();
					for (; e.hasMoreElements(); )
					{
						String  key = (String)(e.nextElement());
						String  avalue = (String)(tparams.get(key));

						writer.println(key + " = \"" + avalue + "\" ");
					}
					break;
				case 10:
					writer.print(applMsg);
					break;
			}
		}

    writer.println("");
		writer.println("<p>"+JSvrResource.getMessage("SLT_PG_124"));
		writer.println("<hr>");
		writer.println("</body>");
		writer.println("</html>");
		}
		// One close covers the publish frameset and the in-page branches. The JR-client branch
		// closed the writer and returned earlier.
		writer.close();
	}

	private static void append(HttpServletResponse resp, JRStringBufferPrintWriter writer, String baseURL, String resultFile, boolean tempFile, Properties query)
	throws IOException
	{
		resp.setContentType("text/html");
		// In publish-temp-to-version mode for this URL, a two-frame page is written with status
		// 200. Otherwise the response is a 301 to baseURL with a link labelled resultFile.
		if(tempFile && ServerEnv.isPublishTempToVersion(baseURL))
		{
				resp.setStatus(200);
				writer.println("<HTML><HEAD><TITLE>"+JSvrResource.getMessage("SLT_PG_125")+"</TITLE>");
				writer.println("</HEAD><FRAMESET framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"25, *\">");
				writer.println("<FRAME name=\"commandbar\" scrolling=\"no\" src=\"");
				writer.print(baseURL + "?" + "jrs.cmd" + "=" +
										"jrs.cmdbar_frame");
				if (query != null)
				{
					Enumeration	e = query.keys();
					while (e.hasMoreElements())
					{
						String key = (String)e.nextElement();
						// Each query key adds its pair and then "&jrs.param_file= true".
						writer.print("&" + key + "=" + query.get(key));
						writer.print("&jrs.param_file= true");
					}

				}
				writer.println("\"");
				writer.println(" marginwith=\"0\" marginheight=\"0\">");
				writer.println("<FRAME name=\"clientarea\" src=\"" + baseURL + "\">");
				writer.println("</FRAMESET></HTML>");
		}
		else
		{
			// Status 301 together with the Location header makes clients follow baseURL. The HTML
			// body is a fallback link.
			resp.setStatus(301);
			resp.setHeader("Location", baseURL);
			resp.setHeader("Content-Location", baseURL);
    	writer.println("<html><head><title>"+JSvrResource.getMessage("SLT_PG_125")+"</title>");
    	writer.println("</head><body><H1>"+JSvrResource.getMessage("SLT_PG_125")+"</H1>");
			writer.println(JSvrResource.getMessage("SLT_PG_126")+":");
    	writer.println("<a href=\"" + baseURL + "\">"+
    		resultFile+"</a></body></html>");
		}
		writer.close();
	}

	private static boolean isInside(File base, File file)
	throws IOException
	{
		// Both paths are canonical, so ".." and links are resolved. The added separator stops a
		// sibling with the same prefix, such as "/srv/images2", from passing for "/srv/images",
		// and it makes the base directory itself fail.
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	private void responseNotReady(HttpServletRequest req,
	HttpServletResponse resp, Hashtable params, String resultFile)
	throws Exception
	{
		if 	(resultFile == null)
		{
			context.getServletOperation().sendError(req, resp, 404,
				JSvrResource.getMessage("SLT_ERR_43"), params);
		}
		// Redirects to the same base with the params re-encoded as the query, so the client
		// repeats its request. The query is left out when params is empty.
		String base = context.getBase(req, true);
		append(resp, context.getWriter(resp),
			base + ((params.size() > 0) ? ("?" + HttpUtil.makeQuery(params)) : ""),
			base, false, null);
	}

	/** The query a resource's page is sent with: the resource's path, then the request's own query. */
	private static String pageQuery(String path, Hashtable params)
	{
		return "jrs.path=" + HttpUtil.encodeEsc(path) + "&" + params.get(WebHandler.HANDLER_QUERY);
	}

	public void responseNormalFile(HttpServletRequest req,
	HttpServletResponse resp, Hashtable params)
	throws Exception
	{
		String  path = context.getPathInfo(req);
		if (path != null)
		{
			// Paths under the codebase prefix map to the codebase directory, with the rest of the
			// path appended.
			if (path.startsWith("/C-O-D-E-B-A-S-E"))
			{
				File  file;
				if (context.getCodebase() != null)
				{
					file = new File(context.getCodebase() +
						path.substring("/C-O-D-E-B-A-S-E".length()));
					// A file that is missing or not a regular file falls through to the 404 below.
					if (file.exists() && file.isFile())
					{
						// refuse files that resolve outside the codebase
						try
						{
							// The canonical path must start with the codebase string, so links and
							// ".." segments cannot reach outside it.
							if (! (file.getCanonicalPath()).startsWith(context.getCodebase()))
							{
								context.getServletOperation().sendError(
									req, resp, 404,
									JSvrResource.getMessage("SLT_ERR_46", (Object)path),
									params);
								return;
							}
						}
						catch(IOException  e)
						{
							context.getServletOperation().sendError(
								req, resp, 404,
								JSvrResource.getMessage("SLT_ERR_46", (Object)path),
								e, params);
							return;
						}

						ServiceLogger.logAccessSuccessEvent(
							context.getHttpRptServer().getResourceManager().getRealm(),
							context.getUser(req),
							context.getSessionId(req),
							5680045,
							file,
							5);
						context.getServletOperation().responseFile(req, resp, file, params);
						return;
					}
				}
				context.getServletOperation().sendError(req, resp, 404,
					JSvrResource.getMessage("SLT_ERR_46", (Object)path), params);
				return;
			}
			else
			{
				PathInfo pinfo = context.getHttpRptServer().getResourceManager().
					getPathInfo(context.getUser(req), path);
				// A report, catalog or folder first needs the session user's permission for its
				// command. Failure gives a 403 with the path appended, and success redirects to a
				// JSP page with pageQuery.
				if (pinfo.isReport())
				{
					UserSession  useSess = context.getHttpRptServer().getHttpUserSessionManager()
						.getUserSession(req);
						
					if (!context.getHttpRptServer().getHttpUserSessionManager().
					getAuthenticator().isPermissionOk(
						useSess.getRealm(), 
						useSess.getUserID(),
						path,
						"jrs.get_rpt_desc_page"))
					{
						context.getServletOperation().sendError(req, resp, 403,
							JSvrResource.getMessage("SLT_ERR_4")+path, params);
						return;
					}
					else
					{
						resp.sendRedirect( jspPath+(String)redirectProps.get("jrs.get_rpt_desc_page")+"?"+pageQuery(path, params));
					}
					return;
				}
				else if (pinfo.isCatalog())
				{
					UserSession  useSess = context.getHttpRptServer().getHttpUserSessionManager()
						.getUserSession(req);
					if (!context.getHttpRptServer().getHttpUserSessionManager().getAuthenticator().isPermissionOk(
						useSess.getRealm(), useSess.getUserID(), path, "jrs.get_cat_rpts"))
					{
						context.getServletOperation().sendError(req, resp, 403,
							JSvrResource.getMessage("SLT_ERR_4")+path, params);
						return;
					}
					else
					{
						// Catalogs and folders redirect to the same page but are checked against
						// different permissions.
						resp.sendRedirect(jspPath+(String)redirectProps.get("jrs.get_cat_rpts_new")+"?"+pageQuery(path, params));   
						return;
					}
				}
				else if (pinfo.isDir())
				{
					UserSession  useSess = context.getHttpRptServer().getHttpUserSessionManager()
						.getUserSession(req);
					if (!context.getHttpRptServer().getHttpUserSessionManager().getAuthenticator().isPermissionOk(
						useSess.getRealm(), useSess.getUserID(), path, "jrs.get_subnodes"))
					{
						context.getServletOperation().sendError(req, resp, 403,
							JSvrResource.getMessage("SLT_ERR_4")+path, params);
						return;
					}
					else
					{
						resp.sendRedirect(jspPath+(String)redirectProps.get("jrs.get_cat_rpts_new")+"?"+pageQuery(path, params));
						return;
					}
				}
			}
		}
		// Any other path, or a null path, is served as a plain file from context.getFile and
		// logged after it is sent.
		File  file = context.getFile(req);
		context.getServletOperation().responseFile(req, resp, file, params);
		ServiceLogger.logAccessSuccessEvent(
			context.getHttpRptServer().getResourceManager().getRealm(),
			context.getUser(req),
			context.getSessionId(req),
			5680046,
			file,
			6);
	}
	
	public void responseOpenPipeLineHtml(HttpServletRequest req,
	HttpServletResponse resp, Hashtable params)
	throws Exception
	{
		// pgnum defaults to -1. The last segment of base is swapped for getFilenames(segment,
		// pgnum). Example: "/app/out" splits into "out" and "/app/", and the result is "/app/"
		// plus the name for that page.
		int  pgnum = CSUtil.parseInt((String)params.get("pgnum"), -1);
		String  base = context.getBase(req, true);
		String  filename = base.substring(base.lastIndexOf("/")+1);
		base = base.substring(0, base.lastIndexOf("/")+1);
		filename = context.getHttpRptServer().getFilenames(filename, pgnum);
		base = base + filename;

		// With tempFile false, append answers with a 301 to the computed page.
		append(resp, context.getWriter(resp), base, base, false, null);
	}

	// the file of type jrs.result_type of the result version jrs.version_number of the path: its path in the history folder
	static String versionFile(String user,String pathInfo,Hashtable params) throws Exception
	{
		// A missing or non-numeric version number is logged, and version stays -1.
		String version_number=(String)params.get("jrs.version_number"); 
		String rst_type=(String)params.get("jrs.result_type"); 
		String realPathName=null;
		boolean is_result=HttpUtil.getHttpRptServer().getResourceManager().getPathInfo(user,pathInfo).isResult();
		int version =-1;
		try{
		version=Integer.parseInt(version_number);
		}catch(Exception e){
			ServiceLogger.logError(e,3);
		}

		ResultVersionRecord   resultVersionRecord=null;
		// Result documents take their versions from getResultDocVersion, and other paths from
		// getResultVersion.
		if(is_result)
		{
			resultVersionRecord=HttpUtil.getHttpRptServer().getResourceManager().getResultDocVersion(user,pathInfo,version);
		}else
		 resultVersionRecord=HttpUtil.getHttpRptServer().getResourceManager().getResultVersion(user,pathInfo,version);

		 
		 realPathName=resultVersionRecord.getRealPath();
		String re_nn=close(realPathName,rst_type);
		
		// The directory of the record's real path, up to and including its last separator, is
		// joined with the file name that close picks for the result type.
		return realPathName.substring(0,realPathName.lastIndexOf(File.separator)+1)+re_nn;
	}

	// lets the client view a result version
	public void responseViewOnClient(HttpServletRequest req,HttpServletResponse resp,Properties params)
	throws Throwable{

		// Uses the request's raw path info, not context.getPathInfo, to look up the version.
		String savePath=versionFile(context.getUser(req),req.getPathInfo(),params);  //the result file path

	// turn backslashes into URL separators
	StringBuffer buff = new StringBuffer(savePath);
	int bufflen = savePath.trim().length();
	// Each backslash is replaced by one slash. The replacement keeps the same length, so the
	// indexes of savePath and buff stay aligned.
	for (int i=0;i<bufflen;i++){
		char s = savePath.charAt(i);
		if (s == '\\') buff.replace(i,i+1,"/");
	} 
	savePath = buff.toString();
	savePath=savePath.trim();
	String mstr_url=savePath;  

	// The redirect URL is the send-file web app, then "/history/", then the slash path. append
	// with tempFile false sends it as a 301.
	String base =ServerEnv.getJSPWebAppName("jsp.webapp.sendfile")+"/history/"+mstr_url;

	append(resp, context.getWriter(resp), base, null, false, null);
	}

	// finds the first file by name in the result's history directory whose name ends with the result type
	private static String close(String realFileName,String rst_type)
	{   
		int count=0;
		String getName=null;   
		String History_Url= HttpUtil.getHttpRptServer().getResourceManager().getHistDir();   
		// The folder is the history directory plus the directory part of the real file name.
		String hisPathName=History_Url+realFileName.substring(0,realFileName.lastIndexOf(File.separator));   
		int index=rst_type.length();    
		File file=new File(hisPathName);    
		int n=file.listFiles().length;    
		File[]  dir=new File[n];    
		File[] dirt=file.listFiles();   
		// Files compare by pathname, so the choice is the same on every call. A name matches when
		// its last rst_type.length() characters equal rst_type, ignoring case. Example: with
		// v1.html and v1.pdf and type "pdf", the result is v1.pdf.
		Arrays.sort(dirt);
		for(int i=0;i<n;i++)
		{    	
			dir[i]=dirt[i];    	
			getName=dir[i].getName();    	
			int getLen=getName.length();    	
			String pdfName=getName.substring(getLen-index,getLen);    	
			if(pdfName.equalsIgnoreCase(rst_type))    	
		  break;    
		}    
		// If no name matches, the loop runs out and the last name in sorted order is returned.
		return getName;   
	}
}
