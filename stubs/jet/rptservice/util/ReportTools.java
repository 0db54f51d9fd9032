/* Stand-in for the maker's report helpers (not in this tree): finds the data set of a report object and tells the kind of a formula. */
package jet.rptservice.util;

import jet.controls.JetObject;
import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;
import jet.reportset.DataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUFormula;
import jet.universe.JetUSummary;

public class ReportTools
{
    /** Formula kinds: over single records, grouped (refers to summaries), summary. */
    public static final int FORMULA_RECORD = 100;
    public static final int FORMULA_GROUPED = 102;
    public static final int FORMULA_SUMMARY = 104;

    /**
     * The data set the object reads: that of its nearest data container (itself or one it is in)
     * that names one, else that of its report sheet; null outside a report sheet of a set.
     */
    public static DataSet getDataSet(JetRptObject obj)
    {
        JetRptReport r = JetRptReport.getReport(obj);
        JetRptReportSet set = r == null ? null : r.getReportset();
        if(set == null)
            return null;
        for(JetObject o = obj; o != r; o = (JetObject)o.getParent())
        {
            String name = o instanceof JetRptDataContainer ? ((JetRptDataContainer)o).dataSet.get() : null;
            if(name != null && name.length() > 0)
                return set.getDataSet(name);
        }
        return set.getDataSet(r.dataSet.get());
    }

    /**
     * The kind of the formula: FORMULA_SUMMARY for a summary, FORMULA_GROUPED for a formula over
     * summaries, FORMULA_RECORD for one over single records.
     */
    public static int getFormulaType(Object report, Object dataSet, JetUFormula formula)
    {
        if(formula instanceof JetUSummary)
            return FORMULA_SUMMARY;
        return formula.getGroupByVector().isEmpty() ? FORMULA_RECORD : FORMULA_GROUPED;
    }
}
