/* Stand-in for the maker's MasterDetailInfo (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.pub;

public class MasterDetailInfo
{
    protected String detailRptSetName;

    public MasterDetailInfo() { }
    public MasterDetailInfo(jet.report.JetRptField field) { }
    public MasterDetailInfo(jet.report.JetRptPicture picture) { }

    public String getDetailRptSetName() { return detailRptSetName; }
}
