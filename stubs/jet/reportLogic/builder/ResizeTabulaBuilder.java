/* Stand-in for the maker's report action builder (not in this tree): the action to resize tabular on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/**
 * Resizes the tabular p1 to p3 by p4 (in the internal unit), its rows and columns sharing the
 * change by their sizes. The corner p2 (Designer's LEFT_UPSIDE_POINT, RIGHT_UPSIDE_POINT,
 * RIGHT_UNDERSIDE_POINT, LEFT_UNDERSIDE_POINT) stays where it was; the object holding the
 * tabular grows to take it in when p5 asks for it. Answers the tabular.
 */
public class ResizeTabulaBuilder extends ActionBuilder
{
    private JetObject p1;
    private int p2;
    private double p3;
    private double p4;
    private boolean p5;

    public ResizeTabulaBuilder(JetRptReport p0, JetObject p1, int p2, double p3, double p4, boolean p5)
    {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)p1).parseTabularFrame();
        int w = t.width.getUnit(), h = t.height.getUnit();
        t.scale(true, (int)Math.round(p3));
        t.scale(false, (int)Math.round(p4));
        t.parseTabularFrame();
        if(p2 == 2 || p2 == 3)
            t.x.setUnitValue(t.x.getUnit() + w - t.width.getUnit());
        if(p2 == 3 || p2 == 4)
            t.y.setUnitValue(t.y.getUnit() + h - t.height.getUnit());
        if(p5 && t.getParent() instanceof JetRptObject)
        {
            JetRptObject holder = (JetRptObject)t.getParent();
            holder.width.setUnitValue(Math.max(holder.width.getUnit(), t.x.getUnit() + t.width.getUnit()));
            holder.height.setUnitValue(Math.max(holder.height.getUnit(), t.y.getUnit() + t.height.getUnit()));
        }
        return result(p1);
    }
}
