/* Stand-in for the maker's report logic description of a field of a table band (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

import java.util.Hashtable;

public class DisplayFieldInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String blName;
    protected String fieldName;
    protected String displayName;
    protected Object titleAttach;
    protected int width;
    protected int height;
    protected int x;
    protected int y;
    protected int fieldType;
    protected boolean title;
    protected Hashtable properties;
    protected Hashtable marks;
    protected int renderType;
    protected String sumOnFieldName;
    protected boolean summary;
    protected String summaryFunction;
    protected String summaryGroup;

    public DisplayFieldInfo(String blName, String fieldName, String displayName, Object titleAttach, int width, int height, int x, int y)
    {
        this.blName = blName;
        this.fieldName = fieldName;
        this.displayName = displayName;
        this.titleAttach = titleAttach;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public void setFieldType(int fieldType)
    {
        this.fieldType = fieldType;
    }

    public void setTitle(boolean title)
    {
        this.title = title;
    }

    public void setProperties(Hashtable properties)
    {
        this.properties = properties;
    }

    public void setMarks(Hashtable marks)
    {
        this.marks = marks;
    }

    public void setRenderType(int renderType)
    {
        this.renderType = renderType;
    }

    public void setSumOnFieldName(String sumOnFieldName)
    {
        this.sumOnFieldName = sumOnFieldName;
    }

    public String getBlName()
    {
        return blName;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getFieldType()
    {
        return fieldType;
    }

    public Hashtable getProperties()
    {
        return properties;
    }

    /** Shows the field as a summary by the function (over the group named, or the whole table). */
    public void setSummaryInfo(boolean summary, String function, String group)
    {
        this.summary = summary;
        summaryFunction = function;
        summaryGroup = group;
    }
    /** The kind of system field (see JetRptSystemField.TYPES), for a system field. */
    protected int systemFieldType;

    public void setSystemFieldType(int systemFieldType)
    {
        this.systemFieldType = systemFieldType;
    }
}
