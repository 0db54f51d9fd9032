/* Stand-in for the maker's data set logic (not in this tree): reads styles, formats and names from the data sets of report sheets. */
package jet.reportLogic.objectLogic;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetProperty;
import jet.report.JetRptColAttr;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.util.ReportFormat;

public class DataSetLogic
{
    /**
     * The style properties a field of that name gets from the data set: those of its column
     * display settings (only the names given, or all), and its format.
     */
    public Hashtable getFieldStyleProps(DataSet dataSet, String name, boolean fromBL, Vector propNames, boolean inherit)
    {
        Hashtable h = new Hashtable();
        if(dataSet instanceof JetRptDataSet)
        {
            Vector attrs = ((JetRptDataSet)dataSet).getResourceAttrs();
            for(int i = 0; i < attrs.size(); i++)
            {
                JetRptColAttr a = (JetRptColAttr)attrs.elementAt(i);
                if(!name.equalsIgnoreCase(a.resourceName.get()))
                    continue;
                for(Enumeration e = a.getProperties().elements(); e.hasMoreElements();)
                {
                    JetProperty p = (JetProperty)e.nextElement();
                    if((propNames == null || propNames.contains(p.getName())) && p.getObject() != null)
                        h.put(p.getName(), p.getObject());
                }
            }
        }
        JetUResourceEntity e = dataSet.getResourceByName(fromBL ? dataSet.getRefMappingName(name) : name);
        if(e != null && (propNames == null || propNames.contains("Format")))
        {
            Vector f = ReportFormat.getMoreFormat(e.getColDesc());
            if(!f.isEmpty())
                h.put("Format", f.elementAt(0));
        }
        return h;
    }

    /** The business view element of that name the data set reads; null for none. */
    public BLNode getRefDataElement(DataSet dataSet, String name)
    {
        JetUUniverse u = JetUUniverse.GetCurrentUniverse();
        JetUQueriable q = u == null ? null : u.getQueriableByResourceName(dataSet.getDataSourceName(), dataSet.getQueryName());
        JBusinessLogic bl = q == null ? null : q.getBL();
        return bl == null ? null : bl.get(name);
    }

    /** The names of the formulas (summaries too when kind is 1) the data set can use. */
    public Vector getFormulaNames(JetRptDataSet dataSet, int kind)
    {
        Vector names = new Vector();
        JetUUniverse u = JetUUniverse.GetCurrentUniverse();
        JetUDatabase db = u == null ? null : u.getDatabase(dataSet.getDataSourceName());
        Vector f = db == null ? new Vector() : kind == 1 ? db.getFormulasAndSummaries() : db.getFormulas();
        for(int i = 0; i < f.size(); i++)
            names.addElement(((JetUFormula)f.elementAt(i)).getResourceName());
        return names;
    }

    /** The names of the fields of the data set's queriable, then of its formulas. */
    public Vector getResourceNames(JetRptDataSet dataSet, int kind)
    {
        Vector names = new Vector();
        JetUUniverse u = JetUUniverse.GetCurrentUniverse();
        JetUQueriable q = u == null ? null : u.getQueriableByResourceName(dataSet.getDataSourceName(), dataSet.getQueryName());
        Vector f = q == null ? new Vector() : q.getFields();
        for(int i = 0; i < f.size(); i++)
            names.addElement(((JetUResourceEntity)f.elementAt(i)).getResourceName());
        names.addAll(getFormulaNames(dataSet, kind));
        return names;
    }

    /** Gives the field the format of the column it shows. */
    public void setDataFormat(DataSet dataSet, JetRptObject obj)
    {
        if(!(obj instanceof JetRptField))
            return;
        JetRptField f = (JetRptField)obj;
        JetUResourceEntity e = dataSet.getResourceByName(f.columnName.get());
        Vector formats = e == null ? new Vector() : ReportFormat.getMoreFormat(e.getColDesc());
        if(!formats.isEmpty())
            f.format.set((String)formats.elementAt(0));
    }
}
