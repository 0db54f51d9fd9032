package jet.web.dhtml;

public class DHTMLActLogic
{
    public Object dhtmlupm;

    public DHTMLActLogic() { }
    public DHTMLActLogic(jet.rptservice.api.design.DesignService p0) { }

    public java.util.Hashtable dispatch(java.util.Hashtable p0) { return null; }
    public void handleReportRst(jet.web.dhtml.DHTMLRptSet p0, int p1, jet.rptservice.design.ReportRst p2, java.util.Hashtable p3) { }
    public void resetPipeLinePage(jet.web.dhtml.DHTMLRptSheet p0) { }
}
