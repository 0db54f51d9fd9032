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

    /** The horizontal place the object starts at on its page (same as getX on one page). */
    public int getStartXPos()
    {
        return x;
    }

    /** The vertical place the object starts at on its page (same as getY on one page). */
    public int getStartYPos()
    {
        return y;
    }
}
