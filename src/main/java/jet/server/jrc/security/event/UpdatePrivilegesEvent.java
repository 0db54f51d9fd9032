package jet.server.jrc.security.event;

import jet.server.jrc.security.event.intf.SecurityEvent;

/**
 * <b>UpdatePrivilegesEvent</b> describes the details that will be collected once 
 * changing privileges of user or group.
 *  
 */
public class UpdatePrivilegesEvent implements SecurityEvent
{	
	/** Define the event type */
	public static final int EVENT_TYPE = 6;
	
	/** Define the 'account' of whose privilege has been updated*/
	public static final String PARAMETER_PRINCIPAL = "security_event_para_principal";
	/** Define the account type of whose privilege has been updated*/
	public static final String PARAMETER_PRINCIPAL_TYPE = "security_event_para_principal_type";
	
	private String eventName;
	private int createTopic;
	
	/**
	 * The level falls back to SecurityEvent.EVENT_LEVEL, which is 1.
	 */
	public UpdatePrivilegesEvent(String eventName){
		this.eventName = eventName;
		this.createTopic = EVENT_LEVEL;
	}
	
	public UpdatePrivilegesEvent(String eventName, int createTopic){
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
