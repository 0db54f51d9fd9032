/*
 * Converts in both directions between flat, ordered lists of FilterCondition objects and the data
 * engine's condition-expression trees. getFilterExpression walks the list and ANDs each run of
 * conditions whose logic is "AND" together with the condition that ends the run. It then ORs the
 * resulting groups from left to right. toFilterConditions reverses this: it splits a left-nested
 * OR chain into its operands, flattens each left-nested AND chain into conditions, and tags the
 * last condition of each group "OR" and the very last "END". Operator names and engine operator
 * codes are kept in two matching tables, in toFilterCondition and toConditionExpression, so a
 * round trip depends on both agreeing.
 */
package jet.web.dhtml.filter;

import com.jinfonet.util.JDLog;

import java.util.Stack;
import java.util.Vector;

import jet.JDException;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IBinaryLogicExpression;
import jet.dataengine.api.expression.tuple.IConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.ITupleExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IBinaryLogicOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.dataengine.api.expression.variable.IFormula;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.dataengine.api.expression.variable.IVariableList;

/**
 * Has no state: every member is static, and each conversion gets its factories from
 * ExpressionFactoryCreator on every call.
 */
public class FilterToolkit {
	
	/**
	 * Turns one engine condition into a FilterCondition holding the column name, the operator name
	 * from the switch below, the operand values and a column type. The column type is "formula"
	 * when the column expression is an IFormula and "dbfiled" otherwise. The operator decides the
	 * shape of the expression: the two null checks are read as single-operand, between and
	 * notbetween as three-operand, and all others as two-operand conditions. Each operand's type
	 * code is checked before its cast, so a mismatch is logged and raised as a JDException.
	 */
	private static FilterCondition toFilterCondition( IConditionExpression condExp ) throws JDException, ConditionException
	{
		String op = null;
		Object values = null;
		String col = null;
		String colType = null;
		// An operator code with no case here is logged and rejected with JDException 910048 before
		// any operand is read.
		int opType = condExp.getOperator( ).operatorType( );
		switch ( opType )
		{
			case 556793872 :
				op = "eq";
				break;
			case 556793920 :
				op = "gt";
				break;
			case 556793984 :
				op = "geq";
				break;
			case 556794112 :
				op = "lt";
				break;
			case 556794368 :
				op = "leq";
				break;
			case 556793888 :
				op = "neq";
				break;
			case 556793860 :
				op = "like";
				break;
			case 556793864 :
				op = "notlile";
				break;
			case 556793857 :
				op = "in";
				break;
			case 556793858 :
				op = "notin";
				break;
			case 1093664769 :
				op = "between";
				break;
			case 1093664770 :
				op = "notbetween";
				break;
			case 288358401 :
				op = "isnull";
				break;
			case 288358402 :
				op = "isnotnull";				
				break;
			default :
				if(JDLog.isError(3)){
					JDLog.error(3,2910279);
				}				
				throw new JDException(910048);
		}
		if ( opType != 288358401
				&& opType != 288358402 )
		{	
			if(opType == 1093664769 || opType == 1093664770)
			{
				// The column comes from the first operand and the bounds from the second and
				// third. Both bounds must pass the same constant type check, and their values are
				// stored in that order, lower bound first.
				IExpression exp1 = ((ITripleConditionExpression)condExp).getExpression1( );
				IExpression exp2 = ((ITripleConditionExpression)condExp).getExpression2( );
				IExpression exp3 = ((ITripleConditionExpression)condExp).getExpression3( );
				if(exp1.expressionType( )!= 32769)
				{
					if(JDLog.isError(2)){
						JDLog.error(2,2910280);
					}
					throw new JDException(910046);	
				}
				IVariableExpression expName = (IVariableExpression)exp1;
				col = expName.getName( );			
				if ( expName instanceof IFormula )
				{
					colType = "formula";
				}
				else
				{
					colType = "dbfiled";
				}		
				if(exp2.expressionType( )!= 32770 
						|| exp3.expressionType( )!= 32770)
				{
					if(JDLog.isError(2)){
						JDLog.error(2,2910281);
					}
					throw new JDException(910047);	
				}
				// lower and upper bound of the range
				Vector v = new Vector( );
				IConstant c1 =  (IConstant)exp2;
				v.add(c1.getValue( ));
				IConstant c2 =  (IConstant)exp3;
				v.add(c2.getValue( ));
				values = v;
			}
			else
			{
				// Unlike the other shapes, the binary column operand may carry either of two type
				// codes, and both are read as an IVariableExpression.
				IExpression exp1 = ((IBinaryConditionExpression) condExp).getExpression1( );
				IExpression exp2 = ((IBinaryConditionExpression) condExp).getExpression2( );
				if ( exp1.expressionType( ) != 32769
						&& exp1.expressionType( ) != 32772)
				{
					if(JDLog.isError(2)){
						JDLog.error(2,2910280);
					}
					throw new JDException(910046);
				}
				IVariableExpression exp = (IVariableExpression)exp1;
				col = exp.getName( );			
				if ( exp instanceof IFormula )
				{
					colType = "formula";
				}
				else
				{
					colType = "dbfiled";
				}		
				// For in and notin the right side may be a variable list or a single constant.
				// Every list element must pass the constant check, and the values are collected in
				// list order. A single constant's value is stored unwrapped, so "in" against three
				// listed constants yields a three-element Vector, while "in" against one constant
				// yields that value alone.
				if ( opType == 556793857
						|| opType == 556793858 )
				{
					if(exp2.expressionType() == 32784)
					{
						IVariableList vlist = (IVariableList)exp2;
						Vector v = new Vector( );
						for(int i=0;i<vlist.size( );i++){
							IVariableExpression vExp = vlist.getVariableExp( i );
							if(vExp.expressionType( )!= 32770)
							{
								if(JDLog.isError(2)){
									JDLog.error(2,2910281);
								}
								throw new JDException(910047);		
							}
							v.add( ((IConstant)vExp).getValue( ) );
						}
						values = v;				
					}else{
						if(exp2.expressionType( )!= 32770)
						{
							if(JDLog.isError(2)){
								JDLog.error(2,2910281);
							}
							throw new JDException(910047);
						}
						values = ((IConstant)exp2).getValue( );
					}					
				}
				else
				{
					// All remaining binary operators need exactly one constant on the right.
					if(exp2.expressionType( ) != 32770)
					{
						if(JDLog.isError(2)){
							JDLog.error(2,2910281);
						}
						throw new JDException(910047);		
					}
					values = ((IConstant)exp2).getValue( );
 
				}
			}
		}
		else
		{
			// Null checks have no right-hand operand, so values is set to an empty string as a
			// placeholder.
			IExpression exp1 = ((ISingleConditionExpression) condExp).getExpression( );
			if(exp1.expressionType( )!= 32769)
			{
				if(JDLog.isError(2)){
					JDLog.error(2,2910280);
				}
				throw new JDException(910046);		
			}
			IVariableExpression exp = (IVariableExpression)exp1;
			if ( exp instanceof IFormula )
			{
				colType = "formula";
			}
			else
			{
				colType = "dbfiled";
			}	
			col = exp.getName( );				
			values = "";
		}
		// The fourth constructor argument is null; the callers in this class assign fc.logic after
		// construction.
		return new FilterCondition( col,
				op,
				values,
				null,
				colType );
	}

