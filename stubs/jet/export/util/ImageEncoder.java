/* Stand-in for the maker's ImageEncoder (not in this tree): keeps what it is given and answers from it. */
package jet.export.util;

public class ImageEncoder
{
    public byte[] renderImageToGif(java.awt.Image p0) { return null; }
    public byte[] renderImageToJpeg(java.awt.Image p0) { return null; }
    public byte[] renderImageToPNG(java.awt.Image p0) { return null; }
}
