/* Stand-in for the maker's break container (not in this tree): a part of a report whose records break into groups (the page, a group). */
package jet.report;

import jet.controls.JetContainable;

public class JetRptBreakContainer extends JetRptObject implements JetContainable
{
    private static final long serialVersionUID = 1L;
}
