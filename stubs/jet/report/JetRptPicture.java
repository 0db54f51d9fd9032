/* Stand-in for the maker's picture of a report (not in this tree): an image placed in a section, with a link. */
package jet.report;

import jet.controls.JetString;

public class JetRptPicture extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;

    public JetString source = new JetString(this, "Source");
    public JetLink link = new JetLink(this, "Link");
}
