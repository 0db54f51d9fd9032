package jet.api;

import java.util.Vector;

/**
 * A header or footer band of a table template: its fields (DisplayFieldInfo) and its size.
 */
public class TableHeaderFooterInfo
{
	Vector displayInfos;
	double width;
	double height;

	public TableHeaderFooterInfo(Vector displayInfos)
	{
		// Keeps the caller's vector itself; addDisplayInfo appends to it, so it must not be null.
		this.displayInfos = displayInfos;
	}

	public Vector getDisplayInfos()
	{
		return displayInfos;
	}

	public void addDisplayInfo(DisplayFieldInfo info)
	{
		displayInfos.addElement(info);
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
	 * Both start at 0 until set here.
	 */
	public void setSize(double width, double height)
	{
		this.width = width;
		this.height = height;
	}
}
