/* Stand-in for the maker's design service (not in this tree): a plain report engine for the DHTML viewer; it opens a report and its catalog, reads the report's data through the data engine (with the run's parameter values) and lays each sheet out in pages of result objects (the report's labels, its crosstabs, charts, tabulars and pictures, then a line of data fields a row, under the headers of its groups), which sort, filter and drill actions and the actions of its layers (DesignEdits, DesignBrowse, DesignStates) make again; it exports a sheet's pages as HTML or text. */
package jet.rptservice.api.design;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import guitools.toolkit.Unit;
import jet.connect.DbChar;
import jet.connect.DbDecimal;
import jet.connect.DbInteger;
import jet.connect.DbValue;
import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.dataengine.api.DataEngineFactory;
import jet.dataengine.api.JDataEngine;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.ITupleExpression;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;
import jet.dataengine.api.dbbuffer.JRecord;
import jet.dataengine.api.query.JQuery;
import jet.dataengine.api.query.JRawDataQuery;
import jet.datastream.Communicator;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSCrossTab;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSPicture;
import jet.datastream.DSTOC;
import jet.datastream.DSTabular;
import jet.datastream.DSTabularCell;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.datastream.TOCNode;
import jet.datastream.render.RenderText;
import jet.jetc.ReportLoader;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPicture;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptengine.JCommunicator;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;
import jet.rptservice.design.ReportInformation;
import jet.rptservice.design.ReportRst;
import jet.universe.JetUQueriable;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.DataElement;

/**
 * The engine side of the DHTML viewer.
 * <p>
 * openReport reads the report file ("rpt_set_name", a report set or a single report) and the
 * catalog ("cat_name", else the catalog bound into the set), and runs the current sheet: the
 * catalog query of the sheet's data source (or of the data set it is bound to) gives the rows;
 * the pages have the size of the report's page (else letter size), each shows the labels of the
 * sheet (its text fields outside the detail, each where it lies in the objects it is in), its
 * crosstabs (their summaries of the rows, ROWS_PER_PAGE lines a page, over as many pages as they
 * take, or the rows of a cell drilled to its detail), the first page its charts, tabulars and
 * pictures, and then, ROWS_PER_PAGE lines a page, one line of the data fields of the detail (of a
 * banded object or a table) per row, in the order of the sheet's groups, with the header of each
 * group above its first row (see render); a sheet without such fields or crosstabs has one page.
 * Each other sheet of the set runs too, so that each can be asked for.
 * Sort (ACTION_SORT: "columns", "orders" true for ascending), filter (ACTION_FILTER:
 * "filter_expression", conditions joined by and or or, none to clear) and drill actions (a drill on a data
 * field keeps the rows that have its value) change the rows and make the pages again. Columns
 * and field names are matched without regard to case; a field that names a node of the business
 * view over the query (by its name or qualified name) shows the column the node maps.
 */
public class DesignService extends DesignStates
{
    public static final int ACTION_SORT = 12;
    public static final int ACTION_FILTER = 25;
    /** Data rows shown on a page. */
    public static final int ROWS_PER_PAGE = 20;
    static final int LINE = Unit.convertPixelToUnit(20);
    /** The width of a record of a rotated table: an inch. */
    static final int RECORD_WIDTH = Unit.convertInchToUnit(1);

    private static int lastId = 0;

    /** An opened report set. */
    static class Run
    {
        JetRptReportSet set;
        JetUUniverse catalog;
        Properties parameters;
        Hashtable sheets = new Hashtable();
    }

    /** A sheet that has run: its data, the conditions and order on it, and its pages. */
    static class Sheet
    {
        JetRptReport report;
        String[] columns = new String[0];
        int[] sqlTypes = new int[0];
        Vector rows = new Vector();
        /**
         * Each a comparison {column index (Integer), operator code (Integer), values (Object[])} or
         * two conditions joined by or (the code OR) or else by and {condition, code (Integer), condition},
         * or {crosstab name}, which every row meets: that crosstab shows the rows (see crosstab). A
         * comparison of a drill to a crosstab's detail has the crosstab's name after its values.
         */
        Vector conditions = new Vector();
        /** The filter expression the conditions were last set from; null for none. */
        IExpression filter;
        int[] sortColumns = new int[0];
        boolean[] ascending = new boolean[0];
        JCommunicator communicator;
        /** The business view over the sheet's query, whose nodes name columns; null for none. */
        JBusinessLogic view;
        /** The conditions of the rows of each crosstab cell on its pages (see crosstab), by the result field of the cell. */
        Hashtable cells = new Hashtable();
        /** The column (Integer) each group of a component shows now, by the group: a drill may have taken it to another (see DesignBrowse.levels). */
        Hashtable shown = new Hashtable();
    }

    /**
     * A chart on a page, with no parts of its own: its place and size in the report's unit, and
     * its bounds, which the viewer draws it by, in pixels at the resolution of its pages.
     */
    static class Chart extends DSChartPlatform
    {
        final Communicator pages;

        Chart(Communicator pages)
        {
            this.pages = pages;
            children = new Vector();
        }

        public java.awt.Rectangle getBounds()
        {
            int dpi = pages.getResolution();
            return new java.awt.Rectangle(Unit.convertUnitToPixel(x, dpi), Unit.convertUnitToPixel(y, dpi),
                Unit.convertUnitToPixel(width, dpi), Unit.convertUnitToPixel(height, dpi));
        }
    }

    static synchronized String nextId()
    {
        return "rs" + (++lastId);
    }

    Run run(String rptSetId) throws JRScheduleException
    {
        Run r = (Run)runs.get(rptSetId);
        if(r == null)
            throw new JRScheduleException("No report set " + rptSetId + " is open.");
        return r;
    }

    Sheet sheet(String rptSetId, String rptName) throws JRScheduleException
    {
        Run r = run(rptSetId);
        String name = rptName == null ? r.set.getCurReportId() : rptName;
        Sheet s = (Sheet)r.sheets.get(name);
        if(s == null)
        {
            JetRptReport report = r.set.getReport(name);
            if(report == null)
                throw new JRScheduleException("No sheet " + name + " in report set " + rptSetId + ".");
            s = new Sheet();
            s.report = report;
            try
            {
                load(r, s);
            }
            catch(Exception e)
            {
                throw new JRScheduleException(e);
            }
            layout(r, s);
            r.sheets.put(name, s);
        }
        return s;
    }

    /**
     * Opens a report set (the one given as "report_set", else the file) and runs its current sheet
     * (or the first of "jrs.report_sheet"), then each other sheet (one that fails stays unopened
     * until it is asked for). A failure comes back in the result, with error code 0 and the
     * exception.
     */
    public ReportRst openReport(Hashtable request) throws JRScheduleException
    {
        String id = (String)request.get("rpt_set_id");
        if(id == null)
            id = nextId();
        String sheetName = null;
        try
        {
            String file = (String)request.get("rpt_set_name");
            if(file == null)
                file = (String)request.get("report_name");
            Run r = new Run();
            r.set = request.get("report_set") instanceof JetRptReportSet ? (JetRptReportSet)request.get("report_set") : load(file);
            String cat = (String)request.get("cat_name");
            r.catalog = cat != null ? JetUUniverse.LoadUniverse(cat) : r.set.getBoundUniverse();
            r.set.setUniverse(r.catalog);
            r.parameters = (Properties)request.get("param_properties");
            Object asked = request.get("jrs.report_sheet");
            sheetName = asked instanceof Vector && ((Vector)asked).size() > 0 ? (String)((Vector)asked).elementAt(0)
                    : r.set.getCurReportId();
            r.set.setCurReportId(sheetName);
            runs.put(id, r);
            opened(id);
            return new ReportRst(id, sheetName, 0, null);
        }
        catch(Exception e)
        {
            runs.remove(id);
            return new ReportRst(id, sheetName, 0, e);
        }
    }