	/**
	 * Builds one engine condition from a FilterCondition, the reverse of toFilterCondition. The
	 * column becomes a formula when colType is "formula" and a reference for any other colType.
	 * The value decides the right-hand side: an array or Vector becomes a variable list of
	 * constants in element order, and a String becomes one constant. Any other value leaves both
	 * unset.
	 */
	private static IConditionExpression toConditionExpression(FilterCondition condition) throws ConditionException, JDException {
		String col = condition.col;
		String operate = condition.operate;
		String colType = condition.colType;
		Object value = condition.value;
		
		IExpressionFactory expFact = ExpressionFactoryCreator.getIExpressionFactory( );
		IOperatorFactory operFact = ExpressionFactoryCreator.getIOperatorFactory( );
		IConditionExpression ret = null;
		IExpression opv = null;
		if(colType.equals( "formula" ))
		{
			opv = expFact.createFormula(col);
		}else{
			opv = expFact.createReference(col);
		}
		IConstant con = null;
		IVariableList vlist = null;
		if(value instanceof Object[]){
			String[] insert_value_temp = (String[]) value;
			vlist = expFact.createVariableList( "" );
			for(int i=0;i<((String[])value).length;i++){
				con = expFact.createConstant( insert_value_temp[i] );
				vlist.addConstant( con );
			} 
		}
		else if(value instanceof Vector)
		{
			Vector vec = (Vector)value;
			vlist = expFact.createVariableList( "" );
			for(int i=0;i<vec.size( );i++){
				con = expFact.createConstant( (String)vec.get(i) );
				vlist.addConstant( con );
			}
		}
		else if(value instanceof String)
		{
			con = expFact.createConstant( (String)value );
		}
		// Operator names are matched case-insensitively against the same names toFilterCondition
		// produces; an unknown name is logged and rejected with JDException 910048.
		int op_code = -1;
		if(operate.equalsIgnoreCase( "eq" ))
		{
			op_code = 556793872;
		}else if(operate.equalsIgnoreCase( "gt" ))
		{
			op_code = 556793920;
		}else if(operate.equalsIgnoreCase( "geq" ))
		{
			op_code = 556793984;
		}else if(operate.equalsIgnoreCase( "lt" ))
		{
			op_code = 556794112;
		}else if(operate.equalsIgnoreCase( "leq" ))
		{
			op_code = 556794368;
		}else if(operate.equalsIgnoreCase( "neq" ))
		{
			op_code = 556793888;
		}else if(operate.equalsIgnoreCase( "like" ))
		{
			op_code = 556793860;
		}else if(operate.equalsIgnoreCase( "notlile" ))
		{
			op_code = 556793864;
		}else if(operate.equalsIgnoreCase( "in" ))
		{
			op_code = 556793857;
		}else if(operate.equalsIgnoreCase( "notin" ))
		{
			op_code = 556793858;
		}else if(operate.equalsIgnoreCase( "between" ))
		{
			op_code = 1093664769;
		}else if(operate.equalsIgnoreCase( "notbetween" ))
		{
			op_code = 1093664770;
		}
		else if(operate.equalsIgnoreCase( "isnull" ))
		{
			op_code = 288358401;
		}
		else if(operate.equalsIgnoreCase( "isnotnull" ))
		{
			op_code = 288358402;
		}
		else
		{
			if(JDLog.isError(2)){
				JDLog.error(2,2910279);
			}
			throw new JDException(910048);			
		}
		if ( op_code == 288358401
				|| op_code == 288358402 )
		{
			ret = expFact.createSingleConditionExp( operFact.createSingleConsitionOp( op_code ),
					(IVariableExpression)opv );
		}
		else if(op_code == 1093664769 || op_code == 1093664770)
		{
			// The bounds are the first two list entries, so the value must have been an array or
			// Vector with at least two elements; any extra elements are ignored.
			ret = expFact.createTripleConditionExp( operFact.createTripleConditionOp( op_code ),
					(IVariableExpression)opv,
					vlist.getVariableExp( 0 ),vlist.getVariableExp( 1 ) );			
		}
		else
		{
			IBinaryConditionOperator bco = operFact.createBinaryConditionOp( op_code );
			if ( op_code == 556793857
					|| op_code == 556793858 )
			{
				// The list form is preferred, with a single constant as the fallback; when the
				// value was neither, ret stays null.
				if ( vlist != null )
				{
					ret = expFact.createBinaryConditionExp( bco, (IVariableExpression)opv, vlist );
				}
				else if ( con != null )
				{
					ret = expFact.createBinaryConditionExp( bco, (IVariableExpression)opv, con );
				}
			}
			else
			{
				// Every other binary operator uses the single constant built from a String value.
				ret = expFact.createBinaryConditionExp( bco, (IVariableExpression)opv, con );
			}
		}
		return ret;
	}

