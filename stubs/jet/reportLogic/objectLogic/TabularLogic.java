/* Stand-in for the maker's tabular logic (not in this tree): finds the cells of a tabular by row and column. */
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;

public class TabularLogic
{
    /** The cells of one column (byColumn) or one row, in order. */
    public Vector getTabularCellsByRowOrColumnIndex(JetRptTabular tabular, boolean byColumn, int index)
    {
        Vector v = new Vector();
        int cols = Math.max(1, tabular.columns.get());
        Vector c = tabular.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptTabularCell)
            {
                int id = ((JetRptTabularCell)c.elementAt(i)).getTabularCellId();
                if((byColumn ? id % cols : id / cols) == index)
                    v.addElement(c.elementAt(i));
            }
        return v;
    }

    /** The cell at the row and column; null when there is none. */
    public JetRptTabularCell getTabularCellByRowAndColumnIndex(JetRptTabular tabular, int row, int column)
    {
        int id = row * Math.max(1, tabular.columns.get()) + column;
        Vector c = tabular.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptTabularCell && ((JetRptTabularCell)c.elementAt(i)).getTabularCellId() == id)
                return (JetRptTabularCell)c.elementAt(i);
        return null;
    }
}
