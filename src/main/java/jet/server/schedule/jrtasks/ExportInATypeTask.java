package jet.server.schedule.jrtasks;

import java.util.Properties;

import jet.cs.CSUtil;
import jet.server.schedule.SchdTools;

/**
 * Generate a scheduler with only output result, in a given type.(RDJ PPT PDF
 * HTML....)
 * 
 */
public class ExportInATypeTask extends ExportTask {

	protected String rstLoc = null;

	protected String rstNm = null;

	/**
	 * the result type of the task
	 */

	protected int rstType = 0;

	/**
	 * temporay result name
	 */
	protected String tmpRst = null;

	/**
	 * Init the task with some initialisi data.
	 * 
	 * @param prop
	 */
	public void init(Properties prop) throws Exception {

		// Each result type sets a flag that the base task reads; any type not listed here is
		// treated as rst.
		rstType = CSUtil.getResultType((String) prop.get("jrs.result_type"),
				0);

		if (rstType == 1) {
			prop.put("jrs.html", SchdTools.getTempFilePrefix());
		}

		else if (rstType == 2) {
			prop.put("jrs.pdf", "true");
		} else if (rstType == 3) {
			prop.put("jrs.text", "true");
		} else if (rstType == 4) {
			prop.put("jrs.excel", "true");
		} else if (rstType == 5) {
			prop.put("jrs.ps", "true");
		} else if (rstType == 6) {
			prop.put("jrs.rtf", SchdTools.getTempFilePrefix() + ".rtf");
		} else if (rstType == 7) {
			prop.put("jrs.xml", SchdTools.getTempFilePrefix());

		}

		else // Default is rst.
		{
			prop.put("jrs.rst", "true");
		}

		super.init(prop);

	}

	/**
	 * Write the settings of this task into the properties.
	 * 
	 * @param prop
	 * @return the properties holding the settings
	 */
	public Properties toProperties(Properties prop) {

		prop = super.toProperties(prop);
		if (prop == null)
			prop = new Properties();
		prop.put("jrs.result_type", String.valueOf(rstType));

		// The result name is written under the rst key whatever the result type is.
		prop.put("jrs.rst", this.getResultName());
		return prop;
	}

	public int getResultType() {
		return this.rstType;
	}

	public String getResultName() {
		String fnm = null;
		if (rstType == 1) {
			fnm = this.htmlFile;
			// A multi-file HTML export is named after its first page, with the suffix "_1.html".
			if (this.isMultiFiles)
				fnm = fnm + "_1.html";
			else
				fnm = fnm + ".html";
		} else if (rstType == 2) {
			fnm = this.pdfFile;
		} else if (rstType == 3) {
			fnm = this.txtFile;
		} else if (rstType == 4) {
			fnm = this.xlsFile;
		} else if (rstType == 5) {
			fnm = this.psFile;
		} else if (rstType == 6) {
			fnm = this.rtfFile;
		} else if (rstType == 7) {
			fnm = this.xmlFile;
			fnm += ".xml";
		} else // Default is rst.
		{
			fnm = this.rstFile;
		}
		return fnm;
	}

	protected void finalize() throws Throwable {

		super.finalize();
	}
}
