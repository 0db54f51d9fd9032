package jet.server.intf.dhtml;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The DHTML toolkit over RMI (the viewer's tools for one client service: the main page and the
 * connect frame).
 */
public interface RemoteDHTMLToolkit extends Remote {
	/**
	 * The StringBuffer comes back as a serialized copy; appending to it changes nothing on the
	 * server.
	 */
	public StringBuffer getMainPage(String mode) throws RemoteException;

	public StringBuffer getConnectFrame(String sessionId, String reportSetId, int width) throws RemoteException;

	public StringBuffer getConnectFrame(String sessionId, String reportSetId, int width, int top, int left, int widthBr, int height) throws RemoteException;
}
