/*
 * Holds one row of the ACL-to-resource table: the ACL id, resource path, version number, ACL name,
 * creator name and creation time. AclsWithResourceTableImpl fills it through the six-argument
 * constructor when inserting and through the setters when reading a row.
 */
package jet.server.db.security2;

import java.util.Date;

public class AclsWithResourceRecord
{
	private int aclID;
	private String resourcePath;
	// -1の時は明示的に指定されたACLであることを意味する
	private int versionNumber;
	// ACLの名前はversionNumberがあれば自動的に設定される
	private String name;
	private String creatorName;
	private Date createTime;

	public AclsWithResourceRecord()
	{
	}

	public AclsWithResourceRecord(int aclID, String resourcePath, int versionNumber, String name, String creatorName, Date createTime)
	{
		this.aclID = aclID;
		this.resourcePath = resourcePath;
		this.versionNumber = versionNumber;
		this.name = name;
		this.creatorName = creatorName;
		this.createTime = createTime;
	}

	public int getAclID()
	{
		return aclID;
	}

	public void setAclID(int aclID)
	{
		this.aclID = aclID;
	}

	public String getResourcePath()
	{
		return resourcePath;
	}

	public void setResourcePath(String resourcePath)
	{
		this.resourcePath = resourcePath;
	}

	public int getVersionNumber()
	{
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber)
	{
		this.versionNumber = versionNumber;
	}

	/**
	 * Takes epoch milliseconds, as read from the BIGINT create_time column, and wraps them in a
	 * Date.
	 */
	public void setCreateTime(long createTime)
	{
		this.createTime = new Date(createTime);
	}

	public Date getCreateTime()
	{
		return this.createTime;
	}

	public void setCreatorName(String creatorName)
	{
		this.creatorName = creatorName;
	}

	public String getCreatorName()
	{
		return creatorName;
	}

	// Nameは自動的に取得されるので、外部から設定することは避けるべき
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
