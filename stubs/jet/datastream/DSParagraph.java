/* Stand-in for the maker's DSParagraph (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSParagraph extends jet.datastream.DSContainer
{

}
