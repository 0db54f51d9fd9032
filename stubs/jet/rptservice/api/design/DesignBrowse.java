/* Stand-in for the maker's design service (not in this tree): moving through a report (search value lists, drill paths, browse levels, detail reports, top-N filters), the layer of DesignService above its report edits. */
package jet.rptservice.api.design;

import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbValue;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.dataengine.api.dbbuffer.JRecord;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.DSSubReport;
import jet.datastream.JRObjectResult;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSort;
import jet.report.JetRptSortContainer;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportset.JetRptDataSet;
import jet.rptservice.api.design.DesignService.Run;
import jet.rptservice.api.design.DesignService.Sheet;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.ReportRst;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.DataElement;
import jet.universe.businesslogic.impl.Dimension;
import jet.util.DbValueComparer;
import jet.web.dhtml.ToDetailInfo;

/**
 * Moving through a sheet's components. A component (a data container such as a banded object)
 * groups its rows by its group panels (outer first), each by the column it shows now: its group
 * field, until a drill takes the group to another. A drill on a value of a group's column to
 * another column ("drill_destination") is a drill step; the component's steps make its drill path
 * (getDrillPathInfo answers the last), which drill up (DRILL_UP), drill back to a step (102) and
 * reset (RESET) go back along. The group values of the rows (all rows the other conditions keep)
 * make a tree that go-to, up and down move through (GO_TO, GO_UP, GO_DOWN: the component shows the
 * rows of a value, RESET_SECTION all again); GO_DETAIL and openDetailReport open a report set of
 * the rows of a value. BUSINESS_FILTER applies a filter of the business view. Each move keeps its
 * conditions on the sheet's rows and takes them off again. laidOut lays a grouped component's rows
 * out in sections of its group values.
 */
abstract class DesignBrowse extends DesignEdits
{
    /** Codes of the actions of this layer ("comp_name" names the component). */
    static final int DRILL_UP = 301, RESET = 302, GO_TO = 303, GO_UP = 304, GO_DOWN = 305, GO_DETAIL = 306,
        RESET_SECTION = 307, BUSINESS_FILTER = 308;
    /** Back to a node of a drill path ("group_name", "field_name", "value_info"), as DHTMLAssembler asks. */
    static final int DRILL_BACK = 102;

    /** What each sheet was moved to, by sheet. */
    private java.util.WeakHashMap moves = new java.util.WeakHashMap();

    /** A sheet's moves, by component name. */
    static class Moves
    {
        /** The drill steps (Step), the first as the component was opened. */
        Hashtable steps = new Hashtable();
        /** The conditions of the group values the component was moved to. */
        Hashtable at = new Hashtable();
        /** The conditions of the business filter applied to the component. */
        Hashtable filters = new Hashtable();
    }

    /**
     * A drill step: the drill state after it (with the value each group drilled was drilled on to
     * the column it shows now), the conditions of the drills in effect, and the group it drilled
     * with the condition it added (-1 and none for a step back).
     */
    static class Step
    {
        DrillPathInfo info;
        Vector drilled;
        int level = -1;
        Object[] condition;

        Step(DrillPathInfo info, Vector drilled)
        {
            this.info = info;
            this.drilled = drilled;
        }
    }

    /** A detail or group header section of a component's rows; its place in the group tree. */
    static class Section extends DSSection
    {
        Section(JetRptObject template, int type, int level, int[][] path, JRecord record)
        {
            setTemplate(template);
            setObjectType(type);
            groupLevel = level;
            groupPath = path;
            this.record = record;
        }
    }

    /** The rows of a component on a page, in sections; no block is written for it. */
    static class Rows extends DSSubReport
    {
        Rows(JetRptObject component)
        {
            setTemplate(component);
            setObjectType(33);
            totalBlockNum = -1;
        }
    }

    /** The sort of a sheet, as the sort of a component. */
    static class Sorts extends JetRptSortContainer
    {
        public int size()
        {
            return getChildren().size();
        }
    }

    static class Sort extends JetRptSort
    {
        Sort(String column, boolean ascending)
        {
            this.column = column;
            order = ascending ? 0 : 1;
        }
    }

    Moves moves(Sheet s)
    {
        Moves m = (Moves)moves.get(s);
        if(m == null)
            moves.put(s, m = new Moves());
        return m;
    }

