/* Stand-in for the maker's image renderer of the exports (not in this tree): renders no images in this build (no image, type unknown), so the exports draw the placeholder. */
package jet.export.util;

public class ImageEngine
{
    protected java.awt.Dimension imageSize;
    protected int resolusion;

    public void clear() { }
    public java.awt.Image getImage(boolean p0, boolean p1, jet.datastream.DSPicture p2) { return null; }
    public java.awt.Image getImage(boolean p0, boolean p1, jet.datastream.render.RenderImage p2) { return null; }
    public java.awt.Image getImage(boolean p0, boolean p1, jet.datastream.render.RenderImageButton p2) { return null; }
    public java.awt.Image getImage(boolean p0, boolean p1, jet.datastream.render.RenderRank p2) { return null; }
    public java.awt.Dimension getImageSize() { return imageSize; }
    public int getImageType(java.awt.Image p0) { return 0; }
    public int getImageType(jet.datastream.DSField p0, boolean p1) { return 0; }
    public int getImageType(jet.datastream.DSPicture p0, boolean p1) { return 0; }
    public void setResolusion(int p0) { this.resolusion = p0; }
}
