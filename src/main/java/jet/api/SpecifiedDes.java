package jet.api;

/**
 * One specified group: a group name with an operator and its operands (1 or 2).
 */
public class SpecifiedDes
{
	String groupName;
	String operator;
	String[] operands;

	public SpecifiedDes(String groupName, String operator, String[] operands)
	{
		this.groupName = groupName;
		this.operator = operator;
		this.operands = operands;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public String getOperator()
	{
		return operator;
	}

	public String[] getOperands()
	{
		return operands;
	}

	/**
	 * The operand at position index, counted from 1; null when there is none.
	 */
	public String getOperand(int index)
	{
		// Gives null instead of throwing: with two operands, 1 and 2 work while 0 and 3 give null.
		return operands != null && index >= 1 && index <= operands.length ? operands[index - 1] : null;
	}

	public String toString()
	{
		return "SpecifiedDes[" + groupName + ',' + operator + ']';
	}
}