    /**
     * Runs a design action of this layer or one below (sort and filter are DesignService's own);
     * null for an action of none, which DesignService takes as a drill.
     */
    ReportRst act(int action, Hashtable params) throws JRScheduleException
    {
        String rptSetId = (String)params.get("rpt_set_id");
        String rptName = (String)params.get("rpt_name");
        if(action != DRILL_BACK && (action < DRILL_UP || action > BUSINESS_FILTER))
            return super.act(action, params);
        Sheet s = sheet(rptSetId, rptName);
        // the data container of the object named (a group's, for a group)
        JetRptObject comp = component(s, (String)params.get("comp_name"));
        comp = comp == null ? null : component(comp);
        if(comp == null)
            return new ReportRst(rptSetId, rptName, 0, new JRScheduleException("No component " + params.get("comp_name") + "."));
        Moves m = moves(s);
        Vector steps = steps(s, comp);
        Step last = (Step)steps.lastElement();
        switch(action)
        {
        case DRILL_UP:
            if(steps.size() > 1)
            {
                steps.removeElementAt(steps.size() - 1);
                move(s, last.drilled, ((Step)steps.lastElement()).drilled);
            }
            break;
        case DRILL_BACK:
            back(s, comp, steps, params);
            break;
        case RESET:
            move(s, last.drilled, new Vector());
            steps.setSize(1);
            m.at.remove(comp.getInstName());
            m.filters.remove(comp.getInstName());
            s.conditions.removeAllElements();
            s.sortColumns = new int[0];
            s.ascending = new boolean[0];
            break;
        case GO_DETAIL:
        {
            // the value's rows, instead of those of the value the component was moved to
            Vector conditions = new Vector(s.conditions);
            if(m.at.get(comp.getInstName()) != null)
                conditions.removeAll((Vector)m.at.get(comp.getInstName()));
            Sheet from = new Sheet();
            from.conditions = conditions;
            return open(s, with(from, at(s, comp, (DbValue[])params.get("value"))));
        }
        case BUSINESS_FILTER:
        {
            Vector filter = new Vector();
            IExpressionInfo info = (IExpressionInfo)params.get("pre_expression");
            if(info != null && info.getIExp() != null)
            {
                Sheet f = new Sheet();
                f.view = s.view;
                f.columns = s.columns;
                filter.addElement(DesignService.condition(f, info.getIExp()));
            }
            move(s, (Vector)m.filters.get(comp.getInstName()), filter);
            m.filters.put(comp.getInstName(), filter);
            break;
        }
        default:
        {
            // go to, up or down: the rows of the group values asked for; reset: all again
            Vector at = action == RESET_SECTION ? new Vector() : at(s, comp, (DbValue[])params.get("value"));
            move(s, (Vector)m.at.get(comp.getInstName()), at);
            m.at.put(comp.getInstName(), at);
        }
        }
        layout(run(rptSetId), s);
        return new ReportRst(rptSetId, s.report.getInstName(), 0, null);
    }

    /**
     * Back to the node of a group's drill path asked for ("group_name", "field_name" and
     * "value_info", none for the node as opened): the group's drills after the last step that made
     * the node are taken back, the other groups' stay; the step made stands for the way back.
     */
    void back(Sheet s, JetRptObject comp, Vector steps, Hashtable params)
    {
        Vector groups = groups(comp);
        int level = -1;
        for(int i = 0; i < groups.size(); i++)
            if(((JetRptObject)groups.elementAt(i)).getInstName().equals(params.get("group_name")))
                level = i;
        Object node = params.get("value_info");
        String value = node instanceof DbValueComparer ? ((DbValueComparer)node).getValueString() : null;
        for(int i = steps.size() - 1; level >= 0 && i >= 0; i--)
        {
            Step step = (Step)steps.elementAt(i);
            Object at = step.info.getActionValue().get(Integer.valueOf(level));
            String v = at instanceof DbValueComparer ? ((DbValueComparer)at).getValueString() : null;
            if(!step.info.getGroupNames()[level].equals(params.get("field_name")) || !(value == null ? v == null : value.equals(v)))
                continue;
            Step last = (Step)steps.lastElement();
            Vector drilled = new Vector(last.drilled);
            for(int j = i + 1; j < steps.size(); j++)
                if(((Step)steps.elementAt(j)).level == level && indexOf(drilled, ((Step)steps.elementAt(j)).condition) >= 0)
                    drilled.removeElementAt(indexOf(drilled, ((Step)steps.elementAt(j)).condition));
            String[] names = last.info.getGroupNames().clone();
            names[level] = step.info.getGroupNames()[level];
            // the value of each group drilled: the node's for this one (first: the viewer finds the group by it), the others' as they were
            java.util.Map values = new java.util.LinkedHashMap(), others = new Hashtable(last.info.getActionValue());
            if(node != null)
                values.put(Integer.valueOf(level), node);
            others.remove(Integer.valueOf(level));
            values.putAll(others);
            steps.addElement(new Step(new DrillPathInfo(DRILL_BACK, last.info.getGroupPanelNames(), names, names, values), drilled));
            move(s, last.drilled, drilled);
            return;
        }
    }

