/* Stand-in for the maker's data engine (not in this tree): runs the queries of a catalog and keeps their rows by query id. */
package jet.dataengine.api;

import java.sql.ResultSet;

import com.jinfonet.dataservice.relational.IRelationData;

import jet.dataengine.api.query.JDataSourceQuery;
import jet.dataengine.api.query.JQuery;

public interface JDataEngine
{
	public JDataSourceQuery createDataSourceQuery(int queryId);

	/** Runs the queries; their rows are then kept under their ids. */
	public void prepareQuery(JQuery[] queries) throws DSException;

	public IRelationData getRelation(int queryId) throws DSException;

	/** The rows of a query as a result set that needs no connection. */
	public ResultSet getResultSet(int queryId) throws DSException;
}
