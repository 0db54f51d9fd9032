package jet.api;

import java.util.Vector;

/**
 * 
 * QueryJoinInfo 
 *
 */
public class QueryJoinInfo{
	/**
	 * LEFTOUTER
	 */
	public static final int LEFTOUTER = 4;
	/**
	 * RIGHTOUTER
	 */
	public static final int RIGHTOUTER = 1;

	/**
	 * An instance is both one join and a list of joins. The argument constructors put the instance
	 * itself first in its own list.
	 */
	Vector joins = new Vector();
	
	String leftTable;
	String leftColumn;
	String rightTable;
	String rightColumn;
	String joinOperator;
	/**
	 * 0 means inner join; LEFTOUTER and RIGHTOUTER are the other documented values.
	 */
	int type = 0;
	boolean enabled = true;
	
	/**
	 * constructor.
	 */
	public QueryJoinInfo(){
	}
	
	/**
	 * constructor, will only Inner Join.
	 * @param leftTable
	 * @param leftColumn
	 * @param rightTable
	 * @param rightColumn
	 * @param joinOperator
	 */
	public QueryJoinInfo(String leftTable,
						String leftColumn,
					    String rightTable,
						String rightColumn,
						String joinOperator){
		this.leftTable = leftTable;
		this.leftColumn = leftColumn;
		this.rightTable = rightTable;
		this.rightColumn = rightColumn;
		this.joinOperator = joinOperator;
		
		// The object adds itself, so getJoins on a single join returns a one-element list
		// containing that join.
		joins.add(this);
	}
	
	/**
	 * constructor with enabled flag and join type.
	 * @param leftTable      left table name
	 * @param leftColumn	 left table column
	 * @param rightTable	 right table name
	 * @param rightColumn	 right table column
	 * @param joinOpeator	 join operator
	 * @param enabled		 is enabled
	 * @param joinType		joinInfo.LEFTOUTER:leftouter join
	 *                      joinInfo.RIGHTOUTER: right outer join
	 *                      0:inner join 
	 */
	public QueryJoinInfo(String leftTable,
						String leftColumn,
					    String rightTable,
						String rightColumn,
						String joinOperator,
						boolean enabled, 
						int joinType){
		this.leftTable = leftTable;
		this.leftColumn = leftColumn;
		this.rightTable = rightTable;
		this.rightColumn = rightColumn;
		this.joinOperator = joinOperator;
		this.enabled = enabled;
		this.type = joinType;
		
		joins.add(this);
	}
	
	/**
	 * add join.
	 * @param= leftTableName	left table name
	 * @param= leftColumn	    left table column
	 * @param= rightTableName   right table name
	 * @param= rightColumn		right table column
	 * @param= joinOperator		join operator
	 */
	public void add(String leftTableName, String leftColumn,
			String rightTableName, String rightColumn, String joinOperator){
		// The new instance has its own joins list holding only itself. Only this object's joins
		// list collects all added joins.
		joins.addElement(new QueryJoinInfo(leftTableName, leftColumn,rightTableName, rightColumn, joinOperator));
	}
	
	/**
	 * add join.
	 * @param= leftTableName	left table name
	 * @param= leftColumn	    left table column
	 * @param= rightTableName   right table name
	 * @param= rightColumn		right table column
	 * @param= joinOperator		join operator
	 * @param= enabled
	 * @param= joinType			LEFTOUTER
	 * 							RIGHTOUTER
	 */
	public void add(String leftTableName, String leftColumn,
									String rightTableName, String rightColumn, 
										String joinOperator, boolean enabled, int joinType){
		joins.addElement(new QueryJoinInfo(leftTableName, leftColumn,rightTableName, rightColumn, joinOperator, enabled, joinType));
	}
	
	Vector getJoins() {
		return joins;
	}
	
	String getLeftTable() {
		return leftTable;
	}
	
	String getLeftColumn() {
		return leftColumn;
	}
	
	String getRightTable() {
		return rightTable;
	}
	
	String getRightColumn() {
		return rightColumn;
	}
	
	String getJoinOperator() {
		return joinOperator;
	}
	
	boolean isEnabled() {
		return enabled;
	}
	
	int getType() {
		return type;
	}
}
