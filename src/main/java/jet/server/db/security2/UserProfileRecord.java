package jet.server.db.security2;

/**
 * 描述：一条用户拥有角色信息实体类
 */

public class UserProfileRecord {
	/**
	 * Both fields stay null until they are set through the constructor or a setter.
	 */
	private String userName;//username
	private String roleName;//role name

	/**
	 * 默认构造方法
	 */
	public UserProfileRecord() {
	}

	/**
	 * 构造方法
	 * @param userName String
	 * @param roleName String
	 */
	public UserProfileRecord(String userName, String roleName) {
		this.userName = userName;
		this.roleName = roleName;
	}

	/**
	 * 获得角色名
	 * @return String
	 */
	public String getRoleName() {
		return roleName;
	}

	/**
	 * 获得用户名
	 * @return String
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 设置角色名
	 * @param roleName String
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * 设置用户名
	 * @param userName String
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
