/* Stand-in for the maker's catalog summary (not in this tree): TODO. */
package jet.universe;

import jet.controls.JetString;

import jet.controls.JetNumber;

public class JetUSummary extends JetUFormula
{

    public JetString function = new JetString(this, "Function");
    public JetString groupbyFld = new JetString(this, "GroupbyFld");
    public JetString fldName = new JetString(this, "FldName");
    protected String fieldName;
    protected String groupByFld;


    public String getGroupByFld()
    {
        return groupByFld;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public void setFieldName(String s)
    {
        this.fieldName = s;
    }

    public void setGroupByFld(String s)
    {
        this.groupByFld = s;
    }

    public void setFunction(String s)
    {
        function.set(s);
    }
}
