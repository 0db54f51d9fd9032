/* Stand-in for the maker's report action builder (not in this tree): the action to resize tabular on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/**
 * Resizes the tabular to width by height (in the internal unit), its rows and columns sharing the
 * change by their sizes. The corner (Designer's LEFT_UPSIDE_POINT, RIGHT_UPSIDE_POINT,
 * RIGHT_UNDERSIDE_POINT, LEFT_UNDERSIDE_POINT) stays where it was; the object holding the
 * tabular grows to take it in when growContainer asks for it. Answers the tabular.
 */
public class ResizeTabulaBuilder extends ActionBuilder
{
    private JetObject tabular;
    private int corner;
    private double width;
    private double height;
    private boolean growContainer;

    public ResizeTabulaBuilder(JetRptReport report, JetObject tabular, int corner, double width, double height, boolean growContainer)
    {
        this.tabular = tabular;
        this.corner = corner;
        this.width = width;
        this.height = height;
        this.growContainer = growContainer;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)tabular).parseTabularFrame();
        int w = t.width.getUnit(), h = t.height.getUnit();
        t.scale(true, (int)Math.round(width));
        t.scale(false, (int)Math.round(height));
        t.parseTabularFrame();
        if(corner == 2 || corner == 3)
            t.x.setUnitValue(t.x.getUnit() + w - t.width.getUnit());
        if(corner == 3 || corner == 4)
            t.y.setUnitValue(t.y.getUnit() + h - t.height.getUnit());
        if(growContainer && t.getParent() instanceof JetRptObject)
        {
            JetRptObject holder = (JetRptObject)t.getParent();
            holder.width.setUnitValue(Math.max(holder.width.getUnit(), t.x.getUnit() + t.width.getUnit()));
            holder.height.setUnitValue(Math.max(holder.height.getUnit(), t.y.getUnit() + t.height.getUnit()));
        }
        return result(tabular);
    }
}
