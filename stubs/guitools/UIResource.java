/* Stand-in for the maker's look-and-feel settings (not in this tree): the colors a tree view draws its nodes in. */
package guitools;

import java.awt.Color;

public class UIResource {
	/** @return the color of that name: "Inactive Text" is gray, any other black */
	public static Color getColor(String name) {
		return "Inactive Text".equals(name) ? Color.gray : Color.black;
	}
}
