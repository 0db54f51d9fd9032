package jet.server.servlets;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jet.JCliResource;
import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.cs.util.APIUtil;
import jet.server.ServerEnv;
import jet.server.api.Permissions;
import jet.server.api.exception.NoSuchUserException;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.http.JRStringBufferPrintWriter;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;
import jet.server.util.ServerUtil;

/**
 * Request handling for one servlet; all server, user and path lookups go through the context that
 * OperationBase provides for that servlet.
 */
public class ServletOperation extends OperationBase {

	public ServletOperation(JRServlet servlet) {
		super(servlet);
	}

	/**
	 * Steps run in a fixed order: null name, then owner check, then path build, then containment
	 * check, then readiness wait, then remapping, then output. A not-ready result gets 202 and a
	 * forbidden one gets 403, so nothing is streamed until every earlier check has passed.
	 */
	public void responseTempResult(HttpServletRequest request, HttpServletResponse response, Hashtable params, String file,
			boolean isJRClient) throws Exception {

		if (file == null) {
			sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_43"), params);

			return;
		}

		// The extension test is case-insensitive, so "R1.HTML" also goes to responseHtmlData; it
		// uses the untrimmed name, unlike the chart.jar test below.
		boolean isRequestHtmlData = file.toLowerCase().endsWith(".html");
		// chart.jar is compared after trimming and ignoring case, and it is the only name served
		// without the temp-result owner check.
		if (!file.trim().equalsIgnoreCase("chart.jar")) {
			String key = file;
			// Unless jrs.check_fullname is true, ownership is looked up by the key
			// ServletUtil.getTempResultKey derives from the name rather than by the name itself.
			if (!APIUtil.getBoolean((String) params.get("jrs.check_fullname"), false))
				key = ServletUtil.getTempResultKey(file);

			if (!getContext().getHttpRptServer().getTempResultOwnerManager().isOwner(getContext().getUser(request), key)) {
				sendError(request, response, HttpServletResponse.SC_FORBIDDEN, JSvrResource.getMessage("SLT_ERR_45", (Object) file), params);

				return;
			}
		}

		// Each subdirectory parameter that is present replaces the path built before it, so the
		// last one set in the order html, pdf, rtf, xml wins. For example, file "r1.pdf" with
		// jrs.pdf_temp_dir "p7" gives tempDir + "p7" + separator + "r1.pdf".
		String htmlTempDir = (String) params.get("jrs.html_temp_dir");
		File res = new File(getContext().getTempDir() + file);

		if (htmlTempDir != null) {
			res = new File(getContext().getTempDir() + htmlTempDir + File.separator + file);
		}

		String pdfTempDir = (String) params.get("jrs.pdf_temp_dir");
		if (pdfTempDir != null) {
			res = new File(getContext().getTempDir() + pdfTempDir + File.separator + file);
		}

		String rtfTempDir = (String) params.get("jrs.rtf_temp_dir");
		if (rtfTempDir != null) {
			res = new File(getContext().getTempDir() + rtfTempDir + File.separator + file);
		}

		String xmlTempDir = (String) params.get("jrs.xml_temp_dir");
		if (xmlTempDir != null) {
			res = new File(getContext().getTempDir() + xmlTempDir + File.separator + file);
		}

		// Canonical containment check: a name or subdirectory holding ".." that resolves outside
		// the temp directory gets a 404 with the same message as a missing file.
		if (!isWithinDir(getContext().getTempDir(), res)) {
			sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_29", (Object) file), params);
			return;
		}

		// Waits at most one retry of about two seconds; if the result is still not ready the
		// client gets 202 so it can ask again.
		if (testTempResultReadyWithWait(file) == false) {
			sendAccepted(request, response, params, file);
			return;
		}

		if (file != null) {
			// A registered real path overrides the path built above and is used without the
			// containment check.
			String realPathTemp = (String) ServletUtil.realPathTempHashtable.get(file);
			if (realPathTemp != null) {
				res = new File(realPathTemp);
				if (res.exists()) {
					// A result stored outside the temp directory has every file and subdirectory
					// of its parent directory copied into the temp directory, so that later
					// requests for its companion files resolve there.
					if (!realPathTemp.startsWith(getContext().getTempDir())) {
						copyTempDir(res.getParent(), getContext().getTempDir());
					}
				}
				// The mapping is removed once used, so later requests for the same name use the
				// path built from the parameters.
				ServletUtil.realPathTempHashtable.remove(file);
			}
		}

		// HTML is sent without an existence check; if the file is missing, the FileInputStream in
		// sendFile throws FileNotFoundException to the caller. Other types go through
		// HttpUtil.processPartialRequest with the request parameters.
		if (isRequestHtmlData) {
			this.responseHtmlData(request, response, res);
		} else if (!res.exists()) {
			sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_29", (Object) file), params);

		} else {
			HttpUtil.processPartialRequest(request, response, res, params);
		}
	}

	/**
	 * Recursive copy: plain files are read whole and written under the same name in the target,
	 * replacing any file already there, and subdirectories are created if absent and then copied
	 * into. A source that is not a directory copies nothing.
	 */
	private void copyTempDir(String oldSrting, String newString) throws IOException {
		File file = new File(oldSrting);
		if (file.isDirectory()) {
			File[] tempList = file.listFiles();
			for (int i = 0; i < tempList.length; i++) {
				if (!tempList[i].isDirectory()) {
					FileInputStream fis = new FileInputStream(tempList[i].toString());
					FileOutputStream fos = new FileOutputStream(newString + File.separator + tempList[i].getName());
					byte[] pdfbytes = new byte[fis.available()];
					fis.read(pdfbytes);
					fos.write(pdfbytes);
					fis.close();
					fos.close();
				} else {
					String newStr = newString + File.separator + tempList[i].getName();
					File newDir = new File(newStr);
					if (!newDir.exists())
						newDir.mkdir();
					// Recursion follows the source tree depth-first, and the target subdirectory
					// is created before any file is written into it.
					copyTempDir(tempList[i].getPath(), newStr);
				}
			}
		}
	}

