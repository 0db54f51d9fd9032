/* Stand-in for the maker's report group panel (not in this tree): minimal placeholder, completed by its owner part. */
package jet.report;

import jet.controls.JetVector;

import jet.controls.JetString;

import jet.controls.JetNumber;

import jet.controls.JetBoolean;

public class JetRptGroupPanel extends JetRptBreakContainer
{

    public JetString groupBy = new JetString(this, "GroupBy");
    public JetVector sortBy = new JetVector(this, "SortBy");
    public JetNumber groupOrder = new JetNumber(this, "GroupOrder");
    public JetBoolean needTopN = new JetBoolean(this, "NeedTopN");
    public JetString topN = new JetString(this, "TopN");
    public JetBoolean keepOthers = new JetBoolean(this, "KeepOthers");
    public JetString othersName = new JetString(this, "OthersName");
    public JetNumber groupType = new JetNumber(this, "GroupType");
    public JetVector specNames = new JetVector(this, "SpecNames");
    public JetVector specOperators = new JetVector(this, "SpecOperators");
    public JetVector specOprands = new JetVector(this, "SpecOprands");
    public JetVector specOpNum = new JetVector(this, "SpecOpNum");


}
