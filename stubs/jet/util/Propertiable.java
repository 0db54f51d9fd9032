/* Stand-in for the maker's Propertiable (not in this tree): keeps what it is given and answers from it. */
package jet.util;

public interface Propertiable
{
    Object getObject();
    int getPropType();
    boolean isChangeByOther();
}
