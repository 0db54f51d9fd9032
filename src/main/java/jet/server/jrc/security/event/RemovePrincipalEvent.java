package jet.server.jrc.security.event;

import jet.server.jrc.security.event.intf.SecurityEvent;

/**
 * <b>RemovePrincipalEvent</b> describes the details that will be collected once 
 * removing a user or group.
 *  
 */
public class RemovePrincipalEvent implements SecurityEvent
{
	/** Define the event type */
	public final static int EVENT_TYPE = 2;
	
	/** Define the 'account' which will be deleted*/
	public final static String PARAMETER_PRINCIPAL = "security_event_para_principal";
	/** Define the account type which will be deleted*/
	public final static String PARAMETER_PRINCIPAL_TYPE = "security_event_para_principal_type";
	
	private String eventName;
	private int createTopic;
	
	/**
	 * The level falls back to SecurityEvent.EVENT_LEVEL, which is 1.
	 */
	public RemovePrincipalEvent(String eventName){
		this.eventName = eventName;
		this.createTopic = EVENT_LEVEL;
	}
	
	public RemovePrincipalEvent(String eventName, int createTopic){
		this.eventName = eventName;
		this.createTopic = createTopic;
	}
	
	/**
	 * The topic comes from the event name combined with the shared SecurityEvent.EVENT_TOPIC key.
	 */
	public String getTopic() {
		return EventUtil.createTopic(eventName, EVENT_TOPIC);
	}
	
	/**
	 * The field is named createTopic, but it holds the event level.
	 */
	public int getLevel() {
		return this.createTopic;
	}
}
