/* Stand-in for the maker's catalog helpers (not in this tree): looks up the description of a parameter in a catalog data source. */
package jet.universe.tools;

import java.util.Vector;

import jet.formula.ParamDesc;
import jet.universe.JetUParameter;
import jet.universe.JetUUniverse;

public class UniverseTools
{
	private UniverseTools()
	{
	}

	/**
	 * A copy of the description of the data source's parameter of that name (case ignored); a
	 * plain text parameter of that name when the catalog has none.
	 */
	public static ParamDesc getParamDesc(String name, JetUUniverse universe, String dataSourceName)
	{
		Vector params = universe.getParameters(dataSourceName);
		for (int i = 0; i < params.size(); i++) {
			ParamDesc desc = ((JetUParameter) params.elementAt(i)).getParamDesc();
			if (desc != null && name.equalsIgnoreCase(desc.getName()))
				return (ParamDesc) desc.clone();
		}
		return new ParamDesc(name, "String", name, null, null, null, 0, 0);
	}
}
