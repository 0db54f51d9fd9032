package jet.server.db.security2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 描述：用户所拥有的角色表接口定义
 */

public interface UserProfileTable {

	/**
	 * 增加一条记录，该记录包括用户名和角色名。用户可拥有多角色，每条记录代表一用户拥有的一项角色
	 * 
	 * @param userName
	 *            String 用户名
	 * @param roleName
	 *            String 角色名
	 * @return UserProfileRecord 返回一记录
	 */
	public UserProfileRecord addRecord(String userName, String roleName);

	/**
	 * 删除该用户的所有角色
	 * 
	 * @param userName
	 *            String
	 * @return boolean
	 */
	public boolean deleteRecord(String userName);

	/**
	 * 删除该角色下所有的用户
	 * 
	 * @param roleName
	 *            String
	 * @return boolean
	 */
	public boolean deleteRecordByRoleName(String roleName);

	/**
	 * 删除在该用户角色列表中指定的角色
	 * 
	 * @param userName
	 *            String
	 * @param roleName
	 *            String
	 * @return boolean
	 */
	public boolean deleteRecord(String userName, String roleName);

	/**
	 * 取得该用户的所有角色
	 * 
	 * @param userName
	 *            String
	 * @return Vector
	 */
	public Vector getParentRolesName(String userName);

	/**
	 * 取得该角色下对应的所有用户
	 * 
	 * @param roleName
	 *            String
	 * @return Vector
	 */
	public Vector getSubUsers(String roleName);

	/**
	 * 取得该用户对应的角色的数量
	 * 
	 * @param userName
	 *            String
	 * @return int
	 */
	public int getParentRolesCount(String userName);

	/**
	 * 取得该角色下对应的用户的数量
	 * 
	 * @param roleName
	 *            String
	 * @return int
	 */
	public int getSubUsersCount(String roleName);

	/**
	 * 返回指定用户的拥有指定角色的记录
	 * 
	 * @param userName
	 *            String
	 * @param roleName
	 *            String
	 * @return UserProfileRecord
	 */
	public UserProfileRecord getRecord(String userName, String roleName);

	/**
	 * 返回表里的所有记录
	 * @return Hashtable[]
	 */
	public Hashtable[] getAllRecords();

	/**
	 * 关闭该表
	 */
	public void close();
}
