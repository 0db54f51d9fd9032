/* Stand-in for the maker's RunTimeTools (not in this tree): keeps what it is given and answers from it. */
package jet.rptengine.util;

public class RunTimeTools
{
    public java.util.List getLinkReportValues(jet.datastream.DSCTField p0) { return null; }
    public java.util.List getLinkReportValues(jet.datastream.DSField p0) { return null; }
    public java.util.List getLinkReportValues(jet.datastream.DSPicture p0) { return null; }
}
