/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

import jet.controls.JetNumber;

public class JRObjectTemplate extends JetRptSectionObject
{

    protected String instName;
    protected String uDOName;
    public JetNumber y = new JetNumber(this, "Y");

    public void setInstName(String s)
    {
        this.instName = s;
    }

    public String getQualifyName()
    {
        return null; // TODO
    }

    public void setUDOName(String s)
    {
        this.uDOName = s;
    }

    public Object getObjectType()
    {
        return null; // TODO
    }
}
