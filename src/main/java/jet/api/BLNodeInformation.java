package jet.api;

import java.sql.Types;

import jet.universe.JetUResourceEntity;

/**
 * What CatalogAPI.getBLNodeInformation tells of a business view node: its qualified name,
 * display name and description and whether it maps to a formula.
 */
public class BLNodeInformation
{
	String name;
	String displayName;
	String description;
	/**
	 * False until setFormula is called.
	 */
	boolean formula;
	/**
	 * Stays Types.OTHER until setSqlType finds a column description.
	 */
	int sqlType = Types.OTHER;

	public BLNodeInformation(String name, String displayName, String description, int showMappingName)
	{
		this.name = name;
		this.displayName = displayName;
		this.description = description;
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getDescription()
	{
		return description;
	}

	public boolean isFormula()
	{
		return formula;
	}

	public void setFormula(boolean formula)
	{
		this.formula = formula;
	}

	/**
	 * The java.sql.Types code of the column the node maps to; Types.OTHER when it maps to none.
	 */
	public int getSqlType()
	{
		return sqlType;
	}

	void setSqlType(JetUResourceEntity column)
	{
		// A null column, or one without a column description, leaves the type as it was.
		if (column != null && column.getColDesc() != null)
			sqlType = column.getColDesc().getSqlType();
	}
}
