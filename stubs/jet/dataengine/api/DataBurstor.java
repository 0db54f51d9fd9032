/* Stand-in for the maker's data burstor (not in this tree): splits the rows of the bursting data sets by their key into data block sets, each with the recipients whose rows carry that key. */
package jet.dataengine.api;

import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Vector;

import com.jinfonet.dataservice.relational.IRelationData;

import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientServerInformation;
import jet.reportLogic.objectInfo.bursting.RecipientMappingIdentifier;

/**
 * The blocks are kept in memory until they are released (the maker's burstor spilled them into
 * temporary folders of at most maxFileNumberInFolder files).
 */
public class DataBurstor
{
	private final int maxFileNumberInFolder;
	/** The block sets not yet released, by id. */
	private final Hashtable sets = new Hashtable();

	public DataBurstor(int maxFileNumberInFolder)
	{
		this.maxFileNumberInFolder = maxFileNumberInFolder;
	}

	/**
	 * Appends after head (a circular list) one block set for each key of the bursting rows that
	 * has recipients, in the order the keys first appear. A key is the values of the bursting key
	 * columns; a recipient row belongs to a key when its recipient columns hold the same values.
	 */
	public void burst(IRelationData[] relations, String[] dataSetNames, IRelationData recipients,
		BurstingRecipientSchema schema, DataBlockSet head) throws DSException
	{
		RecipientMappingIdentifier[] ids = schema.getRecipientMappingIdentifiers();
		if (ids == null || ids.length == 0)
			throw new DSException("The bursting schema maps no key");

		// recipients by key
		Hashtable byKey = new Hashtable();
		int[] rcptKeyCols = new int[ids.length];
		for (int i = 0; i < ids.length; i++)
			rcptKeyCols[i] = column(recipients, ids[i].getRecipientColumn());
		for (int r = 0; r < recipients.getRowCount(); r++) {
			String key = key(recipients, r, rcptKeyCols);
			Vector v = (Vector) byKey.get(key);
			if (v == null)
				byKey.put(key, v = new Vector());
			addRecipients(v, recipients, r, schema);
		}

		// rows of each data set by key, keys in order of appearance
		LinkedHashMap keys = new LinkedHashMap();
		for (int d = 0; d < relations.length; d++) {
			int[] cols = new int[ids.length];
			for (int i = 0; i < ids.length; i++)
				cols[i] = column(relations[d], ids[i].getBurstingKeyColumn());
			for (int r = 0; r < relations[d].getRowCount(); r++) {
				String key = key(relations[d], r, cols);
				Vector[] rows = (Vector[]) keys.get(key);
				if (rows == null) {
					rows = new Vector[relations.length];
					for (int i = 0; i < rows.length; i++)
						rows[i] = new Vector();
					keys.put(key, rows);
				}
				rows[d].addElement(row(relations[d], r));
			}
		}

		DataBlockSet last = head;
		int id = 0;
		for (Iterator it = keys.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			Vector rcpts = (Vector) byKey.get(key);
			if (rcpts == null || rcpts.size() == 0)
				continue;
			Vector[] rows = (Vector[]) keys.get(key);
			DataBlock[] blocks = new DataBlock[relations.length];
			try {
				for (int d = 0; d < relations.length; d++)
					blocks[d] = new DataBlock(dataSetNames[d], relations[d].getColumnNames(), rows[d]);
			} catch (IOException e) {
				throw new DSException(e.getMessage(), e);
			}
			DataBlockSet set = new DataBlockSet(++id, blocks,
				(Recipient[]) rcpts.toArray(new Recipient[rcpts.size()]), key);
			sets.put(new Integer(id), set);
			last.setNext(set);
			last = set;
		}
		last.setNext(head);
	}

	private static int column(IRelationData data, String name) throws DSException
	{
		String[] names = data.getColumnNames();
		for (int i = 0; i < names.length; i++)
			if (names[i].equalsIgnoreCase(name))
				return i;
		throw new DSException("No column " + name);
	}

	private static String key(IRelationData data, int row, int[] cols)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < cols.length; i++)
			sb.append(i == 0 ? "" : "_").append(data.getValue(row, cols[i]));
		return sb.toString();
	}

	private static Object[] row(IRelationData data, int r)
	{
		Object[] row = new Object[data.getColumnNames().length];
		for (int i = 0; i < row.length; i++)
			row[i] = data.getValue(r, i);
		return row;
	}

	/** The recipients one recipient row names: types as in Recipient. */
	private static void addRecipients(Vector v, IRelationData data, int r,
		BurstingRecipientSchema schema) throws DSException
	{
		add(v, 1, data, r, schema.getRecipientMappingMail());
		add(v, 2, data, r, schema.getRecipientMappingFTP());
		add(v, 3, data, r, schema.getRecipientMappingDisk());
		add(v, 4, data, r, schema.getRecipientMappingServerVersionSystem());
		add(v, 5, data, r, schema.getRecipientServerInformationUser());
		add(v, 7, data, r, schema.getRecipientServerInformationGroup());
		add(v, 9, data, r, schema.getRecipientServerInformationRole());
	}

	private static void add(Vector v, int type, IRelationData data, int r,
		BurstingRecipientServerInformation info) throws DSException
	{
		if (info == null || info.getRecipientMapping() == null)
			return;
		if (info.isUserMail())
			add(v, type, data, r, info.getRecipientMapping());
		if (info.isUsePrivateFolder())
			add(v, type + 1, data, r, info.getRecipientMapping());
	}

	private static void add(Vector v, int type, IRelationData data, int r, String column)
		throws DSException
	{
		if (column == null)
			return;
		Object value = data.getValue(r, column(data, column));
		if (value != null)
			v.addElement(new Recipient(type, String.valueOf(value), null));
	}

	/** Drops the block set of that id once its run has finished. */
	public void releaseDataBlock(int blockSetId)
	{
		sets.remove(new Integer(blockSetId));
	}

	/** Drops every block set. */
	public void close()
	{
		sets.clear();
	}
}
