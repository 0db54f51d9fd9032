/* Stand-in for the maker's JetRptSort (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptSort extends jet.report.JetRptObject
{
    protected String column;
    protected int order;

    public String getColumn() { return column; }
    public int getOrder() { return order; }
}
