/*
 * Runs one bursting job for the report named reportName. init() finds that report's bursting
 * schema and runs each shared dataset's query into a DataBlock. It then builds a sorted relation
 * for each bursting dataset, plus a recipient relation, and hands them with the sentinel head to a
 * DataBurstor. Other threads call getSharedDataBlocks() and getNextBurstingDataBlockSet(). Each of
 * these waits on its own monitor until init() publishes its result or ends. Every query takes its
 * id from one synchronized counter, and all queries run on the single dataEngine that init()
 * creates first.
 */
package jet.server.schedule.bursting;

import com.jinfonet.dataservice.relational.IRelationData;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import jet.JRStopEngineException;
import jet.bean.JREngine;
import jet.bean.ReportInfo;
import jet.dataengine.api.DSException;
import jet.dataengine.api.DataBlock;
import jet.dataengine.api.DataBlockSet;
import jet.dataengine.api.DataBurstor;
import jet.dataengine.api.DataEngineFactory;
import jet.dataengine.api.JDataEngine;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.IOperatorInforFactory;
import jet.dataengine.api.expression.info.ISortInformationCollector;
import jet.dataengine.api.expression.set.ISortExpression;
import jet.dataengine.api.query.JQuery;
import jet.dataengine.api.query.JRawDataQuery;
import jet.jetc.ReadFailureException;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientServerInformation;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportLogic.objectInfo.bursting.RecipientMappingIdentifier;
import jet.rptservice.api.RawDataQueryCreator;
import jet.rptservice.api.exception.JRScheduleException;
import jet.universe.JetUUniverse;

/**
 * 这个类用于执行一个分发任务。
 * 这个类执行以下任务:
 * (1)在本地执行共享数据集的查询，并提供其数据块。
 * (2)负责分发运行爆炸返回的数据块集合。
 */
public class BurstingExecutor
{
    private JREngine engine;
    /**
     * userName, singleThread and parameters are used only by the recipient query through
     * RawDataQueryCreatorImpl; the dataset queries get their creators from the engine.
     */
    private boolean singleThread;
    private String userName;
    private Properties parameters;

    /**
     * Guards sharedDataBlocks. getSharedDataBlocks() waits on this monitor until init() has
     * published the shared blocks or has ended without them.
     */
    private Object lock = new Object();
    /** Set under lock when init() has ended, well or not. */
    private boolean sharedQueriesEnded = false;
    /**
     * Cursor for getNextBurstingDataBlockSet(); it starts at head and moves only under
     * iteratorLock.
     */
    DataBlockSet currentBlockSet;
    /**
     * Sentinel of the block set ring, with index 0 and no contents; the iterator never returns it
     * and stops when getNext() comes back to it.
     */
    private final DataBlockSet head;
    /**
     * One block per shared dataset name, in the schema's order; it stays null until every shared
     * query has succeeded.
     */
    DataBlock[] sharedDataBlocks;
    String reportName;

    public BurstingExecutor( JREngine engine, String userName, boolean singleThread, String reportName, Properties parameters)
    {
        this.engine = engine;
        this.userName = userName;
        this.singleThread = singleThread;
        this.reportName = reportName;
        this.parameters = parameters;

        head = new DataBlockSet( 0, null, null, null );
        currentBlockSet = head;
    }
    
    /**
     * Passed to the DataBurstor constructor inside init(), so it must be set before init() to take
     * effect.
     */
    private int maxFileNumberInFolder = 3000;
    public void setMaxFileNumberInFolder( int maxFileNumber )
    {
        this.maxFileNumberInFolder = maxFileNumber;
    }

    /**
     * Scans the engine's report set and returns the bursting schema of the first report whose name
     * equals reportName exactly (case-sensitive), or null when none matches.
     */
    private BurstingSchema findBurstingSchema()
            throws ReadFailureException
    {
        Enumeration enu_rt = engine.getReportsOfReportSet().elements();
        while( enu_rt.hasMoreElements() )
        {
            ReportInfo reportInfo = (ReportInfo)enu_rt.nextElement();
            if ( reportInfo.getRptName().equals( this.reportName ) )
            {
                return reportInfo.getBurstingSchema();
            }
        }
        return null;
    }

