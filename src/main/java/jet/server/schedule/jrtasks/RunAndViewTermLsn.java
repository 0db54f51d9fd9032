/*
 * Called when a view task ends, it reports the outcome to the task manager: the result is
 * completed under its file name with either an error message or true, failures are also sent to
 * the monitor, and runs outside the HTML pipeline complete their on-demand request.
 */
package jet.server.schedule.jrtasks;

import java.io.File;

import jet.server.jrc.JRTaskManager;
import jet.server.schedule.LaunchableObj;
import jet.server.schedule.TerminationListener;

public class RunAndViewTermLsn implements TerminationListener{
  JRTaskManager taskManager = null;

  public RunAndViewTermLsn( JRTaskManager taskManager ){
    this.taskManager = taskManager;
  }
	/**
	 * Accepts either a LaunchableObj, whose task, message and error flag are used, or a bare
	 * ViewRptTask; any other object is ignored.
	 */
	public void terminated( Object object ){
    ViewRptTask viewTask = null;
    String errMsg = null;
    boolean has_error = false;
    if( object instanceof LaunchableObj ){
      LaunchableObj launch = (LaunchableObj)object;
      viewTask = (ViewRptTask)launch.getTask();
      errMsg = launch.getMessage();
      has_error = launch.hasError();
    } else if( object instanceof ViewRptTask ){
      viewTask = (ViewRptTask)object;
    }
    if( viewTask != null ){
      String rslt;
      // result type 1 is html, 7 is xml
      if( viewTask.getResultType() == 1 ){
        rslt = viewTask.getHtmlResult();
      } else if( viewTask.getResultType() == 7 ){
        rslt = viewTask.getXmlResult();
      } else {
        rslt = viewTask.getResult();
      }

      // A launcher message and a task message are concatenated, launcher first; if both are null
      // the result gets an empty string and the monitor a fixed fallback text.
      if( has_error || viewTask.hasError() ){
        String msg = errMsg;
        String errTask = viewTask.getErrorMsg();
        if( msg == null ){
          msg = errTask;
        } else if( errTask != null ){
          msg=msg+errTask;
        }
        taskManager.completeRslt(new File(rslt).getName(), msg==null?"":msg );
        String sequenceID = viewTask.getSequenceID();
        taskManager.addFailedTaskToMonitor( sequenceID, viewTask.getId(), msg==null?"Without any error information!":msg );
      } else {
        taskManager.completeRslt(new File(rslt).getName(), new Boolean(true) );
      }
      // HTML pipeline runs skip on-demand completion and the temp-file hook.
      if( !viewTask.isHtmlPipeLine() ){
        String ondemand_id = viewTask.getOndemandID();
        taskManager.completeOndemand( ondemand_id );
        terminatedDelTemp(viewTask);
      }
      taskManager.sendTaskContext( viewTask );
      viewTask = null;
    }
	}
  // by default, the temp files are kept.
  public void terminatedDelTemp( ViewRptTask viewTask ){
    viewTask.getResult();
  }
}
