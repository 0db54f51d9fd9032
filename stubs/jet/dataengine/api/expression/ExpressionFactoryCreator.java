/* Stand-in for the maker's expression factory lookup (not in this tree): gives factories that build filter and sort expressions as plain value objects. */
package jet.dataengine.api.expression;

import java.util.Vector;

import jet.dataengine.api.expression.info.ISortInformation;
import jet.dataengine.api.expression.info.ISortInformationCollector;
import jet.dataengine.api.expression.set.ISortExpression;
import jet.dataengine.api.expression.set.op.ISortOperator;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IBinaryLogicExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.ITupleExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IFormula;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;

public class ExpressionFactoryCreator
{
	private static final Factories FACTORIES = new Factories();

	private ExpressionFactoryCreator()
	{
	}

	public static IExpressionFactory getIExpressionFactory()
	{
		return FACTORIES;
	}

	public static IOperatorFactory getIOperatorFactory()
	{
		return FACTORIES;
	}

	public static IOperatorInforFactory getIOperatorInforFactory()
	{
		return FACTORIES;
	}

	/**
	 * A reference to a column or (as Formula) to a formula, by name. The expression types are the
	 * codes the viewer's filter reads: 32769 a column, 32772 a formula, 32770 a constant, 32784 a
	 * list.
	 */
	static class Reference implements IVariableExpression
	{
		final String name;

		Reference(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public int expressionType()
		{
			return 32769;
		}

		public String toExpString()
		{
			return name;
		}

		public String toString()
		{
			return toExpString();
		}
	}

	static class Formula extends Reference implements IFormula
	{
		Formula(String name)
		{
			super(name);
		}

		public int expressionType()
		{
			return 32772;
		}

		public String toExpString()
		{
			return "@" + name;
		}
	}

	static class Constant implements IConstant
	{
		final String value;

		Constant(String value)
		{
			this.value = value;
		}

		public String getName()
		{
			return value;
		}

		public String getValue()
		{
			return value;
		}

		public int expressionType()
		{
			return 32770;
		}

		public String toExpString()
		{
			return "'" + value + "'";
		}

		public String toString()
		{
			return toExpString();
		}
	}

	static class ValueList implements IVariableList
	{
		final String name;
		final Vector values = new Vector();

		ValueList(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public void addConstant(IConstant constant)
		{
			values.addElement(constant);
		}

		public IVariableExpression getVariableExp(int index)
		{
			return (IVariableExpression) values.elementAt(index);
		}

		public int size()
		{
			return values.size();
		}

		public int expressionType()
		{
			return 32784;
		}

		public String toExpString()
		{
			StringBuffer sb = new StringBuffer("(");
			for (int i = 0; i < values.size(); i++)
				sb.append(i == 0 ? "" : ", ").append(((IExpression) values.elementAt(i)).toExpString());
			return sb.append(')').toString();
		}

		public String toString()
		{
			return toExpString();
		}
	}

	/** An operator of a condition or a logic join, by its code. */
	static class Operator implements ISingleConditionOperator, ITripleConditionOperator,
		IBinaryConditionOperator, IBinaryLogicOperator, java.io.Serializable
	{
		final int code;

		Operator(int code)
		{
			this.code = code;
		}

		public int operatorType()
		{
			return code;
		}

		public String toString()
		{
			return "op" + code;
		}
	}

	/** An operator with its operands: a condition or a logic join. */
	static class Tuple implements ITupleExpression
	{
		final Object op;
		final IExpression[] operands;

		Tuple(Object op, IExpression[] operands)
		{
			this.op = op;
			this.operands = operands;
		}

		public IBinaryLogicOperator getOperator()
		{
			return (IBinaryLogicOperator) op;
		}

		public IExpression getExpression1()
		{
			return operands[0];
		}

		public IExpression getExpression2()
		{
			return operands[1];
		}

		public String toExpString()
		{
			StringBuffer sb = new StringBuffer("(").append(op);
			for (int i = 0; i < operands.length; i++)
				sb.append(' ').append(operands[i].toExpString());
			return sb.append(')').toString();
		}

		public String toString()
		{
			return toExpString();
		}
	}

