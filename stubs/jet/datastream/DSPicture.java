/* Stand-in for the maker's DSPicture (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSPicture extends jet.datastream.JRVisiableResult
{

}
