package jet.server.jrc.security.event;

import jet.server.jrc.security.event.intf.SecurityEvent;

/**
 * <b>RemoveRelationEvent</b> describes the details that will be collected once 
 * removing a relationship between a user and group.
 *  
 */
public class RemoveRelationEvent implements SecurityEvent
{
	/** Define the event type */
	public final static int EVENT_TYPE = 4;
	
	/** Define the parent 'account' where the sub 'account' will be deleted from*/
	public final static String PARAMETER_PARENT_PRINCIPAL = "security_event_para_parent_principal";
	/** Define the assert type of parent 'account' where the sub 'account' will be deleted from*/
	public final static String PARAMETER_PARENT_PRINCIPAL_TYPE = "security_event_para_parent_principal_type";
	/** Define the 'account' which will be removed from the parent 'account'*/
	public final static String PARAMETER_SUB_PRINCIPAL = "security_event_para_sub_principal";
	/** Define the assert type of 'account' which will be removed from the parent 'account'*/
	public final static String PARAMETER_SUB_PRINCIPAL_TYPE = "security_event_para_sub_principal_type";
	
	private String eventName;
	private int createTopic;
	
	/**
	 * The level falls back to SecurityEvent.EVENT_LEVEL, which is 1.
	 */
	public RemoveRelationEvent(String eventName){
		this.eventName = eventName;
		this.createTopic = EVENT_LEVEL;
	}
	
	/**
	 * The parameter keys match those in AddRelationEvent, so listeners can read both events the
	 * same way.
	 */
	public RemoveRelationEvent(String eventName, int createTopic){
		this.eventName = eventName;
		this.createTopic = createTopic;
	}
	
	public String getTopic() {
		// The topic comes from the event name combined with the shared SecurityEvent.EVENT_TOPIC
		// key, so event types differ only by name.
		return EventUtil.createTopic(eventName, EVENT_TOPIC);
	}
	
	public int getLevel() {
		return createTopic;
	}
}
