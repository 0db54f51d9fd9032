/*
 * Immutable record of one configured security provider: the name it is registered under, the fully
 * qualified class name to load for it, and an active flag, all fixed by the constructor and read
 * through getters.
 */
package jet.server.jrc.security.config;

import jet.server.jrc.security.config.intf.ProviderDescriptor;

public class ProviderDescriptorImpl implements ProviderDescriptor {
	private String providerName;
	private String providerClassName;
	private boolean active;
	
	public ProviderDescriptorImpl(String providerName, String providerClassName,
			boolean active) {
		this.providerName = providerName;
		this.providerClassName = providerClassName;
		this.active = active;
	}

	/* (non-Javadoc)
	 * @see jet.server.jrc.security.config.intf.ProviderDescriptor#getProviderName()
	 */
	public String getProviderName() {
		return providerName;
	}

	/* (non-Javadoc)
	 * @see jet.server.jrc.security.config.intf.ProviderDescriptor#getProviderClassName()
	 */
	public String getProviderClassName() {
		return providerClassName;
	}

	/* (non-Javadoc)
	 * @see jet.server.jrc.security.config.intf.ProviderDescriptor#isActive()
	 */
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Builds a multi-line dump with one "label: value" line per field between banner lines; a null
	 * name or class name prints as "null" because of string concatenation.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("The instance: ProviderDescriptorImpl-------\n");
		sb.append("providerName: " + providerName+"\n");
		sb.append("providerClassName: " + providerClassName+"\n");
		sb.append("isActive: " + active+"\n");
		sb.append("-------------------------------------------\n");
		return sb.toString();
	}
}
