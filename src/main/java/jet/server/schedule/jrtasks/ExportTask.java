/*
 * Turns one report result into the export formats a scheduled task asks for: rst, text, pdf, html,
 * excel, PostScript, rtf and xml, with optional printing. init must run first; it resolves each
 * target directory and file name from the task properties and stores each format's options in
 * fields. export then creates one engine, applies any page security found next to the result, and
 * runs each configured export in a fixed order. The names of files it produced go into exportList,
 * and failures build up in errmsg. The engine reports errors from its own threads through the
 * listener methods into thrdThrow, which export checks once the engine has been released.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import jet.JCliResource;
import jet.ReportEnv;
import jet.bean.ExcelParameter;
import jet.bean.ExportInfo;
import jet.bean.HtmlParameter;
import jet.bean.JREngine;
import jet.bean.PDFParameter;
import jet.bean.PSParameter;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;
import jet.cs.CSUtil;
import jet.datastream.Communicator;
import jet.exception.EngingPreinitException;
import jet.export.print.JReportSwingPrinter;
import jet.rptengine.EngineListener;
import jet.security.PageACL;
import jet.server.ServerEnv;
import jet.server.api.PageSecurityException;
import jet.server.api.RptServerException;
import jet.server.api.TaskListener;
import jet.server.api.TaskListenerException;
import jet.server.api.http.HttpUtil;
import jet.server.jrc.resource.nls.NLSUtil;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;
import jet.util.EngineErrorListener;

/**
 * Scheduler task that exports a report result to the configured formats.
 */
