package jet.cs.jacl;

import guitools.toolkit.JDebug;

import java.security.Principal;
import java.security.acl.AclEntry;
import java.security.acl.LastOwnerException;
import java.security.acl.NotOwnerException;
import java.security.acl.Permission;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * ACL that keeps allowed and denied entries in separate tables for users, roles and groups. Each
 * table is keyed by principal name, so there is at most one allowed and one denied entry per name
 * and kind.
 */
public class JAclImpl implements JAcl
{
    private Hashtable userAllowed;
    private Hashtable roleAllowed;
    private Hashtable groupAllowed;
    private Hashtable userDenied;
    private Hashtable roleDenied;
    private Hashtable groupDenied;
    private String name;
    private JOwnerImpl owners;
    private boolean useOwner;
    private SecurityData securityData;
    /**
     * When true, loadOwnPermissions ignores entries stored directly for users and groups, so only
     * role entries count. Set through setRoleBased.
     */
    private boolean checkPermission = false;

    /**
     * Creates an ACL owned by the given principal. Only owners may
     * change the name or the entries of this ACL.
     * The name argument is not used; the ACL starts without a name.
     * @param owner the initial owner
     * @param name ignored
     * @param securityData instance of SecurityData
     */
    public JAclImpl(Principal owner, String name, SecurityData securityData)
    {
        owners= new JOwnerImpl(owner);
        useOwner= true;
        userAllowed= new Hashtable(23);
        roleAllowed= new Hashtable(23);
        groupAllowed= new Hashtable(23);
        userDenied= new Hashtable(23);
        roleDenied= new Hashtable(23);
        groupDenied= new Hashtable(23);
        // The name argument is deliberately not passed on. setName is called with null so that the
        // owner check runs the same way it does for later renames.
        String tempName= null;
        try{
            // The owner was just added to owners, so this check normally passes. Any exception is
            // only logged, so construction never fails here.
            setName(owner, tempName);
        }catch(Exception e){
            JDebug.WARNING(e);
        }
        this.securityData= securityData;
    }

    /**
     * Alternative constructor to use when no owner is defined.
     * @param   name String Name of the ACL.
     * @param   securityData Instance of SecurityData.
     */
    public JAclImpl(String name, SecurityData securityData){
        // With no owners, the owner checks in setName, addEntry and removeEntry are skipped, and
        // any caller, including null, may change this ACL.
        useOwner= false;
        userAllowed= new Hashtable(23);
        roleAllowed= new Hashtable(23);
        groupAllowed= new Hashtable(23);
        userDenied= new Hashtable(23);
        roleDenied= new Hashtable(23);
        groupDenied= new Hashtable(23);
        this.name= name;
        this.securityData= securityData;
    }

    /**
     * Sets the name of this ACL. When owners are used, the caller must be an owner.
     * @instance JAclImpl.
     * @param pal Principal
     * @param name String
     */
    public void setName(Principal pal, String name)
        throws NotOwnerException
    {
        // Only applies when owners are in use. A caller that is not an owner is rejected.
        if((useOwner) && (!owners.isOwner(pal) || pal == null)){
            throw new NotOwnerException();
        }
        this.name= name;
    }

    /**
     * Name of JAclImpl.
     * @instance JAclImpl.
     * @return String of name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Adds an entry to this object.
     * The entry must not be a duplicate of
     * an existing entry.
     * @param caller is the principal invoking this method.
     * @param entry is the ACL entry to add to this ACL.
     * @return true on success, false if an identical
     * entry already exists in the ACL.
     * @exception <code>NotOwnerException</code> if the caller
     * principal is not an owner of this ACL object.
     * @see AclEntry
     */
    public synchronized boolean addEntry(Principal pal, AclEntry ace)
        throws NotOwnerException
    {
        // A null entry is reported as not added instead of throwing, and this happens before the
        // owner check.
        if(ace == null)
            return false;
        if((useOwner) && (!owners.isOwner(pal) || pal == null)){
            throw new NotOwnerException();
        }
        // The table is chosen by the entry's principal kind and by isNegative. The key is the
        // principal name, so a second entry for the same name and table is refused rather than
        // merged.
        Hashtable table= tableFor(ace);
        String name= ace.getPrincipal().getName();
        if(table.get(name) == null){
            table.put(name, ace);
            return true;
        }
        return false;
    }

