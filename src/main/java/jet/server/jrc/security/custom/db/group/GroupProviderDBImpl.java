/*
 * Implements GroupProvider on top of the security database picked by an ePath string. Each method
 * that takes an ePath resolves a SecurityDBBasic through SecurityDBEnv, checks its name arguments,
 * then reads or writes the group table and the group-to-subgroup profile table. The listing and
 * lookup methods return plain names or a Properties map, while the add and remove methods change
 * rows. Removing a group also clears its rows in the group profile, group-user, role-group and ACL
 * entry tables, but only after the group row itself has been deleted. No state is kept between
 * calls, so each of these methods looks the database up again from ePath.
 */
package jet.server.jrc.security.custom.db.group;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.group.GroupProvider;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.db.security2.AclEntryTable;
import jet.server.db.security2.GUProfileTable;
import jet.server.db.security2.GroupProfileTable;
import jet.server.db.security2.GroupRecord;
import jet.server.db.security2.GroupTable;
import jet.server.db.security2.RGProfileTable;
import jet.server.jrc.security.custom.db.SecurityDBBasic;
import jet.server.jrc.security.custom.db.SecurityDBEnv;
import jet.server.log.ServiceLogger;

public class GroupProviderDBImpl  implements GroupProvider 
{
    /**
     * Property key under which the group type is both written by getGroupProperties and read by
     * addGroup.
     */
    static public String TAG_GROUP_DB_TYPE = "role_db_type";
    
    public GroupProviderDBImpl()
    {
    }
    
    /**
     * Returns the names of every group in the database selected by ePath, not the GroupRecord
     * objects.
     */
    public Iterator getAllGroups(String ePath)
            throws JRCustomerException 
    {
        SecurityDBBasic oSecurityDBBasic = null;
        // A null or empty ePath and an ePath with no registered database are rejected with
        // different codes before any table is read. The same guard appears in each method that
        // takes an ePath.
        if(ePath != null && ePath.length() != 0)
        {
            oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
            if(oSecurityDBBasic == null)
                throw new JRCustomerException(630044, new String[]{ePath}, null);
        } else
        {
            throw new JRCustomerException(630043);
        }
        // Copies only the name out of each GroupRecord, so callers iterate over Strings. An empty
        // Vector from the table gives an empty iterator.
        Vector recVect = oSecurityDBBasic.getGroupTable().getAllGroups();
        Vector nameVect = new Vector();
        for(int i = 0; i < recVect.size(); i++)
            nameVect.add(((GroupRecord)recVect.elementAt(i)).getName());

        return nameVect.iterator();
    }

    /**
     * Builds a Properties map with the name, description and type flag of one existing group.
     */
    public Properties getGroupProperties(String ePath, String groupName)
            throws NoSuchGroupException, JRCustomerException 
    {
        SecurityDBBasic oSecurityDBBasic = null;
        if(ePath != null && ePath.length() != 0)
        {
            oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
            if(oSecurityDBBasic == null)
                throw new JRCustomerException(630044, new String[]{ePath}, null);
        } else
        {
            throw new JRCustomerException(630043);
        }
        // The name is checked only after the database lookup, so a bad ePath is reported ahead of
        // a bad name.
        if(groupName == null || groupName.length() == 0)
            throw new JRCustomerException(630069);
        GroupRecord rec = oSecurityDBBasic.getGroupTable().getGroup(groupName);
        if(rec == null)
            throw new NoSuchGroupException(630001, new String[]{
                groupName
            }, null);
        Properties prop = new Properties();
        prop.setProperty("group_name", groupName);
        prop.setProperty("group_description", rec.getDescription());
        // The stored integer type is exposed as a string flag. For example, type 1 becomes "true",
        // and 0 or any other value becomes "false".
        String type = "false";
        int t = rec.getType();
        if(t == 1)
            type = "true";
        prop.put(TAG_GROUP_DB_TYPE, type);
        return prop;
    }

    /**
     * Lists the direct subgroup names of a group. The parent must exist in the group table,
     * otherwise NoSuchGroupException is thrown.
     */
    public Iterator getSubGroups(String ePath, String groupName) 
            throws NoSuchGroupException, JRCustomerException 
    {
        SecurityDBBasic oSecurityDBBasic = null;
        if(ePath != null && ePath.length() != 0)
        {
            oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
            if(oSecurityDBBasic == null)
                throw new JRCustomerException(630044, new String[]{ePath}, null);
        } else
        {
            throw new JRCustomerException(630043);
        }
        if(groupName == null || groupName.length() == 0)
            throw new JRCustomerException(630069);
        GroupTable groupTable = oSecurityDBBasic.getGroupTable();
        GroupProfileTable groupProfileTable = oSecurityDBBasic.getGroupProfileTable();
        GroupRecord groupRec = groupTable.getGroup(groupName);
        if(groupRec == null)
            throw new NoSuchGroupException(630001, new String[]{
                groupName
            }, null);
        // The result comes straight from the profile table's Vector of subgroup names, without a
        // per-name lookup in the group table.
        Vector SubGroups = groupProfileTable.getSubGroups(groupName);
        return SubGroups.iterator();
    }

