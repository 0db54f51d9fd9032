package jet.server.jrc.security.event;

import jet.server.jrc.security.event.intf.SecurityEvent;

/**
 * <b>UpdateAllEvent</b> describes the details that will be collected once 
 * other events called.
 *  
 */
public class UpdateAllEvent implements SecurityEvent
{	
	private String eventName;
	private int createTopic;
	
	/** Define the event type */
	public static final int EVENT_TYPE = 0;
	
	/**
	 * The level falls back to SecurityEvent.EVENT_LEVEL; this type defines no parameter keys.
	 */
	public UpdateAllEvent(String eventName){
		this.eventName = eventName;
		this.createTopic = EVENT_LEVEL;
	}
	
	public UpdateAllEvent(String eventName, int createTopic){
		this.eventName = eventName;
		this.createTopic = createTopic;
	}
	
	public String getTopic() {
		// The topic comes from the event name and the shared EVENT_TOPIC key.
		return EventUtil.createTopic(eventName, EVENT_TOPIC);
	}
	
	public int getLevel() {
		return createTopic;
	}
}
