/* Stand-in for the maker's RenderBarCode (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderBarCode extends jet.datastream.render.Render
{
    protected java.awt.Image image;

    public java.awt.Image getImage() { return image; }
}
