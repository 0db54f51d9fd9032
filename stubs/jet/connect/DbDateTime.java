/* Stand-in for the maker's date and time database value base (not in this tree): an instant in milliseconds or NULL. */
package jet.connect;

import java.util.Date;

public abstract class DbDateTime extends DbValue
{
	private static final long serialVersionUID = 1L;

	private long millis;

	/** The instant in milliseconds since 1970; 0 for NULL. */
	public long get()
	{
		return nullFlag ? 0 : millis;
	}

	public void set(long millis)
	{
		this.millis = millis;
		nullFlag = false;
	}

	public void setNull()
	{
		millis = 0;
		nullFlag = true;
	}

	/** The instant as a java.util.Date; null for NULL. */
	public Date toUtilDate()
	{
		return nullFlag ? null : new Date(millis);
	}
}
