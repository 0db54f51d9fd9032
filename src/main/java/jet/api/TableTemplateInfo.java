package jet.api;

import java.util.Vector;

/**
 * A table to build in a report: the data set it shows, its header and footer bands, its
 * content (TableGroupInfo and TableDetailInfo), layout and size, and how styles are taken.
 */
public class TableTemplateInfo
{
	String dataSet;
	TableHeaderFooterInfo headerInfo;
	TableHeaderFooterInfo footerInfo;
	Vector children;
	boolean horizontal;
	double width;
	double height;
	boolean styleInherit;
	boolean clearCurStyle;
	boolean alignSummaryVertically;

	/**
	 * Size, style flags and summary alignment are not set here: sizes start at 0, flags false.
	 */
	public TableTemplateInfo(String dataSet, TableHeaderFooterInfo headerInfo, TableHeaderFooterInfo footerInfo, Vector children, boolean horizontal)
	{
		this.dataSet = dataSet;
		this.headerInfo = headerInfo;
		this.footerInfo = footerInfo;
		// Kept as given, not copied; holds TableGroupInfo and TableDetailInfo in order.
		this.children = children;
		this.horizontal = horizontal;
	}

	public String getDataSet()
	{
		return dataSet;
	}

	public TableHeaderFooterInfo getHeaderInfo()
	{
		return headerInfo;
	}

	public TableHeaderFooterInfo getFooterInfo()
	{
		return footerInfo;
	}

	public Vector getChildren()
	{
		return children;
	}

	public boolean isHorizontal()
	{
		return horizontal;
	}

	public double getWidth()
	{
		return width;
	}

	public double getHeight()
	{
		return height;
	}

	/**
	 * Changes the width only; the height keeps its value.
	 */
	public void setWidth(double width)
	{
		this.width = width;
	}

	public void setSize(double width, double height)
	{
		this.width = width;
		this.height = height;
	}

	public boolean isStyleInherit()
	{
		return styleInherit;
	}

	public void setStyleInherit(boolean styleInherit)
	{
		this.styleInherit = styleInherit;
	}

	/**
	 * Only a setter exists here; it stays false until set.
	 */
	public void setClearCurStyle(boolean clearCurStyle)
	{
		this.clearCurStyle = clearCurStyle;
	}

	public boolean isAlignSummaryVertically()
	{
		return alignSummaryVertically;
	}

	public void setAlignSummaryVertically(boolean alignSummaryVertically)
	{
		this.alignSummaryVertically = alignSummaryVertically;
	}
}
