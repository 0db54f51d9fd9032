/*
 * Turns servlet requests into action parameters for the DHTML report pages, checks login, and
 * works out which catalog and report files a request names. It then opens the report through the
 * DHTML client service and renders a JSP view or an error page. prepareOpenRPT writes a new
 * report-set id into the request parameters and stores the parsed open parameters in the service
 * under that session and report-set id. runReport then takes those parameters once and removes
 * them, calling prepareOpenRPT itself when the request carries no report-set id. All methods are
 * static; state is shared only through request parameters and attributes, the service and its
 * per-session DHTMLConfig.
 */
package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JDException;
import jet.JDHTMLResource;
import jet.cs.util.APIUtil;
import jet.export.pdf.SignatureTools;
import jet.server.ServerEnv;
import jet.server.api.PathInfo;
import jet.server.api.ReportInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.ResourceManager;
import jet.server.api.ResultFiles;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;
import jet.server.api.TooManyUsersException;
import jet.server.api.exception.NoRemoteServerException;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.api.http.TooManyTimesException;
import jet.server.api.rmi.RemoteDispatcherFactory;
import jet.server.util.nls.NlsClientResource;
import jet.server.util.nls.PropertyMessageResourcesFactory;
import jet.server.util.nls.PropertyMessageResourcesFactoryUtils;
import jet.web.dhtml.util.ActionParam;
import jet.web.dhtml.util.HashtablePlus;
import jet.web.dhtml.util.WebUtil;

public class WebActLogic
{
	/**
	 * Bit flags for sendToErrorpage that can be combined with |; for example 3 (FORACTION|CLEAR)
	 * both closes the report set and picks the configured error page.
	 */
	public static final int ERRORPAGE_FLAG_FORACTION = 1;
	public static final int ERRORPAGE_FLAG_CLEAR = 2;
	public static final int ERRORPAGE_FLAG_OPENNEW = 4;

	/**
	 * Parses client request to a <code>ActionParam</code> object.
	 * @param request client request
	 */
	public static ActionParam parseRequest( HttpServletRequest request )
	{
		// This object is returned even when parsing fails; the catch below empties it and marks it
		// ACTION_OP_UNKNOWN, so callers never receive null.
		ActionParam props = new ActionParam();
		try
		{
			// Only non-null values from WebUtil.getRequestParam are stored, so the map never holds
			// a null value for a request parameter.
			for ( Enumeration e = request.getParameterNames( ); e != null && e.hasMoreElements( ); )
			{
				String key = (String) e.nextElement( );
				Object value = WebUtil.getRequestParam( request, key, null );
				if ( value != null )
					props.put( key, value );
			}
			
			// This is a hint for load runner testing.
			if( Boolean.valueOf(request.getParameter("forTestLoadRunner")) )
			{
				props.put( "sessionid", DHTMLUtil.getSessionID( request ) );
				props.put( "rptsetid", DHTMLUtil.getRptSetId( request ) );
			}
			// These three values are read from request parameters with the WebToolkit prefix, not
			// from the servlet's own URI methods; when a parameter is missing the value is "".
			String queryString = (String) WebUtil.getRequestParam( request, "WebToolkitQueryString", "" );
			String requestURI = (String) WebUtil.getRequestParam( request, "WebToolkitRequestURI", "" );
			String pathInfo = (String) WebUtil.getRequestParam( request, "WebToolkitPathInfo", "" );
			props.setRequestURI( requestURI );
			props.setPathInfo( pathInfo );
			props.setQueryString( queryString );
			String userAgent = request.getHeader( "user-agent" );
			// A user-agent with MSIE 7.0 at index 0 does not match because of the > 0 test; for
			// the two check operations below the browser value is replaced anyway.
			boolean isIE7Browser = userAgent != null && userAgent.indexOf( "MSIE 7.0" ) > 0 ? true : false;
			if ( isIE7Browser )
			{
				props.put( "browser", 5 );
			}
			String urlpath = (String) WebUtil.getRequestParam( request, "WebToolkitPathInfo", "" );
			String actionOp = (String) WebUtil.getRequestParam( request, "op", null );
			// The path is decoded only when no explicit op parameter exists, so an op parameter
			// always takes precedence over the path form.
			if ( actionOp == null && !urlpath.equals( "" ) )
			{
				// A path with fewer than three slashes makes indexOf return -1 and substring
				// throw; the empty catch then leaves actionOp null, so the operation becomes
				// ACTION_OP_UNKNOWN below.
				try
				{
					// the path is like /sessionid/rptsetid/rptname/.../translate
					int tempreq = 0;
					// Trace for "/s1/r1/rpt.cls/x/translate": slashes at 0, 3, 6 and 14 give
					// sessionid "s1", rptsetid "r1" and rptname "rpt.cls".
					int endidx = urlpath.indexOf( '/', tempreq + 1 );
					String sessionid = urlpath.substring( tempreq + 1, endidx );
					tempreq = endidx;
					endidx = urlpath.indexOf( '/', tempreq + 1 );
					String rptSetId = urlpath.substring( tempreq + 1, endidx );
					tempreq = endidx;
					endidx = urlpath.indexOf( '/', tempreq + 1 );
					String rptName = urlpath.substring( tempreq + 1, endidx );	
					// The translate value keeps its leading slash, e.g. "/translate" in the
					// example above.
					String translate = urlpath.substring( urlpath.lastIndexOf( '/' ), urlpath.length( ) );

					actionOp = ""+DHTMLConstant.ACTION_OP_GETDYNAMICSOURCEFILE;
					props.put( "sessionid", sessionid );
					props.put( "rptsetid", rptSetId );
					props.put( "rptname", rptName );
					props.put( "translate", translate );
					props.put( "isDynamic", "true" );
				}
				catch( Exception e )
				{
					// nothing.
				}
			}
			if ( actionOp == null )
				actionOp = String.valueOf( DHTMLConstant.ACTION_OP_UNKNOWN ); //$NON-NLS-1$

			// Determine the action operation and, if needed, the browser type.
			if ( !WebUtil.isMultiPart( request ) && actionOp != null )
			{
				// A multipart request keeps ActionParam's default operation; a non-numeric op
				// throws NumberFormatException, which reaches the outer catch and clears every
				// value gathered so far.
				int operation = Integer.parseInt( actionOp );
				props.setActionOP( operation );
				if ( operation == DHTMLConstant.ACTION_OP_THINCLIENTCHECK
						|| operation == DHTMLConstant.ACTION_OP_DOWNLOADPLUGINCHECK )
				{
					props.put( "browser", String.valueOf( DHTMLUtil.getBrowserType( request ) ) );
				}
			}
			// Defaults are filled only when neither a request parameter nor the decoded path
			// supplied the value.
			if ( props.get( "sessionid" ) == null )
			{
				props.put( "sessionid", DHTMLUtil.getSessionID( request ) );
			}
			if ( props.get( "username" ) == null )
			{
				// The user id comes from the server's user-session manager; a failure here also
				// lands in the outer catch and leaves the params empty.
				props.put( "username", DHTMLHttpUtil.getHttpRptServer( request ).getHttpUserSessionManager( )
						.getUserSession( request ).getUserID( ) );
			}
		}
		catch ( Exception e )
		{
			if ( JDLog.isError( JDLog.APPLICATION_CANT_RECOVER_LEVEL ) )
				JDLog.error( JDLog.APPLICATION_CANT_RECOVER_LEVEL, e );
			// Clearing before setting the op means a failed request is handled as unknown, with no
			// partial parameters.
			props.clear( );
			props.setActionOP( DHTMLConstant.ACTION_OP_UNKNOWN );
		}
		return props;
	}