    /**
     * Must run before the getters can return; callers on other threads block until it ends. The
     * order is: shared queries, then bursting relations, then recipient relation, then the burst.
     */
    public void init()
            throws DSException, JRScheduleException, JRStopEngineException, ReadFailureException
    {
        try
        {
            // Created first because burst(), addSortInformation() and createRecipientRelation()
            // all prepare their queries on this engine.
            dataEngine = DataEngineFactory.createDataEngine();

            //运行共享数据集的查询，并通知等待共享数据块的线程。
            BurstingSchema schema = findBurstingSchema();
            String[] sharedDataSetNames = schema.getSharedDataSetNames();
            // The lock is held across all the shared queries, so readers wait even to enter
            // getSharedDataBlocks() and never see a partly filled array; for names {"A","B"},
            // blocks[0] comes from A and blocks[1] from B.
            synchronized( lock )
            {
                DataBlock[] blocks = new DataBlock[ sharedDataSetNames.length ];
                for( int i = 0; i < sharedDataSetNames.length; i++ )
                {
                    ResultSet tempRs = burst( sharedDataSetNames[ i ] );
                    blocks[ i ] = new DataBlock( tempRs, sharedDataSetNames[ i ] );
                }
                sharedDataBlocks = blocks;
                lock.notifyAll();
            }

            String[] burstingDataSetNames = schema.getBurstingDataSetNames();
            BurstingRecipientSchema burstingRecipientSchema = schema.getBurstingRecipientSchema();

            // One relation per bursting dataset, in the same order as burstingDataSetNames, each
            // sorted on the bursting key columns.
            IRelationData[] relations = new IRelationData[ burstingDataSetNames.length ];
            for( int i = 0; i < burstingDataSetNames.length; i++ )
            {
                relations[ i ] = addSortInformation( burstingDataSetNames[ i ], schema );
            }
            // Looks the schema up again by reportName and builds its own query against the
            // recipient data source.
            IRelationData rcptRelation = createRecipientRelation( this.reportName );

            burstor = new DataBurstor( maxFileNumberInFolder );
            burstor.burst( relations, burstingDataSetNames, rcptRelation, burstingRecipientSchema, head );
        }
        catch( DSException e )
        {
            // Linking head to itself makes the first getNextBurstingDataBlockSet() call see
            // getNext() == head and return null, so no block set is handed out after a failure.
            head.setNext( head );
            throw e;
        }
        catch( JRScheduleException e )
        {
            head.setNext( head );
            throw e;
        }
        catch( JRStopEngineException e )
        {
            head.setNext( head );
            throw e;
        }
        catch( ReadFailureException e )
        {
            head.setNext( head );
            throw e;
        }
        catch( Throwable e )
        {
            head.setNext( head );
            // Any other throwable is wrapped because init() declares only the four checked types
            // above.
            throw new RuntimeException( e );
        }
        finally
        {
            // Lets getNextBurstingDataBlockSet() hand out the block sets, or none after a failure.
            synchronized( iteratorLock )
            {
                // The finally block runs on success and on failure, so waiters in both getters are
                // always released.
                initEnded = true;
                iteratorLock.notifyAll();
            }
            synchronized( lock )
            {
                sharedQueriesEnded = true;
                lock.notifyAll();
            }
        }

    }
    /**
     * Blocks until init() publishes the shared blocks or ends. Returns the array, or null after a
     * failed init(). An interrupt while waiting becomes a RuntimeException with no cause.
     */
    public DataBlock[] getSharedDataBlocks()
    {
        synchronized( lock )
        {
            // The loop also guards against spurious wakeups, and it returns as soon as the blocks
            // are published, without waiting for the rest of init().
            while( sharedDataBlocks == null && !sharedQueriesEnded )
            {
                try
                {
                    lock.wait();
                }
                catch( InterruptedException e )
                {
                    throw new RuntimeException();
                }
            }
            // null when init() has ended without the shared blocks.
            return sharedDataBlocks;
        }
    }

    /**
     * Monitor for initEnded and currentBlockSet; it is kept apart from lock so shared-block
     * readers and block-set consumers do not wait on each other.
     */
    Object iteratorLock = new Object();
    /** Set under iteratorLock when init() has ended, well or not. */
    private boolean initEnded = false;
    /**
     * Set once at the start of init() and shared by every query helper below.
     */
    private JDataEngine dataEngine;

