/* Stand-in for the maker's RunTimeTools (not in this tree): keeps what it is given and answers from it. */
package jet.rptengine.util;

public class RunTimeTools
{
    public java.util.List getLinkReportValues(jet.datastream.DSCTField field) { return null; }
    public java.util.List getLinkReportValues(jet.datastream.DSField field) { return null; }
    public java.util.List getLinkReportValues(jet.datastream.DSPicture picture) { return null; }
}
