/*
 * Read-only group provider that answers straight from LDAP through the shared LDAPManager.
 * getAllGroups lists every LDAP group name. getGroupProperties and getSubGroups look a group up by
 * name, take the first entry of the first returned vector, and turn a missing result into
 * NoSuchGroupException. A NamingException is wrapped in JRCustomerException throughout. Every
 * method that changes groups throws JRCustomerException, and isEnableEdit returns false.
 */
package jet.server.jrc.security.custom.ldap.group;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingException;

import jet.server.api.custom.JRCustomerException;
import jet.server.api.custom.security.group.GroupProvider;
import jet.server.api.exception.GroupExistsException;
import jet.server.api.exception.NoSuchGroupException;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.security.custom.db.group.GroupProviderDBImpl;
import jet.server.jrc.security.ldap.intf.LDAPGroup;
import jet.server.jrc.security.ldap.intf.LDAPManager;

public class GroupProviderLDAPImpl implements GroupProvider
{
    LDAPManager ldapManager = UserDataToolkit.getLdapManager();
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.group.GroupProvider#getAllGroups(java.lang.String)
     */
    public Iterator getAllGroups(String realmName) throws JRCustomerException
    {
        String groupName = null;
        Vector groupNames = new Vector();
        
        try
        {
            // Names keep the order in which LDAP returns the groups. A NamingException aborts the
            // whole listing, so no partial list is ever returned.
            Vector groups = ldapManager.getAllLDAPGroups();

            for (int i = 0; i < groups.size(); i++)
            {
                LDAPGroup group = (LDAPGroup) groups.elementAt(i);
                groupName = group.getName();
                groupNames.add(groupName);
            }
        }
        catch(NamingException ex)
        {
            throw new JRCustomerException(ex);
        }        
        
        return groupNames.iterator();
    }
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.group.GroupProvider#getGroupProperties(java.lang.String, java.lang.String)
     */
    public Properties getGroupProperties(String realmName, String groupName)
            throws NoSuchGroupException, JRCustomerException
    {
        // A null or empty name is rejected before any LDAP query is made.
        if(groupName == null || groupName.length() == 0)
            throw new JRCustomerException(630069);
        
        Vector[] resultVals = null;
        try
        {
            // getLDAPGroup returns an array of vectors, and only index 0 is read by this provider.
            resultVals = ldapManager.getLDAPGroup(groupName);
        }
        catch(NamingException ex)
        {
            throw new JRCustomerException(ex);
        }
        
        // Only the first element of the first vector is used as the group. An empty vector is
        // checked before elementAt(0) is called.
        if(resultVals == null || resultVals[0] == null || resultVals[0].isEmpty())
        {
            throw new NoSuchGroupException(630001,
                    new String[]{groupName}, null);
        }
        
        // Checked again for null because the vector may hold a null entry even when it is not
        // empty.
        LDAPGroup group = (LDAPGroup)resultVals[0].elementAt(0);
        if(group == null)
        {
            throw new NoSuchGroupException(630001,
            		new String[]{groupName}, null);
        }
        
        Properties prop = new Properties();
        // group_name is taken from the caller's argument, not from the LDAP entry, so it keeps the
        // caller's spelling.
        prop.setProperty("group_name", groupName);
		// Properties.setProperty is backed by a Hashtable, which rejects null values, so a group
		// without a description has no group_description entry.
		String description = group.getProperty("description");
		if(description != null)
			prop.setProperty("group_description", description);
		//Add a tag property for differentiation group come from database or other security provider.
		prop.put(GroupProviderDBImpl.TAG_GROUP_DB_TYPE,"true");
        
        // The result holds group_name, the tag, and group_description only when LDAP supplied one.
        return prop;
    }
    
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.group.GroupProvider#getSubGroups(java.lang.String, java.lang.String)
     */
    public Iterator getSubGroups(String realmName, String groupName)
            throws NoSuchGroupException, JRCustomerException
    {
        // The same empty-name rule as getGroupProperties applies before any query.
        if(groupName == null || groupName.length() == 0)
            throw new JRCustomerException(630069);
        
        Vector[] resultVals = null;
        try
        {
            resultVals = ldapManager.getLDAPGroup(groupName);
        }
        catch(NamingException ex)
        {
            throw new JRCustomerException(ex);
        }
        
        // The short-circuit order matters: the array is tested for null, then its first vector for
        // null, then for emptiness, and only then is elementAt(0) read.
        if(resultVals == null || resultVals[0] == null || resultVals[0].isEmpty() || resultVals[0].elementAt(0) == null)
        {
            throw new NoSuchGroupException(630001,
            		new String[]{groupName}, null);
        }
        
        LDAPGroup lgroup = (LDAPGroup)resultVals[0].elementAt(0);

        // The sub-group names are read from the LDAP group entry itself.
        return (lgroup.getSubGroupNames()).iterator();
    }
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.group.GroupProvider#addGroup(java.lang.String, java.util.Properties)
     */
    public void addGroup(String realmName, Properties info)
            throws GroupExistsException, JRCustomerException
    {
        // Every change is refused. The argument names the refused method for the error message.
        throw new JRCustomerException(630047,
                new String[] {"GroupProviderLDAPImpl:addGroup()"}, null);
    }
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.group.GroupProvider#removeGroup(java.lang.String, java.lang.String)
     */
    public void removeGroup(String realmName, String groupName)
            throws NoSuchGroupException, JRCustomerException
    {
        throw new JRCustomerException(630047,
                new String[] {"GroupProviderLDAPImpl:removeGroup()"}, null);
    }
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.group.GroupProvider#addSubGroup(java.lang.String, java.lang.String, java.lang.String)
     */
    public void addSubGroup(String realmName, String parentGroupName,
            String subGroupName) throws NoSuchGroupException,
            GroupExistsException, JRCustomerException
    {
        throw new JRCustomerException(630047,
                new String[] {"GroupProviderLDAPImpl:addSubGroup()"}, null);
    }
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.group.GroupProvider#removeSubGroup(java.lang.String, java.lang.String, java.lang.String)
     */
    public void removeSubGroup(String realmName, String parentGroupName,
            String groupName) throws NoSuchGroupException, JRCustomerException
    {
        throw new JRCustomerException(630047,
                new String[] {"GroupProviderLDAPImpl:removeSubGroup()"}, null);
    }
    
    /* (non-Javadoc)
     * @see jet.server.api.custom.security.group.GroupProvider#isEnableEdit()
     */
    public boolean isEnableEdit()
    {
        // Tells callers that groups cannot be changed through this provider.
        return false;
    }

}
