/*
 * Runs one scheduled report task from start to finish. init reads a Properties map of jrs.*
 * options into output directories, file names and per-format parameter beans. runReport then calls
 * beforeRun, runingReport and afterRun in that order, and afterRun and scheduleRecoveryTask run
 * from a finally block. runingReport drives _runReport, which configures an engine context in
 * initEngine, loads the report set in loadReport, runs one ReportSheetRunner per sheet and, when
 * no sheet failed, writes RSD and RST results in exportToDisk. Publish outcomes per sheet collect
 * in publishRecords through addDetailInfos, while the success flags, succInfo, the file vectors
 * and the timing counters build up across exports and feed the monitor, the task listener and a
 * possible retry task. Version archiving and the static get*Script helpers, which rebuild option
 * text from a property table, sit beside this run path.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.JSvrResource;
import jet.ReportEnv;
import jet.bean.ExcelParameter;
import jet.bean.HtmlParameter;
import jet.bean.PDFParameter;
import jet.bean.PSParameter;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;
import jet.cs.CSUtil;
import jet.cs.FileNameFromTemplate;
import jet.cs.TaskSuccInfo;
import jet.cs.util.APIUtil;
import jet.datasource.JRExternalQueryRunner;
import jet.exception.EngingPreinitException;
import jet.report.JetRptReportPanel;
import jet.server.ServerEnv;
import jet.server.api.PageSecurityException;
import jet.server.api.PathInfo;
import jet.server.api.ReportSheetInfo;
import jet.server.api.ResourceManager;
import jet.server.api.RptServerException;
import jet.server.api.SecurityContext;
import jet.server.api.TaskListener;
import jet.server.api.TaskListenerException;
import jet.server.api.TooManyReportsException;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.intf.engine.EngineContext;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.jrc.JRRemoteFileService;
import jet.server.jrc.engine.JREngineContext;
import jet.server.jrserver.JRCompletedPublishRecord;
import jet.server.jrserver.JRCompletedResultRecord;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.schedule.JRResultFiles;
import jet.server.schedule.ParameterManager;
import jet.server.schedule.SchdTools;
import jet.server.schedule.bursting.SubTaskThreadListener;
import jet.universe.JetUUniverse;

/**
 * Abstract base for report tasks; PublishToDiskTask is matched by class name and PublishRptTask is
 * cast to in loadReport, so both take part in the flows below.
 */
public abstract class RunRptTask extends RunRptTaskRoot {
	//
	protected String rsdDir = null, rsdName = null;
	/**
	 * Zip flag for the disk RSD file; loadReport pairs it with the RSD path in the parallel zip
	 * list, and toProperties writes it back as jrs.rsd_zip_result.
	 */
	protected boolean rsdZipResult = false;
	//
	protected String rstDir = null, rstName = null, htmDir = null, htmName = null;
	/**
	 * zipResult is passed to exportToRst for the disk RST and is paired with the RST path in
	 * loadReport. useTable is never read from initht here and is only echoed by toProperties and
	 * toString. isDhtml comes from jrs.is_dhtml in initHtmlParameter.
	 */
	protected boolean zipResult = false, useTable = true, isDhtml = false;
	protected String pdfDir = null, pdfName = null;
	/**
	 * Public and mutable from outside, but getPDFParameter copies it when the bean is built, so
	 * changing it after init does not reach the PDFParameter stored by initPdfParameter.
	 */
	public boolean noMarginPdf = false;
	protected boolean printModePdf = false;
	/**
	 * Starts at 20, but initPdfParameter always overwrites it, with -1 as the default when
	 * jrs.compress_image_pdf is missing; toProperties writes -1 for any value of 0 or below.
	 */
	protected int compressImagePdf = 20;
	protected boolean gifTransparent = false, isToc = false, isDrilldown = false;
	//encrypt pdf
	protected String pdfPassword = null;
	/**
	 * Reset to false at the start of every initPdfParameter call and set to true only when
	 * encryption is on and jrs.pdf_compatibitly parses to something other than 0.
	 */
	protected boolean strength128Bits = false;
	protected String userPassword = null, ownerPassword = null;
	/**
	 * Permission levels, with 0 as the default; getPDFParameter folds them with the copy and
	 * screen-read flags into one permission value through counPermission.
	 */
	protected int printAllowed = 0, changAllowed = 0;
	protected boolean allowCopy = false, allowScreenRead = false;
	//sign pdf
	protected int signatureMethod = -1;
	/**
	 * Read only when sign is true. digitalIDFilePath names a file whose whole content
	 * getPDFParameter loads into memory as the key bytes for the signature.
	 */
	protected String digitalIDFilePath = null, digitalIDFilePassword = null, reason = null, location = null, contact = null;
	/**
	 * Each is the OR of a disk key and a general key, so either jrs.disk_pdf_encrypt or
	 * jrs.pdf_encrypt turns encryption on, and the same holds for signing.
	 */
	protected boolean encrypt = false, sign = false;	
	//
	protected String txtDir = null, txtName = null;
	/**
	 * isNormalText defaults to true. isCsv is set only when jrs.is_text_delimiter selects CSV; a
	 * CSV text name without the .csv suffix then gets it appended in initToDisk.
	 */
	protected boolean isNormalText = false/* normal text or csv*/, isCsv = false;
	/**
	 * Set when jrs.is_text_delimiter selects tab; in that case TextParameter gets no delimiter
	 * character.
	 */
	public boolean isTab = false;
	protected String delimiter = null;
	/**
	 * toProperties drops these keys unless the value is above 0, so the -1 default never gets
	 * written back.
	 */
	protected int charWidth = -1, charHeight = -1/*for user define char*/;
	/**
	 * Passed on to ExcelParameter.setParam as 1 or 0.
	 */
	protected boolean hasShapes = false;
	protected String xlsDir = null, xlsName = null;
	protected String psDir = null, psName = null;
	protected String rtfDir = null, rtfName = null;
	protected String xmlDir = null, xmlName = null;
	protected String tiffDir = null, tiffName = null;
	protected String svgDir = null, svgName = null;
	//
	protected boolean isRealDir = false;
	//
	protected String rsdf = null, rstf = null, htmf = null, pdff = null, txtf = null, xlsf = null, psf = null, rtff = null, xmlf = null;
	/**
	 * Read from the plain isWait key in initToDisk and changeable later through setWait.
	 */
	boolean isWait = false;
	/**
	 * Catalog and report names from jrs.catalog and jrs.report. They fill the file-name templates
	 * in getValidFile and loadReport, and rptName names the RSD and RST detail rows.
	 */
	protected String catName = null, rptName = null;
	//
	protected long startRunTime = 0, submitTime = 0;
	//
	protected boolean olap = false;
	/**
	 * The OLAP universe and report arrive as objects inside initht. olap is true only when both
	 * are present, and initEngine then hands them to the engine instead of a report name.
	 */
	protected JetUUniverse unvs = null;
	protected JetRptReportPanel report = null;
	//
	protected boolean allSucc = true, allFailure = true;
	//
	protected boolean isToDisk = false, isToDiskRsd = false, isToDiskRst = false, isToDiskHtml = false;
	/**
	 * Public flags, so other classes can read or change them after init; initToDisk sets them from
	 * jrs.to_* keys or, for PublishToDiskTask, from the configured directories.
	 */
	public boolean isToDiskXml = false, isToDiskPdf = false, isToDiskPs = false;
	protected boolean isToDiskTxt = false, isToDiskXls = false;
	public boolean isToDiskRtf = false;
	protected boolean isToDiskTiff = false, isToDiskSvg = false;
	/**
	 * Starts at -1; when it equals 0, loadReport also prepares the disk RST path even if
	 * isToDiskRst is false.
	 */
	protected int rstType = -1;
	/**
	 * Path type per format. A value of 1 makes loadReport expand the directory as a template,
	 * create it and treat it as a real path. A sub bursting task forces 1 for the sheet formats.
	 */
	protected int toDiskRsdType = 0, toDiskRstType = 0, toDiskHtmlType = 0, toDiskXmlType = 0, toDiskPdfType = 0,
			toDiskPsType = 0, toDiskTxtType = 0, toDiskXlsType = 0, toDiskRtfType = 0, toDiskTiffType = 0, toDiskSvgType = 0;
	/**
	 * Both are read in initToDisk. isWillPublishToDisk lets checkRealDir fall back to a path under
	 * the resource root, and isWillPublishToVersion makes exportToDisk list every known result
	 * file in toDiskFiles.
	 */
	public boolean isWillPublishToDisk = false;
	public boolean isWillPublishToVersion = false;
	/**
	 * Each file name is followed by a semicolon, e.g. "/out/a.rsd;/out/a.rst;" after successful
	 * RSD and RST exports.
	 */
	public String toDiskFiles = "";
	/**
	 * Created fresh in init. setSucc writes into it by format code, and disableCompletedFormat
	 * reads it back to skip formats that already succeeded when a retry is scheduled.
	 */
	protected TaskSuccInfo succInfo = null;
	//
	public boolean isHtmlBodyStream = false;
	/**
	 * HTML streaming settings from initht; the two streams are objects placed in the map, not
	 * parsed strings.
	 */
	public String htmlExportPath = null;
	protected OutputStream htmlBodyOut = null;
	public OutputStream cssOut = null;
	// fax
	protected int faxQuality = 0;
	/**
	 * Defaults to true, so the cover-sheet fields below are read unless jrs.to_fax_is_inclue_cover
	 * is explicitly false.
	 */
	protected boolean isFaxIncludeCover = true;
	protected String faxTo = null, toFaxNum = null, faxDate = null, faxSubject = null, faxComments = null,
			faxFrom = null, faxFromCompanyName = null, faxFromPhone = null;
	protected boolean faxIsUrgent = false, faxIsForReview = false, faxNeedComment = false, faxNeedReply = false;
	/**
	 * When true, loadReport skips the page ACL check.
	 */
	private boolean mailToReferUser = false;
	/**
	 * From jrs.is_task_missed and reported by isMissed.
	 */
	private boolean taskMissed = false;
	// publish records keyed by report sheet
	protected Hashtable publishRecords = null;
	/**
	 * Holds the most recent RST export failure. It starts as a plain Exception, so it is non-null
	 * before any export; exportToRst replaces it on each failure, and exportToDisk puts it into
	 * the failed detail row.
	 */
	public Throwable lastException = new Exception();
	//
	PDFParameter pdfParameter = null;
	HtmlParameter htmlParameter = null;
	PSParameter psParameter = null;
	RtfParameter rtfParameter = null;
	TextParameter textParameter = null;
	XmlParameter xmlParameter = null;
	ExcelParameter excelParameter = null;
	//
	public String prefix = null, rstfV = null, rsdfV = null;
	// htmlpipeline mode
	protected boolean isHtmlPipeLine = false;
	//
	protected ExportAdvisor exportAdvisor = new ExportAdvisor();

	/* Bursting task fields */
	protected boolean isBurstingTask = false;// Indicate this is a bursting task
	// Store recipient parameters if they exist
	protected Properties recipientParamValues = null;
	// name of the bursting report sheet
	protected String burstingReport = null;
	private SubTaskThreadListener subTaskListener;// listen sub bursting reports
	/**
	 * Set only by setSubBurstingTask for a remote sub task. checkRealDir and getValidFile use it
	 * to check existence, canonical paths and separators on the main server.
	 */
	private JRRemoteFileService fileService = null;
	private MemberMonitor memberMonitor = null;
	/**
	 * Comma-joined data IDs collected by addErrorDataID.
	 */
	private StringBuffer dataIds = new StringBuffer();
	// statistics
	private long pageCount = 0;
	private long formatCount = 0;
	private long loadTime = 0;
	private long exportTime = 0;
	/**
	 * Filled only in runReport's finally block and stored under TC_eng_load and TC_eng_export.
	 */
	private long[] loadTimes = null;
	private long[] exportTimes = null;
	private long totalTime = 0;
	/**
	 * Parallel vectors filled by addFiles: entry i of inputFileVec is the intended directory plus
	 * name, and entry i of resultFileVec is the path that was actually written.
	 */
	protected Vector inputFileVec = new Vector();
	protected Vector resultFileVec = new Vector();
	/**
	 * Created by class name in beforeRun and notified at the end of the run in afterRun.
	 */
	protected TaskListener listener = null;
	/**
	 * Text grown by addProperties; each entry is preceded by CRLF.
	 */
	protected String properties = "";
	/**
	 * Index 0 holds the logical folder and index 1 the node name used when the version is archived
	 * to a folder.
	 */
	private String[] archiveDestination = { null, null };
	/**
	 * Chosen in setArchivePolicy from jrs.archive_location; addVersionRecord overwrites it for
	 * each result of a sub bursting task.
	 */
	protected int archiveLocation = 0;
	protected String archiveNewVer = null;
	protected String maxVersion = null;
	/**
	 * Directory part of the archive path, computed in setArchivePolicy. Version result files and
	 * the version record's result paths are placed relative to it.
	 */
	protected String verResultDir = null;
	protected boolean enableArchivePolicy = false;
	/**
	 * Read only for archive location 2 and copied into the version record.
	 */
	protected Hashtable[] permissionValues = null;
	protected String userSpecifyPath = null;
	protected String hisPath = "";
	protected String reportDir = "";
	protected String resultFolder = "";
	protected JRResultFiles resultFiles = null;
	protected String verName = null;
	/**
	 * -1 means no expiry; addVersionRecord sets an expiry date only for values above 0.
	 */
	protected int expireDays = -1;
	private Date expireTime = null;
	/**
	 * Defaults to 1 and is written as jrs.auto_delete_method only when an expiry date is set.
	 */
	protected int expireationMethod = 1;
	/**
	 * Stays -1 until addVersionRecord stores the ID returned by the resource manager, and also
	 * stays -1 when that ID does not parse.
	 */
	protected int verId = -1;
	/**
	 * Both are filled by loadScheduleInfo just before cleanOldResults needs them.
	 */
	private int scheduleLaunchType = 0;
	private String paramFileName = "";
	/**
	 * When set, saveToVersion removes the generated results instead of recording a version.
	 */
	protected boolean hasErrorToVersion = false;
	protected boolean hasToVersion = false;
	public boolean isToEmail = false;
	protected boolean isToPrint = false;
	public boolean isToVersion = false;
	protected boolean isToFax = false;
	protected boolean isToVersionRst = false, isToVersionRsd = false, isToVersionHtml = false, isToVersionXml = false,
			isToVersionPdf = false, isToVersionPs = false, isToVersionTxt = false, isToVersionXls = false,
			isToVersionRtf = false, isToVersionTiff = false, isToVersionSvg = false;
	/**
	 * Set once a recovery task has been submitted or canCancelRecoveryTask has claimed the slot;
	 * volatile so a write on one thread is visible to the others.
	 */
	private volatile boolean recoveryScheduled = false;

	/**
	 * allSucc and allFailure both start true. Each failed export calls brokenAllSucc and each
	 * successful one calls brokenAllFailure, so after one of each getStauts reports a partial
	 * result.
	 */
	public void brokenAllSucc() {
		allSucc = false;
	}

	public void brokenAllFailure() {
		allFailure = false;
	}

	/**
	 * With no export at all both flags stay true and the first test wins, giving "All successful";
	 * one failure and no success gives "All failure".
	 */
	protected String getStauts() {
		if (allSucc) {
			return "All successful";
		}
		if (allFailure) {
			return "All failure";
		}
		return "Part successful";
	}

	public EngineContext getEngineContext() {
		return engineContext;
	}

	public void init(Properties initht) throws Exception {
		// The base class is initialised first; everything below reads initht on top of its state.
		super.init(initht);
		succInfo = new TaskSuccInfo();
		taskMissed =
				CSUtil.getBoolean((String) initht.get("jrs.is_task_missed"), false);
		// initToDisk runs before initToFax, so their exportAdvisor items are added in that order:
		// disk formats first, then fax.
		initToDisk(initht);
		initToFax(initht);
		unvs = (JetUUniverse) initht.get("olap.universe");
		report = (JetRptReportPanel) initht.get("olap.report");
		olap = (unvs != null && report != null);
		// The run start is stamped at init time, while submitTime comes from the string in
		// jrs.submit_time.
		startRunTime = System.currentTimeMillis();
		submitTime = CSUtil.parseLong((String) initht.get("jrs.submit_time"));
		// A failure to resolve the real report path is only logged, so init still completes.
		try {
			getRealRpt();
		} catch (Exception sup) {
			ServiceLogger.logError(sup);
		}
		mailToReferUser = CSUtil.getBoolean((String) initht.get("jrs.mail_to_referuser"), false);
		// A sub bursting task never becomes a bursting task itself; only a main task reads
		// jrs.is_bursting_task.
		if (!getIsSubBurstingTask()) {
			isBurstingTask =
					CSUtil.getBoolean((String) initht.get("jrs.is_bursting_task"), false);
			if(isBurstingTask){
				// extract recipient parameters
				recipientParamValues = extractRecipientParams(initht);
				// The bursting success code is marked true up front, and queuePriority is raised
				// by one for this task.
				succInfo.setSucc(27, true);
				queuePriority = queuePriority + 1;
			}
		}
	}

