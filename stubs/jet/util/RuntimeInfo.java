/* Stand-in for the maker's per-sheet runtime settings (not in this tree): the precision and export style group a sheet runs with. */
package jet.util;

public interface RuntimeInfo
{
    Object getExportStyleGroup();
    boolean isHighPrecision();
    void setExportStyleGroup(String exportStyleGroup);
    void setHighPrecision(boolean highPrecision);
}
