/* Stand-in for the maker's report action builder (not in this tree): the action to split tabular on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptReport;

/**
 * Splits the cell of id p2 of the tabular p1 into p3 rows by p4 columns: along the grid's lines
 * it spans when they share out evenly (so a merged cell gives back its cells), else in equal
 * parts. The cell keeps the top left part; the new cells are named in the report p0. Answers
 * the parts.
 */
public class SplitTabulaBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;
    private int p2;
    private int p3;
    private int p4;

    public SplitTabulaBuilder(JetRptReport p0, JetObject p1, int p2, int p3, int p4)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)p1).parseTabularFrame();
        JetRptTabularCell cell = t.getCell(p2);
        int[] xs = edges(t, cell, true, p4), ys = edges(t, cell, false, p3);
        Vector v = new Vector();
        for(int r = 0; r < p3; r++)
            for(int c = 0; c < p4; c++)
            {
                JetRptTabularCell part = r == 0 && c == 0 ? cell : new JetRptTabularCell();
                JetRptTabular.place(part, true, xs[c], xs[c + 1] - xs[c]);
                JetRptTabular.place(part, false, ys[r], ys[r + 1] - ys[r]);
                t.add(part);
                v.addElement(part);
            }
        t.parseTabularFrame();
        p0.createNamingSystem();
        return v;
    }

    /** The n + 1 edges of the parts across (or down) the cell. */
    static int[] edges(JetRptTabular t, JetRptTabularCell cell, boolean across, int n)
    {
        int s = JetRptTabular.start(cell, across), l = JetRptTabular.length(cell, across);
        int[] lines = java.util.Arrays.stream(t.getLines(across)).filter(x -> x >= s && x <= s + l).toArray();
        int spans = lines.length - 1;
        int[] edges = new int[n + 1];
        for(int i = 0; i <= n; i++)
            edges[i] = spans % n == 0 ? lines[i * spans / n] : s + (int)Math.round((double)i * l / n);
        return edges;
    }
}
