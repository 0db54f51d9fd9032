/* Stand-in for the maker's chart label (not in this tree): a title of a chart (head note, left note, foot note ...). */
package jet.report;

import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.controls.JetString;

public class JetRptChartLabel extends JetRptTextObject
{
    private static final long serialVersionUID = 1L;

    public JetString location = new JetString(this, "Location");
    public JetString text = new JetString(this, "Text");
    public JetNumber fontRotation = new JetNumber(this, "FontRotation");

    /** Sets the property of that name from text; an unknown name is ignored. */
    public void set(String propName, String value)
    {
        JetProperty p = nameToProperty(propName);
        if(p != null)
            p.setObject(value);
    }

    /** Sets the property of that name to a number; an unknown name is ignored. */
    public void set(String propName, int value)
    {
        JetProperty p = nameToProperty(propName);
        if(p != null)
            p.setObject(Integer.valueOf(value));
    }
}
