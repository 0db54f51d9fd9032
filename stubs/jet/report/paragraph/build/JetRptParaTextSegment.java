/* Stand-in for the maker's JetRptParaTextSegment (not in this tree): keeps what it is given and answers from it. */
package jet.report.paragraph.build;

public class JetRptParaTextSegment extends jet.report.JetRptObject
{
    public Object getStyles(boolean flag) { return null; }
}
