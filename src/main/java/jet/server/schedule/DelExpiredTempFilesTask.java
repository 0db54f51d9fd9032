/*
 * Internal task whose run deletes expired files under the given path through SchdTools; it keeps
 * no error state and its stop methods do nothing.
 */
package jet.server.schedule;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.cs.Schedulable;

public class DelExpiredTempFilesTask extends InternalTask implements Schedulable

{

	private String timeZone= CSUtil.getDefaultTimeZone();

	private String path=null;

	public DelExpiredTempFilesTask(String path)

	{

		

		this.path=path;

	}

	public void run()

	{

		

		SchdTools.deleteExpiredFiles(path);

		

	}



	
	public boolean hasError() {

		return false;

	}



	
	public String getErrorMsg() {

		return null;

	}



	
	public void stopExec() {

		

	}



	
	public void stopExec(boolean waitTillFinished) {

		

	}



	
	public String getTimeZone() {

		return timeZone;

	}



	
	/**
	 * Due again SchdTools.TIMEOUT milliseconds after now, or after the given calendar's time in
	 * the other overload.
	 */
	public Date getNextTime() {

		return new Date(System.currentTimeMillis()+SchdTools.TIMEOUT);

	}



	
	/**
	 * Ignores the argument and returns an empty Properties.
	 */
	public Properties toProperties(Properties props) {

		return new Properties();

	}



	
	protected void finalize() throws Throwable {

		super.finalize();

	}



	
	public Date getNextTime(GregorianCalendar gc) {

		return new Date(gc.getTimeInMillis()+SchdTools.TIMEOUT);

	}

	

}
