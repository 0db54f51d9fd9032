/* Stand-in for the maker's field of a report (not in this tree): a text object that shows a value, written in a format. */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetColumnName;
import jet.controls.JetNumber;
import jet.controls.JetString;

/**
 * A field: the catalog field (or formula, summary) it shows ("ColumnName"), its format, its
 * hyperlink, and, in a crosstab, whether it heads the X axis and at which depth.
 */
public class JetRptField extends JetRptTextObject
{
    private static final long serialVersionUID = 1L;

    public JetColumnName columnName = new JetColumnName(this, "ColumnName");
    public JetString format = new JetString(this, "Format");
    public JetLink link = new JetLink(this, "Link");
    public JetBoolean isXheader = new JetBoolean(this, "IsXheader");
    public JetNumber depth = new JetNumber(this, "Depth");

    /**
     * The name of the column the field shows.
     */
    public String getColumnName(Object locale)
    {
        return columnName.get();
    }
}
