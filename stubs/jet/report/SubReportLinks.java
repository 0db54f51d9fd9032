/* Stand-in for the maker's SubReportLinks (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class SubReportLinks
{
    public Object links;
    public Object rptName;

}
