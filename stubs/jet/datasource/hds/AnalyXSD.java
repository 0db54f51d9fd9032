/* Stand-in for the maker's XML schema reader (not in this tree): TODO. */
package jet.datasource.hds;

public class AnalyXSD
{

    public HDSElementNode getRootNode()
    {
        return null; // TODO
    }
}
