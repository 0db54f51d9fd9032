/* Stand-in for the maker's Containable (not in this tree): keeps what it is given and answers from it. */
package jet.util;

public interface Containable
{
    jet.util.Containable getParent();
}
