/* Stand-in for the maker's catalog table or view (not in this tree): TODO. */
package jet.universe;

public class JetUTableView extends JetUQueriable
{

    public JetUField getFieldByFieldName(String s)
    {
        return null; // TODO
    }

    public String getTableName()
    {
        return null; // TODO
    }

    public boolean isTable()
    {
        return false; // TODO
    }

    public boolean isView()
    {
        return false; // TODO
    }

    public boolean isSynonym()
    {
        return false; // TODO
    }

    public boolean isAlias()
    {
        return false; // TODO
    }

    public void addField(JetUField jetUField)
    {
        // TODO
    }

    public void removeField(JetUField jetUField)
    {
        // TODO
    }
}
