/* Stand-in for the maker's report engine status record (not in this tree): a table of status names to values that prints itself; completed by its owner part. */
package jet.util;

import java.util.Properties;

public class ReportsetEngineInfo extends Properties
{
    public ReportsetEngineInfo()
    {
    }
}
