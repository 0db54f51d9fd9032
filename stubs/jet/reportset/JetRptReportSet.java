/* Stand-in for the maker's report set (not in this tree): holds report sheets and data sets, the opened and current sheet and the bound catalog. */
package jet.reportset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.report.JetRptObject;
import jet.report.JetRptReportPanel;
import jet.universe.JetUUniverse;

/**
 * A report set: its children are report sheets (JetRptReport) and data sets (JetRptDataSet),
 * found by instance name.
 */
public class JetRptReportSet extends JetRptObject implements JetContainable
{
    private static final long serialVersionUID = 1L;

    /** Format version written by this stand-in; 8.2 and later are not "old" report sets. */
    public static final int MAJOR_VERSION = 9;
    public static final int MINOR_VERSION = 0;

    public JetNumber key = new JetNumber(this, "Key");
    public JetNumber major = new JetNumber(this, "Major", MAJOR_VERSION);
    public JetNumber minor = new JetNumber(this, "Minor", MINOR_VERSION);
    public JetString displayName = new JetString(this, "DisplayName");

    private String curReportId;
    private Vector openedReports = new Vector();
    /** The catalog saved with a self-contained report set. */
    private JetUUniverse boundUniverse;
    /** The catalog the set is run against; not saved. */
    private transient JetUUniverse universe;

    public JetRptReportSet()
    {
    }

    public JetRptReport getReport(String name)
    {
        return (JetRptReport)child(JetRptReport.class, name);
    }

    public JetRptDataSet getDataSet(String name)
    {
        return (JetRptDataSet)child(JetRptDataSet.class, name);
    }

    JetObject child(Class type, String name)
    {
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
        {
            JetObject o = (JetObject)v.elementAt(i);
            if(type.isInstance(o) && name != null && name.equals(o.getInstName()))
                return o;
        }
        return null;
    }

    Vector reports()
    {
        Vector all = new Vector();
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetRptReport)
                all.addElement(v.elementAt(i));
        return all;
    }

    public String[] getAllReportsName()
    {
        Vector v = reports();
        String[] names = new String[v.size()];
        for(int i = 0; i < names.length; i++)
            names[i] = ((JetObject)v.elementAt(i)).getInstName();
        return names;
    }

    /**
     * The sheets opened (made current) so far, in opening order, that are still in the set.
     */
    public String[] getOpenedRptNames()
    {
        Vector names = new Vector();
        for(int i = 0; i < openedReports.size(); i++)
            if(getReport((String)openedReports.elementAt(i)) != null)
                names.addElement(openedReports.elementAt(i));
        return (String[])names.toArray(new String[names.size()]);
    }

    /**
     * Display names of getOpenedRptNames(), in the same order: a sheet's "DisplayName" string
     * property when set, else its name.
     */
    public String[] getOpenedRptDisplayNames()
    {
        String[] names = getOpenedRptNames();
        String[] display = new String[names.length];
        for(int i = 0; i < names.length; i++)
        {
            JetProperty p = getReport(names[i]).nameToProperty("DisplayName");
            String d = p instanceof JetString ? ((JetString)p).get() : null;
            display[i] = d == null || d.length() == 0 ? names[i] : d;
        }
        return display;
    }

    /**
     * The current sheet; the first sheet when none was made current.
     */
    public String getCurReportId()
    {
        if(curReportId != null)
            return curReportId;
        String[] all = getAllReportsName();
        return all.length > 0 ? all[0] : null;
    }

    /**
     * Makes the sheet current; it counts as opened from then on.
     */
    public void setCurReportId(String id)
    {
        curReportId = id;
        if(id != null && !openedReports.contains(id))
            openedReports.addElement(id);
    }

    public String getDispName()
    {
        return displayName.get();
    }

    /**
     * The file of the catalog the set runs against (else the one saved with it); null when it has
     * none.
     */
    public String getCatalogName()
    {
        JetUUniverse u = universe != null ? universe : boundUniverse;
        return u == null ? null : u.getFullFileName();
    }

    public void setBoundUniverse(JetUUniverse universe)
    {
        boundUniverse = universe;
    }

    public JetUUniverse getBoundUniverse()
    {
        return boundUniverse;
    }

    public void setUniverse(JetUUniverse universe)
    {
        this.universe = universe;
    }

    /**
     * Prepares every report of the set for saving.
     */
    public void beforeSave()
    {
        Vector v = getChildren();
        for(int i = 0; i < v.size(); i++)
            if(v.elementAt(i) instanceof JetRptReportPanel)
                ((JetRptReportPanel)v.elementAt(i)).beforeSave();
        JetObject.afterNewTree(this);
    }

    /**
     * A deep copy of the whole set that keeps every instance name; the copy is run against the
     * same catalog.
     */
    public JetObject deepDupWithName()
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            JetRptReportSet copy = (JetRptReportSet)in.readObject();
            in.close();
            copy.universe = universe;
            return copy;
        } catch(IOException e) {
            throw new IllegalStateException("Cannot copy report set "+getInstName()+": "+e);
        } catch(ClassNotFoundException e) {
            throw new IllegalStateException("Cannot copy report set "+getInstName()+": "+e);
        }
    }
}
