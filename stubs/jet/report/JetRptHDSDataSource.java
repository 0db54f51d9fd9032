/* Stand-in for the maker's hierarchical view of a report data source (not in this tree): the tables and fields of a hierarchical data source as a report lays them out in groups. */
package jet.report;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import guitools.tree.SimpleTreeNode;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;

/**
 * The element trees (SimpleTreeNode roots, whose objects are tables and fields of a
 * hierarchical data source) of a report's data source. fillTabsAndFlds finds in them each field
 * with the path of tables it is under, and the groups: one Vector per table, holding the Vectors
 * of its nested tables and, last, the table's name (the branch its details print in).
 */
public class JetRptHDSDataSource implements Serializable
{
    private static final long serialVersionUID = 1L;

    private JetRptDataSource dataSource;
    private Vector roots = new Vector();
    private Hashtable fields = new Hashtable();
    private Vector groups = new Vector();

    public JetRptHDSDataSource(JetRptDataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    public void setRoots(Vector roots)
    {
        this.roots = roots;
    }

    public void fillTabsAndFlds()
    {
        fields.clear();
        groups.removeAllElements();
        for(int i = 0; i < roots.size(); i++)
        {
            Vector g = new Vector();
            fill((SimpleTreeNode)roots.elementAt(i), "", g);
            groups.addElement(g);
        }
    }

    void fill(SimpleTreeNode node, String path, Vector group)
    {
        Object o = node.getUserObject();
        String here = o instanceof JetUHDSTable ? path + "/" + ((JetUHDSTable)o).getResourceName() : path;
        Vector kids = node.getChildren();
        for(int i = 0; i < kids.size(); i++)
        {
            SimpleTreeNode k = (SimpleTreeNode)kids.elementAt(i);
            Object ko = k.getUserObject();
            if(ko instanceof JetUHDSField)
                fields.put(((JetUHDSField)ko).getResourceName(), here);
            else if(ko instanceof JetUHDSTable)
            {
                Vector sub = new Vector();
                fill(k, here, sub);
                group.addElement(sub);
            }
        }
        group.addElement(here.length() == 0 ? node.getName() : here.substring(here.lastIndexOf('/') + 1));
    }

    /** Field resource name to the path of tables it is under. */
    public Hashtable getFields()
    {
        return fields;
    }

    public Vector getGroups()
    {
        return groups;
    }

    public JetRptDataSource getDataSource()
    {
        return dataSource;
    }
}
