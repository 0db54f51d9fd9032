/* Stand-in for the maker's report logic (not in this tree): finds what a report sheet uses of its report set. */
package jet.reportLogic.objectLogic;

import java.util.List;
import java.util.Vector;

import jet.report.JetRptDataContainer;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.util.TreeIterater;

public class ReportLogic
{
    /**
     * The data sets the report sheet reads: its own and those of its tables, crosstabs and charts
     * that name one, each once.
     */
    public List getUsedDataSet(JetRptReport report)
    {
        Vector v = new Vector();
        JetRptReportSet set = report.getReportset();
        if(set == null)
            return v;
        add(v, set.getDataSet(report.dataSet.get()));
        TreeIterater it = new TreeIterater(report, false);
        for(Object o; (o = it.next()) != null;)
            if(o instanceof JetRptDataContainer)
                add(v, set.getDataSet(((JetRptDataContainer)o).dataSet.get()));
        return v;
    }

    static void add(Vector v, JetRptDataSet ds)
    {
        if(ds != null && !v.contains(ds))
            v.addElement(ds);
    }

    /**
     * The names of the columns the objects of the report sheet show.
     */
    public Vector getAllUsedResourceNames(JetRptReport report)
    {
        Vector names = new Vector();
        TreeIterater it = new TreeIterater(report, false);
        for(Object o; (o = it.next()) != null;)
            if(o instanceof jet.report.JetRptField)
            {
                String n = ((jet.report.JetRptField)o).columnName.get();
                if(n != null && !names.contains(n))
                    names.addElement(n);
            }
        return names;
    }
}
