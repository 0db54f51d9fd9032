package jet.server.jrserver.rmi.dhtml;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.intf.dhtml.RemoteHelpAPI;
import jet.web.dhtml.HelpAPI;

/**
 * The helper class for <code>RemoteDHtmlAPI</code> interface. 
 * It can be used to get resource which will be used for jsp/servlet page.
 *
 */
public class JRRemoteHelpAPI extends UnicastRemoteObject 
							 implements RemoteHelpAPI{

	private HelpAPI delegate = null;

	/**
	 * The api argument is stored without a null check, so a null only fails on the first copy
	 * call. Export happens in the super constructor, before this assignment.
	 */
	public JRRemoteHelpAPI(HelpAPI api) throws RemoteException{
		delegate = api;
	}
	
	/**
	 * Unlike the DHTML API, copyText here takes no encoding, so how the file is decoded is left to
	 * HelpAPI.
	 */
	public char[] copyText ( String filename ) 
					throws IOException, RemoteException{
		return delegate.copyText( filename );
	}

	public byte[] copyOctet( String filename ) 
					throws IOException, RemoteException{
		return delegate.copyOctet( filename );
	}
}
