/* Stand-in for the maker's special field values (not in this tree): user name, modified and print date and time a query sees. */
package jet.dataengine.api.query;

import java.io.Serializable;

import jet.connect.DbChar;
import jet.connect.DbDate;
import jet.connect.DbTime;

public class SpecialFields implements Serializable
{
	private static final long serialVersionUID = 1L;

	private DbChar userName;
	private DbDate modifiedDate;
	private DbTime modifiedTime;
	private DbDate printDate;
	private DbTime printTime;

	public void setUserName(DbChar userName)
	{
		this.userName = userName;
	}

	public void setModifiedDate(DbDate modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}

	public void setModifiedTime(DbTime modifiedTime)
	{
		this.modifiedTime = modifiedTime;
	}

	public void setPrintDate(DbDate printDate)
	{
		this.printDate = printDate;
	}

	public void setPrintTime(DbTime printTime)
	{
		this.printTime = printTime;
	}
}
