/*
 * Wraps one shared JNDI directory context for an LDAP server and answers user and group questions
 * from it: credential checks, user and group lookups, group membership and filter tests. Settings
 * come from an LDAPEnvironments object, and a single LDAPAttributeUtil helper is reloaded with
 * each search result's attributes before its getters are read, so reads must follow the matching
 * setAttributes call. Each public lookup calls getLdapContext, which connects lazily and probes
 * the context, rebuilding it once if the probe fails. Credential checks bind a second, short-lived
 * context as the user and close it at once. When a connect attempt fails before any success, a
 * helper thread retries while the caller waits for a bounded time.
 */
package jet.server.jrc.security.ldap;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;

import jet.JSvrResource;
import jet.server.jrc.security.ldap.intf.LDAPConnection;
import jet.server.jrc.security.ldap.intf.LDAPUser;
import jet.server.log.ServiceLogger;

/**
 * Implements an LDAP connection.
 */
public class LDAPConnectionImpl
	implements LDAPConnection
{
	/**
	 * The shared context used by the lookups; null until a connect succeeds, and again after
	 * disconnect or a failed connect. Set by connect, reconnect or the ConnectionCreator thread.
	 */
	private javax.naming.directory.DirContext m_dirContext = null;
	/**
	 * Environment the shared context is built from; isValidLDAPUser clones it, so the user's
	 * principal and credentials are put only into the copy.
	 */
	private java.util.Hashtable m_env = null;
	
	/**
	 * Its getters read whatever attributes were set last, so each method calls setAttributes and
	 * reads names right away, before any nested lookup replaces them.
	 */
	private LDAPAttributeUtil m_attributeUtil;
	private LDAPEnvironments m_environments;
	/**
	 * Set true by any successful connect and left true by disconnect; only a failed
	 * ConnectionCreator attempt or reconnect sets it back to false. While true, a failed connect
	 * skips the retry thread.
	 */
	private boolean m_connected = false;
	/**
	 * True until a ConnectionCreator finishes; connect and reconnect treat a still-true value
	 * after the wait as a timed-out retry. Only reconnect resets it to true.
	 */
	private boolean connectionTest = true;
	
	/**
	 * Stores the settings and builds the helper and environment but opens no connection; the first
	 * getLdapContext call connects.
	 */
	public LDAPConnectionImpl(LDAPEnvironments env){
		m_environments = env;
		m_attributeUtil = new LDAPAttributeUtil(env);
		m_env = env.getLDAPEnv();
	}

	/**
	 * Tries a direct connect first. On failure, and only if m_connected is false, starts a
	 * ConnectionCreator with the same environment and waits. If the creator has not finished when
	 * the wait ends, it is interrupted, a NamingException is thrown and logged here, m_dirContext
	 * is cleared and false returned. If it finished, the result is whatever m_connected it left: a
	 * server refusing both attempts gives connectionTest false and m_connected false, so false is
	 * returned.
	 */
	public synchronized boolean connect(){
		try{
			javax.naming.directory.InitialDirContext dirContext = new javax.naming.directory.InitialDirContext(m_env);
			m_connected = true;
			m_dirContext = dirContext;
		}catch(Exception ex){
			try{
				// When m_connected is already true from an earlier success, this branch is skipped
				// and the method returns true without touching m_dirContext.
				if( !m_connected ){
					ConnectionCreator creator = new ConnectionCreator(this, "connect LDAP[" + System.currentTimeMillis() +"]");
					creator.start();
					synchronized(creator){
						// Waits on this object, which releases its monitor, for at most the socket
						// timeout while the creator thread tries the same environment again.
						// The creator thread notifies this object when it finishes, which ends
						// the wait early.
						wait(socketTimeoutMillis());
					}
					// connectionTest stays true only if no creator has finished since construction
					// or the last reconnect; after that, a timed-out wait here no longer throws.
					if(connectionTest){
						if(creator.isAlive()){
							creator.interrupt();
						}
						throw new javax.naming.NamingException("Wrong LDAP server port type!(SSL and plain)");
					}
				}
			}catch(Exception ex1){
				ServiceLogger.logError(ex1);
				m_dirContext = null;
				return false;
			}
		}
		return m_connected;
	}

	/**
	 * Swaps in new settings and a new attribute helper, closes the current context, then connects
	 * with the new environment using the same retry path as connect. Clearing m_connected and
	 * resetting connectionTest first lets the retry thread run and a timeout be detected again. If
	 * closing the old context throws, both flags still hold their old values when the retry path
	 * checks them.
	 */
	public synchronized boolean reconnect(LDAPEnvironments env){
		try{
			m_environments = env;
			m_attributeUtil = new LDAPAttributeUtil(env);
			m_env = env.getLDAPEnv();
			if( m_dirContext != null ){
				m_dirContext.close();
			}
			m_connected = false;
			connectionTest = true;
			javax.naming.directory.InitialDirContext dirContext = new javax.naming.directory.InitialDirContext(m_env);
			m_connected = true;
			m_dirContext = dirContext;
		}catch(Exception ex){
			try{
				if( !m_connected ){
					ConnectionCreator creator = new ConnectionCreator(this,"connect LDAP[" + System.currentTimeMillis() +"]");
					creator.start();
					synchronized(creator){
						wait(socketTimeoutMillis());
					}
					if( connectionTest ){
						if( creator.isAlive() ) creator.interrupt();
						throw new javax.naming.NamingException("Wrong LDAP server port type!(SSL and plain)");
					}
				}
			}catch(Exception ex1){
				ServiceLogger.logError(ex1);
				m_dirContext = null;
				return false;
			}
		}
		return m_connected;
	}

	/**
	 * Closes and drops the shared context but leaves m_connected as it is. Returns false only when
	 * close throws; the context is dropped either way.
	 */
	public synchronized boolean disconnect(){
		try{
			if( m_dirContext != null ) m_dirContext.close();
			m_dirContext = null;
			return true;
		}catch( javax.naming.NamingException ex ){
			m_dirContext = null;
			return false;
		}
	}

	/**
	 * Connects lazily, then probes the context with a search of the user base that has no matching
	 * attributes, which returns the entries directly under it. A failed probe is logged and the
	 * context is rebuilt by disconnect and connect. The value returned can still be null after a
	 * failed rebuild, so every caller checks it.
	 */
	public synchronized DirContext getLdapContext(){
		if( m_dirContext == null ){ connect(); }
		if( m_dirContext == null ){ return null; }

		String userDN = m_attributeUtil.getUserDN();

		try{
			m_dirContext.search(userDN, null);
		}catch(javax.naming.NamingException ex){
			ServiceLogger.logError(ex); 
			disconnect();
			connect();
		}
		return m_dirContext;
	}

	/**
	 * Checks a name and password in two steps: a search under the helper's user base finds the
	 * entry by userAN and reads its stored password through a fresh helper, then a new context
	 * binds as that user. The bind DN is userAN=name, then the userDN property when the helper's
	 * user base is non-empty, then rootEntry: userAN "uid", name "jo", userDN "ou=people",
	 * rootEntry "dc=ex" gives "uid=jo,ou=people,dc=ex". Naming and null-pointer failures are
	 * logged and give false.
	 */
	public synchronized boolean isValidLDAPUser( String userName, String password ){
		String http = "";
		DirContext dirContext = getLdapContext();
		if( dirContext == null || userName == null ) return false;

		if( password == null || userName == null ) password = "";

		try{
			SearchControls searchCtls = new SearchControls();
			searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			String userAN = m_environments.getProperty("userAN");
			if( userAN == null ){
				return false;
			}
			String searchFilter = "(&("+userAN+"="+escapeFilterValue(userName)+"))";

			String userDN = m_attributeUtil.getUserDN();
			if( userDN == null ){
				return false;
			}
			NamingEnumeration results = dirContext.search(userDN, searchFilter, searchCtls);
			if( !results.hasMore() ){
				return false;
			}
			SearchResult srchResult = (SearchResult)results.next();
			Attributes userAttrs = srchResult.getAttributes();

			// Reading through a separate helper leaves the shared m_attributeUtil's attributes
			// unchanged at this point.
			LDAPAttributeUtil attributeUtil = new LDAPAttributeUtil(m_environments);

			attributeUtil.setAttributes(userAttrs);

			String password0 = attributeUtil.getUserPassword();

			// Reached when the caller gave an empty or null password. Only a readable, empty stored
			// password matches, which keeps an empty credential from reaching the bind below.
			if ( password.equalsIgnoreCase("") ){
				return password0 != null && password0.equals("") && password.equals("");
			}

			// Rdn.escapeValue escapes DN special characters such as commas, which the filter
			// escaping does not cover, because here the name becomes part of a DN rather than a
			// filter.
			String userDN0 = userAN + "=" + Rdn.escapeValue(userName);
			// Shallow copy of the shared environment; the principal, credentials, URL and SSL
			// settings below go only into the copy.
			Hashtable env0 = (Hashtable)m_env.clone();

			String entry = m_attributeUtil.getUserDN();
			String wholeDN = "";
			if( entry == null || entry.equals("") ){
				wholeDN = userDN0;
			}else{
				wholeDN = userDN0 + "," +m_environments.getProperty("userDN");
			}

			String rootEntry = m_environments.getProperty("rootEntry");

			if( rootEntry != null && rootEntry.length() != 0 ){
				wholeDN = wholeDN + "," + rootEntry;
			}

			env0.put( javax.naming.Context.SECURITY_PRINCIPAL, wholeDN);
			env0.put( javax.naming.Context.SECURITY_CREDENTIALS, password);
			String value = m_environments.getProperty("ldapVersion");
			if(value != null) env0.put( "java.naming.ldap.version", value);

			String url = m_environments.getProperty("url");
			String port = m_environments.getProperty("serverPort");
			if( url == null || port == null ) return false;
			// http is empty, so the provider URL is just url + ":" + serverPort.
			env0.put( javax.naming.Context.PROVIDER_URL, http +url+":"+ port);

			// SSL is turned on only when isUsingSSL is exactly "true"; the socket factory class is
			// given to the JNDI LDAP provider by name.
			if(m_environments.getProperty("isUsingSSL") != null && (m_environments.getProperty("isUsingSSL")).equals("true")){
				env0.put(javax.naming.Context.SECURITY_PROTOCOL, "ssl");
				env0.put("java.naming.ldap.factory.socket", "jet.server.jrc.security.ldap.JSocketFactory");
			}

			// Creating the context performs the bind; a rejected bind throws a NamingException,
			// caught below, so reaching close means the server accepted the credentials.
			DirContext dirContext0 = new javax.naming.directory.InitialDirContext(env0);
			dirContext0.close();

			// Also requires getLDAPUser to find an entry with a user name, which reloads the
			// shared m_attributeUtil with this user's attributes.
			if( this.getLDAPUser(userName) == null ){
				return false;
			}	
			results.close();

			return true;
		}catch(NamingException ex){
			ServiceLogger.logError(ex);
		}catch(NullPointerException ex){
			ServiceLogger.logError(ex, 3);
		}

		return false;
	}

	/**
	 * Like isValidLDAPUser, but binds with the caller's full DN as principal and builds a new
	 * environment with the JDK's LDAP context factory and simple authentication instead of copying
	 * m_env. The search uses the raw userDN property as base and serves to confirm a user with
	 * that name exists and to read its stored password.
	 */
	public synchronized boolean isValidLDAPUserByDN( String userName, String userDN, String password ){
		ServiceLogger.logDebug(4630087,
				new Object[]{userName, userDN}, 4);
		String http = "";
		DirContext dirContext = getLdapContext();
		// A null DN returns false before any search.
		if( dirContext == null || userDN == null ) return false;
		if( password == null ) password = "";

		try{
			SearchControls searchCtls = new SearchControls();
			searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			String userAN = m_environments.getProperty("userAN");
			if( userAN == null ){
				return false;
			}
			String searchFilter = "(&(" + userAN + "=" + escapeFilterValue(userName) + "))";
			String searchBase = m_environments.getProperty("userDN");
			if( userDN == null ){
				return false;
			}
			NamingEnumeration results = dirContext.search(searchBase, searchFilter, searchCtls);
			if( !results.hasMore() ){
				return false;
			}
			SearchResult srchResult = (SearchResult)results.next();
			Attributes userAttrs = srchResult.getAttributes();

			LDAPAttributeUtil attributeUtil = new LDAPAttributeUtil(m_environments);

			attributeUtil.setAttributes(userAttrs);

			String password0 = attributeUtil.getUserPassword();

			if( password.equalsIgnoreCase("")){
				return (password0 != null && password0.equals("") && password.equals(""));
			}

			Hashtable env0 = new Hashtable();
			env0.put( javax.naming.Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory" );
			env0.put( javax.naming.Context.SECURITY_AUTHENTICATION,"simple" );
			env0.put( javax.naming.Context.SECURITY_PRINCIPAL, userDN);
			env0.put( javax.naming.Context.SECURITY_CREDENTIALS, password);
			String value = m_environments.getProperty("ldapVersion");
			if(value != null) env0.put( "java.naming.ldap.version", value);

			String url = m_environments.getProperty("url");
			String port = m_environments.getProperty("serverPort");

			if( url == null || port == null ){
				return false;
			}

			env0.put( javax.naming.Context.PROVIDER_URL, http +url+":"+ port);

			if(m_environments.getProperty("isUsingSSL") != null && (m_environments.getProperty("isUsingSSL")).equals("true")){
				env0.put(javax.naming.Context.SECURITY_PROTOCOL, "ssl");
				env0.put("java.naming.ldap.factory.socket", "jet.server.jrc.security.ldap.JSocketFactory");
			}
			// Opening this context authenticates the DN; on success it is closed at once and
			// serves only as proof.
			DirContext dirContext0 = new javax.naming.directory.InitialDirContext(env0);
			dirContext0.close();
			if( this.getLDAPUser(userName) == null ){
				return false;
			}
			results.close();
			return true;
		}catch(NamingException ex){
			ServiceLogger.logError(ex);
		}catch(NullPointerException ex){
			ServiceLogger.logError(ex);
		}

		return false;
	}

	/**
	 * Searches the subtree under the helper's user base for userAN=name and builds an LDAPUserImpl
	 * from the first hit only. Returns null when nothing matches or the entry's user name is
	 * empty, and throws when no context is available.
	 */
	public synchronized LDAPUser getLDAPUser(String userName) throws javax.naming.NamingException
	{
		DirContext dirContext = getLdapContext();

		if( dirContext == null ){
			throw new javax.naming.NamingException("Null LDAP context error!"); 
		}

		String userAN = m_environments.getProperty("userAN");

		String rootEntry = m_environments.getProperty("rootEntry");

		String userDN = m_attributeUtil.getUserDN();

		SearchControls searchCtls = new SearchControls();
		searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		String searchFilter = "(&(" + userAN + "=" + escapeFilterValue(userName) + "))";

		NamingEnumeration results = dirContext.search(userDN, searchFilter, searchCtls);

		LDAPUserImpl ldapUser = null;
		
		if( results.hasMore() ){
			ldapUser = new LDAPUserImpl();

			SearchResult srchResult = (SearchResult)results.next();

			String srchName = null;

			// Result names are relative to the search base; an empty name means the base itself
			// matched and the base is used as is, without rootEntry. Otherwise base and rootEntry
			// are appended: "uid=jo" under "ou=people" with rootEntry "dc=ex" gives
			// "uid=jo,ou=people,dc=ex". rootEntry must be set, though it may be empty, since it is
			// trimmed without a null check.
			if( srchResult.getName().trim().length() == 0 ){ 
				srchName = userDN.trim();
			}else{
				srchName = srchResult.getName().trim();

				if( userDN.trim() != null && userDN.trim().length() != 0 ){ 
					srchName = srchName + "," + userDN.trim();
				}

				if( rootEntry.trim() != null && rootEntry.trim().length() != 0 ){ 
					srchName = srchName+","+rootEntry.trim();
				}
			}

			Attributes userAttrs = srchResult.getAttributes();

			// From here the shared helper holds this user's attributes, and the getters below read
			// from it.
			m_attributeUtil.setAttributes(userAttrs);

			String userNm = m_attributeUtil.getUserName();

			if( userNm == null || userNm.length() == 0 ){
				results.close();
				return null;
			}

			ldapUser.setName(userNm);

			ldapUser.setProperties("full_name",m_attributeUtil.getUserFullname());
			ldapUser.setProperties("email",m_attributeUtil.getUserEmail());

			ldapUser.setProperties("ldapuser_dn",srchName);

			ServiceLogger.logDebug(4630082,
					new Object[]{userNm, userDN}, 4);
			ServiceLogger.logDebug(4630083,
					new Object[]{srchName}, 4);
		}
		results.close();
		return (LDAPUser)ldapUser;
	}

	/**
	 * Searches the subtree at the given DN for the first entry having any userAN value and builds
	 * an LDAPUserImpl from it. When the DN names the user entry itself, the result name is empty
	 * and ldapuser_dn is the DN as given. Returns null when nothing matches or the user name is
	 * empty.
	 */
	public synchronized LDAPUser getLDAPUserByDN(String userDN) throws javax.naming.NamingException{
		DirContext dirContext = getLdapContext();

		if( dirContext == null ){
			throw new javax.naming.NamingException("Null LDAP context error!"); 
		}

		// Searches on a separate context bound as directoryManagerDN, using the url and port
		// with SSL when isUsingSSL is "true". The context from getLdapContext() is only used for the null check.
		java.util.Hashtable env = new java.util.Hashtable();
		env.put( javax.naming.Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory" );
		env.put( javax.naming.Context.PROVIDER_URL, m_environments.getProperty("url") + ":" + m_environments.getProperty("serverPort") );
		env.put( javax.naming.Context.SECURITY_PRINCIPAL, m_environments.getProperty("directoryManagerDN") );
		env.put( javax.naming.Context.SECURITY_CREDENTIALS, m_environments.getProperty("password") );
		if(m_environments.getProperty("isUsingSSL") != null && (m_environments.getProperty("isUsingSSL")).equals("true")){
			env.put(javax.naming.Context.SECURITY_PROTOCOL, "ssl");
			env.put("java.naming.ldap.factory.socket", "jet.server.jrc.security.ldap.JSocketFactory");
		}
		// A rejected bind or unreachable server throws out of the method here, before the try;
		// once created, this context is closed in finally on every path, including the early
		// return.
		dirContext = new javax.naming.directory.InitialDirContext( env );
		try{

		String userAN = m_environments.getProperty("userAN");

		String rootEntry = m_environments.getProperty("rootEntry");

		SearchControls searchCtls = new SearchControls();
		searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		String searchFilter = "(" + userAN + "=*)";

		NamingEnumeration results = dirContext.search(userDN, searchFilter, searchCtls);

		LDAPUserImpl ldapUser = null;

		if( results.hasMore() ){
			ldapUser = new LDAPUserImpl();

			SearchResult srchResult = (SearchResult)results.next();

			String srchName = null;

			if( srchResult.getName().trim().length() == 0 ){ 
				srchName = userDN.trim();
			}else{
				srchName = srchResult.getName().trim();
				if( userDN.trim() != null && userDN.trim().length() != 0 ){ 
					srchName = srchName + "," + userDN.trim();
				}
				if( rootEntry.trim() != null && rootEntry.trim().length() != 0 ){ 
					srchName = srchName+","+rootEntry.trim();
				}
			}            
			Attributes userAttrs = srchResult.getAttributes();
			// Reloads the shared helper with this entry; getLDAPGroup and getAllLDAPGroups have
			// already read their group fields by the time they call here.
			m_attributeUtil.setAttributes(userAttrs);
			String userNm = m_attributeUtil.getUserName();

			if( userNm == null || userNm.length() == 0 ){
				results.close();
				return null;
			}

			ldapUser.setName(userNm);

			ldapUser.setProperties("full_name", m_attributeUtil.getUserFullname());
			ldapUser.setProperties("email",m_attributeUtil.getUserEmail());
			ldapUser.setProperties("ldapuser_dn",srchName);

			ServiceLogger.logDebug(4630084,
					new Object[]{userNm, userDN}, 4);
			ServiceLogger.logDebug(4630085,
					new Object[]{srchName}, 4);

		}
		results.close();
		return (LDAPUser)ldapUser;
		}finally{
			dirContext.close();
		}
	}

	/**
	 * Returns every entry under the user base matching userFilter, or (userCN=*) when userFilter
	 * is empty, keyed by user name. userFilter must be non-null, as equalsIgnoreCase is called on
	 * it. Entries without a user name are skipped, and a later entry with the same name replaces
	 * an earlier one.
	 */
	public synchronized Hashtable getAllLDAPUsers()throws javax.naming.NamingException{
		DirContext dirContext = getLdapContext();

		if( dirContext == null ){
			throw new javax.naming.NamingException("Null LDAP context error!"); 
		}
		Hashtable allUsers = new Hashtable();

		SearchControls searchCtls = new SearchControls();
		searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

		String userFilter0 = m_environments.getProperty("userFilter");
		String userCN0 = m_environments.getProperty("userCN");
		String rootEntry = m_environments.getProperty("rootEntry");

		String userDN = m_attributeUtil.getUserDN();
		String userFilter = "";
		if( userFilter0.equalsIgnoreCase("") ){
			userFilter = "(&("+userCN0+"=*))";
		}else{
			userFilter = userFilter0;
		}
		NamingEnumeration results = dirContext.search(userDN, userFilter, searchCtls);

		while( results.hasMore() ){
			LDAPUserImpl ldapUser = new LDAPUserImpl();
			SearchResult srchResult = (SearchResult)results.next();

			String srchName = null;

			if( srchResult.getName().trim().length() == 0 ){ 
				srchName = userDN.trim();
			}else{
				srchName = srchResult.getName().trim();

				if( userDN.trim() != null && userDN.trim().length() != 0 ){ 
					srchName = srchName + "," + userDN.trim();
				}
				if( rootEntry.trim() != null && rootEntry.trim().length() != 0 ){ 
					srchName = srchName+","+rootEntry.trim();
				}
			}            
			Attributes userAttrs = srchResult.getAttributes();

			m_attributeUtil.setAttributes(userAttrs);
			String userNm = m_attributeUtil.getUserName();

			if( userNm == null || userNm.length() == 0 ) continue;

			ldapUser.setName(userNm);
            
			ldapUser.setProperties("full_name",m_attributeUtil.getUserFullname());
			ldapUser.setProperties("email",m_attributeUtil.getUserEmail());
			ldapUser.setProperties("ldapuser_dn",srchName);

			ServiceLogger.logDebug(4630080,
					new Object[]{userNm, userDN}, 4);
			ServiceLogger.logDebug(4630081,
					new Object[]{srchName}, 4);
			allUsers.put( userNm, ldapUser );
		}
		results.close();
		return allUsers;
	}

	/**
	 * Looks up one group by groupCN=name under the helper's group base and returns two vectors:
	 * index 0 holds at most one LDAPGroupImpl, index 1 the LDAPUser objects of the members
	 * getLDAPUserByDN resolved. Both stay empty when nothing matches or the group has no name.
	 * Failures after the search are logged and the vectors built so far are returned.
	 */
	public synchronized Vector[] getLDAPGroup(String groupLstr) throws javax.naming.NamingException{
		Vector[] foundGroup = new Vector[2];
		foundGroup[0] = new Vector();
		foundGroup[1] = new Vector();

		DirContext dirContext = getLdapContext();

		if( dirContext == null ){
			throw new javax.naming.NamingException("Null LDAP context error!"); 
		}

		SearchControls searchCtls0 = new SearchControls();

		String rootEntry = m_environments.getProperty("rootEntry");

		searchCtls0.setSearchScope(SearchControls.SUBTREE_SCOPE);

		String groupCN = m_environments.getProperty("groupCN");

		String groupDN = m_attributeUtil.getGroupDN();

		String searchFilter = "(&(" + groupCN + "=" + escapeFilterValue(groupLstr) + "))";
		NamingEnumeration results = dirContext.search(groupDN, searchFilter, searchCtls0);

		try{
			if( results.hasMore() ){
				LDAPGroupImpl foundGroup0 = new LDAPGroupImpl();

				SearchResult sr = (SearchResult)results.next();

				String srchName = "";
				if( sr.getName().trim().length() == 0 ){ 
					srchName = groupDN.trim();
				}else{
					srchName = sr.getName().trim();

					if( groupDN.trim() != null && groupDN.trim().length() != 0 ){ 
						srchName = srchName + "," + groupDN.trim();
					}
					if( rootEntry.trim() != null && rootEntry.trim().length() != 0 ){ 
						srchName = srchName+","+rootEntry.trim();
					}
				}  

				Attributes groupAttrs = sr.getAttributes();
				m_attributeUtil.setAttributes(groupAttrs);
				// Name and description are read before the member loop, because getLDAPUserByDN
				// reloads the shared helper with each member's attributes.
				String groupName = m_attributeUtil.getGroupName();

				if( groupName == null || groupName.length() == 0 ) return foundGroup;

				foundGroup0.setName(groupName);
				foundGroup0.setProperties( "description", m_attributeUtil.getGroupDescription());
				foundGroup0.setProperties( "group_dn", srchName);

				if( m_attributeUtil.hasMembers() ){
					Vector[] members = splitMembers(groupAttrs);

					// Members that getLDAPUserByDN cannot find or fails on are left out; each
					// failure is logged without stopping the loop.
					for (Enumeration e = members[0].elements();e.hasMoreElements();){
						String [] s = (String [])e.nextElement();
						String userLstr = s[0];
						String userDN = s[1];
						LDAPUser user0 = null;
						try{
							user0 = getLDAPUserByDN( userDN );
						}catch(NamingException ex){
							ServiceLogger.logError(ex);
						}
						if( user0 != null ){
							foundGroup[1].add( user0 );
							foundGroup0.addUser(userLstr);
							foundGroup0.addUserDN(userDN);
						}
					}
					// Sub-groups are added as split from the member attribute, without a lookup.
					for (Enumeration e = members[1].elements();e.hasMoreElements();){
						String [] s = (String [])e.nextElement();
						String grouplstr = s[0];
						String subGroupDN = s[1];
						foundGroup0.addSubGroup(grouplstr);
						foundGroup0.addSubGroupDN(subGroupDN);
					}
				}
				foundGroup[0].add( foundGroup0 );
			}
		}catch( Exception ex ){
			ServiceLogger.logError(ex);
		}
		results.close();
		return foundGroup;
	}

	/**
	 * Builds an LDAPGroupImpl for every group matching groupFilter, or (groupCN=*) when it is
	 * empty, keyed by group name. groupFilter must be non-null. Member users are checked through
	 * getLDAPUserByDN but only their names and DNs are kept. Groups without a name are skipped,
	 * and a later group with the same name replaces an earlier one.
	 */
	public synchronized Hashtable getAllLDAPGroups()throws javax.naming.NamingException{
		DirContext dirContext = getLdapContext();
		Hashtable allGroup = new Hashtable();

		if( dirContext == null ){
			throw new javax.naming.NamingException("Null LDAP context error!"); 
		}

		SearchControls searchCtls = new SearchControls();
		searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		String rootEntry = m_environments.getProperty("rootEntry");

		String groupFilter0 = m_environments.getProperty("groupFilter");
		String groupCN = m_environments.getProperty("groupCN");
		String groupDN = m_attributeUtil.getGroupDN();

		String groupFilter = "";
		if( groupFilter0.equalsIgnoreCase("") ){
			groupFilter = "(&("+groupCN+"=*))";
		}else{
			groupFilter = groupFilter0;
		}
		NamingEnumeration results = dirContext.search(groupDN, groupFilter, searchCtls);

		while( results.hasMore() ){
			LDAPGroupImpl ldapGroup = new LDAPGroupImpl();
			SearchResult srchResult = (SearchResult)results.next();

			Attributes groupAttrs = srchResult.getAttributes();

			String srchName = "";
			if( srchResult.getName().trim().length() == 0 ){ 
				srchName = groupDN.trim();
			}else{
				srchName = srchResult.getName().trim();

				if( groupDN.trim() != null && groupDN.trim().length() != 0 ){ 
					srchName = srchName + "," + groupDN.trim();
				}

				if( rootEntry.trim() != null && rootEntry.trim().length() != 0 ){ 
					srchName = srchName+","+rootEntry.trim();
				}

			}

			m_attributeUtil.setAttributes(groupAttrs);

			String groupName = m_attributeUtil.getGroupName();

			if( groupName == null || groupName.length() == 0 ) continue;

			ldapGroup.setName(groupName);
			ldapGroup.setProperties( "description", m_attributeUtil.getGroupDescription());
			ldapGroup.setProperties( "group_dn", srchName);
			
			if( m_attributeUtil.hasMembers() ){
				Vector[] members = splitMembers(groupAttrs);

				for (Enumeration e = members[0].elements() ; e.hasMoreElements() ;){
					String [] s = (String [])e.nextElement();
					String userLstr = s[0];
					String userDN = s[1];

					LDAPUser user0 = null;
					try{
						user0 = getLDAPUserByDN( userDN );
					}catch(NamingException ex){
						ServiceLogger.logError(ex);
					}
					if( user0 != null ){
						ldapGroup.addUser(userLstr);
						ldapGroup.addUserDN(userDN);
					}
				}

				for(Enumeration e = members[1].elements();e.hasMoreElements();){
					String [] s = (String [])e.nextElement();
					String grouplstr = s[0];
					String subGroupDN = s[1];

					ldapGroup.addSubGroup(grouplstr);
					ldapGroup.addSubGroupDN(subGroupDN);
				}
			}
			allGroup.put( groupName, ldapGroup );
		}
		results.close();
		return allGroup;
	}

	/**
	 * Splits the values of the member attribute named by groupMemeberType into users and groups by
	 * case-insensitive substring match against the helper's user base and group base; a value
	 * containing both lands in both lists. Each entry is {short name, full member DN}, and values
	 * whose short name cannot be resolved are dropped. Example: "uid=jo,ou=people,dc=ex" with user
	 * base "ou=people" and userAN "uid" becomes {"jo", that DN}.
	 */
	private synchronized Vector[] splitMembers( Attributes attrs ) throws javax.naming.NamingException {
		Vector users = new Vector();
		Vector groups = new Vector();
		String GroupObjectProp = m_environments.getProperty( "groupMemeberType" );
		Attribute members = attrs.get( GroupObjectProp );

		// The helper is loaded with the group's attributes before getUserDN and getGroupDN are
		// read below.
		m_attributeUtil.setAttributes( attrs );
		if( members != null ){
			NamingEnumeration ne = members.getAll();
			while( ne.hasMoreElements() ){
				String member = (String)ne.nextElement();

				if( member.toUpperCase().indexOf(m_attributeUtil.getUserDN().toUpperCase()) != -1){
					String member0 = resolveMemberName( member, false);
					if( member0 != null ){ 
						String[] lstr = new String[2]; 
						lstr[0] = member0.trim(); 
						lstr[1] = member; 
						users.addElement(lstr); 
					}
				}
				if( member.toUpperCase().indexOf(m_attributeUtil.getGroupDN().toUpperCase()) != -1){
					String member0 = resolveMemberName( member, true);
					if( member0 != null ){ 
						String[] grouplstr = new String[2]; 
						grouplstr[0] = member0.trim(); 
						grouplstr[1] = member; 
						groups.addElement(grouplstr); 
					}
				}
			}
		}
		Vector[] ret = new Vector[2];
		ret[0] = users;
		ret[1] = groups;
		return ret;
	}

	/**
	 * Returns a member's short name: the userAN value (groupCN for groups) from the DN's first
	 * component when its attribute name matches exactly, otherwise the first value of that
	 * attribute read from the entry at "url:port/" + DN. Any failure, including a missing
	 * attribute, gives null. Example: "uid=jo,ou=people" with userAN "uid" gives "jo" with no
	 * server call; "UID=jo" does not match, as Properties keys are case-sensitive, and triggers
	 * the lookup.
	 */
	private synchronized String resolveMemberName(String member, boolean group)
	{
		String member0 = null;

		String http = "";
		String host = m_environments.getProperty("url");
		String port = m_environments.getProperty("serverPort");

		String url = http + host + ":" + port + "/";

		String groupCN = m_environments.getProperty("groupCN");
		String userAN = m_environments.getProperty("userAN");
		Properties attr = parseMemberDn( member );
		DirContext dirContext = getLdapContext();

		if( dirContext == null ) return null;

		try{
			if( !group ){
				member0 = (String)attr.get( userAN );
				if( member0 == null ){
					Attributes userAttrs = dirContext.getAttributes(url+member);
					member0 = (String)userAttrs.get(userAN).get(0);
				}
			}else{
				member0 = (String)attr.get( groupCN );
				if( member0 == null ){
					Attributes userAttrs = dirContext.getAttributes(url+member);
					member0 = (String)userAttrs.get(groupCN).get(0);
				}
			}
		}catch( Exception ex ){
			member0 = null;
		}
		return (member0 != null)?member0.trim():null;
	}

	/**
	 * Parses only the first DN component into attribute name and value. Text up to the first comma
	 * is taken, extended to the next comma when the first is preceded by a backslash; with no
	 * comma the result is empty. Only the first two '='-separated tokens are kept: "cn=a\,b,ou=g"
	 * gives cn="a\,b", and "cn=x=y,ou=g" gives cn="x".
	 */
	private Properties parseMemberDn( String dn ){
		Properties curDCAttr = new Properties();
		int dcStart = -1;
		Vector all = new Vector();
		if( (dcStart = dn.indexOf(",")) != -1){
			char del = (char)0;
			if( dn.charAt( dcStart - 1 ) != '\\' ){
				all.add( dn.substring( 0, dcStart ));
			}else{
				all.add( dn.substring( 0, dn.indexOf(",",dcStart+1)));
			}
		}
		for( int i = 0; i < all.size(); i ++ ){
			String item = (String)all.elementAt( i );
			StringTokenizer st = new StringTokenizer( item, "=" );
			String[] attr = new String[2];
			int p = 0;
			while( st.hasMoreElements() && p < attr.length ) attr[ p++ ] = (String)st.nextElement(); 
			curDCAttr.put( attr[0], attr[1]);
		}
		return curDCAttr;
	}

	/**
	 * Finds the groups whose member attribute matches the DN userAN=name,userDN,rootEntry,
	 * combined with groupFilter or (groupCN=*) when it is empty, and returns their names in result
	 * order, requesting only groupCN. Example: member type "member", groupCN "cn", userAN "uid",
	 * name "jo", user base "ou=people", rootEntry "dc=ex" gives
	 * "(&(cn=*)(member=uid=jo,ou=people,dc=ex))". Returns an empty vector when no context is
	 * available.
	 */
	public synchronized Vector getLDAPUserParentGroupNames(String userLstr) throws javax.naming.NamingException{
		Vector parentGroupNames = new Vector();
		SearchControls searchCtls0 = new SearchControls();
		searchCtls0.setSearchScope(SearchControls.SUBTREE_SCOPE);

		String groupFilter0 = m_environments.getProperty("groupFilter");
		String groupCN = m_environments.getProperty("groupCN");
		String rootEntry = m_environments.getProperty("rootEntry");
		String userAN = m_environments.getProperty("userAN");

		String returnedGroups[] = new String[]{groupCN};
		searchCtls0.setReturningAttributes(returnedGroups);

		String groupMemeberType = m_environments.getProperty("groupMemeberType");
		String groupDN = m_attributeUtil.getGroupDN();

		String userDN = m_attributeUtil.getUserDN();

		String filterMemberOf = "("+groupMemeberType+"="+userAN+"="+escapeFilterValue(userLstr)+","+userDN +","+rootEntry+")";

		String groupFilter = "";
		if( groupFilter0.equalsIgnoreCase("") ){
			groupFilter= "(&("+groupCN+"=*)"+filterMemberOf+")";
		}else{
			groupFilter = "(&"+groupFilter0+filterMemberOf+")";
		}
		DirContext dirContext = getLdapContext();

		if( dirContext == null ) return parentGroupNames;

		NamingEnumeration results = dirContext.search(groupDN, groupFilter, searchCtls0);

		while( results != null && results.hasMore() ){
			SearchResult srchResult = (SearchResult)results.next();  

			Attributes groupAttrs = srchResult.getAttributes();
			m_attributeUtil.setAttributes(groupAttrs);
			String groupLstr = m_attributeUtil.getGroupName();
			parentGroupNames.add(groupLstr);
		}
		if( results != null ) results.close(); 
		return parentGroupNames;
	}

	/**
	 * Reports whether at least one entry under the user base matches the given filter ANDed with
	 * (userAN=*) and the userFilter property; the given filter is inserted unescaped as a filter
	 * fragment. Example: "(ou=sales)", userAN "uid", userFilter "(objectClass=person)" gives
	 * "(&(ou=sales)(uid=*)(objectClass=person))". The result is one of two resource messages, or a
	 * fixed text when no context exists.
	 */
	public String testFilter(String filter) throws NamingException{
		DirContext dirContext = getLdapContext();
		if( dirContext == null ) return "LDAP connection is null!";

		String userAN = m_environments.getProperty("userAN");
		String userDN = m_attributeUtil.getUserDN();
		String userFilter = m_environments.getProperty("userFilter");

		String userFilter0 = "("+userAN+"=*)";

		SearchControls searchCtls0 = new SearchControls();
		searchCtls0.setSearchScope( SearchControls.SUBTREE_SCOPE );

		String userFilter1 = "(&" + filter + userFilter0 + userFilter + ")";

		/* we don't get any attributes */
		String returnedUsers[] = new String[0];
		searchCtls0.setReturningAttributes( returnedUsers );
		// At most one entry is asked for and the search is capped at 10000 milliseconds, which is
		// all a yes-or-no answer needs.
		searchCtls0.setCountLimit(1);
		
		searchCtls0.setTimeLimit(10000);

		NamingEnumeration results = dirContext.search( userDN, userFilter1, searchCtls0 );
		int size = 0;

		// One hasMore call is enough with a count limit of 1, so size ends at either 0 or 1.
		if( results != null && results.hasMore() ){
			size ++;
			results.close();
		}
		if( size == 1 ){
			return JSvrResource.getMessage("SECURITY_ERR_55_LDAP_ROLEMAP_TEST_SUCESS");
		}else{
			return JSvrResource.getMessage("SECURITY_ERR_56_LDAP_ROLEMAP_TEST_NOUSER");
		}
	}

	/**
	 * Same search as testFilter but for one user: true when the entry whose userAN equals the
	 * escaped name also matches filter and userFilter, as in
	 * "(&(uid=jo)(ou=sales)(objectClass=person))".
	 */
	public boolean isInFilter(String filter, String user)throws NamingException{
		DirContext dirContext = getLdapContext();
		if( dirContext == null ) return false;

		String userAN = m_environments.getProperty("userAN");
		String userDN = m_attributeUtil.getUserDN();
		String userFilter = m_environments.getProperty("userFilter");

		String userFilter0 = "("+userAN+"="+escapeFilterValue(user)+")";

		SearchControls searchCtls0 = new SearchControls();
		searchCtls0.setSearchScope( SearchControls.SUBTREE_SCOPE );

		String userFilter1 = "(&" + userFilter0 + filter +userFilter+ ")";

		/* we don't get any attributes */
		String returnedUsers[] = new String[0];
		searchCtls0.setReturningAttributes( returnedUsers );
		searchCtls0.setCountLimit(1);
		searchCtls0.setTimeLimit(10000);

		NamingEnumeration results = dirContext.search( userDN, userFilter1, searchCtls0 );
		int size = 0;

		if( results != null && results.hasMore() ){
			size ++;
			results.close();
		}
		return (size == 1);
	}

	/* escapes the special characters of an LDAP search filter value */
	private static String escapeFilterValue( String value ){
		// null passes through unchanged.
		if( value == null ) return null;
		StringBuffer sb = new StringBuffer();
		for( int i = 0; i < value.length(); i ++ ){
			char c = value.charAt( i );
			// Backslash, '*', '(', ')' and NUL each become a backslash and two hex digits, so
			// "a*(b)" becomes "a\2a\28b\29" and matches only that literal text; escaping the
			// backslash itself keeps existing backslashes from forming escapes.
			switch( c ){
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append("\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\0': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Reads socketTime as whole seconds and converts it to milliseconds for wait; a missing or
	 * non-numeric value is logged and becomes 10 seconds. Example: "5" gives 5000. A value of "0"
	 * gives wait(0), which waits with no time limit until notified.
	 */
	private int socketTimeoutMillis(){
		int seconds = 0;

		String second0 = m_environments.getProperty("socketTime");
		try{
			seconds = Integer.parseInt(second0);
		}catch(Exception ex){
			ServiceLogger.logError(ex, 3); 
			seconds = 10;/* default 10 second */
		}
		return seconds * 1000;
	}

	/**
	 * Background thread that retries the connection with the outer m_env while connect or
	 * reconnect waits on the outer object; p is that same outer instance and the monitor it
	 * notifies.
	 */
	class ConnectionCreator extends Thread{

		LDAPConnectionImpl p;

		public ConnectionCreator(LDAPConnectionImpl p0, String name){
			super(name);
			p = p0;
		}

		/**
		 * Writes the outer fields directly. connectionTest is cleared and the waiting caller is
		 * notified in finally on both success and failure, so the waiting caller can tell a finished attempt
		 * from a hung one.
		 */
		public void run(){
			try{
				javax.naming.directory.InitialDirContext dirContext = new javax.naming.directory.InitialDirContext(m_env);
				m_connected = true;
				m_dirContext = dirContext;
			}catch(Exception ex){
				ServiceLogger.logError(ex);
				m_dirContext = null;
				m_connected = false;
			}finally{
				// Holding p's monitor is required for notifyAll; it is free here while the caller
				// sits in wait. If the caller's wait has already ended and it holds p again, this
				// block waits until the caller's synchronized method returns.
				synchronized(p){
					connectionTest = false;
					p.notifyAll();
				}
			}
		}
	}
}
