/*
 * Internal task that deletes files matching a prefix through SchdTools when run; it reports no
 * errors and its stop methods do nothing.
 */
package jet.server.schedule;

public class DelTempFileTask extends InternalTask

{



	private String prefix = null;



	public DelTempFileTask(String path)

	{

		

		prefix=path;

	}



	
	public void run() {

		

		SchdTools.deleteFilesByPrefix(prefix);

		

	}



	
	public boolean hasError() {

		return false;

	}



	
	public String getErrorMsg() {

		return null;

	}



	
	public void stopExec() {

		

	}



	
	public void stopExec(boolean force) {

		

	}



	
	protected void finalize() throws Throwable {

		super.finalize();

	}



}
