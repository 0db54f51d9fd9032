/* Stand-in for the maker's exception for a bad filter or sort expression (not in this tree): a checked exception with the messages of what failed. */
package jet.dataengine.api.expression;

public class ConditionException extends Exception
{
	private static final long serialVersionUID = 1L;

	private String[] messages = null;

	public ConditionException()
	{
		super();
	}

	public ConditionException(String message)
	{
		super(message);
		messages = new String[] {message};
	}

	/** The messages of the conditions that failed; null when none was given. */
	public String[] getMessages()
	{
		return messages;
	}
}
