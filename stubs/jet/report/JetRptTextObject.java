/* Stand-in for the maker's text object of a report (not in this tree): a drawn object that shows text in a font. */
package jet.report;

import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptTextObject extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;

    public JetString fontFace = new JetString(this, "FontFace", "Dialog");
    /** The font size in the internal unit (10 points). */
    public JetNumber fontSize = new jet.controls.JetUnitNumber(this, "FontSize", 13);
    public JetString horizontalAlignment = new JetString(this, "HorizontalAlignment", "Left");
    public JetString verticalAlignment = new JetString(this, "VerticalAlignment", "Top");
}
