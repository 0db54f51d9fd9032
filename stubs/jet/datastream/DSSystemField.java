/* Stand-in for the maker's DSSystemField (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSSystemField extends jet.datastream.DSField
{

}