	/**
	 * A condition: an operator on a column and none (expression type 1183746), one (1314818) or
	 * two (1576962) values.
	 */
	static class Condition extends Tuple implements ISingleConditionExpression, IBinaryConditionExpression,
		ITripleConditionExpression
	{
		Condition(Object op, IExpression[] operands)
		{
			super(op, operands);
		}

		public IExpression getExpression()
		{
			return operands[0];
		}

		public IExpression getExpression3()
		{
			return operands[2];
		}

		public int expressionType()
		{
			return operands.length == 1 ? 1183746 : operands.length == 2 ? 1314818 : 1576962;
		}
	}

	/** Two conditions or joins joined by a logic operator (and, or): expression type 1314817. */
	static class Join extends Tuple implements IBinaryLogicExpression
	{
		Join(Object op, IExpression[] operands)
		{
			super(op, operands);
		}

		public int expressionType()
		{
			return 1314817;
		}
	}

	static class SortInfo implements ISortInformation
	{
		final String column;
		final boolean ascending;
		final boolean caseSensitive;

		SortInfo(String column, boolean ascending, boolean caseSensitive)
		{
			this.column = column;
			this.ascending = ascending;
			this.caseSensitive = caseSensitive;
		}

		public String getColumnName()
		{
			return column;
		}

		public boolean isAscending()
		{
			return ascending;
		}
	}

	static class SortCollector implements ISortInformationCollector
	{
		final Vector infos = new Vector();

		public void addSortInformation(ISortInformation info)
		{
			infos.addElement(info);
		}

		public ISortInformation[] getSortInformations()
		{
			return (ISortInformation[]) infos.toArray(new ISortInformation[infos.size()]);
		}
	}

	static class Sort implements ISortOperator, ISortExpression
	{
		final ISortInformationCollector collector;

		Sort(ISortInformationCollector collector)
		{
			this.collector = collector;
		}

		public ISortInformationCollector getSortInformationCollector()
		{
			return collector;
		}
	}

	static class Factories implements IExpressionFactory, IOperatorFactory, IOperatorInforFactory
	{
		public IVariableExpression createReference(String name) throws ConditionException
		{
			return new Reference(name);
		}

		public IFormula createFormula(String name) throws ConditionException
		{
			return new Formula(name);
		}

		public IConstant createConstant(String value) throws ConditionException
		{
			return new Constant(value);
		}

		public IVariableList createVariableList(String name) throws ConditionException
		{
			return new ValueList(name);
		}

		public ISingleConditionExpression createSingleConditionExp(ISingleConditionOperator op,
			IVariableExpression exp) throws ConditionException
		{
			return new Condition(op, new IExpression[] { exp });
		}

		public IBinaryConditionExpression createBinaryConditionExp(IBinaryConditionOperator op,
			IVariableExpression left, IVariableExpression right) throws ConditionException
		{
			return new Condition(op, new IExpression[] { left, right });
		}

		public ITripleConditionExpression createTripleConditionExp(ITripleConditionOperator op,
			IVariableExpression exp, IVariableExpression low, IVariableExpression high)
			throws ConditionException
		{
			return new Condition(op, new IExpression[] { exp, low, high });
		}

		public IBinaryLogicExpression createBinaryLogicExp(IBinaryLogicOperator op,
			ITupleExpression left, ITupleExpression right) throws ConditionException
		{
			return new Join(op, new IExpression[] { left, right });
		}

		public ISortExpression createSortExp(ISortOperator op) throws ConditionException
		{
			if (!(op instanceof Sort))
				throw new ConditionException("Not a sort operator: " + op);
			return (Sort) op;
		}

		public ISingleConditionOperator createSingleConsitionOp(int code)
		{
			return new Operator(code);
		}

		public ITripleConditionOperator createTripleConditionOp(int code)
		{
			return new Operator(code);
		}

		public IBinaryConditionOperator createBinaryConditionOp(int code)
		{
			return new Operator(code);
		}

		public IBinaryLogicOperator createBinaryLogicOp(int code)
		{
			return new Operator(code);
		}

		public ISortOperator createSortOp(ISortInformationCollector collector)
		{
			return new Sort(collector);
		}

		public ISortInformationCollector createSortInfoCollector()
		{
			return new SortCollector();
		}

		public ISortInformation createSortInfo(IVariableExpression column, int order,
			boolean caseSensitive) throws ConditionException
		{
			if (!(column instanceof Reference))
				throw new ConditionException("Not a column: " + column);
			return new SortInfo(((Reference) column).name, order == 1, caseSensitive);
		}
	}
}
