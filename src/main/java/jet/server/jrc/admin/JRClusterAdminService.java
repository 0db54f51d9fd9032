/*
 * Carries out cluster administration for a named user: stopping one server or the whole cluster,
 * running test reports on a member, editing the predefined server list, storing load-balancing
 * weights, and reading or changing notification, security and mail settings. Members come from the
 * shared JRClusterService. Per-member work uses MemberMonitor or ClusterReceiver stubs from
 * RemoteObjectFactory, looked up by host and numeric port. Most calls that take a userName first
 * check that the user administers the active realm. Settings delegate to objects taken from the
 * ConfigService at construction; notification settings also live in a local map and the server
 * properties file.
 */
package jet.server.jrc.admin;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.cs.ExProperties;
import jet.server.ServerEnv;
import jet.server.api.admin.ClusterAdminService;
import jet.server.api.admin.cfg.ConfigService;
import jet.server.api.admin.cfg.ConfigurationAdvanced;
import jet.server.api.admin.cfg.ConfigurationMail;
import jet.server.api.admin.cfg.ConfigurationService;
import jet.server.api.cluster.ClusterException;
import jet.server.api.cluster.Member;
import jet.server.intf.jrs.ClusterReceiver;
import jet.server.intf.jrs.MemberMonitor;
import jet.server.jrc.JRClusterService;
import jet.server.jrc.JRReportMember;
import jet.server.jrc.JRWeightLoadBalancer;
import jet.server.jrc.PredefinedServerList;
import jet.server.jrc.security.UserDataToolkit;
import jet.server.log.ServiceLogger;
import jet.server.rmi.RemoteObjectFactory;

