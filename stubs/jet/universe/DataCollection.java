/* Stand-in for the maker's catalog data collection (not in this tree): TODO. */
package jet.universe;

import java.util.Vector;

public class DataCollection
{

    protected int recordsToDisplay;

    public void setRecordsToDisplay(int value)
    {
        this.recordsToDisplay = value;
    }

    public Vector[] getResultSet(JetUUniverse jetUUniverse, String s, String s2, Vector vector, boolean value)
    {
        return null; // TODO
    }

    public Vector[] getResultSet(JetUUniverse jetUUniverse, String s, String s2, Vector vector, boolean value, String s5)
    {
        return null; // TODO
    }
}
