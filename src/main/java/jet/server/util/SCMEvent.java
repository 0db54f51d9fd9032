/*
 * Immutable holder for an integer event code; the four constants name service-stopped, shutdown,
 * close and logoff codes.
 */
package jet.server.util;

public class SCMEvent
{

	private int id;

	public static final int JS_SERVICE_STOPPED = 1;

	public static final int JS_SHUTDOWN = 2;

	public static final int JS_CLOSE = 3;

	public static final int JS_LOGOFF = 4;

	public SCMEvent(int id)
	{
		this.id = id;
	}

	public int getID()
	{
		return id;
	}
}
