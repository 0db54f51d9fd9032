package jet.server.db.security2;

/**
 * Holds one extended ACL entry: a principal name, a byte principal type and an int permissions
 * value, read and written through plain accessors.
 */
public class ExtendAclEntryRecord
{
	private String principalName;
	private byte principalType;
	private int permissions;

	public ExtendAclEntryRecord(){
	}

	public ExtendAclEntryRecord(String name, byte type, int perms){
		this.principalName = name;
		this.principalType = type;
		this.permissions = perms;
	}

	public String getPrincipalName(){
		return this.principalName;
	}

	public byte getPrincipalType(){
		return this.principalType;
	}

	public int getPermissions(){
		return this.permissions;
	}

	public void setPrincipalName(String name){
		this.principalName = name;
	}

	public void setPrincipalType(byte type){
		this.principalType = type;
	}

	public void setPermissions(int perms){
		this.permissions = perms;
	}
}
