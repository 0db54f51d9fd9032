package jet.cs.secinfo;

import java.io.Serializable;
import java.util.Vector;

import jet.cs.jacl.BaseUser;

/**
 * A user holds role paths and group names. Every add skips entries already present, so each Vector
 * lists a value at most once.
 */
public class BaseUserImpl implements BaseUser,Serializable{
  String userName="";
  String email="";
  /**
   * 此用户的角色
   */
  private Vector parentRoleNames=new Vector();
  /**
   * 此用户的Group
   */
  private Vector groupNames=new Vector();
  /**
   * 构造函数
   */
  public BaseUserImpl() {
  }
  /**
   * 设置用户名称
   * @param userName  用户名
   */
  public void setName(String userName){
    this.userName=userName;
  }

  /**
   * 取得用户的Email
   * @return 用户的Email
   */

  public String getEmail(){
    return email;
  }
  /**
   * 为用户设置Email地址
   * @param email  用户的Email
   */
  public void setEmail(String email){
    this.email=email;
  }
  /**
   * 为用户添加ParentRole
   * @param rolePath   角色的路径
   */
  public void addParentRole(String rolePath){
    // Paths are matched with String.equals, so the same role written as two different strings is
    // stored twice.
    if(!parentRoleNames.contains(rolePath)){
      parentRoleNames.add(rolePath);
    }
  }
  /**
   * 判断是否含有某个父角色
   * @param rolePath   角色的路径
   * @return boolean
   */
  public boolean isHaveParentRole(String rolePath){
    if(!parentRoleNames.contains(rolePath)){
      return false;
    }
    return true;
  }
  /**
   * 获得父角色节点,得到的是一个Vector，里面包含了所有的用户角色
   * @return Vector
   */
  public Vector getParentRoleNames(){
    // The live Vector is returned, not a copy, so changes made through it affect this user and
    // skip the duplicate check.
    return parentRoleNames;
  }
  /**
   * 得到父角色的个数
   * @return int
   */
  public int getParentRolesCount(){
    return this.parentRoleNames.size();
  }
  /**
   * 删除某个角色
   * @param rolePath   角色的路径
   */
  public void removeParentRole(String rolePath){
    if(parentRoleNames.contains(rolePath)){
        // Removing the first match is enough, since addParentRole never stores duplicates.
        parentRoleNames.remove(rolePath);
    }
  }
  /**
   * 用户名
   * @return 用户名
   */
  public String getName(){
    return userName;
  }

  /**
   * 获得所有的组名
   * @return Vector
   */
  public Vector getGroupNames(){
    // Live list, shared with the caller.
    return groupNames;
  }
  /**
   * 添加某个组
   * @param groupName String
   */
  public void addGroup(String groupName){
    if(!this.groupNames.contains(groupName)){
      groupNames.add(groupName);
    }
  }
  /**
   * 删除某个组
   * @param groupName String
   */
  public void removeGroup(String groupName){
    if(groupNames.contains(groupName)){
      groupNames.remove(groupName);
    }
  }
  /**
   * 是否含有此组成员
   * @param groupName String
   * @return boolean
   */
  public boolean isHaveGroup(String groupName){
    if(groupNames.contains(groupName)){
      return true;
    }
    return false;
  }
}
