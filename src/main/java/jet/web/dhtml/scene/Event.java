package jet.web.dhtml.scene;

import java.util.Hashtable;

/**
 * One client event of a scene dialog: the request parameters, and the id of the scene that sent
 * it ("eventid"; "" when the session's own container is meant).
 */
public class Event
{
	public String eventSrcHandle;
	private Hashtable parameters;

	/**
	 * The table is kept, not copied; a null table fails here with a NullPointerException.
	 */
	public Event(Hashtable parameters)
	{
		this.parameters = parameters;
		Object src = parameters.get("eventid");
		eventSrcHandle = src == null ? "" : src.toString();
	}

	public Object getParameter(String name)
	{
		return parameters.get(name);
	}
}
