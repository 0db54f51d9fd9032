/* Stand-in for the maker's report logic description of a crosstab (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

import java.util.Vector;
import jet.reportset.DataSet;

public class CrosstableInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String name;
    protected DataSet dataSet;
    protected Vector columnFldInfos;
    protected Vector rowFldInfos;
    protected Vector summaryFldInfos;
    protected boolean horizontal;
    protected int height;
    protected int width;
    protected int boundary;
    protected boolean inheritDataSet;
    protected boolean styleInherit;

    public CrosstableInfo(String name, DataSet dataSet, Vector columnFldInfos, Vector rowFldInfos, Vector summaryFldInfos, boolean horizontal)
    {
        this.name = name;
        this.dataSet = dataSet;
        this.columnFldInfos = columnFldInfos;
        this.rowFldInfos = rowFldInfos;
        this.summaryFldInfos = summaryFldInfos;
        this.horizontal = horizontal;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setBoundary(int boundary)
    {
        this.boundary = boundary;
    }

    public void setInheritDataSet(boolean inheritDataSet)
    {
        this.inheritDataSet = inheritDataSet;
    }

    public void setStyleInherit(boolean styleInherit)
    {
        this.styleInherit = styleInherit;
    }

    public DataSet getDataSet()
    {
        return dataSet;
    }

    public Vector getColumnFldInfos()
    {
        return columnFldInfos;
    }

    public Vector getRowFldInfos()
    {
        return rowFldInfos;
    }

    public Vector getSummaryFldInfos()
    {
        return summaryFldInfos;
    }

    public boolean isHorizontal()
    {
        return horizontal;
    }

    /** The size given, in the internal unit; 0 for none. */
    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    public boolean isInheritDataSet()
    {
        return inheritDataSet;
    }
    protected boolean clearCurStyle;
    protected String style;

    public CrosstableInfo(String name, DataSet dataSet, Vector columnFldInfos, Vector rowFldInfos, Vector summaryFldInfos)
    {
        this(name, dataSet, columnFldInfos, rowFldInfos, summaryFldInfos, false);
    }

    public CTHdFldInfo getColumnFldInfo(int i)
    {
        return (CTHdFldInfo)columnFldInfos.elementAt(i);
    }

    public CTHdFldInfo getRowFldInfo(int i)
    {
        return (CTHdFldInfo)rowFldInfos.elementAt(i);
    }

    public CTSumFldInfo getSummaryFldInfo(int i)
    {
        return (CTSumFldInfo)summaryFldInfos.elementAt(i);
    }

    /**
     * The description of a crosstab of a report: its header fields (JetRptCTDBField children, by
     * their IsXheader property) and summaries (JetRptCTAggField children).
     */
    public static CrosstableInfo getCrosstableInfo(jet.report.JetRptCTCrossTab crosstab)
    {
        Vector cols = new Vector(), rows = new Vector(), sums = new Vector();
        Vector c = crosstab.getChildren();
        for(int i = 0; i < c.size(); i++)
        {
            Object o = c.elementAt(i);
            if(o instanceof jet.report.JetRptCTAggField)
            {
                CTSumFldInfo s = new CTSumFldInfo();
                s.label = ((jet.report.JetRptCTAggField)o).getInstName();
                sums.addElement(s);
            }
            else if(o instanceof jet.report.JetRptCTDBField)
            {
                jet.report.JetRptCTDBField f = (jet.report.JetRptCTDBField)o;
                boolean x = f.getIsXHeader(null);
                (x ? cols : rows).addElement(new CTHdFldInfo(f.getColumnName(null), x, f.getInstName()));
            }
        }
        return new CrosstableInfo(crosstab.getInstName(), null, cols, rows, sums);
    }

    public void setClearCurStyle(boolean clearCurStyle)
    {
        this.clearCurStyle = clearCurStyle;
    }

    public void setHorizontal(boolean horizontal)
    {
        this.horizontal = horizontal;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }
}