	/**
	 * Checks readiness, and only if the result is not ready yields, sleeps 2000 ms and checks once
	 * more; the second answer is final. A ready result returns at once with no delay.
	 */
	public boolean testTempResultReadyWithWait(String file) throws Exception {
		boolean b = getContext().getHttpRptServer().isTempResultReady(file);
		if (!b) {
			Thread.currentThread().yield();
			Thread.currentThread().sleep(2000);
			b = getContext().getHttpRptServer().isTempResultReady(file);
		}
		return b;
	}

	/**
	 * Single readiness check with no waiting, for callers that poll on their own.
	 */
	public boolean testTempResultReady(String file) throws Exception {
		return getContext().getHttpRptServer().isTempResultReady(file);
	}

	/**
	 * The 202 reply goes through sendError, so a browser gets the container's response for status
	 * 202, and because 202 is not 200 an access-fail event is also logged when logging is enabled.
	 */
	private void sendAccepted(HttpServletRequest request, HttpServletResponse response, Hashtable params, String file)
			throws Exception {

		if (file == null) {
			sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_43"), params);

			return;
		}

		sendError(request, response, HttpServletResponse.SC_ACCEPTED, JSvrResource.getMessage("SLT_ERR_44", (Object) file), params);

	}

	/**
	 * The content type is set before sendFile writes any bytes. sendFile logs its own success
	 * event; this one adds the HTML-specific event code with the canonical path.
	 */
	public void responseHtmlData(HttpServletRequest request, HttpServletResponse response, File res) throws Exception {

		response.setContentType("text/html");
		sendFile(request, response, res);
		ServiceLogger.logAccessSuccessEvent(getContext().getHttpRptServer().getResourceManager().getRealm(), getContext().getUser(request),
				getContext().getSessionId(request), 5680055, res.getCanonicalPath(), 5);
	}

	/**
	 * Streams the file in 64 KiB chunks. The first read decides the branch: more than zero bytes
	 * sets 200 and a Content-Length taken from File.length(), while a read of -1 or 0 answers 404
	 * instead. The stream is opened outside the try, so a missing file throws
	 * FileNotFoundException to the caller. SocketException is rethrown, and any other failure is
	 * logged and swallowed; the input is closed in finally in both cases.
	 */
	public void sendFile(HttpServletRequest request, HttpServletResponse response, File res) throws Exception {
		FileInputStream fis = new FileInputStream(res);
		byte[] buf = new byte[65536];
		try {
			int fileread = fis.read(buf);

			if (fileread > 0) {
				response.setStatus(HttpServletResponse.SC_OK);
				response.setContentLength((int) res.length());
				OutputStream out = response.getOutputStream();

				// Loops until read returns -1, so a read of zero bytes writes nothing and
				// continues.
				while (fileread >= 0) {
					out.write(buf, 0, fileread);
					fileread = fis.read(buf);
				}
				out.close();
			} else
				sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_37"), null);

		} catch (SocketException se) {
			throw se;
		} catch (Throwable ie) {
			ServiceLogger.logError(ie); //Failed to read file.
		} finally {
			fis.close();
		}
		// Written after the stream is closed whenever no exception has left the method.
		ServiceLogger.logAccessSuccessEvent(getContext().getHttpRptServer().getResourceManager().getRealm(), getContext().getUser(request),
				getContext().getSessionId(request), 5680043, res.getCanonicalPath(), 5);

	}

	/**
	 * The content type is always image/gif, whatever the file really is. A missing file is only
	 * logged, with event code 2680056, and nothing is written to the response.
	 */
	public void sendImage(HttpServletRequest request, HttpServletResponse response, String imageFileName) throws IOException {
		int totalBytes = 0;
		byte[] buffer;
		//set default mime type
		String mimeType = "image/gif";

		try {
			File entry = new File(imageFileName);
			if (!entry.exists()) {
				ServiceLogger.logError(2680056, imageFileName, 2);
				return;
			}

			//set response type with file MIME type
			response.setContentType(mimeType);

			//compare 'If-Modified-Since' header and respond as necessary
			try {
				// When ServerUtil reports the file unchanged for the If-Modified-Since header, the
				// method returns without writing a body. If the check itself throws, the error is
				// logged and the image is sent in full.
				if (ServerUtil.isFileNotModified(entry, request, response)) {
					return;
				}
			} catch (Throwable t) {
				ServiceLogger.logError(t);
			}

			// The whole image is read into one buffer sized by available(), and that same count is
			// sent as Content-Length.
			FileInputStream input = new FileInputStream(entry);
			totalBytes = input.available();

			// set content header
			response.setContentLength(totalBytes);

			BufferedOutputStream outputStream = new BufferedOutputStream(response.getOutputStream());

			buffer = new byte[totalBytes];
			try {
				input.read(buffer);
			} catch (IOException e) {
				//Failed to read image
				ServiceLogger.logError(2680057, imageFileName, 2);
				// On a read failure both streams are closed and the method returns, with headers
				// already set but no body written.
				input.close();
				outputStream.close();
				return;
			}

			//write buffer to output stream
			outputStream.write(buffer, 0, totalBytes);
			outputStream.flush();
			outputStream.close();

			//close file
			input.close();

		} catch (FileNotFoundException fne) {
			ServiceLogger.logError(2680056, imageFileName, 2);
		}
	}

