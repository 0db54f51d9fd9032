/* Stand-in for the maker's PostScript export settings (not in this tree): the options a report is exported to PostScript with. */
package jet.bean;

import java.io.Serializable;

public class PSParameter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private boolean noMargin;

	public boolean isNoMargin()
	{
		return noMargin;
	}

	public void setNoMargin(boolean noMargin)
	{
		this.noMargin = noMargin;
	}
}
