/*
 * Turns a '&'-separated parameter string into JDBC settings, a time window and a query choice,
 * runs aggregate SQL over the TASKCONTEXT table, and copies the answer into an in-memory
 * MemResultSet for a report. getResultSet parses the parameters, obtains a connector and adapter,
 * opens the connection and statement kept in fields, then calls query. It closes the statement and
 * connection in its finally block, so the returned set no longer depends on the database. query
 * picks one of six branches from the "query" property, and sumAccessCounts reuses the same open
 * statement. releaseResultSet closes whatever the fields still hold.
 */
package jet.server.profiling.jreport;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jet.datasource.JRUserDataSource;
import jet.datasource.JRUserDataSourceException;
import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.db.Connector;
import jet.server.db.adapter.DBAdapter;
import jet.server.db.adapter.DBFactory;
import jet.server.db.core.ConnectorManager;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.MemResultSet;
import jet.server.log.ServiceLogger;

/**
 * All working state lives in instance fields that each getResultSet call overwrites, so query and
 * sumAccessCounts depend on the statement opened just before them.
 */
public class UDS4RptProfile implements JRUserDataSource {
	private Connector connector;
	private DBAdapter dbAdapter;
	private Connection connection = null;	
	/**
	 * Opened in getResultSet and already closed by the time that method returns.
	 */
	private Statement statement = null;
	/**
	 * Holds the last MemResultSet built by query, or null when the query option matched no branch.
	 */
	private ResultSet resultSet = null;
	
	/**
	 * start.time and end.time must match this minute-precision pattern; a value that doesn't parse
	 * makes query throw ParseException, which getResultSet wraps.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");	

	/**
	 * @see jet.datasource.JRUserDataSource#releaseResultSet()
	 */
	public void releaseResultSet() throws JRUserDataSourceException {
		// Closes in the order result set, statement, connection; each failure is logged at level 3
		// and does not stop the later closes. The statement and connection were already closed by
		// getResultSet, and closing a closed JDBC Statement or Connection has no effect.
		if (this.resultSet != null) {
			try {
				this.resultSet.close();
			} catch (SQLException sqe) {
				ServiceLogger.logError(sqe,3);
			}
		}
				
		if (this.statement != null) {
			try {
				this.statement.close();
			} catch (Exception sqe) {
				ServiceLogger.logError(sqe,3);			
			}	
		}
		
		if (this.connection != null) {
			try {
				this.connection.close();				
			} catch (Exception sqe) {
				ServiceLogger.logError(sqe,3);			
			}
		}
	}

	/**
	 * @param parms the '&amp;'-separated key=value parameters
	 * @return the in-memory result set of the requested query
	 * @see jet.datasource.JRUserDataSource#getResultSet( String )
	 */
	public ResultSet getResultSet( String parms ) throws JRUserDataSourceException {
		Properties rptProfileQuery = parseParameters(parms);		
		String driver = rptProfileQuery.getProperty("jdbc.driver");
		String url = rptProfileQuery.getProperty("jdbc.url");
		String userName = rptProfileQuery.getProperty("jdbc.user");
		String password = rptProfileQuery.getProperty("jdbc.password");
		
		// The four jdbc.* keys come straight from the parameter string; an absent key is passed on
		// as null.
		connector = ConnectorManager.newInstance().getConnector(driver,url,userName,password);
		try {
			// Only the message of the InstantiationException survives the wrap; the cause is
			// dropped.
			dbAdapter = DBFactory.create(connector);
		} catch (InstantiationException ise) {
			throw new JRUserDataSourceException(ise.getMessage());
		} 
		
		try {
			//	   get a connection
			this.connection = this.connector.getConnection(10000L);
			this.statement = this.connection.createStatement();
			// Lets the driver translate JDBC escape sequences that may appear in the SQL text
			// built by query.
			this.statement.setEscapeProcessing(true);
			// query must copy every row into a MemResultSet here, because the finally block below
			// closes the statement and connection that the JDBC result sets depend on.
			this.resultSet = query(rptProfileQuery);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure, including bad dates or a non-numeric top.n, is printed and rethrown
			// with its message only.
			throw new JRUserDataSourceException(ex.getMessage());
		} finally {
			// The nested finally makes sure the connection close is attempted even when closing
			// the statement fails.
			try {
				this.statement.close();
			} catch (Exception excp) {
				ServiceLogger.logError(excp,3);
			} finally {
				try {
					this.connection.close();
				} catch (Exception exc2) {
					ServiceLogger.logError(exc2,3);
				}
			} 
		}
		
		return this.resultSet;
	}
	
