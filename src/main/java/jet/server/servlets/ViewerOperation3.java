/*
 * Handles viewer-side HTTP commands for the report server: saving node and version properties,
 * creating folders and deploying resources, deleting nodes and versions, serving parameter files,
 * submitting schedules, and answering small permission, user, printer and path queries. Each
 * public method takes the request, the response and a parsed parameter table, reads keys prefixed
 * "jrs.", calls the report server or its resource manager, and then writes a short plain-text or
 * HTML body, sends an error page, or rethrows. Many handlers write an audit record through
 * ServiceLogger.logAccessSuccessEvent. The private isInsideDir check is shared by every handler
 * that builds a file path from a request value.
 */
package jet.server.servlets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.acl.Permission;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

import jet.JSvrResource;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.DirFilter;
import jet.cs.JRMail;
import jet.cs.secinfo.SecInfoXMLWriter;
import jet.cs.util.APIUtil;
import jet.server.api.PathInfo;
import jet.server.api.Permissions;
import jet.server.api.ResultVersionRecord;
import jet.server.api.RptServerException;
import jet.server.api.UserSession;
import jet.server.api.admin.SecurityAdminService;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.http.HttpUtil;
import jet.server.jrserver.http.JRStringBufferPrintWriter;
import jet.server.log.ServiceLogger;
import jet.server.util.HtmlEncoder;

/**
 * Viewer's operation
 */
public class ViewerOperation3 extends OperationBase{
	/**
	 * constructor
	 * @param servlet
	 */
	public ViewerOperation3(JRServlet servlet){
		super(servlet);
	}

