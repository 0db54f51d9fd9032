/* Stand-in for the maker's image renderer of the exports (not in this tree): renders no images in this build (no image, type unknown), so the exports draw the placeholder. */
package jet.export.util;

public class ImageEngine
{
    protected java.awt.Dimension imageSize;
    protected int resolusion;

    public void clear() { }
    public java.awt.Image getImage(boolean transparent, boolean flag, jet.datastream.DSPicture picture) { return null; }
    public java.awt.Image getImage(boolean transparent, boolean flag, jet.datastream.render.RenderImage render) { return null; }
    public java.awt.Image getImage(boolean transparent, boolean flag, jet.datastream.render.RenderImageButton render) { return null; }
    public java.awt.Image getImage(boolean transparent, boolean flag, jet.datastream.render.RenderRank render) { return null; }
    public java.awt.Dimension getImageSize() { return imageSize; }
    public int getImageType(java.awt.Image image) { return 0; }
    public int getImageType(jet.datastream.DSField field, boolean flag) { return 0; }
    public int getImageType(jet.datastream.DSPicture picture, boolean flag) { return 0; }
    public void setResolusion(int resolusion) { this.resolusion = resolusion; }
}
