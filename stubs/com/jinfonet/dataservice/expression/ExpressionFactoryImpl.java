/* Stand-in for the maker's business view expression factory (not in this tree): builds filter expressions over the nodes of one business view. */
package com.jinfonet.dataservice.expression;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpressionFactory;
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
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * Builds expressions like the plain factory, but a reference or formula must name a node of
 * the business view, a field of its queriable or a formula of its data source.
 */
public class ExpressionFactoryImpl implements IExpressionFactory
{
    private final IExpressionFactory plain = ExpressionFactoryCreator.getIExpressionFactory();
    private final JetUDatabase db;
    private final JBusinessLogic view;

    public ExpressionFactoryImpl(JetUUniverse universe, String dbName, JBusinessLogic view)
    {
        this.db = universe.getDatabase(dbName);
        this.view = view;
    }

    void check(String name) throws ConditionException
    {
        JetUQueriable q = view.getQuery();
        if(view.get(name) != null || (q != null && q.getFieldByResourceName(name) != null)
           || (db != null && db.getFormulaByResourceName(name) != null))
            return;
        throw new ConditionException(name + " is no node of the business view " + view.getName() + '.');
    }

    public IVariableExpression createReference(String name) throws ConditionException
    {
        check(name);
        return plain.createReference(name);
    }

    public IFormula createFormula(String name) throws ConditionException
    {
        check(name);
        return plain.createFormula(name);
    }

    public IConstant createConstant(String value) throws ConditionException
    {
        return plain.createConstant(value);
    }

    public IVariableList createVariableList(String name) throws ConditionException
    {
        return plain.createVariableList(name);
    }

    public ISingleConditionExpression createSingleConditionExp(ISingleConditionOperator op, IVariableExpression exp)
        throws ConditionException
    {
        return plain.createSingleConditionExp(op, exp);
    }

    public IBinaryConditionExpression createBinaryConditionExp(IBinaryConditionOperator op, IVariableExpression left,
                                                               IVariableExpression right) throws ConditionException
    {
        return plain.createBinaryConditionExp(op, left, right);
    }

    public ITripleConditionExpression createTripleConditionExp(ITripleConditionOperator op, IVariableExpression exp,
                                                               IVariableExpression low, IVariableExpression high)
        throws ConditionException
    {
        return plain.createTripleConditionExp(op, exp, low, high);
    }

    public IBinaryLogicExpression createBinaryLogicExp(IBinaryLogicOperator op, ITupleExpression left, ITupleExpression right)
        throws ConditionException
    {
        return plain.createBinaryLogicExp(op, left, right);
    }

    public ISortExpression createSortExp(ISortOperator op) throws ConditionException
    {
        return plain.createSortExp(op);
    }
}
