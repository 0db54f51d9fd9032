/* Stand-in for the maker's table of a report sheet (not in this tree): a table whose cells are laid out on a tabular grid. */
package jet.report.table;

import jet.report.JetRptDataContainer;
import jet.report.tabular.JetRptTabular;

public class JetRptNewTable extends JetRptDataContainer
{
    private static final long serialVersionUID = 1L;

    private JetRptTabular tabular = new JetRptTabular();

    /** The grid of the table's cells. */
    public JetRptTabular getTabular()
    {
        return tabular;
    }
    /** The number of columns: its JetRptTableColumn children. */
    public int getColumNum()
    {
        int n = 0;
        java.util.Vector c = getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptTableColumn)
                n++;
        return n;
    }

    /** The indexes of the columns that are shown (not hidden by their "Invisible" property). */
    public jet.util.IntVector getShowColumns()
    {
        jet.util.IntVector v = new jet.util.IntVector();
        java.util.Vector c = getChildren();
        int n = 0;
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptTableColumn)
            {
                jet.controls.JetProperty p = ((JetRptTableColumn)c.elementAt(i)).nameToProperty("Invisible");
                if(p == null || !Boolean.TRUE.equals(p.getObject()))
                    v.addElement(n);
                n++;
            }
        return v;
    }
}
