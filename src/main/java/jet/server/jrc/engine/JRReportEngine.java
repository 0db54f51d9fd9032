/*
 * Wraps one report's engine API as a remote object that a report server drives through a fixed
 * order of calls. createEngine first waits in the engine thread queue, then obtains the API from
 * the report set engine and registers a reference to it. After that, runReport or
 * runBurstingReport runs the report, and the print, fax, mail and export methods write their
 * output. free and dequeueEngine then release the API and the queue reference. Before and after
 * each engine call, a shared cancelled flag is checked; exports map file names to local or shared
 * directories and copy results back when the context is not local. The Filenames from htmlPipe,
 * the temp-mail vectors and the engine listener are kept between calls as object state.
 */
package jet.server.jrc.engine;

import guitools.toolkit.JDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Vector;

import jet.JRStopEngineException;
import jet.bean.ExcelParameter;
import jet.bean.ExportInfo;
import jet.bean.ExportRefreshListener;
import jet.bean.Filenames;
import jet.bean.HtmlParameter;
import jet.bean.JRCoverInfo;
import jet.bean.JRFaxServerInfo;
import jet.bean.MailInformation;
import jet.bean.PDFParameter;
import jet.bean.PSParameter;
import jet.bean.ReportEngineAPI;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;
import jet.cs.CSUtil;
import jet.dataengine.api.DataBlock;
import jet.datastream.Communicator;
import jet.export.print.JReportSwingPrintViewer_JDK12;
import jet.export.print.JReportSwingPrinter;
import jet.export.print.NoSuchPrintAttributeException;
import jet.rptengine.ExportFinishListener;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.api.UserMailList;
import jet.server.intf.engine.ReportEngine;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;
import jet.server.schedule.jrtasks.JRMailInfoTool;
import jet.server.schedule.jrtasks.JRSFax;
import jet.server.schedule.jrtasks.TaskCanceledException;
import jet.server.util.ThreadQueueElement;
import jet.util.WildcardMatcher;

/**
 * the remote report engine
 */
