/*
 * Report task that prints its result: it registers itself as the custom task for the print type
 * when the class loads, and on init marks the run for printing and adds a print export item whose
 * precision comes from the jrs.printer_precision property.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.util.Properties;

import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;

public
class PrintRptTask
  extends RunRptTask
{
  /**
   * Class object loaded once by name and reused for the registration.
   */
  static Class printRptTaskClass;
  static {
    try {
      CustomTaskManager.registerCustomTask(
        CSUtil.P_TASK_PRINT, (printRptTaskClass==null?
        printRptTaskClass=loadClass("jet.server.schedule.jrtasks.PrintRptTask") : printRptTaskClass).getName(), null );
    } catch (Exception ex) {
      JDebug.WARNING( ex );
    }
  }

  public
  void init( Properties props )
    throws Exception
  {
    super.init(props);
    ifPrint = true;
    exportAdvisor.addExportItem(5, 10).setPrecision(
      getPrecision(10, props.getProperty("jrs.printer_precision")) );
    setServerInfo( props );
  }

  protected void
  _runReport()
    throws Exception
  {
    super._runReport();
  }

  public
  Properties toProperties( Properties props0 ){
    Properties props = super.toProperties(props0);
    if ( props == null ) {
      props = new Properties();
    }
    // Stores the concrete class name so the saved properties identify this task type.
    props.put("jrs.task_class", this.getClass().getName() );
    return props;
  }

  protected void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error rather than an Exception, so the
   * static block's catch does not handle it.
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
