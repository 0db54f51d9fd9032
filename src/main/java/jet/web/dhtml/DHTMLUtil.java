/*
 * Static helpers for the DHTML web layer: they read request parameters and attributes, resolve the
 * session, report set, report and catalog for a request, and build the parameter table used to
 * open a report. They also register results and resources with the resource manager, and provide
 * string, HTML, JavaScript, file and folder utilities. Where a request attribute and a parameter
 * share a name, the attribute wins. The two synchronized maps BuildInVersion and
 * ReportNameIfCannotGet are filled by parseOpenRptParams, keyed by session id, when a versioned
 * result is opened. addResultInReport later reads them back, using its strResultRepositoy argument
 * as the key. Action op names are read by reflection once and cached in a static map.
 */
package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import guitools.toolkit.Unit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.text.CharacterIterator;
import java.text.ParseException;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jet.JDException;
import jet.JDHTMLResource;
import jet.JException;
import jet.cs.util.APIUtil;
import jet.css.CssStyleSheetManager;
import jet.export.pdf.SignatureTools;
import jet.server.ServerEnv;
import jet.server.api.PathInfo;
import jet.server.api.Permissions;
import jet.server.api.ResourceManager;
import jet.server.api.ResultFiles;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;
import jet.server.api.UserSession;
import jet.server.api.VersionRecord;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpRptServer;
import jet.server.api.http.HttpUtil;
import jet.server.api.rmi.RemoteDispatcherFactory;
import jet.server.jrserver.JRResourceManager;
import jet.server.schedule.JRResultFiles;
import jet.web.dhtml.util.WebUtil;

public class DHTMLUtil{
	/** By session id: whether the versioned result it opened was found by its report (absent: true), and else the result's name. */
	public static Map BuildInVersion = Collections.synchronizedMap(new HashMap());
	/**
	 * By session id, the result name taken from jrs.result when a versioned result is opened
	 * without a report name. addResultInReport uses it as a fallback report name and removes it
	 * after a successful add.
	 */
	public static Map ReportNameIfCannotGet = Collections.synchronizedMap(new HashMap());
	/**
	 * Maps an op code, as a decimal string, to the name of the DHTMLConstant field holding it;
	 * stays null until the first getActionOpName call fills it.
	 */
	private static HashMap actionOpNames = null; 
	/**
	 * Class object for DHTMLConstant, loaded through classForName on first use and reused
	 * afterwards.
	 */
	static Class dhtmlConstantClass;
	
	/**
	 * Collects every request parameter into one table. A multi-valued name keeps its String[]
	 * array and a single value is stored as a String. For sessionid and rptsetid the value is
	 * resolved through getSessionID and getRptSetId instead of being read raw. If anything throws,
	 * the partly built table is discarded and an empty one is returned.
	 */
	public static Hashtable getParameters(HttpServletRequest request)
	{
		Hashtable params = new Hashtable();
		try
		{
			Enumeration enumNames = request.getParameterNames();
			while (enumNames != null && enumNames.hasMoreElements())
			{
				String param_name = (String)enumNames.nextElement();

				String[] param_value_arr = request.getParameterValues(param_name);
				
				// A name with a zero-length value array stores nothing here, but a request
				// attribute of the same name is still picked up below.
				if (param_value_arr.length > 1)
				{
					params.put(param_name, param_value_arr);
				}
				else if (param_value_arr.length == 1)
				{
					if(param_name.equals("sessionid"))
						params.put(param_name, getSessionID(request));
					else if(param_name.equals("rptsetid"))
					{	
						// When getRptSetId resolves nothing, the raw parameter value is stored
						// instead, so the key is present whenever the parameter was sent.
						if(getRptSetId(request)!=null)
							params.put(param_name, getRptSetId(request));
						else
							params.put(param_name,param_value_arr[0]);						
					}	
					else
						params.put(param_name, param_value_arr[0]);
				}
				
				// Runs after the parameter was stored, so an attribute with the same name
				// overwrites both the single-value and the array form.
				String strAttr = (String)request.getAttribute(param_name);
				
				if(strAttr != null)
				{
					params.put(param_name, strAttr);
				}
			}

			// Added for every request; the empty string stands in when the container gives no
			// request URI.
			params.put("translate", (request.getRequestURI() == null) ? "" : request.getRequestURI());
		}
		catch (Exception e)
		{
			if(JDLog.isError(2))
			{
				JDLog.error(2, e);
			}
			params = new Hashtable();
		}
		return params;
	}

	/**
	 * Tries, in order, the "sessionid" request attribute, the "sessionid" parameter, then the
	 * server-side user session. Returns null when all three fail.
	 */
	public static String getSessionID(HttpServletRequest request)
	{
		String strSessionID = (String)request.getAttribute("sessionid");
		if(strSessionID == null)
		{
			
			// Boolean.valueOf gives true only for "true" in any letter case; a missing parameter
			// is false. When the flag is set, the parameter value is ignored and the user session
			// decides.
			boolean forTest = Boolean.valueOf(request.getParameter("forTestLoadRunner")).booleanValue();
			strSessionID = request.getParameter("sessionid");
			if(forTest || strSessionID == null)
			{ 
				UserSession usSession = getUserSession(request);
				if(usSession!=null)
				{	
					strSessionID = usSession.getID();
				}
			}
		}
		return strSessionID;
	}
	
	/**
	 * Attribute first. Otherwise, with the forTestLoadRunner flag set, the id is looked up by
	 * index in the DHTML session's list; without the flag it is read from the rptsetid parameter.
	 */
	public static String getRptSetId(HttpServletRequest request)
	{
		String strRptSetId = (String)request.getAttribute("rptsetid");
		if(strRptSetId == null)
		{
			boolean forTest = Boolean.valueOf(request.getParameter("forTestLoadRunner")).booleanValue();
			if(forTest)
				strRptSetId = BuildInVersion(request);
			else
				strRptSetId = request.getParameter("rptsetid");
		}
		return strRptSetId;
	}
	
	/**
	 * Returns the entry at position rptsetidIndex in the session's recorded report set ids. The
	 * index must be strictly below the list size: with two ids stored, index 1 gives the second
	 * one and index 2 gives null. Any exception, such as a missing or non-numeric index, is
	 * swallowed and gives null. Synchronized on the class, like setRptSetIdForTest, so reads and
	 * appends to the list do not interleave.
	 */
	private static synchronized String BuildInVersion(HttpServletRequest request)
	{
		String rptsetid = null;
		String sessionId = getSessionID(request);
		if(sessionId!=null)
		{
			DHTMLSession dhtmlSession = DHTMLService.getInstance().getDHTMLSession(sessionId);
			if(dhtmlSession!=null)
			{	
				try
				{
					int index = Integer.parseInt(request.getParameter("rptsetidIndex"));
					if(dhtmlSession.rptSetIdList.size()>index)
					{	
						rptsetid = (String)dhtmlSession.rptSetIdList.get(index);
					}
					System.out.println("Get: sessionId=" + sessionId + "\trptsetidIndex=" + index+ "\trptSetId=" + rptsetid);
				}
				catch(Exception e)
				{
				}
			}	
		}
		return rptsetid;
	}
	
	/**
	 * Appends the id only when the session is flagged for testing and does not already hold it.
	 * Skipping duplicates keeps each id at a fixed position, which is what later rptsetidIndex
	 * values address.
	 */
	public static synchronized void setRptSetIdForTest(String sessionId, String rptSetId)
	{
		DHTMLSession dhtmlSession = DHTMLService.getInstance().getDHTMLSession(sessionId);
		
		if(dhtmlSession!=null)
		{
			if(dhtmlSession.forTestLoadRunner && !dhtmlSession.rptSetIdList.contains(rptSetId))
			{
				dhtmlSession.rptSetIdList.add(rptSetId);
				System.out.println("Put: sessionId=" + sessionId + "\trptsetid=" + rptSetId);
			}	
		}
	}
	
	/**
	 * Unknown session ids are ignored. This must run before setRptSetIdForTest, which only records
	 * ids for flagged sessions; parseOpenRptParams calls them in that order.
	 */
	public static void setForTestLoadRunner(String sessionId)
	{
		DHTMLSession dhtmlSession = DHTMLService.getInstance().getDHTMLSession(sessionId);
		
		if(dhtmlSession!=null)
		{
			dhtmlSession.forTestLoadRunner = true;
		}
	}
	
	/**
	 * A request attribute of this name overrides the parameter.
	 */
	public static String getRptName(HttpServletRequest request)
	{
		Object o = request.getAttribute("rptname");
		if(o!=null) return (String)o;
		
		return request.getParameter("rptname");
		
	}

	/**
	 * If the system property jrs.remote.dispatcher is set to any value, the server comes from the
	 * remote dispatcher factory; otherwise it is the local HTTP report server. Any failure yields
	 * null, so callers must handle a missing session.
	 */
	public static UserSession getUserSession(HttpServletRequest req)
	{
		UserSession session = null;
		try
		{
			HttpRptServer rptServer = null;
			String prop = System.getProperty( "jrs.remote.dispatcher" );
			if(prop == null)//local
				rptServer = DHTMLHttpUtil.getHttpRptServer(req);
			else
				rptServer = RemoteDispatcherFactory.getInstance().getDispatchedServer(req);
			session = rptServer.getHttpUserSessionManager().getUserSession(req);
		}
		catch (Exception e)
		{
		}
		return session;
	}

	/**
	 * Returns 4 for Opera, 1 for Netscape, 3 for Firefox, 0 for MSIE, 2 for other Mozilla agents,
	 * and 0 when nothing matches. The order of the tests matters: an agent that contains both
	 * "Mozilla" and "Firefox" gives 3, because Firefox is tested before the generic Mozilla check.
	 */
	public static int getBrowserType(HttpServletRequest req)
	{
		int type = 0;
		String agent = req.getHeader("User-Agent");

		if (agent.indexOf("Opera") >= 0)
			type = 4;
		else if (agent.indexOf("Netscape") >= 0)
			type = 1;
		else if (agent.indexOf("Firefox") >= 0)
			type = 3;
		else if (agent.indexOf("MSIE") >= 0)
			type = 0;
		else if(agent.indexOf("Mozilla") >= 0)
			type = 2;
		return type;
	}

	/**
	 * The result comes from HttpUtil.isRemoteServer alone.
	 */
	public static boolean isRMIEnv(HttpServlet servlet)
	{
		return HttpUtil.isRemoteServer();
	}

	/**
	 * Sorts the array in place and returns the same array. With sort 0 the order is
	 * case-insensitive ascending. With sort 1 the array is sorted that way and then re-sorted with
	 * Collections.reverseOrder, so the final order is descending by String.compareTo. Any other
	 * value leaves the array untouched.
	 */
	public static String[] sortArray(String[] list, int sort)
	{
		if ((sort == 0) || (sort == 1))
		{
			Arrays.sort(list, new Comparator()
			{
				public int compare(Object arg1, Object arg2)
				{
					return((String)arg1).toUpperCase().compareTo(((String)arg2).toUpperCase());
				}

			});
		}
		if(sort == 1)
		{
			Arrays.sort(list, Collections.reverseOrder());
		}
		return list;
	}