    /**
     * Creates a group from a Properties map that must hold at least group_name. group_description
     * defaults to an empty string, and the type comes from TAG_GROUP_DB_TYPE.
     */
    @Override
    public void addGroup(String ePath, Properties prop)
            throws GroupExistsException, JRCustomerException 
    {
        SecurityDBBasic oSecurityDBBasic = null;
        if(ePath != null && ePath.length() != 0)
        {
            oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
            if(oSecurityDBBasic == null)
                throw new JRCustomerException(630044, new String[]{ePath}, null);
        } else
        {
            throw new JRCustomerException(630043);
        }
        // A null or empty map is rejected before the name is read, so an empty map never reaches
        // the name check.
        if(prop == null || prop.size() == 0)
            throw new JRCustomerException(630078);
        String groupName = prop.getProperty("group_name");
        if(groupName == null || groupName.length() == 0)
            throw new JRCustomerException(630069);
        GroupTable groupTable = oSecurityDBBasic.getGroupTable();
        // Looking up the name first means a duplicate is reported as GroupExistsException rather
        // than as a failed insert below.
        GroupRecord rec = groupTable.getGroup(groupName);
        if(rec != null)
            throw new GroupExistsException(630042, new String[]{
                groupName
            }, null);
        String description = prop.getProperty("group_description", "");
        // A new group is always stored with no subgroups; links are added later through
        // addSubGroup.
        boolean hasSubGroups = false;
        int type = 0;
        // A missing or non-numeric value, for example null or "true", makes parseInt throw. The
        // exception is logged and the type stays 0, so the group is still created.
        String typeStr = prop.getProperty(TAG_GROUP_DB_TYPE);
        try
        {
            type = Integer.parseInt(typeStr);
        }
        catch(NumberFormatException ex)
        {
            ServiceLogger.logError(ex, 3);
        }
        if(type == 1)
            type = 1;
        // A null record from the table means the insert did not happen, and this becomes a
        // JRCustomerException naming the group.
        GroupRecord addRec = groupTable.addRecord(groupName, hasSubGroups, description, type);
        if(addRec == null)
            throw new JRCustomerException(630077, new String[]{
                groupName
            }, null);
    }

    /**
     * Deletes a group and then removes every relation row that refers to it by name.
     */
    public void removeGroup(String ePath, String groupName)
            throws NoSuchGroupException, JRCustomerException 
    {
        SecurityDBBasic oSecurityDBBasic = null;
        // Here the group name is checked before ePath, so a call with both missing reports the
        // name error.
        if(groupName == null || groupName.length() == 0)
            throw new JRCustomerException(630069);
        if(ePath != null && ePath.length() != 0)
        {
            oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
            if(oSecurityDBBasic == null)
                throw new JRCustomerException(630044, new String[]{ePath}, null);
        } else
        {
            throw new JRCustomerException(630043);
        }
        GroupTable groupTable = oSecurityDBBasic.getGroupTable();
        GroupProfileTable groupProfileTable = oSecurityDBBasic.getGroupProfileTable();
        GUProfileTable guProfileTable = oSecurityDBBasic.getGuProfileTable();
        RGProfileTable rgProfileTable = oSecurityDBBasic.getRgProfileTable();
        AclEntryTable scopeDB = oSecurityDBBasic.getAclEntryTable();
        GroupRecord groupRec = groupTable.getGroup(groupName);
        if(groupRec == null)
            throw new NoSuchGroupException(630001, new String[]{
                groupName
            }, null);
        // The group row is deleted first, and a failure here throws before any related rows are
        // touched. After this point, cleanup failures are only logged, so the method can return
        // normally while some relation rows remain.
        boolean isSuccess = groupTable.deleteGroup(groupName);
        if(!isSuccess)
            throw new JRCustomerException(630076, new String[]{
                groupName
            }, null);
        // Both deletes run even if the first fails. Rows where the group is the parent and rows
        // where it is the child are cleared, removing it from both sides of the hierarchy.
        boolean isSuccess1 = groupProfileTable.deleteRecordByGroupName(groupName);
        boolean isSuccess2 = groupProfileTable.deleteRecordBySubGroupName(groupName);
        if(!isSuccess1 || !isSuccess2)
            ServiceLogger.logError(3630050, groupName, 3);
        // Removes the user memberships of the group, then its role links, then its ACL entries.
        // Each step is logged on failure and never stops the next one.
        isSuccess = guProfileTable.deleteRecordByGroupName(groupName);
        if(!isSuccess)
            ServiceLogger.logError(3630051, groupName, 3);
        isSuccess = rgProfileTable.deleteRecordByGroupName(groupName);
        if(!isSuccess)
            ServiceLogger.logError(3630052, groupName, 3);
        isSuccess = scopeDB.deleteRecord(groupName, (byte)3);
        if(!isSuccess)
            ServiceLogger.logError(3630053, groupName, 3);
    }