    /**
     * Removes an entry from this object. The entry must be
     * present in the list for this operation to succeed.
     * @param caller is the principal invoking this method.
     * @param ace is the entry to remove from this ACL.
     * @return true on success, false if the entry
     * is not part of this ACL.
     * @exception <code>NotOwnerException</code> if the caller
     * principal is not an owner of this ACL object.
     * @see AclEntry
     */
    public boolean removeEntry(Principal pal, AclEntry ace)
        throws NotOwnerException
    {
        if(ace == null)
            return false;
        if((useOwner) && (!owners.isOwner(pal) || pal == null)){
            throw new NotOwnerException();
        }
        Hashtable table= tableFor(ace);
        // Removal is by principal name only. Any stored entry under that name in the matching
        // table is removed, even if it is not equal to the given entry.
        return (table.remove(ace.getPrincipal().getName()) != null);
    }

    /**
     * Returns an enumeration to iterate the permissions
     * of the specified principal.
     * @param pal is the principal whose permissions we
     * want to collect from this object.
     * @return an enumeration for the principal's permissions.
     * @see Principal
     */
    public synchronized Enumeration getPermissions(Principal pal)
    {
        // Principals other than BaseUser, BaseRole or BaseGroup get null, not an empty
        // enumeration. checkPermission treats that as no permission.
        if(pal == null)
            return null;
        else if(!(pal instanceof BaseGroup) && !(pal instanceof BaseUser) && !(pal instanceof BaseRole))
            return null;
        Vector vAllowPermission= new Vector(), vDenyPermission= new Vector();
        // Inherited permissions are collected first: groups, then roles. Each collector already
        // cancels any permission that appears in both its allow and deny lists.
        addGroupPermissions(pal,vAllowPermission,vDenyPermission);
        addRolePermissions(pal,vAllowPermission,vDenyPermission);
        Vector vSelfAllowPermission= new Vector(),vSelfDenyPermission= new Vector();
        // The principal's own entries override inherited ones. An own deny removes a matching
        // inherited allow, and own allows are always kept.
        loadOwnPermissions(pal, vSelfAllowPermission,vSelfDenyPermission);
        // Only inherited allows are filtered. An own allow and an own deny for the same permission
        // are both kept in the lists, and the own allow still appears in the result.
        for(int i=0;i<vSelfDenyPermission.size();i++)
        {
            Object obj= vSelfDenyPermission.elementAt(i);
            if(vAllowPermission.contains(obj))
                vAllowPermission.removeElement(obj);
        }
        // The result is own allows first, then the remaining inherited allows. Duplicates between
        // the two lists are not removed.
        for(int i1=0;i1<vAllowPermission.size();i1++)
            vSelfAllowPermission.addElement(vAllowPermission.elementAt(i1));
        return vSelfAllowPermission.elements();
    }

