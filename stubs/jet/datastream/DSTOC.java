/* Stand-in for the maker's table of contents of a result (not in this tree): its top entry, with only the members the code calls. */
package jet.datastream;

public class DSTOC implements java.io.Serializable
{
	// BEGIN GEN
    protected jet.datastream.TOCNode tOCNode;

    public jet.util.Propertiable getPropertyByName(String name) { return null; }
    public jet.datastream.TOCNode getTOCNode() { return tOCNode; }
	// END GEN

    public DSTOC(TOCNode tOCNode)
    {
        this.tOCNode = tOCNode;
    }
}
