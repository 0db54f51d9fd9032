package jet.server.profiling;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

import jet.server.api.db.Database;
import jet.server.api.db.JDBCType;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.IDGenerator;
import jet.server.db.core.TableImpl;
import jet.server.db.core.WorkspaceManager;
import jet.server.event.EventHandler;
import jet.server.event.Selector;
import jet.server.event.SelectorImpl;
import jet.server.event.Subscriber;
import jet.server.event.TopicEvent;
import jet.server.event.subscriber.SubscribeService;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

/**
 * The server's one profiling service: it shows the counter categories of this host and their
 * counters to monitoring clients, which reach it through the RMI object manager under
 * ProfilingService.UUID. It listens to the TaskContext events the task manager posts for each
 * finished task, counts them in the counters of category TASK_CATEGORY and writes their values
 * into the TASKCONTEXT table of the profiling database (one row per event, the profiling reports'
 * data).
 */
public class ProfilingServiceImpl implements ProfilingService, EventHandler
{
	/**
	 * Category name of the six task counters; clients look counters up by this name, so changing
	 * it changes what monitoring shows.
	 */
	public static final String TASK_CATEGORY = "Tasks";

	/** The values of a task context written to TASKCONTEXT, one column each (in upper case). */
	private static final String[] COLUMNS = { "VS_rpt_name", "VI_tsk_type", "VI_tsk_status", "TS_tsk_submit",
		"TS_tsk_complete", "TS_eng_start", "TS_eng_exits", "TC_tsk_total", "TC_tsk_waited", "TC_tsk_other",
		"TC_eng_total", "TC_eng_load", "TC_eng_export", "TC_eng_other", "NC_rpt_pages", "NC_rpt_formats",
		"NC_eng_concurrent", "NC_que_length" };

	/**
	 * The one service, read and written only under the class lock (newInstance, getInstance,
	 * destroy).
	 */
	private static ProfilingServiceImpl instance = null;

	/**
	 * Guarded by this; keeps registerToManager from exporting twice and destroy from unexporting
	 * an object that was never exported.
	 */
	private boolean registered = false;

	private Subscriber subscriber;
	private PerformanceCounter tasks, successful, scheduled, taskTime, engineTime, waitedTime;
	private Database database;
	private TableImpl taskContext;

	private ProfilingServiceImpl()
	{
		// "Total" is the AverageBase the three average timers divide by, so it is made before them
		// and incremented once per event.
		tasks = CounterCategory.createCounter(null, TASK_CATEGORY, "Total", CounterType.AverageBase, null);
		successful = CounterCategory.createCounter(null, TASK_CATEGORY, "Successful", CounterType.NumberOfItems, null);
		scheduled = CounterCategory.createCounter(null, TASK_CATEGORY, "Scheduled", CounterType.NumberOfItems, null);
		taskTime = CounterCategory.createCounter(null, TASK_CATEGORY, "Average task time", CounterType.AverageTimer, tasks);
		engineTime = CounterCategory.createCounter(null, TASK_CATEGORY, "Average engine time", CounterType.AverageTimer, tasks);
		waitedTime = CounterCategory.createCounter(null, TASK_CATEGORY, "Average waiting time", CounterType.AverageTimer, tasks);
		// If the profiling database or table cannot be opened, the error is only logged and
		// taskContext stays null: counters still count, but process writes no rows.
		try
		{
			database = WorkspaceManager.getInstance().getActiveWorkspace().databases("profiling");
			taskContext = new TaskContextTable(database);
		}
		catch(Exception e)
		{
			ServiceLogger.logError(e);
		}
		subscriber = SubscribeService.newInstance().createSubscriber(this);
		// Only events of the "TaskContext" topic reach process.
		Selector selector = new SelectorImpl("TaskContext", 1);
		selector.enableAll();
		subscriber.addSelector(selector);
		try
		{
			// A failed activation is only logged; the service then exists but receives no events.
			subscriber.activate();
		}
		catch(Exception e)
		{
			ServiceLogger.logError(e);
		}
	}

	/**
	 * The TASKCONTEXT table, made when the database lacks it: an id and the columns of COLUMNS,
	 * typed by their prefix (TS_ time stamp, VS_ text, VI_ int, others long).
	 */
	private static class TaskContextTable extends TableImpl
	{
		TaskContextTable(Database db) throws SQLException, InstantiationException
		{
			super(db, "TASKCONTEXT");
			// ID is not filled by the database: process takes it from IDGenerator and lists it in
			// the INSERT.
			append(new FieldImpl(getName(), "ID", JDBCType.INTEGER, 0,
				FieldImpl.NOT_NULL | FieldImpl.IDENTITY | FieldImpl.PRIMARY_KEY, FieldImpl.PLAIN));
			for(int i = 0; i < COLUMNS.length; i++)
			{
				// Columns are stored upper case, and the prefix is tested on that, e.g.
				// "TC_tsk_total" becomes TC_TSK_TOTAL of type BIGINT.
				String c = COLUMNS[i].toUpperCase();
				JDBCType type = c.startsWith("TS_") ? JDBCType.TIMESTAMP : c.startsWith("VS_") ? JDBCType.VARCHAR
					: c.startsWith("VI_") ? JDBCType.INTEGER : JDBCType.BIGINT;
				append(new FieldImpl(getName(), c, type, 254, 0, FieldImpl.PLAIN));
			}
			// The table is created only when missing; an existing TASKCONTEXT is used as it is,
			// without checking its columns.
			if(!db.tables().contains(getName()))
				adapter.createTable(this);
			((DatabaseImpl)db).append(this);
		}
	}

