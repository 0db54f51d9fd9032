package jet.server.intf.jrs;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * File and directory operations on a cluster node, published over RMI as "RemoteFileService".
 * Files are read and written in chunks: openForRead gives the length, read fetches a range, and
 * write appends to a file that openForWrite has emptied.
 */
public interface RemoteFileAccess extends Remote
{
	/**
	 * Returns an int, so a length above 2,147,483,647 bytes does not fit; length(path) returns a
	 * long.
	 */
	public int openForRead(String path) throws IOException;

	public void openForWrite(String path) throws IOException;

	/**
	 * position is a long offset into the file; length is the number of bytes asked for in this
	 * chunk.
	 */
	public byte[] read(long position, int length, String path) throws IOException;

	/**
	 * Only data[offset] to data[offset + length - 1] is appended to the file.
	 */
	public void write(byte[] data, int offset, int length, String path) throws IOException;

	/**
	 * Takes no path: it ends the access this object holds open, not one named file.
	 */
	public void close() throws IOException;

	public boolean delete(String path) throws RemoteException;

	public long length(String path) throws RemoteException;

	public long lastModified(String path) throws RemoteException;

	public boolean setLastModified(String path, long time) throws RemoteException;

	public String[] list(String path, String filter) throws RemoteException;

	public boolean isDirectory(String path) throws RemoteException;

	public boolean exists(String path) throws RemoteException;

	public String remoteHomePath() throws RemoteException;

	public boolean mkdir(String path) throws RemoteException;

	/**
	 * Declares IOException, which covers RemoteException; mkdir above declares only
	 * RemoteException.
	 */
	public boolean mkdirs(String path) throws IOException;

	public String getCanonicalPath(String path) throws IOException;

	public String getFileSeparator() throws RemoteException;

	public String getName(String path) throws RemoteException;

	public String getParent(String path) throws RemoteException;
}
