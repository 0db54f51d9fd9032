/* Stand-in for the maker's business view filter (not in this tree): a named condition of a business view. */
package jet.universe.businesslogic;

import java.io.Serializable;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;

/**
 * A filter of a business view: its qualified name, title, comment and condition.
 */
public class FilterInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String blQualifyName;
    private String title;
    private String comment;
    private IExpression filter;

    public FilterInfo(String blQualifyName, String title, String comment, IExpression filter)
    {
        this.blQualifyName = blQualifyName;
        this.title = title;
        this.comment = comment;
        this.filter = filter;
    }

    public String getBLQualifyName()
    {
        return blQualifyName;
    }

    public String getTitle()
    {
        return title;
    }

    public String getComment()
    {
        return comment;
    }

    /**
     * @exception ConditionException when the filter has no condition
     */
    public IExpression getFilter() throws ConditionException
    {
        if(filter == null)
            throw new ConditionException("The filter " + blQualifyName + " has no condition.");
        return filter;
    }
}