    //This method collects permissions through different methods depending on the wrapped object (BaseUser, BaseRole or BaseGroup).
    private void addRolePermissions(Principal pal,Vector vAllowPermission,Vector vDenyPermission)
    {
        if(pal instanceof BaseRole)
        {
            BaseRole pal1= securityData.getRole(pal.getName());
            if(pal1 == null)
                return;
            Vector roleNames= pal1.getParentRoleNames();
            Vector vTmpAllowPermission= new Vector();
            Vector vTmpDenyPermission= new Vector();
            for(int i= 0;i < roleNames.size();i++)
            {
                BaseRole tmpRole= securityData.getRole((String)roleNames.get(i));
                if(tmpRole == null)
                    continue;
                addRolePermissions(tmpRole,vAllowPermission,vDenyPermission);
                // loadOwnPermissions clears both temporary vectors before filling them, so reusing
                // them for each parent does not carry over the previous role's permissions.
                loadOwnPermissions(tmpRole,vTmpAllowPermission,vTmpDenyPermission);
                for(int j=0;j<vTmpAllowPermission.size();j++)
                {
                	Object objTmp= vTmpAllowPermission.elementAt(j);
                    // Each permission is added only once, using equals to compare. For a
                    // BASIC_NULL_TYPE permission that means name and type only.
                    if(!vAllowPermission.contains(objTmp))
                      vAllowPermission.addElement(objTmp);
                }
                for(int j=0;j<vTmpDenyPermission.size();j++)
                {
                	Object objTmp= vTmpDenyPermission.elementAt(j);
                    if(!vDenyPermission.contains(objTmp))
                        vDenyPermission.addElement(objTmp);
                }
            }
            // A permission that ends up both allowed and denied at this level is removed from both
            // lists. Example: allow {READ, WRITE} and deny {WRITE} become allow {READ} and deny
            // {}. The loop runs backwards so removals do not shift unvisited elements.
            for(int k=vAllowPermission.size()-1;k>=0;k--)
            {
            	Object tmpObj= vAllowPermission.elementAt(k);
                if(vDenyPermission.contains(tmpObj))
                {
                	vAllowPermission.removeElement(tmpObj);
                	vDenyPermission.removeElement(tmpObj);
                }
            }
        } else
        if(pal instanceof BaseUser)
        {
        	BaseUser pal1=securityData.getUser(pal.getName());
            if(pal1 == null)
                return;
            Vector allRoles= pal1.getParentRoleNames();
            if(allRoles != null && allRoles.size() != 0)
            {
                Vector vTmpAllowPermission= new Vector();
                Vector vTmpDenyPermission= new Vector();
                for(int i= 0;i < allRoles.size();i++)
                {
                	String name= (String)allRoles.get(i);
                	BaseRole tmpPal= securityData.getRole(name);
                    if(tmpPal != null)
                    {
                        addRolePermissions(tmpPal,vAllowPermission,vDenyPermission);
                        loadOwnPermissions(tmpPal,vTmpAllowPermission,vTmpDenyPermission);
                        for(int j=0;j<vTmpAllowPermission.size();j++)
                        {
                        	Object tmpObj= vTmpAllowPermission.elementAt(j);
                            if(!vAllowPermission.contains(tmpObj))
                                vAllowPermission.addElement(tmpObj);
                        }
                        for(int j=0;j<vTmpDenyPermission.size();j++)
                        {
                        	Object tmpObj= vTmpDenyPermission.elementAt(j);
                            if(!vDenyPermission.contains(tmpObj))
                                vDenyPermission.addElement(tmpObj);
                        }
                    }
                }
                for(int k=vAllowPermission.size()-1;k>=0;k--)
                {
                	Object tmpObj= vAllowPermission.elementAt(k);
                    if(vDenyPermission.contains(tmpObj))
                    {
                    	vAllowPermission.removeElement(tmpObj);
                    	vDenyPermission.removeElement(tmpObj);
                    }
                }
            }
        } else
        if(pal instanceof BaseGroup)
        {
        	BaseGroup pal1= securityData.getGroup(pal.getName());
            if(pal1 == null)
                return;
            Vector Roles= pal1.getRoleNames();
            if(Roles != null && Roles.size() != 0)
            {
            	Vector vTmpAllowPermission= new Vector();
            	Vector vTmpDenyPermission= new Vector();
                for(int i= 0;i < Roles.size();i++)
                {
                	String name= (String)Roles.get(i);
                	BaseRole tmpPal= securityData.getRole(name);
                    if(tmpPal != null)
                    {
                        addRolePermissions(tmpPal,vAllowPermission,vDenyPermission);
                        loadOwnPermissions(tmpPal,vTmpAllowPermission,vTmpDenyPermission);
                        for(int j=0;j<vTmpAllowPermission.size();j++)
                        {
                        	Object tmpObj= vTmpAllowPermission.elementAt(j);
                            if(!vAllowPermission.contains(tmpObj))
                                vAllowPermission.addElement(tmpObj);
                        }
                        for(int j=0;j<vTmpDenyPermission.size();j++)
                        {
                        	Object tmpObj= vTmpDenyPermission.elementAt(j);
                            if(!vDenyPermission.contains(tmpObj))
                                vDenyPermission.addElement(tmpObj);
                        }
                    }
                }
                for(int k=vAllowPermission.size()-1;k>=0;k--)
                {
                	Object tmpObj= vAllowPermission.elementAt(k);
                    if(vDenyPermission.contains(tmpObj))
                    {
                    	vAllowPermission.removeElement(tmpObj);
                    	vDenyPermission.removeElement(tmpObj);
                    }
                }
            }
        }
    }
    /**
     * Gathers group-derived permissions into the given vectors. For a user this covers its groups.
     * For a group it covers its parent groups, recursively. Each group also contributes its roles.
     * Roles have no groups, so they return at once.
     */
    private void addGroupPermissions(Principal pal,Vector vAllowPermission, Vector vDenyPermission)
    {
        if(pal instanceof BaseRole)
            return;
        if(pal instanceof BaseUser)
        {
        	BaseUser pal1= securityData.getUser(pal.getName());
            if(pal1 == null)
                return;
            Vector vAllGroup= pal1.getGroupNames();
            if(vAllGroup != null && vAllGroup.size() != 0)
            {
            	Vector vTmpAllowPermission= new Vector();
            	Vector vTmpDenyPermission= new Vector();
                for(int i= 0;i < vAllGroup.size();i++)
                {
                	String name= (String)vAllGroup.get(i);
                	BaseGroup tmpPal= securityData.getGroup(name);
                    if(tmpPal != null)
                    {
                        // Ancestor groups and the group's roles are merged before the group's own
                        // entries, so the allow and deny lists accumulate across all levels before
                        // the final cancellation.
                        addGroupPermissions(tmpPal,vAllowPermission,vDenyPermission);
                        addRolePermissions(tmpPal,vAllowPermission,vDenyPermission);
                        loadOwnPermissions(tmpPal,vTmpAllowPermission,vTmpDenyPermission);
                        for(int j=0;j<vTmpAllowPermission.size();j++)
                        {
                        	Object tmpObj= vTmpAllowPermission.elementAt(j);
                            if(!vAllowPermission.contains(tmpObj))
                                vAllowPermission.addElement(tmpObj);
                        }
                        for(int j=0;j<vTmpDenyPermission.size();j++)
                        {
                        	Object tmpObj= vTmpDenyPermission.elementAt(j);
                            if(!vDenyPermission.contains(tmpObj))
                                vDenyPermission.addElement(tmpObj);
                        }
                    }
                }
                // Same rule as for roles: a permission found in both allow and deny cancels out of
                // both.
                for(int k=vAllowPermission.size()-1;k>=0;k--)
                {
                	Object tmpObj= vAllowPermission.elementAt(k);
                    if(vDenyPermission.contains(tmpObj))
                    {
                    	vAllowPermission.removeElement(tmpObj);
                    	vDenyPermission.removeElement(tmpObj);
                    }
                }
            }
        } else
        if(pal instanceof BaseGroup)
        {
        	BaseGroup pal1= securityData.getGroup(pal.getName());
            if(pal1 == null)
                return;
            Vector vAllGroup= pal1.getParentGroupNames();
            if(vAllGroup != null && vAllGroup.size() != 0)
            {
            	Vector vTmpAllowPermission= new Vector();
            	Vector vTmpDenyPermission= new Vector();
                for(int i= 0;i < vAllGroup.size();i++)
                {
                	String name= (String)vAllGroup.get(i);
                	BaseGroup tmpPal= securityData.getGroup(name);
                    if(tmpPal != null)
                    {
                        addGroupPermissions(tmpPal,vAllowPermission,vDenyPermission);
                        addRolePermissions(tmpPal,vAllowPermission,vDenyPermission);
                        loadOwnPermissions(tmpPal,vTmpAllowPermission,vTmpDenyPermission);
                        for(int j=0;j<vTmpAllowPermission.size();j++)
                        {
                        	Object tmpObj= vTmpAllowPermission.elementAt(j);
                            if(!vAllowPermission.contains(tmpObj))
                             vAllowPermission.addElement(tmpObj);
                        }
                        for(int j=0;j<vTmpDenyPermission.size();j++)
                        {
                        	Object tmpObj= vTmpDenyPermission.elementAt(j);
                            if(!vDenyPermission.contains(tmpObj))
                              vDenyPermission.addElement(tmpObj);
                        }
                    }
                }
                for(int k=vAllowPermission.size()-1;k>=0;k--)
                {
                	Object tmpObj= vAllowPermission.elementAt(k);
                    if(vDenyPermission.contains(tmpObj))
                    {
                    	vAllowPermission.removeElement(tmpObj);
                    	vDenyPermission.removeElement(tmpObj);
                    }
                }
            }
        }
    }

