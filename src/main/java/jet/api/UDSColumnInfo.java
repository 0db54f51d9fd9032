package jet.api;

import java.util.Vector;

/**
 * The columns a user data source declares, each a name with its SQL type (java.sql.Types), in
 * the order added.
 */
public class UDSColumnInfo
{
	Vector columns;

	public void add(String name, int sqlType)
	{
		// Created on the first add.
		if(columns == null)
			columns = new Vector();
		// Each entry is a two-element array: the name, then the type as Integer.
		columns.addElement(new Object[] {name, Integer.valueOf(sqlType)});
	}

	/** null until a column is added. */
	Vector I()
	{
		return columns;
	}
}