    /**
     * A drill (DHTMLAssembler's codes 31-39) on a value of a group's column to another column is a
     * drill step of the group's component; the drill itself is DesignService's.
     */
    void before(int action, Hashtable params) throws JRScheduleException
    {
        super.before(action, params);
        Object clicked = params.get("value_info");
        if(action < 31 || action > 39 || !(clicked instanceof DSDBField) || !(((DSDBField)clicked).getTemplate() instanceof JetRptField))
            return;
        Sheet s = sheet((String)params.get("rpt_set_id"), (String)params.get("rpt_name"));
        DSDBField field = (DSDBField)clicked;
        JetRptObject source = component(s, (String)params.get("drill_source"));
        JetRptObject comp = source == null ? null : component(source);
        if(comp == null)
            return;
        Vector steps = steps(s, comp);
        Step last = (Step)steps.lastElement();
        int level = groups(comp).indexOf(source);
        int c = DesignService.shows(s, (JetRptField)field.getTemplate());
        String column = c < 0 ? null : s.columns[c];
        String to = (String)params.get("drill_destination");
        String[] names = last.info.getGroupNames().clone();
        if(level < 0 || to == null || c < 0 || !names[level].equalsIgnoreCase(column) || to.equalsIgnoreCase(column))
            return;
        names[level] = to;
        DbValueComparer value = new DbValueComparer();
        value.columnName = column;
        value.value = field.getValue();
        Hashtable values = new Hashtable(last.info.getActionValue());
        values.put(Integer.valueOf(level), value);
        Vector drilled = new Vector(last.drilled);
        Step step = new Step(new DrillPathInfo(action, last.info.getGroupPanelNames(), names, names, values), drilled);
        step.level = level;
        step.condition = new Object[] {Integer.valueOf(c), Integer.valueOf(DesignService.EQ), new Object[] {field.getText()}};
        drilled.addElement(step.condition);
        steps.addElement(step);
    }

    /** The report object of a sheet of that name; null for none. */
    static JetRptObject component(Sheet s, String name)
    {
        Object o = name == null ? null : s.report.nameToObject(name);
        return o instanceof JetRptObject ? (JetRptObject)o : null;
    }

    /** The data container an object is in (itself, for a data container). */
    static JetRptObject component(JetRptObject o)
    {
        Object p = o;
        while(p != null && !(p instanceof JetRptDataContainer))
            p = ((JetObject)p).getParent();
        return (JetRptObject)p;
    }

    /** The group panels of a component made on a field, outer first. */
    static Vector groups(JetRptObject comp)
    {
        Vector groups = new Vector();
        DesignService.collect(comp, JetRptGroupPanel.class, false, false, groups);
        for(int i = groups.size() - 1; i >= 0; i--)
            if(DesignService.group((JetRptObject)groups.elementAt(i)) == null)
                groups.removeElementAt(i);
        return groups;
    }

    /**
     * The drill steps of a component, the first as it was opened: its groups by their group
     * fields; made again when its groups have changed since.
     */
    Vector steps(Sheet s, JetRptObject comp)
    {
        Moves m = moves(s);
        Vector steps = (Vector)m.steps.get(comp.getInstName());
        Vector groups = groups(comp);
        String[] panels = new String[groups.size()], names = new String[groups.size()];
        for(int i = 0; i < panels.length; i++)
        {
            JetRptGroupPanel g = (JetRptGroupPanel)groups.elementAt(i);
            panels[i] = g.getInstName();
            names[i] = g.groupBy.get();
        }
        if(steps == null || !java.util.Arrays.equals(panels, ((Step)steps.firstElement()).info.getGroupPanelNames()))
        {
            steps = new Vector();
            steps.addElement(new Step(new DrillPathInfo(0, panels, names, names, new Hashtable()), new Vector()));
            m.steps.put(comp.getInstName(), steps);
        }
        return steps;
    }

    /** The columns a component's groups show now (-1 for a group of none). */
    int[] levels(Sheet s, JetRptObject comp)
    {
        String[] names = ((Step)steps(s, comp).lastElement()).info.getGroupNames();
        int[] levels = new int[names.length];
        for(int i = 0; i < names.length; i++)
            levels[i] = DesignService.column(s, names[i]);
        return levels;
    }

    /**
     * Takes a move's conditions off the sheet's rows and puts another's on: each condition of
     * from that to has not is taken off (one equal to it), each of to that from has not is added.
     */
    static void move(Sheet s, Vector from, Vector to)
    {
        for(int i = 0; from != null && i < from.size(); i++)
            if(indexOf(to, (Object[])from.elementAt(i)) < 0 && indexOf(s.conditions, (Object[])from.elementAt(i)) >= 0)
                s.conditions.removeElementAt(indexOf(s.conditions, (Object[])from.elementAt(i)));
        for(int i = 0; to != null && i < to.size(); i++)
            if(indexOf(from, (Object[])to.elementAt(i)) < 0)
                s.conditions.addElement(to.elementAt(i));
    }

