/* Stand-in for the maker's text object of a report (not in this tree): a drawn object that shows text in a font. */
package jet.report;

import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptTextObject extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;

    public JetString fontFace = new JetString(this, "FontFace", "Dialog");
    /** The font size in the internal unit (10 points). */
    public JetNumber fontSize = new jet.controls.JetUnitNumber(this, "FontSize", guitools.toolkit.Unit.convertInchToUnit(10 / 72.0));
    /** The horizontal alignments by their codes (1, 3 and 4 unused). */
    public static final String[] HORIZONTAL = {"Left", "1", "Right", "3", "4", "Center", "Justify"};
    /** The vertical alignments by their codes. */
    public static final String[] VERTICAL = {"Top", "Middle", "Bottom", "TextTop", "TextBottom"};

    /** The alignments: a code (an Integer), set by code or by name. */
    public JetEnumeration horizontalAlignment = new JetEnumeration(this, "HorizontalAlignment", HORIZONTAL, 0);
    public JetEnumeration verticalAlignment = new JetEnumeration(this, "VerticalAlignment", VERTICAL, 0);
}
