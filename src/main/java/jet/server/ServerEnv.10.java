package jet.server;
import java.io.File;
import java.util.Vector;

import jet.Env;
import jet.ReportEnv;
import jet.cs.CSUtil;
import jet.cs.ExProperties;

/**
 * Static view of the server property table getActiveRMIPort: SSL defaults, the list of recognised
 * server keys, and typed getters that apply defaults and range limits on every read.
 */
public class ServerEnv extends ReportEnv
{

    private static int buildResourceAndSecurity = 0;
    private static String cache = null;
    private static int class$ = 1000;
    public static final String LINKED_CATALOG = null;
    /**
     * Env.homePath is joined straight to "bin", so it must already end in a separator: a home of
     * "/opt/app/" yields "/opt/app/bin/keystore". The path is fixed once, when the class
     * initialises.
     */
    public static final String DEFAULT_SSL_KEYSTORE = Env.homePath + "bin" + File.separator + "keystore";
    private static ExProperties getActiveRMIPort;
    /**
     * Recognised server property keys. Only cache() adds to it, and only while it is empty.
     */
    private static final Vector getCommitInterval = new Vector();

    public static ExProperties getSSLServerProps()
    {
        // The result holds at most the ten SSL keys read below; httpserver.ssl.enable, clientAuth
        // and keyalias are not copied even though they are listed as server keys.
        ExProperties properties = new ExProperties();
        Object obj = null;
        String s;
        // Only non-blank values are copied; a missing or whitespace-only key is left out of the
        // result rather than set empty, so callers see it as absent. The stored value is the
        // untrimmed original. A non-String value under any of these keys fails the cast with
        // ClassCastException.
        if((s = (String)getActiveRMIPort.get("httpserver.ssl.port")) != null && s.trim().length() > 0)
            properties.setProperty("httpserver.ssl.port", s);
        String s1;
        if((s1 = (String)getActiveRMIPort.get("httpserver.ssl.admin.port")) != null && s1.trim().length() > 0)
            properties.setProperty("httpserver.ssl.admin.port", s1);
        String s2;
        if((s2 = (String)getActiveRMIPort.get("httpserver.ssl.keystore")) != null && s2.trim().length() > 0)
            properties.setProperty("httpserver.ssl.keystore", s2);
        String s3;
        if((s3 = (String)getActiveRMIPort.get("httpserver.ssl.keystore.password")) != null && s3.trim().length() > 0)
            properties.setProperty("httpserver.ssl.keystore.password", s3);
        String s4;
        if((s4 = (String)getActiveRMIPort.get("httpserver.ssl.keystore.type")) != null && s4.trim().length() > 0)
            properties.setProperty("httpserver.ssl.keystore.type", s4);
        String s5;
        // Truststore keys get no default in buildResourceAndSecurity, so they appear here only
        // when configured.
        if((s5 = (String)getActiveRMIPort.get("httpserver.ssl.truststore")) != null && s5.trim().length() > 0)
            properties.setProperty("httpserver.ssl.truststore", s5);
        String s6;
        if((s6 = (String)getActiveRMIPort.get("httpserver.ssl.truststore.password")) != null && s6.trim().length() > 0)
            properties.setProperty("httpserver.ssl.truststore.password", s6);
        String s7;
        if((s7 = (String)getActiveRMIPort.get("httpserver.ssl.truststore.type")) != null && s7.trim().length() > 0)
            properties.setProperty("httpserver.ssl.truststore.type", s7);
        String s8;
        if((s8 = (String)getActiveRMIPort.get("httpserver.ssl.algorithm")) != null && s8.trim().length() > 0)
            properties.setProperty("httpserver.ssl.algorithm", s8);
        String s9;
        if((s9 = (String)getActiveRMIPort.get("httpserver.ssl.protocol")) != null && s9.trim().length() > 0)
            properties.setProperty("httpserver.ssl.protocol", s9);
        return properties;
    }

