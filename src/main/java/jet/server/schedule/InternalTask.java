package jet.server.schedule;

/**
 * Base of the server's own housekeeping tasks (temp file cleanup, LDAP synchronization ...). The
 * task manager leaves no completed record and sends no notification for them.
 */
public abstract class InternalTask extends Task
{
	public InternalTask()
	{
		// Subclasses are made without arguments and need nothing from here.
		super();
	}
}
