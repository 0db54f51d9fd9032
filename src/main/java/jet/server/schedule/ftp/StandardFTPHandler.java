package jet.server.schedule.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import jet.server.api.custom.ftp.FTPHandler;

/**
 * The FTP handler a task uses when it names none and the site speaks plain FTP: an FTP client
 * that sends files in binary, in passive mode.
 */
public class StandardFTPHandler implements FTPHandler
{
	private FTPClient client = new FTPClient();

	/**
	 * @throws IOException when the server cannot be reached or refuses the connection
	 */
	public void connect(String host, int port) throws IOException
	{
		client.connect(host, port);
		// The greeting must be a 2xx reply. Otherwise the connection is closed, not left open, and
		// the reply text goes into the exception.
		if (!FTPReply.isPositiveCompletion(client.getReplyCode()))
		{
			String reply = client.getReplyString();
			client.disconnect();
			throw new FTPHandlerException("FTP server " + host + ":" + port + " refused: " + reply);
		}
	}

	public boolean login(String user, String password) throws IOException
	{
		return afterLogin(client.login(user, password));
	}

	public boolean login(String user, String password, String account) throws IOException
	{
		return afterLogin(client.login(user, password, account));
	}

	private boolean afterLogin(boolean loggedIn) throws IOException
	{
		if (loggedIn)
		{
			// Set only after a successful login. Binary keeps result bytes unchanged, and passive
			// mode makes the client open the data connections.
			client.setFileType(FTP.BINARY_FILE_TYPE);
			client.enterLocalPassiveMode();
		}
		return loggedIn;
	}

	public boolean changeDirectory(String dir) throws IOException
	{
		return client.changeWorkingDirectory(dir);
	}

	public boolean makeDirectory(String dir) throws IOException
	{
		return client.makeDirectory(dir);
	}

	/**
	 * Sends the file of that name in localDir into the current remote directory under the same
	 * name.
	 */
	public boolean uploadFile(String localDir, String fileName) throws IOException
	{
		// The local file is opened before the transfer. The stream is closed whether or not the
		// store succeeds.
		InputStream in = new FileInputStream(new File(localDir, fileName));
		try
		{
			// false when the server gives a negative reply.
			return client.storeFile(fileName, in);
		}
		finally
		{
			in.close();
		}
	}

	public boolean deleteFile(String fileName) throws IOException
	{
		return client.deleteFile(fileName);
	}

	public String getCurrentDirectory() throws IOException
	{
		return client.printWorkingDirectory();
	}

	public void logout() throws IOException
	{
		// Both do nothing when not connected, so they may follow a failed connect.
		if (client.isConnected())
			client.logout();
	}

	public void disconnect() throws IOException
	{
		if (client.isConnected())
			client.disconnect();
	}
}
