/* Stand-in for the maker's HTML export settings (not in this tree): the options a report is exported to HTML with. */
package jet.bean;

import java.io.Serializable;
import java.util.Properties;

public class HtmlParameter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private boolean exportToMultiFiles;
	private int browserType;
	private int overflowType;
	private int resolution = -1;
	private boolean hyperlink;
	private boolean pageNumber;
	private boolean absoluteFontSize;
	private boolean dhtml;
	private boolean embededCSS;
	private boolean exportAppletChart;
	private boolean includeDrillDownFile;
	private boolean noMargin;
	private boolean sect508Html;
	private boolean tableFormatHtml;
	private boolean useHtmlTable;
	private boolean useScope;
	private int exportImageType = -1;
	private String lastPageURL;
	private String url;
	private Properties NLSProperties;

	public boolean IsExportToMultiFiles()
	{
		return exportToMultiFiles;
	}

	public void setIsExportToMultiFiles(boolean exportToMultiFiles)
	{
		this.exportToMultiFiles = exportToMultiFiles;
	}

	public int getBrowserType()
	{
		return browserType;
	}

	public void setBrowserType(int browserType)
	{
		this.browserType = browserType;
	}

	public int getOverflowType()
	{
		return overflowType;
	}

	public void setOverflowType(int overflowType)
	{
		this.overflowType = overflowType;
	}

	public int getResolution()
	{
		return resolution;
	}

	public void setResolution(int resolution)
	{
		this.resolution = resolution;
	}

	public boolean hasHyperlink()
	{
		return hyperlink;
	}

	public void setHasHyperlink(boolean hyperlink)
	{
		this.hyperlink = hyperlink;
	}

	public boolean hasPageNumber()
	{
		return pageNumber;
	}

	public void setHasPageNumber(boolean pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	public boolean isAbsoluteFontSize()
	{
		return absoluteFontSize;
	}

	public void setIsAbsoluteFontSize(boolean absoluteFontSize)
	{
		this.absoluteFontSize = absoluteFontSize;
	}

	public boolean isDhtml()
	{
		return dhtml;
	}

	public void setDhtml(boolean dhtml)
	{
		this.dhtml = dhtml;
	}

	public boolean isEmbededCSS()
	{
		return embededCSS;
	}

	public void setEmbededCSS(boolean embededCSS)
	{
		this.embededCSS = embededCSS;
	}

	public boolean isExportAppletChart()
	{
		return exportAppletChart;
	}

	public void setIsExportAppletChart(boolean exportAppletChart)
	{
		this.exportAppletChart = exportAppletChart;
	}

	public boolean isIncludeDrillDownFile()
	{
		return includeDrillDownFile;
	}

	public void setIsIncludeDrillDownFile(boolean includeDrillDownFile)
	{
		this.includeDrillDownFile = includeDrillDownFile;
	}

	public boolean isNoMargin()
	{
		return noMargin;
	}

	public void setIsNoMargin(boolean noMargin)
	{
		this.noMargin = noMargin;
	}

	public boolean isSect508Html()
	{
		return sect508Html;
	}

	public void setIsSect508Html(boolean sect508Html)
	{
		this.sect508Html = sect508Html;
	}

	public boolean isTableFormatHtml()
	{
		return tableFormatHtml;
	}

	public void setIsTableFormatHtml(boolean tableFormatHtml)
	{
		this.tableFormatHtml = tableFormatHtml;
	}

	public boolean isUseHtmlTable()
	{
		return useHtmlTable;
	}

	public void setUseHtmlTable(boolean useHtmlTable)
	{
		this.useHtmlTable = useHtmlTable;
	}

	public boolean isUseScope()
	{
		return useScope;
	}

	public void setUseScope(boolean useScope)
	{
		this.useScope = useScope;
	}

	public void setExportImageType(int exportImageType)
	{
		this.exportImageType = exportImageType;
	}

	public void setLastPageURL(String lastPageURL)
	{
		this.lastPageURL = lastPageURL;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setNLSProperties(Properties NLSProperties)
	{
		this.NLSProperties = NLSProperties;
	}
}
