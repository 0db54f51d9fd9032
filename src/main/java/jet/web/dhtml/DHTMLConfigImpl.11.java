package jet.web.dhtml;

import com.jinfonet.util.JDLog;
import java.util.Locale;
import jet.rptservice.api.exception.JRScheduleException;

public class DHTMLConfigImpl implements DHTMLConfig
{
	private DHTMLService service = null;
	
	/**
	 * Strip an "http://host[:port]" prefix from the path, storing host and port
	 * (80 when none is given) in the session.
	 * @param sessionId :session id
	 * @param filePath :the path or url
	 * @return String :the path without the host part
	 */
	private String getChartPrimTypeName(String sessionId, String filePath)
	{
		String retName = filePath.trim();
		String path = retName;

		// The prefix match ignores case. Any other scheme leaves the trimmed path unchanged and
		// the session host untouched.
		if (retName.toLowerCase().startsWith("http://"))
		{
			//cut the prefix "http://"
			String rest = retName.substring("http://".length());
			int n = rest.indexOf("/");
			path = rest.substring(n);

			//get the host name
			String hostName = rest.substring(0, n);
			int k = hostName.indexOf(":");
			// A colon at index 0 does not count as a port separator, so the whole text becomes the
			// host and the port is set to 80.
			if (k > 0)
			{
				setHostName(sessionId, hostName.substring(0, k));
				setHostPort(sessionId, hostName.substring(k + 1));
			}
			else
			{
				setHostName(sessionId, hostName);
				setHostPort(sessionId, "80");
			}
		}

		return path;
	}
   
	/**
	 * set dhtml jsp url 
	 * @param sessionId  :session id
	 * @param jspUrl :the jsp url
	 */
	public void setDHTMLJspUrl(String sessionId, String jspUrl)
	{
		DHTMLSession session = this.service.getDHTMLSession(sessionId);
		if (session == null) {
			return;
		}
		String jurl = jspUrl;
		
		// The check runs on the untrimmed value, so leading blanks make the URL count as relative.
		if (!jurl.startsWith("/"))
		{
			String dhtmlContextPath = getDHTMLContextPath(sessionId);

			// Context path and relative URL are joined with no separator between them.
			jurl = dhtmlContextPath + jurl.trim();
		}
		jurl = DHTMLUtil.getWebPath(jurl);
		session.setJspUrl(jurl);
	}
	 
	/**
	 * set the servlet url for resouce
	 * @param sessionId  :session id
	 * @param rptSetName :report set name
	 * @param servletUrl :the servlet url
	 */
	public void setDHTMLServletUrl(String sessionId, String rptSetName, String servletUrl)
	{
		DHTMLSession session = this.service.getDHTMLSession(sessionId);
		if (session == null) {
			return;
		}
		String surl = servletUrl;
		
		if(!surl.startsWith("/"))
		{
			String currWebPath =DHTMLUtil.getWebContextPath(getDHTMLContextPath(sessionId));
			// Unlike the JSP URL, a "/" is inserted between the web context path and the relative
			// URL.
			surl = currWebPath +"/" +surl.trim();
		}
		surl = DHTMLUtil.getWebPath(surl);
		session.setServletUrl(surl);
	}

	 
	/**
	 * get user's web scheme
	 * @param sessionId  :session id
	 * @return String :the web scheme
	 */
	public String getUserScheme(String sessionId)
	{
		DHTMLSession session = this.service.getDHTMLSession(sessionId);
		if(session != null){
			return session.getServerScheme();
		}
		return null;
	}
	
	private boolean getChartType(String sessionId, String rptSetName)
	{
		boolean bChart = false;
		//check the first subpage whose filter components can be read
		String subPageKeyList[] = this.service.getSubReportKeys(sessionId,rptSetName);
		for (int i = 0; i < subPageKeyList.length; i++)
		{
			try 
			{
				String filters[] = service.getDHTMLDataInfo().getFilterComponents(sessionId, rptSetName, subPageKeyList[i]);
				if ((filters != null) && (filters.length > 0))
				{
					bChart = true;
				}
			} 
			catch (JRScheduleException e) 
			{
				if (JDLog.isError(2)) 
				{
					JDLog.error(2, null, e);
				}
				// A sub page whose lookup throws is logged and skipped. Only the first page that
				// answers decides the result, even if it has no filters. With no keys, or when
				// every page throws, the result is false.
				continue;
			}
			break;
		}
		
		return bChart;
	}
	
