package jet.server;

import guitools.toolkit.JDebug;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import jet.Env;
import jet.ReportEnv;
import jet.cs.CSUtil;
import jet.cs.ExProperties;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.schedule.SchdTools;
import jet.server.util.MIMETypeTable;
import jet.util.Base64Ex;

public class ServerEnv extends ReportEnv {
	//mime type table
	private static MIMETypeTable INFO;

        private static int append = 2;

	private static String clear = null;
	private static boolean endsWith = false;

        private static long exists = 300L;
	private static boolean get = false;
	// server properties
	private static ExProperties getActiveRMIPort;
	// properties read from install.server.properties
	private static ExProperties getActiveRealm = null;
	// lower-cased locale name -> Locale
	private Hashtable getClusterHeartBeatInterval = new Hashtable<>();
	private static boolean getClusterPropertiesFromAdminServer = false;

	// initialize the default properties
	protected static void loadDefProps() {
		getActiveRMIPort.setProperty("httpserver.port", 8888);
		//for admin page port
		getActiveRMIPort.setProperty("httpserver.admin.port", 8889);
		getActiveRMIPort.setProperty("httpserver.backlog", 50);
		//server session timeout time
		getActiveRMIPort.setProperty("server.session.timeout", 1800000);
		getActiveRMIPort.setProperty("resource.result.life", 86400);
		getActiveRMIPort.setProperty("httpserver.timeout", 500);
		getActiveRMIPort.setProperty("httpserver.shutdown.timeout", 0);
		getActiveRMIPort.setProperty("server.url.website", "http://www.vendor.example");
		getActiveRMIPort.setProperty("server.url.help", "/help/server/en/userguide/index.htm");
		getActiveRMIPort.setProperty("httpserver.name", "JREntServer/1.1");
		getActiveRMIPort.setProperty("httpserver.max.handlers", 50);
		/** identify the server email of outgoing size, if bigger than this size,
		then split it before send
		*/
		getActiveRMIPort.setProperty("server.mail.send_size","2000");
		getActiveRMIPort.setProperty("server.dynamic.class.dir",
		originalHomePath + "dynamicclasses");
		getActiveRMIPort.setProperty("web.page.option.rootdir_of_folder_selector", "");
		getActiveRMIPort.setProperty("httpserver.check_jdk13_for_jasper", true);
		getActiveRMIPort.setProperty("server.ondemandlist.user_max_records", 100);
		getActiveRMIPort.setProperty("server.ondemandlist.clearrecord_lagging_time", 300L);
		getActiveRMIPort.setProperty("server.auto_recover_task.max_times", 0);
		getActiveRMIPort.setProperty("server.auto_recover_task.interval", 30L);
		getActiveRMIPort.setProperty("server.auto_recover_task.recreate_all_results", false);
		getActiveRMIPort.setProperty("server.realm.active", "defaultRealm");
		getActiveRMIPort.setProperty("httpserver.host.all", "true");

		String homePath = ServerEnv.originalHomePath;
		if (homePath == null)
			homePath = Env.getReportHome();
		if (!homePath.endsWith(File.separator))
			homePath += File.separator;

		getActiveRMIPort.setProperty("httpserver.servlet.propfile",
			homePath
			+ "bin" + File.separator + "servlet.properties");
		getActiveRMIPort.setProperty("httpserver.servlet.admin.propfile",
			homePath
			+ "bin" + File.separator + "admin.properties");
                getActiveRMIPort.setProperty("server.language","en");
                getActiveRMIPort.setProperty("httpserver.redirect.propfile",
			homePath
			+ "bin" + File.separator + "redirect.properties");
		if (new File(ReportEnv.homePath + "jreports" +
				 "/SampleReports/SampleReports.cat").exists()) {
		getActiveRMIPort.setProperty("resource.default_public_catalog","/SampleReports/SampleReports.cat");
		}
		else
		getActiveRMIPort.setProperty("resource.default_public_catalog","/SampleReports/SampleReports.cat");
		getActiveRMIPort.setProperty("server.version.from.temp", "false");
		getActiveRMIPort.setProperty("server.version.max_amount_per_subfolder", 3000);
		getActiveRMIPort.setProperty("server.version.subfolder_amount", 100);
		getActiveRMIPort.setProperty("server.completed.max_count", 3000);
		getActiveRMIPort.setProperty("server.version.show.paramcontents", "false");
		getActiveRMIPort.setProperty("server.version.retain.paramfile", "false");
		getActiveRMIPort.setProperty("server.resource.cleanup_user_folder", "true");

		getActiveRMIPort.setProperty("task.duration.enable", false);
		getActiveRMIPort.setProperty("task.duration.check_cycle", 30);

		getActiveRMIPort.setProperty("server.resoruce.enable_linked_catalog", false);

		getActiveRMIPort.setProperty("web.page.option.show_name_with_postfix", "true");

		getActiveRMIPort.setProperty("performance.html.pipeline", "false");

		getActiveRMIPort.setProperty("server.restore.task", "false");

		getActiveRMIPort.setProperty("web.page.option.to_applet", "true");
		getActiveRMIPort.setProperty("web.page.option.to_html", "true");
		getActiveRMIPort.setProperty("web.page.option.to_pdf", "true");
		getActiveRMIPort.setProperty("web.page.option.to_text", "true");
		getActiveRMIPort.setProperty("web.page.option.to_excel", "true");
		getActiveRMIPort.setProperty("web.page.option.to_ps", "true");
		getActiveRMIPort.setProperty("web.page.option.to_rtf", "true");
		getActiveRMIPort.setProperty("web.page.option.to_xml", "true");
		getActiveRMIPort.setProperty("web.page.option.to_dhtml", "true");
		getActiveRMIPort.setProperty("web.page.option.encoding", "true");
		getActiveRMIPort.setProperty("web.page.option.db", "true");
		getActiveRMIPort.setProperty("web.page.option.convert.encoding", "true");
		getActiveRMIPort.setProperty("web.page.option.stylegroup", "true");
		getActiveRMIPort.setProperty("web.page.option.use_relative_app_url", "true");
		getActiveRMIPort.setProperty("web.page.option.show_catalog", "false");
		getActiveRMIPort.setProperty("web.page.option.tasklistener", "true");

		getActiveRMIPort.setProperty("web.ie.login.use_new_realm_name", "false");

		if (ServerEnv.hasClusterLicense()) {
			getActiveRMIPort.setProperty("cluster.server.admin", "true");
			getActiveRMIPort.setProperty("cluster.server.backup", "false");
			getActiveRMIPort.setProperty("server.rmi.port", String.valueOf(1129));
			getActiveRMIPort.setProperty("loadbalance", true);
			getActiveRMIPort.setProperty("cluster.send_concurrent_reports", true);
			getActiveRMIPort.setProperty("cluster.update_concurrent_reports_immediately", false);
			getActiveRMIPort.setProperty("cluster.enable_notify_server_down", false);
			getActiveRMIPort.setProperty("cluster.notify_server_down_address", "");
		}

		getActiveRMIPort.setProperty("server.rmiserver.enable", "false");
		getActiveRMIPort.setProperty("server.rmiadminservice.enable", "false");
		getActiveRMIPort.setProperty("server.rmimonitor.enable", "true");
		getActiveRMIPort.setProperty("monitor.server.web.url", "http://localhost:8848/monitor/index.jsp");

		getActiveRMIPort.setProperty("task.initial.priority.ondemand", String.valueOf(7));
		getActiveRMIPort.setProperty("task.initial.priority.schedule", String.valueOf(5));

		//Queue control parameters.
		getActiveRMIPort.setProperty("queue.accelerated.size", String.valueOf(0));
		getActiveRMIPort.setProperty("queue.policy", String.valueOf(0));
		getActiveRMIPort.setProperty("queue.policy.waitingtime", String.valueOf(1200));
		getActiveRMIPort.setProperty("queue.policy.readjust", String.valueOf(4));
		getActiveRMIPort.setProperty("queue.accelerated", String.valueOf("10,9"));

		getActiveRMIPort.setProperty("server.enableDynamicResource", "false");
		getActiveRMIPort.setProperty("server.rolebased.authorization", "false");
	}