    /**
     * Fills the vectors with only the principal's own stored entries. Both vectors are always
     * cleared first, so callers may reuse them. Nothing is added when the principal is unknown to
     * securityData.
     */
    private void loadOwnPermissions(Principal pal,Vector vAllowPermission, Vector vDenyPermission)
    {
        vAllowPermission.removeAllElements();
        vDenyPermission.removeAllElements();
        // User entries are skipped in role-based mode, as are group entries in the final branch.
        // Role entries are always read.
        if((pal instanceof BaseUser)&&(!checkPermission)){
            String userName= pal.getName();
            BaseUser ac= securityData.getUser(pal.getName());
            if(ac == null)
                return;
            JAclEntry userAclEntry= (JAclEntry)userAllowed.get(userName);
            if(userAclEntry != null)
            {
                Enumeration ep= userAclEntry.permissions();
                while(ep.hasMoreElements()) 
                    vAllowPermission.addElement(ep.nextElement());
            }
            userAclEntry= (JAclEntry)userDenied.get(userName);
            if(userAclEntry != null)
            {
                Enumeration ep= userAclEntry.permissions();
                while(ep.hasMoreElements()) 
                    vDenyPermission.addElement(ep.nextElement());
            }
        } else
        if(pal instanceof BaseRole){
            String roleName= pal.getName();
            BaseRole pal1= securityData.getRole(roleName);
            if(pal1 == null)
                return;
            JAclEntry tmpAclEntry= (JAclEntry)roleAllowed.get(roleName);
            if(tmpAclEntry != null)
            {
                Enumeration ep= tmpAclEntry.permissions();
                while(ep.hasMoreElements()) 
                    vAllowPermission.addElement(ep.nextElement());
            }
            tmpAclEntry= (JAclEntry)roleDenied.get(roleName);
            if(tmpAclEntry != null)
            {
                Enumeration ep= tmpAclEntry.permissions();
                while(ep.hasMoreElements()) 
                    vDenyPermission.addElement(ep.nextElement());
            }
        }else if(!checkPermission){
            String groupName= pal.getName();
            BaseGroup pal1= securityData.getGroup(groupName);
            if(pal1 == null)
                return;
            JAclEntry groupAclEntry= (JAclEntry)groupAllowed.get(groupName);
            if(groupAclEntry != null)
            {
                Enumeration ep= groupAclEntry.permissions();
                while(ep.hasMoreElements()) 
                    vAllowPermission.addElement(ep.nextElement());
            }
            groupAclEntry= (JAclEntry)groupDenied.get(groupName);
            if(groupAclEntry != null)
            {
                Enumeration ep= groupAclEntry.permissions();
                while(ep.hasMoreElements()) 
                    vDenyPermission.addElement(ep.nextElement());
            }
        }
    }

