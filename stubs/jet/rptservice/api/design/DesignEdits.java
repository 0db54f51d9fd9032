/* Stand-in for the maker's design service (not in this tree): the report edits of the viewer's design actions (table columns and groups, section fields and groups, components, cross-tabs, charts, tabulars, styles and properties), the first layer of DesignService, which keeps the open report sets. */
package jet.rptservice.api.design;

import java.sql.Types;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import guitools.toolkit.Unit;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.tabular.JetRptTabular;
import jet.reportLogic.builder.AddTableGroupBuilder;
import jet.reportLogic.builder.ApplyCSSStyleActionBuilder;
import jet.reportLogic.builder.CreateChartActionBuilder;
import jet.reportLogic.builder.CreateCrossTabActionBuilder;
import jet.reportLogic.builder.CreateFieldActionBuilder;
import jet.reportLogic.builder.CreateGroupPanelActionBuilder;
import jet.reportLogic.builder.CreateOtherObjectActionBuilder;
import jet.reportLogic.builder.CreateTableActionBuilder;
import jet.reportLogic.builder.CreateTabulaActionBuilder;
import jet.reportLogic.builder.HideTableColumnBuilder;
import jet.reportLogic.builder.InsertCTAggregationsBuilder;
import jet.reportLogic.builder.InsertCTColumnsBuilder;
import jet.reportLogic.builder.InsertCTRowsBuilder;
import jet.reportLogic.builder.InsertGroupPanelActionBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertTableClmBuilder;
import jet.reportLogic.builder.MergeTabulaCellsBuilder;
import jet.reportLogic.builder.MoveCTColumnsBuilder;
import jet.reportLogic.builder.MoveCTRowsBuilder;
import jet.reportLogic.builder.MoveTableColumnsBuilder;
import jet.reportLogic.builder.PivotCrossTabActionBuilder;
import jet.reportLogic.builder.PivotTableActionBuilder;
import jet.reportLogic.builder.RemoveCTAggregationsBuilder;
import jet.reportLogic.builder.RemoveCTColumnsBuilder;
import jet.reportLogic.builder.RemoveCTRowsBuilder;
import jet.reportLogic.builder.RemoveGroupPanelActionBuilder;
import jet.reportLogic.builder.RemoveSectionObjActionBuilder;
import jet.reportLogic.builder.RemoveTableColumnsBuilder;
import jet.reportLogic.builder.RemoveTableGroupBuilder;
import jet.reportLogic.builder.ResizeTableBuilder;
import jet.reportLogic.builder.ResizeTableClmWidthBuilder;
import jet.reportLogic.builder.ResizeTabulaBuilder;
import jet.reportLogic.builder.SetCSSORStyleGroupBuilder;
import jet.reportLogic.builder.SplitTabulaBuilder;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportset.JetRptReport;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.ReportRst;
import jet.universe.businesslogic.BLNode;
import jet.util.IntVector;

/**
 * The report edits: each action ("rpt_set_id", "rpt_name", and the object it is on under
 * "comp_name") changes the sheet's report through the report action builders the Designer API
 * uses for the same edit, then lays the sheet out again from its rows (reading them again when
 * its data source changed). Sizes and places sent by the viewer ("position_x", "size", ...) are
 * pixels; the report keeps the internal unit. The codes 40 (a crosstab cell drilled to its
 * detail), 90 and 91 (a crosstab turned into a chart, and back), 92-96, 104 and 105 (a component
 * inserted: table, tabular, crosstab, chart, section, field, picture) are the service's own; the
 * others are this layer's, 200-299.
 */
abstract class DesignEdits
{
    public static final int ACTION_INSERT_TABLE_COLUMN = 200;
    public static final int ACTION_REMOVE_TABLE_COLUMN = 201;
    public static final int ACTION_MOVE_TABLE_COLUMN = 202;
    public static final int ACTION_REPLACE_TABLE_COLUMN = 203;
    public static final int ACTION_RESIZE_TABLE_CELL = 204;
    public static final int ACTION_INSERT_TABLE_GROUP = 205;
    public static final int ACTION_REMOVE_TABLE_GROUP = 206;
    public static final int ACTION_INSERT_SECTION_GROUP = 207;
    public static final int ACTION_REMOVE_SECTION_GROUP = 208;
    public static final int ACTION_INSERT_FIELDS = 209;
    public static final int ACTION_REMOVE_FIELDS = 210;
    public static final int ACTION_RESIZE_SECTION = 211;
    public static final int ACTION_MOVE = 212;
    public static final int ACTION_RESIZE = 213;
    public static final int ACTION_REMOVE = 214;
    public static final int ACTION_SET_PROPERTY = 215;
    public static final int ACTION_REPORT_STYLE = 216;
    public static final int ACTION_COMPONENT_STYLE = 217;
    public static final int ACTION_PIVOT_TABLE_GROUPS = 218;
    public static final int ACTION_ROTATE_TABLE = 219;
    public static final int ACTION_HIDE_TABLE_COLUMNS = 220;
    public static final int ACTION_INSERT_DIMENSIONS = 221;
    public static final int ACTION_REMOVE_DIMENSIONS = 222;
    public static final int ACTION_MOVE_DIMENSION = 223;
    public static final int ACTION_ROTATE_CROSSTAB = 224;
    public static final int ACTION_INSERT_MEASURES = 225;
    public static final int ACTION_REMOVE_MEASURES = 226;
    public static final int ACTION_MERGE_TABULAR_CELLS = 227;
    public static final int ACTION_SPLIT_TABULAR_CELL = 228;

    /** The width of a field dropped on a section: an inch. */
    static final int FIELD_WIDTH = Unit.convertInchToUnit(1);

    /** The open report sets, by id. */
    Hashtable runs = new Hashtable();

    /** The filter each component was given before its data ("pre_expression"), by component. */
    private Hashtable preFilters = new Hashtable();

    abstract DesignService.Run run(String rptSetId) throws JRScheduleException;

    abstract DesignService.Sheet sheet(String rptSetId, String rptName) throws JRScheduleException;

    /** Lays a sheet's pages out again from its rows (the layers above add to it). */
    void layout(DesignService.Run r, DesignService.Sheet s)
    {
        DesignService.render(r, s);
    }

