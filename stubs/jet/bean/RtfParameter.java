/* Stand-in for the maker's RTF export settings (not in this tree): the options a report is exported to RTF with. */
package jet.bean;

import java.io.Serializable;

public class RtfParameter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private boolean noMargin;
	private boolean rtfFlow;

	public boolean isNoMargin()
	{
		return noMargin;
	}

	public void setNoMargin(boolean noMargin)
	{
		this.noMargin = noMargin;
	}

	public void setRtfFlow(boolean rtfFlow)
	{
		this.rtfFlow = rtfFlow;
	}
}
