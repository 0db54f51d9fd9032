/* Stand-in for the maker's result page (not in this tree): one page of a report result, its number and text; completed by its owner part. */
package jet.datastream;

import java.io.Serializable;

public class DSPage extends DSContainer
{
    protected int pageNum;
    protected String text;

    public DSPage(int pageNum, String text)
    {
        this.pageNum = pageNum;
        this.text = text;
    }

    public int getPageNum()
    {
        return pageNum;
    }
	// BEGIN GEN
    protected java.util.Vector children;
    protected java.awt.Rectangle pageArea;
    protected java.awt.Rectangle printableArea;

    public java.util.Vector getChildren() { return children; }
    public jet.datastream.JRObjectResult getObject(int p0) { return null; }
    public java.awt.Rectangle getPageArea() { return pageArea; }
    public java.awt.Rectangle getPrintableArea() { return printableArea; }
    public int size() { return 0; }
	// END GEN
}