    /** Called before DesignService runs any action, with its code and parameters. */
    void before(int action, Hashtable params) throws JRScheduleException
    {
    }

    /**
     * Runs a design action of this layer or one below (sort and filter are DesignService's own);
     * null for an action of none, which DesignService takes as a drill. A failed edit answers
     * its exception.
     */
    ReportRst act(int action, Hashtable params) throws JRScheduleException
    {
        String rptSetId = (String)params.get("rpt_set_id");
        DesignService.Run r = run(rptSetId);
        DesignService.Sheet s = sheet(rptSetId, (String)params.get("rpt_name"));
        String[] source = DesignService.source(r, s);
        try
        {
            JetRptObject edited = edit(action, params, s.report, s);
            if(edited == null)
                return null;
            if(params.get("pre_expression") instanceof IExpressionInfo)
                preFilters.put(edited, params.get("pre_expression"));
        }
        catch(Exception e)
        {
            return new ReportRst(rptSetId, s.report.getInstName(), 0, e);
        }
        if(!Arrays.equals(source, DesignService.source(r, s)))
            reload(r, s);
        layout(r, s);
        return new ReportRst(rptSetId, s.report.getInstName(), 0, null);
    }

    /** Does an edit on the report of a sheet; answers the object edited, null for an action of no edit. */
    private JetRptObject edit(int action, Hashtable params, JetRptReport report, DesignService.Sheet s) throws Exception
    {
        switch(action)
        {
        case ACTION_INSERT_TABLE_COLUMN:
        {
            JetRptObject table = object(report, params.get("comp_name"));
            String[] names = (String[])params.get("field_names");
            if(none(names))
                throw new JRScheduleException("No field to insert into " + table.getInstName() + ".");
            int at = Integer.parseInt((String)params.get("column_index")) + ("false".equals(params.get("is_before")) ? 1 : 0);
            for(int i = 0; i < names.length; i++)
                column(report, s, table, at + i, names[i], 0);
            return table;
        }
        case ACTION_REMOVE_TABLE_COLUMN:
        {
            JetRptObject table = object(report, params.get("comp_name"));
            new RemoveTableColumnsBuilder(report, table, new int[] {Integer.parseInt((String)params.get("column_index"))}).build().doAction();
            return table;
        }
        case ACTION_MOVE_TABLE_COLUMN:
        {
            // the column goes before (or after) the column at to_index
            JetRptObject table = object(report, params.get("comp_name"));
            int from = Integer.parseInt((String)params.get("from_index")), to = Integer.parseInt((String)params.get("to_index"));
            if(!"true".equals(params.get("is_before")))
                to++;
            new MoveTableColumnsBuilder(report, table, new int[] {from}, to > from ? to - 1 - from : to - from, 0).build().doAction();
            return table;
        }
        case ACTION_REPLACE_TABLE_COLUMN:
        {
            // the column at column_index goes, one of the same width showing field_name takes its place
            JetRptObject table = object(report, params.get("comp_name"));
            String name = (String)params.get("field_name");
            if(none(new String[] {name}))
                throw new JRScheduleException("No field to insert into " + table.getInstName() + ".");
            int at = Integer.parseInt((String)params.get("column_index"));
            int width = ((JetRptObject)columns(table).elementAt(at)).width.getUnit();
            new RemoveTableColumnsBuilder(report, table, new int[] {at}).build().doAction();
            column(report, s, table, at, name, width);
            return table;
        }
        case ACTION_RESIZE_TABLE_CELL:
        {
            // a column's width, or the height of the band at row_index (the table's bands in order)
            JetRptObject table = object(report, params.get("comp_name"));
            int size = Unit.convertPixelToUnit(Integer.parseInt((String)params.get("size")));
            if(params.get("column_index") != null)
                new ResizeTableClmWidthBuilder(report, table, Integer.parseInt((String)params.get("column_index")), size,
                    Boolean.TRUE.equals(params.get("is_increase_table")), false, false).build().doAction();
            else
                ((JetRptObject)bands(table, new Vector()).elementAt(Integer.parseInt((String)params.get("row_index")))).height.setUnitValue(size);
            return table;
        }
        case ACTION_INSERT_TABLE_GROUP:
        {
            // the new group goes around the group of the header named (if_up), or inside it, or
            // around the table's innermost details; its header shows the field it groups by
            JetRptObject table = object(report, params.get("comp_name"));
            String field = (String)params.get("group_name");
            if(none(new String[] {field}))
                throw new JRScheduleException("No field to group " + table.getInstName() + " by.");
            JetObject at = anchor(table, (String)params.get("header_name"), params.get("if_up"), JetRptTableGroup.class, JetRptTableDetail.class);
            JetRptTableGroup group = (JetRptTableGroup)new AddTableGroupBuilder(report, table, at, "", field).build().doAction().get(0);
            JetRptSection header = (JetRptSection)first(group, JetRptTableGroupHeader.class);
            JetRptField value = field(field);
            value.width.setUnitValue(((JetRptObject)columns(table).elementAt(0)).width.getUnit());
            value.height.setUnitValue(header.height.getUnit());
            header.add(value);
            report.createNamingSystem();
            return table;
        }
        case ACTION_REMOVE_TABLE_GROUP:
        {
            JetRptObject table = object(report, params.get("comp_name"));
            new RemoveTableGroupBuilder(report, table, group(report, params.get("header_name"), JetRptTableGroup.class)).build().doAction();
            return table;
        }
        case ACTION_INSERT_SECTION_GROUP:
        {
            // as a table group: the group panel goes at the group or detail panel the Designer API takes
            JetRptObject comp = object(report, params.get("comp_name"));
            String field = (String)params.get("group_name");
            if(none(new String[] {field}))
                throw new JRScheduleException("No field to group " + comp.getInstName() + " by.");
            JetObject at = anchor(comp, (String)params.get("header_name"), params.get("if_up"), JetRptGroupPanel.class, JetRptDetailPanel.class);
            JetRptGroupPanel group = (JetRptGroupPanel)new CreateGroupPanelActionBuilder(field, field).build().doAction().get(0);
            new InsertGroupPanelActionBuilder(report, at, group).build().doAction();
            insert(report, (JetObject)first(group, JetRptGroupHeaderPanel.class), field(field));
            return comp;
        }
        case ACTION_REMOVE_SECTION_GROUP:
        {
            JetRptObject group = group(report, params.get("header_name"), JetRptGroupPanel.class);
            new RemoveGroupPanelActionBuilder(report, group, "true".equals(params.get("if_remove_children"))).build().doAction();
            return group;
        }
        case ACTION_INSERT_FIELDS:
        {
            // the fields side by side from the place they were dropped at
            JetRptObject comp = object(report, params.get("comp_name"));
            String[] names = (String[])params.get("field_names");
            if(none(names))
                throw new JRScheduleException("No field to insert into " + comp.getInstName() + ".");
            int x = Unit.convertPixelToUnit(Integer.parseInt((String)params.get("position_x")));
            int y = Unit.convertPixelToUnit(Integer.parseInt((String)params.get("position_y")));
            for(int i = 0; i < names.length; i++)
            {
                JetRptField f = field(names[i]);
                f.x.setUnitValue(x + i * FIELD_WIDTH);
                f.y.setUnitValue(y);
                f.width.setUnitValue(FIELD_WIDTH);
                insert(report, comp, f);
            }
            return comp;
        }
        case ACTION_REMOVE_FIELDS:
        {
            // the fields of the component of those instance names, or showing those columns
            JetRptObject comp = object(report, params.get("comp_name"));
            String[] names = (String[])params.get("field_names");
            Vector fields = new Vector();
            DesignService.collect(comp, JetRptField.class, true, false, fields);
            DesignService.collect(comp, JetRptField.class, false, false, fields);
            for(int i = 0; names != null && i < names.length; i++)
                for(int k = 0; k < fields.size(); k++)
                {
                    JetRptField f = (JetRptField)fields.elementAt(k);
                    if(names[i].equals(f.getInstName()) || names[i].equals(f.getColumnName(null)))
                        new RemoveSectionObjActionBuilder(report, f).build().doAction();
                }
            return comp;
        }
        case ACTION_RESIZE_SECTION:
        {
            // "Height" or "Width": {inches, ...}
            JetRptObject section = object(report, params.get("comp_name"));
            String[] height = (String[])params.get("Height"), width = (String[])params.get("Width");
            if(height != null)
                section.height.setUnitValue(Unit.convertInchToUnit(Double.parseDouble(height[0])));
            if(width != null)
                section.width.setUnitValue(Unit.convertInchToUnit(Double.parseDouble(width[0])));
            return section;
        }
        case ACTION_MOVE:
        {
            String[] names = (String[])params.get("comp_name");
            int dx = Unit.convertPixelToUnit(Integer.parseInt((String)params.get("horizontal_size")));
            int dy = Unit.convertPixelToUnit(Integer.parseInt((String)params.get("vertical_size")));
            JetRptObject o = null;
            for(int i = 0; i < names.length; i++)
            {
                o = object(report, names[i]);
                o.x.setUnitValue(o.x.getUnit() + dx);
                o.y.setUnitValue(o.y.getUnit() + dy);
            }
            return o;
        }
        case ACTION_RESIZE:
        {
            // a table (its width) or tabular by its builder (the corner "reference_point" stays),
            // anything else by its size
            JetRptObject o = object(report, ((String[])params.get("comp_name"))[0]);
            int w = Unit.convertPixelToUnit(Integer.parseInt((String)params.get("horizontal_size")));
            int h = Unit.convertPixelToUnit(Integer.parseInt((String)params.get("vertical_size")));
            int corner = Integer.parseInt((String)params.get("reference_point"));
            boolean grow = Boolean.TRUE.equals(params.get("is_increase_container"));
            if(o instanceof JetRptNewTable)
                // the side away from the corner that stays moves (Designer.LEFT, 99, when a right
                // corner stays), its column taking the change
                new ResizeTableBuilder(report, o, corner == 2 || corner == 3 ? 99 : 0, w, w - o.width.getUnit(), true, grow).build().doAction();
            else if(o instanceof JetRptTabular)
                new ResizeTabulaBuilder(report, o, corner, w, h, grow).build().doAction();
            else
            {
                o.width.setUnitValue(w);
                o.height.setUnitValue(h);
            }
            return o;
        }
        case ACTION_REMOVE:
        {
            JetRptObject o = object(report, params.get("comp_name"));
            new RemoveSectionObjActionBuilder(report, o).build().doAction();
            preFilters.remove(o);
            undrill(s, o);
            return o;
        }
        case ACTION_SET_PROPERTY:
        {
            // "property" of the object, set from the text "value"
            JetRptObject o = object(report, params.get("comp_name"));
            JetProperty p = o.nameToProperty((String)params.get("property"));
            if(p == null)
                throw new JRScheduleException(o.getInstName() + " has no property " + params.get("property") + ".");
            p.set((String)params.get("value"));
            return o;
        }
        case ACTION_REPORT_STYLE:
            new SetCSSORStyleGroupBuilder(report, report.getCurrentViewObject(), (String)params.get("style")).build().doAction();
            return report;
        case ACTION_COMPONENT_STYLE:
        {
            JetRptObject o = object(report, params.get("comp_name"));
            Vector objects = new Vector();
            objects.addElement(o);
            new ApplyCSSStyleActionBuilder(report, objects, (String)params.get("style"), false).build().doAction();
            return o;
        }
        case ACTION_PIVOT_TABLE_GROUPS:
        {
            // the group of the source header goes around (direction 97) or just inside the group of
            // the destination header (another), with its header and footer bands
            JetRptObject table = object(report, params.get("comp_name"));
            JetRptObject source = group(report, params.get("source_group_header_name"), JetRptTableGroup.class);
            if(source == group(report, params.get("destination_group_header_name"), JetRptTableGroup.class))
                return table;
            new RemoveTableGroupBuilder(report, table, source).build().doAction();
            JetObject at = anchor(table, (String)params.get("destination_group_header_name"), String.valueOf("97".equals(params.get("direction"))),
                JetRptTableGroup.class, JetRptTableDetail.class);
            JetRptTableGroup group = (JetRptTableGroup)new AddTableGroupBuilder(report, table, at, "", DesignService.group(source)).build().doAction().get(0);
            Class[] bands = {JetRptTableGroupHeader.class, JetRptTableGroupFooter.class};
            for(int i = 0; i < bands.length; i++)
            {
                JetRptSection from = (JetRptSection)first(source, bands[i]), to = (JetRptSection)first(group, bands[i]);
                to.height.setUnitValue(from.height.getUnit());
                for(Object k : new Vector(from.getChildren()))
                {
                    from.remove((JetObject)k);
                    to.add((JetObject)k);
                }
            }
            report.createNamingSystem();
            return table;
        }
        case ACTION_ROTATE_TABLE:
        {
            JetRptObject table = object(report, params.get("comp_name"));
            new PivotTableActionBuilder(report, table, 0, 0).build().doAction();
            return table;
        }
        case ACTION_HIDE_TABLE_COLUMNS:
        {
            JetRptObject table = object(report, params.get("comp_name"));
            String[] columns = (String[])params.get("column_index");
            for(int i = 0; i < columns.length; i++)
                new HideTableColumnBuilder(report, table, Integer.parseInt(columns[i])).build().doAction();
            return table;
        }
        case ACTION_INSERT_DIMENSIONS:
        {
            // the fields as headers of the rows (if_row) or columns, from the depth position_index on
            JetRptCTCrossTab ct = crosstab(report, params.get("comp_name"));
            String[] names = (String[])params.get("dimension_names");
            if(none(names))
                throw new JRScheduleException("No dimension to insert into " + ct.getInstName() + ".");
            boolean row = "true".equals(params.get("if_row"));
            Vector infos = new Vector();
            for(int i = 0; i < names.length; i++)
                infos.addElement(new CTHdFldInfo(names[i], !row, title(s, names[i])));
            if(row)
                new InsertCTRowsBuilder(report, ct, infos, index(params.get("position_index"))).build().doAction();
            else
                new InsertCTColumnsBuilder(report, ct, infos, index(params.get("position_index"))).build().doAction();
            return ct;
        }
        case ACTION_REMOVE_DIMENSIONS:
        {
            JetRptCTCrossTab ct = crosstab(report, params.get("comp_name"));
            String[] names = (String[])params.get("dimension_names");
            boolean row = "true".equals(params.get("if_row"));
            int[] depths = new int[names == null ? 0 : names.length];
            for(int i = 0; i < depths.length; i++)
            {
                JetRptCTHdDBField h = dimension(ct, names[i], row);
                if(h == null)
                    throw new JRScheduleException("No dimension " + names[i] + " in the " + (row ? "rows" : "columns") + " of " + ct.getInstName() + ".");
                depths[i] = h.depth.get();
            }
            if(row)
                new RemoveCTRowsBuilder(report, ct, depths).build().doAction();
            else
                new RemoveCTColumnsBuilder(report, ct, depths).build().doAction();
            return ct;
        }
        case ACTION_MOVE_DIMENSION:
        {
            // a dimension goes to the depth position_index of the rows (if_row) or columns, from
            // the axis it is on: moved along its axis, else taken off it and inserted on the other
            JetRptCTCrossTab ct = crosstab(report, params.get("comp_name"));
            boolean row = "true".equals(params.get("if_row"));
            int to = index(params.get("position_index"));
            String name = (String)((Vector)params.get("dimensions")).elementAt(0);
            JetRptCTHdDBField h = dimension(ct, name, row);
            if(h == null)
                h = dimension(ct, name, !row);
            if(h == null)
                throw new JRScheduleException("No dimension " + name + " in " + ct.getInstName() + ".");
            int[] depth = {h.depth.get()};
            if(h.isXheader.get() == row)
            {
                if(row)
                    new MoveCTRowsBuilder(report, ct, depth, to).build().doAction();
                else
                    new MoveCTColumnsBuilder(report, ct, depth, to).build().doAction();
                return ct;
            }
            CTHdFldInfo info = new CTHdFldInfo(h.getColumnName(null), !row, title(ct, h));
            info.blColumnName = h.blColumnName.get();
            info.sortOrder = h.sortOrder.get();
            Vector infos = new Vector();
            infos.addElement(info);
            if(row)
            {
                new RemoveCTColumnsBuilder(report, ct, depth).build().doAction();
                new InsertCTRowsBuilder(report, ct, infos, to).build().doAction();
            }
            else
            {
                new RemoveCTRowsBuilder(report, ct, depth).build().doAction();
                new InsertCTColumnsBuilder(report, ct, infos, to).build().doAction();
            }
            return ct;
        }
        case ACTION_ROTATE_CROSSTAB:
        {
            JetRptCTCrossTab ct = crosstab(report, params.get("comp_name"));
            new PivotCrossTabActionBuilder(report, ct).build().doAction();
            return ct;
        }
        case ACTION_INSERT_MEASURES:
        {
            // each field summed (counted when it is no number) from the index position_index on
            JetRptCTCrossTab ct = crosstab(report, params.get("comp_name"));
            String[] names = (String[])params.get("measure_name");
            if(none(names))
                throw new JRScheduleException("No measure to insert into " + ct.getInstName() + ".");
            Vector infos = new Vector();
            for(int i = 0; i < names.length; i++)
            {
                int c = DesignService.column(s, names[i]);
                infos.addElement(new CTSumFldInfo(names[i], c >= 0 && number(s.sqlTypes[c]) ? "Sum" : "Count", title(s, names[i])));
            }
            new InsertCTAggregationsBuilder(report, ct, infos, index(params.get("position_index"))).build().doAction();
            return ct;
        }
        case ACTION_REMOVE_MEASURES:
        {
            // the summaries of those fields (or instance names)
            JetRptCTCrossTab ct = crosstab(report, params.get("comp_name"));
            String[] names = (String[])params.get("measure_name");
            int[] indexes = new int[names == null ? 0 : names.length];
            for(int i = 0; i < indexes.length; i++)
            {
                indexes[i] = -1;
                for(int k = 0; k < ct.getChildren().size(); k++)
                {
                    Object o = ct.getChildren().elementAt(k);
                    if(o instanceof JetRptCTAggInfo && (names[i].equals(((JetRptCTAggInfo)o).field.get())
                        || names[i].equals(((JetRptCTAggInfo)o).blColumnName.get()) || names[i].equals(((JetRptCTAggInfo)o).getInstName())))
                        indexes[i] = ((JetRptCTAggInfo)o).index.get();
                }
                if(indexes[i] < 0)
                    throw new JRScheduleException("No measure " + names[i] + " in " + ct.getInstName() + ".");
            }
            new RemoveCTAggregationsBuilder(report, ct, indexes).build().doAction();
            return ct;
        }
        case 40:
        {
            // the rows of the crosstab cell clicked (value_info), which the crosstab then shows
            Vector conditions = (Vector)s.cells.get(params.get("value_info"));
            if(conditions == null)
                throw new JRScheduleException("No crosstab cell to drill on.");
            s.conditions.addAll(conditions);
            return crosstab(report, ((Object[])conditions.elementAt(0))[0]);
        }
        case 90:
        {
            // the crosstab gives its place to a chart of chart_infomation
            JetRptObject ct = object(report, params.get("comp_name"));
            if(!canConvertToChart(ct))
                throw new JRScheduleException(ct.getInstName() + " cannot be turned into a chart.");
            jet.report.JetRptChartPlatform made = (jet.report.JetRptChartPlatform)new CreateChartActionBuilder(
                (chart.ChartDefinition)params.get("chart_infomation"), (jet.reportLogic.objectInfo.GroupInfo)params.get("chart_category_group_info"),
                (jet.reportLogic.objectInfo.GroupInfo)params.get("chart_series_group_info"), null, false).build().doAction().get(0);
            new InsertOtherObjectActionBuilder(report, (JetObject)ct.getParent(), made, ct.getParent().getChildren().indexOf(ct), 0, 0).build().doAction();
            return replaced(report, s, ct, made);
        }
        case 91:
        {
            // the chart gives its place to a crosstab of crosstab_infomation
            JetRptObject chart = object(report, params.get("comp_name"));
            if(!canConvertToCrosstab(chart))
                throw new JRScheduleException(chart.getInstName() + " cannot be turned into a crosstab.");
            JetRptCTCrossTab ct = (JetRptCTCrossTab)new CreateCrossTabActionBuilder((CrosstableInfo)params.get("crosstab_infomation")).build().doAction().get(0);
            new InsertOtherObjectActionBuilder(report, (JetObject)chart.getParent(), ct, chart.getParent().getChildren().indexOf(chart), 0, 0).build().doAction();
            return replaced(report, s, chart, ct);
        }
        case ACTION_MERGE_TABULAR_CELLS:
        {
            JetRptTabular t = tabular(report, params.get("comp_name"));
            String[] cells = (String[])params.get("cell_ids");
            IntVector ids = new IntVector();
            for(int i = 0; i < cells.length; i++)
                ids.addElement(Integer.parseInt(cells[i]));
            if(!t.parseTabularFrame().isMergable(ids))
                throw new JRScheduleException("The cells " + String.join(", ", cells) + " of " + t.getInstName() + " cannot be merged.");
            new MergeTabulaCellsBuilder(report, t, ids).build().doAction();
            return t;
        }
        case ACTION_SPLIT_TABULAR_CELL:
        {
            JetRptTabular t = tabular(report, params.get("comp_name"));
            int id = Integer.parseInt((String)params.get("cell_id"));
            if(t.parseTabularFrame().getCell(id) == null)
                throw new JRScheduleException("No cell " + id + " in " + t.getInstName() + ".");
            new SplitTabulaBuilder(report, t, id, Integer.parseInt((String)params.get("row_num")), Integer.parseInt((String)params.get("col_num")))
                .build().doAction();
            return t;
        }
        case 92:
        case 93:
        case 94:
        case 95:
        case 96:
        case 104:
        case 105:
            return component(action, params, report);
        default:
            return null;
        }
    }

