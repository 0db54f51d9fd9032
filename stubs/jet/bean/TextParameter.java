/* Stand-in for the maker's text export settings (not in this tree): the options a report is exported to text with. */
package jet.bean;

import java.io.Serializable;

public class TextParameter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private char delimiter = ',';
	private int resolution = -1;
	private int UDCHHeight = -1;
	private int UDCHWidth = -1;
	private boolean compress;
	private boolean forWinExport;
	private boolean hasHeadFoot;
	private boolean normalTextFile;
	private boolean repeat;
	private boolean useQuoteMark;

	public char getDelimiter()
	{
		return delimiter;
	}

	public void setDelimiter(char delimiter)
	{
		this.delimiter = delimiter;
	}

	public int getResolution()
	{
		return resolution;
	}

	public void setResolution(int resolution)
	{
		this.resolution = resolution;
	}

	public int getUDCHHeight()
	{
		return UDCHHeight;
	}

	public void setUDCHHeight(int UDCHHeight)
	{
		this.UDCHHeight = UDCHHeight;
	}

	public int getUDCHWidth()
	{
		return UDCHWidth;
	}

	public void setUDCHWidth(int UDCHWidth)
	{
		this.UDCHWidth = UDCHWidth;
	}

	public boolean isCompress()
	{
		return compress;
	}

	public void setCompress(boolean compress)
	{
		this.compress = compress;
	}

	public boolean isForWinExport()
	{
		return forWinExport;
	}

	public void setForWinExport(boolean forWinExport)
	{
		this.forWinExport = forWinExport;
	}

	public boolean isHasHeadFoot()
	{
		return hasHeadFoot;
	}

	public void setHasHeadFoot(boolean hasHeadFoot)
	{
		this.hasHeadFoot = hasHeadFoot;
	}

	public boolean isNormalTextFile()
	{
		return normalTextFile;
	}

	public void setNormalTextFile(boolean normalTextFile)
	{
		this.normalTextFile = normalTextFile;
	}

	public boolean isRepeat()
	{
		return repeat;
	}

	public void setRepeat(boolean repeat)
	{
		this.repeat = repeat;
	}

	public boolean isUseQuoteMark()
	{
		return useQuoteMark;
	}

	public void setUseQuoteMark(boolean useQuoteMark)
	{
		this.useQuoteMark = useQuoteMark;
	}
}
