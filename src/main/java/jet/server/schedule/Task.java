package jet.server.schedule;

import java.util.Hashtable;

import jet.cs.TaskIntf;

/**
 * <p>Title: Task</p>
 * <p>Description: Any task to be timed should be derived from this class</p>
 */
public abstract class Task
	implements TaskIntf, Runnable
{
	/** Associated id */
	private String id = SchdTools.getIdBase();

	/**Constructor */
	public Task()
	{
		super();
	}

	/** Get id string */
	public String getId()
	{
		return this.id;
	}

	/** Set id */
	public String setId(String id)
	{
		// A null or blank id is ignored. The id in effect is returned either way.
		if(id != null && id.trim().length() > 0)
			this.id = id;
		return this.id;
	}

	/** Get runnable object */
	public Runnable getRunnableObj()
	{
		return this;
	}

	public String toString()
	{
		// Produces the class name, then "@", the decimal hash code, and "#ID=" with the id.
		return getClass().getName() + "@" + hashCode() + "#ID=" + this.id;
	}

	public abstract void run();
	
	private Hashtable taskContext = new Hashtable();
	
	/**
	 * Get the context of this task
	 */
	public Hashtable getTaskContext()
	{
		return taskContext;
	}
	
	public Object getValue(String key)
	{
		return taskContext.get(key);
	}
	
	public void putValue(String key, Object value)
	{
		this.taskContext.put(key, value);
	}

	/**
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Throwable
	{
		taskContext.clear();
		taskContext = null;
	}
}
