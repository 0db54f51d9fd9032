/* Stand-in for the maker's DSCTField (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSCTField extends jet.datastream.DSField
{
    protected jet.datastream.CTGridInfo parentGridInfo;
    protected jet.connect.DbValue value;
    protected boolean hdDbField;

    public jet.datastream.CTGridInfo getParentGridInfo() { return parentGridInfo; }
    public jet.connect.DbValue getValue() { return value; }
    public boolean isHdDbField() { return hdDbField; }
}
