/* Stand-in for the maker's report sheet (not in this tree): a report of a report set, reading one of its data sets, with its views. */
package jet.reportset;

import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JetRptReportPanel;
import jet.report.JetRptView;

/**
 * A report sheet: a report that belongs to a report set and reads the set's data set named in
 * "DataSet"; its views (JetRptView children) show it, the first being the current one.
 */
public class JetRptReport extends JetRptReportPanel
{
    private static final long serialVersionUID = 1L;

    public JetString dataSet = new JetString(this, "DataSet");
    /** The data set as the designer sets it: a reference whose object's name goes into "DataSet". */
    public DataSetReference dataSetReference = new DataSetReference(this);

    private JetRptReportSet reportset;

    public JetRptReport()
    {
    }

    public JetRptReport(String name)
    {
        setInstName(name);
    }

    public void setReportset(JetRptReportSet set)
    {
        reportset = set;
    }

    /** The report set; the one it is in when none was set. */
    public JetRptReportSet getReportset()
    {
        if(reportset == null && getParent() instanceof JetRptReportSet)
            reportset = (JetRptReportSet)getParent();
        return reportset;
    }

    public JetRptView getCurrentViewObject()
    {
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetRptView)
                return (JetRptView)v.elementAt(i);
        return null;
    }

    public JetRptView getViewObject(String name)
    {
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetRptView && ((JetObject)v.elementAt(i)).getInstName().equals(name))
                return (JetRptView)v.elementAt(i);
        return null;
    }

    /** A reference to the data set of a sheet; setting it names the data set in the sheet's "DataSet". */
    public static class DataSetReference extends jet.controls.JetQualifyReference
    {
        private static final long serialVersionUID = 1L;

        DataSetReference(JetRptReport owner)
        {
            super(owner, "dataSet");
        }

        public void setObject(Object o)
        {
            super.setObject(o);
            ((JetRptReport)owner).dataSet.set(o instanceof JetObject ? ((JetObject)o).getInstName() : null);
        }
    }

    /** The report sheet an object is in; null when it is in none. */
    public static JetRptReport getReport(JetObject obj)
    {
        while(obj != null && !(obj instanceof JetRptReport))
            obj = (JetObject)obj.getParent();
        return (JetRptReport)obj;
    }
    /** Whether the report is shown in a view of its report set. */
    public boolean isOnView;
    /** "logic_page" for a report laid out in logical pages, else "physical_page". */
    public jet.controls.JetString pageMode = new jet.controls.JetString(this, "PageMode", "physical_page");

    /** The catalog the report runs against: the one of its report set; null when it has none. */
    public String getCatalogName(Object locale)
    {
        return getReportset() == null ? null : getReportset().getCatalogName();
    }

    public String getPageMode()
    {
        return pageMode.get();
    }
}
