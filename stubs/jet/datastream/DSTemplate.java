/* Stand-in for the maker's DSTemplate (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTemplate
{

}
