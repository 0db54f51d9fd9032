package jet.server.jrc.security;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.server.intf.security.SecurityAdapter;
import jet.server.log.ServiceLogger;
import jet.util.Base64;

/**
 * Thin wrapper around a set of resources that are being secured.
 * Handles authentication and authorization. <B>CAUTION:</B> For now be
 * sure you call login()
 * before you do anything else.
 */
public class ResourceProtector {
	public static String SERVER = "<the server>";

	String realm;
	String authScheme = "Basic";

	/**
	 * Constructor for ResourceProtector. The realm is set here.
	 *
	 * @param realm                Name of the realm specified as
	 *                             <I>realm</I> when constructing realm
	 */
	public ResourceProtector( String realm ) {

		this.realm = realm;
	}

	/**
	 * Find out if the user has the permission, namely, belong to the
	 * admin group
	 *
	 * @param request        Standard HttpRequest
	 * @return               null if authorized, otherwise the challenge to send
	 */
	private String checkAuthorization(HttpServletRequest request, StringBuffer user) {

		HttpSession session = request.getSession( true ); 
		boolean isAuthorized = false;
		if( request.getHeader( "Authorization" ) != null ) {

			isAuthorized = isAuthorized(request, user);
		}

		if( isAuthorized ) {
			return null;
		} else {

			// Get the challenge

			return buildChallenge(request);
		}
	}

