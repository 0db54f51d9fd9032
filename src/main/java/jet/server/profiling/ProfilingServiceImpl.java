package jet.server.profiling;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

/**
 * The server's one profiling service: it shows the counter categories of this host and their
 * counters to monitoring clients, which reach it through the RMI object manager under
 * ProfilingService.UUID.
 */
public class ProfilingServiceImpl implements ProfilingService
{
	private static ProfilingServiceImpl instance = null;

	private boolean registered = false;

	private ProfilingServiceImpl()
	{
	}

	/**
	 * Makes the service when there is none yet and returns the current one.
	 */
	public static synchronized ProfilingServiceImpl newInstance()
	{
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
		synchronized(ProfilingServiceImpl.class)
		{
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
					UnicastRemoteObject.unexportObject(this, true);
				}
				catch(NoSuchObjectException e)
				{
					ServiceLogger.logError(e);
				}
				registered = false;
			}
		}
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
