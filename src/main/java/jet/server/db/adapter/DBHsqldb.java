/*
 * Builds HSQL-dialect SQL text by string concatenation for creating and dropping tables and for
 * inserting, updating, deleting and selecting rows. Each statement goes to the inherited execute,
 * executeUpdate or executeQuery. Insert and update render every FieldValue as a literal through
 * valueToString, which picks a format by JDBC type. For identity columns, valueToString pulls the
 * next ID from getID when none is given. createTable also registers identity columns with the
 * inherited idGen and adds single-column unique fields to a "UNQ_UNFORMED" constraint on the Table
 * object itself before emitting the constraints.
 */
package jet.server.db.adapter;

import java.math.BigDecimal;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.api.db.Unique;
import jet.server.db.core.TableImpl;
import jet.server.db.core.UniqueImpl;

/**
 * DBHsqldb extends DB with HSQL database specific.
 */
public final class DBHsqldb extends    DB
                            implements DBAdapter
{
	/**
	 * {@inheritDoc}
	 */
	public String getDefaultSchema(String userName, DatabaseMetaData dmd)
	{
		// Returning null means no schema is assumed for the given user.
		return null;
	}

   	/**
     * Create an empty table.
     */
    public boolean createTable(Table table) throws SQLException
	{
		StringBuffer sql = new StringBuffer();

		// CACHED makes HSQLDB keep the table's rows on disk with a memory cache, instead of
		// holding them all in memory.
		sql.append("CREATE CACHED TABLE ").append(table.getName()).append(" (");

		Field[] fields = table.fields().toArray();
		int n=fields.length;
		for(int i=0; i<n; i++)
		{
			Field field = fields[i];

			sql.append(field.getName());
			JDBCType type = field.getJDBCType();
			sql.append(" ").append(type.typeName());

			if (type.isVariationalSize()) {
				// Sized types get their length appended, for example VARCHAR with size 20 becomes
				// VARCHAR(20).
				sql.append("("+ field.getSize() + ")");
			}

			if (field.isNotNull()) {
				sql.append(" NOT NULL");
			}
			if (field.isPrimaryKey()) {
				sql.append(" PRIMARY KEY");
			}
			if (field.isIdentity()) {
				idGen.createIdentity(table,field);
			}
			// No comma follows the last column, so the unique-constraint loop below supplies the
			// separator before its first UNIQUE clause.
			if (i < n - 1) {
				sql.append(",");
			}

			// This mutates the passed Table: the "UNQ_UNFORMED" unique is created on first need
			// and reused for later unique fields, so they all land in one UNIQUE clause.
			if (field.isUnique()) {
				Unique unn = table.uniques("UNQ_UNFORMED");
				if (unn == null) {
					unn = new UniqueImpl(table, "UNQ_UNFORMED");
					((TableImpl)table).append(unn);
				}
				unn.append(field);
			}
		}

		// These are all uniques on the table, including any just added. For example, columns a and
		// b with b unique give "CREATE CACHED TABLE T (a INT,b INT, UNIQUE(b))".
		Unique[] uniques = table.uniques().toArray();
		n=uniques.length;
		for(int i=0; i<n; i++) {
			int fn = uniques[i].fields().size();
			for(int j=0; j<fn; j++) {
				if ( j == 0) {
					if (i == 0) {
						sql.append(",");
					}
					sql.append(" UNIQUE(");
				}
				sql.append(uniques[i].fields(j).getName());
				if (j < fn-1) {
					sql.append(",");
				}
			}
			sql.append(")");
			if (i < n-1) {
				sql.append(",");
			}
		}

		sql.append(")");
		    
		return super.execute(sql.substring(0));
    }

    /**
     * Drop a table
     */
    public boolean dropTable(Table table) throws SQLException
	{
		if ( idGen != null) {
			// Identity bookkeeping is removed before the table itself, with null passed as the
			// field argument.
			idGen.deleteIdentity(table, null);
		}

		StringBuffer sql = new StringBuffer ();
		// HSQL's trailing IF EXISTS makes dropping an absent table succeed instead of raising an
		// error.
		sql.append("DROP TABLE ").append(table.getName()).append(" IF EXISTS");

		return super.execute(sql.substring(0));
	}

    /**
     * Deletes records from the table with conditions.
     * 
     * @param condition The condition used for indicating the records to be deleted
     * @param table     The table object of operated
     *
     * @return the count of deleted records
     */
	public int delete(Table table, String condition) throws SQLException
	{
		StringBuffer sql = new StringBuffer();
		// A null or empty condition yields no clause, so every row is deleted. Otherwise the
		// condition text is inserted as given after a space.
		sql.append("DELETE FROM ").append(table.getName()).append(conditionClause(condition));

		return super.executeUpdate(sql.substring(0));
	}


	/**
	 * Inserts a record into a table
	 *
	 * @return the rows affected;
	 */
	public int insert(Table table, FieldValue[] fvs) throws SQLException 
    {
	    StringBuffer sql = new StringBuffer();
        
        // Column names and values are emitted in the same array order. For example, A=1 and B="x"
        // give "INSERT INTO T (A,B) VALUES (1,'x')", depending on how the String formatter quotes.
        sql.append("INSERT INTO ").append(table.getName()).append(" (");
		int m=fvs.length;
		for(int i=0; i<m; i++)
		{
			sql.append(fvs[i].getName());
			if(i < (m-1)) sql.append(",");
		}
		sql.append(") VALUES (");
        for(int i=0; i<m; i++)
        {
			FieldValue fv = fvs[i];
			valueToString(sql, table, fv);
			if(i < (m-1)) sql.append(",");		
		}
		sql.append(")");
        return super.executeUpdate(sql.substring(0));
	}


	/**
	 * Updates records of a table 
	 * 
	 * @param table        The table object of operated.
	 * @param fvs          The field values which will be used to be updated in the records.
	 * @param conditional  The condition used for indicating the records to be updated.
	 *
	 * @return  the affected rows
	 */
	public int update(Table table, FieldValue[] fvs, String conditional) throws SQLException
    {
		StringBuffer sql = new StringBuffer();

		sql.append("UPDATE ").append(table.getName()).append(" SET ");
		
		int n=fvs.length;
		for(int i=0; i<n; i++)
		{
			FieldValue fv = fvs[i];
			sql.append(fv.getName()).append("=");
			valueToString(sql, table, fv);
			if(i<(n-1)) sql.append(",");
		}
		// As with delete, a null or empty condition leaves the statement without a clause, so
		// every row is updated.
		sql.append(" ").append(conditionClause(conditional));

		return super.executeUpdate(sql.substring(0));
    }

	/**
	 * Queries records from a table
	 *
	 * @return the Recordset for the query
	 */
	public Recordset select(Field[] fields, Table[] tables, String conditional, boolean distinct, int maxRows) throws SQLException
    {
	    StringBuffer sql = new StringBuffer();
        
        sql.append("SELECT ").append(distinct?"DISTINCT ":"");
		
		int n=fields.length;
		for(int j=0; j<n; j++)
		{
			Field field = fields[j];
			// calculating: 0 plain, 1 COUNT, 2 SUM, 3 AVG, 4 MAX, 5 MIN
			switch(field.getCalculating()) {
				case 0:
					sql.append(field.getFullyQualifiedName());
					break;
				case 1:
					sql.append("COUNT(").append(field.getFullyQualifiedName()).append(")");
					break;
				case 2:
					sql.append("SUM(").append(field.getFullyQualifiedName()).append(")");
					break;
				case 3:
					sql.append("AVG(").append(field.getFullyQualifiedName()).append(")");
					break;
				case 4:
					sql.append("MAX(").append(field.getFullyQualifiedName()).append(")");
					break;
				case 5:
					sql.append("MIN(").append(field.getFullyQualifiedName()).append(")");
					break;
				default:
					break;
			}

           
			// An alias is added only when the display name differs from the column name, so result
			// columns can be read by display name.
			if (!field.getDispName().equals(field.getName())) {
				sql.append(" AS ").append(field.getDispName());
			}
			if(j<(n-1)) sql.append(",");
		}
          
		sql.append(" FROM ");
		int m=tables.length;
		// Multiple tables are listed comma-separated, forming a cross product that the condition
		// text must restrict.
		for(int i=0; i<m; i++)
		{
			sql.append(tables[i].getName());
			if(i<(m-1))	sql.append(",");
		}
		sql.append(conditionClause(conditional));
        
        // maxRows is handed to executeQuery together with the field list, which the Recordset uses
        // to map the columns.
        return super.executeQuery(fields, sql.substring(0), maxRows);
	}


    public String formatValue(Date v) {
      // toString gives yyyy-mm-dd, hh:mm:ss or yyyy-mm-dd hh:mm:ss.fffffffff, which is then
      // formatted as a string value. A null argument gives NULL.
      if (v == null) return "NULL";
      return formatValue(v.toString());
    }

    public String formatValue(Time v) {
      if (v == null) return "NULL";
      return formatValue(v.toString());
    }

    public String formatValue(Timestamp v) {
      if (v == null) return "NULL";
      return formatValue(v.toString());
    }

    public String formatValue(boolean v) {
	  // This emits HSQL's unquoted boolean literals.
	  return v?"true":"false";
    }

    protected String valueToString(StringBuffer sql, Table table, FieldValue fv)
    {
	    // The start index lets the method return only the fragment it appended, while the full
	    // text stays in sql.
	    int i1 = sql.length();
		
		JDBCType type = fv.getJDBCType();
	    Object value = fv.getValue(); 
		if ((fv).isIdentity()) {
	        
			// A null identity value draws the next ID from getID. If that fails, the insert fails.
			if ( value == null) {
		        int id = 0;
				try {
					id = getID(table, table.fields(fv.getName()));
				} catch ( SQLException e ) {
					throw new RuntimeException(e);
				}
				sql.append( id );
			} else sql.append( numericLiteral(value) );
	        
		} else switch (type.dataType()) {
	    
				// Boolean
				case Types.BIT:
				case Types.BOOLEAN :
					// BIT and BOOLEAN values are Boolean objects; null gives NULL.
					sql.append(value==null?"NULL":formatValue(((Boolean)value).booleanValue()));
					break;

				// CHAR
				case Types.CHAR:
				case Types.LONGVARCHAR:
				case Types.VARCHAR:
					// The String cast means a non-String value here throws ClassCastException.
					// Quoting is left to the formatValue overload that takes a String.
					sql.append(formatValue((String)value));
					break;
	            
				//  Number
				case Types.TINYINT      :
				case Types.BIGINT       :
				case Types.INTEGER      :
				case Types.DECIMAL      :
				case Types.NUMERIC      :
				case Types.REAL         :
				case Types.FLOAT        :
				case Types.DOUBLE       :
				case Types.SMALLINT     :
					// A null numeric value is written as 0, not NULL.
					sql.append (value==null?"0":numericLiteral(value));
					break;
	        
				// Date/Time
				case Types.TIME         : 
					sql.append(formatValue((Time)value));
					break;
				case Types.TIMESTAMP    : 
					sql.append(formatValue((Timestamp)value));
					break;
				case Types.DATE         : 
					sql.append(formatValue((Date)value));
					break;

				// BINARY
				case Types.BINARY:
				case Types.VARBINARY:
				case Types.LONGVARBINARY:
					// Each byte becomes two uppercase hex digits inside quotes. For example, bytes
					// {10, -1} give '0AFF'.
					sql.append("'");
					if(value!=null)
					{
						byte[] bytes = (byte[])value;
						for(int m=0; m<bytes.length; m++)
						{
							sql.append(byteToHex(bytes[m]));
						}
					}
					sql.append("'");
					break;

	            //default
				default:
					// Any other type is written as a quoted String.valueOf of the value, so a null
					// value becomes the quoted text 'null'.
					sql.append(quoteLiteral(value));
					break;
       }

	   return sql.substring(i1);
	}

	private String conditionClause(String conditional)
	{
		// The leading space lets callers append the result directly after a table name.
		return (conditional != null && conditional.length() > 0 ) ? ( (new StringBuffer()).append(" ").append(conditional) ).toString() : "";
	}

	private String quoteLiteral(Object value)
	{
		// Embedded single quotes are doubled. For example, O'Brien becomes 'O''Brien'.
		String s = String.valueOf(value);
		StringBuffer buf = new StringBuffer(s.length() + 2);
		buf.append('\'');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'') buf.append('\'');
			buf.append(c);
		}
		buf.append('\'');
		return buf.toString();
	}

	private String numericLiteral(Object value)
	{
		// Number objects use their own toString. Any other value is trimmed and parsed as
		// BigDecimal, so " 12.50 " gives 12.50 and non-numeric text throws NumberFormatException.
		if (value instanceof Number) return value.toString();
		return new BigDecimal(value.toString().trim()).toString();
	}

	private String byteToHex(byte b)
	{
		// Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff" and then "FF".
		// Single digits are padded, so 10 gives "0A".
		String hex=Integer.toHexString(b&0x00FF);
		hex = hex.toUpperCase();
		if(hex.length()<2) return "0"+hex;
		else return hex;
    }

}
