/*
 * Keeps the links between users and roles in the UserProfileTable of the security database
 * selected by ePath. It lists a role's users and adds or removes one user-role pair per call. Each
 * method validates ePath, resolves the database, then checks the role and user names. Although the
 * methods take the role before the user, every table call passes the user first and the role
 * second.
 */
package jet.server.jrc.security.custom.db.relation;

import java.util.Iterator;
import java.util.Vector;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.relation.RoleUserRelationProvider;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;
import jet.server.db.security2.UserProfileRecord;
import jet.server.db.security2.UserProfileTable;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;
import jet.server.log.ServiceLogger;

public class RoleUserRelationProviderDBImpl implements RoleUserRelationProvider {
	
	public Iterator getUsersByRole(String ePath, String role)
		throws NoSuchRoleException, JRCustomerException
	{
    	// The ePath checks come first in each method, so a bad path is reported before any name
    	// problem.
    	if(ePath == null || ePath.length() == 0)
    		throw new JRCustomerException(630043);
		SecurityDBBasic oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
		if(oSecurityDBBasic == null)
			throw new JRCustomerException(630044, new String[] {ePath}, null);
		// The role error carries the role itself as its argument, which at this point is null or
		// an empty string.
		if(role == null || role.length() == 0)
			throw new JRCustomerException(630061, new String[] {role}, null);
		
		UserProfileTable upt = oSecurityDBBasic.getUserProfileTable();
		// The table returns UserProfileRecords rather than names. The loop copies each record's
		// user name, so the iterator yields Strings, and an empty Vector yields an empty iterator.
		Vector vUpr = upt.getSubUsers(role);
		Vector v = new Vector();
		for(int i=0; i < vUpr.size(); i++){
			v.add(((UserProfileRecord)vUpr.elementAt(i)).getUserName());
		}
		return v.iterator();
	}

	public void addUserToRole(String ePath, String role, String user) 
		throws NoSuchRoleException, NoSuchUserException, UserExistsException, JRCustomerException
	{
    	if(ePath == null || ePath.length() == 0)
    		throw new JRCustomerException(630043);
		SecurityDBBasic oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
		if(oSecurityDBBasic == null)
			throw new JRCustomerException(630044, new String[] {ePath}, null);
		if(role == null || role.length() == 0)
			throw new JRCustomerException(630061, new String[] {role}, null);
		if(user == null || user.length() == 0)
			throw new JRCustomerException(630062);
		
		UserProfileTable upt = oSecurityDBBasic.getUserProfileTable();
		// Looks up the pair in the table's own order, user then role. An existing pair only writes
		// a debug log and returns, so repeated adds succeed.
		UserProfileRecord record = upt.getRecord(user, role);
        if(record != null)
        {
        	ServiceLogger.logDebug(6630049, new String[] {
                user, role
            }, 6);
        	return;
        }
        // A null record from the insert becomes a JRCustomerException naming the user and the
        // role.
        record = upt.addRecord(user, role);
        if(record == null)
            throw new JRCustomerException(630063, new String[] {
                user, role
            }, null);
        else
        	return;
	}

	public void removeUserFromRole(String ePath, String role, String user) 
		throws NoSuchRoleException, NoSuchUserException, JRCustomerException
	{
    	if(ePath == null || ePath.length() == 0)
    		throw new JRCustomerException(630043);
		SecurityDBBasic oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
		if(oSecurityDBBasic == null)
			throw new JRCustomerException(630044, new String[] {ePath}, null);
		if(role == null || role.length() == 0)
			throw new JRCustomerException(630061, new String[] {role}, null);
		if(user == null || user.length() == 0)
			throw new JRCustomerException(630062);
		
		UserProfileTable upt = oSecurityDBBasic.getUserProfileTable();
        // A false result from the delete throws, so removing a pair is not idempotent the way
        // adding one is.
        boolean success = upt.deleteRecord(user, role);
        if(!success)
            throw new JRCustomerException(630064, new String[] {
                user, role
            }, null);
        else
        	return;
	}
	
	/**
	 * Returns true unconditionally, so the add and remove methods here are open for use.
	 */
	@Override
	public boolean isEnableEdit() {
		return true;
	}
}
