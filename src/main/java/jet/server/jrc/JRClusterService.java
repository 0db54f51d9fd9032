/*
 * Runs one server's part in a cluster of report servers over RMI. The constructor picks a role
 * (normal, primary admin, or backup) and publishes a local ClusterReceiver. On the admin it then
 * builds and publishes a MemberManager; on any other server it looks up the admin's MemberManager,
 * retrying for about a minute, and asks it to accept the local member. start launches a thread
 * running run, which wakes every monitorInterval milliseconds to probe the admin or push local
 * status, and calls notifyPromoteAdminServer after maxFailures failed rounds in a row. Lookups
 * that lose the admin connection hand off to ServerEnv.dealAdminServerCrash.
 */
package jet.server.jrc;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Date;

import jet.JSRuntimeException;
import jet.JSvrResource;
import jet.cs.CSUtil;
import jet.server.ServerEnv;
import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.ClusterService;
import jet.server.api.cluster.LoadBalancer;
import jet.server.api.cluster.Member;
import jet.server.api.cluster.ReportMember;
import jet.server.intf.jrs.BackupService;
import jet.server.intf.jrs.ClusterReceiver;
import jet.server.intf.jrs.MemberManager;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;
import jet.server.util.ServerUtil;

/**
 * This is the main implementation of the clustering service. It is also the
 * entrance to other managering services such as member manager and receiver. At
 * the same time, it is also the main implementation of the high available
 * server.
 */
public class JRClusterService implements ClusterService, Runnable {
    // 0: normal server, 1: primary (admin) server, 2: backup server
    private int role = 0;

    /**
     * Trimmed in the constructor and paired with adminPort for every remote lookup of the admin's
     * MemberManager and ClusterReceiver, and for getAdminAddress.
     */
    private String adminHost = null;

    /**
     * adminPort is always the primaryPort argument. localPort is primaryPort on the admin and
     * secondaryPort elsewhere, and is the port the local member advertises.
     */
    private int adminPort, localPort;

    /**
     * Trimmed server name given to the local JRReportMember; on the admin it may be replaced by
     * the matching predefined member's name.
     */
    private String localName = null;

    /**
     * Receiver this server registers under "ClusterReceiver"; it holds the predefined members and
     * backup servers, and clearMem nulls it.
     */
    private JRClusterReceiver clusterReceiver = null;

    /**
     * Remote stub of the admin's receiver, used only on non-admin servers. init only logs a failed
     * lookup, so run looks it up again while it is still null.
     */
    private ClusterReceiver adminReceiver = null;

    /**
     * Read by run only after each sleep, so a quit takes effect up to one monitorInterval later.
     */
    private boolean quitting = false;

    /**
     * Cleared only after a down-notice mail is sent without error, which limits that mail to one
     * per instance.
     */
    private boolean mailNotSent = true;

    /**
     * This server's member record; it is replaced by the copy the admin returns from
     * canAcceptMember.
     */
    private JRReportMember localMember = null;

    /**
     * Chosen in init only on the admin; on other servers it stays null unless
     * setDefaultLoadBalancer is called.
     */
    private LoadBalancer defaultLoadBalancer = null;

    /**
     * A local JRMemberManager on the admin and a remote stub elsewhere; several methods cast it to
     * JRMemberManager, which only works on the admin.
     */
    private MemberManager memberManager = null;

    /**
     * Members that setAdminServerPrepared contacts; when it is null, the receiver's predefined
     * members are used.
     */
    private Member[] allMembers = null;

    /**
     * Counts consecutive failed monitoring rounds. It resets to 0 after any successful round and
     * after each promotion attempt.
     */
    private int failureCount = 0;

    /**
     * Creation time of the admin server this member joined; isAdminServerRestarted compares it
     * with the admin's current value.
     */
    private long adminCreateTime = 0;

    /**
     * Milliseconds run sleeps between rounds; the constructor always overwrites this default.
     */
    private int monitorInterval = 30000; // 30 seconds

    /**
     * Failed rounds in a row before promotion is requested. With an interval of 30000 and a limit
     * of 3, for example, it is requested after about 90 seconds of unbroken failures.
     */
    private int maxFailures = 3; // 3 times to trigger the backup server.

