/*
 * Holds one link between a role name and a sub-role name as a plain mutable pair; both stay null
 * until set by the two-argument constructor or the setters.
 */
package jet.server.db.security2;

public class RoleProfileRecord {
	/** 角色名称 */
	private String roleName = null;
	/** 子角色名称 */
	private String subRoleName= null;
	
	/** 构造函数 */
	public RoleProfileRecord() {
	}

	/** 构造函数 */
	public RoleProfileRecord(String roleName, String subRoleName) {
		this.roleName = roleName;
		this.subRoleName= subRoleName;
	}
	
	/** 获取角色名称 */
	public String getRoleName() {
		return this.roleName;
	}
	
	/** 获取子角色名称 */
	public String getSubRoleName() {
		return this.subRoleName;
	}
	
	/** 设置角色名称 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	
	/** 设置子角色名称 */
	public void setSubRoleName(String subRoleName) {
		this.subRoleName= subRoleName;
	}
	
}
