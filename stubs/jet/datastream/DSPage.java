/* Stand-in for the maker's result page (not in this tree): one page of a report result, its number, its objects and its areas; a page read back from a result file shows its text, a field a line. */
package jet.datastream;

import java.awt.Rectangle;
import java.util.StringTokenizer;

import guitools.toolkit.Unit;
import jet.controls.JetBoolean;
import jet.report.JetRptTextField;

/**
 * A page of a result. Sizes are in the report's unit (see guitools.toolkit.Unit): the page is
 * letter size, printed inside half an inch margins; a line of a result file is 16 pixels high.
 */
public class DSPage extends DSContainer
{
    public static final int LINE_HEIGHT = Unit.convertPixelToUnit(16);

    protected int pageNum;
    protected String text;
    private Rectangle pageArea = new Rectangle(0, 0, Unit.convertInchToUnit(8.5), Unit.convertInchToUnit(11));
    private Rectangle printableArea = new Rectangle(Unit.convertInchToUnit(0.5), Unit.convertInchToUnit(0.5),
        Unit.convertInchToUnit(7.5), Unit.convertInchToUnit(10));

    public DSPage(int pageNum)
    {
        this.pageNum = pageNum;
        setBounds(0, 0, pageArea.width, pageArea.height);
    }

    /**
     * A page of a result file: a text field for each line of the text, one below the other.
     */
    public DSPage(int pageNum, String text)
    {
        this(pageNum);
        this.text = text;
        StringTokenizer lines = new StringTokenizer(text == null ? "" : text, "\n");
        for(int y = 0; lines.hasMoreTokens(); y += LINE_HEIGHT)
        {
            String line = lines.nextToken();
            JetRptTextField template = new JetRptTextField();
            template.setInstName("line" + (y / LINE_HEIGHT + 1));
            template.text.set(line);
            DSField f = new DSField();
            f.setTemplate(template);
            f.setObjectType(256);
            f.setText(line);
            f.setBounds(0, y, printableArea.width, LINE_HEIGHT);
            f.setProperty("Shadow", new JetBoolean(null, "Shadow", false));
            add(f);
        }
    }

    public int getPageNum()
    {
        return pageNum;
    }

    /** The number of objects placed on the page. */
    public int size()
    {
        return children.size();
    }

    public JRObjectResult getObject(int i)
    {
        return (JRObjectResult)children.elementAt(i);
    }

    public Rectangle getPageArea()
    {
        return pageArea;
    }

    public Rectangle getPrintableArea()
    {
        return printableArea;
    }
}
