package jet.cs.jacl;

import java.io.Serializable;

/**
 * Permission made of a privilege name, a type and an optional policy. BASIC_NULL_TYPE permissions
 * compare by name and type only, ignoring the policy.
 */
public class JPermissionImpl implements JPermission, Serializable
{
    private String name;//the name of the privilege
    private int type;//the type of Permission it can be RLS,basic,CLS
    private JPolicy jPolicy;

    //the basic permissions
    public static final JPermissionImpl VISIBLE= new JPermissionImpl(JPrivilege.VISIBLE);
    public static final JPermissionImpl READ= new JPermissionImpl(JPrivilege.READ);
    public static final JPermissionImpl WRITE= new JPermissionImpl(JPrivilege.WRITE);
    public static final JPermissionImpl EXECUTE= new JPermissionImpl(JPrivilege.EXECUTE);
    public static final JPermissionImpl SCHEDULE= new JPermissionImpl(JPrivilege.SCHEDULE);
    public static final JPermissionImpl DELETE= new JPermissionImpl(JPrivilege.DELETE);
    public static final JPermissionImpl GRANT= new JPermissionImpl(JPrivilege.GRANT);

    public static final JPermissionImpl CREATE_ANALYSIS_REPORT= new JPermissionImpl(JPrivilege.CREATE_ANALYSIS_REPORT);
    public static final JPermissionImpl DEPLOY_REPORT= new JPermissionImpl(JPrivilege.DEPLOY_REPORT);
    public static final JPermissionImpl ACCESS_ADVANCED_PROPERTIES= new JPermissionImpl(JPrivilege.ACCESS_ADVANCED_PROPERTIES);

    /**
     * Type given to the shared constants above. union and intersect leave permissions of this type
     * unchanged.
     */
    public static final int BASIC_NULL_TYPE=-1;
    public static final int BASIC_TYPE= 0;
    public static final int RLS_TYPE= 1;
    public static final int CLS_TYPE= 2;

    public static final String BASIC_NULL_STR= "basic_null";
    public static final String BASIC_STR= "basic";
    public static final String RLS_STR= "RLS";
    public static final String CLS_STR= "CLS";

    private JPermissionImpl(JPrivilege jPrivilege)
    {
        this.name= jPrivilege.getName();
        this.type= BASIC_NULL_TYPE;
    }

    public JPermissionImpl(JPrivilege jPrivilege, int type, JPolicy jPolicy)
    {
        this.name= jPrivilege.getName();
        this.type= type;
        this.jPolicy= jPolicy;
    }

    /**
     * Copies the name and type of jp, and a clone of its policy (getPolicy hands a clone).
     */
    JPermissionImpl(JPermission jp)
    {
        this.name= jp.getName();
        this.type= jp.getType();
        this.jPolicy= jp.getPolicy();
    }

    /**
     * Returns the type of the permission
     * @return the type
     */
    public int getType()
    {
        return type;
    }

    public void setPolicy(JPolicy jp)
    {
        jPolicy= jp;
    }

    public JPolicy getPolicy()
    {
        if(jPolicy == null)
            return null;
        // Returns a clone, so changing the returned policy does not affect this permission. Use
        // setPolicy to replace it.
        return (JPolicy)jPolicy.clone();
    }

    /**
     * Unlike getPolicy, this changes the held policy object itself.
     */
    public void setPolicyIndividual(boolean individual)
    {
        if(jPolicy != null)
            jPolicy.setIndividual(individual);
    }

    /**
     * Returns the name of the Permission
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the union of two permissions. The policy of this permission
     * is replaced by the union; the argument is left unchanged.
     * @param jp JPermission
     * @return JPermission
     */
    public JPermission union(JPermission jp)
        throws JPolicyLinkException,JPermissionLinkException
    {
        // Only permissions with the same name and type can be combined. Anything else throws
        // JPermissionLinkException.
        if(jp.typeEquals(this))
        {
            if(jp.getType() == BASIC_NULL_TYPE)
                return this;
            JPolicy thisJPolicy= jp.getPolicy();
            // The other permission's policy is obtained as a clone, so only this permission
            // changes.
            this.setPolicy(jPolicy == null ? thisJPolicy : jPolicy.union(thisJPolicy));
            return this;
        }
        throw new JPermissionLinkException(850001, new String[] {this.name}, null);
    }

    /**
     * Returns the intersection of two permissions.
     * @param jp JPermission
     * @return JPermission
     */
    public JPermission intersect(JPermission jp)
        throws JPolicyLinkException,JPermissionLinkException
    {
        if(jp.typeEquals(this))
        {
            if(jp.getType() == BASIC_NULL_TYPE)
                return this;
            JPolicy thisJPolicy= jp.getPolicy();
            this.setPolicy(jPolicy == null ? thisJPolicy : jPolicy.intersect(thisJPolicy));
            return this;
        }
        throw new JPermissionLinkException(850002, new String[] {this.name}, null);
    }

    /**
     * Returns this permission unchanged.
     * @param jp JPermission
     * @return JPermission
     */
    public JPermission mutex(JPermission jp)
        throws JPolicyLinkException,JPermissionLinkException
    {
        return this;
    }

    /**
     * Always returns false.
     * @param data Object
     * @return boolean
     */
    public boolean calculate(Object data)
    {
        return false;
    }

    /**
     * Returns true if the parameter is also Permission point and they are exactly the same
     * @param obj Object
     * @return boolean
     */
    public boolean equals(Object obj)
    {
        // Constants and other BASIC_NULL_TYPE permissions match any permission with the same name
        // and type, whatever its policy.
        if(this.type==BASIC_NULL_TYPE)
            return typeEquals(obj);
        if(typeEquals(obj))
        {
            JPermission permission= (JPermission)obj;
            // Two permissions are equal when neither has a policy, or when both have equal
            // policies. If only one has a policy, they are not equal.
            if(permission.getPolicy() == null)
            {
                if(this.jPolicy != null)
                    return false;
                return true;
            }
            if(this.jPolicy == null)
            {
                if(permission.getPolicy() != null)
                    return false;
                return true;
            }
            return jPolicy.equals(permission.getPolicy());
        }
        return false;
    }

    /**
     * If the type equals to obj type returns true,otherwise return false.
     * @param obj Object
     * @return boolean
     */
    public boolean typeEquals(Object obj)
    {
        if(obj instanceof JPermission)
        {
            JPermission permission= (JPermission)obj;
            if(this.type == permission.getType() && this.name.equals(permission.getName()))
                return true;
            return false;
        }
        return false;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("JPermission["+name).append(" : " ).
            append(this.type).append(jPolicy==null?"":(" : "+jPolicy.toString())).append("]");
        return sb.toString();
    }
}
