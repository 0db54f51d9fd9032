/*
 * Exposes the server's local filesystem to remote callers over RMI, taking plain path strings:
 * queries, listing, directory creation and chunked transfer. No file handle is kept between calls;
 * read and write each open and close their own stream, and both are synchronized on the instance.
 * A write session is openForWrite, which creates parent directories and deletes any old file,
 * followed by write calls that each append a chunk. Failures are logged, then rethrown as
 * IOException or wrapped in RemoteException.
 */
package jet.server.jrc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.ReportEnv;
import jet.server.intf.jrs.RemoteFileAccess;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;
import jet.util.WildcardMatcher;

/**
 * 远程文件(目录)相关操作的实现类
 *
 */
public class JRRemoteFileAccess extends UnicastRemoteObject implements
		RemoteFileAccess {

	
	public JRRemoteFileAccess() throws RemoteException
	{
		super();
	}
	
	public int openForRead(String filename) throws IOException 
	{
		ServiceLogger.logDebug(6650001, filename, 6);
		try
		{
			File f = new File(filename);
			// Only the file's length is returned, narrowed to int; nothing is opened, and a
			// missing file gives 0.
			return (int)f.length();
		}
		catch(Exception ex)
		{
			ServiceLogger.logError(ex, 2);
			throw new RemoteException("", ex);
		}		
	}

	public void openForWrite(String filename) throws IOException 
	{
		ServiceLogger.logDebug(6650002, filename, 6);
		try
		{
			//确保目录已经创建
			String dirs = filename.substring(0, filename.lastIndexOf(File.separator));
			File dir = new File(dirs);
			if (dir.exists() == false)
				dir.mkdirs();
				
			File f = new File(filename);
			if (f.exists())
				f.delete();
		}
		catch(Exception ex)
		{
			ServiceLogger.logError(ex, 2);
			throw new RemoteException("", ex);
		}
	}
	
	public synchronized byte[] read(long start, int length, String filename) throws IOException 
	{
		ServiceLogger.logDebug(6650003, new String[]{filename, String.valueOf(start), String.valueOf(length)}, 6);
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(filename);
			byte[] bs = null;
			if (length != 0)
			{
				// The array is always length bytes and a single read call may fill fewer, leaving
				// the rest zero; for example, start 100 and length 50 on a 120-byte file give at
				// most 20 data bytes followed by zeros.
				bs = new byte[length]; 
				fis.skip(start);
				fis.read(bs, 0, length);
			}
			else
			{
				bs = new byte[]{};
			}
			return bs;
		}
		catch(IOException iex)
		{
			ServiceLogger.logError(iex, 2);
			throw iex;
		}
		catch(Exception ex)
		{
			ServiceLogger.logError(ex, 2);
			throw new RemoteException("", ex);
		}
		finally
		{
			if (fis != null)
				fis.close();
		}
	}

	
	public synchronized void write(byte[] bytes, int start, int length, String filename) throws IOException,
			RemoteException 
	{
		ServiceLogger.logDebug(6650004, new String[]{filename, String.valueOf(start), String.valueOf(length)}, 6);
		FileOutputStream fos = null;
		try
		{
			// Append mode; start and length select bytes within the array, not a position in the
			// file.
			fos = new FileOutputStream(filename, true);
			fos.write(bytes, start, length);
		}
		catch(IOException iex)
		{
			ServiceLogger.logError(iex, 2);
			throw iex;
		}
		catch(Exception ex)
		{
			ServiceLogger.logError(ex, 2);
			throw new RemoteException("", ex);
		}
		finally
		{
			if (fos != null)
				fos.close();
		}
	}

	
	public boolean delete(String filename) 
	{
		ServiceLogger.logDebug(6650005, filename, 6);
		File f = new File(filename);
		return f.delete();
	}
	
	public void close() throws IOException 
	{
		ServiceLogger.logDebug(6650006, 6);
	}

	
	public long length(String path)  
	{
		ServiceLogger.logDebug(6650007, path, 6);
		return new File(path).length();
	}

	
	public long lastModified(String path)  
	{
		ServiceLogger.logDebug(6650008, path, 6);
		return new File(path).lastModified();
	}

	
	public String[] list(String path, String pattern) 
	{
		ServiceLogger.logDebug(6650009, new String[]{path, pattern}, 6);
		
		// Returns null when path is not a directory, as File.list does.
		return new File(path).list(new WildcardMatcher(pattern, false));
	}

	
	public boolean isDirectory(String path) 
	{
		ServiceLogger.logDebug(6650010, path, 6);
		return new File(path).isDirectory();
	}

	public String remoteHomePath() 
	{
		ServiceLogger.logDebug(6650011, ReportEnv.homePath, 6);
		return ReportEnv.homePath;
	}

	
	public boolean exists(String path) 
	{
		ServiceLogger.logDebug(6650012, path, 6);
		return new File(path).exists();
	}

	public boolean setLastModified(String path, long time) 
	{
		ServiceLogger.logDebug(6650013, new String[]{path,String.valueOf(time)}, 6);
		return new File(path).setLastModified(time);
	}

	public boolean mkdir(String path) throws RemoteException 
	{
		// Uses mkdirs, so missing parent directories are created too.
		return new File(path).mkdirs();
	}
	
	public boolean mkdirs(String path) throws IOException 
	{		
		return SchdTools.mkdirs(path);
	}

	public String getCanonicalPath(String path) throws IOException 
	{
		return new File(path).getCanonicalPath();
	}

	public String getFileSeparator() 
	{
		return File.separator;
	}

	public String getName(String path) 
	{
		return new File(path).getName();
	}

	public String getParent(String path) 
	{
		return new File(path).getParent();
	}
}
