/* Stand-in for the maker's DSTable (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTable extends jet.datastream.DSContainer
{

}