    /** Where an equal condition ({column, operator, values}) is in a list; -1 for nowhere. */
    static int indexOf(Vector conditions, Object[] c)
    {
        for(int i = 0; conditions != null && i < conditions.size(); i++)
        {
            Object[] d = (Object[])conditions.elementAt(i);
            if(d[0].equals(c[0]) && d[1].equals(c[1]) && java.util.Arrays.equals((Object[])d[2], (Object[])c[2]))
                return i;
        }
        return -1;
    }

    /** The conditions of group values: each level's column equal to its value. */
    Vector at(Sheet s, JetRptObject comp, DbValue[] values)
    {
        int[] levels = levels(s, comp);
        Vector at = new Vector();
        for(int i = 0; values != null && i < values.length && i < levels.length; i++)
            if(levels[i] >= 0)
                at.addElement(new Object[] {Integer.valueOf(levels[i]), Integer.valueOf(DesignService.EQ), new Object[] {text(values[i])}});
        return at;
    }

    /** A sheet's conditions with more. */
    static Vector with(Sheet s, Vector more)
    {
        Vector conditions = new Vector(s.conditions);
        for(int i = 0; i < more.size(); i++)
            if(indexOf(conditions, (Object[])more.elementAt(i)) < 0)
                conditions.addElement(more.elementAt(i));
        return conditions;
    }

    /**
     * Opens a report set of the sheet's report over the rows that meet conditions (in the sheet's
     * order), under a new id.
     */
    ReportRst open(Sheet s, Vector conditions) throws JRScheduleException
    {
        Run from = null;
        for(java.util.Enumeration e = runs.elements(); from == null && e.hasMoreElements();)
        {
            Run r = (Run)e.nextElement();
            if(r.sheets.contains(s))
                from = r;
        }
        Run r = new Run();
        r.set = from.set;
        r.catalog = from.catalog;
        r.parameters = from.parameters;
        Sheet d = new Sheet();
        d.report = s.report;
        d.columns = s.columns;
        d.sqlTypes = s.sqlTypes;
        d.rows = s.rows;
        d.view = s.view;
        d.conditions = conditions;
        d.sortColumns = s.sortColumns;
        d.ascending = s.ascending;
        layout(r, d);
        String name = s.report.getInstName();
        r.sheets.put(name, d);
        String id = DesignService.nextId();
        runs.put(id, r);
        return new ReportRst(id, name, 0, null);
    }

    /**
     * Opens the detail of a value ("value_info": the objects clicked, ToDetailInfo; the first that
     * shows a data field counts) of a sheet ("rpt_set_id", "rpt_name"): a report set of the rows
     * of that value.
     */
    public ReportRst openDetailReport(Hashtable params) throws JRScheduleException
    {
        String rptSetId = (String)params.get("rpt_set_id");
        String rptName = (String)params.get("rpt_name");
        Sheet s = sheet(rptSetId, rptName);
        Vector clicked = params.get("value_info") instanceof Vector ? (Vector)params.get("value_info") : new Vector();
        for(int i = 0; i < clicked.size(); i++)
        {
            Object o = clicked.elementAt(i) instanceof ToDetailInfo ? ((ToDetailInfo)clicked.elementAt(i)).getObject() : null;
            if(o instanceof DSDBField && ((DSDBField)o).getTemplate() instanceof JetRptField)
            {
                DSDBField f = (DSDBField)o;
                int c = DesignService.column(s, ((JetRptField)f.getTemplate()).getColumnName(null));
                Vector value = new Vector();
                if(c >= 0)
                    value.addElement(new Object[] {Integer.valueOf(c), Integer.valueOf(DesignService.EQ), new Object[] {f.getText()}});
                return open(s, with(s, value));
            }
        }
        return new ReportRst(rptSetId, rptName, 0, new JRScheduleException("No value to open the detail of."));
    }

    /** The text a value is compared as. */
    static String text(DbValue v)
    {
        return v == null || v.getObject() == null ? null : v.getObject() instanceof java.math.BigDecimal
            ? ((java.math.BigDecimal)v.getObject()).toPlainString() : v.getObject().toString();
    }

    /* ----------------------------------------------------------------- value lists */

    /**
     * The values of a column in rows, each once, in order, from start (max of them): {"1", the
     * number of values, the values (DbValue)...}.
     */
    static java.util.List values(Sheet s, Vector rows, String column, int start, int max)
    {
        java.util.List list = new java.util.ArrayList();
        int c = DesignService.column(s, column);
        java.util.TreeSet values = new java.util.TreeSet(new java.util.Comparator() {
            public int compare(Object a, Object b)
            {
                return DesignService.compareValues(a, b);
            }
        });
        for(int i = 0; c >= 0 && i < rows.size(); i++)
            if(((Object[])rows.elementAt(i))[c] != null)
                values.add(((Object[])rows.elementAt(i))[c]);
        list.add("1");
        list.add(String.valueOf(values.size()));
        int i = 0;
        for(java.util.Iterator it = values.iterator(); it.hasNext(); i++)
        {
            Object v = it.next();
            if(i >= start && i - start < max)
                list.add(DesignService.dbValue(v, s.sqlTypes[c]));
        }
        return list;
    }

