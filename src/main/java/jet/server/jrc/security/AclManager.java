/*
 * Reads, replaces and removes per-resource access control lists and the extended privilege list,
 * passing storage work to an AclDataManager and checking principal names against a SecurityData.
 * Permission tables travel as an array of three Hashtables indexed user (0), role (1) and group
 * (2), each mapping a principal name to a permission string built by SecurityUtil. setPermissions
 * may first read the stored table through collectPermissions, then removes the ACL, drops names
 * the SecurityData no longer knows, and adds the rebuilt ACL. Privileges are translated between
 * "jrs.privilege_..." strings and JPermissionImpl constants in both directions.
 */
package jet.server.jrc.security;

import java.security.Principal;
import java.security.acl.NotOwnerException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.jacl.BaseRole;
import jet.cs.jacl.BaseUser;
import jet.cs.jacl.JAcl;
import jet.cs.jacl.JAclEntry;
import jet.cs.jacl.JAclEntryImpl;
import jet.cs.jacl.JPermission;
import jet.cs.jacl.JPermissionImpl;
import jet.cs.jacl.SecurityData;
import jet.server.ServerEnv;
import jet.server.api.exception.NoSuchAclException;
import jet.server.jrc.security.custom.SecurityUtil;
import jet.server.log.ServiceLogger;

public class AclManager {

	private AclDataManager aclDataManager;
	private SecurityData securityData;
	
