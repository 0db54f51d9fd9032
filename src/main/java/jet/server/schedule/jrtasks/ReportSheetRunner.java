/*
 * Runs one report sheet through a report engine and sends the result to whatever targets the
 * owning task asks for: disk, versions, fax, printer, FTP and e-mail. run calls runReport, which
 * creates the engine and an ExportContext, runs the report, then walks the task's sorted export
 * items, handing each to a per-format export method; these methods share the path fields,
 * lastException, formatCount and exportTime. For a bursting sub-task, run loops over data block
 * sets pulled from the main engine: each block is downloaded, the report runs on it, and
 * recipients are resolved into diskDirs, mailTo, versionInfos and FTP sites. finishVersions,
 * notifyFinishedRunDataBlock and prepareNextRun then reset that state before the next block. For
 * an HTML pipeline the engine stays alive after the run and is released later through exit or
 * stopExec; otherwise it is freed, and the engine and task references are cleared when the run
 * ends.
 */
package jet.server.schedule.jrtasks;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import jet.JSvrResource;
import jet.bean.ExcelParameter;
import jet.bean.ExportInfo;
import jet.bean.ExportRefreshListener;
import jet.bean.HtmlParameter;
import jet.bean.JRCoverInfo;
import jet.bean.JRFaxServerInfo;
import jet.bean.MailInformation;
import jet.bean.PDFParameter;
import jet.bean.PSParameter;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;
import jet.cs.CSUtil;
import jet.cs.FileNameFromTemplate;
import jet.cs.JRMail;
import jet.cs.util.APIUtil;
import jet.dataengine.api.DSException;
import jet.dataengine.api.DataBlock;
import jet.dataengine.api.Recipient;
import jet.rptengine.ExportFinishListener;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.ServerEnv;
import jet.server.api.ReportSheetInfo;
import jet.server.api.RptServerException;
import jet.server.api.UserMailList;
import jet.server.api.http.HttpUtil;
import jet.server.intf.engine.EngineContext;
import jet.server.intf.engine.ReportEngine;
import jet.server.jrc.engine.JRReportEngine;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrc.track.Tracker;
import jet.server.jrserver.JRCompletedPublishRecord;
import jet.server.jrserver.cfg.JRConfigurationFax;
import jet.server.log.ServiceLogger;
import jet.server.schedule.JRResultFiles;
import jet.server.schedule.SchdTools;
import jet.server.schedule.bursting.RecipientData;
import jet.server.schedule.ftp.FTPExporter;
import jet.server.schedule.ftp.FTPFormatInfo;
import jet.server.schedule.ftp.FTPUtils;

/**
 * Runs one report sheet of a RunRptTask and exports it to the targets of
 * the task. The task variable contained in this class is the RunRptTask
 * which created this.
 */
