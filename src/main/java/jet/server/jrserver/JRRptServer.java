/*
 * Builds one report server node and wires its services, then answers report, export, scheduling
 * and monitoring calls by handing them to those services. init must run before start: it resolves
 * the temp, history and dynamic-class directories and builds the data, resource, on-demand, task,
 * scheduling, engine and trigger objects. Where clustering is licensed, the admin server registers
 * its own copies under fixed RMI names and other members look up the same names at the admin host.
 * start creates the session and preference managers, starts the task manager, joins the cluster
 * and binds RMI interfaces. shutdown stops them and clearMem drops the references, so restart can
 * run init and start again.
 */
package jet.server.jrserver;

import com.jinfonet.security.api.SecurityService;
import com.jinfonet.version.PatchLog;

import guitools.toolkit.JDebug;

import java.io.File;
import java.net.InetAddress;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.Env;
import jet.JSvrResource;
import jet.bean.JREngine;
import jet.cs.CSUtil;
import jet.cs.CustomTaskIntf;
import jet.cs.ExProperties;
import jet.export.print.JReportSwingPrinter;
import jet.export.print.NoSuchPrintAttributeException;
import jet.server.api.CatalogInfo;
import jet.server.api.CompletedTaskTable;
import jet.server.api.ExportedFileList;
import jet.server.api.LargeReportManager;
import jet.server.api.OndemandReportManager;
import jet.server.api.ProfileManager;
import jet.server.api.ReportInfo;
import jet.server.api.ResourceManager;
import jet.server.api.ResultVersionTable;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.api.RstResultInfo;
import jet.server.api.SecurityWebAdaptor;
import jet.server.api.ServerEnv;
import jet.server.api.TempResultOwnerManager;
import jet.server.api.TooManyReportsException;
import jet.server.api.UserPreferenceManager;
import jet.server.api.UserSessionManager;
import jet.server.api.VersionAmountLimitTable;
import jet.server.api.WebPageOptions;
import jet.server.api.admin.AdminService;
import jet.server.api.cluster.ClusterService;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.TaskCancellationException;
import jet.server.api.exception.UnknownResource;
import jet.server.api.monitor.ClusterMonitor;
import jet.server.api.monitor.CurrentMonitorStatistics;
import jet.server.api.monitor.FinishedReportTable;
import jet.server.api.monitor.MonitorService;
import jet.server.api.monitor.RunningReportTable;
import jet.server.api.rmi.RemoteSecurityWebAdaptor;
import jet.server.api.rmi.RemoteTriggerManager;
import jet.server.api.trigger.TriggerManager;
import jet.server.intf.engine.ConnectionInfoProvider;
import jet.server.intf.jrs.BackupService;
import jet.server.intf.jrs.ClusteredServer;
import jet.server.intf.jrs.DataService;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.intf.jrs.RemoteFileAccess;
import jet.server.intf.jrs.RemoteOndemandManager;
import jet.server.intf.jrs.RemoteResourceManager;
import jet.server.intf.jrs.SchedulingService;
import jet.server.intf.jrs.TaskManager;
import jet.server.jrc.JRBackupService;
import jet.server.jrc.JRClusterService;
import jet.server.jrc.JRDataService;
import jet.server.jrc.JRMemberMonitor;
import jet.server.jrc.JRRemoteFileAccess;
import jet.server.jrc.JRRemoteFileService;
import jet.server.jrc.JRRemoteMonitorService;
import jet.server.jrc.JRRemoteOndemandManager;
import jet.server.jrc.JRRemoteResourceManager;
import jet.server.jrc.JRRemoteSecurityWebAdaptor;
import jet.server.jrc.JRSchedulingService;
import jet.server.jrc.JRSecurityWebAdaptor;
import jet.server.jrc.JRTaskManager;
import jet.server.jrc.TableProxyExecutorQueueFactory;
import jet.server.jrc.admin.JRAdminService;
import jet.server.jrc.engine.JREngineManager;
import jet.server.jrc.param.ParameterFileManager;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.jrrmisvr.JRReportServerRMIWrapper;
import jet.server.jrrmisvr.JRTriggerManager;
import jet.server.jrserver.cfg.JRConfigurationCache;
import jet.server.jrserver.monitor.JRClusterMonitor;
import jet.server.jrserver.monitor.JRCurrentMonitorStatistics;
import jet.server.jrserver.monitor.JRMonitorService;
import jet.server.jrserver.rmi.JRRemoteRptServer;
import jet.server.jrserver.rmi.JRRemoteTriggerManager;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.schedule.SchdTools;
import jet.server.schedule.jrtasks.JRTUtil;
import jet.server.schedule.jrtasks.JRTask;
import jet.server.trigger.TriggerManagerImpl;
import jet.server.userman.ldap.LdapToolkit;
import jet.web.dhtml.DHTMLClientService;
import jet.web.dhtml.DHTMLServiceFactory;
import jet.web.dhtml.DHtmlAPI;
import jet.web.dhtml.HelpAPI;
import jet.web.dhtml.JHelpService;
import jet.web.dhtml.SimpleDHtmlAPI;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;
import toolkit.db.gui.ConnectionsBroker;

public class JRRptServer implements ClusteredServer, RptServer, SortCompareInterface, ServerEnv {
	protected JRClusterService clusterServ = null;
	protected JRMemberMonitor memberMonitor = null;
	protected JRDataService dataServ = null;
	protected SchedulingService schdServ = null; // cluster
	protected TaskManager taskMan = null; // cluster
	protected SimpleDHtmlAPI dhtmlService = null;
	protected DHTMLClientService clientService = null;
	protected HelpAPI helpService = null;
	protected RemoteFileAccess remoteFileAccess = null;

	/**
	 * Filled only on the admin server, by init or rebuildAdminServer. convert reads it, so on
	 * other members versioned preload names pass through unchanged.
	 */
	private ResourceTreeManagerImpl resourceTreeMan = null;
	protected SecurityWebAdaptor swAdaptor = null; // cluster
	private JROndemandReportManager ondemandMan = null;// cluster

	protected JRResourceManager rscMan = null; // cluster
	private UserSessionManager userSessionMan = null;
	protected TempResultOwnerManager ownerMan = null;
	private JRUserPreferenceManager userPrefMan = null;
	private JRProfileManager profileMan = null;

	private JRUserDHTMLPreferenceManager userDHTMLPrefMan = null;

	/**
	 * Guards start and shutdown. start sets it only after every step succeeds, and shutdown clears
	 * it before stopping anything.
	 */
	private boolean started = false;
	protected JRMonitorService serMon = null;
	private JRClusterMonitor clusterMonitor = null;

	/**
	 * Taken from the environment in init, set to true by rebuildAdminServer and reset to false by
	 * clearMem. Most wiring branches on it.
	 */
	protected boolean isAdmin = false;
	private JRBackupService backupService = null;
	private JRAdminService adminService = null;

	private RemoteResourceManager remoteResourceMan = null;
	private RemoteSecurityWebAdaptor remoteSecurityWebAdaptor = null;
	private TriggerManager triggerMan = null;

	/**
	 * Resolved once in init and returned by getDynamicClassDir. When no source names it, it stays
	 * the relative value "dynamicclasses".
	 */
	private String dynamicClassDir = null;

