package jet.web.dhtml.scene;

import java.util.Hashtable;

/**
 * A dialog of the DHTML viewer kept on the server while the client edits it: it is registered in
 * its session's container under an id of its own, takes the events sent to that id (process) and
 * answers with the table that drives the next page. destroy removes it from the container.
 */
public abstract class UIScene implements Scene
{
	/**
	 * One counter is shared by every container in the JVM, so ids stay unique across sessions:
	 * scene1, scene2 and so on.
	 */
	private static int lastId = 0;

	private UISceneContainer saveIn;
	private String id;

	protected UIScene(UISceneContainer saveIn)
	{
		this.saveIn = saveIn;
		this.id = "scene" + nextId();
		// Registration runs before the subclass constructor body, so register must not read the
		// subclass's fields yet.
		saveIn.register(this);
	}

	private static synchronized int nextId()
	{
		return ++lastId;
	}

	public String getId()
	{
		return id;
	}

	/**
	 * The container the scene is registered in.
	 */
	public UISceneContainer getSaveIN()
	{
		return saveIn;
	}

	public String getSessionId()
	{
		return saveIn.getSessionId();
	}

	public Scene getParent()
	{
		return saveIn;
	}

	public void addChild(Scene scene)
	{
	}

	/**
	 * Takes the scene out of its container, then lets it release what it holds.
	 */
	public void destroy()
	{
		// Rescinded first, so the container no longer routes events to the scene while it releases
		// its state.
		saveIn.rescind(this);
		myDestroy();
	}

	public abstract void myDestroy();

	public abstract Hashtable process(Event event) throws Throwable;

	/**
	 * The table that shows the scene again, as it is now.
	 */
	public abstract Hashtable getUIScene(Event event) throws Exception;

	/**
	 * The name of the entry the user chose in the dialog; "" when the dialog offers no choice.
	 */
	public String getSelectedPreDefinedNameByUser() throws Exception
	{
		return "";
	}

	/**
	 * What the dialog produced, by name; empty when it produces nothing.
	 */
	public Hashtable getResult() throws Exception
	{
		return new Hashtable();
	}
}
