/* Stand-in for the maker's data stream of a result (not in this tree): what a result says about how its pages are to be shown. */
package jet.datastream;

public class DataStream
{
    private int ie;

    /**
     * @param ie 1 when the pages are shown with their margins, 0 when not
     */
    public DataStream(int ie)
    {
        this.ie = ie;
    }

    public int ie()
    {
        return ie;
    }
}
