/* Stand-in for the maker's report action builder base (not in this tree): TODO. */
package jet.reportLogic.builder;

public abstract class ActionBuilder
{

    public Object build()
    {
        return null; // TODO
    }
}
