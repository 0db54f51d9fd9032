/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

public class JetRptDBField extends JetRptField
{

    public boolean beFormula()
    {
        return false; // TODO
    }

    public String getFldName()
    {
        return null; // TODO
    }
}
