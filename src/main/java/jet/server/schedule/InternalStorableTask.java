/*
 * Base for storable internal tasks: init takes the id from jrs.task_id, and toProperties writes
 * back that id together with the concrete class name.
 */
package jet.server.schedule;

import java.util.Properties;

import jet.cs.Customizable;
import jet.server.jrc.JRDataService;

public abstract class InternalStorableTask extends InternalTask implements Customizable

{



	protected JRDataService dataService=null;



	
	public void init(Properties props)

		throws Exception

	{

		setId((String)props.get("jrs.task_id"));

	}



	
	public void setDataService(JRDataService dataService) {

		this.dataService = dataService;

	}



	
	public Properties toProperties(Properties props) {

		// Fills the caller's Properties when one is given, otherwise a new one.
		Properties temp=props;

		if (temp==null)

			temp=new Properties();

		temp.put("jrs.task_class",this.getClass().getName());

		temp.put("jrs.task_id",getId());

		return temp;

	}



	
	protected void finalize() throws Throwable {

		dataService = null;

		super.finalize();

	}



}
