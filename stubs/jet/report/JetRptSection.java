/* Stand-in for the maker's report section (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

import jet.controls.JetString;

public class JetRptSection extends JetRptObject implements jet.controls.JetContainable
{

    public JetString label = new JetString(this, "Label");

    public String getPrefix()
    {
        return null; // TODO
    }

    public void reshape(int value, int value1, int value2, int value3)
    {
        // TODO
    }
}
