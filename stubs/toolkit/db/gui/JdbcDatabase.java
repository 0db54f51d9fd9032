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

    /** A new connection to the database, loading the driver class first when one is set. */
    public java.sql.Connection getConnection() throws java.sql.SQLException, ClassNotFoundException
    {
        if(driver != null && driver.length() > 0)
            Class.forName(driver);
        return java.sql.DriverManager.getConnection(url, uid, pswd);
    }
}