	/**
	 * Splits the '&amp;'-separated key=value pairs into properties.
	 * @param parms
	 * @return
	 */
	private static Properties parseParameters( String parms ) {
		// Splits on every '&' and then at the first '=' of each piece, so
		// "query=QueryStat&top.n=5" gives query=QueryStat and top.n=5. There is no URL decoding,
		// so a value can contain '=' but not '&'. Pieces without '=' are dropped, and a repeated
		// key keeps its last value.
		int splitor = 0;
		int end = 0;
		List lstParms = new ArrayList( 16 );
		Properties paramProps = new Properties();		
		
		while( (end=parms.indexOf('&', splitor)) != (-1) ) {
			lstParms.add( parms.substring(splitor, end) );
			splitor = end + 1;
		}
		// Adds the piece after the last '&'; for a string ending in '&' this is an empty piece,
		// which the loop below drops.
		lstParms.add( parms.substring(splitor) );
		
		int valueIndex;	
		for (int i = 0; i < lstParms.size(); i++) {
			String parm = (String) lstParms.get(i);
			valueIndex = parm.indexOf('=');
			if (valueIndex != (-1)) {
				//	   set the property into the properties
				paramProps.setProperty( parm.substring( 0, valueIndex ), parm.substring( valueIndex+1 ) );
			}
		}	
		
		return paramProps;
	}

