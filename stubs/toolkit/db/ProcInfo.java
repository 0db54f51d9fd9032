/* Stand-in for the maker's stored procedure reader (not in this tree): reads the parameters and result columns of a stored procedure through JDBC metadata. */
package toolkit.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import jet.connect.DbColDesc;

/**
 * A stored procedure: where it is, its IN parameters ({name, Integer java.sql.Types, type
 * name}) and the columns (ColumnInfo) of its result.
 */
public class ProcInfo
{
    private String catalog;
    private String schema;
    private String packageName;
    private String procName;
    private int qualifiedNamePattern;
    private Vector parameters = new Vector();
    private Vector columns = new Vector();

    public ProcInfo(String catalog, String schema, String packageName, String procName, int qualifiedNamePattern)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.packageName = packageName;
        this.procName = procName;
        this.qualifiedNamePattern = qualifiedNamePattern;
    }

    public String getProcedureName()
    {
        return procName;
    }

    /** The name to call: the procedure name after its schema and package, when those are given. */
    public String getProcName()
    {
        StringBuffer name = new StringBuffer();
        if(schema != null && schema.length() > 0)
            name.append(schema).append('.');
        if(packageName != null && packageName.length() > 0)
            name.append(packageName).append('.');
        return name.append(procName).toString();
    }

    /**
     * The values the IN parameters are given when the procedure is run to learn its result
     * columns, in order: 0 for a number, "" for text, false for a boolean, null for the rest.
     */
    public Object[] getParamValues()
    {
        Object[] values = new Object[parameters.size()];
        for(int i = 0; i < values.length; i++)
        {
            switch(((Integer)((Object[])parameters.elementAt(i))[1]).intValue())
            {
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
            case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
                values[i] = Integer.valueOf(0);
                break;
            case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.NCHAR: case Types.NVARCHAR:
                values[i] = "";
                break;
            case Types.BIT: case Types.BOOLEAN:
                values[i] = Boolean.FALSE;
                break;
            default:
                values[i] = null;
            }
        }
        return values;
    }

    /**
     * Reads the IN parameters of the procedure.
     */
    public void fetchProcedureParams(Connection con, DateTimeFormat formats) throws SQLException
    {
        parameters.removeAllElements();
        DatabaseMetaData meta = con.getMetaData();
        ResultSet rs = meta.getProcedureColumns(catalog, schema, procName, null);
        try {
            while(rs.next())
            {
                int kind = rs.getInt("COLUMN_TYPE");
                if(kind == DatabaseMetaData.procedureColumnIn || kind == DatabaseMetaData.procedureColumnInOut)
                    parameters.addElement(new Object[] {rs.getString("COLUMN_NAME"), Integer.valueOf(rs.getInt("DATA_TYPE")), rs.getString("TYPE_NAME")});
            }
        } finally {
            rs.close();
        }
    }

    /**
     * Takes the result columns from a result of the procedure.
     */
    public void fetchProcColumns(ResultSet rs) throws SQLException
    {
        columns.removeAllElements();
        ResultSetMetaData meta = rs.getMetaData();
        for(int i = 1; i <= meta.getColumnCount(); i++)
        {
            String col = meta.getColumnName(i);
            columns.addElement(new ColumnInfo(col, new DbColDesc(col, meta.getColumnType(i), meta.getPrecision(i), meta.getScale(i), meta.isNullable(i))));
        }
    }

    public Vector getParameters()
    {
        return parameters;
    }

    public Vector getColumns()
    {
        return columns;
    }

    public int getINParamsCount()
    {
        return parameters.size();
    }

    public boolean hasBinaryParameter()
    {
        for(int i = 0; i < parameters.size(); i++)
        {
            int t = ((Integer)((Object[])parameters.elementAt(i))[1]).intValue();
            if(t == Types.BINARY || t == Types.VARBINARY || t == Types.LONGVARBINARY || t == Types.BLOB)
                return true;
        }
        return false;
    }
}
