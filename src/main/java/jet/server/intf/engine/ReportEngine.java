package jet.server.intf.engine;

import java.io.OutputStream;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Vector;

import jet.bean.ExcelParameter;
import jet.bean.ExportInfo;
import jet.bean.HtmlParameter;
import jet.bean.JRCoverInfo;
import jet.bean.JRFaxServerInfo;
import jet.bean.MailInformation;
import jet.bean.PDFParameter;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;
import jet.server.schedule.jrtasks.TaskCanceledException;

/**
 * The engine of one report sheet of a run (an RMI object of the node the report runs on): runs
 * the sheet, exports its result to the formats and targets of the task, and tells how it went.
 * The files go to the node that asked; exports copy them there when it is another node.
 */
public interface ReportEngine extends Remote {
	public void runReport() throws RemoteException, TaskCanceledException;

	public String getReportName() throws RemoteException;

	public boolean isLocal() throws RemoteException;

	/**
	 * Declares Exception as well, so callers must catch any checked exception, not only
	 * RemoteException.
	 */
	public boolean htmlPipe(String fileSubName, String urlTemplate, String lsName, HtmlParameter para) throws RemoteException, Exception;

	public boolean isSharedTemp() throws RemoteException;

	public String getTempPath() throws RemoteException;

	/**
	 * The HashMap crosses RMI, so its keys and values must be Serializable.
	 */
	public HashMap getFilenames() throws RemoteException;

	public String getLastPage() throws RemoteException;

	public String getFilename(int i) throws RemoteException;

	public String getCom() throws RemoteException;

	public void print(String numOfCopy, String fileName) throws RemoteException, TaskCanceledException;

	/**
	 * Besides the copy count form above, this one takes a print mode and a Vector of ranges; the
	 * Vector's elements must be Serializable.
	 */
	public void print(int printBy, Vector range, String fileName) throws RemoteException, TaskCanceledException;

	public boolean printReportJDK14(String numOfCopy, Vector range, Vector attrList, String title) throws RemoteException, TaskCanceledException;

	public String getPrintReason() throws RemoteException;

	public boolean exportToHtml(boolean isShare, String fileSubName, HtmlParameter parameter) throws RemoteException, TaskCanceledException;

	/**
	 * os must be Serializable or Remote for this call to cross RMI; a plain stream can only be
	 * passed when the engine is in the caller's JVM.
	 */
	public boolean exportHtmlBodyToStream(ExportInfo desti, OutputStream os, HtmlParameter parameter, String frameURL) throws RemoteException, TaskCanceledException;

	public boolean exportToDhtml(boolean isShare, String fileSubName, HtmlParameter parameter) throws RemoteException, TaskCanceledException;

	public boolean exportToPdf(boolean isShare, String fileSubName, PDFParameter parameter) throws RemoteException, TaskCanceledException;

	public boolean exportToText(boolean isShare, String fileSubName, TextParameter parameter) throws RemoteException, TaskCanceledException;

	public boolean exportToXls(boolean isShare, String fileSubName, ExcelParameter parameter) throws RemoteException, TaskCanceledException;

	public boolean exportToPS(boolean isShare, String fileSubName, boolean isMargin) throws RemoteException, TaskCanceledException;

	public boolean exportToRtf(boolean isShare, String fileSubName, RtfParameter parameter) throws RemoteException, TaskCanceledException;

	/**
	 * Unlike the other exports, this one may also throw ClassNotFoundException, which callers must
	 * handle.
	 */
	public boolean exportToXML(boolean isShare, String fileSubName, XmlParameter parameter) throws RemoteException, ClassNotFoundException, TaskCanceledException;

	public void exportRST() throws RemoteException, Exception;

	public void exportRSD() throws RemoteException, Exception;

	public void filenamesExit() throws RemoteException;

	/**
	 * Two flags: whether the run is terminated and whether the API side is freed as well.
	 */
	public void free(boolean terminate, boolean isFreeApi) throws RemoteException;

	public void addRefreshListener(String lsnKey) throws RemoteException;

	public void exportToMultiMail(String filename, MailInformation mailInfo) throws RemoteException, Exception;

	public void exportToMail(MailInformation info) throws RemoteException, Exception;

	public void deleteTempRstFile() throws RemoteException;

	/**
	 * Fourteen positional arguments, several of them adjacent Strings or booleans; a swapped pair
	 * still compiles, so keep the order exact.
	 */
	public void sendFax(int printBy, boolean isOnlyIssue, String cnn, String accessNumber, String recipient, String userName, String subject, String memo, String coverFileName, String reportNameExtension, boolean isCoverPage, boolean isIncludeOptions, boolean isAppend, boolean hightQuality) throws RemoteException, Exception;

	public void exportToFaxServer(ExportInfo desti, String serverName, JRFaxServerInfo faxInfo, JRCoverInfo coverInfo) throws RemoteException, Exception;

	public String getStatus() throws RemoteException;

	public String getReason() throws RemoteException;

	public String getReasonWithThrowable() throws RemoteException;
}
