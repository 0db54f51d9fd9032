/* Stand-in for the maker's report logic description of a crosstab special summary (not in this tree): a value object the report logic builds report objects from. */
package jet.reportLogic.objectInfo;

public class CTSpecialFldInfo implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    protected String fieldName;
    protected String function;
    protected String title;
    protected int row;
    protected int column;
    protected boolean percent;
    protected int functionIndex;
    protected String instName;
    protected int relatedIndex;

    public CTSpecialFldInfo(String fieldName, String function, String title, int row, int column, boolean percent, int functionIndex, String instName, int relatedIndex)
    {
        this.fieldName = fieldName;
        this.function = function;
        this.title = title;
        this.row = row;
        this.column = column;
        this.percent = percent;
        this.functionIndex = functionIndex;
        this.instName = instName;
        this.relatedIndex = relatedIndex;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public String getFunction()
    {
        return function;
    }
}
