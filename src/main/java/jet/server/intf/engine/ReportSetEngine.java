package jet.server.intf.engine;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The engine of a report set of a run (an RMI object of the node the report runs on): the
 * engines of its sheets come from it, and it saves the whole result (rst) or its data (rsd).
 */
public interface ReportSetEngine extends Remote {
	public void initReportSetEngine(String names[], String subNames[], String extraNames[], boolean options[]) throws RemoteException;

	public void free(boolean cancel) throws RemoteException;

	/**
	 * asRst picks which of the two forms the class comment names, rst or rsd, the file is saved
	 * as.
	 */
	public boolean save(boolean shared, String fileName, boolean asRst) throws RemoteException, Exception;

	public boolean save(boolean shared, String fileName, boolean asRst, boolean option) throws RemoteException, Exception;

	public boolean save(boolean shared, String fileName, boolean asRst, Vector vector) throws RemoteException, Exception;

	/**
	 * The fullest save form; the others add an option flag, a Vector, or neither. Each may throw
	 * any Exception.
	 */
	public boolean save(boolean shared, String fileName, boolean asRst, boolean option, Vector vector) throws RemoteException, Exception;
}
