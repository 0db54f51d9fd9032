/*
 * Remote-facing wrapper for a ConfigNTLogAppender that hands the same object to
 * JRRemoteConfigAppender and keeps it here for the layout, pattern-conversion and source
 * accessors. Every getter and setter delegates straight to that stored object, so changes act on
 * the shared configuration.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigNTLogAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigNTLogAppender;

public class JRRemoteConfigNTLogAppender
  extends JRRemoteConfigAppender
  implements RemoteConfigNTLogAppender
{
  /**
   * Set once in the constructor to the same object passed to super.
   */
  private ConfigNTLogAppender appender;

  public JRRemoteConfigNTLogAppender(ConfigNTLogAppender paramConfigNTLogAppender)
    throws RemoteException
  {
    super(paramConfigNTLogAppender);
    this.appender = paramConfigNTLogAppender;
  }

  public String getLayout()
  {
    return this.appender.getLayout();
  }

  public String getPatternConversion()
  {
    return this.appender.getPatternConversion();
  }

  public String getSource()
  {
    return this.appender.getSource();
  }

  /**
   * Values go through unchanged, with no check here; validation, if any, happens in the appender.
   */
  public void setLayout(String paramString)
  {
    this.appender.setLayout(paramString);
  }

  public void setPatternConversion(String paramString)
  {
    this.appender.setPatternConversion(paramString);
  }

  public void setSource(String paramString)
  {
    this.appender.setSource(paramString);
  }
}
