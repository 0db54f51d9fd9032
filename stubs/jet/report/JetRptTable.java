/* Stand-in for the maker's table of a report (not in this tree): a table whose columns (JetRptColumn) refer to fields of its sections. */
package jet.report;

import java.util.Vector;

public class JetRptTable extends JetRptDataContainer
{
    private static final long serialVersionUID = 1L;

    /**
     * Makes the table as wide as its columns together.
     */
    public void adjustSize()
    {
        int w = 0;
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetRptColumn)
                w += ((JetRptColumn)v.elementAt(i)).width.getUnit();
        width.setUnitValue(w);
    }
}
