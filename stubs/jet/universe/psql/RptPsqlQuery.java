/* Stand-in for the maker's parsed SQL query of a catalog query (not in this tree): TODO. */
package jet.universe.psql;

import jet.universe.JetUConnection;

import toolkit.db.PsqlTable;

import toolkit.db.PsqlSelColumn;

import jet.universe.JetUUniverse;

import jet.universe.JetUField;

import jet.controls.JetString;

import java.util.Vector;

public class RptPsqlQuery
{

    protected Vector psqlJoinsVector;
    public JetString vSCGrps = new JetString(this, "VSCGrps");
    protected boolean resolved;
    protected String mappingName;
    public Object bShowMappingName;

    public Vector getPsqlTablesVector()
    {
        return null; // TODO
    }

    public Vector getPsqlJoinsVector()
    {
        return psqlJoinsVector;
    }

    public void setPsqlJoinsVector(Vector vector)
    {
        this.psqlJoinsVector = vector;
    }

    public void setUniverse(JetUUniverse jetUUniverse, String s)
    {
        // TODO
    }

    public void addPsqlTable(PsqlTable psqlTable)
    {
        // TODO
    }

    public JetUField addUFieldByName(String s)
    {
        return null; // TODO
    }

    public Vector getSelColsVector()
    {
        return null; // TODO
    }

    public void initialPsqlTables(Vector vector)
    {
        // TODO
    }

    public boolean removePsqlTable(PsqlTable psqlTable)
    {
        return false; // TODO
    }

    public void setResolved(boolean value)
    {
        this.resolved = value;
    }

    public boolean canRemove(PsqlSelColumn psqlSelColumn)
    {
        return false; // TODO
    }

    public void removeQueryField(PsqlSelColumn psqlSelColumn)
    {
        // TODO
    }

    public Vector getSearchConditionGroups()
    {
        return null; // TODO
    }

    public void setMappingName(String s)
    {
        this.mappingName = s;
    }

    public Vector getAndExpressionVector()
    {
        return null; // TODO
    }

    public Object getUConnection()
    {
        return null; // TODO
    }

    public Vector getPsqlTables()
    {
        return null; // TODO
    }

    public JetUDBTreeNode getCopy()
    {
        return null; // TODO
    }

    public Vector getUnionVector()
    {
        return null; // TODO
    }

    public void resolveAll(JetUUniverse jetUUniverse)
    {
        // TODO
    }

    public Object vSelCols;
    protected boolean distinct;
    protected JetUConnection uConnection;

    public void setDistinct(boolean value)
    {
        this.distinct = value;
    }

    public boolean isDistinct()
    {
        return distinct;
    }

    public void setUConnection(JetUConnection jetUConnection)
    {
        this.uConnection = jetUConnection;
    }
}