	/**
	 * Synchronized, so a concurrent init or rebuild cannot interleave with it. Each phase catches
	 * its own Throwable, so one failing phase is logged and later phases still run.
	 */
	public synchronized void init(Properties configProps) {
		Properties pro = configProps;
		// With no configuration given, directory properties such as jrs.dir.temp are read from the
		// JVM system properties.
		if (pro == null) pro = System.getProperties();

		// A RuntimeException from the environment check is logged and rethrown, which aborts init.
		// Any other Throwable is only logged, and init carries on.
		try {
			jet.server.ServerEnv.check();
		} catch (RuntimeException re) {
			ServiceLogger.logError(re);
			throw re;
		} catch (Throwable te) {
			try {
				JDebug.WARNING(te);
				ServiceLogger.logError(te);
			} catch (Throwable t) {
				// Reached only when logging itself threw. Both throwables and the input properties
				// go to standard output, so the first failure is not lost.
				System.out.println(new Date().toString() + " ================= Error in JRRptServer.init():"
						+ "\nInput parameter - " + pro + "\nThe first Throwable -\n" + te + "\nThe second Throwable -\n"
						+ t);
				JDebug.WARNING(t);
			}
		}
		// Adds a trailing separator so relative directory names can be appended directly. With
		// fileSep "/", "/opt/jrs" becomes "/opt/jrs/", and "temp" then resolves to
		// "/opt/jrs/temp".
		String homePath = jet.server.ServerEnv.homePath;
		if (homePath != null) {
			if (!homePath.endsWith(CSUtil.fileSep)) {
				homePath = homePath + CSUtil.fileSep;
			}
		}
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670102, homePath, 6);
		}
		if (ServiceLogger.isLoggable(3, 4)) {
			ServiceLogger.logEvent(4670103, 4);
		}
		try {
			JRTask.updateMaxReports();
			if (ServiceLogger.isLoggable(3, 4)) {
				ServiceLogger.logEvent(4670104, String.valueOf(JRTask.getMaxReports()), 4);
			}
			// The result life is taken as seconds and stored in milliseconds, so 3600 becomes
			// 3,600,000.
			SchdTools.TIMEOUT = jet.server.ServerEnv.getResultLife() * 1000L;
		} catch (Throwable e2) {
			try {
				JDebug.WARNING(e2);
				ServiceLogger.logError(e2);
			} catch (Throwable t) {
				System.out.println(new Date().toString() + " ================= Error in JRRptServer.init():"
						+ "\nInput parameter - " + pro + "\nThe first Throwable -\n" + e2 + "\nThe second Throwable -\n"
						+ t);
				JDebug.WARNING(t);
			}
		}
		String activeRealm = jet.server.ServerEnv.getActiveRealm();
		// When the environment names no realm, this fallback name is used for the debug log and
		// for the admin's remote resource manager.
		if (activeRealm == null) activeRealm = "defaultRealm";
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670105, activeRealm, 6);
		}
		int tmp = jet.server.ServerEnv.getSessionTimeout();
		// Converts seconds to milliseconds and clamps negatives to zero. For example, 1800 becomes
		// 1,800,000 and -5 becomes 0.
		JRUserSession.TIMEOUT = tmp < 0 ? 0 : tmp * 1000;
		ServiceLogger.logDebug(4670128, new Integer(JRUserSession.TIMEOUT), 4);

		String tempDir = null;
		// A cluster with a shared temp directory uses that path as given. Otherwise jrs.dir.temp
		// is used, resolved against home when relative, and failing that the environment's
		// temporaryPath.
		if (isClusterEnable() && jet.server.ServerEnv.isSharedTempDir()) {
			tempDir = jet.server.ServerEnv.getSharedTempDir();
			if (ServiceLogger.isLoggable(4, 6)) {
				ServiceLogger.logDebug(6670106, tempDir, 6);
			}
		} else {
			tempDir = pro.getProperty("jrs.dir.temp");
			if (ServiceLogger.isLoggable(4, 6)) {
				ServiceLogger.logDebug(6670106, tempDir, 6);
			}
			if (tempDir == null) {
				tempDir = jet.server.ServerEnv.temporaryPath;
			} else {
				File tmpPath = new File(tempDir);
				if (!tmpPath.isAbsolute()) tempDir = homePath + tempDir;
			}
		}
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670107, tempDir, 6);
		}
		try {
			// A missing directory is created. If that fails, the error is logged and the path is
			// still used. The stored value becomes the canonical path plus a separator, and an I/O
			// error here leaves the unnormalized path in place.
			File dir = new File(tempDir);
			boolean ex = dir.exists();
			if (!ex) {
				if (ServiceLogger.isLoggable(3, 6)) {
					ServiceLogger.logEvent(6670108, tempDir, 6);
				}
				boolean flag = false;
				if (ServiceLogger.isLoggable(4, 6)) {
					ServiceLogger.logDebug(6670109, tempDir, 6);
				}
				try {
					flag = dir.mkdirs();
					if (!flag) {
						ServiceLogger.logError(2670110, tempDir, 2);
					}
				} catch (Exception ce) {
					ServiceLogger.logError(2670110, tempDir, 2);
				}
			}
			tempDir = dir.getCanonicalPath() + CSUtil.fileSep;
			if (ServiceLogger.isLoggable(4, 6)) {
				ServiceLogger.logDebug(6670106, tempDir, 6);
			}
		} catch (Throwable eex) {
			ServiceLogger.logError(eex);
		}
		String histDir = null;
		// Same precedence as the temp directory, except the last fallback is "history" under the
		// home path.
		if (isClusterEnable() && jet.server.ServerEnv.isSharedHistDir()) {
			histDir = jet.server.ServerEnv.getSharedHistDir();
		} else {
			histDir = pro.getProperty("jrs.dir.history");
			if (histDir == null) {
				histDir = homePath + "history";
			} else {
				File tmpPath = new File(histDir);
				if (!tmpPath.isAbsolute()) histDir = homePath + histDir;
			}
		}
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670111, histDir, 6);
		}
		try {
			File dir = new File(histDir);
			// Creation and normalization follow the temp-directory steps. A Throwable anywhere in
			// this try also skips the debug switches below.
			boolean ex = dir.exists();
			if (!ex) {
				if (ServiceLogger.isLoggable(3, 6)) {
					ServiceLogger.logEvent(6670112, histDir, 6);
				}
				boolean flag = false;
				if (ServiceLogger.isLoggable(4, 6)) {
					ServiceLogger.logDebug(6670113, histDir, 6);
				}
				try {
					flag = dir.mkdirs();
					if (!flag) {
						ServiceLogger.logError(2670114, histDir, 2);
					}
				} catch (Exception ce) {
					ServiceLogger.logError(2670114, histDir, 2);
				}
			}
			histDir = dir.getCanonicalPath() + CSUtil.fileSep;
			if (ServiceLogger.isLoggable(4, 6)) {
				ServiceLogger.logDebug(6670115, histDir, 6);
			}
			// control debug info generation
			int debugLevel = 0;
			// Boolean.getBoolean is true only when the named system property is "true". logall
			// gives level 5; otherwise verror adds 4 and vdebug adds 1, so setting both also gives
			// 5.
			boolean DEBUG = false;
			if (Boolean.getBoolean("logall") || Boolean.getBoolean("logAll")) {
				DEBUG = true;
				debugLevel = 5;
			} else {
				if (Boolean.getBoolean("vError") || Boolean.getBoolean("verror")) {
					DEBUG = true;
					debugLevel |= 4;
				}
				if (Boolean.getBoolean("vDebug") || Boolean.getBoolean("vdebug")) {
					DEBUG = true;
					debugLevel |= 1;
				}
			}
			if (DEBUG) {
				JDebug.setDebugLevel(debugLevel);
				ServiceLogger.setDebug();
			}
		} catch (Throwable e2) {
			try {
				JDebug.WARNING(e2);
				ServiceLogger.logError(e2);
			} catch (Throwable t) {
				System.out.println(new Date().toString() + " ================= Error in JRRptServer.init():"
						+ "\nInput parameter - " + pro + "\nThe first Throwable -\n" + e2 + "\nThe second Throwable -\n"
						+ t);
				JDebug.WARNING(t);
			}
		}
		// initiate routine items
		serMon = new JRMonitorService(this);

		// Precedence is JVM system property, then configuration property, then environment. A
		// relative value from any of them is prefixed with the home path, but the built-in default
		// is not.
		dynamicClassDir = System.getProperty("server.dynamic.class.dir");
		if (dynamicClassDir == null) {
			dynamicClassDir = pro.getProperty("server.dynamic.class.dir");
		}
		if (dynamicClassDir == null) {
			dynamicClassDir = jet.server.ServerEnv.getDynamicClassDir();
		}
		if (dynamicClassDir == null) {
			dynamicClassDir = "dynamicclasses";
		} else {
			File tmpPath = new File(dynamicClassDir);
			if (!tmpPath.isAbsolute()) dynamicClassDir = homePath + dynamicClassDir;
		}
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6670116, dynamicClassDir, 6);
		}
		File dir = new File(dynamicClassDir);
		boolean ex = dir.exists();
		// Creation failure is only logged. Unlike the temp and history directories, this path is
		// not made canonical.
		if (!ex) { // create directory
			if (ServiceLogger.isLoggable(3, 6)) {
				ServiceLogger.logEvent(6670117, dynamicClassDir, 6);
			}
			boolean flag = false;
			if (ServiceLogger.isLoggable(4, 6)) {
				ServiceLogger.logDebug(6670118, dynamicClassDir, 6);
			}
			try {
				flag = dir.mkdirs();
				if (!flag) ServiceLogger.logError(2670119, dynamicClassDir, 2);
			} catch (Exception ce) {
				ServiceLogger.logError(2670119, dynamicClassDir, 2);
			}
		}
		try {
			// Outside a cluster, adminHost stays null and both ports stay -1. These values reach
			// the data service and the on-demand manager unchanged.
			isAdmin = jet.server.ServerEnv.isClusterAdminServer();
			String adminHost = null;
			int adminRMIPort = -1;
			int rmiPort = -1;
			if (isClusterEnable()) {
				adminHost = jet.server.ServerEnv.getClusterAdminHost();
				adminRMIPort = CSUtil.parseInt(jet.server.ServerEnv.getClusterAdminRMIPort());
				rmiPort = CSUtil.parseInt(jet.server.ServerEnv.getServerRMIPort());
				if (!isAdmin) {
					// A non-admin member takes the backup service from the environment and points
					// it back at this server. rebuildAdminServer later reads its active members.
					backupService = jet.server.ServerEnv.backupService;
					backupService.setRptServer(this);
				}
				clusterServ = jet.server.ServerEnv.clusterServ;
				memberMonitor = new JRMemberMonitor(this);
				// Registered under the name that start on another member uses to ask the admin for
				// its realms path.
				RemoteObjectFactory.register("MemberMonitor", memberMonitor);
			}
			String realm = jet.server.ServerEnv.getActiveRealm();
			// The admin shares the realm's data service from UserDataToolkit; any other server
			// gets its own fresh JRDataService.
			if (isAdmin) dataServ = UserDataToolkit.getDataService(realm);
			else dataServ = new JRDataService();
			dataServ.setAdmin(isAdmin, adminHost, adminRMIPort);
			// Only the admin holds the realm's resource tree and security adaptor, wrapping each
			// in a remote-facing object. Members reach these objects through the lookups below.
			if (isAdmin) {
				UserDataToolkit.getSecurityService(realm);
				resourceTreeMan = UserDataToolkit.getResourceManager(realm);
				SecurityWebAdaptor adp = UserDataToolkit.getSecurityWebAdaptor(realm);
				remoteSecurityWebAdaptor = new JRRemoteSecurityWebAdaptor(adp);
				remoteResourceMan = new JRRemoteResourceManager(activeRealm, tempDir, histDir, resourceTreeMan);
			}
			if (isClusterEnable()) {
				// The admin registers under a fixed name, and members fetch the stub under the
				// same name. On a non-admin server without clustering, the remote adaptor stays
				// null when it is wrapped below.
				if (isAdmin) {
					RemoteObjectFactory.register("SecurityWebAdaptor", remoteSecurityWebAdaptor);
				} else {
					remoteSecurityWebAdaptor = (RemoteSecurityWebAdaptor) RemoteObjectFactory.getRemoteObject(adminHost,
							adminRMIPort, "SecurityWebAdaptor");
				}
			}
			// The same wrapper type serves both roles: it wraps the local object on the admin and
			// the RMI stub on members.
			swAdaptor = new JRSecurityWebAdaptor(remoteSecurityWebAdaptor);
			if (isClusterEnable()) {
				if (isAdmin) {
					RemoteObjectFactory.register("ResourceManager", remoteResourceMan);
				} else {
					remoteResourceMan = (RemoteResourceManager) RemoteObjectFactory.getRemoteObject(adminHost,
							adminRMIPort, "ResourceManager");
				}
			}
			RemoteOndemandManager ondemdandMan = null;
			// Only the admin creates the real on-demand manager. Members replace this null with
			// the admin's stub when clustering is on.
			if (isAdmin) ondemdandMan = new JRRemoteOndemandManager();
			if (isClusterEnable()) {
				if (isAdmin) {
					RemoteObjectFactory.register("OndemandReportManager", ondemdandMan);
				} else {
					ondemdandMan = (RemoteOndemandManager) RemoteObjectFactory.getRemoteObject(adminHost, adminRMIPort,
							"OndemandReportManager");
				}
			}
			String localHost = null;
			String localPort = null;
			// In a cluster, host and port come from the cluster's local member record. Otherwise
			// host is this machine's IP address and port stays null.
			if (isClusterEnable()) {
				Member localMember = clusterServ.getLocalMember();
				localHost = localMember.getHost();
				localPort = localMember.getPort();
			} else {
				localHost = InetAddress.getLocalHost().getHostAddress();
			}
			// rmiPort is -1 outside a cluster, because it is parsed only in the cluster branch
			// above.
			ondemandMan = new JROndemandReportManager(ondemdandMan, isAdmin, localHost, rmiPort);
			rscMan = new JRResourceManager(tempDir, histDir, remoteResourceMan);
			rscMan.setAdmin(isAdmin);
			// Built after the resource and on-demand managers, because its constructor takes both.
			taskMan = new JRTaskManager(this, rscMan, clusterServ, ondemandMan);
			// The admin links its on-demand manager back to the task manager and builds the
			// scheduling service. The service shares the data service and is known to the resource
			// tree.
			if (isAdmin) {
				((JRRemoteOndemandManager) ondemdandMan).setTaskManager((JRTaskManager) taskMan);
				schdServ = new JRSchedulingService(taskMan, rscMan);
				((JRSchedulingService) schdServ).setDataService(dataServ);
				resourceTreeMan.setSchedulingService((JRSchedulingService) schdServ);
			}
			// On a non-admin server schdServ is still null here, so the data service receives
			// null. The member's remote scheduling stub is fetched only afterwards.
			dataServ.setSchdulingService((JRSchedulingService) schdServ, rscMan);
			if (isClusterEnable()) {
				if (isAdmin) {
					RemoteObjectFactory.register("SchedulingService", schdServ);
				} else {
					schdServ = (SchedulingService) RemoteObjectFactory.getRemoteObject(adminHost, adminRMIPort,
							"SchedulingService");
					// A member's resource manager gets a file service pointed at the admin's RMI
					// port.
					rscMan.setAdminRemotefs(new JRRemoteFileService(adminHost, adminRMIPort));
				}
			}
			((JRTaskManager) taskMan).setDataService(dataServ);
			// A fresh owner manager replaces any set earlier through setTempResultOwnerManager.
			ownerMan = new JRTempResultOwnerManager();
			// Every node builds an engine manager, but it is published under "EngineManager" only
			// when clustering is on.
			JREngineManager engineManager = new JREngineManager((JRTaskManager) taskMan, rscMan, localHost, localPort);
			if (isClusterEnable()) {
				RemoteObjectFactory.register("EngineManager", engineManager);
				// Created only in a cluster. Outside one, remoteFileAccess stays null and start
				// registers a separate instance when RMI is enabled.
				remoteFileAccess = new JRRemoteFileAccess();
			}
			if (isClusterEnable()) {
				RemoteObjectFactory.register("RemoteFileService", remoteFileAccess);
				if (isAdmin) {
					clusterMonitor = new JRClusterMonitor(clusterServ);
				}
			}
			// The task manager's connection-info provider comes from the admin service, so that
			// service must exist first.
			adminService = new JRAdminService(this);
			((JRTaskManager) taskMan).setConnectionInfoProvider((ConnectionInfoProvider) adminService
					.getConnectionInfoProviderService());
			// Obtained from factories. start and the rebuild methods cast dhtmlService to DHtmlAPI
			// to hand it preference and resource managers.
			dhtmlService = DHTMLServiceFactory.getDHTMLAPI();
			clientService = DHTMLServiceFactory.getDHTMLClientService();
			helpService = JHelpService.getHelpAPI();
			// The admin uses the singleton trigger manager. A member wraps the admin's stub, and
			// if the lookup yields null, triggerMan stays null, as it also does on a non-admin
			// server outside a cluster.
			if (isAdmin) triggerMan = TriggerManagerImpl.getInstance();
			if (isClusterEnable()) {
				if (isAdmin) {
					RemoteObjectFactory.register("RemoteTriggerManager", new JRRemoteTriggerManager(triggerMan));
				} else {
					RemoteTriggerManager remoteTriggerMan = (RemoteTriggerManager) RemoteObjectFactory.getRemoteObject(
							adminHost, adminRMIPort, "RemoteTriggerManager");
					if (remoteTriggerMan != null) triggerMan = new JRTriggerManager(remoteTriggerMan);
				}
			}
			// Runs last, because convert needs the resource tree that the admin branch set above.
			preloadCaches();
		} catch (Throwable te) {
			// A failure in the wiring above leaves later fields unset. started remains false until
			// start succeeds.
			try {
				ServiceLogger.logError(te);
				JDebug.WARNING(te);
			} catch (Throwable t) {
				System.out.println(new Date().toString() + " ================= Error in JRRptServer.init():"
						+ "\nInput parameter - " + pro + "\nThe first Throwable -\n" + te + "\nThe second Throwable -\n"
						+ t);
				JDebug.WARNING(t);
			}
		}
	}

	private Vector preloadedCats(ExProperties serverProps) {
		// Names are comma-separated. A "-V<number>" suffix selects a stored version, which
		// parseReportList resolves with cat=true.
		String cats = serverProps.getProperty("performance.preloadedcats", ""); //$NON-NLS-1$
		Vector catsVec = null;
		if (cats != null) {
			catsVec = parseReportList(cats, true);
		}
		return catsVec;
	}

	private Vector preloadedRpts(ExProperties serverProps) {
		// Same format as the catalog list, parsed with cat=false, which changes the keys convert
		// records.
		String rpts = serverProps.getProperty("performance.preloadedrpts", ""); //$NON-NLS-1$
		Vector rptVec = null;
		if (rpts != null) {
			rptVec = parseReportList(rpts, false);
		}
		return rptVec;
	}

	private Vector parseReportList(String reports, boolean cat) {
		Vector reportVec = new Vector(0);
		// StringTokenizer keeps surrounding spaces, so "a.cat, b.cat" yields " b.cat", with the
		// space kept in the name.
		StringTokenizer tokens = new StringTokenizer(reports, ","); //$NON-NLS-1$
		while (tokens.hasMoreElements()) {
			String resource = (String) tokens.nextElement();

			// Tokens whose file type is 1 or 6 are kept as written, even if they contain "-V".
			if (Env.getFileType(resource) == 1
					|| Env.getFileType(resource) == 6) {
				reportVec.addElement(resource);
				continue;
			}

			// versioned resources are given as "<path>-V<number>"
			if (resource.indexOf("-V") < 0) //$NON-NLS-1$
				reportVec.addElement(resource);
			else {
				// On success the resolved real path replaces the versioned token; otherwise
				// convert returns the token itself.
				String realPath = convert(resource, cat);
				reportVec.addElement(realPath);
			}
		}
		return reportVec;
	}

	/**
	 * Splits at the last "-V". For example, "/sales/Orders.cls-V3" gives the resource
	 * "/sales/Orders.cls" and version 3. It looks up that version's real path and records the
	 * mapping in JRConfigurationCache.resources.
	 */
	private String convert(String version, boolean cat) {
		if (resourceTreeMan != null) {
			String resource = version.substring(0, version.lastIndexOf("-V")); //$NON-NLS-1$
			String versionNo = version.substring(version.lastIndexOf("-V") + 2);//$NON-NLS-1$
			try {
				String realPath = resourceTreeMan.getVersion(resourceTreeMan.getNodeByPath(resource),
						Integer.parseInt(versionNo), true).getEntity().getRealPath();

				// Catalogs, and reports whose real path ends in ")", map the versioned name
				// directly. Other reports store both names with "(None)" appended.
				if (cat || realPath.endsWith(")")) { //$NON-NLS-1$
					JRConfigurationCache.resources.put(version, realPath);
				} else {
					JRConfigurationCache.resources.put(version + "(None)", realPath + "(None)"); //$NON-NLS-1$ //$NON-NLS-2$
				}

				return realPath;
			} catch (Exception ex) {
				ServiceLogger.logError(ex);
			}
		}
		return version;
	}

	private void preloadCaches() {
		ExProperties serverProperties = null;
		try {
			serverProperties = jet.server.ServerEnv.getServerProps();
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
		// Both pools default to 10 entries. cachecat is read here only for the debug log below.
		int catPoolSize = serverProperties.getProperty("performance.catpoolsize", 10);
		int rptPoolSize = serverProperties.getProperty("performance.rptpoolsize", 10);
		boolean cachecat = serverProperties.getProperty("performance.cachecat", true);

		Vector catsVec = preloadedCats(serverProperties);
		StringBuffer buffer = new StringBuffer();
		// size tracks the list length as entries are trimmed, and it decides whether any caching
		// runs.
		int size = catsVec == null ? 0 : catsVec.size(); // if exceed catpoolsize
															// then ignored the
															// redundance
		int excess = size - catPoolSize;
		if (ServiceLogger.isLoggable(4, 6))
			ServiceLogger.logDebug(6670095, String.valueOf(cachecat), 6);
		// Trims from the end until the pool size is met. With 12 catalogs and a pool of 10, the
		// 12th and then the 11th are removed and logged as "c12,c11". removeElement drops the
		// first equal entry, so with a duplicate name the earlier copy goes.
		while (excess > 0) {
			String cat = (String) catsVec.elementAt(size - 1);
			catsVec.removeElement(cat);
			buffer.append(cat);
			excess--;
			if (excess > 0)
				buffer.append(","); //$NON-NLS-1$
			size = size - 1;
		}
		if (buffer.length() > 0) {
			ServiceLogger.logError(2670096, buffer.toString(), 2);
		}
		if (size > 0) {
			System.out.println("Loading catalogs...");
			// The engine returns failures as name-to-exception entries. Each failure's message is
			// appended after a localized heading, then printed and logged.
			Hashtable ret = jet.server.ServerEnv.enginePerform.cacheCatalogs(catsVec);
			int count = ret == null ? 0 : ret.size();
			if (count > 0) {
				buffer.setLength(0);
				buffer.append(JSvrResource.getMessage("SERVERENV_CACHEERROR2")); //$NON-NLS-1$
				for (Enumeration e = ret.keys(); e.hasMoreElements();) {
					String cat = (String) e.nextElement();
					buffer.append(cat + ":" + ((Exception) ret.get(cat)).getMessage()); //$NON-NLS-1$
				}
				System.out.println(buffer.toString());
				ServiceLogger.logError(buffer.toString(), 2);
			}
		}

		Vector rptsVec = preloadedRpts(serverProperties);
		// The report list is trimmed against rptPoolSize, reusing the cleared buffer for the
		// dropped names.
		size = rptsVec == null ? 0 : rptsVec.size();
		excess = size - rptPoolSize;
		buffer.setLength(0);
		while (excess > 0) {
			String rpt = (String) rptsVec.elementAt(size - 1);
			rptsVec.removeElement(rpt);
			buffer.append(rpt);
			excess--;
			if (excess > 0)
				buffer.append(","); //$NON-NLS-1$
			size = size - 1;
		}
		if (buffer.length() > 0) {
			ServiceLogger.logError(2670096, buffer.toString(), 2);
		}
		if (size > 0) {
			System.out.println("Loading reports...");
			buffer.setLength(0);
			// Report failures are logged but, unlike catalog failures, not printed to standard
			// output.
			Hashtable ret = jet.server.ServerEnv.enginePerform.cacheReports(rptsVec);
			int count = ret == null ? 0 : ret.size();
			if (count > 0) {
				buffer.append(JSvrResource.getMessage("SERVERENV_CACHEERROR2")); //$NON-NLS-1$
				for (Enumeration e = ret.keys(); e.hasMoreElements();) {
					String cat = (String) e.nextElement();
					buffer.append(cat + ":" + ((Exception) ret.get(cat)).getMessage()); //$NON-NLS-1$
				}
				ServiceLogger.logError(buffer.toString(), 2);
				return;
			}
		}
	}

	public void restart(Properties configs) {
		// shutdown runs only if a previous start succeeded. init and start then rebuild everything
		// from the given configuration.
		if (started)
			shutdown();

		init(configs);
		start();
	}

	public int getConCurrentReports() {
		int ret = 0;
		// Returns 0 when no task manager exists, as after clearMem.
		if (taskMan != null)
			ret = ((JRTaskManager) taskMan).getConCurrentReports();
		return ret;
	}

	public void start() {
		if (started) {
			return;
		}

		try {
			// Created only when absent, so a manager set through setUserSessionManager before
			// start is kept.
			if (userSessionMan == null) {
				userSessionMan = new JRUserSessionManager(new JRAuthenticator());
			}

			// Outside a cluster, remote file access is published only when the RMI server is
			// enabled; a cluster node already published it during init(). The preference and
			// profile managers below read their files through it.
			if (!isClusterEnable() && jet.server.ServerEnv.isRMIServerEnable()) {
				RemoteObjectFactory.register("RemoteFileService", new JRRemoteFileAccess());
			}

			String realmsPath = null;
			// The admin uses its local realms path. Any other server asks the admin's
			// MemberMonitor over RMI, which needs the admin reachable at the configured host and
			// port.
			if (isAdmin) {
				realmsPath = jet.server.ServerEnv.realmsPath;
			} else {
				MemberMonitor mm = (MemberMonitor) RemoteObjectFactory.getRemoteObject(jet.server.ServerEnv
						.getClusterAdminHost(), CSUtil.parseInt(jet.server.ServerEnv.getClusterAdminRMIPort()),
						"MemberMonitor");
				realmsPath = mm.getRemoteRealmsPath();
			}
			// Preference managers are created here after clearMem dropped them, so on a restart
			// each is bound to both the new session manager and the new DHTML service.
			if (userPrefMan == null) {
				String activeRealm = jet.server.ServerEnv.getActiveRealm();
				userPrefMan = new JRUserPreferenceManager(realmsPath, activeRealm);
				((JRUserSessionManager) userSessionMan).bindingUserPreferenceManager(userPrefMan);
				((DHtmlAPI) dhtmlService).setUserPreferenceManager(userPrefMan);
			}
			if (profileMan == null) {
				// clearMem never drops profileMan, so after a restart the old profile manager is
				// kept and this branch is skipped.
				profileMan = new JRProfileManager(realmsPath, jet.server.ServerEnv.getActiveRealm());
			}
			if (userDHTMLPrefMan == null) {
				String activeRealm = jet.server.ServerEnv.getActiveRealm();
				userDHTMLPrefMan = new JRUserDHTMLPreferenceManager(realmsPath, activeRealm);
				((JRUserSessionManager) userSessionMan).bindingUserDHTMLPreferenceManager(userDHTMLPrefMan);
				((DHtmlAPI) dhtmlService).setUserDHTMLPreferenceManager(userDHTMLPrefMan);
			}

			// start routine items
			if (isAdmin) {
				((JRSchedulingService) schdServ).start();
			}
			((JRTaskManager) taskMan).start();

			((JRTaskManager) taskMan).setSchedulingService(schdServ);

			// By now the scheduler, on the admin only, and the task manager have started, and the
			// task manager holds the scheduling service or stub. Joining the cluster comes next.
			// The admin marks itself prepared; a member registers itself. The LDAP start step runs
			// on the admin or on a standalone server.
			if (isClusterEnable()) {
				if (isAdmin) {
					clusterServ.setAdminServerPrepared();
					LdapToolkit.runAtServerStart();
				} else {
					clusterServ.registerLocalMember();
				}
			} else {
				LdapToolkit.runAtServerStart();
			}

			// bind RMI interfaces
			if (jet.server.ServerEnv.isRMIServerEnable()) {
				// Both RMI objects wrap this server. The report-server wrapper is registered with
				// an extra true flag, and the remote server without it.
				JRReportServerRMIWrapper rsrw = new JRReportServerRMIWrapper(this);
				JRRemoteRptServer rrs = new JRRemoteRptServer(this);
				RemoteObjectFactory.register("JReportServerRMIWrapper", rsrw, true);
				RemoteObjectFactory.register("RemoteRptServer", rrs);
			}
			if (jet.server.ServerEnv.isRMIMonitorEnable()) {
				String remoteMonitorServiceName = null;
				remoteMonitorServiceName = jet.server.ServerEnv.getRemoteMonitorServiceName();
				// Published under the name configured in the environment, not a fixed one.
				JRRemoteMonitorService rms = new JRRemoteMonitorService(this);
				RemoteObjectFactory.register(remoteMonitorServiceName, rms);
			}
			// Role-based authorization and the security requirement are copied from the
			// environment into the shared SecurityService on every start.
			SecurityService.getInstance().setRoleBased(jet.server.ServerEnv.isEnableRoleBasedAuthorization());
			SecurityService.getInstance().setNeedSecurity(jet.server.ServerEnv.needSecurity());

			if (isAdmin) {
				// The admin clears unused parameter files at start and again at shutdown.
				ParameterFileManager.getInstance(this).deleteUnused();
			}
			// Set only after every step above succeeded. A failure leaves it false, so the next
			// start or restart runs the whole sequence again.
			started = true;
			ServiceLogger.logEvent(4670120, 4);
		} catch (Throwable te) {
			try {
				JDebug.WARNING(te);
				ServiceLogger.logError(te);
			} catch (Throwable t) {
				System.out.println(new Date().toString() + " ================= Error in JRRptServer.start():"
						+ "\nThe first Throwable -\n" + te + "\nThe second Throwable -\n" + t);
				JDebug.WARNING(t);
			}
		}
		// Runs whether or not start succeeded, and even when the server was already started.
		PatchLog.ServerPatchLog();
	}

	public void shutdown() {
		try {
			if (!started) {
				return;
			}

			if (isAdmin) {
				ParameterFileManager.getInstance(this).deleteUnused();
			}
			ServiceLogger.logEvent(4670121, 4);

			// Cleared before anything stops. If a later step throws, the remaining steps are
			// skipped, yet the server still counts as stopped.
			started = false;
			// stop routine items
			if (isAdmin) {
				((JRSchedulingService) schdServ).quit();
			}
			((JRTaskManager) taskMan).quit();
			// On the admin the scheduler quits first, then the task manager, before the proxy
			// executor queue is destroyed.
			TableProxyExecutorQueueFactory.distroyQueue();
			resourceTreeMan = null;
			swAdaptor = null;

			UserDataToolkit.clearMem();
			if (isClusterEnable()) {
				// The local member is removed before its cluster service quits, so the cluster
				// hears of the departure.
				clusterServ.removeLocalMember();
				clusterServ.quit();
			}
			ConnectionsBroker.closeAllCachedConnections();
			ServiceLogger.logEvent(4670122, 4);
			// Runs last, after cached database connections are closed. It nulls the managers that
			// init and start rebuild.
			clearMem();
		} catch (Throwable te) {
			try {
				JDebug.WARNING(te);
				ServiceLogger.logError(te);
			} catch (Throwable t) {
				System.out.println(new Date().toString() + " ================= Error in JRRptServer.shutdown():"
						+ "\nThe first Throwable -\n" + te + "\nThe second Throwable -\n" + t);
				JDebug.WARNING(t);
			}
		}
	}

	public void setUserSessionManager(UserSessionManager userSessionMan) {
		this.userSessionMan = userSessionMan;
	}

	public void setTempResultOwnerManager(TempResultOwnerManager ownerMan) {
		this.ownerMan = ownerMan;
	}

	public ResourceManager getResourceManager() {
		return rscMan;
	}

	public SecurityWebAdaptor getSecurityWebAdaptor() {
		return swAdaptor;
	}

	public SimpleDHtmlAPI getSimpleDHtmlService() {
		return dhtmlService;
	}

	public DHTMLClientService getDHTMLClientService() {
		return clientService;
	}

	public HelpAPI getHelpService() {
		return helpService;
	}

	public TempResultOwnerManager getTempResultOwnerManager() {
		return ownerMan;
	}

	public LargeReportManager getLargeReportManager() {
		return ondemandMan;
	}

	public UserSessionManager getUserSessionManager() {
		return userSessionMan;
	}

	public ReportInfo getReportInfo(String sid, String report, String catalog) {
		// A relative catalog is resolved against the report's directory. For example, report
		// "/sales/Orders.cls" with catalog "Sales.cat" gives "/sales/Sales.cat".
		if (catalog != null && !catalog.startsWith("/") && report != null) {
			int pos = report.lastIndexOf("/");
			catalog = report.substring(0, pos + 1) + catalog;
		}
		int repVer = -1;
		int catVer = -1;
		// Both lookups share one try. An unknown report leaves both versions at -1, and an unknown
		// catalog leaves only its own version at -1.
		try {
			repVer = rscMan.getLatestVersionNumber(report);
			catVer = rscMan.getLatestVersionNumber(catalog);
		} catch (UnknownResource e1) {
			ServiceLogger.logError(e1);
		}
		return new JRReportInfo(sid, report, repVer, catalog, catVer, rscMan);
	}

	public RstResultInfo getRstResultInfo(String tempResultName) {
		return new JRRstResultInfo(tempResultName);
	}

	public ReportInfo getReportInfo(String sid, String clientId, int reportVer, String catalog, int catalogVer) {
		return new JRReportInfo(sid, clientId, reportVer, catalog, catalogVer, rscMan);
	}

	public ReportInfo getReportInfo(String sid, String clientId, int reportVer, String catalog, int catalogVer,
			Hashtable paramsHt) {
		return new JRReportInfo(sid, clientId, reportVer, catalog, catalogVer, paramsHt, rscMan);
	}

	public CatalogInfo getCatalogInfo(String sid, String catalog, int catalogVers) {
		return new JRCatalogInfo(sid, catalog, catalogVers, rscMan);
	}

	public String submitScheduledTask(String sid, Properties props) throws RptServerException {
		// The clone is merged with the user's preferences by submitScheduledTasks, as a
		// one-element batch.
		Properties taskProps = (Properties) props.clone();
		Object[] ret = submitScheduledTasks(sid, new Properties[] { taskProps });
		if (ret != null && ret.length > 0) {
			// A connection failure to the admin triggers the environment's crash handling and
			// returns null. Any other exception is rethrown as an RptServerException, wrapped
			// unless it already is one.
			if (ret[0] != null && ret[0] instanceof Exception) {
				ServiceLogger.logError((Throwable) (ret[0]));
				if ((ret[0] instanceof ConnectException) || (ret[0] instanceof ConnectIOException)) {
					jet.server.ServerEnv.dealAdminServerCrash();
					return null;
				} else {
					Throwable te = (Throwable) ret[0];
					RptServerException rse;
					if (te instanceof RptServerException) rse = (RptServerException) te;
					else rse = new RptServerException(te);
					throw rse;
				}
			} else return (String) ret[0];
		}
		return null;
	}

	public String runTask(String sid, Properties props) throws RptServerException {
		try {
			Properties execProps = new Properties();
			execProps = props;
			Properties userProps = userPrefMan.getUserPreference(sid);
			// mergeUserPrefs also keeps each overridden preference under "<key>#pref" for the task
			// manager.
			Properties mergeProps = mergeUserPrefs(execProps, userProps);
			String catalog;
			String report = (String) mergeProps.get("jrs.report");
			// A bare report name takes the catalog's directory. For example, "Orders.cls" with
			// catalog "/sales/Sales.cat" becomes "/sales/Orders.cls". A blank report, or one
			// without a catalog, is left as is.
			if (report != null && report.trim().length() > 0 && report.lastIndexOf("/") < 0) { // make a canonical report resource name
				catalog = (String) mergeProps.get("jrs.catalog");
				if (catalog != null && catalog.trim().length() > 0) {
					int pos = catalog.lastIndexOf("/");
					report = catalog.substring(0, pos + 1) + report;
				}
				mergeProps.put("jrs.report", report);
			}
			mergeProps.put("jrs.cmd", "jrs.run_task");
			return taskMan.runTask(sid, mergeProps);
		} catch (RptServerException re) {
			// Already-typed server errors pass through unlogged; anything else is logged and
			// wrapped.
			throw re;
		} catch (Throwable t) {
			ServiceLogger.logError(t);
			throw new RptServerException(t);
		}
	}

	public String runReport(String sid, String catalog, String report, Properties props) throws RptServerException,
			TooManyReportsException {
		Properties execProps = new Properties();
		Properties userProps = userPrefMan.getUserPreference(sid);
		// Request values override preferences without the "#pref" copies that runTask keeps.
		Properties mergeProps = mergeRequestProps(props, userProps);

		String repName = report;
		// A catalog without "/" gives pos -1, so pos+1 is 0 and the report name is left unchanged.
		if (report.lastIndexOf("/") < 0) { // make a canonical report resource name
			int pos = catalog.lastIndexOf("/");
			repName = catalog.substring(0, pos + 1) + report;
		}
		try {
			return taskMan.runReport(sid, catalog, repName, mergeProps);
		} catch (TooManyReportsException tmre) {
			// Rethrown without logging, unlike the other server errors.
			throw tmre;
		} catch (RptServerException re) {
			ServiceLogger.logError(re);
			throw re;
		} catch (Throwable t) {
			ServiceLogger.logError(t);
			throw new RptServerException(t);
		}
	}

	public String runReportWithTimeouts(String sid, String catalog, String report, Properties props, long timeout)
			throws RptServerException, TooManyReportsException {
		Properties execProps = new Properties();
		Properties userProps = userPrefMan.getUserPreference(sid);
		Properties mergeProps = mergeRequestProps(props, userProps);

		String repName = report;
		if (report.lastIndexOf("/") < 0) { // make a canonical report resource name
			int pos = catalog.lastIndexOf("/");
			repName = catalog.substring(0, pos + 1) + report;
		}
		Object tempresult = null;
		try {
			// The timeout variant may end with a JRRunReportTimeoutException rather than a result.
			tempresult = taskMan.runReportWithTimeouts(sid, catalog, repName, mergeProps, timeout);
		} catch (JRRunReportTimeoutException tex) {
			// A timeout is not an error here. The result name the exception carries is returned as
			// if the call had finished.
			tempresult = tex.getResultName();
		} catch (TaskCancellationException trce) {
			throw trce;
		} catch (TooManyReportsException tmre) {
			throw tmre;
		} catch (RptServerException re) {
			ServiceLogger.logError(re);
			throw re;
		} catch (Throwable t) {
			ServiceLogger.logError(t);
			// ThreadDeath is logged but rethrown as is, so thread termination is not turned into
			// an RptServerException.
			if (t instanceof ThreadDeath) {
				throw (ThreadDeath) t;
			}
			throw new RptServerException(t);
		}
		return (String) tempresult;
	}

	public long runTestReport(Properties props) throws RptServerException {
		try {
			// make the report name canonical using the catalog path
			String reportId = (String) props.get("jrs.report");
			// Writes the canonical name back into the caller's props. No user preferences are
			// merged for test runs.
			if (reportId.lastIndexOf("/") < 0) {
				String catalogId = (String) props.get("jrs.catalog");
				int pos = catalogId.lastIndexOf("/");
				props.put("jrs.report", catalogId.substring(0, pos + 1) + reportId);
			}

			return taskMan.runTestReport(props);
		} catch (RptServerException re) {
			throw re;
		} catch (Throwable t) {
			ServiceLogger.logError(t);
			throw new RptServerException(t);
		}

	}

	public String runReportNotWaitResult(String sid, String catalog, String report, Properties props)
			throws RptServerException, TooManyReportsException {
		Properties execProps = new Properties();
		Properties userProps = userPrefMan.getUserPreference(sid);
		Properties mergeProps = mergeRequestProps(props, userProps);

		String repName = report;
		if (report.lastIndexOf("/") < 0) { // make a canonical report resource name
			int pos = catalog.lastIndexOf("/");
			repName = catalog.substring(0, pos + 1) + report;
		}
		try {
			String tempResultName = taskMan.runReportNotWaitResult(sid, catalog, repName, mergeProps);
			((JRTaskManager) taskMan).prepareRslt(tempResultName);
			return tempResultName;
		} catch (TooManyReportsException tmre) {
			throw tmre;
		} catch (RptServerException re) {
			ServiceLogger.logError(re);
			throw re;
		} catch (Throwable t) {
			ServiceLogger.logError(t);
			throw new RptServerException(t);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isTempResultReady(String resultName) throws RptServerException {
		boolean completed = taskMan.isTempResultReady(resultName);
		// A result that finished with a recorded error message is reported as an
		// RptServerException instead of as ready.
		if (completed) {
			String errMsg = ((JRTaskManager) taskMan).getRunRptErrMsg(resultName);
			if (errMsg != null) {
				throw new RptServerException(errMsg);
			}
		}
		return completed;
	}

	public String waitTempResultReady(String resultName) throws InterruptedException {
		return taskMan.waitTempResultReady(resultName);
	}

	public String exportResultToRST(String tempResultName, String sid, Properties props) throws RptServerException {
		if (props == null) props = new Properties();
		// The caller's props object is modified in place. The export wrappers differ only in the
		// code stored here before delegating.
		props.put("jrs.result_type", String.valueOf(0));
		return exportResultToOneFormat(tempResultName, sid, props);
	}

	public String exportResultToHTML(String tempResultName, String sid, Properties props) throws RptServerException {
		if (props == null) props = new Properties();
		props.put("jrs.result_type", String.valueOf(1));
		return exportResultToOneFormat(tempResultName, sid, props);
	}

	public String exportResultToPDF(String tempResultName, String sid, Properties props) throws RptServerException {
		if (props == null) props = new Properties();
		props.put("jrs.result_type", String.valueOf(2));
		return exportResultToOneFormat(tempResultName, sid, props);
	}

	public String exportResultToTEXT(String tempResultName, String sid, Properties props) throws RptServerException {
		if (props == null) props = new Properties();
		props.put("jrs.result_type", String.valueOf(3));
		return exportResultToOneFormat(tempResultName, sid, props);
	}

	public String exportResultToExcel(String tempResultName, String sid, Properties props) throws RptServerException {
		if (props == null) props = new Properties();
		props.put("jrs.result_type", String.valueOf(4));
		return exportResultToOneFormat(tempResultName, sid, props);
	}

	public String exportResultToPS(String tempResultName, String sid, Properties props) throws RptServerException {
		if (props == null) props = new Properties();
		props.put("jrs.result_type", String.valueOf(5));
		return exportResultToOneFormat(tempResultName, sid, props);
	}

	public String exportResultToOneFormat(String tempResultName, String sid, Properties props) throws RptServerException {
		Properties execProps = new Properties();
		// Callers pass the user first and the result second, as JRTaskManager takes them.
		Properties userProps = userPrefMan.getUserPreference(tempResultName);
		// With an empty preference set, the returned properties equal the request's own.
		Properties mergeProps = mergeRequestProps(props, userProps);

		return taskMan.exportResultToOneFormat(tempResultName, sid, mergeProps);
	}

	public ExportedFileList exportResult(String tempResultName, String sid, Properties props) throws RptServerException {
		Properties execProps = new Properties();
		// Callers pass the user first and the result second, as JRTaskManager takes them.
		Properties userProps = userPrefMan.getUserPreference(tempResultName);
		Properties mergeProps = mergeRequestProps(props, userProps);

		return taskMan.exportResult(tempResultName, sid, mergeProps);
	}

	public Properties getScheduledTask(String schName) {
		try {
			// The same handling covers every scheduler call here. ConnectException or
			// ConnectIOException means the admin is unreachable, so the crash handler runs. Other
			// remote errors are only logged, and null is returned.
			return schdServ.getScheduledTask(schName);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public boolean removeScheduledTask(String schName) {
		try {
			// false is returned both when the scheduler refuses and when the call fails.
			return schdServ.removeScheduledTask(schName);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return false;
	}

	public boolean enableScheduledTask(String schName) {
		try {
			// Failures return false after logging, exactly as in removal.
			return schdServ.enableScheduledTask(schName);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return false;
	}

	public boolean disableScheduledTask(String schName) {
		try {
			return schdServ.disableScheduledTask(schName);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return false;
	}

	public boolean stopActiveTask(String schName) {
		try {
			// Stops the running instance of the named schedule; any remote failure reads as false.
			return schdServ.stopActiveScheduledTask(schName);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return false;
	}

	public boolean stopActiveTaskByUser(String userId, String scheduleTaskId) {
		try {
			// The user id is passed to the scheduler together with the task id.
			return schdServ.stopActiveScheduledTaskByUser(userId, scheduleTaskId);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
			return false;
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return false;
	}

	public Vector getScheduledTasks() {
		try {
			Vector v = schdServ.getScheduledTasks();
			// Sorted with this server as comparator, so isExchangeSortOrder orders the ids before
			// the list is returned.
			MiniSort.sort(v, this);
			return v;
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public Vector getActiveTasks() {
		try {
			Vector v = schdServ.getActiveScheduledTasks();
			MiniSort.sort(v, this);
			return v;
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public Vector getActiveTasksByUser(String userId) {
		try {
			Vector v = schdServ.getActiveScheduledTasksByUser(userId);
			MiniSort.sort(v, this);
			return v;
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public ClusterMonitor getClusterMonitor() {
		return clusterMonitor;
	}

	public MonitorService getMonitorService() {
		return serMon;
	}

	public RunningReportTable getRunningReportTable() {
		// Null until the task manager's running monitor exists.
		if (((JRTaskManager) taskMan).getMonitorRunning() == null)
			return null;
		return ((JRTaskManager) taskMan).getMonitorRunning().getRunningReportTable();

	}

	public UserSessionManager getCurrentUserSessionTable() {
		return userSessionMan;
	}

	public FinishedReportTable getFinishedReportTable() {
		if (((JRTaskManager) taskMan).getMonitorRunning() == null)
			return null;
		return ((JRTaskManager) taskMan).getMonitorRunning().getFinishedReportTable();

	}

	public CurrentMonitorStatistics getCurrentMonitorStatistics() {
		// Returns null when there is no finished-report table or it is empty. Otherwise statistics
		// are built over the finished reports, with both long arguments zero.
		if (getFinishedReportTable() != null) {
			if (getFinishedReportTable().getFinishedReports().size() > 0)
				return new JRCurrentMonitorStatistics(getFinishedReportTable().getFinishedReports(), 0L, 0L);
		} else {
			return null;
		}
		return null;
	}

	public Vector getPrinters() {
		return JREngine.getAllPrinters(jet.server.ServerEnv.homePath);
	}

	public Hashtable getMediaTray() {
		Hashtable ht = new Hashtable();
		String printer;
		Vector r = getPrinters();
		// Maps each printer name to its trays. A printer whose trays cannot be read is logged and
		// left out of the table.
		for (int i = 0; i < r.size(); i++) {
			printer = (String) r.elementAt(i);
			try {
				ht.put(printer, JREngine.getAllMediaTray(printer));
			} catch (NoSuchPrintAttributeException e) {
				ServiceLogger.logError(e);
			}
		}
		return ht;
	}

	public void setJDBCConnection(String url, String driver, String user, String password, String connName,
			String dsUser) throws RptServerException {
		try {
			// The connection is stored through the resource manager. Non-server errors are logged
			// and wrapped.
			JRTUtil.setJDBCConnection(url, driver, user, password, connName, dsUser, rscMan);
		} catch (RptServerException re) {
			throw re;
		} catch (Throwable t) {
			ServiceLogger.logError(t);
			throw new RptServerException(t);
		}
	}

	public boolean isExchangeSortOrder(Object first, Object second) {
		// Ids compare after upper-casing. For example, "abc" against "ABD" returns true and "b"
		// against "A" returns false. A null argument never reports an exchange, and second is cast
		// as the same kind as first.
		if (first == null || second == null)
			return false;
		if (first instanceof CustomTaskIntf) {
			if (((CustomTaskIntf) first).getId().toUpperCase().compareTo(((CustomTaskIntf) second).getId().toUpperCase()) < 0)
				return true;
		} else if (first instanceof Hashtable) {
			// For Hashtable entries, a missing jrs.task_id counts as an empty string, which sorts
			// before any id.
			String str1 = (String) (((Hashtable) first).get("jrs.task_id"));
			if (str1 == null)
				str1 = "";
			str1 = str1.toUpperCase();
			String str2 = (String) (((Hashtable) second).get("jrs.task_id"));
			if (str2 == null)
				str2 = "";
			str2 = str2.toUpperCase();
			if (str1.compareTo(str2) < 0)
				return true;
		}
		return false;
	}

	public boolean isLargerOrEqual(Object first, Object second) {
		// Both range checks always answer false.
		return false;
	}

	public boolean isLessOrEqual(Object first, Object second) {
		return false;
	}

	public String getUserhomePath(String user) {
		// Joins realmsPath, realm and user with separators. For example, realm "defaultRealm" and
		// user "admin" give realmsPath + "defaultRealm/admin/" on a "/" platform.
		return (jet.server.ServerEnv.realmsPath + rscMan.getRealm() + File.separator + user + File.separator);
	}

	public static boolean hasPageSecurity(String reportXrobFullName) {
		// Page security is present exactly when a ".pgn" file sits beside the report, named from
		// CSUtil.removeExtName of the report.
		File pgFile = new File(CSUtil.removeExtName(reportXrobFullName) + ".pgn");
		return pgFile.exists();
	}

	public void publishResultToVersion(String curUserId, Properties params) throws RptServerException {
		String catName, repName, tempFileName;
		// Catalog, report and result keys are removed from params, so the remaining entries pass
		// through as extra properties.
		catName = (String) (params.remove("jrs.catalog"));
		repName = (String) (params.remove("jrs.report"));
		// Only a name without a leading "/" is prefixed with the catalog's directory. This test
		// differs from the lastIndexOf test used elsewhere.
		if (repName != null && catName != null && !repName.startsWith("/")) { // make a canonical report resource name
			int pos = catName.lastIndexOf("/");
			repName = catName.substring(0, pos + 1) + repName;
		}
		tempFileName = (String) (params.remove("jrs.result"));

		Properties finalParams = null;
		// collect the "jrs.param$" entries as report parameters
		int pos0 = "jrs.param$".length();
		// With jrs.param_file present, each "jrs.param$X" entry moves into finalParams as "X". For
		// example, "jrs.param$Region=East" becomes "Region=East". Without that key, finalParams
		// stays null and those entries stay in params.
		if (params.get("jrs.param_file") != null) {
			String name0, value0 = null;
			finalParams = new Properties();
			Enumeration e0 = params.keys();
			while (e0.hasMoreElements()) {
				Object o = e0.nextElement();
				if (o instanceof String) {
					name0 = (String) o;
					if (name0.startsWith("jrs.param$")) {
						o = params.remove(name0);
						if (o instanceof String) {
							value0 = (String) o;
							if (value0 != null) {
								name0 = name0.substring(pos0);
								finalParams.put(name0, value0);
							} // end of if (value0 != null)
						} // end of if (o instanceof String)
					} // end of if (name0.startsWith("jrs.param$"))
				} // if (o instanceof String)
			}
		}
		String tempDir = rscMan.getTempDir();
		try {
			// The result file is taken from the temp directory by base name, so "/any/r12.rst"
			// becomes tempDir/r12.rst. The text after the report's last "/" is passed as the
			// second argument.
			rscMan.publishResultToVersion(repName, repName.substring(repName.lastIndexOf('/') + 1),
					new File(tempDir, new File(tempFileName).getName()).getPath(), null, null, finalParams, params, curUserId);
		} catch (NoPrivilegeException npe) {
			throw new RptServerException(npe);
		} catch (UnknownResource urex) {
			throw new RptServerException(urex);
		}
	}

	public boolean isRunningQueue() {
		return ((JRTaskManager) taskMan).isRunningQueue();
	}

	public String saveScheduledToScriptFile(String[] schNames) {
		try {
			// Script export shares the scheduler error handling above; null means the call failed.
			return schdServ.saveScheduledToScriptFile(schNames);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public String saveScheduledToFile(String[] schNames, String fileName, boolean fullPath) {
		try {
			return schdServ.saveScheduledToFile(schNames, fileName, fullPath);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public String loadScheduledFromFile(String fileInfo) {
		try {
			// Like the save methods, any failure returns null.
			return schdServ.loadScheduledFromFile(fileInfo);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public String copySchedules(String[] schId, String toId) {
		try {
			// Copies the given schedules to toId through the scheduler; null signals a failed
			// call.
			return schdServ.copySchedules(schId, toId);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public String deleteSchedules(String[] schNames, String fileName) {
		try {
			return schdServ.deleteSchedules(schNames, fileName);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public String enableSchedules(String[] schNames, String fileName) {
		try {
			return schdServ.enableSchedules(schNames, fileName);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public String disableSchedules(String[] schNames, String fileName) {
		try {
			return schdServ.disableSchedules(schNames, fileName);
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public String getFilenames(String tempResultName, int type) {
		// Pure delegation to the task manager, which must still exist.
		return ((JRTaskManager) taskMan).getFilenames(tempResultName, type);
	}

	public boolean canAutoRefresh(String tempResultName) {
		return ((JRTaskManager) taskMan).canAutoRefresh(tempResultName);
	}

	public void setRefreshed(String tempResultName, boolean refreshed) {
		((JRTaskManager) taskMan).setRefreshed(tempResultName, refreshed);
	}

	public boolean isHtmlPipeLine(String tempResultName) {
		return ((JRTaskManager) taskMan).isHtmlPipeLine(tempResultName);
	}

	// get and set ClusterService
	public ClusterService getClusterService() {
		// Null outside a cluster and after clearMem.
		return clusterServ;
	}

	public void setClusterService(ClusterService clusterServ) {
		// Casts to JRClusterService, so any other implementation fails with a ClassCastException.
		this.clusterServ = (JRClusterService) clusterServ;
	}

	public SchedulingService getSchedulingService() {
		return schdServ;
	}

	public void setSchedulingService(SchedulingService schdServ) {
		this.schdServ = schdServ;
	}

	public DataService getDataService() {
		return dataServ;
	}

	public void setDataService(DataService dataServ) {
		// Also casts, and the same way: only a JRDataService is accepted.
		this.dataServ = (JRDataService) dataServ;
	}

	public TaskManager getTaskManager() {
		return taskMan;
	}

	public void setTaskManager(TaskManager taskMan) {
		this.taskMan = taskMan;
	}

	public BackupService getBackupService() {
		return backupService;
	}

	public AdminService getAdminService() {
		return adminService;
	}

	public ResultVersionTable getResultVersionTable() {
		// A new table object is built on every call.
		return new JRResultVersionTable2(this);
	}

	public CompletedTaskTable getCompletedTaskTable() {
		return dataServ.getCompletedTaskTable();
	}

	public VersionAmountLimitTable getVersionAmountLimitTable() {
		return new JRVersionAmountLimitTable2(this);
	}

	public ServerEnv getServerEnv() {
		return this;
	}

	// ServerEnv
	public String getHomePath() {
		// Same normalization as in init, read fresh from the environment on each call.
		String homePath = jet.server.ServerEnv.homePath;
		if (homePath != null) {
			if (!homePath.endsWith(CSUtil.fileSep)) {
				homePath = homePath + CSUtil.fileSep;
			}
		}
		return homePath;
	}

	public String getDynamicClassDir() {
		return dynamicClassDir;
	}

	public int getBuildNumber() {
		return 840;
	}

	/**
	 * Re-points a member at a new admin host and port while keeping this node's temp and history
	 * directories.
	 */
	public synchronized void rebuildClusteredServer(String adminHost, int adminRMIPort) throws Exception {
		String server_rmi_port = jet.server.ServerEnv.getServerRMIPort();
		int rmiPort = CSUtil.parseInt(server_rmi_port);
		// the name the server was started with, which its cluster service has
		String serverName = clusterServ.getLocalMember().getServerName();
		clusterServ.quit();
		// Rebuilt as a non-admin member, passing the environment's backup flag and no predefined
		// or active members.
		clusterServ = new JRClusterService(false, jet.server.ServerEnv.isClusterBackupServer(), adminHost, adminRMIPort,
				rmiPort, serverName, null, null,
				jet.server.ServerEnv.getClusterHeartBeatInterval(), jet.server.ServerEnv.getClusterHeartBeatMaxRetries());
		String tempDir = rscMan.getTempDir();
		String histDir = rscMan.getHistDir();
		// Cluster properties are reloaded from the new admin before any of its RMI objects are
		// looked up.
		jet.server.ServerEnv.getClusterPropertiesFromAdminServer(adminHost, adminRMIPort);
		RemoteResourceManager adminResourceMan = (RemoteResourceManager) RemoteObjectFactory.getRemoteObject(
				adminHost, adminRMIPort, "ResourceManager");
		rscMan = new JRResourceManager(tempDir, histDir, adminResourceMan);
		rscMan.setAdmin(isAdmin);

		remoteSecurityWebAdaptor = (RemoteSecurityWebAdaptor) RemoteObjectFactory.getRemoteObject(adminHost,
				adminRMIPort, "SecurityWebAdaptor");

		swAdaptor = new JRSecurityWebAdaptor(remoteSecurityWebAdaptor);

		RemoteOndemandManager remoteOndemandMan = null;
		remoteOndemandMan = (RemoteOndemandManager) RemoteObjectFactory.getRemoteObject(adminHost, adminRMIPort,
				"OndemandReportManager");
		String localHost = null;
		String localPort = null;
		if (isClusterEnable()) {
			Member localMember = clusterServ.getLocalMember();
			localHost = localMember.getHost();
			localPort = localMember.getPort();
		} else {
			localHost = InetAddress.getLocalHost().getHostAddress();
		}
		// The on-demand manager is rebuilt as non-admin around the new admin's stub.
		ondemandMan = new JROndemandReportManager(remoteOndemandMan, false, localHost, rmiPort);

		taskMan = new JRTaskManager(this, rscMan, clusterServ, ondemandMan);

		schdServ = (SchedulingService) RemoteObjectFactory.getRemoteObject(adminHost, adminRMIPort,
				"SchedulingService");
		rscMan.setAdminRemotefs(new JRRemoteFileService(adminHost, adminRMIPort));
		// The new data service receives a null scheduler, and schdServ holds the admin's stub.
		dataServ = new JRDataService(isAdmin, adminHost, adminRMIPort);
		dataServ.setSchdulingService(null, rscMan);
		((JRTaskManager) taskMan).setDataService(dataServ);
		ownerMan = new JRTempResultOwnerManager();
		JREngineManager engineManager = new JREngineManager((JRTaskManager) taskMan, rscMan, localHost, localPort);
		RemoteObjectFactory.register("EngineManager", engineManager);
		RemoteTriggerManager remoteTriggerMan = (RemoteTriggerManager) RemoteObjectFactory.getRemoteObject(adminHost,
				adminRMIPort, "RemoteTriggerManager");
		triggerMan = new JRTriggerManager(remoteTriggerMan);

		((JRTaskManager) taskMan).start();
		// The task manager starts before resources and security are rebuilt from the new admin and
		// before this member registers.
		UserDataToolkit.buildResourceAndSecurity(false, adminHost, adminRMIPort, false, null);
		// rebuild local members
		jet.server.ServerEnv.clusterServ = clusterServ;
		// The environment's cluster service is replaced before registration, so other code sees
		// the new one.
		clusterServ.registerLocalMember();

		// rebuild and bind RMI
		if (jet.server.ServerEnv.isRMIServerEnable()) {
			// Re-binding replaces the RMI wrappers under the same names start used.
			JRReportServerRMIWrapper rsrw = new JRReportServerRMIWrapper(this);
			JRRemoteRptServer rrs = new JRRemoteRptServer(this);
			RemoteObjectFactory.register("JReportServerRMIWrapper", rsrw, true);
			RemoteObjectFactory.register("RemoteRptServer", rrs);
		}
		MemberMonitor mm = (MemberMonitor) RemoteObjectFactory.getRemoteObject(adminHost, adminRMIPort, "MemberMonitor");
		String realmsPath = mm.getRemoteRealmsPath();
		// Preferences now go through a remote file service to the new admin, rooted at its realms
		// path plus the active realm.
		userPrefMan = new JRUserPreferenceManager(realmsPath + jet.server.ServerEnv.getActiveRealm(),
				new JRRemoteFileService(adminHost, adminRMIPort));
		((JRUserSessionManager) userSessionMan).bindingUserPreferenceManager(userPrefMan);

		userDHTMLPrefMan = new JRUserDHTMLPreferenceManager(realmsPath + jet.server.ServerEnv.getActiveRealm(),
				new JRRemoteFileService(adminHost, adminRMIPort));
		((JRUserSessionManager) userSessionMan).bindingUserDHTMLPreferenceManager(userDHTMLPrefMan);

		((DHtmlAPI) dhtmlService).setResourceManager(rscMan);
	}

	public synchronized void rebuildAdminServer() throws Exception {

		// get info of local cluster member
		String localhost = getClusterService().getLocalMember().getHost();
		// Host, port and server name are read before the old cluster service quits. The local port
		// then serves as the RMI port for both admin and self.
		String localport = getClusterService().getLocalMember().getPort();
		String serverName = getClusterService().getLocalMember().getServerName();

		int rmiPort = CSUtil.parseInt(localport);
		isAdmin = true;
		jet.server.ServerEnv.changReporthome();
		// get paths in cluster environment
		String homePath = jet.server.ServerEnv.homePath;
		// Home path comes after changReporthome and gets a trailing File.separator.
		if (!homePath.endsWith(File.separator)) {
			homePath = homePath + File.separator;
		}

		String resposityPath;
		// Shared directories keep the current paths; otherwise home/temp/ and home/history/ are
		// used.
		if (jet.server.ServerEnv.isSharedTempDir()) {
			resposityPath = rscMan.getTempDir();
		} else {
			resposityPath = homePath + "temp" + File.separator;
		}

		String historyPath;
		if (jet.server.ServerEnv.isSharedHistDir()) {
			historyPath = rscMan.getHistDir();
		} else {
			historyPath = homePath + "history" + File.separator;
		}

		// rebuild cluster environment
		ReportMember[] rmms = clusterServ.getPredefinedMembers();
		// Predefined members are read before quit. The new admin cluster service also takes the
		// backup service's active members, so backupService must be set.
		clusterServ.quit();
		clusterServ = new JRClusterService(isAdmin, false, localhost, rmiPort, rmiPort,
				serverName, rmms, backupService.getActiveMembers(),
				jet.server.ServerEnv.getClusterHeartBeatInterval(), jet.server.ServerEnv.getClusterHeartBeatMaxRetries());

		// Resources and security are rebuilt locally as the admin before the realm's services are
		// fetched from UserDataToolkit.
		UserDataToolkit.buildResourceAndSecurity(true, localhost, rmiPort, false, null);

		String realm = jet.server.ServerEnv.getActiveRealm();
		dataServ = UserDataToolkit.getDataService(realm);
		dataServ.setAdmin(isAdmin, localhost, rmiPort);

		rmms = null;

		UserDataToolkit.getSecurityService(realm);
		resourceTreeMan = UserDataToolkit.getResourceManager(realm);
		SecurityWebAdaptor swa = UserDataToolkit.getSecurityWebAdaptor(realm);
		remoteSecurityWebAdaptor = new JRRemoteSecurityWebAdaptor(swa);
		// Every admin object is registered under the same names that members look up in init.
		RemoteObjectFactory.register("SecurityWebAdaptor", remoteSecurityWebAdaptor);
		swAdaptor = new JRSecurityWebAdaptor(remoteSecurityWebAdaptor);

		JRRemoteResourceManager rcMan = new JRRemoteResourceManager(jet.server.ServerEnv.getActiveRealm(),
				resposityPath, historyPath, resourceTreeMan);
		RemoteObjectFactory.register("ResourceManager", rcMan);
		rscMan = new JRResourceManager(resposityPath, historyPath, rcMan);
		rscMan.setAdmin(isAdmin);

		RemoteOndemandManager remoteOndemandMan = new JRRemoteOndemandManager();
		RemoteObjectFactory.register("OndemandReportManager", remoteOndemandMan);
		String localHost = null;
		String localPort = null;
		if (isClusterEnable()) {
			Member localMember = clusterServ.getLocalMember();
			localHost = localMember.getHost();
			localPort = localMember.getPort();
		} else {
			localHost = InetAddress.getLocalHost().getHostAddress();
		}
		// The admin's on-demand manager is built with port -1.
		ondemandMan = new JROndemandReportManager(remoteOndemandMan, true, localHost, -1);

		taskMan = new JRTaskManager(this, rscMan, clusterServ, ondemandMan);

		((JRRemoteOndemandManager) remoteOndemandMan).setTaskManager((JRTaskManager) taskMan);
		schdServ = new JRSchedulingService(taskMan, rscMan);
		((JRSchedulingService) schdServ).setDataService(dataServ);
		dataServ.setSchdulingService((JRSchedulingService) schdServ, rscMan);
		resourceTreeMan.setSchedulingService((JRSchedulingService) schdServ);
		RemoteObjectFactory.register("SchedulingService", schdServ);
		((JRTaskManager) taskMan).setDataService(dataServ);
		ownerMan = new JRTempResultOwnerManager();
		JREngineManager engineManager = new JREngineManager((JRTaskManager) taskMan, rscMan, localHost, localPort);
		RemoteObjectFactory.register("EngineManager", engineManager);
		adminService = new JRAdminService(this);
		clusterMonitor = new JRClusterMonitor(clusterServ);
		triggerMan = TriggerManagerImpl.getInstance();
		RemoteObjectFactory.register("RemoteTriggerManager", new JRRemoteTriggerManager(triggerMan));

		((JRSchedulingService) schdServ).start();
		((JRTaskManager) taskMan).start();
		// The LDAP start step runs after the scheduler and task manager have started, as in start.
		LdapToolkit.runAtServerStart();

		// drop the backup service
		RemoteObjectFactory.unregister("BackupService");
		// The backup service is unregistered and cleared in both places, because this node is no
		// longer a backup.
		backupService = null;
		jet.server.ServerEnv.backupService = null;
		// rebuild and bind RMI
		jet.server.ServerEnv.clusterServ = clusterServ;
		// The environment marks this node as admin before the cluster service announces readiness.
		jet.server.ServerEnv.setClusterAdminServer();
		clusterServ.setAdminServerPrepared();
		if (jet.server.ServerEnv.isRMIServerEnable()) {
			JRReportServerRMIWrapper rsrw = new JRReportServerRMIWrapper(this);
			JRRemoteRptServer rrs = new JRRemoteRptServer(this);
			RemoteObjectFactory.register("JReportServerRMIWrapper", rsrw, true);
			RemoteObjectFactory.register("RemoteRptServer", rrs);
		}
		String realmsPath = jet.server.ServerEnv.realmsPath;
		// Preferences go through a file service pointed at this node's own RMI port.
		userPrefMan = new JRUserPreferenceManager(realmsPath + jet.server.ServerEnv.getActiveRealm(),
				new JRRemoteFileService(localhost, rmiPort));
		((JRUserSessionManager) userSessionMan).bindingUserPreferenceManager(userPrefMan);
		userDHTMLPrefMan = new JRUserDHTMLPreferenceManager(realmsPath + jet.server.ServerEnv.getActiveRealm(),
				new JRRemoteFileService(localhost, rmiPort));
		((JRUserSessionManager) userSessionMan).bindingUserDHTMLPreferenceManager(userDHTMLPrefMan);
		((DHtmlAPI) dhtmlService).setResourceManager(rscMan);
	}

	public boolean isClusterEnable() {
		// Clustering is on exactly when the environment has a cluster license.
		return jet.server.ServerEnv.hasClusterLicense();
	}

	public UserPreferenceManager getUserPreferenceManager() {
		return userPrefMan;
	}

	public ProfileManager getProfileManager() {
		return profileMan;
	}

	public UserPreferenceManager getUserDHTMLPreferenceManager() {
		return userDHTMLPrefMan;
	}

	public String[] getScriptsList() {
		try {
			// Any failure gives an empty array rather than null.
			return schdServ.getScriptsList();
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
			return new String[0];
		}
	}

	public String loadScriptFromFile(String fileInfo) {
		try {
			// Loading a script returns "" when it fails.
			return schdServ.loadScriptFromFile(fileInfo);
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
			return "";
		}
	}

	public boolean saveScriptToFile(String scripts, String fileName) {
		try {
			return schdServ.saveScriptToFile(scripts, fileName);
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}

	public boolean isScriptFileExist(String fileId) {
		try {
			return schdServ.isScriptFileExist(fileId);
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
			return false;
		}
	}

	public void delScriptFile(String fileId) {
		try {
			schdServ.delScriptFile(fileId);
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
		}
	}

	public OndemandReportManager getOndemandReportManager() {
		return ondemandMan;
	}

	public Vector getScheduledTasksByUser(String userId) {
		try {
			Vector v = schdServ.getScheduledTasksByUser(userId);
			MiniSort.sort(v, this);
			return v;
		} catch (ConnectException ce) {
			ServiceLogger.logError(ce);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (ConnectIOException e) {
			ServiceLogger.logError(e);
			jet.server.ServerEnv.dealAdminServerCrash();
		} catch (RemoteException re) {
			ServiceLogger.logError(re);
		}
		return null;
	}

	public WebPageOptions getWebPageOptions() {
		return new JRWebPageOptions();
	}

	public void clearMem() {
		// Only the admin drops schdServ; a member keeps its stub until init replaces it.
		if (isAdmin) {
			schdServ = null;
		}
		adminService = null;
		// Cluster-only objects are cleared, and the cluster service clears its own state first.
		if (isClusterEnable()) {
			clusterServ.clearMem();
			clusterServ = null;
			memberMonitor = null;
			clusterMonitor = null;
			if (!isAdmin) {
				backupService = null;
			}
		}
		remoteResourceMan = null;
		taskMan = null;
		if (dataServ != null) {
			// The data service is told to quit before being dropped.
			dataServ.quit();
			dataServ = null;
		}
		rscMan = null;
		userSessionMan = null;
		ownerMan = null;
		userPrefMan = null;
		userDHTMLPrefMan = null;
		serMon = null;
		clusterMonitor = null;
		remoteFileAccess = null;

		// The on-demand manager clears its own state. This needs the instance init created.
		ondemandMan.clearMem();
		ondemandMan = null;

		// Environment state is cleared too. isAdmin goes back to false, so the next init
		// recomputes the role.
		jet.server.ServerEnv.clearMem();
		isAdmin = false;
		dhtmlService = null;
		clientService = null;
		helpService = null;

	}

	public String exportScripts(String scripts, String[] schedules) {
		try {
			// Any failure is logged and null returned.
			return schdServ.exportScripts(scripts, schedules);
		} catch (Exception ex) {
			ServiceLogger.logError(ex);
			return null;
		}
	}

	public Properties[] parseScripts(String scripts) throws RptServerException {
		try {
			// Only a RemoteException is caught, which yields null. Other RptServerExceptions
			// propagate.
			return schdServ.parseScripts(scripts);
		} catch (RemoteException e) {
			ServiceLogger.logError(e);
			return null;
		}

	}

	public TriggerManager getTriggerManager() {
		return triggerMan;
	}

	public Object[] submitScheduledTasks(String sid, Properties[] props) throws RptServerException {
		// A null batch gives null. Otherwise the result array is index-aligned with the input.
		if (props == null) return null;
		Object[] ret = new Object[props.length];
		for (int i = 0; i < props.length; i++) {
			Properties taskProps = props[i];
			Properties uProps = new Properties();
			uProps = taskProps;
			Properties userProps = userPrefMan.getUserPreference(sid);
			// Each task is merged with the session user's preferences, keeping overridden values
			// under "<key>#pref".
			Properties mergeProps = mergeUserPrefs(uProps, userProps);
			String catalog;
			String report = (String) mergeProps.get("jrs.report");
			// A bare report name takes the catalog's directory, for example "Orders.cls" with
			// "/sales/Sales.cat" becoming "/sales/Orders.cls".
			if (report != null && report.lastIndexOf("/") < 0) { // make a canonical report resource name
				catalog = (String) mergeProps.get("jrs.catalog");
				int pos = catalog.lastIndexOf("/");
				report = catalog.substring(0, pos + 1) + report;
				mergeProps.put("jrs.report", report);
			}
			try {
				ret[i] = schdServ.submitScheduledTask(sid, mergeProps);
			} catch (Exception e) {
				// A failure is stored in its slot instead of thrown, so the remaining tasks are
				// still submitted.
				ret[i] = e;
			}
		}
		return ret;
	}

	public String[] getPaperList() {

		return JReportSwingPrinter.getPaperList();
	}

	public void dumpEnginesInfo() {
		((JRTaskManager) taskMan).dumpEnginesInfo();
	}

	public List getEngineErrors(String tempResultName) {
		// Returns the errors the task manager recorded for the result.
		return ((JRTaskManager) taskMan).getEngineErrors(tempResultName);
	}

	// request properties override the user preferences
	private Properties mergeRequestProps(Properties re, Properties pref) {
		// Starts from a copy of the preferences and writes over it. propertyNames also covers the
		// request's defaults, and non-string values are copied through get.
		Properties ret = (Properties) pref.clone();
		Object v = null;
		String key = null;

		Enumeration enu = re.propertyNames();
		while (enu.hasMoreElements()) {
			key = (String) enu.nextElement();
			if (re.getProperty(key) != null)
				ret.put(key, re.getProperty(key));
			else {
				if (re.get(key) != null) {
					ret.put(key, re.get(key));
				}
			}
		}
		// An explicit jrs.excel_layout wins. Otherwise jrs.matchlayout supplies it. For example,
		// request {jrs.matchlayout=true} over preference {jrs.excel_layout=false} yields
		// jrs.excel_layout=true.
		if (re.containsKey("jrs.excel_layout"))
			;
		else if (re.containsKey("jrs.matchlayout")) {
			ret.put("jrs.excel_layout", re.get("jrs.matchlayout"));
		}

		return ret;
	}

	// like mergeRequestProps, but keeps overridden preferences under "<key>#pref"
	private Properties mergeUserPrefs(Properties re, Properties pref) {
		Properties ret = (Properties) pref.clone();
		Object v = null;
		String key = null;

		Enumeration enu = re.propertyNames();
		while (enu.hasMoreElements()) {
			key = (String) enu.nextElement();
			// Preference {jrs.format=pdf} under request {jrs.format=html} gives jrs.format=html
			// and jrs.format#pref=pdf. A key only in the request gets no "#pref" entry.
			if (ret.containsKey(key)) {
				ret.put(key + "#pref", ret.get(key));
			}
			if (re.getProperty(key) != null)
				ret.put(key, re.getProperty(key));
			else {
				if (re.get(key) != null) {
					ret.put(key, re.get(key));
				}
			}
		}
		return ret;
	}
}