    /**
     * isAdmin takes precedence over isBackup, so a server passed both flags becomes role 1. The
     * constructor ends in init, which does remote work, so on a non-admin it can block for about a
     * minute while it retries the admin.
     */
    public JRClusterService(boolean isAdmin, boolean isBackup,
            String adminHost, int primaryPort, int secondaryPort,
            String localName, ReportMember[] members, Member[] allMembers,
            int monitorInterval, int maxFailures) throws ClusterException {
        if (isAdmin) {
            this.role = 1;
            this.localPort = primaryPort;
        } else {
            this.localPort = secondaryPort;
            if (isBackup) {
                this.role = 2;
            }
        }
        // Both trim calls need adminHost and localName to be non-null.
        this.adminHost = adminHost.trim();
        this.localName = localName.trim();
        this.adminPort = primaryPort;
        this.allMembers = allMembers;
        this.monitorInterval = monitorInterval;
        this.maxFailures = maxFailures;
        init(members);
    }

    /**
     * Registers the local receiver first, then creates the local member, then takes one of two
     * paths: the admin builds and publishes its own MemberManager, while other servers fetch the
     * admin's and get accepted by it. Any failure before acceptance stops construction.
     */
    private void init(ReportMember[] members) throws ClusterException {
        if (this.adminHost == null) {
            throw new ClusterException(650004);
        }

        try {
            // Used only in console messages, log events and exception arguments, never for a
            // lookup.
            String address = new StringBuffer().append(adminHost)
                    .append(":").append(adminPort).toString();
            this.clusterReceiver = new JRClusterReceiver(members);
            // Registered before anything else, so the receiver is already published even if the
            // admin lookup below fails.
            RemoteObjectFactory.register("ClusterReceiver",
                    clusterReceiver);
            // On the admin, localPort already equals adminPort, so both branches of the ternary
            // give the same port there.
            this.localMember = new JRReportMember(role,
                    ServerEnv.getQueueSize(), localName, role == 1 ?
                    String.valueOf(adminPort) : String.valueOf(localPort));
            if (role == 1) {
                memberManager = new JRMemberManager(clusterReceiver);
                // Copies the server name and backup priority from the first predefined entry equal
                // to the local member. When none matches, the values set by the JRReportMember
                // constructor remain.
                int length = members.length;
                for (int i = 0; i < length; i++) {
                    if (members[i].equals(localMember)) {
                        localMember
                                .setServerName(members[i].getServerName());
                        localMember
                                .setBackupPriority(members[i]
                                        .getBackupPriority());
                        break;
                    }
                }
                RemoteObjectFactory.register("MemberManager",
                        memberManager);
                // The balancer is chosen once, on the admin only, and handed to the manager; the
                // receiver is then linked to that same manager.
                defaultLoadBalancer = getLoadBanlancer();
                ((JRMemberManager) this.memberManager)
                        .setLoadBalancer(defaultLoadBalancer);
                clusterReceiver.setMemberManager((JRMemberManager) memberManager);
            } else {
                System.out
                        .println(JSvrResource
                                .getMessage(
                                        "SVR_74",
                                        (Object) ("[" + address
                                                + "]")));
                ServiceLogger.logEvent(6650023,
                        address, 6);

                try {
                    // A reachable admin that is not yet prepared counts as a failure, so the retry
                    // path below runs.
                    memberManager = (MemberManager) RemoteObjectFactory
                            .getRemoteObject(this.adminHost, adminPort,
                                    "MemberManager");
                    if (!memberManager.isAdminServerPrepared()) {
                        throw new Exception("not prepared");
                    }
                } catch (Exception e) {
                    // Makes up to 10 more attempts, each after a 6-second sleep. An unprepared
                    // admin moves to the next attempt, a prepared one ends the loop, and errors
                    // are logged without ending it.
                    int len = 10;
                    //Would try to connect admin server in some times.
                    for (int i = 0; i < len; i++) {
                        try {
                            Thread.sleep(1000 * 6);
                            System.out.print(JSvrResource.getMessage("SVR_77",
                                    (Object) String.valueOf(i)));
                            memberManager = (MemberManager) RemoteObjectFactory
                                    .getRemoteObject(this.adminHost,
                                            adminPort,
                                            "MemberManager");
                            if (!memberManager.isAdminServerPrepared()) continue;
                            break;
                        } catch (Exception ex) {
                            ServiceLogger.logError(ex, 3);
                        }
                    }
                    // This final lookup runs even when the loop already succeeded. If it fails or
                    // the admin is still unprepared, construction aborts with the address in the
                    // exception.
                    try {
                        memberManager = (MemberManager) RemoteObjectFactory
                                .getRemoteObject(this.adminHost,
                                        adminPort,
                                        "MemberManager");
                        if (!memberManager.isAdminServerPrepared()) {
                            throw new Exception("not prepared");
                        }
                    } catch (Exception ex) {
                        ServiceLogger.logError(ex, 2);
                        System.err
                                .println(JSvrResource
                                        .getMessage(
                                                "SVR_76",
                                                (Object) ("["
                                                        + address
                                                        + "]")));
                        throw new JSRuntimeException(
                                650009,
                                new Object[]{address}, null);
                    }
                }

                // The admin returns the accepted member record. A null result means the admin
                // refused this member, and construction fails.
                localMember = (JRReportMember) memberManager
                        .canAcceptMember(localMember);
                if (localMember == null) {
                    throw new JSRuntimeException(
                            650010);
                }
                // the admin server this member joined; run() tells a restarted one by its time
                setCreateAdminServerTime(memberManager.getCreateAdminServerTime());
                try {
                    // A failed lookup here is only logged, leaving adminReceiver null for run to
                    // fill in later.
                    adminReceiver = (ClusterReceiver) RemoteObjectFactory
                            .getRemoteObject(this.adminHost, adminPort,
                                    "ClusterReceiver");
                } catch (RemoteException e) {
                    ServiceLogger.logError(e);
                } catch (MalformedURLException e) {
                    ServiceLogger.logError(e);
                } catch (NotBoundException e) {
                    ServiceLogger.logError(e);
                }

                System.out
                        .println(JSvrResource
                                .getMessage(
                                        "SVR_75",
                                        (Object) ("[" + address
                                                + "]")));
                ServiceLogger.logEvent(6650014,
                        address, 6);
            }
        } catch (UnknownHostException e) {
            // Only these two failures become ClusterExceptions; other runtime exceptions from the
            // steps above propagate unchanged.
            throw new ClusterException(650002);
        } catch (RemoteException e) {
            throw new ClusterException(650003);
        }

        // Only the admin registers itself during construction. On other servers the registration
        // and the monitoring thread are started by a later call to registerLocalMember.
        if (role == 1) {
            registerLocalMember();
        }
    }

