package jet.server.jrc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;

import jet.server.api.RemoteFileService;
import jet.server.intf.jrs.RemoteFileAccess;
import jet.server.rmi.RemoteObjectFactory;

/**
 * RemoteFileService over the RemoteFileAccess that a cluster node publishes as
 * "RemoteFileService" (see JRRemoteFileAccess). Remote files are streamed in chunks through
 * JRInputStream; directories are copied with their whole tree.
 */
public class JRRemoteFileService implements RemoteFileService
{
	/**
	 * Each chunk is 500 KB, that is 512000 bytes.
	 */
	private static final int BUFFER_SIZE = 1024 * 500;

	private RemoteFileAccess remoteAccess = null;

	/**
	 * Looks the remote file access up on the node at host:port at once, so a node that cannot be
	 * reached fails here.
	 */
	public JRRemoteFileService(String host, int port) throws Exception
	{
		remoteAccess = (RemoteFileAccess)RemoteObjectFactory.getRemoteObject(host, port, "RemoteFileService");
	}

	public InputStream readFile(String remotePath) throws IOException
	{
		return new JRInputStream(remoteAccess, remotePath);
	}

	/**
	 * Replaces the remote file with everything read from in; the stream is not closed.
	 */
	public void writeFile(InputStream in, String remotePath) throws IOException
	{
		remoteAccess.openForWrite(remotePath);
		byte[] buffer = new byte[BUFFER_SIZE];
		int count = 0;
		int len;
		// Fills the buffer before each remote call, so a slow stream does not cost one call per
		// small read.
		while ((len = in.read(buffer, count, buffer.length - count)) >= 0)
		{
			// A read that returns 0 adds nothing and the loop goes on. Only -1 ends it.
			count += len;
			// For example, reads of 200 KB give 204800, then 409600. The third read is limited to
			// 102400 bytes, which fills 512000, so the chunk is sent.
			if (count == buffer.length)
			{
				remoteAccess.write(buffer, 0, count, remotePath);
				count = 0;
			}
		}
		// Written even when nothing is left, so an empty stream still leaves an empty file.
		remoteAccess.write(buffer, 0, count, remotePath);
		remoteAccess.close();
	}

	public void copyToRemote(String fromPath, String toPath) throws IOException
	{
		copyToRemote(fromPath, toPath, true);
	}

	/**
	 * A local directory is copied with everything under it; with overWrite false, files that
	 * already exist on the remote side are kept.
	 */
	public void copyToRemote(String fromPath, String toPath, boolean overWrite) throws IOException
	{
		File from = new File(fromPath);
		if (from.isDirectory())
		{
			// The remote directory is made first, so even an empty local directory is copied.
			remoteAccess.mkdirs(toPath);
			String separator = getRemoteFileSeparator();
			String[] names = from.list();
			// names is null when the directory cannot be listed; that case is treated as empty.
			for (int i = 0; names != null && i < names.length; i++)
			{
				// Local names are joined with the remote separator, which may differ from the
				// local one.
				copyToRemote(new File(from, names[i]).getPath(), join(toPath, names[i], separator), overWrite);
			}
			return;
		}
		// The existence check is made per file, so existing remote directories are merged into,
		// not skipped.
		if (!overWrite && remoteAccess.exists(toPath))
			return;
		InputStream in = new FileInputStream(from);
		try
		{
			writeFile(in, toPath);
		}
		finally
		{
			in.close();
		}
	}

	public void copyFromRemote(String fromPathRemote, String toPath) throws IOException
	{
		copyFromRemote(fromPathRemote, toPath, true);
	}

	/**
	 * A remote directory is copied with everything under it, a name with wildcards ("*.*") copies
	 * the entries of its folder that match; with overWrite false, local files that already exist
	 * are kept.
	 */
	public void copyFromRemote(String fromPathRemote, String toPath, boolean overWrite) throws IOException
	{
		File to = new File(toPath);
		String separator = getRemoteFileSeparator();
		String folder = fromPathRemote.substring(0, fromPathRemote.lastIndexOf(separator) + 1);
		String pattern = fromPathRemote.substring(folder.length());
		if (pattern.indexOf('*') >= 0 || pattern.indexOf('?') >= 0)
		{
			String[] names = remoteAccess.list(folder, pattern);
			for (int i = 0; names != null && i < names.length; i++)
				copyFromRemote(folder + names[i], new File(to.getParentFile(), names[i]).getPath(), overWrite);
			return;
		}
		if (remoteAccess.isDirectory(fromPathRemote))
		{
			to.mkdirs();
			// "*" lists every entry of the directory.
			String[] names = remoteAccess.list(fromPathRemote, "*");
			for (int i = 0; names != null && i < names.length; i++)
			{
				copyFromRemote(join(fromPathRemote, names[i], separator), new File(to, names[i]).getPath(), overWrite);
			}
			return;
		}
		if (!overWrite && to.exists())
			return;
		File parent = to.getParentFile();
		// Missing local parents are made, so a single file can land in a new folder.
		if (parent != null && !parent.exists())
			parent.mkdirs();
		InputStream in = readFile(fromPathRemote);
		OutputStream out = new FileOutputStream(to);
		try
		{
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while ((len = in.read(buffer, 0, buffer.length)) > 0)
			{
				out.write(buffer, 0, len);
			}
		}
		finally
		{
			out.close();
			in.close();
		}
	}

	public boolean delete(String pathName) throws RemoteException
	{
		return remoteAccess.delete(pathName);
	}

	public String getRemoteHomePath() throws RemoteException
	{
		return remoteAccess.remoteHomePath();
	}

	public boolean exists(String remotePathName) throws RemoteException
	{
		return remoteAccess.exists(remotePathName);
	}

	public String[] list(String remotePathName, String filter) throws IOException
	{
		return remoteAccess.list(remotePathName, filter);
	}

	public boolean isDirectory(String pathName) throws RemoteException
	{
		return remoteAccess.isDirectory(pathName);
	}

	public long lastModified(String pathName) throws RemoteException
	{
		return remoteAccess.lastModified(pathName);
	}

	public long length(String pathName) throws RemoteException
	{
		return remoteAccess.length(pathName);
	}

	public String getName(String pathName) throws RemoteException
	{
		return remoteAccess.getName(pathName);
	}

	public String getParent(String pathName) throws RemoteException
	{
		return remoteAccess.getParent(pathName);
	}

	public String getRemoteFileSeparator() throws RemoteException
	{
		return remoteAccess.getFileSeparator();
	}

	/**
	 * Creates the remote directory together with any missing parents.
	 */
	public boolean mkdir(String remotePath) throws RemoteException
	{
		return remoteAccess.mkdir(remotePath);
	}

	/**
	 * Creates the remote directory together with any missing parents, as the server's own folders
	 * are made.
	 */
	public boolean mkdirs(String remotePath) throws IOException
	{
		return remoteAccess.mkdirs(remotePath);
	}

	public String getCanonicalPath(String remotePath) throws IOException
	{
		return remoteAccess.getCanonicalPath(remotePath);
	}

	private static String join(String dir, String name, String separator)
	{
		// For example, "/a/" and "b" give "/a/b", and "/a" and "b" also give "/a/b".
		return dir.endsWith(separator) ? dir + name : dir + separator + name;
	}
}
