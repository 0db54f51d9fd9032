/* Stand-in for the maker's tabular of a report (not in this tree): a grid of cells (JetRptTabularCell) laid out in rows and columns. */
package jet.report.tabular;

import jet.controls.JetNumber;
import jet.report.JetRptDataContainer;
import jet.util.IntVector;

/**
 * A grid of rows by columns; the cell in row r and column c has the id r * columns + c.
 */
public class JetRptTabular extends JetRptDataContainer
{
    private static final long serialVersionUID = 1L;

    public JetNumber rows = new JetNumber(this, "Rows", 1);
    public JetNumber columns = new JetNumber(this, "Columns", 1);

    /** The grid the cells are laid out in: this tabular. */
    public JetRptTabular parseTabularFrame()
    {
        return this;
    }

    /**
     * Whether the cells of those ids fill a rectangle of the grid (so they can be merged into
     * one): at least two cells, all in the grid, no gap.
     */
    public boolean isMergable(IntVector ids)
    {
        int cols = Math.max(1, columns.get());
        int n = ids.size();
        if(n < 2)
            return false;
        int minR = Integer.MAX_VALUE, maxR = -1, minC = Integer.MAX_VALUE, maxC = -1;
        for(int i = 0; i < n; i++)
        {
            int id = ids.elementAt(i);
            if(id < 0 || id >= cols * Math.max(1, rows.get()))
                return false;
            minR = Math.min(minR, id / cols);
            maxR = Math.max(maxR, id / cols);
            minC = Math.min(minC, id % cols);
            maxC = Math.max(maxC, id % cols);
        }
        if((maxR - minR + 1) * (maxC - minC + 1) != n)
            return false;
        for(int r = minR; r <= maxR; r++)
            for(int c = minC; c <= maxC; c++)
                if(!ids.contains(r * cols + c))
                    return false;
        return true;
    }
}
