/*
 * Path-based file access on a remote side: streamed reads and writes, copies in either direction
 * with an optional overwrite flag, deletion, listing with a filter, and metadata queries. The
 * copy, stream and list methods declare IOException and the rest declare RemoteException, which is
 * a subclass of IOException, so a single IOException handler covers both.
 */
package jet.server.api;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

public interface RemoteFileService 
{
    public InputStream readFile(String remotePath) throws IOException;
    
    
    public void writeFile(InputStream in, String remotPath) throws IOException;


    public void copyToRemote( String fromPath, String toPath)
    	throws IOException;


 	public void copyToRemote( String fromPath, String toPath, boolean overWrite)
 		throws IOException;



    public void copyFromRemote( String fromPathRemote,  String toPath)
		throws IOException;


	public void copyFromRemote( String fromPathRemote, String toPath, boolean overWrite)
		throws IOException;


    public boolean delete( String pathName )
 		throws RemoteException;
 	
    public String getRemoteHomePath()
    	throws RemoteException;
        
 	public boolean exists( String remotePathName ) 
 		throws RemoteException;


 	public String[] list( String remotePathName, String filter) 
 		throws IOException;


 	public boolean isDirectory( String pathName ) 
 		throws RemoteException;
 	
 	public long lastModified( String pathName ) 
 		throws RemoteException;

 	public long length( String pathName ) 
 		throws RemoteException;

 	public String getName( String pathName )
    	throws RemoteException;


    public String getParent( String pathName )
 		throws RemoteException;

 	/**
 	 * Together with getRemoteHomePath, this lets callers build paths in the remote side's format
 	 * rather than the local one.
 	 */
 	public String getRemoteFileSeparator()
 		throws RemoteException;
}
