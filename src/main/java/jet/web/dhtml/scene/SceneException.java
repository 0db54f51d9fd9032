package jet.web.dhtml.scene;

/**
 * A scene event that no scene of the session can take.
 */
public class SceneException extends Exception
{
	/**
	 * The message is the only detail carried; no cause is attached.
	 */
	public SceneException(String message)
	{
		super(message);
	}
}
