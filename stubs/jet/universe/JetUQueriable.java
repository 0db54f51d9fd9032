/* Stand-in for the maker's queriable catalog resource (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

import jet.universe.businesslogic.JBusinessLogic;

import java.util.Vector;

public class JetUQueriable extends JetUResourceEntity
{

    public Vector getColumns()
    {
        return null; // TODO
    }

    public Vector getTables()
    {
        return null; // TODO
    }

    public Vector getFields()
    {
        return null; // TODO
    }

    public JetUResourceEntity getFieldByResourceName(String s)
    {
        return null; // TODO
    }

    public boolean isFieldValidToQuery(JetUUniverse jetUUniverse, JetUResourceEntity jetUResourceEntity, String s)
    {
        return false; // TODO
    }

    public String getSQLString()
    {
        return null; // TODO
    }

    public JBusinessLogic newBL(String s)
    {
        return null; // TODO
    }

    public JBusinessLogic getBL()
    {
        return null; // TODO
    }

    public JetUDBTreeNode cloneEntity()
    {
        return null; // TODO
    }
}
