/*
 * Wraps the LDAP attributes of one group entry and answers questions about its members. The
 * constructor loads group settings into static fields shared by every instance, so each new
 * instance overwrites them. setAttributes must be called before any member, name or description
 * method, since those read the stored attributes. getMembers sorts member DNs into users and
 * groups and resolves each name through a server lookup in getMemberName; isMember and
 * getMemberNames build on its result.
 */
package jet.server.userman.ldap;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.ldap.LdapContext;

import jet.server.intf.security.Role;
import jet.server.log.ServiceLogger;

public class LdapGroup {

	private Attributes groupAttributes = null;
	
	public static String groupCN = "";
	
	public static String groupMemberType = "";
	
	public static String groupDN = "";
	
	public static String groupFilter = "";
	
	public LdapGroup(){
		groupCN = LdapEnvironments.getProperty("ldaprealm.scheme.group.common_name");
		groupMemberType = LdapEnvironments.getProperty("ldaprealm.scheme.group.member_type");
		groupDN = getDN();
		groupFilter = LdapEnvironments.getProperty("ldaprealm.scheme.group.search_filter");
	}
	
	/**
	 * Strips the root suffix from the configured group DN. If the text from the first "dc" to the
	 * end equals the root, ignoring case, the part before it is returned without its separator:
	 * "ou=groups,dc=x,dc=y" with root "dc=x,dc=y" gives "ou=groups", and a DN equal to the root
	 * gives "". A null or blank DN is returned unchanged.
	 */
	public String getDN(){
		String root = LdapEnvironments.getProperty("ldaprealm.root");
		String dn = LdapEnvironments.getProperty("ldaprealm.scheme.group.distinguish_name");
		int dom_index = 0;
		if(dn == null || dn.trim().length() <= 0){
			return dn;
		}
		else{
			dom_index = dn.indexOf("dc");
			if(dom_index != -1){
				if(dn.substring(dom_index).equalsIgnoreCase(root)){
					return dom_index > 0 ? dn.substring(0, dom_index - 1) : "";
				}
			}
		}
		return dn;
	}
	
	public void setAttributes(Attributes attrs){
		groupAttributes = attrs;
	}

	public boolean hasMembers(){
		Attribute memberAttr = null;
		NamingEnumeration attribEnum = null;
		try{
			memberAttr = groupAttributes.get(groupMemberType);
			if (memberAttr != null){
				attribEnum = memberAttr.getAll();
			}
			// False when the member attribute is absent or holds no values.
			return attribEnum != null && attribEnum.hasMore();
		}
		catch (NamingException ex){
			return false;
		}
	}
	
	public Vector[] getMembers(){
		Vector uMembers = new Vector();
		Vector gMembers = new Vector();
		String commonName = "";
		String tempMember = "";
		LdapUser user = new LdapUser();
		Attribute memberAttr = null;
		NamingEnumeration attribEnum = null;
		try{
			memberAttr = groupAttributes.get(groupMemberType);
			if (memberAttr != null){
				attribEnum = memberAttr.getAll();
				while (attribEnum.hasMoreElements()){
					tempMember = (String)attribEnum.nextElement();
					// The user test runs first, so a DN containing both the user DN and group DN
					// text counts as a user. DNs matching neither are dropped. When groupDN is "",
					// indexOf returns 0, so every non-user member is treated as a group.
					if(tempMember.toUpperCase().indexOf(user.userDN.toUpperCase()) != -1){
						commonName = getMemberName(tempMember, false);
						if(commonName == null){
							continue;
						}
						uMembers.addElement(commonName.trim());
					}
					else if(tempMember.toUpperCase().indexOf(groupDN.toUpperCase()) != -1){
						commonName = this.getMemberName(tempMember, true);
						if(commonName == null){
							continue;
						}
						gMembers.addElement(commonName.trim());
					}
				}
			}
		}
		catch (NamingException ex){
			 // On failure, the vectors keep whatever was collected before the error.
			 ServiceLogger.logError(ex);
		}
		// Index 0 holds user names and index 1 holds group names; isMember and getMemberNames
		// depend on this order.
		Vector[] result = new Vector[2];
		result[0] = uMembers;
		result[1] = gMembers;
		return result;
	}
	
	public boolean isMember(Principal prin){
		Vector[] members = getMembers();
		// Role principals are checked against group names, and all other principals against user
		// names, using exact case-sensitive equals.
		if(!(prin instanceof Role)){
			Enumeration uEnum = members[0].elements();
			while(uEnum.hasMoreElements()){
				if(uEnum.nextElement().equals(prin.getName())){
					return true;
				}
			}
			return false;
		}
		else{
			Enumeration gEnum = members[1].elements();
			while(gEnum.hasMoreElements()){
				if(gEnum.nextElement().equals(prin.getName())){
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Looks up the member entry on the server and returns its user id or group common name.
	 */
	private String getMemberName(String mDN, boolean group){
		String memberName = null;
		LdapToolkit.getConnection();
		LdapContext ctx = LdapConnection.getLdapContext();
		LdapEnvironments env = LdapToolkit.getEnvironments();
		// Builds "url:port/" so the member DN is passed to getAttributes as a full URL.
		String url = new StringBuffer().append(LdapEnvironments.getProperty("ldaprealm.url")).append(":").append(LdapEnvironments.getProperty("ldaprealm.port")).append("/").toString();
		try{
			Attributes memberAttrs = ctx.getAttributes(new StringBuffer().append(url).append(mDN).toString());
			if(!group){
				memberName = (String)memberAttrs.get(LdapUser.userID).get(0);
			}
			else{
				memberName = (String)memberAttrs.get(groupCN).get(0);
			}
			return memberName.trim();
		}
		catch(Exception e){
			// memberName is still null here when the lookup or attribute read fails, which makes
			// getMembers skip the member.
			return memberName;
		}
	}
	
	public Enumeration getMemberNames(){
		Vector names = new Vector();
		Vector[] members = getMembers();
		// Group names follow user names; members is freshly built, so appending to it changes no
		// stored state.
		members[0].addAll(members[1]);
		Enumeration elms = members[0].elements();
		while(elms.hasMoreElements()){
			names.addElement(((String)elms.nextElement()).trim());
		}
		return names.elements();
	}
	/**
	 *  @return count of group members
	 */
	public int getMemberCount(){
		int memCount = 0;
		Attribute memberAttr = groupAttributes.get(groupMemberType);
		// Counts raw member values, including ones getMembers would drop as unresolved or
		// unmatched.
		memCount = memberAttr.size();
		return memCount;
	}
	
	public String getName(){
		String groupName = "";
		try{
			groupName = (String)groupAttributes.get(groupCN).get();
		}
		catch (NamingException ex){
			ServiceLogger.logError(ex);
		}
		// Returns "" when the read fails, after logging the error.
		return groupName.trim();
	}
	/**
	 * @return the Description attribute, or an empty String if the group has none
	 */
	public String getDescription(){
		String desc = "";
		try{
			if(groupAttributes.get("Description") == null){
				desc = "";
			}
			else{
				desc = (String)groupAttributes.get("Description").get();
			}
		}
		catch (NamingException ex){
			ServiceLogger.logError(ex);
		}
		return desc;
	}
	

}
