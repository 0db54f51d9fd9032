/* Stand-in for the maker's EngineRuntimeInfo (not in this tree): the runtime settings of a sheet, high precision and no style group by default. */
package jet.util;

public class EngineRuntimeInfo implements RuntimeInfo
{
    private boolean highPrecision = true;
    private String exportStyleGroup = null;

    public static jet.util.RuntimeInfo createDefaultRuntimeInfo() { return new EngineRuntimeInfo(); }

    public Object getExportStyleGroup() { return exportStyleGroup; }
    public boolean isHighPrecision() { return highPrecision; }
    public void setExportStyleGroup(String exportStyleGroup) { this.exportStyleGroup = exportStyleGroup; }
    public void setHighPrecision(boolean highPrecision) { this.highPrecision = highPrecision; }
}
