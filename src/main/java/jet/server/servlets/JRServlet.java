/*
 * Runs a report server's HTTP front end. init copies servlet init parameters and server settings
 * into system properties and fields, then obtains the shared HttpRptServer and creates the
 * ViewerHandler, WebHandler and ServletOperation helpers. service wraps every request with access
 * logging, expired-session removal and session last-access refreshes, and then lets HttpServlet
 * route it to doGet or doPost. Both of those feed handleRequest, which parses the query, checks
 * login, runs special commands, and passes the rest to ViewerHandler for designer clients or to
 * WebHandler otherwise. doPost also accepts deployment uploads, chosen by content type. The
 * handlers call back into the public helpers here for paths, users, writers and error output.
 */
package jet.server.servlets;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.Env;
import jet.JCliResource;
import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.cs.util.APIUtil;
import jet.datasource.JRExternalQueryRunner;
import jet.logoResource;
import jet.server.ServerEnv;
import jet.server.ServerEnvBuilder;
import jet.server.api.PathInfo;
import jet.server.api.RptServerException;
import jet.server.api.TooManyReportsException;
import jet.server.api.TooManyUsersException;
import jet.server.api.UserSession;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.api.http.TooManyTimesException;
import jet.server.jrserver.http.JRStringBufferPrintWriter;
import jet.server.log.ServiceLogger;
import jet.server.schedule.ftp.FTPUtils;
import jet.server.schedule.jrtasks.ExternalQueriableManager;
import jet.server.util.FormData;
import jet.server.util.HtmlEncoder;
import jet.server.util.MultiPartFormData;
import jet.server.util.ZipTools;

public class JRServlet extends HttpServlet  {
// 	======== constants ===========
  public static final String CODEBASE_PATH = "/C-O-D-E-B-A-S-E";
  public static final String TAG_COOKIE="Cookie";

  /**
   * One parsed piece of a page template. Type 0 carries literal text in value; any other type is
   * looked up in ServletUtil.tokenType for a $...$ placeholder and carries a null value.
   */
  class Token {
    int type;
    String value;
    public Token(int type, String value)
    {
      this.type=type;
      this.value=value;
    }
  }

  /**
   * Static, so it is shared by every servlet instance. It maps a template file name to its parsed
   * Token array. Only getToAppletTmpl fills it and nothing here removes entries, so a template
   * edited on disk is not re-read while the class stays loaded.
   */
  private static Hashtable tokenCache = new Hashtable();

// 	======== members ===========
  private boolean convertedServletPath = false;//false-The path which got from servlet.getPathInfo() is not converted,true-the path is converted
  private HttpRptServer httpRptServer = null;
  /**
   * Set in init when the servlet context holds a server object whose class name ends in
   * ".HttpServer"; it also forces readPostQuery on.
   */
  private boolean inJetServer=false;//true-in JetServer,false-outside of JetServer
  private String authScheme=null;
  private String codebase=null;
  private String defaultDocument=null;
  /**
   * Read from ServerEnv.needSecurity in init. When false, getUser always returns "" and the
   * permission checks in the doPost deploy branches are skipped.
   */
  private boolean secure=true;//true-use server security,false-do not use it
  /**
   * When true, doPost reads a form-urlencoded body itself to get the query string. The
   * read_post_query init parameter is applied after the inJetServer default, so it can turn this
   * back off.
   */
  private boolean readPostQuery=false;
  /**
   * Null unless the output_encoding init parameter names an encoding Java accepts. Every writer
   * made by getWriter receives this value.
   */
  private String outputEncoding=null;
  private String engineEncoding=null;
  /**
   * Target folder for application/x-jreport-deploy-file uploads. It is set only through
   * setDeployTempDir.
   */
  private String deployTempDir=null;
  private boolean serverRunning=false;
  private JRExternalQueryRunner externalQueryRunner=null;
  String logFileName="JReport.log";
  int copyIntoCount=0;

  /**
   * Web page output options. All of them stay at these defaults unless init's ServerEnv reads
   * succeed.
   */
  private boolean toApplet=true;
  private boolean toHtml=true;
  private boolean toPdf=true;
  private boolean toText=true;
  private boolean toExcel=true;
  private boolean toPs=true;
  private boolean toRtf=true;
  private boolean toXml=true;
  private boolean toDhtml=true;
  private boolean convertEncoding=true;
  private boolean styleGroup=true;
  private boolean encodingOption=true;
  private boolean dbOption=true;
  private boolean taskListener=true;
  private boolean appletNormal=true;
  private boolean appletPlugin11=true;
  private boolean appletPlugin12=true;
  private boolean appletPlugin13=true;
  private boolean appletPopupValue=true;
  private int appletTypeValue=3;
  private int resultType=1;
  private boolean titleOption=true;
  private boolean presentation=true;
  private boolean presentationOption=false;
  /**
   * Passed to getSession in service. When false, a request without an HTTP session does not get
   * one created.
   */
  private boolean sessionAlways=true;
  private ViewerHandler viewerHandler = null;
  private WebHandler webHandler = null;
  private ServletOperation servletOperation=null;

  /**
   * Becomes true only when init's main block finishes without an exception. While it is false,
   * doGet and doPost answer with the init-failure page.
   */
  protected boolean isInitSuccess=false;
  /**
   * Counts init calls. A second or later call rebuilds the server environment and then skips the
   * rest of the setup.
   */
  private int initCount=0;

