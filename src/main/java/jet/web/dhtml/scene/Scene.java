package jet.web.dhtml.scene;

/**
 * A node of the scene tree of a DHTML session: the session's container at the root, the dialogs
 * (UI scenes) it holds below.
 */
public interface Scene
{
	public void addChild(Scene scene);

	public Scene getParent();

	/**
	 * For a UI scene this also takes it out of its container.
	 */
	public void destroy();
}
