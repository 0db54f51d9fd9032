/* Stand-in for the maker's DSTabular (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTabular extends jet.datastream.DSContainer
{

}
