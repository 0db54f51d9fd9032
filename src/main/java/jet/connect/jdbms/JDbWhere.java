/*
 * Evaluates a boolean tree of record filters for select. Each node holds one operator and one or
 * two child comparers, which may be leaf DbValueComparer conditions or further JDbWhere nodes.
 */
package jet.connect.jdbms;

import jet.connect.Record;
import jet.util.DbValueComparer;

public class JDbWhere extends DbValueComparer {
	public static final int EXPR = 0;
	public static final int AND = 1;
	public static final int OR = 2;
	public static final int NOT = 3;

	private int exprType = EXPR;
	private Object left = null;
	private Object right = null;

	/**
	 * Overwrites the node each call; with EXPR or NOT only left is used.
	 */
	public void addExpr(Object left, int operator, Object right) {
		this.exprType = operator;
		this.left = left;
		this.right = right;
	}

	public boolean isTrue(JDbResultSet rs) {
		return this.compare(rs);
	}

	public boolean compare(Record record) {
		boolean comp = true;
		switch (this.exprType) {
		// Both sides are evaluated even when the left already decides the result.
		case AND: {
			boolean leftComp = ((DbValueComparer) left).compare(record);
			boolean rightComp = ((DbValueComparer) right).compare(record);
			comp = leftComp && rightComp;
			break;
		}
		case OR: {
			boolean leftComp = ((DbValueComparer) left).compare(record);
			boolean rightComp = ((DbValueComparer) right).compare(record);
			comp = leftComp || rightComp;
			break;
		}
		case NOT:
			comp = !((DbValueComparer) left).compare(record);
			break;
		// EXPR and any unknown operator just return the left child's result.
		default:
			comp = ((DbValueComparer) left).compare(record);
			break;
		}
		return comp;
	}
}