    /**
     * Hands out each block set once, in list order, after waiting for init() to end. Returns null
     * at the end of the list, or at once after a failed init(). The lock keeps two callers from
     * receiving the same set.
     */
    public DataBlockSet getNextBurstingDataBlockSet()
            throws DSException
    {
        synchronized( iteratorLock )
        {
            while( !initEnded )
            {
                try
                {
                    iteratorLock.wait();
                }
                catch( InterruptedException e )
                {
                    throw new RuntimeException();
                }
            }
            // With a ring head→S1→S2→head, successive calls return S1, then S2, then null on every
            // later call, because currentBlockSet stays on S2.
            if ( this.currentBlockSet.getNext() == head )
            {
                return null;
            }
            else
            {
                currentBlockSet = currentBlockSet.getNext();
                return currentBlockSet;
            }
        }
    }

    /**
     * Passes the block index to the burstor; valid only after init() has created it.
     */
    public void runBurstingDataBlockFinished( int blockIndex )
    {
        this.burstor.releaseDataBlock( blockIndex );
    }
    DataBurstor burstor;

    /**
     * Closes the burstor and drops the engine reference; no query helper can run afterwards.
     */
    public void exit()
    {
        burstor.close();
        engine = null;
    }

    private int queryIdCounter = 0;
    /**
     * Synchronized so that ids stay unique across threads; the first id handed out is 1, and every
     * shared, bursting and recipient query takes its own id.
     */
    private synchronized int nextQueryId()
    {
        return ++queryIdCounter;
    }

    /**
     * Builds the key-column sort, creates the dataset query with it, prepares that query on the
     * engine and returns the relation registered under its id.
     */
    private IRelationData addSortInformation( String dataSetName, BurstingSchema schema )
            throws ConditionException, DSException, JRScheduleException, JRStopEngineException
    {
        ISortExpression sortExp = createSortExp( schema );
        JRawDataQuery query = createQuery( dataSetName, sortExp );
        if ( sortExp != null )
            query.setSorter( sortExp );

        dataEngine.prepareQuery( new JQuery[]{query} );
        return dataEngine.getRelation( query.getQueryId() );
    }

    /**
     * Runs a dataset query without sorting and returns the engine's result set for its id; init()
     * wraps that result set in a shared DataBlock.
     */
    private ResultSet burst( String dataSetName )
            throws DSException, JRScheduleException, JRStopEngineException
    {
        JRawDataQuery query = createQuery( dataSetName, null );
        dataEngine.prepareQuery( new JQuery[]{query} );
        return dataEngine.getResultSet( query.getQueryId() );
    }

    /**
     * Returns null when the report has no bursting schema. Otherwise it queries the recipient
     * schema's data source and query, selecting only the upper-cased recipient columns, and
     * returns the prepared relation.
     */
    private IRelationData createRecipientRelation( String reportName )
            throws DSException, JRScheduleException, JRStopEngineException, ReadFailureException
    {
        BurstingSchema schema = findBurstingSchema();    
        if ( schema == null )
        {
            return null;
        }        
        JetUUniverse universe = engine.getCurUniverse();
        BurstingRecipientSchema rcptSchema = schema.getBurstingRecipientSchema();

        String dataSourceName = rcptSchema.getDatasourceName();
        String queryName = rcptSchema.getQueryName();
        String[] mappingNames = getRecipientColumnNames( rcptSchema );
        // The report's modify date becomes the query's modified date and time special fields.
        Date modifiedDate = engine.getEngineTools().getModifyDate();

        RawDataQueryCreator creator = new RawDataQueryCreatorImpl( universe, dataSourceName, queryName,
                mappingNames, userName, modifiedDate, parameters, singleThread );
        int queryId = nextQueryId();

        JRawDataQuery query = creator.createRawDataQuery( dataEngine, queryId, null );
        dataEngine.prepareQuery( new JQuery[]{query} );

        return dataEngine.getRelation( queryId );
    }

    private JRawDataQuery createQuery( String datasetName, ISortExpression sortExp )
            throws DSException, JRScheduleException
    {
        // The engine supplies the creator per dataset name; null when it has none for that name.
        RawDataQueryCreator rawDataQueryCreator = engine.getRawDataQueryCreator( datasetName );
        if ( rawDataQueryCreator == null )
        {
            return null;
        }
        int queryId = nextQueryId();
        return rawDataQueryCreator.createRawDataQuery( dataEngine, queryId, sortExp );
    }

