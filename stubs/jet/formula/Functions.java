/* Stand-in for the maker's Functions (not in this tree): keeps what it is given and answers from it. */
package jet.formula;

public class Functions
{
    public static int[] getSpecFuncForType(int sqlType) { return null; }
}