	/**
	 * Checks login and session.
	 */
	public static boolean checkLogin( HttpServletRequest request, HttpServletResponse response )
			throws JDErrorMsgException, IOException
	{
		// The result is true only when one of the two login checks passes.
		boolean flag = false;
		try
		{
			// When the system property jrs.remote.dispatcher is set, the login is checked against
			// the dispatched remote server instead of the local HttpUtil check.
			if ( System.getProperty( "jrs.remote.dispatcher" ) == null )
			{
				if ( HttpUtil.checkLogin( request, response ) )
					flag = true;
				else
					flag = false;
			}
			else
			{
				try
				{
					// Expired sessions are removed before the check, so a stale session cannot
					// count as logged in.
					HttpRptServer httpRptServer = RemoteDispatcherFactory.getInstance( )
							.getDispatchedServer( request );
					// Ensure the releasing of expired sessions
					httpRptServer.getHttpUserSessionManager( ).removeExpiredUserSessions( request );
					// The request parameters are copied into Properties because the session
					// manager's checkLogin takes them in that form.
					Properties props = new Properties( );
					for ( Enumeration e = request.getParameterNames( ); e.hasMoreElements( ); )
					{
						String key = ( String ) e.nextElement( );
						props.put( key, request.getParameter( key ) );
					}
					if ( !httpRptServer.getHttpUserSessionManager( ).checkLogin( request,
							httpRptServer.getResourceManager( ).getRealm( ),
							props ) )
					{
						// A failed check sends a Basic challenge for the server realm, and flag
						// stays false; the caller should not write its own response after that.
						httpRptServer.getHttpUserSessionManager( ).sendUnauthorizedResponse( request,
								response,
								"Basic",
								httpRptServer.getResourceManager( ).getRealm( ) );
					}
					else
						flag = true;
				}
				catch ( Exception e )
				{
					// Any Exception from the remote branch is printed and ends here, so the three
					// typed catches below only receive exceptions from the local branch.
					e.printStackTrace( );
					flag = false;
				}
			}
		}
		catch ( TooManyUsersException e )
		{
			// Each of the three login failures is turned into a JDErrorMsgException carrying its
			// own DHTMLConstant error code.
			throw new JDErrorMsgException( DHTMLConstant.EC_TOO_MANY_USERS );
		}
		catch ( TooManyTimesException e )
		{
			throw new JDErrorMsgException( DHTMLConstant.EC_TOO_MANY_TIMES );
		}
		catch ( NoRemoteServerException e )
		{
			throw new JDErrorMsgException( DHTMLConstant.EC_NO_REMOTE_SERVER );
		}
		return flag;
	}

	/**
	 * Builds the view for the action operation of <code>props</code>
	 * @param props the action parameters.
	 * @param attributes the attributes of servlet.
	 * @param context the context of servlet.
	 * @param request the request of servlet.
	 * @param response the response of servlet.
	 */
	public static void buildView( ActionParam props, Hashtable attributes,
			ServletContext context, HttpServletRequest request, HttpServletResponse response )
			throws JDException, IOException
	{
		// Three operations write the response directly and return; every other operation, and a
		// download with no export type, falls through to the JSP forward at the end.
		int op = props.getActionOP( );
		DHTMLClientService service = null;
		try
		{
			// A null attribute table is replaced so that the copy loop and the targeturi lookup
			// below still run.
			if ( attributes == null )
				attributes = new Hashtable( );
			service = DHTMLServiceFactory.getDHTMLClientService( request );
			switch ( op )
			{
				case DHTMLConstant.ACTION_OP_GETDYNAMICSOURCEFILE :
					// The dynamic source file needs to know whether the servlet context is
					// configured for a remote server.
					props.put( "isRMI", Boolean.valueOf( isRMIEnv( context ) ) );
					props.put( "dynamicSrcName", props.getPathInfo( ) );
					DHTMLSourceFile sf = new DHTMLSourceFile( request,
							response,
							service,
							props );
					// Returning right after flush keeps the JSP forward below from writing a
					// second body.
					sf.flush( );
					return;
				case DHTMLConstant.ACTION_OP_DOWNLOAD_EXPORT_RESULT :
					// With an export type other than "pdf" or "html", nothing is written but the
					// method still returns; only a null type goes on to the generic view.
					String exportType = (String) attributes.get( "downloadExportType" );
					if ( exportType != null )
					{
						if ( exportType.equals( "pdf" ) )
						{
							response.setContentType( "application/pdf" );

							// The PDF bytes must already be in attributes under downloadEntity;
							// they are written unchanged after the content type is set.
							byte[] content = (byte[]) attributes.get( "downloadEntity" );
							OutputStream outputStream = response.getOutputStream( );
							outputStream.write( content );
							outputStream.flush( );
						}
						else if ( exportType.equals( "html" ) )
						{
							String htmlURL = (String) attributes.get( "redirect_url" );
							response.sendRedirect( htmlURL );
						}
						return;
					}
					break;
				case DHTMLConstant.GET_OLEOBJ_RESOURCE :
				case DHTMLConstant.ACTION_OP_SHOW_REFERED_FILE :
					// Both OLE resources and referred files are served by redirecting to the
					// catalog URL built for the session's user and the report set's catalog.
					String sessionID = (String) props.get( "sessionid" );
					String rptSetId = (String) props.get( "rptsetid" );

					// The file name is URL-encoded before it goes into the redirect URL.
					String fileName = URLEncoder.encode( (String) props.get( "ole_filename" ) );
					response.sendRedirect( DHTMLUtil.getURLForCatalogReferedFile( sessionID, DHTMLHttpUtil.getHttpRptServer( request )
							.getResourceManager( ), service.getUserName( sessionID ),
							service.getCatalogName( rptSetId ),
							fileName,
							-1 ) );
					return;
			}
		
			// Attributes, like top frame JSP page name, are put into request.
			// They will be retrieved by top frame JSP page.
			for ( Enumeration e = attributes.keys( ); e.hasMoreElements( ); )
			{
				// Each attribute replaces any request attribute of the same name, so values from
				// this action win over earlier ones.
				String name = (String) e.nextElement( );
				request.removeAttribute( name );
				request.setAttribute( name, attributes.get( name ) );
			}
			// Get error messages.
			Throwable[] exception = DHTMLUtil.getAllDHTMLExceptions( request );

			// If there are error messages, send them to error page
			if ( exception != null && exception.length > 0 )
			{
				DHTMLUtil.sendToErrorpage( request,
						response,
						null,
						true,
						false );
			}
			// The target JSP comes from the targeturi attribute that the action logic set, such as
			// the path set by checkPdfDigitalID.
			RequestDispatcher view = WebUtil.getRequestDispatcher( request,
					(String) attributes.get( "targeturi" ) );
			if ( view != null )
				view.forward( request, response );
		}
		catch ( Exception e )
		{
			// Every failure, including servlet and IO errors from the forward, reaches the caller
			// as a JDException.
			throw new JDException( e );
		}
	}
	
