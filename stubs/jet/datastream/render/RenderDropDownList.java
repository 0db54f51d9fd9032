/* Stand-in for the maker's RenderDropDownList (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderDropDownList extends jet.datastream.render.Render
{
    protected java.util.Vector texts;
    protected java.util.Vector values;

    public java.util.Vector getTexts() { return texts; }
    public java.util.Vector getValues() { return values; }
}