	/**
	 * Combines two expressions with the named logic operator, choosing the factory overload from
	 * the runtime types of the operands. Each operand may be a logic expression or a plain
	 * condition; if either is neither, no branch matches and null is returned.
	 */
	private static IBinaryLogicExpression joinExpressions( IExpression exp1,IExpression exp2 ,String logic) throws ConditionException, JDException
	{
		IBinaryLogicOperator blo = toLogicOperator(logic);
		IExpressionFactory expFact = ExpressionFactoryCreator.getIExpressionFactory( );
		IBinaryLogicExpression ble = null;
		if(exp1 instanceof IBinaryLogicExpression)
		{
			if(exp2 instanceof IBinaryLogicExpression)
			{
				ble = expFact.createBinaryLogicExp( blo,(IBinaryLogicExpression)exp1,(IBinaryLogicExpression)exp2 );
			}else if(exp2 instanceof IConditionExpression)
			{
				ble = expFact.createBinaryLogicExp( blo,(IBinaryLogicExpression)exp1,(IConditionExpression)exp2 );
			}
		}else if(exp1 instanceof IConditionExpression)
		{
			if(exp2 instanceof IBinaryLogicExpression)
			{
				ble = expFact.createBinaryLogicExp( blo,(IConditionExpression)exp1,(IBinaryLogicExpression)exp2 );
			}else if(exp2 instanceof IConditionExpression)
			{
				ble = expFact.createBinaryLogicExp( blo,(IConditionExpression)exp1,(IConditionExpression)exp2 );
			}			
		}
		return ble;
	}