    /**
     * Inserts the component dropped at ("x", "y") into "parent_container": a table of "col_num"
     * columns (92), a tabular of "row_num" by "col_num" cells (93), a crosstab of
     * "crosstab_infomation" (94), a chart of "chart_infomation" (95), a banded object (96), the
     * fields of "field_ifno" (104) or the picture "picture_name" (105).
     */
    private JetRptObject component(int action, Hashtable params, JetRptReport report) throws Exception
    {
        JetRptObject parent = object(report, params.get(action == 104 || action == 105 ? "comp_name" : "parent_container"));
        JetRptObject o;
        switch(action)
        {
        case 92:
        {
            // header cells for its columns, a detail to drop fields in
            Vector cells = new Vector();
            for(int i = Integer.parseInt((String)params.get("col_num")); --i >= 0;)
            {
                DisplayFieldInfo cell = new DisplayFieldInfo(null, null, "", null, 0, 0, 0, 0);
                cell.setFieldType(9);
                cells.addElement(cell);
            }
            Vector content = new Vector();
            content.addElement(new DetailInfo(new Vector(), 0, 0, false, false, false));
            o = (JetRptObject)new CreateTableActionBuilder(new TableInfo(null, null, new HeaderInfo(cells, 0, 0), null, content, false))
                .build().doAction().get(0);
            new InsertOtherObjectActionBuilder(report, parent, (JetRptNewTable)o, -1, 0, 0, false).build().doAction();
            break;
        }
        case 93:
            o = (JetRptObject)new CreateTabulaActionBuilder(Integer.parseInt((String)params.get("row_num")), Integer.parseInt((String)params.get("col_num")))
                .build().doAction().get(0);
            size(o, params.get("width"), params.get("height"));
            new InsertOtherObjectActionBuilder(report, parent, (JetRptTabular)o, -1, 0, 0).build().doAction();
            break;
        case 94:
            o = (JetRptObject)new CreateCrossTabActionBuilder((CrosstableInfo)params.get("crosstab_infomation")).build().doAction().get(0);
            new InsertOtherObjectActionBuilder(report, parent, (JetRptCTCrossTab)o, -1, 0, 0).build().doAction();
            break;
        case 95:
            o = (JetRptObject)new CreateChartActionBuilder((chart.ChartDefinition)params.get("chart_infomation"),
                (jet.reportLogic.objectInfo.GroupInfo)params.get("chart_category_group_info"),
                (jet.reportLogic.objectInfo.GroupInfo)params.get("chart_series_group_info"), null, false).build().doAction().get(0);
            size(o, params.get("width"), params.get("height"));
            new InsertOtherObjectActionBuilder(report, parent, (jet.report.JetRptChartPlatform)o, -1, 0, 0).build().doAction();
            break;
        case 96:
            o = (JetRptObject)new jet.reportLogic.builder.CreateSectionObjActionBuilder(true, true, false).build().doAction().get(0);
            insert(report, parent, o);
            break;
        case 104:
        {
            // a label (9) shows its display name; any other is a system field, of the builder's
            // first kind (the description does not tell its kind)
            DisplayFieldInfo[] infos = (DisplayFieldInfo[])params.get("field_ifno");
            o = null;
            for(int i = 0; i < infos.length; i++)
            {
                JetRptField f = (JetRptField)new CreateFieldActionBuilder(infos[i].getFieldType() == 9 ? 37 : 30, (String)null, null, 0)
                    .build().doAction().get(0);
                if(f instanceof JetRptTextField)
                    ((JetRptTextField)f).text.set(infos[i].getDisplayName());
                f.x.setUnitValue(infos[i].getX());
                f.y.setUnitValue(infos[i].getY());
                f.width.setUnitValue(infos[i].getWidth());
                f.height.setUnitValue(infos[i].getHeight());
                insert(report, parent, f);
                o = f;
            }
            return o;
        }
        default:
        {
            // a picture, placed in the internal unit
            JetRptPicture p = (JetRptPicture)new CreateOtherObjectActionBuilder(128).build().doAction().get(0);
            p.source.set((String)params.get("picture_name"));
            p.x.setUnitValue(Integer.parseInt((String)params.get("position_x")));
            p.y.setUnitValue(Integer.parseInt((String)params.get("position_y")));
            p.width.setUnitValue(Integer.parseInt((String)params.get("width")));
            p.height.setUnitValue(Integer.parseInt((String)params.get("height")));
            insert(report, parent, p);
            return p;
        }
        }
        o.x.setUnitValue(Unit.convertPixelToUnit(Integer.parseInt((String)params.get("x"))));
        o.y.setUnitValue(Unit.convertPixelToUnit(Integer.parseInt((String)params.get("y"))));
        return o;
    }

