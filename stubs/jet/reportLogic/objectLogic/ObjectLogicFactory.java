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
    private static final CrosstabLogic CROSSTAB = new CrosstabLogic();
    private static final PageLogic PAGE = new PageLogic();

    public static CrosstabLogic getCrosstabLogic()
    {
        return CROSSTAB;
    }

    public static PageLogic getPageLogic()
    {
        return PAGE;
    }
}