	/**
	 * Null, missing and directory arguments are rejected first, with 404 for null or missing and
	 * 403 for a directory. The MIME type is looked up by extension including the dot; "report.pdf"
	 * gives ".pdf". A name whose only dot is at index 0, such as ".cfg", gets an empty extension.
	 */
	public void responseFile(HttpServletRequest request, HttpServletResponse response, File file, Hashtable params) throws Exception {
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				sendError(request, response, HttpServletResponse.SC_FORBIDDEN, JSvrResource.getMessage("SLT_ERR_4"), params);

				return;
			}

			String filename = file.getName();
			String ext = "";
			int pos = filename.lastIndexOf('.');
			if (pos > 0) {
				ext = filename.substring(pos);
			}
			String mimeType = getContext().getHttpRptServer().getResourceManager().getMIMEType(ext);
			response.setContentType(mimeType);

			// With a server force setting on, matching MIME suffixes receive an attachment
			// Content-Disposition header so browsers download the file instead of showing it;
			// "application/pdf" ends with "pdf" and is forced only when isForcePdf is true.
			// Suffixes are tested in order and the first match wins.
			if (ServerEnv.hasForce()) {
				if (mimeType.toLowerCase().endsWith("excel") && ServerEnv.isForceExcel())
					response.setHeader("Content-Disposition", "attachment;" + "filename=\"" + file.getName() + "\"");
				else if (mimeType.toLowerCase().endsWith("pdf") && ServerEnv.isForcePdf())
					response.setHeader("Content-Disposition", "attachment;" + "filename=\"" + file.getName() + "\"");
				else if (mimeType.toLowerCase().endsWith("rtf") && ServerEnv.isForceRtf())
					response.setHeader("Content-Disposition", "attachment;" + "filename=\"" + file.getName() + "\"");
				else if (mimeType.toLowerCase().endsWith("postscript") && ServerEnv.isForcePs())
					response.setHeader("Content-Disposition", "attachment;" + "filename=\"" + file.getName() + "\"");
				else if (mimeType.toLowerCase().endsWith("xml") && ServerEnv.isForceXml())
					response.setHeader("Content-Disposition", "attachment;" + "filename=\"" + file.getName() + "\"");
				else if (mimeType.toLowerCase().endsWith("plain") && ServerEnv.isForceText())
					response.setHeader("Content-Disposition", "attachment;" + "filename=\"" + file.getName() + "\"");
			}

