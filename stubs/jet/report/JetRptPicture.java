/* Stand-in for the maker's picture of a report (not in this tree): an image placed in a section, with a link. */
package jet.report;

import jet.controls.JetString;

public class JetRptPicture extends JetRptGeometryObject
{
    private static final long serialVersionUID = 1L;

    public JetString source = new JetString(this, "Source");
    public JetLink link = new JetLink(this, "Link");
    public jet.controls.JetEnumeration linkURLTargetFrame = new jet.controls.JetEnumeration(this, "LinkURLTargetFrame", JetRptField.TARGET_FRAMES, 0);
    public jet.controls.JetEnumeration popUpNewWindow = new jet.controls.JetEnumeration(this, "PopUpNewWindow", JetRptField.POPUP, 0);
    public jet.controls.JetBoolean sameEnc = new jet.controls.JetBoolean(this, "SameEnc");
}
