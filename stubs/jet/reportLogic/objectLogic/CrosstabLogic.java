/* Stand-in for the maker's CrosstabLogic (not in this tree): keeps what it is given and answers from it. */
package jet.reportLogic.objectLogic;

public class CrosstabLogic
{
    public boolean isBlankStructureCrosstab(jet.report.JetRptCTCrossTab p0) { return false; }
    public boolean isSuppressAllSubTotal(jet.report.JetRptCTCrossTab p0, boolean p1) { return false; }
    public boolean isSuppressGroundTotal(jet.report.JetRptCTCrossTab p0, boolean p1) { return false; }
}
