/* Stand-in for the maker's table of a report sheet (not in this tree): a table whose cells are laid out on a tabular grid. */
package jet.report.table;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;

/**
 * A table: its columns (JetRptTableColumn) and its bands (header, footer, details and the bands
 * of its groups, at any depth). Its cells lie on a grid of a row for each band (in tree order)
 * and a column for each column; each column holds its cells (JetRptTableCell), and a cell
 * spanning columns or bands stands for the ones it covers.
 */
public class JetRptNewTable extends jet.report.JetRptDataContainer
{
    private static final long serialVersionUID = 1L;

    private JetRptTabular tabular = new JetRptTabular();

    /** The grid of the table's cells: a cell of it for each cell of the table, one unit a column or band. */
    public JetRptTabular getTabular()
    {
        grid();
        Vector old = new Vector(tabular.getChildren());
        for(int i = 0; i < old.size(); i++)
            tabular.remove((JetObject)old.elementAt(i));
        Vector columns = getColumns();
        for(int k = 0; k < columns.size(); k++)
        {
            Vector cells = ((JetObject)columns.elementAt(k)).getChildren();
            for(int i = 0; i < cells.size(); i++)
            {
                JetRptTableCell c = (JetRptTableCell)cells.elementAt(i);
                JetRptTabularCell t = new JetRptTabularCell();
                t.cellId.set(c.getId());
                JetRptTabular.place(t, true, c.getXIndex(), c.colSpan.get());
                JetRptTabular.place(t, false, c.getYIndex(), c.rowSpan.get());
                tabular.add(t);
            }
        }
        tabular.columns.set(columns.size());
        tabular.rows.set(getBands().size());
        return tabular;
    }

    /** The number of columns: its JetRptTableColumn children. */
    public int getColumNum()
    {
        return getColumns().size();
    }

    /** The columns, in order. */
    public Vector getColumns()
    {
        Vector v = new Vector();
        Vector c = getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptTableColumn)
                v.addElement(c.elementAt(i));
        return v;
    }

    /** The bands, in tree order (those of the groups at any depth). */
    public Vector getBands()
    {
        Vector v = new Vector();
        bands(this, v);
        return v;
    }

    static void bands(JetObject o, Vector into)
    {
        Vector c = o.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptSection)
                into.addElement(c.elementAt(i));
            else if(c.elementAt(i) instanceof JetRptTableGroup)
                bands((JetObject)c.elementAt(i), into);
    }

    /** Adds a column, band or group; the grid takes it in. */
    public void add(JetObject child)
    {
        super.add(child);
        grid();
    }

    public void remove(JetObject child)
    {
        super.remove(child);
        grid();
    }

    /**
     * Lays the cells out on the grid: each column keeps a cell for each band its cells are in,
     * drops those of bands no longer in the table, and gets a new cell where no cell is or spans;
     * a span stops at the grid's end and at a cell in its way. Each cell gets its indexes, id,
     * place and size (across the widths of its columns and down the heights of its bands), and
     * new cells their names when the table is in a report.
     */
    public void grid()
    {
        Vector columns = getColumns(), bands = getBands();
        int rows = bands.size(), cols = columns.size();
        JetRptTableCell[][] at = new JetRptTableCell[rows][cols];
        for(int k = 0; k < cols; k++)
        {
            JetObject column = (JetObject)columns.elementAt(k);
            Vector cells = new Vector(column.getChildren());
            for(int i = 0; i < cells.size(); i++)
            {
                JetRptTableCell c = (JetRptTableCell)cells.elementAt(i);
                int r = bands.indexOf(c.band);
                if(r < 0 || at[r][k] != null)
                    column.remove(c);
                else
                    at[r][k] = c;
            }
        }
        boolean[][] covered = new boolean[rows][cols];
        boolean made = false;
        for(int r = 0; r < rows; r++)
            for(int k = 0, left = 0; k < cols; left += width(columns, k++))
            {
                if(covered[r][k])
                    continue;
                JetRptTableCell c = at[r][k];
                if(c == null)
                {
                    c = at[r][k] = new JetRptTableCell();
                    c.band = (JetRptSection)bands.elementAt(r);
                    ((JetObject)columns.elementAt(k)).add(c);
                    made = true;
                }
                int s = 1, t = 1;
                while(s < c.colSpan.get() && k + s < cols && at[r][k + s] == null && !covered[r][k + s])
                    s++;
                while(t < c.rowSpan.get() && r + t < rows && free(at, covered, r + t, k, s))
                    t++;
                c.colSpan.set(s);
                c.rowSpan.set(t);
                c.xIndex.set(k);
                c.yIndex.set(r);
                c.cellId.set(r * cols + k);
                c.x.setUnitValue(left);
                c.y.setUnitValue(c.band.y.getUnit());
                c.width.setUnitValue(0);
                c.height.setUnitValue(0);
                for(int i = 0; i < s; i++)
                    c.width.setUnitValue(c.width.getUnit() + width(columns, k + i));
                for(int i = 0; i < t; i++)
                {
                    c.height.setUnitValue(c.height.getUnit() + ((JetRptSection)bands.elementAt(r + i)).height.getUnit());
                    for(int j = 0; j < s; j++)
                        covered[r + i][k + j] = true;
                }
            }
        for(int k = 0; k < cols; k++)
            ((JetObject)columns.elementAt(k)).getChildren().sort((a, b) -> ((JetRptTableCell)a).getYIndex() - ((JetRptTableCell)b).getYIndex());
        JetRptReportPanel report = JetRptReportPanel.getReportPanel(this);
        if(made && report != null)
            report.createNamingSystem();
    }

    private static int width(Vector columns, int k)
    {
        return ((JetRptTableColumn)columns.elementAt(k)).width.getUnit();
    }

    private static boolean free(JetRptTableCell[][] at, boolean[][] covered, int r, int k, int s)
    {
        for(int j = 0; j < s; j++)
            if(at[r][k + j] != null || covered[r][k + j])
                return false;
        return true;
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
