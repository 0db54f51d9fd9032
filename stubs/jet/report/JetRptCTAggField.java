/* Stand-in for the maker's crosstab aggregate field (not in this tree): a summary shown in the crosstab cell of a row depth, column depth and summary index. */
package jet.report;

import jet.controls.JetNumber;

public class JetRptCTAggField extends JetRptDBField
{
    private static final long serialVersionUID = 1L;

    public JetNumber xdepth = new JetNumber(this, "XDepth");
    public JetNumber ydepth = new JetNumber(this, "YDepth");
    public JetNumber index = new JetNumber(this, "Index");
    protected jet.report.JetRptCTAggInfo aggInfo;

    /**
     * The summary the field shows: its JetRptCTAggInfo child, else that of its index in its
     * crosstab, else one of its own.
     */
    public jet.report.JetRptCTAggInfo getAggInfo()
    {
        java.util.Vector c = getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof jet.report.JetRptCTAggInfo)
                return (jet.report.JetRptCTAggInfo)c.elementAt(i);
        c = parent == null ? new java.util.Vector() : parent.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof jet.report.JetRptCTAggInfo && ((jet.report.JetRptCTAggInfo)c.elementAt(i)).index.get() == index.get())
                return (jet.report.JetRptCTAggInfo)c.elementAt(i);
        if(aggInfo == null)
            aggInfo = new jet.report.JetRptCTAggInfo();
        return aggInfo;
    }
}