    public MemberManager getMemberManager() {
        return memberManager;
    }

    /**
     * Gets predefined members.
     */
    public ReportMember[] getPredefinedMembers() {
        // Delegates to the receiver, so it cannot be used after clearMem has nulled it.
        return clusterReceiver.getPredefinedMembers();
    }

    /**
     * Gets the local cluster receiver.
     */
    public JRClusterReceiver getClusterReceiver() {
        return clusterReceiver;
    }

    /**
     * Gets the name of the cluster.
     */
    public String getClusterName() {
        return "JReport Cluster";
    }

    /**
     * Creates a loadBalancer instance and returns it.
     * 
     * @see jet.server.api.cluster.LoadBalancer
     * @see jet.server.api.cluster.Member
     */
    public LoadBalancer getLoadBanlancer() throws RemoteException {
        // A class name from ServerEnv.getCustomLoadBalancer is loaded by reflection and built with
        // its no-argument constructor. Any Throwable, such as a missing class or a
        // ClassCastException, is logged, and the built-in type is used instead. For example, type
        // 7 gives a JRLoadBalancer plus two log events. Types 1 and 3 receive this service.
        LoadBalancer loadBalancer = null;
        try {
            String loadBalancerName = ServerEnv.getCustomLoadBalancer();
            if ((loadBalancerName != null)
                    && (loadBalancerName.trim().length() > 0)) {
                loadBalancer = (LoadBalancer) Class
                        .forName(loadBalancerName).newInstance();
                ServiceLogger.logEvent(6650015,
                        loadBalancerName, 6);
            }
        } catch (Throwable th) {
            ServiceLogger.logError(th, 2);
            ServiceLogger.logEvent(6650016,
                    th, 6);
        }

        if (loadBalancer == null) {
            int loadBalancerType = ServerEnv.getLoadBalancerType();
            ServiceLogger.logEvent(5650001, String
                    .valueOf(loadBalancerType), 5);
            switch (loadBalancerType) {
            case 0:
                loadBalancer = new JRLoadBalancer();
                break;
            case 1:
                loadBalancer = new JRRoundLoadBalancer(this);
                break;
            case 2:
                loadBalancer = new JRWeightLoadBalancer();
                break;
            case 3:
                loadBalancer = new JRRandomLoadBalancer(this);
                break;
            default:
                loadBalancer = new JRLoadBalancer();
                ServiceLogger.logEvent(6650017,
                        String.valueOf(loadBalancerType),
                        6);
                ServiceLogger.logEvent("Unknown load balancer type: "
                                + loadBalancerType
                                + "! Use the default load balancer.");
                break;
            }

        }
        return loadBalancer;
    }

