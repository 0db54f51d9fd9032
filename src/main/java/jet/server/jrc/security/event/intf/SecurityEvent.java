package jet.server.jrc.security.event.intf;

/**
 * <b>SecurityEvent</b> defines the essential parameters of an event.
 *  
 */
public interface SecurityEvent
{
	/**
	 * This key is shared by every event type; each event adds its own name to it to build its
	 * topic.
	 */
	public static final String EVENT_TOPIC = "security_event_name";
	public static final int EVENT_LEVEL = 1;
	
	public String getTopic();
	
	public int getLevel();
}
