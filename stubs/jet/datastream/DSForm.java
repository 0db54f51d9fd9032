/* Stand-in for the maker's DSForm (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSForm extends jet.datastream.DSContainer
{
    protected int index;

    public int getIndex() { return index; }
}
