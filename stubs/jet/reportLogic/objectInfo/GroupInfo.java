/* Stand-in for the maker's report logic description of a group of a table (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

import java.util.Vector;

public class GroupInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String blName;
    protected String groupFieldName;
    protected int sortType;
    protected Object dataSet;
    protected Vector headerInfos;
    protected Vector footerInfos;
    protected Vector sortInfos;
    protected Vector groupFilterInfos;
    protected AdvanceOption advOption;
    protected SpecifieldOption specOption;
    protected Vector children;
    protected boolean indentGroupName;
    protected int indentSize;

    public GroupInfo(String blName, String groupFieldName, int sortType, Object dataSet)
    {
        this.blName = blName;
        this.groupFieldName = groupFieldName;
        this.sortType = sortType;
        this.dataSet = dataSet;
    }

    public void setHeaderInfos(Vector headerInfos)
    {
        this.headerInfos = headerInfos;
    }

    public void setFooterInfos(Vector footerInfos)
    {
        this.footerInfos = footerInfos;
    }

    public void setSortInfos(Vector sortInfos)
    {
        this.sortInfos = sortInfos;
    }

    public void setGroupFilterInfos(Vector groupFilterInfos)
    {
        this.groupFilterInfos = groupFilterInfos;
    }

    public void setAdvOption(AdvanceOption advOption)
    {
        this.advOption = advOption;
    }

    public void setSpecOption(SpecifieldOption specOption)
    {
        this.specOption = specOption;
    }

    public void setChildren(Vector children)
    {
        this.children = children;
    }

    public void setIndentGroupName(boolean indentGroupName)
    {
        this.indentGroupName = indentGroupName;
    }

    public void setIndentSize(int indentSize)
    {
        this.indentSize = indentSize;
    }

    public String getBlName()
    {
        return blName;
    }

    public String getGroupFieldName()
    {
        return groupFieldName;
    }

    public int getSortType()
    {
        return sortType;
    }

    public Vector getHeaderInfos()
    {
        return headerInfos;
    }

    public Vector getFooterInfos()
    {
        return footerInfos;
    }

    public Vector getSortInfos()
    {
        return sortInfos;
    }

    /** The group's content: nested groups (GroupInfo) and details (DetailInfo), in order. */
    public Vector getChildren()
    {
        return children;
    }
    public GroupInfo(String blName, String groupFieldName, int sortType)
    {
        this(blName, groupFieldName, sortType, null);
    }

    public void addSortInfo(SortInfo info)
    {
        if(sortInfos == null)
            sortInfos = new Vector();
        sortInfos.addElement(info);
    }

    /** The top N options of the group; made with no limit the first time. */
    public AdvanceOption getAdvOption()
    {
        if(advOption == null)
            advOption = new AdvanceOption();
        return advOption;
    }
}
