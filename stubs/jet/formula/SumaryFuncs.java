/* Stand-in for the maker's summary functions (not in this tree): TODO. */
package jet.formula;

public class SumaryFuncs
{

    public static boolean justify(String s, int value)
    {
        return false; // TODO
    }
}
