package jet.server.api.custom.ftp;

import java.io.IOException;

/**
 * The FTP client a task uploads its results with.
 */
public interface FTPHandler
{
	/**
	 * The scheme names by protocol number (FTPConnectionInfo.getProto()); the last entry is the
	 * name used when no scheme matches.
	 */
	public static final String[] SCHEMES = {"ftp", "ftps", "sftp", "unknown"};

	/**
	 * Must come before login. port is the server's port for the chosen scheme.
	 */
	public void connect(String host, int port) throws IOException;

	/**
	 * False means the server refused the login. An IOException means the connection itself failed.
	 */
	public boolean login(String user, String password) throws IOException;

	/**
	 * For servers that also ask for an account after the password.
	 */
	public boolean login(String user, String password, String account) throws IOException;

	/**
	 * Later uploads and deletes are relative to this directory.
	 */
	public boolean changeDirectory(String dir) throws IOException;

	public boolean makeDirectory(String dir) throws IOException;

	/** Uploads the file fileName of localDir into the current directory. */
	public boolean uploadFile(String localDir, String fileName) throws IOException;

	public boolean deleteFile(String fileName) throws IOException;

	public String getCurrentDirectory() throws IOException;

	/**
	 * Ends the session. Call it before disconnect, which closes the connection.
	 */
	public void logout() throws IOException;

	public void disconnect() throws IOException;
}
