/* Stand-in for the maker's query parameter parser (not in this tree): the kind of a catalog query and the parameter names it uses. */
package jet.dataengine.util;

public interface IParseParametersForQuery
{
	public boolean isSQLQuery();

	public boolean isProcedureQuery();

	public boolean isUDSQuery();

	public String[] getParameterNamesInSqlQueryByWherePortionString(String wherePortion,
		String namedWherePortion);

	public String[] getParameterNamesInProcedureQuery();

	public String[] getParameterNamesInUDSQuery();
}
