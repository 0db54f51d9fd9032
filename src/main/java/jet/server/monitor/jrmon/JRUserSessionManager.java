package jet.server.monitor.jrmon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.server.log.ServiceLogger;
import jet.server.monitor.api.UserSession;
import jet.server.monitor.api.UserSessionManager;

/**
 * Responsible for creating and managing JR user sessions
 * 
 */
public class JRUserSessionManager implements UserSessionManager {
	
	
	/* the hashtable to store user sessions */
	protected Hashtable sessions = null; 

	/**
	 * Create the user session manager and load the saved login times.
	 */
	public JRUserSessionManager() {
		// set the default timeout value for all user sessions
		setDefaultMaxInactiveInterval( 180000 );
		// The timeout is set before the table exists because it writes the static
		// JRUserSession.TIMEOUT shared by every session.
		sessions = new Hashtable();
		//Load user's login time.
		loadLoginTimes();
	}
	

	/**
	 * Get the list of all sessions.
	 * @return  the list of all sessions.
	 */
	public Vector getAllUserSessions() {
		// Returns a copy, so callers can change the list without touching the table.
		Vector vCEUserSession =  new Vector(); 
		Enumeration e = sessions.elements();
		while (e.hasMoreElements()) {
			vCEUserSession.addElement( e.nextElement() );
		}
	
		return vCEUserSession;
	}

	/**
	 * Get a user session with the specified session ID.
	 * 
	 * @param sessionId the session ID
	 * @return UserSession the user session for this session ID
	 */
	public UserSession getUserSession( String sessionId ) {
		if( sessionId != null ) {
			return (UserSession) sessions.get( sessionId );
		}
		
		return null;
	}
	
	/**
	 * set the default timeout value for user sessions
	 * 
	 * @param maxInactiveInterval the default time out value for sessions
	 */
	public void setDefaultMaxInactiveInterval(int maxInactiveInterval) {
		JRUserSession.TIMEOUT = maxInactiveInterval;
	}
	
	/**
	 * return the default timeout value for user sessions
	 * 
	 * @return int the default time out value for sessions
	 */
	public int getDefaultMaxInactiveInterval() {
		return JRUserSession.TIMEOUT;
	}

	/**
	 * remove all sessions
	 */
    public void removeAll() {
	    String id = null;
		Enumeration ids = sessions.keys();
		while( ids.hasMoreElements() ) {
			id = (String) ids.nextElement();
			( (UserSession) sessions.get( id ) ).invalidate();
			sessions.remove( id );
		}        
    }


    public UserSession login(String realm, String adminUser, String password) {
		UserSession userSession = null;
		
		//Authorize the user.
		if(MonitorEnv.isAdminUser(realm, adminUser, password)){
			// A session is created only when the credentials match; otherwise null is returned.
			userSession = new JRUserSession(realm, adminUser);
			sessions.put( userSession.getID(), userSession );
			//Add user's login time.
			addLoginTime(adminUser, System.currentTimeMillis());
		}
		
		return userSession;
    }

	/**
	 * Logout the specified user's user session
	 */
    public void logout(UserSession usersession) {
    	String id = null;
    	//To find the corresponding user session. 
		Enumeration ids = sessions.keys();
		while( ids.hasMoreElements() ) {
			id = (String) ids.nextElement();
			// Throws NullPointerException if usersession is null; an unknown session is still
			// invalidated.
			if( id.equals( usersession.getID() ) ) {
				sessions.remove( id );
			}
		}
		//Invalidate userSession.
		usersession.invalidate();   
		//Add user's logout time.
		logoutTimes.put(usersession.getUserID(), Long.toString(System.currentTimeMillis()));
    }
	
    public void putUsersessions( UserSession userSession ){
		sessions.put( userSession.getID(), userSession );
    }

	//Save user's login /logout message. 
	////////////////////////////////////////////////////////////////
    
	/**
	 * All login message will be saved in this structure.
	 */
 	private static Hashtable loginTimes = new Hashtable();
	
