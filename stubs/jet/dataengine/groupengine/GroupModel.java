/* Stand-in for the maker's group order names (not in this tree): TODO. */
package jet.dataengine.groupengine;

public class GroupModel
{
}
