/* Stand-in for the management interface of the JMX HTML adaptor (not in this tree): what the adaptor shows of itself as an MBean. */
package com.sun.jdmk.comm;

/**
 * Only two members here; the JDMK interface declares many more.
 */
public interface HtmlAdaptorServerMBean
{
	public int getPort();

	public boolean isActive();
}
