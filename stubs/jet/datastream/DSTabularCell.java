/* Stand-in for the maker's DSTabularCell (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTabularCell extends jet.datastream.DSContainer
{
    protected int columnIndex;
    protected int columnSpan;
    protected int rowIndex;
    protected int rowSpan;

    public int getColumnIndex() { return columnIndex; }
    public int getColumnSpan() { return columnSpan; }
    public int getRowIndex() { return rowIndex; }
    public int getRowSpan() { return rowSpan; }
}
