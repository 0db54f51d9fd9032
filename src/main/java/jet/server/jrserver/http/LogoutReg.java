package jet.server.jrserver.http;

/**
 * Registered for the new HTTP session of a browser that logged out: until it is notified, the
 * browser's cached credentials are refused once, so the browser asks the user again.
 */
class LogoutReg
{
	/**
	 * Set once when the registry is made. notified only ever goes from false to true.
	 */
	private	long	created = System.currentTimeMillis();
	private	boolean	notified = false;

	/** the time in milliseconds when this registry was made */
	long I()
	{
		return created;
	}

	/** marks the registry as notified: the cached credentials have been refused once */
	void C()
	{
		notified = true;
	}

	/** true once the registry was notified */
	boolean Z()
	{
		return notified;
	}
}
