/* Stand-in for the maker's data source of a report (not in this tree): names the catalog data source and query a report takes its records from. */
package jet.report;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetString;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;

/**
 * The data source of a report: the catalog data source ("SourceName") and queriable
 * ("QueryName") it reads. sNSourceName and sNQueryName are those names as they were when the
 * report was bound to its catalog (setUniverse). The catalog itself is not saved with the report,
 * except for a self-contained report, which holds it as a child with its formula bytes.
 */
public class JetRptDataSource extends JetRptObject implements JetContainable
{
    private static final long serialVersionUID = 1L;

    public JetString sourceName = new JetString(this, "SourceName");
    public JetString uQueryName = new JetString(this, "QueryName");
    public String sNSourceName;
    public String sNQueryName;

    private transient JetUUniverse universe;
    private byte[] formulae = new byte[0];
    private JetRptHDSDataSource hdsds;
    /** The names of the query's fields, as addMappngFldsToDS found them. */
    private Vector mappingFlds = new Vector();

    public void setUniverse(JetUUniverse universe)
    {
        this.universe = universe;
        sNSourceName = sourceName.get();
        sNQueryName = uQueryName.get();
    }

    /** The catalog; the current universe when none was set. */
    public JetUUniverse getUniverse()
    {
        return universe != null ? universe : JetUUniverse.GetCurrentUniverse();
    }

    JetUDatabase database()
    {
        JetUUniverse u = getUniverse();
        return u == null ? null : u.getDatabase(sourceName.get());
    }

    JetUQueriable queriable()
    {
        JetUDatabase db = database();
        return db == null ? null : db.getQueriableByResourceName(uQueryName.get());
    }

    /**
     * Takes the names of the query's fields as the fields the report maps, then the formulas,
     * summaries and parameters of the data source that fields of the report show. A query that
     * is not in the catalog gives a UserException and leaves no fields to map.
     */
    public void addMappngFldsToDS() throws jet.exception.UserException
    {
        mappingFlds = new Vector();
        sNSourceName = sourceName.get();
        sNQueryName = uQueryName.get();
        JetUQueriable q = queriable();
        if(q == null)
            throw new jet.exception.UserException("The query " + uQueryName.get() + " of data source "
                + sourceName.get() + " is not in the catalog.");
        Vector f = q.getFields();
        for(int i = 0; i < f.size(); i++)
            mappingFlds.addElement(((JetUResourceEntity)f.elementAt(i)).getResourceName());
        if(getParent() != null)
            usedResources((jet.controls.JetObject)getParent(), database());
    }

    void usedResources(jet.controls.JetObject o, JetUDatabase db)
    {
        Vector c = o.getChildren();
        for(int i = 0; i < c.size(); i++)
        {
            jet.controls.JetObject k = (jet.controls.JetObject)c.elementAt(i);
            if(k instanceof JetRptField)
            {
                String name = ((JetRptField)k).columnName.get();
                if(name != null && !mappingFlds.contains(name) && db != null && db.getResourceByName(name) != null)
                    mappingFlds.addElement(name);
            }
            usedResources(k, db);
        }
    }

    public Vector getMappingFlds()
    {
        return mappingFlds;
    }

    /** The fields (JetUField) of the query. */
    public Vector getAllColumnsInCurQry()
    {
        JetUQueriable q = queriable();
        return q == null ? new Vector() : q.getFields();
    }

    /** The formulas of the data source that only use fields of the query. */
    public Vector getAllFomulasInCurQuery()
    {
        JetUDatabase db = database();
        return db == null ? new Vector() : db.getAllFomulasValidToQuery(uQueryName.get());
    }

    /** The summaries of the data source that only use fields of the query. */
    public Vector getSummariesInCurQuery()
    {
        JetUDatabase db = database();
        return db == null ? new Vector() : db.getAllSumsValidToQuery(uQueryName.get());
    }

    /**
     * The field of the query, or formula, summary or parameter of the data source, of that name.
     */
    public JetUResourceEntity getResourceByName(String name)
    {
        JetUQueriable q = queriable();
        JetUResourceEntity e = q == null ? null : q.getFieldByResourceName(name);
        if(e == null && database() != null)
            e = database().getResourceByName(name);
        return e;
    }

    /** The formula class bytes a self-contained report carries. */
    public void setFormulae(byte[] formulae)
    {
        this.formulae = formulae;
    }

    public byte[] getFormulae()
    {
        return formulae;
    }

    public void setHDSDS(JetRptHDSDataSource hds)
    {
        hdsds = hds;
    }

    /** The hierarchical view of the data source; null for a flat query. */
    public JetRptHDSDataSource getHDSDS()
    {
        return hdsds;
    }
}