    /** The crosstab of that instance name in the report. */
    private static JetRptCTCrossTab crosstab(JetRptReport report, Object name) throws JRScheduleException
    {
        JetRptObject o = object(report, name);
        if(!(o instanceof JetRptCTCrossTab))
            throw new JRScheduleException(name + " is no crosstab.");
        return (JetRptCTCrossTab)o;
    }

    /** The tabular of that instance name in the report. */
    private static JetRptTabular tabular(JetRptReport report, Object name) throws JRScheduleException
    {
        JetRptObject o = object(report, name);
        if(!(o instanceof JetRptTabular))
            throw new JRScheduleException(name + " is no tabular.");
        return (JetRptTabular)o;
    }

    /** The header field of a crosstab's rows (x) or columns showing that field (or of that instance name); null for none. */
    private static JetRptCTHdDBField dimension(JetRptCTCrossTab ct, String name, boolean x)
    {
        for(int i = 0; i < ct.getChildren().size(); i++)
        {
            Object o = ct.getChildren().elementAt(i);
            if(o instanceof JetRptCTHdDBField && ((JetRptCTHdDBField)o).isXheader.get() == x && (name.equals(((JetRptCTHdDBField)o).getColumnName(null))
                || name.equals(((JetRptCTHdDBField)o).blColumnName.get()) || name.equals(((JetRptCTHdDBField)o).getInstName())))
                return (JetRptCTHdDBField)o;
        }
        return null;
    }