	/**
	 * build the resultSet from the DB
	 * @param params
	 */
	private ResultSet query( Properties params ) throws Exception {
		ResultSet originalResultSet = null;
		// The query, start.time and end.time properties are all read without defaults, so each is
		// expected to be present.
		String qryOption = params.getProperty("query");
		Timestamp startTime = new Timestamp(this.dateFormat.parse(params.getProperty("start.time")).getTime());
		Timestamp endTime = new Timestamp(this.dateFormat.parse(params.getProperty("end.time")).getTime());
		StringBuffer qryBuffer = new StringBuffer();
		
		// Both bounds are inclusive: a task is kept when it was submitted at or after the start
		// and completed at or before the end. The adapter renders the timestamps as SQL literals
		// for its database, and the leading space lets the clause follow " FROM TASKCONTEXT"
		// directly.
		qryBuffer.append(" WHERE TASKCONTEXT.TS_TSK_SUBMIT >= ").append(this.dbAdapter.formatValue(startTime))
			.append(" AND TASKCONTEXT.TS_TSK_COMPLETE <= ").append(this.dbAdapter.formatValue(endTime));
		// The filter is copied out so the buffer can be cleared and reused for the main query,
		// while every branch appends the same filter text.
		String filterWhere = qryBuffer.substring(0);
		qryBuffer.delete(0, qryBuffer.length());
		
		// QueryStat yields one aggregate row. The status and type columns are summed, not counted,
		// and pages are weighted per task by format count, for example 2 formats times 10 pages
		// gives 20.
		if (qryOption.equalsIgnoreCase("QueryStat")) {
			qryBuffer.append("SELECT ")
			.append(" COUNT(ID) AS NC_TSK_TOTALS")
			.append(",SUM(VI_TSK_STATUS) AS NC_TSK_SUCCESSFUL")
			.append(",SUM(VI_TSK_TYPE) AS NC_TSK_SCHEDULE")

			.append(",SUM(TC_TSK_TOTAL) AS SUM_TSKTIME_TOTAL")
			.append(",MAX(TC_TSK_TOTAL) AS MAX_TSKTIME_TOTAL")
			.append(",MIN(TC_TSK_TOTAL) AS MIN_TSKTIME_TOTAL")

			.append(",SUM(NC_RPT_FORMATS*NC_RPT_PAGES) AS SUM_PGS_TOTALS")
			.append(",MAX(NC_RPT_FORMATS*NC_RPT_PAGES) AS MAX_PGS_TOTALS")
			.append(",MIN(NC_RPT_FORMATS*NC_RPT_PAGES) AS MIN_PGS_TOTALS")

			.append(",SUM(TC_ENG_TOTAL) AS SUM_ENGTIME_TOTAL")
			.append(",MAX(TC_ENG_TOTAL) AS MAX_ENGTIME")
			.append(",MIN(TC_ENG_TOTAL) AS MIN_ENGTIME")

			.append(",SUM(TC_TSK_WAITED) AS SUM_TSKTIME_WAITED")
			.append(",MAX(TC_TSK_WAITED) AS MAX_TSKTIME_WAITED")
			.append(",MIN(TC_TSK_WAITED) AS MIN_TSKTIME_WAITED")
			
			.append(",SUM(NC_ENG_CONCURRENT) AS SUM_ENG_CONCURRENT")
			.append(",MAX(NC_ENG_CONCURRENT) AS MAX_ENG_CONCURRENT")
			.append(",MIN(NC_ENG_CONCURRENT) AS MIN_ENG_CONCURRENT")
			
			.append(",SUM(NC_QUE_LENGTH) AS SUM_QUE_LENGTH")
			.append(",MAX(NC_QUE_LENGTH) AS MAX_QUE_LENGTH")
			.append(",MIN(NC_QUE_LENGTH) AS MIN_QUE_LENGTH")

			.append(" FROM TASKCONTEXT")
			.append(filterWhere);
			
			originalResultSet = this.statement.executeQuery(qryBuffer.toString());
			
			// The 21 fields follow the SELECT aliases in order, and the values array below uses
			// the same indexes, so a new statistic needs a matching alias, field and value slot.
			Field[] fields = new Field[21];
			fields[0] = new FieldImpl("NC_TSK_TOTALS", JDBCType.INTEGER, 0, 0);
			fields[1] = new FieldImpl("NC_TSK_SUCCESSFUL", JDBCType.INTEGER, 0, 0);
			fields[2] = new FieldImpl("NC_TSK_SCHEDULE", JDBCType.INTEGER, 0, 0);

			fields[3] = new FieldImpl("SUM_TSKTIME_TOTAL", JDBCType.BIGINT, 0, 0);
			fields[4] = new FieldImpl("MAX_TSKTIME_TOTAL", JDBCType.BIGINT, 0, 0);
			fields[5] = new FieldImpl("MIN_TSKTIME_TOTAL", JDBCType.BIGINT, 0, 0);

			fields[6] = new FieldImpl("SUM_PGS_TOTALS", JDBCType.BIGINT, 0, 0);
			fields[7] = new FieldImpl("MAX_PGS_TOTALS", JDBCType.BIGINT, 0, 0);
			fields[8] = new FieldImpl("MIN_PGS_TOTALS", JDBCType.BIGINT, 0, 0);

			fields[9] = new FieldImpl("SUM_ENGTIME_TOTAL", JDBCType.BIGINT, 0, 0);
			fields[10] = new FieldImpl("MAX_ENGTIME", JDBCType.BIGINT, 0, 0);
			fields[11] = new FieldImpl("MIN_ENGTIME", JDBCType.BIGINT, 0, 0);

			fields[12] = new FieldImpl("SUM_TSKTIME_WAITED", JDBCType.BIGINT, 0, 0);
			fields[13] = new FieldImpl("MAX_TSKTIME_WAITED", JDBCType.BIGINT, 0, 0);
			fields[14] = new FieldImpl("MIN_TSKTIME_WAITED", JDBCType.BIGINT, 0, 0);

			fields[15] = new FieldImpl("SUM_ENG_CONCURRENT", JDBCType.BIGINT, 0, 0);
			fields[16] = new FieldImpl("MAX_ENG_CONCURRENT", JDBCType.BIGINT, 0, 0);
			fields[17] = new FieldImpl("MIN_ENG_CONCURRENT", JDBCType.BIGINT, 0, 0);
			
			fields[18] = new FieldImpl("SUM_QUE_LENGTH", JDBCType.BIGINT, 0, 0);
			fields[19] = new FieldImpl("MAX_QUE_LENGTH", JDBCType.BIGINT, 0, 0);
			fields[20] = new FieldImpl("MIN_QUE_LENGTH", JDBCType.BIGINT, 0, 0);			

			this.resultSet = new MemResultSet(fields);			
			
			// An aggregate with no GROUP BY returns exactly one row. When no task matches, SUM,
			// MAX and MIN are SQL NULL, and getInt/getLong turn NULL into 0, so the row holds
			// zeros.
			if (originalResultSet.next()) {
				FieldValue[] values = new FieldValue[21];
				
				values[0] = fields[0].createFieldValue();
				values[0].setValue(new Integer(originalResultSet.getInt("NC_TSK_TOTALS")));				

				values[1] = fields[1].createFieldValue();
				values[1].setValue(new Integer(originalResultSet.getInt("NC_TSK_SUCCESSFUL")));

				values[2] = fields[2].createFieldValue();
				values[2].setValue(new Integer(originalResultSet.getInt("NC_TSK_SCHEDULE")));



				values[3] = fields[3].createFieldValue();
				values[3].setValue(new Long(originalResultSet.getLong("SUM_TSKTIME_TOTAL")));

				values[4] = fields[4].createFieldValue();
				values[4].setValue(new Long(originalResultSet.getLong("MAX_TSKTIME_TOTAL")));

				values[5] = fields[5].createFieldValue();
				values[5].setValue(new Long(originalResultSet.getLong("MIN_TSKTIME_TOTAL")));



				values[6] = fields[6].createFieldValue();
				values[6].setValue(new Long(originalResultSet.getLong("SUM_PGS_TOTALS")));

				values[7] = fields[7].createFieldValue();
				values[7].setValue(new Long(originalResultSet.getLong("MAX_PGS_TOTALS")));

				values[8] = fields[8].createFieldValue();
				values[8].setValue(new Long(originalResultSet.getLong("MIN_PGS_TOTALS")));



				values[9] = fields[9].createFieldValue();
				values[9].setValue(new Long(originalResultSet.getLong("SUM_ENGTIME_TOTAL")));

				values[10] = fields[10].createFieldValue();
				values[10].setValue(new Long(originalResultSet.getLong("MAX_ENGTIME")));

				values[11] = fields[11].createFieldValue();
				values[11].setValue(new Long(originalResultSet.getLong("MIN_ENGTIME")));



				values[12] = fields[12].createFieldValue();
				values[12].setValue(new Long(originalResultSet.getLong("SUM_TSKTIME_WAITED")));

				values[13] = fields[13].createFieldValue();
				values[13].setValue(new Long(originalResultSet.getLong("MAX_TSKTIME_WAITED")));

				values[14] = fields[14].createFieldValue();
				values[14].setValue(new Long(originalResultSet.getLong("MIN_TSKTIME_WAITED")));
				
				values[15] = fields[15].createFieldValue();
				values[15].setValue(new Long(originalResultSet.getLong("SUM_ENG_CONCURRENT")));
				
				values[16] = fields[16].createFieldValue();
				values[16].setValue(new Long(originalResultSet.getLong("MAX_ENG_CONCURRENT")));
				
				values[17] = fields[17].createFieldValue();
				values[17].setValue(new Long(originalResultSet.getLong("MIN_ENG_CONCURRENT")));
								
				values[18] = fields[18].createFieldValue();
				values[18].setValue(new Long(originalResultSet.getLong("SUM_QUE_LENGTH")));
				
				values[19] = fields[19].createFieldValue();
				values[19].setValue(new Long(originalResultSet.getLong("MAX_QUE_LENGTH")));
				
				values[20] = fields[20].createFieldValue();
				values[20].setValue(new Long(originalResultSet.getLong("MIN_QUE_LENGTH")));				

				((MemResultSet)this.resultSet).insertRow(values);
			}

			originalResultSet.close();
		} else if (qryOption.equalsIgnoreCase("GroupOfTskTime")) {
			// Builds a three-row breakdown of wait, running and other time, with one SELECT per
			// item joined by UNION ALL. The filter is repeated in each part so that every sum
			// covers the same window.
			qryBuffer.append(" SELECT 'Time Cost for Waiting' AS ITEM_NAME, SUM(TC_TSK_WAITED) AS ITEM_VALUE ")
					.append(" FROM TASKCONTEXT").append(filterWhere)
					.append(" UNION ALL SELECT 'Running Time' AS ITEM_NAME, SUM(TC_ENG_TOTAL) AS ITEM_VALUE ")
					.append(" FROM TASKCONTEXT").append(filterWhere)
					.append(" UNION ALL SELECT 'Other' AS ITEM_NAME, SUM(TC_TSK_OTHER) AS ITEM_VALUE ")
					.append(" FROM TASKCONTEXT").append(filterWhere);
			
			originalResultSet = this.statement.executeQuery(qryBuffer.toString());

			Field[] fields = new Field[2];
			fields[0] = new FieldImpl("ITEM_NAME", JDBCType.VARCHAR, 32, 0);
			fields[1] = new FieldImpl("ITEM_VALUE", JDBCType.BIGINT, 0, 0);
			
			this.resultSet = new MemResultSet(fields);			

			while (originalResultSet.next()) {
				FieldValue[] values = new FieldValue[2];
				
				values[0] = fields[0].createFieldValue();
				values[1] = fields[1].createFieldValue();
				
				values[0].setValue(originalResultSet.getString("ITEM_NAME"));
				// A NULL sum from an empty window is read as 0 by getLong.
				values[1].setValue(new Long(originalResultSet.getLong("ITEM_VALUE")));
				
				((MemResultSet)this.resultSet).insertRow(values);				
			}
			originalResultSet.close();
		} else if (qryOption.equalsIgnoreCase("GroupOfEngTime")) {
			// Same label-and-sum shape as GroupOfTskTime, split over loading, exporting and other
			// engine time.
			qryBuffer.append(" SELECT 'Loading Time' AS ITEM_NAME, SUM(TC_ENG_LOAD) AS ITEM_VALUE ")
					.append(" FROM TASKCONTEXT").append(filterWhere)
					.append(" UNION ALL SELECT 'Exporting Time' AS ITEM_NAME, SUM(TC_ENG_EXPORT) AS ITEM_VALUE ")
					.append(" FROM TASKCONTEXT").append(filterWhere)
					.append(" UNION ALL SELECT 'Other' AS ITEM_NAME, SUM(TC_ENG_OTHER) AS ITEM_VALUE ")
					.append(" FROM TASKCONTEXT").append(filterWhere);
			
			
			originalResultSet = this.statement.executeQuery(qryBuffer.toString());

			Field[] fields = new Field[2];
			fields[0] = new FieldImpl("ITEM_NAME", JDBCType.VARCHAR, 32, 0);
			fields[1] = new FieldImpl("ITEM_VALUE", JDBCType.BIGINT, 0, 0);
			
			this.resultSet = new MemResultSet(fields);			

			while (originalResultSet.next()) {
				FieldValue[] values = new FieldValue[2];
				
				values[0] = fields[0].createFieldValue();
				values[1] = fields[1].createFieldValue();
				
				values[0].setValue(originalResultSet.getString("ITEM_NAME"));
				values[1].setValue(new Long(originalResultSet.getLong("ITEM_VALUE")));
				
				((MemResultSet)this.resultSet).insertRow(values);				
			}
			originalResultSet.close();
		} else if (qryOption.equalsIgnoreCase("DistOfTasks")) {
			// DistOfTasks builds a histogram of TC_ENG_TOTAL with count buckets, using one query
			// for the range and then one COUNT query per bucket.
			int count = 10;
			
			//1) get max(engine time cost) and min(engine time cost)
			qryBuffer.append("SELECT MAX(TC_ENG_TOTAL) AS MAX_ENGTIME, ")
			.append(" MIN(TC_ENG_TOTAL) AS MIN_ENGTIME ")
			.append(" FROM TASKCONTEXT")
			.append(filterWhere);
			
			originalResultSet = this.statement.executeQuery(qryBuffer.toString());
			
			//2) initialize the time scope variables
			originalResultSet.next();
			long maxTime = originalResultSet.getLong("MAX_ENGTIME");
			long minTime = originalResultSet.getLong("MIN_ENGTIME");			

			// The span is split into count-1 steps, with integer division, so that the last bucket
			// starts at maxTime. For example, min 100 and max 1000 give step 100, bucket starts
			// 100 to 1000, and a last bucket of [1000, 1100]. When max equals min, or no task
			// matches, step is 0 and every bucket covers only minTime.
			int step = (int)((maxTime - minTime) / (count -1));
			long[] timeArray = new long[count];
			
			//3) count the reports whose engine time cost falls in timeArray[i] to timeArray[i]+step 
			int nc_tsk_inrange[] = new int[count];
			
			for (int i = 0; i < count; i++) {
				// Each bucket runs one COUNT query that includes its start and excludes its end;
				// only the last bucket includes both ends.
				timeArray[i] = minTime + i * step;				
				qryBuffer.delete(0, qryBuffer.length());
				
				qryBuffer.append("SELECT COUNT(ID) AS NC_TSK_INRANGE ");
				qryBuffer.append(" FROM TASKCONTEXT").append(filterWhere)
						 .append(" AND TC_ENG_TOTAL >= ").append(timeArray[i])
						 .append(i < count - 1 ? " AND TC_ENG_TOTAL < " : " AND TC_ENG_TOTAL <= ")
						 .append((timeArray[i]+step));  
				
				// Running the next query on the same Statement closes its previous ResultSet under
				// JDBC rules, so only the last one needs the explicit close below.
				originalResultSet = this.statement.executeQuery(qryBuffer.substring(0));
				
				originalResultSet.next();				
				nc_tsk_inrange[i] = originalResultSet.getInt("NC_TSK_INRANGE");
			} 
			
			originalResultSet.close();			
			
			Field[] fields = new Field[2];
			fields[0] = new FieldImpl("ENG_TIME", JDBCType.DOUBLE, 0, 0);
			fields[1] = new FieldImpl("RPT_COUNT", JDBCType.INTEGER, 0, 0);
			
			this.resultSet = new MemResultSet(fields);
			
			for (int i = 0; i < count; i++) {
				FieldValue[] values = new FieldValue[2];
				
				values[0] = fields[0].createFieldValue();
				values[1] = fields[1].createFieldValue();
				
				// The bucket start is divided by 1000 in float arithmetic, then widened to Double;
				// for example, 1500 becomes 1.5.
				values[0].setValue(new Double((timeArray[i]/1000F)));
				values[1].setValue(new Integer(nc_tsk_inrange[i]));
	
				((MemResultSet)this.resultSet).insertRow(values);
			}
			
		} else if (qryOption.equalsIgnoreCase("QueryTopNFreq")) {
			// Counts tasks per report name in the window, sorted by count descending.
			qryBuffer.append(" SELECT")
					 .append(" TASKCONTEXT.VS_RPT_NAME")
					 .append(",COUNT(TASKCONTEXT.ID) AS ACCESSCOUNT")
					 .append(" FROM TASKCONTEXT")
					 .append(filterWhere)
					 .append(" GROUP BY TASKCONTEXT.VS_RPT_NAME");
						 
			// When this driver class name is configured, the ORDER BY repeats the aggregate
			// expression instead of naming the alias. Every other driver uses the alias.
			if ("jet.server.db.adapter.AccessDriver".equals(params.getProperty("jdbc.driver"))) {
				qryBuffer.append(" ORDER BY COUNT(TASKCONTEXT.ID) DESC");				
			} else {
				qryBuffer.append(" ORDER BY ACCESSCOUNT DESC");
			}			
				
			// top.n defaults to 10 here; setMaxRows then caps the sorted result at that many
			// reports, and a non-numeric value throws NumberFormatException.
			int top_n = Integer.parseInt(params.getProperty("top.n", "10"));
			this.statement.setMaxRows(top_n);
			
			originalResultSet = this.statement.executeQuery(qryBuffer.toString());

			Field[] fields = new Field[2];
			fields[0] = new FieldImpl("REPORT", JDBCType.VARCHAR, 254, 0);
			fields[1] = new FieldImpl("ACCESSCOUNT", JDBCType.INTEGER, 0, 0);

			this.resultSet = new MemResultSet(fields);

			while (originalResultSet.next()) {
				FieldValue[] values = new FieldValue[2];

				values[0] = fields[0].createFieldValue();
				// getObject passes the driver's own Java types through unchanged, so the exact
				// class of ACCESSCOUNT depends on the driver.
				values[0].setValue(originalResultSet.getObject("VS_RPT_NAME"));

				values[1] = fields[1].createFieldValue();
				values[1].setValue(originalResultSet.getObject("ACCESSCOUNT"));

				((MemResultSet) this.resultSet).insertRow(values);
			}

			originalResultSet.close();
		} else if (qryOption.equalsIgnoreCase("ProportionOfFreq")) {
			// ProportionOfFreq returns two rows. For example, 100 tasks in total with the top 5
			// reports covering 70 gives ("Top 5", 70) and ("Other", 30).
			qryBuffer.append(" SELECT COUNT(ID) AS COUNT_TOTAL ")
					 .append(" FROM TASKCONTEXT").append(filterWhere);
			
			originalResultSet = this.statement.executeQuery(qryBuffer.toString());
			
			originalResultSet.next();
			int countTotal = originalResultSet.getInt("COUNT_TOTAL");
			originalResultSet.close();
			
			int topAccessCount = sumAccessCounts( filterWhere, params );
			// Unlike QueryTopNFreq, top.n has no default here, so a missing value makes
			// Integer.parseInt throw NumberFormatException; sumAccessCounts reads it the same way.
			int top_n = Integer.parseInt(params.getProperty("top.n")); 
			
			Field[] fields = new Field[2];
			fields[0] = new FieldImpl("ITEM_NAME", JDBCType.VARCHAR, 16, 0);
			fields[1] = new FieldImpl("ITEM_VALUE", JDBCType.INTEGER, 0, 0);
			
			this.resultSet = new MemResultSet(fields);						
			
			FieldValue[] values1 = new FieldValue[2];
			values1[0] = fields[0].createFieldValue();
			values1[0].setValue("Top " + top_n);
			values1[1] = fields[1].createFieldValue();
			values1[1].setValue(new Integer(topAccessCount));
			
			((MemResultSet)this.resultSet).insertRow(values1);
			
			FieldValue[] values2 = new FieldValue[2];
			values2[0] = fields[0].createFieldValue();
			values2[0].setValue("Other");
			values2[1] = fields[1].createFieldValue();
			values2[1].setValue(new Integer((countTotal-topAccessCount)));
			
			((MemResultSet)this.resultSet).insertRow(values2);			
		} else {
			// Any other option name makes both query and getResultSet return null.
			this.resultSet = null;
		}
		
		return this.resultSet;
	}
	
