/* Stand-in for the maker's report object (not in this tree): TODO. */
package jet.report;

public class JetRptGeometryObject extends JRObjectTemplate
{

    public Object iNX;
    public Object iNY;
    public int iNHeight;
    public int iNWidth;


}
