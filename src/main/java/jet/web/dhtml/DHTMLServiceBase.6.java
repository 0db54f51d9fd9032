package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import jet.JDException;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.server.api.RptServerException;
import jet.server.util.Queue;

public class DHTMLServiceBase
{

	public DesignService ds = null;

	protected DHTMLProperty dProperty = null;

	protected String path = null;

	// open requests waiting for a free slot when MAX_CONCURRENT is reached
	protected Queue waitingRequests = null;

	// guards runningSize
	protected Object locker = null;

	// number of open requests currently running
	protected int runningSize = 0;

	/**
	 * When waitingRequests already holds this many entries, further open requests are rejected
	 * with 910042 instead of queued.
	 */
	protected volatile int QUEUE_LENGH = -1;

	protected int MAX_CONCURRENT = -1;

	DHTMLOpenTaskManager openTaskManager = new DHTMLOpenTaskManager();

	public byte[] copyOctet(Hashtable params) throws JDException
	{
		try
		{
			String srcNameWithoutPOC = (String) (params.get("dynamicSrcName"));
			if (srcNameWithoutPOC == null)
				srcNameWithoutPOC = (String) params.get("translate");

			boolean isNotTempFile = false;
			if (params.get("tag_is_not_temp_file") != null)
				isNotTempFile = ((Boolean) (params.get("tag_is_not_temp_file"))).booleanValue();

			File f = null;
			// When the file is marked as not temporary, the name is used as given and is not
			// resolved against path or checked against it.
			if (isNotTempFile)
				f = new File(srcNameWithoutPOC);
			else
			{
				File candidate = new File(path, srcNameWithoutPOC);
				// This check runs only when path is non-empty. It runs again after getExistingFile
				// because that call may return a file other than the candidate.
				if (path != null && path.length() > 0 && !isInsideFolder(new File(path), candidate))
					f = null;
				else
				{
					f = DHTMLToolkitImpl.getExistingFile(params, candidate);
					if (f != null && path != null && path.length() > 0 && !isInsideFolder(new File(path), f))
						f = null;
				}
			}
			if (f == null || !f.exists())
			{
				if (JDLog.isError(2)) {
					JDLog.error(2, 2910228, new Object[] { srcNameWithoutPOC });
				}
				throw new JDException(910063, new Object[] { srcNameWithoutPOC });
			}

			byte[] result = DHTMLUtil.copyOctet(f);
			return result;

		} catch (Exception ex)
		{
			if (JDLog.isError(2))
				JDLog.error(2, ex);
			throw new JDException(ex);
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
	 * so a base of "/data/rpt" does not match "/data/rpt2/x" but does match "/data/rpt/x".
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException
	{
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	/**
	 * Close a reportset. All its sheets will be canceled and closed.
	 * 
	 * @param sessionId
	 *            the session's identifier
	 * @param rptSetId
	 *            the reportset's identifier
	 * @return the opened reports' number under a reportset
	 */
	public int closeReportSet(String sessionId, String rptSetId)
	{
		return closeReportSet(sessionId, rptSetId, true, null);
	}

	public int closeReportSet(String sessionId, String rptSetId, String sheetId)
	{
		return closeReportSet(sessionId, rptSetId, true, sheetId);
	}

	/**
	 * Close a reportset. All its sheets will be canceled and closed.
	 * 
	 * @param sessionId
	 *            the session's identifier
	 * @param rptSetId
	 *            the reportset's identifier
	 * @return the opened reports' number under a reportset
	 */
	public int closeReportSet(String sessionId, String rptSetId, boolean removeRptSet)
	{
		return closeReportSet(sessionId, rptSetId, removeRptSet, null);
	}

	private int closeReportSet(String sessionId, String rptSetId, boolean removeRptSet, String sheetId)
	{
		try
		{
			int rptNum = -1;
			DHTMLSession session = getDHTMLSession(sessionId);
			RunTimeReportInfo runtimeReportInfo = null;
			runtimeReportInfo = openTaskManager.getRunTimeReportInfoByReportSetId(rptSetId);
			if (session != null)
			{
				try
				{
					deleteParameterFile(sessionId, rptSetId);
				} catch (Exception e)
				{
				}
				DHTMLRptSet rptSet = getDHTMLRptSet(sessionId, rptSetId);
				if (rptSet == null)
				{
					if (runtimeReportInfo != null)
					{
						Hashtable runTime = runtimeReportInfo.Z;
						if (runTime != null)
						{
							ds.closeReport(rptSetId);
							int[] checkOpenReport = null;
							checkOpenReport = (int[]) runTime.get("CHECK_OPEN_STATES");
							if (checkOpenReport != null && checkOpenReport[1] > 0)
							{
								// For example, states {2, 5} give 5 - 2 = 3 reports to subtract.
								// The count is lowered only when the result is positive.
								int closedRptNum = checkOpenReport[1] - checkOpenReport[0];
								if (closedRptNum > 0) {
									decreaseCurrentOpenedRptNum(closedRptNum);
								}
							}
						}
					}
				} else
				{
					rptNum = cancelReport(session, rptSetId, sheetId);
				}
				// Fetched again because cancelReport may already have removed the report set from
				// the session. The set is removed only if it is still present.
				DHTMLRptSet rptSet2Rm = getDHTMLRptSet(sessionId, rptSetId);
				if (rptSet2Rm != null) {
					session.removeRptSet(rptSet2Rm.getRptSetId());
				}
			} else
			{
				if (runtimeReportInfo != null)
				{
					Hashtable runTime = runtimeReportInfo.Z;
					if (runTime != null)
					{
						ds.closeReport(rptSetId);
						int[] checkOpenReport = null;
						checkOpenReport = (int[]) runTime.get("CHECK_OPEN_STATES");
						if (checkOpenReport != null && checkOpenReport[1] > 0)
						{
							int closedRptNum = checkOpenReport[1] - checkOpenReport[0];
							if (closedRptNum > 0) {
								decreaseCurrentOpenedRptNum(closedRptNum);
							}
						}
					}
				}
			}
			// Only foreground tasks whose run has finished are dropped from openTaskManager.
			// Background tasks stay registered.
			if (runtimeReportInfo != null && !runtimeReportInfo.isBackground() && runtimeReportInfo.runFinish()) {
				openTaskManager.rescindRunTimeReportInfo(runtimeReportInfo.getOpenTaskId());
			}
			// Returns -1 when no report set was found to cancel and 0 when an exception was
			// caught.
			return rptNum;
		} catch (Exception e)
		{
			if (JDLog.isError(2))
				JDLog.error(2, 2910235, e);
			return 0;
		}
	}

	private int cancelReport(DHTMLSession session, String rptSetId, String sheetId) throws JRScheduleException
	{
		DHTMLRptSet rptSet = getDHTMLRptSet(session.getSessionId(), rptSetId);
		int rptNum = -1;

		String newRptSetId = rptSetId;
		DHTMLRptSet finRptSet = null;

		boolean isReportId = false;

		if (sheetId != null)
		{
			DHTMLRptSheet rptSheet = rptSet.getDHTMLRptSheet(sheetId);
			isReportId = rptSheet.I;
		}

		// When isReportId is true, finRptSet stays null, so nothing is closed and -1 is returned.
		if (!isReportId)
		{
			if (!session.popupDetailLink && rptSet != null)
			{
				finRptSet = rptSet;
				Hashtable ht = rptSet.getDhtmlRptSheets();
				Enumeration enumeration = ht.keys();
				while (enumeration.hasMoreElements())
				{
					String tempSheetId = (String) enumeration.nextElement();
					DHTMLRptSheet tempRptSheet = (DHTMLRptSheet) ht.get(tempSheetId);
					DHTMLRptSheet root = tempRptSheet.head();
					if (root != null)
					{
						// switch to the report set of the first sheet that has a head sheet
						newRptSetId = root.getRptSetId();
						finRptSet = getDHTMLRptSet(session.getSessionId(), newRptSetId);
						DHTMLRptSheet tempRptSheet2Open = root.detail();
						QOIV(tempRptSheet2Open);
						break;
					}
				}
			}
		}

		if (finRptSet != null)
		{
			Hashtable dhtRptSheets = finRptSet.getDhtmlRptSheets();
			Enumeration e2 = dhtRptSheets.keys();
			while (e2.hasMoreElements())
			{
				finRptSet.removeRptSheet((String) e2.nextElement());
			}
			// rptNum stays -1 unless parseOpenedRpts returns a non-empty list.
			Vector rptNames = parseOpenedRpts(session.getSessionId(), newRptSetId);
			if (rptNames != null && rptNames.size() > 0)
				rptNum = rptNames.size();
			ds.closeReport(newRptSetId);
			decreaseCurrentOpenedRptNum(rptNum);
			session.removeRptSet(newRptSetId);
		}
		return rptNum;

	}

	public Map OpenAndGetReportInfo(Hashtable openParams) throws JDException
	{
		return openTaskManager.OpenAndGetReportInfo(openParams);
	}
	
	/** response to a http request to open a report. */
	public Hashtable openReport(Hashtable openParams) throws RptServerException, IOException, JDException
	{
		if (JDLog.isTrace(4))
		{
			JDLog.trace(4, "");
		}

		if (JDLog.isTrace(4))
			JDLog.trace(4, "");

		if (JDLog.isTrace(4))
			JDLog.trace(4, 4910287);

		if (JDLog.isTrace(4))
			JDLog.trace(4, 4910288);

		if (JDLog.isTrace(4))
		{
			String browser = "";
			// Parsed only when level 4 tracing is on. Codes outside 0 to 4 are logged as
			// "Unknown".
			int type = Integer.parseInt((String) openParams.get("browser"));
			switch (type)
			{
			case 0:
				browser = "MSIE";
				break;
			case 1:
				browser = "Netscape";
				break;
			case 2:
				browser = "Mozilla";
				break;
			case 3:
				browser = "Firefox";
				break;
			case 4:
				browser = "Opera";
				break;
			default:
				browser = "Unknown";
			}
			JDLog.trace(4, 4910294, browser);
		}

		Hashtable result = null;
		int actionId = 26;

		// A MAX_CONCURRENT of zero or less means open requests are not limited and run directly.
		if (MAX_CONCURRENT > 0
				&& dProperty.isRestrictAction(actionId))
		{
			int queueLen = -1;
			boolean sched = false;

			// A request takes a slot only under locker. When no slot is free, it falls through to
			// the queue below.
			synchronized (locker)
			{
				if (runningSize < MAX_CONCURRENT)
				{
					sched = true;
					runningSize++;
				}
			}

			if (sched)
				result = checkRptNumber(openParams);
			else
			{
				// wait in the queue until a running request hands over its slot
				Object variable = new Object();
				synchronized (waitingRequests)
				{
					queueLen = waitingRequests.size();
					if (queueLen >= QUEUE_LENGH)
					{
						if (JDLog.isError(2))
							JDLog.error(2, 2910230);

						throw new JDException(910042);
					}
					waitingRequests.put(variable);
				}

				synchronized (variable)
				{
					try
					{
						variable.wait();
					} catch (Exception re)
					{
						if (JDLog.isError(2))
							JDLog.error(2, 2910044, re);

						throw new JDException(re);
					}
				}

				result = checkRptNumber(openParams);
			}
		} else
		{
			result = clear(openParams);
		}

		if (result == null)
		{
			result = new Hashtable();
		}
		
		// Precedence is Exception (7), then hasJoinPath (6). Otherwise a CheckCode already set by
		// clear is kept, and 0 is used only when none was set.
		if (result.get("Exception") != null)
		{
			result.put("CheckCode", String.valueOf(7));
		}else if(result.get("hasJoinPath") != null)
		{
			result.put("CheckCode", String.valueOf(6));
		}
		else if (result.get("CheckCode") == null)
		{
			result.put("CheckCode", String.valueOf(0));
		}
		return result;
	}

	private Hashtable checkRptNumber(Hashtable openParams) throws RptServerException, IOException, JDException
	{
		Hashtable result = null;
		try
		{
			result = clear(openParams);
		} catch (RptServerException e)
		{
			throw new JDException(e);
		} catch (IOException e)
		{
			throw new JDException(e);
		} finally
		{
			// hand the slot over to the next waiting request, or release it
			synchronized (waitingRequests)
			{
				// When a request is waiting, runningSize is left unchanged because the woken
				// request inherits this slot. It is decremented only when nobody is waiting.
				if (waitingRequests.size() > 0)
				{

					Object variable2 = null;
					variable2 = waitingRequests.pull();
					synchronized (variable2)
					{
						variable2.notify();
					}
				} else
				{
					synchronized (locker)
					{
						runningSize--;
					}
				}
			}
		}
		return result;
	}

	private Hashtable checkSession(String sessionId, String rptSetId, Hashtable openParams) throws JDException
	{
		Object src = openParams.get("rptNames");
		String[] rptNames = null;
		// rptNames may hold either a String[] or a single String. A single String is wrapped into
		// a one-element array.
		if (src instanceof String[])
			rptNames = (String[]) src;
		else
		{
			rptNames = new String[1];
			rptNames[0] = (String) src;
		}
		Hashtable alert = new Hashtable();
		JDLog.indent("send to DesignService");
		if (JDLog.isTrace(5))
			JDLog.trace(5, 5910291);
		if (JDLog.isTrace(5))
			JDLog.trace(5, 34930341, new StringBuffer().append("").append(rptSetId).toString());
		if (JDLog.isTrace(5))
			JDLog.trace(5, 34930342, new StringBuffer().append("").append(rptNames).toString());
		if (JDLog.isTrace(5))
			JDLog.trace(5, 34930343, new StringBuffer().append("").append(rptNames.length).toString());
		JDLog.deIndent("send to DesignService");

		DHTMLRptSet rptSet = (DHTMLRptSet) openParams.get("rptset");
		String resumeAction = (String) openParams.get("resumeAction");
		ReportRst reportRst = addDHTMLRptSheet(sessionId, rptSetId, rptSet, rptNames, resumeAction, alert);
		if (reportRst != null)
		{
			alert.put("sessionid", sessionId);
			// The id comes from the DHTMLRptSet in openParams, which can differ from the rptSetId
			// argument.
			alert.put("rptsetid", rptSet.getRptSetId());
			alert.put("newWindow", new Boolean(false));
			alert.put("targeturi", "actionjsp/changelocation.jsp");
		} else
		{
			if (alert.get("rptname") != null)
				return alert;
			int[] states3 = getOpenReportStates(sessionId, rptSetId);
			// Open_Report_Error is shown only when the states have exactly two entries, the first
			// is 0 and the second is positive. Any other state falls through to the parameter
			// alert.
			if (states3 != null && states3.length == 2 && states3[0] == 0 && states3[1] > 0)
			{
				alert.put("sessionid", sessionId);
				alert.put("rptsetid", rptSetId);
				alert.put("alertItem", "Open_Report_Error");
				alert.put("reportStates", states3);
				alert.put("targeturi", "actionjsp/alert.jsp");
				return alert;
			}
			alert.put("alertItem", "|hasParameter|");
			alert.put("targeturi", "actionjsp/alert.jsp");
		}
		return alert;
	}
}
