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
     * Comparison ignores case on all three fields. Every field of obj must be non-null, because
     * equalsIgnoreCase is called on them.
     */
    public boolean equals(Object obj) {
    	if (obj == this) return true;
	    if (obj instanceof QBEInfo) {
	        QBEInfo qbe = (QBEInfo) obj;
	        return(qbe.tableName.equalsIgnoreCase(this.tableName)
	            &&qbe.expression.equalsIgnoreCase(this.expression)
	            &&qbe.columnName.equalsIgnoreCase(this.columnName));
        }
	    return false;
    }    
    
}
