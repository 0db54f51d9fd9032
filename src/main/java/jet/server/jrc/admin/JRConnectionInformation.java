/*
 * Adapts a pooled ConnectionInfo to the ConnectionInformation interface. URL, expiry, idle expiry,
 * maximum count, share, attempt and interval are read through the JDBC pool's config on every
 * call, so they reflect that config at the moment of the call. User, start time, idle time and
 * lock number come from the ConnectionInfo itself.
 */
package jet.server.jrc.admin;

import jet.server.api.admin.ConnectionInformation;

import toolkit.db.version2.ConnectionInfo;

public class JRConnectionInformation
  implements ConnectionInformation
{
  private ConnectionInfo connInfo = null;

  public JRConnectionInformation(ConnectionInfo connInfo)
  {
    this.connInfo = connInfo;
  }

  public ConnectionInfo getConnInfo() {
    return this.connInfo;
  }

  /**
   * Replacing the wrapped object retargets every getter; after a null here the getters throw
   * NullPointerException.
   */
  public void setConnInfo(ConnectionInfo connInfo) {
    this.connInfo = connInfo;
  }

  public String getUrl()
  {
    return this.connInfo.getJdbcPool().getConfig().getURL();
  }

  public String getUser()
  {
    return this.connInfo.getUser();
  }

  public int getExpire()
  {
    return this.connInfo.getJdbcPool().getConfig().getExpire();
  }

  public int getIdleExpire()
  {
    return this.connInfo.getJdbcPool().getConfig().getIdleExpire();
  }

  public int getMaxCount()
  {
    return this.connInfo.getJdbcPool().getConfig().getMaxCount();
  }

  public int getShare()
  {
    return this.connInfo.getJdbcPool().getConfig().getShare();
  }

  public int getAttempt()
  {
    return this.connInfo.getJdbcPool().getConfig().getAttempt();
  }

  public int getInterval()
  {
    return this.connInfo.getJdbcPool().getConfig().getInterval();
  }

  public int getStartTime()
  {
    return this.connInfo.getStartTime();
  }

  public int getIdleTime()
  {
    return this.connInfo.getIdleTime();
  }

  public int getLockNumber()
  {
    return this.connInfo.getLockNumber();
  }
}