    /**
     * Supplies SSL defaults only for keys that are absent. A key that is present but blank is
     * kept, and getSSLServerProps then leaves it out, so a blank entry suppresses the default
     * rather than restoring it. Keys already set are never overwritten, so repeated calls change
     * nothing.
     */
    private static void buildResourceAndSecurity()
    {
        if(!getActiveRMIPort.containsKey("httpserver.ssl.enable"))
            getActiveRMIPort.setProperty("httpserver.ssl.enable", false);
        if(!getActiveRMIPort.containsKey("httpserver.ssl.port"))
            getActiveRMIPort.setProperty("httpserver.ssl.port", 6888);
        if(!getActiveRMIPort.containsKey("httpserver.ssl.admin.port"))
            getActiveRMIPort.setProperty("httpserver.ssl.admin.port", 6889);
        if(!getActiveRMIPort.containsKey("httpserver.ssl.keystore"))
            getActiveRMIPort.setProperty("httpserver.ssl.keystore", DEFAULT_SSL_KEYSTORE);
        if(!getActiveRMIPort.containsKey("httpserver.ssl.keystore.password"))
            getActiveRMIPort.setProperty("httpserver.ssl.keystore.password", "KEYSTORE_PASSWORD");
        if(!getActiveRMIPort.containsKey("httpserver.ssl.keystore.type"))
            getActiveRMIPort.setProperty("httpserver.ssl.keystore.type", "JKS");
        if(!getActiveRMIPort.containsKey("httpserver.ssl.algorithm"))
            getActiveRMIPort.setProperty("httpserver.ssl.algorithm", "sunx509");
        if(!getActiveRMIPort.containsKey("httpserver.ssl.protocol"))
            getActiveRMIPort.setProperty("httpserver.ssl.protocol", "SSL");
    }

    /**
     * Exact, case-sensitive match by equals against the key list, scanned linearly. A null key
     * returns false, since no null is ever added.
     */
    public static boolean isServerPropertyKey(Object key)
    {
        // The list must be filled first; contains on the empty Vector would answer false for every
        // key.
        cache();
        return getCommitInterval.contains(key);
    }