	/**
	 * 保存节点属性
	 * @throws Exception 
	 */
	public void 	responseSaveNodeProp(	HttpServletRequest	request, 
											HttpServletResponse	response,
											Hashtable 			params)
											throws 		Exception{		
		// The status is set to 200 before any validation, so early failures are reported through
		// sendPathError, not through the status set here.
		response.setStatus(HttpServletResponse.SC_OK);
		JRStringBufferPrintWriter	out = I.getWriter( response );		
		
		response.setContentType("text/html");
		
		// The "jrs.import_resource" property type marks a request that creates a new folder or
		// deploys a new resource under jrs.path, as opposed to editing the properties of an
		// existing node.
		String proptype = (String)params.get("proptype");
		if(proptype != null && proptype.equals("jrs.import_resource"))
		{
			String newname = (String)params.get("jrs.node_name");
			// A missing, blank or rejected node name ends the request at once: nothing is created
			// and no body is written.
			if(newname == null || newname.trim().length() == 0 || !APIUtil.isValidNodeName(newname))
			{
				return;
			}
		}
		
		String user = HttpUtil.getUser(request);
		int versionno = -1;
		String no = null;
		
		//remote ip
		String remoteHost = request.getRemoteHost();
		// The caller's host is stored in params because the same table is later passed whole to
		// the resource manager.
		if(remoteHost != null)
			params.put("jrs.remote_host", remoteHost);
		
		
		// The three slots hold, in order, the user, role and group permission maps parsed from
		// query strings; each stays null unless jrs.define_permission is true.
		Hashtable[] permission_values = new Hashtable[3];
		boolean need_define_permission = APIUtil.getBoolean((String)params.get("jrs.define_permission"), false);
		if(need_define_permission)
		{
			String users = (String)params.get("jrs.user_permission");
			permission_values[0] = CSUtil.parseQuery(users);
			String roles = (String)params.get("jrs.role_permission");
			permission_values[1] = CSUtil.parseQuery(roles);
			String folders = (String)params.get("jrs.group_permission");
			permission_values[2] = CSUtil.parseQuery(folders);
		}
		
		//set parameter
		params.put("jrs.remote_addr", request.getRemoteAddr());
		// Remote address and request URL are added to params beside the submitted properties, so
		// the resource manager receives them in the same table.
		params.put("jrs.request_url", HttpUtils.getRequestURL(request).toString());
		
		String cmd = (String)params.get("jrs.cmd");
		String newpath = null;//目录属性中需要改名时,修改后的路径
		
		// For an import, jrs.path is the parent folder of the new node; for an edit, it is the
		// node itself.
		String node = (String)params.get("jrs.path");
		
		boolean archive_new_version = APIUtil.getBoolean((String)params.get("jrs.archive_new_version"), false);
		// Archiving a new version removes jrs.need_maxversion, so any later code reading params
		// sees no max-version request.
		if(archive_new_version)
		{
			params.remove("jrs.need_maxversion");
		}
		
		// When expiry is off, every expiry key is dropped so no stale expiry setting is saved with
		// the node.
		boolean need_expire = APIUtil.getBoolean((String)params.get("jrs.need_expire"), false);
		//处理过期时间
		if(!need_expire)
		{
			//如果不需要设置过期
			params.remove("jrs.expire_days");
			params.remove("jrs.auto_delete_year");
			params.remove("jrs.auto_delete_month");
			params.remove("jrs.auto_delete_date");
		}
		else {
			// Method 0 means a count of days and 1 means an absolute date; a missing or other
			// value parses to -1 or itself and matches neither branch, so both kinds of keys are
			// kept.
			int method = APIUtil.parseInt((String)params.get("jrs.auto_delete_method"), -1);
			if(method == 0)
			{
				String expire_days = (String)params.get("jrs.expire_days");
				if(expire_days == null || expire_days.trim().length() <= 0)
				{
					I.getServletOperation().sendPathError(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE, "You must input the expire days!", null);
					return;
				}
				// A non-numeric value parses to the default -1 and is rejected just like a
				// negative count; "0" passes.
				if(APIUtil.parseInt(expire_days, -1) < 0)
				{
					I.getServletOperation().sendPathError(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE, JSvrResource.getMessage("SLT_PG_280"), null);
					return;
				}
				
				// In days mode, the absolute date keys are removed so that only one expiry rule is
				// stored.
				params.remove("jrs.auto_delete_year");
				params.remove("jrs.auto_delete_month");
				params.remove("jrs.auto_delete_date");
			}
			else if(method == 1)
			{
				long now = System.currentTimeMillis();
				int year = APIUtil.parseInt((String)params.get("jrs.auto_delete_year"), 0) ;
				int month = APIUtil.parseInt((String)params.get("jrs.auto_delete_month"), 0) ;
				int date = APIUtil.parseInt((String)params.get("jrs.auto_delete_date"), 0) ;
				// The deprecated Date constructor counts years from 1900 and months from zero,
				// hence the offsets; the date is local midnight, so choosing today is rejected,
				// and missing fields parse to 0, which gives an instant long past and is also
				// rejected.
				if((new Date(year - 1900, month - 1, date)).getTime() <= now)
				{
					I.getServletOperation().sendPathError(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE, "The result expired time you input is expired!", null);
					return;
				}
						
				// In date mode, the day count is removed for the same single-rule reason.
				params.remove("jrs.expire_days");
			}
		}
		
		if(proptype != null && proptype.equals("jrs.import_resource"))
		{
			String nodetype = (String)params.get("jrs.node_type");
			if(nodetype != null)
			{
				// The permission array travels inside params so that addFolder and addResource
				// receive it along with the other properties.
				if(permission_values != null)
					params.put("jrs.permission_values", permission_values);
				//新建文件夹
				if(nodetype.equals(String.valueOf(3)))
				{
					// Node type "3" creates a folder named by jrs.node_name inside node.
					try {
						
						// A null return from addFolder is treated as failure and turned into an
						// exception.
						String prop = I.getHttpRptServer().getResourceManager().addFolder(user, node, params);
						if(prop != null)
						{
							String pDirPath = (String)params.get("jrs.node_name");
							
							// The child path is joined without doubling the slash: parent "/" and
							// name "x" give "/x", while parent "/a" gives "/a/x".
							node = node.equals("/") ? node+pDirPath : node+"/"+pDirPath;
							newpath = node;
						}
						else
							throw new Exception("Create folder failed");
						

					} catch (NoPrivilegeException e) {
						// A NoPrivilegeException is logged with the extra argument 3 and the rest
						// with the default form; both are rethrown, so the caller builds the error
						// response.
						ServiceLogger.logError(e,3);
						throw e;
					} catch (Exception e) {
						ServiceLogger.logError(e);
						throw e;
					}
				}
				else {
					//需要先改下参数名,resource provider中要根据不同类型存入不同key
					if( nodetype.equals(String.valueOf(0)))
					{
						// Type "0" moves the uploaded real path to the jrs.report key; remove
						// returns the old value, so the key is renamed in one step.
						params.put("jrs.report", params.remove("jrs.node_real_path"));
					}
					else {
						// Every other non-folder type stores the real path under jrs.catalog
						// instead.
						params.put("jrs.catalog", params.remove("jrs.node_real_path"));
					}
					//新建文件
					try {
						// A null result from addResource counts as a failed deployment.
						if (I.getHttpRptServer().getResourceManager().addResource(user, node, params) == null)
							throw new Exception("Deploy resource failed.");
					} catch (NoPrivilegeException e) {
						ServiceLogger.logError(e,3);
						throw e;
					} catch (Exception e) {
						ServiceLogger.logError(e);
						throw e;
					}
				}
				
			}
		}
		else {
			try {
				// Existing nodes are updated in one call, which also receives the three permission
				// maps (or nulls).
				I.getHttpRptServer().getResourceManager().setNodeProperties(user, node, params, permission_values);
				String nodetype = (String)params.get("internaltype");
				String newname = (String)params.get("jrs.node_name");
				// A folder rename recomputes paths: node "/a/b" with new name "c" gives newpath
				// "/a/c" and node "/a".
				if(nodetype != null && nodetype.equals("folder") && newname != null && newname.length() != 0)
				{
					int lidx = node.lastIndexOf("/");
					newpath = node.substring(0,lidx+1)+newname;
					node = node.substring(0, lidx);
				}
			} catch (NoPrivilegeException e) {
				ServiceLogger.logError(e,3);
				throw e;
			} catch (Exception e) {
				ServiceLogger.logError(e);
				throw e;
			}
		}
		
		// Closing the writer finishes a 200 response with an empty body; every failure path above
		// leaves by an exception or an error page before this point.
		out.close();
	}

	/**
	 * 删除请求
	 * @param request
	 * @param response
	 * @param params
	 * @throws Exception
	 */
	public void responseDeleteRes(	HttpServletRequest request,
								HttpServletResponse response,
								Hashtable params) throws Exception {
		String user = HttpUtil.getUser(request);

		String baseQ = I.getBaseQ(request, true);

		String path = (String) params.get("jrs.path");
		// The path arrives escaped and is decoded before it reaches removeNode.
		path = HttpUtil.decodeEsc(path);

		int vno = -1;


		// Status and writer are set up before the removal, so on success the body holds only the
		// confirmation line.
		response.setStatus(HttpServletResponse.SC_OK);
		JRStringBufferPrintWriter out = I.getWriter(response);

		response.setContentType("text/html");

		String delnodename = (String) params.get("delNodeName");
		String style = (String) params.get("jrs.page_style");

		try {
			// NoPrivilegeException and UnknownResource are logged and rethrown; any other
			// exception propagates without being logged here.
			I.getHttpRptServer().getResourceManager().removeNode(user, path);
			out.println("The resource node has been removed successfully.");
		} 
		catch (NoPrivilegeException e)
		{
			ServiceLogger.logError(e);
			throw e;
		}
		catch (UnknownResource e)
		{
			ServiceLogger.logError(e);
			throw e;
		}
		out.close();		
		
	}
	

