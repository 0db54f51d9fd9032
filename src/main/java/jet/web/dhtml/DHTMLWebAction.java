package jet.web.dhtml;

public class DHTMLWebAction
{
    public String[][] buildActionList(jet.report.mode.common.RptRenderer p0, String p1) { return null; }
    public void init() { }
}
