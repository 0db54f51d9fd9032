/* Stand-in for the maker's DSOLEObj (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSOLEObj extends jet.datastream.JRVisiableResult
{

}
