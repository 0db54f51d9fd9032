package jet.api;
import java.util.Vector;
import jet.controls.JetObject;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUProcField;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.gui.JdbcDatabase;

/**
 * Catalog queries against the universe S. The one-argument forms use S's default database. The
 * two-argument forms resolve the catalog through addHierarchy and return an empty result when it
 * yields null.
 */
public class CatalogAPI extends API {
    // -------------------------------------------------------------
    String B = ".cat";

    /**
     *  Connection type for the JDBC-ODBC bridge.
     */
    public static final int JDBC_ODBC_BRIDGE = JdbcDatabase.JDBC_ODBC_BRIDGE;

    /**
     *  Connection type for plain JDBC.
     */
    public static final int JDBC = JdbcDatabase.JDBC;
    int                     D;

    // -------------------------------------------------------------
    int F;
    int J;
    JetUUniverse S;

    // -------------------------------------------------------------
    QueryTableInfo C( JetUQuery q ) {
	Vector f = q.getDBFields();
	Vector fromTables = new Vector();
	QueryTableInfo info = new QueryTableInfo( 8 );
	// S is made the current universe before any catalog lookup. Every public entry point here does
	// this first.
	JetUUniverse.setUniverse( this.S );
	for( int i=0; i < f.size(); i++ ) {
	    final JetUQueryField fld = ( JetUQueryField )f.elementAt( i );
	    if ( !( fld instanceof JetUFldQueryField ) ) {
		continue;
	    }

	    String tabName = ( ( JetUFldQueryField )fld
			       ).getTableShowName();
	    String colName = fld.getResourceName();
	    int tableIdx = info.indexOf( tabName );
	    if ( tableIdx == -1 ) {
		TableInfo ti = new TableInfo( tabName, 16 );
		ti.add( colName );
		info.add( ti );
		fromTables.add( tabName );
	    }
	    else {
		( info.getTableInfo( tableIdx ) ).add( colName );
	    }
	}
	return info;
    }

    // -----------------------------------------------------------

    /**
     *  Returns the resource names of the composite columns of a query
     *  in the default catalog.
     *
     *  @param name		The resource name of the query.
     *  @return		The Array of composite columns.
     */
    public String[] getCompColumns( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.B( this.S.getDatabase().
		GetQueryByResourceName( name ) );
    }

    /**
     *  Returns the resource names of the composite columns of a query
     *  in the given catalog.
     *
     *  @param db		The database containing the query.
     *  @param name	The resource name of the query (table).
     *  @return		The Array of composite columns.
     *	@see CatalogAPI#getCompColumns(String)
     */
    public String[] getCompColumns( String db, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null?
		new String[] { } :
		this.B( temp.GetQueryByResourceName( name ) );
    }

    /**
     * Lists the resource names of the query's composite columns in field order. q must not be
     * null.
     */
    String[] B( JetUQuery q ) {
	Vector compCols = new Vector();

	Vector fields = q.getFields();
	for( int i = 0; i < fields.size(); i++ ) {
	    JetUQueryField field = ( JetUQueryField )fields.elementAt( i );
	    if (!(field instanceof JetUCompColQueryField)) {
		continue;
	    }

	    compCols.add(field);
	}

	String names[] = new String[compCols.size()];
	for (int i = 0; i < compCols.size(); i++) {
	    names[i] =
		((JetUCompColQueryField)compCols.elementAt(i)).getResourceName();
	}

	return names;
    }

    // ----------------------------------------------
    
    /**
     *  Returns the qualified names of the composite columns of a query
     *  in the given catalog.
     *
     *  @param tblCat	The database containing the query.
     *  @param name	The resource name of the query (table).
     *  @return		The Array of composite column handles.
     */
    public String[] getCompColumnHandles( String tblCat, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( tblCat, this.S );
	return temp == null?
		new String[] { } :
		this.IsModified( temp.GetQueryByResourceName( name ) );
    }

    /**
     * Same filter as B, but returns qualified names instead of resource names. q must not be null.
     */
    String[] IsModified( JetUQuery q ) {
	Vector compCols = new Vector();

	Vector fields = q.getFields();
	for( int i = 0; i < fields.size(); i++ ) {
	    JetUQueryField field = ( JetUQueryField )fields.elementAt( i );
	    if (!(field instanceof JetUCompColQueryField)) {
		continue;
	    }

	    compCols.add(field);
	}

	String names[] = new String[compCols.size()];
	for (int i = 0; i < compCols.size(); i++) {
	    names[i] =
		((JetUCompColQueryField)compCols.elementAt(i)).getQualifyName();
	}

	return names;
    }

