/* Stand-in for the maker's tabular of a report (not in this tree): a grid of cells (JetRptTabularCell) laid out in rows and columns. */
package jet.report.tabular;

import java.util.Vector;

import jet.controls.JetNumber;
import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;
import jet.util.IntVector;

/**
 * A grid of rows by columns. The grid's lines are the edges of its cells (their X, Y, Width and
 * Height, in the internal unit, within the tabular); a cell spans the rows and columns between
 * its edges. The cell whose top left corner is in row r and column c has the id r * columns + c.
 */
public class JetRptTabular extends JetRptDataContainer
{
    private static final long serialVersionUID = 1L;

    public JetNumber rows = new JetNumber(this, "Rows", 1);
    public JetNumber columns = new JetNumber(this, "Columns", 1);

    /**
     * Parses the grid from the cells' places: counts its rows and columns, gives each cell its
     * id, orders the cells by id and makes the tabular as large as the grid. Answers this tabular.
     */
    public JetRptTabular parseTabularFrame()
    {
        int[] xs = getLines(true), ys = getLines(false);
        Vector cells = getCells();
        columns.set(Math.max(0, xs.length - 1));
        rows.set(Math.max(0, ys.length - 1));
        for(int i = 0; i < cells.size(); i++)
        {
            JetRptTabularCell c = (JetRptTabularCell)cells.elementAt(i);
            c.cellId.set(java.util.Arrays.binarySearch(ys, c.y.getUnit()) * columns.get() + java.util.Arrays.binarySearch(xs, c.x.getUnit()));
        }
        cells.sort((a, b) -> ((JetRptTabularCell)a).getTabularCellId() - ((JetRptTabularCell)b).getTabularCellId());
        getChildren().removeAll(cells);
        getChildren().addAll(cells);
        width.setUnitValue(xs.length == 0 ? 0 : xs[xs.length - 1]);
        height.setUnitValue(ys.length == 0 ? 0 : ys[ys.length - 1]);
        return this;
    }

    /** The cells. */
    public Vector getCells()
    {
        Vector v = new Vector();
        for(int i = 0; i < getChildren().size(); i++)
            if(getChildren().elementAt(i) instanceof JetRptTabularCell)
                v.addElement(getChildren().elementAt(i));
        return v;
    }

    /** The cell of that id; null when there is none. */
    public JetRptTabularCell getCell(int id)
    {
        Vector cells = getCells();
        for(int i = 0; i < cells.size(); i++)
            if(((JetRptTabularCell)cells.elementAt(i)).getTabularCellId() == id)
                return (JetRptTabularCell)cells.elementAt(i);
        return null;
    }

    /** The grid's lines across (the cells' left and right edges) or down (their tops and bottoms), ascending, each once. */
    public int[] getLines(boolean across)
    {
        Vector cells = getCells();
        int[] v = new int[cells.size() * 2];
        for(int i = 0; i < cells.size(); i++)
        {
            JetRptObject c = (JetRptObject)cells.elementAt(i);
            v[2 * i] = start(c, across);
            v[2 * i + 1] = start(c, across) + length(c, across);
        }
        return java.util.Arrays.stream(v).distinct().sorted().toArray();
    }

    /** The cell's X (across) or Y. */
    public static int start(JetRptObject o, boolean across)
    {
        return (across ? o.x : o.y).getUnit();
    }

    /** The cell's width (across) or height. */
    public static int length(JetRptObject o, boolean across)
    {
        return (across ? o.width : o.height).getUnit();
    }

    /** Places the cell across (X and width) or down (Y and height). */
    public static void place(JetRptObject o, boolean across, int start, int length)
    {
        (across ? o.x : o.y).setUnitValue(start);
        (across ? o.width : o.height).setUnitValue(length);
    }

    /**
     * Appends a strip (a column across, else a row) as long as the last one (length when there
     * is none): a new cell for each row (or column) of the grid. Answers the new cells.
     */
    public Vector appendStrip(boolean across, int length)
    {
        int[] lines = getLines(across), others = getLines(!across);
        int end = lines.length == 0 ? 0 : lines[lines.length - 1];
        if(lines.length > 1)
            length = end - lines[lines.length - 2];
        Vector v = new Vector();
        for(int i = 0; i + 1 < others.length; i++)
        {
            JetRptTabularCell c = new JetRptTabularCell();
            place(c, across, end, length);
            place(c, !across, others[i], others[i + 1] - others[i]);
            add(c);
            v.addElement(c);
        }
        return v;
    }

    /**
     * Moves the grid's line at the place "at" (across: a line between columns) by delta: the
     * cells from it on move along, the cells ending on it or lying across it grow by delta.
     */
    public void moveLine(boolean across, int at, int delta)
    {
        Vector cells = getCells();
        for(int i = 0; i < cells.size(); i++)
        {
            JetRptObject c = (JetRptObject)cells.elementAt(i);
            int s = start(c, across), l = length(c, across);
            if(s >= at)
                place(c, across, s + delta, l);
            else if(s + l >= at)
                place(c, across, s, l + delta);
        }
    }

    /**
     * Removes the grid's strip (a row, or a column across) between the lines from and to: the
     * cells in it go, the cells lying across it shrink by it, the cells after it move back.
     */
    public void removeStrip(boolean across, int from, int to)
    {
        Vector cells = getCells();
        for(int i = 0; i < cells.size(); i++)
        {
            JetRptObject c = (JetRptObject)cells.elementAt(i);
            int s = start(c, across), l = length(c, across);
            if(s >= from && s + l <= to)
                remove(c);
            else if(s >= to)
                place(c, across, s - (to - from), l);
            else if(s < from && s + l > from)
                place(c, across, s, l - (to - from));
        }
    }

    /** Scales the cells' places and sizes across (or down) so that the grid is size long. */
    public void scale(boolean across, int size)
    {
        int[] lines = getLines(across);
        int old = lines.length == 0 ? 0 : lines[lines.length - 1];
        Vector cells = getCells();
        for(int i = 0; old > 0 && i < cells.size(); i++)
        {
            JetRptObject c = (JetRptObject)cells.elementAt(i);
            int s = start(c, across), e = s + length(c, across);
            s = (int)Math.round((double)s * size / old);
            place(c, across, s, (int)Math.round((double)e * size / old) - s);
        }
    }

    /**
     * Whether the cells of those ids fill a rectangle of the grid (so they can be merged into
     * one): at least two cells of the grid that cover their bounds with no gap.
     */
    public boolean isMergable(IntVector ids)
    {
        int n = ids.size();
        if(n < 2)
            return false;
        long area = 0;
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for(int i = 0; i < n; i++)
        {
            JetRptTabularCell c = getCell(ids.elementAt(i));
            if(c == null)
                return false;
            left = Math.min(left, c.x.getUnit());
            top = Math.min(top, c.y.getUnit());
            right = Math.max(right, c.x.getUnit() + c.width.getUnit());
            bottom = Math.max(bottom, c.y.getUnit() + c.height.getUnit());
            area += (long)c.width.getUnit() * c.height.getUnit();
        }
        return area == (long)(right - left) * (bottom - top);
    }
}
