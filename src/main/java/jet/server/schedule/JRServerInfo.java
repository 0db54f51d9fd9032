package jet.server.schedule;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.RptServerException;
import jet.server.api.ServerInfo;
import jet.server.api.exception.NoSuchUserException;
import jet.server.jrc.security.Realm;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;

public class JRServerInfo implements ServerInfo, Serializable {
	private Properties propsTask = null;
	
	String requestURL = null;
	String remoteAddress = null;

	public JRServerInfo(Properties propsTask) {
		super();
		this.propsTask = propsTask;
	}
	public void setRequestURL(String requestURL){
		this.requestURL = requestURL;
	}
	public void setRemoteAddr(String remoteAddress){
		this.remoteAddress = remoteAddress;
	}

	public Properties getTaskProperties(){
		return this.propsTask;
	};

	/**
	 * This returns the same Properties object as getTaskProperties.
	 */
	public Properties getScheduleProperties(){
		return this.propsTask;
	};

	public String getRequestURL() throws RptServerException {
		return requestURL;
	}

	public String getRemoteAddress() throws RptServerException {
		return remoteAddress;
	}
	
	/**
	 * Roles from every realm are merged without duplicates, in first-seen order. If a realm throws
	 * NoSuchUserException, the error is logged and that realm is skipped; the remaining realms
	 * are still visited.
	 */
	public Vector getUserGroups( String userName ) throws RptServerException {
		Vector v = new Vector();
		
		Iterator it = Realm.getRealmNames();
		Vector vecTemp = new Vector();
		while( it.hasNext() )
		{
			String realm = (String)it.next();
			try 
			{
				vecTemp = UserDataToolkit.getSecurityService( realm ).getRolesNameByUser( userName );
			} 
			catch (NoSuchUserException e) 
			{
				ServiceLogger.logError(e);
				continue;
			}
			int count = vecTemp.size();
			for( int i = 0; i < count; i++ )
			{
				String role = (String)vecTemp.elementAt( i );
				if( !v.contains( role )){
					v.addElement( role );
				}
			}
		}
		return v;
	}

	/**
	 * This drops the reference to the Properties object that getTaskProperties handed out; other
	 * holders of it keep their data.
	 */
	protected void finalize() throws Throwable {
		if(propsTask != null) {
			propsTask = null;
		}
	}
	
}
