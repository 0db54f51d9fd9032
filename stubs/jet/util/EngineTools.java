/* Stand-in for the maker's engine tools (not in this tree): reads the catalog and report an engine works on (business views, data source parameters, the report's modification date). */
package jet.util;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import jet.controls.JetObject;
import jet.formula.ParamDesc;
import jet.jetc.ReadFailureException;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUUniverse;
import jet.universe.exception.UniverseFileException;

public class EngineTools
{
    protected JetUUniverse universe;
    protected String reportFile;

    public EngineTools(JetUUniverse universe, String reportFile)
    {
        this.universe = universe;
        this.reportFile = reportFile;
    }

    /**
     * The business views of the catalog: the queriables of its data sources that have a business
     * logic, by object.
     */
    public static Vector getBVs(String catalogPath) throws ReadFailureException, UniverseFileException
    {
        Vector bvs = new Vector();
        collectBVs(JetUUniverse.LoadUniverse(catalogPath), bvs);
        return bvs;
    }

    private static void collectBVs(JetObject node, Vector bvs)
    {
        Vector children = node.getChildren();
        for(int i = 0; i < children.size(); i++)
        {
            JetObject child = (JetObject)children.elementAt(i);
            if(child instanceof JetUQueriable && ((JetUQueriable)child).getBL() != null)
                bvs.addElement(child);
            collectBVs(child, bvs);
        }
    }

    /**
     * The parameters of data source dsName that a query of it can use: copies of the descriptions
     * of its catalog parameters, so the caller may set their values.
     */
    public ParamDesc[] getQueryParams(String dsName, String queryName)
    {
        Vector params = new Vector();
        JetUDatabase db = universe == null ? null : universe.getDatabase(dsName);
        if(db != null)
            collectParams(db, params);
        return (ParamDesc[])params.toArray(new ParamDesc[params.size()]);
    }

    private static void collectParams(JetObject node, Vector params)
    {
        Vector children = node.getChildren();
        for(int i = 0; i < children.size(); i++)
        {
            JetObject child = (JetObject)children.elementAt(i);
            if(child instanceof JetUParameter && ((JetUParameter)child).getParamDesc() != null)
                params.addElement(((JetUParameter)child).getParamDesc().clone());
            collectParams(child, params);
        }
    }

    /**
     * The parameters after paramName took value: the one of that name gets it, the others keep
     * theirs.
     */
    public ParamDesc[] ParamValueChanged(String paramName, String value, ParamDesc[] params)
    {
        for(int i = 0; params != null && i < params.length; i++)
            if(params[i].name != null && params[i].name.equals(paramName))
                params[i].value = value;
        return params;
    }

    /**
     * When the report file was last changed; the epoch when it does not exist.
     */
    public Date getModifyDate()
    {
        return new Date(reportFile == null ? 0 : new File(reportFile).lastModified());
    }
}