public class ExportTask extends JRTask implements EngineListener,
		EngineErrorListener {
	/** report result file */
	protected String result = null;
	/** export rst file */
	protected String rstFile = null;
	/** html export file */
	protected String htmlFile = null;
	/** pdf */
	protected String pdfFile = null;
	/** text */
	protected String txtFile = null;
	/** excel */
	protected String xlsFile = null;
	/** ps */
	protected String psFile = null;
	/** rtf file */
	protected String rtfFile = null;
	/** xml file */
	protected String xmlFile = null;
	/** report sheet name */
	protected String sheet = null;
	/** text parameter */
	protected boolean isNormalText = false;
	/** csv file */
	protected boolean isCsv = false;
	/** tab delimiter */
	protected boolean isTab = false;
	/** repeat column(s) title in case of multi-page */
	protected boolean isRepeat = false;
	/** delimiter */
	protected String delimiter = " ";
	/** udchar width */
	public int charWidth = -1;
	/** udchar height */
	public int charHeight = -1;
	/** use quote mark for string values */
	public boolean isQuoteMark = true;

	/**
	 * Starts as true, but init sets it to false unless the text options say otherwise, so the
	 * initial value only holds when no text export is configured.
	 */
	public boolean hasHeadFoot = true;
	/** for windows */
	public boolean forWindows = true;
	/** compress file */
	public boolean bTxtCompress = false;
	/** html parameters: export chart as applet */
	protected boolean isChartApplet = true;
	/** is_multi_files */
	protected boolean isMultiFiles = true;
	/** embeded css */
	protected boolean embeddedCSS = true;
	/** has hyper-link */
	protected boolean hasHyperlink = true;
	/** has multi pagenumber */
	protected boolean hasPageNumber = true;
	/** has drill down file */
	protected boolean drilldown = false;
	/** use 508 */
	protected boolean useSection508 = false;
	/** use html table */
	protected boolean useHtmlTable = false;
	/** use scope */
	protected boolean useScope = false;
	/** use table */
	protected boolean useTable = false;
	/** is relative font size */
	protected boolean relFontSize = false;
	/** web browser type */
	protected int browser = 0;
	/** text overflow type */
	protected int overflow = 0;
	/** chart format [-1:same as report bean setting] */
	protected int chartFormat = -1;
	/** no margins */
	public boolean noMarginHtml = false;
	/** with resolution */
	protected int htmResolution = -1;
	/** is dhtml */
	public boolean isDhtml = false;
	/** no margins */
	protected boolean noMarginPdf = false;
	/** print mode */
	protected boolean printModePdf = false;
	/** image compress */
	protected int compressImagePdf = -1;
	/** gif transparent */
	protected boolean isGifTrans = false;
	/** hyper link toc */
	protected boolean isToc = false;
	/** hyper link drilldown */
	protected boolean isDrilldown = false;
	/** password */
	protected String pdfPassword = null;
	/** ps setting */
	protected boolean noMarginPs = false;
	/** no margins */
	protected boolean noMarginRtf = false;
	/** xml parameters */
	protected boolean isOnlyData = false;
	/** schema file */
	protected String xsdFile = null;
	/** excel parameters */
	protected int isWordWrapXls = 0;
	/** excel 2000 (biff8) format */
	protected boolean excel2000 = false;
	/** is has shapes */
	protected boolean hasShapes = true;
	/** excel layout */
	protected boolean excelLayout = true;
	/** engine uid */
	protected String uid = null;
	/** remote host of the client */
	protected String rhost = null;
	/** export file list */
	private Object[] exportList = new Object[] { null, null, null, null, null,
			null, null, null };
	/** error flag */
	protected boolean errId = false;
	/** throw exception flag */
	protected boolean isThrowExcp = false;
	/** report engine instance */
	protected JREngine jrengine = null;
	/** thread exception */
	protected Throwable thrdThrow = null;
	/** error message */
	protected String errmsg = null;

	/**
	 * Flag to indicate that the html body is written to the supplied output
	 * stream (and the css to its own stream) instead of to files on the
	 * server side.
	 */
	protected boolean isHtmlBodyStream = false;
	/**
	 * Read only in html body stream mode and handed unchanged to the engine's stream export call.
	 */
	protected String htmlExportPath = null;
	/**
	 * Fetched with get rather than getProperty because the properties hold a stream object here,
	 * not a string; the engine writes the html body into it.
	 */
	protected OutputStream htmlBodyOut = null;
	/**
	 * Receives the css when the html body goes to htmlBodyOut; it is used only together with that
	 * stream.
	 */
	protected OutputStream cssOut = null;
	
	/**
	 * A locale string such as "en_US". It comes from the user's preference when display language
	 * setting is enabled, or from the JVM default otherwise. It is set only when html export is
	 * configured and is read only by the parameter-object html branch.
	 */
	protected String htmlNavNlsLanguage = null;

	/**
	 * get a directory below the resource root, creating it if missing.
	 * 
	 * @param relPath
	 *            String
	 * @return String
	 */
	private String getResourceDir(String relPath) {
		// Joins the resource root and a repository-style relative path, converts '/' to the
		// platform separator, and creates the directory; for example, root "/srv/res/" and
		// "/reports/out/" give "/srv/res/reports/out".
		String res = relPath;
		String reproot = ServerEnv.getResourceRoot();
		// Dropping the root's trailing separator keeps the join from doubling it, because relPath
		// brings its own leading one.
		if (reproot.endsWith(File.separator))
			reproot = reproot.substring(0, reproot.length() - 1);
		// relPath starts with a separator, so don't add another separator.
		res = reproot + res.replace('/', File.separator.charAt(0));
		// The result carries no trailing separator; getTargetDir adds one later.
		if (res.endsWith(File.separator))
			res = res.substring(0, res.length() - 1);
		// create directory if not exists
		File f = new File(res);
		// mkdirs creates all missing parent levels; its boolean result is not checked here, so a
		// failure only shows later when getTargetDir finds the path missing.
		if (!f.exists())
			f.mkdirs();
		return res;
	}

	/**
	 * append a file or directory name to a directory, making sure that the
	 * resulting path stays inside that directory.
	 * 
	 * @param dir
	 *            the directory, ending with a separator
	 * @param name
	 *            the file or directory name
	 * @return String
	 * @throws Exception
	 */
	private String resolveInDir(String dir, String name) throws Exception {
		// Both paths are canonicalized so that ".." segments and links are resolved before
		// comparing; the returned string itself is the plain, non-canonical dir + name.
		String base = new File(dir).getCanonicalPath();
		String target = new File(dir + name).getCanonicalPath();
		String basePrefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		// For example, dir "/tmp/out/" with name "../x" resolves to "/tmp/x", which is outside
		// "/tmp/out/" and throws; a name that resolves to the directory itself is accepted.
		if (!target.equals(base) && !target.startsWith(basePrefix))
			throw new Exception("Invalid file path: " + name);
		// dir must already end with a separator, because the name is appended with no separator
		// added.
		return dir + name;
	}

	/**
	 * Based on the source directory (user input) and the specified target
	 * directory type (Temporary or Repository), verify that the input source
	 * target can be written to.
	 * 
	 * If the target directory types is the repository, that means the target
	 * directory is relative to a repository path (start with /). Therefor, it
	 * needs to be translated into a real directory.
	 * 
	 * @param path
	 *            the source directory
	 * @param pathDestType
	 *            0 for repository, otherwise temporary
	 * @return the canonical directory, ending with a separator
	 * @throws Exception
	 */
	private String getTargetDir(String path, String pathDestType)
			throws Exception {
		// The type defaults to 1 (temporary) when pathDestType is null or does not parse. A
		// non-repository, non-blank path is used as given.
		String dir = path;
		// 0: repository target directory, 1 (default): temporary directory
		int type = CSUtil.parseInt(pathDestType, 1);
		// A blank path ignores the type and falls back to the server temp directory.
		if (path == null || path.trim().length() == 0) {
			// using the server temp directory
			dir = getJRTaskManager().getResourceManager().getTempDir();
		} else {
			// Repository paths must begin with '/'; the resource manager maps them using the
			// task's uid, so uid has to be set before this is called.
			if (type == 0) {
				// Verify and translate source directory into a 'real' directory
				if (!path.startsWith("/")) {
					// Source does not start with a forward slash. This should
					// never occur
					// since a repository source directory should always start
					// with '/'.
					throw new Exception(JCliResource.getMessage("CS_ERR_67",
							new String[] { dir, path }));
				}
				// Requesting from jrserver repository
				dir = getJRTaskManager().getResourceManager().getRealPath(uid,
						path);
				// When the repository has no real path for this entry, the path is mapped under
				// the resource root instead and the directory is created there.
				if (dir == null || dir.length() == 0)
					dir = getResourceDir(path);
			}
		}
		// dir can only be null here when the temp directory lookup returned null, which ends in
		// CS_ERR_35.
		if (dir != null) {
			if (!dir.endsWith(File.separator))
				dir = dir + File.separator;
			File file = new File(dir);
			// A missing target is an error (CS_ERR_34) rather than being created; only the
			// repository fallback above creates directories.
			if (file.exists()) {
				String temp_file_pref = file.getCanonicalPath();
				// If the path names an existing non-directory, its parent is used; a canonical
				// path with no separator at all cannot yield a parent, and that raises CS_ERR_33.
				if (!file.isDirectory()) {
					int sepIdx = temp_file_pref.lastIndexOf(CSUtil.fileSep);
					if (sepIdx >= 0)
						temp_file_pref = temp_file_pref.substring(0, sepIdx);
					else {
						throw new Exception(JCliResource.getMessage(
								"CS_ERR_33", new String[] { dir, path }));
					}
				}
				// Callers concatenate file names directly onto the returned value, so it must end
				// with a separator.
				if (!temp_file_pref.endsWith(CSUtil.fileSep))
					temp_file_pref = (new StringBuffer())
							.append(temp_file_pref).append(CSUtil.fileSep)
							.toString();
				return temp_file_pref;
			} else {
				throw new Exception(JCliResource.getMessage("CS_ERR_34",
						new String[] { dir, path }));
			}
		} else {
			throw new Exception(JCliResource.getMessage("CS_ERR_35", path));
		}
	}

	/**
	 * initialize.
	 * 
	 * @param props
	 *            Properties
	 */
	@SuppressWarnings("deprecation")
	public void init(Properties props) throws Exception {
		// The base class is set up first; the fields read next, uid above all, must be set before
		// any getTargetDir call, which needs uid for repository paths.
		super.init(props);
		uid = (String) props.get("jrs.uid");
		rhost = (String) props.get("jrs.remote_host");
		// use prefix for each task temp file
		String task_prefix = SchdTools.getTempFilePrefix();
		result = (String) props.get("jrs.result");
		String tempDir = null;
		// export rst file
		if (CSUtil.getBoolean((String) props.get("jrs.rst"), false)) {
			// The rst name is generated inside the target directory; a null name from SchdTools
			// leaves rstFile null, which turns rst export off.
			tempDir = getTargetDir(props.getProperty("jrs.rst_dir"),
					props.getProperty("jrs.rst_dir_type"));
			rstFile = SchdTools.getTempFileName(tempDir, task_prefix,
					SchdTools.TEMP_FILE_SUFF);
			if (rstFile != null)
				rstFile = tempDir + rstFile;
		}
		// jrs.html is a file name relative to the target directory, not a flag; a missing value
		// disables html export and skips all html options below.
		htmlFile = (String) props.get("jrs.html");
		if (htmlFile != null) {
			tempDir = getTargetDir(props.getProperty("jrs.html_dir"),
					props.getProperty("jrs.html_dir_type"));
			// optional sub directory for the html output
			String usertempdir = (String) props.get("jrs.html_temp_dir");
			// The optional sub-directory is checked to stay inside the target directory, then
			// created one level deep with mkdir; the file name is checked again against that
			// sub-directory.
			if (usertempdir != null) {
				File userdir = new File(resolveInDir(tempDir, usertempdir));
				if (!userdir.exists())
					userdir.mkdir();
				htmlFile = resolveInDir(tempDir + usertempdir + File.separator,
						htmlFile);
			} else
				htmlFile = resolveInDir(tempDir, htmlFile);
			// These defaults apply whenever html export is configured and replace the field
			// initializers; for example, embeddedCSS ends up false unless the property says true.
			isMultiFiles = CSUtil.getBoolean(
					(String) props.get("jrs.is_multi_files"), true);
			embeddedCSS = CSUtil.getBoolean(
					(String) props.get("jrs.embedded_css"), false);
			isChartApplet = CSUtil.getBoolean(
					(String) props.get("jrs.is_applet_chart"), false);
			hasHyperlink = CSUtil.getBoolean(
					(String) props.get("jrs.has_hyperlink"), true);
			hasPageNumber = CSUtil.getBoolean(
					(String) props.get("jrs.has_page_number"), true);
			useTable = CSUtil.getBoolean((String) props.get("jrs.use_table"),
					false);
			drilldown = CSUtil.getBoolean((String) props.get("jrs.drilldown"),
					false);
			useSection508 = CSUtil
					.getBoolean(
							(String) props.get("jrs.use_section508_output"),
							false);
			useHtmlTable = CSUtil.getBoolean(
					(String) props.get("jrs.use_html_table"), false);
			useScope = CSUtil.getBoolean(
					(String) props.get("jrs.use_scope"), false);
			relFontSize = CSUtil.getBoolean(
					(String) props.get("jrs.relative_font_size"), false);
			browser = CSUtil.parseInt(
					(String) props.get("jrs.web_browser"), 0);
			overflow = CSUtil.parseInt(
					(String) props.get("jrs.text_overflow"), 1);
			chartFormat = CSUtil.parseInt(
					(String) props.get("jrs.format_chart"), -1);
			noMarginHtml = CSUtil.getBoolean(
					(String) props.get("jrs.no_margin_html"), false);
			htmResolution = CSUtil.parseInt(
					(String) props.get("jrs.html_resolution"), -1);
			isDhtml = CSUtil.getBoolean((String) props.get("jrs.is_dhtml"),
					false);
			
			// Stream mode sends the html body and css to caller-supplied streams; export then uses
			// the parameter-object branch even when no sheet is chosen.
			isHtmlBodyStream = CSUtil.getBoolean(
					(String) props.get("jrs.htm_is_body_stream"), false);
			if (isHtmlBodyStream) {
				this.htmlExportPath = props.getProperty("jrs.html_export_path");
				this.htmlBodyOut = (OutputStream) props
						.get("jrs.html_body_outstream");
				this.cssOut = (OutputStream) props
						.get("jrs.html_css_outstream");
			}
			
			// Any failure while reading user preferences, including a missing preference manager,
			// is logged and only leaves the language unset.
			try {
				Properties userprops = HttpUtil.getHttpRptServer()
						.getUserPreferenceManager().getUserPreference(uid);
				if (CSUtil.getBoolean(userprops.getProperty("enable_setting_display_language"), false)) {
					htmlNavNlsLanguage = userprops.getProperty("locale_nls");
				}
			} catch (Throwable t) {
				ServiceLogger.logError(t);
			}
			// The JVM default locale is the fallback, so htmlNavNlsLanguage is non-null after html
			// setup and can be split safely in export.
			htmlNavNlsLanguage = (htmlNavNlsLanguage == null) ? Locale
					.getDefault().toString() : htmlNavNlsLanguage;
		}
		// pdf properties
		tempDir = getTargetDir(props.getProperty("jrs.pdf_dir"),
				props.getProperty("jrs.pdf_dir_type"));
		// When jrs.pdf reads as true, a temp name is generated; otherwise the property's own value
		// is taken as the pdf file name, and null disables pdf export.
		if (CSUtil.getBoolean((String) props.get("jrs.pdf"), false)) {
			pdfFile = SchdTools.getTempFileName(tempDir, task_prefix, ".pdf");
		} else
			pdfFile = (String) props.get("jrs.pdf");
		// The generated or given name is then resolved like the html name: either directly in the
		// target directory, or inside an optional sub-directory that must stay within it.
		if (pdfFile != null) {
			// optional sub directory for the pdf output
			String userTempPath = (String) props.get("jrs.pdf_temp_dir");
			if (userTempPath != null) {
				File userDir = new File(resolveInDir(tempDir, userTempPath));
				if (!userDir.exists())
					userDir.mkdir();
				// userDir's string form plus a separator becomes the base for the second
				// containment check.
				pdfFile = resolveInDir(userDir + File.separator, pdfFile);
			} else
				pdfFile = resolveInDir(tempDir, pdfFile);
			noMarginPdf = CSUtil.getBoolean(
					(String) props.get("jrs.no_margin_pdf"), false);
			printModePdf = CSUtil.getBoolean(
					(String) props.get("jrs.print_mode_pdf"), false);
			compressImagePdf = CSUtil.parseInt(
					(String) props.get("jrs.compress_image_pdf"), -1);
			isGifTrans = CSUtil.getBoolean(
					(String) props.get("jrs.gif_transparent_pdf"), false);
			isToc = CSUtil.getBoolean((String) props.get("jrs.toc_pdf"), false);
			isDrilldown = CSUtil.getBoolean(
					(String) props.get("jrs.drilldown_pdf"), false);
			pdfPassword = (String) props.get("jrs.password_pdf");
		}
		// Text export is turned on by a flag; the file name is always generated, never taken from
		// the properties.
		if (CSUtil.getBoolean((String) props.get("jrs.text"), false)) {
			// Determine the extension to be applied to the out file 
			isNormalText = CSUtil.getBoolean(
					(String) props.get("jrs.is_norm_txt"), true);
			// Reads the explicit delimiter first; the csv choice then overrides it with a comma,
			// and the tab choice with a tab.
			delimiter = (String) props.get("jrs.delimiter");
			// The type names which of the three delimiter choices applies; any other value keeps
			// the explicit jrs.delimiter read just above, which may be null.
			String delimeterType = (String) props.get("jrs.is_text_delimiter");
			if (delimeterType != null) {
				if (delimeterType.equals("jrs.is_csv")) {
					isCsv = true;
					delimiter = ",";
				} else if (delimeterType.equals("jrs.is_tab")) {
					isTab = true;
					delimiter = "\t";
				} else if (delimeterType.equals("jrs.delimiter")) {
					delimiter = (String) props.get("jrs.delimiter");
				}
			}
			tempDir = getTargetDir(props.getProperty("jrs.text_dir"),
					props.getProperty("jrs.text_dir_type"));
			// The extension is .csv only for non-normal text with the csv choice; normal text, tab
			// and custom delimiters all get .txt.
			txtFile = SchdTools.getTempFileName(tempDir, task_prefix,
					(isNormalText ? ".txt" : (isCsv ? ".csv" : ".txt")));
			if (txtFile != null)
				txtFile = tempDir + txtFile;
			isRepeat = CSUtil.getBoolean((String) props.get("jrs.is_repeat"),
					false);
			charWidth = CSUtil.parseInt((String) props.get("jrs.udchar_width"),
					-1);
			charHeight = CSUtil.parseInt(
					(String) props.get("jrs.udchar_height"), -1);
			// These three defaults are false here, while the fields start as true, so configuring
			// text export flips them unless the properties set them.
			isQuoteMark = CSUtil.getBoolean(
					(String) props.get("jrs.is_quotemark"), false);
			hasHeadFoot = CSUtil.getBoolean(
					(String) props.get("jrs.hasHeadFoot"), false);
			forWindows = CSUtil.getBoolean(
					(String) props.get("jrs.txt_windows"), false);
			bTxtCompress = CSUtil.getBoolean(
					(String) props.get("jrs.txt_compress"), false);
		}
		// Excel gets a generated .xls name in its target directory; a null name from SchdTools
		// disables excel export.
		if (CSUtil.getBoolean((String) props.get("jrs.excel"), false)) {
			tempDir = getTargetDir(props.getProperty("jrs.excel_dir"),
					props.getProperty("jrs.excel_dir_type"));
			xlsFile = SchdTools.getTempFileName(tempDir, task_prefix, ".xls");
			if (xlsFile != null)
				xlsFile = tempDir + xlsFile;
			isWordWrapXls = CSUtil.parseInt(
					(String) props.get("jrs.is_wordwrap"), 0);
			excel2000 = CSUtil.getBoolean(
					(String) props.get("jrs.excel2000"), false);
			hasShapes = CSUtil.getBoolean(
					(String) props.get("jrs.has_shapes"), false);
			excelLayout = CSUtil.getBoolean(
					(String) props.get("jrs.excel_layout"), false);
		}
		// PostScript follows the same generated-name pattern as excel, with only the margin
		// option.
		if (CSUtil.getBoolean((String) props.get("jrs.ps"), false)) {
			tempDir = getTargetDir(props.getProperty("jrs.ps_dir"),
					props.getProperty("jrs.ps_dir_type"));
			psFile = SchdTools.getTempFileName(tempDir, task_prefix, ".ps");
			if (psFile != null)
				psFile = tempDir + psFile;
			noMarginPs = CSUtil.getBoolean(
					(String) props.get("jrs.no_margin_ps"), false);
		}
		// rtf, like html and xml, takes its file name from the property itself and resolves it
		// with the containment checks.
		rtfFile = (String) props.get("jrs.rtf");
		if (rtfFile != null) {
			tempDir = getTargetDir(props.getProperty("jrs.rtf_dir"),
					props.getProperty("jrs.rtf_dir_type"));
			String userTempPath = (String) props.get("jrs.rtf_temp_dir");
			if (userTempPath != null) {
				File userDir = new File(resolveInDir(tempDir, userTempPath));
				if (!userDir.exists())
					userDir.mkdir();
				rtfFile = resolveInDir(userDir + File.separator, rtfFile);
			} else
				rtfFile = resolveInDir(tempDir, rtfFile);
			noMarginRtf = CSUtil.getBoolean(
					(String) props.get("jrs.no_margin_rtf"), false);
		}
		// The xml schema file name is stored as given and passed to the engine without any path
		// check.
		xmlFile = (String) props.get("jrs.xml");
		if (xmlFile != null) {
			tempDir = getTargetDir(props.getProperty("jrs.xml_dir"),
					props.getProperty("jrs.xml_dir_type"));
			String userTempPath = (String) props.get("jrs.xml_temp_dir");
			if (userTempPath != null) {
				File userDir = new File(resolveInDir(tempDir, userTempPath));
				if (!userDir.exists())
					userDir.mkdir();
				xmlFile = resolveInDir(userDir + File.separator, xmlFile);
			} else
				xmlFile = resolveInDir(tempDir, xmlFile);
			isOnlyData = CSUtil.getBoolean(
					(String) props.get("jrs.is_only_data"), false);
			xsdFile = (String) props.get("jrs.xsdfile");
		}
		// sheet
		RunningReportSheets runsheets = new RunningReportSheets(props);
		// Only the first running report sheet is kept; a non-null sheet makes every later export
		// use the ExportInfo/parameter overloads that name the report.
		if (runsheets.hasReportSheets()) {
			Enumeration es = runsheets.getAllReportSheets();
			if (es != null && es.hasMoreElements()) {
				sheet = (String) es.nextElement();
			}
		}
		// serverInfo is set last; export passes it to the task listener and to the engine.
		setServerInfo(props);
	}

	public String getUid() {
		return uid;
	}

	public String getRemoteHost() {
		return rhost;
	}

	/**
	 * get export file list: array of rst, html, pdf, text, excel, ps, rtf and
	 * xml files
	 * 
	 * @return Object[]
	 */
	public Object[] getExportList() {
		// The slots are fixed: 0 rst, 1 html, 2 pdf, 3 text, 4 excel, 5 ps, 6 rtf, 7 xml. A slot
		// stays null when that export was not configured or failed.
		return exportList;
	}

	/**
	 * Whatever export throws, including a rethrown ThreadDeath, is only logged here, so a
	 * scheduler thread calling run never sees it.
	 */
	public void run() {
		try {
			export();
		} catch (Throwable thr) {
			ServiceLogger.logError(thr, 3);
		}
	}

	/**
	 * get class name @ hashcode #ID= task id (task id)
	 * 
	 * @return String
	 */
	public String getRunTaskKey() {
		// For example, id "7" gives "jet.server.schedule.jrtasks.ExportTask@<hash>#ID=7(7)"; the
		// id appears twice, and the hash code makes the key differ between task instances.
		String name = getId();
		return (new StringBuffer()).append(getClass().getName()).append("@")
				.append(hashCode()).append("#ID=").append(name).append("(")
				.append(name).append(")").toString();
	}

	/**
	 * run the export.
	 */
	@SuppressWarnings("deprecation")
	public void export() throws Throwable {
		// The listener is created by reflection from listenerClass. beforeRun can veto the whole
		// export by returning false, which throws TaskListenerException before any engine exists.
		TaskListener ms = null;
		if (hasListener) {
			try {
				ServiceLogger.logDebug(6600043, listenerClass, 6);
			} catch (Throwable thr) {
				JDebug.WARNING(thr);
			}
			try {
				ms = (TaskListener) Class.forName(listenerClass).newInstance();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
			if (!ms.beforeRun(serverInfo)) {
				try {
					ServiceLogger.logDebug(6600073, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				throw new TaskListenerException(196609,
						new String[] { listenerClass }, null);
			}
		}
		try {
			ServiceLogger.logDebug(6600036, this, 6);
		} catch (Throwable thr) {
			JDebug.WARNING(thr);
		}
		// A new engine per run. Its settings below (thread mode, priority, user and client names,
		// exception throwing) must be applied before any export call uses it.
		try {
			// create new export engine
			jrengine = new JREngine(ReportEnv.getuid(), ReportEnv.gp(),
					"89Sfdswer470eGs190dfew324C", false);
			// The engine gets this flag only when non-normal text is the sole output format.
			jrengine.setAllowFFP(isNonNormalTextOnly());
			// log the engine created for this task
			ServiceLogger.logDebug(4600226,
					new Object[] { getRunTaskKey(), jrengine }, 4);
			jrengine.setSingleThread(ServerEnv.getEngineSingleThread());
			// engine priority
			jrengine.setPriority(ServerEnv.getEnginePriority());
			jrengine.setUserName(getUid());
			if (getRemoteHost() != null) {
				jrengine.setClientName(getRemoteHost());
			}
			// add engine listener
			jrengine.setThrowException(true);
			// Registering this task as engine listener is what lets engine thread failures reach
			// thrdThrow through ThreadException and noteError.
			jrengine.addEngineListener(this); // add listener
			jrengine.setServerInfo(serverInfo);
			// start pagesecurity features.
			boolean hasPages = false;
			// A page-security file is looked for beside the result: the result path with its
			// extension removed by CSUtil.removeExtName, plus ".pgn".
			File v = new File((new StringBuffer()).append(
					CSUtil.removeExtName(result)).append(".pgn").toString());
			try {
				ServiceLogger.logDebug(6600074, v, 6);
			} catch (Throwable thr) {
				JDebug.WARNING(thr);
			}
			if (v.exists()) {
				try {
					ServiceLogger.logDebug(6600075, v, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				PageACL pgn = new PageACL();
				pgn.read(new FileInputStream(v));
				int pageNumbers[] = jrengine.getPages(pgn);
				try {
					ServiceLogger.logDebug(6600076, pageNumbers, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				// The engine maps the page ACL to the pages this user may see. A null result or no
				// pages both stop the whole run with a PageSecurityException, which the outer
				// catch handles.
				if (pageNumbers == null) {
					throw new PageSecurityException(196610);
				} else if (pageNumbers.length == 0) {
					throw new PageSecurityException(196611);
				} else {
					// enable page security
					jrengine.setPageNumbers(pageNumbers);
					hasPages = true;
				}
			}
			// no export to *.rst when page security is enabled
			if (rstFile != null && hasPages == false) {
				try {
					ServiceLogger.logDebug(6600077,
							new Object[] { result, rstFile, sheet }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				// Exporting to rst would copy every page, so it runs only when no page restriction
				// was applied.
				boolean ok = jrengine.exportToRst(result, rstFile);
				try {
					if (ok)
						ServiceLogger.logDebug(
								6600078,
								new Object[] { String.valueOf(ok), result,
										rstFile, sheet }, 6);
					else
						ServiceLogger.logDebug(
								6600079, new Object[] {
										String.valueOf(ok),
										jrengine.getReason(), result, rstFile,
										sheet }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				// Each export follows this pattern: a false result appends the engine's reason to
				// the error message and the run goes on with the next format; only a thrown
				// exception skips the remaining exports.
				if (!ok) {
					appendError(new StringBuffer().append("\n")
							.append(JCliResource.getMessage("CS_ERR_25"))
							.append(" ").append(jrengine.getReason())
							.toString());
				} else
					exportList[0] = rstFile;
			}
			// The text export runs before pdf and html; the order decides which files exist if a
			// later export throws.
			if (txtFile != null) {
				// Only the first character of the delimiter is used, so "," gives ','; a null or
				// empty delimiter keeps a space and leaves isSet false.
				char delim = ' ';
				boolean isSet = false;
				if (delimiter != null && delimiter.length() > 0) {
					delim = delimiter.charAt(0);
					isSet = true;
				}
				try {
					ServiceLogger
							.logDebug(
									6600080,
									new Object[] { result, txtFile, sheet,
											String.valueOf(isNormalText),
											String.valueOf(isRepeat),
											String.valueOf(delim),
											String.valueOf(charWidth),
											String.valueOf(charHeight),
											String.valueOf(bTxtCompress),
											String.valueOf(isQuoteMark),
											String.valueOf(forWindows),
											String.valueOf(hasHeadFoot), }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				boolean ok = false;
				// Without a sheet, the positional overload gets the delimiter char and -1 for the
				// parameter before isQuoteMark; with a sheet, a TextParameter carries the same
				// settings plus the report name.
				if (sheet == null)
					ok = jrengine.exportToText(result, txtFile, isNormalText,
							isRepeat, delim, charWidth, charHeight,
							bTxtCompress, -1, isQuoteMark, hasHeadFoot,
							forWindows);
				else {
					TextParameter txtParam = new TextParameter();
					txtParam.setNormalTextFile(isNormalText);
					txtParam.setRepeat(isRepeat);
					// For the tab choice, the delimiter is set from the percent-escaped tab
					// character, whatever isSet says.
					if (isTab) {
						delim = HttpUtil.decodeEsc("%09").charAt(0);
						txtParam.setDelimiter(delim);
					} else if (isSet) // set delimiter
						txtParam.setDelimiter(delim);
					txtParam.setUDCHWidth(charWidth);
					txtParam.setUDCHHeight(charHeight);
					txtParam.setCompress(bTxtCompress);
					txtParam.setUseQuoteMark(isQuoteMark);
					txtParam.setHasHeadFoot(hasHeadFoot);
					txtParam.setForWinExport(forWindows);
					ExportInfo expInfo = new ExportInfo();
					expInfo.setRstName(result);
					expInfo.setFileName(txtFile);
					expInfo.setReportName(sheet);
					ok = jrengine.exportToText(expInfo, txtParam);
				}
				if (!ok) {
					appendError((new StringBuffer()).append("\n")
							.append(JCliResource.getMessage("CS_ERR_26"))
							.append(" ").append(jrengine.getReason())
							.toString());
				} else
					exportList[3] = txtFile;
				try {
					if (ok)
						ServiceLogger
								.logDebug(
										6600081,
										new Object[] { String.valueOf(ok),
												result, txtFile, sheet,
												String.valueOf(isNormalText),
												String.valueOf(isRepeat),
												String.valueOf(delim),
												String.valueOf(charWidth),
												String.valueOf(charHeight),
												String.valueOf(bTxtCompress),
												String.valueOf(isQuoteMark),
												String.valueOf(forWindows),
												String.valueOf(hasHeadFoot), },
										6);
					else
						ServiceLogger
								.logDebug(
										6600082,
										new Object[] { String.valueOf(ok),
												jrengine.getReason(), result,
												txtFile, sheet,
												String.valueOf(isNormalText),
												String.valueOf(isRepeat),
												String.valueOf(delim),
												String.valueOf(charWidth),
												String.valueOf(charHeight),
												String.valueOf(bTxtCompress),
												String.valueOf(isQuoteMark),
												String.valueOf(forWindows),
												String.valueOf(hasHeadFoot), },
										6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
			}
			// The pdf password is passed to the engine but masked in the debug logs.
			if (pdfFile != null) {
				try {
					// the password itself is not written to the log
					ServiceLogger
							.logDebug(
									6600083,
									new Object[] { result, pdfFile, sheet,
											String.valueOf(noMarginPdf),
											String.valueOf(printModePdf),
											String.valueOf(compressImagePdf),
											String.valueOf(isGifTrans),
											String.valueOf(isToc),
											String.valueOf(isDrilldown),
											pdfPassword == null ? null : "******", }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				boolean ok = false;
				// Without a sheet, the positional call also passes isGifTrans, which the
				// PDFParameter branch does not set.
				if (sheet == null)
					ok = jrengine.exportToPdf(result, pdfFile, noMarginPdf,
							printModePdf, compressImagePdf, isGifTrans, isToc,
							isDrilldown, pdfPassword);
				else {
					PDFParameter pdfParam = new PDFParameter();
					pdfParam.setNoMargin(noMarginPdf);
					pdfParam.setImageCompressRatio(compressImagePdf);
					pdfParam.setToc(isToc);
					pdfParam.setDrill(isDrilldown);
					pdfParam.setIsSimPrintMode(printModePdf);
					pdfParam.setPassword(pdfPassword);
					ExportInfo expInfo = new ExportInfo();
					expInfo.setRstName(result);
					expInfo.setFileName(pdfFile);
					expInfo.setReportName(sheet);
					ok = jrengine.exportToPDF(expInfo, pdfParam);
				}
				if (!ok) {
					appendError((new StringBuffer()).append("\n")
							.append(JCliResource.getMessage("CS_ERR_27"))
							.append(" ").append(jrengine.getReason())
							.toString());
				} else
					exportList[2] = jrengine.getAllPdfFile();
				try {
					if (ok)
						ServiceLogger.logDebug(
								6600084,
								new Object[] { String.valueOf(ok), result,
										pdfFile, sheet }, 6);
					else
						ServiceLogger.logDebug(
								6600085,
								new Object[] { String.valueOf(ok),
										jrengine.getReason(), result, pdfFile,
										sheet }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
			}
			if (htmlFile != null) {
				try {
					ServiceLogger
							.logDebug(
									6600086,
									new Object[] { result, htmlFile, sheet,
											String.valueOf(isChartApplet),
											String.valueOf(isMultiFiles),
											String.valueOf(embeddedCSS),
											String.valueOf(hasHyperlink),
											String.valueOf(hasPageNumber),
											String.valueOf(drilldown),
											String.valueOf(useSection508),
											String.valueOf(useHtmlTable),
											String.valueOf(useScope),
											String.valueOf(useTable),
											String.valueOf(relFontSize),
											String.valueOf(browser),
											String.valueOf(overflow),
											String.valueOf(htmResolution),
											String.valueOf(noMarginHtml), }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				boolean ok = false;
				// Dhtml takes priority and ignores both sheet and stream mode. Plain html without
				// a sheet or stream uses the positional call. Every other case builds an
				// HtmlParameter.
				if (isDhtml) {
					ok = jrengine.exportToDhtml(result, htmlFile, isChartApplet,
							isMultiFiles, useTable, hasHyperlink, hasPageNumber,
							!relFontSize, browser, drilldown, noMarginHtml,
							null, htmResolution, overflow);
				} else if (sheet == null && !isHtmlBodyStream) {
					// Fonts are passed as an absolute-size flag, so relFontSize is inverted here
					// and in the parameter branch.
					ok = jrengine.exportToHtml(result, htmlFile, isChartApplet,
							isMultiFiles, useTable, hasHyperlink, hasPageNumber,
							!relFontSize, browser, drilldown, noMarginHtml,
							null, htmResolution, overflow, chartFormat);
				} else {
					// Only this branch applies embeddedCSS, section 508, html table, scope
					// settings and the navigation language.
					HtmlParameter param = new HtmlParameter();
					param.setIsExportAppletChart(isChartApplet);
					param.setExportImageType(chartFormat);
					param.setIsExportToMultiFiles(isMultiFiles);
					param.setEmbededCSS(embeddedCSS);
					param.setIsTableFormatHtml(useTable);
					param.setHasHyperlink(hasHyperlink);
					param.setHasPageNumber(hasPageNumber);
					param.setIsAbsoluteFontSize(!relFontSize);
					param.setBrowserType(browser);
					param.setIsIncludeDrillDownFile(drilldown);
					param.setIsSect508Html(useSection508);
					param.setUseHtmlTable(useHtmlTable);
					param.setUseScope(useScope);
					param.setIsNoMargin(noMarginHtml);
					param.setResolution(htmResolution);
					param.setOverflowType(overflow);

					// "en_US" gives language "en" and country "US"; "fr" gives country ""; with
					// the limit of 3, a third part such as a variant is dropped.
					String[] localeParts = htmlNavNlsLanguage.split("_", 3);
					param.setNLSProperties(NLSUtil.getHtmlNavNLS(new Locale(localeParts[0], localeParts.length > 1 ? localeParts[1] : "")));
					
					ExportInfo expInfo = new ExportInfo();
					expInfo.setRstName(result);
					expInfo.setFileName(htmlFile);
					expInfo.setReportName(sheet);
					// In stream mode the body goes to htmlBodyOut through ExportInfo, the css to
					// cssOut, and htmlExportPath is passed along.
					if (isHtmlBodyStream) {
						expInfo.setStream(htmlBodyOut);
						ok = jrengine.exportHtmlBodyToStream(expInfo, cssOut, param, htmlExportPath);
					} else {
						ok = jrengine.exportToHtml(expInfo, param);
					}
				}
				if (!ok) {
					appendError((new StringBuffer()).append("\n")
							.append(JCliResource.getMessage("CS_ERR_28"))
							.append(" ").append(jrengine.getReason())
							.toString());
				} else
					exportList[1] = jrengine.getAllHtmlFile();
				try {
					if (ok)
						ServiceLogger.logDebug(
								6600087,
								new Object[] { String.valueOf(ok), result,
										htmlFile, sheet,
										String.valueOf(isChartApplet),
										String.valueOf(isMultiFiles),
										String.valueOf(hasHyperlink),
										String.valueOf(hasPageNumber),
										String.valueOf(drilldown),
										String.valueOf(useTable),
										String.valueOf(relFontSize),
										String.valueOf(browser),
										String.valueOf(overflow),
										String.valueOf(htmResolution),
										String.valueOf(noMarginHtml), }, 6);
					else
						ServiceLogger.logDebug(
								6600088,
								new Object[] { String.valueOf(ok),
										jrengine.getReason(), result, htmlFile,
										sheet, String.valueOf(isChartApplet),
										String.valueOf(isMultiFiles),
										String.valueOf(hasHyperlink),
										String.valueOf(hasPageNumber),
										String.valueOf(drilldown),
										String.valueOf(useTable),
										String.valueOf(relFontSize),
										String.valueOf(browser),
										String.valueOf(overflow),
										String.valueOf(htmResolution),
										String.valueOf(noMarginHtml), }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
			}
			if (xlsFile != null) {
				try {
					ServiceLogger
							.logDebug(6600089,
									new Object[] { result, xlsFile, sheet,
											String.valueOf(isWordWrapXls),
											String.valueOf(excel2000),
											String.valueOf(hasShapes),
											String.valueOf(excelLayout), }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				boolean ok = false;
				// Excel always uses the ExportInfo overload; with no sheet, the report name is
				// simply null.
				ExcelParameter param = new ExcelParameter();
				param.setWordWrapType(isWordWrapXls);
				param.setBiff8(excel2000);
				// The shapes option travels as an int parameter: 1 with shapes, 0 without.
				param.setParam(hasShapes ? 1 : 0);
				param.setNewExcelLayout(excelLayout);
				ExportInfo expInfo = new ExportInfo();
				expInfo.setRstName(result);
				expInfo.setFileName(xlsFile);
				expInfo.setReportName(sheet);
				ok = jrengine.exportToXls(expInfo, param);
				if (!ok) {
					appendError((new StringBuffer()).append("\n")
							.append(JCliResource.getMessage("CS_ERR_29"))
							.append(" ").append(jrengine.getReason())
							.toString());
				} else
					exportList[4] = xlsFile;
				try {
					if (ok)
						ServiceLogger.logDebug(
								6600090, new Object[] {
										String.valueOf(ok), result, xlsFile,
										sheet, String.valueOf(isWordWrapXls),
										String.valueOf(excel2000),
										String.valueOf(hasShapes), }, 6);
					else
						ServiceLogger.logDebug(
								6600091,
								new Object[] { String.valueOf(ok),
										jrengine.getReason(), result, xlsFile,
										sheet, String.valueOf(isWordWrapXls),
										String.valueOf(excel2000),
										String.valueOf(hasShapes), }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
			}
			if (psFile != null) {
				try {
					ServiceLogger
							.logDebug(6600092,
									new Object[] { result, psFile, sheet,
											String.valueOf(noMarginPs) }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				boolean ok = false;
				// PostScript, rtf and xml all choose between the positional and parameter
				// overloads by whether a sheet was selected.
				if (sheet == null)
					ok = jrengine.exportToPS(result, psFile, noMarginPs);
				else {
					PSParameter param = new PSParameter();
					param.setNoMargin(noMarginPs);
					ExportInfo expInfo = new ExportInfo();
					expInfo.setRstName(result);
					expInfo.setFileName(psFile);
					expInfo.setReportName(sheet);
					ok = jrengine.exportToPS(expInfo, param);
				}
				if (!ok) {
					appendError((new StringBuffer()).append("\n")
							.append(JCliResource.getMessage("CS_ERR_30"))
							.append(" ").append(jrengine.getReason())
							.toString());
				} else
					exportList[5] = psFile;
				try {
					if (ok)
						ServiceLogger.logDebug(
								6600093,
								new Object[] { String.valueOf(ok), result,
										psFile, sheet, String.valueOf(noMarginPs), }, 6);
					else
						ServiceLogger.logDebug(
								6600094,
								new Object[] { String.valueOf(ok),
										jrengine.getReason(), result, psFile,
										sheet, String.valueOf(noMarginPs), }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
			}
			if (rtfFile != null) {
				try {
					ServiceLogger.logDebug(
							6600095, new Object[] {
									result, rtfFile, sheet,
									String.valueOf(noMarginRtf), }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				boolean ok = false;
				if (sheet == null)
					ok = jrengine.exportToRtf(result, rtfFile, noMarginRtf);
				else {
					RtfParameter param = new RtfParameter();
					param.setNoMargin(noMarginRtf);
					ExportInfo expInfo = new ExportInfo();
					expInfo.setRstName(result);
					expInfo.setFileName(rtfFile);
					expInfo.setReportName(sheet);
					ok = jrengine.exportToRtf(expInfo, param);
				}
				if (!ok) {
					appendError((new StringBuffer()).append("\n")
							.append(JCliResource.getMessage("CS_ERR_62"))
							.append(" ").append(jrengine.getReason())
							.toString());
				} else
					exportList[6] = jrengine.getAllRtfFile();
				try {
					if (ok)
						ServiceLogger.logDebug(
								6600096,
								new Object[] { String.valueOf(ok), result,
										rtfFile, sheet, String.valueOf(noMarginRtf), }, 6);
					else
						ServiceLogger.logDebug(
								6600097,
								new Object[] { String.valueOf(ok),
										jrengine.getReason(), result, rtfFile,
										sheet, String.valueOf(noMarginRtf), }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
			}
			if (xmlFile != null) {
				try {
					ServiceLogger.logDebug(
							6600098, new Object[] {
									result, xmlFile, sheet,
									String.valueOf(isOnlyData), xsdFile, }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				boolean ok = false;
				if (sheet == null)
					ok = jrengine.exportToXML(result, xmlFile, isOnlyData,
							xsdFile);
				else {
					XmlParameter param = new XmlParameter();
					param.setOnlyData(isOnlyData);
					param.setSchemaFile(xsdFile);
					ExportInfo expInfo = new ExportInfo();
					expInfo.setRstName(result);
					expInfo.setFileName(xmlFile);
					expInfo.setReportName(sheet);
					ok = jrengine.exportToXML(expInfo, param);
				}
				if (!ok) {
					appendError((new StringBuffer()).append("\n")
							.append(JCliResource.getMessage("CS_ERR_64"))
							.append(" ").append(jrengine.getReason())
							.toString());
				} else
					exportList[7] = jrengine.getAllXMLFile();
				try {
					if (ok)
						ServiceLogger.logDebug(
								6600099,
								new Object[] { String.valueOf(ok), result,
										xmlFile, sheet,
										String.valueOf(isOnlyData), xsdFile, }, 6);
					else
						ServiceLogger.logDebug(
								6600100,
								new Object[] { String.valueOf(ok),
										jrengine.getReason(), result, xmlFile,
										sheet, String.valueOf(isOnlyData),
										xsdFile, }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
			}
			// printer feature
			if (ifPrint) {
				// ifPrint, printer, printAttr and useJDK are inherited task fields. The
				// communicator is built with the engine's page numbers, so page security also
				// limits what gets printed.
				Communicator com = jrengine.getCommunicator(result,
						jrengine.getPageNumbers());
				try {
					ServiceLogger.logDebug(
							6600101, new Object[] {
									com, printer, jrengine }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
				// A null communicator skips printing silently; no error is appended.
				if (com != null) {
					JReportSwingPrinter.printInSameProcess(null, com, null,
							false, null, true, null, useJDK, true, true, null,
							printAttr, printer);
				}
				try {
					ServiceLogger.logDebug(
							6600102, new Object[] {
									com, jrengine }, 6);
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
			}
			// exit engine.
			jrengine.exit();
			// The engine is exited at the end of a normal run; stopExec can also exit it from
			// another thread while jrengine is non-null.
			ServiceLogger.logDebug(6600103, jrengine, 6);
		} catch (Throwable e) {
			// Anything thrown during setup or any export lands here, so the exports after the
			// failing one do not run.
			try {
				ServiceLogger.logDebug(SchdTools.getStackTraceString(e), 6);
			} catch (Throwable thr) {
				JDebug.WARNING(thr);
			}
			// Any failure but out of memory exits the engine here, so its threads and open result
			// are released; out of memory stops and exits it below.
			if (jrengine != null && !(e instanceof OutOfMemoryError)) {
				try {
					jrengine.exit();
				} catch (Throwable thr) {
					JDebug.WARNING(thr);
				}
			}
			// ========== ThreadDeath
			if (e instanceof ThreadDeath) {
				// ThreadDeath is rethrown at once, after the engine exit above, without recording
				// an error message.
				jrengine = null;
				throw e;
			}
			// ========== OutOfMemoryError, possibly wrapped in EngingPreinitException
			if (e instanceof EngingPreinitException
					&& ((EngingPreinitException) e).getException() instanceof OutOfMemoryError)
				e = ((EngingPreinitException) e).getException();
			// Out of memory stops the report and waits for engine threads before exit, then drops
			// the engine reference so its memory can be reclaimed.
			if (e instanceof OutOfMemoryError) {
				if (jrengine != null) {
					// stop it, ---- wait any threads exit.
					jrengine.stopReport();
					jrengine.exit();
					ServiceLogger.logDebug(6600104,
							jrengine, 4);				
					jrengine = null;
				}
				System.gc();
				// save ... recycle memory.
				Runtime runtime = Runtime.getRuntime();
				// The loop runs only while free memory is under 1000000 bytes. It calls gc on each
				// pass, sleeping one second between passes; i goes from 0 to 6, so at most seven
				// gc calls and six sleeps follow the first gc.
				for (int i = 0; runtime.freeMemory() < 1000000;) {
					try {
						System.gc();
						if (i++ > 5) {
							break;
						}
						Thread.sleep(1000); // wait one second
					} catch (Exception ee) {
						ServiceLogger.logError(ee, 3);
					}
				}
			}
			// The stack trace is always kept in errmsg, so callers can see the failure even when
			// nothing is thrown.
			appendError(SchdTools.getStackTraceString(e));
			// Rethrowing only happens in throw mode; otherwise the run goes on to the thread-error
			// and listener steps below.
			if (isThrowExcp) {
				jrengine = null;
				throw e; // throw exception
			}
		}
		// release the engine so it can be garbage collected
		jrengine = null;
		// exeGC is a server-wide switch for an explicit collection after each export run.
		if (ServerEnv.exeGC)
			System.gc();
		// Errors reported from engine threads through the listener methods are checked only now,
		// after all exports, and are rethrown in throw mode.
		if (thrdThrow != null) {
			appendError(SchdTools.getStackTraceString(thrdThrow));
			if (isThrowExcp)
				throw thrdThrow;
		}
		// In throw mode, an export that only returned false still fails the task, here with the
		// collected messages.
		if (isThrowExcp && getErrorMsg() != null) {
			throw new RptServerException(getErrorMsg());
		}
		try {
			ServiceLogger.logDebug(6600040, this, 6);
		} catch (Throwable thr) {
			JDebug.WARNING(thr);
		}
		// afterRun is reached only when nothing above threw, so a failed run in throw mode skips
		// it.
		if (hasListener && ms != null) {
			ms.afterRun(serverInfo);
		}
	}

	/**
	 * appendError.
	 * 
	 * @param msg
	 *            String
	 */
	public void appendError(String msg) {
		// Messages build up instead of replacing each other; "A" then "B" gives "A\r\nB". Each one
		// is also logged together with the task's toString.
		errId = true;
		if (errmsg != null)
			errmsg = new StringBuffer().append(errmsg).append("\r\n").append(
					msg).toString();
		else
			errmsg = msg;
		ServiceLogger.logError((new StringBuffer()).append(this).append(
				"\r\n").append(msg).toString());
	}

	/**
	 * hasError.
	 * 
	 * @return boolean
	 */
	public boolean hasError() {
		// True once any message has been appended, by a failed export or a caught exception.
		return errId;
	}

	/**
	 * setThrow.
	 * 
	 * @param is
	 *            boolean
	 */
	public void setThrow(boolean is) {
		// Decides whether export rethrows exceptions and turns collected errors into
		// RptServerException; the default is false.
		isThrowExcp = is;
	}

	/**
	 * started.
	 */
	// ---- all methods based on EngineListener interface
	public void started() {
	}

	/**
	 * finished.
	 */
	public void finished() {
	}

	/**
	 * ThreadException.
	 * 
	 * @param thread
	 *            Thread
	 * @param excp
	 *            Throwable
	 */
	public void ThreadException(Thread thread, Throwable excp) {
		// ThreadDeath is ignored
		if (excp instanceof ThreadDeath)
			return;
		// Only the last reported throwable is kept; an earlier one from another engine thread is
		// replaced.
		thrdThrow = excp;
	}

	/**
	 * noteError.
	 * 
	 * @param thread
	 *            Thread
	 * @param excp
	 *            Throwable
	 * @param n
	 *            int
	 * @param msg
	 *            String
	 */
	public void noteError(Thread thread, Throwable excp, int n, String msg) {
		// Same handling as ThreadException: ThreadDeath is ignored, and the code and message
		// arguments are not used.
		if (excp instanceof ThreadDeath)
			return;
		thrdThrow = excp;
	}

	/**
	 * notifyReceiver.
	 * 
	 * @param listener
	 *            EngineErrorListener
	 */
	public void notifyReceiver(EngineErrorListener listener) {
	}

	/**
	 * toString.
	 * 
	 * @return String
	 */
	public String toString() {
		// The output lists the result and every target file; the pdf password and other options
		// are left out.
		return (new StringBuffer()).append(super.toString()).append(
				"\r\nresult=").append(result).append("\r\nrst file=").append(
				rstFile).append("\r\nhtml file=").append(htmlFile).append(
				"\r\npdf file=").append(pdfFile).append("\r\ntxt file=")
				.append(txtFile).append("\r\nis Normal Text=").append(
						isNormalText).append("\r\nxls file=").append(xlsFile)
				.append("\r\nps file=").append(psFile).append("\r\nrtf file=")
				.append(rtfFile).append("\r\nxml file=").append(xmlFile)
				.toString();
	}

	/**
	 * toProperties.
	 * 
	 * @return Properties
	 */
	public Properties toProperties(Properties props) {
		// The result path is always reported back; jrs.error is added only when an error message
		// exists.
		Properties pp = super.toProperties(props);
		if (pp == null)
			pp = new Properties();
		pp.put("jrs.result", result);
		if (errmsg != null)
			pp.put("jrs.error", errmsg);
		return pp;
	}

	/**
	 * getErrorMsg.
	 * 
	 * @return String
	 */
	public String getErrorMsg() {
		return errmsg;
	}

	/**
	 * stopExec.
	 */
	public void stopExec() {
		// The plain stop is the non-queue case, so it exits a running engine.
		stopExec(false);
	}

	/**
	 * stopExec.
	 * 
	 * @param isQuitQueue
	 *            boolean
	 */
	public void stopExec(boolean isQuitQueue) {
		// Quitting from the queue leaves the engine running. Because export sets jrengine to null
		// when it finishes, a stop after completion does nothing.
		if (jrengine != null && !isQuitQueue) {
			jrengine.exit();
			ServiceLogger.logDebug(6600005, jrengine, 4);
		}
	}

	/**
	 * whether the only export is a non-normal text file.
	 */
	private boolean isNonNormalTextOnly() {
		// Returns true only when text is the sole configured output and it is not normal text; any
		// other file format makes it false, and printing is not considered.
		if (rstFile != null) {
			return false;
		}
		if (htmlFile != null) {
			return false;
		}
		if (pdfFile != null) {
			return false;
		}
		if (xlsFile != null) {
			return false;
		}
		if (psFile != null) {
			return false;
		}
		if (rtfFile != null) {
			return false;
		}
		if (xmlFile != null) {
			return false;
		}
		if (txtFile != null && !isNormalText) {
			return true;
		}
		return false;
	}

	/**
	 * finalize.
	 * 
	 * @throws Throwable
	 */
	protected void finalize() throws Throwable {
		// Only delegates to the superclass; no task resources are released here.
		super.finalize();
	}
}
