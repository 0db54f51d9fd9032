package jet.server.db.security2;

/**
 * 描述：RoleTable表中一条记录的实体类
 */

public class RoleRecord{
	private String name;
	/**
	 * Defaults to false when the no-argument constructor is used.
	 */
	private boolean	builtin;//是否为内置角色
	private String description;//描述信息
	/**
	 * Defaults to 0 when the no-argument constructor is used. This is also the value given to
	 * every role copied from ROLES_1.
	 */
	private int type;//角色类型
	/**
	 * 构造方法
	 */
	public RoleRecord()
	{

	}
	/**
	 *
	 * @param name String 角色名
	 * @param builtin boolean 是否是BUILTIN 的角色
	 * @param description 描述信息
	 * @param type int  角色类型
	 */
	public RoleRecord(String name, boolean builtin,String description,int type)
	{
		this.name=name;
		this.builtin=builtin;
		this.description=description;
		this.type=type;
	}
	/**
	 * 判断是否是 BUILTIN 类型的角色
	 * @return 是返回true 否则返回false
	 */
	public boolean isBuiltin()
	{
		return builtin;
	}
	/**
	 * 获得角色名
	 * @return 角色名
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * 设置是否为BUILTIN 的角色
	 * @param builtin boolean
	 */
	public void setBuiltin(boolean builtin)
	{
		this.builtin=builtin;
	}
	/**
	 * 设置角色名
	 * @param name String 角色名
	 */
	public void setName(String name)
	{
		this.name=name;
	}
	/**
	 * 获得描述信息
	 * @return 描述信息
	 */
	public String getDescription()
	{
		return description;
	}
	/**
	 * 设置描述信息
	 * @param description String
	 */
	public void setDescription(String description)
	{
		this.description=description;
	}
	/**
	 * 获得角色类型
	 * @return 角色类型
	 */
	public int getType()
	{
		return type;
	}
	/**
	 * 设置角色类型
	 * @param type int
	 */
	public void setType(int type)
	{
		this.type=type;
	}

}