	protected void initToDisk(Properties initht) throws Exception {
		// jrs.to_disk is also read again into isToDisk further down; both fields hold the same
		// value.
		isWillPublishToDisk = CSUtil.getBoolean((String) initht.get("jrs.to_disk"), false);
		isWillPublishToVersion =
				CSUtil.getBoolean((String) initht.get("jrs.to_version"), false);
		isWait =
				CSUtil.getBoolean((String) initht.get("isWait"), false);		
		catName = (String) initht.get("jrs.catalog");
		rptName = (String) initht.get("jrs.report");
		// RST and RSD locations belong to the whole report, so a sub bursting task leaves them
		// null.
		if (!getIsSubBurstingTask()) {
			rstDir = (String) initht.get("jrs.rst_dir");
			rstName = (String) initht.get("jrs.rst");
			zipResult = CSUtil.getBoolean((String) initht.get("jrs.zip_result"), false);
			// A blank printer name is treated as no printer.
			if (printer != null && printer.trim().length() == 0) {
				printer = null;
			}
			rsdZipResult = CSUtil.getBoolean((String) initht.get("jrs.rsd_zip_result"), false);
			rsdDir = (String) initht.get("jrs.rsd_dir");
			rsdName = (String) initht.get("jrs.rsd");
			// Blank directory and name strings become null, so later null checks alone decide
			// whether a target is configured.
			if (rsdDir != null && rsdDir.trim().length() == 0) {
				rsdDir = null;
			}
			if (rsdName != null && rsdName.trim().length() == 0) {
				rsdName = null;
			}
			if (rstDir != null && rstDir.trim().length() == 0) {
				rstDir = null;
			}
			if (rstName != null && rstName.trim().length() == 0) {
				rstName = null;
			}
		}
		// The format beans are built before the sheet loop because the text branch there tests
		// isCsv and isNormalText, which initTextParameter sets.
		initPdfParameter(initht);
		initHtmlParameter(initht);
		initPsParameter(initht);
		initRtfParameter(initht);
		initTextParameter(initht);
		initXmlParameter(initht);
		initExcelParameter(initht);
		// With checked sheets, each format reads keys suffixed with $ and the sheet name, e.g.
		// jrs.pdf_dir$Sheet1. The plain fields end up with the value from the last sheet visited
		// that had a non-blank entry.
		if (hasCheckedSheets) {
			Enumeration enu =
					runningRptSheets
						.getAllReportSheets();
			if (enu != null) {
				while (enu.hasMoreElements()) {
					String key = (String) enu.nextElement();
					String value =
							(String) initht.get("jrs.html_dir$" + key);
					String fileName =
							(String) initht.get("jrs.html$" + key);
					// A sub bursting task falls back to the unsuffixed key when the sheet has no
					// name of its own; the same fallback repeats for every format below.
					if (getIsSubBurstingTask() && fileName == null) {
						fileName = (String) initht.get("jrs.html");
					}
					if (value != null && value.trim().length() != 0) {
						htmDir = value;
						runningRptSheets.addHtmDir(key, value);
					}
					if (fileName != null && fileName.trim().length() != 0) {
						htmName = fileName;
						runningRptSheets.addHtmName(key, fileName);
					}
					value =
							(String) initht.get("jrs.pdf_dir$" + key);
					fileName = (String) initht.get("jrs.pdf$" + key);
					if (getIsSubBurstingTask() && fileName == null) {
						fileName = (String) initht.get("jrs.pdf");
					}
					if (value != null && value.trim().length() != 0) {
						pdfDir = value;
						runningRptSheets.addPdfDir(key, value);
					}
					if (fileName != null && fileName.trim().length() != 0) {
						pdfName = fileName;
						runningRptSheets.addPdfName(key, fileName);
					}
					value =
							(String) initht.get("jrs.ps_dir$" + key);
					fileName = (String) initht.get("jrs.ps$" + key);
					if (getIsSubBurstingTask() && fileName == null) {
						fileName = (String) initht.get("jrs.ps");
					}
					if (value != null && value.trim().length() != 0) {
						psDir = value;
						runningRptSheets.addPsDir(key, value);
					}
					if (fileName != null && fileName.trim().length() != 0) {
						psName = fileName;
						runningRptSheets.addPsName(key, fileName);
					}
					value =
							(String) initht.get("jrs.rtf_dir$" + key);
					fileName = (String) initht.get("jrs.rtf$" + key);
					if (getIsSubBurstingTask() && fileName == null) {
						fileName = (String) initht.get("jrs.rtf");
					}
					if (value != null && value.trim().length() != 0) {
						rtfDir = value;
						runningRptSheets.addRtfDir(key, value);
					}
					if (fileName != null && fileName.trim().length() != 0) {
						rtfName = fileName;
						runningRptSheets.addRtfName(key, fileName);
					}
					value =
							(String) initht.get("jrs.text_dir$" + key);
					fileName = (String) initht.get("jrs.text$" + key);
					if (getIsSubBurstingTask() && fileName == null) {
						fileName = (String) initht.get("jrs.text");
					}
					if (value != null && value.trim().length() != 0) {
						txtDir = value;
						runningRptSheets.addTextDir(key, value);
					}
					if (fileName != null && fileName.trim().length() != 0) {
						// For CSV output the suffix is added only when missing: "sales" becomes
						// "sales.csv" and "sales.csv" stays as it is.
						if (!isNormalText && isCsv && !fileName.endsWith(".csv")) {
							fileName += ".csv";
						}
						txtName = fileName;
						runningRptSheets.addTextName(key, fileName);
					}
					value =
							(String) initht.get("jrs.excel_dir$" + key);
					fileName = (String) initht.get("jrs.excel$" + key);
					if (getIsSubBurstingTask() && fileName == null) {
						fileName = (String) initht.get("jrs.excel");
					}
					if (value != null && value.trim().length() != 0) {
						xlsDir = value;
						runningRptSheets.addExcelDir(key, value);
					}
					if (fileName != null && fileName.trim().length() != 0) {
						xlsName = fileName;
						runningRptSheets.addExcelName(key, fileName);
					}
					value =
							(String) initht.get("jrs.xml_dir$" + key);
					fileName = (String) initht.get("jrs.xml$" + key);
					if (getIsSubBurstingTask() && fileName == null) {
						fileName = (String) initht.get("jrs.xml");
					}
					if (value != null && value.trim().length() != 0) {
						xmlDir = value;
						runningRptSheets.addXmlDir(key, value);
					}
					if (fileName != null && fileName.trim().length() != 0) {
						xmlName = fileName;
						runningRptSheets.addXmlName(key, fileName);
					}
				}
			}
		} else {
			// Without checked sheets, one directory and one name per format come from unsuffixed
			// keys, with blanks turned into null.
			htmDir = (String) initht.get("jrs.html_dir");
			htmName = (String) initht.get("jrs.html");
			if (htmDir != null && htmDir.trim().length() == 0) {
				htmDir = null;
			}
			if (htmName != null && htmName.trim().length() == 0) {
				htmName = null;
			}
			pdfDir = (String) initht.get("jrs.pdf_dir");
			pdfName = (String) initht.get("jrs.pdf");
			if (pdfDir != null && pdfDir.trim().length() == 0) {
				pdfDir = null;
			}
			if (pdfName != null && pdfName.trim().length() == 0) {
				pdfName = null;
			}
			txtDir = (String) initht.get("jrs.text_dir");
			txtName = (String) initht.get("jrs.text");
			if (txtDir != null && txtDir.trim().length() == 0) {
				txtDir = null;
			}
			if (txtName != null && txtName.trim().length() == 0) {
				txtName = null;
			}
			xlsDir = (String) initht.get("jrs.excel_dir");
			xlsName = (String) initht.get("jrs.excel");
			if (xlsDir != null && xlsDir.trim().length() == 0) {
				xlsDir = null;
			}
			if (xlsName != null && xlsName.trim().length() == 0) {
				xlsName = null;
			}
			psDir = (String) initht.get("jrs.ps_dir");
			psName = (String) initht.get("jrs.ps");
			if (psDir != null && psDir.trim().length() == 0) {
				psDir = null;
			}
			if (psName != null && psName.trim().length() == 0) {
				psName = null;
			}
			rtfDir = (String) initht.get("jrs.rtf_dir");
			rtfName = (String) initht.get("jrs.rtf");
			if (rtfDir != null && rtfDir.trim().length() == 0) {
				rtfDir = null;
			}
			if (rtfName != null && rtfName.trim().length() == 0) {
				rtfName = null;
			}
			xmlDir = (String) initht.get("jrs.xml_dir");
			xmlName = (String) initht.get("jrs.xml");
			if (xmlDir != null && xmlDir.trim().length() == 0) {
				xmlDir = null;
			}
			if (xmlName != null && xmlName.trim().length() == 0) {
				xmlName = null;
			}
		}
		isHtmlBodyStream =
				CSUtil.getBoolean((String) initht.get("jrs.htm_is_body_stream"), false);
		htmlExportPath = initht.getProperty("jrs.html_export_path");
		htmlBodyOut = (OutputStream) initht.get("jrs.html_body_outstream");
		cssOut = (OutputStream) initht.get("jrs.html_css_outstream");
		// TIFF and SVG settings are read for every kind of task and are not blanked.
		tiffDir = (String) initht.get("jrs.disk_tiff_dir");
		tiffName = (String) initht.get("jrs.tiff");
		svgDir = (String) initht.get("jrs.disk_svg_dir");
		svgName = (String) initht.get("jrs.svg");
		isToDisk = CSUtil.getBoolean((String) initht.get("jrs.to_disk"), false);
		// Matches the PublishToDiskTask class name exactly, so its subclasses do not count.
		boolean isPublishToDiskTask =
				getClass().getName()
					.equalsIgnoreCase(PublishToDiskTask.class.getName());
		// Other task classes take their disk format choice from explicit jrs.to_* flags;
		// PublishToDiskTask derives it further down from which directories and names are present.
		if (isToDisk && !isPublishToDiskTask) {// when PublishToDiskTask dont
												// set them
			if (!getIsSubBurstingTask()) {
				isToDiskRsd = CSUtil.getBoolean((String) initht.get("jrs.to_rsd"), false);
				isToDiskRst = CSUtil.getBoolean((String) initht.get("jrs.to_rst"), false);
			}
			isToDiskHtml = CSUtil.getBoolean((String) initht.get("jrs.to_html"), false);
			isToDiskXml = CSUtil.getBoolean((String) initht.get("jrs.to_xml"), false);
			isToDiskPdf = CSUtil.getBoolean((String) initht.get("jrs.to_pdf"), false);
			isToDiskPs = CSUtil.getBoolean((String) initht.get("jrs.to_ps"), false);
			isToDiskTxt = CSUtil.getBoolean((String) initht.get("jrs.to_text"), false);
			isToDiskXls = CSUtil.getBoolean((String) initht.get("jrs.to_excel"), false);
			isToDiskRtf = CSUtil.getBoolean((String) initht.get("jrs.to_rtf"), false);
			isToDiskTiff = CSUtil.getBoolean((String) initht.get("jrs.to_disk_tiff"), false);
			isToDiskSvg = CSUtil.getBoolean((String) initht.get("jrs.to_disk_svg"), false);
		}
		toDiskRsdType = CSUtil.parseInt((String) initht.get("jrs.to_disk_rsd_path_type"), 0);
		toDiskRstType = CSUtil.parseInt((String) initht.get("jrs.to_disk_rst_path_type"), 0);
		if (!getIsSubBurstingTask()) {
			toDiskHtmlType =
					CSUtil.parseInt((String) initht.get("jrs.to_disk_html_path_type"), 0);
			toDiskXmlType =
					CSUtil.parseInt((String) initht.get("jrs.to_disk_xml_path_type"), 0);
			toDiskPdfType =
					CSUtil.parseInt((String) initht.get("jrs.to_disk_pdf_path_type"), 0);
			toDiskPsType =
					CSUtil.parseInt((String) initht.get("jrs.to_disk_ps_path_type"), 0);
			toDiskTxtType =
					CSUtil.parseInt((String) initht.get("jrs.to_disk_text_path_type"), 0);
			toDiskXlsType =
					CSUtil.parseInt((String) initht.get("jrs.to_disk_excel_path_type"), 0);
			toDiskRtfType =
					CSUtil.parseInt((String) initht.get("jrs.to_disk_rtf_path_type"), 0);
		} else {// relative to the sheet
			toDiskHtmlType = 1;
			toDiskXmlType = 1;
			toDiskPdfType = 1;
			toDiskPsType = 1;
			toDiskTxtType = 1;
			toDiskXlsType = 1;
			toDiskRtfType = 1;
		}
		toDiskTiffType =
				CSUtil.parseInt((String) initht.get("jrs.to_disk_tiff_path_type"), 0);
		toDiskSvgType =
				CSUtil.parseInt((String) initht.get("jrs.to_disk_svg_path_type"), 0);
		// A format is exported only when both its directory and its name survived the
		// blank-to-null conversion above.
		if (isPublishToDiskTask) {
			if (!getIsSubBurstingTask()) {
				if (rsdDir != null && rsdName != null)
					isToDiskRsd = true;
				if (rstDir != null && rstName != null)
					isToDiskRst = true;
			}
			if (htmDir != null && htmName != null)
				isToDiskHtml = true;
			if (xmlDir != null && xmlName != null)
				isToDiskXml = true;
			if (pdfDir != null && pdfName != null)
				isToDiskPdf = true;
			if (psDir != null && psName != null)
				isToDiskPs = true;
			if (txtDir != null && txtName != null)
				isToDiskTxt = true;
			if (xlsDir != null && xlsName != null)
				isToDiskXls = true;
			if (rtfDir != null && rtfName != null)
				isToDiskRtf = true;
		}
		// for precision	
		if (!getIsSubBurstingTask()) {
			// Each enabled disk format adds an export item to exportAdvisor; its second argument
			// is also the first argument of getPrecision, together with that format's precision
			// key.
			if (isToDiskRsd) {
				exportAdvisor.addExportItem(2, 8).setPrecision(
					getPrecision(8, initht.getProperty("jrs.rsd_precision")));
			}
			if (isToDiskRst) {
				exportAdvisor.addExportItem(2, 0).setPrecision(
					getPrecision(0, initht.getProperty("jrs.rst_precision")));
			}
		}
		if (isToDiskHtml) {
			exportAdvisor.addExportItem(2, 1).setPrecision(
				getPrecision(1, initht.getProperty("jrs.disk_html_precision")));
		}
		if (isToDiskXml) {
			exportAdvisor.addExportItem(2, 7).setPrecision(
				getPrecision(7, initht.getProperty("jrs.disk_xml_precision")));
		}
		if (isToDiskPdf) {
			exportAdvisor.addExportItem(2, 2).setPrecision(
				getPrecision(2, initht.getProperty("jrs.disk_pdf_precision")));
		}
		if (isToDiskPs) {
			exportAdvisor.addExportItem(2, 5).setPrecision(
				getPrecision(5, initht.getProperty("jrs.disk_ps_precision")));
		}
		if (isToDiskTxt) {
			exportAdvisor.addExportItem(2, 3).setPrecision(
				getPrecision(3, initht.getProperty("jrs.disk_text_precision")));
		}
		if (isToDiskXls) {
			exportAdvisor.addExportItem(2, 4).setPrecision(
				getPrecision(4, initht.getProperty("jrs.disk_excel_precision")));
		}
		if (isToDiskRtf) {
			exportAdvisor.addExportItem(2, 6).setPrecision(
				getPrecision(6, initht.getProperty("jrs.disk_rtf_precision")));
		}
	}

	/**
	    * init pdf format parameter
	    */
	private void initPdfParameter(Properties initht) {
		// Disk and general PDF keys are OR-ed, so either one enables encryption or signing.
		encrypt = CSUtil.getBoolean((String) initht.get("jrs.disk_pdf_encrypt"), false);
		sign = CSUtil.getBoolean((String) initht.get("jrs.disk_pdf_sign"), false);
		encrypt |= CSUtil.getBoolean((String) initht.get("jrs.pdf_encrypt"), false);
		sign |= CSUtil.getBoolean((String) initht.get("jrs.pdf_sign"), false);
		//
		strength128Bits = false;
		if (encrypt) {
			// Any compatibility value other than 0 selects 128-bit strength.
			if (CSUtil.parseInt((String) initht.get("jrs.pdf_compatibitly")) == 0) {
				strength128Bits = false;
			} else {
				strength128Bits = true;
			}
			// The user password prefers jrs.password_pdf and falls back to jrs.disk_pdf_pwd only
			// when the first key is absent.
			userPassword = (String) initht.get("jrs.password_pdf");
			if (userPassword == null) {
				userPassword = (String) initht.get("jrs.disk_pdf_pwd");
			}
			ownerPassword = (String) initht.get("jrs.pdf_permis_pasw");
			printAllowed = CSUtil.parseInt((String) initht.get("jrs.pdf_printallow"), 0);
			changAllowed = CSUtil.parseInt((String) initht.get("jrs.pdf_changallow"), 0);
			allowCopy = CSUtil.getBoolean((String) initht.get("jrs.pdf_check_enablecopy"), false);
			allowScreenRead =
					CSUtil.getBoolean((String) initht.get("jrs.pdf_check_enableaccess"), false);
		}
		if (sign) {
			signatureMethod = CSUtil.parseInt((String) initht.get("jrs.pdf_sign_method"), 0);
			digitalIDFilePath = (String) initht.get("jrs.pdf_digital_path");
			digitalIDFilePassword = (String) initht.get("jrs.pdf_user_pasw");
			reason = (String) initht.get("jrs.pdf_document_reson");
			location = (String) initht.get("jrs.pdf_location");
			contact = (String) initht.get("jrs.pdf_contact_inf");
		}
		noMarginPdf = CSUtil.getBoolean((String) initht.get("jrs.no_margin_pdf"), false);
		printModePdf = CSUtil.getBoolean((String) initht.get("jrs.print_mode_pdf"), false);
		gifTransparent = CSUtil.getBoolean((String) initht.get("jrs.gif_transparent_pdf"), false);
		// Overrides the field's initial value of 20; a missing key yields -1.
		compressImagePdf = CSUtil.parseInt((String) initht.get("jrs.compress_image_pdf"), -1);
		//
		isToc = CSUtil.getBoolean((String) initht.get("jrs.toc_pdf"), false);
		isDrilldown = CSUtil.getBoolean((String) initht.get("jrs.drilldown_pdf"), false);
		pdfPassword = (String) initht.get("jrs.password_pdf");
		// Built last so the bean sees every field set above. Because the result is stored here,
		// later getPDFParameter calls return this same instance.
		pdfParameter = getPDFParameter();
	}

