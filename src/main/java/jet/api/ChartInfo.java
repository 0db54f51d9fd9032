package jet.api;

import chart.ChartDefinition;
import chart.ChartPropertyValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ChartInfo,集合了图表数据集定义，图例，标签等设置。
 */
public class ChartInfo
{

    /**
     * Both this map and addTypeMap refer to the same Y1 dataset map from the definition; neither
     * holds a copy of it.
     */
    private Map qoivMap;

    private Map addTypeMap;

    private List changeTypeList;

    private ChartDefinition definition;
    
    private ChartLegendInfo chartLegendInfo;
    
    private ChartLabelInfo chartLabelInfo;
    
    private boolean bvData;
    
	private GroupInfo categoryGroupInfo;
	private GroupInfo seriesGroupInfo;
	
	private boolean styleInherit = true;
	
    /** 
     * 是否清空图表的原显示样式。默认不清空。
     */
    private boolean clearCurStyle = false;    

    /**
     * 构造函数
     * @param sCategory - 分类字段
     * @param sSeries - 系列字段
     */
    public ChartInfo(String sCategory, String sSeries)
    {
        // Every change to the category, series, detail or types goes through to this definition,
        // and this class keeps no copy of its own.
        definition = new ChartDefinition(sCategory, sSeries);
        qoivMap = definition.getY1Datasets();
        addTypeMap = definition.getY1Datasets();
        changeTypeList = new ArrayList();
    }

    /**
     * 构造函数
     * @param sCategory - 分类字段
     * @param sSeries - 系列字段
     * @param _bvData - 是否解析自定义字段
     */
    public ChartInfo(String sCategory, String sSeries, boolean _bvData)
    {
        // bvData is kept here and also pushed to the definition; setBVData keeps the two in step.
        definition = new ChartDefinition(sCategory, sSeries);
        definition.setBVData(_bvData);
        qoivMap = definition.getY1Datasets();
        addTypeMap = definition.getY1Datasets();
        changeTypeList = new ArrayList();
        bvData=_bvData;
    }
    
    /**
     * 是否是自定义字段
     * @return boolean
     */
    public boolean isBVData(){
        return bvData;
    }
    
    /**
     * 设置是否是自定义字段
     * @param _bvData 是否自定义字段
     */
    public void setBVData(boolean _bvData){
        this.bvData=_bvData;
        definition.setBVData(_bvData);
    }
    
    /**
     * 清空图表数据集定义对象
     */
    public void clearDataSets() {
    	definition.clearDataSets();
    }

    /**
     * 取得分类字段
     * @return String
     */
    public String getCategory()
    {
        return definition.getCategory();
    }

    /**
     * 设置分类字段
     * @param category - 分类字段
     */
    public void setCategory(String category)
    {
        definition.setCategory(category);
    }

    /**
     * 取得系列字段
     * @return String
     */
    public String getSeries()
    {
        return definition.getSeries();
    }

    /**
     * 设置系列字段
     * @param series - 系列字段
     */
    public void setSeries(String series)
    {
        definition.setSeries(series);
    }

    /**
     * 设置是否显示下一级分组
     * @param bDetail - 是否显示下一级分组
     */
    public void setDetail(boolean bDetail)
    {
        definition.setDetail(bDetail);
    }

    /**
     * 取得是否显示下一级分组
     * @return boolean
     */
    public boolean isDetail()
    {
        return definition.isDetail();
    }

    /**
     * 转换图表类型常量值为图表类型字符串
     * @param nType - 图表类型常量
     * @return String
     */
    private String typeToString(int nType)
    {
        // Only the first mapped type is used. A type code with no mapping gives null, and the
        // callers then skip the change.
        ArrayList types = Designer.mapChartType(nType);
        String s = null;
        if (types != null && types.size() > 0)
            s = ChartPropertyValues
                    .mapTypeFromIntToStr((Integer) types.get(0));

        return s;
    }

    /**
     * 图表类型
     * @param nType - 主要图表类型
     * @param _bSecondary - 是否为次要类型
     * @param nDsIndex - DataSet中的位置
     */
    public void addType(int nType, boolean _bSecondary, int nDsIndex)
    {
        String s = typeToString(nType);
        if (s != null)
            definition.addType(s, _bSecondary, nDsIndex);

    }

    /**
     * 图表类型
     * @param nType - 主要图表类型
     * @param _bSecondary - 是否为次要类型
     */
    public void addType(String nType, boolean _bSecondary)
    {
        if (nType != null)
            definition.addType(nType, _bSecondary, -1);

    }

