package jet.server.api.admin.cfg;

import java.util.Vector;

/**
 * The mail server settings used when results are sent by mail.
 */
public interface ConfigurationMail {
    public void setMailServer(String mailserver);
    public String getMailServer();
    public void setMailPort(int port);
    public int getMailPort();
    public void setMailBox(String mailbox);
    public String getMailBox();
    /**
     * The format is an int; getMailFormats returns the formats as a Vector.
     */
    public void setMailFormat(int nformat);
    public int getDefaultMailFormat();
    public Vector getMailFormats();
    /**
     * Compression is a separate switch from the size cap of setMaxMailSize.
     */
    public void setEnableCompress(boolean compressMail);
    public boolean getEnableCompress();
    public void setAuthentication(boolean authentication);
    public boolean getAuthentication();
    public void setMaxMailSize(int size);
    public int getMaxMailSize();
}
