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
	// BEGIN GEN
    protected boolean clearCurStyle;
    protected String style;

    public CrosstableInfo(Object p0, Object p1, java.util.Vector p2, java.util.Vector p3, java.util.Vector p4) { }

    public jet.reportLogic.objectInfo.CTHdFldInfo getColumnFldInfo(int p0) { return null; }
    public static jet.reportLogic.objectInfo.CrosstableInfo getCrosstableInfo(jet.report.JetRptCTCrossTab p0) { return null; }
    public jet.reportLogic.objectInfo.CTHdFldInfo getRowFldInfo(int p0) { return null; }
    public jet.reportLogic.objectInfo.CTSumFldInfo getSummaryFldInfo(int p0) { return null; }
    public void setClearCurStyle(boolean p0) { this.clearCurStyle = p0; }
    public void setHorizontal(boolean p0) { }
    public void setStyle(String p0) { this.style = p0; }
	// END GEN
}