    /**
     * @see jet.server.api.cluster.ClusterService#getAllMembers()
     */
    public Member[] getAllMembers() throws ClusterException {
        // ConnectException and ConnectIOException are subclasses of RemoteException, so they must
        // be caught first. Those two trigger crash recovery and return null, while any other
        // RemoteException becomes a ClusterException.
        try {
            return memberManager.getAllMembers();
        } catch (ConnectException e) {
            ServiceLogger.logError(e, 2);
            //If occurs such a exception, try to do recover again
            ServerEnv.dealAdminServerCrash();
        } catch (ConnectIOException e) {
            ServiceLogger.logError(e, 2);
            ServerEnv.dealAdminServerCrash();
        } catch (RemoteException e) {
            ServiceLogger.logError(e, 2);
            throw new ClusterException(e);
        }
        return null;
    }

    public Member getLocalMember() {
        return localMember;
    }

    /**
     * Get administrative member from default connected admin server.
     */
    public Member getAdminMember() throws ClusterException {
        // The admin answers from its own record without a remote call. Other servers ask the
        // manager and follow the same failure handling as getAllMembers.
        try {
            if (localMember.isAdmin()) {
                return localMember;
            } else {
                return memberManager.getAdminMember();
            }
        } catch (ConnectException e) {
            ServiceLogger.logError(e, 2);
            //If occurs such a exception, try to do recover again
            ServerEnv.dealAdminServerCrash();
        } catch (ConnectIOException e) {
            ServiceLogger.logError(e, 2);
            ServerEnv.dealAdminServerCrash();
        } catch (RemoteException e) {
            ServiceLogger.logError(e, 2);
            throw new ClusterException(e);
        }
        return null;
    }

    /**
     * @see jet.server.api.cluster.ClusterService#getDefaultLoadBalancer()
     */
    public LoadBalancer getDefaultLoadBalancer() {
        return this.defaultLoadBalancer;
    }

    /**
     * @see jet.server.api.cluster.ClusterService#setDefaultLoadBalancer(jet.server.api.cluster.LoadBalancer)
     */
    public void setDefaultLoadBalancer(LoadBalancer defaultLoadBalancer) {
        this.defaultLoadBalancer = defaultLoadBalancer;
    }

    /**
     * Fetches the member list, then asks the manager to choose a member by name, passing the local
     * server name. If either remote call fails, memberName stays null and the local member is
     * returned. A connection failure also triggers crash recovery first.
     */
    public synchronized Member getMember() {
        Member[] members = new Member[0];
        String memberName = null;

        try {
            members = memberManager.getAllMembers();
            memberName = memberManager.selectMember(localMember
                    .getServerName());
        } catch (ConnectException e) {
            ServiceLogger.logError(e, 2);
            //If occurs such a exception, try to do recover again
            ServerEnv.dealAdminServerCrash();
        } catch (ConnectIOException e) {
            ServiceLogger.logError(e, 2);
            ServerEnv.dealAdminServerCrash();
        } catch (RemoteException e) {
            ServiceLogger.logError(e, 2);
        }

        if (memberName == null) {
            return localMember;
        }

        return getMember(memberName, members);

    }