	private boolean getChildren(String sessionId, String rptSetName)
	{
		boolean bChildren = false;

		//check the first subpage whose sort components can be read
		String subPageKeyList[] = this.service.getSubReportKeys(sessionId, rptSetName);

		for (int i = 0; i < subPageKeyList.length; i++)
		{
			try 
			{
				String children[] = service.getDHTMLDataInfo().getSortComponents(sessionId, rptSetName, subPageKeyList[i]);

				if ((children != null) && (children.length > 0))
				{
					bChildren = true;
				}
			} 
			catch (JRScheduleException e) 
			{
				if (JDLog.isError(2)) 
				{
					JDLog.error(2, null, e);
				}
				// Same rule as getChartType: only the first readable sub page counts, and
				// otherwise the result is false.
				continue;
			}
			break;
		}
		return bChildren;
	}
	
	/**
	 * get user's language
	 * @param sessionId  :session id
	 * @return Language that depends on user options.
	 */
	public String getUILanguage(String sessionId, String rptSetName)
	{
		// Without a session the language falls back to "EN".
		if (sessionId == null) return "EN";

		DHTMLSession session = this.service.getDHTMLSession(sessionId);
		if (session == null) return "EN";
		String nlsLocale = session.getNlsLocaleStr();
		if (nlsLocale != null)
		{
			if (rptSetName != null)
			{
				DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
				if (rptSet == null) return nlsLocale;
				String rptSetNlsLocale = rptSet.getNlsLocaleStr();
				if (rptSetNlsLocale != null) return rptSetNlsLocale;
				// The report set has no language of its own, so it takes the session's language.
				// Later calls then return it from the report set.
				setCurrentUILanguage(sessionId, rptSetName, null, nlsLocale);
				return nlsLocale;
			}
			return nlsLocale;
		}
		// Used only when the session has no language. Any report set language is not consulted on
		// this path.
		Locale ULocale = session.getBrowserLocale();
		if (ULocale != null)
		{
			// A locale of en and US gives "en_US". A locale with no country gives "en_".
			return ULocale.getLanguage() + "_" + ULocale.getCountry();
		}
		return "EN";
	}
	
