/* Stand-in for the maker's design service (not in this tree): the states of a report (undo and redo, renamed sheets, parameters, reruns), the layer of DesignService above its browsing. */
package jet.rptservice.api.design;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.dataengine.groupengine.GroupModel;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.ReportRst;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUUniverse;

/**
 * The states of the open report sets. Before each action on a set (other than this layer's own),
 * the set's state (a copy of its report set, and the conditions and order of each sheet that has
 * run) is kept for undo; undo and redo bring a set back to the state before, or after. A sheet's
 * sort is kept in its report's record sort as well, so a set saved opens with it. The
 * parameters of a report are those of the catalog data source its sheet reads; when a set opens,
 * each of its sheets takes its kept sort and the run's parameters: the value given for each
 * ("param_properties") or else its default, and a parameter that names a column of the rows (as
 * a field of the report names one) keeps the rows with its value (no value, or an empty one,
 * keeps all).
 */
abstract class DesignStates extends DesignBrowse
{
    /** Renames a sheet ("rpt_set_id", "rpt_name", "new_name"): the name it is shown by. */
    public static final int ACTION_RENAME = 77;
    public static final int ACTION_UNDO = 400;
    public static final int ACTION_REDO = 401;

    /** A state of an open set. */
    static class State
    {
        JetRptReportSet set;
        /** By sheet name, {conditions, sort columns, ascending, filter}. */
        Hashtable sheets = new Hashtable();
    }

    /** By set id, {undo states, redo states}, the latest last. */
    Hashtable states = new Hashtable();

    /** The undo and redo states of a set; those of sets closed since are dropped. */
    Vector[] steps(String rptSetId)
    {
        for(java.util.Iterator it = states.keySet().iterator(); it.hasNext();)
            if(!runs.containsKey(it.next()))
                it.remove();
        Vector[] s = (Vector[])states.get(rptSetId);
        if(s == null)
            states.put(rptSetId, s = new Vector[] {new Vector(), new Vector()});
        return s;
    }

    static State state(DesignService.Run r)
    {
        State st = new State();
        st.set = (JetRptReportSet)r.set.deepDupWithName();
        for(Enumeration e = r.sheets.keys(); e.hasMoreElements();)
        {
            String name = (String)e.nextElement();
            DesignService.Sheet s = (DesignService.Sheet)r.sheets.get(name);
            st.sheets.put(name, new Object[] {new Vector(s.conditions), s.sortColumns, s.ascending, s.filter});
        }
        return st;
    }

    /**
     * Brings a run back to a state: the set as it was (a sheet added since stays, and each sheet
     * keeps the name it is shown by now), opened as it is now, and its sheets with the conditions
     * and order they had, laid out again.
     */
    void restore(DesignService.Run r, State st)
    {
        JetRptReportSet set = (JetRptReportSet)st.set.deepDupWithName();
        for(Enumeration e = r.sheets.elements(); e.hasMoreElements();)
        {
            JetRptReport report = ((DesignService.Sheet)e.nextElement()).report;
            if(set.getReport(report.getInstName()) == null)
            {
                set.add(report);
                report.setReportset(set);
            }
        }
        String[] names = set.getAllReportsName();
        for(int i = 0; i < names.length; i++)
        {
            JetProperty shown = r.set.getReport(names[i]) == null ? null : r.set.getReport(names[i]).nameToProperty("DisplayName");
            if(shown != null)
                rename(set.getReport(names[i]), (String)shown.getObject());
        }
        String[] opened = r.set.getOpenedRptNames();
        for(int i = 0; i < opened.length; i++)
            set.setCurReportId(opened[i]);
        set.setCurReportId(r.set.getCurReportId());
        r.set = set;
        for(Enumeration e = r.sheets.keys(); e.hasMoreElements();)
        {
            String name = (String)e.nextElement();
            DesignService.Sheet s = (DesignService.Sheet)r.sheets.get(name);
            s.report = set.getReport(name);
            Object[] was = (Object[])st.sheets.get(name);
            if(was != null)
            {
                s.conditions = new Vector((Vector)was[0]);
                s.sortColumns = (int[])was[1];
                s.ascending = (boolean[])was[2];
                s.filter = (jet.dataengine.api.expression.IExpression)was[3];
            }
            layout(r, s);
        }
    }