    /** The title of a crosstab's header field: the text of the title at its axis and depth. */
    private static String title(JetRptCTCrossTab ct, JetRptCTHdDBField h)
    {
        for(int i = 0; i < ct.getChildren().size(); i++)
        {
            Object o = ct.getChildren().elementAt(i);
            if(o instanceof JetRptCTHdTextField && ((JetRptCTHdTextField)o).isXheader.get() == h.isXheader.get()
                && ((JetRptCTHdTextField)o).depth.get() == h.depth.get())
                return ((JetRptCTHdTextField)o).text.get();
        }
        return h.getColumnName(null);
    }

    /** The title of a field: its business view element's display name, else its name. */
    private static String title(DesignService.Sheet s, String name)
    {
        BLNode node = s.view == null ? null : s.view.get(name);
        return node != null ? node.getDisplayName() : name;
    }

    /** A place among others (a depth or index) as sent; none (-1) puts after the others. */
    private static int index(Object at)
    {
        return at == null || at.toString().length() == 0 ? -1 : Integer.parseInt(at.toString());
    }

    /**
     * The object made in the place of another: where it lay, in its place among its siblings (the
     * made one inserted before it), with the data set the other was bound to (given to the
     * component it is in, when it is no data component and that has none); the other removed,
     * with any drill to its detail.
     */
    private JetRptObject replaced(JetRptReport report, DesignService.Sheet s, JetRptObject old, JetRptObject made)
    {
        made.x.setUnitValue(old.x.getUnit());
        made.y.setUnitValue(old.y.getUnit());
        String data = old instanceof JetRptDataContainer ? ((JetRptDataContainer)old).dataSet.get() : null;
        Object in = made instanceof JetRptDataContainer ? made : old.getParent();
        if(!none(new String[] {data}) && in instanceof JetRptDataContainer && (in == made || none(new String[] {((JetRptDataContainer)in).dataSet.get()})))
            ((JetRptDataContainer)in).dataSet.set(data);
        undrill(s, old);
        new RemoveSectionObjActionBuilder(report, old).build().doAction();
        preFilters.remove(old);
        return made;
    }

