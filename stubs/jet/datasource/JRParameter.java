/* Stand-in for the maker's host variable of a user data source (not in this tree): a catalog parameter as a user data source class sees it. */
package jet.datasource;

import jet.formula.ParamDesc;

public class JRParameter
{
    private ParamDesc desc;

    public JRParameter(ParamDesc desc)
    {
        this.desc = desc;
    }

    public String getName()
    {
        return desc.getName();
    }

    /** The value as text; null when it has none. */
    public String getValue()
    {
        return desc.value;
    }
}
