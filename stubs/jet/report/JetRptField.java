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
    public static final String[] TARGET_FRAMES = {"_self", "_blank", "_parent", "_top"};
    public static final String[] POPUP = {"false", "true"};

    protected jet.report.mode.JetRptMode jetRptMode;
    public jet.controls.JetEnumeration linkURLTargetFrame = new jet.controls.JetEnumeration(this, "LinkURLTargetFrame", TARGET_FRAMES, 0);
    public jet.controls.JetEnumeration popUpNewWindow = new jet.controls.JetEnumeration(this, "PopUpNewWindow", POPUP, 0);
    /** Whether a linked report takes the encoding of this one. */
    public jet.controls.JetBoolean sameEnc = new jet.controls.JetBoolean(this, "SameEnc");

    /** How the field is drawn in a form; null for a plain field. */
    public jet.report.mode.JetRptMode getJetRptMode()
    {
        return jetRptMode;
    }

    /**
     * The parts of a report link target "<report file>[?<parameters>]": {report file,
     * parameters} ("" when there are none).
     */
    public static String[] parseRptName(String target)
    {
        int q = target == null ? -1 : target.indexOf('?');
        return q < 0 ? new String[] {target, ""} : new String[] {target.substring(0, q), target.substring(q + 1)};
    }
}
