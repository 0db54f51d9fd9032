/* Stand-in for the maker's DataElementInfo (not in this tree): keeps what it is given and answers from it. */
package jet.universe.businesslogic;

public interface DataElementInfo
{
    String getDisplayName();
}
