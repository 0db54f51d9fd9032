package jet.server.userman;

/**
 * Loads the realms of a customized security setup (class.UserAuthenticator.loader in
 * bin/classes.properties).
 */
public interface SecurityDataLoader {

	/**
	 * @param path the folder of the realms (UserAuthenticator.loader.path)
	 */
	public void loadData(String path);
}
