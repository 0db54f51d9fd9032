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
 * Inserts a column of the width (in the internal unit; an inch when none) into the table at the
 * index (at the end when out of range), holding the detail field in the table's detail and
 * the header field in its header when given; the columns after it move along and the table
 * grows by its width. Answers the new column.
 */
public class InsertTableClmBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetObject table;
    private int index;
    private int width;
    private JetRptField detailField;
    private JetRptField headerField;

    public InsertTableClmBuilder(JetRptReport report, JetObject table, int index, int width)
    {
        this(report, table, index, width, null, null, false, false, false);
    }

    public InsertTableClmBuilder(JetRptReport report, JetObject table, int index, int width, JetRptField detailField, JetRptField headerField, boolean wrap, boolean vertAlign, boolean flag)
    {
        this.report = report;
        this.table = table;
        this.index = index;
        this.width = width;
        this.detailField = detailField;
        this.headerField = headerField;
    }

    public Vector doAction()
    {
        TableLayout t = new TableLayout(table);
        int at = index < 0 || index > t.columns.size() ? t.columns.size() : index;
        JetRptTableColumn c = new JetRptTableColumn();
        c.width.setUnitValue(width > 0 ? width : CreateTableActionBuilder.COLUMN_WIDTH);
        t.insert(at, c);
        t.put(at, JetRptTableDetail.class, detailField);
        t.put(at, JetRptTableHeader.class, headerField);
        t.layout(true);
        report.createNamingSystem();
        return result(c);
    }
}
