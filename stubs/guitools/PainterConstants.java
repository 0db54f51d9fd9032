/* Stand-in for the maker's PainterConstants (not in this tree): keeps what it is given and answers from it. */
package guitools;

public class PainterConstants
{
    /** The width of an object's shadow, in the report's internal unit: 4 pixels. */
    public static final int DEFAULT_SHADOW_WIDTH = guitools.toolkit.Unit.convertPixelToUnit(4);

}
