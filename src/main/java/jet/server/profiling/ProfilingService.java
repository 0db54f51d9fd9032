/*
 * Declares an RMI remote interface that lists profiling category names and returns serializable
 * PerformanceCounter objects by category and counter name.
 */
package jet.server.profiling;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ProfilingService extends Remote
{
	static final String UUID = "42bab3c2-c4b4-471f-9b45-027a50f2f151";
	
	String[] getCategories() throws RemoteException;
	
	PerformanceCounter[] getPerformanceCounters(String categoryName) throws RemoteException;
	
	PerformanceCounter getPerformanceCounter(String categoryName, String counterName) throws RemoteException;
	
}
