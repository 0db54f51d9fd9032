/* Stand-in for the maker's database field of a report (not in this tree): a field that shows a catalog field, formula or summary of the report's query. */
package jet.report;

import jet.controls.JetObject;
import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

public class JetRptDBField extends JetRptField
{
    private static final long serialVersionUID = 1L;

    /** The name of the catalog field (or formula) shown. */
    public String getFldName()
    {
        return columnName.get();
    }

    /**
     * Whether the field shows a formula (or summary) of the report's data source.
     */
    public boolean beFormula()
    {
        JetObject root = JetObject.getRoot(this);
        if(!(root instanceof JetRptReportPanel))
            return false;
        JetRptDataSource ds = ((JetRptReportPanel)root).getDataSource();
        JetUUniverse u = ds == null ? null : ds.getUniverse();
        JetUDatabase db = u == null ? null : u.getDatabase(ds.sourceName.get());
        return db != null && db.getChild(jet.universe.JetUFormula.class, getFldName()) != null;
    }
    public jet.controls.JetString blColumnName = new jet.controls.JetString(this, "BLColumnName");
    /** The filter choices offered on the field and the ones selected; null when it offers none. */
    public jet.controls.JetStringList filterOptions;

    /** Whether the field is a summary (its "IsSummary" property is true). */
    public boolean beSummary()
    {
        jet.controls.JetProperty p = nameToProperty("IsSummary");
        return p != null && Boolean.TRUE.equals(p.getObject());
    }
}
