/*
 * Runs the polling loop for JRUserMonitor: sleeps for the interval, then asks the JR monitor
 * server whether the host and port are still starting, calling update if so and stopping the
 * monitor otherwise.
 */
package jet.server.monitor.jrmon.user;

import jet.server.monitor.api.MonitorService;
import jet.server.monitor.api.user.UserMonitor;
import jet.server.monitor.jrmon.JRMonitorService;

class UserMonitorThread extends Thread
{
	UserMonitor monitor = null;
	MonitorService host = null;
	int interval = 10000;
	boolean stopped = false;
	
	UserMonitorThread(UserMonitor aMonitor)
	{
		this.monitor = aMonitor;
		this.interval = this.monitor.getInterval();
		this.host = ((JRUserMonitor)aMonitor).getMonitorService();
	}
	
	public void run() 
	{
		while(!this.stopped)
		{
			try
			{
				sleep(this.interval);
			}
			catch(InterruptedException e)
			{
			}
			if(((JRMonitorService)this.host).getJRMonitorServer().isStarting(this.host.getHost(), this.host.getPort()))
			{
				this.monitor.update();
			}
			else
			{
				// The monitor's stop calls stopRun on this thread, so the loop ends after this
				// pass.
				this.monitor.stop();
			}
		}
	}
	
	public void stopRun()
	{
		this.stopped = true;
	}

}
