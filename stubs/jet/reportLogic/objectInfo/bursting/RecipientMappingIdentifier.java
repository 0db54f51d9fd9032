/* Stand-in for the maker's bursting key mapping (not in this tree): pairs a column of the recipient query with the key column of the bursting data it matches. */
package jet.reportLogic.objectInfo.bursting;

import java.io.Serializable;

public class RecipientMappingIdentifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String recipientColumn;
	private final String burstingKeyColumn;

	public RecipientMappingIdentifier(String recipientColumn, String burstingKeyColumn)
	{
		this.recipientColumn = recipientColumn;
		this.burstingKeyColumn = burstingKeyColumn;
	}

	public String getRecipientColumn()
	{
		return recipientColumn;
	}

	public String getBurstingKeyColumn()
	{
		return burstingKeyColumn;
	}
}
