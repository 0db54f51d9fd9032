/* Stand-in for the maker's QueryCategory (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api.design;

public class QueryCategory
{
    protected boolean hds;

    public boolean isHDS() { return hds; }
}
