/* Stand-in for the maker's report action builder (not in this tree): the action to append tabular row on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.tabular.JetRptTabular;
import jet.reportset.JetRptReport;

/** Appends to the tabular a row as high as the last one (a new cell for each column), the new cells named in the report. Answers the new cells. */
public class AppendTabulaRowBuilder extends ActionBuilder
{
    private JetRptReport report;
    private JetObject tabular;

    public AppendTabulaRowBuilder(JetRptReport report, JetObject tabular)
    {
        this.report = report;
        this.tabular = tabular;
    }

    public Vector doAction()
    {
        JetRptTabular t = ((JetRptTabular)tabular).parseTabularFrame();
        Vector v = t.appendStrip(false, jet.report.JetRptSection.DEFAULT_HEIGHT);
        t.parseTabularFrame();
        report.createNamingSystem();
        return v;
    }
}
