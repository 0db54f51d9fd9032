/* Stand-in for the maker's DSParameterField (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSParameterField extends jet.datastream.DSField
{
    protected java.util.List selectedValues;

    public java.util.List getSelectedValues() { return selectedValues; }
}
