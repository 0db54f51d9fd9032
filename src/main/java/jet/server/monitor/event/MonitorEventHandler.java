/*
 * Routes incoming topic events to the monitor that records them. Events on topic "TaskManager" go
 * to the task monitor of the configured MonitorService, and events on "ClusterService" go to the
 * cluster monitor; each passes the event type and its Properties data. Other or missing topics are
 * only logged.
 */
package jet.server.monitor.event;

import java.util.Properties;

import jet.server.event.EventHandler;
import jet.server.event.TopicEvent;
import jet.server.log.ServiceLogger;
import jet.server.monitor.api.MonitorService;
import jet.server.monitor.jrmon.cluster.JRClusterMonitor;
import jet.server.monitor.jrmon.intf.ClusterMonitor;
import jet.server.monitor.jrmon.task.JRTaskMonitor;

public class MonitorEventHandler implements EventHandler, EventType {

	private MonitorService monitorService = null;
	private ClusterMonitor clusterMonitor = null;

	/**
	 * Each constructor sets just one of the two targets, so the handler serves only the topic that
	 * target handles.
	 */
	public MonitorEventHandler() {
	}
	public MonitorEventHandler(MonitorService monitorService) {
		this.monitorService = monitorService;
	}
	public MonitorEventHandler(ClusterMonitor clusterMonitor) {
		this.clusterMonitor = clusterMonitor;
	}

	@Override
	public void process(TopicEvent event) {
		String topic = event.getTopic();
		// A null topic skips routing and logs the whole event instead.
		if (topic != null) {
			int type = event.getType();
			if (topic.equals("TaskManager")) {
				((JRTaskMonitor)monitorService.getTaskMonitor()).addTask(type, (Properties)event.getData());
			}
			else if (topic.equals("ClusterService")) {
				((JRClusterMonitor)clusterMonitor).addServerStatus(type, (Properties)event.getData());
			}
			else {
				// unknown topic
				ServiceLogger.logEvent(6660021, new Object[] { event, topic }, 6);
			}
		}
		else {
			// event without topic
			ServiceLogger.logEvent(6660022, event, 6);
		}
	}

}