    /**
     * Returns an enumeration to iterate the ACL entries
     * in this ACL.  Note that the <code>getPermissions</code> method
     * considers group permissions, while this enumeration returns
     * permissions for just the specific entry requested.
     * @return an enumeration of the entries in this ACL.
     * @see AclEntry
     * @see java.util.Enumeration
     * @see Acl#getPermissions
     * @see #getPermissions
     */
    public Enumeration entries()
    {
        return new JAclEnumerator(this,userAllowed,roleAllowed,groupAllowed,userDenied,roleDenied,groupDenied);
    }

    /**
     * Checks whether or not the specified principal has the
     * specified permission. If it does, return true, otherwise
     * return false.
     *
     * @param caller is the principal to be checked for the permission.
     * @param perm is the permission to be checked.
     * @return true if the principal has the permission, else false.
     * @see java.security.acl.Permission
     */
    public boolean checkPermission(Principal pal, Permission perm)
    {
        // A null principal, a null permission, or an unsupported principal kind all answer false.
        if(pal == null || perm == null)
            return false;
        Enumeration perEnum= getPermissions(pal);
        if(perEnum == null)
            return false;
        
        while(perEnum.hasMoreElements()) 
        {
            Permission tmp= (Permission)perEnum.nextElement();
            // GRANT in the effective set grants every permission.
            if(tmp.equals(JPermissionImpl.GRANT))
                return true;
            // Matching uses Permission.equals, so the result depends on the equals of the
            // permissions stored in the entries.
            boolean matches= perm.equals(tmp);
            //EXECUTE or SCHEDULE also allows READ.
            if((tmp.equals(JPermissionImpl.EXECUTE) || tmp.equals(JPermissionImpl.SCHEDULE)) && perm.equals(JPermissionImpl.READ))
                matches= true;
            if(matches)
                return true;
        }    
        return false;
    }
    
