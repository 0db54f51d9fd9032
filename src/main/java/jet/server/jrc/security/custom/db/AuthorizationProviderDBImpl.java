/*
 * Decides resource permissions and privileges against the ACLs in a realm's security cache.
 * Resource checks use the ACL for the resource name and type. Privilege checks use the cache's
 * extended ACL and split a command string into permissions that must all pass. Both reload the
 * advanced server configuration on each call. Its permission algorithm type chooses between the
 * ACL's own check and a grant-minus-deny computation over the user's entries.
 */
package jet.server.jrc.security.custom.db;

import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Vector;

import jet.cs.jacl.BaseUser;
import jet.cs.jacl.JAcl;
import jet.cs.jacl.JAclEntry;
import jet.server.api.admin.cfg.ConfigurationAdvanced;
import jet.server.api.custom.security.AuthorizationProvider;
import jet.server.api.http.HttpUtil;
import jet.server.intf.security.ExSecurityData;
import jet.server.jrc.security.JSPermissionImpl;
import jet.server.jrc.security.UserDataToolkit;

public class AuthorizationProviderDBImpl implements AuthorizationProvider{
	/**
	 * A missing realm, cache, user name, resource name or permission yields false rather than an
	 * exception.
	 */
	public boolean isPermissionOk(String realm, String userName, String resourceName, int resourceType, Permission permission){
		boolean result = false;
		if (null == realm || realm.length() == 0)
			;
		else {
			ExSecurityData extSecurityData = UserDataToolkit.getSecurityCache(realm);
			if (extSecurityData == null){ 
			} else if(userName == null|| resourceName == null || permission == null){
			} else {
				return checkPermission(extSecurityData, userName, resourceName, resourceType, permission);
			}
		}
		return result;
	}
	private boolean checkPermission(ExSecurityData data, String userName,
			String resourceName, int resourceType, Permission permission)
	{
		JAcl acl = data.getAcl(resourceName, resourceType);	
		BaseUser entity = data.getUser(userName);
		if(entity == null || acl == null)
			return false;
		// Configuration is reached through the running HTTP report server and reloaded on every
		// check. Changes to the algorithm type or the role-based flag therefore apply from the
		// next call.
		ConfigurationAdvanced config = HttpUtil.getHttpRptServer().getAdminService()
				.getConfigService().getConfigurationAdvanced();
		config.loadProperties();
		int type = config.getPermissionAlgorithmType();
		// Role-based mode is set on the ACL before either algorithm runs.
		acl.setRoleBased(config.isEnableRoleBasedAuthorization());
		// algorithm type 0: plain ACL check; otherwise granted permissions minus denied ones
		if(type == 0)
			return acl.checkPermission(entity, permission);
		// For example, granted {read, write} with denied {write} leaves only read allowed.
		Vector v = new Vector();
		JAclEntry aclEntry = acl.getJAclEntry(entity, true);
		JAclEntry deAclEntry = acl.getJAclEntry(entity, false);
		// When the user has neither entry, the ACL's own check decides.
		if(aclEntry == null && deAclEntry == null)
			return acl.checkPermission(entity, permission);
		if(aclEntry != null)
			for(Enumeration en = aclEntry.permissions(); en.hasMoreElements(); v.add((Permission)en.nextElement()));
		if(deAclEntry != null)
		{
			for(Enumeration en = deAclEntry.permissions(); en.hasMoreElements();)
			{
				Permission p = (Permission)en.nextElement();
				// Matching uses Permission.equals, both for this removal and for the final
				// contains test.
				if(v.contains(p))
					v.remove(p);
			}
		}
		return v.contains(permission);
	}
	/**
	 * Returns false for a missing realm, cache, user name, commands, user or extended ACL.
	 */
	public boolean checkPrivilege(String realm, String userName,
			String commands){
		boolean result = false;
		if (null == realm || realm.length() == 0)
			;
		else
		{
			ExSecurityData extSecurityData = UserDataToolkit.getSecurityCache(realm);
			if (extSecurityData == null) {
			} else if (userName == null|| commands == null) {
			} else {
				JAcl acl = extSecurityData.getExtendAcl();
				BaseUser entity = extSecurityData.getUser(userName);
				if(entity == null || acl == null)
					return false;
				else
				{
					// An empty parsed vector means the loop never runs and result stays false.
					Vector perms = JSPermissionImpl.parseCmds(commands);
					result = false;
					Permission perm = null;

					ConfigurationAdvanced config = HttpUtil.getHttpRptServer().getAdminService()
							.getConfigService().getConfigurationAdvanced();
					config.loadProperties();
					int type = config.getPermissionAlgorithmType();

					// The loop continues only while every permission so far has passed. All parsed
					// permissions must be allowed, and the first denial ends the loop with false.
					for(int i = 0; i < perms.size() && (i == 0 || result); i++)
					{
						perm = (Permission)perms.elementAt(i);
						if(type == 0)	
							result = acl.checkPermission(entity, perm);
						else					
						{
							Vector v = new Vector();
							// The grant and deny entries are rebuilt for each permission in the
							// list, with the same fallback and subtraction as checkPermission.
							JAclEntry aclEntry = acl.getJAclEntry(entity, true);
							JAclEntry deAclEntry = acl.getJAclEntry(entity, false);
							if(aclEntry == null && deAclEntry == null)
							{
								result = acl.checkPermission(entity, perm);
								// continue still evaluates the loop condition, so a false fallback
								// result ends the loop.
								continue;
							}
							if(aclEntry != null)
								for(Enumeration en = aclEntry.permissions(); en.hasMoreElements(); v.add((Permission)en.nextElement()));

							if(deAclEntry != null)
							{
								for(Enumeration en = deAclEntry.permissions(); en.hasMoreElements();)
								{
									Permission p = (Permission)en.nextElement();
									if(v.contains(p))
										v.remove(p);
								}
							}
							result = v.contains(perm);
						}
					}
				}
			}
		}
		return result;
	}
}
