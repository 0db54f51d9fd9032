package jet.server.schedule.jrtasks;

import java.util.Properties;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.api.TooManyReportsException;
import jet.server.schedule.SchdTools;

/**
 * Runs a report on demand and writes its result in one format (jrs.result_type: rst, html, pdf,
 * text, excel, ps, rtf or xml) to the result location (jrs.result_loca; a real directory when
 * jrs.result_loca_type is 1, otherwise a resource path). Without a result name (jrs.rst) a
 * temporary name is made from the report name. The result path is known as soon as the task is
 * set up, so the caller can hand it out before the report has run.
 */
public class ViewRptTask extends RunRptTask {

	/**
	 * Indexed by result type, 0 rst to 7 xml, as in registerResult; html results are named apart.
	 */
	private static final String[] RESULT_EXTS = { ".rst", ".html", ".pdf", ".txt", ".xls", ".ps",
			".rtf", ".xml" };

	/**
	 * the result location as given
	 */
	protected String rstLoc = null;

	/**
	 * the result name as given
	 */
	protected String rstNm = null;

	/**
	 * the full path of the result
	 */
	protected String tmpRst = null;

	private String resultDir = null;

	private String resultName = null;

	private String ondemandID = null;

	public void init(Properties p) throws Exception {
		rstType = CSUtil.getResultType((String) p.get("jrs.result_type"), 0);
		rstLoc = (String) p.get("jrs.result_loca");
		rstNm = (String) p.get("jrs.rst");
		super.init(p);
		// Only 1 means a real directory; any other value means a resource path.
		isRealDir = CSUtil.parseInt((String) p.get("jrs.result_loca_type"), 0) == 1;
		// A blank location falls back to the server's temp directory, which is always a real one.
		if (rstLoc == null || rstLoc.trim().length() == 0) {
			rstLoc = getJRTaskManager().getTempDir();
			isRealDir = true;
		}
		// The pipeline serves only html results, and only when the server runs it.
		isHtmlPipeLine = rstType == 1 && ServerEnv.isPipeline();
		prepareResult();
		exportAdvisor.addExportItem(1, rstType).setPrecision(
			getPrecision(rstType, p.getProperty("jrs.rst_precision")));
		setServerInfo(p);
	}

	/**
	 * Resolves the result directory and name, and gives them to the report set engine (rst) or to
	 * every checked sheet (the other formats; from the second sheet on, "_2" and so on is added).
	 */
	private void prepareResult() throws Exception {
		resultDir = checkRealDir(rstLoc, isRealDir);
		// checkRealDir gives a real directory, so from here on the location is one.
		isRealDir = true;
		resultName = rstNm;
		if (resultName == null || resultName.trim().length() == 0) {
			// A temporary name starts with the report name and "_".
			resultName = SchdTools.getTempFileName(resultDir,
				CSUtil.getNameWithoutExt(getRealRpt()) + "_", null);
		}
		// null means no name could be made.
		if (resultName == null) {
			throw new Exception(JCliResource.getMessage("CS_ERR_47"));
		}
		rstDir = resultDir;
		rstName = resultName;
		htmDir = resultDir;
		htmName = resultName;
		if (rstType == 1) {
			// As the HTML export names it: "r.htm", "r.html" and "r" give "r.html", or "r_1.html"
			// (the first page) with multiple files.
			String base = resultName.endsWith(".html") || resultName.endsWith(".htm") ? CSUtil
					.removeExtName(resultName) : resultName;
			// resultDir is joined without a separator. Example: resultDir "/tmp/", name "r.htm",
			// multiple files give "/tmp/r_1.html".
			tmpRst = resultDir + base + (getHtmlParameter().IsExportToMultiFiles() ? "_1" : "") + ".html";
		} else {
			// rstType indexes RESULT_EXTS, so it must be 0 to 7 here.
			tmpRst = resultDir + CSUtil.includeExtName(resultName, RESULT_EXTS[rstType]);
		}
		if (hasCheckedSheets) {
			String[] sheets = runningRptSheets.getAllReportSheetNames();
			for (int i = 0; sheets != null && i < sheets.length; i++) {
				// Example: sheets A, B, C with name "r" get "r", "r_2" and "r_3".
				registerResult(sheets[i], i == 0 ? resultName : resultName + "_" + (i + 1));
			}
		}
	}

