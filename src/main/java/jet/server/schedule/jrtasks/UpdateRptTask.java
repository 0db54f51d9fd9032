/*
 * Registers a publish task under CSUtil.P_TASK_UPDATE that always versions its output. init sets
 * jrs.to_version and jrs.to_version_rst to true in the caller's properties before the parent reads
 * them. toProperties adds the expiry days and an optional version name.
 */
package jet.server.schedule.jrtasks;

import guitools.toolkit.JDebug;

import java.util.Properties;

import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;

public class UpdateRptTask extends PublishRptTask {
	static {
		try {
			CustomTaskManager.registerCustomTask(CSUtil.P_TASK_UPDATE,
					UpdateRptTask.class.getName(), null);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
		}
	}

	/**
	 * 构造
	 */
	public UpdateRptTask() {
	}

	public void init(Properties prop) throws Exception {
		prop.put("jrs.to_version", "true");
		prop.put("jrs.to_version_rst", "true");
		super.init(prop);
	}

	public Properties toProperties(Properties prop) {
		Properties p = super.toProperties(prop);
		if (p == null) {
			p = new Properties();
		}
		p.put("jrs.expire_days", expireDays + "");
		if (verName != null)
			p.put("jrs.version_name", verName);
		return p;
	}

	/**
	 * Records one detail entry for rptName whose result is stored under jrs.result.
	 */
	protected void initDetailInfos() {
		addDetailInfos(rptName,
				"jet.server.schedule.jrtasks.UpdateRptTask", "jrs.result",
				2, "", true);
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}
}
