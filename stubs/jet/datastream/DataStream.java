/* Stand-in for the maker's DataStream (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DataStream
{
    public int ie() { return 0; }
}
