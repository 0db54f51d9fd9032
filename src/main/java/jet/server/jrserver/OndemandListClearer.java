/*
 * A Runnable that wakes every 10 seconds and clears the on-demand report list of each root
 * directory whose registered time has passed. Times are added and removed through setClearTime and
 * removeClearTime. stop ends the loop at its next check.
 */
package jet.server.jrserver;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.server.api.OndemandReportManager;
import jet.server.api.http.HttpUtil;

class OndemandListClearer implements Runnable{
	private Hashtable clearTimes = new Hashtable();
	boolean clearUserOndemandList =false;
	public void setClearTime(String rootDirPath,long time){
		if (rootDirPath==null){
			return;
		}
		clearTimes.put(rootDirPath,new Long(time));
	}
	public void removeClearTime(String rootDirPath){
		if (rootDirPath==null){
			return;
		}
		clearTimes.remove(rootDirPath);
	}
	public void stop(){
		clearUserOndemandList=true;
	}
	public void run(){
		OndemandReportManager orm=HttpUtil.getHttpRptServer().getOndemandReportManager();
		while(!clearUserOndemandList){
			long now= System.currentTimeMillis();
			Enumeration upDir  = clearTimes.keys();
			String rootDirPath="";
			long time=0;
			while(upDir.hasMoreElements()){
				rootDirPath=(String)upDir.nextElement();
				time=((Long)clearTimes.get(rootDirPath)).longValue();;
				// Entries are not removed after clearing, so once its time has passed a directory
				// is cleared on every pass until removeClearTime or setClearTime changes it.
				if(now>time){
					orm.clearUserOndemandList(rootDirPath,false);
				}
			}
			try{
				// An interrupt only cuts the sleep short; the loop keeps running until stop sets
				// the flag.
				Thread.sleep(10*1000);
			}catch(InterruptedException e){
			}
			
		}
	}
}