    /** Takes the conditions of a drill to the detail of a crosstab cell (see DesignService.drill) off the sheet. */
    private static void undrill(DesignService.Sheet s, JetRptObject ct)
    {
        for(int i = s.conditions.size() - 1; i >= 0; i--)
        {
            Object[] c = (Object[])s.conditions.elementAt(i);
            if((c.length == 1 || c.length == 4) && c[c.length - 1].equals(ct.getInstName()))
                s.conditions.removeElementAt(i);
        }
    }

    /** Whether no field is named: none, or an empty name. */
    private static boolean none(String[] names)
    {
        for(int i = 0; names != null && i < names.length; i++)
            if(names[i] == null || names[i].length() == 0)
                return true;
        return names == null || names.length == 0;
    }

    /** Sizes an object in pixels, where a size is given. */
    private static void size(JetRptObject o, Object width, Object height)
    {
        if(width != null)
            o.width.setUnitValue(Unit.convertPixelToUnit(Integer.parseInt((String)width)));
        if(height != null)
            o.height.setUnitValue(Unit.convertPixelToUnit(Integer.parseInt((String)height)));
    }

    /** The object of an instance name in the report, or the report (the first of several names). */
    static JetRptObject object(JetRptReport report, Object name) throws JRScheduleException
    {
        if(name instanceof String[])
            name = ((String[])name).length == 0 ? null : ((String[])name)[0];
        JetObject o = name == null ? null : name.equals(report.getInstName()) ? report : report.nameToObject((String)name);
        if(!(o instanceof JetRptObject))
            throw new JRScheduleException("No object " + name + " in " + report.getInstName() + ".");
        return (JetRptObject)o;
    }

