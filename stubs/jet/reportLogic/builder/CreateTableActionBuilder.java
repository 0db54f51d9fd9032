/* Stand-in for the maker's report action builder (not in this tree): the action to create table on a report. */
package jet.reportLogic.builder;

import java.util.Vector;
import jet.controls.JetObject;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableFooter;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.TableInfo;

/**
 * Makes a table from its description: its data set, a column per field of its widest band, the
 * header, the groups (each with its headers, content and footers) and details, then the footer.
 * A field of type 9 is the title of a field (a label with its display name); any other shows the
 * field. The i-th field of a band sits in the i-th column.
 */
public class CreateTableActionBuilder extends ActionBuilder
{
    /** The width of a column whose fields give none, in the internal unit (an inch). */
    static final int COLUMN_WIDTH = guitools.toolkit.Unit.convertInchToUnit(1);

    private TableInfo tableInfo;
    private Vector bands = new Vector();

    public CreateTableActionBuilder(TableInfo tableInfo)
    {
        this.tableInfo = tableInfo;
    }

    public Vector doAction()
    {
        JetRptNewTable t = new JetRptNewTable();
        if(tableInfo.getDataSet() != null)
            t.dataSet.set(tableInfo.getDataSet().getName());
        Vector rows = new Vector();
        HeaderInfo header = tableInfo.getHeaderInfo();
        if(header != null)
            rows.addElement(band(new JetRptTableHeader(), header.getDisplayInfos(), header.getHeight()));
        content(rows, tableInfo.getGroupInfos());
        FooterInfo footer = tableInfo.getFooterInfo();
        if(footer != null)
            rows.addElement(band(new JetRptTableFooter(), footer.getDisplayInfos(), footer.getHeight()));

        int[] widths = columnWidths();
        int total = 0;
        for(int i = 0; i < widths.length; i++)
        {
            JetRptTableColumn c = new JetRptTableColumn();
            c.width.setUnitValue(widths[i]);
            t.add(c);
            total += widths[i];
        }
        int height = 0;
        for(int i = 0; i < bands.size(); i++)
        {
            JetRptSection s = (JetRptSection)bands.elementAt(i);
            s.width.setUnitValue(total);
            s.y.setUnitValue(height);
            height += s.height.getUnit();
            Vector fields = s.getChildren();
            for(int k = 0, x = 0; k < fields.size(); x += widths[k++])
                ((JetRptField)fields.elementAt(k)).x.setUnitValue(x);
        }
        for(int i = 0; i < rows.size(); i++)
            t.add((JetObject)rows.elementAt(i));
        t.width.setUnitValue(tableInfo.getWidth() > 0 ? tableInfo.getWidth() : total);
        t.height.setUnitValue(tableInfo.getHeight() > 0 ? tableInfo.getHeight() : height);
        return result(t);
    }

    /** Adds the groups and details of a content list to the rows (or a group). */
    void content(Vector into, Vector infos)
    {
        for(int i = 0; infos != null && i < infos.size(); i++)
        {
            Object o = infos.elementAt(i);
            if(o instanceof DetailInfo)
                into.addElement(band(new JetRptTableDetail(), ((DetailInfo)o).getDisplayInfos(), ((DetailInfo)o).getHeight()));
            else if(o instanceof GroupInfo)
            {
                GroupInfo g = (GroupInfo)o;
                JetRptTableGroup group = new JetRptTableGroup();
                group.groupBy.set(g.getGroupFieldName() != null ? g.getGroupFieldName() : g.getBlName());
                Vector rows = new Vector();
                Vector headers = g.getHeaderInfos();
                for(int k = 0; headers != null && k < headers.size(); k++)
                    rows.addElement(band(new JetRptTableGroupHeader(), ((HeaderInfo)headers.elementAt(k)).getDisplayInfos(),
                        ((HeaderInfo)headers.elementAt(k)).getHeight()));
                content(rows, g.getChildren());
                Vector footers = g.getFooterInfos();
                for(int k = 0; footers != null && k < footers.size(); k++)
                    rows.addElement(band(new JetRptTableGroupFooter(), ((FooterInfo)footers.elementAt(k)).getDisplayInfos(),
                        ((FooterInfo)footers.elementAt(k)).getHeight()));
                for(int k = 0; k < rows.size(); k++)
                    group.add((JetObject)rows.elementAt(k));
                into.addElement(group);
            }
        }
    }

    /** A band of the table holding a field for each description, as high as asked (else its default). */
    JetRptSection band(JetRptSection s, Vector infos, int height)
    {
        if(height > 0)
            s.height.setUnitValue(height);
        for(int i = 0; infos != null && i < infos.size(); i++)
        {
            DisplayFieldInfo info = (DisplayFieldInfo)infos.elementAt(i);
            JetRptField f;
            String name = info.getFieldName() != null ? info.getFieldName() : info.getBlName();
            if(info.getFieldType() == 9)
            {
                JetRptTextField label = new JetRptTextField();
                label.text.set(info.getDisplayName() != null ? info.getDisplayName() : name);
                f = label;
            }
            else
            {
                JetRptDBField field = new JetRptDBField();
                field.columnName.set(name);
                field.blColumnName.set(info.getBlName());
                f = field;
            }
            f.width.setUnitValue(info.getWidth());
            f.height.setUnitValue(info.getHeight() > 0 ? info.getHeight() : s.height.getUnit());
            f.y.setUnitValue(info.getY());
            s.add(f);
        }
        bands.addElement(s);
        return s;
    }

    /**
     * The width of each column: the widest of the fields in it (COLUMN_WIDTH when none is given),
     * all of them made wider or narrower alike to fill the table's width when one is set.
     */
    int[] columnWidths()
    {
        int n = 0;
        for(int i = 0; i < bands.size(); i++)
            n = Math.max(n, ((JetObject)bands.elementAt(i)).getChildren().size());
        int[] widths = new int[n];
        for(int i = 0; i < bands.size(); i++)
        {
            Vector fields = ((JetObject)bands.elementAt(i)).getChildren();
            for(int k = 0; k < fields.size(); k++)
                widths[k] = Math.max(widths[k], ((JetRptField)fields.elementAt(k)).width.getUnit());
        }
        int total = 0;
        for(int k = 0; k < n; k++)
        {
            if(widths[k] <= 0)
                widths[k] = COLUMN_WIDTH;
            total += widths[k];
        }
        for(int k = 0, sum = 0, left = 0; tableInfo.getWidth() > 0 && k < n; k++)
        {
            sum += widths[k];
            int right = (int)((long)tableInfo.getWidth() * sum / total);
            widths[k] = right - left;
            left = right;
        }
        for(int k = 0; k < n; k++)
        {
            for(int i = 0; i < bands.size(); i++)
            {
                Vector fields = ((JetObject)bands.elementAt(i)).getChildren();
                if(k < fields.size())
                    ((JetRptField)fields.elementAt(k)).width.setUnitValue(widths[k]);
            }
        }
        return widths;
    }
}
