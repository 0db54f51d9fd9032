/* Stand-in for the maker's RptRenderer (not in this tree): keeps what it is given and answers from it. */
package jet.report.mode.common;

public class RptRenderer extends jet.controls.JetObject
{
    protected int renderType;
    protected Object supportEvents;

    public int getRenderType() { return renderType; }
    public Object getSupportEvents() { return supportEvents; }
}
