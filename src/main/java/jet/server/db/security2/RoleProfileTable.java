package jet.server.db.security2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Operations on parent and child role pairs, with roleName as the parent and subRoleName as the
 * child.
 */
public interface RoleProfileTable {

	/**
	 * 添加一条记录
	 * @param		roleName		角色名称
	 * @param		subRoleName		子角色名称
	 */
	RoleProfileRecord addRecord(String roleName, String subRoleName);

	/**
	 * 删除指定子角色名称下的所有父角色信息
	 * @param		subRoleName		子角色名称
	 */
	boolean deleteRecord(String subRoleName);
	
	/**
	 * 按角色名称删除记录
	 * @param		subRoleName		角色名称
	 */
	boolean deleteRecordByRoleName(String subRoleName);
	
	/**
	 * 删除一条记录
	 * @param		roleName	角色名称
	 * @param		subRoleName 子角色名称
	 */
	boolean deleteRecord(String roleName, String subRoleName);

	/**
	 * 获取指定子角色下所有的父角色
	 * @param		subRoleName		子角色名称
	 * @return						父角色名称列表
	 */
	Vector getParentRolesName(String subRoleName);

	/**
	 * 获取父角色下的所有子角色
	 * @param		roleName		父角色角色名称
	 * @return						子角色名称列表
	 */
	Vector getSubRoles(String roleName);

	/**
	 * 获取子角色的父角色数量
	 * @param		subRoleName		子角色名称
	 */
	int getParentRolesCount(String subRoleName);

	/**
	 * 获取 父角色 下所有子角色的数量
	 * @param		roleName		角色名称
	 */
	int getSubRolesCount(String roleName);
	
	/**
	 * 检索指定记录
	 */
	RoleProfileRecord getRecord(String roleName, String subRoleName);

	/**
	 * 获取所有的角色与子角色的对应信息
	 * @return 	hashtables[0]:以 roleName 为键的 子角色 表
	 * 			hashtables[1]:以 subRoleName 为键的 父角色 表
	 */
	Hashtable[] getAllRecords();

	/** 释放资源 */
	public void close();

}
