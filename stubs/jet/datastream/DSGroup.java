/* Stand-in for the maker's DSGroup (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSGroup extends jet.datastream.DSContainer
{

}