    /**
     * 图表类型
     * @param nType - 主要图表类型
     * @param _bSecondary - 是否为次要类型
     * @param nDsIndex - DataSet中的位置
     */
    public void addType(String nType, boolean _bSecondary, int nDsIndex)
    {
        if (nType != null)
            definition.addType(nType, _bSecondary, nDsIndex);

    }

    /**
     * 图表类型 
     * @param nType - 主要图表类型
     * @param bLines
     * @param _bSecondary - 是否为次要类型
     * @param nDsIndex - DataSet中的位置
     */
    public void addType(String nType, List bLines, boolean _bSecondary,
            int nDsIndex)
    {
        if (nType != null)
        {
            definition.addType(nType, bLines, _bSecondary, nDsIndex);
        }
    }

    /**
     * The type strings are passed to the definition unchecked, including null.
     */
    public void changeType(String oldType, String newType, boolean _bSecondary)
    {
        definition.changeType(oldType, newType, _bSecondary);
    }

    /** 
     * 移除图表类型
     * @param type
     * @param _bSecondary
     */
    public void removeType(String type, boolean _bSecondary)
    {
        if (type != null)
            definition.removeType(type, _bSecondary);
    }

    /** 
     * 添加图表类型
     * @param nType
     * @param _bSecondary
     */
    public void addType(int nType, boolean _bSecondary)
    {
        addType(nType, _bSecondary, -1);
    }

    /**
     * 图表类型
     * @param nType - 主要图表类型
     * @param lst
     * @param _bSecondary - 是否为次要类型
     */
    public void addType(int nType, List lst, boolean _bSecondary)
    {
        addType(nType, lst, _bSecondary, -1);
    }

    /**
     * 图表类型
     * @param nType - 主要图表类型
     * @param lst
     * @param _bSecondary - 是否为次要类型
     * @param nDsIndex - DataSet中的位置
     */
    public void addType(int nType, List lst, boolean _bSecondary, int nDsIndex)
    {
        String s = typeToString(nType);
        if (s != null)
            definition.addType(s, lst, _bSecondary, nDsIndex);

    }

    /**
     * An unmapped type code becomes null and is still passed to the definition.
     */
    public void changeType(int oldType, int newType, boolean _bSecondary)
    {
        String oldS = typeToString(oldType);
        String newS = typeToString(newType);
        definition.changeType(oldS, newS, _bSecondary);
    }

    /** 
     * 移除图表类型
     * @param nType
     * @param _bSecondary
     */
    public void removeType(int nType, boolean _bSecondary)
    {
        String s = typeToString(nType);
        if (s != null)
            definition.removeType(s, _bSecondary);
    }

    /**
     * 取得ChartDefinition对象
     * @return ChartDefinition
     */
    protected ChartDefinition getDefinition()
    {
        return definition;
    }
	public void setChartLabelInfo(ChartLabelInfo chartLabelInfo)
	{
		this.chartLabelInfo = chartLabelInfo;
	}

	public ChartLabelInfo getChartLabelInfo()
	{
		return chartLabelInfo;
	}

	public void setChartLegendInfo(ChartLegendInfo chartLegendInfo)
	{
		this.chartLegendInfo = chartLegendInfo;
	}

	public ChartLegendInfo getChartLegendInfo()
	{
		return chartLegendInfo;
	}

	public void setCategoryGroupInfo(GroupInfo categoryGroupInfo)
	{
		this.categoryGroupInfo = categoryGroupInfo;
	}

	public GroupInfo getCategoryGroupInfo()
	{
		return categoryGroupInfo;
	}

	public void setSeriesGroupInfo(GroupInfo seriesGroupInfo)
	{
		this.seriesGroupInfo = seriesGroupInfo;
	}

	public GroupInfo getSeriesGroupInfo()
	{
		return seriesGroupInfo;
	}
    /**
     * 是否继承当前样式，默认为true
     */
    public boolean isStyleInherit() {
        return styleInherit;
    }

    /**
     * 设置是否继承当前样式，默认为true
     */
    public void setStyleInherit(boolean bStyle) {
        styleInherit=bStyle;
    }

    /**
     * 返回属性clearCurStyle.详见属性说明
     */
    public boolean isClearCurStyle()
    {
        return clearCurStyle;
    }
    /**
     * 设置属性clearCurStyle.详见属性说明
     * @param clearCurStyle 
     */
    public void setClearCurStyle(boolean clearCurStyle)
    {
        this.clearCurStyle = clearCurStyle;
    }
}
