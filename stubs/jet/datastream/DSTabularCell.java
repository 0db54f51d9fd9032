/* Stand-in for the maker's DSTabularCell (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTabularCell extends jet.datastream.DSContainer
{
    protected java.util.Vector children;
    protected int columnIndex;
    protected int columnSpan;
    protected int objectType;
    protected int rowIndex;
    protected int rowSpan;
    protected int startYPos;
    protected jet.datastream.DSTemplatible template;

    public java.util.Vector getChildren() { return children; }
    public int getColumnIndex() { return columnIndex; }
    public int getColumnSpan() { return columnSpan; }
    public int getObjectType() { return objectType; }
    public int getRowIndex() { return rowIndex; }
    public int getRowSpan() { return rowSpan; }
    public int getStartYPos() { return startYPos; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