    // Fills the list of known server property keys once.
    private static synchronized void cache()
    {
        // Every caller of isServerPropertyKey passes through this class-level lock, so no lookup
        // runs against a half-filled list; once filled, later calls return at once.
        if(!getCommitInterval.isEmpty())
            return;
        // Paired spellings such as httpserver.port and server.port are both listed so either form
        // counts as a server key. Entries must match the getters' strings exactly, including
        // server.resoruce.*; a key read elsewhere but not added here is reported as not a server
        // key.
        getCommitInterval.add("server.language");
        getCommitInterval.add("server.realm.active");
        getCommitInterval.add("server.security");
        getCommitInterval.add("server.session.timeout");
        getCommitInterval.add("httpserver.use_old_forward_method");
        getCommitInterval.add("server.useoldforwardmethod");
        getCommitInterval.add("httpserver.name");
        getCommitInterval.add("server.name");
        getCommitInterval.add("httpserver.shutdown.timeout");
        getCommitInterval.add("shutdown.timeout");
        getCommitInterval.add("httpserver.timeout");
        getCommitInterval.add("server.timeout");
        getCommitInterval.add("httpserver.backlog");
        getCommitInterval.add("server.backlog");
        getCommitInterval.add("httpserver.port");
        getCommitInterval.add("server.port");
        getCommitInterval.add("httpserver.max.handlers");
        getCommitInterval.add("server.max.handlers");
        getCommitInterval.add("httpserver.max.connections");
        getCommitInterval.add("server.max.connections");
        getCommitInterval.add("httpserver.admin.port");
        getCommitInterval.add("server.admin.port");
        getCommitInterval.add("httpserver.host.all");
        getCommitInterval.add("server.host.all");
        getCommitInterval.add("httpserver.host.name");
        getCommitInterval.add("server.host.name");
        getCommitInterval.add("httpserver.servlet.admin.propfile");
        getCommitInterval.add("servlet.admin.propfile");
        getCommitInterval.add("httpserver.servlet.propfile");
        getCommitInterval.add("servlet.propfile");
        getCommitInterval.add("httpserver.redirect.propfile");
        getCommitInterval.add("resource.result.life");
        getCommitInterval.add("server.result.life");
        getCommitInterval.add("resource.undefine.free");
        getCommitInterval.add("server.resource.undefine.free");
        getCommitInterval.add("resource.default_public_catalog");
        getCommitInterval.add("server.default_public_catalog");
        getCommitInterval.add("resource.root");
        getCommitInterval.add("server.resource.root");
        getCommitInterval.add("resource.share.realm.dir");
        getCommitInterval.add("server.share.realm.dir");
        getCommitInterval.add("resource.share.properties.dir");
        getCommitInterval.add("server.share.properties.dir");
        getCommitInterval.add("resource.share.hist.dir");
        getCommitInterval.add("server.share.hist.dir");
        getCommitInterval.add("resource.share.temp.dir");
        getCommitInterval.add("server.share.temp.dir");
        getCommitInterval.add("cluster.local.rmi.host");
        getCommitInterval.add("cluster.local.rmi.port");
        getCommitInterval.add("server.rmi.host");
        getCommitInterval.add("server.rmi.port");
        getCommitInterval.add("cluster.admin.rmi.host");
        getCommitInterval.add("cluster.admin.host");
        getCommitInterval.add("cluster.admin.rmi.port");
        getCommitInterval.add("cluster.server.admin");
        getCommitInterval.add("cluster.server.backup");
        getCommitInterval.add("cluster.only_accept_predefined_server");
        getCommitInterval.add("cluster.update_concurrent_reports_immediately");
        getCommitInterval.add("cluster.send_concurrent_reports");
        getCommitInterval.add("cluster.enable_notify_server_down");
        getCommitInterval.add("cluster.notify_server_down_address");
        getCommitInterval.add("cluster.heart_beat.interval");
        getCommitInterval.add("cluster.heart_beat.max_retries");
        getCommitInterval.add("server.rmiserver.enable");
        getCommitInterval.add("server.rmimonitor.enable");
        getCommitInterval.add("server.rmi.auth_file");
        getCommitInterval.add("monitor.server.log.path");
        getCommitInterval.add("monitor.server.bin.path");
        getCommitInterval.add("server.rmiadminservice.enable");
        getCommitInterval.add("engine.default_language");
        getCommitInterval.add("server.engine.default.language");
        getCommitInterval.add("engine.default_encoding");
        getCommitInterval.add("server.engine.default.encoding");
        getCommitInterval.add("engine.priority");
        getCommitInterval.add("server.engine.priority");
        getCommitInterval.add("engine.single_thread");
        getCommitInterval.add("server.engine.single_thread");
        getCommitInterval.add("engine.sort.buffer_size");
        getCommitInterval.add("loadbalance.custom_class");
        getCommitInterval.add("loadbalance.type");
        getCommitInterval.add("server.loadbalancer.type");
        getCommitInterval.add("loadbalance");
        getCommitInterval.add("server.report.loadbalance");
        getCommitInterval.add("monitor.thread");
        getCommitInterval.add("performance.monitor.thread");
        getCommitInterval.add("monitor.interval");
        getCommitInterval.add("performance.monitor.interval");
        getCommitInterval.add("monitor.refresh.interval");
        getCommitInterval.add("performance.monitor.refresh.interval");
        getCommitInterval.add("monitor.cluster.refresh.interval");
        getCommitInterval.add("performance.cluster.monitor.refresh.interval");
        getCommitInterval.add("monitor.overtime.running");
        getCommitInterval.add("performance.monitor.overtime.running");
        getCommitInterval.add("monitor.maxminute.savereport");
        getCommitInterval.add("performance.monitor.maxminute.savereport");
        getCommitInterval.add("monitor.maxnumber.savereport");
        getCommitInterval.add("performance.monitor.maxnumber.savereport");
        getCommitInterval.add("monitor.number.savereport");
        getCommitInterval.add("performance.monitor.number.savereport");
        getCommitInterval.add("performance.exe_gc");
        getCommitInterval.add("server.exe_gc");
        getCommitInterval.add("performance.html.pipeline");
        getCommitInterval.add("server.html.pipeline");
        getCommitInterval.add("performance.catpoolsize");
        getCommitInterval.add("performance.cachecat");
        getCommitInterval.add("performance.rptpoolsize");
        getCommitInterval.add("performance.cacherpt");
        getCommitInterval.add("performance.commit.interval");
        getCommitInterval.add("performance.preloadedcats");
        getCommitInterval.add("performance.preloadedrpts");
        getCommitInterval.add("performance.preloadcatcls");
        getCommitInterval.add("performance.preloadrptcls");
        getCommitInterval.add("performance.preloadenginecls");
        getCommitInterval.add("performance.preloaddsocls");
        getCommitInterval.add("performance.loadfont");
        getCommitInterval.add("performance.compressio");
        getCommitInterval.add("performance.cacheimg");
        getCommitInterval.add("performance.imgpoolsize");
        getCommitInterval.add("performance.showimgdetail");
        getCommitInterval.add("performance.cacheallimg");
        getCommitInterval.add("web.useoldwebinterface");
        getCommitInterval.add("server.useoldwebinterface");
        getCommitInterval.add("web.ie.login.use_new_realm_name");
        getCommitInterval.add("server.securityInfo");
        getCommitInterval.add("server.publicReportsRealPath");
        getCommitInterval.add("web.force_excel_download_dialog");
        getCommitInterval.add("web.force_pdf_download_dialog");
        getCommitInterval.add("web.force_rtf_download_dialog");
        getCommitInterval.add("web.force_ps_download_dialog");
        getCommitInterval.add("web.force_xml_download_dialog");
        getCommitInterval.add("web.force_text_download_dialog");
        getCommitInterval.add("jsp.webapp.sendfile");
        getCommitInterval.add("jsp.webapp.adhocreport");
        getCommitInterval.add("server.schedule.use_thread_group");
        getCommitInterval.add("server.http.is_silverstream");
        getCommitInterval.add("server.invalidate_httpsession_when_logout");
        getCommitInterval.add("server.session.always");
        getCommitInterval.add("server.connection.keepalive");
        getCommitInterval.add("server.schedule_should_run");
        getCommitInterval.add("server.http.output_encoding");
        getCommitInterval.add("web.browser.IE");
        getCommitInterval.add("server.browser.IE");
        getCommitInterval.add("server.mail.send_size");
        getCommitInterval.add("server.dynamic.class.dir");
        getCommitInterval.add("web.page.option.rootdir_of_folder_selector");
        getCommitInterval.add("server.url.website");
        getCommitInterval.add("server.url.help");
        getCommitInterval.add("server.get_remote_host");
        getCommitInterval.add("web.timeouts.report_wait");
        getCommitInterval.add("web.design_servlet_path");
        getCommitInterval.add("web_design_servlet_path");
        getCommitInterval.add("web.skin.dir");
        getCommitInterval.add("web.dhtml_servlet_path");
        getCommitInterval.add("web.dhtml_servlet_entry_path");
        getCommitInterval.add("web.help_servlet_path");
        getCommitInterval.add("web.adhoc_servlet_path");
        getCommitInterval.add("web.adhoc_jsp_path");
        getCommitInterval.add("web.dhtml_jsp_path");
        getCommitInterval.add("web.jreport_servlet_path");
        getCommitInterval.add("performance.max.reports");
        getCommitInterval.add("performance.commit.thread");
        getCommitInterval.add("web.page.option.to_applet");
        getCommitInterval.add("web.page.option.to_html");
        getCommitInterval.add("web.page.option.to_pdf");
        getCommitInterval.add("web.page.option.to_text");
        getCommitInterval.add("web.page.option.to_excel");
        getCommitInterval.add("web.page.option.to_ps");
        getCommitInterval.add("web.page.option.to_rtf");
        getCommitInterval.add("web.page.option.to_xml");
        getCommitInterval.add("web.page.option.to_dhtml");
        getCommitInterval.add("web.page.option.tasklistener");
        getCommitInterval.add("web.page.option.encoding");
        getCommitInterval.add("web.page.option.db");
        getCommitInterval.add("web.page.option.convert.encoding");
        getCommitInterval.add("web.page.option.stylegroup");
        getCommitInterval.add("web.page.option.use_relative_app_url");
        getCommitInterval.add("web.page.option.show_catalog");
        getCommitInterval.add("web.page.option.applet.normal");
        getCommitInterval.add("web.page.option.applet.plugin11");
        getCommitInterval.add("web.page.option.applet.plugin12");
        getCommitInterval.add("web.page.option.applet.plugin13");
        getCommitInterval.add("web.page.option.value.applet.popup");
        getCommitInterval.add("web.page.option.value.applet.type");
        getCommitInterval.add("web.page.option.value.result.type");
        getCommitInterval.add("version.option.from.temp");
        getCommitInterval.add("server.version.from.temp");
        getCommitInterval.add("server.version.max_amount_per_subfolder");
        getCommitInterval.add("server.version.subfolder_amount");
        getCommitInterval.add("server.completed.max_count");
        getCommitInterval.add("server.completed.write_in_queue");
        getCommitInterval.add("server.version.show.paramcontents");
        getCommitInterval.add("server.version.retain.paramfile");
        getCommitInterval.add("server.resource.cleanup_user_folder");
        getCommitInterval.add("server.restore.task");
        getCommitInterval.add("web.page.option.show_name_with_postfix");
        getCommitInterval.add("web.page.option.title");
        getCommitInterval.add("web.page.option.presentation");
        getCommitInterval.add("custom.security.AuthenticationProvider");
        getCommitInterval.add("custom.security.AuthorizationProvider");
        getCommitInterval.add("monitor.server.web.url");
        getCommitInterval.add("server.enableMultipleLogin");
        getCommitInterval.add("server.profiling.enable");
        getCommitInterval.add("server.enableDynamicResource");
        getCommitInterval.add("server.web.designer.style.pool.size");
        getCommitInterval.add("web.monitor.link.enable");
        getCommitInterval.add("com.jinfonet.securityContextFactory");
        getCommitInterval.add("httpserver.check_jdk13_for_jasper");
        getCommitInterval.add("server.ondemandlist.user_max_records");
        getCommitInterval.add("server.ondemandlist.clearrecord_lagging_time");
        getCommitInterval.add("server.auto_recover_task.max_times");
        getCommitInterval.add("server.auto_recover_task.interval");
        getCommitInterval.add("server.auto_recover_task.recreate_all_results");
        getCommitInterval.add("server.rolebased.authorization");
        getCommitInterval.add("server.ui.set_permissions.user");
        getCommitInterval.add("server.ui.set_permissions.role");
        getCommitInterval.add("server.ui.set_permissions.group");
        getCommitInterval.add("server.security.user.cache.size");
        getCommitInterval.add("server.security.role.cache.size");
        getCommitInterval.add("server.security.group.cache.size");
        getCommitInterval.add("server.security.protection.cache.size");
        getCommitInterval.add("server.permission.algorithm");
        getCommitInterval.add("server.rmiserver.fixed_port");
        getCommitInterval.add("log.config.filename");
        getCommitInterval.add("log.config.update");
        getCommitInterval.add("log.config.update.interval");
        getCommitInterval.add("server.http.param_values.delimiter");
        getCommitInterval.add("server.font.path");
        getCommitInterval.add("task.duration.enable");
        getCommitInterval.add("task.duration.check_cycle");
        getCommitInterval.add("server.resoruce.enable_linked_catalog");
        getCommitInterval.add("server.resoruce.linked_catalog");
        getCommitInterval.add("httpserver.ssl.enable");
        getCommitInterval.add("httpserver.ssl.port");
        getCommitInterval.add("httpserver.ssl.admin.port");
        getCommitInterval.add("httpserver.ssl.keystore");
        getCommitInterval.add("httpserver.ssl.keystore.password");
        getCommitInterval.add("httpserver.ssl.keystore.type");
        getCommitInterval.add("httpserver.ssl.protocol");
        getCommitInterval.add("httpserver.ssl.algorithm");
        getCommitInterval.add("httpserver.ssl.truststore");
        getCommitInterval.add("httpserver.ssl.truststore.password");
        getCommitInterval.add("httpserver.ssl.truststore.type");
        getCommitInterval.add("httpserver.ssl.clientAuth");
        getCommitInterval.add("httpserver.ssl.keyalias");
        getCommitInterval.add("task.initial.priority.schedule");
        getCommitInterval.add("task.initial.priority.ondemand");
        getCommitInterval.add("queue.accelerated.size");
        getCommitInterval.add("queue.policy");
        getCommitInterval.add("queue.policy.waitingtime");
        getCommitInterval.add("queue.policy.readjust");
        getCommitInterval.add("queue.accelerated");
        getCommitInterval.add("server.temp.max_file_per_folder");
    }