public class JRClusterAdminService
  implements ClusterAdminService
{
  private JRClusterService clusterService = null;
  private ConfigurationService configurationService = null;
  private ConfigurationAdvanced configurationAdvanced = null;
  private ConfigurationMail configurationMail = null;

  /**
   * Null when the environment provides no editable predefined list. Add and remove then answer
   * "Not support.", and getPredefinedServers falls back to the cluster service.
   */
  private PredefinedServerList predefinedServerList = null;

  /**
   * In-memory copy of the server properties file named by servPropName. serverPropertiesLoaded
   * records whether reading that file at construction succeeded, and saves happen only then, so
   * the file is rewritten only from a copy that was fully read.
   */
  private ExProperties serverProperties = new ExProperties();
  private String servPropName = null;
  private boolean serverPropertiesLoaded = false;
  /**
   * In-memory overrides for the notification keys; a non-blank entry here wins over the ServerEnv
   * default in the matching getter.
   */
  private Properties notifySettings = new Properties();
  private int checkAdminCrashedInterval = 5;

  public JRClusterAdminService(JRClusterService service, ConfigService configService)
  {
    this.clusterService = service;
    this.configurationService = configService.getConfigurationService();
    this.configurationAdvanced = configService.getConfigurationAdvanced();
    this.configurationMail = configService.getConfigurationMail();

    this.predefinedServerList = ServerEnv.getPredefinedServerList();
    this.servPropName = ServerEnv.getServPropName();
    try {
      this.serverProperties.load(this.servPropName);
      this.serverPropertiesLoaded = true;
    } catch (Exception e) {
      ServiceLogger.logError(e);
    }
  }

  /**
   * Looks up the security service of the given realm on every call, so a change of realm takes
   * effect at the next check.
   */
  private boolean isAdminUser(String realm, String userName)
  {
    return UserDataToolkit.getSecurityService(realm).isAdminUser(userName);
  }

  /**
   * Returns null on success or a message when the request is refused; remote failures become a
   * ClusterException. A null or empty host counts as the local host when the port matches.
   * Stopping the local server is refused while other members exist and none is a backup admin.
   * Example: with three members and no backup admin, stopping the local one returns the refusal
   * text; with a single member the check is skipped.
   */
  public String stopServer(String host, String port, String userName)
    throws ClusterException
  {
    if (!isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      return "user is not adminstrator";
    }
    Member localMember = this.clusterService.getLocalMember();
    if (((localMember.getHost().equalsIgnoreCase(host)) || (host == null) || (host.length() == 0)) && (localMember.getPort().equalsIgnoreCase(port)))
    {
      Member[] members = this.clusterService.getAllMembers();
      if (members.length > 1) {
        int k = 0;
        while ((k < members.length) && (!members[k].isBackupAdmin())) {
          k++;
        }
        if (k == members.length) {
          return "The admin server cannot be shut down, because there is no backup server in the cluster.";
        }
      }
    }

    // An UnmarshalException from the remote stop call is not treated as an error: control falls
    // through to the success log and null is returned. A non-numeric port fails in
    // Integer.parseInt and is rethrown as a ClusterException.
    try {
      ((MemberMonitor)RemoteObjectFactory.getRemoteObject(host, Integer.parseInt(port), "MemberMonitor")).stopServer();
    } catch (UnmarshalException e) {
      ;
    }
    catch (Exception e) {
      throw new ClusterException(e);
    }
    ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660041, new Object[] { host, String.valueOf(port) }, 6);

    return null;
  }

  /**
   * Resolves the name case-insensitively to the first member with that name, then delegates to the
   * host/port variant. An unknown name raises a ClusterException that carries the name as its
   * argument.
   */
  public String stopServer(String serverName, String userName)
    throws ClusterException
  {
    if (!isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      return "user is not adminstrator";
    }
    if ((serverName == null) || (serverName.trim().length() == 0)) {
      return "server can not empty.";
    }
    Member[] members = this.clusterService.getAllMembers();
    String host = null;
    String port = null;
    for (int i = 0; i < members.length; i++) {
      if (serverName.equalsIgnoreCase(members[i].getServerName())) {
        host = members[i].getHost();
        port = members[i].getPort();
        break;
      }
    }
    if (host != null)
      return stopServer(host, port, userName);
    throw new ClusterException(650001, new Object[] { serverName }, null);
  }

  /**
   * Asks the member's MemberMonitor to run a test report with the given properties and returns its
   * long result; any failure is logged and wrapped.
   */
  private long runTestReport(String host, String port, Properties properties)
    throws ClusterException
  {
    try
    {
      return ((MemberMonitor)RemoteObjectFactory.getRemoteObject(host, Integer.parseInt(port), "MemberMonitor")).runTestReport(properties);
    }
    catch (Exception e) {
      ServiceLogger.logError(e, 3);
      throw new ClusterException(e);
    }
  }

  /**
   * Uses the same name lookup as stopServer, but with no administrator check and no blank-name
   * check.
   */
  public long runTestReport(String serverName, Properties properties)
    throws ClusterException
  {
    Member[] members = this.clusterService.getAllMembers();
    String host = null;
    String port = null;
    for (int i = 0; i < members.length; i++) {
      if (serverName.equalsIgnoreCase(members[i].getServerName())) {
        host = members[i].getHost();
        port = members[i].getPort();
        break;
      }
    }
    if (host != null) {
      return runTestReport(host, port, properties);
    }
    throw new ClusterException(650001, new Object[] { serverName }, null);
  }

  /**
   * Copies the weights into an ExProperties keyed by the string form of each key, then hands them
   * to JRWeightLoadBalancer.save.
   */
  public void saveClusterWeights(Properties weights)
  {
    ExProperties exProperties = new ExProperties();
    Enumeration enumeration = weights.keys();
    while (enumeration.hasMoreElements()) {
      String key = String.valueOf(enumeration.nextElement());
      exProperties.put(key, weights.get(key));
    }
    JRWeightLoadBalancer.save(exProperties);
  }

  /**
   * Reads the file named by ServerEnv.getClusterWeightPropName. A missing file surfaces as an
   * IOException from opening it. A read error is logged, and whatever was loaded so far is
   * returned. The stream is closed in both cases.
   */
  public Properties loadClusterWeights()
    throws IOException
  {
    Properties props = new Properties();
    String clusterWeightPropName = ServerEnv.getClusterWeightPropName();
    BufferedInputStream pin = new BufferedInputStream(new FileInputStream(clusterWeightPropName));
    try {
      props.load(pin); } catch (IOException e) {
      ServiceLogger.logError(e, 3); } finally {
      pin.close();
    }
    return props;
  }

  /**
   * Stops every member other than the local one first, then the local one, so the server running
   * this code goes down last. The first failure ends the loop with a host:port message, and the
   * local server is then left running. An exception from stopServer propagates and also leaves
   * later members running.
   */
  public String stopCluster(String userName)
    throws ClusterException
  {
    if (!isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      return "user is not adminstrator";
    }
    Member localMember = this.clusterService.getLocalMember();
    Member[] members = this.clusterService.getAllMembers();

    String error = null;
    for (int i = 0; i < members.length; i++) {
      if (!localMember.equals(members[i])) {
        error = stopServer(members[i].getHost(), members[i].getPort(), userName);
        if (error == null) {
          continue;
        }
        error = "Can not stop server " + members[i].getHost() + ":" + members[i].getPort();
        break;
      }
    }
    if (error == null) {
      error = stopServer(localMember.getHost(), localMember.getPort(), userName);
    }
    return error;
  }

  /**
   * Editing is possible only when a predefined list was available at construction.
   */
  public boolean canEditPredefinedServers() {
    return this.predefinedServerList != null;
  }

  public int getCheckAdminCrashedInterval() {
    return this.checkAdminCrashedInterval;
  }

  public void setCheckAdminCrashedInterval(int checkAdminCrashedInterval) {
    this.checkAdminCrashedInterval = checkAdminCrashedInterval;
  }

  public String addPredefinedServer(String serverName, String host, String port, String userName)
    throws ClusterException
  {
    return addPredefinedServer(serverName, host, port, -1, userName);
  }

  /**
   * Adds the member with the given weight (the four-argument overload passes -1), then saves the
   * list and broadcasts it. The save and the broadcast run even when add returned an error text;
   * that text is logged as a failure and returned. Any exception from constructing, adding or
   * saving becomes a ClusterException.
   */
  public String addPredefinedServer(String serverName, String host, String port, int weight, String userName)
    throws ClusterException
  {
    if (!isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      return "user is not adminstrator";
    }
    if (this.predefinedServerList == null) {
      return "Not support.";
    }
    String error = null;
    if ((serverName == null) || (serverName.trim().length() == 0)) {
      return "Server name cannot be blank.";
    }
    try {
      JRReportMember member = new JRReportMember(serverName, host, port, weight);
      error = this.predefinedServerList.add(member);
      this.predefinedServerList.save();
    } catch (Exception e) {
      throw new ClusterException(e);
    }
    sendPredefinedServerList();
    if (error == null)
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660042, serverName, 6);
    else {
      ServiceLogger.logManageFailEvent(ServerEnv.getActiveRealm(), userName, 6660043, new Object[] { serverName, String.valueOf(error) }, 6);
    }
    return error;
  }

  /**
   * Pushes the current predefined list to the local cluster receiver directly, then to the
   * ClusterReceiver stub of each member that is not an admin. A failing target does not stop the
   * others: each failure is logged, and only the last message is kept as the return value. A
   * ClusterException from listing members ends the broadcast with its message.
   */
  private String sendPredefinedServerList()
  {
    String error = null;
    JRReportMember[] members = this.predefinedServerList.getServerList();
    try {
      this.clusterService.getClusterReceiver().receivePredefined(members);
    } catch (RemoteException e) {
      ServiceLogger.logError(3660040, this.clusterService.getLocalMember(), 3);
      error = "Can not send predefined server list to " + this.clusterService.getLocalMember();
    }
    try {
      Member[] allMembers = this.clusterService.getAllMembers();
      for (int i = 0; i < allMembers.length; i++) {
        if (!allMembers[i].isAdmin()) {
          try {
            ((ClusterReceiver)RemoteObjectFactory.getRemoteObject(allMembers[i].getHost(), Integer.parseInt(allMembers[i].getPort()), "ClusterReceiver")).receivePredefined(members);
          } catch (Exception e) {
            ServiceLogger.logError(3660040, allMembers[i], 3);
            error = "Can not send predefined server list to " + allMembers[i];
          }
        }
      }
    } catch (ClusterException e) {
      ServiceLogger.logError(e, 3);
      error = e.getMessage();
    }
    return error;
  }

  /**
   * Succeeds only when remove returns the removed entry; the list is then saved and broadcast. A
   * name that is not in the list yields the error text without touching the file. A failed save is
   * raised as a ClusterException before any log entry is written.
   */
  public String removePredefinedServer(String serverName, String userName)
    throws ClusterException
  {
    if (!isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      return "user is not adminstrator";
    }
    if (this.predefinedServerList == null) {
      return "Not support.";
    }
    String error = null;
    if (this.predefinedServerList.remove(serverName) != null) {
      try {
        this.predefinedServerList.save();
      } catch (IOException e) {
        throw new ClusterException(e);
      }
      sendPredefinedServerList();
    }
    else {
      error = "Not exist in predefined server list.";
    }
    if (error == null)
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660044, serverName, 6);
    else {
      ServiceLogger.logManageFailEvent(ServerEnv.getActiveRealm(), userName, 6660045, new Object[] { serverName, String.valueOf(error) }, 6);
    }
    return error;
  }

  /**
   * Prefers the editable list; otherwise returns the members the cluster service knows as
   * predefined.
   */
  public Member[] getPredefinedServers() {
    if (this.predefinedServerList != null) {
      return this.predefinedServerList.getServerList();
    }
    return this.clusterService.getPredefinedMembers();
  }

  /**
   * Records the flag both in the properties copy and as text in notifySettings, so the getter sees
   * it at once even when the file is not saved. Errors are logged, not thrown.
   */
  public void setEnableNotifyServerDown(boolean enable)
  {
    try {
      this.serverProperties.setProperty("cluster.enable_notify_server_down", enable);
      this.notifySettings.put("cluster.enable_notify_server_down", String.valueOf(enable));
      if (this.serverPropertiesLoaded) this.serverProperties.save(this.servPropName, null);
    } catch (Exception e) {
      ServiceLogger.logError(e);
    }
  }

  /**
   * A stored value other than a case-insensitive "true" reads as false; only a missing or blank
   * value falls back to ServerEnv. Example: after setEnableNotifyServerDown(false) the getter
   * returns false whatever the default is.
   */
  public boolean isEnableNotifyServerDown() {
    String value = (String)this.notifySettings.get("cluster.enable_notify_server_down");
    if ((value != null) && (value.trim().length() > 0)) {
      return value.equalsIgnoreCase("true");
    }
    return ServerEnv.enableNotifyServerDown();
  }

  /**
   * A null address is stored through String.valueOf as the text "null", which the getter then
   * returns instead of the default.
   */
  public void setNotifyServerDownAddress(String address) {
    try {
      this.serverProperties.setProperty("cluster.notify_server_down_address", address);
      this.notifySettings.put("cluster.notify_server_down_address", String.valueOf(address));
      if (this.serverPropertiesLoaded) this.serverProperties.save(this.servPropName, null);
    } catch (Exception e) {
      ServiceLogger.logError(e);
    }
  }

  /**
   * Blank stored values fall back to ServerEnv.getNotifyServerDownAddress.
   */
  public String getNotifyServerDownAddress() {
    String address = (String)this.notifySettings.get("cluster.notify_server_down_address");
    if ((address != null) && (address.trim().length() > 0)) {
      return address;
    }
    return ServerEnv.getNotifyServerDownAddress();
  }

  public String getActiveRealm() {
    return this.configurationService.getActiveRealm();
  }

  /**
   * This setter and the other setters that take a userName change the setting and log success only
   * for an administrator of the active realm. For anyone else they return with no effect and no
   * log entry.
   */
  public void setActiveRealm(String realm, String userName) {
    if (isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      this.configurationService.setActiveRealm(realm);
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660046, realm, 6);
    }
  }

  public boolean isNeedSecurity() {
    return this.configurationAdvanced.getEnableSecurityCheck();
  }

  public void setNeedSecurity(boolean enable, String userName) {
    if (isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      this.configurationAdvanced.setEnableSecurityCheck(enable);
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660047, String.valueOf(enable), 6);
    }
  }

  public boolean isEnableJSP() {
    return true;
  }

  public void setEnableJSP(boolean enable, String userName)
  {
  }

  public boolean isEnablePublishTempToVersion() {
    return this.configurationAdvanced.getEnablePublishTempToVersion();
  }

  public void setEnablePublishTempToVersion(boolean enable, String userName) {
    if (isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      this.configurationAdvanced.setEnablePublishTempToVersion(enable);
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660049, String.valueOf(enable), 6);
    }
  }

  public void setMailServer(String mailServer, String userName) {
    if (isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      this.configurationMail.setMailServer(mailServer);
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660050, mailServer, 6);
    }
  }

  public String getMailServer() {
    return this.configurationMail.getMailServer();
  }

  public void setMailPort(int mailPort, String userName) {
    if (isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      this.configurationMail.setMailPort(mailPort);
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660051, String.valueOf(mailPort), 6);
    }
  }

  public int getMailPort() {
    return this.configurationMail.getMailPort();
  }

  public void setMailBox(String mailBox, String userName) {
    if (isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      this.configurationMail.setMailBox(mailBox);
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660052, mailBox, 6);
    }
  }

  public String getMailBox() {
    return this.configurationMail.getMailBox();
  }

  public void setDefaultMailFormat(int format, String userName)
  {
    if (isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      this.configurationMail.setMailFormat(format);
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660053, String.valueOf(format), 6);
    }
  }

  public int getDefaultMailFormat() {
    return this.configurationMail.getDefaultMailFormat();
  }

  public Vector getMailFormats() {
    return this.configurationMail.getMailFormats();
  }

  public void setEnableCompress(boolean enable, String userName) {
    if (isAdminUser(ServerEnv.getActiveRealm(), userName)) {
      this.configurationMail.setEnableCompress(enable);
      ServiceLogger.logManageSuccessEvent(ServerEnv.getActiveRealm(), userName, 6660054, String.valueOf(enable), 6);
    }
  }

  public boolean isEnableCompress() {
    return this.configurationMail.getEnableCompress();
  }
}
