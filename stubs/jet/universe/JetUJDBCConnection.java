/* Stand-in for the maker's JDBC connection of a catalog (not in this tree): TODO. */
package jet.universe;

import toolkit.db.ProcInfo;

import jet.universe.psql.FileQuery;

public class JetUJDBCConnection extends JetUConnection
{

    protected int qualifiedNamePattern;
    protected String dateFormat;
    protected String timeFormat;
    protected String timestampFormat;
    protected int extraNamePattern;
    protected int encodingPattern;
    protected int transactionIsolation;
    protected int readOnly;
    protected boolean uptoDateSupportInfo;

    public void connect()
    {
        // TODO
    }

    public Object getJdbcDriver()
    {
        return null; // TODO
    }

    public Object getPSWD()
    {
        return null; // TODO
    }

    public Object getUID()
    {
        return null; // TODO
    }

    public Object getURL()
    {
        return null; // TODO
    }

    public int getQualifiedNamePattern()
    {
        return qualifiedNamePattern;
    }

    public void disconnect()
    {
        // TODO
    }

    public JetUProcedure addProcedure(String s, ProcInfo procInfo)
    {
        return null; // TODO
    }

    public JetUFileQuery addFileQuery(String s, FileQuery fileQuery)
    {
        return null; // TODO
    }

    public void setQualifiedNamePattern(int value)
    {
        this.qualifiedNamePattern = value;
    }

    public void setDateFormat(String s)
    {
        this.dateFormat = s;
    }

    public void setTimeFormat(String s)
    {
        this.timeFormat = s;
    }

    public void setTimestampFormat(String s)
    {
        this.timestampFormat = s;
    }

    public Object getSupportInfo()
    {
        return null; // TODO
    }

    public void fetchSupportInfo()
    {
        // TODO
    }

    public void setExtraNamePattern(int value)
    {
        this.extraNamePattern = value;
    }

    public void setEncodingPattern(int value)
    {
        this.encodingPattern = value;
    }

    public void setTransactionIsolation(int value)
    {
        this.transactionIsolation = value;
    }

    public void setReadOnly(int value)
    {
        this.readOnly = value;
    }

    public void setUptoDateSupportInfo(boolean value)
    {
        this.uptoDateSupportInfo = value;
    }

    public int getExtraNamePattern()
    {
        return extraNamePattern;
    }

    public int getEncodingPattern()
    {
        return encodingPattern;
    }

    public String getDateFormat()
    {
        return dateFormat;
    }

    public String getTimeFormat()
    {
        return timeFormat;
    }

    public String getTimestampFormat()
    {
        return timestampFormat;
    }

    public boolean isUptoDateSupportInfo()
    {
        return uptoDateSupportInfo;
    }

    public int getTransactionIsolation()
    {
        return transactionIsolation;
    }

    public int getReadOnly()
    {
        return readOnly;
    }

    public JetUTableView getTableViewsByResourceName(String s, int value)
    {
        return null; // TODO
    }

    public JetUTableView GetTableOrViewByRealName(String s)
    {
        return null; // TODO
    }

    public boolean removeTableView(JetUTableView jetUTableView)
    {
        return false; // TODO
    }

    public JetUJdbcSupportInfo getJdbcSupportInfo()
    {
        return null; // TODO
    }

    public boolean isConnecting()
    {
        return false; // TODO
    }
}
