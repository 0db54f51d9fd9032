/* Stand-in for the maker's JDBC driver support settings of a catalog connection (not in this tree): the name characters and key support read from the driver. */
package jet.universe;

import java.io.Serializable;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * What a JDBC connection's driver supports: the character that quotes names, the extra
 * characters allowed in names, and whether primary and foreign keys can be read.
 */
public class JetUJdbcSupportInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String extraNameChar = "";
    private String quoteChar = "\"";
    /** JDBC metadata gives the primary and foreign keys of every driver's tables. */
    private boolean supportPKey = true;
    private boolean supportFKey = true;

    /**
     * Reads the settings from the driver's metadata.
     */
    void fetch(DatabaseMetaData meta) throws SQLException
    {
        String q = meta.getIdentifierQuoteString();
        quoteChar = q == null || q.trim().length() == 0 ? "" : q.trim();
        String extra = meta.getExtraNameCharacters();
        extraNameChar = extra == null ? "" : extra;
    }

    public String getExtraNameChar()
    {
        return extraNameChar;
    }

    public void setExtraNameChar(String extraNameChar)
    {
        this.extraNameChar = extraNameChar;
    }

    public String getQuoteChar()
    {
        return quoteChar;
    }

    public void setQuoteChar(String quoteChar)
    {
        this.quoteChar = quoteChar;
    }

    public boolean isSupportPKey()
    {
        return supportPKey;
    }

    public boolean isSupportFKey()
    {
        return supportFKey;
    }
}
