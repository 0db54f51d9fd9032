/* Stand-in for the maker's specified group operators (not in this tree): TODO. */
package jet.dataengine.groupengine;

public class RangGroupBreaker
{
}
