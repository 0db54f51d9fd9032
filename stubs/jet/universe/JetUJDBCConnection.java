/* Stand-in for the maker's JDBC connection of a catalog (not in this tree): the JDBC settings of a data source; it connects through java.sql.DriverManager and reads tables, keys and procedures from the database. */
package jet.universe;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import jet.universe.psql.FileQuery;
import toolkit.db.DateTimeFormat;
import toolkit.db.ProcInfo;

/**
 * A JDBC connection: URL, user, password and driver class, the formats of date and time
 * literals and the settings of names; the open java.sql.Connection is not saved.
 */
public class JetUJDBCConnection extends JetUConnection implements DateTimeFormat
{
    private static final long serialVersionUID = 1L;

    private String uid;
    private String pswd;
    private String url;
    private String jdbcDriver;
    private String dateFormat;
    private String timeFormat;
    private String timestampFormat;
    private int qualifiedNamePattern;
    private int extraNamePattern;
    private int encodingPattern;
    private int transactionIsolation;
    private int readOnly;
    private boolean uptoDateSupportInfo;
    private JetUJdbcSupportInfo supportInfo = new JetUJdbcSupportInfo();

    private transient Connection connection;
    /** The connects not yet ended by a disconnect. */
    private transient int connects;

    /**
     * @param dateFormat the format of date values, as ConnectionInfo gives it
     * @param timestampFormat the format of date-time values
     * @param qualifiedNamePattern how table names are qualified
     * @param jdbcDriver the driver class; null when the driver registers itself
     */
    public JetUJDBCConnection(String uid, String pswd, String url, String dateFormat, String timestampFormat,
                              int qualifiedNamePattern, String jdbcDriver)
        throws ClassNotFoundException, SQLException
    {
        // The driver class is loaded and a driver for the URL looked up, as a connection needs.
        if(jdbcDriver != null && jdbcDriver.length() > 0)
            Class.forName(jdbcDriver);
        DriverManager.getDriver(url);
        this.uid = uid;
        this.pswd = pswd;
        this.url = url;
        this.jdbcDriver = jdbcDriver;
        this.dateFormat = dateFormat;
        this.timestampFormat = timestampFormat;
        this.qualifiedNamePattern = qualifiedNamePattern;
        setResourceName(url);
    }

    public String getUID()
    {
        return uid;
    }

    public String getPSWD()
    {
        return pswd;
    }

    public String getURL()
    {
        return url;
    }

    public String getJdbcDriver()
    {
        return jdbcDriver;
    }

    // ------------------------------------------------------------ connecting

    /**
     * Opens the JDBC connection (loading the driver class first when one is set). Connects
     * nest: an open connection is kept, and each connect needs its own disconnect before the
     * JDBC connection is closed.
     */
    public void connect() throws SQLException, ClassNotFoundException
    {
        if(!isConnecting())
        {
            if(jdbcDriver != null && jdbcDriver.length() > 0)
                Class.forName(jdbcDriver);
            connection = DriverManager.getConnection(url, uid, pswd);
            if(readOnly != 0)
                connection.setReadOnly(true);
            connects = 0;
        }
        connects++;
    }

    public boolean isConnecting()
    {
        try {
            return connection != null && !connection.isClosed();
        } catch(SQLException e) {
            return false;
        }
    }

    /**
     * The open JDBC connection; null when not connected.
     */
    public Connection getConnection()
    {
        return connection;
    }

    /**
     * Ends one connect; the JDBC connection is closed when every connect has been ended.
     */
    public void disconnect()
    {
        if(connection != null && --connects <= 0)
        {
            try {
                connection.close();
            } catch(SQLException e) {
            }
            connection = null;
        }
    }

    /**
     * Reads the name characters of the driver into the support settings.
     */
    public void fetchSupportInfo() throws SQLException, ClassNotFoundException
    {
        connect();
        try {
            supportInfo.fetch(connection.getMetaData());
        } finally {
            disconnect();
        }
    }

    public JetUJdbcSupportInfo getSupportInfo()
    {
        return supportInfo;
    }

