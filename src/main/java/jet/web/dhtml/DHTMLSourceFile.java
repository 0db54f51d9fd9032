package jet.web.dhtml;

public class DHTMLSourceFile
{
    public DHTMLSourceFile() { }
    public DHTMLSourceFile(javax.servlet.http.HttpServletRequest p0, javax.servlet.http.HttpServletResponse p1, jet.web.dhtml.DHTMLClientService p2, jet.web.dhtml.util.ActionParam p3) { }

    public void flush() { }
}