    public static boolean isEnableLinkedCatalog()
    {
        // False unless the key is set; the key spelling must match the entry in cache().
        return getActiveRMIPort.getProperty("server.resoruce.enable_linked_catalog", false);
    }

    public static String getLinkedCatalog()
    {
        // LINKED_CATALOG is null, so this returns null when the key is unset.
        return getActiveRMIPort.getProperty("server.resoruce.linked_catalog", LINKED_CATALOG);
    }

    public static int getOndemandTaskInitPriority()
    {
        int priority = CSUtil.parseInt(getActiveRMIPort.getProperty("task.initial.priority.ondemand"), 7);
        // Clamped to 1..10: 0 becomes 1, 15 becomes 10. 7 is the fallback passed to
        // CSUtil.parseInt.
        if(priority < 1)
            priority = 1;
        else
        if(priority > 10)
            priority = 10;
        return priority;
    }

    public static int getScheduleTaskInitPriority()
    {
        int priority = CSUtil.parseInt(getActiveRMIPort.getProperty("task.initial.priority.schedule"), 5);
        // Same 1..10 clamp as getOndemandTaskInitPriority, but with 5 rather than 7 as the
        // fallback, so the two task kinds start at different priorities unless configured.
        if(priority < 1)
            priority = 1;
        else
        if(priority > 10)
            priority = 10;
        return priority;
    }

