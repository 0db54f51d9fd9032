package jet.server.jrc.security.custom.db.role;

import java.util.Hashtable;
import java.util.Vector;

import jet.cs.jacl.JPrivilege;
import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.role.RolePrivilegeProvider;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.db.security2.ExtendAclEntryRecord;
import jet.server.db.security2.ExtendAclEntryTable;
import jet.server.jrc.security.ExCachedSecurityDataImpl;
import jet.server.jrc.security.PermissionUtil;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;

/**
 * Stores repository-wide privileges per role as one combined code in the extended ACL entry table.
 */
public class RolePrivilegeProviderDBImpl implements RolePrivilegeProvider {

	/**
	 * Returns role name to privilege names for every role with a stored privilege row.
	 */
	@SuppressWarnings("unchecked")
	public Hashtable getRolePrivileges(String repositoryid)
			throws JRCustomerException {
		if(repositoryid==null||repositoryid.length()==0){
			throw new JRCustomerException(630043);
		}
		SecurityDBBasic basic=SecurityDBEnv.getSecurityDBBasic(repositoryid);
		if(basic==null){
			throw new JRCustomerException(630044, new String[]{repositoryid}, null);
		}
		ExtendAclEntryTable exAclEntryTable=basic.getExAclEntrTable();
		// Principal type 2 selects role entries, as elsewhere in this package.
		Vector vec=exAclEntryTable.getExtendAclEntryRecordsByPrincipaltype((byte)2);
		Hashtable<String, String[]> result=null;
		// Result stays null when the table returns no vector, so callers must handle null as well
		// as empty.
		if(vec!=null){
			result=new Hashtable<String, String[]>();	
			for(int i=0;i<vec.size();i++){
				ExtendAclEntryRecord perVec=(ExtendAclEntryRecord)vec.elementAt(i);
				String roleName=perVec.getPrincipalName();
				int privilegeCode=perVec.getPermissions();
				String[] cValue=PermissionUtil.getPrivilegesFromPrivilegesCode(privilegeCode);
				// If two rows share a role name, the later one replaces the earlier in the result.
				result.put(roleName,cValue);
			}
		}
		return result;
	}

	/**
	 * Replaces the role's stored privileges with those named. An empty or null array on an
	 * existing row removes the row.
	 */
	public void setRolePrivileges(String repositoryid,String roleName, String[] privilege)
			throws NoSuchRoleException, JRCustomerException {
		if(repositoryid==null||repositoryid.length()==0){
			throw new JRCustomerException(630043);
		}
		SecurityDBBasic basic=SecurityDBEnv.getSecurityDBBasic(repositoryid);
		if(basic==null){
			throw new JRCustomerException(630044, new String[]{repositoryid}, null);
		}
		if(roleName==null||roleName.length()==0){
			throw new JRCustomerException(630061);
		}
		// The role must exist in the cached security data of this repository before any privilege
		// row is written.
		ExCachedSecurityDataImpl udtAdapter = UserDataToolkit.getSecurityCache(repositoryid);
		ExtendAclEntryTable exAclentryTable=basic.getExAclEntrTable();
		//check whether the role is exist
		if(udtAdapter.getRole(roleName)==null){
			// A role missing from the cache is reported as NoSuchRoleException, not as a general
			// JRCustomerException.
			throw new NoSuchRoleException(630005,new String[]{roleName}, null);
		}	
		byte priType=2;//role
		boolean hasPer=false;	
		// Privilege rows are keyed by name and principal type only, with no resource, so each role
		// has at most one.
		ExtendAclEntryRecord exAclRc=exAclentryTable.getExtendAclEntryRecord(roleName,priType);
		if(exAclRc!=null){
			hasPer=true;
		}
		// A non-empty array, or any request for a role without a row, is stored. An empty or null
		// array on an existing row deletes that row instead.
		if((privilege!=null&&privilege.length!=0)||hasPer==false){
			int perMission=0;
			// Strings that do not map to a privilege are dropped silently. With no valid names,
			// for example, the code stays 0 and is still stored.
			for(int i=0;privilege!=null&&i<privilege.length;i++){
				JPrivilege prv=PermissionUtil.turnStringToPrivilege(privilege[i]);
				if(prv!=null){
					// Each recognised privilege is merged into one combined code, so order and
					// duplicates in the array do not change the stored value.
					perMission=PermissionUtil.addPrivilegeToCode(perMission, prv);
				}
			}
			if(!hasPer){
				//insert aclentry; 
				exAclRc=exAclentryTable.addRecord(roleName,priType, perMission);
				if(exAclRc==null){
					throw new JRCustomerException(630067);
				}
			}else{
				// Updating replaces the whole code rather than adding to it.
				boolean success=exAclentryTable.updatePermissions(roleName, priType, perMission);
				if(success==false){
					throw new JRCustomerException(630067);
				}
			}
			return;
		}
		//empty privileges on an existing entry: remove it
		if(!exAclentryTable.deleteRecord(roleName, priType)){
			throw new JRCustomerException(630065,
					new String[]{"JAclEntry["+roleName+":"+priType+"]"}, null);
		}
	}

	public boolean isEnableEdit() {
		return true;
	}

}
