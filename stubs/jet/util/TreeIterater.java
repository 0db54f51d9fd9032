/* Stand-in for the maker's util (not in this tree): TODO. */
package jet.util;

public class TreeIterater
{

    public Object next()
    {
        return null; // TODO
    }
}
