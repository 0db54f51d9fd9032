package jet.api;

import java.util.Hashtable;

/**
 * A field of a table template: the catalog field (or business view element) it shows, its
 * display name, where its title attaches, its size and place (in the designer's unit), its type
 * and the properties set on it.
 */
public class DisplayFieldInfo
{
	String fieldName;
	String blName;
	String displayName;
	String titleAttachingPlace;
	double width;
	double height;
	double x;
	double y;
	int fieldType;
	Hashtable properties;
	Hashtable controlByOtherSet;

	/**
	 * Only names are set here: size and place start at 0, the type at 0, both property tables
	 * null.
	 */
	public DisplayFieldInfo(String fieldName, String blName, String displayName, String titleAttachingPlace)
	{
		this.fieldName = fieldName;
		this.blName = blName;
		this.displayName = displayName;
		this.titleAttachingPlace = titleAttachingPlace;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public String getBLName()
	{
		return blName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	/** The handle of the object the field's title attaches to; null for none. */
	public String getTitleAttachingPlace()
	{
		return titleAttachingPlace;
	}

	public double getWidth()
	{
		return width;
	}

	public void setWidth(double width)
	{
		this.width = width;
	}

	public double getHeight()
	{
		return height;
	}

	public void setHeight(double height)
	{
		this.height = height;
	}

	/**
	 * x and y have no setter; only code in this package can set them, else they stay 0.
	 */
	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public int getFieldType()
	{
		return fieldType;
	}

	public void setFieldType(int fieldType)
	{
		this.fieldType = fieldType;
	}

	/** Property name to value set on the field; null when none is set. */
	public Hashtable getProperties()
	{
		return properties;
	}

	/**
	 * Keeps the caller's table itself, so later changes to it show here.
	 */
	public void setProperties(Hashtable properties)
	{
		this.properties = properties;
	}

	/** Property name to the name of the object that controls it; null when none. */
	public Hashtable getControlByOtherSet()
	{
		// No setter; null unless set from within the package.
		return controlByOtherSet;
	}
}
