package jet.server.jrc.security.event;

import jet.server.jrc.security.event.intf.SecurityEvent;

/**
 * <b>AddPrincipalEvent</b> describes the details that will be collected once 
 * adding a new user or group.
 *  
 */
public class AddPrincipalEvent implements SecurityEvent
{
	/** Define the event type */ 
	public final static int EVENT_TYPE = 1;
	
	/** Define the 'account' which will be added*/
	public final static String PARAMETER_PRINCIPAL = "security_event_para_principal";
	/** Define the account type which will be added*/
	public final static String PARAMETER_PRINCIPAL_TYPE = "security_event_para_principal_type";
	
	private String eventName;
	private int createTopic;
	
	/**
	 * The level falls back to SecurityEvent.EVENT_LEVEL, which is 1.
	 */
	public AddPrincipalEvent(String eventName){
		this.eventName = eventName;
		this.createTopic = EVENT_LEVEL;
	}
	
	public AddPrincipalEvent(String eventName, int createTopic){
		this.eventName = eventName;
		this.createTopic = createTopic;
	}
	
	public String getTopic() {
		// The topic comes from the event name combined with the shared SecurityEvent.EVENT_TOPIC
		// key.
		return EventUtil.createTopic(eventName, EVENT_TOPIC);
	}
	
	/**
	 * The field is named createTopic, but it holds the event level.
	 */
	public int getLevel() {
		return this.createTopic;
	}
}
