/* Stand-in for the maker's catalog stored procedure (not in this tree): a stored procedure of a database with its parameters and result columns. */
package jet.universe;

import java.util.Vector;

import toolkit.db.ProcInfo;

/**
 * A stored procedure: the procedure's name in the database, its parameters (JetUProcParameter
 * children) and its result columns (JetUProcField children).
 */
public class JetUProcedure extends JetUQueriable
{
    private static final long serialVersionUID = 1L;

    private String procedureName;

    public JetUProcedure(String name, ProcInfo info)
    {
        setResourceName(name);
        procedureName = info.getProcedureName();
        Vector params = info.getParameters();
        for(int i = 0; i < params.size(); i++)
        {
            Object[] p = (Object[])params.elementAt(i);
            add(new JetUProcParameter((String)p[0], ((Integer)p[1]).intValue(), (String)p[2], i + 1));
        }
        Vector cols = info.getColumns();
        for(int i = 0; i < cols.size(); i++)
        {
            toolkit.db.ColumnInfo c = (toolkit.db.ColumnInfo)cols.elementAt(i);
            add(new JetUProcField(c.getName(), c.getColDesc()));
        }
    }

    /** The name of the procedure in the database. */
    public String getProcedureName()
    {
        return procedureName;
    }

    public Vector getParameters()
    {
        return getChildren(JetUProcParameter.class);
    }

    public String getSQLString()
    {
        StringBuffer sb = new StringBuffer("{call ").append(procedureName).append('(');
        for(int i = 0; i < getParameters().size(); i++)
            sb.append(i == 0 ? "?" : ", ?");
        return sb.append(")}").toString();
    }
}
