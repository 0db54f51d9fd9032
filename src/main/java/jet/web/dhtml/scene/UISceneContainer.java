package jet.web.dhtml.scene;

import java.util.Hashtable;

/**
 * Holds the UI scenes of one session by id and hands each event to the scene it is for.
 */
public interface UISceneContainer extends Scene
{
	public Hashtable DispatchMessage(Event event) throws Exception;

	public void register(UIScene scene);

	/**
	 * Undoes register; UIScene.destroy calls it before myDestroy.
	 */
	public void rescind(UIScene scene);

	public UIScene getUIScene(String id);

	public String getSessionId();

	public String getImagePath(String image);
}
