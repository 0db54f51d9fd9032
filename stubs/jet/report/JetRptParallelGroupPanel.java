/* Stand-in for the maker's parallel group of a report (not in this tree): a group printed side by side with others of its branch. */
package jet.report;

import jet.controls.JetString;

public class JetRptParallelGroupPanel extends JetRptGroupPanel
{
    private static final long serialVersionUID = 1L;

    public JetString branchName = new JetString(this, "BranchName");
}
