/* Stand-in for the maker's CTGridInfo (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class CTGridInfo
{
    protected java.util.Vector children;
    protected int colSpan;
    protected int rowSpan;
    protected boolean dbHeader;
    protected boolean expanded;
    public java.awt.Rectangle bgRect;
    public java.awt.Color fillColor;
    public int type;

    public java.util.Vector getChildren() { return children; }
    public int getColSpan() { return colSpan; }
    public int getRowSpan() { return rowSpan; }
    public boolean isDbHeader() { return dbHeader; }
    public boolean isExpanded() { return expanded; }
}
