/* Stand-in for the maker's data engine expression type (not in this tree): minimal placeholder, completed by its owner part. */
package jet.dataengine.api.expression.tuple;

public interface IBinaryConditionExpression extends IConditionExpression
{
}
