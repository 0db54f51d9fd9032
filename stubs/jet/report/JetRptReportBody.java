/* Stand-in for the maker's body of a report sheet (not in this tree): the part of a page that holds the sheet's objects. */
package jet.report;

public class JetRptReportBody extends JRObjectTemplate implements jet.controls.JetContainable
{
    private static final long serialVersionUID = 1L;
}
