/* Stand-in for the maker's business logic measure (not in this tree): TODO. */
package jet.universe.businesslogic;

public interface MeasureInfo
{

    public String getDisplayName();

    public String getBLQualifyName();
}
