/* Stand-in for the maker's business view hierarchy type (not in this tree): a drill path through dimensions. */
package jet.universe.businesslogic;

public interface HierarchyInfo extends BLNode
{
    /** The names of the dimensions, top down. */
    public String[] getDimensions();

    public void removeDimension(String dimensionName);
	// BEGIN GEN
    String getDownLevelDimQualifyName(String dimensionName);
	// END GEN
}
