/*
 * Reads and writes user privileges that are not tied to any resource. They are held in the
 * extended ACL entry table as one record per user name with principal type 1. Privileges are
 * passed around as arrays of names and stored as a single integer code, and PermissionUtil
 * converts in both directions. Both methods first resolve the repository's SecurityDBBasic through
 * SecurityDBEnv. Writes also require the user to exist in the repository's security cache.
 */
package jet.server.jrc.security.custom.db.user;

import java.util.Hashtable;
import java.util.Vector;

import jet.cs.jacl.JPrivilege;
import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.user.UserPrivilegeProvider;
import jet.server.api.exception.NoSuchUserException;
import jet.server.db.security2.ExtendAclEntryRecord;
import jet.server.db.security2.ExtendAclEntryTable;
import jet.server.jrc.security.ExCachedSecurityDataImpl;
import jet.server.jrc.security.PermissionUtil;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;

public class UserPrivilegeProviderDBImpl implements UserPrivilegeProvider {

	/**
	 * Returns null when the table yields no vector; otherwise it maps each user name to its
	 * decoded privilege names. A name that appears twice keeps the array from the last record.
	 */
	@SuppressWarnings("unchecked")
	public Hashtable getUserPrivileges(String repositoryid)
			throws JRCustomerException {
		if(repositoryid==null||repositoryid.length()==0){
			throw new JRCustomerException(630043);
		}
		SecurityDBBasic basic=SecurityDBEnv.getSecurityDBBasic(repositoryid);
		if(basic==null){
			throw new JRCustomerException(630044, new String[]{repositoryid}, null);
		}
		ExtendAclEntryTable exAclEntryTable=basic.getExAclEntrTable();
		Vector vec=exAclEntryTable.getExtendAclEntryRecordsByPrincipaltype((byte)1);
		Hashtable<String, String[]> result=null;
		if(vec!=null){
			result=new Hashtable<String, String[]>();	
			for(int i=0;i<vec.size();i++){
				ExtendAclEntryRecord perVec=(ExtendAclEntryRecord)vec.elementAt(i);
				String userName=perVec.getPrincipalName();
				int privilegeCode=perVec.getPermissions();
				String[] cValue=PermissionUtil.getPrivilegesFromPrivilegesCode(privilegeCode);
				result.put(userName,cValue);
			}
		}
		return result;
	}

	public void setUserPrivileges(String repositoryid,String userName, String[] privilege)
			throws NoSuchUserException, JRCustomerException {
		if(repositoryid==null||repositoryid.length()==0){
			throw new JRCustomerException(630043);
		}
		SecurityDBBasic basic=SecurityDBEnv.getSecurityDBBasic(repositoryid);
		if(basic==null){
			throw new JRCustomerException(630044, new String[]{repositoryid}, null);
		}
		if(userName==null||userName.length()==0){
			throw new JRCustomerException(630046);
		}
		// The user must be known to the cached security data; otherwise NoSuchUserException is
		// raised before any record is touched.
		ExCachedSecurityDataImpl udtAdapter = UserDataToolkit.getSecurityCache(repositoryid);
		ExtendAclEntryTable exAclentryTable=basic.getExAclEntrTable();
		//check whether the user is exist
		if(udtAdapter.getUser(userName)==null){
			throw new NoSuchUserException(630003,new String[]{userName}, null);
		}	
		byte priType=1;//user
		boolean hasPer=false;	
		ExtendAclEntryRecord exAclRc=exAclentryTable.getExtendAclEntryRecord(userName,priType);
		if(exAclRc!=null){
			hasPer=true;
		}
		// A non-empty array, or a user with no existing record, leads to a create or update. Only
		// an empty or null array on an existing record deletes it.
		if((privilege!=null&&privilege.length!=0)||hasPer==false){
			int perMission=0;
			// Each name is turned into a JPrivilege and added into the code. Names that yield null
			// are skipped, so a null array for a new user, or an array of only unrecognised names,
			// stores code 0.
			for(int i=0;privilege!=null&&i<privilege.length;i++){
				JPrivilege prv=PermissionUtil.turnStringToPrivilege(privilege[i]);
				if(prv!=null){
					perMission=PermissionUtil.addPrivilegeToCode(perMission, prv);
				}
			}
			if(!hasPer){
				//insert aclentry; 
				exAclRc=exAclentryTable.addRecord(userName,priType, perMission);
				if(exAclRc==null){
					throw new JRCustomerException(630067);
				}
			}else{
				// An existing record is updated with the newly built code, and a false return
				// raises 630067.
				boolean success=exAclentryTable.updatePermissions(userName, priType, perMission);
				if(success==false){
					throw new JRCustomerException(630067);
				}
			}
			return;
		}
		//empty privileges on an existing entry: remove it
		if(!exAclentryTable.deleteRecord(userName, priType)){
			// A failed delete reports 630065, naming the entry as JAclEntry[user:1].
			throw new JRCustomerException(630065,
					new String[]{"JAclEntry["+userName+":"+priType+"]"}, null);
		}
	}

	/**
	 * Always reports that privileges can be edited through this provider.
	 */
	public boolean isEnableEdit() {
		return true;
	}

}