	/**
	 * Returns true only when both jrs.remote.host and jrs.remote.rmiport are context init
	 * parameters; their values are not checked.
	 */
	public static boolean isRMIEnv( ServletContext context )
	{
		String host = context.getInitParameter( "jrs.remote.host" );
		String rmiport = context.getInitParameter( "jrs.remote.rmiport" );
		return host != null && rmiport != null;
	}
	
	/**
	 * Returns attributes after checking uploaded digital ID certificate file.
	 */
	public static Hashtable checkPdfDigitalID( ActionParam props, HttpServletRequest request )
			throws Exception
	{
		Hashtable attrs = null;
		// The multipart body is parsed through UploadFileRequest, since plain getParameter does
		// not see fields in an upload form.
		UploadFileRequest uploadRequest = new UploadFileRequest( request );
		String sessionid = uploadRequest.getParameter( "sessionid" );
		String rptsetid = uploadRequest.getParameter( "rptsetid" );
		String rptname = uploadRequest.getParameter( "rptname" );
		String saveType = uploadRequest.getParameter( "savetype" );

		// For any save type other than "pdf" the method returns null, and props are left as they
		// were.
		if ( saveType != null && saveType.equals( "pdf" ) )
		{
			String password = uploadRequest.getParameter( "digital_id_file_password" );
			byte[] content = uploadRequest.getUploadFile( "digital_id_file" ).getContent( );
			// The check code tells whether the uploaded digital ID file opens with the given
			// password.
			int code = SignatureTools.checkDigitalIDFileAndPassword( new ByteArrayInputStream( content ),
					password );
			DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService( request );
			// The certificate bytes are stored on the report sheet only when the check succeeds
			// and a client service exists.
			if ( code == DHTMLConstant.DIGITALID_SUCCESS && service != null )
			{
				service.setDHTMLRptSheetByteArrayContent( sessionid,
						rptsetid,
						rptname,
						content );
			}
			// The ids are copied into props and attrs whatever the check code is, so the result
			// JSP can still address the report.
			props.put( "sessionid", sessionid );
			props.put( "rptsetid", rptsetid );
			props.put( "rptname", rptname );

			if ( attrs == null )
				attrs = new Hashtable( );
			attrs.put( "targeturi", "actionjsp/checkPDFDigitalIDFile.jsp" );
			attrs.put( "sessionid", sessionid );
			attrs.put( "rptsetid", rptsetid );
			attrs.put( "rptname", rptname );
			// The code is stored as a String so the JSP can read it straight from the request
			// attributes.
			attrs.put( "DIGITALID_CHECKCODE", String.valueOf( code ) );
		}
		return attrs;
	}
	
	/**
	 * Parses report and sets its parameters, but does not run it.
	 */
	public static void prepareOpenRPT( HttpServletRequest request, Map extraParams )
			throws JDException
	{
		try
		{
			DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService( request );
			// The values are written into the request parameters so that later
			// WebUtil.getRequestParam calls, including the one in runReport, see this op, session
			// and new report-set id.
			WebUtil.setRequestParam( request, "op", String.valueOf( DHTMLConstant.ACTION_OP_OPENRPT ) );
			String sessionid = DHTMLUtil.getSessionID( request );
			WebUtil.setRequestParam( request, "sessionid", sessionid );
			// A fresh report-set id is created on each call, so each prepare starts a separate
			// report set.
			String rptsetid = service.createReportSetId( );
			WebUtil.setRequestParam( request, "rptsetid", rptsetid );
			// The session and its config defaults must exist before parsing, because
			// parseOpenRptParams reads the record limit from that config.
			checkDHTMLContext( request, sessionid, rptsetid );
			Hashtable params = parseOpenRptParams( request, extraParams );
			if(extraParams!=null)
			{
				// Entries from extraParams overwrite parsed entries with the same key.
				params.putAll(extraParams);
			}
			// The parsed table waits in the service until runReport takes it with
			// getParsedOpenreport and removes it.
			service.setParsedOpenreport( sessionid, rptsetid, params );
		}
		catch ( Exception e )
		{
			throw new JDException( e );
		}
	}

	/**
	 * Creates the DHTML session if needed and fills in only the config values that are still null,
	 * so settings already made for the session are kept.
	 */
	public static void checkDHTMLContext( HttpServletRequest request, String sessionid, String rptsetid ) throws Exception 
	{
		DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService( request );
		DHTMLConfig config = service.getDHTMLConfig( );
		service.createDHTMLSession( sessionid, DHTMLUtil.getUserName( request ) );
		if ( config.getDHTMLContextPath( sessionid ) == null )
			config.setDHTMLContextPath( sessionid,
					DHTMLUtil.getWebPath( request.getContextPath( ) ) );
		if ( config.getDHTMLJspUrl( sessionid ) == null )
			config.setDHTMLJspUrl( sessionid, "dhtmljsp" );
		if ( config.getDHTMLServletUrl( sessionid, rptsetid ) == null )
				config.setDHTMLServletUrl( sessionid,
						rptsetid,
						"dhtml" );
		if ( config.getHostName( sessionid ) == null )
			config.setHostName( sessionid, request.getServerName( ) );
		if ( config.getHostPort( sessionid ) == null )
			config.setHostPort( sessionid, String.valueOf( request.getServerPort( ) ) );
	}

	/**
	 * Parses report and sets its parameters, but does not run it.
	 */
	public static void prepareOpenRPT( HttpServletRequest request )
			throws JDException
	{
		prepareOpenRPT( request, null );
	}

	public static HashtablePlus parseOpenRptParams( HttpServletRequest request )
			throws JDException
	{
		return parseOpenRptParams( request, null );
	}
	
