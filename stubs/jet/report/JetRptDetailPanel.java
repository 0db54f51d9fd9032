/* Stand-in for the maker's detail section of a report: printed once per record (not in this tree): a section of that kind. */
package jet.report;

public class JetRptDetailPanel extends JetRptSection
{
    private static final long serialVersionUID = 1L;
    /** The block of the detail the engine writes next, counted from 0. */
    public jet.controls.JetNumber currentBlockIndex = new jet.controls.JetNumber(this, "CurrentBlockIndex");
}
