/* Stand-in for the maker's bursting recipient (not in this tree): the type and value of one recipient of a data block set. */
package jet.dataengine.api;

import java.io.Serializable;

/**
 * Types: 1 mail address, 2 FTP address, 3 disk folder, 4 version folder, 5 user's mail, 6 user's
 * private folder, 7 group's mail, 8 group's private folder, 9 role's mail, 10 role's private
 * folder. The private folder types also name the server resource to publish to.
 */
public class Recipient implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int type;
	private final String value;
	private final String serverResourceName;

	public Recipient(int type, String value, String serverResourceName)
	{
		this.type = type;
		this.value = value;
		this.serverResourceName = serverResourceName;
	}

	public int getType()
	{
		return type;
	}

	public String getValue()
	{
		return value;
	}

	public String getServerResourceName()
	{
		return serverResourceName;
	}

	public String toString()
	{
		return type + ":" + value;
	}
}
