/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetString;

import jet.controls.JetNumber;

public class JetRptChartLabel extends JetRptGeometryObject
{

    public JetString location = new JetString(this, "Location");
    public JetString text = new JetString(this, "Text");
    public JetNumber fontRotation = new JetNumber(this, "FontRotation");

    public void set(String s, String s1)
    {
        // TODO
    }

    public void set(String s, int value)
    {
        // TODO
    }
}
