/* Stand-in for the maker's crosstab field (not in this tree): a field of a crosstab cell. */
package jet.report;

public class JetRptCTDBField extends JetRptDBField
{
    private static final long serialVersionUID = 1L;
    /** The level of the field in its crosstab axis. */
    public int getDepth(Object locale)
    {
        return depth.get();
    }

    /** Whether the field is on the crosstab's X (column) axis. */
    public boolean getIsXHeader(Object locale)
    {
        return isXheader.get();
    }
}
