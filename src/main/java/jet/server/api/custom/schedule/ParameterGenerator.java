package jet.server.api.custom.schedule;

import jet.server.api.ServerInfo;

/**
 * A user class that makes the value of a task parameter when the task runs (a parameter value
 * "jrs.param_gen$class").
 */
public interface ParameterGenerator
{
	/** Called once with the running task's information before the values are asked. */
	public void initByReportContext(ServerInfo serverInfo);

	/** @return the value of the parameter, null if it has none */
	public String getParameterValue(String paramName);

	/** Called after every value has been made. */
	public void close();
}
