/* Stand-in for the maker's page of a report (not in this tree): the page layout of a report, holding its page header and footer, groups and details. */
package jet.report;

import jet.controls.JetEnumeration;
import jet.controls.JetUnitNumber;

/**
 * The page: its page type and orientation, which give its width and height (in the internal
 * unit, 5760 an inch), its margins, and the sections and groups printed on it.
 */
public class JetRptPagePanel extends JetRptBreakContainer
{
    private static final long serialVersionUID = 1L;

    /** Page types and their size in inches (width, height), the last kept as set. */
    public static final String[] PAGE_TYPES = {"Letter", "Legal", "A4", "A3", "Custom size"};
    static final double[][] SIZES = {{8.5, 11}, {8.5, 14}, {8.27, 11.69}, {11.69, 16.54}};

    public JetEnumeration pageType = new JetEnumeration(this, "PageType", PAGE_TYPES, 0);
    public JetEnumeration orientation = new JetEnumeration(this, "Orientation", new String[] {"Portrait", "Landscape"}, 0);
    /** The margins of the page, half an inch each unless set. */
    public JetUnitNumber leftMargin = new JetUnitNumber(this, "LeftMargin", guitools.toolkit.Unit.convertInchToUnit(0.5));
    public JetUnitNumber rightMargin = new JetUnitNumber(this, "RightMargin", guitools.toolkit.Unit.convertInchToUnit(0.5));
    public JetUnitNumber topMargin = new JetUnitNumber(this, "TopMargin", guitools.toolkit.Unit.convertInchToUnit(0.5));
    public JetUnitNumber bottomMargin = new JetUnitNumber(this, "BottomMargin", guitools.toolkit.Unit.convertInchToUnit(0.5));

    public JetRptPagePanel()
    {
        afterInit();
    }

    /**
     * Sizes the page from its type and orientation; a custom size keeps its width and height.
     */
    public void afterInit()
    {
        int t = pageType.intValue();
        if(t >= SIZES.length)
            return;
        int w = (int)Math.round(SIZES[t][0] * guitools.toolkit.Unit.UNITS_PER_INCH);
        int h = (int)Math.round(SIZES[t][1] * guitools.toolkit.Unit.UNITS_PER_INCH);
        boolean landscape = orientation.intValue() == 1;
        width.setUnitValue(landscape ? h : w);
        height.setUnitValue(landscape ? w : h);
    }

    /** The page's width in pixels. */
    public int getPageWidth()
    {
        return width.get();
    }
}