    /**
     * It sets the ACL system to checked by role only or user ACL+role.
     * @instance JAclImpl.
     * @param checkPermission if true, it checks the permission by role only.
     */
    public void setRoleBased(boolean checkPermission){
        this.checkPermission = checkPermission;
    }

    /**
     * Resolves the effective permission named permName with type policyType for the principal,
     * with its policy merged from every source. It uses the same inheritance and override order as
     * getPermissions. Returns null if nothing matches.
     */
    public JPermission getPolicyPermission(Principal pal, String permName, int policyType)
        throws JPermissionLinkException, JPolicyLinkException
    {
        if(pal == null || permName == null)
            return null;
        Vector vAllowPermission= new Vector();
        Vector vDenyPermission= new Vector();
        addGroupPermissions(pal,vAllowPermission,vDenyPermission);
        addRolePermissions(pal,vAllowPermission,vDenyPermission);
        Vector vSelfAllowPermission= new Vector();
        Vector vSelfDenyPermission= new Vector();
        loadOwnPermissions(pal, vSelfAllowPermission,vSelfDenyPermission);
        for(int i=0;i<vSelfDenyPermission.size();i++)
        {
        	Object obj= vSelfDenyPermission.elementAt(i);
            if(vAllowPermission.contains(obj))
                vAllowPermission.removeElement(obj);
        }
        // Policies on the principal's own allowed permissions are marked individual. This changes
        // the policy objects those permissions hold.
        Enumeration selfPermissions= vSelfAllowPermission.elements();
        while(selfPermissions.hasMoreElements())
            ((JPermissionImpl)selfPermissions.nextElement()).setPolicyIndividual(true);
        for(int i1=0;i1<vAllowPermission.size();i1++)
            vSelfAllowPermission.addElement(vAllowPermission.elementAt(i1));
        Enumeration permissions= vSelfAllowPermission.elements();
        if(permissions == null || !permissions.hasMoreElements())
            return null;
        Hashtable permissionTable= new Hashtable();
        Hashtable policyTable= new Hashtable();
        while(permissions.hasMoreElements()) 
        {
        	Object perm= permissions.nextElement();
            if(perm instanceof JPermission)
            {
            	JPermission per= (JPermission)perm;
            	int type= per.getType();
            	String name= per.getName();
            	// The key joins name and type. For example, name "READ" and type 1 give "READ1".
            	// permName + policyType must build the same key to find the result.
            	String hashKey= name + type;
                // A copy of the first permission seen for a key is kept and later receives the
                // merged policy, so the permissions stored in the entries keep their own policies.
                // Own allows come first, so an own permission wins over an inherited one.
                if(!permissionTable.containsKey(hashKey))
                    permissionTable.put(hashKey,new JPermissionImpl(per));
                // With policyType -1, no policies are gathered, and the returned permission keeps
                // its current policy.
                if(policyType != -1)
                    if(!policyTable.containsKey(hashKey))
                    {
                    	Vector policies= new Vector();
                        policies.add(per.getPolicy());
                        policyTable.put(hashKey,policies);
                    } else
                    {
                    	Vector points= (Vector)policyTable.get(hashKey);
                        points.add(per.getPolicy());
                    }
            }
        }
        Enumeration policyKeys= policyTable.keys();
        do
        {
            if(!policyKeys.hasMoreElements())
                break;
            String policyKey= (String)policyKeys.nextElement();
            Vector policies= (Vector)policyTable.get(policyKey);
            JPolicy resultPolicy= null;
            if(!policies.isEmpty())
            {
                // Leading null policies are skipped, so the union starts from the first non-null
                // one. If all are null, the result is null.
                while(resultPolicy == null && policies.size() >= 1) 
                {
                    resultPolicy= (JPolicy)policies.get(0);
                    policies.remove(0);
                }
                Enumeration it= policies.elements();
                if(resultPolicy != null && it.hasMoreElements())
                    resultPolicy= resultPolicy.unionJPolicies(it);
            }
            JPermission perm= (JPermission)permissionTable.get(policyKey);
            perm.setPolicy(resultPolicy);
        } while(true);
        // Only the entry matching both the name and the requested type is returned.
        String hashKeyToTry= permName + policyType;
        Object permToReturn= permissionTable.get(hashKeyToTry);
        if(permToReturn != null && (permToReturn instanceof JPermission))
            return (JPermission)permToReturn;
        else
            return null;
    }

