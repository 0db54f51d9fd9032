/* Stand-in for the maker's XML export settings (not in this tree): the options a report is exported to XML with. */
package jet.bean;

import java.io.Serializable;

public class XmlParameter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String schemaFile;
	private boolean onlyData;
	private String xmlFileName;

	public String getSchemaFile()
	{
		return schemaFile;
	}

	public void setSchemaFile(String schemaFile)
	{
		this.schemaFile = schemaFile;
	}

	public boolean isOnlyData()
	{
		return onlyData;
	}

	public void setOnlyData(boolean onlyData)
	{
		this.onlyData = onlyData;
	}

	public void setXmlFileName(String xmlFileName)
	{
		this.xmlFileName = xmlFileName;
	}
}
