/* Stand-in for the maker's report action builder (not in this tree): the action to split tabular on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptReport;

/**
 * Splits the cell of id cellId of the tabular into as many rows and columns as asked: along the grid's lines
 * it spans when they share out evenly (so a merged cell gives back its cells), else in equal
 * parts. The cell keeps the top left part; the new cells are named in the report. Answers
 * the parts.
 */
public class SplitTabulaBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetObject tabular;
    private int cellId;
    private int rows;
    private int columns;

    public SplitTabulaBuilder(JetRptReport report, JetObject tabular, int cellId, int rows, int columns)
    {
        this.report = report;
        this.tabular = tabular;
        this.cellId = cellId;
        this.rows = rows;
        this.columns = columns;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)tabular).parseTabularFrame();
        JetRptTabularCell cell = t.getCell(cellId);
        int[] xs = edges(t, cell, true, columns), ys = edges(t, cell, false, rows);
        Vector v = new Vector();
        for(int r = 0; r < rows; r++)
            for(int c = 0; c < columns; c++)
            {
                JetRptTabularCell part = r == 0 && c == 0 ? cell : new JetRptTabularCell();
                JetRptTabular.place(part, true, xs[c], xs[c + 1] - xs[c]);
                JetRptTabular.place(part, false, ys[r], ys[r + 1] - ys[r]);
                t.add(part);
                v.addElement(part);
            }
        t.parseTabularFrame();
        report.createNamingSystem();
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
