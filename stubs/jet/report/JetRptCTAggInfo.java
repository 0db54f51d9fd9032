/* Stand-in for the maker's crosstab aggregate info (not in this tree): the field and function of one summary of a crosstab. */
package jet.report;

import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptCTAggInfo extends JetRptObject
{
    private static final long serialVersionUID = 1L;

    public JetString aggFunc = new JetString(this, "AggFunc");
    public JetString field = new JetString(this, "Field");
    public JetNumber index = new JetNumber(this, "Index");
    public jet.controls.JetString blColumnName = new jet.controls.JetString(this, "BLColumnName");

    /** The field the summary is taken of: its "RelativeField" property. */
    public String getRelativeField(Object locale)
    {
        jet.controls.JetProperty p = nameToProperty("RelativeField");
        return p == null || p.getObject() == null ? "" : p.getObject().toString();
    }
}
