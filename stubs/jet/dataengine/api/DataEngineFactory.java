/* Stand-in for the maker's data engine factory (not in this tree): makes a data engine that runs a catalog query's own SQL (a name that is no query of the catalog: a select of the table or view of that name) over the data source's JDBC connection, each "@name" in it that names a parameter of the data source bound as an SQL parameter to the value the query is given (setParameterValues), else to the parameter's default. */
package jet.dataengine.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import com.jinfonet.dataservice.relational.IRelationData;

import jet.controls.JetObject;
import jet.dataengine.api.expression.info.ISortInformation;
import jet.dataengine.api.expression.set.ISortExpression;
import jet.dataengine.api.query.JDataSourceQuery;
import jet.dataengine.api.query.JQuery;
import jet.dataengine.api.query.JRawDataQuery;
import jet.dataengine.api.query.ParameterValueList;
import jet.dataengine.api.query.RawDataQueryOption;
import jet.dataengine.api.query.SpecialFields;
import jet.formula.JavaFormula;
import jet.formula.ParamDesc;
import jet.rptservice.api.RawDataQueryCreator;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;
import jet.universe.tools.UniverseTools;

public class DataEngineFactory
{
	/** A quoted text of SQL, left as it is, or a name the SQL refers to with '@'. */
	private static final Pattern REF = Pattern.compile("'(?:[^']|'')*'|@(\\w+)");

	private DataEngineFactory()
	{
	}

	public static JDataEngine createDataEngine()
	{
		return new Engine();
	}

	/**
	 * A creator of the raw data query of a report data set that reads the catalog query
	 * queryName of the data source dataSourceName, for an engine to hand out; its queries run with
	 * the run's parameter values (text by parameter name; null for none).
	 */
	public static RawDataQueryCreator createRawDataQueryCreator(final JetUUniverse catalog,
		final String dataSourceName, final String queryName, final Properties values)
	{
		return new RawDataQueryCreator() {
			public JRawDataQuery createRawDataQuery(JDataEngine dataEngine, int queryId,
				ISortExpression sortExp)
			{
				JDataSourceQuery q = dataEngine.createDataSourceQuery(queryId);
				q.setCatalog(catalog);
				q.setDataSourceName(dataSourceName);
				q.setQueryName(queryName);
				q.setSorter(sortExp);
				ParameterValueList list = new ParameterValueList();
				for (Enumeration e = values == null ? new Vector().elements() : values.keys(); e.hasMoreElements();) {
					String name = (String) e.nextElement();
					ParamDesc value = UniverseTools.getParamDesc(name, catalog, dataSourceName);
					value.value = values.getProperty(name);
					list.addParameterValue(value);
				}
				q.setParameterValues(list);
				return q;
			}
		};
	}

	private static class Query implements JDataSourceQuery
	{
		final int id;
		JetUUniverse catalog;
		String dataSourceName;
		String queryName;
		RawDataQueryOption option;
		String[] mappingNames;
		JavaFormula formula;
		boolean batchRun;
		ParameterValueList parameterValues;
		SpecialFields specialFields;
		ISortExpression sorter;

		Query(int id)
		{
			this.id = id;
		}

		public int getQueryId()
		{
			return id;
		}

		public void setSorter(ISortExpression sorter)
		{
			this.sorter = sorter;
		}

		public void setCatalog(JetUUniverse catalog)
		{
			this.catalog = catalog;
		}

		public void setDataSourceName(String dataSourceName)
		{
			this.dataSourceName = dataSourceName;
		}

		public void setQueryName(String queryName)
		{
			this.queryName = queryName;
		}

		public void setOption(RawDataQueryOption option)
		{
			this.option = option;
		}

		public void setMappingNames(String[] mappingNames)
		{
			this.mappingNames = mappingNames;
		}

		public void setJavaFormula(JavaFormula formula)
		{
			this.formula = formula;
		}

		public void setBatchRun(boolean batchRun)
		{
			this.batchRun = batchRun;
		}

		public void setParameterValues(ParameterValueList values)
		{
			this.parameterValues = values;
		}

		public void setSpecialFields(SpecialFields fields)
		{
			this.specialFields = fields;
		}

		/**
		 * The SQL of the query, a '?' in place of each parameter of the data source it names with
		 * '@'; those parameters (JetUParameter) go into params in their order.
		 */
		String sql(Vector params)
		{
			StringBuffer sb = new StringBuffer("SELECT ");
			if (mappingNames == null || mappingNames.length == 0)
				sb.append('*');
			else
				for (int i = 0; i < mappingNames.length; i++)
					sb.append(i == 0 ? "" : ", ").append(mappingNames[i]);
			JetUQuery query = catalog == null ? null : catalog.GetQueryByResourceName(dataSourceName, queryName);
			if (query != null && query.getSQLString() != null)
				sb.append(" FROM (").append(bind(query.getSQLString(), params)).append(") Q");
			else
				sb.append(" FROM ").append(queryName);
			if (sorter != null && sorter.getSortInformationCollector() != null) {
				ISortInformation[] keys = sorter.getSortInformationCollector().getSortInformations();
				for (int i = 0; i < keys.length; i++)
					sb.append(i == 0 ? " ORDER BY " : ", ").append(keys[i].getColumnName())
						.append(keys[i].isAscending() ? " ASC" : " DESC");
			}
			return sb.toString();
		}