    /** The values of a column in the rows a sheet shows now (location, a subreport's key, is not used). */
    public java.util.List getCurrentValueListForComp(String rptSetId, String rptName, String comp, String column, int start, int max, String location) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        return values(s, DesignService.rows(s), column, start, max);
    }

    /** The values of a column in all the rows of a sheet. */
    public java.util.List getOriginalValueListForComp(String rptSetId, String rptName, String comp, String column, int start, int max, String location) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        return values(s, s.rows, column, start, max);
    }

    /** The values of a column in all the rows of a sheet's data set. */
    public java.util.List getValueListForDataset(String rptSetId, String rptName, String dataset, String column, int start, int max, String location) throws JRScheduleException
    {
        return getOriginalValueListForComp(rptSetId, rptName, dataset, column, start, max, location);
    }

    /** The columns of a sheet's data fields, each once. */
    public Vector getRptDbFieldMappingNames(String rptSetId, String rptName, String location) throws JRScheduleException
    {
        Vector fields = new Vector();
        DesignService.collect(sheet(rptSetId, rptName).report, JetRptDBField.class, true, false, fields);
        DesignService.collect(sheet(rptSetId, rptName).report, JetRptDBField.class, false, false, fields);
        Vector names = new Vector();
        for(int i = 0; i < fields.size(); i++)
        {
            String name = ((JetRptDBField)fields.elementAt(i)).getColumnName(null);
            if(name != null && !names.contains(name))
                names.addElement(name);
        }
        return names;
    }

    /** Whether a name is a formula of a data set of a report set. */
    public boolean isFormula(String rptSetId, String dataset, String name) throws JRScheduleException
    {
        JetRptDataSet set = dataset == null ? null : run(rptSetId).set.getDataSet(dataset);
        return set != null && set.getResourceByName(name) instanceof jet.universe.JetUFormula;
    }

    /** The sort of a sheet, as the sort of its components. */
    public JetRptSortContainer getSortContainerForBrowseAction(String rptSetId, String rptName, String location, String comp) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        Sorts sorts = new Sorts();
        for(int i = 0; i < s.sortColumns.length; i++)
            sorts.add(new Sort(s.columns[s.sortColumns[i]], s.ascending[i]));
        return sorts;
    }

    /* ----------------------------------------------------------------- drill paths */

    /** The drill state of a component after its last step. */
    public DrillPathInfo getDrillPathInfo(String rptSetId, String rptName, String location, String comp) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        JetRptObject c = component(s, comp);
        return c == null ? null : ((Step)steps(s, c).lastElement()).info;
    }

    public DrillPathInfo getDrillPathInfo(String rptSetId, String rptName, Object location, String comp) throws JRScheduleException
    {
        return getDrillPathInfo(rptSetId, rptName, (String)null, comp);
    }

    /**
     * The business view element of a name (a node of the view over the sheet's query), else a
     * dimension that maps the column of that name; null when the sheet has no such column.
     */
    public Dimension getRefDataElement(String rptSetId, String rptName, String comp, String name, String location) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        BLNode node = s.view == null ? null : s.view.get(name);
        if(node instanceof Dimension)
            return (Dimension)node;
        int c = DesignService.column(s, name);
        if(c < 0)
            return null;
        Dimension d = new Dimension();
        d.refMappingName.set(s.columns[c]);
        return d;
    }

    /** Whether a component (a sheet's) was moved from how it opened: drilled, moved to values, filtered or sorted. */
    public boolean canReset(String rptSetId, String rptName, String comp, String location) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        JetRptObject c = component(s, comp);
        return c != null && (steps(s, c).size() > 1 || s.conditions.size() > 0 || s.sortColumns.length > 0);
    }

    /* ----------------------------------------------------------------- business filters */

    /**
     * The filters of a business view (of the report set's catalog, by name; else that of the
     * current sheet), each with its name, title, comment and condition.
     */
    public Object[] getAllPreFilterInfo(String rptSetId, String view) throws JRScheduleException
    {
        Run r = run(rptSetId);
        JBusinessLogic bl = sheet(rptSetId, null).view;
        for(java.util.Enumeration e = r.sheets.elements(); e.hasMoreElements();)
        {
            JBusinessLogic v = ((Sheet)e.nextElement()).view;
            if(v != null && view != null && (view.equals(((DataElement)v).getName()) || view.equals(((DataElement)v).getBLQualifyName())))
                bl = v;
        }
        FilterInfo[] filters = bl == null ? new FilterInfo[0] : bl.getPrefilterInfo();
        Object[] infos = new Object[filters.length];
        for(int i = 0; i < filters.length; i++)
        {
            IExpressionInfo info = new IExpressionInfo(filters[i].getBLQualifyName());
            info.setDisplayName(filters[i].getTitle());
            info.setDescription(filters[i].getComment());
            try
            {
                info.setIExp(filters[i].getFilter());
            }
            catch(jet.dataengine.api.expression.ConditionException e)
            {
            }
            infos[i] = info;
        }
        return infos;
    }

    /* ----------------------------------------------------------------- browse */

    /** A group value of a component's tree: its value, its rows and the values below it. */
    static class Node
    {
        Object value;
        Vector rows = new Vector();
        Vector children = new Vector();
    }

    /**
     * The group tree of a component: below its top (no value), the values of its first group in
     * the rows the sheet's other conditions keep (not those of the values it was moved to), in
     * order; below each, the next group's values in its rows, and so on.
     */
    Node tree(Sheet s, JetRptObject comp)
    {
        Sheet t = new Sheet();
        t.rows = s.rows;
        t.conditions = new Vector(s.conditions);
        if(moves(s).at.get(comp.getInstName()) != null)
            t.conditions.removeAll((Vector)moves(s).at.get(comp.getInstName()));
        t.sortColumns = s.sortColumns;
        t.ascending = s.ascending;
        Node top = new Node();
        top.rows = DesignService.rows(t);
        int[] levels = levels(s, comp);
        branch(top, levels, 0);
        return top;
    }

    static void branch(Node node, int[] levels, int level)
    {
        if(level >= levels.length || levels[level] < 0)
            return;
        java.util.TreeMap values = new java.util.TreeMap(new java.util.Comparator() {
            public int compare(Object a, Object b)
            {
                return DesignService.compareValues(a, b);
            }
        });
        for(int i = 0; i < node.rows.size(); i++)
        {
            Object[] row = (Object[])node.rows.elementAt(i);
            Node child = (Node)values.get(row[levels[level]]);
            if(child == null)
            {
                child = new Node();
                child.value = row[levels[level]];
                values.put(child.value, child);
            }
            child.rows.addElement(row);
        }
        node.children.addAll(values.values());
        for(int i = 0; i < node.children.size(); i++)
            branch((Node)node.children.elementAt(i), levels, level + 1);
    }

    /** The node at a place ({branches}, {node indexes}) of a tree; null for none. */
    static Node node(Node top, int[][] path)
    {
        Node n = top;
        for(int i = 0; n != null && path != null && i < path[1].length; i++)
            n = path[1][i] >= 0 && path[1][i] < n.children.size() ? (Node)n.children.elementAt(path[1][i]) : null;
        return n;
    }

    /** The values below a node, as browse infos. */
    BrowseInfo[] children(Sheet s, JetRptObject comp, Node node, int[][] path)
    {
        int depth = path == null ? 0 : path[1].length;
        Vector groups = groups(comp);
        int[] levels = levels(s, comp);
        BrowseInfo[] infos = new BrowseInfo[node == null ? 0 : node.children.size()];
        for(int i = 0; i < infos.length; i++)
        {
            int[][] at = new int[2][depth + 1];
            for(int k = 0; k < depth; k++)
            {
                at[0][k] = path[0][k];
                at[1][k] = path[1][k];
            }
            at[1][depth] = i;
            infos[i] = new BrowseInfo(0, depth, ((JetRptObject)groups.elementAt(depth)).getInstName(), i, at,
                DesignService.dbValue(((Node)node.children.elementAt(i)).value, s.sqlTypes[levels[depth]]));
        }
        return infos;
    }

    /** The values of a component's first group (location, a subreport's key, is not used; one tree). */
    public BrowseInfo[] getLogicRootGroup(String rptSetId, String rptName, String location, String comp, int tree) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        JetRptObject c = component(s, comp);
        return c == null ? new BrowseInfo[0] : children(s, c, tree(s, c), null);
    }

    /** The values below a group value. */
    public BrowseInfo[] getGoToValues(String rptSetId, String rptName, String location, String comp, int tree, int[][] path, int branch) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        JetRptObject c = component(s, comp);
        return c == null ? new BrowseInfo[0] : children(s, c, node(tree(s, c), path), path);
    }

    public BrowseInfo[] getGoDownValues(String rptSetId, String rptName, String location, String comp, int tree, int[][] path, int branch) throws JRScheduleException
    {
        return getGoToValues(rptSetId, rptName, location, comp, tree, path, branch);
    }

    /** The group below a value's, if any (one branch). */
    public BrowseInfo[] getGoDownBranches(String rptSetId, String rptName, String location, String comp, int tree, int[][] path) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        JetRptObject c = component(s, comp);
        if(!canGoDown(rptSetId, rptName, location, comp, tree, path))
            return new BrowseInfo[0];
        return new BrowseInfo[] {new BrowseInfo(0, path[1].length, ((JetRptObject)groups(c).elementAt(path[1].length)).getInstName(), 0, path, null)};
    }

    /** The values a group value is below, outer first. */
    public BrowseInfo[] getGoUpValues(String rptSetId, String rptName, String location, String comp, int tree, int[][] path) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        JetRptObject c = component(s, comp);
        Node top = c == null ? null : tree(s, c);
        int depth = c == null || path == null ? 0 : path[1].length - 1;
        BrowseInfo[] up = new BrowseInfo[Math.max(depth, 0)];
        for(int i = 0; i < up.length; i++)
        {
            int[][] at = {new int[i], new int[i]};
            System.arraycopy(path[1], 0, at[1], 0, i);
            up[i] = children(s, c, node(top, at), at)[path[1][i]];
        }
        return up;
    }

    public boolean canGoUp(String rptSetId, String rptName, String location, String comp, int tree, int[][] path) throws JRScheduleException
    {
        return getGoUpValues(rptSetId, rptName, location, comp, tree, path).length > 0;
    }

    public boolean canGoDown(String rptSetId, String rptName, String location, String comp, int tree, int[][] path) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        JetRptObject c = component(s, comp);
        return c != null && path != null && path[1].length < groups(c).size() && levels(s, c)[path[1].length] >= 0;
    }

    /* ----------------------------------------------------------------- layout */

    /**
     * Lays the rows of each component with groups of a sheet's pages out in sections. The pages
     * are made again with the rows by the column each group shows now (see levels and
     * DesignService.grouped), then in the sheet's order; the lines of a component's detail
     * fields, a row each, go into a detail section (519) with the row's record and its place in
     * the group tree; before a row of another group value than the row before, a section of that
     * group's header (515) shows its data fields with the row's values (a field of the group's own
     * column shows that of the column the group shows now). The sections go, one below the other,
     * into a result of the component (33) where its first line (a row or a header) was.
     */
    void layout(Run r, Sheet s)
    {
        s.shown.clear();
        super.layout(r, s);
        laidOut(r, s);
    }

    void laidOut(Run r, Sheet s)
    {
        Vector comps = new Vector(), grouped = new Vector();
        DesignService.collect(s.report, JetRptDataContainer.class, false, false, comps);
        for(int c = 0; c < comps.size(); c++)
            if(!groups((JetRptObject)comps.elementAt(c)).isEmpty() && levels(s, (JetRptObject)comps.elementAt(c))[0] >= 0)
                grouped.addElement(comps.elementAt(c));
        if(grouped.isEmpty())
            return;
        // the rows come by the columns the groups show now (in each group's order), then in the sheet's order
        for(int c = 0; c < grouped.size(); c++)
        {
            JetRptObject comp = (JetRptObject)grouped.elementAt(c);
            for(int k = 0; k < groups(comp).size(); k++)
                s.shown.put(groups(comp).elementAt(k), Integer.valueOf(levels(s, comp)[k]));
        }
        DesignService.render(r, s);
        for(int c = 0; c < grouped.size(); c++)
        {
            JetRptObject comp = (JetRptObject)grouped.elementAt(c);
            Node top = tree(s, comp);
            for(int p = 1; p <= s.communicator.getPageNum(); p++)
            {
                try
                {
                    lay(s, comp, groups(comp), levels(s, comp), top, s.communicator.getPage(p));
                }
                catch(jet.JRStopEngineException e)
                {
                }
            }
        }
    }

    void lay(Sheet s, JetRptObject comp, Vector groups, int[] levels, Node top, DSPage page)
    {
        // the lines of the component's detail fields, by their top; the group headers that render
        // drew as lines of their own give way to the header sections made here
        java.util.TreeMap lines = new java.util.TreeMap();
        Vector children = page.getChildren();
        int first = Integer.MAX_VALUE;
        for(int i = 0; i < children.size(); i++)
        {
            JRObjectResult o = (JRObjectResult)children.elementAt(i);
            if(o instanceof DSDBField && component((JetRptObject)o.getTemplate()) == comp)
            {
                first = Math.min(first, ((DSDBField)o).getY());
                boolean detail = false;
                for(Object t = o.getTemplate(); !detail && t instanceof JetObject; t = ((JetObject)t).getParent())
                    detail = t instanceof JetRptDetailPanel;
                if(!detail)
                {
                    children.removeElementAt(i--);
                    continue;
                }
                Integer y = Integer.valueOf(((DSDBField)o).getY());
                if(lines.get(y) == null)
                    lines.put(y, new Vector());
                ((Vector)lines.get(y)).addElement(o);
            }
        }
        if(lines.isEmpty())
            return;
        int y0 = first, x0 = DesignService.at(comp, "X"), y = 0, width = 0;
        Rows rows = new Rows(comp);
        Object[] before = null;
        for(java.util.Iterator it = lines.values().iterator(); it.hasNext();)
        {
            Vector line = (Vector)it.next();
            JRecord record = s.communicator.getRecord((DSDBField)line.elementAt(0));
            Object[] values = new Object[levels.length];
            int[][] path = new int[2][levels.length];
            Node n = top;
            for(int k = 0; k < levels.length && levels[k] >= 0; k++)
            {
                DbValue v = record == null ? null : record.getCell(s.columns[levels[k]]);
                values[k] = v == null ? null : v.getObject();
                for(int j = 0; n != null && j < n.children.size(); j++)
                    if(DesignService.compareValues(((Node)n.children.elementAt(j)).value, values[k]) == 0)
                    {
                        path[1][k] = j;
                        n = (Node)n.children.elementAt(j);
                        break;
                    }
            }
            for(int k = 0; k < levels.length && levels[k] >= 0; k++)
            {
                if(before != null && DesignService.compareValues(before[k], values[k]) == 0)
                    continue;
                // a new value of this group (and of each below it): its header
                for(; k < levels.length && levels[k] >= 0; k++)
                {
                    JetRptGroupPanel g = (JetRptGroupPanel)groups.elementAt(k);
                    JetRptGroupHeaderPanel header = null;
                    for(int i = 0; i < g.getChildren().size(); i++)
                        if(g.getChildren().elementAt(i) instanceof JetRptGroupHeaderPanel)
                            header = (JetRptGroupHeaderPanel)g.getChildren().elementAt(i);
                    if(header == null)
                        continue;
                    int[][] at = {new int[k + 1], new int[k + 1]};
                    System.arraycopy(path[1], 0, at[1], 0, k + 1);
                    Section h = section(header, 515, k + 1, at, record, y);
                    Vector fields = new Vector();
                    DesignService.collect(header, JetRptDBField.class, false, false, fields);
                    for(int i = 0; i < fields.size(); i++)
                    {
                        JetRptDBField t = (JetRptDBField)fields.elementAt(i);
                        int col = DesignService.shows(s, t);
                        DSDBField f = new DSDBField();
                        DesignService.place(f, t, 257, DesignService.unit(t, "X", 0), 0);
                        Object v = col < 0 || record == null || record.getCell(s.columns[col]) == null ? null : record.getCell(s.columns[col]).getObject();
                        f.setValue(DesignService.dbValue(v, col < 0 ? java.sql.Types.VARCHAR : s.sqlTypes[col]));
                        DesignService.text(f, v == null ? "" : text(f.getValue()));
                        h.add(f);
                    }
                    rows.add(h);
                    y += h.getHeight();
                    width = Math.max(width, h.getWidth());
                }
                break;
            }
            before = values;
            JetRptDetailPanel detail = null;
            for(Object t = ((JRObjectResult)line.elementAt(0)).getTemplate(); detail == null && t instanceof JetObject; t = ((JetObject)t).getParent())
                if(t instanceof JetRptDetailPanel)
                    detail = (JetRptDetailPanel)t;
            Section d = section(detail, 519, levels.length + 1, path, record, y);
            for(int i = 0; i < line.size(); i++)
            {
                DSField f = (DSField)line.elementAt(i);
                children.removeElement(f);
                f.setBounds(f.getX() - x0, 0, f.getWidth(), f.getHeight());
                d.add(f);
            }
            rows.add(d);
            y += d.getHeight();
            width = Math.max(width, d.getWidth());
        }
        rows.setBounds(x0, y0, width, y);
        page.add(rows);
    }

    /** A section of a template where it lies in a component's rows, as wide as its object, a line high. */
    static Section section(JetRptObject template, int type, int level, int[][] path, JRecord record, int y)
    {
        Section section = new Section(template, type, level, path, record);
        section.setBounds(0, y, DesignService.unit(template, "Width", guitools.toolkit.Unit.convertInchToUnit(7.5)), DesignService.LINE);
        for(java.util.Enumeration e = template.getProperties().elements(); e.hasMoreElements();)
        {
            JetProperty p = (JetProperty)e.nextElement();
            section.setProperty(p.getName(), p);
        }
        return section;
    }

    /* The rest of the service is not run by this engine: nothing to answer. */

    public java.util.Vector[] getValueList(String rptSetId, String cubeName, String blHandle, boolean flag, String inputFormat) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public boolean hasNextRecordForDetail(String rptSetId, String rptName) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean hasPrevRecordForDetail(String rptSetId, String rptName) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isNoRecordForDetailDataContainer(String rptSetId, String rptName) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public jet.rptservice.design.ReportRst nextRecordForDetail(String rptSetId, String rptName) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst openLinkReport(java.util.Hashtable params) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ReportRst prevRecordForDetail(String rptSetId, String rptName) throws jet.rptservice.api.exception.JRScheduleException { return null; }
}