	/**
	 * Matching is case-insensitive; a key other than AND, OR or END is logged and rejected with
	 * JDException 910045.
	 */
	private static IBinaryLogicOperator toLogicOperator(String key) throws ConditionException, JDException {
		IOperatorFactory operFact = ExpressionFactoryCreator.getIOperatorFactory( );
		int opCode = -1;
		// enum:AND,OR,END
		if(key.equalsIgnoreCase( "AND" ))
		{
			opCode = 558891010;
		}else if(key.equalsIgnoreCase( "OR" ))
		{
			opCode = 558891012;
		}else if(key.equalsIgnoreCase( "END" ))
		{

		}else
		{
			if(JDLog.isError(2)){
				JDLog.error(2,2910278);
			}
			throw new JDException(910045);			
		}
		return operFact.createBinaryLogicOp( opCode );
	}
	
	// ANDs conditions from pos onward until one whose logic is not AND; returns the next position
	private static int appendConditions(IExpression origin, Vector expressions ,Vector fcs, int pos) throws ConditionException, JDException
	{
        if ( pos >= fcs.size( ) )
        {
        	return pos;
        }
		FilterCondition fc = (FilterCondition) fcs.get( pos );
		IConditionExpression exp = toConditionExpression(fc);
		boolean ret = false;
		// Only the exact string "AND" keeps the run going; "OR", "END" or any other logic closes
		// the current group with this condition included. Trace: [A:AND, B:OR, C:END] from pos 0
		// adds A AND B and returns 2, and a call at 2 adds C alone and returns 3.
		if(fc.logic.equals("AND"))
		{
			ret = true;
		}else
		{
			ret = false;
		}
		// With no accumulated expression the condition starts a new group. Otherwise it is ANDed
		// onto the group built so far, which keeps the tree left-nested.
		if(origin == null )
		{
			if ( ret )
			{
				return appendConditions(exp, expressions,fcs, pos + 1);
			}else
			{
				expressions.add( exp );
				return (pos + 1);
			}			
		}else
		{
			IExpression expression = joinExpressions(origin,exp,"AND");
            if ( ret )
            {
				return appendConditions(expression, expressions,fcs, pos + 1);
            }else
			{
            	expressions.add( expression );
				return (pos + 1);
			}
		}
	}
	
