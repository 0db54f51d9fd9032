/* Stand-in for the maker's growable int list (not in this tree): a Vector of primitive ints. */
package jet.util;

import java.io.Serializable;

public class IntVector implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	private int[] data;
	private int count = 0;

	public IntVector()
	{
		this(10);
	}

	public IntVector(int capacity)
	{
		data = new int[capacity > 0 ? capacity : 1];
	}

	public int size()
	{
		return count;
	}

	public void addElement(int value)
	{
		if (count == data.length) {
			int[] bigger = new int[data.length * 2];
			System.arraycopy(data, 0, bigger, 0, count);
			data = bigger;
		}
		data[count++] = value;
	}

	public int elementAt(int index)
	{
		if (index < 0 || index >= count)
			throw new ArrayIndexOutOfBoundsException(index);
		return data[index];
	}

	public int indexOf(int value)
	{
		for (int i = 0; i < count; i++)
			if (data[i] == value)
				return i;
		return -1;
	}

	public boolean contains(int value)
	{
		return indexOf(value) >= 0;
	}

	public Object clone()
	{
		IntVector copy = new IntVector(data.length);
		System.arraycopy(data, 0, copy.data, 0, count);
		copy.count = count;
		return copy;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(data[i]);
		}
		return sb.append("]").toString();
	}
}
