/* Stand-in for the maker's MasterDetailInfo (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.pub;

public class MasterDetailInfo
{
    protected String detailRptSetName;

    public MasterDetailInfo() { }
    public MasterDetailInfo(jet.report.JetRptField p0) { }
    public MasterDetailInfo(jet.report.JetRptPicture p0) { }

    public String getDetailRptSetName() { return detailRptSetName; }
}