	/**
	 * Counts a finished task and writes its values into TASKCONTEXT.
	 */
	public void process(TopicEvent event)
	{
		// The event data is a Hashtable keyed by the mixed-case COLUMNS names; TC_tsk_total,
		// TC_eng_total and TC_tsk_waited must hold Longs, or the casts below throw before any row
		// is written.
		Hashtable context = (Hashtable)event.getData();
		tasks.increment();
		// Status 1 counts as successful and type 1 as scheduled; a missing or non-Integer value
		// counts as neither.
		if(Integer.valueOf(1).equals(context.get("VI_tsk_status")))
			successful.increment();
		if(Integer.valueOf(1).equals(context.get("VI_tsk_type")))
			scheduled.increment();
		// The counters are updated before the insert, so an event is counted even when writing its
		// row fails.
		taskTime.incrementBy(((Long)context.get("TC_tsk_total")).longValue());
		engineTime.incrementBy(((Long)context.get("TC_eng_total")).longValue());
		waitedTime.incrementBy(((Long)context.get("TC_tsk_waited")).longValue());
		if(taskContext == null)
			return;
		// ID comes first, then COLUMNS in order, so COLUMNS[i] is parameter i + 2 below.
		StringBuffer sql = new StringBuffer("INSERT INTO TASKCONTEXT (ID");
		for(int i = 0; i < COLUMNS.length; i++)
			sql.append(", ").append(COLUMNS[i].toUpperCase());
		sql.append(") VALUES (?");
		for(int i = 0; i < COLUMNS.length; i++)
			sql.append(", ?");
		sql.append(")");
		try
		{
			Connection conn = ((DatabaseImpl)database).getConnector().getConnection();
			try
			{
				PreparedStatement ps = conn.prepareStatement(sql.toString());
				ps.setInt(1, IDGenerator.getInstance(((DatabaseImpl)database).getConnector())
					.getID(taskContext, taskContext.fields("ID")));
				for(int i = 0; i < COLUMNS.length; i++)
				{
					Object value = context.get(COLUMNS[i]);
					// Time stamps arrive as Long milliseconds and become Timestamps; null values
					// are passed to setObject as null.
					if(value != null && COLUMNS[i].startsWith("TS_"))
						value = new Timestamp(((Long)value).longValue());
					ps.setObject(i + 2, value);
				}
				ps.executeUpdate();
				ps.close();
			}
			finally
			{
				// The connection is closed even when the insert fails; the SQLException is logged,
				// not thrown, so one bad event does not reach the subscriber.
				conn.close();
			}
		}
		catch(SQLException e)
		{
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Makes the service when there is none yet and returns the current one.
	 */
	public static synchronized ProfilingServiceImpl newInstance()
	{
		// Repeated calls return the same service.
		if(instance == null)
			instance = new ProfilingServiceImpl();
		return instance;
	}

	/**
	 * The current service; null before newInstance and after destroy.
	 */
	public static synchronized ProfilingServiceImpl getInstance()
	{
		return instance;
	}

	/**
	 * Exports the service and registers it with the RMI object manager.
	 */
	public synchronized void registerToManager()
	{
		if(registered)
			return;
		try
		{
			// Registered is set only after both export and register succeed, so a failed call can
			// be retried.
			UnicastRemoteObject.exportObject(this, 0);
			RemoteObjectFactory.register(UUID, this);
			registered = true;
		}
		catch(RemoteException e)
		{
			ServiceLogger.logError(e);
		}
	}

	/**
	 * Takes the service out of the RMI object manager and drops every category and counter.
	 */
	public void destroy()
	{
		subscriber.destroy();
		synchronized(ProfilingServiceImpl.class)
		{
			// Cleared only while this is still the current service, so destroying an older one
			// leaves a newer one in place.
			if(instance == this)
				instance = null;
		}
		synchronized(this)
		{
			if(registered)
			{
				RemoteObjectFactory.unregister(UUID);
				try
				{
					// With force true the object is unexported even while remote calls are in
					// progress.
					UnicastRemoteObject.unexportObject(this, true);
				}
				catch(NoSuchObjectException e)
				{
					ServiceLogger.logError(e);
				}
				registered = false;
			}
		}
		// Drops every category of the host, not only TASK_CATEGORY.
		CounterCategory.destroy();
	}

	public String[] getCategories()
	{
		CounterCategory[] categories = CounterCategory.getCategories();
		String[] names = new String[categories.length];
		for(int i = 0; i < categories.length; i++)
			names[i] = categories[i].getCategoryName();
		return names;
	}

	/**
	 * The counters of the category of this host; none for a category this host does not have.
	 */
	public PerformanceCounter[] getPerformanceCounters(String categoryName)
	{
		// A null host means this host.
		CounterCategory category = CounterCategory.getCategory(null, categoryName);
		if(category == null)
			return new PerformanceCounter[0];
		return category.getCounters();
	}

	public PerformanceCounter getPerformanceCounter(String categoryName, String counterName)
	{
		return CounterCategory.getCounter(null, categoryName, counterName);
	}
}
