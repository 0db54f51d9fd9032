/*
 * Computes a report and mails the result as a scheduled task. init reads the catalog, report,
 * refer-user flag and timing values from the task properties; it must run first, because run and
 * sendMails rely on the fields it fills. run wraps sendMails with optional listener callbacks and
 * monitor bookkeeping, then releases the engine context. sendMails builds and configures the
 * engine context, loads and runs the report, and exports the result either through one multi-mail
 * query or entry by entry from the inherited mails vector.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import jet.JSvrResource;
import jet.ReportEnv;
import jet.bean.MailInformation;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.JRMail;
import jet.datasource.JRExternalQueryRunner;
import jet.exception.EngingPreinitException;
import jet.export.mail.mail;
import jet.server.ServerEnv;
import jet.server.api.PageSecurityException;
import jet.server.api.RptServerException;
import jet.server.api.SecurityContext;
import jet.server.api.TaskListener;
import jet.server.api.TaskListenerException;
import jet.server.intf.engine.ReportEngine;
import jet.server.jrc.engine.JREngineContext;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

public class SendJRMailTask extends SendMailTask {
	/**
	 * True when jrs.mail_to_referuser enables mailing per referenced user; toProperties writes the
	 * key back only while this is true.
	 */
	private boolean mailToReferUser;
	/**
	 * Built in init only when mailToReferUser is set and jrs.jrmail0 is present; while it is null,
	 * sendMails uses the per-entry mail loop instead of the multi-mail export.
	 */
	private JRMailInfoTool mailInfoTool;
	private String mailQuery = null;
	/**
	 * Captured when init runs, not when run starts, and reported to the finished-report monitor as
	 * the start time.
	 */
	private long startRunTime = 0;
	private long submitTime = 0;
	private ReportEngine reportEngine = null;

	static {
		// Registers this class as the handler for CSUtil.P_TASK_MAIL when the class loads; a
		// failure is only logged, so loading still succeeds.
		try {
			CustomTaskManager.registerCustomTask(CSUtil.P_TASK_MAIL,
					SendJRMailTask.class.getName(), null);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
		}
	}

	/**
	 * 构造
	 */
	public SendJRMailTask() {
	}

	public void init(Properties prop) throws Exception {
		// super.init comes first because the cat and rpt fields checked next are read from what it
		// sets up; a null or blank catalog or report is rejected with the properties attached.
		super.init(prop);
		if (cat == null || cat.trim().length() == 0)
			throw new RptServerException(600018, new Object[] { prop }, null);
		if (rpt == null || rpt.trim().length() == 0)
			throw new RptServerException(600019, new Object[] { prop }, null);
		// 根据jrs.mail_to_referuser，看是否按引用用户的定义离发送JRMail
		mailToReferUser = CSUtil
				.getBoolean((String) prop.get("jrs.mail_to_referuser"), false);
		// The mail query is read only when the refer-user flag is on, so mailQuery stays null
		// otherwise.
		if (mailToReferUser) {
			mailQuery = (String) prop.get("jrs.jrmail0");
			if (mailQuery != null) {
				mailInfoTool = new JRMailInfoTool(CSUtil.parseQuery(mailQuery));
			}
		}
		startRunTime = System.currentTimeMillis();
		submitTime = CSUtil.parseLong((String) prop.get("jrs.submit_time"));

		setServerInfo(prop);
	}

	public Date getSubmitTime() {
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

	/**
	 * 执行任务
	 */
	public void run() {
		TaskListener listener = null;

		try {
			// The listener is created by reflection on each run, and any jrs.is_successful already
			// in the task properties is removed before beforeRun is called.
			if (hasListener) {
				try {
					ServiceLogger.logDebug(6600043, listenerClass, 6);
				} catch (Throwable e) {
					JDebug.WARNING(e);
				}
				try {
					listener = (TaskListener) Class.forName(listenerClass)
							.newInstance();
				} catch (Exception e) {
					ServiceLogger.logError(e);
				}
				if (serverInfo.getTaskProperties().get("jrs.is_successful") != null) {
					serverInfo.getTaskProperties().remove("jrs.is_successful");
				}
				// A false beforeRun vetoes the task: the error is appended and thrown, the outer
				// catch logs it, sendMails is skipped, and the engine cleanup below still runs.
				if (!listener.beforeRun(serverInfo)) {
					try {
						ServiceLogger.logDebug(6600042, 6);
					} catch (Throwable e) {
						JDebug.WARNING(e);
					}
					TaskListenerException e = new TaskListenerException(
							600001, new String[] { listenerClass }, null);
					appendError(SchdTools.getStackTraceString(e));
					throw e;
				}
			}

			getJRTaskManager().addMonitorThreadRunningReport(getLaunchType(),
					getTaskClass(), new java.util.Date(), getSubmitTime(),
					getUid(), getCatalog(), getReport(), getParamFile(),
					getId(), getRunName(), getRunPort(), getPublishType());

			sendMails();

			// Run-time values go into the task properties before afterRun so the listener can read
			// them; afterRun also gets the execution host, port and locality, and its failures are
			// only logged.
			addRunTimeValueToProperties(serverInfo.getTaskProperties());

			try {
				if (hasListener && listener != null) {
					String host = engineContext.getLocalHost();
					String port = engineContext.getLocalPort();
					boolean isLocal = engineContext.isLocal();
					Properties props = serverInfo.getTaskProperties();
					if (props == null) {
						props = new Properties();
					}
					if (host != null)
						props.put("jrs.exec_host", host);
					if (port != null)
						props.put("jrs.exec_port", port);
					props.put("jrs.is_local", isLocal + "");
					listener.afterRun(serverInfo);
				}
			} catch (Throwable e) {
				ServiceLogger.logError(e);
			}
		} catch (Throwable e) {
			ServiceLogger.logError(e, 3);
		}

		// Frees the report set engine and exits the engine after the main work, even when it
		// threw; clearing engineContext afterwards means the next sendMails builds a fresh one.
		try {
			if (reportSetEngine != null)
				reportSetEngine.free(false);
			if (engineContext != null) {
				engineContext.engineExit();
			}
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
		}
		engineContext = null;
	}

	/**
	 * Local when either a user-supplied database connection or an external query id is present;
	 * sendMails passes this to createEngineContext.
	 */
	public boolean isLocal() {
		return (getUserDBConnection() != null || eqID != null);
	}

	/**
	 * 发送邮件 ，根据邮件的属性判断邮件发送的是那种类型 ，所有邮件的属性存放在 mails 实例变量中
	 */
	public void sendMails() throws Throwable {
		ServiceLogger.logDebug(6600036, this, 6);
		ServiceLogger.logDebug(4600181, new Object[] { getRunTaskKey(),
				getTaskName(), getUid(), getCatalog(), getReport() }, 4);

		boolean isLocal = isLocal();

		createEngineContext(isLocal);

		try {
			errId = false;
			// 调用JRTaskManager中的canRunReport函数判断是否可执行需要的最多报表数
			if (getJRTaskManager().canRunReport(this)) {
				engineContext.setTaskID(getId());
				engineContext.setSequenceID(sequenceID);

				// This and the later addRunningTaskToMonitor calls record successive progress
				// stages under the same sequence id.
				getJRTaskManager().addWaitingTaskToMonitor(getSequenceID(),
						getId(), "", 0, "", System.currentTimeMillis(), "", "",
						3);

				if (hasCheckedSheets) {
					engineContext.setRunningSheets(runningRptSheets
							.getAllReportSheetNames(), getTaskPriority());
				} else {
					engineContext.setRunningSheets(null,
							getTaskPriority());
				}
				// 根据UID和默认的加密串创建一个引擎环境 ， 确认用户的合法性

				engineContext.createJREngine(ReportEnv.getuid(), ReportEnv
						.gp(), "ENGINE_KEY_PLACEHOLDER", false);

				getJRTaskManager().addRunningTaskToMonitor(getSequenceID(),
						getId(), getRunName() == null ? "" : getRunName(),
						getRunPort() == null ? "-1" : getRunPort(),
						System.currentTimeMillis(), 5);
				// 设置引擎环境属性
				ServiceLogger.logDebug(6600066, 4);
				ServiceLogger.logDebug(6600113, engineContext, 6);

				engineContext.setSingleThread(ServerEnv
						.getEngineSingleThread());
				engineContext.setPriority(ServerEnv.getEnginePriority());
				// 根据页面设置，把页面设置中的语言环境和字符编码放置到环境中
				if (this.getLanguage() != null)
					engineContext.setLocale(getLanguage());
				if (this.getEncoding() != null)
					engineContext.setEncoding(getEncoding());
				engineContext.setUserName(this.getUid());
				if (this.getRemoteHost() != null)
					engineContext.setClientName(getRemoteHost());
				if (eqID != null) {
					// 使用外部查询
					JRExternalQueryRunner eqrunner = ExternalQueriableManager
							.get(eqID);
					if (eqrunner != null)
						((JREngineContext) engineContext)
								.setExternalQueryRunner(eqrunner);
				}
				engineContext
						.setConnectionInfoProvider(getJRTaskManager()
								.getConnectionInfoProvider());
				// The JDBC settings are applied first, and a user-supplied connection then
				// overrides them through the second setConnection call, so this order matters.
				engineContext.setConnection(getDBJdbcUrl(), getDBUser(),
						getDBPassword(), getDBJdbcDriver(),
						isGetJDBCSupportInfo());
				if (getUserDBConnection() != null) {
					((JREngineContext) engineContext).setConnection(
							getUserDBConnection(), isGetJDBCSupportInfo());
				}
				// A failure to set up the extra data source connections is only logged, and the
				// report still runs with the connections set above.
				try {
					setMutilDataSourceConn();
				} catch (Exception e) {
					ServiceLogger.logError(e);
				}
				// Each increment is undone by exactly one decRptTaskRef: on success after the
				// monitor updates, or in the catch block on failure.
				getJRTaskManager().incRptTaskRef(this);
				engineContext.setThrowException(true);
				engineContext.addEngineListener(getId());
				engineContext.setServerInfo(this.serverInfo);
				// 如果指定了目录和报表名
				if ((cat != null) && (rpt != null)) {
					// realCat and realRpt are used only in the debug log at the end of this block.
					String realCat = JRTUtil.getRealPath(uid, cat,
							getJRTaskManager().getResourceManager()); // 根据请求目录参数及用户信息获得报表所在的物理目录
					String realRpt = JRTUtil.getRealPath(uid, rpt,
							getJRTaskManager().getResourceManager()); // 根据请求目录参数及用户信息获得报表所在的物理目录
					// 装载页面设置参数中所指定的目录、报表名、参数文件及查询条件
					engineContext.setReportName(uid, cat, rpt);
					if (paramFile != null)
						engineContext.setParamFile(paramFile);
					
					if (namedWherePortion != null && namedWherePortion.length()!=0)
						engineContext.setNamedWherePortion(namedWherePortion);
					if (wherePortion != null && wherePortion.length()!=0)
						engineContext.setWherePortion(wherePortion);
					if (getLanguage() != null) {
						if (this.getCountry() != null)
							engineContext.setLocale(new Locale(getLanguage(),
									this.getCountry()));
						else
							engineContext.setLocale(getLanguage());
					}
					if (getEncoding() != null)
						engineContext.setEncoding(getEncoding());
					// The security context comes from the active realm for this user, report and
					// version, and is left unset when none is returned.
					SecurityContext sc = getJRTaskManager().getSecurityContext(
							ServerEnv.getActiveRealm(), uid, rpt, rptVerNum);
					if (sc != null) {
						engineContext.setSecurityContext(sc);
					}
					getJRTaskManager().addRunningTaskToMonitor(getSequenceID(),
							getId(), "", "-1", -1, 6);

					// The loaded report's name drives both the report set engine and the report
					// engine created after the page check.
					currentReport = engineContext.getCurrentReport().getName();

					reportSetEngine = engineContext
							.getReportSetEngine(new String[] { currentReport },
									null, null);
					try {
						manager.afterLoadReport(engineContext);
					} catch (Throwable e) {
						JDebug.WARNING(e);
					}
					ServiceLogger.logDebug(6600114, new Object[] { realRpt,
							realCat, paramFile, namedWherePortion,
							wherePortion, engineContext }, 6);
				}

				// 把所有用户有权访问的页面读出
				engineContext.getPageAcl();
				boolean isAcl = engineContext.isPageAcl();
				int[] pages;
				if (isAcl) {
					pages = engineContext.getPages();
					try {
						ServiceLogger.logDebug(6600115, pages, 6);
					} catch (Throwable e) {
						JDebug.WARNING(e);
					}

					if (pages == null) {
						throw new PageSecurityException(600002);
					}
					if (pages.length == 0) {
						throw new PageSecurityException(600003);
					}
				}
				reportEngine = engineContext
						.createReportEngine(currentReport);

				// 开始调用引擎进行计算
				reportEngine.runReport();

				getJRTaskManager().addRunningTaskToMonitor(getSequenceID(),
						getId(), "", "-1", -1,
						7);

				// In the fallback loop, mails and mailInfos are read by the same index, bounded by
				// mailInfos.size(). JRMail entries export the computed report using the
				// MailInformation at that index and skip it when null. CSMail entries are sent
				// directly from their own bean fields, so they do not use the report output.
				if (!mailToReferUser || mailInfoTool == null) {
					int mailSize = mailInfos.size();
					for (int i = 0; i < mailSize; i++) {
						Object os = mails.elementAt(i);
						if (os instanceof JRMail) {
							MailInformation mailInfo = (MailInformation) mailInfos
									.elementAt(i);
							if (mailInfo != null) {
								try {
									reportEngine
											.exportToMail(mailInfo);
								} catch (Exception se) {
									throw se;
								}
							}
						} else if (os instanceof CSMail) {
							CSMail mbean = (CSMail) os;

							ServiceLogger.logDebug(6600121, new Object[] { rpt,
									cat, paramFile, namedWherePortion,
									wherePortion, mbean }, 6);
							mail m = new mail(null, null);
							m.send(mbean.from, mbean.to, mbean.cc, mbean.bcc,
									mbean.subject, mbean.comments,
									mbean.compress, -1, mbean.attachedFiles);
							ServiceLogger.logDebug(6600122, new Object[] { rpt,
									cat, paramFile, namedWherePortion,
									wherePortion, mbean }, 6);
						}
					}
				} else {
					ServiceLogger.logDebug(6600116, new Object[] { rpt, cat,
							paramFile, namedWherePortion, wherePortion }, 6);
					// In refer-user mode, one exportToMultiMail call with the stored query handles
					// all recipients.
					reportEngine.exportToMultiMail(mailQuery, null);
					ServiceLogger.logDebug(6600117, new Object[] { rpt, cat,
							paramFile, namedWherePortion, wherePortion }, 6);
				}
				if (ifPrint) {

					String printName = "";

					ServiceLogger.logDebug(6600123, new Object[] { rpt, cat,
							paramFile, whereClause, namedWherePortion,
							wherePortion, printName, printer, engineContext },
							6);

					ServiceLogger.logDebug(6600124, new Object[] { rpt, cat,
							paramFile, whereClause, namedWherePortion,
							wherePortion, printName, printer, engineContext },
							6);

				}
				getJRTaskManager().delToMonitorRunningReport(getId());
				// 得到页数
				Hashtable reporttype = engineContext.getJREngineProperty();

				if (engineContext != null) {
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
							null,
							null,
							Integer.parseInt((String) reporttype
									.get("totalPageNumber")),
							(String) reporttype.get("reason"),
							this.getLongSubmitTime(),
							this.getLongStartRunTime(),
							System.currentTimeMillis(),
							this.getWaitTime(),
							getRunName(),
							getRunPort(), getPublishType());
				}

				getJRTaskManager().addRunningTaskToMonitor(getSequenceID(),
						getId(), "", "-1", -1, 8);
				getJRTaskManager().decRptTaskRef(this);
				// The finished task is recorded only when no error text has been appended during
				// this run.
				if (!hasError()) {
					getJRTaskManager().addFinishedTaskToMonitor(
							getSequenceID(),
							getId(),
							this.getRunName() == null ? "" : this.getRunName(),
							this.getRunPort() == null ? "-1" : this
									.getRunPort(),
							System.currentTimeMillis(),
							Integer.parseInt((String) reporttype
									.get("totalPageNumber")),
							"[JRMail Task]", (String) reporttype.get("reason"),
							(String) reporttype.get("status"));
				}
				engineContext.engineExit();
				ServiceLogger.logDebug(6600125, engineContext, 4);

			} else {
				// 如果已执行的任务数大于允许的任务数，则直接退出，返回相应的错误消息
				appendError(JSvrResource.getDebug(6600126,
						(Object) String.valueOf(JRTask.getMaxReports())));
				ServiceLogger.logDebug(6600127, new Object[] {
						String.valueOf(JRTask.getMaxReports()), rpt, cat,
						paramFile, namedWherePortion, wherePortion }, 6);
			}

		} catch (Throwable e) {
			e.printStackTrace();
			ServiceLogger.logDebug(SchdTools.getStackTraceString(e), 6);
			getJRTaskManager().decRptTaskRef(this);
			if (engineContext != null)
				engineContext.decRptEngineRef();
			getJRTaskManager().delToMonitorRunningReport(getId());
			// ThreadDeath is rethrown at once, so the memory recovery and error-append steps do
			// not run for it.
			if (e instanceof ThreadDeath) {
				engineContext = null;
				throw e;
			}
			// An OutOfMemoryError wrapped in EngingPreinitException is unwrapped so that the
			// memory recovery below handles it too.
			if (e instanceof EngingPreinitException) {
				Throwable te = ((EngingPreinitException) e).getException();
				if (te instanceof OutOfMemoryError)
					e = te;
			}
			// For OutOfMemoryError, the engine report is stopped and the engine is exited, and
			// then memory is reclaimed. While free memory stays under 1,000,000 bytes, the loop
			// calls System.gc and sleeps one second. Tracing i from 0, the check i++ > 5 first
			// breaks when i is 6, so there are at most 7 gc calls and 6 sleeps inside the loop.
			if (e instanceof OutOfMemoryError) {
				if (engineContext != null) {
					engineContext.stopEngineReport();
					engineContext.engineExit();
					ServiceLogger.logDebug(6600062, engineContext, 4);
					engineContext = null;
				}
				System.gc();

				Runtime rt = Runtime.getRuntime();
				int i = 0;
				while (rt.freeMemory() < 1000000) {
					try {
						System.gc();
						if (i++ > 5)
							break;
						Thread.sleep(1000);
					} catch (Exception ee) {
						ServiceLogger.logError(ee, 3);
					}
				}
			}
			// isThrowExcp decides whether the failure propagates to the caller or is only stored
			// as stack-trace text in the task's error output.
			if (isThrowExcp) {
				engineContext = null;
				throw e;
			} else
				appendError(SchdTools.getStackTraceString(e));
		}

		if (ServerEnv.exeGC) {
			System.gc();
		}
		// thrdThrow follows the same throw-or-append rule as exceptions caught above.
		if (thrdThrow != null) {
			if (isThrowExcp)
				throw thrdThrow;
			else
				appendError(SchdTools.getStackTraceString(thrdThrow));
		}

		ServiceLogger.logDebug(6600040, this, 6);
		ServiceLogger.logDebug(4600190, getRunTaskKey(), 4);
	}

	/**
	 * A null result from super is replaced with an empty Properties, and the refer-user key is
	 * removed when the flag is off, so a stale true value never persists.
	 */
	public Properties toProperties(Properties prop) {
		Properties p = super.toProperties(prop);
		if (p == null) {
			p = new Properties();
		}
		if (mailToReferUser)
			p.put("jrs.mail_to_referuser", "true");
		else
			p.remove("jrs.mail_to_referuser");
		return p;
	}

	protected void finalize() throws Throwable {
		mailInfoTool = null;
		super.finalize();
	}
}
