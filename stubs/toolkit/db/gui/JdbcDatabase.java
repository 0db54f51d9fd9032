/* Stand-in for the maker's JDBC database (not in this tree): TODO. */
package toolkit.db.gui;

public class JdbcDatabase
{

    public static final int JDBC_ODBC_BRIDGE = 0;
    public static final int JDBC = 1;


}
