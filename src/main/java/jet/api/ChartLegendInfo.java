package jet.api;

/**
 * Chart图例信息	
 */
public class ChartLegendInfo
{
	String	name;

	/**
	 * layout uses ChartHandler.layoutName codes 0-4; the two-argument constructor uses 0 (Auto).
	 */
	boolean	visible;

	int	layout;

	/**
	 * 构造函数
	 * @param sName - 名字
	 * @param bVisible - 是否可见
	 */
	public ChartLegendInfo( String sName, boolean bVisible )
	{
		name = sName;
		visible = bVisible;
		layout = 0;
	}

	/**
	 * 构造函数
	 * @param sName - 名字
	 * @param bVisible - 是否可见
	 * @param nLayout - 位置
	 */
	public ChartLegendInfo( String sName, boolean bVisible, int nLayout )
	{
		name = sName;
		visible = bVisible;
		layout = nLayout;
	}

	/**
	 * 转换当前对象为字符串
	 * @return String
	 */
	public String toString()
	{
		// layout is not included in the output.
		return "ChartLegendInfo[" + name + ',' + visible + ']';
	}

}