	// pushes the conditions of an AND chain onto the stack, last condition first
	private static void collectAndConditions(Stack stack,IExpression exp) throws ConditionException, JDException {
		String joint;
		if(exp instanceof IConditionExpression)
		{
			FilterCondition fc = toFilterCondition((IConditionExpression)exp);
			fc.logic = "AND";
			stack.push( fc );
			return;
		}		
		// The right operand of an AND node must be a condition and is pushed first. The left
		// operand is then pushed if it is a condition, or recursed into if it is another logic
		// node. A left-nested chain ((A AND B) AND C) therefore pushes C, B, A and pops back as A,
		// B, C. Any other right or left operand is logged and raised as JDException 910043.
		if ( exp instanceof IBinaryLogicExpression )
		{
			IBinaryLogicExpression exp_temp = (IBinaryLogicExpression) exp;
			IExpression exp1 = exp_temp.getExpression1( );
			IExpression exp2 = exp_temp.getExpression2( );
			joint = getLogic( exp_temp );
			// An OR node reached here is rejected with a JDException that carries no code.
			if ( !joint.equals( "AND" ) )
			{
				throw new JDException(  );
			}
			else
			{
				if ( exp2.expressionType( ) == 1314818
						|| exp2.expressionType( ) == 1576962
						|| exp2.expressionType( ) == 1183746)
				{
					FilterCondition fc = toFilterCondition((IConditionExpression)exp2);
					fc.logic = "AND";
					stack.push( fc );
					if ( exp1.expressionType( ) == 1314818
							|| exp1.expressionType( ) == 1576962
							|| exp1.expressionType( ) == 1183746)
					{
						FilterCondition fc2 = toFilterCondition((IConditionExpression)exp1);
						fc2.logic = "AND";
						stack.push( fc2 );						
					}
					else if ( exp1.expressionType( ) == 1314817 )
					{
						collectAndConditions(stack, (IBinaryLogicExpression)exp1);
					}else{
						if(JDLog.isError(2)){
							JDLog.error(2,2910282);
						}
						throw new JDException(910043);						
					}
				}
				else
				{
					if(JDLog.isError(2)){
						JDLog.error(2,2910282);
					}
					throw new JDException(910043);					
				}
			}
		}
	}
	
    /**
     * Returns null for an empty list and the sole expression for one element. Otherwise it ORs the
     * groups left to right, so [G1, G2, G3] becomes ((G1 OR G2) OR G3).
     */
    private static IExpression joinWithOr( Vector condExps ) throws ConditionException, JDException
	{
    	int size = condExps.size( );
    	if ( size == 0 )
    	{
    		return null;
    	}
    	else if ( size == 1 )
    	{
    		return (IExpression) condExps.get( 0 );
    	}
        IExpression bro = (IExpression) condExps.get( 0 );
        for ( int i = 1; i < size; i++ )
        {
			bro = joinExpressions(bro,(IExpression)condExps.get( i ),"OR");
        }
        return bro;
	}
    
    /**
     * Builds a filter expression from a Vector of filter conditions.
     * @param fcs
     * @return
     * @throws JDException 
     * @throws ConditionException 
     */
    public static IExpression getFilterExpression(Vector fcs) throws JDException, ConditionException
    {
    	// Each appendConditions call consumes at least one condition, so the loop ends once every
    	// condition is in some group. An empty list yields no groups and a null result.
    	Vector temp = new Vector( );
    	int pos = 0;
        int origin_size = fcs.size( );
        pos = appendConditions( null, temp,fcs, pos );
		while ( pos < origin_size )
        {
        	pos = appendConditions( null, temp,fcs, pos );
        }
		return joinWithOr( temp );
    }
    