	/**
	 * Sorts the rows by their second column, ignoring case. For sort 1 a new outer array with the
	 * rows reversed is returned; the row arrays themselves are shared with the input. Example:
	 * rows with display names "b" and "A" sort to A, b, and sort 1 returns b, A.
	 */
	public static String[][] sortArray(String[][] list, int sort)
	{
		if ((sort == 0) || (sort == 1))
		{
			Arrays.sort(list, new Comparator()
			{
				public int compare(Object arg1, Object arg2)
				{
					return (((String[])arg1)[1])
							.toUpperCase().compareTo(
									(((String[])arg2)[1])
											.toUpperCase());
				}

			});
		}
		if (sort == 1)
		{
			// Only the outer array is new; each element points at the same row array as in list.
			String[][] newSortList = new String[list.length][2];
			int k = 0;
			for (int i=list.length-1 ; i>=0 ; i--)
			{
				newSortList[k++] = list[i];
			}
			return newSortList;
		}
		return list;
	}

	public static String getWebAppUrl(HttpServletRequest request, String strFilePath)
	{
		return HttpUtil.getWebAppUrl(request, strFilePath);
	}

	/**
	 * When the plugin flag is set, script text goes into a hidden textarea named jro_jsText
	 * instead of a script element. scriptEnd must get the same flag so the closing tag matches the
	 * opening one.
	 */
	public static String scriptBegin(boolean includePlugin)
	{
		if (includePlugin)
		{
			return "<TEXTAREA NAME=\"jro_jsText\" style=\"display:none;\">";
		}
		return "<script language=\"JavaScript\">\n<!--\n";
	}

	public static String scriptEnd(boolean excludePlugin)
	{
		if (excludePlugin)
		{
			return "</TEXTAREA>";
		}
		return "//-->\n</script>";
	}

