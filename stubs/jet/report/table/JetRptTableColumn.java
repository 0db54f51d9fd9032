/* Stand-in for the maker's column of a report sheet table (not in this tree): holds its settings as properties. */
package jet.report.table;

import jet.report.JetRptObject;

public class JetRptTableColumn extends JetRptObject
{
    private static final long serialVersionUID = 1L;
}