	/**
	 * get the Grid Size
	 */
	public int getGridSize(String sessionId, String rptSetName)
	{
		DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionId, rptSetName);
		return rptSet.getGridSize();
	}
	
	/**
	 * ls the grids been displayed or not
	 */
	public boolean isShowGrid(String sessionId, String rptSetName)
	{
		DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionId, rptSetName);
		return rptSet.isShowGrids();
	}
	
	/**
	 * is the grids been snaped or not
	 */
	public boolean isSnapGrid(String sessionId, String rptSetName)
	{
		DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionId, rptSetName);
		return rptSet.isSnapGrids();
	}
	
	/**
	 * get the gridImage url upon PageLayout
	 * @param sessionId :session id
	 * @return String
	 */
	public String getGridImagePath(String sessionId, String rptSetName, String sheetName)
	{
		DHTMLRptSheet sheet = service.getDHTMLRptSheet(sessionId, rptSetName, sheetName);
		return sheet.getGridImagePath();
	}

	/**
	 * is linking enabled?
	 */
	public boolean enableLinkCatalogMode(String sessionId)
	{
		DHTMLSession session = service.getDHTMLSession(sessionId);
		return session.enableLinkCatalogMode();
	}

	/**
	 * return the link catalog mode of the session
	 */
	public String getLinkCatalogMode(String sessionId)
	{
		DHTMLSession session = service.getDHTMLSession(sessionId);
		return session.getLinkCatalogMode();
	}
		

	/**
	 * setCurrentUILanguage. session and reportset use the same nls
	 *
	 * @param sessionId      :session id
	 * @param rptSetName   :report name
	 * @param sheetName    :sheet name
	 * @param nls          :the language
	 */
	public void setCurrentUILanguage(String sessionId, String rptSetName, String sheetName, String nls)
	{
		// A null language is ignored and does not clear the current setting.
		if ((sessionId == null) || (nls == null)) return;
		DHTMLSession session = service.getDHTMLSession(sessionId);
		if (session == null) return;

		// The session is updated even when the report set cannot be found.
		session.setNlsLocaleStr(nls);
		if (rptSetName != null)
		{
			DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
			if (rptSet != null) rptSet.setNlsLocaleStr(nls);
		}
	}
	
	/**
	 * Used Toolbar
	 *
	 * @param sessionId   :session id
	 * @param rptSetName :report name 
	 * @param pageName   :page name
	 * @param toolbarName:Name of Toolbar
	 * @param isUsed	 : true/false
	 */
	public void setUsedToolbar(String sessionId, String rptSetName, String pageName, String toolbarName, boolean isUsed)
	{
		if (sessionId == null) return;
		// Only the most specific level named is updated: page, else report set, else session.
		if (pageName != null)
		{
			DHTMLRptSheet rptSheet = service.getDHTMLRptSheet(sessionId, rptSetName, pageName);
			if (rptSheet != null) rptSheet.setUsedToolbar(toolbarName, isUsed);
		}
		else if (rptSetName != null)
		{
			DHTMLRptSet rptSet = service.getDHTMLRptSet(sessionId, rptSetName);
			if (rptSet != null) rptSet.setUsedToolbar(toolbarName, isUsed);
		}
		else
		{
			DHTMLSession session = service.getDHTMLSession(sessionId);
			if (session != null) session.setUsedToolbar(toolbarName, isUsed);
		}
	}

	/**
	 * is the pipeline mode?
	 *
	 * @param sessionId   :session id
	 * @param rptSetName:report name 
	 * @param pageName   : the page name
	 * @return boolean  : true/false
	 */
	public boolean isPipeLineMode(String sessionId, String rptSetName, String pageName)
	{
		DHTMLSession session = service.getDHTMLSession(sessionId);
		DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
		DHTMLRptSheet rptSheet = service.getDHTMLRptSheet(sessionId, rptSetName, pageName);
		// The most specific level wins: sheet, then report set, then session.
		if (rptSheet != null) return rptSheet.isPipeLineMode();
		if (rptSet != null) return rptSet.isPipeLineMode();
		return session.isPipeLineMode();
	}

	public boolean isSimpleViewMode(String sessionId, String rptSetName, String sheetName)
	{
		if (sessionId == null) return false;
		DHTMLSession session = service.getDHTMLSession(sessionId);
		if (session == null) return false;

		// Only the report set setting is read. Without a session or report set the result is
		// false.
		if (rptSetName != null)
		{
			DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
			if (rptSet != null) return rptSet.isSimpleView();
		}
		return false;
	}

	public boolean isVisibleMenu(String sessionId, String rptSetName, String sheetName)
	{
		if (sessionId == null) return false;
		DHTMLSession session = service.getDHTMLSession(sessionId);
		if (session == null) return false;

		if (rptSetName != null)
		{
			DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
			if (rptSet != null) return rptSet.isVisibleMenu();
		}
		return false;
	}
	/**
	 * is the toolbar button disabled?
	 *
	 * @param sessionId   :session id
	 * @param rptSetName:report name 
	 * @param buttonName
	 * @param status
	 * @return boolean  : true/false
	 */
	public boolean getCurrentToolbarButtonIsDisabled(String sessionId, String rptSetName, String buttonName, int status)
	{
		// Incomplete input reports the button as disabled.
		if ((sessionId == null) || (rptSetName == null) || (buttonName == null) || buttonName.equals("")) return true;
		// Passes the status with two "false" defaults and reads element 1 of the result. Any value
		// other than "true", ignoring case, means enabled.
		return Boolean.valueOf(getToolbarBtnStatus(sessionId, rptSetName, buttonName, new String[]{"" + status, "false", "false"})[1]).booleanValue();
	}
	
	/**
	 * getResolutionValue
	 *
	 * @param sessionId      :session id
	 * @param rptSetName   :report name
	 * @return  int : the resolution value
	 */
	public int getResolutionValue(String sessionId, String rptSetName)
	{
		DHTMLSession session = service.getDHTMLSession(sessionId);
		// Falls back to 96 when the session or report set is missing.
		if (session == null) return 96;

		DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
		if (rptSet == null) return 96;

		return rptSet.getDefResolution();

	}

	/**
	 * getCurrentResolution
	 *
	 * @param sessionId      :session id
	 * @param rptSetName   :report name
	 * @return  int : the resolution value
	 */
	public int getCurrentResolution(String sessionId, String rptSetName, String sheetName)
	{
		DHTMLSession session = service.getDHTMLSession(sessionId);
		if (session == null) return 96;

		DHTMLRptSet rptSet = session.getDHTMLRptSet(rptSetName);
		if (rptSet == null) return 96;

		DHTMLRptSheet rptSheet = rptSet.getDHTMLRptSheet(sheetName);
		// The value 96 is also used when the sheet is missing.
		if (rptSheet == null) return 96;

		return rptSheet.getCurResolution();
	}
	
}
