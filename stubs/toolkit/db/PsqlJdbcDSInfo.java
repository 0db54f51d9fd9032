/* Stand-in for the maker's JDBC data source reader (not in this tree): reads what a database supports and the keys of tables through JDBC metadata. */
package toolkit.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * What a JDBC database supports (schemas as owners, catalogs as qualifiers) and the keys of its
 * tables.
 */
public class PsqlJdbcDSInfo
{
    private Connection con;
    /** Whether tables are qualified by schema (owner). */
    public boolean bSuppOwner;
    /** Whether tables are qualified by catalog (qualifier). */
    public boolean bSuppQlf;

    /**
     * @param readNow whether getSupportInfo runs at once (errors are then left to the next call)
     */
    public PsqlJdbcDSInfo(Connection con, boolean readNow)
    {
        this.con = con;
        if(readNow)
        {
            try {
                getSupportInfo();
            } catch(SQLException e) {
            }
        }
    }

    public void getSupportInfo() throws SQLException
    {
        DatabaseMetaData meta = con.getMetaData();
        bSuppOwner = meta.supportsSchemasInTableDefinitions();
        bSuppQlf = meta.supportsCatalogsInTableDefinitions();
    }

    /**
     * Reads the primary and foreign keys of the table.
     */
    public void updatePKey(PsqlTable table) throws SQLException
    {
        DatabaseMetaData meta = con.getMetaData();
        table.setKeys(primaryKeys(meta, table.getQualifier(), table.getOwner(), table.getName()),
                      foreignKeys(meta, table.getQualifier(), table.getOwner(), table.getName()));
    }

    /**
     * Reads the keys of the tables of the list; with onlyMissing, only of those whose keys were
     * not read yet.
     */
    public void updatePFKeysToPsqlTablesVector(Vector tables, boolean onlyMissing) throws SQLException
    {
        for(int i = 0; i < tables.size(); i++)
        {
            PsqlTable t = (PsqlTable)tables.elementAt(i);
            if(!onlyMissing || !t.gotPFK)
                updatePKey(t);
        }
    }

    /** The primary key column names of the table, in key order. */
    static Vector primaryKeys(DatabaseMetaData meta, String catalog, String schema, String table) throws SQLException
    {
        Vector names = new Vector();
        Vector seqs = new Vector();
        ResultSet rs = meta.getPrimaryKeys(catalog, schema, table);
        try {
            while(rs.next())
            {
                int seq = rs.getInt("KEY_SEQ");
                int at = 0;
                while(at < seqs.size() && ((Integer)seqs.elementAt(at)).intValue() < seq)
                    at++;
                seqs.insertElementAt(Integer.valueOf(seq), at);
                names.insertElementAt(rs.getString("COLUMN_NAME"), at);
            }
        } finally {
            rs.close();
        }
        return names;
    }

    /** The foreign keys (PsqlFKey) of the table, each with its column pairs in key order. */
    static Vector foreignKeys(DatabaseMetaData meta, String catalog, String schema, String table) throws SQLException
    {
        Vector keys = new Vector();
        ResultSet rs = meta.getImportedKeys(catalog, schema, table);
        try {
            while(rs.next())
            {
                String name = rs.getString("FK_NAME");
                String pkTable = rs.getString("PKTABLE_NAME");
                PsqlFKey key = null;
                for(int i = 0; i < keys.size(); i++)
                {
                    PsqlFKey k = (PsqlFKey)keys.elementAt(i);
                    if(String.valueOf(name).equals(k.getName()) && pkTable.equals(k.pkname))
                        key = k;
                }
                if(key == null)
                {
                    key = new PsqlFKey(name, rs.getString("PKTABLE_CAT"), rs.getString("PKTABLE_SCHEM"), pkTable);
                    keys.addElement(key);
                }
                key.getKeyColsVector().addElement(new PsqlFKeyCol(rs.getString("FKCOLUMN_NAME"), rs.getString("PKCOLUMN_NAME")));
            }
        } finally {
            rs.close();
        }
        return keys;
    }
}