    /**
     * @see jet.server.api.cluster.ClusterService#getMember(java.lang.String,
     *      jet.server.api.cluster.Member[])
     */
    public Member getMember(String memberName, Member[] members) {
        // Linear search that returns the first member whose server name matches; with no match,
        // the local member is returned. memberName and members must be non-null.
        int length = members.length;

        for (int i = 0; i < length; i++) {
            if (memberName.equals(members[i].getServerName())) {
                return members[i];
            }
        }

        return localMember;
    }

    /**
     * On a non-admin, each successful call starts another monitoring thread. The admin starts its
     * thread in setAdminServerPrepared instead.
     */
    public void registerLocalMember() throws ClusterException {
        try {
            memberManager.registerMember(localMember);
            ServiceLogger.logDebug(6650018,
                    localMember, 6);

            if (role != 1) {
                start();
            }
        } catch (RemoteException e) {
            ServiceLogger.logError(e, 2);
            throw new ClusterException(e);
        }
    }

    /**
     * The manager must still be reachable; a RemoteException is logged and rethrown as a
     * ClusterException.
     */
    public void removeLocalMember() throws ClusterException {
        try {
            memberManager.removeMember(localMember);
            ServiceLogger.logDebug(6650019,
                    localMember, 6);
        } catch (RemoteException e) {
            ServiceLogger.logError(e, 2);
            throw new ClusterException(e);
        }
    }

    /**
     * Looks up the member's MemberMonitor at its host and parsed port for every call. Lookup and
     * remote errors propagate to the caller.
     */
    public int getConcurrentReports(Member member) throws Exception {
        MemberMonitor memberMonitor = null;
        memberMonitor = (MemberMonitor) RemoteObjectFactory
                .getRemoteObject(member.getHost(), CSUtil.parseInt(member
                        .getPort()), "MemberMonitor");
        return memberMonitor.getConcurrentReports();
    }
    
    /**
     * Judge admin server is crashed
     */
    public boolean isAdminServerCrashed(){
        // The local variable shadows the field, so each check does a fresh lookup and leaves the
        // cached stub untouched. A ConnectIOException caused by a socket timeout is only logged
        // and counts as not crashed. Any other failure, including a failed lookup, counts as
        // crashed.
        boolean isCrashed = false;
        MemberManager memberManager;
        try {
            memberManager = (MemberManager) RemoteObjectFactory
                    .getRemoteObject(this.adminHost, adminPort,
                            "MemberManager");
            //检测RMI连接是否有效, 如果无效则认为管理服务器已崩溃.
            memberManager.getAdminMember();
        } catch (ConnectIOException e) {
            //check if cause exception is SocketTimeoutException, if it is
            //we know exception occurs because socket is timeout
            if(e.getCause() instanceof SocketTimeoutException){
                ServiceLogger.logError(e,2);
            }else{
                isCrashed = true;
            }
        } catch (Exception e) {
            isCrashed = true;
            ServiceLogger.logError(e,2);
        }
        
        return isCrashed;
    }
    
    /**
     * 判断管理服务器是否已经重启，通过比较管理服务创建的时间.
     */
    public boolean isAdminServerRestarted(){
        // The cached stub is tried first. If it throws RemoteException, a fresh lookup is compared
        // instead. If that also fails, the result is false, so an unreachable admin reads as not
        // restarted. adminCreateTime is not updated here.
        boolean isRestarted = false;
        try {
            if (adminCreateTime != memberManager
                    .getCreateAdminServerTime()) {
                isRestarted = true;
            }
        } catch (RemoteException e) {
            ServiceLogger.logError(e, 2);
            //If occurs such a exception, try to do recovery again
            try {
                MemberManager remoteManager = (MemberManager) RemoteObjectFactory
                        .getRemoteObject(this.adminHost, adminPort,
                                "MemberManager");
                if (adminCreateTime != remoteManager
                        .getCreateAdminServerTime()) {
                    isRestarted = true;
                }
            } catch (Exception ex) {
                ServiceLogger.logError(ex, 2);
            }
        }
        return isRestarted;
    }

