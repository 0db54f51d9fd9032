/* Stand-in for the maker's PainterConstants (not in this tree): keeps what it is given and answers from it. */
package guitools;

public class PainterConstants
{
    public static final int DEFAULT_SHADOW_WIDTH = 4;

}
