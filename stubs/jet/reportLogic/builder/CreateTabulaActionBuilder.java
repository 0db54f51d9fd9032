/* Stand-in for the maker's report action builder (not in this tree): the action to create tabular on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.report.JetRptSection;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;

/** Makes a tabular of as many rows and columns as asked, each column a COLUMN_WIDTH wide and each row a section's default height high. */
public class CreateTabulaActionBuilder extends ActionBuilder
{
    private int rows;
    private int columns;

    public CreateTabulaActionBuilder(int rows, int columns)
    {
        this.rows = rows;
        this.columns = columns;
    }

    public Vector doAction()
    {
        JetRptTabular t = new JetRptTabular();
        for(int i = 0; i < rows * columns; i++)
        {
            JetRptTabularCell c = new JetRptTabularCell();
            c.cellId.set(i);
            JetRptTabular.place(c, true, i % columns * CreateTableActionBuilder.COLUMN_WIDTH, CreateTableActionBuilder.COLUMN_WIDTH);
            JetRptTabular.place(c, false, i / columns * JetRptSection.DEFAULT_HEIGHT, JetRptSection.DEFAULT_HEIGHT);
            t.add(c);
        }
        t.parseTabularFrame();
        return result(t);
    }
}