  public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException
  {
    // Wraps each request. It logs the request dump, removes expired user sessions, refreshes the
    // session's last access time, dispatches through HttpServlet, refreshes the access time again,
    // and finally logs the response head when the response class allows capture.
    HttpServletRequest reqTemp = (HttpServletRequest)request;
    HttpServletResponse resTemp = (HttpServletResponse)response;

    Class tempClass = resTemp.getClass();

    Method setLoggingMethod = null;
    Method getLogMethod = null;
    Method finishMethod = null;

    // For auto config servlet root path for http response
    String tempForCFG = getServletContext().getInitParameter("autoDetectServletPath");
    if (tempForCFG == null || tempForCFG.equals("true"))
    {
      HttpUtil.updateServletPaths(getServletContext(), (HttpServletRequest)request);
      webHandler.updateRedirectProps(getServletContext(), (HttpServletRequest)request);
    }

    try
    {
      // Builds a multi-line dump for the access log: the request line, then each header on its own
      // tab-indented line, then the content length.
      String str = new StringBuffer().append(System.getProperty("line.separator")).append("\t").toString();
      str = new StringBuffer().append("Requset dump:").append(str).append(reqTemp.getMethod()).append(" ").append(reqTemp.getRequestURI()).append(" ").append(reqTemp.getProtocol()).toString();
      for(Enumeration e=reqTemp.getHeaderNames();e.hasMoreElements();)
      {
        String temp=(String)e.nextElement();
        String tempVal=reqTemp.getHeader(temp);
        // The Authorization header value is replaced by a placeholder, so credentials are not
        // written to the log.
        if(temp.equalsIgnoreCase("Authorization"))
        {
          str=new StringBuffer().append(str).append(new StringBuffer().append(System.getProperty("line.separator")).append("\t").append(temp).append(":").append("(username and password)").toString()).toString();
          continue;
        }
        str=new StringBuffer().append(str).append(new StringBuffer().append(System.getProperty("line.separator")).append("\t").append(temp).append(":").append(tempVal).toString()).toString();
      }
      str= new StringBuffer().append(str).append(new StringBuffer().append(System.getProperty("line.separator")).append("\t").toString()).toString();
      str = new StringBuffer().append(str).append(new StringBuffer().append(System.getProperty("line.separator")).append("\t").toString()).append("(Content length:").append(reqTemp.getContentLength()).append(")").toString();

      ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),getUser(reqTemp),getSessionId(reqTemp),6680101,new String[]{reqTemp.getRemoteAddr(),reqTemp.getRemoteHost(),reqTemp.getRemoteUser()},6);
	  ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),getUser(reqTemp),getSessionId(reqTemp),str,6);

      // Only a response of this exact class name gets capture turned on through reflection. For
      // any other response class the three Method fields stay null, and the same class-name test
      // guards their use after dispatch.
      if (tempClass.getName().equals("server.servlet.http.HttpResponse"))
      {

        setLoggingMethod = tempClass.getMethod("setLogging", new Class[]{boolean.class});
        getLogMethod = tempClass.getMethod("getLog", null);
        finishMethod = tempClass.getMethod("finish", null);
        setLoggingMethod.invoke(resTemp, new Object[]{Boolean.TRUE});
      }
    }
    catch (ServletException e) {
      ServiceLogger.logError(e,2);
      throw e;
    }
    catch (IOException e) {
      ServiceLogger.logError(e,2);
      throw e;
    }
    catch (InvocationTargetException e) {
      ServiceLogger.logError(e,2);
      ServiceLogger.logError(e.getTargetException(),2);
    }
    catch (Throwable e) {
      ServiceLogger.logError(e);
    }

    try
    {
    	// Expired sessions are dropped before the session lookup, so an expired session is not
    	// refreshed by this request.
    	httpRptServer.getHttpUserSessionManager().removeExpiredUserSessions((HttpServletRequest)request);
	}
	catch (Throwable t)
	{
		ServiceLogger.logError(t,2);
	}

    try
    {
      // The access time is refreshed both before and after dispatch, so a long-running request
      // still counts as recent activity when it ends.
      UserSession us = httpRptServer.getHttpUserSessionManager().getUserSession((HttpServletRequest)request);
      if(us != null) us.refreshLastAccessTime();
    }
    catch(Throwable e){ServiceLogger.logError(e,2);}

    // With sessionAlways true, this creates an HTTP session when none exists, before any handler
    // runs.
    HttpSession session = ((HttpServletRequest)request).getSession(sessionAlways);

    if(session != null)
    {
      super.service(request, response);
    }
    else
    {
      super.service(request, response);
    }

    try
    {
      UserSession us = httpRptServer.getHttpUserSessionManager().getUserSession((HttpServletRequest)request);
      if(us != null) us.refreshLastAccessTime();
    }
    catch(Throwable e){ServiceLogger.logError(e,2);}

    try
    {
      ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),getUser(reqTemp),getSessionId(reqTemp),6680102,new String[]{reqTemp.getRemoteAddr(),reqTemp.getRemoteHost(),reqTemp.getRemoteUser()},6);

      if (response.getClass().getName().equals("server.servlet.http.HttpResponse")) {
        // finish must run before getLog so the captured bytes are complete. The bytes are decoded
        // as ISO-8859-1, one char per byte, and lines are appended until the first empty line,
        // which ends the headers. The body is replaced by "(Contents...)".
        finishMethod.invoke(resTemp, null);

        byte[] result = (byte[])getLogMethod.invoke(resTemp, null);
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(result), "ISO-8859-1"));
        String str = "";
        String str1 = new StringBuffer().append(System.getProperty("line.separator")).append("\t").toString();

        String tempStr;
        while ((tempStr = bufReader.readLine()) != null) {
          str = new StringBuffer().append(str).append(str1).append(tempStr).toString();
          if (tempStr.length() == 0) {
            str = new StringBuffer().append(str).append(str1).append("(Contents...)").toString();
            break;
          }
        }

		ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),getUser(reqTemp),getSessionId(reqTemp),str,6);
      }
    }
    catch (InvocationTargetException e) {
      ServiceLogger.logError(e,2);
      ServiceLogger.logError(e.getTargetException(),2);
    }
    catch (Throwable e) {
      ServiceLogger.logError(e,2);
    }
  }

  // 	======== public methods ===========

  public void init(ServletConfig config) throws ServletException
  {

	// Steps run in order: build the shared server environment, copy report home, logging and
	// directory settings into system properties, initialise HttpUtil, then read auth scheme,
	// default document, codebase, security, encoding and web page options. Errors are logged
	// rather than thrown, so the container always treats the servlet as started.
	Properties servProp=null;

	try
	{
		super.init(config);

		ServletContext context=config.getServletContext();

		// ServerEnvBuilder.servEnv is a shared Properties object. The context is stored in it
		// before prepare and build, and both run on every init call, including repeated ones.
		servProp = ServerEnvBuilder.servEnv;

		servProp.put("jreport.context", context);

		ServerEnvBuilder.prepare(servProp);
		ServerEnvBuilder.build(servProp);

		initCount++;
		// On the second or later call the method returns here. isInitSuccess keeps its earlier
		// value, but the handlers are still recreated further down.
		if(initCount>1)
		{
		  ServiceLogger.logEvent(4680103,String.valueOf(initCount),4);
		  return;
		}

		String k0 = "reporthome";
		String k1 = "install.root";

		String sArg = Env.getReportHome();

		// Copied into system properties as servprop_file, presumably for later environment reads;
		// only non-null values are copied.
		String sServFile = getInitParameter("servprop_file");
		if (sServFile != null)
		{
			  System.getProperties().put("servprop_file", sServFile);
		}

		//for supporting deploy sdk
		if(sArg == null  && System.getProperty(k1) == null)
		{
			  sArg = getInitParameter(k0);
			  if(sArg == null)
				sArg = getInitParameter(k1);

			  if(sArg != null)
			  {
				  System.getProperties().put(k0, sArg);
			  }
		}

    try
    {
        // Any failure while detecting the hosting server is logged, and inJetServer stays false.
        Object server=context.getAttribute(ServerEnv.ID_SERVER);
        inJetServer=(server!=null && server.getClass().getName().endsWith(".HttpServer"));
        System.getProperties().put("jrs.isMyServer", (inJetServer)?"true":" false");
    }
    catch (Throwable t)
    {
      ServiceLogger.logError(t,2);
    }
    ServiceLogger.logEvent(6680104,inJetServer+"",6);

		if (inJetServer)
      		readPostQuery=true;

    // Check vError and vDebug
    try
    {
      // Outside the detected server, vError, vDebug, logFile and logall init parameters are
      // copied, in either capitalisation. They are copied only when neither spelling is already a
      // system property, so values set at JVM start win.
      if (!inJetServer)
      {
        //vError
        String tempOrg = getInitParameter("vError");
        if (tempOrg == null) tempOrg = getInitParameter("verror");

        if (tempOrg != null && System.getProperty("vError") == null &&
            System.getProperty("verror") == null)
          System.getProperties().put("vError", tempOrg);

        //vDebug
        tempOrg = getInitParameter("vDebug");
        if (tempOrg == null) tempOrg = getInitParameter("vdebug");

        if (tempOrg != null && System.getProperty("vDebug") == null &&
            System.getProperty("vdebug") == null)
          System.getProperties().put("vDebug", tempOrg);

        //logFile
        String tempLogFile = getInitParameter("logFile");
        if (tempLogFile == null) tempLogFile = getInitParameter("logfile");
        
        if (tempLogFile != null && tempLogFile.length() > 0 && 
            System.getProperty("logFile") == null &&
            System.getProperty("logfile") == null)
          System.getProperties().put("logFile", tempLogFile);
        
        //logall
        String tempLogAll = getInitParameter("logall");
        if (tempLogAll == null) tempLogAll = getInitParameter("logAll");
        
        if (tempLogAll != null && tempLogAll.length() > 0 && 
            System.getProperty("logall") == null &&
            System.getProperty("logAll") == null)
          System.getProperties().put("logall", tempLogAll);
      }
    }
    catch (Throwable t)
    {
      ServiceLogger.logError(t,2);
    }

    // Check jrs.dir.temp
    try
    {
      // temp_dir takes precedence over a jrs.dir.temp init parameter. Values are trimmed and blank
      // ones are ignored, so the existing system property stays. The history block below follows
      // the same rule.
      String k2 = "temp_dir";
      String k3 = "jrs.dir.temp";

      sArg = getInitParameter(k2);

      if(sArg != null && sArg.trim().length() > 0)
        System.getProperties().put(k3, sArg.trim());
      else
      {
        sArg = getInitParameter(k3);
        if (sArg != null && sArg.trim().length() > 0)
          System.getProperties().put(k3, sArg.trim());
      }
    }
    catch (Throwable t)
    {
      ServiceLogger.logError(t,2);
    }

    // Check jrs.dir.history
    try
    {
      String k2 = "history_dir";
      String k3 = "jrs.dir.history";

      sArg = getInitParameter(k2);

      if(sArg != null && sArg.trim().length() > 0)
        System.getProperties().put(k3, sArg.trim());
      else
      {
        sArg = getInitParameter(k3);
        if (sArg != null && sArg.trim().length() > 0)
          System.getProperties().put(k3, sArg.trim());
      }
    }
    catch (Throwable t)
    {
      ServiceLogger.logError(t,2);
    }

    // HttpUtil.initEnv runs after the system properties above are set. The HttpRptServer it
    // prepares is then read back and kept for the servlet's lifetime.
    HttpUtil.initEnv(servProp);
    httpRptServer = HttpUtil.getHttpRptServer();
    engineEncoding = ServerEnv.getEngineDefaultEncoding();

    // Case-insensitive "digest" or "basic" is normalised, so " digest " becomes "Digest". Any
    // other value, or no value, falls back to HttpUtil's scheme and then to "Basic" with a logged
    // error.
    authScheme = getInitParameter("auth_scheme");//Digest,Basic
    if (authScheme != null)
    {
      authScheme = authScheme.trim();
      if (authScheme.equalsIgnoreCase("Digest"))
        authScheme = "Digest";
      else if (authScheme.equalsIgnoreCase("Basic"))
        authScheme = "Basic";
      else
      {
        authScheme = HttpUtil.getAuthScheme();
        if (authScheme == null)
        {
          authScheme = "Basic";
          ServiceLogger.logError(2680105,"Basic",2);
        }
      }
    }
    else
    {
      authScheme = HttpUtil.getAuthScheme();
      if (authScheme == null)
      {
        authScheme = "Basic";
        ServiceLogger.logError(2680105,"Basic",2);
      }
    }

    // Kept only when the parameter names an existing regular file, and it is stored as its
    // canonical path. A blank value, a directory, a missing file or an IOException all leave it
    // null.
    defaultDocument = getInitParameter("default_doc");
    if (defaultDocument != null)
    {
      ServiceLogger.logDebug(6680106,defaultDocument,6);
      if (defaultDocument.trim().length() != 0)
      {
        try
        {
          File f=new File(defaultDocument);
          if (f.exists() && !f.isDirectory())
            defaultDocument = f.getCanonicalPath();
          else
          {
            ServiceLogger.logDebug(6680107,defaultDocument,6);
            defaultDocument = null;
          }
        }
        catch (IOException e)
        {
          ServiceLogger.logError(e,2);
          defaultDocument = null;
        }
      }
      else
        defaultDocument = null;
    }
    ServiceLogger.logDebug(6680108, defaultDocument, 6);

    // Defaults to the home path with "lib" appended. The value is kept, canonicalised, only when
    // the path exists and is not a regular file; otherwise codebase becomes null and an error is
    // logged.
    codebase = getInitParameter("codebase");
    if (codebase == null || codebase.length() == 0)
        codebase=new StringBuffer().append(httpRptServer.getServerEnv().getHomePath()).append("lib").toString();

    ServiceLogger.logDebug(6680109, codebase, 6);
    try
    {
      File f = new File(codebase);
      if (f.exists() && !f.isFile())
        codebase = f.getCanonicalPath();
      else
      {
        ServiceLogger.logError(2680110,codebase,2);
        codebase = null;
      }
    }
    catch (IOException e)
    {
      ServiceLogger.logError(e,6);
      ServiceLogger.logError(2680111,codebase,2);
      codebase = null;
    }

    //secure
    try
    {
      secure = ServerEnv.needSecurity();
    }
    catch (Throwable t)
    {
      ServiceLogger.logError(t,2);
    }

    // Only a case-insensitive "true" switches conversion on; any other value leaves it false.
    String tempOri = getInitParameter("isConvertedServletPath");//true-has done,false-need converting
    if (tempOri != null && tempOri.equalsIgnoreCase("true"))
    {
      convertedServletPath = true;
    }

    // Values other than "true" or "false" leave readPostQuery as it was, including the value
    // forced by inJetServer.
    tempOri = getInitParameter("read_post_query");
    if(tempOri != null)
    {
      if(tempOri.equalsIgnoreCase("true"))
        readPostQuery=true;
      else if(tempOri.equalsIgnoreCase("false"))
        readPostQuery=false;
    }

    tempOri = getInitParameter("output_encoding");
    if(tempOri != null && tempOri.length() > 0)
    {
      // Encoding a one-character string checks that the name is a supported charset. An
      // unsupported name throws here, and outputEncoding stays null.
      try
      {
        "1".getBytes(tempOri);
        outputEncoding=tempOri;
      }
      catch(Throwable e)
      {
        ServiceLogger.logError(e,2);
        ServiceLogger.logError(2680112,outputEncoding,2);
      }
    }

    //web.page.option
    try
    {
      // All options share one try. If one ServerEnv call throws, every option after it keeps its
      // field default.
      toApplet = ServerEnv.getToApplet();
      ServiceLogger.logDebug(6680113, new String[]{"web.page.option.to_applet", toApplet+""}, 6);
      toHtml   = ServerEnv.getToHtml();
      ServiceLogger.logDebug(6680113, new String[]{"web.page.option.to_html", toHtml+""}, 6);
      toPdf   = ServerEnv.getToPdf();
      ServiceLogger.logDebug(6680113, new String[]{"web.page.option.to_pdf", toPdf+""}, 6);
      toText   = ServerEnv.getToText();
      ServiceLogger.logDebug(6680113, new String[]{"web.page.option.to_text", toText+""}, 6);
      toExcel  = ServerEnv.getToExcel();
      ServiceLogger.logDebug(6680113, new String[]{"web.page.option.to_excel", toExcel+""}, 6);
      toPs   = ServerEnv.getToPs();
      ServiceLogger.logDebug(6680113, new String[]{"web.page.option.to_ps", toPs+""}, 6);
      toRtf   = ServerEnv.getToRtf();
      ServiceLogger.logDebug(6680113, new String[]{"web.page.option.to_rtf", toRtf+""}, 6);
      toXml   = ServerEnv.getToXML();
      ServiceLogger.logDebug(6680113, new String[]{"web.page.option.to_xml", toXml+""}, 6);
      toDhtml  = ServerEnv.getToDHTML();
      ServiceLogger.logDebug(6680113, new String[]{"web.page.option.to_dhtml", toDhtml+""}, 6);

      //title
      titleOption = ServerEnv.hasTitle();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.title",titleOption+""},6);
      //presentation
      presentation = ServerEnv.hasPresentation();
      presentationOption = ServerEnv.hasPresentationOption();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.presentation",presentation+""},6);
      //encoding
      encodingOption= ServerEnv.hasEncoding();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.encoding",encodingOption+""},6);
      //convert encoding option
      convertEncoding=ServerEnv.hasConvertEncOption();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.convert.encoding",convertEncoding+""},6);
      //style group
      styleGroup=ServerEnv.hasStyleGroupOption();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.stylegroup",styleGroup+""},6);
      //database
      dbOption=ServerEnv.hasDbOption();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.db",dbOption+""},6);
      //task listener option
      taskListener=ServerEnv.hasTaskListener();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.tasklistener",taskListener+""},6);
      //Applet normal
      appletNormal= ServerEnv.getToApplet();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.applet.normal",appletNormal+""},6);
      //Applet plugin11
      appletPlugin11 = ServerEnv.hasAppletPlugin11();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.applet.plugin11",appletPlugin11+""},6);
      //Applet plugin12
      appletPlugin12 = ServerEnv.hasAppletPlugin12();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.applet.plugin12",appletPlugin12+""},6);
      //Applet plugin13
      appletPlugin13 = ServerEnv.hasAppletPlugin13();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.applet.plugin13",appletPlugin13+""},6);
      //Applet popup value
      appletPopupValue = ServerEnv.getAppletPopup();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.value.applet.popup",appletPopupValue+""},6);
      //Applet type value
      appletTypeValue = ServerEnv.getAppletType();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.value.applet.type",appletTypeValue+""},6);
      //Result Type
      resultType = ServerEnv.getResultType();
      ServiceLogger.logDebug(6680113,new String[]{"web.page.option.value.result.type",resultType+""},6);
      //commit interval
      int commitInterval=ServerEnv.getCommitInterval();
      ServiceLogger.logDebug(6680113,new String[]{"performance.commit.interval",commitInterval+""},6);
      //use thread group
      boolean bUseThreadGroup=ServerEnv.useThreadGroup();
      ServiceLogger.logDebug(6680113,new String[]{"server.schedule.use_thread_group",bUseThreadGroup+""},6);
      //Session always
      sessionAlways=ServerEnv.useSessionAlways();
      ServiceLogger.logDebug(6680113,new String[]{"server.session.always",sessionAlways+""},6);
    }
    catch (Throwable t)
    {
      ServiceLogger.logError(t,2);
    }

    isInitSuccess=true;

	}
	catch (ServletException e) {
	ServiceLogger.logError(e,2);
	}
	catch (Throwable e) {
	ServiceLogger.logError(e,2);
	}

	ServiceLogger.logEvent(4680114,new String[]{httpRptServer.getResourceManager().getRealm(),defaultDocument,codebase,authScheme,logoResource.CompanyName,inJetServer+"",convertedServletPath+"",readPostQuery+"","output_encoding",outputEncoding,secure+""},4);

	// The handlers are built outside the main try, after every init call. service depends on
	// webHandler, and doGet and doPost depend on servletOperation.
	viewerHandler = new ViewerHandler(this);
	webHandler = new WebHandler(this);
	servletOperation=new ServletOperation(this);
  }

  /**
   * Dispatches to handleRequest and maps exceptions to HTTP responses. A NoPrivilegeException,
   * direct or wrapped in RptServerException, gives 403, and TooManyUsersException gives 406.
   * TooManyReportsException shows a wait-in-queue page when the queue is running, otherwise 500.
   * IOException gives 500 and is rethrown; anything else gives 500.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

	String queryString=null;

	try
	{
		if(!isInitSuccess)
		{
		  servletOperation.printInitFailMsg(response);
		  return;
		}

		ServiceLogger.logEvent(6680115,new String[] {request.getRequestURI(),request.getRemoteAddr(),request.getRemoteHost()},6);
		queryString = request.getQueryString();
		// The path comes from getPathInfo, so a missing path becomes "/" and is decoded when
		// convertedServletPath is set.
		handleRequest(getPathInfo(request), queryString, true, request, response);
	}
	catch (NoPrivilegeException e)
	{
	  servletOperation.sendError(request, response, 403,JSvrResource.getMessage("SLT_ERR_4"),null);
	}
	catch (RptServerException e)
	{
	  if(e.getOriginalThrowable()instanceof NoPrivilegeException)
	  {
		servletOperation.sendError(request, response, 403,JSvrResource.getMessage("SLT_ERR_4"),null);
	  }
	  else
	  {
		servletOperation.sendError(request, response, 500,e.getMessage(),null);
		ServiceLogger.logError(e,2);
	  }
	}
	catch (TooManyUsersException e) {
	  servletOperation.sendError(request, response, 406,e.getMessage(),null);
	  ServiceLogger.logError(e,2);
	}
	catch (TooManyReportsException e) {
	  if(httpRptServer.isRunningQueue()) {
		try{
			servletOperation.generateWaitInQueue(request,response,false, queryString);
		}
		catch(Exception e1)
		{
			ServiceLogger.logError(e1,2);
		}
	  }
	  else {
		servletOperation.sendError(request, response, 500,e.getMessage(),null);
		ServiceLogger.logError(e ,2);
	  }
	}
	catch (TooManyTimesException e) {
	  servletOperation.sendError(request, response, 500,e.getMessage(),null);
	  ServiceLogger.logError(e,2);
	}

	catch (IOException e) {
	  servletOperation.sendError(request, response, 500,e,null);
	  ServiceLogger.logError(e,2);
	  throw e;
	}
	catch (Exception e)
	{
	  servletOperation.sendError(request, response, 500,e,null);
	  ServiceLogger.logError(e,2);
	}
	catch (Error e)
	{
	  servletOperation.sendError(request, response, 500,e,null);
	  ServiceLogger.logError(e,2);
	}
	catch (Throwable e)
	{
	  servletOperation.sendError(request, response, 500,e,null);
	  ServiceLogger.logError(e ,2);
	}

  }


  /**
   * Routes by content type. Form posts go to handleRequest; three application/x-jreport-deploy-*
   * types save an uploaded file, font or style group; multipart forms deploy a resource. Any other
   * type gets 406. Exceptions map to responses as in doGet.
   */
  public void doPost(HttpServletRequest request,
					 HttpServletResponse response)
				throws ServletException, IOException {

	String queryString=null;
	Properties pProp=null;

	try
	{
		if(!isInitSuccess)
		{
		  servletOperation.printInitFailMsg(response);
		  return;
		}

		ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),getUser(request),getSessionId(request),6680116,new String[] {request.getRequestURI(),request.getRemoteAddr(),request.getRemoteHost()},6);

		String pathInfo = getPathInfo(request);

		// Starts empty. Only the form branch with readPostQuery fills it, so the deploy branches
		// parse an empty query.
		queryString = "";
		String mine = request.getContentType();
		if (mine == null)
		{ // content type is missing
			servletOperation.sendError(request, response, 406, new StringBuffer().append(JSvrResource.getMessage("SLT_ERR_3")).append(mine).toString(), null);
		}
		else if (mine.equals("application/x-www-form-urlencoded"))
		{
      if (readPostQuery)
      {
        String temp;
  			BufferedReader buffr;
        // Uses CSUtil's URL encoding when one is set, otherwise the platform default charset.
        if (CSUtil.getUrlEncoding() == null)
  			  buffr= new BufferedReader(new InputStreamReader(request.getInputStream()));
        else
  			  buffr= new BufferedReader(new InputStreamReader(request.getInputStream(),CSUtil.getUrlEncoding()));

        // Each line overwrites queryString, and the loop stops early at a line containing
        // Submit_Btn. For the body "a=1\nSubmit_Btn=Submit", the query becomes
        // "Submit_Btn=Submit".
        while (null != (temp = buffr.readLine()))
        {
          queryString = temp;
          if(queryString.indexOf("Submit_Btn=Submit")>=0 || queryString.indexOf("Submit_Btn")>=0)
          {
            break;
          }
        }
        buffr.close();
        buffr=null;
      }

			handleRequest(pathInfo, queryString, false, request, response);
		}
		//File deployment
		else if (mine.equals("application/x-jreport-deploy-file"))
		{
			// Deploys a file: the user must log in and, under security, needs
			// jrs.post_catalog_report on the path. The body is saved under deployTempDir with only
			// the path's last name component, so "/a/b/r.zip" is saved as "r.zip".
			if (pathInfo == null || pathInfo.length() == 0) pathInfo = "/";
			pProp = HttpUtil.parseQuery(queryString);
			if (!httpRptServer.getHttpUserSessionManager().checkLogin(request, response, httpRptServer.getResourceManager().getRealm(), pProp))
			{
				httpRptServer.getHttpUserSessionManager().sendUnauthorizedResponse(request, response, authScheme, httpRptServer.getResourceManager().getRealm());
				return;
			}
			ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),getUser(request),getSessionId(request),6680117,6);

			if (isSecure())
			{//server security
			  UserSession us = httpRptServer.getHttpUserSessionManager().getUserSession(request);
			  String uid= us.getUserID();

			  if(!httpRptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(us.getRealm(), us.getUserID(), pathInfo,"jrs.post_catalog_report"))
			  {
				  servletOperation.sendError(request, response,403,new StringBuffer().append(JSvrResource.getMessage("SLT_ERR_4")).append(pathInfo).toString(),pProp);
				  return;
			  }
			}
			String msg = null;
			ServletInputStream ins = request.getInputStream();
			try
			{
				File zipFile=new File(pathInfo);
				String fileName=zipFile.getName();
        ServletUtil._saveFile(ins,request.getContentLength(),fileName,this.deployTempDir);
			}
      catch (Throwable t)
			{
				msg = t.getMessage();
			}

			// The reply is always status 200 with a plain "rc=1" on success, or "rc=0" followed by
			// an "em=" line with the error message.
			response.setStatus(200);
			JRStringBufferPrintWriter outs=getWriter(response);

			if(msg != null)
			{
			   outs.println(  "rc=0" );
			   outs.println(  "em=" + msg );
			}
            else
               outs.println(  "rc=1" );

			outs.close();
		}
		else if (mine.equals("application/x-jreport-deploy-font"))
		{
			if (pathInfo == null || pathInfo.length() == 0) pathInfo = "/";
			pProp = HttpUtil.parseQuery(queryString);
			if (!httpRptServer.getHttpUserSessionManager().checkLogin(request, response, httpRptServer.getResourceManager().getRealm(), pProp))
			{
				httpRptServer.getHttpUserSessionManager().sendUnauthorizedResponse(request, response, authScheme, httpRptServer.getResourceManager().getRealm());
				return;
			}
			ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),getUser(request),getSessionId(request),6680118,6);

        		if (isSecure())
        		{//server security
        		  UserSession us = httpRptServer.getHttpUserSessionManager().getUserSession(request);
        		  String uid= us.getUserID();

        		  if(!httpRptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(us.getRealm(), us.getUserID(), pathInfo,"jrs.post_fonts"))
        		  {
					  servletOperation.sendError(request, response,403,new StringBuffer().append(JSvrResource.getMessage("SLT_ERR_4")).append(pathInfo).toString(),pProp);
					  return;
        		  }
        		}

			String msg = null;
			ServletInputStream ins = request.getInputStream();
			// The leading slash is removed so the name is relative to the font folder.
			// isInsideFolder refuses names that resolve outside it, such as "../x.ttf", and
			// reports them through the rc=0 reply.
			if (pathInfo.startsWith("/"))
				pathInfo = pathInfo.substring(1);
			File fontPath = new File(getFontPath());

			if(fontPath.exists() && fontPath.isDirectory()) {
				try
				{
					if (!isInsideFolder(fontPath, pathInfo))
						msg = new StringBuffer().append(JSvrResource.getMessage("SLT_ERR_4")).append(pathInfo).toString();
					else
						ServletUtil._saveFile( ins , request.getContentLength(), pathInfo , fontPath.getCanonicalPath());
				}
				catch (Throwable t)
				{
					msg = t.getMessage();
				}
			} else {
				msg = JSvrResource.getMessage("SLT_ERR_5");
			}

			response.setStatus(200);
			JRStringBufferPrintWriter outs = getWriter(response);
			if(msg != null)
			{
			   outs.println(  "rc=0" );
			   outs.println(  "em=" + msg );
			}
			else
	           outs.println(  "rc=1" );

			outs.close();
		}

		else if (mine.equals("application/x-jreport-deploy-stylegroup"))
		{
			// Same flow as the font branch, but it needs jrs.post_style_groups and writes into the
			// style folder under the home path.
			if (pathInfo == null || pathInfo.length() == 0) pathInfo = "/";
			pProp = HttpUtil.parseQuery(queryString);
			if (!httpRptServer.getHttpUserSessionManager().checkLogin(request, response, httpRptServer.getResourceManager().getRealm(), pProp))
			{
				httpRptServer.getHttpUserSessionManager().sendUnauthorizedResponse(request, response, authScheme, httpRptServer.getResourceManager().getRealm());
				return;
			}
			ServiceLogger.logAccessSuccessEvent(httpRptServer.getResourceManager().getRealm(),getUser(request),getSessionId(request),6680119,6);

			if (isSecure())
			{//server security
			  UserSession us = httpRptServer.getHttpUserSessionManager().getUserSession(request);
			  String uid= us.getUserID();

			  if(!httpRptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk(us.getRealm(), us.getUserID(), pathInfo,"jrs.post_style_groups"))
			  {
				  servletOperation.sendError(request, response,403,new StringBuffer().append(JSvrResource.getMessage("SLT_ERR_4")).append(pathInfo).toString(),pProp);
				  return;
			  }
			}
			String msg = null;
			ServletInputStream ins = request.getInputStream();
			if (pathInfo.startsWith("/"))
				pathInfo = pathInfo.substring(1);
			File stylePath = new File(httpRptServer.getServerEnv().getHomePath(), ServerEnv.getStyleFolder());
			if(stylePath.exists() && stylePath.isDirectory()) {
				try
				{
					if (!isInsideFolder(stylePath, pathInfo))
						msg = new StringBuffer().append(JSvrResource.getMessage("SLT_ERR_4")).append(pathInfo).toString();
					else
						ServletUtil._saveFile( ins , request.getContentLength(), pathInfo , stylePath.getCanonicalPath());
				}
				catch (Throwable t)
				{
					msg = t.getMessage();
				}
			} else {
				msg = JSvrResource.getMessage("SLT_ERR_84");
			}

			response.setStatus(200);
			JRStringBufferPrintWriter outs = getWriter(response);
			if(msg != null)
			{
			   outs.println(  "rc=0" );
			   outs.println(  "em=" + msg );
			}
			else
	           outs.println(  "rc=1" );

			outs.close();
		}

		else if (mine.indexOf("multipart/form-data") >= 0)
		{
			// Designer clients go to ViewerHandler. Browser uploads are parsed here, and when the
			// content type has no "boundary=" this branch writes no body.
			if (HttpUtil.isJRClient(request, null))
			{
				viewerHandler.responseUploadFile(request,response,null);
			}
			else
			{
				// The boundary is everything after "boundary=" once the type is cut to start at
				// the multipart token. "multipart/form-data; boundary=XYZ" gives "XYZ".
				String key = "boundary=";
				mine = mine.substring(mine.indexOf("multipart/form-data"));
				int pos = mine.indexOf(key);
				if (pos >= 0)
				{
				  String boundary = mine.substring(pos + key.length());
				  InputStream ins = request.getInputStream();
				  String temp=httpRptServer.getResourceManager().getTempDir();
				  if(temp!=null && !temp.endsWith(File.separator))
				    temp=new StringBuffer().append(temp).append(File.separator).toString();

				  // A per-millisecond folder named upload<millis> under the temp dir receives the
				  // parts. It is removed through CSUtil.deleteUploadedFiles after the reply is
				  // written.
				  String curDir = new StringBuffer().append(temp).append("upload").append(System.currentTimeMillis()).toString(); //connect temp with myTemp
				  File curFolder = new File(curDir);

				  if (!curFolder.exists())
				  {
					curFolder.mkdir();
				  }
				  String originalCurDir = curDir;
				  if (!curDir.endsWith(File.separator)) curDir = new StringBuffer().append(curDir).append(File.separator).toString();

				  MultiPartFormData mf = new MultiPartFormData(ins, curDir, boundary);
				  Vector vec = mf.getUploadedFiles();
				  Vector v_uploadedFiles = new Vector(); //real paths of uploading files
				  if (vec != null)
				  {
					for (int i = 0; i < vec.size(); i++)
					{
					  v_uploadedFiles.add((((FormData)vec.elementAt(i)).getFilename()));
					}
				  }

				  //other parameters
				  vec = mf.getOtherFormData();
				  // Only non-file fields with a non-empty name and non-null content become
				  // properties.
				  Properties p = new Properties();
				  if (vec != null)
				  {
					for (int i = 0; i < vec.size(); i++)
					{
					  FormData fd = (FormData)vec.elementAt(i);
					  if (fd.getName() != null && fd.getName().length()>0 && fd.getContent() != null)
						p.put(fd.getName(), fd.getContent());
					}
				  }

				  boolean bFolderWithContents=false;

				  if (v_uploadedFiles != null)
				  {
					for (int i = 0; i < v_uploadedFiles.size(); i++)
					{
					  String fileName=(String)v_uploadedFiles.elementAt(i);
					  // jrs.node_real_path is overwritten for each file. It ends as the last
					  // uploaded file, or as that file's extraction folder when it is an archive.
					  p.put("jrs.node_real_path", v_uploadedFiles.elementAt(i));

					  if ( fileName.endsWith(".zip") ||
						  fileName.endsWith(".tar") ||
						  fileName.endsWith(".jar") ||
						  fileName.endsWith(".tgz") ||
						  fileName.endsWith(".tar.gz") ||
						  fileName.endsWith(".tar.zip") ||
						  fileName.endsWith(".gzip")
						)
					  {
						// The folder name is the archive path without its suffix: 7 chars for
						// ".tar.gz", 8 for ".tar.zip", 5 for ".gzip", and 4 for ".zip", ".tar",
						// ".jar" and ".tgz". So ".../upload1/rep.tar.gz" is extracted into
						// ".../upload1/rep", and the archive is then deleted.
						String folderName=null;
						if(fileName.endsWith(".tar.gz"))
						{
						  folderName=fileName.substring(0,fileName.length()-7);
						}
						else if(fileName.endsWith(".tar.zip"))
						{
						  folderName=fileName.substring(0,fileName.length()-8);
						}
						else if(fileName.endsWith(".gzip"))
						{
						  folderName=fileName.substring(0,fileName.length()-5);
						}
						else
						{
						  folderName=fileName.substring(0,fileName.length()-4);
						}
						String resourceName=folderName.substring(folderName.lastIndexOf(File.separator)+1,folderName.length());
						File file=new File(folderName);
						file.mkdir();

						ZipTools.unzip((String)v_uploadedFiles.elementAt(i), new StringBuffer().append(folderName).append(File.separator).toString(),true);
						File delZip=new File((String)v_uploadedFiles.elementAt(i));
						if(delZip.exists())
						  delZip.delete();

						p.put("jrs.node_real_path",folderName);
						bFolderWithContents=true;
					  }
					}
				  }

				  String version = String.valueOf(3);
				  String uid=(String)p.get("jrs.auth_uid");
				  String path=(String)p.get("jrs.path");

				  p.put("jrs.folder_with_contents",String.valueOf(bFolderWithContents));
				  // The permission tables are built from the form's jrs.auth_uid field and stored
				  // under jrs.permission_values when non-null.
				  Hashtable[] ht_ps=servletOperation.savePropPermission(uid, p);
				  // Setting jrs.archive_new_version to true drops jrs.need_maxversion before
				  // addFolder sees the properties.
				  if (APIUtil.getBoolean((String)p.get("jrs.archive_new_version"), false))
				  {
					p.remove("jrs.need_maxversion");
				  }

				  if (version != null)
				  {
					JRStringBufferPrintWriter outs = getWriter(response);
					if(ht_ps!=null)
					  p.put("jrs.permission_values", ht_ps);

					try
					{
					  p.put("jrs.node_no_real_path", "true");

					  // A non-null result means the folder was added. The browser then gets a
					  // success line plus a script that shows the new folder in the parent frame.
					  if(httpRptServer.getResourceManager().addFolder(uid, path, p)!=null)
					  {
						outs.println("The resource has been deployed successfully.");
						String name=(String)p.get("jrs.node_name");
						String fullpath="";
						// Joining avoids a double slash at the root: path "/" with name "x" gives
						// "/x", and path "/a" gives "/a/x".
						if(!path.equals("/"))
						{
						  fullpath=new StringBuffer().append(path).append("/").append(name).toString();
						}
						else
						{
						  fullpath = new StringBuffer().append(path).append(name).toString();
						}
						outs.println("<script language='JavaScript' type='text/javaScript'>");
						outs.println(new StringBuffer().append("parent.newFolder_display('").append(HttpUtil.encodeEsc(path)).append("', '").append(escapeJsString(name)).append("', '").append(HttpUtil.encodeEsc(fullpath)).append("');").toString());
						outs.println("</script>");
					  }
					  else
					  {
						ServiceLogger.logError(3680120,p.get("jrs.node_name"),3);
						outs.println("The resource has not been deployed.");
					  }
					}
					catch (NoPrivilegeException e)
					{
					  // The path is HTML-encoded before it is echoed in the denial text.
					  outs.print(new StringBuffer().append("Access Denied! ").append(HtmlEncoder.encode(path)).toString());
					}
					catch (Exception e)
					{
					  ServiceLogger.logError(e,2);
					  outs.println("The resource has not been deployed.");
					}

					outs.close();
				  }

				  try {
					// The upload folder is removed whether or not deployment worked. A
					// SecurityException while deleting is reported through sendError with 500.
					CSUtil.deleteUploadedFiles(originalCurDir);
				  }
				  catch (SecurityException e) {
					servletOperation.sendError(request, response,500,e.getMessage(),null);
					ServiceLogger.logError(e,2);
				  }
				  mf.destroy();
				  ins.close();

				}
			}
		}
		else
		{
		  servletOperation.sendError(request, response, 406, new StringBuffer().append(JSvrResource.getMessage("SLT_ERR_6")).append(mine).toString(), null);
		}
	}
	catch (NoPrivilegeException e)
	{
	  servletOperation.sendError(request, response, 403,JSvrResource.getMessage("SLT_ERR_4"),null);
	}

	catch (RptServerException e)
	{
	  if(e.getOriginalThrowable()instanceof NoPrivilegeException)
	  {
		servletOperation.sendError(request, response, 403,JSvrResource.getMessage("SLT_ERR_4"),null);
	  }
	  else
	  {
		servletOperation.sendError(request, response, 500,e.getMessage(),null);
		ServiceLogger.logError(e,2);
	  }
	}
	catch (TooManyUsersException e) {
	  servletOperation.sendError(request, response, 406,e.getMessage(),null);
	  ServiceLogger.logError(e,2);
	}
	catch (TooManyReportsException e) {
	  if(httpRptServer.isRunningQueue()){
		try{
			servletOperation.generateWaitInQueue(request, response,false, queryString);
		}
		catch(Exception e1){
			ServiceLogger.logError(e1,3);
		}
	  }
	  else {
		servletOperation.sendError(request, response, 500,e.getMessage(),null);
		ServiceLogger.logError(e,2);
	  }
	}
	catch (TooManyTimesException e) {
	  servletOperation.sendError(request, response, 500,e.getMessage(),null);
	  ServiceLogger.logError(e,2);
	}
	catch (IOException e) {
	  servletOperation.sendError(request, response, 500,e,null);
	  ServiceLogger.logError(e,2);
	  throw e;
	}
	catch (Throwable e)
	{
	  servletOperation.sendError(request, response, 500,e,null);
	  ServiceLogger.logError(e ,2);
	}
  }


  public String getServletInfo() {
    return "JRServlet 1.1";
  }

  /**
   * stop and super.destroy are guarded separately, so a failing server shutdown still lets
   * HttpServlet's destroy run.
   */
  public void destroy() {
    ServiceLogger.logEvent(4680121,4);

	try{
		stop();
	}
	catch (Throwable e1){
		ServiceLogger.logError(e1,2);
	}

    try{
		super.destroy();
	}
	catch (Throwable e1){
		ServiceLogger.logError(e1,2);
	}

	ServiceLogger.logEvent(4680122,4);
  }

  /**
   * serverRunning becomes true only when HttpUtil.restartServer returns without throwing; stop
   * mirrors this with false.
   */
  public void restart(){
    try {
	  ServiceLogger.logEvent(4680123,4);

      HttpUtil.restartServer();
      this.serverRunning=true;

     ServiceLogger.logEvent(4680124,4);
    }
    catch (Throwable e) {
	  ServiceLogger.logError(e,2);
    }
  }

  public void stop(){

	try {
	  ServiceLogger.logEvent(4680125,4);

      HttpUtil.shutdownServer();
      this.serverRunning=false;

	  ServiceLogger.logEvent(4680126,4);
    }
    catch (Throwable e) {
      ServiceLogger.logError(e,2);
    }
  }


    public HttpRptServer getHttpRptServer()
    {
      return httpRptServer;
    }

	public ServletOperation getServletOperation()
    {
      return servletOperation;
    }

	public String getTempDir()
	{
	   return httpRptServer.getResourceManager().getTempDir();
	}

	public String getHistDir()
	{
	   return httpRptServer.getResourceManager().getHistDir();
	}

	public String getHistFile( String ref_file )
	{
	   return httpRptServer.getResourceManager().getHistFile( ref_file );
	}

    public String getRealm() throws RemoteException
    {
        return httpRptServer.getResourceManager().getRealm();
    }

	public String getRealmDir() throws RemoteException
    {
        return httpRptServer.getResourceManager().getRealmDir();
    }

	public String getDefaultDocument() {
	  return defaultDocument;
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the check. The
	 * prefix ends in a separator, so base "/f" does not contain "/f2/x". An empty name resolves to
	 * the base itself and returns false.
	 */
	private static boolean isInsideFolder(File base, String name) throws IOException
	{
		String basePath = base.getCanonicalPath();
		String target = new File(basePath, name).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return target.startsWith(prefix);
	}

	private static String escapeJsString(String s)
	{
		if (s == null)
			return s;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20)
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++)
					sb.append('0');
				sb.append(hex);
			}
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Central dispatcher for GET and form POST. Order matters: unauthenticated special paths, then
	 * login, then the _vti_ block, then special commands, then wait-command unwrapping, then
	 * special paths, then the permission check for designer clients, then the handler command.
	 */
	private void handleRequest(String pathInfo, String queryString, boolean isGet, HttpServletRequest req, HttpServletResponse res) throws Throwable
	  {
		// Marks the response as produced by this servlet.
		res.setHeader("JRServlet", "true"); //output by JRServlet.service in servlet-base

    String p = pathInfo;
    if (p == null || p.length() == 0) p = "/";
    String q = queryString;
    Properties prop;
    // With no query string, parameters come from the request itself; otherwise the query is parsed
    // by CSUtil.
    if (q == null || q.length() == 0) {
      q = "";
      prop = HttpUtil.getParameters(req);
    }
    else
      prop = CSUtil.parseQuery(q);

    // -1 is the fallback passed to CSUtil.parseInt, and checkPermission treats -1 as "no version
    // given".
    int versionNumber=CSUtil.parseInt((String)prop.get("jrs.version_number"),-1);

		String cmd = (String)prop.get("jrs.cmd");

		// A "cmd" parameter overrides "jrs.cmd". The value is trimmed and lowercased, so the
		// exact-case "jrs.build_number" test in dispatchSpecial still matches mixed-case input.
		if ((String)prop.get("cmd") != null)
			cmd = (String)prop.get("cmd");

		if (cmd != null)
		  cmd = cmd.trim().toLowerCase();

		ServiceLogger.logEvent(6680127,new String[]{cmd,p,q,prop+""},6);

		// Before login, WebHandler may answer special paths, but only for requests without a
		// command.
		if ((cmd == null || cmd.length() == 0) && webHandler.responseUnauthSpecialPaths(p, prop, req, res))
			return;

		if (!httpRptServer.getHttpUserSessionManager().checkLogin(req, res, httpRptServer.getResourceManager().getRealm(), prop))
		{
			// A logout from a user who is not logged in gets a bare 200 instead of an auth
			// challenge.
			if("jrs.logout".equals(cmd))
			{
        res.setStatus(200);
				return;
			}
			httpRptServer.getHttpUserSessionManager().sendUnauthorizedResponse(req, res, authScheme, httpRptServer.getResourceManager().getRealm());
			return;
		}

		//hide the "_vti_" folder
		if (p.indexOf("_vti_") > -1)
		{
			  servletOperation.sendError(req, res, 200,new StringBuffer().append(JSvrResource.getMessage("SLT_ERR_42")).append("!").toString(),prop);
			  return;
		}

		prop.put("web_handler_path", p);
		prop.put("web_handler_query", q);

		// Special commands run only after login and return before the permission check below.
		if (dispatchSpecial(cmd, prop, isGet, req, res))
			return;

		if (cmd != null && (cmd.equalsIgnoreCase("jrs.wait_user")||cmd.equalsIgnoreCase("jrs.wait_report"))  )
		{
			// The real command is taken from jrs.cmd1 and written back as jrs.cmd. Unlike cmd, it
			// is not lowercased. If it is missing, designer clients get 403 and browsers get a 200
			// message page.
			cmd = (String)prop.get("jrs.cmd1");
			if(cmd == null)
			{
				if(HttpUtil.isJRClient(req, prop))
          servletOperation.sendError(req, res,403, JCliResource.getMessage("CS_MSG_152"),null);
				else {
          servletOperation.sendErrorNoRetcodeMessage(req, res,200, JCliResource.getMessage("CS_MSG_152"),null,null);
				}
				return;
			}
			prop.put("jrs.cmd",cmd);
		}

           if ( (cmd == null || cmd.length() == 0) && webHandler.responseSpecialPaths(p, prop, req, res) )
           		return;

			// The target path is jrs.path, else the parent of jrs.catalog, else the parent of
			// jrs.report, else the servlet path. jrs.report "/a/b/r.cls" gives "/a/b". A value
			// with no '/' makes substring throw, and doGet or doPost turn that into a 500.
			String path = (String)prop.get("jrs.path");
			if (path == null || path.length() == 0) {
				String p2 = (String)prop.get("jrs.catalog");
				if (p2 != null && p2.length() > 0) {
					path = p2.substring(0, p2.lastIndexOf("/"));
				} else {
					p2 = (String)prop.get("jrs.report");
					if (p2 != null && p2.length() > 0) {
						path = p2.substring(0, p2.lastIndexOf("/"));
					} else {
						path = p;
					}
				}
			}

			path = HttpUtil.decodeEsc(path);

			prop.put("isConvertedServletPath", String.valueOf(convertedServletPath));

			if (HttpUtil.isJRClient(req, prop))
			{
				  //Permission checking for Designer
				  UserSession uSession = httpRptServer.getHttpUserSessionManager().getUserSession(req);
					// For designer clients, root "/" is checked as the user's own folder,
					// "/USERFOLDERPATH/<uid>". The action checked is the command, or the HTTP
					// method when there is none.
					if( path.equalsIgnoreCase("/") )
    					path =  "/USERFOLDERPATH/" + uSession.getUserID(); //permission can be granted actively
					boolean pmOK =  checkPermission( uSession.getRealm() , uSession.getUserID() ,
													path, versionNumber,
													cmd == null ? req.getMethod() : cmd);

					if( !pmOK)
					{
						sendError( req , res, 403,
						new StringBuffer().append(JSvrResource.getMessage("SLT_ERR_4")).append(path).toString() , prop);
					  	return;
					}
					else
						viewerHandler.doCommand(cmd, prop, isGet, req, res);
			}
			else
				webHandler.doCommand(cmd, prop, isGet, req, res);

            // Expired temporary-result owners are pruned only after a command was dispatched; the
            // early returns above skip this step.
            httpRptServer.getTempResultOwnerManager().removeOwnersIfTimeout();            
	}

	/**
	 * Uses the version-aware authenticator overload unless versionNumber is -1.
	 */
	private boolean checkPermission( String realm , String uid , String path, int versionNumber, String cmd)
	{
        boolean isPermissionOk;
		
        if (versionNumber==-1)
        {
        	isPermissionOk = httpRptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk( realm , uid , path, cmd );
        }
        else
        {
        	isPermissionOk = httpRptServer.getHttpUserSessionManager().getAuthenticator().isPermissionOk( realm , uid , path, versionNumber, cmd );        	
        }

		return isPermissionOk;

	}


	/**
	 * Without a user session the answer is false; otherwise the session manager decides by session
	 * ID.
	 */
	private boolean isWaitUser(HttpServletRequest req)
	{
		UserSession uSession = httpRptServer.getHttpUserSessionManager().getUserSession(req);
		if(uSession == null)
			return false;

		return httpRptServer.getHttpUserSessionManager().isWait(uSession.getID());
	}

	/**
	 * Returns true when cmd named one of the commands handled here and the response has been
	 * written. A null or unknown cmd returns false so handleRequest continues.
	 */
	private boolean dispatchSpecial(String cmd, Properties prop, boolean isGet, HttpServletRequest req, HttpServletResponse res) throws Throwable
	{
	  boolean success = true;
	  if(cmd == null)
	  {
		success = false;
	  }
	  else
	  {
		if (cmd.equalsIgnoreCase("jrs.main_frame"))
		  webHandler.responseMainFrame(req, res);
		else if (cmd.equalsIgnoreCase("jrs.logout"))
		  servletOperation.responseLogout(req, res, prop);
		else if (cmd.equalsIgnoreCase("jrs.get_dhtml_page"))
		  webHandler.responseGetDhtmlPage(req, res, prop);
		else if (cmd.equals("jrs.build_number"))
		  servletOperation.returnBuildNumber(req, res, prop);
		else if (cmd.equalsIgnoreCase("jrs.is_wait_user"))
		  returnIsWaitUser(req, res);
		else if (cmd.equalsIgnoreCase("jrs.ftp_param_validation"))
		  checkFtpValidation(req,res,prop);
		else
		  success = false;
	  }
	  return success;
	}

	/**
	 * Writes FTPUtils' validation result as the text "true" or "false". IOExceptions are logged
	 * and not passed on.
	 */
	private void checkFtpValidation(HttpServletRequest req, HttpServletResponse res, Properties prop) throws Exception
	{
	  try
	  {
	    String valid = String.valueOf(FTPUtils.checkValidation(prop));
	    res.setStatus(200);
		res.setContentLength(valid.length());
		JRStringBufferPrintWriter out=getWriter(res);
	    out.println(valid);
		out.close();
	  }
	  catch(IOException e)
	  {
		  ServiceLogger.logError(e);
	  }
	}

	/**
	 * The user comes from the session and is overridden by jrs.uid in ips when present. A
	 * non-report path gives SLT_ERR_20. A report whose catalog has a real path while the report
	 * has none gives SLT_ERR_19. Both cases send 404, log an access failure and return null, so
	 * callers must stop on null.
	 */
	public PathInfo getRptPathInfo(HttpServletRequest req, HttpServletResponse res, Hashtable ips, String p) throws Exception
	{
		String msg = null;
		String uid = getUser(req);
		String pmUid = (String)ips.get("jrs.uid");
		if (pmUid != null && uid != pmUid )
			uid = pmUid;
		PathInfo pInfo = httpRptServer.getResourceManager().getPathInfo(uid, p);
		if (pInfo.isReport())
		{
			String rptName = pInfo.getName();
			String catlgPath = pInfo.getParentPath();
			String catlgName1 = httpRptServer.getResourceManager().getPathInfo(uid, catlgPath).getRealPath();
			String rptName1 = pInfo.getRealPath();
			if (catlgName1 != null && rptName1 == null)
				msg = JSvrResource.getMessage("SLT_ERR_19", new String[] {rptName, catlgPath});
		}
		else
		{
      msg = JSvrResource.getMessage("SLT_ERR_20", (Object)p);
		}
		if (msg != null)
		{
			servletOperation.sendError(req, res, 404, msg,ips);
			ServiceLogger.logAccessFailEvent(getRealm(),uid,getSessionId(req),msg,4);
			return null;
		}
		return pInfo;
	}

    /**
     * Like getRptPathInfo, but only the report's own real path is checked; the catalog is not
     * looked up.
     */
    public PathInfo getNewRptPathInfo(HttpServletRequest req, HttpServletResponse res, Hashtable ips, String p) throws Exception
    {
        String msg = null;
        String uid = getUser(req);
        String pmUid = (String)ips.get("jrs.uid");
        if (pmUid != null && uid != pmUid )
            uid = pmUid;
        PathInfo pInfo = httpRptServer.getResourceManager().getPathInfo(uid, p);
        if (pInfo.isReport())
        {
            String rptName = pInfo.getName();
            String rptName1 = pInfo.getRealPath();
            if ( rptName1 == null)
                msg = JSvrResource.getMessage("SLT_ERR_19", new String[] {rptName});
        }
        else
        {
            msg = JSvrResource.getMessage("SLT_ERR_20", (Object)p);
        }
        if (msg != null)
        {
            
            servletOperation.sendError(req, res, 404, msg,ips);
            ServiceLogger.logAccessFailEvent(getRealm(),uid,getSessionId(req),msg,4);
            return null;
        }
        return pInfo;
    }
    
	public PathInfo getRptPathInfo(HttpServletRequest req, HttpServletResponse res, Hashtable ips) throws Exception
	{
		return getRptPathInfo(req, res, ips, getPathInfo(req));
	}

	/**
	 * Returns "/" for a missing or empty path, and decodes escapes only when convertedServletPath
	 * is true.
	 */
	public String getPathInfo(HttpServletRequest req) throws Exception
	{
		String p = req.getPathInfo();
		if (p == null || p.length() == 0)
			p = "/";
		else
		{
			if (convertedServletPath)
				p = HttpUtil.decodeEsc(p);
		}
		return p;
	}

  public PathInfo getNewRptPathInfo(HttpServletRequest req, HttpServletResponse res, Hashtable ips) throws Exception
  {
      return getNewRptPathInfo(req, res, ips, getPathInfo(req));
  }
  
	public String getQueryString(HttpServletRequest req) throws Exception
	{
	  String q = req.getQueryString();
	  if(!inJetServer)
	  {
		if (q == null || q.length() == 0) {
		  q = HttpUtil.decodeEsc(q);
		}
	  }
	  return q;
	}

	/**
	 * Replies "isWaitUser=true" only when the session is waiting and ServerEnv.isSpecialUser is
	 * true.
	 */
	public void returnIsWaitUser(HttpServletRequest req, HttpServletResponse res) throws Exception{
	  JRStringBufferPrintWriter pw=null;
	  try
	  {
		String reply=null;
		if(isWaitUser(req) && ServerEnv.isSpecialUser())
		  reply="isWaitUser=true";
		else
		  reply="isWaitUser=false";
		res.setStatus(200);
		res.setContentLength(reply.length());
		pw=getWriter(res);
		pw.println(reply);
		pw.close();
	  }
	  finally
	  {
	  }
	}

	/**
	 * Synchronized, so only one thread parses and fills tokenCache at a time. The template is
	 * chosen by appletType and by whether the User-Agent contains "MSIE": 2 and 3 pick plug-in
	 * templates, any other value picks toApplet.tpl. On failure a 500 is sent and null is
	 * returned.
	 */
	public synchronized Token[] getToAppletTmpl( HttpServletRequest req, HttpServletResponse res, int appletType) throws IOException
	{
		String agent = req.getHeader("User-Agent");
		boolean isIE = (agent != null && agent.indexOf("MSIE") >= 0);

		String file = null;
		switch (appletType)
		{
			case 2:
				file = isIE ? "toPlugIn12_IE.tpl" : "toPlugIn12_NS.tpl";
				break;
			case 3:
				file = isIE ? "toPlugIn13_IE.tpl" : "toPlugIn13_NS.tpl";
				break;
			default:
				file = "toApplet.tpl";
		}

		Token[] tokens = (Token[])tokenCache.get(file);

		if (tokens != null)
		  return tokens;

		// Templates are read from lib/pages under the server home path.
		File f = new File(new StringBuffer().append(httpRptServer.getServerEnv().getHomePath()).append("lib").append(File.separator).append("pages").append(File.separator).append(file).toString());

		if (!f.exists() || !f.isFile())
		{
			servletOperation.sendError( req, res, 500, JSvrResource.getMessage("SLT_ERR_30", f) ,null);
		  return null;
		}

		Vector vec = new Vector();
		try
		{
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			int ch;
			StringBuffer sb = new StringBuffer();
			// Text between '$' signs becomes one placeholder token whose key includes both '$'.
			// "a$X$b" gives literal "a", the type for "$X$", then literal "b". The final literal
			// is added at end of file even when empty.
			while (true)
			{
				ch = in.read();
				if (ch == -1)
				{
					if (sb != null)
						vec.addElement(new Token(0, sb.toString()));
					in.close();
					break;
				}
				else if (ch == '$')
				{
					if (sb.length() > 0)
					{
						vec.addElement(new Token(0, sb.toString()));
						sb.setLength(0);
					}
					sb.append((char)ch);
					while (true)
					{
						ch = in.read();
						if (ch == -1 || ch == '$')
							break;
						sb.append((char)ch);//for build error message
					}
					// An unclosed '$' raises SLT_ERR_31 and an unknown key raises SLT_ERR_32. Both
					// end in the 500 reply below, and nothing is cached.
					if (ch == -1)
						throw new IOException(JSvrResource.getMessage("SLT_ERR_31", (Object)sb.toString()) );
					sb.append((char)ch);
					String key = sb.toString();
					Integer type = (Integer)ServletUtil.tokenType.get(key);
					if(type == null)
						throw new IOException(JSvrResource.getMessage("SLT_ERR_32", (Object)key ) );
					vec.addElement(new Token(type.intValue(), null));
				    sb.setLength(0);
				}
				else
				{
					sb.append((char)ch);
				}
			}
		}
		catch (IOException e)
		{
			ServiceLogger.logError(1680128,f,4);
			servletOperation.sendError(req, res, 500, JSvrResource.getMessage( "SLT_ERR_33" , new String[] {f.toString(), e.getMessage()} ),null);
			return null;
		}

		// Only a fully parsed template reaches the cache.
		tokens = new Token[vec.size()];
		vec.copyInto(tokens);
		tokenCache.put(file, tokens);
		return tokens;
	}

	/**
	 * Picks HttpUtil's base with or without the path. The negated convertedServletPath flag is
	 * passed to HttpUtil.
	 */
	public String getBase(HttpServletRequest req, boolean hasPath) throws Exception
	{
		if (hasPath)
			return HttpUtil.getBase(req, !convertedServletPath);
		else
			return HttpUtil.getBaseNoPath(req, !convertedServletPath);
	}

	public String getBaseQ(HttpServletRequest req, boolean hasPath) throws Exception
	{
		if (hasPath)
			return HttpUtil.getQueryBase(req, !convertedServletPath);
		else
			return HttpUtil.getQueryBaseNoPath(req, !convertedServletPath);
	}

	public String getBaseFullURL(HttpServletRequest req){

		return new StringBuffer().append(req.getScheme()).append("://").append(req.getServerName()).append(":").append( req.getServerPort() ).append(HttpUtil.getQueryBase(req, !convertedServletPath)).toString();
	}

	/**
	 * Returns null when the resource at the request path has no real file path.
	 */
	public File getFile(HttpServletRequest req) throws Exception
	{
		File f = null;
		PathInfo pInfo = httpRptServer.getResourceManager().getPathInfo(getUser(req), getPathInfo(req));
			String rptName1 = pInfo.getRealPath();
			if (rptName1 != null)
				f = new File(rptName1);
		return f;
	}

	/**
	 * Each character of sep is a delimiter and empty tokens are dropped, so "a,,b" with "," gives
	 * [a, b]. A null input gives null.
	 */
	public static Vector getElements(String elements, String sep)
	{
		if (elements == null)
			return null;
		StringTokenizer stoken = new StringTokenizer(elements, sep);
		Vector vec = new Vector();
		while (stoken.hasMoreElements())
			vec.addElement(stoken.nextElement());
		return vec;
	}

	public boolean isSecure()
	{
		return secure;
	}

	/**
	 * Uses getSession(false), so asking for the ID never creates a session.
	 */
	public String getSessionId(HttpServletRequest req)
	{
		HttpSession session=req.getSession(false);
		if(session==null)
			return null;
		return session.getId();
	}

	/**
	 * Returns "" when security is off or no user session exists, never null.
	 */
	public String getUser(HttpServletRequest req) throws Exception
	{
		String s = null;
		if (isSecure())
		{
			UserSession us = httpRptServer.getHttpUserSessionManager().getUserSession(req);
			if(us != null)
				s = us.getUserID();
		}
		return (s==null)?"":s;
	}

	/**
	 * Returns the client host, or null when remote host lookup is disabled.
	 */
	public static String getRemoteHost(HttpServletRequest req)
	{
	    // A blank host name falls back to the remote address. If a call throws, the exception is
	    // logged and whatever was obtained before the failure is returned.
	    if (!ServerEnv.getRemoteHost)
	      return null;

	    String s = null;
		try
		{
			s = req.getRemoteHost();
			if (s == null || s.trim().length() == 0)
				s = req.getRemoteAddr();
		}
		catch (Exception e)
		{
			ServiceLogger.logError(e,3);
		}
		return s;
	}

	public void logout(HttpServletRequest req, HttpServletResponse res, Hashtable ps) throws Exception
	{
		httpRptServer.getHttpUserSessionManager().logout(req);
	}

	public String checkCatRpt(HttpServletRequest req, HttpServletResponse res, Hashtable prop) throws Exception{
		return null;
	}

	/**
	 * Each call wraps the response output stream in a new writer with outputEncoding, and every
	 * caller here closes its own writer.
	 */
	public JRStringBufferPrintWriter getWriter(HttpServletResponse res) throws IOException {
		return new JRStringBufferPrintWriter(res,res.getOutputStream(),outputEncoding);
	}

	public boolean isExchangeSortOrder(Object drillOnObject, Object comparedObject)
	{
	  return false;
	}

	public boolean isLargerOrEqual(Object drillOnObject, Object comparedObject)
	{
	  return false;
	}

	public boolean isLessOrEqual(Object drillOnObject, Object comparedObject)
	{
	  return false;
	}

	public void setExternalQueriable(JRExternalQueryRunner obj){
	  this.externalQueryRunner=obj;
	  ExternalQueriableManager.put(obj);
	}

	public JRExternalQueryRunner getExternalQueriable(){
		return externalQueryRunner;
	}

	public int getAppletType(){return this.appletTypeValue;}
	public String getCodebase()
	{
		return this.codebase;
	}
	public void setDeployTempDir(String b)
	{
		this.deployTempDir=b;
	}
	public String getDeployTempDir()
	{
		return this.deployTempDir;
	}

	public int getInitflag(){return initCount;}
	public String getFontDir() {return "font";}
    public String getFontPath() {
      return ServerEnv.getFontPath();
    }

	protected void sendError(HttpServletRequest req, HttpServletResponse response, int errorCode, Hashtable ps)
	{
		// Designer clients get the message "HTTP <code>"; other callers get no message.
		boolean needMessage=HttpUtil.isJRClient(req,ps);
		sendError(req,response,errorCode,needMessage?"HTTP "+errorCode:null,null);
	}

	protected void sendError(HttpServletRequest req, HttpServletResponse res, int errCode, String msg, Hashtable ps)
	{
	  sendError(req,res,errCode,msg,null,ps);
	}

	protected void sendError(HttpServletRequest req, HttpServletResponse res, int errCode, Throwable t, Hashtable ps)
	{
	  sendError(req,res,errCode,null,t,ps);
	}

	/**
	 * Appends the stack trace of t to the message. Designer clients get the status and an escaped
	 * JRS-MESSAGE header with an empty body. Browsers get an HTML page for 200 or the container's
	 * error page for other codes. Codes other than 200 are also logged as access failures when
	 * that log level is enabled.
	 */
	protected void sendError(HttpServletRequest req, HttpServletResponse response, int errorCode, String msg, Throwable t, Hashtable ps)
	{
		msg = (msg==null)?"":msg;
		if(t != null)
		{
			  if(msg != null)
				msg += " -" + JSvrResource.getMessage("SLT_ERR_65") + ": " + "\n";
			  msg += APIUtil.getStackTraceString(t);
		}
		boolean isDesigner = HttpUtil.isJRClient(req,ps);
		if(isDesigner)
		{
			response.setStatus(errorCode);
			response.setHeader("JRS-MESSAGE",HttpUtil.encodeEsc(msg));
			response.setContentLength(0);
		}
		else
		{
			try
			{
			  if(errorCode == 200)
			  {
     				response.setStatus(errorCode);
     				response.setContentType("text/html");

    				JRStringBufferPrintWriter outs=getWriter(response);

        				writeHtmlHead(req, outs, JSvrResource.getMessage("SLT_ERR_66") );
        				outs.println("<b>"+JSvrResource.getMessage("SLT_ERR_67")+"</b><br><pre>");
        				outs.println(msg);
        				outs.println("</pre></body>");
        				outs.println("</html>");

    				outs.close();
    		  }
    		  else
    			response.sendError(errorCode,msg);
        }
        catch(Throwable tmp)
        {
    			ServiceLogger.logError(tmp,2);
        }
		}
		//record the error
  		if(errorCode!=200 && ServiceLogger.isLoggable(0,5))
        {
  		    String user=null;
  		    try
  		    {
  		       user=getUser(req);                                                       
  		    }
  		    catch(Throwable tmp)
            {          
  	    		    ServiceLogger.logError(tmp,2);
  	        }  
    		    ServiceLogger.logAccessFailEvent(httpRptServer.getResourceManager().getRealm(),user,getSessionId(req),4680129,new String[]{errorCode+"",msg+""},4);
        }
	}

	protected void printInitFailMsg(HttpServletResponse response) throws IOException
	{
		// The message depends on whether init has ever been called.
		String msg=initCount>0?JSvrResource.getMessage("SLT_ERR_1"):JSvrResource.getMessage("SLT_ERR_2");
		response.setStatus(500);
		response.setContentType("text/html");

		JRStringBufferPrintWriter outs=getWriter(response);
		outs.println("<html>");
		outs.println("<head>");
		outs.println("<title>" + JSvrResource.getMessage("SLT_PG_1") + "</title>");
		outs.println("</head>");
		outs.println("<body>");
  		outs.println("<small><font face=\"Arial\">");
  		outs.println("<h1>500 " + JSvrResource.getMessage("SLT_PG_1") + "</h1><p>");
  		outs.println(msg);
  		outs.println("<p>");
  		outs.println("</font></small>");
  		outs.println("</body>");
  		outs.println("</html>");
		outs.close();
		ServiceLogger.logError(msg,2);
  }

  private void writeHtmlHead(HttpServletRequest req, JRStringBufferPrintWriter outs, String title) throws Exception
  {
	writeHtmlHeader(req,outs,title);
  }


    /**
     * Writes the opening html, head, title and body tags; callers close body and html themselves.
     */
    private void writeHtmlHeader(HttpServletRequest req, JRStringBufferPrintWriter outs, String title) throws Exception
    {
		String base = getBaseQ(req,false);

        outs.println("<html>");
		outs.println("<head>");
		outs.println("<title>"+title+"</title>");
		outs.println("</head>");
		outs.println("<body>");
    }

	// jsp path from the web handler's redirect properties
	public String getJspPath()
	{
		return (String)webHandler.redirectProps.get("jsp_path");
	}	
}