	/**
	 * Reads the connector of a logic expression as "AND" or "OR"; any other operator type raises
	 * JDException 910049.
	 */
	private static String getLogic(IBinaryLogicExpression ble )
			throws JDException
	{
		String logic = null;
		int logicType = ( (IBinaryLogicOperator) ble.getOperator( ) ).operatorType( );
		switch ( logicType )
		{
			case 558891010 :
				logic = "AND";
				break;
			case 558891012 :
				logic = "OR";
				break;
			default :
				throw new JDException(910049);
		}
		return logic;
	}

	// splits an OR chain into its operands
	private static void collectOrOperands(Vector stack, IBinaryLogicExpression ble) throws JDException {
		// Collects OR operands right to left: the right operand is added, then the left is
		// recursed into when it is itself an OR node and added otherwise. For ((A OR B) OR C) the
		// vector becomes [C, B, A]. A top-level AND node is added whole as the only entry. AND
		// nodes met as operands are also added unsplit, for collectAndConditions to flatten.
		IExpression eachExpression1 = ble.getExpression1( );
        IExpression eachExpression2 = ble.getExpression2( );
		String joint = getLogic(ble);
		if(stack.size( )==0 && joint.equals("AND"))
		{
			stack.add( ble );		
			return;
		}else if(stack.size( )>=0 && joint.equals("OR"))
		{
			stack.add( eachExpression2 );
			if(eachExpression1 instanceof IBinaryLogicExpression && 
					getLogic((IBinaryLogicExpression)eachExpression1).equals("OR"))
			{
                collectOrOperands(stack,(IBinaryLogicExpression)eachExpression1);
                return;
			}else{
				stack.add(eachExpression1);
				return;
			}
		}
	}

    /**
     * Turns an engine filter expression back into the list format read by getFilterExpression. A
     * null or non-tuple input returns null, and a logic expression is split into OR operands. A
     * lone condition with one of the three accepted type codes becomes a one-element list tagged
     * "END". Any other tuple type is logged and raised as JDException 910043.
     */
    public static Vector toFilterConditions(IExpression condExps) throws JDException, ConditionException
	{
    	if(condExps == null)
    	{
    		return null;
    	}
    	if(!(condExps instanceof ITupleExpression))
    	{
    		return null;
    	}
    	ITupleExpression exp_temp1 = (ITupleExpression) condExps;
    	int exp_type = exp_temp1.expressionType( );
    	if (exp_type == 1314817)
    	{
    		Vector stack = new Vector( );
    		collectOrOperands( stack, (IBinaryLogicExpression) exp_temp1 );
    		Vector fcs = new Vector( );
            // The operand vector is read from its end, so groups come out in their original
            // left-to-right order, and popping each stack restores the order within a group. Every
            // condition starts as "AND"; the last of each group is then retagged "OR" and the very
            // last "END". So (A AND B) OR C yields [A:AND, B:OR, C:END].
            for ( int j = stack.size( ) - 1; j >= 0; j-- )
            {
            	IExpression exp = (IExpression) stack.get( j );
                Stack temp = new Stack( );
				collectAndConditions(temp, exp);
                int s = temp.size( );
                for ( int i = 0; i < s; i++ )
                {
                	FilterCondition fc = (FilterCondition) temp.pop( );
                    fcs.add( fc );
                }
                ((FilterCondition)fcs.get(fcs.size( )-1)).logic = "OR"; 
            }
            ((FilterCondition)fcs.get(fcs.size( )-1)).logic = "END";
            return fcs;
    	}else if	(exp_type == 1314818
				|| exp_type == 1576962
				|| exp_type == 1183746)
		{
			Vector fcs = new Vector( );
			FilterCondition fc = toFilterCondition((IConditionExpression)exp_temp1);
			fc.logic = "END";
			fcs.add( fc );
			return fcs;
		}else
		{
			if(JDLog.isError(2)){
				JDLog.error(2,2910282);
			}
			throw new JDException(910043);			
		}
    }
}