		private String bind(String sql, Vector params)
		{
			Vector all = catalog.getParameters(dataSourceName);
			Matcher m = REF.matcher(sql);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				JetUParameter p = null;
				for (int i = 0; m.group(1) != null && p == null && i < all.size(); i++)
					if (((JetUParameter) all.elementAt(i)).getResourceName().equalsIgnoreCase(m.group(1)))
						p = (JetUParameter) all.elementAt(i);
				if (p != null)
					params.addElement(p);
				m.appendReplacement(sb, p == null ? Matcher.quoteReplacement(m.group()) : "?");
			}
			m.appendTail(sb);
			return sb.toString();
		}

		/** The value of the parameter: the one the query is given, else the parameter's default. */
		String value(JetUParameter p)
		{
			ParamDesc given = parameterValues == null ? null : parameterValues.getParameterValue(p.getResourceName());
			return given != null ? given.value : p.getDefaultValue();
		}
	}

	/** Rows of a query, read from a disconnected result set. */
	private static class Relation implements IRelationData
	{
		final String[] columns;
		final Vector rows = new Vector();

		Relation(ResultSet rs) throws SQLException
		{
			int n = rs.getMetaData().getColumnCount();
			columns = new String[n];
			for (int i = 0; i < n; i++)
				columns[i] = rs.getMetaData().getColumnLabel(i + 1);
			while (rs.next()) {
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getObject(i + 1);
				rows.addElement(row);
			}
			rs.beforeFirst();
		}

		public String[] getColumnNames()
		{
			return columns;
		}

		public int getRowCount()
		{
			return rows.size();
		}

		public Object getValue(int row, int column)
		{
			return ((Object[]) rows.elementAt(row))[column];
		}
	}

	private static class Engine implements JDataEngine
	{
		private final Hashtable results = new Hashtable();

		public JDataSourceQuery createDataSourceQuery(int queryId)
		{
			return new Query(queryId);
		}

		public void prepareQuery(JQuery[] queries) throws DSException
		{
			for (int i = 0; i < queries.length; i++) {
				if (!(queries[i] instanceof Query))
					throw new DSException("Not a query of this engine: " + queries[i]);
				Query q = (Query) queries[i];
				results.put(new Integer(q.id), run(q));
			}
		}

		private CachedRowSet run(Query q) throws DSException
		{
			JetUJDBCConnection c = connection(q);
			Connection con = null;
			try {
				if (c.getJdbcDriver() != null && c.getJdbcDriver().length() > 0)
					Class.forName(c.getJdbcDriver());
				con = DriverManager.getConnection(c.getURL(), c.getUID(), c.getPSWD());
				Vector params = new Vector();
				PreparedStatement st = con.prepareStatement(q.sql(params));
				for (int i = 0; i < params.size(); i++) {
					JetUParameter p = (JetUParameter) params.elementAt(i);
					st.setObject(i + 1, q.value(p), p.getColDesc().getSqlType());
				}
				if (q.option != null && q.option.getMaxRecords() > 0)
					st.setMaxRows(q.option.getMaxRecords());
				ResultSet rs = st.executeQuery();
				CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
				rows.populate(rs);
				rs.close();
				st.close();
				return rows;
			} catch (ClassNotFoundException e) {
				throw new DSException(e.getMessage(), e);
			} catch (SQLException e) {
				throw new DSException(q.sql(new Vector()) + ": " + e.getMessage(), e);
			} finally {
				if (con != null)
					try {
						con.close();
					} catch (SQLException e) {
					}
			}
		}

		/** The JDBC connection of the query's data source in its catalog. */
		private static JetUJDBCConnection connection(Query q) throws DSException
		{
			if (q.catalog == null)
				throw new DSException("No catalog for query " + q.queryName);
			JetObject db = q.catalog.getDatabase(q.dataSourceName);
			JetUJDBCConnection c = db == null ? null : find(db);
			if (c == null)
				throw new DSException("No JDBC connection in data source " + q.dataSourceName);
			return c;
		}

		private static JetUJDBCConnection find(JetObject node)
		{
			if (node instanceof JetUJDBCConnection)
				return (JetUJDBCConnection) node;
			Vector children = node.getChildren();
			for (int i = 0; i < children.size(); i++) {
				JetUJDBCConnection c = find((JetObject) children.elementAt(i));
				if (c != null)
					return c;
			}
			return null;
		}

		private CachedRowSet rows(int queryId) throws DSException
		{
			CachedRowSet rows = (CachedRowSet) results.get(new Integer(queryId));
			if (rows == null)
				throw new DSException("Query " + queryId + " has not run");
			return rows;
		}

		public IRelationData getRelation(int queryId) throws DSException
		{
			try {
				return new Relation(rows(queryId));
			} catch (SQLException e) {
				throw new DSException(e.getMessage(), e);
			}
		}

		public ResultSet getResultSet(int queryId) throws DSException
		{
			return rows(queryId);
		}
	}
}
