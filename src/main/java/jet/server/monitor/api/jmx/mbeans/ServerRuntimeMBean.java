package jet.server.monitor.api.jmx.mbeans;

/**
 * Management interface exposed through JMX; ServerRuntime registers itself under this interface:
 * one report server's state and counters.
 */
public interface ServerRuntimeMBean {
	// *** Attributes *** //
	public String getName();
	/**
	 * Host and port form the ",host=...,port=..." part of this MBean's name.
	 */
	public String getHost();
	public int getPort();
	public String getStatus();
	public String getType();
	/**
	 * The counters may throw, so every read can fail; the name, host, port, status and type
	 * getters cannot.
	 */
	public int getWaitingRptNums() throws Exception;
	public int getRunningRptNums() throws Exception;
	public int getFinishedRptNums() throws Exception;
	public int getFinishedRptPages() throws Exception;
	public int getAvgProcessTimeByRpt() throws Exception;
	public int getAvgWaitTimeByRpt() throws Exception;
	public int getValidUserSessionNums() throws Exception;
	public int getAvgRptNumsSubmittedByUser() throws Exception;
	public int getCurrentConnectionNums() throws Exception;
	// *** Operations *** //
	public void stop();
}
