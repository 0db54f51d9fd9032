/* Stand-in for the maker's RenderImageButton (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderImageButton extends jet.datastream.render.Render
{
    protected java.awt.Rectangle bounds;
    protected java.awt.Image image;

    public java.awt.Rectangle getBounds() { return bounds; }
    public java.awt.Image getImage() { return image; }
}