    static void rename(JetRptReport report, String name)
    {
        JetProperty p = report.nameToProperty("DisplayName");
        if(p == null)
            p = new JetString(report, "DisplayName");
        p.setObject(name);
    }

    /**
     * Keeps the state of the set before an action of another layer; a sort of a sheet is kept in
     * its report's record sort too (see kept).
     */
    void before(int action, Hashtable params) throws JRScheduleException
    {
        super.before(action, params);
        if(action == ACTION_RENAME || action == ACTION_UNDO || action == ACTION_REDO)
            return;
        String id = (String)params.get("rpt_set_id");
        DesignService.Sheet s = sheet(id, (String)params.get("rpt_name"));
        Vector[] steps = steps(id);
        steps[0].addElement(state(run(id)));
        steps[1].removeAllElements();
        if(action == DesignService.ACTION_SORT)
        {
            String[] cols = (String[])params.get("columns"), orders = (String[])params.get("orders");
            s.report.sortBy.clear();
            s.report.sortOrder.clear();
            for(int i = 0; cols != null && i < cols.length; i++)
            {
                s.report.sortBy.add(cols[i]);
                s.report.sortOrder.add(GroupModel.getStringForOrder("false".equals(orders[i]) ? 1 : 0));
            }
        }
    }

    /**
     * The sort kept in a sheet's report (its record sort "SortBy" and "SortOrder") taken on the
     * sheet, as when it was saved.
     */
    static void kept(DesignService.Sheet s)
    {
        Vector by = s.report.sortBy.get(), order = s.report.sortOrder.get(), keys = new Vector();
        for(int i = 0; i < by.size(); i++)
            if(DesignService.column(s, (String)by.elementAt(i)) >= 0)
                keys.addElement(new Object[] {Integer.valueOf(DesignService.column(s, (String)by.elementAt(i))),
                    Boolean.valueOf(i >= order.size() || GroupModel.getOrderForString((String)order.elementAt(i)) != 1)});
        s.sortColumns = new int[keys.size()];
        s.ascending = new boolean[keys.size()];
        for(int i = 0; i < keys.size(); i++)
        {
            s.sortColumns[i] = ((Integer)((Object[])keys.elementAt(i))[0]).intValue();
            s.ascending[i] = ((Boolean)((Object[])keys.elementAt(i))[1]).booleanValue();
        }
    }

    /**
     * Runs a design action of this layer or one below (sort and filter are DesignService's own);
     * null for an action of none, which DesignService takes as a drill.
     */
    ReportRst act(int action, Hashtable params) throws JRScheduleException
    {
        String id = (String)params.get("rpt_set_id");
        String name = (String)params.get("rpt_name");
        if(action == ACTION_RENAME)
        {
            rename(sheet(id, name).report, (String)params.get("new_name"));
            return new ReportRst(id, name, 0, null);
        }
        if(action == ACTION_UNDO || action == ACTION_REDO)
        {
            Vector[] s = steps(id);
            Vector from = s[action == ACTION_UNDO ? 0 : 1], to = s[action == ACTION_UNDO ? 1 : 0];
            if(from.isEmpty())
                return new ReportRst(id, name, 0, new JRScheduleException("Nothing to " + (action == ACTION_UNDO ? "undo." : "redo.")));
            DesignService.Run r = run(id);
            to.addElement(state(r));
            restore(r, (State)from.remove(from.size() - 1));
            return new ReportRst(id, name, 0, null);
        }
        return super.act(action, params);
    }

    public boolean canUndo(String rptSetId)
    {
        Vector[] s = (Vector[])states.get(rptSetId);
        return s != null && !s[0].isEmpty();
    }

    public boolean canRedo(String rptSetId)
    {
        Vector[] s = (Vector[])states.get(rptSetId);
        return s != null && !s[1].isEmpty();
    }

    /** The parameters of the catalog data source a sheet reads. */
    static Vector parameters(DesignService.Run r, JetRptReport report)
    {
        DesignService.Sheet s = new DesignService.Sheet();
        s.report = report;
        String[] source = report == null ? null : DesignService.source(r, s);
        JetUDatabase db = source == null || r.catalog == null ? null : r.catalog.getDatabase(source[0]);
        return db == null ? new Vector() : db.getParameters();
    }

