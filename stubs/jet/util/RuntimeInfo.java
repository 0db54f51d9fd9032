/* Stand-in for the maker's per-sheet runtime settings (not in this tree): minimal placeholder, completed by its owner part. */
package jet.util;

public interface RuntimeInfo
{
	// BEGIN GEN
    Object getExportStyleGroup();
    boolean isHighPrecision();
    void setExportStyleGroup(String p0);
    void setHighPrecision(boolean p0);
	// END GEN
}
