/*
 * Keeps the links between roles and groups in the RGProfileTable of the security database selected
 * by ePath. It lists the groups of a role and adds or removes a single role-group pair per call.
 * Each method validates ePath, resolves the database through SecurityDBEnv, then checks that the
 * role and group names are non-empty. Every table call passes the role first and the group second.
 */
package jet.server.jrc.security.custom.db.relation;

import java.util.Iterator;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.relation.RoleGroupRelationProvider;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.api.exception.NoSuchRoleException;
import jet.server.db.security2.RGProfileTable;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;
import jet.server.log.ServiceLogger;

public class RoleGroupRelationProviderDBImpl implements RoleGroupRelationProvider {
    
    @Override
    public Iterator getGroupsByRole(String ePath, String role) 
    	throws NoSuchRoleException, JRCustomerException
    {
    	// The same ePath guard runs before any name check in each method here, so an invalid ePath
    	// is reported ahead of an empty role or group.
    	if(ePath == null || ePath.length() == 0)
    		throw new JRCustomerException(630043);
		SecurityDBBasic oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
		if(oSecurityDBBasic == null)
			throw new JRCustomerException(630044, new String[] {ePath}, null);
		if(role == null || role.length() == 0)
			throw new JRCustomerException(630055);
		
		RGProfileTable rgProfiletable = oSecurityDBBasic.getRgProfileTable();
		// Group names come directly from the link table. The role is not looked up elsewhere, so a
		// non-empty name is the only precondition.
		return rgProfiletable.getGroupNamesByRole(role).iterator();
    }

	@Override
	public void addGroupToRole(String ePath, String role, String group) 
		throws NoSuchRoleException, NoSuchGroupException, GroupExistsException, JRCustomerException 
	{
    	if(ePath == null || ePath.length() == 0)
    		throw new JRCustomerException(630043);
		SecurityDBBasic oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
		if(oSecurityDBBasic == null)
			throw new JRCustomerException(630044, new String[] {ePath}, null);
		if(role == null || role.length() == 0)
			throw new JRCustomerException(630055);
		if(group == null || group.length() == 0)
			throw new JRCustomerException(630069);
		
		RGProfileTable rgProfiletable = oSecurityDBBasic.getRgProfileTable();
		// A pair that is already linked only writes a debug log and returns. Repeated adds
		// therefore succeed and leave one row.
		if(rgProfiletable.getRecord(role, group) != null){
			// The debug arguments name the group before the role, the reverse of the order used in
			// the exceptions below.
			ServiceLogger.logDebug(6630048, new String[]{
					group,role
				}, 6);
			return;
		}
		
		// A null record means the insert failed, which becomes a JRCustomerException carrying the
		// role and the group.
		if(rgProfiletable.addRecord(role, group) == null)
			throw new JRCustomerException(630071, new String[]{
				    role, group
				}, null);
        else
        	return;
	}

	@Override
	public void removeGroupFromRole(String ePath, String role, String group) 
		throws NoSuchRoleException, NoSuchGroupException, JRCustomerException 
	{
    	if(ePath == null || ePath.length() == 0)
    		throw new JRCustomerException(630043);
		SecurityDBBasic oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
		if(oSecurityDBBasic == null)
			throw new JRCustomerException(630044, new String[] {ePath}, null);
		if(role == null || role.length() == 0)
			throw new JRCustomerException(630055);
		if(group == null || group.length() == 0)
			throw new JRCustomerException(630069);
		
		RGProfileTable rgProfiletable = oSecurityDBBasic.getRgProfileTable();
		// A false result from the delete throws, so removal is not idempotent the way
		// addGroupToRole is.
		boolean success = rgProfiletable.deleteRecord(role, group);
		if(!success)
			throw new JRCustomerException(630070, new String[] {
				    role, group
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