    /**
     * Collects every mapping identifier's recipient column, then the mail, FTP, disk,
     * version-system, user, group and role mappings. It upper-cases each one and keeps only the
     * first occurrence, in order. For example, "email" and "Region" followed by mail mapping
     * "EMAIL" give {"EMAIL","REGION"}.
     */
    private String[] getRecipientColumnNames( BurstingRecipientSchema rcptSchema )
    {
        ArrayList result = new ArrayList();

        RecipientMappingIdentifier[] rcptMappings = rcptSchema.getRecipientMappingIdentifiers();
        if ( rcptMappings != null )
        {
            for( int i = 0; i < rcptMappings.length; i++ )
            {
                addUpperCaseName( result, rcptMappings[ i ].getRecipientColumn() );
            }
        }

        ArrayList arr = new ArrayList();
        arr.add( rcptSchema.getRecipientMappingMail() );
        arr.add( rcptSchema.getRecipientMappingFTP() );
        arr.add( rcptSchema.getRecipientMappingDisk() );
        arr.add( rcptSchema.getRecipientMappingServerVersionSystem() );
        arr.add( rcptSchema.getRecipientServerInformationUser() );
        arr.add( rcptSchema.getRecipientServerInformationGroup() );
        arr.add( rcptSchema.getRecipientServerInformationRole() );
        for( int i = 0; i < arr.size(); i++ )
        {
            Object obj = arr.get( i );
            if ( obj != null )
            {
                // An entry may be a plain column name or a BurstingRecipientServerInformation that
                // holds one; entries of any other type add nothing.
                if ( obj instanceof String )
                {
                    addUpperCaseName( result, (String)obj );
                }
                else if ( obj instanceof BurstingRecipientServerInformation )
                {
                    BurstingRecipientServerInformation bi = (BurstingRecipientServerInformation)obj;
                    if ( bi != null )
                    {
                        addUpperCaseName( result, bi.getRecipientMapping() );
                    }
                }
            }
        }

        return (String[])result.toArray( new String[ result.size() ] );
    }

    /**
     * Upper-cases with the default locale and adds the name only if it is not already present;
     * name must not be null.
     */
    private void addUpperCaseName( List result, String name )
    {
        name = name.toUpperCase();
        if ( !result.contains( name ) )
            result.add( name );

    }

    /**
     * Returns the identifiers' bursting key columns upper-cased, without duplicates and in
     * first-seen order; the array is empty when there are no identifiers.
     */
    private String[] getBurstingKeyColumns( BurstingSchema schema )
    {
        ArrayList result = new ArrayList();
        BurstingRecipientSchema rcptSchema = schema.getBurstingRecipientSchema();
        RecipientMappingIdentifier[] rcptMappings = rcptSchema.getRecipientMappingIdentifiers();
        if ( rcptMappings != null )
        {
            for( int i = 0; i < rcptMappings.length; i++ )
            {
                String s = null;
                s = rcptMappings[ i ].getBurstingKeyColumn().toUpperCase();
                if ( !result.contains( s ) )
                {
                    result.add( s );
                }
            }
        }
        return (String[])result.toArray( new String[ result.size() ] );
    }

    /**
     * Returns null when there are no key columns, so the query stays unsorted. Otherwise it adds
     * one sort entry per key column, in key order, all built with the same fixed arguments.
     */
    private ISortExpression createSortExp( BurstingSchema schema )
            throws ConditionException
    {
        String[] cols = getBurstingKeyColumns( schema );
        if ( cols == null || cols.length == 0 )
        {
            return null;
        }
        IExpressionFactory expFactroy = ExpressionFactoryCreator.getIExpressionFactory();
        IOperatorFactory opFactory = ExpressionFactoryCreator.getIOperatorFactory();
        IOperatorInforFactory infoFactory = ExpressionFactoryCreator.getIOperatorInforFactory();
        ISortInformationCollector root = infoFactory.createSortInfoCollector();

        for( int i = 0; i < cols.length; i++ )
        {
            root.addSortInformation( infoFactory.createSortInfo( expFactroy.createReference( cols[ i ] ), 1, false ) );
        }
        return expFactroy.createSortExp( opFactory.createSortOp( root ) );
    }
}
