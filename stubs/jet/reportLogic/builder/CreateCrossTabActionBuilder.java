/* Stand-in for the maker's report action builder (not in this tree): the action to create cross tab on a report. */
package jet.reportLogic.builder;

import java.util.Vector;

import guitools.toolkit.Unit;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTAggSpecialField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptObject;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSpecialFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.CrosstableInfo;

/**
 * Makes a crosstab from its description: its data set; for each row field (the X axis, as
 * header fields of IsXheader true) and each column field, a title and a header field at its
 * depth; for each summary an aggregate info (its field and function) and an aggregate field in
 * every cell of a row depth 0..rows and a column depth 0..columns (depth 0 being the total).
 * Cells are CELL_WIDTH x CELL_HEIGHT; the crosstab is as large as given, else as its cells.
 */
public class CreateCrossTabActionBuilder extends ActionBuilder
{
    static final int CELL_WIDTH = Unit.convertPixelToUnit(80), CELL_HEIGHT = Unit.convertPixelToUnit(20);

    private CrosstableInfo crossTabInfo;

    public CreateCrossTabActionBuilder(CrosstableInfo crossTabInfo)
    {
        this.crossTabInfo = crossTabInfo;
    }

    public Vector doAction()
    {
        JetRptCTCrossTab c = new JetRptCTCrossTab();
        if(crossTabInfo.getDataSet() != null)
            c.dataSet.set(crossTabInfo.getDataSet().getName());
        c.dataInherit.set(crossTabInfo.isInheritDataSet());
        Vector rows = crossTabInfo.getRowFldInfos(), cols = crossTabInfo.getColumnFldInfos(), sums = crossTabInfo.getSummaryFldInfos();
        for(int i = 0; i < rows.size(); i++)
            header(c, (CTHdFldInfo)rows.elementAt(i), true, i);
        for(int j = 0; j < cols.size(); j++)
            header(c, (CTHdFldInfo)cols.elementAt(j), false, j);
        for(int k = 0; k < sums.size(); k++)
            summary(c, sums.elementAt(k), k, rows.size(), cols.size());
        int cells = Math.max(1, sums.size());
        size(c, crossTabInfo.getWidth() > 0 ? crossTabInfo.getWidth() : (rows.size() + cols.size() + 1) * CELL_WIDTH,
            crossTabInfo.getHeight() > 0 ? crossTabInfo.getHeight() : (cols.size() + (rows.size() + 1) * cells) * CELL_HEIGHT);
        return result(c);
    }

    /**
     * The aggregate info of a summary (a CTSumFldInfo or CTSpecialFldInfo) at index k, and its
     * aggregate field in every cell of a row depth 0..rows and a column depth 0..columns.
     */
    static void summary(JetRptCTCrossTab c, Object s, int k, int rows, int cols)
    {
        JetRptCTAggInfo info = new JetRptCTAggInfo();
        info.index.set(k);
        if(s instanceof CTSumFldInfo)
        {
            info.field.set(name(((CTSumFldInfo)s).getFieldName(), ((CTSumFldInfo)s).blColumnName));
            info.aggFunc.set(((CTSumFldInfo)s).getFunction());
            info.blColumnName.set(((CTSumFldInfo)s).blColumnName);
        }
        else
        {
            info.field.set(((CTSpecialFldInfo)s).getFieldName());
            info.aggFunc.set(((CTSpecialFldInfo)s).getFunction());
        }
        c.add(info);
        for(int x = 0; x <= rows; x++)
            for(int y = 0; y <= cols; y++)
            {
                JetRptCTAggField f = s instanceof CTSpecialFldInfo ? new JetRptCTAggSpecialField() : new JetRptCTAggField();
                f.xdepth.set(x);
                f.ydepth.set(y);
                f.index.set(k);
                f.columnName.set(info.field.get());
                size(f, CELL_WIDTH, CELL_HEIGHT);
                c.add(f);
            }
    }

    /** The title and header field of a row (on the X axis) or column field at its depth. */
    static void header(JetRptCTCrossTab c, CTHdFldInfo info, boolean x, int depth)
    {
        JetRptCTHdTextField title = new JetRptCTHdTextField();
        title.isXheader.set(x);
        title.depth.set(depth);
        title.text.set(info.getTitle());
        size(title, CELL_WIDTH, CELL_HEIGHT);
        c.add(title);
        JetRptCTHdDBField f = new JetRptCTHdDBField();
        f.isXheader.set(x);
        f.depth.set(depth);
        f.columnName.set(name(info.getFieldName(), info.blColumnName));
        f.blColumnName.set(info.blColumnName);
        f.sortOrder.set(info.sortOrder);
        if(info.bgColor != null)
            f.bgColor.set(info.bgColor);
        size(f, CELL_WIDTH, CELL_HEIGHT);
        c.add(f);
    }

    /** The field a header or summary shows: its field name, else its business view element. */
    static String name(String field, String bl)
    {
        return field != null && field.length() > 0 ? field : bl;
    }

    static void size(JetRptObject o, int width, int height)
    {
        o.width.setUnitValue(width);
        o.height.setUnitValue(height);
    }
}
