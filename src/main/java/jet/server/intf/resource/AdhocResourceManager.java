package jet.server.intf.resource;

import java.io.InputStream;

/**
 * The files of the users' ad hoc work under the realm's folder: each user's folders and files,
 * and what the user uploaded.
 */
public interface AdhocResourceManager {
	/** @return the files of the user's folder subPath */
	public String[] listFiles(String userID, String subPath) throws Exception;

	/** @return the folders of the user's folder subPath */
	public String[] listFolders(String userID, String subPath) throws Exception;

	/**
	 * subPath is relative to the user's own folder, as in listFiles.
	 */
	public void delete(String userID, String subPath, String fileName) throws Exception;

	/**
	 * Opens a stream on the named file in the user's folder subPath.
	 */
	public InputStream readFile(String userID, String subPath, String fileName) throws Exception;

	/**
	 * Stores the contents of input as fileName under the user's folder subPath.
	 */
	public void saveFile(String userID, String subPath, String fileName, InputStream input) throws Exception;

	/** Removes what the user of the realm uploaded (the folder &lt;realm&gt;/&lt;userName&gt;/upload). */
	public void removeUpload(String realm, String userName);

	/** Copies one of the user's files to targetPath. */
	public void copyTo(String userID, String subPath, String fileName, String targetPath) throws Exception;
}
