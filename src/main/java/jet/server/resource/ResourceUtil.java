package jet.server.resource;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Path helpers of the resource and alias trees.
 */
class ResourceUtil {
	/**
	 * @return the names of a "/" separated path, without empty, "." and ".." segments, e.g.
	 *         "/a/./b//../c" gives [a, b, c]
	 */
	static Vector getTokenSkippingDots(String path) {
		Vector names = new Vector();
		// Splitting on "/" drops empty segments, so leading, trailing and doubled slashes add no
		// names.
		StringTokenizer st = new StringTokenizer(path, "/");
		while (st.hasMoreTokens()) {
			String name = st.nextToken();
			// ".." is skipped rather than resolved, so it never removes the name before it.
			if (!name.equals(".") && !name.equals(".."))
				names.addElement(name);
		}
		return names;
	}
}
