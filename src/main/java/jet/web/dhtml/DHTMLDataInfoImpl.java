package jet.web.dhtml;

public class DHTMLDataInfoImpl
{
    public int getComponentDisplayAndRealValues(String p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7, java.util.Vector p8, String p9, java.util.Locale p10, boolean p11) { return 0; }
    public static jet.web.dhtml.DHTMLDataInfo getInstance(jet.web.dhtml.DHTMLService p0) { return null; }
}