public class ReportSheetRunner implements Runnable, ExportFinishListener,
		ExportRefreshListener, HtmlPipeFileNames {

	/**
	 * Sheet name used to find its ReportSheetInfo, its display name for tracking, and its HTML
	 * name when the pipeline is unregistered.
	 */
	String reportSheet = null;

	/**
	 * Created by createReportEngine and set to null by free; every export and exit call goes
	 * through it, so none may run before creation or after free.
	 */
	ReportEngine engine = null;

	/**
	 * Cleared by free, after which isHtmlPipeLine returns false and every other method that reads
	 * task must not be called.
	 */
	RunRptTask task = null;

	/**
	 * Count of exported formats.
	 */
	private long formatCount = 0;

	/**
	 * Time spent exporting, in milliseconds.
	 */
	private long exportTime = 0;

	/**
	 * Holds the path getValidFile produced in the last exportToPdf call; exportItem reports it as
	 * the success detail.
	 */
	private String pdfPath = null;

	/**
	 * Final page path of the last exportToHtml call, always ending in ".html" and without the "_1"
	 * suffix added for multi-file export.
	 */
	private String htmlPath = null;

	/**
	 * Last PostScript path chosen by exportToPs, reported by exportItem on success.
	 */
	private String psPath = null;

	/**
	 * Last RTF path chosen by exportToRtf, reported by exportItem on success.
	 */
	private String rtfPath = null;

	/**
	 * Last text path chosen by exportToText, reported by exportItem on success.
	 */
	private String textPath = null;

	/**
	 * Last XML path chosen by exportToXml, reported by exportItem on success.
	 */
	private String xmlPath = null;

	/**
	 * Last Excel path chosen by exportToXls, reported by exportItem on success.
	 */
	private String excelPath = null;

	// the last exception of a failed export
	public Throwable lastException = new Exception();

	/**
	 * Whether exports go to fixed files; also skips the shared path check.
	 */
	private boolean toFiles = false;

	/**
	 * Format creation flag, true by default.
	 */
	boolean formatEnabled = true;

	/**
	 * Set by <code>setRefreshed</code>.
	 */
	private boolean refreshed = false;

	/**
	 * Whether the pipeline refresh finished. Set by
	 * <code>exportRefreshed</code>.
	 */
	private boolean refreshDone = false;

	/**
	 * Whether the HTML pipeline finished. Set by <code>exit</code> and
	 * <code>stopExec</code>.
	 */
	private boolean pipeLineFinished = false;

	/**
	 * If the engine was actively stopped.
	 */
	private boolean engineStopped = false;

	/**
	 * If error thrown when run report.
	 */
	private Throwable runError = null;

	/**
	 * Built in createReportEngine; matchToExport changes it for each export item, and
	 * setRuntimeInfo reads its precision and style group before each export.
	 */
	private ExportContext exportContext = null;

	/**
	 * Sums engine run time over every runReport call, so a bursting run reports the total across
	 * all data blocks.
	 */
	private long runTime = 0;

	/**
	 * Data blocks of the current bursting run.
	 */
	private DataBlock[] dataBlocks = null;

	/**
	 * ID of the current data block.
	 */
	private int dataBlockId;

	/**
	 * Recipients of the current data block.
	 */
	private RecipientData recipients = null;

	/**
	 * Creates a new ReportSheetRunner object.
	 *
	 * @param reportSheet
	 *          the report sheet to run
	 * @param task
	 *          the task which created this
	 */
	public ReportSheetRunner(String reportSheet, RunRptTask task) {
		// Only the sheet name and task are stored here; the engine is created later, inside
		// runReport.
		this.reportSheet = reportSheet;
		this.task = task;
	}

	/*
	 * get the reportsheetInfo according to the rsName.
	 */
	private ReportSheetInfo getReportSheetInfo(String reportSheet)
			throws RemoteException {
		ReportSheetInfo rsInfo = null;
		// Scans the report set in order and returns the first entry whose name equals the sheet;
		// with no match it returns null, and createReportEngine then keeps precise false and no
		// format style groups.
		for (Iterator iter = task.getEngineContext().getReportsOfReportSet()
				.iterator(); iter.hasNext();) {
			rsInfo = null;
			ReportSheetInfo rsi = (ReportSheetInfo) iter.next();
			if (rsi.getName().equals(reportSheet)) {
				rsInfo = rsi;
				break;
			}
		}

		return rsInfo;
	}

	private void createReportEngine() throws RemoteException,
			JRScheduleException, TaskCanceledException {
		// A stop that arrives before the engine exists sets engineStopped through engineExit(true,
		// ...), so the run is refused here instead of starting a new engine.
		if (engineStopped) {
			throw new TaskCanceledException(600032);
		}

		// The engine comes from the task's engine context; every later step of runReport and the
		// exports uses this reference.
		engine = task.getEngineContext().createReportEngine(reportSheet);

		String styleGroup = null;
		boolean precise = false;
		// The default style applies when the task has no style group name or hasStyleGroup is
		// false; only otherwise is styleGroup filled in.
		boolean isDefaultStyle = task.getStyleGroup() == null
				|| !task.hasStyleGroup();
		if (!isDefaultStyle) {
			styleGroup = task.getStyleGroup();
		}
		String[] fmtStyles = null;
		ReportSheetInfo info = getReportSheetInfo(reportSheet);
		// With no matching sheet info, precision stays false and fmtStyles stays null.
		if (info != null) {
			precise = info.isPrecisionSensitive();
			fmtStyles = info.getFormatStyleGroups();
		}

		exportContext = new ExportContext(precise, isDefaultStyle, fmtStyles,
				styleGroup);

		// Publish tasks also get a second context built from their mail settings, so the advisor
		// can set up both the regular and the mail export items.
		if (task instanceof PublishRptTask) {
			ExportContext mailExportContext = createMailExportContext(exportContext,
					(PublishRptTask) task);
			task.exportAdvisor.initContext(exportContext, mailExportContext);
		} else {
			task.exportAdvisor.initContext(exportContext);
		}
	}

	/**
	 * Timing pairs around each phase feed debug logs; only the report run itself is added to
	 * runTime.
	 */
	private void runReport() {
		long start, tend;

		try {
			// create report engine
			start = System.currentTimeMillis();
			// Engine creation comes first because the tracker entry, setRuntimeInfo and the run
			// below all need the engine and exportContext.
			createReportEngine();
			tend = System.currentTimeMillis();
			ServiceLogger.logDebug(
					4600183,
					new Object[] { task.getRunTaskKey(), reportSheet,
							new Long(tend - start) }, 4);

			// Tracker
			Tracker.getInstance().getTaskStatus().dumpRunningReport(
					task.getSequenceID(), task.getId(), "", "-1", -1,
					6, reportSheet,
					task.getRunningReportSheets().getReportSheetDisplayName(reportSheet));

			// init the report engine.
			task.getEngineContext().setRuntimeInfo(getReportSheet(),
					exportContext.getPrecision(), exportContext.getStyleGroup());

			ServiceLogger.logDebug(
					6600170,
					new Object[] { engine.getReportName(), exportContext }, 6);

			// run report.
			start = System.currentTimeMillis();

			// A bursting sub-task runs on the data blocks loaded by loadDataBlocks, which needs
			// the engine to be a JRReportEngine; a normal task runs the report on its own.
			if (!task.getIsSubBurstingTask())
				engine.runReport();
			else
				((JRReportEngine) engine).runBurstingReport(dataBlocks);

			tend = System.currentTimeMillis();
			// Accumulated rather than assigned, so repeated runs for bursting data blocks add up.
			runTime += tend - start;
			ServiceLogger
					.logDebug(
							4600184,
							new Object[] { task.getRunTaskKey(), reportSheet,
									new Long(tend - start) }, 4);

			// Tracker
			Tracker.getInstance().getTaskStatus().dumpRunningReport(
					task.getSequenceID(), task.getId(), "", "-1", -1,
					7, reportSheet,
					task.getRunningReportSheets().getReportSheetDisplayName(reportSheet));

			// export all items
			start = System.currentTimeMillis();
			// Exports and e-mail happen inside this call; an exception thrown by any export method
			// stops the remaining items and is caught below.
			runExportItems();

			// In bursting, the FTP upload of this block's files happens right after its exports,
			// while the per-block FTP sites set by addRecipients are still current.
			if (task.getIsSubBurstingTask())
			{
			((PublishRptTask) task).exportToFtp();
			}
			tend = System.currentTimeMillis();
			ServiceLogger.logDebug(
					4600185, new Object[] {
							task.getRunTaskKey(), reportSheet,
							new Long(tend - start) }, 4);
		} catch (TaskCanceledException e) {
			// Every catch only records the error in runError and logs it; the finally block
			// reports it to the task.
			runError = e;
			ServiceLogger.logError(e);
		} catch (RemoteException re) {
			runError = re;
			ServiceLogger.logError(re);
		} catch (Exception e) {
			runError = e;
			ServiceLogger.logError(e);
		} catch (Throwable t) {
			// Catching Throwable means Errors are also recorded, so the finally block sees every
			// failure.
			runError = t;
			ServiceLogger.logError(t);
		} finally {
			// Appending happens under the task's monitor, so it is serialised with any other code
			// that locks the same task.
			if (runError != null) {
				synchronized (task) {
					// When a failure has no message, the full stack trace text is appended
					// instead, so the task error is never the word null.
					if (runError.getMessage() == null) {
						task.appendError(SchdTools.getStackTraceString(runError));
					} else {
						task.appendError(runError.getMessage());
					}
				}
			}
			// engine exit.
			start = System.currentTimeMillis();

			// exit engine to reduce memory if it is NOT HTMLPipeLine
			if (!task.getIsSubBurstingTask() && !isHtmlPipeLine())
				engineExit(false, false);

			// For publish tasks that mail the report, the engine's temporary result file is
			// removed here; a failure is only logged.
			if (task instanceof PublishRptTask && ((PublishRptTask) task).isToEmail
					&& engine != null) {
				try {
					engine.deleteTempRstFile();
				} catch (RemoteException e1) {
					ServiceLogger.logError(e1, 5);
				}
			}

			tend = System.currentTimeMillis();
			ServiceLogger.logDebug(4600186,
					new Object[] { task.getRunTaskKey(), reportSheet,
							new Long(tend - start) }, 4);

			// free engine and task
			if (!task.getIsSubBurstingTask() && !isHtmlPipeLine())
				free();
		}
	}

	/**
	 * A normal task runs the sheet once. A bursting sub-task repeats runReport for each loaded
	 * data block set until loadDataBlocks returns false.
	 */
	public void run() {
		if (!task.getIsSubBurstingTask())
			runReport();
		else {
			try {
				// Each pass loads the next block set, runs and exports it, closes its per-block
				// results, tells the main engine it is done, and then readies the engine for the
				// next block.
				while (loadDataBlocks()) {
					runReport();
					finishVersions(); // should be called before set null
					notifyFinishedRunDataBlock();
					// A failure in prepareNextRun or loadDataBlocks leaves the loop through one of
					// the catches below; blocks not yet loaded are never run.
					prepareNextRun();
				}
			} catch (RemoteException e) {
				ServiceLogger.logError(2600199,
						new Object[] { task.getMainEngine(), e.getMessage() },
						2);
				ServiceLogger.logError(e, 3);
			} catch (TaskCanceledException e) {
				ServiceLogger.logError(e, 2);
			} catch (DSException e) {
				ServiceLogger.logError(2600199,
						new Object[] { task.getMainEngine(), e.getMessage() },
						2);
				ServiceLogger.logError(e, 3);
			} catch (JRScheduleException e) {
				ServiceLogger.logError(e, 2);
			}
			// Bursting frees the engine only here, once, because runReport keeps it between
			// blocks.
			engineExit(false, false);
			free();
		}
	}

	private void prepareNextRun() throws TaskCanceledException,
			JRScheduleException {
		// clear errors of single run, or else in notifyFinishedRunDataBlock
		// errors for this time will be added again.
		task.removeError();
		// runReport's finally appends runError whenever it is non-null, so without this reset the
		// next block would report this block's error again.
		lastException = null;
		runError = null;
		((JRReportEngine) engine).prepareEnqueueBurstingEngine();
	}

	/**
	 * Per-block cleanup: deletes FTP temporary files, turns each version info into a version
	 * record, dequeues the engine, and drops the block's recipient state so addRecipients rebuilds
	 * it for the next block.
	 */
	private void finishVersions() {
		// close burst resultfiles stream
		if (((PublishRptTask) task).toFtp)
		{
		((PublishRptTask) task).deleteFtpTempFiles(false);
		}
		// move files to targeted folders
		if (task.hasToVersion) {
			// Only runs when exportVersions set hasToVersion; each BurstingVersionInfo built by
			// addRecipients becomes one record for this sheet.
			for (int i = 0; i < versionInfos.size(); i++) {
				task.addVersionRecord((BurstingVersionInfo) versionInfos.elementAt(i), reportSheet);
			}
		}

		((JRReportEngine) engine).dequeueEngine();

		// Resetting these makes the next block start with no disk directories, mail address list,
		// version targets or block name.
		diskDirs = null;
		mailTo = null;
		if (versionInfos != null) {
			versionInfos.clear();
			versionInfos = null;
		}
		blockName = null;
	}

	/**
	 * Marks the block as failed when the task holds any error at this point, then tells the main
	 * engine the block is finished; a remote failure is only logged, so the loop carries on.
	 */
	private void notifyFinishedRunDataBlock() {
		ServiceLogger.logDebug(
				6600212, new Integer(
						dataBlockId), 6);
		if (task.hasError())
			task.addErrorDataID(dataBlockId);
		try {
			task.getMainEngine().notifyFinishedRunDataBlock(dataBlockId);
		} catch (RemoteException e) {
			ServiceLogger.logError(e, 2);
		}
	}

	/**
	 * Loads the data blocks of the next data block set.
	 */
	private boolean loadDataBlocks() throws DSException, RemoteException {
		// Each call to hasNextDataBlockSet returns null when no sets remain, or an array of block
		// id, Recipient array, block count and block name.
		boolean find = false;
		EngineContext mainEngine = task.getMainEngine();
		Object[] obj = null;
		int i = 0;
		// A set whose blocks cannot all be read is reported finished and skipped, and the next set
		// is tried; for example, if block 1 of a three-block set fails, none of that set runs.
		while ((obj = mainEngine.hasNextDataBlockSet()) != null) {
			dataBlockId = ((Integer) obj[0]).intValue();
			recipients = new RecipientData((Recipient[]) obj[1]);
			blockName = (String) obj[3];
			int len = ((Integer) obj[2]).intValue();
			// A fresh array for every set, so a partly filled array from a failed set is never
			// used.
			dataBlocks = new DataBlock[len];
			try {
				for (i = 0; i < len; i++) {
					dataBlocks[i] = readDataBlock(mainEngine, dataBlockId, i);
				}
				// Success leaves dataBlockId, recipients, blockName and dataBlocks describing this
				// set for runReport and addRecipients.
				find = true;
				break;
			} catch (IOException e) {
				ServiceLogger.logError(2600198,
						new Object[] { String.valueOf(dataBlockId), String.valueOf(i),
								e.getMessage() }, 2);
				ServiceLogger.logError(e, 3);
				notifyFinishedRunDataBlock();
			}
		}

		ServiceLogger.logDebug(6600210,
				new Boolean(find), 6);
		if (find)
			ServiceLogger.logDebug(6600211,
					new Integer(dataBlockId), 6);
		return find;
	}

	/**
	 * Pulls the block in chunks, each read starting at the running offset, until a zero-length
	 * chunk arrives. The whole block is kept in memory.
	 */
	private DataBlock readDataBlock(EngineContext mainEngine, int dataBlockId,
			int index) throws RemoteException, IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] data = null;
		long pos = 0L;
		// For example, chunks of 4096, 4096 and 1000 bytes give read offsets 0, 4096 and 8192; the
		// fourth read, at 9192, returns empty and ends the loop.
		while ((data = mainEngine.readDataBlock(dataBlockId, index, pos)).length != 0) {
			out.write(data);
			pos += data.length;
		}

		String name = mainEngine.getDataSetName(dataBlockId, index);

		// The bytes are wrapped in a DataBlock together with the data set name the main engine
		// reports for this index.
		return new DataBlock(new DataInputStream(new ByteArrayInputStream(out
				.toByteArray())), name);
	}

	/**
	 * Decides whether a bursting disk recipient names a directory. The separator comes from the
	 * remote file service when there is one, otherwise from the local platform.
	 */
	private boolean isDirectory(String dir) {
		// default not directory.
		boolean result = false;
		String separator = java.io.File.separator;
		if (task.getFileService() != null)
			try {
				separator = task.getFileService().getRemoteFileSeparator();
			} catch (RemoteException e) {
				ServiceLogger.logError(e, 2);
			}
		// A trailing separator counts as a directory with no lookup, so "out/" with "/" as
		// separator returns true at once.
		if (dir.endsWith(separator))
			return true;
		// Otherwise the remote file service is asked, or the local file system when there is no
		// service; a remote failure is logged and the answer stays false.
		if (task.getFileService() != null)
			try {
				result = task.getFileService().isDirectory(dir);
			} catch (RemoteException e) {
				ServiceLogger.logError(e, 2);
			}
		else {
			result = new File(dir).isDirectory();
		}

		return result;
	}

	/**
	 * Ensures a leading slash: "reports/q1" becomes "/reports/q1", while "/q1" is returned
	 * unchanged.
	 */
	private String toRootPath(String path, String root) {
		if (!path.startsWith("/"))
			path = "/" + path;

		return path;
	}

	/**
	 * Turns the current block's Recipient data into the per-block targets read by the exports:
	 * diskDirs, mailTo, versionInfos and the FTP exporters' sites. runExportItems calls it before
	 * any item is exported.
	 */
	private void addRecipients() throws MalformedURLException {
		if (task.isToDisk) {
			// With no disk recipient an error is logged and diskDirs stays null, so
			// exportItemForDirs writes nothing for this block.
			if (recipients.getDiskRecipient() != null) {
				diskDirs = recipients.getDiskRecipient();
				for (int i = 0; i < diskDirs.length; i++) {
					ServiceLogger.logDebug(
							6600214, new Object[] {
									new Integer(dataBlockId), diskDirs[i] }, 6);
				}
			} else {
				ServiceLogger.logError(3600235,
						new Integer(dataBlockId), 3);
			}
		}

		if (task.isToEmail) {
			String[] emails = recipients.getEmailRecipient();
			// Every address is appended with a leading ";" and the first one is cut off at the
			// end; null or empty entries are skipped.
			StringBuffer result = new StringBuffer();
			if (emails != null) {
				for (int i = 0; i < emails.length; i++) {
					ServiceLogger.logDebug(6600215,
							new Object[] { new Integer(dataBlockId), emails[i] },
							6);
					if (emails[i] != null && emails[i].length() != 0)
					{
						result.append(";").append(emails[i]);
					}
				}
			}

			// User, group and role recipients are turned into addresses through the mail list of
			// the active realm.
			UserMailList userList = UserDataToolkit.getMailList();
			emails = recipients.getUserEmailRecipient();
			if (emails != null) {
				for (int i = 0; i < emails.length; i++) {
					ServiceLogger.logDebug(6600216,
							new Object[] { new Integer(dataBlockId), emails[i] },
							6);
					String email = null;
					if (emails[i] != null && emails[i].length() != 0) {
						email = userList.getMailAddress(ServerEnv.getActiveRealm(),
								emails[i]);
						// A user without a known address adds nothing.
						if (email != null && email.length() != 0) {
							result.append(";").append(email);
						}
					}
				}
			}

			emails = recipients.getGroupEmailRecipient();
			if (emails != null) {
				for (int i = 0; i < emails.length; i++) {
					ServiceLogger.logDebug(6600217,
							new Object[] { new Integer(dataBlockId), emails[i] },
							6);
					if (emails[i] == null || emails[i].length() == 0)
						continue;
					for (Enumeration em = userList.getGroupMailAddresses(
							ServerEnv.getActiveRealm(), emails[i]); em.hasMoreElements();) {
						result.append(";").append(em.nextElement());
					}
				}
			}

			emails = recipients.getRoleEmailRecipient();
			if (emails != null) {
				for (int i = 0; i < emails.length; i++) {
					ServiceLogger.logDebug(6600218,
							new Object[] { new Integer(dataBlockId), emails[i] },
							6);
					if (emails[i] == null || emails[i].length() == 0)
						continue;
					for (Enumeration em = userList.getRoleMailAddresses(
							ServerEnv.getActiveRealm(), emails[i]); em.hasMoreElements();) {
						result.append(";").append(em.nextElement());
					}
				}
			}
			// For example, ";a@x;b@y" becomes "a@x;b@y". With no address at all mailTo is "",
			// which makes exportToEmail skip this block.
			if (result.length() > 0)
				mailTo = result.substring(1);
			else
				mailTo = "";
			ServiceLogger.logDebug(6600219,
					new Object[] { new Integer(dataBlockId), mailTo },
					6);
		}

		if (task.isToVersion) {
			String[] emails = recipients.getVersionRecipient();
			// A new Vector for each block; every target gets its own temporary directory and
			// prefix and its own JRResultFiles.
			versionInfos = new Vector();
			if (emails != null && emails.length != 0) {
				for (int i = 0; i < emails.length; i++) {
					ServiceLogger.logDebug(6600220,
							new Object[] { new Integer(dataBlockId), emails[i] },
							6);
					String[] res = tempDirAndPrefix();
					versionInfos.addElement(new BurstingVersionInfo(null,
							toRootPath(emails[i], task.getUid()), res[0], res[1],
							new JRResultFiles(res[1], 0, -1), blockName));
				}
			}

			String[][] vUsers = recipients.getUserPrivateFolderRecipient();
			if (vUsers != null && vUsers.length != 0) {
				for (int i = 0; i < vUsers.length; i++) {
					ServiceLogger.logDebug(
							6600221, new Object[] {
									new Integer(dataBlockId), vUsers[i][0], vUsers[i][1] },
							6);
					String[] res = tempDirAndPrefix();
					// For user private folders the first column is the user and the second the
					// folder, and the user is passed both as owner and to toRootPath.
					versionInfos.addElement(new BurstingVersionInfo(vUsers[i][0], // user
							toRootPath(vUsers[i][1], vUsers[i][0]), res[0], res[1],
							new JRResultFiles(res[1], 0, -1), blockName));
				}
			}

			vUsers = recipients.getGroupPrivateFolderRecipient();
			if (vUsers != null && vUsers.length != 0) {
				for (int i = 0; i < vUsers.length; i++) {
					ServiceLogger.logDebug(
							6600222, new Object[] {
									new Integer(dataBlockId), vUsers[i][0], vUsers[i][1] },
							6);
					try {
						// A group is expanded to its member user names, and each member gets a
						// separate version target for the same folder; a lookup failure is logged
						// and skips only that group.
						Vector users = UserDataToolkit.securityAdapter.getUserNamesByGroup(
								ServerEnv.getActiveRealm(), vUsers[i][0]);
						for (int j = 0; j < users.size(); j++) {
							String[] res = tempDirAndPrefix();
							String user = (String) users.elementAt(j);
							versionInfos.addElement(new BurstingVersionInfo(user, toRootPath(
									vUsers[i][1], user), res[0], res[1], new JRResultFiles(res[1],
									0, -1), blockName));
						}
					} catch (Exception e) {
						ServiceLogger.logError(2600224,
								new Object[] { new Integer(dataBlockId), vUsers[i][0],
										e.getMessage() }, 2);
						ServiceLogger.logError(e, 3);
					}
				}
			}

			vUsers = recipients.getRolePrivateFolderRecipient();
			if (vUsers != null && vUsers.length != 0) {
				for (int i = 0; i < vUsers.length; i++) {
					ServiceLogger.logDebug(
							6600223, new Object[] {
									new Integer(dataBlockId), vUsers[i][0], vUsers[i][1] },
							6);
					try {
						// Roles are expanded the same way as groups, one version target per user
						// holding the role.
						Vector users = UserDataToolkit.securityAdapter.getUserNamesByRole(
								ServerEnv.getActiveRealm(), vUsers[i][0]);
						for (int j = 0; j < users.size(); j++) {
							String[] res = tempDirAndPrefix();
							String user = (String) users.elementAt(j);
							versionInfos.addElement(new BurstingVersionInfo(user, toRootPath(
									vUsers[i][1], user), res[0], res[1], new JRResultFiles(res[1],
									0, -1), blockName));
						}
					} catch (Exception e) {
						ServiceLogger.logError(2600224,
								new Object[] { new Integer(dataBlockId), vUsers[i][0],
										e.getMessage() }, 2);
						ServiceLogger.logError(e, 3);
					}
				}
			}
		}

		// The cast assumes a bursting sub-task is a PublishRptTask.
		if (((PublishRptTask) task).toFtp) {
			if (recipients.getFTPRecipient() != null) {
				String[] sites = recipients.getFTPRecipient();
				Hashtable ftpsMap = ((PublishRptTask) task).ftpExporters;
				// Every exporter's sites are cleared first and then refilled from this block's FTP
				// recipients, so every FTP format goes to the same sites.
				if (ftpsMap != null) { // some format exported to FTP
					for (Enumeration ftps = ftpsMap.elements(); ftps.hasMoreElements();)
						((FTPExporter) ftps.nextElement()).clearSites();
				}

				for (int i = 0; i < sites.length; i++) {
					ServiceLogger.logDebug(6600227,
							new Object[] { new Integer(dataBlockId), sites[i] },
							6);

					if (ftpsMap != null) { // some format exported to FTP
						for (Enumeration ftps = ftpsMap.elements(); ftps.hasMoreElements();)
							{
							((FTPExporter) ftps.nextElement()).addSiteFromURL(sites[i]);
						}
					}
				}
			} else {
				ServiceLogger.logError(3600236,
						new Integer(dataBlockId), 3);
			}
		}
	}

	/**
	 * Splits the task's archive path at its last separator into a directory and a prefix, then
	 * adds a temporary file prefix after a separator.
	 */
	private String[] tempDirAndPrefix()
	{
		String path = task.getJRTaskManager().getResourceManager().getArchivePath(
				task.getUid());
		// The archive path must contain the platform separator; with none, lastIndexOf gives -1
		// and substring throws.
		int index = path.lastIndexOf(File.separator);
		String dir = path.substring(0, index);
		String prefix = path.substring(index);
		String tempPrefix = SchdTools.getTempFilePrefix();
		// For example, "/arch/u1" gives dir "/arch" and prefix "/u1/" plus the temporary prefix;
		// "/arch/u1/" gives dir "/arch/u1" and prefix "/" plus the temporary prefix.
		if (prefix.endsWith(File.separator))
			tempPrefix = prefix + tempPrefix;
		else
			tempPrefix = prefix + File.separator + tempPrefix;
		return new String[] { dir, tempPrefix };
	}

	/**
	 * Disk directories for the current bursting block, or null when the block has none.
	 */
	private String[] diskDirs = null;

	/**
	 * Semicolon-joined recipient addresses for the current block; sendMail uses it as the
	 * "jrs.mailto" property.
	 */
	private String mailTo = null;

	/**
	 * Version targets for the current block, filled by addRecipients and emptied by
	 * finishVersions.
	 */
	private Vector versionInfos = null;

	// file name of the current data block
	private String blockName = null;

	/**
	 * Recipients come first because exportItemForDirs, exportVersions and exportToEmail read the
	 * per-block targets that addRecipients sets.
	 */
	private void runExportItems() throws Exception {
		// first resolve the export recipients
		if (task.getIsSubBurstingTask())
			addRecipients();

		// export items according to exportInfo.
		for (Iterator iter = task.exportAdvisor.getSortedExportItems(exportContext)
				.iterator(); iter.hasNext();) {
			// matchToExport adjusts exportContext for this item, and the engine's runtime info is
			// set again, so each item exports with its own precision and style group.
			ExportItem item = (ExportItem) iter.next();
			exportContext.matchToExport(item);

			task.getEngineContext().setRuntimeInfo(getReportSheet(),
					exportContext.getPrecision(), exportContext.getStyleGroup());
			ServiceLogger.logDebug(6600171, new Object[] {
					engine.getReportName(), exportContext, item }, 6);

			// toFiles is set only for disk, per-directory and version items; fax, printer and FTP
			// items leave the previous value in place.
			switch (item.getPublishType()) {
			case 1: // disk
				toFiles = true;
				// This branch casts the task to ViewRptTask.
				exportToDisk((ViewRptTask) task, item);
				break;
			case 2: // disk, per directory
				toFiles = false;
				exportItemForDirs(item);
				break;
			case 3: // version
				toFiles = true;
				exportVersions(item);
				break;
			case 4: // fax
				exportToFax(item);
				break;
			case 5: // printer
				exportToPrint(item);
				break;
			case 6: // FTP
				exportToFtp(item);
				break;
			default:
			}
		}

		// E-mail is sent once after all items, with toFiles set, and only for publish tasks;
		// exportToEmail itself checks whether mailing is enabled.
		if (task instanceof PublishRptTask) {
			toFiles = true;
			exportToEmail();
		}
	}

	// resolve export dir and file name
	private String[] resolveDirAndName(String dir, String filename,
			String blockDir) {
		String[] result = new String[2];
		if (task.getIsSubBurstingTask()) {
			if (blockDir != null) {
				// A configured file name wins and is placed under the block's directory.
				if (filename != null && filename.length() > 0) {
					result[0] = blockDir;
					result[1] = filename;
				} else {
					// Otherwise a directory recipient gets the block name as file name, for
					// example "/out/" gives ["/out/", blockName]; a recipient that is not a
					// directory is split by APIUtil.getPathAndName into directory and name.
					if (isDirectory(blockDir)) {
						result[0] = blockDir;
						result[1] = blockName;

					} else {
						result = APIUtil.getPathAndName(blockDir);
					}
				}
			} else {
				result = null;
			}
		} else // normal go get dir and filename with template resolved
		{
			result[0] = dir;
			result[1] = filename;
		}

		return result;
	}

	// export the item to each recipient dir when bursting
	private void exportItemForDirs(ExportItem exportItem) throws Exception {
		// In bursting the item is exported once for each recipient directory, and not at all when
		// diskDirs is null; otherwise it is exported once, with no block directory.
		boolean toOneDir = task.getIsSubBurstingTask();
		if (toOneDir)
			for (int i = 0; diskDirs != null && i < diskDirs.length; i++) {
				exportItem(exportItem, diskDirs[i]);
			}
		else
			exportItem(exportItem, null);
	}

	/**
	 * export one exportItem
	 *
	 * @param exportItem
	 *          the item to export
	 * @param blockDir
	 *          the recipient dir when bursting
	 */
	private void exportItem(ExportItem exportItem, String blockDir) throws Exception {
		boolean bool = false;
		RunningReportSheets runningRsts = task.getRunningReportSheets();
		String rpt = engine.getReportName();
		String[] dirandname = null;

		if (exportItem.getFormat() == 0) {
			exportRst();
		} else if (exportItem.getFormat() == 8) {
			exportRsd();
		} else if (exportItem.getFormat() == 2
				&& (task.getIsSubBurstingTask() || runningRsts.getPdfDir(rpt) != null)) {
			dirandname = resolveDirAndName(runningRsts.getPdfDir(rpt), runningRsts
					.getPdfName(rpt), blockDir);
			if (dirandname != null) {
				bool = exportToPdf(rpt, dirandname[0], dirandname[1], task
						.getPDFParameter());
			}
			setSucc(11, bool);
			task.addDetailInfos(rpt, "jrs.to_disk", "jrs.to_pdf", bool ? 1 : 0,
					bool ? pdfPath : (Object) lastException, false);

			String pdfFile = runningRsts.getPdfFile(rpt);
			if (pdfFile != null && pdfFile.length() != 0)
				task.toDiskFiles += pdfFile + ";";

		} else if (exportItem.getFormat() == 1
				&& (task.getIsSubBurstingTask() || runningRsts.getHtmDir(rpt) != null)) {
			dirandname = resolveDirAndName(runningRsts.getHtmDir(rpt), runningRsts
					.getHtmName(rpt), blockDir);
			if (dirandname != null) {
				bool = exportToHtml(rpt, dirandname[0], dirandname[1], isHtmlPipeLine(),
						true,
						task.getHtmlParameter());
			}
			setSucc(10, bool);
			// For multi-file HTML the success detail names the first page: htmlPath "/d/r.html" is
			// reported as "/d/r_1.html".
			task.addDetailInfos(rpt, "jrs.to_disk", "jrs.to_html", bool ? 1 : 0,
					bool ? (task.getHtmlParameter().IsExportToMultiFiles() ? (APIUtil
							.removeExtName(htmlPath) + "_1" + ".html")
							: htmlPath)
							: (Object) lastException, false);

			String htmFile = runningRsts.getHtmFile(rpt);
			if (htmFile != null && htmFile.length() != 0)
				task.toDiskFiles += htmFile + ";";
		} else if (exportItem.getFormat() == 5
				&& (task.getIsSubBurstingTask() || runningRsts.getPsDir(rpt) != null)) {
			dirandname = resolveDirAndName(runningRsts.getPsDir(rpt), runningRsts
					.getPsName(rpt), blockDir);
			if (dirandname != null) {
				bool = exportToPs(rpt, dirandname[0], dirandname[1], task.getPSParameter(),
						true);
			}
			setSucc(13, bool);
			task.addDetailInfos(rpt, "jrs.to_disk", "jrs.to_ps", bool ? 1 : 0,
					bool ? psPath : (Object) lastException, false);

			String psFile = runningRsts.getPsFile(rpt);
			if (psFile != null && psFile.length() != 0)
				task.toDiskFiles += psFile + ";";
		} else if (exportItem.getFormat() == 6
				&& (task.getIsSubBurstingTask() || runningRsts.getRtfDir(rpt) != null)) {
			dirandname = resolveDirAndName(runningRsts.getRtfDir(rpt), runningRsts
					.getRtfName(rpt), blockDir);
			if (dirandname != null) {
				bool = exportToRtf(rpt, dirandname[0], dirandname[1], task.getRtfParameter(),
						true);
			}
			setSucc(16, bool);
			task.addDetailInfos(rpt, "jrs.to_disk", "jrs.to_rtf", bool ? 1 : 0,
					bool ? rtfPath : (Object) lastException, false);

			String rtfFile = runningRsts.getRtfFile(rpt);
			// Here and for XML the configured file joins toDiskFiles only after a successful
			// export; the other formats add it whatever the result.
			if (bool && rtfFile != null && rtfFile.length() != 0)
				task.toDiskFiles += rtfFile + ";";
		} else if (exportItem.getFormat() == 3
				&& (task.getIsSubBurstingTask() || runningRsts.getTextDir(rpt) != null)) {
			dirandname = resolveDirAndName(runningRsts.getTextDir(rpt), runningRsts
					.getTextName(rpt), blockDir);
			if (dirandname != null) {
				bool = exportToText(rpt, dirandname[0], dirandname[1], task
						.getTextParameter(), true);
			}
			setSucc(12, bool);
			task.addDetailInfos(rpt, "jrs.to_disk", "jrs.to_text", bool ? 1 : 0,
					bool ? textPath : (Object) lastException, false);

			String textFile = runningRsts.getTextFile(rpt);
			if (textFile != null && textFile.length() != 0)
				task.toDiskFiles += textFile + ";";
		} else if (exportItem.getFormat() == 7
				&& (task.getIsSubBurstingTask() || runningRsts.getXmlDir(rpt) != null)) {
			dirandname = resolveDirAndName(runningRsts.getXmlDir(rpt), runningRsts
					.getXmlName(rpt), blockDir);
			if (dirandname != null) {
				bool = exportToXml(rpt, dirandname[0], dirandname[1], task
						.getXmlParameter(), true);
			}
			setSucc(15, bool);
			task.addDetailInfos(rpt, "jrs.to_disk", "jrs.to_xml", bool ? 1 : 0,
					bool ? xmlPath : (Object) lastException, false);

			String xmlFile = runningRsts.getXmlFile(rpt);
			if (bool && xmlFile != null && xmlFile.length() != 0)
				task.toDiskFiles += xmlFile + ";";
		} else if (exportItem.getFormat() == 4
				&& (task.getIsSubBurstingTask() || runningRsts.getExcelDir(rpt) != null)) {
			dirandname = resolveDirAndName(runningRsts.getExcelDir(rpt), runningRsts
					.getExcelName(rpt), blockDir);
			if (dirandname != null) {
				bool = exportToXls(rpt, dirandname[0], dirandname[1], task
						.getExcelParameter(), true);
			}
			setSucc(14, bool);
			task.addDetailInfos(rpt, "jrs.to_disk", "jrs.to_excel", bool ? 1 : 0,
					bool ? excelPath : (Object) lastException, false);

			String excelFile = runningRsts.getExcelFile(rpt);
			if (excelFile != null && excelFile.length() != 0)
				task.toDiskFiles += excelFile + ";";
		}
	}

	/**
	 * export to disk.
	 */
	protected void exportToDisk(ViewRptTask task, ExportItem exportItem)
			throws Exception {
		toFiles = true;

		String rptName = engine.getReportName();
		RunningReportSheets runningRsts = task.getRunningReportSheets();
		int type = task.rstType;
		if (type == 0) {
			exportRst();
		} else if (type == 8) {
			exportRsd();
		} else if (type == 2) {
			exportToPdf(rptName, runningRsts.getPdfDir(rptName), runningRsts
					.getPdfName(rptName), task.getPDFParameter());
		} else if (type == 1) {
			// When the task asks for the HTML body as a stream, the body goes to htmlBodyOut and
			// the CSS to cssOut instead of to a file.
			if (task.isHtmlBodyStream)
			{
				ExportInfo exportInfo = new ExportInfo();
				exportInfo.setReportName(rptName);
				exportInfo.setStream(task.htmlBodyOut);
				exportHtmlBodyToStream(exportInfo, task.cssOut, task.getHtmlParameter(),
						task.htmlExportPath);
			} else {
				exportToHtml(rptName, runningRsts.getHtmDir(rptName), runningRsts
						.getHtmName(rptName), isHtmlPipeLine(), false, task.getHtmlParameter());
			}
		} else if (type == 5) {
			// The PostScript directory and name are read as generic sheet properties, not through
			// dedicated getters.
			exportToPs(rptName, runningRsts.getPropOfSheet(rptName, "psDir"),
					runningRsts.getPropOfSheet(rptName, "psName"), task.getPSParameter(),
					false);
		} else if (type == 6) {
			exportToRtf(rptName, runningRsts.getRtfDir(rptName), runningRsts
					.getRtfName(rptName), task.getRtfParameter(), false);
		} else if (type == 3) {
			exportToText(rptName, runningRsts.getTextDir(rptName), runningRsts
					.getTextName(rptName), task.getTextParameter());
		} else if (type == 4) {
			exportToXls(rptName, runningRsts.getExcelDir(rptName), runningRsts
					.getExcelName(rptName), task.getExcelParameter());
		} else if (type == 7) {
			exportToXml(rptName, runningRsts.getXmlDir(rptName), runningRsts
					.getXmlName(rptName), task.getXmlParameter());
		}
	}

	/**
	 * Setting hasToVersion makes finishVersions turn the bursting version infos into version
	 * records.
	 */
	private void exportVersions(ExportItem exportItem) throws Exception {
		task.hasToVersion = true;

		String rpt = engine.getReportName();

		// In bursting, each version target from addRecipients gets the item written with that
		// target's own directory values and result files.
		if (task.getIsSubBurstingTask()) {
			for (int i = 0; i < versionInfos.size(); i++) {
				BurstingVersionInfo vInfo = (BurstingVersionInfo) versionInfos
						.elementAt(i);
				exportVersionFile(exportItem, vInfo.getDir(), vInfo.getUserDir(), vInfo.getResultFiles());
			}
			return;
		}
		RunningReportSheets runningSheets = task.getRunningReportSheets();

		// Outside bursting the sheet's prefix names the files, and one JRResultFiles per sheet is
		// created on first use and registered, so later formats of the same sheet add to the same
		// object.
		String rstname = runningSheets.getPrefix(rpt);
		JRResultFiles rstFiles = runningSheets.getJRResultFiles(rpt);
		if (rstFiles == null) {
			rstFiles = new JRResultFiles(rstname, 0, -1);
			runningSheets.addJRResultFiles(rpt, rstFiles);
		}
		exportVersion(exportItem, rstname, rstFiles);
	}

	private void exportVersion(ExportItem exportItem, String rstname,
			JRResultFiles rstFiles) throws Exception {
		// exports to task.verResultDir
		exportVersionFile(exportItem, task.verResultDir, rstname, rstFiles);
	}

	/**
	 * Builds each format's parameters from the task's version settings and exports to ver_dir
	 * under verName plus the format's extension. Success adds the format code to rstFiles, and
	 * also to the task's result files when not bursting; failure sets hasErrorToVersion. The
	 * detail record holds "-1" on success, otherwise lastException's message.
	 */
	private void exportVersionFile(ExportItem exportItem, String ver_dir,
			String verName, JRResultFiles rstFiles) throws Exception {
		boolean bool = false;
		int precision = 0;

		String rpt = engine.getReportName();

		PublishRptTask pTask = (PublishRptTask) task;
		if (exportItem.getFormat() == 0) {
			exportRst();
		} else if (exportItem.getFormat() == 8) {
			exportRsd();
		} else if (exportItem.getFormat() == 2) {
			bool = exportToPdf(rpt, ver_dir, verName + ".pdf", pTask
					.getPdfParameterV());
			setSucc(3, bool);
			if (bool) {
				if (!task.getIsSubBurstingTask())
					((PublishRptTask) task).getResultFiles().addFormat(
							2);
				rstFiles.addFormat(2);
			} else
				task.hasErrorToVersion = true;

			task.addDetailInfos(rpt, "jrs.to_version", "jrs.to_version_pdf",
					bool ? 1 : 0, bool ? "-1" : lastException.getMessage(), false);
		} else if (exportItem.getFormat() == 1) {
			String sHtmFile = verName + ".html";
			HtmlParameter htmlParam = new HtmlParameter();
			htmlParam.setResolution(pTask.resolutionV);
			htmlParam.setIsNoMargin(pTask.noMarginHtmlV);
			htmlParam.setDhtml(pTask.isDhtmlV);
			htmlParam.setIsExportToMultiFiles(pTask.isMultiFilesV);
			htmlParam.setEmbededCSS(pTask.embeddedCSSV);
			htmlParam.setIsExportAppletChart(pTask.isChartAppletV);
			htmlParam.setHasHyperlink(pTask.hasHyperLinkV);
			htmlParam.setHasPageNumber(pTask.hasPageNumberV);
			htmlParam.setIsIncludeDrillDownFile(pTask.drilldownV);
			htmlParam.setIsSect508Html(pTask.useSection508V);
			htmlParam.setUseHtmlTable(pTask.useHtmlTableV);
			htmlParam.setUseScope(pTask.useScopeV);
			// The relative-font setting is inverted: relFontSizeV true gives absolute font size
			// false.
			htmlParam.setIsAbsoluteFontSize(pTask.relFontSizeV != true);
			htmlParam.setBrowserType(pTask.browserV);
			htmlParam.setOverflowType(pTask.overflowV);
			htmlParam.setExportImageType(pTask.chartFormatV);
			htmlParam.setNLSProperties(task.htmlNavNLS);
			// Version HTML never uses the pipeline and skips the shared path check.
			bool = exportToHtml(rpt, ver_dir, sHtmFile, false, // no pipeline, never
																													// HtmPipe to
																													// version
					false, // do not check if shared
					htmlParam);
			setSucc(2, bool);
			if (bool) {
				if (!task.getIsSubBurstingTask())
					((PublishRptTask) task).getResultFiles().addFormat(
							1);
				rstFiles.addFormat(1);
			} else
				task.hasErrorToVersion = true;
			task.addDetailInfos(rpt, "jrs.to_version", "jrs.to_version_html",
					bool ? 1 : 0, bool ? "-1" : lastException.getMessage(), false);
		} else if (exportItem.getFormat() == 5) {
			String verPsName = verName + ".ps";
			PSParameter psParam = new PSParameter();
			psParam.setNoMargin(pTask.noMarginPsV);
			bool = exportToPs(rpt, ver_dir, verPsName, psParam, false);
			setSucc(5, bool);
			if (bool) {
				if (!task.getIsSubBurstingTask())
					((PublishRptTask) task).getResultFiles().addFormat(
							5);
				rstFiles.addFormat(5);
			} else
				task.hasErrorToVersion = true;
			task.addDetailInfos(rpt, "jrs.to_version", "jrs.to_version_ps",
					bool ? 1 : 0, bool ? "-1" : lastException.getMessage(), false);
		} else if (exportItem.getFormat() == 6) {
			String sRtfFile = verName + ".rtf";
			RtfParameter rtfparam = new RtfParameter();
			RtfParameter rtfParam = new RtfParameter();
			rtfParam.setNoMargin(pTask.noMarginRtfV);
			rtfParam.setRtfFlow(pTask.bestEditV);
			bool = exportToRtf(rpt, ver_dir, sRtfFile, rtfParam);
			setSucc(8, bool);
			if (bool) {
				if (!task.getIsSubBurstingTask())
					((PublishRptTask) task).getResultFiles().addFormat(
							6);
				rstFiles.addFormat(6);
			} else
				task.hasErrorToVersion = true;
			task.addDetailInfos(rpt, "jrs.to_version", "jrs.to_version_rtf",
					bool ? 1 : 0, bool ? "-1" : lastException.getMessage(), false);
		} else if (exportItem.getFormat() == 3) {
			// CSV is chosen only when isNormalTextV is false and isCsvV is true: then the name
			// ends ".csv" and format code 9 is recorded; every other combination gives ".txt" and
			// code 3.
			String txtFile = verName
					+ ((!pTask.isNormalTextV && pTask.isCsvV) ? ".csv" : ".txt");
			TextParameter txtParam = new TextParameter();
			txtParam.setNormalTextFile(pTask.isNormalTextV);
			txtParam.setRepeat(pTask.isRepeatV);

			// Only the first character of the configured delimiter is used; a null or empty
			// delimiter keeps the parameter's default.
			if (pTask.delimiterV != null && pTask.delimiterV.length() > 0)
				txtParam.setDelimiter(pTask.delimiterV.charAt(0));
			txtParam.setUDCHWidth(pTask.charWidthV);
			txtParam.setUDCHHeight(pTask.charHeightV);
			txtParam.setCompress(pTask.bTxtCompressV);
			txtParam.setResolution(pTask.resolutionT);
			txtParam.setUseQuoteMark(pTask.isQuoteMarkV);
			txtParam.setHasHeadFoot(pTask.hasHeadFootV);
			txtParam.setForWinExport(pTask.forWindowsV);
			bool = exportToText(rpt, ver_dir, txtFile, txtParam);
			setSucc(4, bool);
			if (bool) {
				if (!task.getIsSubBurstingTask())
					((PublishRptTask) task).getResultFiles().addFormat(
							(!pTask.isNormalTextV && pTask.isCsvV) ? 9
									: 3);
				rstFiles.addFormat((!pTask.isNormalTextV && pTask.isCsvV) ? 9
						: 3);
			} else
				task.hasErrorToVersion = true;
			task.addDetailInfos(rpt, "jrs.to_version", "jrs.to_version_txt",
					bool ? 1 : 0, bool ? "-1" : lastException.getMessage(), false);
		} else if (exportItem.getFormat() == 4) {
			String excelFile = verName + ".xls";
			ExcelParameter excelParam = new ExcelParameter();
			excelParam.setWordWrapType(pTask.isWordWrapV);
			excelParam.setBiff8(pTask.versionExcel2000V);
			excelParam.setParam(pTask.hasShapesV ? 1 : 0);
			excelParam.setNewExcelLayout(pTask.excelLayoutV);
			// Page header, footer and gridline printing are set only when the advanced Excel
			// option is on.
			if (pTask.excelAdvancedV) {
				excelParam.setPrintPageHeaderAndFooter(pTask.printHeaderV,
						pTask.printFooterV);
				excelParam.setPrintGridlinesAble(pTask.printGridlinesV);
			}
			bool = exportToXls(rpt, ver_dir, excelFile, excelParam);
			setSucc(6, bool);
			if (bool) {
				if (!task.getIsSubBurstingTask())
					((PublishRptTask) task).getResultFiles().addFormat(
							4);
				rstFiles.addFormat(4);
			} else
				task.hasErrorToVersion = true;
			task.addDetailInfos(rpt, "jrs.to_version", "jrs.to_version_excel",
					bool ? 1 : 0, bool ? "-1" : lastException.getMessage(), false);
		} else if (exportItem.getFormat() == 7) {
			String xmlFile = verName + ".xml";
			XmlParameter xmlParam = new XmlParameter();
			xmlParam.setOnlyData(pTask.isOnlyDataV);
			xmlParam.setSchemaFile(pTask.xsdFileV);
			bool = exportToXml(rpt, ver_dir, xmlFile, xmlParam);
			setSucc(7, bool);
			if (bool) {
				if (!task.getIsSubBurstingTask())
					((PublishRptTask) task).getResultFiles().addFormat(
							7);
				rstFiles.addFormat(7);
			} else
				task.hasErrorToVersion = true;
			task.addDetailInfos(rpt, "jrs.to_version", "jrs.to_version_xml",
					bool ? 1 : 0, bool ? "-1" : lastException.getMessage(), false);
		}

	}

	/**
	 * Export file to stream.
	 */
	protected boolean exportHtmlBodyToStream(ExportInfo exportInfo,
			OutputStream cssOut, HtmlParameter param, String filePath)
			throws Exception {
		boolean bool = false;
		long tStart = System.currentTimeMillis(), tEnd;
		try {
			bool = engine.exportHtmlBodyToStream(exportInfo, cssOut, param, filePath);
			// A false result from the engine becomes an error with the engine's status and reason,
			// and lastException becomes a RptServerException holding both; success and failure are
			// each reported to the task through brokenAllFailure or brokenAllSucc.
			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600141)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(
						600017, new String[] {
								engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
			}

			ServiceLogger.logDebug(6600060, new Object[] {
					htmlPath, task._rpt, String.valueOf(param.isExportAppletChart()),
					String.valueOf(param.IsExportToMultiFiles()),
					String.valueOf(param.hasHyperlink()),
					String.valueOf(param.hasPageNumber()),
					String.valueOf(param.isNoMargin()), String.valueOf(param.isDhtml()),
					String.valueOf(param.isIncludeDrillDownFile()),
					String.valueOf(param.isTableFormatHtml()),
					String.valueOf(param.isAbsoluteFontSize()),
					String.valueOf(param.getBrowserType()),
					String.valueOf(param.getResolution()),
					String.valueOf(param.getOverflowType()), engine }, 6);
		} catch (Exception re) {
			// Remote exceptions are also passed to the task's own handler before the stack trace
			// is appended as an error.
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * export to html file.
	 *
	 * @param filename
	 *          the html file name
	 */
	protected boolean exportToHtml(String rpt, String htmDir, String filename,
			boolean isPipe, boolean needCheckShared, HtmlParameter param)
			throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;
		// A type of -1 on the task counts as 0. Only type 1 resolves the directory from its name
		// template and creates it; toFiles or type 1 makes the export a disk export.
		int htmType = task.toDiskHtmlType != -1 ? task.toDiskHtmlType : 0;

		boolean toDisk = toFiles || htmType == 1;
		if (htmType == 1) {
			// A non-local bursting sub-task resolves and creates the directory through the member
			// monitor and remote file service; everything else uses the local template helper and
			// SchdTools.mkdirs.
			if (task.getIsSubBurstingTask() && !task.getIsLocalSubTask()) {
				htmDir = task.getMemberMonitor().getPathNameFromTemplate(htmDir, task.catName,
						task.rptName, rpt);
				task.getFileService().mkdirs(htmDir);
			} else {
				htmDir = FileNameFromTemplate.getPathNameFromTemplate(htmDir,
						task.catName, task.rptName, rpt);
				SchdTools.mkdirs(htmDir);
			}
		}

		// rename to Filename_1.html if exporting multiFiles
		String serverName = null;
		// The name is normalised to ".html", with "_1" before it for multi-file export; for
		// example "rep.htm" with multi-file becomes "rep_1.html" and "rep" without it becomes
		// "rep.html".
		if (filename.endsWith(".html") || filename.endsWith(".htm")) {
			String basename = CSUtil.removeExtName(filename);

			serverName = basename
					+ (param.IsExportToMultiFiles() ? "_1" + ".html" : ".html");
		} else {
			serverName = filename
					+ (param.IsExportToMultiFiles() ? "_1" + ".html" : ".html");
		}

		htmlPath = task.getValidFile(htmDir, serverName, rpt, toDisk);

		// getValidFile may change the name, so the extension is stripped from the returned path
		// and, for multi-file export, the last two characters as well: "/d/rep_1.html" becomes
		// "/d/rep_1" then "/d/rep", and finally "/d/rep.html".
		serverName = CSUtil.removeExtName(htmlPath);
		htmlPath = param.IsExportToMultiFiles() ? serverName.substring(0,
				serverName.length() - 2) : serverName;
		htmlPath = htmlPath + ".html";

		try {
			if (rpt != null)
				task.runningRptSheets.addHtmFile(rpt, htmlPath);

			boolean isShared = false;
			// The shared flag is looked up in the resource manager only when the caller asks for
			// it and the export is not a disk export.
			if (needCheckShared && !toDisk) {
				isShared = task.getJRTaskManager().getResourceManager().getPathInfo(
						task.getUid(), htmDir).isShared();
			}

			if (!isPipe) {
				if (param.isDhtml()) {
					bool = engine.exportToDhtml(isShared, htmlPath, param);
				} else {
					bool = engine.exportToHtml(isShared, htmlPath, param);
				}
			} else {
				// In pipeline mode the engine gets a URL made of the file name plus the "jrs.cmd"
				// query that opens the pipeline HTML.
				String url = filename + "?" + "jrs.cmd" + "="
						+ "jrs.open_pipeline_html";
				bool = engine.htmlPipe(htmlPath, url, task.getRunTaskId(), param);
				if (bool) {
					engine.addRefreshListener(task.getRunTaskId());

					// This runner is registered under the file name so pipeline requests reach its
					// live engine, until exit replaces it with a file-name snapshot.
					task.getJRTaskManager().addPipelineFilenames(filename, this);

					engine.getFilename(0);
				}
			}

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600141)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(
						600017, new String[] {
								engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				// The task records the file under the configured directory and name, mapped to the
				// path actually written.
				task.addFiles(htmDir + filename, htmlPath);
			}

			ServiceLogger.logDebug(6600060, new Object[] {
					htmlPath, task._rpt, String.valueOf(param.isExportAppletChart()),
					String.valueOf(param.IsExportToMultiFiles()),
					String.valueOf(param.hasHyperlink()),
					String.valueOf(param.hasPageNumber()),
					String.valueOf(param.isNoMargin()), String.valueOf(param.isDhtml()),
					String.valueOf(param.isIncludeDrillDownFile()),
					String.valueOf(param.isTableFormatHtml()),
					String.valueOf(param.isAbsoluteFontSize()),
					String.valueOf(param.getBrowserType()),
					String.valueOf(param.getResolution()),
					String.valueOf(param.getOverflowType()), engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * export to pdf file.
	 *
	 * @param filename
	 *          the pdf file name
	 * @param param
	 *          the pdf parameters
	 */
	protected boolean exportToPdf(String rpt, String pdfDir, String filename,
			PDFParameter param) throws Exception {
		// Same as the five-argument form with the shared-path check off.
		return exportToPdf(rpt, pdfDir, filename, false, param);
	}

	/**
	 * Follows the same steps as exportToHtml: template directory for type 1, getValidFile with a
	 * ".pdf" name, registration with the running sheets, optional shared check, engine export, and
	 * task result bookkeeping.
	 */
	protected boolean exportToPdf(String rpt, String pdfDir, String filename,
			boolean needCheckShared, PDFParameter param) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		int pdfType = task.toDiskPdfType != -1 ? task.toDiskPdfType : 0;

		boolean toDisk = toFiles || pdfType == 1;
		if (pdfType == 1) {
			if (task.getIsSubBurstingTask() && !task.getIsLocalSubTask()) {
				pdfDir = task.getMemberMonitor().getPathNameFromTemplate(pdfDir, task.catName,
						task.rptName, rpt);
				task.getFileService().mkdirs(pdfDir);
			} else {
				pdfDir = FileNameFromTemplate.getPathNameFromTemplate(pdfDir,
						task.catName, task.rptName, rpt);
				SchdTools.mkdirs(pdfDir);
			}
		}

		pdfPath = task.getValidFile(pdfDir, CSUtil.includeExtName(filename,
				".pdf"), rpt, toDisk);
		try {
			if (rpt != null)
				task.runningRptSheets.addPdfFile(rpt, pdfPath);

			ServiceLogger.logDebug(6600046, new Object[] {
					pdfPath, task._rpt, String.valueOf(param.noMargin()),
					String.valueOf(param.isSimPrintMode()),
					String.valueOf(param.getImageCompressRatio()),
					String.valueOf(param.isTransparent()),
					String.valueOf(param.hasToc()), String.valueOf(param.hasDrill()),
					engine }, 6);

			boolean isShared = false;
			if (needCheckShared && !toDisk) {
				isShared = task.getJRTaskManager().getResourceManager().getPathInfo(
						task.getUid(), pdfDir).isShared();
			}

			// The engine writes to the resolved pdfPath, not to the caller's directory and name.
			bool = engine.exportToPdf(isShared, pdfPath, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600134)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600010,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(pdfDir + filename, pdfPath);
			}

			ServiceLogger.logDebug(6600047, new Object[] {
					pdfPath, task._rpt, String.valueOf(param.noMargin()),
					String.valueOf(param.isSimPrintMode()),
					String.valueOf(param.getImageCompressRatio()),
					String.valueOf(param.isTransparent()),
					String.valueOf(param.hasToc()), String.valueOf(param.hasDrill()),
					engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * PostScript export follows the PDF steps, but passes only the no-margin flag of the parameter
	 * to the engine.
	 */
	protected boolean exportToPs(String rpt, String psDir, String filename,
			PSParameter param, boolean needCheckSharedP) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		int psType = task.toDiskPsType != -1 ? task.toDiskPsType : 0;

		boolean toDisk = toFiles || psType == 1;
		if (psType == 1) {
			if (task.getIsSubBurstingTask() && !task.getIsLocalSubTask()) {
				psDir = task.getMemberMonitor().getPathNameFromTemplate(psDir, task.catName,
						task.rptName, rpt);
				task.getFileService().mkdirs(psDir);
			} else {
				psDir = FileNameFromTemplate.getPathNameFromTemplate(psDir, task.catName,
						task.rptName, rpt);
				SchdTools.mkdirs(psDir);
			}
		}

		psPath = task.getValidFile(psDir, CSUtil.includeExtName(filename,
				".ps"), rpt, toDisk);

		try {
			if (rpt != null)
				task.runningRptSheets.addPsFile(rpt, psPath);

			// isNoMargin
			ServiceLogger.logDebug(6600050, new Object[] {
					psPath, task._rpt, String.valueOf(param.isNoMargin()), engine }, 6);

			boolean isShared = false;
			if (needCheckSharedP && !toDisk) {
				isShared = task.getJRTaskManager().getResourceManager().getPathInfo(
						task.getUid(), psDir).isShared();
			}

			bool = engine.exportToPS(isShared, psPath, param.isNoMargin());

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600136)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600012,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(psDir + filename, psPath);
			}

			ServiceLogger.logDebug(6600051, new Object[] {
					psPath, task._rpt, String.valueOf(param.isNoMargin()), engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	protected boolean exportToRtf(String rpt, String rtfDir, String filename,
			RtfParameter param) throws Exception {
		// Same as the five-argument form with the shared-path check off.
		return exportToRtf(rpt, rtfDir, filename, param, false);
	}

	/**
	 * RTF export follows the PDF steps, using a ".rtf" name and the RtfParameter as given.
	 */
	protected boolean exportToRtf(String rpt, String rtfDir, String filename,
			RtfParameter param, boolean needCheckShared) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		int rtfType = task.toDiskRtfType != -1 ? task.toDiskRtfType : 0;

		boolean toDisk = toFiles || rtfType == 1;
		if (rtfType == 1) {
			if (task.getIsSubBurstingTask() && !task.getIsLocalSubTask()) {
				rtfDir = task.getMemberMonitor().getPathNameFromTemplate(rtfDir, task.catName,
						task.rptName, rpt);
				task.getFileService().mkdirs(rtfDir);
			} else {
				rtfDir = FileNameFromTemplate.getPathNameFromTemplate(rtfDir,
						task.catName, task.rptName, rpt);
				SchdTools.mkdirs(rtfDir);
			}
		}

		rtfPath = task.getValidFile(rtfDir, CSUtil.includeExtName(filename,
				".rtf"), rpt, toDisk);
		try {
			if (rpt != null)
				task.runningRptSheets.addRtfFile(rpt, rtfPath);

			ServiceLogger.logDebug(6600052, new Object[] {
					rtfPath, task._rpt, String.valueOf(param.isNoMargin()), engine }, 6);

			boolean isShared = false;
			if (needCheckShared && !toDisk) {
				isShared = task.getJRTaskManager().getResourceManager().getPathInfo(
						task.getUid(), rtfDir).isShared();
			}

			bool = engine.exportToRtf(isShared, rtfPath, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600137)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600013,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(rtfDir + filename, rtfPath);
			}

			ServiceLogger.logDebug(6600053, new Object[] {
					rtfPath, task._rpt, String.valueOf(param.isNoMargin()), engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	protected boolean exportToText(String rpt, String textDir, String filename,
			TextParameter param) throws Exception {
		// Same as the five-argument form with the shared-path check off.
		return exportToText(rpt, textDir, filename, param, false);
	}

	/**
	 * Text export follows the PDF steps with a ".txt" name, and can replace the parameter's
	 * delimiter before exporting.
	 */
	protected boolean exportToText(String rpt, String textDir, String filename,
			TextParameter param, boolean needCheckshared) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		int txtType = task.toDiskTxtType != -1 ? task.toDiskTxtType : 0;

		boolean toDisk = toFiles || txtType == 1;
		if (txtType == 1) {
			if (task.getIsSubBurstingTask() && !task.getIsLocalSubTask()) {
				textDir = task.getMemberMonitor().getPathNameFromTemplate(textDir, task.catName,
						task.rptName, rpt);
				task.getFileService().mkdirs(textDir);
			} else {
				textDir = FileNameFromTemplate.getPathNameFromTemplate(textDir,
						task.catName, task.rptName, rpt);
				SchdTools.mkdirs(textDir);
			}
		}

		textPath = task.getValidFile(textDir, CSUtil.includeExtName(filename,
				".txt"), rpt, toDisk);
		try {
			if (rpt != null)
				task.runningRptSheets.addTextFile(rpt, textPath);

			char delimiter = param.getDelimiter();
			// When the task's isTab flag is on, the character decoded from the "%09" escape
			// overwrites the delimiter in the caller's parameter object itself, so the change
			// outlives this call.
			if (task.isTab) {
				delimiter = HttpUtil.decodeEsc("%09").charAt(0);
				param.setDelimiter(delimiter);
			}
			ServiceLogger.logDebug(6600056, new Object[] {
					textPath,
					task._rpt,
					String.valueOf(param.isNormalTextFile()),
					String.valueOf(param.isRepeat()),
					String.valueOf(delimiter),
					String.valueOf(task.isTab),
					String.valueOf(param.isUseQuoteMark()),
					String.valueOf(param.isHasHeadFoot()),
					String.valueOf(param.isForWinExport()),
					String.valueOf(param.isCompress()),
					String.valueOf(param.getResolution()),
					String.valueOf(param.getUDCHWidth()),
					String.valueOf(param.getUDCHHeight()),
					engine }, 6);

			boolean isShared = false;
			if (needCheckshared && !toDisk) {
				isShared = task.getJRTaskManager().getResourceManager().getPathInfo(
						task.getUid(), textDir).isShared();
			}

			bool = engine.exportToText(isShared, textPath, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600139)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600015,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(textDir + filename, textPath);
			}

			ServiceLogger.logDebug(6600057, new Object[] {
					textPath,
					task._rpt,
					String.valueOf(param.isNormalTextFile()),
					String.valueOf(param.isRepeat()),
					String.valueOf(delimiter),
					String.valueOf(task.isTab),
					String.valueOf(param.isUseQuoteMark()),
					String.valueOf(param.isHasHeadFoot()),
					String.valueOf(param.isForWinExport()),
					String.valueOf(param.isCompress()),
					String.valueOf(param.getResolution()),
					String.valueOf(param.getUDCHWidth()),
					String.valueOf(param.getUDCHHeight()),
					engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	protected boolean exportToXml(String rpt, String xmlDir, String filename,
			XmlParameter param) throws Exception {
		// Same as the five-argument form with the shared-path check off.
		return exportToXml(rpt, xmlDir, filename, param, false);
	}

	/**
	 * XML export follows the PDF steps with a ".xml" name and the data-only and schema settings of
	 * the parameter.
	 */
	protected boolean exportToXml(String rpt, String xmlDir, String filename,
			XmlParameter param, boolean needCheckShared) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		int xmlType = task.toDiskXmlType != -1 ? task.toDiskXmlType : 0;

		boolean toDisk = toFiles || xmlType == 1;
		if (xmlType == 1) {
			if (task.getIsSubBurstingTask() && !task.getIsLocalSubTask()) {
				xmlDir = task.getMemberMonitor().getPathNameFromTemplate(xmlDir, task.catName,
						task.rptName, rpt);
				task.getFileService().mkdirs(xmlDir);
			} else {
				xmlDir = FileNameFromTemplate.getPathNameFromTemplate(xmlDir,
						task.catName, task.rptName, rpt);
				SchdTools.mkdirs(xmlDir);
			}
		}

		xmlPath = task.getValidFile(xmlDir, CSUtil.includeExtName(filename,
				".xml"), rpt, toDisk);
		try {
			if (rpt != null)
				task.runningRptSheets.addXmlFile(rpt, xmlPath);

			ServiceLogger.logDebug(6600054, new Object[] {
					xmlPath,
					task._rpt,
					String.valueOf(param.isOnlyData()),
					param.getSchemaFile(),
					engine }, 6);

			boolean isShared = false;
			if (needCheckShared && !toDisk) {
				isShared = task.getJRTaskManager().getResourceManager().getPathInfo(
						task.getUid(), xmlDir).isShared();
			}

			bool = engine.exportToXML(isShared, xmlPath, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600138)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600014,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(xmlDir + filename, xmlPath);
			}

			ServiceLogger.logDebug(6600055, new Object[] {
					xmlPath,
					task._rpt,
					String.valueOf(param.isOnlyData()),
					param.getSchemaFile(),
					engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	protected boolean exportToXls(String rpt, String excelDir, String filename,
			ExcelParameter param) throws Exception {
		// Same as the five-argument form with the shared-path check off.
		return exportToXls(rpt, excelDir, filename, param, false);
	}

	/**
	 * Excel export follows the PDF steps with a ".xls" name.
	 */
	protected boolean exportToXls(String rpt, String excelDir, String filename,
			ExcelParameter param, boolean needCheckShared) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		int xlsType = task.toDiskXlsType != -1 ? task.toDiskXlsType : 0;

		boolean toDisk = toFiles || xlsType == 1;
		if (xlsType == 1) {
			if (task.getIsSubBurstingTask() && !task.getIsLocalSubTask()) {
				excelDir = task.getMemberMonitor().getPathNameFromTemplate(excelDir, task.catName,
						task.rptName, rpt);
				task.getFileService().mkdirs(excelDir);
			} else {
				excelDir = FileNameFromTemplate.getPathNameFromTemplate(excelDir,
						task.catName, task.rptName, rpt);
				SchdTools.mkdirs(excelDir);
			}
		}

		excelPath = task.getValidFile(excelDir, CSUtil.includeExtName(
				filename, ".xls"), rpt, toDisk);
		try {
			if (rpt != null)
				task.runningRptSheets.addExcelFile(rpt, excelPath);

			ServiceLogger.logDebug(6600048, new Object[] {
					excelPath,
					task._rpt,
					String.valueOf(param.getWordWrapType()),
					String.valueOf(param.isBiff8()),
					String.valueOf(param.isExportShape()),
					engine }, 6);

			boolean isShared = false;
			if (needCheckShared && !toDisk) {
				isShared = task.getJRTaskManager().getResourceManager().getPathInfo(
						task.getUid(), excelDir).isShared();
			}

			bool = engine.exportToXls(isShared, excelPath, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600135)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600011,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(excelDir + filename, excelPath);
			}

			ServiceLogger.logDebug(6600049, new Object[] {
					excelPath,
					task._rpt,
					String.valueOf(param.getWordWrapType()),
					String.valueOf(param.isBiff8()),
					String.valueOf(param.isExportShape()),
					engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * The status is set before the ifPrint check, so a disabled print still shows this status but
	 * spends no time and records no result.
	 */
	protected void exportToPrint(ExportItem exportItem) throws RemoteException,
			TaskCanceledException {
		task.setStatus("Export to Print");
		long tStart = System.currentTimeMillis(), tEnd;
		if (!task.ifPrint)
			return;
		String com = engine.getCom();

		// The same summary text goes into both detail records: one with result 0 before printing
		// and one with the outcome afterwards.
		String lastMsg = " report=" + task._rpt + " catalog=" + task.cat
				+ " paramFile=" + task.paramFile + " whereClause=" + task.whereClause
				+ " namedWherePortion=" + task.namedWherePortion + " wherePortion="
				+ task.wherePortion + " Communicator=" + com + " printer=" + task.printer
				+ " useJDK= " + task.useJDK + " printAttr=" + task.printAttr
				+ " jrengine=" + engine;
		task.addDetailInfos(task._rpt, "jrs.to_printer", "Printer", 0, lastMsg, true);
		ServiceLogger.logDebug(6600063, new Object[] {
				task._rpt, task._cat, task.paramFile, task.whereClause,
				task.namedWherePortion, task.wherePortion, com, task.printer,
				String.valueOf(task.useJDK), task.printAttr, engine }, 6);
		boolean bool = true;
		// With useJDK equal to -1 the plain print call is used and success is assumed; any other
		// value uses the engine's JDK print path and its boolean result.
		if (task.useJDK == -1) {
			engine.print(engine.getReportName(), task.printer);
		} else {
			bool = engine.printReportJDK14(engine.getReportName(), task.printAttr,
					task.customMedias, task.printer);
		}

		ServiceLogger.logDebug(6600064, new Object[] {
				task._rpt, task._cat, task.paramFile, task.whereClause,
				task.namedWherePortion, task.wherePortion, com, task.printer,
				String.valueOf(task.useJDK), task.printAttr, engine }, 6);

		setSucc(18, bool);

		if (bool) {
			task.addDetailInfos(task._rpt, "jrs.to_printer", "Printer", 1, lastMsg,
					true);
		} else {
			task.appendError(JSvrResource.getDebug(6600145)
					+ ": " + bool + "\n " + engine.getPrintReason());
			task.addDetailInfos(task._rpt, "jrs.to_printer", "Printer", 0, lastMsg,
					true);
		}

		// Printing adds to exportTime but not to formatCount.
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
	}

	/**
	 * Sends the report by fax, either through the engine directly or through the configured fax
	 * server. Any failure is recorded and rethrown wrapped in an Exception, which ends
	 * runExportItems for this sheet.
	 */
	protected void exportToFax(ExportItem exportItem) throws Exception {
		if (!task.isToFax)
			return;
		task.setStatus("Export to Fax");
		String lastMsg = " report=" + task._rpt + " catalog=" + task._cat
				+ " faxNumber=" + task.toFaxNum + " toFax=" + task.faxTo
				+ " faxSubject=" + task.faxSubject + " faxQuality=" + task.faxQuality;
		Vector macro = new Vector();
		try {
			Calendar calendar = Calendar.getInstance();
			// Calendar months start at 0, so one is added; the date is written as month/day/year.
			task.faxDate = (calendar.get(Calendar.MONTH) + 1) + "/"
					+ calendar.get(Calendar.DATE) + "/"
					+ calendar.get(Calendar.YEAR);
			JRConfigurationFax jrConfigurationFax = new JRConfigurationFax();

			if (!jrConfigurationFax.viaFaxServer()) {
				engine.sendFax(task.faxQuality, task.isFaxIncludeCover, task.toFaxNum,
						task.faxTo, task.faxFrom, task.faxFromCompanyName, task.faxFromPhone,
						task.faxDate, task.faxSubject, task.faxComments, task.faxIsUrgent,
						task.faxIsForReview, task.faxNeedComment, task.faxNeedReply);
			} else // send via the configured fax server
			{
				JRFaxServerInfo faxInfo = new JRFaxServerInfo(jrConfigurationFax
						.getServerIP(), jrConfigurationFax.getServerPort(), jrConfigurationFax
						.getUserID(), jrConfigurationFax.getPassword(), task.toFaxNum,
						jrConfigurationFax.getUserName(), jrConfigurationFax.getTimeOut(),
						jrConfigurationFax.getMaxRetries(), jrConfigurationFax
								.getSpecParameters());
				// The cover information is built only when the task wants a cover page; otherwise
				// null goes to the fax server export.
				JRCoverInfo coverInfo = null;
				if (task.isFaxIncludeCover)
					coverInfo = new JRCoverInfo(
	                     		task.faxFrom, 
	                          task.faxTo, 
	                          task.faxFromCompanyName, 		
	                          task.faxFromPhone, 
	                          task.faxDate, 
	                          task.faxSubject, 
	                          task.faxComments, 
	                          task.faxIsUrgent, 
	                          task.faxIsForReview, 
	                          task.faxNeedComment, 
	                          task.faxNeedReply);

				String rptName = engine.getReportName();

				ExportInfo exportInfo = new ExportInfo();
				exportInfo.setReportName(rptName);
				engine.exportToFaxServer(exportInfo, jrConfigurationFax.getConnector(),
						faxInfo, coverInfo);

			}

			task.addDetailInfos(task._rpt, "jrs.to_fax", "Fax", 1, lastMsg, true);
			setSucc(23, true);
		} catch (Throwable t) {
			task.setErrorId(true);
			task.appendError(t.getMessage());
			lastMsg = lastMsg + " exception=" + t.getMessage();
			task.addDetailInfos(task._rpt, "jrs.to_fax", "Fax", 0, lastMsg, true);
			setSucc(23, false);
			throw new Exception(t);
		}
	}

	/**
	 * Does nothing unless the task mails the report. Success sets the mail result code true; a
	 * failure sets the task's error flag, records the message and is rethrown.
	 */
	protected void exportToEmail() throws Exception {
		PublishRptTask pTask = (PublishRptTask) task;

		if (!pTask.isToEmail) {
			return;
		}

		// skip bursting data blocks without mail recipients
		if (pTask.getIsSubBurstingTask() && mailTo.length() == 0)
			return;

		pTask.setStatus("Export to Email");

		JRCompletedPublishRecord record = new JRCompletedPublishRecord(
				"jrs.to_mail", pTask.toMailResults, null);
		try {
			boolean htmlFlag = pTask.isToMailHtml || pTask.isToMailXml
					|| pTask.isToMailPdf || pTask.isToMailPs || pTask.isToMailText
					|| pTask.isToMailRtf || pTask.isToMailNormalText || pTask.isToMailExcel;
			boolean attachFlag = pTask.isToMailRst || htmlFlag;

			if (attachFlag) {
				sendMail(pTask);
			} else {
				sendMail(pTask);
			}

			setSucc(17, true);
		} catch (Exception e) {
			pTask.setErrorId(true);
			pTask.appendError(e.getMessage());
			setSucc(17, false);
			throw e;
		} finally {
			// sendMail replaces toMailResults with a new Vector, so the record is updated in
			// finally to hold the list actually filled, even when sending failed.
			record.setResults(pTask.toMailResults);
		}
	}

	/**
	 * Builds a copy of the export context carrying the precisions that the mail settings ask for.
	 * Mail information comes from the multi-mail properties or from each JRMail; any exception
	 * while collecting it is dropped, which leaves fewer mail infos.
	 */
	private ExportContext createMailExportContext(ExportContext exportContext,
			PublishRptTask pTask) {
		Vector mailInfos = new Vector();
		try {
			if (pTask.sendMultiMail && pTask.multiMailInfo != null) {
				Properties p = CSUtil.parseQuery(pTask.mailProp);
				mailInfos.add(pTask.getMailInformation(p, pTask.pref));
			} else if (pTask.Z.size() > 0) {
				for (int i = 0; i < pTask.Z.size(); i++) {
					Properties p = ((JRMail) pTask.Z.elementAt(i)).toProperties(null);
					mailInfos.add(pTask.getMailInformation(p, pTask.pref));
				}
			}
		} catch (Exception e) {
		}

		ExportAdvisor ref = new ExportAdvisor();
		ExportContext nContext = new ExportContext(exportContext);

		for (int i = 0; i < mailInfos.size(); i++) {
			MailInformation info = (MailInformation) mailInfos.get(i);
			// Each mail info is checked at twelve slot indexes; a non-zero precision adds an item
			// keyed by mail index and slot, for example precision 2 at slot 3 of mail 0 adds item
			// (0, 3) with precision 2.
			for (int j = 0; j < 12; j++) {
				int prec = info.getPrecise(j);
				if (prec != 0) {
					ref.addExportItem(i, j).setPrecision(prec);
				}
			}
		}
		ref.initContext(nContext);
		return nContext;
	}

	/**
	 * mail report with the formats of the task.
	 *
	 * @param pTask
	 *          the publish task
	 */
	protected void sendMail(PublishRptTask pTask) throws Exception {
		ServiceLogger.logDebug(6600105, new Object[] {
				pTask._rpt, pTask._cat, pTask.paramFile, pTask.namedWherePortion,
				pTask.wherePortion }, 6);

		// Starts a new result list for this run; exportToEmail stores it in its record afterwards.
		pTask.toMailResults = new Vector();

		String rpt = engine.getReportName();

		if (pTask.sendMultiMail && pTask.multiMailInfo != null) {
			try
			{
			Properties p = CSUtil.parseQuery(pTask.mailProp);
			MailInformation mailInfo = pTask.getMailInformation(p, pTask.pref);
			pTask.setMailFileNames(mailInfo, rpt);

			engine.exportToMultiMail(pTask.mailProp, mailInfo);
			pTask.addDetailInfos(
					pTask._rpt,
					"jrs.to_mail",
					"To Mail : "
							+ pTask.getMailFormats(mailInfo), 1, "From:" + mailInfo.getMailFrom() + "; To:" + mailInfo.getMailTo() + "; Subject:"
							+ mailInfo.getSubject(), true);
			}
			catch(Exception e2)
			{
					pTask.addDetailInfos(pTask._rpt, "jrs.to_mail", "To Mail", 0, "Exception : " + e2.getMessage(), true);
					throw e2;
			}
		} else {
			for (int i = 0; i < pTask.Z.size(); i++) {
				JRMail mail = (JRMail) pTask.Z.elementAt(i);
				// Each mail's index label, for example "\r\nmail0:", is handed to addProperties
				// before that mail is built.
				String idx = "\r\nmail" + i + ":";
				Properties p = mail.toProperties(null);
				// In bursting, the configured recipients are replaced by this block's resolved
				// mailTo list.
				if (pTask.getIsSubBurstingTask())
					p.put("jrs.mailto", mailTo);
				MailInformation mailInfo = pTask.getMailInformation(p, pTask.pref);

				pTask.addProperties(idx);
				// A mail whose information cannot be built is skipped without a detail record.
				if (mailInfo != null) {
					try {
						pTask.setMailFileNames(mailInfo, rpt);

						engine.exportToMail(mailInfo);
						pTask.addDetailInfos(
								pTask._rpt,
								"jrs.to_mail",
								"To Mail : "
										+ pTask.getMailFormats(mailInfo), 1, "From:" + mailInfo.getMailFrom() + "; To:" + mailInfo.getMailTo() + "; Subject:"
										+ mailInfo.getSubject(), true);
					} catch (Exception e2) {
						pTask.addDetailInfos(pTask._rpt, "jrs.to_mail", "To Mail", 0, "Exception : " + e2.getMessage(), true);
						throw e2;
					}
				}
			}
		}

		ServiceLogger.logDebug(6600106, new Object[] {
				pTask._rpt, pTask._cat, pTask.paramFile, pTask.namedWherePortion,
				pTask.wherePortion }, 6);
	}

	/**
	 * FTP variant of the PDF export: it writes straight to directory plus name and does not use
	 * getValidFile, the path fields or the running sheets. The name gets ".pdf" only when missing,
	 * so "r" in "/tmp/x/" becomes "/tmp/x/r.pdf".
	 */
	private boolean exportPdfFile(String pdfDir, String filename,
			PDFParameter param) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		if (!filename.endsWith(".pdf")) {
			filename = filename + ".pdf";
		}

		String path = pdfDir + filename;
		// The shared flag here is simply whether the task is a bursting sub-task.
		boolean isShared = task.getIsSubBurstingTask();

		try {
			ServiceLogger.logDebug(6600046, new Object[] {
					path, task._rpt, String.valueOf(param.noMargin()),
					String.valueOf(param.isSimPrintMode()),
					String.valueOf(param.getImageCompressRatio()),
					String.valueOf(param.isTransparent()),
					String.valueOf(param.hasToc()), String.valueOf(param.hasDrill()),
					engine }, 6);

			bool = engine.exportToPdf(isShared, path, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600134)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600010,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(pdfDir + filename, path);
			}

			ServiceLogger.logDebug(6600047, new Object[] {
					path, task._rpt, String.valueOf(param.noMargin()),
					String.valueOf(param.isSimPrintMode()),
					String.valueOf(param.getImageCompressRatio()),
					String.valueOf(param.isTransparent()),
					String.valueOf(param.hasToc()), String.valueOf(param.hasDrill()),
					engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * FTP variant of the HTML export: ".htm" is changed to ".html", a name with no such extension
	 * gets ".html", and ".html" is kept.
	 */
	private boolean exportHtmlFile(String htmlDir, String filename,
			HtmlParameter param) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		String filename2 = filename;
		if (filename.endsWith(".htm")) {
			String basename = CSUtil.removeExtName(filename);
			filename2 = basename + ".html";
		} else if (!filename.endsWith(".html"))
			filename2 = filename2 + ".html";

		String path = htmlDir + filename2;
		boolean isShared = task.getIsSubBurstingTask();

		try {
			if (param.isDhtml()) {
				bool = engine.exportToDhtml(isShared, path, param);
			} else {
				bool = engine.exportToHtml(isShared, path, param);
			}

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600141)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(
						600017, new String[] {
								engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				// The task records the file under the name as given, mapped to the path with the
				// normalised extension.
				task.addFiles(htmlDir + filename, path);
			}

			ServiceLogger.logDebug(6600060, new Object[] {
					path, task._rpt, String.valueOf(param.isExportAppletChart()),
					String.valueOf(param.IsExportToMultiFiles()),
					String.valueOf(param.hasHyperlink()),
					String.valueOf(param.hasPageNumber()),
					String.valueOf(param.isNoMargin()), String.valueOf(param.isDhtml()),
					String.valueOf(param.isIncludeDrillDownFile()),
					String.valueOf(param.isTableFormatHtml()),
					String.valueOf(param.isAbsoluteFontSize()),
					String.valueOf(param.getBrowserType()),
					String.valueOf(param.getResolution()),
					String.valueOf(param.getOverflowType()), engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * FTP variant of the PostScript export: ".ps" is added when missing and only the no-margin
	 * flag reaches the engine.
	 */
	private boolean exportPsFile(String psDir, String filename,
			PSParameter param) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		if (!filename.endsWith(".ps")) {
			filename = filename + ".ps";
		}

		String path = psDir + filename;
		boolean isShared = task.getIsSubBurstingTask();

		try {
			ServiceLogger.logDebug(6600050, new Object[] {
					path, task._rpt, String.valueOf(param.isNoMargin()), engine }, 6);

			bool = engine.exportToPS(isShared, path, param.isNoMargin());

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600136)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600012,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(psDir + filename, path);
			}

			ServiceLogger.logDebug(6600051, new Object[] {
					path, task._rpt, String.valueOf(param.isNoMargin()), engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * FTP variant of the RTF export: ".rtf" is added when missing.
	 */
	private boolean exportRtfFile(String rtfDir, String filename,
			RtfParameter param) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		if (!filename.endsWith(".rtf")) {
			filename = filename + ".rtf";
		}

		String path = rtfDir + filename;
		boolean isShared = task.getIsSubBurstingTask();

		try {
			ServiceLogger.logDebug(6600052, new Object[] {
					path, task._rpt, String.valueOf(param.isNoMargin()), engine }, 6);

			bool = engine.exportToRtf(isShared, path, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600137)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600013,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(rtfDir + filename, path);
			}

			ServiceLogger.logDebug(6600053, new Object[] {
					path, task._rpt, String.valueOf(param.isNoMargin()), engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * FTP variant of the text export: ".txt" is added when missing; unlike exportToText it never
	 * changes the delimiter.
	 */
	private boolean exportTextFile(String textDir, String filename,
			TextParameter param) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		if (!filename.endsWith(".txt")) {
			filename = filename + ".txt";
		}

		String path = textDir + filename;
		boolean isShared = task.getIsSubBurstingTask();

		try {
			char delimiter = param.getDelimiter();
			// The tab character is used only to log whether the delimiter is a tab.
			char tab = HttpUtil.decodeEsc("%09").charAt(0);
			ServiceLogger.logDebug(6600056, new Object[] {
					path, task._rpt, String.valueOf(param.isNormalTextFile()),
					String.valueOf(param.isRepeat()), String.valueOf(delimiter),
					String.valueOf(delimiter == tab), String.valueOf(param.isUseQuoteMark()),
					String.valueOf(param.isHasHeadFoot()),
					String.valueOf(param.isForWinExport()),
					String.valueOf(param.isCompress()),
					String.valueOf(param.getResolution()),
					String.valueOf(param.getUDCHWidth()),
					String.valueOf(param.getUDCHHeight()), engine }, 6);

			bool = engine.exportToText(isShared, path, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600139)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600015,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(textDir + filename, path);
			}

			ServiceLogger.logDebug(6600057, new Object[] {
					path, task._rpt, String.valueOf(param.isNormalTextFile()),
					String.valueOf(param.isRepeat()), String.valueOf(delimiter),
					String.valueOf(delimiter == tab), String.valueOf(param.isUseQuoteMark()),
					String.valueOf(param.isHasHeadFoot()),
					String.valueOf(param.isForWinExport()),
					String.valueOf(param.isCompress()),
					String.valueOf(param.getResolution()),
					String.valueOf(param.getUDCHWidth()),
					String.valueOf(param.getUDCHHeight()), engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * FTP variant of the XML export: ".xml" is added when missing.
	 */
	private boolean exportXmlFile(String xmlDir, String filename,
			XmlParameter param) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		if (!filename.endsWith(".xml")) {
			filename = filename + ".xml";
		}

		String path = xmlDir + filename;
		boolean isShared = task.getIsSubBurstingTask();

		try {
			ServiceLogger.logDebug(6600054, new Object[] {
					path, task._rpt, String.valueOf(param.isOnlyData()),
					param.getSchemaFile(), engine }, 6);

			bool = engine.exportToXML(isShared, path, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600138)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600014,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(xmlDir + filename, path);
			}

			ServiceLogger.logDebug(6600055, new Object[] {
					path, task._rpt, String.valueOf(param.isOnlyData()),
					param.getSchemaFile(), engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * FTP variant of the Excel export: ".xls" is added when missing.
	 */
	private boolean exportXlsFile(String excelDir, String filename,
			ExcelParameter param) throws Exception {
		long tStart = System.currentTimeMillis(), tEnd;
		boolean bool = false;

		if (!filename.endsWith(".xls")) {
			filename = filename + ".xls";
		}

		String path = excelDir + filename;
		boolean isShared = task.getIsSubBurstingTask();

		try {
			ServiceLogger.logDebug(6600048, new Object[] {
					path, task._rpt, String.valueOf(param.getWordWrapType()),
					String.valueOf(param.isBiff8()), String.valueOf(param.isExportShape()),
					engine }, 6);

			bool = engine.exportToXls(isShared, path, param);

			if (!bool) {
				task.brokenAllSucc();
				task.appendError(JSvrResource.getDebug(6600135)
						+ ": " + engine.getStatus() + "\n " + engine.getReasonWithThrowable());
				lastException = new RptServerException(600011,
						new String[] { engine.getStatus(), engine.getReason() }, null);
			} else {
				task.brokenAllFailure();
				task.addFiles(excelDir + filename, path);
			}

			ServiceLogger.logDebug(6600049, new Object[] {
					path, task._rpt, String.valueOf(param.getWordWrapType()),
					String.valueOf(param.isBiff8()), String.valueOf(param.isExportShape()),
					engine }, 6);
		} catch (Exception re) {
			if (re instanceof RemoteException) {
				task.processRemoteException((RemoteException) re);
			}

			lastException = re;
			task.appendError(SchdTools.getStackTraceString(re));
		} // every export failed. continue to fail, then rpt failed.
		formatCount++;
		tEnd = System.currentTimeMillis();
		exportTime += (tEnd - tStart);
		return bool;
	}

	/**
	 * Default FTP file name. Bursting always uses the block name; otherwise the report path is
	 * converted to the platform separator, its extension removed, and the suffix joined with "_",
	 * so a name without extension "X" and suffix "r.pdf" give "X_r.pdf". A null report returns the
	 * suffix alone.
	 */
	private String ftpFileName(String rpt, String suffix) {
		String filename = suffix;
		if (task.getIsSubBurstingTask())
			filename = blockName;
		else if (rpt != null) {
			if (java.io.File.separatorChar == '/')
				rpt = rpt.replace('\\', java.io.File.separatorChar);
			else
				rpt = rpt.replace('/', java.io.File.separatorChar);

			rpt = CSUtil.getNameWithoutExt(rpt);
			filename = rpt + "_" + suffix;
		}
		return filename;
	}

	/**
	 * Exports every format enabled on the FTP exporter found for this item's additive key into
	 * that exporter's local folder; with no exporter for the key nothing is written. pTask.F is
	 * ANDed with each result, so a single failed format clears it.
	 */
	private void exportToFtp(ExportItem exportItem) throws Exception {
		boolean bool;

		PublishRptTask pTask = (PublishRptTask) task;
		if (!pTask.toFtp)
			return;
		pTask.setStatus("Export to FTP");

		int i = 0;
		String rpt = engine.getReportName();

		String key = exportItem.getAdditiveKey();
		FTPExporter ftp = (FTPExporter) pTask.ftpExporters.get(key);

		String path;
		if (ftp != null) {
			FTPFormatInfo fmt = ftp.getFmtInfo();
			path = ftp.getLocalPath();
			// The host and port of the first connection only label the detail records.
			String site = ftp.getConnInfo(i).getHost() + ":"
					+ ftp.getConnInfo(i).getPort();

			// The local folder is created once per exporter with a unique path and a trailing
			// separator, and stored, so every format of that exporter lands in the same folder.
			if (path == null) {
				path = FTPUtils.getUniquePath();
				if (!path.endsWith(File.separator))
					path += File.separator;

				ftp.setLocalPath(path);
			}

			if (fmt.isToFTPRst()) {
				exportRst();
			}

			if (fmt.isToFTPPdf()) {
				String pdfFile = fmt.getPdfFileName();
				// A format with no configured file name falls back to ftpFileName with the
				// engine's report name plus the extension.
				if (pdfFile == null || pdfFile.length() == 0) {
					pdfFile = ftpFileName(pTask.rpt, rpt + ".pdf");
				}

				bool = exportPdfFile(path, pdfFile, fmt.getPdfParameter());
				pTask.F &= bool;
				pTask.addDetailInfos(rpt, "jrs.to_FTP", "FTP(" + site + "): "
						+ JSvrResource.getMessage("MAILFORMAT_PDFFILE"), bool ? 1 : 0, "",
						false);
			}

			if (fmt.isToFTPHtml())
			{
				String htmlFile = fmt.getHtmlFileName();
				if (htmlFile == null || htmlFile.length() == 0) {
					htmlFile = ftpFileName(pTask.rpt, rpt + ".html");
				}

				bool = exportHtmlFile(path, htmlFile, fmt.getHtmlParameter());
				String htmlPath = path + htmlFile;

				pTask.F &= bool;
				pTask.addDetailInfos(rpt, "jrs.to_FTP", "FTP(" + site + "): "
						+ JSvrResource.getMessage("MAILFORMAT_HTMLFILE"), bool ? 1 : 0, "",
						false);
			}

			if (fmt.isToFTPPs()) {
				String psFile = fmt.getPSFileName();
				if (psFile == null || psFile.length() == 0) {
					psFile = ftpFileName(pTask.rpt, rpt + ".ps");
				}

				bool = exportPsFile(path, psFile, fmt.getPSParameter());
				pTask.F &= bool;
				pTask.addDetailInfos(rpt, "jrs.to_FTP", "FTP(" + site + "): "
						+ JSvrResource.getMessage("MAILFORMAT_PSFILE"), bool ? 1 : 0, "",
						false);
			}

			if (fmt.isToFTPRtf()) {
				String rtfFile = fmt.getRtfFileName();
				if (rtfFile == null || rtfFile.length() == 0) {
					rtfFile = ftpFileName(pTask.rpt, rpt + ".rtf");
				}

				bool = exportRtfFile(path, rtfFile, fmt.getRtfParameter());
				pTask.F &= bool;
				pTask.addDetailInfos(rpt, "jrs.to_FTP", "FTP(" + site + "): "
						+ JSvrResource.getMessage("MAILFORMAT_RTFFILE"), bool ? 1 : 0, "",
						false);
			}

			if (fmt.isToFTPText()) {
				String textFile = fmt.getTextFileName();
				if (textFile == null || textFile.length() == 0) {
					textFile = ftpFileName(pTask.rpt, rpt + ".txt");
				}

				bool = exportTextFile(path, textFile, fmt.getTextParameter());
				pTask.F &= bool;
				// Text detail records use the plain or SDF label depending on the normal-text
				// setting.
				pTask.addDetailInfos(rpt, "jrs.to_FTP", "FTP(" + site + "): "
						+ (fmt.isNormalText() ? JSvrResource.getMessage("MAILFORMAT_PLAINTXT")
								: JSvrResource.getMessage("MAILFORMAT_SDFTEXT")), bool ? 1 : 0,
						"", false);
			}

			if (fmt.isToFTPXml())
			{
				String xmlFile = fmt.getXmlFileName();
				if (xmlFile == null || xmlFile.length() == 0) {
					xmlFile = ftpFileName(pTask.rpt, rpt + ".xml");
				}

				bool = exportXmlFile(path, xmlFile, fmt.getXmlParameter());
				pTask.F &= bool;
				pTask.addDetailInfos(rpt, "jrs.to_FTP", "FTP(" + site + "): "
						+ JSvrResource.getMessage("MAILFORMAT_XMLFILE"), bool ? 1 : 0, "",
						false);
			}

			if (fmt.isToFTPExcel()) {
				String excelFile = fmt.getExcelFileName();
				if (excelFile == null || excelFile.length() == 0) {
					excelFile = ftpFileName(pTask.rpt, rpt + ".xls");
				}

				bool = exportXlsFile(path, excelFile, fmt.getExcelParameter());
				pTask.F &= bool;
				pTask.addDetailInfos(rpt, "jrs.to_FTP", "FTP(" + site + "): "
						+ JSvrResource.getMessage("MAILFORMAT_XLSFILE"), bool ? 1 : 0, "",
						false);
			}
		}
	}

	/**
	 * exit engine.
	 *
	 * @param activeStop
	 *          if the engine is actively stopped.
	 * @param waitJDBCfinish
	 *          if to wait for JDBC to finish.
	 */
	public void engineExit(boolean activeStop, boolean waitJDBCfinish) {
		try {
			if (engine != null) {
				// The second argument is the inverse of waitJDBCfinish. The engine reference is
				// kept, so exit can still query it afterwards.
				engine.free(activeStop, !waitJDBCfinish);
			}

			// When free throws a RemoteException this line is skipped and engineStopped keeps its
			// old value.
			engineStopped = activeStop;
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
	}

	/**
	 * Drops the engine and task references; after this, isHtmlPipeLine returns false and any
	 * method that reads task must not run.
	 */
	private void free() {
		engine = null;
		task = null;
	}

	/**
	 * export to rst.
	 */
	private void exportRst() throws Exception {
		engine.exportRST();
	}

	/**
	 * export to rsd.
	 */
	private void exportRsd() throws Exception {
		engine.exportRSD();
	}

	/**
	 * setSucc to rptTask.
	 *
	 * @param format
	 *          the result format
	 * @param bool
	 *          if succeeded
	 */
	protected void setSucc(int format, boolean bool) {
		// Passes the format's result code and outcome to the task.
		task.setSucc(format, bool);
	}

	/**
	 * if the html pipeline finished.
	 */
	public boolean isPipeLineFinished() {
		// True once exit or stopExec has ended the HTML pipeline.
		return pipeLineFinished;
	}

	/**
	 * Runs only once, guarded by pipeLineFinished. It releases the engine, then swaps this
	 * runner's pipeline registration for an HtmlPipeFileNamesImpl snapshot of the file names, last
	 * page, host, port and temp paths, and finally clears the references.
	 */
	public void exit() {
		if (!pipeLineFinished) {
			pipeLineFinished = true;
			engineExit(false, false);

			String filename = task.getRunningReportSheets().getHtmName(reportSheet);
			task.getJRTaskManager().removePipelineFilenames(filename);

			try {

				// These queries run after engineExit; they still reach the engine because free
				// runs only in the finally block. getFilenames yields null if the engine call
				// fails.
				HashMap map = getFilenames();
				String lastpage = getLastPage();
				HtmlPipeFileNamesImpl htmlPipeFiles = new HtmlPipeFileNamesImpl(engine
						.isLocal(), task.getRunName(), task.getRunPort(), map, lastpage);
				htmlPipeFiles.setTempPaths(isSharedTemp(), getReportEngine()
						.getTempPath(), task.htmDir);
				task.getJRTaskManager().addPipelineFilenames(filename, htmlPipeFiles);

			} catch (RemoteException e) {
				ServiceLogger.logError(e);
			} finally // free engine and task
			{
				free();
			}
		}
	}

	/**
	 * An active stop: later createReportEngine calls are refused, and for a pipeline the
	 * registration is removed without leaving a snapshot in its place.
	 */
	public void stopExec(boolean waitForJDBC) {
		if (task.isHtmlPipeLine())
			pipeLineFinished = true; // before engineExit,
		engineExit(true, waitForJDBC);
		if (task.isHtmlPipeLine()) {
			String filename = task.getRunningReportSheets().getHtmName(reportSheet);
			task.getJRTaskManager().removePipelineFilenames(filename);
		}
	}

	public void stopReport() {
	}

	public void exportRefreshed(int status) {
		// Only status 0 marks the refresh as done; other statuses leave refreshDone unchanged.
		if (status == 0) {
			refreshDone = true;
		}
	}

	public void exportFault(Throwable throwable) {
	}

	public HashMap getFilenames() {
		try {
			// Returns null when the remote call fails, after logging it.
			return engine.getFilenames();
		} catch (RemoteException e) {
			ServiceLogger.logError(e, 5);
			return null;
		}
	}

	public String getLastPage() throws RemoteException {
		// Unlike getFilenames, a remote failure here reaches the caller.
		return engine.getLastPage();
	}

	public ReportEngine getReportEngine() {
		return engine;
	}

	public void setReportEngine(ReportEngine engine) {
		this.engine = engine;
	}

	public String getReportSheet() {
		return reportSheet;
	}

	public boolean hasThrownError() {
		// In bursting, prepareNextRun clears runError, so this reflects only the current block.
		return runError != null;
	}

	public boolean isSharedTemp() {
		try {
			// A remote failure is logged and treated as not shared.
			return engine.isSharedTemp();
		} catch (RemoteException e) {
			ServiceLogger.logError(e, 5);
			return false;
		}
	}

	/**
	 * Task canAutoRefresh or not.
	 */
	public boolean canAutoRefresh() {
		// True after the pipeline finished, or when a refresh completed and setRefreshed(true) has
		// not been called; for example refreshDone true and refreshed false gives true, and
		// refreshed true gives false until the pipeline finishes.
		return pipeLineFinished || (refreshDone && !refreshed);
	}

	public boolean isHtmlPipeLine() {
		// After free clears the task this returns false, so a freed runner no longer counts as a
		// pipeline.
		if (task != null)
			return task.isHtmlPipeLine();
		else
			return false;
	}

	public void setRefreshed(boolean refreshed) {
		this.refreshed = refreshed;
	}

	public String getFilename(int index) {
		try {
			// Returns null when the remote call fails, after logging it.
			return engine.getFilename(index);
		} catch (RemoteException e) {
			ServiceLogger.logError(e, 5);
			return null;
		}
	}

	/**
	 * Returns the formatCount.
	 */
	public long getFormats() {
		// Counts every file export attempt, failed ones included; print, fax and e-mail are not
		// counted.
		return formatCount;
	}

	/**
	 * Returns the exportTime.
	 */
	public long getExportTime() {
		// Milliseconds summed over the file export attempts and printing.
		return exportTime;
	}

	public long getRunTime() {
		// Engine run time in milliseconds, summed over every runReport call.
		return runTime;
	}
}