    public JetUJdbcSupportInfo getJdbcSupportInfo()
    {
        return supportInfo;
    }

    // ------------------------------------------------------------ tables, procedures, files

    /**
     * Adds the table or view read into info (its columns and keys) under the resource name.
     * @param extraNameChar a character that stands for blanks in field resource names; null
     * keeps the column names
     * @return the new table or view; null when the name is taken
     */
    public JetUTableView addTableView(String name, toolkit.db.TableInfo info, Character extraNameChar)
    {
        if(getChild(JetUQueriable.class, name) != null)
            return null;
        JetUTableView t = info.isView() ? (JetUTableView)new JetUView() : new JetUTable();
        t.setResourceName(name);
        t.setTable(info.getCatalog(), info.getSchema(), info.getTableName(), info.getType());
        Vector cols = info.getColumnVector();
        for(int i = 0; i < cols.size(); i++)
        {
            toolkit.db.ColumnInfo c = (toolkit.db.ColumnInfo)cols.elementAt(i);
            String resName = c.getName();
            if(extraNameChar != null)
                resName = resName.replace(' ', extraNameChar.charValue());
            JetUDBField f = new JetUDBField(resName, c.getName(), c.getColDesc());
            t.addField(f);
        }
        t.setKeys(info.getPrimaryKeys(), info.getForeignKeys());
        add(t);
        return t;
    }

    /**
     * The table or view whose name in the database is name (case ignored).
     */
    public JetUTableView GetTableOrViewByRealName(String name)
    {
        Vector v = getTableViews();
        for(int i = 0; i < v.size(); i++)
        {
            JetUTableView t = (JetUTableView)v.elementAt(i);
            if(t.getTableName() != null && t.getTableName().equalsIgnoreCase(name))
                return t;
        }
        return null;
    }

    /**
     * Adds the stored procedure described by info (its parameters and result columns) under
     * the resource name; null when the name is taken.
     */
    public JetUProcedure addProcedure(String name, ProcInfo info)
    {
        if(getChild(JetUQueriable.class, name) != null)
            return null;
        JetUProcedure p = new JetUProcedure(name, info);
        add(p);
        return p;
    }

    /**
     * Adds the SQL file query under the resource name; null when the name is taken.
     */
    public JetUFileQuery addFileQuery(String name, FileQuery query)
    {
        if(getChild(JetUQueriable.class, name) != null)
            return null;
        JetUFileQuery q = new JetUFileQuery(name, query);
        add(q);
        return q;
    }

    // ------------------------------------------------------------ settings

    public int getQualifiedNamePattern()
    {
        return qualifiedNamePattern;
    }

    public void setQualifiedNamePattern(int pattern)
    {
        qualifiedNamePattern = pattern;
    }

    public String getDateFormat()
    {
        return dateFormat;
    }

    public void setDateFormat(String format)
    {
        dateFormat = format;
    }

    public String getTimeFormat()
    {
        return timeFormat;
    }

    public void setTimeFormat(String format)
    {
        timeFormat = format;
    }

    public String getTimestampFormat()
    {
        return timestampFormat;
    }

    public void setTimestampFormat(String format)
    {
        timestampFormat = format;
    }

    public int getExtraNamePattern()
    {
        return extraNamePattern;
    }

    public void setExtraNamePattern(int pattern)
    {
        extraNamePattern = pattern;
    }

    public int getEncodingPattern()
    {
        return encodingPattern;
    }

    public void setEncodingPattern(int pattern)
    {
        encodingPattern = pattern;
    }

    public int getTransactionIsolation()
    {
        return transactionIsolation;
    }

    public void setTransactionIsolation(int level)
    {
        transactionIsolation = level;
    }

    public int getReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(int readOnly)
    {
        this.readOnly = readOnly;
    }

    public boolean isUptoDateSupportInfo()
    {
        return uptoDateSupportInfo;
    }

    public void setUptoDateSupportInfo(boolean upToDate)
    {
        uptoDateSupportInfo = upToDate;
    }
}