    public static int getAcceleratedQueueSize()
    {
        int acceleratedQueueSize = CSUtil.parseInt(getActiveRMIPort.getProperty("queue.accelerated.size"), 0);
        int queueSize = getQueueSize();
        // The clamp applies only when getQueueSize() is positive; otherwise the configured value
        // is returned untouched, negatives included. With a queue size of 8, a setting of 12 gives
        // 8 and -3 gives 0; with a queue size of 0, -3 stays -3.
        if(queueSize > 0)
            if(acceleratedQueueSize > queueSize)
                acceleratedQueueSize = queueSize;
            else
            if(acceleratedQueueSize < 0)
                acceleratedQueueSize = 0;
        return acceleratedQueueSize;
    }

    public static int getQueuePolicy()
    {
        int policy = CSUtil.parseInt(getActiveRMIPort.getProperty("queue.policy"), 0);
        // Only policies 0 to 3 are accepted; anything else, for example 4 or -1, falls back to 0.
        if(policy > 3 || policy < 0)
            policy = 0;
        return policy;
    }

    public static int getQueuePolicyWaitingTime()
    {
        int waitingtime = CSUtil.parseInt(getActiveRMIPort.getProperty("queue.policy.waitingtime"), 1200);
        // A negative value resets to the default 1200 rather than to 0; 0 itself is kept.
        if(waitingtime < 0)
            waitingtime = 1200;
        return waitingtime;
    }

    public static int getQueuePolicyReadjust()
    {
        int readjust = CSUtil.parseInt(getActiveRMIPort.getProperty("queue.policy.readjust"), 4);
        // Same reset rule as the waiting time: negatives become 4, while 0 is kept.
        if(readjust < 0)
            readjust = 4;
        return readjust;
    }

    public static String getQueueAccelerated()
    {
        // Returned as the raw comma-separated string; nothing here parses or checks its entries.
        return getActiveRMIPort.getProperty("queue.accelerated", "10,9");
    }

    public static int getMaxTempFileNumberInFolder()
    {
        // No range check is applied here; whatever count is stored is returned as is.
        return getActiveRMIPort.getProperty("server.temp.max_file_per_folder", 500);
    }

    /**
     * Looks up a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, an
     * unchecked Error, so callers need no catch block.
     */
    static Class class$(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