	public AclManager(AclDataManager aclDataManager,SecurityData securityData)
	{
		this.aclDataManager = aclDataManager;
		this.securityData = securityData;
	}
	public JAcl getDefaultAcl() throws NoSuchAclException
	{
		JAcl acl = aclDataManager.getDefaultAcl();
		// A missing default ACL is reported as NoSuchAclException, so callers never receive null
		// from this method.
		if (acl == null)
		{
			throw new jet.server.api.exception.NoSuchAclException(630007);
		}
		return acl;
	}
	public JAcl getAcl(String aclName,int aclType) throws NoSuchAclException
	{
		return aclDataManager.getAcl(aclName, aclType);
	}
	public JAclEntry getAclEntry(String aclName,int aclType,Principal principal,boolean isEffectivePermission) throws NoSuchAclException, NoSuchAclEntryException
	{
		return aclDataManager.getAclEntry(aclName, aclType,principal,isEffectivePermission);
	}
	/**
	 * Returns -1 only when entries is null or all three slots are null; otherwise returns 1, even
	 * when removal or re-adding failed and was only logged. entries must have at least three
	 * slots, or the check below throws ArrayIndexOutOfBoundsException.
	 */
	public int setPermissions(String resPath,int type,Hashtable[] entries)
	{

		if (entries==null)
		{
			return -1;
		}
		if (entries[0]==null 
				&& entries[1]==null
				&& entries[2]==null) return -1;
		
		//in this time, if enable rbac , then u/r/g of entries which being replaced is just only role;
		if(ServerEnv.isEnableRoleBasedAuthorization()){
			// Reads the stored table with the role-based flag false, so users and groups are
			// included, then writes its user and group slots into the caller's array. The caller's
			// user and group input is therefore discarded and only role entries change. A read
			// failure is logged and leaves the caller's slots as given.
			try{
				Hashtable[] oldEntries = collectPermissions(resPath, type, false);
				if(oldEntries!=null){	
					entries[0] =oldEntries[0];
					entries[2] =oldEntries[2];
				}	
			}catch(Exception e){
				ServiceLogger.logError(e);
			}
		}
		try {
			// getAcl serves only as an existence check; when it throws NoSuchAclException, removal
			// is skipped and the exception is logged.
			getAcl(resPath, type);
			this.aclDataManager.removeAcl(resPath, type);
		} catch (NoSuchAclException e) {
			ServiceLogger.logError(e, 3);
		}
		// user, role and group entries that still exist in the security data
		Hashtable[] jEntries = new Hashtable[3];
		jEntries[0] = new Hashtable();
		jEntries[1] = new Hashtable();
		jEntries[2] = new Hashtable();
		// Only names that SecurityData still resolves are copied. For example, {u1:"r", u9:"rw"},
		// where u9 has no user record, becomes {u1:"r"}.
		if (entries[0] != null) {
		  Enumeration ks=entries[0].keys();
		  while(ks.hasMoreElements())
		  {
			  String na=(String)ks.nextElement();
			  if(this.securityData.getUser(na)==null) continue;
			  String names=(String)entries[0].get(na);
			  if(names!=null){
			   jEntries[0].put(na, names);
			  }
		  }
		}
		if (entries[1] != null) {
			  Enumeration ks=entries[1].keys();
			  while(ks.hasMoreElements())
			  {
				  String na=(String)ks.nextElement();
				  if(this.securityData.getRole(na)==null) continue;
				  String names=(String)entries[1].get(na);
				  if(names!=null){
					  jEntries[1].put(na, names);
				  }
			}
		}
		if (entries[2] != null) {
			  Enumeration ks=entries[2].keys();
			  while(ks.hasMoreElements())
			  {
				  String na=(String)ks.nextElement();
				  if(this.securityData.getGroup(na)==null) continue;
				  String names=(String)entries[2].get(na);
				  if(names!=null){
					  jEntries[2].put(na, names);
				  }
			}
		}
		try {
			// Rebuilt entries go in under the name "system"; an AclExistException is logged and
			// the method still returns 1.
			this.aclDataManager.addAcl("system",resPath,type, jEntries);
		} catch (AclExistException e) {
			ServiceLogger.logError(e);
		}
		return 1;
	}
	public Hashtable[] getPermssions(String resPath,int type) throws NoSuchAclException, NotOwnerException
	{
		// The role-based flag is read on every call, so a change in ServerEnv affects the next
		// read.
		boolean isEnableRoleBasedAuthorization = ServerEnv.isEnableRoleBasedAuthorization();
		return collectPermissions(resPath, type,isEnableRoleBasedAuthorization);
	}
	/**
	 * Collects the user, role and group permission strings of the specified resource's
	 * non-negative ACL entries. When the role based strategy is enabled only roles are collected.
	 * 
	 * @param resPath
	 * @param type
	 * @param isEnableRoleBasedAuthorizeStrategy
	 * @return hashtables indexed by user (0), role (1) and group (2)
	 * @throws NoSuchAclException
	 * @throws NotOwnerException
	 */
	private Hashtable[] collectPermissions(String resPath, int type,
			boolean isEnableRoleBasedAuthorizeStrategy)
			throws NoSuchAclException, NotOwnerException {
		Hashtable[] ret=new Hashtable[3];
		ret[0] = new Hashtable();
		ret[1] = new Hashtable();
		ret[2] = new Hashtable();
		// A NoSuchAclException from getAcl propagates to the caller; nothing is collected for an
		// unknown resource.
		JAcl acl = getAcl(resPath, type);
		Enumeration entries = acl.entries();
		while(entries.hasMoreElements())
		{
			JAclEntry aclEntry=(JAclEntry)entries.nextElement();
			if(aclEntry.isNegative()) continue;
			Enumeration permissions = aclEntry.permissions();
			Principal pal = aclEntry.getPrincipal();
			String name = pal.getName();
			// With the role-based strategy on, a BaseUser falls to the final branch, where it is
			// skipped as well. Any principal that is neither BaseUser nor BaseRole is filed under
			// groups.
			if (pal instanceof BaseUser && !isEnableRoleBasedAuthorizeStrategy) 
			{
				Vector v=new Vector();
				while(permissions.hasMoreElements())
				{
					v.add(permissions.nextElement());
				}
				// The entry's permissions are gathered into a Vector, turned into a code by
				// PermissionUtil, then into the string form stored in the table.
				String code = SecurityUtil.getStringFromPermissionCode(
						PermissionUtil.truePermisisonVectorToCode(v));
				ret[0].put(name,code);
			} else if (pal instanceof BaseRole) {
				Vector v=new Vector();
				while(permissions.hasMoreElements())
				{
					v.add(permissions.nextElement());
				}
				String code = SecurityUtil.getStringFromPermissionCode(
						PermissionUtil.truePermisisonVectorToCode(v));
				ret[1].put(name,code);
			} else {
				if (!isEnableRoleBasedAuthorizeStrategy) {
					Vector v=new Vector();
					while(permissions.hasMoreElements())
					{
						v.add(permissions.nextElement());
					}
					String code = SecurityUtil.getStringFromPermissionCode(
						PermissionUtil.truePermisisonVectorToCode(v));
					ret[2].put(name,code);
				}
			}
		}
		return ret;
	}
	
