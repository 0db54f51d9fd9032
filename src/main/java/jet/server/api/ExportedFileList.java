package jet.server.api;

import java.io.Serializable;
import java.util.Vector;

/**
 * The files a result was exported to, by format.
 */
public interface ExportedFileList extends Serializable
{
	/**
	 * The formats with a Vector return (HTML, PDF, RTF and XML) may name several files.
	 */
	public String getRSTFilename();

	public Vector getHTMLFilenameList();

	public Vector getPDFFilename();

	public String getTEXTFilename();

	public String getExcelFilename();

	public String getPSFilename();

	public Vector getRTFFilenameList();

	public Vector getXMLFilenameList();

	/**
	 * The file names as an HTTP query string, one parameter per format.
	 */
	public String toHttpQueryString();
}
