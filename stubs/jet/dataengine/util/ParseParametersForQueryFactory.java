/* Stand-in for the maker's query parameter parser factory (not in this tree): a catalog query here is a select of a table or view, which takes no parameters except those of a where portion ("@name"). */
package jet.dataengine.util;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.universe.JetUUniverse;

public class ParseParametersForQueryFactory
{
	private static final Pattern PARAM = Pattern.compile("@(\\w+)");

	private ParseParametersForQueryFactory()
	{
	}

	public static IParseParametersForQuery CreateParseParametersForQuery(JetUUniverse universe,
		final String dataSourceName, final String queryName)
	{
		return new IParseParametersForQuery() {
			public boolean isSQLQuery()
			{
				return true;
			}

			public boolean isProcedureQuery()
			{
				return false;
			}

			public boolean isUDSQuery()
			{
				return false;
			}

			public String[] getParameterNamesInSqlQueryByWherePortionString(String wherePortion,
				String namedWherePortion)
			{
				Vector names = new Vector();
				find(wherePortion, names);
				find(namedWherePortion, names);
				return (String[]) names.toArray(new String[names.size()]);
			}

			public String[] getParameterNamesInProcedureQuery()
			{
				return new String[0];
			}

			public String[] getParameterNamesInUDSQuery()
			{
				return new String[0];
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