	public PDFParameter getPDFParameter() {
		// Returns the stored instance when there is one; otherwise it builds a new bean from the
		// current fields without storing it.
		if (pdfParameter != null)
			return pdfParameter;
		PDFParameter pdfp = new PDFParameter();
		if (encrypt) {
			// counPermission takes the copy and screen-read options as 1 or 0, alongside strength
			// and the print and change levels, and returns one permission value.
			int allowCopy = 0, allowScreenRead = 0;
			if (this.allowCopy)
				allowCopy = 1;
			if (this.allowScreenRead)
				allowScreenRead = 1;
			int permission =
					RunRptTaskRoot.counPermission(
						strength128Bits,
						printAllowed,
						changAllowed,
						allowCopy,
						allowScreenRead);
			pdfp.setEncryption(strength128Bits, userPassword, ownerPassword, permission);
		}
		// The key is the whole digital ID file read in 8 KB chunks. If the file cannot be opened
		// or read, the error is logged, key stays null, and the signature settings are still
		// applied.
		if (sign) {
			FileInputStream fileIn = null;
			try {
				if (digitalIDFilePath != null) {
					File file = new File(digitalIDFilePath);
					fileIn = new FileInputStream(file);
				}
			} catch (FileNotFoundException e) {
				ServiceLogger.logError(e);
			}
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			byte[] buf = new byte[1024 * 8];
			int len;
			byte[] key = null;
			try {
				len = fileIn.read(buf);
				// read returns -1 at end of file, which ends the loop; a read of 0 bytes writes
				// nothing and reads again.
				while (len >= 0) {
					o.write(buf, 0, len);
					len = fileIn.read(buf);
				}
				fileIn.close();
				key = o.toByteArray();
				o.close();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
			pdfp.setDigitalSignature(signatureMethod, key, digitalIDFilePassword);
			pdfp.setSigningReason(reason);
			pdfp.setSigningLocation(location);
			pdfp.setSigningContact(contact);
		}
		pdfp.setNoMargin(noMarginPdf);
		pdfp.setIsSimPrintMode(printModePdf);
		pdfp.setImageCompressRatio(compressImagePdf);
		pdfp.setTransparent(gifTransparent);
		pdfp.setToc(isToc);
		pdfp.setDrill(isDrilldown);
		return pdfp;
	}

	/**
	    * init html format parameter
	    */
	private void initHtmlParameter(Properties initht) {
		// Rebuilt on every init, with the navigation NLS properties from htmlNavNLS.
		htmlParameter = new HtmlParameter();
		htmlParameter.setNLSProperties(htmlNavNLS);
		//set resolution
		int htmlResolution = CSUtil.parseInt((String) initht.get("jrs.html_resolution"), -1);
		htmlParameter.setResolution(htmlResolution);
		boolean isNoMargin = CSUtil.getBoolean((String) initht.get("jrs.no_margin_html"), false);
		htmlParameter.setIsNoMargin(isNoMargin);
		//set dhtml
		isDhtml = CSUtil.getBoolean((String) initht.get("jrs.is_dhtml"), false);
		htmlParameter.setDhtml(isDhtml);
		//multiple files or not
		boolean IsExportToMultiFiles =
				CSUtil.getBoolean((String) initht.get("jrs.is_multi_files"), true);
		htmlParameter.setIsExportToMultiFiles(IsExportToMultiFiles);
		// Embedded Css
		boolean isEmbededCSS =
				CSUtil.getBoolean((String) initht.get("jrs.embedded_css"), false);
		htmlParameter.setEmbededCSS(isEmbededCSS);
		//export applet chart in html
		boolean isExportAppletChart =
				CSUtil.getBoolean((String) initht.get("jrs.is_applet_chart"), false);
		htmlParameter.setIsExportAppletChart(isExportAppletChart);
		//whether has hyperlink or not
		boolean hasHyperlink =
				CSUtil.getBoolean((String) initht.get("jrs.has_hyperlink"), true);
		htmlParameter.setHasHyperlink(hasHyperlink);
		//whether has page number or not
		boolean hasPageNumber =
				CSUtil.getBoolean((String) initht.get("jrs.has_page_number"), true);
		htmlParameter.setHasPageNumber(hasPageNumber);
		//whether include drill down file or not
		boolean IsIncludeDrillDownFile =
				CSUtil.getBoolean((String) initht.get("jrs.drilldown"), false);
		htmlParameter.setIsIncludeDrillDownFile(IsIncludeDrillDownFile);
		//whether use section 508 output
		boolean isSect508Html =
				CSUtil.getBoolean((String) initht.get("jrs.use_section508_output"), false);
		htmlParameter.setIsSect508Html(isSect508Html);
		//whether use html tables
		boolean useHtmlTable =
				CSUtil.getBoolean((String) initht.get("jrs.use_html_table"), false);
		htmlParameter.setUseHtmlTable(useHtmlTable);
		//whether use scope attribute
		boolean useScope = CSUtil.getBoolean((String) initht.get("jrs.use_scope"), false);
		htmlParameter.setUseScope(useScope);
		//relative font size means not absolute
		boolean isAbsoluteFontSize =
				CSUtil.getBoolean((String) initht.get("jrs.relative_font_size"), false);
		// toProperties negates the value again when it writes jrs.relative_font_size, so the key
		// reads back unchanged.
		htmlParameter.setIsAbsoluteFontSize(!isAbsoluteFontSize);
		//use the browser type during exporting to HTML
		int browserType = CSUtil.parseInt((String) initht.get("jrs.web_browser"), 0);
		htmlParameter.setBrowserType(browserType);
		//how to handle the text which can not fit its container
		int overflow = CSUtil.parseInt((String) initht.get("jrs.text_overflow"), 1);
		htmlParameter.setOverflowType(overflow);
		int imageExportType = CSUtil.parseInt((String) initht.get("jrs.format_chart"), -1);
		htmlParameter.setExportImageType(imageExportType);
	}

	/**
	    * init PS format parameter
	    */
	private void initPsParameter(Properties initht) {
		psParameter = new PSParameter();
		boolean isNoMargin = CSUtil.getBoolean((String) initht.get("jrs.no_margin_ps"), false);
		// The only PS setting is the margin flag, which toProperties writes back as
		// jrs.no_margin_ps.
		psParameter.setNoMargin(isNoMargin);
	}

	/**
	    * init RTF format parameter
	    */
	private void initRtfParameter(Properties initht) {
		rtfParameter = new RtfParameter();
		boolean noMarginRtf =
				CSUtil.getBoolean((String) initht.get("jrs.no_margin_rtf"), false);
		boolean isRtfFlow =
				CSUtil.getBoolean((String) initht.get("jrs.best_editing_rtp"), false);
		rtfParameter.setNoMargin(noMarginRtf);
		rtfParameter.setRtfFlow(isRtfFlow);
	}

	/**
	    * init Text format parameter
	    */
	private void initTextParameter(Properties initht) {
		textParameter = new TextParameter();
		//user defined char size
		charWidth = CSUtil.parseInt((String) initht.get("jrs.udchar_width"), -1);
		charHeight = CSUtil.parseInt((String) initht.get("jrs.udchar_height"), -1);
		textParameter.setUDCHWidth(charWidth);
		textParameter.setUDCHHeight(charHeight);
		//flag
		isNormalText = CSUtil.getBoolean((String) initht.get("jrs.is_norm_txt"), true);
		textParameter.setNormalTextFile(isNormalText);
		//repeat rows
		boolean isRepeat = CSUtil.getBoolean((String) initht.get("jrs.is_repeat"), false);
		textParameter.setRepeat(isRepeat);
		//delimiter		
		delimiter = (String) initht.get("jrs.delimiter");
		String textIsDelimiter = (String) initht.get("jrs.is_text_delimiter");
		// The mode key holds one of three key names as its value. CSV forces a comma, tab only
		// raises isTab, and the custom mode takes the first character of jrs.delimiter, e.g. ";|"
		// gives ';'. Any other value leaves the bean's delimiter unset.
		if (textIsDelimiter != null) {
			if (textIsDelimiter.equals("jrs.is_csv")) {
				isCsv = true;
				delimiter = ",";
				textParameter.setDelimiter(',');
			} else if (textIsDelimiter.equals("jrs.is_tab")) {
				isTab = true;
			} else if (textIsDelimiter.equals("jrs.delimiter")) {
				delimiter = (String) initht.get("jrs.delimiter");
				if (delimiter != null && delimiter.length() > 0) {
					textParameter.setDelimiter(delimiter.charAt(0));
				}
			}
		}
		//use quotemark
		boolean isQuoteMark = CSUtil.getBoolean((String) initht.get("jrs.is_quotemark"), false);
		textParameter.setUseQuoteMark(isQuoteMark);
		//has head and foot
		boolean hasHeadFoot = CSUtil.getBoolean((String) initht.get("jrs.hasHeadFoot"), false);
		textParameter.setHasHeadFoot(hasHeadFoot);
		//for windows
		boolean forWindows = CSUtil.getBoolean((String) initht.get("jrs.txt_windows"), false);
		textParameter.setForWinExport(forWindows);
		//compress
		boolean bTxtCompress = CSUtil.getBoolean((String) initht.get("jrs.txt_compress"), false);
		textParameter.setCompress(bTxtCompress);
		//txt export resolution
		int txtResolution = CSUtil.parseInt((String) initht.get("jrs.text_resolution"), -1);
		textParameter.setResolution(txtResolution);
	}

	/**
	    * init xml format parameter
	    */
	private void initXmlParameter(Properties initht) {
		xmlParameter = new XmlParameter();
		//do export only data or not
		boolean isOnlyData = CSUtil.getBoolean((String) initht.get("jrs.is_only_data"), false);
		xmlParameter.setOnlyData(isOnlyData);
		//get schema file absolute path
		String schemaFile = (String) initht.get("jrs.xsdfile");
		// The schema path is stored as given and may be null; toProperties writes it back only
		// when set.
		xmlParameter.setSchemaFile(schemaFile);
	}

	/**
	    * init excel format parameter
	    */
	private void initExcelParameter(Properties initht) {
		excelParameter = new ExcelParameter();
		//word wrap
		int wordWrapType = CSUtil.parseInt((String) initht.get("jrs.is_wordwrap"), 0);
		excelParameter.setWordWrapType(wordWrapType);
		//excel 2000 format
		boolean b2000 = CSUtil.getBoolean((String) initht.get("jrs.excel2000"), false);
		excelParameter.setBiff8(b2000);
		//if the page has shapes
		hasShapes = CSUtil.getBoolean((String) initht.get("jrs.has_shapes"), false);
		// Shapes are passed as the integer 1 or 0.
		excelParameter.setParam(hasShapes ? 1 : 0);
		//-----------------------------------------------------------------------
		// the old "matchlayout" option applies only when the new one is absent
		boolean newLayout =
				CSUtil.getBoolean(initht.getProperty("jrs.excel_layout"), false);
		boolean oldLayout =
				CSUtil.getBoolean(initht.getProperty("jrs.matchlayout"), false);
		// Example: jrs.matchlayout=true alone turns the new layout on, but once
		// jrs.excel_layout=false is also present the old key is ignored and the layout stays off.
		if (!initht.containsKey("jrs.excel_layout") && initht.containsKey("jrs.matchlayout")) {
			newLayout = oldLayout;
		}
		excelParameter.setNewExcelLayout(newLayout);
		boolean isAdvanced =
				CSUtil.getBoolean(initht.getProperty("jrs.excel_advanced"), false);
		// Print header, footer and gridlines are applied only in advanced mode.
		if (isAdvanced) {
			//advanced options
			String headerStr = (String) initht.get("jrs.print_header");
			String footerStr = (String) initht.get("jrs.print_footer");
			excelParameter.setPrintPageHeaderAndFooter(headerStr, footerStr);
			boolean bDrawGridlines =
					CSUtil.getBoolean(initht.getProperty("jrs.print_gridlines"), false);
			excelParameter.setPrintGridlinesAble(bDrawGridlines);
		}			
		//-----------------------------------------------------------------------
	}

	public long[] getSuccInfo() {
		// Null before init has created succInfo.
		if (succInfo != null)
			return succInfo.getSuccInfo();
		return null;
	}

	public Date getSubmitTime() {
		// A new Date is built on every call from the stored milliseconds, so callers cannot change
		// the field through it.
		return new Date(submitTime);
	}

	public long getLongSubmitTime() {
		return submitTime;
	}

	public Date getStartRunTime() {
		return new Date(startRunTime);
	}

	public long getLongStartRunTime() {
		return startRunTime;
	}

	public String getXlsDir() {
		return xlsDir;
	}

	public String getXlsName() {
		return xlsName;
	}

	public String getPsDir() {
		return psDir;
	}

	public String getPsName() {
		return psName;
	}

	public String getRtfDir() {
		return rtfDir;
	}

	public String getRtfName() {
		return rtfName;
	}

	public boolean isLocal() {
		// A run counts as local when it is OLAP, uses a caller-supplied connection, has an
		// external query ID, prints, or is a sub bursting task; initEngine passes the result to
		// createEngineContext.
		return olap
			|| getUserDBConnection() != null
			|| eqID != null
			|| ifPrint
			|| getIsSubBurstingTask();
	}

	public String getRstDir() {
		return rstDir;
	}

	public String getRstName() {
		return rstName;
	}

	public String getRstFile() {
		return rstf;
	}

	public String getRsdDir() {
		return rsdDir;
	}

	public String getRsdName() {
		return rsdName;
	}

	public String getRsdFile() {
		return rsdf;
	}

	public String getHtmDir() {
		return htmDir;
	}

	public String getHtmName() {
		return htmName;
	}

	public String getHtmFile() {
		return htmf;
	}

	public String getPdfDir() {
		return pdfDir;
	}

	public String getPdfName() {
		return pdfName;
	}

	public String getPdfFile() {
		return pdff;
	}

	public String getTxtDir() {
		return txtDir;
	}

	public String getTxtName() {
		return txtName;
	}

	public String getTxtFile() {
		return txtf;
	}

	public boolean isNormalText() {
		return isNormalText;
	}

	public boolean isCsv() {
		return isCsv;
	}

	public String getExcelFile() {
		return xlsf;
	}

	public boolean hasShapes() {
		return hasShapes;
	}

	public String getPSFile() {
		return psf;
	}

	public String getRtfFile() {
		return rtff;
	}

	public String getXmlDir() {
		return xmlDir;
	}

	public String getXmlName() {
		return xmlName;
	}

	public String getXmlFile() {
		return xmlf;
	}

	public boolean isRealDir() {
		return isRealDir;
	}

	public void setWait(boolean isW) {
		isWait = isW;
	}

	public boolean isWait() {
		return isWait;
	}

	public void setIsRealDir(boolean isRealDir) {
		this.isRealDir = isRealDir;
	}

	/**check both local & shared directory
	 * @param dir String
	 * @param isRealDir whether dir is already a real path
	 * @throws Exception
	 * @return String
	 */
	public String checkRealDir(String dir, boolean isRealDir) throws Exception {
		// A logical path (isRealDir false) must start with "/", otherwise error 600004. It is
		// mapped to a real path by the resource manager, and in a publish-to-disk run an unmapped
		// path falls back to toResourcePath.
		String checkDir = null;
		boolean bReal = isRealDir;
		String dirTmp = dir;
		if (!bReal) {
			//
			if (!dirTmp.startsWith("/")) {
				throw new RptServerException(600004, new String[] { dirTmp, dir }, null);
			}
			dirTmp = getJRTaskManager().getResourceManager().getRealPath(uid, dir);
			if (isWillPublishToDisk && (dirTmp == null || dirTmp.length() == 0)) {
				dirTmp = toResourcePath(dir);
			}
		}
		// A null path here, including a null from toResourcePath, ends in error 600007.
		if (dirTmp != null) {
			String fileSep;
			// Local tasks and local sub tasks check the path with java.io.File; a remote sub task
			// asks the main server's file service and uses that server's separator.
			if (!getIsSubBurstingTask() || getIsLocalSubTask()) {
				fileSep = File.separator;
			} else {
				fileSep = fileService.getRemoteFileSeparator();
			}
			if (!dirTmp.endsWith(fileSep)) {
				dirTmp = dirTmp + fileSep;
			}
			if (!getIsSubBurstingTask() || getIsLocalSubTask()) {
				File tmpf = new File(dirTmp);
				// A path that does not exist fails with 600006.
				if (!tmpf.exists()) {
					throw new RptServerException(
						600006,
						new String[] { dirTmp, dir },
						null);
				}
				checkDir = tmpf.getCanonicalPath();
				// When the path names a file, its parent is used instead, e.g. /out/a.pdf gives
				// /out. A canonical path with no separator at all fails with 600005.
				if (!tmpf.isDirectory()) {
					int subfi = checkDir.lastIndexOf(CSUtil.fileSep);
					if (subfi < 0) {
						throw new RptServerException(
							600005,
							new String[] {
								dirTmp, dir },
							null);
					} else {
						checkDir = checkDir.substring(0, subfi);
					}
				}
			} else {
				if (!fileService.exists(dirTmp)) {
					throw new RptServerException(
						600006,
						new String[] {
							dirTmp,
							dir },
						null);
				}
				checkDir = fileService.getCanonicalPath(dirTmp);
				if (!fileService.isDirectory(checkDir)) {
					int subfi = checkDir.lastIndexOf(fileSep);
					if (subfi < 0) {
						throw new RptServerException(
							600005,
							new String[] { dirTmp, dir },
							null);
					} else {
						checkDir = checkDir.substring(0, subfi);
					}
				}
			}
			// The result always ends with a separator, so callers can append a file name directly.
			if (!checkDir.endsWith(fileSep)) {
				checkDir = checkDir + fileSep;
			}
		} else {
			throw new RptServerException(600007, new String[] { dir }, null);
		}
		return checkDir;
	}

	public void run() {
		// Thread entry point; it only delegates to runReport.
		runReport();
	}

	public void runReport() {
		// The start time is taken before beforeRun, so TC_eng_total includes listener and monitor
		// setup as well as the afterRun teardown.
		long runingTime = System.currentTimeMillis();
		super.putValue("TS_eng_start", new Long(runingTime));
		try {
			beforeRun();
			runingReport();
		} catch (TooManyReportsException ex) {
			appendError(ex.getMessage());
			ServiceLogger.logError(ex, 3);
		} catch (Throwable ex) {
			ServiceLogger.logError(ex);
		} finally {
			try {
				// afterRun runs even after a failure, so the monitor, listener and engine are
				// released. A failure inside it is logged and does not stop the statistics below.
				afterRun();
			} catch (Exception ex1) {
				ServiceLogger.logError(ex1, 3);
			}
			long runingTime1 = System.currentTimeMillis();
			super.putValue("TS_eng_exits", new Long(runingTime1));
			super.putValue("TC_eng_total", new Long(runingTime1 - runingTime));
			// pageCount is filled by engineExit inside afterRun, so it has to be read after that
			// call.
			super.putValue("NC_rpt_pages", new Long(pageCount));
			// runRptThreads holds one runner per sheet. loadTime and exportTime are added into every sheet's
			// entry, so for two sheets each array has two values with the shared part in both.
			if (runRptThreads != null) {
				loadTimes = new long[runRptThreads.length];
				exportTimes = new long[runRptThreads.length];
				for (int i = 0; i < runRptThreads.length; i++) {
					formatCount = formatCount + runRptThreads[i].getFormats();
					loadTimes[i] = loadTime + runRptThreads[i].getRunTime();
					exportTimes[i] = exportTime + runRptThreads[i].getExportTime();
				}
			} else {
				loadTimes = new long[1];
				exportTimes = new long[1];
				loadTimes[0] = loadTime;
				exportTimes[0] = exportTime;
			}
			super.putValue("NC_rpt_formats", new Long(formatCount));
			super.putValue("TC_eng_load", loadTimes);
			super.putValue("TC_eng_export", exportTimes);
			super.putValue("VS_rpt_name", rpt);
			ServiceLogger.logDebug(
				4600187,
				new Object[] { getRunTaskKey(), new Long(totalTime)},
				4);
			// Recovery is decided last, once the error state of the whole run is final.
			scheduleRecoveryTask();
		}
	}

	protected void runingReport() throws Throwable {
		ServiceLogger.logDebug(6600036, this, 6);
		ServiceLogger.logDebug(
			4600181,
			new Object[] {
				getRunTaskKey(),
				getTaskName(),
				getUid(),
				getCatalog(),
				getReport()},
			4);
		String recoverMessage = "";
		// A non-zero count means this run is itself a retry; error messages then get markers
		// naming the attempt.
		int recoverTaskCount = getRecoverTaskCount();
		try {
			// retry on remote errors
			boolean isLoad = false;
			// A RemoteException leads to another attempt after exiting the engine and clearing the
			// recorded error. The counter test allows five attempts in total: checks with i from 0
			// to 3 pass, and the fifth failure, checked with 4, is rethrown.
			for (int i = 0; !isLoad;) {
				try {
					_runReport();
					isLoad = true;
				} catch (RemoteException re) {
					if (i++ > 3) {
						throw re;
					} else {
						if (engineContext != null) {
							engineContext.engineExit();
						}
						removeError();
					}
				}
			}
		} catch (RptServerException ex) {
			String errmsg = ex.getMessage();
			if (recoverTaskCount > 0) {
				recoverMessage = "Retry times " + recoverTaskCount + " error:";
				// Example for the second retry: message "boom" becomes "Retry times 2
				// error:#START#2\nboom\n#END#2".
				errmsg =
					recoverMessage
						+ "#START#"
						+ recoverTaskCount
						+ "\n"
						+ errmsg
						+ "\n#END#"
						+ recoverTaskCount;
			}
			engineMassage(errmsg);
			appendError(errmsg);
		} catch (Throwable ex) { // should care OOM
			Throwable t = ex;
			// ThreadDeath marks the task fatal, which blocks any recovery task, and is replaced by
			// RptServerException 600008.
			if (t instanceof ThreadDeath) {
				setFatalError(true);
				throw new RptServerException(600008);
			} else {
				ServiceLogger.logError(t);
				// An engine pre-init failure is fatal too. When it wraps an OutOfMemoryError, that
				// error is unwrapped so the memory release below applies to it.
				if (t instanceof EngingPreinitException) {
					setFatalError(true);
					ServiceLogger.logDebug(
						6600037,
						SchdTools.getStackTraceString(
							((EngingPreinitException) t).getException()),
						6);
					if (((EngingPreinitException) t).getException() instanceof OutOfMemoryError) {
						t = ((EngingPreinitException) t).getException();
					}
				}
				if (t instanceof OutOfMemoryError) {
					// After running out of memory, the engine is stopped and garbage collection is
					// requested before the error is recorded.
					releaseEngine();
				}
				String errmsg = t.getMessage();
				if (recoverTaskCount > 0) {
					recoverMessage = "Retry times " + recoverTaskCount + " error:";
					errmsg =
						recoverMessage
							+ "#START#"
							+ recoverTaskCount
							+ "\n"
							+ errmsg
							+ "\n#END#"
							+ recoverTaskCount;
				}
				engineMassage(errmsg);
				appendError(errmsg);
				// Other failures are swallowed after being recorded, unless isThrowExcp is set.
				if (isThrowExcp) {
					throw t;
				}
			}
		}
	}

	protected void _runReport() throws Exception {
		setStatus("Run Report");
		long startTime = System.currentTimeMillis();
		//init EngineContext
		initEngine();
		// A bursting task does nothing further here; only non-bursting tasks load, run and export.
		if (!isBurstingTask) {
			// Load report - run report - export report
			loadReport();
			ServiceLogger.logDebug(
				4600182,
				new Object[] {
					getRunTaskKey(),
					new Long(System.currentTimeMillis() - startTime)},
				4);
			// Start threads
			if (runRptThreads != null && runRptThreads.length > 0) {
				// The main task runs the sheets on named threads threads[i]; a sub bursting task has no
				// threads and runs its single sheet inline.
				if (!getIsSubBurstingTask()) {
					// All sheet threads are started before any is joined, so sheets run in
					// parallel and the code after the joins waits for the slowest one.
					for (int i = 0; i < threads.length; i++) {
						threads[i].setName(
							Thread.currentThread().getName() + " " + runRptThreads[i].getReportSheet());
						threads[i].start();
					}
					for (int i = 0; i < threads.length; i++) {
						threads[i].join();
					}
				} else {
					// this is a sub bursting task, just run this way
					runRptThreads[0].run();
				}
			}
			getJRTaskManager().addRunningTaskToMonitor(getId(), "", "-1", -1, 7);
			// hasStopped is read while holding this object's lock, the same lock initEngine uses.
			// A stop request turns into TaskCanceledException 600032, so no export follows.
			synchronized (this) {
				if (hasStopped) {
					throw new TaskCanceledException(600032);
				}
			}
			// One failing sheet suppresses the whole disk export.
			if (!hasSheetThrownError()) {//without error
				//Export
				exportToDisk();
			}
		}
	}

	/**
	 * runRptThreads must be set before this is called; it is only set once loadReport finds at least one
	 * sheet.
	 */
	protected boolean hasSheetThrownError() {
		// Returns on the first failing runner; an empty array returns false.
		for (int i = 0; i < runRptThreads.length; i++) {
			if (runRptThreads[i].hasThrownError()) {
				return true;
			}
		}
		return false;
	}

	protected void engineExit() throws RemoteException, RptServerException {
		setStatus("Engine exit");
		// beforeEngineExit records the finished report first, while the engine properties can
		// still be read.
		beforeEngineExit();
		ServiceLogger.logDebug(
			6600038,
			new Object[] {
				_rpt,
				_cat,
				paramFile,
				whereClause,
				namedWherePortion,
				wherePortion,
				engineContext },
			6);
		Hashtable prop = engineContext == null ? null : engineContext.getJREngineProperty();
		// Example: publish type "T" and one result /r/a.rst give "[T][/r/a.rst]" for the monitor.
		StringBuffer resultNames = new StringBuffer("");
		String publishType = getPublishType();
		if (publishType != null && publishType.trim().length() > 0) {
			resultNames.append("[" + publishType + "]");
		}
		if (resultFileVec.size() > 0) {
			resultNames.append(resultFileVec.toString());
		}
		// The page count comes from the engine property table as a string; without a table it
		// stays 0.
		pageCount =
				prop == null ? 0 : Integer.parseInt((String) prop.get("totalPageNumber"));
		// The finished-task monitor entry is written only for runs without error.
		if (!hasError()) {
			getJRTaskManager().addFinishedTaskToMonitor(
				getSequenceID(),
				getId(),
				getRunName() == null ? "" : getRunName(),
				getRunPort() == null ? "-1" : getRunPort(),
				System.currentTimeMillis(),
				(int) pageCount,
				resultNames.toString(),
				prop == null ? "" : ((String) prop.get("reason")),
				prop == null ? "" : ((String) prop.get("status")));
		}
		//exit engine
		if (engineContext != null) {
			engineContext.engineExit();
		}
		ServiceLogger.logDebug(
			6600039,
			new Object[] {
				_rpt,
				_cat,
				paramFile,
				whereClause,
				namedWherePortion,
				wherePortion,
				engineContext },
			6);
	}

	/**
	 * Updates the monitor, notifies the task listener and exits the engine.
	 * @throws RemoteException
	 */
	protected void afterRun() throws RemoteException {
		// Sends state 8 to the monitor and removes the report from the running list; decRptTaskRef
		// undoes the incRptTaskRef made in beforeRun.
		getJRTaskManager().addRunningTaskToMonitor(
			getSequenceID(),
			getId(),
			"",
			"-1",
			-1,
			8);
		getJRTaskManager().delToMonitorRunningReport(getId());
		getJRTaskManager().decRptTaskRef(this);
		addRunTimeValueToProperties(serverInfo.getTaskProperties());
		// Listener notification and engine shutdown happen only when an engine context was
		// created.
		if (engineContext != null) {
			long start = System.currentTimeMillis();
			try {
				try {
					// The execution host, port and locality are added to the task properties
					// before the listener is called.
					if (!getIsSubBurstingTask() && hasListener && listener != null) {
						String host = engineContext.getLocalHost();
						String port = engineContext.getLocalPort();
						boolean isLocal = engineContext.isLocal();
						Properties info = serverInfo.getTaskProperties();
						if (info == null) {
							info = new Properties();
						}
						if (host != null) {
							info.put("jrs.exec_host", host);
						}
						if (port != null) {
							info.put("jrs.exec_port", port);
						}
						info.put("jrs.is_local", "" + isLocal);
						listener.afterRun(serverInfo);
					}
				} catch (RemoteException t) {
					throw t;
				} catch (Throwable ex) {
					ServiceLogger.logError(ex);
				}
			} finally {
				try {
					//Exit engine
					engineExit();
				} catch (Throwable tsup) {
					ServiceLogger.logError(tsup);
				} finally {
					if (isToEmail) {
					}
					// The context is dropped after shutdown; releaseEngine and the null checks in
					// engineExit and beforeEngineExit then see no engine.
					engineContext = null;
					// Garbage collection is requested only when ServerEnv.exeGC is set.
					if (ServerEnv.exeGC) {
						System.gc();
					}
					ServiceLogger.logDebug(
						4600188,
						new Object[] {
							getRunTaskKey(),
							new Long(System.currentTimeMillis() - start)},
						4);
				}
			}
		}
		ServiceLogger.logDebug(6600040, this, 6);
		ServiceLogger.logDebug(4600190, getRunTaskKey(), 4);
	}

	protected synchronized void initEngine() throws Exception {
		// Synchronized on the task object, the lock _runReport also takes to read hasStopped. The
		// context gets its task and sequence IDs and running sheets before createJREngine, and
		// connection, report, parameter and security settings follow it.
		setStatus("Init Engine");
		// Create EngineContext
		createEngineContext(isLocal());
		//set taskid
		engineContext.setTaskID(getId());
		engineContext.setSequenceID(sequenceID);
		getJRTaskManager().addWaitingTaskToMonitor(
			getSequenceID(),
			getId(),
			"",
			0,
			"",
			System.currentTimeMillis(),
			"",
			"",
			3);
		if (hasCheckedSheets) {
			// Checked sheets limit the engine to those sheet names; otherwise no sheet list is
			// passed.
			engineContext.setRunningSheets(runningRptSheets.getAllReportSheetNames(), getTaskPriority());
		} else {
			engineContext.setRunningSheets(null, getTaskPriority());
		}
		engineContext.createJREngine(
			ReportEnv.getuid(),
			ReportEnv.gp(),
			"ENGINE_KEY_PLACEHOLDER",
			false);
		getJRTaskManager().addRunningTaskToMonitor(
			getSequenceID(),
			getId(),
			getRunName() == null ? "" : getRunName(),
			getRunPort() == null ? "-1" : getRunPort(),
			System.currentTimeMillis(),
			5);
		// setAllowFFP depends on the disk flags read during init, which are fixed by now.
		setAllowFFP();
		int ConCurrentReports = getJRTaskManager().getConCurrentReports();
		super.putValue("NC_eng_concurrent", new Long(ConCurrentReports));
		ServiceLogger.logDebug(4600041, new Object[] { getRunTaskKey(), engineContext }, 4);
		engineContext.setSingleThread(ServerEnv.getEngineSingleThread());
		engineContext.setPriority(ServerEnv.getEnginePriority());
		//set encoding
		if (getEncoding() != null) {
			engineContext.setEncoding(getEncoding());
		} else {
			engineContext.setEncoding(ServerEnv.getEngineDefaultEncoding());
		}
		if (hasConvertEncoding()) {
			engineContext.setConvertEncoding(getFromEncoding(), getToEncoding());
		}
		if (getStyleGroup() != null && hasStyleGroup()) {
			engineContext.setStyleGroup(getStyleGroup());
		}
		//Set userName and remote ip of client
		engineContext.setUserName(getUid());
		if (getRemoteHost() != null) {
			engineContext.setClientName(getRemoteHost());
		}
		// Connection setup and multi data source setup are skipped for a sub bursting task; a
		// failure in the multi data source step is only logged.
		if (!getIsSubBurstingTask()) {
			engineContext.setConnectionInfoProvider(getJRTaskManager().getConnectionInfoProvider());
			engineContext.setConnection(
				getDBJdbcUrl(),
				getDBUser(),
				getDBPassword(),
				getDBJdbcDriver(),
				isGetJDBCSupportInfo());
			// user defined connection
			if (getUserDBConnection() != null) {
				((JREngineContext) engineContext).setConnection(
					getUserDBConnection(),
					isGetJDBCSupportInfo());
			}
			// Multi-Data Source
			try {
				setMutilDataSourceConn();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		// The engine is told to throw exceptions, which the catch blocks in runingReport and
		// loadReport rely on to record failures.
		engineContext.setThrowException(true);
		//Add EngineListener
		engineContext.addEngineListener(getRunTaskId());
		//Set ServerInfo
		engineContext.setServerInfo(serverInfo);
		//Set report
		if (olap) { //for olap report running
			((JREngineContext) engineContext).setUnvAndRpt(unvs, report);
		} else { //report-look-up-table or catalog-report
			// Non-OLAP runs name the report by user, catalog, catalog version, report and report
			// version.
			engineContext.setReportName(uid, cat, catVerNum, rpt, rptVerNum);
		}
		// Set param file or param values
		String npvs = null;
		// Trigger parameters take precedence over both the parameter file and the parameter
		// values.
		if (triggerParams != null) {
			engineContext.setParamValues(triggerParams);
			// trigger param file uses the .tparam extension
			if (paramFile != null) {
				// The trigger values are saved as a .tparam file beside the parameter file:
				// /h/job.param gives /h/job.tparam. A cloned copy is edited, so triggerParams
				// itself keeps its keys.
				int pi = paramFile.lastIndexOf(".");
				String paramFile_String =
						paramFile.substring(0, pi) + ".tparam";
				Properties ips =
						(Properties) triggerParams.clone();
				Enumeration enu = ips.keys();
				while (enu.hasMoreElements()) {
					String key = (String) enu.nextElement();
					// Keys without the prefix are renamed, e.g. region becomes jrs.param$region;
					// keys already prefixed stay as they are.
					if (!key.startsWith("jrs.param$")) {
						String value = ips.getProperty(key);
						ips.remove(key);
						ips.put("jrs.param$" + key, value);
					}
				}
				//finally make job history file
				String hisDir = getJRTaskManager().getResourceManager().getHistDir();
				// A path not already under the history directory is placed inside it, adding a
				// separator only when the directory lacks one.
				if (!paramFile_String.startsWith(hisDir)) {
					if (hisDir.endsWith(File.separator)) {
						paramFile_String = hisDir + paramFile_String;
					} else {
						paramFile_String =
								hisDir + File.separator + paramFile_String;
					}
				}
				super.putValue("jrs.param_file", JRTUtil.createParamFile(new File(paramFile_String), ips));
			}
		} else {
			if (paramFile != null) {
				// A .dparam file is remembered in dParamFile and replaced by a generated parameter
				// file before it is set on the engine.
				if (paramFile.endsWith(".dparam")) {
					//support .dparam extension
					dParamFile = paramFile;
					paramFile = ParameterManager.createParameterFile(new File(paramFile), serverInfo);
				}
				engineContext.setParamFile(paramFile);
			}
			if (paramValues != null) {
				// Parameter values are resolved through ParameterManager before the engine sees
				// them.
				npvs = ParameterManager.getParamValues(paramValues, serverInfo);
				engineContext.setParamValues(npvs);
			}
		}
		// Empty where portions are not passed to the engine.
		if (namedWherePortion != null && namedWherePortion.length() != 0) {
			engineContext.setNamedWherePortion(namedWherePortion);
		}
		if (wherePortion != null && wherePortion.length() != 0) {
			engineContext.setWherePortion(wherePortion);
		}
		if (eqID != null) {
			JRExternalQueryRunner qr = ExternalQueriableManager.get(eqID);
			// A query runner is attached only when one is registered under eqID.
			if (qr != null) {
				((JREngineContext) engineContext).setExternalQueryRunner(qr);
			}
		}
		SecurityContext ts =
				getJRTaskManager()
					.getSecurityContext(ServerEnv.getActiveRealm(), uid, rpt, rptVerNum);
		if (ts != null) {
			engineContext.setSecurityContext(ts);
		}
		// if export dhtml,set it
		if (isToVersionRsd || isToDiskRsd) {
			engineContext.setDHTML(true);
		}
		// Language with country gives a full Locale; language alone is passed as a string; no
		// language leaves the engine locale untouched.
		if (getLanguage() != null) {
			if (getCountry() != null) {
				engineContext.setLocale(new Locale(getLanguage(), getCountry()));
			} else {
				engineContext.setLocale(getLanguage());
			}
		}
		if (hasNLSBundleInfo) {
			ServiceLogger.logDebug(6600147, nlsBundleInfo, 6);
			if (hasNLSBundleInfo) {
				engineContext.setNLSBundleInfo(nlsBundleInfo);
			}
		}
		//XML Datasource
		if (!getIsSubBurstingTask() && hasXMLDatasource) {
			engineContext.setXmlStreamFactory(xmlDatasourceName, xmlInstreamFactory);
		}
		//HDS Data Source
		if (!getIsSubBurstingTask() && hasHDSDatasource) {
			engineContext.setHDSStreamFactory(hdsDatasourceName, hdsName, hdsInstreamFactory);
		}
	}

	protected void beforeRun() throws Exception {
		if (!getIsSubBurstingTask()) {
			// The listener is loaded by class name with its no-argument constructor; any failure
			// to load it just turns the listener off.
			if (hasListener) {
				ServiceLogger.logDebug(6600043, listenerClass, 6);
				try {
					listener = (TaskListener) Class.forName(listenerClass).newInstance();
				} catch (Exception ex) {
					hasListener = false;
				}
				if (hasListener) {
					// The jrs.is_successful entry is removed first. A false answer from
					// listener.beforeRun then cancels the run with TaskListenerException 600001,
					// whose stack trace is also recorded as task error.
					serverInfo.getTaskProperties().remove("jrs.is_successful");
					if (!listener.beforeRun(serverInfo)) {
						ServiceLogger.logDebug(6600042, 6);
						TaskListenerException ex =
								new TaskListenerException(
									600001,
									new String[] { listenerClass },
									null);
						appendError(SchdTools.getStackTraceString(ex));
						throw ex;
					}
				}
			}
		}
		// The reference count raised here is lowered again in afterRun.
		getJRTaskManager().incRptTaskRef(this);
		// add running report to monitor table
		getJRTaskManager().addMonitorThreadRunningReport(
			getLaunchType(),
			getTaskClass(),
			new Date(),
			getSubmitTime(),
			getUid(),
			getCatalog(),
			getReport(),
			getParamFile(),
			getId(),
			getRunName(),
			getRunPort(),
			getPublishType());
		//init detail info table
		publishRecords = new Hashtable();
		initDetailInfos();
	}

	protected void initCurrentReportDetailInfos() {// about export to disk
		// Used by loadReport when no sheets were checked. The RST and RSD rows go only to the
		// current sheet, while the other formats go to every sheet through the all-sheet flag.
		if (isToDiskRst)
			addDetailInfos(currentReport, "jrs.to_disk", "jrs.to_rst", 2, "", false);
		if (isToDiskRsd)
			addDetailInfos(currentReport, "jrs.to_disk", "jrs.to_rsd", 2, "", false);
		if (isToDiskHtml)
			addDetailInfos(currentReport, "jrs.to_disk", "jrs.to_html", 2, "", false);
		if (isToDiskPdf)
			addDetailInfos(currentReport, "jrs.to_disk", "jrs.to_pdf", 2, "", true);
		if (isToDiskTxt)
			addDetailInfos(currentReport, "jrs.to_disk", "jrs.to_text", 2, "", true);
		if (isToDiskXls)
			addDetailInfos(currentReport, "jrs.to_disk", "jrs.to_excel", 2, "", true);
		if (isToDiskPs)
			addDetailInfos(currentReport, "jrs.to_disk", "jrs.to_ps", 2, "", true);
		if (isToDiskRtf)
			addDetailInfos(currentReport, "jrs.to_disk", "jrs.to_rtf", 2, "", true);
		if (isToDiskXml)
			addDetailInfos(currentReport, "jrs.to_disk", "jrs.to_xml", 2, "", true);
	}

	protected void initDetailInfos() {// about export to disk
		// Initial rows carry status 2 and an empty detail; exportToDisk later overwrites the RSD
		// and RST rows with 1 or 0. With the all-sheet flag, rptName is ignored and one row per
		// running sheet is written.
		if (isToDiskRst)
			addDetailInfos(rptName, "jrs.to_disk", "jrs.to_rst", 2, "", true);
		if (isToDiskRsd)
			addDetailInfos(rptName, "jrs.to_disk", "jrs.to_rsd", 2, "", true);
		if (hasCheckedSheets) {
			Enumeration enu =
					runningRptSheets
						.getAllReportSheets();
			while (enu.hasMoreElements()) {
				String key = (String) enu.nextElement();
				// A format row is added only for sheets that have their own directory for that
				// format.
				if (isToDiskHtml) {
					if (runningRptSheets.getHtmDir(key) != null) {
						addDetailInfos(key, "jrs.to_disk", "jrs.to_html", 2, "", false);
					}
				}
				if (isToDiskPdf) {
					if (runningRptSheets.getPdfDir(key) != null) {
						addDetailInfos(key, "jrs.to_disk", "jrs.to_pdf", 2, "", false);
					}
				}
				if (isToDiskTxt) {
					if (runningRptSheets.getTextDir(key) != null) {
						addDetailInfos(key, "jrs.to_disk", "jrs.to_text", 2, "", false);
					}
				}
				if (isToDiskXls) {
					if (runningRptSheets.getExcelDir(key) != null) {
						addDetailInfos(key, "jrs.to_disk", "jrs.to_excel", 2, "", false);
					}
				}
				if (isToDiskPs) {
					if (runningRptSheets.getPsDir(key) != null) {
						addDetailInfos(key, "jrs.to_disk", "jrs.to_ps", 2, "", false);
					}
				}
				if (isToDiskRtf) {
					if (runningRptSheets.getRtfDir(key) != null) {
						addDetailInfos(key, "jrs.to_disk", "jrs.to_rtf", 2, "", false);
					}
				}
				if (isToDiskXml) {
					if (runningRptSheets.getXmlDir(key) != null) {
						addDetailInfos(key, "jrs.to_disk", "jrs.to_xml", 2, "", false);
					}
				}
			}
		}
	}

	protected void beforeEngineExit() throws RemoteException, RptServerException {
		// Without an engine property table nothing is recorded. Otherwise the run, its input and
		// result file lists and its timing go to the finished-report monitor.
		Hashtable props = engineContext == null ? null : engineContext.getJREngineProperty();
		if (props == null) {
			return;
		}
		//save execute info and add to monitor
		getJRTaskManager().addToMonitorFinishedReport(
			getId(),
			getTaskClass(),
			getLaunchType(),
			getUid(),
			serverInfo.getRemoteAddress(),
			getCatalog(),
			getReport(),
			getParamFile(),
			getParamValues(),
			inputFileVec,
			resultFileVec,
			props == null
				? 0
				: Integer.parseInt((String) props.get("totalPageNumber")),
			props == null ? "" : ((String) props.get("reason")),
			getLongSubmitTime(),
			getLongStartRunTime(),
			System.currentTimeMillis(),
			getWaitTime(),
			getRunName(),
			getRunPort(),
			getPublishType());
	}

	protected void loadReport() throws Exception {
		setStatus("Load Report");
		getJRTaskManager().addRunningTaskToMonitor(getId(), "", "-1", -1, 6);
		long startTime = System.currentTimeMillis();
		ServiceLogger.logDebug(
			6600044,
			new Object[] {
				_rpt,
				_cat,
				paramFile,
				getLanguage(),
				getCountry(),
				getEncoding(),
				getFromEncoding() + "",
				getToEncoding() + "",
				getStyleGroup(),
				whereClause,
				namedWherePortion,
				wherePortion,
				engineContext },
			6);
		boolean loadsucc = true;
		try {
			// HTML pipeline mode also takes the engine out of single-thread mode.
			if (isHtmlPipeLine) {
				engineContext.setIsHtmlPipeLine(true);
				engineContext.setSingleThread(false);
			}
			// With checked sheets, the names come from the running sheet list. Otherwise the
			// engine's current sheet becomes the only one, and its disk targets and detail rows
			// are registered here because initToDisk had no sheet name for them.
			if (hasCheckedSheets) {
				runRptNames = runningRptSheets.getAllReportSheetNames();
			} else {
				ReportSheetInfo rsinfo = engineContext.getCurrentReport();
				currentReport = rsinfo.getName();
				// A bursting task whose current sheet is not a bursting report is cancelled with
				// 600040.
				if (isBurstingTask && !rsinfo.isBurstingReport()) {
					throw new TaskCanceledException(600040, new Object[] { currentReport }, null);
				}
				runRptNames = new String[] { currentReport };
				runningRptSheets.addCurrentReportSheet(rsinfo);
				initCurrentReportToDisk();
				initCurrentReportDetailInfos();
			}
			// A sub bursting task runs exactly one sheet, the first name, and gets its shared data
			// from the sub task listener.
			if (getIsSubBurstingTask()) {
				// this is a bursting task
				burstingReport = runRptNames[0];
				((JREngineContext) engineContext).setIsSubBurstingTask(burstingReport);
				// set sub task shared data
				((JREngineContext) engineContext).setSharedData(subTaskListener.getSharedData());
			}
			// Result paths and zip flags are built as parallel lists, disk file first and version
			// file second, e.g. ["/out/a.rst", "/hist/p1.rst"] with [true, false].
			ArrayList rstp = new ArrayList();
			ArrayList rstz = new ArrayList();
			ArrayList rsdp = new ArrayList();
			String[] rstfA = null;
			String[] rsdfA = null;
			ArrayList rsdz = new ArrayList();
			boolean[] rstfzA = null;
			boolean[] rsdfzA = null;
			if (isToDiskRsd) {
				// Path type 1 expands the directory template with catalog and report names,
				// creates the directory if missing and skips the logical path mapping.
				boolean isOptionDir = isRealDir || toDiskRsdType == 1;
				if (toDiskRsdType == 1) {
					rsdDir = FileNameFromTemplate.getPathNameFromTemplate(rsdDir, catName, rptName, null);
					File td = new File(rsdDir);
					if (!td.exists()) {
						td.mkdirs();
					}
				}
				String rsdf = getValidFile(rsdDir, CSUtil.includeExtName(rsdName, ".rsd"), null, isOptionDir);
				this.rsdf = rsdf;
				// A null path from getValidFile means the directory check failed and was already
				// recorded; nothing is added for that target.
				if (rsdf != null) {
					rsdp.add(rsdf);
					rsdz.add(new Boolean(rsdZipResult));
				}
			}
			if (isToVersionRsd) {
				String verrsdName = prefix + ".rsd";
				String vrsdf = getValidFile(verResultDir, verrsdName, null, true);
				if (vrsdf != null) {
					rsdp.add(vrsdf);
					// The cast means a version RSD or RST is possible only when this task is a
					// PublishRptTask.
					rsdz.add(new Boolean(((PublishRptTask) this).rsdZipResultV));
				}
				rsdfV = vrsdf;
			}
			// rstType 0 prepares a disk RST path even without the disk RST option.
			if (isToDiskRst || rstType == 0) {
				boolean isOptionDir = isRealDir || toDiskRstType == 1;
				if (toDiskRstType == 1) {
					rstDir = FileNameFromTemplate.getPathNameFromTemplate(rstDir, catName, rptName, null);
					File td = new File(rstDir);
					if (!td.exists()) {
						td.mkdirs();
					}
				}
				String rstf = getValidFile(rstDir, CSUtil.includeExtName(rstName, ".rst"), null, isOptionDir);
				this.rstf = rstf;
				if (rstf != null) {
					rstp.add(rstf);
					rstz.add(new Boolean(zipResult));
				}
			}
			if (isToVersionRst) {
				String verrstName = prefix + ".rst";
				String vrstf = getValidFile(verResultDir, verrstName, null, true);
				if (vrstf != null) {
					rstp.add(vrstf);
					rstz.add(new Boolean(((PublishRptTask) this).zipResultV));
				}
				rstfV = vrstf;
			}
			// Empty in this class; a subclass can append more RST paths and zip flags here before
			// the lists become arrays.
			addRstFilename(rstp, rstz);
			// Empty lists leave the arrays null.
			if (rstp.size() > 0) {
				rstfA = new String[rstp.size()];
				rstfzA = new boolean[rstp.size()];
				for (int i = 0; i < rstp.size(); i++) {
					rstfA[i] = (String) rstp.get(i);
					rstfzA[i] = ((Boolean) rstz.get(i)).booleanValue();
				}
			}
			if (rsdp.size() > 0) {
				rsdfA = new String[rsdp.size()];
				rsdfzA = new boolean[rsdp.size()];
				for (int i = 0; i < rsdp.size(); i++) {
					rsdfA[i] = (String) rsdp.get(i);
					rsdfzA[i] = ((Boolean) rsdz.get(i)).booleanValue();
				}
			}
			// The report set engine receives the sheet names together with every result path and
			// zip flag at once.
			reportSetEngine = engineContext.getReportSetEngine(runRptNames, rstfA, rstfzA, rsdfA, rsdfzA);
			//
			runningRptSheets.setAllReportSheetDisplayName(engineContext.getReportsOfReportSet());
			//Initialize sheets
			if (runRptNames != null && runRptNames.length > 0) {
				// One ReportSheetRunner per sheet; threads wrap them only for the main task and
				// are started later in _runReport.
				runRptThreads = new ReportSheetRunner[runRptNames.length];
				for (int i = 0; i < runRptNames.length; i++) {
					runRptThreads[i] = new ReportSheetRunner(runRptNames[i], this);
				}
				if (!getIsSubBurstingTask()) {
					threads = new Thread[runRptNames.length];
					for (int i = 0; i < runRptNames.length; i++) {
						threads[i] = new Thread(runRptThreads[i]);
					}
				}
			}
			ServiceLogger.logDebug(
				6600045,
				new Object[] {
					_rpt,
					_cat,
					paramFile,
					getLanguage(),
					getCountry(),
					getEncoding(),
					getFromEncoding() + "",
					getToEncoding() + "",
					getStyleGroup(),
					whereClause,
					namedWherePortion,
					wherePortion,
					engineContext },
				6);
			// A Throwable already stored in thrdThrow ends the load as well.
			if (thrdThrow != null) {
				//it can't load report
				appendError(SchdTools.getStackTraceString(thrdThrow));
				loadsucc = false;
				throw thrdThrow;
			}
		} catch (Throwable ex) {
			//it can't load report
			loadsucc = false;
			ServiceLogger.logError(ex);
			throw new RptServerException(
				600009,
				new String[] { engineContext.getStatus(), engineContext.getReason()},
				ex);
		}
		if (!loadsucc) {
			throw new RptServerException(
				600009,
				new String[] { engineContext.getStatus(), engineContext.getReason()},
				null);
		}
		try {
			// A failure in the manager's afterLoadReport hook only produces a warning.
			manager.afterLoadReport(engineContext);
		} catch (Throwable ex) {
			JDebug.WARNING(ex);
		}
		ServiceLogger.logDebug(
			6600045,
			new Object[] {
				_rpt,
				_cat,
				paramFile,
				getLanguage(),
				getCountry(),
				getEncoding(),
				getFromEncoding() + "",
				getToEncoding() + "",
				getStyleGroup(),
				whereClause,
				namedWherePortion,
				wherePortion,
				engineContext },
			6);
		// Page-level security is checked unless results are mailed to the referred user.
		if (!mailToReferUser) {
			processPageAcl();
		}
		// loadTime runs from the monitor update to here, including the page ACL check.
		loadTime = System.currentTimeMillis() - startTime;
	}

	protected void addRstFilename(List rstp, List rstz) {
	}

	/**
	    * registers the disk targets of the current report sheet
	    */
	protected void initCurrentReportToDisk() {
		// Copies the single-sheet directory and name fields onto the current sheet for each
		// enabled format. For version publishing it also gives the sheet a temporary prefix under
		// resultFolder, e.g. folder /res plus prefix p1 gives /res/p1.
		if (isToDiskHtml) {
			if (htmDir != null)
				runningRptSheets.addHtmDir(currentReport, htmDir);
			if (htmName != null)
				runningRptSheets.addHtmName(currentReport, htmName);
		}
		if (isToDiskPdf) {
			if (pdfDir != null)
				runningRptSheets.addPdfDir(currentReport, pdfDir);
			if (pdfName != null)
				runningRptSheets.addPdfName(currentReport, pdfName);
		}
		if (isToDiskTxt) {
			if (txtDir != null)
				runningRptSheets.addTextDir(currentReport, txtDir);
			if (txtName != null)
				runningRptSheets.addTextName(currentReport, txtName);
		}
		if (isToDiskXls) {
			if (xlsDir != null)
				runningRptSheets.addExcelDir(currentReport, xlsDir);
			if (xlsName != null)
				runningRptSheets.addExcelName(currentReport, xlsName);
		}
		if (isToDiskPs) {
			if (psDir != null)
				runningRptSheets.addPsDir(currentReport, psDir);
			if (psName != null)
				runningRptSheets.addPsName(currentReport, psName);
		}
		if (isToDiskRtf) {
			if (rtfDir != null)
				runningRptSheets.addRtfDir(currentReport, rtfDir);
			if (rtfName != null)
				runningRptSheets.addRtfName(currentReport, rtfName);
		}
		if (isToDiskXml) {
			if (xmlDir != null)
				runningRptSheets.addXmlDir(currentReport, xmlDir);
			if (xmlName != null)
				runningRptSheets.addXmlName(currentReport, xmlName);
		}
		//for publish to version
		if (isToVersion) {
			String prefixTemp2 = SchdTools.getTempFilePrefix();
			prefixTemp2 =
					resultFolder.endsWith(File.separator)
						? resultFolder + prefixTemp2
						: resultFolder + File.separator + prefixTemp2;
			runningRptSheets.addPrefix(currentReport, prefixTemp2);
		}
	}

	public void addDetailInfos(
			String name,
			String type,
			String type_name,
			int result,
			Object detail_or_value,
			boolean isAllSheet) {
		try {
			// Upserts one result row. For each sheet name there is a list of publish records keyed
			// by type, and each record holds result rows keyed by type_name. With isAllSheet true
			// the call repeats for every running sheet and name is ignored.
			if (!isAllSheet) {
				Vector vec = (Vector) this.publishRecords.get(name);
				JRCompletedPublishRecord pbRecord = null;
				if (vec == null) {
					vec = new Vector();
					this.publishRecords.put(name, vec);
				}
				// The loop does not break, so when several records share a type, the last one is
				// used.
				for (int i = 0; i < vec.size(); i++) {
					JRCompletedPublishRecord r = (JRCompletedPublishRecord) vec.get(i);
					if (r.getType().equals(type)) {
						pbRecord = r;
					}
				}
				if (pbRecord == null) {
					Vector temp = new Vector();
					pbRecord = new JRCompletedPublishRecord(
						type,
						temp,
						runningRptSheets.getReportSheetDisplayName(name));
					vec.add(pbRecord);
				}
				// Printer records keep only the row written now.
				if (type.equals("jrs.to_printer")) {
					pbRecord.getResults().removeAllElements();
				}
				//
				Object ret = null;
				String detail_or_value_str = null;
				// Detail text: null gives an empty string, a Throwable gives its message or, when
				// that is blank, its toString, and anything else gives its toString.
				if (detail_or_value == null) {
					detail_or_value_str = "";
				} else {
					if (detail_or_value instanceof Throwable) {
						detail_or_value_str = ((Throwable) detail_or_value).getMessage();
						if (detail_or_value_str==null || detail_or_value_str.trim().length() == 0){
                        	detail_or_value_str = detail_or_value.toString();
                        }
					} else {
						detail_or_value_str = detail_or_value.toString();
					}
				}
				//
				for (int i = 0; i < pbRecord.getResults().size(); i++) {
					JRCompletedResultRecord r =
							(JRCompletedResultRecord) pbRecord.getResults().get(i);
					if (r.getType() != null && r.getType().equals(type_name)) {
						ret = r;
						break;
					}
				}
				if (ret == null) {
					JRCompletedResultRecord newr =
							new JRCompletedResultRecord(
								type_name,
								result,
								detail_or_value_str);
					pbRecord.getResults().add(newr);
				} else {
					((JRCompletedResultRecord) ret).setStatus(result);
					((JRCompletedResultRecord) ret).setDetail(detail_or_value_str);
				}
			} else {
				Enumeration sheets = runningRptSheets.getAllReportSheets();
				if (sheets != null) {
					while (sheets.hasMoreElements()) {
						addDetailInfos(
								(String) sheets.nextElement(),
								type,
								type_name,
								result,
								detail_or_value,
								false);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing publishRecords table, is logged at level 2 and
			// swallowed.
			ServiceLogger.logError(e, 2);
		}
	}

	protected void exportToDisk() throws Exception {
		setStatus("Export To Disk");
		//
		if (isToDiskRsd) {
			boolean isSucc = exportToRsd(true);
			// Success code 25 goes to succInfo, and every sheet's RSD row gets the file path on
			// success or lastException on failure.
			setSucc(25, isSucc);
			addDetailInfos(rptName, "jrs.to_disk", "jrs.to_rsd", isSucc ? 1 : 0, isSucc ? rsdf : lastException, true);//isAllSheet
			if (rsdf != null && rsdf.length() != 0) {
				toDiskFiles = toDiskFiles + rsdf + ";";
			}
		}
		if (isToDiskRst) {
			// With page-level security active, no RST file is written; the message is recorded as
			// error and in the RST row with status 2.
			if (engineContext.isPageAcl()) {
				String noRST = JSvrResource.getDebug(6600133);
				appendError(noRST);
				addDetailInfos(rptName, "jrs.to_disk", "jrs.to_rst", 2, noRST, false);
			} else {
				boolean isRstSucc = exportToRst(true, zipResult);
				setSucc(9, isRstSucc);
				addDetailInfos(rptName, "jrs.to_disk", "jrs.to_rst", isRstSucc ? 1 : 0, isRstSucc ? rstf : lastException, true);//isAllSheet
				if (isRstSucc && rstf != null && rstf.length() != 0) {
					toDiskFiles = toDiskFiles + rstf + ";";
				}
			}
		}
		//
		if (isWillPublishToVersion) {
			// For version publishing, every result file name known so far is appended, each
			// followed by a semicolon.
			if (rstf != null && rstf.length() != 0) {
				toDiskFiles = toDiskFiles + rstf + ";";
			}
			if (htmf != null && htmf.length() != 0) {
				toDiskFiles = toDiskFiles + htmf + ";";
			}
			if (pdff != null && pdff.length() != 0) {
				toDiskFiles = toDiskFiles + pdff + ";";
			}
			if (txtf != null && txtf.length() != 0) {
				toDiskFiles = toDiskFiles + txtf + ";";
			}
			if (xlsf != null && xlsf.length() != 0) {
				toDiskFiles = toDiskFiles + xlsf + ";";
			}
			if (psf != null && psf.length() != 0) {
				toDiskFiles = toDiskFiles + psf + ";";
			}
			if (rtff != null && rtff.length() != 0) {
				toDiskFiles = toDiskFiles + rtff + ";";
			}
			if (xmlf != null && xmlf.length() != 0) {
				toDiskFiles = toDiskFiles + xmlf + ";";
			}
		}
	}

	protected void setSucc(int type, boolean isSucc) {
		// Ignored until init has created succInfo.
		if (succInfo != null) {
			succInfo.setSucc(type, isSucc);
		}
	}

	protected void deleteParamFile() throws RemoteException {
		// Runs only when deletion was requested: the local file is deleted and the engine is asked
		// to delete its copy.
		if (paramFile != null && deleteParamFile) {
			new File(paramFile).delete();
			engineContext.deleteParamFile();
		}
	}

	protected String getValidFile(String dir, String str, String dm_value, boolean isReal) {
		// Returns the full output path, or null when the directory or name is blank or the
		// directory check fails; a failed check sets the error flag and records the error text.
		String checkDir = null;
		if (dir != null && dir.trim().length() > 0 && str != null && str.trim().length() > 0) {
			try {
				checkDir = checkRealDir(dir, isReal);
			} catch (Exception ex) {
				checkDir = null;
				setErrorId(true);
				appendError(ex.toString());
			}
			if (checkDir != null) {
				String value = str;
				String filesep = File.separator;
				// Local tasks expand the file name template themselves. A remote sub task asks the
				// main server's member monitor and then uses the remote separator; if that call
				// fails, the raw name and local separator are kept and the error is only logged.
				if (!getIsSubBurstingTask() || getIsLocalSubTask()) {
					value =
							FileNameFromTemplate.getFileNameFromTemplate(
								checkDir,
								str,
								catName,
								rptName,
								dm_value);
				} else {
					try {
						value =
								getMemberMonitor()
									.getFileNameFromTemplate(
										checkDir,
										str,
										catName,
										rptName,
										dm_value);
						//change name separator
						filesep = getFileService().getRemoteFileSeparator();
					} catch (RemoteException e1) {
						ServiceLogger.logError(
							2600241,
							new Object[] { checkDir, str, e1.getMessage()},
							2);
						ServiceLogger.logError(e1, 3);
					}
				}
				// Prevents a doubled separator: /out/ plus /a.rst gives /out/a.rst, the same as
				// /out/ plus a.rst.
				if (checkDir.endsWith(filesep) && value.indexOf(filesep) == 0) {
					checkDir = checkDir + value.substring(1);
				} else {
					checkDir = checkDir + value;
				}
			}
		}
		return checkDir;
	}

	protected boolean exportToRsd() throws Exception {
		// The no-argument form exports to the version location.
		return exportToRsd(false);
	}

	protected boolean exportToRsd(boolean isToDisk) throws Exception {
		// isToDisk true writes to the disk RSD path, false to the version path built from prefix;
		// isRealDir is widened for the call and restored at the end.
		long startTime = System.currentTimeMillis();
		boolean isSucc = false;
		//
		boolean oldRealDir = isRealDir;
		String existPath = rsdf;
		//
		String tmpDir = rsdDir;
		String tmpName = rsdName;
		if (!isToDisk) {
			tmpDir = verResultDir;
			existPath = rsdfV;
			tmpName = prefix + ".rsd";
		}
		isRealDir = isRealDir || toDiskRsdType == 1;
		try {
			ServiceLogger.logDebug(6600058, new Object[] { existPath, _rpt, engineContext }, 6);
			boolean isShared = false;
			// Only a disk export to a logical directory asks the resource manager whether the path
			// is shared.
			if (isToDisk && !isRealDir) {
				isShared = getJRTaskManager().getResourceManager().getPathInfo(getUid(), tmpDir).isShared();
			}
			// Unlike the RST exports, the third and fourth save arguments are false here.
			isSucc = reportSetEngine.save(isShared, existPath, false, false);
			if (!isSucc) {
				brokenAllSucc();
				appendError(
					JSvrResource.getDebug(6600140)
						+ ": "
						+ engineContext.getStatus()
						+ "\n "
						+ engineContext.getReasonWithThrowable());
			} else {
				// On success, addFiles records the intended location and the written path as a
				// pair.
				brokenAllFailure();
				addFiles(tmpDir + tmpName, existPath);
			}
			ServiceLogger.logDebug(6600059, new Object[] { existPath, _rpt, engineContext }, 6);
		} catch (Exception e) {
			// Only socket-level remote failures propagate through processRemoteException; other
			// failures are recorded as error text.
			if (e instanceof RemoteException) {
				processRemoteException((RemoteException) e);
			}
			appendError(SchdTools.getStackTraceString(e));
		}
		// The counters grow even on failure, so formatCount counts attempts, not successes.
		formatCount += 1;
		exportTime += System.currentTimeMillis() - startTime;
		totalTime += System.currentTimeMillis() - startTime;
		isRealDir = oldRealDir;
		return isSucc;
	}

	protected boolean exportToRst() throws Exception {
		return exportToRst(false);
	}

	protected boolean exportToRst(boolean isToDisk) throws Exception {
		// Zip defaults to off for this form.
		return exportToRst(isToDisk, false);
	}

	protected boolean exportToRst(boolean isToDisk, boolean zipResult) throws Exception {
		// Same flow as exportToRsd, but it saves an RST with the given zip flag and sets
		// lastException on failure, which exportToDisk puts into the detail row.
		long startTime = System.currentTimeMillis();
		boolean isSucc = false;
		//
		boolean oldRealDir = isRealDir;
		String existPath = rstf;
		//
		String tmpDir = rstDir;
		String tmpName = rstName;
		if (!isToDisk) {
			tmpDir = verResultDir;
			existPath = rstfV;
			tmpName = prefix + ".rst";
		}
		isRealDir = isRealDir || toDiskRstType == 1;
		try {
			ServiceLogger.logDebug(
				6600058,
				new Object[] { existPath, _rpt, zipResult + "", engineContext },
				6);
			boolean isShared = false;
			if (isToDisk && !isRealDir) {
				isShared = getJRTaskManager().getResourceManager().getPathInfo(getUid(), tmpDir).isShared();
			}
			isSucc = reportSetEngine.save(isShared, existPath, true, zipResult);
			if (!isSucc) {
				brokenAllSucc();
				appendError(
					JSvrResource.getDebug(6600140)
						+ ": "
						+ engineContext.getStatus()
						+ "\n "
						+ engineContext.getReasonWithThrowable());
				lastException = new RptServerException(600016, new String[] { engineContext.getStatus(), engineContext.getReason()}, null);
			} else {
				brokenAllFailure();
				addFiles(tmpDir + tmpName, existPath);
			}
			ServiceLogger.logDebug(
				6600059,
				new Object[] { existPath, _rpt, zipResult + "", engineContext },
				6);
		} catch (Exception e) {
			if (e instanceof RemoteException) {
				processRemoteException((RemoteException) e);
			}
			lastException = e;
			appendError(SchdTools.getStackTraceString(e));
		}
		formatCount += 1;
		exportTime += System.currentTimeMillis() - startTime;
		totalTime += System.currentTimeMillis() - startTime;
		isRealDir = oldRealDir;
		return isSucc;
	}

	//
	protected boolean exportToRst(String dir, String fileName, boolean zipResult)
			throws Exception {
		// Writes an RST to an explicit directory and name. The path is their plain concatenation,
		// so dir needs its own trailing separator; the shared flag is always false, and isRealDir
		// is left alone.
		long startTime = System.currentTimeMillis();
		boolean isSucc = false;
		//
		String existPath = dir + fileName;
		//
		boolean isShared = false;
		try {
			ServiceLogger.logDebug(
				6600058,
				new Object[] { existPath, _rpt, zipResult + "", engineContext },
				6);
			//
			isSucc = reportSetEngine.save(isShared, existPath, true, zipResult);
			if (!isSucc) {
				brokenAllSucc();
				appendError(
					JSvrResource.getDebug(6600140)
						+ ": "
						+ engineContext.getStatus()
						+ "\n "
						+ engineContext.getReasonWithThrowable());
				lastException = new RptServerException(600016, new String[] { engineContext.getStatus(), engineContext.getReason()}, null);
			} else {
				brokenAllFailure();
				addFiles(dir + fileName, existPath);
			}
			ServiceLogger.logDebug(
				6600059,
				new Object[] { existPath, _rpt, zipResult + "", engineContext },
				6);
		} catch (Exception e) {
			if (e instanceof RemoteException) {
				processRemoteException((RemoteException) e);
			}
			lastException = e;
			appendError(SchdTools.getStackTraceString(e));
		}
		formatCount += 1;
		exportTime += System.currentTimeMillis() - startTime;
		totalTime += System.currentTimeMillis() - startTime;
		return isSucc;
	}

	protected void processPageAcl() throws PageSecurityException, RemoteException {
		// Loads the page ACL. While the ACL is active, at least one visible page is required: null
		// pages give 600002 and an empty array gives 600003.
		engineContext.getPageAcl();
		if (engineContext.isPageAcl()) {
			int pages[] = engineContext.getPages();
			ServiceLogger.logDebug(6600061, pages, 6);
			if (pages == null) {
				throw new PageSecurityException(600002);
			} else if (pages.length == 0) {
				throw new PageSecurityException(600003);
			}
		}
	}

	public void addFiles(String inputfile, String resultfile) {
		// Both vectors grow together, so index i pairs an input with its result.
		inputFileVec.addElement(inputfile);
		resultFileVec.addElement(resultfile);
	}

	private void releaseEngine() {
		// Stops and exits the engine, then keeps requesting garbage collection while free memory
		// is below 1,000,000 bytes. The counter breaks on its seventh pass, so at most six
		// one-second waits follow.
		if (engineContext != null) {
			try {
				engineContext.stopEngineReport();
				engineContext.engineExit();
				ServiceLogger.logDebug(6600062, engineContext, 6);
			} catch (RemoteException ex) {
				ServiceLogger.logError(ex, 3);
			}
		}
		System.gc();
		Runtime rt = Runtime.getRuntime();
		int i = 0;
		while (rt.freeMemory() < 1000000) {
			try {
				System.gc();
				if (i++ > 5) {
					break;
				}
				Thread.sleep(1000);
			} catch (Exception ex) {
				ServiceLogger.logError(ex, 3);
			}
		}
	}

	protected boolean isSupportToRST() {
		// Always true in this class.
		return true;
	}

	/**
	 * These control and listener callbacks do nothing in this class.
	 */
	public void exit(String msg) {

	}

	public void stopReport(String msg) {

	}

	public void exit() {

	}

	public void sendEmail(boolean sendAttach) throws Throwable {

	}

	//for java API
	public void stopReport() {

	}

	public void exportRefreshed(int format) {

	}

	public void exportFault(Throwable t) {

	}

	public Properties toProperties(Properties initht) {
		// Writes the current settings back under their jrs.* keys on top of the base class result,
		// creating a Properties when that is null. Path and name keys are written only when set.
		Properties ret = super.toProperties(initht);
		if (ret == null) {
			ret = new Properties();
		}
		//
		if (rstDir != null)
			ret.put("jrs.rst_dir", rstDir);
		if (rstName != null)
			ret.put("jrs.rst", rstName);
		//
		if (htmDir != null)
			ret.put("jrs.html_dir", htmDir);
		if (htmName != null)
			ret.put("jrs.html", htmName);
		//
		if (pdfDir != null)
			ret.put("jrs.pdf_dir", pdfDir);
		if (pdfName != null)
			ret.put("jrs.pdf", pdfName);
		//
		if (txtDir != null)
			ret.put("jrs.text_dir", txtDir);
		if (txtName != null)
			ret.put("jrs.text", txtName);
		ret.put("jrs.is_norm_txt", String.valueOf(isNormalText));
		ret.put("jrs.is_csv", String.valueOf(isCsv));
		ret.put("jrs.is_repeat", String.valueOf(textParameter.isRepeat()));
		ret.put("jrs.is_tab", String.valueOf(isTab));
		if (delimiter != null && delimiter.length() > 0) {
			ret.put("jrs.delimiter", delimiter);
		}
		ret.put("jrs.is_quotemark", String.valueOf(textParameter.isUseQuoteMark()));
		ret.put("jrs.hasHeadFoot", String.valueOf(textParameter.isHasHeadFoot()));
		ret.put("jrs.txt_windows", String.valueOf(textParameter.isForWinExport()));
		ret.put("jrs.txt_compress", String.valueOf(textParameter.isCompress()));
		ret.put("jrs.text_resolution", String.valueOf(textParameter.getResolution()));
		//
		if (xlsDir != null)
			ret.put("jrs.excel_dir", xlsDir);
		if (xlsName != null)
			ret.put("jrs.excel", xlsName);
		ret.put("jrs.is_wordwrap", String.valueOf(excelParameter.getWordWrapType()));
		ret.put("jrs.excel2000", String.valueOf(excelParameter.isBiff8()));
		ret.put("jrs.has_shapes", String.valueOf(hasShapes));
		//
		if (psDir != null)
			ret.put("jrs.ps_dir", psDir);
		if (psName != null)
			ret.put("jrs.ps", psName);
		//
		if (rtfDir != null)
			ret.put("jrs.rtf_dir", rtfDir);
		if (rtfName != null)
			ret.put("jrs.rtf", rtfName);
		//
		if (xmlDir != null)
			ret.put("jrs.xml_dir", xmlDir);
		if (xmlName != null)
			ret.put("jrs.xml", xmlName);
		//
		ret.put("jrs.zip_result", String.valueOf(zipResult));
		ret.put("jrs.rsd_zip_result", String.valueOf(rsdZipResult));
		ret.put("jrs.is_applet_chart", String.valueOf(htmlParameter.isExportAppletChart()));
		ret.put("jrs.is_multi_files", String.valueOf(htmlParameter.IsExportToMultiFiles()));
		ret.put("jrs.embedded_css", String.valueOf(htmlParameter.isEmbededCSS()));
		ret.put("jrs.has_hyperlink", String.valueOf(htmlParameter.hasHyperlink()));
		ret.put("jrs.has_page_number", String.valueOf(htmlParameter.hasPageNumber()));
		ret.put("jrs.drilldown", String.valueOf(htmlParameter.isIncludeDrillDownFile()));
		ret.put(
			"jrs.use_section508_output",
			String.valueOf(htmlParameter.isSect508Html()));
		ret.put("jrs.use_html_table", String.valueOf(htmlParameter.isUseHtmlTable()));
		ret.put("jrs.use_scope", String.valueOf(htmlParameter.isUseScope()));
		ret.put("jrs.use_table", String.valueOf(useTable));
		// Negated again, so jrs.relative_font_size matches the value initHtmlParameter read.
		ret.put("jrs.relative_font_size", String.valueOf(!htmlParameter.isAbsoluteFontSize()));
		ret.put("jrs.web_browser", String.valueOf(htmlParameter.getBrowserType()));
		ret.put("jrs.text_overflow", String.valueOf(htmlParameter.getOverflowType()));
		//add htmlFormat
		ret.put("jrs.html_resolution", String.valueOf(htmlParameter.getResolution()));

		// Flags that default to false are removed when off instead of being written as false.
		if (htmlParameter.isNoMargin()) {
			ret.put("jrs.no_margin_html", "true");
		} else {
			ret.remove("jrs.no_margin_html");
		}
		if (isDhtml) {
			ret.put("jrs.is_dhtml", "true");
		} else {
			ret.remove("jrs.is_dhtml");
		}
		// add pdfFormat
		if (noMarginPdf) {
			ret.put("jrs.no_margin_pdf", "true");
		} else {
			ret.remove("jrs.no_margin_pdf");
		}
		if (printModePdf) {
			ret.put("jrs.print_mode_pdf", "true");
		} else {
			ret.remove("jrs.print_mode_pdf");
		}
		// Compression of 0 or below is stored as -1.
		if (compressImagePdf > 0) {
			ret.put("jrs.compress_image_pdf", String.valueOf(compressImagePdf));
		} else {
			ret.put("jrs.compress_image_pdf", "-1");
		}
		// The PDF password is written only when one was set at init.
		if (pdfPassword != null) {
			ret.put("jrs.password_pdf", pdfPassword);
		}
		if (gifTransparent) {
			ret.put("jrs.gif_transparent_pdf", "true");
		} else {
			ret.remove("jrs.gif_transparent_pdf");
		}
		//add ps format
		if (psParameter.isNoMargin()) {
			ret.put("jrs.no_margin_ps", "true");
		} else {
			ret.remove("jrs.no_margin_ps");
		}
		//add rtf format
		if (rtfParameter.isNoMargin()) {
			ret.put("jrs.no_margin_rtf", "true");
		} else {
			ret.remove("jrs.no_margin_rtf");
		}
		// add txt format
		if (charWidth > 0) {
			ret.put("jrs.udchar_width", String.valueOf(charWidth));
		} else {
			ret.remove("jrs.udchar_width");
		}
		if (charHeight > 0) {
			ret.put("jrs.udchar_height", String.valueOf(charHeight));
		} else {
			ret.remove("jrs.udchar_height");
		}
		//add xmlFormat
		ret.put("jrs.is_only_data", String.valueOf(xmlParameter.isOnlyData()));
		if (xmlParameter.getSchemaFile() != null) {
			ret.put("jrs.xsdfile", xmlParameter.getSchemaFile());
		}

		return ret;
	}

	public String toString() {
		// Builds a multi-line dump of the output settings, one group per format, separated by
		// CRLF.
		return super.toString()
			+ "\r\nrstDir="
			+ rstDir
			+ " rstName="
			+ rstName
			+ " zipResult="
			+ zipResult
			+ "\r\nhtmDir="
			+ htmDir
			+ " htmName="
			+ htmName
			+ " isMultipleFiles="
			+ htmlParameter.IsExportToMultiFiles()
			+ " isAppletChart="
			+ htmlParameter.isExportAppletChart()
			+ " hasHyperlink="
			+ htmlParameter.hasHyperlink()
			+ " hasPageNumber="
			+ htmlParameter.hasPageNumber()
			+ " drilldown="
			+ htmlParameter.isIncludeDrillDownFile()
			+ " useTable="
			+ useTable
			+ " relativeFontSize="
			+ htmlParameter.isAbsoluteFontSize()
			+ " browser="
			+ htmlParameter.getBrowserType()
			+ " overflow="
			+ htmlParameter.getOverflowType()
			+ " noMarginHtml="
			+ htmlParameter.isNoMargin()
			+ " htmResolution="
			+ htmlParameter.getResolution()
			+ " isDhtml="
			+ isDhtml
			+ "\r\npdfDir="
			+ pdfDir
			+ " pdfName="
			+ pdfName
			+ " noMarginPdf="
			+ noMarginPdf
			+ " printModePdf="
			+ printModePdf
			+ " compressImagePdf="
			+ compressImagePdf
			+ " gifTransparent="
			+ gifTransparent
			+ "\r\ntxtDir="
			+ txtDir
			+ " txtName="
			+ txtName
			+ " isNormalText="
			+ isNormalText
			+ " isCsv="
			+ isCsv
			+ " isRepeat="
			+ textParameter.isRepeat()
			+ " delimiter="
			+ textParameter.getDelimiter()
			+ " tab delimited="
			+ isTab
			+ " bTxtCompress= "
			+ textParameter.isCompress()
			+ " resolution= "
			+ textParameter.getResolution()
			+ " isQuoteMark="
			+ textParameter.isUseQuoteMark()
			+ " hasHeadFoot="
			+ textParameter.isHasHeadFoot()
			+ " forWindows="
			+ textParameter.isForWinExport()
			+ " charWidth="
			+ charWidth
			+ " charHeight="
			+ charHeight
			+ "\r\nxlsDir="
			+ xlsDir
			+ " xlsName="
			+ xlsName
			+ " WordWrap="
			+ excelParameter.getWordWrapType()
			+ " excel2000="
			+ excelParameter.isBiff8()
			+ " hasShapes="
			+ hasShapes
			+ "\r\npsDir="
			+ psDir
			+ " psName="
			+ psName
			+ " noMarginPs="
			+ psParameter.isNoMargin()
			+ "\r\nrtfDir="
			+ rtfDir
			+ " rtfName="
			+ rtfName
			+ " noMarginRtf="
			+ rtfParameter.isNoMargin()
			+ "\r\nxmlDir="
			+ xmlDir
			+ " xmlName="
			+ xmlName
			+ " isOnlyData="
			+ xmlParameter.isOnlyData()
			+ " xsdFile="
			+ xmlParameter.getSchemaFile()
			+ " rsdZipResult="
			+ rsdZipResult
			+ "\r\nisRealPath="
			+ isRealDir;
	}

	public void processRemoteException(RemoteException ex) throws Exception {
		// Rethrows only a remote failure caused by a SocketException; otherwise it returns
		// normally and the caller records the failure.
		if (ex.detail instanceof SocketException) {
			throw ex;
		}
	}

	/**
	  * Maps a logical path under the resource root to a real path, creating it if missing.
	  * @param inputstr logical path
	  * @return String, or null if the path does not resolve under the resource root
	  */
	private String toResourcePath(String inputstr) {
		// Example with root /srv/res/ and '/' as separator: "/a/b/" becomes /srv/res/a/b and the
		// directory is created, while "/../x" resolves outside the root and gives null.
		String realPath = inputstr;
		String rootPath = ServerEnv.getResourceRoot();
		if (rootPath.endsWith(File.separator))
			rootPath = rootPath.substring(0, rootPath.length() - 1);
		// Slashes in the logical path are replaced by the platform separator before joining.
		realPath = rootPath + realPath.replace('/', File.separator.charAt(0));
		if (realPath.endsWith(File.separator))
			realPath = realPath.substring(0, realPath.length() - 1);
		File f = new File(realPath);
		// An empty root is compared against the file system root instead.
		File base = new File(rootPath.length() == 0 ? File.separator : rootPath);
		if (!isUnderDir(base, f))
			return null;
		if (!f.exists())
			f.mkdirs();
		return realPath;
	}

	private static boolean isUnderDir(File base, File target) {
		// Compares canonical paths. Adding a separator to the base keeps /srv/resX from matching
		// /srv/res, and canonicalisation errors count as outside.
		try {
			String b = base.getCanonicalPath();
			String t = target.getCanonicalPath();
			String bs = b.endsWith(File.separator) ? b : b + File.separator;
			return t.equals(b) || t.startsWith(bs);
		} catch (IOException e) {
			return false;
		}
	}

	public String getToDiskFiles() {
		return toDiskFiles;
	}

	protected boolean getOnlyExportToCSV() {
		// True only for a CSV text export with no other disk format; TIFF and SVG are not
		// considered. setAllowFFP passes the result to the engine.
		return isToDiskTxt
			&& !isNormalText
			&& !(isToDiskHtml
				|| isToDiskPdf
				|| isToDiskPs
				|| isToDiskRsd
				|| isToDiskRst
				|| isToDiskRtf
				|| isToDiskXls
				|| isToDiskXml);
	}

	protected void setAllowFFP() throws Exception {
		//for ffp
		engineContext.setAllowFFP(getOnlyExportToCSV());
	}

	public String getProperties() {
		return properties;
	}

	public synchronized void addProperties(String prop) {
		// Synchronized so that concurrent appends are not lost. Each entry is preceded by CRLF, so
		// the text starts with one.
		properties = properties + "\r\n" + prop;
	}

	/**	    
	    * Reads the archive policy and returns the temporary result path prefix.
	    */
	protected String setArchivePolicy(Properties initht) {
		// Reads the archive destination and options and derives the version directory, the result
		// folder and temporary prefixes for each sheet.
		reportDir = getJRTaskManager().getResourceManager().getHistDir();
		archiveLocation = CSUtil.parseInt((String) initht.get("jrs.archive_location"), 0);
		// Location 1 reads the user's destination; location 2 reads the public destination
		// together with the permission tables.
		if (archiveLocation == 1) {
			archiveDestination = CSUtil.getLogicalFolderAndName((String) initht.get("jrs.archive_my_destination"));
		} else if (archiveLocation == 2) {
			archiveDestination = CSUtil.getLogicalFolderAndName((String) initht.get("jrs.archive_public_destination"));
			permissionValues = (Hashtable[]) initht.get("jrs.permission_values");
		}
		userSpecifyPath = (String) initht.get("jrs.result_loca");
		String outputFileNameArchive = null;
		hisPath =
				getJRTaskManager().getResourceManager()
					.getArchivePath(getUid());
		// The archive path is split at its last separator: /h/u/x gives verResultDir /h/u and
		// folder part /x, so the returned path is /x/ followed by a temporary prefix.
		int iter = hisPath.lastIndexOf(File.separator);
		verResultDir = hisPath.substring(0, iter);
		outputFileNameArchive = hisPath.substring(iter);
		String prefixTemp2 = SchdTools.getTempFilePrefix();
		String rstPath =
				outputFileNameArchive.endsWith(File.separator)
					? outputFileNameArchive + prefixTemp2
					: outputFileNameArchive + File.separator + prefixTemp2;
		//
		if (hasCheckedSheets) {
			// Each checked sheet gets its own temporary prefix in the same folder.
			Enumeration enu =
					runningRptSheets
						.getAllReportSheets();
			if (enu != null) {
				while (enu.hasMoreElements()) {
					String key = (String) enu.nextElement();
					String prefixTemp1 = SchdTools.getTempFilePrefix();
					prefixTemp1 =
							outputFileNameArchive.endsWith(File.separator)
								? outputFileNameArchive + prefixTemp1
								: outputFileNameArchive + File.separator + prefixTemp1;
					runningRptSheets.addPrefix(key, prefixTemp1);
				}
			}
		}
		enableArchivePolicy =
				CSUtil.getBoolean(
					(String) initht.get("jrs.enable_archive_policy"),
					false);
		if (enableArchivePolicy) {
			archiveNewVer = (String) initht.get("jrs.archive_new_version");
			// The maximum version count is read when jrs.archive_new_version is true or absent.
			if (CSUtil.getBoolean(archiveNewVer, true)) {
				maxVersion = (String) initht.get("jrs.maxversion");
			}
		}
		resultFolder = outputFileNameArchive;
		return rstPath;
	}

	private void loadScheduleInfo() {
		try {
			// The launch type defaults to 0, and the parameter file is reduced to its file name;
			// any failure is only logged.
			Properties p = serverInfo.getScheduleProperties();
			int lt = 0;
			if (p != null) {
				lt = CSUtil.parseInt((String) p.get("jrs.launch_type"), 0);
			}
			scheduleLaunchType = lt;
			String pv = getParamFile();
			if (pv != null) {
				pv = pv.substring(pv.lastIndexOf(File.separator) + 1);
			}
			paramFileName = pv;
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

	private void cleanOldResults(String vrd, String rf, String pf, int lt) {
		try {
			// Deletes the result folder under the version directory, including the files directly
			// inside it, and for launch types 0 and 1 a .param file in the version directory.
			String vrfd = vrd;
			if (!vrfd.endsWith(File.separator)) {
				vrfd = vrfd + File.separator;
			}
			// Joins without a doubled separator: /v plus /r gives /v/r, the same as /v plus r.
			if (rf.startsWith(File.separator)) {
				rf = vrfd + rf.substring(1);
			} else {
				rf = vrfd + rf;
			}
			File f1 = new File(rf);
			if (f1.exists() && f1.isDirectory()) {
				rf = rf + File.separator;
				String[] fs = f1.list();
				if (fs != null && fs.length > 0) {
					for (int i = 0; i < fs.length; i++) {
						String name = rf + fs[i];
						new File(name).delete();
					}
					f1.delete();
				} else {
					f1.delete();
				}
			}
			// Only launch types 0 and 1 remove the parameter file.
			if (lt == 0 || lt == 1) {
				if (pf != null) {
					pf = vrd + File.separator + pf;
					if (pf.endsWith(".param")) {
						File spf = new File(pf);
						if (spf.exists()) {
							spf.delete();
						}
					}//else do not delete .dparam/.tparam
				}
			}
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

	public int getExpireDays() {
		return expireDays;
	}

	public int getExpireationMethod() {
		return expireationMethod;
	}

	public void setExpireTime(Date et) {
		expireTime = et;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public String getVersionName() {
		return verName;
	}

	public int getVersionID() {
		return verId;
	}

	protected void saveToVersion() {
		// Does nothing unless results go to a version. An error or a stop removes the generated
		// files instead of recording a version, and so does any failure while recording.
		if (!hasToVersion) {
			return;
		}
		setStatus("Save to Version");
		loadScheduleInfo();
		if (hasErrorToVersion || hasStopped) {
			//error occurred, clean generated documents
			cleanOldResults(verResultDir, resultFolder, paramFileName, scheduleLaunchType);
			return;
		}
		try {
			String pf = getParamFile();
			if (pf != null) {
				pf = pf.substring(pf.lastIndexOf(File.separator) + 1);
			}
			addVersionFiles();
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
			//clean generated documents
			cleanOldResults(verResultDir, resultFolder, paramFileName, scheduleLaunchType);
		}
	}

	private void addVersionFiles() {
		addVersionRecord(null, null);
	}

	void addVersionRecord(BurstingVersionInfo bvi, String sheetName)
	{
		// Builds the property set for one archived version and registers it with the resource
		// manager. bvi and sheetName matter only for a sub bursting task; addVersionFiles passes
		// null for both.
		Date adt = null;
		int expDay = getExpireDays();
		// A positive expiry sets a date that many days from now, e.g. 7 gives a date one week
		// ahead; otherwise no expiry keys are written.
		if (expDay > 0) {
			GregorianCalendar adtcal = new GregorianCalendar();
			adtcal.add(Calendar.DATE, expDay);
			adt = adtcal.getTime();
		}
		Properties catProps = new Properties();
		int nodeType = 1;
		String nodeDesc;
		String rst = null;
		String uid = getUid();
		String rpt = getReport();
		try {
			nodeDesc = "";
			catProps.put("jrs.node_type", String.valueOf(nodeType));
			catProps.put("jrs.node_desc", nodeDesc);
			if (getCatalog() != null) {
				catProps.put("jrs.catalog", getCatalog());
			}
			catProps.put("jrs.report", getReport());
			if (getParamFile() != null) {
				String pf = getParamFile();
				pf = getJRTaskManager().getResourceManager().getFileWithoutHistDir(pf);
				catProps.put("jrs.param_file", pf);
			}
			String tfolder = "";
			// The main task records the shared RST location and one entry per running sheet; only
			// the first sheet writes jrs.result_type.
			if (!getIsSubBurstingTask()) {
				// Without a version directory, the shared prefix is used as it stands.
				if (verResultDir == null) {
					if (resultFiles.getSharedPrefix() != null) {
						tfolder = resultFiles.getSharedPrefix();
					}
				} else {
					if (resultFiles.getSharedPrefix() != null) {
						tfolder = verResultDir + resultFiles.getSharedPrefix();
					}
				}
				rst =
						getJRTaskManager().getResourceManager().getArchiveRstByRealPath(
							tfolder,
							uid);
				if (isToVersionRst) {
					catProps.put("jrs.rst_result", rst);
				}
				if (isToVersionRsd) {
					catProps.put("jrs.rsd_result", rst);
				}
				Enumeration enu =
						runningRptSheets
							.getAllReportSheets();
				if (enu != null) {
					int i = 0;
					while (enu.hasMoreElements()) {
						String sr = (String) enu.nextElement();
						putSheetResult(
							catProps,
							sr,
							runningRptSheets.getJRResultFiles(sr),
							uid,
							i++);
					}
				}
			} else {
				// A sub bursting result takes its folder, files and user from the bursting info,
				// falling back to the task owner when no user is given.
				String sheetFolder = bvi.getDir();//bursting task
				JRResultFiles file = bvi.getResultFiles();
				String user =
						bvi.getUser() == null ? uid : bvi.getUser();
				putResultProperties(catProps, sheetName, sheetFolder, file, user, 0);
				rst = sheetFolder + file.getSharedPrefix();
			}
			catProps.put("jrs.result", rst);
			if (adt != null) {
				catProps.put("jrs.expired_time", adt);
				catProps.put(
					"jrs.auto_delete_method",
					String.valueOf(getExpireationMethod()));
			}
			catProps.put("jrs.cat_version", String.valueOf(catVerNum));
			catProps.put("jrs.rpt_version", String.valueOf(rptVerNum));
			catProps.put("jrs.launch_type", String.valueOf(launchType));
			catProps.put("jrs.task_id", getId());
			catProps.put("jrs.enable_archive_policy", String.valueOf(enableArchivePolicy));
			if (enableArchivePolicy) {
				if (archiveNewVer != null) {
					catProps.put("jrs.archive_new_version", archiveNewVer);
				}
				if (maxVersion != null) {
					catProps.put("jrs.maxversion", maxVersion);
				}
			}
			if (permissionValues != null) {
				catProps.put("jrs.permission_values", permissionValues);
			}
			if (!getIsSubBurstingTask()) {
				// A public destination with no folder defaults to the root /.
				if (archiveLocation == 2) {
					if (archiveDestination[0] == null) {
						archiveDestination[0] = "/";
					} else if (archiveDestination[0].length() == 0) {
						archiveDestination[0] = "/";
					}
				}
			} else {
				// For a sub bursting result, the destination depends on the recipient: with no
				// user it is the public path, and with a user it lies under /USERFOLDERPATH/ plus
				// that user. This overwrites archiveLocation and archiveDestination.
				String destinationPath = bvi.getResultPath();
				if (bvi.getUser() == null) {
					uid = getUid();
					archiveLocation = 2;
				} else {
					uid = bvi.getUser();
					destinationPath =
							"/USERFOLDERPATH/" + uid + destinationPath;
					archiveLocation = 1;
				}
				// A path ending in / is a folder, e.g. /reports/ gives folder /reports, and the
				// node name then comes from the bursting info's default name.
				if (destinationPath.endsWith("/")) {
					archiveDestination[0] =
							destinationPath.substring(
								0,
								destinationPath.length() - 1);
					archiveDestination[1] = bvi.getDefaultResultName();
				} else {
					archiveDestination =
							CSUtil.getLogicalFolderAndName(destinationPath);
				}
			}
			catProps.put(
				"jrs.archive_specified_destination",
				getJRTaskManager().getResourceManager()
					.getHistDir());
			if (!getIsSubBurstingTask()) {
				catProps.put(
					"jrs.result_report_amount",
					String.valueOf(resultFiles.getAnalysisReportAmount()));
			}
			String newVerId; //archiveLocation: 0=report, 1=my folder, 2=public folder
			if (archiveLocation == 0) {
				//catalog version
				catProps.put("jrs.node_name", new File(getRealRpt()).getName());
				newVerId =
						getJRTaskManager().getResourceManager()
							.addResultInReport(uid, rpt, catProps)
							.getVersionID();
				// A version ID that does not parse leaves verId at -1.
				verId = CSUtil.parseInt(newVerId, -1);
			} else {
				catProps.put("jrs.node_name", archiveDestination[1]);
				//check if folder path exists 		
				checkVersionFolder(archiveDestination[0], uid);
				newVerId =
						getJRTaskManager().getResourceManager()
							.addResource(uid, archiveDestination[0], catProps)
							.getVersionID();
				verId = CSUtil.parseInt(newVerId, -1);
			}
		} catch (Exception ex) {
			// Any failure while recording the version is only logged.
			ServiceLogger.logError(ex);
		}
	}

	/**	    
	    * check if folder path exists
	    * @param nodePath
	    * @throws RptServerException
	    * @throws NoPrivilegeException
	    * @throws NodeExistsException
	    * @throws UnknownResource
	    */
	private void checkVersionFolder(String nodePath, String uid)
			throws UnknownResource,
			NoPrivilegeException,
			RptServerException,
			NodeExistsException {
		// A missing path, reported as RptServerException caused by UnknownResource, is created. An
		// existing path that is not a folder fails with 620009, and other errors propagate.
		ResourceManager rManager = getJRTaskManager().getResourceManager();
		PathInfo pInfo = null;
		try {
			pInfo = rManager.getPathInfo(uid, nodePath);
		} catch (RptServerException ex) {
			if (ex.getCause() instanceof UnknownResource) {
				pInfo = null;
			} else {
				throw ex;
			}
		}
		if (pInfo == null) {
			createVersionFolder(nodePath, uid);
		} else {
			if (!pInfo.isDir()) {
				throw new RptServerException(
					620009,
					new Object[] { nodePath },
					null);
			}
		}
	}

	/**	    
	    * @param nodePath
	    * @param uid
	    * @throws NoPrivilegeException
	    * @throws UnknownResource
	    * @throws NodeExistsException
	    */
	private void createVersionFolder(String nodePath, String uid)
			throws NoPrivilegeException,
			UnknownResource,
			NodeExistsException {
		// Creates parents on demand. For /a/b/c with /a missing, creating c fails, then b fails,
		// then a is created under /, after which b and c follow on the way back; a failure at the
		// root is rethrown.
		ResourceManager rManager = getJRTaskManager().getResourceManager();
		String tempStrings[] = CSUtil.getLogicalFolderAndName(nodePath);
		// An empty parent part is replaced by /.
		if (tempStrings[0].length() == 0) {
			tempStrings[0] = "/";
		}
		Properties tempProp = new Properties();
		tempProp.put("jrs.node_name", tempStrings[1]);
		try {
			rManager.createFolder(
				uid,
				tempStrings[0],
				tempStrings[1],
				new Properties(),
				null);
		} catch (UnknownResource ex) {
			//check for root "/", should solve the recursion problem
			if (!tempStrings[0].equals("/")) {
				createVersionFolder(tempStrings[0], uid);
				rManager.createFolder(
					uid,
					tempStrings[0],
					tempStrings[1],
					new Properties(), //folder props
					null);
			} else {
				throw ex;
			}
		}
	}

	private void putSheetResult(
			Properties pt,
			String shn,
			JRResultFiles rf,
			String uid,
			int i) {
		// The sheet variant passes no directory, so verResultDir is used as the base.
		putResultProperties(pt, shn, null, rf, uid, i);
	}

	private void putResultProperties(
			Properties pt,
			String shn,
			String dir,
			JRResultFiles rf,
			String uid,
			int i) {
		// Writes three keys per sheet: jrs.report_sheet$ plus the sheet name, the display name
		// key, and the sheet name itself mapped to the archived path resolved from the shared
		// prefix.
		String re, sf;
		String vdir = null;
		if (dir != null) {
			vdir = dir;
		} else {
			vdir = verResultDir;
		}
		sf = null;
		// Without sheet files, the task-wide resultFiles supplies the prefix; a null base
		// directory leaves the prefix alone.
		if (rf != null) {
			sf =
					vdir == null
						? rf.getSharedPrefix()
						: vdir + rf.getSharedPrefix();
		} else {
			sf =
					vdir == null
						? resultFiles.getSharedPrefix()
						: vdir + resultFiles.getSharedPrefix();
		}
		re =
				getJRTaskManager().getResourceManager()
					.getArchiveRstByRealPath(sf, uid);
		pt.put("jrs.report_sheet$" + shn, "true");
		pt.put(
			"SheetDisplayName:$" + shn,
			runningRptSheets.getReportSheetDisplayName(shn));
		pt.put(shn, re);
		if (i == 0) {
			if (rf != null) {
				pt.put("jrs.result_type", String.valueOf(rf.getResultFormats()));
			} else {
				pt.put("jrs.result_type", String.valueOf(resultFiles.getResultFormats()));
			}
		}
	}

	public void setPublishType() {
		// Joins the enabled targets with commas in the order email, disk, version, print; with
		// none enabled the type is empty.
		String type = "";
		if (isToEmail) {
			type = type + JSvrResource.getDebug(6600142);
		}
		if (isToDisk) {
			if (!type.equals(""))
				type = type + ", ";
			type = type + JSvrResource.getDebug(6600143);
		}
		if (isToVersion) {
			if (!type.equals(""))
				type = type + ", ";
			type = type + JSvrResource.getDebug(6600144);
		}
		if (isToPrint) {
			if (!type.equals(""))
				type = type + ", ";
			type = type + JSvrResource.getDebug(6600145);
		}
		publishType = type;
	}

	protected void initToVersion(Properties initht) throws Exception {
		// A missing expiry stays -1, and the deletion method defaults to 1.
		expireDays = SchdTools.getIntValueOfKey(initht, "jrs.expire_days", -1); //-1 not set
		expireationMethod = SchdTools.getIntValueOfKey(initht, "jrs.auto_delete_method", 1);
		//-------------------------------------------------------------------------
		//version name
		verName = (String) initht.get("jrs.version_name");
	}

	protected void initToFax(Properties initht) {
		// Quality maps the two named values to 1 and 2 and leaves 0 otherwise; cover-sheet fields
		// are read only when the cover is on.
		isToFax = CSUtil.getBoolean((String) initht.get("jrs.to_fax"), false);
		if (isToFax) {
			String quality = (String) initht.get("jrs.to_fax_quality");
			if (quality != null) {
				if (quality.trim().equals("jrs.to_fax_quality_normal")) {
					faxQuality = 1;
				} else if (quality.trim().equals("jrs.to_fax_quality_fast")) {
					faxQuality = 2;
				}
			}
			toFaxNum = (String) initht.get("jrs.to_fax_to_fax_number");
			isFaxIncludeCover =
					CSUtil.getBoolean(
						(String) initht.get("jrs.to_fax_is_inclue_cover"),
						true);
			if (isFaxIncludeCover) {
				faxTo = (String) initht.get("jrs.to_fax_to");
				faxFrom = (String) initht.get("jrs.to_fax_from");
				faxDate = (String) initht.get("jrs.to_fax_date");
				faxSubject = (String) initht.get("jrs.to_fax_subject");
				faxComments = (String) initht.get("jrs.to_fax_comments");
				faxFromCompanyName = (String) initht.get("jrs.to_fax_from_company_name");
				faxFromPhone = (String) initht.get("jrs.to_fax_from_phone");
				faxIsUrgent =
						CSUtil.getBoolean(
							(String) initht.get("jrs.to_fax_urgent"),
							false);
				faxIsForReview =
						CSUtil.getBoolean(
							(String) initht.get("jrs.to_fax_for_review"),
							false);
				faxNeedComment =
						CSUtil.getBoolean(
							(String) initht.get("jrs.to_fax_please_comment"),
							false);
				faxNeedReply =
						CSUtil.getBoolean(
							(String) initht.get("jrs.to_fax_please_reply"),
							false);
			}
			// Fax adds its own export item with its own precision key, after any disk items.
			exportAdvisor.addExportItem(4, 11).setPrecision(
				getPrecision(11, initht.getProperty("jrs.fax_precision")));
		}
	}

	protected void finalize() throws Throwable {
		// Drops the references to the last exception and the publish records after the base class
		// finalizer.
		super.finalize();
		lastException = null;
		publishRecords = null;
	}

	protected static String getSortedToDiskScript(Hashtable props, boolean isNumberValue) {
		// Produces key=value lines, each followed by CSUtil.LINE, for the disk options of a stored
		// task, with the format groups in a fixed order.
		Vector vec = new Vector();
		boolean isToDisk =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_disk", isNumberValue),
					false);
		boolean isRst =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_rst", isNumberValue),
					false);
		boolean isHtml =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_html", isNumberValue),
					false);
		boolean isXml =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_xml", isNumberValue),
					false);
		boolean isTxt =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_text", isNumberValue),
					false);
		boolean isPdf =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_pdf", isNumberValue),
					false);
		boolean isExl =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_excel", isNumberValue),
					false);
		boolean isPs =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_ps", isNumberValue),
					false);
		boolean isRtf =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_rtf", isNumberValue),
					false);
		// to disk is derived from the selected formats only
		isToDisk = isRst | isHtml | isXml | isTxt | isPdf | isExl | isPs | isRtf;
		vec.add("jrs.to_disk=" + isToDisk);
		vec.add("jrs.to_rst=" + isRst);
		CSUtil.appendScript(vec, props, "jrs.to_disk_rst_path_type", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.rst_dir", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.rst", isToDisk, isNumberValue);

		vec.add("jrs.to_html=" + isHtml);
		CSUtil.appendScript(vec, props, "jrs.to_disk_html_path_type", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.html_dir", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.html", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.no_margin_html", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_multi_files", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.embedded_css", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.has_hyperlink", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.has_page_number", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.relative_font_size", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.drilldown", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.use_section508_output", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.use_html_table", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.use_scope", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.use_table", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_applet_chart", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.html_resolution", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.web_browser", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.text_overflow", isToDisk, isNumberValue);

		vec.add("jrs.to_pdf=" + isPdf);
		CSUtil.appendScript(vec, props, "jrs.to_disk_pdf_path_type", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.pdf_dir", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.pdf", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.no_margin_pdf", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.compress_image_pdf", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.print_mode_pdf", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.toc_pdf", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.drilldown_pdf", isToDisk, isNumberValue);
		//
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_encrypt", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.password_pdf", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.password_pdf", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_margin", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_margin_b", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_margin_l", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_margin_r", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_margin_t", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_page_height", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_page_width", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_across_page", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_pdf_split_page", isToDisk, isNumberValue);

		vec.add("jrs.to_text=" + isTxt);
		CSUtil.appendScript(vec, props, "jrs.to_disk_text_path_type", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.text_dir", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.text", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.text_resolution", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_norm_txt", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_quotemark", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.hasHeadFoot", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.delimiter", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_tab", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.txt_compress", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.udchar_width", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.udchar_height", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.txt_windows", isToDisk, isNumberValue);

		vec.add("jrs.to_excel=" + isExl);
		CSUtil.appendScript(vec, props, "jrs.to_disk_excel_path_type", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.excel_dir", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.excel", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_wordwrap", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.excel2000", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.has_shapes", isToDisk, isNumberValue);
		// excel advanced options
		CSUtil.appendScript(vec, props, "jrs.disk_excel_hide_back", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_excel_break_page", isToDisk, isNumberValue);

		//
		vec.add("jrs.to_ps=" + isPs);
		CSUtil.appendScript(vec, props, "jrs.to_disk_ps_path_type", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.ps_dir", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.ps", isToDisk, isNumberValue);

		//
		vec.add("jrs.to_rtf=" + isRtf);
		CSUtil.appendScript(vec, props, "jrs.to_disk_rtf_path_type", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.rtf_dir", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.rtf", isToDisk, isNumberValue);
		//
		vec.add("jrs.to_xml=" + isXml);
		CSUtil.appendScript(vec, props, "jrs.to_disk_xml_path_type", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.xml_dir", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.xml", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_only_data", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.xsdfile", isToDisk, isNumberValue);
		//common
		CSUtil.appendScript(vec, props, "jrs.xsdfile", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.disk_svg_dir", isToDisk, isNumberValue);

		CSUtil.appendScript(vec, props, "jrs.svg", isToDisk, isNumberValue);
		//
		CSUtil.appendScript(vec, props, "jrs.to_disk", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_disk_tiff_path_type", isToDisk, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_disk_svg_path_type", isToDisk, isNumberValue);
		// After the fixed list, every String key starting with jrs.to_disk or jrs.disk is passed
		// again in the table's own enumeration order, which Hashtable does not define.
		Enumeration e = props.keys();
		while (e.hasMoreElements()) {
			Object obj = e.nextElement();
			if (obj instanceof String) {
				String key = (String) obj;
				if (!key.startsWith("jrs.to_disk") && !key.startsWith("jrs.disk")) {
					continue;
				}
				CSUtil.appendScript(vec, props, key, isToDisk, isNumberValue);
			}
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < vec.size(); i++) {
			String tmp = (String) vec.get(i);
			sb.append(tmp).append(CSUtil.LINE);
		}
		return sb.toString();
	}

	protected static String getSortedToFaxScript(Hashtable props, boolean isNumberValue) {
		// The cover flag is always written and defaults to true; the other fax keys are passed
		// with the fax flag.
		Vector vec = new Vector();
		boolean isFax =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_fax", isNumberValue),
					false);
		vec.add("jrs.to_fax=" + isFax);
		CSUtil.appendScript(vec, props, "jrs.to_fax_quality", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_to_fax_number", isFax, isNumberValue);
		boolean isInclueCover =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_fax_is_inclue_cover", isNumberValue),
					true);
		vec.add("jrs.to_fax_is_inclue_cover=" + isInclueCover);
		CSUtil.appendScript(vec, props, "jrs.to_fax_to", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_from", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_date", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_subject", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_comments", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_from_company_name", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_from_phone", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_urgent", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_for_review", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_please_comment", isFax, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.to_fax_please_reply", isFax, isNumberValue);

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < vec.size(); i++) {
			String tmp = (String) vec.get(i);
			sb.append(tmp).append(CSUtil.LINE);
		}
		return sb.toString();
	}

	protected static String getSortedToPrinterScript(
			Hashtable props,
			boolean isNumberValue) {
		// jrs.print_usejdk is listed only when printing is on and defaults to -1; printer and
		// print attribute keys are passed with a true flag regardless.
		Vector vec = new Vector();
		boolean isPrinter =
				CSUtil.getBoolean(
					(String) CSUtil.getHashtableValue(props, "jrs.to_printer", isNumberValue),
					false);
		vec.add("jrs.to_printer=" + String.valueOf(isPrinter));
		int usejdk =
				CSUtil.parseInt(
					(String) CSUtil.getHashtableValue(props, "jrs.print_usejdk", isNumberValue),
					-1);
		if (isPrinter) {
			vec.add("jrs.print_usejdk=" + usejdk);
		}
		CSUtil.appendScript(vec, props, "jrs.printer", true, isNumberValue);

		boolean always = true;
		CSUtil.appendScript(vec, props, "jrs.is_print_mediatray", always, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.print_mediatray", always, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_print_orientation", always, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.print_orientation", always, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_print_chromaticity", always, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.print_chromaticity", always, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_print_quality", always, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.print_quality", always, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.is_print_sides", always, isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.print_sides", always, isNumberValue);
		CSUtil.appendScript(
			vec,
			props,
			"jrs.is_print_sheetcollate",
			always,
			isNumberValue);
		CSUtil.appendScript(vec, props, "jrs.print_sheetcollate", always, isNumberValue);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < vec.size(); i++) {
			String tmp = (String) vec.get(i);
			sb.append(tmp).append(CSUtil.LINE);
		}
		return sb.toString();
	}

	public Hashtable getPublishRecords() {
		// For a stopped version task, version rows with status 1 are changed to 2 in place, and a
		// detail of "-1" is cleared. The live table is returned, not a copy.
		if (hasToVersion && hasStopped && publishRecords != null) {
			for (Vector vec : (Collection<Vector>) publishRecords.values()) {
				for (int i = 0; i < vec.size(); i++) {
					JRCompletedPublishRecord r = (JRCompletedPublishRecord) vec.get(i);
					if ("jrs.to_version".equals(r.getType()) && r.getResults() != null) {
						for (Object rsRecord : r.getResults()) {
							if (((JRCompletedResultRecord) rsRecord).getStatus() == 1) {
								((JRCompletedResultRecord) rsRecord).setStatus(2);
								if ("-1".equals(((JRCompletedResultRecord) rsRecord).getDetail())) {
									((JRCompletedResultRecord) rsRecord).setDetail("");
								}
							}
						}
					}
				}
			}
		}
		return publishRecords;
	}

	public boolean isMissed() {
		// Reports the jrs.is_task_missed flag read in init.
		return taskMissed;
	}

	public boolean canCancelRecoveryTask() {
		// The first caller gets true and blocks later recovery scheduling; later callers, and any
		// call after a recovery was submitted, get false.
		if (recoveryScheduled) {
			return false;
		}
		recoveryScheduled = true;
		return true;
	}

	public void scheduleRecoveryTask() {
		// Reschedules the task from its own init properties only when retries remain, the run has
		// an error, no fatal error occurred and no recovery is already scheduled.
		int recoverTaskMaxTimes = getRecoverTaskMaxtimes();
		int recoverTaskCount = getRecoverTaskCount();
		if (recoveryScheduled
			|| recoverTaskMaxTimes <= 0
			|| recoverTaskCount >= recoverTaskMaxTimes
			|| !hasError()
			|| hasFatalError()) {
			return;
		}
		Properties initht = getInitht();
		int launchType = APIUtil.parseInt(initht.getProperty("jrs.launch_type"));
		long recoverInterval = getRecoverTaskInterval();
		// A negative interval is logged and treated as 0. Zero means running one second later as
		// launch type 0; any other interval uses launch type 1.
		if (recoverInterval < 0) {
			ServiceLogger.logError(3600147, String.valueOf(recoverInterval), 3);
			recoverInterval = 0;
		}
		if (recoverInterval == 0) {
			initht.setProperty("jrs.launch_type", String.valueOf(0));
			recoverInterval = 1000;
		} else {
			initht.setProperty(
				"jrs.launch_type",
				String.valueOf(1));
		}
		long recoverTime = System.currentTimeMillis() + recoverInterval;
		// For launch type 8, a retry that would fall at or after a next regular run still in the
		// future is dropped, e.g. next run in 5 minutes with a 10-minute interval.
		if (launchType == 8) {
			long nextExeTime = CSUtil.parseLong(
				initht.getProperty("jrs.next_exe_time"), Long.MAX_VALUE);
			if (recoverTime >= nextExeTime && nextExeTime >= System.currentTimeMillis()) {
				return;
			}
		}
		Date recoverDate = new Date(recoverTime);
		// The target time is split into local-time fields; Date.getYear counts from 1900 and
		// getMonth from 0.
		initht.setProperty("jrs.exe_year", String.valueOf(recoverDate.getYear() + 1900));
		initht.setProperty("jrs.exe_month", String.valueOf(recoverDate.getMonth() + 1));
		initht.setProperty("jrs.exe_day", String.valueOf(recoverDate.getDate()));
		int hour = recoverDate.getHours();
		// With jrs.once_apm set, afternoon hours are stored on a 12-hour clock, so 15 becomes 3.
		if (hour >= 12 && CSUtil.getBoolean(initht.getProperty("jrs.once_apm"))) {
			initht.setProperty("jrs.exe_hour", String.valueOf(hour - 12));
		} else {
			initht.setProperty("jrs.exe_hour", String.valueOf(hour));
		}
		initht.setProperty("jrs.exe_min", String.valueOf(recoverDate.getMinutes()));
		initht.setProperty("jrs.exe_sec", String.valueOf(recoverDate.getSeconds()));
		String taskID = getId();
		// The task ID gets a #R suffix with the current count, replacing any earlier one: T1 with
		// count 0 gives T1#R0, and T1#R0 with count 1 gives T1#R1.
		int recoverIndex = taskID.indexOf("#R");
		if (recoverIndex < 0) {
			initht.setProperty("jrs.task_id", taskID + "#R" + recoverTaskCount);
		} else {
			initht.setProperty(
				"jrs.task_id",
				taskID.substring(0, recoverIndex) + "#R" + recoverTaskCount);
		}
		recoverTaskCount++;
		initht.setProperty(
			"jrs.auto_recover_task.count",
			String.valueOf(recoverTaskCount));
		// Trigger settings are not carried into the retry.
		initht.remove("jrs.triggers");
		// Unless everything must be redone, options whose format already succeeded are switched
		// off; each number is the succInfo code checked for that option.
		if (!isRecoverTaskRedoAll()) {
			// skip formats that already succeeded
			disableCompletedFormat(initht, "jrs.to_version_rst", 1);
			disableCompletedFormat(initht, "jrs.to_version_html", 2);
			disableCompletedFormat(initht, "jrs.to_version_pdf", 3);
			disableCompletedFormat(initht, "jrs.to_version_txt", 4);
			disableCompletedFormat(initht, "jrs.to_version_ps", 5);
			disableCompletedFormat(initht, "jrs.to_version_excel", 6);
			disableCompletedFormat(initht, "jrs.to_version_xml", 7);
			disableCompletedFormat(initht, "jrs.to_version_rtf", 8);
			disableCompletedFormat(initht, "jrs.to_rst", 9);
			disableCompletedFormat(initht, "jrs.to_html", 10);
			disableCompletedFormat(initht, "jrs.to_pdf", 11);
			disableCompletedFormat(initht, "jrs.to_text", 12);
			disableCompletedFormat(initht, "jrs.to_ps", 13);
			disableCompletedFormat(initht, "jrs.to_excel", 14);
			disableCompletedFormat(initht, "jrs.to_xml", 15);
			disableCompletedFormat(initht, "jrs.to_rtf", 16);
			disableCompletedFormat(initht, "jrs.to_mail", 17);
			disableCompletedFormat(initht, "jrs.to_printer", 18);
			disableCompletedFormat(initht, "jrs.to_version_tiff", 19);
			disableCompletedFormat(initht, "jrs.to_disk_tiff", 20);
			disableCompletedFormat(initht, "jrs.to_version_svg", 21);
			disableCompletedFormat(initht, "jrs.to_disk_svg", 22);
			disableCompletedFormat(initht, "jrs.to_fax", 23);
			disableCompletedFormat(initht, "jrs.to_version_rsd", 24);
		}
		// Checked again just before submitting, so a canCancelRecoveryTask call that won in
		// between stops the submission.
		if (recoveryScheduled) {
			return;
		}
		recoveryScheduled = true;
		try {
			// A failed submission is logged, and recoveryScheduled stays true.
			taskManager.getSchedulingService().submitScheduledTask(getUid(), initht);
		} catch (Exception e) {
			ServiceLogger.logError(196629, e.getMessage(), 3);
			ServiceLogger.logError(e);
		}
	}

	private void disableCompletedFormat(Properties props, String optionName, int formatName) {
		// Turns an enabled option off only when succInfo both knows the format and marks it
		// successful.
		if (APIUtil.getBoolean(props.getProperty(optionName), false)) {
			if (succInfo.hasFormat(formatName) && succInfo.isSucc(formatName)) {
				props.setProperty(optionName, "false");
			}
		}
	}

	public String getFilename(int format) {
		// These hooks return fixed values or do nothing in this class.
		return null;
	}

	public boolean canAutoRefresh() {
		return false;
	}

	public void setRefreshed(boolean b) {
	}

	public boolean isHtmlPipeLine() {
		return false;
	}

	public HtmlParameter getHtmlParameter() {
		return htmlParameter;
	}

	public PSParameter getPSParameter() {
		return psParameter;
	}

	public RtfParameter getRtfParameter() {
		return rtfParameter;
	}

	public TextParameter getTextParameter() {
		return textParameter;
	}

	public XmlParameter getXmlParameter() {
		return xmlParameter;
	}

	public ExcelParameter getExcelParameter() {
		return excelParameter;
	}

	//---------------------------------------------------------------------
	public void setSubBurstingTask(EngineContext mainEngine, boolean isLocal) {
		// Marks the task as a sub task of the given main engine. A remote sub task also connects
		// to the main engine's host and port for file access and member monitoring; if that fails,
		// the error is logged and both fields stay null.
		super.setIsSubBurstingTask(true);
		super.setMainEngine(mainEngine);
		super.setIsLocalSubTask(isLocal);
		if (!isLocal) {
			try {
				String host = mainEngine.getHost();
				int port = Integer.parseInt(mainEngine.getPort());
				fileService = new JRRemoteFileService(host, port);
				memberMonitor =
						(MemberMonitor) RemoteObjectFactory
							.getRemoteObject(host, port, "MemberMonitor");
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
	}

	public JRRemoteFileService getFileService() {
		return fileService;
	}

	public MemberMonitor getMemberMonitor() {
		return memberMonitor;
	}

	public String getResultFolder() {
		return resultFolder;
	}

	/**
	    *add sub task thread listener from engine context
	    * @param lsn
	    */
	public void addSubTaskThreadListener(SubTaskThreadListener lsn) {
		this.subTaskListener = lsn;
	}

	public void addErrorDataID(int id) {
		// IDs 3 then 7 give "3,7".
		if (dataIds.length() > 0) {
			dataIds.append(",");
		}
		dataIds.append(id);
	}

	public String getErrorDataIDString() {
		return dataIds.toString();
	}

	/**
	 * Extract recipient parameters
	 * 
	 * @param props
	 * @return
	 */
	private Properties extractRecipientParams(Properties props) {
		// Returns null when no key carries the recipient prefix. Otherwise the prefix is stripped,
		// e.g. jrs.recipient_param$dept becomes dept with the same value.
		Properties recipientParams = null;
		if (hasRecipientParams(props)) {
			recipientParams = new Properties();

			String prefix = "jrs.recipient_param$";
			int l = prefix.length();
			for (Enumeration e = props.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (key.startsWith(prefix)) {
					recipientParams.put(key.substring(l), props.get(key));
				}
			}
		}
		return recipientParams;
	}

	private boolean hasRecipientParams(Properties props) {
		// Returns on the first key that carries the prefix; non-String keys would fail the cast.
		for (Enumeration e = props.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("jrs.recipient_param$"))
				return true;
		}
		return false;
	}

}