    /** The report set of a file: a report set, or a single report made a set of one sheet. */
    static JetRptReportSet load(String file) throws Exception
    {
        Object o = new ReportLoader(file).loadObject();
        return o instanceof JetRptReportSet ? (JetRptReportSet)o : single((JetRptReportPanel)o, file);
    }

    /**
     * The sheets of a report set file, each by name with its information (status 0: it opens);
     * none when the file cannot be read.
     */
    public Hashtable getReportSheetInfo(String rptSetName)
    {
        try
        {
            JetRptReportSet set = load(rptSetName);
            String[] names = set.getAllReportsName();
            Hashtable info = new Hashtable();
            for(int i = 0; i < names.length; i++)
                info.put(names[i], new ReportInformation(set.getReport(names[i]).getDisplayName(), "", 0, false));
            return info;
        }
        catch(Exception e)
        {
            return new Hashtable();
        }
    }

    /** A report set of one sheet made of a single report (named after the file). */
    static JetRptReportSet single(JetRptReportPanel panel, String file)
    {
        String name = panel.getInstName();
        if(name == null || name.length() == 0)
        {
            name = new File(file).getName();
            if(name.indexOf('.') > 0)
                name = name.substring(0, name.indexOf('.'));
        }
        JetRptReport report = new JetRptReport(name);
        Vector children = new Vector(panel.getChildren());
        for(int i = 0; i < children.size(); i++)
        {
            panel.remove((JetObject)children.elementAt(i));
            report.add((JetObject)children.elementAt(i));
        }
        JetRptReportSet set = new JetRptReportSet();
        set.setInstName(name);
        set.add(report);
        report.setReportset(set);
        return set;
    }

    /**
     * The catalog data source and query the sheet's rows come from: those of the report's data
     * source, else of the data set of the report set that the report (or else the first of its data
     * components) is bound to; null for none.
     */
    static String[] source(Run r, Sheet s)
    {
        JetRptDataSource source = s.report.getDataSource();
        if(source != null)
            return new String[] {source.sourceName.get(), source.uQueryName.get()};
        String name = s.report.dataSet.get();
        Vector components = new Vector();
        collect(s.report, JetRptDataContainer.class, false, false, components);
        for(int i = 0; (name == null || name.length() == 0) && i < components.size(); i++)
            name = ((JetRptDataContainer)components.elementAt(i)).dataSet.get();
        JetRptDataSet set = name == null ? null : r.set.getDataSet(name);
        return set == null ? null : new String[] {set.sourceName.get(), set.queryName.get()};
    }

    /** Reads the rows of the sheet's data source: the catalog query it names, with the run's parameter values. */
    static void load(Run r, Sheet s) throws Exception
    {
        String[] source = source(r, s);
        if(source == null || r.catalog == null)
            return;
        JDataEngine engine = DataEngineFactory.createDataEngine();
        JRawDataQuery q = DataEngineFactory.createRawDataQueryCreator(r.catalog, source[0], source[1], r.parameters)
                .createRawDataQuery(engine, 1, null);
        engine.prepareQuery(new JQuery[] {q});
        java.sql.ResultSet rs = engine.getResultSet(1);
        JetUQueriable query = r.catalog.getDatabase(source[0]).getQueriableByResourceName(source[1]);
        s.view = query == null ? null : query.getBL();
        java.sql.ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        s.columns = new String[n];
        s.sqlTypes = new int[n];
        for(int i = 0; i < n; i++)
        {
            s.columns[i] = md.getColumnLabel(i + 1);
            s.sqlTypes[i] = md.getColumnType(i + 1);
        }
        rs.beforeFirst();
        while(rs.next())
        {
            Object[] row = new Object[n];
            for(int i = 0; i < n; i++)
                row[i] = rs.getObject(i + 1);
            s.rows.addElement(row);
        }
    }

    static int column(Sheet s, String name)
    {
        BLNode n = s.view == null || name == null ? null : s.view.get(name);
        if(n instanceof DataElement)
            name = ((DataElement)n).getRefMappingName();
        for(int i = 0; name != null && i < s.columns.length; i++)
            if(s.columns[i].equalsIgnoreCase(name))
                return i;
        return -1;
    }

    static DbValue dbValue(Object v, int sqlType)
    {
        if(v == null)
            return new DbChar((String)null);
        if(v instanceof Integer || v instanceof Short || v instanceof Byte)
            return new DbInteger(((Number)v).intValue());
        if(v instanceof Number)
        {
            DbDecimal d = new DbDecimal(new jet.connect.DbColDesc(null, Types.DECIMAL, 0, 0, 1));
            d.set(new BigDecimal(v.toString()));
            return d;
        }
        return new DbChar(v.toString());
    }

    /** The rows that meet every condition, in the sort order. */
    static Vector rows(Sheet s)
    {
        Vector v = new Vector();
        for(int i = 0; i < s.rows.size(); i++)
        {
            Object[] row = (Object[])s.rows.elementAt(i);
            boolean keep = true;
            for(int c = 0; keep && c < s.conditions.size(); c++)
                keep = meets(row, (Object[])s.conditions.elementAt(c));
            if(keep)
                v.addElement(row);
        }
        if(s.sortColumns.length > 0)
        {
            final int[] cols = s.sortColumns;
            final boolean[] asc = s.ascending;
            Collections.sort(v, new Comparator() {
                public int compare(Object a, Object b)
                {
                    for(int i = 0; i < cols.length; i++)
                    {
                        int c = compareValues(((Object[])a)[cols[i]], ((Object[])b)[cols[i]]);
                        if(c != 0)
                            return asc[i] ? c : -c;
                    }
                    return 0;
                }
            });
        }
        return v;
    }

