/* Stand-in for the maker's user data source description (not in this tree): a user data source class, its parameter, and the columns it reports. */
package toolkit.db;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.datasource.JRUDSHostVariableContainer;
import jet.datasource.JRUserDataSource;
import jet.datasource.LoadUserDataSourceException;

/**
 * A user data source: its name, class (a jet.datasource.JRUserDataSource with a public
 * constructor without arguments) and parameter text. initialize runs the class once and takes
 * the columns (ColumnInfo) from the metadata of the result set it gives.
 */
public class DataSourceInfo
{
    private String name;
    private String className;
    private String parameter;
    private JRUDSHostVariableContainer hostVariables;
    /** Parameter name to the format its values are written in. */
    private Hashtable paramNameFormatPair = new Hashtable();
    protected Vector columns;

    public DataSourceInfo(String name, String className, String parameter, JRUDSHostVariableContainer hostVariables)
    {
        this.name = name;
        this.className = className;
        this.parameter = parameter;
        this.hostVariables = hostVariables;
    }

    public String getName()
    {
        return name;
    }

    public String getClassName()
    {
        return className;
    }

    public String getParameter()
    {
        return parameter;
    }

    public void setParamNameFormatPair(Hashtable pairs)
    {
        paramNameFormatPair = pairs;
    }

    /** The columns; null before initialize. */
    public Vector getColumns()
    {
        return columns;
    }

    /**
     * Runs the class with the parameter and reads the columns of its result.
     * @exception LoadUserDataSourceException when the class cannot be loaded or run
     */
    public void initialize() throws LoadUserDataSourceException
    {
        try {
            Object o = Class.forName(className).getDeclaredConstructor().newInstance();
            if(!(o instanceof JRUserDataSource))
                throw new LoadUserDataSourceException(className + " is no user data source.");
            JRUserDataSource uds = (JRUserDataSource)o;
            ResultSet rs = uds.getResultSet(parameter);
            try {
                ResultSetMetaData meta = rs.getMetaData();
                columns = new Vector();
                for(int i = 1; i <= meta.getColumnCount(); i++)
                {
                    String col = meta.getColumnName(i);
                    columns.addElement(new ColumnInfo(col, new DbColDesc(col, meta.getColumnType(i),
                        meta.getPrecision(i), meta.getScale(i), meta.isNullable(i))));
                }
            } finally {
                uds.releaseResultSet();
            }
        } catch(LoadUserDataSourceException e) {
            throw e;
        } catch(SQLException e) {
            throw new LoadUserDataSourceException(className + ": " + e.getMessage());
        } catch(Exception e) {
            throw new LoadUserDataSourceException(className + ": " + e);
        }
    }
}
