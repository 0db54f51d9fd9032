/* Stand-in for the maker's RptRenderer (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.common;

public class RptRenderer extends jet.report.JetRptObject
{
    protected int renderType;
    protected java.util.List supportEvents;

    public int getRenderType() { return renderType; }
    public java.util.List getSupportEvents() { return supportEvents; }
}
