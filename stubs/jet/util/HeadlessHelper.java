/* Stand-in for the maker's headless display helper (not in this tree): the screen resolution, 96 dpi without a display. */
package jet.util;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class HeadlessHelper
{
	private HeadlessHelper()
	{
	}

	public static int getScreenResolution()
	{
		if (GraphicsEnvironment.isHeadless())
			return 96;
		return Toolkit.getDefaultToolkit().getScreenResolution();
	}
}