    // ----------------------------------------------
    
    /**
     *  Returns all the join definitions of a query. Each row holds the
     *  left table, the left column, the right table, the right column,
     *  the join operator, the SQL92 flag and the outer join type.
     *
     *  @param name	The name of the query.
     *  @return		The join definitions array.
     */
    public String[][] getJoins( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.D( this.S.getDatabase().
		GetQueryByResourceName( name ) );
    }

    /**
     *  Returns all the join definitions of a query in the given catalog.
     *  Each row holds the left table, the left column, the right table,
     *  the right column, the join operator, the SQL92 flag and the
     *  outer join type.
     *
     * @param db		The database containing the query.
     * @param name	The name of the query (table).
     * @return		The join definitions array.
     */
    public String[][] getJoins( String db, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ][ 0 ] )
	: this.D( temp.GetQueryByResourceName(
							 name ) );
    }

    /**
     *  Returns the join definitions of a query as JoinInfo objects.
     *
     *  @param name	The name of the query (table).
     *  @return		An array of joins.
     */
    public JoinInfo[] getJoinInfos( String name ) {
	return this.JDBC( this.getJoins( name ) );
    }

    /**
     *  Returns the join definitions of a query in the given catalog
     *  as JoinInfo objects.
     *
     *  @param db		The name of the catalog.
     *  @param name	The name of the query (table).
     *  @return		An array of joins.
     */
    public JoinInfo[] getJoinInfos( String db, String name ) {
	return this.JDBC( this.getJoins( db, name ) );
    }

    JoinInfo[] JDBC( String[][] joinsArray ) {
	if ( joinsArray != null ) {
	    final JoinInfo[] jArr = new JoinInfo[ joinsArray.length ];
	    for( int i=0; i < jArr.length; i++ ) {
		int type = 0;
		try {
		    // Column 6 holds String.valueOf of the outer join type, as written by D. Text that
		    // does not parse falls back to type 0.
		    type = Integer.parseInt( joinsArray[ i ][ 6 ] );
		}
		catch( NumberFormatException e ) {
		    type = 0;
		}

		// The row layout comes from D. The operator at index 4 is passed third because JoinInfo
		// takes it between the left and right sides. Index 5 is "true" or "false" from
		// String.valueOf on a boolean.
		jArr[ i ] = new JoinInfo(
			joinsArray[ i ][ 0 ], // left table
			joinsArray[ i ][ 1 ], // left col
			joinsArray[ i ][ 4 ], // join operator
			joinsArray[ i ][ 2 ], // right table
			joinsArray[ i ][ 3 ], // right col
			joinsArray[ i ][ 5 ].equalsIgnoreCase( "true" ),
			type );
	    }
	    return jArr;
	}
	else
	return new JoinInfo[ 0 ];
    }

    /**
     * Each row always has 7 entries, which the JoinInfo conversion indexes up to 6. A null query
     * gives an empty array with no error.
     */
    String[][] D( JetUQuery qry ) {
	String result[][];
	if ( qry != null ) {
	    final Vector joinVector = qry.getPsqlQuery().getPsqlJoinsVector();
	    result = new String[ joinVector.size() ][ 7 ];

	    for( int i=0; i < joinVector.size(); i++ ) {
		final PsqlJoin thisJoin = ( PsqlJoin )joinVector.elementAt( i );
		// left tab name
		result[ i ][ 0 ] = thisJoin.getTableFrom().getName();
		// left col name
		result[ i ][ 1 ] = thisJoin.getColumnFrom().getName();
		// right tab name
		result[ i ][ 2 ] = thisJoin.getTableTo().getName();
		// right col name
		result[ i ][ 3 ] = thisJoin.getColumnTo().getName();
		// comparison operator
		result[ i ][ 4 ] = thisJoin.getOperator();
		// SQL92 flag
		result[ i ][ 5 ] = String.valueOf( thisJoin.isSql92() );
		// Join type
		result[ i ][ 6 ] = String.valueOf( thisJoin.getOuterJoin() );
	    }
	}
	else {
	    result = new String[ 0 ][ 0 ];
	}
	return result;
    }

    // --------------------------------------------------------------

    /**
     *  Returns the QBE information for all columns selected by a query.
     *  Each row holds the table name, the column name and then the
     *  column's conditions.
     *
     *  @param name	The name of a query (table).
     *  @return		The QBE information (conditions on table entries).
     */
    public String[][] getQBEInfo( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.F( this.S.getDatabase().
		GetQueryByResourceName( name ) );
    }

    /**
     *  Returns the QBE information for all columns selected by a query
     *  in the given catalog. Each row holds the table name, the column
     *  name and then the column's conditions.
     *
     * @param db		The catalog containing the table.
     * @param name	The name of query ( table ).
     * @return 		The QBE information (conditions on table entries).
     */
    public String[][] getQBEInfo( String db, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ][ 0 ] )
	: this.F(
			 temp.GetQueryByResourceName( name ) );
    }

    /**
     *  Builds the QBE array of a query.
     *
     *  @param query	A Jet Query.
     *  @return		A String[][] of Query cell values.
     *  @see CatalogAPI#getQBEInfos(String)
     */
    String[][] F( JetUQuery query ) {
	String result[][];
	if ( query != null ) {
	    // find the largest number of conditions on one column
	    final Vector selColsVector = query.getPsqlQuery().
		    getSelColsVector();
	    int maxQBECond = 0;
	    for( int i=0; i < selColsVector.size(); i++ ) {
		PsqlSelColumn col = ( PsqlSelColumn )selColsVector.elementAt( i );
		Vector temp = col.getConditionsVector();
		if ( temp.size() > maxQBECond ) {
		    maxQBECond = temp.size();
		}
	    }
	    // Each row is two name slots plus room for the longest condition list. With columns
	    // holding 1 and 3 conditions, every row has 5 entries, and the shorter row keeps nulls in
	    // its unused slots.
	    result = new String[ selColsVector.size() ][ maxQBECond + 2 ];

	    for( int i=0; i < selColsVector.size(); i++ ) {
		PsqlSelColumn col = ( PsqlSelColumn )selColsVector.elementAt( i );
		Vector conds = col.getConditionsVector();
		result[ i ][ 1 ] = col.getName();
		result[ i ][ 0 ] = col.getTableName();

		for( int thisCond=0; thisCond < conds.size(); thisCond++ ) {
		    final String thisCondition = ( String )conds.elementAt( thisCond );
		    result[ i ][ thisCond + 2 ]	= thisCondition;
		}
	    }
	}
	else {
	    result = new String[ 0 ][ 0 ];
	}
	return result;
    }

    /**
     *  Returns the QBE information of a query as QBEInfo objects.
     *
     *  @param name	The name of the query (table).
     *  @return		A list of the QBE information.
     */
    public QBEInfo[] getQBEInfos( String name ) {
	return this.JDBC_ODBC_BRIDGE( ( String[][] )this.getQBEInfo( name ) );
    }

    /**
     *  Returns the QBE information of a query in the given catalog
     *  as QBEInfo objects.
     *
     *  @param db		The name of the catalog.
     *  @param name	The name of the query (table).
     *  @return		A list of the QBE information.
     */
    public QBEInfo[] getQBEInfos( String db, String name ) {
	return this.JDBC_ODBC_BRIDGE( ( String[][] )this.getQBEInfo( db, name ) );
    }

    /**
     * A null or empty input gives an empty array. Each result carries the row's table and column
     * names with one condition.
     */
    QBEInfo[] JDBC_ODBC_BRIDGE( String[][] qbeArray ) {
	int index = 0;
	if ( qbeArray != null ) {
	    // The buffer holds rows times the width of row 0, which is an upper bound because F makes
	    // every row the same width. Two rows of width 5 give a buffer of 10, though at most 6
	    // cells can hold conditions.
	    QBEInfo[] qbeList = new QBEInfo[ qbeArray.length == 0 ? 0
					     : qbeArray.length * qbeArray[ 0 ].length ];
	    for( int row=0; row < qbeArray.length; row++ ) {
		// Starting at 2 skips the table and column slots. The null and empty checks below drop the
		// padding F leaves in shorter rows.
		for( int col=2; col < qbeArray[ row ].length; col++ ) {
		    if ( ( qbeArray[ row ][ col ] == null ) || ( qbeArray[
				 row ][ col ].length() == 0 ) ) {
			continue;
		    }
		    qbeList[ index++ ] = new QBEInfo( qbeArray[ row ][ 0 ],
						      qbeArray[ row ][ 1 ],
						      qbeArray[ row ][ col ] );
		}
	    }
	    // trimmed the array to correct size.
	    QBEInfo[] temp = new QBEInfo[ index ];
	    System.arraycopy( qbeList, 0, temp, 0, index );
	    return temp;
	}
	else {
	    return new QBEInfo[ 0 ];
	}

    }

    // --------------------------------------------------------------

    /**
     *  Returns the names of the queries of the catalog that are used
     *  as subqueries in the conditions of the given query.
     *
     *  @param name	The name of the query.
     *  @return		An array of subquery names.
     */
    public String[] getSubQueries( String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUQuery query = this.S.getDatabase().
		GetQueryByResourceName( name );
	if ( query == null ) {
	    this.setError( "getSubQueries(" + name +
			    "): " + "invalid query name" );
	}

	// With an unknown name, LoadNoCache still runs with null. It records its own error and returns
	// an empty array.
	return this.LoadNoCache( query );
    }

    /**
     *  Returns the names of the queries of the catalog that are used
     *  as subqueries in the conditions of the given query.
     *
     *  @param db		The name of the catalog.
     *	@param name	The name of a query (table).
     *  @return		The subqueries in a list.
     */
    public String[] getSubQueries( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db,
		this.S );
	JetUQuery query = null;
	if ( temp != null ) {
	    query = temp.GetQueryByResourceName( name );
	}

	if ( query == null ) {
	    this.setError( "getSubQueries(" + name +
			    "): " + "invalid query name" );
	}
	// A null catalog and an unknown query both end up here with query still null and give an empty
	// array.
	return this.LoadNoCache( query );
    }

    String[] LoadNoCache( JetUQuery outerQuery ) {
	Vector topSQNames = new Vector();

	if ( outerQuery != null ) {
	    JetUDatabase catalog = outerQuery.getDatabase();
	    final Vector children = catalog.getQueries();
	    final String[] queryNms = new String[ children.size() ];
	    // collect the names of all queries of the catalog
	    for( int i=0; i < children.size(); i++ ) {
		queryNms[ i ] = ( ( JetUQuery )children.elementAt( i ) ).
			getResourceName();
	    }
	    final RptPsqlQuery mQuery = outerQuery.getPsqlQuery();
	    Vector subQueries;
	    final Vector searchGroups = mQuery.getSearchConditionGroups();
	    if ( ( searchGroups == null ) || ( searchGroups.size() == 0 ) ) {
		subQueries = mQuery.getAndExpressionVector();
		if ( ( subQueries != null ) && ( subQueries.size() != 0 ) ) {
		    String sqlLeft = null;
		    String sqlRight = null;
		    int x = 0; // index of vector
		    // The and-expression vector is flat, with 4 entries per condition: logical operator,
		    // left operand, compare operator, right operand. Integer division ignores a trailing
		    // partial group, so 9 entries give 2 conditions.
		    int size = subQueries.size() / 4; // 4 entries / condition
		    for( int i=0; i < size; i++ ) {
			x++; // skip operator name
			sqlLeft = ( String )subQueries.elementAt( x++ );
			x++; // skip compare op
			sqlRight = ( String )subQueries.elementAt( x++ );
			this.I( topSQNames, queryNms, sqlLeft );
			this.I( topSQNames, queryNms, sqlRight );
		    }
		}
	    }
	    else {
		// Only the first search condition group is read. Each entry is a String[] with the left
		// operand at 0, the compare operator at 1, the right operand at 2 and the logical operator
		// at 3.
		subQueries = ( Vector )searchGroups.elementAt( 0 );
		String sqlLeft = null;
		String sqlRight = null;
		for( int i=0; i < subQueries.size(); i++ ) {
		    final String[] conditions = ( String[] )subQueries.elementAt( i );
		    sqlLeft = conditions[ 0 ];
		    sqlRight = conditions[ 2 ];
		    this.I( topSQNames, queryNms, sqlLeft );
		    this.I( topSQNames, queryNms, sqlRight );
		}
	    }
	    // build return array
	    final String[] allSubQueries = new String[ topSQNames.size() ];
	    for( int i=0; i < topSQNames.size(); i++ ) {
		// Every entry in topSQNames must have at least one character, because substring(1) throws
		// on an empty string.
		allSubQueries[ i ] = ( ( String )topSQNames.elementAt( i ) ).
			substring( 1 ); // drop the leading character
	    }
	    return allSubQueries;
	}
	else {
	    this.setError( "getSubQueries( ): " +
			    "void qryName" );
	    return new String[ 0 ];
	}
    }

    // --------------------------------------------------------------

    /**
     *  Returns the AND conditions of a query. Each row holds the left
     *  operand, the comparison operator, the right operand and the
     *  logical operator.
     *
     *  @param name	The name of the query.
     *  @return		A list of the AND condition strings.
     */
    public String[][] getAndConditions( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.J( this.S.getDatabase().
		GetQueryByResourceName( name ) );
    }

    /**
     *  Returns the AND conditions of a query in the given catalog.
     *  Each row holds the left operand, the comparison operator, the
     *  right operand and the logical operator.
     *
     *  @param db		The name of the source catalog.
     *  @param name	The name of the query.
     *  @return		A list of the AND condition strings.
     */
    public String[][] getAndConditions( String db, String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ][ 0 ] )
	: this.J(
				 temp.GetQueryByResourceName( name ) );
    }

    String[][] J( JetUQuery qry ) {
	if ( qry != null ) {
	    final RptPsqlQuery temp = qry.getPsqlQuery();
	    Vector subQueries;
	    final Vector searchGroups = temp.getSearchConditionGroups();
	    if ( ( searchGroups == null ) || ( searchGroups.size() == 0 ) ) {
		subQueries = temp.getAndExpressionVector();
		if ( ( subQueries != null ) && ( subQueries.size() != 0 ) ) {
		    String sqlOp = null;
		    String sqlLeft = null;
		    String sqlOpr = null;
		    String sqlRight = null;
		    int x = 0; // index of vector
		    int size = subQueries.size() / 4; // 4 entries / condition
		    String[][] results = new String[ size ][ 4 ];
		    for( int i=0; i < size; i++ ) {
			sqlOp = ( String )subQueries.elementAt( x++ );
			sqlLeft = ( String )subQueries.elementAt( x++ );
			sqlOpr = ( String )subQueries.elementAt( x++ );
			sqlRight = ( String )subQueries.elementAt( x++ );
			// The rows are reordered from the vector order (operator, left, compare, right) into
			// the public order: left at 0, compare at 1, right at 2 and logical operator at 3.
			// P_VISIBLE relies on this order.
			results[ i ][ 3 ] = sqlOp;
			results[ i ][ 0 ] = sqlLeft;
			results[ i ][ 1 ] = sqlOpr;
			results[ i ][ 2 ] = sqlRight;
		    }
		    return results;
		}
	    }
	    else {
		subQueries = ( Vector )searchGroups.elementAt( 0 );
		String sqlOp = null;
		String sqlLeft = null;
		String sqlOpr = null;
		String sqlRight = null;
		String[][] results = new String[ subQueries.size() ][ 4 ];
		for( int i=0; i < subQueries.size(); i++ ) {
		    final String[] conditions = ( String[] )subQueries.elementAt( i );
		    sqlOp = conditions[ 3 ];
		    sqlLeft = conditions[ 0 ];
		    sqlOpr = conditions[ 1 ];
		    sqlRight = conditions[ 2 ];
		    results[ i ][ 3 ] = sqlOp;
		    results[ i ][ 0 ] = sqlLeft;
		    results[ i ][ 1 ] = sqlOpr;
		    results[ i ][ 2 ] = sqlRight;
		}
		return results;
	    }
	}
	else {
	    this.setError( "getAndConditions( ): " +
			    "void qryName " );
	}
	// This point is reached both for a null query, after the error is set, and for a query without
	// any conditions, which returns an empty array with no error.
	return new String[ 0 ][ 0 ];
    }

    /**
     *  Returns the AND conditions of a query as AndInfo objects.
     *
     *  @param name	Name of the query (table).
     *  @return		The AND conditions.
     */
    public AndInfo[] getAndInfos( String name ) {
	return this.P_VISIBLE( this.getAndConditions( name ) );
    }

    /**
     *  Returns the AND conditions of a query in the given catalog
     *  as AndInfo objects.
     *
     *  @param db		Source catalog.
     *  @param name	Name of queriable.
     *  @return The AND conditions.
     */
    public AndInfo[] getAndInfos( String db, String name ) {
	return this.P_VISIBLE( this.getAndConditions( db, name ) );
    }

    /**
     * Each row must have 4 entries in the order J produces.
     */
    private AndInfo[] P_VISIBLE( String[][] andArray ) {
	if ( andArray != null ) {
	    final AndInfo[] aArr = new AndInfo[ andArray.length ];
	    for( int i=0; i < aArr.length; i++ ) {
		aArr[ i ] = new AndInfo( andArray[ i ][ 0 ],
					 andArray[ i ][ 1 ],
					 andArray[ i ][ 2 ],
					 andArray[ i ][ 3 ] );
	    }
	    return aArr;
	}
	else
	return new AndInfo[ 0 ];
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a String Array containing
     *  all the column names for a specific entry.
     *
     *  @param name	The resource name of a table (query).
     *  @return		The column names in a list.
     */
    public String[] getColumnMappingnames( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.I( ( JetUQueriable )this.S.
		getDatabase().getQueriableByResourceName( name ) );
    }

    /**
     *  This method returns a String Array containing
     *  all the column names for a specific entry.
     *
     *  @param db		The source catalog.
     *  @param name	The resource name of a table (query).
     *  @return		The column names in a list.
     */
    public String[] getColumnMappingnames( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ] )
	: this.I( ( JetUQueriable )temp.getQueriableByResourceName( name ) );
    }

    /**
     * The names follow the queriable's field order. A null queriable sets an error and returns an
     * empty array.
     */
    String[] I( JetUQueriable qtr ) {
	if ( qtr != null ) {
	    final Vector children = qtr.getFields();
	    final String[] nameArr = new String[ children.size() ];
	    for( int i=0; i < children.size(); i++ ) {
		final JetUResourceEntity kid = ( JetUResourceEntity )children.
			elementAt( i );
		nameArr[ i ] = kid.getResourceName();
	    }
	    return nameArr;
	}
	else {
	    this.setError( "getColumnMappingnames(): " +
			    "void qryName" );
	    return new String[ 0 ];
	}
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a QueryTableInfo, which organizes the
     *  columns of a queriable into unique table entries.
     *
     * @param name	The name of a table (query).
     * @return		A list of tables and columns.
     */
    public QueryTableInfo getColumnsCanBeGroupedBy( String name ) {
	clearMsg();
	JetUUniverse.setUniverse( this.S );
	return this.Z( ( JetUQueriable )this.S.
		getDatabase().getQueriableByResourceName( name ) );
    }

    /**
     *  This method returns a QueryTableInfo, which organizes the
     *  columns of a queriable into unique table entries.
     *
     * @param db		The source catalog.
     * @param name		The name of a table (query).
     * @return			A list of tables and columns.
     */
    public QueryTableInfo getColumnsCanBeGroupedBy( String db,
	    String name ) {
	clearMsg();
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new QueryTableInfo( 0 ) )
	: this.Z( ( JetUQueriable )temp.
		getQueriableByResourceName( name ) );
    }

    /**
     * Groups the queriable's columns by table name, with tables in the order they are first seen.
     * Field types other than the four tested below are left out.
     */
    QueryTableInfo Z( JetUQueriable qtr ) {
	Vector colNames = new Vector();
	QueryTableInfo info = new QueryTableInfo( 8 );
	String tabName;
	String colName;
	int tableIdx;
	// A null queriable yields an empty result and, unlike the column-name lookup, sets no error.
	if ( qtr == null ) {
	    return info;
	}
	else {
	    final Vector children = qtr.getFields();
	    for( int i=0; i < children.size(); i++ ) {
		final JetUQueriableField field = ( JetUQueriableField )children.elementAt( i );
		if ( field instanceof JetUFldQueryField ) {
		    tabName = ( ( JetUFldQueryField )field ).getTableShowName();
		    colName = ( ( JetUDBTreeNode )field ).getResourceName();
		    tableIdx = info.indexOf( tabName );
		    if ( tableIdx == -1 ) {
			TableInfo ti = new TableInfo( tabName, 16 );
			ti.add( colName );
			info.add( ti );
		    }
		    else {
			( info.getTableInfo( tableIdx ) ).add( colName );
		    }
		}
		else if ( field instanceof JetUFileQueryField ) {
		    // File, UDS and procedure fields have no table of their own, so they are filed under
		    // the queriable's resource name and share one table entry.
		    tabName = qtr.getResourceName();
		    colName = ( ( JetUDBTreeNode )field ).getResourceName();
		    tableIdx = info.indexOf( tabName );
		    if ( tableIdx == -1 ) {
			TableInfo ti = new TableInfo( tabName, 16 );
			ti.add( colName );
			info.add( ti );
		    }
		    else {
			( info.getTableInfo( tableIdx ) ).add( colName );
		    }
		}
		else if ( field instanceof JetUUDSField ) {
		    tabName = qtr.getResourceName();
		    colName = ( ( JetUDBTreeNode )field ).getResourceName();
		    tableIdx = info.indexOf( tabName );
		    if ( tableIdx == -1 ) {
			TableInfo ti = new TableInfo( tabName, 16 );
			ti.add( colName );
			info.add( ti );
		    }
		    else {
			( info.getTableInfo( tableIdx ) ).add( colName );
		    }
		}
		else if ( field instanceof JetUProcField ) {
		    tabName = qtr.getResourceName();
		    colName = ( ( JetUDBTreeNode )field ).getResourceName();
		    tableIdx = info.indexOf( tabName );
		    if ( tableIdx == -1 ) {
			TableInfo ti = new TableInfo( tabName, 16 );
			ti.add( colName );
			info.add( ti );
		    }
		    else {
			( info.getTableInfo( tableIdx ) ).add( colName );
		    }
		}
	    }
	    return info;
	}
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a String Array containing all formula names
     *  which are valid to the queriable designated by name.
     *
     * @param name	The name of a table (query).
     * @return		The complete formula names.
     */
    public String[] getFormulaeForQuery( String name ) {
	JetUUniverse.setUniverse( this.S );

	return this.I( this.S.
		getDatabase().getQueriableByResourceName( name ), this.S,
		this.S.getDatabase() );
    }

    /**
     *  This method returns a String Array containing all formula names
     *  which are valid to the queriable designated by name.
     *
     * @param db	The source catalog.
     * @param name	The name of a table (query).
     * @return		The complete formula names.
     */
    public String[] getFormulaeForQuery( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ] )
	: this.I( temp.
		getQueriableByResourceName( name ),
		this.S, temp );
    }

    String[] I( JetUQueriable qtr,
	    JetUUniverse uni, JetUDatabase cat ) {
	int count = 0;
	// The catalog's children are read before the null check on qtr, so cat must never be null. The
	// public callers pass either the default database or a result of addHierarchy already checked
	// for null.
	final Vector children = cat.getChildren();
	String[] names;
	if ( qtr == null ) {
	    return new String[ 0 ];
	}
	else {
	    names = new String[ children.size() ];
	    for( int i=0; i < children.size(); i++ ) {
		final JetObject kid = ( JetObject )children.elementAt( i );
		try {
		    // Formulas whose validity check throws any of the three exceptions below are skipped
		    // without an error. Summaries are left out here, and getSummariesForQuery lists them.
		    if ( kid instanceof JetUFormula ) {
			if ( qtr.isFieldValidToQuery( uni,
					( JetUResourceEntity )kid, cat.getResourceName() ) ) {
			    if ( !( kid instanceof JetUSummary ) ) {
				names[ count++ ] = ( ( JetUFormula )kid ).getResourceName();
			    }
			}
		    }
		}
		catch( CannotFindFrmlRefFld e ) {
		}
		catch( FormulaHasGrammarError e ) {
		}
		catch( CannotFindEntity e ) {
		}

	    }
	}
	// names was sized for all children of the catalog, so it is trimmed to the count actually
	// matched.
	final String[] realNames = new String[ count ];
	System.arraycopy( names, 0, realNames, 0, count );
	return realNames;
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a String Array containing all summary names
     *  which are valid to the queriable designated by name.
     *
     * @param name	The name of a table (query).
     * @return		The complete summary names.
     */
    public String[] getSummariesForQuery( String name ) {
	JetUUniverse.setUniverse( this.S );

	return this.Z( this.S.
		getDatabase().getQueriableByResourceName( name ), this.S,
		this.S.getDatabase() );
    }

    /**
     *  This method returns a String Array containing all summary names
     *	which are valid to the queriable designated by name.
     *
     *  @param db		The name of a catalog.
     *  @param name	The name of a table (query).
     *  @return		The complete summary names.
     */
    public String[] getSummariesForQuery( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	return temp == null? ( new String[ 0 ] )
	: this.Z( temp.
		getQueriableByResourceName( name ),
		this.S, temp );
    }

    String[] Z( JetUQueriable qtr,
	    JetUUniverse uni, JetUDatabase cat ) {
	int count = 0;
	// As in the formula lookup, cat is dereferenced before qtr is checked, so cat must never be
	// null.
	final Vector children = cat.getChildren();
	String[] names;
	if ( qtr == null ) {
	    return new String[ 0 ];
	}
	else {
	    names = new String[ children.size() ];
	    for( int i=0; i < children.size(); i++ ) {
		final JetObject kid = ( JetObject )children.elementAt( i );
		try {
		    if ( kid instanceof JetUSummary ) {
			if ( qtr.isFieldValidToQuery( uni,
					( JetUResourceEntity )kid, cat.getResourceName() ) ) {
			    names[ count++ ] = ( ( JetUSummary )kid ).getResourceName();
			}
		    }
		}
		catch( CannotFindFrmlRefFld e ) {
		}
		catch( FormulaHasGrammarError e ) {
		}
		catch( CannotFindEntity e ) {
		}

	    }
	}
	final String[] realNames = new String[ count ];
	System.arraycopy( names, 0, realNames, 0, count );
	return realNames;
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a String Array containing all formula names
     *  which are valid to the queriable designated by name and can be
     *  summarized.
     *
     *  @param name	The name of a table (query).
     *  @return		The complete formula names.
     */
    public String[] getFormulaeCanBeGroupedBy( String name ) {
	JetUUniverse.setUniverse( this.S );
	return this.C( this.
		S.getDatabase().getQueriableByResourceName( name ),
		this.S, this.S.getDatabase() );
    }

    /**
     *  This method returns a String Array containing all formula names 
     *	which are valid to the queriable designated by name and can be
     *  summarized.
     *
     *  @param db		The name of a source catalog.
     *  @param name	The name of a table (query).
     *  @return		The complete formula names.
     */
    public String[] getFormulasCanBeGroupedBy( String db,
	    String name ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	JetUQueriable qtr = null;
	if ( temp != null ) {
	    qtr = temp.getQueriableByResourceName( name );
	}

	// temp is null only when qtr is null as well, and C returns before it reads cat in that case,
	// so passing a null catalog here does not reach cat.getChildren().
	return this.C( qtr, this.S,
		temp );
    }

    String[] C( JetUQueriable qtr,
	    JetUUniverse uni, JetUDatabase cat ) {
	int count = 0;
	String[] names;
	if ( qtr == null ) {
	    return new String[ 0 ];
	}
	else {
	    final Vector children = cat.getChildren();
	    names = new String[ children.size() ];
	    for( int i=0; i < children.size(); i++ ) {
		final JetObject kid = ( JetObject )children.elementAt( i );
		try {
		    if ( kid instanceof JetUFormula ) {
			if ( qtr.isFieldValidToQuery( uni,
					( JetUResourceEntity )kid, cat.getResourceName() ) ) {
			    // Unlike the formula list, this one does not exclude summaries. Only canSummary
			    // decides.
			    if ( ( ( JetUFormula )kid ).canSummary() ) {
				names[ count++ ] = ( ( JetUFormula )kid ).getResourceName();
			    }
			}
		    }
		}

		catch( CannotFindFrmlRefFld e ) {
		}
		catch( FormulaHasGrammarError e ) {
		}
		catch( CannotFindEntity e ) {
		}

	    }
	}
	final String[] realNames = new String[ count ];
	System.arraycopy( names, 0, realNames, 0, count );
	return realNames;
    }

    // --------------------------------------------------------------

    /**
     *  This method returns a 
     *  String Array containing the formula names
     *  for the queriable designated by name.
     *
     *  @param name	The name of a query (table).
     *  @param name2	Passed on to the lookup.
     *  @return		Formula names.
     */
    public String[] getFormulaeCanBeGroupedBy( String name, String name2 ) {
	JetUUniverse.setUniverse( this.S );
	return this.I( this.
		S.getDatabase().getQueriableByResourceName( name ),
		name2, this.S.getDatabase() );
    }

    /**
     *  This method returns a String Array containing the formula names
     *  for the queriable designated by name in the given catalog.
     *
     *  @param db		The name of a database (catalog).
     *  @param name	The name of a query (table).
     *  @param name2	Passed on to the lookup.
     *  @return		Formula names.
     */
    public String[] getFormulaeCanBeGroupedBy( String db, String name,
	    String name2 ) {
	JetUUniverse.setUniverse( this.S );
	final JetUDatabase temp = this.addHierarchy( db, this.S );
	JetUQueriable qtr = null;
	if ( temp != null ) {
	    qtr = temp.getQueriableByResourceName( name );
	}

	return this.I( qtr, name2, temp );
    }
}
