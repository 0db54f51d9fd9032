/* Stand-in for the maker's DSSubBody (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSSubBody extends jet.datastream.DSContainer
{

}
