/* Stand-in for the maker's DSTemplatible (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public interface DSTemplatible
{
    String getAlt(jet.datastream.JRVisiableResult p0);
    java.awt.Color getBackground(jet.datastream.DSColumn p0);
    java.awt.Color getBackground(jet.datastream.DSTable p0);
    java.awt.Color getBackground(jet.datastream.JRVisiableResult p0);
    int getBorderWidth(jet.datastream.DSColumn p0);
    int getBottomAttachPosX(jet.datastream.DSShape p0);
    int getBottomAttachPosY(jet.datastream.DSShape p0);
    boolean getEmbedded(jet.datastream.JRObjectResult p0);
    java.awt.Image getImg(jet.datastream.DSPicture p0);
    String getInstName();
    boolean getInvisible(jet.datastream.DSSubReport p0);
    boolean getInvisible(jet.datastream.DSTableCell p0);
    boolean getInvisible(jet.datastream.DSTableRow p0);
    boolean getInvisible(jet.datastream.JRObjectResult p0);
    boolean getInvisible(jet.datastream.JRVisiableResult p0);
    int getLineWidth(jet.datastream.DSShape p0);
    int getObjectType();
    java.util.Hashtable getProperties();
    jet.util.Propertiable getPropertyByName(String p0);
    boolean getShadow(jet.datastream.JRVisiableResult p0);
    boolean getShowBorder(jet.datastream.DSColumn p0);
    boolean getShowBorder(jet.datastream.DSTable p0);
    int getTopAttachPosX(jet.datastream.DSShape p0);
    int getTopAttachPosY(jet.datastream.DSShape p0);
}
