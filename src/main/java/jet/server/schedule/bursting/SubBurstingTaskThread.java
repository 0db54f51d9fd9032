/*
 * Runs one PublishRptTask on its own thread, then passes it to its task manager and reports the
 * index, error data ID, error flag and message to the registered listener. register must come
 * before start, because run dereferences the listener; stopExec forwards a stop only while the
 * task is still held.
 */
package jet.server.schedule.bursting;

import jet.server.schedule.jrtasks.PublishRptTask;

class SubBurstingTaskThread extends Thread
{
	private PublishRptTask task ;
	private SubTaskThreadListener listener ;
	private int taskIndex ;

	SubBurstingTaskThread( PublishRptTask task )
	{
		this.task = task ;
	}
	
	void register( int taskIndex , SubTaskThreadListener listener )
	{
		this.taskIndex = taskIndex ;
		this.listener = listener ;
		this.task.addSubTaskThreadListener( listener ) ;
	}
	
	public void run()
	{
		task.run() ;
		task.getJRTaskManager().sendTaskContext( this.task ) ;
		listener.subTaskFinished( taskIndex , task.getErrorDataIDString() , task.hasError() , task.getErrorMsg() ) ;
		// Drops the task reference after reporting; stopExec after run has ended then does
		// nothing.
		task = null ;
	}
	
	public void stopExec()
	{
		PublishRptTask t = this.task ;
		if( t != null )
			t.stopExec() ;
	}
}
