/* Stand-in for the maker's subreport of a report (not in this tree): a report run inside a section, with its links. */
package jet.report;

import jet.controls.JetString;

public class JetRptSubReport extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;

    public JetString reportName = new JetString(this, "ReportName");
}
