/* Stand-in for the maker's query parameter values (not in this tree): the parameters a query runs with. */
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

	public String toString()
	{
		return values.toString();
	}
}
