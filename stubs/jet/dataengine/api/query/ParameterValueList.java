/* Stand-in for the maker's query parameter values (not in this tree): the parameters a query runs with, looked up by name. */
package jet.dataengine.api.query;

import java.io.Serializable;
import java.util.Vector;

import jet.formula.ParamDesc;

public class ParameterValueList implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Vector values = new Vector();

	public void addParameterValue(ParamDesc param)
	{
		values.addElement(param);
	}

	/** The parameter of that name (case ignored); null for none. */
	public ParamDesc getParameterValue(String name)
	{
		for (int i = 0; i < values.size(); i++)
			if (name.equalsIgnoreCase(((ParamDesc) values.elementAt(i)).getName()))
				return (ParamDesc) values.elementAt(i);
		return null;
	}

	public String toString()
	{
		return values.toString();
	}
}
