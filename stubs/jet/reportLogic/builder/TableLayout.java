/* Helper of the table action stand-ins (not the maker's code): a table's columns and each band's field in each column, laid out again after a column edit. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.report.JetRptSection;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableGroup;

/**
 * A table as CreateTableActionBuilder lays it out: its JetRptTableColumn children in order and its
 * bands (header, footer, and the bands of its groups at any depth), a band's field in a column
 * being the one whose X lies within the column. Lengths are in the internal unit.
 */
class TableLayout
{
    private final JetRptObject table;
    /** The columns, in order. */
    final Vector columns = new Vector();
    private final Vector bands = new Vector();
    /** For each band, the field in each column (null where it has none). */
    private final Vector rows = new Vector();
    private final int total;

    TableLayout(JetObject table)
    {
        this.table = (JetRptObject)table;
        Vector c = table.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptTableColumn)
                columns.addElement(c.elementAt(i));
        bands(table);
        total = total();
        for(int i = 0; i < bands.size(); i++)
        {
            Vector row = new Vector();
            row.setSize(columns.size());
            Vector fields = ((JetObject)bands.elementAt(i)).getChildren();
            for(int k = 0; k < fields.size(); k++)
            {
                JetRptObject f = (JetRptObject)fields.elementAt(k);
                int at = columnAt(f.x.getUnit());
                if(at >= 0 && row.elementAt(at) == null)
                    row.setElementAt(f, at);
            }
            rows.addElement(row);
        }
    }

    private void bands(JetObject o)
    {
        Vector c = o.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptSection)
                bands.addElement(c.elementAt(i));
            else if(c.elementAt(i) instanceof JetRptTableGroup)
                bands((JetObject)c.elementAt(i));
    }

    /** The indexes ascending, each once. */
    static int[] sorted(int[] indexes)
    {
        return java.util.Arrays.stream(indexes).distinct().sorted().toArray();
    }

    static int width(Object column)
    {
        return ((JetRptTableColumn)column).width.getUnit();
    }

    private int total()
    {
        int sum = 0;
        for(int k = 0; k < columns.size(); k++)
            sum += width(columns.elementAt(k));
        return sum;
    }

    /** The column X lies in; -1 when it is in none. */
    private int columnAt(int x)
    {
        for(int k = 0, left = 0; k < columns.size(); left += width(columns.elementAt(k++)))
            if(x >= left && x < left + width(columns.elementAt(k)))
                return k;
        return -1;
    }

    /** Inserts the column at the index, with no field in it yet. */
    void insert(int index, JetRptTableColumn column)
    {
        table.add(column);
        columns.insertElementAt(column, index);
        for(int i = 0; i < rows.size(); i++)
            ((Vector)rows.elementAt(i)).insertElementAt(null, index);
    }

    /** Puts the field in the column of the first band of that kind, as high as the band when it has no height. */
    void put(int index, Class band, JetRptObject field)
    {
        for(int i = 0; field != null && i < bands.size(); i++)
            if(band.isInstance(bands.elementAt(i)))
            {
                JetRptSection s = (JetRptSection)bands.elementAt(i);
                if(field.height.getUnit() <= 0)
                    field.height.setUnitValue(s.height.getUnit());
                s.add(field);
                ((Vector)rows.elementAt(i)).setElementAt(field, index);
                return;
            }
    }

    /** Removes the column and its fields. */
    void remove(int index)
    {
        table.remove((JetObject)columns.elementAt(index));
        columns.removeElementAt(index);
        for(int i = 0; i < rows.size(); i++)
        {
            Vector row = (Vector)rows.elementAt(i);
            ((JetObject)bands.elementAt(i)).remove((JetObject)row.elementAt(index));
            row.removeElementAt(index);
        }
    }

    /** Moves the columns at the indexes (ascending, each once) together to start at the index to (among the others). */
    void move(int[] indexes, int to)
    {
        move(columns, indexes, to);
        for(int i = 0; i < rows.size(); i++)
            move((Vector)rows.elementAt(i), indexes, to);
    }

    private static void move(Vector v, int[] indexes, int to)
    {
        Vector picked = new Vector();
        for(int i = 0; i < indexes.length; i++)
            picked.addElement(v.elementAt(indexes[i]));
        for(int i = indexes.length; --i >= 0;)
            v.removeElementAt(indexes[i]);
        v.addAll(to, picked);
    }

    int bandCount()
    {
        return bands.size();
    }

    /** The field of the band in the column; null when it has none. */
    JetRptObject field(int band, int column)
    {
        return (JetRptObject)((Vector)rows.elementAt(band)).elementAt(column);
    }

    /**
     * Gives the field of the band in the column to the band in the column "to" when that has none,
     * else removes it.
     */
    void merge(int band, int column, int toBand, int to)
    {
        JetRptObject f = field(band, column);
        if(f == null)
            return;
        ((Vector)rows.elementAt(band)).setElementAt(null, column);
        ((JetObject)bands.elementAt(band)).remove(f);
        if(field(toBand, to) == null)
        {
            ((JetObject)bands.elementAt(toBand)).add(f);
            ((Vector)rows.elementAt(toBand)).setElementAt(f, to);
        }
    }

    /** The width of the columns the cell of the band in the column spans (the column's when it has no cell). */
    private int span(int band, int column)
    {
        Vector cells = ((JetObject)columns.elementAt(column)).getChildren();
        int n = 1;
        for(int i = 0; i < cells.size(); i++)
            if(((JetRptTableCell)cells.elementAt(i)).band == bands.elementAt(band))
                n = ((JetRptTableCell)cells.elementAt(i)).colSpan.get();
        int w = 0;
        for(int k = column; k < column + n && k < columns.size(); k++)
            w += width(columns.elementAt(k));
        return w;
    }

    /**
     * Places each band's fields in their columns (at the sum of the widths before, as wide as the
     * columns their cell spans, in column order), the columns in order with their cells laid out
     * again (see JetRptNewTable.grid), the bands as wide as the columns, and the table's width
     * following the columns' when asked.
     */
    void layout(boolean tableWidth)
    {
        Vector c = table.getChildren();
        for(int k = 0; k < columns.size(); k++)
        {
            c.removeElement(columns.elementAt(k));
            c.insertElementAt(columns.elementAt(k), k);
        }
        if(table instanceof JetRptNewTable)
            ((JetRptNewTable)table).grid();
        for(int i = 0; i < bands.size(); i++)
        {
            JetRptSection band = (JetRptSection)bands.elementAt(i);
            Vector row = (Vector)rows.elementAt(i);
            Vector fields = band.getChildren();
            for(int k = 0, left = 0, at = 0; k < columns.size(); left += width(columns.elementAt(k++)))
            {
                JetRptObject f = (JetRptObject)row.elementAt(k);
                if(f == null)
                    continue;
                f.x.setUnitValue(left);
                f.width.setUnitValue(span(i, k));
                fields.removeElement(f);
                fields.insertElementAt(f, at++);
            }
            band.width.setUnitValue(total());
        }
        if(tableWidth)
            table.width.setUnitValue(table.width.getUnit() + total() - total);
    }
}