	public static HashtablePlus parseOpenRptParams( HttpServletRequest request, Map extraParams )
			throws JDException
	{
		// Builds the full open-report parameter table; any failure, including a path or version
		// that cannot be resolved, is rethrown as a JDException.
		HashtablePlus params = new HashtablePlus( );
		try
		{
			DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService( request );
			String sessionid = DHTMLUtil.getSessionID( request );
			String userid = DHTMLUtil.getUserName( request );
			String rptsetid = (String) WebUtil.getRequestParam( request,
					"rptsetid",
					null );
			// The report name is looked for first in the jrs.report parameter and then in
			// extraParams.
			String rptname = (String) WebUtil.getRequestParam( request,
					"jrs.report" );
			
			if(rptname==null&&extraParams!=null){
				rptname = (String)extraParams.get("jrs.report");
			}

			// The catalog is looked up in order: catalog_name, jrs.catalog, then the same two keys
			// in extraParams.
			String catalog = (String) WebUtil.getRequestParam( request,
					"catalog_name" );

			 if(catalog==null){
			 catalog = (String) WebUtil.getRequestParam( request, "jrs.catalog"
			 );

			 if(catalog==null&&extraParams!=null){
			 catalog = (String)extraParams.get("catalog_name");
			 
			 if(catalog==null){
			 catalog = (String)extraParams.get("jrs.catalog");
			 }
			 }
			 }

			 // The query format is like
			 // "http://localhost:8080/jsp/dhtml.jsp?%20/Quotas(p)1.cat%20/Quotas(p)1.cls",
			 // so the report name should be parsed from here.
			 String infoQueryString = request.getQueryString( );
			 // The raw query string is used only when neither name was found, and it must contain
			 // both ".cat" and ".cls" after index 0.
			 if ( infoQueryString != null && rptname == null && catalog == null )
			 {
			 	if ( infoQueryString.indexOf( ".cat" ) > 0
			 			&& infoQueryString.indexOf( ".cls" ) > 0 )
			 	{
			 		// Trace for "/f/x.cat,y.cls": indexCat is 4 and indexCls is 10, so catalog
			 		// becomes "/f/x.cat", the folder is "/f/" and rptname is "/f/" + "y.cls"; one
			 		// separator character after ".cat" is skipped.
			 		int indexCat = infoQueryString.indexOf( ".cat" );
			 		int indexCls = infoQueryString.indexOf( ".cls" );
			 		if ( indexCat > 0 && indexCat < indexCls )
			 		{
			 			catalog = infoQueryString.substring( 0, indexCat + 4 );
			 			int sIndex = catalog.lastIndexOf( "/" );
			 			if ( sIndex > 0 && sIndex < indexCat )
			 			{
			 				String catalogFolder = catalog.substring( 0,
			 						sIndex + 1 );
			 				rptname = catalogFolder
			 						+ infoQueryString.substring( indexCat + 5,
			 								indexCls + 4 );
			 				
			 			}
			 		}
			 		else if ( indexCls > 0 && indexCat > indexCls )
			 		{
			 			rptname = infoQueryString.substring( 0, indexCls + 4 );
			 			int sIndex = rptname.lastIndexOf( "/" );
			 			if ( sIndex > 0 && sIndex < indexCls )
			 			{
			 				String catalogFolder = rptname.substring( 0,
			 						sIndex + 1 );
			 				catalog = catalogFolder
			 						+ infoQueryString.substring( indexCls + 5,
			 								indexCat + 4 );
			 				
			 			}
			 		}
			 	}
			 }
			
			// The path info is tried whenever either name is still missing, and it replaces both
			// names.
			if ( rptname == null || catalog == null )
			{
				String queryUri = request.getPathInfo( );
				if ( queryUri != null && queryUri.indexOf( ".cls" ) != -1
						&& queryUri.indexOf( ".cat" ) != -1 )
				{
					String temp = "", cat = "", cls = "";
					temp = queryUri;
					// Walking backwards over "/dir/sub/x.cat/y.cls" collects cls "y.cls", then cat
					// "x.cat", and stops at the slash before it; dirpath is "/dir/sub". The path
					// needs at least two slashes before the last two segments.
					int count = temp.length( ) - 1;
					char ch = temp.charAt( count );
					while ( ch != '/' )
					{
						count--;
						cls = ch + cls;
						ch = temp.charAt( count );
					}
					count--;
					ch = temp.charAt( count );
					while ( ch != '/' )
 					{
						count--;
						cat = ch + cat;
						ch = temp.charAt( count );
					}

					String dirpath = temp.substring( 0, count );
					// update catalog and report to return
					catalog = dirpath + "/" + cat;
					rptname = dirpath + "/" + cls;											
				}
			}

			// With rptsheet=Sales, the key checked is "jrs.report_sheet$Sales", and
			// jrs.report_sheet is set to "Sales" only when that parameter is "true".
			String isReportSheetRun = (String) WebUtil.getRequestParam( request, "rptsheet" );
			String isReportSheetRunKey = "jrs.report_sheet$"+isReportSheetRun;
			String isReportSheetRun2 = (String) WebUtil.getRequestParam( request, isReportSheetRunKey );
						
			String defaultUser = (String) WebUtil.getRequestParam( request,
					"default_user" );
			String defaultPswd = (String) WebUtil.getRequestParam( request,
					"default_pswd" );

			// if pass the parameter of encoding, then use it, otherwise use
			// the default.
			String encoding = (String) WebUtil.getRequestParam( request,
					"jrs.rpt_encoding" );
			if ( encoding != null )
			{
				params.put( "encoding", encoding );
			}

			// Add support to convert encoding from one file to another
			String bHasConvertEnc = (String) WebUtil.getRequestParam( request,
					"jrs.has_convert_enc" );
			String fromEnc = (String) WebUtil.getRequestParam( request,
					"jrs.from_encoding" );
			String toEnc = (String) WebUtil.getRequestParam( request,
					"jrs.to_encoding" );

			// The convert encodings are recorded only when jrs.has_convert_enc is "true" in any
			// case; each one is added only if present.
			if ( ( bHasConvertEnc != null && bHasConvertEnc.equalsIgnoreCase( "true" ) ) )
			{
				if ( fromEnc != null )
				{
					params.put( "convert_from_encoding", fromEnc );
				}
				if ( toEnc != null )
				{
					params.put( "convert_to_encoding", toEnc );
				}
			}

			String useDefaultDSUser = (String) WebUtil.getRequestParam( request,
					"default_use_default_ds_user" );
			// Only an explicit "false" stores the default user and password, as a two-element
			// array under the key "default".
			if ( useDefaultDSUser != null
					&& useDefaultDSUser.equalsIgnoreCase( "false" ) )
			{
				Hashtable ht = new Hashtable( );
				ht.put( "default", new String[]{
						defaultUser, defaultPswd
				} );
				params.put( "user_password", ht );
			}

			{
				// The record limit is read from the config for this session and report set, so
				// checkDHTMLContext must have created the session.
				params.put( "limited_records", String.valueOf( service.getDHTMLConfig( )
						.getRecordNumber( sessionid, rptsetid ) ) );
			}
			String previewForDesigner = (String) WebUtil.getRequestParam( request,
					"ispreviewfordesigner" );
			if ( previewForDesigner != null )
			{
				params.put( "ispreviewfordesigner",
						previewForDesigner );
			}

			if ( isReportSheetRun2 != null
					&& isReportSheetRun2.equalsIgnoreCase( "true" ) )
			{
				params.put( "jrs.report_sheet", isReportSheetRun );
			}
			
			// put user-defined properties into params
			// first, get the parameters in methods "POST" or "GET"

			// get the run_report_params
			Properties properties = new Properties( );
			
			// User parameters come from one source only: run_report_Params (from the request, then
			// extraParams), or else jrs.param$ keys of extraParams, or else PARAM_PREFIX request
			// parameters.
			String param_url = (String) WebUtil.getRequestParam( request,
					"run_report_Params" );
			if(param_url==null&&extraParams!=null){
				param_url = (String)extraParams.get("run_report_Params");
			}
			
			if ( param_url != null )
			{
				// Trace: "a=1&b=x=y" becomes "a=1&b=x=y&", giving a=1 and b="x=y", since each pair
				// is split at its first "="; pieces without "=" are ignored.
				param_url = param_url.trim( );
				param_url += "&";
				int index, index1;
				index = 0;
				index1 = param_url.indexOf( "&", index );
				while ( index1 != -1 )
				{
					String param_str = param_url.substring( index, index1 );
					index = index1 + 1;
					index1 = param_url.indexOf( "&", index );

					if ( param_str != null && param_str.indexOf( "=" ) != -1 )
					{
						properties.setProperty( param_str.substring( 0, param_str.indexOf( "=" ) ),
								param_str.substring( param_str.indexOf( "=" )
										+ 1 ) );
					}
				}
			}
				else{
					if(extraParams!=null){
						Set keySet = extraParams.keySet( );
						String key = null;
						for (Iterator iterator = keySet.iterator( ); iterator.hasNext( ); )
						{
							key = (String)iterator.next();
							// The "jrs.param$" prefix is removed, so the key "jrs.param$Year" sets
							// the property "Year".
							if(key.startsWith( "jrs.param$" )){
								String pvalue = (String)extraParams.get( key );
							if(pvalue!=null)
							properties.setProperty(key.substring("jrs.param$" .length()),pvalue);
					}
						}
					}
					else{
						for ( Enumeration e = request.getParameterNames( ); e.hasMoreElements( ); )
						{
							String key = (String) e.nextElement( );
							if ( key.startsWith( DHTMLConstant.PARAM_PREFIX ) )
							{
								// get the parameter from attribute first, that is,
								// get it from extended report interface directly
								Object pvalue = request.getAttribute( key );
								if ( pvalue == null )
									pvalue = request.getParameter( key );
								properties.setProperty( key.substring( DHTMLConstant.PARAM_PREFIX.length( ) ),
										(String) pvalue );
							}
						}
					}
			}

			// records user defined properties
			params.put( "param_properties", properties );

			HttpRptServer httpRptServer = DHTMLHttpUtil.getHttpRptServer( request );
			ResourceManager rmanager = DHTMLHttpUtil.getHttpRptServer( request ).getResourceManager( );
			PathInfo rpti = null;
			// The version numbers stay "-1" until a catalog or report version is resolved, and
			// they are parsed back to int for getReportInfo.
			String catalogVersionNum = "-1";
			String reportVersionNum = "-1";
			String jrs_path = (String) WebUtil.getRequestParam( request,
					"jrs.path" );
			String rptVersionNumString = (String) WebUtil.getRequestParam( request,
					"jrs.rst_version" );
			// A result version means reopening a saved result, so save_file_name points at a
			// history file instead of a report path.
			if ( rptVersionNumString != null )
			{
				int rptVersionNum = Integer.parseInt( rptVersionNumString );
				String resultFileID = (String) WebUtil.getRequestParam( request,
						DHTMLConstant.RESULT_FILE_ID_KEY );
				ResultVersionRecord resVR = null;
				// The lookup prefers an explicit result file id, then the report name, then a
				// jrs.result document name.
				if ( resultFileID != null )
					resVR = rmanager.getResultVersionByNodeID( resultFileID );
				else if ( rptname != null )
					resVR = rmanager.getResultVersion( userid,
							rptname,
							rptVersionNum );
				else
				{
					rptname = (String) WebUtil.getRequestParam( request,
							"jrs.result" );
					resVR = rmanager.getResultDocVersion( userid,
							rptname,
							rptVersionNum );

				}

				// No matching result version fails with a JDException carrying a numeric code.
				if ( resVR == null )
				{	
					throw new JDException( 910077 );						
				}
				Hashtable fileLists = resVR.getAllReportResultFiles( );
				ResultFiles rf = (ResultFiles) fileLists.get( "jrs.rsd_result" );
				// The rsd result entry is preferred, with the report result entry as fallback; the
				// file name is joined to the history directory.
				if ( rf == null )
					rf = (ResultFiles) fileLists.get( "jrs.report_result" );
				// Here we only need the name of rsd file.
				// Search rsd file in the history directory.
				params.put( "save_file_name", rmanager.getHistDir( )
						+ rf.getRsdFileName( ) );

			}
			else
			{
				String resource_path = (String) WebUtil.getRequestParam( request,
						"jrs.resource_path" );
				String fileName = (String) WebUtil.getRequestParam(request, "jrs.file");
				// A resource path and a file name must both be present; together they select a
				// saved file under the resource tree.
				if ( resource_path != null && fileName != null )
				{
					String param_saveFileName = null;
					 
					if ( !resource_path.startsWith( "/" ) )
					{
						throw new Exception( "resouce path " + resource_path
								+ " must begin with '/'." );
					}
					
					String uuid = resource_path;

					// When the resource manager knows no real path for the node, a path under the
					// resource root is built from it and must exist.
					String rpath = rmanager.getRealPathOfNode( userid, uuid );
					if ( rpath == null || rpath.trim( ).length( ) == 0 )
					{
						// try to form a realParent path by resourcePath

						rpath = uuid;
						String resroot = ServerEnv.getResourceRoot( );
						if ( resroot.endsWith( File.separator ) )
						{
							resroot = resroot.substring( 0,
									resroot.length( ) - 1 );
						}
						// With resource root "/res" and resource path "/a/b", the built path on
						// Unix is "/res/a/b/".
						rpath = resroot + rpath.replace( '/',
								File.separator.charAt( 0 ) );
						if ( !rpath.endsWith( File.separator ) )
						{
							rpath = rpath + File.separator;
						}

						File f = new File( rpath );
						if ( !f.exists( ) )
						{
							throw new Exception( "path " + uuid
										+ " does not exist." );
						}
						// The built folder must resolve, via canonical paths, to a location inside
						// the resource root.
						if ( !isInsideFolder( new File( resroot ), f ) )
						{
							throw new Exception( "path " + uuid
										+ " is not under the resource root." );
						}
						rpath = f.getAbsolutePath( );
						
					}

					if ( !rpath.endsWith( File.separator ) )
					{
						rpath = rpath + File.separator;
					}
				
					param_saveFileName = rpath + fileName;
					// The joined file must also stay inside its folder, so a file name such as
					// "../x" that resolves elsewhere is rejected.
					if ( !isInsideFolder( new File( rpath ), new File( param_saveFileName ) ) )
					{
						throw new Exception( "file " + fileName
								+ " is not under resource path " + resource_path + "." );
					}

					params.put( "save_file_name", param_saveFileName );
				}
				else
				{
					String rpt_version = null;
					// load saved catalog version number
					String catFilePath = null;
					if ( catalog != null )
					{
						String cat_version = (String) WebUtil.getRequestParam( request,
								"jrs.cat_version" );
						// An empty or non-numeric catalog version selects the latest version;
						// otherwise that exact catalog version is loaded.
						if ( cat_version == null
								|| cat_version.trim( ).equals( "" )
								|| APIUtil.parseInt( cat_version, -1 ) == -1 )
						{
							rpti = rmanager.getPathInfo( userid, catalog );
							catFilePath = rpti.getRealPath( );
							catalogVersionNum = rpti.getLatestVersionNumber( )
									+ "";
						}
						else
						{
							int catalog_version = Integer.parseInt( cat_version );
							catFilePath = rmanager.getCatalogVersion( userid,
									catalog,
									catalog_version ).getRealPath( );
							catalogVersionNum = catalog_version + "";
						}

						// catalog_name and cat_name are set only when a report name exists, it
						// does not end in ".clx" and the catalog file path is known.
						if ( rptname != null
								&& !rptname.trim( ).toLowerCase( ).endsWith( ".clx" )
								&& catFilePath != null )
						{
							params.put( "catalog_name", catalog );					
							params.put( "cat_name", catFilePath );
						}
					}
	
					if ( rptname != null )
					{
						rpt_version = (String) WebUtil.getRequestParam( request,
								"jrs.rpt_version" );
						String rptFilePath = null;
						// The report version is resolved like the catalog version above: blank or
						// non-numeric means latest.
						if ( rpt_version == null
								|| rpt_version.trim( ).equals( "" )
								|| APIUtil.parseInt( rpt_version, -1 ) == -1 )
						{
							rpti = rmanager.getPathInfo( userid, rptname );
							rptFilePath = rpti.getRealPath( );
							reportVersionNum = rpti.getLatestVersionNumber( )
									+ "";
						}
						else
						{
							int report_version = Integer.parseInt( rpt_version );
							rptFilePath = rmanager.getReportVersion( userid,
									rptname,
									report_version ).getRealPath( );
							reportVersionNum = report_version + "";
						}
						if ( rptFilePath != null && !rptFilePath.equals( "" ) )
						{
							// An old-format report is converted with the catalog file path
							// resolved above, which may still be null when no catalog was given.
							if ( service.isOldReport( rptFilePath ) )
							{
								// Convert to rptdoc
								rptFilePath = service.convertingOldReport( catFilePath,
										rptFilePath );
							}						

							params.put( "rpt_set_name", rptFilePath );
						}
					}
				}
			}
			params.put( "serverhost", request.getServerName( ) );
			params.put( "serverport", String.valueOf( request.getServerPort( ) ) );
			params.put( "serverscheme", request.getScheme( ) );
            params.put( "single_thread", ServerEnv.getEngineSingleThread() + "" );

			// When no report name was found, report_name falls back to the jrs.path parameter.
			if ( rptname != null )
			{
				params.put( "report_name", rptname );
			}
			else
			{
				params.put( "report_name", jrs_path );
			}

			params.put( "sessionid", sessionid );
			params.put( "username", userid );
			// The report-set id is created here only if the request has none; it is not written
			// back into the request.
			if ( rptsetid == null )
			{
				rptsetid = service.createReportSetId( );
			}
			// This is a hint for load runner testing.
			if( Boolean.valueOf((String)WebUtil.getRequestParam(request, "forTestLoadRunner")) )
			{
				DHTMLUtil.setForTestLoadRunner(sessionid);
				DHTMLUtil.setRptSetIdForTest(sessionid, rptsetid);
			}
			// end of load runner hint.
			
			params.put( "rpt_set_id", rptsetid );
			// The browser type is stored as a String.
			params.put( "browser", String.valueOf(
					DHTMLUtil.getBrowserType( request ) ) );
			params.put( "isExtraChannel", String.valueOf( httpRptServer.getHttpUserSessionManager( )
					.isExtraChannel( request ) ) );

			// Get locale from request
			Locale locale = request.getLocale( );
			
			// For a null locale the first Accept-Language entry is used; "de-AT,en" gives
			// Locale("de","AT"), and with no header the JVM default locale is used.
			if(locale == null){
			
				String language = request.getHeader("Accept-Language") ;

				if(language != null){
					String[] lan = language.split( "," ) ;
					String[] lanarr = lan[0].split( "-" ) ;
				
					if(lanarr.length == 2){
						locale = new Locale(lanarr[0], lanarr[1]) ;
					}else{
						locale = new Locale ( lanarr[0] ) ;
					}
				}else{
					locale = Locale.getDefault( ) ;
				}
				
			}

			params.put( "browser_locale", locale );

			// get the report sheet which run in nonpage reporting
			// add support for non-page reporting
			// Pass all the report sheets while nonpage data retrieved.
			Vector rptSheetVector = new Vector( );
			// Every request parameter starting with "jrs." but not with PARAM_PREFIX is copied as
			// is, overwriting entries with the same key set above.
			for ( Enumeration e = request.getParameterNames( ); e.hasMoreElements( ); )
			{
				Object p = e.nextElement( );
				String key = p != null ? p.toString( ) : null;
				if ( key != null && key.startsWith( "jrs." )
						&& !key.startsWith( DHTMLConstant.PARAM_PREFIX ) )
				{
					params.put( key, (String) WebUtil.getRequestParam( request,
							key ) );
				}
				// Each jrs.report_sheet$Name parameter whose value is "true" selects the sheet
				// Name.
				if ( key != null && key.startsWith( "jrs.report_sheet$" ) )
				{
					boolean isRepSheetRun2Temp = Boolean.valueOf( (String) WebUtil.getRequestParam( request,
							key ) ).booleanValue( );
					if ( isRepSheetRun2Temp )
					{
						String report_sheet_name = key.substring( key.indexOf( "jrs.report_sheet$" )
								+ "jrs.report_sheet$" .length( ) );
						// The bursting check runs only when a catalog and report were opened by
						// path and no saved file is used; a bursting sheet aborts the whole parse
						// with a JDException.
						if(params.get("save_file_name")==null)
							if(isBurstingReport(httpRptServer.getReportInfo( userid,
									catalog,
									Integer.parseInt( catalogVersionNum ),
									rptname,
									Integer.parseInt( reportVersionNum ) ),
									report_sheet_name))
						{
							throw new JDException();	
						}
						
						rptSheetVector.add( report_sheet_name );
					}
				}
			}
			// A non-empty list replaces the single jrs.report_sheet String that may have been set
			// earlier.
			if ( rptSheetVector.size( ) > 0 )
			{
				params.put( "jrs.report_sheet", rptSheetVector );
			}
			
			params.put( DHTMLConstant.CATALOG_VER_NUM, catalogVersionNum + "" );
			params.put( DHTMLConstant.REPORT_VER_NUM, reportVersionNum + "" );
		}
		catch ( Exception e )
		{
			throw new JDException( e );
		}
		return params;
	}

