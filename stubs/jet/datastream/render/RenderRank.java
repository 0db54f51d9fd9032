/* Stand-in for the maker's RenderRank (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderRank extends jet.datastream.render.Render
{
    protected String alt;
    protected java.awt.Rectangle bounds;
    protected java.awt.Image image;
    protected String imageRankTitle;
    protected String value;

    public String getAlt() { return alt; }
    public java.awt.Rectangle getBounds() { return bounds; }
    public java.awt.Image getImage() { return image; }
    public String getImageRankTitle() { return imageRankTitle; }
    public String getValue() { return value; }
}