	public boolean removeAcl(String path,int role)
	{
		return this.aclDataManager.removeAcl(path, role);
	}
	public boolean removeAclEntry(String resPath,int resType,Principal p) throws NoSuchAclException, NoSuchAclEntryException
	{
		// A null path or principal returns false without calling the data manager.
		if(resPath==null) return false;
		if(p==null) return false;
		return this.aclDataManager.remove(resPath,resType, p);
	}
	public JAcl getExtendAcl() throws NoSuchAclException
	{
		return this.aclDataManager.getExtendAcl();
	}
	public void setPrivileges(Principal p,Vector privileges)
	{
		// A fresh entry is built for the principal, so the stored extended entry holds only the
		// privileges in this call.
		JAclEntry ae = new JAclEntryImpl(p.getName(),this.securityData);
		ae.setPrincipal(p);
		for(int i=0;i<privileges.size();i++)
		{
			// Each element must be a String, or the cast throws. Names are matched ignoring case,
			// and only three names are recognised; any other name adds no permission.
			String privilege = (String)privileges.elementAt(i);
			if(privilege.equalsIgnoreCase("jrs.privilege_create_analysis_report"))
			{
				ae.addPermission(JPermissionImpl.CREATE_ANALYSIS_REPORT);
			}
			if(privilege.equalsIgnoreCase("jrs.privilege_publish_report"))
			{
				ae.addPermission(JPermissionImpl.DEPLOY_REPORT);
			}
			if(privilege.equalsIgnoreCase("jrs.privilege_access_advanced_properties"))
			{
				ae.addPermission(JPermissionImpl.ACCESS_ADVANCED_PROPERTIES);
			}
		}
		this.aclDataManager.addExtendAclEntry(ae);
	}
	public Vector getPrivileges(Principal p)
	{
		Vector v=new Vector();
		JAcl a=null;
		try {
			a = this.getExtendAcl();
		} catch (NoSuchAclException e) {
			// no extended ACL: no privileges
		}
		// A missing extended ACL, a null principal or no entry for the principal all give an empty
		// Vector, never null.
		if(a==null) return v;
		if(p==null) return v;
		JAclEntry ae = a.getJAclEntry(p,true);
		if(ae==null) return v;
		Enumeration permissions = ae.permissions();
		while(permissions.hasMoreElements())
		{
			JPermission jp = (JPermission)permissions.nextElement();
			if(jp.equals(JPermissionImpl.CREATE_ANALYSIS_REPORT))
			{
				v.add("jrs.privilege_create_analysis_report");
			}
			// DEPLOY_REPORT reports both the publish and deploy names. setPrivileges recognises
			// only the publish name, so passing this list back restores DEPLOY_REPORT once.
			if(jp.equals(JPermissionImpl.DEPLOY_REPORT))
			{
				v.add("jrs.privilege_publish_report");
				v.add("jrs.privilege_deploy_report");
			}
			if(jp.equals(JPermissionImpl.ACCESS_ADVANCED_PROPERTIES))
			{
				v.add("jrs.privilege_access_advanced_properties");
			}
		}
		return v;
	}
	public Vector getPrivilegedUsers(String role)
	{
		// The role argument is converted by PermissionUtil.turnStringToPrivilege before
		// delegation, and the methods below do the same. The user, role and group variants differ
		// only in which data manager method they call.
		return this.aclDataManager.getPrivilegedUsers(PermissionUtil.turnStringToPrivilege(role));
	}
	public Vector getPrivilegedRoles(String role)
	{
		return this.aclDataManager.getPrivilegedRoles(PermissionUtil.turnStringToPrivilege(role));
	}
	public Vector getPrivilegedGroups(String role)
	{
		return this.aclDataManager.getPrivilegedGroups(PermissionUtil.turnStringToPrivilege(role));
	}
	public void addPrivilegedUsers(String role,Vector users)
	{
		this.aclDataManager.addPrivilegedUsers(PermissionUtil.turnStringToPrivilege(role), users);
	}
	public void addPrivilegedRoles(String role,Vector users)
	{
		this.aclDataManager.addPrivilegedRoles(PermissionUtil.turnStringToPrivilege(role), users);
	}
	public void addPrivilegedGroups(String role,Vector users)
	{
		this.aclDataManager.addPrivilegedGroups(PermissionUtil.turnStringToPrivilege(role), users);
	}
	public String removePrivilegedUsers(String role,Vector users)
	{
		// The String result comes unchanged from the data manager.
		return this.aclDataManager.removePrivilegedUsers(PermissionUtil.turnStringToPrivilege(role), users);
	}
	public String removePrivilegedRoles(String role,Vector roles)
	{
		return this.aclDataManager.removePrivilegedRoles(PermissionUtil.turnStringToPrivilege(role), roles);
	}
	public String removePrivilegedGroups(String role,Vector groups)
	{
		return this.aclDataManager.removePrivilegedGroups(PermissionUtil.turnStringToPrivilege(role), groups);
	}
}
