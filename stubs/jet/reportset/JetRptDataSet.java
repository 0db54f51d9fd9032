/* Stand-in for the maker's data set of a report set (not in this tree): names the catalog data source and queriable report sheets read, with its filter and the display settings of its columns. */
package jet.reportset;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetString;
import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptColAttr;
import jet.report.JetRptObject;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.universe.JetUDatabase;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.DataElement;

/**
 * A data set: the data source ("SourceName") and queriable ("QueryName") or business view
 * ("BusinessView", over the queriable) it reads, the filter applied first, and the display
 * settings of its columns (JetRptColAttr children).
 */
public class JetRptDataSet extends JetRptObject implements JetContainable, DataSet
{
    private static final long serialVersionUID = 1L;

    public JetString sourceName = new JetString(this, "SourceName");
    public JetString queryName = new JetString(this, "QueryName");
    public JetString businessView = new JetString(this, "BusinessView");

    private IExpressionInfo preIExpression;

    public String getDataSourceName()
    {
        return sourceName.get();
    }

    public String getQueryName()
    {
        return queryName.get();
    }

    JetUDatabase database()
    {
        JetUUniverse u = JetUUniverse.GetCurrentUniverse();
        return u == null ? null : u.getDatabase(getDataSourceName());
    }

    /** A data set is named within its report set: its qualified name (its handle) is its name. */
    public String getQualifyName()
    {
        return getInstName();
    }

    JetUQueriable queriable()
    {
        JetUDatabase db = database();
        return db == null ? null : db.getQueriableByResourceName(getQueryName());
    }

    public boolean isHDS()
    {
        return queriable() instanceof JetUHierDataSource;
    }

    public JetUResourceEntity getResourceByName(String name)
    {
        JetUQueriable q = queriable();
        JetUResourceEntity e = q == null ? null : q.getFieldByResourceName(name);
        return e == null && database() != null ? database().getResourceByName(name) : e;
    }

    public String getRefMappingName(String elementName)
    {
        JetUQueriable q = queriable();
        JBusinessLogic bl = q == null ? null : q.getBL();
        BLNode n = bl == null ? null : bl.get(elementName);
        return n instanceof DataElement ? ((DataElement)n).getRefMappingName() : null;
    }

    /**
     * Sets the filter applied before the records are used.
     * @exception ConditionException when the filter has a name but no condition
     */
    public void setPreIExpression(IExpressionInfo expression) throws ConditionException
    {
        if(expression != null && expression.getName() != null && expression.getIExp() == null)
            throw new ConditionException("The filter " + expression.getName() + " has no condition.");
        preIExpression = expression;
    }

    /**
     * The filter; with a name only, null when the filter has none.
     */
    public IExpressionInfo getPreIExpressionWithName(boolean named) throws ConditionException
    {
        if(named && preIExpression != null && preIExpression.getName() == null)
            return null;
        return preIExpression;
    }

    /** The display settings of the columns. */
    public Vector getResourceAttrs()
    {
        Vector v = new Vector();
        Vector c = getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptColAttr)
                v.addElement(c.elementAt(i));
        return v;
    }

    public void addResourceAttr(JetRptColAttr attr)
    {
        add(attr);
    }

    public void removeResourceAttr(JetRptColAttr attr)
    {
        remove(attr);
    }

    /** The name of the data set: its instance name. */
    public String getName()
    {
        return getInstName();
    }
}
