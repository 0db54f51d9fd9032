/*
 * Builds a batch-run data source query against a universe for one data source and query name. The
 * query carries the requested mapping columns, the data source's Java formulas, parameter values
 * taken from a Properties map, and user and date special fields. Each createRawDataQuery call asks
 * the engine for a new query under the given id, so one instance can create several queries.
 * Failures while loading formulas or applying parameters surface as JRScheduleException.
 */
package jet.server.schedule.bursting;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.connect.DbChar;
import jet.connect.DbDate;
import jet.connect.DbTime;
import jet.dataengine.api.DSException;
import jet.dataengine.api.JDataEngine;
import jet.dataengine.api.expression.set.ISortExpression;
import jet.dataengine.api.query.JDataSourceQuery;
import jet.dataengine.api.query.JRawDataQuery;
import jet.dataengine.api.query.ParameterValueList;
import jet.dataengine.api.query.RawDataQueryOption;
import jet.dataengine.api.query.SpecialFields;
import jet.dataengine.util.IParseParametersForQuery;
import jet.dataengine.util.ParseParametersForQueryFactory;
import jet.exception.InvalidParameterException;
import jet.formula.JavaFormula;
import jet.formula.ParamDesc;
import jet.jetc.ReadFailureException;
import jet.rptservice.api.RawDataQueryCreator;
import jet.rptservice.api.exception.JRScheduleException;
import jet.universe.JetUUniverse;
import jet.universe.exception.GenerateFormulasCodeException;
import jet.universe.exception.LoadJavaFormulaException;
import jet.universe.tools.UniverseTools;

public class RawDataQueryCreatorImpl implements RawDataQueryCreator 
{
	private JetUUniverse universe;
	private String dataSourceName;
	private String queryName;
	private String[] mappingNames;
	private String userName;
	private Date modifiedDate;
	private Properties parameters;
	private boolean singleThread;

	/**
	 * Package-private; every value is kept as given and read again on each createRawDataQuery
	 * call.
	 */
	RawDataQueryCreatorImpl( JetUUniverse universe, String dataSourceName, String queryName, String[] mappingNames, String userName, Date modifiedDate, Properties parameters , boolean singleThread )
    {
		this.universe = universe;
		this.dataSourceName = dataSourceName;
		this.queryName = queryName;
		this.mappingNames = mappingNames;
		this.userName = userName;
		this.modifiedDate = modifiedDate;
		this.parameters = parameters;
		this.singleThread = singleThread;
	}

	/**
	 * Fills the query in a fixed sequence; the sorter is set only when one is passed, so a null
	 * sortExp leaves the query unsorted.
	 */
	public JRawDataQuery createRawDataQuery( JDataEngine dataEngine, int queryId, ISortExpression sortExp ) throws DSException, JRScheduleException
    {
		JDataSourceQuery query = dataEngine.createDataSourceQuery( queryId) ;
		query.setCatalog(universe);
	    query.setDataSourceName(dataSourceName);
	    query.setQueryName(queryName);
	    query.setOption( createQueryOption( ) );
	    query.setMappingNames(mappingNames);
	    query.setJavaFormula( loadFormula() );
	    query.setBatchRun( true );
	    try
		{
	    	// Wrapped so that callers see only DSException and JRScheduleException.
	    	query.setParameterValues( createParameterValues() );
		}
		catch ( InvalidParameterException e )
		{
			throw new JRScheduleException(e);
		}
	    query.setSpecialFields( createSpecialFields() );
	    if ( sortExp != null )
	    {
	        query.setSorter( sortExp );
	    }
        return query;
	}

	/**
	 * A fresh option per query: -1 for the record and page limits, fast pass and lazy run off;
	 * only singleThread comes from the constructor.
	 */
	private RawDataQueryOption createQueryOption()throws DSException
    {
    	RawDataQueryOption option = new RawDataQueryOption();
    	option.setEngineInfo(null);
    	option.setErrorlisteners(null);
    	option.setFastPass(false);
    	option.setLazyRun(false);
    	option.setMaxRecords(-1);
    	option.setMaxPageNumber( -1);
    	option.setRecordsPerPage(-1);
    	option.setSingleThread( this.singleThread );
    	option.setNoRecord( false );
    	return option;
    }

