package jet.api;

import java.util.Hashtable;

/**
 * The display name of a column of a report: the column's resource (mapping) name, the name
 * shown, whether sorting, filtering, drilling and searching are on, whether the display name is
 * a formula's, and per group (upper-cased group name) whether sorting is on.
 */
public class DisplayNameInfo
{
	/** The resource (mapping) name. */
	String I;
	/** The display name. */
	String Z;
	/** Sorting on. */
	boolean C;
	/** Filtering on. */
	boolean B;
	/** Drilling on. */
	boolean D;
	/** Searching on. */
	boolean F;
	/**
	 * False until setFormulaed is called.
	 */
	boolean formulaed;
	/**
	 * Keys are group names upper-cased by the caller, so lookups must upper-case too: "Region" is
	 * found under "REGION".
	 */
	Hashtable groups = new Hashtable();

	public DisplayNameInfo(String resourceName, String displayName, boolean sortOn, boolean filterOn, boolean drillOn, boolean searchOn)
	{
		I = resourceName;
		Z = displayName;
		C = sortOn;
		B = filterOn;
		D = drillOn;
		F = searchOn;
	}

	public boolean isFormulaed()
	{
		return formulaed;
	}

	public void setFormulaed(boolean formulaed)
	{
		this.formulaed = formulaed;
	}

	/** Upper-cased group name to Boolean sort on. */
	Hashtable I()
	{
		return groups;
	}

	public String toString()
	{
		return "DisplayNameInfo[" + I + ',' + Z + ']';
	}
}
