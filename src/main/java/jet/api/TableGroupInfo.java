package jet.api;

import java.util.Vector;

/**
 * A group of a table template: the field (or business view element) it groups by, its sort
 * type, its header and footer bands, sorts (SortInfo), group filters (FilterInfo), top-N and
 * specified-group options, and its children (nested TableGroupInfo, or a TableDetailInfo).
 */
public class TableGroupInfo
{
	String groupFieldName;
	String blName;
	int sortType;
	int index;
	/**
	 * These lists start empty, never null, and the getters return them live, so sorts and filters
	 * are added through getSortInfos and getGroupFilterInfos.
	 */
	Vector headerInfos = new Vector();
	Vector footerInfos = new Vector();
	Vector sortInfos = new Vector();
	Vector groupFilterInfos = new Vector();
	/**
	 * Both options stay null until set.
	 */
	TableAdvanceOption advOption;
	TableSpecifieldOption specOption;
	/**
	 * Nested TableGroupInfo or a TableDetailInfo; addChild takes any Object unchecked.
	 */
	Vector children = new Vector();
	boolean indentGroup;
	double indentInterval;

	/**
	 * @param index kept as given
	 */
	public TableGroupInfo(String groupFieldName, String blName, int sortType, int index)
	{
		this.groupFieldName = groupFieldName;
		this.blName = blName;
		this.sortType = sortType;
		this.index = index;
	}

	public String getGroupFieldName()
	{
		return groupFieldName;
	}

	public String getBLName()
	{
		return blName;
	}

	public int getSortType()
	{
		return sortType;
	}

	public Vector getHeaderInfos()
	{
		return headerInfos;
	}

	public void addHeaderInfo(TableHeaderFooterInfo info)
	{
		headerInfos.addElement(info);
	}

	public Vector getFooterInfos()
	{
		return footerInfos;
	}

	public TableHeaderFooterInfo getFooterInfo(int i)
	{
		// An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException rather than giving
		// null.
		return (TableHeaderFooterInfo)footerInfos.elementAt(i);
	}

	public void addFooterInfo(TableHeaderFooterInfo info)
	{
		footerInfos.addElement(info);
	}

	public Vector getSortInfos()
	{
		return sortInfos;
	}

	public Vector getGroupFilterInfos()
	{
		return groupFilterInfos;
	}

	public TableAdvanceOption getAdvOption()
	{
		return advOption;
	}

	public void setAdvOption(TableAdvanceOption advOption)
	{
		this.advOption = advOption;
	}

	public TableSpecifieldOption getSpecOption()
	{
		return specOption;
	}

	public void setSpecOption(TableSpecifieldOption specOption)
	{
		this.specOption = specOption;
	}

	public Vector getChildren()
	{
		return children;
	}

	public void addChild(Object child)
	{
		children.addElement(child);
	}

	public boolean isIndentGroup()
	{
		return indentGroup;
	}

	public void setIndentGroup(boolean indentGroup)
	{
		this.indentGroup = indentGroup;
	}

	public double getIndentInterval()
	{
		return indentInterval;
	}

	public void setIndentInterval(double indentInterval)
	{
		this.indentInterval = indentInterval;
	}
}