	/**
	 * The sheet known only once the report is loaded gets the result name.
	 */
	protected void initCurrentReportToDisk() {
		super.initCurrentReportToDisk();
		// This sheet gets the plain result name, with no "_n".
		registerResult(currentReport, resultName);
	}

	private void registerResult(String sheet, String name) {
		// rst results go through rstDir and rstName, so type 0, like any type not listed,
		// registers nothing per sheet.
		switch (rstType) {
		case 1:
			runningRptSheets.addHtmDir(sheet, resultDir);
			runningRptSheets.addHtmName(sheet, name);
			break;
		case 2:
			runningRptSheets.addPdfDir(sheet, resultDir);
			runningRptSheets.addPdfName(sheet, name);
			break;
		case 3:
			runningRptSheets.addTextDir(sheet, resultDir);
			runningRptSheets.addTextName(sheet, name);
			break;
		case 4:
			runningRptSheets.addExcelDir(sheet, resultDir);
			runningRptSheets.addExcelName(sheet, name);
			break;
		case 5:
			runningRptSheets.addPsDir(sheet, resultDir);
			runningRptSheets.addPsName(sheet, name);
			break;
		case 6:
			runningRptSheets.addRtfDir(sheet, resultDir);
			runningRptSheets.addRtfName(sheet, name);
			break;
		case 7:
			runningRptSheets.addXmlDir(sheet, resultDir);
			runningRptSheets.addXmlName(sheet, name);
			break;
		}
	}

	public int getResultType() {
		return rstType;
	}

	/**
	 * The result file (of the first sheet, when several are checked).
	 */
	public String getResult() {
		return tmpRst;
	}

	/**
	 * The HTML result file, null unless the result type is html.
	 */
	public String getHtmlResult() {
		return rstType == 1 ? tmpRst : null;
	}

	/**
	 * The XML result file, null unless the result type is xml.
	 */
	public String getXmlResult() {
		return rstType == 7 ? tmpRst : null;
	}

	/**
	 * The engine context is made by createReportEngine.
	 */
	public void createEngineContext(boolean local) throws TooManyReportsException {
		// Goes through createReportEngine, so an override of it covers both entry points.
		createReportEngine(local);
	}

	/**
	 * Creates the engine context the report runs in; refused when this server already runs as
	 * many reports as it may.
	 */
	public void createReportEngine(boolean isLocal) throws TooManyReportsException {
		// super is called because this class's createEngineContext leads back here.
		super.createEngineContext(isLocal);
	}

	/**
	 * True when every sheet of an HTML pipeline has written its last page (or no sheet has
	 * started one).
	 */
	public boolean isPipeLineFinished() {
		// The array is read once, so the loop works on one set of runners.
		ReportSheetRunner[] runners = runRptThreads;
		if (runners != null) {
			for (int i = 0; i < runners.length; i++) {
				// A runner not yet made counts as finished.
				if (runners[i] != null && !runners[i].isPipeLineFinished()) {
					return false;
				}
			}
		}
		return true;
	}

	public void setOndemandID(String ondemandID) {
		this.ondemandID = ondemandID;
	}

	public String getOndemandID() {
		return ondemandID;
	}

	public Properties toProperties(Properties prop) {
		Properties p = super.toProperties(prop);
		if (p == null) {
			p = new Properties();
		}
		// jrs.rst is not written, so init from these properties makes a fresh temporary name.
		p.put("jrs.result_type", String.valueOf(rstType));
		if (rstLoc != null) {
			p.put("jrs.result_loca", rstLoc);
		}
		return p;
	}
}
