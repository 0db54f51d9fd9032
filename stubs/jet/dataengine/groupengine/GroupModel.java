/* Stand-in for the maker's group order names (not in this tree): the names of the orders of groups and sorts. */
package jet.dataengine.groupengine;

public class GroupModel
{
    /** Orders, as jet.api.GroupInfo numbers them (ASCENDING 0, DESCENDING 1, 2 original, NOTSORTED 3). */
    public static final String[] ORDERS = {"Ascending", "Descending", "Original", "No Sort"};

    public static String getStringForOrder(int order)
    {
        return order >= 0 && order < ORDERS.length ? ORDERS[order] : ORDERS[0];
    }

    /** The order of a name (case ignored); ascending for an unknown one. */
    public static int getOrderForString(String name)
    {
        for(int i = 0; name != null && i < ORDERS.length; i++)
            if(ORDERS[i].equalsIgnoreCase(name.trim()))
                return i;
        return 0;
    }
}
