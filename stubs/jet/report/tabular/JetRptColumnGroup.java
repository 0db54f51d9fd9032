/* Stand-in for the maker's column group of a tabular (not in this tree): columns of a tabular grouped under one title. */
package jet.report.tabular;

import jet.report.JRObjectTemplate;

public class JetRptColumnGroup extends JRObjectTemplate
{
    private static final long serialVersionUID = 1L;
}
