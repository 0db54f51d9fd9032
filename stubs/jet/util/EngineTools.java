/* Stand-in for the maker's engine tools (not in this tree): minimal placeholder holding the catalog and report it works on; completed by its owner part. */
package jet.util;

import jet.universe.JetUUniverse;

public class EngineTools
{
    protected JetUUniverse universe;
    protected String reportFile;

    public EngineTools(JetUUniverse universe, String reportFile)
    {
        this.universe = universe;
        this.reportFile = reportFile;
    }
}
