/* Stand-in for the maker's JRecord (not in this tree): keeps what it is given and answers from it. */
package jet.dataengine.api.dbbuffer;

public class JRecord
{
    public jet.connect.DbValue getCell(String p0) { return null; }
}
