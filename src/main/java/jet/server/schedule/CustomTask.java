/*
 * Base for user-defined tasks: init reads the task id from the jrs.task_id property, and finalize
 * clears the server info reference.
 */
package jet.server.schedule;

import java.util.Properties;

import jet.cs.CustomTaskIntf;

public abstract class CustomTask extends Task implements CustomTaskIntf {



	protected JRServerInfo serverInfo = null;



	public JRServerInfo getServerInfo() {

		return serverInfo;

	}

	



	
	public void init(Properties props) throws Exception {

		setId((String) props.get("jrs.task_id"));

	}



	
	protected void finalize() throws Throwable {

		serverInfo = null;

		super.finalize();

	}

	

}
