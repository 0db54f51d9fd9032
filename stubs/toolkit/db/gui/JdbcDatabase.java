/* Stand-in for the maker's JDBC database settings (not in this tree): URL, user, password and driver of a database. */
package toolkit.db.gui;

public class JdbcDatabase
{
    /** Connection kinds. */
    public static final int JDBC_ODBC_BRIDGE = 0;
    public static final int JDBC = 1;

    private String url;
    private String uid;
    private String pswd;
    private String driver;

    public JdbcDatabase(String url, String uid, String pswd, String driver)
    {
        this.url = url;
        this.uid = uid;
        this.pswd = pswd;
        this.driver = driver;
    }

    public String getURL()
    {
        return url;
    }

    public String getUID()
    {
        return uid;
    }

    public String getPSWD()
    {
        return pswd;
    }

    public String getDriver()
    {
        return driver;
    }
}
