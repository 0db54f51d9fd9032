package jet.web.dhtml;

import java.util.Enumeration;
import java.util.Vector;

import jet.controls.JetProperty;
import jet.report.mode.common.RptRenderer;

/**
 * The client event handlers of the form controls of a report sheet: the "on..." properties of a
 * control's renderer (onClick, onChange ...) with a script, written as HTML event attributes.
 */
public class DHTMLWebAction {
	/**
	 * Called when a page is written anew; the handlers keep no state between pages.
	 */
	public void init() {
	}

	/**
	 * The event attributes of a control, each as {attribute name in lower case, script}; name is
	 * the control's name.
	 */
	public String[][] buildActionList(RptRenderer render, String name) {
		Vector attrs = new Vector();
		if (render != null) {
			for (Enumeration e = render.getProperties().elements(); e.hasMoreElements();) {
				JetProperty p = (JetProperty) e.nextElement();
				String key = p.getName();
				Object script = p.getObject();
				// The name must be longer than "on" and start with it in any case; empty scripts
				// are dropped.
				if (key != null && key.length() > 2 && key.regionMatches(true, 0, "on", 0, 2)
						&& script != null && script.toString().length() > 0)
					attrs.addElement(new String[] { key.toLowerCase(), script.toString() });
			}
		}
		// No renderer gives an empty array, never null.
		return (String[][]) attrs.toArray(new String[attrs.size()][]);
	}
}
