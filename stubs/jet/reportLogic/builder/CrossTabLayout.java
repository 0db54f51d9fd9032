/* Helper of the cross-tab action stand-ins (not the maker's code): a cross-tab's header fields, summaries and cells, renumbered after an edit of its rows, columns or summaries. */
package jet.reportLogic.builder;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTAggSpecialField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptField;
import jet.reportLogic.objectInfo.CTHdFldInfo;

/**
 * A cross-tab as CreateCrossTabActionBuilder makes it: on each axis (x: the rows) a title and a
 * header field at each depth 0..n-1; for each summary an aggregate info of its index and an
 * aggregate field in each cell of a row level 0..rows and a column level 0..columns, level L
 * being the group of the first L headers of the axis (0 the total). After an edit the depths,
 * levels and indexes run on without gaps, and the children are kept in that order: the rows' titles
 * and headers by depth, then the columns', then each summary's info and its cells, then the rest.
 */
class CrossTabLayout
{
    final JetRptCTCrossTab ct;

    CrossTabLayout(JetObject ct)
    {
        this.ct = (JetRptCTCrossTab)ct;
    }

    static boolean header(Object o)
    {
        return o instanceof JetRptCTHdDBField || o instanceof JetRptCTHdTextField;
    }

    static JetNumber level(JetRptCTAggField f, boolean x)
    {
        return x ? f.xdepth : f.ydepth;
    }

