/*
 * Closes a report set on a background thread after a delay, unless cancel is called before the
 * delay ends.
 */
package jet.web.dhtml.task;

import jet.web.dhtml.DHTMLService;

/**
 *延迟关闭报表集的线程
 */
public class CloseReport extends Worker{
	/**	
	 * 其他参数
	 */
	long delay;
	String closeReportSet;
	boolean cancelled;
	private String sessionId;
	
    /**
     * 构造器
     * @param delay
     * @param sessionId
     * @param closeReportSet
     */
    public CloseReport(long delay,String sessionId,String closeReportSet){
        this.delay=delay;
        this.sessionId=sessionId;
        this.closeReportSet=closeReportSet;
        this.cancelled=false;
        // The task is registered before start so that it can be found by id and cancelled while it
        // sleeps.
        workers.put(taskId,this);
        start();
    }

    /**
     * 执行
     */
    public void run() {
    	  try {
              Thread.sleep(delay);
          } catch (InterruptedException e1) {
              // An interrupt ends the wait early, and the report set is then closed at once unless
              // cancelled.
              e1.printStackTrace();
          }
          // The flag is checked only once, after the sleep.
          if (cancelled)
              workers.remove(taskId);
          else{
              DHTMLService.getInstance().closeReportSet(sessionId,closeReportSet);
              workers.remove(taskId);
        }
    }

	public void cancel() {
		cancelled = true;
		
	}
}
