/* Stand-in for the maker's report action builder (not in this tree): the action to insert table clm on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptField;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableHeader;
import jet.reportset.JetRptReport;

/**
 * Inserts a column of width p3 (in the internal unit; an inch when none) into the table p1 at the
 * index p2 (at the end when out of range), holding the detail field p4 in the table's detail and
 * the header field p5 in its header when given; the columns after it move along and the table
 * grows by its width. Answers the new column.
 */
public class InsertTableClmBuilder extends ActionBuilder
{
    private JetRptReport p0;
    private JetObject p1;
    private int p2;
    private int p3;
    private JetRptField p4;
    private JetRptField p5;

    public InsertTableClmBuilder(JetRptReport p0, JetObject p1, int p2, int p3)
    {
        this(p0, p1, p2, p3, null, null, false, false, false);
    }

    public InsertTableClmBuilder(JetRptReport p0, JetObject p1, int p2, int p3, JetRptField p4, JetRptField p5, boolean p6, boolean p7, boolean p8)
    {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(p1);
        int at = p2 < 0 || p2 > t.columns.size() ? t.columns.size() : p2;
        JetRptTableColumn c = new JetRptTableColumn();
        c.width.setUnitValue(p3 > 0 ? p3 : CreateTableActionBuilder.COLUMN_WIDTH);
        t.insert(at, c);
        t.put(at, JetRptTableDetail.class, p4);
        t.put(at, JetRptTableHeader.class, p5);
        t.layout(true);
        p0.createNamingSystem();
        return result(c);
    }
}
