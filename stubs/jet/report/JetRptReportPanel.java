/* Stand-in for the maker's report (not in this tree): a report tree (data source, page, sections ...) with its sort, top-N and key settings. */
package jet.report;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetContainable;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.exception.UserException;

/**
 * A report: its children are the data source, the report header, the page panel (with the
 * sections and group panels) and the report footer.
 */
public class JetRptReportPanel extends JetRptObject implements JetContainable
{
    private static final long serialVersionUID = 1L;

    public JetNumber key = new JetNumber(this, "Key");
    public JetNumber groupType = new JetNumber(this, "GroupType");
    public JetBoolean needTopN = new JetBoolean(this, "NeedTopN");
    public JetNumber topN = new JetNumber(this, "TopN");
    public JetVector sortBy = new JetVector(this, "SortBy");
    public JetVector sortOrder = new JetVector(this, "SortOrder");
    protected JetBoolean security = new JetBoolean(this, "Security");

    /** Size of the report when shown in an applet, in the internal unit. */
    public int iNAppletWidth;
    public int iNAppletHeight;

    /** The table-of-contents settings of the report. */
    protected JetObject toc = new JetObject("TOC");

    protected int level;
    protected boolean standAlone;

    public JetRptReportPanel()
    {
    }

    /**
     * The nearest report panel at or above obj, whose data source obj reads; null when there is
     * none, and for an object within a data container of a report panel with no data source of
     * its own (a report sheet of a set), which reads the data set of the container
     * (jet.rptservice.util.ReportTools.getDataSet).
     */
    public static JetRptReportPanel getReportPanel(JetObject obj)
    {
        boolean inContainer = false;
        for(JetObject o = obj; o != null; o = (JetObject)o.getParent())
        {
            if(o instanceof JetRptReportPanel)
                return inContainer && ((JetRptReportPanel)o).getDataSource() == null ? null : (JetRptReportPanel)o;
            inContainer |= o != obj && o instanceof JetRptDataContainer;
        }
        return null;
    }

    public JetRptDataSource getDataSource()
    {
        return (JetRptDataSource)firstChild(JetRptDataSource.class);
    }

    public JetRptPagePanel getPage()
    {
        return (JetRptPagePanel)firstChild(JetRptPagePanel.class);
    }

    JetObject firstChild(Class type)
    {
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(type.isInstance(v.elementAt(i)))
                return (JetObject)v.elementAt(i);
        return null;
    }

    /**
     * The group panels of this report in tree order (those of nested reports excluded).
     */
    public Vector getGroupPanels()
    {
        return collect(this, JetRptGroupPanel.class, new Vector());
    }

    /**
     * The group-by field names of the group panels, outermost first.
     */
    public Vector getGroupbys()
    {
        Vector names = new Vector();
        Vector groups = getGroupPanels();
        for(int i = 0; i < groups.size(); i++)
        {
            JetProperty p = ((JetObject)groups.elementAt(i)).nameToProperty("GroupBy");
            if(p instanceof JetString && ((JetString)p).get() != null)
                names.addElement(((JetString)p).get());
        }
        return names;
    }

    public Vector getSections()
    {
        return collect(this, JetRptSection.class, new Vector());
    }

    public Vector getQueryCompnents()
    {
        return collect(this, JetRptQueryComponent.class, new Vector());
    }

    static Vector collect(JetObject root, Class type, Vector into)
    {
        Vector v = root.getChildren();
        for(int i = 0; i < v.size(); i++)
        {
            JetObject o = (JetObject)v.elementAt(i);
            if(type.isInstance(o))
                into.addElement(o);
            if(!(o instanceof JetRptReportPanel))
                collect(o, type, into);
        }
        return into;
    }

    public JetObject getTOC()
    {
        return toc;
    }

    /**
     * The "Security" property: whether the report carries page security.
     */
    public boolean isSecurity()
    {
        return security.get();
    }

    /**
     * @exception UserException for a negative level
     */
    public void setLevel(int level) throws UserException
    {
        if(level < 0)
            throw new UserException();
        this.level = level;
    }

    public void setStandAlone(boolean standAlone)
    {
        this.standAlone = standAlone;
    }

    /**
     * Gives every object of the report that has no instance name one of the form
     * &lt;type&gt;&lt;n&gt; (the class name without its "JetRpt" prefix and the first free number),
     * so that every object can be reached by a handle.
     */
    public void createNamingSystem()
    {
        Hashtable used = new Hashtable();
        names(this, used, false);
        names(this, used, true);
    }

    static void names(JetObject o, Hashtable used, boolean assign)
    {
        Vector v = o.getChildren();
        for(int i = 0; i < v.size(); i++)
        {
            JetObject c = (JetObject)v.elementAt(i);
            if(!assign)
            {
                if(c.getInstName() != null)
                    used.put(c.getInstName(), c);
            }
            else if(c.getInstName() == null || c.getInstName().length() == 0)
            {
                String prefix = c.getClass().getName();
                prefix = prefix.substring(prefix.lastIndexOf('.')+1);
                if(prefix.startsWith("JetRpt") && prefix.length() > 6)
                    prefix = prefix.substring(6);
                int n = 1;
                while(used.containsKey(prefix+n))
                    n++;
                c.setInstName(prefix+n);
                used.put(prefix+n, c);
            }
            names(c, used, assign);
        }
    }

    /**
     * Prepares the tree for saving: unnamed objects are named and every child is linked back to
     * its container.
     */
    public void beforeSave()
    {
        createNamingSystem();
        JetObject.afterNewTree(this);
    }

    /**
     * Writes the parameter description of the report as a properties file: the report name and
     * the settings of its data source (source, query ...), by which its parameters are found.
     */
    public void saveParamDesc(String fileName) throws IOException
    {
        Properties p = new Properties();
        p.setProperty("report", String.valueOf(getInstName()));
        JetRptDataSource ds = getDataSource();
        if(ds != null)
        {
            Hashtable props = ds.getProperties();
            for(Enumeration e = props.keys(); e.hasMoreElements();)
            {
                String name = (String)e.nextElement();
                p.setProperty("datasource."+name, props.get(name).toString());
            }
        }
        OutputStream out = new FileOutputStream(fileName);
        try {
            p.store(out, "parameter description");
        } finally {
            out.close();
        }
    }
}