    /**
     * Loads the formulas by data source name; every listed failure becomes a JRScheduleException
     * with code 220009 and the data source name as its only argument.
     */
    private JavaFormula loadFormula()
            throws JRScheduleException
    {
        JavaFormula formula = null;
		try {
			formula = universe.loadJavaFormula( this.dataSourceName );
		} catch (ReadFailureException e) { 
			throw new JRScheduleException ( 220009, new String[] {dataSourceName}, e );
		} catch (FileNotFoundException e) { 
			throw new JRScheduleException ( 220009, new String[] {dataSourceName}, e );
		} catch (GenerateFormulasCodeException e) { 
			throw new JRScheduleException ( 220009, new String[] {dataSourceName}, e );
		} catch (ClassNotFoundException e) {
				throw new JRScheduleException ( 220009, new String[] {dataSourceName}, e );
		} catch (IOException e) {
			throw new JRScheduleException ( 220009, new String[] {dataSourceName}, e );
		} catch (InstantiationException e) {
				throw new JRScheduleException ( 220009, new String[] {dataSourceName}, e );
		} catch (IllegalAccessException e) {
				throw new JRScheduleException ( 220009, new String[] {dataSourceName}, e );
		} catch (LoadJavaFormulaException e) {
				throw new JRScheduleException ( 220009, new String[] {dataSourceName}, e );			
		} 
		return formula;	    	
    }

    /**
     * Returns null when the query has no parameters. Otherwise each descriptor first takes its
     * value from parameters (when a key matches) and is then added in discovery order.
     */
    private ParameterValueList createParameterValues()
            throws DSException, InvalidParameterException
    {
        Vector descs = getParameterDescs();
        if ( descs == null )
        {
            return null;
        }
        ParameterValueList pvl = new ParameterValueList();
        for( int i = 0; i < descs.size(); i++ )
        {
            ParamDesc param = (ParamDesc)descs.elementAt( i );
            applyParameter( param, this.parameters );
            pvl.addParameterValue( param );
   		}		
        return pvl;
	}

	/**
	 * Picks the parameter-name source by query kind (SQL, procedure or UDS); any other kind leaves
	 * the names null, and the method returns null. Names are upper-cased and de-duplicated, so
	 * "p1" and "P1" yield one descriptor named P1.
	 */
	private Vector getParameterDescs()
            throws DSException
    {    
		Vector descs = new Vector();
        String[] paramName = null;
        IParseParametersForQuery paramParser = ParseParametersForQueryFactory.CreateParseParametersForQuery( universe, dataSourceName, queryName );
        if ( paramParser.isSQLQuery() )
        {
            paramName = paramParser.getParameterNamesInSqlQueryByWherePortionString( null, null);
        }
		else if ( paramParser.isProcedureQuery() )
        {
			paramName = paramParser.getParameterNamesInProcedureQuery();
		}
        else if ( paramParser.isUDSQuery() )
        {
        	paramName = paramParser.getParameterNamesInUDSQuery();
        }
		
        // Returns null rather than an empty vector; createParameterValues() passes that on as a
        // null parameter list.
        if ( paramName == null || paramName.length == 0 )
        {
            return null;
        }
        Vector names = new Vector();
        for( int i = 0; i < paramName.length; i++ )
        {
            String name = paramName[ i ].toUpperCase();
            if ( !names.contains( name ) )
            {
                names.addElement( name );
                descs.addElement( UniverseTools.getParamDesc( name, universe, dataSourceName ) );
            }
		}
        return descs;
	}

	/**
	 * Matches property keys to the parameter name ignoring case and applies the first match found.
	 * The value is parsed with the default locale and is stored both in the value field and
	 * through setValue. With no match, or with null or empty parameters, the descriptor keeps the
	 * value it already had.
	 */
	private void applyParameter( ParamDesc param, Properties parameters )
            throws InvalidParameterException
    {
        if ( parameters == null || parameters.isEmpty() )
		{
		    return;   
		}
        String paramName = param.getName();
        for( Enumeration keys = parameters.keys(); keys.hasMoreElements(); )
        {
            String key = (String)keys.nextElement();
            if ( key.equalsIgnoreCase( paramName ) )
            {
                String value = (String)parameters.get( key );
                param.value = value;
                param.setValue( value, Locale.getDefault() );
                break;
            }            
        }
	}

    /**
     * User name and modified date/time come from the constructor arguments, and modifiedDate must
     * be non-null. The print date and time come from one new Date, so both describe the same
     * moment.
     */
    private SpecialFields createSpecialFields()
    {
        SpecialFields sf = new SpecialFields();
        sf.setUserName( new DbChar( this.userName ) );
        Date printDate = new Date();

        sf.setModifiedDate( new DbDate( new java.sql.Date( this.modifiedDate.getTime() ) ) );
        sf.setModifiedTime( new DbTime( new java.sql.Time( this.modifiedDate.getTime() ) ) );

        sf.setPrintDate( new DbDate( new java.sql.Date( printDate.getTime() ) ) );
        sf.setPrintTime( new DbTime( new java.sql.Time( printDate.getTime() ) ) );
        return sf;
    }
}
