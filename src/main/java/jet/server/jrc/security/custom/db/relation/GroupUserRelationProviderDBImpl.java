/*
 * Stores which users belong to which group, using the GUProfileTable of the security database
 * chosen by ePath. It lists a group's users and adds or removes one group-user pair per call. Each
 * method checks ePath, resolves the database through SecurityDBEnv, then checks the names. The
 * table calls take the group first and the user second.
 */
package jet.server.jrc.security.custom.db.relation;

import java.util.Iterator;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.relation.GroupUserRelationProvider;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.exception.UserExistsException;
import jet.server.db.security2.GUProfileTable;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;
import jet.server.log.ServiceLogger;

public class GroupUserRelationProviderDBImpl  implements GroupUserRelationProvider {
    
    @Override
    public Iterator getSubUsers(String ePath, String group) 
    	throws NoSuchGroupException, JRCustomerException
    {
    	// ePath is checked before the database lookup, and the group name after it, so a bad ePath
    	// is always the error reported first.
    	if(ePath == null || ePath.length() == 0)
    		throw new JRCustomerException(630043);
		SecurityDBBasic oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
		if(oSecurityDBBasic == null)
			throw new JRCustomerException(630044, new String[]{ePath}, null);
		if(group == null || group.length() == 0)
			throw new JRCustomerException(630069);
		
		GUProfileTable guProfiletable = oSecurityDBBasic.getGuProfileTable();
		// User names come straight from the membership table. The group is not looked up in a
		// group table, so the only group check is that the name is non-empty.
		return guProfiletable.getUserNamesByGroup(group).iterator();
    }

	@Override
	public void addUserToGroup(String ePath, String group, String user) 
		throws NoSuchGroupException, NoSuchUserException, UserExistsException, JRCustomerException
	{
    	if(ePath == null || ePath.length() == 0)
    		throw new JRCustomerException(630043);
		SecurityDBBasic oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
		if(oSecurityDBBasic == null)
			throw new JRCustomerException(630044, new String[] {ePath}, null);
		if(group == null || group.length() == 0)
			throw new JRCustomerException(630069);
		if(user == null || user.length() == 0)
			throw new JRCustomerException(630062);
		
		GUProfileTable guProfiletable = oSecurityDBBasic.getGuProfileTable();
		// An existing pair only writes a debug log and returns, so adding the same user twice
		// succeeds and leaves a single row.
		if(guProfiletable.getRecord(group, user) != null){
			ServiceLogger.logDebug(6630047, new String[]{
					user, group
				}, 6);
			return;
		}
		
		// A null record means the insert failed. The exception lists the user before the group.
		if(guProfiletable.addRecord(group, user) == null)
			throw new JRCustomerException(630073, new String[]{
					user, group
				}, null);
        else
        	return;		
	}

	@Override
	public void removeUserFromGroup(String ePath, String group, String user) 
		throws NoSuchGroupException, NoSuchUserException,JRCustomerException 
	{
    	if(ePath == null || ePath.length() == 0)
    		throw new JRCustomerException(630043);
		SecurityDBBasic oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
		if(oSecurityDBBasic == null)
			throw new JRCustomerException(630044, new String[]{ePath}, null);
		if(group == null || group.length() == 0)
			throw new JRCustomerException(630069);
		if(user == null || user.length() == 0)
			throw new JRCustomerException(630062);
		
		GUProfileTable guProfiletable = oSecurityDBBasic.getGuProfileTable();
		// A false result from the delete throws, so removing a pair that the table does not delete
		// is reported as an error rather than ignored.
		boolean success = guProfiletable.deleteRecord(group, user);
		if(!success)
			throw new JRCustomerException(630072, new String[] {
				    user, group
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
