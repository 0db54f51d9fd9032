/* Stand-in for the maker's value reader of a catalog (not in this tree): reads the distinct values of a catalog field from its database. */
package jet.universe;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Reads the values of a field of a table of a data source through its JDBC connection.
 */
public class DataCollection
{
    private int recordsToDisplay = 100;

    public void setRecordsToDisplay(int n)
    {
        recordsToDisplay = n;
    }

    public Vector[] getResultSet(JetUUniverse universe, String dbName, String fieldName, Vector params, boolean distinct)
        throws SQLException, ClassNotFoundException
    {
        return getResultSet(universe, dbName, fieldName, params, distinct, null);
    }

    /**
     * The values of the field: one Vector of values (as texts), at most recordsToDisplay of
     * them, sorted; distinct leaves out repeats. A filter is a condition on the values, with "?"
     * standing for the one argument taken from params.
     * @return {values}; an empty result when the field is not a column of a table
     */
    public Vector[] getResultSet(JetUUniverse universe, String dbName, String fieldName, Vector params, boolean distinct, String filter)
        throws SQLException, ClassNotFoundException
    {
        Vector values = new Vector();
        JetUDatabase db = universe.getDatabase(dbName);
        JetUField f = db == null ? null : db.getFieldByName(fieldName);
        if(f == null || !(f.getParent() instanceof JetUTableView) || !(db.getConnection() instanceof JetUJDBCConnection))
            return new Vector[] {values};
        JetUTableView t = (JetUTableView)f.getParent();
        JetUJDBCConnection jc = (JetUJDBCConnection)db.getConnection();
        jc.connect();
        try {
            Connection con = jc.getConnection();
            String col = f.getFldName();
            String table = (t.getSchema() == null ? "" : t.getSchema() + ".") + t.getTableName();
            String sql = "SELECT " + (distinct ? "DISTINCT " : "") + col + " FROM " + table
                + (filter == null || filter.length() == 0 ? "" : " WHERE " + col + " " + filter) + " ORDER BY " + col;
            PreparedStatement ps = con.prepareStatement(sql);
            try {
                for(int i = 0; params != null && filter != null && filter.indexOf('?') >= 0 && i < params.size(); i++)
                    ps.setObject(i + 1, params.elementAt(i));
                ps.setMaxRows(recordsToDisplay);
                ResultSet rs = ps.executeQuery();
                while(rs.next())
                    values.addElement(rs.getString(1));
                rs.close();
            } finally {
                ps.close();
            }
        } finally {
            jc.disconnect();
        }
        return new Vector[] {values};
    }
}
