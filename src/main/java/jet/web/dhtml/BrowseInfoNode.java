package jet.web.dhtml;

public class BrowseInfoNode implements jet.util.Containable
{
    protected Object belongTo;
    protected jet.web.dhtml.BrowseInfoNode parent;
    protected jet.rptservice.api.design.BrowseInfo value;

    public BrowseInfoNode() { }
    public BrowseInfoNode(int p0, Object p1, Object p2) { }

    public boolean I() { return false; }
    public jet.web.dhtml.BrowseInfoNode[] I(Integer p0) { return null; }
    public jet.web.dhtml.BrowseInfoNode I(int p0) { return null; }
    public jet.web.dhtml.BrowseInfoNode I(int[][] p0) { return null; }
    public jet.web.dhtml.BrowseInfoNode I(int p0, int p1) { return null; }
    public Integer[] Z() { return null; }
    public void clear() { }
    public Object getBelongTo() { return belongTo; }
    public jet.web.dhtml.BrowseInfoNode getParent() { return parent; }
    public jet.rptservice.api.design.BrowseInfo getValue() { return value; }
    public void setValue(jet.rptservice.api.design.BrowseInfo p0) { this.value = p0; }
    public Object size() { return null; }
}
