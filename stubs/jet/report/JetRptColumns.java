/* Stand-in for the maker's column list of a report data source: the display settings of its columns (not in this tree): holds its settings as properties. */
package jet.report;

public class JetRptColumns extends JetRptObject
{
    private static final long serialVersionUID = 1L;
}
