/* Stand-in for the maker's data set type (not in this tree): the catalog data source and queriable (or business view) a report sheet reads. */
package jet.reportset;

import jet.universe.JetUResourceEntity;

public interface DataSet
{
    public String getDataSourceName();

    public String getQueryName();

    /** Whether the queriable is a hierarchical data source. */
    public boolean isHDS();

    /** The field, formula, summary or parameter of that name. */
    public JetUResourceEntity getResourceByName(String name);

    /** The catalog name a business view element maps to; null when it is none. */
    public String getRefMappingName(String elementName);
	// BEGIN GEN
    String getName();
	// END GEN
}
