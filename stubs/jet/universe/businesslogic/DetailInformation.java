/* Stand-in for the maker's business logic detail (not in this tree): TODO. */
package jet.universe.businesslogic;

public interface DetailInformation
{

    public String getDisplayName();

    public String getBLQualifyName();
}
