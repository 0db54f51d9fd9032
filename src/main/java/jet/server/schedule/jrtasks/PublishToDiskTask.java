/*
 * Report task that publishes its output to disk: it registers itself for the disk task type when
 * the class loads, flags the run for disk publishing on init, declines RST output, and deletes its
 * parameter file after each run.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.rmi.RemoteException;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;

public
class PublishToDiskTask
  extends RunRptTask
{
  /**
   * Class object loaded once by name and reused for the registration.
   */
  static Class publishToDiskTaskClass;
  static {
    try {
      CustomTaskManager.registerCustomTask(
        CSUtil.P_TASK_DISK, (publishToDiskTaskClass==null?
        publishToDiskTaskClass=loadClass("jet.server.schedule.jrtasks.PublishToDiskTask") : publishToDiskTaskClass).getName(), null );
    } catch (Exception ex) {
      JDebug.WARNING( ex );
    }
  }

  public
  void init( Properties props )
    throws Exception
  {
    super.init(props);
    isWillPublishToDisk = true;
    setServerInfo( props );
  }

  protected boolean isSupportToRST(){
    return false;// never support to RST.
  }

  public
  Properties toProperties( Properties props0 ){
    Properties props = super.toProperties(props0);
    if ( props == null ) {
      props = new Properties();
    }
    return props;
  }

  /**
   * The parameter file is deleted before the superclass does its own after-run work.
   */
  protected void afterRun()
    throws RemoteException
  {
    deleteParamFile();
    super.afterRun() ;
  }

  /**
   * Appends, one line per output format, the directory and name fields inherited from the
   * superclass, plus the plain-text flag.
   */
  public String toString(){
    return super.toString()+
      "\r\nrstDir="+rstDir+" rstName="+rstName+
      "\r\nhtmDir="+htmDir+" htmName="+htmName+
      "\r\npdfDir="+pdfDir+" pdfName="+pdfName+
      "\r\ntxtDir="+txtDir+" txtName="+txtName+" isNormalText="+isNormalText+
      "\r\nxlsDir="+xlsDir+" xlsName="+xlsName+
      "\r\npsDir="+psDir+" psName="+psName+
      "\r\nrtfDir="+rtfDir+" rtfName="+rtfName+
      "\r\nxmlDir="+xmlDir+" xmlName="+xmlName;
  }

  protected void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * Turns a missing class into NoClassDefFoundError, which the static block's Exception handler
   * does not catch.
   */
  static final Class loadClass( String classname )
  {
    try{
      return Class.forName(classname);
    } catch(ClassNotFoundException ex){
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }
}
