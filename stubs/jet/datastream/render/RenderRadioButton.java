/* Stand-in for the maker's RenderRadioButton (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderRadioButton extends jet.datastream.render.Render
{
    protected int x;
    protected int y;

    public int getX() { return x; }
    public int getY() { return y; }
}
