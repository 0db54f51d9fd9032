/* Stand-in for the maker's table of contents of a result (not in this tree): minimal placeholder, completed by its owner part. */
package jet.datastream;

public class DSTOC implements java.io.Serializable
{
	// BEGIN GEN
    protected Object tOCNode;

    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public Object getTOCNode() { return tOCNode; }
	// END GEN
}
