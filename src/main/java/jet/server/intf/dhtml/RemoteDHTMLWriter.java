package jet.server.intf.dhtml;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jet.JDException;

/**
 * The DHTML writer over RMI (writes the pages of one report sheet: the report and its style
 * sheet, exported).
 */
public interface RemoteDHTMLWriter extends Remote {
	/**
	 * The whole export arrives in one byte array, so its size is bounded by memory on both ends.
	 */
	public byte[] exportReport(String sessionId, String rptSetId, String rptName) throws JDException, RemoteException;

	public byte[] publishCss(String sessionId, String rptSetId, String rptName) throws JDException, RemoteException;
}
