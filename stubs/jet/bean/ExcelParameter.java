/* Stand-in for the maker's spreadsheet export settings (not in this tree): the options a report is exported to a spreadsheet file with. */
package jet.bean;

import java.io.Serializable;

public class ExcelParameter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int wordWrapType;
	private boolean biff8;
	private boolean exportShape;
	private boolean newExcelLayout;
	private int param;
	private boolean printGridlinesAble;
	private boolean shareLable;

	public int getWordWrapType()
	{
		return wordWrapType;
	}

	public void setWordWrapType(int wordWrapType)
	{
		this.wordWrapType = wordWrapType;
	}

	public boolean isBiff8()
	{
		return biff8;
	}

	public void setBiff8(boolean biff8)
	{
		this.biff8 = biff8;
	}

	public boolean isExportShape()
	{
		return exportShape;
	}

	public void setNewExcelLayout(boolean newExcelLayout)
	{
		this.newExcelLayout = newExcelLayout;
	}

	public void setParam(int param)
	{
		this.param = param;
	}

	public void setPrintGridlinesAble(boolean printGridlinesAble)
	{
		this.printGridlinesAble = printGridlinesAble;
	}

	public void setShareLable(boolean shareLable)
	{
		this.shareLable = shareLable;
	}

	private String printPageHeader;
	private String printPageFooter;

	public void setPrintPageHeaderAndFooter(String header, String footer)
	{
		this.printPageHeader = header;
		this.printPageFooter = footer;
	}

}