public class JRReportEngine extends UnicastRemoteObject implements
	ReportEngine, ExportFinishListener, ExportRefreshListener {
	
	/**
	 * Only stores its collaborators; the engine API stays null until createEngine obtains it, so
	 * createEngine must run before any run, print or export call.
	 */
	public JRReportEngine(JREngineContext context,
                        JRReportSetEngine setEngine,
                          String rptName) throws RemoteException {
		// UnicastRemoteObject's constructor exports this object for RMI, which is why the
		// constructor can throw RemoteException.
		super();
		this.context = context;
		this.reportSetEngine = setEngine;
		reportName = rptName;
	}

	/*
	 * @see ReportEngine#createEngine(ThreadQueueElement)
	 */
	public void createEngine(ThreadQueueElement node)
      throws TaskCanceledException, JRScheduleException {
    // The node is kept so that dequeueEngine can release this queue slot and
    // prepareEnqueueBurstingEngine can wait on it later.
    this.queueElement = node;
		JREngineManager jrEngineMgr = context.getJREngineManager();
    // Statuses 1 and 2 fall through into 3 once the thread queue controller admits the node; 3
    // fetches the API directly; 4 is cancelled. Any other status skips the switch and registers
    // whatever engineApi currently holds.
    switch (node.getStatus()) {
      case 1:
      case 2:
        //wait to assign engine instance
        if (!jrEngineMgr.incThreadQueueController(node)) {
          //the request is cancelled when waiting
          throw new TaskCanceledException(600032);
        }
      // Reached either directly or by fall-through after a successful wait; a refused wait has
      // already thrown.
      case 3:
        // A normal task fetches the per-report API on every call, while a sub-bursting task
        // fetches the bursting API only the first time and reuses it after that.
        if (!context.getIsSubBurstingTask())
          engineApi = reportSetEngine.getReportEngineAPI(reportName);
        else if (engineApi == null)
          //it is only create when necessary
          engineApi = reportSetEngine.getBurstingReportEngineAPI();
        // userID and engineID only feed the monitoring dump below; a session error while reading
        // the sequence ID just leaves userID null.
        String userID = null;
        String engineID = null;
        try {
          userID = context.getSequenceID();
        } catch (Exception se) { } //ignore session error
        if (context.getJREngine() != null)
          engineID = String.valueOf(context.getJREngine().getID());
        if (ServiceLogger.isLoggable(6, 5)) //for report engine create monitor
          ServiceLogger.logDump(5600151,
              new Object[] { engineID, userID, reportName },
              5);
        break;
      case 4:
        throw new TaskCanceledException(600032);
    }
    // Adds a reference to the acquired API in the engine manager; dequeueEngine undoes this
    // through decRptEngineRef.
    jrEngineMgr.incRptEngineRef(engineApi);
  }

	/*
	 * @see ReportEngine#getReportEngineAPI()
	 */
	public ReportEngineAPI getReportEngineAPI() {
		return engineApi;
	}

	/**
	 * Cancellation is checked on both sides of the blocking run, so a cancel that arrives while
	 * the report runs still ends in TaskCanceledException. runStarted tells free not to call
	 * ignoreRunReport.
	 */
	public void runReport() throws RemoteException, TaskCanceledException {
		if (cancelled)
			throw new TaskCanceledException(600032);
		runStarted = true;
		engineApi.runReport();
		if (cancelled)
			throw new TaskCanceledException(600032);
	}

	/*
	 * @see ReportEngine#runBurstingReport(DataBlock[])
	 */
	public void runBurstingReport(DataBlock[] inputData) throws TaskCanceledException {
		// Marks this as a bursting run, so a later free() skips dequeueEngine and the queue
		// reference stays held until dequeueEngine is called on its own.
		exportHtmlBodyToStream = true;
		if (cancelled)
			throw new TaskCanceledException(600032);
		runStarted = true;
		engineApi.runBurstingReport(inputData);
		if (cancelled)
			throw new TaskCanceledException(600032);
	}

	/*
	 * @see ReportEngine#getReportName()
	 */
	public String getReportName() {
		return reportName;
	}

	/*
	 * @see ReportEngine#isLocal()
	 */
	public boolean isLocal() {
		return context.isLocal();
	}

	/*
	 * @see ReportEngine#htmlPipe(String, String, String, HtmlParameter)
	 */
	public boolean htmlPipe(String fileSubName, String urlTemplate,
			String lsName, HtmlParameter para) throws Exception {
		// Sets up a paged HTML export whose page files are listed in the filenames field for
		// getFilenames, getFilename and getLastPage to use.
		boolean isSuccess = false;
		boolean sharedFlag = context.isSharedDir(fileSubName);
		// The listener is created only once and then reused by exit, stopReport and the refresh
		// and fault callbacks.
		if (engineListener == null) {
			engineListener = context.getEngineManager().
              createRemoteEngineListener(lsName, reportName);
		}
		context.getTaskListener(lsName);
		String vol = fileSubName;
		// For a non-shared target, both directory prefixes are cut after the last separator. For
		// example, with fileSep "/" and fileSubName "out/a.htm", remotePath becomes "out/", and
		// localPath is cut the same way from the local name.
		if (!sharedFlag) {
			vol = context.getLocalName(fileSubName);
			remotePath = fileSubName.substring(0, fileSubName
					.lastIndexOf(CSUtil.fileSep) + 1);
			localPath = vol.substring(0,
					vol.lastIndexOf(CSUtil.fileSep) + 1);
			sharedTemp = false;
		} else {
			sharedTemp = true;
		}
		if (cancelled)
			throw new TaskCanceledException(600032);
		// The URL ends in an empty pgnum= parameter, so it serves as a per-page prefix; the bare
		// template is kept as the last-page URL.
		String url = urlTemplate + "&op=92&pgnum=";
		ExportInfo desti = new ExportInfo();
		desti.setFileName(vol);
		para.setUrl(url);
		para.setLastPageURL(urlTemplate);
		// This object is passed as the finish listener, and the returned Filenames is kept for
		// later page lookups; a null result makes the method return false.
		filenames = engineApi.exportToHtmlPipe(desti, para, this);
		// A failure inside this block is only logged as a warning, so a logging problem cannot
		// abort an export that has already finished.
		try {
			ServiceLogger.logDebug(6600112,
													new Object[] {
													vol,
													context.getReportName(),
													String.valueOf(para.isExportAppletChart()),
													String.valueOf(para.hasHyperlink()),
													String.valueOf(para.hasPageNumber()),
													String.valueOf(para.isNoMargin()),
													String.valueOf(para.isIncludeDrillDownFile()),
													String.valueOf(para.isTableFormatHtml()),
													String.valueOf(para.getBrowserType()),
													String.valueOf(para.getResolution()),
													context.getJREngine(),
													String.valueOf(para.isAbsoluteFontSize()),
                          urlTemplate}, 6);
			if (cancelled)
				throw new TaskCanceledException(600032);
		} catch (Throwable se) {
			JDebug.WARNING(se);
		}
		if (filenames != null)
			isSuccess = true;
		return isSuccess;
	}

	/*
	 * @see ReportEngine#isSharedTemp()
	 */
	public boolean isSharedTemp() throws RemoteException {
		return sharedTemp;
	}

	/*
	 * @see ReportEngine#getTempPath()
	 */
	public String getTempPath() throws RemoteException {
		return localPath;
	}

	/*
	 * @see ReportEngine#getFilenames()
	 */
	public HashMap getFilenames() throws RemoteException {
		// Maps each page index to its file name, for example {0:"a.htm", 1:"a_1.htm"}. It relies
		// on htmlPipe having set filenames.
		int size = filenames.size();
		HashMap files = new HashMap(size);
		for (int i = 0; i < size; i++)
			files.put(new Integer(i), filenames.getFilename(i));
		return files;
	}

	/*
	 * @see ReportEngine#getLastPage()
	 */
	public String getLastPage() {
		return filenames.getLastPage();
	}

	/*
	 * @see ReportEngine#getFilename(int)
	 */
	public String getFilename(int i) throws RemoteException {
		// An index of -1 selects the last page. When the temp directory is shared, or the context
		// is local, the bare name is returned and nothing is copied. Otherwise the full local and
		// remote paths are recorded so exportRefreshed can copy the file again.
		try {
			String fileSubName = null;
			if (i != -1) {
				fileSubName = filenames.getFilename(i);
			} else {
				fileSubName = filenames.getLastPage();
			}
			if (sharedTemp) {
				return fileSubName;
			}
			String lfileName = localPath + fileSubName;
			String rfileName = remotePath + fileSubName;
			lastLocalFile = lfileName;
			lastRemoteFile = rfileName;
			if (context.isLocal()) {
				return fileSubName;
			}
			// Copies the page itself, then any companion files in the local folder whose names
			// start with the same base name.
			context.getRemoteFileService().copyToRemote(lfileName, rfileName);
			// The base name is the part before the last dot, so "page3.htm" gives the pattern
			// "page3*".
			String compareName = fileSubName
					.substring(0, fileSubName.lastIndexOf("."));
			File tmpFolder = new File(localPath);
			String[] filterName = tmpFolder.list(new WildcardMatcher(
					compareName + "*", false));
			// Companions are looked at only when the pattern matched more than one file.
			if (filterName.length > 1) {
				for (int j = 0; j < filterName.length; j++) {
					// Skips names with no dot or a leading-only dot, names containing "css" or
					// "tmp", and the page already copied above.
					if (filterName[j].lastIndexOf(".") > 0) {
						if (filterName[j].lastIndexOf("css") >= 0
								|| filterName[j].lastIndexOf("tmp") >= 0)
							continue;
						if (filterName[j].equalsIgnoreCase(fileSubName))
							continue;
						lfileName = localPath + filterName[j];
						rfileName = remotePath + filterName[j];
						context.getRemoteFileService().copyToRemote(lfileName,
								rfileName);
					}
				}
			}
			return fileSubName;
		} catch (Exception ex) {
			// Any failure, including a copy error, reaches the remote caller as a RemoteException
			// with an empty message.
			throw new RemoteException("", ex);
		}
	}

	/*
	 * @see ReportEngine#getCom()
	 */
	public String getCom() {
		// Caches the communicator so that print(String, String) with a null copy count, and the
		// JDK 1.2 print fallback, can use it.
		communicator = engineApi.getCommunicator();
		return communicator.toString();
	}

	/*
	 * @see ReportEngine#print(String, String)
	 */
	public void print(String numOfCopy, String fileName)
		throws TaskCanceledException {
		// Only whether numOfCopy is null matters. A null value prints through the communicator
		// cached by getCom, and nothing is printed if getCom was never called; otherwise the
		// report engine's communicator is fetched.
		try {
			if (cancelled)
				throw new TaskCanceledException(600032);
			Communicator com = communicator;
			if (numOfCopy != null)
				com = getPrintCommunicator();
			if (com != null) {
				JReportSwingPrinter.printInSameProcess( null, com, null, false,
          null, true, null,
          2, true, false, null, null, fileName);
				if (cancelled)
					throw new TaskCanceledException(600032);
			}
		} catch (NoSuchPrintAttributeException nsae) {
			ServiceLogger.logError(nsae);
		} catch (JRStopEngineException stopEx) {
			ServiceLogger.logError(stopEx);
		}
	}

	/*
	 * @see ReportEngine#print(int, Vector, String)
	 */
	public void print(int printBy, Vector range, String fileName)
		throws TaskCanceledException {
		// Same flow as the other print method, but it always uses a fresh print communicator and
		// passes the caller's print mode and page range.
		try {
			if (cancelled)
				throw new TaskCanceledException(600032);
			Communicator com = getPrintCommunicator();
			if (com != null) {
				JReportSwingPrinter.printInSameProcess( null, com, null, false,
          null, true, null, printBy, true, false, null, range, fileName);
				if (cancelled)
					throw new TaskCanceledException(600032);
			}
		} catch (NoSuchPrintAttributeException nsae) {
			ServiceLogger.logError(nsae);
		} catch (JRStopEngineException stopEx) {
			ServiceLogger.logError(stopEx);
		}
	}

	/* (non-Javadoc)
	 * @see jet.server.intf.engine.ReportEngine#printReportJDK14(java.lang.String, java.util.Vector, java.util.Vector, java.lang.String)
	 */
	public boolean printReportJDK14(String numOfCopy, Vector range, Vector attrList, String title) throws TaskCanceledException {
		// Returns true after printing, including through the fallback, and false when no
		// communicator is available or a print attribute is rejected.
		boolean flag = false;
		if (cancelled)
			throw new TaskCanceledException(600032);
		Communicator com = getPrintCommunicator();
		if (com != null) {
			try {
				JReportSwingPrinter.printJDK14(null, com, false, false, null, false, null,
					range, attrList, title);
				if (cancelled)
					throw new TaskCanceledException(600032);
				flag = true;
			} catch (NoClassDefFoundError ncfe) {
				JReportSwingPrintViewer_JDK12.print( null, communicator, null, true, null, false, null, false, true, null);
				flag = true;
			} catch (NoSuchPrintAttributeException nsae) {
				flag = false;
				ServiceLogger.logError(nsae);
        // Keeps the rejection message so the caller can read it through getPrintReason.
        setPrintReason(nsae.getMessage());
			}
		}
    return flag;
	}

  private void setPrintReason(String printReason) {
    this.printReason = printReason;
  }

  /**
   * Returns null until a print attribute has been rejected; after that it returns the last
   * rejection message.
   */
  public String getPrintReason() throws RemoteException {
    return printReason;
  }

	/*
	 * @see ReportEngine#exportToHtml(boolean, String, HtmlParameter)
	 */
	public boolean exportToHtml(boolean isShare, String fileSubName,
			HtmlParameter parameter) throws RemoteException, TaskCanceledException {
		// The target counts as shared if the caller says so or the context reports a shared
		// directory. Only a non-shared target is renamed to a local path, and only it is copied
		// back after a successful export on a non-local context.
		boolean sharedTag = isShare;
		if (!sharedTag) {
			sharedTag = context.isSharedDir(fileSubName);
		}
		String vol = fileSubName;
		if (!sharedTag) {
			vol = context.getLocalName(fileSubName);
		}
		ExportInfo desti = new ExportInfo();
		desti.setFileName(vol);
		desti.setReportName(reportName);
		if (cancelled)
			throw new TaskCanceledException(600032);
		boolean isSuccess = engineApi.exportToHtml(desti, parameter);
		if (cancelled)
			throw new TaskCanceledException(600032);
		if (isSuccess && !context.isLocal() && !sharedTag) {
			String[] allHtmlFile = engineApi.getAllHtmlFile();
			context.copyFiles(allHtmlFile, fileSubName);
		}
		return isSuccess;
	}

  /**
   * Writes straight to the caller's stream, so no path mapping or copying back takes place.
   */
  public boolean exportHtmlBodyToStream(ExportInfo desti, OutputStream os,
                                 HtmlParameter parameter, String frameURL) throws RemoteException, TaskCanceledException {
    if (cancelled)
      throw new TaskCanceledException(600032);
    boolean isSuccess = engineApi.exportHtmlBodyToStream(desti, os, parameter, frameURL);
    if (cancelled)
      throw new TaskCanceledException(600032);
    return isSuccess;
  }

	// for export DHTML
	public boolean exportToDhtml(boolean isShare, String fileSubName,
			HtmlParameter parameter) throws RemoteException, TaskCanceledException {
		// Follows exportToHtml, except that the report name is not set on the ExportInfo.
		String vol = fileSubName;
		boolean sharedTag = isShare;
		if (!sharedTag) {
			sharedTag = context.isSharedDir(fileSubName);
		}
		if (!sharedTag) {
			vol = context.getLocalName(fileSubName);
		}
		if (cancelled)
			throw new TaskCanceledException(600032);
		ExportInfo desti = new ExportInfo();
		desti.setFileName(vol);
		boolean isSuccess = engineApi.exportToHtml(desti, parameter);
		if (cancelled)
			throw new TaskCanceledException(600032);
		if (isSuccess && !context.isLocal() && !sharedTag) {
			String[] allHtmlFile = engineApi.getAllHtmlFile();
			context.copyFiles(allHtmlFile, fileSubName);
		}
		return isSuccess;
	}

	/*
	 * @see ReportEngine#exportToPdf(boolean, String, PDFParameter)
	 */
	public boolean exportToPdf(boolean isShare, String fileSubName,
			PDFParameter parameter) throws RemoteException, TaskCanceledException {
		// Uses the same shared/local mapping and copy-back as exportToHtml, here with the engine's
		// list of PDF files.
		boolean sharedTag = isShare;
		if (!sharedTag) {
			sharedTag = context.isSharedDir(fileSubName);
		}
		String vol = fileSubName;
		if (!sharedTag) {
			vol = context.getLocalName(fileSubName);
		}
		boolean isSuccess = false;
		if (cancelled)
			throw new TaskCanceledException(600032);
		ExportInfo desti = new ExportInfo();
		desti.setFileName(vol);
		isSuccess = engineApi.exportToPDF(desti, parameter);
		if (cancelled)
			throw new TaskCanceledException(600032);
		if (isSuccess && !context.isLocal() && !sharedTag) {
			context.copyFiles(engineApi.getAllPdfFile(), fileSubName);
		}
		return isSuccess;
	}

	/*
	 * @see ReportEngine#setPDFParameters(boolean, String, String, int, int,
	 *      InputStream, String, String, String, String, boolean, boolean)
	 */
	public void setPDFParameters(boolean userPasswordFirst,
			String userPassword, String ownerPassword, int permissions,
			int digitalSignature, InputStream inputStream,
			String signPassword,
			String signingReason, String signingLocation, String signingContact, boolean usePassword,
			boolean isSignatureRequired) throws RemoteException {
		// Builds up the pdfParameter field: encryption only when usePassword is set, and signature
		// settings only when a signature is required.
		if (usePassword) {
			pdfParameter.setEncryption(userPasswordFirst, userPassword,
				ownerPassword, permissions);
		}
		if (isSignatureRequired) {
			// read the keystore stream
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			// Reads the keystore in 8192-byte chunks until read returns -1; for example, a
			// 20000-byte stream read in full chunks arrives as 8192, 8192 and 3616 bytes. After a
			// read error, byteKeyStore stays null and is still passed on.
			byte[] buffer = new byte[8192];
			byte[] byteKeyStore = null;
			try {
				int length = inputStream.read(buffer);
				while (length >= 0) {
					byteOut.write(buffer, 0, length);
					length = inputStream.read(buffer);
				}
				inputStream.close();
				byteKeyStore = byteOut.toByteArray();
				byteOut.close();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
			pdfParameter.setDigitalSignature(digitalSignature, byteKeyStore,
				signPassword);
			pdfParameter.setSigningReason(signingReason);
			pdfParameter.setSigningLocation(signingLocation);
			pdfParameter.setSigningContact(signingContact);
		}
	}

	/*
	 * @see ReportEngine#exportToText(boolean, String, TextParameter)
	 */
	public boolean exportToText(boolean isShare, String fileSubName,
			TextParameter parameter) throws RemoteException, TaskCanceledException {
		// A ".csv" name is kept as it is; any other name goes through addExt with "txt". The
		// directory part of that name becomes the remote destination for the copy-back.
		String vol = null;
		if (fileSubName != null && fileSubName.endsWith(".csv")) {
			vol = fileSubName;
		} else {
			vol = CSUtil.addExt(fileSubName, "txt");
		}
		String parts[] = CSUtil.getPathAndName(vol);
		String path = parts[0] + CSUtil.fileSep;

		String fileName = null;
		boolean sharedTag = isShare;
		if (!sharedTag) {
			// The shared check uses the name before the extension was added, while the local
			// mapping uses the name after it.
			sharedTag = context.isSharedDir(fileSubName);
		}
		if (sharedTag) {
			fileName = vol;
		} else {
			fileName = context.getLocalName(vol);
		}
		ExportInfo desti = new ExportInfo();
		desti.setFileName(fileName);
		desti.setReportName(reportName);
		if (cancelled)
			throw new TaskCanceledException(600032);
		boolean isSuccess = engineApi.exportToText(desti, parameter);
		if (cancelled)
			throw new TaskCanceledException(600032);
		try {
			// A single file is copied: the local file goes to the original directory under its
			// base name.
			if (isSuccess && !context.isLocal() && !sharedTag) {
				File file = new File(vol);
				vol = file.getName();
				context.getRemoteFileService().copyToRemote(fileName, path + vol);
			}
		} catch (Exception ex) {
			throw new RemoteException("", ex);
		}
		return isSuccess;
	}

	/*
	 * @see ReportEngine#exportToXls(boolean, String, ExcelParameter)
	 */
	public boolean exportToXls(boolean isShare, String fileSubName,
			ExcelParameter parameter) throws RemoteException, TaskCanceledException {
		// The sheet parameter receives the caller's isShare flag, not the sharedTag derived below.
		String vol = CSUtil.addExt(fileSubName, "xls");
		boolean sharedTag = isShare;
		String fileName = null;
		if (!sharedTag) {
			sharedTag = context.isSharedDir(fileSubName);
		}
		if (sharedTag) {
			fileName = vol;
		} else {
			fileName = context.getLocalName(vol);
		}
		parameter.setShareLable(isShare);
		ExportInfo desti = new ExportInfo();
		desti.setFileName(fileName);
		desti.setReportName(reportName);
		if (cancelled)
			throw new TaskCanceledException(600032);
		boolean isSuccess = engineApi.exportToXls(desti, parameter);
		if (cancelled)
			throw new TaskCanceledException(600032);
		if (isSuccess && !context.isLocal() && !sharedTag) {
			context.copyFiles(engineApi.getAllXlsFile(), fileSubName);
		}
		return isSuccess;
	}

	/*
	 * @see ReportEngine#exportToPS(boolean, String, boolean)
	 */
	public boolean exportToPS(boolean isShare, String fileSubName, boolean isMargin)
			throws RemoteException, TaskCanceledException {

		// Works like exportToText, with the "ps" extension and a single-file copy-back. The
		// isMargin argument is passed to setNoMargin.
		String vol = CSUtil.addExt(fileSubName, "ps");

		String parts[] = CSUtil.getPathAndName(vol);
		String path = parts[0] + CSUtil.fileSep;
		String fileName = null;
		boolean sharedTag = isShare;
		if (!sharedTag) {
			sharedTag = context.isSharedDir(fileSubName);
		}
		if (sharedTag) {
			fileName = vol;
		} else {
			fileName = context.getLocalName(vol);
		}
		PSParameter parameter = new PSParameter();
		parameter.setNoMargin(isMargin);
		ExportInfo desti = new ExportInfo();
		desti.setFileName(fileName);
		desti.setReportName(reportName);
		if (cancelled)
			throw new TaskCanceledException(600032);
		boolean isSuccess = engineApi.exportToPS(desti, parameter);
		if (cancelled)
			throw new TaskCanceledException(600032);
		try {
			if (isSuccess && !context.isLocal() && !sharedTag) {
				File file = new File(vol);
				vol = file.getName();
				context.getRemoteFileService().copyToRemote(fileName, path + vol);
			}
		} catch (Exception ex) {
			throw new RemoteException("", ex);
		}
		return isSuccess;
	}

	/*
	 * @see ReportEngine#exportToRtf(boolean, String, RtfParameter)
	 */
	public boolean exportToRtf(boolean isShare, String fileSubName,
			RtfParameter parameter) throws RemoteException, TaskCanceledException {
		// Same mapping and copy-back as exportToHtml, using the engine's list of RTF files.
		boolean sharedTag = isShare;
		boolean isSuccess = false;
		if (!sharedTag) {
			sharedTag = context.isSharedDir(fileSubName);
		}
		String vol = fileSubName;
		if (!sharedTag) {
			vol = context.getLocalName(fileSubName);
		}
		ExportInfo desti = new ExportInfo();
		desti.setFileName(vol);
		desti.setReportName(reportName);
		if (cancelled)
			throw new TaskCanceledException(600032);
		isSuccess = engineApi.exportToRtf(desti, parameter);
		if (cancelled)
			throw new TaskCanceledException(600032);
		if (isSuccess && !context.isLocal() && !sharedTag) {
			context.copyFiles(engineApi.getAllRtfFile(), fileSubName);
		}
		return isSuccess;
	}

	/*
	 * @see ReportEngine#exportToXML(boolean, String, XmlParameter)
	 */
	public boolean exportToXML(boolean isShare, String fileSubName,
			XmlParameter parameter) throws RemoteException, ClassNotFoundException, TaskCanceledException {
		boolean sharedTag = isShare;
		if (!sharedTag) {
			sharedTag = context.isSharedDir(fileSubName);
		}
		String vol = fileSubName;
		if (!sharedTag) {
			vol = context.getLocalName(fileSubName);
		}
		// The XML parameter and the ExportInfo both receive the same resolved file name.
		parameter.setXmlFileName(vol);
		ExportInfo desti = new ExportInfo();
		desti.setFileName(vol);
		desti.setReportName(reportName);
		if (cancelled)
			throw new TaskCanceledException(600032);
		boolean isSuccess = engineApi.exportToXML(desti, parameter);
		if (cancelled)
			throw new TaskCanceledException(600032);
		if (isSuccess && !context.isLocal() && !sharedTag)
			context.copyFiles(engineApi.getAllXMLFile(), fileSubName);
		return isSuccess;
	}

	/*
	 * @see ReportEngine#exportRST()
	 */
	public void exportRST() throws Exception {
		engineApi.exportRST();
	}

	/*
	 * @see ReportEngine#exportRSD()
	 */
	public void exportRSD() throws Exception {
		engineApi.exportRSD();
	}

	/**
	 * Does nothing if htmlPipe never produced a Filenames.
	 */
	public void filenamesExit() {
		if (filenames != null) {
			filenames.exit();
		}
	}

	/*
	 * @see ReportEngine#free(boolean, boolean)
	 */
	public void free(boolean terminate, boolean isFreeApi) {
    // If neither run method was called, the engine is told to ignore the run. Errors from freeing
    // the API are logged rather than thrown.
    if (!runStarted) //never execute;
      engineApi.ignoreRunReport();
    if (isFreeApi) {
  		try {
  			engineApi.free();
  		} catch (Throwable jre) {
  			ServiceLogger.logError(jre);
  		}
    }
    // Bursting runs keep their queue reference here. The cancelled flag is then set from
    // terminate, so after free(true) every guarded call throws, while free(false) clears a
    // cancellation.
    if (!exportHtmlBodyToStream)
      dequeueEngine();
    cancelled = terminate;
  }

  /**
   * Releases the reference that createEngine registered, then logs the monitoring dump for the
   * engine being freed.
   */
  public void dequeueEngine() {
    context.getJREngineManager().decRptEngineRef(this, queueElement);
    //print monitoring info
    String engineID = null;
    String userID = null;
    if (context.getJREngine() != null)
      engineID = String.valueOf(context.getJREngine().getID());
    try {
      userID = context.getSequenceID();
    } catch (Exception e) { } //ignore session error
    if (ServiceLogger.isLoggable(6, 5)) //for engine free monitor
       ServiceLogger.logDump(5600152,
         new Object[]{engineID, userID, reportName},
         5);
  }

  /**
   * Depends on createEngine having stored queueElement.
   */
  public void prepareEnqueueBurstingEngine() throws TaskCanceledException, JRScheduleException {
    //wait until the engine reference is dequeued
    queueElement.startWait();
  }

  /**
   * Changed only by free(terminate); it is checked before and after each long engine call.
   */
  private boolean cancelled = false;

  private String reportName = null;

  /**
   * Requires a listener created by htmlPipe or addRefreshListener. Clearing it here lets the next
   * of those calls create a new one.
   */
  public void exit() {
    try {
      engineListener.exit();
    } catch (RemoteException re) {
      ServiceLogger.logError(re);
    }
    engineListener = null;
  }

  public void stopReport() {
    try {
      engineListener.stopReport();
    } catch (RemoteException re) {
      ServiceLogger.logError(re);
    }
  }

  /**
   * add refresh listener
   *
   * @param lsnKey: the key of notify listener
   */
  public void addRefreshListener(String lsnKey) {
    try {
      if (engineListener == null) {
        engineListener = context.getEngineManager().
                createRemoteEngineListener(lsnKey, reportName);
      }
    } catch (RemoteException re) {
      ServiceLogger.logError(re, 3);
    }
    filenames.addListener(this);
  }

  //========= export listener callbacks ========//
  public void exportRefreshed(int msg) {
    // Message 0 copies the last page recorded by getFilename to the remote side again before the
    // message is forwarded; other messages are only forwarded.
    if (msg == 0 && !context.isLocal() && !sharedTemp) {
      try {
        context.getRemoteFileService().copyToRemote(lastLocalFile, lastRemoteFile);
      } catch (Exception e) {
        ServiceLogger.logError(e);
      }
    }
    try {
      engineListener.exportRefreshed(msg);
    } catch (RemoteException re) {
      ServiceLogger.logError(re);
    }
  }

  /**
   * Forwards export errors to the remote listener; a failed delivery is only logged.
   */
  public void exportFault(Throwable th) {
    try {
      engineListener.exportFault(th);
    } catch (RemoteException re) {
      ServiceLogger.logError(re);
    }
  }

  /**
   * export report to multi Mail
   *
   * @param filename String
   * @param mailInfo MailInformation
   * @throws Exception
   */
  public void exportToMultiMail(String filename, MailInformation mailInfo) throws Exception {
    // Tries the factory's mail list for this server first, and falls back to the default list when
    // the factory throws or returns null.
    UserMailList mailList = null ;
    try {
      mailList = UserDataToolkit.getMailListFactory().getInstance(context.getServerInfo());
    } catch (Throwable th) {
      ServiceLogger.logError(th, 6);
    }
    if (mailList == null)
      mailList = UserDataToolkit.getMailList();

    // The file name is parsed as a query string before it is handed to the mail tool.
    JRMailInfoTool mail = new JRMailInfoTool(CSUtil.parseQuery(filename), mailList);
    mail.setMailInfomation(mailInfo);

    if (cancelled)
      throw new TaskCanceledException(600032);
    ExportInfo desti = new ExportInfo();
    desti.setReportName(getReportName());
    engineApi.exportToMultiMail(desti, mail);
    if (cancelled)
      throw new TaskCanceledException(600032);
  }

  public void exportToMail(MailInformation info) throws Exception {
    // With no folder set, a new prefixed directory is made under the context temp directory. Its
    // canonical path is written back into info and recorded as owned, so deleteTempRstFile will
    // remove it; a folder supplied by the caller is only recorded.
    String tmpDir = info.getFolder();
    boolean isNotSetDir = (tmpDir==null ||tmpDir.length()==0);
    if (isNotSetDir) {
      String tmp = context.getTempDir();
      File tmpDirObj = new File(tmp + SchdTools.getTempFilePrefix());
      tmpDirObj.mkdir();
      tmpDir = tmpDirObj.getCanonicalPath();
      info.setFolder(tmpDir);
    }
    setTempMailDir(tmpDir, isNotSetDir);

    if (cancelled)
      throw new TaskCanceledException(600032);
    ExportInfo desti = new ExportInfo();
    desti.setReportName(getReportName());
    engineApi.exportToMail(desti, info);
    if (cancelled)
      throw new TaskCanceledException(600032);
    // The attachment file is kept for later deletion only when the mail was not sent.
    if (!info.isSentMail()) {
      setTempMailFile(info.getFilename());
    }
  }

  /**
   * Owned directories are deleted by deleteTempRstFile; directories given by the caller are never
   * deleted.
   */
  public void setTempMailDir(String path, boolean own) {
    if (own)
      ownedTempDirs.addElement(path);
    else
      tempDirs.addElement(path);
  }

  /**
   * Returns the first directory supplied by the caller if there is one, else the first owned
   * directory, else null.
   */
  public String getTempMailDir() throws RemoteException {
    if (tempDirs.size() > 0)
      return (String)tempDirs.elementAt(0);
    else if (ownedTempDirs.size() > 0)
      return (String)ownedTempDirs.elementAt(0);
    return null;
  }

  public String getTempMailFile() throws RemoteException {
    if(tempMailFiles.size() > 0)
      return (String)tempMailFiles.elementAt(0);
    return null;
  }

  public void setTempMailFile(String file) {
    tempMailFiles.addElement(file);
  }

  /**
   * Deletes the owned directories and the recorded mail files. The vectors are not cleared, so a
   * repeat call goes over the same paths again.
   */
  public void deleteTempRstFile() throws RemoteException {
    int size = ownedTempDirs.size();
    for (int i=0; i < size; i++) {
      SchdTools.deleteDir((String)ownedTempDirs.elementAt(i));
    }
    size = tempMailFiles.size();
    for (int i = 0; i < size; i++) {
      File tmpFile = new File((String)tempMailFiles.elementAt(i));
      if(tmpFile.exists()){
        tmpFile.delete();
      }
    }
  }

  /**
   * Set by createEngine and used by every run, export and free call.
   */
  private ReportEngineAPI engineApi = null;
  private JREngineContext context = null;
  private JRReportSetEngine reportSetEngine = null;
  /**
   * Set by htmlPipe and read by the page lookup methods, addRefreshListener and filenamesExit.
   */
  private Filenames filenames = null;
  /**
   * localPath and remotePath are set only by a non-shared htmlPipe, and both end with the file
   * separator.
   */
  private String localPath = null;
  private String remotePath = null;
  /**
   * The last pair copied by getFilename, which exportRefreshed copies again on message 0.
   */
  private String lastLocalFile = null;
  private String lastRemoteFile = null;
  private boolean sharedTemp = false;
  /**
   * Mail files and temp directories collected by exportToMail for getTempMailDir, getTempMailFile
   * and deleteTempRstFile.
   */
  private Vector tempMailFiles = new Vector();
  private Vector tempDirs = new Vector();
  private Vector ownedTempDirs = new Vector();
  /**
   * Filled by setPDFParameters.
   */
  private PDFParameter pdfParameter = new PDFParameter();
  /**
   * Cached by getCom for the print paths that do not fetch a fresh communicator.
   */
  private Communicator communicator = null;
  private String printReason;

  private RemoteReportEngineListener engineListener = null;
  private ThreadQueueElement queueElement = null;
  /**
   * runStarted tells free whether to call ignoreRunReport; exportHtmlBodyToStream, set by
   * runBurstingReport, stops free from dequeuing.
   */
  private boolean runStarted = false;
  private boolean exportHtmlBodyToStream = false;

  /**
   * send fax
   * @param printBy int
   * @param isOnlyIssue boolean
   * @param cnn String
   * @param accessNumber String
   * @param recipient String
   * @param userName String
   * @param subject String
   * @param memo String
   * @param coverFileName String
   * @param reportNameExtension String
   * @param isCoverPage boolean
   * @param isIncludeOptions boolean
   * @param isAppend boolean
   * @param hightQuality boolean
   * @throws RemoteException
   * @throws Exception
   */
  public void sendFax(int printBy, boolean isOnlyIssue, String cnn,
                      String accessNumber,String recipient, String userName,
                      String subject, String memo,
                      String coverFileName, String reportNameExtension,
                      boolean isCoverPage, boolean isIncludeOptions,
                      boolean isAppend,boolean hightQuality) throws RemoteException, Exception{
    // Cancellation is checked around the fax send; with no print communicator available, nothing
    // is sent.
    if (cancelled)
      throw new TaskCanceledException(600032);
    Communicator com = getPrintCommunicator();
    if (com != null) {
      JRSFax.sendFax(com, 1, printBy, isOnlyIssue,cnn,accessNumber,
                     recipient,userName,subject,memo, coverFileName,
                     reportNameExtension, isCoverPage, isIncludeOptions,isAppend,hightQuality);
      if (cancelled)
        throw new TaskCanceledException(600032);
    }
  }

  public void exportToFaxServer(ExportInfo desti, String serverName, JRFaxServerInfo faxInfo, JRCoverInfo coverInfo) throws RemoteException, Exception {
    // Hands the fax-server export to the engine API, with the usual cancellation checks before and
    // after.
    if (cancelled)
      throw new TaskCanceledException(600032);
    engineApi.exportToFaxServer(desti,serverName,faxInfo, coverInfo);
    if (cancelled)
      throw new TaskCanceledException(600032);
  }

  /**
   * Status and reason come from the shared context rather than from this engine.
   */
  public String getStatus() throws RemoteException {
    return context.getStatus();
  }

  public String getReason() throws RemoteException {
    return context.getReason();
  }

  public String getReasonWithThrowable() throws RemoteException {
    return context.getReasonWithThrowable();
  }

  /**
   * get communicator
   * @return Communicator
   */
  private Communicator getPrintCommunicator() {
    // Fetches a fresh communicator for this report from the context's engine on every call.
    return context.getJREngine().getCommunicator(getReportName());
  }
}