    /** The number of header fields of an axis. */
    int headers(boolean x)
    {
        int n = 0;
        Vector c = ct.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptCTHdDBField && ((JetRptField)c.elementAt(i)).isXheader.get() == x)
                n = Math.max(n, ((JetRptField)c.elementAt(i)).depth.get() + 1);
        return n;
    }

    /** The number of summaries. */
    int sums()
    {
        int n = 0;
        Vector c = ct.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptCTAggInfo)
                n = Math.max(n, ((JetRptCTAggInfo)c.elementAt(i)).index.get() + 1);
        return n;
    }

    /** The header field of an axis at a depth; null when there is none. */
    JetRptCTHdDBField field(boolean x, int depth)
    {
        Vector c = ct.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptCTHdDBField && ((JetRptField)c.elementAt(i)).isXheader.get() == x
                && ((JetRptField)c.elementAt(i)).depth.get() == depth)
                return (JetRptCTHdDBField)c.elementAt(i);
        return null;
    }

    /** The aggregate info of a summary; null when there is none. */
    JetRptCTAggInfo info(int index)
    {
        Vector c = ct.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptCTAggInfo && ((JetRptCTAggInfo)c.elementAt(i)).index.get() == index)
                return (JetRptCTAggInfo)c.elementAt(i);
        return null;
    }

    /** The aggregate fields (of every summary) of a level of an axis. */
    Vector cells(boolean x, int level)
    {
        Vector v = new Vector(), c = ct.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptCTAggField && level((JetRptCTAggField)c.elementAt(i), x).get() == level)
                v.addElement(c.elementAt(i));
        return v;
    }

    /**
     * Inserts header fields on an axis from a depth on (at the end when out of range): the deeper
     * headers and the cells of the deeper levels move on; each new header has the cells of its level,
     * made like those of the level above it.
     */
    void insertHeaders(boolean x, Vector infos, int at)
    {
        int n = headers(x), k = infos.size();
        if(at < 0 || at > n)
            at = n;
        int[] map = new int[n], cellMap = new int[n + 1];
        for(int d = 0; d < n; d++)
            map[d] = d < at ? d : d + k;
        for(int l = 0; l <= n; l++)
            cellMap[l] = l <= at ? l : l + k;
        Vector like = cells(x, at);
        renumber(x, map, cellMap);
        for(int i = 0; i < k; i++)
        {
            CreateCrossTabActionBuilder.header(ct, (CTHdFldInfo)infos.elementAt(i), x, at + i);
            for(int j = 0; j < like.size(); j++)
                level(cell((JetRptCTAggField)like.elementAt(j)), x).set(at + i + 1);
        }
        order();
    }

    /** A new aggregate field like another: of its summary, cell, kind, field, format and size. */
    JetRptCTAggField cell(JetRptCTAggField like)
    {
        JetRptCTAggField f = like instanceof JetRptCTAggSpecialField ? new JetRptCTAggSpecialField() : new JetRptCTAggField();
        if(like instanceof JetRptCTAggSpecialField)
            ((JetRptCTAggSpecialField)f).function.set(((JetRptCTAggSpecialField)like).function.get());
        f.xdepth.set(like.xdepth.get());
        f.ydepth.set(like.ydepth.get());
        f.index.set(like.index.get());
        f.columnName.set(like.columnName.get());
        f.format.set(like.format.get());
        CreateCrossTabActionBuilder.size(f, like.width.getUnit(), like.height.getUnit());
        ct.add(f);
        return f;
    }

    /** Removes the header fields of an axis at the depths, with their titles and the cells of their levels. */
    void removeHeaders(boolean x, int[] depths)
    {
        int n = headers(x);
        int[] map = new int[n], cellMap = new int[n + 1];
        for(int d = 0, next = 0; d < n; d++)
            map[d] = contains(depths, d) ? -1 : next++;
        for(int l = 1; l <= n; l++)
            cellMap[l] = map[l - 1] < 0 ? -1 : map[l - 1] + 1;
        renumber(x, map, cellMap);
        order();
    }

    /**
     * Moves the header fields of an axis at the depths (in the order they have) to a depth among the
     * others (after them when out of range); a cell keeps its level, the group of the first headers.
     */
    void moveHeaders(boolean x, int[] depths, int to)
    {
        int n = headers(x);
        int[] cellMap = new int[n + 1];
        for(int l = 0; l <= n; l++)
            cellMap[l] = l;
        renumber(x, moved(n, depths, to), cellMap);
        order();
    }

    /** Inserts summaries from an index on (at the end when out of range): each an aggregate info and its cells. */
    void insertSums(Vector infos, int at)
    {
        int n = sums(), k = infos.size(), rows = headers(true), cols = headers(false);
        if(at < 0 || at > n)
            at = n;
        int[] map = new int[n];
        for(int s = 0; s < n; s++)
            map[s] = s < at ? s : s + k;
        renumber(map);
        for(int i = 0; i < k; i++)
            CreateCrossTabActionBuilder.summary(ct, infos.elementAt(i), at + i, rows, cols);
        order();
    }

    /** Removes the summaries at the indexes, with their cells. */
    void removeSums(int[] indexes)
    {
        int n = sums();
        int[] map = new int[n];
        for(int s = 0, next = 0; s < n; s++)
            map[s] = contains(indexes, s) ? -1 : next++;
        renumber(map);
        order();
    }

    /**
     * Moves the summaries at the indexes (in the order they have) to an index among the others (after
     * them when out of range).
     */
    void moveSums(int[] indexes, int to)
    {
        renumber(moved(sums(), indexes, to));
        order();
    }

    /**
     * Swaps the rows and columns: each header and title goes to the other axis, each cell swaps its
     * levels, as do the totals' places.
     */
    void pivot()
    {
        Vector c = ct.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(header(c.elementAt(i)))
                ((JetRptField)c.elementAt(i)).isXheader.set(!((JetRptField)c.elementAt(i)).isXheader.get());
            else if(c.elementAt(i) instanceof JetRptCTAggField)
            {
                JetRptCTAggField f = (JetRptCTAggField)c.elementAt(i);
                int x = f.xdepth.get();
                f.xdepth.set(f.ydepth.get());
                f.ydepth.set(x);
            }
        boolean top = ct.rowTotalOnTop.get();
        ct.rowTotalOnTop.set(ct.columnTotalOnLeft.get());
        ct.columnTotalOnLeft.set(top);
        order();
    }

    /** The new place of each of n items when those at the indexes move to a place among the others. */
    static int[] moved(int n, int[] indexes, int to)
    {
        Vector rest = new Vector(), moving = new Vector();
        for(int i = 0; i < n; i++)
            (contains(indexes, i) ? moving : rest).addElement(Integer.valueOf(i));
        rest.addAll(to < 0 || to > rest.size() ? rest.size() : to, moving);
        int[] map = new int[n];
        for(int i = 0; i < n; i++)
            map[((Integer)rest.elementAt(i)).intValue()] = i;
        return map;
    }

    static boolean contains(int[] a, int i)
    {
        for(int k = 0; k < a.length; k++)
            if(a[k] == i)
                return true;
        return false;
    }

    /** Gives the headers and titles of an axis their new depths and its cells their new levels; -1 removes. */
    void renumber(boolean x, int[] map, int[] cellMap)
    {
        Vector c = new Vector(ct.getChildren());
        for(int i = 0; i < c.size(); i++)
        {
            Object o = c.elementAt(i);
            if(header(o) && ((JetRptField)o).isXheader.get() == x)
                set(((JetRptField)o).depth, map, (JetObject)o);
            else if(o instanceof JetRptCTAggField)
                set(level((JetRptCTAggField)o, x), cellMap, (JetObject)o);
        }
    }

    /** Gives the aggregate infos and cells their new indexes; -1 removes. */
    void renumber(int[] map)
    {
        Vector c = new Vector(ct.getChildren());
        for(int i = 0; i < c.size(); i++)
        {
            Object o = c.elementAt(i);
            if(o instanceof JetRptCTAggInfo)
                set(((JetRptCTAggInfo)o).index, map, (JetObject)o);
            else if(o instanceof JetRptCTAggField)
                set(((JetRptCTAggField)o).index, map, (JetObject)o);
        }
    }

    /** Sets the number to its place in the map (kept when out of it); removes the object for -1. */
    void set(JetNumber n, int[] map, JetObject o)
    {
        int v = n.get() >= 0 && n.get() < map.length ? map[n.get()] : n.get();
        if(v < 0)
            ct.remove(o);
        else
            n.set(v);
    }

    /** Puts the children in the order of the axes, depths, summaries and cells. */
    void order()
    {
        Vector c = ct.getChildren();
        Object[] all = c.toArray();
        // a stable sort: the rest keep their order
        Arrays.sort(all, new Comparator() {
            public int compare(Object a, Object b)
            {
                int[] p = key(a), q = key(b);
                for(int i = 0; i < p.length; i++)
                    if(p[i] != q[i])
                        return p[i] < q[i] ? -1 : 1;
                return 0;
            }
        });
        c.clear();
        Collections.addAll(c, all);
    }

    static int[] key(Object o)
    {
        if(header(o))
            return new int[] {((JetRptField)o).isXheader.get() ? 0 : 1, ((JetRptField)o).depth.get(), o instanceof JetRptCTHdDBField ? 1 : 0, 0};
        if(o instanceof JetRptCTAggInfo)
            return new int[] {2, ((JetRptCTAggInfo)o).index.get(), -1, 0};
        if(o instanceof JetRptCTAggField)
            return new int[] {2, ((JetRptCTAggField)o).index.get(), ((JetRptCTAggField)o).xdepth.get(), ((JetRptCTAggField)o).ydepth.get()};
        return new int[] {3, 0, 0, 0};
    }
}
