/* Stand-in for the maker's geometry object (not in this tree): a report object drawn in a rectangle of its section. */
package jet.report;

/**
 * A drawn object. iNX, iNY, iNWidth and iNHeight are its place and size inside its container in
 * the internal unit (-1 for an object the container lays out).
 */
public class JetRptGeometryObject extends JetRptSectionObject
{
    private static final long serialVersionUID = 1L;

    /** Whether the object is hidden when the report is shown. */
    public jet.controls.JetBoolean invisible = new jet.controls.JetBoolean(this, "Invisible");

    public int iNX;
    public int iNY;
    public int iNWidth;
    public int iNHeight;

    /**
     * Sets the place and size from the properties.
     */
    public void afterInit()
    {
        iNX = x.getUnit();
        iNY = y.getUnit();
        iNWidth = width.getUnit();
        iNHeight = height.getUnit();
    }
}
