/* Stand-in for the maker's report logic factory (not in this tree): hands out the logic objects of report sheets. */
package jet.reportLogic.objectLogic;

public class ObjectLogicFactory
{
    private static final DataSetLogic DATA_SET = new DataSetLogic();
    private static final TabularLogic TABULAR = new TabularLogic();
    private static final ReportLogic REPORT = new ReportLogic();

    public static DataSetLogic getDataSetLogic()
    {
        return DATA_SET;
    }

    public static TabularLogic getTabularLogic()
    {
        return TABULAR;
    }

    public static ReportLogic getReportLogic()
    {
        return REPORT;
    }
	// BEGIN GEN
    public static jet.reportLogic.objectLogic.CrosstabLogic getCrosstabLogic() { return null; }
    public static jet.reportLogic.objectLogic.PageLogic getPageLogic() { return null; }
	// END GEN
}
