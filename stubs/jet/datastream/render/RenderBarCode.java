/* Stand-in for the maker's RenderBarCode (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderBarCode extends jet.datastream.render.Render
{
    protected int height;
    protected java.awt.Image image;
    protected int width;
    protected int x;
    protected int y;

    public int getHeight() { return height; }
    public java.awt.Image getImage() { return image; }
    public int getWidth() { return width; }
    public int getX() { return x; }
    public int getY() { return y; }
}
