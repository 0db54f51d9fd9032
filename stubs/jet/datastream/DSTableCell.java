/* Stand-in for the maker's DSTableCell (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTableCell extends jet.datastream.DSContainer
{
    protected int colSpan;
    protected int rowSpan;

    public int getColSpan() { return colSpan; }
    public int getRowSpan() { return rowSpan; }
}
