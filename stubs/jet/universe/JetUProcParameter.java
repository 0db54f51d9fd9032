/* Stand-in for the maker's catalog stored procedure parameter (not in this tree): an IN parameter of a stored procedure. */
package jet.universe;

import jet.controls.JetString;

public class JetUProcParameter extends JetUResourceEntity
{
    private static final long serialVersionUID = 1L;

    public JetString value = new JetString(this, "Value");

    private int sqlType;
    private String sqlTypeName;
    private int index;

    public JetUProcParameter(String name, int sqlType, String sqlTypeName, int index)
    {
        setResourceName(name);
        this.sqlType = sqlType;
        this.sqlTypeName = sqlTypeName;
        this.index = index;
    }

    /** java.sql.Types of the parameter. */
    public int getSQLType()
    {
        return sqlType;
    }

    public String getSQLTypeName()
    {
        return sqlTypeName;
    }

    /** The place of the parameter, from 1. */
    public int getIndex()
    {
        return index;
    }

    public String getValue()
    {
        return value.get();
    }

    public String getProcedureName()
    {
        Object p = getParent();
        return p instanceof JetUProcedure ? ((JetUProcedure)p).getProcedureName() : null;
    }
}
