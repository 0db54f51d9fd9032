/* Stand-in for the maker's specified group operators (not in this tree): the shown names of the operators a specified group can use. */
package jet.dataengine.groupengine;

public class RangGroupBreaker
{
    static final String[][] NAMES = {{"=", "is equal to"}, {"!=", "is not equal to"}, {"<", "is less than"},
        {"<=", "is less than or equal to"}, {">", "is greater than"}, {">=", "is greater than or equal to"},
        {"between", "is between"}, {"in", "is one of"}, {"like", "is like"}};

    /** The shown name of the operator; the operator itself when it is none of those. */
    public static String getPresentationName(String operator)
    {
        for(int i = 0; operator != null && i < NAMES.length; i++)
            if(NAMES[i][0].equalsIgnoreCase(operator.trim()))
                return NAMES[i][1];
        return operator;
    }
}
