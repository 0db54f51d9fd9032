/* Stand-in for the maker's DSGroupControlImg (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSGroupControlImg extends jet.datastream.JRVisiableResult
{

}
