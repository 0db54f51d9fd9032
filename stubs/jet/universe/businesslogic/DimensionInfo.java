/* Stand-in for the maker's business logic dimension (not in this tree): TODO. */
package jet.universe.businesslogic;

public interface DimensionInfo
{

    public String getDisplayName();

    public String getBLQualifyName();
}