    static int compareValues(Object a, Object b)
    {
        if(a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        if(a instanceof Number && b instanceof Number)
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        if(a instanceof Comparable && a.getClass() == b.getClass())
            return ((Comparable)a).compareTo(b);
        return a.toString().compareTo(b.toString());
    }

    /** Operator codes of the expressions (see FilterToolkit): equal, not equal, greater ... in. */
    static final int EQ = 556793872, NE = 556793888, GT = 556793920, GE = 556793984, LT = 556794112, LE = 556794368,
        IN = 556793857, NOT_IN = 556793858, OR = 558891012;

    static boolean meets(Object[] row, Object[] condition)
    {
        if(condition.length == 1)
            return true;
        if(condition[0] instanceof Object[])
            return ((Integer)condition[1]).intValue() == OR ? meets(row, (Object[])condition[0]) || meets(row, (Object[])condition[2])
                : meets(row, (Object[])condition[0]) && meets(row, (Object[])condition[2]);
        Object v = row[((Integer)condition[0]).intValue()];
        int op = ((Integer)condition[1]).intValue();
        Object[] values = (Object[])condition[2];
        if(op == IN || op == NOT_IN)
        {
            boolean in = false;
            for(int i = 0; !in && i < values.length; i++)
                in = equal(v, values[i]);
            return op == IN ? in : !in;
        }
        int c = v == null ? -1 : compareText(v, values[0]);
        switch(op)
        {
        case EQ:
            return equal(v, values[0]);
        case NE:
            return !equal(v, values[0]);
        case GT:
            return c > 0;
        case GE:
            return c >= 0;
        case LT:
            return c < 0;
        case LE:
            return c <= 0;
        default:
            return true;
        }
    }

    static int compareText(Object v, Object text)
    {
        if(v instanceof Number)
            try
            {
                return new BigDecimal(v.toString()).compareTo(new BigDecimal(String.valueOf(text).trim()));
            }
            catch(NumberFormatException e)
            {
            }
        return v.toString().compareTo(String.valueOf(text));
    }

    static boolean equal(Object v, Object text)
    {
        return v != null && compareText(v, text) == 0;
    }

    /**
     * The objects of a kind in a report, in tree order, in a detail (of a banded object or table)
     * or not; not those of a crosstab, which it draws itself, nor those set invisible (a hidden
     * table column's).
     */
    static void collect(JetObject o, Class type, boolean inDetail, boolean detail, Vector into)
    {
        Vector c = o.getChildren();
        for(int i = 0; i < c.size(); i++)
        {
            JetObject k = (JetObject)c.elementAt(i);
            boolean d = detail || k instanceof JetRptDetailPanel || k instanceof JetRptTableDetail;
            if(type.isInstance(k) && d == inDetail
                    && !(k instanceof jet.report.JetRptGeometryObject && ((jet.report.JetRptGeometryObject)k).invisible.get()))
                into.addElement(k);
            if(!(k instanceof JetRptCTCrossTab))
                collect(k, type, inDetail, d, into);
        }
    }

    static int unit(JetRptObject o, String name, int def)
    {
        JetProperty p = o.nameToProperty(name);
        return p == null || !(p.getObject() instanceof Number) || ((Number)p.getObject()).intValue() <= 0 ? def
                : ((Number)p.getObject()).intValue();
    }

    /** Border lines and flags a result field always has; off unless its template sets them. */
    static final String[] LINES = {"LeftLine", "RightLine", "TopLine", "BottomLine", "BorderWidth"};
    static final String[] FLAGS = {"Bold", "Italic", "Underline", "StrikeOut", "Invisible", "Shadow"};
    /**
     * Texts a picture's result always has (none unless its template sets them): the detail report
     * it opens, its alternative text and title, and the script of each event.
     */
    static final String[] PICTURE_TEXTS = {"DetailReport", "Alt", "Title", "onclick", "onfocus", "onblur", "ondblclick", "onmousedown",
        "onmouseup", "onmouseover", "onmousemove", "onmouseout", "onkeypress", "onkeydown", "onkeyup"};

    /** Texts a result field always has (none unless its template sets them): the detail report it opens. */
    static final String[] TEXTS = {"DetailReport"};

    /**
     * Where an object of the report lies on the page: its own X (or Y) and those of the objects
     * it is in (a table, its band ...).
     */
    static int at(JetObject o, String name)
    {
        int at = 0;
        for(Object p = o; p instanceof JetRptObject && !(p instanceof JetRptReportPanel); p = ((JetObject)p).getParent())
            at += unit((JetRptObject)p, name, 0);
        return at;
    }

    /** A result field made from a template: its place on the page and the template's properties. */
    static void place(DSField f, JetRptObject template, int type, int x, int y)
    {
        f.setTemplate(template);
        f.setObjectType(type);
        f.setBounds(x, y, unit(template, "Width", Unit.convertInchToUnit(1)), unit(template, "Height", LINE));
        for(Enumeration e = template.getProperties().elements(); e.hasMoreElements();)
        {
            JetProperty p = (JetProperty)e.nextElement();
            f.setProperty(p.getName(), p);
        }
        for(int i = 0; i < LINES.length; i++)
            if(f.getPropertyByName(LINES[i]) == null)
                f.setProperty(LINES[i], new JetNumber(null, LINES[i], 0));
        for(int i = 0; i < FLAGS.length; i++)
            if(f.getPropertyByName(FLAGS[i]) == null)
                f.setProperty(FLAGS[i], new JetBoolean(null, FLAGS[i], false));
        for(int i = 0; i < TEXTS.length; i++)
            if(f.getPropertyByName(TEXTS[i]) == null)
                f.setProperty(TEXTS[i], new JetString(null, TEXTS[i]));
    }

    /** The text of a result field, drawn as one line at the field's top left corner. */
    static void text(DSField f, String text)
    {
        f.setText(text);
        Vector lines = new Vector();
        lines.addElement(text);
        f.setRender(new RenderText(lines, new int[][] {{0, 0}}));
        f.setProperty("TransWhileToHtml", new JetBoolean(null, "TransWhileToHtml", false));
    }

    /**
     * Makes the pages of a sheet again from its rows. The rows go in the order of the sheet's
     * groups (by the column each groups by now, outer ones first), then of its sort; above a
     * row, the header of each group whose value changes there (the values of the data fields of
     * its header band). A page holds ROWS_PER_PAGE of these lines (fewer where a rotated table's
     * records must fit across it), a LINE apart for bands of the default height, further for
     * higher ones; the sheet's tabulars (each cell where its grid puts it) and pictures are on
     * its first page. The pages' table of contents holds, under the report, a node of each group
     * value where it starts (the page and place of its header, a group panel's on the page of
     * its first row; else of its first row), in the node of the value of the group it is in.
     */
    static void render(Run r, Sheet s)
    {
        Vector labels = new Vector();
        collect(s.report, JetRptTextField.class, false, false, labels);
        Vector fields = new Vector();
        collect(s.report, JetRptDBField.class, true, false, fields);
        Vector crosstabs = new Vector();
        collect(s.report, JetRptCTCrossTab.class, false, false, crosstabs);
        Vector charts = new Vector();
        collect(s.report, jet.report.JetRptChartPlatform.class, false, false, charts);
        Vector panels = new Vector();
        collect(s.report, JetRptPagePanel.class, false, false, panels);
        Vector tabulars = new Vector();
        collect(s.report, JetRptTabular.class, false, false, tabulars);
        Vector pictures = new Vector();
        collect(s.report, JetRptPicture.class, false, false, pictures);
        Vector groups = new Vector();
        groups(s, s.report, groups);
        Vector rows = rows(s);
        Collections.sort(rows, new Comparator() {
            public int compare(Object a, Object b)
            {
                for(int g = 0; g < groups.size(); g++)
                {
                    JetRptObject group = (JetRptObject)groups.elementAt(g);
                    int c = grouped(s, group), d = compareValues(((Object[])a)[c], ((Object[])b)[c]);
                    JetProperty order = group.nameToProperty("GroupOrder");
                    if(d != 0)
                        return order != null && "Descending".equals(order.getObject()) ? -d : d;
                }
                return 0;
            }
        });
        // the lines: each {row, the header band of a group changing there, else null, the groups
        // whose new value starts there: at their header, else at their first row}
        Vector lines = new Vector(), changed = new Vector();
        for(int i = 0; !fields.isEmpty() && i < rows.size(); i++)
        {
            Object[] row = (Object[])rows.elementAt(i), last = i == 0 ? null : (Object[])rows.elementAt(i - 1);
            for(int g = 0; g < groups.size(); g++)
            {
                int c = grouped(s, (JetRptObject)groups.elementAt(g));
                if(last != null && compareValues(last[c], row[c]) == 0)
                    continue;
                // a changed group: its header, and those of the groups inside it
                last = null;
                changed.addElement(Integer.valueOf(g));
                Object band = first((JetObject)groups.elementAt(g), JetRptGroupHeaderPanel.class);
                if(band == null)
                    band = first((JetObject)groups.elementAt(g), JetRptTableGroupHeader.class);
                if(band != null)
                {
                    lines.addElement(new Object[] {row, band, changed});
                    changed = new Vector();
                }
            }
            lines.addElement(new Object[] {row, null, changed});
            changed = new Vector();
        }
        int pitch = pitch(s), room = room(fields, panels);
        s.cells = new Hashtable();
        JCommunicator com = new JCommunicator(s.report.getInstName());
        com.setParameters(r.parameters);
        // the table of contents: the report, and under it each group value where it starts
        TOCNode toc = new TOCNode(null, s.report.getInstName(), s.report.getInstName(), "", 262177, 1, 0, 0);
        TOCNode[] open = new TOCNode[groups.size()];
        com.setDSTOC(new DSTOC(toc));
        int pages = Math.max(1, (lines.size() + room - 1) / room);
        for(int p = 0; p < pages; p++)
        {
            DSPage page = new DSPage(p + 1);
            if(!panels.isEmpty())
                size(page, (JetRptPagePanel)panels.elementAt(0));
            StringBuffer text = new StringBuffer();
            Hashtable records = new Hashtable();
            int y = 0;
            for(int i = 0; i < labels.size(); i++)
            {
                JetRptTextField label = (JetRptTextField)labels.elementAt(i);
                DSField f = new DSField();
                place(f, label, 256, 0, 0);
                where(f, label, -1, at(label, "Y"));
                text(f, label.text.get() == null ? "" : label.text.get());
                page.add(f);
                text.append(f.getText()).append('\n');
                y = Math.max(y, f.getY() + f.getHeight());
            }
            for(int i = 0; i < crosstabs.size(); i++)
            {
                int[] drawn = crosstab(s, (JetRptCTCrossTab)crosstabs.elementAt(i), rows, p, page, text);
                y = Math.max(y, drawn[0]);
                pages = Math.max(pages, drawn[1]);
            }
            for(int i = 0; p == 0 && i < charts.size(); i++)
            {
                // the chart object where it lies, as large as it is; drawing it is the renderer's work
                JetRptObject chart = (JetRptObject)charts.elementAt(i);
                DSChartPlatform c = new Chart(com);
                c.setTemplate(chart);
                c.setObjectType(71);
                c.setBounds(at(chart, "X"), at(chart, "Y"), unit(chart, "Width", 0), unit(chart, "Height", 0));
                page.add(c);
                y = Math.max(y, c.getY() + c.getHeight());
            }
            for(int i = 0; p == 0 && i < tabulars.size(); i++)
            {
                DSTabular t = tabular((JetRptTabular)tabulars.elementAt(i));
                page.add(t);
                y = Math.max(y, t.getY() + t.getHeight());
            }
            for(int i = 0; p == 0 && i < pictures.size(); i++)
                page.add(picture((JetRptObject)pictures.elementAt(i)));
            for(int i = p * room; i < lines.size() && i < (p + 1) * room; i++)
            {
                Object[] row = (Object[])((Object[])lines.elementAt(i))[0];
                JetObject band = (JetObject)((Object[])lines.elementAt(i))[1];
                Vector starts = (Vector)((Object[])lines.elementAt(i))[2];
                for(int k = 0; k < starts.size(); k++)
                {
                    int g = ((Integer)starts.elementAt(k)).intValue();
                    JetRptObject group = (JetRptObject)groups.elementAt(g);
                    Object v = row[grouped(s, group)];
                    // a group panel's header is drawn above its first row (see DesignBrowse.lay): on that row's page
                    int first = i;
                    while(band instanceof JetRptGroupHeaderPanel && ((Object[])lines.elementAt(first))[1] != null)
                        first++;
                    open[g] = new TOCNode(group(group), v == null ? "" : v.toString(), v == null ? "" : v.toString(), "", 515, first / room + 1,
                        at(band == null ? group : band, "X"), y);
                    // in the node of the innermost group it is in
                    TOCNode in = toc;
                    for(Object a = group.getParent(); in == toc && a instanceof JetObject; a = ((JetObject)a).getParent())
                        if(groups.indexOf(a) >= 0 && open[groups.indexOf(a)] != null)
                            in = open[groups.indexOf(a)];
                    in.add(open[g]);
                }
                DbValue[] values = new DbValue[row.length];
                for(int c = 0; c < row.length; c++)
                    values[c] = dbValue(row[c], s.sqlTypes[c]);
                JRecord record = new JRecord(s.columns, values);
                Vector shown = fields;
                if(band != null)
                {
                    shown = new Vector();
                    for(int k = 0; k < band.getChildren().size(); k++)
                        if(band.getChildren().elementAt(k) instanceof JetRptDBField && !((JetRptDBField)band.getChildren().elementAt(k)).invisible.get())
                            shown.addElement(band.getChildren().elementAt(k));
                }
                StringBuffer line = new StringBuffer();
                for(int k = 0; k < shown.size(); k++)
                {
                    JetRptDBField template = (JetRptDBField)shown.elementAt(k);
                    int c = column(s, template.getColumnName(null));
                    DSDBField f = new DSDBField();
                    place(f, template, 257, 0, 0);
                    where(f, template, i - p * room, y);
                    f.setValue(c < 0 ? dbValue(null, Types.VARCHAR) : values[c]);
                    text(f, c < 0 || row[c] == null ? "" : row[c].toString());
                    page.add(f);
                    records.put(f, record);
                    line.append(k == 0 ? "" : "\t").append(f.getText());
                }
                text.append(line).append('\n');
                y += band == null ? pitch : (int)((long)LINE * ((JetRptObject)band).height.getUnit() / JetRptSection.DEFAULT_HEIGHT);
            }
            com.addPage(page, text.toString(), records);
        }
        com.setEngineFinished(true);
        s.communicator = com;
    }

    /** The column a group (a section's or a table's) is made on; null for none. */
    static String group(JetRptObject g)
    {
        JetProperty by = g.nameToProperty("GroupBy");
        return by == null || by.getObject() == null || by.getObject().toString().length() == 0 ? null : by.getObject().toString();
    }

    /** The column a group's rows are grouped by now: the one it shows (see Sheet.shown), else the one it is made on. */
    static int grouped(Sheet s, JetRptObject g)
    {
        Integer c = (Integer)s.shown.get(g);
        return c != null && c.intValue() >= 0 ? c.intValue() : column(s, group(g));
    }

    /** The column a data field shows: its own, or for a field of its group's column in a group's header, the column the group shows. */
    static int shows(Sheet s, JetRptField f)
    {
        int c = column(s, f.getColumnName(null));
        Object g = f.getParent() instanceof JetRptGroupHeaderPanel ? ((JetObject)f.getParent()).getParent() : null;
        return g instanceof JetRptGroupPanel && c == column(s, group((JetRptObject)g)) ? grouped(s, (JetRptObject)g) : c;
    }

    /** The groups of the sheet made on one of its columns, outer ones first (none in a crosstab). */
    static void groups(Sheet s, JetObject o, Vector into)
    {
        for(int i = 0; i < o.getChildren().size(); i++)
        {
            JetObject k = (JetObject)o.getChildren().elementAt(i);
            if((k instanceof JetRptGroupPanel || k instanceof JetRptTableGroup) && column(s, group((JetRptObject)k)) >= 0)
                into.addElement(k);
            if(!(k instanceof JetRptCTCrossTab))
                groups(s, k, into);
        }
    }

    /** How far apart the rows are: LINE for details of the default height, in proportion for higher ones. */
    static int pitch(Sheet s)
    {
        Vector fields = new Vector();
        collect(s.report, JetRptDBField.class, true, false, fields);
        int height = JetRptSection.DEFAULT_HEIGHT;
        for(int i = 0; i < fields.size(); i++)
            for(Object p = ((JetObject)fields.elementAt(i)).getParent(); p instanceof JetRptObject; p = ((JetObject)p).getParent())
                if(p instanceof JetRptDetailPanel || p instanceof JetRptTableDetail)
                {
                    height = Math.max(height, ((JetRptObject)p).height.getUnit());
                    break;
                }
        return (int)((long)LINE * height / JetRptSection.DEFAULT_HEIGHT);
    }

    /**
     * The lines a page holds: ROWS_PER_PAGE, or fewer when a field is in a rotated table, whose
     * records (a line each, RECORD_WIDTH wide) must fit across the page (within the margins of the
     * report's page, else letter size) beside its titles.
     */
    static int room(Vector fields, Vector panels)
    {
        int room = ROWS_PER_PAGE;
        JetRptPagePanel page = panels.isEmpty() ? null : (JetRptPagePanel)panels.elementAt(0);
        int across = page == null ? Unit.convertInchToUnit(8.5) : page.width.getUnit() - page.leftMargin.getUnit() - page.rightMargin.getUnit();
        for(int i = 0; i < fields.size(); i++)
        {
            JetRptNewTable t = table((JetObject)fields.elementAt(i));
            if(t != null && t.horizontal.get())
                room = Math.min(room, Math.max(1, (across - at(t, "X")) / RECORD_WIDTH - 1));
        }
        return room;
    }

    /** The table an object is in; null for none. */
    static JetRptNewTable table(JetObject o)
    {
        while(o != null && !(o instanceof JetRptNewTable))
            o = o.getParent() instanceof JetObject ? (JetObject)o.getParent() : null;
        return (JetRptNewTable)o;
    }

    /**
     * Places the result of an object of the report, on the n-th line of a page (n -1 for a label)
     * at y: where the object lies, or in a table less the width of the hidden columns before it;
     * in a rotated table the columns run down, a LINE each, beside their titles, and the records
     * across, the n-th in the (n + 1)-th place, each RECORD_WIDTH wide.
     */
    static void where(JRVisiableResult f, JetRptObject o, int n, int y)
    {
        JetRptNewTable t = table(o);
        int x = at(o, "X");
        if(t == null)
        {
            f.setBounds(x, y, f.getWidth(), f.getHeight());
            return;
        }
        Vector columns = t.getColumns();
        int hidden = 0, shown = 0;
        for(int k = 0, left = at(t, "X"); k < columns.size() && left + ((JetRptObject)columns.elementAt(k)).width.getUnit() <= x; k++)
        {
            left += ((JetRptObject)columns.elementAt(k)).width.getUnit();
            if(((JetRptTableColumn)columns.elementAt(k)).invisible.get())
                hidden += ((JetRptObject)columns.elementAt(k)).width.getUnit();
            else
                shown++;
        }
        if(!t.horizontal.get())
            f.setBounds(x - hidden, y, f.getWidth(), f.getHeight());
        else
            f.setBounds(at(t, "X") + (n + 1) * RECORD_WIDTH, at(t, "Y") + shown * LINE, RECORD_WIDTH, f.getHeight());
    }

    /** A tabular where it lies and as large as it is, with its cells: each where its grid puts it, spanning its rows and columns. */
    static DSTabular tabular(JetRptTabular t)
    {
        DSTabular d = new DSTabular();
        d.setTemplate(t);
        d.setObjectType(46);
        d.setBounds(at(t, "X"), at(t, "Y"), t.width.getUnit(), t.height.getUnit());
        properties(d, t);
        int[] xs = t.getLines(true), ys = t.getLines(false);
        Vector cells = t.getCells();
        for(int i = 0; i < cells.size(); i++)
        {
            JetRptTabularCell c = (JetRptTabularCell)cells.elementAt(i);
            Cell cell = new Cell(Arrays.binarySearch(xs, c.x.getUnit()), Arrays.binarySearch(ys, c.y.getUnit()),
                Arrays.binarySearch(xs, c.x.getUnit() + c.width.getUnit()), Arrays.binarySearch(ys, c.y.getUnit() + c.height.getUnit()));
            cell.setTemplate(c);
            cell.setObjectType(47);
            cell.setBounds(c.x.getUnit(), c.y.getUnit(), c.width.getUnit(), c.height.getUnit());
            properties(cell, c);
            d.add(cell);
        }
        return d;
    }

    /** A cell of a tabular on a page: its column and row in the grid and the columns and rows it spans. */
    static class Cell extends DSTabularCell
    {
        Cell(int column, int row, int right, int bottom)
        {
            columnIndex = column;
            rowIndex = row;
            columnSpan = right - column;
            rowSpan = bottom - row;
        }
    }

    /** A crosstab of no dimensions and measures on a page: where it lies and as large as it is, with no cells. */
    static class Blank extends DSCrossTab
    {
        Blank(JetRptCTCrossTab ct)
        {
            gridInfos = new Vector();
            setTemplate(ct);
            setObjectType(34);
            setBounds(at(ct, "X"), at(ct, "Y"), unit(ct, "Width", 0), unit(ct, "Height", 0));
            properties(this, ct);
            // drawn without a border unless the crosstab has one
            if(getPropertyByName("Hasborder") == null)
                setProperty("Hasborder", new JetBoolean(null, "Hasborder", false));
            if(getPropertyByName("BorderColor") == null)
                setProperty("BorderColor", new JetColor(null, "BorderColor"));
        }
    }

    /** A picture where it lies, as large as it is. */
    static DSPicture picture(JetRptObject picture)
    {
        DSPicture d = new DSPicture();
        d.setTemplate(picture);
        d.setObjectType(128);
        d.setBounds(at(picture, "X"), at(picture, "Y"), unit(picture, "Width", 0), unit(picture, "Height", 0));
        properties(d, picture);
        for(int k = 0; k < PICTURE_TEXTS.length; k++)
            if(d.getPropertyByName(PICTURE_TEXTS[k]) == null)
                d.setProperty(PICTURE_TEXTS[k], new JetString(null, PICTURE_TEXTS[k], ""));
        if(d.getPropertyByName("Disabled") == null)
            d.setProperty("Disabled", new JetBoolean(null, "Disabled", false));
        return d;
    }

    /** Gives a result object the properties of its template. */
    static void properties(JRObjectResult d, JetRptObject template)
    {
        for(Enumeration e = template.getProperties().elements(); e.hasMoreElements();)
        {
            JetProperty prop = (JetProperty)e.nextElement();
            d.setProperty(prop.getName(), prop);
        }
    }

    /** Gives a result page the size of the report's page, printed within its margins. */
    static void size(DSPage page, JetRptPagePanel panel)
    {
        int w = panel.width.getUnit(), h = panel.height.getUnit(), left = panel.leftMargin.getUnit(), top = panel.topMargin.getUnit();
        page.getPageArea().setSize(w, h);
        page.getPrintableArea().setBounds(left, top, w - left - panel.rightMargin.getUnit(), h - top - panel.bottomMargin.getUnit());
        page.setBounds(0, 0, w, h);
    }

    /**
     * Draws a crosstab on a page from the rows: down its left the lines of its row fields (the
     * X axis), ROWS_PER_PAGE a page (the p-th of them on page p), across its top those of its
     * column fields, each line a group of the values of the first fields of its axis (all of them,
     * or fewer for a total: its group's lines come first, the grand total last); in each cell, one
     * under the other, its aggregate fields of the lines' depths, each the function of its field
     * over the rows of both groups; each cell's conditions (see drill) go into the sheet's cells.
     * A crosstab drilled to the detail of a cell (a condition of the sheet names it) shows the
     * rows instead, ROWS_PER_PAGE a page: on a line each, its header fields' values in the order of
     * its axes and depths, then those of each summary's field. A crosstab of no dimensions and
     * measures is an empty result of it on the first page (see Blank). Gives the bottom of the crosstab on
     * the page (0 when it has no line there) and the number of pages its lines take.
     */
    static int[] crosstab(Sheet s, JetRptCTCrossTab ct, Vector rows, int p, DSPage page, StringBuffer text)
    {
        Vector[] headers = {new Vector(), new Vector()};
        Hashtable cells = new Hashtable();
        int sums = 0, width = Unit.convertInchToUnit(1), height = LINE;
        Vector c = ct.getChildren();
        for(int i = 0; i < c.size(); i++)
            if(c.elementAt(i) instanceof JetRptCTHdDBField)
            {
                JetRptCTHdDBField h = (JetRptCTHdDBField)c.elementAt(i);
                Vector axis = headers[h.isXheader.get() ? 0 : 1];
                if(axis.size() <= h.depth.get())
                    axis.setSize(h.depth.get() + 1);
                axis.setElementAt(h, h.depth.get());
            }
            else if(c.elementAt(i) instanceof JetRptCTAggField)
            {
                JetRptCTAggField f = (JetRptCTAggField)c.elementAt(i);
                cells.put(f.xdepth.get() + "," + f.ydepth.get() + "," + f.index.get(), f);
                sums = Math.max(sums, f.index.get() + 1);
                width = unit(f, "Width", width);
                height = unit(f, "Height", height);
            }
        if(headers[0].isEmpty() && headers[1].isEmpty() && sums == 0)
        {
            // a blank crosstab: an empty result of it on the first page, where it lies
            if(p > 0)
                return new int[] {0, 1};
            DSCrossTab blank = new Blank(ct);
            page.add(blank);
            return new int[] {blank.getY() + blank.getHeight(), 1};
        }
        // per axis (0 rows, 1 columns): its lines, and where the header of each depth lies across it
        Vector[] lines = {new Vector(), new Vector()};
        int[][] offsets = new int[2][], cols = new int[2][];
        for(int a = 0; a < 2; a++)
        {
            cols[a] = new int[headers[a].size()];
            offsets[a] = new int[cols[a].length + 1];
            for(int d = 0; d < cols[a].length; d++)
            {
                JetRptCTHdDBField h = (JetRptCTHdDBField)headers[a].elementAt(d);
                cols[a][d] = column(s, h);
                offsets[a][d + 1] = offsets[a][d] + (a == 0 ? unit(h, "Width", width) : unit(h, "Height", height));
            }
            lines(headers[a], cols[a], rows, new Object[0], lines[a]);
        }
        for(int i = 0; i < s.conditions.size(); i++)
            if(Arrays.equals((Object[])s.conditions.elementAt(i), new Object[] {ct.getInstName()}))
            {
                Vector shown = new Vector(headers[0]);
                shown.addAll(headers[1]);
                for(int k = 0; k < sums; k++)
                    shown.addElement(cells.get(headers[0].size() + "," + headers[1].size() + "," + k));
                return detail(s, ct, shown, width, height, rows, p, page, text);
            }
        int pages = (lines[0].size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE;
        if(p >= pages)
            return new int[] {0, pages};
        int x = at(ct, "X") + offsets[0][headers[0].size()], y = at(ct, "Y");
        for(int j = 0; j < lines[1].size(); j++)
        {
            Object[] line = (Object[])((Object[])lines[1].elementAt(j))[0];
            for(int d = 0; d < line.length; d++)
                value(page, (JetRptObject)headers[1].elementAt(d), x + j * width, y + offsets[1][d], line[d]);
        }
        y += offsets[1][headers[1].size()];
        for(int i = p * ROWS_PER_PAGE; i < lines[0].size() && i < (p + 1) * ROWS_PER_PAGE; i++, y += Math.max(1, sums) * height)
        {
            Object[] row = (Object[])lines[0].elementAt(i), line = (Object[])row[0];
            StringBuffer texts = new StringBuffer();
            for(int d = 0; d < line.length; d++)
                texts.append(value(page, (JetRptObject)headers[0].elementAt(d), at(ct, "X") + offsets[0][d], y, line[d])).append('\t');
            for(int j = 0; j < lines[1].size(); j++)
            {
                Object[] column = (Object[])lines[1].elementAt(j);
                Vector in = new Vector((Vector)row[1]);
                in.retainAll((Vector)column[1]);
                for(int k = 0; k < sums; k++)
                {
                    JetRptCTAggField f = (JetRptCTAggField)cells.get(line.length + "," + ((Object[])column[0]).length + "," + k);
                    if(f == null)
                        continue;
                    texts.append(value(page, f, x + j * width, y + k * height, aggregate(s, f.getAggInfo(), in))).append('\t');
                    s.cells.put(page.getObject(page.size() - 1), drill(ct, cols, line, (Object[])column[0]));
                }
            }
            text.append(texts.toString().trim()).append('\n');
        }
        return new int[] {y, pages};
    }

    /**
     * The conditions of the rows of a crosstab cell, of the values of a line of its rows and one
     * of its columns: that the crosstab shows them (a condition of its name alone, which every row
     * meets), and that the column of each header of the lines (by axis and depth) has its value
     * (a comparison that names the crosstab last).
     */
    static Vector drill(JetRptCTCrossTab ct, int[][] cols, Object[] row, Object[] column)
    {
        Vector v = new Vector();
        v.addElement(new Object[] {ct.getInstName()});
        Object[][] lines = {row, column};
        for(int a = 0; a < 2; a++)
            for(int d = 0; d < lines[a].length; d++)
                if(cols[a][d] >= 0)
                    v.addElement(new Object[] {Integer.valueOf(cols[a][d]), Integer.valueOf(EQ), new Object[] {lines[a][d]}, ct.getInstName()});
        return v;
    }

    /** Draws the rows in a crosstab's place (see crosstab), a line each, the values of the fields side by side. */
    static int[] detail(Sheet s, JetRptCTCrossTab ct, Vector fields, int width, int height, Vector rows, int p, DSPage page, StringBuffer text)
    {
        int pages = (rows.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE, y = at(ct, "Y");
        for(int i = p * ROWS_PER_PAGE; i < rows.size() && i < (p + 1) * ROWS_PER_PAGE; i++, y += height)
        {
            Object[] row = (Object[])rows.elementAt(i);
            StringBuffer texts = new StringBuffer();
            for(int k = 0, x = at(ct, "X"); k < fields.size(); k++)
            {
                JetRptObject f = (JetRptObject)fields.elementAt(k);
                if(f == null)
                    continue;
                int c = column(s, f instanceof JetRptCTAggField ? ((JetRptCTAggField)f).getAggInfo() : (JetObject)f);
                texts.append(value(page, f, x, y, c < 0 ? null : row[c])).append('\t');
                x += unit(f, "Width", width);
            }
            text.append(texts.toString().trim()).append('\n');
        }
        return new int[] {p < pages ? y : 0, pages};
    }

    /** The column a header or summary shows: that of its business view element, else of its field. */
    static int column(Sheet s, JetObject o)
    {
        JetProperty bl = o.nameToProperty("BLColumnName");
        int c = bl == null || bl.getObject() == null ? -1 : column(s, bl.getObject().toString());
        JetProperty name = o.nameToProperty(o instanceof JetRptCTAggInfo ? "Field" : "ColumnName");
        return c >= 0 || name == null || name.getObject() == null ? c : column(s, name.getObject().toString());
    }

    /**
     * Adds the lines of a crosstab axis below a group (the values of its first fields): one for
     * each value of the next field in the rows of the group, in the order of the field's header
     * (1 descending, else ascending), then the group's own (its total). A line is {values, rows}.
     */
    static void lines(Vector headers, int[] cols, Vector rows, Object[] group, Vector into)
    {
        int d = group.length;
        if(d < cols.length && cols[d] >= 0)
        {
            final boolean descending = ((JetRptCTHdDBField)headers.elementAt(d)).sortOrder.get() == 1;
            java.util.TreeMap values = new java.util.TreeMap(new Comparator() {
                public int compare(Object a, Object b)
                {
                    return descending ? compareValues(b, a) : compareValues(a, b);
                }
            });
            for(int i = 0; i < rows.size(); i++)
            {
                Object v = ((Object[])rows.elementAt(i))[cols[d]];
                if(!values.containsKey(v))
                    values.put(v, new Vector());
                ((Vector)values.get(v)).addElement(rows.elementAt(i));
            }
            for(java.util.Iterator it = values.keySet().iterator(); it.hasNext();)
            {
                Object v = it.next();
                Object[] next = new Object[d + 1];
                System.arraycopy(group, 0, next, 0, d);
                next[d] = v;
                lines(headers, cols, (Vector)values.get(v), next, into);
            }
        }
        into.addElement(new Object[] {group, rows});
    }

    /** Draws a value in a result field of a template at a place; gives its text. */
    static String value(DSPage page, JetRptObject template, int x, int y, Object v)
    {
        DSDBField f = new DSDBField();
        place(f, template, 257, x, y);
        f.setValue(dbValue(v, Types.VARCHAR));
        text(f, v == null ? "" : v instanceof BigDecimal ? ((BigDecimal)v).toPlainString() : v.toString());
        page.add(f);
        return f.getText();
    }

    /**
     * A summary of its field's values (none null) in the rows: Sum, Count, Max, Min, Average,
     * DistinctCount, StdDev or Variance (of a sample); with no function, the Count of a field that is
     * no number, else the Sum; null when there is no value.
     */
    static Object aggregate(Sheet s, JetRptCTAggInfo info, Vector rows)
    {
        int c = column(s, info);
        Vector values = new Vector();
        for(int i = 0; c >= 0 && i < rows.size(); i++)
            if(((Object[])rows.elementAt(i))[c] != null)
                values.addElement(((Object[])rows.elementAt(i))[c]);
        String function = String.valueOf(info.aggFunc.get());
        if(function.equals("Count") || info.aggFunc.get() == null && c >= 0 && !number(s.sqlTypes[c]))
            return Integer.valueOf(values.size());
        if(function.equals("DistinctCount"))
            return Integer.valueOf(new java.util.HashSet(values).size());
        if(values.isEmpty())
            return null;
        if(function.equals("Max") || function.equals("Min"))
        {
            Object m = values.elementAt(0);
            for(int i = 1; i < values.size(); i++)
                if(compareValues(values.elementAt(i), m) * (function.equals("Max") ? 1 : -1) > 0)
                    m = values.elementAt(i);
            return m;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for(int i = 0; i < values.size(); i++)
            sum = sum.add(new BigDecimal(values.elementAt(i).toString()));
        BigDecimal n = BigDecimal.valueOf(values.size());
        if(function.equals("Average"))
            return sum.divide(n, java.math.MathContext.DECIMAL64).stripTrailingZeros();
        if(!function.equals("StdDev") && !function.equals("Variance"))
            return sum;
        if(values.size() < 2)
            return null;
        BigDecimal mean = sum.divide(n, java.math.MathContext.DECIMAL64), squares = BigDecimal.ZERO;
        for(int i = 0; i < values.size(); i++)
            squares = squares.add(new BigDecimal(values.elementAt(i).toString()).subtract(mean).pow(2));
        BigDecimal variance = squares.divide(n.subtract(BigDecimal.ONE), java.math.MathContext.DECIMAL64);
        return function.equals("Variance") ? variance.stripTrailingZeros() : variance.sqrt(java.math.MathContext.DECIMAL64).stripTrailingZeros();
    }

    /** A new report set id, for a set about to be opened. */
    public String getReportId()
    {
        return nextId();
    }

    public Communicator getCommunicator(String rptSetId, String rptName)
    {
        try
        {
            return sheet(rptSetId, rptName).communicator;
        }
        catch(JRScheduleException e)
        {
            return null;
        }
    }

    public JetRptReportSet getReportSetById(String rptSetId)
    {
        Run r = (Run)runs.get(rptSetId);
        return r == null ? null : r.set;
    }

    /** A sheet of an open set (location, the key of a subreport, is not used: no subreports run). */
    public JetRptReport getReport(String rptSetId, String rptName, String location) throws JRScheduleException
    {
        return sheet(rptSetId, rptName).report;
    }

    public JetRptReport getReport(String rptSetId, String rptName, Object location) throws JRScheduleException
    {
        return getReport(rptSetId, rptName, (String)null);
    }

    /** The sheets of an open set, each with its state as the viewer reads it: 0 when it has run, else 1. */
    public jet.bean.ReportInfo[] getRuntimeReportSheetInfo(String rptSetId) throws JRScheduleException
    {
        Run r = run(rptSetId);
        String[] names = r.set.getAllReportsName();
        jet.bean.ReportInfo[] infos = new jet.bean.ReportInfo[names.length];
        for(int i = 0; i < names.length; i++)
            infos[i] = new jet.bean.ReportInfo(names[i], r.set.getReport(names[i]).getDisplayName(), "",
                r.sheets.containsKey(names[i]) ? 0 : 1, false, new String[0], null);
        return infos;
    }

    public void closeReport(String rptSetId) throws JRScheduleException
    {
        runs.remove(rptSetId);
    }

    public void activeReportSheet(String rptSetId, String rptName) throws JRScheduleException
    {
        run(rptSetId).set.setCurReportId(rptName);
        sheet(rptSetId, rptName);
    }

    public ReportRst openReportSheets(String rptSetId, String[] names, int current, Hashtable request)
    {
        try
        {
            for(int i = 0; i < names.length; i++)
                sheet(rptSetId, names[i]);
            // -1: the current sheet stays
            if(current >= 0)
                run(rptSetId).set.setCurReportId(names[current]);
            return new ReportRst(rptSetId, run(rptSetId).set.getCurReportId(), 0, null);
        }
        catch(JRScheduleException e)
        {
            return new ReportRst(rptSetId, null, 0, e);
        }
    }

    public ReportRst openReportSheets(String rptSetId, String[] names, int current, java.util.Map request)
    {
        return openReportSheets(rptSetId, names, current, new Hashtable(request));
    }

    /** Takes the sheets out of the set. */
    public void removeReportSheets(String rptSetId, String[] names) throws JRScheduleException
    {
        Run r = run(rptSetId);
        for(int i = 0; i < names.length; i++)
        {
            r.sheets.remove(names[i]);
            if(r.set.getReport(names[i]) != null)
                new jet.reportLogic.builder.RemoveReportActionBuilder(r.set, r.set.getReport(names[i])).doAction();
        }
    }

    /** Closes the sheets: they stay in the set, and run again when asked for. */
    public ReportRst closeReportSheets(String rptSetId, String[] names) throws JRScheduleException
    {
        for(int i = 0; i < names.length; i++)
            run(rptSetId).sheets.remove(names[i]);
        return new ReportRst(rptSetId, run(rptSetId).set.getCurReportId(), 0, null);
    }

    /**
     * Runs an action on a sheet ("rpt_set_id", "rpt_name") and makes its pages again: ACTION_SORT,
     * ACTION_FILTER, an action of the layers below (act), or a drill (any other code) on the data
     * field in "value_info".
     */
    public ReportRst doAction(int action, Hashtable params) throws JRScheduleException
    {
        String rptSetId = (String)params.get("rpt_set_id");
        String rptName = (String)params.get("rpt_name");
        Sheet s = sheet(rptSetId, rptName);
        before(action, params);
        if(action == ACTION_SORT)
        {
            String[] cols = (String[])params.get("columns");
            String[] orders = (String[])params.get("orders");
            Vector keys = new Vector();
            for(int i = 0; cols != null && i < cols.length; i++)
                if(column(s, cols[i]) >= 0)
                    keys.addElement(new Object[] {Integer.valueOf(column(s, cols[i])), Boolean.valueOf(!"false".equals(orders[i]))});
            s.sortColumns = new int[keys.size()];
            s.ascending = new boolean[keys.size()];
            for(int i = 0; i < keys.size(); i++)
            {
                s.sortColumns[i] = ((Integer)((Object[])keys.elementAt(i))[0]).intValue();
                s.ascending[i] = ((Boolean)((Object[])keys.elementAt(i))[1]).booleanValue();
            }
        }
        else if(action == ACTION_FILTER)
        {
            // the filter takes the place of the one before; the conditions of go-to, drill and business filter stay
            Object[] before = s.filter == null ? null : condition(s, s.filter);
            for(int i = 0; before != null && i < s.conditions.size(); i++)
                if(Arrays.deepEquals((Object[])s.conditions.elementAt(i), before))
                {
                    s.conditions.removeElementAt(i);
                    before = null;
                }
            IExpression filter = (IExpression)params.get("filter_expression");
            if(filter != null)
                s.conditions.addElement(condition(s, filter));
            s.filter = filter;
        }
        else
        {
            ReportRst done = act(action, params);
            if(done != null)
                return done;
            Object clicked = params.get("value_info");
            if(!(clicked instanceof DSDBField) || !(((DSDBField)clicked).getTemplate() instanceof JetRptField))
                return new ReportRst(rptSetId, rptName, 0, new JRScheduleException("Nothing to drill on."));
            DSDBField field = (DSDBField)clicked;
            int c = shows(s, (JetRptField)field.getTemplate());
            if(c >= 0)
                s.conditions.addElement(new Object[] {Integer.valueOf(c), Integer.valueOf(EQ), new Object[] {field.getText()}});
        }
        layout(run(rptSetId), s);
        return new ReportRst(rptSetId, s.report.getInstName(), 0, null);
    }

    /** The condition of a filter expression: a comparison, or two joined by and or or. */
    static Object[] condition(Sheet s, IExpression e) throws JRScheduleException
    {
        if(!(e instanceof ITupleExpression))
            throw new JRScheduleException("Not a filter: " + e);
        ITupleExpression t = (ITupleExpression)e;
        if(!(e instanceof IBinaryConditionExpression))
            return new Object[] {condition(s, t.getExpression1()), Integer.valueOf(t.getOperator().operatorType()),
                condition(s, t.getExpression2())};
        int c = column(s, ((IVariableExpression)t.getExpression1()).getName());
        IExpression right = t.getExpression2();
        Object[] values;
        if(right instanceof IVariableList)
        {
            IVariableList list = (IVariableList)right;
            values = new Object[list.size()];
            for(int i = 0; i < values.length; i++)
                values[i] = ((IConstant)list.getVariableExp(i)).getValue();
        }
        else
            values = new Object[] {((IConstant)right).getValue()};
        if(c < 0)
            throw new JRScheduleException("No column " + ((IVariableExpression)t.getExpression1()).getName() + ".");
        return new Object[] {Integer.valueOf(c), Integer.valueOf(t.getOperator().operatorType()), values};
    }

    /**
     * Writes the pages of a sheet ("rpt_set_id", "rpt_name") to "export_file_name": as an HTML
     * table a page (export type 0) or as text (any other type), a line a row.
     */
    public ReportRst exportTo(Hashtable params) throws JRScheduleException
    {
        String rptSetId = (String)params.get("rpt_set_id");
        String rptName = (String)params.get("rpt_name");
        Sheet s = sheet(rptSetId, rptName);
        String file = (String)params.get("export_file_name");
        boolean html = "0".equals(String.valueOf(params.get("export_type")));
        try
        {
            File f = new File(file);
            if(f.getAbsoluteFile().getParentFile() != null)
                f.getAbsoluteFile().getParentFile().mkdirs();
            PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
            try
            {
                if(html)
                    out.println("<html><body>");
                for(int p = 1; p <= s.communicator.getPageNum(); p++)
                {
                    String page = s.communicator.getPageText(p);
                    if(!html)
                    {
                        out.print(page);
                        continue;
                    }
                    out.println("<table class=\"page\">");
                    String[] lines = page.split("\n");
                    for(int i = 0; i < lines.length; i++)
                    {
                        out.print("<tr>");
                        String[] cells = lines[i].split("\t", -1);
                        for(int c = 0; c < cells.length; c++)
                            out.print("<td>" + escape(cells[c]) + "</td>");
                        out.println("</tr>");
                    }
                    out.println("</table>");
                }
                if(html)
                    out.println("</body></html>");
            }
            finally
            {
                out.close();
            }
            return new ReportRst(rptSetId, rptName, 0, null);
        }
        catch(IOException e)
        {
            return new ReportRst(rptSetId, rptName, 0, e);
        }
    }

    static String escape(String s)
    {
        return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
    }

    /** No style sheet is kept with a report. */
    public String getCSSFileName(String rptSetId, String rptName) throws JRScheduleException, jet.rptservice.exception.JRSInvalidParameterException
    {
        return "";
    }

    /** No subreports run: no keys. */
    public Object[] getSubEngineKeyword(String rptSetId, String rptName) throws JRScheduleException
    {
        return new Object[0];
    }

    public jet.dataengine.api.expression.IExpressionFactory getIExpFactory(String rptSetId, String dataSet) throws JRScheduleException
    {
        return ExpressionFactoryCreator.getIExpressionFactory();
    }

    public JetRptObject getObjectByInstName(String rptSetId, String rptName, String instName, String location) throws JRScheduleException
    {
        return (JetRptObject)getReport(rptSetId, rptName, location).nameToObject(instName);
    }

    /** The columns of the data fields of a sheet, each shown under its column name. */
    public DisplayNameInformation getDisplayNameInfomationInComponent(String rptSetId, String rptName, String component, String location) throws JRScheduleException
    {
        Sheet s = sheet(rptSetId, rptName);
        Vector fields = new Vector();
        collect(s.report, JetRptDBField.class, true, false, fields);
        Vector names = new Vector();
        for(int i = 0; i < fields.size(); i++)
        {
            String col = ((JetRptDBField)fields.elementAt(i)).getColumnName(null);
            int c = column(s, col);
            names.addElement(new DisplayName(col, col, c < 0 ? Types.VARCHAR : s.sqlTypes[c], 0, new Vector()));
        }
        return new DisplayNameInformation(names, false, false);
    }

    public DisplayNameInformation getDisplayNameInfomationInDataSet(String rptSetId, String rptName, String dataSet, String location) throws JRScheduleException
    {
        return getDisplayNameInfomationInComponent(rptSetId, rptName, dataSet, location);
    }

    public ReportInformation getReportInfo(String rptSetId, String rptName) throws JRScheduleException
    {
        JetRptReport report = sheet(rptSetId, rptName).report;
        return new ReportInformation(report.getDisplayName(), "", 0, false);
    }

    /** The sheet's filter as last set (location, a subreport's key, and the component are not used: one filter a sheet). */
    public IExpression getIExpressionForBrowseAction(String rptSetId, String rptName, String location, String component) throws JRScheduleException
    {
        return sheet(rptSetId, rptName).filter;
    }
}