			sendFile(request, response, file);
			// Logged with the File object itself and event code 6680058, in addition to the event
			// sendFile already wrote.
			ServiceLogger.logAccessSuccessEvent(getContext().getHttpRptServer().getResourceManager().getRealm(), getContext().getUser(
					request), getContext().getSessionId(request), 6680058, file, 6);

		} else
			sendError(request, response, HttpServletResponse.SC_NOT_FOUND, params);
	}

	/**
	 * Status-only form: a JR client receives "HTTP " plus the code as its message (404 gives "HTTP
	 * 404"), and a browser receives an empty detail. It passes null rather than params on to the
	 * full overload.
	 */
	public void sendError(HttpServletRequest request, HttpServletResponse response, int returnCode, Hashtable params) {
		sendError(request, response, returnCode, HttpUtil.isJRClient(request, params) ? "HTTP " + returnCode : null, null);
	}

	public void sendError(HttpServletRequest request, HttpServletResponse response, int returnCode, String errInfo, Hashtable params) {
		sendError(request, response, returnCode, errInfo, null, params);
	}

	public void sendError(HttpServletRequest request, HttpServletResponse response, int returnCode, Throwable tError, Hashtable params) {
		sendError(request, response, returnCode, null, tError, params);
	}

	/**
	 * Builds the detail text, writes it in the form the client expects, then logs failures. With
	 * errInfo null and a throwable, the detail is " -" plus the SLT_ERR_65 message, ": ", a
	 * newline and the stack trace. For a JR client the detail is escaped with HttpUtil.encodeEsc
	 * into the JRS-MESSAGE header and the body length is 0.
	 */
	public void sendError(HttpServletRequest request, HttpServletResponse response, int returnCode, String errInfo, Throwable tError,
			Hashtable params) {
		String detail = errInfo == null ? "" : errInfo;

		if (tError != null) {
			if (detail != null) {
				detail += " -" + JSvrResource.getMessage("SLT_ERR_65") + ": \n";
			}
			detail += APIUtil.getStackTraceString(tError);
		}

		if (HttpUtil.isJRClient(request, params)) {
			response.setStatus(returnCode);
			response.setHeader("JRS-MESSAGE", HttpUtil.encodeEsc(detail));
			response.setContentLength(0);
		} else {
			try {
				// Status 200 is used for success notices such as logout or stop; it produces an
				// HTML page because container sendError would treat any code as an error.
				if (returnCode == HttpServletResponse.SC_OK) {
					response.setStatus(returnCode);

					response.setContentType("text/html");

					JRStringBufferPrintWriter out = getContext().getWriter(response);

					writeHeader(request, out, JSvrResource.getMessage("SLT_ERR_66"));

					out.println("<b>" + JSvrResource.getMessage("SLT_ERR_67") + "</b><br><pre>");
					out.println(detail);
					out.println("</pre></body>");
					out.println("</html>");
					out.close();
				} else
					response.sendError(returnCode, detail);
			} catch (Throwable ec) {
				ServiceLogger.logError(ec);
			}
		}

		// Only non-200 codes are logged as access failures, and only when the logger accepts level
		// 0 with category 5. A failed user lookup is logged and the event is written with a null
		// user.
		if (returnCode != HttpServletResponse.SC_OK && ServiceLogger.isLoggable(0, 5)) {
			String user = null;
			try {
				user = getContext().getUser(request);
			} catch (Throwable ec) {
				ServiceLogger.logError(ec);
			}

			ServiceLogger.logAccessFailEvent(getContext().getHttpRptServer().getResourceManager().getRealm(), user,
					getContext().getSessionId(request), 5680059, new Object[] { String.valueOf(returnCode), detail },
					5);
		}
	}

	/**
	 * Browser-only variant of sendError: it does not check the client kind, does not set status or
	 * content type on 200, and logs no access-fail event.
	 */
	protected void sendPathError(HttpServletRequest request, HttpServletResponse response, int returnCode, String errInfo, Hashtable params) {
		String detail = errInfo == null ? "" : errInfo;
		try {
			if (returnCode == HttpServletResponse.SC_OK) {
				JRStringBufferPrintWriter out = getContext().getWriter(response);

				writeHeader(request, out, JSvrResource.getMessage("SLT_ERR_66"));

				out.println("<b>" + JSvrResource.getMessage("SLT_ERR_67") + "</b><br><pre>");
				out.println(detail);
				out.println("</pre></body>");
				out.println("</html>");
				out.close();
			} else
				response.sendError(returnCode, detail);
		} catch (Throwable ec) {
			ServiceLogger.logError(ec);
		}
	}

	/**
	 * Indirection to the protected writePageIndex, so a subclass that overrides that method
	 * changes the header of every error and prompt page.
	 */
	private void writeHeader(HttpServletRequest request, JRStringBufferPrintWriter out, String title) throws Exception {
		writePageIndex(request, out, title);
	}

	/**
	 * Writes only the opening html, head, title and body tags; callers must write the closing body
	 * and html tags themselves. The title is inserted without escaping.
	 */
	protected void writePageIndex(HttpServletRequest request, JRStringBufferPrintWriter out, String title) throws Exception {
		getContext().getBaseQ(request, false);

		out.println("<html>");
		out.println("<head>");
		out.println("<title>" + title + "</title>");
		out.println("</head>");
		out.println("<body>");
	}

	/**
	 * Same flow and logging as the full sendError; the only difference is that the 200 page writes
	 * the detail directly after the header, with no bold heading line.
	 */
	protected void sendErrorNoRetcodeMessage(HttpServletRequest request, HttpServletResponse response, int returnCode, String errInfo,
			Throwable tError, Hashtable params) {
		String detail = errInfo == null ? "" : errInfo;

		if (tError != null) {
			if (detail != null) {
				detail += " -" + JSvrResource.getMessage("SLT_ERR_65") + ": \n";
			}
			detail += APIUtil.getStackTraceString(tError);
		}

		if (HttpUtil.isJRClient(request, params)) {
			response.setStatus(returnCode);
			response.setHeader("JRS-MESSAGE", HttpUtil.encodeEsc(detail));
			response.setContentLength(0);
		} else {
			try {
				if (returnCode == HttpServletResponse.SC_OK) {
					response.setStatus(returnCode);

					response.setContentType("text/html");

					JRStringBufferPrintWriter out = getContext().getWriter(response);

					writeHeader(request, out, JSvrResource.getMessage("SLT_ERR_66"));

					out.println(detail);
					out.println("</pre></body>");
					out.println("</html>");
					out.close();
				} else
					response.sendError(returnCode, detail);
			} catch (Throwable ec) {
				ServiceLogger.logError(ec);
			}
		}

		if (returnCode != HttpServletResponse.SC_OK && ServiceLogger.isLoggable(0, 5)) {
			String user = null;
			try {
				user = getContext().getUser(request);
			} catch (Throwable ec) {
				ServiceLogger.logError(ec);
			}

			ServiceLogger.logAccessFailEvent(getContext().getHttpRptServer().getResourceManager().getRealm(), user,
					getContext().getSessionId(request), 5680059, new Object[] { String.valueOf(returnCode), detail },
					5);
		}
	}

	/**
	 * Creates a fresh deploy directory under the temp directory named by the current time in
	 * milliseconds and stores it in the context, where responseAddDeployFilesToResource later
	 * finds the uploaded files. If that directory already exists, its files are deleted instead.
	 */
	public void testBeforeDeployCat(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception {
		String destDirStr = getContext().getTempDir() + System.currentTimeMillis() + File.separator;
		getContext().setDeployTempDir(destDirStr);
		File newd = new File(destDirStr);
		if (!newd.exists())
			newd.mkdir();
		else {
			SchdTools.deleteTempFiles(destDirStr);
		}
		// The target path must be a folder. A non-folder gets a Resource header and returns with
		// no body written; a lookup that throws also sets the header, but processing continues to
		// the 200 reply.
		String parent = getContext().getPathInfo(request);

		try {
			//Resource is NOT a Folder
			if (!getContext().getHttpRptServer().getResourceManager().getPathInfo(getContext().getUser(request), parent).isResourceNode()) {
				response.setHeader("Resource", "Reource" + parent + " is not a Folder");
				return;
			}
		} catch (Exception e) {
			//Resource does NOT exist!
			response.setHeader("Resource", "Resource " + parent + " does not exist");
			e.printStackTrace();
		}

		response.setStatus(HttpServletResponse.SC_OK);

		JRStringBufferPrintWriter out = getContext().getWriter(response);
		out.close();
	}

	/**
	 * The fnt parameter is a comma-separated list of font files that is checked against the font
	 * directory. The reply is plain key=value lines: rc=1 plus whatever ServletUtil returned, or
	 * rc=0 with em holding the error text. Setting rc after the ServletUtil call replaces any rc
	 * entry that call returned.
	 */
	public void testBeforeDeployFont(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception {
		File fontfolder = null;
		Vector fontfile = JRServlet.getElements((String) params.get("fnt"), ",");
		File rf = new File(getContext().getFontPath());
		Hashtable rcMessage = null;
		if (rf.exists() && rf.isDirectory()) {
			try {
				rcMessage = ServletUtil.testBeforeDeployFont(rf.getCanonicalPath(), fontfile);
				rcMessage.put("rc", "1");
			} catch (IOException ie) {
				rcMessage = new Hashtable(2);
				rcMessage.put("rc", "0");
				rcMessage.put("em", ie.getMessage());
			}
		} else {
			rcMessage = new Hashtable(2);
			rcMessage.put("rc", "0");
			rcMessage.put("em", JSvrResource.getMessage("SLT_ERR_41"));
		}

		response.setStatus(HttpServletResponse.SC_OK);

		JRStringBufferPrintWriter out = getContext().getWriter(response);
		// Hashtable key order is unspecified, so clients must parse the lines by key rather than
		// by position.
		Enumeration enumeration = rcMessage.keys();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			out.println(key + "=" + (String) rcMessage.get(key));
		}
		out.close();
		ServiceLogger.logAccessSuccessEvent(getContext().getHttpRptServer().getResourceManager().getRealm(), getContext().getUser(request),
				getContext().getSessionId(request), 6680060, rcMessage.toString(), 6);
	}

	/**
	 * Same protocol as testBeforeDeployFont, but it checks the comma-separated stl style groups
	 * against the style folder under the server home path and uses SLT_ERR_84 when that folder is
	 * missing.
	 */
	public void testBeforeDeployStyleGroup(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception {
		File styleFile = null;
		Vector styleGroup = JRServlet.getElements((String) params.get("stl"), ",");
		File styleDir = new File(getContext().getHttpRptServer().getServerEnv().getHomePath(), ServerEnv.getStyleFolder());
		Hashtable rcMessage = null;
		if (styleDir.exists() && styleDir.isDirectory()) {
			try {
				rcMessage = ServletUtil.testBeforeDeployStyleGroup(styleDir.getCanonicalPath(), styleGroup);
				rcMessage.put("rc", "1");
			} catch (IOException ie) {
				rcMessage = new Hashtable(2);
				rcMessage.put("rc", "0");
				rcMessage.put("em", ie.getMessage());
			}
		} else {
			rcMessage = new Hashtable(2);
			rcMessage.put("rc", "0");
			rcMessage.put("em", JSvrResource.getMessage("SLT_ERR_84"));
		}

		response.setStatus(HttpServletResponse.SC_OK);

		JRStringBufferPrintWriter out = getContext().getWriter(response);
		Enumeration enumeration = rcMessage.keys();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			out.println(key + "=" + (String) rcMessage.get(key));
		}
		out.close();
		ServiceLogger.logAccessSuccessEvent(getContext().getHttpRptServer().getResourceManager().getRealm(), getContext().getUser(request),
				getContext().getSessionId(request), 6680061, rcMessage.toString(), 6);
	}

	/**
	 * A null or blank MIME type falls back to application/octet-stream, and the type actually used
	 * is logged together with the canonical path.
	 */
	public void sendFileWithMime(HttpServletRequest request, HttpServletResponse response, File file, String mime) throws Exception {
		String mtype = mime;
		if (mtype == null || mtype.trim().length() == 0)
			mtype = "application/octet-stream";
		response.setContentType(mtype);
		sendFile(request, response, file);

		ServiceLogger.logAccessSuccessEvent(getContext().getHttpRptServer().getResourceManager().getRealm(), getContext().getUser(request),
				getContext().getSessionId(request), 5680062, new Object[] { file.getCanonicalPath(), mtype },
				5);
	}

	/**
	 * jrs.file is resolved under the temp directory; a missing file or one resolving outside it
	 * gets 500 rather than 404, with the canonical path in the message. The file is then served
	 * through responseFile with null params.
	 */
	public void sendTempFile(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception {
		String filename = (String) params.get("jrs.file");
		if (filename != null)
			filename = filename.trim();

		File file = new File(getContext().getTempDir() + filename);

		if (file.exists() == false || !isWithinDir(getContext().getTempDir(), file)) {
			sendError(request, response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					JSvrResource.getMessage("SLT_ERR_35", (Object) file.getCanonicalPath()), params);
			return;
		}
		responseFile(request, response, file, null);
	}

	/**
	 * Compares canonical paths, so "..", "." and symbolic links are resolved first. A path equal
	 * to the base counts as inside. Otherwise a separator is appended to the base before the
	 * prefix test, so with base "/srv/tmp" the path "/srv/tmpx/a" is rejected while "/srv/tmp/a"
	 * is accepted. A null or empty base means the current directory.
	 */
	static boolean isWithinDir(String baseDir, File file) throws IOException {
		String base = new File(baseDir == null || baseDir.length() == 0 ? "." : baseDir).getCanonicalPath();
		String path = file.getCanonicalPath();
		if (path.equals(base))
			return true;
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * Replies 200 with the build number as a single plain-text line.
	 */
	public void returnBuildNumber(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception {
		response.setStatus(HttpServletResponse.SC_OK);

		JRStringBufferPrintWriter out = getContext().getWriter(response);
		out.println("" + getContext().getHttpRptServer().getServerEnv().getBuildNumber());
		out.close();

		ServiceLogger.logAccessSuccessEvent(getContext().getHttpRptServer().getResourceManager().getRealm(), getContext().getUser(request),
				getContext().getSessionId(request), 6680063, 6);
	}

	/**
	 * Precondition: the context's deploy temp directory must already name an existing directory;
	 * File.list returns null otherwise and the loop would fail. Paths are built by appending the
	 * entry name to that directory, which relies on the trailing separator testBeforeDeployCat
	 * adds. Entries with other extensions are ignored, and the uploaded files are deleted after
	 * registration.
	 */
	public void responseAddDeployFilesToResource(HttpServletRequest request, HttpServletResponse response, Hashtable params)
			throws Exception {
		String parent = getContext().getPathInfo(request);
		// A missing or empty path means the root folder "/".
		if (parent == null || parent.length() == 0)
			parent = "/";

		Hashtable newParams = new Hashtable();
		FileOutputStream fos = null;
		File newLoc = null;
		String[] list = null;
		StringBuffer sb = null;

		list = new File(this.getContext().getDeployTempDir()).list();
		for (int j = 0; j < list.length; j++) {
			String reportName = list[j];
			String reportPath = this.getContext().getDeployTempDir() + reportName;
			// Catalogs (.cat, .cat.xml) are added with node type 2 under jrs.catalog, and reports
			// (.cls, .cls.xml, .clx) with node type 0 under jrs.report; the entry name becomes
			// jrs.node_name.
			if (reportName.endsWith(".cat") || reportName.endsWith(".cat.xml")) {
				newParams.put("jrs.node_type", String.valueOf(2));
				newParams.put("jrs.catalog", reportPath);
				newParams.put("jrs.node_name", reportName);
				getContext().getHttpRptServer().getResourceManager().addResource(getContext().getUser(request), parent, newParams);

			} else if (reportName.endsWith(".cls") || reportName.endsWith(".cls.xml") || reportName.endsWith(".clx")) {
				newParams.put("jrs.node_type", String.valueOf(0));
				newParams.put("jrs.report", reportPath);
				newParams.put("jrs.node_name", reportName);
				getContext().getHttpRptServer().getResourceManager().addResource(getContext().getUser(request), parent, newParams);
			}
			// The same parameter table is reused for every entry, so clearing it stops a catalog
			// key from leaking into the next report entry.
			newParams.clear();
		}

		CSUtil.deleteUploadedFiles(getContext().getDeployTempDir());

		if (sb != null)
			throw new Exception(sb.substring(0, sb.length() - 2));
	}

	/**
	 * Returns null unless params exist and jrs.define_permission is true. It otherwise returns a
	 * three-slot array, with users in slot 0, roles in slot 1 and groups in slot 2, each mapping a
	 * name to a Vector of Permissions constants. The array and each slot are created only when
	 * some name has at least one granted permission, so the result and any slot may be null.
	 */
	public Hashtable[] savePropPermission(String path, Hashtable Params) {
		if (Params == null)
			return null;

		if (APIUtil.getBoolean((String) Params.get("jrs.define_permission"), false) == false)
			return null;

		Hashtable[] permit = null;
		// users
		Vector nameList = new Vector();

		try {
			// Only names the resource manager already refers to for this path are considered. A
			// NoSuchUserException is logged and leaves the list empty, so that category adds
			// nothing.
			nameList = getContext().getHttpRptServer().getResourceManager().getReferUsers(path);
		} catch (NoSuchUserException e) {
			ServiceLogger.logError(e);
		}
		if (nameList != null) {
			for (int index = 0; index < nameList.size(); index++) {
				String index0 = (String) nameList.elementAt(index);

				Vector vec = null;
				String pk = "";
				pk = index0;
				vec = new Vector();

				// user permission params: jrs.user_permission$<name>.<permission>
				boolean read = APIUtil.getBoolean((String) Params.get("jrs.user_permission$" + index0 + "." + "read"));
				if (read)
					vec.addElement(Permissions.P_READ);

				boolean write = APIUtil.getBoolean((String) Params.get("jrs.user_permission$" + index0 + "." + "write"));
				if (write)
					vec.addElement(Permissions.P_WRITE);

				boolean delete = APIUtil.getBoolean((String) Params.get("jrs.user_permission$" + index0 + "." + "delete"));
				if (delete)
					vec.addElement(Permissions.P_DELETE);

				boolean visible = APIUtil.getBoolean((String) Params.get("jrs.user_permission$" + index0 + "." + "visible"));
				if (visible)
					vec.addElement(Permissions.P_VISIBLE);

				boolean execute = APIUtil.getBoolean((String) Params.get("jrs.user_permission$" + index0 + "." + "execute"));
				if (execute)
					vec.addElement(Permissions.P_EXECUTE);

				boolean schedule = APIUtil.getBoolean((String) Params.get("jrs.user_permission$" + index0 + "." + "schedule"));
				if (schedule)
					vec.addElement(Permissions.P_SCHEDULE);

				boolean grant = APIUtil.getBoolean((String) Params.get("jrs.user_permission$" + index0 + "." + "grant"));
				if (grant)
					vec.addElement(Permissions.P_GRANT);

				if (vec.size() != 0) {
					if (permit == null)
						permit = new Hashtable[3];
					if (permit[0] == null)
						permit[0] = new Hashtable();
					permit[0].put(pk, vec);
				}

			}
		}

		nameList = new Vector();
		try {
			// Roles follow the same rules as users, using the jrs.role_permission$ prefix and slot
			// 1.
			nameList = getContext().getHttpRptServer().getResourceManager().getReferRoles(path);
		} catch (NoSuchUserException e) {
			ServiceLogger.logError(e);
		}
		if (nameList != null) {
			for (int index = 0; index < nameList.size(); index++) {
				String index0 = (String) nameList.elementAt(index);

				Vector vec = null;
				String pk = "";
				pk = index0;
				vec = new Vector();

				// role permission params: jrs.role_permission$<name>.<permission>
				boolean read = APIUtil.getBoolean((String) Params.get("jrs.role_permission$" + index0 + "." + "read"));
				if (read)
					vec.addElement(Permissions.P_READ);

				boolean write = APIUtil.getBoolean((String) Params.get("jrs.role_permission$" + index0 + "." + "write"));
				if (write)
					vec.addElement(Permissions.P_WRITE);

				boolean delete = APIUtil.getBoolean((String) Params.get("jrs.role_permission$" + index0 + "." + "delete"));
				if (delete)
					vec.addElement(Permissions.P_DELETE);

				boolean visible = APIUtil.getBoolean((String) Params.get("jrs.role_permission$" + index0 + "." + "visible"));
				if (visible)
					vec.addElement(Permissions.P_VISIBLE);

				boolean execute = APIUtil.getBoolean((String) Params.get("jrs.role_permission$" + index0 + "." + "execute"));
				if (execute)
					vec.addElement(Permissions.P_EXECUTE);

				boolean schedule = APIUtil.getBoolean((String) Params.get("jrs.role_permission$" + index0 + "." + "schedule"));
				if (schedule)
					vec.addElement(Permissions.P_SCHEDULE);

				boolean grant = APIUtil.getBoolean((String) Params.get("jrs.role_permission$" + index0 + "." + "grant"));
				if (grant)
					vec.addElement(Permissions.P_GRANT);

				if (vec.size() != 0) {
					if (permit == null)
						permit = new Hashtable[3];
					if (permit[1] == null)
						permit[1] = new Hashtable();
					permit[1].put(pk, vec);
				}

			}
		}

		nameList = new Vector();
		try {
			// Groups follow the same rules, using the jrs.group_permission$ prefix and slot 2.
			nameList = getContext().getHttpRptServer().getResourceManager().getReferGroups(path);
		} catch (NoSuchUserException e) {
			ServiceLogger.logError(e);
		}
		if (nameList != null) {
			for (int index = 0; index < nameList.size(); index++) {
				String index0 = (String) nameList.elementAt(index);

				Vector vec = null;
				String pk = "";
				pk = index0;
				vec = new Vector();

				// group permission params: jrs.group_permission$<name>.<permission>
				boolean read = APIUtil.getBoolean((String) Params.get("jrs.group_permission$" + index0 + "." + "read"));
				if (read)
					vec.addElement(Permissions.P_READ);

				boolean write = APIUtil.getBoolean((String) Params.get("jrs.group_permission$" + index0 + "." + "write"));
				if (write)
					vec.addElement(Permissions.P_WRITE);

				boolean delete = APIUtil.getBoolean((String) Params.get("jrs.group_permission$" + index0 + "." + "delete"));
				if (delete)
					vec.addElement(Permissions.P_DELETE);

				boolean visible = APIUtil.getBoolean((String) Params.get("jrs.group_permission$" + index0 + "." + "visible"));
				if (visible)
					vec.addElement(Permissions.P_VISIBLE);

				boolean execute = APIUtil.getBoolean((String) Params.get("jrs.group_permission$" + index0 + "." + "execute"));
				if (execute)
					vec.addElement(Permissions.P_EXECUTE);

				boolean schedule = APIUtil.getBoolean((String) Params.get("jrs.group_permission$" + index0 + "." + "schedule"));
				if (schedule)
					vec.addElement(Permissions.P_SCHEDULE);

				boolean grant = APIUtil.getBoolean((String) Params.get("jrs.group_permission$" + index0 + "." + "grant"));
				if (grant)
					vec.addElement(Permissions.P_GRANT);

				if (vec.size() != 0) {
					if (permit == null)
						permit = new Hashtable[3];
					if (permit[2] == null)
						permit[2] = new Hashtable();
					permit[2].put(pk, vec);
				}

			}
		}

		return permit;
	}

	/**
	 * Writes a 500 HTML page and logs the same text. A positive init flag selects SLT_ERR_1; zero
	 * or negative selects SLT_ERR_2.
	 */
	public void printInitFailMsg(HttpServletResponse response) throws IOException {
		String errInfo;
		if (getContext().getInitflag() > 0)
			errInfo = JSvrResource.getMessage("SLT_ERR_1");
		else
			errInfo = JSvrResource.getMessage("SLT_ERR_2");

		response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		response.setContentType("text/html");

		JRStringBufferPrintWriter out = getContext().getWriter(response);
		out.println("<html>");
		out.println("<head>");
		out.println("<title>" + JSvrResource.getMessage("SLT_PG_1") + "</title>");
		out.println("</head>");
		out.println("<body>");
		out.println("<small><font face=\"Arial\">");
		out.println("<h1>500 " + JSvrResource.getMessage("SLT_PG_1") + "</h1><p>");

		out.println(errInfo);

		out.println("<p>");
		out.println("</font></small>");
		out.println("</body>");
		out.println("</html>");
		out.close();

		ServiceLogger.logError(errInfo);
	}

	/**
	 * The session is ended before the reply; the 200 code routes through sendError to a notice
	 * page or, for a JR client, a header-only reply, and logs no failure.
	 */
	public void responseLogout(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception {
		getContext().logout(request, response, params);
		sendError(request, response, HttpServletResponse.SC_OK, JSvrResource.getMessage("SLT_ERR_53"), params);
	}

	/**
	 * The server is stopped before the notice is written, so the reply is sent after the stop call
	 * returns.
	 */
	public void responseStop(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception {
		getContext().stop();
		sendError(request, response, HttpServletResponse.SC_OK, JSvrResource.getMessage("SLT_ERR_54"), params);
	}

	/**
	 * Same pattern as responseStop, calling restart and using the SLT_ERR_55 message.
	 */
	public void responseRestart(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception {
		getContext().restart();
		sendError(request, response, HttpServletResponse.SC_OK, JSvrResource.getMessage("SLT_ERR_55"), params);
	}

	/**
	 * Prompt whether the operation need to submit the user
	 * 
	 * @param request
	 * @param response
	 * @param isUser
	 * @param arrayStr
	 * @throws Exception
	 */
	public void generateWaitInQueue(HttpServletRequest request, HttpServletResponse response, boolean isUser, String arrayStr)
			throws Exception {
		// Both lookups run before any output is written, so if either throws, nothing is written.
		getContext().getUser(request);
		getContext().getPathInfo(request);
		String command;
		String standardInfo;

		response.setStatus(HttpServletResponse.SC_OK);
		// isUser selects the follow-up command, the wait header value and the prompt text shown to
		// browsers.
		if (isUser) {
			command = "jrs.wait_user";
			response.setHeader("wait", "waituser");
			standardInfo = JCliResource.getMessage("CS_MSG_147");
		} else {
			command = "jrs.wait_report";
			response.setHeader("wait", "waitreport");
			standardInfo = JCliResource.getMessage("CS_MSG_148");
		}

		JRStringBufferPrintWriter out = getContext().getWriter(response);
		String baseQ = getContext().getBaseQ(request, true);

		Properties params;
		// The echoed parameters come from arrayStr, parsed as a query string, when it is
		// non-empty, and from the request otherwise.
		if (arrayStr == null || arrayStr.length() == 0)
			params = HttpUtil.getParameters(request);
		else
			params = CSUtil.parseQuery(arrayStr);

		// JR clients get plain key=value lines. The new command takes the jrs.cmd slot and the
		// original jrs.cmd is sent as jrs.cmd1; for example, jrs.cmd=run with isUser false yields
		// jrs.cmd=jrs.wait_report, jrs.cmd1=run and the other parameters, then isWait=true. Apart
		// from the first and last lines, the order follows the property enumeration.
		if (HttpUtil.isJRClient(request, params)) {
			out.println("jrs.cmd" + "=" + command);
			Enumeration elements = params.propertyNames();
			while (elements.hasMoreElements()) {
				String element = (String) elements.nextElement();
				if (element.equals("jrs.cmd")) {
					out.println(element + "1" + "=" + params.get(element));
				} else {
					out.println(element + "=" + params.get(element));
				}
			}
			out.println("isWait" + "=" + "true");
		} else {
			response.setContentType("text/html");
			this.writeHeader(request, out, "Prompt");
			out.println("<font face=\"Arial\"><small>");

			// Browsers get a form that posts back to baseQ with the same fields as hidden inputs,
			// so submitting it repeats the original request along with the wait command and
			// isWait=true.
			out.println("<form method=\"POST\" action=" + "\"" + baseQ + "\""
					+ ">");
			out
					.println("<table style=\"font-family:Arial;font-size:10pt;\" border=\"0\" width=\"100%\">");
			out
					.println("<tr bgcolor=\"#000000\"><td align=\"left\"><b><font color=\"#ECECEC\">"
							+ standardInfo + "</b></td></tr>");

			out.println("</table>");

			out.print("<input type=hidden name=" + "jrs.cmd" + " value=\"" + command + "\">");
			// request parameters are echoed back as hidden fields, so they are escaped
			Enumeration elements = params.propertyNames();
			while (elements.hasMoreElements()) {
				String element = (String) elements.nextElement();
				if (element.equals("jrs.cmd")) {
					out.print("<input type=hidden name=" + "\"" + escapeHtml(element + "1") + "\"" + " value=" + "\""
							+ escapeHtml((String) params.get(element)) + "\"" + ">");
				} else {
					out.print("<input type=hidden name=" + "\"" + escapeHtml(element) + "\"" + " value=" + "\""
							+ escapeHtml((String) params.get(element)) + "\"" + ">");
				}
			}
			out.print("<input type=hidden name=" + "\"" + "isWait" + "\"" + " value=" + "\"" + "true" + "\"" + ">");
			out.println("<p><input type=\"submit\" value=\"Yes\" name=\"Submit_Btn\">");
			out.println("<input type=\"submit\" value=\"No\" name=\"B2\"></p>");
			out.println("</form>");

			out.println("</small></font>");
			out.println("</body>");
			out.println("</html>");
		}
		out.close();
	}

	/**
	 * Replaces the five characters that are special in HTML text and attribute values and copies
	 * every other character unchanged; null returns null. Each input character is handled once, so
	 * nothing is escaped twice; a<b"c becomes a&lt;b&quot;c.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
