/* Stand-in for the maker's report tabular (not in this tree): TODO. */
package jet.report.tabular;

public class JetRptTabular extends jet.report.JetRptDataContainer
{

    public Object parseTabularFrame()
    {
        return null; // TODO
    }
}
