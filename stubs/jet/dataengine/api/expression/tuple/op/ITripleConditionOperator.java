/* Stand-in for the maker's data engine expression type (not in this tree): the type the code names, with only the members it calls. */
package jet.dataengine.api.expression.tuple.op;

public interface ITripleConditionOperator
{
}