	/**
	 * Check whether the request carries the credentials of an admin user
	 * whose session has not timed out.
	 *
	 * @param request                Standard HttpRequest
	 * @return                        Boolean
	 */
	private boolean isAuthorized(HttpServletRequest request, StringBuffer user) {


		String username = null;
		String realmName = null;

		String authType = request.getAuthType();
		String uri      = request.getRequestURI();

		String userpass = null;

		// Sanity check on scheme

		String authorization = request.getHeader( "Authorization" );
		if( authorization == null ) {
			return false;
		}

		
		HttpSession session = request.getSession( true ); 


		try {
			
			if( authorization.startsWith("Basic") ) {
				String s = request.getRemoteHost();
				authorization = authorization.substring( authorization.indexOf(' ')+1, authorization.length() );
				
				try
				{
					userpass = new String(Base64.decode(authorization),"ISO-8859-1");
				}
				catch (IOException e)
				{
                                        ServiceLogger.logError(e) ;
				    return false;
				}

				username = userpass.substring( 0, userpass.indexOf(':') );
				String password = userpass.substring( userpass.indexOf(':')+1, userpass.length() );
				user.append( username );
				SecurityAdapter securityAdapter = UserDataToolkit.securityAdapter;
				if ( securityAdapter.isValidUser( realm, username, password ) &&
                                     securityAdapter.isAdminUser(realm, username) )
				{
					//Now check for timeout.
					long lastActive = session.getLastAccessedTime();
					long now = System.currentTimeMillis();
					if ( (now - lastActive) < 180000L )
					{
						return true;
					}
					else
					{
						return false;
					}
				}else
					return false;
			} else {

				// Decode digest credentials

				StringTokenizer st = new StringTokenizer( authorization, " ,=\"" );
				String nonce = null;
				String opaque = null;
				String response = null;
				st.nextToken();		
				while( st.hasMoreTokens() ) {

					String s = st.nextToken();
					if( s.equals("username") ) {
						s = st.nextToken();
						username = s;
					} 
                                        else if (s.equals("realm"))
                                        {
                                                s = st.nextToken();
                                                realmName = s;
                                        }else if( s.equals("nonce") ) {
						s = st.nextToken();
						nonce = s;
					} else if( s.equals("response") ) {
						s = st.nextToken();
						response = s;
					} else if( s.equals("opaque") ) {
						s = st.nextToken();
						opaque = s;
					}
				}

				user.append( username );

				String opa = (String)session.getValue( "login.opaque" );
				if( opa != null ) {
					if( !opa.equals(opaque )) {
						return false;
					}
				} else {
					return false;
				}
				

				String nc = getMD5((new StringBuffer()).append(
						request.getRemoteAddr()).append(":").append(
						session.getLastAccessedTime()).append(":").append(
						"JetReport").toString());   
				if( !nc.equals( nonce ) ) {
					return false;
				}

				// The response is the digest of the user's stored password, the nonce and the request
				String password = UserDataToolkit.securityAdapter.getPassword( realmName, username );
				String query = request.getQueryString();
				String ha1 = getMD5( username + ":" + realmName + ":" + password );
				String ha2 = getMD5( request.getMethod() + ":" + uri + (query == null ? "" : "?" + query) );
				if( password == null || !getMD5( ha1 + ":" + nonce + ":" + ha2 ).equals( response ) ) {
					return false;
				}

				if ( UserDataToolkit.getSecurityService(realmName).isAdminUser( username) ) {
					long lastActive = session.getLastAccessedTime();
					long now = System.currentTimeMillis();
					if ((now - lastActive) < 180000L) { 
						return true; 
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		} catch( Exception e ) {
                        ServiceLogger.logError(e);
			return false;
		}

	}

	private String buildChallenge(HttpServletRequest request) {

		String challenge = (new StringBuffer()).append(authScheme).append(" realm=\"").append(realm).append("\"").toString();

		HttpSession session = request.getSession( true ); 
		session.putValue( "login.path", request.getRequestURI() );

		String allabout = (new StringBuffer()).append(authScheme).append(" realm=\"").append(realm).append("\"").toString();
		if ( authScheme.equals("Digest") )
		{
			try
			{
				String nonce = getMD5( (new StringBuffer()).append(
						request.getRemoteAddr()).append(":").append(
						session.getLastAccessedTime()).append(":").append(
						"JetReport").toString());   
				session.putValue( "login.nonce", nonce );
				allabout = allabout + ", nonce=\"" + nonce + "\"";
				
				String opaque = getMD5( InetAddress.getByName(null).getHostAddress() );
				session.putValue( "login.opaque", opaque );
				allabout = allabout + ", opaque=\"" + opaque + "\"";
			}
			catch( UnknownHostException e )
			{
                                ServiceLogger.logError(e);
				e.printStackTrace();
			}
		}
		return allabout;

	}

	/**
	 * Check that the user belongs to the admin group & password match.
	 *
	 * @param req                    Standard HttpRequest
	 * @param res                    Standard HttpResponse
	 * @return                       Returns true if password is ok and the
	 *                               user belongs to the admin group.
	 */
	public boolean login(HttpServletRequest req, HttpServletResponse res, StringBuffer user) {

		if( ServiceLogger.isLoggable(4, 4) ) {

			for(Enumeration e = req.getHeaderNames(); e.hasMoreElements(); ) {
				String name = (String)e.nextElement();
				String value = req.getHeader( name );
				// Credentials are not written to the log
				if( "Authorization".equalsIgnoreCase(name) ) {
					value = "****";
				}
				ServiceLogger.logDebug( 4630032,
								new Object[] { name, value },
								4 );
			}
		}

		// See if the user is already authorized

		String challenge = null;
		challenge = checkAuthorization(req, user );

		if ( challenge == null ) {
			return true;
		} else {

			// User is not authorized display WWW-Auth

			try {
				res.setHeader("WWW-Authenticate", challenge );
				res.setStatus( HttpServletResponse.SC_UNAUTHORIZED );
				res.setContentType("text/html");		

				PrintStream out = new PrintStream( res.getOutputStream() );

				out.println("<html>");
				out.println("<head>");
				out.println("<title>Unauthorized</title>");
				out.println("</head>");
				out.println("<body>");
				out.println("<H1>401 Unauthorized</H1><h2>");
				out.println("<p>");
				out.println("</body>");
				out.println("</html>");
			} catch( IOException ioe ) {
                                ServiceLogger.logError(ioe);
				ioe.printStackTrace();
			}

		}

		return false;
	}

	// Create md5 digest; the result is the hex form of the digest bytes
	public static String getMD5( String str ) {
		return jet.server.userman.ResourceProtector.getMD5( str );
	}

}
