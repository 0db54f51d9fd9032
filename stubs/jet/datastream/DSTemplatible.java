/* Stand-in for the maker's DSTemplatible (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public interface DSTemplatible
{
    String getAlt(jet.datastream.JRVisiableResult result);
    java.awt.Color getBackground(jet.datastream.DSColumn column);
    java.awt.Color getBackground(jet.datastream.DSTable table);
    java.awt.Color getBackground(jet.datastream.JRVisiableResult result);
    int getBorderWidth(jet.datastream.DSColumn column);
    int getBottomAttachPosX(jet.datastream.DSShape shape);
    int getBottomAttachPosY(jet.datastream.DSShape shape);
    boolean getEmbedded(jet.datastream.JRObjectResult result);
    java.awt.Image getImg(jet.datastream.DSPicture picture);
    String getInstName();
    boolean getInvisible(jet.datastream.DSSubReport subReport);
    boolean getInvisible(jet.datastream.DSTableCell cell);
    boolean getInvisible(jet.datastream.DSTableRow row);
    boolean getInvisible(jet.datastream.JRObjectResult result);
    boolean getInvisible(jet.datastream.JRVisiableResult result);
    int getLineWidth(jet.datastream.DSShape shape);
    int getObjectType();
    java.util.Hashtable getProperties();
    jet.util.Propertiable getPropertyByName(String name);
    boolean getShadow(jet.datastream.JRVisiableResult result);
    boolean getShowBorder(jet.datastream.DSColumn column);
    boolean getShowBorder(jet.datastream.DSTable table);
    int getTopAttachPosX(jet.datastream.DSShape shape);
    int getTopAttachPosY(jet.datastream.DSShape shape);
}
