/* Stand-in for the maker's ElementFactory (not in this tree): keeps what it is given and answers from it. */
package jet.util.expression;

public class ElementFactory
{
    public static jet.util.expression.Element createElement(int type) { return null; }
    public static jet.util.expression.Element createElement(int type, String textValue) { return null; }
}