    /**
     * Sets creation time of admin server.
     * @param createTime
     */
    public void setCreateAdminServerTime(long createTime) {
        this.adminCreateTime = createTime;
    }

    /**
     * For example, host h1 and port 8888 give "h1:8888".
     */
    public String getAdminAddress() {
        return new StringBuffer().append(adminHost).append(":").append(
                adminPort).toString();
    }

    /**
     * Admin only, because memberManager is cast to JRMemberManager. The admin is marked prepared
     * first, so members polling isAdminServerPrepared can proceed. Then one
     * ConnectAdminServerThread is started per member that does not equal the local member, and
     * finally the monitoring thread is started.
     */
    public void setAdminServerPrepared() {
        ((JRMemberManager) memberManager).setAdminServerPrepared();
        Member[] allMembers;
        if (this.allMembers != null) {
            allMembers = this.allMembers;
        } else {
            allMembers = getPredefinedMembers();
        }
        for (int i = 0; i < allMembers.length; i++) {
            if (!allMembers[i].equals(this.localMember)) {
                new ConnectAdminServerThread(this.localMember, allMembers[i])
                        .start();
            }
        }

        ServiceLogger.logDebug(6650020, localMember,
                6);
        this.start();
    }

    /**
     * Returns early only when the admin answers and has restarted. Otherwise, backup servers are
     * tried in predefined order. The first successful startUpgrading ends the search, as does a
     * backup that has no BackupService but already serves a MemberManager. Any other error moves
     * on to the next candidate.
     */
    public void notifyPromoteAdminServer() {
        // 判断管理服务器是否运行
        if (!this.isAdminServerCrashed() && this.isAdminServerRestarted()) {
            return;
        }

        ReportMember[] backupMembers = clusterReceiver
                .getPredefinedBackupServers();
        // Declared outside the loop so the checks below can tell where the loop stopped.
        int i = 0;
        if (backupMembers != null) {
            for (i = 0; i < backupMembers.length; i++) {
                try {
                    ServiceLogger
                            .logEvent(
                                    6650021,
                                    new String[]{
                                            backupMembers[i]
                                                    .getServerName(),
                                            backupMembers[i].getHost(),
                                            backupMembers[i].getPort()},
                                    6);
                    // The port is parsed with Integer.parseInt; a malformed port lands in the
                    // general catch and the next backup is tried.
                    BackupService bus = (BackupService) RemoteObjectFactory
                            .getRemoteObject(backupMembers[i].getHost(),
                                    Integer.parseInt(backupMembers[i]
                                            .getPort()),
                                    "BackupService");
                    bus.startUpgrading();
                    break;
                } catch (NotBoundException ex) {
                    try {
                        // no backup service bound; stop if this server
                        // already provides the member manager.
                        RemoteObjectFactory.getRemoteObject(
                                backupMembers[i].getHost(), Integer
                                        .parseInt(backupMembers[i]
                                                .getPort()),
                                "MemberManager");
                        break;
                    } catch (Exception e) {
                        ServiceLogger.logError(e, 3);
                    }
                } catch (Exception ex) {
                    ServiceLogger.logError(ex, 2);
                }
            }
        }

        // backupMembers is null when there are no backup servers, and i equals the length when
        // every candidate failed. A loop that stopped on a success or on a bound MemberManager
        // leaves i inside the range, so nothing is logged.
        if (backupMembers == null
                || backupMembers != null && i >= backupMembers.length) {
            // Logged with the local server name and the current time when no backup took over.
            ServiceLogger.logDebug(6650022,
                    new String[]{localMember.getServerName(),
                            "" + new Date()}, 6);
        }

        // When backupMembers is null, the null test short-circuits, so the length
        // check never runs. The down-notice mail goes out at most once per instance, because
        // mailNotSent is cleared only after a send that throws nothing.
        if ((backupMembers == null || i >= backupMembers.length) && mailNotSent
                && ServerEnv.enableNotifyServerDown() == true) {
            try {
                // Sent to the address from ServerEnv; a failure is logged at level 5, and
                // mailNotSent stays true so a later call can try again.
                ServerUtil
                        .sendNormalMail(
                                ServerEnv.getNotifyServerDownAddress(),
                                null,
                                null,
                                JSvrResource
                                        .getMessage("SVR_91",
                                                (Object) localMember.getServerName()),
                                JSvrResource
                                        .getMessage(
                                                "SVR_92",
                                                new String[]{
                                                        localMember
                                                                .getServerName(),
                                                        "" + new Date()}),
                                null);
                mailNotSent = false;
            } catch (Exception ex) {
                ServiceLogger.logError(ex, 5);
            }
        }
    }

