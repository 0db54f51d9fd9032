/* Stand-in for the maker's Element (not in this tree): keeps what it is given and answers from it. */
package jet.util.expression;

public class Element
{
    protected java.util.List children;
    protected String textValue;
    protected int type;

    public java.util.List getChildren() { return children; }
    public String getTextValue() { return textValue; }
    public int getType() { return type; }
    public void setChildren(java.util.Vector children) { }
}
