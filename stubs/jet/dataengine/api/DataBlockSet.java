/* Stand-in for the maker's set of bursting data blocks (not in this tree): the data blocks of one group of recipients, with its key, linked in a circular list of sets. */
package jet.dataengine.api;

import java.io.Serializable;

public class DataBlockSet implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int id;
	private DataBlock[] dataBlocks;
	private Recipient[] recipients;
	private String keyStr;
	private transient DataBlockSet next = this;

	public DataBlockSet(int id, DataBlock[] dataBlocks, Recipient[] recipients, String keyStr)
	{
		this.id = id;
		this.dataBlocks = dataBlocks;
		this.recipients = recipients;
		this.keyStr = keyStr;
	}

	public int getId()
	{
		return id;
	}

	public DataBlock[] getDataBlocks()
	{
		return dataBlocks;
	}

	public Recipient[] getRecipients()
	{
		return recipients;
	}

	public String getKeyStr()
	{
		return keyStr;
	}

	/** @return the next set of the list; a set alone is its own next */
	public DataBlockSet getNext()
	{
		return next;
	}

	public void setNext(DataBlockSet next)
	{
		this.next = next;
	}
}