 	/**
 	 * Each user's last logout time, added by logout, read by getLastLogoutTime and written to file.
 	 */
 	private static Properties logoutTimes = new Properties();
 
 	private void addLoginTime(String user, long time){
 		if(! loginTimes.containsKey(user)){
 			LoginQueue queue = new LoginQueue();
  			queue.addItem(time);
 			loginTimes.put(user, queue);
 		}else{
 			((LoginQueue)loginTimes.get(user)).addItem(time);
 		}
 	}
	
 	/**
 	 * For user's last login time.
 	 * @param user
 	 * @return
 	 */
 	public long getLastLoginTime(String user){
 		if(! loginTimes.containsKey(user)){
 			return 0;
 		}else{
 			// Returns the earlier of the last two logins, or 0 when only one is known.
 			return ((LoginQueue)loginTimes.get(user)).getLastItem();
 		}
 	}
 
 	/**
 	 * For user's last logout time. 
 	 * @param user
 	 * @return
 	 */
 	public long getLastLogoutTime(String user){
 		if(! logoutTimes.containsKey(user)){
 			return 0;
 		}else{
 			// Values must be decimal strings; anything else throws NumberFormatException.
 			return Long.parseLong((String)logoutTimes.get(user));
 		}
 	}
 
 	/**
 	 * Files holding the saved login and logout times.
 	 */
	String loginFilePath = MonitorEnv.getHomePath() + "bin" + File.separator +"login.properties";
	String logoutFilePath = MonitorEnv.getHomePath() + "bin" + File.separator +"logout.properties";
 
 	/**
 	 * Saves only the newest login per user, so a reload keeps just one entry and getLastLoginTime
 	 * then yields 0.
 	 */
 	public void saveLoginTime(){
 		Properties p = new Properties();
 		Enumeration users = loginTimes.keys();
 		String key;
 		while(users.hasMoreElements()){
 			key = (String)users.nextElement();
 			p.setProperty(key, Long.toString(((LoginQueue)loginTimes.get(key)).getCurItem()));
 		}
 
 		FileOutputStream out = null;
 		try {
			File f = new File(loginFilePath);
 			if(f.exists()){
 				f.createNewFile();
 			} 
 			
			out = new FileOutputStream(loginFilePath);
			p.store(out, null);
			// The stream is not closed if store throws.
			out.close();
		} catch (FileNotFoundException e) {
			ServiceLogger.logError( e, 3 );
		} catch (IOException e) {
			ServiceLogger.logError( e, 3 );
		} 
 	}
 	
  	public void saveLogoutTime(){
 		FileOutputStream out= null;
 		try {
			// Checks the login file path, not the logout path written below.
			File f = new File(loginFilePath);
 			if(f.exists()){
 				f.createNewFile();
 			}
			out = new FileOutputStream(logoutFilePath);
			logoutTimes.store(out, null);
			out.close();
		} catch (FileNotFoundException e) {
			ServiceLogger.logError( e, 3 );
		} catch (IOException e) {
			ServiceLogger.logError( e, 3 );
		} 
  	}
  	
 
 	private void loadLoginTimes(){
 		File f = new File(loginFilePath);
 		if(f.exists()){
 			FileInputStream  in = null;
 			try{
 				in = new FileInputStream(f);
 				Properties p = new Properties();
 				p.load(in);
 				// loginTimes
 				Enumeration names = p.propertyNames();
 				String key;
 				while(names.hasMoreElements()){
 					key = (String) names.nextElement();
 					// A malformed value throws NumberFormatException, which is not caught and
 					// aborts the constructor.
 					addLoginTime(key, Long.parseLong(p.getProperty(key)) );
 				}
 			}catch(FileNotFoundException e){
 				ServiceLogger.logError( e, 3 );
 				return ;
 			}catch(IOException e){
 				ServiceLogger.logError( e, 3 );
 			}
 		}
 	}
}