	public static Map runReport( HttpServletRequest request )
			throws JDException
	{
		// Runs the report with no extra parameters, without a background thread, and opening it
		// fully.
		return runReport( request, null, false, false );
	}

	/**
	 * The result map is the service's report info after being turned into view attributes:
	 * targeturi, errorMsg, sessionid and rptsetid.
	 */
	public static Map runReport( HttpServletRequest request, Map extraParams, boolean isThreadRunning, boolean justGetInfo )
			throws JDException
	{
		Map attributes = null;
		try
		{

			DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService( request );
			String rptsetid = (String) WebUtil.getRequestParam( request,
					"rptsetid",
					null );
			// Without a report-set id the request is prepared first; the new id is then read back
			// from the request parameters that prepareOpenRPT wrote.
			if ( rptsetid == null )
			{
				prepareOpenRPT( request, extraParams );
				rptsetid = (String) WebUtil.getRequestParam( request,
						"rptsetid",
						null );
			}
			
			boolean isLoadRunnerTest = Boolean.valueOf(request.getParameter("forTestLoadRunner")) ;
			if( isLoadRunnerTest )
			{
				rptsetid = DHTMLUtil.getRptSetId( request );
			}
			
			String sessionid = (String) WebUtil.getRequestParam( request,
					"sessionid",
					null );
			// For the load-runner hint, the session and report-set ids from DHTMLUtil replace the
			// request values.
			if ( sessionid == null || isLoadRunnerTest )
			{
				sessionid = DHTMLUtil.getSessionID( request );
			}

			// The parsed parameters are used only once: they are removed right after reading, and
			// extraParams are merged over them.
			Hashtable params = service.getParsedOpenreport( sessionid, rptsetid );
			if( params != null )
			{
				service.removeParsedOpenreportParameter( sessionid, rptsetid );
				if( extraParams != null )
					params.putAll(extraParams);
			}
			if ( params == null )
				params = new Hashtable( );
			// Put current browserTime param into parameter list,
			// this parameter will be used by virtual web view control,
			// it must be put in requst, or else it will be override by the 
			// parsedOpenReport parameters while running report.
			String browserTime = request.getParameter(DHTMLConstant.CURRENT_BROWSER_TIME);
			if( browserTime != null)
				params.put(DHTMLConstant.CURRENT_BROWSER_TIME, browserTime );
			Map sessionInfo = null;
			// In info-only mode a null info returns null, and an info that holds opentaskid or
			// lastStep is returned raw so the caller can continue that step.
			if ( justGetInfo )
			{
				params.put( "only_get_info", "true" );
				params.put("opentaskid", request.getParameter("opentaskid"));
				params.put("lastStep", request.getParameter("lastStep"));
				sessionInfo = service.OpenAndGetReportInfo( params );
				if(sessionInfo==null)
					return null;
				else if(sessionInfo.get("opentaskid")!=null||sessionInfo.get("lastStep")!=null)
					return sessionInfo;
			}
			else
			{
				// With a background thread the raw info is returned at once, before any CheckCode
				// handling.
				if( isThreadRunning )
					params.put( "use_thread_run", "true");
				sessionInfo = service.OpenAndGetReportInfo( params );
				if ( isThreadRunning )
					return sessionInfo;
			}

			// If error code is not null, then set error message into the result.
			String errorMsg = null;
			String targetUri = null;
			if ( sessionInfo != null )
			{
				// The returned info is made to hold the session id and, when the service set
				// rpt_set_id, a matching rptsetid key.
				if ( sessionInfo.get( "sessionid" ) == null )
					sessionInfo.put( "sessionid", sessionid );
				String reurnedRptSetId = (String) sessionInfo.get( "rpt_set_id" );
				if( reurnedRptSetId != null )
				{
					// A different id from the service is only printed to stderr; the service's id
					// is the one kept.
					if( !reurnedRptSetId.equals( rptsetid ) )
						System.err.println( reurnedRptSetId +
											" != " + rptsetid );
					sessionInfo.put( "rptsetid", reurnedRptSetId );
				}
				else
				{
					reurnedRptSetId = (String) sessionInfo.get( "rptsetid" );
				}
				// A CheckCode entry picks the outcome, and a missing or unknown code leaves both
				// targetUri and errorMsg null.
				if( sessionInfo.containsKey( "CheckCode" ) )
				{
					int code = Integer.parseInt(
							sessionInfo.get( "CheckCode" ).toString());
					switch ( code )
					{
						case DHTMLConstant.RESULT_JOINPATH:
							// With sessionid S and rptsetid R the target is
							// "temp_joinpath.jsp?sessionid=S&rptsetid=R"; only the report-set id
							// is URL-encoded.
							targetUri = "temp_joinpath.jsp?sessionid=" + sessionid;
							targetUri += "&rptsetid=" + URLEncoder.encode( rptsetid );
							break;
						case DHTMLConstant.RESULT_SHOWMAINPAGE :
							// The main page URL joins the session's JSP url, the service's main
							// page and the sessionid, rptsetid and rptname query values.
							targetUri = service.getDHTMLConfig()
									.getDHTMLJspUrl(sessionid) + service.getMainPage();
							targetUri += "?sessionid=" + sessionid;
							targetUri += "&rptsetid=" + URLEncoder.encode( rptsetid );
							targetUri += "&rptname=" + URLEncoder.encode( (String) sessionInfo.get( "rptname" ) ); //$NON-NLS-1$
							break;
						// error results
						case 3 :
						// The listed codes are turned into messages by DHTMLUtil.getErrorMsg.
						case 4 :
						case 5 :
						case 8 :
						case 9 :
						case 10 :
							errorMsg = DHTMLUtil.getErrorMsg( code );
							break;
						// This code rethrows the Throwable that the service stored under
						// "Exception".
						case DHTMLConstant.RESULT_EXCEPTION_THROWN :
							Throwable exceptionThrown = (Throwable) sessionInfo.get( "Exception");
							throw new JDException( exceptionThrown );
					}
				}
				else if( sessionInfo.containsKey( "DHTML_Exception" ) )
				{
					// For a DHTML_Exception entry it is the cause, not the stored exception
					// itself, that is wrapped.
					throw new JDException( ((Throwable) sessionInfo.get( "DHTML_Exception")).getCause() );
				}
			}
			else
			{
				// A null info becomes an empty map carrying the system error message, so callers
				// always receive a map here.
				sessionInfo = new HashMap( );
				errorMsg = JDHTMLResource.getMessage( String.valueOf(
						DHTMLConstant.RESULT_SYSTEMERROR ) );
			}

			if ( errorMsg != null )
			{
				sessionInfo.put( "errorMsg", errorMsg );
			}
			if ( targetUri != null )
			{
				sessionInfo.put( "targeturi", targetUri );
			}

			attributes = sessionInfo;
		}
		catch ( Exception e )
		{
			throw new JDException( e );
		}
		return attributes;
	}

