/* Stand-in for the maker's DSBody (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSBody extends jet.datastream.DSContainer
{

}
