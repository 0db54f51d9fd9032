/*
 * Holds one filter condition as public mutable fields; a list of these, read in order, forms an
 * expression in which logic joins each condition to the next one.
 */
package jet.web.dhtml.filter;

/**
 * 过滤条件
 */
public class FilterCondition {
	// 过滤条件的 逻辑运算符
	public static final String IN = "in";
	public static final String NOT_IN = "notin";
	
	public static final String LIKE = "like";
	public static final String NOT_LIKE = "notlile";
	
	public static final String BETWEEN = "between";
	public static final String NOT_BETWEEN = "notbetween";
	
	public static final String IS_NULL = "isnull";
	public static final String IS_NOT_NULL = "isnotnull";
	
	public static final String EQUALS = "eq";
	public static final String MORE_THAN = "gt";
	public static final String MORE_THAN_EQUALS = "geq";
	
	public static final String LESS_THAN = "lt";
	public static final String LESS_THAN_EQUALS = "leq";
	public static final String NOT_EQUALS = "neq";
	
	public static final String AND = "AND";
	public static final String OR = "OR";
	/**
	 * Marks the last condition of a list; AND joins conditions inside a group and OR closes a
	 * group before the next one, as FilterLogic treats them.
	 */
	public static final String END = "END";// 过滤表达式的尾
	
	public static final String Formula = "formula";
	public static final String DbFiled = "dbfiled";
	
	public String col;// 列名
	public String operate;// 逻辑运算符
	public Object value;// 值
	public String logic;// 当前括号 到  下一个括号的逻辑运算符
	public String colType; // Formula 公式字段 ， DbFiled 普通数据库字段 
	
	public FilterCondition(String col, String operate, Object value, String logic, String colType) {
		this.col = col;
        this.operate = operate;
        this.value = value;
        this.logic = logic;
        this.colType = colType;
	}
	
	/**
	 * Shallow copy: the value object is shared with the original, while later changes to the
	 * copy's logic field leave the original untouched.
	 */
	public FilterCondition copy() {
		return new FilterCondition(col, operate, value, logic, colType);
	}
}
