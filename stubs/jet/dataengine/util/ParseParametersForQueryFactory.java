/* Stand-in for the maker's query parameter parser factory (not in this tree): tells a catalog query's kind (SQL, procedure, user data source) and finds the parameters it uses ("@name" in its SQL and where portions, a procedure's parameters, "@name" in a UDS parameter). */
package jet.dataengine.util;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.universe.JetUProcParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;

public class ParseParametersForQueryFactory
{
	private static final Pattern PARAM = Pattern.compile("@(\\w+)");

	private ParseParametersForQueryFactory()
	{
	}

	public static IParseParametersForQuery CreateParseParametersForQuery(JetUUniverse universe,
		final String dataSourceName, final String queryName)
	{
		final JetUQueriable query = universe.getQueriableByResourceName(dataSourceName, queryName);
		return new IParseParametersForQuery() {
			public boolean isSQLQuery()
			{
				return !isProcedureQuery() && !isUDSQuery();
			}

			public boolean isProcedureQuery()
			{
				return query instanceof JetUProcedure;
			}

			public boolean isUDSQuery()
			{
				return query instanceof JetUUserDataSource;
			}

			public String[] getParameterNamesInSqlQueryByWherePortionString(String wherePortion,
				String namedWherePortion)
			{
				Vector names = new Vector();
				if (query instanceof JetUQuery)
					find(((JetUQuery) query).getSQLString(), names);
				find(wherePortion, names);
				find(namedWherePortion, names);
				return (String[]) names.toArray(new String[names.size()]);
			}

			public String[] getParameterNamesInProcedureQuery()
			{
				Vector params = isProcedureQuery() ? ((JetUProcedure) query).getParameters() : new Vector();
				String[] names = new String[params.size()];
				for (int i = 0; i < names.length; i++)
					names[i] = ((JetUProcParameter) params.elementAt(i)).getResourceName();
				return names;
			}

			public String[] getParameterNamesInUDSQuery()
			{
				Vector names = new Vector();
				if (isUDSQuery())
					find(((JetUUserDataSource) query).getParameter(), names);
				return (String[]) names.toArray(new String[names.size()]);
			}
		};
	}

	private static void find(String text, Vector names)
	{
		if (text == null)
			return;
		Matcher m = PARAM.matcher(text);
		while (m.find())
			names.addElement(m.group(1));
	}
}