    /**
     * Returns the stored allowed or denied entry for the principal's name and kind. Returns null
     * for other principal kinds or when no entry exists.
     */
    public JAclEntry getJAclEntry(Principal pal, boolean allowed){
        if(pal instanceof BaseUser){
            if(allowed)
                return (JAclEntry)userAllowed.get(pal.getName());
            else
                return (JAclEntry)userDenied.get(pal.getName());
        }else if(pal instanceof BaseRole){
            if(allowed)
                return (JAclEntry)roleAllowed.get(pal.getName());
            else
                return (JAclEntry)roleDenied.get(pal.getName());
        }else if(pal instanceof BaseGroup){
            if(allowed)
                return (JAclEntry)groupAllowed.get(pal.getName());
            else
                return (JAclEntry)groupDenied.get(pal.getName());
        }else
            return null;
    }

    /**
     * Unlike removeEntry, this checks no owner.
     */
    public void removeJAclEntry(Principal pal, boolean allowed){
        if(pal instanceof BaseUser){
            if(allowed)
                userAllowed.remove(pal.getName());
            else
                userDenied.remove(pal.getName());
        }else if(pal instanceof BaseRole){
            if(allowed)
                roleAllowed.remove(pal.getName());
            else
                roleDenied.remove(pal.getName());
        }else if(pal instanceof BaseGroup){
            if(allowed)
                groupAllowed.remove(pal.getName());
            else
                groupDenied.remove(pal.getName());
        }
    }