    /** The group of a header (or the group) of that name. */
    private static JetRptObject group(JetRptReport report, Object name, Class kind) throws JRScheduleException
    {
        JetRptObject o = object(report, name);
        if(!kind.isInstance(o) && kind.isInstance(o.getParent()))
            o = (JetRptObject)o.getParent();
        if(!kind.isInstance(o))
            throw new JRScheduleException(name + " is no group.");
        return o;
    }

    /**
     * Where a new group goes (it takes the place of what is there and holds it): the group of the
     * header named when the group goes above it, else the first group or detail in it; with no
     * header, the first detail in the component.
     */
    private static JetObject anchor(JetRptObject comp, String header, Object up, Class group, Class detail) throws JRScheduleException
    {
        JetObject in = comp;
        if(header != null && header.length() > 0)
        {
            in = comp.nameToObject(header);
            if(in != null && !group.isInstance(in))
                in = (JetObject)in.getParent();
            if(!group.isInstance(in))
                throw new JRScheduleException("No group header " + header + " in " + comp.getInstName() + ".");
            if("true".equals(up))
                return in;
            for(int i = 0; i < in.getChildren().size(); i++)
                if(group.isInstance(in.getChildren().elementAt(i)) || detail.isInstance(in.getChildren().elementAt(i)))
                    return (JetObject)in.getChildren().elementAt(i);
        }
        Object at = first(in, detail);
        if(at == null)
            throw new JRScheduleException("No detail in " + comp.getInstName() + ".");
        return (JetObject)at;
    }

    /** The first object of a kind below one (at any depth, in tree order); null for none. */
    static Object first(JetObject o, Class kind)
    {
        for(int i = 0; i < o.getChildren().size(); i++)
        {
            JetObject k = (JetObject)o.getChildren().elementAt(i);
            Object found = kind.isInstance(k) ? k : first(k, kind);
            if(found != null)
                return found;
        }
        return null;
    }

    /** A data field showing a column (a field of the data, a formula or a business view element). */
    private static JetRptField field(String name)
    {
        return (JetRptField)new CreateFieldActionBuilder(26, name, null, 0).build().doAction().get(0);
    }

    /** Inserts a field or object into a section or object of the report, as the Designer API does. */
    private static void insert(JetRptReport report, JetObject parent, JetObject o)
    {
        if(o instanceof JetRptField)
            new InsertOtherObjectActionBuilder(report, parent, (JetRptField)o, -1, 0, 0).build().doAction();
        else
        {
            parent.add(o);
            report.createNamingSystem();
        }
    }

    /** The columns of a table, in order. */
    private static Vector columns(JetRptObject table)
    {
        Vector v = new Vector();
        for(int i = 0; i < table.getChildren().size(); i++)
            if(table.getChildren().elementAt(i) instanceof jet.report.table.JetRptTableColumn)
                v.addElement(table.getChildren().elementAt(i));
        return v;
    }

    /** The bands of a table (header, group bands, details, footer) in order. */
    private static Vector bands(JetObject o, Vector into)
    {
        for(int i = 0; i < o.getChildren().size(); i++)
            if(o.getChildren().elementAt(i) instanceof JetRptSection)
                into.addElement(o.getChildren().elementAt(i));
            else if(o.getChildren().elementAt(i) instanceof JetRptTableGroup)
                bands((JetObject)o.getChildren().elementAt(i), into);
        return into;
    }

    /**
     * Inserts a column showing a field at an index of a table: a data field in its detail and,
     * in its header, a label with the field's name (its business view element's, where it names one).
     */
    private static void column(JetRptReport report, DesignService.Sheet s, JetRptObject table, int at, String name, int width)
    {
        JetRptTextField title = (JetRptTextField)new CreateFieldActionBuilder(37, (String)null, null, 0).build().doAction().get(0);
        title.text.set(title(s, name));
        new InsertTableClmBuilder(report, table, at, width, field(name), title, false, false, false).build().doAction();
    }

    /** Reads the rows of a sheet again, from its data source as it is now. */
    private static void reload(DesignService.Run r, DesignService.Sheet s) throws JRScheduleException
    {
        s.rows = new Vector();
        s.conditions.removeAllElements();
        s.sortColumns = new int[0];
        s.ascending = new boolean[0];
        try
        {
            DesignService.load(r, s);
        }
        catch(Exception e)
        {
            throw new JRScheduleException(e);
        }
    }

    /* What the viewer asks of a sheet's report. */

    /**
     * Whether a data component (by instance name) shows nothing of the data yet: no field of it
     * shows a column.
     */
    public boolean isBlankDataComponent(String rptSetId, String rptName, String comp, String location) throws JRScheduleException
    {
        JetObject o = sheet(rptSetId, rptName).report.nameToObject(comp);
        if(!(o instanceof JetRptDataContainer))
            return false;
        Vector fields = new Vector();
        DesignService.collect(o, JetRptField.class, true, false, fields);
        DesignService.collect(o, JetRptField.class, false, false, fields);
        for(int i = 0; i < fields.size(); i++)
        {
            String column = ((JetRptField)fields.elementAt(i)).getColumnName(null);
            if(column != null && column.length() > 0)
                return false;
        }
        return true;
    }