 /**
  * Loads bin/install.server.properties, applies its dynamic resource setting
  * and deletes the file.
  */
 private static void binPath() {
		String homePath = ReportEnv.homePath;
		if (!homePath.endsWith(File.separator))
			homePath +=File.separator;
		String installPropsPath = homePath + "bin" + File.separator + "install.server.properties";
		File file = new File(installPropsPath);
		if (file.exists()) {
			try {
				getActiveRealm = new ExProperties();

				// Read properties from file
				InputStream is = new FileInputStream(file);
				getActiveRealm.load(is);

				if (getActiveRealm.containsKey("server.enableDynamicResource")) {
					boolean enableDynamicResource = CSUtil.getBoolean(getActiveRealm.getProperty("server.enableDynamicResource"), false);
					getActiveRMIPort.setProperty("server.enableDynamicResource", String.valueOf(enableDynamicResource));
				}

				is.close();
                                //delete the install properties file
				file.delete();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}

		}
	}

 public static ExProperties getInstallProps() {
	 return getActiveRealm;
 }

 public void loadLocaleData() {
                String binPath = ServerEnv.binPath;
                if (!binPath.endsWith(File.separator)) {
                    binPath += File.separator;
                }
                String propFile = binPath + "locale.properties";
                getClusterHeartBeatInterval.clear();
                File file = new File(propFile);
                if (file.exists() && !file.isDirectory()) {
                    LineNumberReader lnr = null;
                    try {
                        lnr = new LineNumberReader(new FileReader(file));
                        String lineStr = null;
                        while ((lineStr = lnr.readLine()) != null) {
                            lineStr = lineStr.toLowerCase();
                            if (getClusterHeartBeatInterval.get(lineStr) != null) continue;
                            String language = null;
                            String country = null;
                            Locale locale = null;
                            int index = lineStr.indexOf("_");
                            if (index > 0) {
                                language = lineStr.substring(0, index);
                                country = lineStr.substring(index + 1);
                                locale = new Locale(language, country);
                                getClusterHeartBeatInterval.put(lineStr, locale);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        ServiceLogger.logError(2670098, propFile, 2);
                        JDebug.INFO("File " + propFile + " not found!");
                    } catch (IOException e) {
                        ServiceLogger.logError(2670099, propFile, 2);
                        JDebug.INFO("Reading file " + propFile + " failed!");
                    }
                }
                if (getClusterHeartBeatInterval.get("en_us") == null) {
                    getClusterHeartBeatInterval.put("en_us", new Locale("en", "US"));
                }
    }

    public Locale getLocale(String territoryStr) {
                if (this.getClusterHeartBeatInterval.get(territoryStr) == null) {
                    return (Locale)this.getClusterHeartBeatInterval.get("en_us");
                }
                return (Locale)this.getClusterHeartBeatInterval.get(territoryStr);
    }

	public static boolean isSpecialUser() {
		return bQueueID();
	}

	/**
	 * Method used to save the LDAP configuration to the server properties
	 * and write them to the server properties file
	 */
	public static void saveLdapConfiguration(ExProperties tempLdapProps) {
		getActiveRMIPort.setProperty("ldaprealm.enable_ldap_support",
								tempLdapProps.getProperty("ldaprealm.enable_ldap_support", ""));
		getActiveRMIPort.setProperty("ldaprealm.url", tempLdapProps.getProperty("ldaprealm.url", ""));
		getActiveRMIPort.setProperty("ldaprealm.port", tempLdapProps.getProperty("ldaprealm.port", ""));
		getActiveRMIPort.setProperty("ldaprealm.root", tempLdapProps.getProperty("ldaprealm.root", ""));
		getActiveRMIPort.setProperty("ldaprealm.authentication", "Simple");
		getActiveRMIPort.setProperty("ldaprealm.principal", tempLdapProps.getProperty("ldaprealm.principal", ""));
		byte[] bytes = Base64Ex.encode(tempLdapProps.getProperty("ldaprealm.credential", ""));
		String credential ;
	        try {
			if (CSUtil.getUrlEncoding() != null) {
				credential = new String(bytes, CSUtil.getUrlEncoding());
			}
			else {
				credential = new String(bytes, "ISO-8859-1");
			}
		}
		catch (UnsupportedEncodingException ex) {
			credential = new String(bytes);
		}

		getActiveRMIPort.setProperty("ldaprealm.credential", "{encode:" + credential + "}");
		getActiveRMIPort.setProperty("ldaprealm.ssl", tempLdapProps.getProperty("ldaprealm.ssl", ""));
		getActiveRMIPort.setProperty("ldaprealm.running_mode", tempLdapProps.getProperty("ldaprealm.running_mode", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.user_id", tempLdapProps.getProperty("ldaprealm.scheme.user.user_id", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.common_name", tempLdapProps.getProperty("ldaprealm.scheme.user.common_name", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.distinguish_name", tempLdapProps.getProperty("ldaprealm.scheme.user.distinguish_name", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.password", tempLdapProps.getProperty("ldaprealm.scheme.user.password", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.user.search_filter", tempLdapProps.getProperty("ldaprealm.scheme.user.search_filter", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.common_name", tempLdapProps.getProperty("ldaprealm.scheme.group.common_name", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.distinguish_name", tempLdapProps.getProperty("ldaprealm.scheme.group.distinguish_name", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.search_filter", tempLdapProps.getProperty("ldaprealm.scheme.group.search_filter", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.member_type", tempLdapProps.getProperty("ldaprealm.scheme.group.member_type", ""));
		getActiveRMIPort.setProperty("ldaprealm.scheme.group.admin_group", tempLdapProps.getProperty("ldaprealm.scheme.group.admin_group", ""));

		try {
			getActiveRMIPort.save(getServPropName(), "comment");
		}
		catch (IOException e) {
			ServiceLogger.logError(e);
		}
	}

	public static ExProperties getLdapConfig() {
		ExProperties ldapConfig = new ExProperties();

		String key = null, value = null;

		//ldaprealm.enable_ldap_support
		key = "ldaprealm.enable_ldap_support";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, (String) getActiveRMIPort.get(key));

		//ldaprealm.url
		key = "ldaprealm.url";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.port
		key = "ldaprealm.port";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.root
		key = "ldaprealm.root";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.authentication
		key = "ldaprealm.authentication";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.principal
		key = "ldaprealm.principal";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.credential
		key = "ldaprealm.credential";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0) {
			// strip the "{encode:" prefix and the closing "}"
			value = value.substring(8, value.length() - 1);
			try {
				byte[] bytes = Base64Ex.decode(value);
				try {
					if (CSUtil.getUrlEncoding() != null) {
						value = new String(bytes, CSUtil.getUrlEncoding());
					}
					else {
						value = new String(bytes, "ISO-8859-1");
					}
				}
				catch (UnsupportedEncodingException ex) {
					value = "";
				}
			}
			catch (IOException ex) {
				value = "";
			}

			ldapConfig.setProperty(key, value);
		}

		//ldaprealm.ssl
		key = "ldaprealm.ssl";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.running_mode
		key = "ldaprealm.running_mode";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);


		//ldaprealm.scheme.user.user_id
		key = "ldaprealm.scheme.user.user_id";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.user.common_name
		key = "ldaprealm.scheme.user.common_name";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.user.distinguish_name
		key = "ldaprealm.scheme.user.distinguish_name";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.user.password
		key = "ldaprealm.scheme.user.password";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.user.search_filter
		key = "ldaprealm.scheme.user.search_filter";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.common_name
		key = "ldaprealm.scheme.group.common_name";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.distinguish_name
		key = "ldaprealm.scheme.group.distinguish_name";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.search_filter
		key = "ldaprealm.scheme.group.search_filter";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.member_type
		key = "ldaprealm.scheme.group.member_type";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);

		//ldaprealm.scheme.group.admin_group
		key = "ldaprealm.scheme.group.admin_group";
		value = (String) getActiveRMIPort.get(key);

		if (value != null && value.trim().length() > 0)
			ldapConfig.setProperty(key, value);


		return ldapConfig;
	}

	public static void getClusterPropertiesFromAdminServer(String host, int port) {
		try {

			MemberMonitor monitor = (MemberMonitor) RemoteObjectFactory.getRemoteObject(host,
					port, "MemberMonitor");
			ExProperties commmonProps = monitor.getCommonProps();


			getActiveRMIPort.setProperty("server.realm.active",
				commmonProps.getProperty("server.realm.active"));
			getActiveRMIPort.setProperty("server.security",
				commmonProps.getProperty("server.security", true));
			getActiveRMIPort.setProperty("server.version.from.temp",
				commmonProps.getProperty("server.version.from.temp", false));
			getActiveRMIPort.setProperty("server.completed.max_count",
				commmonProps.getProperty("server.completed.max_count", 3000));

			getActiveRMIPort.setProperty("cluster.send_concurrent_reports",
				commmonProps.getProperty("cluster.send_concurrent_reports", true));
			getActiveRMIPort.setProperty("cluster.enable_notify_server_down",
				commmonProps.getProperty("cluster.enable_notify_server_down", false));
			getActiveRMIPort.setProperty("cluster.notify_server_down_address",
				commmonProps.getProperty("cluster.notify_server_down_address", ""));

			SchdTools.saveMailConfig(monitor.getMailConfig());
			if (isClusterBackupServer()) { //Save the ldap config.
				Properties ldapConfig = monitor.getLdapConfig();
				Enumeration props = ldapConfig.keys();
				String key = null;
				while (props.hasMoreElements()) {
					key = (String) props.nextElement();
					getActiveRMIPort.put(key, ldapConfig.get(key));
				}
			}
		}
		catch (Exception e) {
			ServiceLogger.logError(e);
		}
	}

}
