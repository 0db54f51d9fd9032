/* Stand-in for the maker's parallel detail section (not in this tree): a detail section of one branch of a parallel group. */
package jet.report;

import jet.controls.JetString;

public class JetRptParallelDetailPanel extends JetRptDetailPanel
{
    private static final long serialVersionUID = 1L;

    public JetString branchName = new JetString(this, "BranchName");
}