	/**
	 * Does nothing unless the request has a session id; errors raised while building the error
	 * page are not passed to the caller.
	 */
	public static void sendToErrorpage( HttpServletRequest request,
			HttpServletResponse response, Throwable exception, int flag )
	{
		try
		{
			DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService( request );
			DHTMLConfig config = service.getDHTMLConfig( );
			String sessionid = DHTMLUtil.getSessionID( request );
			String rptsetid = DHTMLUtil.getRptSetId( request );
			String useractUserDef = (String) WebUtil.getRequestParam( request,
					"op",
					null );
			// The op parameter is parsed as an int only when it is present; for a user-defined UI
			// action the error source is marked as UIEVENT.
			if ( useractUserDef != null
					&& Integer.parseInt( useractUserDef ) == DHTMLConstant.ACTION_OP_USERACT_USERDEF )
			{
				request.setAttribute( "errorsrc", "UIEVENT" );
			}
			if ( sessionid != null )
			{
				// Store error information.
				if ( exception != null )
				{
					service.addDHTMLException( sessionid, rptsetid, exception );
				}

				// CLEAR closes the report set, which the flag 2 alone also does before the
				// open-error page is shown.
				if ( ( flag & ERRORPAGE_FLAG_CLEAR ) == ERRORPAGE_FLAG_CLEAR )
				{
					service.closeReportSet( sessionid, rptsetid );
				}

				String errorPage = null;
				// FORACTION takes precedence: the configured error page is used and OPENNEW is
				// ignored; otherwise openerrorpage.jsp gets NeedOpen "true" or "false".
				if ( ( flag & ERRORPAGE_FLAG_FORACTION ) == ERRORPAGE_FLAG_FORACTION )
				{
					errorPage = config.getErrorPage( );
				}
				else
				{
					if ( ( flag & ERRORPAGE_FLAG_OPENNEW ) == ERRORPAGE_FLAG_OPENNEW )
					{
						WebUtil.setRequestParam( request, "NeedOpen", "true" );
					}
					else
					{
						WebUtil.setRequestParam( request, "NeedOpen", "false" );
					}
					errorPage = "openerrorpage.jsp";
				}
				RequestDispatcher errorpage = WebUtil.getRequestDispatcher( request,
						errorPage );
				// The page is included rather than forwarded, so output already written to the
				// response is kept.
				if ( errorpage != null )
					errorpage.include( request, response );
			}
		}
		catch ( Exception e )
		{
			;
		}
	}

