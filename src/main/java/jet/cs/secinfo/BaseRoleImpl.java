package jet.cs.secinfo;

import java.io.Serializable;
import java.util.Vector;

import jet.cs.jacl.BaseRole;

/**
 * A role holds only names: parent roles, sub-roles, users and groups. Every add skips names
 * already present, so each Vector lists a name at most once.
 */
public class BaseRoleImpl implements BaseRole,Serializable {

  String roleName = "";
  /**
   * 父角色的名字
   */
  private Vector parentRoleMembers = new Vector();
  /**
   * 子角色成员
   */
  private Vector subRoleMembers = new Vector();
  /**
   * 用户的名字
   */
  private Vector subUserMembers = new Vector();
  /**
   * 组的名字
   */
  private Vector groupMembers=new Vector();
  /**
   * 构造函数
   */
  public BaseRoleImpl() {
  }

  /**
   * 取得角色的名称
   * @return 角色名称
   */
  public String getName() {
    return roleName;
  }

  /**
   * 设置角色的名称
   * @param roleName 角色名称
   */
  public void setName(String roleName) {
    this.roleName = roleName;
  }

  /**
   * 获得父角色成员的名字
   * @return Vector
   */
  public Vector getParentRoleNames() {
      // The live Vector is returned. Adding through it bypasses the duplicate check in
      // addParentRole.
      return parentRoleMembers;
  }

  /**
   * 添加父角色
   * @param name String 父角色名
   */
  public void addParentRole(String name) {
      if (!parentRoleMembers.contains(name)) {
          parentRoleMembers.add(name);
      }
  }
  /**
   * 移出父角色
   * @param name String 父角色名
   */
  public void removeParentRole(String name){
      if(parentRoleMembers.contains(name)){
          // Removing the first match is enough, since the add methods never store duplicates.
          parentRoleMembers.remove(name);
      }
  }
   /**
    * 添加子角色
    * @param name String 子角色名
    */
   public void addSubRole(String name) {
       if (!subRoleMembers.contains(name)) {
           subRoleMembers.add(name);
       }
   }
   /**
    * 判断是否包含了子角色
    * @param name String 子角色名
    * @return boolean
    */
  public boolean isHaveSubRole(String name) {
      if (!subRoleMembers.contains(name)) {
          return false;
      }
      return true;
  }
   /**
    * 获得子角色名称
    * @return  Vector
    */
  public Vector getSubRoleNames() {
    return subRoleMembers;
  }

  /**
   * 添加角色的用户
   *
   * @param name String  添加的用户名
   */
  public void addSubUser(String name) {
      if (!subUserMembers.contains(name)) {
          subUserMembers.add(name);
      }
  }


  /**
   * 判断是否包含某个用户
   * @param name String    用户名
   * @return boolean
   */
  public boolean isHaveSubUser(String name){
    if(!subUserMembers.contains(name)){
      return false;
    }
    return true;
  }

  /**
   * 获得所有的用户成员
   * @return Vector
   */
  public Vector getSubUserNames(){
    return subUserMembers;
  }

  /**
   * 获得父角色成员个数
   *
   * @return int
   */
  public int getParentRolesCount() {
      return parentRoleMembers.size();
  }

  /**
   * 获得成员数(用户的个数及父,子角色的个数总和)
   *
   * @return int
   */
  public int getMembersCount() {
      // Groups are not counted. For example, 3 users, 2 sub-roles and 1 parent role give 6,
      // however many groups the role has.
      return (subUserMembers.size() ) + subRoleMembers.size() +
             parentRoleMembers.size();
  }

  /**
   * 删除某个子角色
   *
   * @param name String
   */
  public void removeSubRole(String name) {
      if (subRoleMembers.contains(name)) {
          subRoleMembers.remove(name);
      }
  }

  /**
   * 删除角色的某个指定的用户
   * @param name String 用户名
   */
  public void removeSubUser(String name) {
     if(subUserMembers.contains(name)){
         subUserMembers.remove(name);
     }
  }

  /**
   * 得到子角色用户成员的个数
   * @return int
   */
  public int getSubUsersCount() {
      // Equals getSubUserNames().size(); no separate counter is kept.
      return subUserMembers.size();
  }

  /**
   * 得到子角色节点个数
   * @return int
   */
  public int getSubRolesCount() {
      return subRoleMembers.size();
  }

  public boolean isHaveParentRole(String name){
    if(!parentRoleMembers.contains(name)){
        return false;
    }
    return true;
  }
  /**
   * 获得角色含有的组
   * @return Vector
   */
  public Vector getGroupNames(){
    return groupMembers;
  }
/**
 * 为角色添加组
 * @param name String 组名
 */
 public void addGroup(String name){
   if(!groupMembers.contains(name)){
     groupMembers.add(name);
   }
 }
 /**
  * 为角色删除组
  * @param name String  组名
  */
 public void removeGroup(String name){
   if(groupMembers.contains(name)){
     groupMembers.remove(name);
   }
 }
 /**
  * 判断是否包含某个组
  * @param name String  组名
  * @return boolean
  */
 public boolean isHaveParentGroup(String name){
   // Checks the same list that addGroup and removeGroup maintain.
   if(groupMembers.contains(name)){
     return true;
   }
   return false;
 }
}