	/**
	 * 获得版本参数
	 * @throws Exception 
	 */
	public void responseGetVerParam(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		String user = HttpUtil.getUser(request);
		String versionid = (String)params.get("jrs.version_id");
		String catalog = (String)params.get("jrs.catalog");
		String report = (String)params.get("jrs.report");
		String result = (String)params.get("jrs.result");
		// Without a version id there is nothing to match, so a 404 page is sent.
		if(versionid == null)
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_47"), params);
			return ;
		}
		//判断是普通的报表版本还是模板作为结果输出
		String result_type = (String)params.get("jrs.result_type");
		if(result_type == null) result_type = "";
		Vector resultverions = new Vector();
		if(result_type.equals("jrs.result_doc"))
		{
			resultverions = I.getHttpRptServer().getResourceManager().getResultDocVersions(user, result);
		}
		else if(result_type.equals("jrs.result") || result_type.length() == 0)
		{
			resultverions = I.getHttpRptServer().getResourceManager().getResultVersions(user, report);
		}
		// A null vector from the resource manager is treated as zero versions.
		int vsize = resultverions == null ? 0 : resultverions.size();
		String paramfile = null;
		// A linear search stops at the first record whose version id matches.
		for(int i = 0; i < vsize; i++)
		{
			ResultVersionRecord vinfo = (ResultVersionRecord)resultverions.elementAt(i);
			if(versionid.equals(vinfo.getVersionID()))
			{
				paramfile = vinfo.getParamFile();
				break;
			}
		}
		if(paramfile == null)
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_49"), params);
			return;
		}
		// The recorded file name is resolved through getHistFile before the existence check.
		paramfile = I.getHistFile(paramfile);
		File fp = new File(paramfile);
		if(!fp.exists())
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_50", paramfile), params);
			return;
		}
		//输出
		
		I.getServletOperation().sendFileWithMime(request, response, fp, "text/plain");
		ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), I.getUser(request), I.getSessionId(request),6680047,paramfile,6);
	}
	
	/**
	 * 获得计划参数
	 * @throws Exception 
	 */
	public void responseGetSchdParam(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		String taskid = (String)params.get("jrs.task_id");
		if(taskid == null)
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_52"), params);
			return ;
		}
		// The task's parameter file path is used as stored, without the history-directory
		// prefixing done in responseGetActiveParam.
		Hashtable task = I.getHttpRptServer().getScheduledTask(taskid);
		String paramfile = (String)task.get("jrs.param_file");
		if(paramfile == null)
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_49"), params);
			return;
		}
		File fp = new File(paramfile);
		if(!fp.exists())
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_50", paramfile), params);
			return;
		}
		//输出
		I.getServletOperation().sendFileWithMime(request, response, fp, "text/plain");
		// Unlike the sibling handlers, this audit write is guarded by an isLoggable check.
		if (ServiceLogger.isLoggable(0, 6))
			ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), I.getUser(request), I.getSessionId(request),6680048,paramfile,6);
	}
	
	/**
	 * 获得active的调度参数
	 * @throws Exception 
	 */
	public void responseGetActiveParam(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		// The task id is only checked for presence; the file to send comes from jrs.param_file in
		// the request.
		String taskid = (String)params.get("jrs.task_id");
		if(taskid == null)
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_52"), params);
			return ;
		}
		String paramfile = (String)params.get("jrs.param_file");
		if(paramfile == null)
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_49"), params);
			return;
		}
		//相对路径时，补全为历史目录下的路径
		String histPath = I.getHttpRptServer().getResourceManager().getHistDir();
		// A path that does not contain the history directory is treated as relative and has the
		// directory prepended without an added separator: "hist/" plus "a.prm" gives "hist/a.prm".
		if(paramfile.indexOf(histPath) < 0)
			paramfile = histPath + paramfile;
		
		
		
		File fp = new File(paramfile);
		// A path whose canonical form leaves the history directory, such as one built with "../",
		// gets the same 404 as a missing file.
		if(!isInsideDir(fp, histPath) || !fp.exists())
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_FOUND, JSvrResource.getMessage("SLT_ERR_50", paramfile), params);
			return;
		}
		//输出
		
		I.getServletOperation().sendFileWithMime(request, response, fp, "text/plain");

		ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), I.getUser(request), I.getSessionId(request),6680048,paramfile,6);
	}
	
	/**
	 * 删除已完成调度
	 * @throws Exception 
	 */
	public void responseDelCompleted(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		// jrs.id is passed through as one string; when it is null nothing is removed, but the
		// audit record below is still written.
		String ids = (String)params.get("jrs.id");
		if(ids != null)
		{
			I.getHttpRptServer().getCompletedTaskTable().removeCompletedTaskRecord(ids);
		}
		
		//日志
		ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), I.getUser(request), I.getSessionId(request),6680049,ids,6);
	}
	
	/**
	 * 删除所有已完成调度
	 * @throws Exception 
	 */
	public void responseDelAllCompleted(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		//日志
		ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), I.getUser(request), I.getSessionId(request),6680050,6);
		
		// The audit record above is written before the removal, so it is logged even when the
		// removal then fails and a 500 page is sent.
		if(!I.getHttpRptServer().getCompletedTaskTable().removeAllCompletedTaskRecord())
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, JSvrResource.getMessage("SLT_ERR_51"), params);
			return ;
		}
		// Success returns 200 with an explicitly empty body.
		response.setStatus(HttpServletResponse.SC_OK);
		response.setContentLength(0);
	}
	
	/**
	 * 提交一个任务调度
	 * @throws Exception 
	 */
	public void responseSubmitSchd(HttpServletRequest request, HttpServletResponse response, Properties params) throws Exception
	{
		String user = I.getUser(request);
        // The session user overwrites any jrs.uid sent by the client.
        params.put("jrs.uid", user);
		//remote ip
		String remoteHost = JRServlet.getRemoteHost(request);
		if(remoteHost != null)
			params.put("jrs.remote_host", remoteHost);
		//要检查path是相对还是绝对,为相对时,相对当前目录
		String catalog = (String)params.get("jrs.catalog");
		String report = (String)params.get("jrs.report");
		if(report != null)
		{
			if(!report.startsWith("/"))
			{
				// A relative report is resolved against the catalog's folder: catalog
				// "/sales/s.cat" and report "q1.cls" give "/sales/q1.cls".
				report = catalog.substring(0, catalog.lastIndexOf("/")+1)+report;
			}
			params.put("jrs.report", report);
			//前台没选择版本个数的话就不要调用该方法
			boolean saveMaxVersion = APIUtil.getBoolean((String)params.get("jrs.need_maxversion"), false);
			if(saveMaxVersion)
			{
				//找出最大版本存储个数的限制
				I.getHttpRptServer().getVersionAmountLimitTable();
				int maxTableLimit = I.getHttpRptServer().getResourceManager().getResultMaxVersionAmount(user, report);
				//检查前台的版本个数,和系统的版本个数不一致的时候,就修改为前台的数字
				int selectValue = APIUtil.parseInt((String)params.get("jrs.maxversion"), 0);
				if(selectValue == 0)
				{
					if(maxTableLimit != 0)
						I.getHttpRptServer().getResourceManager().setResultMaxVersionAmount(user, report, 0);
				}
				else {
					if(maxTableLimit != selectValue)
						I.getHttpRptServer().getResourceManager().setResultMaxVersionAmount(user, report, selectValue);
				}
			}
		}
		
		//set parameter
		params.put("jrs.remote_addr", request.getRemoteAddr());
		params.put("jrs.request_url", HttpUtils.getRequestURL(request).toString());

		
		//对于pdf数字签名的属性,需要把文件转移到histdir中,然后删除在temp中的文件
		String tempdir = I.getTempDir();
		// Both directories are given a trailing separator so that directory plus relative path
		// forms a child path.
		if(!tempdir.endsWith(File.separator)) tempdir +=File.separator;
		
		String histdir = I.getHistDir();
		if(!histdir.endsWith(File.separator)) histdir +=File.separator;
		
		//保存到版本
		if(CSUtil.getBoolean((String)params.get("jrs.to_version"), false))
		{
			// The sign flag defaults to true, so only an explicit false skips moving the signed
			// version PDF.
			if(CSUtil.getBoolean((String)params.get("jrs.to_version_pdf"), false) && CSUtil.getBoolean((String)params.get("jrs.version_pdf_sign"), true ))
			{
				// Both the temp source and the history target must resolve inside their
				// directories before any copy or delete.
				String path = (String)params.get("jrs.version_pdf_digital_path");
				//如果存在
				if(path != null && isInsideDir(new File(tempdir+path), tempdir) && isInsideDir(new File(histdir+path), histdir))
				{
					File kfile = new File(tempdir+path);
					if(kfile.exists() && !kfile.isDirectory())
					{
						// On a local server the file is copied with a 10 KB buffer; on a remote
						// server the remote file service does the copy. In this branch the temp
						// file is deleted only after one of these copies.
						if(!HttpUtil.isRemoteServer())
						{
							//复制文件到histdir中,
							FileInputStream in = new FileInputStream(tempdir+path);
							FileOutputStream out = new FileOutputStream(histdir+path);
							int c;
							byte[] buf = new byte[1024 * 10];
							while ((c = in.read(buf)) >= 0)
								out.write(buf, 0, c);
							in.close();
							out.close();
						}
						else
							HttpUtil.getRemoteFileService().copyToRemote(tempdir+path, histdir+path);
						//删除temp中的文件
						kfile.delete();
					}
				}
			}
		}
		
		//保存到磁盘
		if(CSUtil.getBoolean((String)params.get("jrs.to_disk"), false))
		{
			if(CSUtil.getBoolean((String)params.get("jrs.to_pdf"), false) && CSUtil.getBoolean((String)params.get("jrs.disk_pdf_sign"), true))
			{
				String path = (String)params.get("jrs.pdf_digital_path");
				// The File is built before the null check; with a null path the concatenation
				// simply yields a name ending in "null", and the null check that follows skips it.
				File disfile = new File(tempdir+path);
				//如果存在
				if(path != null && isInsideDir(disfile, tempdir) && isInsideDir(new File(histdir+path), histdir))
				{
					// In this branch, the delete after this block runs whenever the path checks
					// pass, even if no copy happened.
					if(disfile.exists() && !disfile.isDirectory())
					{
						
						if(!HttpUtil.isRemoteServer())
						{
							//复制文件到histdir中,
							FileInputStream in = new FileInputStream(tempdir+path);
							FileOutputStream out = new FileOutputStream(histdir+path);
							int c;
							byte[] buf = new byte[1024 * 10];
							while ((c = in.read(buf)) >= 0)
								out.write(buf, 0, c);
							in.close();
							out.close();
						}
						else
							HttpUtil.getRemoteFileService().copyToRemote(tempdir+path, histdir+path);
						
					}
					//删除temp中的文件
					disfile.delete();
				}
			}
		}
		
		
		if(CSUtil.getBoolean((String)params.get("jrs.to_mail"), false))
		{
			// Each mail is read through its own Properties; here both the sign and the PDF flags
			// default to false, unlike the version and disk flags above.
			Vector mails = CSMail.getMails(params);
			for(int index = 0; index < mails.size(); index++)
			{
				JRMail mail = (JRMail)mails.get(index);
				Properties mailprops = mail.toProperties(null);
				if(CSUtil.getBoolean(mailprops.getProperty("jrs.mail_pdf_sign"),false) && CSUtil.getBoolean(mailprops.getProperty("jrs.to_mail_pdf"), false))
				{
					String path = (String)mailprops.get("jrs.mail_pdf_digital_path");
					if(path != null && isInsideDir(new File(tempdir+path), tempdir) && isInsideDir(new File(histdir+path), histdir))
					{
						File mailfile = new File(tempdir+path);
						if(mailfile.exists() && !mailfile.isDirectory())
						{
							if(!HttpUtil.isRemoteServer())
							{
								//复制文件到histdir中,
								FileInputStream in = new FileInputStream(tempdir+path);
								FileOutputStream out = new FileOutputStream(histdir+path);
								int c;
								byte[] buf = new byte[1024 * 10];
								while ((c = in.read(buf)) >= 0)
									out.write(buf, 0, c);
								in.close();
								out.close();
							}
							else
								HttpUtil.getRemoteFileService().copyToRemote(tempdir+path, histdir+path);
							
						}
						
						//删除temp中的文件
						mailfile.delete();
					}
				}
			}
		}
		
		

		// The task is submitted with the fully prepared params, and the audit record carries both
		// params and the returned id.
		String taskId = I.getHttpRptServer().submitScheduledTask(user, params);
		//审计日志记录
        ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), I.getUser(request), I.getSessionId(request),6680051,new Object[]{params,taskId},6);

		// A null task id means the submission was refused and yields a 406 page.
		if ( taskId==null ) {
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE, JSvrResource.getMessage("SLT_ERR_61"), params);
			
		}
		else if ( HttpUtil.isClientAPI(request, params) ) {
			// API clients get the bare task id on one line.
			response.setStatus( HttpServletResponse.SC_OK );
			JRStringBufferPrintWriter out = I.getWriter( response );
			out.println( taskId );
			out.close();
		}
		else {
			// Browser callers get a message page that includes the task id, sent through sendError
			// with status 200.
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_OK, JSvrResource.getMessage("SLT_ERR_26", taskId), params );
		}
	}
	
	/**
	 * 版本删除
	 * @throws Exception 
	 */
	public void responseDelVersion(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		String report = null;
		String result = null;
		String user = I.getUser(request);
		String versionid = (String)params.get("jrs.version_id");
		// A missing version id skips the removal, but the audit record is still written.
		if(versionid != null)
			I.getHttpRptServer().getResourceManager().removeVersion(user, versionid);
		
		ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), I.getUser(request), I.getSessionId(request),6680052,versionid,6);
	}
	
	/**
	 * 修改密码
	 * @throws Exception 
	 */
	public void changePassword(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{

		// The attempt is audited before the change, so failed changes are logged too.
		ServiceLogger.logAccessSuccessEvent(I.getHttpRptServer().getResourceManager().getRealm(), I.getUser(request), I.getSessionId(request),6680053,6);

		// changePassword returns error text on failure and null on success; the result picks a 406
		// page or a 200 message page.
		String error = HttpUtil.changePassword(I.getHttpRptServer().getUserSessionManager().getAuthenticator(), 
								I.getHttpRptServer().getResourceManager().getRealm(),
								I.getUser(request),
								HttpUtil.isJRClient(request, params), params);
		
		if(error != null)
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE, error ,params);
		}
		else {
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_OK, JSvrResource.getMessage("SLT_ERR_64") ,params);
		}
		
	}
	
	/**
	 * 获得打印机列表
	 * @throws Exception 
	 */
	public void responseGetPrinters(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		Vector v = I.getHttpRptServer().getPrinters();
		response.setStatus( HttpServletResponse.SC_OK );
		JRStringBufferPrintWriter out = I.getWriter( response );
		response.setContentType( "text/plain" );
		if(v != null)
		{
			//对名称进行编码
			String printers = APIUtil.VectorToURLEncodedString(v);
			if(printers != null && printers.length() > 0)
				out.println(printers);
		}
		out.close();
	}
	
	/**
	 * 判断是否有页级别的安全数据
	 * @param request
	 * @param response
	 * @param params
	 * @throws Exception
	 */
	public void responseHasPageSecurity(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		String catalog = null;
		String report = null;
		String error;
		// checkCatRpt returns error text, or null when the catalog and report are acceptable.
		if((error = I.checkCatRpt(request, response, params)) != null)
		{
			I.getServletOperation().sendError(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE, error, params);
			return;
		}
		catalog = (String)params.get("jrs.catalog");
		report = (String)params.get("jrs.report");
		
		//从Report获取是否存在页级别安全设置
		boolean flag = I.getHttpRptServer().getReportInfo(I.getUser(request), catalog, report).hasPageSecurity();
		response.setStatus( HttpServletResponse.SC_OK );
		JRStringBufferPrintWriter out = I.getWriter( response );
		response.setContentType( "text/plain" );
		
		// The body is the literal "true" or "false".
		out.println(String.valueOf(flag));
		out.close();
	}
	
	/**
	 * 设置目录的JDBC连接
	 * @param request
	 * @param response
	 * @param params
	 * @throws Exception
	 */
	public void responseSetJDBCConnection(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		String catalog = (String)params.get("jrs.catalog");
		// A blank catalog falls back to the request's path info.
		if(catalog == null || catalog.trim().length() == 0) catalog = I.getPathInfo(request);
		I.getHttpRptServer().setJDBCConnection(I.getUser(request), catalog,
				(String)params.get("jrs.jdbc_url"), (String)params.get("jrs.db_user"), (String)params.get("jrs.db_pswd"), (String)params.get("jrs.jdbc_driver"));
		// Success is reported as a 200 message page; failures from setJDBCConnection propagate as
		// exceptions.
		I.getServletOperation().sendError(request, response, HttpServletResponse.SC_OK, JSvrResource.getMessage("SLT_ERR_42") ,params);
	}
	
	/**
	 * 获取调度文件的数量和名称
	 * @param request
	 * @param response
	 * @param params
	 * @throws Exception
	 */
	public void responseGetSchdFiles(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		response.setStatus( HttpServletResponse.SC_OK );
		JRStringBufferPrintWriter out = I.getWriter( response );
		String dir = I.getHttpRptServer().getResourceManager().getSchedulePath();
		//只列出sch文件
		String[] list = (new File(dir)).list(new DirFilter("sch"));
		// The body is the count on the first line followed by one name per line; with no files,
		// the body is empty.
		if(list.length > 0)
		{
			out.println(list.length);
			for(int index = 0; index < list.length ; index++)
			{
				out.println(list[index]);
			}
			
		}
		out.close();
	}
	
	/**
	 * 调度权限
	 * @param request
	 * @param response
	 * @param params
	 * @throws Exception
	 */
	public void responseExportPermissionIs(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		boolean isPermitted;
		String USER = I.getUser( request );
		String REALM = I.getHttpRptServer().getResourceManager().getRealm();
		String PERM = "jrs.submit_schedule";
		String catalog = (String)params.get("jrs.catalog");
		//path要拼全了
		if(!catalog.endsWith("/")) catalog += "/";
		String path = catalog+(String)params.get("jrs.report");
		
		// The check is always for the jrs.submit_schedule permission of the session user.
		isPermitted = I.getHttpRptServer().getHttpUserSessionManager().getAuthenticator().isPermissionOk(REALM, USER, path, PERM);

		response.setStatus( HttpServletResponse.SC_OK );
		JRStringBufferPrintWriter out = I.getWriter( response );
		response.setContentType( "text/plain" );
		
		out.println(String.valueOf(isPermitted));
		out.close();
	}
	
	/**
	 * 返回版本的最大个数--给前台进行版本历史的删除用
	 * @param request
	 * @param response
	 * @param params
	 * @throws Exception
	 */
	public void returnMaxVersion(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		// The user whose limit is read comes from jrs.uid, while the permission check below uses
		// the session's own realm and user.
		String user = params.get("jrs.uid").toString().trim();
		String report = (String)params.get("jrs.path");
		if(report != null)
			report = HttpUtil.decodeEsc(report);

		ServiceLogger.logAccessSuccessEvent(I.getRealm(), user, I.getSessionId(request), 6680054, report, 6);

		// A limit of 0 means unlimited.
		int limit = I.getHttpRptServer().getResourceManager().getResultMaxVersionAmount(user, report);
		
		UserSession userSession = I.getHttpRptServer().getHttpUserSessionManager().getUserSession(request);
		boolean isPermitted = I.getHttpRptServer().getHttpUserSessionManager().getAuthenticator().
								isPermissionOk(userSession.getRealm(), userSession.getUserID(), report, "jrs.sub_maxversion");
		// Without jrs.sub_maxversion, the value is negated so the client can detect it: 0 becomes
		// -999 and 5 becomes -5.
		if(!isPermitted)
			if(limit == 0)//0表示无限制
				limit = -999;//给个负值，表示无权限
			else
				limit = -limit;//给个负值
		
		response.setStatus( HttpServletResponse.SC_OK );
		JRStringBufferPrintWriter out = I.getWriter( response );
		response.setContentType( "text/plain" );
		
		out.print(String.valueOf(limit));
		out.println();
		out.close();
	}
	

    
    /**
     * 获取所有的用户
     */
    public void responseGetAllUsers(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception{
    	String user = HttpUtil.getUser(request);
    	Vector allUsers = I.getHttpRptServer().getResourceManager().getAllUsers(user);
    
    	response.setStatus( HttpServletResponse.SC_OK);
		JRStringBufferPrintWriter out = I.getWriter( response );
		// Vector.toString produces a bracketed, comma-separated list, e.g. "[admin, guest]".
		out.println(allUsers.toString());
		out.close();
    }
    
    /**
     * 获取所有的角色
     * @param request
     * @param response
     * @param params
     * @throws Exception
     */
    public void responseGetAllRoles(HttpServletRequest request, HttpServletResponse response, Hashtable params)throws Exception{
    	String user = HttpUtil.getUser(request);
    	Vector allRoles = I.getHttpRptServer().getResourceManager().getAllRoles(user);
    
    	response.setStatus( HttpServletResponse.SC_OK);
		JRStringBufferPrintWriter out = I.getWriter( response );
		out.println(allRoles.toString());
		out.close();
    } 
  
    
    /**
     * 如果该用户在其他的配置中有用到，就要给一个相应的提示
     */
    public void responseGetReferUsers(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception{
 	   Vector referUsers = new Vector();
		// Outside secure mode no lookup is made, and the body is "[]".
		if(HttpUtil.isSecure())
 	   {
 	   		String user = HttpUtil.getUser(request);
 		   	referUsers = I.getHttpRptServer().getResourceManager().getReferUsers(user);
 	   }
 	   	   
 	   	response.setStatus( HttpServletResponse.SC_OK);
		JRStringBufferPrintWriter out = I.getWriter( response );
		out.println(referUsers.toString());
		out.close();
   }
    
    /**
     * 如果选定的角色在其他的配置中有用到，就要给一个相应的提示
     */
    public void responseGetReferRoles(HttpServletRequest request, HttpServletResponse response, Hashtable params)throws Exception{
    	Vector referRoles = new Vector();
		// As with users, non-secure mode returns "[]" without a lookup.
		if(HttpUtil.isSecure())
		{
			String user = HttpUtil.getUser(request);
			referRoles = I.getHttpRptServer().getResourceManager().getReferRoles(user);
		}
	   	   
	   	response.setStatus( HttpServletResponse.SC_OK);
		JRStringBufferPrintWriter out = I.getWriter( response );
		out.println(referRoles.toString());
		out.close();
    } 
    
    /**
     * 如果选定的群组在其他的配置中有用到，就要给一个相应的提示
     */
    public void responseGetReferGroups(HttpServletRequest request, HttpServletResponse response, Hashtable params)throws Exception{
    	Vector referGroups = new Vector();
		// Groups follow the same rule: "[]" unless security is on.
		if(HttpUtil.isSecure())
		{
			String user = HttpUtil.getUser(request);
			referGroups = I.getHttpRptServer().getResourceManager().getReferGroups(user);
		}
	   	   
	   	response.setStatus( HttpServletResponse.SC_OK);
		JRStringBufferPrintWriter out = I.getWriter( response );
		out.println(referGroups.toString());
		out.close();
    } 
    
    /**
     * 版本属性面板保存
     */
    public void responseSaveVerionProp(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
	{
		response.setStatus(HttpServletResponse.SC_OK);
		JRStringBufferPrintWriter	out = I.getWriter( response );		
		response.setContentType("text/html");
		
		String user = HttpUtil.getUser(request);
		int versionno = -1;
		String no = null;
		
		// The version number stays text here and is parsed with a default of 1 when saved.
		no = (String)params.get("jrs.version_number");
		boolean resultInReportProperty = CSUtil.getBoolean((String)params.get("resultInReportProp"), false);
		// The flag is removed from params so it is not stored among the saved properties.
		params.remove("resultInReportProp");
		
		//remote ip
		String remoteHost = request.getRemoteHost();
		if(remoteHost != null)
			params.put("jrs.remote_host", remoteHost);
		
		
		//set parameter
		String cmd = (String)params.get("jrs.cmd");
		Hashtable[] permission_values = null;
		// Permissions are collected for every command except jrs.save_rst_ver_prop, and only when
		// jrs.define_permission is true.
		if(cmd != null && !cmd.equals("jrs.save_rst_ver_prop"))
		{
			//设置安全属性
			boolean need_define_permission = APIUtil.getBoolean((String)params.get("jrs.define_permission"), false);
			if(need_define_permission)
				permission_values = I.getServletOperation().savePropPermission(user, params);
		}
		params.put("jrs.remote_addr", request.getRemoteAddr());
		params.put("jrs.request_url", HttpUtils.getRequestURL(request).toString());
		
		
		String catalog = (String)params.get("jrs.catalog");
		String report = (String)params.get("jrs.report");
		String result = (String)params.get("jrs.result");
		// node stays "" when cmd is null or matches none of the four commands.
		String node = "";
		if(cmd != null)
		{
			//报表历史
			if(cmd.equals("jrs.save_rpt_ver_prop"))
			{
				node = report;
			}
			//全图或者查看结果固定的参数
			else if(cmd.equals("jrs.save_rst_ver_prop"))
			{
				// Both report history and fixed result parameters are keyed by the report path.
				node = report;
			}
			//模板作为查看结果的版本历史
			else if(cmd.equals("jrs.save_rstdoc_ver_prop"))
			{
				node = result;
			}
			//目录的历史
			else if(cmd.equals("jrs.save_cat_ver_prop"))
			{
				node = catalog;
			}
		}
		
		
		boolean need_expire = APIUtil.getBoolean((String)params.get("jrs.need_expire"), false);
		//处理过期时间
		if(!need_expire)
		{
			//如果不需要设置过期
			params.remove("jrs.expire_days");
			params.remove("jrs.auto_delete_year");
			params.remove("jrs.auto_delete_month");
			params.remove("jrs.auto_delete_date");
		}
		else {
			// Expiry handling repeats responseSaveNodeProp: method 0 keeps the day count, method 1
			// keeps a future date, and other values keep both.
			int method = APIUtil.parseInt((String)params.get("jrs.auto_delete_method"), -1);
			
			if(method == 0)
			{
				String expire_days = (String)params.get("jrs.expire_days");
				if(expire_days == null || expire_days.trim().length() <= 0)
				{
					I.getServletOperation().sendPathError(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE, "You must input the expire days!", null);
					return;
				}
				if(APIUtil.parseInt(expire_days, -1) < 0)
				{
					I.getServletOperation().sendPathError(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE, JSvrResource.getMessage("SLT_PG_280"), null);
					return;
				}
				
				params.remove("jrs.auto_delete_year");
				params.remove("jrs.auto_delete_month");
				params.remove("jrs.auto_delete_date");
			}
			else if(method == 1)
			{
				long now = System.currentTimeMillis();
				int year = APIUtil.parseInt((String)params.get("jrs.auto_delete_year"), 0) ;
				int month = APIUtil.parseInt((String)params.get("jrs.auto_delete_month"), 0) ;
				int date = APIUtil.parseInt((String)params.get("jrs.auto_delete_date"), 0) ;
				if((new Date(year - 1900, month - 1, date)).getTime() <= now)
				{
					I.getServletOperation().sendPathError(request, response, HttpServletResponse.SC_NOT_ACCEPTABLE, "The result expired time you input is expired!", null);
					return;
				}
						
				params.remove("jrs.expire_days");
			}
		}

		// 保存属性，不管成功或者失败都要给出对应的提示
        try {
        	// Results shown in the report property panel are saved as result-version properties;
        	// all others go through setNodeProperties with the permissions.
        	if(resultInReportProperty)
        	{
        		I.getHttpRptServer().getResourceManager().setResultVersionProperties(user, node, APIUtil.parseInt(no, 1),params);
        	}
        	else
        	{
	        	I.getHttpRptServer().getResourceManager().setNodeProperties(user, node, APIUtil.parseInt(no, 1),params, permission_values);
        	}
            // Every outcome is written into the 200 body rather than thrown, so the client always
            // gets a message.
            out.println("The properties have been saved successfully.");
        } catch (NoPrivilegeException e) {
            // The node and version number are HTML-encoded because they are echoed into a
            // text/html body.
            out.print("Access Denied! "+HtmlEncoder.encode(node)+":"+HtmlEncoder.encode(no));
        } catch (Exception e) {
            ServiceLogger.logError(e);
            out.println("The properties have not been saved.");
        }
		out.close();
		
		
	}

    /**
     * 通过显示路径获取真实路径
     * @param httprequest
     * @param httpresponse
     * @param baseQ
     * @throws Exception
     */
    public void returnRptRealPath(HttpServletRequest httprequest, HttpServletResponse httpresponse, Hashtable baseQ)throws Exception{
    	String path = I.getPathInfo(httprequest);
    	
        String report = (String)baseQ.get("jrs.report");
        String error = null;
        String realpath = null;
    	Object reportRealtiveObj = null;
    	try {
        	// When jrs.report is given, it is appended to the path info as a URL path; otherwise
        	// the path info alone is looked up.
        	PathInfo pathinfo = I.getHttpRptServer().getResourceManager().getPathInfo(
                	I.getUser(httprequest), 
                	report==null? path: CSUtil.addUrlPaths(path, report));
        	realpath = pathinfo.getRealPath();
        	// A resolved node without a real path is reported with SLT_ERR_40 and its display
        	// path.
        	if (realpath == null )
        	{
           		error =JSvrResource.getMessage("SLT_ERR_40", pathinfo.getPath());
        	}
        } 
        catch (RptServerException e1) 
        {
           	// Only RptServerException is turned into an error line; other exceptions propagate.
           	error = e1.getMessage();
        }
            
        httpresponse.setStatus( HttpServletResponse.SC_OK);
    	JRStringBufferPrintWriter out = I.getWriter( httpresponse );
    	if (( error !=null )) 
    	{
    		// Errors are marked with the "/?e?/" prefix so the client can tell them from a real
    		// path, since both use status 200.
    		out.print("/?e?/");
    		out.print(error);
           	out.println();
    	}
    	else
        {
           	out.print(realpath);//输出资源的真实路径
           	out.println();
    	}
    	out.close();//返回真实路径
    }
  
    /**
     * 检查特定用户是否对资源有某一种权限
     */
    public void responseCheckPermission(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
    	// The user checked comes from the request parameter, not from the session.
    	String user = (String)params.get("jrs.user");
    	String path = (String)params.get("jrs.path");
    	String permissionValue = (String)params.get("jrs.permission_values");
    	if(path != null)
    		path = HttpUtil.decodeEsc(path);//这个被编码过，所以要解码
    	
    	// The seven permission names map to Permissions constants; any other value leaves
    	// permission null when checkPermission is called.
    	Permission permission = null;
    	//需要将string类型转换为系统保存权限的方式
    	if(permissionValue.equals("jrs.grant"))
    		permission = Permissions.P_GRANT;
    	else if(permissionValue.equals("jrs.execute"))
    		permission = Permissions.P_EXECUTE;
    	else if(permissionValue.equals("jrs.read"))
    		permission = Permissions.P_READ;
    	else if(permissionValue.equals("jrs.write"))
    		permission = Permissions.P_WRITE;
    	else if(permissionValue.equals("jrs.delete"))
    		permission = Permissions.P_DELETE;
    	else if(permissionValue.equals("jrs.visible"))
    		permission = Permissions.P_VISIBLE;
    	else if(permissionValue.equals("jrs.schedule"))
    		permission = Permissions.P_SCHEDULE;
    	boolean isPermitted = I.getHttpRptServer().getResourceManager().checkPermission(user, path, permission);
    	response.setStatus( HttpServletResponse.SC_OK );
    	JRStringBufferPrintWriter out = I.getWriter( response );
    	out.println(String.valueOf(isPermitted));
    	out.close();
    }
    
    /**
     * 检查一个用户是否是管理员
     */
    public void responseIsAdminUser(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
    	String user = (String)params.get("jrs.user");
    	// The user comes from jrs.user, and the answer is "true" or "false".
    	boolean isAdmin = I.getHttpRptServer().getResourceManager().isAdminUser(user);
    	response.setStatus( HttpServletResponse.SC_OK );
    	JRStringBufferPrintWriter out = I.getWriter(response);
    	out.println(String.valueOf(isAdmin));
    	out.close();
    }
    
    /**
     * 管理员获取用户、角色、群组信息,以XML输出
     */
    public void responseGetSecurityInfo(HttpServletRequest request, HttpServletResponse response, Hashtable params) throws Exception
    {
    	SecurityAdminService service = HttpUtil.getHttpRptServer().getAdminService().getSecurityAdminService();
		String curRealm = service.getCurRealm();
		String user = HttpUtil.getUser(request);
		// A request without a user, or from a non-admin user, gets 401.
		if(user != null)
		{
			if(service.isAdminUser(user))
			{
				Vector userList = service.getAllUser(curRealm, user);
				Vector roleList = service.getAllRoles(curRealm, user);
				Vector groupList = service.getAllGroups(curRealm, user);
				// If any of the three lists is null, the request gets 500 instead of partial XML.
				if(userList != null && roleList != null && groupList != null)
				{
					// The writer receives users, roles and groups in that order.
					SecInfoXMLWriter writer = new SecInfoXMLWriter(new Vector[]{userList, roleList, groupList});
					// The XML goes straight to the servlet writer rather than the
					// JRStringBufferPrintWriter used elsewhere.
					PrintWriter out = response.getWriter();
					writer.writeXMLToWriter(out);
					out.close();
				}
				else
				{
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				}
				
			}
			else
			{
				response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			}
			
		}
		else
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED);

		return ;
    }

    /**
     * 判断文件是否位于指定目录之内
     */
    private static boolean isInsideDir(File file, String dir) throws IOException
    {
    	// Canonical paths resolve "..", "." and symbolic links, so "/srv/hist/../conf/a" becomes
    	// "/srv/conf/a" and fails the check; an IOException from resolution propagates to the
    	// handler.
    	String base = new File(dir).getCanonicalPath();
    	// The trailing separator stops sibling prefixes from passing: with base "/srv/hist/", the
    	// file "/srv/hist2/x" is rejected.
    	if(!base.endsWith(File.separator)) base += File.separator;
    	// The directory itself does not pass, since its canonical path lacks the trailing
    	// separator.
    	return file.getCanonicalPath().startsWith(base);
    }
}
