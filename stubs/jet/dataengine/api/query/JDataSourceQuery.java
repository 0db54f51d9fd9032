/* Stand-in for the maker's data source query (not in this tree): a query of a catalog data source with the settings it runs with. */
package jet.dataengine.api.query;

import jet.formula.JavaFormula;
import jet.universe.JetUUniverse;

public interface JDataSourceQuery extends JRawDataQuery
{
	public void setCatalog(JetUUniverse catalog);

	public void setDataSourceName(String dataSourceName);

	public void setQueryName(String queryName);

	public void setOption(RawDataQueryOption option);

	/** The columns to fetch; all of them when null. */
	public void setMappingNames(String[] mappingNames);

	public void setJavaFormula(JavaFormula formula);

	public void setBatchRun(boolean batchRun);

	public void setParameterValues(ParameterValueList values);

	public void setSpecialFields(SpecialFields fields);
}