	/**
	 * Relative language folder, "resources/server/languages/" with the platform separator,
	 * appended to a home path.
	 */
	private static String CATALOG_VER_NUM = "resources" + File.separator + "server"
			+ File.separator + "languages" + File.separator;

	/**
	 * A jrs.language parameter first changes the session's UI language and the NLS resource, so
	 * the factory below already uses the new language.
	 */
	public static PropertyMessageResourcesFactory getMsgFactory( HttpServletRequest request )
			throws Exception
	{
		PropertyMessageResourcesFactory msgFactory = null;
		try
		{
			DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService( request );
			DHTMLConfig config = service.getDHTMLConfig( );
			String sessionid = DHTMLUtil.getSessionID( request );
			String rptsetid = DHTMLUtil.getRptSetId( request );
			// Ensure DHTML session.
			service.createDHTMLSession( sessionid, 
					DHTMLUtil.getUserName( request ) );
			// Setting new UI Language.
			String reqLanguage = request.getParameter( "jrs.language" );
			if ( reqLanguage != null )
			{
				config.setCurrentUILanguage( sessionid,
						rptsetid,
						null,
						reqLanguage );
				// Sync current language of NLS Resource

				NlsClientResource.setCurrentLanguage( request );
			}

			// Get engine's resource bundle
			msgFactory = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory( config.getUILanguage( sessionid,
					rptsetid ) );
		}
		catch ( Exception e )
		{
			// On any failure, including a session that cannot be created, the English factory is
			// used.
			msgFactory = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory( "EN" );
		}
		// On a standalone server, a factory without a language path gets the server home path plus
		// the language folder.
		if ( msgFactory.getLanguagePath() == null && HttpUtil.isStandaloneServer( ) )
		{
			msgFactory.setLanguagePath( DHTMLHttpUtil.getHttpRptServer( request )
					.getServerEnv( )
					.getHomePath( ) + CATALOG_VER_NUM);
		}
		return msgFactory;
	}

