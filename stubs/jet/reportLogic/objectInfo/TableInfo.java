/* Stand-in for the maker's report logic description of a table (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

import java.util.Vector;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.builder.CreateTableActionBuilder;
import jet.reportset.DataSet;

public class TableInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected DataSet dataSet;
    protected String name;
    protected HeaderInfo headerInfo;
    protected FooterInfo footerInfo;
    protected Vector groupInfos;
    protected boolean horizontal;
    protected int height;
    protected int width;
    protected boolean styleInherit;
    protected boolean alignSummaryVertically;

    public TableInfo(DataSet dataSet, String name, HeaderInfo headerInfo, FooterInfo footerInfo, Vector groupInfos, boolean horizontal)
    {
        this.dataSet = dataSet;
        this.name = name;
        this.headerInfo = headerInfo;
        this.footerInfo = footerInfo;
        this.groupInfos = groupInfos;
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

    public void setStyleInherit(boolean styleInherit)
    {
        this.styleInherit = styleInherit;
    }

    public void setAlignSummaryVertically(boolean alignSummaryVertically)
    {
        this.alignSummaryVertically = alignSummaryVertically;
    }

    public DataSet getDataSet()
    {
        return dataSet;
    }

    public HeaderInfo getHeaderInfo()
    {
        return headerInfo;
    }

    public FooterInfo getFooterInfo()
    {
        return footerInfo;
    }

    /** The table's content: its groups (GroupInfo) and details (DetailInfo), in order. */
    public Vector getGroupInfos()
    {
        return groupInfos;
    }

    public boolean isHorizontal()
    {
        return horizontal;
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    /**
     * The width of the table: its width, else that of its header or footer, else that of the
     * columns its fields make, as the table is laid out.
     */
    public int getTableWidth()
    {
        int w = width;
        if(w <= 0 && headerInfo != null)
            w = headerInfo.getWidth();
        if(w <= 0 && footerInfo != null)
            w = footerInfo.getWidth();
        if(w <= 0)
            w = ((JetRptNewTable)new CreateTableActionBuilder(this).build().doAction().get(0)).width.getUnit();
        return w;
    }
}
