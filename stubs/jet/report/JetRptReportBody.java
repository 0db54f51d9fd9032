/* Stand-in for the maker's body of a report sheet (not in this tree): the part of a page that holds the sheet's objects, a data container whose data set the objects in it may inherit. */
package jet.report;

public class JetRptReportBody extends JetRptDataContainer
{
    private static final long serialVersionUID = 1L;
}
