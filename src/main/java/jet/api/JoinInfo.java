package jet.api;

/** 
 * This class is for link two table's condition.<br>
 * <b>use apply </b>: <code>JETTableComponent object.addJoin</code>.<br>
 * <b>for example </b>: 
 *	 <pre>
         JETTableComponent table = new JETTableComponent("/doc/test.cwd");
         table.open();
         //test.dbf is one table in cwd
         table.addTable("test.dbf");
		 JoinInfo info = new JoinInfo("test.dbf","ID","=","test.dbf","No");
		 table.addJoin(info);
 	</pre>
 * 
 */

public class JoinInfo {
    // left outer join
    public static final int LEFTOUTER = 0x00000004;
    // right outer join
    public static final int RIGHTOUTER = 0x00000001;

    /**
     * All five strings must be non-null on any object passed to equals, or equals throws.
     */
    String tableFrom;
    String columnFrom;
    String operator;
    String tableTo;
    String columnTo;
    /**
     * 0 means neither LEFTOUTER nor RIGHTOUTER is set.
     */
    int outerJoinType = 0;
	/**
	 * Defaults to SQL92. The five-argument constructor keeps this default and an outer join type
	 * of 0.
	 */
	boolean isSQL92 = true;

    /**
     * Constructor for JoinInfo.
     */
    public JoinInfo() {
    }

    /**
     * constructor of join information 
     * @param tableFrom the first table name
     * @param columnFrom the first table's join column
     * @param operator the join operator,such as '<','=' etc.
     * @param tableTo the second table name
     * @param columnTo the second table's join column
     */
    public JoinInfo(String tableFrom, String columnFrom, String operator, String tableTo, String columnTo) {
        this.tableFrom  = tableFrom;
        this.columnFrom = columnFrom;
        this.operator   = operator;
        this.tableTo    = tableTo;
        this.columnTo   = columnTo; 
    }

    /**
     * constructor of join information 
     * @param tableFrom the first table name
     * @param columnFrom the first table's join column
     * @param operator the join operator,such as '<','=' etc.
     * @param tableTo the second table name
     * @param columnTo the second table's join column
     * @param isSQL92 whether the join is SQL92
     * @param outerJoinType (LEFTOUTER or RIGHTOUTER)
     */
    public JoinInfo(String tableFrom, String columnFrom, String operator, String tableTo, String columnTo, boolean isSQL92, int outerJoinType) {
        this.tableFrom  = tableFrom;
        this.columnFrom = columnFrom;
        this.operator   = operator;
        this.tableTo    = tableTo;
        this.columnTo   = columnTo;
        this.isSQL92	= isSQL92;
        this.outerJoinType	= outerJoinType;
    }    

    public String getTableFrom() {
        return tableFrom;
    }

    public String getColumnFrom() {
        return columnFrom;
    }

    public String getOperator() {
        return operator;
    }

    public String getTableTo() {
        return tableTo;
    }

    public String getColumnTo() {
        return columnTo;
    }

    public void setTableFrom(String tableFrom) {
        this.tableFrom = tableFrom;
    }

    public void setColumnFrom(String columnFrom) {
        this.columnFrom = columnFrom;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setTableTo(String tableTo) {
        this.tableTo = tableTo;
    }

    public void setColumnTo(String columnTo) {
        this.columnTo = columnTo;
    }
     
	/**
	 * Set the Join type (SQL92 or SQL89)
	 * @param isSQL92
	 */
	public void setIsSQL92(boolean isSQL92) {
		this.isSQL92 = isSQL92;
	}

	/**
	 * Get type of join that the join is SQL92
	 * @return the Join type (SQL92 or SQL89)
	 */
	public boolean isSQL92() {
		return isSQL92;
	}

	/**
	 * Set the outer join type ( can be JoinInfo.LEFTOUTER or JoinInfo.RIGHTOUTER )
	 * @param outerJoinType int value (JoinInfo.LEFTOUTER or JoinInfo.RIGHTOUTER)
	 */
	public void setOuterJoinType(int outerJoinType) {
		this.outerJoinType = outerJoinType;
	}

	/**
	 * get Outer Join type (JoinInfo.LEFTOUTER or JoinInfo.RIGHTOUTER)
	 * return JoinInfo.LEFTOUTER or JoinInfo.RIGHTOUTER
	 */
	public int getOuterJoinType() {
		return outerJoinType;
	}

	public boolean equals(Object obj) {
		// An object compared with itself is equal even when its fields are null.
		if (obj==this) {
			return true;
		}
		if (obj instanceof JoinInfo){
			JoinInfo oth  = (JoinInfo)obj;
			// Table, column and operator names are compared ignoring case. A null field equals
			// only another null field.
			return (same(oth.tableFrom, this.tableFrom) &&
				same(oth.tableTo, this.tableTo) &&
				same(oth.columnFrom, this.columnFrom) &&
				same(oth.columnTo, this.columnTo) &&
				same(oth.operator, this.operator) && 
				oth.isSQL92==this.isSQL92 &&
				oth.outerJoinType==this.outerJoinType);	
		} else {
			return false;
		}		
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

}
