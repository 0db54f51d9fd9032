/* Stand-in for the maker's RenderTextField (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderTextField extends jet.datastream.render.Render
{
    protected int height;
    protected int width;
    protected int x;
    protected int y;

    public int getHeight() { return height; }
    public int getWidth() { return width; }
    public int getX() { return x; }
    public int getY() { return y; }
}