	/**
	 * Unlike the request variant, this always sets the language path, taking it from the service's
	 * home path.
	 */
	public static PropertyMessageResourcesFactory getMsgFactory( String sessionid,
			String rptsetid, DHTMLClientService service )
	{
		PropertyMessageResourcesFactory msgFactory = null;
		DHTMLConfig config = service.getDHTMLConfig( );
		String dhtmlRoot = service.getHomePath( );
		String langPath = dhtmlRoot + CATALOG_VER_NUM;
		msgFactory = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory( config.getUILanguage( sessionid,
				rptsetid ) );
		msgFactory.setLanguagePath( langPath );
		return msgFactory;
	}

	/**
	 * Returns null, not an empty array, when no style is left after filtering.
	 */
	public static String[][] getStyleListWithUserSetting( HttpServletRequest request )
			throws JDException
	{
		String[][] userStyleList = null;
		try
		{
			List list = new ArrayList( );
			DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService( request );
			String[][] allStyle = service.getStyleList( );
			String username = DHTMLUtil.getUserName( request );
			boolean showNonCss = true;
			// When the user preference only_css_style is "true", rows whose name ends with "*" are
			// hidden.
			if( "true".equals(
				DHTMLHttpUtil.getHttpRptServer( null )
						.getUserPreferenceManager()
						.getUserPreference( username )
						.getProperty( "only_css_style" ) ) )
					showNonCss = false;
			String defaultCompStyle = DHTMLUtil.getDefaultCompStyle( request );
			// The default style name is cut at "<CSS>", so "Blue<CSS>x" is compared as "Blue".
			if(defaultCompStyle.indexOf("<CSS>")!=-1)
			{
				defaultCompStyle = defaultCompStyle.substring( 0,defaultCompStyle.indexOf("<CSS>"));
			}
			for( int i = 0;i < allStyle.length;i++ )
			{
				if( showNonCss || !allStyle[i][0].endsWith( "*" ) )
				{
					if( allStyle[i][0].equals( defaultCompStyle ) )
					{
						// The "(Default)" suffix is written into the row returned by getStyleList
						// before that row is added.
						allStyle[i][0] = allStyle[i][0] + "(Default)";
					}
					list.add( allStyle[i] );
				}
			}
			if( list.size( ) != 0 )
			{
				userStyleList = new String[list.size( )][];
				list.toArray( userStyleList );
			}
		}
		catch ( Exception e )
		{
			throw new JDException( e );
		}
		return userStyleList;
	}

    /**
     * For a report set that has sheets, this picks the next free "reportN" display name; otherwise
     * the service's own usable name is returned.
     */
    public static String getUsableReportDisplayName( HttpServletRequest request )
    throws JDException
	{
		try
		{
			DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService( request );
			String rptSetId = DHTMLUtil.getRptSetId( request );
			String usableName = null;
			if( rptSetId != null )
			{
				String[] names = service.getAllRptNames( rptSetId );
				if( names != null )
				{
					String sPrefix = "report"; 
					List availVal = new ArrayList();
					for( int index = 0; index < names.length; index++ )
					{
						String name = 
							service.getRptSheetDisplayName( rptSetId, names[index] );
						
						// Each display name holding "report" adds the text after the first six
						// characters, such as "3" from "report3", to the list of used suffixes.
						if( name != null 
								&& name.indexOf( sPrefix ) != -1 )
						{
							String sval = name.substring( sPrefix.length( ) );
							if( sval.length( ) > 0 )
								availVal.add( sval );
						}
					}

					// find the first number after 2 not used by an existing report name
					int flag = 2;
					// Trace: with suffixes ["2","3"], 2 matches and is removed, then 3 matches,
					// giving "report4"; with ["5"] nothing matches 2, so the loop stops and
					// returns "report2". Matching is by prefix, so "20" also uses up 2.
					int len2;
					do
					{
						len2 = flag;
						int len = availVal.size( );
						for( int i = 0; i < len; i++ )
						{
							String str = (String)availVal.get( i );
							String sflag = String.valueOf( flag );
							if( str.substring( 0, sflag.length( ) )
									.equals( sflag ) )
							{
								availVal.remove( i );
								flag++;
								break;
							}
						}
					}while( availVal.size( ) != 0 && len2 != flag );
					usableName = sPrefix + String.valueOf( flag );
				}
				else
				{
					usableName = service.getUsableReportName( null );
				}
			}
			else
			{
				usableName = service.getUsableReportName( null );
			}
			
			return usableName;
		}
		catch ( Exception e )
		{
			throw new JDException( e ); 
		}
	}
    
	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved before the test.
	 */
	private static boolean isInsideFolder( File base, File target ) throws IOException
	{
		String basePath = base.getCanonicalPath( );
		String targetPath = target.getCanonicalPath( );
		if ( targetPath.equals( basePath ) )
			return true;
		if ( !basePath.endsWith( File.separator ) )
			basePath = basePath + File.separator;
		// The separator is appended so that base "/res" does not accept "/resx/a"; the base folder
		// itself counts as inside.
		return targetPath.startsWith( basePath );
	}

	/**
	 * The first sheet whose name matches decides the result; an unknown name gives false, and a
	 * RptServerException is wrapped in a JDException.
	 */
	public static boolean isBurstingReport(ReportInfo ri, String sheetName) throws JDException
	{
		try
		{
			Vector sheets = ri.getReportSheetInfos();
			for(int i = 0;i<sheets.size();i++)
			{
				ReportSheetInfo sheet = (ReportSheetInfo) sheets.get( i );
				if(sheet.getName( ).equals( sheetName ))
					return sheet.isBurstingReport( );
			}
			return false;
		}
		catch ( RptServerException e )
		{
			throw new JDException( e );
		}
	}
}
