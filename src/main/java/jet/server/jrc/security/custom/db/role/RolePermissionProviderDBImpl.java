package jet.server.jrc.security.custom.db.role;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.role.RolePermissionProvider;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.db.security2.AclEntryRecord;
import jet.server.db.security2.AclEntryTable;
import jet.server.db.security2.AclsWithResourceRecord;
import jet.server.db.security2.AclsWithResourceTable;
import jet.server.jrc.security.custom.SecurityUtil;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;

/**
 * Reads and writes per-role ACL entries on individual resources, kept in the repository's security
 * database.
 */
public class RolePermissionProviderDBImpl implements RolePermissionProvider {

	
	/**
	 * Returns role name to permission string for the resource's ACL, or null when the resource has
	 * no ACL.
	 */
	@SuppressWarnings("unchecked")
	public Hashtable getRolePermissions(String repositoryId,String resource,int resourceType)
			throws JRCustomerException {
		if(repositoryId==null||repositoryId.length()==0){
			// The repository is checked before the resource, so a bad repository is reported even
			// when the resource is null too.
			throw new JRCustomerException(630043);
		}
		SecurityDBBasic basic=SecurityDBEnv.getSecurityDBBasic(repositoryId);
		if(basic==null){
			throw new JRCustomerException(630044, new String[]{repositoryId}, null);
		}
		if(resource==null){
			throw new JRCustomerException(630045);
		}
		AclsWithResourceTable aclTable=basic.getAclsWithResourceTable();
		AclEntryTable aclEntryTable=basic.getAclEntryTable();
		// The ACL is looked up by both path and resource type, so the same path can carry a
		// separate ACL for each type.
		int aclId=aclTable.getRecordIDByResourcePath(resource, resourceType);
		// No ACL for the resource gives null, not an empty table, so callers can tell this apart
		// from an ACL with no role entries.
		if(aclId<0){
			return null;
		}
		// Maps role name to the permission string decoded from its stored code.
		Hashtable resultPer=new Hashtable();
		// Entries of every principal type come back for this ACL; the loop keeps only roles.
		Vector aclEntrys=aclEntryTable.getAclEntryRecords(aclId);
		for(int i=0;i<aclEntrys.size();i++){
			AclEntryRecord rc=(AclEntryRecord)aclEntrys.elementAt(i);
			String sid=rc.getPrincipalName();
			byte principalType=rc.getPrincipalType();
			// Only role entries (principal type 2) are collected; entries for other principal
			// types are skipped.
			if(principalType==2){//role
				String permission=SecurityUtil.getStringFromPermissionCode(rc.getPermissions());
				// If two role entries share a name, the later one replaces the earlier in the
				// result.
				resultPer.put(sid, permission);
			}
		}
		return resultPer;
	}


	/**
	 * Synchronized so that the lookup-then-insert sequence cannot run twice for the same role and
	 * resource within one instance.
	 */
	public synchronized void setRolePermissions(String repositoryId, String roleName,
			String reportResroucePath,int resourceType,String permissions) throws NoSuchRoleException,
			JRCustomerException {
		if(repositoryId==null||repositoryId.length()==0){
			throw new JRCustomerException(630043);
		}
		SecurityDBBasic basic=SecurityDBEnv.getSecurityDBBasic(repositoryId);
		if(basic==null){
			throw new JRCustomerException(630044, new String[]{repositoryId}, null);
		}
		if(roleName==null||roleName.length()==0){
			throw new JRCustomerException(630061);
		}
		AclsWithResourceTable aclTable=basic.getAclsWithResourceTable();
		AclEntryTable aclEntryTable=basic.getAclEntryTable();
		if(reportResroucePath==null){
			throw new JRCustomerException(630045);
		}
		String aclName=SecurityUtil.createAclName(reportResroucePath,resourceType);
		boolean positive=true;
		byte principalType=2;//role
		boolean hasAclEntry=false;	
		int aclId=0;
		boolean hasPer=false;
		AclEntryRecord aclEntryRecord=null;
		// A negative ID means the resource has no ACL yet. Both flags then stay false, so the ACL
		// and the entry are created in that order.
		aclId=aclTable.getRecordIDByResourcePath(reportResroucePath, resourceType);
		if(aclId>=0){
			hasAclEntry=true;
			aclEntryRecord=aclEntryTable.getAclEntryRecord(aclId, roleName, principalType,true);
			if(aclEntryRecord!=null){
				hasPer=true;
			}
		} 
		// An existing entry with null or empty permissions falls through to removal. Any other
		// request inserts or updates, including an empty request for a role with no entry yet,
		// whose null or empty string still goes to the converter.
		if((permissions!=null&&permissions.length()!=0)||hasPer==false){
			int perMission=0;
			try{
				// A string the converter rejects is reported as 630068 with that string.
				perMission=SecurityUtil.getPermissionCodeFromString(permissions);
			}catch (NumberFormatException e) {
				throw new JRCustomerException(630068,new String[]{permissions}, null);
			}	
			// The ACL row must exist before the entry, because the entry is keyed by the ID this
			// insert returns.
			if(!hasAclEntry){
				//insert acl
				AclsWithResourceRecord aclrecord=aclTable.addRecord(reportResroucePath, resourceType,aclName, "System", new Date(System.currentTimeMillis()));
				if(aclrecord==null){
					throw new JRCustomerException(630067);
				}
				// The new ID replaces the negative one from the lookup, so the entry insert below
				// uses a valid key.
				aclId=aclrecord.getAclID();
			}
			if(!hasPer){
				//insert aclentry;
				aclEntryRecord=aclEntryTable.addRecord(aclId, principalType, roleName, positive, perMission);
				if(aclEntryRecord==null){
					throw new JRCustomerException(630067);
				}
			}else{
				// Only the positive permission code is rewritten; the entry row itself is kept.
				boolean updateSuccess = aclEntryTable.updatePosPermissions(aclId, roleName, principalType, perMission);
				if(!updateSuccess){
					throw new JRCustomerException(630067);
				}
			}
			// Returns here so that a stored or updated entry never reaches the removal code below.
			return;
		}
		//empty permissions on an existing entry: remove it
		if(roleName==null){
			if(!aclEntryTable.deleteRecord(aclId)){
				throw new JRCustomerException(630066);
			}
			if(!aclTable.deleteRecord(reportResroucePath, resourceType)){
				throw new JRCustomerException(630066);
			}
		}else if(!aclEntryTable.deleteRecord(aclId, roleName, principalType)){
			throw new JRCustomerException(630065,
					new String[]{"JAclEntry["+roleName+":"+principalType+"]"}, null);
		}
	}

	/**
	 * Always true: role permissions can always be edited here.
	 */
	public boolean isEnableEdit() {
		return true;
	}
}
