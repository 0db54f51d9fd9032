/* Stand-in for the maker's visible result object (not in this tree): a result object with its place and size on the page, in the report's unit. */
package jet.datastream;

import java.awt.Rectangle;

public class JRVisiableResult extends JRObjectResult
{
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    public void setBounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rectangle getBounds()
    {
        return new Rectangle(x, y, width, height);
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Where, within the object, the part of it on this page starts across (0: the object starts
     * on this page; the stand-in splits no object over pages).
     */
    public int getStartXPos()
    {
        return 0;
    }

    /** Where, within the object, the part of it on this page starts down (0, as getStartXPos). */
    public int getStartYPos()
    {
        return 0;
    }
}