	/**
	 * Sums the access counts of the top-N most accessed reports.
	 * @param filterWhere
	 * @param params
	 * @return
	 * @throws Exception
	 */
	private int sumAccessCounts( String filterWhere, Properties params ) throws Exception {
		// Rebuilds the QueryTopNFreq query text, including the driver-specific ORDER BY, so the
		// two copies must be changed together.
		StringBuffer qryBuff = new StringBuffer();
		qryBuff.append(" SELECT")
				 .append(" TASKCONTEXT.VS_RPT_NAME")
				 .append(",COUNT(TASKCONTEXT.ID) AS ACCESSCOUNT")
				 .append(" FROM TASKCONTEXT")
				 .append(filterWhere)
				 .append(" GROUP BY TASKCONTEXT.VS_RPT_NAME");
		
		if ("jet.server.db.adapter.AccessDriver".equals(params.getProperty("jdbc.driver"))) {
			qryBuff.append(" ORDER BY COUNT(TASKCONTEXT.ID) DESC");				
		} else {
			qryBuff.append(" ORDER BY ACCESSCOUNT DESC");
		}	
		
		int top_n = Integer.parseInt(params.getProperty("top.n"));
		// Because rows are sorted by count descending, the first top_n rows are the largest
		// counts; reports tied at the cut-off are kept or dropped in whatever order the database
		// returns them.
		this.statement.setMaxRows(top_n);		
		
		// This result set is closed together with the statement when getResultSet's finally block
		// closes it.
		ResultSet originalResultSet = this.statement.executeQuery(qryBuff.toString());
		
		int topAccessCount = 0;		
		// Adds up the capped rows; with fewer reports than top_n, it sums every report in the
		// window.
		while (originalResultSet.next()) {
			topAccessCount += originalResultSet.getInt("ACCESSCOUNT");
		}
		
		return topAccessCount;
	}	
}
