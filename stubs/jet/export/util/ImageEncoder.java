/* Stand-in for the maker's image encoder (not in this tree): encodes an image as GIF, JPEG or PNG bytes. */
package jet.export.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageEncoder
{
    public byte[] renderImageToGif(Image image) { return encode(image, "gif", BufferedImage.TYPE_INT_ARGB); }
    public byte[] renderImageToJpeg(Image image) { return encode(image, "jpeg", BufferedImage.TYPE_INT_RGB); }
    public byte[] renderImageToPNG(Image image) { return encode(image, "png", BufferedImage.TYPE_INT_ARGB); }

    /** The image drawn on a buffer of that type and written in that format; null when it cannot be. */
    private static byte[] encode(Image image, String format, int type)
    {
        int w = image.getWidth(null), h = image.getHeight(null);
        if (w <= 0 || h <= 0)
            return null;
        BufferedImage buffer = new BufferedImage(w, h, type);
        Graphics2D g = buffer.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            return ImageIO.write(buffer, format, out) ? out.toByteArray() : null;
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
