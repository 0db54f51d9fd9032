package jet.server.db.security2;

import java.util.Vector;

/**
 * 描述：角色表接口
 */

public interface RoleTable{
  /**
   * 増加一条角色名记录
   * @param roleName String 角色名
   * @param builtin boolean
   * @param description String 描述
   * @param type int
   * @return RoleRecord 角色记录
   */
  public RoleRecord addRecord(String roleName,boolean builtin,String description,int type);
  /**
   * 删除一条角色名记录
   * @param roleName String 角色名
   * @return boolean
   */
  public boolean deleteRole(String roleName);
  /**
   * 返回一个RoleRecord
   * @param roleName String
   * @return RoleRecord
   */
  public RoleRecord getRole(String roleName);
  /**
   * 返回当前roles里的全部角色
   * @return Vector 角色的集合
   */
  public Vector getAllRoles();
  /**
   * 返回当前roles中的全部角色名
   * @return Vector
   */
  public Vector getAllRolesName();
  /**
   * 关闭当前的角色表
   */
  public void close();

}
