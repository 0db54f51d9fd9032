package jet.server.jrc.security.event;

import jet.server.jrc.security.event.intf.SecurityEvent;

/**
 * <b>UpdatePermissionsEvent</b> describes the details that will be collected once 
 * changing permissions of resource
 *  
 */
public class UpdatePermissionsEvent implements SecurityEvent
{
	/** Define the event type */
	public final static int EVENT_TYPE = 5;

	/** Define the resource path whose permission has been changed*/
	public final static String PARAMETER_RESOURCE_PATH = "security_event_para_resource_path";
	/** Define the version number of resource whose permission has been changed*/
	public final static String PARAMETER_VERSION_NUMBER = "security_event_para_version_number";
	
	private String eventName;
	private int createTopic;
	
	/**
	 * The level falls back to SecurityEvent.EVENT_LEVEL, which is 1.
	 */
	public UpdatePermissionsEvent(String eventName){
		this.eventName = eventName;
		this.createTopic = EVENT_LEVEL;
	}
	
	public UpdatePermissionsEvent(String eventName, int createTopic){
		this.eventName = eventName;
		this.createTopic = createTopic;
	}
	
	/**
	 * The topic comes from the event name combined with the shared SecurityEvent.EVENT_TOPIC key,
	 * so event types differ only by name.
	 */
	public String getTopic() {
		return EventUtil.createTopic(eventName, EVENT_TOPIC);
	}
	
	public int getLevel() {
		return createTopic;
	}
}
