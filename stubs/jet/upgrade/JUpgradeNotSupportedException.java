/* Stand-in for the maker's exception for a report that cannot be upgraded (not in this tree): a checked exception with a message. */
package jet.upgrade;

public class JUpgradeNotSupportedException extends Exception
{
	private static final long serialVersionUID = 1L;

	public JUpgradeNotSupportedException(String message)
	{
		super(message);
	}
}
