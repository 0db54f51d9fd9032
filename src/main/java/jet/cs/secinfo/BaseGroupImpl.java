package jet.cs.secinfo;

import java.util.Vector;

import jet.cs.jacl.BaseGroup;

/**
 * A group holds only names: parent groups, subgroups, users and roles. Every add skips names
 * already present, so each Vector lists a name at most once.
 */
public class BaseGroupImpl implements BaseGroup {
    String name = "";
    /**
     * 父组的名字
     */
    private Vector parentGroupNames = new Vector();
    /**
     * 子组的名字
     */
    private Vector subGroupNames = new Vector();
    /**
     * 用户的名字
     */
    private Vector userNames = new Vector();
    /**
     * 角色成员
     */
    private Vector roleNames=new Vector();
    /**
     * 构造函数
     */
    public BaseGroupImpl() {
    }

    /**
     * 取得组名称
     * @return  组名
     */
    public String getName() {
        return name;
    }

    /**
     * 设置名称
     * @param name  组名
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
    * 获得父组的名字
    * @return Vector
    */
   public Vector getParentGroupNames() {
       // The live Vector is returned. Adding through it bypasses the duplicate check that
       // addParentGroup keeps.
       return parentGroupNames;
   }

   /**
    * 添加父组
    * @param name String 父组名
    */
   public void addParentGroup(String name) {
       if (!parentGroupNames.contains(name)) {
           parentGroupNames.add(name);
       }
   }
   /**
    * 移出父组
    * @param name String 父组名
    */
   public void removeParentGroup(String name){
       if(parentGroupNames.contains(name)){
           // Vector.remove(Object) drops only the first equal entry. That is enough because the
           // add methods never store duplicates.
           parentGroupNames.remove(name);
       }
   }
    /**
     * 添加子组
     * @param name String 子组名
     */
    public void addSubGroup(String name) {
        if (!subGroupNames.contains(name)) {
            subGroupNames.add(name);
        }
    }
    /**
    * 判断是否包含了子组
    * @param name String 子组名
    * @return boolean
    */
   public boolean isHaveSubGroup(String name) {
       return subGroupNames.contains(name);
   }
    /**
    * 获得子组名称
    * @return  Vector
    */
   public Vector getSubGroupNames () {
     // Live list; callers' changes alter this group directly.
     return subGroupNames;
   }

   /**
    * 添加组成员
    * @param name String  组成员名称
    */
   public void addUser(String name) {
       if (!userNames.contains(name)) {
           userNames.add(name);
       }
   }

   /**
    * 判断是否包含某个用户
    * @param name String  用户名
    * @return boolean
    */
   public boolean isHaveUser(String name) {
       if (!userNames.contains(name)) {
           return false;
       }
       return true;
   }

   /**
    * 获得所有组成员的名称
    *
    * @return Vector
    */
   public Vector getUserNames() {
       return userNames;
   }

   /**
    * 获得所包含的成员数(包括父组,子组的个数)
    *
    * @return int
    */
   public int getMembersCount() {
       // Roles are not counted. For example, 2 users, 1 subgroup and 1 parent group give 4,
       // whatever the number of roles.
       return (userNames.size() ) + subGroupNames.size() +
               parentGroupNames.size();
   }

   /**
    * 删除子组
    *
    * @param name String
    */
   public void removeSubGroup(String name) {
       if (subGroupNames.contains(name)) {
           subGroupNames.remove(name);
       }
   }

   /**
    * 删除某个用户
    *
    * @param name String
    */
   public void removeUser(String name) {
      if(userNames.contains(name)){
          userNames.remove(name);
      }
   }

   /**
    * 判断是否含有某个父组
    *
    * @param name String
    * @return boolean
    */
   public boolean isHaveParentGroup(String name) {
       if (!parentGroupNames.contains(name)) {
           return false;
       }
       return true;
   }
   /**
    * 获得所有的role成员
    * @return Vector
    */
   public Vector getRoleNames(){
      // Live list, not a copy.
      return roleNames;
   }

   /**
    * 添加某个角色成员
    * @param name String 角色名
    */
   public void addRole(String name){
      if(!roleNames.contains(name)){
          roleNames.add(name);
      }
   }
   /**
    * 删除某个角色成员
    * @param name String 角色名
    */
   public void removeRole(String name){
     if(roleNames.contains(name)){
         roleNames.remove(name);
     }
   }

   /**
    * 是否含有某个角色成员
    * @param name String 角色名
    * @return boolean
    */
   public boolean isHaveRole(String name){
     if(roleNames.contains(name)){
       return true;
     }
     return false;
   }
}
