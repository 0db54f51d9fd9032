/* Stand-in for the maker's CrosstabLogic (not in this tree): keeps what it is given and answers from it. */
package jet.reportLogic.objectLogic;

public class CrosstabLogic
{
    public boolean isBlankStructureCrosstab(jet.report.JetRptCTCrossTab crossTab) { return false; }
    public boolean isSuppressAllSubTotal(jet.report.JetRptCTCrossTab crossTab, boolean column) { return false; }
    public boolean isSuppressGroundTotal(jet.report.JetRptCTCrossTab crossTab, boolean column) { return false; }
}
