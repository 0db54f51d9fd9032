package jet.web.dhtml;

public class DHTMLActionImpl implements jet.web.dhtml.DHTMLAction
{
    public DHTMLActionImpl() { }
    public DHTMLActionImpl(jet.rptservice.api.design.DesignService p0) { }

}