    /** The filter a component (by instance name) was given before its data; null for none. */
    public IExpressionInfo getPreFilter(String rptSetId, String rptName, String comp, String location) throws JRScheduleException
    {
        JetObject o = sheet(rptSetId, rptName).report.nameToObject(comp);
        return o == null ? null : (IExpressionInfo)preFilters.get(o);
    }

    /**
     * The formats a field's values can be written in: those of numbers for a column of numbers,
     * of dates and times for one of dates, none for others.
     */
    public String[] getFormatTypes(String rptSetId, String rptName, JetRptField field)
    {
        try
        {
            DesignService.Sheet s = sheet(rptSetId, rptName);
            int c = DesignService.column(s, field.getColumnName(null));
            int type = c < 0 ? Types.VARCHAR : s.sqlTypes[c];
            if(number(type))
                return new String[] {"0", "#,##0", "0.00", "#,##0.00", "0%", "0.00E0"};
            switch(type)
            {
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                return new String[] {"yyyy-MM-dd", "MM/dd/yyyy", "HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};
            default:
                return new String[0];
            }
        }
        catch(JRScheduleException e)
        {
            return new String[0];
        }
    }

    /** Whether a column of that SQL type holds numbers. */
    static boolean number(int sqlType)
    {
        switch(sqlType)
        {
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:
        case Types.BIGINT:
        case Types.DECIMAL:
        case Types.NUMERIC:
        case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
            return true;
        default:
            return false;
        }
    }

    /**
     * Whether a component is the sheet's main banded object: its first object with a detail
     * panel. The set and sheet come first, or (from the viewer's menus) the session, set, object
     * and sheet.
     */
    public boolean isMainBandedObject(String rptSetId, String rptName, String comp, String location) throws JRScheduleException
    {
        JetRptReport report = runs.get(rptSetId) != null ? sheet(rptSetId, rptName).report : sheet(rptName, location).report;
        JetObject main = (JetObject)first(report, JetRptDetailPanel.class);
        while(main != null && !(main instanceof JetRptDataContainer))
            main = (JetObject)main.getParent();
        return main != null && main.getInstName() != null && main.getInstName().equals(comp);
    }

    /** Whether a component (by instance name) can be turned into a chart: a crosstab with a header and a summary to draw. */
    public boolean canConvertToChart(String rptSetId, String rptName, String comp, String location) throws JRScheduleException
    {
        return canConvertToChart(sheet(rptSetId, rptName).report.nameToObject(comp));
    }

    static boolean canConvertToChart(Object o)
    {
        return o instanceof JetRptCTCrossTab && first((JetObject)o, JetRptCTHdDBField.class) != null && first((JetObject)o, JetRptCTAggInfo.class) != null;
    }

    /** Whether a component (by instance name) can be turned into a crosstab: a chart with a category and a value field. */
    public boolean canConvertToCrosstab(String rptSetId, String rptName, String comp, String location) throws JRScheduleException
    {
        return canConvertToCrosstab(sheet(rptSetId, rptName).report.nameToObject(comp));
    }

    static boolean canConvertToCrosstab(Object o)
    {
        return o instanceof jet.report.JetRptChartPlatform && !((jet.report.JetRptChartPlatform)o).group1.get().isEmpty()
            && !((jet.report.JetRptChartPlatform)o).value.get().isEmpty();
    }

    /** The columns of the data a sheet runs on (dataSet and location are not used: one query a sheet). */
    public String[] getMappingNamesInDataSet(String rptSetId, String rptName, String dataSet, String location) throws JRScheduleException
    {
        return sheet(rptSetId, rptName).columns.clone();
    }

    /* The rest of the service is not run by this engine: nothing to answer. */

    public boolean canConvertToRC(String rptSetId, String rptName, String comp, String location) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean canSortOnGroup(String rptSetId, String rptName, String column, String comp, String location) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public String[] getAllAvailableBLColNamesForRsd(String rptSetId, String rptName, String location, String dataSet) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Hashtable getAllBLNames(String sessionId) { return null; }
    public java.util.Hashtable getAvailableDrillBLName(String siteId, String rptSetId, jet.report.JetRptObject object) { return null; }
    public jet.rptservice.design.ResourceListInfo getAvailableRscNames(String rptSetId, String cubeName) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.design.ResourceListInfo getAvailableRscNames(String rptSetId, String cubeName, String nodeHandle) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.universe.businesslogic.JBusinessLogic getBusinessLogicFromName(String sessionId, String rptSetId, String blName, String rptName) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getChangeByResourceNames(String rptSetId, String rptName, Object location, String comp, String propertyName) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String[] getChangeByResourceNames(String rptSetId, String rptName, String location, String comp, String propertyName) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String getDataSetName(String rptSetId, String rptName, String location, String comp) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public int getDataSqlType(String sessionId, String rptSetId, String blName, jet.universe.businesslogic.BLNode node, String rptName) throws jet.rptservice.api.exception.JRScheduleException { return 0; }
    public jet.universe.businesslogic.HierarchyInfo[] getHierarchy(jet.report.JetRptObject object) { return null; }
    public String[] getMappingNamesInComponent(String rptSetId, String rptName, String comp, String location) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public jet.rptservice.api.design.QueryCategory getQueryCategory(String context, String dataSourceName, String queryName) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public String getRCNameForComp(String rptSetId, String rptName, String comp, String location) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public java.util.Vector getReportUsedRCName(String sessionId, String rptSetId, String rptName) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public int getResourceSqlTypeForDataset(String rptSetId, String rptName, String dataSet, String column, String location) throws jet.rptservice.api.exception.JRScheduleException { return 0; }
    public java.util.List getTableDisplayNameInfomationInComponent(String rptSetId, String rptName, String component, String location) throws jet.rptservice.api.exception.JRScheduleException { return null; }
    public boolean isArray(String rptSetId, String rptName, String dataSet, String column, String location) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isBaseOnBusinessLogic(String rptSetId, String rptName, String location, String comp) throws jet.rptservice.api.exception.JRScheduleException { return false; }
    public boolean isDbFiled(String rptSetId, String dataSet, String name) throws jet.rptservice.api.exception.JRScheduleException { return false; }
}
