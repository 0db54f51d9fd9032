/*
 * Holds one query-by-example criterion as a table name, a column name and an expression string,
 * with plain getters and setters, and compares two criteria by value.
 */
package jet.api;

/**
 * Query By Example information.
 */
public class QBEInfo{
    String tableName;
    String columnName;
    String expression;	
    
    public QBEInfo() {}
    public QBEInfo(String tableName,String columnName,String expression) {
	    this.tableName=tableName;
	    this.columnName=columnName;
	    this.expression=expression;
    }
    
    public String getTableName() {
    	return tableName;
    }
    public String getColumnName() {
    	return columnName;
    }
    public String getExpression() {
    	return expression;
    }
    public void setTableName(String tableName) {
    	this.tableName=tableName;
    } 
    public void setColumnName(String columnName) {
    	this.columnName=columnName;
    }   
    public void setExpression(String expression) {
    	this.expression=expression;
    }
    /**
     * Comparison ignores case on all three fields. A null field equals only another null field.
     */
    public boolean equals(Object obj) {
    	if (obj == this) return true;
	    // The instanceof test also rejects a null argument, so equals(null) returns false.
	    if (obj instanceof QBEInfo) {
	        QBEInfo qbe = (QBEInfo) obj;
	        return(same(qbe.tableName, this.tableName)
	            &&same(qbe.expression, this.expression)
	            &&same(qbe.columnName, this.columnName));
        }
	    return false;
    }    

    /**
     * same("Orders", "ORDERS") is true. same(null, "x") and same("x", null) are both false,
     * because equalsIgnoreCase returns false for a null argument.
     */
    private static boolean same(String a, String b) {
    	return a == null ? b == null : a.equalsIgnoreCase(b);
    }
    
}