    /**
     * The parameters (ParamDesc) of the current sheet of a report set ("report_set", else the
     * file "rpt_set_name") run against the catalog "cat_name" (else the one bound into the set).
     */
    public Vector getParameter(Hashtable request) throws JRScheduleException
    {
        try
        {
            DesignService.Run r = new DesignService.Run();
            r.set = request.get("report_set") instanceof JetRptReportSet ? (JetRptReportSet)request.get("report_set")
                : DesignService.load((String)request.get("rpt_set_name"));
            String cat = (String)request.get("cat_name");
            r.catalog = cat != null ? JetUUniverse.LoadUniverse(cat) : r.set.getBoundUniverse();
            Vector found = parameters(r, r.set.getReport(r.set.getCurReportId()));
            Vector descs = new Vector();
            for(int i = 0; i < found.size(); i++)
            {
                JetUParameter p = (JetUParameter)found.elementAt(i);
                p.InitAfterCreate();
                descs.addElement(p.getParamDesc());
            }
            return descs;
        }
        catch(Exception e)
        {
            throw new JRScheduleException(e);
        }
    }

    /**
     * Runs the sheets of a set DesignService has opened (kept under its id): each takes its kept
     * sort and the run's parameters (see take); one other than the current that fails stays
     * unopened until it is asked for.
     */
    void opened(String rptSetId) throws JRScheduleException
    {
        DesignService.Run r = run(rptSetId);
        String[] names = r.set.getAllReportsName();
        for(int i = 0; i < names.length; i++)
            try
            {
                DesignService.Sheet s = sheet(rptSetId, names[i]);
                kept(s);
                take(r, s);
            }
            catch(JRScheduleException e)
            {
                if(names[i].equals(r.set.getCurReportId()))
                    throw e;
            }
    }

    /** Keeps the rows of a sheet that the run's parameters select, and lays it out again. */
    void take(DesignService.Run r, DesignService.Sheet s)
    {
        Vector params = parameters(r, s.report);
        for(int i = 0; i < params.size(); i++)
        {
            JetUParameter p = (JetUParameter)params.elementAt(i);
            String value = r.parameters == null ? p.getDefaultValue() : r.parameters.getProperty(p.getResourceName(), p.getDefaultValue());
            int c = DesignService.column(s, p.getResourceName());
            for(int k = s.rows.size() - 1; c >= 0 && value != null && value.length() > 0 && k >= 0; k--)
                if(!DesignService.equal(((Object[])s.rows.elementAt(k))[c], value))
                    s.rows.removeElementAt(k);
        }
        layout(r, s);
    }

    /** No run of this engine waits for parameter values or a join path: none goes on. */
    public ReportRst resumeRunReport(int sceneId, Hashtable values)
    {
        return new ReportRst(null, null, 1, new JRScheduleException("No run waits as scene " + sceneId + "."));
    }

    public ReportRst resumeRunReport(int sceneId, String joinPath)
    {
        return resumeRunReport(sceneId, (Hashtable)null);
    }

    /** Runs an open set again: each sheet that has run reads its rows again and is laid out. */
    public ReportRst runReportForRsd(String rptSetId)
    {
        try
        {
            DesignService.Run r = run(rptSetId);
            for(Enumeration e = r.sheets.elements(); e.hasMoreElements();)
            {
                DesignService.Sheet s = (DesignService.Sheet)e.nextElement();
                s.rows = new Vector();
                DesignService.load(r, s);
                take(r, s);
            }
            return new ReportRst(rptSetId, r.set.getCurReportId(), 0, null);
        }
        catch(Exception e)
        {
            return new ReportRst(rptSetId, null, 0, e);
        }
    }

    /* The rest of the service is not run by this engine: nothing to answer. */

    public jet.rptservice.design.ReportRst openReRunReport(java.util.Hashtable request) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public void saveRSD(String rptSetId, boolean zip, String path) throws jet.rptservice.api.exception.JRScheduleException { }
}