    /**
     * Interrupting the sleep only logs the interruption; the loop ends only through quitting. On
     * the admin, each round makes a local call whose failures are logged but not counted.
     * Elsewhere, a round either pushes status or rebuilds remote services after a restart. Either
     * path resets failureCount, while any exception raises it.
     */
    public void run() {
        while (true) {
            try {
                Thread.sleep(monitorInterval);
            } catch (InterruptedException e) {
                ServiceLogger.logError(e, 3);
            }

            if (quitting) {
                break;
            }

            if (localMember.isAdmin()) { // Check the validity of remote ojbect
                                            // of primary server.
                try {
                    memberManager.getAllMembers();
                } catch (Exception e) {
                    ServiceLogger.logError(e, 6);
                }
            } else { // Check if the admin server ever restarted before sending
                        // local member status.
                try {
                    if (!isAdminServerRestarted()) {
                        // Filled in lazily because init may have left it null after a failed
                        // lookup.
                        if (adminReceiver == null) {
                            adminReceiver = (ClusterReceiver) RemoteObjectFactory
                                    .getRemoteObject(this.adminHost, adminPort,
                                            "ClusterReceiver");
                        }
                        adminReceiver.receive(localMember);
                    } else {
                        System.out.println(JSvrResource
                                .getMessage("SVR_85"));
                        ServiceLogger.logEvent(
                                5650002,
                                5);
                        // After a restart, ServerEnv.backupService reconnects to the same admin
                        // host and port instead of pushing status this round.
                        ServerEnv.backupService.rebuildRemoteServices(
                                adminHost, adminPort);
                    }
                    failureCount = 0;
                } catch (Exception e) {
                    failureCount++;
                    // With maxFailures at 3, for example, failures in rounds 1 and 2 raise the
                    // count to 2. Round 3 reaches 3 and triggers promotion, while a success in
                    // between would reset the count to 0.
                    if (failureCount >= maxFailures) {
                        System.out.println(JSvrResource
                                .getMessage("SVR_84"));
                        ServiceLogger.logEvent(
                                4650024,
                                4);
                        ServiceLogger.logError(e, 2);
                        notifyPromoteAdminServer();
                        // Reset so that another promotion attempt needs a new run of maxFailures
                        // failures.
                        failureCount = 0;
                    }
                }
            }
        }
    }

    /**
     * Each call starts a new thread running run. The thread group comes from the SecurityManager
     * when there is one, otherwise from the current thread.
     */
    public void start() {
        Thread statusThread = new Thread(this);
        ThreadGroup group = null;
        SecurityManager security = System.getSecurityManager();
        if (security != null) {
            group = security.getThreadGroup();
        }

        if (group == null) {
            group = Thread.currentThread().getThreadGroup();
        }

        // Thread.setPriority is capped by the group's maximum, so the group limit must be raised
        // first for MAX_PRIORITY to take effect.
        group.setMaxPriority(Thread.MAX_PRIORITY);
        statusThread.setPriority(Thread.MAX_PRIORITY);

        statusThread.start();
    }

    /**
     * Only sets the flag; the running thread sees it after its current sleep.
     */
    public void quit() {
        this.quitting = true;
    }

    /**
     * Nulls the shared references that run reads every round, so quit should come first and the
     * thread should have stopped. After this call, most methods here cannot be used.
     */
    public void clearMem() {
        clusterReceiver.clearMem();
        clusterReceiver = null;
        adminReceiver = null;
        localMember = null;
        defaultLoadBalancer = null;
        memberManager = null;
        allMembers = null;
    }

}