    /**
     * Links subGroupName under groupName in the profile table. Both names must be non-empty and
     * both groups must already exist.
     */
    public void addSubGroup(String ePath, String groupName, String subGroupName)
            throws NoSuchGroupException, GroupExistsException, JRCustomerException {
        SecurityDBBasic oSecurityDBBasic = null;
        if(ePath != null && ePath.length() != 0)
        {
            oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
            if(oSecurityDBBasic == null)
                throw new JRCustomerException(630044, new String[]{ePath}, null);
        } else
        {
            throw new JRCustomerException(630043);
        }
        if(groupName == null || groupName.length() == 0)
            throw new JRCustomerException(630069);
        if(subGroupName == null || subGroupName.length() == 0)
            throw new JRCustomerException(630069);
        GroupTable groupTable = oSecurityDBBasic.getGroupTable();
        GroupRecord groupRec = groupTable.getGroup(groupName);
        if(groupRec == null)
            throw new NoSuchGroupException(630001, new String[]{
                groupName
            }, null);
        GroupRecord subGroupRec = groupTable.getGroup(subGroupName);
        if(subGroupRec == null)
            throw new NoSuchGroupException(630001, new String[]{
                subGroupName
            }, null);
        GroupProfileTable groupProfileTable = oSecurityDBBasic.getGroupProfileTable();
        // Adding a pair that is already linked only writes a debug log and returns, so repeated
        // calls succeed without creating duplicate rows.
        if(groupProfileTable.getRecord(groupName, subGroupName) != null)
        {
            ServiceLogger.logDebug(6630054, new String[] {
                groupName, subGroupName
            }, 6);
            return;
        }
        // The exception arguments are ordered subgroup first, then group, matching the message
        // parameters used for this code.
        if(groupProfileTable.addRecord(groupName, subGroupName) == null)
            throw new JRCustomerException(630075, new String[] {
                subGroupName, groupName
            }, null);
        else
            return;
    }

    /**
     * Unlinks subGroupName from groupName after checking that both groups exist in the group
     * table.
     */
    public void removeSubGroup(String ePath, String groupName, String subGroupName) 
            throws NoSuchGroupException, JRCustomerException {
        if(groupName == null || groupName.length() == 0)
            throw new JRCustomerException(630069);
        SecurityDBBasic oSecurityDBBasic = null;
        if(ePath != null && ePath.length() != 0)
        {
            oSecurityDBBasic = SecurityDBEnv.getSecurityDBBasic(ePath);
            if(oSecurityDBBasic == null)
                throw new JRCustomerException(630044, new String[]{ePath}, null);
        } else
        {
            throw new JRCustomerException(630043);
        }
        if(groupName == null || groupName.length() == 0)
            throw new JRCustomerException(630069);
        if(subGroupName == null || subGroupName.length() == 0)
            throw new JRCustomerException(630069);
        GroupTable groupTable = oSecurityDBBasic.getGroupTable();
        GroupRecord groupRec = groupTable.getGroup(groupName);
        if(groupRec == null)
            throw new NoSuchGroupException(630001, new String[]{
                groupName
            }, null);
        GroupRecord subGroupRec = groupTable.getGroup(subGroupName);
        if(subGroupRec == null)
            throw new NoSuchGroupException(630001, new String[]{
                subGroupName
            }, null);
        GroupProfileTable groupProfileTable = oSecurityDBBasic.getGroupProfileTable();
        // Unlike addSubGroup, removal is not idempotent: a false result from the table throws
        // instead of returning quietly.
        boolean success = groupProfileTable.deleteRecord(groupName, subGroupName);
        if(!success)
            throw new JRCustomerException(630074, new String[] {
                subGroupName, groupName
            }, null);
    }

    /**
     * Returns true unconditionally, so this provider's add and remove methods are open for use.
     */
    public boolean isEnableEdit() {
        return true;
    }
}