    //entryType: 1 = user, 2 = role, 3 = group
    public void removeJAclEntry(String acName, int entryType){
        if(entryType==1){
            userAllowed.remove(acName);
            userDenied.remove(acName);
        }else if(entryType==2){
            roleAllowed.remove(acName);
            roleDenied.remove(acName);
        }else if(entryType==3){
            groupAllowed.remove(acName);
            groupDenied.remove(acName);
        }
    }

    //entryType: 1 = user, 2 = role, 3 = group
    public void removeJAclEntry(int entryType){
        if(entryType==1){
            userAllowed.clear();
            userDenied.clear();
        }else if(entryType==2){
            roleAllowed.clear();
            roleDenied.clear();
        }else if(entryType==3){
            groupAllowed.clear();
            groupDenied.clear();
        }
    }

    public JPermission getPolicyPermission(Principal pal,SecurityData sc, String permName,int policyType)
        throws JPermissionLinkException,JPolicyLinkException
    {
        // A non-null sc replaces the SecurityData used by this ACL for this call and for every
        // later one.
        if(sc != null)
            securityData= sc;
        return getPolicyPermission(pal,permName,policyType);
    }

    /**
     * Checks whether or not the specified principal has the
     * specified permission. If it does, return true, otherwise
     * return false.
     *
     * @param caller is the principal to be checked for the permission.
     * @param perm is the permission to be checked.
     * @return true if the principal has the permission, else false.
     * @see java.security.acl.Permission
     */

    public boolean checkPermission(Principal pal,SecurityData sc,JPermission perm)
    {
        // A non-null sc replaces the SecurityData used by this ACL for this call and for every
        // later one.
        if(sc != null)
            securityData= sc;
        return checkPermission(pal,perm);
    }

    /**
     * Any principal that is neither a BaseRole nor a BaseUser is stored in the group tables.
     */
    private Hashtable tableFor(AclEntry aclentry)
    {
        Principal principal= aclentry.getPrincipal();
        Hashtable hashtable;
        if(principal instanceof BaseRole)
        {
            if(aclentry.isNegative())
                hashtable= roleDenied;
            else
                hashtable= roleAllowed;
        } else
        if(principal instanceof BaseUser)
        {
            if(aclentry.isNegative())
                hashtable= userDenied;
            else
                hashtable= userAllowed;
        } else
        if(aclentry.isNegative())
            hashtable= groupDenied;
        else
            hashtable= groupAllowed;
        return hashtable;
    }

    /**
     * Remove all the information in an ACL entry.
     * @instance JAclImpl.
     */
    public void removeAllEntries(){
    	// Owners are not checked or changed here.
    	this.userAllowed.clear();
    	this.roleAllowed.clear();
    	this.groupAllowed.clear();
    	this.userDenied.clear();
    	this.roleDenied.clear();
    	this.groupDenied.clear();
    }

    /**
     * Returns whether the given principal is an owner of this object.
     * @instance JAclImpl.
     * @return true if the principal is an owner, false if this principal
     * is not an owner.
     */
    public boolean isOwner(Principal pal){
        return owners.isOwner(pal);
    }
    
    /**
     * Adds an other principal to the owner list.
     * @instance JAclImpl.
     * @param caller is the principal invoking this method.
     * @param owner is the owner to add to this object
     * @return true on success, false if the addition
     * fails.
     * @exception <code>NotOwnerException</code> if the caller
     * principal is not an owner.
     */
    public boolean addOwner(Principal caller,Principal owner)
        throws NotOwnerException
    {
        return owners.addOwner(caller, owner);
    }
    
    /**
     * Delete an owner from the list.
     * @instance JAclImpl.
     * @param caller is the principal invoking this method.
     * @param owner is the owner to delete.
     * @return true on success, false if the deletion
     * fails.
     * @exception <code>NotOwnerException</code> if the caller
     * principal is not an owner.
     */
    public boolean deleteOwner(Principal pal,Principal owner)
   		throws NotOwnerException,LastOwnerException
    {
        return owners.deleteOwner(pal, owner);
    }
}