	/**
	 * Scans from the end, so with duplicates the last position is returned: ["a","b","a"] and "a"
	 * give 2. Returns -1 when there is no match.
	 */
	public static int indexOf(String[] strArray, String str)
	{
		int index = -1;
		for (int i = strArray.length-1 ; i >= 0 ; i--)
		{
			if (strArray[i].equals(str))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Gathers everything needed to open a report into one table. Report set id, report and catalog
	 * are taken from the param map first, then from request parameters and attributes. If still
	 * missing, they are parsed from the query string or the path info. The rest comes from the
	 * user session and request: encoding, data-source credentials, record limit, run parameters,
	 * the file to open, server address, locale, jrs.* parameters and selected sheets. Any
	 * exception is rethrown wrapped in JDException.
	 */
	public static Hashtable parseOpenRptParams(HttpServletRequest request, Map param)
		throws JDException
	{
		Hashtable hashPageParam = new Hashtable();
		try
		{
			UserSession usSession = null;
			String sessionid = null;
			String rptsetid = null;
			String rptname = null;
			String catalogName = null;
			String userName = null;
			String userPasswd = null;
			String limit_records = "-1";
			String style_group = null;

			style_group = request.getParameter("jrs.style_group");
			String bHasStyle = request.getParameter("jrs.has_style");
			DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService(request);

			// style_group is stored only when jrs.has_style is "true" in any letter case.
			if(bHasStyle != null && bHasStyle.equalsIgnoreCase("true"))
			{
				hashPageParam.put("style_group", style_group);
			}
			// The param map is consulted before the request. Within it, catalog_name is preferred
			// over jrs.catalog.
			if(param != null)
			{
				rptsetid = (String) param.get("rptsetid");
				rptname = (String) param.get("jrs.report");
				catalogName = (String) param.get("catalog_name");
				if(catalogName == null)
					catalogName = (String) param.get("jrs.catalog");
				
			}

			if(rptsetid == null)
				rptsetid = request.getParameter("rptsetid");			
			if(rptsetid == null)
				rptsetid = (String)request.getAttribute("rptsetid");
			
			if(rptname == null)
				rptname = request.getParameter("jrs.report");
			
			if(catalogName == null)
				catalogName = request.getParameter("jrs.catalog");
			
			
			String querystring = request.getQueryString();
			// Fallback for query strings that name both files directly. Each index must be above
			// 0, so a name that starts at position 0 does not qualify.
			if(querystring!=null&&rptname==null&&catalogName==null&&querystring.indexOf(".cat")>0&&querystring.indexOf(".cls")>0)
			{
				int index1 = querystring.indexOf(".cat");
				int index2 = querystring.indexOf(".cls");
				// Catalog first: "/f/x.cat&r.cls" gives catalog "/f/x.cat" and report "/f/r.cls".
				// The report is placed in the catalog's folder, and the one character after ".cat"
				// is skipped as a separator.
				if(index1>0&&index1<index2)
				{
					catalogName = querystring.substring(0,index1+4);
					int index3 = catalogName.lastIndexOf("/");
					if(index3>0&&index3<index1)
					{
						String path = catalogName.substring(0,index3+1);
						rptname = path + querystring.substring(index1+5,index2+4);
					}
				}
				else if(index2>0&&index1>index2)
				{
					// Report first: "/f/r.cls&x.cat" gives report "/f/r.cls" and catalog
					// "/f/x.cat", again sharing the folder of the first name.
					rptname = querystring.substring(0,index2+4);
					int index3 = rptname.lastIndexOf("/");
					if(index3>0&&index3<index2)
					{
						String path = rptname.substring(0,index3+1);
						catalogName = path + querystring.substring(index2+5,index1+4);
					}
				}
			}

			if(rptname==null||(catalogName==null))
			{
				String pathInfo = request.getPathInfo();
				if(pathInfo!=null && pathInfo.indexOf(".cls")!=-1 && pathInfo.indexOf(".cat")!=-1)
				{
					// the path info ends with <folder>/<catalog>/<report>
					String realpath = "";
					String cataname = "";
					String rptnameString = "";
					String pathInfoStr = pathInfo;

					// Walks back from the end, taking the last segment as the report and the one
					// before it as the catalog, whatever their extensions. Everything before those
					// two segments is the folder. Example: "/a/b/x.cat/r.cls" gives catalog
					// "/a/b/x.cat" and report "/a/b/r.cls".
					int i=pathInfoStr.length()-1;
					char tmp = pathInfoStr.charAt(i);
					while(tmp!='/')
					{
						i--;
						rptnameString = tmp + rptnameString ;
						tmp = pathInfoStr.charAt(i);
					}

					i--;
					while(pathInfoStr.charAt(i)!='/')
					{
						tmp = pathInfoStr.charAt(i);
						i--;
						cataname = tmp + cataname ;
					}
					realpath = pathInfoStr.substring(0,i);

					catalogName = realpath + "/" + cataname;
					rptname =  realpath + "/" +rptnameString;
				}
			}
			
			// Session id and user name come from the server-side user session, not from request
			// parameters.
			usSession = getUserSession(request);
			String jrsPath = request.getParameter("jrs.path");
			sessionid = usSession.getID();
			userName = usSession.getUserID();
			String rptSheetName = request.getParameter("rptsheet");
			// The sheet flag is read from a parameter whose name embeds the chosen sheet:
			// rptsheet=S1 reads jrs.report_sheet$S1.
			String rptSheetFlag = request.getParameter("jrs.report_sheet$" + rptSheetName);
			String default_use_default_ds_user = request.getParameter("default_use_default_ds_user");
			String defaultUser = request.getParameter("default_user");
			userPasswd = request.getParameter("default_pswd");
			//encoding
			String encoding = request.getParameter("jrs.rpt_encoding");
			String convert_from_encoding = request.getParameter("jrs.has_convert_enc");
			String fromEncoding = request.getParameter("jrs.from_encoding");
			String toEncoding = request.getParameter("jrs.to_encoding");
			if(encoding != null)
			{
				hashPageParam.put("encoding", encoding);
			}
			// The source and target encodings are recorded only when jrs.has_convert_enc is
			// "true", and each one independently when present.
			if(convert_from_encoding != null && convert_from_encoding.equalsIgnoreCase("true"))
			{
				if(fromEncoding != null)
				{
					hashPageParam.put("convert_from_encoding", fromEncoding);
				}
				if(toEncoding != null)
				{
					hashPageParam.put("convert_to_encoding", toEncoding);
				}
			}

			// Explicit credentials replace the default data-source user only when the flag is
			// exactly "false" in any letter case. They are stored under the key "default" as a
			// [user, password] pair.
			if(default_use_default_ds_user != null && default_use_default_ds_user.equalsIgnoreCase("false"))
			{
				Hashtable tableUser = new Hashtable();
				tableUser.put("default", new String[]{defaultUser,userPasswd});
				hashPageParam.put("user_password", tableUser);
			}
			
			// rptsetid may still be null here, because a new id is created only further down.
			limit_records = String.valueOf(service.getDHTMLConfig().getRecordNumber(sessionid, rptsetid));
			hashPageParam.put("limited_records", limit_records);
			
			String isPreviewForDesigner = request.getParameter("ispreviewfordesigner");
			if(isPreviewForDesigner != null)
			{
				hashPageParam.put("ispreviewfordesigner", isPreviewForDesigner);
			}
			if(rptSheetFlag != null && rptSheetFlag.equalsIgnoreCase("true"))
			{
				hashPageParam.put("jrs.report_sheet", rptSheetName);
			}
			// When the param map is non-empty, all of its entries are copied into the result, and
			// run-time parameters come from its run_report_Params string. Otherwise they come from
			// request parameters prefixed jrs.param$.
			Properties params = new Properties();;
			if(param != null && param.size() > 0)
			{
				for (Iterator iter = param.keySet().iterator(); iter.hasNext();)
				{
					Object key = iter.next();
					hashPageParam.put(key,param.get(key));
				}
				String runReportParams = (String) param.get("run_report_Params");
				if(runReportParams != null){
					runReportParams = runReportParams.trim();
					// A trailing "&" is appended so the last pair is also cut off by the loop.
					// Pairs without "=" are dropped, and the value is everything after the first
					// "=". Example: "a=1&b=x=y&c" gives a=1 and b="x=y".
					StringBuffer strBuf = new StringBuffer(runReportParams);
					strBuf.append("&");
					int index=0;
					String itemstr ;
					for(int k=strBuf.indexOf("&",0);k!=-1;)
					{
						itemstr = strBuf.substring(index,k);
						index = k+1;
						k=strBuf.indexOf("&",index);

						if(itemstr!=null &&itemstr.indexOf("=")!=-1)
						   params.setProperty(itemstr.substring(0,itemstr.indexOf("=")),itemstr.substring(itemstr.indexOf("=")+1));
					}
				}
			}
			else
			{
				for (Enumeration names = request.getParameterNames(); names.hasMoreElements();)
				{
					String name = (String) names.nextElement();
					if (name.startsWith("jrs.param$"))
					{
						// The prefix is stripped, so jrs.param$Year sets the property Year.
						params.setProperty(name.substring("jrs.param$".length()),request.getParameter(name));
					}
				}
			}
			hashPageParam.put("param_properties", params);

			HttpRptServer httpServer = DHTMLHttpUtil.getHttpRptServer(request);
			ResourceManager resMgr = DHTMLHttpUtil.getHttpRptServer(request).getResourceManager();

			// The file to open is chosen three ways. A result version (jrs.rst_version) comes
			// first. Otherwise an explicit resource folder plus file name is used. Failing both,
			// the real paths of the catalog and the report are looked up.
			String rst_version = request.getParameter("jrs.rst_version");
			if(rst_version != null)
			{
				//is rsd with given version
				int rst_version_id = Integer.parseInt(rst_version);

				String version_id = request.getParameter("jrs.version_id");

				ResultVersionRecord vr = null;
				// A version node id wins. A lookup by report name records TRUE in BuildInVersion.
				// Otherwise the result named by jrs.result is used, and FALSE plus that name are
				// recorded; addResultInReport reads these entries when a result is saved.
				if(version_id != null)
				{
					vr = resMgr.getResultVersionByNodeID(version_id);
				}
				else if(rptname != null)
				{
					vr = resMgr.getResultVersion(userName, rptname, rst_version_id);
					BuildInVersion.put(sessionid, Boolean.TRUE);
				}
				else
				{
					rptname = request.getParameter("jrs.result");
					vr = resMgr.getResultDocVersion(userName, rptname, rst_version_id);
					ReportNameIfCannotGet.put(sessionid, rptname);
					BuildInVersion.put(sessionid, Boolean.FALSE);
				}
				if(vr == null){
					// No matching version ends the call here, before any file name is derived.
					throw new JDException(910077);
					}
				Hashtable rFiles = vr.getAllReportResultFiles();
				ResultFiles rf = (ResultFiles)rFiles.get("jrs.rsd_result");
				// The RSD result file is preferred, with the report result as the fallback. The
				// file is opened from the history directory.
				if(rf==null)
					rf = (ResultFiles)rFiles.get("jrs.report_result");

				hashPageParam.put("save_file_name",
						( resMgr.getHistDir()+rf.getRsdFileName()));
			}
			else
			{
				String resPath = request.getParameter("jrs.resource_path");
				String fileName = request.getParameter("jrs.file");
				// Both parameters must be present. The folder must start with "/". Its real path
				// comes from the resource manager, or is built under the resource root when that
				// lookup gives nothing.
				if(resPath != null&&fileName!=null)
				{
					String path = null;
					if(!resPath.startsWith("/"))
					{
						throw new Exception("resouce path "+resPath+" must begin with '/'.");
					}
					else
					{
						path = ((JRResourceManager)resMgr).getRealPath(userName,resPath);
						if(path==null||path.trim().length()==0)
						{
							//generate real path
							String strRepository =  resPath;
							// Example: root "/srv/res/" is trimmed to "/srv/res", and resPath
							// "/pub/a" becomes "/srv/res/pub/a" with "/" replaced by the platform
							// separator.
							String dir = ServerEnv.getResourceRoot();
							if(dir.endsWith(File.separator))
							{
								dir = dir.substring(0,dir.length()-1);
							}
							
							File file = new File(dir+strRepository.replace('/',File.separator.charAt(0)));
							
							// The comparison uses canonical paths, so a resPath whose ".."
							// segments climb out of the resource root is rejected before the
							// existence check.
							if(!isInsideFolder(new File(dir + File.separator), file))
								throw new Exception("resouce path "+resPath+" is not valid.");
							if(!file.exists())
								throw new Exception("path "+resPath+" does not exist.");
							else
							{
								path = dir+strRepository.replace('/',File.separator.charAt(0));
								if(!path.endsWith(File.separator))
									path +=File.separator;
							}
						}
						else
						{
							if(!path.endsWith(File.separator))
								path +=File.separator;
						}
					}
					// The same containment test for the file name: "../x.cls" resolves outside the
					// folder and throws.
					if(!isInsideFolder(new File(path), new File(path + fileName)))
						throw new Exception("file "+fileName+" is not valid in path "+resPath+".");
					hashPageParam.put("save_file_name", path + fileName);
				}
				else
				{
					PathInfo reportFile = null;

					String catalogPath = null ;
					if(catalogName != null)
					{
						String sCatVersion = request.getParameter("jrs.cat_version");	
						// APIUtil.parseInt defaults to -1, so a non-numeric value and "-1" both
						// mean the current catalog rather than a stored version.
						if(sCatVersion != null && !sCatVersion.trim().equals("") && APIUtil.parseInt(sCatVersion,-1) != -1)
						{
							catalogPath = resMgr.getCatalogVersion(userName, catalogName,Integer.parseInt(sCatVersion)).getRealPath();
						}
						else
						{
							catalogPath = resMgr.getPathInfo(userName, catalogName).getRealPath();

						}

						// Catalog entries are added only for a report whose name does not end in
						// .clx and only when the catalog path was found.
						if(rptname != null && !rptname.trim().toLowerCase().endsWith(".clx") &&
							catalogPath != null)
						{
							hashPageParam.put("catalog_name", catalogName);
							hashPageParam.put("cat_name", catalogPath);
						}
					}

					if(rptname != null)
					{
						reportFile = resMgr.getPathInfo(userName, rptname);
						if(reportFile != null)
						{
							String rptFile = reportFile.getRealPath();

							// An old-format report is converted using the catalog path found
							// above, which stays null when no catalog name was given.
							if( service.isOldReport( rptFile ) )
								rptFile = service.convertingOldReport(catalogPath,rptFile);
							hashPageParam.put("rpt_set_name", rptFile);
						}
					}
			   }
			}

			String localIp = request.getServerName();
			String localPort = String.valueOf(request.getServerPort());
			String serverScheme = request.getScheme();
			hashPageParam.put("serverhost", localIp);
			hashPageParam.put("serverport", localPort);
			hashPageParam.put("serverscheme", serverScheme);
			
            String isSingle = ServerEnv.getEngineSingleThread() + "";
            hashPageParam.put("single_thread", isSingle);
			// When no report name was resolved, jrs.path is used as the display name instead.
			if(rptname != null)
			{
				hashPageParam.put( "report_name", rptname);
			}
			else
				hashPageParam.put( "report_name", jrsPath);
			hashPageParam.put( "sessionid",sessionid);
			hashPageParam.put( "username",userName);

			hashPageParam.put("browser",
					String.valueOf(getBrowserType(request)));
			hashPageParam.put( "isExtraChannel",
					 String.valueOf(httpServer.getHttpUserSessionManager().isExtraChannel(request)));

			//Create RptSetID
			if(rptsetid == null)
				rptsetid = service.createReportSetId();

			boolean forTest = Boolean.valueOf(request.getParameter("forTestLoadRunner")).booleanValue();
			if(forTest)
			{
				setForTestLoadRunner(sessionid);
				setRptSetIdForTest(sessionid,rptsetid);
			}
			
			hashPageParam.put("rpt_set_id", rptsetid);
			
			Locale locale = request.getLocale();
			if(locale == null){
				String browserLanguage = request.getHeader("Accept-Language");
				if(browserLanguage!=null)
				{
					// Only the first language entry is used, split on "-": "en-US,fr" gives
					// Locale("en","US") and "fr" gives Locale("fr").
					String[] languages = browserLanguage.split(",");
					String[] temp = languages[0].split("-");
					if(temp.length == 2)
						locale = new Locale(temp[0],temp[1]);
					else
						locale = new Locale(temp[0]);
				}
				else
					locale = Locale.getDefault();
			}
			hashPageParam.put("browser_locale",locale);
			
			Vector vtSheets = new Vector();
			// Every jrs.* request parameter except jrs.param$ ones is copied as is. These entries
			// are written last, so they overwrite same-named keys set earlier.
			for(Enumeration enu = request.getParameterNames();enu.hasMoreElements();)
			{
				String parameterName = (String)enu.nextElement();
				if( parameterName != null && parameterName.startsWith("jrs.")
						&& !parameterName.startsWith("jrs.param$"))
				{
					String value = request.getParameter(parameterName);
					hashPageParam.put(parameterName, value);
				}
				if(parameterName != null && parameterName.startsWith("jrs.report_sheet$")&& Boolean.valueOf(request.getParameter(parameterName)).booleanValue())
				{
					// Collects each sheet whose jrs.report_sheet$<name> flag is "true". With
					// jrs.report_sheet$S1=true and jrs.report_sheet$S2=false the Vector holds only
					// "S1". It replaces the single sheet name stored earlier.
					vtSheets.add(parameterName.substring(parameterName.indexOf("jrs.report_sheet$")+"jrs.report_sheet$".length()));
				}
			}
			if(vtSheets.size() > 0)
				hashPageParam.put("jrs.report_sheet",vtSheets);
		}
		catch(Exception e)
		{
			throw new JDException(e);
		}
		return hashPageParam;
	}

	/**
	 * Compares canonical paths, appending a separator to the folder so that "/root2/x" is not
	 * taken as inside "/root". The folder itself also counts as inside through the second test.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String folderPath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if(!folderPath.endsWith(File.separator))
			folderPath += File.separator;
		return filePath.startsWith(folderPath) || (filePath + File.separator).equals(folderPath);
	}

	/**
	 * The pattern for matching <xxxx>.
	 * Clear the tags like that.
	 */
	public static String clearHtml(String errorMessage)
	{
  		// Matches tags of one to four word characters, such as <b> or <br>, and puts one space in
  		// place of each. Tags with a slash or attributes do not match: "<b>Error</b>" becomes "
  		// Error</b>".
  		Pattern p = Pattern.compile("<\\w{1,4}>");
 		Matcher m = p.matcher(errorMessage);
 		StringBuffer sb = new StringBuffer();
 		while( m.find() )
		{
  			m.appendReplacement(sb, " ");
		}
 		m.appendTail(sb);
  return sb.toString();
	}

	/**
	 * Maps the status codes 3, 4, 5, 8 and 9 to localized messages. Code 10 returns a ready script
	 * block that alerts and closes the window. Any other code returns null.
	 */
	public static String getErrorMsg(int error)
	{
		String str_error = null;
		switch(error)
		{
			case 3:
				str_error = JDHTMLResource.getMessage(String.valueOf(1000093));
				break;
			case 4:
				str_error = JDHTMLResource.getMessage(String.valueOf(1000094));
				break;
			case 5:
				str_error = JDHTMLResource.getMessage(String.valueOf(1000096));
				break;
			case 8:
				str_error = JDHTMLResource.getMessage(String.valueOf(1000097));
				break;
			case 9:
				str_error = JDHTMLResource.getMessage(String.valueOf(1000095));
				break;
			case 10:
				str_error = "<script>alert(\"Wrong catalog. Please select right version of catalog.\");window.close();</script>";
				break;
		}
		return str_error;
	}



	public static Map runReport(HttpServletRequest request, Map param)
			throws JDException
	{
		// Delegates with both extra WebActLogic flags set to false.
		return WebActLogic.runReport(request, param, false,false);
	}
	
	/**
	 * Joins the three ids with "-": "s1", "r2", "L3" give "s1-r2-L3". A null part shows up as
	 * "null".
	 */
	public static String buildRuntimeID(String sessionID, String rptSetID, String layoutID)
	{
		StringBuffer str = new StringBuffer();
		str.append(sessionID);
		str.append("-");
		str.append(rptSetID);
		str.append("-");
		str.append(layoutID);
		return str.toString();
	}
	
	/**
	 * With a uid the rules are scoped to that element: "main" yields "#main body" and "#main
	 * form". A null or empty uid gives page-wide rules.
	 */
	public static StringBuffer writeCommonCSS(String strUid) throws IOException
	{
		try
		{
			String uid = "";
			if (strUid != null && !strUid.equals(""))
			{
				uid = "#" + strUid;
			}
			StringBuffer commonCss = new StringBuffer();
			commonCss.append("<style type=\"text/css\">");
			commonCss.append("<!--\n");
			commonCss.append(uid + " body {");
			commonCss.append("   color: #000000;");
			commonCss.append("   margin:0px;");
			commonCss.append("   padding: 0px;");
			commonCss.append("}");
			commonCss.append(uid + " form {");
			commonCss.append("   margin: 0px;");
			commonCss.append("   padding: 0px;");
			commonCss.append("}");
			commonCss.append("\n");
			commonCss.append("-->");
			commonCss.append("</style>");
			return commonCss;
		}
		catch (Exception e)
		{

		}
		return null;
	}

	/**
	 * Changes the rows in place. A row whose display name also occurs in another row gets its key
	 * appended. Example: [k1,Name], [k2,Name], [k3,Other] become "Name(k1)", "Name(k2)", "Other".
	 */
	public static String[][] buildDisplayNameListArray(String[][] displayNameList)
	{
		if(displayNameList == null)
			return null;
		boolean[] tmpFlag = new boolean[displayNameList.length];

		//If two displayname are the same, tmpFlag is true.
		for(int i=0; i<displayNameList.length; i++)
		{
			// All flags are computed before any name is changed, so the suffixes added below
			// cannot affect the comparisons.
			tmpFlag[i] = false;
			for(int j=0; j<displayNameList.length; j++)
			{
				if(i == j)
					continue;
				if(displayNameList[i][1].equals(displayNameList[j][1]))
				{
					tmpFlag[i] = true;
					break;
				}
			}
		}

		//If two displayNames are the same, display["DisplayName(keyName)"]

		for(int i=0; i<displayNameList.length; i++)
		{
			if(tmpFlag[i])
				displayNameList[i][1] = displayNameList[i][1] + "(" + displayNameList[i][0] + ")";
		}
		return displayNameList;
	}

	/**
	 * Builds a new table mapping each key to its display name. Names shared by two keys get
	 * "(key)" appended. Example: {k1:A, k2:A} gives "A(k1)" and "A(k2)", while {k1:A, k2:B} keeps
	 * both plain. The key order comes from the Hashtable enumeration.
	 */
	public static Hashtable buildDisplayNameList(Hashtable displayNameTable)
	{
		if(displayNameTable == null)
			return null;

		Enumeration keyEnum = displayNameTable.keys();

		String[][] displayNameList = new String[displayNameTable.size()][2];
		Hashtable retTable = new Hashtable();

		boolean flag = true;

		int k=0;
		while (keyEnum.hasMoreElements())
		{
			String key = (String) keyEnum.nextElement();
			String value = (String) displayNameTable.get(key);
			displayNameList[k][0] = key;
			displayNameList[k][1] = value;
			k++;
		}
		// Entry i is stored plain until a later duplicate is seen; from then on it is rewritten
		// with its suffix, and the duplicate at j gets its own suffix.
		for (int i = 0; i < displayNameList.length - 1; ++i)
		{
			flag = true;
			for (int j = i + 1; j < displayNameList.length; ++j)
			{
				if(displayNameList[i][1].equals(displayNameList[j][1]))
				{
					retTable.put(displayNameList[j][0], displayNameList[j][1] + "(" + displayNameList[j][0] + ")");
					flag = false;
				}
				if(flag)
					retTable.put(displayNameList[i][0], displayNameList[i][1]);
				else
				{
					retTable.put(displayNameList[i][0], displayNameList[i][1] + "(" + displayNameList[i][0] + ")");
					continue;
				}
			}
		}
		// The last entry is never an i of the loop, so it is added plain when the table is still
		// one short. For a single-entry input the loop does not run and this line adds the entry;
		// an empty input returns an empty table.
		if(displayNameList.length != retTable.size())
			retTable.put(displayNameList[displayNameList.length-1][0], displayNameList[displayNameList.length-1][1]);
		return retTable;
	}
	

	/**
	 * The paper width is converted to inches and rounded to two decimals: 8.2677 becomes
	 * Math.round(826.77)/100 = 8.27.
	 */
	public static double getPageWidth(int units, int iPageSize)
	{
		double dInchWidth = 0;
		double width = Unit.convertUnitToInch(Unit.getUnitPaperSize(units, iPageSize).width);
		double value = 100.0;
		dInchWidth = Math.round(width * value)/ value;

		return dInchWidth;
	}

	/**
	 * Same rounding as getPageWidth, applied to the paper height.
	 */
	public static double getPageHeight(int units, int iPageSize)
	{

		double dInchHeight = 0;

		double height = Unit.convertUnitToInch(Unit.getUnitPaperSize(units, iPageSize).height);
		double value = 100.0;
		dInchHeight = Math.round(height * value)/ value;

		return dInchHeight;
	}

	/**
	 * Checks the digital ID file and password, then returns a script block for the browser. Status
	 * 100 alerts success and closes the window, or the parent window when exporting PDF. Only in
	 * that case is the byte content stored for the report sheet, and only if a client is given.
	 * Status 101 and 102 give their own messages, and any other status reuses the 102 message.
	 */
	public static String checkPDFDigitalIDFile(DHTMLClientService client, String sessionID, String rptSetID, String strPath,
			byte[] byContent, InputStream digitalIDFileStream, String passWord, boolean isExportPDF)
	{
		StringBuffer print = new StringBuffer();
		int nStatus = 0;
		nStatus = SignatureTools.checkDigitalIDFileAndPassword(digitalIDFileStream, passWord);
    	switch(nStatus)
    	{
	    	case 100:
	    		if(JDLog.isAd())
	    		{
	    			JDLog.print("Status_OK");
	    		}
	    		//Signature file is right, write signature information to RSD file.
	    		print.append("<script language=\"javaScript\">\n");
	    		print.append("    alert(\""+ JDHTMLResource.getMessage(String.valueOf(1000044))+"\");\n");
	    		if(isExportPDF)
	    		{
					print.append("    window.parent.close();\n");
				}
				else
				{	
					print.append("    window.close();\n");
				}
				print.append("</script>\n");
				if(client != null)
					client.setDHTMLRptSheetByteArrayContent(sessionID, rptSetID, strPath, byContent);
	    		break;
	    	case 101:
	    		if(JDLog.isAd())
	    		{
	    			JDLog.print("Status_PasswordIncorrect");
	    		}
	    		print.append("<script language=\"javaScript\">\n");
	    		print.append("    alert(\""+ JDHTMLResource.getMessage(String.valueOf(1000045))+"\");\n");
	    		print.append("    //window.close();\n");
	    		print.append("</script>\n");
	    		break;
	    	case 102:
	    		if(JDLog.isAd())
	    		{
	    			JDLog.print("Status_DigitalIDError");
	    		}
	    		print.append("<script language=\"javaScript\">\n");
	    		print.append("    alert(\""+ JDHTMLResource.getMessage(String.valueOf(1000046))+"\");\n");
	    		print.append("    //window.close();\n");
	    		print.append("</script>\n");
	    		break;
	    	default:
	    		//Signature file is error, alert information.
	    		print.append("<script language=\"javaScript\">\n");
	    		print.append("    alert(\""+ JDHTMLResource.getMessage(String.valueOf(1000046))+"\");\n");
	    		print.append("    //window.close();\n");
	    		print.append("</script>\n");
	    		break;
    	}
		return print.toString();
	}

	public static ResourceManager getResourceManager()
	{
		// No request is passed, so the server is resolved without request context.
		HttpRptServer server = DHTMLHttpUtil.getHttpRptServer(null);
		return server.getResourceManager();
	}


	/**
	 * @param strPath repository path
	 */
	public static boolean isResourceNode(String strFile, String strPath)
	{
		// The arguments reach isNodeExist in the order path, then file, which is the reverse of
		// this method's own parameters.
		ResourceManager manager = getResourceManager();
		return manager.isNodeExist(strPath, strFile);
	}

	/**
	 * Builds the attribute table for a new repository node. The archive-policy,
	 * archive-new-version and adhoc flags are set to "true" on every call. Linked-catalog settings
	 * are added only when enable_linked_cat is set: a linked catalog points at catalogName and is
	 * not inherited, otherwise the inherited catalog is used.
	 */
	public static VersionRecord addResource(
			String userName, String  path, byte node_type,  String catalogName,  String displayName,
			String deploy_from_file, boolean enable_linked_cat, boolean linkedCatalog, String report_comments)
			throws NoPrivilegeException, NodeExistsException, UnknownResource
	{
		ResourceManager manager = getResourceManager();
		Hashtable hash = new Hashtable();
		hash.put("jrs.node_type",String.valueOf(node_type));
		hash.put("jrs.catalog", catalogName);
		hash.put("jrs.node_name", displayName);
		hash.put("jrs.node_desc", report_comments);
		hash.put("jrs.deploy_from_file", deploy_from_file);
		hash.put("jrs.enable_archive_policy", "true");
		hash.put("jrs.archive_new_version", "true");
		hash.put("jrs.report_from_adhoc", "true");
		if(enable_linked_cat)
		{
			if(linkedCatalog)
			{
				hash.put("jrs.enable.linked.catalog", "true");
				hash.put("jrs.linked.catalog", catalogName);
				hash.put("jrs.is.use.inherited", "false");
			}
			else
			{
				hash.put("jrs.enable.linked.catalog", "false");
				hash.put("jrs.is.use.inherited", "true");
			}
		}
		
		return manager.addResource(userName, path, hash, null);
	}


	/**
	 *
	 *
	 * @param strUserName
	 * @param rptName
	 * @param strNode
	 * @param strResultFile
	 * @param strResultRepositoy
	 * @param strInputValue
	 * @param sheetName
	 * @return
	 * @throws NoPrivilegeException
	 * @throws UnknownResource
	 */
	public static VersionRecord addResultInReport(
			String strUserName, String rptName, String strNode,
			String strResultFile, String strResultRepositoy, String strInputValue,String sheetName)
			throws NoPrivilegeException, UnknownResource
	{
		DHTMLClientService clientService = DHTMLServiceFactory.getDHTMLClientService();
		Hashtable attributes = new Hashtable();
		String strResultExt;
		int dot = strResultFile.lastIndexOf(".");
		if( dot == -1 )
			strResultExt = null;
		else
		{
			strResultExt = strResultFile.substring(dot);
			strResultFile = strResultFile.substring(0, dot );
		}

		JRResourceManager manage = (JRResourceManager)getResourceManager();
		JRResultFiles files = new JRResultFiles(null, strResultExt );
		String strRealResultRepositoy = manage.getRemoteHistFile(strResultFile);
		// For RSD results the stored path is relative to the remote history folder when it
		// contains that folder: "/h/u/out" with folder "/h/" gives "u/out".
		if(".rsd".equals(strResultExt))
		{
			attributes.put("jrs.rsd_result",
					strRealResultRepositoy.indexOf(manage.getRemoteHistDir()) != -1 ?
							strRealResultRepositoy.substring(manage.getRemoteHistDir().length()) : strRealResultRepositoy);
		}

		attributes.put("jrs.node_type", String.valueOf(1) );
		attributes.put("jrs.node_name", strNode);

		attributes.put("jrs.report_sheet$" + sheetName, "true");
		attributes.put(sheetName, strRealResultRepositoy);
		attributes.put("SheetDisplayName:$" + sheetName, sheetName);

		if(rptName == null)
			rptName = (String)ReportNameIfCannotGet.get(strResultRepositoy);

		attributes.put("jrs.report", rptName);
		// Both branches store the same jrs.result value; only an RSD result also turns off the
		// archive policy.
		if(!clientService.isRsdFile(strResultRepositoy, strInputValue))
		{
			attributes.put("jrs.result", strRealResultRepositoy);
		}
		else
		{
			attributes.put("jrs.result", strRealResultRepositoy);
			attributes.put("jrs.enable_archive_policy","false");
		}
		attributes.put( "jrs.result_type",
				String.valueOf(files.getResultFormats()));

		attributes.put("jrs.archive_specified_destination", manage.getRemoteHistDir());
		return addResultInReport( strUserName, rptName, attributes, strResultRepositoy, strInputValue);
	}



	/**
	 * Adds a result under a report. Non-RSD results always go through the manager's
	 * addResultInReport. RSD results also do, unless BuildInVersion holds FALSE for
	 * strResultRepositoy; then the result is added as a new resource in the report's folder.
	 * Exceptions are logged and give null.
	 */
	public static VersionRecord  addResultInReport(
			String  strUserName, String strReportPath, Hashtable attributes,
			String strResultRepositoy, String strInputValue)
			throws UnknownResource, NoPrivilegeException
	{
		DHTMLClientService clientService = DHTMLServiceFactory.getDHTMLClientService();
		VersionRecord vi = null ;
		// strReportPath must contain "/"; the folder is everything before the last one, so
		// "/a/b/r.cls" gives "/a/b".
		int i = strReportPath.lastIndexOf("/");
		String strPath = strReportPath.substring(0,i);
		try
		{
			ResourceManager manager = getResourceManager();
			if(!clientService.isRsdFile(strResultRepositoy, strInputValue))
			vi = manager.addResultInReport(strUserName, strReportPath, attributes);
			else
			{

				// A missing entry is not FALSE, so when parseOpenRptParams recorded nothing the
				// result is attached to the report.
				if(!Boolean.FALSE.equals(BuildInVersion.get(strResultRepositoy)))
				{
					vi = manager.addResultInReport(strUserName, strReportPath, attributes);
				}
				else
				{
					String nodeName = (String)attributes.get("jrs.report");
					// The node takes its name from the last segment of the report path:
					// "/a/b/r.cls" gives "r.cls".
					attributes.put("jrs.node_name",nodeName.substring(nodeName.lastIndexOf("/")+1,nodeName.length()));
					vi = manager.addResource(strUserName, strPath + "/", attributes, null );
				}
			}
				// Reached only when the add did not throw, so a failed add keeps the fallback
				// report name for a retry.
				ReportNameIfCannotGet.remove(strResultRepositoy);

		}
		catch( Exception e )
		{
			if(JDLog.isError(2))
			{
				JDLog.error(2, e);
			}
		}
		return vi;
	}

	/**
	 * Walks the folder tree depth-first. A folder with no subfolders returns a list holding only
	 * itself. Otherwise it returns each subfolder path followed by that subfolder's descendants,
	 * without the start path. Example: /a containing /a/b, which contains /a/b/c, gives ["/a/b",
	 * "/a/b/c"]. Lookup failures are rethrown as JDException.
	 */
	public static ArrayList getAllDirectory(String userId, String path) throws JDException
	{
		ArrayList<String> list = new ArrayList<String>();
		Vector vtDir = null;
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<String> dirNames = new ArrayList<String>();
		String dirPath = null;

		try
		{
			vtDir = getResourceManager().getFoldersInPath(userId, path);
		}
		catch (Exception e)
		{
			throw new JDException(e);
		}

		int size = 0;
		if(vtDir != null)
		{
			size = vtDir.size();
		}
		if(size == 0)
		{
			result.add(path);
			return result;
		}

		for(Enumeration enu = vtDir.elements();enu.hasMoreElements();)
		{
			PathInfo pathInfo = (PathInfo) enu.nextElement();
			result.add(pathInfo.getPath());
			dirNames.add(pathInfo.getName());

			list = getAllDirectory(userId, pathInfo.getPath());
			for (int i = 0; i < list.size(); i++) {
				// The child's result repeats the child path when the child has no subfolders, so
				// the contains check drops that copy.
				if(!result.contains(list.get(i)))
				{
					result.add(list.get(i));
				}
			}

		}
		return result;
	}

	/**
	 * Returns three parallel lists: the unique paths in TreeSet natural order, each path's last
	 * segment, and an indented label. The label has one "-" per level below the first: "/a/b/c"
	 * splits into four parts and gives "--c", while "/a" gives "a".
	 */
	public static ArrayList[] IdentifyDirArrayList(String userId, String path) throws JDException
	{
		Set set = new TreeSet();
		ArrayList<String> list = null;
		String displayDir = "-";
		String tmp = null;
		ArrayList[] arrTmp = null;
		ArrayList arrayList = getAllDirectory(userId, path);

		if (arrayList != null)
		{
			arrTmp = new ArrayList[3];
			arrTmp[0] = new ArrayList<String>();
			arrTmp[1] = new ArrayList<String>();
			arrTmp[2] = new ArrayList<String>();
			set.clear();

			for (int i = 0; i < arrayList.size(); i++)
			{
				set.add(arrayList.get(i));
			}

			for (Iterator iter = set.iterator(); iter.hasNext();)
			{
				arrTmp[0].add((String) iter.next());
			}

			set.clear();

			for (int i = 0; i < arrTmp[0].size(); i++) {
				String strTmp = (String)arrTmp[0].get(i);
				int index = strTmp.lastIndexOf("/") + 1;
				tmp = strTmp.substring(index, strTmp.length());
				arrTmp[1].add(tmp);
				String[] arr = strTmp.split("\\/");
				String numDir = "";
				for (int j = 0; j < arr.length-2; j++)
				{
						numDir += displayDir;
				}
				numDir += tmp;
				arrTmp[2].add(numDir);
			}

			return arrTmp;
		}
		return arrTmp;
	}

	/**
	 * Gets the write permission of the user on the given path.
	 *
	 * @return
	 * @throws JDException
	 */
	public static boolean getSaveToPubDirPermission(String userName, String strPath) throws JDException
	{
		int inPathCount = 0;
		try
		{
			return getResourceManager().checkPermission(userName,
							strPath, Permissions.P_WRITE);
		}
		catch (Exception e)
		{
			if(JDLog.isError(2))
			{
				JDLog.error(2, e);
			}
			throw  new JDException(e);
		}
	}



	/**
	 * Gets the write permission of the user on the given path; admin always has it.
	 *
	 * @return
	 * @throws JDException
	 */
	public static boolean getDirWritePermission(String userName, String path) throws JDException
	{
		// The user name "admin" gets true without a lookup; the comparison is exact and
		// case-sensitive.
		if(userName.equals("admin"))
		{
			return true;
		}
		
		try
		{
			return getResourceManager().checkPermission(userName,
					path, Permissions.P_WRITE);
		}
		catch (Exception e)
		{
			if(JDLog.isError(2))
			{
				JDLog.error(2, e);
			}
			throw new JDException(e);
		}
	}


	/**
	 * Collects the paths of reports in path and in every folder getAllDirectory returns for it.
	 * The reports of path itself are read first only when path is not in that list, which means it
	 * has subfolders. A folder without subfolders is in the list and is covered by the loop. A
	 * failure in that first lookup is only logged, while failures inside the loop are rethrown.
	 */
	public static ArrayList getAllReports(String userName, String path) throws JDException
	{
		ArrayList<String> list = new ArrayList<String>();
		Vector vtDir = null;
		Vector vtRpt = null;
		ArrayList<String> alDir = getAllDirectory(userName, path);
		ResourceManager manater = getResourceManager();
		try
		{
			if(!alDir.contains(path))
				vtRpt = manater.getReportsInPath(userName, path);
		}
		catch (Exception e)
		{
			if(JDLog.isAd())
			{
				JDLog.print("e=" + e);
			}
		}

		if(vtRpt != null)
		{
			for (int i = 0; i < vtRpt.size(); i++) {
				list.add(((PathInfo)vtRpt.get(i)).getPath());
			}

		}

		for (int k = 0; k < alDir.size(); k++) {
			path = alDir.get(k);
			try
			{
				vtRpt = manater.getReportsInPath(userName, path);
				if(vtRpt == null)
				{
					// A null list becomes a one-element vector. Its String element fails the
					// PathInfo cast below, the empty catch absorbs that, and this folder adds
					// nothing.
					vtRpt = new Vector();
					vtRpt.add("");
				}
			}
			catch (Exception e)
			{
				if(JDLog.isError(2))
				{
					JDLog.error(2, e);
				}
				throw new JDException(e);

			}

			try
			{
				for (int j=0; j < vtRpt.size(); j++)
				{
					path = null;
					path = ((PathInfo)vtRpt.get(j)).getPath();
					list.add(path);
				}
			}
			catch (Exception e) {

			}
		}
		return list;
	}

	public static String getVersionFile(String userName,String strHistFileName)
	{
		// Only the file name part of the history file name is kept; it is placed under the user's
		// local archive folder.
		String file_name = removePathInfo(strHistFileName);
		
		JRResourceManager manger = (JRResourceManager)getResourceManager();
		return manger.getLocalPath(manger.getArchivePath(userName))
			+ File.separator + file_name;
	}

	/**
	 * Returns the repository real path of the report. When the lookup throws or gives null, the
	 * name is resolved as a version file in the user's archive folder.
	 */
	public static String getReportRealPath(String userName, String rptName)
	{
		String strFileName = null;
		try
		{
			strFileName = getResourceManager().getPathInfo(userName, rptName).getRealPath();
		}
		catch (Exception e)
		{
			strFileName = null;
		}
		if(strFileName == null)
		{
			strFileName = getVersionFile(userName, removePathInfo(rptName));
		}
		return strFileName;
	}
	
	/**
	 * remove file path info and get file name
  	 * @param str
	 * @return
	 */
	public static String removePathInfo(String str)
	{
		if(str==null||str.trim().equals(""))
		{
			return str;
		}
		
		int index = str.lastIndexOf("/");
		if(index<0)
		{
			index = str.lastIndexOf(File.separator);
		}
		if(index >=0)
		{
			str = str.substring(index+1);
		}

		if(str == null){
			return null;}
		else
			return str;
	}
	
	/**
	 * 
	 * @param serverId
	 * @param manager
	 * @param userName
	 * @param strCatPath
	 * @param strImgName
	 * @param versionId
	 * @return
	 * @throws JDException
	 */
	public static String getURLForCatalogReferedFile(String serverId, ResourceManager manager, String userName, 
			String strCatPath, String strImgName, int versionId) throws JDException
	{
		String str = "";
		try 
		{
			if(strImgName.indexOf("/") == -1)
			{	
				String path = "";
				DHTMLClientService service = DHTMLServiceFactory.getDHTMLClientService();
				String server = service.getDHTMLConfig().getHostName(serverId);
				String port = service.getDHTMLConfig().getHostPort(serverId);
				String strScheme = service.getDHTMLConfig().getUserScheme(serverId);			            
	    		String url = strScheme + "://" + server + ":" + port;	    		
	    		
	    		str = ((JRResourceManager) manager).getURLForCatalogReferedFile(userName, strCatPath, strImgName,versionId);
	    		int i = -1;
	    		int j = -1;	    		
	    		int first = str.indexOf("?");
	    		boolean end = false;
	    		while(i < first && !end)
	    		{	    			
	    			j = i ;
	    			i = str.indexOf("/",i+1);
	    			if(i > first || i == -1)
	    			{
	    				end = true;
	    				path = str.substring(j,first);
	    			}	
	    		}
	    		// replaceAll treats path as a regular expression and replaces every occurrence of
	    		// it, not just the one found above.
	    		str = str.replaceAll(path, path + "/"+strImgName);
	    		url = url + str;
	    		return url;
			}	
			else
			{
				return strImgName;
			}
		}
		catch (Exception e) 
		{
			throw new JDException(e);
		}
	}
	
	
	/**
	 * Puts a backslash before each double and single quote so the text fits inside a JavaScript
	 * string: It's "x" becomes It\'s \"x\". Other characters, including backslashes, are copied
	 * unchanged.
	 */
	public static String escapeQuotation(String strText)
		{
			StringCharacterIterator it = new StringCharacterIterator( strText );
			StringBuffer sb = new StringBuffer();
			for(char c = it.first();c != CharacterIterator.DONE;c = it.next())
			{
				switch( c )
				{
					case '"':
						sb.append("\\\"");
						break;
					case '\'':
						sb.append("\\'");
						break;
					default:
						sb.append( c );
				}	
			}
			return sb.toString();
		}
	
	public static String toHtmlString( String strText )
	{
		return toHtmlString( strText , false);
	}

	/**
	 * Replaces &, <, >, " and ' with entities: "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;".
	 * With keepApos the apostrophe is left as is.
	 */
	public static String toHtmlString( String strText , boolean keepApos)
	{
		StringCharacterIterator it = new StringCharacterIterator( strText );
		StringBuffer sb = new StringBuffer();
		for(char c = it.first();c != CharacterIterator.DONE;c = it.next())
		{
			switch( c )
			{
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
					if(keepApos)
						sb.append( c );
					else
						sb.append("&apos;");
					break;
				default:
					sb.append( c );
			}	
		}
		return sb.toString();
	}
	//Script string only quote single quote '.
	//Because toHtmlString has done some works for xml like converting '<' to '&lt'
	public static String toScriptString(String strText)
	{
		String strValue = null;
		if(strText != null)
		strValue = strText.replaceAll("'", "\\\\'").replaceAll("&apos;", "\\\\'");
		return strValue;
	}	

	/**
	 * Splits strText on the delimiter. The escape character followed by itself or by the delimiter
	 * adds that character literally; followed by anything else, including the end of text, it
	 * throws ParseException at that position. With ',' and '\' as the two characters, "a\,b,c"
	 * gives ["a,b","c"]. The final word is always added, so "a," gives ["a",""] and "" gives [""].
	 */
	public static Vector parseWord(String strText, char strDelimiter,char strEscape)	throws ParseException
	{
		StringCharacterIterator it = new StringCharacterIterator( strText );
		StringBuffer sb = new StringBuffer();
		Vector words = new Vector();
		char c = it.first(); // get the first parameter
		while( c != CharacterIterator.DONE)
		{
			if(c != strEscape&&c != strDelimiter)
				sb.append(c);               //simple text
			else if(c == strEscape)
			{
				c = it.next();              //escape char
				if(c != strEscape&&c != strDelimiter)
					throw new ParseException("parse expression error", it.getIndex());
				else if(c == strEscape||c == strDelimiter)
					sb.append(c);
			}
			else if(c == strDelimiter)
			{
				words.add(sb.toString());   //delimiter
				sb = new StringBuffer();
			}
			c = it.next();
		}
		words.add(sb.toString());
		return words;
	}

  /**
   * For each id, records the position of its first equal value in fullList. Ids that are not found
   * are skipped, so the result can be shorter than the input: [7,3] against [3,5,7] gives [2,0].
   * Both lists must hold Integer values.
   */
  public static List ConvertItemIdToIndex(List toConvertList, List fullList){
    ArrayList convertedList = new ArrayList();
    for(int i=0;i<toConvertList.size();i++){
      for(int j=0;j<fullList.size();j++)
        if(((Integer)(toConvertList.get(i))).intValue()==((Integer)(fullList.get(j))).intValue())
        {
          convertedList.add(new Integer(j));
          break;
        }
    }
    return convertedList;

  }
  
  /**
   * zip file
   * @param filePath
   * @param fileNameList
   * @return
   */
  public static boolean zip(String filePath,Vector fileNameList)
  {
	  boolean benable=true;
	  try
	  {
			FileOutputStream fos = new FileOutputStream(filePath);
		  	ZipOutputStream zos=new ZipOutputStream(fos);
		  	for(int i=0;i<fileNameList.size();i++){
		  		String fileName=(String)fileNameList.elementAt(i);
		  		File file=new File(fileName);
		  		FileInputStream fis=new FileInputStream(file);
		  		byte[] buffer=new byte[(int)file.length()];
		  		fis.read(buffer);
		  		fileName=getBaseName(fileName);
		  	    zos.putNextEntry(new ZipEntry(fileName));
		  	    zos.write(buffer);
		  	    zos.closeEntry();
		  	    fis.close();
		  	}
	  	 zos.close();  
	  	   
	  }
	  catch(Exception e)
	  {
		  if(JDLog.isError(2))
		{
			JDLog.error(2, e);
		}
		  benable=false;
	  }
	  return benable;
  }

  /**
   * get file basename(no path)
   * @param origin
   * @return
   */
  private static String getBaseName(String origin)
  {
		// Only the platform separator is searched, unlike removePathInfo, which tries "/" first.
		String sup=origin;
		int pos=sup.lastIndexOf(File.separatorChar);
		if(pos!=-1)
		{
			return sup.substring(pos+1,sup.length());
		}
		else
		{
			return origin;
		}
  }
	/**
	 * Method Name: writeToolBarBtnHTML
	 * @param item
	 * @param strAttribute
	 * @return
	 */
	public static String writeToolBarBtnHTML(String[] item, String strAttribute){
		String strState = "";
		int iID = Integer.parseInt(item[0]);
		if(item != null && item.length == 3)
		{
			if(item[2] != null && item[2].equals("true"))
			{
				strState = "class=\"toolbarIconOn_spec\" onmouseout=\"\" onmouseover=\"\" onmousedown=\"\" " 
					+ strAttribute;
			}
			else if(item[1] != null && item[1].equals("true"))
			{
	  		strState = "class=\"toolbarIconDisabled\" disabled=true onmouseout=\"if(!_Disabled(this)) this.className='toolbarIconOut';\" onmouseover=\"if(!_Disabled(this)) this.className='toolbarIconOver';\" onmousedown=\"if(!_Disabled(this)) this.className='toolbarIconOn';\" onmouseup=\"if(!_Disabled(this)) this.className='toolbarIconOut';\" "
	  			+ strAttribute;
			}
			else
			{
	  		strState = "class=\"toolbarIconOut\" onmouseout=\"if(!_Disabled(this)) this.className='toolbarIconOut';\" onmouseover=\"if(!_Disabled(this)) this.className='toolbarIconOver';\" onmousedown=\"if(!_Disabled(this)) this.className='toolbarIconOn';\" onmouseup=\"if(!_Disabled(this)) this.className='toolbarIconOut';\" "
	  			+ strAttribute;
			}
		}
  	return strState;
	}
	
	/**
	 * @desription 
	 * Common method to get session user 
	 * @param req
	 * @return
	 */
	public static String getUserName (HttpServletRequest req)
	{
		String userName=null;
		UserSession usSession = getUserSession(req);

		if (usSession==null) 
		{
			userName = HttpUtil.getUser(req);
		}
		else
		{
			userName = usSession.getUserID();			
		}
		
		return userName;
	}

	/**
	 * Message keys are ints looked up as their decimal string.
	 */
	public static String msg(int key, Object[] args)
	{
		return JDHTMLResource.getMessage(String.valueOf(key), args);
	}
	
	public static String msg(int key, Object arg)
	{
		return JDHTMLResource.getMessage(String.valueOf(key), arg);
	}
	
	/**
	 * When the lookup throws or finds nothing, the key's own digits are returned, which
	 * generateJsMsg relies on to detect the end.
	 */
	public static String msg(int key)
	{
		String result = null;
		try {
			result = JDHTMLResource.getMessage(String.valueOf(key));
		} catch (Exception e) {
		//ignore
		}
		
		if(result == null)
			return String.valueOf(key);
		else
			return result;
	}
	
	/**
	 * Reads the message count from key 1000000 and emits a JavaScript function filling
	 * DHTMLMessages[1..count] from keys 1000001 upward. It stops early when msg returns a
	 * 7-character string starting with "1000", which is how a missing key comes back. Example:
	 * count 3 with key 1000003 missing gives entries 1 and 2 only.
	 */
	public static String generateJsMsg()
	{
		int count = Integer.parseInt(JDHTMLResource.getMessage(String.valueOf(1000000))); 
		int start = 1000001;
		StringBuffer strMsg= new StringBuffer();
		strMsg.append("function build_msgs(){\n");
		strMsg.append("    DHTMLMessages[0] = \"\";\n");
		for(int i =1; i <= count ;i++)
		{
			String currentMsg = msg(start);
			if(currentMsg.length()==7 && currentMsg.substring(0, 4).equals("1000"))// do not add resource man key info.
				break;
			
			strMsg.append("    DHTMLMessages["+i+"] = \""+ currentMsg +"\";\n");
			start++;
		}
		strMsg.append("}\n");
		return strMsg.toString();
	}
	/**
	 * Transfer the string into string that can pass the filter on server side. 
	 * @param str
	 * @return
	 */
	public static String unescape(String str){
		return decode(str);
	}
	
	/**
	 * Keeps ASCII letters, digits and '_' and encodes every other character as lowercase hex.
	 * Below 256 it writes %XX, zero-padded under 16; above that it writes %uXXXX, zero-padded
	 * under 4096. Examples: space gives %20, newline %0a, 0xe9 %e9, 0x4e2d %u4e2d. The capacity of
	 * six characters per input character covers the longest form, %uXXXX.
	 */
	public static String escape(String src)
	{
			if (src == null)
				return src;
			int i;
			char j;
			StringBuffer tmp = new StringBuffer();
			tmp.ensureCapacity(src.length() * 6);
			
			for (i = 0; i < src.length(); i++) {
				j = src.charAt(i);
				if ((j >= '0' && j <= '9') || (j >= 'A' && j <= 'Z') || (j >= 'a' && j <= 'z') || j == '_') {
					tmp.append(j);
				}
				else if (j < 16) {
					tmp.append("%0");
					tmp.append(Integer.toString(j, 16));
				}
				else if (j >= 16 && j < 256){
					tmp.append("%");
					tmp.append(Integer.toString(j, 16));
				}else if (j > 255 && j < 4096){
					tmp.append("%u0");
					tmp.append(Integer.toString(j, 16));
				}
				else if (j > 4095 && j < 65536){
					tmp.append("%u");
					tmp.append(Integer.toString(j, 16));
				}
			}
			return (tmp.toString());
		}

	public static String get_filter_StringValue_fromeUI(String src,boolean isWhole)throws UnsupportedEncodingException
	{
		return unescape(src);		
	}
	/**
	 * Decodes in two passes: first every %u followed by four hex digits, then every % followed by
	 * two. If the digits do not parse, they are kept without the % prefix: "%zz" gives "zz", and
	 * "%u4e2d%20x" gives the character 0x4e2d, a space and x. Each % must be followed by enough
	 * characters for its form.
	 */
	public static String decode(String s) {
		if (s == null)
			return s;
		String str = s;
		String ret = "";
		int ssize = 32;
		for (int i = s.indexOf("%u"); i >= 0; i = str.indexOf("%u")) {
			ret += str.substring(0, i);
			String s1 = str.substring(i + 2, i + 6);
			str = str.substring(i + 6, str.length());
			try {
				char c;
				c = (char) Integer.parseInt(s1, 16);
				ret += new String(new char[] { c });
			} catch (NumberFormatException e) {
				ret += s1;
			}
		}		
		ret += str;
		str = ret;

		ret = "";

		for (int i = str.indexOf("%"); i >= 0; i = str.indexOf("%")) {
			ret += str.substring(0, i);
			String s1 = str.substring(i + 1, i + 3);
			str = str.substring(i + 3, str.length());
			try {
				char c;
				c = (char) Integer.parseInt(s1, 16);
				ret += new String(new char[] { c });
			} catch (NumberFormatException e) {
				ret += s1;
			}
		}
		ret += str;
		return ret;
	}
	
	/**
	 * connection to url for get url content.
	 * 
	 * @param url remote url
	 * @return content String
	 */
	public static String getContentFromUrl(String url)
	{
		StringBuffer strBuff = new StringBuffer();
		InputStream is = null;
		BufferedReader buff = null;		
		try 
		{
			// connection to url	
			URL u = new URL(url);
			URLConnection uc = u.openConnection();

			is = uc.getInputStream();
			buff = new BufferedReader(new InputStreamReader(is));
			String temp;
			while ((temp = buff.readLine()) != null)
				strBuff.append(temp).append("\n");
		
		}
		catch (IOException e) 
		{
			if(JDLog.isError(2))
			{
				JDLog.error(2, 2910072, e );
			}
		}
		finally 
		{
			// release resource
			if(is!=null)
		    {
		    	try 
		    	{
					is.close();
				} 
		    	catch (IOException e) 
		    	{
					if(JDLog.isError(2))
					{
						JDLog.error(2, e);
					}
				}
		    }
		    
		    if(buff!=null)
		    {
		    	try 
		    	{
		    		buff.close();
				} 
		    	catch (IOException e) 
		    	{
					if(JDLog.isError(2))
					{
						JDLog.error(2, e);
					}
				}
		    }			
		}
		
		return strBuff.toString();
	}
	
	
	/**
	 * Returns the innermost JException in the cause chain of e,
	 * or e itself when the chain has none.
	 * 
	 * @param e
	 * @return
	 */
	public static JException getOriginalJException( JException e )
	{
		// Walks the whole cause chain and keeps the last JException it meets, which is the deepest
		// one. Example: e caused by an IOException caused by JException j returns j. e itself is
		// only the fallback.
		Throwable throwable = e.getCause();
		
		JException result = null;
		while(throwable!=null  )
		{
			if(throwable instanceof JException)
			{
				result = (JException)throwable;
			}
			throwable = throwable.getCause();
		}
		return (result!=null&&result instanceof JException)?result:e;
	}
	
	/**
	 * Stores a temporary object in the session under a random name.
	 * @return parameter name
	 */
	public static String setTempParamter(HttpSession httpSession,Object parameter)
	{
		// The attribute name is the absolute value of a random int. Math.abs keeps
		// Integer.MIN_VALUE negative, so a name can also start with "-". An existing attribute
		// with the same name is replaced.
		String parameterName=String.valueOf(Math.abs(new Random().nextInt()));
		httpSession.setAttribute(parameterName, parameter);
		return parameterName;
	}
	
	/**
	 * copy file content,caller should release the object
	 * @param path the file absolute path,maybe null to error
	 * @return if null maybe error,or file not exist,success to copy
	 */
	public static char[] copyText(String path) throws IOException
	{
		return copyText(new File(path));
	}
	
	/**
	 * copy file content,caller should release the object 
	 * @param file the file,maybe null to error
	 * @return if null maybe error,or file not exist,success to copy
	 */
	public static char[] copyText(File file) throws IOException
	{
		CharArrayWriter writer=null;
		InputStreamReader inputStreamReader=null;
		if(file!=null && file.exists())
		{
			final int maxBuf=4096;
			char[] buf=new char[maxBuf];
			try
			{
				int siz=0;
				inputStreamReader=new InputStreamReader(new FileInputStream(file));
				writer=new CharArrayWriter();
				while((siz=inputStreamReader.read(buf,0,buf.length))!=-1)
				{
					writer.write(buf,0,siz);
				}
			}
			finally
			{
				if(inputStreamReader!=null)
					inputStreamReader.close();
				if(writer!=null)
					writer.flush();
			}
		}
		return (writer==null)?null:writer.toCharArray();
	}
	
	public static byte[] copyOctet(String path) throws IOException
	{
		return copyOctet(new File(path));
	}
	
	/**
	 * Byte-for-byte counterpart of copyText: null or missing files give null, and read errors
	 * propagate after the stream is closed.
	 */
	public static byte[] copyOctet(File file) throws IOException
	{
		ByteArrayOutputStream writer=null;
		FileInputStream inputStreamReader=null;
		if(file!=null && file.exists())
		{
			final int maxBuf=4096;
			byte[] buf=new byte[maxBuf];
			try
			{
				int siz=0;
				inputStreamReader=new FileInputStream(file);
				writer=new ByteArrayOutputStream();
				while((siz=inputStreamReader.read(buf,0,buf.length))!=-1)
				{
					writer.write(buf,0,siz);
				}
			}
			finally
			{
				if(inputStreamReader!=null)
					inputStreamReader.close();
				if(writer!=null)
					writer.flush();
			}
		}
		return (writer==null)?null:writer.toByteArray();
	}
	/**
	 * Copies the content of a folder, skipping entries named defaultFolder.
	 *
	 * @param sourceFolder
	 * @param destinationFolder
	 * @param defaultFolder
	 */
	public static void copyFolder(String sourceFolder, String destinationFolder, String defaultFolder)
	{
		try {
			File a = new File(sourceFolder);
			String[] file = a.list();
			File temp = null;
			for (int i = 0; i < file.length; i++)
			{
				if(!defaultFolder.trim().equals(file[i]))
				{
					if(sourceFolder.endsWith(File.separator))
						temp = new File(sourceFolder + file[i]);
					else
						temp = new File(sourceFolder + File.separator + file[i]);
	
					if (temp.isFile())
					{
						FileInputStream input = new FileInputStream(temp);
						FileOutputStream output = new FileOutputStream(destinationFolder
								+ File.separator + (temp.getName()).toString());
						byte[] b = new byte[1024 * 5];
						int len;
						while ((len = input.read(b)) != -1)
						{
							output.write(b, 0, len);
						}
						output.flush();
						output.close();
						input.close();
					}
					if (temp.isDirectory())
					{ // if file is folder, copy all of the files in this folder
						new File(destinationFolder + File.separator + file[i]).mkdirs();
						copyFolder(sourceFolder + File.separator + file[i], destinationFolder
								+ File.separator + file[i], defaultFolder);
					}
				}
	
			}
		} catch (Exception e) {
			if(JDLog.isError(2))
			{
				JDLog.error(2, e);
			}
		}
	}
	
	/**
	 * Description: 
	 * @param sourceFile
	 * @param destinationFile
	 */
	public static void copyFile(String sourceFile, String destinationFile) {
		try {
			int bytesum = 0;
			int byteread = 0;
			if(!(new File(sourceFile)).exists() || sourceFile.equals(destinationFile))
				return ;

			InputStream inStream = new FileInputStream(sourceFile);
			FileOutputStream fs = new FileOutputStream(destinationFile);
			byte[] buffer = new byte[1444];
			while ((byteread = inStream.read(buffer)) != -1) {
				bytesum += byteread;
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
		} catch (Exception e) {
			if(JDLog.isError(2))
			{
				JDLog.error(2, e);
			}
		}
	}

	
	/**
	 * Show error page
	 * @param req
	 * @param res
	 * @param e
	 * @param isClusterLogout
	 * @param isForPageSheet
	 */
	public static void sendToErrorpage(HttpServletRequest req,HttpServletResponse res,Throwable e,boolean isClusterLogout,boolean isForPageSheet)
	{
		int type=0;
		type=(isClusterLogout)?type|WebActLogic.ERRORPAGE_FLAG_OPENNEW:type|WebActLogic.ERRORPAGE_FLAG_FORACTION;
		type=(isForPageSheet)?(type|WebActLogic.ERRORPAGE_FLAG_CLEAR):type;
		WebActLogic.sendToErrorpage(req,res,e,type);
	}
	/**
	 * 
	 * @param req
	 * @return
	 */
	public static Throwable[] getAllDHTMLExceptions( HttpServletRequest req )
	{
		Throwable[] errorCodes = null;
		try
		{
			DHTMLClientService client  = DHTMLServiceFactory.getDHTMLClientService(req);
			String sessionid = DHTMLUtil.getSessionID(req);
			String rptsetID = DHTMLUtil.getRptSetId(req);
			errorCodes = client.getDHTMLExceptions( sessionid, rptsetID);
		}
		catch( Exception e )
		{
			errorCodes =  new Throwable[]{ e };
		}
		return errorCodes;
	}
	
	/**
	 * Get value of MapFunction from language independency String.
	 * @param str
	 * @return
	 */
	public static int getMapFunctionValue(String str){
		
		if(str.equalsIgnoreCase("Count"))
			return 1;
		else if(str.equalsIgnoreCase("Sum"))
			return 2;
		else if(str.equalsIgnoreCase("Average"))
			return 6;
		else if(str.equalsIgnoreCase("Maximum"))
			return 4;
		else if(str.equalsIgnoreCase("Minimum"))
			return 3;
		else if(str.equalsIgnoreCase("PopulationStdDev"))
			return 8;
		else if(str.equalsIgnoreCase("PopulationVariance"))
			return 9;
		else if(str.equalsIgnoreCase("StdDev"))
			return 10;
		else if(str.equalsIgnoreCase("Variance"))
			return 11;
		else if(str.equalsIgnoreCase("DistinctCount"))
			return 5;

		return -1;
	}
	
	/**
	 * reg is a regular expression, and in newstr "$" and "\" keep their Matcher.replaceAll
	 * meaning.
	 */
	public static String replaceAllString(String src, String reg, String newstr)
	{
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(src);
		return m.replaceAll(newstr);
	}
	
	/**
	 * Resolves the real path of the catalog for the user. It gives null when the catalog is not
	 * found, and also when the lookup throws RptServerException, which is logged.
	 */
	public static String getCatalogName(String userName,String catalogNameInRequest)
	{
		HttpRptServer httpServer = DHTMLHttpUtil.getHttpRptServer(null);
		String catalogName = null;
		try {
			PathInfo catin = httpServer.getResourceManager().getPathInfo(userName, catalogNameInRequest);
			if(catin != null)
			catalogName = catin.getRealPath();
		} catch (RptServerException e) {
			if(JDLog.isError(2))
			{
				JDLog.error(2, null, e );
			}
		}
		return catalogName;
	}
	
	
	/**
	 * Adds a leading and a trailing "/" when missing: "a/b" gives "/a/b/", and "/" stays "/". Null
	 * or "" gives "".
	 */
	public static String getWebPath(String strPath)
	{
		if(strPath == null || strPath.equals(""))
			return "";
		String webPath = strPath;
		if(!strPath.startsWith("/"))
			webPath = "/" + webPath;
		if(!strPath.endsWith("/"))
			webPath = webPath + "/";
		return webPath;

	}
	
	/**
	 * Returns the first segment of a path that starts with "/": "/ctx/a/b" gives "/ctx". A path
	 * with no second "/", such as "/ctx", gives "", and so does one without a leading "/".
	 */
	public static String getWebContextPath(String webPath)
	{
		String contextPath = "";
		if(webPath.length()>1)
		{	
			if(webPath.startsWith("/"))
				contextPath = webPath.substring(0, webPath.substring(1).indexOf("/")+1);
		}
		return contextPath;
	}
	
	/**
	 * Create int array to a javascript array.
	 * @param intArray
	 * @return
	 */
	public static String toString(int [] intArray)
	{
	    StringBuffer strBuffer = new StringBuffer("[");
	    for(int i=0; i<intArray.length; i++)
	    {
	        strBuffer.append(intArray[i]);
	        if(i<intArray.length-1)
	            strBuffer.append(",");
	    }
	    strBuffer.append("]");
	    return strBuffer.toString();
	}
	
	/**
	 * Create int[][] to a javascript 2 dim array.
	 * @param table
	 * @return
	 */
	public static String toString(int[][] table)
	{
	    if(table == null)
	        return null;
	    StringBuffer strBuffer = new StringBuffer("[");
	    for(int i=0; i<table.length; i++)
	    {
	        strBuffer.append(toString(table[i]));
	        if(i<table.length-1)
	            strBuffer.append(",");
	    }
	    strBuffer.append("]");
	    return strBuffer.toString();
	}
	
	/**
	 * Acts only when jrs.language is present. It creates the DHTML session for this session id and
	 * user, then sets the UI language. If the client service cannot be obtained, nothing happens.
	 */
	public static void setCurrentLanguage( HttpServletRequest req)
	{
		String currentLanguage = req.getParameter( "jrs.language" );
		
		if( currentLanguage == null )
		{
			return;
		}
		
		String sessionID = DHTMLUtil.getSessionID( req );
		DHTMLClientService client = null;
		try
		{
			client = DHTMLServiceFactory.getDHTMLClientService(req);
		}
		catch (Exception e)
		{
			client = null;
		}
		if( client != null )
		{
			client.createDHTMLSession(sessionID, getUserName(req));
			client.getDHTMLConfig().setCurrentUILanguage( sessionID, null,  null,  currentLanguage );
		}
	}
	
	/**
	 * Asks the client service for background run-time info of the current user and returns the
	 * "result" entry of its reply.
	 */
	public static Vector getRunningReportsInfo( HttpServletRequest req )
	{
		DHTMLClientService client = null;
		try
		{
			client = DHTMLServiceFactory.getDHTMLClientService(req);
		}
		catch (Exception e)
		{
			client = null;
		}
		String userName = getUserName(req);
		
		Hashtable info = new Hashtable();
		info.put( "for", "background" );
		info.put( "userName", userName );
		
		return (Vector)client.handleDHTMLRunTimeInfo(info).get("result");

	}
	
	/**
	 * Wraps each non-null element in double quotes as it is: ["a",null,"b"] gives ["a","b"]. An
	 * array whose elements are all null also gives "[]", because only "[" remains and it is not
	 * trimmed.
	 */
	public static String convertArrayToJSArray(String[] array){
		if( array == null || array.length == 0 )
			return "[]";
		String strArray = "[";
		for(int i=0; i < array.length; i++)
		{
			if( array[i] != null )
				strArray += "\"" + array[i] + "\",";
		}
		if(strArray.length()>1)
			return strArray.substring(0,strArray.length()-1) + "]";
		return "[]";
	}

	/**
	 * Accepted only when the first row has two columns. Rows with a null value or a null or empty
	 * key are skipped, and each kept row becomes ["key","value"].
	 */
	public static String convertArrayToJSArray(String[][] array){
		if( array == null || array.length == 0 || array[0].length != 2)
			return "[]";
		String strArray = "[";
		for(int i=0; i < array.length; i++)
		{
			if( array[i][0] != null &&  array[i][1] != null && !"".equals(array[i][0]))
				strArray += "[\"" + array[i][0] + "\",\""+array[i][1] + "\"],";
		}
		if(strArray.length()>1)
			return strArray.substring(0,strArray.length()-1) + "]";
		return "[]";
	}
	
	/**
	 * Fills the cache on the first call. It walks DHTMLConstant's public fields in the order
	 * getFields returns them, starting at UNKNOWN_OP and stopping at the first field after it that
	 * is not an int. Each value maps to its field name, a later field with the same value replaces
	 * the earlier name, and an unknown code returns null.
	 */
	public static String getActionOpName(int opCode){
		if(actionOpNames ==  null){
			try {
				Field [] fields = (dhtmlConstantClass == null?(dhtmlConstantClass=classForName("jet.web.dhtml.DHTMLConstant")):dhtmlConstantClass).getFields();
				actionOpNames = new HashMap();
				// the action op codes are the int fields starting at UNKNOWN_OP
				boolean isActionOpCode = false;
				for(int i=0;i<fields.length;i++){
					if(isActionOpCode){
					if(fields[i].getType()==Integer.TYPE){
						try {
							int currentOpCode = fields[i].getInt(dhtmlConstantClass == null?(dhtmlConstantClass=classForName("jet.web.dhtml.DHTMLConstant")):dhtmlConstantClass);
							actionOpNames.put(String.valueOf(currentOpCode), fields[i].getName());
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {							e.printStackTrace();
						}					
					}else{
						break;
					}
					}else if("UNKNOWN_OP".equals(fields[i].getName())){
						isActionOpCode = true;
						try {
							if(fields[i].getType()==Integer.TYPE){
								int currentOpCode = fields[i].getInt(dhtmlConstantClass == null?(dhtmlConstantClass=classForName("jet.web.dhtml.DHTMLConstant")):dhtmlConstantClass);
								actionOpNames.put(String.valueOf(currentOpCode), fields[i].getName());
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {	
							e.printStackTrace();
						}		
					}					
				}
			} catch (RuntimeException e) {
				throw e;
			}
		}
			
		return (String)actionOpNames.get(String.valueOf(opCode));
	}
	
	public static void main( String[] args)
	{
		// Prints the JavaScript array form of the chart image map style list.
		String str = convertArrayToJSArray( PropertyConstant.STYLE_CHART_IMAGE_MAP);
		System.out.println( str );
	}
	
	/**
	 * In background mode the timeout is the total of hours, minutes and seconds: 1, 30 and 15 give
	 * 3600+1800+15 = 5415. If any part is missing the result is -1. Otherwise the user's
	 * preference, then the default preference, is used, each only when its ".edit" flag is "true";
	 * with neither, -1.
	 */
	public static long getBackgroundTimeOut( HttpServletRequest req)
	{
		Object mode = WebUtil.getRequestParam(req, "jrs.background.mode");
		if( mode!= null && ((String)mode).equalsIgnoreCase("true"))
		{
			String hourString = (String) WebUtil.getRequestParam(req, "jrs.background.hours");
			String minuteString = (String) WebUtil.getRequestParam(req, "jrs.background.minutes");
			String secondString = (String) WebUtil.getRequestParam(req, "jrs.background.seconds");
			if(hourString != null  && minuteString != null && secondString != null )
			{
				return Long.parseLong(hourString)*60*60 + Long.parseLong(minuteString)*60 + Long.parseLong(secondString);
			}
		}
		else
		{
			HttpRptServer httpServer = DHTMLHttpUtil.getHttpRptServer(req);
			String strUser = HttpUtil.getUser( req );
			Properties properties = httpServer.getUserDHTMLPreferenceManager().getUserPreference(strUser);
			String strValue = properties.getProperty("dhtml.background.mode.timeout.edit");
			if(strValue != null && strValue.equalsIgnoreCase("true"))
			{
				strValue = properties.getProperty("dhtml.background.mode.timeout");
				return Long.parseLong(strValue);
			}
			properties = httpServer.getUserDHTMLPreferenceManager().getDefaultUserPreference();
			strValue = properties.getProperty("dhtml.background.mode.timeout.edit");
			if(strValue != null && strValue.equalsIgnoreCase("true"))
			{
				strValue = properties.getProperty("dhtml.background.mode.timeout");
				return Long.parseLong(strValue);
			}
		}
		return -1 ;
	}

	/**
	 * Converts inches to points at 72 per inch and rounds to the nearest point: 1.5 gives 108, and
	 * 0.11 gives 7.92, which rounds to 8.
	 */
	public static int convertInchToPt(double width){
		int convertedWidth = new Double(width * 72.0).intValue();
		int convertedWidthRaised = new Double(width * 72.0 + 0.5).intValue();
		if(convertedWidth < convertedWidthRaised)
			convertedWidth = convertedWidthRaised;
		return convertedWidth;
	}
	
	/**
	 * @param req
	 * @param paramName
	 * @return
	 */
	public static String getPreferenceValue( HttpServletRequest req, String paramName )
	{
		HttpRptServer httpServer = DHTMLHttpUtil.getHttpRptServer(req);
		String userName = HttpUtil.getUser(req);
		Properties serverDefaultPreference = null;
		if( userName == null )
			serverDefaultPreference = httpServer.getUserDHTMLPreferenceManager().getDefaultUserPreference();
		else
			serverDefaultPreference = httpServer.getUserDHTMLPreferenceManager().getUserPreference(userName);
		
		return paramName == null ? null : serverDefaultPreference.getProperty(paramName);
	}
	
	/**
	 * return path of css file;
	 * @param value
	 * @return
	 */
	public static String getStyleFilePath(String value)
	{
		String path = null;
		if(value != null)
		{
			if(value.indexOf("Customize") < 0 && !value.equals("None*.css") && !value.equals("Inherit_Style"))
			{
				if(value.indexOf(".css") > 0 )
				{
					value = value.substring(0,value.indexOf(".css"));
				}
				if(!value.endsWith("*") && !value.endsWith("<CSS>"))
				{
					value += "<CSS>";
				}
					
				path = CssStyleSheetManager.getSuportStyleFullPath(value);
			}
			else
			{
				path = value;
			}
		}
		return path;
	}
	
	public static String getDefaultToolbarItems(DHTMLConfig config, String sessionID, String rptSetID)
	{
		// Three groups separated by ","; split drops the trailing empty string, so the length
		// check sees exactly three.
		final String defaultSettings = "16|17|18|19|20|22|0|7|8|0|,0|11|13|0|9|25|24|1|0|,0|28|29|33|0|23|,";
		final int number = 3;
		String[] settings = defaultSettings.split(",");
		if (settings.length != number)
		{
			return "[[Standard,\"\"],[View,\"\"],[Analysis,\"\"]]";
		}

		StringBuffer rs = new StringBuffer();
		rs.append("[[\"Standard\",\"");
		
		String[] items = settings[0].split("\\|");//0 - standard
		for (int i = 0; i < items.length; i++)
		{
			String feature = (String)DHTMLConfigImpl.getFeatureMap().get(items[i]);
			// && binds tighter than ||, so "0" is always kept, and any other non-empty id is kept
			// only when its mapped feature is enabled. An id missing from the feature map is
			// checked against the feature name "". The output looks like
			// [["Standard","16|17|0|"],...].
			if("0".equals(items[i]) || !"".equals(items[i]) && config.isFeatureEnabled(sessionID,rptSetID,feature == null?"":feature))
				rs.append(items[i]).append("|");
		}
		rs.append("\"],[\"View\",\"");
		
		items = settings[1].split("\\|");//1 - view
		for (int i = 0; i < items.length; i++)
		{
			String feature = (String)DHTMLConfigImpl.getFeatureMap().get(items[i]);
			if("0".equals(items[i]) || !"".equals(items[i]) && config.isFeatureEnabled(sessionID,rptSetID,feature == null?"":feature))
				rs.append(items[i]).append("|");
		}
		rs.append("\"],[\"Analysis\",\"");
		
		items = settings[2].split("\\|");//2 - analysis
		for (int i = 0; i < items.length; i++)
		{
			String feature = (String)DHTMLConfigImpl.getFeatureMap().get(items[i]);
			if("0".equals(items[i]) || !"".equals(items[i]) && config.isFeatureEnabled(sessionID,rptSetID,feature == null?"":feature))
				rs.append(items[i]).append("|");
		}
		rs.append("\"]]");
		
		return rs.toString();
	}
	
	/**
	 * return style group name
	 * @param req
	 * @return
	 */
	public static String getDefaultCompStyle(HttpServletRequest req)
	{
		String userName = getUserName(req);
		String style = null;
		try
		{
 			HttpRptServer httpServer = DHTMLHttpUtil.getHttpRptServer(req);
			style = httpServer.getUserDHTMLPreferenceManager().getUserPreference(userName).getProperty("dhtml.stylegroup");
			if(style == null)
				style = httpServer.getUserDHTMLPreferenceManager().getDefaultUserPreference().getProperty("dhtml.stylegroup");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return style;
	}
  
	/**
	 * 
	 * @param sessionId
	 * @param rptSetId
	 * @return
	 */
	public static boolean isOldRptSetVersion(String sessionId, String rptSetId)
	{
		DHTMLService service = DHTMLService.getInstance();
		return service.isOldRptSetVersion(sessionId, rptSetId);
	}	
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no try
	 * block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	

}
