/*
 * Wraps the directory attributes of a single LDAP user entry and reads the name, email, full name
 * and password from them. The attribute names come from LDAP settings and are stored in static
 * fields, so each construction overwrites them for every instance. setAttributes must be called
 * before any getter. Each getter finds its attribute by exact ID with a linear scan and takes only
 * the attribute's first value.
 */
package jet.server.userman.ldap;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import jet.server.log.ServiceLogger;

public class LdapUser {

	private Attributes userAttributes = null;

	public static String userID = "";
	
	public static String userCN = "";
	
	public static String userPassword = "";
	
	public static String userDN = "";
	
	public static String userFilter = "";
	
	public static String userEmail = "";
	
	public LdapUser(){
		userID = LdapEnvironments.getProperty("ldaprealm.scheme.user.user_id");
		userCN = LdapEnvironments.getProperty("ldaprealm.scheme.user.common_name");
		userPassword = LdapEnvironments.getProperty("ldaprealm.scheme.user.password");
		userDN = getDN();
		userFilter = LdapEnvironments.getProperty("ldaprealm.scheme.user.search_filter");
		userEmail = "mail";
		
	}
	
	/**
	 * Strips the configured root from the end of the user DN. Example: root "dc=example,dc=com"
	 * and DN "ou=people,dc=example,dc=com" give an index of 10 and return "ou=people", dropping
	 * the separator before the root. A DN equal to the root gives "". A null or blank DN, or one
	 * not ending in the root, is returned unchanged.
	 */
	public String getDN(){
		String root = LdapEnvironments.getProperty("ldaprealm.root");
		// Side effect: userDN is first set to the root, and the constructor then replaces it with
		// this method's return value.
		userDN = root;
		String dn = LdapEnvironments.getProperty("ldaprealm.scheme.user.distinguish_name");
		int dom_index = 0;
		if(dn == null || dn.trim().length() <= 0){
			return dn;
		}
		else{
			dom_index = dn.indexOf(root);
			if(dom_index != -1){
				if(dn.substring(dom_index).equalsIgnoreCase(root)){
					return dom_index > 0 ? dn.substring(0, dom_index - 1) : "";
				}
			}
		}
		return dn;
	}
	
	public void setAttributes(Attributes attrs){
		userAttributes = attrs;
	}
	
	private String getValue(Attribute attribute, String attrName){
		String prefix = attribute.toString();
		return prefix.substring(attrName.length());
	}
	
	private Attribute getAttribute(String attrName){
		try{
			Attribute attribute = null;
			for(NamingEnumeration enumer = userAttributes.getAll(); enumer.hasMore();){
				attribute = (Attribute)enumer.next();
				if(attribute.getID().equals(attrName)){
					return attribute;
				}
			}
		}
		catch(NamingException ne){
			ServiceLogger.logError(ne);
		}
		return null;
	}
	
	public String getName() throws NamingException{
		
		String name = "";
		// Only the first value of the user-ID attribute is used, trimmed of surrounding
		// whitespace.
		NamingEnumeration obj = getAttribute(userID).getAll();
		if(!obj.hasMore()){
			return "";
		}
		else{
			name = new StringBuffer().append(name).append(obj.next()).toString();
		}
		return name.trim();
	}
	
	public String getEmail() throws NamingException{
		String value = "";
		Attribute attribute = getAttribute(userEmail);
		if(attribute == null){
			return "";
		}
		NamingEnumeration obj = attribute.getAll();
		if(!obj.hasMore()){
			return "";
		}
		else{
			// A separator is appended, so a value v comes back as "v;".
			value = new StringBuffer().append(value).append(obj.next()).append(";").toString();
		}
		return value;
	}
	
	public String getFullname() throws NamingException{
		String fullname = "";
		// An empty common-name setting turns off the full-name lookup entirely.
		if(userCN.equals("")){
			return "";
		}
		else{
			Attribute attribute = getAttribute(userCN);
			if(attribute == null){
				return "";
			}
			NamingEnumeration obj = attribute.getAll();
			if(!obj.hasMore()){
				return "";
			}
			else{
				fullname = new StringBuffer().append(fullname).append(obj.next()).toString();
			}
		}
		return fullname;
	}
	
	/**
	 * Unlike the other getters, a missing attribute yields null rather than "". The value must be
	 * a byte array, and each byte becomes one char with no charset decoding.
	 */
	public String getPassword() throws NamingException{
		String password = "";
		Attribute attr = getAttribute(userPassword);
		if(attr == null){
			return null;
		}
		byte[] content = (byte[])attr.get();
		for(int i = 0; i < content.length; i++){
			password = new StringBuffer().append(password).append((char)content[i]).toString();
		}
		return password;
	}

}
